package IxlaNix.Games;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DiplomatOptionOneListener implements java.awt.event.ActionListener
{
    private final DiplomatLevelWin myAdaptee;

    DiplomatOptionOneListener(DiplomatLevelWin adaptee)
    {
        myAdaptee = adaptee;
    }

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        DiplomatLevelWin.callNormalSelected(myAdaptee, e);
    }
}
