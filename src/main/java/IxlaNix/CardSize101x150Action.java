/*
 * Forwards each action event, with the main window given at construction, to MainWin's static
 * handler for the 101x150 card size.
 */
package IxlaNix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CardSize101x150Action implements ActionListener
{
	private final MainWin mainWin;

	CardSize101x150Action(final MainWin mainWin) {
		this.mainWin = mainWin;
	}

	public void actionPerformed(final ActionEvent actionEvent) {
		MainWin.dispatchCardSize101x150(this.mainWin, actionEvent);
	}
}
