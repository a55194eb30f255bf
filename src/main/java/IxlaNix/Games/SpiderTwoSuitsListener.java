/*
 * Action listener on the two-suit radio button; each click goes through dispatchTwoSuits, which
 * sets the dialog's level to Spider.SPIDER_MEDIUM.
 */
package IxlaNix.Games;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SpiderTwoSuitsListener implements java.awt.event.ActionListener
{
    private final SpiderLevelWin myAdaptee;

    SpiderTwoSuitsListener(SpiderLevelWin adaptee)
    {
        myAdaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        SpiderLevelWin.dispatchTwoSuits(myAdaptee, e);
    }
}
