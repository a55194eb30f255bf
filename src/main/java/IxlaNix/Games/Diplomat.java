/*
 * Plays Diplomat with 104 cards on 18 cells: 0 is the stock, 1 the waste, 2–9 foundations built up
 * by suit from the ace, and 10–17 tableau piles built down regardless of suit. Start asks for a
 * level through DiplomatLevelWin before dealing. The level is saved under the game name plus
 * ".Level" and decides whether an empty pile takes any card or only a king. Clicking the stock
 * turns one card, each drag moves a single top card, and placedCount reaching 104 wins.
 */
package IxlaNix.Games;

import IxlaNix.Card;
import IxlaNix.CardGame;
import IxlaNix.CardWrapper;
import IxlaNix.Deck;
import IxlaNix.GameTable;
import IxlaNix.Settings;
import IxlaNix.TableCell;
import IxlaNix.UndoStep;

import java.awt.Frame;
import java.awt.Rectangle;
import java.util.Vector;

public class Diplomat extends CardGame
{
	public static final int DIPLOMAT_NORMAL = 0;

	public static final int DIPLOMAT_HARD = 1;

	/**
	 * Number of cards on the foundations; Undo recounts it from cells 2–9.
	 */
	private int placedCount;

	/**
	 * Either DIPLOMAT_NORMAL or DIPLOMAT_HARD; it is loaded from settings, chosen in Start and
	 * saved again.
	 */
	private int level = 0;

	public Diplomat(final Deck deck, final GameTable gameTable, final int cardWidth, final int cardHeight) {
		super("Diplomat", deck, gameTable, cardWidth, cardHeight);
	}

	public void LoadSettings(final Settings settings, final String gameName) {
		super.LoadSettings(settings, gameName);
		this.level = settings.getInt(gameName + ".Level", this.level);
	}

	public void SaveSettings(final Settings settings, final String gameName) {
		super.SaveSettings(settings, gameName);
		settings.setInt(gameName + ".Level", this.level);
	}

	public void Start() {
		final DiplomatLevelWin diplomatLevelWin = new DiplomatLevelWin((Frame)this.Table.getTopLevelAncestor(), true);
		diplomatLevelWin.SetLevel(this.level);
		diplomatLevelWin.setVisible(true);
		// The level is stored before super.Start runs, so the chosen value is in place for it.
		this.level = diplomatLevelWin.GetLevel();
		super.Start();
	}

	protected void SetupCells() {
		for (int i = 0; i < 18; ++i) {
			this.Table.AddCell(new TableCell());
		}
	}

	protected void Layout() {
		// Nine card columns wide (stock and waste plus eight) and five card heights tall.
		this.Table.Resize(12 + (6 + this.CardWidth) * 9, this.CardHeight * 5);
		final int spacing = (int)(14.0f * (this.CardWidth / 88.0f));
		this.Table.GetCell(0).SetPos(6, 5);
		this.Table.GetCell(1).SetPos(6, 5 + this.CardHeight + 4);
		for (int i = 0; i < 8; ++i) {
			this.Table.GetCell(i + 2).SetPos(6 + (1 + i) * (6 + this.CardWidth), 5);
			final TableCell column = this.Table.GetCell(i + 10);
			column.SetPos(6 + (1 + i) * (6 + this.CardWidth), 5 + this.CardHeight + 4);
			column.SetCardSpacing(0, spacing);
		}
	}

	protected void PlaceCards() {
		int remaining = 104;
		// Four rounds over eight piles deal 32 face-up cards, which leaves 72 for the stock.
		for (int i = 0; i < 4; ++i) {
			for (int j = 10; j < 18; ++j) {
				final Card card = this.MyDeck.Pick();
				final TableCell column = this.Table.GetCell(j);
				final CardWrapper wrapper = this.Table.WrapCard(card);
				column.AddCard(wrapper);
				wrapper.SetFrontUp(true);
				--remaining;
			}
		}
		final TableCell stock = this.Table.GetCell(0);
		while (remaining-- > 0) {
			final Card card = this.MyDeck.Pick();
			final CardWrapper wrapper = this.Table.WrapCard(card);
			stock.AddCard(wrapper);
			wrapper.SetFrontUp(false);
		}
		this.placedCount = 0;
	}

	private boolean canPlace(final Card card, final int cellIndex) {
		final Card topCard = this.Table.GetCell(cellIndex).GetCard(-1);
		final int value = card.GetValue();
		boolean result = false;
		if (cellIndex >= 10) {
			// A tableau card must be one lower in any suit, e.g. a 6 on a 7. An empty pile takes
			// any card on the normal level and only a king on hard.
			result = ((topCard == null && (this.level == DIPLOMAT_NORMAL || value == 13)) || (topCard != null && value + 1 == topCard.GetValue()));
		}
		else if (cellIndex >= 2) {
			// A foundation takes an ace when empty, then the same suit one higher.
			result = ((topCard == null && value == 1) || (topCard != null && value - 1 == topCard.GetValue() && card.GetSuit() == topCard.GetSuit()));
		}
		return result;
	}

	public void CardClick(final CardWrapper cardWrapper, final int cellIndex, final int cardIndex) {
		if (cellIndex == 0) {
			final CardWrapper wrapper = this.Table.GetCell(0).PopCard();
			final UndoStep move = this.NewMove();
			if (wrapper != null) {
				move.AddMove(wrapper);
				wrapper.SetFrontUp(true);
				this.Table.GetCell(1).AddCard(wrapper);
			}
			this.AddUndo(move);
		}
	}

	public void CardMouseDown(final CardWrapper cardWrapper, final int cellIndex, final int cardIndex, final int mouseX, final int mouseY) {
		// Only the top card of a tableau pile or of the waste can be dragged, so a drag always
		// holds one card.
		if ((cellIndex >= 10 || cellIndex == 1) && cardWrapper == this.Table.GetCell(cellIndex).GetWrapper(-1)) {
			cardWrapper.SetMoving(true);
		}
	}

	public void CardMouseUp(final int x, final int y) {
		final Vector<CardWrapper> movingCards = new Vector<>();
		this.GetMovingCards(movingCards);
		if (movingCards.size() > 0) {
			final Rectangle rectangle = new Rectangle();
			TableCell dest = null;
			int bestArea = 0;
			int destIndex = 0;
			this.GetCardsRect(movingCards, rectangle);
			final CardWrapper firstWrapper = movingCards.get(0);
			// Stock and waste are left out as targets; the cell that overlaps most wins, if its
			// overlap is above 25 pixels.
			for (int i = 2; i < 18; ++i) {
				final TableCell cell = this.Table.GetCell(i);
				if (cell != firstWrapper.GetCell()) {
					final int coverArea = cell.CoverArea(rectangle);
					if (coverArea > bestArea) {
						bestArea = coverArea;
						dest = cell;
						destIndex = i;
					}
				}
			}
			if (bestArea > 25 && this.canPlace(firstWrapper.GetCard(), destIndex)) {
				final UndoStep move = this.NewMove();
				final CardWrapper movedWrapper = movingCards.get(0);
				move.AddMove(movedWrapper);
				dest.AddCard(movedWrapper);
				this.AddUndo(move);
				if (destIndex >= 2 && destIndex <= 9) {
					// Only foundation moves count toward the 104 needed to win.
					++this.placedCount;
				}
			}
		}
		super.CardMouseUp(x, y);
		if (this.placedCount >= 104) {
			this.GameOver(true);
		}
	}

	public void Undo() {
		super.Undo();
		this.placedCount = 0;
		// Recounted from the foundation sizes so that an undone foundation move lowers it.
		for (int i = 2; i <= 9; ++i) {
			this.placedCount += this.Table.GetCell(i).GetCardsCount();
		}
	}
}
