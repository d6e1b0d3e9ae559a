/*
 * Carries one row of the organisation import temporary table as a flat value object. The row holds
 * customer code, name and number, registration and legal details, contact details, and industry
 * strings. It also holds spare slots of four kinds: six Custom_refdataRefVO references, six
 * strings, ten BigDecimal numbers and four date strings. No method computes, converts or validates
 * anything; each accessor only copies one field in or out. Because the fields are public, code may
 * also bypass the accessors. The key used by getPrimaryKey and setPrimaryKey is pk_org, the
 * customer code field itself.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.Custom_refdataRefVO;

//机构导入临时表
public class ImportOrgTempVO extends AbstractValueObject
{

    /**
     * getPrimaryKey and getPk_org read the same field, as do setPrimaryKey and setPk_org. Changing
     * the customer code through either setter therefore changes the key, and two rows with the
     * same code carry the same key.
     */
    public String getPrimaryKey() {
        return pk_org;
    }

    /**
     * The final modifier only stops key from being reassigned inside the method; a null argument
     * is accepted and clears the key.
     */
    public void setPrimaryKey(final String key) {
        pk_org = key;
    }


    public String pk_org;                        //客户代码

    public String getPk_org() {
        return pk_org;
    }

    public void setPk_org(String pkOrg) {
        this.pk_org = pkOrg;
    }

    public String org_name;                //客户名称

    public String getOrg_name() {
        return org_name;
    }
    /**
     * These accessors sit before the account_corp_no declaration further down. Java resolves a
     * field used in a method body regardless of where in the class it is declared.
     */
    public String getAccount_corp_no() {
        return account_corp_no;
    }

    public void setAccount_corp_no(String account_corp_no) {
        this.account_corp_no = account_corp_no;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String org_code;                        //客户编号

    public String getOrg_code() {
        return org_code;
    }

    public void setOrg_code(String org_code) {
        this.org_code = org_code;
    }

    /**
     * parent_pk and manager_corp are separate plain strings; nothing here links one to the other
     * or resolves either to another row.
     */
    public String parent_pk;              //上级分支机构

    public String getParent_pk() {
        return parent_pk;
    }

    public void setParent_pk(String parent_pk) {
        this.parent_pk = parent_pk;
    }

    public String corp_reg_code;            //法人登记代码

    public String getCorp_reg_code() {
        return corp_reg_code;
    }

    public void setCorp_reg_code(String corp_reg_code) {
        this.corp_reg_code = corp_reg_code;
    }

    public String legal_person;            //法定代表人姓名

    public String getLegal_person() {
        return legal_person;
    }

    public void setLegal_person(String legal_person) {
        this.legal_person = legal_person;
    }

    public String corp_org_code;                //工商注册号

    public String getCorp_org_code() {
        return corp_org_code;
    }

    public void setCorp_org_code(String corp_org_code) {
        this.corp_org_code = corp_org_code;
    }

    /**
     * pk_industry and industry_category are both free strings with no cross-check, so a row can
     * carry a value in either, both or neither.
     */
    public String pk_industry;                //客户行业

    public String getPk_industry() {
        return pk_industry;
    }

    public void setPk_industry(String pk_industry) {
        this.pk_industry = pk_industry;
    }

    public String corp_property;                //机构性质

    public String getCorp_property() {
        return corp_property;
    }

    public void setCorp_property(String corp_property) {
        this.corp_property = corp_property;
    }

    public String manager_corp;                //上级机构

    public String getManager_corp() {
        return manager_corp;
    }

    public void setManager_corp(String manager_corp) {
        this.manager_corp = manager_corp;
    }

    public String linkman;                        //联系人

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    /**
     * Contact fields such as mobile, phone, address, postcode, email and fax are held exactly as
     * given. This class does no trimming, length check or format check.
     */
    public String mobile;                        //手机号码

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String phone;                        //电话号码

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String address;                        //联系地址

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String postcode;                    //邮政编码

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String email;                        //电子邮箱

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String fax;                            //传真号码

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String industry_category;            //行业类别

    public String getIndustry_category() {
        return industry_category;
    }

    public void setIndustry_category(String industry_category) {
        this.industry_category = industry_category;
    }


    /**
     * Declared here, but read and written by getAccount_corp_no and setAccount_corp_no placed next
     * to the org_name accessors above.
     */
    public String account_corp_no; //统一社会信用代码


    /**
     * Each pk_define setter stores the object passed in, not a copy. Later changes made through
     * the same reference are therefore visible from this row.
     */
    public Custom_refdataRefVO pk_define1; //自定义项1

    public Custom_refdataRefVO getPk_define1() {
        return pk_define1;
    }

    public void setPk_define1(Custom_refdataRefVO pkDefine1) {
        this.pk_define1 = pkDefine1;
    }

    public Custom_refdataRefVO pk_define2; //自定义项2

    public Custom_refdataRefVO getPk_define2() {
        return pk_define2;
    }

    public void setPk_define2(Custom_refdataRefVO pkDefine2) {
        this.pk_define2 = pkDefine2;
    }

    public Custom_refdataRefVO pk_define3; //自定义项3

    public Custom_refdataRefVO getPk_define3() {
        return pk_define3;
    }

    public void setPk_define3(Custom_refdataRefVO pkDefine3) {
        this.pk_define3 = pkDefine3;
    }

    /**
     * The spare string, number and date slots have no fixed meaning in this class; the code that
     * fills and reads them decides what each slot holds. Reusing or renumbering a slot affects
     * that code, not this one.
     */
    public String char_define1;     //备用1

    public String getChar_define1() {
        return char_define1;
    }

    public void setChar_define1(String charDefine1) {
        this.char_define1 = charDefine1;
    }

    public String char_define2;     //备用2

    public String getChar_define2() {
        return char_define2;
    }

    public void setChar_define2(String charDefine2) {
        this.char_define2 = charDefine2;
    }

    public String char_define3;     //备用3

    public String getChar_define3() {
        return char_define3;
    }

    public void setChar_define3(String charDefine3) {
        this.char_define3 = charDefine3;
    }

    /**
     * Numeric slots use BigDecimal, so values keep the scale they were supplied with. An unset
     * slot is null rather than zero, and arithmetic on it without a null check throws
     * NullPointerException.
     */
    public BigDecimal num_define1;   //数字段1

    public BigDecimal getNum_define1() {
        return num_define1;
    }

    public void setNum_define1(BigDecimal numDefine1) {
        this.num_define1 = numDefine1;
    }

    public BigDecimal num_define2;   //数字段2

    public BigDecimal getNum_define2() {
        return num_define2;
    }

    public void setNum_define2(BigDecimal numDefine2) {
        this.num_define2 = numDefine2;
    }

    public BigDecimal num_define3;   //数字段3

    public BigDecimal getNum_define3() {
        return num_define3;
    }

    public void setNum_define3(BigDecimal numDefine3) {
        this.num_define3 = numDefine3;
    }

    /**
     * Date slots are plain Strings with no parsing, so a value that is not a valid date is kept
     * exactly as imported.
     */
    public String date_define1;    //日期1

    public String getDate_define1() {
        return date_define1;
    }

    public void setDate_define1(String dateDefine1) {
        this.date_define1 = dateDefine1;
    }

    public String date_define2;    //日期2

    public String getDate_define2() {
        return date_define2;
    }

    public void setDate_define2(String dateDefine2) {
        this.date_define2 = dateDefine2;
    }


    public Custom_refdataRefVO pk_define4; //自定义项4

    public Custom_refdataRefVO getPk_define4() {
        return pk_define4;
    }

    public void setPk_define4(Custom_refdataRefVO pkDefine4) {
        this.pk_define4 = pkDefine4;
    }

    public Custom_refdataRefVO pk_define5; //自定义项5

    public Custom_refdataRefVO getPk_define5() {
        return pk_define5;
    }

    public void setPk_define5(Custom_refdataRefVO pkDefine5) {
        this.pk_define5 = pkDefine5;
    }

    public Custom_refdataRefVO pk_define6; //自定义项6

    public Custom_refdataRefVO getPk_define6() {
        return pk_define6;
    }

    public void setPk_define6(Custom_refdataRefVO pkDefine6) {
        this.pk_define6 = pkDefine6;
    }

    public String char_define4; //备用4

    public String getChar_define4() {
        return char_define4;
    }

    public void setChar_define4(String charDefine4) {
        this.char_define4 = charDefine4;
    }

    public String char_define5;     //备用5

    public String getChar_define5() {
        return char_define5;
    }

    public void setChar_define5(String charDefine5) {
        this.char_define5 = charDefine5;
    }

    public String char_define6;     //备用6

    public String getChar_define6() {
        return char_define6;
    }

    public void setChar_define6(String charDefine6) {
        this.char_define6 = charDefine6;
    }

    public BigDecimal num_define4;   //数字段4

    public BigDecimal getNum_define4() {
        return num_define4;
    }

    public void setNum_define4(BigDecimal numDefine4) {
        this.num_define4 = numDefine4;
    }

    public BigDecimal num_define5;   //数字段5

    public BigDecimal getNum_define5() {
        return num_define5;
    }

    public void setNum_define5(BigDecimal numDefine5) {
        this.num_define5 = numDefine5;
    }

    public BigDecimal num_define6;   //数字段6

    public BigDecimal getNum_define6() {
        return num_define6;
    }

    public void setNum_define6(BigDecimal numDefine6) {
        this.num_define6 = numDefine6;
    }

    public String date_define3;    //日期3

    public String getDate_define3() {
        return date_define3;
    }

    public void setDate_define3(String dateDefine3) {
        this.date_define3 = dateDefine3;
    }

    public String date_define4;    //日期4

    public String getDate_define4() {
        return date_define4;
    }

    public void setDate_define4(String dateDefine4) {
        this.date_define4 = dateDefine4;
    }

    /**
     * The accessors for num_define7 to num_define10 come before those fields, which are declared
     * at the end of the class; the declaration order has no effect on behaviour.
     */
    public BigDecimal getNum_define7()
    {
        return num_define7;
    }

    public void setNum_define7(BigDecimal num_define7)
    {
        this.num_define7 = num_define7;
    }

    public BigDecimal getNum_define8()
    {
        return num_define8;
    }

    public void setNum_define8(BigDecimal num_define8)
    {
        this.num_define8 = num_define8;
    }

    public BigDecimal getNum_define9()
    {
        return num_define9;
    }

    public void setNum_define9(BigDecimal num_define9)
    {
        this.num_define9 = num_define9;
    }

    public BigDecimal getNum_define10()
    {
        return num_define10;
    }

    public void setNum_define10(BigDecimal num_define10)
    {
        this.num_define10 = num_define10;
    }

    /**
     * Only the numeric block reaches ten slots; the reference and string blocks stop at six and
     * the date block stops at four.
     */
    public BigDecimal num_define7;            //数字段7
    public BigDecimal num_define8;            //数字段8
    public BigDecimal num_define9;            //数字段9
    public BigDecimal num_define10;            //数字段10
}
