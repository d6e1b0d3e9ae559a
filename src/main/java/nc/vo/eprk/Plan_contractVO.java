/*
 * Holds one plan contract. It carries the plan reference, the effect and expiry date strings, the
 * contract file's name and path, and optionally the file content as a byte array. It also holds an
 * org key and the status and operator stamps. Fields are public with plain accessors, and
 * getPrimaryKey/setPrimaryKey alias pk_plan_contract.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.PlanRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * 计划合同 (table eprk_plan_contract) with its file.
 */
public class Plan_contractVO extends AbstractValueObject {

	public String pk_plan_contract;	// 主键
	public PlanRefVO pk_plan;	// 计划
	/**
	 * Both dates are strings, and nothing here checks that either one parses or that the effect
	 * date comes before the expiry date.
	 */
	public String contract_effect_date;	// 生效日期
	public String contract_expiry_date;	// 到期日期
	public String contract_file_name;	// 合同文件名
	public String contract_file_path;	// 合同文件路径
	/**
	 * The array is held by reference, so changes a caller makes to it show through this object and
	 * the other way round. Null means no content is held, which is a different value from an empty
	 * array.
	 */
	public byte[] contract_file_bytes;	// 合同文件内容 (not stored)
	/**
	 * The org is a plain key string here, while sibling records such as Invest_combVO hold an
	 * OrgRefVO.
	 */
	public String pk_org;	// 所属机构
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	/**
	 * Returns pk_plan_contract, identical to getPk_plan_contract.
	 */
	public String getPrimaryKey() {
		return pk_plan_contract;
	}

	public void setPrimaryKey(String key) {
		this.pk_plan_contract = key;
	}

	public String getPk_plan_contract() {
		return pk_plan_contract;
	}

	public void setPk_plan_contract(String pk_plan_contract) {
		this.pk_plan_contract = pk_plan_contract;
	}

	public PlanRefVO getPk_plan() {
		return pk_plan;
	}

	public void setPk_plan(PlanRefVO pk_plan) {
		this.pk_plan = pk_plan;
	}

	public String getContract_effect_date() {
		return contract_effect_date;
	}

	public void setContract_effect_date(String contract_effect_date) {
		this.contract_effect_date = contract_effect_date;
	}

	public String getContract_expiry_date() {
		return contract_expiry_date;
	}

	public void setContract_expiry_date(String contract_expiry_date) {
		this.contract_expiry_date = contract_expiry_date;
	}

	public String getContract_file_name() {
		return contract_file_name;
	}

	public void setContract_file_name(String contract_file_name) {
		this.contract_file_name = contract_file_name;
	}

	public String getContract_file_path() {
		return contract_file_path;
	}

	public void setContract_file_path(String contract_file_path) {
		this.contract_file_path = contract_file_path;
	}

	/**
	 * Returns the live array held in the field, not a copy.
	 */
	public byte[] getContract_file_bytes() {
		return contract_file_bytes;
	}

	/**
	 * Keeps the passed array itself, so later writes to it by the caller change this object's
	 * content.
	 */
	public void setContract_file_bytes(byte[] contract_file_bytes) {
		this.contract_file_bytes = contract_file_bytes;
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
