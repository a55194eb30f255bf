/*
 * Each test sets up a position, takes a snapshot string, makes one move and checks its effect. It
 * then chooses Game > Undo move and requires the snapshot to equal the one taken before. Each test
 * assigns the shared field p, and the @After method closes it.
 */
package IxlaNix;

import static IxlaNix.Card.CLUBS;
import static IxlaNix.Card.HEARTS;
import static IxlaNix.Card.SPADES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * Undo move takes the table back to exactly the cards, order and faces before.
 */
public class UndoTest
{
	private Play p;

	@After
	public void close() throws Exception
	{
		p.close();
	}

	private void undo(String before) throws Exception
	{
		p.menu("Game", "Undo move");
		assertEquals(before, p.snapshot());
	}

	@Test
	public void klondikeThreeCardDeal() throws Exception
	{
		p = Play.start(0);
		String before = p.snapshot();
		// Clicking the stock in cell 7 deals three cards onto cell 8.
		p.clickCell(7);
		assertEquals(3, p.cell(8).GetCardsCount());
		undo(before);
	}

	@Test
	public void klondikeRunWithTheCardBeneathTurned() throws Exception
	{
		p = Play.start(0);
		CardWrapper nine = p.card(9, HEARTS), eight = p.card(8, SPADES), seven = p.card(7, HEARTS);
		CardWrapper d = null;
		// Takes the first stock card that is not one of the three run cards, so moving it cannot
		// disturb them.
		for (int i = 0; d == null || d == nine || d == eight || d == seven; i++)
			d = p.cell(7).GetWrapper(i);
		CardWrapper down = d;
		// Moves column 0's single card into the stock and puts d there face down. Dragging the run
		// off d must then turn it face up, and undo must turn it back.
		Play.edt(() -> {
			p.cell(7).AddCard(p.cell(0).GetWrapper(0), false);
			p.cell(0).AddCard(down);
			down.SetFrontUp(false);
		});
		// The nine goes to column 5, and the eight and seven go onto the face-down card in column
		// 0, so dragging the eight carries the seven along.
		p.put(nine, 5);
		p.put(eight, 0);
		p.put(seven, 0);
		String before = p.snapshot();
		p.drag(eight, 5);
		assertEquals(5, p.at(seven));
		assertTrue(down.GetFrontUp());
		undo(before);
	}

	@Test
	public void freeCellMoveWithAutomaticMoves() throws Exception
	{
		p = Play.start(1);
		CardWrapper ace = p.put(1, HEARTS, 8);
		CardWrapper top = p.put(9, CLUBS, 8);
		String before = p.snapshot();
		// Dropping the nine on cell 0 uncovers the ace, and the automatic moves then send it to
		// one of cells 4 to 7.
		p.drag(top, 0);
		assertEquals(0, p.at(top));
		assertTrue(p.at(ace) >= 4 && p.at(ace) <= 7);
		int home = 0;
		for (int c = 4; c <= 7; c++)
			home += p.cell(c).GetCardsCount();
		// Cards in cells 4 to 7 count as moved, so the status shows 52 minus their total. After
		// undo it is back to 52.
		assertEquals("Cards to move: " + (52 - home), p.status("Cards to move"));
		undo(before);
		assertEquals("Cards to move: 52", p.status("Cards to move"));
	}

	@Test
	public void pyramidRecycle() throws Exception
	{
		p = Play.start(4);
		// Empties cell 28 into cell 29 face up, so the click below hits an empty cell 28 and must
		// refill it with 24 cards.
		Play.edt(() -> {
			while (p.cell(28).GetCardsCount() > 0)
			{
				CardWrapper w = p.cell(28).GetWrapper(-1);
				p.cell(29).AddCard(w);
				w.SetFrontUp(true);
			}
		});
		String before = p.snapshot();
		p.clickCell(28);
		assertEquals(24, p.cell(28).GetCardsCount());
		assertTrue(p.cell(28).GetWrapper(-1).GetFrontUp());
		undo(before);
	}
}
