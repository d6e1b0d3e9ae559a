/*
 * Builds an in-memory form of a rule set record from either of two VO types. Each constructor
 * copies the identifying fields and the expression text, and turns the key/value string into a
 * forward map and a reverse map through FormulaUtils. It then renders the expression into a query
 * string with the forward map. Finally it parses that string into an OGNL tree and records whether
 * any sum parameter exists. The public fields are filled once, during construction.
 */
package nc.bs.eprk.ncal;

import gbu.util.foundation.FormulaUtils;

import java.util.Iterator;
import java.util.Map;

import nc.vo.eprk.Rule_setVO;
import nc.vo.eprk.refvo.Rule_setRefVO;

import ognl.Ognl;
import ognl.OgnlException;

public class RuleInfo {

  public String rule_no;
  public String rule_name;
  public String pk_rule_set;
  public String rule_key_values;
  public String rule_expressions;
  public Map ruleParamMap;
  public String rule_sql;
  public Object rule_tree;
  public Map ruleDesMap;
  /**
   * Set only by setRule_tree, when at least one key of ruleDesMap starts with "s_".
   */
  public boolean hasSumParam;

  public RuleInfo() {}

  public RuleInfo(Rule_setRefVO rule_set) {
    this.pk_rule_set = rule_set.getPk();
    this.rule_no = rule_set.getCode();
    this.rule_name = rule_set.getName();
    this.rule_expressions = rule_set.getRule_expression();
    this.rule_key_values = rule_set.getRule_key_values();
    // ruleParamMap must be built before getStrSql uses it, and ruleDesMap must be set before
    // setRule_tree, which scans its keys. Keep this order.
    this.ruleParamMap = FormulaUtils.parseKeyValues(rule_key_values);
    this.rule_sql = FormulaUtils.getStrSql(rule_expressions, ruleParamMap);
    this.ruleDesMap = FormulaUtils.parseReverseKeyValues(rule_key_values);
    setRule_tree(rule_sql);
  }

  public RuleInfo(Rule_setVO rule_set) {
    this.pk_rule_set = rule_set.getPk_rule_set();
    this.rule_no = rule_set.getRule_no();
    this.rule_name = rule_set.getRule_name();
    this.rule_expressions = rule_set.getRule_expression();
    this.rule_key_values = rule_set.getRule_key_values();
    this.ruleParamMap = FormulaUtils.parseKeyValues(rule_key_values);
    this.rule_sql = FormulaUtils.getStrSql(rule_expressions, ruleParamMap);
    this.ruleDesMap = FormulaUtils.parseReverseKeyValues(rule_key_values);
    setRule_tree(rule_sql);
  }

  /**
   * The scan runs only after parsing succeeds. A parse failure is rethrown unchecked, so a bad
   * expression aborts construction instead of leaving rule_tree null.
   */
  private void setRule_tree(String rule_sql) {
    try {
      this.rule_tree = Ognl.parseExpression(rule_sql);
      // parameters prefixed with "s_" are sum parameters
      for (Object param : ruleDesMap.keySet()) {
        String params = (String) param;
        if (params.startsWith("s_")) {
          hasSumParam = true;
          break;
        }

      }

    } catch (OgnlException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

}
