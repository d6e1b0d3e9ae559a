/*
 * Holds one trade type: code, name, a plain org key string, and status and operator stamps. Fields
 * are public with plain accessors. getPrimaryKey and setPrimaryKey alias pk_tradetype, so either
 * pair reads the same field.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 交易类型 (table eprk_tradetype).
 */
public class TradetypeVO extends AbstractValueObject {

	public String pk_tradetype;	// 主键
	/**
	 * Nothing in this class keeps codes unique within an org; duplicates are kept out only if
	 * something outside it checks.
	 */
	public String code;	// 编号
	public String name;	// 名称
	/**
	 * A plain key string, not an OrgRefVO, so no org name or other data comes with it.
	 */
	public String pk_org;	// 所属机构
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	/**
	 * Returns pk_tradetype, the same value as getPk_tradetype.
	 */
	public String getPrimaryKey() {
		return pk_tradetype;
	}

	public void setPrimaryKey(String key) {
		this.pk_tradetype = key;
	}

	public String getPk_tradetype() {
		return pk_tradetype;
	}

	public void setPk_tradetype(String pk_tradetype) {
		this.pk_tradetype = pk_tradetype;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPk_org() {
		return pk_org;
	}

	public void setPk_org(String pk_org) {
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
