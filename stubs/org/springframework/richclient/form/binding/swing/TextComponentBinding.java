/* Stand-in for Spring Rich Client (forms), written from this project's callers. */
package org.springframework.richclient.form.binding.swing;

import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import org.springframework.binding.form.FormModel;
import org.springframework.richclient.form.binding.support.CustomBinding;

/**
 * Binds a text component: every edit of the text is written to the value model (empty text as
 * null), and model changes replace the text.
 */
public class TextComponentBinding extends CustomBinding {
    private final JTextComponent textComponent;

    private boolean writingValue;

    public TextComponentBinding(JTextComponent textComponent, FormModel formModel, String formPropertyPath) {
        super(formModel, formPropertyPath, String.class);
        this.textComponent = textComponent;
    }

    protected JTextComponent getTextComponent() {
        return textComponent;
    }

    protected JComponent doBindControl() {
        textComponent.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                textChanged();
            }

            public void removeUpdate(DocumentEvent e) {
                textChanged();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        return textComponent;
    }

    private boolean settingText;

    private void textChanged() {
        if (settingText) {
            return;
        }
        writingValue = true;
        try {
            getValueModel().setValue(textToValue(textComponent.getText()));
        } finally {
            writingValue = false;
        }
    }

    protected void valueModelChanged(Object newValue) {
        if (writingValue) {
            // The change came from this component's own text; do not touch the document while it
            // is notifying.
            return;
        }
        String text = valueToText(newValue);
        if (!text.equals(textComponent.getText())) {
            settingText = true;
            try {
                textComponent.setText(text);
            } finally {
                settingText = false;
            }
        }
    }

    /** The value written for the given text; empty text is null. */
    protected Object textToValue(String text) {
        return text == null || text.length() == 0 ? null : text;
    }

    protected String valueToText(Object value) {
        return value == null ? "" : value.toString();
    }

    protected void readOnlyChanged() {
        textComponent.setEditable(!isReadOnly());
    }

    protected void enabledChanged() {
        textComponent.setEnabled(isEnabled());
    }
}
