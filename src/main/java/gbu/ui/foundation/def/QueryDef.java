/*
 * Holds one query panel definition, made up of an id, a title and its array of query item
 * definitions, all stored and returned by reference.
 */
package gbu.ui.foundation.def;

public class QueryDef {
	String title;
	String id;
	QueryItemDef[] queryItemDefs;
	public String getId() {
		return id;
	}
	public QueryItemDef[] getQueryItemDefs() {
		return queryItemDefs;
	}
	public String getTitle() {
		return title;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public void setQueryItemDef(QueryItemDef[] queryItemDefs) {
		this.queryItemDefs = queryItemDefs;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
