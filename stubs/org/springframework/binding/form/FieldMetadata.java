/* Stand-in for Spring Rich Client (spring-binding forms), written from this project's callers. */
package org.springframework.binding.form;

import java.beans.PropertyChangeListener;

/**
 * Per-field state. A field is enabled when both it and its form model are; it is read-only when
 * either is, or when the property cannot be written. Publishes "enabled" and "readOnly" changes.
 */
public interface FieldMetadata {
    boolean isEnabled();

    void setEnabled(boolean enabled);

    boolean isReadOnly();

    void setReadOnly(boolean readOnly);

    boolean isDirty();

    Class getPropertyType();

    Object getUserMetadata(String key);

    void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

    void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
