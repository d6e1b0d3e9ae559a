/*
 * Holds the same header data as HeaderInfoVO, but as a Swing tree node, so instances can be nested
 * as children of one another. Here order is a String rather than an int, and the three fields are
 * package-private.
 */
package gbu.vo.foundation.querymodel;

import javax.swing.tree.DefaultMutableTreeNode;

public class HeaderVO extends DefaultMutableTreeNode implements java.io.Serializable {
	String field_code;
	String order;
	String parent_code;
	public String getField_code() {
		return field_code;
	}
	public String getOrder() {
		return order;
	}
	public String getParent_code() {
		return parent_code;
	}
	public void setField_code(String field_code) {
		this.field_code = field_code;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public void setParent_code(String parent_code) {
		this.parent_code = parent_code;
	}
}
