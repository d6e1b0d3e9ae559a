/*
 * Extends the batch rule dialog with pre-tax and tax rule-set refs, filters them by the same where
 * clause as the inherited ref, and fill copies all three into an Account_ruleVO after two checks.
 */
package nc.ui.eprk.dialog;

import gbu.ui.foundation.beans.UIRefPane;
import gbu.vo.foundation.BusinessException;

import nc.ui.eprk.AccountRuleUI;
import nc.vo.eprk.Account_ruleVO;
import nc.vo.eprk.refvo.Rule_setRefVO;

/**
 * 批量设置缴费规则：税后账户规则之外还有税前账户规则和税账户规则（三者只能设置其二，同 AccountRuleUI.validate；
 * 缺税后规则时税前与税规则都要有，见 AutoGenContrDetailBO）。
 */
public class RuleSet_contrDialog extends RuleSetDialog {

	private UIRefPane pk_rule_set_general = addRuleRef("税前账户规则:");

	private UIRefPane pk_rule_set_tax = addRuleRef("税账户规则:");

	public RuleSet_contrDialog(AccountRuleUI ui) {
		super(ui, "批量设置缴费规则");
		setRuleWhere();
	}

	protected void setRuleWhere(String where) {
		super.setRuleWhere(where);
		// Field initializers run only after the superclass constructor returns, so a call from
		// there finds both extra refs null; the constructor's own setRuleWhere() call comes after
		// they exist.
		if (pk_rule_set_tax != null) {
			pk_rule_set_general.getRefModel().addWherePart(where);
			pk_rule_set_tax.getRefModel().addWherePart(where);
		}
	}

	protected void fill(Account_ruleVO rule) {
		int count = (pk_rule_set.getVO() != null ? 1 : 0) + (pk_rule_set_general.getVO() != null ? 1 : 0) + (pk_rule_set_tax.getVO() != null ? 1 : 0);
		if (count >= 3)
			throw new BusinessException("[税前账户规则]，[税后账户规则]，[税账户规则]，只能设置其二");
		// Example: 税前 alone gives count 1, passes the first check and fails here; 税后 alone passes
		// both.
		if (pk_rule_set.getVO() == null && (pk_rule_set_general.getVO() == null || pk_rule_set_tax.getVO() == null))
			throw new BusinessException("[税后账户规则]为空时，[税前账户规则]和[税账户规则]都必须设置！");
		rule.setPk_rule_set((Rule_setRefVO) pk_rule_set.getVO());
		rule.setPk_rule_set_general((Rule_setRefVO) pk_rule_set_general.getVO());
		rule.setPk_rule_set_tax((Rule_setRefVO) pk_rule_set_tax.getVO());
	}
}
