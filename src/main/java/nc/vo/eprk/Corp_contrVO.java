/*
 * Holds one company's contribution amount for an account type and period, with status codes,
 * operator, checker and grantor stamps, and a link to a notes record. Apart from pk_org it carries
 * a second organisation reference, assets_pk_org, along with an account code and an effective
 * date. getPrimaryKey and setPrimaryKey use pk_corp_contr, the same field as its named accessors.
 * Every field is public and each setter stores its argument without checks.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.CorporationRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * No defaults are set, so all fields start as null.
 */
@SuppressWarnings("serial")
public class Corp_contrVO extends AbstractValueObject {

	//主键
	public  String pk_corp_contr;
	//序号
	public  String serial_no;
	//公司
	public  CorporationRefVO pk_corporation;
	//account
	public  AccounttypeRefVO pk_accounttype;
	//公司缴费
	public  BigDecimal corp_contr;
	//数据状态
	public  Short datastatus;
	//单据状态
	public  Short billstatus;
	//组织
	public  OrgRefVO pk_org;
	//operator
	public  UserRefVO pk_operator;
	//操作日期
	public  String operate_date;
	//操作时间
	public  String operate_time;
	//审核人
	public  UserRefVO pk_checker;
	//审核日期
	public  String check_date;
	//审核时间
	public  String check_time;
	//授权人
	public  UserRefVO pk_grantor;
	//授权日期
	public  String grant_date;
	//授权时间
	public  String grant_time;
	//notes
	public  Info_manageVO pk_info_manage;
	//缴费期间
	public  String period;
	//备注
	public  String memo;

	/**
	 * A second organisation reference, separate from pk_org; the two are set independently.
	 */
	public OrgRefVO assets_pk_org;

	
	public OrgRefVO getAssets_pk_org() {
		return assets_pk_org;
	}

	public void setAssets_pk_org(OrgRefVO assets_pk_org) {
		this.assets_pk_org = assets_pk_org;
	}

	/**
	 * The account code is a plain string with no format rule here.
	 */
	public String acc_code;


	
	public String getAcc_code() {
		return acc_code;
	}

	public void setAcc_code(String acc_code) {
		this.acc_code = acc_code;
	}

	/**
	 * The effective date is kept as a string, and nothing checks its format or compares it with
	 * period.
	 */
	public String contr_effect_date;



   public String getContr_effect_date() {
		return contr_effect_date;
	}

	public void setContr_effect_date(String contr_effect_date) {
		this.contr_effect_date = contr_effect_date;
	}

public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

/**
 * Same field as getPk_corp_contr.
 */
@Override
	public  String getPrimaryKey() {
		return this.pk_corp_contr;
	}
	/**
	 * Writing here also changes getPk_corp_contr.
	 */
	@Override
	public  void setPrimaryKey(String key) {
		this.pk_corp_contr = key;
	}
	
	public  String getPk_corp_contr() {
		return pk_corp_contr;
	}

	public  void setPk_corp_contr(String pk_corp_contr) {
		this.pk_corp_contr = pk_corp_contr;
	}

	public  String getSerial_no() {
		return serial_no;
	}

	public  void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public  CorporationRefVO getPk_corporation() {
		return pk_corporation;
	}

	public  void setPk_corporation(CorporationRefVO pk_corporation) {
		this.pk_corporation = pk_corporation;
	}

	public  AccounttypeRefVO getPk_accounttype() {
		return pk_accounttype;
	}

	public  void setPk_accounttype(AccounttypeRefVO pk_accounttype) {
		this.pk_accounttype = pk_accounttype;
	}

	/**
	 * BigDecimal amount stored with the caller's scale; it may be null.
	 */
	public  BigDecimal getCorp_contr() {
		return corp_contr;
	}

	public  void setCorp_contr(BigDecimal corp_contr) {
		this.corp_contr = corp_contr;
	}

	/**
	 * Boxed Short status; an unset value is null, not 0.
	 */
	public  Short getDatastatus() {
		return datastatus;
	}

	public  void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
	}

	public  Short getBillstatus() {
		return billstatus;
	}

	public  void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}

	public  OrgRefVO getPk_org() {
		return pk_org;
	}

	public  void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	public  UserRefVO getPk_operator() {
		return pk_operator;
	}

	public  void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}

	public  String getOperate_date() {
		return operate_date;
	}

	public  void setOperate_date(String operate_date) {
		this.operate_date = operate_date;
	}

	public  String getOperate_time() {
		return operate_time;
	}

	public  void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}

	public  UserRefVO getPk_checker() {
		return pk_checker;
	}

	public  void setPk_checker(UserRefVO pk_checker) {
		this.pk_checker = pk_checker;
	}

	public  String getCheck_date() {
		return check_date;
	}

	public  void setCheck_date(String check_date) {
		this.check_date = check_date;
	}

	public  String getCheck_time() {
		return check_time;
	}

	public  void setCheck_time(String check_time) {
		this.check_time = check_time;
	}

	public  UserRefVO getPk_grantor() {
		return pk_grantor;
	}

	public  void setPk_grantor(UserRefVO pk_grantor) {
		this.pk_grantor = pk_grantor;
	}

	public  String getGrant_date() {
		return grant_date;
	}

	public  void setGrant_date(String grant_date) {
		this.grant_date = grant_date;
	}

	public  String getGrant_time() {
		return grant_time;
	}

	public  void setGrant_time(String grant_time) {
		this.grant_time = grant_time;
	}

	/**
	 * This holds an Info_manageVO, while Contr_person_detailVO holds an Info_manageRefVO for its
	 * notes.
	 */
	public  Info_manageVO getPk_info_manage() {
		return pk_info_manage;
	}

	public  void setPk_info_manage(Info_manageVO pk_info_manage) {
		this.pk_info_manage = pk_info_manage;
	}

	/**
	 * The period is a plain string, and its format is not enforced here.
	 */
	public  String getPeriod() {
		return period;
	}

	public  void setPeriod(String period) {
		this.period = period;
	}

}
