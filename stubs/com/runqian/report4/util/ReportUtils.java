// Stand-in for RunQian report4's com.runqian.report4.util.ReportUtils: exports a calculated report's
// grid to a file (Excel via JExcelAPI, PDF and Word/RTF via iText, HTML). Licensed: each export
// refuses without the engine's licence file (ExtCellSet.checkLicense). For Chinese text in PDF set
// the system property report4.font to a TrueType font file.
package com.runqian.report4.util;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocWriter;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.rtf.RtfWriter2;
import com.runqian.report4.model.engine.ExtCellSet;
import com.runqian.report4.usermodel.IReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ReportUtils {

	private static String text(IReport r, int row, int col) {
		Object v = r.getCellValue(row, col);
		return v == null ? "" : String.valueOf(v);
	}

	/** flag: a vendor export option this stand-in does not use. */
	public static void exportToExcel(String file, IReport report, boolean flag) throws Exception {
		ExtCellSet.checkLicense();
		WritableWorkbook wb = Workbook.createWorkbook(new File(file));
		WritableSheet sheet = wb.createSheet("Sheet1", 0);
		for (int r = 1; r <= report.getRowCount(); r++)
			for (int c = 1; c <= report.getColCount(); c++) {
				Object v = report.getCellValue(r, c);
				if (v instanceof Number)
					sheet.addCell(new jxl.write.Number(c - 1, r - 1, ((Number) v).doubleValue()));
				else if (v != null)
					sheet.addCell(new Label(c - 1, r - 1, String.valueOf(v)));
			}
		wb.write();
		wb.close();
	}

	public static void exportToPDF(String file, IReport report) throws Exception {
		exportDocument(file, report, true);
	}

	/** Writes the report as RTF, which Word opens as a .doc. */
	public static void exportToDOC(String file, IReport report) throws Exception {
		exportDocument(file, report, false);
	}

	private static void exportDocument(String file, IReport report, boolean pdf) throws Exception {
		ExtCellSet.checkLicense();
		Document doc = new Document();
		FileOutputStream out = new FileOutputStream(file);
		try {
			DocWriter w = pdf ? PdfWriter.getInstance(doc, out) : RtfWriter2.getInstance(doc, out);
			String fontFile = System.getProperty("report4.font");
			Font font = pdf && fontFile != null
					? new Font(BaseFont.createFont(fontFile, BaseFont.IDENTITY_H, BaseFont.EMBEDDED), 9)
					: new Font(Font.HELVETICA, 9);
			doc.open();
			Table table = new Table(Math.max(1, report.getColCount()));
			for (int r = 1; r <= report.getRowCount(); r++)
				for (int c = 1; c <= Math.max(1, report.getColCount()); c++)
					table.addCell(new Cell(new Phrase(text(report, r, c), font)));
			doc.add(table);
			doc.close();
			w.close();
		} finally {
			out.close();
		}
	}

	public static void exportToHTML(String file, IReport report) throws Exception {
		ExtCellSet.checkLicense();
		Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			w.write("<html><head><meta charset=\"UTF-8\"></head><body><table border=\"1\">\n");
			for (int r = 1; r <= report.getRowCount(); r++) {
				w.write("<tr>");
				for (int c = 1; c <= report.getColCount(); c++)
					w.write("<td>" + text(report, r, c).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</td>");
				w.write("</tr>\n");
			}
			w.write("</table></body></html>\n");
		} finally {
			w.close();
		}
	}
}
