package IxlaNix;

import javax.swing.table.DefaultTableModel;

class StatsTableModel extends DefaultTableModel
{
	boolean[] cellEditable;
	
	Class[] columnClasses;

	private final StatsDlg statsDlg;

	StatsTableModel(final StatsDlg statsDlg, final Object[][] object, final Object[] object2) {
		super(object, object2);
		this.statsDlg = statsDlg;
		columnClasses = new Class[] { ((StatsDlg.stringClass == null) ? (StatsDlg.stringClass = StatsDlg.classForName("java.lang.String")) : StatsDlg.stringClass),
					((StatsDlg.integerClass == null) ? (StatsDlg.integerClass = StatsDlg.classForName("java.lang.Integer")) : StatsDlg.integerClass),
					((StatsDlg.integerClass == null) ? (StatsDlg.integerClass = StatsDlg.classForName("java.lang.Integer")) : StatsDlg.integerClass),
					((StatsDlg.floatClass == null) ? (StatsDlg.floatClass = StatsDlg.classForName("java.lang.Float")) : StatsDlg.floatClass) };
		cellEditable = new boolean[] { false, false, false, false };
	}

	public Class getColumnClass(final int n) {
		return this.columnClasses[n];
	}

	public boolean isCellEditable(final int n, final int n2) {
		return this.cellEditable[n2];
	}
}
