/*
 * Binds a String property to a JPasswordField through the standard TextComponentBinding, with its
 * editable and enabled states also gated by the FieldDef editable flag.
 */
package gbu.ui.foundation.binding;

import gbu.ui.foundation.def.FieldDef;

import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPasswordField;

import org.springframework.binding.form.FormModel;
import org.springframework.richclient.form.binding.Binding;
import org.springframework.richclient.form.binding.support.AbstractBinder;
import org.springframework.richclient.form.binding.swing.TextComponentBinding;




public class PasswordFieldBinder extends AbstractBinder {
	public static final String FORMATTER_FACTORY_KEY = "formatterFactory";

	public PasswordFieldBinder() {
		// Limits the binder to String properties and declares formatterFactory and
		// FieldDef_parameter as the context keys it accepts.
		super(String.class, new String[] {FORMATTER_FACTORY_KEY, "FieldDef_parameter"});
	}

	@Override
	protected Binding doBind(JComponent control, FormModel formModel, String formPropertyPath, Map context) {
		final FieldDef fd = (FieldDef)context.get("FieldDef_parameter");
		JPasswordField textComponent = (JPasswordField) control;
		return new TextComponentBinding((JPasswordField) control, formModel, formPropertyPath){
			@Override
			protected void readOnlyChanged() {
				// Editable only if the form is not read-only and the field is editable; a
				// non-editable FieldDef keeps it locked even on a writable form.
				textComponent.setEditable(!isReadOnly() && fd.isEditable()); 
			}

			@Override
			protected void enabledChanged() {
				// Enabled only if the binding is enabled and the FieldDef is editable.
				textComponent.setEnabled(isEnabled() && fd.isEditable());
			}
		};
	}

	@Override
	protected JComponent createControl(Map context) {
		return new JPasswordField();
	}
}
