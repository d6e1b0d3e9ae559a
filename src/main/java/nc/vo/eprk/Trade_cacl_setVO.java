/*
 * Holds one trade calculation setting that points at a trade operation through a
 * TradeOperateRefVO. It also carries the owning org and the status and operator stamps. Fields are
 * public with plain accessors, and getPrimaryKey and setPrimaryKey alias pk_trade_cacl_set.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.TradeOperateRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * 交易计算设置 (table eprk_trade_cacl_set).
 */
public class Trade_cacl_setVO extends AbstractValueObject {

	public String pk_trade_cacl_set;	// 主键
	/**
	 * Holds a reference object rather than a full Trade_operateVO, so only what the reference
	 * carries is available here.
	 */
	public TradeOperateRefVO pk_trade_operate;	// 交易操作
	/**
	 * Set this with a reference that is already built, because this class has no String overload
	 * like the one in Keep_returnVO.
	 */
	public OrgRefVO pk_org;	// 所属机构
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	/**
	 * The operator is a UserRefVO, and the date and time of the operation are two separate
	 * unparsed strings.
	 */
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	/**
	 * Returns pk_trade_cacl_set, the same value as getPk_trade_cacl_set.
	 */
	public String getPrimaryKey() {
		return pk_trade_cacl_set;
	}

	public void setPrimaryKey(String key) {
		this.pk_trade_cacl_set = key;
	}

	public String getPk_trade_cacl_set() {
		return pk_trade_cacl_set;
	}

	public void setPk_trade_cacl_set(String pk_trade_cacl_set) {
		this.pk_trade_cacl_set = pk_trade_cacl_set;
	}

	public TradeOperateRefVO getPk_trade_operate() {
		return pk_trade_operate;
	}

	public void setPk_trade_operate(TradeOperateRefVO pk_trade_operate) {
		this.pk_trade_operate = pk_trade_operate;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	public Short getBillstatus() {
		return billstatus;
	}

	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}

	public Short getDatastatus() {
		return datastatus;
	}

	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
	}

	public UserRefVO getPk_operator() {
		return pk_operator;
	}

	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}

	public String getOperate_date() {
		return operate_date;
	}

	public void setOperate_date(String operate_date) {
		this.operate_date = operate_date;
	}

	public String getOperate_time() {
		return operate_time;
	}

	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
