/*
 * Shows a fixed-size, screen-centred modal dialog in which the player picks the Diplomat
 * difficulty with two radio buttons and closes it with Ok. The caller seeds the choice with
 * SetLevel, shows the dialog, then reads GetLevel. Each radio click writes the level field
 * immediately, so the value is already set before Ok is pressed and survives closing the window.
 * The listener objects built in initComponents are given the dialog and reach its private handlers
 * through the package-level static call methods.
 */
package IxlaNix.Games;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class DiplomatLevelWin extends JDialog

{

    private int level; // game level: 0 = normal, 1 = hard

    public DiplomatLevelWin(Frame parent, boolean modal)
    {
        // The modal argument is passed on here, but initComponents later calls setModal(true), so
        // the dialog ends up modal whatever the caller passed.
        super(parent, modal);
        initComponents();
    }
    
    /**
     * Stores the level and checks the matching radio button so the dialog opens showing the
     * current choice; the ButtonGroup clears the other button. A value matching neither constant
     * is still stored but leaves the buttons unchanged.
     */
    public void SetLevel(int level) { 
        this.level = level; 
        
        switch(level) { 
            case Diplomat.DIPLOMAT_NORMAL:
                normalButton.setSelected(true);
                break;
            case Diplomat.DIPLOMAT_HARD:
                hardButton.setSelected(true);
                break;
        }
    }
    
    /**
     * Holds whatever SetLevel stored or the last radio button clicked, and 0 if neither happened.
     */
    public int GetLevel() { return level; }
    
    /**
     * Called from the constructor, so both radio buttons exist before SetLevel can touch them.
     */
    private void initComponents() 
    {
        levelGroup = new ButtonGroup();
        levelPanel = new JPanel();
        normalButton = new JRadioButton();
        hardButton = new JRadioButton();
        okButton = new JButton();

        getContentPane().setLayout(new GridBagLayout());

        setTitle("Diplomat - Wiz Solitaire");
        setModal(true);
        setResizable(false);
        addWindowListener(new DiplomatCloseListener(this));
        levelPanel.setLayout(new GridBagLayout());
        levelPanel.setBorder(new TitledBorder(new LineBorder(new Color(0, 0, 0)),
                                                      "Difficulty level", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 11)));
        levelPanel.setFont(new Font("Arial", Font.PLAIN, 11));
        levelPanel.setMinimumSize(new Dimension(280, 80));
        levelPanel.setPreferredSize(new Dimension(280, 80));

        normalButton.setFont(new Font("Arial", Font.PLAIN, 11));
        normalButton.setText("Normal (any card can move to an empty cell)");
        // Putting both buttons in levelGroup makes the selection exclusive.
        levelGroup.add(normalButton);
        normalButton.addActionListener(new DiplomatNormalListener(this));

        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.WEST;


        levelPanel.add(normalButton, gridBagConstraints1);

        hardButton.setFont(new Font("Arial", Font.PLAIN, 11));
        hardButton.setText("Hard (only Kings can move to an empty cell)");
        levelGroup.add(hardButton);
        hardButton.addActionListener(new DiplomatHardListener(this));

        GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new GridBagConstraints();
        // gridx 0 with the default relative gridy places the hard button in column 0 below the
        // normal button rather than beside it.
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;


        levelPanel.add(hardButton, gridBagConstraints2);

        GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new GridBagConstraints();
        // The panel fills the first grid cell and takes all spare space, with a 5-pixel margin on
        // each side.
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(levelPanel, gridBagConstraints4);

        okButton.setText("Ok");
        okButton.setPreferredSize(new Dimension(50, 20));
        okButton.addActionListener(new DiplomatOkListener(this));

        GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new GridBagConstraints();
        // The same column-0 rule puts Ok under the panel; the bottom inset keeps it 5 pixels off
        // the dialog's edge.
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.insets = new Insets(0, 0, 5, 0);

        getContentPane().add(okButton, gridBagConstraints3);
        // pack must run before getSize below, or the size used for centring would not be the
        // laid-out size.
        pack();

        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dlgSize = getSize();
        // Centres the dialog: on a 1920x1080 screen a 300x140 dialog goes to (810, 470).
        setLocation((dim.width - dlgSize.width) / 2, (dim.height - dlgSize.height) / 2);
    }

    /**
     * The level was already updated by the radio listeners, so Ok only closes; hiding ends the
     * modal wait of whoever showed the dialog, and dispose releases the window.
     */
    private void onOkClicked(ActionEvent e) 
    {
        // dispose
        setVisible(false);
        dispose();
    }

    private void onHardSelected(ActionEvent e) 
    {
        // Takes effect at once, before Ok is pressed.
        level = Diplomat.DIPLOMAT_HARD;
    }

    private void onNormalSelected(ActionEvent e) 
    {
        level = Diplomat.DIPLOMAT_NORMAL;
    }

    /**
     * The close box behaves like Ok: there is no cancel, so a level clicked before closing stays
     * in effect.
     */
    private void onWindowClosing(WindowEvent e) 
    {
	setVisible(false);
       	dispose();
    }

    // entry points used by the listener classes
    static void callWindowClosing(DiplomatLevelWin win, WindowEvent event)
    {
        win.onWindowClosing(event);
    }

    static void callNormalSelected(DiplomatLevelWin win, ActionEvent event)
    {
        win.onNormalSelected(event);
    }

    static void callHardSelected(DiplomatLevelWin win, ActionEvent event)
    {
        win.onHardSelected(event);
    }

    static void callOkClicked(DiplomatLevelWin win, ActionEvent event)
    {
        win.onOkClicked(event);
    }


    private ButtonGroup levelGroup;
    private JButton okButton;
    private JPanel levelPanel;
    private JRadioButton hardButton;
    private JRadioButton normalButton;

}
