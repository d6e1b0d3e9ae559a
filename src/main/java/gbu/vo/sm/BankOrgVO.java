/*
 * Holds one bank organisation row as public fields with matching getters and setters, and exposes
 * pk_bank_org as the generic primary key through getPrimaryKey and setPrimaryKey. Each node points
 * to its parent through a BankOrgRefVO reference rather than a plain key string, the operator is a
 * UserRefVO, and the date and time of the last change are kept as strings.
 */
package gbu.vo.sm;

import gbu.vo.eprk.refvo.BankOrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 银行机构 (table sm_bank_org), a tree through parent_pk.
 */
public class BankOrgVO extends AbstractValueObject {

	public String pk_bank_org;	// 主键
	public String org_code;	// 机构编号
	public String org_name;	// 机构名称
	public String short_name;	// 简称
	/**
	 * The parent link of the tree is a reference object, not a key string, so code that walks up
	 * the tree reads the parent through BankOrgRefVO.
	 */
	public BankOrgRefVO parent_pk;	// 上级机构
	/**
	 * Boxed Short, so it reads null until set rather than 0.
	 */
	public Short org_level;	// 机构级别
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	/**
	 * Generic key accessor that returns the same field as getPk_bank_org, so either setter changes
	 * the one key.
	 */
	public String getPrimaryKey() {
		return pk_bank_org;
	}

	/**
	 * Writes pk_bank_org, exactly as setPk_bank_org does.
	 */
	public void setPrimaryKey(String key) {
		this.pk_bank_org = key;
	}

	public String getPk_bank_org() {
		return pk_bank_org;
	}

	public void setPk_bank_org(String pk_bank_org) {
		this.pk_bank_org = pk_bank_org;
	}

	public String getOrg_code() {
		return org_code;
	}

	public void setOrg_code(String org_code) {
		this.org_code = org_code;
	}

	public String getOrg_name() {
		return org_name;
	}

	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}

	public String getShort_name() {
		return short_name;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	public BankOrgRefVO getParent_pk() {
		return parent_pk;
	}

	public void setParent_pk(BankOrgRefVO parent_pk) {
		this.parent_pk = parent_pk;
	}

	public Short getOrg_level() {
		return org_level;
	}

	public void setOrg_level(Short org_level) {
		this.org_level = org_level;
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
