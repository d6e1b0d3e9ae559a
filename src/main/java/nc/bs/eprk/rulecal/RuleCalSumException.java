/*
 * Unchecked exception that carries the summation scope in which a rule calculation failed, with
 * optional error details and a context map attached by setters.
 */
package nc.bs.eprk.rulecal;

import java.util.Map;

import nc.vo.eprk.enumtype.Param_sum_scope;

public class RuleCalSumException extends RuntimeException{
	/**
	 * Per-instance constants read from the Param_sum_scope short codes, for comparison against
	 * sum_scope.
	 */
	public final int ORG_SUM = Param_sum_scope.ORG.getShortCode();
	public final int GROUP_SUM = Param_sum_scope.GROUP.getShortCode();
	private int sum_scope; //当前执行计算的范围
	private RuleCalErrMessages ruleCalErrMessages; //计算规则信息，错误信息包含列表信息和结果信息
	private Map context ; //内置的上下文
	/**
	 * Only scope and message are set here; ruleCalErrMessages and context stay null until their
	 * setters are called.
	 */
	public RuleCalSumException(int sum_scope,String msg){
		super(msg);
		this.sum_scope = sum_scope;
	}
	public int getSum_scope() {
		return sum_scope;
	}
	public void setSum_scope(int sum_scope) {
		this.sum_scope = sum_scope;
	}
	public RuleCalErrMessages getRuleCalErrMessages() {
		return ruleCalErrMessages;
	}
	public void setRuleCalErrMessages(RuleCalErrMessages ruleCalErrMessages) {
		this.ruleCalErrMessages = ruleCalErrMessages;
	}
	public Map getContext() {
		return context;
	}
	public void setContext(Map context) {
		this.context = context;
	}
	
}
