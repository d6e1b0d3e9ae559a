package ognl;

import java.util.Map;

import nc.bs.eprk.RuleCalBO;
import nc.bs.eprk.rulecal.RuleCalMap;

/**
 * 规则计算变量访问器：OGNL 读取 RuleCalMap（一个人的规则变量）时使用。
 * <p>
 * A variable is read from the map (p_… person values, already computed s_… parameters); an s_…
 * parameter not yet in the map is computed by the RuleCalBO found in the context under
 * "rulecalbo"; c_… names (c_caculate_date) come from the context. A variable that turns out null
 * is recorded as a null parameter of the current rule (NullPropertyTest.addNullFieldInfo).
 * Unlike OGNL's map accessor, names such as "size" or "keys" are plain variables here.
 */
public class RuleCalMapPropertyAccessor implements PropertyAccessor {

	public Object getProperty(Map context, Object target, Object name) throws OgnlException {
		RuleCalMap values = (RuleCalMap) target;
		String key = String.valueOf(name);
		Object value;
		if (values.containsKey(key)) {
			value = values.get(key);
		} else if (key.startsWith("s_") && context.get("rulecalbo") != null) {
			value = ((RuleCalBO) context.get("rulecalbo")).getParamValue(key, values, context);
		} else if (key.startsWith("c_")) {
			value = context.get(key);
		} else {
			value = null;
		}
		if (value == null && context.get("ruleinfo") != null) {
			NullPropertyTest.addNullFieldInfo(context, key, ((OgnlContext) context).getCurrentNode());
		}
		return value;
	}

	public void setProperty(Map context, Object target, Object name, Object value) throws OgnlException {
		((RuleCalMap) target).put(String.valueOf(name), value);
	}
}
