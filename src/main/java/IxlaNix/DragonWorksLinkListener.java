/*
 * Forwards a mouse click to the static AboutDlg.notifyDragonWorksClicked, passing the AboutDlg
 * given at construction.
 */
package IxlaNix;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DragonWorksLinkListener extends java.awt.event.MouseAdapter
{
    private final AboutDlg myAdaptee;

    DragonWorksLinkListener(AboutDlg adaptee)
    {
        myAdaptee = adaptee;
    }

    /**
     * Other mouse events keep MouseAdapter's empty bodies.
     */
    public void mouseClicked(java.awt.event.MouseEvent e)
    {
        AboutDlg.notifyDragonWorksClicked(myAdaptee, e);
    }
}
