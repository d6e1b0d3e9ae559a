/*
 * Holds one record of the identity-document type dictionary as a plain value object. It carries a
 * string key, code and name, three nullable length bounds with a fixed-length flag, and two status
 * codes. It also carries operator, checker and grantor references, each paired with date and time
 * strings, plus an organisation reference. Every field is public and each accessor only reads or
 * writes its own field, so setters and direct assignment reach the same state. No method validates
 * or derives anything.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.UserRefVO;

//证件类型字典表
public class Identity_typeVO extends AbstractValueObject
{


    /**
     * Returns pk_identity_type, the same field getPk_identity_type reads, so a key written through
     * setPrimaryKey or setPk_identity_type is read back by both getters.
     */
    public String getPrimaryKey()
    {
        return this.pk_identity_type;
    }


    public void setPrimaryKey(String key)
    {
        this.pk_identity_type = key;
    }


    public String pk_identity_type;		//主键
    public String identity_code;			//证件类型编码
    public String identity_name;			//证件类型名称
    /**
     * The three length bounds are independent nullable Integers. Nothing in this class checks that
     * they agree with each other or with if_fixedlength, so any rule combining them lives in the
     * code that reads them. Unboxing a null bound to int throws NullPointerException.
     */
    public Integer identity_length1;			//证件号长度大于
    public Integer identity_length2;		    //证件号长度小于
    public Integer identity_length3;		    //证件号长度小于等于

    /**
     * Both status codes are nullable Short values with no range check here, so a new record holds
     * null until a setter or direct assignment fills them.
     */
    public Short datastatus;				    //数据状态标志
    public Short billstatus;				    //单据状态

    public UserRefVO pk_operator;			    //经办人
    /**
     * Each date and time is kept as a raw String that is never parsed or format-checked here, so
     * comparing these fields compares strings unless the caller converts them.
     */
    public String operate_date;			    //操作日期
    public String operate_time;		    	//操作时间
    public UserRefVO pk_checker;			    //复核人
    public String check_date;			        //复核日期
    public String check_time;			        //复核时间
    public UserRefVO pk_grantor;			        //签发人
    public String grant_date;			        //签发日期
    public String grant_time;			        //签发时间
    public String memo;			            //备注
    /**
     * This is a Boolean rather than a boolean, so the flag has three states; a record never given
     * a value reports null, not false.
     */
    public Boolean if_fixedlength;			    //是否固定长度
    public OrgRefVO pk_org;			            //机构


    public OrgRefVO getPk_org() {
        return pk_org;
    }

    public void setPk_org(OrgRefVO pk_org) {
        this.pk_org = pk_org;
    }

    public Boolean getIf_fixedlength() {
        return if_fixedlength;
    }

    public void setIf_fixedlength(Boolean if_fixedlength) {
        this.if_fixedlength = if_fixedlength;
    }

    /**
     * Leaves every field null with no defaults, so a record built here has no key until
     * setPrimaryKey or setPk_identity_type is called.
     */
    public  Identity_typeVO (){

    }

    public String getPk_identity_type() {
        return pk_identity_type;
    }

    public void setPk_identity_type(String pk_identity_type) {
        this.pk_identity_type = pk_identity_type;
    }

    public String getIdentity_code() {
        return identity_code;
    }

    public void setIdentity_code(String identity_code) {
        this.identity_code = identity_code;
    }

    public String getIdentity_name() {
        return identity_name;
    }

    public void setIdentity_name(String identity_name) {
        this.identity_name = identity_name;
    }

    public Integer getIdentity_length1() {
        return identity_length1;
    }

    public void setIdentity_length1(Integer identity_length1) {
        this.identity_length1 = identity_length1;
    }

    public Integer getIdentity_length2() {
        return identity_length2;
    }

    public void setIdentity_length2(Integer identity_length2) {
        this.identity_length2 = identity_length2;
    }

    public Integer getIdentity_length3() {
        return identity_length3;
    }

    public void setIdentity_length3(Integer identity_length3) {
        this.identity_length3 = identity_length3;
    }

    public Short getDatastatus() {
        return datastatus;
    }

    public void setDatastatus(Short datastatus) {
        this.datastatus = datastatus;
    }

    public Short getBillstatus() {
        return billstatus;
    }

    public void setBillstatus(Short billstatus) {
        this.billstatus = billstatus;
    }

    public UserRefVO getPk_operator() {
        return pk_operator;
    }

    public void setPk_operator(UserRefVO pk_operator) {
        this.pk_operator = pk_operator;
    }

    public String getOperate_date() {
        return operate_date;
    }

    public void setOperate_date(String operate_date) {
        this.operate_date = operate_date;
    }

    public String getOperate_time() {
        return operate_time;
    }

    public void setOperate_time(String operate_time) {
        this.operate_time = operate_time;
    }

    public UserRefVO getPk_checker() {
        return pk_checker;
    }

    public void setPk_checker(UserRefVO pk_checker) {
        this.pk_checker = pk_checker;
    }

    public String getCheck_date() {
        return check_date;
    }

    public void setCheck_date(String check_date) {
        this.check_date = check_date;
    }

    public String getCheck_time() {
        return check_time;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public UserRefVO getPk_grantor() {
        return pk_grantor;
    }

    public void setPk_grantor(UserRefVO pk_grantor) {
        this.pk_grantor = pk_grantor;
    }

    public String getGrant_date() {
        return grant_date;
    }

    public void setGrant_date(String grant_date) {
        this.grant_date = grant_date;
    }

    public String getGrant_time() {
        return grant_time;
    }

    public void setGrant_time(String grant_time) {
        this.grant_time = grant_time;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
