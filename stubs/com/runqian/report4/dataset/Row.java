// Stand-in for RunQian report4's com.runqian.report4.dataset.Row: one row of a DataSet, its cells
// set by column number (from 1) or column name.
package com.runqian.report4.dataset;

import com.runqian.base4.util.ReportError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Row implements Serializable {
	private static final long serialVersionUID = 1L;
	private final DataSet dataSet;
	private final List<Object> data = new ArrayList<Object>();

	Row(DataSet dataSet) {
		this.dataSet = dataSet;
	}

	public void setData(int col, Object value) {
		dataSet.getColName(col); // range check
		while (data.size() < col)
			data.add(null);
		data.set(col - 1, value);
	}

	public void setData(String colName, Object value) {
		int col = dataSet.cols.indexOf(colName);
		if (col < 0)
			throw new ReportError("Column " + colName + " not found in data set " + dataSet.getDataSetName());
		setData(col + 1, value);
	}

	public Object getData(int col) {
		dataSet.getColName(col);
		return col <= data.size() ? data.get(col - 1) : null;
	}
}
