/*
 * Action listener that hands the stored DiplomatLevelWin and each action event to that class's
 * static callHardSelected hook, keeping no other state.
 */
package IxlaNix.Games;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DiplomatHardListener implements java.awt.event.ActionListener
{
    private final DiplomatLevelWin myAdaptee;

    DiplomatHardListener(DiplomatLevelWin adaptee)
    {
        myAdaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        DiplomatLevelWin.callHardSelected(myAdaptee, e);
    }
}
