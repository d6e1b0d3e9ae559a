/* Stand-in for Spring Rich Client (spring-binding property access), written from this project's callers. */
package org.springframework.binding.support;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.springframework.binding.value.ValueModel;
import org.springframework.binding.value.support.AbstractValueModel;

/**
 * Reads and writes the properties of the domain object held by a value model, and hands out one
 * live value model per property path. The property models refresh when the held object is
 * replaced (or when {@link #refresh()} is called after the object changed in place).
 */
public abstract class AbstractPropertyAccessStrategy {
    private final ValueModel domainObjectHolder;

    private final Map propertyValueModels = new HashMap();

    protected AbstractPropertyAccessStrategy(ValueModel domainObjectHolder) {
        this.domainObjectHolder = domainObjectHolder;
        domainObjectHolder.addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                refresh();
            }
        });
    }

    public ValueModel getDomainObjectHolder() {
        return domainObjectHolder;
    }

    public Object getDomainObject() {
        return domainObjectHolder.getValue();
    }

    /** The value model of one property path of the current domain object (one per path). */
    public ValueModel getPropertyValueModel(String propertyPath) {
        PropertyValueModel model = (PropertyValueModel) propertyValueModels.get(propertyPath);
        if (model == null) {
            model = new PropertyValueModel(propertyPath);
            propertyValueModels.put(propertyPath, model);
        }
        return model;
    }

    /** Makes every property model re-read the domain object and report what changed. */
    public void refresh() {
        for (Iterator it = propertyValueModels.values().iterator(); it.hasNext();) {
            ((PropertyValueModel) it.next()).refresh();
        }
    }

    public Class getPropertyType(String propertyPath) {
        return getPropertyTypeFor(propertyPath);
    }

    public Object getUserMetadata(String propertyPath, String key) {
        return getUserMetadataFor(propertyPath, key);
    }

    /** Extra per-property facts (for example "isPercent"); none by default. */
    protected Object getUserMetadataFor(String propertyPath, String key) {
        return null;
    }

    public boolean isWriteable(String propertyPath) {
        return true;
    }

    protected abstract Class getPropertyTypeFor(String propertyPath);

    protected abstract Object getPropertyValue(Object domainObject, String propertyPath);

    protected abstract void setPropertyValue(Object domainObject, String propertyPath, Object value);

    private class PropertyValueModel extends AbstractValueModel {
        private final String path;

        private Object lastValue;

        PropertyValueModel(String path) {
            this.path = path;
            this.lastValue = read();
        }

        private Object read() {
            Object domainObject = getDomainObject();
            return domainObject == null ? null : getPropertyValue(domainObject, path);
        }

        public Object getValue() {
            return read();
        }

        public void setValue(Object value) {
            Object domainObject = getDomainObject();
            if (domainObject == null) {
                return;
            }
            setPropertyValue(domainObject, path, value);
            refresh();
        }

        void refresh() {
            Object old = lastValue;
            lastValue = read();
            fireValueChange(old, lastValue);
        }
    }
}
