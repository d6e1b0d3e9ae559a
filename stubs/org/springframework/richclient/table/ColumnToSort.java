/* Stand-in for Spring Rich Client (tables), written from this project's callers. */
package org.springframework.richclient.table;

/** One sort level: which model column, in which direction; level 0 sorts first. */
public class ColumnToSort {
    private final int level;

    private final int columnIndex;

    private final SortOrder sortOrder;

    public ColumnToSort(int level, int columnIndex, SortOrder sortOrder) {
        this.level = level;
        this.columnIndex = columnIndex;
        this.sortOrder = sortOrder;
    }

    public int getLevel() {
        return level;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public String toString() {
        return "level " + level + ": column " + columnIndex + " " + sortOrder;
    }
}
