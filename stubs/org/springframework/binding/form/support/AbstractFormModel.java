/* Stand-in for Spring Rich Client (spring-binding forms), written from this project's callers. */
package org.springframework.binding.form.support;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.binding.convert.Converter;
import org.springframework.binding.form.FieldFace;
import org.springframework.binding.form.FieldFaceSource;
import org.springframework.binding.form.FieldMetadata;
import org.springframework.binding.form.FormModel;
import org.springframework.binding.support.AbstractPropertyAccessStrategy;
import org.springframework.binding.support.BeanPropertyAccessStrategy;
import org.springframework.binding.value.ValueModel;
import org.springframework.binding.value.support.AbstractValueModel;
import org.springframework.binding.value.support.BufferedValueModel;
import org.springframework.binding.value.support.ValueHolder;
import org.springframework.util.ObjectUtils;

/**
 * Form model over a property access strategy. When buffered, edits stay in the value models until
 * {@link #commit()} writes them to the form object; {@link #revert()} drops them.
 */
public abstract class AbstractFormModel implements FormModel {
    private final AbstractPropertyAccessStrategy propertyAccessStrategy;

    private final boolean buffered;

    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /** Property path to the value model handed out (buffered or direct); in creation order. */
    private final Map valueModels = new LinkedHashMap();

    private final Map fieldMetadata = new HashMap();

    /** Property path to {toConverter, fromConverter}. */
    private final Map propertyConverters = new HashMap();

    private final Map convertingValueModels = new HashMap();

    private String id;

    private boolean enabled = true;

    private boolean readOnly;

    private FieldFaceSource fieldFaceSource;

    protected AbstractFormModel() {
        this(new ValueHolder());
    }

    protected AbstractFormModel(Object formObject) {
        this(new BeanPropertyAccessStrategy(formObject instanceof ValueModel ? (ValueModel) formObject
                : new ValueHolder(formObject)), true);
    }

    protected AbstractFormModel(AbstractPropertyAccessStrategy propertyAccessStrategy, boolean buffered) {
        this.propertyAccessStrategy = propertyAccessStrategy;
        this.buffered = buffered;
    }

    public AbstractPropertyAccessStrategy getPropertyAccessStrategy() {
        return propertyAccessStrategy;
    }

    public boolean isBuffered() {
        return buffered;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getFormObject() {
        return propertyAccessStrategy.getDomainObject();
    }

    /**
     * Replaces the form object. Pending edits are dropped and every value model reports the new
     * object's values, also when the same (possibly changed) instance is set again. Null clears the
     * form: it shows a fresh instance of the current form object's class, so the form object is
     * never null once set (BaseMasterDetailUI.onReturn reads its children after a cancelled add).
     */
    public void setFormObject(Object formObject) {
        if (formObject == null) {
            formObject = newInstanceLike(getFormObject());
        }
        propertyAccessStrategy.getDomainObjectHolder().setValue(formObject);
        propertyAccessStrategy.refresh();
        for (Iterator it = valueModels.values().iterator(); it.hasNext();) {
            Object model = it.next();
            if (model instanceof BufferedValueModel) {
                ((BufferedValueModel) model).revert();
            }
        }
        formObjectChanged();
    }

    /** A new instance of the object's class through its no-argument constructor; null if there is none. */
    private static Object newInstanceLike(Object current) {
        if (current == null) {
            return null;
        }
        try {
            return current.getClass().getConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public ValueModel getValueModel(String propertyPath) {
        ValueModel model = (ValueModel) valueModels.get(propertyPath);
        if (model == null) {
            ValueModel propertyModel = propertyAccessStrategy.getPropertyValueModel(propertyPath);
            model = buffered ? new BufferedValueModel(propertyModel) : propertyModel;
            valueModels.put(propertyPath, model);
            model.addValueChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    valueChanged(propertyPath);
                }
            });
        }
        return model;
    }

    public ValueModel getValueModel(String propertyPath, Class requiredSourceClass) {
        Converter[] converters = (Converter[]) propertyConverters.get(propertyPath);
        if (converters == null || requiredSourceClass == null) {
            return getValueModel(propertyPath);
        }
        ValueModel model = (ValueModel) convertingValueModels.get(propertyPath);
        if (model == null) {
            model = new ConvertingValueModel(getValueModel(propertyPath), converters[0], converters[1]);
            convertingValueModels.put(propertyPath, model);
        }
        return model;
    }

    /**
     * Registers the conversion between a property and the value its control works with:
     * toConverter turns a control value into the property value, fromConverter the other way.
     * Bindings that ask for a required source class get the converted model.
     */
    public void registerPropertyConverter(String propertyPath, Converter toConverter, Converter fromConverter) {
        propertyConverters.put(propertyPath, new Converter[] { toConverter, fromConverter });
        convertingValueModels.remove(propertyPath);
    }

    /** Called after a property's value changed (edit, revert or new form object). */
    protected void valueChanged(String propertyPath) {
    }

    /** Called after a new form object was set. */
    protected void formObjectChanged() {
    }

    public FieldMetadata getFieldMetadata(String propertyPath) {
        FieldMetadataImpl metadata = (FieldMetadataImpl) fieldMetadata.get(propertyPath);
        if (metadata == null) {
            metadata = new FieldMetadataImpl(propertyPath);
            fieldMetadata.put(propertyPath, metadata);
        }
        return metadata;
    }

    public void setFieldFaceSource(FieldFaceSource fieldFaceSource) {
        this.fieldFaceSource = fieldFaceSource;
    }

    public FieldFaceSource getFieldFaceSource() {
        return fieldFaceSource;
    }

    public FieldFace getFieldFace(String propertyPath) {
        return fieldFaceSource == null ? null : fieldFaceSource.getFieldFace(this, propertyPath);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        Map before = fieldStates();
        this.enabled = enabled;
        changeSupport.firePropertyChange(ENABLED_PROPERTY, !enabled, enabled);
        fireFieldStateChanges(before);
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        if (this.readOnly == readOnly) {
            return;
        }
        Map before = fieldStates();
        this.readOnly = readOnly;
        changeSupport.firePropertyChange(READONLY_PROPERTY, !readOnly, readOnly);
        fireFieldStateChanges(before);
    }

    private Map fieldStates() {
        Map states = new HashMap();
        for (Iterator it = fieldMetadata.values().iterator(); it.hasNext();) {
            FieldMetadataImpl m = (FieldMetadataImpl) it.next();
            states.put(m, new boolean[] { m.isEnabled(), m.isReadOnly() });
        }
        return states;
    }

    private void fireFieldStateChanges(Map before) {
        for (Iterator it = before.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            boolean[] old = (boolean[]) e.getValue();
            ((FieldMetadataImpl) e.getKey()).fireChanges(old[0], old[1]);
        }
    }

    public boolean isDirty() {
        for (Iterator it = valueModels.values().iterator(); it.hasNext();) {
            Object model = it.next();
            if (model instanceof BufferedValueModel && ((BufferedValueModel) model).isBuffering()) {
                return true;
            }
        }
        return false;
    }

    public boolean isCommittable() {
        return true;
    }

    /**
     * Writes the buffered edits to the form object, parent paths before nested ones
     * ("pk_dept" before "pk_dept.name").
     */
    public void commit() {
        // This stub only checks isCommittable, writes the buffered values and refreshes. Spring
        // Rich Client's form models also call registered CommitListeners before and after a
        // commit, and this stub keeps none.
        if (!isCommittable()) {
            throw new IllegalStateException("Form model '" + id + "' has validation errors and cannot be committed");
        }
        List paths = new ArrayList(valueModels.keySet());
        Collections.sort(paths, new Comparator() {
            public int compare(Object a, Object b) {
                return depth((String) a) - depth((String) b);
            }
        });
        for (Iterator it = paths.iterator(); it.hasNext();) {
            Object model = valueModels.get(it.next());
            if (model instanceof BufferedValueModel) {
                ((BufferedValueModel) model).commit();
            }
        }
        propertyAccessStrategy.refresh();
    }

    private static int depth(String path) {
        int n = 0;
        for (int i = 0; i < path.length(); i++) {
            if (path.charAt(i) == '.') {
                n++;
            }
        }
        return n;
    }

    /** Drops every uncommitted edit. */
    public void revert() {
        for (Iterator it = new ArrayList(valueModels.values()).iterator(); it.hasNext();) {
            Object model = it.next();
            if (model instanceof BufferedValueModel) {
                ((BufferedValueModel) model).revert();
            }
        }
    }

    /** Clears every field and enables the form and each of its fields again. */
    public void reset() {
        for (Iterator it = new ArrayList(valueModels.values()).iterator(); it.hasNext();) {
            ((ValueModel) it.next()).setValue(null);
        }
        for (Iterator it = fieldMetadata.values().iterator(); it.hasNext();) {
            ((FieldMetadata) it.next()).setEnabled(true);
        }
        setEnabled(true);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    private class FieldMetadataImpl implements FieldMetadata {
        private final String path;

        private final PropertyChangeSupport support = new PropertyChangeSupport(this);

        private boolean fieldEnabled = true;

        private boolean fieldReadOnly;

        FieldMetadataImpl(String path) {
            this.path = path;
        }

        public boolean isEnabled() {
            return fieldEnabled && AbstractFormModel.this.isEnabled();
        }

        public void setEnabled(boolean enabled) {
            boolean oldEnabled = isEnabled();
            fieldEnabled = enabled;
            fireChanges(oldEnabled, isReadOnly());
        }

        public boolean isReadOnly() {
            return fieldReadOnly || AbstractFormModel.this.isReadOnly() || !propertyAccessStrategy.isWriteable(path);
        }

        public void setReadOnly(boolean readOnly) {
            boolean oldReadOnly = isReadOnly();
            fieldReadOnly = readOnly;
            fireChanges(isEnabled(), oldReadOnly);
        }

        void fireChanges(boolean oldEnabled, boolean oldReadOnly) {
            support.firePropertyChange(ENABLED_PROPERTY, oldEnabled, isEnabled());
            support.firePropertyChange(READONLY_PROPERTY, oldReadOnly, isReadOnly());
        }

        public boolean isDirty() {
            Object model = valueModels.get(path);
            return model instanceof BufferedValueModel && ((BufferedValueModel) model).isBuffering();
        }

        public Class getPropertyType() {
            return propertyAccessStrategy.getPropertyType(path);
        }

        public Object getUserMetadata(String key) {
            return propertyAccessStrategy.getUserMetadata(path, key);
        }

        public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
            support.addPropertyChangeListener(propertyName, listener);
        }

        public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
            support.removePropertyChangeListener(propertyName, listener);
        }
    }

    /**
     * Shows a property through its registered converters; null stays null. The last conversion
     * is remembered so an unchanged property keeps giving the same converted object.
     */
    private static class ConvertingValueModel extends AbstractValueModel {
        private final ValueModel inner;

        private final Converter toConverter;

        private final Converter fromConverter;

        private Object lastInner;

        private Object lastConverted;

        ConvertingValueModel(ValueModel inner, Converter toConverter, Converter fromConverter) {
            this.inner = inner;
            this.toConverter = toConverter;
            this.fromConverter = fromConverter;
            inner.addValueChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    Object old = lastConverted;
                    fireValueChange(old, getValue());
                }
            });
        }

        public Object getValue() {
            Object value = inner.getValue();
            if (value == null) {
                lastInner = null;
                lastConverted = null;
            } else if (!ObjectUtils.nullSafeEquals(value, lastInner) || lastConverted == null) {
                lastConverted = convert(fromConverter, value);
                lastInner = value;
            }
            return lastConverted;
        }

        public void setValue(Object value) {
            inner.setValue(value == null ? null : convert(toConverter, value));
        }

        private static Object convert(Converter converter, Object value) {
            Class[] targets = converter.getTargetClasses();
            return converter.convert(value, targets.length > 0 ? targets[0] : Object.class, null);
        }
    }
}
