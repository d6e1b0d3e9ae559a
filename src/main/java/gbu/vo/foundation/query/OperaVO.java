/*
 * Value object holding an operation code and name. clone, getEntityName and getPrimaryKey return
 * null, and setPrimaryKey ignores its argument, so only the code and name carry data.
 */
package gbu.vo.foundation.query;

import gbu.vo.foundation.ValueObject;

public class OperaVO extends ValueObject{

	private String operaCode;

	private String operaName;

	

	public OperaVO() {
		super();
	}
	
	public Object clone() {
		return null;
	}

	
	public String getEntityName() {
		return null;
	}
	
	public String getOperaCode() {
		return operaCode;
	}

	public String getOperaName() {
		return operaName;
	}

	public String getPrimaryKey() {
		return null;
	}

	public void setOperaCode(String newOperaCode) {
		operaCode = newOperaCode;
	}

	public void setOperaName(String newOperaName) {
		operaName = newOperaName;
	}

	public void setPrimaryKey(String id) {
		
	}


}
