/* Stand-in for Spring Rich Client (forms), written from this project's callers. */
package org.springframework.richclient.form;

import org.springframework.binding.form.FormModel;
import org.springframework.richclient.factory.ControlFactory;

/** A Swing form over a form model. */
public interface Form extends ControlFactory {
    FormModel getFormModel();

    Object getFormObject();

    void setFormObject(Object formObject);

    void commit();

    void revert();
}
