/* Stand-in for Spring Rich Client (tables), written from this project's callers. */
package org.springframework.richclient.table;

/** Direction of a sort level. */
public enum SortOrder {
    ASCENDING, DESCENDING;

    public SortOrder flip() {
        return this == ASCENDING ? DESCENDING : ASCENDING;
    }
}
