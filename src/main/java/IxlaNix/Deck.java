package IxlaNix;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

/**
 * This class loads and manages a deck of cards.
 */


public class Deck
{
public static final int CARDS_NUM = 52;
public static final int PLACEHOLDERS_NUM = 4;

private static byte header[] = {'W', 'i', 'z', 'S', 'o', 'l', 'i', 't',
                                'a', 'i', 'r', 'e', 'D', 'e', 'c', 'k'};

private int cardWidth = Card.WIDTH, cardHeight = Card.HEIGHT;

private Card[] cards;
private Card[] placeholders;
private Card back = new Card();
private int remainingCards;

private Random random;

/**
 * Creates a new Deck object.
 */

public Deck()
{
  cards = new Card[CARDS_NUM];
  placeholders = new Card[PLACEHOLDERS_NUM];
  random = new Random(System.currentTimeMillis());

  for (int i = 0; i < CARDS_NUM; ++i)
      cards[i] = new Card();

  for (int i = 0; i < PLACEHOLDERS_NUM; ++i)
       placeholders[i] = new Card();
}

/**
 * Returns the requested card.
 *
 * @param number Card's number.
 * @return The card.
 */

public Card
GetCard(int number)
{
  Card retval = null;

  // Numbers at or above CARDS_NUM give null rather than throwing.
  if (number < CARDS_NUM)
     retval = cards[number];

  return retval;
}

/**
 * Return the requested placeholder.
 *
 * @param number Placeholder's number.
 * @return The placeholder.
 */

public Card
GetPlaceholder(int number)
{
  Card retval = null;

  // Numbers at or above PLACEHOLDERS_NUM give null.
  if (number < PLACEHOLDERS_NUM)
     retval = placeholders[number];

  return retval;
}

/**
 * Returns card's back.
 *
 * @return The back.
 */

public Card
GetBack()
{
  return back;
}

/**
 * Shuffle the deck.
 */

public void
Shuffle()
{
  // Order never changes here; randomness comes only from Pick choosing among the cards not yet
  // used.
  for (int i = 0; i < CARDS_NUM; ++i)
      cards[i].SetUsed(false);

  remainingCards = CARDS_NUM;
}

/**
 * Returns a random card not used yet, marking it as used.
 *
 * @return The card.
 */

public Card
Pick()
{
  int currentCard = 0;
  int num;

  // An exhausted deck refills itself, so Pick always returns a card.
  if (remainingCards <= 0)
     Shuffle();

  // The remainder takes the sign of nextLong, so negating gives 0..remainingCards-1. The count
  // drops only after being used as the divisor, so it is never zero here.
  if ((num = (int)(random.nextLong() % remainingCards--)) < 0)
      num = -num;

  // Walks to the num-th unused card in array order. Example: with cards 0 and 2 used and num 1, it
  // skips 0, stops at 1, steps past 2 and ends on 3.
  while (num >= 0)
  {
    while (cards[currentCard].HasBeenUsed())
           ++currentCard;

    if (num-- > 0)
        ++currentCard;
  }

  cards[currentCard].SetUsed(true);

  return cards[currentCard];
}

/**
 * Loads a deck from a file.
 *
 * @param filename The deck's filename.
 */

public void
Load(String filename) throws DisplayException
{
  try (FileInputStream file = new FileInputStream(filename))
  {
    MyDataInputStream stream = new MyDataInputStream(
                                      new BufferedInputStream(file));

    // Both format probes reset to this mark. They read at most 16 bytes, well inside the limit.
    stream.mark(1024);

    // On success each probe leaves the stream just past its signature, where the loader expects to
    // start.
    if (checkHeader(stream))
       loadNativeFormat(stream);
    else
    if (checkSignature(stream))
       loadRekoFormat(stream);
    else
       throw new IOException("Unknown deck format");

    // No real size is 0, so the next Resize always rescales, even to the size just loaded.
    cardWidth = cardHeight = 0;        // no picture is scaled yet
  }
  catch (DisplayException de)
  {
    // Rethrown as is, so its own message (such as the version error) reaches the caller.
    throw de;
  }
  catch (Exception e)
  {
    e.printStackTrace();
    // Any other failure, including a file too short for a signature, ends up here.
    throw new DisplayException("Unable to load \"" + filename + "\"!");
  }
}

/**
 * Checks if the stream contains a NG deck.
 *
 * @param stream The file stream.
 * @return The result of the test.
 */

private boolean
checkHeader(DataInputStream stream) throws IOException
{
  byte[] buf = new byte[header.length];

  stream.reset();
  stream.readFully(buf);

  return Arrays.equals(header, buf);
}

/**
 * Checks if the stream contains a R.E.K.O. deck.
 *
 * @param stream The file stream.
 * @return The result of the test.
 */

private boolean
checkSignature(DataInputStream stream) throws IOException
{
  byte[] buf = new byte[] {'P', 'C', 'R', 'E', 'K', 'O'};
  byte[] buf2 = new byte[buf.length];

  stream.reset();
  stream.readFully(buf2);

  return Arrays.equals(buf, buf2);
}

/**
 * Loads a deck in NG Format.
 *
 * @param stream The file stream.
 */

private void
loadNativeFormat(MyDataInputStream stream) throws Exception
{
  // Only version 0 or below is accepted.
  if (stream.readLittleEndianInt() > 0)
     throw new DisplayException("Unsupported deck version " +
                                "(probably it has been created\n" +
                                "with a newer version of " +
                                "Wiz Solitaire's Deck Editor)");

  back.Load(stream);

  cardWidth = Card.WIDTH;
  cardHeight = Card.HEIGHT;

  for (int i = 0; i < CARDS_NUM; ++i)
      cards[i].Load(stream);

  // The count comes from the file. Running out of data ends the loop and leaves the remaining
  // placeholders as they were.
  int placeholders = stream.readLittleEndianInt();

  try
  {
    for (int i = 0; i < placeholders; ++i)
        this.placeholders[i].Load(stream);
  }
  catch (EOFException e)
  {        // stop at the end of the file
  }
}

/**
 * Loads a deck in old R.E.K.O. Format.
 *
 * @param stream The file stream.
 */

private void
loadRekoFormat(MyDataInputStream stream) throws IOException
{
  char value = 1;
  int type = 0;
  int suits[] = {Card.CLUBS, Card.DIAMONDS, Card.HEARTS, Card.SPADES};

  // The stream sits just after the 6-byte signature. These bytes and the two ints that follow are
  // read and discarded.
  stream.skip(2);

  stream.readLittleEndianInt();
  stream.readLittleEndianInt();

  // Sizes come from the file, so the next Resize rescales only if it asks for a different size.
  cardWidth = stream.readLittleEndianShort();
  cardHeight = stream.readLittleEndianShort();

  int depth = stream.read();
  // Values read with read() are single unsigned bytes, 0..255.
  int cardCount = stream.read();

  back.LoadFromReko(stream, cardWidth, cardHeight, depth);

  // Cards are stored value by value, suits cycling within each value: card i gets value i/4+1 and
  // suit suits[i%4]. Example: card 5 is value 2 of diamonds, card 51 value 13 of spades.
  for (int i = 0; i < CARDS_NUM; ++i)
  {
      cards[i].LoadFromReko(stream, cardWidth, cardHeight, depth);
      cards[i].SetValue(value, suits[type++]);

      if (type > 3)
      {
         type = 0;
         ++value;
      }
  }

  // Placeholders are present only when the file declares more than 52 images.
  if (cardCount > CARDS_NUM)
  {
     for (int i = 0; i < PLACEHOLDERS_NUM; ++i)
         placeholders[i].LoadFromReko(stream,
                                      cardWidth, cardHeight, depth);
  }
}

/**
 * Scales all cards to the specified width/height.
 *
 * @param width The width.
 * @param height The height.
 */

public void
Resize(int width, int height)
{
  // An unchanged size skips the costly rescale.
  if (width != cardWidth || height != cardHeight)
  {
    cardWidth = width;
    cardHeight = height;

    back.ScaleImage(width, height);

    for (int i = 0; i < CARDS_NUM; ++i)
        cards[i].ScaleImage(width, height);

    for (int i = 0; i < PLACEHOLDERS_NUM; ++i)
         placeholders[i].ScaleImage(width, height);
  }
}

}
