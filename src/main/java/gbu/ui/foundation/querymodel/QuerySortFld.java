/*
 * Pairs a query field with a sort direction, ascending by default; toString gives the field's own
 * text, so lists show the field.
 */
package gbu.ui.foundation.querymodel;

import gbu.vo.foundation.querymodel.FieldVO;

import java.io.Serializable;

public class QuerySortFld implements Serializable{
	private FieldVO fieldvo;
	private boolean asc;
	public QuerySortFld(FieldVO fieldvo){
		this.fieldvo = fieldvo;
		this.asc = true;
	}
	public String toString(){
		return fieldvo.toString();
	}
	public boolean isAsc() {
		return asc;
	}
	public FieldVO getFieldvo() {
		return fieldvo;
	}
	public void setAsc(boolean asc) {
		this.asc = asc;
	}
	public void setFieldvo(FieldVO fieldvo) {
		this.fieldvo = fieldvo;
	}
}
