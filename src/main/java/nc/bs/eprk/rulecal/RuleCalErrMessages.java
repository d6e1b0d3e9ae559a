/*
 * Collects the result of a failed rule calculation: scope type, count of failing persons,
 * per-person messages and data, and the rule's identity. buildString renders it as a one-line
 * summary.
 */
package nc.bs.eprk.rulecal;

import java.util.HashMap;
import java.util.Map;

/**
 * 规则计算异常信息
 *
 */
public class RuleCalErrMessages {
	//异常类型，因为考虑到规则的兼容性，所以这里需要有错误的类型
	private int type; //1 全行统计错误 2营业网点统计错误
	private int errPersons; //执行错误的人数
	/**
	 * Both maps start empty, and the getters return these same instances, so callers can fill them
	 * in place; the setters swap in another map.
	 */
	private Map personErrMsgs = new HashMap(); //每个人的错误信息
	private Map personMap = new HashMap();//每个人的数据集合，用于回写标志
	private String rule_expression; //规则错误信息表达式
	
	private String rule_name;//规则名称
	private String rule_no;//规则号码
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getErrPersons() {
		return errPersons;
	}
	public void setErrPersons(int errPersons) {
		this.errPersons = errPersons;
	}
	public Map getPersonErrMsgs() {
		return personErrMsgs;
	}
	public void setPersonErrMsgs(Map personErrMsgs) {
		this.personErrMsgs = personErrMsgs;
	}
	/**
	 * Builds the summary from rule_name and errPersons; type 1 adds 集团内, and any other value omits
	 * it. Example: rule_name "R1", errPersons 3 and type 1 give 规则：R1集团内共有3人，规则计算错误. A null
	 * rule_name is appended as "null".
	 */
	public String buildString(){
		StringBuffer errstrbuf = new StringBuffer();
		if(type == 1){
			errstrbuf.append("规则：").append(rule_name).append("集团内共有").append(errPersons).append("人，规则计算错误").toString();
		}else{
			errstrbuf.append("规则：").append(rule_name).append("内共有").append(errPersons).append("人，规则计算错误").toString();
		}
		return errstrbuf.toString();
	}
	public String getRule_expression() {
		return rule_expression;
	}
	public void setRule_expression(String rule_expression) {
		this.rule_expression = rule_expression;
	}
	public String getRule_name() {
		return rule_name;
	}
	public void setRule_name(String rule_name) {
		this.rule_name = rule_name;
	}
	public String getRule_no() {
		return rule_no;
	}
	public void setRule_no(String rule_no) {
		this.rule_no = rule_no;
	}
	public Map getPersonMap() {
		return personMap;
	}
	public void setPersonMap(Map personMap) {
		this.personMap = personMap;
	}
	
	
}
