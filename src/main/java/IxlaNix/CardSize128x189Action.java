/*
 * Forwards each action event, with the main window given at construction, to MainWin's static
 * handler for the 128x189 card size.
 */
package IxlaNix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CardSize128x189Action implements ActionListener
{
	private final MainWin mainWin;

	CardSize128x189Action(final MainWin mainWin) {
		this.mainWin = mainWin;
	}

	public void actionPerformed(final ActionEvent actionEvent) {
		MainWin.dispatchCardSize128x189(this.mainWin, actionEvent);
	}
}
