/* Stand-in for Spring Rich Client (forms), written from this project's callers. */
package org.springframework.richclient.form;

import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

import org.springframework.binding.form.FormModel;
import org.springframework.binding.value.ValueModel;
import org.springframework.richclient.factory.AbstractControlFactory;
import org.springframework.richclient.form.binding.BindingFactory;
import org.springframework.richclient.form.binding.swing.SwingBindingFactory;

/**
 * Base of the project's forms: wraps a form model, offers its values by property name and builds
 * its control once through {@link #createFormControl()}.
 */
public abstract class AbstractForm extends AbstractControlFactory implements Form {
    private FormModel formModel;

    private String id;

    private BindingFactory bindingFactory;

    protected AbstractForm() {
    }

    protected AbstractForm(FormModel formModel) {
        this(formModel, null);
    }

    protected AbstractForm(FormModel formModel, String formId) {
        this.id = formId;
        setFormModel(formModel);
    }

    public String getId() {
        return id;
    }

    public FormModel getFormModel() {
        return formModel;
    }

    protected void setFormModel(FormModel formModel) {
        this.formModel = formModel;
        this.bindingFactory = null;
    }

    protected BindingFactory getBindingFactory() {
        if (bindingFactory == null) {
            // This stub always builds a SwingBindingFactory directly over the form model, whereas
            // Spring Rich Client gets the binding factory from a binding factory provider looked
            // up in the application services.
            bindingFactory = new SwingBindingFactory(formModel);
        }
        return bindingFactory;
    }

    public ValueModel getValueModel(String propertyPath) {
        return formModel.getValueModel(propertyPath);
    }

    /** The current (possibly uncommitted) value of a property. */
    public Object getValue(String propertyPath) {
        return getValueModel(propertyPath).getValue();
    }

    public Object getFormObject() {
        return formModel.getFormObject();
    }

    public void setFormObject(Object formObject) {
        formModel.setFormObject(formObject);
    }

    public boolean isEnabled() {
        return formModel.isEnabled();
    }

    public boolean isDirty() {
        return formModel.isDirty();
    }

    public void commit() {
        formModel.commit();
    }

    public void revert() {
        formModel.revert();
    }

    public void addFormValueChangeListener(String propertyPath, PropertyChangeListener listener) {
        getValueModel(propertyPath).addValueChangeListener(listener);
    }

    protected final JComponent createControl() {
        return createFormControl();
    }

    protected abstract JComponent createFormControl();
}
