/*
 * Exports the rows behind a query table, either a normal table or a tree table. actionPerformed
 * asks for a .zip path and has the remote queryDataPicker produce a zipped CSV of every matching
 * row, using the table's conditions and its visible columns in view order. It writes the returned
 * bytes to disk under a banner dialog, then reports success or failure. exportDefaultExcel and
 * exportDefaultCsv instead write a row list they are given to an .xls or .csv file.
 * getColumnFieldVO resolves each model column to its FieldVO through the table model's colMap.
 * ThisComparator orders row maps by the sortFld array, which must be set before sorting.
 */
package gbu.ui.foundation.querymodel.table;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.itf.foundation.querymodel.QueryDataPicker;
import gbu.ui.foundation.export.ExportFilter;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.querymodel.QuerySortFld;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ExportTable;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.vo.foundation.querymodel.FieldVO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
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

public class ExportAllAction extends AbstractAction {
	public QueryDataPicker queryDataPicker;
	public BaseQueryTable queryTable;

	/* 要导出的文件路径 */
	private JFileChooser fileChooser;
	/**
	 * Shared between getDestPath and the exports. exportDefaultCsv does not prompt for a path and
	 * writes to whatever value an earlier prompt left here.
	 */
	private String destexportpath;
	/**
	 * getDestPath appends this extension. exportDefaultExcel switches it to "xls" only while its
	 * own dialog is open.
	 */
	private String suffix = "zip";
	private ExportFilter zipFilter = new ExportFilter("zip");
	private ExportFilter xlsFilter = new ExportFilter("xls");

	private int tabletype = 0;
	private int NORMAL_TABLE = 0;
	private int TREE_TABLE = 1;
	private QueryNormalTableModel normalTableModel;
	private QueryTreeTableModel treeTableModel;
	
	QuerySortFld[] sortFld;
	Comparator thisComparator =new ThisComparator();
	/**
	 * Created lazily from the live table and used only by getCellText to borrow the table's cell
	 * renderers.
	 */
	private ExportTable copiedTable;
	/**
	 * The table must be a QueryTreeTable or a QueryNormalTable, because any other type falls to
	 * the normal branch and fails the cast.
	 */
	public ExportAllAction(BaseQueryTable baseQueryTable) {
		fileChooser = new JFileChooser();
		fileChooser.setFileFilter(zipFilter);
		queryDataPicker = (QueryDataPicker) RemoteObjectUtil.getRemoteObjec("queryDataPicker", QueryDataPicker.class);
		queryTable = baseQueryTable;
		if (baseQueryTable instanceof QueryTreeTable) {
			tabletype = TREE_TABLE;
			treeTableModel = ((QueryTreeTable) baseQueryTable).getTreeTableModel();
		} else {
			tabletype = NORMAL_TABLE;
			normalTableModel = ((QueryNormalTable) baseQueryTable).getTable_model();
		}
	}

	public void actionPerformed(ActionEvent e) {

		// 让用户选择导出的路径
		destexportpath = getDestPath();
		// A declined overwrite gives null and a cancelled dialog gives an empty string, and both
		// end the action without exporting.
		if (destexportpath == null || destexportpath.trim().length() == 0) {
			return;
		}
		JComponent tempParent = queryTable.getTable();
		// The table must sit inside a ToftPanel. Otherwise the walk reaches a null parent and
		// throws.
		while (!((tempParent = (JComponent) tempParent.getParent()) instanceof ToftPanel)) {
		}
		// A one-element array lets the anonymous runner report failure, since captured locals must
		// be final.
		final boolean[] failed = new boolean[1];
		BannerDialog.processAutoClose(new RunnableWithReturn() {
			public Object run() {
				Map map = new HashMap();
				map.putAll(queryTable.getConditonMap());
				// The 500000 row cap goes into a copy of the table's conditions under "@MAX_ROW",
				// so the table's own map is left unchanged.
				map.put("@MAX_ROW", new Integer(500000));

				// 获取表中所有列名
				String columnNames[] = new String[queryTable.getTable().getColumnCount()];
				for (int k = 0; k < queryTable.getTable().getColumnCount(); k++) {
					columnNames[k] = queryTable.getTable().getColumnName(k);
				}
				// 获取表中所有代码
				String columnCodes[] = new String[queryTable.getTable().getColumnCount()];
				// Codes are looked up by model index while names come from view index, so both
				// arrays line up per visible column. For example, if model column 2 is dragged to
				// the front, columnCodes[0] is the code of the FieldVO keyed "2".
				for (int k = 0; k < queryTable.getTable().getColumnCount(); k++) {
					int mI = queryTable.getTable().convertColumnIndexToModel(k);
					columnCodes[k] = getColumnFieldVO(mI).getCode();
				}
				// The server's answer is written to the file byte for byte as the zip content.
				Object obj = queryDataPicker.queryForListToZipByte(queryTable.getQueryId(), map, columnNames, columnCodes, "全部导出.csv");
				FileOutputStream zipoutput = null;
				try {
					// 获取文件输出流
					zipoutput = new FileOutputStream(new File(destexportpath));
					// 向文件输出流中写入从服务端读取的内容
					zipoutput.write((byte[]) obj);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					failed[0] = true;
				} catch (IOException e) {
					e.printStackTrace();
					failed[0] = true;
				} finally {
					if (zipoutput != null) {
						try {
							zipoutput.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				return failed[0] ? Boolean.FALSE : Boolean.TRUE;
			}
		}, tempParent);
		// Only file creation or write errors set the flag. Other failures in the runner do not
		// reach this check.
		if (failed[0]) {
			JOptionPane.showMessageDialog(tempParent, "导出失败！");
			return;
		}
		JOptionPane.showMessageDialog(tempParent, "导出成功！");
	}
	/**
	 * Reads sortFld at each comparison, so setSortFld takes effect without a new comparator.
	 */
	class ThisComparator implements Comparator{
		public int compare(Object o1,Object o2) {
			Map map0 = (Map) o1;
			Map map1 = (Map) o2;
			return  sortCompare(sortFld, map0, map1);
		}
		
	}

	/**
	 * Compares the rows field by field, and the first non-zero result decides, negated for
	 * descending fields. With [A asc, B desc], equal A values, and B values 1 versus 2, the column
	 * compare gives -1, which becomes 1, so the row with B=2 sorts first.
	 */
	public int sortCompare(final QuerySortFld[] sortFields, Map row1, Map row2) {
		for (int i = 0; i < sortFields.length; i++) {
			QuerySortFld column = sortFields[i];
			int result = compareRowsByColumn(row1, row2, column.getFieldvo().getCode());

			if (result != 0) {
				return column.isAsc() ? result : -result;
			}
		}
		return 0;
	}

	/**
	 * A null sorts before any value, and two nulls are equal. Strings use a Chinese-locale
	 * Collator, and other Comparables use compareTo. Values that are not Comparable count as
	 * equal.
	 */
	private int compareRowsByColumn(Map row1, Map row2, String columnCode) {
		Object data_1 = row1.get(columnCode);
		Object data_2 = row2.get(columnCode);

		if (data_1 == null) {
			return data_2 == null ? 0 : -1;
		}
		if (data_2 == null) {
			return 1;
		}
		if (data_1 == null && data_2 == null) {
			return 0; // both are null, so they are equal
		}

		if (data_1.equals(data_2)) {
			return 0;
		}

		if (data_1 instanceof String && data_2 instanceof String) {
			Comparator com = Collator.getInstance(Locale.CHINA);
			return com.compare(data_1, data_2);
		}
		if (data_1 instanceof Comparable && data_2 instanceof Comparable) {
			return ((Comparable) data_1).compareTo((Comparable) data_2);
		} else {
			return 0;
		}

	}

	// 默认支持
	public void exportDefaultExcel(List list) {

		JTable jTable1 = queryTable.getTable();
		if (copiedTable == null) {
			copiedTable = new ExportTable(jTable1);
		}
		WritableWorkbook myFirstbook = null;
		try {
			suffix = "xls";
			fileChooser.setFileFilter(xlsFilter);
			destexportpath = getDestPath();
			suffix = "zip";
			fileChooser.setFileFilter(zipFilter);
			if (destexportpath == null || destexportpath.trim().length() == 0) {
				return;
			}
			myFirstbook = Workbook.createWorkbook(new File(destexportpath));

			WritableFont font = new WritableFont(WritableFont.ARIAL, 9, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
			WritableCellFormat titleformat = new WritableCellFormat(font);

			WritableSheet childsheet = myFirstbook.createSheet("Sheet1", 0);
			// Headers fill row 0, so each data row r lands on sheet row r + 1, and col_temp always
			// equals k. Null values leave the cell empty.
			for (int k = 0, col_temp = 0; k < queryTable.getTable().getColumnCount(); k++, col_temp++) {
				childsheet.addCell(new Label(col_temp, 0, jTable1.getColumnName(k), titleformat));
				for (int r = 0; r < list.size(); r++) {
					Map vo = (Map) list.get(r);
					int mI = queryTable.getTable().convertColumnIndexToModel(k);
					FieldVO field = getColumnFieldVO(mI);
					Object o = vo.get(field.getCode());
					if (o != null) {

						WritableCell cell = null;
						// BigDecimal values become numeric cells through doubleValue. Everything
						// else is written as the text the table's renderer would display.
						if (o instanceof BigDecimal) {
							cell = new jxl.write.Number(col_temp, r + 1, ((BigDecimal) o).doubleValue());
						} else {
							cell = new Label(col_temp, r + 1, getCellText(0, k, o));
						}
						childsheet.addCell(cell);
					}
				}
			}
			myFirstbook.write();
			myFirstbook.close();
			// Clearing the reference after a successful close stops the finally block from closing
			// the workbook a second time. After an exception, finally still closes it.
			myFirstbook = null;
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(jTable1, ex.getMessage());
		} finally {
			if (myFirstbook != null) {
				try {
					myFirstbook.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Expects destexportpath to be set already. If it is still null, creating the File throws, and
	 * the error is shown in a message dialog.
	 */
	public void exportDefaultCsv(List list) {

		JTable jTable1 = queryTable.getTable();
		JComponent tempParent = jTable1;
		while (!((tempParent = (JComponent) tempParent.getParent()) instanceof ToftPanel)) {
		}
		if (copiedTable == null) {
			copiedTable = new ExportTable(jTable1);
		}
		FileOutputStream txtoutput = null;
		BufferedWriter bfostream =null;
		try {
			// 获取文件输出流
			txtoutput = new FileOutputStream(new File(destexportpath));
			
			// Uses the platform default charset, since no encoding is given.
			bfostream = new BufferedWriter(new OutputStreamWriter(txtoutput));

			String line = "";
			int columnCount = queryTable.getTable().getColumnCount();
			int last = columnCount - 1;
			for (int k = 0; k < columnCount; k++) {
				bfostream.write(jTable1.getColumnName(k));
				if(k!=last){
					bfostream.write(","); 
				}
				    
			}
			bfostream.newLine();
			int m = 0;
			for(Iterator it = list.iterator(); it.hasNext();){
				Map vo =(Map) it.next();
				line="";
				// Every 10000 rows, starting at row 0, logs progress and flushes the buffer.
				if(m%10000==0){
					System.out.println("开始生成CSV"+m);
					bfostream.flush();
				}
				int last1 =columnCount-1;
				for (int k = 0, col_temp = 0; k < columnCount; k++, col_temp++) {

					int mI = queryTable.getTable().convertColumnIndexToModel(k);
					FieldVO field = getColumnFieldVO(mI);
					Object o = vo.get(field.getCode());
					
					if (o != null) {
						// Fields are not quoted, so commas inside a value become underscores to
						// keep the columns aligned. "1,200" is written as "1_200", and a null
						// value gives an empty field.
						line+=o.toString().replaceAll(",", "_")+(k!=last1?",":"");
					}else{
						line+=(k!=last1?",":"");
					}
				}
				bfostream.write(line);
				line=null;
				vo=null;
				bfostream.newLine();
				m++;
			}
			bfostream.flush();
			bfostream.close();
			System.out.println("生成CSV结束"+m);
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(jTable1, ex.getMessage());
		}finally{
			if (bfostream != null) {
				try {
					bfostream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (txtoutput != null) {
				try {
					txtoutput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} 
	}

	/**
	 * Appends the current suffix, .zip by default, to the chosen path and remembers its folder for the next dialog. Returns an
	 * empty string on cancel and null when the overwrite is declined.
	 */
	private String getDestPath() {
		fileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
		int result = fileChooser.showSaveDialog(null);
		File file = fileChooser.getSelectedFile();
		String fPath = "";
		// A cancelled dialog leaves fPath as an empty string, even if a file had been selected.
		if ((file != null) && (result == JFileChooser.APPROVE_OPTION)) {
			File tFile = new File(addSuffix(file));
			// The folder is remembered even when the overwrite is then declined.
			ClientENV.getInstance().setUserExportDir(tFile.getParentFile());
			if (tFile.exists()) {
				int subResult = JOptionPane.showConfirmDialog(null, "文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
				if (subResult == JOptionPane.YES_OPTION) {
					fPath = tFile.getPath();
				} else if (subResult == JOptionPane.NO_OPTION) {
					fPath = null;
				}
			} else {
				fPath = tFile.getPath();
			}
		}
		return fPath;

	}

	/**
	 * The check ignores case, so "data.ZIP" is kept as is, while "data" becomes "data.zip".
	 */
	private String addSuffix(File file) {
		if (!file.getPath().toLowerCase().endsWith("." + suffix)) {
			return file.getPath() + "." + suffix;
		}
		return file.getPath();
	}

	/**
	 * colMap keys are model column indexes in string form. A column with no entry returns null,
	 * and callers then fail on getCode.
	 */
	private FieldVO getColumnFieldVO(int column) {
		if (tabletype == NORMAL_TABLE) {
			return (FieldVO) normalTableModel.getColMap().get(column + "");
		} else {
			return (FieldVO) treeTableModel.getColMap().get(column + "");
		}
	}

	public QuerySortFld[] getQuerySortFld() {
		if (tabletype == NORMAL_TABLE) {
			return ((QueryNormalTable) queryTable).getQuerySortFld();
		} else {
			return ((QueryTreeTable) queryTable).getQuerySortFld();
		}
	}

	/**
	 * Always asks for the renderer of row 0, so the row argument only guards against -1. The text
	 * comes from a JLabel or JCheckBox renderer, and otherwise from toString.
	 */
	private String getCellText(int row, int column, Object o) {
		if (row == -1 || column == -1) {
			return "";
		}
		if (o == null) {
			return "";
		}
		TableCellRenderer render = copiedTable.getCellRenderer(0, column);
		Component c = render.getTableCellRendererComponent(copiedTable, o, false, false, 0, column);
		String s = o.toString();
		if (c instanceof JLabel) {
			s = ((JLabel) c).getText();
		} else if (c instanceof JCheckBox) {
			s = ((JCheckBox) c).getText();
		}
		return s;
	}

	public Comparator getThisComparator() {
		return thisComparator;
	}

	public void setThisComparator(Comparator thisComparator) {
		this.thisComparator = thisComparator;
	}

	public QuerySortFld[] getSortFld() {
		return sortFld;
	}

	public void setSortFld(QuerySortFld[] sortFld) {
		this.sortFld = sortFld;
	}
	
}
