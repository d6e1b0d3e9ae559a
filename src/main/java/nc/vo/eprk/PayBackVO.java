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
 * Value object for a draw record, stored under the parent table name "eprk_draw" and keyed by
 * pk_ram_draw. It is a parent with exactly one child collection, beneficiary_infoset, whose
 * elements are declared as Beneficiary_drawVO.
 */
@SuppressWarnings({ "serial", "unused","unchecked" })
public class PayBackVO extends AbstractValueObject implements ParentValueObject {

	// An explicit serialVersionUID is declared even though "serial" warnings are suppressed.
	// Changing it breaks deserialising instances written under the current value.
	private static final long serialVersionUID = 3109948100313427178L;
	public String pk_ram_draw;
	public String serial_no;
	public PersonRefVO pk_person;
	public Short vest_mode;
	public BigDecimal vest_percent;
	public String draw_type;
	public String draw_mode;
	public String draw_freq;
	// fix_draw_num is a BigDecimal here but an Integer in PayMonthsDrawModeVO. Copying between the
	// two needs a conversion, and any fraction is lost going to Integer.
	public BigDecimal fix_draw_num;
	public Short first_draw_flag;
	public BigDecimal first_draw_sum;
	public BigDecimal once_draw_sum;
	public Short draw_avenue;
	public BankRefVO pk_bank;
	public String other_account_bank;
	public String branch_bank_name;
	public String account_name;
	public String account_code;
	public String province;
	public String city;
	// All dates and times in this class (dead_date, operate_date, check_date, grant_date,
	// date_define1 to 4) are Strings, so no format is enforced here.
	public String dead_date;

	public String proposer_name;
	public Identity_typeRefVO proposer_id_type;
	public String proposer_id_no;
	public String proposer_address;
	public String proposer_post;
	public String proposer_phone;

	//System_info
	public Short datastatus;
	public Short billstatus;
	public UserRefVO pk_operator;//操作员
	public String operate_date;//操作日期
	public String operate_time;//操作时间
	public UserRefVO pk_checker;
	public String check_date;
	public String check_time;
	public UserRefVO pk_grantor;
	public String grant_date;
	public String grant_time;
	public OrgRefVO pk_org;//信息管理部门
	public String memo;
	// pk_info_manage holds the full Info_manageVO object, not a reference object as the other pk_
	// fields do.
	public Info_manageVO pk_info_manage;//父
	// isPay is a String rather than a Boolean, so checks must compare against its stored text.
	public String isPay ;// 是否发放
	// belong_proportion is a Set but is not returned by getChildren. Only beneficiary_infoset is
	// treated as a child collection.
	public Set belong_proportion;
	// The raw Set carries no element type. getChildrenClass is the only place that names
	// Beneficiary_drawVO as the element class.
	public Set beneficiary_infoset;//子
	// draw_month and draw_day are Integer here, while PayMonthsDrawModeVO uses Short for fields of
	// the same names. Converting between the two needs an explicit cast.
	public Integer draw_month;// 发放月份
	public Integer draw_day;// 发放日期
    public Custom_refdataRefVO pk_define1;
    public Custom_refdataRefVO pk_define2;
    public Custom_refdataRefVO pk_define3;
    public String char_define1;
    public String char_define2;
    public String char_define3;
    public BigDecimal num_define1;
    public BigDecimal num_define2;
    public BigDecimal num_define3;
    public String date_define1;
    public String date_define2;
    public Custom_refdataRefVO pk_define4;
    public Custom_refdataRefVO pk_define5;
    public Custom_refdataRefVO pk_define6;
    public String char_define4;
    public String char_define5;
    public String char_define6;
    public BigDecimal num_define4;
    public BigDecimal num_define5;
    public BigDecimal num_define6;
    public String date_define3;
    public String date_define4;
    public String back_flag;//暂存回退bs导入

	// Fixed table name that does not depend on any field value.
	public String getParentTableName() {
		return "eprk_draw";
	}
	
	// Index 0 of the returned array is always beneficiary_infoset, which may be null. This index
	// order must stay in step with both setChildren overloads and getChildrenClass.
	public Set[] getChildren() {
		return new Set[] {beneficiary_infoset};
	}

	// A null at index 0 leaves the current set in place, so this overload can never clear the
	// children. An empty array throws ArrayIndexOutOfBoundsException and a null array throws
	// NullPointerException. Entries beyond index 0 are ignored.
	public void setChildren(Set[] set) {
		if (set[0] != null)
			beneficiary_infoset = set[0];

	}

	// Only index 0 is stored and any other index is silently ignored. Unlike setChildren(Set[]),
	// passing a null set here does clear beneficiary_infoset.
	public void setChildren(int i, Set set) {
	if(i == 0){
		beneficiary_infoset = set;
	}


	}

	// Returns Beneficiary_drawVO.class whatever the index, including indices that have no matching
	// child set.
	public Class getChildrenClass(int i) {
		return Beneficiary_drawVO.class;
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
	/**
	 * @return the beneficiary_infoset
	 */
	public Set getBeneficiary_infoset() {
		return beneficiary_infoset;
	}
	/**
	 * @param beneficiary_infoset the beneficiary_infoset to set
	 */
	public void setBeneficiary_infoset(Set beneficiary_infoset) {
		this.beneficiary_infoset = beneficiary_infoset;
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

	// The generic primary key is pk_ram_draw, so setPrimaryKey and setPk_ram_draw write the same
	// field.
	@Override
	public String getPrimaryKey() {
		return pk_ram_draw;
	}

	@Override
	public void setPrimaryKey(String key) {
		pk_ram_draw = key;
	}

	public String getPk_ram_draw() {
		return pk_ram_draw;
	}

	public void setPk_ram_draw(String pk_ram_draw) {
		this.pk_ram_draw = pk_ram_draw;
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

	/**
	 * @return the draw_avenue
	 */
	public Short getDraw_avenue() {
		return draw_avenue;
	}

	/**
	 * @param draw_avenue
	 *            the draw_avenue to set
	 */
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
	public BankRefVO getPk_bank() {
		return pk_bank;
	}
	public void setPk_bank(BankRefVO pk_bank) {
		this.pk_bank = pk_bank;
	}
	/**
	 * @return the belong_proportion
	 */
	public Set getBelong_proportion() {
		return belong_proportion;
	}
	/**
	 * @param belong_proportion the belong_proportion to set
	 */
	public void setBelong_proportion(Set belong_proportion) {
		this.belong_proportion = belong_proportion;
	}
	public String getIsPay() {
		return isPay;
	}
	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}
}
