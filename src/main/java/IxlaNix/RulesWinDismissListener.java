/*
 * Forwards an action event to the static RulesWin.handleDismiss, passing the RulesWin given at
 * construction.
 */
package IxlaNix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RulesWinDismissListener implements java.awt.event.ActionListener
{
    /**
     * Set once, so every action this listener receives goes to the same window.
     */
    private final RulesWin myAdaptee;

    RulesWinDismissListener(RulesWin adaptee)
    {
        myAdaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        RulesWin.handleDismiss(myAdaptee, e);
    }
}
