/*
 * Groups a format definition's code and name, its ParamVO parameters, the QueryVO queries it
 * refers to, its ComponentVO components and a free-form map of output properties. The output map
 * is created lazily: setOutput_property builds a HashMap on the first write, and
 * getOutput_property reads entries back as text.
 */
package gbu.vo.foundation.querymodel;

import java.util.HashMap;
import java.util.Map;

public class FormatDefVO implements java.io.Serializable {
	private String code = null;
	private String name = null;
	private String paramRepairClass = null;
	private ParamVO[] params = null;
	
	private QueryVO[] quote_querys = null;
	private ComponentVO[] components = null;
	private Map output_param = null;
	
	public String getCode() {
		return code;
	}
	
	public String getName() {
		return name;
	}
	
	public ParamVO[] getParams() {
		return params;
	}
	
	public QueryVO[] getQuote_querys() {
		return quote_querys;
	}
	
	public ComponentVO[] getComponents() {
		return components;
	}
	
	public String getParamRepairClass() {
		return paramRepairClass;
	}
	
	public Map getOutput_param() {
		return output_param;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setParams(ParamVO[] params) {
		this.params = params;
	}
	
	public void setQuote_querys(QueryVO[] quote_querys) {
		this.quote_querys = quote_querys;
	}
	
	public void setComponents(ComponentVO[] components) {
		this.components = components;
	}
	
	public void setParamRepairClass(String paramRepairClass) {
		this.paramRepairClass = paramRepairClass;
	}
	
	public void setOutput_param(Map output_param) {
		this.output_param = output_param;
	}
	
	/**
	 * There are three outcomes. It returns null when no map exists yet. It returns an empty string
	 * when the map exists but holds no value for the name. Otherwise it returns the value's
	 * toString. For example, after setOutput_property("a", "x"), asking for "a" gives "x" and
	 * asking for "b" gives "".
	 */
	public String getOutput_property(String name) {
		return (getOutput_param() == null) ? null : (getOutput_param().get(name) == null ? "" : getOutput_param().get(name).toString());
	}
	
	/**
	 * Creates the map on first use, so callers need not call setOutput_param first; writing the
	 * same name again overwrites the earlier value.
	 */
	public void setOutput_property(String name, String value) {
		if (getOutput_param() == null) {
			setOutput_param(new HashMap());
		}
		getOutput_param().put(name, value);
	}
	
}
