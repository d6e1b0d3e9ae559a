/* Stand-in for Spring Rich Client (forms), written from this project's callers. */
package org.springframework.richclient.form.binding.swing;

import org.springframework.binding.form.FormModel;
import org.springframework.richclient.form.binding.BindingFactory;

/** The binding factory of a Swing form. */
public class SwingBindingFactory implements BindingFactory {
    private final FormModel formModel;

    public SwingBindingFactory(FormModel formModel) {
        this.formModel = formModel;
    }

    public FormModel getFormModel() {
        return formModel;
    }
}
