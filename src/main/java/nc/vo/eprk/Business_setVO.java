/*
 * Holds one organization's set of business switches as a value object: a string key, a reference
 * to the owning organization, and a flat list of nullable Boolean flags. Nothing here reads or
 * combines the flags. Each flag is stored and returned through its own get/set pair, and the
 * public fields can also be read or written directly, so both routes touch the same state. The key
 * can be reached under two names: the generic primary-key methods from AbstractValueObject and the
 * pk_business_set accessors, which share one field. No constructor or initializer is given, so a
 * new instance holds null in every field until a caller sets it.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

/**
 * A new switch follows the same pattern: a public Boolean field plus a get/set pair named get or
 * set followed by the field name with its first letter upper-cased, so is_boc_pay becomes
 * getIs_boc_pay and setIs_boc_pay.
 */
public class Business_setVO extends AbstractValueObject {

	/**
	 * Neither setter checks this key, so null or empty text is stored as given.
	 */
	public String pk_business_set;

	/**
	 * Holds a whole OrgRefVO object rather than a key string, so code that needs the organization
	 * key has to go through that object; it is null until setPk_org is called.
	 */
	public OrgRefVO pk_org;

	/**
	 * Every flag below is a Boolean wrapper, so each has three states: TRUE, FALSE and null when
	 * never set. Using one directly in an if or with ! unboxes it, and a null then throws
	 * NullPointerException; Boolean.TRUE.equals(flag) treats null as false instead.
	 */
	public Boolean is_apply_period; // 是否申报金额
	public Boolean is_allow_business; // 是否允许账户异动
	public Boolean is_inner_move; // 调离是否产生组内调动
	public Boolean is_assets; // 是否启用资产负债调整
	public Boolean is_employed_date; // 录用日期
	public Boolean is_join_date; // 加入日期
	public Boolean is_join_plan_date; // 加入计划日期
	public Boolean is_Sum_And_Submit_Spilt; // 申报是否分户
	public Boolean is_assets_pk_org; // 账户双业务是否同一单位
	public Boolean is_pay_assign_belong_rate; // 付款汇总表应按单位分配是否
	public Boolean is_out_assign_belong_rate;// 转出汇总表按单位分配是否
	public Boolean is_keep_assign_belong_rate;// 续保汇总表按单位分配
	public Boolean allow_contr_in_other_org;// 是否允许三新汇总中不同签约组织的合同汇总在一份对账里
	public Boolean is_person_plancode_required;// 是否个人账户方案代码必填
	public Boolean is_im_plancode_required;// 是否转移转进时，方案代码编码必填
	public Boolean is_sumfile_by_corp;// 单位申报/台账对账是否区分是否脱管单位
	public Boolean is_sumorg_need_oncemore_audit; // 线上汇总是否需要经办再确认
	public Boolean is_show_corp_alter_in_backlog; // 面对面系统台账是否展示单位合并等
	public Boolean icbc_contr_apply_sum; // 是否是合同申报、汇总
	/**
	 * As declared, the field has no initializer, so a new object holds null here; any true value
	 * has to be set by whoever fills the object.
	 */
	public Boolean is_need_leave_move_date; // 调离是否需要调动日期。false为不需要,true为需要.默认为true
	public Boolean allow_submit_lower_businesssum; // 是否允许提交下级汇总。若允许，则在汇总提交环节能看到下级汇总信息。默认false
	public Boolean is_autocommit_trustee; // 是否自动带出投资管理人
	public Boolean is_icbc_need_contrsum; // 是否需要合同汇总
	public Boolean is_create_clpc_unite_sumfile; // 是否需要工投、个贷合并对账
	public Boolean is_create_accmanage_sumfile; // 账户管理中是否显示进位工和结转工，并自动生成对账
	public Boolean is_create_contr_sumfile; // 是否按合同号生成合同汇总文件
	public Boolean is_export_corporation; // 导出文件到一级法人如果是'N'在明细页面给维护窗口增加导出功能
	public Boolean is_export_plan; // 导出文件是否到计划方案
	public Boolean is_same_account200_belongrate; // 年金一部200个人账户属于组合是否必须一致
	public Boolean is_only_200_300_contrlist; // 只能批量导入200账户 300账户
	public Boolean is_identity_char_validate; // 身份证号字符是否校验
	public Boolean is_identity_gender_validate; // 身份证号性别是否校验
	public Boolean is_identity_birth_validate;
	public Boolean is_group_org; // 是否按照组织编码分组
	public Boolean is_freeze_thaw_sumall;// 是否解冻提交流程使用方案全部经办
	public Boolean is_keeper_account200_spcontr;// 是否保管人输入单笔转托管金额年金一部只能为全额
	public Boolean is_control_200_300_accinsum;// 是否合并台账文件是否隔离200/300个人账户变动
	public Boolean is_allow_belong_own;// 是否允许计划产品录入才是属于
	public Boolean is_submit_send_email;// 是否提交流程后须发送邮件到扣账岗
	public Boolean IS_Need_pay_sum_month_day; // 是否需要付款汇总表发送时间
	public Boolean is_boc_pay; // 是否是中行付款
	public Boolean is_must_contr_type;

	/**
	 * Boolean getters use the get prefix, not is, because the JavaBeans convention allows is only
	 * for primitive boolean; a getter named isIs_... would not be recognised as the read method of
	 * a Boolean property.
	 */
	public Boolean getIs_must_contr_type() {
		return is_must_contr_type;
	}

	/**
	 * The parameter has the same name as the field and hides it, so this. is what makes the
	 * assignment reach the field; without it the parameter would be assigned to itself and the
	 * object would stay unchanged.
	 */
	public void setIs_must_contr_type(Boolean is_must_contr_type) {
		this.is_must_contr_type = is_must_contr_type;
	}

	public Boolean getIs_boc_pay() {
		return is_boc_pay;
	}

	public void setIs_boc_pay(Boolean is_boc_pay) {
		this.is_boc_pay = is_boc_pay;
	}

	public Boolean getIs_allow_belong_own() {
		return is_allow_belong_own;
	}

	public void setIs_allow_belong_own(Boolean is_allow_belong_own) {
		this.is_allow_belong_own = is_allow_belong_own;
	}

	public Boolean getIs_control_200_300_accinsum() {
		return is_control_200_300_accinsum;
	}

	public void setIs_control_200_300_accinsum(Boolean is_control_200_300_accinsum) {
		this.is_control_200_300_accinsum = is_control_200_300_accinsum;
	}

	public Boolean getIs_keeper_account200_spcontr() {
		return is_keeper_account200_spcontr;
	}

	public void setIs_keeper_account200_spcontr(Boolean is_keeper_account200_spcontr) {
		this.is_keeper_account200_spcontr = is_keeper_account200_spcontr;
	}

	public Boolean getIs_freeze_thaw_sumall() {
		return is_freeze_thaw_sumall;
	}

	public void setIs_freeze_thaw_sumall(Boolean is_freeze_thaw_sumall) {
		this.is_freeze_thaw_sumall = is_freeze_thaw_sumall;
	}

	public Boolean getIs_same_account200_belongrate() {
		return is_same_account200_belongrate;
	}

	public void setIs_same_account200_belongrate(Boolean is_same_account200_belongrate) {
		this.is_same_account200_belongrate = is_same_account200_belongrate;
	}

	public Boolean getIs_export_plan() {
		return is_export_plan;
	}

	public void setIs_export_plan(Boolean is_export_plan) {
		this.is_export_plan = is_export_plan;
	}

	public Boolean getIs_icbc_need_contrsum() {
		return is_icbc_need_contrsum;
	}

	public Boolean getIs_create_contr_sumfile() {
		return is_create_contr_sumfile;
	}

	public void setIs_create_contr_sumfile(Boolean is_create_contr_sumfile) {
		this.is_create_contr_sumfile = is_create_contr_sumfile;
	}

	public Boolean getIs_create_accmanage_sumfile() {
		return is_create_accmanage_sumfile;
	}

	public void setIs_create_accmanage_sumfile(Boolean is_create_accmanage_sumfile) {
		this.is_create_accmanage_sumfile = is_create_accmanage_sumfile;
	}

	public Boolean getIs_create_clpc_unite_sumfile() {
		return is_create_clpc_unite_sumfile;
	}

	public void setIs_create_clpc_unite_sumfile(Boolean is_create_clpc_unite_sumfile) {
		this.is_create_clpc_unite_sumfile = is_create_clpc_unite_sumfile;
	}

	/**
	 * This setter sits apart from its getter getIs_icbc_need_contrsum, but both still work on the
	 * one field is_icbc_need_contrsum.
	 */
	public void setIs_icbc_need_contrsum(Boolean is_icbc_need_contrsum) {
		this.is_icbc_need_contrsum = is_icbc_need_contrsum;
	}

	public Boolean getIs_autocommit_trustee() {
		return is_autocommit_trustee;
	}

	public void setIs_autocommit_trustee(Boolean is_autocommit_trustee) {
		this.is_autocommit_trustee = is_autocommit_trustee;
	}

	public Boolean getIcbc_contr_apply_sum() {
		return icbc_contr_apply_sum;
	}

	public void setIcbc_contr_apply_sum(Boolean icbc_contr_apply_sum) {
		this.icbc_contr_apply_sum = icbc_contr_apply_sum;
	}

	public Boolean getIs_sumorg_need_oncemore_audit() {
		return is_sumorg_need_oncemore_audit;
	}

	public Boolean getIs_show_corp_alter_in_backlog() {
		return is_show_corp_alter_in_backlog;
	}

	/**
	 * Here the parameter is camel-cased (isShowCorpAlterInBacklog), so it does not hide the field
	 * and the assignment needs no this.; setters in this form behave the same as those that use
	 * this.
	 */
	public void setIs_show_corp_alter_in_backlog(Boolean isShowCorpAlterInBacklog) {
		is_show_corp_alter_in_backlog = isShowCorpAlterInBacklog;
	}

	public void setIs_sumorg_need_oncemore_audit(Boolean is_sumorg_need_oncemore_audit) {
		this.is_sumorg_need_oncemore_audit = is_sumorg_need_oncemore_audit;
	}

	public Boolean getIs_sumfile_by_corp() {
		return is_sumfile_by_corp;
	}

	public void setIs_sumfile_by_corp(Boolean isSumfileByCorp) {
		is_sumfile_by_corp = isSumfileByCorp;
	}

	public Boolean getIs_im_plancode_required() {
		return is_im_plancode_required;
	}

	public void setIs_im_plancode_required(Boolean is_im_plancode_required) {
		this.is_im_plancode_required = is_im_plancode_required;
	}

	public Boolean getIs_person_plancode_required() {
		return is_person_plancode_required;
	}

	public void setIs_person_plancode_required(Boolean is_person_plancode_required) {
		this.is_person_plancode_required = is_person_plancode_required;
	}

	public Boolean getIs_pay_assign_belong_rate() {
		return is_pay_assign_belong_rate;
	}

	public void setIs_pay_assign_belong_rate(Boolean isPayAssignBelongRate) {
		is_pay_assign_belong_rate = isPayAssignBelongRate;
	}

	public Boolean getIs_out_assign_belong_rate() {
		return is_out_assign_belong_rate;
	}

	public void setIs_out_assign_belong_rate(Boolean isOutAssignBelongRate) {
		is_out_assign_belong_rate = isOutAssignBelongRate;
	}

	public Boolean getIs_keep_assign_belong_rate() {
		return is_keep_assign_belong_rate;
	}

	public void setIs_keep_assign_belong_rate(Boolean isKeepAssignBelongRate) {
		is_keep_assign_belong_rate = isKeepAssignBelongRate;
	}

	public Boolean getIs_assets_pk_org() {
		return is_assets_pk_org;
	}

	public void setIs_assets_pk_org(Boolean isAssetsPkOrg) {
		is_assets_pk_org = isAssetsPkOrg;
	}

	/**
	 * The accessor names keep the field's mixed casing, Sum_And_Submit_Spilt, letter for letter;
	 * renaming either the field or the methods alone would stop them matching by name.
	 */
	public Boolean getIs_Sum_And_Submit_Spilt() {
		return is_Sum_And_Submit_Spilt;
	}

	public void setIs_Sum_And_Submit_Spilt(Boolean isSumAndSubmitSpilt) {
		is_Sum_And_Submit_Spilt = isSumAndSubmitSpilt;
	}

	public Boolean getIs_employed_date() {
		return is_employed_date;
	}

	public void setIs_employed_date(Boolean isEmployedDate) {
		is_employed_date = isEmployedDate;
	}

	public Boolean getIs_assets() {
		return is_assets;
	}

	public void setIs_assets(Boolean isAssets) {
		is_assets = isAssets;
	}

	/**
	 * Returns the same field as getPk_business_set, so the generic key accessor from the base type
	 * and the named one can never disagree.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_business_set;
	}

	/**
	 * Writes pk_business_set, the same field that setPk_business_set writes, so whichever of the
	 * two is called last decides the key.
	 */
	@Override
	public void setPrimaryKey(String key) {
		this.pk_business_set = key;
	}

	public String getPk_business_set() {
		return pk_business_set;
	}

	public void setPk_business_set(String pk_business_set) {
		this.pk_business_set = pk_business_set;
	}

	/**
	 * Returns the stored OrgRefVO itself, not a copy, so changes a caller makes to the returned
	 * object also show through this value object.
	 */
	public OrgRefVO getPk_org() {
		return pk_org;
	}

	/**
	 * Keeps the reference passed in without copying it; null is accepted and clears the
	 * organization.
	 */
	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	public Boolean getIs_apply_period() {
		return is_apply_period;
	}

	public void setIs_apply_period(Boolean is_apply_period) {
		this.is_apply_period = is_apply_period;
	}

	public Boolean getIs_allow_business() {
		return is_allow_business;
	}

	public void setIs_allow_business(Boolean is_allow_business) {
		this.is_allow_business = is_allow_business;
	}

	public Boolean getIs_inner_move() {
		return is_inner_move;
	}

	public void setIs_inner_move(Boolean is_inner_move) {
		this.is_inner_move = is_inner_move;
	}

	public Boolean getIs_join_date() {
		return is_join_date;
	}

	public void setIs_join_date(Boolean is_join_date) {
		this.is_join_date = is_join_date;
	}

	public Boolean getIs_join_plan_date() {
		return is_join_plan_date;
	}

	public void setIs_join_plan_date(Boolean isJoinPlanDate) {
		is_join_plan_date = isJoinPlanDate;
	}

	public Boolean getAllow_contr_in_other_org() {
		return allow_contr_in_other_org;
	}

	public void setAllow_contr_in_other_org(Boolean allow_contr_in_other_org) {
		this.allow_contr_in_other_org = allow_contr_in_other_org;
	}

	/**
	 * Returns the stored value only and supplies no fallback, so a flag that was never set reads
	 * as null here.
	 */
	public Boolean getIs_need_leave_move_date() {
		return is_need_leave_move_date;
	}

	public void setIs_need_leave_move_date(Boolean is_need_leave_move_date) {
		this.is_need_leave_move_date = is_need_leave_move_date;
	}

	public Boolean getAllow_submit_lower_businesssum() {
		return allow_submit_lower_businesssum;
	}

	public void setAllow_submit_lower_businesssum(Boolean allow_submit_lower_businesssum) {
		this.allow_submit_lower_businesssum = allow_submit_lower_businesssum;
	}

	public Boolean getIs_export_corporation() {
		return is_export_corporation;
	}

	public void setIs_export_corporation(Boolean is_export_corporation) {
		this.is_export_corporation = is_export_corporation;
	}

	public Boolean getIs_only_200_300_contrlist() {
		return is_only_200_300_contrlist;
	}

	public void setIs_only_200_300_contrlist(Boolean is_only_200_300_contrlist) {
		this.is_only_200_300_contrlist = is_only_200_300_contrlist;
	}

	public Boolean getIs_identity_char_validate() {
		return is_identity_char_validate;
	}

	public void setIs_identity_char_validate(Boolean is_identity_char_validate) {
		this.is_identity_char_validate = is_identity_char_validate;
	}

	public Boolean getIs_identity_gender_validate() {
		return is_identity_gender_validate;
	}

	public void setIs_identity_gender_validate(Boolean is_identity_gender_validate) {
		this.is_identity_gender_validate = is_identity_gender_validate;
	}

	public Boolean getIs_identity_birth_validate() {
		return is_identity_birth_validate;
	}

	public void setIs_identity_birth_validate(Boolean is_identity_birth_validate) {
		this.is_identity_birth_validate = is_identity_birth_validate;
	}

	public Boolean getIs_group_org() {
		return is_group_org;
	}

	public void setIs_group_org(Boolean is_group_org) {
		this.is_group_org = is_group_org;
	}

	public Boolean getIs_submit_send_email() {
		return is_submit_send_email;
	}

	public void setIs_submit_send_email(Boolean is_submit_send_email) {
		this.is_submit_send_email = is_submit_send_email;
	}

	public Boolean getIS_Need_pay_sum_month_day() {
		return IS_Need_pay_sum_month_day;
	}

	/**
	 * The parameter iS_Need_pay_sum_month_day differs from the field IS_Need_pay_sum_month_day
	 * only in the case of its first letter. Java treats them as two names, so the bare assignment
	 * reaches the field.
	 */
	public void setIS_Need_pay_sum_month_day(Boolean iS_Need_pay_sum_month_day) {
		IS_Need_pay_sum_month_day = iS_Need_pay_sum_month_day;
	}

}
