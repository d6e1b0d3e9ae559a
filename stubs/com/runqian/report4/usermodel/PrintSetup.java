// Stand-in for RunQian report4's com.runqian.report4.usermodel.PrintSetup: print settings of a
// calculated report.
package com.runqian.report4.usermodel;

import java.io.Serializable;

public class PrintSetup implements Serializable {
	private static final long serialVersionUID = 1L;
	private byte zoomMode;

	public void setZoomMode(byte zoomMode) {
		this.zoomMode = zoomMode;
	}

	public byte getZoomMode() {
		return zoomMode;
	}
}
