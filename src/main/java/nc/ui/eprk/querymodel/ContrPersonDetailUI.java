/*
 * Exports the query screen to an Excel sheet. onExport asks for a destination and packs the path,
 * the title and the active components into a map for export2ExcelWithOutRaq. That method writes a
 * title row, then each table as a header plus data rows and each chart as a PNG image, carrying
 * one row counter from component to component. For the table whose query id is
 * "contr_person_detail", excelTableAtWork re-runs the query through the remote queryDataPicker and
 * builds columns with getFields. It then merges rows per person, or per person and period, with
 * formatData or formatDataPeriod, so each account gets its own cash column.
 */
package nc.ui.eprk.querymodel;

import gbu.itf.foundation.querymodel.QueryDataPicker;
import gbu.ui.foundation.querymodel.ChooserFilter;
import gbu.ui.foundation.querymodel.ExportChooser;
import gbu.ui.foundation.querymodel.QueryComponent;
import gbu.ui.foundation.querymodel.QueryModelUI;
import gbu.ui.foundation.querymodel.chart.BaseQueryChart;
import gbu.ui.foundation.querymodel.table.BaseQueryTable;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.querymodel.FieldVO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableImage;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;

/**
 * 
 * 账管人员个人缴费查询
 */

public class ContrPersonDetailUI extends QueryModelUI {

	private static final long serialVersionUID = -7310685729349992277L;

	/**
	 * Remote query service looked up by name when the screen is constructed; excelTableAtWork uses
	 * it to re-run the contr_person_detail query with the table's own conditions.
	 */
	public QueryDataPicker queryDataPicker = (QueryDataPicker) RemoteObjectUtil
			.getRemoteObjec("queryDataPicker", QueryDataPicker.class);

	@Override
	public void onExport() {
		// Stays false when no path is chosen, so the success message appears only after an export
		// that returned true.
		boolean flag = false;
		ExportChooser chooser = new ExportChooser(getChooserFilters());
		chooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
		String dest_path = chooser.getSelectedPath(this);
		if (dest_path != null) {
			QueryComponent[] allComs = (QueryComponent[]) getAllActComs().toArray(
					new QueryComponent[getAllActComs().size()]);
			Map param = new HashMap();
			param.put("export_path", dest_path);
			param.put("title", getTitle());
			param.put("allComs", allComs);
			flag = export2ExcelWithOutRaq(param);
			// The chosen file's parent folder becomes the next default export directory; this runs
			// only if the export did not throw.
			ClientENV.getInstance().setUserExportDir(
					chooser.getSelectedFile().getParentFile());
		}
		if (flag) {
			JOptionPane.showMessageDialog(this, "导出成功！");
		}
	}

	@Override
	public ChooserFilter[] getChooserFilters() {
		// Only the XLS filter is offered, matching the binary workbook that jxl writes.
		return new ChooserFilter[] { ChooserFilter.XLS_FILTER };
	}

	public boolean export2ExcelWithOutRaq(Map paramWrapper) {
		// The keys export_path, title and allComs must be present; a missing path or title throws
		// NullPointerException here, before the try block.
		String dest_path = paramWrapper.get("export_path").toString();
		String title = paramWrapper.get("title").toString();
		QueryComponent[] coms = (QueryComponent[]) paramWrapper.get("allComs");
		boolean result = false;
		WritableWorkbook workbook = null;
		try {
			// Opening in "rw" mode creates the file if it does not exist; tryLock returns null
			// when another process already holds a lock on it, which is reported as a same-name
			// file being open.
			RandomAccessFile raf = new RandomAccessFile(dest_path, "rw");
			FileChannel fc = raf.getChannel();
			FileLock flock = fc.tryLock();
			if (flock == null) {
				raf.close();
				throw new BusinessException("本地有同名的文件已打开！");
			}
			// Closing the RandomAccessFile also closes its channel and releases the lock before
			// jxl recreates the file at the same path.
			raf.close();
			workbook = Workbook.createWorkbook(new File(
					dest_path));
			WritableSheet sheet = workbook.createSheet(title, 0);
			WritableFont ft = new WritableFont(WritableFont.ARIAL, 24);
			WritableCellFormat titleFormat = new WritableCellFormat(ft);
			titleFormat.setAlignment(Alignment.CENTRE);
			// The title goes in cell (0,0) in 24-point Arial, centred; it is merged across the
			// used width once all components are written.
			sheet.addCell(new Label(0, 0, title, titleFormat));
			sheet.setRowView(1, 150);
			// Row 1 is a short spacer, so content starts at row 2.
			int row_count = 2;
			int chart_col_count = 0;
			for (int i = 0; i < coms.length; i++) {
				if (coms[i] instanceof BaseQueryTable) {
					BaseQueryTable table = (BaseQueryTable) coms[i];
					// A table's header at row 2 with five data rows (3 to 7) returns 8; adding 2
					// here and 1 below puts the next component at row 11, leaving three empty
					// rows.
					row_count = excelTableAtWork(sheet, table, row_count) + 2;
				} else if (coms[i] instanceof BaseQueryChart) {
					JFreeChart chart = ((BaseQueryChart) coms[i]).getChart();
					byte[] bs = ChartUtilities
							.encodeAsPNG(chart.createBufferedImage(800, 600));
					// The chart image is anchored at column 0 of the current row and spans 12
					// columns by 25 rows; with the extra 1 below, one empty row follows it.
					sheet.addImage(new WritableImage(0, row_count,
							12, 25, bs));
					row_count = row_count + 25;
					chart_col_count = 12;
				}
				row_count = row_count + 1;
			}
			// Last column index for the title merge: 11 when the sheet has a single column,
			// otherwise the larger of the sheet width and the chart width, minus one. For example,
			// a 9-column table plus a chart gives 11, and a 15-column table gives 14.
			int c = ((sheet.getColumns() == 1) ? 12
					: ((sheet.getColumns() > chart_col_count) ? sheet
							.getColumns() : chart_col_count)) - 1;
			sheet.mergeCells(0, 0, c, 0);
			workbook.write();
			workbook.close();
			// Set only after write and close both succeed, so the finally block closes the
			// workbook only on failure.
			result = true;
		} catch (FileNotFoundException e) {
			throw new BusinessException("本地有同名的文件已打开！");
		} catch (BusinessException e) {
			throw e;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		} finally {
			if (!result && workbook != null) {
				try {
					workbook.close();
				} catch (Exception ex1) {
				}
			}
		}
		return result;
	}

	/**
	 * Writes a grey bordered header row of field names starting at column 0, then one bordered,
	 * wrapping row per result map, and returns the index of the row after the last data row.
	 */
	private int excelTableAtWork(WritableSheet sheet, BaseQueryTable table,
			int row_count) throws WriteException {
		WritableFont font = new WritableFont(WritableFont.ARIAL);
		WritableCellFormat cellformat = new WritableCellFormat(font);
		cellformat.setBorder(Border.ALL, BorderLineStyle.THIN);
		cellformat.setWrap(true);
		WritableCellFormat titleformat = new WritableCellFormat(font);
		titleformat.setBorder(Border.ALL, BorderLineStyle.THIN);
		titleformat.setBackground(Colour.GRAY_25);
		titleformat.setWrap(true);
		// By default the table's own export list and columns are used.
		List data = table.getExportResultList();
		int col = 0;
		FieldVO[] fldvos = table.getFiledvosFromTable();
		// For this query both are replaced. getFields runs on the raw rows, before merging, so it
		// sees every account_code and creates one cash column per account.
		if ("contr_person_detail".equals(table.getQueryId())) {
			Map con = table.getConditonMap();
			String queryId = table.getQueryId();
			data = queryDataPicker.queryForList(queryId, con);
			fldvos = getFields(data);
			// The condition map must hold "period"; a missing entry throws NullPointerException on
			// the comparison below, and the compared value includes the quote characters.
			String period = (String) con.get("period");
			// 按期间查询
			if (period.equals("'Y'")) {
				data = formatDataPeriod(data);
			} else {
				data = formatData(data);
			}
		}
		for (int f = 0; f < fldvos.length; f++)
			sheet.addCell(new Label(col++, row_count, fldvos[f].getName(),
					titleformat));
		row_count++;
		col = 0;
		for (int a = 0; a < data.size(); a++) {
			Map one = (Map) data.get(a);
			for (int d = 0; d < fldvos.length; d++) {
				// A missing or null value exports as an empty string; every value is written as a
				// text Label, so numbers become text cells.
				String value = (one.get(fldvos[d].getCode()) == null) ? "" : one
						.get(fldvos[d].getCode()).toString();
				sheet.addCell(new Label(col++, row_count, value, cellformat));
			}
			col = 0;
			row_count++;
		}
		return row_count;
	}

	/**
	 * Rows are merged per pk_person. The first row of a person becomes the output row, and later
	 * rows copy their values into it under keys suffixed with the account code, the cash of an
	 * account already there added to it. Output order follows first appearance. For example,
	 * (P1, A, cash 10, tax 1) and (P1, B, cash 20, tax 2) give one row with cash_A=10, cash_B=20
	 * and sum_cash_tax=3.
	 */
	private List formatData(List data) {
		List result = new ArrayList();
		Map newData = new HashMap();
		BigDecimal cash_tax;
		for (Iterator iterator = data.iterator(); iterator.hasNext();) {

			Map r = null;
			Map t = (Map) iterator.next();
			String pk_person = (String) t.get("pk_person");
			cash_tax = null;
			// Tax is parsed through its string as a double, so any numeric type is accepted, for
			// example "1.1" becomes 1.1.
			if (t.get("cash_tax") != null) {
				cash_tax = BigDecimal.valueOf(Double.parseDouble(t.get(
						"cash_tax").toString()));
			}
			if (!newData.containsKey(pk_person)) {
				// The first row also keeps its plain cash, period, sumstatus and caculate_date
				// entries, so those shared columns show the first row's values.
				t.put("cash_" + t.get("account_code"), t.get("cash"));
				t.put("period_" + t.get("account_code"), t.get("period"));
				t.put("sumstatus_" + t.get("account_code"), t.get("sumstatus"));
				t.put("caculate_date_" + t.get("account_code"),
						t.get("caculate_date"));
				t.put("sum_cash_tax", cash_tax);
				newData.put(pk_person, t);
				r = t;
			} else {
				Map dm = (Map) newData.get(pk_person);
				BigDecimal ca = (BigDecimal) dm.get("cash_" + t.get("account_code"));
				// Both cash values are cast to BigDecimal when summing, so a repeated account
				// needs BigDecimal cash.
				dm.put("cash_" + t.get("account_code"), ca == null ? t.get("cash") : ca.add((BigDecimal) t.get("cash")));
				// A later row overwrites that account's period, status and date with its own
				// values.
				dm.put("period_" + t.get("account_code"), t.get("period"));
				dm.put("sumstatus_" + t.get("account_code"), t.get("sumstatus"));
				dm.put("caculate_date_" + t.get("account_code"),
						t.get("caculate_date"));
				// Once any row of a person has no tax, sum_cash_tax becomes null and stays null,
				// because later rows then see null here.
				if (cash_tax == null || dm.get("sum_cash_tax") == null) {
					dm.put("sum_cash_tax", null);
				} else {
					dm.put("sum_cash_tax",
							cash_tax.add((BigDecimal) dm.get("sum_cash_tax")));
				}
			}
			// r is set only for a person's first row, so each person appears once; later rows
			// change that same map, which is already in the result.
			if (r != null) {
				result.add(t);
			}
		}
		return result;
	}

	// 按照期间进行查询的时候的组装和格式化数据结果
	private List formatDataPeriod(List data) {
		// Same merge as formatData, but keyed by person and period, giving one output row per
		// person per period in first-appearance order.
		List result = new ArrayList();
		Map newData = new HashMap();
		for (Iterator iterator = data.iterator(); iterator.hasNext();) {
			Map r = null;
			Map t = (Map) iterator.next();
			String pk_person = (String) t.get("pk_person");
			String period = (String) t.get("period");
			// The key is the two strings joined, for example "P1" and "201901" give "P1201901".
			String key = pk_person + period;
			BigDecimal cash_tax = t.get("cash_tax") == null ? null : BigDecimal.valueOf(Double.parseDouble(t.get(
					"cash_tax").toString()));
			if (!newData.containsKey(key)) {
				t.put("cash_" + t.get("account_code"), t.get("cash"));
				t.put("period_" + t.get("account_code"), t.get("period"));
				t.put("sumstatus_" + t.get("account_code"), t.get("sumstatus"));
				t.put("caculate_date_" + t.get("account_code"),
						t.get("caculate_date"));
				t.put("sum_cash_tax", cash_tax);
				newData.put(key, t);
				r = t;
			} else {
				// Rows of an account the key already holds are summed; cash must be BigDecimal on
				// both. The first row of any other account sets its values.
				if (((Map) newData.get(key)).containsKey("cash_"
						+ t.get("account_code"))) {
					Map dm = (Map) newData.get(key);
					BigDecimal ca = (BigDecimal) dm.get("cash_"
							+ t.get("account_code"));
					// In this branch only cash and tax accumulate; the account's period, status
					// and date keep the values from its first row.
					ca = ca.add((BigDecimal) t.get("cash"));
					dm.put("cash_" + t.get("account_code"), ca);
					dm.put("sum_cash_tax", cash_tax == null || dm.get("sum_cash_tax") == null ? null
							: cash_tax.add((BigDecimal) dm.get("sum_cash_tax")));
				} else {
					Map dm = (Map) newData.get(key);
					dm.put("cash_" + t.get("account_code"), t.get("cash"));
					dm.put("period_" + t.get("account_code"), t.get("period"));
					dm.put("sumstatus_" + t.get("account_code"),
							t.get("sumstatus"));
					dm.put("caculate_date_" + t.get("account_code"),
							t.get("caculate_date"));
					dm.put("sum_cash_tax", cash_tax == null || dm.get("sum_cash_tax") == null ? null
							: cash_tax.add((BigDecimal) dm.get("sum_cash_tax")));
				}
			}
			if (r != null) {
				result.add(t);
			}
		}
		return result;
	}

	/**
	 * Columns are ordered as seven fixed identity columns, then one cash column per distinct
	 * account_code in first-appearance order (titled by that row's account_name, coltype 3), then
	 * tax, period, status and date. For accounts A then B, cash_A is at 7, cash_B at 8 and
	 * sum_cash_tax at 9.
	 */
	private FieldVO[] getFields(List data) {
		List fields = new ArrayList();
		fields.add(newFieldVO("org_code", "机构编号", 0, fields.size()));
		fields.add(newFieldVO("org_name", "机构名称", 0, fields.size()));
		fields.add(newFieldVO("pk_corp_dept", "部门", 0, fields.size()));
		fields.add(newFieldVO("plan_code", "账管个人计划证明号", 0, fields.size()));
		fields.add(newFieldVO("name", "姓名", 0, fields.size()));
		fields.add(newFieldVO("identity_name", "证件类型", 0, fields.size()));
		fields.add(newFieldVO("identity_no", "证件号码", 0, fields.size()));
		Set accountSet = new HashSet();
		for (Iterator iterator = data.iterator(); iterator.hasNext();) {
			Map t = (Map) iterator.next();
			String account_code = (String) t.get("account_code");
			if (!accountSet.contains(account_code)) {
				accountSet.add(account_code);
				fields.add(newFieldVO("cash_" + account_code,
						(String) t.get("account_name"), 3, fields.size()));
			}
		}
		fields.add(newFieldVO("sum_cash_tax", "税金额", 0, fields.size()));
		fields.add(newFieldVO("period", "缴费年月", 0, fields.size()));
		fields.add(newFieldVO("sumstatus", "提取状态", 0, fields.size()));
		fields.add(newFieldVO("caculate_date", "计算日期", 0, fields.size()));
		FieldVO[] r = new FieldVO[fields.size()];
		fields.toArray(r);
		return r;
	}

	/**
	 * Builds one column descriptor; getFields passes the current list size as order, so order
	 * equals the column position.
	 */
	public FieldVO newFieldVO(String code, String name, int coltype, int order) {
		FieldVO field = new FieldVO();
		field.setCode(code);
		field.setName(name);
		field.setColtype(coltype);
		field.setOrder(order);
		return field;
	}

}
