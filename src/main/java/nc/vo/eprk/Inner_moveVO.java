package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.util.Set;

import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * NC系统包级外部接口<br>
 * 人力资源中转VO - 内部人员调动信息
 */
public class Inner_moveVO extends AbstractValueObject implements ParentValueObject {

	/** 内部人员调动信息信息类主键 */
	public String pk_inner_move;

	/** 流水号 */
	public String serial_no;

	/** 所属人员基本信息 */
	public PersonRefVO pk_person;

	/** 调动前所属部门 */
	public OrgRefVO pk_old_org;

	/** 调动后所属部门 */
	public OrgRefVO pk_new_org;

	/** 附件 */
	public byte[] attach_file;

	/** 数据状态 */
	public Short datastatus;

	/** 单据状态 */
	public Short billstatus;

	/** 所属组织 */
	public OrgRefVO pk_org;

	/** 申请人 */
	public UserRefVO pk_operator;

	/** 申请日期 */
	public String operate_date;

	/** 申请时间 */
	public String operate_time;

	/** 复核人 */
	public UserRefVO pk_checker;

	/** 复核日期 */
	public String check_date;

	/** 复核时间 */
	public String check_time;

	/** 审批人 */
	public UserRefVO pk_grantor;

	/** 审批日期 */
	public String grant_date;

	/** 审批时间 */
	public String grant_time;

	/** 备注 */
	public String memo;

	/** 流水 */
	public Info_manageVO pk_info_manage;

	/** 调动性质 */
	public Short vest_mode;

	/** 调动状态 */
	public java.lang.Short movestatus;

	/** 离职交接日期 */
	public String leave_date;

	/** 交接人 */
	public UserRefVO pk_answer;

	/** 交接日期 */
	public String answer_date;

	/** 交接时间 */
	public String answer_time;

	/** 接收部门 */
	public OrgRefVO answer_org;

	/** 调动生效日期 */
	public String apply_date;

	/** 所属比例 */
	public java.util.Set belong_proportion;

	/**
	 * vest_mode is a nullable Short. Unboxing a null value to short throws NullPointerException,
	 * so callers that switch on it must check for null first.
	 */
	public Short getVest_mode() {
		return vest_mode;
	}

	public void setVest_mode(Short vest_mode) {
		this.vest_mode = vest_mode;
	}

	/**
	 * Returns the same Set object that getChildren puts in slot 0, so changes to its contents show
	 * up in both places.
	 */
	public java.util.Set getBelong_proportion() {
		return belong_proportion;
	}

	/**
	 * Replacing the set here also replaces what getChildren reports, since both read
	 * belong_proportion.
	 */
	public void setBelong_proportion(java.util.Set belong_proportion) {
		this.belong_proportion = belong_proportion;
	}

	public java.lang.String getApply_date() {
		return apply_date;
	}

	public void setApply_date(java.lang.String apply_date) {
		this.apply_date = apply_date;
	}

	/**
	 * 返回属性pk_inner_move的值
	 * 
	 * @return the 内部人员调动信息信息类主键
	 */
	@Override
	public java.lang.String getPrimaryKey() {
		// Reads the same field as getPk_inner_move, so the two getters are interchangeable, and so
		// are the two setters.
		return this.pk_inner_move;
	}

	/**
	 * 设置属性pk_inner_move的值
	 * 
	 * @param pk_inner_move
	 *            the to set
	 */
	@Override
	public void setPrimaryKey(java.lang.String pk_inner_move) {
		this.pk_inner_move = pk_inner_move;
	}

	/**
	 * 获取属性：主键,<br>
	 * <p>
	 * 对应字段中文名：内部人员调动信息信息类主键
	 * </p>
	 * 
	 */
	public java.lang.String getPk_inner_move() {
		return this.pk_inner_move;
	}

	/**
	 * 设置属性：主键,<br>
	 * <p>
	 * 对应字段中文名：内部人员调动信息信息类主键
	 * </p>
	 * 
	 */
	public void setPk_inner_move(java.lang.String pk_inner_move) {
		this.pk_inner_move = pk_inner_move;
	}

	/**
	 * 获取属性：编号,<br>
	 * <p>
	 * 对应字段中文名：流水号
	 * </p>
	 * 
	 */
	public java.lang.String getSerial_no() {
		return this.serial_no;
	}

	/**
	 * 设置属性：编号,<br>
	 * <p>
	 * 对应字段中文名：流水号
	 * </p>
	 * 
	 */
	public void setSerial_no(java.lang.String serial_no) {
		this.serial_no = serial_no;
	}

	/**
	 * 获取属性：人员ID,<br>
	 * <p>
	 * 对应字段中文名：所属人员基本信息
	 * </p>
	 * 
	 */
	public PersonRefVO getPk_person() {
		return this.pk_person;
	}

	/**
	 * 设置属性：人员ID,<br>
	 * <p>
	 * 对应字段中文名：所属人员基本信息
	 * </p>
	 * 
	 */
	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}

	/**
	 * 获取属性：调动前部门,<br>
	 * <p>
	 * 对应字段中文名：调动前所属部门
	 * </p>
	 * 
	 */
	public OrgRefVO getPk_old_org() {
		return this.pk_old_org;
	}

	/**
	 * 设置属性：调动前部门,<br>
	 * <p>
	 * 对应字段中文名：调动前所属部门
	 * </p>
	 * 
	 */
	public void setPk_old_org(OrgRefVO pk_old_org) {
		this.pk_old_org = pk_old_org;
	}

	/**
	 * 获取属性：调动后部门,<br>
	 * <p>
	 * 对应字段中文名：调动后所属部门
	 * </p>
	 * 
	 */
	public OrgRefVO getPk_new_org() {
		return this.pk_new_org;
	}

	/**
	 * 设置属性：调动后部门,<br>
	 * <p>
	 * 对应字段中文名：调动后所属部门
	 * </p>
	 * 
	 */
	public void setPk_new_org(OrgRefVO pk_new_org) {
		this.pk_new_org = pk_new_org;
	}

	/**
	 * 获取属性：所属组织,<br>
	 * <p>
	 * 对应字段中文名：所属组织
	 * </p>
	 * 
	 */
	public OrgRefVO getPk_org() {
		return this.pk_org;
	}

	/**
	 * 设置属性：所属组织,<br>
	 * <p>
	 * 对应字段中文名：所属组织
	 * </p>
	 * 
	 */
	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	/**
	 * 获取属性：附件,<br>
	 * <p>
	 * 对应字段中文名：附件
	 * </p>
	 * 
	 */
	public byte[] getAttach_file() {
		// Returns the stored array itself, not a copy. Writing into it changes this VO's
		// attachment bytes.
		return this.attach_file;
	}

	/**
	 * 设置属性：附件,<br>
	 * <p>
	 * 对应字段中文名：附件
	 * </p>
	 * 
	 */
	public void setAttach_file(byte[] attach_file) {
		// Keeps a reference to the caller's array, so later changes the caller makes to it are
		// visible here.
		this.attach_file = attach_file;
	}

	/**
	 * 获取属性：数据状态,<br>
	 * <p>
	 * 对应字段中文名：数据状态
	 * </p>
	 * 
	 */
	public Short getDatastatus() {
		// datastatus and billstatus are nullable Shorts. Unboxing a null one to short throws
		// NullPointerException.
		return this.datastatus;
	}

	/**
	 * 设置属性：数据状态,<br>
	 * <p>
	 * 对应字段中文名：数据状态
	 * </p>
	 * 
	 */
	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
	}

	/**
	 * 获取属性：单据状态,<br>
	 * <p>
	 * 对应字段中文名：单据状态
	 * </p>
	 * 
	 */
	public Short getBillstatus() {
		return this.billstatus;
	}

	/**
	 * 设置属性：单据状态,<br>
	 * <p>
	 * 对应字段中文名：单据状态
	 * </p>
	 * 
	 */
	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}

	/**
	 * 获取属性：申请人,<br>
	 * <p>
	 * 对应字段中文名：申请人
	 * </p>
	 * 
	 */
	public UserRefVO getPk_operator() {
		return this.pk_operator;
	}

	/**
	 * 设置属性：申请人,<br>
	 * <p>
	 * 对应字段中文名：申请人
	 * </p>
	 * 
	 */
	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}

	/**
	 * 获取属性：申请日期,<br>
	 * <p>
	 * 对应字段中文名：申请日期
	 * </p>
	 * 
	 */
	public java.lang.String getOperate_date() {
		// Dates and times are kept as separate Strings. No format and no date/time pairing is
		// checked here.
		return this.operate_date;
	}

	/**
	 * 设置属性：申请日期,<br>
	 * <p>
	 * 对应字段中文名：申请日期
	 * </p>
	 * 
	 */
	public void setOperate_date(java.lang.String operate_date) {
		this.operate_date = operate_date;
	}

	/**
	 * 获取属性：申请时间,<br>
	 * <p>
	 * 对应字段中文名：申请时间
	 * </p>
	 * 
	 */
	public java.lang.String getOperate_time() {
		return this.operate_time;
	}

	/**
	 * 设置属性：申请时间,<br>
	 * <p>
	 * 对应字段中文名：申请时间
	 * </p>
	 * 
	 */
	public void setOperate_time(java.lang.String operate_time) {
		this.operate_time = operate_time;
	}

	/**
	 * 获取属性：复核人,<br>
	 * <p>
	 * 对应字段中文名：复核人
	 * </p>
	 * 
	 */
	public UserRefVO getPk_checker() {
		return this.pk_checker;
	}

	/**
	 * 设置属性：复核人,<br>
	 * <p>
	 * 对应字段中文名：复核人
	 * </p>
	 * 
	 */
	public void setPk_checker(UserRefVO pk_checker) {
		this.pk_checker = pk_checker;
	}

	/**
	 * 获取属性：复核日期,<br>
	 * <p>
	 * 对应字段中文名：复核日期
	 * </p>
	 * 
	 */
	public java.lang.String getCheck_date() {
		return this.check_date;
	}

	/**
	 * 设置属性：复核日期,<br>
	 * <p>
	 * 对应字段中文名：复核日期
	 * </p>
	 * 
	 */
	public void setCheck_date(java.lang.String check_date) {
		this.check_date = check_date;
	}

	/**
	 * 获取属性：复核时间,<br>
	 * <p>
	 * 对应字段中文名：复核时间
	 * </p>
	 * 
	 */
	public java.lang.String getCheck_time() {
		return this.check_time;
	}

	/**
	 * 设置属性：复核时间,<br>
	 * <p>
	 * 对应字段中文名：复核时间
	 * </p>
	 * 
	 */
	public void setCheck_time(java.lang.String check_time) {
		this.check_time = check_time;
	}

	/**
	 * 获取属性：审批人,<br>
	 * <p>
	 * 对应字段中文名：审批人
	 * </p>
	 * 
	 */
	public UserRefVO getPk_grantor() {
		return this.pk_grantor;
	}

	/**
	 * 设置属性：审批人,<br>
	 * <p>
	 * 对应字段中文名：审批人
	 * </p>
	 * 
	 */
	public void setPk_grantor(UserRefVO pk_grantor) {
		this.pk_grantor = pk_grantor;
	}

	/**
	 * 获取属性：审批日期,<br>
	 * <p>
	 * 对应字段中文名：审批日期
	 * </p>
	 * 
	 */
	public java.lang.String getGrant_date() {
		return this.grant_date;
	}

	/**
	 * 设置属性：审批日期,<br>
	 * <p>
	 * 对应字段中文名：审批日期
	 * </p>
	 * 
	 */
	public void setGrant_date(java.lang.String grant_date) {
		this.grant_date = grant_date;
	}

	/**
	 * 获取属性：审批时间,<br>
	 * <p>
	 * 对应字段中文名：审批时间
	 * </p>
	 * 
	 */
	public java.lang.String getGrant_time() {
		return this.grant_time;
	}

	/**
	 * 设置属性：审批时间,<br>
	 * <p>
	 * 对应字段中文名：审批时间
	 * </p>
	 * 
	 */
	public void setGrant_time(java.lang.String grant_time) {
		this.grant_time = grant_time;
	}

	/**
	 * 获取属性：备注,<br>
	 * <p>
	 * 对应字段中文名：备注
	 * </p>
	 * 
	 */
	public java.lang.String getMemo() {
		return this.memo;
	}

	/**
	 * 设置属性：备注,<br>
	 * <p>
	 * 对应字段中文名：备注
	 * </p>
	 * 
	 */
	public void setMemo(java.lang.String memo) {
		this.memo = memo;
	}

	/**
	 * 获取属性：流水,<br>
	 * <p>
	 * 对应字段中文名：流水
	 * </p>
	 * 
	 */
	public Info_manageVO getPk_info_manage() {
		return this.pk_info_manage;
	}

	/**
	 * 设置属性：流水,<br>
	 * <p>
	 * 对应字段中文名：流水
	 * </p>
	 * 
	 */
	public void setPk_info_manage(Info_manageVO pk_info_manage) {
		this.pk_info_manage = pk_info_manage;
	}

	/**
	 * 获取属性：调动状态,<br>
	 * <p>
	 * 对应字段中文名：调动状态
	 * </p>
	 * 
	 */
	public java.lang.Short getMovestatus() {
		return this.movestatus;
	}

	/**
	 * 设置属性：调动状态,<br>
	 * <p>
	 * 对应字段中文名：调动状态
	 * </p>
	 * 
	 */
	public void setMovestatus(java.lang.Short movestatus) {
		this.movestatus = movestatus;
	}

	/**
	 * 获取属性：交接人,<br>
	 * <p>
	 * 对应字段中文名：交接人
	 * </p>
	 * 
	 */
	public UserRefVO getPk_answer() {
		return this.pk_answer;
	}

	/**
	 * 设置属性：交接人,<br>
	 * <p>
	 * 对应字段中文名：交接人
	 * </p>
	 * 
	 */
	public void setPk_answer(UserRefVO pk_answer) {
		this.pk_answer = pk_answer;
	}

	/**
	 * 获取属性：交接日期,<br>
	 * <p>
	 * 对应字段中文名：交接日期
	 * </p>
	 * 
	 */
	public java.lang.String getAnswer_date() {
		return this.answer_date;
	}

	/**
	 * 设置属性：交接日期,<br>
	 * <p>
	 * 对应字段中文名：交接日期
	 * </p>
	 * 
	 */
	public void setAnswer_date(java.lang.String answer_date) {
		this.answer_date = answer_date;
	}

	/**
	 * 获取属性：交接时间,<br>
	 * <p>
	 * 对应字段中文名：交接时间
	 * </p>
	 * 
	 */
	public java.lang.String getAnswer_time() {
		return this.answer_time;
	}

	/**
	 * 设置属性：交接时间,<br>
	 * <p>
	 * 对应字段中文名：交接时间
	 * </p>
	 * 
	 */
	public void setAnswer_time(java.lang.String answer_time) {
		this.answer_time = answer_time;
	}

	/**
	 * 获取属性：交接机构,<br>
	 * <p>
	 * 对应字段中文名：交接机构
	 * </p>
	 * 
	 */
	public OrgRefVO getAnswer_org() {
		return this.answer_org;
	}

	/**
	 * 设置属性：交接机构,<br>
	 * <p>
	 * 对应字段中文名：交接机构
	 * </p>
	 * 
	 */
	public void setAnswer_org(OrgRefVO answer_org) {
		this.answer_org = answer_org;
	}

	public java.lang.String getLeave_date() {
		return this.leave_date;
	}

	public void setLeave_date(java.lang.String leave_date) {
		this.leave_date = leave_date;
	}

	/**
	 * A new one-element array is built on every call. Replacing its element does not touch this
	 * VO, but the Set inside is the live belong_proportion.
	 */
	@Override
	public Set[] getChildren() {
		Set[] children = new Set[1];
		// Slot 0 is the only child slot. It holds null when belong_proportion was never set.
		children[0] = belong_proportion;

		return children;
	}

	@Override
	public String getParentTableName() {
		// Constant literal, the same for every instance whatever its field values.
		return "eprk_inner_move";
	}

	@Override
	public void setChildren(Set[] children) {
		// Only index 0 is read, and any further elements are ignored. A null or empty array clears
		// belong_proportion to null rather than keeping the old set. setChildren(getChildren())
		// leaves the field as it was.
		if (children != null && children.length > 0) {

			this.belong_proportion = children[0];

		} else {
			this.belong_proportion = null;

		}
	}
}
