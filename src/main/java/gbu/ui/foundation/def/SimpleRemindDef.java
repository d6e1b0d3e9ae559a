/*
 * Holds a reduced set of reminder settings: an id, a template type, the two handler class names,
 * and the two SQL strings for pending and actual data. It is Serializable, all its fields are
 * strings, and every value is null after the no-arg constructor.
 */
package gbu.ui.foundation.def;

import java.io.Serializable;

public class SimpleRemindDef implements Serializable{
	private String id;
	String remindTemplet;//待办类型
	String userDataProcessClass;	//用户指定的待办数据处理类
	String userDataGenerateClass;	//用户待办数据生成类
	String dataSql;		//查询待办资料的SQL语句,以ID为待办数据主键
	String truedataSql;//查询真实资料数据的SQL语句,以ID为ID
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getUserDataGenerateClass() {
		return userDataGenerateClass;
	}
	public void setUserDataGenerateClass(String userDataGenerateClass) {
		this.userDataGenerateClass = userDataGenerateClass;
	}
	public String getDataSql() {
		return dataSql;
	}
	public void setDataSql(String dataSql) {
		this.dataSql = dataSql;
	}
	public String getTruedataSql() {
		return truedataSql;
	}
	public void setTruedataSql(String truedataSql) {
		this.truedataSql = truedataSql;
	}
	/**
	 * Only constructor, so all values arrive through the setters.
	 */
	public SimpleRemindDef(){}
}
