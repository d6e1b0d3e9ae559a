// Stand-in for RunQian report4's com.runqian.report4.model.ReportDefine: a report definition (the
// vendor reads it from a serialised .raq template). This stand-in's definition only declares the
// report's parameters; its engine lays out the parameters and data sets as plain tables.
package com.runqian.report4.model;

import com.runqian.report4.usermodel.ParamMetaData;

import java.io.Serializable;

public class ReportDefine implements Serializable {
	private static final long serialVersionUID = 1L;
	private ParamMetaData paramMetaData;

	public ParamMetaData getParamMetaData() {
		return paramMetaData;
	}

	public void setParamMetaData(ParamMetaData paramMetaData) {
		this.paramMetaData = paramMetaData;
	}
}
