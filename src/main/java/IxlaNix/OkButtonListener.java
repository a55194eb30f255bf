/*
 * Forwards an action event to the static AboutDlg.notifyOkClicked, passing the AboutDlg given at
 * construction.
 */
package IxlaNix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements java.awt.event.ActionListener
{
    /**
     * Set once, so every action this listener receives goes to the same dialog.
     */
    private final AboutDlg myAdaptee;

    OkButtonListener(AboutDlg adaptee)
    {
        myAdaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        AboutDlg.notifyOkClicked(myAdaptee, e);
    }
}
