/*
 * String constants naming the kinds of input component a field can bind to, such as text field,
 * combo box, checkbox and reference.
 */
package gbu.ui.foundation.def;

public interface IBindingType {
	public static final String  TextField = "TextField";
	public static final String  TextArea = "TextArea";
	public static final String  ComboBox = "ComboBox";
	public static final String  CheckBox = "CheckBox";
	public static final String  Ref = "Ref";
	public static final String  Password = "PasswordField";
}
