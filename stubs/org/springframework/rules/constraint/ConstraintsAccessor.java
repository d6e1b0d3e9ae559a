/* Stand-in for Spring Rich Client (spring-rules), written from this project's callers. */
package org.springframework.rules.constraint;

/** Factory methods for constraints, for rule sources to inherit. */
public class ConstraintsAccessor {
    private static final Constraint REQUIRED = new Required();

    public Constraint required() {
        return REQUIRED;
    }
}
