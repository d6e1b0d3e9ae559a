/*
 * Builds a bordered form grid of label and input cells on MyTableLayoutBuilder's panel, placed in
 * the center of a BorderLayout with 4-pixel strips on the other four sides. Cells come from
 * addCell and separator, which place them immediately, or from addFieldPair, whose pairs are only
 * placed when getPanel runs buildPanel. Every placed cell is also recorded in comps, with null
 * marking a separator. getPanel then uses that list to split cells into rows, pad short rows and
 * draw one-pixel grid lines.
 */
package gbu.ui.foundation.base;

import gbu.ui.pub.beans.UIPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

public class TableCardPanel extends JPanel {
    protected  MyTableLayoutBuilder builder = null;
	/**
	 * Default builder attributes for label cells; addCell and buildPanel pass these strings to the
	 * builder as they stand.
	 */
	protected String labelAttributes = "colGrId=label rowSpec=fill:15dlu";
	protected String inputAttributes = "colspan=1";
	/**
	 * Counts label/input pairs per row, so the grid has colNum*2 cell columns.
	 */
	protected int colNum = 3; 
	
	/**
	 * Cells in placement order, with null for each separator. setComponetTableBorder relies on
	 * this order to rebuild the rows.
	 */
	ArrayList comps = new ArrayList();
	
	public TableCardPanel(int colNum) {
	    setLayout(new BorderLayout());	
		this.colNum = colNum;
		// Only the panel built by the builder holds the grid; it is added to CENTER in getPanel.
		builder = new MyTableLayoutBuilder(new JPanel());
		JPanel north = new JPanel();
		JPanel west = new JPanel();
		JPanel east = new JPanel();
		JPanel south = new JPanel();
		north.setPreferredSize(new Dimension(0,4));
		south.setPreferredSize(new Dimension(0,4));
		west.setPreferredSize(new Dimension(4,0));
		east.setPreferredSize(new Dimension(4,0));
		add(north,BorderLayout.NORTH);
		add(west,BorderLayout.WEST);
		add(east,BorderLayout.EAST);
		add(south,BorderLayout.SOUTH);
	}

	public void setLabelAttributes(String attributes) {
		labelAttributes = attributes;
	}

	public void setInputAttributes(String attributes) {
		inputAttributes = attributes;
	}

	/**
	 * Pending field pairs are placed first, so their cells sit after any cells already added by
	 * addCell or separator, both in the grid and in comps. Borders are then drawn over the whole
	 * list.
	 */
	public JPanel getPanel() {
		buildPanel();
		
        setComponetTableBorder((JComponent[])comps.toArray(new JComponent[comps.size()]));
		add(builder.getPanel(),BorderLayout.CENTER);
		return this;
	}

	class FieldPair {
		public JLabel label;
		public JComponent jcp;

		public FieldPair(String label, JComponent jcp) {
			this.label = new JLabel(" "+label+" ");
			this.jcp = jcp;
		}
	}

	/**
	 * The separator spans every label and input column; the null in comps ends the current row
	 * when borders are computed.
	 */
	public void separator(String key) {
		builder.separator(key,"colspan="+(colNum*2));
		comps.add(null);
	}

	/**
	 * Places the component at once: a JLabel gets labelAttributes, anything else gets
	 * inputAttributes.
	 */
	public void addCell(JComponent jcp){
		if(jcp instanceof JLabel){
			builder.cell(jcp,labelAttributes);
			comps.add(jcp);
		}else if(jcp instanceof JCheckBox){
			// The check box is wrapped in a transparent panel so it can be centered in a
			// full-width cell. The wrapper is what gets the table border.
			JPanel ui =new UIPanel();
			ui = new UIPanel();
			ui.setLayout(new BorderLayout());
			ui.setOpaque(false);
			((JCheckBox)jcp).setHorizontalAlignment(SwingConstants.CENTER);
			ui.add(jcp);
			builder.cell(ui,inputAttributes);
			comps.add(ui);
		}else{
			builder.cell(jcp,inputAttributes);
			comps.add(jcp);
		}
	}
	
	public void onlyRow(int h){
		builder.relatedGapRow(h);
	}
	
	/**
	 * Pairs wait here until buildPanel places them.
	 */
	ArrayList fieldPair = new ArrayList();

	public void addFieldPair(String label, JComponent jc) {
	    fieldPair.add(new FieldPair(label, jc));
	}

	//按列数布置标签和输入控件
	public void buildPanel() {
		JPanel ui = null;
		for (int i = 0; i < fieldPair.size(); i++) {
			// Starts a new builder row after every colNum pairs; with colNum 3, pairs 0-2 fill the
			// first row and pair 3 begins the second.
			if (i > 0 && i % colNum == 0) {
				builder.row();
			}
			JLabel label = ((FieldPair) fieldPair.get(i)).label;
			label.setBackground((Color)UIManager.get("UILabel.background"));
			label.setOpaque(true);
			builder.cell(label, labelAttributes);
			comps.add(label);
			JComponent jcp = ((FieldPair) fieldPair.get(i)).jcp;
			if(jcp instanceof JCheckBox){
				ui = new JPanel();
				ui.setLayout(new BorderLayout());
				ui.setOpaque(false);
				ui.add(jcp);
				((JCheckBox)jcp).setHorizontalAlignment(SwingConstants.CENTER);
				builder.cell(ui, inputAttributes);
				comps.add(ui);
			}else{
				builder.cell(jcp, inputAttributes);
				comps.add(jcp);
			}
		}
	}
	
	/**
	 * 转换一个数组，为表格内的单元格增加边框
	 */
	public void setComponetTableBorder(JComponent[] comps){
		Color lineColor = new Color(0xBBD29E);
	    Border topAndRight = new MatteBorder(1, 0, 0, 1, lineColor);
	    Border noBottom = new MatteBorder(1, 1, 0, 1, lineColor);
	    Border noLeft = new MatteBorder(1, 0, 1, 1, lineColor);

	    Border all = new MatteBorder(1, 1, 1, 1, lineColor);

	    Border noborder = new MatteBorder(0, 0, 0, 0, lineColor);
	    Border border = null;
	    
	    // Local width in cells; it shadows the field. With colNum 3, a row holds 6 cells.
	    int colNum = this.colNum*2;
	    
		ArrayList rows = new ArrayList();
		
		ArrayList cols = new ArrayList();
		int coli = 0;
		for(int i=0;i<comps.length;i++){
			// A separator closes the current row and adds an empty row. Empty rows later tell the
			// row above to draw its bottom edge.
			if(null==comps[i]){
				rows.add(cols);
				rows.add(new ArrayList());
				cols = new ArrayList();
				coli = 0;
			} else if(coli==colNum){
				rows.add(cols);
				cols = new ArrayList();
				coli = 0;
				cols.add(comps[i]);
				coli++;
			}else{
				cols.add(comps[i]);
				coli++;
			}
			
			// The last cell flushes the row still being filled.
			if(i==(comps.length-1)){
				rows.add(cols);
				coli = 0;
			}
			
		}

		ArrayList nextRow = null;
		ArrayList curRow = null;
		
		//补空白
		for(int i=rows.size()-1;i>=0;i--){
			curRow = (ArrayList)rows.get(i);
			// Short rows get blank label and read-only text-field pairs. For example, 2 of 6 cells
			// gives count 4, so j takes 0 and 2, adding two pairs for 6 cells.
			if(curRow.size()>0 && curRow.size()<colNum){
				int count = colNum - curRow.size();
				for(int j=0;j<count;j=j+2){
					JLabel jl = new JLabel("");
					jl.setBackground((Color)UIManager.get("UILabel.background"));
					jl.setOpaque(true);
					JTextField jl1 = new JTextField("");
					jl1.setEditable(false);
					builder.cell(jl);
					builder.cell(jl1);
					curRow.add(jl);
					curRow.add(jl1);
				}
			}
		}
		
		//绘制表格边框
		for(int i=0;i<rows.size();i++){
			curRow = (ArrayList)rows.get(i);
			if(i==rows.size()-1){
				nextRow = null;
			}else{
				nextRow = (ArrayList)rows.get(i+1);
			}
			// Lines are drawn once per shared edge: each cell draws its top and right edges. Only
			// the last row before a separator, or the final row, also draws a bottom edge.
			if(nextRow==null || nextRow.size()==0){
				border = noLeft;
			}else{
				border = topAndRight;
			}
			
			for(int col=0;col<curRow.size();col++){
				JComponent jc = (JComponent)curRow.get(col);
				
				//去除标签文本框的边框,为的是嵌套控件的内部无边框
			    java.awt.Component[] jcps = jc.getComponents();
			    if (jcps != null && jcps.length > 0) {
			      for (int j = 0; j < jcps.length; j++) {
			        java.awt.Component jcp = jcps[j];
			        if ((jcp instanceof JComponent) && !(jcp instanceof JViewport)) {
			        	((JComponent)jcp).setBorder(noborder);
			        }
			      }
			    }
				
				// Only the first column draws a left edge; it gets all four sides when the row
				// also closes the block.
				if(col==0){
					if(border==noLeft){
						jc.setBorder(all);
					}else{
						jc.setBorder(noBottom);
					}
				}else{
					jc.setBorder(border);
				}
				jc.setEnabled(true);
			}
			
			//下一行较短时，本行多出的单元格补下边框
			if(nextRow!=null && nextRow.size()>0 && nextRow.size()<curRow.size()){
				for(int col=nextRow.size();col<curRow.size();col++){
					JComponent jc = (JComponent)curRow.get(col);
					
					//去除标签文本框的边框,为的是嵌套控件的内部无边框
				    java.awt.Component[] jcps = jc.getComponents();
				    if (jcps != null && jcps.length > 0) {
				      for (int j = 0; j < jcps.length; j++) {
				        java.awt.Component jcp = jcps[j];
				        if ((jcp instanceof JComponent) && !(jcp instanceof JViewport)) {
				        	((JComponent)jcp).setBorder(noborder);
				        }
				      }
				    }
					
					jc.setBorder(noLeft);
					jc.setEnabled(true);
				}
			}
		}
		
		
	}
	
}
