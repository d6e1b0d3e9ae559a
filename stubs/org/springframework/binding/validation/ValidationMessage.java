/* Stand-in for Spring Rich Client (spring-binding validation), written from this project's callers. */
package org.springframework.binding.validation;

import org.springframework.util.ObjectUtils;

/** One validation error: the property it concerns and the text to show. */
public class ValidationMessage {
    private final String property;

    private final String message;

    public ValidationMessage(String property, String message) {
        this.property = property;
        this.message = message;
    }

    public String getProperty() {
        return property;
    }

    public String getMessage() {
        return message;
    }

    public boolean equals(Object o) {
        if (!(o instanceof ValidationMessage)) {
            return false;
        }
        ValidationMessage other = (ValidationMessage) o;
        return ObjectUtils.nullSafeEquals(property, other.property) && ObjectUtils.nullSafeEquals(message, other.message);
    }

    public int hashCode() {
        return ObjectUtils.nullSafeHashCode(property) * 31 + ObjectUtils.nullSafeHashCode(message);
    }

    public String toString() {
        return property + ": " + message;
    }
}
