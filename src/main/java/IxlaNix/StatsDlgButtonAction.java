/*
 * Passes each button action event, with the stats dialog given at construction, to StatsDlg's
 * static dispatchAction handler.
 */
package IxlaNix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StatsDlgButtonAction implements ActionListener
{
	private final StatsDlg statsDlg;

	StatsDlgButtonAction(final StatsDlg statsDlg) {
		this.statsDlg = statsDlg;
	}

	public void actionPerformed(final ActionEvent actionEvent) {
		StatsDlg.dispatchAction(this.statsDlg, actionEvent);
	}
}
