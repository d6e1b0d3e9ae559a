/*
 * Holds per-row error, warning and source maps for a rule calculation run, plus flag strings
 * naming the scope of a statistics error.
 */
package nc.bs.eprk.rulecal;

import java.util.HashMap;
import java.util.List;

public class RuleCalContext {
	/**
	 * 规则执行错误信息
	 */
	public HashMap errMsgWithRow = new HashMap();
	/**
	 * 规则执行警告信息
	 */
	public HashMap warningMsgWithRow = new HashMap();
	public HashMap sourceWithRow = new HashMap();
	
	public static String GROUP_ERR = "group_err";//全行统计错误标志
	public static String ORG_ERR = "org_err";//营业网点统计错误标志
	public static String PERSON_ERR = "person_err";//个人统计错误标志
	private String rule_expressions;
	private String rule_key_values;
	
	/**
	 * Inner classes are non-static, so creating one needs an enclosing RuleCalContext instance.
	 */
	public class NullCalParamErr{
		private String err_type;//规则错误的类型
		private List nullParamList; //参数为空 
		
	}
	/**
	 * 为空的参数对象
	 * 
	 */
	public class NullParam{
		private int nulltype;
		private String nullfield;
	}
}
