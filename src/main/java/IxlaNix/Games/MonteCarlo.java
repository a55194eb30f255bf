/*
 * Runs a pair-matching solitaire on a five-by-five grid (cells 0 to 24), with cell 25 as a
 * face-down stock and cell 26 collecting removed pairs. SetupCells creates the 27 cells, Layout
 * positions them and PlaceCards deals the grid and stock and resets the counters, so they must run
 * in that order. CardClick either compacts the grid and refills it from the stock, or builds a
 * two-click selection that removes equal-valued neighbours. Selection state and the pair count
 * live in fields shared across clicks, and Undo rebuilds the count from cell 26.
 */
package IxlaNix.Games;

import IxlaNix.Card;
import IxlaNix.CardGame;
import IxlaNix.CardWrapper;
import IxlaNix.Deck;
import IxlaNix.GameTable;
import IxlaNix.TableCell;
import IxlaNix.UndoStep;

//=======================================================================================================
//== Monte Carlo


public class MonteCarlo extends CardGame {
    public MonteCarlo(Deck MyDeck, GameTable Table, int CardWidth, int CardHeight) {
        super("Monte Carlo", MyDeck, Table, CardWidth, CardHeight);
    }

    protected void SetupCells() {
        int x;

        for (x=0; x<27; x++) {  // includes the 2 cells on the side
            Table.AddCell(new TableCell());
        }
    }

    protected void Layout() {
        TableCell MyCell;
        int x;
        int y;
        int y2;
        int TopY;
        int CardSpace;

        // Width fits seven card columns though the grid uses five, leaving the seventh column
        // (index 6) for cells 25 and 26; height fits five rows of CardHeight plus a 4-pixel gap
        // each.
        Table.Resize(12+(6+CardWidth)*7, 10+(4+CardHeight)*5);

          // Normal game area
        CardSpace = CardWidth + 6;
        TopY = Table.getSize().height-CardHeight-5;
        for (y=0; y<5; y++) {
            // Cells are numbered row by row, so index = row*5 + column; CardClick's /5 and %5 rely
            // on this numbering.
            x = y*5;
            y2 = 5+y*(4+CardHeight);
            for (int i=0; i<5; i++) {
                MyCell = Table.GetCell(x+i);
                MyCell.SetPos(6+i*CardSpace, y2);
            }
        }
        MyCell = Table.GetCell(25);
        MyCell.SetPos(6+6*CardSpace, TopY);
        MyCell = Table.GetCell(26);
        MyCell.SetPos(6+6*CardSpace, 5);
    }

    protected void PlaceCards() {
        int x;
        int y;
        TableCell MyCell;
        Card MyCard;
        CardWrapper MyWrapper;

        // x counts cards not yet dealt: after 25 grid cards, 52-25 = 27 go face down to the stock.
        x = 52;
        for (y = 0; y<5; y++) {
            for (int z=0; z<5; z++) {
                MyCard = MyDeck.Pick();
                MyCell = Table.GetCell((y*5)+z);
                MyWrapper = Table.WrapCard(MyCard);
                MyCell.AddCard(MyWrapper);
                MyWrapper.SetFrontUp(true);
                x--;
            }
        }

        MyCell = Table.GetCell(25);
        while (x-- > 0) {
            MyCard = MyDeck.Pick();
            MyWrapper = Table.WrapCard(MyCard);
            MyCell.AddCard(MyWrapper);
            MyWrapper.SetFrontUp(false);
        }
        pairsRemoved = 0;
        cardSelected = false;
        Table.StatusMsg("Pairs removed: "+pairsRemoved);
    }

    public void CardClick(CardWrapper Wrapper, int CellIndex, int CardIndex) {
        TableCell Cell;
        TableCell OCell;
        TableCell BCell;
        CardWrapper MyCard;
        CardWrapper FirstCard;
        int x;
        int y;
        int z;
        UndoStep MyStep;

        MyStep = NewMove(true);

        if (CellIndex == 25) {
            // the cards move, so the selection is dropped
            ClearFlagsAll(CardWrapper.CF_SELECTED);
            cardSelected = false;
            // Get all the cards available and fill up any gaps
            for (x=0; x<25; x++) {
                Cell = Table.GetCell(x);
                // if there is a gap
                if (Cell.GetCard(-1) == null) {
                    // pull the next card forward into the gap
                    y = x;
                    MyCard = null;
                    // Takes the top card of the next non-empty later cell, which may leave that
                    // cell empty for a later pass of the outer loop. Example: with 3 empty, 4's
                    // card moves to 3, then at x=4 the card from 5 moves to 4, shifting cards
                    // toward the start.
                    while (++y < 25) {
                        OCell = Table.GetCell(y);
                        MyCard = OCell.GetWrapper(-1);
                        if (MyCard != null) {
                            MyStep.AddMove(MyCard, OCell);
                            Cell.AddCard(MyCard);
                            break;
                        }
                    }
                }
            }
            Cell = Table.GetCell(25);
            for (x=0; x<25; x++) {
                BCell = Table.GetCell(x);
                // we dealt a card or created a gap
                if (BCell.GetCard(-1) == null) {
                    // but, can we get a card to fill it?
                    MyCard = Cell.GetWrapper(-1);
                    // An empty stock ends the refill, leaving the remaining trailing gaps empty.
                    if (MyCard == null) break;
                    MyStep.AddMove(MyCard, Cell);
                    BCell.AddCard(MyCard);
                    MyCard.SetFrontUp(true);
                }
            }
        } else if ((CellIndex != 26) && (MyCard = Table.GetCell(CellIndex).GetWrapper(-1)) != null) {
            if (MyCard.HasFlags(CardWrapper.CF_SELECTED)) {
              // clicking the selected card again deselects it
                MyCard.ClearFlags(CardWrapper.CF_SELECTED);
                cardSelected = false;
            } else if (cardSelected) {
                // the two cards must be neighbours, diagonals included
                x = lastSelected / 5;
                y = lastSelected % 5;
                z = CellIndex / 5;
                int z2 = CellIndex % 5;
                // Do some range checking first
                if ((x-1<=z)&&(z<=x+1)&&(y-1<=z2)&&(z2<=y+1) &&
                    (Table.GetCell(lastSelected).GetWrapper(-1).GetCard().GetValue() ==
                    MyCard.GetCard().GetValue())) {
                    // it's a match -- hide the cards
                    Cell = Table.GetCell(26);
                    x = lastSelected;
                    FirstCard = Table.GetCell(x).GetWrapper(-1);
                    FirstCard.ClearFlags(CardWrapper.CF_SELECTED);
                    cardSelected = false;
                    MyStep.AddMove(FirstCard);
                    // Fetched again from the clicked cell because MyCard held the same wrapper but
                    // FirstCard was taken first.
                    MyCard = Table.GetCell(CellIndex).GetWrapper(-1);
                    MyStep.AddMove(MyCard);
                    Cell.AddCard(FirstCard);
                    Cell.AddCard(MyCard);
                    pairsRemoved++;
                } else {
                    Beep();
                }
            } else {
                Table.GetCell(CellIndex).GetWrapper(-1).AddFlags(CardWrapper.CF_SELECTED);
                cardSelected = true;
                lastSelected = CellIndex;
            }
            Table.StatusMsg("Pairs removed: "+pairsRemoved);
            Table.repaint();
            // Twenty-six pairs means all 52 cards are in cell 26.
            if (pairsRemoved >= 26) GameOver(true);
        }
        AddUndo(MyStep);
    }

    public void Undo() {
        super.Undo();
        // Each removed pair adds two cards to cell 26, so half its count is the pair total after
        // the undo.
        pairsRemoved = Table.GetCell(26).GetCardsCount() / 2;
        Table.StatusMsg("Pairs removed: "+pairsRemoved);
    }

    /**
     * Pairs moved to cell 26; shown in the status line.
     */
    private int pairsRemoved;
    /**
     * True while one grid card carries CF_SELECTED awaiting its partner.
     */
    private boolean cardSelected;
    /**
     * Cell index of the selected card; meaningful only while cardSelected is true.
     */
    private int lastSelected;
}
