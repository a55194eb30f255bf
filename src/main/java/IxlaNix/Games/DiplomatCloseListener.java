/*
 * Adapts window-closing events for a DiplomatLevelWin dialog by handing the stored dialog and the
 * event to that class's static callWindowClosing hook.
 */
package IxlaNix.Games;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DiplomatCloseListener extends java.awt.event.WindowAdapter
{
    private final DiplomatLevelWin myAdaptee;

    DiplomatCloseListener(DiplomatLevelWin adaptee)
    {
        myAdaptee = adaptee;
    }

    public void windowClosing(java.awt.event.WindowEvent e)
    {
        DiplomatLevelWin.callWindowClosing(myAdaptee, e);
    }
}
