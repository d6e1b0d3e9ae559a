package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.InvestCombRefVO;

/**
 * NC系统包级外部接口<br>
 * 人力资源中转VO - 人员发起投资信息
 */
public class InvestVO extends AbstractValueObject {

	/** 该人员投资信息被投资人员的id */
	public String pk_invest;

	/** 被投资人员id. */
	public PersonVO pk_person;

	/** 投资组合. */
	public InvestCombRefVO pk_invest_comb;

	/** 投资比例. */
	public BigDecimal invest_percent;

	/**
	 * 返回属性pk_invest的值
	 * 
	 * @return the 该人员投资信息被投资人员的id
	 */
	@Override
	public java.lang.String getPrimaryKey() {
		// Same field as getPk_invest, so both accessor pairs are interchangeable.
		return this.pk_invest;
	}

	/**
	 * 设置属性pk_invest的值
	 * 
	 * @param pk_invest
	 *            the to set
	 */
	@Override
	public void setPrimaryKey(java.lang.String pk_invest) {
		this.pk_invest = pk_invest;
	}

	/**
	 * 获取属性：主键,<br>
	 * <p>
	 * 该人员投资信息被投资人员的id
	 * </p>
	 * 
	 */
	public java.lang.String getPk_invest() {
		return this.pk_invest;
	}

	/**
	 * 设置属性：主键,<br>
	 * <p>
	 * 该人员投资信息被投资人员的id
	 * </p>
	 * 
	 */
	public void setPk_invest(java.lang.String pk_invest) {
		this.pk_invest = pk_invest;
	}

	/**
	 * 获取属性：人员基本信息id,<br>
	 * <p>
	 * 对应字段中文名：被投资人员id
	 * </p>
	 * 
	 */
	public PersonVO getPk_person() {
		// Holds a whole PersonVO object, not a String key.
		return this.pk_person;
	}

	/**
	 * 设置属性：人员基本信息id,<br>
	 * <p>
	 * 对应字段中文名：被投资人员id
	 * </p>
	 * 
	 */
	public void setPk_person(PersonVO pkPerson) {
		this.pk_person = pkPerson;
	}

	/**
	 * 获取属性: 投资比例
	 * 
	 * @return 投资比例
	 */
	public BigDecimal getInvest_percent() {
		// No scale or range is applied here. BigDecimal.equals also compares scale, so 0.5 and
		// 0.50 are unequal under equals but equal under compareTo.
		return invest_percent;
	}

	public void setInvest_percent(BigDecimal invest_percent) {
		this.invest_percent = invest_percent;
	}

	/**
	 * 获取属性：投资组合id
	 * 
	 * @return the pk_invest_comb
	 */
	public InvestCombRefVO getPk_invest_comb() {
		return pk_invest_comb;
	}

	/**
	 * 设置属性： 投资组合id
	 * 
	 * @param pk_invest_comb
	 *            the pk_invest_comb to set
	 */
	public void setPk_invest_comb(InvestCombRefVO pk_invest_comb) {
		this.pk_invest_comb = pk_invest_comb;
	}
}
