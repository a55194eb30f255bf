/*
 * Forwards each action event, with the main window given at construction, to MainWin's static
 * handler for the 141x208 card size.
 */
package IxlaNix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CardSize141x208Action implements ActionListener
{
	private final MainWin mainWin;

	CardSize141x208Action(final MainWin mainWin) {
		this.mainWin = mainWin;
	}

	public void actionPerformed(final ActionEvent actionEvent) {
		MainWin.dispatchCardSize141x208(this.mainWin, actionEvent);
	}
}
