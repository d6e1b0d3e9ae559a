/*
 * Keeps a check box and one form property in step in both directions, converting between the tick
 * and the property's type. User clicks reach the form through the item listener and toValue. Model
 * changes come back through valueModelChanged and isTicked, while the updating flag stops the
 * box's own item event from writing the value back.
 */
package gbu.ui.foundation.binding;

import gbu.ui.foundation.def.FieldDef;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import org.springframework.beans.SimpleTypeConverter;
import org.springframework.binding.form.FormModel;
import org.springframework.richclient.form.binding.support.CustomBinding;

/**
 * Binds a JCheckBox to a property of any type. Ticked reads from Boolean true, "Y"/"true"/"1"
 * and non-zero numbers; ticking writes the property's own type: Boolean, "Y"/"N" for String,
 * 1/0 for numbers.
 */
public class CheckBoxBinding extends CustomBinding {
	private final JCheckBox checkBox;
	private final FieldDef fd;
	/**
	 * True only while valueModelChanged sets the box.
	 */
	private boolean updating;

	public CheckBoxBinding(JCheckBox checkBox, FormModel formModel, String formPropertyPath, FieldDef fd) {
		super(formModel, formPropertyPath, null);
		this.checkBox = checkBox;
		this.fd = fd;
	}

	@Override
	protected JComponent doBindControl() {
		checkBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (!updating) {
					controlValueChanged(toValue(checkBox.isSelected()));
				}
			}
		});
		return checkBox;
	}

	@Override
	protected void valueModelChanged(Object newValue) {
		updating = true;
		try {
			checkBox.setSelected(isTicked(newValue));
		} finally {
			updating = false;
		}
	}

	static boolean isTicked(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue();
		}
		if (value instanceof Number) {
			// intValue truncates, so 0.5 counts as unticked.
			return ((Number) value).intValue() != 0;
		}
		if (value != null) {
			String s = value.toString().trim();
			// Any other text, such as "N", "false" or an empty string, is unticked, and so is
			// null.
			return s.equalsIgnoreCase("Y") || s.equalsIgnoreCase("true") || s.equals("1");
		}
		return false;
	}

	private Object toValue(boolean ticked) {
		Class type = getFieldMetadata().getPropertyType();
		if (type == String.class) {
			return ticked ? "Y" : "N";
		}
		// A primitive int, for example, gets 1 or 0 converted by Spring's SimpleTypeConverter.
		// boolean, Boolean and any other type get a Boolean.
		if (Number.class.isAssignableFrom(type) || (type.isPrimitive() && type != boolean.class)) {
			return new SimpleTypeConverter().convertIfNecessary(Integer.valueOf(ticked ? 1 : 0), type);
		}
		return Boolean.valueOf(ticked);
	}

	@Override
	protected void enabledChanged() {
		// A null field definition adds no restriction; otherwise its editable flag must also be
		// true.
		checkBox.setEnabled(isEnabled() && !isReadOnly() && (fd == null || fd.isEditable()));
	}

	@Override
	protected void readOnlyChanged() {
		enabledChanged();
	}
}
