/*
 * Declares sorting a table by one column index, ascending or descending.
 */
package gbu.ui.pub.beans.table;

public interface ITableModel {

  public void sortByColumn(int column, boolean ascending);
}
