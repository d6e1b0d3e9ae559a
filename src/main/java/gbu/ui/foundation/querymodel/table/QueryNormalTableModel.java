/*
 * Read-only Swing table model that shows a list of row maps through a permutation array, so
 * sorting reorders indexes instead of the rows themselves. Column c is the FieldVO whose order
 * equals c, and a cell is found by taking that FieldVO's code as the key into the row map at
 * data_index[row]. Three sort routines (merge, shell and bubble) rearrange data_index by a list of
 * QuerySortFld keys and then notify listeners. Each method here that changes the row list calls
 * resetDataIndex, which restores identity order and so discards any earlier sort.
 */
package gbu.ui.foundation.querymodel.table;

import gbu.ui.foundation.querymodel.QuerySortFld;
import gbu.vo.foundation.querymodel.FieldVO;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.table.DefaultTableModel;

public class QueryNormalTableModel extends DefaultTableModel {

	/**
	 * Row maps keyed by column code, created empty on first call to getData.
	 */
	private List data;
	/**
	 * View row i shows data.get(data_index[i]); its length has to match the list size, which
	 * resetDataIndex restores after each change.
	 */
	private int[] data_index = new int[0]; //数据索引
	/**
	 * Lookups use the view column number as a string, so orders must run 0..n-1 without gaps: a
	 * missing order makes getColumnName fall back to its error label and getValueAt fail on a null
	 * FieldVO.
	 */
	private Map colMap; //key为order的字符串,值为fieldvo
	/**
	 * Gap sequence for shellSort in ascending order, rebuilt by shellInitGap on every shell sort.
	 */
	private int[] increment;

	public QueryNormalTableModel(Map colInfo_map) {
		initColMap(colInfo_map);
	}

	/**
	 * 初始化表头数据
	 *
	 * @param colInfo_map
	 */
	private void initColMap(Map colInfo_map) {
		// A fresh map on each call; if two FieldVOs share an order, the one iterated later
		// replaces the earlier.
		colMap = new HashMap();
		
		Iterator iter = colInfo_map.values().iterator();
		while(iter.hasNext()){
			FieldVO fieldvo = (FieldVO)iter.next();
			colMap.put(fieldvo.getOrder()+"",fieldvo);
		}
	}

	/*
	 * @see javax.swing.table.TableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/*
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int row, int column) {
		// The view row is translated through data_index, so after a sort the same row number can
		// show a different map.
		Map row_data = (Map)(getData().get(data_index[row]));
		String column_code = ((FieldVO)(colMap.get(column+""))).getCode();
		return row_data.get(column_code);
	}

	/*
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		// The count comes from the list rather than from data_index; the two agree only after
		// resetDataIndex has run.
		return getData().size();
	}

	/*
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return colMap.size();
	}

	/*
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	public String getColumnName(int column) {
		String columnName = "错误的表头";
		Object field = colMap.get(column+"");
		if (field != null){
			columnName = ((FieldVO)field).getName();
		}
		return columnName;
	}
	
	/**
	 * 给定当前的行索引,获得在实际的数据中的行索引
	 *
	 * @param row
	 * @return int
	 */
	public int getRealIndex(int row) {
		// A row of -1, which is what JTable reports for no selection, passes through unchanged
		// instead of indexing the array.
		return ((row == -1) ? -1 : data_index[row]);
	}
	
	public int[] getRealIndexs(int[] rows){
		int[] result = new int[rows.length];
		for (int i = 0; i < rows.length; i++){
			result[i] = getRealIndex(rows[i]);
		}
		return result;
	}
	
	/**
	 * 给定实际的行索引,返回当前的行索引
	 * 
	 * @param row
	 * @return
	 */
	public int getCurrIndex(int row) {
		// Linear search over the permutation, O(n) per call, returning -1 when the data row is not
		// shown.
		for (int i = 0; i < data_index.length; i++) {
			if (row == data_index[i]) {
				return i;
			}
		}
		return -1;
	}
	
	public int[] getCurrIndexs(int[] rows){
		int[] result = new int[rows.length];
		for (int i = 0; i < rows.length; i++){
			result[i] = getCurrIndex(rows[i]);
		}
		return result;
	}

	/**
	 * 列排序,按照给定条件排序
	 *
	 * @param sortFields
	 */
	public void levinSort(QuerySortFld[] sortFields) {	
		// A copy of data_index is the source buffer and data_index itself receives the merged
		// result, so the sort ends with data_index in order; ties keep their previous relative
		// order.
		doLevinSort(sortFields,data_index.clone(),data_index,0,data_index.length);	
		fireTableDataChanged();
	}

	/**
	 * Top-down merge sort that swaps the roles of from and to at each level, so no copying is
	 * needed before a merge. On entry both arrays must hold the same values in [low, high); on
	 * return to[low, high) is sorted. Ranges of fewer than two elements are already sorted.
	 */
	private void doLevinSort(QuerySortFld[] sortFields,int[] from,int to[], int low, int high) { 
		if (high - low < 2) {
			return;
		}
		int middle = (low + high) / 2;
		
		doLevinSort(sortFields,to, from, low, middle);
		doLevinSort(sortFields,to, from, middle, high);
		
		int p = low;
		int q = middle;

		// When the left half's last element is not greater than the right half's first, the halves
		// are already in order and are copied instead of merged; the shortcut is applied only to
		// ranges of four or more.
		if (high - low >= 4 && levinSortCompare(sortFields,from[middle - 1], from[middle]) <= 0) {
			for (int i = low; i < high; i++) {
				to[i] = from[i];
			}
			return;
		}
				
		for (int i = low; i < high; i++) {
			// Taking from the left half when the comparison is equal is what keeps the merge
			// stable.
			if (q >= high || p < middle && levinSortCompare(sortFields,from[p], from[q]) <= 0){
				to[i] = from[p++];
			}else{			
				to[i] = from[q++];
			}
		}
	}
	
	/**
	 * Keys are tried in order and the first nonzero result decides; a descending key negates it.
	 * Example: keys [dept asc, pay desc] with equal depts and pay 100 against 200 gives -1,
	 * negated to 1, so the 200 row comes first.
	 */
	public int levinSortCompare(QuerySortFld[] sortFields,int row1, int row2) {
		for (int i = 0; i < sortFields.length;i++) { 
			QuerySortFld column = sortFields[i];
			int result = levinCompareRowsByColumn(row1, row2, column.getFieldvo().getCode());
			if (result != 0) {
				return column.isAsc() ? result : -result;
			}
		}
		return 0;
	}

	/**
	 * Nulls sort before any value, and two nulls are equal. Two strings are compared with the
	 * Chinese-locale collator, other Comparable pairs by compareTo, and any other pair counts as
	 * equal.
	 */
	private int levinCompareRowsByColumn(int row1, int row2, String columnCode) {
		Object data_1 = ((Map)(data.get(row1))).get(columnCode);
		Object data_2 = ((Map)(data.get(row2))).get(columnCode);
		if (data_1 == null) {
			return (data_2 == null) ? 0 : -1;
		}
		if (data_2 == null) {
			return 1;
		}
		if ((data_1 == null && data_2 == null) || data_1.equals(data_2)) {
			return 0;
		}

		if (data_1 instanceof String && data_2 instanceof String) {
			Comparator com = Collator.getInstance(Locale.CHINA);
			return com.compare(data_1, data_2);
		}

		if (data_1 instanceof Comparable && data_2 instanceof Comparable) {
			return ((Comparable) data_1).compareTo(data_2);
		}
		return 0;
	}

	/**
	 * 列排序,按照给定条件排序
	 */
	public void shellSort(QuerySortFld[] sortFields) {
		// Null or empty data skips the passes, but listeners are still notified.
		if (data != null && data.size() > 0) {
			shellInitGap();					
			// The increments are used from the largest, stored last, down to 1 at index 0.
			for (int i = increment.length - 1; i >= 0; i--) {
				int step = increment[i];
				for (int j = step; j < data.size(); j++) {
					// For position j the loop walks back in steps of step, comparing each pair (m,
					// m - step) and swapping when the later element should come first; it does not
					// stop at the first pair that is already in order.
					for (int m = j; m >= step; m -= step) {						
						shellSubSsort(sortFields,0,m, m - step);
					}					
				}
			}
		}
		fireTableDataChanged();
	}

	/**
	 * i is the later position and j the earlier one; for an ascending key they swap when the value
	 * at i is smaller. Equal values pass on to the next key, and when every key ties nothing
	 * moves.
	 */
	private void shellSubSsort(QuerySortFld[] sortFields,int sort_field_index,int i, int j) {
		if (sort_field_index < sortFields.length) {		
			FieldVO sort_fieldvo = sortFields[sort_field_index].getFieldvo();
			Object data_1 = ((Map) (data.get(data_index[i]))).get(sort_fieldvo.getCode());
			Object data_2 = ((Map) (data.get(data_index[j]))).get(sort_fieldvo.getCode());	
			int result = bubbleCompare(data_1, data_2);
			boolean flag = sortFields[sort_field_index].isAsc() ? (result < 0) : (result > 0); 
			if (flag) {
				int temp = data_index[i];
				data_index[i] = data_index[j];
				data_index[j] = temp;
			}else if(result == 0){
				shellSubSsort(sortFields,sort_field_index + 1,i,j); 
			}
		}
	}
	
	/**
	 * Merges the two gap families 4^k - 3*2^k + 1 and 9*4^k - 9*2^k + 1, taking the larger from
	 * each at every step and filling from the end so the array ends ascending. For 10 rows,
	 * exponents [2, 0] give gaps 5 and 1, so increment = [1, 5].
	 */
	private void shellInitGap() {
		int[] exp = shellInitExponent(data.size());
		int[] gap = new int[2];
		increment = new int[exp[0] + exp[1]];
		for (int i = exp[0] + exp[1] - 1; i >= 0; i--) {
			gap[0] = (int)(Math.pow(4, exp[0]) - 3 * Math.pow(2, exp[0]) + 1);
			gap[1] = (int)(9 * Math.pow(4, exp[1]) - 9 * Math.pow(2, exp[1]) + 1);
			if (gap[0] > gap[1]) {
				increment[i] = gap[0];
				exp[0]--;
			}else {
				increment[i] = gap[1];
				exp[1]--;
			}
		}
	}
	
	/**
	 * Returns for each family the exponent of its largest gap below length. The first family is
	 * stepped up from exponent 2 because exponent 1 gives -1. For 1 row both loops stop at once,
	 * the exponents are [1, -1], and no gaps are produced.
	 */
	private int[] shellInitExponent(int length) {
		int[] exp = new int[2];
		exp[0] = 1;
		exp[1] = -1;
		int[] gap = new int[2];
		gap[1] = gap[0] = 0;
		while (gap[0] < length) {
			exp[0]++;
			gap[0] = (int)(Math.pow(4, exp[0]) - 3 * Math.pow(2, exp[0]) + 1);
		}
		exp[0]--;

		while (gap[1] < length) {
			exp[1]++;
			gap[1] = (int)(9 * Math.pow(4, exp[1]) - 9 * Math.pow(2, exp[1]) + 1);
		}
		exp[1]--;
		return exp;
	}

	/**
	 * 列排序,按照给定条件排序
	 */
	public void bubbleSort(QuerySortFld[] sortFields) {
		// For each i, every adjacent pair below i is compared from j = i - 1 down to 0; there is
		// no early exit, so a sort always makes about n²/2 comparisons.
		for (int i = 0; i < data_index.length; i++) {
			for (int j = i - 1; j >= 0; j--) {
				bubbleSubSort(sortFields,0,j);
			}
		}
		fireTableDataChanged();
	}

	private void bubbleSubSort(QuerySortFld[] sortFields,int sort_field_index,int i) {
		if (sort_field_index < sortFields.length) {		
			FieldVO sort_fieldvo = sortFields[sort_field_index].getFieldvo();
			Object data_1 = ((Map) (data.get(data_index[i]))).get(sort_fieldvo.getCode());
			Object data_2 = ((Map) (data.get(data_index[i + 1]))).get(sort_fieldvo.getCode());	
			int result = bubbleCompare(data_1, data_2);
			// Here the earlier element is at i, so an ascending key swaps when it is greater than
			// the one after it.
			boolean flag = sortFields[sort_field_index].isAsc() ? (result > 0) : (result < 0); 
			if (flag) {
				int temp = data_index[i];
				data_index[i] = data_index[i + 1];
				data_index[i + 1] = temp;
			}else if(result == 0){
				bubbleSubSort(sortFields,sort_field_index + 1,i); 
			}
		}
	}

	/**
	 * Same ordering as levinCompareRowsByColumn, but applied to two values already taken from the
	 * row maps.
	 */
	private int bubbleCompare(Object data_1, Object data_2) {
		if (data_1 == null) {
			return (data_2 == null) ? 0 : -1;
		}
		if (data_2 == null) {
			return 1;
		}
		if ((data_1 == null && data_2 == null) || data_1.equals(data_2)) {
			return 0;
		}

		if (data_1 instanceof String && data_2 instanceof String) {
			Comparator com = Collator.getInstance(Locale.CHINA);
			return com.compare(data_1, data_2);
		}

		if (data_1 instanceof Comparable && data_2 instanceof Comparable) {
			return ((Comparable) data_1).compareTo(data_2);
		}
		return 0;
	}
	
	public Class getColumnClass(int columnIndex) {
		// every cell is shown through the Object renderer; the table's sorter needs a class
		return Object.class;
	}

	/**
	 * 增加一行. 新增的一行放在最后
	 *
	 * @param rowData
	 */
	public void addRowData(Map rowData) {
		getData().add(rowData);
		resetDataIndex();
		fireTableDataChanged();		
	}
	
	/**
	 * 在给定位置插入一行
	 * 
	 * @param row 行位置
	 * @param rowData 数据
	 */
	public void insertRowData(int row,Map rowData){
		// A position equal to or beyond the row count inserts nothing, yet the index is still
		// reset and listeners are notified.
		if (row < getRowCount()) {
			getData().add(row,rowData);
		}
		resetDataIndex();
		fireTableDataChanged();
	}

	/**
	 * 使用新的数据覆盖原来的所有数据
	 *
	 * @param data
	 */
	public void addRows(List data) {
		// The old list is emptied before the new one is stored; setData keeps the given list by
		// reference.
		clear();		
		setData(data);
		fireTableDataChanged();
	}

	/**
	 * 清除
	 */
	public void clear() {
		// Rows are removed from the end through removeRow, which rebuilds the index after each
		// removal.
		while (getRowCount() != 0) {
			removeRow(getRowCount() - 1);
		}
		getData().clear();
		resetDataIndex();
		fireTableDataChanged();
	}

	/*
	 * @see javax.swing.table.DefaultTableModel#removeRow(int)
	 */
	public void removeRow(int row) {
		// Replaces the inherited removal so it works on the row list; it fires no event itself, so
		// callers must notify listeners.
		getData().remove(row);
		resetDataIndex();
	}

	/**
	 * Accessor for the attribute data. <BR>
	 *
	 * @return data
	 */
	public List getData() {
		// Created on first use so callers never get null.
		if (data == null) {
			data = new ArrayList();
		}
		return data;
	}

	/**
	 * Mutator for the attribute data. <BR>
	 *
	 * @param data
	 */
	public void setData(List data) {
		this.data = data;
		resetDataIndex();
	}

	private void resetDataIndex() {
		// Reads the field directly, so data must already be non-null; the mutators make sure of
		// this by calling getData first.
		data_index = new int[data.size()];
		for (int i = 0; i < data_index.length; i++) {
			data_index[i] = i;
		}
	}

	/**
	 * Accessor for the attribute colMap. <BR>
	 *
	 * @return colMap
	 */
	public Map getColMap() {
		// Returns the live map, not a copy.
		return colMap;
	}
}
