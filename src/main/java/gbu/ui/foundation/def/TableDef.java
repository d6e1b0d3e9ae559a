package gbu.ui.foundation.def;

import java.util.ArrayList;
import java.util.List;

/**
 * One table of a bill definition (billdef XML, read by XStream into these fields): the table's
 * name, the value object class of its rows, the label of its group panel and the row properties
 * shown as columns, in column order. The pseudo column "selected" (the row check box) may be among
 * the properties.
 */
public class TableDef {
	/** Property name of the row check-box column, which no value object field backs. */
	private static final String SELECTED = "selected";

	String name;
	String clazz;
	String groupLabel;
	String[] properties;

	public String getName() {
		return name;
	}

	/**
	 * Class name of the table's row value objects.
	 */
	public String getClazz() {
		return clazz;
	}

	public String getGroupLabel() {
		return groupLabel;
	}

	public String[] getProperties() {
		return properties;
	}

	public void setProperties(String[] properties) {
		this.properties = properties;
	}

	/**
	 * The properties backed by value object fields, i.e. without "selected", in their order.
	 */
	public String[] getTrueProperties() {
		if (properties == null)
			return new String[0];
		List list = new ArrayList();
		for (int i = 0; i < properties.length; i++) {
			if (!SELECTED.equals(properties[i]))
				list.add(properties[i]);
		}
		return (String[]) list.toArray(new String[list.size()]);
	}
}
