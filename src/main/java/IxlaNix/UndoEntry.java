/*
 * Holds one moved card, its saved flags and its source cell; Undo keeps only the
 * CF_KEEP_DURING_UNDO flags and returns the card to any recorded source.
 */
package IxlaNix;

class UndoEntry
{
	private final UndoStep undoStep;

	public CardWrapper Card;

	public int CardFlags;

	public TableCell From;

	public UndoEntry(final UndoStep undoStep) {
		this.undoStep = undoStep;
	}

	public void Undo() {
		this.Card.SetFlags(this.CardFlags & CardWrapper.CF_KEEP_DURING_UNDO);
		if (this.From != null) {
			this.From.AddCard(this.Card);
		}
	}
}
