/*
 * Holds one entry of a FieldVO's penetrates array: a destination code, a display name and an
 * expression string. toString returns the display name.
 */
package gbu.vo.foundation.querymodel;

public class PenetrateVO implements java.io.Serializable {
	private String dest_code = null;
	private String disname = null;
	private String expression = null;
	
	public PenetrateVO() {
		super();
	}
	
	public String getDest_code() {
		return dest_code;
	}
	
	public String getDisname() {
		return disname;
	}
	
	public String getExpression() {
		return expression;
	}
	
	public void setDest_code(String dest_code) {
		this.dest_code = dest_code;
	}
	
	public void setDisname(String disname) {
		this.disname = disname;
	}
	
	public void setExpression(String expression) {
		this.expression = expression;
	}
	
	/**
	 * Returns null if no display name has been set, so any list that shows this object would show
	 * "null".
	 */
	public String toString() {
		return getDisname();
	}
}
