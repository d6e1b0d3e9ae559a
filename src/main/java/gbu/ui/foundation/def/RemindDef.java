/*
 * Holds the settings of one reminder entry: the function and button it belongs to, SQL to read
 * pending and actual data, a default condition, a template type, the class names of user data
 * handlers, a result mode string and a data map. It is Serializable, so every field, dataMap
 * included, is written when an instance is serialized. It repeats the fields of SimpleRemindDef
 * but does not extend it.
 */
package gbu.ui.foundation.def;

import java.io.Serializable;
import java.util.Map;

public class RemindDef implements Serializable {
	String id;
	String funcCode;	//功能代码
	String funcName;	//功能名称
	String buttonCode;	//按钮代码
	String buttonName;	//按钮名称
	String dataSql;		//查询待办资料的SQL语句,以ID为待办数据主键
	String truedataSql;		//查询真实资料数据的SQL语句,以ID为ID
	String firstWhere;	//默认条件
	String remindTemplet;//待办类型
	String userDataProcessClass;	//用户指定的待办数据处理类
	String userDataGenerateClass;	//用户待办数据生成类
	
	String resultMode;//保存多表之间的关系
	public String getResultMode() {
		return resultMode;
	}
	public void setResultMode(String resultMode) {
		this.resultMode = resultMode;
	}
	
	public String getFuncCode() {
		return funcCode;
	}
	public void setFuncCode(String funcCode) {
		this.funcCode = funcCode;
	}
	public String getFuncName() {
		return funcName;
	}
	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}
	public String getButtonCode() {
		return buttonCode;
	}
	public void setButtonCode(String buttonCode) {
		this.buttonCode = buttonCode;
	}
	public String getButtonName() {
		return buttonName;
	}
	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}
	public String getDataSql() {
		return dataSql;
	}
	public void setDataSql(String dataSql) {
		this.dataSql = dataSql;
	}
	public String getFirstWhere() {
		return firstWhere;
	}
	public void setFirstWhere(String firstWhere) {
		this.firstWhere = firstWhere;
	}
	public String getRemindTemplet() {
		return remindTemplet;
	}
	public void setRemindTemplet(String remindTemplet) {
		this.remindTemplet = remindTemplet;
	}
	public String getUserDataProcessClass() {
		return userDataProcessClass;
	}
	public void setUserDataProcessClass(String userDataProcessClass) {
		this.userDataProcessClass = userDataProcessClass;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTruedataSql() {
		return truedataSql;
	}
	public void setTruedataSql(String truedataSql) {
		this.truedataSql = truedataSql;
	}
	
	public String getUserDataGenerateClass() {
		return userDataGenerateClass;
	}
	public void setUserDataGenerateClass(String userDataGenerateClass) {
		this.userDataGenerateClass = userDataGenerateClass;
	}
	/**
	 * Raw Map; serializing a RemindDef succeeds only if the map's keys and values are themselves
	 * serializable.
	 */
	private Map dataMap;
	public Map getDataMap() {
		return dataMap;
	}
	public void setDataMap(Map dataMap) {
		this.dataMap = dataMap;
	}
	
}
