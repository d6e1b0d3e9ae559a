/*
 * Master-detail view of payment records and their beneficiary drawback detail rows. The list loads
 * records with the NORMAL back flag from the client's organisation tree whose linked info is in
 * OVER status. Back marks the selected records with the BACK flag through the Pay service and then
 * drops them from the table. Import replaces the table with the rows from an upload dialog and
 * selects them all.
 */
package nc.ui.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.ui.foundation.base.BaseMasterDetailUI;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.vo.foundation.base.ArraySet;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

import nc.itf.eprk.Pay;
import nc.vo.eprk.Beneficiary_draw_back_VO;
import nc.vo.eprk.PayBackVO;
import nc.vo.eprk.enumtype.Back_flag;
import nc.vo.eprk.enumtype.Info_status;

public class PayBackUI extends BaseMasterDetailUI {

	public Pay pay;

	/**
	 * The Back button's state is set once, from whatever is selected while the view is being
	 * built. When nothing is selected, every button whose code is Back is disabled.
	 */
	public PayBackUI() {
		//没有选中行时屏蔽回退按钮

		if (this.getBillTable().getSelectedObjects().length == 0) {
			ButtonObject[] buttons = this.getButtons();
			for (int i = 0; i < buttons.length; i++) {
				ButtonObject button = buttons[i];
				if ("Back".equals(button.getCode())) {
					button.setEnabled(false);
				}
			}
		} else {
			this.getButton("Back").setEnabled(true);
		}




	}

	@Override
	public Object newFormObject() {
		PayBackVO vo = new PayBackVO();
		// Each new record gets its own empty ArraySet, so detail rows have a set to be added to.
		Set beneficiary_infoSet = new ArraySet();		
		vo.setBeneficiary_infoset(beneficiary_infoSet);
		return vo;
	}

	/**
	 * The filter joins three conditions: back flag equal to the NORMAL code, organisation among
	 * those whose root_org is the client's organisation, and linked info status equal to the OVER
	 * code.
	 */
	public String getInitWhere() {
		String pk_org = this.getClientENV().getPk_org();

		String condtion = " vo.back_flag ='";
		condtion += Back_flag.NORMAL.getCode().toString() + "'";
		condtion += " and vo.pk_org in (select ovo.pk_org from OrgSub ovo where ovo.root_org = '"
				+ pk_org
				+ "')";

		condtion += " and vo.pk_info_manage.info_status = "
				+ Info_status.OVER.getCode();

		return condtion;
	}

	@Override
	public String[] getKeyFields() {
		return new String[] { "pk_org" };
	}

	/**
	 * Return is listed here but not in the card set, and Import appears only in the card set.
	 */
	@Override
	protected String[] getFilterListButton() {
		return new String[] { "Query", "Card", "Addline", "Deleteline", "Edit",
				"PayEdit", "Submit", "Sum", "Return" };
	}

	@Override
	protected String[] getFilterCardButton() {
		return new String[] { "Query", "Card", "Addline", "Deleteline",
				"Import", "Edit", "PayEdit", "Submit", "Sum" };
	}
	
	@Override
	public Object newChildFormObject(Object obj, int index) {
		Beneficiary_draw_back_VO beneficiary_infoVO = new Beneficiary_draw_back_VO();
		beneficiary_infoVO.setPk_dead_draw((PayBackVO) obj);
		return beneficiary_infoVO;
	}

	/**
	 * Reads the public field named pay by reflection. If the field is missing or is not a
	 * BaseBusiness, the failure is rethrown as an unchecked exception.
	 */
	public BaseBusiness getBusinessProxy() {
		String businessName = "pay";
		try {
			return (BaseBusiness) this.getClass().getField(businessName).get(
					this);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public void onBack() {
		Object[] objs = getBillTable().getSelectedObjects();
		if (objs.length > 0) {
			// Declining the confirmation leaves both the stored flags and the table untouched.
			if (show_YESNO_DLG("是否确定回退？") != JOptionPane.YES_OPTION) {

				return;
			}
			// Rows are removed from the table only after updateBackFlag returns; if it throws, the
			// loop is never reached and no row is removed.
			pay.updateBackFlag(objs, Back_flag.BACK.getCode().toString());

			for (int i = 0; i < objs.length; i++) {

				//从视图中删除
				getBillTable().remove(objs[i]);
			}
		}
	}
	
	@Override
	public void postInit() {
    }
	
	 public void onImport() {

	        if (tempNodeMap == null) {

	            tempNodeMap = new HashMap<>();

	        }

	        tempNodeMap.put("id", "27");

	        File_up_withResultUI fileUpUI = new File_up_withResultUI(getBusinesstype());

	        ComponentUtil.showBillUI(this, "清单导入", fileUpUI, null, false, true);

	        List data = fileUpUI.dataList;

	        // Existing rows are discarded, so the table afterwards holds only the imported list.
	        getBillTable().clear();

	        getBillTable().addAll(data);

	        // Selects every imported row. For example, 5 rows give the interval 0 to 4, while an
	        // empty table gives -1 and nothing is selected.
	        int rowCount = getBillTable().getTable().getRowCount() - 1;

	        if (rowCount >= 0) {

	            getBillTable().getTable().addRowSelectionInterval(0, rowCount);

	        }

	    }
	
	/**
	 * Discards pending edits before switching back to the list view.
	 */
	public void onReturn() {
		
		onCancel();
		switchToListView();
	}
}
