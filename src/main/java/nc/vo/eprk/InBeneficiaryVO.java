/*
 * Holds one beneficiary entry linked to a person. The entry has a string key, the owning
 * Person_inVO, a name, a gender code, an identity type reference and number, birthday and relation
 * strings, an ordering number and a share. Accessors only copy fields. getPrimaryKey and
 * setPrimaryKey share pk_beneficiary with getPk_beneficiary and setPk_beneficiary.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.Identity_typeRefVO;

/**
 * 受益人vo
 *
 */
public class InBeneficiaryVO extends AbstractValueObject
{

    public String getPrimaryKey()
    {
        return this.pk_beneficiary;
    }


    public void setPrimaryKey(String key)
    {
        this.pk_beneficiary = key;
    }
    public String pk_beneficiary;            //主键
    public Person_inVO pk_person_in;        //个人基本信息
    public String name;                    //客户名称
    public Short gender;                //性别
    /**
     * identity_no is not compared here with the length bounds of the referenced identity type; any
     * such check belongs to the code using these objects.
     */
    public Identity_typeRefVO pk_identity_type;                //证件类型
    public String identity_no;            //证件号码
    public String birthday;                //出生日期
    public String relation;                //与其关系
    /**
     * sequence and percent are kept per entry only. Nothing here orders entries by sequence or
     * requires one person's beneficiary shares to add up to any total.
     */
    public Integer sequence;                //顺序
    public BigDecimal percent;                //受益占比



    public String getPk_beneficiary() {
        return pk_beneficiary;
    }

    /**
     * The parameter name differs from the field, but the value goes into pk_beneficiary, the same
     * field the primary key methods use.
     */
    public void setPk_beneficiary(String pk_person_beneficiary) {
        this.pk_beneficiary = pk_person_beneficiary;
    }

    public Person_inVO getPk_person_in() {
        return pk_person_in;
    }

    public void setPk_person_in(Person_inVO pk_person) {
        this.pk_person_in = pk_person;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Short getGender() {
        return gender;
    }

    public void setGender(Short gender) {
        this.gender = gender;
    }

    public Identity_typeRefVO getPk_identity_type() {
        return pk_identity_type;
    }

    public void setPk_identity_type(Identity_typeRefVO pk_identity_type) {
        this.pk_identity_type = pk_identity_type;
    }

    public String getIdentity_no() {
        return identity_no;
    }

    public void setIdentity_no(String identity_no) {
        this.identity_no = identity_no;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public BigDecimal getPercent() {
        return percent;
    }

    public void setPercent(BigDecimal percent) {
        this.percent = percent;
    }




}
