// Stand-in for RunQian report4's com.runqian.report4.usermodel.Param: a parameter declared by a
// report definition.
package com.runqian.report4.usermodel;

import java.io.Serializable;

public class Param implements Serializable {
	private static final long serialVersionUID = 1L;
	private String paramName;

	public Param() {
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}
}
