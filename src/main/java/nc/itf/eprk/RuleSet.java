/*
 * Declares save, delete, lookup and check operations for Rule_setVO, where delete returns a
 * Rule_setVO rather than void.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Rule_setVO;

public interface RuleSet extends BaseBusiness {
	public Rule_setVO save(Rule_setVO rule_setVO);
	
	public Rule_setVO delete(Rule_setVO rule_setVO);
	
	public Rule_setVO[] getPreParameters(String pk_org, Integer parse_order, Short rule_level);
	
	public String checkRuleParamters(Rule_setVO checkVO);
}
