/* Stand-in for Spring Rich Client, written from this project's callers. */
package org.springframework.richclient.factory;

import javax.swing.JComponent;

/** Creates its control on first request and returns the same one afterwards. */
public abstract class AbstractControlFactory implements ControlFactory {
    private JComponent control;

    public final JComponent getControl() {
        if (control == null) {
            control = createControl();
        }
        return control;
    }

    public final boolean isControlCreated() {
        return control != null;
    }

    protected abstract JComponent createControl();
}
