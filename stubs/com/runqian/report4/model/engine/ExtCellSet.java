// Stand-in for RunQian report4's com.runqian.report4.model.engine.ExtCellSet: the calculated cell
// grid behind an IReport, and the engine's licence setting. The engine is licensed: nothing is
// rendered, printed or exported unless the licence file named by setLicenseFileName exists (as a
// file or on the classpath). This stand-in has no licence file and makes none.
package com.runqian.report4.model.engine;

import com.runqian.base4.util.ReportError;
import com.runqian.report4.usermodel.IReport;
import com.runqian.report4.usermodel.PrintSetup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ExtCellSet implements IReport {
	private static final long serialVersionUID = 1L;
	private static volatile String licenseFileName;

	private final List<Object[]> rows = new ArrayList<Object[]>();
	private int colCount;
	private int dispRatio = 100;
	private final PrintSetup printSetup = new PrintSetup();

	public static void setLicenseFileName(String fileName) {
		licenseFileName = fileName;
	}

	/** Throws ReportError unless the licence file exists. */
	public static void checkLicense() {
		String name = licenseFileName;
		if (name == null)
			throw new ReportError("License file not set");
		String res = name.startsWith("/") ? name : "/" + name;
		if (!new File(name).isFile() && ExtCellSet.class.getResource(res) == null)
			throw new ReportError("License file not found: " + name);
	}

	/** Appends a row; shorter rows leave their remaining cells empty. */
	public void addRow(Object[] cells) {
		rows.add(cells.clone());
		colCount = Math.max(colCount, cells.length);
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColCount() {
		return colCount;
	}

	public Object getCellValue(int row, int col) {
		Object[] r = rows.get(row - 1);
		return col <= r.length ? r[col - 1] : null;
	}

	public Object deepClone() {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(buf);
			out.writeObject(this);
			out.close();
			return new ObjectInputStream(new ByteArrayInputStream(buf.toByteArray())).readObject();
		} catch (Exception e) {
			throw new ReportError("Cannot clone report: " + e);
		}
	}

	public PrintSetup getPrintSetup() {
		return printSetup;
	}

	public void setDispRatio(int ratio) {
		dispRatio = ratio;
	}

	public int getDispRatio() {
		return dispRatio;
	}
}
