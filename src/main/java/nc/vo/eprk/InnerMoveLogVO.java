/*
 * Records one internal transfer of a person between organisations and the answer to it: which
 * organisation they leave and join, when they leave and applied, the move status, and who answered
 * and when. Members are public fields with plain getters and setters; no status change or date is
 * derived here.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * 内转应答记录 (table eprk_innermovelog).
 */
public class InnerMoveLogVO extends AbstractValueObject {

	/**
	 * Exposed both as getPrimaryKey/setPrimaryKey and as getPk_innermovelog/setPk_innermovelog.
	 */
	public String pk_innermovelog;	// 主键
	public PersonRefVO pk_person;	// 人员
	/**
	 * pk_old_org, pk_new_org and pk_org share the OrgRefVO type, so a swapped assignment compiles;
	 * the outgoing, incoming and owning organisations are told apart only by which field holds
	 * them.
	 */
	public OrgRefVO pk_old_org;	// 转出机构
	public OrgRefVO pk_new_org;	// 转入机构
	/**
	 * Boxed Short code, null when unset; no transitions between values are enforced by this class.
	 */
	public Short movestatus;	// 内转状态
	/**
	 * All dates here are free-form strings, so no parsing or ordering check ties leave_date,
	 * apply_date and answer_date together.
	 */
	public String leave_date;	// 离开日期
	public String apply_date;	// 申请日期
	/**
	 * The answering user is a UserRefVO separate from pk_operator, and the two can name different
	 * users.
	 */
	public UserRefVO pk_answer;	// 应答人
	/**
	 * Answer date and time are kept in two fields, like operate_date and operate_time.
	 */
	public String answer_date;	// 应答日期
	public String answer_time;	// 应答时间
	public OrgRefVO pk_org;	// 所属机构
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	public String getPrimaryKey() {
		return pk_innermovelog;
	}

	public void setPrimaryKey(String key) {
		this.pk_innermovelog = key;
	}

	public String getPk_innermovelog() {
		return pk_innermovelog;
	}

	public void setPk_innermovelog(String pk_innermovelog) {
		this.pk_innermovelog = pk_innermovelog;
	}

	public PersonRefVO getPk_person() {
		return pk_person;
	}

	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}

	public OrgRefVO getPk_old_org() {
		return pk_old_org;
	}

	public void setPk_old_org(OrgRefVO pk_old_org) {
		this.pk_old_org = pk_old_org;
	}

	public OrgRefVO getPk_new_org() {
		return pk_new_org;
	}

	public void setPk_new_org(OrgRefVO pk_new_org) {
		this.pk_new_org = pk_new_org;
	}

	public Short getMovestatus() {
		return movestatus;
	}

	public void setMovestatus(Short movestatus) {
		this.movestatus = movestatus;
	}

	public String getLeave_date() {
		return leave_date;
	}

	public void setLeave_date(String leave_date) {
		this.leave_date = leave_date;
	}

	public String getApply_date() {
		return apply_date;
	}

	public void setApply_date(String apply_date) {
		this.apply_date = apply_date;
	}

	public UserRefVO getPk_answer() {
		return pk_answer;
	}

	public void setPk_answer(UserRefVO pk_answer) {
		this.pk_answer = pk_answer;
	}

	public String getAnswer_date() {
		return answer_date;
	}

	public void setAnswer_date(String answer_date) {
		this.answer_date = answer_date;
	}

	public String getAnswer_time() {
		return answer_time;
	}

	public void setAnswer_time(String answer_time) {
		this.answer_time = answer_time;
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
