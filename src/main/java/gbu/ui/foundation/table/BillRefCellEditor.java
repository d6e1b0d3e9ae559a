package gbu.ui.foundation.table;

import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.ref.FormulaRefPane;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.vo.foundation.base.AbstractRefDataVO;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor around a UIRefPane. A cell holding a reference VO gets the pane's VO back;
 * a cell holding a String (a PK, a date for "日历", a formula) gets the PK, the date or the
 * formula text. A choice in the pane ends the editing.
 */
public class BillRefCellEditor extends AbstractCellEditor implements TableCellEditor {

	private final UIRefPane refPane;

	/** whether the cell being edited holds a reference VO (true) or a String */
	private boolean voValue = true;

	public BillRefCellEditor(UIRefPane refPane) {
		this.refPane = refPane;
		refPane.addValueChangedListener(new ValueChangedListener() {
			public void valueChanged(ValueChangedEvent event) {
				stopCellEditing();
			}
		});
	}

	public Component getComponent() {
		return refPane;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		refPane.setTable(table);
		voValue = !(value instanceof String) && !(refPane instanceof FormulaRefPane)
				&& !UIRefPane.CALENDAR.equals(refPane.getRefNodeName());
		if (value instanceof AbstractRefDataVO) {
			refPane.setVO((AbstractRefDataVO) value);
		} else if (refPane instanceof FormulaRefPane) {
			refPane.getUITextField().setText(value == null ? null : value.toString());
			((FormulaRefPane) refPane).setFormulaRule(value == null ? null : value.toString());
		} else {
			refPane.setPK(value);
		}
		return refPane;
	}

	public Object getCellEditorValue() {
		if (refPane instanceof FormulaRefPane)
			return refPane.getUITextField().getText();
		if (!voValue)
			return refPane.getRefPK();
		return refPane.getVO();
	}
}
