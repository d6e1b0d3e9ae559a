/*
 * Holds one business-interval record for a business type, organisation and plan, and acts as a
 * parent object whose only child collection is interval_tradeset. getParentTableName names the
 * table, and getChildren/setChildren move the child set as a one-slot array, so both must keep
 * slot 0 for interval_tradeset.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.util.Set;

import nc.vo.eprk.refvo.PlanRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * 业务区间 (table eprk_interval): per business type, the trade rows setting when each operation may run.
 */
public class IntervalVO extends AbstractValueObject implements ParentValueObject {

	/**
	 * Same field behind getPrimaryKey/setPrimaryKey and getPk_interval/setPk_interval.
	 */
	public String pk_interval;	// 主键
	public BusinesstypeRefVO pk_businesstype;	// 业务类型
	public OrgRefVO pk_org;	// 所属机构
	public PlanRefVO pk_plan;	// 所属计划
	/**
	 * Raw Set with no element type, so the compiler does not check what is put in it; it may be
	 * null, and getChildren then returns one null slot.
	 */
	public Set interval_tradeset;	// 区间明细 Interval_tradeVO
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	public String getPrimaryKey() {
		return pk_interval;
	}

	public void setPrimaryKey(String key) {
		this.pk_interval = key;
	}

	/**
	 * Fixed literal; renaming the table means changing this string too.
	 */
	public String getParentTableName() {
		return "eprk_interval";
	}

	/** Child sets in the order interval_tradeset; setChildren reads the same order. */
	public Set[] getChildren() {
		// Builds a new array on each call holding the field's current Set reference, so setting
		// the array slot later does not change the field.
		return new Set[] { interval_tradeset };
	}

	public void setChildren(Set[] children) {
		// Reads only index 0: an empty array throws ArrayIndexOutOfBoundsException, a null one
		// throws NullPointerException, and extra slots are ignored.
		this.interval_tradeset = children[0];
	}

	public String getPk_interval() {
		return pk_interval;
	}

	public void setPk_interval(String pk_interval) {
		this.pk_interval = pk_interval;
	}

	public BusinesstypeRefVO getPk_businesstype() {
		return pk_businesstype;
	}

	public void setPk_businesstype(BusinesstypeRefVO pk_businesstype) {
		this.pk_businesstype = pk_businesstype;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	public PlanRefVO getPk_plan() {
		return pk_plan;
	}

	public void setPk_plan(PlanRefVO pk_plan) {
		this.pk_plan = pk_plan;
	}

	public Set getInterval_tradeset() {
		return interval_tradeset;
	}

	public void setInterval_tradeset(Set interval_tradeset) {
		this.interval_tradeset = interval_tradeset;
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
