/*
 * Shows a three-row table whose rows can be sorted by clicking a column header; the model reports
 * column 2 as Integer so that column sorts numerically.
 */
package gbu.ui.foundation.querymodel.test;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * 表格排序测试窗口:点击表头排序
 */
public class TableSortFrame extends JFrame
{
    public TableSortFrame()
    {
        super("表格排序");
        DefaultTableModel model = new DefaultTableModel(new Object[][] {
                { "0003", "丙", Integer.valueOf(30) }, { "0001", "甲", Integer.valueOf(10) },
                { "0002", "乙", Integer.valueOf(20) } }, new Object[] { "编码", "名称", "数量" }) {
            // Integer for 数量 makes the row sorter compare 10, 20 and 30 as numbers rather than as
            // text; every other column compares as a string.
            public Class getColumnClass(int column)
            {
                return column == 2 ? Integer.class : String.class;
            }
        };
        JTable table = new JTable(model);
        table.setAutoCreateRowSorter(true);
        getContentPane().add(new JScrollPane(table));
        setSize(400, 200);
    }
}
