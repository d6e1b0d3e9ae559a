/* Stand-in for Spring Rich Client (spring-binding property access), written from this project's callers. */
package org.springframework.binding.support;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.SimpleTypeConverter;
import org.springframework.binding.value.ValueModel;
import org.springframework.binding.value.support.ValueHolder;

/**
 * Property access on a JavaBean. Paths may be nested ("pk_dept.name"); a null object on the way
 * reads as null and swallows writes. Properties without accessors fall back to public fields.
 * Written values are converted to the property type (e.g. "12" to Integer).
 */
public class BeanPropertyAccessStrategy extends AbstractPropertyAccessStrategy {

    public BeanPropertyAccessStrategy(Object bean) {
        this(new ValueHolder(bean));
    }

    public BeanPropertyAccessStrategy(ValueModel beanHolder) {
        super(beanHolder);
    }

    protected Object getPropertyValue(Object domainObject, String propertyPath) {
        String[] parts = propertyPath.split("\\.");
        Object current = domainObject;
        for (int i = 0; i < parts.length && current != null; i++) {
            current = readSimple(current, parts[i]);
        }
        return current;
    }

    protected void setPropertyValue(Object domainObject, String propertyPath, Object value) {
        String[] parts = propertyPath.split("\\.");
        Object parent = domainObject;
        for (int i = 0; i < parts.length - 1 && parent != null; i++) {
            parent = readSimple(parent, parts[i]);
        }
        // A null object part way along the path makes this stub drop the write silently, where a
        // Spring BeanWrapper given the whole nested path throws NullValueInNestedPathException.
        if (parent == null) {
            return;
        }
        String name = parts[parts.length - 1];
        BeanWrapperImpl wrapper = new BeanWrapperImpl(parent);
        if (wrapper.isWritableProperty(name)) {
            wrapper.setPropertyValue(name, value);
            return;
        }
        // With no setter, this stub writes a public non-final field of that name, converted to the
        // field's type; a BeanWrapper alone works only through accessor methods and throws
        // NotWritablePropertyException.
        Field field = publicField(parent.getClass(), name);
        if (field == null || Modifier.isFinal(field.getModifiers())) {
            throw new IllegalArgumentException("Property '" + propertyPath + "' of "
                    + domainObject.getClass().getName() + " is not writeable");
        }
        try {
            field.set(parent, new SimpleTypeConverter().convertIfNecessary(value, field.getType()));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object readSimple(Object bean, String name) {
        BeanWrapperImpl wrapper = new BeanWrapperImpl(bean);
        if (wrapper.isReadableProperty(name)) {
            return wrapper.getPropertyValue(name);
        }
        // Reading likewise falls back to a public field in this stub, where a BeanWrapper alone
        // throws NotReadablePropertyException.
        Field field = publicField(bean.getClass(), name);
        if (field == null) {
            throw new IllegalArgumentException("No property '" + name + "' on " + bean.getClass().getName());
        }
        try {
            return field.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field publicField(Class type, String name) {
        try {
            return type.getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /** The declared type at the end of the path, worked out from the current object's class. */
    protected Class getPropertyTypeFor(String propertyPath) {
        Object bean = getDomainObject();
        if (bean == null) {
            return Object.class;
        }
        Class type = bean.getClass();
        String[] parts = propertyPath.split("\\.");
        for (int i = 0; i < parts.length && type != null; i++) {
            type = simpleType(type, parts[i]);
        }
        return type == null ? Object.class : type;
    }

    private static Class simpleType(Class type, String name) {
        PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(type, name);
        if (pd != null && pd.getPropertyType() != null) {
            return pd.getPropertyType();
        }
        Field field = publicField(type, name);
        return field == null ? null : field.getType();
    }

    public boolean isWriteable(String propertyPath) {
        Object bean = getDomainObject();
        if (bean == null) {
            return true;
        }
        Class type = bean.getClass();
        String[] parts = propertyPath.split("\\.");
        for (int i = 0; i < parts.length - 1 && type != null; i++) {
            type = simpleType(type, parts[i]);
        }
        if (type == null) {
            return false;
        }
        String name = parts[parts.length - 1];
        PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(type, name);
        if (pd != null && pd.getWriteMethod() != null) {
            return true;
        }
        Field field = publicField(type, name);
        return field != null && !Modifier.isFinal(field.getModifiers());
    }
}
