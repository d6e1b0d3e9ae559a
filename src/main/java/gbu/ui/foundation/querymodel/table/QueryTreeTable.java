package gbu.ui.foundation.querymodel.table;

import gbu.ui.foundation.querymodel.QuerySortFld;
import gbu.vo.foundation.querymodel.ComponentVO;
import gbu.vo.foundation.querymodel.FieldVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.math.BigDecimal;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.collections.map.ListOrderedMap;
import org.jdesktop.swingx.JXTreeTable;

/**
 * Query table that can group its rows: group() puts the rows under one GroupRow node per distinct
 * value of each group field, in the order of the fields, and every group row shows the sums of the
 * numeric fields (coltype 1) of the rows below it. Without group fields the rows are direct
 * children of the hidden root. sort() orders the rows (within their groups) by the given fields.
 */
public class QueryTreeTable extends BaseQueryTable {

	private JXTreeTable table;
	private QueryTreeTableModel treeTableModel;
	private FieldVO[] groupFields = new FieldVO[0];
	private QuerySortFld[] sortFields = new QuerySortFld[0];

	public QueryTreeTable(QueryVO queryvo, ComponentVO componentvo) {
		super(queryvo, componentvo);
		FieldVO[] fields = (FieldVO[]) getCloInfosMap().values().toArray(new FieldVO[0]);
		treeTableModel = new QueryTreeTableModel(new DefaultMutableTreeNode(), fields);
		table = new JXTreeTable(treeTableModel);
		table.setRootVisible(false);
		table.setShowGrid(true);
		table.setRowHeight(20);
		init();
	}

	public JTable getTable() {
		return table;
	}

	public QueryTreeTableModel getTreeTableModel() {
		return treeTableModel;
	}

	/** The fields of the last sort, first field first. */
	public QuerySortFld[] getQuerySortFld() {
		return sortFields;
	}

	public void bindResultList(List result) {
		super.bindResultList(result);
		rebuild();
	}

	public void clear() {
		setBindResultList(null);
		treeTableModel.clear();
	}

	public void group(FieldVO[] grps) {
		groupFields = grps == null ? new FieldVO[0] : grps;
		rebuild();
	}

	public void sort(QuerySortFld[] sorts) {
		sortFields = sorts == null ? new QuerySortFld[0] : sorts;
		rebuild();
	}

	/** Export and print take all rows, also those of collapsed groups, in sorted order. */
	public List getExportResultList() {
		return sortedRows();
	}

	private List sortedRows() {
		List rows = getBindResultList() == null ? new ArrayList() : new ArrayList(getBindResultList());
		if (sortFields.length > 0) {
			Collections.sort(rows, new Comparator() {
				public int compare(Object o1, Object o2) {
					for (int i = 0; i < sortFields.length; i++) {
						String code = sortFields[i].getFieldvo().getCode();
						int result = compareValues(((Map) o1).get(code), ((Map) o2).get(code));
						if (result != 0) {
							return sortFields[i].isAsc() ? result : -result;
						}
					}
					return 0;
				}
			});
		}
		return rows;
	}

	/** Nulls first, strings in Chinese collation, other values by their own order. */
	private static int compareValues(Object v1, Object v2) {
		if (v1 == null || v2 == null) {
			return v1 == null ? (v2 == null ? 0 : -1) : 1;
		}
		if (v1 instanceof String && v2 instanceof String) {
			return Collator.getInstance(Locale.CHINA).compare(v1, v2);
		}
		if (v1 instanceof Comparable && v1.getClass().isInstance(v2)) {
			return ((Comparable) v1).compareTo(v2);
		}
		return 0;
	}

	/**
	 * Builds the tree from the bound rows with the current grouping and sort, and expands it.
	 */
	private void rebuild() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		Map groups = new HashMap();
		for (Iterator it = sortedRows().iterator(); it.hasNext();) {
			Map row = (Map) it.next();
			// The model shows data only for ListOrderedMap rows; the decorator keeps the row's own lookup.
			Map data = row instanceof ListOrderedMap ? row : ListOrderedMap.decorate(row);
			DefaultMutableTreeNode parent = root;
			List key = new ArrayList();
			for (int g = 0; g < groupFields.length; g++) {
				Object value = data.get(groupFields[g].getCode());
				key.add(value);
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) groups.get(key);
				if (node == null) {
					GroupRow group = new GroupRow();
					for (int k = 0; k <= g; k++) {
						group.put(new Integer(k), key.get(k));
					}
					node = new DefaultMutableTreeNode(group);
					parent.add(node);
					groups.put(new ArrayList(key), node);
				}
				addToTotals((GroupRow) node.getUserObject(), data);
				parent = node;
			}
			parent.add(new DefaultMutableTreeNode(data));
		}
		treeTableModel.fireGroupEvent(root);
		table.expandAll();
		fireRowHeaderChanged();
	}

	private void addToTotals(GroupRow group, Map data) {
		for (Iterator it = getCloInfosMap().values().iterator(); it.hasNext();) {
			FieldVO fieldvo = (FieldVO) it.next();
			Object value = data.get(fieldvo.getCode());
			if (fieldvo.getColtype() == 1 && value != null && value.toString().trim().length() > 0) {
				BigDecimal total = (BigDecimal) group.get_total_field(fieldvo.getCode());
				BigDecimal add = value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString().trim());
				group.put_total_field(fieldvo.getCode(), total == null ? add : total.add(add));
			}
		}
	}

	private void fireRowHeaderChanged() {
		if (tableContentPane != null) {
			tableContentPane.fireRowHeaderChanged();
		}
	}
}
