/* Stand-in for Spring Rich Client (spring-binding value models), written from this project's callers. */
package org.springframework.binding.value.support;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.springframework.binding.value.ValueModel;
import org.springframework.util.ObjectUtils;

/**
 * Keeps writes in a buffer until {@link #commit()} hands them to the wrapped model;
 * {@link #revert()} drops them. While nothing is buffered, reads and events pass through.
 */
public class BufferedValueModel extends AbstractValueModel {
    private final ValueModel wrapped;

    private Object buffer;

    private boolean buffering;

    private boolean committing;

    public BufferedValueModel(ValueModel wrapped) {
        this.wrapped = wrapped;
        wrapped.addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (!buffering && !committing) {
                    fireValueChange(evt.getOldValue(), evt.getNewValue());
                }
            }
        });
    }

    public ValueModel getWrappedValueModel() {
        return wrapped;
    }

    public Object getValue() {
        return buffering ? buffer : wrapped.getValue();
    }

    public void setValue(Object value) {
        Object old = getValue();
        buffer = value;
        // Writing back the committed value is not an edit.
        buffering = !ObjectUtils.nullSafeEquals(value, wrapped.getValue());
        fireValueChange(old, value);
    }

    /** True while the buffer holds a value that differs from the wrapped model. */
    public boolean isBuffering() {
        return buffering && !ObjectUtils.nullSafeEquals(buffer, wrapped.getValue());
    }

    public void commit() {
        if (!buffering) {
            return;
        }
        Object written = buffer;
        buffering = false;
        buffer = null;
        committing = true;
        try {
            wrapped.setValue(written);
        } finally {
            committing = false;
        }
        // The target may have converted the value (e.g. "12" into 12).
        fireValueChange(written, wrapped.getValue());
    }

    public void revert() {
        if (!buffering) {
            return;
        }
        Object old = buffer;
        buffering = false;
        buffer = null;
        fireValueChange(old, wrapped.getValue());
    }
}
