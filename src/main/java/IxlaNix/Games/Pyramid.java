package IxlaNix.Games;

import IxlaNix.Card;
import IxlaNix.CardGame;
import IxlaNix.CardWrapper;
import IxlaNix.Deck;
import IxlaNix.GameTable;
import IxlaNix.TableCell;
import IxlaNix.UndoStep;

/**
 * Cells 0-27 hold the pyramid rows from top to bottom, with row k having k+1 cells. Cell 28 is the
 * stock, 29 the waste and 30 the pile of removed cards.
 */
public class Pyramid extends CardGame
{
	private int cardsRemoved;
	private CardWrapper selectedCard = null;
	
	public Pyramid(Deck deck, GameTable table, int cardWidth, int cardHeight)
	{
		super("Pyramid", deck, table, cardWidth, cardHeight);
	}
	
	// create the cells that will hold the card piles used by the game
	protected void SetupCells()
	{
		int i;
		TableCell cell;
		
		for(i = 0; i < 28; i++)
		{
			cell = new TableCell();
			cell.Reset(2);
			Table.AddCell(cell);
		}
		
		Table.AddCell(new TableCell());		// stock cell
		Table.AddCell(new TableCell());		// waste cell
		
		cell = new TableCell();				// for removed cards
		cell.Reset(0);
		Table.AddCell(cell);
	}
	
	// calculate the coordinates of all card cells in the table
	protected void Layout()
	{
		int n = 0;

		// Each of the seven rows overlaps the one above by a third of a card height plus 4 pixels.
		// Rows 1, 3 and 5 are shifted half a card, so each card sits between the two cards below
		// it.
		Table.Resize( 12 + (6 + CardWidth) * 7,
					 10 + (4 + CardHeight / 3) * 6 + CardHeight);
		Table.GetCell(n++).SetPos((6 + CardWidth) * 3 + 6, 5);
		for(int i = 2; i < 4; i++)
			Table.GetCell(n++).SetPos(6 + CardWidth / 2 + i * (6 + CardWidth),
									 5 + (4 + CardHeight / 3) * 1);
		for(int i = 2; i < 5; i++)
			Table.GetCell(n++).SetPos(6 + i * (6  + CardWidth),
									 5 + (4 + CardHeight / 3) * 2);
		for(int i = 1; i < 5; i++)
			Table.GetCell(n++).SetPos(6 + CardWidth / 2 + i * (6 + CardWidth),
									 5 + (4 + CardHeight / 3) * 3);
		for(int i = 1; i < 6; i++)
			Table.GetCell(n++).SetPos(6 + i * (6  + CardWidth),
									 5 + (4 + CardHeight / 3) * 4);
		for(int i = 0; i < 6; i++)
			Table.GetCell(n++).SetPos(6 + CardWidth / 2 + i * (6 + CardWidth),
									 5 + (4 + CardHeight / 3) * 5);
		for(int i = 0; i < 7; i++)
			Table.GetCell(n++).SetPos(6 + i * (6  + CardWidth),
									 5 + (4 + CardHeight / 3) * 6);

		Table.GetCell(28).SetPos(6, 5);					// stock
		Table.GetCell(29).SetPos((6 + CardWidth) * 6 + 6, 5);		// waste
		Table.GetCell(30).SetPos(0, 0);
	}

	// put a card stack on each cell
	protected void PlaceCards()
	{
		int i, n;
		CardWrapper newCard;
		TableCell cell;
		Card card;
		
		// setup the main pyramid
		for(i = 0; i < 28; i++)
		{
			card = MyDeck.Pick();
			cell = Table.GetCell(i);
			newCard = Table.WrapCard(card);
			cell.AddCard(newCard);
			newCard.SetFrontUp(true);
		}
		
		// setup the stock
		cell = Table.GetCell(28);		// stock
		// The 24 stock cards plus the 28 pyramid cards use all 52 cards.
		for(n = 3 * 8; n > 0; n--)
		{
			card = MyDeck.Pick();
			newCard = Table.WrapCard(card);
			cell.AddCard(newCard);
			newCard.SetFrontUp(false);
		}
		
		// open the top card of the stock
		cell.GetWrapper(-1).SetFrontUp(true);
		
		// initialize the card counter
		cardsRemoved = 0;
		selectedCard = null;
		Table.StatusMsg("Cards removed: 0");
	}
	
	public void CardDblClick(CardWrapper wrapper, int srcCellI, int cardI)
	{
		TableCell cell;
		CardWrapper newCard;
		UndoStep undoStep;

		// turn next card
		if(srcCellI == 28)		// stock
		{
			cell = Table.GetCell(srcCellI);
			newCard = cell.GetWrapper(-1);
			if(newCard != null)
			{
				undoStep = NewMove();
				
				// Selection is dropped first because the selected card may be the stock top that
				// is about to move.
				ClearFlagsAll(CardWrapper.CF_SELECTED);
				undoStep.AddMove(newCard, cell);
				Table.GetCell(29).AddCard(newCard);
				
				selectedCard = null;
				newCard = cell.GetWrapper(-1);
				if(newCard != null)
				{
					undoStep.AddCard(newCard);
					newCard.SetFrontUp(true);
				}
				
				AddUndo(undoStep);
			}
		}
	}
	
	public void CardClick(CardWrapper wrapper, int srcCellI, int cardI)
	{
		// An undo step is opened for every click and passed to AddUndo even when nothing moved.
		UndoStep undoStep = NewMove();

		// no card clicked?
		if(wrapper == null)
		{
			// user clicked on the stock?
			if(srcCellI == 28)
				recycleWaste(undoStep);
		}
		else
		{
			if(wrapper.HasFlags(CardWrapper.CF_SELECTED))
			{
				// allready selected... just deselect it
				wrapper.ClearFlags(CardWrapper.CF_SELECTED);
				selectedCard = null;
			}
			else if(selectedCard != null)
				pairCards(srcCellI, wrapper, undoStep);
			else if(isExposed(srcCellI))
			{
				// is it a king?
				if(wrapper.GetCard().GetValue() == 13)
				{
					// A king (13) goes out alone. The new stock top is turned face up in case the
					// king came from the stock.
					undoStep.AddMove(wrapper);
					Table.GetCell(30).AddCard(wrapper);
					
					wrapper = Table.GetCell(28).GetWrapper(-1);
					if(wrapper != null)
					{
						undoStep.AddCard(wrapper);
						wrapper.SetFrontUp(true);
					}
					
					cardsRemoved++;
				}
				else
				{
					// no, just select it
					wrapper.AddFlags(CardWrapper.CF_SELECTED);
					selectedCard = wrapper;
				}
			}
			else
				Beep();

			Table.StatusMsg("Cards removed: " + cardsRemoved);
			Table.repaint();
			if(cardsRemoved >= 52)
				GameOver(true);
		}
		
		AddUndo(undoStep);
	}
	
	// test if a given position in the pyramid is exposed
	private boolean isExposed(int pos)
	{
		boolean result = true;
		
		// Positions 21-27 form the bottom row, and anything above 27 (stock, waste) also counts as
		// exposed. This guard also keeps the row search inside the array.
		if(pos < 21) // pos 21 and up are allways exposed
		{
			int i, rows[] = { 0, 1, 3, 6, 10, 15, 21 };
			
			// find out in which row the card is
			for(i = 0; rows[i] <= pos; i++);
			
			// test if the two cards below are free
			i = pos - rows[i - 1] + rows[i];
			result = (Table.GetCell(i).GetWrapper(-1) == null &&
					  Table.GetCell(i + 1).GetWrapper(-1)  == null);
		}
		
		return(result);
	}
	
	// pair two cards (one of them being selected)
	private void pairCards(int srcCellI, CardWrapper wrapper, UndoStep undoStep)
	{
		// Only the newly clicked card is tested for exposure; the selected card was tested when it
		// was selected. Values must add up to 13, e.g. queen 12 + ace 1, so a king never pairs.
		if(isExposed(srcCellI) &&
			selectedCard.GetCard().GetValue() + wrapper.GetCard().GetValue() == 13)
		{
			TableCell cell = Table.GetCell(30);
			
			selectedCard.ClearFlags(CardWrapper.CF_SELECTED);
			
			undoStep.AddMove(selectedCard);
			undoStep.AddMove(wrapper);
			
			cell.AddCard(selectedCard);
			cell.AddCard(wrapper);
			cardsRemoved +=2;
			selectedCard = null;

			// Either card may have come from the stock, so its new top is turned face up.
			wrapper = Table.GetCell(28).GetWrapper(-1);
			if(wrapper != null)
			{
				undoStep.AddCard(wrapper);
				wrapper.SetFrontUp(true);
			}
		}
		else
			Beep();
	}
	
	// recycle waste into stock (turn all cards upside down
	// and move the card stack from the waste to the stock)
	private void recycleWaste(UndoStep undoStep)
	{
		// This only runs when the stock is empty. Taking the waste top first puts it at the stock
		// bottom, so the stock comes back in its original order.
		TableCell src, dst;
		CardWrapper card;
		
		src = Table.GetCell(28);
		if(src.GetWrapper(-1) == null)
		{
			undoStep.BeginStep(true);
			ClearFlagsAll(CardWrapper.CF_SELECTED);
			selectedCard = null;
			dst = Table.GetCell(29);
			
			// The loop ends only because AddCard takes the card off the waste.
			while((card = dst.GetWrapper(-1)) != null)
			{
				undoStep.AddMove(card, dst);
				card.SetFrontUp(false);
				src.AddCard(card);
			}
			
			card = src.GetWrapper(-1);
			if(card != null)
			{
				undoStep.AddCard(card);
				card.SetFrontUp(true);
			}
		}
	}
	
	public void Undo()
	{
		super.Undo();
		if(selectedCard != null)
			selectedCard.ClearFlags(CardWrapper.CF_SELECTED);
		selectedCard = null;
		// The count is rebuilt from the removed pile instead of being decremented, since one undo
		// can put back one or two cards.
		cardsRemoved = Table.GetCell(30).GetCardsCount();
		Table.StatusMsg("Cards removed: " + cardsRemoved);
	}
}
