package IxlaNix;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDlg extends JDialog
{
	/**
	 * The labels are created inside initComponents, so their text can only be set after it has
	 * run; before that the fields are still null.
	 */
	public AboutDlg(java.awt.Frame parent, boolean modal)
	{
		super(parent, modal);
        
        initComponents();
		
		// The dialog is not packed again after this, so its size was computed for the shorter
		// placeholder text.
		titleLabel.setText("Wiz Solitaire v1.7");
		copyrightLabel.setText("©2002-2004 by Alex Reed");
	}
    
    private void initComponents()//GEN-BEGIN:initComponents
    {
        java.awt.GridBagConstraints gridBagConstraints;

        JPanel panel1 = new JPanel();
        titleLabel = new JLabel();
        copyrightLabel = new JLabel();
        JLabel amazonLabel1 = new JLabel();
        JLabel amazonLabel2 = new JLabel();
        JPanel creditsPanel = new JPanel();
        JLabel dragonWorksLabel1 = new JLabel();
        JLabel dragonWorksLabel2 = new JLabel();
        JButton jButton1 = new JButton();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        setTitle("About - Wiz Solitaire");
        addWindowListener(new AboutWindowListener(this));

        panel1.setLayout(new java.awt.GridBagLayout());

        panel1.setBorder(new javax.swing.border.TitledBorder(""));
        titleLabel.setText("Wiz Solitaire");
        // Left at the default RELATIVE position, this first component lands in row 0, column 0.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 0);
        panel1.add(titleLabel, gridBagConstraints);

        copyrightLabel.setText("Copyright");
        gridBagConstraints = new java.awt.GridBagConstraints();
        // gridx 0 with gridy left RELATIVE puts each new component in column 0 on the row after
        // the previous one, so the labels stack vertically.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // Extra height in this panel is shared by weight 1 : 100 : 1000 : 1000, so with 2101 spare
        // pixels the title row gets 1, this row 100 and each link row 1000.
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        panel1.add(copyrightLabel, gridBagConstraints);

        amazonLabel1.setFont(new Font("Arial", Font.PLAIN, 11));
        // The HTML body with a br tag makes the JLabel break onto two lines; plain text would stay
        // on one line.
        amazonLabel1.setText("<html><body>\nIf you like this game and want to show your support, you can order me<br>\nsomething off my Amazon.co.uk wishlist located at:\n</body></html>");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1000.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        panel1.add(amazonLabel1, gridBagConstraints);

        amazonLabel2.setFont(new Font("Arial", Font.PLAIN, 11));
        // Blue text is the only link cue; clicks arrive through the mouse listener added below.
        amazonLabel2.setForeground(new java.awt.Color(0, 0, 255));
        amazonLabel2.setText("http://wishlist.example/");
        // The handler for this link repeats the same address as its own literal, so both must be
        // changed together.
        amazonLabel2.addMouseListener(new AmazonLinkListener(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1000.0;
        panel1.add(amazonLabel2, gridBagConstraints);

        // fill HORIZONTAL with weightx 1 lets the top panel widen with the dialog instead of
        // keeping its preferred width.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(panel1, gridBagConstraints);

        creditsPanel.setLayout(new java.awt.GridBagLayout());

        creditsPanel.setBorder(new javax.swing.border.TitledBorder(null, "Credits", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11)));
        // pack uses the preferred size, so the dialog comes out at least 400 pixels wide plus
        // borders.
        creditsPanel.setMinimumSize(new Dimension(400, 100));
        creditsPanel.setPreferredSize(new Dimension(400, 120));
        dragonWorksLabel1.setFont(new Font("Arial", Font.PLAIN, 11));
        dragonWorksLabel1.setText("<html><body>\nThe DragonWorks deck contains pictures by J. Marlow, used with<br>\nthe kind permission of the author.\n<p>\nYou can find his complete artwork at DragonWorks Graphics:\n</body></html>");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
        creditsPanel.add(dragonWorksLabel1, gridBagConstraints);

        dragonWorksLabel2.setFont(new Font("Arial", Font.PLAIN, 11));
        dragonWorksLabel2.setForeground(new java.awt.Color(0, 0, 255));
        dragonWorksLabel2.setText("http://artwork.example/");
        // As with the other link, the handler holds its own copy of this address.
        dragonWorksLabel2.addMouseListener(new DragonWorksLinkListener(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1.0;
        creditsPanel.add(dragonWorksLabel2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 100.0;
        getContentPane().add(creditsPanel, gridBagConstraints);

        jButton1.setFont(new Font("Arial", Font.BOLD, 11));
        jButton1.setText("OK");
        jButton1.addActionListener(new OkButtonListener(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        // With weight 2000 against 1 and 100 above it, almost all extra height goes to the
        // button's row, and the NORTH anchor turns it into empty space below the button.
        gridBagConstraints.weighty = 2000.0;
        getContentPane().add(jButton1, gridBagConstraints);

        // pack must come before getSize, or the size would still be zero; with a 1024x768 screen
        // and a 420x300 dialog the location is (302, 234).
        pack();
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        java.awt.Dimension dialogSize = getSize();
        setLocation((screenSize.width-dialogSize.width)/2,(screenSize.height-dialogSize.height)/2);
    }//GEN-END:initComponents
	/**
	 * Hiding and then disposing releases the window's native resources; closing the window does
	 * the same.
	 */
	private void onOkClicked(ActionEvent event)//GEN-FIRST:event_onOkClicked
	{
		setVisible(false);
		dispose();
	}//GEN-LAST:event_onOkClicked
	/**
	 * Browser.displayURL does nothing on a non-Mac system when Browser.init has not run or found
	 * no command, so the click then has no visible effect.
	 */
	private void onDragonWorksClicked(MouseEvent event)//GEN-FIRST:event_onDragonWorksClicked
	{
		Browser.displayURL("http://artwork.example/");
	}//GEN-LAST:event_onDragonWorksClicked
	/**
	 * The same silent no-op applies here if Browser has no command.
	 */
	private void onAmazonClicked(MouseEvent event)//GEN-FIRST:event_onAmazonClicked
	{
		Browser.displayURL("http://wishlist.example/");
	}//GEN-LAST:event_onAmazonClicked
	/**
	 * Matches onOkClicked, so both ways of leaving the dialog end in the same state.
	 */
	private void onWindowClosing(WindowEvent event)//GEN-FIRST:event_onWindowClosing
	{
		setVisible(false);
		dispose();
	}//GEN-LAST:event_onWindowClosing
	
    /**
     * Kept as fields because the constructor changes their text after initComponents returns.
     */
    private JLabel copyrightLabel;
    private JLabel titleLabel;
    // End of variables declaration//GEN-END:variables
    static void notifyWindowClosing(AboutDlg dialog,WindowEvent event) {
        dialog.onWindowClosing(event);
    }
    static void notifyAmazonClicked(AboutDlg dialog,MouseEvent event) {
        dialog.onAmazonClicked(event);
    }
    static void notifyDragonWorksClicked(AboutDlg dialog,MouseEvent event) {
        dialog.onDragonWorksClicked(event);
    }
    static void notifyOkClicked(AboutDlg dialog,ActionEvent event) {
        dialog.onOkClicked(event);
    }
	
}
