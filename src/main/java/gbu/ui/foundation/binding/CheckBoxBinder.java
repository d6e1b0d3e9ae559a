/*
 * Binds a form property to a JCheckBox by wrapping the supplied checkbox and the context's
 * FieldDef in a CheckBoxBinding, and creates checkboxes whose background colour follows their
 * enabled state.
 */
package gbu.ui.foundation.binding;

import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.style.Style;

import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import org.springframework.binding.form.FormModel;
import org.springframework.richclient.form.binding.Binding;
import org.springframework.richclient.form.binding.support.AbstractBinder;
import org.springframework.util.Assert;




public class CheckBoxBinder extends AbstractBinder {

	public CheckBoxBinder() {
		// Passes null as the required source class, so this binder does not restrict the property
		// type.
		super(null);
	}

	@Override
	protected Binding doBind(JComponent control, FormModel formModel, String formPropertyPath, Map context) {
		Assert.isTrue(control instanceof JCheckBox, "Control must be an instance of JCheckBox.");
		// validateContextKeys does nothing here, so a context without this key passes a null
		// FieldDef on to the binding.
		final FieldDef fd = (FieldDef) context.get("FieldDef_parameter");  
		return new CheckBoxBinding((JCheckBox) control, formModel, formPropertyPath, fd);
	}

	@Override
	protected void validateContextKeys(Map context) {

	}

	@Override
	protected JComponent createControl(Map context) {
		return new JCheckBox() {
			@Override
			public void setEnabled(boolean bEabled) {
				super.setEnabled(bEabled);
				// The background is reset on every setEnabled call, switching between the two
				// Style colours.
				setUseBackground(bEabled);
			}
			private void setUseBackground(boolean bUseable)
			{
				if (bUseable)
				{
					setBackground(Style.getColor("CheckBox.background"));
				}
				else
				{
					setBackground(Style.getColor("CheckBox.disabledBackground"));
				}
			}
		};
	}

}
