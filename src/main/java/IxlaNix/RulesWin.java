/*
 * Displays one game's rules in a window. loadRules reads a text resource named after the game from
 * the Rules folder on the classpath into a read-only, word-wrapped text area and puts the name in
 * the title panel. The layout is built once and centered on screen. Dismiss only hides the window,
 * so the same frame can be filled again by another loadRules call.
 */
package IxlaNix;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * A window for Game's rules.
 */
public class RulesWin
extends JFrame
{

/** Creates new form RulesWin */
public
RulesWin()
{
  initComponents();
}

/**
 * Sets the rules to show, loading them from a file.
 *
 * @param filename Name of rules' file.
 */

public void
loadRules(String filename)
{
  try
  {
    // For example, "Spider" looks up /Rules/Spider.txt; if no such resource exists, getResource
    // returns null, the next line throws, and the catch shows the failure message while the title
    // is still set.
    URL url = getClass().getResource("/Rules/" + filename + ".txt");
    InputStream stream = url.openStream();
    byte[] data = stream.readAllBytes();

    stream.close();
    // new String(data) decodes the bytes with the platform's default charset.
    rulesText.setText(new String(data));
    // Moving the caret to 0 makes the view open at the start of the text rather than wherever the
    // caret was left.
    rulesText.setCaretPosition(0);
  }
  catch (Exception e)
  {
    rulesText.setText("Failed to load rules of " + filename);
  }

  titleLabel.setText(filename);
}

/** Called from within the constructor to initialize the form. */
private void
initComponents()
{
  JPanel jPanel1 = new javax.swing.JPanel();
  titleLabel = new javax.swing.JLabel();
  JPanel jPanel2 = new javax.swing.JPanel();
  JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
  rulesText = new javax.swing.JTextArea();
  JButton dismiss = new javax.swing.JButton();

  java.awt.GridBagConstraints gridBagConstraints;

  getContentPane().setLayout(new java.awt.GridBagLayout());

  setTitle("Rules - Wiz Solitaire");
  jPanel1.setBorder(new TitledBorder("Game"));
  jPanel1.setMaximumSize(new java.awt.Dimension(400, 60));
  jPanel1.setMinimumSize(new java.awt.Dimension(400, 60));
  jPanel1.setPreferredSize(new java.awt.Dimension(400, 60));
  titleLabel.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
  jPanel1.add(titleLabel);

  gridBagConstraints = new java.awt.GridBagConstraints();
  gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
  gridBagConstraints.weightx = 1.0;
  gridBagConstraints.weighty = 1.0;
  getContentPane().add(jPanel1, gridBagConstraints);

  jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.X_AXIS));
  jPanel2.setBorder(new TitledBorder("Rules"));
  jPanel2.setMinimumSize(new java.awt.Dimension(450, 350));
  jPanel2.setPreferredSize(new java.awt.Dimension(450, 350));
  rulesText.setEditable(false);
  rulesText.setLineWrap(true);
  rulesText.setWrapStyleWord(true);
  jScrollPane1.setViewportView(rulesText);

  jPanel2.add(jScrollPane1);

  gridBagConstraints = new java.awt.GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
  gridBagConstraints.weightx = 1.0;
  // This far larger weighty gives nearly all extra vertical space to the rules panel, so the title
  // panel with weighty 1.0 and the button barely change when the window grows.
  gridBagConstraints.weighty = 1000.0;
  getContentPane().add(jPanel2, gridBagConstraints);

  dismiss.setMnemonic('d');
  dismiss.setText("Dismiss");
  dismiss.addActionListener(new RulesWinDismissListener(this));

  gridBagConstraints = new java.awt.GridBagConstraints();
  gridBagConstraints.gridx = 0;

  getContentPane().add(dismiss, gridBagConstraints);

  // pack must run before getSize so that the centering below uses the laid-out size.
  pack();

  {
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = getSize();

    setLocation((d.width - size.width) / 2, (d.height - size.height) / 2);
  }
}

private JLabel titleLabel;
private JTextArea rulesText;

private void
onDismiss(ActionEvent evt)
{
  // Only hides the frame; it stays alive with its loaded text for reuse.
  setVisible(false);
}

/*
 * Lets the dismiss button's listener hide the window.
 */

static void
handleDismiss(RulesWin win, ActionEvent evt)
{
  win.onDismiss(evt);
}

}
