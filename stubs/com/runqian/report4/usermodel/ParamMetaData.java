// Stand-in for RunQian report4's com.runqian.report4.usermodel.ParamMetaData: the ordered parameter
// list of a report definition (numbered from 0).
package com.runqian.report4.usermodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParamMetaData implements Serializable {
	private static final long serialVersionUID = 1L;
	private final List<Param> params = new ArrayList<Param>();

	public ParamMetaData() {
	}

	public void addParam(Param param) {
		params.add(param);
	}

	public int getParamCount() {
		return params.size();
	}

	public Param getParam(int i) {
		return params.get(i);
	}
}
