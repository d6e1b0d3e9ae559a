/*
 * Backs the Swing manager screen for account rule records. It limits each reference picker by the
 * client's org tree and the group org that accountRule reports, and on every field-state pass it
 * rebuilds the account type and rule set filters from the form's current org and rule type.
 * Changing either of those two fields clears the dependent fields. Rule sets can also be created
 * in bulk from a type-specific dialog, after which the list is requeried. Edits of VEST rules are
 * checked by accountRule.canEdit before they begin.
 */
package nc.ui.eprk;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.util.foundation.EnumUtil;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import nc.itf.eprk.AccountRule;
import nc.itf.eprk.RuleSet;
import nc.ui.eprk.dialog.RuleSetDialog;
import nc.ui.eprk.dialog.RuleSet_contrDialog;
import nc.vo.eprk.Account_ruleVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Rule_kind;
import nc.vo.eprk.enumtype.Rule_level;
import nc.vo.eprk.enumtype.Rule_type;

public class AccountRuleUI extends BaseManagerUI{
	
	/**
	 * Remote rule service, used for group-org lookups and edit checks; it is not assigned in this
	 * class.
	 */
	public AccountRule accountRule;
	/**
	 * Source of the group plan reference given to new records.
	 */
	public RuleSet ruleSet;
	@Override
	public Object newFormObject() {
		Account_ruleVO vo = new Account_ruleVO();
		vo.setPk_plan(ruleSet.getGroupPlanRef());
		vo.setDatastatus(Datastatus.NORMAL.getShort());
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setPk_org(getClientENV().getCurOrg());
		return vo;
	}
	@Override
	public void init() {
		super.init();
		String condtion = "";
		// Subquery over eprk_v_suborg with billstatus equal to Billstatus.BACK's short code; it
		// limits the org picker to orgs under the client's root org.
		condtion += "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"
				+ getClientENV().getPk_org()
				+ "' and sub.billstatus = "
				+ Billstatus.BACK.getShort();
		UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent("pk_org");
		orgRef.getRefModel().addWherePart(
				"pk_org in (" + condtion + ")");
		// The plan picker is null-checked before filtering, unlike the org picker above.
		UIRefPane planref = (UIRefPane) this.getBillForm().getFormComponent("pk_plan");
		if(planref != null){
			// Plans are limited to the group org that accountRule reports for the client's org.
			planref.getRefModel().addWherePart(" pk_org='"+accountRule.getGroup_org(getClientENV().getPk_org())+"'");
		}
		
		
	}
	@Override
	public void onSave() 
	{
		super.onSave();
	}
	@Override
	public void validate() {
		// Counts how many of the three rule set fields are filled; all three filled fails, while
		// two, e.g. general and tax with pk_rule_set empty, gives i = 2 and passes.
		int i = 0;
		if (getBillForm().getValue("pk_rule_set_general") != null) {
			i++;
		}
		if (getBillForm().getValue("pk_rule_set_tax") != null) {
			i++;
		}
		if (getBillForm().getValue("pk_rule_set") != null) {
			i++;
		}
		if (i >= 3) {
			throw new BusinessException("[税前账户规则]，[税后账户规则]，[税账户规则]，只能设置其二");
		}
	}
	@Override
	public String getInitWhere() {
		 // Same sub-org restriction as elsewhere, but billstatus is matched against the literal 5.
		 String condtion = " vo.pk_org in (";
	     condtion += "select sub.pk_org from OrgSub sub where sub.root_org =  '"
                + this.getClientENV().getPk_org()
                + "' and sub.billstatus = 5 ";
	     condtion += " ) ";
        
        
		return condtion;
	}
	public void onBatchRuleSet() {
		// The first dialog asks only for the rule type; its choice decides which bulk dialog opens
		// next.
		JComboBox rule_type_bx = new JComboBox();
		EnumUtil.installEnumCombobox(rule_type_bx, Rule_type.class);
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		rule_type_bx.setPreferredSize(new Dimension(200, 25));
		rule_type_bx.setSelectedIndex(0);
		panel.add(rule_type_bx);

		if (JOptionPane.showConfirmDialog(null, panel, "请选择规则类型",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION)
			return;
		if (rule_type_bx.getSelectedIndex() < 0) {
			show_MSG_DLG("请输入规则类型");
			return;
		}

		// The selected item is compared with the short codes of CONTR and VEST; any other type
		// opens the same RuleSetDialog as VEST.
		if (rule_type_bx.getSelectedItem().equals(Rule_type.CONTR.getShort())) {
			final RuleSet_contrDialog obtainDialog = new RuleSet_contrDialog(
					AccountRuleUI.this);

			// For CONTR the type box is preset inside a BannerDialog.processAutoClose task, not
			// directly as in the other branches.
			BannerDialog.processAutoClose(new RunnableWithReturn() {
				public Object run() {
					obtainDialog.getRule_type_bx().setSelectedIndex(
							rule_type_bx.getSelectedIndex());
					return null;
				}
			}, AccountRuleUI.this);

			// The type is locked so the bulk dialog cannot change the type chosen above.
			obtainDialog.getRule_type_bx().setEnabled(false);

			ComponentUtil.center(obtainDialog);
			obtainDialog.setVisible(true);
		} else if (rule_type_bx.getSelectedItem().equals(
				Rule_type.VEST.getShort())) {
			RuleSetDialog obtainDialog = new RuleSetDialog(AccountRuleUI.this);
			obtainDialog.getRule_type_bx().setSelectedIndex(
					rule_type_bx.getSelectedIndex());
			obtainDialog.getRule_type_bx().setEnabled(false);

			ComponentUtil.center(obtainDialog);
			obtainDialog.setVisible(true);
		}else {
			RuleSetDialog obtainDialog = new RuleSetDialog(AccountRuleUI.this);
			obtainDialog.getRule_type_bx().setSelectedIndex(
					rule_type_bx.getSelectedIndex());
			obtainDialog.getRule_type_bx().setEnabled(false);

			ComponentUtil.center(obtainDialog);
			obtainDialog.setVisible(true);
		}
		// Requeries the list after the dialog has been shown.
		this.onQuery();
	}

	@Override
	public void setFieldState() {
		//修改账户类型的过滤方式
		String account_condition = " 1=1 ";
		OrgRefVO org = (OrgRefVO) getBillForm().getValue("pk_org");
		if (org != null) {
			// The account type filter starts as " 1=1 " so each optional clause can be appended
			// with " and ".
			account_condition+=" and pk_org='"+org.getPk()+"'";
		}
		Short rule_type0 = (Short) getBillForm().getValue("rule_type");
		if(rule_type0!=null)
		{
			// CONTR excludes account code '2001'; VEST keeps codes whose substr(code,0,1) is in
			// (3), except '3999'.
			if(Rule_type.CONTR.getShort().equals(rule_type0)){
				account_condition+=" and code <> '2001' ";
			}
			if(Rule_type.VEST.getShort().equals(rule_type0)){
				account_condition+=" and substr(code,0,1) in (3) and code <> '3999'  ";
			}
		}
		UIRefPane accounttyperef = (UIRefPane) getBillForm().getFormComponent("pk_account_type");
		if(accounttyperef!=null)
		{
			accounttyperef.getRefModel().addWherePart(account_condition);
		}
		//修改规则的过滤方式
		String rule_set_condtion = "rule_kind ="+Rule_kind.RULE.getShort();
		if(org!=null)
		{
			rule_set_condtion+= " and (pk_org = '"+ org.getPk()+"'";
			rule_set_condtion+="  or pk_org='"+accountRule.getGroup_org(org.getPk())+"')";
		}
		Short rule_type = (Short) getBillForm().getValue("rule_type");
		if (rule_type != null) {
			rule_set_condtion += " and rule_type=" + rule_type;
		}
		
		
		UIRefPane pk_rule_set = (UIRefPane) getBillForm().getFormComponent("pk_rule_set");
		if(pk_rule_set!=null)
		{
			pk_rule_set.getRefModel().addWherePart(rule_set_condtion);
		}
		UIRefPane pk_rule_set_general = (UIRefPane) getBillForm().getFormComponent("pk_rule_set_general");
		if(pk_rule_set_general!=null)
		{
			pk_rule_set_general.getRefModel().addWherePart(rule_set_condtion);
		}
		UIRefPane pk_rule_set_tax = (UIRefPane) getBillForm().getFormComponent("pk_rule_set_tax");
		if(pk_rule_set_tax!=null)
		{
			pk_rule_set_tax.getRefModel().addWherePart(rule_set_condtion);
		}
		

		// General and tax rule sets are editable only for CONTR; a null rule type also makes them
		// read-only.
		if (!Rule_type.CONTR.getShort().equals(rule_type)) {
			this.getBillForm().setFieldEditable("pk_rule_set_general", false);
			this.getBillForm().setFieldEditable("pk_rule_set_tax", false);
		} else {
			this.getBillForm().setFieldEditable("pk_rule_set_general", true);
			this.getBillForm().setFieldEditable("pk_rule_set_tax", true);
		}
		
	}
	
	@Override
	public void afterFieldChanger(String fieldName) {
		// Org and rule type feed the picker filters built in setFieldState, so values picked under
		// the old filter are cleared.
		if (fieldName.equals("pk_org")||fieldName.equals("rule_type")){
			getBillForm().setValue("pk_rule_set", null);
			getBillForm().setValue("pk_rule_set_general", null);
			getBillForm().setValue("pk_rule_set_tax", null);
			getBillForm().setValue("pk_account_type", null);
		}
	}
	
	/**
	 * <p>修改前验证当前编辑项是否可以修改
	 * 
	 * @see gbu.ui.foundation.base.BaseManagerUI#onEdit()
	 */
	@Override
	public void onEdit() {
		Account_ruleVO vo = (Account_ruleVO)getBillObject();
		// For VEST rules accountRule.canEdit runs before super.onEdit, so an exception from it
		// stops the edit; other types skip the check.
		if (vo.getRule_type()!=null&&vo.getRule_type().intValue()==Rule_type.VEST.getShort().intValue()) {
			accountRule.canEdit(vo.getPk_org().getPk(), Rule_level.ORG_LEVEL.getShort(), vo.getPk_rule_set().getPk());
		}
		super.onEdit();
	}

	@Override
	public String[] getKeyFields() {
		// Org, account type and rule type form the record's key fields.
		return new String[] { "pk_org", "pk_account_type", "rule_type" };
	}
	
	@Override
	public void onDelete() {
		Object[] vos = getBillTable().getSelectedObjects();
		// With nothing selected the method returns silently.
		if (vos.length == 0) {
			return;
		}
		String ques = null;
		ques = (vos.length == 1 ? "是否确认删除" : "是否确认删除"
				+ vos.length + "条记录");
		if (show_YESNO_DLG(ques) != JOptionPane.YES_OPTION) {
			return;
		}
		// All selected records go to the deleteAll process in one call, then the list is
		// requeried.
		process("deleteAll", new Object[] { vos });

		onQuery();
	}
}
