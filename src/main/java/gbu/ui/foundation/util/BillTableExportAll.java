/*
 * Exports every element of a list of value objects to a one-sheet Excel file through jxl, using
 * all BillTable columns except the one bound to the property named selected. reSelectDestPath must
 * run first: it shows the save dialog through getDestPath and stores the chosen path.
 * exportDefaultExcel returns without writing while that path is null or blank. Columns follow the
 * table's view order, and each maps through its model index to a property name read from every
 * value object; BigDecimal values become numeric cells and others become text from getCellText.
 */
package gbu.ui.foundation.util;

import gbu.ui.foundation.export.ExportFilter;
import gbu.ui.foundation.table.BillTable;
import gbu.vo.foundation.base.AbstractValueObject;

import java.awt.Component;
import java.io.File;
import java.math.BigDecimal;
import java.util.List;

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

public class BillTableExportAll {

	BillTable billTable;

	JFileChooser fileChooser;

	/**
	 * Set only by reSelectDestPath and reused by every later export until it is called again.
	 */
	private String destexportpath;

	public BillTableExportAll(BillTable billtable) {
		billTable = billtable;
		fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new ExportFilter("xls"));
	}

	public void exportDefaultExcel(List list) {
		JTable jTable1 = billTable.getTable();
		WritableWorkbook workbook = null;
		try {
			if (destexportpath == null || destexportpath.trim().length() == 0) {
				return;
			}
			workbook = Workbook.createWorkbook(new File(
					destexportpath));

			WritableFont font = new WritableFont(WritableFont.ARIAL, 9,
					WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE,
					Colour.BLACK);

			WritableCellFormat titleformat = new WritableCellFormat(font);

			WritableSheet childsheet = workbook.createSheet("Sheet1", 0);

			// k2 is the sheet column: it is decremented for the selected column and incremented
			// after every pass, so that column leaves no gap. Example: properties selected, code,
			// name move k2 from -1 back to 0, then code lands in sheet column 0 and name in column
			// 1.
			int k2 = 0;
			for (int k = 0; k < billTable.getTable().getColumnCount(); k++) {

				if ("selected".equals(billTable.getTableDef().getProperties()[billTable
						.getTable().convertColumnIndexToModel(k)])) {
					k2--;
				} else {

					childsheet.addCell(new Label(k2, 0, jTable1.getColumnName(k),
							titleformat));

					// List element r goes to sheet row r + 1 below the header; null values leave
					// the cell empty.
					for (int r = 0; r < list.size(); r++) {
						AbstractValueObject vo = (AbstractValueObject) list.get(r);
						int mI = billTable.getTable().convertColumnIndexToModel(k);
						Object o = vo.get(billTable.getTableDef().getProperties()[mI]);
						if (o != null) {
							WritableCell cell = null;
							if (o instanceof BigDecimal) {
								cell = new jxl.write.Number(k2, r + 1, ((BigDecimal) o)
										.doubleValue());
							} else {
								// The renderer of view column k is looked up with row 0, while o
								// supplies the value to render.
								cell = new Label(k2, r + 1, getCellText(0, k, o));
							}
							childsheet.addCell(cell);
						}
					}
				}
				k2++;
			}

			workbook.write();
			workbook.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			// On any failure the partly built workbook is closed before the message is shown over
			// the table.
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

		fileChooser
				.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
		int result = fileChooser.showSaveDialog(null);
		fileChooser.getFileFilter().getDescription();
		File file = fileChooser.getSelectedFile();
		String fPath = "";
		if (file == null || fileChooser == null
				|| result != JFileChooser.APPROVE_OPTION) {
			return fPath;
		}
		File tFile = new File(addSuffix(file));
		// Remembered before the overwrite question, so a declined overwrite still keeps this
		// folder for the next dialog.
		ClientENV.getInstance().setUserExportDir(tFile.getParentFile());
		// Yes keeps the path, No gives null and closing the dialog leaves the empty string; the
		// last two stop the export.
		if (tFile.exists()) {
			int subResult = JOptionPane.showConfirmDialog(null, "文件已存在,是否覆盖?",
					"请注意!", JOptionPane.YES_NO_OPTION);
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
		if (!file.getPath().toLowerCase().endsWith(".xls")) {
			return file.getPath() + ".xls";
		}
		return file.getPath();
	}

	public String getCellText(int row, int column, Object o) {
		if (row == -1 || column == -1)
			return "";
		if (o == null)
			return "";
		// Numbers bypass the renderer; other values take the renderer's JLabel or JCheckBox text
		// and otherwise fall back to toString.
		if (o instanceof BigDecimal || o instanceof Integer
				|| o instanceof Long) {
			return o.toString();
		}
		TableCellRenderer render = billTable.getTable().getCellRenderer(row,
				column);
		Component c = render.getTableCellRendererComponent(billTable.getTable(),
				o, false, false, row, column);
		String s = o.toString();
		if (c instanceof JLabel) {
			s = ((JLabel) c).getText();
		} else if (c instanceof JCheckBox) {
			s = ((JCheckBox) c).getText();
		}
		return s;
	}

	public String reSelectDestPath() {
		destexportpath = getDestPath();
		return destexportpath;
	}
}
