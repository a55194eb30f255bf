/*
 * Builds a dialog that shows, for each game, how many rounds were played and won and the share won
 * in percent. The counts come from Settings under the keys "<game>.Played" and "<game>.Won". They
 * are laid out in a table above an OK button, which hides and disposes the dialog.
 */
package IxlaNix;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The statistics of every game: played, won and the share won.
 */
public class StatsDlg extends JDialog
{
	// the names the games store their statistics under
	private static final String[] gameNames = {"Klondike", "Free Cell", "Spider", "Monte Carlo",
	                                           "Pyramid", "Diplomat", "Canfield", "Forty Thieves",
	                                           "Josephine", "Streets", "Baker's Dozen", "Eagle Wing",
	                                           "Seahaven"};
	
	public StatsDlg(Frame parent, boolean modal, Settings settings)
	{
		super(parent, modal);
		
		initComponents(settings);
	}
	
	private void initComponents(Settings settings)
	{
		// One row per game name, in the order of gameNames.
		Object[][] rows = new Object[gameNames.length][];
		
		for (int i = 0; i < gameNames.length; i++)
		{
			int played = settings.getInt(gameNames[i] + ".Played", 0);
			int won = settings.getInt(gameNames[i] + ".Won", 0);
			// For example, 8 played and 3 won gives 37.5. With nothing played the share is 0
			// instead of 0/0, which in float would be NaN.
			float share = (played > 0) ? (won * 100f) / played : 0f;
			
			rows[i] = new Object[] {gameNames[i], Integer.valueOf(played), Integer.valueOf(won), Float.valueOf(share)};
		}
		
		JTable table = new JTable(new StatsTableModel(this, rows, new Object[] {"Game", "Played", "Won", "Won (%)"}));
		JScrollPane scrollPane = new JScrollPane(table);
		JPanel buttonPanel = new JPanel();
		JButton okButton = new JButton();
		
		setTitle("Statistics - Wiz Solitaire");
		
		table.setFont(new Font("Arial", Font.PLAIN, 11));
		// Leaves room for the 13 rows plus two more row heights, so 15 row heights in all.
		scrollPane.setPreferredSize(new Dimension(360, table.getRowHeight() * (gameNames.length + 2)));
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		
		okButton.setFont(new Font("Arial", Font.BOLD, 11));
		okButton.setText("OK");
		okButton.addActionListener(new StatsDlgButtonAction(this));
		buttonPanel.add(okButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
		// pack must come first, because centring on the owner uses the packed size.
		pack();
		setLocationRelativeTo(getOwner());
	}
	
	private void onOkClicked(ActionEvent event)
	{
		setVisible(false);
		dispose();
	}
	
	/**
	 * A static path by which code elsewhere in the package can run the private OK handler on a
	 * given dialog.
	 */
	static void dispatchAction(StatsDlg dialog, ActionEvent event)
	{
		dialog.onOkClicked(event);
	}
}
