/*
 * Forwards each action event, with the main window given at construction, to MainWin's static
 * handler for the 154x228 card size.
 */
package IxlaNix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CardSize154x228Action implements ActionListener
{
	private final MainWin mainWin;

	CardSize154x228Action(final MainWin mainWin) {
		this.mainWin = mainWin;
	}

	public void actionPerformed(final ActionEvent actionEvent) {
		MainWin.dispatchCardSize154x228(this.mainWin, actionEvent);
	}
}
