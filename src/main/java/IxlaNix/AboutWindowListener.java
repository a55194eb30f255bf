/*
 * Forwards the window-closing event to the static AboutDlg.notifyWindowClosing, passing the
 * AboutDlg given at construction.
 */
package IxlaNix;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AboutWindowListener extends java.awt.event.WindowAdapter
{
    private final AboutDlg myAdaptee;

    AboutWindowListener(AboutDlg adaptee)
    {
        myAdaptee = adaptee;
    }

    /**
     * Only closing is overridden, so other window events keep WindowAdapter's empty bodies.
     */
    public void windowClosing(java.awt.event.WindowEvent e)
    {
        AboutDlg.notifyWindowClosing(myAdaptee, e);
    }
}
