package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.TradeOperateRefVO;

/**
 * NC系统包级外部接口<br>
 * 人力资源中转VO - 人员调岗
 */
public class Interval_tradeVO extends AbstractValueObject {

	/** 期间调岗ID */
	public String pk_interval_trade;

	/** 所属人员基本信息 */
	public IntervalVO pk_interval;

	/** 岗位操作 */
	public TradeOperateRefVO pk_trade_operate;

	/** 期间 */
	public Short trade_period;

	/** 期间起 */
	public Integer period_start;

	/** 期间止 */
	public Integer period_end;

	/** 期间调岗次数 */
	public Integer times;

	/**
	 * 返回属性pk_interval_trade的值
	 * 
	 * @return the 期间调岗ID
	 */
	@Override
	public java.lang.String getPrimaryKey() {
		// Same field as getPk_interval_trade, so the primary-key accessors and the named accessors
		// are interchangeable.
		return this.pk_interval_trade;
	}

	/**
	 * 设置属性pk_interval_trade的值
	 * 
	 * @param pk_interval_trade
	 *            the to set
	 */
	@Override
	public void setPrimaryKey(java.lang.String pk_interval_trade) {
		this.pk_interval_trade = pk_interval_trade;
	}

	/**
	 * 获取属性：主键,<br>
	 * <p>
	 * 对应字段中文名：期间调岗ID
	 * </p>
	 * 
	 */
	public java.lang.String getPk_interval_trade() {
		return this.pk_interval_trade;
	}

	/**
	 * 设置属性：主键,<br>
	 * <p>
	 * 对应字段中文名：期间调岗ID
	 * </p>
	 * 
	 */
	public void setPk_interval_trade(java.lang.String pk_interval_trade) {
		this.pk_interval_trade = pk_interval_trade;
	}

	/**
	 * 获取属性：人员基本信息id,<br>
	 * <p>
	 * 对应字段中文名：所属人员基本信息
	 * </p>
	 * 
	 */
	public IntervalVO getPk_interval() {
		// Holds a whole IntervalVO object, not a String key.
		return this.pk_interval;
	}

	/**
	 * 设置属性：人员基本信息id,<br>
	 * <p>
	 * 对应字段中文名：所属人员基本信息
	 * </p>
	 * 
	 */
	public void setPk_interval(IntervalVO pk_interval) {
		this.pk_interval = pk_interval;
	}

	/**
	 * 获取属性：岗位操作原因,<br>
	 * <p>
	 * 对应字段中文名：岗位操作
	 * </p>
	 * 
	 */
	public TradeOperateRefVO getPk_trade_operate() {
		return this.pk_trade_operate;
	}

	/**
	 * 设置属性：岗位操作原因,<br>
	 * <p>
	 * 对应字段中文名：岗位操作
	 * </p>
	 * 
	 */
	public void setPk_trade_operate(TradeOperateRefVO pk_trade_operate) {
		this.pk_trade_operate = pk_trade_operate;
	}

	/**
	 * 获取属性：期间,<br>
	 * <p>
	 * 对应字段中文名：期间
	 * </p>
	 * 
	 */
	public Short getTrade_period() {
		return this.trade_period;
	}

	/**
	 * 设置属性：期间,<br>
	 * <p>
	 * 对应字段中文名：期间
	 * </p>
	 * 
	 */
	public void setTrade_period(Short trade_period) {
		this.trade_period = trade_period;
	}

	/**
	 * 获取属性：期间起,<br>
	 * <p>
	 * 对应字段中文名：期间起
	 * </p>
	 * 
	 */
	public Integer getPeriod_start() {
		// period_start and period_end are nullable Integers. No ordering between them, such as
		// start not exceeding end, is enforced here.
		return this.period_start;
	}

	/**
	 * 设置属性：期间起,<br>
	 * <p>
	 * 对应字段中文名：期间起
	 * </p>
	 * 
	 */
	public void setPeriod_start(Integer period_start) {
		this.period_start = period_start;
	}

	/**
	 * 获取属性：期间止,<br>
	 * <p>
	 * 对应字段中文名：期间止
	 * </p>
	 * 
	 */
	public Integer getPeriod_end() {
		return this.period_end;
	}

	/**
	 * 设置属性：期间止,<br>
	 * <p>
	 * 对应字段中文名：期间止
	 * </p>
	 * 
	 */
	public void setPeriod_end(Integer period_end) {
		this.period_end = period_end;
	}

	/**
	 * 获取属性：调岗次数,<br>
	 * <p>
	 * 对应字段中文名：期间调岗次数
	 * </p>
	 * 
	 */
	public Integer getTimes() {
		// times may be null, and unboxing a null Integer to int throws NullPointerException. A
		// missing count is therefore not the same as 0.
		return this.times;
	}

	/**
	 * 设置属性：调岗次数,<br>
	 * <p>
	 * 对应字段中文名：期间调岗次数
	 * </p>
	 * 
	 */
	public void setTimes(Integer times) {
		this.times = times;
	}
}
