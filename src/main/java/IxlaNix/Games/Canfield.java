/*
 * Plays Canfield on 11 cells: 0 is the stock, 1 the waste, 2 the reserve, 3–6 the foundations and
 * 7–10 the tableau. PlaceCards deals a 13-card reserve, one foundation base card whose rank every
 * foundation must start with, one card per tableau pile and a 34-card face-down stock. Clicking
 * the stock turns three cards to the waste. Drags are marked in CardMouseDown. CardMouseUp picks
 * the most-covered target, checks CanMove, refills empty piles through FillPiles and turns up the
 * new reserve top, all in one undo step. foundationCount reaching 52 wins.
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

public class Canfield extends CardGame
{
	/**
	 * Number of cards on all foundations; it starts at 1 for the base card and Undo recounts it.
	 */
	private int foundationCount;

	/**
	 * Rank of the first card dealt to a foundation; an empty foundation accepts only this rank.
	 */
	private int emptyRank;

	public Canfield(final Deck deck, final GameTable gameTable, final int cardWidth, final int cardHeight) {
		super("Canfield", deck, gameTable, cardWidth, cardHeight);
	}

	protected void SetupCells() {
		for (int i = 0; i < 11; ++i) {
			this.Table.AddCell(new TableCell());
		}
	}

	protected void Layout() {
		this.Table.Resize(24 + (6 + this.CardWidth) * 6, 30 + (this.CardHeight + 4) * 3);
		final int spacing = (int)(14.0f * (this.CardWidth / 88.0f));
		this.Table.GetCell(1).SetPos(6, 5 + (this.CardHeight + 4));
		// The waste sits in the middle row and the stock below it, both in the leftmost column.
		this.Table.GetCell(0).SetPos(6, 5 + ((this.CardHeight + 4) << 1));
		final TableCell cell = this.Table.GetCell(2);
		// The reserve sits in the second column, half a card lower than the foundation row, fanned
		// downward.
		cell.SetPos(18 + this.CardWidth, 5 + this.CardHeight / 2 + 2);
		cell.SetCardSpacing(0, spacing);
		for (int i = 0; i < 4; ++i) {
			// Foundations fill columns 2–5 of the top row, with a tableau pile directly beneath
			// each.
			this.Table.GetCell(i + 3).SetPos(18 + (2 + i) * (6 + this.CardWidth), 5);
			final TableCell column = this.Table.GetCell(i + 7);
			column.SetPos(18 + (2 + i) * (6 + this.CardWidth), 5 + this.CardHeight + 4);
			column.SetCardSpacing(0, spacing);
		}
	}

	protected void PlaceCards() {
		// 52 minus 13 reserve cards, 1 base card and 4 tableau cards leaves 34 for the stock.
		int remaining = 34;
		final TableCell reserve = this.Table.GetCell(2);
		for (int i = 0; i < 13; ++i) {
			final Card card = this.MyDeck.Pick();
			final CardWrapper wrapper = this.Table.WrapCard(card);
			reserve.AddCard(wrapper);
			// Only the last reserve card (i == 12) is dealt face up.
			wrapper.SetFrontUp(i == 12);
		}
		final Card baseCard = this.MyDeck.Pick();
		final CardWrapper baseWrapper = this.Table.WrapCard(baseCard);
		this.emptyRank = baseCard.GetValue();
		this.Table.GetCell(3).AddCard(baseWrapper);
		baseWrapper.SetFrontUp(true);
		for (int j = 7; j < 11; ++j) {
			final Card card = this.MyDeck.Pick();
			final TableCell column = this.Table.GetCell(j);
			final CardWrapper wrapper = this.Table.WrapCard(card);
			column.AddCard(wrapper);
			wrapper.SetFrontUp(true);
		}
		final TableCell stock = this.Table.GetCell(0);
		while (remaining-- > 0) {
			final Card card = this.MyDeck.Pick();
			final CardWrapper wrapper = this.Table.WrapCard(card);
			stock.AddCard(wrapper);
			wrapper.SetFrontUp(false);
		}
		this.foundationCount = 1;
	}

	protected boolean CanMove(final Card card, final int cellIndex) {
		final Card topCard = this.Table.GetCell(cellIndex).GetCard(-1);
		final int value = card.GetValue();
		boolean result = false;
		if (cellIndex >= 3 && cellIndex <= 6) {
			// Foundations wrap from king to ace. With base rank 5, a pile runs 5…K, then A…4, all
			// in one suit.
			result = (topCard == null && value == this.emptyRank);
			if (!result && topCard != null) {
				result = (card.GetSuit() == topCard.GetSuit());
				if (result) {
					int nextValue;
					if ((nextValue = topCard.GetValue() + 1) > 13) {
						nextValue = 1;
					}
					result = (nextValue == value);
				}
			}
		}
		else if (cellIndex >= 7 && cellIndex <= 11 && topCard != null) {
			// The tableau builds down in alternate colors and wraps from ace to king, so a king
			// may go on an ace. An empty pile accepts nothing here, because FillPiles fills empty
			// piles.
			result = (card.GetColor() != topCard.GetColor());
			if (result) {
				int nextValue;
				if ((nextValue = topCard.GetValue() - 1) <= 0) {
					nextValue = 13;
				}
				result = (nextValue == value);
			}
		}
		return result;
	}

	public void CardClick(final CardWrapper cardWrapper, final int cellIndex, final int cardIndex) {
		if (cellIndex == 0) {
			final TableCell stock = this.Table.GetCell(0);
			final TableCell waste = this.Table.GetCell(1);
			// Every card moved by one click, including a waste recycle, shares one undo step.
			final UndoStep move = this.NewMove(true);
			for (int i = 0; i < 3; ++i) {
				CardWrapper wrapper;
				// When the stock runs out mid-deal, the whole waste goes face down back into the
				// stock and dealing continues; with both empty, nothing moves.
				if ((wrapper = stock.PopCard()) == null) {
					while ((wrapper = waste.PopCard()) != null) {
						move.AddMove(wrapper, waste);
						wrapper.SetFrontUp(false);
						stock.AddCard(wrapper);
					}
					wrapper = stock.PopCard();
				}
				if (wrapper != null) {
					move.AddMove(wrapper, stock);
					wrapper.SetFrontUp(true);
					waste.AddCard(wrapper);
				}
			}
			this.AddUndo(move);
			// FillPiles calls this with a null wrapper, so the repaint happens only for a real
			// click.
			if (cardWrapper != null) {
				this.Table.repaint();
			}
		}
	}

	public void CardMouseDown(CardWrapper cardWrapper, final int cellIndex, final int cardIndex, final int mouseX, final int mouseY) {
		final TableCell cell = this.Table.GetCell(cellIndex);
		// Stock and foundation cards cannot be dragged, and the waste and reserve give up only
		// their top card.
		if (cellIndex != 1 && cellIndex != 2) {
			if (cellIndex >= 7) {
				if (cardWrapper == cell.GetWrapper(-1)) {
					cardWrapper.SetMoving(true);
				}
				else {
					// Walks down from the top card while each card is face up, opposite in color
					// and one higher than the card above it (an ace counts as above a king). It
					// stops at a break or at the clicked card.
					int index = cell.GetCardsCount();
					boolean found = false;
					Card previous = null;
					int startIndex = -1;
					while (!found && --index >= 0) {
						final CardWrapper stackWrapper;
						final Card current = (stackWrapper = cell.GetWrapper(index)).GetCard();
						int nextValue = 0;
						if (previous != null && (nextValue = previous.GetValue() + 1) > 13) {
							nextValue = 1;
						}
						if (!stackWrapper.GetFrontUp() || (previous != null && (current.GetColor() == previous.GetColor() || current.GetValue() != nextValue))) {
							break;
						}
						previous = stackWrapper.GetCard();
						found = (cardWrapper == stackWrapper);
						startIndex = index;
					}
					// Marks the clicked card and every card above it as moving. For a pile 9♠ 8♥
					// 7♣, clicking 8♥ passes 7♣, matches 8♥ at index 1, and then marks indexes 1
					// and 2.
					if (found) {
						do {
							cardWrapper.SetMoving(true);
							++startIndex;
						} while ((cardWrapper = cell.GetWrapper(startIndex)) != null);
					}
				}
				return;
			}
		}
		else if (cardWrapper == cell.GetWrapper(-1)) {
			cardWrapper.SetMoving(true);
			return;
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
			for (int i = 3; i < 11; ++i) {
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
			// Several cards may land only on a tableau pile; a foundation takes one card at a
			// time.
			if (bestArea > 25 && (destIndex >= 7 || movingCards.size() == 1) && this.CanMove(firstWrapper.GetCard(), destIndex)) {
				final UndoStep move = this.NewMove();
				for (int j = 0; j < movingCards.size(); ++j) {
					final CardWrapper wrapper = movingCards.get(j);
					move.AddMove(wrapper);
					dest.AddCard(wrapper);
				}
				// Empty piles are refilled first, so any reserve card FillPiles takes is gone
				// before the next reserve top is turned up.
				this.FillPiles(move);
				CardWrapper reserveTop;
				if ((reserveTop = this.Table.GetCell(2).GetWrapper(-1)) != null) {
					// Turning up the new reserve top is recorded in the same undo step.
					move.AddCard(reserveTop);
					reserveTop.SetFrontUp(true);
				}
				this.AddUndo(move);
				if (destIndex >= 3 && destIndex <= 6) {
					// Only single cards reach a foundation, so one increment per move keeps the
					// count exact.
					++this.foundationCount;
				}
			}
		}
		super.CardMouseUp(x, y);
		if (this.foundationCount >= 52) {
			this.GameOver(true);
		}
	}

	protected void FillPiles(final UndoStep undoStep) {
		// Each empty pile is filled from the reserve top first, then from the waste top, and last
		// from a fresh three-card stock turn.
		undoStep.BeginStep(true);
		for (int i = 7; i < 11; ++i) {
			final TableCell cell;
			if ((cell = this.Table.GetCell(i)).GetCard(-1) == null) {
				CardWrapper cardWrapper;
				if ((cardWrapper = this.Table.GetCell(2).PopCard()) == null) {
					cardWrapper = this.Table.GetCell(1).PopCard();
				}
				if (cardWrapper == null) {
					this.CardClick(null, 0, 0);
					cardWrapper = this.Table.GetCell(1).PopCard();
				}
				if (cardWrapper != null) {
					undoStep.AddMove(cardWrapper);
					cardWrapper.SetFrontUp(true);
					cell.AddCard(cardWrapper);
				}
			}
		}
	}

	public void Undo() {
		super.Undo();
		this.foundationCount = 0;
		for (int i = 3; i < 7; ++i) {
			// Counts every foundation card, the base card included.
			this.foundationCount += this.Table.GetCell(i).GetCardsCount();
		}
	}
}
