package IxlaNix.Games;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DiplomatOptionTwoListener implements java.awt.event.ActionListener
{
    private final DiplomatLevelWin myAdaptee;

    DiplomatOptionTwoListener(DiplomatLevelWin adaptee)
    {
        myAdaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        DiplomatLevelWin.callHardSelected(myAdaptee, e);
    }
}
