/* Stand-in for Spring Rich Client (spring-binding value models), written from this project's callers. */
package org.springframework.binding.value;

import java.beans.PropertyChangeListener;

/**
 * A value that can be read, written and observed. Listeners get a "value" property change event
 * whenever the value changes.
 */
public interface ValueModel {
    String VALUE_PROPERTY = "value";

    Object getValue();

    void setValue(Object value);

    void addValueChangeListener(PropertyChangeListener listener);

    void removeValueChangeListener(PropertyChangeListener listener);
}
