package IxlaNix.Games;

import IxlaNix.Card;
import IxlaNix.CardWrapper;
import IxlaNix.Deck;
import IxlaNix.GameTable;
import IxlaNix.TableCell;

//=======================================================================================================
//== Josephine
//==
//== This is the same as FortyThieves, except, it allows you to pick up
//== groups of cards when moveing them (a la Klondike)


public class Josephine extends FortyThieves {
    public Josephine(Deck MyDeck, GameTable Table, int CardWidth, int CardHeight) {
        super(MyDeck, Table, CardWidth, CardHeight);
        Name = "Josephine";
    }

    public void CardMouseDown(CardWrapper Wrapper, int CellIndex, int CardIndex, int MouseX, int MouseY) {
        TableCell Cell;
        Card MyCard;
        Card DestPointer;
        int DestWrapperIndex;
        boolean Done;
        CardWrapper Wrapper2;
        int Result;

        Cell = Table.GetCell(CellIndex);
        // The top card of the waste or of a pile is lifted on its own.
        if ((Wrapper == Cell.GetWrapper(-1)) && ((CellIndex == TC_WASTE) || ((CellIndex >= TC_PILE1) && (CellIndex <= TC_PILE10)))) {
            // if a it is a discarded card being selected, or this is play
            // area and it's on on the bottom, then it can be played.
            Wrapper.SetMoving(true);
        } else if ((CellIndex >= TC_PILE1) && (CellIndex <= TC_PILE10)) {
            // pick up the face-up run of one suit down to the clicked card
            DestWrapperIndex = Cell.GetCardsCount();
            DestPointer = null;
            Done = false;
            MyCard = null;
            Result = -1;
            // From the top down, face-up cards of one suit, each one higher than the card above,
            // form the run. Result ends at the clicked card's index.
            while ((!Done) && (--DestWrapperIndex>=0)) {
                Wrapper2 = Cell.GetWrapper(DestWrapperIndex);
                MyCard = Wrapper2.GetCard();
                if ((Wrapper2.GetFrontUp()) &&
                    ((DestPointer == null) || ((MyCard.GetSuit() == DestPointer.GetSuit()) &&
                                               (MyCard.GetValue() == DestPointer.GetValue()+1)))) {
                    Done = Wrapper == Wrapper2;
                    Result = DestWrapperIndex;
                    DestPointer = Wrapper2.GetCard();
                }
                else {
                    // A face-down or out-of-sequence card ends the search. If the clicked card was
                    // not reached, Done stays false and nothing is lifted.
                    break;
                }
            }
            if (Done) {
                // Marks the clicked card and every card above it, stopping when GetWrapper returns
                // null above the top card.
                do {
                    Wrapper.SetMoving(true);
                    Result++;
                    Wrapper = Cell.GetWrapper(Result);
                } while (Wrapper != null);
            }
        }
    }
}
