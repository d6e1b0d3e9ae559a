/* Stand-in for Spring Rich Client (spring-rules), written from this project's callers. */
package org.springframework.rules.support;

import org.springframework.rules.Rules;
import org.springframework.rules.RulesSource;
import org.springframework.rules.constraint.ConstraintsAccessor;

/**
 * Base of the project's rule sources: gives them the constraint factory methods. It holds no
 * rules of its own; subclasses override {@link #getRules(Class, String)}.
 */
public class DefaultRulesSource extends ConstraintsAccessor implements RulesSource {
    public DefaultRulesSource() {
    }

    public Rules getRules(Class beanClass, String contextId) {
        return null;
    }
}
