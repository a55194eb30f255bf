/*
 * Forwards the window-closing event to the static MsgWin.handleWindowEvent, passing the MsgWin
 * given at construction.
 */
package IxlaNix;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MsgWinCloseListener extends java.awt.event.WindowAdapter
{
    private final MsgWin myAdaptee;

    MsgWinCloseListener(MsgWin adaptee)
    {
        myAdaptee = adaptee;
    }

    /**
     * Only closing is overridden, so other window events do nothing.
     */
    public void windowClosing(java.awt.event.WindowEvent e)
    {
        MsgWin.handleWindowEvent(myAdaptee, e);
    }
}
