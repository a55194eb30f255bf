/*
 * Drives the main window through its menus, mouse events and dialogs using the Play helpers. The
 * tests cover restart, the end-of-game question, the status-bar timer, statistics, card sizes,
 * background, the About and Rules windows and the homepage item. press finds a dialog button by
 * its text and clicks it through Play.later. The shared field p holds the running window for each
 * test.
 */
package IxlaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Test;

/**
 * The main window's menus, dialogs and status bar.
 */
public class WindowTest
{
	private Play p;

	@After
	public void close() throws Exception
	{
		// p stays null if a test throws before Play.start returns.
		if (p != null)
			p.close();
	}

	private void press(String button, Dialog dialog) throws Exception
	{
		AbstractButton b = (AbstractButton) Play.find(dialog, AbstractButton.class, button);
		Play.later(() -> b.doClick());
	}

	@Test
	public void restartDealsAnew() throws Exception
	{
		p = Play.start(0);
		CardWrapper old = p.cell(0).GetWrapper(0);
		p.menu("Game", "Restart");
		assertNotSame(old, p.cell(0).GetWrapper(0));
		assertEquals(1, p.cell(0).GetCardsCount());
		assertEquals(24, p.cell(7).GetCardsCount());
	}

	/**
	 * Fills cells 9 to 12 with one suit each, ace upward, leaving out only the king of suit 3. It
	 * then puts that king on cell 0 and double-clicks it, so the game should end.
	 */
	private void win() throws Exception
	{
		for (int suit = 0; suit < 4; suit++)
			for (int value = 1; value <= 13 - (suit == 3 ? 1 : 0); value++)
				p.put(value, suit, 9 + suit);
		p.doubleClick(p.put(13, 3, 0));
	}

	@Test
	public void gameOverAsksToPlayAgain() throws Exception
	{
		p = Play.start(0);
		win();
		press("Yes", Play.dialog("Congratulations"));
		// Yes deals a new game: home cell 12 is empty again and the stock holds 24 cards.
		assertEquals(0, p.cell(12).GetCardsCount());
		assertEquals(24, p.cell(7).GetCardsCount());

		// No stops asking
		win();
		press("No", Play.dialog("Congratulations"));
		// After No, a mouse release on the table must not bring the question back; the loop checks
		// that no dialog is showing.
		p.mouse(MouseEvent.MOUSE_RELEASED, 1, 1, 1);
		Play.sleep(300);
		for (java.awt.Window w : java.awt.Window.getWindows())
			assertFalse(w instanceof Dialog && w.isShowing());
	}

	@Test
	public void timerCountsFromTheFirstPress() throws Exception
	{
		p = Play.start(0);
		Play.sleep(1200);
		// With no press yet, the status has no entry starting with "00:" even after 1.2 seconds.
		assertNull(p.status("00:"));
		p.mouse(MouseEvent.MOUSE_PRESSED, 10, 10, 1);
		Play.sleep(1300);
		String first = p.status("00:");
		Play.sleep(1000);
		// The times are compared as strings; with the same "00:" prefix, a later time sorts
		// higher.
		assertTrue(p.status("00:").compareTo(first) > 0);
	}

	@Test
	public void statisticsOfAGameJustPlayed() throws Exception
	{
		// Saved counts are 3 played and 1 won, and the press below starts a game. The table then
		// shows 4 played, 1 won and 1 / 4 = 25 percent; row 12 shows 0.
		p = Play.start(null, "Klondike.Played=3", "Klondike.Won=1");
		p.mouse(MouseEvent.MOUSE_PRESSED, 10, 10, 1);
		p.menu("Game", "Statistics...");
		Dialog dialog = Play.dialog("Statistics - Wiz Solitaire");
		JTable table = (JTable) Play.find(dialog, JTable.class, null);
		assertEquals("Klondike", table.getValueAt(0, 0));
		assertEquals(4, table.getValueAt(0, 1));
		assertEquals(1, table.getValueAt(0, 2));
		assertEquals(25f, table.getValueAt(0, 3));
		assertEquals(0f, table.getValueAt(12, 3));
		press("OK", dialog);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cardSizes() throws Exception
	{
		p = Play.start(0);
		int[][] sizes = {{54, 80}, {68, 100}, {88, 130}, {101, 150}, {114, 169}, {128, 189}, {141, 208}, {154, 228}, {176, 260}};
		for (int[] size : sizes)
		{
			// The menu item text is the width and height, for example "54 x 80".
			p.menu("Options", "Cards size", size[0] + " x " + size[1]);
			CardWrapper w = p.cell(7).GetWrapper(0);
			assertEquals(size[0], w.getWidth());
			assertEquals(size[1], w.getHeight());
			// Preferred width is 12 plus seven columns of card width plus 6. For 54 that is 12 +
			// 60 * 7 = 432.
			assertEquals(12 + (6 + size[0]) * 7, p.table.getPreferredSize().width);
		}
	}

	@Test
	public void backgroundAndNoBackground() throws Exception
	{
		p = Play.start(0);
		File file = new File(p.dir, "bg.png");
		// A solid magenta 8x8 image, so pixel (2,2) of the painted table shows magenta while it is
		// set and gray after No background.
		BufferedImage bg = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 64; i++)
			bg.setRGB(i % 8, i / 8, Color.MAGENTA.getRGB());
		ImageIO.write(bg, "png", file);
		Play.edt(() -> p.table.SetBackgroundImg(file.getPath()));
		assertEquals(Color.MAGENTA.getRGB(), p.paint().getRGB(2, 2));
		p.menu("Options", "No background");
		assertEquals(Color.GRAY.getRGB(), p.paint().getRGB(2, 2));
	}

	@Test
	public void aboutClosesByOkAndByItsCloseBox() throws Exception
	{
		p = Play.start(0);
		p.menu("Help", "About...");
		Dialog about = Play.dialog("About - Wiz Solitaire");
		// The label is laid out before its width is read; a zero width would mean it got no space
		// in the dialog.
		Play.sleep(500);
		Play.edt(() -> about.validate());
		assertTrue(Play.find(about, JLabel.class, "http://wishlist.example/").getWidth() > 0);
		press("OK", about);
		assertFalse(about.isShowing());
		p.menu("Help", "About...");
		Dialog again = Play.dialog("About - Wiz Solitaire");
		// A window-closing event stands in for the close box and must hide the dialog just as OK
		// did.
		Play.later(() -> again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING)));
		assertFalse(again.isShowing());
	}

	@Test
	public void rulesOfEachGameLoadWhole() throws Exception
	{
		p = Play.start(0);
		p.menu("Help", "Rules...");
		// Rules... opens a RulesWin whose text starts with the Klondike rules.
		for (Frame f : Frame.getFrames())
			if (f instanceof RulesWin && f.isShowing())
				assertTrue(((JTextArea) Play.find(f, JTextArea.class, null)).getText().startsWith("Klondike is played"));

		String[] names = {"Klondike", "Free Cell", "Spider", "Monte Carlo", "Pyramid", "Diplomat", "Canfield",
		                  "Forty Thieves", "Josephine", "Streets", "Baker's Dozen", "Eagle Wing", "Seahaven"};
		// A separate RulesWin loads each game's rules by name, and its text must equal the
		// matching resource file exactly.
		RulesWin rules = new RulesWin();
		JTextArea text = (JTextArea) Play.find(rules, JTextArea.class, null);
		for (String name : names)
		{
			InputStream in = getClass().getResourceAsStream("/Rules/" + name + ".txt");
			Play.edt(() -> rules.loadRules(name));
			assertEquals(new String(in.readAllBytes()), text.getText());
		}
		rules.dispose();
	}

	@Test
	public void homepageOpensInTheBrowser() throws Exception
	{
		File log = new File(Play.ROOT, "browser.log");
		// Removes any old log so the assertion reads only what this menu item writes.
		log.delete();
		p = Play.start(0);
		p.menu("Help", "Homepage...");
		assertEquals("http://homepage.example/index_en.html\n", new String(Files.readAllBytes(log.toPath())));
		log.delete();
	}
}
