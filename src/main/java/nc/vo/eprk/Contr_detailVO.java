/*
 * Represents one accrual detail record as a parent object. Its header fields cover serial number,
 * period, statuses, organization, account set, audit actors and accrual totals, and it holds a set
 * of child person-level detail rows. Through ParentValueObject it reports the table name
 * eprk_contr_detail and exposes its children as a one-element array wrapping
 * contr_person_detailset. The framework key hooks read and write pk_contr_detail.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.math.BigDecimal;
import java.util.Set;

import nc.vo.eprk.refvo.Info_manageRefVO;
import nc.vo.eprk.refvo.UserRefVO;

public class Contr_detailVO extends AbstractValueObject implements ParentValueObject {

	public String pk_contr_detail;
	
	public String serial_no; //流水号
	
	public String period; //时间期间
	
	public Short datastatus;
	
	public Short billstatus;
	
	public OrgRefVO pk_org;
	
	/**
	 * Summary status is a third Short status beside data and bill status; its codes are not
	 * defined here.
	 */
	public Short sumstatus;
	
	/**
	 * The account set is held as an Info_manageRefVO reference here, unlike the full Info_manageVO
	 * used in ContrListTempVO.
	 */
	public Info_manageRefVO pk_info_manage;
	
	public UserRefVO pk_operator; //操作员

	public String operate_date; //操作日期

	public String operate_time; //操作时间

	public UserRefVO pk_checker; //审核人

	public String check_date; //审核日期

	public String check_time; //审核时间

	public UserRefVO pk_grantor; //签字人

	public String grant_date; //签字日期

	public String grant_time; //签字时间

	public String memo; //备注
	
	/**
	 * A raw Set with no element type, so callers must cast the child rows they read. It is the
	 * only set that getChildren returns.
	 */
	public Set contr_person_detailset; //供款明细信息
	
	/**
	 * Rule text and rule session values are stored as plain strings, and nothing here parses them.
	 */
	public String  test_rule; //测试规则
	
	public String  rule_key_values; //规则会话值
	
	public String  caculate_date; //计提日期
	
	/**
	 * A boxed Integer, so an unset count is null rather than zero.
	 */
	public Integer  person_count; //计提人数
	
	/**
	 * Before, adjustment and after amounts are separate fields. Nothing here computes cash_after
	 * from the other two, so each must be set on its own.
	 */
	public BigDecimal  cash_before; //计提前金额
	
	public BigDecimal  cash_tax; //计提调整金额
	
	public BigDecimal  cash_after; //计提后金额
	
	@Override
	public String getPrimaryKey() {
		return pk_contr_detail;
	}

	/**
	 * Writes the same field that setPk_contr_detail sets, so the two setters are interchangeable.
	 */
	@Override
	public void setPrimaryKey(String key) {
		pk_contr_detail = key;
		
	}
	
	
	public String getPk_contr_detail() {
		return pk_contr_detail;
	}

	public void setPk_contr_detail(String pk_contr_detail) {
		this.pk_contr_detail = pk_contr_detail;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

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

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	public Short getSumstatus() {
		return sumstatus;
	}

	public void setSumstatus(Short sumstatus) {
		this.sumstatus = sumstatus;
	}

	public Info_manageRefVO getPk_info_manage() {
		return pk_info_manage;
	}

	public void setPk_info_manage(Info_manageRefVO pk_info_manage) {
		this.pk_info_manage = pk_info_manage;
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

	public UserRefVO getPk_checker() {
		return pk_checker;
	}

	public void setPk_checker(UserRefVO pk_checker) {
		this.pk_checker = pk_checker;
	}

	public String getCheck_date() {
		return check_date;
	}

	public void setCheck_date(String check_date) {
		this.check_date = check_date;
	}

	public String getCheck_time() {
		return check_time;
	}

	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}

	public UserRefVO getPk_grantor() {
		return pk_grantor;
	}

	public void setPk_grantor(UserRefVO pk_grantor) {
		this.pk_grantor = pk_grantor;
	}

	public String getGrant_date() {
		return grant_date;
	}

	public void setGrant_date(String grant_date) {
		this.grant_date = grant_date;
	}

	public String getGrant_time() {
		return grant_time;
	}

	public void setGrant_time(String grant_time) {
		this.grant_time = grant_time;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * Returns the stored set reference, not a copy.
	 */
	public Set getContr_person_detailset() {
		return contr_person_detailset;
	}

	public void setContr_person_detailset(Set contr_person_detailset) {
		this.contr_person_detailset = contr_person_detailset;
	}

	/**
	 * Builds a new array on each call holding the current set reference. If the set is null, the
	 * array still has length 1 with a null element, so callers must check the element and not just
	 * the array.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public Set[] getChildren() {
		 return new Set[]{contr_person_detailset};
	}

    /**
     * A fixed table name for this parent; renaming the table means changing this literal.
     */
    @Override
    public String getParentTableName() {
        return "eprk_contr_detail";
    }

	@SuppressWarnings("rawtypes")
	@Override
	public void setChildren(Set[] set) {
		
	}

	public String getTest_rule() {
		return test_rule;
	}

	public void setTest_rule(String test_rule) {
		this.test_rule = test_rule;
	}

	public String getRule_key_values() {
		return rule_key_values;
	}

	public void setRule_key_values(String rule_key_values) {
		this.rule_key_values = rule_key_values;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	/**
	 * The accrual date is held as a string, and its format is not checked here.
	 */
	public String getCaculate_date() {
		return caculate_date;
	}

	public void setCaculate_date(String caculate_date) {
		this.caculate_date = caculate_date;
	}


	public Integer getPerson_count() {
		return person_count;
	}


	public void setPerson_count(Integer person_count) {
		this.person_count = person_count;
	}


	public BigDecimal getCash_before() {
		return cash_before;
	}


	public void setCash_before(BigDecimal cash_before) {
		this.cash_before = cash_before;
	}


	public BigDecimal getCash_tax() {
		return cash_tax;
	}


	public void setCash_tax(BigDecimal cash_tax) {
		this.cash_tax = cash_tax;
	}


	public BigDecimal getCash_after() {
		return cash_after;
	}


	public void setCash_after(BigDecimal cash_after) {
		this.cash_after = cash_after;
	}

	

}
