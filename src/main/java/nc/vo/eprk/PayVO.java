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
 * This is a parent value object with two child sets, reached by index through getChildren,
 * setChildren and getChildrenClass. All fields are public, so the accessors are not the only way
 * to read or write state, and no setter validates or copies its argument.
 */
public class PayVO extends AbstractValueObject implements ParentValueObject {

	public String pk_ram_draw;
	
	/**
	 * pay_month and pay_day are free strings. This class enforces no format or range for them.
	 */
	public String pay_month;
	
	public String pay_day;
	
	public String serial_no;
	
	public PersonRefVO pk_person;
	
	/**
	 * vest_mode and the other Short fields are boxed, so they may be null. Unboxing a null one
	 * into a short throws a NullPointerException.
	 */
	public Short vest_mode;
	
	/**
	 * No range is enforced on vest_percent; any BigDecimal, including null or a negative value, is
	 * accepted.
	 */
	public BigDecimal vest_percent;
	
	public String draw_type;
	
	public String draw_mode;
	
	public String draw_freq;
	
	/**
	 * fix_draw_num is a BigDecimal, not an integer type, so fractional values are not rejected
	 * here.
	 */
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
	
	/**
	 * All date and time fields in this class are plain strings with no format enforced. Comparing
	 * them as strings only orders correctly if every writer uses the same fixed-width format.
	 */
	public String dead_date;
	
	public String proposer_name;
	
	public Identity_typeRefVO proposer_id_type;
	
	public String proposer_id_no;
	
	public String proposer_address;
	
	public String proposer_post;
	
	public String proposer_phone;
	
	public Short datastatus;
	
	public Short billstatus;
	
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
	
	//受益信息管理
	public Info_manageVO pk_info_manage;
	
	//非保单数据标志
	public String isPay;
	
	/**
	 * This is a raw Set. Its element type is given only by getChildrenClass(0), which is
	 * Belong_proportionVO; nothing here checks what is added.
	 */
	public Set belong_proportion;

	/**
	 * This is a raw Set whose elements getChildrenClass(1) declares as Beneficiary_drawVO. It is
	 * the second child set, at index 1.
	 */
	public Set beneficiary_infoset;
	
	/**
	 * draw_month and draw_day are Integer, while pay_month and pay_day are String. Converting
	 * between the two pairs has to be done by the caller.
	 */
	public Integer draw_month;
	
	public Integer draw_day;
	
	//给付金额
	public BigDecimal compensation_pay_sum;
	
	/**
	 * The custom slots are declared in two groups, 1 to 3 and 4 to 6, with only four date slots.
	 * None of them is validated.
	 */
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
	
	/**
	 * back_flag is a String with no values enforced here. The comment on its getter gives its
	 * meaning.
	 */
	public String back_flag;

	//冲正标志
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

	public Set getBeneficiary_infoset() {
		return beneficiary_infoset;
	}

	/**
	 * The set is stored by reference, so it is shared with the caller. This is child index 1 for
	 * getChildren and setChildren.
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

	/**
	 * 返回主键值。
	 * 
	 * @return 主键值。
	 */
	@Override
	public String getPrimaryKey() {
		return pk_ram_draw;
	}

	/**
	 * 设置主键值。
	 * 
	 * @param key
	 *            主键值。
	 */
	@Override
	public void setPrimaryKey(String key) {
		this.pk_ram_draw=key;
		
	}

	/**
	 * getPk_ram_draw 返回属性pk_ram_draw的值。
	 * @return 属性pk_ram_draw的值。
	 */
	public String getPk_ram_draw() {
		return pk_ram_draw;
	}

	/**
	 * setPk_ram_draw 设置属性pk_ram_draw的值。
	 * @param pk_ram_draw - 新的 属性pk_ram_draw属性值。
	 */
	public void setPk_ram_draw(String pk_ram_draw) {
		this.pk_ram_draw=pk_ram_draw;
	}

	/**
	 * getSerial_no 返回属性serial_no的值。
	 * @return 属性serial_no的值。
	 */
	public String getSerial_no() {
		return serial_no;
	}

	/**
	 * setSerial_no 设置属性serial_no的值。
	 * @param serial_no - 新的 属性serial_no属性值。
	 */
	public void setSerial_no(String serial_no) {
		this.serial_no=serial_no;
	}

	/**
	 * getPk_person 返回属性pk_person的值。
	 * @return 属性pk_person的值。
	 */
	public PersonRefVO getPk_person() {
		return pk_person;
	}

	/**
	 * setPk_person 设置属性pk_person的值。
	 * @param pk_person - 新的 属性pk_person属性值。
	 */
	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person=pk_person;
	}

	/**
	 * getVest_mode 返回属性vest_mode的值。
	 * @return 属性vest_mode的值。
	 */
	public Short getVest_mode() {
		return vest_mode;
	}

	/**
	 * setVest_mode 设置属性vest_mode的值。
	 * @param vest_mode - 新的 属性vest_mode属性值。
	 */
	public void setVest_mode(Short vest_mode) {
		this.vest_mode=vest_mode;
	}

	/**
	 * getVest_percent 返回属性vest_percent的值。
	 * @return 属性vest_percent的值。
	 */
	public BigDecimal getVest_percent() {
		return vest_percent;
	}

	/**
	 * setVest_percent 设置属性vest_percent的值。
	 * @param vest_percent - 新的 属性vest_percent属性值。
	 */
	public void setVest_percent(BigDecimal vest_percent) {
		this.vest_percent=vest_percent;
	}
	

	/**
	 * getDraw_type 返回属性draw_type的值。
	 * @return 属性draw_type的值。
	 */
	public String getDraw_type() {
		return draw_type;
	}

	/**
	 * setDraw_type 设置属性draw_type的值。
	 * @param draw_type - 新的 属性draw_type属性值。
	 */
	public void setDraw_type(String draw_type) {
		this.draw_type=draw_type;
	}

	/**
	 * getDraw_mode 返回属性draw_mode的值。
	 * @return 属性draw_mode的值。
	 */
	public String getDraw_mode() {
		return draw_mode;
	}

	/**
	 * setDraw_mode 设置属性draw_mode的值。
	 * @param draw_mode - 新的 属性draw_mode属性值。
	 */
	public void setDraw_mode(String draw_mode) {
		this.draw_mode=draw_mode;
	}

	/**
	 * getDraw_freq 返回属性draw_freq的值。
	 * @return 属性draw_freq的值。
	 */
	public String getDraw_freq() {
		return draw_freq;
	}

	/**
	 * setDraw_freq 设置属性draw_freq的值。
	 * @param draw_freq - 新的 属性draw_freq属性值。
	 */
	public void setDraw_freq(String draw_freq) {
		this.draw_freq=draw_freq;
	}

	/**
	 * getFix_draw_num 返回属性fix_draw_num的值。
	 * @return 属性fix_draw_num的值。
	 */
	public BigDecimal getFix_draw_num() {
		return fix_draw_num;
	}

	/**
	 * setFix_draw_num 设置属性fix_draw_num的值。
	 * @param fix_draw_num - 新的 属性fix_draw_num属性值。
	 */
	public void setFix_draw_num(BigDecimal fix_draw_num) {
		this.fix_draw_num=fix_draw_num;
	}

	/**
	 * getFirst_draw_flag 返回属性first_draw_flag的值。
	 * @return 属性first_draw_flag的值。
	 */
	public Short getFirst_draw_flag() {
		return first_draw_flag;
	}

	/**
	 * setFirst_draw_flag 设置属性first_draw_flag的值。
	 * @param first_draw_flag - 新的 属性first_draw_flag属性值。
	 */
	public void setFirst_draw_flag(Short first_draw_flag) {
		this.first_draw_flag=first_draw_flag;
	}

	/**
	 * getFirst_draw_sum 返回属性first_draw_sum的值。
	 * @return 属性first_draw_sum的值。
	 */
	public BigDecimal getFirst_draw_sum() {
		return first_draw_sum;
	}

	/**
	 * setFirst_draw_sum 设置属性first_draw_sum的值。
	 * @param first_draw_sum - 新的 属性first_draw_sum属性值。
	 */
	public void setFirst_draw_sum(BigDecimal first_draw_sum) {
		this.first_draw_sum=first_draw_sum;
	}

	/**
	 * getOnce_draw_sum 返回属性once_draw_sum的值。
	 * @return 属性once_draw_sum的值。
	 */
	public BigDecimal getOnce_draw_sum() {
		return once_draw_sum;
	}

	/**
	 * setOnce_draw_sum 设置属性once_draw_sum的值。
	 * @param once_draw_sum - 新的 属性once_draw_sum属性值。
	 */
	public void setOnce_draw_sum(BigDecimal once_draw_sum) {
		this.once_draw_sum=once_draw_sum;
	}

	/**
	 * getDraw_avenue 返回属性draw_avenue的值。
	 * @return 属性draw_avenue的值。
	 */
	public Short getDraw_avenue() {
		return draw_avenue;
	}

	/**
	 * setDraw_avenue 设置属性draw_avenue的值。
	 * @param draw_avenue - 新的 属性draw_avenue属性值。
	 */
	public void setDraw_avenue(Short draw_avenue) {
		this.draw_avenue=draw_avenue;
	}

	/**
	 * getBranch_bank_name 返回属性branch_bank_name的值。
	 * @return 属性branch_bank_name的值。
	 */
	public String getBranch_bank_name() {
		return branch_bank_name;
	}

	/**
	 * setBranch_bank_name 设置属性branch_bank_name的值。
	 * @param branch_bank_name - 新的 属性branch_bank_name属性值。
	 */
	public void setBranch_bank_name(String branch_bank_name) {
		this.branch_bank_name=branch_bank_name;
	}

	/**
	 * getAccount_name 返回属性account_name的值。
	 * @return 属性account_name的值。
	 */
	public String getAccount_name() {
		return account_name;
	}

	/**
	 * setAccount_name 设置属性account_name的值。
	 * @param account_name - 新的 属性account_name属性值。
	 */
	public void setAccount_name(String account_name) {
		this.account_name=account_name;
	}

	/**
	 * getAccount_code 返回属性account_code的值。
	 * @return 属性account_code的值。
	 */
	public String getAccount_code() {
		return account_code;
	}

	/**
	 * setAccount_code 设置属性account_code的值。
	 * @param account_code - 新的 属性account_code属性值。
	 */
	public void setAccount_code(String account_code) {
		this.account_code=account_code;
	}

	/**
	 * getProvince 返回属性province的值。
	 * @return 属性province的值。
	 */
	public String getProvince() {
		return province;
	}

	/**
	 * setProvince 设置属性province的值。
	 * @param province - 新的 属性province属性值。
	 */
	public void setProvince(String province) {
		this.province=province;
	}

	/**
	 * getCity 返回属性city的值。
	 * @return 属性city的值。
	 */
	public String getCity() {
		return city;
	}

	/**
	 * setCity 设置属性city的值。
	 * @param city - 新的 属性city属性值。
	 */
	public void setCity(String city) {
		this.city=city;
	}

	/**
	 * getDead_date 返回属性dead_date的值。
	 * @return 属性dead_date的值。
	 */
	public String getDead_date() {
		return dead_date;
	}

	/**
	 * setDead_date 设置属性dead_date的值。
	 * @param dead_date - 新的 属性dead_date属性值。
	 */
	public void setDead_date(String dead_date) {
		this.dead_date=dead_date;
	}

	/**
	 * getProposer_name 返回属性proposer_name的值。
	 * @return 属性proposer_name的值。
	 */
	public String getProposer_name() {
		return proposer_name;
	}

	/**
	 * setProposer_name 设置属性proposer_name的值。
	 * @param proposer_name - 新的 属性proposer_name属性值。
	 */
	public void setProposer_name(String proposer_name) {
		this.proposer_name=proposer_name;
	}

	/**
	 * getProposer_id_type 返回属性proposer_id_type的值。
	 * @return 属性proposer_id_type的值。
	 */
	public Identity_typeRefVO getProposer_id_type() {
		return proposer_id_type;
	}

	/**
	 * setProposer_id_type 设置属性proposer_id_type的值。
	 * @param proposer_id_type - 新的 属性proposer_id_type属性值。
	 */
	public void setProposer_id_type(Identity_typeRefVO proposer_id_type) {
		this.proposer_id_type=proposer_id_type;
	}

	/**
	 * getProposer_id_no 返回属性proposer_id_no的值。
	 * @return 属性proposer_id_no的值。
	 */
	public String getProposer_id_no() {
		return proposer_id_no;
	}

	/**
	 * setProposer_id_no 设置属性proposer_id_no的值。
	 * @param proposer_id_no - 新的 属性proposer_id_no属性值。
	 */
	public void setProposer_id_no(String proposer_id_no) {
		this.proposer_id_no=proposer_id_no;
	}

	/**
	 * getProposer_address 返回属性proposer_address的值。
	 * @return 属性proposer_address的值。
	 */
	public String getProposer_address() {
		return proposer_address;
	}

	/**
	 * setProposer_address 设置属性proposer_address的值。
	 * @param proposer_address - 新的 属性proposer_address属性值。
	 */
	public void setProposer_address(String proposer_address) {
		this.proposer_address=proposer_address;
	}

	/**
	 * getProposer_post 返回属性proposer_post的值。
	 * @return 属性proposer_post的值。
	 */
	public String getProposer_post() {
		return proposer_post;
	}

	/**
	 * setProposer_post 设置属性proposer_post的值。
	 * @param proposer_post - 新的 属性proposer_post属性值。
	 */
	public void setProposer_post(String proposer_post) {
		this.proposer_post=proposer_post;
	}

	/**
	 * getProposer_phone 返回属性proposer_phone的值。
	 * @return 属性proposer_phone的值。
	 */
	public String getProposer_phone() {
		return proposer_phone;
	}

	/**
	 * setProposer_phone 设置属性proposer_phone的值。
	 * @param proposer_phone - 新的 属性proposer_phone属性值。
	 */
	public void setProposer_phone(String proposer_phone) {
		this.proposer_phone=proposer_phone;
	}

	/**
	 * getDatastatus 返回属性datastatus的值。
	 * @return 属性datastatus的值。
	 */
	public Short getDatastatus() {
		return datastatus;
	}

	/**
	 * setDatastatus 设置属性datastatus的值。
	 * @param datastatus - 新的 属性datastatus属性值。
	 */
	public void setDatastatus(Short datastatus) {
		this.datastatus=datastatus;
	}

	/**
	 * getBillstatus 返回属性billstatus的值。
	 * @return 属性billstatus的值。
	 */
	public Short getBillstatus() {
		return billstatus;
	}

	/**
	 * setBillstatus 设置属性billstatus的值。
	 * @param billstatus - 新的 属性billstatus属性值。
	 */
	public void setBillstatus(Short billstatus) {
		this.billstatus=billstatus;
	}

	/**
	 * getPk_operator 返回属性pk_operator的值。
	 * @return 属性pk_operator的值。
	 */
	public UserRefVO getPk_operator() {
		return pk_operator;
	}

	/**
	 * setPk_operator 设置属性pk_operator的值。
	 * @param pk_operator - 新的 属性pk_operator属性值。
	 */
	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator=pk_operator;
	}

	/**
	 * getOperate_date 返回属性operate_date的值。
	 * @return 属性operate_date的值。
	 */
	public String getOperate_date() {
		return operate_date;
	}

	/**
	 * setOperate_date 设置属性operate_date的值。
	 * @param operate_date - 新的 属性operate_date属性值。
	 */
	public void setOperate_date(String operate_date) {
		this.operate_date=operate_date;
	}

	/**
	 * getOperate_time 返回属性operate_time的值。
	 * @return 属性operate_time的值。
	 */
	public String getOperate_time() {
		return operate_time;
	}

	/**
	 * setOperate_time 设置属性operate_time的值。
	 * @param operate_time - 新的 属性operate_time属性值。
	 */
	public void setOperate_time(String operate_time) {
		this.operate_time=operate_time;
	}

	/**
	 * getPk_checker 返回属性pk_checker的值。
	 * @return 属性pk_checker的值。
	 */
	public UserRefVO getPk_checker() {
		return pk_checker;
	}

	/**
	 * setPk_checker 设置属性pk_checker的值。
	 * @param pk_checker - 新的 属性pk_checker属性值。
	 */
	public void setPk_checker(UserRefVO pk_checker) {
		this.pk_checker=pk_checker;
	}

	/**
	 * getCheck_date 返回属性check_date的值。
	 * @return 属性check_date的值。
	 */
	public String getCheck_date() {
		return check_date;
	}

	/**
	 * setCheck_date 设置属性check_date的值。
	 * @param check_date - 新的 属性check_date属性值。
	 */
	public void setCheck_date(String check_date) {
		this.check_date=check_date;
	}

	/**
	 * getCheck_time 返回属性check_time的值。
	 * @return 属性check_time的值。
	 */
	public String getCheck_time() {
		return check_time;
	}

	/**
	 * setCheck_time 设置属性check_time的值。
	 * @param check_time - 新的 属性check_time属性值。
	 */
	public void setCheck_time(String check_time) {
		this.check_time=check_time;
	}

	/**
	 * getPk_grantor 返回属性pk_grantor的值。
	 * @return 属性pk_grantor的值。
	 */
	public UserRefVO getPk_grantor() {
		return pk_grantor;
	}

	/**
	 * setPk_grantor 设置属性pk_grantor的值。
	 * @param pk_grantor - 新的 属性pk_grantor属性值。
	 */
	public void setPk_grantor(UserRefVO pk_grantor) {
		this.pk_grantor=pk_grantor;
	}

	/**
	 * getGrant_date 返回属性grant_date的值。
	 * @return 属性grant_date的值。
	 */
	public String getGrant_date() {
		return grant_date;
	}

	/**
	 * setGrant_date 设置属性grant_date的值。
	 * @param grant_date - 新的 属性grant_date属性值。
	 */
	public void setGrant_date(String grant_date) {
		this.grant_date=grant_date;
	}

	/**
	 * getGrant_time 返回属性grant_time的值。
	 * @return 属性grant_time的值。
	 */
	public String getGrant_time() {
		return grant_time;
	}

	/**
	 * setGrant_time 设置属性grant_time的值。
	 * @param grant_time - 新的 属性grant_time属性值。
	 */
	public void setGrant_time(String grant_time) {
		this.grant_time=grant_time;
	}

	/**
	 * getPk_org 返回属性pk_org的值。
	 * @return 属性pk_org的值。
	 */
	public OrgRefVO getPk_org() {
		return pk_org;
	}

	/**
	 * setPk_org 设置属性pk_org的值。
	 * @param pk_org - 新的 属性pk_org属性值。
	 */
	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org=pk_org;
	}

	/**
	 * getMemo 返回属性memo的值。
	 * @return 属性memo的值。
	 */
	public String getMemo() {
		return memo;
	}

	/**
	 * setMemo 设置属性memo的值。
	 * @param memo - 新的 属性memo属性值。
	 */
	public void setMemo(String memo) {
		this.memo=memo;
	}

	/**
	 * getPk_info_manage 返回属性pk_info_manage的值。
	 * @return 属性pk_info_manage的值。
	 */
	public Info_manageVO getPk_info_manage() {
		return pk_info_manage;
	}

	/**
	 * setPk_info_manage 设置属性pk_info_manage的值。
	 * @param pk_info_manage - 新的 属性pk_info_manage属性值。
	 */
	public void setPk_info_manage(Info_manageVO pk_info_manage) {
		this.pk_info_manage=pk_info_manage;
	}

	/**
	 * getOther_account_bank 返回属性other_account_bank的值。
	 * @return 属性other_account_bank的值。
	 */
	public String getOther_account_bank() {
		return other_account_bank;
	}

	/**
	 * setOther_account_bank 设置属性other_account_bank的值。
	 * @param other_account_bank - 新的 属性other_account_bank属性值。
	 */
	public void setOther_account_bank(String other_account_bank) {
		this.other_account_bank=other_account_bank;
	}

	/**
	 * getPk_bank 返回属性pk_bank的值。
	 * @return 属性pk_bank的值。
	 */
	public BankRefVO getPk_bank() {
		return pk_bank;
	}

	/**
	 * setPk_bank 设置属性pk_bank的值。
	 * @param pk_bank - 新的 属性pk_bank属性值。
	 */
	public void setPk_bank(BankRefVO pk_bank) {
		this.pk_bank=pk_bank;
	}

	public Set getBelong_proportion() {
		return belong_proportion;
	}

	/**
	 * The given set is stored by reference, not copied. Later changes by the caller show up in
	 * this object and in getChildren.
	 */
	public void setBelong_proportion(Set belong_proportionVOs) {
		this.belong_proportion = belong_proportionVOs;
	}

	/**
	 * The parent table name is this fixed literal. It is not derived from the class name, so
	 * renaming the class leaves it unchanged.
	 */
	public String getParentTableName() {
		return "eprk_draw";
	}

	/**
	 * The order here is fixed: 0 is belong_proportion and 1 is beneficiary_infoset. It must stay
	 * in step with both setChildren overloads and getChildrenClass. The array is new on each call,
	 * but its elements are the field sets themselves, so changing a returned set changes this
	 * object. Either element may be null.
	 */
	public Set[] getChildren() {
		return new Set[]{belong_proportion,beneficiary_infoset};
	}

	/**
	 * Only non-null entries replace a child set. A null entry keeps the current set, so this
	 * overload cannot clear a child; use setChildren(int, Set) with null for that. Index 0 goes to
	 * belong_proportion and index 1 to beneficiary_infoset, the same order getChildren returns.
	 * The array needs at least two elements or an ArrayIndexOutOfBoundsException is thrown, and a
	 * null array throws a NullPointerException. Elements past index 1 are ignored.
	 */
	public void setChildren(Set[] children) {
		if (children[0] != null)
			belong_proportion = children[0];
		if (children[1] != null)
			beneficiary_infoset = children[1];
	}

	/**
	 * Unlike the array overload, this one assigns even when child is null, so it can clear a child
	 * set. Any index other than 0 or 1 is ignored without an error.
	 */
	public void setChildren(int index, Set child) {
		if (index == 0) {
			belong_proportion = child;
		} else if (index == 1) {
			beneficiary_infoset = child;
		}
		
	}

	/**
	 * This maps a child index to its element class: 0 to Belong_proportionVO and 1 to
	 * Beneficiary_drawVO. Any other index returns null, so callers must check the result before
	 * using it. Keep it aligned with the order in getChildren.
	 */
	public Class getChildrenClass(int index) {
		if(index==0)
			return Belong_proportionVO.class;
		else if(index==1)
			return Beneficiary_drawVO.class;
		else
			return null;
	}

	/**
	 * This returns the raw string, with no conversion to a boolean.
	 */
	public String getIsPay() {
		return isPay;
	}

	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}
	
	
	/**
	 * This returns the field as stored; null is possible and nothing computes it from other
	 * amounts.
	 */
	public BigDecimal getCompensation_pay_sum() {
		return compensation_pay_sum;
	}

	public void setCompensation_pay_sum(BigDecimal compensation_pay_sum) {
		this.compensation_pay_sum = compensation_pay_sum;
	}

	public String getPay_month() {
		return pay_month;
	}

	public void setPay_month(String pay_month) {
		this.pay_month = pay_month;
	}

	public String getPay_day() {
		return pay_day;
	}

	public void setPay_day(String pay_day) {
		this.pay_day = pay_day;
	}

	

}
