/*
 * Holds one retirement drawing application as a flat record: public fields with matching getters
 * and setters, plus a single child collection of draw-mode rows. The key lives in
 * pk_retire_many_draw. Both getPrimaryKey/setPrimaryKey and the key's own accessors read and write
 * it, so either path changes the same value. The child collection can be reached by name through
 * the draw_mode_children accessors, or by position through getChildren, setChildren and
 * getChildrenClass, where position 0 is the only slot. Apart from the null and length checks in
 * setChildren, no method validates or converts what it stores.
 */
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
 * Implements the parent side of a parent/child contract. getChildren, setChildren and
 * getChildrenClass must keep agreeing that index 0 means draw_mode_children, holding DrawModeVO
 * rows.
 */
public class RetireManyDrawVO extends AbstractValueObject implements ParentValueObject {
	/**
	 * Kept as BigDecimal, so no rounding happens on store or read; the similarly named
	 * max_draw_num below is an Integer instead.
	 */
	public BigDecimal max_draw_sum;

	/**
	 * Null until assigned through setPrimaryKey or setPk_retire_many_draw, both of which write
	 * this one field.
	 */
	public String pk_retire_many_draw;

	/**
	 * Returns the same Set object that getChildren places at index 0, so changes made through
	 * either are visible through the other.
	 */
	public Set getDraw_mode_children() {
		return draw_mode_children;
	}

	/**
	 * Stores the given Set directly, including null; unlike setChildren(Set[]), a null argument
	 * here always clears the child rows.
	 */
	public void setDraw_mode_children(Set draw_mode_children) {
		this.draw_mode_children = draw_mode_children;
	}

	public BigDecimal getMax_draw_sum() {
		return max_draw_sum;
	}

	public void setMax_draw_sum(BigDecimal maxDrawSum) {
		max_draw_sum = maxDrawSum;
	}

	public String getReason_draw() {
		return reason_draw;
	}

	public void setReason_draw(String reasonDraw) {
		reason_draw = reasonDraw;
	}

	public String getCorp_name() {
		return corp_name;
	}

	public void setCorp_name(String corpName) {
		corp_name = corpName;
	}

	public String getCorp_no() {
		return corp_no;
	}

	public void setCorp_no(String corpNo) {
		corp_no = corpNo;
	}

	public Integer max_draw_num;
	/**
	 * Holds an organisation reference object rather than text, while offset_code carries a
	 * separate plain string; nothing here keeps the two consistent.
	 */
	public OrgRefVO offset_corp_no;

	public Integer getMax_draw_num() {
		return max_draw_num;
	}

	public void setMax_draw_num(Integer maxDrawNum) {
		max_draw_num = maxDrawNum;
	}

	public OrgRefVO getOffset_corp_no() {
		return offset_corp_no;
	}

	public void setOffset_corp_no(OrgRefVO offsetCorpNo) {
		offset_corp_no = offsetCorpNo;
	}

	public String getOffset_code() {
		return offset_code;
	}

	public void setOffset_code(String offsetCode) {
		offset_code = offsetCode;
	}

	public BigDecimal getOnce_offset_sum() {
		return once_offset_sum;
	}

	public void setOnce_offset_sum(BigDecimal onceOffsetSum) {
		once_offset_sum = onceOffsetSum;
	}

	public String offset_code;
	public BigDecimal once_offset_sum;

	public String getManager_mode() {
		return manager_mode;
	}

	public void setManager_mode(String managerMode) {
		manager_mode = managerMode;
	}

	public String manager_mode;// 管理方式
	/**
	 * Free text rather than a Boolean, so any string is accepted and callers decide which values
	 * count as yes or no.
	 */
	public String isPay;// 余额是否支付
	public String reason_draw;// 领取原因
	public String corp_name;// 单位名称
	public String corp_no;// 单位代码

	public String getIsPay() {
		return isPay;
	}

	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}

	public String getBack_flag() {
		return back_flag;
	}

	public void setBack_flag(String backFlag) {
		back_flag = backFlag;
	}

	/**
	 * 是否退单
	 */
	public String back_flag; 

	public Custom_refdataRefVO getPk_define1() {
		return pk_define1;
	}

	public void setPk_define1(Custom_refdataRefVO pkDefine1) {
		pk_define1 = pkDefine1;
	}

	public Custom_refdataRefVO getPk_define2() {
		return pk_define2;
	}

	public void setPk_define2(Custom_refdataRefVO pkDefine2) {
		pk_define2 = pkDefine2;
	}

	public Custom_refdataRefVO getPk_define3() {
		return pk_define3;
	}

	public void setPk_define3(Custom_refdataRefVO pkDefine3) {
		pk_define3 = pkDefine3;
	}

	public String getChar_define1() {
		return char_define1;
	}

	public void setChar_define1(String charDefine1) {
		char_define1 = charDefine1;
	}

	public String getChar_define2() {
		return char_define2;
	}

	public void setChar_define2(String charDefine2) {
		char_define2 = charDefine2;
	}

	public String getChar_define3() {
		return char_define3;
	}

	public void setChar_define3(String charDefine3) {
		char_define3 = charDefine3;
	}

	public BigDecimal getNum_define1() {
		return num_define1;
	}

	public void setNum_define1(BigDecimal numDefine1) {
		num_define1 = numDefine1;
	}

	public BigDecimal getNum_define2() {
		return num_define2;
	}

	public void setNum_define2(BigDecimal numDefine2) {
		num_define2 = numDefine2;
	}

	public BigDecimal getNum_define3() {
		return num_define3;
	}

	public void setNum_define3(BigDecimal numDefine3) {
		num_define3 = numDefine3;
	}

	/**
	 * Dates here and in the other date_define slots are Strings, so no format is checked or
	 * normalised on the way in or out.
	 */
	public String getDate_define1() {
		return date_define1;
	}

	public void setDate_define1(String dateDefine1) {
		date_define1 = dateDefine1;
	}

	public String getDate_define2() {
		return date_define2;
	}

	public void setDate_define2(String dateDefine2) {
		date_define2 = dateDefine2;
	}

	public Custom_refdataRefVO getPk_define4() {
		return pk_define4;
	}

	public void setPk_define4(Custom_refdataRefVO pkDefine4) {
		pk_define4 = pkDefine4;
	}

	public Custom_refdataRefVO getPk_define5() {
		return pk_define5;
	}

	public void setPk_define5(Custom_refdataRefVO pkDefine5) {
		pk_define5 = pkDefine5;
	}

	public Custom_refdataRefVO getPk_define6() {
		return pk_define6;
	}

	public void setPk_define6(Custom_refdataRefVO pkDefine6) {
		pk_define6 = pkDefine6;
	}

	public String getChar_define4() {
		return char_define4;
	}

	public void setChar_define4(String charDefine4) {
		char_define4 = charDefine4;
	}

	public String getChar_define5() {
		return char_define5;
	}

	public void setChar_define5(String charDefine5) {
		char_define5 = charDefine5;
	}

	public String getChar_define6() {
		return char_define6;
	}

	public void setChar_define6(String charDefine6) {
		char_define6 = charDefine6;
	}

	public BigDecimal getNum_define4() {
		return num_define4;
	}

	public void setNum_define4(BigDecimal numDefine4) {
		num_define4 = numDefine4;
	}

	public BigDecimal getNum_define5() {
		return num_define5;
	}

	public void setNum_define5(BigDecimal numDefine5) {
		num_define5 = numDefine5;
	}

	public BigDecimal getNum_define6() {
		return num_define6;
	}

	public void setNum_define6(BigDecimal numDefine6) {
		num_define6 = numDefine6;
	}

	public String getDate_define3() {
		return date_define3;
	}

	public void setDate_define3(String dateDefine3) {
		date_define3 = dateDefine3;
	}

	public String getDate_define4() {
		return date_define4;
	}

	public void setDate_define4(String dateDefine4) {
		date_define4 = dateDefine4;
	}

	/**
	 * Spare slots in four kinds: pk_define1 to 6 hold reference objects, char_define1 to 6 text,
	 * num_define1 to 6 decimals, and date_define1 to 4 dates as text. No method in this class
	 * reads any of them besides its own getter.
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
	 * Plain Integers with no range check, so a month of 13 or a day of 0 would be stored as given;
	 * both are null until set.
	 */
	public Integer draw_month;// 领取月
	public Integer draw_day;// 领取日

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
	 * Overrides the base accessor so the generic key is the pk_retire_many_draw field;
	 * getPk_retire_many_draw returns exactly the same value.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_retire_many_draw;
	}

	/**
	 * Writes pk_retire_many_draw directly, so a later call to setPk_retire_many_draw replaces what
	 * is set here, and the reverse; the last call wins.
	 */
	@Override
	public void setPrimaryKey(String key) {
		pk_retire_many_draw = key;
	}

	public String getPk_retire_many_draw() {
		return this.pk_retire_many_draw;
	}

	public void setPk_retire_many_draw(String pkRetireManyDraw) {
		this.pk_retire_many_draw = pkRetireManyDraw;
	};

	/**
	 * A second raw Set held only by name. getChildren does not return it, so generic child
	 * handling through the positional methods never sees these rows.
	 */
	public Set belong_proportion;

	public Set getBelong_proportion() {
		return belong_proportion;
	}

	public void setBelong_proportion(Set belongProportion) {
		belong_proportion = belongProportion;
	}
	/** 流水号 */
	public String serial_no;

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	/** 退休人员 */
	public PersonRefVO pk_person;

	public PersonRefVO getPk_person() {
		return pk_person;
	}

	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}

	/**
	 * No check ties vest_percent to vest_mode or bounds its value; both are stored exactly as
	 * given.
	 */
	public Short vest_mode;

	public Short getVest_mode() {
		return vest_mode;
	}

	public void setVest_mode(Short vest_mode) {
		this.vest_mode = vest_mode;
	}

	public BigDecimal vest_percent;

	public BigDecimal getVest_percent() {
		return vest_percent;
	}

	public void setVest_percent(BigDecimal vest_percent) {
		this.vest_percent = vest_percent;
	}

	/** 领取类型 */
	public String draw_type;

	public String getDraw_type() {
		return draw_type;
	}

	public void setDraw_type(String draw_type) {
		this.draw_type = draw_type;
	}

	/** 领取方式 */
	public String draw_mode;

	public String getDraw_mode() {
		return draw_mode;
	}

	public void setDraw_mode(String drawMode) {
		draw_mode = drawMode;
	}

	/** 领取频率 */
	public String draw_freq;

	public String getDraw_freq() {
		return draw_freq;
	}

	public void setDraw_freq(String draw_freq) {
		this.draw_freq = draw_freq;
	}

	/** 固定领取额 */
	public BigDecimal fix_draw_num;

	public BigDecimal getFix_draw_num() {
		return fix_draw_num;
	}

	public void setFix_draw_num(BigDecimal fix_draw_num) {
		this.fix_draw_num = fix_draw_num;
	}

	/** 首次是否一次性支付 */
	public Short first_draw_flag;

	/**
	 * The flag and first_draw_sum are independent fields; setting one never clears or checks the
	 * other.
	 */
	public Short getFirst_draw_flag() {
		return first_draw_flag;
	}

	public void setFirst_draw_flag(Short first_draw_flag) {
		this.first_draw_flag = first_draw_flag;
	}

	/** 首次一次性领取金额 */
	public BigDecimal first_draw_sum;

	public BigDecimal getFirst_draw_sum() {
		return first_draw_sum;
	}

	public void setFirst_draw_sum(BigDecimal first_draw_sum) {
		this.first_draw_sum = first_draw_sum;
	}

	/** 单次领取金额 */
	public BigDecimal once_draw_sum;

	public BigDecimal getOnce_draw_sum() {
		return once_draw_sum;
	}

	public void setOnce_draw_sum(BigDecimal once_draw_sum) {
		this.once_draw_sum = once_draw_sum;
	}

	/** 领取途径 */
	public Short draw_avenue;

	public Short getDraw_avenue() {
		return draw_avenue;
	}

	public void setDraw_avenue(Short draw_avenue) {
		this.draw_avenue = draw_avenue;
	}

	/** 银行网点 */
	public String branch_bank_name;

	public String getBranch_bank_name() {
		return branch_bank_name;
	}

	public void setBranch_bank_name(String branch_bank_name) {
		this.branch_bank_name = branch_bank_name;
	}

	/** 账户名称 */
	public String account_name;

	public String getAccount_name() {
		return account_name;
	}

	public void setAccount_name(String account_name) {
		this.account_name = account_name;
	}

	/** 账号 */
	public String account_code;

	public String getAccount_code() {
		return account_code;
	}

	public void setAccount_code(String account_code) {
		this.account_code = account_code;
	}

	/** 省 */
	public String province;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	/** 市 */
	public String city;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/** 截止日 */
	public String dead_date;

	public String getDead_date() {
		return dead_date;
	}

	public void setDead_date(String dead_date) {
		this.dead_date = dead_date;
	}

	/** 申请人姓名 */
	public String proposer_name;

	public String getProposer_name() {
		return proposer_name;
	}

	public void setProposer_name(String proposer_name) {
		this.proposer_name = proposer_name;
	}

	/** 证件类型 */
	public Identity_typeRefVO proposer_id_type;

	/**
	 * Returns a reference object for the document kind, while proposer_id_no stays plain text; the
	 * two are not checked against each other.
	 */
	public Identity_typeRefVO getProposer_id_type() {
		return proposer_id_type;
	}

	public void setProposer_id_type(Identity_typeRefVO proposer_id_type) {
		this.proposer_id_type = proposer_id_type;
	}

	/** 证件号码 */
	public String proposer_id_no;

	public String getProposer_id_no() {
		return proposer_id_no;
	}

	public void setProposer_id_no(String proposer_id_no) {
		this.proposer_id_no = proposer_id_no;
	}

	/** 地址 */
	public String proposer_address;

	public String getProposer_address() {
		return proposer_address;
	}

	public void setProposer_address(String proposer_address) {
		this.proposer_address = proposer_address;
	}

	/** 邮编 */
	public String proposer_post;

	public String getProposer_post() {
		return proposer_post;
	}

	public void setProposer_post(String proposer_post) {
		this.proposer_post = proposer_post;
	}

	/** 申请人联系电话 */
	public String proposer_phone;

	public String getProposer_phone() {
		return proposer_phone;
	}

	public void setProposer_phone(String proposer_phone) {
		this.proposer_phone = proposer_phone;
	}

	/** 数据状态 */
	public Short datastatus;

	/**
	 * Stored as Short codes with no range check here; the same holds for billstatus.
	 */
	public Short getDatastatus() {
		return datastatus;
	}

	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
	}

	/** 单据状态 */
	public Short billstatus;

	public Short getBillstatus() {
		return billstatus;
	}

	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}

	/** 操作人 */
	public UserRefVO pk_operator;

	/**
	 * Operator, checker and grantor each pair a UserRefVO with separate date and time strings;
	 * setting the user does not stamp the date or time.
	 */
	public UserRefVO getPk_operator() {
		return pk_operator;
	}

	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}

	/** 操作日期 */
	public String operate_date;

	public String getOperate_date() {
		return operate_date;
	}

	public void setOperate_date(String operate_date) {
		this.operate_date = operate_date;
	}

	/** 操作时间 */
	public String operate_time;

	public String getOperate_time() {
		return operate_time;
	}

	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}

	/** 审核员 */
	public UserRefVO pk_checker;

	public UserRefVO getPk_checker() {
		return pk_checker;
	}

	public void setPk_checker(UserRefVO pk_checker) {
		this.pk_checker = pk_checker;
	}

	/** 审核日期 */
	public String check_date;

	public String getCheck_date() {
		return check_date;
	}

	public void setCheck_date(String check_date) {
		this.check_date = check_date;
	}

	/** 审核时间 */
	public String check_time;

	public String getCheck_time() {
		return check_time;
	}

	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}

	/** 核准员 */
	public UserRefVO pk_grantor;

	public UserRefVO getPk_grantor() {
		return pk_grantor;
	}

	public void setPk_grantor(UserRefVO pk_grantor) {
		this.pk_grantor = pk_grantor;
	}

	/** 核准日期 */
	public String grant_date;

	public String getGrant_date() {
		return grant_date;
	}

	public void setGrant_date(String grant_date) {
		this.grant_date = grant_date;
	}

	/** 核准时间 */
	public String grant_time;

	public String getGrant_time() {
		return grant_time;
	}

	public void setGrant_time(String grant_time) {
		this.grant_time = grant_time;
	}

	/** 权限组织 */
	public OrgRefVO pk_org;

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	/** 备注 */
	public String memo;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/** 关联流程实例 */
	public Info_manageVO pk_info_manage;

	/**
	 * Holds a full Info_manageVO rather than a RefVO, and the setter keeps the caller's reference,
	 * so both sides see later changes to that object.
	 */
	public Info_manageVO getPk_info_manage() {
		return pk_info_manage;
	}

	public void setPk_info_manage(Info_manageVO pk_info_manage) {
		this.pk_info_manage = pk_info_manage;
	}

	/**
	 * Free-text bank name kept beside the pk_bank reference; no code here chooses between them or
	 * requires one when the other is empty.
	 */
	public String other_account_bank;// 其他银行

	public String getOther_account_bank() {
		return other_account_bank;
	}

	public void setOther_account_bank(String otherAccountBank) {
		other_account_bank = otherAccountBank;
	}

	public BankRefVO pk_bank;// 银行

	public BankRefVO getPk_bank() {
		return pk_bank;
	}

	public void setPk_bank(BankRefVO pkBank) {
		pk_bank = pkBank;
	}

	/**
	 * Raw Set with no element type enforced; getChildrenClass reports DrawModeVO as the expected
	 * element class for this slot.
	 */
	public Set draw_mode_children;

	/**
	 * Builds a new one-element array on each call, so replacing an array slot does not affect this
	 * object. The Set in slot 0 is this object's own, though, and changes to it are kept. Slot 0
	 * may be null.
	 */
	public Set[] getChildren() {
		return new Set[] { draw_mode_children };
	}

	/**
	 * Returns the fixed name eprk_draw on every call, independent of any field value.
	 */
	public String getParentTableName() {
		return "eprk_draw";
	}

	/**
	 * 设置子表数据；空数组时清空，首个元素为 null 时保持原值。
	 * 
	 * @param set 子表数据
	 */
	public void setChildren(Set[] set) {
		// Example: setChildren(null) or setChildren(new Set[0]) clears the child rows,
		// setChildren(new Set[]{null}) leaves them as they were, and setChildren(new Set[]{a, b})
		// stores a and ignores b.
		if (set != null && set.length > 0) {
			if (set[0] != null)
				draw_mode_children = set[0];
		} else {
			// Reached for a null or zero-length array; this is the only path through this method
			// that sets draw_mode_children to null.
			draw_mode_children = null;
		}
	}

	/**
	 * 按下标设置子表数据。
	 * 
	 * @param idx 子表下标
	 * @param value 子表数据
	 */
	public void setChildren(int idx, Set value) {
		// Only index 0 exists; any other index, negatives included, is silently ignored with no
		// exception. Unlike setChildren(Set[]), a null value at index 0 is stored and clears the
		// rows.
		if (idx == 0) {
			draw_mode_children = value;
		}
	}

	/**
	 * 取得指定下标子表的 VO 类型。
	 * 
	 * @param idx 子表下标
	 * @return 子表 VO 类型，未知下标返回 null
	 */
	public Class getChildrenClass(int idx) {
		// Index 0 matches the single slot used by getChildren and setChildren; every other index
		// yields null, so callers must check the result before using it.
		if (idx == 0)
			return DrawModeVO.class;
		return null;
	}

}
