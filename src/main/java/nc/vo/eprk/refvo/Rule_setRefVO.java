/*
 * Reference record for a validation rule: its expression and field names as text, type and level
 * codes, a display flag and an owning organisation. Nothing here parses or checks the expression;
 * it only stores it.
 */
package nc.vo.eprk.refvo;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 校验规则设置信息
 */
public class Rule_setRefVO extends AbstractRefDataVO {
    /**
     * 规则表达式
     */
    public String rule_expression;
    /**
     * 规则字段名称
     */
    public String rule_key_values;
    /**
     * Boxed Boolean, so it may be null as well as true or false; check for null before unboxing.
     */
    public Boolean if_show;
    /**
     * 规则类型
     */
    public Short rule_type;
    /**
     * Boxed Short like rule_type; it stays null until a level is set.
     */
    public Short rule_level;
    public OrgRefVO pk_org;

    public String getRule_expression() {
        return rule_expression;
    }

    public void setRule_expression(String rule_expression) {
        this.rule_expression = rule_expression;
    }

    public String getRule_key_values() {
        return rule_key_values;
    }

    public void setRule_key_values(String rule_key_values) {
        this.rule_key_values = rule_key_values;
    }

    public Short getRule_type() {
        return rule_type;
    }

    public void setRule_type(Short rule_type) {
        this.rule_type = rule_type;
    }



    public OrgRefVO getPk_org() {
        return pk_org;
    }

    public void setPk_org(OrgRefVO pk_org) {
        this.pk_org = pk_org;
    }

    public Short getRule_level() {
        return rule_level;
    }

    public void setRule_level(Short rule_level) {
        this.rule_level = rule_level;
    }

    public Boolean getIf_show() {
        return if_show;
    }

    public void setIf_show(Boolean if_show) {
        this.if_show = if_show;
    }
}
