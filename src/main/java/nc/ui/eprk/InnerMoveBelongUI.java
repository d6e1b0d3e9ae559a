/*
 * Drives a master-detail bill screen that records a person's internal move from one org to a new
 * org, with child rows giving a belong rate per account type. Almost every server call goes
 * through the innerMove proxy. The org, person and new-org pickers are narrowed by SQL
 * where-parts: init builds the base filters, and later hooks replace them as header fields change.
 * afterFieldChanger loads the chosen person and rebuilds the child rows, either through
 * calculateVestPercent or as blank editable rows. Save, submit and report are gated by date, rate
 * and headcount checks, and delete and discard ask for confirmation when a move is in ANSWERED
 * status.
 */
package nc.ui.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.ui.foundation.base.clpc.BaseMasterDetailUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.util.foundation.PublicCheck;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.lang.UFDate;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

import nc.itf.eprk.InnerMove;
import nc.vo.eprk.Belong_proportionVO;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.Inner_moveVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Vest_mode;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

/**
 * 
 * 人员内部调动 主子
 * 
 */
public class InnerMoveBelongUI extends BaseMasterDetailUI {
	
	public String[] getKeyFields() {
		return new String[]{"pk_org","pk_person"};
	}

	/**
	 * Proxy for every server call in this class and the object returned by getBusinessProxy.
	 * Nothing in this class assigns it, so it has to be set before any hook here runs.
	 */
	public InnerMove innerMove;

	/**
	 * The person last loaded in afterFieldChanger. It starts as an empty PersonVO, so getPk_org()
	 * is null and the pk_org branch skips its compare-and-clear step until a person has been
	 * picked.
	 */
	PersonVO fromvo = new PersonVO();

	/**
	 * SQL subquery listing the sub-orgs under the client's org. init builds it, and the org and
	 * person pickers reuse it whenever their filter falls back to the broad scope.
	 */
	String condtion = "";

	/**
	 * Person filter accepting the EFFECT and PLAN_KEEP person statuses. It is always ANDed with an
	 * org condition.
	 */
	String condState = "";

	// 新建之前先构建表头信息
	public Object newFormObject() {
		
		Inner_moveVO vo = new Inner_moveVO();
		
		// A new header starts in the normal bill status, the normal data status and the RECORD
		// move status.
		vo
				.setBillstatus(nc.vo.eprk.enumtype.Billstatus.NORMAL.getShort());
		vo
				.setDatastatus(nc.vo.eprk.enumtype.Datastatus.NORMAL
						.getShort());
		vo
				.setMovestatus(nc.vo.eprk.enumtype.Movestatus.RECORD
						.getShort());

		// An empty child set is attached up front because afterFieldChanger adds to and clears
		// getBelong_proportion() without checking it for null.
		Set belongProportionSet = new ArraySet();
		vo.setBelong_proportion(belongProportionSet);

		// The current org's business setting decides whether leave_date is mandatory. If a leave
		// move date is needed, null is not allowed. If no setting exists, the field definition is
		// left as it was.
		Business_setVO businessSetVO = innerMove.getBusinessSet(getClientENV()
				.getCurOrg().getPk());
		if (businessSetVO != null) {
			getBillDef().getFieldDefSources()[0].getFieldDef("leave_date")
					.setAllowNull(!businessSetVO.getIs_need_leave_move_date());
		}
		return vo;
	}



	public Object newChildFormObject(Object obj, int index) {
		// Only child table 0 gets new rows. Each new row is linked to the header by its pk through
		// source_bill, and any other index returns null.
		if (index == 0) {
			Belong_proportionVO belongProportionVO = new Belong_proportionVO();
			belongProportionVO.setSource_bill(((Inner_moveVO) obj)
					.getPk_inner_move());
			return belongProportionVO;
		}
		return null;
	}

	public void onImport() {
		if (tempNodeMap == null) {
			tempNodeMap = new HashMap<String, String>();
		}

		// Node id "40" is the same code that onExport passes.
		tempNodeMap.put("id", "40");
		File_upUI fileUpUI = new File_upUI(getBusinesstype());
		fileUpUI.setPk_info_manage(getInfoBillObject().getPk_info_manage());
		ComponentUtil.showBillUI(this, "清单导入", fileUpUI, null,
				false, true);
		// After the import dialog call returns, the list is re-queried and the collection record
		// is reloaded, so its counts reflect the imported rows.
		this.onQueryNoDialog();

		Info_manageVO vo = (Info_manageVO) infoManage.load(Info_manageVO.class,
				this.getInfoBillObject().getPk_info_manage());
		this.refreshInfoBillObject(vo);

	}

	public void onExport() {
		this.infoExport("人员内部调动(归属)", "40", "InnerMove");

	}

	public void init() {
		// The framework init runs first because the form components looked up below come from it.
		super.init();

		// 入职机构
		condtion += "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"
				+ getClientENV().getPk_org()
				+ "' and sub.billstatus = "
				+ nc.vo.eprk.enumtype.Billstatus.BACK.getShort();
		// 人员状态
		condState = "person_status in ('"
				+ nc.vo.eprk.enumtype.PersonStatus.EFFECT.getShort() + "','"
				+ nc.vo.eprk.enumtype.PersonStatus.PLAN_KEEP.getShort() + "')";

		// 机构
		UIRefPane orgRef = (UIRefPane) this.getBillForm().getFormComponent(
				"pk_org");
		// The org picker offers only the sub-orgs found by condtion.
		orgRef.getRefModel().addWherePart("pk_org in (" + condtion + ")");

		// 人员档案
		UIRefPane personRef = (UIRefPane) this.getBillForm().getFormComponent(
				"pk_person");
		personRef.getRefModel().addWherePart(
				"pk_org in (" + condtion + ") and " + condState);

		// 调入机构
		UIRefPane newOrgRef = (UIRefPane) this.getBillForm().getFormComponent(
				"pk_new_org");
		// An empty-string key matches no org, so the new-org picker stays empty until a source org
		// is chosen and the pk_org branch of afterFieldChanger widens it.
		newOrgRef.getRefModel().addWherePart("pk_org =''");

	}

	/**
	 * 提交
	 * 
	 * @return
	 */
	public boolean beforeCommit() {

		// 提交数
		int i = this.getInfoBillTable().getTable().getSelectedRowCount();
		// 提交数是否大于申请数
		String str = innerMove.getOperCount(i);
		// getOperCount receives the number of selected rows. Any non-empty string it returns is an
		// error message that blocks the submit.
		if (!str.equals("")) {
			show_MSG_DLG(str);
			return false;
		}
		// The server count check passes first, then the per-record checks in checkResult run.
		return this.checkResult();
	}

	/**
	 * 报批
	 * 
	 * @return
	 */
	public boolean beforeReport() {
		// 提交数
		int i = this.getInfoBillTable().getTable().getSelectedRowCount();
		// 提交数是否大于申请数
		String str = innerMove.getOperCount(i);
		// Runs the same two-step gate as beforeCommit, but for reporting.
		if (!str.equals("")) {
			show_MSG_DLG(str);
			return false;
		}
		return this.checkResult();

	}

	/**
	 * 检查
	 * 
	 * @return
	 */
	private boolean checkResult() {
		// Problems from every selected collection record are collected into one dialog instead of
		// stopping at the first.
		StringBuffer errMsg = new StringBuffer();
		Object[] obj = this.getInfoBillTable().getSelectedObjects();
		for (int i = 0; i < obj.length; i++) {
			Info_manageVO infoManageVO = (Info_manageVO) obj[i];
			Integer recordPersons = infoManageVO.getRecord_persons();
			// A null recorded count is treated as 0. With apply 3 and recorded null, the compare
			// becomes 3 against 0 and the mismatch message is added.
			if (recordPersons == null) {
				recordPersons = new Integer(0);
			}
			if (infoManageVO.getApply_persons() == 0) {
				errMsg.append("采集流水号: " + infoManageVO.getSerial_no()
						+ " 的申请人数不能为 0！\n");
			} else if (!infoManageVO.getApply_persons().equals(recordPersons)) {
				errMsg.append("采集流水号为:");
				errMsg.append(infoManageVO.getSerial_no());
				errMsg.append(" 的申请人数与已录入人数不一致！\n");
			}
		}
		// Server-side answer checks for the same selection are appended after the local messages.
		errMsg.append(innerMove.checkAllvoAnswers(obj));
		if (errMsg != null && !"".equals(errMsg.toString())) {
			this.show_MSG_DLG(errMsg.toString());
			return false;
		}
		return true;

	}

	/**
	 * 保存前校验
	 */
	public void validate() throws BusinessException {

		String apply_date = (String) this.getBillForm().getValue("apply_date");
		StringBuffer errMessage = new StringBuffer();
		StringBuffer memo = new StringBuffer();
		// The date checks run only when an apply date is filled in. A person must be selected,
		// because prv.getPk() is called without a null check.
		if (apply_date != null) {
			PersonRefVO prv = (PersonRefVO) this.getBillForm().getValue(
					"pk_person");
			String pk_person = prv.getPk();
			PersonVO p = (PersonVO) this.innerMove.load(PersonVO.class,
					pk_person);
			String effect_date = p.getEffect_date();
			Map map = innerMove.getApply_date(pk_person);
			String his_apply_date = null;
			if (map != null) {
				his_apply_date = (String) map.get("apply_date");
			}
			// Dates are compared as strings, so the order is right only when both values use the
			// same fixed-width format. The apply date may not be earlier than the person's last
			// transfer-in apply date, when the server reports one.
			if (his_apply_date != null
					&& apply_date.compareTo(his_apply_date) < 0)
				throw new BusinessException(
						"转移申请日期 要大于等于 转入本单位日期!");

			// Unlike the leave-date and rate checks, these two date checks throw at once instead
			// of collecting messages.
			if (apply_date.compareTo(effect_date) < 0)
				throw new BusinessException(
						"转移申请日期 要大于等于 人员生效日期!");
		}

		Inner_moveVO inVO = (Inner_moveVO) this.getBillForm().getFormObject();
		UFDate leaveDate = new UFDate(inVO.getLeave_date());
		// The leave date is checked against the client work date, and each message returned is
		// added to the collected errors.
		List dateErr = PublicCheck.checkinnerLeaveDate(leaveDate,
				new UFDate(getClientENV().getWorkDate()));

		if (dateErr.size() != 0) {
			for (int j = 0; j < dateErr.size(); j++) {
				errMessage.append(dateErr.get(j));
			}
		}

		Set outSet = inVO.getBelong_proportion();

		// With no child rows, there is nothing to check.
		if (outSet == null || outSet.size() == 0) {

		} else {
			Belong_proportionVO[] belongArray = (Belong_proportionVO[]) outSet
					.toArray(new Belong_proportionVO[0]);
			for (int i = 0; i < belongArray.length; i++) {
				Belong_proportionVO vo = belongArray[i];
				String belongAcc = vo.getPk_accounttype().getCode();
				BigDecimal belongRate = vo.getBelong_rate();

				boolean isPlanRole = false;
				// In PLAN_ROLE vest mode the rates come from calculateVestPercent, so only
				// manually entered rates are range-checked.
				if (vo != null && inVO.getVest_mode() != null
						&& Vest_mode.PLAN_ROLE.getShort().equals(inVO.getVest_mode()))
					isPlanRole = true;

				if (!isPlanRole) {
					// The rate is a fraction that must lie in [0, 1]. compareTo(ZERO) != -1 means
					// the rate is at least 0, and compareTo(ONE) != 1 means it is at most 1. A
					// rate of 0.355 passes as 35.50%, while 1.2 or a null rate adds an error for
					// that account code.
					if (belongRate != null
							&& belongRate.compareTo(BigDecimal.ZERO) != -1
							&& belongRate.compareTo(BigDecimal.ONE) != 1) {
						memo.append(belongAcc);

						memo.append("归属");

						memo.append(belongRate.multiply(new BigDecimal(100))
								.setScale(2, BigDecimal.ROUND_HALF_UP));
						memo.append("%");

						memo.append(", ");
					} else {
						errMessage.append(belongAcc);
						errMessage
								.append(" 的[归属比例]应满足：0＜＝归属比例＜＝100%！\n");

					}
				}
			}
		}
		// All collected leave-date and rate messages are thrown together as one exception, which
		// stops the save.
		if (errMessage != null && !"".equals(errMessage.toString())) {

			throw new BusinessException(errMessage.toString());
		}
	}

	public void afterFieldChanger(String fieldName) {

		if (fieldName.equals("pk_person")) {
			if (this.getBillForm().getValue("pk_person") != null) {
				// The picked person is reloaded from the server so that their org can be copied
				// into the header, both the reference and its name.
				String pk_person = ((PersonRefVO) this.getBillForm().getValue(
						"pk_person")).getPk();
				fromvo = (PersonVO) innerMove.load(PersonVO.class, pk_person);

				this.getBillForm().setValue("pk_org", fromvo.getPk_org());
				this.getBillForm().setValue("pk_org.name",
						fromvo.getPk_org().getName());

				// If checkMutex returns a non-empty message, the person is cleared and no child
				// rows are built.
				String error = innerMove.checkMutex((PersonRefVO) this
						.getBillForm().getValue("pk_person"));
				if (!error.equals("") && error != null) {
					this.show_MSG_DLG(error);
					this.getBillForm().setValue("pk_person", null);
					return;
				}

				// The child rows are rebuilt only when a vest mode is already chosen. Otherwise
				// that is left to the vest_mode branch.
				if (this.getBillForm().getValue("vest_mode") != null) {
					Map vestMap = new HashMap();
					if (Vest_mode.PLAN_ROLE.getShort().equals(this.getBillForm().getValue("vest_mode"))) {
						Inner_moveVO kvo = (Inner_moveVO) this.getBillForm().getFormObject();

						// Seeds one row per account type of the header org, each with a null rate,
						// so calculateVestPercent has rows to fill. Rows already present are kept.
						if (kvo.getBelong_proportion() == null
								|| kvo.getBelong_proportion().size() == 0) {
							List accountList = innerMove.getAccount(this
									.getBillForm().getValue("pk_org")
									.toString());
							for (int i = 0; i < accountList.size(); i++) {
								Belong_proportionVO vo = new Belong_proportionVO();
								vo
										.setPk_accounttype((AccounttypeRefVO) accountList
												.get(i));
								vo
										.setPk_person((PersonRefVO) this
												.getBillForm().getValue(
														"pk_person"));
								vo.setPk_businesstype(this
										.getInfoBillObject().getPk_businesstype()
										.toString());
								vo.setBelong_rate(null);
								kvo.getBelong_proportion().add(vo);
							}
						}

						Set child = kvo.getBelong_proportion();
						Belong_proportionVO[] vos = (Belong_proportionVO[]) child
								.toArray(new Belong_proportionVO[0]);
						// The rate calculation uses the header org and falls back to the client's
						// current org when the header org is empty.
						String pk_org = getClientENV().getCurOrg().getPk();

						if (this.getBillForm().getValue("pk_org") != null) {
							pk_org = this.getBillForm().getValue("pk_org")
									.toString();
						}
						// If the calculation fails, vest_mode and all child rows are cleared,
						// leaving the form consistent with no vest mode, and the server message is
						// shown.
						try {
							vestMap = innerMove.calculateVestPercent(vos,
									pk_org);
						} catch (BusinessException b) {
							this.getBillForm().setValue("vest_mode", null);
							this.getBillForm().getChildBillTables()[0].clear();
							((Inner_moveVO) this.getBillForm().getFormObject())
									.getBelong_proportion().clear();
							show_MSG_DLG(b.getMessage());
							return;
						}
						// An empty result means the org has no vest rule. The message is shown and
						// benefit_vest_mode is cleared, and the empty map then clears the child
						// rows below.
						if (vestMap.size() == 0) {
							this.show_MSG_DLG("当前机构未设置归属规则，无法计算归属比例信息！");
							this.getBillForm().setValue("benefit_vest_mode",
									null);
						}
					} else {
						// For non-plan modes, each account type gets a blank row that the user
						// fills in. Rows are keyed by account code, so a repeated code keeps only
						// its last row.
						List accountList = innerMove.getAccount(this
								.getBillForm().getValue("pk_org").toString());
						for (int i = 0; i < accountList.size(); i++) {
							AccounttypeRefVO accRefVO = (AccounttypeRefVO) accountList.get(i);
							Belong_proportionVO vo = new Belong_proportionVO();
							vo.setPk_accounttype(accRefVO);
							vo.setPk_person((PersonRefVO) this.getBillForm()
									.getValue("pk_person"));
							vo.setPk_businesstype(this.getInfoBillObject()
									.getPk_businesstype().toString());
							vo.setBelong_rate(null);
							vestMap.put(accRefVO.getCode(), vo);
						}
						this.getBillForm().getChildBillTables()[0].setEditable(true);
					}

					// The child table and the header's child set are both replaced from the same
					// map values, so the screen and the saved object stay in step.
					this.getBillForm().getChildBillTables()[0].clear();
					this.getBillForm().getChildBillTables()[0].addAll(vestMap
							.values());
					((Inner_moveVO) this.getBillForm().getFormObject())
							.getBelong_proportion().clear();
					((Inner_moveVO) this.getBillForm().getFormObject())
							.getBelong_proportion().addAll(vestMap.values());
				}
			} else {

				// Clearing the person also drops the new org and every child row, because those
				// depend on who is moving.
				this.getBillForm().setValue("pk_new_org", null);
				this.getBillForm().setValue("pk_new_org.name", null);
				this.getBillForm().getChildBillTables()[0].clear();
				((Inner_moveVO) this.getBillForm().getFormObject()).getBelong_proportion()
						.clear();
				
			}

		}
		if (fieldName.equals("pk_org")) {
			// 人员档案
			UIRefPane personRef = (UIRefPane) this.getBillForm()
					.getFormComponent("pk_person");
			// Once an org is chosen, persons are limited to that org, and new orgs are limited to
			// the sub-orgs under the client's group_org, excluding the chosen org itself.
			if (this.getBillForm().getValue("pk_org") != null) {
				personRef.getRefModel().addWherePart(
						"pk_org = '" + this.getBillForm().getValue("pk_org")
								+ "' and " + condState);
				String pk_org = ((OrgRefVO) this.getBillForm().getValue(
						"pk_org")).getPk();
				String orgCondition = "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"
						+ this.getClientENV().getValue("group_org")
						+ "' and sub.billstatus = "
						+ nc.vo.eprk.enumtype.Billstatus.BACK.getShort()
						+ " and sub.pk_org<>'" + pk_org
						+ "'";
				UIRefPane orgRef = (UIRefPane) this.getBillForm()
						.getFormComponent("pk_new_org");
				orgRef.getRefModel().addWherePart(
						"pk_org in (" + orgCondition + ")");

			} else {
				// With no org, the pickers fall back to the broad filters from init, the person is
				// cleared, and the new-org picker again matches nothing.
				personRef.getRefModel().addWherePart(
						"pk_org in (" + condtion + ") and " + condState);
				this.getBillForm().setValue("pk_person", null);

				UIRefPane orgRef = (UIRefPane) this.getBillForm()
						.getFormComponent("pk_new_org");
				orgRef.getRefModel().addWherePart("pk_org = ''");

			}

			// If the previously loaded person belongs to a different org than the one now in the
			// header, that person is cleared.
			if (fromvo.getPk_org() == null) {

			} else {
				String org_pre = fromvo.getPk_org().getPk();
				String org_sub = "";
				if (this.getBillForm().getValue("pk_org") != null) {
					org_sub = this.getBillForm().getValue("pk_org")
							.toString();
				}
				if (!org_pre.equals(org_sub)) {
					this.getBillForm().setValue("pk_person", null);
				}
			}

		}

		if (fieldName.equals("pk_new_org")) {
			// Rebuilds the new-org filter from the client's group_org, excluding the header org.
			// Nothing changes when the header org is empty.
			if (this.getBillForm().getValue("pk_org") != null) {
				String pk_org = ((OrgRefVO) this.getBillForm().getValue(
						"pk_org")).getPk();
				innerMove.getGroup_org(pk_org);

				String orgCondition = "";
				orgCondition
						+= "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"
						+ this.getClientENV().getValue("group_org")
						+ "' and sub.billstatus = 5"
						+ " and sub.pk_org <>'"
						+ pk_org
						+ "'";
				UIRefPane orgRef = (UIRefPane) this.getBillForm()
						.getFormComponent("pk_new_org");
				orgRef.getRefModel().addWherePart(
						"pk_org in (" + orgCondition + ")");

			}

		}

		if (fieldName.equals("vest_mode")) {
			// Follows the same rebuild as the pk_person branch. In addition, the child table is
			// locked in PLAN_ROLE mode and editable otherwise. Without a person, the child rows
			// are only cleared.
			if (this.getBillForm().getValue("pk_person") != null) {
				Map vestMap = new HashMap();
				if (Vest_mode.PLAN_ROLE.getShort().equals(this.getBillForm().getValue("vest_mode"))) {
					Inner_moveVO kvo = (Inner_moveVO) this.getBillForm().getFormObject();

					if (kvo.getBelong_proportion() == null
							|| kvo.getBelong_proportion().size() == 0) {
						// The header org must be set here, since toString() is called on it
						// without a null check.
						List accountList = innerMove.getAccount(this
								.getBillForm().getValue("pk_org").toString());
						for (int i = 0; i < accountList.size(); i++) {
							Belong_proportionVO vo = new Belong_proportionVO();
							vo.setPk_accounttype((AccounttypeRefVO) accountList.get(i));
							vo.setPk_person((PersonRefVO) this.getBillForm()
									.getValue("pk_person"));
							vo.setPk_businesstype(this.getInfoBillObject()
									.getPk_businesstype().toString());
							vo.setBelong_rate(null);
							kvo.getBelong_proportion().add(vo);
						}
					}

					Set child = kvo.getBelong_proportion();
					Belong_proportionVO[] vos = (Belong_proportionVO[]) child
							.toArray(new Belong_proportionVO[0]);
					String pk_org = getClientENV().getCurOrg().getPk();

					if (this.getBillForm().getValue("pk_org") != null) {
						pk_org = this.getBillForm().getValue("pk_org")
								.toString();
					}
					try {
						vestMap = innerMove.calculateVestPercent(vos,
								pk_org);
					} catch (BusinessException b) {
						this.getBillForm().setValue("vest_mode", null);
						this.getBillForm().getChildBillTables()[0].clear();
						((Inner_moveVO) this.getBillForm().getFormObject())
								.getBelong_proportion().clear();
						show_MSG_DLG(b.getMessage());
						return;
					}

					// Calculated rates are locked so the user cannot edit them.
					this.getBillForm().getChildBillTables()[0].setEditable(false);
				} else {
					List accountList = innerMove.getAccount(this
							.getBillForm().getValue("pk_org").toString());
					for (int i = 0; i < accountList.size(); i++) {
						AccounttypeRefVO accRefVO = (AccounttypeRefVO) accountList.get(i);
						Belong_proportionVO vo = new Belong_proportionVO();
						vo.setPk_accounttype(accRefVO);
						vo.setPk_person((PersonRefVO) this.getBillForm()
								.getValue("pk_person"));
						vo.setPk_businesstype(this.getInfoBillObject()
								.getPk_businesstype().toString());
						vo.setBelong_rate(null);
						vestMap.put(accRefVO.getCode(), vo);
					}
					this.getBillForm().getChildBillTables()[0].setEditable(true);
				}

				this.getBillForm().getChildBillTables()[0].clear();
				this.getBillForm().getChildBillTables()[0].addAll(vestMap
						.values());
				((Inner_moveVO) this.getBillForm().getFormObject())
						.getBelong_proportion().clear();
				((Inner_moveVO) this.getBillForm().getFormObject())
						.getBelong_proportion().addAll(vestMap.values());
			} else {
				this.getBillForm().getChildBillTables()[0].clear();
				((Inner_moveVO) this.getBillForm().getFormObject())
						.getBelong_proportion().clear();
			}
		}

	}

	/**
	 * 下发
	 */
	public void onToAnswer() {

		Info_manageVO infovo = getInfoBillObject();
		
		Integer recordPersons = infovo.getRecord_persons();
		
		if (recordPersons == null) {
			recordPersons = new Integer(0);
		}
		StringBuffer errMsg = new StringBuffer();
		// Runs the same headcount rule as checkResult, but on the current collection record only,
		// and it throws instead of showing a dialog.
		if (infovo.getApply_persons() == 0) {
			errMsg.append("申请人数不能为 0！\n");
		} else if (!infovo.getApply_persons().equals(recordPersons)) {

			errMsg.append(" 申请人数与已录入人数不一致！\n");
		}
		if (errMsg.length() > 0) {
			throw new BusinessException(errMsg.toString());
		}
		
		// The server "toAnswer" step returns the updated collection record, which replaces the
		// cached one before the list is re-queried.
		infovo = (Info_manageVO) process("toAnswer", new Object[] { infovo });
		refreshInfoBillObject(infovo);
		this.onQueryNoDialog();
	}

	

	public void setFieldState() {
		OrgRefVO org = (OrgRefVO) this.getBillForm().getValue("pk_org");
		UIRefPane personRef = (UIRefPane) this.getBillForm().getFormComponent(
				"pk_person");
		// When the header has no org, the person picker is reset to the broad init filter.
		if (org == null) {
			personRef.getRefModel().addWherePart(
					"pk_org in (" + condtion + ") and " + condState);
		}

		// 当表头人员有内容时为可编辑，如果为空则不可编辑
		if (this.getBillForm().getValue("pk_person") == null) {
			this.getBillForm().setFieldEditable("vest_mode", false);
		} else {
			this.getBillForm().setFieldEditable("vest_mode", true);
		}
	}

	/**
	 * 编辑
	 * 
	 * @return
	 */
	public boolean beforeEdit() {
		// The header org must be set, because getPk() is called on it directly. The group org
		// comes from the server here, not from the client environment.
		String pk_org = ((OrgRefVO) this.getBillForm().getValue("pk_org"))
				.getPk();
		String group_org = innerMove.getGroup_org(pk_org);

		String orgCondition = "";
		orgCondition += "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"
				+ group_org
				+ "' and sub.billstatus = 5 and sub.pk_org <>'"
				+ pk_org + "'";
		// 调入机构
		UIRefPane orgRef = (UIRefPane) this.getBillForm().getFormComponent(
				"pk_new_org");
		// While editing, the new-org picker offers the sub-orgs under the group, excluding the
		// source org.
		orgRef.getRefModel().addWherePart("pk_org in (" + orgCondition + ")");
		return true;

	}

	/**
	 * 新增
	 * 
	 * @return
	 */
	public boolean beforeAdd() {
		UIRefPane orgRef = (UIRefPane) this.getBillForm().getFormComponent(
				"pk_new_org");
		// A new bill starts with a new-org picker that matches nothing, the same as in init.
		orgRef.getRefModel().addWherePart("pk_org = ''");
		return true;

	}

	/**
	 * Moves under the selected collection records, loaded by beforeInfoDiscard and
	 * beforeInfoDelete. The list is kept when the user confirms and set to null when they decline.
	 */
	List inner_moves = null;

	/**
	 * 弃号之前
	 * 
	 * @return
	 */
	public boolean beforeInfoDiscard() {
		Object[] objs = this.getInfoBillTable().getSelectedObjects();
		// With no selection, the discard goes ahead without querying.
		if (objs.length > 0) {
			this.inner_moves = innerMove.getInnerMove(objs);// 删除采集单之前，查询当前采集单在内部调动中的位置
			// A confirmation is needed only if at least one move under the selection is already
			// ANSWERED.
			if (this.checkInner_move(inner_moves)) {
				boolean flag = false;
				if (this
						.show_YESNO_DLG("该任务下存在\"同意接收\"的人员内部调动记录，是否确认将该任务作废？") == JOptionPane.YES_OPTION) {
					flag = true;
				} else {

					flag = false;
				}
				if (flag) {
					return flag;
				} else {
					this.inner_moves = null;
					return flag;
				}
			} else {
				return true;
			}

		} else {
			return true;
		}
	}

	/**
	 * 删除之前
	 * 
	 * @return
	 */
	public boolean beforeInfoDelete() {
		Object[] objs = this.getInfoBillTable().getSelectedObjects();
		// Unlike beforeInfoDiscard, only null is screened out here, so an empty selection still
		// goes to getInnerMove.
		if (objs != null) {
			this.inner_moves = innerMove.getInnerMove(objs);// 删除采集单之前，查询当前采集单在内部调动中的位置
			if (this.checkInner_move(inner_moves)) {
				boolean flag = false;
				if (this
						.show_YESNO_DLG("该任务下存在\"同意接收\"的人员内部调动记录，是否确认将该任务删除？") == JOptionPane.YES_OPTION) {
					flag = true;
				} else {

					flag = false;
				}
				if (flag) {
					return flag;
				} else {
					this.inner_moves = null;
					return flag;
				}
			} else {
				return true;
			}

		} else {

			return true;
		}
	}

	/**
	 * 删除之前
	 * 
	 * @return
	 */
	public boolean beforeDelete() {
		Object[] obj = this.billTable.getSelectedObjects();

		// For a single row in ANSWERED status, only an explicit NO blocks the delete. Any other
		// status needs an explicit YES.
		if (obj.length == 1) {
			Inner_moveVO vo = (Inner_moveVO) obj[0];
			if (nc.vo.eprk.enumtype.Movestatus.ANSWERED.getShort().intValue() == vo
					.getMovestatus().intValue()) {
				if (this.show_YESNO_DLG("该记录为\"同意接收\"状态，是否确认将该记录删除？") == JOptionPane.NO_OPTION) {
					return false;
				}
			} else {
				if (this.show_YESNO_DLG("是否确定删除") != JOptionPane.YES_OPTION) {
					return false;
				}
			}
		} else if (obj.length > 1) {
			// For several rows, one ANSWERED row is enough to switch to the warning prompt.
			// Otherwise the prompt shows the row count.
			boolean exist = false;
			for (int i = 0; i < obj.length; i++) {
				if (nc.vo.eprk.enumtype.Movestatus.ANSWERED.getShort().intValue() == ((Inner_moveVO) obj[i])
						.getMovestatus().intValue()) {
					exist = true;
					break;
				}
			}
			if (exist) {
				if (this.show_YESNO_DLG("记录中有\"同意接收\"状态的记录，是否确认删除？") != JOptionPane.YES_OPTION) {
					return false;
				}
				return true;
			} else {
				if (this.show_YESNO_DLG("是否确定删除所选" + obj.length + "条记录!") != JOptionPane.YES_OPTION) {
					return false;
				}
				return true;
			}

		}
		// Reached when nothing is selected, or after a single row is confirmed.
		return true;
	}

	/**
	 * 删除
	 */
	public void onDelete() {
		// In form view the current bill is deleted. In list view the whole selection goes to the
		// server "deleteAll" in one call, and the table drops those rows.
		if (this.currentView == "FORM") {
			this.delete(this.billObject);
			this.getBillTable().handleDeletedObject(this.billObject);
		} else {
			Object[] seletedObject = this.getBillTable()
					.getSelectedObjects();
			process("deleteAll", new Object[] { seletedObject });
			this.getBillTable().handleDeleteAllObject(seletedObject);
		}
		// Both paths return to the owning collection record and refresh the button state.
		this.switchEditMainView(this.infoBillObject);
		changeButtonState();
	}

	private boolean checkInner_move(List vos) {
		boolean flag = false;
		Iterator iterator = vos.iterator();
		// Stops at the first ANSWERED move. An empty list gives false.
		while (iterator.hasNext()) {
			Inner_moveVO vo = (Inner_moveVO) iterator.next();
			if (nc.vo.eprk.enumtype.Movestatus.ANSWERED.getShort().intValue() == vo
					.getMovestatus().intValue()) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * 数据刷新
	 */
	public void onRefresh() {

		List list = innerMove.query(" from Info_manageVO vo where vo.id='"
				+ this.getInfoBillObject() + "' ");
		// If the record is still found, the cached copy is replaced and the card is shown.
		// Otherwise the screen goes back to the list and re-queries.
		if (list.size() > 0) {
			Info_manageVO infovo = (Info_manageVO) list.get(0);

			refreshInfoBillObject(infovo);
			this.onInfoCard();
		} else {
			this.onInfoReturn();
			this.onInfoQuery();
		}

	}

	public void onCommit() {
		this.beforeCommit();

		Business_setVO businessvo = innerMove.getBusinessSet(getClientENV()
				.getPk_org());
		boolean flag = false;
		// When the org's business setting enables is_inner_move, the framework commit runs.
		// Otherwise the server updates person status for each selected collection record.
		if (businessvo != null && businessvo.getIs_inner_move()) {
			flag = true;
		}
		if (flag) {
			super.onCommit();

		} else {
			Object[] obj = this.getInfoBillTable().getSelectedObjects();
			String[] pk_infomanage = new String[obj.length];
			for (int i = 0; i < obj.length; i++) {
				Info_manageVO vo = (Info_manageVO) obj[i];
				pk_infomanage[i] = vo.getPk_info_manage();
			}
			Object[] returnObject = innerMove
					.setInnerMovePsnStatus(pk_infomanage);
			// Each returned object replaces its row in the list. With exactly one result, the
			// current collection record is refreshed as well.
			for (int i = 0; i < returnObject.length; i++) {
				this.getInfoBillTable().updateTableObject(returnObject[i]);
			}
			if (returnObject.length == 1) {
				this.refreshInfoBillObject((Info_manageVO) returnObject[0]);
			}
			getInfoBillTable().getTable().updateUI();
		}
	}

	public String getBusinesstype() {

		return "InnerMoveBelong";
	}

	public BaseBusiness getBusinessProxy() {

		return innerMove;
	}

	public int isChildTableCellEditable(BillTable table, int row, int col) {
		// In child table 0, column 2 is locked (0 is returned) for rows whose method is "1". Every
		// other cell is left to the framework's decision.
		if (table == this.getBillForm().getChildBillTables()[0] && col == 2) {
			Belong_proportionVO vo = (Belong_proportionVO) table.getModel()
					.getRow(row);
			if (vo.getMethod() != null && "1".equals(vo.getMethod()))
				return 0;
		}
		return super.isChildTableCellEditable(table, row, col);
	}
	
	public boolean isViewChildToolsBar(int subIndex) {
		// Returns false for every child index.
		return false; 
	}

}
