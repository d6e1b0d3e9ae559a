package gbu.vo.foundation.querymodel;

import java.util.Map;

public class QueryDefVO implements java.io.Serializable{
 private String sql=null;
 private ParamVO[] params=null;
 private String repairClass=null;
 private String paramrepairClass=null;
 /**
  * Null until set. The map given to setDefineMap is stored as it is, not copied.
  */
 private Map defineMap = null;
 
 public ParamVO[] getParams() {
	return params;
}
/**
  * 返回sql属性
  * @return Returns the sql.
  */
 public String getSql() {
     return sql;
 }
 /**
  * 返回repairClass属性
  * @return Returns the repairClass.
  */
 public String getRepairClass() {
     return repairClass;
 }
 /**
  * 设置params属性
  * @param params The params to set.
  */
 public void setParams(ParamVO[] params) {
     this.params = params;
 }
 /**
  * 设置sql属性
  * @param sql The sql to set.
  */
 public void setSql(String sql) {
     this.sql = sql;
 }
 /**
  * 设置repairClass属性
  * @param repairClass The repairClass to set.
  */
 public void setRepairClass(String repairClass) {
     this.repairClass = repairClass;
 }
 public String getParamrepairClass() {
	return paramrepairClass;
}
/**
 * Only paramrepairClass is set, despite the parameter's name. repairClass is a separate field with
 * its own setter.
 */
public void setParamrepairClass(String repairConClass) {
	this.paramrepairClass = repairConClass;
}

/**
 * 返回defineMap属性
 * @return Returns the defineMap.
 */
public Map getDefineMap() {
	return defineMap;
}
/**
 * 设置defineMap属性
 * @param defineMap The defineMap to set.
 */
public void setDefineMap(Map defineMap) {
	this.defineMap = defineMap;
}
}
