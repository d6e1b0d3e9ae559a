/*
 * Writes a new .xls workbook to a fixed path with one sheet named DB2, a first column formatted as
 * text, and four header labels in the second row.
 */
package lxy.test;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jxl.CellView;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.NumberFormats;
import jxl.write.WritableCellFeatures;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class JXLt {
	public static void main(String args[]) {
		String filePath = "c:/维修费示例数据格式表.xls";
		try {
			WritableWorkbook wb = Workbook.createWorkbook(new File(filePath));
			WritableSheet sheet = wb.createSheet("DB2", 2);
			CellView cv = new CellView();
			cv.setSize(500);

			WritableCellFeatures wcf = new WritableCellFeatures();

			List angerlist = new ArrayList();// 创建list对象。
			angerlist.add("男");
			angerlist.add("女");

			wcf.setDataValidationList(angerlist);// 把list对象的属性为下拉的格式。

			WritableCellFormat tcf = new WritableCellFormat(NumberFormats.TEXT);// 设置单元格属性

			cv.setFormat(tcf);
			// Only column 0 gets this view, so its width and text format apply to column A alone.
			sheet.setColumnView(0, cv);
			try {
				// Label takes the column then the row, both zero-based, so these fill A2 to D2 and
				// leave the first row empty.
				sheet.addCell(new Label(0, 1, "书目ID"));
				sheet.addCell(new Label(1, 1, "ISBN"));
				sheet.addCell(new Label(2, 1, "定价"));
				sheet.addCell(new Label(3, 1, "书名"));
			} catch (RowsExceededException e) {
				e.printStackTrace();
			} catch (WriteException e) {
				e.printStackTrace();
			}

			// Nothing reaches the file until write runs; close must follow it to finish the
			// workbook.
			wb.write();
			try {
				wb.close();
			} catch (WriteException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {

			e.printStackTrace();
		}

	}
}
