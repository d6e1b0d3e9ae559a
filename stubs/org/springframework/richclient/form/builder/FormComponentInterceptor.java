/* Stand-in for Spring Rich Client (form builders), written from this project's callers. */
package org.springframework.richclient.form.builder;

import javax.swing.JComponent;

/** Adds behaviour to the component of a form field. */
public interface FormComponentInterceptor {
    void processComponent(String propertyName, JComponent component);
}
