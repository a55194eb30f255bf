/*
 * Action listener on the four-suit radio button; each click goes through dispatchFourSuits, which
 * sets the dialog's level to Spider.SPIDER_HARD.
 */
package IxlaNix.Games;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SpiderFourSuitsListener implements java.awt.event.ActionListener
{
    private final SpiderLevelWin myAdaptee;

    SpiderFourSuitsListener(SpiderLevelWin adaptee)
    {
        myAdaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        SpiderLevelWin.dispatchFourSuits(myAdaptee, e);
    }
}
