/*
 * Exports a list of value objects to a one-sheet Excel file through jxl, laid out by the columns
 * of a BillTable but limited to a caller-given set of property names. The target path is chosen
 * separately: reSelectDestPath runs the save dialog through getDestPath, stores the result in
 * destexportpath and returns it, and exportDefaultExcel only writes while that field holds a
 * non-blank path. For each visible table column, in view order, the model index picks a property
 * name. Columns whose property is in columnCode are written, with the header in row 0 and each
 * list element's value for that property in the rows below.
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

/**
 *合同台账列表
 */
public class BillTableExport4ContrList {
	/**
	 * 对应的BillTable
	 */
	BillTable billTable;

	/**
	 * 文件选择
	 */
	JFileChooser fileChooser;

	/**
	 * Set only by reSelectDestPath: null before the first choice or after a declined overwrite,
	 * empty after a cancelled dialog.
	 */
	private String destexportpath;

	/**
	 * @param billtable：需要导出的BillTable
	 */
	public BillTableExport4ContrList(BillTable billtable) {
		billTable = billtable;
		fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new ExportFilter("xls"));
	}

	/**
	 * @dataList:导出的数据List
	 * @columnCode:导出的字段名称
	 */
	public void exportDefaultExcel(List dataList, String[] columnCode) {
		JTable table = billTable.getTable();
		WritableWorkbook workbook = null;
		try {

			if (destexportpath == null || destexportpath.trim().length() == 0) {
				return;
			}
			workbook = Workbook
					.createWorkbook(new File(destexportpath));

			WritableFont font = new WritableFont(WritableFont.ARIAL, 9,
					WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE,
					Colour.BLACK);

			WritableCellFormat titleFormat = new WritableCellFormat(font);

			WritableSheet writableSheet = workbook.createSheet("Sheet1", 0);

			int j, k, r;
			int colCnt = billTable.getTable().getColumnCount();
			int i = 0;
			// i walks the view columns while k is the next free sheet column; a skipped column
			// undoes its k++ so written columns stay adjacent. Example: properties a, b, c with
			// columnCode {a, c} put a in sheet column 0 and c in sheet column 1.
			for (i = 0, k = 0; i < colCnt; i++, k++) {
				String prop = billTable.getTableDef().getProperties()[table
						.convertColumnIndexToModel(i)];
				boolean flag = false;
				// A linear search calls equals on each entry, so columnCode must not hold null; an
				// empty array writes no columns at all.
				for (j = 0; j < columnCode.length; j++) {
					if (columnCode[j].equals(prop)) {
						flag = true;
						break;
					}
				}
				// 不在columnCode中的列在导出时被略去
				if (!flag) {
					k--;
					continue;
				}
				// 模块首行，即每列的表头
				writableSheet.addCell(new Label(k, 0, table
						.getColumnName(i), titleFormat));

				// 导出整个页面显示的数据
				for (r = 0; r < dataList.size(); r++) {
					// Elements must be AbstractValueObject, or the cast throws and the catch below
					// reports it; values come from these objects, not from the table's rows.
					AbstractValueObject vo = (AbstractValueObject) dataList
							.get(r);
					// 获取properties列顺序
					int index = billTable.getTable()
							.convertColumnIndexToModel(i);
					Object obj = vo.get(billTable.getTableDef()
							.getProperties()[index]);
					if (obj != null) {
						WritableCell cell = null;
						if (obj instanceof BigDecimal) {
							cell = new jxl.write.Number(k, r + 1, ((BigDecimal) obj)
									.doubleValue());
						} else {
							// The renderer of view column i is looked up with row 0, while obj
							// supplies the value to render.
							String text = getCellText(0, i, obj);
							cell = new Label(k, r + 1, text);
						}
						writableSheet.addCell(cell);
					}
				}
			}

			workbook.write();
			workbook.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			if (workbook != null) {
				try {
					workbook.close();
				} catch (Exception closeEx) {
					closeEx.printStackTrace();
				}
			}
			JOptionPane.showMessageDialog(table, ex.getMessage());
		}
	}

	/**
	 * 获取用户指定的文件路径
	 * @return
	 */
	private String getDestPath() {
		// The dialog opens in the export directory remembered in ClientENV.
		fileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
		int result = fileChooser.showSaveDialog(null);
		fileChooser.getFileFilter().getDescription();
		File file = fileChooser.getSelectedFile();
		String fPath = "";
		if (file == null || fileChooser == null
				|| result != JFileChooser.APPROVE_OPTION) {
			return fPath;
		}
		File tFile = new File(addSuffix(file));
		// The folder is remembered before the overwrite question, so it is kept even when the user
		// then declines.
		ClientENV.getInstance().setUserExportDir(tFile.getParentFile());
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

	/**
	 * 未指定.xls的后缀的添加后缀
	 * @param file
	 * @return
	 */
	private String addSuffix(File file) {
		if (!file.getPath().toLowerCase().endsWith(".xls")) {
			return file.getPath() + ".xls";
		}
		return file.getPath();
	}

	/**
	 * 获取Cell中的值
	 * @param row
	 * @param column
	 * @return
	 */
	public String getCellText(int row, int column, Object obj) {
		if (row == -1 || column == -1)
			return "";
		if (obj == null)
			return "";
		if (obj instanceof BigDecimal || obj instanceof Integer
				|| obj instanceof Long) {
			return obj.toString();
		}
		// Renderers that give neither a JLabel nor a JCheckBox leave the value's toString as the
		// exported text.
		TableCellRenderer render = billTable.getTable().getCellRenderer(row,
				column);
		Component component = render.getTableCellRendererComponent(billTable
				.getTable(), obj, false, false, row, column);
		String content = obj.toString();
		if (component instanceof JLabel) {
			content = ((JLabel) component).getText();
		} else if (component instanceof JCheckBox) {
			content = ((JCheckBox) component).getText();
		}
		return content;
	}

	/**
	 * 重新选择输出路径
	 * @return
	 */
	public String reSelectDestPath() {
		// Call this before exportDefaultExcel; a null or blank result means the export will write
		// nothing.
		destexportpath = getDestPath();
		return destexportpath;
	}
}
