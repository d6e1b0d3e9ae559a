/* Stand-in for Spring Rich Client (spring-binding validation), written from this project's callers. */
package org.springframework.binding.validation;

/** Checks a form object and reports what is wrong with it. */
public interface Validator {
    ValidationResults validate(Object object);
}
