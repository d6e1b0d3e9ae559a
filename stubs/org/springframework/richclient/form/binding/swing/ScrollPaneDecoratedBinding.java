/* Stand-in for Spring Rich Client (forms), written from this project's callers. */
package org.springframework.richclient.form.binding.swing;

import javax.swing.JComponent;

import org.springframework.binding.form.FormModel;
import org.springframework.richclient.form.binding.Binding;

/** A binding whose control is shown inside another component (a scroll pane). */
public class ScrollPaneDecoratedBinding implements Binding {
    private final Binding wrappedBinding;

    private final JComponent decoratingComponent;

    public ScrollPaneDecoratedBinding(Binding wrappedBinding, JComponent decoratingComponent) {
        this.wrappedBinding = wrappedBinding;
        this.decoratingComponent = decoratingComponent;
    }

    public FormModel getFormModel() {
        return wrappedBinding.getFormModel();
    }

    public String getProperty() {
        return wrappedBinding.getProperty();
    }

    /** Binds the inner control and returns the decorating component. */
    public JComponent getControl() {
        wrappedBinding.getControl();
        return decoratingComponent;
    }
}
