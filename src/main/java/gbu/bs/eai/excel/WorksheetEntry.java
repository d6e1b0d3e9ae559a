/*
 * Holds the row and column range of a sheet's repeating data block. The values are 1-based, and
 * negative values count back from the end. torow defaults to -1, the last filled row.
 */
package gbu.bs.eai.excel;

import gbu.bs.eai.model.DataEntity;

public class WorksheetEntry extends DataEntity {
	int fromrow=1;
	int torow=-1;
	int fromcol=1;
	int tocol=-1;
	/**
	 * When true, columns are found by header text in fieldrow instead of by position.
	 */
	boolean matchfield;
	int fieldrow=1;
	public WorksheetEntry() {
		super.setEntityType(RECORD);
	}
	@Override
	public void setEntityType(int entityType) {
		if(entityType!=RECORD) throw new IllegalStateException("Body EntityType is RECORD");
	}
	public int getFromcol() {
		return fromcol;
	}
	public int getFromrow() {
		return fromrow;
	}
	public int getTocol() {
		return tocol;
	}
	public int getTorow() {
		return torow;
	}
	public boolean isMatchfield() {
		return matchfield;
	}
	public int getFieldrow() {
		return fieldrow;
	}
	public void setFromcol(int fromcol) {
		this.fromcol = fromcol;
	}
	public void setFromrow(int fromrow) {
		this.fromrow = fromrow;
	}
	public void setTocol(int tocol) {
		this.tocol = tocol;
	}
	public void setTorow(int torow) {
		this.torow = torow;
	}
	public void setMatchfield(boolean matchfield) {
		this.matchfield = matchfield;
	}
	public void setFieldrow(int fieldrow) {
		this.fieldrow = fieldrow;
	}
}
