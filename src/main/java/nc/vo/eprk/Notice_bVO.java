/*
 * Holds one receiver row of a notice: the parent NoticeVO, the receiving org, a view status, and
 * who viewed it and when. Unlike its sibling records it has no billstatus, datastatus or memo.
 * Fields are public with plain accessors, and getPrimaryKey/setPrimaryKey alias pk_notice_b.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 公告接收机构 (table eprk_notice_b), a row of NoticeVO; check_type tells whether the org has read it.
 */
public class Notice_bVO extends AbstractValueObject {

	public String pk_notice_b;	// 主键
	/**
	 * Holds the parent notice object itself, not just its key.
	 */
	public NoticeVO pk_notice;	// 公告
	public OrgRefVO pk_org;	// 接收机构
	/**
	 * Boxed Short, so a row whose status was never set holds null, not 0.
	 */
	public Short check_type;	// 查看状态
	public UserRefVO pk_operator;	// 查看人
	public String operate_date;	// 查看日期
	public String operate_time;	// 查看时间

	/**
	 * Returns pk_notice_b, the same value as getPk_notice_b.
	 */
	public String getPrimaryKey() {
		return pk_notice_b;
	}

	public void setPrimaryKey(String key) {
		this.pk_notice_b = key;
	}

	public String getPk_notice_b() {
		return pk_notice_b;
	}

	public void setPk_notice_b(String pk_notice_b) {
		this.pk_notice_b = pk_notice_b;
	}

	public NoticeVO getPk_notice() {
		return pk_notice;
	}

	public void setPk_notice(NoticeVO pk_notice) {
		this.pk_notice = pk_notice;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	public Short getCheck_type() {
		return check_type;
	}

	public void setCheck_type(Short check_type) {
		this.check_type = check_type;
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
}
