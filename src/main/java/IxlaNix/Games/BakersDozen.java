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

	private int completedStacks;

	public BakersDozen(final Deck deck, final GameTable gameTable, final int n, final int n2) {
		super("Baker's Dozen", deck, gameTable, n, n2);
	}

	protected void SetupCells() {
		for (int i = 0; i < 17; ++i) {
			this.Table.AddCell(new TableCell());
		}
	}

	protected void Layout() {
		this.Table.Resize(12 + ((10 + this.CardWidth) << 3), 10 + ((15 + this.CardHeight) << 2));
		final int n = (int)(14.0f * (this.CardWidth / 88.0f));
		for (int i = 0; i < 4; ++i) {
			final TableCell cell = this.Table.GetCell(i + 0);
			cell.SetBackground(this.MyDeck.GetPlaceholder(i));
			cell.SetPos(6 + 7 * (10 + this.CardWidth), 5 + i * (this.CardHeight + 15));
		}
		for (int j = 0; j < 7; ++j) {
			final TableCell cell2 = this.Table.GetCell(j + 4);
			cell2.SetPos(6 + j * (10 + this.CardWidth), 5);
			cell2.SetCardSpacing(0, n);
		}
		for (int k = 0; k < 6; ++k) {
			final TableCell cell3 = this.Table.GetCell(k + 4 + 7);
			cell3.SetPos(6 + k * (10 + this.CardWidth), 5 + 2 * (this.CardHeight + 15));
			cell3.SetCardSpacing(0, n);
		}
	}

	protected void PlaceCards() {
		for (int i = 4; i <= 16; ++i) {
			final TableCell cell = this.Table.GetCell(i);
			for (int j = 0; j < 4; ++j) {
				final Card pick = this.MyDeck.Pick();
				final CardWrapper wrapCard = this.Table.WrapCard(pick);
				cell.AddCard(wrapCard, pick.GetValue() != 13);
				wrapCard.SetFrontUp(true);
			}
		}
		this.completedStacks = 0;
	}

	private boolean canPlace(final Card card, int n) {
		final Card card2 = this.Table.GetCell(n).GetCard(-1);
		final int value = card.GetValue();
		boolean b = false;
		if (n >= 0 && n <= 3) {
			b = ((card2 == null && value == 1) || (card2 != null && value == card2.GetValue() + 1 && card.GetSuit() == card2.GetSuit()));
		} else if (n >= 4 && n <= 16) {
			b = (card2 != null && value == card2.GetValue() - 1);
		}
		return b;
	}

	public void CardMouseDown(final CardWrapper cardWrapper, int index, final int n, final int n2, final int n3) {
		if (cardWrapper == this.Table.GetCell(index).GetWrapper(-1)) {
			if (index >= 4 && index <= 16) {
				cardWrapper.SetMoving(true);
			}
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
			for (int i = 0; i <= 16; ++i) {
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
			if (bestArea > 25 && this.canPlace(firstWrapper.GetCard(), n3)) {
				final UndoStep move = this.NewMove();
				for (int j = 0; j < vector.size(); ++j) {
					final CardWrapper wrapper = vector.get(j);
					move.AddMove(wrapper);
					cell.AddCard(wrapper);
				}
				this.AddUndo(move);
				if (n3 <= 3 && cell.GetCardsCount() >= 13) {
					++this.completedStacks;
					if (this.completedStacks == 4) {
						this.GameOver(true);
					}
				}
			}
		}
		super.CardMouseUp(n, n2);
	}

	public void Undo() {
		super.Undo();
		this.completedStacks = 0;
		for (int i = 0; i <= 3; ++i) {
			if (this.Table.GetCell(i).GetCardsCount() >= 13) {
				++this.completedStacks;
			}
		}
	}
}
