/*
 * Holds one interval row tied to a notice as a mutable value object with direct getters and
 * setters. pk_notice holds the whole parent NoticeVO, and the remaining fields are plain values
 * stored as given. The key field is shared by getPrimaryKey/setPrimaryKey and
 * getPk_notice_interval/setPk_notice_interval, so a key written through either pair is seen by
 * both.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

public class Notice_intervalVO extends AbstractValueObject {
	public String pk_notice_interval;
	/**
	 * This holds the parent object itself rather than its key, so reading the parent key means
	 * dereferencing this field, which is null until set.
	 */
	public NoticeVO pk_notice;
	/**
	 * A boxed Integer, unlike the string dates elsewhere; it is null until set, and unboxing it
	 * then throws NullPointerException.
	 */
	public Integer validDate;
	public Short trade_period;
	/**
	 * The start and end are free strings; nothing here checks their format or that the start comes
	 * before the end.
	 */
	public String start_data;
	public String end_data;
	/**
	 * This is a boxed Short that stays null until set; compare it with equals rather than ==.
	 */
	public Short validstatus;

	@Override
	public String getPrimaryKey() {
		return pk_notice_interval;
	}

	@Override
	public void setPrimaryKey(String pk_notice_interval) {
		this.pk_notice_interval = pk_notice_interval;
	}

	public String getPk_notice_interval() {
		return pk_notice_interval;
	}

	public void setPk_notice_interval(String pk_notice_interval) {
		this.pk_notice_interval = pk_notice_interval;
	}

	public NoticeVO getPk_notice() {
		return pk_notice;
	}

	public void setPk_notice(NoticeVO pk_notice) {
		this.pk_notice = pk_notice;
	}

	public Integer getValidDate() {
		return validDate;
	}

	public void setValidDate(Integer validDate) {
		this.validDate = validDate;
	}

	public Short getTrade_period() {
		return trade_period;
	}

	public void setTrade_period(Short trade_period) {
		this.trade_period = trade_period;
	}

	public String getStart_data() {
		return start_data;
	}

	public void setStart_data(String start_data) {
		this.start_data = start_data;
	}

	public String getEnd_data() {
		return end_data;
	}

	public void setEnd_data(String end_data) {
		this.end_data = end_data;
	}

	public Short getValidstatus() {
		return validstatus;
	}

	public void setValidstatus(Short validstatus) {
		this.validstatus = validstatus;
	}

}
