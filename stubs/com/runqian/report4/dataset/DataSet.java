// Stand-in for RunQian report4's com.runqian.report4.dataset.DataSet: a named table of data handed
// to a report. Columns and row cells are numbered from 1.
package com.runqian.report4.dataset;

import com.runqian.base4.util.ReportError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataSet implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String name;
	final List<String> cols = new ArrayList<String>();
	private final List<Row> rows = new ArrayList<Row>();

	public DataSet(String name) {
		this.name = name;
	}

	public String getDataSetName() {
		return name;
	}

	/** Adds a column after the existing ones; rows added before get null in it. */
	public void addCol(String colName) {
		cols.add(colName);
	}

	public int getColCount() {
		return cols.size();
	}

	public String getColName(int col) {
		if (col < 1 || col > cols.size())
			throw new ReportError("Column " + col + " out of range in data set " + name);
		return cols.get(col - 1);
	}

	public Row addRow() {
		Row row = new Row(this);
		rows.add(row);
		return row;
	}

	public int getRowCount() {
		return rows.size();
	}

	public Row getRow(int row) {
		return rows.get(row - 1);
	}
}
