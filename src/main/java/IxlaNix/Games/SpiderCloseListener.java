/*
 * Window adapter whose windowClosing passes the stored SpiderLevelWin and the event to
 * dispatchWindowClosing, which hides and disposes that dialog.
 */
package IxlaNix.Games;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SpiderCloseListener extends java.awt.event.WindowAdapter
{
    private final SpiderLevelWin myAdaptee;

    SpiderCloseListener(SpiderLevelWin adaptee)
    {
        myAdaptee = adaptee;
    }

    public void windowClosing(java.awt.event.WindowEvent e)
    {
        SpiderLevelWin.dispatchWindowClosing(myAdaptee, e);
    }
}
