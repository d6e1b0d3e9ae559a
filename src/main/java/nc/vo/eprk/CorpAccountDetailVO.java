/*
 * Holds a single organisation's amount entry for an account type on an occurrence date, with
 * status codes and operator, checker and grantor stamps. getPrimaryKey and setPrimaryKey use
 * pk_corp_account_detail, the same field as its named accessors. Setters take camelCase parameters
 * and assign them directly with no checks, and every field is public.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * No defaults are set, so all fields start as null.
 */
@SuppressWarnings("serial")
public class CorpAccountDetailVO extends AbstractValueObject {

    // 主键
    public String pk_corp_account_detail;
    // 组织
    public OrgRefVO pk_org;
    /**
     * BigDecimal amount stored with the caller's scale; it may be null.
     */
    public BigDecimal cash;
    // 备注
    public String memo;
    // 发生日期
    public String occur_date;

    /**
     * 账户类型
     */
    public AccounttypeRefVO pk_accounttype;

    // 数据状态
    public Short datastatus;
    // 单据状态
    public Short billstatus;
    // operator
    public UserRefVO pk_operator;
    // 操作日期
    public String operate_date;
    // 操作时间
    public String operate_time;
    // 审核人
    public UserRefVO pk_checker;
    // 审核日期
    public String check_date;
    // 审核时间
    public String check_time;
    // 授权人
    public UserRefVO pk_grantor;
    // 授权日期
    public String grant_date;
    // 授权时间
    public String grant_time;

    /**
     * The occurrence date is a plain string, and its format is not checked here.
     */
    public String getOccur_date() {
	return occur_date;
    }

    public void setOccur_date(String occurDate) {
	occur_date = occurDate;
    }

    /**
     * Boxed Short status; an unset value is null, not 0.
     */
    public Short getDatastatus() {
	return datastatus;
    }

    public void setDatastatus(Short datastatus) {
	this.datastatus = datastatus;
    }

    public Short getBillstatus() {
	return billstatus;
    }

    public void setBillstatus(Short billstatus) {
	this.billstatus = billstatus;
    }

    public UserRefVO getPk_operator() {
	return pk_operator;
    }

    public void setPk_operator(UserRefVO pkOperator) {
	pk_operator = pkOperator;
    }

    public String getOperate_date() {
	return operate_date;
    }

    public void setOperate_date(String operateDate) {
	operate_date = operateDate;
    }

    public String getOperate_time() {
	return operate_time;
    }

    public void setOperate_time(String operateTime) {
	operate_time = operateTime;
    }

    public UserRefVO getPk_checker() {
	return pk_checker;
    }

    public void setPk_checker(UserRefVO pkChecker) {
	pk_checker = pkChecker;
    }

    public String getCheck_date() {
	return check_date;
    }

    public void setCheck_date(String checkDate) {
	check_date = checkDate;
    }

    public String getCheck_time() {
	return check_time;
    }

    public void setCheck_time(String checkTime) {
	check_time = checkTime;
    }

    public UserRefVO getPk_grantor() {
	return pk_grantor;
    }

    public void setPk_grantor(UserRefVO pkGrantor) {
	pk_grantor = pkGrantor;
    }

    public String getGrant_date() {
	return grant_date;
    }

    public void setGrant_date(String grantDate) {
	grant_date = grantDate;
    }

    public String getGrant_time() {
	return grant_time;
    }

    public void setGrant_time(String grantTime) {
	grant_time = grantTime;
    }

    public String getPk_corp_account_detail() {
	return pk_corp_account_detail;
    }

    public void setPk_corp_account_detail(String pkCorpAccountDetail) {
	pk_corp_account_detail = pkCorpAccountDetail;
    }

    /**
     * The organisation is kept as an OrgRefVO reference object rather than a key string.
     */
    public OrgRefVO getPk_org() {
	return pk_org;
    }

    public void setPk_org(OrgRefVO pkOrg) {
	pk_org = pkOrg;
    }

    public BigDecimal getCash() {
	return cash;
    }

    public void setCash(BigDecimal cash) {
	this.cash = cash;
    }

    public String getMemo() {
	return memo;
    }

    public void setMemo(String memo) {
	this.memo = memo;
    }

    public AccounttypeRefVO getPk_accounttype() {
	return pk_accounttype;
    }

    public void setPk_accounttype(AccounttypeRefVO pkAccounttype) {
	pk_accounttype = pkAccounttype;
    }

    /**
     * Same field as getPk_corp_account_detail.
     */
    @Override
    public String getPrimaryKey() {
	return this.pk_corp_account_detail;
    }

    /**
     * Writing here also changes getPk_corp_account_detail.
     */
    @Override
    public void setPrimaryKey(String key) {
	this.pk_corp_account_detail = key;
    }
}
