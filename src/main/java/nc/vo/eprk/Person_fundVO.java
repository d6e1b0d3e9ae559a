/*
 * Holds one fund choice of a person: fund code and name strings and a BigDecimal share. The record
 * is keyed by pk_person_fund, which both the primary-key overrides and its own accessors read and
 * write.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

public class Person_fundVO extends AbstractValueObject {
	public String pk_person_fund;//pk_id:人员基金主键	primary,字符串,默认值:,手工
	/**
	 * A whole PersonVO, stored by reference as passed.
	 */
	public PersonVO pk_person;//pk_person_id:人员主键	rel_refitem,外键,手工
	public String fund_code;// fund_code:基金代码
	public String fund_name;// fund_name: 基金名称	
	/**
	 * No range or scale is checked, and nothing here sums the shares across a person's funds.
	 */
	public BigDecimal invest_percent;//invest_percent:份额	20,小数,手工
	@Override
	public String getPrimaryKey() {
		return pk_person_fund;
	}
	@Override
	public void setPrimaryKey(String key) {
		this.pk_person_fund=key;
	}
	public String getPk_person_fund() {
		return pk_person_fund;
	}
	public void setPk_person_fund(String pk_person_fund) {
		this.pk_person_fund = pk_person_fund;
	}
	public PersonVO getPk_person() {
		return pk_person;
	}
	public void setPk_person(PersonVO pk_person) {
		this.pk_person = pk_person;
	}
	public String getFund_code() {
		return fund_code;
	}
	public void setFund_code(String fund_code) {
		this.fund_code = fund_code;
	}
	public String getFund_name() {
		return fund_name;
	}
	public void setFund_name(String fund_name) {
		this.fund_name = fund_name;
	}
	public BigDecimal getInvest_percent() {
		return invest_percent;
	}
	public void setInvest_percent(BigDecimal invest_percent) {
		this.invest_percent = invest_percent;
	}
	

	

	
}
