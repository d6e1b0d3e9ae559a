/*
 * Scroll pane around a JTable that adds a row-number column as its row header, with a labelled
 * upper-left corner. The header is a JList whose model reports the table's row count and shows
 * index + 1 for each entry. A listener on the table model refreshes the list and widens it
 * whenever the table data changes. The listener is attached to the model present at construction,
 * so a model set on the table later is not followed.
 */
package gbu.ui.foundation.querymodel.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * 简单封装JTable的JScrollPane,对其行头进行重画
 */
public class QueryTableContentPane extends JScrollPane{
	
	private JTable table;
	
	private RowNo rowno;
	
	public QueryTableContentPane(JTable table){
		super(table);
		this.table = table;
		rowno = new RowNo();		
		initProper();
		installTableModelListener();
	}
	
	private void initProper(){
		setRowHeaderView(rowno);	
		JLabel corner = new JLabel("行号",JLabel.CENTER);
		corner.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		setCorner(JScrollPane.UPPER_LEFT_CORNER,corner);
	}
	
	private void installTableModelListener(){
		table.getModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				QueryTableContentPane.this.fireRowHeaderChanged();
			}
		});
	}
	
	public void fireRowHeaderChanged(){
		// Refreshes the numbers and recomputes the header width from the current row count.
		rowno.fireRowsChanged();
	}
	
	class RowNo extends JList {
		
		private RowNoListModel list_model;
		
		public RowNo(){
			list_model = new RowNoListModel();
			setModel(list_model);
			// Drops the first registered key listener; this indexing requires at least one to be
			// present.
			removeKeyListener(getKeyListeners()[0]);
			setBackground(table.getTableHeader().getBackground());
			// Rows line up with the table because the cell height is copied from the table's row
			// height here; later changes to the row height are not picked up.
			setFixedCellHeight(table.getRowHeight());
			setCellRenderer(new SimpleRowHeaderRender());
			setFixedCellWidth(30);
		}
		
		public void fireRowsChanged(){
			list_model.fireContentsChanged();
			// Width is the number of digits times 6 plus 10, never below 30: 1000 rows give 4
			// digits and 34 pixels, while 99 rows give 22, raised to 30.
			int width = String.valueOf(table.getRowCount()).length()*6+10>30 ? 
					String.valueOf(table.getRowCount()).length()*6+10 : 30;
			setFixedCellWidth(width);
		}
	}
	
	class RowNoListModel extends AbstractListModel{

		public int getSize() {
			return table.getRowCount();
		}

		public Object getElementAt(int index) {
			// Numbers are 1-based view positions, not data indexes.
			return new Integer(index+1);
		}
		
		public void fireContentsChanged(){
			// Reports the whole range as changed, so every number is repainted.
			super.fireContentsChanged(this,0,getSize());
		}		
	}
	
	class SimpleRowHeaderRender extends JLabel implements ListCellRenderer{
       
		public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus){
		    setText((value == null) ? "" : value.toString());
		    setOpaque(true);
		    // A new border is created on every render call.
		    setBorder(new SimpleRowHeaderBorder(new Color(198,196,188)));
		    setHorizontalAlignment(SwingConstants.CENTER);
		    return this;
		}		
	}
	
	class SimpleRowHeaderBorder extends AbstractBorder{
		
		private Color color;
		
		public SimpleRowHeaderBorder(Color color){
			this.color = color;
		}
		
		public void paintBorder(Component c, Graphics g, int x, int y,int width, int height){
			g.setColor(color);
			// Only the bottom and right edges are drawn, giving a single grid line between stacked
			// header cells.
			g.drawLine(x-1,y+height-1,x+width-1,y+height-1);
			g.drawLine(x+width-1,y-1,x+width-1,y+height-1);
		}
	}	
}
