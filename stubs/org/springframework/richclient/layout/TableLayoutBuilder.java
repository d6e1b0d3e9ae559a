/* Stand-in for Spring Rich Client (layout), written from this project's callers. */
package org.springframework.richclient.layout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.jgoodies.forms.factories.DefaultComponentFactory;
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

/**
 * Lays components out in a table, row by row, on a JGoodies FormLayout.
 * <p>
 * Cells are placed left to right in the current row; {@link #row()} starts a new row, and
 * {@link #row(RowSpec)} (and the gap-row methods) add a spacer row of that size and continue in
 * a new row. Cell attributes are "key=value" pairs separated by blanks (spaces around "=" are
 * allowed, keys are case-insensitive): colSpan, rowSpan, align (left|center|right|fill),
 * valign (top|center|bottom|fill), colSpec and rowSpec (FormLayout encodings such as
 * "left:pref" or "fill:max(50dlu;pref)"; the first cell that gives one for a column or row wins),
 * colGrId and rowGrId (columns or rows with the same id get the same size). Columns without a
 * colSpec grow ("fill:default:grow"); rows without a rowSpec take their preferred height.
 */
public class TableLayoutBuilder {
    public static final String COLSPAN = "colspan";

    public static final String ROWSPAN = "rowspan";

    public static final String ALIGN = "align";

    public static final String VALIGN = "valign";

    public static final String COLSPEC = "colspec";

    public static final String ROWSPEC = "rowspec";

    public static final String COLGRID = "colgrid";

    public static final String ROWGRID = "rowgrid";

    private static final String DEFAULT_COLSPEC = "fill:default:grow";

    private static final String DEFAULT_ROWSPEC = "fill:default";

    private final JPanel panel;

    private final List rows = new ArrayList();

    /** Row index to the set of columns taken there by cells spanning down from rows above. */
    private final Map occupied = new HashMap();

    private static class Cell {
        JComponent component;

        int row;

        int col;

        int colSpan = 1;

        int rowSpan = 1;

        boolean spanToEnd;

        boolean gap;

        Map attributes;
    }

    private static class Row {
        final List cells = new ArrayList();

        RowSpec spec;

        int nextCol;

        boolean isEmpty() {
            return cells.isEmpty() && spec == null;
        }
    }

    public TableLayoutBuilder() {
        this(new JPanel());
    }

    public TableLayoutBuilder(JPanel panel) {
        this.panel = panel;
        rows.add(new Row());
    }

    private Row current() {
        return (Row) rows.get(rows.size() - 1);
    }

    /** Starts a new row (unless the current one is still empty). */
    public TableLayoutBuilder row() {
        if (!current().isEmpty()) {
            rows.add(new Row());
        }
        return this;
    }

    /** Adds a spacer row of the given size and continues in a new row. */
    public TableLayoutBuilder row(RowSpec rowSpec) {
        row();
        current().spec = rowSpec;
        rows.add(new Row());
        return this;
    }

    public TableLayoutBuilder relatedGapRow() {
        return row(FormFactory.RELATED_GAP_ROWSPEC);
    }

    public TableLayoutBuilder unrelatedGapRow() {
        return row(FormFactory.UNRELATED_GAP_ROWSPEC);
    }

    public TableLayoutBuilder cell(JComponent component) {
        return cell(component, "");
    }

    public TableLayoutBuilder cell(JComponent component, String attributes) {
        add(component, parseAttributes(attributes), false);
        return this;
    }

    /** An empty cell, e.g. to give a column its size: cell("colSpec=7dlu"). */
    public TableLayoutBuilder cell(String attributes) {
        add(null, parseAttributes(attributes), false);
        return this;
    }

    public TableLayoutBuilder gapCol() {
        return gapCol(FormFactory.RELATED_GAP_COLSPEC);
    }

    public TableLayoutBuilder gapCol(String size) {
        return gapCol(ColumnSpec.decode(size));
    }

    public TableLayoutBuilder unrelatedGapCol() {
        return gapCol(FormFactory.UNRELATED_GAP_COLSPEC);
    }

    public TableLayoutBuilder relatedGapCol() {
        return gapCol(FormFactory.RELATED_GAP_COLSPEC);
    }

    public TableLayoutBuilder labelGapCol() {
        return gapCol(FormFactory.LABEL_COMPONENT_GAP_COLSPEC);
    }

    private TableLayoutBuilder gapCol(ColumnSpec spec) {
        Map attributes = new HashMap();
        attributes.put(COLSPEC, spec);
        add(null, attributes, true);
        return this;
    }

    /** Whether the last cell of the current row is a gap column. */
    public boolean hasGapToLeft() {
        List cells = current().cells;
        return !cells.isEmpty() && ((Cell) cells.get(cells.size() - 1)).gap;
    }

    /** A titled separator on a row of its own, spanning the whole table unless colSpan is given. */
    public TableLayoutBuilder separator(String text) {
        return separator(text, "");
    }

    public TableLayoutBuilder separator(String text, String attributes) {
        row();
        Map attrs = parseAttributes(attributes);
        Cell cell = add(DefaultComponentFactory.getInstance().createSeparator(text), attrs, false);
        cell.spanToEnd = !attrs.containsKey(COLSPAN);
        row();
        return this;
    }

    private Cell add(JComponent component, Map attributes, boolean gap) {
        Row row = current();
        int rowIndex = rows.size() - 1;
        Set taken = (Set) occupied.get(new Integer(rowIndex));
        while (taken != null && taken.contains(new Integer(row.nextCol))) {
            row.nextCol++;
        }
        Cell cell = new Cell();
        cell.component = component;
        cell.row = rowIndex;
        cell.col = row.nextCol;
        cell.gap = gap;
        cell.attributes = attributes;
        cell.colSpan = Math.max(1, intAttribute(attributes, COLSPAN));
        cell.rowSpan = Math.max(1, intAttribute(attributes, ROWSPAN));
        for (int r = 1; r < cell.rowSpan; r++) {
            Integer key = new Integer(rowIndex + r);
            Set cols = (Set) occupied.get(key);
            if (cols == null) {
                cols = new HashSet();
                occupied.put(key, cols);
            }
            for (int c = 0; c < cell.colSpan; c++) {
                cols.add(new Integer(cell.col + c));
            }
        }
        row.nextCol += cell.colSpan;
        row.cells.add(cell);
        return cell;
    }

    private static int intAttribute(Map attributes, String key) {
        Object value = attributes.get(key);
        if (value == null) {
            return 1;
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Attribute " + key + " must be a number: " + value);
        }
    }

    /** Parses "colSpan=2 align=left" (also " rowSpec = p") into lower-case keys and values. */
    static Map parseAttributes(String attributes) {
        Map result = new LinkedHashMap();
        if (attributes == null) {
            return result;
        }
        String normalized = attributes.trim().replaceAll("\\s*=\\s*", "=");
        if (normalized.length() == 0) {
            return result;
        }
        String[] pairs = normalized.split("\\s+");
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            if (eq <= 0) {
                throw new IllegalArgumentException("Bad cell attribute '" + pairs[i] + "' in '" + attributes + "'");
            }
            result.put(pairs[i].substring(0, eq).toLowerCase(), pairs[i].substring(eq + 1));
        }
        return result;
    }

    /** Lays out everything added so far on the panel and returns it. */
    public JPanel getPanel() {
        List layoutRows = new ArrayList(rows);
        while (!layoutRows.isEmpty() && ((Row) layoutRows.get(layoutRows.size() - 1)).isEmpty()) {
            layoutRows.remove(layoutRows.size() - 1);
        }
        int columnCount = 1;
        for (Iterator it = allCells(layoutRows).iterator(); it.hasNext();) {
            Cell cell = (Cell) it.next();
            columnCount = Math.max(columnCount, cell.col + (cell.spanToEnd ? 1 : cell.colSpan));
        }

        ColumnSpec[] colSpecs = new ColumnSpec[columnCount];
        RowSpec[] rowSpecs = new RowSpec[Math.max(1, layoutRows.size())];
        Map colGroups = new LinkedHashMap();
        Map rowGroups = new LinkedHashMap();
        for (int r = 0; r < layoutRows.size(); r++) {
            rowSpecs[r] = ((Row) layoutRows.get(r)).spec;
        }
        for (Iterator it = allCells(layoutRows).iterator(); it.hasNext();) {
            Cell cell = (Cell) it.next();
            if (cell.spanToEnd) {
                cell.colSpan = columnCount - cell.col;
            }
            cell.rowSpan = Math.min(cell.rowSpan, layoutRows.size() - cell.row);
            Object colSpec = cell.attributes.get(COLSPEC);
            if (colSpec != null && colSpecs[cell.col] == null) {
                colSpecs[cell.col] = colSpec instanceof ColumnSpec ? (ColumnSpec) colSpec : ColumnSpec.decode((String) colSpec);
            }
            Object rowSpec = cell.attributes.get(ROWSPEC);
            if (rowSpec != null && rowSpecs[cell.row] == null) {
                rowSpecs[cell.row] = RowSpec.decode((String) rowSpec);
            }
            addToGroup(colGroups, cell.attributes.get(COLGRID), cell.col + 1, cell.colSpan);
            addToGroup(rowGroups, cell.attributes.get(ROWGRID), cell.row + 1, cell.rowSpan);
        }
        for (int c = 0; c < colSpecs.length; c++) {
            if (colSpecs[c] == null) {
                colSpecs[c] = ColumnSpec.decode(DEFAULT_COLSPEC);
            }
        }
        for (int r = 0; r < rowSpecs.length; r++) {
            if (rowSpecs[r] == null) {
                rowSpecs[r] = RowSpec.decode(DEFAULT_ROWSPEC);
            }
        }

        FormLayout layout = new FormLayout(colSpecs, rowSpecs);
        layout.setColumnGroups(toGroups(colGroups));
        layout.setRowGroups(toGroups(rowGroups));
        panel.removeAll();
        panel.setLayout(layout);
        for (Iterator it = allCells(layoutRows).iterator(); it.hasNext();) {
            Cell cell = (Cell) it.next();
            if (cell.component == null) {
                continue;
            }
            CellConstraints cc = new CellConstraints(cell.col + 1, cell.row + 1, cell.colSpan, cell.rowSpan,
                    alignment((String) cell.attributes.get(ALIGN), true),
                    alignment((String) cell.attributes.get(VALIGN), false));
            panel.add(cell.component, cc);
        }
        panel.revalidate();
        return panel;
    }

    private static List allCells(List layoutRows) {
        List cells = new ArrayList();
        for (Iterator it = layoutRows.iterator(); it.hasNext();) {
            cells.addAll(((Row) it.next()).cells);
        }
        return cells;
    }

    /** Only single-column (single-row) cells put their column (row) into a group. */
    private static void addToGroup(Map groups, Object groupId, int index, int span) {
        if (groupId == null || span != 1) {
            return;
        }
        Set members = (Set) groups.get(groupId);
        if (members == null) {
            members = new java.util.TreeSet();
            groups.put(groupId, members);
        }
        members.add(new Integer(index));
    }

    private static int[][] toGroups(Map groups) {
        List result = new ArrayList();
        for (Iterator it = groups.values().iterator(); it.hasNext();) {
            Set members = (Set) it.next();
            if (members.size() < 2) {
                continue;
            }
            int[] group = new int[members.size()];
            int i = 0;
            for (Iterator m = members.iterator(); m.hasNext();) {
                group[i++] = ((Integer) m.next()).intValue();
            }
            result.add(group);
        }
        return (int[][]) result.toArray(new int[result.size()][]);
    }

    private static CellConstraints.Alignment alignment(String value, boolean horizontal) {
        if (value == null) {
            return CellConstraints.DEFAULT;
        }
        String v = value.toLowerCase();
        if (v.equals("fill")) {
            return CellConstraints.FILL;
        }
        if (v.equals("center")) {
            return CellConstraints.CENTER;
        }
        if (horizontal && v.equals("left")) {
            return CellConstraints.LEFT;
        }
        if (horizontal && v.equals("right")) {
            return CellConstraints.RIGHT;
        }
        if (!horizontal && v.equals("top")) {
            return CellConstraints.TOP;
        }
        if (!horizontal && v.equals("bottom")) {
            return CellConstraints.BOTTOM;
        }
        throw new IllegalArgumentException("Bad " + (horizontal ? "align" : "valign") + " value: " + value);
    }
}
