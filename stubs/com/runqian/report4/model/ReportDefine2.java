// Stand-in for RunQian report4's com.runqian.report4.model.ReportDefine2: the definition class the
// report designer saves.
package com.runqian.report4.model;

public class ReportDefine2 extends ReportDefine {
	private static final long serialVersionUID = 1L;

	public ReportDefine2() {
	}
}
