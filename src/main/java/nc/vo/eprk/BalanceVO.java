/*
 * Carries one balance record (person and organization, personal and corporate amounts, status
 * codes, operator, checker and grantor with their dates and times, plan and account codes, and
 * twelve cash-bucket amounts) in public fields with plain getters and setters that compute or
 * check nothing.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.UserRefVO;

public class BalanceVO extends AbstractValueObject {
	/**
	 * 处理主键
	 */
	public String pk_balance;
	/**
	* 客户pk
	* ❂编辑界面-需要关联功能弹框-弹出块中，是明细块下的客户选择；需要填默认值，从客户主档的客户信息默认过来
	*/
	public PersonVO  pk_person;
	/**
	 * 机构
	 */
	public OrgRefVO pk_org;
	/**
	 * 个人金额
	 */
	public BigDecimal per_amount;
	/**
	 * 企业金额
	 */
	public BigDecimal corp_amount;
	/**
	 * 3一保存
	 * 2-审核
	 * 1一记账
	 * -1-撤销
	 * -2已记账
	 */
	public Short datastatus;
	/**
	 * 03-已生效
	 * 02-待生效
	 */
	public Short billstatus;
	/**
	 * 操作人
	 */
	public UserRefVO pk_operator;
	/**
	 * 操作日期
	 */
	public String operate_date;
	/**
	 * 操作时间
	 */
	public String operate_time;
	/**
	 * 审核人
	 */
	public UserRefVO pk_checker;
	
	/**
	 * Check date, paired with check_time below; both are plain Strings.
	 */
	public String check_date;
	/**
	 * 审核时间
	 */
	public String check_time;
	
	/**
	 * 授权人
	 */
	public UserRefVO pk_grantor;
	
	/**
	 * Grant date, paired with grant_time; like the other dates here it is an unchecked String.
	 */
	public String grant_date;
	/**
	 * 授权时间
	 */
	public String grant_time;
	
	/**
	 * 经营部PK
	 */
	public OrgRefVO  pk_operation_org;
	/**
	 * 备注信息
	 */
	public String memo;
	/**
	 * 平衡日期
	 */
	public String balance_date;
	/**
	 * 外围系统代码
	 */
	public String out_code;
	/**
	 * 账户类别代码
	 */
	public String account_corp_no;
	/**
	 * 交金方案代码
	 */
	public String plan_code;
	/**
	 * 企业200当前金额
	 */
	public BigDecimal corp_cash_200;
	/**
	 * 个人300当前金额
	 */
	public BigDecimal per_cash_300;
	/**
	 * 企业201本期应缴金额
	 */
	public BigDecimal corp_cash_201;
	/**
	 * 企业202法定（法人、普通交）.
	 */
	public BigDecimal corp_cash_202;
	/**
	 * 企业漂浮金额
	 */
	public BigDecimal corp_cash_203;
	/**
	 * 企业调整金额
	 */
	public BigDecimal corp_cash_204;
	/**
	 * 企业追缴金额
	 */
	public BigDecimal corp_cash_205;
	/**
	 * 个人301法定（法人、普通交）
	 */
	public BigDecimal per_cash_301;
	/**
	 * 个人302个人普通交
	 */
	public BigDecimal per_cash_302;
	/**
	 * 个人漂浮金额
	 */
	public BigDecimal per_cash_303;
	/**
	 * 个人调整金额
	 */
	public BigDecimal per_cash_304;
	/**
	 * 个人追缴金额
	 */
	public BigDecimal per_cash_305;
	
	
	/**
	 * Corporate buckets 200 to 205 and personal buckets 300 to 305 are independent BigDecimals;
	 * nothing here sums them into corp_amount or per_amount or checks one against another.
	 */
	public BigDecimal getCorp_cash_200() {
		return corp_cash_200;
	}

	/**
	 * The parameter name differs from the field, which lets the bare assignment reach the field; a
	 * parameter renamed to match the field would need a this. prefix.
	 */
	public void setCorp_cash_200(BigDecimal corpCash_200) {
		corp_cash_200 = corpCash_200;
	}

	public BigDecimal getPer_cash_300() {
		return per_cash_300;
	}

	public void setPer_cash_300(BigDecimal perCash_300) {
		per_cash_300 = perCash_300;
	}

	public BigDecimal getCorp_cash_201() {
		return corp_cash_201;
	}

	public void setCorp_cash_201(BigDecimal corpCash_201) {
		corp_cash_201 = corpCash_201;
	}

	public BigDecimal getCorp_cash_202() {
		return corp_cash_202;
	}

	public void setCorp_cash_202(BigDecimal corpCash_202) {
		corp_cash_202 = corpCash_202;
	}

	public BigDecimal getCorp_cash_203() {
		return corp_cash_203;
	}

	public void setCorp_cash_203(BigDecimal corpCash_203) {
		corp_cash_203 = corpCash_203;
	}

	public BigDecimal getCorp_cash_204() {
		return corp_cash_204;
	}

	public void setCorp_cash_204(BigDecimal corpCash_204) {
		corp_cash_204 = corpCash_204;
	}

	public BigDecimal getCorp_cash_205() {
		return corp_cash_205;
	}

	public void setCorp_cash_205(BigDecimal corpCash_205) {
		corp_cash_205 = corpCash_205;
	}

	public BigDecimal getPer_cash_301() {
		return per_cash_301;
	}

	public void setPer_cash_301(BigDecimal perCash_301) {
		per_cash_301 = perCash_301;
	}

	public BigDecimal getPer_cash_302() {
		return per_cash_302;
	}

	public void setPer_cash_302(BigDecimal perCash_302) {
		per_cash_302 = perCash_302;
	}

	public BigDecimal getPer_cash_303() {
		return per_cash_303;
	}

	public void setPer_cash_303(BigDecimal perCash_303) {
		per_cash_303 = perCash_303;
	}

	public BigDecimal getPer_cash_304() {
		return per_cash_304;
	}

	public void setPer_cash_304(BigDecimal perCash_304) {
		per_cash_304 = perCash_304;
	}

	public BigDecimal getPer_cash_305() {
		return per_cash_305;
	}

	public void setPer_cash_305(BigDecimal perCash_305) {
		per_cash_305 = perCash_305;
	}

	/**
	 * The external system code, account class code and plan code are free Strings; no code list is
	 * checked here.
	 */
	public String getOut_code() {
		return out_code;
	}

	public void setOut_code(String outCode) {
		out_code = outCode;
	}

	public String getAccount_corp_no() {
		return account_corp_no;
	}

	public void setAccount_corp_no(String accountCorpNo) {
		account_corp_no = accountCorpNo;
	}

	public String getPlan_code() {
		return plan_code;
	}

	public void setPlan_code(String planCode) {
		plan_code = planCode;
	}

	/**
	 * per_amount and corp_amount stand apart from the numbered buckets; a null amount stays null
	 * rather than reading as zero.
	 */
	public BigDecimal getPer_amount() {
		return per_amount;
	}

	public void setPer_amount(BigDecimal perAmount) {
		per_amount = perAmount;
	}

	public BigDecimal getCorp_amount() {
		return corp_amount;
	}

	public void setCorp_amount(BigDecimal corpAmount) {
		corp_amount = corpAmount;
	}

	/**
	 * balance_date is held as a String with no format check.
	 */
	public String getBalance_date() {
		return balance_date;
	}

	public void setBalance_date(String balanceDate) {
		balance_date = balanceDate;
	}

	@Override
	public String getPrimaryKey() {
		return null;
	}

	@Override
	public void setPrimaryKey(String pk_value) {
	}

	public String getPk_balance() {
		return pk_balance;
	}

	public void setPk_balance(String pkBalance) {
		pk_balance = pkBalance;
	}

	/**
	 * pk_person holds a whole PersonVO, not a key string, and pk_org holds an OrgRefVO.
	 */
	public PersonVO getPk_person() {
		return pk_person;
	}

	public void setPk_person(PersonVO pkPerson) {
		pk_person = pkPerson;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pkOrg) {
		pk_org = pkOrg;
	}

	/**
	 * Stored as a Short with no check against the codes listed on the field, so any value or null
	 * is accepted.
	 */
	public Short getDatastatus() {
		return datastatus;
	}

	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
	}

	/**
	 * billstatus is a Short, so a code written as 03 is held as the number 3.
	 */
	public Short getBillstatus() {
		return billstatus;
	}

	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}

	/**
	 * The operator, checker and grantor are UserRefVO objects, each paired with its own date and
	 * time Strings.
	 */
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

	/**
	 * check_date and check_time are set separately; nothing keeps them consistent with pk_checker.
	 */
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

	/**
	 * pk_operation_org uses the same OrgRefVO type as pk_org, but the two are set separately.
	 */
	public OrgRefVO getPk_operation_org() {
		return pk_operation_org;
	}

	public void setPk_operation_org(OrgRefVO pkOperationOrg) {
		pk_operation_org = pkOperationOrg;
	}

	public String getMemo() {
		return memo;
	}

	/**
	 * memo takes any String, including null or empty.
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}

}
