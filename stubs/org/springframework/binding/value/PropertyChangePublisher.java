/* Stand-in for Spring Rich Client (spring-binding), written from this project's callers. */
package org.springframework.binding.value;

import java.beans.PropertyChangeListener;

/** Something that publishes property change events. */
public interface PropertyChangePublisher {
    void addPropertyChangeListener(PropertyChangeListener listener);

    void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
