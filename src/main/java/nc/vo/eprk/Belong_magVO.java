/*
 * Each record links a source account type to two further account types and a rate, scoped to a
 * person, an organisation and an owning collection package. Every member is a public field with a
 * plain getter and setter; nothing validates or derives values. Reference fields hold objects, not
 * key strings, and pk_info_manage holds a full Info_manageVO rather than a reference type.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * 归属管理 (table eprk_belong_mag): for an account type, the accounts that take the vested (yet) and not yet vested parts.
 */
public class Belong_magVO extends AbstractValueObject {

	/**
	 * Same field behind getPrimaryKey/setPrimaryKey and getPk_belong_mag/setPk_belong_mag, so
	 * either pair reads or replaces the key.
	 */
	public String pk_belong_mag;	// 主键
	/**
	 * All three account fields share the AccounttypeRefVO type, so a swapped assignment between
	 * them compiles without complaint; keep the source, vested and not-yet-vested roles straight
	 * when setting them.
	 */
	public AccounttypeRefVO pk_acc_belong;	// 归属账户
	public AccounttypeRefVO pk_acc_belong_yet;	// 已归属账户
	public AccounttypeRefVO pk_acc_belong_notyet;	// 未归属账户
	/**
	 * Stored as given: the setter applies no range, scale or rounding, and nothing here fixes
	 * whether the rate is a fraction or a percentage.
	 */
	public BigDecimal belong_rate;	// 归属比例
	public PersonRefVO pk_person;	// 人员
	public OrgRefVO pk_org;	// 所属机构
	/**
	 * Boxed Short, so an unset status stays null rather than 0.
	 */
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注
	public Info_manageVO pk_info_manage;	// 信息采集包

	public String getPrimaryKey() {
		return pk_belong_mag;
	}

	public void setPrimaryKey(String key) {
		this.pk_belong_mag = key;
	}

	public String getPk_belong_mag() {
		return pk_belong_mag;
	}

	public void setPk_belong_mag(String pk_belong_mag) {
		this.pk_belong_mag = pk_belong_mag;
	}

	public AccounttypeRefVO getPk_acc_belong() {
		return pk_acc_belong;
	}

	public void setPk_acc_belong(AccounttypeRefVO pk_acc_belong) {
		this.pk_acc_belong = pk_acc_belong;
	}

	public AccounttypeRefVO getPk_acc_belong_yet() {
		return pk_acc_belong_yet;
	}

	public void setPk_acc_belong_yet(AccounttypeRefVO pk_acc_belong_yet) {
		this.pk_acc_belong_yet = pk_acc_belong_yet;
	}

	public AccounttypeRefVO getPk_acc_belong_notyet() {
		return pk_acc_belong_notyet;
	}

	public void setPk_acc_belong_notyet(AccounttypeRefVO pk_acc_belong_notyet) {
		this.pk_acc_belong_notyet = pk_acc_belong_notyet;
	}

	public BigDecimal getBelong_rate() {
		return belong_rate;
	}

	public void setBelong_rate(BigDecimal belong_rate) {
		this.belong_rate = belong_rate;
	}

	public PersonRefVO getPk_person() {
		return pk_person;
	}

	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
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

	public Info_manageVO getPk_info_manage() {
		return pk_info_manage;
	}

	public void setPk_info_manage(Info_manageVO pk_info_manage) {
		this.pk_info_manage = pk_info_manage;
	}
}
