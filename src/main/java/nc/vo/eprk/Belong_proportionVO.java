/*
 * Holds one vesting row as public fields with plain getters and setters and no calculation.
 * BasePayVO stores these rows as its index 0 child set, and its getChildrenClass(0) names this
 * class. belong_rate, belong_cash and unbelong_cash are kept independently, so nothing here checks
 * that they agree. getPrimaryKey and setPrimaryKey work on pk_belong.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

@SuppressWarnings("serial")
public class Belong_proportionVO extends AbstractValueObject {

	public String pk_belong; // 归属关系主键

	public String source_bill; // 单据来源

	public String pk_businesstype; // 业务类型

	public PersonRefVO pk_person; // 个人节点的人员名称

	public AccounttypeRefVO pk_accounttype; // 归属账户

	/**
	 * BigDecimal with no scale or range enforced here.
	 */
	public BigDecimal belong_rate; // 归属比率

	public String method; // 确认归属方式

	/**
	 * This and unbelong_cash are set separately; no code here derives one from belong_rate or from
	 * the other.
	 */
	public BigDecimal belong_cash; // 归属现金额

	public BigDecimal unbelong_cash; // 不归属现金额
	
	// 来源单据VO
	public AbstractValueObject source;


	public AbstractValueObject getSource() {
		return source;
	}

	public void setSource(AbstractValueObject source) {
		this.source = source;
	}

	/**
	 * Same field as getPk_belong, so the generic key and pk_belong always match.
	 */
	@Override
	public String getPrimaryKey() {

		return this.pk_belong;
	}

	@Override
	public void setPrimaryKey(String pk_belong) {
		this.pk_belong = pk_belong;

	}

	public String getPk_belong() {
		return pk_belong;
	}

	public void setPk_belong(String pk_belong) {
		this.pk_belong = pk_belong;
	}

	public String getSource_bill() {
		return source_bill;
	}

	public void setSource_bill(String source_bill) {
		this.source_bill = source_bill;
	}

	public String getPk_businesstype() {
		return pk_businesstype;
	}

	public void setPk_businesstype(String pk_businesstype) {
		this.pk_businesstype = pk_businesstype;
	}

	public PersonRefVO getPk_person() {
		return this.pk_person;
	}

	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}

	public AccounttypeRefVO getPk_accounttype() {
		return this.pk_accounttype;
	}

	public void setPk_accounttype(AccounttypeRefVO pk_accounttype) {
		this.pk_accounttype = pk_accounttype;
	}

	public BigDecimal getBelong_rate() {
		return belong_rate;
	}

	public void setBelong_rate(BigDecimal belong_rate) {
		this.belong_rate = belong_rate;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public BigDecimal getBelong_cash() {
		return belong_cash;
	}

	public void setBelong_cash(BigDecimal belong_cash) {
		this.belong_cash = belong_cash;
	}

	public BigDecimal getUnbelong_cash() {
		return unbelong_cash;
	}

	public void setUnbelong_cash(BigDecimal unbelong_cash) {
		this.unbelong_cash = unbelong_cash;
	}

}
