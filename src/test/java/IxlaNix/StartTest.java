/*
 * Starting with no saved settings opens Klondike: columns 0 to 6 hold 1 to 7 cards with only their
 * top card face up. The other 52 - 28 = 24 cards lie face down in cell 7.
 */
package IxlaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
	@Test
	public void withoutSettingsKlondikeIsDealt() throws Exception
	{
		Play play = Play.start(null);
		
		assertEquals("Wiz Solitaire - Klondike", play.win.getTitle());
		for (int c = 0; c < 7; c++)
		{
			assertEquals(c + 1, play.cell(c).GetCardsCount());
			for (int i = 0; i <= c; i++)
				assertEquals(i == c, play.cell(c).GetWrapper(i).GetFrontUp());
		}
		assertEquals(24, play.cell(7).GetCardsCount());
		for (int i = 0; i < 24; i++)
			assertFalse(play.cell(7).GetWrapper(i).GetFrontUp());
		play.close();
	}
}
