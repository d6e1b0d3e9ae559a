/*
 * Holds one industry category whose parent is named by pk_super, so following pk_super from node
 * to node walks up the industry tree. Members are public fields with plain getters and setters; no
 * traversal or check is done here.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.IndustryRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * 行业 (table eprk_industry), a tree through pk_super.
 */
public class IndustryVO extends AbstractValueObject {

	/**
	 * Same field as getPrimaryKey/setPrimaryKey and getPk_industry/setPk_industry.
	 */
	public String pk_industry;	// 主键
	public String code;	// 编号
	public String name;	// 名称
	/**
	 * Holds an IndustryRefVO object rather than a key string; the setter stores it unchanged, so
	 * the tree's shape depends entirely on the values callers set.
	 */
	public IndustryRefVO pk_super;	// 上级行业
	/**
	 * Boxed Shorts, so unset statuses stay null instead of 0.
	 */
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	/**
	 * Separate date and time strings; no format is enforced when set.
	 */
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	public String getPrimaryKey() {
		return pk_industry;
	}

	public void setPrimaryKey(String key) {
		this.pk_industry = key;
	}

	public String getPk_industry() {
		return pk_industry;
	}

	public void setPk_industry(String pk_industry) {
		this.pk_industry = pk_industry;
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

	public IndustryRefVO getPk_super() {
		return pk_super;
	}

	public void setPk_super(IndustryRefVO pk_super) {
		this.pk_super = pk_super;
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
