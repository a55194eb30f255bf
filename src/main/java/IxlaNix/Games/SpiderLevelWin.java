/*
 * Shows a modal dialog where the player picks a Spider difficulty of one, two or four suits, and
 * keeps the choice as an int level. A caller seeds the choice with SetLevel, shows the dialog, and
 * reads GetLevel after it closes. Radio-button, Ok and window-closing events reach the private
 * handlers through small listener classes that call the static dispatch methods. Each radio
 * handler stores its Spider constant in level, while Ok and window closing only hide and dispose
 * the dialog, so level keeps the last choice either way.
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

public class SpiderLevelWin extends JDialog 
{
    /**
     * Holds the chosen Spider level constant; it changes only through SetLevel or a radio-button
     * click, and is 0 until either happens.
     */
    private int level;
    private ButtonGroup levelGroup;
    private JButton okButton;
    private JPanel levelPanel;
    private JRadioButton oneSuitButton;
    private JRadioButton fourSuitsButton;
    private JRadioButton twoSuitsButton;

    /**
     * The modal flag goes to JDialog, but initComponents later calls setModal(true), so the dialog
     * ends up modal whatever is passed.
     */
    public SpiderLevelWin(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
    }

    public void SetLevel(int levelNumber)
    {
        // Level is stored directly because setSelected below fires no ActionEvent, so the radio
        // listeners would not update it.
        level = levelNumber;
        // A value matching none of the three constants is still stored, but the radio selection
        // stays as it was.
        switch(level)
        {
            case Spider.SPIDER_EASY:
                oneSuitButton.setSelected(true);
                break;
            case Spider.SPIDER_MEDIUM:
                twoSuitsButton.setSelected(true);
                break;
            case Spider.SPIDER_HARD:
                fourSuitsButton.setSelected(true);
                break;
        };        
    }

    public int GetLevel()
    {
        return level;
    }

    private void initComponents()
    {
        GridBagConstraints gridBagConstraints;

        levelGroup = new ButtonGroup();
        levelPanel = new JPanel();
        oneSuitButton = new JRadioButton();
        twoSuitsButton = new JRadioButton();
        fourSuitsButton = new JRadioButton();
        okButton = new JButton();

        getContentPane().setLayout(new GridBagLayout());

        setTitle("Spider - Wiz Solitaire");
        setModal(true);
        setResizable(false);
        addWindowListener(new SpiderCloseListener(this));

        levelPanel.setLayout(new GridBagLayout());

        levelPanel.setBorder(new TitledBorder(new LineBorder(new Color(0, 0, 0)), "Difficulty level", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 11)));
        levelPanel.setFont(new Font("Arial", Font.PLAIN, 11));
        levelPanel.setPreferredSize(new Dimension(250, 100));
        oneSuitButton.setFont(new Font("Arial", Font.PLAIN, 11));
        oneSuitButton.setText("Thinking is tiring (1 suit)");
        levelGroup.add(oneSuitButton);
        oneSuitButton.addActionListener(new SpiderOneSuitListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        levelPanel.add(oneSuitButton, gridBagConstraints);

        twoSuitsButton.setFont(new Font("Arial", Font.PLAIN, 11));
        // Two suits is shown selected until SetLevel or a click changes it; this line does not
        // touch level.
        twoSuitsButton.setSelected(true);
        twoSuitsButton.setText("Got plenty of time to waste (2 suits)");
        levelGroup.add(twoSuitsButton);
        twoSuitsButton.addActionListener(new SpiderTwoSuitsListener(this));

        gridBagConstraints = new GridBagConstraints();
        // The first button keeps default grid coordinates, and this one and the next set gridx 0,
        // so each stacks below the previous one in a single column.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        levelPanel.add(twoSuitsButton, gridBagConstraints);

        fourSuitsButton.setFont(new Font("Arial", Font.PLAIN, 11));
        fourSuitsButton.setText("Mission Impossible (4 suits)");
        levelGroup.add(fourSuitsButton);
        fourSuitsButton.addActionListener(new SpiderFourSuitsListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        levelPanel.add(fourSuitsButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        // The panel fills its cell and takes all extra space, with a 5-pixel margin on every side.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(levelPanel, gridBagConstraints);

        okButton.setText("Ok");
        okButton.setPreferredSize(new Dimension(50, 20));
        okButton.addActionListener(new SpiderOkListener(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        // gridx 0 with the default relative row puts Ok below the panel, and the bottom inset
        // leaves 5 pixels under it.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        getContentPane().add(okButton, gridBagConstraints);

        // pack must run first so getSize below returns the laid-out size used for centering.
        pack();
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        java.awt.Dimension dialogSize = getSize();
        // Centers on screen: a 1920x1080 screen and a 260x150 dialog give (1660/2, 930/2) = (830,
        // 465).
        setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
    }

    /**
     * Ok handler; level is left unchanged, so GetLevel after closing returns the last choice.
     */
    private void closeDialog(java.awt.event.ActionEvent evt) 
    {
        setVisible(false);
        dispose();
    }

    private void selectFourSuits(java.awt.event.ActionEvent evt)    
    {
        level = Spider.SPIDER_HARD;
    }

    private void selectTwoSuits(java.awt.event.ActionEvent evt)
    {
        level = Spider.SPIDER_MEDIUM;
    }

    private void selectOneSuit(java.awt.event.ActionEvent evt)
    {
        level = Spider.SPIDER_EASY;
    }

    /**
     * Closing from the title bar has the same effect as Ok: the dialog is hidden and disposed and
     * the current level is kept.
     */
    private void onWindowClosing(java.awt.event.WindowEvent evt)
    {
        setVisible(false);
        dispose();
    }

    /**
     * The dispatch methods are static and package-visible so the separate listener classes can
     * reach these private handlers.
     */
    static void dispatchWindowClosing(SpiderLevelWin receiver, java.awt.event.WindowEvent event)
    {
        receiver.onWindowClosing(event);
    }

    static void dispatchOneSuit(SpiderLevelWin receiver, java.awt.event.ActionEvent event)
    {
        receiver.selectOneSuit(event);
    }

    static void dispatchTwoSuits(SpiderLevelWin receiver, java.awt.event.ActionEvent event)
    {
        receiver.selectTwoSuits(event);
    }

    static void dispatchFourSuits(SpiderLevelWin receiver, java.awt.event.ActionEvent event)
    {
        receiver.selectFourSuits(event);
    }

    static void dispatchOk(SpiderLevelWin receiver, java.awt.event.ActionEvent event)
    {
        receiver.closeDialog(event);
    }
}
