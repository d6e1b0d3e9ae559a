/*
 * Records a leave request and the return from it. It holds the staff member handling it, the
 * requester's name, phone and email, and the leave type, title, date and content. It also holds a
 * Short flag for whether the leave was closed, the actual return name, date and content, the
 * organisation and a memo. Each field has a plain getter and setter, and none of them checks its
 * value.
 */
package gbu.vo.eprk;

import gbu.vo.eprk.refvo.UserRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

public class NoteBookVO extends AbstractValueObject{
	public String pk_notebook;
	/**
	 * 工作人员
 	 */
	public UserRefVO pk_operator;

	/**
	 * 请假人
	 */
	public String leave_name;

	/**
	 * 请假人电话
	 */
	public String leave_phone;


	/**
	 * 请假人邮箱
	 */
	public String leave_email;

	/**
	 * 请假类型
	 */
	public Short leave_type;

	/**
	 * 请假主题
	 */
	public String leave_title;

	/**
	 * 请假日期
	 */
	public String leave_date;

	/**
	 * 请假内容
	 */
	public String leave_content;

	/**
	 * 是否销假
	 */
	public Short leave_status;

	/**
	 * 实际销假人
	 */
	public String back_name;

	/**
	 * 实际销假日期
	 */
	public String back_date;

	/**
	 * 实际销假内容
	 */
	public String back_content;

	/**
	 * 所属组织
	 */
	public String pk_org;

	/**
	 * 备注
	 */
	public String memo;

	/**
	 * The record key is pk_notebook, which both setPrimaryKey and setPk_notebook write.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_notebook;
	}

	@Override
	public void setPrimaryKey(String key) {
		pk_notebook = key;
	}

	public String getPk_notebook() {
		return pk_notebook;
	}

	public void setPk_notebook(String pk_notebook) {
		this.pk_notebook = pk_notebook;
	}

	public UserRefVO getPk_operator() {
		return pk_operator;
	}

	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}

	public String getLeave_name() {
		return leave_name;
	}

	public void setLeave_name(String leave_name) {
		this.leave_name = leave_name;
	}

	public String getLeave_phone() {
		return leave_phone;
	}

	public void setLeave_phone(String leave_phone) {
		this.leave_phone = leave_phone;
	}

	public String getLeave_email() {
		return leave_email;
	}

	public void setLeave_email(String leave_email) {
		this.leave_email = leave_email;
	}

	public Short getLeave_type() {
		return leave_type;
	}

	public void setLeave_type(Short leave_type) {
		this.leave_type = leave_type;
	}

	public String getLeave_title() {
		return leave_title;
	}

	public void setLeave_title(String leave_title) {
		this.leave_title = leave_title;
	}

	/**
	 * Dates are stored as strings, so no format, and no order between leave_date and back_date, is
	 * enforced here.
	 */
	public String getLeave_date() {
		return leave_date;
	}

	public void setLeave_date(String leave_date) {
		this.leave_date = leave_date;
	}

	public String getLeave_content() {
		return leave_content;
	}

	public void setLeave_content(String leave_content) {
		this.leave_content = leave_content;
	}

	/**
	 * The back_ fields are independent of leave_status, so setting one does not change the other.
	 */
	public Short getLeave_status() {
		return leave_status;
	}

	public void setLeave_status(Short leave_status) {
		this.leave_status = leave_status;
	}

	public String getBack_name() {
		return back_name;
	}

	public void setBack_name(String back_name) {
		this.back_name = back_name;
	}

	public String getBack_date() {
		return back_date;
	}

	public void setBack_date(String back_date) {
		this.back_date = back_date;
	}

	public String getBack_content() {
		return back_content;
	}

	public void setBack_content(String back_content) {
		this.back_content = back_content;
	}

	public String getPk_org() {
		return pk_org;
	}

	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
