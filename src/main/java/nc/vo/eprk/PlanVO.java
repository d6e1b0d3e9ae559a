/*
 * Holds one plan record as a flat set of public fields, each paired with a plain getter and setter
 * that stores or returns the value as given, with no check or copy. The record key lives in
 * pk_plan, which both getPk_plan/setPk_plan and the getPrimaryKey/setPrimaryKey overrides read and
 * write, so a key set through one pair is seen by the other. getChildren exposes the single child
 * collection, invest_combSet, and getParentTableName returns the fixed table name eprk_plan. No
 * method needs another to be called first, and every field starts as null until something assigns
 * it.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.math.BigDecimal;
import java.util.Set;

import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * Every field is public, so callers can skip the accessors entirely; both routes touch the same
 * storage, and a direct field write is visible through the matching getter at once. No field has
 * an initializer and none is primitive, so a freshly built instance has null everywhere.
 */
public class PlanVO extends AbstractValueObject implements ParentValueObject {
	// 开户银行支行
		public String bank_branch;
		// 受托管理人帐号
		public String trustee_account_name;
		// 受托管理人联系电话
		public String account_admin_telephone;
		// 受托管理人联系人
		public String account_admin_linker;
		// 受托管理人名称
		public String account_admin_name;
		// 基金银行联系电话
		public String trustee_telephone;
		// 基金银行联系人
		public String trustee_linker;
		// 托管专户联系电话
		public String bailee_telephone;
		// 托管专户联系人
		public String bailee_linker;
		// 托管专户名称
		public String bailee_name;
		// 必须投资于年金管理人管理的集合信托项目
		public String project_detail_project;
		// 项目类型
		public String project_type;
		// 是否组合信托项目
		public String if_trust_project;
		// 方案终止时间
		public String plan_end_date;
		// 方案生效时间
		public String plan_effect_date;
		// 计划备案代码
		public String recard_code;
		// 计划类型
		public String plan_type;
		// 投资类型
		public String invest_type;
		// 企业方案代码
		public String corp_plan_code;
		/**
		 * Boxed Short rather than short, so null can stand for not set; using it in arithmetic, a
		 * comparison with a primitive or a switch unboxes it and throws NullPointerException when
		 * it is null.
		 */
		public Short subAccountDraw;
		/**
		 * The draw mode fields are free-form strings; nothing in this class limits them to a fixed
		 * set of codes or checks that the three modes agree with each other.
		 */
		public String contr_mode;
		public String personAccountDrawMode;
		public String corpAccountDrawMode;
		public String drawMode;
		
	/**
	 * Returns the boxed value as stored, which may be null even after other draw fields have been
	 * filled.
	 */
	public Short getSubAccountDraw() {
			return subAccountDraw;
		}
		public void setSubAccountDraw(Short subAccountDraw) {
			this.subAccountDraw = subAccountDraw;
		}
		public String getContr_mode() {
			return contr_mode;
		}
		public void setContr_mode(String contrMode) {
			// The parameter is named contrMode and the field contr_mode, so this unqualified
			// assignment reaches the field; if the parameter were renamed to contr_mode, the line
			// would assign the parameter to itself and the field would stay unchanged.
			contr_mode = contrMode;
		}
		public String getPersonAccountDrawMode() {
			return personAccountDrawMode;
		}
		public void setPersonAccountDrawMode(String personAccountDrawMode) {
			this.personAccountDrawMode = personAccountDrawMode;
		}
		public String getCorpAccountDrawMode() {
			return corpAccountDrawMode;
		}
		public void setCorpAccountDrawMode(String corpAccountDrawMode) {
			this.corpAccountDrawMode = corpAccountDrawMode;
		}
		public String getDrawMode() {
			return drawMode;
		}
		public void setDrawMode(String drawMode) {
			this.drawMode = drawMode;
		}
	/**
	 * These fields are declared after the methods above them; Java places no order on field and
	 * method declarations, so moving them changes nothing.
	 */
	public String trustee_bank_name;
	public String account_admin2;
	public String account_name;
	public String account_code;
	public String bank_name;

	/**
	 * User-defined slots come in four kinds: a reference object, free text, a BigDecimal number
	 * and a date held as a String, so this class does no date parsing or format checking on them.
	 */
	public Custom_refdataRefVO pk_define1;
	public Custom_refdataRefVO pk_define2;
	public Custom_refdataRefVO pk_define3;
	public String char_define1;
	public String char_define2;
	public String char_define3;
	/**
	 * BigDecimal keeps exact decimal values, but its equals also compares scale: 1.0 and 1.00 are
	 * not equal under equals, while compareTo returns 0 for them.
	 */
	public BigDecimal num_define1;
	public BigDecimal num_define2;
	public BigDecimal num_define3;
	public String date_define1;
	public String date_define2;

	/**
	 * The second group continues the numbering at 4 to 6 for references, text and numbers, but the
	 * date slots continue at 3 and 4, because the first group has only two date slots.
	 */
	public Custom_refdataRefVO pk_define4;
	public Custom_refdataRefVO pk_define5;
	public Custom_refdataRefVO pk_define6;
	public String char_define4;
	public String char_define5;
	public String char_define6;
	public BigDecimal num_define4;
	public BigDecimal num_define5;
	public BigDecimal num_define6;
	public String date_define3;
	public String date_define4;

	/**
	 * Boxed Short, so null means the trustee type has not been set; unboxing it without a null
	 * check throws.
	 */
	public Short trustee_type;
	public Short getTrustee_type() {
		return trustee_type;
	}
	public void setTrustee_type(Short trusteeType) {
		trustee_type = trusteeType;
	}
	/**
	 * Reads the same pk_plan field as getPk_plan, so the generic key accessor and the named
	 * accessor can never disagree.
	 */
	@Override
	public String getPrimaryKey() {
		return this.pk_plan;
	}
	@Override
	public void setPrimaryKey(String key) {
		this.pk_plan = key;
	}
	
	/**
	 * Declared below the methods that use it, which Java allows for fields referenced from method
	 * bodies.
	 */
	public String pk_plan;

	/**
	 * Kept apart from pk_plan; setting one never changes the other.
	 */
	public String serial_no;

	//方案代码
	public String code;

	//方案名称
	public String name;

	//方案受托人代码，参照企业客户档案
	public OrgRefVO trust_code;

	//受托人名称
	public String trust_name;

	//支付地受托人
	public String trustee_name;

	//加入方案日期，默认计划生效日期
	public String join_plan_date;

	//是否组合方案
	public Boolean is_group_plan;
	
	//组合方案代码
	public String group_plan_code;

	//退休年龄方式
	public Short retiring_age_type;

	//男性退休年龄
	public Integer male_retiring_age;

	//女性退休年龄
	public Integer female_retiring_age;

	//个人末期平均工资
	public BigDecimal last_wage;

	//工资发放周期
	public Short pay_period;

	//工资发放日期
	public Short pay_day;

	//数据状态
	public Short datastatus;

	//单据状态
	public Short billstatus;

	//制单人，参照用户
	public UserRefVO pk_operator;

	//制单日期
	public String operate_date;

	//制单时间
	public String operate_time;

	//复核人，参照用户
	public UserRefVO pk_checker;

	//复核日期
	public String check_date;

	//复核时间
	public String check_time;

	//审核人，参照用户
	public UserRefVO pk_grantor;

	//审核日期
	public String grant_date;

	//审核时间
	public String grant_time;

	//方案所属组织，参照组织节点
	public OrgRefVO pk_org;

	//备注
	public String memo;

	//受托人账户
	public String account_admin;

	//分配缴费周期
	public String draw_freq;

	//分配缴费月
	public Short draw_month;

	//分配缴费日
	public Short assign_draw_day;

	//个人终止条件
	public String individ_end_condition;

	//补充开通时间
	public String supply_start_point;

	//补充中止条件
	public String supply_end_condition;

	/**
	 * A raw Set with no element type, so the compiler checks nothing that is added, and readers
	 * must cast each element; it stays null until setInvest_combSet or a direct write assigns it.
	 */
	public Set invest_combSet;

	/**
	 * Builds a new one-element array on each call, holding the same Set object rather than a copy;
	 * when invest_combSet is null the array still has length 1, with its single entry null.
	 */
	public Set[] getChildren() {
		return new Set[]{invest_combSet};
	}
	
	public void setChildren(Set[] set) {
	}

	/**
	 * Returns the same literal every time, whatever the state of this instance.
	 */
	public String getParentTableName() {
		return "eprk_plan";
	}
	
	public String getCorp_plan_code() {
		return corp_plan_code;
	}
	public void setCorp_plan_code(String corpPlanCode) {
		corp_plan_code = corpPlanCode;
	}
	public String getInvest_type() {
		return invest_type;
	}
	public void setInvest_type(String investType) {
		invest_type = investType;
	}
	public String getPlan_type() {
		return plan_type;
	}
	public void setPlan_type(String planType) {
		plan_type = planType;
	}
	public String getRecard_code() {
		return recard_code;
	}
	public void setRecard_code(String recardCode) {
		recard_code = recardCode;
	}
	public String getPlan_effect_date() {
		return plan_effect_date;
	}
	/**
	 * The date is stored verbatim as text, so comparing two plan dates with String.compareTo
	 * orders them by characters, which matches time order only if every value uses the same
	 * zero-padded layout.
	 */
	public void setPlan_effect_date(String planEffectDate) {
		plan_effect_date = planEffectDate;
	}
	public String getPlan_end_date() {
		return plan_end_date;
	}
	public void setPlan_end_date(String planEndDate) {
		plan_end_date = planEndDate;
	}
	/**
	 * A String flag, unlike is_group_plan, which is a Boolean; any text can be stored here,
	 * including values other than yes or no codes.
	 */
	public String getIf_trust_project() {
		return if_trust_project;
	}
	public void setIf_trust_project(String ifTrustProject) {
		if_trust_project = ifTrustProject;
	}
	public String getProject_type() {
		return project_type;
	}
	public void setProject_type(String projectType) {
		project_type = projectType;
	}
	public String getProject_detail_project() {
		return project_detail_project;
	}
	public void setProject_detail_project(String projectDetailProject) {
		project_detail_project = projectDetailProject;
	}
	public String getBailee_name() {
		return bailee_name;
	}
	public void setBailee_name(String baileeName) {
		bailee_name = baileeName;
	}
	public String getBailee_linker() {
		return bailee_linker;
	}
	public void setBailee_linker(String baileeLinker) {
		bailee_linker = baileeLinker;
	}
	public String getBailee_telephone() {
		return bailee_telephone;
	}
	public void setBailee_telephone(String baileeTelephone) {
		bailee_telephone = baileeTelephone;
	}
	public String getTrustee_linker() {
		return trustee_linker;
	}
	public void setTrustee_linker(String trusteeLinker) {
		trustee_linker = trusteeLinker;
	}
	public String getTrustee_telephone() {
		return trustee_telephone;
	}
	public void setTrustee_telephone(String trusteeTelephone) {
		trustee_telephone = trusteeTelephone;
	}
	public String getAccount_admin_name() {
		return account_admin_name;
	}
	public void setAccount_admin_name(String accountAdminName) {
		account_admin_name = accountAdminName;
	}
	public String getAccount_admin_linker() {
		return account_admin_linker;
	}
	public void setAccount_admin_linker(String accountAdminLinker) {
		account_admin_linker = accountAdminLinker;
	}
	public String getAccount_admin_telephone() {
		return account_admin_telephone;
	}
	public void setAccount_admin_telephone(String accountAdminTelephone) {
		account_admin_telephone = accountAdminTelephone;
	}
	public String getTrustee_account_name() {
		return trustee_account_name;
	}
	public void setTrustee_account_name(String trusteeAccountName) {
		trustee_account_name = trusteeAccountName;
	}
	/**
	 * The bank fields are independent strings; nothing here ties the branch to bank_name or
	 * trustee_bank_name.
	 */
	public String getBank_branch() {
		return bank_branch;
	}
	public void setBank_branch(String bankBranch) {
		bank_branch = bankBranch;
	}
	/**
	 * 返回方案主键
	 *
	 * @return String
	 */
	public String getPk_plan() {
		return pk_plan;
	}

	/**
	 * 设置方案主键
	 *
	 * @param newPk_plan String
	 */
	public void setPk_plan(String newPk_plan) {
		pk_plan = newPk_plan;
	}

	/**
	 * 返回流水号
	 *
	 * @return String
	 */
	public String getSerial_no() {
		return serial_no;
	}

	/**
	 * 设置流水号
	 *
	 * @param newSerial_no String
	 */
	public void setSerial_no(String newSerial_no) {
		serial_no = newSerial_no;
	}

	/**
	 * 返回方案代码
	 *
	 * @return String
	 */
	public String getCode() {
		return code;
	}

	/**
	 * 设置方案代码
	 *
	 * @param newCode String
	 */
	public void setCode(String newCode) {
		code = newCode;
	}

	/**
	 * 返回方案名称
	 *
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置方案名称
	 *
	 * @param newName String
	 */
	public void setName(String newName) {
		name = newName;
	}

	/**
	 * 返回受托人名称
	 *
	 * @return String
	 */
	public String getTrust_name() {
		return trust_name;
	}

	/**
	 * 设置受托人名称
	 *
	 * @param newTrust_name String
	 */
	public void setTrust_name(String newTrust_name) {
		trust_name = newTrust_name;
	}

	/**
	 * 返回支付地受托人
	 *
	 * @return String
	 */
	public String getTrustee_name() {
		return trustee_name;
	}

	/**
	 * 设置支付地受托人
	 *
	 * @param newTrustee_name String
	 */
	public void setTrustee_name(String newTrustee_name) {
		trustee_name = newTrustee_name;
	}

	/**
	 * 返回加入方案日期，默认计划生效日期
	 *
	 * @return String
	 */
	public String getJoin_plan_date() {
		return join_plan_date;
	}

	/**
	 * 设置加入方案日期，默认计划生效日期
	 *
	 * @param newJoin_plan_date String
	 */
	public void setJoin_plan_date(String newJoin_plan_date) {
		join_plan_date = newJoin_plan_date;
	}

	/**
	 * 返回是否组合方案
	 *
	 * @return Boolean
	 */
	public Boolean getIs_group_plan() {
		// May return null as well as TRUE or FALSE; writing if (vo.getIs_group_plan()) unboxes the
		// result and throws NullPointerException when it was never set.
		return is_group_plan;
	}
	
	/**
	 * 获取方案受托人代码
	 */
	public OrgRefVO getTrust_code() {
		// Returns the held object itself, so changes made through the returned reference show up
		// in this plan as well.
		return trust_code;
	}
	
	/**
	 * 设置方案受托人代码
	 */
	public void setTrust_code(OrgRefVO trustCode) {
		trust_code = trustCode;
	}

	/**
	 * 设置是否组合方案
	 *
	 * @param newIs_group_plan Boolean
	 */
	public void setIs_group_plan(Boolean newIs_group_plan) {
		is_group_plan = newIs_group_plan;
	}

	/**
	 * 返回组合方案代码
	 *
	 * @return String
	 */
	public String getGroup_plan_code() {
		return group_plan_code;
	}

	/**
	 * 设置组合方案代码
	 *
	 * @param newGroup_plan_code String
	 */
	public void setGroup_plan_code(String newGroup_plan_code) {
		group_plan_code = newGroup_plan_code;
	}

	/**
	 * 返回退休年龄方式
	 *
	 * @return Short
	 */
	public Short getRetiring_age_type() {
		return retiring_age_type;
	}

	/**
	 * 设置退休年龄方式
	 *
	 * @param newRetiring_age_type Short
	 */
	public void setRetiring_age_type(Short newRetiring_age_type) {
		retiring_age_type = newRetiring_age_type;
	}

	/**
	 * 返回男性退休年龄
	 *
	 * @return Integer
	 */
	public Integer getMale_retiring_age() {
		// Integer rather than int, so an unset age reads as null instead of 0, and arithmetic on
		// it must check for null first.
		return male_retiring_age;
	}

	/**
	 * 设置男性退休年龄
	 *
	 * @param newMale_retiring_age Integer
	 */
	public void setMale_retiring_age(Integer newMale_retiring_age) {
		male_retiring_age = newMale_retiring_age;
	}

	/**
	 * 返回女性退休年龄
	 *
	 * @return Integer
	 */
	public Integer getFemale_retiring_age() {
		return female_retiring_age;
	}

	/**
	 * 设置女性退休年龄
	 *
	 * @param newFemale_retiring_age Integer
	 */
	public void setFemale_retiring_age(Integer newFemale_retiring_age) {
		female_retiring_age = newFemale_retiring_age;
	}

	/**
	 * 返回个人末期平均工资
	 *
	 * @return BigDecimal
	 */
	public BigDecimal getLast_wage() {
		// Returned as stored; since BigDecimal is immutable, sharing the same instance between
		// plans cannot let one plan change the other's value.
		return last_wage;
	}

	/**
	 * 设置个人末期平均工资
	 *
	 * @param newLast_wage BigDecimal
	 */
	public void setLast_wage(BigDecimal newLast_wage) {
		last_wage = newLast_wage;
	}

	/**
	 * 返回工资发放周期
	 *
	 * @return Short
	 */
	public Short getPay_period() {
		return pay_period;
	}

	/**
	 * 设置工资发放周期
	 *
	 * @param newPay_period Short
	 */
	public void setPay_period(Short newPay_period) {
		pay_period = newPay_period;
	}

	/**
	 * 返回工资发放日期
	 *
	 * @return Short
	 */
	public Short getPay_day() {
		return pay_day;
	}

	/**
	 * 设置工资发放日期
	 *
	 * @param newPay_day Short
	 */
	public void setPay_day(Short newPay_day) {
		pay_day = newPay_day;
	}

	/**
	 * 返回数据状态
	 *
	 * @return Short
	 */
	public Short getDatastatus() {
		// A boxed Short with no range check; any short value, or null, is accepted by the setter
		// below.
		return datastatus;
	}

	/**
	 * 设置数据状态
	 *
	 * @param newDatastatus Short
	 */
	public void setDatastatus(Short newDatastatus) {
		datastatus = newDatastatus;
	}

	/**
	 * 返回单据状态
	 *
	 * @return Short
	 */
	public Short getBillstatus() {
		return billstatus;
	}

	/**
	 * 设置单据状态
	 *
	 * @param newBillstatus Short
	 */
	public void setBillstatus(Short newBillstatus) {
		billstatus = newBillstatus;
	}

	/**
	 * 返回制单人
	 *
	 * @return UserRefVO
	 */
	public UserRefVO getPk_operator() {
		return pk_operator;
	}

	/**
	 * 设置制单人
	 *
	 * @param newPk_operator UserRefVO
	 */
	public void setPk_operator(UserRefVO newPk_operator) {
		pk_operator = newPk_operator;
	}

	/**
	 * 返回制单日期
	 *
	 * @return String
	 */
	public String getOperate_date() {
		return operate_date;
	}

	/**
	 * 设置制单日期
	 *
	 * @param newOperate_date String
	 */
	public void setOperate_date(String newOperate_date) {
		operate_date = newOperate_date;
	}

	/**
	 * 返回制单时间
	 *
	 * @return String
	 */
	public String getOperate_time() {
		return operate_time;
	}

	/**
	 * 设置制单时间
	 *
	 * @param newOperate_time String
	 */
	public void setOperate_time(String newOperate_time) {
		operate_time = newOperate_time;
	}

	/**
	 * 返回复核人
	 *
	 * @return UserRefVO
	 */
	public UserRefVO getPk_checker() {
		return pk_checker;
	}

	/**
	 * 设置复核人
	 *
	 * @param newPk_checker UserRefVO
	 */
	public void setPk_checker(UserRefVO newPk_checker) {
		pk_checker = newPk_checker;
	}

	/**
	 * 返回复核日期
	 *
	 * @return String
	 */
	public String getCheck_date() {
		return check_date;
	}

	/**
	 * 设置复核日期
	 *
	 * @param newCheck_date String
	 */
	public void setCheck_date(String newCheck_date) {
		check_date = newCheck_date;
	}

	/**
	 * 返回复核时间
	 *
	 * @return String
	 */
	public String getCheck_time() {
		return check_time;
	}

	/**
	 * 设置复核时间
	 *
	 * @param newCheck_time String
	 */
	public void setCheck_time(String newCheck_time) {
		check_time = newCheck_time;
	}

	/**
	 * 返回审核人
	 *
	 * @return UserRefVO
	 */
	public UserRefVO getPk_grantor() {
		return pk_grantor;
	}

	/**
	 * 设置审核人
	 *
	 * @param newPk_grantor UserRefVO
	 */
	public void setPk_grantor(UserRefVO newPk_grantor) {
		pk_grantor = newPk_grantor;
	}

	/**
	 * 返回审核日期
	 *
	 * @return String
	 */
	public String getGrant_date() {
		return grant_date;
	}

	/**
	 * 设置审核日期
	 *
	 * @param newGrant_date String
	 */
	public void setGrant_date(String newGrant_date) {
		grant_date = newGrant_date;
	}

	/**
	 * 返回审核时间
	 *
	 * @return String
	 */
	public String getGrant_time() {
		return grant_time;
	}

	/**
	 * 设置审核时间
	 *
	 * @param newGrant_time String
	 */
	public void setGrant_time(String newGrant_time) {
		grant_time = newGrant_time;
	}

	/**
	 * 返回方案所属组织
	 *
	 * @return OrgRefVO
	 */
	public OrgRefVO getPk_org() {
		return pk_org;
	}

	/**
	 * 设置方案所属组织
	 *
	 * @param newPk_org OrgRefVO
	 */
	public void setPk_org(OrgRefVO newPk_org) {
		pk_org = newPk_org;
	}

	/**
	 * 返回备注
	 *
	 * @return String
	 */
	public String getMemo() {
		return memo;
	}

	/**
	 * 设置备注
	 *
	 * @param newMemo String
	 */
	public void setMemo(String newMemo) {
		memo = newMemo;
	}

	/**
	 * 返回受托人账户
	 *
	 * @return String
	 */
	public String getAccount_admin() {
		return account_admin;
	}

	/**
	 * 设置受托人账户
	 *
	 * @param newAccount_admin String
	 */
	public void setAccount_admin(String newAccount_admin) {
		account_admin = newAccount_admin;
	}

	/**
	 * 返回分配缴费周期
	 *
	 * @return String
	 */
	public String getDraw_freq() {
		return draw_freq;
	}

	/**
	 * 设置分配缴费周期
	 *
	 * @param newDraw_freq String
	 */
	public void setDraw_freq(String newDraw_freq) {
		draw_freq = newDraw_freq;
	}

	/**
	 * 返回分配缴费月
	 *
	 * @return Short
	 */
	public Short getDraw_month() {
		return draw_month;
	}

	/**
	 * 设置分配缴费月
	 *
	 * @param newDraw_month Short
	 */
	public void setDraw_month(Short newDraw_month) {
		draw_month = newDraw_month;
	}

	/**
	 * 返回分配缴费日
	 *
	 * @return Short
	 */
	public Short getAssign_draw_day() {
		return assign_draw_day;
	}

	/**
	 * 设置分配缴费日
	 *
	 * @param newAssign_draw_day Short
	 */
	public void setAssign_draw_day(Short newAssign_draw_day) {
		assign_draw_day = newAssign_draw_day;
	}

	/**
	 * 返回个人终止条件
	 *
	 * @return String
	 */
	public String getIndivid_end_condition() {
		return individ_end_condition;
	}

	/**
	 * 设置个人终止条件
	 *
	 * @param newIndivid_end_condition String
	 */
	public void setIndivid_end_condition(String newIndivid_end_condition) {
		individ_end_condition = newIndivid_end_condition;
	}

	/**
	 * 返回补充开通时间
	 *
	 * @return String
	 */
	public String getSupply_start_point() {
		return supply_start_point;
	}

	/**
	 * 设置补充开通时间
	 *
	 * @param newSupply_start_point String
	 */
	public void setSupply_start_point(String newSupply_start_point) {
		supply_start_point = newSupply_start_point;
	}

	/**
	 * 返回补充中止条件
	 *
	 * @return String
	 */
	public String getSupply_end_condition() {
		return supply_end_condition;
	}

	/**
	 * 设置补充中止条件
	 *
	 * @param newSupply_end_condition String
	 */
	public void setSupply_end_condition(String newSupply_end_condition) {
		supply_end_condition = newSupply_end_condition;
	}
	public Set getInvest_combSet() {
		// Returns the same Set that getChildren wraps, so adding an element here changes what
		// getChildren reports on its next call.
		return invest_combSet;
	}

	public void setInvest_combSet(Set investcomSet) {
		// Replaces the whole collection; later getChildren calls wrap the new set, while arrays
		// returned before this call still hold the old one.
		this.invest_combSet = investcomSet;
	}
	public String getAccount_name() {
		return account_name;
	}
	public void setAccount_name(String accountName) {
		account_name = accountName;
	}
	public String getAccount_code() {
		return account_code;
	}
	public void setAccount_code(String accountCode) {
		account_code = accountCode;
	}
	public String getBank_name() {
		return bank_name;
	}
	public void setBank_name(String bankName) {
		bank_name = bankName;
	}
	public Custom_refdataRefVO getPk_define1() {
		return pk_define1;
	}
	public void setPk_define1(Custom_refdataRefVO pk_define1) {
		// The parameter has the same name as the field, so the this qualifier is required; without
		// it the assignment would only set the parameter and the field would keep its old value.
		this.pk_define1 = pk_define1;
	}
	public Custom_refdataRefVO getPk_define2() {
		return pk_define2;
	}
	public void setPk_define2(Custom_refdataRefVO pk_define2) {
		this.pk_define2 = pk_define2;
	}
	public Custom_refdataRefVO getPk_define3() {
		return pk_define3;
	}
	public void setPk_define3(Custom_refdataRefVO pkDefine3) {
		// Here the parameter name differs from the field, so no qualifier is needed; either form
		// stores the same reference.
		pk_define3 = pkDefine3;
	}
	
	public String getChar_define1() {
		return char_define1;
	}
	public void setChar_define1(String charDefine1) {
		char_define1 = charDefine1;
	}
	public String getChar_define2() {
		return char_define2;
	}
	public void setChar_define2(String charDefine2) {
		char_define2 = charDefine2;
	}
	public String getChar_define3() {
		return char_define3;
	}
	public void setChar_define3(String charDefine3) {
		char_define3 = charDefine3;
	}
	
	public BigDecimal getNum_define1() {
		return num_define1;
	}
	public void setNum_define1(BigDecimal num_define1) {
		// Same shadowing as in setPk_define1: dropping this would leave num_define1 unchanged.
		this.num_define1 = num_define1;
	}
	public BigDecimal getNum_define2() {
		return num_define2;
	}
	public void setNum_define2(BigDecimal numDefine2) {
		// Stores the caller's BigDecimal as given, keeping its scale; a value passed as 2.50 reads
		// back as 2.50, not 2.5.
		num_define2 = numDefine2;
	}
	public BigDecimal getNum_define3() {
		return num_define3;
	}
	public void setNum_define3(BigDecimal numDefine3) {
		num_define3 = numDefine3;
	}
	public String getDate_define1() {
		return date_define1;
	}
	public void setDate_define1(String dateDefine1) {
		// Stored as plain text; an empty string and null are different values here, and neither is
		// rejected.
		date_define1 = dateDefine1;
	}
	public String getDate_define2() {
		return date_define2;
	}
	public void setDate_define2(String dateDefine2) {
		date_define2 = dateDefine2;
	}
	public String getTrustee_bank_name() {
		return trustee_bank_name;
	}
	public void setTrustee_bank_name(String trusteeBankName) {
		trustee_bank_name = trusteeBankName;
	}
	public String getAccount_admin2() {
		// A separate field from account_admin; setting one leaves the other untouched.
		return account_admin2;
	}
	public void setAccount_admin2(String accountAdmin2) {
		account_admin2 = accountAdmin2;
	}
	public Custom_refdataRefVO getPk_define4() {
		// The second group of reference slots behaves exactly like the first, returning the held
		// object without copying it.
		return pk_define4;
	}
	public void setPk_define4(Custom_refdataRefVO pkDefine4) {
		pk_define4 = pkDefine4;
	}
	public Custom_refdataRefVO getPk_define5() {
		return pk_define5;
	}
	public void setPk_define5(Custom_refdataRefVO pkDefine5) {
		pk_define5 = pkDefine5;
	}
	public Custom_refdataRefVO getPk_define6() {
		return pk_define6;
	}
	public void setPk_define6(Custom_refdataRefVO pkDefine6) {
		pk_define6 = pkDefine6;
	}
	public String getChar_define4() {
		return char_define4;
	}
	public void setChar_define4(String charDefine4) {
		char_define4 = charDefine4;
	}
	public String getChar_define5() {
		return char_define5;
	}
	public void setChar_define5(String charDefine5) {
		char_define5 = charDefine5;
	}
	public String getChar_define6() {
		return char_define6;
	}
	public void setChar_define6(String charDefine6) {
		char_define6 = charDefine6;
	}
	public BigDecimal getNum_define4() {
		// Null until set; callers adding these numbers must check each one, since BigDecimal.add
		// throws on a null argument.
		return num_define4;
	}
	public void setNum_define4(BigDecimal numDefine4) {
		num_define4 = numDefine4;
	}
	public BigDecimal getNum_define5() {
		return num_define5;
	}
	public void setNum_define5(BigDecimal numDefine5) {
		num_define5 = numDefine5;
	}
	public BigDecimal getNum_define6() {
		return num_define6;
	}
	public void setNum_define6(BigDecimal numDefine6) {
		num_define6 = numDefine6;
	}
	public String getDate_define3() {
		// Date slot 3 belongs to the second group of user-defined fields, which has slots 4 to 6
		// for the other kinds.
		return date_define3;
	}
	public void setDate_define3(String dateDefine3) {
		date_define3 = dateDefine3;
	}
	public String getDate_define4() {
		return date_define4;
	}
	public void setDate_define4(String dateDefine4) {
		// Like the other date slots, this accepts any string, so a date format has to be checked
		// wherever the value is produced or read.
		date_define4 = dateDefine4;
	}
	
}
