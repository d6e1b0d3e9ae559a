/*
 * Holds one funding level record: code, name, weight, owning org, and status and operator stamps.
 * Each field is public and exposed through a plain getter/setter pair. getPrimaryKey and
 * setPrimaryKey read and write pk_level, so they and getPk_level/setPk_level always agree.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 筹资级别 (table eprk_level).
 */
public class LevelVO extends AbstractValueObject {

	public String pk_level;	// 主键
	public String level_code;	// 级别编号
	public String level_name;	// 级别名称
	/**
	 * The weight is a String, so it is neither parsed nor range-checked here. Anyone comparing or
	 * summing weights must convert it first, because text order differs from numeric order: "10"
	 * sorts before "9".
	 */
	public String level_weight;	// 权重值
	/**
	 * A reference object for the org, unlike the plain-string pk_org of sibling classes such as
	 * Plan_contractVO.
	 */
	public OrgRefVO pk_org;	// 所属机构
	/**
	 * Boxed Short, so an unset status is null, and unboxing it throws NullPointerException.
	 */
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	/**
	 * Returns pk_level, the same value as getPk_level.
	 */
	public String getPrimaryKey() {
		return pk_level;
	}

	public void setPrimaryKey(String key) {
		this.pk_level = key;
	}

	public String getPk_level() {
		return pk_level;
	}

	public void setPk_level(String pk_level) {
		this.pk_level = pk_level;
	}

	public String getLevel_code() {
		return level_code;
	}

	public void setLevel_code(String level_code) {
		this.level_code = level_code;
	}

	public String getLevel_name() {
		return level_name;
	}

	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}

	public String getLevel_weight() {
		return level_weight;
	}

	public void setLevel_weight(String level_weight) {
		this.level_weight = level_weight;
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
