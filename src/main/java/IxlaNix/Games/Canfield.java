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
	private int foundationCount;

	private int emptyRank;

	public Canfield(final Deck deck, final GameTable gameTable, final int n, final int n2) {
		super("Canfield", deck, gameTable, n, n2);
	}

	protected void SetupCells() {
		for (int i = 0; i < 11; ++i) {
			this.Table.AddCell(new TableCell());
		}
	}

	protected void Layout() {
		this.Table.Resize(24 + (6 + this.CardWidth) * 6, 30 + (this.CardHeight + 4) * 3);
		final int n = (int)(14.0f * (this.CardWidth / 88.0f));
		this.Table.GetCell(1).SetPos(6, 5 + (this.CardHeight + 4));
		this.Table.GetCell(0).SetPos(6, 5 + ((this.CardHeight + 4) << 1));
		final TableCell cell = this.Table.GetCell(2);
		cell.SetPos(18 + this.CardWidth, 5 + this.CardHeight / 2 + 2);
		cell.SetCardSpacing(0, n);
		for (int i = 0; i < 4; ++i) {
			this.Table.GetCell(i + 3).SetPos(18 + (2 + i) * (6 + this.CardWidth), 5);
			final TableCell cell2 = this.Table.GetCell(i + 7);
			cell2.SetPos(18 + (2 + i) * (6 + this.CardWidth), 5 + this.CardHeight + 4);
			cell2.SetCardSpacing(0, n);
		}
	}

	protected void PlaceCards() {
		int n = 34;
		final TableCell cell = this.Table.GetCell(2);
		for (int i = 0; i < 13; ++i) {
			final Card pick = this.MyDeck.Pick();
			final CardWrapper wrapCard = this.Table.WrapCard(pick);
			cell.AddCard(wrapCard);
			wrapCard.SetFrontUp(i == 12);
		}
		final Card pick2 = this.MyDeck.Pick();
		final CardWrapper wrapCard2 = this.Table.WrapCard(pick2);
		this.emptyRank = pick2.GetValue();
		this.Table.GetCell(3).AddCard(wrapCard2);
		wrapCard2.SetFrontUp(true);
		for (int j = 7; j < 11; ++j) {
			final Card pick3 = this.MyDeck.Pick();
			final TableCell cell2 = this.Table.GetCell(j);
			final CardWrapper wrapCard3 = this.Table.WrapCard(pick3);
			cell2.AddCard(wrapCard3);
			wrapCard3.SetFrontUp(true);
		}
		final TableCell cell3 = this.Table.GetCell(0);
		while (n-- > 0) {
			final Card pick4 = this.MyDeck.Pick();
			final CardWrapper wrapCard4 = this.Table.WrapCard(pick4);
			cell3.AddCard(wrapCard4);
			wrapCard4.SetFrontUp(false);
		}
		this.foundationCount = 1;
	}

	protected boolean CanMove(final Card card, final int n) {
		final Card card2 = this.Table.GetCell(n).GetCard(-1);
		final int value = card.GetValue();
		boolean b = false;
		if (n >= 3 && n <= 6) {
			b = (card2 == null && value == this.emptyRank);
			if (!b && card2 != null) {
				b = (card.GetSuit() == card2.GetSuit());
				if (b) {
					int value2;
					if ((value2 = card2.GetValue() + 1) > 13) {
						value2 = 1;
					}
					b = (value2 == value);
				}
			}
		}
		else if (n >= 7 && n <= 11 && card2 != null) {
			b = (card.GetColor() != card2.GetColor());
			if (b) {
				int value3;
				if ((value3 = card2.GetValue() - 1) <= 0) {
					value3 = 13;
				}
				b = (value3 == value);
			}
		}
		return b;
	}

	public void CardClick(final CardWrapper cardWrapper, final int n, final int n2) {
		if (n == 0) {
			final TableCell cell = this.Table.GetCell(0);
			final TableCell cell2 = this.Table.GetCell(1);
			final UndoStep move = this.NewMove(true);
			for (int i = 0; i < 3; ++i) {
				CardWrapper cardWrapper2;
				if ((cardWrapper2 = cell.PopCard()) == null) {
					while ((cardWrapper2 = cell2.PopCard()) != null) {
						move.AddMove(cardWrapper2, cell2);
						cardWrapper2.SetFrontUp(false);
						cell.AddCard(cardWrapper2);
					}
					cardWrapper2 = cell.PopCard();
				}
				if (cardWrapper2 != null) {
					move.AddMove(cardWrapper2, cell);
					cardWrapper2.SetFrontUp(true);
					cell2.AddCard(cardWrapper2);
				}
			}
			this.AddUndo(move);
			if (cardWrapper != null) {
				this.Table.repaint();
			}
		}
	}

	public void CardMouseDown(CardWrapper cardWrapper, final int n, final int n2, final int n3, final int n4) {
		final TableCell cell = this.Table.GetCell(n);
		if (n != 1 && n != 2) {
			if (n >= 7) {
				if (cardWrapper == cell.GetWrapper(-1)) {
					cardWrapper.SetMoving(true);
				}
				else {
					int n5 = cell.GetCardsCount();
					boolean b = false;
					Card card = null;
					int startIndex = -1;
					while (!b && --n5 >= 0) {
						final CardWrapper stackWrapper;
						final Card card2 = (stackWrapper = cell.GetWrapper(n5)).GetCard();
						int value = 0;
						if (card != null && (value = card.GetValue() + 1) > 13) {
							value = 1;
						}
						if (!stackWrapper.GetFrontUp() || (card != null && (card2.GetColor() == card.GetColor() || card2.GetValue() != value))) {
							break;
						}
						card = stackWrapper.GetCard();
						b = (cardWrapper == stackWrapper);
						startIndex = n5;
					}
					if (b) {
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

	public void CardMouseUp(final int n, final int n2) {
		final Vector<CardWrapper> vector = new Vector<>();
		this.GetMovingCards(vector);
		if (vector.size() > 0) {
			final Rectangle rectangle = new Rectangle();
			TableCell cell = null;
			int bestArea = 0;
			int n3 = 0;
			this.GetCardsRect(vector, rectangle);
			final CardWrapper firstWrapper = vector.get(0);
			for (int i = 3; i < 11; ++i) {
				final TableCell cell2 = this.Table.GetCell(i);
				if (cell2 != firstWrapper.GetCell()) {
					final int coverArea = cell2.CoverArea(rectangle);
					if (coverArea > bestArea) {
						bestArea = coverArea;
						cell = cell2;
						n3 = i;
					}
				}
			}
			if (bestArea > 25 && (n3 >= 7 || vector.size() == 1) && this.CanMove(firstWrapper.GetCard(), n3)) {
				final UndoStep move = this.NewMove();
				for (int j = 0; j < vector.size(); ++j) {
					final CardWrapper wrapper = vector.get(j);
					move.AddMove(wrapper);
					cell.AddCard(wrapper);
				}
				this.FillPiles(move);
				CardWrapper reserveTop;
				if ((reserveTop = this.Table.GetCell(2).GetWrapper(-1)) != null) {
					move.AddCard(reserveTop);
					reserveTop.SetFrontUp(true);
				}
				this.AddUndo(move);
				if (n3 >= 3 && n3 <= 6) {
					++this.foundationCount;
				}
			}
		}
		super.CardMouseUp(n, n2);
		if (this.foundationCount >= 52) {
			this.GameOver(true);
		}
	}

	protected void FillPiles(final UndoStep undoStep) {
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
			this.foundationCount += this.Table.GetCell(i).GetCardsCount();
		}
	}
}
