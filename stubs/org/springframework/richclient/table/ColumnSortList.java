/* Stand-in for Spring Rich Client (tables), written from this project's callers. */
package org.springframework.richclient.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** The ordered sort levels of a table; tells its listeners when they change. */
public class ColumnSortList {
    private final List levels = new ArrayList();

    private final List listeners = new ArrayList();

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public ColumnToSort[] getSortLevels() {
        return (ColumnToSort[]) levels.toArray(new ColumnToSort[levels.size()]);
    }

    /** The level of a model column, or null when it is not sorted. */
    public ColumnToSort getSortLevel(int columnIndex) {
        for (int i = 0; i < levels.size(); i++) {
            ColumnToSort c = (ColumnToSort) levels.get(i);
            if (c.getColumnIndex() == columnIndex) {
                return c;
            }
        }
        return null;
    }

    /** Sorts by this column only; a column already sorted first flips direction. */
    public void setSingleSortLevel(int columnIndex) {
        ColumnToSort existing = getSortLevel(columnIndex);
        SortOrder order = existing != null && existing.getLevel() == 0 ? existing.getSortOrder().flip() : SortOrder.ASCENDING;
        levels.clear();
        levels.add(new ColumnToSort(0, columnIndex, order));
        fireChanged();
    }

    /** Adds the column as the last level, or flips it if it is already sorted. */
    public void toggleSortLevel(int columnIndex) {
        ColumnToSort existing = getSortLevel(columnIndex);
        if (existing == null) {
            levels.add(new ColumnToSort(levels.size(), columnIndex, SortOrder.ASCENDING));
        } else {
            levels.set(existing.getLevel(), new ColumnToSort(existing.getLevel(), columnIndex, existing.getSortOrder().flip()));
        }
        fireChanged();
    }

    public void clear() {
        if (!levels.isEmpty()) {
            levels.clear();
            fireChanged();
        }
    }

    /** Drops every sort level, so the table is unsorted again. */
    public void removeAllSortLevel() {
        clear();
    }

    private void fireChanged() {
        ChangeEvent e = new ChangeEvent(this);
        for (int i = 0; i < listeners.size(); i++) {
            ((ChangeListener) listeners.get(i)).stateChanged(e);
        }
    }
}
