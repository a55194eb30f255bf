/*
 * Forwards a mouse click to the static AboutDlg.notifyAmazonClicked, passing the AboutDlg given at
 * construction.
 */
package IxlaNix;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AmazonLinkListener extends java.awt.event.MouseAdapter
{
    private final AboutDlg myAdaptee;

    AmazonLinkListener(AboutDlg adaptee)
    {
        myAdaptee = adaptee;
    }

    /**
     * Presses, releases and moves keep MouseAdapter's empty bodies, so only a completed click
     * reaches the dialog.
     */
    public void mouseClicked(java.awt.event.MouseEvent e)
    {
        AboutDlg.notifyAmazonClicked(myAdaptee, e);
    }
}
