package IxlaNix;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Class containing the program's settings.It can also SAVE the settings into
 * a file for the next time the program is run.
 */


public class Settings
{

public static final int GAME_KLONDIKE = 0;
public static final int GAME_FREECELL = 1;
public static final int GAME_SPIDER = 2;
public static final int GAME_MONTECARLO = 3;
public static final int GAME_PYRAMID = 4;
public static final int GAME_DIPLOMAT = 5;
public static final int GAME_CANFIELD = 6;
public static final int GAME_FORTY_THIEVES = 7;
public static final int GAME_JOSEPHINE = 8;
public static final int GAME_STREETS = 9;
public static final int GAME_BAKERS_DOZEN = 10;
public static final int GAME_EAGLE_WING = 11;
public static final int GAME_SEAHAVEN = 12;

public static final int MAX_RECENT_DECKS = 20;

private int cardSize = 1;
private int gameType = 0;
private String deckName;
private Vector recentDecks = new Vector(MAX_RECENT_DECKS + 1);
private String configPath;
private String background = "";
private Hashtable extraSettings = new Hashtable();

public
Settings()
{
  Properties props = System.getProperties();
  String fsep = props.getProperty("file.separator");

  configPath = props.getProperty("user.dir") + fsep + "IxlaNix.cfg";
}

/**
 * Loads the settings from a file.
 */

public void
load()
{
  Properties props = System.getProperties();
  String fsep = props.getProperty("file.separator");

  try (FileInputStream in = new FileInputStream(configPath))
  {
    Properties pmgr = new Properties();

    pmgr.load(new BufferedInputStream(in));
    extraSettings.putAll(pmgr);
    deckName  = pmgr.getProperty("main.Deck", null);
    cardSize  = Integer.parseInt(
          pmgr.getProperty("main.CardSize", Integer.toString(cardSize)));
    gameType  = Integer.parseInt(
          pmgr.getProperty("main.GameType", Integer.toString(gameType)));
	background = pmgr.getProperty("main.Background", "");
    loadRecentDecks(pmgr);
  }
  catch (Exception e)
  {
  }

  if (deckName == null)
      deckName = props.getProperty("user.dir") + fsep + "Decks" +
                 fsep + "DragonWorks.deck";
}

private void
loadRecentDecks(Properties pmgr)
{
  for (int i = 0;; ++i)
  {
    String name;

    if ((name = pmgr.getProperty("main.RecentDeck" + i, null)) == null)
        break;

    recentDecks.add(name);
  }
}

/**
 * Saves the settings to a file.
 */

public void
save()
{
  try
  {        // Property Manager to save the settings
    Properties pmgr = new Properties();
    FileOutputStream out = new FileOutputStream(configPath);

    pmgr.putAll(extraSettings);

    pmgr.setProperty("main.Deck",     deckName);
    pmgr.setProperty("main.CardSize", Integer.toString(cardSize));
    pmgr.setProperty("main.GameType", Integer.toString(gameType));
	pmgr.setProperty("main.Background", background);


    for (int i = 0; i < recentDecks.size(); ++i)
       pmgr.setProperty("main.RecentDeck" + i, (String)recentDecks.get(i));

    pmgr.store(out, "This file contains Wiz Solitaire's settings." +
                    " Do not edit manually unless you know what you're" +
                    " doing.");
    out.flush();
    out.close();
  }
  catch (Exception e)
  {
    e.printStackTrace();
  }
}

/**
 * Return the size of the card.
 */

public int
getCardSize()
{
  return cardSize;
}

/**
 * Set the size of the card.
 *
 * @param cardSize new value
 */

public void
setCardSize(int cardSize)
{
  this.cardSize = cardSize;
}

/**
 * Return the last game played.
 */

public int
getGameType()
{
  return gameType;
}

/**
 * Set the last game played.
 *
 * @param gameType new value
 */

public void
setGameType(int gameType)
{
  this.gameType = gameType;
}

/**
 * Return name of last deck used.
 */

public String
getDeckName()
{
  return deckName;
}

/**
 * Set the name of last deck used.
 *
 * @param deckName new value
 */

public void
setDeckName(String deckName)
{
  this.deckName = deckName;
}

public void
addDeckToRecent()
{
  for (int i = recentDecks.size() - 1; i >= 0; --i)
  {
     if (((String)recentDecks.get(i)).equals(deckName))
         recentDecks.remove(i);
  }

  recentDecks.insertElementAt(deckName, 0);

  // Maximum number of recent decks

  while (recentDecks.size() > MAX_RECENT_DECKS)
         recentDecks.remove(recentDecks.size() - 1);
}

/**
 * Recent decks getter.
 *
 * @param n Number requested.
 * @return Name of #n recent deck if any, null otherwise.
 */

public String
getRecentDeck(int n)
{
  String deck = null;

  if (n < recentDecks.size())
      deck = (String)recentDecks.get(n);

  return deck;
}

/**
 * Returns path of background's image.
 * @return The path.
 */

public String
getBackground()
{
  String background = null;

  if (this.background != null && this.background.length() > 0)
      background = this.background;

  return background;
}

/**
 * Sets the background's image.
 *
 * @param background The path the image.
 */

public void
setBackground(String background)
{
  this.background = background;
}

/**
 * Gets an integer from extra settings.
 *
 * @param key The key.
 * @param n Default value.
 * @return The value of the setting requested.
 */

public int
getInt(String key, int n)
{
  int returnValue = n;

  try
  {
    returnValue = Integer.parseInt((String)extraSettings.get(key));
  }
  catch (Exception e)
  {
  }

  return returnValue;
}

/**
 * Sets an extra integer setting.
 *
 * @param key The key.
 * @param n The value.
 */

public void
setInt(String key, int n)
{
  extraSettings.put(key, Integer.toString(n));
}

}
