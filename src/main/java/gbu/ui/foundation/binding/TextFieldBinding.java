package gbu.ui.foundation.binding;

import gbu.ui.foundation.beans.UITextField;

import org.springframework.binding.form.FormModel;
import org.springframework.richclient.form.binding.swing.TextComponentBinding;

/**
 * Binds a UITextField to a property of its text type: the field's typed value (Long, BigDecimal
 * or trimmed text, null when blank) is written to the model. While a number is only partly typed
 * and cannot be parsed, the model keeps its value.
 */
public class TextFieldBinding extends TextComponentBinding {

	public TextFieldBinding(UITextField textField, FormModel formModel, String formPropertyPath) {
		super(textField, formModel, formPropertyPath);
	}

	@Override
	protected Object textToValue(String text) {
		try {
			return ((UITextField) getTextComponent()).getValue();
		} catch (NumberFormatException e) {
			return getValueModel().getValue();
		}
	}
}
