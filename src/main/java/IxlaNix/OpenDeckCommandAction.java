/*
 * Forwards each action event, with the main window given at construction, to MainWin's static
 * handler for the open-deck command.
 */
package IxlaNix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenDeckCommandAction implements ActionListener
{
	private final MainWin mainWin;

	OpenDeckCommandAction(final MainWin mainWin) {
		this.mainWin = mainWin;
	}

	public void actionPerformed(final ActionEvent actionEvent) {
		MainWin.dispatchOpenDeckCommand(this.mainWin, actionEvent);
	}
}
