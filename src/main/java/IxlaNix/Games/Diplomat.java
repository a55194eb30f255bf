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

	private int placedCount;

	private int level = 0;

	public Diplomat(final Deck deck, final GameTable gameTable, final int n, final int n2) {
		super("Diplomat", deck, gameTable, n, n2);
	}

	public void LoadSettings(final Settings settings, final String s) {
		super.LoadSettings(settings, s);
		this.level = settings.getInt(s + ".Level", this.level);
	}

	public void SaveSettings(final Settings settings, final String s) {
		super.SaveSettings(settings, s);
		settings.setInt(s + ".Level", this.level);
	}

	public void Start() {
		final DiplomatLevelWin diplomatLevelWin = new DiplomatLevelWin((Frame)this.Table.getTopLevelAncestor(), true);
		diplomatLevelWin.SetLevel(this.level);
		diplomatLevelWin.setVisible(true);
		this.level = diplomatLevelWin.GetLevel();
		super.Start();
	}

	protected void SetupCells() {
		for (int i = 0; i < 18; ++i) {
			this.Table.AddCell(new TableCell());
		}
	}

	protected void Layout() {
		this.Table.Resize(12 + (6 + this.CardWidth) * 9, this.CardHeight * 5);
		final int n = (int)(14.0f * (this.CardWidth / 88.0f));
		this.Table.GetCell(0).SetPos(6, 5);
		this.Table.GetCell(1).SetPos(6, 5 + this.CardHeight + 4);
		for (int i = 0; i < 8; ++i) {
			this.Table.GetCell(i + 2).SetPos(6 + (1 + i) * (6 + this.CardWidth), 5);
			final TableCell cell = this.Table.GetCell(i + 10);
			cell.SetPos(6 + (1 + i) * (6 + this.CardWidth), 5 + this.CardHeight + 4);
			cell.SetCardSpacing(0, n);
		}
	}

	protected void PlaceCards() {
		int n = 104;
		for (int i = 0; i < 4; ++i) {
			for (int j = 10; j < 18; ++j) {
				final Card pick = this.MyDeck.Pick();
				final TableCell cell = this.Table.GetCell(j);
				final CardWrapper wrapCard = this.Table.WrapCard(pick);
				cell.AddCard(wrapCard);
				wrapCard.SetFrontUp(true);
				--n;
			}
		}
		final TableCell cell2 = this.Table.GetCell(0);
		while (n-- > 0) {
			final Card pick2 = this.MyDeck.Pick();
			final CardWrapper wrapCard2 = this.Table.WrapCard(pick2);
			cell2.AddCard(wrapCard2);
			wrapCard2.SetFrontUp(false);
		}
		this.placedCount = 0;
	}

	private boolean canPlace(final Card card, final int n) {
		final Card card2 = this.Table.GetCell(n).GetCard(-1);
		final int value = card.GetValue();
		boolean b = false;
		if (n >= 10) {
			b = ((card2 == null && (this.level == DIPLOMAT_NORMAL || value == 13)) || (card2 != null && value + 1 == card2.GetValue()));
		}
		else if (n >= 2) {
			b = ((card2 == null && value == 1) || (card2 != null && value - 1 == card2.GetValue() && card.GetSuit() == card2.GetSuit()));
		}
		return b;
	}

	public void CardClick(final CardWrapper cardWrapper, final int n, final int n2) {
		if (n == 0) {
			final CardWrapper popCard = this.Table.GetCell(0).PopCard();
			final UndoStep move = this.NewMove();
			if (popCard != null) {
				move.AddMove(popCard);
				popCard.SetFrontUp(true);
				this.Table.GetCell(1).AddCard(popCard);
			}
			this.AddUndo(move);
		}
	}

	public void CardMouseDown(final CardWrapper cardWrapper, final int n, final int n2, final int n3, final int n4) {
		if ((n >= 10 || n == 1) && cardWrapper == this.Table.GetCell(n).GetWrapper(-1)) {
			cardWrapper.SetMoving(true);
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
			for (int i = 2; i < 18; ++i) {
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
				final CardWrapper movedWrapper = vector.get(0);
				move.AddMove(movedWrapper);
				cell.AddCard(movedWrapper);
				this.AddUndo(move);
				if (n3 >= 2 && n3 <= 9) {
					++this.placedCount;
				}
			}
		}
		super.CardMouseUp(n, n2);
		if (this.placedCount >= 104) {
			this.GameOver(true);
		}
	}

	public void Undo() {
		super.Undo();
		this.placedCount = 0;
		for (int i = 2; i <= 9; ++i) {
			this.placedCount += this.Table.GetCell(i).GetCardsCount();
		}
	}
}
