/*
 * Holds the definition of a bill screen: a title and name plus arrays of field sources, forms,
 * tables, queries and three separate button arrays. Each setter stores the given array reference
 * and each getter returns that same reference, so callers share the arrays with this object.
 * getAllButtonDefs is the one method that builds something, grouping the three button arrays into
 * one two-level array.
 */
package gbu.ui.foundation.def;

public class BillDef {
	String title;
	String name;
	FieldDefSource[] fieldDefSources;
	FormDef[] formDefs;
	TableDef[] tableDefs;
	ButtonDef[] buttonDefs;
	QueryDef[] queryDefs;
	ButtonDef[] buttonDefs2;
	ButtonDef[] buttonDefs3;
	ButtonDef[][] allButtonDefs;
	public String getTitle() {
		return title;
	}
	public ButtonDef[] getButtonDefs() {
		return buttonDefs;
	}
	public FormDef[] getFormDefs() {
		return formDefs;
	}
	public TableDef[] getTableDefs() {
		return tableDefs;
	}
	public FieldDefSource[] getFieldDefSources() {
		return fieldDefSources;
	}
	public QueryDef[] getQueryDefs() {
		return queryDefs;
	}
	public String getName() {
		return name;
	}
	public void setButtonDefs(ButtonDef[] buttonDefs) {
		this.buttonDefs = buttonDefs;
	}
	public void setFormDefs(FormDef[] formDefs) {
		this.formDefs = formDefs;
	}
	public void setTableDefs(TableDef[] tableDefs) {
		this.tableDefs = tableDefs;
	}
	public void setFieldDefSources(FieldDefSource[] fieldDefSources) {
		this.fieldDefSources = fieldDefSources;
	}
	public void setQueryDefs(QueryDef[] queryDefs) {
		this.queryDefs = queryDefs;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ButtonDef[] getButtonDefs2() {
		return buttonDefs2;
	}
	public void setButtonDefs2(ButtonDef[] buttonDefs2) {
		this.buttonDefs2 = buttonDefs2;
	}
	public ButtonDef[] getButtonDefs3() {
		return buttonDefs3;
	}
	public void setButtonDefs3(ButtonDef[] buttonDefs3) {
		this.buttonDefs3 = buttonDefs3;
	}
	
	/**
	 * Creates a new outer array on each call, always of length three in the order buttonDefs,
	 * buttonDefs2, buttonDefs3; an array that was never set appears as a null entry, and the inner
	 * arrays are the same references the fields hold.
	 */
	public ButtonDef[][] getAllButtonDefs(){
		return new ButtonDef[][]{buttonDefs,buttonDefs2,buttonDefs3};
	}
}
