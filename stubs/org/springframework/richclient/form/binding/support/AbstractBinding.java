/* Stand-in for Spring Rich Client (forms), written from this project's callers. */
package org.springframework.richclient.form.binding.support;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import org.springframework.binding.form.FieldMetadata;
import org.springframework.binding.form.FormModel;
import org.springframework.binding.value.ValueModel;
import org.springframework.richclient.factory.AbstractControlFactory;
import org.springframework.richclient.form.binding.Binding;

/**
 * Base of the bindings: creates the control through {@link #doBindControl()} and keeps it in step
 * with the field's enabled and read-only state.
 */
public abstract class AbstractBinding extends AbstractControlFactory implements Binding {
    private final FormModel formModel;

    private final String property;

    private final Class requiredSourceClass;

    private JComponent boundControl;

    protected AbstractBinding(FormModel formModel, String property, Class requiredSourceClass) {
        this.formModel = formModel;
        this.property = property;
        this.requiredSourceClass = requiredSourceClass;
    }

    public FormModel getFormModel() {
        return formModel;
    }

    public String getProperty() {
        return property;
    }

    protected Class getRequiredSourceClass() {
        return requiredSourceClass;
    }

    protected FieldMetadata getFieldMetadata() {
        return formModel.getFieldMetadata(property);
    }

    /** The property's value model (converted to the required source class where registered). */
    protected ValueModel getValueModel() {
        return formModel.getValueModel(property, requiredSourceClass);
    }

    public boolean isEnabled() {
        return getFieldMetadata().isEnabled();
    }

    public boolean isReadOnly() {
        return getFieldMetadata().isReadOnly();
    }

    protected final JComponent createControl() {
        boundControl = doBindControl();
        controlBound();
        FieldMetadata metadata = getFieldMetadata();
        metadata.addPropertyChangeListener(FormModel.ENABLED_PROPERTY, new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                enabledChanged();
            }
        });
        metadata.addPropertyChangeListener(FormModel.READONLY_PROPERTY, new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                readOnlyChanged();
            }
        });
        readOnlyChanged();
        enabledChanged();
        return boundControl;
    }

    /** Creates the control and hooks it up to the value model. */
    protected abstract JComponent doBindControl();

    /** Called right after {@link #doBindControl()}. */
    protected void controlBound() {
    }

    protected void enabledChanged() {
        boundControl.setEnabled(isEnabled());
    }

    protected void readOnlyChanged() {
        if (boundControl instanceof JTextComponent) {
            ((JTextComponent) boundControl).setEditable(!isReadOnly());
        } else {
            boundControl.setEnabled(isEnabled() && !isReadOnly());
        }
    }
}
