/*
 * String constants for the three form item types: separator, binding and table.
 */
package gbu.ui.foundation.def;

public interface IFormItemType {
	public static final String Separator = "Separator";
	public static final String Binding = "Binding";
	public static final String Table = "Table";
}
