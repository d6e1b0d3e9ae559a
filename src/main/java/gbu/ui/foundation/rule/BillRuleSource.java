/*
 * Supplies one Rules set for every bean and context. The set is filled by a subclass hook and by a
 * required rule for each field definition that does not allow null. Field rules are added only
 * when setFieldDefSource is called.
 */
package gbu.ui.foundation.rule;

import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.def.FieldDefSource;

import org.springframework.rules.Rules;
import org.springframework.rules.support.DefaultRulesSource;

public class BillRuleSource extends DefaultRulesSource {
    FieldDefSource fieldDefSource;
    protected Rules rules = new Rules();

    public BillRuleSource() {
        initRules(rules);
        // fieldDefSource is still null here, so this call adds nothing.
        initByFieldSource(fieldDefSource);
    }

    public Rules getRules(Class bean, String contextId) {
        return rules;
    }

    public void initByFieldSource(FieldDefSource fieldDefSource) {
        if (fieldDefSource == null) {
            return;
        }
        FieldDef fd;
        for (int i = 0; i < fieldDefSource.getFieldDefs().length; i++) {
            fd = fieldDefSource.getFieldDefs()[i];
            if (!fd.isAllowNull()) {
                rules.add(fd.getField(), required());
            }
        }
    }

    /**
     * Runs from the constructor, before subclass field initializers.
     */
    protected void initRules(Rules rules) {
    }

    public FieldDefSource getFieldDefSource() {
        return fieldDefSource;
    }

    public void setFieldDefSource(FieldDefSource fieldDefSource) {
        this.fieldDefSource = fieldDefSource;
        initByFieldSource(fieldDefSource);
    }
}
