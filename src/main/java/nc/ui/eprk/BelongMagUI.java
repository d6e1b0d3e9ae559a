/*
 * Manages belonging applications inside an information collection package: form entry, reference
 * filtering, validation, import, export and commit. The person and org references and the three
 * account references (belong, belong-yet, belong-not-yet) are filtered by SQL where-parts built
 * from the condtion and condState fields. Those fields are set by init and setFieldState and
 * reused by afterFieldChanger. afterFieldChanger keeps the last loaded person in fromvo, so a
 * later org change can drop a person who belongs to another org. onSave and validate check account
 * consistency through the BelongMag service, and commit is gated by checkResult on the person
 * counts of the selected packages.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.clpc.BaseManagerUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.vo.eprk.enumtype.Datastatus;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import nc.itf.eprk.BelongMag;
import nc.vo.eprk.Belong_magVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

public class BelongMagUI extends BaseManagerUI {

	public BelongMag belongMag;

	/**
	 * Holds the person loaded when pk_person last changed; the pk_org branch of afterFieldChanger
	 * compares this person's org with the selected one.
	 */
	PersonVO fromvo = new PersonVO();

	/**
	 * Org restriction spliced in as "pk_org in (condtion)". It is either a subquery over
	 * eprk_v_suborg for the client's org or a single quoted pk, depending on which method set it
	 * last.
	 */
	String condtion = "";

	/**
	 * Status filter that limits person references to the EFFECT status.
	 */
	String condState = "";

	@Override
	public Object newFormObject() {
		Belong_magVO vo = new Belong_magVO();
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setDatastatus(Datastatus.NORMAL.getShort());
		return vo;
	}

	@Override
	public void onSave() {
		StringBuffer empErrMessage = new StringBuffer();
		Belong_magVO vo = (Belong_magVO) getBillForm().getFormObject();
		// Belonging records already in the same package. Only the first one is compared, so a new
		// record must match it on all three account codes. Example: if the first has belong code
		// 3001 and this form has 3002, the first message is added.
		List<Belong_magVO> belongMags = belongMag
				.queryByInfoManag(vo);
		if (belongMags.size() > 0) {
			AccounttypeRefVO acc_belong = belongMags.get(0)
					.getPk_acc_belong();
			AccounttypeRefVO acc_belong_yet = belongMags.get(0)
					.getPk_acc_belong_yet();
			AccounttypeRefVO acc_belong_notyet = belongMags.get(0)
					.getPk_acc_belong_notyet();
			if (!acc_belong.getCode().equals(vo.getPk_acc_belong().getCode())) {
				empErrMessage.append("同一个信息采集包中待归属账户号必须相同！");
			}
			if (!acc_belong_yet.getCode()
					.equals(vo.getPk_acc_belong_yet().getCode())) {
				empErrMessage.append("同一个信息采集包中归属账户号必须相同！");
			}
			if (!acc_belong_notyet.getCode().equals(
					vo.getPk_acc_belong_notyet().getCode())) {
				empErrMessage.append("同一个信息采集包中未归属账户号必须相同！");
			}
		}
		// All mismatch messages are gathered first and thrown as one exception, so nothing is
		// saved if any check fails.
		if(empErrMessage.length()>0) {
			throw new BusinessException(empErrMessage.toString());
		}
		Object o = save(vo);
		// The saved result is reloaded through the business proxy, so the table and form hold the
		// stored version.
		o = getBusinessProxy().loadObject(o);
		// For a new bill, the reloaded object becomes the current bill and a new table row. The
		// form is set to null and then to that object, so it is bound afresh instead of staying on
		// the unsaved form object.
		if (isCreatingNew()) {
			billObject = o;
			getBillTable().handleNewObject(o);
			getBillForm().setFormObject(null);
			getBillForm().setFormObject(o);
		}
		refreshBillObject(o);
		billForm.setEditable(false);
	}

	@Override
	public void init() {
		super.init();
		// Starts from the field's current value, which is empty at first, and appends a subquery
		// of pk_org values from eprk_v_suborg rows whose root_org is the client's org and whose
		// billstatus is BACK.
		condtion = condtion
				+ "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"
				+ getClientENV().getPk_org() + "' and sub.billstatus = "
				+ Billstatus.BACK.getShort();
		condState = " person_status in ( "
				+ PersonStatus.EFFECT.getShort() + " ) ";
		UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent(
				"pk_org");
		orgRef.getRefModel().addWherePart("pk_org in (" + condtion + ")");
		UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent(
				"pk_person");
		personRef.getRefModel().addWherePart(
				"pk_org in (" + condtion + ") and " + condState);
		// 参照过滤
		UIRefPane belongRef = (UIRefPane) getBillForm().getFormComponent(
				"pk_acc_belong");
		// Account references take only rows without pk_account_acc in the allowed orgs, limited by
		// code. Belong takes codes starting with 3 except 3999. Belong-yet takes codes starting
		// with 4, or exactly 3999. Belong-not-yet takes codes starting with 2, or with 3 except
		// 3999.
		belongRef.getRefModel().addWherePart(
				"code like '3%' and pk_account_acc is null and code <> '3999' and pk_org in ("
						+ condtion + ") and pk_account_acc is null");
		UIRefPane belongYetRef = (UIRefPane) getBillForm()
				.getFormComponent("pk_acc_belong_yet");
		belongYetRef.getRefModel().addWherePart(
				"(code like '4%' or code = '3999') and pk_account_acc is null and pk_org in ("
						+ condtion + ") and pk_account_acc is null");
		UIRefPane belongNotYetRef = (UIRefPane) getBillForm()
				.getFormComponent("pk_acc_belong_notyet");
		belongNotYetRef.getRefModel().addWherePart(
				"(code like '2%' or code like '3%' and code <> '3999' ) and pk_account_acc is null and pk_org in ("
						+ condtion + ") and pk_account_acc is null");
	}

	@Override
	public void validate() throws BusinessException {
		StringBuffer empErrMessage = new StringBuffer();
		Belong_magVO belong_magVO = (Belong_magVO) getBillForm()
				.getFormObject();
		AccounttypeRefVO accBelRefVO = belong_magVO
				.getPk_acc_belong(); // 待归属账户
		AccounttypeRefVO accBelYetRefVO = belong_magVO
				.getPk_acc_belong_yet();// 归属账户
		AccounttypeRefVO accBelYetNotRefVO = belong_magVO
				.getPk_acc_belong_notyet();// 未归属
		BigDecimal belongRate = belong_magVO.getBelong_rate(); // 归属比例

		// The belong-yet account may not be the belong account itself.
		if (accBelYetRefVO.equals(accBelRefVO)) {
			empErrMessage.append("归属账户不能为本账户！");
		}

		// A belong-not-yet account equal to the belong account passes without a lookup. Any other
		// one must be among the accounts of the form's org whose code starts with 2.
		if (!accBelYetNotRefVO.equals(accBelRefVO)) {
			boolean falg = false;
			List list = belongMag
					.query("from AccounttypeRefVO vo where vo.pk_org = '"
							+ getBillForm().getValue("pk_org")
							+ "' and vo.code like '2%'");
			for (int i = 0; i < list.size(); i++) {
				AccounttypeRefVO refVO = (AccounttypeRefVO) list.get(i);
				if (accBelYetNotRefVO.equals(refVO)) {
					falg = true;
					break;
				}
			}
			if (!falg) {
				empErrMessage.append("未归属账户只能为本账户或公共账户！");
			}
		}

		// A missing rate is not checked; exactly 100 passes and 100.5 fails.
		if (belongRate != null) {
			if (belongRate.compareTo(new BigDecimal(100)) > 0) {
				empErrMessage.append("归属比例(%)不能大于100(%)");
			}
		}
		// Messages from all three checks are thrown together in one exception.
		if(empErrMessage!=null&&!"".equals(empErrMessage.toString())){
			throw new BusinessException(empErrMessage.toString());
		}
	}
	
	/**
	 * Uses node id 57, the same id onExport passes, and gives the upload dialog the business type
	 * and the pk of the current package.
	 */
	public void onImport() {
		if (tempNodeMap == null) {
			tempNodeMap = new HashMap<String, String>();
		}
		tempNodeMap.put("id", "57");
		File_upUI fileupui = new File_upUI(getBusinesstype());
		fileupui.setPk_info_manage(this
				.getInfoBillObject().getPk_info_manage());
		
		ComponentUtil.showBillUI(this, "清单导入", fileupui, null, false, true);
		// Once showBillUI returns, the list is queried again and the package is reloaded from
		// infoManage, so the shown package reflects the import.
		this.onQueryNoDialog();
		Info_manageVO vo = (Info_manageVO) this.infoManage.load(
				Info_manageVO.class, this.getInfoBillObject()
						.getPk_info_manage());
		this.refreshInfoBillObject(vo);
	}
	
	public void onExport() {
		this.infoExport("归属管理", "57", "BelongMag");
	}

	public void afterFieldChanger(String fieldName) {
		// The person branch runs only when a person is chosen, not when the field is cleared.
		if (fieldName.equals("pk_person") && getBillForm().getValue("pk_person") != null) {

			PersonRefVO person = (PersonRefVO) getBillForm().getValue("pk_person");
			//检查人员互斥性
			if(person!=null){
				// A non-empty message from the mutual-exclusion check is shown, the person is
				// cleared, and nothing else in this method runs.
				String error = belongMag.checkMutex(person);
				if(error!=null&&!error.equals("")){
					this.show_MSG_DLG(error);
					getBillForm().setValue("pk_person", null);
					return;
				}
			}
			
			// 当待归属人员变更时，带出人员所属组织
			String pk_person = ((PersonRefVO) getBillForm()
					.getValue("pk_person")).getPk();
			// The loaded person is kept in fromvo and its org is copied into pk_org; the pk_org
			// branch compares against it later.
			fromvo = (PersonVO) belongMag.load(PersonVO.class, pk_person);
			getBillForm().setValue("pk_org", fromvo.getPk_org());

			// A person already counted in the current package is rejected and cleared, so this
			// form cannot enter the same person twice in one package.
			int c = belongMag.countPersonInInfoManage(this
					.getInfoBillObject().getPk_info_manage(), pk_person);
			if (c > 0) {
				this.show_MSG_DLG("该信息采集包中已经存在 " + person.getName()
						+ " 的归属申请，不能重复录入！");
				getBillForm().setValue("pk_person", null);
				return;
			}
		}
		if (fieldName.equals("pk_org")) {
			UIRefPane personRef = (UIRefPane) getBillForm()
					.getFormComponent("pk_person");
			UIRefPane belongRef = (UIRefPane) getBillForm()
					.getFormComponent("pk_acc_belong");
			UIRefPane belongYetRef = (UIRefPane) getBillForm()
					.getFormComponent("pk_acc_belong_yet");
			UIRefPane belongNotYetRef = (UIRefPane) getBillForm()
					.getFormComponent("pk_acc_belong_notyet");
			// With an org chosen, the references are narrowed to that org and the belong account
			// is cleared. Belong-yet and belong-not-yet are preset to that org's accounts coded
			// 3999 and 2001, when those exist. Without an org, the references fall back to
			// condtion, and the person and all three accounts are cleared.
			if (getBillForm().getValue("pk_org") != null) {
				personRef.getRefModel().addWherePart(
						"pk_org = '" + getBillForm().getValue("pk_org")
								+ "' and " + condState);
				// 参照过滤
				belongRef.getRefModel()
						.addWherePart(
								"code like '3%' and code <> '3999' and pk_account_acc is null and pk_org = '"
										+ getBillForm().getValue("pk_org") + "'");
				belongYetRef
						.getRefModel()
						.addWherePart(
								"(code like '4%' or code = '3999') and pk_account_acc is null and pk_org = '"
										+ getBillForm().getValue("pk_org")
										+ "'");
				belongNotYetRef
						.getRefModel()
						.addWherePart(
								"(code like '2%' or code like '3%' and code <> '3999' ) and pk_account_acc is null and pk_org = '"
										+ getBillForm().getValue("pk_org")
										+ "'");
				getBillForm().setValue("pk_acc_belong", null);
				List list = belongMag
						.query("from AccounttypeRefVO vo where vo.pk_org = '"
								+ getBillForm().getValue("pk_org")
								+ "' and vo.code = '3999'");
				// Only the first match is used; when there is none, the field keeps its previous
				// value.
				if (list.size() > 0) {
					AccounttypeRefVO accBelYet = (AccounttypeRefVO) list
							.get(0);
					getBillForm().setValue("pk_acc_belong_yet", accBelYet);
				}
				list = belongMag
						.query("from AccounttypeRefVO vo where vo.pk_org = '"
								+ getBillForm().getValue("pk_org")
								+ "' and vo.code = '2001'");
				if (list.size() > 0) {
					AccounttypeRefVO accBelNotYet = (AccounttypeRefVO) list
							.get(0);
					getBillForm().setValue("pk_acc_belong_notyet",
							accBelNotYet);
				}
			} else {
				personRef.getRefModel().addWherePart(
						"pk_org in (" + condtion + ") and " + condState);
				getBillForm().setValue("pk_person", null);
				belongRef.getRefModel().addWherePart(
						"code like '3%' and code <> '3999' and pk_org in (" + condtion
								+ ") and pk_account_acc is null");
				getBillForm().setValue("pk_acc_belong", null);
				belongYetRef
						.getRefModel()
						.addWherePart(
								"(code like '4%' or code = '3999') and pk_org in ("
										+ condtion
										+ ") and pk_account_acc is null");
				getBillForm().setValue("pk_acc_belong_yet", null);
				belongNotYetRef
						.getRefModel()
						.addWherePart(
								"(code like '2%' or code like '3%' and code <> '3999' ) and pk_org in ("
										+ condtion
										+ ") and pk_account_acc is null");
				getBillForm().setValue("pk_acc_belong_notyet", null);
			}

			// Drops a person loaded for another org. Example: with a person of org A in fromvo,
			// choosing org B, or clearing the org so that org_sub is empty, clears pk_person.
			if (fromvo.getPk_org() != null) {
				String org_pre = fromvo.getPk_org().getPk();
				String org_sub = "";
				if (getBillForm().getValue("pk_org") != null) {
					org_sub = getBillForm().getValue("pk_org").toString();
				}
				if (!org_pre.equals(org_sub)) {
					getBillForm().setValue("pk_person", null);
				}
			}
		}
	}

	public void setFieldState() {
		OrgRefVO org = (OrgRefVO) this.getBillForm().getValue("pk_org");

		// 未选组织时以下级组织为条件，否则以所选组织为条件
		if (org == null) {
			this.condtion = "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"
					+ getClientENV().getPk_org()
					+ "' and sub.billstatus = "
					+ Billstatus.BACK.getShort();
		} else {
			this.condtion = "'" + org.getPk() + "'";
		}

		// 始终以在职状态做人员参照条件
		condState = " person_status in ( "
				+ PersonStatus.EFFECT.getShort() + " ) ";

		// The same kind of filters as in init are applied again to all five references, using the
		// new condtion.
		UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent(
				"pk_org");
		orgRef.getRefModel().addWherePart("pk_org in (" + condtion + ")");
		UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent(
				"pk_person");
		personRef.getRefModel().addWherePart(
				"pk_org in (" + condtion + ") and " + condState);
		// 参照过滤
		UIRefPane belongRef = (UIRefPane) getBillForm().getFormComponent(
				"pk_acc_belong");
		belongRef.getRefModel().addWherePart(
				"code like '3%' and code <> '3999' and pk_org in ("
						+ condtion + ") and pk_account_acc is null");
		UIRefPane belongYetRef = (UIRefPane) getBillForm()
				.getFormComponent("pk_acc_belong_yet");
		belongYetRef.getRefModel().addWherePart(
				"(code like '4%' or code = '3999') and pk_org in ("
						+ condtion + ") and pk_account_acc is null");
		UIRefPane belongNotYetRef = (UIRefPane) getBillForm()
				.getFormComponent("pk_acc_belong_notyet");
		belongNotYetRef.getRefModel().addWherePart(
				"(code like '2%' or code like '3%' and code <> '3999' ) and pk_org in ("
						+ condtion + ") and pk_account_acc is null");
	}

	@Override
	public boolean beforeCommit() {
		// Commit goes ahead only when checkResult finds the person counts of every selected
		// package in order.
		return checkResult();
	}

	@Override
	public void onCommit() {
		checkResult();
		Object[] obj = this.getInfoBillTable().getSelectedObjects();
		String pk_infomanage = "";
		for (int i = 0; i < obj.length; i++) {
			Info_manageVO vo = (Info_manageVO) obj[i];
			pk_infomanage = vo.getPk_info_manage();

			// checkBeforeCommit runs once per selected package. A count above 1 stops the whole
			// commit with that package's serial number before super.onCommit runs.
			int count = belongMag.checkBeforeCommit(pk_infomanage);
			if (count > 1) {
				throw new BusinessException("采集流水号："+vo.getSerial_no()+"  一笔业务申请只能有一种待归属账户、一种归属账户、一种未归属账户！");
			}
		}
		super.onCommit();
	}

	/**
	 * An apply count of 0 is an error; otherwise it must equal the recorded count, and a null
	 * recorded count is taken as 0. Example: apply 5 with record null gives a mismatch message,
	 * while apply 3 with record 3 passes. All messages go into one dialog, and the result is then
	 * false.
	 */
	private boolean checkResult() {
		StringBuffer errMsg = new StringBuffer();
		Object[] obj = this.getInfoBillTable().getSelectedObjects();
		for (int i = 0; i < obj.length; i++) {
			Info_manageVO infoManageVO = (Info_manageVO) obj[i];
			Integer recordPersons = infoManageVO.getRecord_persons();
			if (recordPersons == null) {
				recordPersons = new Integer(0);
			}
			if (infoManageVO.getApply_persons().intValue() == 0) {
				errMsg.append("采集流水号: " + infoManageVO.getSerial_no()
						+ " 的申请人数不能为 0！\n");
			} else if (!infoManageVO.getApply_persons().equals(recordPersons)) {
				errMsg.append("采集流水号为:");
				errMsg.append(infoManageVO.getSerial_no());
				errMsg.append(" 的申请人数与已录入人数不一致！\n");
			}
		}
		if(errMsg!=null&&!"".equals(errMsg.toString())){
			this.show_MSG_DLG(errMsg.toString());
			return false;
		}
		return true;
	}
}
