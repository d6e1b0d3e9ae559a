/* Stand-in for Spring Rich Client (forms), written from this project's callers. */
package org.springframework.richclient.form.binding.support;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.springframework.binding.form.FormModel;

/**
 * A binding whose subclass moves values itself: it writes control changes to
 * {@link #getValueModel()} and shows model changes in {@link #valueModelChanged(Object)}, which
 * also receives the value at bind time. A model change caused while the control is being updated
 * is not fed back to the control.
 */
public abstract class CustomBinding extends AbstractBinding {
    private boolean updatingControl;

    protected CustomBinding(FormModel formModel, String property, Class requiredSourceClass) {
        super(formModel, property, requiredSourceClass);
    }

    protected void controlBound() {
        getValueModel().addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateControl(evt.getNewValue());
            }
        });
        updateControl(getValueModel().getValue());
    }

    private void updateControl(Object value) {
        if (updatingControl) {
            return;
        }
        updatingControl = true;
        try {
            valueModelChanged(value);
        } finally {
            updatingControl = false;
        }
    }

    protected void controlValueChanged(Object newValue) {
        getValueModel().setValue(newValue);
    }

    protected abstract void valueModelChanged(Object newValue);
}
