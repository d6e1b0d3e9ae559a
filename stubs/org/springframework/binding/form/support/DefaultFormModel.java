/* Stand-in for Spring Rich Client (spring-binding forms), written from this project's callers. */
package org.springframework.binding.form.support;

import org.springframework.binding.support.AbstractPropertyAccessStrategy;
import org.springframework.binding.validation.ValidationResults;
import org.springframework.binding.validation.Validator;
import org.springframework.util.ObjectUtils;

/**
 * A form model with a validator. Validation runs whenever a value changes, the form object is
 * replaced or {@link #validate()} is called; the form is committable when there are no errors.
 * Publishes "validationResults" changes.
 */
public class DefaultFormModel extends AbstractFormModel {
    public static final String VALIDATION_RESULTS_PROPERTY = "validationResults";

    private Validator validator;

    private ValidationResults validationResults = new ValidationResults();

    public DefaultFormModel() {
        super();
    }

    /** A buffered model over the bean properties of formObject (or of the bean a ValueModel holds). */
    public DefaultFormModel(Object formObject) {
        super(formObject);
    }

    public DefaultFormModel(AbstractPropertyAccessStrategy propertyAccessStrategy) {
        this(propertyAccessStrategy, true);
    }

    public DefaultFormModel(AbstractPropertyAccessStrategy propertyAccessStrategy, boolean buffered) {
        super(propertyAccessStrategy, buffered);
    }

    public Validator getValidator() {
        return validator;
    }

    public void setValidator(Validator validator) {
        this.validator = validator;
        validate();
    }

    public ValidationResults getValidationResults() {
        return validationResults;
    }

    /** Runs the validator over the current (uncommitted) values. */
    public void validate() {
        ValidationResults old = validationResults;
        validationResults = validator == null ? new ValidationResults() : validator.validate(getFormObject());
        if (!ObjectUtils.nullSafeEquals(old.getMessages(), validationResults.getMessages())) {
            firePropertyChange(VALIDATION_RESULTS_PROPERTY, old, validationResults);
        }
    }

    public boolean isCommittable() {
        validate();
        return !validationResults.hasErrors();
    }

    protected void valueChanged(String propertyPath) {
        if (validator != null) {
            validate();
        }
    }

    protected void formObjectChanged() {
        validate();
    }
}
