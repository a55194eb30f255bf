package IxlaNix.Games;

import IxlaNix.Card;
import IxlaNix.CardGame;
import IxlaNix.CardWrapper;
import IxlaNix.Deck;
import IxlaNix.GameTable;
import IxlaNix.TableCell;
import IxlaNix.UndoStep;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * Cells 0-3 are free cells, 4-7 foundations and 8-17 the ten columns. cardsToMove counts cards not
 * yet on a foundation.
 */
public class Seahaven extends CardGame
{
	private int	cardsToMove;
	
	public Seahaven(Deck deck, GameTable table, int cardWidth, int cardHeight)
	{
		super("Seahaven", deck, table, cardWidth, cardHeight);
	}

	// create the cells that will hold the card piles used by the game
	protected void SetupCells()
	{
		int i;
		TableCell cell;
		
		for(i = 0; i < 4; i++)
			Table.AddCell(new TableCell());
		for(i = 0; i < 4; i++)
		{
			cell = new TableCell();
			cell.SetBackground(MyDeck.GetPlaceholder(i));
			Table.AddCell(cell);
		}
		for(i = 0; i < 10; i++)
			Table.AddCell(new TableCell());
	}
	
	// calculate the coordinates of all card cells in the table
	protected void Layout()
	{
		// Spacing is scaled from 23 px at card width 88; for example, width 66 gives 17.
		int card_spacing = (int)(23f * (CardWidth / 88f));
		int my = CardHeight + 15;
		
		Table.Resize(12 + (6 + CardWidth) * 10,
					 15 + (CardHeight << 1) + 15 * card_spacing);
		
		int i, orig = 6;
		
		for(i = 0; i < 4; i++)
			Table.GetCell(i).SetPos(orig + i * (CardWidth + 1), 5);
		// The foundations are right-aligned: four slots of CardWidth+1 ending 6 px from the right
		// edge.
		orig = Table.getSize().width - 6 - ((CardWidth + 1) << 2);
		for(i = 0; i < 4; i++)
			Table.GetCell(4 + i).SetPos(orig + i * (CardWidth + 1), 5);
		for(i = 0; i < 10; i++)
		{
			TableCell cell = Table.GetCell(8 + i);
			cell.SetPos(6 + i * (6 + CardWidth), my);
			cell.SetCardSpacing(0, card_spacing);
		}
	}
	
	// put a card stack on each cell
	protected void PlaceCards()
	{
		int i;
		CardWrapper newCard;
		TableCell cell;

		// 50 cards are dealt round-robin, five per column. The last two go to free cells 0 and 1.
		for(i = 0; i < 50; i++)
		{
			cell = Table.GetCell(8 + i % 10);
			newCard = Table.WrapCard(MyDeck.Pick());
			cell.AddCard(newCard);
			newCard.SetFrontUp(true);
		}
		
		cell = Table.GetCell(0);
		newCard = Table.WrapCard(MyDeck.Pick());
		cell.AddCard(newCard);
		newCard.SetFrontUp(true);
		cell = Table.GetCell(1);
		newCard = Table.WrapCard(MyDeck.Pick());
		cell.AddCard(newCard);
		newCard.SetFrontUp(true);

		cardsToMove = 52;
	}
	
	// how many cards can be moved to given cell
	// return zero if moving is not possible
	private int canPlaceOn(TableCell src, int dstCellI)
	{
		// The result is only ever 0 or 1. Free cells accept a card only when empty. Foundations
		// take an ace when empty, else the next higher card of the same suit. Columns take any
		// card when empty, else the next lower card of the same suit. For foundation and column
		// targets src must hold a card.
		int result = 0;
		Card card, card2;
		TableCell dst = Table.GetCell(dstCellI);
		
		if(dstCellI <= 3)
		{
			if(dst.GetWrapper(0) == null)
				result = 1;
		}
		else if(dstCellI >= 4 && dstCellI <= 7)
		{
			card = src.GetCard(-1);
			card2 = dst.GetCard(-1);
			if((card2 == null && card.GetValue() == 1) ||
				(card2 != null && card.GetSuit() == card2.GetSuit() &&
				  card.GetValue() == card2.GetValue() + 1))
			{
				result = 1;
			}
		}
		else
		{
			card = src.GetCard(-1);
			card2 = dst.GetCard(-1);
			if(card2 == null || (card.GetSuit() == card2.GetSuit() &&
				card.GetValue() == card2.GetValue() - 1))
			{
				result = 1;
			}
		}
		
		return(result);
	}
	
	private void moveCards(TableCell src, int dstCellI, UndoStep undoStep)
	{
		int count;
		TableCell dst = Table.GetCell(dstCellI);
		
		if((count = canPlaceOn(src, dstCellI)) > 0)
		{
			// move as many cards as possible to the target cell
			int srcCount = src.GetCardsCount();
			int i, startI = srcCount - count;
			CardWrapper card;
			
			// move cards to target
			for(i = startI; i < srcCount; i++)
			{
				// Always read index startI: each AddCard takes the card off src, so the next card
				// moves into that slot.
				card = src.GetWrapper(startI);
				
				// a card was moved to the top line
				if(dstCellI >= 4 && dstCellI <= 7)
					cardsToMove--;

				undoStep.AddMove(card, src);
				dst.AddCard(card);
			}
			
			// make another attempt to move cards to top line
			CleanUp(undoStep);
		}
		else if(dst != src)
			Beep();
	}
	
	public void CardDblClick(CardWrapper wrapper, int srcCellI, int cardI)
	{
		UndoStep undoStep = NewMove();
		
		// A double-click moves only a column's top card, to the first empty free cell. CleanUp
		// runs even when nothing moved.
		if(srcCellI >= 8)
		{
			TableCell src = Table.GetCell(srcCellI);
			wrapper = src.GetWrapper(-1); // get the last card in the cell
			boolean moved = false;
			
			// try to move it to the top space
			for(int i = 0; !moved && i <= 3; i++)
			{
				if(canPlaceOn(src, i) > 0)
				{
					undoStep.AddMove(wrapper, src);
					Table.GetCell(i).AddCard(wrapper);
					moved = true;
				}
			}
			
			if(!moved)
				Beep();
		}
		   
		CleanUp(undoStep);
		AddUndo(undoStep);
		Table.StatusMsg("");
		Table.repaint();
	}
	
	public void CardMouseDown(CardWrapper wrapper, int srcCellI, int cardI,
							int x, int y)
	{
		// Only the top card of a free cell or a column can be dragged; foundation cards (4-7)
		// never can.
		if((srcCellI < 4 || srcCellI >= 8))
		{
			TableCell src = Table.GetCell(srcCellI);
			
			if(wrapper == src.GetWrapper(-1))
				wrapper.SetMoving(true);
		}
	}
	
	public void CardMouseUp(int x, int y)
	{
		int i, area, destI;
		CardWrapper card;
		TableCell cell, dst;
		Rectangle rect;
		UndoStep undoStep;
		Vector movingCards = new Vector();
		
		GetMovingCards(movingCards);
		if(movingCards.size() > 0)
		{
			rect = new Rectangle();
			GetCardsRect(movingCards, rect);
			// The target is the cell, other than the source, that the dragged rectangle overlaps
			// most. The overlap must exceed 25 to count.
			for(destI = area = i = 0; i < 18; i++)
			{
				cell = Table.GetCell(i);
				if(cell != ((CardWrapper)movingCards.get(0)).GetCell())
				{
					int temp = cell.CoverArea(rect);
					if(temp > area)
					{
						area = temp;
						destI = i;
					}
				}
			}
			
			if(area > 25)
			{
				undoStep = NewMove();
				card = (CardWrapper)movingCards.get(0);
				cell = card.GetCell();
				moveCards(cell, destI, undoStep);
				AddUndo(undoStep);
			}
		}

		super.CardMouseUp(x, y);

		checkWin();
	}
	
	// try to move all cards possible to the top space
	public void CleanUp(UndoStep undoStep)
	{
		boolean moves;
		int value, i, j;
		undoStep.BeginStep(true);
		
		do
		{
			moves = false;
			
			// find the lowest top card on the foundation piles
			for(value = 13, moves = false, i = 4; value != 0 && i <= 7; i++)
			{
				Card card = Table.GetCell(i).GetCard(-1);
				if(card == null)
					value = 0; // foundation pile is empty... abort search
				else if(card.GetValue() < value)
					value = card.GetValue();
			}
			
			// calculate the maximum combi value to auto-move to top pile
			value += 2;
			
			// move all free cell and column top cards that are not above the max value
			for(i = 0; i < 18; i++)
			{
				// skip top line cells
				if(i >= 4 && i <= 7)
					continue;
				
				CardWrapper card = Table.GetCell(i).GetWrapper(-1);
				
				// The inner loop breaks at the first foundation that accepts, so each card is
				// placed once.
				if(card != null && card.GetCard().GetValue() <= value)
					for(j = 4; j <= 7; j++)
						if(canPlaceOn(card.GetCell(), j) > 0)
						{
							undoStep.AddMove(card);
							Table.GetCell(j).AddCard(card);
							moves = true;
							cardsToMove--;
							break;
						}
			}
			
			Table.StatusMsg("Cards to move: " + cardsToMove);
		}
		while(moves);
		
		undoStep.EndStep();
	}
	
	// check if the game is won (all top line cards >= 13)
	private void checkWin()
	{
		int pos;
		
		// The game is won when all four foundations show a king. The break leaves pos at 7 or
		// below.
		for(pos = 4; pos <= 7; pos++)
		{
			Card card = Table.GetCell(pos).GetCard(-1);
			
			// empty cell or card < king?
			if(card == null || card.GetValue() < 13)
				break;
		}
		
		if(pos > 7)
			GameOver(true);
	}
	
	public void Undo()
	{
		super.Undo();
		// The count is rebuilt from foundation sizes, since one undo can reverse several automatic
		// moves.
		cardsToMove = 52;
		for(int i = 4; i <= 7; i++)
			cardsToMove -= Table.GetCell(i).GetCardsCount();
		Table.StatusMsg("Cards to move: " + cardsToMove);
	}
}
