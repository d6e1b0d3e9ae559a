/* Stand-in for Spring Rich Client (spring-binding value models), written from this project's callers. */
package org.springframework.binding.value.support;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.springframework.binding.value.ValueModel;
import org.springframework.util.ObjectUtils;

/** Listener bookkeeping shared by the value models. */
public abstract class AbstractValueModel implements ValueModel {
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addValueChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(VALUE_PROPERTY, listener);
    }

    public void removeValueChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(VALUE_PROPERTY, listener);
    }

    /** Fires a "value" event unless the two values are equal (null-safe). */
    protected void fireValueChange(Object oldValue, Object newValue) {
        if (!ObjectUtils.nullSafeEquals(oldValue, newValue)) {
            // PropertyChangeSupport would drop equal non-null pairs itself; it would also fire
            // for null/null, which is not a change.
            changeSupport.firePropertyChange(VALUE_PROPERTY, oldValue, newValue);
        }
    }
}
