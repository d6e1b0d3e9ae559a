/*
 * Labeled enum base whose code is a string kept here, while the label is passed to the Spring
 * superclass.
 */
package gbu.vo.foundation.base;

import org.springframework.core.enums.AbstractGenericLabeledEnum;

public abstract class StringEnumType extends AbstractGenericLabeledEnum {

    private String code;

    protected StringEnumType(String code, String label) {
        super(label);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
