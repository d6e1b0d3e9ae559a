/*
 * Wraps a JTable in a scroll pane and shows a one-column, read-only table of row numbers as its
 * row header, with a labelled upper-left corner. The constructor builds the number table, installs
 * it as the header, then listens to the main table's model. On each update, insert or delete
 * event, the listener adds or removes trailing number rows until the count matches the main table.
 * The field rowcount records the last count that was synced. Numbers are stored as strings
 * starting at "1".
 */
package gbu.util.foundation.querymodel.querydeftool;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class SimpleRowNoTableSp extends JScrollPane {
    private JTable row_no_table;
    /**
     * Rows currently held by the number model; the listener diffs it against the main table's row
     * count, so it must stay equal to row_no_table's model row count.
     */
    private int rowcount = 0;
    

	public SimpleRowNoTableSp(final JTable table) {
        super(table);
        // Must run before init(), which installs row_no_table as the row header view and would
        // otherwise get null.
        initRowNoTable();
        init();
        // keep the row number column in step with the row count of the table
        table.getModel().addTableModelListener(new TableModelListener() {
        	public void tableChanged(TableModelEvent e) {
        		DefaultTableModel row_table_model = (DefaultTableModel) row_no_table.getModel();
        		// UPDATE, INSERT and DELETE events all resize the number column to the table's
        		// row count.
        		if(e.getType() == TableModelEvent.UPDATE || e.getType() == TableModelEvent.INSERT
        				|| e.getType() == TableModelEvent.DELETE) {
        			if(rowcount >table.getRowCount()) {
        				// Removes from the end so lower indices stay valid, e.g. rowcount 5 and
        				// table 3 removes index 4, then index 3.
        				for(int i = rowcount-1;i>table.getRowCount()-1;i--) {
        					row_table_model.removeRow(i);
        				}
        			} else {
        				for(int i = rowcount;i<table.getRowCount();i++) {
        					// Row indices are zero-based, so the label is i+1; e.g. rowcount 2 and
        					// table 4 appends "3" and "4".
        					row_table_model.addRow(new Object[]{(i+1)+"" });
        				}
        			}
        			rowcount = table.getRowCount();
        		}
        	}
        });
    }
    
   
    private void init() {
        setRowHeaderView(row_no_table);
        	// The width is fixed at 30 pixels; the height is the scroll bar's current size, which
        	// is 0 until the pane has been laid out.
        	int h = getVerticalScrollBar().getSize().height;
        	
            getRowHeader().setPreferredSize(new Dimension(30,h));
            JLabel corner = new JLabel("行号",JLabel.CENTER);
            corner.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            setCorner(UPPER_LEFT_CORNER,corner);
            getViewport().setBackground(Color.white);
    }
    
    /**
     * The model starts empty and rowcount starts at 0, so rows already in the table get numbers
     * only on the first model event.
     */
    private void initRowNoTable(){
        TableCellRenderer renderer = new DefaultTableCellRenderer(){
        	// Builds a new label for every cell; only column 0 gets text, and value.toString()
        	// relies on every cell holding a non-null value, which the listener's string numbers
        	// provide.
        	public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) {
        		JLabel label = new JLabel();
        		label.setHorizontalAlignment(JLabel.CENTER);
        		if( column == 0) {
        			label.setText(value.toString());
        			label.setOpaque(true);
        		}
        		return label;
        	}
        };
        DefaultTableModel d = new DefaultTableModel(){
            public boolean isCellEditable(int row,int column){
                return false;
            }
            // Both this model and the column model below are pinned to one column, so each
            // one-element addRow array fills the single number column.
            public int getColumnCount(){
                return 1;
            }
        };
        DefaultTableColumnModel dcm = new DefaultTableColumnModel(){
		    public int getColumnCount(){
		        return 1;
		    }
		};
		TableColumn co = new TableColumn();
		co.setCellRenderer(renderer);

		dcm.addColumn(co);
        row_no_table = new JTable(d,dcm);
        row_no_table.setRowHeight(20);
        row_no_table.setGridColor(new Color(198,196,188));
        while(d.getRowCount()>0){
            d.removeRow(0);
        }
    }
    

  
}
