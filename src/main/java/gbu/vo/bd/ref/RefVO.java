/*
 * Holds one reference record as a Vector plus a primary key string. The Vector passed to setRecord
 * is stored as is and returned by getRecord.
 */
package gbu.vo.bd.ref;

import gbu.vo.foundation.ValueObject;

import java.util.Vector;

public class RefVO extends ValueObject {
	private Vector record;
	private String pk;

	public RefVO() {
		super();
	}

	public String getEntityName() {
		return null;
	}
	public Vector getRecord() {
		return record;
	}
	public void setPrimaryKey(String pkValue) {
		pk = pkValue;
	}
	public void setRecord(Vector newRecord) {
		record = newRecord;
	}
}
