/*
 * Builds NullRuleParam records for a named rule parameter, taking its description from the rule
 * info's ruleDesMap and always marking it as required. addNullFieldInfo records the param in the
 * evaluation context, while getNullFiled only returns it.
 */
package ognl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nc.bs.eprk.RuleCalBO;
import nc.bs.eprk.rulecal.NullRuleParam;

public class NullPropertyTest {
    public static void addNullFieldInfo(Map context, Object name, Node currentNode) {
		RuleCalBO.RuleInfo ruleinfo = (RuleCalBO.RuleInfo) context.get("ruleinfo");
		Map ruleDesMap = ruleinfo.ruleDesMap;

		// Names with no description entry are ignored, so nothing is recorded for them.
		if (!ruleDesMap.containsKey(name))
			return;

		Map nullparamsMap = (Map) context.get("nullparams");

		String paramDes = (String) ruleDesMap.get(name);

		// The nullparams map is created on first use and stored back in the context; it holds one
		// list per value of the context's VO key, and repeated calls for one name add repeated
		// entries.
		if (nullparamsMap == null) {
			nullparamsMap = new HashMap();
			context.put("nullparams", nullparamsMap);
		}
		Collection nullparams = (Collection) nullparamsMap.get(context.get("VO"));

		if (nullparams == null) {
			nullparams = new ArrayList();
			nullparamsMap.put(context.get("VO"), nullparams);
		}
		
		ASTTest astiifParentNode = null;
		Node tempParenNode = currentNode;
		Node tempChild = currentNode;
		
		NullRuleParam nullRuleParam = new NullRuleParam();
		nullRuleParam.setName((String) name);
		nullRuleParam.setParamdesc(paramDes);
		
		nullRuleParam.setIfMust(true);
	
		nullparams.add(nullRuleParam);
	}

	public static NullRuleParam getNullFiled(Object name, RuleCalBO.RuleInfo ruleinfo) {
		Map ruleDesMap = ruleinfo.ruleDesMap;

		// Null when the name has no entry; the param is still built and returned.
		String paramDes = (String) ruleDesMap.get(name);

		ASTTest astiifParentNode = null;
		Node currentNode = (Node) ruleinfo.rule_tree;
		Node tempParenNode = currentNode;
		Node tempChild = currentNode;
		NullRuleParam nullRuleParam = new NullRuleParam();
		nullRuleParam.setName((String) name);
		nullRuleParam.setParamdesc(paramDes);

		nullRuleParam.setIfMust(true);

		return nullRuleParam;
	}
    

}
