package IxlaNix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A pile of cards at one place on the table, each card offset from the one below by the spacing.
 */
public class TableCell
{
	// the cards of the pile, the bottom one first
	private Vector cards = new Vector();
	// placeholder drawn under the cards
	private Card background;
	// cell type: 0 = hidden, 1 = normal, 2 = draws nothing when empty
	private int type = 1;
	
	private int x, y;
	private int spacingX, spacingY;
	private int width = Card.WIDTH, height = Card.HEIGHT;
	
	/** sets the cell type */
	public void Reset(int type)
	{
		this.type = type;
	}
	/** returns the cell type */
	public int GetType()
	{
		return this.type;
	}
	
	/** sets the placeholder drawn under the cards */
	public void SetBackground(Card placeholder)
	{
		this.background = placeholder;
	}
	
	/**
	 * Every card is moved at once, because card positions are derived from the cell's place.
	 */
	public void SetPos(int x, int y)
	{
		this.x = x;
		this.y = y;
		this.PlaceCards();
	}
	
	public void SetCardSpacing(int dx, int dy)
	{
		this.spacingX = dx;
		this.spacingY = dy;
		this.PlaceCards();
	}
	
	public void SetCardSize(int width, int height)
	{
		this.width = width;
		this.height = height;
		this.PlaceCards();
	}
	
	/** puts a card on top of the pile */
	public void AddCard(CardWrapper wrapper)
	{
		this.AddCard(wrapper, true);
	}
	
	/** puts a card on top of the pile, or under the others */
	public void AddCard(CardWrapper wrapper, boolean onTop)
	{
		// The card leaves its former cell first, so it is never held by two cells. If that cell is
		// this one, the card is only moved to the top or bottom.
		TableCell from = wrapper.GetCell();
		
		// take the card out of the cell that holds it
		if (from != null && from.cards.remove(wrapper))
			from.PlaceCards();
		
		if (onTop)
			this.cards.add(wrapper);
		else
			this.cards.insertElementAt(wrapper, 0);
		
		wrapper.SetCell(this);
		this.PlaceCards();
	}
	
	/** takes the top card off the pile; the card keeps its cell */
	public CardWrapper PopCard()
	{
		// The popped card's cell is not cleared, so a later AddCard looks for it here, finds
		// nothing and goes on.
		CardWrapper wrapper = this.GetWrapper(-1);
		
		if (wrapper != null)
		{
			this.cards.remove(wrapper);
			this.PlaceCards();
		}
		return wrapper;
	}
	
	/** returns the card at index, -1 meaning the top one */
	public CardWrapper GetWrapper(int index)
	{
		// For an empty cell this gives -1, which the range check below turns into null.
		if (index == -1)
			index = this.cards.size() - 1;
		
		if (index < 0 || index >= this.cards.size())
			return null;
		
		return (CardWrapper) this.cards.get(index);
	}
	
	/** returns the image of the card at index, -1 meaning the top one */
	public Card GetCard(int index)
	{
		CardWrapper wrapper = this.GetWrapper(index);
		
		return (wrapper == null) ? null : wrapper.GetCard();
	}
	
	public int GetCardsCount()
	{
		return this.cards.size();
	}
	
	/** returns the index of the card, -1 if it is not here */
	public int CardIndex(CardWrapper wrapper)
	{
		return this.cards.indexOf(wrapper);
	}
	
	/** returns true if the point is inside the cell's own place */
	public boolean PointIn(Point p)
	{
		// A hidden cell never reports a hit, and only its own place counts, not the area its
		// spread cards cover.
		return (this.type != 0) && new Rectangle(this.x, this.y, this.width, this.height).contains(p);
	}
	
	/**
	 * returns the share, in percent, of the top card (of the cell when empty)
	 * covered by rect, which holds LEFT, TOP, RIGHT and BOTTOM
	 */
	public int CoverArea(Rectangle rect)
	{
		// For an empty cell this is GetPlace(-1), which is the cell's own corner.
		Point place = this.GetPlace(this.cards.size() - 1);
		// Since width holds RIGHT, adding 1 makes the edge inclusive. For example, with the place
		// at x 0 and 71 wide, and rect LEFT 50 and RIGHT 100: min(101, 71) - 50 = 21.
		int w = Math.min(rect.width + 1, place.x + this.width) - Math.max(rect.x, place.x);
		int h = Math.min(rect.height + 1, place.y + this.height) - Math.max(rect.y, place.y);
		
		if (w <= 0 || h <= 0)
			return 0;
		
		// Integer percent, rounded down: 21 x 96 of a 71 x 96 card gives 201600 / 6816 = 29.
		return (w * h * 100) / (this.width * this.height);
	}
	
	/** draws the cell: the cards not moving, or only the moving ones */
	public void PaintTo(Graphics g, boolean moving)
	{
		if (this.type == 0)
			return;
		
		// Type 2 draws neither placeholder nor outline, and neither does the moving pass.
		if (!moving && this.type == 1)
		{
			if (this.background != null)
				this.background.PaintTo(g, this.x, this.y);
			else if (this.cards.isEmpty())
			{
				// The previous colour is restored so later painting is unaffected.
				Color oldColor = g.getColor();
				g.setColor(Color.DARK_GRAY);
				g.drawRect(this.x, this.y, this.width - 1, this.height - 1);
				g.setColor(oldColor);
			}
		}
		
		for (int i = 0; i < this.cards.size(); i++)
		{
			CardWrapper wrapper = (CardWrapper) this.cards.get(i);
			
			if (wrapper.IsMoving() != moving)
				continue;
			
			// put the card back at its place, unless it is being dragged
			if (!moving)
				wrapper.setLocation(this.GetPlace(i));
			
			if (!wrapper.HasFlags(CardWrapper.CF_INVISIBLE))
				wrapper.PaintTo(g, wrapper.getX(), wrapper.getY());
		}
	}
	
	// returns where the card at index lies
	private Point GetPlace(int index)
	{
		// Invisible cards below take no offset. With spacing (0, 20) and card 1 invisible, card 2
		// lies at y + 20.
		int n = 0;
		
		for (int i = 0; i < index; i++)
		{
			if (!((CardWrapper) this.cards.get(i)).HasFlags(CardWrapper.CF_INVISIBLE))
				n++;
		}
		return new Point(this.x + n * this.spacingX, this.y + n * this.spacingY);
	}
	
	// moves every card to its place
	private void PlaceCards()
	{
		for (int i = 0; i < this.cards.size(); i++)
			((CardWrapper) this.cards.get(i)).setLocation(this.GetPlace(i));
	}
}
