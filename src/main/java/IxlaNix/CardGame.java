package IxlaNix;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Vector;

/**
 * Base for a game. It owns the stats, play time and undo history, and subclasses supply cell
 * setup, dealing and layout.
 */
abstract public class CardGame
{
	// card deck
	protected Deck			MyDeck;
	// table on which to play
	protected GameTable		Table;
	
	// game's name
	protected String Name;
	
	// card size
	protected int CardWidth;
	protected int CardHeight;
	
	// stats
	protected int Played       = 0;
	protected int Won          = 0;
	protected boolean HasBeenPlayed = false;
	// elapsed play time - since start
	protected int PlayTime     = 0;
	// total play time - all games
	protected int TotalPlayTime = 0;
	
	// vectors containing undo steps
	protected Vector UndoSteps = new Vector();
	
	/**
	 * Constructor
	 * @param name			name of the game
	 * @param deck			deck of cards to use
	 * @param table			table on which to play
	 * @param cardWidth		card width
	 * @param cardHeight	card height
	 */
	public CardGame(String name, Deck deck, GameTable table, int cardWidth, int cardHeight)
	{
		this.Name = name; this.MyDeck = deck; this.Table = table; this.CardWidth = cardWidth; this.CardHeight = cardHeight;
	}
	
	/**
	 * Called each time the user want to (re)start playing. You should do here what is needed to
	 * start the game from the scratch
	 */
	abstract protected void SetupCells();
	
	abstract protected void Layout();
	
	abstract protected void PlaceCards();
	
	public String GetName() { return Name; }
	
    public void LoadSettings(Settings settings)
	{
		LoadSettings(settings, Name);
	}
	
    public void SaveSettings(Settings settings)
	{
		SaveSettings(settings, Name);
	}
    
    /**
     * Keys are the game name plus a suffix, e.g. "X.Played", "X.Won" and "X.PlayTime". Missing
     * keys read as 0.
     */
    protected void LoadSettings(Settings settings, String gameName)
	{
		// statistic values
		Played = settings.getInt(gameName + ".Played", 0);
		Won = settings.getInt(gameName + ".Won", 0);
		
		// load total play time
		TotalPlayTime = settings.getInt(gameName + ".PlayTime", 0);
		
	}
    
    protected void SaveSettings(Settings settings, String gameName)
	{
		// We use the game name to identify stats stored in the settings
		
		// statistic values
		settings.setInt(gameName + ".Played"   , Played);
		settings.setInt(gameName + ".Won"      , Won);
		
		// save total play time
		settings.setInt(gameName + ".PlayTime", TotalPlayTime);
	}
     
    // starts a new game from scratch
    public void Start()
	{
		// Order matters: game state and undo are reset, then cells are set up, cards placed and
		// laid out, and the table is invalidated last.
		this.HasBeenPlayed = false;
		this.PlayTime = 0;
		this.Table.Clear();
        this.MyDeck.Shuffle();
		this.ResetUndo();
		this.SetupCells();
		this.PlaceCards();
		this.Layout();
		this.Table.invalidate();
    }
	
	public void ResizeDeck(int width, int height)
	{
		this.CardWidth = width;
		this.CardHeight = height;
		
		this.MyDeck.Resize(width, height);
		
		this.Layout();
		
		this.Table.invalidate();
		
		// lay out again after the table has been invalidated
		this.Layout();
	}
	
	/**
	 * Clears only the bits in mask, on every card of every cell. Other flags are kept.
	 */
	public void ClearFlagsAll(int mask)
	{
		int c, i;
		TableCell cell;
		CardWrapper wrapper;
		
		for (c = this.Table.GetCellCount(); --c >= 0;)
		{
			cell = this.Table.GetCell(c);
			
			for (i = cell.GetCardsCount(); --i >= 0;)
			{
				wrapper = cell.GetWrapper(i);
				wrapper.ClearFlags(mask);
			}
		}
	}
    	
    public void CardMouseUp(int x, int y)
	{
		this.ClearFlagsAll(CardWrapper.CF_MOVING);
        this.Table.invalidate();
	}
    
    public void CardClick(CardWrapper target, int cellIndex, int cardIndex)
	{
	}
    
    public void CardDblClick(CardWrapper target, int cellIndex, int cardIndex)
	{
	}
    
    public void CardMouseDown(CardWrapper target, int cellIndex, int cardIndex, int mouseX, int mouseY)
	{
	}
    
    /** adds the moving cards to moving */
	public void GetMovingCards(Vector moving)
	{
		CardWrapper wrapper;
		
        // Cells are scanned last to first and cards in index order, which sets the order of
        // entries in moving.
        for (int cellNo = this.Table.GetCellCount(); --cellNo>=0;)
		{
			TableCell cell = this.Table.GetCell(cellNo);
			int count = cell.GetCardsCount();
			
			for (int cardNo = 0; cardNo < count; cardNo++)
			{
				wrapper = cell.GetWrapper(cardNo);
				if (wrapper.IsMoving()) moving.add(wrapper);
			}
		}
	}
	
	/**
	 * rect.width and rect.height end up holding the inclusive right and bottom edges, not sizes: a
	 * card at x 10 with width 176 gives 185. With no cards the starting values stay.
	 */
	public void GetCardsRect(Vector cards, Rectangle rect)
	{		
		Rectangle bounds;
		rect.x = 10000000;
		rect.y = 10000000;
		rect.width = -1000000;
		rect.height = -1000000;
		
		for (int i = 0; i < cards.size(); i++)
		{
			bounds = ((CardWrapper) cards.get(i)).getBounds();
				if (bounds.x < rect.x) rect.x = bounds.x;
				if (bounds.y < rect.y) rect.y = bounds.y;
				if (bounds.x + bounds.width - 1 > rect.width) 
					rect.width = bounds.x + bounds.width - 1;
				if (bounds.y + bounds.height - 1 > rect.height) 
					rect.height = bounds.y + bounds.height - 1;
		}
	}
    
    /**
	 * Ends the current game and updates the statistics
	 */
    public void GameOver(boolean won)
	{
		// if the player has won
		if (won) this.Won++;
		
		// bump the play time
		this.TotalPlayTime += this.PlayTime;
		
		this.Table.GameOver(won);
		
		// the game has finished, so the undo history is cleared
		this.ResetUndo();
	}
    
    public void CountAsPlayed()
	{
		// Counts each game once, on the first call after Start, and starts the play timer at that
		// point.
		if (!this.HasBeenPlayed)
		{
			this.HasBeenPlayed = true;
			this.Table.StartPlayTimer();
			this.Played++;
		}
	}
	
	// returns the new play time
	public long Tick()
	{
		// Adds one unit per call. Start resets it to 0.
		return ++this.PlayTime;
    }
	
    public void Beep()
	{
		Toolkit.getDefaultToolkit().beep();
	}
    
    // Undo support methods
	protected void ResetUndo()
	{
		this.UndoSteps.clear();
		
		this.Table.GetWin().menuUndo.setEnabled(false);
	}
	
	protected UndoStep NewMove()
	{
		return this.NewMove(false);
	}
	
	protected UndoStep NewMove(boolean ordered)
	{
		UndoStep move = new UndoStep();
		move.BeginStep(ordered);
		
		return move;
	}
	
	protected void AddUndo(UndoStep move)
	{
		// EndStep must run before IsValid. Invalid steps are dropped and leave the menu unchanged.
		move.EndStep();
		
		if (move.IsValid())
		{
			this.UndoSteps.add(move);
			
			this.Table.GetWin().menuUndo.setEnabled(true);
		}
	}
	
	public void Undo()
	{
		// Steps are undone last in, first out. The menu item stays enabled while any remain.
		if (this.UndoSteps.size() > 0)
		{
			// obtain the most recent move
			UndoStep lastMove = (UndoStep) this.UndoSteps.lastElement();
			
			// undo it
			lastMove.Undo();
			
			// remove it from the top of the undo
			this.UndoSteps.remove(lastMove);
			
			// update the state of the board
			this.Table.repaint();
			
			this.Table.GetWin().menuUndo.setEnabled(UndoSteps.size() > 0);
		}
	}

}
