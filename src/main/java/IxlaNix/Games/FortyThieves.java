/*
 * Plays Forty Thieves with two decks (104 cards) over 20 cells whose indices the TC_ constants
 * fix: ten piles, eight foundations, a stock and a waste. PlaceCards deals four face-up rows to
 * the piles and leaves 64 cards face down in the stock. CardClick turns stock cards onto the waste
 * and recycles the waste with no limit. CardMouseUp drops a dragged top card on the pile or
 * foundation it overlaps most if CanMove allows, and counts foundations that reach 13 cards. Eight
 * completed suits win, and Undo recounts them from the table.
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

public class FortyThieves extends CardGame 
{
    // Card cells
    protected final static int TC_PILE1 = 0;
    /**
     * Piles are cells 0 to 9, foundations 10 to 17, then the deck at 18 and the waste at 19; the
     * drop search relies on piles and foundations being contiguous.
     */
    protected final static int TC_PILE10 = 10 - 1;
    protected final static int TC_FOUND1 = 10;
    protected final static int TC_FOUND8 = TC_FOUND1 + 8 - 1;
    protected final static int TC_DECK = TC_FOUND8 + 1;
    protected final static int TC_WASTE = TC_DECK + 1;

    /**
     * Number of foundations holding 13 cards, at most 8.
     */
    private int completedSuits; // completed suits

    public FortyThieves(Deck deck, GameTable table, int cardWidth, int cardHeight)
    {
        super("Forty Thieves", deck, table, cardWidth, cardHeight);
    }

    // create the needed cells
    protected void SetupCells()
    {
        // TC_WASTE + 1 gives 20 cells.
        for (int i = 0; i < (TC_WASTE + 1); i++) 
            Table.AddCell(new TableCell());
    }

    protected void Layout() 
    {
        // With CardWidth 88 the width is 12 + 94 * 10 = 952, ten slots wide, and the height is
        // five card heights.
        Table.Resize(12 + (CardWidth + 6) * 10, CardHeight * 5);
        int vspace = (int)(14 * (CardWidth / 88.0f));
        // Read from the table after Resize, so the stock row sits 5 pixels above the bottom edge.
        int y = Table.getSize().height - CardHeight - 5;
    
        for (int i = TC_PILE1; i <= TC_PILE10; i++) 
        {
            TableCell cell = Table.GetCell(i);
            // Piles start one card height below the foundation row, which is at y = 5.
            cell.SetPos(6 + (CardWidth + 6) * (i - TC_PILE1), CardHeight + 9);
            cell.SetCardSpacing(0, vspace);
        }

        for (int i = TC_FOUND1; i <= TC_FOUND8; i++) 
        {
            TableCell cell = Table.GetCell(i);

            cell.SetPos(6 + (CardWidth + 6) * (i - TC_FOUND1), 5);
        }

        // stock
        Table.GetCell(TC_DECK).SetPos(6, y);

        // waste
        Table.GetCell(TC_WASTE).SetPos(12 + CardWidth, y);
    }

    protected void PlaceCards() 
    {
        Card c;
        // Two decks; after the 40 dealt cards it stands at 64, which the loop below moves to the
        // stock.
        int remaining = 104;

        for (int i = 0; i < 4; i++)
       	    for (int j = TC_PILE1; j <= TC_PILE10; j++) 
        {
            c = MyDeck.Pick();
            TableCell cell = Table.GetCell(j);
            CardWrapper wrapper = Table.WrapCard(c);

            cell.AddCard(wrapper);
            wrapper.SetFrontUp(true);

            if (--remaining <= 0) 
                remaining = 52;
        }

        // place rest of cards in the deck
        TableCell cell = Table.GetCell(TC_DECK);
        // Deals the remaining 64 cards face down to the stock.
        while (remaining-- > 0)  
        {
            c = MyDeck.Pick();
            CardWrapper wrapper = Table.WrapCard(c);

            cell.AddCard(wrapper);
            wrapper.SetFrontUp(false);
        }

        completedSuits = 0;
    }

    /**
     * Decides whether card may go on top of cell cn; the stock and waste always return false.
     */
    protected boolean CanMove(Card card, int cn)
    {
        Card head;
        int value = card.GetValue();
        boolean result = false;

        head = Table.GetCell(cn).GetCard(-1);

        if (cn >= TC_FOUND1 && cn <= TC_FOUND8) 
        {			
            // An empty foundation takes only an Ace; after that the same suit rises by one, e.g.
            // the 7 of clubs on the 6 of clubs, with no wrap past the King.
            result = (head == null && value == 1) || 
                (head != null && (value == head.GetValue() + 1 &&
                                  card.GetSuit() == head.GetSuit()));
        }
        else if (cn >= TC_PILE1 && cn <= TC_PILE10)
            result = (head == null || (value == head.GetValue() - 1 &&
                                       card.GetSuit() == head.GetSuit()));

        return result;
    }

    // user card click
    public void CardClick(CardWrapper wrapper, int cn, int cardIndex)
    {
        // deal
        if(cn == TC_DECK)
        {
            TableCell stock = Table.GetCell(TC_DECK);
            TableCell waste = Table.GetCell(TC_WASTE);
            CardWrapper w = stock.PopCard();
            UndoStep undo = NewMove(true);

            // rotate waste back to stock
            if (w == null) 
            {
                // No redeal counter: an empty stock is always refilled from the whole waste, face
                // down, with each move recorded for undo.
                while ((w = waste.PopCard()) != null) 
                {
                    undo.AddMove(w, waste);
                    w.SetFrontUp(false);
                    stock.AddCard(w);
                }
                // Null again only if the waste was empty too, and then nothing is dealt.
                w = stock.PopCard();
            }

            if (w != null) 
            {
                undo.AddMove(w, stock);
                w.SetFrontUp(true);
                waste.AddCard(w);
                Table.repaint();
            }
                
            // The step is added even when no card moved.
            AddUndo(undo);
        }
    }

    public void CardMouseDown(CardWrapper wrapper, int cn, int cardIndex, int x, int y)
    {
        // Only the top card of the waste or a pile can be dragged, so foundation cards never
        // leave.
        TableCell cell = Table.GetCell(cn);

        // determine if a card can be moved/dragged
        if (wrapper == cell.GetWrapper(-1) && (cn == TC_WASTE || 
                                               (cn >= TC_PILE1 && cn <= TC_PILE10)))
            wrapper.SetMoving(true);
    }

    // user mouse up
    public void CardMouseUp(int xp, int yp)
    {
        // The overlap must exceed 25 for a drop to count.
        int minCA = 25; // minimum coverage threshold
        Vector cards = new Vector();
        GetMovingCards(cards);
        if (cards.size() > 0) 
        {
            Rectangle r = new Rectangle(); 
            int ca = 0;
            TableCell dest = null;
            int destNo = 0;

            this.GetCardsRect(cards, r);

            // what card we're moving?
            CardWrapper wrapper = (CardWrapper)cards.get(0);

            // find the space with the most coverage
            for (int i = TC_PILE1; i <= TC_FOUND8; i++) 
            {
                // get cell
                TableCell cell = Table.GetCell(i);

                // discard current cell
                if (cell == wrapper.GetCell()) continue;

                // determine the cover area
                int tca = cell.CoverArea(r);

                // save info
                if (tca > ca) 
                {
                    // Strict comparison keeps the lower-numbered cell on a tie.
                    ca = tca;
                    dest = cell;
                    destNo = i;
                }
            }

            // is min coverage OK to place the cards?
            if (ca > minCA && CanMove(wrapper.GetCard(), destNo)) 
            {

                // make a note on the undo stack
                UndoStep undo = NewMove();

                // place card(s) and make the undo
                for (int i = 0; i < cards.size(); i++) 
                {
                    CardWrapper w = (CardWrapper)cards.get(i);
                    undo.AddMove(w);
                    dest.AddCard(w);
                }

                // A drop that brings a foundation to 13 cards adds one completed suit; since
                // foundation cards cannot be dragged out, each foundation is counted once, and the
                // eighth ends the game.
                AddUndo(undo);

                // did the user win or finalize one foundation?
                if (destNo >= TC_FOUND1 && dest.GetCardsCount() >= 13) 
                    if (++completedSuits == 8)
                        GameOver(true);
            }
        }

        // Runs whether or not a move was accepted.
        super.CardMouseUp(xp, yp);
    }

    // user pressed undo (backspace)
    public void Undo()
    {
        // remove last item in undo stack
        super.Undo();

        // update data
        completedSuits = 0;
        // Recounted from the table so an undone completion is no longer counted.
        for (int i = TC_FOUND1; i <= TC_FOUND8; i++)
            if (Table.GetCell(i).GetCardsCount() >= 13) 
                completedSuits++;
    }
}
