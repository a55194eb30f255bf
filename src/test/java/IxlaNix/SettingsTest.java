/*
 * Saves settings, then loads them into a new Settings object. The test checks that the game type,
 * card size, current deck, recent-deck list, background and named integer counters all come back.
 */
package IxlaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * What Exit saves to IxlaNix.cfg comes back at the next start.
 */
public class SettingsTest
{
	@Test
	public void savedSettingsComeBack() throws Exception
	{
		Play.newDir();
		Settings saved = new Settings();
		saved.load();
		saved.setGameType(Settings.GAME_EAGLE_WING);
		saved.setCardSize(3);
		saved.setDeckName("/decks/a.deck");
		// Each call records the current deck name. The checks below show the newest entry at index
		// 0, so b.rkp comes before a.deck and index 2 is null.
		saved.addDeckToRecent();
		saved.setDeckName("/decks/b.rkp");
		saved.addDeckToRecent();
		saved.setBackground("/images/bg.png");
		saved.setInt("Klondike.Played", 7);
		saved.setInt("Klondike.Won", 2);
		saved.save();

		// A second instance, so every value it returns must come from what save wrote, not from
		// fields of the saved object.
		Settings loaded = new Settings();
		loaded.load();
		assertEquals(Settings.GAME_EAGLE_WING, loaded.getGameType());
		assertEquals(3, loaded.getCardSize());
		assertEquals("/decks/b.rkp", loaded.getDeckName());
		assertEquals("/decks/b.rkp", loaded.getRecentDeck(0));
		assertEquals("/decks/a.deck", loaded.getRecentDeck(1));
		assertNull(loaded.getRecentDeck(2));
		assertEquals("/images/bg.png", loaded.getBackground());
		assertEquals(7, loaded.getInt("Klondike.Played", 0));
		assertEquals(2, loaded.getInt("Klondike.Won", 0));
	}
}
