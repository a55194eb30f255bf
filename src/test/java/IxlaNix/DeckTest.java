/*
 * Checks that decks load into the cards the game uses. The shipped deck must hold 52 distinct
 * cards. Generated PC-REKO decks of 16 and 8 bits must yield the right value, suit and colour for
 * every image. A deck picked from the Recent decks menu must change only the pictures on the
 * table, and a deck that cannot be read must bring up an error dialog.
 */
package IxlaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JOptionPane;

import org.junit.Test;

/**
 * The shipped deck, PC-REKO decks, and the cards the table draws with them.
 */
public class DeckTest
{
	/**
	 * Every image of a generated deck is W by H pixels.
	 */
	private static final int W = 3, H = 2;

	/** each card of a test deck has its own 5-5-5 colour: the back 0, then the cards, then the placeholders */
	private static int colour(int n)
	{
		// For n from 0 to 56 the product is at most 16408, so it fits in 15 bits and no two images
		// share a colour.
		return n * 293;
	}

	/** the colour as the table draws it */
	private static int rgb(int n)
	{
		// Passing the value through a 5-5-5 image gives the same RGB integer the drawn card
		// yields, so the two can be compared directly.
		BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_USHORT_555_RGB);
		img.getRaster().setDataElements(0, 0, new short[] {(short) colour(n)});
		return img.getRGB(0, 0);
	}

	private static void short2(DataOutputStream out, int n) throws Exception
	{
		// Writes the low byte and then the high byte, a little-endian 16-bit value.
		out.write(n);
		out.write(n >> 8);
	}

	/** writes a PC-REKO deck of back, 52 cards and 4 placeholders, W x H pixels each */
	static File reko(File dir, int depth) throws Exception
	{
		File file = new File(dir, "test" + depth + ".rkp");
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		out.writeBytes("PCREKO");
		out.write(depth == 8 ? 'D' : 0);
		out.write(depth == 8 ? 0x20 : 0);
		out.writeInt(0);
		out.writeInt(0);
		short2(out, W);
		short2(out, H);
		out.write(depth);
		out.write(56);
		// 57 images follow: 0 is the back, 1 to 52 are the cards, and 53 to 56 are the
		// placeholders. Each starts with its width and height less one.
		for (int n = 0; n < 57; n++)
		{
			short2(out, W - 1);
			short2(out, H - 1);
			// An 8-bit image carries a 256-entry palette in which only entry n holds colour(n) and
			// the others hold 0x7FFF, so a wrong lookup shows the wrong colour.
			for (int i = 0; depth == 8 && i < 256; i++)
				short2(out, i == n ? colour(n) : 0x7FFF);
			// 8-bit pixels hold palette index n and 16-bit pixels hold the colour itself, so with
			// either depth every pixel of image n has colour(n).
			for (int i = 0; i < W * H; i++)
				if (depth == 8)
					out.write(n);
				else
					short2(out, colour(n));
		}
		out.close();
		return file;
	}

	private static int drawn(Card card) throws Exception
	{
		BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
		card.PaintTo(img.getGraphics(), 0, 0);
		return img.getRGB(W - 1, H - 1);
	}

	/** the value and suit of every card on the table */
	private static String cards(Play p)
	{
		StringBuilder s = new StringBuilder();
		for (int c = 0; c < p.table.GetCellCount(); c++)
			for (int i = 0; i < p.cell(c).GetCardsCount(); i++)
			{
				Card card = p.cell(c).GetWrapper(i).GetCard();
				s.append(card.GetValue()).append('/').append(card.GetSuit()).append(' ');
			}
		return s.toString();
	}

	@Test
	public void shippedDeckHoldsFiftyTwoCards() throws Exception
	{
		Deck deck = new Deck();
		deck.Load(new File(Play.ROOT, "Decks/DragonWorks.deck").getPath());
		Set<Integer> cards = new HashSet<>();
		for (int i = 0; i < 52; i++)
		{
			Card card = deck.GetCard(i);
			assertTrue(card.GetValue() >= 1 && card.GetValue() <= 13 && card.GetSuit() >= 0 && card.GetSuit() <= 3);
			// value*4+suit gives each card its own key, from 4 for value 1 suit 0 to 55 for value
			// 13 suit 3, so 52 keys means no card repeats.
			cards.add(card.GetValue() * 4 + card.GetSuit());
		}
		assertEquals(52, cards.size());
	}

	@Test
	public void rekoDecksOfBothDepths() throws Exception
	{
		File dir = Play.newDir();
		for (int depth : new int[] {16, 8})
		{
			Deck deck = new Deck();
			deck.Load(reko(dir, depth).getPath());
			deck.Resize(W, H);
			assertEquals(rgb(0), drawn(deck.GetBack()));
			for (int i = 0; i < 52; i++)
			{
				// Card i is image i+1. For example, i = 5 is value 2, suit 1, drawn in colour(6).
				assertEquals(i / 4 + 1, deck.GetCard(i).GetValue());
				assertEquals(i % 4, deck.GetCard(i).GetSuit());
				assertEquals(rgb(i + 1), drawn(deck.GetCard(i)));
			}
			for (int i = 0; i < 4; i++)
				assertEquals(rgb(53 + i), drawn(deck.GetPlaceholder(i)));
		}
	}

	@Test
	public void cardsAreDrawnAtTheDeckOwnSize() throws Exception
	{
		Play p = Play.start(null, "main.CardSize=7");
		Point at = p.cell(0).GetWrapper(0).getLocation();
		assertEquals(0xFFFFFFFF, p.paint().getRGB(at.x + 150, at.y + 40));
		p.close();
	}

	@Test
	public void recentDeckIsOpenedAndDrawn() throws Exception
	{
		File dir = Play.newDir();
		String path = reko(dir, 16).getPath();
		String missing = new File(dir, "missing.rkp").getPath();
		Play p = Play.start(null, "main.RecentDeck0=" + path, "main.RecentDeck1=" + missing);
		String dealt = cards(p);
		p.menu("Options", "Recent decks", path);
		// only the pictures change: the deal stays as it was
		assertEquals(dealt, cards(p));
		CardWrapper w = p.cell(0).GetWrapper(0);
		Card card = w.GetCard();
		// Reverses the numbering used by reko: value 1 suit 2 maps to image 3.
		int n = (card.GetValue() - 1) * 4 + card.GetSuit() + 1;
		assertEquals(rgb(n), p.paint().getRGB(w.getX() + 40, w.getY() + 60));

		// a deck that cannot be read
		p.menu("Options", "Recent decks", missing);
		JOptionPane pane = (JOptionPane) Play.find(Play.dialog("Error"), JOptionPane.class, null);
		assertTrue(pane.getMessage().toString().startsWith("Unable to load"));
		// The error dialog is modal, so OK is pressed without waiting on the event thread.
		Play.later(() -> pane.setValue(JOptionPane.OK_OPTION));
		assertEquals(missing, ((JMenu) p.item("Options", "Recent decks")).getItem(0).getText());
		p.close();
	}
}
