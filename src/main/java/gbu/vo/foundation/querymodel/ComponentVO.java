package gbu.vo.foundation.querymodel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A component of a query format definition (table, chart …): code, name, type index and its
 * named properties (the <property name= value=> elements of the definition), e.g. chartType,
 * raqFilePath.
 */
public class ComponentVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	private int type;
	private Map attributes = new HashMap();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/** All properties by name; the map itself, not a copy. */
	public Map getAttributes() {
		return attributes;
	}

	/** Replaces all properties (null = none). */
	public void setAttributes(Map attributes) {
		this.attributes = attributes == null ? new HashMap() : attributes;
	}

	/** The named property, or null. */
	public String getProperty(String name) {
		return (String) attributes.get(name);
	}

	public void setProperty(String name, String value) {
		attributes.put(name, value);
	}
}
