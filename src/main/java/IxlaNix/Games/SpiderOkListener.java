/*
 * Action listener on the Ok button; each click goes through dispatchOk, which hides and disposes
 * the SpiderLevelWin it was built with.
 */
package IxlaNix.Games;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SpiderOkListener implements java.awt.event.ActionListener
{
    private final SpiderLevelWin myAdaptee;

    SpiderOkListener(SpiderLevelWin adaptee)
    {
        myAdaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        SpiderLevelWin.dispatchOk(myAdaptee, e);
    }
}
