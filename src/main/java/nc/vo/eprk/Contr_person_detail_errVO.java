/*
 * Records a failed contribution line for one person, with the period, person, account type,
 * organisation and an error message, linked to a Contr_detail_errVO parent object. It does not
 * implement ChildrenValueObject, so this class gives no table name or parent key column.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

@SuppressWarnings("serial")
public class Contr_person_detail_errVO extends AbstractValueObject {

	//主键
	public String pk_contr_person_detail_err;
	//缴费期间
	public String period;
	//人员
	public PersonRefVO pk_person;
	//account
	public AccounttypeRefVO pk_accounttype;
	//组织
	public String pk_org;

	/**
	 * Free-text error message; no length or null rule is applied here.
	 */
	public String err_msg;
	//父表
	public Contr_detail_errVO pk_contr_detail_err;

	/**
	 * Returns the same field as getPk_contr_person_detail_err, so the two always match.
	 */
	@Override
	public String getPrimaryKey() {
		return this.pk_contr_person_detail_err;
	}
	@Override
	public void setPrimaryKey(String key) {
		this.pk_contr_person_detail_err = key;
	}
	

	public String getPk_contr_person_detail_err() {
		return pk_contr_person_detail_err;
	}

	public void setPk_contr_person_detail_err(String pk_contr_person_detail_err) {
		this.pk_contr_person_detail_err = pk_contr_person_detail_err;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public PersonRefVO getPk_person() {
		return pk_person;
	}

	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}

	public AccounttypeRefVO getPk_accounttype() {
		return pk_accounttype;
	}

	public void setPk_accounttype(AccounttypeRefVO pk_accounttype) {
		this.pk_accounttype = pk_accounttype;
	}

	public String getPk_org() {
		return pk_org;
	}

	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}

	public String getErr_msg() {
		return err_msg;
	}

	public void setErr_msg(String err_msg) {
		this.err_msg = err_msg;
	}

	/**
	 * The parent error detail is kept as a full object reference, not a key string.
	 */
	public Contr_detail_errVO getPk_contr_detail_err() {
		return pk_contr_detail_err;
	}

	public void setPk_contr_detail_err(Contr_detail_errVO pk_contr_detail_err) {
		this.pk_contr_detail_err = pk_contr_detail_err;
	}


}
