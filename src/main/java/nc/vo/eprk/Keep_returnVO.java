/*
 * Holds one record of restoring a person's retained account. It carries the person reference, the
 * related Info_manageVO, the restore date string, the org, and the status and operator stamps.
 * Fields are public with plain accessors, and getPrimaryKey/setPrimaryKey alias pk_keep_return.
 * The one extra piece is a String overload of setPk_org that wraps a bare org key in an OrgRefVO.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * 保留账户恢复 (table eprk_keep_return).
 */
public class Keep_returnVO extends AbstractValueObject {

	public String pk_keep_return;	// 主键
	public PersonRefVO pk_person;	// 人员
	/**
	 * Holds the full Info_manageVO object rather than only its key.
	 */
	public Info_manageVO pk_info_manage;	// 信息采集包
	/**
	 * Stored as an unparsed string, with no format or date check here.
	 */
	public String return_date;	// 恢复日期
	public OrgRefVO pk_org;	// 所属机构
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	public String getPrimaryKey() {
		return pk_keep_return;
	}

	public void setPrimaryKey(String key) {
		this.pk_keep_return = key;
	}

	public String getPk_keep_return() {
		return pk_keep_return;
	}

	public void setPk_keep_return(String pk_keep_return) {
		this.pk_keep_return = pk_keep_return;
	}

	public PersonRefVO getPk_person() {
		return pk_person;
	}

	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}

	public Info_manageVO getPk_info_manage() {
		return pk_info_manage;
	}

	public void setPk_info_manage(Info_manageVO pk_info_manage) {
		this.pk_info_manage = pk_info_manage;
	}

	public String getReturn_date() {
		return return_date;
	}

	public void setReturn_date(String return_date) {
		this.return_date = return_date;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	/**
	 * Takes a reference object that is already built and stores it as is.
	 */
	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	/** 新单据的机构（KeepReturnUI 传登录机构的主键）。 */
	public void setPk_org(String pk_org) {
		// A null key stays null instead of becoming an OrgRefVO with a null key, so getPk_org
		// returns null through either overload. For example, setPk_org("X") stores new
		// OrgRefVO("X"). A bare setPk_org(null) does not compile because both overloads match
		// equally, so cast the null to String or OrgRefVO.
		this.pk_org = pk_org == null ? null : new OrgRefVO(pk_org);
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
