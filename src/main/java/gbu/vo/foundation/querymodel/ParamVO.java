/*
 * Describes one query parameter: its code, name, int type, operate and consult codes, relation,
 * required, hidden and added flags, default value, dependency and an extra where-part for
 * references. Each field has a plain getter and setter. The boolean getters are named isIsMust and
 * isIsadded, so JavaBeans introspection sees properties called isMust and isadded.
 */
package gbu.vo.foundation.querymodel;

public class ParamVO implements java.io.Serializable {
	private String code = null;
	private String name = null;
	/**
	 * Has no initializer, so it is 0 until setType is called.
	 */
	private int type;
	private boolean isadded = false;
	private String operate_code = null;
	private String consult_code = null;
	private String relation = null;//参照关联
	private boolean isMust = false;//是否必填项
	/**
	 * Typed as Object, so callers must cast or convert it to match the parameter's type.
	 */
	private Object defaultValue = null;
	private boolean invisiable = false;
	private String dependency =null;//依赖参数
	/**
	 * Stays null unless setRefWherepart is called.
	 */
	private String refWherepart = null;
	
	public ParamVO() {
		super();
	}

	/**
	 * @return the refWherepart
	 */
	public String getRefWherepart() {
		return refWherepart;
	}
	

	/**
	 * @param refWherepart the refWherepart to set
	 */
	public void setRefWherepart(String refWherepart) {
		this.refWherepart = refWherepart;
	}

	public String getCode() {
		return code;
	}
	
	public String getConsult_code() {
		return consult_code;
	}
	
	public Object getDefaultValue() {
		return defaultValue;
	}

	public boolean isInvisiable() {
		return invisiable;
	}

	public boolean isIsMust() {
		return isMust;
	}
	
	public String getName() {
		return name;
	}
	
	public String getOperate_code() {
		return operate_code;
	}
	
	public int getType() {
		return type;
	}

	public String getRelation() {
		return relation;
	}

	public boolean isIsadded() {
		return isadded;
	}
	
	public String getDependency() {
		return dependency;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
	public void setConsult_code(String consult_code) {
		this.consult_code = consult_code;
	}
	
	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	public void setInvisiable(boolean invisiable) {
		this.invisiable = invisiable;
	}

	public void setIsMust(boolean isMust) {
		this.isMust = isMust;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setOperate_code(String operate_code) {
		this.operate_code = operate_code;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public void setIsadded(boolean isadded) {
		this.isadded = isadded;
	}

	public void setDependency(String dependency) {
		this.dependency = dependency;
	}
	
}
