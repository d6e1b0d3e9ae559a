/*
 * Holds one person's account balance snapshot as a value object: person and organisation links, a
 * balance date string, a staff code, an account type, four separate BigDecimal amounts and a memo.
 * Unlike the other records in this package, its fields are private, so all access goes through the
 * accessors, which store and return values without checks.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

public class Person_balanceVO extends AbstractValueObject {

	/**
	 * getPk_balance, setPk_balance, getPrimaryKey and setPrimaryKey all share this field.
	 */
	private String pk_balance;// pk_balance:余额主键
	private PersonRefVO pk_person;// pk_person:人员
	private OrgRefVO pk_org;// pk_org:管理机构
	private String balance_date;// balance_date:余额时间

	private String person_outcode;// person_outcode:员工工号
	private AccounttypeRefVO pk_accounttype;// pk_accounttype:账户类型:
	/**
	 * The four amounts are stored independently; nothing here computes one from the others or
	 * keeps them in step.
	 */
	private BigDecimal cash;// cash:账户总余额
	private BigDecimal taxedcash;// taxedcash:账户应税余额
	private BigDecimal untaxedcash;// untaxedcash:账户免税余额
	private BigDecimal before2014cash;// before2014cash:2014前可提前支取
	private String memo;// memo:备注
	
	public String getPk_balance() {
		return pk_balance;
	}

	public void setPk_balance(String pk_balance) {
		this.pk_balance = pk_balance;
	}

	public PersonRefVO getPk_person() {
		return pk_person;
	}

	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	/**
	 * A bare null literal matches both setPk_org overloads and fails to compile, so cast it to
	 * choose one.
	 */
	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	public String getBalance_date() {
		return balance_date;
	}

	public void setBalance_date(String balance_date) {
		this.balance_date = balance_date;
	}

	public String getPerson_outcode() {
		return person_outcode;
	}

	public void setPerson_outcode(String person_outcode) {
		this.person_outcode = person_outcode;
	}

	

	public AccounttypeRefVO getPk_accounttype() {
		return pk_accounttype;
	}

	public void setPk_accounttype(AccounttypeRefVO pk_accounttype) {
		this.pk_accounttype = pk_accounttype;
	}

	public BigDecimal getCash() {
		return cash;
	}

	public void setCash(BigDecimal cash) {
		this.cash = cash;
	}

	public BigDecimal getTaxedcash() {
		return taxedcash;
	}

	public void setTaxedcash(BigDecimal taxedcash) {
		this.taxedcash = taxedcash;
	}

	public BigDecimal getUntaxedcash() {
		return untaxedcash;
	}

	public void setUntaxedcash(BigDecimal untaxedcash) {
		this.untaxedcash = untaxedcash;
	}

	public BigDecimal getBefore2014cash() {
		return before2014cash;
	}

	public void setBefore2014cash(BigDecimal before2014cash) {
		this.before2014cash = before2014cash;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	@Override
	public String getPrimaryKey() {
		return this.pk_balance;
	}

	/**
	 * Writes the same field as setPk_balance, so whichever runs last decides the key.
	 */
	@Override
	public void setPrimaryKey(String key) {
		this.pk_balance = key;

	}

	// the string key is wrapped in an OrgRefVO and replaces pk_org
	public void setPk_org(String orgKey) {
		// Replaces the field with a new wrapper on each call; a null key reaches the constructor
		// unchecked.
		pk_org = new OrgRefVO(orgKey);
	}

}
