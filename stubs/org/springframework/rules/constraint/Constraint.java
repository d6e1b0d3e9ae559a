/* Stand-in for Spring Rich Client (spring-rules), written from this project's callers. */
package org.springframework.rules.constraint;

/** A test on one property value. */
public interface Constraint {
    boolean test(Object value);

    /** Text appended to the field label when the test fails. */
    String getFailureText();
}
