/*
 * Reference record for a person, holding identity, plan, employment and status data as public
 * fields with getters and setters. Dates and the birthday are kept as unparsed Strings, and status
 * codes as boxed Shorts that may be null. Constructors fill only the key, and the plan is a plain
 * String key here, not a PlanRefVO.
 */
package nc.vo.eprk.refvo;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 工友信息
 * @description 工友信息
 */
public class PersonRefVO extends AbstractRefDataVO {
	/**
	 * Corporation key as a plain String, with corpname stored alongside it; nothing here ties the
	 * two together.
	 */
	public String pk_corporation;
	public String identity_no;
	/**
	 * 所属委托计划
	 */
	public String pk_plan; 
	/**
	 * 在职状态
	 */
	public Short person_status;
	/**
	 * Held as raw text, like employed_date and birthday; no date format is checked or parsed here.
	 */
	public String effect_date;
	public String employed_date;
	public String corpname;
	/**
	 * 是否加入计划
	 */
	public Short join_status;
	/**
	 * 性别
	 */
	public Short gender;
	/**
	 * Plan code text kept apart from pk_plan; nothing here keeps the two consistent.
	 */
	public String plan_code;
    /**
     * 证件类型
     */
    public Identity_typeRefVO pk_identity_type;
    /**
     * Organisation as an OrgRefVO reference, while org_name keeps a separate name string that is
     * not derived from it.
     */
    public OrgRefVO pk_org;
	public String org_name ;
	/**
	 * String status, unlike contr_status, which is a boxed Short.
	 */
	public String account_status;
	public Short contr_status;
	public String birthday;
	public String out_code;
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public PersonRefVO() {}
	/**
	 * Sets only the key through setPk; every other field stays null.
	 */
	public PersonRefVO(String pk) {
		this.setPk(pk);
	}
	/**
	 * Copies just vo's primary key; no personal, plan or status data is carried over, and a null
	 * vo throws NullPointerException.
	 */
	public PersonRefVO(PersonRefVO vo) {
		this.setPk(vo.getPrimaryKey());
	}
	public String getEffect_date() {
		return effect_date;
	}
	public void setEffect_date(String effect_date) {
		this.effect_date = effect_date;
	}
	public String getIdentity_no() {
		return identity_no;
	}
	public String getCorpname() {
		return corpname;
	}
	public void setCorpname(String corpname) {
		this.corpname = corpname;
	}
	public void setIdentity_no(String identity_no) {
		this.identity_no = identity_no;
	}
	public void setPk_corporation(String pk_corporation) {
		this.pk_corporation = pk_corporation;
	}
	public String getPk_corporation() {
		return pk_corporation;
	}
	public String getPk_plan() {
		return pk_plan;
	}
	public void setPk_plan(String pk_plan) {
		this.pk_plan = pk_plan;
	}
	public Short getPerson_status() {
		return person_status;
	}
	public void setPerson_status(Short person_status) {
		this.person_status = person_status;
	}
	public String getEmployed_date() {
		return employed_date;
	}

	public void setEmployed_date(String employed_date) {
		this.employed_date = employed_date;
	}
	public Short getJoin_status() {
		return join_status;
	}
	public void setJoin_status(Short join_status) {
		this.join_status = join_status;
	}
	public Short getGender() {
		return gender;
	}
	public void setGender(Short gender) {
		this.gender = gender;
	}
	public String getPlan_code() {
		return plan_code;
	}
	public void setPlan_code(String plan_code) {
		this.plan_code = plan_code;
	}
	public Identity_typeRefVO getPk_identity_type() {
		return pk_identity_type;
	}
	public void setPk_identity_type(Identity_typeRefVO pk_identity_type) {
		this.pk_identity_type = pk_identity_type;
	}
	public OrgRefVO getPk_org() {
		return pk_org;
	}
	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}
	public String getOrg_name() {
		return org_name;
	}
	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}
	public String getAccount_status() {
		return account_status;
	}
	public void setAccount_status(String account_status) {
		this.account_status = account_status;
	}
	public Short getContr_status() {
		return contr_status;
	}
	public void setContr_status(Short contr_status) {
		this.contr_status = contr_status;
	}
	public String getOut_code() {
		return out_code;
	}
	public void setOut_code(String out_code) {
		this.out_code = out_code;
	}
}
