package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.math.BigDecimal;
import java.util.Set;

import nc.vo.eprk.refvo.BankRefVO;
import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * Header value object for a transfer alteration, acting as parent of one child set. The framework
 * reaches that set only through getChildren/setChildren, and the table name through
 * getParentTableName.
 */
@SuppressWarnings("serial")
public class Transfer_AlterVO extends AbstractValueObject implements
		ParentValueObject {
	/**
	 * Primary key field. getPrimaryKey/setPrimaryKey and getPk_transfer_alter/setPk_transfer_alter
	 * all read and write this one field.
	 */
	public String pk_transfer_alter;
	public String serial_no; // 业务流水号
	public PersonRefVO pk_person; // 人员
	/**
	 * The Short, Integer and BigDecimal fields are nullable wrappers with no default. Unboxing a
	 * null Short or Integer into a primitive throws NullPointerException, so check for null first.
	 */
	public Short vest_mode; // 归属方式
	public BigDecimal vest_percent; // 归属比例%
	public String draw_type; // 取款类型
	public String draw_mode; // 取款方式
	public String draw_freq; // 支取频率
	public BigDecimal fix_draw_num; // 定额支取月数
	public Short first_draw_flag; // 首次支取标志
	public BigDecimal first_draw_sum; // 首次支取款项金额
	public BigDecimal once_draw_sum; // 一次性支取金额
	public Short draw_avenue;
	public BankRefVO pk_bank; // 款项交存银行
	public String other_account_bank; // 其它账户建行
	public String branch_bank_name; // 建行支行
	public String account_name; // 账户姓名
	public String account_code; // 账户号码
	public String province; // 省份
	public String city; // 城市
	/**
	 * The date and time fields are plain strings. Nothing here parses them or checks their format.
	 */
	public String dead_date; // 死亡日期
	public String proposer_name; // 申报人姓名
	public Identity_typeRefVO proposer_id_type; // 申报人证件类型
	public String proposer_id_no; // 申报人证件号码
	public String proposer_address; // 申报人地址
	public String proposer_post; // 申报人邮编
	public String proposer_phone; // 申报人联系电话
	public Short datastatus; // 状态
	public Short billstatus; // 单据状态
	public UserRefVO pk_operator; // 录入人
	public String operate_date; // 录入日
	public String operate_time; // 录入时间
	public UserRefVO pk_checker; // 复核人
	public String check_date; // 复核日
	public String check_time; // 复核时间
	public UserRefVO pk_grantor; // 审核人
	public String grant_date; // 审核日
	public String grant_time; // 审核时间
	public OrgRefVO pk_org; // 组织
	public String memo; // 备注
	public Info_manageVO pk_info_manage; // 信息管理

	/**
	 * Raw Set with no element type. It is the only collection exposed through getChildren. It may
	 * be null, and it starts as null.
	 */
	public Set transfer_alterSet;
	/**
	 * Nullable like the other wrappers. This class does not enforce any month or day range.
	 */
	public Integer draw_month; // 支取月
	public Integer draw_day; // 支取日
	public String manager_mode;// 经营方式
	public Custom_refdataRefVO pk_define1;// 自定义乡档案1
	public Custom_refdataRefVO pk_define2;// 自定义乡档案2
	public Custom_refdataRefVO pk_define3;// 自定义乡档案3
	public String char_define1;// 自定义项1
	public String char_define2;// 自定义项2
	public String char_define3;// 自定义项3
	public BigDecimal num_define1;// 自定义项11
	public BigDecimal num_define2;// 自定义项21
	public BigDecimal num_define3;// 自定义项31
	public String date_define1;// 自定义项12
	public String date_define2;// 自定义项22
	/**
	 * The labels here repeat those of pk_define1 to pk_define3. These are still separate fields
	 * with their own accessors, so go by the field name.
	 */
	public Custom_refdataRefVO pk_define4;// 自定义乡档案1
	public Custom_refdataRefVO pk_define5;// 自定义乡档案2
	public Custom_refdataRefVO pk_define6;// 自定义乡档案3
	public String char_define4;// 自定义项1
	public String char_define5;// 自定义项2
	public String char_define6;// 自定义项3
	public BigDecimal num_define4;// 自定义项11
	public BigDecimal num_define5;// 自定义项21
	public BigDecimal num_define6;// 自定义项31

	/**
	 * Like the other date fields, this is stored as a string with no parsing.
	 */
	public String date_define3;// 自定义项12
	public String date_define4;// 自定义项22
	public String back_flag;// 退休返聘标志
	/**
	 * Because the getter is named getIsPay, the bean property is "isPay", which matches the field
	 * name.
	 */
	public String isPay;// 是否缴费
	
	/**
	 * 经营方式
	 * 
	 * @return
	 */
	 public String getManager_mode() {
	 return manager_mode;
	 }
	
	 public void setManager_mode(String manager_mode) {
	 this.manager_mode = manager_mode;
	 }

	public String getIsPay() {
		return isPay;
	}

	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}

	public String getBack_flag() {
		return back_flag;
	}

	public void setBack_flag(String back_flag) {
		this.back_flag = back_flag;
	}

	public Custom_refdataRefVO getPk_define1() {
		return pk_define1;
	}

	public void setPk_define1(Custom_refdataRefVO pk_define1) {
		this.pk_define1 = pk_define1;
	}

	public Custom_refdataRefVO getPk_define2() {
		return pk_define2;
	}

	public void setPk_define2(Custom_refdataRefVO pk_define2) {
		this.pk_define2 = pk_define2;
	}

	public Custom_refdataRefVO getPk_define3() {
		return pk_define3;
	}

	public void setPk_define3(Custom_refdataRefVO pk_define3) {
		this.pk_define3 = pk_define3;
	}

	public String getChar_define1() {
		return char_define1;
	}

	public void setChar_define1(String char_define1) {
		this.char_define1 = char_define1;
	}

	public String getChar_define2() {
		return char_define2;
	}

	public void setChar_define2(String char_define2) {
		this.char_define2 = char_define2;
	}

	public String getChar_define3() {
		return char_define3;
	}

	public void setChar_define3(String char_define3) {
		this.char_define3 = char_define3;
	}

	public BigDecimal getNum_define1() {
		return num_define1;
	}

	public void setNum_define1(BigDecimal num_define1) {
		this.num_define1 = num_define1;
	}

	public BigDecimal getNum_define2() {
		return num_define2;
	}

	public void setNum_define2(BigDecimal num_define2) {
		this.num_define2 = num_define2;
	}

	public BigDecimal getNum_define3() {
		return num_define3;
	}

	public void setNum_define3(BigDecimal num_define3) {
		this.num_define3 = num_define3;
	}

	public String getDate_define1() {
		return date_define1;
	}

	public void setDate_define1(String date_define1) {
		this.date_define1 = date_define1;
	}

	public String getDate_define2() {
		return date_define2;
	}

	public void setDate_define2(String date_define2) {
		this.date_define2 = date_define2;
	}

	public Custom_refdataRefVO getPk_define4() {
		return pk_define4;
	}

	public void setPk_define4(Custom_refdataRefVO pk_define4) {
		this.pk_define4 = pk_define4;
	}

	public Custom_refdataRefVO getPk_define5() {
		return pk_define5;
	}

	public void setPk_define5(Custom_refdataRefVO pk_define5) {
		this.pk_define5 = pk_define5;
	}

	public Custom_refdataRefVO getPk_define6() {
		return pk_define6;
	}

	public void setPk_define6(Custom_refdataRefVO pk_define6) {
		this.pk_define6 = pk_define6;
	}

	public String getChar_define4() {
		return char_define4;
	}

	public void setChar_define4(String char_define4) {
		this.char_define4 = char_define4;
	}

	public String getChar_define5() {
		return char_define5;
	}

	public void setChar_define5(String char_define5) {
		this.char_define5 = char_define5;
	}

	public String getChar_define6() {
		return char_define6;
	}

	public void setChar_define6(String char_define6) {
		this.char_define6 = char_define6;
	}

	public BigDecimal getNum_define4() {
		return num_define4;
	}

	public void setNum_define4(BigDecimal num_define4) {
		this.num_define4 = num_define4;
	}

	public BigDecimal getNum_define5() {
		return num_define5;
	}

	public void setNum_define5(BigDecimal num_define5) {
		this.num_define5 = num_define5;
	}

	public BigDecimal getNum_define6() {
		return num_define6;
	}

	public void setNum_define6(BigDecimal num_define6) {
		this.num_define6 = num_define6;
	}

	public String getDate_define3() {
		return date_define3;
	}

	public void setDate_define3(String date_define3) {
		this.date_define3 = date_define3;
	}

	public String getDate_define4() {
		return date_define4;
	}

	public void setDate_define4(String date_define4) {
		this.date_define4 = date_define4;
	}

	public Integer getDraw_month() {
		return draw_month;
	}

	public void setDraw_month(Integer draw_month) {
		this.draw_month = draw_month;
	}

	public Integer getDraw_day() {
		return draw_day;
	}

	public void setDraw_day(Integer draw_day) {
		this.draw_day = draw_day;
	}

	/**
	 * Returns the same field as getPk_transfer_alter.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_transfer_alter;
	}

	/**
	 * Overwrites the same field that setPk_transfer_alter writes, so whichever of the two is
	 * called last wins.
	 */
	@Override
	public void setPrimaryKey(String pk) {
		this.pk_transfer_alter = pk;
	}

	/**
	 * @return the pk_transfer_alter
	 */
	public String getPk_transfer_alter() {
		return pk_transfer_alter;
	}

	/**
	 * @param pk_transfer_alter
	 *            the pk_transfer_alter to set
	 */
	public void setPk_transfer_alter(String pk_transfer_alter) {
		this.pk_transfer_alter = pk_transfer_alter;
	}

	/**
	 * @return the serial_no
	 */
	public String getSerial_no() {
		return serial_no;
	}

	/**
	 * @param serial_no
	 *            the serial_no to set
	 */
	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	/**
	 * @return the pk_person
	 */
	public PersonRefVO getPk_person() {
		return pk_person;
	}

	/**
	 * @param pk_person
	 *            the pk_person to set
	 */
	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}

	/**
	 * @return the vest_mode
	 */
	public Short getVest_mode() {
		return vest_mode;
	}

	/**
	 * @param vest_mode
	 *            the vest_mode to set
	 */
	public void setVest_mode(Short vest_mode) {
		this.vest_mode = vest_mode;
	}

	/**
	 * @return the vest_percent
	 */
	public BigDecimal getVest_percent() {
		return vest_percent;
	}

	/**
	 * @param vest_percent
	 *            the vest_percent to set
	 */
	public void setVest_percent(BigDecimal vest_percent) {
		this.vest_percent = vest_percent;
	}

	/**
	 * @return the draw_type
	 */
	public String getDraw_type() {
		return draw_type;
	}

	/**
	 * @param draw_type
	 *            the draw_type to set
	 */
	public void setDraw_type(String draw_type) {
		this.draw_type = draw_type;
	}

	/**
	 * @return the draw_mode
	 */
	public String getDraw_mode() {
		return draw_mode;
	}

	/**
	 * @param draw_mode
	 *            the draw_mode to set
	 */
	public void setDraw_mode(String draw_mode) {
		this.draw_mode = draw_mode;
	}

	/**
	 * @return the draw_freq
	 */
	public String getDraw_freq() {
		return draw_freq;
	}

	/**
	 * @param draw_freq
	 *            the draw_freq to set
	 */
	public void setDraw_freq(String draw_freq) {
		this.draw_freq = draw_freq;
	}

	/**
	 * @return the fix_draw_num
	 */
	public BigDecimal getFix_draw_num() {
		return fix_draw_num;
	}

	/**
	 * @param fix_draw_num
	 *            the fix_draw_num to set
	 */
	public void setFix_draw_num(BigDecimal fix_draw_num) {
		this.fix_draw_num = fix_draw_num;
	}

	/**
	 * @return the first_draw_flag
	 */
	public Short getFirst_draw_flag() {
		return first_draw_flag;
	}

	/**
	 * @param first_draw_flag
	 *            the first_draw_flag to set
	 */
	public void setFirst_draw_flag(Short first_draw_flag) {
		this.first_draw_flag = first_draw_flag;
	}

	/**
	 * @return the first_draw_sum
	 */
	public BigDecimal getFirst_draw_sum() {
		return first_draw_sum;
	}

	/**
	 * @param first_draw_sum
	 *            the first_draw_sum to set
	 */
	public void setFirst_draw_sum(BigDecimal first_draw_sum) {
		this.first_draw_sum = first_draw_sum;
	}

	/**
	 * @return the once_draw_sum
	 */
	public BigDecimal getOnce_draw_sum() {
		return once_draw_sum;
	}

	/**
	 * @param once_draw_sum
	 *            the once_draw_sum to set
	 */
	public void setOnce_draw_sum(BigDecimal once_draw_sum) {
		this.once_draw_sum = once_draw_sum;
	}

	public Short getDraw_avenue() {
		return draw_avenue;
	}

	public void setDraw_avenue(Short draw_avenue) {
		this.draw_avenue = draw_avenue;
	}

	/**
	 * @return the branch_bank_name
	 */
	public String getBranch_bank_name() {
		return branch_bank_name;
	}

	/**
	 * @param branch_bank_name
	 *            the branch_bank_name to set
	 */
	public void setBranch_bank_name(String branch_bank_name) {
		this.branch_bank_name = branch_bank_name;
	}

	/**
	 * @return the account_name
	 */
	public String getAccount_name() {
		return account_name;
	}

	/**
	 * @param account_name
	 *            the account_name to set
	 */
	public void setAccount_name(String account_name) {
		this.account_name = account_name;
	}

	/**
	 * @return the account_code
	 */
	public String getAccount_code() {
		return account_code;
	}

	/**
	 * @param account_code
	 *            the account_code to set
	 */
	public void setAccount_code(String account_code) {
		this.account_code = account_code;
	}

	/**
	 * @return the province
	 */
	public String getProvince() {
		return province;
	}

	/**
	 * @param province
	 *            the province to set
	 */
	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @param city
	 *            the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return the dead_date
	 */
	public String getDead_date() {
		return dead_date;
	}

	/**
	 * @param dead_date
	 *            the dead_date to set
	 */
	public void setDead_date(String dead_date) {
		this.dead_date = dead_date;
	}

	/**
	 * @return the proposer_name
	 */
	public String getProposer_name() {
		return proposer_name;
	}

	/**
	 * @param proposer_name
	 *            the proposer_name to set
	 */
	public void setProposer_name(String proposer_name) {
		this.proposer_name = proposer_name;
	}

	/**
	 * @return the proposer_id_type
	 */
	public Identity_typeRefVO getProposer_id_type() {
		return proposer_id_type;
	}

	/**
	 * @param proposer_id_type
	 *            the proposer_id_type to set
	 */
	public void setProposer_id_type(Identity_typeRefVO proposer_id_type) {
		this.proposer_id_type = proposer_id_type;
	}

	/**
	 * @return the proposer_id_no
	 */
	public String getProposer_id_no() {
		return proposer_id_no;
	}

	/**
	 * @param proposer_id_no
	 *            the proposer_id_no to set
	 */
	public void setProposer_id_no(String proposer_id_no) {
		this.proposer_id_no = proposer_id_no;
	}

	/**
	 * @return the proposer_address
	 */
	public String getProposer_address() {
		return proposer_address;
	}

	/**
	 * @param proposer_address
	 *            the proposer_address to set
	 */
	public void setProposer_address(String proposer_address) {
		this.proposer_address = proposer_address;
	}

	/**
	 * @return the proposer_post
	 */
	public String getProposer_post() {
		return proposer_post;
	}

	/**
	 * @param proposer_post
	 *            the proposer_post to set
	 */
	public void setProposer_post(String proposer_post) {
		this.proposer_post = proposer_post;
	}

	/**
	 * @return the proposer_phone
	 */
	public String getProposer_phone() {
		return proposer_phone;
	}

	/**
	 * @param proposer_phone
	 *            the proposer_phone to set
	 */
	public void setProposer_phone(String proposer_phone) {
		this.proposer_phone = proposer_phone;
	}

	/**
	 * @return the datastatus
	 */
	public Short getDatastatus() {
		return datastatus;
	}

	/**
	 * @param datastatus
	 *            the datastatus to set
	 */
	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
	}

	/**
	 * @return the billstatus
	 */
	public Short getBillstatus() {
		return billstatus;
	}

	/**
	 * @param billstatus
	 *            the billstatus to set
	 */
	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}

	/**
	 * @return the pk_operator
	 */
	public UserRefVO getPk_operator() {
		return pk_operator;
	}

	/**
	 * @param pk_operator
	 *            the pk_operator to set
	 */
	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}

	/**
	 * @return the operate_date
	 */
	public String getOperate_date() {
		return operate_date;
	}

	/**
	 * @param operate_date
	 *            the operate_date to set
	 */
	public void setOperate_date(String operate_date) {
		this.operate_date = operate_date;
	}

	/**
	 * @return the operate_time
	 */
	public String getOperate_time() {
		return operate_time;
	}

	/**
	 * @param operate_time
	 *            the operate_time to set
	 */
	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}

	/**
	 * @return the pk_checker
	 */
	public UserRefVO getPk_checker() {
		return pk_checker;
	}

	/**
	 * @param pk_checker
	 *            the pk_checker to set
	 */
	public void setPk_checker(UserRefVO pk_checker) {
		this.pk_checker = pk_checker;
	}

	/**
	 * @return the check_date
	 */
	public String getCheck_date() {
		return check_date;
	}

	/**
	 * @param check_date
	 *            the check_date to set
	 */
	public void setCheck_date(String check_date) {
		this.check_date = check_date;
	}

	/**
	 * @return the check_time
	 */
	public String getCheck_time() {
		return check_time;
	}

	/**
	 * @param check_time
	 *            the check_time to set
	 */
	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}

	/**
	 * @return the pk_grantor
	 */
	public UserRefVO getPk_grantor() {
		return pk_grantor;
	}

	/**
	 * @param pk_grantor
	 *            the pk_grantor to set
	 */
	public void setPk_grantor(UserRefVO pk_grantor) {
		this.pk_grantor = pk_grantor;
	}

	/**
	 * @return the grant_date
	 */
	public String getGrant_date() {
		return grant_date;
	}

	/**
	 * @param grant_date
	 *            the grant_date to set
	 */
	public void setGrant_date(String grant_date) {
		this.grant_date = grant_date;
	}

	/**
	 * @return the grant_time
	 */
	public String getGrant_time() {
		return grant_time;
	}

	/**
	 * @param grant_time
	 *            the grant_time to set
	 */
	public void setGrant_time(String grant_time) {
		this.grant_time = grant_time;
	}

	/**
	 * @return the pk_org
	 */
	public OrgRefVO getPk_org() {
		return pk_org;
	}

	/**
	 * @param pk_org
	 *            the pk_org to set
	 */
	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	/**
	 * @return the memo
	 */
	public String getMemo() {
		return memo;
	}

	/**
	 * @param memo
	 *            the memo to set
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * @return the pk_info_manage
	 */
	public Info_manageVO getPk_info_manage() {
		return pk_info_manage;
	}

	/**
	 * @param pk_info_manage
	 *            the pk_info_manage to set
	 */
	public void setPk_info_manage(Info_manageVO pk_info_manage) {
		this.pk_info_manage = pk_info_manage;
	}

	public String getOther_account_bank() {
		return other_account_bank;
	}

	public void setOther_account_bank(String other_account_bank) {
		this.other_account_bank = other_account_bank;
	}

	/**
	 * @return the pk_bank
	 */
	public BankRefVO getPk_bank() {
		return pk_bank;
	}

	/**
	 * @param pk_bank
	 *            the pk_bank to set
	 */
	public void setPk_bank(BankRefVO pk_bank) {
		this.pk_bank = pk_bank;
	}

	/**
	 * @return the transfer_alterSet
	 */
	public Set getTransfer_alterSet() {
		return transfer_alterSet;
	}

	/**
	 * @param transfer_alterSet
	 *            the transfer_alterSet to set
	 */
	public void setTransfer_alterSet(Set transfer_alterSet) {
		this.transfer_alterSet = transfer_alterSet;
	}

	/**
	 * Always returns a one-element array, even when the set is null. Callers must check the
	 * element for null, not just the array length.
	 */
	@Override
	public Set[] getChildren() {
		// A new array is built on each call, but its element is the same set reference held by
		// this object.
		return new Set[] { transfer_alterSet };
	}

	/**
	 * Fixed literal, independent of any field value. Renaming it changes the table reported for
	 * every instance.
	 */
	@Override
	public String getParentTableName() {
		return "eprk_transfer_alter";
	}

	/**
	 * A null or empty array clears the child set. Otherwise only index 0 is read, and any further
	 * elements are ignored. Feeding getChildren's output back in with a null set leaves the set
	 * null.
	 */
	@Override
	public void setChildren(Set[] children) {
		// An array length is never negative, so this check is in effect a test for an empty array.
		if (children == null || children.length <= 0) {
			this.transfer_alterSet = null;
		} else {
			// a null first element leaves the current child set unchanged
			if (children[0] != null) this.transfer_alterSet = children[0];
		}
	}
}
