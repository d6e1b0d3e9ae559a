package gbu.ui.foundation.querymodel.table;

import gbu.ui.foundation.querymodel.QuerySortFld;
import gbu.vo.foundation.querymodel.FieldVO;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.springframework.richclient.table.ColumnSortList;
import org.springframework.richclient.table.ColumnToSort;
import org.springframework.richclient.table.SortOrder;
import org.springframework.richclient.table.TableSortIndicator;

/**
 * Sorts a QueryNormalTable's model whenever the sort levels chosen in its header (through the
 * TableSortIndicator) change. The levels are model column indexes, turned into sort fields through
 * the model's column map; the rows selected before a sort stay selected after it.
 */
public class SortTableObserver implements ChangeListener {

	private JTable table;
	private QueryNormalTableModel model;
	private TableSortIndicator sortIndicator;

	public SortTableObserver(JTable table, QueryNormalTableModel model, TableSortIndicator sortIndicator) {
		this.table = table;
		this.model = model;
		this.sortIndicator = sortIndicator;
		getSortList().addChangeListener(this);
	}

	public ColumnSortList getSortList() {
		return sortIndicator.getColumnSortList();
	}

	public void stateChanged(ChangeEvent e) {
		doSort();
	}

	/**
	 * Sorts the rows by the current levels, first level first. Without levels the row order is
	 * left as it is.
	 */
	public void doSort() {
		QuerySortFld[] fields = getSortFields();
		if (fields.length == 0) {
			return;
		}
		int[] realIndex = model.getRealIndexs(table.getSelectedRows());
		model.levinSort(fields);
		table.clearSelection();
		int[] rows = model.getCurrIndexs(realIndex);
		for (int i = 0; i < rows.length; i++) {
			if (rows[i] != -1) {
				table.addRowSelectionInterval(rows[i], rows[i]);
			}
		}
		table.getTableHeader().repaint();
	}

	private QuerySortFld[] getSortFields() {
		ColumnToSort[] levels = getSortList().getSortLevels();
		List fields = new ArrayList();
		for (int i = 0; i < levels.length; i++) {
			FieldVO fieldvo = (FieldVO) model.getColMap().get(levels[i].getColumnIndex() + "");
			if (fieldvo != null) {
				QuerySortFld fld = new QuerySortFld(fieldvo);
				fld.setAsc(levels[i].getSortOrder() == SortOrder.ASCENDING);
				fields.add(fld);
			}
		}
		return (QuerySortFld[]) fields.toArray(new QuerySortFld[fields.size()]);
	}
}
