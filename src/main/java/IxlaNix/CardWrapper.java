package IxlaNix;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Places a Card on the table with a set of flags. The face drawn follows CF_FRONTUP.
 */
public class CardWrapper extends JComponent
{
	// cardback image
	private Card  backCard;
	// card image
	private Card  frontCard;
	private boolean highlighted = false;
	// the cell this card belongs to
	private TableCell  cell;
	// card flags
	private int     flags = 0;
	
	private int width, height;
	
	// card flags
	// the card is invisible
	public static final int CF_INVISIBLE = 1;
	// the card is being moved
	public static final int CF_MOVING = 2;
	// the card is in a selected state
	public static final int CF_SELECTED = 4;
	// card is front up
	public static final int CF_FRONTUP = 8;
	// during undo operations, keep these flags
	public static final int CF_KEEP_DURING_UNDO = CF_INVISIBLE | CF_FRONTUP;
	
	public CardWrapper(Object panel)
	{
		// Starts at the full card size. The panel argument is not kept.
		this.SetSize(Card.WIDTH, Card.HEIGHT);
	}
	
	public void SetSize(int width, int height)
	{
		this.width = width;
		this.height = height;
		this.setSize(width, height);
	}
	
	/** set the card back image */
	public void SetBack(Card image)
	{
		this.backCard = image;
	}
	/** set the card front image */
	public void SetCard(Card image)
	{
		this.frontCard = image;
	}
	/** returns front card image */
	public Card GetCard()
	{
		return this.frontCard;
	}
	
	public void SetCell(TableCell cell)
	{
		this.cell = cell;
	}
	public TableCell GetCell()
	{
		return this.cell;
	}
	
	/**
	 * The face being shown must have been set with SetCard or SetBack first.
	 */
	public void PaintTo(Graphics g, int x, int y)
	{
		if (this.GetFrontUp())
		{
			this.frontCard.PaintTo(g, x, y);
		}
		else
		{
			this.backCard.PaintTo(g, x, y);
		}
		
		if (this.HasFlags(CF_SELECTED))
		{
			Color oldColor = g.getColor();
			g.setColor(Color.RED);
			
			// draw rectangle
			g.drawRect(x, y, this.width, this.height);
			g.setColor(oldColor);
		}
	}
	
	/** sets whether the card is face down or face up */
	public void SetFrontUp(boolean frontUp)
	{
		if (frontUp)
			this.AddFlags(CF_FRONTUP);
		else
			this.ClearFlags(CF_FRONTUP);
	}
	/** returns whether the card is face down or face up */
	public boolean GetFrontUp()
	{
		return (this.HasFlags(CF_FRONTUP));
	}
	
	/** sets whether the card is being moved */
	public void SetMoving(boolean moving)
	{
		if (moving)
			this.AddFlags(CF_MOVING);
		else
			this.ClearFlags(CF_MOVING);
	}
	/** returns whether the card is being moved */
	public boolean IsMoving()
	{
		return this.HasFlags(CF_MOVING);
	}
	
	/** adds flags */
	public void AddFlags(int flags)
	{
		this.flags |= flags;
	}
	
	/** clears specific flags */
	public void ClearFlags(int flags)
	{
		this.flags &= ~flags;
	}
	
	/** replaces all flags */
	public void SetFlags(int flags)
	{
		this.flags = flags;
	}
	
	/** returns the status of the flags */
	public int GetFlags()
	{
		return this.flags;
	}
	
	/**
	 * True if any of the given bits is set, not only when all of them are.
	 */
	public boolean HasFlags(int flags)
	{
		return ((this.flags & flags) != 0);
	}
}
