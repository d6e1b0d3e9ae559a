/*
 * Holds one asset entry of a person with its account type, summed amount, percentage and contract
 * effective date, in public fields with plain accessors.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.AccounttypeRefVO;

public class AssetsVO extends AbstractValueObject {
	/**
	 * 资产的主键
	 */
	public String pk_assets;
	/**
	 * 个人主键
	 */
	public PersonVO pk_person;
	/**
	 * 账户类型主键
	 */
	public AccounttypeRefVO pk_accounttype;
	/**
	 * 汇总金额
	 */
	public BigDecimal sum;
	/**
	 * 百分比
	 */
	public BigDecimal percent;
	/**
	 * 生效始期
	 */
	public String contr_effect_date;

	/**
	 * The effective date is a plain String with no format check.
	 */
	public String getContr_effect_date() {
		return contr_effect_date;
	}

	public void setContr_effect_date(String contr_effect_date) {
		this.contr_effect_date = contr_effect_date;
	}

	/**
	 * The supertype's primary key is pk_assets.
	 */
	@Override
	public String getPrimaryKey() {
		return this.pk_assets;
	}
	@Override
	public void setPrimaryKey(String pk_value) {
		this.pk_assets = pk_value;
	}
	public String getPk_assets() {
		return pk_assets;
	}
	public void setPk_assets(String pk_assets) {
		this.pk_assets = pk_assets;
	}
	/**
	 * pk_person holds a whole PersonVO and pk_accounttype an AccounttypeRefVO, not key strings.
	 */
	public PersonVO getPk_person() {
		return pk_person;
	}
	public void setPk_person(PersonVO pk_person) {
		this.pk_person = pk_person;
	}
	public AccounttypeRefVO getPk_accounttype() {
		return pk_accounttype;
	}
	public void setPk_accounttype(AccounttypeRefVO pk_accounttype) {
		this.pk_accounttype = pk_accounttype;
	}
	/**
	 * sum and percent are separate values; nothing here derives one from the other or bounds
	 * percent.
	 */
	public BigDecimal getSum() {
		return sum;
	}
	public void setSum(BigDecimal sum) {
		this.sum = sum;
	}
	public BigDecimal getPercent() {
		return percent;
	}
	public void setPercent(BigDecimal percent) {
		this.percent = percent;
	}
}
