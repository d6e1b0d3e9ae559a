// Stand-in for RunQian report4's com.runqian.report4.usermodel.Context: the data sets and parameter
// values a report is calculated with.
package com.runqian.report4.usermodel;

import com.runqian.report4.dataset.DataSet;

import java.util.LinkedHashMap;
import java.util.Map;

public class Context {
	private final Map<String, DataSet> dataSets = new LinkedHashMap<String, DataSet>();
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public Context() {
	}

	public void setDataSet(Object name, DataSet ds) {
		dataSets.put(String.valueOf(name), ds);
	}

	public void setParamValue(String name, Object value) {
		params.put(name, value);
	}

	public Map<String, DataSet> getDataSets() {
		return dataSets;
	}

	public Map<String, Object> getParamValues() {
		return params;
	}
}
