/* Stand-in for Spring Rich Client (spring-binding property access), written from this project's callers. */
package org.springframework.binding.support;

import java.util.Map;

import org.springframework.binding.value.ValueModel;
import org.springframework.binding.value.support.ValueHolder;

/** Property access on a Map: each property path is a key of the map. */
public class MapPropertyAccessStrategy extends AbstractPropertyAccessStrategy {

    public MapPropertyAccessStrategy(Map map) {
        this(new ValueHolder(map));
    }

    public MapPropertyAccessStrategy(ValueModel mapHolder) {
        super(mapHolder);
    }

    protected Object getPropertyValue(Object domainObject, String propertyPath) {
        return ((Map) domainObject).get(propertyPath);
    }

    protected void setPropertyValue(Object domainObject, String propertyPath, Object value) {
        ((Map) domainObject).put(propertyPath, value);
    }

    /** The class of the value currently in the map, or Object when there is none. */
    protected Class getPropertyTypeFor(String propertyPath) {
        Object map = getDomainObject();
        Object value = map == null ? null : ((Map) map).get(propertyPath);
        return value == null ? Object.class : value.getClass();
    }
}
