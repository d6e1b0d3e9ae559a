package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.Set;

import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

/**
 * Value object for a draw mode, keyed by pk_draw_mode. pk_draw is a separate plain String field
 * and is not the primary key. This class does not implement ParentValueObject, so none of its Sets
 * are reported as child collections.
 */
@SuppressWarnings({ "serial", "unused","unchecked" })
public class PayMonthsDrawModeVO extends AbstractValueObject {

	public String pk_draw_mode;
	public String pk_draw;
	public PersonRefVO pk_person;
	public String draw_mode;
	public String draw_freq;
	// draw_month and draw_day are Short here but Integer in PayBackVO. Values must be cast when
	// copied between the two classes.
	public Short draw_month;
	public Short draw_day;
	public BigDecimal once_draw_sum;
	public BigDecimal max_draw_sum;
	public Integer max_draw_num;
	public OrgRefVO offset_corp_no;
	// offset_code (a reference object) and offsetCode (a String) are independent fields. Setting
	// one never updates the other.
	public AccounttypeRefVO offset_code;
	public BigDecimal once_offset_sum;
	// pk_accounttype, pk_accounttypes and childAccountType are likewise independent: a single
	// reference, a String and a raw Set. No code here keeps them consistent with each other.
	public AccounttypeRefVO pk_accounttype;
	public String code;
	public String pk_accounttypes;
	public Set childAccountType;
	public BigDecimal first_draw_sum;
	public String offsetCode;

	public BigDecimal first_offset_sum;
	public Integer max_sub_num;
	public BigDecimal max_sub_sum;
	public Short first_draw_flag;// 首次发放标志
	// fix_draw_num is an Integer here while PayBackVO holds it as a BigDecimal. A fractional value
	// copied from there would be truncated.
	public Integer fix_draw_num;// 固定发放次数
	public BigDecimal belong_rate;
	public Short if_calculate_tax;
	public Integer first_partition;
	public Short if_once_draw_taxed;
	
	// source may hold any AbstractValueObject. Nothing here checks its concrete type, so callers
	// must cast it themselves and handle null.
	public AbstractValueObject source ;

	public AbstractValueObject getSource() {
		return source;
	}

	public void setSource(AbstractValueObject source) {
		this.source = source;
	}

	/**
	 * @return the first_offset_sum
	 */
	public BigDecimal getFirst_offset_sum() {
		return first_offset_sum;
	}

	/**
	 * @param first_offset_sum
	 *            the first_offset_sum to set
	 */
	public void setFirst_offset_sum(BigDecimal first_offset_sum) {
		this.first_offset_sum = first_offset_sum;
	}

	public String getOffsetCode() {
		return offsetCode;
	}

	public void setOffsetCode(String offsetCode) {
		this.offsetCode = offsetCode;
	}

	public Set getChildAccountType() {
		return childAccountType;
	}

	public void setChildAccountType(Set childAccountType) {
		this.childAccountType = childAccountType;
	}

	public String getPk_accounttypes() {
		return pk_accounttypes;
	}

	public void setPk_accounttypes(String pk_accounttypes) {
		this.pk_accounttypes = pk_accounttypes;
	}

	// The generic primary key maps to pk_draw_mode, so setPrimaryKey and setPk_draw_mode write the
	// same field.
	@Override
	public String getPrimaryKey() {
		return pk_draw_mode;
	}

	@Override
	public void setPrimaryKey(String key) {
		pk_draw_mode = key;
	}

	/**
	 * @return the pk_draw
	 */
	public String getPk_draw() {
		return pk_draw;
	}

	/**
	 * @param pk_draw
	 *            the pk_draw to set
	 */
	public void setPk_draw(String pk_draw) {
		this.pk_draw = pk_draw;
	}

	/**
	 * @return the pk_draw_mode
	 */
	public String getPk_draw_mode() {
		return pk_draw_mode;
	}

	/**
	 * @param pk_draw_mode
	 *            the pk_draw_mode to set
	 */
	public void setPk_draw_mode(String pk_draw_mode) {
		this.pk_draw_mode = pk_draw_mode;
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
	 * @return the draw_month
	 */
	public Short getDraw_month() {
		return draw_month;
	}

	/**
	 * @param draw_month
	 *            the draw_month to set
	 */
	public void setDraw_month(Short draw_month) {
		this.draw_month = draw_month;
	}

	/**
	 * @return the draw_day
	 */
	public Short getDraw_day() {
		return draw_day;
	}

	/**
	 * @param draw_day
	 *            the draw_day to set
	 */
	public void setDraw_day(Short draw_day) {
		this.draw_day = draw_day;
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
	 * @return the max_draw_sum
	 */
	public BigDecimal getMax_draw_sum() {
		return max_draw_sum;
	}

	/**
	 * @param max_draw_sum
	 *            the max_draw_sum to set
	 */
	public void setMax_draw_sum(BigDecimal max_draw_sum) {
		this.max_draw_sum = max_draw_sum;
	}

	/**
	 * @return the max_draw_num
	 */
	public Integer getMax_draw_num() {
		return max_draw_num;
	}

	/**
	 * @param max_draw_num
	 *            the max_draw_num to set
	 */
	public void setMax_draw_num(Integer max_draw_num) {
		this.max_draw_num = max_draw_num;
	}

	/**
	 * @return the offset_corp_no
	 */
	public OrgRefVO getOffset_corp_no() {
		return offset_corp_no;
	}

	/**
	 * @param offset_corp_no
	 *            the offset_corp_no to set
	 */
	public void setOffset_corp_no(OrgRefVO offset_corp_no) {
		this.offset_corp_no = offset_corp_no;
	}

	/**
	 * @return the offset_code
	 */
	public AccounttypeRefVO getOffset_code() {
		return offset_code;
	}

	/**
	 * @param offset_code
	 *            the offset_code to set
	 */
	public void setOffset_code(AccounttypeRefVO offset_code) {
		this.offset_code = offset_code;
	}

	/**
	 * @return the once_offset_sum
	 */
	public BigDecimal getOnce_offset_sum() {
		return once_offset_sum;
	}

	/**
	 * @param once_offset_sum
	 *            the once_offset_sum to set
	 */
	public void setOnce_offset_sum(BigDecimal once_offset_sum) {
		this.once_offset_sum = once_offset_sum;
	}

	/**
	 * @return the pk_accounttype
	 */
	public AccounttypeRefVO getPk_accounttype() {
		return pk_accounttype;
	}

	/**
	 * @param pk_accounttype
	 *            the pk_accounttype to set
	 */
	public void setPk_accounttype(AccounttypeRefVO pk_accounttype) {
		this.pk_accounttype = pk_accounttype;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public void setCode(String code) {
		this.code = code;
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
	 * @return the max_sub_num
	 */
	public Integer getMax_sub_num() {
		return max_sub_num;
	}

	/**
	 * @param max_sub_num
	 *            the max_sub_num to set
	 */
	public void setMax_sub_num(Integer max_sub_num) {
		this.max_sub_num = max_sub_num;
	}

	/**
	 * @return the max_sub_sum
	 */
	public BigDecimal getMax_sub_sum() {
		return max_sub_sum;
	}

	/**
	 * @param max_sub_sum
	 *            the max_sub_sum to set
	 */
	public void setMax_sub_sum(BigDecimal max_sub_sum) {
		this.max_sub_sum = max_sub_sum;
	}

	public Short getFirst_draw_flag() {
		return first_draw_flag;
	}

	public void setFirst_draw_flag(Short first_draw_flag) {
		this.first_draw_flag = first_draw_flag;
	}

	public Integer getFix_draw_num() {
		return fix_draw_num;
	}

	public void setFix_draw_num(Integer fix_draw_num) {
		this.fix_draw_num = fix_draw_num;
	}

	public BigDecimal getBelong_rate() {
		return belong_rate;
	}

	public void setBelong_rate(BigDecimal belong_rate) {
		this.belong_rate = belong_rate;
	}

	public Short getIf_calculate_tax() {
		return if_calculate_tax;
	}

	public void setIf_calculate_tax(Short if_calculate_tax) {
		this.if_calculate_tax = if_calculate_tax;
	}

	public Integer getFirst_partition() {
		return first_partition;
	}

	public void setFirst_partition(Integer first_partition) {
		this.first_partition = first_partition;
	}

	public Short getIf_once_draw_taxed() {
		return if_once_draw_taxed;
	}

	public void setIf_once_draw_taxed(Short if_once_draw_taxed) {
		this.if_once_draw_taxed = if_once_draw_taxed;
	}


}
