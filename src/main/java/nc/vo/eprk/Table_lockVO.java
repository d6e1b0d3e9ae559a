/*
 * Value object for a table lock record with a key and a free-text note. getPrimaryKey and
 * setPrimaryKey alias pk_table_lock, the same field the named accessors use, and the public fields
 * can also be written directly.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

@SuppressWarnings("serial")
public class Table_lockVO extends AbstractValueObject {
	
	private static final long serialVersionUID = 2974231895834775416L;
	public String pk_table_lock;
	public String note;
	
	@Override
	public String getPrimaryKey() {
		return pk_table_lock;
	}

	@Override
	public void setPrimaryKey(String pk_table_lock) {
		this.pk_table_lock=pk_table_lock;
	}

	public String getPk_table_lock() {
		return pk_table_lock;
	}

	public void setPk_table_lock(String pk_table_lock) {
		this.pk_table_lock = pk_table_lock;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
	
	
}
