package IxlaNix.Games;

import IxlaNix.Card;
import IxlaNix.Deck;
import IxlaNix.GameTable;

public class Streets extends FortyThieves
{
   
   public Streets (Deck MyDeck,GameTable Table,int CardWidth, int CardHeight) 
   {
      super(MyDeck,Table,CardWidth,CardHeight);
      
      Name = "Streets";
      
   }

   /** Returns true if the given card of a selected card-stack can be stored in the destination cell.
     *
     * @param Top Top card of the selected card-stack.
     * @param DestinationCell Index of the destination cell.
     */
   protected boolean CanMove(Card Top,int DestinationCell)
   {
   
      Card Last = Table.GetCell(DestinationCell).GetCard(-1);
      int Value = Top.GetValue();
      
      boolean State = false;
      
      // A foundation accepts only an ace (value 1) when empty. Otherwise it takes the same suit,
      // one value higher.
      if (DestinationCell >= TC_FOUND1 && DestinationCell <= TC_FOUND8)
      {
         
         State = (Last == null && Value == 1)
                 ||
                 (Last != null && Value == Last.GetValue() + 1 && Top.GetSuit() == Last.GetSuit());
         
      }
      else
         if (DestinationCell >= TC_PILE1 && DestinationCell <= TC_PILE10)
         {
            
            // An empty pile takes any card. Otherwise the card must be one lower and a different
            // color. Other cells return false.
            State = Last == null || 
                    (Value == Last.GetValue() - 1 && Top.GetColor() != Last.GetColor());
             
         } 
      
      return State;
      
   }
     
}
