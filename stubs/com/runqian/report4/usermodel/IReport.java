// Stand-in for RunQian report4's com.runqian.report4.usermodel.IReport: a calculated report (a grid
// of cell values), sent between server and client, so Serializable. Rows and columns from 1.
package com.runqian.report4.usermodel;

import java.io.Serializable;

public interface IReport extends Serializable {
	/** A copy sharing nothing with this report. */
	Object deepClone();

	PrintSetup getPrintSetup();

	/** Display zoom in percent (100 = normal size). */
	void setDispRatio(int ratio);

	int getDispRatio();

	int getRowCount();

	int getColCount();

	Object getCellValue(int row, int col);
}
