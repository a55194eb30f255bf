package IxlaNix;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * Class that manages the game table.
 */


public class GameTable extends JComponent
{

public static final int XOFFSET = 6;
public static final int YOFFSET = 5;

public static final int DEF_WIDTH  = 680;
public static final int DEF_HEIGHT = 480;

private Color backgroundColor      = Color.GRAY;
private String backgroundPath;
private Image backgroundImage;
private Image backBuffer;
private Graphics backGraphics;

private Deck deck;
private Vector wrappers = new Vector();
private Object owner;
private Vector cells   = new Vector();
private CardGame game;

private int cardWidth  = Card.WIDTH;
private int cardHeight = Card.HEIGHT;
private int dragX;
private int dragY;
private int tableWidth  = DEF_WIDTH;
private int tableHeight = DEF_HEIGHT;

private CardWrapper pressedCard;
private boolean playAgainAllowed;
private boolean dragging = false;

private MainWin mainWin;

/**
 * Creates a new GameTable object.
 *
 * @param mainWin Reference to the MainWin object.
 * @param deck Deck used.
 */

public
GameTable(MainWin mainWin, Deck deck)
{
  super();

  this.mainWin = mainWin;
  this.deck   = deck;

  setOpaque(true);
  setPreferredSize(new Dimension(tableWidth, tableHeight));
  setSize(getPreferredSize());
  // Mouse input reaches processMouseEvent and processMouseMotionEvent only because these masks are
  // enabled.
  enableEvents(AWTEvent.MOUSE_EVENT_MASK |
               AWTEvent.MOUSE_MOTION_EVENT_MASK);

  Clear();
}

protected void
processMouseEvent(MouseEvent ev)
{
  // super is not called, so mouse listeners added to this component get no events.
  switch (ev.getID())
  {
    case MouseEvent.MOUSE_PRESSED:
    {
      handleMousePress(ev);
      break;
    }

    case MouseEvent.MOUSE_RELEASED:
    {
      handleMouseUp(ev);
      break;
    }

    case MouseEvent.MOUSE_CLICKED:
    {
      // Single clicks on cards are handled on release in handleMouseUp. A single click here only
      // matters when it lands off every card.
      if(ev.getClickCount() == 2)
        handleDoubleClick(ev);
      else
        handleBackgroundClick(ev);
      break;
    }

    default:
      break;
  }
}

protected void
processMouseMotionEvent(MouseEvent ev)
{
  // Moves and drags both arrive here; handleDrag ignores them unless a press began on a card.
  handleDrag(ev);
}

/**
 * Stores a reference to the CardGame object used; used to inform of
 * the events happening in the game's table.
 *
 * @param game A reference to the CardGame object used.
 */

public void
SetGame(CardGame game)
{
  this.game = game;
}

/**
 * Clears the table; used before a new game.
 */

public void
Clear()
{
  wrappers.clear();
  cells.clear();

  // A new game may offer the play-again dialog again after it was declined.
  playAgainAllowed = true;

  System.gc();
}

public void
paint(Graphics g)
{
  update(g);
}

public void
update(Graphics g)
{
  paintBackground();

  if (backGraphics != null)
  {
    // Every cell is painted with false before any with true, so all second-pass drawing lies above
    // every first-pass drawing.
    for (int c = 0; c < GetCellCount(); ++c)
         GetCell(c).PaintTo(backGraphics, false);

    for (int c = 0; c < GetCellCount(); ++c)
         GetCell(c).PaintTo(backGraphics, true);

    g.drawImage(backBuffer, 0, 0, this);
  }
}

/*
 * Updates the table's background.
 */

private void
paintBackground()
{
  if (backgroundImage != null)
  {
     // Tiles from the top-left corner. Example: width 680, image 200 wide gives columns at 0, 200,
     // 400 and 600, the last clipped.
     int h = getSize().height;
     int w = getSize().width;

     int iw = backgroundImage.getWidth(this);
     int ih = backgroundImage.getHeight(this);

     for (int i = 0; i < h; i += ih)
         for (int j = 0; j < w; j += iw)
              backGraphics.drawImage(backgroundImage, j, i, this);
  }
  else
  {
    // The fill uses the size set by Resize, not the component's current size.
    backGraphics.setColor(backgroundColor);
    backGraphics.fillRect(0, 0, tableWidth, tableHeight);
  }
}

/**
 * Sets the table's background to the specified image.
 *
 * @param path Path of the image.
 */

public void
SetBackgroundImg(String path)
{
  // Cleared first, so a null path, a failed read or a format ImageIO cannot decode leaves the
  // plain colour. backgroundPath changes only on success.
  backgroundImage = null;

  try
  {
    if (path != null)
    {
      backgroundImage = ImageIO.read(new File(path));
      backgroundPath  = path;
    }
  }
  catch (Exception e)
  {
  }
}

/**
 * Sets the table's background to the specified color.
 *
 * @param color The color.
 */

public void
SetBackground(Color color)
{
  backgroundColor = color;
  repaint(20);
}

/**
 * Adds a new cell to the table.
 *
 * @param cell The cell.
 */

public void
AddCell(TableCell cell)
{
  // A new cell takes the current card size, so cells added after ResizeCards match the rest.
  cell.SetCardSize(cardWidth, cardHeight);
  cells.add(cell);
}

/**
 * Returns the requested cell.
 *
 * @param n Cell's number.
 * @return The cell.
 */

public TableCell
GetCell(int n)
{
  return ((TableCell)cells.get(n));
}

/**
 * Returns the number of cells in the table.
 *
 * @return The number of cells.
 */

public int
GetCellCount()
{
  return cells.size();
}

/**
 * Create a wrapper for the specified card.
 *
 * @param card The card.
 * @return The wrapper created.
 */

public CardWrapper
WrapCard(Card card)
{
  CardWrapper cw = new CardWrapper(owner);

  cw.SetSize(cardWidth, cardHeight);
  // Registered so that ResizeCards can reach every wrapper later.
  wrappers.add(cw);
  cw.SetBack(deck.GetBack());
  cw.SetCard(card);

  return cw;
}

/**
 * Resizes all the cards (including the deck) to the specified width/height.
 *
 * @param width Width.
 * @param height Height.
 */

public void
ResizeCards(int width, int height)
{
  cardWidth  = width;
  cardHeight = height;

  // Resize the wrappers

  for (int i = 0; i < wrappers.size(); ++i)
  {
    CardWrapper cw = (CardWrapper)wrappers.get(i);

    cw.SetBack(deck.GetBack());
    cw.SetSize(width, height);
  }

  // Resize the cells

  for (int i = 0; i < GetCellCount(); ++i)
      GetCell(i).SetCardSize(width, height);

  // The deck is rescaled only once a game has been set.
  if (game != null)
      game.ResizeDeck(width, height);

  invalidate();
}

/**
 * Resize the table.
 *
 * @param width Width.
 * @param height Height.
 */

public void
Resize(int width, int height)
{
  // Create the backbuffer

  backBuffer = createImage(width, height);
  // createImage returns null until the component is displayable, so this must run after the table
  // is shown in a window.
  backGraphics = backBuffer.getGraphics();

  tableWidth  = width;
  tableHeight = height;

  // Minimum, maximum and preferred sizes are all equal, so layout cannot stretch the table. pack
  // then fits the enclosing Window to it.
  setMinimumSize(new Dimension(tableWidth, tableHeight));
  setMaximumSize(new Dimension(tableWidth, tableHeight));
  setPreferredSize(new Dimension(tableWidth, tableHeight));
  setSize(getPreferredSize());

  ((Window)getTopLevelAncestor()).pack();
  repaint();
}

/**
 * Finds a CardWrapper object coordinates, that is its position inside of
 * the table (cell number and card number within the cell).
 *
 * @param w The wrapper.
 * @param where Array where the position will be stored in.
 */

private void
locateWrapper(CardWrapper w, int where[])
{
  // Locate the wrapper

  for (int c = GetCellCount() - 1; c >= 0; --c)
  {
     int n;
     // If no cell holds the wrapper, where is left untouched. Callers pass a fresh array, so it
     // reads as cell 0, card 0.
     if ((n = GetCell(c).CardIndex(w)) >= 0)
     {
       where[1] = n;
       where[0] = c;
       return ;
     }
  }
}

/**
 * Finds out which card is at a specified point.
 *
 * @param where The point where to look for the card.
 * @return The card.
 */

public CardWrapper
WrapperAtPos(Point where)
{

  // First let's locate the cell where it is

  for (int i = GetCellCount() - 1; i >= 0; --i)
  {
    // The last cell and the highest card index are checked first, so where cards overlap the one
    // painted later wins.
    TableCell cell = GetCell(i);
    int count = cell.GetCardsCount();

    // Cells of type 0 never yield a card under the pointer.
    if (cell.GetType() == 0)
        continue;

    // Let's find out if the card is inside it

    while (--count >= 0)
    {
      CardWrapper wrapper = cell.GetWrapper(count);
      Rectangle r = wrapper.getBounds();

      // Right and bottom edges are exclusive, so adjacent cards never both match.
      if (where.x >= r.x && where.x < r.x + r.width &&
          where.y >= r.y && where.y < r.y + r.height)
      {
        return wrapper;
      }
    }
  }

  return null;
}

/**
 * Handles mouse clicks on the background.
 *
 * @param ev MouseEvent.
 */

private void
handleBackgroundClick(MouseEvent ev)
{
  if (!dragging)
  {
    Point where = ev.getPoint();
    CardWrapper w = WrapperAtPos(where);

    if (w == null)      // clicked outside any card
    {
      for (int i = GetCellCount() - 1; i >= 0; --i)
      {
         if (GetCell(i).PointIn(where))
         {
           // Card index -1 marks a click on a cell's empty area. Only the last matching cell is
           // reported.
           game.CardClick(null, i, -1);
           break;
         }
      }

      repaint();
    }
  }
}

/**
 * Handles CardWrapper clicks.
 *
 * @param ev MouseEvent.
 */

private void
handleCardClick(MouseEvent ev)
{
  int p[] = new int[2];

  locateWrapper((CardWrapper)ev.getComponent(), p);

  game.CardClick((CardWrapper)ev.getComponent(), p[0], p[1]);
}

/**
 * Handles double clicks on the cards.
 *
 * @param ev MouseEvent.
 */

private void
handleDoubleClick(MouseEvent ev)
{
  CardWrapper w;

  if ((w = WrapperAtPos(ev.getPoint())) != null)
  {
    int p[] = new int[2];

    locateWrapper(w, p);

    game.CardDblClick(w, p[0], p[1]);
  }
}

/**
 * Handles the mouse button being released.
 *
 * @param ev MouseEvent.
 */

private void
handleMouseUp(MouseEvent ev)
{
  Point p = ev.getPoint();
  CardWrapper w;

  // A press and release on the same card that did not start moving counts as a click. Anything
  // else ends a drag.
  if ((w = WrapperAtPos(p)) != null && w == pressedCard &&
      !pressedCard.IsMoving())
  {
    // The synthetic event carries the pressed wrapper as its source, because handleCardClick reads
    // the card from getComponent.
    MouseEvent ev2 = new MouseEvent(pressedCard, 0, 0, 0, p.x, p.y,
                        ev.getClickCount(), ev.isPopupTrigger());

    handleCardClick(ev2);
  }
  else
      game.CardMouseUp(p.x, p.y);

  pressedCard = null;
  dragging = false;

  repaint();
}

/**
 * Handles the mouse button being pressed on a wrapper.
 *
 * @param ev MouseEvent.
 */

private void
handleMousePress(MouseEvent ev)
{
  CardWrapper w;

  if ((w = WrapperAtPos(ev.getPoint())) != null)
  {
    Point p = ev.getPoint();
    int pos[] = new int[2];

    // Dragging starts only on a press over a card, and that press counts the game as played.
    dragging = true;

    dragX = p.x;
    dragY = p.y;

    locateWrapper(w, pos);
    pressedCard = w;

    game.CardMouseDown(w, pos[0], pos[1], p.x, p.y);
    game.CountAsPlayed();
  }
}

/**
 * Handles moving the mouse while the mouse button is pressed.
 *
 * @param ev MouseEvent.
 */

private void
handleDrag(MouseEvent ev)
{
  if (dragging)
  {
    int c = GetCellCount();
    Point p = ev.getPoint();
    // Deltas are measured from the previous motion event, not from the press. Example: (100,50)
    // then (103,48) moves every moving card by (3,-2).
    int deltaX = p.x - dragX;
    int deltaY = p.y - dragY;

    while (--c >= 0)
    {
      TableCell cell = GetCell(c);
      int sub = cell.GetCardsCount();

      while (--sub >= 0)
      {
        CardWrapper w = cell.GetWrapper(sub);

        if (w.IsMoving())
        {
          Point location = w.getLocation();

          w.setLocation(location.x + deltaX, location.y + deltaY);
        }
      }
    }

    dragX = p.x;
    dragY = p.y;

    repaint(20);
  }
}

public void
StatusMsg(String msg)
{
  mainWin.StatusMsg(msg);
}

public void
StartPlayTimer()
{
  mainWin.StartPlayTimer();
}

/**
 * Game over.
 *
 * @param won Did the user win?
 */

public void
GameOver(boolean won)
{
  // The timer stops whether or not the dialog is shown.
  mainWin.StopPlayTimer();

  if (playAgainAllowed)
  {
    String title, msg;

    if (won)
    {
      title = "Congratulations";
      msg   = "Congratulations! You made it!";
    }
    else
    {
      title = "Game over";
      msg   = "Out of luck today, eh?";
    }

    switch (JOptionPane.showConfirmDialog(this, msg + "\n\n" +
            "Would you like to play again?", title + " - Wiz Solitaire",
            JOptionPane.YES_NO_OPTION))
    {
       case JOptionPane.YES_OPTION:
       {
         game.Start();
         break;
       }

       case JOptionPane.NO_OPTION:
       {
         // Declining suppresses the dialog until Clear. Closing it without an answer keeps it
         // allowed.
         playAgainAllowed = false;
         break;
       }

       default:
         break;
    }
  }
}

public MainWin
GetWin()
{
  return mainWin;
}

}
