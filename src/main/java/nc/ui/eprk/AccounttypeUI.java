/*
 * Backs the Swing manager screen for account type records. Pickers and the list are limited to
 * orgs under the client's root org, and plans to its group org. The code field is refilled from
 * accounttype.getAccountCode whenever org or account type changes. Records can be affirmed in bulk
 * when none of the selected rows is already affirmed. Saves with unchanged name and memo are
 * rejected.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.vo.eprk.enumtype.Datastatus;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;

import java.util.HashMap;

import javax.swing.JOptionPane;

import nc.itf.eprk.Accounttype;
import nc.vo.eprk.AccounttypeVO;
import nc.vo.eprk.enumtype.AffirmStatus;
import nc.vo.eprk.enumtype.Billstatus;

public class AccounttypeUI extends BaseManagerUI {
	public Accounttype accounttype;

	@Override
	public Object newFormObject() {
		AccounttypeVO vo = new AccounttypeVO();
		vo.setPk_plan(accounttype.getGroupPlanRef());
		vo.setPk_org(getClientENV().getCurOrg());
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		// New account types start with Datastatus.INIT, from the gbu enum package, not NORMAL.
		vo.setDatastatus(Datastatus.INIT.getShort());
		return vo;
	}

	@Override
	public String getInitWhere() {
		String condtion = " vo.pk_org in (";
		condtion += "select sub.pk_org from OrgSub sub where sub.root_org =  '"
				+ getClientENV().getPk_org()
				+ "' and sub.billstatus = "
				+ Billstatus.BACK.getShort();
		condtion += " ) ";
		return condtion;
	}

	@Override
	public void setFieldState() {
		UIRefPane ref = (UIRefPane) this.getBillForm().getFormComponent(
				"pk_plan");
		// The plan picker is limited to the group org of the client's org.
		if (ref != null) {
			ref.getRefModel().addWherePart(
					" pk_org='"
							+ accounttype.getGroup_org(getClientENV()
									.getPk_org()) + "'");
		}

		String condtion = "";
		// The org picker is limited to orgs under the client's root org with billstatus 5; orgRef
		// is used without a null check.
		condtion += "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"
				+ getClientENV().getPk_org()
				+ "' and sub.billstatus = 5 ";
		UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent("pk_org");
		orgRef.getRefModel().addWherePart("pk_org in (" + condtion + ")");
	}

	@Override
	public void afterFieldChanger(String fieldName) {
		if (fieldName.equals("account_type") || fieldName.equals("pk_org")) {
			OrgRefVO org = (OrgRefVO) getBillForm().getValue("pk_org");
			Short account_type = (Short) getBillForm().getValue("account_type");
			// Both org and account type are needed to derive the code; if either is missing, code
			// is cleared.
			if (org != null && account_type != null) {
				String code = accounttype.getAccountCode(org.getPk(),account_type);
				getBillForm().setValue("code", code);
			} else {
				getBillForm().setValue("code", null);
			}
		}
	}

	@Override
	public String[] getKeyFields() {
		return new String[] { "pk_org","code","account_type"};
	}
	
	@Override
	public void onDelete() {
		Object[] vos = getBillTable().getSelectedObjects();
		if (vos.length == 0) {
			return;
		}
		String ques = null;
		// The confirmation warns that the related managed and payment accounts must be deleted as
		// well, adding the count when several rows are selected.
		ques = (vos.length == 1 ? "删除账户时必须同时删除账管账户及缴费账户，是否确认删除？"
				: "删除账户时必须同时删除账管账户及缴费账户，是否确认删除" + vos.length + "条记录");
		if (show_YESNO_DLG(ques) != JOptionPane.YES_OPTION) {
			return;
		}
		// Deletes through the deleteList process, requeries, then returns to the list view.
		process("deleteList",new Object[] { vos });

		onQuery();
		switchToListView();
	}

	public void onImport() {
		if (tempNodeMap == null) {
			tempNodeMap = new HashMap();
		}
		// The node map is created on demand and given id "22" before the import screen is shown.
		tempNodeMap.put("id", "22");
		File_upUI file_upUI = new File_upUI();
		ComponentUtil.showBillUI(this, "清单导入", file_upUI, null, false, true);

		if (file_upUI.isHasInputed()) {
		}

	}

	@Override
	public void afterSave() {
		AccounttypeVO vo = (AccounttypeVO) getBillObject();
		// After saving an affirmed record, the user is reminded to check with the account manager
		// about a change request; the form is refreshed either way.
		if (AffirmStatus.AFFIRM.getShort().intValue() == vo.getBillstatus().intValue()) {
			show_MSG_DLG("请联系账户管理人是否需要提交账户变更申请！");
			
		}
		refreshBillObject(vo);
	}

	public void onAffirm() {
		if (show_YESNO_DLG("账管人是否已将账户信息更新！") != JOptionPane.YES_OPTION) {
			return;
		}
		Object[] vos = getBillTable().getSelectedObjects();
		// Affirms every selected row at once after the user confirms, then refreshes.
		accounttype.affirm(vos);
		this.refresh();
	}

	/**
	 * False with no selection or when any selected row is already AFFIRM, e.g. three rows with the
	 * second affirmed stops at i = 1.
	 */
	public boolean isAffirmable() {
		boolean commitable = true;
		if (getBillTable().getSelectedObjects().length > 0) {
			for (int i = 0; i < getBillTable().getSelectedObjects().length; i++) {
				AccounttypeVO vo = (AccounttypeVO) getBillTable()
						.getSelectedObjects()[i];
				if (AffirmStatus.AFFIRM.getShort().equals(vo.getBillstatus())) {
					commitable = false;
					break;
				}
			}
		} else {
			commitable = false;
		}
		return commitable;
	}
	@Override
	public void validate() throws BusinessException 
	{
		if (getBillObject() != null) 
		{
			// Null form values and null record values both count as "", so empty and null compare
			// equal.
			String name_sub = getBillForm().getValue("name") == null ? "" : (String)getBillForm().getValue("name");
			String memo_sub = getBillForm().getValue("memo") == null ? "" : (String)getBillForm().getValue("memo");
			AccounttypeVO vo = (AccounttypeVO)getBillObject();
			String name = vo.getName() == null ? "" : vo.getName();
			String memo = vo.getMemo() == null ? "" : vo.getMemo();
			// Only name and memo are compared; if both match the stored record, the save is
			// rejected as having no changes.
			if(name_sub.equals(name)&&memo_sub.equals(memo))
			{
				throw new BusinessException("没有修改,不需要保存!");
			}
		}
	}
}
