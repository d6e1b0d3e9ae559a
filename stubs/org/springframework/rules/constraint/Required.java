/* Stand-in for Spring Rich Client (spring-rules), written from this project's callers. */
package org.springframework.rules.constraint;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/** Fails for null, blank text, and empty arrays, collections and maps. */
public class Required implements Constraint {
    public boolean test(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof String) {
            return ((String) value).trim().length() > 0;
        }
        if (value instanceof Collection) {
            return !((Collection) value).isEmpty();
        }
        if (value instanceof Map) {
            return !((Map) value).isEmpty();
        }
        if (value.getClass().isArray()) {
            return Array.getLength(value) > 0;
        }
        return true;
    }

    public String getFailureText() {
        return "不能为空";
    }

    public String toString() {
        return "required";
    }
}
