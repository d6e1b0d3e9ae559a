/*
 * Describes one expense-accrual type record: its code, name, owning organization, remark and
 * status values, plus who operated, checked and signed it and when. The framework key hooks read
 * and write pk_contr_type, and every other field has a plain getter and setter with no checks.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

/**
*@描述  委托管理-->>基础设置-->>费用计提类型
*/
@SuppressWarnings("serial")
public class ContrTypeVO  extends AbstractValueObject {

	public String  pk_contr_type;     //主键
	
	public String  code;     //费用计提类型编码
	
	public String  name;    //费用计提类型名称
	
	/**
	 * The organization is kept as a plain key string here, unlike the OrgRefVO reference in
	 * ContrListTempVO and Contr_detailVO.
	 */
	public String pk_org;    //管理组织
	
	public String memo; //备注
	
	/**
	 * Bill and data status are boxed Short values, so null means not set. The code values
	 * themselves are not defined in this class.
	 */
	public Short billstatus;	//单据状态
	
	public Short datastatus;	//数据状态
	
	//全局属性
	public nc.vo.eprk.refvo.UserRefVO pk_operator;		//操作人
	
	/**
	 * Each actor reference pairs with a separate date string and time string, so recording one
	 * moment takes both fields. No format is checked.
	 */
	public String operate_date;		//操作日期
	
	public String operate_time;		//操作时间
	
	public nc.vo.eprk.refvo.UserRefVO pk_checker;		//审核人
	
	public String check_date;		//审核日期
	
	public String check_time;		//审核时间
	
	public nc.vo.eprk.refvo.UserRefVO pk_grantor;		//签字人
	
	public String grant_date;		//签字日期
	
	public String grant_time;		//签字时间

	/**
	 * The key hooks use pk_contr_type, the same field that getPk_contr_type and setPk_contr_type
	 * act on.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_contr_type;
	}

	@Override
	public void setPrimaryKey(String key) {
		pk_contr_type = key;
	}
	
	public String getPk_contr_type() {
		return pk_contr_type;
	}

	public void setPk_contr_type(String pk_contr_type) {
		this.pk_contr_type = pk_contr_type;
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

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Short getBillstatus() {
		return billstatus;
	}

	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}

	/**
	 * Getters for the status and audit fields are grouped here, with their setters further down;
	 * the order has no effect on behavior.
	 */
	public Short getDatastatus() {
		return datastatus;
	}

	public String getCheck_date() {
		return check_date;
	}

	public String getCheck_time() {
		return check_time;
	}

	public String getGrant_date() {
		return grant_date;
	}

	public String getGrant_time() {
		return grant_time;
	}

	public String getOperate_date() {
		return operate_date;
	}

	public String getOperate_time() {
		return operate_time;
	}

	public nc.vo.eprk.refvo.UserRefVO getPk_checker() {
		return pk_checker;
	}

	public nc.vo.eprk.refvo.UserRefVO getPk_grantor() {
		return pk_grantor;
	}

	public nc.vo.eprk.refvo.UserRefVO getPk_operator() {
		return pk_operator;
	}

	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
	}

	public void setCheck_date(String check_date) {
		this.check_date = check_date;
	}

	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}

	public void setGrant_date(String grant_date) {
		this.grant_date = grant_date;
	}

	public void setGrant_time(String grant_time) {
		this.grant_time = grant_time;
	}

	public void setOperate_date(String operate_date) {
		this.operate_date = operate_date;
	}

	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}

	public void setPk_checker(nc.vo.eprk.refvo.UserRefVO pk_checker) {
		this.pk_checker = pk_checker;
	}

	public void setPk_grantor(nc.vo.eprk.refvo.UserRefVO pk_grantor) {
		this.pk_grantor = pk_grantor;
	}

	public void setPk_operator(nc.vo.eprk.refvo.UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}
	
}
