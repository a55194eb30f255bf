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

//=======================================================================================================
//== Free Cell


public class FreeCell extends CardGame {
    public FreeCell(Deck MyDeck, GameTable Table, int CardWidth, int CardHeight) {
        super("Free Cell", MyDeck, Table, CardWidth, CardHeight);
    }

    /**
     * Cell order fixes the indices used everywhere below: 0-3 free cells, 4-7 foundations with
     * placeholder backgrounds, 8-15 play stacks.
     */
    protected void SetupCells() {
        int x;
        int y;
        TableCell MyCell;

        for (y=0; y<4; y++)
            Table.AddCell(new TableCell());
        for (y=0; y<4; y++) {
            MyCell = new TableCell();
            MyCell.SetBackground(MyDeck.GetPlaceholder(y));
            Table.AddCell(MyCell);
        }
        for (x=0; x<8; x++)
            Table.AddCell(new TableCell());
    }

    protected void Layout() {
        int HHeight;
        TableCell MyCell;
        int TopY;
        int CardSpace;
        int x;

        // The "+ 15" in the following line takes care of the bleading edge
        // that would otherwise overlap the cards below
        HHeight = CardHeight+15;
        // Eight columns of CardWidth plus a 6-pixel gap each, with 12 pixels of margin in all.
        Table.Resize(12+8*(6+CardWidth), 15+4*CardHeight);

          // Reservation/Storage area
        CardSpace = CardWidth + 1;
        TopY = 5;
        for (x = 0; x<4; x++) {
            MyCell = Table.GetCell(x);
            MyCell.SetPos(6+x*CardSpace, TopY);
        }
        for (x = 0; x<4; x++) {
            MyCell = Table.GetCell(4+x);
            // Right-aligns the four foundations, 6 pixels in from the right edge.
            MyCell.SetPos(Table.getSize().width-6-CardSpace*4+x*CardSpace, TopY);
        }

          // Normal game area
        CardSpace = CardWidth + 6;
        TopY = HHeight;
        for (x = 0; x<8; x++) {
            MyCell = Table.GetCell(8+x);
            MyCell.SetPos(6+x*CardSpace, TopY);
            // Overlap scales with card width: 14 pixels at width 88, so width 72 gives 11.
            MyCell.SetCardSpacing(0, (int)(14 * (float)(CardWidth / 88.0)));
        }
    }

    protected void PlaceCards() {
        int x;
        TableCell MyCell;
        CardWrapper MyWrapper;

        // Round-robin deal. Since 52 = 6*8 + 4, stacks 8-11 get 7 cards and stacks 12-15 get 6.
        for (x = 0; x<52; x++) {
            MyCell = Table.GetCell(8+(x%8));
            MyWrapper = Table.WrapCard(MyDeck.Pick());
            MyCell.AddCard(MyWrapper);
            MyWrapper.SetFrontUp(true);
        }
        // Counts the cards not yet on a foundation; it only feeds the status line.
        cardsToMove = 52;
    }

    /**
     * Returns how many cards from the top of SourceCell may go to DestCellIndex, or 0 when none
     * may. It can post a status message when a run is too long.
     */
    private int countMovableCards(TableCell SourceCell, int DestCellIndex) {
        int DestWrapperIndex;
        int x;
        TableCell DestCell;
        Card SCard;
        boolean Ok;
        Card DestPointer;
        Card SourcePointer;
        int Count;
        int Allowed;
        int AdjustForTop;

        // SourceCell = the cell the cards are being dropped from
        // DestCellIndex = the cell to drop the cards on

        // Returns the number of cards that can make the move.

        DestWrapperIndex = -1;
        Ok = false;
        SCard = null;
        Count = 0;

        // REM: Logic is different as we have 8 playing 'rows'
        // and 4 reservation cells.
        DestCell = Table.GetCell(DestCellIndex);
        if (DestCellIndex <= 3) {
            // This is a reservation cell, so logic is simple.
            if (DestCell.GetWrapper(0) == null) Count = 1;
        }
        else if ((DestCellIndex >= 4) &&
                 (DestCellIndex <= 7)) {
            // This is a 'stack' cell, so logic is simple & restrictive
            SCard = SourceCell.GetCard(DestWrapperIndex);
            // Only the top card of each cell is compared; index -1 selects the top card here and
            // throughout.
            DestPointer = DestCell.GetCard(DestWrapperIndex);
            if (((DestPointer == null) && (SCard.GetValue() == 1))
                    || ((DestPointer != null) && (SCard.GetSuit() == DestPointer.GetSuit())
                                              && (SCard.GetValue() == DestPointer.GetValue()+1))) Count = 1;
        } else {
            // This is a normal 'play stack' cell, so logic is more complex


            // determine how many movable cards there are on the SourceCell
            Count=0;
            SourcePointer = null;
            DestPointer = DestCell.GetCard(DestWrapperIndex);
            Ok = true;
            AdjustForTop = SourceCell.GetCardsCount();
            x = SourceCell.GetCardsCount();
            // Counts the run on top of the source, where each card below is one higher and of the
            // other colour. For example, red 9, black 8, red 7 on top gives 3.
            while ((Ok) && (--x>=0)) {
                SCard = SourceCell.GetCard(x);
                Ok = ((SourcePointer == null) ||
                      ((SCard.GetColor() != SourcePointer.GetColor()) && (SCard.GetValue() == SourcePointer.GetValue()+1)));
                SourcePointer = SCard;
                if (Ok) Count++;
            }

            // if the current destination card is valid, then we can only move cards that will
            // stack properly on it.
            if (DestPointer != null) {
                // walk up from the deepest movable card
                for (x = AdjustForTop-Count; x < AdjustForTop; x++) {
                    SCard = SourceCell.GetCard(x);
                    // The first card of the run, starting from the deepest, that is one below the
                    // destination card and of the other colour decides the count. If none fits, x
                    // ends at AdjustForTop and Count becomes 0.
                    if ((SCard.GetColor() != DestPointer.GetColor()) && (SCard.GetValue() == DestPointer.GetValue()-1)) break;
                }
                // we stopped at the first card that fit.  This is how many we can move.
                Count = AdjustForTop-x;
            }
            // if we can move cards at all, we need to see how many the user can stack (up to)
            if (Count > 0) {
                // Allowed is 1 for the card moved by hand, plus one per empty free cell or empty
                // play stack other than the destination. For example, two empty free cells and one
                // empty stack give 4.
                Allowed = 1;
                // determine number of free cells, counting empty reservation
                // cells and empty play stacks other than the destination
                for (x = 0; x<16; x++) {
                    // skip the foundation cells and the destination, count every other empty cell
                    if (((x < 4) || (x > 7)) && (x != DestCellIndex) && (Table.GetCell(x).GetWrapper(0) == null)) Allowed++;
                }
                // A run that is too long is cut to its top Allowed cards when dropped on an empty
                // play stack, and refused when dropped on a card.
                if (Allowed >= Count) {
                    // we have enough room for the move
                } else if ((DestCellIndex >= 8) && (Table.GetCell(DestCellIndex).GetWrapper(0) == null)) {
                    // the dest stack is empty, we can move as long as we have some free cells
                    Count = Allowed;
                }
                else {
                    // we just can't make the move
                    Table.StatusMsg("You can only move "+Allowed+" cards!");
                    Count = 0;
                }
            }
        }
        return(Count);
    }

    private void moveCardsToCell(TableCell SourceCell, int DestCellIndex) {
        int x;
        int y;
        int top;
        TableCell DestCell;
        CardWrapper MyWrapper;
        UndoStep MyStep;
        int Count;


        // SourceCell = the cell the cards are being dropped from
        // DestCellIndex = the cell to drop the cards on

        DestCell = Table.GetCell(DestCellIndex);

        if ((Count = countMovableCards(SourceCell, DestCellIndex)) > 0) {
            top = SourceCell.GetCardsCount();
            // Takes the top Count cards, deepest first, so they keep their order on the
            // destination.
            x = top - Count;
            y = x;
            MyStep = NewMove();
            while (x < top) {
                // moving a card shrinks the source cell, so the next card is always at the same index
                MyWrapper = SourceCell.GetWrapper(y);
                // Only hand moves onto a foundation are counted here; CleanUp counts its own
                // moves.
                if ((DestCellIndex >= 4) &&
                    (DestCellIndex <= 7)) cardsToMove--;
                MyStep.AddMove(MyWrapper, SourceCell);
                DestCell.AddCard(MyWrapper);
                x++;
            }
            // Auto-moves go into the same undo step, so one undo reverses the drop and everything
            // that followed from it.
            CleanUp(MyStep);
            AddUndo(MyStep);
        } else {
            // A drop back on the source cell stays silent.
            if (DestCell != SourceCell) Beep();
        }
    }

    public void CardDblClick(CardWrapper Wrapper, int CellIndex, int CardIndex) {
        TableCell Cell;
        TableCell MyCell;
        int DestCount;
        int x;
        boolean Done;
        UndoStep MyStep;
        CardWrapper MyWrapper;

        MyStep = NewMove();

        // Only a play stack's top card can be sent to a free cell. Double-clicks on other cells
        // still run the CleanUp below.
        if (CellIndex >= 8) {
            // see if the card fits into the free cells without sending it anywhere else
            Cell = Table.GetCell(CellIndex);
            MyWrapper = Cell.GetWrapper(-1);
            Done = false;
            x = 0;
            // The first empty free cell, from 0 to 3, takes the card.
            while ((!Done) && (x<=3)) {
                DestCount = countMovableCards(Cell, x);
                if (DestCount > 0) {
                    MyStep.AddMove(MyWrapper, Cell);
                    MyCell = Table.GetCell(x);
                    MyCell.AddCard(MyWrapper);
                    Done = true;
                }
                x++;
            }
        
            if (!Done) Beep();
        }

        CleanUp(MyStep);
        AddUndo(MyStep);
        Table.StatusMsg("");
        Table.repaint();

    }

    public void CardMouseDown(CardWrapper Wrapper, int CellIndex, int CardIndex, int MouseX, int MouseY) {
        TableCell Cell;
        Card SourcePointer;
        Card MyCard;
        int DestWrapperIndex;
        boolean Done;
        boolean Found;
        CardWrapper MyWrapper;

        // Foundation cards (cells 4-7) cannot be picked up.
        if ((CellIndex < 4) || (CellIndex >= 8)) {
            // cards on the foundation cells cannot be dragged
            // (if the user clicked on a card, then he wants to move it)
            Cell = Table.GetCell(CellIndex);
            if (Wrapper == Cell.GetWrapper(-1)) {
                // make sure this is the active card in the cell
                Wrapper.SetMoving(true);
            } else {
                // look over this card to see if it fits with the rest of the stack
                // the user is trying to move
                SourcePointer = null;
                // Walks down from the top while the cards form a run of alternating colour, each
                // one higher than the card above. Found tells whether the clicked card lies in
                // that run.
                DestWrapperIndex = Cell.GetCardsCount()-1;
                Found = false;
                Done = false;
                while ((!Done) && (DestWrapperIndex>=0)) {
                    MyWrapper = Cell.GetWrapper(DestWrapperIndex);
                    MyCard = MyWrapper.GetCard();
                    if (SourcePointer == null) {
                        Done = false;
                    }
                    else {
                        Done = (MyCard.GetColor() == SourcePointer.GetColor()) ||
                               (MyCard.GetValue() != SourcePointer.GetValue()+1);
                    }
                    SourcePointer = MyCard;
                    if (!Done) Found |= (MyWrapper == Wrapper);
                    DestWrapperIndex--;
                }
                if (Found) {
                    // if the sequence broke, skip past the card that broke it
                    if (Done) DestWrapperIndex++;
                    DestWrapperIndex++;
                    while (DestWrapperIndex < Cell.GetCardsCount()) {
                        Cell.GetWrapper(DestWrapperIndex).SetMoving(true);
                        DestWrapperIndex++;
                    }
                }
            }
        }
    }
      
    public void CardMouseUp(int MouseX, int MouseY) {
        TableCell MyCell;
        Vector MovingCards;
        CardWrapper MyWrapper;
        Rectangle MyRect;
        int LargestCover;
        int LargestPlace;
        int Cover;

        MovingCards = new Vector();

        GetMovingCards(MovingCards);

        if (MovingCards.size() > 0) {
            MyRect = new Rectangle();
            // determine the destination card pile
            LargestCover = 0;
            LargestPlace = 0;
            GetCardsRect(MovingCards, MyRect);
            MyWrapper = (CardWrapper)MovingCards.get(0);
            // The destination is the cell, other than the source, that the dragged cards cover the
            // most.
            for (int x=0; x<16; x++) {
                MyCell = Table.GetCell(x);
                if (MyCell != MyWrapper.GetCell()) {
                    Cover = MyCell.CoverArea(MyRect);
                    if (Cover > LargestCover) {
                        LargestCover = Cover;
                        LargestPlace = x;
                    }
                }
            }
            // With a cover of 25 or less, no move is made.
            if (LargestCover > 25) {
                // the cards must cover enough of the destination cell
                moveCardsToCell(MyWrapper.GetCell(), LargestPlace);
            }
        }
        super.CardMouseUp(MouseX, MouseY);
        // Checked after every drop, so it also sees the auto-moves made by CleanUp.
        checkGameOver();
    }

    public void CleanUp(UndoStep MyStep) {
        TableCell MyCell;
        int y;
        int x;
        boolean DidSomething;
        int MoveUpTo;
        Card MyCard;
        CardWrapper MyWrapper;

        MyStep.BeginStep(true);
        // Repeats until a pass moves nothing, because each move may uncover another playable card.
        do {
            DidSomething = false;
            // MoveUpTo becomes the lowest foundation top value, or 0 if any foundation is empty.
            // Only cards up to two above it move on their own. For example, tops of 3, 5, 4 and 6
            // let cards up to 5 move, while an empty foundation lets only aces and twos go.
            MoveUpTo = 13;
            for (x = 4; x<=7; x++) {
                MyCell = Table.GetCell(x);
                MyCard = MyCell.GetCard(-1);
                if (MyCard == null) {
                    MoveUpTo = 0;
                } else if (MyCard.GetValue() < MoveUpTo) MoveUpTo = MyCard.GetValue();
            }
            // only auto-move cards up to two above the lowest foundation card
            MoveUpTo+=2;
            // Only the top cards of free cells and play stacks are candidates, and the first
            // foundation that accepts one gets it.
            for (x = 0; x<16; x++) {
                if (((x<4) || (x>7)) &&
                    ((MyWrapper = Table.GetCell(x).GetWrapper(-1)) != null) &&
                    (MyWrapper.GetCard().GetValue() <= MoveUpTo)) {
                    for (y = 4; y<=7; y++) {
                        if (countMovableCards(MyWrapper.GetCell(), y) > 0) {
                            MyStep.AddMove(MyWrapper);
                            MyCell = Table.GetCell(y);
                            MyCell.AddCard(MyWrapper);
                            DidSomething = true;
                            cardsToMove--;
                            break;
                        }
                    }
                }
            }
            Table.StatusMsg("Cards to move: "+cardsToMove);
        } while (DidSomething);
        MyStep.EndStep();
    }

    private void checkGameOver() {
        TableCell MyCell;
        Card MyCard;
        int x;
        boolean Done;

        x = 4;
        Done = true;
        while ((Done) && (x <= 7)) {
            MyCell = Table.GetCell(x);
            MyCard = MyCell.GetCard(-1);
            // The game is won once every foundation's top card is a king.
            Done = (MyCard != null) && (MyCard.GetValue() == 13);
            x++;
        }
        if (Done) GameOver(true);
    }

    public void Undo() {
        TableCell MyCell;

        super.Undo();
        // Recomputed from the foundation counts, because undo can also reverse auto-moves.
        cardsToMove = 52;
        for (int x = 4; x<=7; x++) {
            MyCell = Table.GetCell(x);
            cardsToMove -= MyCell.GetCardsCount();
        }
        Table.StatusMsg("Cards to move: "+cardsToMove);
    }

    private int cardsToMove;
}
