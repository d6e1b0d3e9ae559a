/*
 * Holds one designation-validity row tied to a notice as a mutable value object with direct
 * getters and setters. pk_notice holds the parent NoticeVO object itself, while designation_data
 * and validstatus are plain values. The key field is shared by getPrimaryKey/setPrimaryKey and the
 * named key accessors.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

public class Notice_designation_validVO extends AbstractValueObject {
	public String pk_notice_designation_valid;
	/**
	 * This holds the parent object itself, not its key string, so reading the parent's key needs a
	 * non-null value here.
	 */
	public NoticeVO pk_notice;
	public String designation_data;
	/**
	 * This is a boxed Short that stays null until set; compare it with equals.
	 */
	public Short validstatus;

	@Override
	public String getPrimaryKey() {
		return pk_notice_designation_valid;
	}

	@Override
	public void setPrimaryKey(String pk_notice_designation_valid) {
		this.pk_notice_designation_valid = pk_notice_designation_valid;
	}

	public String getPk_notice_designation_valid() {
		return pk_notice_designation_valid;
	}

	public void setPk_notice_designation_valid(String pk_notice_designation_valid) {
		this.pk_notice_designation_valid = pk_notice_designation_valid;
	}

	public NoticeVO getPk_notice() {
		return pk_notice;
	}

	public void setPk_notice(NoticeVO pk_notice) {
		this.pk_notice = pk_notice;
	}

	public String getDesignation_data() {
		return designation_data;
	}

	public void setDesignation_data(String designation_data) {
		this.designation_data = designation_data;
	}

	public Short getValidstatus() {
		return validstatus;
	}

	public void setValidstatus(Short validstatus) {
		this.validstatus = validstatus;
	}
}
