/*
 * Plays Baker's Dozen on 17 cells: cells 0–3 are foundations built up by suit from the ace, and
 * cells 4–16 are 13 tableau piles of four face-up cards built down regardless of suit. A drag
 * picks up only a pile's top card. On release the most-covered cell is the target and canPlace
 * checks the rule. completedStacks counts full foundations, Undo rebuilds it from the table, and a
 * fourth full stack wins the game.
 */
package IxlaNix.Games;

import IxlaNix.Card;
import IxlaNix.CardGame;
import IxlaNix.CardWrapper;
import IxlaNix.Deck;
import IxlaNix.GameTable;
import IxlaNix.TableCell;
import IxlaNix.UndoStep;

import java.awt.Rectangle;
import java.util.Vector;

public class BakersDozen extends CardGame
{

	/**
	 * Number of foundations holding 13 or more cards; the win test compares it with 4.
	 */
	private int completedStacks;

	public BakersDozen(final Deck deck, final GameTable gameTable, final int cardWidth, final int cardHeight) {
		super("Baker's Dozen", deck, gameTable, cardWidth, cardHeight);
	}

	protected void SetupCells() {
		for (int i = 0; i < 17; ++i) {
			this.Table.AddCell(new TableCell());
		}
	}

	protected void Layout() {
		// Width fits eight card columns (seven tableau piles plus the foundation column), and
		// height fits four card rows with 15-pixel gaps.
		this.Table.Resize(12 + ((10 + this.CardWidth) << 3), 10 + ((15 + this.CardHeight) << 2));
		// The fan offset is 14 pixels at card width 88 and scales with it; for width 101 it is
		// (int)(14 × 101/88) = 16.
		final int spacing = (int)(14.0f * (this.CardWidth / 88.0f));
		for (int i = 0; i < 4; ++i) {
			final TableCell cell = this.Table.GetCell(i + 0);
			cell.SetBackground(this.MyDeck.GetPlaceholder(i));
			cell.SetPos(6 + 7 * (10 + this.CardWidth), 5 + i * (this.CardHeight + 15));
		}
		for (int j = 0; j < 7; ++j) {
			final TableCell cell = this.Table.GetCell(j + 4);
			cell.SetPos(6 + j * (10 + this.CardWidth), 5);
			cell.SetCardSpacing(0, spacing);
		}
		for (int k = 0; k < 6; ++k) {
			// Cells 11–16 form a second row of six piles two card rows down, which leaves room for
			// the first row's fan.
			final TableCell cell = this.Table.GetCell(k + 4 + 7);
			cell.SetPos(6 + k * (10 + this.CardWidth), 5 + 2 * (this.CardHeight + 15));
			cell.SetCardSpacing(0, spacing);
		}
	}

	protected void PlaceCards() {
		// Deals 13 × 4 = 52 face-up cards; kings (value 13) go in with false as AddCard's second
		// argument, and every other rank with true.
		for (int i = 4; i <= 16; ++i) {
			final TableCell cell = this.Table.GetCell(i);
			for (int j = 0; j < 4; ++j) {
				final Card card = this.MyDeck.Pick();
				final CardWrapper wrapper = this.Table.WrapCard(card);
				cell.AddCard(wrapper, card.GetValue() != 13);
				wrapper.SetFrontUp(true);
			}
		}
		this.completedStacks = 0;
	}

	private boolean canPlace(final Card card, int cellIndex) {
		final Card topCard = this.Table.GetCell(cellIndex).GetCard(-1);
		final int value = card.GetValue();
		boolean result = false;
		if (cellIndex >= 0 && cellIndex <= 3) {
			// An empty foundation takes only an ace; otherwise the card must match the top card's
			// suit and be one higher, e.g. 5♥ on 4♥.
			result = ((topCard == null && value == 1) || (topCard != null && value == topCard.GetValue() + 1 && card.GetSuit() == topCard.GetSuit()));
		} else if (cellIndex >= 4 && cellIndex <= 16) {
			// Piles build down by one in any suit, e.g. a 7 on an 8; an empty pile accepts
			// nothing.
			result = (topCard != null && value == topCard.GetValue() - 1);
		}
		return result;
	}

	public void CardMouseDown(final CardWrapper cardWrapper, int cellIndex, final int cardIndex, final int mouseX, final int mouseY) {
		// Only the top card of a tableau pile can be dragged; foundation cards never move.
		if (cardWrapper == this.Table.GetCell(cellIndex).GetWrapper(-1)) {
			if (cellIndex >= 4 && cellIndex <= 16) {
				cardWrapper.SetMoving(true);
			}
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
			// The target is the cell, other than the source, that overlaps the dragged cards'
			// bounds most; it needs more than 25 pixels of overlap.
			for (int i = 0; i <= 16; ++i) {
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
				for (int j = 0; j < movingCards.size(); ++j) {
					final CardWrapper wrapper = movingCards.get(j);
					move.AddMove(wrapper);
					dest.AddCard(wrapper);
				}
				this.AddUndo(move);
				// A foundation that reaches 13 cards counts as complete, and the fourth one wins.
				if (destIndex <= 3 && dest.GetCardsCount() >= 13) {
					++this.completedStacks;
					if (this.completedStacks == 4) {
						this.GameOver(true);
					}
				}
			}
		}
		super.CardMouseUp(x, y);
	}

	public void Undo() {
		super.Undo();
		// Recounted from the foundations, because the undone move may have taken a card off a full
		// stack.
		this.completedStacks = 0;
		for (int i = 0; i <= 3; ++i) {
			if (this.Table.GetCell(i).GetCardsCount() >= 13) {
				++this.completedStacks;
			}
		}
	}
}
