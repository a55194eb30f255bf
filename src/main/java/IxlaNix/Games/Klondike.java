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
//== Klondike  (Picks 3 cards from deck each time)


public class Klondike extends CardGame {
    public Klondike(Deck MyDeck, GameTable Table, int CardWidth, int CardHeight) {
        super("Klondike", MyDeck, Table, CardWidth, CardHeight);
    }

    /**
     * Cells 0-6 are play stacks, 7 is the stock, 8 the discard pile, and 9-12 the foundations with
     * placeholder backgrounds.
     */
    protected void SetupCells() {
        int x;
        int y;
        TableCell MyCell;

        for (x=0; x<9; x++) {
            Table.AddCell(new TableCell());
        }
        for (y = 0; y<4; y++) {
            MyCell = new TableCell();
            MyCell.SetBackground(MyDeck.GetPlaceholder(y));
            Table.AddCell(MyCell);
        }
    }

    protected void Layout() {
        int HWidth;
        int HHeight;
        TableCell MyCell;

        HWidth = CardWidth;
        // Leaves room for 3.5 card heights; the stock, discard pile and foundations sit along the
        // bottom.
        HHeight = (int)(CardHeight * 3.5);
        Table.Resize(12+(6+HWidth)*7, HHeight);
        int x;
        int TopY;
        int CardSpace;


          // Normal game area
        CardSpace = CardWidth + 6;
        TopY = 5;
        for (x = 0; x<7; x++) {
            MyCell = Table.GetCell(x);
            MyCell.SetPos(6+x*CardSpace, TopY);
            // Overlap is 10 pixels at width 88 and scales with card width.
            MyCell.SetCardSpacing(0, (int)(10 * (float)(CardWidth / 88.0)));
        }

          // deck
        TopY = Table.getBounds().height-CardHeight-5;
        MyCell = Table.GetCell(7);
        MyCell.SetPos(6, TopY);

          // temp
        MyCell = Table.GetCell(8);
        MyCell.SetPos(6+CardSpace, TopY);

          // reservation area
        for (x = 0; x<4; x++) {
            MyCell = Table.GetCell(9+x);
            // The foundations take columns 3-6, which leaves column 2 empty.
            MyCell.SetPos(6+(x+3)*CardSpace, TopY);
        }
    }

    protected void PlaceCards() {
        int x;
        int y;
        TableCell MyCell;
        CardWrapper MyWrapper;
        int CellCards[];

        CellCards = new int[7];
        for (int i=0; i<7; i++) CellCards[i] = 0;

        // x counts the cards still undealt.
        x = 52;
        for (y = 0; y<7; y++) {
            for (int z=0; z<7; z++) {
                // Dealing row by row, stack z gets z+1 cards with only its last one face up. That
                // deals 1+2+...+7 = 28 cards and leaves 24 for the stock.
                if (CellCards[z] <= z) {
                    MyCell = Table.GetCell(z);
                    MyWrapper = Table.WrapCard(MyDeck.Pick());
                    MyCell.AddCard(MyWrapper);
                    MyWrapper.SetFrontUp(CellCards[z] == z);
                    CellCards[z]++;
                    x--;
                }
            }
        }

        MyCell = Table.GetCell(7);
        while (x-- > 0) {
            MyWrapper = Table.WrapCard(MyDeck.Pick());
            MyCell.AddCard(MyWrapper);
            MyWrapper.SetFrontUp(false);
        }
    }

    /**
     * An empty foundation takes only an ace, and an empty play stack only a king. Otherwise play
     * stacks build down in alternating colour and foundations build up by suit. Callers pass only
     * cells 0-6 and 9-12.
     */
    private boolean canStackOnCell(Card SCard, int DestCellIndex) {
        TableCell DestCell;
        Card DestPointer;
        int SValue;
        int SColor;
        int SSuit;

        // determine if the specified card can stack on the specified cell
        // returns true if it can

        DestCell = Table.GetCell(DestCellIndex);
        DestPointer = DestCell.GetCard(-1);
        SValue = SCard.GetValue();
        SColor = SCard.GetColor();
        SSuit = SCard.GetSuit();
        return(  // if there is no card on the destination to compare the source card to
                  ((( DestPointer == null ) && (      // then it must meet the requirements:
                       ((SValue == 1)&&(DestCellIndex >= 9)) ||  //   it must be an ace & a reservation cell
                       ((SValue == 13)&&(DestCellIndex < 7))))   //   or it must be a king & a play stack
                 // if there is a destination to compare to
                 ||
                 ((DestPointer != null ) && (
                  // then we either must be a play stack
                  ((DestCellIndex < 9) && (SColor != DestPointer.GetColor()) && (DestPointer.GetValue() == SValue+1))
                  // or a build stack
                  || ((DestCellIndex >= 9) && (DestPointer.GetSuit() == SSuit) && (DestPointer.GetValue() == SValue-1))
                 ))
               ));

    }

    public void CardClick(CardWrapper Wrapper, int CellIndex, int CardIndex) {
        TableCell MyCell;
        TableCell MyCell2;
        CardWrapper MTemp;
        int x;
        UndoStep MyStep;

        if (CellIndex == 7) {
            MyCell = Table.GetCell(7);
            MyCell2 = Table.GetCell(8);
            MyStep = NewMove(true);
            // Three cards go from the stock to the discard pile, face up.
            for (x=0; x<3; x++) {
                MTemp = MyCell.PopCard();
                if (MTemp == null) {
                    // if the pile is empty, then we turn over the discard pile into the card pile
                    while ((MTemp = MyCell2.PopCard()) != null) {
                        MyStep.AddMove(MTemp, MyCell2);
                        MTemp.SetFrontUp(false);
                        MyCell.AddCard(MTemp);
                    }
                    // get the card again
                    MTemp = MyCell.PopCard();
                }
                if (MTemp != null) {
                    MyStep.AddMove(MTemp, MyCell);
                    MTemp.SetFrontUp(true);
                    MyCell2.AddCard(MTemp);
                }
            }
            AddUndo(MyStep);
            if (Wrapper!= null) Table.invalidate();
        }
    }
      

    public void CardDblClick(CardWrapper Wrapper, int CellIndex, int CardIndex) {
        TableCell Cell;
        Card MyCard;
        int x;
        boolean Done;
        CardWrapper MyWrapper;
        UndoStep MyStep;

        // Only cards from a play stack or the discard pile qualify; cell 7 is the stock.
        if ((CellIndex != 7) && (CellIndex <= 8)) {
            // only cards from a play stack or the discard pile can be sent
            // to the reservation cells
            Cell = Table.GetCell(CellIndex);
            // The card is taken off first and put back below if no foundation accepts it.
            MyWrapper = Cell.PopCard();
            MyCard = MyWrapper.GetCard();
            Done = false;
            x = 0;
            MyStep = NewMove();
            while ((!Done) && (x<4)) {
                if (canStackOnCell(MyCard, 9+x)) {
                    MyStep.AddMove(MyWrapper, Cell);
                    Table.GetCell(9+x).AddCard(MyWrapper);
                    Done = true;
                }
                x++;
            }
        
            if (Done) {
                // when you pick a card off a stack, you reveal another card
                MyWrapper = Cell.GetWrapper(-1);
                if (MyWrapper != null) {
                    MyStep.AddCard(MyWrapper);
                    MyWrapper.SetFrontUp(true);
                }
                Table.invalidate();
                CheckGameOver();
            } else {
                Cell.AddCard(MyWrapper);
                Beep();
            }
            AddUndo(MyStep);
        }
    }

    public void CardMouseDown(CardWrapper Wrapper, int CellIndex, int CardIndex, int MouseX, int MouseY) {
        TableCell Cell;
        int x;
        CardWrapper MyWrapper;

        Cell = Table.GetCell(CellIndex);
        // Stock and foundation cards cannot be picked up.
        if (CellIndex < 7) {
            if (Wrapper == Cell.GetWrapper(-1)) {
                // make sure this is the active card in the cell
                Wrapper.SetMoving(true);
            } else {
                // Pick up all the cards while we can
                x = Cell.GetCardsCount();
                for (int i=0; i<x; i++) {
                    MyWrapper = Cell.GetWrapper(i);
                    if (MyWrapper.GetFrontUp()) MyWrapper.SetMoving(true);
                }
            }
        } else if (CellIndex == 8) {
            // make sure you're only moving one card at a time from the DiscardPile
            Cell.GetWrapper(-1).SetMoving(true);
        }
    }

    public void CardMouseUp(int MouseX, int MouseY) {
        TableCell MyCell;
        TableCell BCell;
        TableCell SCell;
        Vector MovingCards;
        CardWrapper MyWrapper;
        Rectangle MyRect;
        int LargestCover;
        int LargestPlace;
        int Cover;
        int MaxCell;

        MovingCards = new Vector();
        GetMovingCards(MovingCards);

        if (MovingCards.size() > 0) {
            MyRect = new Rectangle();
            // determine the destination card pile
            LargestCover = 0;
            LargestPlace = 0;
            GetCardsRect(MovingCards, MyRect);
            MyCell = null;
            // a single card can also go to the reservation area, several cards
            // only onto the play stacks; the stock pile and discard pile are excluded
            MyWrapper = (CardWrapper)MovingCards.get(0);
            // Only a single card may go to a foundation (cells 9-12); a group may go only to play
            // stacks 0-6.
            MaxCell = (MovingCards.size() == 1) ? 12 : 6;
            for (int x=0; x<=MaxCell; x++) {
                if ((x != 7) &&
                    (x != 8)) {
                    BCell = Table.GetCell(x);
                    if (BCell != MyWrapper.GetCell()) {
                        Cover = BCell.CoverArea(MyRect);
                        if (Cover > LargestCover) {
                            MyCell = BCell;
                            LargestCover = Cover;
                            LargestPlace = x;
                        }
                    }
                }
            }
            // Only the first card in MovingCards is checked against the destination; the rest
            // follow it in order.
            if ((LargestCover > 25) &&
                canStackOnCell(MyWrapper.GetCard(), LargestPlace)) {
                SCell = MyWrapper.GetCell();
                UndoStep MyStep;
                MyStep = NewMove();
                for (int x=0; x<MovingCards.size(); x++) {
                    MyWrapper = (CardWrapper)MovingCards.get(x);
                    MyStep.AddMove(MyWrapper);
                    MyCell.AddCard(MyWrapper);
                }
                // when you pick a card off a stack, you reveal another card
                MyWrapper = SCell.GetWrapper(-1);
                if (MyWrapper != null) {
                    MyStep.AddCard(MyWrapper);
                    MyWrapper.SetFrontUp(true);
                }
                AddUndo(MyStep);
            }
        }
        super.CardMouseUp(MouseX, MouseY);
        CheckGameOver();
    }

    public void CheckGameOver() {
        TableCell MyCell;
        Card MyCard;
        int x;
        boolean Done;

        x = 9;
        Done = true;
        // The game is won once every foundation's top card is a king.
        while ((Done) && (x <= 12)) {
            MyCell = Table.GetCell(x);
            MyCard = MyCell.GetCard(-1);
            Done = (MyCard != null) && (MyCard.GetValue() == 13);
            x++;
        }
        if (Done) GameOver(true);
    }
}
