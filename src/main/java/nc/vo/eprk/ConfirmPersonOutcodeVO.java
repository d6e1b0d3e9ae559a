/*
 * Carries one row linking a person, an organization and an outside code, with account, plan,
 * customer and effective-date values, all as plain string fields. Callers may read them directly
 * or through the paired getters and setters. It extends the shared value-object base, so the
 * framework uses its primary-key hooks when it needs keyed access.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

/**
 * 确权函证中码中间表
 * 
 */
public class ConfirmPersonOutcodeVO extends AbstractValueObject {

    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;

    public String pk_confirm_person;

    public String pk_person;

    public String pk_org;

    public String out_code;

    public String account_corp_no;

    public String plan_code;
    
    /**
     * Held as a string, so no date format is checked here and callers must agree on one.
     */
    public String effect_date;
    
    public String customer_no;
    
    
    public String getCustomer_no() {
        return customer_no;
    }

    public void setCustomer_no(String customer_no) {
        this.customer_no = customer_no;
    }

    public String getEffect_date() {
        return effect_date;
    }

    public void setEffect_date(String effect_date) {
        this.effect_date = effect_date;
    }

    public String getPk_confirm_person() {
        return pk_confirm_person;
    }

    public void setPk_confirm_person(String pk_confirm_person) {
        this.pk_confirm_person = pk_confirm_person;
    }

    public String getOut_code() {
        return out_code;
    }

    public void setOut_code(String out_code) {
        this.out_code = out_code;
    }

    public String getAccount_corp_no() {
        return account_corp_no;
    }

    public void setAccount_corp_no(String account_corp_no) {
        this.account_corp_no = account_corp_no;
    }

    public String getPlan_code() {
        return plan_code;
    }

    public void setPlan_code(String plan_code) {
        this.plan_code = plan_code;
    }

    public String getPk_person() {
        return pk_person;
    }

    public void setPk_person(String pk_person) {
        this.pk_person = pk_person;
    }

    public String getPk_org() {
        return pk_org;
    }

    public void setPk_org(String pk_org) {
        this.pk_org = pk_org;
    }

    /**
     * The framework's key setter writes into pk_confirm_person, so setPrimaryKey and
     * setPk_confirm_person change the same field.
     */
    @Override
    public void setPrimaryKey(String pk_contr_list) {
        this.pk_confirm_person = pk_contr_list;
    }

    @Override
    public String getPrimaryKey() {
        return null;
    }
    
}
