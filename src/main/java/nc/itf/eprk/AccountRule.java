/*
 * Contract over Account_ruleVO records with single and batch saves, single and bulk deletes, an
 * org lookup by control type, and an edit check keyed by org, rule level and rule set.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.sm.OrgVO;

import java.util.List;

import nc.vo.eprk.Account_ruleVO;

public interface AccountRule extends BaseBusiness {

	Account_ruleVO save(Account_ruleVO vo);

	void delete(Account_ruleVO vo);

	List getSelectedOrgAccounttypes(Short contr_type, OrgVO[] orgRefs);

	/**
	 * Takes and returns raw Lists, so element types are not checked at compile time.
	 */
	List batchSave(List vos);

	Boolean canEdit(String pk_org, Short rule_level, String pk_rule_set);

	void deleteAll(Object[] itemVos);

}
