/*
 * Forwards each action event, with the main window given at construction, to MainWin's static
 * handler for the 114x169 card size.
 */
package IxlaNix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CardSize114x169Action implements ActionListener
{
	private final MainWin mainWin;

	CardSize114x169Action(final MainWin mainWin) {
		this.mainWin = mainWin;
	}

	public void actionPerformed(final ActionEvent actionEvent) {
		MainWin.dispatchCardSize114x169(this.mainWin, actionEvent);
	}
}
