/*
 * Forwards each action event, with the main window given at construction, to MainWin's static
 * handler for the 176x260 card size.
 */
package IxlaNix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CardSize176x260Action implements ActionListener
{
	private final MainWin mainWin;

	CardSize176x260Action(final MainWin mainWin) {
		this.mainWin = mainWin;
	}

	public void actionPerformed(final ActionEvent actionEvent) {
		MainWin.dispatchCardSize176x260(this.mainWin, actionEvent);
	}
}
