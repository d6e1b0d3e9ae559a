/*
 * Describes one result field: a code, a display name, an int column type, a position, a format
 * string and an optional array of PenetrateVO entries. toString returns the name, so any list or
 * combo box that shows this object shows its name.
 */
package gbu.vo.foundation.querymodel;

public class FieldVO implements java.io.Serializable {
	private String code = null;
	private String name = null;
	private int coltype = 0;
	private int order=0;//字段顺序
	private String format = null;
	/**
	 * Stays null until setPenetrates is called, so readers must check for null before iterating.
	 */
	private PenetrateVO[] penetrates = null;
	
	public FieldVO() {
		super();
	}
	
	public String getCode() {
		return code;
	}
	
	public int getColtype() {
		return coltype;
	}
	
	public String getName() {
		return name;
	}
	
	public PenetrateVO[] getPenetrates() {
		return penetrates;
	}
	public String getFormat() {
		return format;
	}
	public int getOrder() {
		return order;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setColtype(int coltype) {
		this.coltype = coltype;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPenetrates(PenetrateVO[] penetrates) {
		this.penetrates = penetrates;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	
	public void setOrder(int order) {
		this.order = order;
	}
	
	/**
	 * Returns null when no name has been set.
	 */
	public String toString() {
		return getName();
	}
}
