/* Stand-in for Spring Rich Client (forms), written from this project's callers. */
package org.springframework.richclient.form.binding;

import javax.swing.JComponent;

import org.springframework.binding.form.FormModel;
import org.springframework.richclient.factory.ControlFactory;

/** Ties a control to one property of a form model. */
public interface Binding extends ControlFactory {
    FormModel getFormModel();

    String getProperty();

    JComponent getControl();
}
