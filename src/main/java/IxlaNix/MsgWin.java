/*
 * Shows a small undecorated, fixed-size dialog telling the user that cards are being resized, with
 * a wait cursor, centered on the screen. The constructor builds the layout right away. A close
 * listener is given this dialog and reaches the private closeWindow through the package-level
 * static helper, which hides and disposes the window.
 */
package IxlaNix;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/**
 * A "Wait, please ..." message window.
 */
public class MsgWin
extends JDialog
{

public
MsgWin(Frame owner, boolean modal)
{
  super(owner, modal);
  initLayout();
}

private JLabel label;

private void
initLayout()
{
  label = new JLabel();

  getContentPane().setLayout(new GridBagLayout());

  setCursor(new Cursor(Cursor.WAIT_CURSOR));
  setResizable(false);
  // setUndecorated may only be called before the dialog becomes displayable, so it has to stay in
  // this layout step run from the constructor.
  setUndecorated(true);

  addWindowListener(new MsgWinCloseListener(this));

  // label

  label.setFont(new Font("Arial", Font.PLAIN, 12));
  label.setHorizontalAlignment(SwingConstants.CENTER);
  label.setText("Resizing cards, please wait...");
  label.setAlignmentX(0.5F);
  label.setBorder(new EtchedBorder());
  label.setMaximumSize(new Dimension(204, 42));
  label.setMinimumSize(new Dimension(204, 42));
  label.setPreferredSize(new Dimension(204, 42));
  label.setHorizontalTextPosition(SwingConstants.CENTER);
  GridBagConstraints c = new GridBagConstraints();
  c.fill = GridBagConstraints.BOTH;
  getContentPane().add(label, c);

  // window' location
  {
    Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();
    int w = 204;
    int h = 42;

    // On a 1920x1080 screen this puts the window at (858, 519), since (1920-204)/2 = 858 and
    // (1080-42)/2 = 519.
    setBounds((ss.width - w) / 2, (ss.height - h) / 2, w, h);
  }
}

private void
closeWindow(WindowEvent ev)
{
  setVisible(false);
  dispose();
}

/*
 * Lets the window listener close the window.
 */

static void
handleWindowEvent(MsgWin win, WindowEvent ev)
{
  win.closeWindow(ev);
}

}
