/*
 * Holds one record of a person's transfer out as a value object whose public fields each have a
 * getter and setter, so data can be read or written directly or through the accessors with the
 * same effect. The primary-key methods and the named key accessors both read and write
 * pk_person_out. The only child data is the belong_proportion set, which getChildren and
 * setChildren pass in and out as a one-slot array, and getParentTableName gives a fixed table
 * name. Apart from setChildren, every setter only assigns its argument, with no validation,
 * conversion or copying.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.math.BigDecimal;
import java.util.Set;

import nc.vo.eprk.refvo.BankRefVO;
import nc.vo.eprk.refvo.KeepPlanRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * Extends AbstractValueObject and overrides its primary-key pair, and also implements
 * ParentValueObject. Because the fields are public, code that writes them directly skips the
 * setters, which loses nothing here since the setters only assign.
 */
public class Person_outVO extends AbstractValueObject implements ParentValueObject{

	    /**
	     * Primary key. getPrimaryKey/setPrimaryKey and getPk_person_out/setPk_person_out all use
	     * this one field, so a value set through either pair is what the other pair returns.
	     */
	    public String pk_person_out;
		public String serial_no;
		/**
		 * Person reference held as a PersonRefVO object rather than a key string; the getter
		 * returns that same object.
		 */
		public PersonRefVO pk_person;
		public String in_plan_name;
		public String in_plan_code;
		public String in_assignee_name;
		public String in_trustee_name;
		public String in_admin_name;
		public String in_org_name;
		/**
		 * The bank is a reference object, while other_acc_bank and in_branch_bank beside it are
		 * free strings. Nothing here fills one from another, so a caller that sets one must set
		 * the others itself.
		 */
		public BankRefVO in_acc_bank;
		public String other_acc_bank;
		public String in_branch_bank;
		public String province;
		public String city;
		public String account_name;
		public String account_code;
		/**
		 * Boxed Short, so it is null until set. No setter checks which codes are allowed.
		 */
		public Short benefit_vest_mode;
		/**
		 * Stored exactly as passed, with no range or scale check and no link to benefit_vest_mode.
		 */
		public BigDecimal benefit_vest_percent;
		/**
		 * Raw attachment bytes. The getter and setter hand over the same array reference, so a
		 * caller that later edits an array it passed in or got back changes this object's content
		 * as well.
		 */
		public byte[] attach_file;
		/**
		 * Both status fields are boxed Shorts that stay null until set; their values are not
		 * checked here.
		 */
		public Short datastatus;
		public Short billstatus;
		/**
		 * Operator, checker and grantor each come as a user reference plus separate date and time
		 * strings. The strings are kept as text and never parsed, so their format is whatever the
		 * caller writes.
		 */
		public UserRefVO pk_operator;
		public String operate_date;
		public String operate_time;
		public UserRefVO pk_checker;
		public String check_date;
		public String check_time;
		public UserRefVO pk_grantor;
		public String grant_date;
		public String grant_time;
		public OrgRefVO pk_org;
		public String memo;
		/**
		 * Linked record held as a full Info_manageVO object, not a key string.
		 */
		public Info_manageVO pk_info_manage;
		/**
		 * Child set, held as a raw Set with no element type, so any object can go in and readers
		 * must cast what they take out. It is the single entry exchanged by getChildren and
		 * setChildren.
		 */
		public Set belong_proportion;
		public String person_mode;
		public String belong_type;
		/**
		 * Plan reference kept apart from the in_plan_name and in_plan_code strings; none of the
		 * three is derived from the others.
		 */
		public KeepPlanRefVO account_plan;
		public String leave_date;
		/**
		 * Kept as a string, like every other date in this class, and not compared with
		 * operate_date or leave_date.
		 */
		public String move_oper_date;//转移日期
		/**
		 * BigDecimal with no scale or sign check.
		 */
		public BigDecimal move_total_cash;//移出金额
		
		
        public BigDecimal getMove_total_cash() {
			return move_total_cash;
		}
		public void setMove_total_cash(BigDecimal move_total_cash) {
			this.move_total_cash = move_total_cash;
		}
		public String getMove_oper_date() {
			return move_oper_date;
		}
		public void setMove_oper_date(String move_oper_date) {
			this.move_oper_date = move_oper_date;
		}
        @Override
        public String getPrimaryKey() {
	        return pk_person_out;
	    }
	     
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
		public String getSerial_no() {
			return serial_no;
		}
		public void setSerial_no(String serial_no) {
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
		public String getIn_plan_code() {
			return in_plan_code;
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
		public BankRefVO getIn_acc_bank() {
			return in_acc_bank;
		}
		public void setIn_acc_bank(BankRefVO in_acc_bank) {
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
		public Short getBenefit_vest_mode() {
			return benefit_vest_mode;
		}
		public void setBenefit_vest_mode(Short benefit_vest_mode) {
			this.benefit_vest_mode = benefit_vest_mode;
		}
		public BigDecimal getBenefit_vest_percent() {
			return benefit_vest_percent;
		}
		public void setBenefit_vest_percent(BigDecimal benefit_vest_percent) {
			this.benefit_vest_percent = benefit_vest_percent;
		}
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
		public Info_manageVO getPk_info_manage() {
			return pk_info_manage;
		}
		public void setPk_info_manage(Info_manageVO pk_info_manage) {
			this.pk_info_manage = pk_info_manage;
		}
		public Set getBelong_proportion() {
			return belong_proportion;
		}
		public void setBelong_proportion(Set belong_proportion) {
			this.belong_proportion = belong_proportion;
		}
		
		
		/**
		 * Builds a new one-element array on each call, even when the set is null, so callers
		 * always get length 1 and must null-check element 0. For example, with no set assigned it
		 * returns {null}.
		 */
		public Set[] getChildren() {
			return new Set[]{belong_proportion};
		}
		/**
		 * Fixed name, the same for every instance whatever its field values.
		 */
		public String getParentTableName() {
		
			return "eprk_person_out";
		}
		/**
		 * Only index 0 becomes the new belong_proportion. A null or empty array clears the set to
		 * null, and for an array of three sets the second and third are ignored. Passing back what
		 * getChildren returned, a single element, leaves the set unchanged.
		 */
		public void setChildren(Set[] country_child) {
			if(country_child!=null &&country_child.length>0){
				this.belong_proportion= country_child[0];
			}
			else{
				this.belong_proportion=null;
			}
		}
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
		 * Plain string with no parsing or ordering check against the other dates.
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
