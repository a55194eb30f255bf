/*
 * Action listener on the one-suit radio button; each click goes through dispatchOneSuit, which
 * sets the dialog's level to Spider.SPIDER_EASY.
 */
package IxlaNix.Games;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SpiderOneSuitListener implements java.awt.event.ActionListener
{
    private final SpiderLevelWin myAdaptee;

    SpiderOneSuitListener(SpiderLevelWin adaptee)
    {
        myAdaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        SpiderLevelWin.dispatchOneSuit(myAdaptee, e);
    }
}
