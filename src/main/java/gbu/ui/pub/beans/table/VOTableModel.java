/*
 * Table model over a Vector of value objects that must all share one class, with a permutation
 * array mapping each view row to a storage position. Adding appends to storage and extends the
 * permutation; sortByColumn rebuilds the identity order and quicksorts it by column values;
 * removal shifts the row-editable flags, rebuilds the order and re-sorts when a sort column is
 * set. Subclasses supply column names, column count and cell values. Editability is stored per
 * column and per storage position, and the two are combined by AND or OR.
 */
package gbu.ui.pub.beans.table;

import gbu.ui.pub.beans.util.MiscUtils;
import gbu.vo.foundation.lang.UFBoolean;

import java.lang.reflect.Array;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * VO表数据源
 */
public abstract class VOTableModel
    extends AbstractTableModel
    implements ITableModel {
  private boolean m_ascending = true;
  /**
   * 编辑属性是否与
   */
  private boolean m_bAnd = false;
  /**
   * Keys are column indexes; a key's presence means editable, since setColEditable stores only
   * true.
   */
  protected Hashtable m_htColEditable = null;
  /**
   * Keys are storage positions, not view rows, so a row's flag follows its object through
   * re-sorts.
   */
  protected Hashtable m_htRowEditable = null;
  /**
   * View row i shows storage position m_indexes[i]; after allocate this is the identity 0..n-1.
   */
  private int[] m_indexes;
  /**
   * -1 means no sort is active; removals re-sort only when this is set.
   */
  private int m_sortColumn = -1;
  private Vector m_vecVOs = new Vector();
  /**
   * The exact class every row must have; when not given, it is set from the first object added.
   */
  private Class m_voClass = null;

  public VOTableModel(Object[] vos) {
    // With an empty array the class stays unknown until the first non-null object is added.
    if (vos.length > 0) {
      m_voClass = vos[0].getClass();
    }
    else {
      m_voClass = null;
    }
    // Storage is still empty here, so allocate yields an empty permutation that addVO then
    // extends.
    allocate();
    m_htColEditable = new Hashtable();
    m_htRowEditable = new Hashtable();
    addVO(vos);
  }

  public VOTableModel(Class c) {
    m_voClass = c;
    allocate();
    m_htColEditable = new Hashtable();
    m_htRowEditable = new Hashtable();
  }

  public VOTableModel(Object vo) {
    m_voClass = vo.getClass();
    allocate();
    m_htColEditable = new Hashtable();
    m_htRowEditable = new Hashtable();
    addVO(vo);
  }

  public void addVO(Object[] vos) {

    if (vos == null || vos.length == 0) {
      return;
    }

    int iCount = 0;
    for (int i = 0; i < vos.length; i++) {
      if (appendVO(vos[i])) {
        iCount++;
      }
    }
    if (iCount > 0) {
      // New storage positions are appended to the permutation unsorted: order [2,0,1] plus two
      // rows becomes [2,0,1,3,4], so new rows show at the end even when sorted.
      int[] indexesAdd = new int[m_indexes.length + iCount];
      System.arraycopy(m_indexes, 0, indexesAdd, 0, m_indexes.length);
      for (int i = 0; i < iCount; i++) {
        indexesAdd[m_indexes.length + i] = m_indexes.length + i;
      }
      m_indexes = indexesAdd;
      fireTableChanged(new TableModelEvent(this, getRowCount() - iCount,
          getRowCount() - 1, TableModelEvent.ALL_COLUMNS,
          TableModelEvent.INSERT));
    }

  }

  public void addVO(Object vo) {
    if (appendVO(vo)) {
      int[] indexesAdd = new int[m_indexes.length + 1];
      System.arraycopy(m_indexes, 0, indexesAdd, 0, m_indexes.length);
      indexesAdd[m_indexes.length] = m_indexes.length;
      m_indexes = indexesAdd;
      fireTableChanged(new TableModelEvent(this, getRowCount() - 1,
          getRowCount() - 1, TableModelEvent.ALL_COLUMNS,
          TableModelEvent.INSERT));
    }
  }

  private void allocate() {
    m_indexes = new int[getRowCount()];
    for (int i = 0; i < m_indexes.length; i++) {
      m_indexes[i] = i;
    }
  }

  private boolean appendVO(Object vo) {
    // A null stands for a blank row, built with the class's no-argument constructor; if the class
    // is unknown or instantiation fails, nothing is added.
    if (vo == null) { // 补空行
      if (m_voClass == null) {
        return false;
      }
      try {
        vo = m_voClass.newInstance();

        if (m_voClass == null) {
          m_voClass = vo.getClass();
        }
      }
      catch (InstantiationException ie) {
        return false;
      }
      catch (IllegalAccessException iae) {
        return false;
      }
    }
    else {
      if (m_voClass == null) {
        m_voClass = vo.getClass();
      }
      else if (vo.getClass() != m_voClass) {
        return false;
      }
    }
    this.getVOs().addElement(vo);
    return true;
  }

  public void clearTable() {
    int nCount = m_vecVOs.size();
    if (nCount > 0) {
      // Row flags and the sort column are reset along with the data; column flags are kept.
      m_vecVOs.removeAllElements();
      allocate();
      m_htRowEditable.clear();
      m_sortColumn = -1;
      fireTableRowsDeleted(0, nCount - 1);
    }
  }

  private int compare(int row1, int row2) {
    int result = compareRowsByColumn(row1, row2, getSortColumn());
    if (result != 0) {
      // Descending order is ascending order with the sign flipped; equal values stay 0.
      return m_ascending ? result : -result;
    }
    return 0;
  }

  private int compareRowsByColumn(int row1, int row2, int column) {
    // getColumnClass returns Object here, so unless a subclass overrides it, every column compares
    // as strings.
    Class type = getColumnClass(column);

    Object o1 = getValueAt(row1, column);
    Object o2 = getValueAt(row2, column);

    // Nulls sort before any other value.
    if (o1 == null && o2 == null) {
      return 0;
    }
    if (o1 == null) {
      return -1;
    }
    else if (o2 == null) {
      return 1;
    }

    // Covers Number itself and classes whose direct superclass is Number, such as Integer or
    // Double; values compare as doubles.
    if (type == Number.class || type.getSuperclass() ==
        java.lang.Number.class) {
      Number n1 = (Number) o1;
      double d1 = n1.doubleValue();
      Number n2 = (Number) o2;
      double d2 = n2.doubleValue();

      if (d1 < d2) {
        return -1;
      }
      else if (d1 > d2) {
        return 1;
      }
      else {
        return 0;
      }
    }
    else if (type == Date.class) {
      Date d1 = (Date) o1;
      long n1 = d1.getTime();
      Date d2 = (Date) o2;
      long n2 = d2.getTime();

      if (n1 < n2) {
        return -1;
      }
      else if (n1 > n2) {
        return 1;
      }
      else {
        return 0;
      }
    }
    else if (type == Boolean.class || type == UFBoolean.class) {
      boolean b1 = false;
      boolean b2 = false;
      if (type == Boolean.class) {
        Boolean bool1 = (Boolean) o1;
        b1 = bool1.booleanValue();

        Boolean bool2 = (Boolean) o2;
        b2 = bool2.booleanValue();
      }
      else {
        UFBoolean ufbool1 = (UFBoolean) o1;
        b1 = ufbool1.booleanValue();

        UFBoolean ufbool2 = (UFBoolean) o2;
        b2 = ufbool2.booleanValue();
      }

      // false sorts before true.
      if (b1 == b2) {
        return 0;
      }
      else if (b1) {
        return 1;
      }
      else {
        return -1;
      }
    }
    else {
      Object v1 = o1;
      String s1 = v1.toString();
      Object v2 = o2;
      String s2 = v2.toString();

      // Any other type compares by its toString text through MiscUtils.compareStringByBytes.
      return MiscUtils.compareStringByBytes(s1, s2);
    }
  }

  public Class getColumnClass(int col) {
    return Object.class;
  }

  public Object[] getColumnData(int column) {
    if (column < 0 || column >= getColumnCount()) {
      return null;
    }
    int size = getRowCount();
    Object[] data = new Object[size];
    // Boolean columns are exported as the strings 是 or 否, with null counted as 否; other columns
    // return their raw values.
    if (getColumnClass(column) == Boolean.class ||
        getColumnClass(column) == UFBoolean.class) {
      for (int i = 0; i < size; i++) {
        Object temp = getValueAt(i, column);
        if (temp == null) {
          data[i] = "否";
        }
        else {
          if ( (getColumnClass(column) == UFBoolean.class &&
                ( (UFBoolean) temp).booleanValue()) ||
              (getColumnClass(column) == Boolean.class &&
               ( (Boolean) temp).booleanValue())) {
            data[i] = "是";
          }
          else {
            data[i] = "否";
          }

        }
      }
    }
    else {
      for (int i = 0; i < size; i++) {
        Object temp = getValueAt(i, column);
        if (temp == null) {
          data[i] = null;
        }
        else {
          data[i] = temp;
        }
      }
    }

    return data;
  }

  public Object[] getColumnData(String columnName) {
    // Returns null when there are no rows or when no column name equals columnName.
    if (getRowCount() <= 0) {
      return null;
    }
    Object[] aryColumn = getColumnNames();
    for (int i = 0; i < aryColumn.length; i++) {
      if (aryColumn[i].equals(columnName)) {
        return getColumnData(i);
      }
    }
    return null;
  }

  public abstract String getColumnName(int column);

  public String[] getColumnNames() {
    int count = this.getColumnCount();
    if (count <= 0) {
      return null;
    }
    String[] ary = new String[count];
    for (int i = 0; i < count; i++) {
      ary[i] = getColumnName(i);
    }
    return ary;
  }

  public int getRowCount() {
    return getVOs().size();
  }

  /**
   * Maps a view row to its storage position; a row past the permutation comes back unchanged.
   */
  protected int getRowToRow(int row) {
    int newRow = row;
    if (m_indexes != null && m_indexes.length > row) {
      newRow = m_indexes[row];
    }
    return newRow;
  }

  public int getSortColumn() {
    return m_sortColumn;
  }

  /**
   * Returns the live array, not a copy, so changing it changes the view order.
   */
  public int[] getSortIndexes() {
    return m_indexes;
  }

  public Object getVO(int idx) {
    if (idx < 0 || idx >= getVOs().size()) {
      return null;
    }
    // idx is a view row, translated through the permutation.
    return getVOs().elementAt(m_indexes[idx]);
  }

  public Object[] getVOArray() {
    if (getVOs().size() < 0) {
      return null;
    }
    // With no known class an empty Object array is returned; otherwise the result is a typed array
    // of that class in view order.
    if (this.getVOClass() == null) {
      return new Object[0];
    }
    Object obj = Array.newInstance(this.getVOClass(), getVOs().size());
    for (int i = 0; i < getVOs().size(); i++) {
      Array.set(obj, i, getVO(i));
    }
    return (Object[]) obj;
  }

  public Class getVOClass() {
    return m_voClass;
  }

  public Vector getVOs() {
    if (m_vecVOs == null) {
      m_vecVOs = new Vector();
    }
    return m_vecVOs;
  }

  public boolean isAndEditable() {
    return m_bAnd;
  }

  public boolean isCellEditable(int row, int column) {
    // For a row flagged editable in a column that is not, AND gives false and OR gives true.
    if (isAndEditable()) {
      return isRowEditable(row) && isColumnEditable(column);
    }
    else {
      return isRowEditable(row) || isColumnEditable(column);
    }
  }

  public boolean isColumnEditable(int col) {
    if (col < 0 || col >= getColumnCount()) {
      return false;
    }
    Boolean isEditable
        = (Boolean) m_htColEditable.get(new Integer(col));
    if (isEditable == null) {
      return false;
    }
    return true;
  }

  public boolean isRowEditable(int row) {
    if (m_indexes == null || row >= m_indexes.length) {
      return false;
    }
    if (row < 0 || row >= getRowCount()) {
      return false;
    }
    // The view row is translated to its storage position, the key setRowEditable uses.
    Boolean isEditable
        = (Boolean) m_htRowEditable.get(new Integer(m_indexes[row]));
    if (isEditable == null) {
      return false;
    }
    return true;
  }

  /**
   * Sorts array[low..high) in place, with high exclusive and the first element as pivot; elements
   * are storage positions, which compare passes straight to getValueAt.
   */
  private int[] quickSort(int[] array, int low, int high) {

    if (high - 1 < low) {
      return array;
    }
    int i = low;
    int j = high;
    boolean skip;
    int pivot = i;
    int res;
    int oldV = array[pivot];
    while (true) {
      skip = false;

      // i moves right past elements smaller than the pivot, stopping at bound j or at the array
      // end.
      do {
        i++;
        if (i >= array.length) {
          break;
        }
        res = compare(array[i], array[pivot]);
        if (res >= 0) {
          skip = false;
        }
        else {
          skip = true;
        }

      }
      while (skip && (i < j));
      skip = false;

      // j moves left past elements larger than the pivot. The pivot at low compares equal to
      // itself, so j stops there at the latest; swaps only involve positions above low, so the
      // pivot stays in place.
      while ( (--j) >= 0) {
        res = compare(array[j], array[pivot]);
        if (res > 0) {
          skip = true;
        }
        else {
          skip = false;
        }

        if (!skip) {
          break;
        }
      }
      // When the scans cross, the pivot moves to j and each side is sorted. With values b,a,c at
      // positions 0,1,2, i stops at 2 and j at 1, giving [1,0,2], which reads a,b,c.
      if (i >= j) {
        array[low] = array[j];
        array[j] = oldV;
        quickSort(array, low, j);
        quickSort(array, j + 1, high);
        return array;
      }
      swap(array, i, j);
    }
  }

  public void refreshTable() {
    this.fireTableDataChanged();
  }

  /**
   * nRow is a view row. Row flags above the removed storage position move down one key: with flags
   * at 1 and 3, removing position 1 leaves a flag at 2.
   */
  public void removeVO(int nRow) {
    if ( (nRow < 0) || (nRow >= getVOs().size())) {
      return;
    }

    m_htRowEditable.remove(new Integer(m_indexes[nRow]));
    for (int i = m_indexes[nRow]; i < m_vecVOs.size(); i++) {
      Boolean isEditable
          = (Boolean) m_htRowEditable.get(new Integer(i));
      if (isEditable != null) {
        m_htRowEditable.remove(new Integer(i));
        m_htRowEditable.put(new Integer(i - 1), isEditable);
      }
    }

    getVOs().removeElementAt(m_indexes[nRow]);
    // With no sort column set, rows return to storage order; otherwise the sort is reapplied.
    allocate();
    if (this.getSortColumn() != -1) {
      this.sortByColumn(this.getSortColumn(), m_ascending);
    }

    // The event names the view row that the removed object occupied.
    fireTableRowsDeleted(nRow, nRow);
  }

  public void removeVO(Object vo) {
    // indexOf matches by equals and gives a storage position; the view row is found before
    // anything changes, so the event names where the row was shown.
    int nRow = getVOs().indexOf(vo);
    if ( (nRow < 0) || (nRow >= getVOs().size())) {
      return;
    }
    int uiRow = getViewRow(nRow);

    m_htRowEditable.remove(new Integer(nRow));
    for (int i = nRow; i < getVOs().size(); i++) {
      Boolean isEditable
          = (Boolean) m_htRowEditable.get(new Integer(i));
      if (isEditable != null) {
        m_htRowEditable.remove(new Integer(i));
        m_htRowEditable.put(new Integer(i - 1), isEditable);
      }

    }

    getVOs().removeElementAt(nRow);
    allocate();
    if (this.getSortColumn() != -1) {
      this.sortByColumn(this.getSortColumn(), m_ascending);
    }
    fireTableRowsDeleted(uiRow, uiRow);
  }

  public void setAndEditable(boolean b) {
    m_bAnd = b;
	}

  public void setColEditable(int col, boolean isEditable) {
    if (col >= getColumnCount() || col < 0) {
      return;
    }
    if (isEditable) {
      // Only true is stored; false removes the key, so absence means not editable.
      m_htColEditable.put(new Integer(col), new Boolean(isEditable));
    }
    else {
      m_htColEditable.remove(new Integer(col));
    }
  }

  public void setRowEditable(int row, boolean isEditable) {
    if (row >= getRowCount() || row < 0) {
      return;
    }
    if (isEditable) {
      // The flag is keyed by the row's storage position.
      m_htRowEditable.put(new Integer(m_indexes[row]), new Boolean(isEditable));
    }
    else {
      m_htRowEditable.remove(new Integer(m_indexes[row]));
    }
  }

  public void setSortColumn(int newSortColumn) {
    m_sortColumn = newSortColumn;
  }

  private void setSortIndexes(int[] newM_indexes) {
    m_indexes = newM_indexes;
  }

  public void sortByColumn(int column, boolean ascending) {
    m_ascending = ascending;
    setSortColumn(column);

    // Sorting always restarts from storage order, then sorts a copy over the whole range and
    // installs it; no table event is fired here.
    allocate();
    int[] array = quickSort( m_indexes.clone(), 0, m_indexes.length);

    this.setSortIndexes(array);
  }

  private int getViewRow(int pos) {
    // Linear search for the view row that shows storage position pos; if none does, pos is
    // returned unchanged.
    for (int i = 0; i < m_indexes.length; i++) {
      if (m_indexes[i] == pos) {
        return i;
      }
    }
    return pos;
  }

  private void swap(int[] array, int i, int j) {
    int temp = array[i];
    array[i] = array[j];
    array[j] = temp;
  }

  public void updateVO(Object vo) {
    int nRow = getVOs().indexOf(vo);

    // Nothing is fired when the object, matched by equals, is not in the model.
    if (nRow >= 0) {
      int uiRow = getViewRow(nRow);
      fireTableRowsUpdated(uiRow, uiRow);
    }
  }
}
