/* Stand-in for Spring Rich Client (forms), written from this project's callers. */
package org.springframework.richclient.form.binding;

import org.springframework.binding.form.FormModel;

/** Creates bindings for the properties of one form model. */
public interface BindingFactory {
    FormModel getFormModel();
}
