/*
 * Stand-in for the Oracle server's SQL dialect (no Oracle database here): rewrites the Oracle SQL the
 * project sends so that H2 2.x in MODE=Oracle runs it. Hierarchical queries (START WITH / CONNECT BY /
 * PRIOR (also in WHERE) / LEVEL / CONNECT_BY_ROOT) become recursive CTEs returning rows in Oracle's depth-first order,
 * INSERT INTO t alias (..) drops the alias, PL/SQL DBMS_OUTPUT blocks become calls of the layer's
 * functions, SELECT .. FOR UPDATE also fetches the row id so LOB locators can write back.
 * Bind markers keep Oracle's text order: the result maps every new marker to the caller's index.
 */
package oraclestandin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class OracleSqlRewriter {

	static final String ROWID_LABEL = "ORACLESTANDIN_ROWID";

	/** Result of a rewrite: H2 text, new marker index (0-based) to caller index (1-based). */
	static final class Rewritten {
		final String sql;
		final int[] paramMap;
		final boolean rowidColumn;
		Rewritten(String sql, int[] paramMap, boolean rowidColumn) {
			this.sql = sql; this.paramMap = paramMap; this.rowidColumn = rowidColumn;
		}
	}

	static final int WS = 0, WORD = 1, STR = 2, QUOTED = 3, NUM = 4, PARAM = 5, PUNCT = 6, RAW = 7;

	static final class Tok {
		final int type; final String text; final int param;
		Tok(int type, String text, int param) { this.type = type; this.text = text; this.param = param; }
		boolean is(String w) { return (type == WORD || type == PUNCT) && text.equalsIgnoreCase(w); }
		public String toString() { return text; }
	}

	private static final Set<String> NOT_ALIAS = new HashSet<String>(Arrays.asList("ON", "INNER", "LEFT", "RIGHT",
			"FULL", "CROSS", "JOIN", "NATURAL", "WHERE", "USING", "OUTER", "START", "CONNECT", "GROUP", "ORDER", "HAVING"));
	private static final Set<String> AGGREGATES = new HashSet<String>(Arrays.asList("COUNT", "SUM", "MAX", "MIN", "AVG"));

	private final Connection h2;

	OracleSqlRewriter(Connection h2) { this.h2 = h2; }

	static List<Tok> tokenize(String sql) {
		List<Tok> out = new ArrayList<Tok>();
		int i = 0, n = sql.length(), params = 0;
		while (i < n) {
			char c = sql.charAt(i);
			int j = i + 1;
			if (Character.isWhitespace(c)) {
				while (j < n && Character.isWhitespace(sql.charAt(j))) j++;
				out.add(new Tok(WS, " ", 0));
			} else if (c == '-' && j < n && sql.charAt(j) == '-') {
				while (j < n && sql.charAt(j) != '\n') j++;
				out.add(new Tok(WS, " ", 0));
			} else if (c == '/' && j < n && sql.charAt(j) == '*') {
				int e = sql.indexOf("*/", j + 1);
				j = e < 0 ? n : e + 2;
				out.add(new Tok(WS, " ", 0));
			} else if (c == '\'' || c == '"') {
				while (j < n && !(sql.charAt(j) == c && (j + 1 >= n || sql.charAt(j + 1) != c))) j += sql.charAt(j) == c ? 2 : 1;
				j = Math.min(j + 1, n);
				out.add(new Tok(c == '\'' ? STR : QUOTED, sql.substring(i, j), 0));
			} else if (Character.isLetter(c) || c == '_' || c == '$' || c == '#') {
				while (j < n && (Character.isLetterOrDigit(sql.charAt(j)) || "_$#".indexOf(sql.charAt(j)) >= 0)) j++;
				out.add(new Tok(WORD, sql.substring(i, j), 0));
			} else if (Character.isDigit(c)) {
				while (j < n && (Character.isDigit(sql.charAt(j)) || sql.charAt(j) == '.')) j++;
				out.add(new Tok(NUM, sql.substring(i, j), 0));
			} else if (c == '?') {
				out.add(new Tok(PARAM, "?", ++params));
			} else if (c == ':' && j < n && Character.isLetterOrDigit(sql.charAt(j))) {
				while (j < n && Character.isLetterOrDigit(sql.charAt(j))) j++;
				out.add(new Tok(PARAM, "?", ++params)); // Oracle named bind :1, :name in text order
			} else {
				if (j < n && ("<>".equals(sql.substring(i, j + 1)) || "!=".equals(sql.substring(i, j + 1))
						|| "<=".equals(sql.substring(i, j + 1)) || ">=".equals(sql.substring(i, j + 1))
						|| "||".equals(sql.substring(i, j + 1)))) j++;
				out.add(new Tok(PUNCT, sql.substring(i, j), 0));
			}
			i = j;
		}
		return out;
	}

	Rewritten rewrite(String sql) throws SQLException {
		// Oracle drops a table that views depend on (the views become invalid); H2 needs CASCADE.
		if (sql.trim().matches("(?is)drop\\s+table\\s+[\\w$#.\"]+"))
			return new Rewritten(sql.trim() + " CASCADE", null, false);
		List<Tok> t = tokenize(sql);
		boolean changed = false;
		String plsql = dbmsOutput(t);
		if (plsql != null) return finish(tokenize(plsql), true, false);
		for (int guard = 0; guard < 50; guard++) {
			int ci = findConnectBy(t);
			if (ci < 0) break;
			t = hierarchical(t, ci);
			changed = true;
		}
		changed |= insertAlias(t);
		boolean rowid = forUpdateRowid(t);
		if (!changed && !rowid) return new Rewritten(sql, null, false);
		return finish(t, changed || rowid, rowid);
	}

	private static Rewritten finish(List<Tok> t, boolean changed, boolean rowid) {
		StringBuilder b = new StringBuilder();
		List<Integer> map = new ArrayList<Integer>();
		for (Tok k : t) {
			b.append(k.text);
			if (k.type == PARAM) map.add(k.param);
		}
		int[] m = new int[map.size()];
		for (int i = 0; i < m.length; i++) m[i] = map.get(i);
		return new Rewritten(b.toString().trim(), m, rowid);
	}

	// ---- helpers over token lists ----
	private static int next(List<Tok> t, int i) {
		for (i++; i < t.size(); i++) if (t.get(i).type != WS) return i;
		return -1;
	}
	private static int prev(List<Tok> t, int i) {
		for (i--; i >= 0; i--) if (t.get(i).type != WS) return i;
		return -1;
	}
	private static boolean isWord(List<Tok> t, int i, String w) { return i >= 0 && i < t.size() && t.get(i).type == WORD && t.get(i).text.equalsIgnoreCase(w); }

	private static int findConnectBy(List<Tok> t) {
		for (int i = 0; i < t.size(); i++)
			if (isWord(t, i, "CONNECT") && isWord(t, next(t, i), "BY")) return i;
		return -1;
	}

	/** DBMS_OUTPUT anonymous blocks and calls → CALL of the layer's functions. */
	private static String dbmsOutput(List<Tok> t) {
		StringBuilder b = new StringBuilder();
		for (Tok k : t) if (k.type != WS) b.append(k.type == WORD ? k.text.toUpperCase() : k.text).append(' ');
		String s = b.toString();
		java.util.regex.Matcher m = java.util.regex.Pattern
				.compile("^(?:BEGIN|\\{ CALL) DBMS_OUTPUT \\. (ENABLE|DISABLE|PUT_LINE|PUT|NEW_LINE|GET_LINE)(.*?)(?:; END ; ?|; END ;|\\} )$")
				.matcher(s.trim() + " ");
		if (!m.find()) return null;
		String args = m.group(2).trim();
		if (args.endsWith(";")) args = args.substring(0, args.length() - 1).trim();
		if (args.isEmpty()) args = "ENABLE".equals(m.group(1)) ? "( NULL )" : "GET_LINE".equals(m.group(1)) ? "( ? , ? )" : "( )";
		return "{CALL DBMS_OUTPUT_" + m.group(1) + args + "}";
	}

	/** INSERT INTO t alias (cols) → INSERT INTO t (cols). */
	private static boolean insertAlias(List<Tok> t) {
		int i = next(t, -1);
		if (!isWord(t, i, "INSERT") || !isWord(t, next(t, i), "INTO")) return false;
		int n = next(t, next(t, i));
		while (n >= 0 && t.get(next(t, n)) != null && ".".equals(t.get(next(t, n)).text)) n = next(t, next(t, n));
		int a = next(t, n);
		if (a < 0 || t.get(a).type != WORD) return false;
		String w = t.get(a).text.toUpperCase();
		if (w.equals("VALUES") || w.equals("SELECT") || w.equals("WITH")) return false;
		int p = next(t, a);
		if (p < 0 || !"(".equals(t.get(p).text)) return false;
		t.set(a, new Tok(WS, " ", 0));
		return true;
	}

	/** Single-table SELECT .. FOR UPDATE gets the row id as a trailing hidden column. */
	private static boolean forUpdateRowid(List<Tok> t) {
		int last = prev(t, t.size());
		int sel = next(t, -1);
		if (!isWord(t, sel, "SELECT")) return false;
		int fu = -1, from = -1, depth = 0;
		for (int i = sel; i < t.size(); i++) {
			Tok k = t.get(i);
			if ("(".equals(k.text)) depth++;
			else if (")".equals(k.text)) depth--;
			else if (depth == 0 && from < 0 && isWord(t, i, "FROM")) from = i;
			else if (depth == 0 && isWord(t, i, "FOR") && isWord(t, next(t, i), "UPDATE")) fu = i;
		}
		if (fu < 0 || from < 0 || last < 0) return false;
		int tab = next(t, from);
		if (t.get(tab).type != WORD && t.get(tab).type != QUOTED) return false;
		int e = tab;
		while (".".equals(t.get(next(t, e)).text)) e = next(t, next(t, e));
		int a = next(t, e);
		String alias = t.get(e).text;
		if (a >= 0 && (t.get(a).type == WORD || t.get(a).type == QUOTED) && !isWord(t, a, "WHERE") && !isWord(t, a, "FOR")) {
			if (isWord(t, a, "AS")) a = next(t, a);
			if (isWord(t, next(t, a), "JOIN") || ",".equals(t.get(next(t, a)).text)) return false;
			alias = t.get(a).text;
		} else if (a >= 0 && (",".equals(t.get(a).text) || isWord(t, a, "JOIN"))) return false;
		t.add(from, new Tok(RAW, ", " + alias + "._ROWID_ AS " + ROWID_LABEL + " ", 0));
		return true;
	}

	// ---- hierarchical queries ----
	private static final class Alias {
		String name; List<String> cols = new ArrayList<String>(); List<Integer> types = new ArrayList<Integer>(); boolean rowid;
		int indexOf(String col) {
			for (int i = 0; i < cols.size(); i++) if (cols.get(i).equalsIgnoreCase(unquote(col))) return i;
			return -1;
		}
		String gen(int i) { return q(name.toUpperCase() + "__" + cols.get(i)); }
		String root(int i) { return q("CB_R__" + cols.get(i)); }
		String prior(int i) { return q("CB_Q__" + cols.get(i)); }
	}

	static String q(String s) { return '"' + s.replace("\"", "\"\"") + '"'; }
	static String unquote(String s) { return s.startsWith("\"") ? s.substring(1, s.length() - 1).replace("\"\"", "\"") : s; }

	private static String text(List<Tok> t) {
		StringBuilder b = new StringBuilder();
		for (Tok k : t) b.append(k.text);
		return b.toString();
	}
	private static List<Tok> raw(String s) { List<Tok> l = new ArrayList<Tok>(); l.add(new Tok(RAW, s, 0)); return l; }

	private List<Tok> hierarchical(List<Tok> t, int ci) throws SQLException {
		int[] depth = new int[t.size() + 1];
		int d = 0;
		for (int i = 0; i < t.size(); i++) {
			depth[i] = d;
			if ("(".equals(t.get(i).text)) d++;
			else if (")".equals(t.get(i).text)) d--;
		}
		int bd = depth[ci];
		int start = -1;
		for (int i = ci - 1; i >= 0; i--) {
			if (depth[i] < bd) break;
			if (depth[i] == bd && isWord(t, i, "SELECT")) { start = i; break; }
		}
		if (start < 0) throw new SQLException("CONNECT BY without SELECT", "42000");
		int end = t.size();
		for (int i = ci; i < t.size(); i++) {
			Tok k = t.get(i);
			if (depth[i] == bd && (")".equals(k.text) || ";".equals(k.text) || isWord(t, i, "UNION")
					|| isWord(t, i, "MINUS") || isWord(t, i, "INTERSECT") || isWord(t, i, "EXCEPT"))) { end = i; break; }
		}
		// clause boundaries at block depth
		Map<String, Integer> at = new LinkedHashMap<String, Integer>();
		for (int i = start; i < end; i++) {
			if (depth[i] != bd || t.get(i).type != WORD) continue;
			String w = t.get(i).text.toUpperCase();
			int nx = next(t, i);
			if (w.equals("FROM") && !at.containsKey("FROM")) at.put("FROM", i);
			else if (w.equals("WHERE") && at.containsKey("FROM") && !at.containsKey("WHERE")) at.put("WHERE", i);
			else if (w.equals("START") && isWord(t, nx, "WITH")) at.put("START", i);
			else if (w.equals("CONNECT") && isWord(t, nx, "BY")) at.put("CONNECT", i);
			else if (w.equals("GROUP") && isWord(t, nx, "BY")) at.put("GROUP", i);
			else if (w.equals("HAVING")) at.put("HAVING", i);
			else if (w.equals("ORDER") && (isWord(t, nx, "BY") || isWord(t, nx, "SIBLINGS"))) at.put("ORDER", i);
		}
		List<Integer> bounds = new ArrayList<Integer>(at.values());
		bounds.add(end);
		java.util.Collections.sort(bounds);
		List<Tok> sel = t.subList(next(t, start), at.get("FROM"));
		List<Tok> from = clause(t, at, "FROM", 1, bounds);
		List<Tok> where = clause(t, at, "WHERE", 1, bounds);
		List<Tok> sw = clause(t, at, "START", 2, bounds);
		List<Tok> cb = clause(t, at, "CONNECT", 2, bounds);
		List<Tok> group = at.containsKey("GROUP") ? t.subList(at.get("GROUP"), bounds.get(bounds.indexOf(at.get("GROUP")) + 1)) : null;
		List<Tok> having = at.containsKey("HAVING") ? t.subList(at.get("HAVING"), bounds.get(bounds.indexOf(at.get("HAVING")) + 1)) : null;
		List<Tok> order = clause(t, at, "ORDER", 2, bounds);
		boolean siblings = order != null && isWord(order, next(order, -1), "SIBLINGS");
		// ORDER SIBLINGS BY is dropped here. Oracle keeps the depth-first order and sorts each
		// row's children by the given keys. Here the rows are ordered at most by CB_PATH, so
		// children follow their padded row ids (or their column text when a table has no row id),
		// not the keys.
		if (siblings) order = null;
		// NOCYCLE is only removed from the condition. In Oracle it stops a branch at the row that
		// would repeat one of its ancestors. Here nothing compares a new row with CB_PATH, so a
		// loop in the data is cut off only by the level limit of the recursive step, and the rows
		// of the loop repeat.
		if (cb != null && isWord(cb, next(cb, -1), "NOCYCLE")) cb = cb.subList(next(cb, -1) + 1, cb.size());

		List<Alias> aliases = aliases(from);
		String fromText = text(from);
		for (Alias a : aliases) {
			try (PreparedStatement ps = h2.prepareStatement("SELECT " + a.name + ".* FROM " + fromText + " WHERE 1=0")) {
				ResultSetMetaData md = ps.getMetaData();
				for (int i = 1; i <= md.getColumnCount(); i++) { a.cols.add(md.getColumnLabel(i)); a.types.add(md.getColumnType(i)); }
			}
			try (PreparedStatement ps = h2.prepareStatement("SELECT " + a.name + "._ROWID_ FROM " + fromText + " WHERE 1=0")) {
				a.rowid = true;
			} catch (SQLException e) {
				a.rowid = false;
			}
		}
		Set<String> names = new HashSet<String>();
		for (Alias a : aliases) names.add(a.name.toUpperCase());
		// join predicates (two or more aliases) apply before the walk, as in Oracle
		List<List<Tok>> joins = new ArrayList<List<Tok>>();
		if (where != null && aliases.size() > 1)
			for (List<Tok> c : conjuncts(where)) if (aliasesIn(c, names).size() > 1) joins.add(c);
		boolean correlated = sw != null && !names.containsAll(aliasesIn(sw, null));
		boolean roots = correlated || containsWord(sel, "CONNECT_BY_ROOT");
		boolean priors = where != null && containsWord(where, "PRIOR") || containsWord(sel, "PRIOR");

		// column lists of the CTE
		StringBuilder cols = new StringBuilder(), anchor = new StringBuilder(), rec = new StringBuilder(), key = new StringBuilder();
		for (Alias a : aliases) {
			for (int i = 0; i < a.cols.size(); i++) {
				cols.append(a.gen(i)).append(", ");
				anchor.append(a.name).append('.').append(q(a.cols.get(i))).append(", ");
			}
			if (key.length() > 0) key.append(" || CHAR(3) || ");
			if (a.rowid) key.append("LPAD(CAST(").append(a.name).append("._ROWID_ AS VARCHAR), 19, '0')");
			else {
				StringBuilder k = new StringBuilder();
				for (int i = 0; i < a.cols.size(); i++) {
					int ty = a.types.get(i);
					if (ty == Types.BLOB || ty == Types.CLOB || ty == Types.NCLOB || ty == Types.VARBINARY || ty == Types.LONGVARBINARY) continue;
					if (k.length() > 0) k.append(" || CHAR(2) || ");
					k.append("COALESCE(CAST(").append(a.name).append('.').append(q(a.cols.get(i))).append(" AS VARCHAR), '')");
				}
				key.append(k.length() == 0 ? "''" : k);
			}
		}
		rec.append(anchor);
		cols.append("\"CB_LEVEL\", \"CB_PATH\"");
		anchor.append("1, CAST(").append(key).append(" AS VARCHAR)");
		rec.append("CB_P.\"CB_LEVEL\" + 1, CB_P.\"CB_PATH\" || CHAR(1) || ").append(key);
		if (roots) for (Alias a : aliases) for (int i = 0; i < a.cols.size(); i++) {
			cols.append(", ").append(q("CB_R__" + a.name.toUpperCase() + "__" + a.cols.get(i)));
			anchor.append(", ").append(a.name).append('.').append(q(a.cols.get(i)));
			rec.append(", CB_P.").append(q("CB_R__" + a.name.toUpperCase() + "__" + a.cols.get(i)));
		}
		// PRIOR in WHERE or the select list: each row carries its parent's columns (NULL on a root row, as in Oracle)
		if (priors) for (Alias a : aliases) for (int i = 0; i < a.cols.size(); i++) {
			cols.append(", ").append(q("CB_Q__" + a.name.toUpperCase() + "__" + a.cols.get(i)));
			anchor.append(", CASE WHEN 1=0 THEN ").append(a.name).append('.').append(q(a.cols.get(i))).append(" END");
			rec.append(", CB_P.").append(a.gen(i));
		}
		List<Tok> cte = new ArrayList<Tok>();
		cte.addAll(raw("WITH RECURSIVE CB_H(" + cols + ") AS (SELECT " + anchor + " FROM "));
		cte.addAll(from);
		cte.addAll(raw(" WHERE 1=1"));
		for (List<Tok> j : joins) { cte.addAll(raw(" AND (")); cte.addAll(j); cte.addAll(raw(")")); }
		if (sw != null && !correlated) { cte.addAll(raw(" AND (")); cte.addAll(sw); cte.addAll(raw(")")); }
		cte.addAll(raw(" UNION ALL SELECT " + rec + " FROM "));
		cte.addAll(from);
		// Oracle sets no depth limit and, without NOCYCLE, ends a query with a loop in the data
		// with an error. Here the recursive step stops without error once the parent is at level
		// 999, so no row goes deeper than level 1000.
		cte.addAll(raw(", CB_H CB_P WHERE CB_P.\"CB_LEVEL\" < 1000"));
		for (List<Tok> j : joins) { cte.addAll(raw(" AND (")); cte.addAll(j); cte.addAll(raw(")")); }
		cte.addAll(raw(" AND ("));
		cte.addAll(prior(cb, aliases));
		cte.addAll(raw(")) SELECT "));

		List<Tok> out = new ArrayList<Tok>();
		out.add(new Tok(RAW, "SELECT ", 0));
		out.addAll(outerSelect(sel, aliases));
		out.addAll(raw(" FROM "));
		for (int x = 0; x < aliases.size(); x++) {
			Alias a = aliases.get(x);
			StringBuilder proj = new StringBuilder();
			for (int i = 0; i < a.cols.size(); i++) proj.append(a.gen(i)).append(' ').append(q(a.cols.get(i))).append(", ");
			proj.append("\"CB_LEVEL\", \"CB_PATH\"");
			if (roots) for (int i = 0; i < a.cols.size(); i++)
				proj.append(", ").append(q("CB_R__" + a.name.toUpperCase() + "__" + a.cols.get(i))).append(' ').append(a.root(i));
			if (priors) for (int i = 0; i < a.cols.size(); i++)
				proj.append(", ").append(q("CB_Q__" + a.name.toUpperCase() + "__" + a.cols.get(i))).append(' ').append(a.prior(i));
			if (x > 0) out.addAll(raw(" JOIN "));
			out.addAll(raw("("));
			out.addAll(cte);
			out.addAll(raw(proj + " FROM CB_H) " + a.name));
			if (x > 0) out.addAll(raw(" ON " + a.name + ".\"CB_PATH\" = " + aliases.get(0).name + ".\"CB_PATH\""));
		}
		boolean hasWhere = where != null || correlated;
		if (hasWhere) out.addAll(raw(" WHERE 1=1"));
		if (where != null) { out.addAll(raw(" AND (")); out.addAll(level(where, aliases)); out.addAll(raw(")")); }
		if (correlated) { out.addAll(raw(" AND (")); out.addAll(rootRefs(sw, aliases)); out.addAll(raw(")")); }
		if (group != null) { out.add(new Tok(WS, " ", 0)); out.addAll(level(group, aliases)); }
		if (having != null) { out.add(new Tok(WS, " ", 0)); out.addAll(having); }
		int before = prev(t, start);
		boolean setOp = end < t.size() && t.get(end).type == WORD || isWord(t, before, "UNION")
				|| isWord(t, before, "MINUS") || isWord(t, before, "INTERSECT") || isWord(t, before, "EXCEPT");
		// an IN (...) list has no order, and H2 rejects one there when it makes the list distinct
		boolean inList = before >= 0 && "(".equals(t.get(before).text) && isWord(t, prev(t, before), "IN");
		if (order != null) { out.addAll(raw(" ORDER BY ")); out.addAll(level(order, aliases)); }
		else if (!setOp && !inList && group == null && !aggregateOrDistinct(sel))
			out.addAll(raw(" ORDER BY " + aliases.get(0).name + ".\"CB_PATH\""));
		out.add(new Tok(WS, " ", 0));
		List<Tok> res = new ArrayList<Tok>(t.subList(0, start));
		res.addAll(out);
		res.addAll(t.subList(end, t.size()));
		return res;
	}

	private static List<Tok> clause(List<Tok> t, Map<String, Integer> at, String key, int words, List<Integer> bounds) {
		Integer s = at.get(key);
		if (s == null) return null;
		int b = s;
		for (int i = 0; i < words; i++) b = next(t, b);
		return new ArrayList<Tok>(t.subList(b, bounds.get(bounds.indexOf(s) + 1)));
	}

	private static boolean containsWord(List<Tok> t, String w) {
		for (int i = 0; i < t.size(); i++) if (isWord(t, i, w)) return true;
		return false;
	}

	private static boolean aggregateOrDistinct(List<Tok> sel) {
		int d = 0;
		for (int i = 0; i < sel.size(); i++) {
			Tok k = sel.get(i);
			if ("(".equals(k.text)) d++;
			else if (")".equals(k.text)) d--;
			else if (isWord(sel, i, "DISTINCT") || isWord(sel, i, "UNIQUE")) return true;
			else if (d == 0 && k.type == WORD && AGGREGATES.contains(k.text.toUpperCase()) && next(sel, i) >= 0 && "(".equals(sel.get(next(sel, i)).text)) {
				int close = i; int dd = 0;
				for (int j = next(sel, i); j < sel.size(); j++) {
					if ("(".equals(sel.get(j).text)) dd++;
					else if (")".equals(sel.get(j).text) && --dd == 0) { close = j; break; }
				}
				if (!isWord(sel, next(sel, close), "OVER")) return true;
			}
		}
		return false;
	}

	/** FROM items: table or (subquery), optional AS, optional alias, joined by commas or JOINs. */
	private static List<Alias> aliases(List<Tok> from) {
		List<Alias> out = new ArrayList<Alias>();
		int i = next(from, -1);
		while (i >= 0) {
			Alias a = new Alias();
			String last;
			if ("(".equals(from.get(i).text)) {
				int dd = 0;
				for (; i < from.size(); i++) {
					if ("(".equals(from.get(i).text)) dd++;
					else if (")".equals(from.get(i).text) && --dd == 0) break;
				}
				last = null;
			} else {
				while (next(from, i) >= 0 && ".".equals(from.get(next(from, i)).text)) i = next(from, next(from, i));
				last = from.get(i).text;
			}
			int n = next(from, i);
			if (isWord(from, n, "AS")) n = next(from, n);
			if (n >= 0 && (from.get(n).type == WORD || from.get(n).type == QUOTED) && !NOT_ALIAS.contains(from.get(n).text.toUpperCase())) {
				a.name = from.get(n).text;
				i = n;
			} else a.name = last;
			out.add(a);
			// skip to the next item
			int dd = 0; i = next(from, i);
			while (i >= 0) {
				Tok k = from.get(i);
				if ("(".equals(k.text)) dd++;
				else if (")".equals(k.text)) dd--;
				else if (dd == 0 && (",".equals(k.text) || isWord(from, i, "JOIN"))) { i = next(from, i); break; }
				i = next(from, i);
			}
		}
		return out;
	}

	private static List<List<Tok>> conjuncts(List<Tok> w) {
		List<List<Tok>> out = new ArrayList<List<Tok>>();
		int d = 0, s = 0;
		boolean between = false;
		for (int i = 0; i < w.size(); i++) {
			Tok k = w.get(i);
			if ("(".equals(k.text)) d++;
			else if (")".equals(k.text)) d--;
			else if (d == 0 && isWord(w, i, "BETWEEN")) between = true;
			else if (d == 0 && isWord(w, i, "OR")) return java.util.Collections.singletonList(w);
			else if (d == 0 && isWord(w, i, "AND")) {
				if (between) { between = false; continue; }
				out.add(w.subList(s, i)); s = i + 1;
			}
		}
		out.add(w.subList(s, w.size()));
		return out;
	}

	/** Qualifiers used as alias.column (upper case); with known != null, only those in known. */
	private static Set<String> aliasesIn(List<Tok> c, Set<String> known) {
		Set<String> s = new HashSet<String>();
		for (int i = 0; i < c.size(); i++) {
			int n = next(c, i);
			if (c.get(i).type == WORD && n >= 0 && ".".equals(c.get(n).text) && (known == null || known.contains(c.get(i).text.toUpperCase()))
					&& !(i > 0 && ".".equals(c.get(prev(c, i) < 0 ? 0 : prev(c, i)).text)))
				s.add(c.get(i).text.toUpperCase());
		}
		return s;
	}

	/** Resolves [alias.]column at i; returns {aliasIndex, columnIndex, lastTokenIndex} or null. */
	private static int[] column(List<Tok> t, int i, List<Alias> aliases) {
		if (t.get(i).type != WORD && t.get(i).type != QUOTED) return null;
		int n = next(t, i);
		if (n >= 0 && ".".equals(t.get(n).text)) {
			int c = next(t, n);
			for (int a = 0; a < aliases.size(); a++)
				if (aliases.get(a).name.equalsIgnoreCase(t.get(i).text)) {
					int ci = aliases.get(a).indexOf(t.get(c).text);
					return ci < 0 ? null : new int[] { a, ci, c };
				}
			return null;
		}
		if (n >= 0 && "(".equals(t.get(n).text)) return null;
		int p = prev(t, i);
		if (p >= 0 && ".".equals(t.get(p).text)) return null;
		for (int a = 0; a < aliases.size(); a++) {
			int ci = aliases.get(a).indexOf(t.get(i).text);
			if (ci >= 0) return new int[] { a, ci, i };
		}
		return null;
	}

	/** CONNECT BY condition: PRIOR x → CB_P's copy of x; LEVEL → level of the new row. */
	private static List<Tok> prior(List<Tok> cb, List<Alias> aliases) throws SQLException {
		List<Tok> out = new ArrayList<Tok>();
		for (int i = 0; i < cb.size(); i++) {
			if (isWord(cb, i, "PRIOR")) {
				int c = next(cb, i);
				int[] r = column(cb, c, aliases);
				if (r == null) throw new SQLException("Unsupported PRIOR operand: " + text(cb), "42000");
				out.add(new Tok(RAW, "CB_P." + aliases.get(r[0]).gen(r[1]), 0));
				i = r[2];
			} else if (isWord(cb, i, "LEVEL") && column(cb, i, aliases) == null) {
				out.add(new Tok(RAW, "(CB_P.\"CB_LEVEL\" + 1)", 0));
			} else out.add(cb.get(i));
		}
		return out;
	}

	private static List<Tok> level(List<Tok> c, List<Alias> aliases) {
		List<Tok> out = new ArrayList<Tok>();
		for (int i = 0; i < c.size(); i++) {
			int p = prev(c, i), n = next(c, i);
			if (isWord(c, i, "LEVEL") && column(c, i, aliases) == null && !(p >= 0 && ".".equals(c.get(p).text))
					&& !(n >= 0 && "(".equals(c.get(n).text)))
				out.add(new Tok(RAW, aliases.get(0).name + ".\"CB_LEVEL\"", 0));
			else if (isWord(c, i, "CONNECT_BY_ROOT") || isWord(c, i, "PRIOR")) {
				int[] r = column(c, next(c, i), aliases);
				if (r == null) { out.add(c.get(i)); continue; }
				Alias a = aliases.get(r[0]);
				out.add(new Tok(RAW, a.name + "." + (isWord(c, i, "PRIOR") ? a.prior(r[1]) : a.root(r[1])), 0));
				i = r[2];
			} else out.add(c.get(i));
		}
		return out;
	}

	/** START WITH condition evaluated on the root columns (correlated START WITH). */
	private static List<Tok> rootRefs(List<Tok> c, List<Alias> aliases) {
		List<Tok> out = new ArrayList<Tok>();
		for (int i = 0; i < c.size(); i++) {
			int[] r = column(c, i, aliases);
			if (r != null) {
				out.add(new Tok(RAW, aliases.get(r[0]).name + "." + aliases.get(r[0]).root(r[1]), 0));
				i = r[2];
			} else out.add(c.get(i));
		}
		return out;
	}

	/** Select list: alias.* and * become the original columns only; LEVEL and CONNECT_BY_ROOT mapped. */
	private static List<Tok> outerSelect(List<Tok> sel, List<Alias> aliases) {
		List<Tok> out = new ArrayList<Tok>();
		for (int i = 0; i < sel.size(); i++) {
			Tok k = sel.get(i);
			int n = next(sel, i), nn = n < 0 ? -1 : next(sel, n), p = prev(sel, i);
			if ((k.type == WORD || k.type == QUOTED) && n >= 0 && ".".equals(sel.get(n).text) && nn >= 0 && "*".equals(sel.get(nn).text)) {
				for (Alias a : aliases) if (a.name.equalsIgnoreCase(k.text)) out.add(new Tok(RAW, star(a), 0));
				i = nn;
			} else if ("*".equals(k.text) && (p < 0 || ",".equals(sel.get(p).text) || isWord(sel, p, "DISTINCT"))) {
				StringBuilder b = new StringBuilder();
				for (Alias a : aliases) b.append(b.length() > 0 ? ", " : "").append(star(a));
				out.add(new Tok(RAW, b.toString(), 0));
			} else out.add(k);
		}
		return level(out, aliases);
	}

	private static String star(Alias a) {
		StringBuilder b = new StringBuilder();
		for (String c : a.cols) b.append(b.length() > 0 ? ", " : "").append(a.name).append('.').append(q(c));
		return b.toString();
	}
}
