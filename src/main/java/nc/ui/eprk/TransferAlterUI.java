/*
 * Drives a master-detail editing screen for an account-change bill. The header holds a person's
 * payout and bank details, which are copied from that person's drawing record. The child table
 * holds one row for each bank field that now differs from that record, with its previous and new
 * value. When the person changes, the record is fetched into fromvo and copied into the form. Each
 * later bank-field edit is compared against fromvo by valueChange, which replaces that field's
 * change row and colors its label. init must run first, because the subordinate-org subquery in
 * condtion and the label map are built there.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.clpc.BaseMasterDetailUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.base.ParentValueObject;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JLabel;

import nc.itf.eprk.TransferAlter;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.Ram_drawVO;
import nc.vo.eprk.Transfer_AlterVO;
import nc.vo.eprk.Transfer_Alter_bVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Draw_type;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.refvo.BankRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

public class TransferAlterUI extends BaseMasterDetailUI {

	/**
	 * Service used to load drawing records, check conflicts and validate counts;
	 * afterFieldChanger, setFieldColor, beforeCommit and beforeReport call it without a null
	 * check, so it must be assigned before they run.
	 */
	public TransferAlter transferAlter;

	/**
	 * SQL subquery text selecting the org pks under the client's root org, built in init and
	 * embedded in the org and person reference filters; init appends to it rather than assigning.
	 */
	String condtion = "";

	String condState = "";

	/**
	 * Baseline drawing record for the selected person, against which bank-field edits are diffed.
	 * It starts as an empty object rather than null, and becomes null when the service returns no
	 * record; the diff code treats null as an empty baseline.
	 */
	Ram_drawVO fromvo = new Ram_drawVO();

	/**
	 * Bank-related fields that clearField, eidtableField and setFieldColor each loop over.
	 */
	String[] formField = { "pk_bank", "other_account_bank", "branch_bank_name","account_name", "account_code", "province", "city", "draw_avenue" };

	/**
	 * Maps a change row's alter_item label back to its form field name, so setFieldColor can find
	 * the label to paint; filled by setFieldNameMap during init.
	 */
	Map fileName = new HashMap();

	/**
	 * Maps change item labels to form field names.
	 */
	public void setFieldNameMap(){
		// Keys must match the field-definition labels that valueChange stores in alter_item, or
		// setFieldColor cannot find the field for a stored change row.
		fileName.put("开户银行", "pk_bank");
		fileName.put("其他开户银行", "other_account_bank");
		fileName.put("支行名称", "branch_bank_name");
		fileName.put("户名", "account_name");
		fileName.put("银行账号", "account_code");
		fileName.put("省", "province");
		fileName.put("市", "city");
	}
	
	@Override
	public Object newChildFormObject(Object parent, int row) {
		Transfer_Alter_bVO vo = new Transfer_Alter_bVO();
		// Links the new child row to its header so it belongs to that bill.
		vo.setPk_transfer_alter((Transfer_AlterVO) parent);
		return vo;
	}

	@Override
	public Object newFormObject() {
		Transfer_AlterVO vo = new Transfer_AlterVO();
		// New headers get a fixed draw type and an empty child set, so change rows can be added
		// without a null check.
		vo.setDraw_type(Draw_type.RETIRE_MANY_DRAW.getCode()
				.toString());
		Set transfer_alter_bset = new ArraySet();
		vo.setTransfer_alterSet(transfer_alter_bset);
		return vo;
	}

	/*
	 * 重写init方法,增加下级组织
	 */
	public void init() {
		super.init();
		// The label map is filled here so that setFieldColor, which runs on card view, can resolve
		// stored change rows.
		setFieldNameMap();
		// Subquery over the subordinate-org view, keyed by the client's org and a single bill
		// status; it is reused by afterFieldChanger and onAdd.
		condtion += "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"+ getClientENV().getPk_org() + "' and sub.billstatus = "+ Billstatus.BACK.getShort();

		UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent("pk_org");

		orgRef.getRefModel().addWherePart("pk_org in (" + condtion + ")");

		UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");

		// The person picker is limited both to subordinate orgs and to people with the retire-draw
		// status.
		personRef.getRefModel().addWherePart("pk_org in (" + condtion + ")  and person_status="+ PersonStatus.RETIR_DRAW.getShort() + " ");

	}

	public void afterFieldChanger(String fieldName) {

		// On an org change, the person picker is narrowed to that org; if the org is cleared, the
		// picker falls back to all subordinate orgs and the chosen person is dropped.
		if (fieldName.equals("pk_org")) {
			UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");

			if (getBillForm().getValue("pk_org") != null) {
				String sql = "";
				if (getBillForm().getValue("pk_person") != null) {
					sql = "pk_org = '" + getBillForm().getValue("pk_org") + "' and  person_status="+ PersonStatus.RETIR_DRAW.getShort()+ "  ";
				} else {
					sql = "pk_org = '" + getBillForm().getValue("pk_org") + "' and  person_status="+ PersonStatus.RETIR_DRAW.getShort() + "  ";
				}
				personRef.getRefModel().addWherePart(sql);
			} else {
				personRef.getRefModel().addWherePart("pk_org in (" + condtion + ") and   person_status="+ PersonStatus.RETIR_DRAW.getShort()+ " ");
				getBillForm().setValue("pk_person", null);
			}

			// If the form's org no longer matches the loaded record's org, every value copied from
			// that record and all change rows are cleared. Example: the record org is "A";
			// choosing "B", or clearing the org (which compares against ""), triggers the reset.
			if (fromvo != null && fromvo.getPk_org() != null) {
				String org_pre = fromvo.getPk_org().getPk();
				String org_sub = "";
				if (getBillForm().getValue("pk_org") != null) {
					org_sub = getBillForm().getValue("pk_org").toString();
				}

				if (!org_pre.equals(org_sub)) {
					getBillForm().setValue("pk_person", null);
					getBillForm().setValue("draw_mode", null);
					getBillForm().setValue("draw_freq", null);
					getBillForm().setValue("fix_draw_num", null);
					getBillForm().setValue("first_draw_flag", null);
					getBillForm().setValue("first_draw_sum", null);
					getBillForm().setValue("once_draw_sum", null);
					getBillForm().setValue("draw_avenue", null);
					clearField();
					this.billForm.clearChildTable(0);
				} 
			}
		}

		if (fieldName.equals("pk_person")) {
			if (getBillForm().getValue("pk_person") != null) {
				String pk_person = ((PersonRefVO) this.getBillForm().getValue("pk_person")).getPk();
				String pk_org = ((PersonRefVO) getBillForm().getValue("pk_person")).getPk_org().getPk();

				OrgRefVO org_ref = ((PersonRefVO) getBillForm().getValue("pk_person")).getPk_org();

				// fromvo is replaced here, before the conflict check below, so it keeps this
				// person's record even when the selection is rejected.
				fromvo = transferAlter.getRamdrawVO(pk_person, pk_org);

				boolean checkMutex = false;

				// A non-empty message from checkMutex rejects the person: the message is shown,
				// every header field including the org is cleared, and the method returns without
				// running the field handlers below.
				String error = transferAlter.checkMutex(((PersonRefVO) getBillForm().getValue("pk_person")));
				if (error != null && !error.equals("")) {
					show_MSG_DLG(error);

					getBillForm().setValue("pk_person", null);
					getBillForm().setValue("draw_mode", null);
					getBillForm().setValue("draw_freq", null);
					getBillForm().setValue("fix_draw_num", null);
					getBillForm().setValue("once_draw_sum", null);
					getBillForm().setValue("first_draw_flag", null);
					getBillForm().setValue("first_draw_sum", null);
					getBillForm().setValue("draw_month", null);
					getBillForm().setValue("draw_day", null);
					getBillForm().setValue("draw_avenue", null);
					getBillForm().setValue("manager_mode", null);
					getBillForm().setValue("memo", null);

					getBillForm().setValue("pk_bank", null);
					getBillForm().setValue("other_account_bank", null);
					getBillForm().setValue("branch_bank_name", null);
					getBillForm().setValue("account_name", null);
					getBillForm().setValue("account_code", null);
					getBillForm().setValue("province", null);
					getBillForm().setValue("city", null);
					getBillForm().setValue("pk_org", null);
					return;
				} else {
					checkMutex = true;
				}

				// A record was found, so its values become the form's starting state; memo and
				// manager_mode are locked because they come from the record.
				if (fromvo != null && checkMutex) {
					getBillForm().setFieldEditable("memo", false);
					getBillForm().setFieldEditable("manager_mode", false);

					getBillForm().setValue("draw_mode", fromvo.getDraw_mode());
					getBillForm().setValue("draw_freq", fromvo.getDraw_freq());
					getBillForm().setValue("fix_draw_num", fromvo.getFix_draw_num());
					getBillForm().setValue("once_draw_sum", fromvo.getOnce_draw_sum());
					getBillForm().setValue("first_draw_flag", fromvo.getFirst_draw_flag());
					getBillForm().setValue("first_draw_sum", fromvo.getFirst_draw_sum());
					getBillForm().setValue("draw_month", fromvo.getDraw_month());
					getBillForm().setValue("draw_day", fromvo.getDraw_day());
					getBillForm().setValue("draw_avenue", fromvo.getDraw_avenue());
					getBillForm().setValue("manager_mode", fromvo.getManager_mode());
					getBillForm().setValue("memo", fromvo.getMemo());

					UIRefPane pk_bankRef = (UIRefPane) getBillForm().getFormComponent("pk_bank");
					// The bank is pushed into the reference pane as a VO as well as set as the
					// form value, and only when the record has one.
					if (fromvo.getPk_bank() != null) {
						pk_bankRef.setVO(fromvo.getPk_bank());
						getBillForm().setValue("pk_bank", fromvo.getPk_bank());
					}

					getBillForm().setValue("other_account_bank", fromvo.getOther_account_bank());
					getBillForm().setValue("branch_bank_name", fromvo.getBranch_bank_name());
					getBillForm().setValue("account_name", fromvo.getAccount_name());
					getBillForm().setValue("account_code", fromvo.getAccount_code());
					getBillForm().setValue("province", fromvo.getProvince());
					getBillForm().setValue("city", fromvo.getCity());
					// The org is overwritten with the record's org, which sets the baseline that
					// the org-change check above compares against.
					getBillForm().setValue("pk_org", fromvo.getPk_org());

				} else if (fromvo == null && checkMutex) {
					getBillForm().setValue("draw_mode", null);
					getBillForm().setValue("draw_freq", null);
					getBillForm().setValue("fix_draw_num", null);
					getBillForm().setValue("once_draw_sum", null);
					getBillForm().setValue("first_draw_flag", null);
					getBillForm().setValue("first_draw_sum", null);
					getBillForm().setValue("draw_month", null);
					getBillForm().setValue("draw_day", null);
					getBillForm().setValue("draw_avenue", null);
					getBillForm().setValue("manager_mode", null);
					getBillForm().setValue("memo", null);
					getBillForm().setValue("pk_bank", null);
					getBillForm().setValue("other_account_bank", null);
					getBillForm().setValue("branch_bank_name", null);
					getBillForm().setValue("account_name", null);
					getBillForm().setValue("account_code", null);
					getBillForm().setValue("province", null);
					getBillForm().setValue("city", null);
					getBillForm().setValue("pk_org", org_ref);
					getBillForm().setFieldEditable("memo", true);
					getBillForm().setFieldEditable("manager_mode", true);
				}
			} else {
				// The person was cleared: drawn and bank fields are emptied, but the org and any
				// change rows are kept.
				getBillForm().setValue("draw_mode", null);
				getBillForm().setValue("draw_freq", null);
				getBillForm().setValue("fix_draw_num", null);
				getBillForm().setValue("once_draw_sum", null);
				getBillForm().setValue("first_draw_flag", null);
				getBillForm().setValue("first_draw_sum", null);
				getBillForm().setValue("draw_month", null);
				getBillForm().setValue("draw_day", null);
				getBillForm().setValue("draw_avenue", null);
				getBillForm().setValue("manager_mode", null);
				getBillForm().setValue("memo", null);
				getBillForm().setValue("pk_bank", null);
				getBillForm().setValue("other_account_bank", null);
				getBillForm().setValue("branch_bank_name", null);
				getBillForm().setValue("account_name", null);
				getBillForm().setValue("account_code", null);
				getBillForm().setValue("province", null);
				getBillForm().setValue("city", null);
			}
		}
		
		if (fieldName.equals("pk_bank")) {
			// The bank is compared by name, not by key: the baseline name comes from fromvo and
			// the current name from the form's bank reference.
			String alter_pre = fromvo != null && fromvo.getPk_bank() != null ? fromvo.getPk_bank().getName() : null;
			String alter_sub =  getBillForm().getValue("pk_bank") != null ? ((BankRefVO)getBillForm().getValue("pk_bank")).getName() : null;
			// An empty name is passed as null; valueChange turns null into "" anyway, so both
			// branches compare the same way.
			if(alter_sub != null && !alter_sub.equals("")){
				valueChange("pk_bank", alter_pre, alter_sub);
			}else{
				valueChange("pk_bank", alter_pre, null);
			}
		}

		if (fieldName.equals("province")) {
			// Each string bank field below follows the same pattern: the baseline comes from
			// fromvo, the current value comes from the form cast to String, and both go to
			// valueChange.
			String alter_pre = fromvo != null && fromvo.getProvince() != null ? fromvo.getProvince() : null;
			String alter_sub =  getBillForm().getValue("province") != null ? (String)getBillForm().getValue("province") : null;

			if(alter_sub != null && !alter_sub.equals("")){
				valueChange("province", alter_pre, alter_sub);
			}else{
				valueChange("province", alter_pre, null);
			}

		}

		if (fieldName.equals("city")) {
			String alter_pre = fromvo != null && fromvo.getCity() != null ? fromvo.getCity() : null;
			String alter_sub =  getBillForm().getValue("city") != null ? (String)getBillForm().getValue("city") : null;
			if(alter_sub != null && !alter_sub.equals("")){
				valueChange("city", alter_pre, alter_sub);
			}else{
				valueChange("city", alter_pre, null);
			}

		}

		if (fieldName.equals("account_name")) {
			String alter_pre = fromvo != null && fromvo.getAccount_name() != null ? fromvo.getAccount_name() : null;
			String alter_sub =  getBillForm().getValue("account_name") != null ? (String)getBillForm().getValue("account_name") : null;
			if(alter_sub != null && !alter_sub.equals("")){
				valueChange("account_name", alter_pre, alter_sub);
			}else{
				valueChange("account_name", alter_pre, null);
			}
		}

		if (fieldName.equals("account_code")) {
			String alter_pre = fromvo != null && fromvo.getAccount_code() != null ? fromvo.getAccount_code() : null;
			String alter_sub =  getBillForm().getValue("account_code") != null ? (String)getBillForm().getValue("account_code") : null;
			
			if(alter_sub != null && !alter_sub.equals("")){
				valueChange("account_code", alter_pre, alter_sub);
			}else{
				valueChange("account_code", alter_pre, null);
			}
		}

		if (fieldName.equals("branch_bank_name")) {
			String alter_pre = fromvo != null && fromvo.getBranch_bank_name() != null ? fromvo.getBranch_bank_name() : null;
			String alter_sub =  getBillForm().getValue("branch_bank_name") != null ? (String)getBillForm().getValue("branch_bank_name") : null;
			if(alter_sub != null && !alter_sub.equals("")){
				valueChange("branch_bank_name", alter_pre, alter_sub);
			}else{
				valueChange("branch_bank_name", alter_pre, null);
			}
		}

		if (fieldName.equals("other_account_bank")) {
			String alter_pre = fromvo != null && fromvo.getOther_account_bank() != null ? fromvo.getOther_account_bank() : null;
			String alter_sub =  getBillForm().getValue("other_account_bank") != null ? (String)getBillForm().getValue("other_account_bank") : null;
			if(alter_sub != null && !alter_sub.equals("")){
				valueChange("other_account_bank", alter_pre, alter_sub);
			}else{
				valueChange("other_account_bank", alter_pre, null);
			}
		}

	}

	/**
	 * Keeps at most one change row per field. Any existing row whose alter_item equals the field's
	 * label is dropped, and a new row is added only when the trimmed previous and new values
	 * differ.
	 */
	private void valueChange(String fieldName, String alter_pre, String alter_sub) {

		int rowCount = getBillForm().getChildBillTables()[0].getModel().getRowCount();
		// The label comes from the first field-definition source; it is both the alter_item
		// written to new rows and the key used to match old ones.
		String filed_name = getBillDef().getFieldDefSources()[0].getFieldDef(fieldName).getLabel();

		if (rowCount != 0) {
			int removeRow = -1;
			// Matching rows are removed from the header's first child collection while scanning;
			// removeRow keeps the last matching index.
			for (int i = 0; i < rowCount; i++) {
				Transfer_Alter_bVO bVO = (Transfer_Alter_bVO) getBillForm().getChildBillTables()[0].getModel().getRow(i);
				String alter_item = bVO.getAlter_item();
				if (filed_name.equals(alter_item)) {
					removeRow = i;
					((ParentValueObject) getBillForm().getFormObject()).getChildren()[0].remove(bVO);
				}
			}
			if (removeRow != -1) {
				// The table-model row is removed only after the loop, so the indexes used during
				// the scan stay valid.
				getBillForm().getChildBillTables()[0].getModel().remove(removeRow);
			}
		}

		// Nulls become "" so that a missing baseline and a blank edit compare equal and produce no
		// change row.
		if(alter_pre == null){
			alter_pre = "";
		}
		if(alter_sub == null){
			alter_sub = "";
		}

		JLabel label = getBillForm().getFormComponentLabel(fieldName);
		// Comparison ignores surrounding spaces: a previous value "6222 " and a new value "6222"
		// count as unchanged, so no row is added and the label turns black.
		if (!alter_pre.trim().equals(alter_sub.trim())) {
			Transfer_Alter_bVO vo = new Transfer_Alter_bVO();
			vo.setPk_transfer_alter((Transfer_AlterVO) getBillForm().getFormObject());
			vo.setAlter_item(filed_name);
			vo.setAlter_sub(alter_sub);
			vo.setAlter_pre(alter_pre);
			// The change date is the client's work date.
			vo.setAlter_date(this.getClientENV().getWorkDate());
			vo.setAlter_field(fieldName);
			this.billForm.addLine(0, vo);
			// Red marks a field that differs from the baseline; setFieldColor repaints the same
			// way from saved rows on card view.
			label.setForeground(Color.red);
		} else {
			label.setForeground(Color.black);
		}
	}

	/**
	 * @desp 验证开户银行为其他时，其他开户银行不为空
	 */
	public void validate() throws BusinessException {
		// The two checks exclude each other, so at most one message is collected before the
		// exception is thrown.
		Transfer_AlterVO vo = (Transfer_AlterVO) getBillForm().getFormObject();
		StringBuffer errMsg = new StringBuffer();
		String bankName = vo.getPk_bank() != null ? vo.getPk_bank().getName() : null;
		if ("其他".equals(bankName) && (vo.getOther_account_bank() == null|| "".equals(vo.getOther_account_bank()))) {
			errMsg.append("[开户银行]为其他时，[其他开户银行]不能为空！\n");
		}
		if (!"其他".equals(bankName) && vo.getOther_account_bank() != null && !"".equals(vo.getOther_account_bank())) {
			errMsg.append("[开户银行]不为其他时，[其他开户银行]必须为空！\n");
		}
		if (errMsg != null && !"".equals(errMsg.toString())) {
			throw new BusinessException(errMsg.toString());
		}
	}

	public void setFieldState() {
		// Without a person there is no baseline, so the bank fields, memo and manager_mode are
		// locked, and labels are repainted from the saved change rows.
		if (getBillForm().getValue("pk_person") == null) {
			eidtableField(false);
			getBillForm().setFieldEditable("memo", false);
			getBillForm().setFieldEditable("manager_mode", false);
			this.setFieldColor();
		} else {
			eidtableField(true);
		}
	}
	
	/**
	 * @desp  清单导入
	 */
	public void onImport() {
		// tempNodeMap is created lazily and given the same node id that onExport passes.
		if (tempNodeMap == null) {
			tempNodeMap = new HashMap<>();
		}
		tempNodeMap.put("id", "45");
		File_upUI fileupui = new File_upUI(getBusinesstype());
		fileupui.setPk_info_manage(getInfoBillObject().getPk_info_manage());
		ComponentUtil.showBillUI(this,"清单导入", fileupui, null, false, true);
		// After the import screen, the list is re-queried and the info record is reloaded by its
		// pk so that its counts are current.
		onQueryNoDialog();
		Info_manageVO vo = (Info_manageVO) infoManage.load(
				Info_manageVO.class, getInfoBillObject().getPk_info_manage());
		refreshInfoBillObject(vo);
	}
	
	/**
	 * @desp 提交时判断采集数目是否合法
	 */
	public boolean beforeCommit() {
		// The service checks the number of selected collection rows; a non-empty message blocks
		// the commit before the per-row checks in isCompare run.
		int i = getInfoBillTable().getTable().getSelectedRowCount();
		String str = transferAlter.getOperCount(i);
		if (!str.equals("")) {
			show_MSG_DLG(str);
			return false;
		}
		return isCompare();
	}

	/**
	 * @desp 报送时判断采集数目是否合法
	 */
	public boolean beforeReport() {
		// The same count and consistency checks as beforeCommit, applied to reporting.
		int i = getInfoBillTable().getTable().getSelectedRowCount();
		String str = transferAlter.getOperCount(i);
		if (!str.equals("")) {
			show_MSG_DLG(str);
			return false;
		}
		return isCompare();
	}

	@Override
	public boolean beforeSave() {
		// The superclass result is ignored. Saving requires at least one change row, and the form
		// is committed before true is returned.
		super.beforeSave();
		int rowCount = getBillForm().getChildBillTables()[0].getModel().getRowCount();
		if (rowCount == 0) {
			show_MSG_DLG("没有做任何的修改,不需要保存. \n");
			return false;
		} else {
			getBillForm().commit();
		}
		return true;
	}
	
	/**
	 * @desp 判断所选择的采集数据的是否一致
	 */
	public boolean isCompare() {
		// Every selected info record is checked, and all problems are collected into one message.
		// Example: apply 3 and recorded 2 gives the mismatch message; apply 0 gives only the zero
		// message, because the comparison is skipped.
		Object[] obj = getInfoBillTable().getSelectedObjects();
		String error = "";
		for (int i = 0; i < obj.length; i++) {
			Info_manageVO infovo = (Info_manageVO) obj[i];
			if (infovo.getApply_persons().intValue() == 0) {
				error += "采集流水号: " + infovo.getSerial_no()
						+ " 的 [申请人数] 不能为 0 ! \n";
			} else if (!infovo.getApply_persons().equals(infovo.getRecord_persons())) {
				error += "采集流水号: " + infovo.getSerial_no()
						+ " 的 [申请人数] 与 [已录入人数] 不一致 ! \n";
			}
		}
		if (error.equals("")) {
			return true;
		} else {
			show_MSG_DLG(error);
			return false;
		}

	}

	/**
	 * Empties the bank fields and resets their labels to black, skipping fields that have no label
	 * component.
	 */
	public void clearField() {
		for (int i = 0; i < formField.length; i++) {
			getBillForm().setValue(formField[i], null);
		}

		JLabel lab = null;
		for (int i = 0; i < formField.length; i++) {
			if (getBillForm().getFormComponentLabel(formField[i]) != null) {
				lab = getBillForm().getFormComponentLabel(formField[i]);
				lab.setForeground(Color.black);
			}
		}

	}

	public void eidtableField(boolean flag) {
		for (int i = 0; i < formField.length; i++) {
			// Fields with no label component are skipped.
			if (getBillForm().getFormComponentLabel(formField[i]) != null && !(flag && formField[i].equals("retire_age"))) {
				getBillForm().setFieldEditable(formField[i], flag);
			}
		}
	}

	/**
	 * Resets every bank label to black, then reloads fromvo for the shown bill's person and org,
	 * so later edits diff against the current record. Each saved change row whose label appears in
	 * fileName paints its field red; rows with unmapped labels are ignored.
	 */
	public void setFieldColor() {

		JLabel lab = null;
		for (int i = 0; i < formField.length; i++) {
			if (getBillForm().getFormComponentLabel(formField[i]) != null) {
				lab = getBillForm().getFormComponentLabel(formField[i]);
				lab.setForeground(Color.black);
			}
		}

		if (getBillObject() != null) {
			Transfer_AlterVO pavo = (Transfer_AlterVO) getBillObject();
			// Both the person and the org of the shown bill must be set, because getPk is called
			// on each.
			fromvo = transferAlter.getRamdrawVO(pavo.getPk_person().getPk(),pavo.getPk_org().getPk());
			Set child = pavo.getTransfer_alterSet();
			Transfer_Alter_bVO[] pabvos = (Transfer_Alter_bVO[]) child.toArray(new Transfer_Alter_bVO[0]);

			for (int i = 0; i < pabvos.length; i++) {
				Transfer_Alter_bVO pabvo = pabvos[i];
				String item = (String) fileName.get(pabvo.getAlter_item());
				if(item != null){
					if (fileName.get(pabvo.getAlter_item()) != null) {
						lab = getBillForm().getFormComponentLabel(item);
						lab.setForeground(Color.red);
					} else {
						lab = getBillForm().getFormComponentLabel(item);
						lab.setForeground(Color.black);
					}

				}
			}
		}
	}

	@Override
	public boolean isViewChildToolsBar(int subIndex) {
		// The child toolbar is hidden, so change rows are only created and removed through
		// valueChange.
		return false;
	}

	@Override
	public void onCard() {
		super.onCard();
		// Labels are repainted after the card view opens so that saved changes show in red.
		setFieldColor();
	}

	@Override
	public void onEdit() {
		super.onEdit();
	}
	
	@Override
	public void onExport() {
		infoExport("账户信息变更", "45", "TransferAlter");
	}

	@Override
	public void onAdd() {
		// The person filter is reset to all subordinate orgs before adding, because an earlier org
		// change may have narrowed it to a single org.
		UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");
		personRef.getRefModel().addWherePart("pk_org in (" + condtion + ") and   person_status="+ PersonStatus.RETIR_DRAW.getShort()+ " ");
		super.onAdd();
	}

}
