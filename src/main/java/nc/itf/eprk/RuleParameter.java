package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Rule_parameterVO;

/**
 * Unlike most save and delete pairs here, delete returns the Rule_parameterVO.
 */
public interface RuleParameter extends BaseBusiness  {
	public Rule_parameterVO save(Rule_parameterVO rule_parameterVO);
	
	public Rule_parameterVO delete(Rule_parameterVO rule_parameterVO);
	
	/**
	 * ifSum is an Integer here; null selects the parameters whatever their if_sum.
	 */
	public Rule_parameterVO[] getPreParameters(Integer ifSum);
}
