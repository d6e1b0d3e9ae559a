/*
 * Binds a String property to a UITextField that is configured from the FieldDef. The field takes
 * its maximum length from getMaxLength2, its text type from the datatype, its numPoint from digit,
 * and the parameter as given. Its editable and enabled states also require FieldDef.isEditable.
 */
package gbu.ui.foundation.binding;

import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.def.FieldDef;

import java.awt.Dimension;
import java.util.Map;

import javax.swing.JComponent;

import org.springframework.binding.form.FormModel;
import org.springframework.richclient.form.binding.Binding;
import org.springframework.richclient.form.binding.support.AbstractBinder;




public class TextFieldBinder extends AbstractBinder {
	public static final String FORMATTER_FACTORY_KEY = "formatterFactory";

	public TextFieldBinder() {
		super(String.class, new String[] {FORMATTER_FACTORY_KEY, "FieldDef_parameter"});
	}

	@Override
	protected Binding doBind(JComponent control, FormModel formModel, String formPropertyPath, Map context) {
		final FieldDef fd = (FieldDef)context.get("FieldDef_parameter");
		UITextField textComponent = (UITextField) control;
		
		// These settings are applied once at bind time; later changes to the FieldDef do not reach
		// the field.
		textComponent.setMaxLength(fd.getMaxLength2());
		textComponent.setTextType(fd.getDatatype());
		textComponent.setNumPoint(fd.getDigit());
		textComponent.setParameter(fd.getParameter());
		
		return new TextFieldBinding((UITextField) control, formModel, formPropertyPath){
			@Override
			protected void readOnlyChanged() {
				// Editable only when the form is writable and the FieldDef is editable.
				textComponent.setEditable(!isReadOnly() && fd.isEditable()); 
			}

			@Override
			protected void enabledChanged() {
				textComponent.setEnabled(isEnabled() && fd.isEditable());
			}
		};
	}

	@Override
	protected JComponent createControl(Map context) {
		return new UITextField(){
			@Override
			public Dimension getPreferredSize() {
				return new Dimension(10,20);
			}		
		};
	}
}
