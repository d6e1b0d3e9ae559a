/*
 * Holds one notice record and its three child collections as a mutable value object whose public
 * fields are read and written by plain getters and setters. As a ParentValueObject, its children
 * travel as a three-slot array in a fixed order: slot 0 is notice_bset, slot 1 is
 * notice_intervalset and slot 2 is notice_designation_validset. getChildren and setChildren both
 * use that order, so the two round-trip. The key in pk_notice is shared by
 * getPrimaryKey/setPrimaryKey and getPk_notice/setPk_notice.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;
import gbu.vo.foundation.ref.Pub_blobRefVO;

import java.util.Set;

import nc.vo.eprk.refvo.UserRefVO;

@SuppressWarnings("serial")
public class NoticeVO extends AbstractValueObject implements ParentValueObject {
	/**
	 * A fixed serialVersionUID keeps the serialised class identity stable instead of letting it be
	 * computed from the class shape.
	 */
	private static final long serialVersionUID = 3640383251607786249L;
	public String pk_notice;
	public String serial_number;
	public String title;
	public String content;
	/**
	 * The valid, invalid and effect dates are plain strings; nothing here checks their format or
	 * their order relative to one another.
	 */
	public String valid_date;
	public String invalid_date;
	/**
	 * The target user is a reference object, while the target organisation is a bare string, so
	 * the two are set and read independently.
	 */
	public UserRefVO to_user;
	public String to_org;
	public Short notice_type;
	public Short datastatus;
	public Short billstatus;
	public UserRefVO pk_operator;
	public String operate_date;
	public String operate_time;
	public OrgRefVO pk_org;
	public String memo;
	/**
	 * This private three-slot mirror is written by setChildren for each non-null child set.
	 * getChildren builds its array from the public fields instead, so the mirror and the fields
	 * can differ after a field setter runs.
	 */
	private Set childrens[] = new Set[3];
	public Pub_blobRefVO pk_pub_blob;
	public Short validstatus;
	/**
	 * Slot 0 of the child array; it is null until set.
	 */
	public Set notice_bset;
	public String effect_date;
	/**
	 * Slots 1 and 2 of the child array, in this order.
	 */
	public Set notice_intervalset;
	public Set notice_designation_validset;
	
	
	@Override
	public String getPrimaryKey() {
		return pk_notice;
	}

	@Override
	public void setPrimaryKey(String pk_notice) {
		this.pk_notice = pk_notice;
	}

	public String getPk_notice() {
		return pk_notice;
	}

	public void setPk_notice(String pk_notice) {
		this.pk_notice = pk_notice;
	}

	public String getSerial_number() {
		return serial_number;
	}

	public void setSerial_number(String serial_number) {
		this.serial_number = serial_number;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getValid_date() {
		return valid_date;
	}

	public void setValid_date(String valid_date) {
		this.valid_date = valid_date;
	}

	public String getInvalid_date() {
		return invalid_date;
	}

	public void setInvalid_date(String invalid_date) {
		this.invalid_date = invalid_date;
	}

	public UserRefVO getTo_user() {
		return to_user;
	}

	public void setTo_user(UserRefVO to_user) {
		this.to_user = to_user;
	}

	public String getTo_org() {
		return to_org;
	}

	public void setTo_org(String to_org) {
		this.to_org = to_org;
	}

	public Short getNotice_type() {
		return notice_type;
	}

	public void setNotice_type(Short notice_type) {
		this.notice_type = notice_type;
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

	public Pub_blobRefVO getPk_pub_blob() {
		return pk_pub_blob;
	}

	public void setPk_pub_blob(Pub_blobRefVO pk_pub_blob) {
		this.pk_pub_blob = pk_pub_blob;
	}

	public Short getValidstatus() {
		return validstatus;
	}

	public void setValidstatus(Short validstatus) {
		this.validstatus = validstatus;
	}

	/**
	 * A new array is built on each call, in the order that setChildren reads; reordering either
	 * method breaks the round-trip between them.
	 */
	public Set[] getChildren() {
		return new Set[] { notice_bset, notice_intervalset, notice_designation_validset };
	}

	public String getParentTableName() {
		return "eprk_notice";
	}

	/**
	 * children must be non-null and have at least three slots, or indexing throws. A null slot
	 * leaves the current set in place rather than clearing it, so passing {null, s1, null}
	 * replaces only notice_intervalset.
	 */
	public void setChildren(Set[] children) {
		if (children[0] != null) {
			this.notice_bset = children[0];
			childrens[0] = notice_bset;
		}
		if (children[1] != null) {
			this.notice_intervalset = children[1];
			childrens[1] = children[1];
		}
		if (children[2] != null) {
			this.notice_designation_validset = children[2];
			childrens[2] = children[2];
		}
		
	}

	public Set getNotice_bset() {
		return notice_bset;
	}

	public void setNotice_bset(Set notice_bset) {
		this.notice_bset = notice_bset;
	}

	public String getEffect_date() {
		return effect_date;
	}

	public void setEffect_date(String effect_date) {
		this.effect_date = effect_date;
	}

	public Set getNotice_intervalset() {
		return notice_intervalset;
	}

	public void setNotice_intervalset(Set notice_intervalset) {
		this.notice_intervalset = notice_intervalset;
	}

	public Set getNotice_designation_validset() {
		return notice_designation_validset;
	}

	public void setNotice_designation_validset(Set notice_designation_validset) {
		this.notice_designation_validset = notice_designation_validset;
	}
	
}
