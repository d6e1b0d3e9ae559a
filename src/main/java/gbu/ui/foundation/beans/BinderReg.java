/*
 * Registry mapping component-type names to binder instances, filled once when the class
 * initializes its single static instance, so each name shares one binder for all forms. getBinder
 * returns null for an unregistered or null name, and BillFormBuilder turns that into an exception.
 */
package gbu.ui.foundation.beans;

import gbu.ui.foundation.binding.CheckBoxBinder;
import gbu.ui.foundation.binding.EnumComboBoxBinder;
import gbu.ui.foundation.binding.PasswordFieldBinder;
import gbu.ui.foundation.binding.RefBinder;
import gbu.ui.foundation.binding.TextAreaBinder;
import gbu.ui.foundation.binding.TextFieldBinder;

import java.util.HashMap;
import java.util.Map;

import org.springframework.richclient.form.binding.Binder;

public class BinderReg {

	Map map = new HashMap();

	static BinderReg instance = new BinderReg();

	BinderReg() {
		register();
	}

	private void register() {
		// Keys are matched exactly and case-sensitively against the component strings in field
		// definitions.
		map.put("TextField", new TextFieldBinder());
		map.put("ComboBox", new EnumComboBoxBinder());
		map.put("CheckBox", new CheckBoxBinder());
		map.put("Ref", new RefBinder());
		map.put("TextArea", new TextAreaBinder());
		map.put("PasswordField", new PasswordFieldBinder());
	}

	public static Binder getBinder(String formItemType) {
		return (Binder) instance.map.get(formItemType);
	}
}
