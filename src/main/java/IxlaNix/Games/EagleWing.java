/*
 * Plays Eagle Wing with one 52-card deck over 15 table cells: 0 is the stock, 1 the waste, 2 the
 * 13-card reserve, 3 to 6 the home piles and 7 to 14 the eight columns. PlaceCards deals the cards
 * and fixes emptyCellValue from the first home card. canPlaceOn then judges each drop, whose
 * target CardMouseUp picks by greatest overlap; after every accepted drop, empty columns are
 * refilled from the reserve and its new top card is turned up. CardClick moves stock cards to the
 * waste and allows two redeals. cardsHome counts the cards on home piles, is rebuilt by Undo, and
 * ends the game at 52.
 */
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

public class EagleWing extends CardGame 
{
                 
    // data
    private int cardsHome; // cards home
    /**
     * Compared with a post-increment in CardClick, so the checks made at 0 and 1 pass and every
     * later one fails.
     */
    private int redealCount; // # redeals
    /**
     * Set once per deal in PlaceCards from the card placed on home cell 3.
     */
    private int emptyCellValue; // value that can be placed on the empty cell
    
    public EagleWing(Deck deck, GameTable table, int cardWidth, int cardHeight)
    {
        super("Eagle Wing", deck, table, cardWidth, cardHeight);
    }

    // create the needed cells
    protected void SetupCells()
    {
        // Cells are indexed 0 to 14 in the order added; Layout, PlaceCards and the move logic all
        // rely on those indices.
        for (int i = 0; i < 15; i++)
            Table.AddCell(new TableCell()); 
    }

    // place cells based on the card size
    protected void Layout() 
    {
        // calculate vertical spacing, for non equal deck artworks
        int vspace = (int)(14 * (CardWidth / 88.0f));
        // With CardWidth 88, vspace is 14 and the width is 24 + 94 * 8 = 776, room for eight card
        // slots in a row.
        Table.Resize(24 + (6 + CardWidth) * 8, 20 + (CardHeight + 4) * 4 + vspace * 2);
        
        // stock
        Table.GetCell(0).SetPos(6, 10 + (CardHeight + 4) * 3 + vspace * 2);
        
        // waste:
        Table.GetCell(1).SetPos(12 + CardWidth, 10 + (CardHeight + 4) * 3 + vspace *2);
        
        // reserve:
        Table.GetCell(2).SetPos(6 + (6 + CardWidth) * 3 + 3 + CardWidth/2, 10 + CardHeight + 8);
        
        // 4 "home" cells - placeholders:
        for (int i = 0; i < 4; i++)
        {
            TableCell home = Table.GetCell(i + 3);
            // Home x is 18 + (i + 2) * 94 for an 88-pixel card, so the four home piles take the
            // middle slots 2 to 5 of the top row.
            home.SetPos(18 + (i+2) * (6 + CardWidth), 5);
            home.SetBackground(MyDeck.GetPlaceholder(i));
        }
        
        for (int i = 0; i < 4; i++)
        {
            TableCell cell = Table.GetCell(i + 7);
            // Left wing: each column sits one slot further right and one card row lower than the
            // one before.
            cell.SetPos(6 + (i * (6 + CardWidth)), 10 + (i * (CardHeight + 4)));
            cell.SetCardSpacing(0, vspace);
        }
        
        for (int i = 0; i < 4; i++)
        {
            TableCell cell = Table.GetCell(i + 7 + 4);
            // Right wing mirrors the left: i = 0 is slot 7 and i = 3 is slot 4, so both wings
            // descend toward the middle.
            cell.SetPos(6 + (7-i) * (6 + CardWidth), 10 + (i * (CardHeight + 4)));
            cell.SetCardSpacing(0, vspace);
        }
    }

    // place initial cards on the board
    protected void PlaceCards()
    {
        Card c;
        CardWrapper wrapper;
        TableCell cell;

        // reserve
        cell = Table.GetCell(2);
        // Thirteen reserve cards; only the last one added (i == 12) is turned face up.
        for (int i = 0; i < 13; i++) 
        {
            c = MyDeck.Pick();
            wrapper = Table.WrapCard(c);
            cell.AddCard(wrapper);
            wrapper.SetFrontUp(i == 12);
        }
        
        // select the value for the empty cell:
        c = MyDeck.Pick();
        wrapper = Table.WrapCard(c);
        // Every home pile must start with this rank; if the card is a 5, each empty home cell
        // accepts only a 5.
        emptyCellValue = c.GetValue();
        cell = Table.GetCell(3);
        cell.AddCard(wrapper);
        wrapper.SetFrontUp(true);

        // columns:
        for (int i = 7; i < 15; i++) 
        {
            c = MyDeck.Pick();
            cell = Table.GetCell(i);
            wrapper = Table.WrapCard(c);
            cell.AddCard(wrapper);
            wrapper.SetFrontUp(true);
        }

        // stock: the remaining cards
        cell = Table.GetCell(0);
        // 51 cards remain after the home card; minus 13 reserve and 8 column cards leaves 30 for
        // the stock, so all 52 are dealt.
        for (int remaining = 51 - 13 - 8; remaining > 0; remaining--) {
            c = MyDeck.Pick();
            wrapper = Table.WrapCard(c);
            cell.AddCard(wrapper);
            wrapper.SetFrontUp(false);
        }

        // new game
        cardsHome = 1; // the first home card has been placed
        redealCount = 0;
    }
    
    /**
     * Returns whether card may go on top of the given cell; cells 0 to 2 always return false.
     */
    private boolean canPlaceOn(Card card, int cellNumber)
    {
        TableCell cell = Table.GetCell(cellNumber);
        Card topCard = cell.GetCard(-1);
        int value = card.GetValue();
        boolean result = false;
        
        if (cellNumber >= 3 && cellNumber <= 6)
        {
            // An empty home accepts any suit of the starting rank.
            result = topCard == null && value == emptyCellValue;
            
            if (result == false && topCard != null && 
                card.GetSuit() == topCard.GetSuit())
            {
                // Home piles climb in suit and wrap: on a King (13) of hearts the next value
                // becomes 1, so the Ace of hearts fits.
                int nextValue = topCard.GetValue() + 1;
                if (nextValue > 13) nextValue = 1;
                result = nextValue == value;
            }
        }
        else if (cellNumber >= 7 && cellNumber <= 15)
        {
            // columns: at most 3 cards, same suit descending (wrapping from Ace to King)
            if (topCard == null) result = true; // any card
            else if ((cell.GetCardsCount() < 3) && 
                     (topCard != null && card.GetSuit() == topCard.GetSuit()))
            {
                // Columns descend in suit and wrap: on an Ace the next value is 13, so a King of
                // the same suit fits.
                int nextValue = topCard.GetValue() - 1;
                if (nextValue <= 0) nextValue = 13;
                result = nextValue == value;
            }
        }
        
        return result;
    }

    // user card click
    public void CardClick(CardWrapper card, int cellNumber, int cardIndex)
    {
        // When the user clicks on the first card in the base cell, refill the
        // stack from the waste (only 2 times):
        if (cellNumber == 0)
        {
            TableCell base = Table.GetCell(0);
            TableCell waste = Table.GetCell(1);
            CardWrapper wrapper = base.PopCard();
            UndoStep undo = NewMove(true);
            
            // The counter only advances when the stock is empty, thanks to short-circuit
            // evaluation; at 0 and 1 the waste is recycled, at 2 it is refused.
            if (wrapper == null && redealCount++ < 2) 
            {
                // Popping the waste top first puts the last-dealt card at the stock bottom, so the
                // next deals come out in their earlier order.
                while ((wrapper = waste.PopCard()) != null) 
                {
                    undo.AddMove(wrapper, waste);
                    wrapper.SetFrontUp(false);
                    base.AddCard(wrapper);
                }
                
                // If the waste was empty as well, wrapper stays null and nothing is dealt.
                wrapper = base.PopCard();
            }
            
            if (wrapper != null) 
            {
                undo.AddMove(wrapper, base);
                wrapper.SetFrontUp(true);
                waste.AddCard(wrapper);
                Table.repaint();
            }
                
            // The step is added even when no card moved.
            AddUndo(undo);
        }
    }

    public void CardMouseDown(CardWrapper wrapper, int cellNumber, int cardIndex,
                              int x, int y)
    {
        TableCell cell = Table.GetCell(cellNumber);

        // Only the top card of the waste, the reserve or a column can be dragged; stock and home
        // cards stay put.
        if ((cellNumber == 1 || cellNumber == 2 || cellNumber >= 7) &&
             wrapper == cell.GetWrapper(-1))
            wrapper.SetMoving(true);
    }

    public void CardMouseUp(int x, int y)
    {
        // The overlap, as returned by CoverArea, must exceed 25 for a drop to count.
        int minCoverArea = 25; // minimum cover area for a valid move
        Vector cardSeq = new Vector();
        GetMovingCards(cardSeq);
        
        TableCell dest = null;
        
        if (cardSeq.size() > 0)
        {
            Rectangle sequenceBounds = new Rectangle();
            int coverArea = 0;
            int destNumber = 0;
            GetCardsRect(cardSeq, sequenceBounds);
            
            CardWrapper card = (CardWrapper)cardSeq.get(0); // first item is head
            
            // find the home cell or column with the most coverage:
            for (int i = 3; i < 15; i++) 
            {
                TableCell cell = Table.GetCell(i);

                // discard current cell
                if (cell == card.GetCell()) continue;

                // determine the cover area
                int ca = cell.CoverArea(sequenceBounds);

                // Strict comparison keeps the lower-numbered cell on a tie; zero overlap leaves
                // dest null, and the threshold rejects it.
                if (ca > coverArea) 
                {
                    coverArea = ca;
                    dest = cell;
                    destNumber = i;
                }
            }
            
            // Only the head card is checked against the rules.
            if (coverArea > minCoverArea && canPlaceOn(card.GetCard(), destNumber))
            {
                UndoStep undo = NewMove();
    
                // Each moved card is recorded in the undo step before it is added to the target.
                for (int j = 0; j < cardSeq.size(); j++) 
                {
                    CardWrapper cw = (CardWrapper)cardSeq.get(j);
                    undo.AddMove(cw);
                    dest.AddCard(cw);
                }
                
                // refill all empty cells from the reserve:
                refillEmptyColumns(undo);
                
                // Lift a new item from the reserve, if there is:
                CardWrapper wrapper = Table.GetCell(2).GetWrapper(-1);
                // The new reserve top is turned face up inside the same undo step, so undoing the
                // drop can restore it too.
                if (wrapper != null) 
                {
                    undo.AddCard(wrapper);
                    wrapper.SetFrontUp(true);
                }
                AddUndo(undo);
                
                // count "home" items:
                if (destNumber >= 3 && destNumber <= 6) 
                    cardsHome++;
            }
        }

        // Runs whether or not a move was accepted.
        super.CardMouseUp(x, y);

        // did the user win?
        if (cardsHome >= 52) GameOver(true);
    }
    
    /**
     * Gives each empty column, from 7 up to 14, one card off the reserve, recording every move in
     * the drop's undo step; the column a card was just dragged out of is refilled here too.
     */
    private void refillEmptyColumns(UndoStep undo)
    {
        CardWrapper wrapper;
        TableCell cell, reserve = Table.GetCell(2);
        undo.BeginStep(true);
        
        for (int i = 7; i < 15; i++)
        {
            cell = Table.GetCell(i);
            // Once the reserve is empty PopCard yields null and remaining empty columns stay
            // empty.
            if (cell.GetCard(-1) == null && 
                (wrapper = reserve.PopCard()) != null)
            {
                undo.AddMove(wrapper);
                cell.AddCard(wrapper);
            }
        }    
    }

    // user pressed undo (backspace)
    public void Undo()
    {
        super.Undo();
        // Rebuilt from the home cells rather than decremented, so it is correct whatever the
        // undone step contained; home counts of 3, 1, 0, 0 give 4.
        cardsHome = 0;
        
        for (int i = 3; i <= 6; i++)
            cardsHome += Table.GetCell(i).GetCardsCount();
    }
}
