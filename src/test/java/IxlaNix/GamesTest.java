package IxlaNix;

import static IxlaNix.Card.CLUBS;
import static IxlaNix.Card.DIAMONDS;
import static IxlaNix.Card.HEARTS;
import static IxlaNix.Card.SPADES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/**
 * For each game a move its rules allow, and moves they refuse, made with the mouse on the table.
 */
public class GamesTest
{
	private Play p;

	@After
	public void close() throws Exception
	{
		// Runs after every test, so each test must have set p.
		p.close();
	}

	private void assertIn(int cell, CardWrapper... cards)
	{
		for (CardWrapper w : cards)
			assertEquals(cell, p.at(w));
	}

	/** moves every card of a cell to the bottom of another */
	private void clear(int cell, int to) throws Exception
	{
		// The loop runs on the event thread. Each card goes under the target's cards, so the
		// target's top card stays the same.
		Play.edt(() -> {
			while (p.cell(cell).GetCardsCount() > 0)
				p.cell(to).AddCard(p.cell(cell).GetWrapper(-1), false);
		});
	}

	@Test
	public void klondike() throws Exception
	{
		p = Play.start(0);
		// A red six goes on the black seven, and a nine is refused.
		p.put(7, SPADES, 1);
		CardWrapper six = p.put(6, HEARTS, 2);
		CardWrapper nine = p.put(9, CLUBS, 3);
		p.drag(six, 1);
		assertIn(1, six);
		p.drag(nine, 1);
		assertIn(3, nine);

		// only a king goes to an empty column
		clear(0, 7);
		CardWrapper queen = p.put(12, CLUBS, 4);
		p.drag(queen, 0);
		assertIn(4, queen);
		CardWrapper king = p.put(13, DIAMONDS, 5);
		p.drag(king, 0);
		assertIn(0, king);

		// a double-click sends an ace to a foundation
		CardWrapper ace = p.put(1, CLUBS, 6);
		p.doubleClick(ace);
		// Cell 9 receives the ace.
		assertIn(9, ace);
	}

	@Test
	public void freeCell() throws Exception
	{
		// Cells 0 to 3 are the free cells.
		p = Play.start(1);
		CardWrapper seven = p.put(7, SPADES, 8);
		CardWrapper six = p.put(6, HEARTS, 9);
		p.drag(six, 8);
		assertIn(8, six);
		CardWrapper five = p.put(5, DIAMONDS, 10);
		p.drag(five, 8);
		assertIn(10, five);

		// a double-click puts a card into a free cell
		CardWrapper top = p.put(9, CLUBS, 11);
		p.doubleClick(top);
		assertIn(0, top);

		// with every free cell taken, one card moves at a time
		CardWrapper[] free = {top, p.put(9, DIAMONDS, 1), p.put(10, DIAMONDS, 2), p.put(11, DIAMONDS, 3)};
		p.put(8, HEARTS, 12);
		p.drag(seven, 12);
		assertIn(8, seven, six);
		assertEquals("You can only move 1 cards!", p.status("You"));
		// Moving a card out frees one cell, so two cards may move together.
		p.put(free[3], 13);
		p.drag(seven, 12);
		assertIn(12, seven, six);

		// onto an empty column, as many as the one free cell leaves room for
		clear(8, 14);
		// The eight is the card under the seven, so this drag picks up three cards; only the seven
		// and six land.
		CardWrapper eight = p.cell(12).GetWrapper(p.cell(12).CardIndex(seven) - 1);
		p.drag(eight, 8);
		assertIn(8, seven, six);
		assertIn(12, eight);
	}

	@Test
	public void spider() throws Exception
	{
		p = Play.start("Thinking is tiring (1 suit)", "main.GameType=2");
		// The one-suit game deals only spades into all eleven cells.
		for (int c = 0; c < 11; c++)
			for (int i = 0; i < p.cell(c).GetCardsCount(); i++)
				assertEquals(SPADES, p.cell(c).GetCard(i).GetSuit());
		CardWrapper eight = p.put(8, SPADES, 0);
		CardWrapper seven = p.put(7, SPADES, 1);
		p.drag(seven, 0);
		assertIn(0, seven);
		CardWrapper five = p.put(5, SPADES, 2);
		p.drag(five, 0);
		assertIn(2, five);
		p.put(9, SPADES, 3);
		p.drag(eight, 3);
		assertIn(3, eight, seven);

		// the stock deals a row only when every column holds a card
		clear(4, 5);
		int stock = p.cell(10).GetCardsCount();
		p.clickCell(10);
		assertEquals(stock, p.cell(10).GetCardsCount());
		assertNotNull(p.status("There must be a card in every column"));
		p.put(p.cell(10).GetWrapper(0), 4);
		int column = p.cell(6).GetCardsCount();
		p.clickCell(10);
		// The stock loses 11: one card put into column 4, then one for each of the 10 columns.
		assertEquals(stock - 11, p.cell(10).GetCardsCount());
		assertEquals(column + 1, p.cell(6).GetCardsCount());

		// a finished run, king to ace, goes to the completed pile; undo brings it back
		for (int v = 13; v >= 2; v--)
			p.put(v, SPADES, 6);
		CardWrapper ace = p.put(1, SPADES, 7);
		column = p.cell(6).GetCardsCount();
		String before = p.snapshot();
		p.drag(ace, 6);
		assertEquals(13, p.cell(11).GetCardsCount());
		// The 12 run cards leave column 6; together with the ace that makes the 13 on cell 11.
		assertEquals(column - 12, p.cell(6).GetCardsCount());
		p.menu("Game", "Undo move");
		// snapshot compares wrapper identities and undo-kept flags, so undo must restore the same
		// objects.
		assertEquals(before, p.snapshot());
	}

	@Test
	public void monteCarlo() throws Exception
	{
		p = Play.start(3);
		// two cards of one rank from the stock
		Map<Integer, CardWrapper> seen = new HashMap<>();
		CardWrapper a = null, b = null;
		// seen.put returns the earlier card of the same value, so the loop stops at the first
		// repeated rank in the stock.
		for (int i = 0; b == null; i++)
		{
			CardWrapper w = p.cell(25).GetWrapper(i);
			a = seen.put(w.GetCard().GetValue(), w);
			b = (a != null) ? w : null;
		}
		CardWrapper pa = a, pb = b;
		Play.edt(() -> {
			// The cards of cells 0 and 2 go under the stock so the pair can take their places.
			p.cell(25).AddCard(p.cell(0).GetWrapper(0), false);
			p.cell(25).AddCard(p.cell(2).GetWrapper(0), false);
			p.cell(0).AddCard(pa);
			p.cell(2).AddCard(pb);
			pa.SetFrontUp(true);
			pb.SetFrontUp(true);
		});
		// not neighbours
		p.click(a);
		p.click(b);
		assertIn(0, a);
		assertIn(2, b);
		// diagonal neighbours
		Play.edt(() -> {
			p.cell(2).AddCard(p.cell(6).GetWrapper(0));
			p.cell(6).AddCard(pb);
		});
		p.click(b);
		// Cell 26 receives the removed pair.
		assertIn(26, a, b);

		// the stock closes the gaps and fills the places left, dropping the selection
		CardWrapper second = p.cell(1).GetWrapper(0);
		int stock = p.cell(25).GetCardsCount();
		// Selecting before the stock click shows that the stock click drops the selection.
		p.click(second);
		p.clickCell(25);
		assertSame(second, p.cell(0).GetWrapper(0));
		assertFalse(second.HasFlags(CardWrapper.CF_SELECTED));
		for (int c = 0; c < 25; c++)
			assertEquals(1, p.cell(c).GetCardsCount());
		// The two places left by the removed pair take two stock cards.
		assertEquals(stock - 2, p.cell(25).GetCardsCount());
	}

	@Test
	public void pyramid() throws Exception
	{
		p = Play.start(4);
		// Cells 21 to 23 are emptied into the stock, cell 28.
		clear(21, 28);
		clear(22, 28);
		clear(23, 28);
		// a card still covered is not taken
		CardWrapper covered = p.cell(20).GetWrapper(0);
		p.click(covered);
		assertFalse(covered.HasFlags(CardWrapper.CF_SELECTED));
		CardWrapper six = p.put(6, HEARTS, 21);
		CardWrapper seven = p.put(7, CLUBS, 22);
		CardWrapper king = p.put(13, SPADES, 23);
		p.click(six);
		p.click(seven);
		// A six and a seven make 13 and go to cell 30; a king goes there alone.
		assertIn(30, six, seven);
		p.click(king);
		assertIn(30, king);

		// a double-click on the stock turns its card onto the waste
		CardWrapper top = p.put(5, DIAMONDS, 28);
		p.doubleClick(top);
		assertIn(29, top);
		// The next stock card is turned face up.
		assertTrue(p.cell(28).GetWrapper(-1).GetFrontUp());
	}

	@Test
	public void diplomatHard() throws Exception
	{
		p = Play.start("Hard (only Kings can move to an empty cell)", "main.GameType=5");
		clear(10, 0);
		CardWrapper queen = p.put(12, CLUBS, 11);
		p.drag(queen, 10);
		assertIn(11, queen);
		CardWrapper king = p.put(13, CLUBS, 12);
		p.drag(king, 10);
		assertIn(10, king);
		// An empty column takes only a king. This red queen is accepted on the king.
		CardWrapper red = p.put(12, HEARTS, 13);
		p.drag(red, 10);
		assertIn(10, red);

		// foundations up by suit from the ace
		CardWrapper ace = p.put(1, SPADES, 14);
		p.drag(ace, 2);
		assertIn(2, ace);
		CardWrapper two = p.put(2, HEARTS, 15);
		p.drag(two, 2);
		assertIn(15, two);

		// Clicking the stock, cell 0, deals one card face up to cell 1.
		p.clickCell(0);
		assertEquals(1, p.cell(1).GetCardsCount());
		assertTrue(p.cell(1).GetWrapper(0).GetFrontUp());
	}

	@Test
	public void canfield() throws Exception
	{
		p = Play.start(6);
		// This picks a suit other than that of cell 3's first card.
		int suit = (p.cell(3).GetCard(0).GetSuit() + 1) % 4;
		// a foundation goes on from king to ace
		p.put(13, suit, 4);
		CardWrapper ace = p.put(1, suit, 8);
		p.drag(ace, 4);
		assertIn(4, ace);
		CardWrapper three = p.put(3, suit, 9);
		p.drag(three, 4);
		assertIn(9, three);
		// a run does not go to a foundation
		CardWrapper run = p.put(2, suit, 9);
		// suit ^ 1 gives another suit, so the two cards form a run that is refused.
		p.put(1, suit ^ 1, 9);
		p.drag(run, 4);
		assertIn(9, run);

		// an emptied column is filled from the reserve
		clear(10, 0);
		CardWrapper two = p.put(2, suit, 10);
		CardWrapper reserve = p.cell(2).GetWrapper(-1);
		p.drag(two, 4);
		assertIn(4, two);
		// The reserve's top card went to one of columns 7 to 10.
		assertTrue(p.at(reserve) >= 7);
		for (int c = 7; c <= 10; c++)
			assertTrue(p.cell(c).GetCardsCount() > 0);
		assertTrue(p.cell(2).GetWrapper(-1).GetFrontUp());
	}

	@Test
	public void fortyThieves() throws Exception
	{
		p = Play.start(7);
		// Building down is by suit: the six of spades is accepted and the five of hearts refused.
		p.put(7, SPADES, 0);
		CardWrapper six = p.put(6, SPADES, 1);
		p.drag(six, 0);
		assertIn(0, six);
		CardWrapper five = p.put(5, HEARTS, 2);
		p.drag(five, 0);
		assertIn(2, five);

		// The stock, cell 18, deals one card face up to cell 19.
		p.clickCell(18);
		assertEquals(1, p.cell(19).GetCardsCount());
		assertTrue(p.cell(19).GetWrapper(0).GetFrontUp());
	}

	@Test
	public void josephine() throws Exception
	{
		p = Play.start(8);
		p.put(9, HEARTS, 0);
		CardWrapper eight = p.put(8, HEARTS, 1);
		CardWrapper seven = p.put(7, HEARTS, 1);
		p.drag(eight, 0);
		assertIn(0, eight, seven);

		// a run of mixed suits is not picked up
		p.put(9, CLUBS, 3);
		CardWrapper mixed = p.put(8, CLUBS, 2);
		p.put(7, DIAMONDS, 2);
		p.drag(mixed, 3);
		assertIn(2, mixed);
	}

	@Test
	public void streets() throws Exception
	{
		p = Play.start(9);
		p.put(7, SPADES, 0);
		CardWrapper six = p.put(6, HEARTS, 1);
		p.drag(six, 0);
		assertIn(0, six);
		CardWrapper five = p.put(5, DIAMONDS, 2);
		p.drag(five, 0);
		assertIn(2, five);
	}

	@Test
	public void bakersDozen() throws Exception
	{
		p = Play.start(10);
		// Columns 4 to 16 are dealt with each king first or on a king, so no king covers a lower
		// card.
		for (int c = 4; c <= 16; c++)
			for (int i = 1; i < p.cell(c).GetCardsCount(); i++)
				assertTrue(p.cell(c).GetCard(i).GetValue() != 13 || p.cell(c).GetCard(i - 1).GetValue() == 13);
		p.put(7, HEARTS, 4);
		CardWrapper six = p.put(6, HEARTS, 5);
		p.drag(six, 4);
		assertIn(4, six);
		// A four on a seven is refused.
		CardWrapper four = p.put(4, CLUBS, 6);
		p.drag(four, 4);
		assertIn(6, four);

		// nothing goes to an empty column
		clear(7, 8);
		p.drag(four, 7);
		assertIn(6, four);
	}

	@Test
	public void eagleWing() throws Exception
	{
		p = Play.start(11);
		int suit = (p.cell(3).GetCard(0).GetSuit() + 1) % 4;
		// columns build down by suit, wrapping, three cards at most
		Card first = p.cell(7).GetCard(0);
		CardWrapper[] next = new CardWrapper[3];
		for (int n = 0; n < 3; n++)
		{
			// The value one below, with an ace wrapping to a king: for value 5 and n = 0, 16 % 13
			// + 1 = 4; for value 1, 12 % 13 + 1 = 13.
			next[n] = p.put((first.GetValue() + 11 - n) % 13 + 1, first.GetSuit(), 8);
			p.drag(next[n], 7);
		}
		// The first two are accepted, and the third is refused by the three-card limit.
		assertIn(7, next[0], next[1]);
		assertIn(8, next[2]);

		// a foundation goes on from king to ace
		p.put(13, suit, 4);
		CardWrapper ace = p.put(1, suit, 9);
		p.drag(ace, 4);
		assertIn(4, ace);

		// the waste goes back to the stock twice
		for (int redeal = 0; redeal < 3; redeal++)
		{
			clear(0, 1);
			int waste = p.cell(1).GetCardsCount();
			p.clickCell(0);
			// The first two redeals bring the waste back less one card dealt; the third leaves the
			// stock empty.
			assertEquals(redeal < 2 ? waste - 1 : 0, p.cell(0).GetCardsCount());
		}
	}

	@Test
	public void seahaven() throws Exception
	{
		p = Play.start(12);
		CardWrapper ace = p.put(1, HEARTS, 11);
		p.put(7, SPADES, 8);
		CardWrapper six = p.put(6, SPADES, 9);
		p.drag(six, 8);
		assertIn(8, six);
		// The ace went on its own to a foundation, one of cells 4 to 7.
		assertTrue(p.at(ace) >= 4 && p.at(ace) <= 7);
		CardWrapper five = p.put(5, CLUBS, 10);
		p.drag(five, 8);
		assertIn(10, five);

		// a double-click puts a card into a cell
		CardWrapper top = p.put(9, CLUBS, 12);
		p.doubleClick(top);
		// Cells 0 to 3 hold the cells.
		assertTrue(p.at(top) <= 3);
	}
}
