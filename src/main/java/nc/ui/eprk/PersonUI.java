/*
 * Runs the entry screen for one person record with three child tables: assets, beneficiaries and
 * investment allocations. newFormObject seeds a new PersonVO, and init sets the reference filters
 * and caches the business settings in businessSetVo, which beforeSave reads later. onSave flushes
 * the child tables, commits the form, calls validate and then saves and reloads; validate throws
 * one BusinessException that carries every hard error. beforeSave turns identity-number mismatches
 * into blocking errors or yes/no warnings. beforeCommit and beforeReport guard batch actions on
 * the selected Info_manageVO rows through checkResult.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.clpc.BaseMasterDetailUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.util.foundation.DateUtil;
import gbu.util.foundation.PublicCheck;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.lang.UFDate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import nc.itf.eprk.Person;
import nc.vo.eprk.AssetsVO;
import nc.vo.eprk.BeneficiaryVO;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.InvestVO;
import nc.vo.eprk.Invest_assignVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.enumtype.AccountStatus;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.ContrStatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Gender;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.enumtype.Retiring_age_type;
import nc.vo.eprk.refvo.Identity_typeRefVO;

public class PersonUI extends BaseMasterDetailUI {

	/**
	 * Service every lookup here goes through: settings, plan, duplicates, counts and imports.
	 * init, newFormObject and the validators dereference it, so it must be set before any of them
	 * runs.
	 */
	public Person person;
	PersonVO fromvo = new PersonVO();
	/**
	 * Subquery text built in init. It is reused by afterFieldChanger to widen the department
	 * filter again when the organisation is cleared.
	 */
	String condtion = "";
	/**
	 * Settings cached by init for beforeSave. When null, each identity-number check in beforeSave
	 * only warns and never blocks.
	 */
	Business_setVO businessSetVo;
	// 受益人关系代码，按受益人性别校验关系
	String[] maleArray = { "02", "05", "06", "08", "10" };
	/**
	 * validate reports a beneficiary of gender code 1 whose relation is in femaleArray, and one of
	 * gender code 2 whose relation is in maleArray.
	 */
	String[] femaleArray = { "03", "04", "07", "09", "11" };

	/**
	 * Builds a new PersonVO with default statuses, the identity type looked up by name, account
	 * status INVALID, data source 0 and person status ADD. Its three child sets start empty,
	 * except that the fund set is pre-filled from the organisation's investment assignments.
	 */
	@Override
	public Object newFormObject() {
		PersonVO personVO = new PersonVO();
		personVO.setPk_org(this.getClientENV().getCurOrg());
		personVO.setPk_identity_type(person.getIdentityTypeRefVO("身份证"));
		personVO.setBillstatus(Billstatus.NORMAL.getShort());
		personVO.setDatastatus(Datastatus.NORMAL.getShort());
		personVO.setAccount_status(AccountStatus.INVALID.getCode().toString());
		personVO.setData_source(new Integer(0));
		personVO.setPerson_status(PersonStatus.ADD.getShort());

		Set person_contrset = new ArraySet();
		Set person_beneficiaryset = new ArraySet();
		Set person_fundset = new ArraySet();

		// Each assignment becomes one InvestVO with the same combination and percent, linked back
		// to the unsaved person. Empty assignments therefore leave the fund set empty, and
		// validate then skips the investment checks.
		List assignList = person.getInvestAssignInfo(this.getClientENV().getPk_org());
		for (int i = 0; i < assignList.size(); i++) {
			Invest_assignVO assignvo = (Invest_assignVO) assignList.get(i);
			InvestVO investvo = new InvestVO();
			investvo.setPk_invest_comb(assignvo.getPk_invest_comb());
			investvo.setInvest_percent(assignvo.getInvest_percent());
			investvo.setPk_person(personVO);

			person_fundset.add(investvo);
		}

		personVO.setPerson_contrset(person_contrset);
		personVO.setPerson_beneficiaryset(person_beneficiaryset);
		personVO.setPerson_fundset(person_fundset);

		// The settings decide whether the three date fields may be left empty. When no settings
		// exist, nothing is reset, so allowNull keeps whatever an earlier call left on the shared
		// field definitions.
		Business_setVO businessSetVO = person.getBusinessSet(this.getClientENV().getCurOrg().getPk());
		if (businessSetVO != null) {
			if (businessSetVO.getIs_employed_date()) {
				this.getBillDef().getFieldDefSources()[0].getFieldDef("employed_date").setAllowNull(false);
			} else {
				this.getBillDef().getFieldDefSources()[0].getFieldDef("employed_date").setAllowNull(true);
			}

			if (businessSetVO.getIs_join_date()) {
				this.getBillDef().getFieldDefSources()[0].getFieldDef("join_date").setAllowNull(false);
			} else {
				this.getBillDef().getFieldDefSources()[0].getFieldDef("join_date").setAllowNull(true);
			}

			if (businessSetVO.getIs_join_plan_date()) {
				this.getBillDef().getFieldDefSources()[0].getFieldDef("join_plan_date").setAllowNull(false);
			} else {
				this.getBillDef().getFieldDefSources()[0].getFieldDef("join_plan_date").setAllowNull(true);
			}
		}
		// The contribution status is fixed to NORMAL and locked for every new record, whatever the
		// settings say.
		this.getBillDef().getFieldDefSources()[0].getFieldDef("contr_status").setEditable(false);
		personVO.setContr_status(ContrStatus.NORMAL.getShort());

		return personVO;
	}

	/**
	 * index follows the child tab order: 0 gives an assets row, 1 a beneficiary row and 2 an
	 * investment row, each linked to obj. obj must be a PersonVO or the cast throws. Any other
	 * index yields null.
	 */
	@Override
	public Object newChildFormObject(Object obj, int index) {
		switch (index) {
		case 0:
			AssetsVO assetsVO = new AssetsVO();
			assetsVO.setPk_person((PersonVO) obj);
			return assetsVO;

		case 1:
			BeneficiaryVO beneficiaryVO = new BeneficiaryVO();
			beneficiaryVO.setPk_person((PersonVO) obj);
			return beneficiaryVO;

		case 2:
			InvestVO investVO = new InvestVO();
			investVO.setPk_person((PersonVO) obj);
			return investVO;

		default:
			return null;
		}
	}

	// 批量导入
	public void onImport() {
		// The "id" entry is written before the upload dialog opens. onImport uses "3" and
		// onImport2 uses "31", which is the only difference between the two import paths.
		if (this.tempNodeMap == null)
			this.tempNodeMap = new HashMap();
		this.tempNodeMap.put("id", "3"); // 新增人员
		File_upUI fileup = new File_upUI(getBusinesstype()); // 文件上传
		fileup.setPk_info_manage(getInfoBillObject().getPk_info_manage());
		ComponentUtil.showBillUI(this, "清单导入", fileup, null, false, true);
		// The list is requeried and the Info_manageVO header reloaded only when the dialog reports
		// that rows were imported. That keeps header fields such as the recorded counts read by
		// checkResult current. A cancelled dialog leaves the screen as it was.
		if (fileup.isHasInputed()) {
			this.onQueryNoDialog();
			// 重新加载业务对象
			Info_manageVO vo = (Info_manageVO) infoManage.load(Info_manageVO.class,
					getInfoBillObject().getPk_info_manage());
			refreshInfoBillObject(vo);// 刷新表头数据
		}
	}

	/**
	 * 增减调汇总的清单导入
	 */
	public void onImport2() {
		if (this.tempNodeMap == null)
			this.tempNodeMap = new HashMap();
		this.tempNodeMap.put("id", "31"); // 增减调汇总
		File_upUI fileup = new File_upUI(getBusinesstype()); // 文件上传
		fileup.setPk_info_manage(getInfoBillObject().getPk_info_manage());
		ComponentUtil.showBillUI(this, "清单导入", fileup, null, false, true);
		if (fileup.isHasInputed()) {
			this.onQueryNoDialog();
			// 重新加载业务对象
			Info_manageVO vo = (Info_manageVO) infoManage.load(Info_manageVO.class,
					getInfoBillObject().getPk_info_manage());
			refreshInfoBillObject(vo);// 刷新表头数据
		}

	}

	@Override
	public void onExport() {
		// Passes the same "3" code that onImport puts into tempNodeMap.
		this.infoExport("新增人员", "3", "Person");
	}

	@Override
	public void onAddline() {
		if (this.getBillForm().getCurrentSubIndex() == 0) {
			// 从业务设置中判断新增人员时是否允许缴费
			Business_setVO businessVO = person.getBusinessSet(this.getClientENV().getPk_org());
			if (businessVO != null && !businessVO.getIs_assets()) {
				this.show_MSG_DLG("业务设置中新增人员时不允许缴费！");
				return;
			}
			super.onAddline();
		} else
			super.onAddline();
	}

	/**
	 * 页面控件的初始化
	 */
	@Override
	public void init() {
		super.init();

		// 单位字段增加过滤条件：下级单位及其单据状态
		condtion = condtion
				+ "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"
				+ this.getClientENV().getPk_org()
				+ "' and sub.billstatus = "
				+ Billstatus.BACK.getShort()
				+ " and exists (select 1 from eprk_corporation c where c.pk_org = sub.pk_org "
				+ " and (c.billstatus = " + Billstatus.BACK.getShort() + " or c.billstatus = "
				+ Billstatus.SUM.getShort() + " or c.billstatus = " + Billstatus.UNEDITBACK.getShort() + " ) ) ";

		UIRefPane orgRef = (UIRefPane) this.getBillForm().getFormComponent("pk_org");
		orgRef.getRefModel().addWherePart("pk_org in (" + condtion + ")");
		UIRefPane deptRef = (UIRefPane) this.getBillForm().getFormComponent("pk_corp_dept");
		deptRef.getRefModel().addWherePart("pk_org='" + getClientENV().curOrg.getPk() + "'");
		// 人员类别增加类别过滤
		UIRefPane levelRef = (UIRefPane) this.getBillForm().getFormComponent("person_type");
		levelRef.getRefModel().addWherePart(
				"pk_org ='" + person.getGroup_org(this.getClientENV().curOrg.getPk()) + "'");

		businessSetVo = person.getBusinessSet(this.getClientENV().getPk_org());
	}

	@Override
	public void setFieldState() {
		// Sets a minimum of 0 on the annual wage field, matching the non-negative check in
		// validate.
		UITextField last_wage_sum = (UITextField) this.getBillForm().getFormComponent("last_wage_sum");

		last_wage_sum.setMinValue(0);

		String currOrg = null;
		if (this.getBillForm().getValue("pk_org") != null)
			currOrg = this.getBillForm().getValue("pk_org").toString();
	}

	@Override
	public void afterFieldChanger(String fieldName) {
		if (fieldName.equals("gender")) {
			if (this.getBillForm().getValue("gender") != null) {
				PlanVO planVO = person.getPlanInfo(person.getGroup_org(this.getClientENV().getCurOrg().getPk()));
				int retireAgeType = 2;
				if (planVO.getRetiring_age_type() != null)
					retireAgeType = planVO.getRetiring_age_type().shortValue();

				if (Gender.MALE.getShort().equals((Short) this.getBillForm().getValue("gender"))
						&& Retiring_age_type.PLAN_APPOINT.getShort().intValue() == retireAgeType) {
					this.getBillForm().setValue("retire_age", planVO.getMale_retiring_age());
					this.getBillForm().setFieldEditable("retire_age", false);
				} else if (Gender.FEMALE.getShort().equals((Short) this.getBillForm().getValue("gender"))
						&& Retiring_age_type.PLAN_APPOINT.getShort().intValue() == retireAgeType) {
					this.getBillForm().setValue("retire_age", planVO.getFemale_retiring_age());
					this.getBillForm().setFieldEditable("retire_age", false);
				} else
					this.getBillForm().setValue("retire_age", null);
			}
		}
		// When the organisation changes, the department filter narrows to the chosen organisation,
		// or widens back to condtion when it is cleared. In both cases the department value is
		// cleared, so a department from another organisation cannot remain.
		if (fieldName.equals("pk_org")) {
			UIRefPane deptRef = (UIRefPane) this.getBillForm().getFormComponent("pk_corp_dept");
			if (this.getBillForm().getValue("pk_org") != null)

				deptRef.getRefModel().addWherePart("pk_org = '" + this.getBillForm().getValue("pk_org") + "'");
			else {
				deptRef.getRefModel().addWherePart("pk_org in (" + condtion + ")");
				this.getBillForm().setValue("pk_corp_dept", null);
			}
			this.getBillForm().setValue("pk_corp_dept", null);

		}

	}

	/**
	 * A non-empty message from getOperCount, based on how many rows are selected, is shown and
	 * stops the commit. Otherwise the totals check in checkResult decides.
	 */
	public boolean beforeCommit() {
		int selectedRows = getInfoBillTable().getTable().getSelectedRowCount();
		String operMsg = person.getOperCount(selectedRows);
		if (!operMsg.equals("")) {
			this.show_MSG_DLG(operMsg);
			return false;
		}

		return checkResult();
	}

	/**
	 * 单据删除前
	 */
	public boolean beforeInfoDelete() {
		Object[] selectedObjects = getInfoBillTable().getSelectedObjects();
		int count = person.getContr(selectedObjects); // 控制缴费记录存在的情况下，不能进行删除
		if (count > 0)
			throw new BusinessException("此信息采集包的人员信息存在缴费记录，请先删除缴费记录后再删除个人基本信息！");
		else
			return true;
	}

	/**
	 * Same guard as beforeCommit, applied before reporting.
	 */
	public boolean beforeReport() {
		int selectedRows = getInfoBillTable().getTable().getSelectedRowCount();
		String operMsg = person.getOperCount(selectedRows);
		if (!operMsg.equals("")) {
			this.show_MSG_DLG(operMsg);
			return false;
		}

		return checkResult();
	}

	/**
	 * For each selected package, null recorded values count as zero. The applied person count must
	 * be non-zero and equal the recorded count. Each of the three cash totals is compared only
	 * when its applied value is set. Example: applied 5 with recorded null compares 5 against 0
	 * and adds a mismatch line. All lines go into one dialog, and the result is false.
	 */
	private boolean checkResult() {
		StringBuffer errMsg = new StringBuffer();
		Object[] selected = getInfoBillTable().getSelectedObjects();
		for (int i = 0; i < selected.length; i++) {
			Info_manageVO infoManageVO = (Info_manageVO) selected[i];
			Integer recordPersons = infoManageVO.getRecord_persons();
			BigDecimal recordTotalCash = infoManageVO.getRecord_cash();
			BigDecimal recordCorpaccCash = infoManageVO.getRecord_corpacc_cash();
			BigDecimal recordPcaccCash = infoManageVO.getRecord_pcacc_cash();
			if (recordPersons == null) {
				recordPersons = new Integer(0);
			}
			if (recordTotalCash == null) {
				recordTotalCash = BigDecimal.ZERO;
			}
			if (recordPcaccCash == null) {
				recordPcaccCash = BigDecimal.ZERO;
			}
			if (recordCorpaccCash == null) {
				recordCorpaccCash = BigDecimal.ZERO;
			}
			// getApply_persons must be non-null, since it is unboxed here.
			if (infoManageVO.getApply_persons().intValue() == 0) {
				errMsg.append("采集流水号: " + infoManageVO.getSerial_no() + " 的申请人数不能为 0！\n");
			} else if (!infoManageVO.getApply_persons().equals(recordPersons)) {
				errMsg.append("采集流水号为:");
				errMsg.append(infoManageVO.getSerial_no());
				errMsg.append(" 的申请人数与已录入人数不一致！\n");
			}
			// compareTo ignores scale, so 10.0 and 10.00 count as equal.
			if (infoManageVO.getTotal_cash() != null && infoManageVO.getTotal_cash().compareTo(recordTotalCash) != 0) {
				errMsg.append("采集流水号为:");
				errMsg.append(infoManageVO.getSerial_no());
				errMsg.append(" 的缴费总额和已录入缴费总额不一致！\n");
			}
			if (infoManageVO.getCorpacc_cash() != null
					&& infoManageVO.getCorpacc_cash().compareTo(recordCorpaccCash) != 0) {
				errMsg.append("采集流水号为:");
				errMsg.append(infoManageVO.getSerial_no());
				errMsg.append(" 的单位缴费总额和已录入单位缴费总额不一致！\n");
			}
			if (infoManageVO.getPcacc_cash() != null && infoManageVO.getPcacc_cash().compareTo(recordPcaccCash) != 0) {
				errMsg.append("采集流水号为:");
				errMsg.append(infoManageVO.getSerial_no());
				errMsg.append(" 的个人缴费总额和已录入个人缴费总额不一致！\n");
			}
		}
		if (errMsg != null && !"".equals(errMsg.toString())) {
			this.show_MSG_DLG(errMsg.toString());
			return false;
		}
		return true;
	}

	@Override
	public void validate() throws BusinessException {
		StringBuffer empErrMessage = new StringBuffer();
		StringBuffer beneErrMessage = new StringBuffer();

		String pk_group_org = (String) this.getClientENV().getValue("group_org");
		boolean flag = false;
		PersonVO vo = (PersonVO) this.getBillForm().getFormObject();
		String identityNo = vo.getIdentity_no();
		String birthday = vo.getBirthday();
		String errorInfo = "";
		// The identity type and identity number must both be set; both are dereferenced below.
		String id_type = vo.getPk_identity_type().pk;
		// The format check runs only for this type key. It returns an empty string when the number
		// passes.
		if ("0001AA1000000000IK7N".equals(id_type)) {
			errorInfo = PublicCheck.checkErrorId(identityNo, "员工的");
		}
		if (!errorInfo.equals("")) {

			empErrMessage.append(errorInfo);
		}

		// 将所有的身份证转成统一的17位去进行校验
		String identityNO17 = PublicCheck.converIdNo2Seventeen(vo.getIdentity_no().toUpperCase());

		// A null bill object means a new record. The edit branch also passes the person key and
		// name to the lookup.
		if (this.getBillObject() == null) {// 新增保存
			List person_list = person.checkSamePerson(pk_group_org, vo.getPk_identity_type().getPk(), identityNO17);// 通用校验一下相同身份证类型和相同号码的人员
			if (person_list != null) {
				int n = person_list.size();
				for (int i = 0; i < n; i++) {
					Map permap = (Map) person_list.get(i);
					if (permap != null) {
						String id = (String) permap.get("TYPE_NO");
						String pk_type = (String) permap.get("PK_IDENTITY_TYPE");
						// Matching rules: same type with the key above compares the transformIdNo
						// forms of both upper-cased numbers. Same type with any other key compares
						// the exact strings. Different types compare exact strings only when
						// neither type is that key. Example: types A and B both holding number X1
						// are reported.
						if (pk_type.equalsIgnoreCase(vo.getPk_identity_type().getPk())) {// 两人的证件类型相同时
							if ("0001AA1000000000IK7N".equals(vo.getPk_identity_type().getPk())) {
								if (id != null
										&& (PublicCheck.transformIdNo(id.toUpperCase())).equals((PublicCheck
												.transformIdNo(vo.getIdentity_no().toUpperCase())))) {
									empErrMessage.append("要新增的人员 " + vo.getName() + " 相同的证件类型，证件号码已经在["
											+ permap.get("ORG_NAME") + "]中存在！\n");
								}
							} else {
								if (id != null && id.equals(vo.getIdentity_no())) {
									empErrMessage.append("要新增的人员 " + vo.getName() + " 相同的证件类型，证件号码已经在["
											+ permap.get("ORG_NAME") + "]中存在！\n");
								}
							}
						} else {// 两人的证件类型不同时
							if (!pk_type.equalsIgnoreCase(vo.getPk_identity_type().getPk())
									&& !"0001AA1000000000IK7N".equals(pk_type)
									&& !"0001AA1000000000IK7N".equals(vo.getPk_identity_type().getPk())) {// 两人都不是身份证的情况
								if (id != null && id.equals(vo.getIdentity_no())) {
									empErrMessage.append("要新增的人员 " + vo.getName() + " 相同的证件类型，证件号码已经在["
											+ permap.get("ORG_NAME") + "]中存在！\n");
								}
							}
						}

					}
				}
			}
		} else {// 修改保存
			// Applies the same matching rules as the new-record branch.
			List person_list = person.checkSamePerson(pk_group_org, vo.getPk_person(), vo.getName(), vo
					.getPk_identity_type().getPk(), identityNO17);// 通用校验多一个主键字段用于修改
			if (person_list != null) {
				int n = person_list.size();
				for (int i = 0; i < n; i++) {
					Map permap = (Map) person_list.get(i);
					if (permap != null) {
						String id = (String) permap.get("TYPE_NO");
						String pk_type = (String) permap.get("PK_IDENTITY_TYPE");
						if (pk_type.equalsIgnoreCase(vo.getPk_identity_type().getPk())) {// 两人的证件类型相同时
							if ("0001AA1000000000IK7N".equals(vo.getPk_identity_type().getPk())) {
								if (id != null
										&& (PublicCheck.transformIdNo(id.toUpperCase())).equals((PublicCheck
												.transformIdNo(vo.getIdentity_no().toUpperCase())))) {
									empErrMessage.append("要新增的人员 " + vo.getName() + " 相同的证件类型，证件号码已经在["
											+ permap.get("ORG_NAME") + "]中存在！\n");
								}
							} else {
								if (id != null && id.equals(vo.getIdentity_no())) {
									empErrMessage.append("要新增的人员 " + vo.getName() + " 相同的证件类型，证件号码已经在["
											+ permap.get("ORG_NAME") + "]中存在！\n");
								}
							}
						} else {// 两人的证件类型不同时
							if (!pk_type.equalsIgnoreCase(vo.getPk_identity_type().getPk())
									&& !"0001AA1000000000IK7N".equals(pk_type)
									&& !"0001AA1000000000IK7N".equals(vo.getPk_identity_type().getPk())) {// 两人都不是身份证的情况
								if (id != null && id.equals(vo.getIdentity_no())) {
									empErrMessage.append("要新增的人员 " + vo.getName() + " 相同的证件类型，证件号码已经在["
											+ permap.get("ORG_NAME") + "]中存在！\n");
								}
							}
						}
					}
				}
			}
		}

		// 所有时间校验
		// 可以校验的包含：生日，参加工作，入公司，入计划，业务日期
		UFDate birthDate = new UFDate(birthday);// 出生日
		// A missing employment date leaves workDate null, which the seniority check below relies
		// on. checkDate receives all five dates, and each message it returns is appended.
		UFDate workDate = DateUtil.getUFDate(vo.getEmployed_date());// 参工日
		UFDate joinCorpDate = DateUtil.getUFDate(vo.getJoin_date());// 入公司日
		UFDate joinPlanDate = DateUtil.getUFDate(vo.getJoin_plan_date());// 入计划日
		UFDate curDate = new UFDate(this.getClientENV().getWorkDate());// 当前日
		List dateErr = PublicCheck.checkDate(birthDate, workDate, joinCorpDate, joinPlanDate, curDate);
		if (dateErr.size() != 0) {// 验证时间的合理性
			for (int j = 0; j < dateErr.size(); j++) {
				empErrMessage.append(dateErr.get(j));
			}
		}

		// Retirement-age type from the plan, defaulting to 2 when unset. Type 0 only requires a
		// value. Type 1 requires a value strictly between 18 and 95. Type 2 lets the age be empty
		// but range-checks it when given. Example: 60 passes, while 18 and 95 fail. Any other type
		// value skips the check.
		PlanVO planVO = person.getPlanInfo(person.getGroup_org(this.getClientENV().getCurOrg().getPk()));
		int retireAgeType = 2;
		if (planVO.getRetiring_age_type() != null) {
			retireAgeType = planVO.getRetiring_age_type().shortValue();
		}

		switch (retireAgeType) {
		case 0:
			if (vo.getRetire_age() == null) {
				empErrMessage.append("[退休年龄]不能为空！\n");
			}
			break;
		case 1:
			if (vo.getRetire_age() == null) {
				empErrMessage.append("[退休年龄]不能为空！\n");
				break;
			}
			boolean retireAgeRet = vo.getRetire_age().intValue() <= 18 || vo.getRetire_age().intValue() >= 95;
			if (retireAgeRet) {
				empErrMessage.append("[退休年龄]应满足：18＜退休年龄＜95！\n");
			}
			break;
		case 2:
			if (vo.getRetire_age() != null) {
				retireAgeRet = vo.getRetire_age().intValue() <= 18 || vo.getRetire_age().intValue() >= 95;
				if (retireAgeRet) {
					empErrMessage.append("[退休年龄]应满足：18＜退休年龄＜95！\n");
				}
			}
			break;
		}

		if (vo.getLast_wage_sum() != null && vo.getLast_wage_sum().doubleValue() < 0) {
			empErrMessage.append("[个人年工资总额]必须大于等于0！\n");
		}

		// checkPostcode returns an empty string when the code passes. The email is checked,
		// trimmed, only when it is filled in.
		String postcodeErrMsg = PublicCheck.checkPostcode(vo.getPostcode());// 校验邮政编码
		if (!"".equals(postcodeErrMsg))
			empErrMessage.append(postcodeErrMsg);
		if (vo.getEmail() != null && !"".equals(vo.getEmail())) {
			if (!PublicCheck.checkEmailAddress(vo.getEmail().trim())) {
				empErrMessage.append("[Email]格式不正确！\n");
			}
		}

		// The seniority adjustment is checked only when an employment date exists, because
		// workDateYear then stays non-zero. It must lie between (work year − current year) and
		// (work year − birth year). Example: work started 20 years before the current year and 22
		// years after birth, so the adjustment must be within −20..22.
		int workDateYear = (workDate == null) ? 0 : workDate.getYear();
		int curDateYear = curDate.getYear();
		int birthDateYear = birthDate.getYear();
		if (vo.getAjust_age() != null && workDateYear != 0) {
			if ((vo.getAjust_age().intValue() < (workDateYear - curDateYear))) {
				empErrMessage.append("[工龄调整]应满足：工龄调整＞＝参加工作日期 - 系统当前日期！\n");
			}

			if (vo.getAjust_age().intValue() > (workDateYear - birthDateYear)) {
				empErrMessage.append("[工龄调整]应满足：工龄调整＜＝参加工作日期 - 出生日期！\n");
			}
		}

		// The plan-years adjustment must lie strictly between −100 and 100. Current year − plan
		// year + adjustment must then be at least 0. Example: joining the plan 5 years ago allows
		// −5 but rejects −6. With no plan date the plan year is 0.
		if (vo.getAjust_year() != null) {
			int ajust_year = vo.getAjust_year().intValue();
			if (ajust_year > -100 && ajust_year < 100) {
				int planDateYear = 0;
				if (vo.getJoin_plan_date() != null) {
					UFDate planDate = new UFDate(vo.getJoin_plan_date());
					planDateYear = planDate.getYear();
				}

				if ((curDateYear - planDateYear + vo.getAjust_year().intValue()) < 0) {
					empErrMessage.append("[参加计划年限调整]应满足：参加计划年限调整＞＝参加计划日期 - 系统当前日期！\n");
				}
			} else {
				empErrMessage.append("[参加计划年限调整]应满足：-100＜参加计划年限调整＜100！\n");
			}
		}

		// Beneficiary messages collect in their own buffer and are appended after all employee
		// messages.
		Set beneficiarySet = vo.getPerson_beneficiaryset();// 受益人信息的校验
		if (beneficiarySet != null && beneficiarySet.size() != 0) {

			HashMap beneSumMap = new HashMap();
			List seqList = new ArrayList();
			BeneficiaryVO[] beneficiaryArray = ((Set<BeneficiaryVO>) beneficiarySet).toArray(new BeneficiaryVO[0]);

			for (int i = 0; i < beneficiaryArray.length; i++) {
				BeneficiaryVO beneVO = beneficiaryArray[i];
				Short beneficiaryGender = beneVO.getGender();
				String beneficiaryIdType = beneVO.getPk_identity_type().getPk();
				String beneficiaryIdNo = beneVO.getIdentity_no();
				String beneficiaryRelation = beneVO.getRelation();
				BigDecimal beneficiaryPercent = beneVO.getPercent();

				// 受益人出生日期不能晚于系统日期
				UFDate beneBirthday = DateUtil.getUFDate(beneVO.getBirthday());
				if (beneBirthday != null) {
					UFDate sysdate = DateUtil.getUFDate(this.getClientENV().getWorkDate());
					if (beneBirthday.after(sysdate)) {
						beneErrMessage.append("受益人（" + beneVO.getName() + "）[受益人出生日期]不能大于当前系统日期!\n");
					}
				}

				// 受益人证件号码非空校验，身份证还需校验合法性
				errorInfo = "";
				// The number may be empty only for this type key. For every other type it is
				// required, and the format check also runs for the same type key the employee
				// check uses.
				if (!"0001AA1000000600IK7N".equals(beneficiaryIdType)) {
					if (beneficiaryIdNo == null || "".equals(beneficiaryIdNo)) {
						beneErrMessage.append("受益人（");
						beneErrMessage.append(beneVO.getName());
						beneErrMessage.append("）");
						beneErrMessage.append("的[受益人证件号码]不可为空！\n");
					} else if ("0001AA1000000000IK7N".equals(beneficiaryIdType)) {
						errorInfo = PublicCheck.checkErrorId(beneficiaryIdNo, "受益人（" + beneVO.getName() + "）的");
					}
				}

				if (!errorInfo.equals("")) {
					// Renames the field in the message so it points at the beneficiary column.
					errorInfo = errorInfo.replace("证件号码", "受益人证件号码");
					beneErrMessage.append(errorInfo);
				}

				// 按受益人性别校验与员工的关系
				switch (beneficiaryGender) {
				case 1:
					for (int j = 0; j < femaleArray.length; j++) {
						if (femaleArray[j].equals(beneficiaryRelation.toString())) {
							flag = true;
							break;
						}
					}
					if (flag) {
						beneErrMessage.append("受益人（");
						beneErrMessage.append(beneVO.getName());
						beneErrMessage.append("）[是员工的]关系不正确！\n");
						flag = false;
					}
					break;
				case 2:
					for (int j = 0; j < maleArray.length; j++) {
						if (maleArray[j].equals(beneficiaryRelation.toString())) {
							flag = true;
							break;
						}
					}
					if (flag) {
						beneErrMessage.append("受益人（");
						beneErrMessage.append(beneVO.getName());
						beneErrMessage.append("）[是员工的]关系不正确！\n");
						flag = false;
					}
					break;
				}

				// Distinct sequence numbers are collected for the start and gap checks below.
				if (!seqList.contains(beneVO.getSequence())) {
					seqList.add(beneVO.getSequence());
				}

				// A share is a fraction, with 1 meaning 100%. Each share must be in (0, 1], and
				// shares are summed per sequence in beneSumMap. Rows with a null share skip both
				// the range check and the sum.
				if (beneficiaryPercent != null) {
					if (beneficiaryPercent.compareTo(BigDecimal.ZERO) <= 0
							|| beneficiaryPercent.compareTo(BigDecimal.ONE) == 1)
						beneErrMessage.append("受益人（" + beneVO.getName() + "）" + "的[受益份额]应满足：0＜受益份额＜＝100%！\n");

					if (beneSumMap.isEmpty()) {
						beneSumMap.put(beneVO.getSequence(), beneVO.getPercent());
					} else {
						if (beneSumMap.containsKey(beneVO.getSequence())) {
							BigDecimal val = BigDecimal.ZERO;
							val = val.add((BigDecimal) beneSumMap.get(beneVO.getSequence()));
							beneSumMap.put(beneVO.getSequence(), val.add(beneVO.getPercent()));
						} else {
							beneSumMap.put(beneVO.getSequence(), beneVO.getPercent());
						}
					}
				}
			}

			// 是否存在顺序号1
			if (!seqList.contains(new Integer(1))) {
				beneErrMessage.append("[受益顺序]必须从1开始！\n");
			} else {
				// 排序受益顺序
				Collections.sort(seqList);
				// 检查元素（排序后）连续性
				int pre = 0;
				int next = 0;
				// A 0 sorts ahead of 1, so it is caught here even though 1 is present.
				if (((Integer) seqList.get(0)).intValue() == 0) {
					beneErrMessage.append("[受益顺序]必须从1开始！\n");

				}

				for (int i = 1; i < seqList.size(); i++) {
					pre = ((Integer) seqList.get(i - 1)).intValue() + 1;
					next = ((Integer) seqList.get(i)).intValue();
					if (pre != next) {
						beneErrMessage.append("[受益顺序]必须是连续的！\n");
					}

					pre = 0;
					next = 0;
				}
			}

			// 每个受益顺序中[受益份额]之和必须为100%
			Iterator itor = beneSumMap.keySet().iterator();
			while (itor.hasNext()) {
				Integer num = (Integer) itor.next();
				BigDecimal amount = (BigDecimal) beneSumMap.get(num);
				// Each sequence's shares must sum to exactly 1. Example: 0.6 + 0.4 passes, while
				// 0.6 + 0.3 reports that sequence. compareTo makes 1.00 equal to 1.
				if (amount.compareTo(BigDecimal.ONE) != 0) {
					beneErrMessage.append("受益顺序（" + num.intValue() + "）的[受益份额]之和必须为100%！\n");
				}
			}
			beneSumMap.clear();

			if (beneErrMessage != null && !"".equals(beneErrMessage.toString())) {
				empErrMessage.append(beneErrMessage.toString());
			}
		}

		// Account type codes must be distinct, and each repeat adds its own line. A contribution
		// sum may be null but otherwise must be above 0.
		Set contrSet = vo.getPerson_contrset();// 缴费信息的校验
		if (contrSet != null && contrSet.size() != 0) {
			StringBuffer contrErrMessage = new StringBuffer();
			Set contrCodeSet = new HashSet();
			AssetsVO[] contrArray = ((Set<AssetsVO>) contrSet).toArray(new AssetsVO[0]);
			for (int i = 0; i < contrArray.length; i++) {
				String accCode = contrArray[i].getPk_accounttype().getCode();
				if (contrCodeSet.contains(accCode)) {
					contrErrMessage.append("[缴费账户号]（" + accCode + "）不能重复！\n");
				}
				contrCodeSet.add(accCode);
				if (contrArray[i].getSum() != null && contrArray[i].getSum().compareTo(BigDecimal.ZERO) <= 0) {
					contrErrMessage.append("[缴费金额]（" + contrArray[i].getSum().toString() + "）必须大于0！\n");
				}
			}
			if (contrErrMessage != null && !"".equals(contrErrMessage.toString())) {
				empErrMessage.append(contrErrMessage.toString());
			}
		}

		// Fund codes must be distinct. Each non-null percent must be in (0, 1], and the non-null
		// percents must sum to exactly 1. Example: 0.5 + 0.3 + 0.2 passes, while 0.5 + 0.4 adds
		// the sum message. Null percents add nothing to the sum.
		Set investSet = vo.getPerson_fundset();// 投资信息的校验
		if (investSet != null && investSet.size() != 0) {
			StringBuffer investErrMessage = new StringBuffer();
			Set fundCodeSet = new HashSet();
			BigDecimal investSum = BigDecimal.ZERO;

			InvestVO[] investArray = ((Set<InvestVO>) investSet).toArray(new InvestVO[0]);
			for (int i = 0; i < investArray.length; i++) {
				InvestVO investCombVO = investArray[i];
				String fundCode = investCombVO.getPk_invest_comb().getCode();
				if (fundCodeSet.contains(fundCode))
					investErrMessage.append("[投资基金代码]（" + fundCode + "）不能重复！\n");
				fundCodeSet.add(fundCode);
				BigDecimal investPercent = investCombVO.getInvest_percent();
				if (investPercent != null) {
					if (investPercent.compareTo(BigDecimal.ZERO) == -1
							|| investPercent.compareTo(BigDecimal.ONE) == 1
							|| investPercent.compareTo(BigDecimal.ZERO) == 0) {
						investErrMessage.append("投资基金名称（");
						investErrMessage.append(investCombVO.getPk_invest_comb().getName());
						investErrMessage.append("）" + "的[投资比例]应满足：0＜投资比例＜＝100！\n");
					}
					investSum = investSum.add(investPercent);
				}
			}

			if (investSum.compareTo(BigDecimal.ONE) != 0)
				investErrMessage.append("各投资比例之和应为100！\n");

			if (investErrMessage != null && !"".equals(investErrMessage.toString()))
				empErrMessage.append(investErrMessage.toString());
		}

		// A null or empty result from the rule-parameter check means nothing is reported.
		String rulewarnMess = person.checkRuleParamHasSet(vo); // 校验规则参数是否设置
		if (rulewarnMess != null && !"".equals(rulewarnMess)) {
			empErrMessage.append(rulewarnMess);
		}

		if (empErrMessage != null && !"".equals(empErrMessage.toString())) {
			throw new BusinessException(empErrMessage.toString());
		}

	}

	@Override
	public boolean beforeSave() {
		/*
		 * 主表： 【证件号码】身份证格式、长度、性别、出生日期校验；
		 * 【证件类型】+【证件号码】是否已存在
		 */
		super.beforeSave();

		StringBuffer empWarnMessage = new StringBuffer();
		StringBuffer empErrorMessage = new StringBuffer();

		PersonVO vo = (PersonVO) this.getBillForm().getFormObject();
		String identity_type = ((Identity_typeRefVO) this.getBillForm().getValue("pk_identity_type")).getPk();
		String identityNo = vo.getIdentity_no();
		Short gender = vo.getGender();
		String birthday = vo.getBirthday();
		String warnInfo = "";

		// Only digits are allowed in the first 15 characters of a 15-character number, or in all
		// but the last character otherwise, so an 18-character number may end in a letter. A
		// number that fails this skips the three employee checks. identity_no must be non-null.
		Pattern pattern = Pattern.compile("^[0-9]*$");
		Matcher isNum = pattern.matcher(identityNo.substring(0, (identityNo.length() == 15 ? 15 : identityNo.length() - 1)));

		if (isNum.matches()) {
			if ("0001AA1000000000IK7N".equals(identity_type)) {
				// 身份证长度、字符校验
				warnInfo = PublicCheck.checkCharId(identityNo, "员工的");
				if (!warnInfo.equals("")) {
					// Business settings loaded in init decide whether each ID check blocks the
					// save (error) or only asks for confirmation (warning). init must therefore
					// have run before beforeSave. Without settings each check only warns.
					if (businessSetVo != null && businessSetVo.getIs_identity_char_validate()) {
						empErrorMessage.append(warnInfo);
					} else {
						empWarnMessage.append(warnInfo);
					}
				}
				// 身份证是否符合性别条件时候的提示
				warnInfo = PublicCheck.checkGenderId(identityNo, gender, "员工的");
				if (!warnInfo.equals("")) {
					if (businessSetVo != null && businessSetVo.getIs_identity_gender_validate()) {
						empErrorMessage.append(warnInfo);
					} else {
						empWarnMessage.append(warnInfo);
					}
				}

				// 身份证生日和存在的生日不一致的时候提示
				warnInfo = PublicCheck.checkBirthdayId(identityNo, birthday, "员工的");
				if (!warnInfo.equals("")) {
					if (businessSetVo != null && businessSetVo.getIs_identity_birth_validate()) {
						empErrorMessage.append(warnInfo);
					} else {
						empWarnMessage.append(warnInfo);
					}
				}
			}
		}

		// Beneficiary number problems only ever produce warnings here. checkWarningId compares the
		// number against the beneficiary's gender and birthday.
		Set beneficiarySet = vo.getPerson_beneficiaryset();// 受益人信息的校验

		if (beneficiarySet != null && beneficiarySet.size() != 0) {
			BeneficiaryVO[] beneficiaryArray = ((Set<BeneficiaryVO>) beneficiarySet).toArray(new BeneficiaryVO[0]);
			StringBuffer beneWarnMessage = new StringBuffer();

			for (int i = 0; i < beneficiaryArray.length; i++) {
				BeneficiaryVO beneVO = beneficiaryArray[i];

				Short beneficiaryGender = beneVO.getGender();
				String beneficiaryId = beneVO.getPk_identity_type().getPk();
				String beneficiaryIdNo = beneVO.getIdentity_no();
				String beneficiaryBirthday = beneVO.getBirthday();

				warnInfo = "";
				if ("0001AA1000000000IK7N".equals(beneficiaryId)) {
					if (beneficiaryIdNo != null && !"".equals(beneficiaryIdNo)) {
						// 数据检查（受益人的性别、证件号码、出生日期）
						warnInfo = PublicCheck.checkWarningId(beneficiaryIdNo, beneficiaryGender,
								beneficiaryBirthday, "受益人（" + beneVO.getName() + "）的");

					}
				}

				if (!warnInfo.equals("")) {
					beneWarnMessage.append(warnInfo);
				}

			}
			if (beneWarnMessage != null && !"".equals(beneWarnMessage.toString())) {
				empWarnMessage.append(beneWarnMessage);
			}
		}

		// Both branches compare across the two number lengths. 15 against 15, and 18 against 18,
		// compare the strings exactly. A stored 15 is widened with getVerify before being compared
		// with an entered 18. A stored 18 keeps characters 0–5 and 8–16 before being compared with
		// an entered 15. The loop stops at the first match, and other lengths are ignored.
		if (this.getBillObject() == null) {// 判断新增还是修改（新增）

			if ("0001AA1000000000IK7N".equals(vo.getPk_identity_type().getPk())) {

				String identityNO17 = PublicCheck.converIdNo2Seventeen(vo.getIdentity_no().toUpperCase());

				List person_list = person.checkSamePerson((String) this.getClientENV().getValue("group_org"), vo
						.getPk_identity_type().getPk(), identityNO17);
				if (person_list != null && person_list.size() > 0) {
					boolean warnflag = false;
					int n = person_list.size();
					for (int i = 0; i < n; i++) {
						Map personMap = (Map) person_list.get(i);
						String id = (String) personMap.get("TYPE_NO");
						if (id != null) {
							if (id.length() == 15) {// 已经存在15位的身份证
								if (vo.getIdentity_no().length() == 15) {// 要输入的身份证等于15位
									if (id.equals(vo.getIdentity_no())) {// 这两个身份证都相等
										warnflag = true;
										break;
									}
								} else if (vo.getIdentity_no().length() == 18) {// 要输入的身份证等于18位
									// 将已存在的15位身份证转成18位（加校验码）
									id = PublicCheck.converIdNo2Seventeen(id.toUpperCase());
									id = id + PublicCheck.getVerify(id);
									if (id.equals(vo.getIdentity_no())) {// 比较两个18位号码
										warnflag = true;
										break;
									}
								}
							} else if (id.length() == 18) {// 已经存在18位的身份证
								if (vo.getIdentity_no().length() == 15) {// 要输入的身份证等于15位
									// 将已存在的18位身份证转成15位比较
									id = id.substring(0, 6) + id.substring(8, 17);
									if (id.equals(vo.getIdentity_no())) {// 比较两个15位号码
										warnflag = true;
										break;
									}
								} else if (vo.getIdentity_no().length() == 18) {// 要输入的身份证等于18位
									// 直接比较两个18位号码
									if (id.equals(vo.getIdentity_no())) {
										warnflag = true;
										break;
									}
								}
							}
						}
					}

					if (warnflag) {
						empWarnMessage.append("系统中已存在[身份证]号码为 " + vo.getIdentity_no() + " 的人员！\n");
					}
				}

			}
		} else {// 修改保存

			// Same comparison as for a new record. The lookup also receives the person key and
			// name.
			if ("0001AA1000000000IK7N".equals(vo.getPk_identity_type().getPk())) {

				String identityNO17 = PublicCheck.converIdNo2Seventeen(vo.getIdentity_no().toUpperCase());
				List person_list = person.checkSamePerson((String) this.getClientENV().getValue("group_org"), vo
						.getPk_person(), vo.getName(), vo.getPk_identity_type().getPk(), identityNO17);
				if (person_list != null && person_list.size() > 0) {
					boolean warnflag = false;
					int n = person_list.size();
					for (int i = 0; i < n; i++) {
						Map personMap = (Map) person_list.get(i);
						String id = (String) personMap.get("TYPE_NO");
						if (id != null) {
							if (id.length() == 15) {// 已经存在15位的身份证
								if (vo.getIdentity_no().length() == 15) {// 要输入的身份证等于15位
									if (id.equals(vo.getIdentity_no())) {// 这两个身份证都相等
										warnflag = true;
										break;
									}
								} else if (vo.getIdentity_no().length() == 18) {// 要输入的身份证等于18位
									// 将已存在的15位身份证转成18位（加校验码）
									id = PublicCheck.converIdNo2Seventeen(id.toUpperCase());
									id = id + PublicCheck.getVerify(id);
									if (id.equals(vo.getIdentity_no())) {// 比较两个18位号码
										warnflag = true;
										break;
									}
								}
							} else if (id.length() == 18) {// 已经存在18位的身份证
								if (vo.getIdentity_no().length() == 15) {// 要输入的身份证等于15位
									// 将已存在的18位身份证转成15位比较
									id = id.substring(0, 6) + id.substring(8, 17);
									if (id.equals(vo.getIdentity_no())) {// 比较两个15位号码
										warnflag = true;
										break;
									}
								} else if (vo.getIdentity_no().length() == 18) {// 要输入的身份证等于18位
									// 直接比较两个18位号码
									if (id.equals(vo.getIdentity_no())) {
										warnflag = true;
										break;
									}
								}
							}
						}
					}

					if (warnflag) {
						empWarnMessage.append("系统中已存在[身份证]号码为 " + vo.getIdentity_no() + " 的人员！\n");

					}
				}
			}
		}

		// Errors take priority: when any exist, the warnings are not shown at all.
		if (empErrorMessage != null && !"".equals(empErrorMessage.toString())) {
			JOptionPane.showMessageDialog(this, empErrorMessage, "错误", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (empWarnMessage != null && !"".equals(empWarnMessage.toString())) {
			if (this.show_YESNO_DLG(empWarnMessage.toString()) == JOptionPane.YES_OPTION) {
				return true;
			}
			return false;
		}

		return true;
	}

	/**
	 * 重写父类的保存：提交子表编辑后校验并保存
	 */
	@Override
	public void onSave() {
		for (int i = 0; i < this.getBillForm().getChildBillTables().length; i++) {
			this.getBillForm().getChildBillTables()[i].flush();
			this.getBillForm().getChildBillTables()[i].stopEdit();
		}

		this.getBillForm().commit();

		Object fromObject = this.getBillForm().getFormObject();

		// 校验
		this.validate();
		Object savedObj = this.save(fromObject);

		savedObj = this.getBusinessProxy().loadObject(savedObj);
		if (this.isCreatingNew()) {
			this.billObject = savedObj;
			this.getBillTable().handleNewObject(savedObj);
			this.getBillForm().setFormObject(null);
			this.getBillForm().setFormObject(savedObj);
		}

		this.refreshBillObject(savedObj);

		this.billForm.setEditable(false);
	}

	@Override
	public void childTableValueChanged(BillTable table, int row, int col, Object newValue, Object oldValue) {
		// 受益人证件类型为[无证件]时，清空证件号码并禁止编辑
		if (table == this.getBillForm().getChildBillTables()[1] && (col == 2)) {
			BeneficiaryVO vo = (BeneficiaryVO) table.getModel().getRow(row);
			UITextField idCodeText = (UITextField) this.getBillForm().getSubTableComponent(1, "identity_no");
			if (vo.getPk_identity_type() != null && !vo.getPk_identity_type().getName().equals("无证件")) {
				idCodeText.setEditable(true);
			} else {
				vo.setIdentity_no("");
				idCodeText.setEditable(false);
			}
		}
	}

}
