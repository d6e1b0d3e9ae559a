/* Stand-in for Spring Rich Client (forms), written from this project's callers. */
package org.springframework.richclient.form;

import org.springframework.binding.form.FormModel;
import org.springframework.binding.form.support.DefaultFormModel;

/** Creates form models. */
public final class FormModelHelper {
    private FormModelHelper() {
    }

    /** A buffered, validating model over the bean properties of formObject. */
    public static FormModel createFormModel(Object formObject) {
        return new DefaultFormModel(formObject);
    }
}
