package IxlaNix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Starts the program's main window in a temporary user.dir and plays on its table with the mouse.
 */
public class Play
{
	/** the folder the tests were started in: the repository root */
	public static final File ROOT = new File(System.getProperty("user.dir")).getAbsoluteFile();

	public final MainWin win;
	public final GameTable table;
	public final File dir;

	private Play(MainWin win, File dir)
	{
		this.win = win;
		this.dir = dir;
		this.table = (GameTable) find(win, GameTable.class, null);
	}

	/** a temporary user.dir with the shipped deck and an IxlaNix.cfg of these lines, if any */
	public static File newDir(String... cfg) throws Exception
	{
		File dir = Files.createTempDirectory("wiz").toFile();
		new File(dir, "Decks").mkdir();
		Files.copy(new File(ROOT, "Decks/DragonWorks.deck").toPath(), new File(dir, "Decks/DragonWorks.deck").toPath());
		if (cfg.length > 0)
		{
			FileWriter out = new FileWriter(new File(dir, "IxlaNix.cfg"));
			for (String line : cfg)
				out.write(line.replace("\\", "\\\\") + "\n");
			out.close();
		}
		// Later starts find this directory through user.dir.
		System.setProperty("user.dir", dir.getPath());
		return dir;
	}

	/** starts the window as IxlaNix_2 does, answering a level dialog with the button named */
	public static Play start(String level, String... cfg) throws Exception
	{
		File dir = newDir(cfg);
		MainWin[] win = new MainWin[1];
		SwingUtilities.invokeAndWait(() -> win[0] = new MainWin());
		// Showing is queued rather than awaited, because a modal level dialog would hold up this
		// thread.
		SwingUtilities.invokeLater(() -> win[0].show());
		if (level != null)
		{
			Dialog dialog = dialog("Wiz Solitaire");
			edt(() -> ((AbstractButton) find(dialog, AbstractButton.class, level)).doClick());
			edt(() -> ((AbstractButton) find(dialog, AbstractButton.class, "Ok")).doClick());
		}
		Play play = new Play(win[0], dir);
		// Waits up to 200 x 50 ms = 10 s for the table to lay out its cells.
		for (int i = 0; i < 200 && play.table.GetCellCount() == 0; i++)
			sleep(50);
		// Lets events already queued finish before the test goes on.
		edt(() -> {});
		return play;
	}

	public static Play start(int gameType) throws Exception
	{
		return start(null, "main.GameType=" + gameType);
	}

	public void close() throws Exception
	{
		edt(() -> win.dispose());
	}

	/** runs on the event thread and waits */
	public static void edt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	/** runs on the event thread without waiting for it, for what opens a modal dialog */
	public static void later(Runnable r) throws Exception
	{
		SwingUtilities.invokeLater(r);
		// Returns once the queued work has run, or when a modal dialog it opened processes events.
		edt(() -> {});
	}

	public static void sleep(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
		}
	}

	/** waits for a visible dialog whose title holds text */
	public static Dialog dialog(String title)
	{
		// Polls for up to 200 x 50 ms = 10 s, then fails the test.
		for (int i = 0; i < 200; i++)
		{
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && ((Dialog) w).getTitle().contains(title))
					return (Dialog) w;
			sleep(50);
		}
		fail("no dialog " + title);
		return null;
	}

	/** the first component of the class whose text, if given, is text */
	public static Component find(Container c, Class<?> type, String text)
	{
		// A JMenu's items sit in its popup, so they come from getMenuComponents.
		for (Component child : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents())
		{
			if (type.isInstance(child) && (text == null || text.equals(text(child))))
				return child;
			if (child instanceof Container)
			{
				Component found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static String text(Component c)
	{
		return c instanceof AbstractButton ? ((AbstractButton) c).getText()
		     : c instanceof JLabel ? ((JLabel) c).getText() : null;
	}

	/** the menu item at the end of the path of menu names */
	public JMenuItem item(String... path)
	{
		Container menu = win.getJMenuBar();
		for (String name : path)
			menu = (Container) find(menu, JMenuItem.class, name);
		assertNotNull(path[path.length - 1], menu);
		return (JMenuItem) menu;
	}

	public void menu(String... path) throws Exception
	{
		JMenuItem item = item(path);
		later(() -> item.doClick());
	}

	/** the text of the status bar's label that starts so */
	public String status(String start)
	{
		List<Component> all = new ArrayList<>();
		all.add(win.getContentPane());
		// Breadth-first: components are added to the list while it is walked.
		for (int i = 0; i < all.size(); i++)
		{
			if (all.get(i) instanceof Container)
				for (Component c : ((Container) all.get(i)).getComponents())
					all.add(c);
			if (all.get(i) instanceof JLabel && ((JLabel) all.get(i)).getText() != null
			    && ((JLabel) all.get(i)).getText().trim().startsWith(start))
				return ((JLabel) all.get(i)).getText().trim();
		}
		return null;
	}

	public TableCell cell(int n)
	{
		return table.GetCell(n);
	}

	/** the number of the cell that holds the card */
	public int at(CardWrapper w)
	{
		for (int c = 0; c < table.GetCellCount(); c++)
			if (cell(c).CardIndex(w) >= 0)
				return c;
		return -1;
	}

	/** a wrapper of the card with this value and suit */
	public CardWrapper card(int value, int suit)
	{
		// Searches from the last cell down to the first.
		for (int c = table.GetCellCount(); --c >= 0;)
			for (int i = 0; i < cell(c).GetCardsCount(); i++)
			{
				CardWrapper w = cell(c).GetWrapper(i);
				if (w.GetCard().GetValue() == value && w.GetCard().GetSuit() == suit)
					return w;
			}
		fail("no card " + value + "/" + suit);
		return null;
	}

	/** puts the card face up on top of a cell, as the test's own arrangement */
	public CardWrapper put(CardWrapper w, int cell) throws Exception
	{
		edt(() -> {
			cell(cell).AddCard(w);
			w.SetFrontUp(true);
		});
		return w;
	}

	public CardWrapper put(int value, int suit, int cell) throws Exception
	{
		return put(card(value, suit), cell);
	}

	/** where the top card of a cell lies, or the cell itself when it is empty */
	public Point place(int n)
	{
		TableCell c = cell(n);
		if (c.GetCardsCount() > 0)
			return c.GetWrapper(-1).getLocation();
		for (int y = 0; y < table.getHeight(); y++)
			for (int x = 0; x < table.getWidth(); x++)
				if (c.PointIn(new Point(x, y)))
					return new Point(x, y);
		fail("cell " + n + " not found");
		return null;
	}

	public void mouse(int id, int x, int y, int clicks) throws Exception
	{
		// the table's paint puts back the cards a refused drag left
		if (id == MouseEvent.MOUSE_PRESSED)
			paint();
		MouseEvent ev = new MouseEvent(table, id, System.currentTimeMillis(), 0, x, y, clicks, false, MouseEvent.BUTTON1);
		later(() -> table.dispatchEvent(ev));
	}

	/** presses a card, drags it onto the top card (or place) of a cell and lets go */
	public void drag(CardWrapper w, int cell) throws Exception
	{
		// Three pixels inside the corners make the press land on the card, not on the card or cell
		// beside it.
		Point from = new Point(w.getX() + 3, w.getY() + 3);
		Point to = place(cell);
		to.translate(3, 3);
		mouse(MouseEvent.MOUSE_PRESSED, from.x, from.y, 1);
		// A midway step, so the table sees a moving drag before the drop.
		mouse(MouseEvent.MOUSE_DRAGGED, (from.x + to.x) / 2, (from.y + to.y) / 2, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, to.x, to.y, 0);
		mouse(MouseEvent.MOUSE_RELEASED, to.x, to.y, 1);
	}

	/** clicks at a point: press, release and click, as a person's click arrives */
	public void click(int x, int y, int clicks) throws Exception
	{
		mouse(MouseEvent.MOUSE_PRESSED, x, y, clicks);
		mouse(MouseEvent.MOUSE_RELEASED, x, y, clicks);
		mouse(MouseEvent.MOUSE_CLICKED, x, y, clicks);
	}

	public void click(CardWrapper w) throws Exception
	{
		click(w.getX() + 3, w.getY() + 3, 1);
	}

	public void doubleClick(CardWrapper w) throws Exception
	{
		click(w);
		// A click with count 1, then one with count 2, as a real double-click arrives.
		click(w.getX() + 3, w.getY() + 3, 2);
	}

	public void clickCell(int cell) throws Exception
	{
		Point p = place(cell);
		click(p.x + 3, p.y + 3, 1);
	}

	/** the table as it paints itself */
	public BufferedImage paint() throws Exception
	{
		BufferedImage img = new BufferedImage(table.getWidth(), table.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> table.paint(img.getGraphics()));
		return img;
	}

	/** every cell's cards, with their flags */
	public String snapshot()
	{
		StringBuilder s = new StringBuilder();
		for (int c = 0; c < table.GetCellCount(); c++)
		{
			for (int i = 0; i < cell(c).GetCardsCount(); i++)
				s.append(System.identityHashCode(cell(c).GetWrapper(i))).append(':')
				 .append(cell(c).GetWrapper(i).GetFlags() & CardWrapper.CF_KEEP_DURING_UNDO).append(' ');
			s.append('\n');
		}
		return s.toString();
	}
}
