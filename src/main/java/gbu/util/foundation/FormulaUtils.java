package gbu.util.foundation;

import gbu.util.foundation.config.ConfigFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ognl.Ognl;
import ognl.OgnlException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 规则公式工具。
 * <p>
 * A rule is entered and stored in its display form, written with the display names of the topic
 * fields ("个人年工资总额 * 0.05", "性别 = '女' and 退休年龄 > 50"). The topic fields map each
 * display name to a variable (p_… person values, p_corp_… corporation values, s_… other rules).
 * Saving a rule stores, next to the display text, the names it uses (joinKeyValues); the server
 * turns the display text back into an OGNL expression over the variables (getStrSql) and evaluates
 * it (getValue for a one-off test).
 * <p>
 * The topic fields of a template are read from the configuration file "formula/&lt;template&gt;.xml":
 *
 * <pre>
 * &lt;topic&gt;
 *   &lt;field name="性别" code="p_gender" enumclass="nc.vo.eprk.enumtype.Gender"&gt;
 *     &lt;value&gt;'男'&lt;/value&gt;&lt;value&gt;'女'&lt;/value&gt;
 *   &lt;/field&gt;
 *   &lt;field name="入计划日期" code="p_join_plan_date" date="true" rule="^\d{4}-\d{2}-\d{2}$"/&gt;
 * &lt;/topic&gt;
 * </pre>
 *
 * Every attribute other than name and code (enumclass, ref, orgwhere, rule, date …) is a parameter
 * setting of the field; the value children are the options offered for it.
 */
public class FormulaUtils {

	private static final String TEMPLATE_DIR = "formula/";

	private FormulaUtils() {
	}

	// ------------------------------------------------------------------ topic templates

	/** display name → variable of the template, in file order; null when there is no such template. */
	public static Map getTopicFields(String template) {
		Element root = loadTemplate(template);
		if (root == null) {
			return null;
		}
		Map map = new LinkedHashMap();
		List fields = fieldElements(root);
		for (int i = 0; i < fields.size(); i++) {
			Element f = (Element) fields.get(i);
			map.put(f.getAttribute("name"), f.getAttribute("code"));
		}
		return map;
	}

	/** display name → String[] of option values (fields that have some); empty without a template. */
	public static Map getTopicFieldValues(String template) {
		Map map = new HashMap();
		Element root = loadTemplate(template);
		if (root == null) {
			return map;
		}
		List fields = fieldElements(root);
		for (int i = 0; i < fields.size(); i++) {
			Element f = (Element) fields.get(i);
			NodeList values = f.getElementsByTagName("value");
			if (values.getLength() == 0) {
				continue;
			}
			String[] options = new String[values.getLength()];
			for (int j = 0; j < options.length; j++) {
				options[j] = values.item(j).getTextContent().trim();
			}
			map.put(f.getAttribute("name"), options);
		}
		return map;
	}

	/**
	 * display name → Map of the field's settings (attributes other than name and code), one entry
	 * per field; empty without a template.
	 */
	public static Map getTopicParams(String template) {
		Map map = new HashMap();
		Element root = loadTemplate(template);
		if (root == null) {
			return map;
		}
		List fields = fieldElements(root);
		for (int i = 0; i < fields.size(); i++) {
			Element f = (Element) fields.get(i);
			Map params = new HashMap();
			NamedNodeMap attrs = f.getAttributes();
			for (int j = 0; j < attrs.getLength(); j++) {
				Node a = attrs.item(j);
				if (!"name".equals(a.getNodeName()) && !"code".equals(a.getNodeName())) {
					params.put(a.getNodeName(), a.getNodeValue());
				}
			}
			map.put(f.getAttribute("name"), params);
		}
		return map;
	}

	private static Element loadTemplate(String template) {
		if (template == null || ConfigFactory.getConfigLoader() == null) {
			return null;
		}
		Document doc = ConfigFactory.getXmlConfig(TEMPLATE_DIR + template + ".xml");
		return doc == null ? null : doc.getDocumentElement();
	}

	private static List fieldElements(Element root) {
		List list = new ArrayList();
		NodeList nl = root.getElementsByTagName("field");
		for (int i = 0; i < nl.getLength(); i++) {
			list.add(nl.item(i));
		}
		return list;
	}

	// ------------------------------------------------------------------ translation

	/**
	 * The topic fields (display name → variable) that the rule text uses, in order of first use.
	 * Quoted literals are not searched, and at each position the longest name wins, so "职级权重"
	 * is not read as "职级".
	 */
	public static Map getFormularParamMap(String rule, Map names) {
		Map used = new LinkedHashMap();
		if (rule == null || names == null) {
			return used;
		}
		translate(rule, names, used);
		return used;
	}

	/**
	 * The OGNL expression of a rule text: display names (keys of paramMap) become their variables,
	 * '…' literals become "…" strings, "=" becomes "==", "<>" becomes "!=", and full-width brackets
	 * and comparison signs become ASCII ones.
	 */
	public static String getStrSql(String rule, Map paramMap) {
		if (rule == null) {
			return null;
		}
		return translate(rule, paramMap == null ? Collections.EMPTY_MAP : paramMap, null);
	}

	/**
	 * Evaluates a rule expression (variables, or display names already replaced) with OGNL against
	 * the values in inputMap (variable → value).
	 */
	public static Object getValue(String expression, Map inputMap) throws OgnlException {
		Map root = inputMap == null ? new HashMap() : inputMap;
		Object tree = Ognl.parseExpression(getStrSql(expression, null));
		checkTree((ognl.Node) tree);
		return Ognl.getValue(tree, Ognl.createDefaultContext(root), root);
	}

	/** Rejects method calls, constructors and nested evaluation in a parsed rule expression. */
	private static void checkTree(ognl.Node node) throws OgnlException {
		String type = node.getClass().getName();
		if (type.endsWith(".ASTMethod") || type.endsWith(".ASTStaticMethod") || type.endsWith(".ASTCtor")
				|| type.endsWith(".ASTEval")) {
			throw new OgnlException("unsupported expression element: " + type);
		}
		for (int i = 0; i < node.jjtGetNumChildren(); i++) {
			checkTree(node.jjtGetChild(i));
		}
	}

	/**
	 * The words of a rule text: what stands between operators, brackets, commas and spaces, with
	 * quoted literals left out. The display names a rule uses are among them.
	 */
	public static String[] parseString(String rule) {
		List words = new ArrayList();
		if (rule == null) {
			return new String[0];
		}
		StringBuffer word = new StringBuffer();
		int i = 0;
		while (i < rule.length()) {
			char c = rule.charAt(i);
			if (c == '\'' || c == '"') {
				int end = rule.indexOf(c, i + 1);
				i = end < 0 ? rule.length() : end + 1;
				addWord(words, word);
				continue;
			}
			if (Character.isWhitespace(c) || "+-*/()<>=!,?:&|（）＞＜＝，".indexOf(c) >= 0) {
				addWord(words, word);
			} else {
				word.append(c);
			}
			i++;
		}
		addWord(words, word);
		return (String[]) words.toArray(new String[words.size()]);
	}

	private static void addWord(List words, StringBuffer word) {
		if (word.length() > 0) {
			words.add(word.toString());
			word.setLength(0);
		}
	}

	/**
	 * Rewrites rule (see getStrSql); when used is not null, also records each display name met.
	 */
	private static String translate(String rule, Map names, Map used) {
		List sorted = new ArrayList();
		for (Iterator it = names.keySet().iterator(); it.hasNext();) {
			Object k = it.next();
			if (k != null && k.toString().length() > 0) {
				sorted.add(k.toString());
			}
		}
		Collections.sort(sorted, new Comparator() {
			public int compare(Object a, Object b) {
				return ((String) b).length() - ((String) a).length();
			}
		});
		StringBuffer out = new StringBuffer();
		int i = 0;
		int n = rule.length();
		while (i < n) {
			char c = rule.charAt(i);
			if (c == '\'' || c == '"') {
				int end = rule.indexOf(c, i + 1);
				if (end < 0) {
					end = n - 1;
				}
				String body = rule.substring(i + 1, Math.max(i + 1, end));
				out.append('"').append(body.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
				i = end + 1;
				continue;
			}
			String name = null;
			for (int k = 0; k < sorted.size(); k++) {
				String s = (String) sorted.get(k);
				if (rule.startsWith(s, i)) {
					name = s;
					break;
				}
			}
			if (name != null) {
				Object var = names.get(name);
				out.append(var == null ? name : var.toString());
				if (used != null && !used.containsKey(name)) {
					used.put(name, var);
				}
				i += name.length();
				continue;
			}
			char next = i + 1 < n ? rule.charAt(i + 1) : 0;
			if (c == '<' && next == '>') {
				out.append("!=");
				i += 2;
			} else if ((c == '=' || c == '＝') && next == '=') {
				out.append("==");
				i += 2;
			} else if (c == '=' || c == '＝') {
				char prev = out.length() > 0 ? out.charAt(out.length() - 1) : 0;
				out.append(prev == '<' || prev == '>' || prev == '!' ? "=" : "==");
				i++;
			} else {
				int f = "（）＞＜，".indexOf(c);
				out.append(f >= 0 ? "()><,".charAt(f) : c);
				i++;
			}
		}
		return out.toString();
	}

	// ------------------------------------------------------------------ stored key/value list

	/**
	 * "name=variable;name=variable…" for rule_key_values; "\", ";" and "=" inside a name or
	 * variable are escaped with "\".
	 */
	public static String joinKeyValues(Map paramMap) {
		StringBuffer sb = new StringBuffer();
		if (paramMap == null) {
			return "";
		}
		for (Iterator it = paramMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (sb.length() > 0) {
				sb.append(';');
			}
			sb.append(escape(String.valueOf(e.getKey()))).append('=').append(escape(String.valueOf(e.getValue())));
		}
		return sb.toString();
	}

	/** name → variable of a joinKeyValues string (empty map for null or ""). */
	public static Map parseKeyValues(String keyValues) {
		return parse(keyValues, false);
	}

	/** variable → name of a joinKeyValues string (empty map for null or ""). */
	public static Map parseReverseKeyValues(String keyValues) {
		return parse(keyValues, true);
	}

	private static Map parse(String keyValues, boolean reverse) {
		Map map = new LinkedHashMap();
		if (keyValues == null) {
			return map;
		}
		List parts = new ArrayList();
		StringBuffer cur = new StringBuffer();
		String key = null;
		for (int i = 0; i < keyValues.length(); i++) {
			char c = keyValues.charAt(i);
			if (c == '\\' && i + 1 < keyValues.length()) {
				cur.append(keyValues.charAt(++i));
			} else if (c == '=' && key == null) {
				key = cur.toString();
				cur.setLength(0);
			} else if (c == ';') {
				if (key != null) {
					parts.add(new String[] { key, cur.toString() });
				}
				key = null;
				cur.setLength(0);
			} else {
				cur.append(c);
			}
		}
		if (key != null) {
			parts.add(new String[] { key, cur.toString() });
		}
		for (int i = 0; i < parts.size(); i++) {
			String[] kv = (String[]) parts.get(i);
			if (reverse) {
				map.put(kv[1], kv[0]);
			} else {
				map.put(kv[0], kv[1]);
			}
		}
		return map;
	}

	private static String escape(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == ';' || c == '=') {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.toString();
	}
}
