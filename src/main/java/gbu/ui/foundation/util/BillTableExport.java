/*
 * Exports the rows held by a BillTable's JTable to a one-sheet Excel file through the jxl library.
 * exportDefaultExcel first asks getDestPath for a target: it shows a save dialog, appends the .xls
 * suffix through addSuffix and confirms any overwrite, and a null or blank answer ends the export
 * with nothing written. Each table column then becomes a sheet column, with a bold header in row 0
 * and the values below it. BigDecimal values go out as numeric cells, and other values as text
 * from getCellText, which reuses the column's renderer.
 */
package gbu.ui.foundation.util;

import gbu.ui.foundation.export.ExportFilter;
import gbu.ui.foundation.table.BillTable;

import java.awt.Component;
import java.io.File;
import java.math.BigDecimal;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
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

public class BillTableExport {
	BillTable billTable;
	private JTable jTable1;
	JFileChooser fileChooser;

	public BillTableExport(BillTable billtable) {
		billTable = billtable;
		jTable1 = billtable.getTable();
		fileChooser = new JFileChooser();

	}

	public void exportDefaultExcel() {
		WritableWorkbook workbook = null;
		try {
			String destexportpath = getDestPath();
			if (destexportpath == null || destexportpath.trim().length() == 0) {
				return;
			}
			workbook = Workbook
					.createWorkbook(new File(destexportpath));

			WritableFont font = new WritableFont(WritableFont.ARIAL, 9,
					WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE,
					Colour.BLACK);

			WritableCellFormat titleformat = new WritableCellFormat(font);

			WritableSheet childsheet = workbook.createSheet("Sheet1", 0);

			// The fill runs column by column: table column k maps to sheet column k and table row
			// r to sheet row r + 1, so row 0 stays free for the headers; null values leave their
			// cell empty.
			for (int k = 0; k < jTable1.getColumnCount(); k++) {
				childsheet.addCell(new Label(k, 0, jTable1.getColumnName(k),
						titleformat));
				for (int r = 0; r < jTable1.getRowCount(); r++) {
					Object o = jTable1.getValueAt(r, k);
					if (o != null) {
						WritableCell cell = null;
						if (o instanceof BigDecimal) {
							cell = new jxl.write.Number(k, r + 1, ((BigDecimal) o)
									.doubleValue());
						} else {
							// getCellText fetches the value again, so the exported text is the
							// renderer's label or checkbox text where it has one.
							cell = new Label(k, r + 1, getCellText(r, k));
						}
						childsheet.addCell(cell);
					}
				}
			}

			workbook.write();
			workbook.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			// A failure after the workbook exists closes it here, then shows the exception message
			// over the table.
			if (workbook != null) {
				try {
					workbook.close();
				} catch (Exception closeEx) {
					closeEx.printStackTrace();
				}
			}
			JOptionPane.showMessageDialog(jTable1, ex.getMessage());
		}
	}
	
	
	private String getDestPath() {
		fileChooser.setFileFilter(new ExportFilter("xls"));
		int result = fileChooser.showSaveDialog(jTable1);
		fileChooser.getFileFilter().getDescription();
		File file = fileChooser.getSelectedFile();
		String fPath = "";
		// A cancelled or closed dialog returns the empty string, which the caller treats as
		// nothing to export.
		if (file == null || fileChooser == null || result != JFileChooser.APPROVE_OPTION) {
			return fPath;
		}
		File tFile = new File(addSuffix(file));
		// For an existing file, Yes keeps the path (OK_OPTION has the same value as YES_OPTION),
		// No returns null, and closing the dialog leaves the empty string; all but Yes stop the
		// export.
		if (tFile.exists()) {
			int subResult = JOptionPane.showConfirmDialog(jTable1, "文件已存在,是否覆盖?", "请注意!",
					JOptionPane.YES_NO_OPTION);
			if (subResult == JOptionPane.OK_OPTION) {
				fPath = tFile.getPath();
			} else if (subResult == JOptionPane.NO_OPTION) {
				fPath = null;
			} 
		} else {
			fPath = tFile.getPath();
		}
		return fPath;
	}
	
	private String addSuffix(File file) {
		// The check ignores case, so report.XLS is kept as is while report becomes report.xls.
		if(!file.getPath().toLowerCase().endsWith(".xls")){
			return file.getPath()+ ".xls";
		}
		return file.getPath();
	}

	public String getCellText(int row, int column) {
		if (row == -1 || column == -1)
			return "";
		Object o = jTable1.getValueAt(row, column);
		if (o == null)
			return "";
		// Plain numbers skip the renderer and use toString, so a BigDecimal 12.50 gives the text
		// 12.50.
		if (o instanceof BigDecimal || o instanceof Integer || o instanceof Long) {
			return o.toString();
		}
		// Other values go through the column's renderer, unselected and unfocused; a JLabel or
		// JCheckBox result supplies its text, so formatted display text is exported instead of
		// toString.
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

}
