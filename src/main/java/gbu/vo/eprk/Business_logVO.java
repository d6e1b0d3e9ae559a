/*
 * Holds one business log row: the operation name, the bill it touched (by key and type), the
 * operator and any granting user, the date and time as separate strings, the org and a remark. It
 * is a plain bean, and its public fields and getter/setter pairs serve both the field-based and
 * the property-based attribute access of its base class.
 */
package gbu.vo.eprk;

import gbu.vo.eprk.refvo.BilltypeRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 业务日志 (table eprk_business_log): who did which operation on which bill.
 */
public class Business_logVO extends AbstractValueObject {

	public String pk_business_log;	// 主键
	public String business_name;	// 业务名称
	public String source_bill;	// 单据主键
	public BilltypeRefVO source_billtype;	// 单据类型
	/**
	 * The operator and the grantor are both user references, and references with the same pk are
	 * equal, so when one user both did and granted an operation, this value equals pk_grantor.
	 */
	public UserRefVO pk_operator;	// 操作员
	public UserRefVO pk_grantor;	// 授权人
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String pk_org;	// 所属机构
	public String remark;	// 备注

	/**
	 * Returns the field directly; the base class's name-derived default would find the same field,
	 * pk_business_log, through reflection.
	 */
	public String getPrimaryKey() {
		return pk_business_log;
	}

	public void setPrimaryKey(String key) {
		this.pk_business_log = key;
	}

	public String getPk_business_log() {
		return pk_business_log;
	}

	public void setPk_business_log(String pk_business_log) {
		this.pk_business_log = pk_business_log;
	}

	public String getBusiness_name() {
		return business_name;
	}

	public void setBusiness_name(String business_name) {
		this.business_name = business_name;
	}

	public String getSource_bill() {
		return source_bill;
	}

	public void setSource_bill(String source_bill) {
		this.source_bill = source_bill;
	}

	public BilltypeRefVO getSource_billtype() {
		return source_billtype;
	}

	public void setSource_billtype(BilltypeRefVO source_billtype) {
		this.source_billtype = source_billtype;
	}

	public UserRefVO getPk_operator() {
		return pk_operator;
	}

	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}

	public UserRefVO getPk_grantor() {
		return pk_grantor;
	}

	public void setPk_grantor(UserRefVO pk_grantor) {
		this.pk_grantor = pk_grantor;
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

	public String getPk_org() {
		return pk_org;
	}

	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
