/*
 * Holds one header entry: the code of the field it describes, its position as an int, and
 * parent_code, which links it by code to a parent entry.
 */
package gbu.vo.foundation.querymodel;

public class HeaderInfoVO implements java.io.Serializable {
	private String field_code = null;
	private int order=0;
	private String parent_code = null;
	
	public String getField_code() {
		return field_code;
	}
	public String getParent_code() {
		return parent_code;
	}
	public int getOrder() {
		return order;
	}
	public void setField_code(String field_code) {
		this.field_code = field_code;
	}
	public void setParent_code(String parent_code) {
		this.parent_code = parent_code;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	
	
}
