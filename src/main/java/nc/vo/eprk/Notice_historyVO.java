/*
 * Holds one stored notice history entry with title, content text, owning org, and status and
 * operator stamps. Fields are public and mirrored by getters and setters that only read or write
 * them. getPrimaryKey and setPrimaryKey alias pk_notice_history.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 公告历史 (table eprk_notice_history).
 */
public class Notice_historyVO extends AbstractValueObject {

	public String pk_notice_history;	// 主键
	public String title;	// 标题
	/**
	 * Content is a plain String, and no length check or escaping happens here.
	 */
	public String content;	// 内容
	public OrgRefVO pk_org;	// 所属机构
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	/**
	 * Operation date and time are two separate unparsed strings, so sorting by them depends on the
	 * format the writer used.
	 */
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	/**
	 * Returns pk_notice_history, the same value as getPk_notice_history.
	 */
	public String getPrimaryKey() {
		return pk_notice_history;
	}

	public void setPrimaryKey(String key) {
		this.pk_notice_history = key;
	}

	public String getPk_notice_history() {
		return pk_notice_history;
	}

	public void setPk_notice_history(String pk_notice_history) {
		this.pk_notice_history = pk_notice_history;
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

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	public Short getBillstatus() {
		return billstatus;
	}

	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}

	public Short getDatastatus() {
		return datastatus;
	}

	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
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

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
