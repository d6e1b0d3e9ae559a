/* Stand-in for Spring Rich Client (forms), written from this project's callers. */
package org.springframework.richclient.form.binding;

import java.util.Map;

import org.springframework.binding.form.FormModel;

/** Makes a control for a property and binds it; the context carries binder-specific settings. */
public interface Binder {
    Binding bind(FormModel formModel, String propertyPath, Map context);
}
