package IxlaNix.Games;

import IxlaNix.Card;
import IxlaNix.CardGame;
import IxlaNix.CardWrapper;
import IxlaNix.Deck;
import IxlaNix.GameTable;
import IxlaNix.Settings;
import IxlaNix.TableCell;
import IxlaNix.UndoStep;

import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Cells 0-9 are columns, 10 the stock and 11 the completed sets. 104 cards in all make 8 sets of
 * 13.
 */
public class Spider extends CardGame
{
	public static final int SPIDER_EASY = 0;
	public static final int SPIDER_MEDIUM = 1;
	public static final int SPIDER_HARD = 2;
	private int level = 0;
	private int completedSets;

	public Spider(Deck deck, GameTable table, int cardWidth, int cardHeight)
	{
		super("Spider", deck, table, cardWidth, cardHeight);
	}
	
	// load application settings
	public void LoadSettings(Settings settings, String gameName)
	{
		super.LoadSettings(settings, gameName);
		
		// The level is stored under gameName + ".Level", and the current level is the default when
		// it is missing.
		level = settings.getInt(gameName + ".Level", level);
	}
	
	public void SaveSettings(Settings settings, String gameName)
	{
		super.SaveSettings(settings, gameName);
		
		settings.setInt(gameName + ".Level", level);
	}
	
	public void Start()
	{
		SpiderLevelWin diag =
			new SpiderLevelWin((JFrame)Table.getTopLevelAncestor(), true);
		
		diag.SetLevel(level);
		diag.setVisible(true);
		// The level is read back from the dialog before super.Start() runs.
		level = diag.GetLevel();
		
		super.Start();
	}

	// create the cells that will hold the card piles used by the game
	protected void SetupCells()
	{
		int i;
		
		for(i = 0; i < 12; i++)
			Table.AddCell(new TableCell());
	}
	
	// calculate the coordinates of all card cells in the table
	protected void Layout()
	{
		int i;
		
		// The table is five card heights tall. The stock and completed pile sit 5 px above its
		// bottom edge.
		Table.Resize(12 + (6 + CardWidth) * 10, CardHeight * 5);
		
		// Spacing is scaled from 18 px horizontal and 14 px vertical at card width 88.
		float scale = CardWidth / 88f;
		int card_spacing_x = (int)(18f * scale);
		int card_spacing_y = (int)(14f * scale);
		int my = Table.getSize().height - CardHeight - 5;
		
		for(i = 0; i < 10; i++)
		{
			TableCell cell = Table.GetCell(i);
			cell.SetPos(6 + (6 + CardWidth) * i, 5);
			cell.SetCardSpacing(0, card_spacing_y);
		}
		Table.GetCell(10).SetPos(6, my);
		TableCell cell = Table.GetCell(11);	// completed sets
		cell.SetPos(6 + CardWidth * 3, my);
		cell.SetCardSpacing(card_spacing_x, 0);
	}
	
	// check if this suit is allowed by the current level setup
	private boolean isAllowedSuit(Card card)
	{
		boolean result = false;
		int suit = card.GetSuit();
		
		// A level outside the three constants allows no suit, so no card would pass the filter.
		switch(level)
		{
		case SPIDER_EASY:
			result = (suit == Card.SPADES);
			break;
		case SPIDER_MEDIUM:
			result = (suit == Card.SPADES || suit == Card.HEARTS);
			break;
		case SPIDER_HARD:
			result = true;
			break;
		}
		
		return(result);
	}
	
	// put a card stack on each cell
	protected void PlaceCards()
	{
		int i, n, rows;
		CardWrapper newCard;
		Card card;
		TableCell cell;
		
		// n counts picks down from 52 and wraps back to 52 at zero. After the 60 dealt cards it is
		// 44, the stock size, giving 104 cards. Only the sixth row (i == 5) is face up. Picks of
		// suits that are not allowed are discarded.
		for(n = rows = 52, i = 0; i < 6; i++)
		{
			for(int j = 0; j < 10; j++)
			{
				do
					card = MyDeck.Pick();
				while(!isAllowedSuit(card));
				cell = Table.GetCell(j);
				newCard = Table.WrapCard(card);
				cell.AddCard(newCard);
				newCard.SetFrontUp(i == 5);
				if(--n <= 0)
					n = rows;
			}
		}
		
		cell = Table.GetCell(10);	// stock
		while(n-- > 0)
		{
			do
				card = MyDeck.Pick();
			while(!isAllowedSuit(card));
			newCard = Table.WrapCard(card);
			cell.AddCard(newCard);
			newCard.SetFrontUp(false);
		}
		
		completedSets = 0;
	}

	// is it allowed to place a card on a given column
	private boolean canDropOn(Card card, int dstCellI)
	{
		Card dstCard = Table.GetCell(dstCellI).GetCard(-1);
		
		int value = card.GetValue();
		// An empty column takes any card; otherwise the card must be one lower than the top, in
		// any suit, e.g. a 7 on an 8.
		if(dstCard == null || value + 1 == dstCard.GetValue())
			return(true);
			
		return(false);
	}
	
	public void CardClick(CardWrapper wrapper, int srcCellI, int cardI)
	{
		UndoStep undoStep;
		
		// mouse clicked on stock?
		if(srcCellI == 10)
		{
			// check if all cells are !empty
			boolean succeed = true;
			
			// Dealing needs every column to be non-empty.
			for(int i = 0; succeed && i < 10; i++)
				if(Table.GetCell(i).GetCard(0) == null)
					succeed = false;
			
			if(succeed)
			{
				TableCell stock = Table.GetCell(10);
				undoStep = NewMove(true);
				for(int i = 0; i < 10; i++)
				{
					TableCell cell;
					
					wrapper = stock.PopCard();
					cell = Table.GetCell(i);
					// A null from PopCard is skipped, leaving the remaining columns without a new
					// card.
					if(wrapper != null)
					{
						undoStep.AddMove(wrapper, stock);
						wrapper.SetFrontUp(true);
						cell.AddCard(wrapper);
						// Each new card may complete a sequence, so every column is checked.
						removeSequence(cell, undoStep);
					}
				}
				AddUndo(undoStep);
				Table.repaint();
			}
			else
			{
				Table.StatusMsg("There must be a card in every column to add new cards!");
				Beep();
			}
		}
	}
	
	public void CardMouseDown(CardWrapper wrapper, int srcCellI,
							int cardI, int x, int y)
	{
		TableCell cell = Table.GetCell(srcCellI);
		
		// must be not the stock
		if(srcCellI < 10)
		{
			// all cards below (and including) wrapper must be of the
			// same suit and descending in value for the drag to succeed
			if(wrapper == cell.GetWrapper(-1))
				wrapper.SetMoving(true);
			else
			{
				int i = cell.GetCardsCount(), startI = 0;
				Card card, lastCard = null;
				CardWrapper current;
				boolean success = false;
				
				// start at top of stack
				while(!success && --i >= 0)
				{
					current = cell.GetWrapper(i);
					card = current.GetCard();
					if(!current.GetFrontUp() || (lastCard != null &&
						(card.GetSuit() != lastCard.GetSuit() ||
						 card.GetValue() - 1 != lastCard.GetValue())))
					{
						break;
					}
					
					lastCard = current.GetCard();
					success = (wrapper == current);
					startI = i;
				}
				
				// yes, set cards to moving
				if(success)
					do
						wrapper.SetMoving(true);
					while((wrapper = cell.GetWrapper(++startI)) != null);
			}
		}
	}
	
	public void CardMouseUp(int x, int y)
	{
		int i, area, destI;
		CardWrapper card;
		TableCell cell, src, dst = null;
		Rectangle rect;
		UndoStep undoStep;
		Vector movingCards = new Vector();
		
		GetMovingCards(movingCards);
		if(movingCards.size() > 0)
		{
			rect = new Rectangle();
			GetCardsRect(movingCards, rect);
			// Only columns 0-9 can be drop targets.
			for(destI = area = i = 0; i < 10; i++)
			{
				cell = Table.GetCell(i);
				if(cell != ((CardWrapper)movingCards.get(0)).GetCell())
				{
					int temp = cell.CoverArea(rect);
					if(temp > area)
					{
						dst = cell;
						area = temp;
						destI = i;
					}
				}
			}
			
			if(area > 25)
			{
				card = (CardWrapper)movingCards.get(0);
				src = card.GetCell();
				
				// Only the first moving card is checked against the target's top card.
				if(canDropOn(card.GetCard(), destI))
				{
					undoStep = NewMove();
					for(i = 0; i < movingCards.size(); i++)
					{
						card = (CardWrapper)movingCards.get(i);
						undoStep.AddMove(card);
						dst.AddCard(card);
					}
					
					// The new top card of the source column is turned face up.
					card = src.GetWrapper(-1);	// get last card in src
					if(card != null)
					{
						undoStep.AddCard(card);
						card.SetFrontUp(true);
					}
					
					removeSequence(dst, undoStep);
					AddUndo(undoStep);
				}
			}
		}

		super.CardMouseUp(x, y);
	}

	// remove 13 cards in sequence in a cell from all the way
	// up to the currently most bottom cards
	private void removeSequence(TableCell cell, UndoStep undoStep)
	{
		Card card;
		CardWrapper wrapper;
		TableCell dst;
		// The cell must not be empty; the suit comes from its top card.
		int i, seq = 0, last, suit = cell.GetCard(-1).GetSuit();
		
		// Scan down from the top expecting ace, 2, ... king of that suit. last passes 13 once the
		// king matches, which sets seq.
		for(i = cell.GetCardsCount() - 1, last = 1; seq == 0 && i >= 0; i--)
		{
			card = cell.GetCard(i);
			
			// not same suit?
			if(card.GetSuit() != suit || card.GetValue() != last++)
				break;
			
			if(last > 13)
				seq = 1;
		}
		
		// everything ok
		if(seq != 0)
		{
			dst = Table.GetCell(11); // cell of completed sequences
			undoStep.BeginStep(true);
			
			// move cards home
			i = 0;
			// The top 12 cards (ace to queen) are hidden in the completed pile. The king is moved
			// last and stays visible, so each set shows as a king.
			while(i < 12)
			{
				wrapper = cell.GetWrapper(-1);
				undoStep.AddMove(wrapper, cell);
				wrapper.AddFlags(CardWrapper.CF_INVISIBLE);
				dst.AddCard(wrapper);
				i++;
			}
			
			// add first card on it (a king) for visual termination
			undoStep.AddMove(cell.GetWrapper(-1), cell);
			dst.AddCard(cell.GetWrapper(-1));
			
			// open top card in cell
			wrapper = cell.GetWrapper(-1);
			if(wrapper != null)
			{
				undoStep.AddCard(wrapper);
				wrapper.SetFrontUp(true);
			}
			undoStep.EndStep();
			
			completedSets++;
			// 8 sets hold all 104 cards.
			if(completedSets == 8)
				GameOver(true);
		}
	}
	
	// count the number of completed sets in finish pile
	public void Undo()
	{
		super.Undo();
		// For example, 39 cards in cell 11 means 3 sets.
		completedSets = Table.GetCell(11).GetCardsCount() / 13;
	}
}
