/*
 * Holds one record as public fields, each with a plain getter and setter that read or write the
 * field directly, so callers may use either path on the same state. The record's key is the
 * pk_person_out string, reached both through its named accessors and through the generic
 * getPrimaryKey/setPrimaryKey pair required by AbstractValueObject. One child collection,
 * belong_proportion, is also exposed as a one-element array through getChildren and setChildren,
 * next to a fixed parent table name. No method validates, converts or copies values; the class
 * only keeps what callers put in.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.Set;

import nc.vo.eprk.refvo.KeepPlanRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * 人员减少 值类 
 */
public class PersonOutInputVO extends AbstractValueObject {

	//主键
	public String pk_person_out;
	
	//流水号
	public Long serial_no;
	
	//人员信息
	public PersonRefVO pk_person;
	
	//转入单位
	public String in_plan_name;
	
	//转入单位编码
	public String in_plan_code;
	
	//人员类别
	public String person_mode;
	//账户方案
	public KeepPlanRefVO account_plan;
	//转入发起人
	public String in_assignee_name;
	//委托人
	public String in_trustee_name;
	//管理人
	public String in_admin_name;
	// 转入单位名称
	public String in_org_name;
	//转入账户开户行
	public String in_acc_bank;
	//其他开户行
	public String other_acc_bank;
	//转入账户支行名称
	public String in_branch_bank;
	//转入账户开户省
	public String province;
	//转入账户开户市
	public String city;
	//转入帐户名称
	public String account_name;
	//转入帐户帐号
	public String account_code;
	//福利费归属方式
	public Short benefit_vest_mode;
	//福利费保留(%)
	public BigDecimal benefit_vest_percent;
	//附件
	public byte[] attach_file;
	/**
	 * Has no label of its own; like billstatus it is a boxed Short, so it stays null until set and
	 * callers must check before unboxing.
	 */
	public Short datastatus;
	//单据状态
	public Short billstatus;
	//操作人
	public UserRefVO pk_operator;
	//操作时间
	public String operate_date;
	/**
	 * Date and time of the operation are kept as two separate strings; nothing here fixes their
	 * format or checks that they belong together.
	 */
	public String operate_time;
	//复核人
	public UserRefVO pk_checker;
	//复核时间
	public String check_date;
	/**
	 * Same split as the operate fields: check_date and check_time are set and read independently.
	 */
	public String check_time;
	//签发人
	public UserRefVO pk_grantor;
	//签发时间
	public String grant_date;
	/**
	 * Grant date and time follow the same two-string pattern and are not validated here.
	 */
	public String grant_time;
	//所在单位
	public OrgRefVO pk_org;
	//附言
	public String memo;
	//外键字段(人员档案发生变化)
	public Info_manageVO pk_info_manage;
	
	// 归属比例设置
	public Set belong_proportion;
	// 离职日期
	public String leave_date;
	/**
	 * 归属方式
	 */
	public String belong_type;
	
	//转入账户1
	public String acc_code1;
	//户名1
	public String acc_name1;
	//比例1
	public String vest_percent1;
	//转入账户 2
	public String acc_code2;
	//户名2
	public String acc_name2;
	//比例2
	public String vest_percent2;
	//转入账户3
	public String acc_code3;
	//户名3
	public String acc_name3;
	//比例3
	public String vest_percent3;
	//转入账户4
	public String acc_code4;
	//户名4
	public String acc_name4;
	//比例4
	public String vest_percent4;
	
	
	/**
	 * Reads the same field as getPk_person_out, so the generic key and the named accessor never
	 * disagree.
	 */
	@Override
    public String getPrimaryKey() {
        return this.pk_person_out;
    }

    /**
     * Writes pk_person_out directly; calling this or setPk_person_out has the same effect.
     */
    @Override
    public void setPrimaryKey(String key) {
        this.pk_person_out = key;
    }
	
    public String getPk_person_out() {
		return pk_person_out;
	}
	public void setPk_person_out(String pk_person_out) {
		this.pk_person_out = pk_person_out;
	}
	/**
	 * Boxed Long, so serial_no is null until assigned rather than zero.
	 */
	public Long getSerial_no() {
		return serial_no;
	}
	public void setSerial_no(Long serial_no) {
		this.serial_no = serial_no;
	}
	public PersonRefVO getPk_person() {
		return pk_person;
	}
	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}
	public String getIn_plan_name() {
		return in_plan_name;
	}
	public void setIn_plan_name(String in_plan_name) {
		this.in_plan_name = in_plan_name;
	}
	/**
	 * The matching setter, setIn_plan_code, sits after the account plan accessors rather than
	 * here.
	 */
	public String getIn_plan_code() {
		return in_plan_code;
	}
	public String getPerson_mode() {
		return person_mode;
	}
	public void setPerson_mode(String person_mode) {
		this.person_mode = person_mode;
	}
	public KeepPlanRefVO getAccount_plan() {
		return account_plan;
	}
	public void setAccount_plan(KeepPlanRefVO account_plan) {
		this.account_plan = account_plan;
	}
	
	public void setIn_plan_code(String in_plan_code) {
		this.in_plan_code = in_plan_code;
	}
	public String getIn_assignee_name() {
		return in_assignee_name;
	}
	public void setIn_assignee_name(String in_assignee_name) {
		this.in_assignee_name = in_assignee_name;
	}
	public String getIn_trustee_name() {
		return in_trustee_name;
	}
	public void setIn_trustee_name(String in_trustee_name) {
		this.in_trustee_name = in_trustee_name;
	}
	
	public String getIn_acc_bank() {
		return in_acc_bank;
	}
	public void setIn_acc_bank(String in_acc_bank) {
		this.in_acc_bank = in_acc_bank;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getAccount_name() {
		return account_name;
	}
	public void setAccount_name(String account_name) {
		this.account_name = account_name;
	}
	public String getAccount_code() {
		return account_code;
	}
	public void setAccount_code(String account_code) {
		this.account_code = account_code;
	}
	/**
	 * The mode is a boxed Short whose allowed values are not defined in this class; null means
	 * unset.
	 */
	public Short getBenefit_vest_mode() {
		return benefit_vest_mode;
	}
	public void setBenefit_vest_mode(Short benefit_vest_mode) {
		this.benefit_vest_mode = benefit_vest_mode;
	}
	/**
	 * Stored as a BigDecimal percentage with no range or scale check, unlike the four vest_percent
	 * slots, which are plain strings.
	 */
	public BigDecimal getBenefit_vest_percent() {
		return benefit_vest_percent;
	}
	public void setBenefit_vest_percent(BigDecimal benefit_vest_percent) {
		this.benefit_vest_percent = benefit_vest_percent;
	}
	/**
	 * Returns the stored array itself, not a copy, so a caller that edits the bytes changes this
	 * record too; the setter likewise keeps the caller's array.
	 */
	public byte[] getAttach_file() {
		return attach_file;
	}
	public void setAttach_file(byte[] attach_file) {
		this.attach_file = attach_file;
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
	public OrgRefVO getPk_org() {
		return pk_org;
	}
	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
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
	
	
	
	/**
	 * Raw Set with no element type; it is the same object that getChildren returns in slot zero.
	 */
	public Set getBelong_proportion() {
		return belong_proportion;
	}

	public void setBelong_proportion(Set belong_proportion) {
		this.belong_proportion = belong_proportion;
	}

	

	/**
	 * Always builds a new one-element array, even when belong_proportion is null, so callers get
	 * length 1 and must null-check the element. Passing the result back to setChildren restores
	 * the same set.
	 */
	public Set[] getChildren() {
		return new Set[]{this.belong_proportion};
	}
	
	/**
	 * Returns a fixed table name string; nothing else in this class reads it.
	 */
	public String getParentTableName() {
		return "eprk_person_out";
	}
	
	/**
	 * Only the first element is kept: for new Set[]{a, b} the field becomes a and b is dropped. A
	 * null or empty array clears belong_proportion to null, so the child set can be replaced or
	 * removed but never merged.
	 */
	public void setChildren(Set[] children) {
		if( null != children && children.length > 0 ){
			this.belong_proportion = children[0] ;
		}else{
			this.belong_proportion = null;
		}
	}

	/**
	 * Account, name and percent come in four numbered slots with separate fields rather than a
	 * list; a fifth entry has nowhere to go.
	 */
	public String getAcc_code1() {
		return acc_code1;
	}

	public void setAcc_code1(String acc_code1) {
		this.acc_code1 = acc_code1;
	}

	public String getAcc_name1() {
		return acc_name1;
	}

	public void setAcc_name1(String acc_name1) {
		this.acc_name1 = acc_name1;
	}

	public String getAcc_code2() {
		return acc_code2;
	}

	public void setAcc_code2(String acc_code2) {
		this.acc_code2 = acc_code2;
	}

	public String getAcc_name2() {
		return acc_name2;
	}

	public void setAcc_name2(String acc_name2) {
		this.acc_name2 = acc_name2;
	}

	public String getAcc_code3() {
		return acc_code3;
	}

	public void setAcc_code3(String acc_code3) {
		this.acc_code3 = acc_code3;
	}

	public String getAcc_name3() {
		return acc_name3;
	}

	public void setAcc_name3(String acc_name3) {
		this.acc_name3 = acc_name3;
	}

	public String getAcc_code4() {
		return acc_code4;
	}

	public void setAcc_code4(String acc_code4) {
		this.acc_code4 = acc_code4;
	}

	public String getAcc_name4() {
		return acc_name4;
	}

	public void setAcc_name4(String acc_name4) {
		this.acc_name4 = acc_name4;
	}

	/**
	 * Percentages are held as text, so they are neither parsed nor checked to sum to any total
	 * here.
	 */
	public String getVest_percent1() {
		return vest_percent1;
	}

	public void setVest_percent1(String vest_percent1) {
		this.vest_percent1 = vest_percent1;
	}

	public String getVest_percent2() {
		return vest_percent2;
	}

	public void setVest_percent2(String vest_percent2) {
		this.vest_percent2 = vest_percent2;
	}

	public String getVest_percent3() {
		return vest_percent3;
	}

	public void setVest_percent3(String vest_percent3) {
		this.vest_percent3 = vest_percent3;
	}

	public String getVest_percent4() {
		return vest_percent4;
	}

	public void setVest_percent4(String vest_percent4) {
		this.vest_percent4 = vest_percent4;
	}

	/**
	 * Branch name is kept apart from in_acc_bank and other_acc_bank; the setters do not keep them
	 * consistent.
	 */
	public String getIn_branch_bank() {
		return in_branch_bank;
	}

	public void setIn_branch_bank(String in_branch_bank) {
		this.in_branch_bank = in_branch_bank;
	}

	public String getIn_admin_name() {
		return in_admin_name;
	}

	public void setIn_admin_name(String in_admin_name) {
		this.in_admin_name = in_admin_name;
	}

	public String getOther_acc_bank() {
		return other_acc_bank;
	}

	public void setOther_acc_bank(String other_acc_bank) {
		this.other_acc_bank = other_acc_bank;
	}

	public String getIn_org_name() {
		return in_org_name;
	}

	public void setIn_org_name(String in_org_name) {
		this.in_org_name = in_org_name;
	}

	/**
	 * leave_date is a String, so any date format a caller supplies is stored as is.
	 */
	public String getLeave_date() {
		return leave_date;
	}

	public void setLeave_date(String leave_date) {
		this.leave_date = leave_date;
	}

	public String getBelong_type() {
		return belong_type;
	}

	public void setBelong_type(String belong_type) {
		this.belong_type = belong_type;
	}


}
