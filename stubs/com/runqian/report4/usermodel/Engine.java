// Stand-in for RunQian report4's com.runqian.report4.usermodel.Engine: calculates a report from its
// definition and context. Licensed (see ExtCellSet.checkLicense). Layout of this plain stand-in:
// one "name | value" row per parameter that has a printable value (images given as byte[] are
// left out), then for every data set its name, its column names and its rows, with a blank row
// between blocks.
package com.runqian.report4.usermodel;

import com.runqian.report4.dataset.DataSet;
import com.runqian.report4.model.ReportDefine;
import com.runqian.report4.model.engine.ExtCellSet;

import java.util.Map;

public class Engine {
	private final ReportDefine define;
	private final Context context;

	public Engine(ReportDefine define, Context context) {
		this.define = define;
		this.context = context;
	}

	public IReport calc() {
		ExtCellSet.checkLicense();
		ExtCellSet report = new ExtCellSet();
		boolean any = false;
		for (Map.Entry<String, Object> p : context.getParamValues().entrySet()) {
			if (!(p.getValue() instanceof byte[])) {
				report.addRow(new Object[] { p.getKey(), p.getValue() });
				any = true;
			}
		}
		for (DataSet ds : context.getDataSets().values()) {
			if (any)
				report.addRow(new Object[0]);
			any = true;
			report.addRow(new Object[] { ds.getDataSetName() });
			Object[] head = new Object[ds.getColCount()];
			for (int c = 1; c <= head.length; c++)
				head[c - 1] = ds.getColName(c);
			report.addRow(head);
			for (int r = 1; r <= ds.getRowCount(); r++) {
				Object[] cells = new Object[head.length];
				for (int c = 1; c <= head.length; c++)
					cells[c - 1] = ds.getRow(r).getData(c);
				report.addRow(cells);
			}
		}
		return report;
	}
}
