/*
 * Holds one bank record as public fields plus matching getters and setters, with no logic beyond
 * storing and returning values. The primary key lives in pk_bank and can be reached through two
 * accessor pairs.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 银行 (table eprk_bank).
 */
public class BankVO extends AbstractValueObject {

	/**
	 * Read and written by both getPrimaryKey/setPrimaryKey and getPk_bank/setPk_bank, so a key set
	 * through one pair is seen by the other.
	 */
	public String pk_bank;	// 主键
	public String bank_code;	// 银行编号
	public String bank_name;	// 银行名称
	public String pk_org;	// 所属机构
	/**
	 * Boxed Short rather than short, so an unset status stays null instead of defaulting to 0.
	 */
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	/**
	 * Date and time are kept as separate free-form strings; no format is checked when they are
	 * set.
	 */
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	public String getPrimaryKey() {
		return pk_bank;
	}

	public void setPrimaryKey(String key) {
		this.pk_bank = key;
	}

	public String getPk_bank() {
		return pk_bank;
	}

	public void setPk_bank(String pk_bank) {
		this.pk_bank = pk_bank;
	}

	public String getBank_code() {
		return bank_code;
	}

	public void setBank_code(String bank_code) {
		this.bank_code = bank_code;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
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
