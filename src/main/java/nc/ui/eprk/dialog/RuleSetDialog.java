/*
 * Collects a rule type, one rule from a filtered reference and a set of organisations, asks the
 * accountRule service for the account rules of those organisations that take this type, fills each
 * with the chosen rule and saves them in one batch. Subclasses use the titled constructor, add
 * references with addRuleRef and override fill and setRuleWhere. An error from any step is shown
 * and keeps the dialog open.
 */
package nc.ui.eprk.dialog;

import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.EnumUtil;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import nc.ui.eprk.AccountRuleUI;
import nc.ui.eprk.ref.Rule_setRef;
import nc.vo.eprk.Account_ruleVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Rule_kind;
import nc.vo.eprk.enumtype.Rule_type;
import nc.vo.eprk.refvo.Rule_setRefVO;

/**
 * 批量设置账户规则：规则类型（账户规则界面选定后锁定）、规则和勾选的机构；“设置”后所选机构中可按此类规则设置的每个账户
 * 都用这条规则（AccountRule.getSelectedOrgAccounttypes / batchSave）。
 */
public class RuleSetDialog extends AddMultiOrgDialog {

	protected AccountRuleUI ui;

	private JComboBox rule_type_bx = new JComboBox();

	/**
	 * Must stay declared above pk_rule_set: addRuleRef adds to this panel while the field
	 * initialisers run, and a later declaration would leave it null there.
	 */
	protected JPanel params = new JPanel(new GridLayout(0, 2, 4, 4));

	protected UIRefPane pk_rule_set = addRuleRef("税后账户规则:");

	public RuleSetDialog(AccountRuleUI ui) {
		this(ui, "批量设置账户规则");
	}

	protected RuleSetDialog(AccountRuleUI ui, String title) {
		super(ui, title, orgs(ui));
		this.ui = ui;
		btnOK.setText("设置");
		EnumUtil.installEnumCombobox(rule_type_bx, Rule_type.class);
		// Changing the type rebuilds the reference filter, so only rules of that type are offered.
		rule_type_bx.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				setRuleWhere();
			}
		});
		// Inserted at index 0 and 1 so the type row stands above the rule reference row the field
		// initialiser already added.
		params.add(new JLabel("规则类型:"), 0);
		params.add(rule_type_bx, 1);
		getContentPane().add(params, BorderLayout.NORTH);
		setSize(new Dimension(440, 420));
	}

	/** 登录机构下已确认的机构（同账户规则界面的机构参照）。 */
	private static OrgVO[] orgs(AccountRuleUI ui) {
		// Only sub-organisations whose OrgSub row has billstatus BACK are offered, ordered by
		// org_code.
		List list = ui.accountRule.query("from OrgVO vo where vo.pk_org in (select sub.pk_org from OrgSub sub where sub.root_org = '"
				+ ClientENV.getInstance().getPk_org() + "' and sub.billstatus = " + Billstatus.BACK.getShort() + ") order by vo.org_code");
		return (OrgVO[]) list.toArray(new OrgVO[list.size()]);
	}

	protected UIRefPane addRuleRef(String label) {
		UIRefPane ref = new UIRefPane();
		ref.setRefModel(new Rule_setRef());
		ref.setPreferredSize(new Dimension(200, 22));
		params.add(new JLabel(label));
		params.add(ref);
		return ref;
	}

	public JComboBox getRule_type_bx() {
		return rule_type_bx;
	}

	/** 规则参照只列登录机构下（及所属集团）的这类规则级规则。 */
	protected void setRuleWhere() {
		String pk_org = ClientENV.getInstance().getPk_org();
		String where = "rule_kind = " + Rule_kind.RULE.getShort() + " and (pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org = '"
				+ pk_org + "') or pk_org = '" + ui.accountRule.getGroup_org(pk_org) + "')";
		// E.g. with type 2 selected the filter ends in " and rule_type = 2"; with no type selected
		// the rule type is not restricted.
		if (rule_type_bx.getSelectedItem() != null)
			where += " and rule_type = " + rule_type_bx.getSelectedItem();
		setRuleWhere(where);
	}

	protected void setRuleWhere(String where) {
		pk_rule_set.getRefModel().addWherePart(where);
	}

	/** 把所选规则填进一条账户规则；缺规则时抛出提示。 */
	protected void fill(Account_ruleVO rule) {
		// Throws on the first rule, before batchSave, so a missing rule saves nothing.
		if (pk_rule_set.getVO() == null)
			throw new BusinessException("请选择规则！");
		rule.setPk_rule_set((Rule_setRefVO) pk_rule_set.getVO());
	}

	public void actionPerformed(ActionEvent e) {
		// Cancel and other buttons go to the base dialog unchanged.
		if (e.getSource() != btnOK) {
			super.actionPerformed(e);
			return;
		}
		try {
			Short rule_type = (Short) rule_type_bx.getSelectedItem();
			if (rule_type == null)
				throw new BusinessException("请输入规则类型");
			List orgs = getSelectedOrgs();
			if (orgs.isEmpty())
				throw new BusinessException("请选择机构！");
			List rules = ui.accountRule.getSelectedOrgAccounttypes(rule_type, (OrgVO[]) orgs.toArray(new OrgVO[orgs.size()]));
			if (rules.isEmpty())
				throw new BusinessException("所选机构没有可设置的账户！");
			for (Iterator it = rules.iterator(); it.hasNext();)
				fill((Account_ruleVO) it.next());
			ui.accountRule.batchSave(rules);
			JOptionPane.showMessageDialog(this, "已设置" + rules.size() + "个账户的规则。");
			// The OK event reaches the base dialog only after the save succeeds; on any error this
			// is skipped and the dialog stays open.
			super.actionPerformed(e);
		} catch (RuntimeException ex) {
			Throwable t = ex;
			// Walks the cause chain to the first BusinessException, or to the deepest cause, so
			// the user sees the business message.
			while (!(t instanceof BusinessException) && t.getCause() != null)
				t = t.getCause();
			JOptionPane.showMessageDialog(this, t.getMessage());
		}
	}
}
