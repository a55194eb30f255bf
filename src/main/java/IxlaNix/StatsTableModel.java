/*
 * Table model that fixes its column types to text, two integers and a float, and makes every cell
 * read-only.
 */
package IxlaNix;

import javax.swing.table.DefaultTableModel;

class StatsTableModel extends DefaultTableModel
{
	boolean[] cellEditable;
	
	Class[] columnClasses;

	private final StatsDlg statsDlg;

	StatsTableModel(final StatsDlg statsDlg, final Object[][] rows, final Object[] columnNames) {
		super(rows, columnNames);
		this.statsDlg = statsDlg;
		// Both arrays are indexed by column, so a fifth column would throw
		// ArrayIndexOutOfBoundsException.
		columnClasses = new Class[] { String.class, Integer.class, Integer.class, Float.class };
		cellEditable = new boolean[] { false, false, false, false };
	}

	public Class getColumnClass(final int column) {
		return this.columnClasses[column];
	}

	public boolean isCellEditable(final int row, final int column) {
		return this.cellEditable[column];
	}
}
