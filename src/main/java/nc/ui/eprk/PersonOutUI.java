/*
 * Drives the editing screen for person transfer-out bills: each master record (Person_outVO) has a
 * child table of per-account belong proportions, and the personOut service loads persons, checks
 * conflicts, lists accounts and computes vest percentages. init must run first, because it builds
 * the sub-organisation subquery in condtion and loads businessSetVO, and later handlers read both.
 * afterFieldChanger rebuilds the child rows and copies transfer-in details as fields change.
 * setFieldState, afterAdd and getKeyFields set field editability from the first row already listed
 * in the bill table. validate, beforeCommit and beforeReport collect error messages and block
 * saving or submitting when any are found.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.clpc.BaseMasterDetailUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.util.foundation.PublicCheck;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.lang.UFDate;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.itf.eprk.PersonOut;
import nc.vo.eprk.Belong_proportionVO;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.Person_outVO;
import nc.vo.eprk.enumtype.Belong_type;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.enumtype.Person_mode;
import nc.vo.eprk.enumtype.Vest_mode;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.KeepPlanRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

public class PersonOutUI extends BaseMasterDetailUI {
	// 人员逻辑接口
	public PersonOut personOut;

	/**
	 * Holds the person loaded by the last pk_person change. It starts as a new object rather than
	 * null, so the pk_org branch of afterFieldChanger can call getPk_org on it without a null
	 * check.
	 */
	PersonVO fromvo = new PersonVO();

	/**
	 * Set by init to a SQL subquery that selects the sub-organisations of the client's
	 * organisation. It is embedded in the reference filters built by init, afterFieldChanger and
	 * setFieldState.
	 */
	String condtion = "";

	/**
	 * Stays null until init loads it. newFormObject guards against null, but afterFieldChanger and
	 * setFieldState dereference it directly, so they rely on init having run first.
	 */
	Business_setVO businessSetVO = null;

	public PersonOutUI() {
		super();
	}

	@Override
	public Object newFormObject() {
		// Builds a blank bill with NORMAL bill status and INIT data status.
		Person_outVO vo = new Person_outVO();
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setDatastatus(Datastatus.INIT.getShort());
		// Starts with an empty child set rather than null, so later handlers can add proportion
		// rows to getBelong_proportion directly.
		Set belongProportionSet = new ArraySet();
		vo.setBelong_proportion(belongProportionSet);
		// leave_date is required only when the business setting asks for a leave move date. When
		// settings are not loaded yet, the field keeps its defined nullability.
		if (businessSetVO != null)
			getBillDef().getFieldDefSources()[0].getFieldDef("leave_date").setAllowNull(businessSetVO.getIs_need_leave_move_date() ? false : true);
		// On every new bill the transfer-out type is locked and defaulted to NORMAL_OUT.
		// setFieldState may unlock it later.
		getBillDef().getFieldDefSources()[0].getFieldDef("person_mode").setEditable(false);
		vo.setPerson_mode(Person_mode.NORMAL_OUT.getCode().toString());
		return vo;
	}

	@Override
	public Object newChildFormObject(final Object obj, final int index) {
		// Only the first child table, the belong proportions, gets new rows. Each row carries the
		// master's primary key as its source bill. Any other index yields null.
		if (index == 0) {
			Belong_proportionVO belongProportionVO = new Belong_proportionVO();
			belongProportionVO.setSource_bill(((Person_outVO) obj).getPk_person_out());
			return belongProportionVO;
		}
		return null;
	}

	/**
	 * Copies the transfer-in details of the first listed record into the new bill, so a new record
	 * repeats what the first record holds. Nothing happens when the list is empty.
	 */
	public void afterAdd() {
		final List personvos = getBillTable().getModel().getRows();
		Person_outVO outvo;
		if (personvos.size() > 0) {
			outvo = (Person_outVO) personvos.get(0);
		} else {
			outvo = null;
		}
		if (outvo != null) {
			getBillForm().setValue("in_plan_code", outvo.getIn_plan_code());
			getBillForm().setValue("in_plan_name", outvo.getIn_plan_name());
			getBillForm().setValue("in_assignee_name", outvo.getIn_assignee_name());
			getBillForm().setValue("in_trustee_name", outvo.getIn_trustee_name());
			getBillForm().setValue("in_admin_name", outvo.getIn_admin_name());
			getBillForm().setValue("in_org_name", outvo.getIn_org_name());
			getBillForm().setValue("in_acc_bank", outvo.getIn_acc_bank());
			getBillForm().setValue("other_acc_bank", outvo.getOther_acc_bank());
			getBillForm().setValue("in_branch_bank", outvo.getIn_branch_bank());
			getBillForm().setValue("province", outvo.getProvince());
			getBillForm().setValue("city", outvo.getCity());
			getBillForm().setValue("account_code", outvo.getAccount_code());
			getBillForm().setValue("account_name", outvo.getAccount_name());
			getBillForm().setValue("benefit_vest_mode", outvo.getBenefit_vest_mode());
			getBillForm().setValue("person_mode", outvo.getPerson_mode());
			// These copied fields are then locked. account_plan is locked without being copied,
			// and in_org_name is copied but stays editable.
			final String[] formField = new String[] { "in_plan_code", "in_plan_name", "in_assignee_name", "in_trustee_name", "in_branch_bank",
					"other_acc_bank", "province", "city", "account_code", "account_name", "benefit_vest_mode", "in_admin_name", "person_mode",
					"account_plan" };

			eidtableField(formField, false);

			// in_acc_bank is copied above but is not in formField, so it is locked separately
			// here.
			getBillForm().setFieldEditable("in_acc_bank", false);
		}
	}

	/**
	 * 
	 * 清单导入
	 */
	public void onImport() {
		// The node map is created on first use. The id "8" is the same node id that onExport
		// passes for this bill type.
		if (tempNodeMap == null) {
			tempNodeMap = new HashMap<String, String>();
		}
		tempNodeMap.put("id", "8");
		// The upload dialog is tied to the currently selected info-manage record, so imported rows
		// attach to it.
		final File_upUI fileUpUI = new File_upUI(getBusinesstype());
		fileUpUI.setPk_info_manage(getInfoBillObject().getPk_info_manage());
		ComponentUtil.showBillUI(this, "清单导入", fileUpUI, null, false, true);

		// 导入完成后，刷新列表
		onQueryNoDialog();
		Info_manageVO vo = (Info_manageVO) infoManage.load(Info_manageVO.class, getInfoBillObject().getPk_info_manage());
		refreshInfoBillObject(vo);
	}

	@Override
	public void onExport() {
		infoExport("人员转出", "8", "PersonOut");
	}

	/**
	 * 初始化 重写父类init
	 */
	@Override
	public void init() {
		super.init();
		// Subquery for organisations whose root is the client's organisation and whose bill status
		// is BACK. The organisation and person references below both filter on it.
		condtion = condtion + "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '" + getClientENV().getPk_org()
				+ "' and sub.billstatus = " + Billstatus.BACK.getShort();
		final UIRefPane orgRef = (UIRefPane) (getBillForm().getFormComponent("pk_org"));
		orgRef.getRefModel().addWherePart("pk_org in (" + condtion + ")");
		final UIRefPane personRef = (UIRefPane) (getBillForm().getFormComponent("pk_person"));
		// Persons are limited to those subordinate organisations, with status EFFECT or PLAN_KEEP
		// and bill status BACK.
		personRef.getRefModel().addWherePart(
				"pk_org in (" + condtion + ") and person_status in ('" + PersonStatus.EFFECT.getShortCode() + "','"
						+ PersonStatus.PLAN_KEEP.getShortCode() + "')" + "and billstatus in ('" + Billstatus.BACK.getShortCode() + "')");
		// Business settings are loaded for the current organisation. They decide leave-date
		// requirement, rate checks and whether own belonging is allowed.
		businessSetVO = personOut.getBusinessSet(getClientENV().getCurOrg().getPk());
	}

	/**
	 * 修改字段后处理逻辑
	 */
	@Override
	public void afterFieldChanger(final String fieldName) {
		// Read before any branch, so every field change needs businessSetVO loaded. The flag
		// decides whether missing vest rules block the plan-role calculation.
		final boolean Is_out_assign_belong_rate = businessSetVO.getIs_out_assign_belong_rate();
		if (fieldName.equals("pk_person")) {
			if (getBillForm().getValue("pk_person") != null) {
				// Loads the full person to set the bill's organisation and to remember it in
				// fromvo for later organisation comparisons.
				final String pk_person = ((PersonRefVO) getBillForm().getValue("pk_person")).getPk();

				// 加载人员信息VO
				fromvo = (PersonVO) personOut.load(PersonVO.class, pk_person);

				// 设置机构为当前选择人员所在的机构
				getBillForm().setValue("pk_org", fromvo.getPk_org());

				// 校验人员是否存在互斥业务，存在则提示
				final String error = personOut.checkMutex((PersonRefVO) getBillForm().getValue("pk_person"));
				// A non-empty message from checkMutex means the person already has a conflicting
				// business. The message is shown, the person cleared, and the child rows are left
				// as they were.
				if (!error.equals("") && error != null) {
					show_MSG_DLG(error);
					getBillForm().setValue("pk_person", null);
					return;
				}

				// 此处要求根据效验的人员，重新默认展示归属比例信息
				// 给vo设置子表信息就行
				if (getBillForm().getValue("benefit_vest_mode") != null) {
					// Whatever ends in this map, keyed by account code, replaces both the child
					// table rows and the bill's child set at the end of the branch.
					Map<String, Belong_proportionVO> vestMap = new HashMap<String, Belong_proportionVO>();
					// 方案归属时，按归属规则计算归属比例
					if (Vest_mode.PLAN_ROLE.getShort().equals(getBillForm().getValue("benefit_vest_mode"))) {
						final Person_outVO kvo = (Person_outVO) getBillForm().getFormObject();
						// When the bill has no proportion rows yet, one row is seeded per account
						// type of the bill's organisation, with a null rate. The calculation below
						// then works on them.
						if ((kvo.getBelong_proportion() == null) || (kvo.getBelong_proportion().size() == 0)) {

							// 默认带入项目所属账户内容
							final List accountList = personOut.getAccount(getBillForm().getValue("pk_org").toString());
							for (int i = 0; i < accountList.size(); i++) {
								Belong_proportionVO vo = new Belong_proportionVO();
								vo.setPk_accounttype((AccounttypeRefVO) accountList.get(i));
								vo.setPk_person((PersonRefVO) getBillForm().getValue("pk_person"));
								vo.setPk_businesstype(getInfoBillObject().getPk_businesstype().toString());
								vo.setBelong_rate(null);
								kvo.getBelong_proportion().add(vo);
							}
						}
						// 得到归属比例VO[]
						final Set<Belong_proportionVO> child = kvo.getBelong_proportion();
						final Belong_proportionVO[] vos = child.toArray(new Belong_proportionVO[0]);
						// The calculation uses the bill's organisation if one is chosen, otherwise
						// the client's current organisation.
						String pk_org = getClientENV().getCurOrg().getPk();
						if (getBillForm().getValue("pk_org") != null) {
							pk_org = getBillForm().getValue("pk_org").toString();
						}

						try {
							vestMap = personOut.calculateVestPercent(vos, pk_org);
						} catch (final BusinessException e) {
							// If the calculation fails, the vest mode is reset and both the
							// visible table and the bill's set are emptied, so no stale rows
							// survive. Then the message is shown.
							getBillForm().setValue("benefit_vest_mode", null);
							getBillForm().getChildBillTables()[0].clear();
							// 移除子表行
							((Person_outVO) getBillForm().getFormObject()).getBelong_proportion().clear();
							show_MSG_DLG(e.getMessage());
							return;
						}
						if (Is_out_assign_belong_rate) {
							// An empty result means the organisation has no vest rules. Because
							// there is no return here, control falls through to the block below,
							// which empties the child table and set.
							if (vestMap.size() == 0) {
								show_MSG_DLG("当前机构未设置归属规则，无法计算归属比例信息！");
								getBillForm().setValue("benefit_vest_mode", null);
							} else {
								String err = "";
								final Iterator iterator = vestMap.keySet().iterator();
								while (iterator.hasNext()) {
									final String code = (String) iterator.next();
									final Belong_proportionVO bvo = vestMap.get(code);
									// A returned row with a null method marks an account without a
									// rule. Its code is appended with the "、" separator. For
									// example, codes A01 and B02 give "A01、B02、", and the
									// substring call trims that to "A01、B02".
									if ((bvo != null) && (bvo.getMethod() == null)) {
										err += code + "、";
									}
								}
								if (!err.equals("")) {
									err = err.substring(0, err.length() - 1);
									show_MSG_DLG(err + "账户尚未设置归属规则，无法计算归属比例信息！");
									getBillForm().setValue("benefit_vest_mode", null);
									getBillForm().getChildBillTables()[0].clear();
									// 移除子表行
									((Person_outVO) getBillForm().getFormObject()).getBelong_proportion().clear();
									return;
								}
							}
						}
					} else {
						// 默认带入项目所属账户内容
						final List accountList = personOut.getAccount(getBillForm().getValue("pk_org").toString());
						for (int i = 0; i < accountList.size(); i++) {
							final AccounttypeRefVO accRefVO = (AccounttypeRefVO) accountList.get(i);
							Belong_proportionVO vo = new Belong_proportionVO();
							vo.setPk_accounttype(accRefVO);
							vo.setPk_person((PersonRefVO) getBillForm().getValue("pk_person"));
							vo.setPk_businesstype(getInfoBillObject().getPk_businesstype().toString());
							vo.setBelong_rate(null);
							vestMap.put(accRefVO.getCode(), vo);
						}
						getBillForm().getChildBillTables()[0].setEditable(true);
					}
					// The table and the bill's child set are filled from the same map values,
					// which keeps the displayed rows and the saved rows in step.
					getBillForm().getChildBillTables()[0].clear();
					getBillForm().getChildBillTables()[0].addAll(vestMap.values());
					((Person_outVO) getBillForm().getFormObject()).getBelong_proportion().clear();
					((Person_outVO) getBillForm().getFormObject()).getBelong_proportion().addAll(vestMap.values());
				}
			} else {
				// Clearing the person removes all proportion rows from both the table and the
				// bill.
				getBillForm().getChildBillTables()[0].clear();
				((Person_outVO) getBillForm().getFormObject()).getBelong_proportion().clear();
			}
		}

		if (fieldName.equals("pk_org")) {
			final UIRefPane personRef = (UIRefPane) (getBillForm().getFormComponent("pk_person"));
			// With an organisation chosen, the person reference is narrowed to that organisation,
			// with the same status filters used in init.
			if (getBillForm().getValue("pk_org") != null) {
				personRef.getRefModel().addWherePart(
						"pk_org = '" + getBillForm().getValue("pk_org") + "' and person_status in ('" + PersonStatus.EFFECT.getShortCode() + "','"
								+ PersonStatus.PLAN_KEEP.getShortCode() + "')" + " and billstatus in ( " + Billstatus.BACK.getShort() + ")");
			} else {
				// Without an organisation, the person reference falls back to all
				// sub-organisations and the chosen person is dropped.
				personRef.getRefModel().addWherePart(
						"pk_org in (" + condtion + ") and billstatus in ( " + Billstatus.BACK.getShort() + ")"
								+ " and person_status in ('" + PersonStatus.EFFECT.getShortCode() + "','" + PersonStatus.PLAN_KEEP.getShortCode() + "')");
				getBillForm().setValue("pk_person", null);
			}

			// If the last loaded person belongs to a different organisation from the one now
			// chosen, the person is cleared. For example, a person in org X stays only while
			// pk_org is X.
			if (fromvo.getPk_org() != null) {
				final String org_pre = fromvo.getPk_org().getPk();
				String org_sub = "";
				if (getBillForm().getValue("pk_org") != null) {
					org_sub = getBillForm().getValue("pk_org").toString();
				}
				if (!org_pre.equals(org_sub)) {
					getBillForm().setValue("pk_person", null);
				}
			}
		}

		if (fieldName.equals("benefit_vest_mode")) {
			// Repeats the proportion rebuild from the pk_person branch for a new vest mode,
			// without reloading the person. It only runs once a person is chosen, because every
			// row needs the person reference.
			if (getBillForm().getValue("pk_person") != null) {
				Map<String, Belong_proportionVO> vestMap = new HashMap<String, Belong_proportionVO>();
				// 方案归属时，按归属规则计算归属比例
				if (Vest_mode.PLAN_ROLE.getShort().equals(getBillForm().getValue("benefit_vest_mode"))) {
					// As in the pk_person branch, accounts are seeded only when the bill has no
					// rows yet. Existing rows are recalculated as they stand.
					final Person_outVO kvo = (Person_outVO) getBillForm().getFormObject();
					if ((kvo.getBelong_proportion() == null) || (kvo.getBelong_proportion().size() == 0)) {

						// 默认带入项目所属账户内容
						final List accountList = personOut.getAccount(getBillForm().getValue("pk_org").toString());
						for (int i = 0; i < accountList.size(); i++) {
							Belong_proportionVO vo = new Belong_proportionVO();
							vo.setPk_accounttype((AccounttypeRefVO) accountList.get(i));
							vo.setPk_person((PersonRefVO) getBillForm().getValue("pk_person"));
							vo.setPk_businesstype(getInfoBillObject().getPk_businesstype().toString());
							vo.setBelong_rate(null);
							kvo.getBelong_proportion().add(vo);
						}
					}
					// 得到归属比例VO[]
					final Set<Belong_proportionVO> child = kvo.getBelong_proportion();
					final Belong_proportionVO[] vos = child.toArray(new Belong_proportionVO[0]);
					String pk_org = getClientENV().getCurOrg().getPk();
					if (getBillForm().getValue("pk_org") != null) {
						pk_org = getBillForm().getValue("pk_org").toString();
					}

					try {
						vestMap = personOut.calculateVestPercent(vos, pk_org);
					} catch (final BusinessException e) {
						getBillForm().setValue("benefit_vest_mode", null);
						getBillForm().getChildBillTables()[0].clear();
						// 移除子表行
						((Person_outVO) getBillForm().getFormObject()).getBelong_proportion().clear();
						show_MSG_DLG(e.getMessage());
						return;
					}
					// Same rule check as in the pk_person branch: when the setting requires rates
					// on transfer-out, an empty result or any account with no method resets the
					// vest mode.
					if (Is_out_assign_belong_rate) {
						if (vestMap.size() == 0) {
							show_MSG_DLG("当前机构未设置归属规则，无法计算归属比例信息！");
							getBillForm().setValue("benefit_vest_mode", null);
						} else {
							String err = "";
							final Iterator iterator = vestMap.keySet().iterator();
							while (iterator.hasNext()) {
								final String code = (String) iterator.next();
								final Belong_proportionVO bvo = vestMap.get(code);
								if ((bvo != null) && (bvo.getMethod() == null)) {
									err += code + "、";
								}
							}
							if (!err.equals("")) {
								err = err.substring(0, err.length() - 1);
								show_MSG_DLG(err + "账户尚未设置归属规则，无法计算归属比例信息！");
								getBillForm().setValue("benefit_vest_mode", null);
								getBillForm().getChildBillTables()[0].clear();
								// 移除子表行
								((Person_outVO) getBillForm().getFormObject()).getBelong_proportion().clear();
								return;
							}
						}
					}
				} else {
					// 默认带入项目所属账户内容
					final List accountList = personOut.getAccount(getBillForm().getValue("pk_org").toString());
					for (int i = 0; i < accountList.size(); i++) {
						final AccounttypeRefVO accRefVO = (AccounttypeRefVO) accountList.get(i);
						Belong_proportionVO vo = new Belong_proportionVO();
						vo.setPk_accounttype(accRefVO);
						vo.setPk_person((PersonRefVO) getBillForm().getValue("pk_person"));
						vo.setPk_businesstype(getInfoBillObject().getPk_businesstype().toString());
						vo.setBelong_rate(null);
						vestMap.put(accRefVO.getCode(), vo);
					}
					getBillForm().getChildBillTables()[0].setEditable(true);
				}
				getBillForm().getChildBillTables()[0].clear();
				getBillForm().getChildBillTables()[0].addAll(vestMap.values());
				((Person_outVO) getBillForm().getFormObject()).getBelong_proportion().clear();
				((Person_outVO) getBillForm().getFormObject()).getBelong_proportion().addAll(vestMap.values());
			} else {
				// With no person chosen, changing the vest mode only empties the proportion rows.
				getBillForm().getChildBillTables()[0].clear();
				((Person_outVO) getBillForm().getFormObject()).getBelong_proportion().clear();
			}
		}
		/**
		 * 保留账户计划：带出转入账户信息
		 */
		if (fieldName.equals("account_plan")) {
			// Choosing a keep plan copies its transfer-in details into the form. Clearing the plan
			// leaves the copied values in place.
			if (getBillForm().getValue("account_plan") != null) {
				final KeepPlanRefVO prv = (KeepPlanRefVO) getBillForm().getValue("account_plan");
				getBillForm().setValue("in_plan_name", prv.getKeep_plan_name());
				getBillForm().setValue("in_trustee_name", prv.getIn_trustee_name());
				getBillForm().setValue("in_admin_name", prv.getIn_admin_name());
				getBillForm().setValue("in_org_name", prv.getIn_org_name());
				getBillForm().setValue("in_acc_bank", prv.getIn_acc_bank());
				getBillForm().setValue("other_acc_bank", prv.getOther_acc_bank());
				getBillForm().setValue("in_branch_bank", prv.getIn_branch_bank());
				getBillForm().setValue("province", prv.getProvince());
				getBillForm().setValue("city", prv.getCity());
				getBillForm().setValue("account_code", prv.getAccount_code());
				getBillForm().setValue("account_name", prv.getAccount_name());
				getBillForm().setValue("in_plan_code", prv.getIn_plan_code());
				getBillForm().setValue("in_assignee_name", prv.getIn_assignee_name());
			}
		}

		/**
		 * 人员转出类型
		 */
		if (fieldName.equals("person_mode")) {
			// The first listed row decides the case. A mode change clears the transfer-in fields
			// when creating a new bill with no rows yet, or when editing with rows present. Any
			// other combination keeps them.
			final List list = getBillTable().getModel().getRows();
			Person_outVO outvo = null;
			if (list.size() >= 1) {
				outvo = (Person_outVO) list.get(0);
			}
			final String person_mode = (String) getBillForm().getValue("person_mode");
			if (isCreatingNew()) {
				if (Person_mode.RESERVE_OUT.getCode().toString().equals(person_mode) && (outvo == null)) {
					setValueNull();
				} else if (Person_mode.NORMAL_OUT.getCode().toString().equals(person_mode) && (outvo == null)) {
					setValueNull();
				}
			} else {
				if (Person_mode.RESERVE_OUT.getCode().toString().equals(person_mode) && (outvo != null)) {
					setValueNull();
				} else if (Person_mode.NORMAL_OUT.getCode().toString().equals(person_mode) && (outvo != null)) {
					setValueNull();
				}
			}
		}
	}

	/**
	 * 提交校验
	 */
	public boolean beforeCommit() {

		// The service turns the number of selected info rows into a message. Any non-empty message
		// blocks the submit before the count checks run.
		final int selectedCount = getInfoBillTable().getTable().getSelectedRowCount();

		final String operMsg = personOut.getOperCount(selectedCount);
		if (!operMsg.equals("")) {
			show_MSG_DLG(operMsg);
			return false;
		}
		return checkResult();

	}

	public boolean beforeReport() {
		// Same gate as beforeCommit, applied before reporting.
		final int selectedCount = getInfoBillTable().getTable().getSelectedRowCount();

		final String operMsg = personOut.getOperCount(selectedCount);
		if (!operMsg.equals("")) {
			show_MSG_DLG(operMsg);
			return false;
		}
		return checkResult();

	}

	/**
	 * 校验申请人数与已录入人数，以及[人员转出类型]不能为空
	 */
	private boolean checkResult() {
		// Collects every count error across the selected info records before showing them together
		// in one dialog.
		final StringBuffer errMsg = new StringBuffer();
		// 业务类型校验申请人数和已录入人数
		final Object[] selectedObjs = getInfoBillTable().getSelectedObjects();
		for (int i = 0; i < selectedObjs.length; i++) {

			final Info_manageVO infoManageVO = (Info_manageVO) selectedObjs[i];
			// A null recorded count is treated as 0. For example, 5 applied persons and a null
			// recorded count give a mismatch message.
			Integer recordPersons = infoManageVO.getRecord_persons();
			if (recordPersons == null) {
				recordPersons = new Integer(0);
			}
			// A zero applied count is reported on its own. It is not also checked against the
			// recorded count.
			if (infoManageVO.getApply_persons().intValue() == 0) {
				errMsg.append("采集流水号: " + infoManageVO.getSerial_no() + " 的申请人数不能为 0！\n");
			} else if (!infoManageVO.getApply_persons().equals(recordPersons)) {
				errMsg.append("采集流水号为:");
				errMsg.append(infoManageVO.getSerial_no());
				errMsg.append(" 的申请人数与已录入人数不一致！\n");
			}
		}
		if ((errMsg != null) && !"".equals(errMsg.toString())) {
			show_MSG_DLG(errMsg.toString());
			return false;
		}
		/**
		 * 在当前业务下[人员转出类型]不能为空
		 */
		final List list = getBillTable().getModel().getRows();
		// The empty-mode check runs only when the list holds more than one row. A single row with
		// no mode passes.
		if ((list != null) && (list.size() > 1)) {
			for (int i = 0; i < list.size(); i++) {
				final Person_outVO outvo = (Person_outVO) list.get(i);
				if (outvo.getPerson_mode() == null) {
					show_MSG_DLG("[人员转出类型]不能为空");
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 新增修改校验
	 */
	@Override
	public void validate() throws BusinessException {
		// errMessage gathers every failure, and they are thrown together as one BusinessException
		// at the end. memo gathers the percentages that are written to the bill only when there
		// are no errors.
		final StringBuffer errMessage = new StringBuffer();
		final StringBuffer memo = new StringBuffer();

		final Person_outVO outVO = (Person_outVO) getBillForm().getFormObject();
		/**
		 * 离开日期校验
		 */
		final UFDate leaveDate = new UFDate(outVO.getLeave_date());
		// Each message returned for the leave date, checked against the client's work date, is
		// appended.
		final List dateErr = PublicCheck.checkLeaveDate(leaveDate, new UFDate(getClientENV().getWorkDate()));
		if (dateErr.size() != 0) {
			for (int j = 0; j < dateErr.size(); j++) {
				errMessage.append(dateErr.get(j));
			}
		}

		/**
		 * 1.校验子表归属比例
		 */
		final Set outSet = outVO.getBelong_proportion();
		if ((outSet != null) && (outSet.size() != 0)) {
			// Each proportion row is checked against the vest mode of the master bill.
			final Belong_proportionVO[] belongArray = (Belong_proportionVO[]) outSet.toArray(new Belong_proportionVO[0]);
			// 根据账户和子表数据得到对应关系
			for (int i = 0; i < belongArray.length; i++) {
				final Belong_proportionVO vo = belongArray[i];
				final String belongAcc = vo.getPk_accounttype().getCode();
				final BigDecimal belongRate = vo.getBelong_rate();
				boolean isPlanRole = false;

				if ((outVO != null) && (outVO.getBenefit_vest_mode() != null) && Vest_mode.PLAN_ROLE.getShort().equals(outVO.getBenefit_vest_mode())) {
					isPlanRole = true;
				}
				if (isPlanRole) {// 是计划归属
					// In plan-role mode the rate comes from the calculation, so null is accepted.
					// Only a value below 0 or above 1 is flagged as a bad rule.
					if ((belongRate != null)
							&& ((belongRate.compareTo(BigDecimal.ONE) == 1) || (belongRate.compareTo(BigDecimal.ZERO) == -1))) {
						errMessage.append(belongAcc).append(" 账户的归属规则错误,请重新设置该账户的归属规则！\n");
					}
				}
				// 不是计划归属,需要验证归属比例
				if (!isPlanRole) {
					// In other modes the rate is a required fraction from 0 to 1. A valid rate
					// goes into the memo as a percentage with two decimals, rounded half up. For
					// example, 0.3333 becomes "A01归属33.33%, ".
					if ((belongRate == null) || (belongRate.compareTo(BigDecimal.ZERO) == -1) || belongRate.compareTo(BigDecimal.ONE) == 1) {
						errMessage.append(belongAcc).append(" 的[归属比例]应满足：0＜＝归属比例＜＝100%！\n");
					} else {
						// 以百分比保留两位小数
						memo.append(belongAcc).append("归属").append(belongRate.multiply(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP)).append("%").append(", ");
					}
				}
			}
		}

		/**
		 * 3. 判定[转入计划名称] [转入计划受托人名称] [转入计划账户管理人名称] [转入计划开户银行] [支行名称] [账户名] [划入账号]都不能为空
		 */
		// 转出账户选「其他」时，「其他开户银行」必输
		if (((outVO.getIn_acc_bank() != null) && (outVO.getIn_acc_bank().getName() != null)) && (("其他").equals(outVO.getIn_acc_bank().getName()))
				&& ((outVO.getOther_acc_bank() == null) || ("").equals(outVO.getOther_acc_bank()))) {// 当选择转入计划开户银行为[其他]时，其他开户银行不能为空
			// Reached only when the transfer-in bank's name is "其他" and the other-bank field is
			// null or empty.
			errMessage.append("[转入计划开户银行]为其他时，[其他开户银行]不能为空！\n");
		}

		// 保留账户转出时[保留账户计划]必输
		if (Person_mode.RESERVE_OUT.getCode().toString().equals(outVO.getPerson_mode())) {
			// A reserve transfer-out needs a keep plan before the transfer-in fields are checked.
			// Normal or unset modes check those fields directly, and any other mode value skips
			// them.
			if (("").equals(outVO.getAccount_plan()) || (outVO.getAccount_plan() == null)) {
				errMessage.append("[保留账户计划]不能为空！\n");
			} else {
				booleanNull(errMessage, outVO);
			}

		} else if (Person_mode.NORMAL_OUT.getCode().toString().equals(outVO.getPerson_mode())) {
			booleanNull(errMessage, outVO);
		} else if ((outVO.getPerson_mode()) == null) {
			booleanNull(errMessage, outVO);
		}

		/**
		 * 二. 在当前业务下[人员转出类型]必须相同
		 */

		String personMode = null;
		// Takes the mode of the first listed row that has one, and only when more than one row is
		// listed. The current bill must then match it.
		final List list = getBillTable().getModel().getRows();
		if ((list != null) && (list.size() > 1)) {
			for (int i = 0; i < list.size(); i++) {
				final Person_outVO outvo = (Person_outVO) list.get(i);
				if (outvo.getPerson_mode() != null) {
					personMode = outvo.getPerson_mode().toString();
					break;
				}
			}
		}

		if ((personMode != null) && !personMode.equals(outVO.getPerson_mode())) {
			errMessage.append("同一个业务下[人员转出类型]必须相同");
		}
		// The memo keeps everything except the trailing ", " of its last entry, so "A01归属30.00%, "
		// is stored as "A01归属30.00%".
		if ((errMessage != null) && !"".equals(errMessage.toString())) {
			throw new BusinessException(errMessage.toString());
		} else if ((memo.toString() != null) && !"".equals(memo.toString())) {
			// 归属比例写入主表备注
			outVO.setMemo(memo.toString().substring(0, memo.toString().length() - 2));
		}
	}

	/**
	 * 新增或修改 为空校验方法
	 * 
	 * @param errMessage
	 * @param outVO
	 */
	private void booleanNull(final StringBuffer errMessage, final Person_outVO outVO) {
		// Appends one message for each required transfer-in field that is null or empty. It never
		// throws; validate decides.
		if (("").equals(outVO.getIn_plan_name()) || (outVO.getIn_plan_name() == null)) {
			errMessage.append("[转入计划名称]不能为空！\n");
		}
		if (("").equals(outVO.getIn_plan_code()) || (outVO.getIn_plan_code() == null)) {
			errMessage.append("[转入计划号]不能为空！\n");
		}
		if (("").equals(outVO.getIn_assignee_name()) || (outVO.getIn_assignee_name() == null)) {
			errMessage.append("[转入计划受托人名称]不能为空！\n");
		}
		if (("").equals(outVO.getIn_trustee_name()) || (outVO.getIn_trustee_name() == null)) {
			errMessage.append("[转入计划托管人名称]不能为空！\n");
		}
		if (("").equals(outVO.getIn_admin_name()) || (outVO.getIn_admin_name() == null)) {
			errMessage.append("[转入计划账户管理人名称]不能为空！\n");
		}
		if (("").equals(outVO.getIn_org_name()) || (outVO.getIn_org_name() == null)) {
			errMessage.append("[转入企业名称]不能为空！\n");
		}
		if (("").equals(outVO.getIn_acc_bank()) || (outVO.getIn_acc_bank() == null)) {
			errMessage.append("[转入计划开户银行]不能为空！\n");
		}
		if (("").equals(outVO.getIn_branch_bank()) || (outVO.getIn_branch_bank() == null)) {
			errMessage.append("[支行名称]不能为空！\n");
		}
		if (("").equals(outVO.getProvince()) || (outVO.getProvince() == null)) {
			errMessage.append("[省]不能为空！\n");
		}
		if (("").equals(outVO.getCity()) || (outVO.getCity() == null)) {
			errMessage.append("[市]不能为空！\n");
		}

		if (("").equals(outVO.getAccount_name()) || (outVO.getAccount_name() == null)) {
			errMessage.append("[户名]不能为空！\n");
		}
		if (("").equals(outVO.getAccount_code()) || (outVO.getAccount_code() == null)) {
			errMessage.append("[银行账号]不能为空！\n");
		}
	}

	/**
	 * 不显示子表工具栏
	 */
	@Override
	public boolean isViewChildToolsBar(final int subIndex) {
		// The toolbars of all child tables are hidden. The proportion rows shown here are built by
		// afterFieldChanger.
		return false;
	}

	/**
	 * 设置字段是否可编辑
	 */
	public void eidtableField(final String[] formField, final boolean flag) {
		// Applies the same editable flag to each named form field in turn.
		for (int i = 0; i < formField.length; i++) {
			getBillForm().setFieldEditable(formField[i], flag);
		}
	}

	/**
	 * 字段编辑前参照处理
	 */
	@Override
	public void setFieldState() {
		// With no organisation chosen, the person reference is reset to all sub-organisations
		// before editing.
		final UIRefPane orgRef = (UIRefPane) (getBillForm().getFormComponent("pk_org"));
		if (orgRef.getRefPK() == null) {
			final UIRefPane personRef = (UIRefPane) (getBillForm().getFormComponent("pk_person"));
			personRef.getRefModel().addWherePart(
					"pk_org in (" + condtion + ") and person_status in ('" + PersonStatus.EFFECT.getShortCode() + "','"
							+ PersonStatus.PLAN_KEEP.getShortCode() + "')" + "and billstatus in ('" + Billstatus.BACK.getShortCode() + "')");
		}
		// The other-bank field is editable only when the chosen bank is named "其他". Otherwise it
		// is emptied and locked.
		final UIRefPane bankRef = (UIRefPane) (getBillForm().getFormComponent("in_acc_bank"));
		if ("其他".equals(bankRef.getRefName())) {
			getBillForm().setFieldEditable("other_acc_bank", true);
		} else {
			getBillForm().setValue("other_acc_bank", null);
			getBillForm().setFieldEditable("other_acc_bank", false);
		}
		final String person_mode = (String) getBillForm().getValue("person_mode");
		final String belong_type = (String) getBillForm().getValue("belong_type");
		String account_plan = null;
		if (getBillForm().getValue("account_plan") != null) {
			account_plan = ((KeepPlanRefVO) getBillForm().getValue("account_plan")).getName();
		}
		// The first listed row serves as a template. When none exists and own belonging is not
		// allowed, a null setting counting as not allowed, belong_type is forced to DEAD_DRAW and
		// locked.
		final List list = getBillTable().getModel().getRows();
		Person_outVO outvo = null;
		if (list.size() >= 1) {
			outvo = (Person_outVO) list.get(0);
		} else if ((businessSetVO.getIs_allow_belong_own() == null) || !businessSetVO.getIs_allow_belong_own()) {
			getBillForm().setValue("belong_type", Belong_type.DEAD_DRAW.getCode().toString());
			getBillForm().setFieldEditable("belong_type", false);
		}
		/**
		 * 按人员转出类型进一步控制可编辑状态
		 */
		if (isCreatingNew()) {
			// A new bill in a list that already has rows takes its belong_type from the first row
			// and cannot change it.
			if (list.size() >= 1) {
				getBillForm().setFieldEditable("belong_type", false);
				getBillForm().setValue("belong_type", outvo.getBelong_type());
			}
			// The mode stays open until chosen. The branches below then depend on the chosen mode
			// and on whether rows exist and carry a mode.
			if (person_mode == null) {
				getBillForm().setFieldEditable("person_mode", true);
			} else if ((person_mode != null) && Person_mode.RESERVE_OUT.getCode().toString().equals(person_mode) && (list.size() >= 1)
					&& (outvo.getPerson_mode() == null)) {
				// Reserve mode while the existing rows carry no mode: the keep plan can be chosen,
				// and the plan code stays locked.
				getBillForm().setFieldEditable("account_plan", true);
				getBillForm().setFieldEditable("in_plan_code", false);
			} else if ((person_mode != null) && Person_mode.NORMAL_OUT.getCode().toString().equals(person_mode) && (list.size() >= 1)
					&& (outvo.getPerson_mode() == null)) {
				// Normal mode while the existing rows carry no mode: the keep plan is locked and
				// taken from the first row.
				getBillForm().setFieldEditable("account_plan", false);
				getBillForm().setValue("account_plan", outvo.getAccount_plan());
			} else if ((person_mode != null) && Person_mode.RESERVE_OUT.getCode().toString().equals(person_mode) && (outvo == null)) {
				// Reserve mode with no rows yet: the transfer-in fields unlock only after a keep
				// plan is chosen. The plan code stays locked either way.
				getBillForm().setFieldEditable("account_plan", true);
				if (account_plan == null) {
					setStatusIsFalse();
					getBillForm().setFieldEditable("in_plan_code", false);
				} else {
					setStatusIsTrue();
					getBillForm().setFieldEditable("in_plan_code", false);
				}
			} else if ((person_mode != null) && Person_mode.NORMAL_OUT.getCode().toString().equals(person_mode) && (outvo == null)) {
				// Normal mode with no rows: no keep plan is used, and all transfer-in fields,
				// including the plan code, are editable.
				getBillForm().setFieldEditable("account_plan", false);
				getBillForm().setValue("account_plan", null);
				getBillForm().setFieldEditable("in_plan_code", true);
				setStatusIsTrue();
			} else if ((person_mode != null) && Person_mode.RESERVE_OUT.getCode().toString().equals(person_mode) && (outvo != null)) {
				// Reserve mode with rows that carry a mode: every transfer-in value is copied from
				// the first row and the plan is locked.
				getBillForm().setFieldEditable("account_plan", false);
				getBillForm().setFieldEditable("other_acc_bank", false);
				getBillForm().setValue("account_plan", outvo.getAccount_plan());
				getBillForm().setValue("in_plan_name", outvo.getIn_plan_name());
				getBillForm().setValue("in_plan_code", outvo.getIn_plan_code());
				getBillForm().setValue("in_assignee_name", outvo.getIn_assignee_name());
				getBillForm().setValue("in_trustee_name", outvo.getIn_trustee_name());
				getBillForm().setValue("in_admin_name", outvo.getIn_admin_name());
				getBillForm().setValue("in_acc_bank", outvo.getIn_acc_bank());
				getBillForm().setValue("other_acc_bank", outvo.getOther_acc_bank());
				getBillForm().setValue("in_org_name", outvo.getIn_org_name());
				getBillForm().setValue("in_branch_bank", outvo.getIn_branch_bank());
				getBillForm().setValue("province", outvo.getProvince());
				getBillForm().setValue("city", outvo.getCity());
				getBillForm().setValue("account_name", outvo.getAccount_name());
				getBillForm().setValue("account_code", outvo.getAccount_code());
			} else if ((person_mode != null) && Person_mode.NORMAL_OUT.getCode().toString().equals(person_mode) && (outvo != null)) {
				// Normal mode with existing rows: the keep plan is cleared and locked.
				getBillForm().setFieldEditable("account_plan", false);
				getBillForm().setValue("account_plan", null);
			}
		} else {
			// When editing, reserve mode unlocks the transfer-in fields only once a plan is
			// chosen. Normal mode clears the plan and unlocks them.
			if ((person_mode != null) && Person_mode.RESERVE_OUT.getCode().toString().equals(person_mode) && (outvo != null)) {
				getBillForm().setFieldEditable("account_plan", true);
				getBillForm().setFieldEditable("in_plan_code", false);
				if (account_plan == null) {
					setStatusIsFalse();
					getBillForm().setFieldEditable("in_plan_code", false);
				} else {
					setStatusIsTrue();
					getBillForm().setFieldEditable("in_plan_code", false);
				}
			} else if ((person_mode != null) && Person_mode.NORMAL_OUT.getCode().toString().equals(person_mode) && (outvo != null)) {
				getBillForm().setFieldEditable("account_plan", false);
				getBillForm().setValue("account_plan", null);
				getBillForm().setFieldEditable("in_plan_code", true);
				setStatusIsTrue();
			}
			// When editing in a list of more than one row, belong_type is locked.
			if (list.size() > 1) {
				getBillForm().setFieldEditable("belong_type", false);
			}
		}

	}

	/**
	 * 方案归属时控制子表第三列的编辑状态
	 */
	@Override
	public int isChildTableCellEditable(final BillTable table, final int row, final int col) {
		// For the first child table's third column (index 2), 0 is returned while the vest mode is
		// PLAN_ROLE, since those rates come from calculateVestPercent. Every other cell uses the
		// parent class's rule.
		if ((table == getBillForm().getChildBillTables()[0]) && (col == 2)) {
			if (Vest_mode.PLAN_ROLE.getShort().equals(getBillForm().getValue("benefit_vest_mode"))) {
				return 0;
			}
		}
		return super.isChildTableCellEditable(table, row, col);
	}

	@Override
	public String[] getKeyFields() {
		// Only when more than one row is listed and a bill object exists is a field list returned.
		// Otherwise the result is null.
		final List list = getBillTable().getModel().getRows();
		final Person_outVO outvo = (Person_outVO) getBillObject();
		if ((list.size() > 1) && (outvo != null) && (outvo.getPerson_mode() == null)) {
			final String[] disableComponent = new String[] { "pk_person", "pk_org", "in_plan_code", "in_plan_name", "in_assignee_name", "in_trustee_name",
					"in_admin_name", "in_acc_bank", "other_acc_bank", "in_branch_bank", "province", "city", "account_code", "account_name",
					"benefit_vest_mode" };
			return disableComponent;
		} else if ((list.size() > 1) && (outvo != null) && (outvo.getPerson_mode() != null)) {
			// Once the bill has a transfer-out mode, person_mode and account_plan join the person,
			// organisation, transfer-in and vest-mode fields in the list.
			final String[] disableComponent = new String[] { "pk_person", "pk_org", "in_plan_code", "in_plan_name", "in_assignee_name", "in_trustee_name",
					"in_admin_name", "in_acc_bank", "other_acc_bank", "in_branch_bank", "province", "city", "person_mode", "account_plan",
					"account_code", "account_name", "benefit_vest_mode" };
			return disableComponent;
		} else {
			return null;
		}
	}

	/**
	 * Locks ten transfer-in fields. in_plan_code, in_org_name and other_acc_bank are not touched,
	 * so callers set in_plan_code themselves.
	 */
	public void setStatusIsFalse() {
		getBillForm().setFieldEditable("in_plan_name", false);
		getBillForm().setFieldEditable("in_assignee_name", false);
		getBillForm().setFieldEditable("in_trustee_name", false);
		getBillForm().setFieldEditable("in_admin_name", false);
		getBillForm().setFieldEditable("in_acc_bank", false);
		getBillForm().setFieldEditable("in_branch_bank", false);
		getBillForm().setFieldEditable("province", false);
		getBillForm().setFieldEditable("city", false);
		getBillForm().setFieldEditable("account_name", false);
		getBillForm().setFieldEditable("account_code", false);
	}

	/**
	 * Unlocks the same ten fields that setStatusIsFalse locks.
	 */
	public void setStatusIsTrue() {
		getBillForm().setFieldEditable("in_plan_name", true);
		getBillForm().setFieldEditable("in_assignee_name", true);
		getBillForm().setFieldEditable("in_trustee_name", true);
		getBillForm().setFieldEditable("in_admin_name", true);
		getBillForm().setFieldEditable("in_acc_bank", true);
		getBillForm().setFieldEditable("in_branch_bank", true);
		getBillForm().setFieldEditable("province", true);
		getBillForm().setFieldEditable("city", true);
		getBillForm().setFieldEditable("account_name", true);
		getBillForm().setFieldEditable("account_code", true);
	}

	/**
	 * Empties twelve transfer-in fields. other_acc_bank and account_plan keep their values.
	 */
	public void setValueNull() {
		getBillForm().setValue("in_plan_name", null);
		getBillForm().setValue("in_plan_code", null);
		getBillForm().setValue("in_assignee_name", null);
		getBillForm().setValue("in_trustee_name", null);
		getBillForm().setValue("in_admin_name", null);
		getBillForm().setValue("in_org_name", null);
		getBillForm().setValue("in_acc_bank", null);
		getBillForm().setValue("in_branch_bank", null);
		getBillForm().setValue("province", null);
		getBillForm().setValue("city", null);
		getBillForm().setValue("account_name", null);
		getBillForm().setValue("account_code", null);
	}

}
