/* Stand-in for Spring Rich Client (spring-binding forms), written from this project's callers. */
package org.springframework.binding.form;

import org.springframework.binding.value.PropertyChangePublisher;
import org.springframework.binding.value.ValueModel;

/**
 * Holds a form object and offers one value model per property. Publishes "enabled" and
 * "readOnly" property changes.
 */
public interface FormModel extends PropertyChangePublisher {
    String ENABLED_PROPERTY = "enabled";

    String READONLY_PROPERTY = "readOnly";

    String getId();

    Object getFormObject();

    void setFormObject(Object formObject);

    ValueModel getValueModel(String propertyPath);

    /** The property's value model, converted to requiredSourceClass when a converter is registered. */
    ValueModel getValueModel(String propertyPath, Class requiredSourceClass);

    FieldMetadata getFieldMetadata(String propertyPath);

    /** Label and description of a field, or null when the face source does not know it. */
    FieldFace getFieldFace(String propertyPath);

    boolean isEnabled();

    boolean isReadOnly();

    boolean isDirty();

    boolean isCommittable();

    void commit();

    void revert();
}
