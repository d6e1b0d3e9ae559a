/*
 * Names a query by code and name, records a quoteId, and lists its result columns as FieldVO
 * entries. FormatDefVO keeps an array of these as its quoted queries.
 */
package gbu.vo.foundation.querymodel;

public class QueryVO implements java.io.Serializable {
	private String code = null;
	private String name = null;
	private String quoteId = null;
	/**
	 * Null until set. The array keeps whatever order the caller gave, which is separate from each
	 * FieldVO's own order value.
	 */
	private FieldVO[] query_fields = null;
	
	public String getCode() {
		return code;
	}
	
	public String getName() {
		return name;
	}
	
	public FieldVO[] getQuery_fields() {
		return query_fields;
	}
	
	public String getQuoteId() {
		return quoteId;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setQuery_fields(FieldVO[] query_fields) {
		this.query_fields = query_fields;
	}
	
	public void setQuoteId(String quoteId) {
		this.quoteId = quoteId;
	}
	
}
