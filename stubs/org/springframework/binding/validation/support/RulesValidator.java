/* Stand-in for Spring Rich Client (spring-binding validation), written from this project's callers. */
package org.springframework.binding.validation.support;

import java.util.Iterator;
import java.util.List;

import org.springframework.binding.form.FieldFace;
import org.springframework.binding.form.FormModel;
import org.springframework.binding.validation.ValidationMessage;
import org.springframework.binding.validation.ValidationResults;
import org.springframework.binding.validation.Validator;
import org.springframework.rules.Rules;
import org.springframework.rules.RulesSource;
import org.springframework.rules.constraint.Constraint;

/**
 * Checks the rules that a rules source gives for the form object's class and the current rules
 * context. Values are read through the form model, so uncommitted edits are what gets checked;
 * messages name the field by its label from the form model's field faces.
 */
public class RulesValidator implements Validator {
    private final FormModel formModel;

    private final RulesSource rulesSource;

    private String rulesContextId;

    private ValidationResults results = new ValidationResults();

    public RulesValidator(FormModel formModel, RulesSource rulesSource) {
        this.formModel = formModel;
        this.rulesSource = rulesSource;
    }

    public void setRulesContextId(String rulesContextId) {
        this.rulesContextId = rulesContextId;
    }

    public String getRulesContextId() {
        return rulesContextId;
    }

    /** Forgets the messages of the last run. */
    public void clearMessages() {
        results = new ValidationResults();
    }

    public ValidationResults getResults() {
        return results;
    }

    public ValidationResults validate(Object object) {
        ValidationResults newResults = new ValidationResults();
        Class beanClass = object == null ? null : object.getClass();
        Rules rules = rulesSource.getRules(beanClass, rulesContextId);
        if (rules != null) {
            for (Iterator it = rules.getPropertyNames().iterator(); it.hasNext();) {
                String property = (String) it.next();
                Object value = formModel.getValueModel(property).getValue();
                List constraints = rules.getConstraints(property);
                for (int i = 0; i < constraints.size(); i++) {
                    Constraint constraint = (Constraint) constraints.get(i);
                    if (!constraint.test(value)) {
                        newResults.addMessage(new ValidationMessage(property,
                                labelOf(property) + constraint.getFailureText()));
                    }
                }
            }
        }
        results = newResults;
        return newResults;
    }

    private String labelOf(String property) {
        FieldFace face = formModel.getFieldFace(property);
        return face == null || face.getDisplayName() == null ? property : face.getDisplayName();
    }
}
