/*
 * Attaches a right-click menu to a JTable that copies the clicked cell or the selected rows to the
 * system clipboard as tab-separated text, selects every row, or writes the whole table to an .xls
 * file through the jxl library. The mouse listener records where the popup opened, and the
 * copy-cell action reads that point back later. getCellText supplies the text for copying and for
 * non-BigDecimal Excel cells, so both show what the renderer displays. Columns named "选择" are left
 * out of the row copy and the Excel sheet.
 */
package gbu.ui.foundation.util;

import gbu.ui.foundation.export.ExportFilter;
import gbu.ui.foundation.frame.ToftPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigDecimal;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import jxl.Workbook;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * 此类为表格添加右键菜单,复制单元格内容,复制所选行的内容,并可导出为EXCEL
 * 
 * 在需要添加右键菜单的表格中使用：<br>
 * new TableAdapter(JTable);
 * 
 */

public class TableAdapter implements ActionListener {
	// 右键弹出菜单
	protected JPopupMenu menu = new JPopupMenu();
	// "复制单元格"菜单项
	JMenuItem menuitem_copy = new JMenuItem("复制单元格");
	// "复制所选行"菜单项
	JMenuItem menuitem_copyselect = new JMenuItem("复制所选行");
	// "全选"菜单
	JMenuItem menuitem_selectall = new JMenuItem("全选");
	// "导出到EXCEL"菜单项
	JMenuItem menuitem_export = new JMenuItem("导出到EXCEL");
	// 用以复制所选行内容时使用
	private String rowstring, value;
	// 系统剪切板,用以复制单元格内容和所选行的内容
	private Clipboard system;
	// StringSelection用以复制单元格内容和所选行的内容
	private StringSelection stsel;
	// 所操作的表格源,仅支持JTable
	private JTable jTable1 = null;
	// 右键弹出点坐标,复制单元格内容时用到
	int x, y;

	/**
	 * 构造函数
	 * @param myJTable 所操作的表格源
	 */
	public TableAdapter(JTable myJTable) {
		jTable1 = myJTable;
		menuitem_copy.addActionListener(this);
		menuitem_copyselect.addActionListener(this);
		menuitem_selectall.addActionListener(this);
		menuitem_export.addActionListener(this);
		menu.add(menuitem_copy);
		menu.add(menuitem_copyselect);
		menu.add(menuitem_selectall);
		menu.add(menuitem_export);
		// Both press and release are checked because the popup trigger arrives on press on some
		// platforms and on release on others; mouseReleased simply reuses this handler.
		jTable1.addMouseListener(new java.awt.event.MouseAdapter() {

			public void mousePressed(java.awt.event.MouseEvent e) {
				if (e.isPopupTrigger()) {
					x = e.getX();
					y = e.getY();
					menu.show(jTable1, e.getX(), e.getY());
				}
			}

			public void mouseReleased(MouseEvent e) {
				mousePressed(e);
			}

		});

		// This fetched clipboard is replaced each time a copy action fetches it again.
		system = Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	/**
	 * 获得当前绑定的表格
	 * @return 当前绑定的表格
	 */
	public JTable getJTable() {
		return jTable1;
	}

	/**
	 * 改变当前绑定的表格
	 * @param jTable1 改变到的表格
	 */
	public void setJTable(JTable jTable1){
		// Only the field changes: the mouse listener stays on the table given to the constructor,
		// but every later action reads this new table.
		this.jTable1 = jTable1;
	}
	
	/**
	 * Dispatches on which of the four menu items fired, comparing the event source by identity.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == menuitem_copy) {
			StringBuffer sbf = new StringBuffer();
			// The stored popup point gives the cell; outside any row or column rowAtPoint or
			// columnAtPoint returns -1, and getCellText turns that into an empty string.
			Point p = new Point(x, y);
			int row = jTable1.rowAtPoint(p);
			int column = jTable1.columnAtPoint(p);
			String s = getCellText(row, column);
			stsel = new StringSelection(s);
			system = Toolkit.getDefaultToolkit().getSystemClipboard();
			system.setContents(stsel, stsel);
		} else if (e.getSource() == menuitem_copyselect) {
			StringBuffer sbf = new StringBuffer();
			int rows[] = jTable1.getSelectedRows();
			if (rows.length == 0)
				return;
			// Finds the last column not named "选择", so no tab follows the final kept value; for
			// columns A, B, 选择 last is 1, giving "A\tB\n".
			int last = jTable1.getColumnCount() - 1;
			while (last >= 0 && "选择".equals(jTable1.getColumnName(last)))
				last--;
			// The header line uses the same skip and tab rules as the data lines below, so the
			// columns line up.
			for (int j = 0; j < jTable1.getColumnCount(); j++) {
				if ("选择".equals(jTable1.getColumnName(j))) {
					continue;
				}

				sbf.append(jTable1.getColumnName(j));
				if (j < last)
					sbf.append("\t");
			}

			sbf.append("\n");

			// One line per selected row, in the order getSelectedRows returns them.
			for (int i = 0; i < rows.length; i++) {
				for (int j = 0; j < jTable1.getColumnCount(); j++) {
					if ("选择".equals(jTable1.getColumnName(j))) {
						continue;
					}
					sbf.append(getCellText(rows[i], j));
					if (j < last) {
						sbf.append("\t");
					}
				}
				sbf.append("\n");
			}
			String s = sbf.toString();

			stsel = new StringSelection(s);
			system = Toolkit.getDefaultToolkit().getSystemClipboard();
			system.setContents(stsel, stsel);
		} else if (e.getSource() == menuitem_export) {
			WritableWorkbook workbook = null;
			try {
				// getDestPath2 returns "" when the dialog is cancelled and null when overwriting
				// is declined; both stop the export here.
				String destexportpath = getDestPath2();
				if (destexportpath == null || destexportpath.trim().length() == 0)
					return;
					
				//创建WorkBook
				workbook = Workbook.createWorkbook(new File(destexportpath));
				//首行Label样式
				WritableFont font = new WritableFont(WritableFont.ARIAL, 9, 
						WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE,
						Colour.BLACK);
				WritableCellFormat titleformat = new WritableCellFormat(font);
				
				//新建WorkBook下第一个Sheet
				WritableSheet childsheet = workbook.createSheet("Sheet1", 0);
				
				//列循环
				for (int i = 0, col = 0; i < jTable1.getColumnCount(); i++) {
					//跳过"选择"列
					if ("选择".equals(jTable1.getColumnName(i))) {
						continue;
					}

					//添加表头
					childsheet.addCell(new Label(col, 0, jTable1
							.getColumnName(i), titleformat));
					//行循环
					for (int j = 0; j < jTable1.getRowCount(); j++) {
						// Null values get no cell, leaving the sheet cell blank; sheet rows are
						// offset by one because row 0 holds the header.
						Object o  = jTable1.getValueAt(j, i);
						if(o == null){
							continue;
						}
						
						Colour c = Colour.BLACK;
						// The renderer is cast to Component and its foreground is read; a pure red
						// foreground gives a red Excel font, and any other colour gives black.
						TableCellRenderer tcrt = jTable1.getCellRenderer(j, i);
						Component cmpt = (Component)tcrt;
						
						if(new Color(255,0,0).equals(cmpt.getForeground())){
							c = Colour.RED;
						}
						//单元格样式
						WritableFont cefont = new WritableFont(WritableFont.ARIAL, 9, 
								WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE,
								c);
						WritableCellFormat ceformat = new WritableCellFormat(cefont);
						
						WritableCell cell = null;
						
						// BigDecimal values become numeric cells; every other value is written as
						// text taken from getCellText.
						if(o instanceof BigDecimal){
							cell = new jxl.write.Number(col, j + 1, ((BigDecimal)o).doubleValue(), ceformat);
						}else{
							cell = new Label(col, j + 1, getCellText(j, i), ceformat);
						}
						
						childsheet.addCell(cell);
					}
					
					// col advances only for kept columns, so skipped "选择" columns leave no empty
					// sheet column.
					col++;
				}
				//生成并关闭WorkBook
				workbook.write();
				workbook.close();
				
				// Walks up the JComponent parents to the nearest ToftPanel to centre the message;
				// if none is found, the table is used.
				JComponent tempParent = jTable1;
				do {
					tempParent = tempParent.getParent() instanceof JComponent ? (JComponent) tempParent.getParent() : null;
				} while (tempParent != null && !(tempParent instanceof ToftPanel));
				if (tempParent == null) {
					tempParent = jTable1;
				}
				JOptionPane.showMessageDialog(tempParent, "导出完成！");
				
			} catch (Exception ex) {
				// The workbook is closed on failure too, and any error from that close is ignored.
				if (workbook != null) {
					try {
						workbook.close();
					} catch (Exception ce) {
					}
				}
				ex.printStackTrace();
				JOptionPane.showMessageDialog(jTable1, ex.getMessage());
			}
			StringBuffer sbf = new StringBuffer();
			int rows[] = jTable1.getSelectedRows();
			if (rows.length == 0)
				return;
			for (int j = 0; j < jTable1.getColumnCount(); j++) {
				sbf.append(jTable1.getColumnName(j));
				if (j < jTable1.getColumnCount() - 1)
					sbf.append("\t");
			}
			sbf.append("\n");

			for (int i = 0; i < rows.length; i++) {
				for (int j = 0; j < jTable1.getColumnCount(); j++) {
					sbf.append(getCellText(rows[i], j));
					if (j < jTable1.getColumnCount() - 1)
						sbf.append("\t");
				}
				sbf.append("\n");
			}
			String s = sbf.toString();

			stsel = new StringSelection(s);
			system = Toolkit.getDefaultToolkit().getSystemClipboard();
			system.setContents(stsel, stsel);
		}else if(e.getSource() == menuitem_selectall){
			// Selects from row 0 through the last row of the model view.
			jTable1.getSelectionModel().setSelectionInterval(0, jTable1.getRowCount()-1);
		}
	}

	//获得单元格文本方法
	public String getCellText(int row, int column) {
		// -1 comes from rowAtPoint or columnAtPoint when the click was outside the cells.
		if(row==-1 || column==-1)
			return "";
		
		Object o = jTable1.getValueAt(row, column);
		if (o == null) {
			return "";
		}else{
			//数字型不带render的文本,如需render,修改此部分代码
			if(o instanceof BigDecimal || o instanceof Integer || o instanceof Long){
				// BigDecimal, Integer and Long values return their toString and bypass the
				// renderer.
				return o.toString();
			}
		}
		
		// Other values are rendered unselected and unfocused, and the text is taken from a JLabel
		// or JCheckBox renderer; any other renderer falls back to the value's toString.
		TableCellRenderer render = jTable1.getCellRenderer(row, column);
		Component c = render.getTableCellRendererComponent(jTable1, o, false,
				false, row, column);
		String s = o.toString();
		if (c instanceof JLabel) {
			s = ((JLabel) c).getText();
		} else if (c instanceof JCheckBox) {
			s = ((JCheckBox) c).getText();
		}
		
		return s;
	}

	// 选择导出EXCEL文件的路径
	private String getDestPath2() {
		JFileChooser fileChooser = new JFileChooser();
		// Opens in the directory last stored in ClientENV, and the chosen file's parent is stored
		// back below.
		fileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
		ExportFilter fliter = new ExportFilter("xls");
		fileChooser.setFileFilter(fliter);

		JComponent tempParent = jTable1;
		do {
			tempParent = tempParent.getParent() instanceof JComponent ? (JComponent) tempParent.getParent() : null;
		} while (tempParent != null && !(tempParent instanceof ToftPanel));
		if (tempParent == null) {
			tempParent = jTable1;
		}
		int result = fileChooser.showSaveDialog(tempParent);
		String extension = fileChooser.getFileFilter().getDescription();
		File file = fileChooser.getSelectedFile();
		String fPath = "";
		// A path is produced only when a file was chosen and the dialog was approved; otherwise ""
		// is returned.
		if (file != null && result == JFileChooser.APPROVE_OPTION) {
			File tFile = new File(addSuffix(file));
			ClientENV.getInstance().setUserExportDir(tFile.getParentFile());
			// If the user closes the confirm dialog without answering, fPath stays "", so the
			// caller returns and no file is written.
			if (tFile.exists()) {
				int subResult = JOptionPane.showConfirmDialog(jTable1,
						"文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
				if (subResult == JOptionPane.YES_OPTION) { // 覆盖已存在的文件
					fPath = tFile.getPath();
				} else if (subResult == JOptionPane.NO_OPTION) { // 文件已存在,且用户选择否
					fPath = null;
				}
			} else { // 文件不存在
				fPath = tFile.getPath();
			}
		}

		return fPath;
	}

	private String addSuffix(File file) {
		// The check ignores case: "Report.XLS" is kept as is, while "report" becomes "report.xls".
		if (!file.getPath().toLowerCase().endsWith(".xls")) {
			return file.getPath() + ".xls";
		}

		return file.getPath();
	}
	
	/**
	 * Exposes the popup menu so callers can add more items.
	 */
	public JPopupMenu getMenu(){
		return menu;
	}
}
