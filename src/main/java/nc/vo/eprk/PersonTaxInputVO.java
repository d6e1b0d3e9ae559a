/*
 * Holds one record tying a person and an organisation to a period, an account number and name, a
 * BigDecimal amount, a memo and an account type, each as a public field with a plain getter and
 * setter. It keeps no key of its own, so the generic key accessors from AbstractValueObject return
 * and store nothing.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.PersonRefVO;

/**
 * 人员补征 值类 
 */
public class PersonTaxInputVO extends AbstractValueObject {

	
	
	//所在单位
	public OrgRefVO pk_org;
	
	//缴费人员
	public PersonRefVO pk_person;
	
	//账务时间
	public String period;
	
	//人员账号
	public String accountNo;
	
	//人员户名
	public String accountName;
	
	//补征金额
	public BigDecimal cash_tax;
	//备注
	public String memo;
	//账户类型
	public String pk_accounttype;
	
	
	/**
	 * Period is free text; no format is enforced.
	 */
	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	public PersonRefVO getPk_person() {
		return pk_person;
	}

	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * Amount is a BigDecimal with no sign or scale check, and null until set.
	 */
	public BigDecimal getCash_tax() {
		return cash_tax;
	}

	public void setCash_tax(BigDecimal cash_tax) {
		this.cash_tax = cash_tax;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getPk_accounttype() {
		return pk_accounttype;
	}

	public void setPk_accounttype(String pk_accounttype) {
		this.pk_accounttype = pk_accounttype;
	}

	
	/**
	 * No field backs the key, so this returns null whatever setPrimaryKey received.
	 */
	@Override
    public String getPrimaryKey() {
        return null;
    }

    /**
     * The argument is discarded; the object keeps no primary key.
     */
    @Override
    public void setPrimaryKey(String key) {
    }
    
}
