/*
 * Holds one trade operation definition: code, name, an ordering number and a memo, with no org,
 * status or operator fields. Fields are public with plain accessors, and getPrimaryKey and
 * setPrimaryKey alias pk_trade_operate.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

/**
 * 交易操作 (table eprk_trade_operate): workflow operations such as Save, Audit, Sum, InfoSum.
 */
public class Trade_operateVO extends AbstractValueObject {

	public String pk_trade_operate;	// 主键
	public String operate_code;	// 操作编号
	public String operate_name;	// 操作名称
	/**
	 * Boxed Integer, so an unset order is null, and sorting by natural order throws
	 * NullPointerException on such rows unless nulls are handled.
	 */
	public Integer operate_order;	// 顺序
	public String memo;	// 备注

	public String getPrimaryKey() {
		return pk_trade_operate;
	}

	public void setPrimaryKey(String key) {
		this.pk_trade_operate = key;
	}

	public String getPk_trade_operate() {
		return pk_trade_operate;
	}

	public void setPk_trade_operate(String pk_trade_operate) {
		this.pk_trade_operate = pk_trade_operate;
	}

	public String getOperate_code() {
		return operate_code;
	}

	public void setOperate_code(String operate_code) {
		this.operate_code = operate_code;
	}

	public String getOperate_name() {
		return operate_name;
	}

	public void setOperate_name(String operate_name) {
		this.operate_name = operate_name;
	}

	public Integer getOperate_order() {
		return operate_order;
	}

	public void setOperate_order(Integer operate_order) {
		this.operate_order = operate_order;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
