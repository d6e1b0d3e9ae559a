/*
 * Default table model whose first column reports Boolean, so tables show it as check boxes, and is
 * the only editable column. Every other column reports String and is read-only. The constructors
 * only pass their arguments through.
 */
package gbu.ui.foundation.query;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class TabModOpera extends DefaultTableModel {
	
	public TabModOpera() {
		super();
	}

	public TabModOpera(Object[][] data, Object[] columnNames) {
		super(data, columnNames);
	}

	public TabModOpera(Object[] columnNames, int numRows) {
		super(columnNames, numRows);
	}

	public TabModOpera(int numRows, int numColumns) {
		super(numRows, numColumns);
	}

	public TabModOpera(Vector columnNames, int numRows) {
		super(columnNames, numRows);
	}

	public TabModOpera(Vector data, Vector columnNames) {
		super(data, columnNames);
	}

	public Class getColumnClass(int colu) {
		if(colu==0){
			return java.lang.Boolean.class;
		}
		return java.lang.String.class ; 
	}
	
	public boolean isCellEditable(int row, int colu) {
		if(colu == 0)
			return true; 
		else
			return false; 
	}
}
