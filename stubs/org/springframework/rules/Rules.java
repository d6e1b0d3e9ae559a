/* Stand-in for Spring Rich Client (spring-rules), written from this project's callers. */
package org.springframework.rules;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.rules.constraint.Constraint;

/** The constraints that apply to the properties of a bean, per property in the order added. */
public class Rules {
    private final Map constraintsByProperty = new LinkedHashMap();

    public Rules() {
    }

    public void add(String propertyName, Constraint constraint) {
        List list = (List) constraintsByProperty.get(propertyName);
        if (list == null) {
            list = new ArrayList();
            constraintsByProperty.put(propertyName, list);
        }
        list.add(constraint);
    }

    public Set getPropertyNames() {
        return Collections.unmodifiableSet(constraintsByProperty.keySet());
    }

    public List getConstraints(String propertyName) {
        List list = (List) constraintsByProperty.get(propertyName);
        return list == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(list);
    }
}
