/* Stand-in for Spring Rich Client (spring-rules), written from this project's callers. */
package org.springframework.rules;

/** Supplies the rules for a bean class in a named context (null = the default context). */
public interface RulesSource {
    Rules getRules(Class beanClass, String contextId);
}
