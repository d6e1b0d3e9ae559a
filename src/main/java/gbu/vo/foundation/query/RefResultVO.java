package gbu.vo.foundation.query;

import java.io.Serializable;

/**
 * Value picked through a reference in the query dialog: key, code and name of the chosen row, the
 * chosen object itself, and whether subordinate rows (e.g. sub-orgs) are to be included.
 */
public class RefResultVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String refPK;
	private String refCode;
	private String refName;
	private Object refObj;
	private boolean includeSub;

	public String getRefPK() {
		return refPK;
	}

	public void setRefPK(String refPK) {
		this.refPK = refPK;
	}

	public String getRefCode() {
		return refCode;
	}

	public void setRefCode(String refCode) {
		this.refCode = refCode;
	}

	public String getRefName() {
		return refName;
	}

	public void setRefName(String refName) {
		this.refName = refName;
	}

	public Object getRefObj() {
		return refObj;
	}

	public void setRefObj(Object refObj) {
		this.refObj = refObj;
	}

	public boolean isIncludeSub() {
		return includeSub;
	}

	public void setIncludeSub(boolean includeSub) {
		this.includeSub = includeSub;
	}
}
