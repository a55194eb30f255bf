package IxlaNix;

import java.util.Vector;

public class UndoStep
{
	// groups of undo entries, each a Vector of UndoEntry
	private Vector groups = new Vector();
	// for each group, whether it is undone from the last entry to the first
	private Vector orders = new Vector();
	// true while the last group takes new entries
	private boolean open = false;
	
	/** opens a new group of entries */
	public void BeginStep(boolean ordered)
	{
		this.groups.add(new Vector());
		this.orders.add(Boolean.valueOf(ordered));
		this.open = true;
	}
	
	/** closes the current group */
	public void EndStep()
	{
		this.open = false;
	}
	
	/** returns true if the step holds any entry */
	public boolean IsValid()
	{
		for (int i = 0; i < this.groups.size(); i++)
		{
			if (((Vector) this.groups.get(i)).size() > 0)
				return true;
		}
		return false;
	}
	
	/** records a card moved from a cell */
	public void AddMove(CardWrapper wrapper, TableCell from)
	{
		UndoEntry entry = new UndoEntry(this);
		
		entry.Card = wrapper;
		entry.CardFlags = wrapper.GetFlags();
		entry.From = from;
		
		// entries after a closed group go to a new one
		if (!this.open)
			this.BeginStep(true);
		
		((Vector) this.groups.lastElement()).add(entry);
	}
	
	/** records a card moved from the cell that holds it */
	public void AddMove(CardWrapper wrapper)
	{
		this.AddMove(wrapper, wrapper.GetCell());
	}
	
	/** records the flags of a card, before they change */
	public void AddCard(CardWrapper wrapper)
	{
		this.AddMove(wrapper, null);
	}
	
	/** takes back every entry, the last group first */
	public void Undo()
	{
		for (int g = this.groups.size(); --g >= 0;)
		{
			Vector entries = (Vector) this.groups.get(g);
			boolean ordered = ((Boolean) this.orders.get(g)).booleanValue();
			
			for (int i = 0; i < entries.size(); i++)
			{
				int n = ordered ? entries.size() - 1 - i : i;
				
				((UndoEntry) entries.get(n)).Undo();
			}
		}
	}
}
