/* Stand-in for Spring Rich Client (form builders), written from this project's callers. */
package org.springframework.richclient.form.builder;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.springframework.binding.form.FieldFace;
import org.springframework.binding.form.FormModel;
import org.springframework.richclient.form.binding.BindingFactory;

/** Base of the project's form builders. */
public abstract class AbstractFormBuilder {
    private final BindingFactory bindingFactory;

    protected AbstractFormBuilder(BindingFactory bindingFactory) {
        this.bindingFactory = bindingFactory;
    }

    protected BindingFactory getBindingFactory() {
        return bindingFactory;
    }

    protected FormModel getFormModel() {
        return bindingFactory.getFormModel();
    }

    /** A label showing the field's display name (or the property name), pointing at the component. */
    protected JLabel createLabelFor(String propertyPath, JComponent component) {
        FieldFace face = getFormModel().getFieldFace(propertyPath);
        JLabel label = new JLabel(face == null || face.getDisplayName() == null ? propertyPath : face.getDisplayName());
        if (face != null && face.getDescription() != null) {
            label.setToolTipText(face.getDescription());
        }
        label.setLabelFor(component);
        return label;
    }
}
