/*
 * Reference record bundling names, bank details and account details as public fields with matching
 * getters and setters. The bank is held twice: in_acc_bank as a BankRefVO reference and
 * other_acc_bank as free text. Constructors fill only the key, so every other field starts null.
 */
package nc.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 管理人档案参照vo
 */
public class KeepPlanRefVO extends AbstractRefDataVO {
	/**
	 * Fixed serialization version number; changing it makes previously serialized instances of
	 * this class fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** 委托人名称 */
	public String keep_plan_name;
	/**
	 * Held as a plain String name, not as a reference object.
	 */
	public String in_plan_name;
	public String in_trustee_name;
	/** 管理人名称 */
	public String in_admin_name;
	/** 销售及服务机构名称 */
	public String in_org_name;
	/** 收款银行 */
	public BankRefVO in_acc_bank;
	/**
	 * Plain String, unlike in_acc_bank, which is a BankRefVO reference; the two are independent
	 * and nothing here keeps them consistent.
	 */
	public String other_acc_bank;
	/** 开户支行 */
	public String in_branch_bank;
	/** 省 */
	public String province; 
	/** 市 */
	public String city; 
	/** 账户名 */
	public String account_name; 
	/** 收款账号 */
	public String account_code; 
	/** 受托人代码 */
	public String in_plan_code; 
	/**
	 * Plain String with no reference object behind it, set only through the public field or
	 * setIn_assignee_name.
	 */
	public String in_assignee_name; 
	public KeepPlanRefVO() {
		
	}
	/**
	 * Writes the inherited pk field directly, while the copying constructor goes through setPk.
	 */
	public KeepPlanRefVO(String pk_keep_plan) {
		this.pk = pk_keep_plan;
	}
	/**
	 * Copies just vo's primary key; names, bank and account fields are not copied, and a null vo
	 * throws NullPointerException.
	 */
	public KeepPlanRefVO(KeepPlanRefVO vo) {
		this.setPk(vo.getPrimaryKey());
	}
	public String getKeep_plan_name() {
		return keep_plan_name;
	}
	public void setKeep_plan_name(String keep_plan_name) {
		this.keep_plan_name = keep_plan_name;
	}
	public String getIn_plan_name() {
		return in_plan_name;
	}
	public void setIn_plan_name(String in_plan_name) {
		this.in_plan_name = in_plan_name;
	}
	public String getIn_trustee_name() {
		return in_trustee_name;
	}
	public void setIn_trustee_name(String in_trustee_name) {
		this.in_trustee_name = in_trustee_name;
	}
	public String getIn_admin_name() {
		return in_admin_name;
	}
	public void setIn_admin_name(String in_admin_name) {
		this.in_admin_name = in_admin_name;
	}
	public String getIn_org_name() {
		return in_org_name;
	}
	public void setIn_org_name(String in_org_name) {
		this.in_org_name = in_org_name;
	}
	public BankRefVO getIn_acc_bank() {
		return in_acc_bank;
	}
	public void setIn_acc_bank(BankRefVO in_acc_bank) {
		this.in_acc_bank = in_acc_bank;
	}
	public String getOther_acc_bank() {
		return other_acc_bank;
	}
	public void setOther_acc_bank(String other_acc_bank) {
		this.other_acc_bank = other_acc_bank;
	}
	public String getIn_branch_bank() {
		return in_branch_bank;
	}
	public void setIn_branch_bank(String in_branch_bank) {
		this.in_branch_bank = in_branch_bank;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getAccount_name() {
		return account_name;
	}
	public void setAccount_name(String account_name) {
		this.account_name = account_name;
	}
	public String getAccount_code() {
		return account_code;
	}
	public void setAccount_code(String account_code) {
		this.account_code = account_code;
	}
	public String getIn_plan_code() {
		return in_plan_code;
	}
	public void setIn_plan_code(String in_plan_code) {
		this.in_plan_code = in_plan_code;
	}
	public String getIn_assignee_name() {
		return in_assignee_name;
	}
	public void setIn_assignee_name(String in_assignee_name) {
		this.in_assignee_name = in_assignee_name;
	}
}
