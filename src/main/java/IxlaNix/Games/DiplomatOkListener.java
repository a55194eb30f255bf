/*
 * Action listener that hands the stored DiplomatLevelWin and each action event to that class's
 * static callOkClicked hook, keeping no other state.
 */
package IxlaNix.Games;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DiplomatOkListener implements java.awt.event.ActionListener
{
    private final DiplomatLevelWin myAdaptee;

    DiplomatOkListener(DiplomatLevelWin adaptee)
    {
        myAdaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        DiplomatLevelWin.callOkClicked(myAdaptee, e);
    }
}
