/*
 * Builds a SQL select from the subclass's table, field codes and where parts, then fetches, caches
 * and selects the rows of that select. getData looks the SQL text up in SQLCache when caching is
 * on, else sends the model itself to the server's queryMain and caches what comes back; pk
 * filtering and display conversion are applied afterwards, on each model's own copy. Setters that
 * change the where parts or the pk filter set m_vecData to null, so the next getData queries
 * again, while clearData also evicts the cache entry. Column positions come from getFieldIndex and
 * are memoized in htCodeIndex, which must be cleared whenever the field lists change.
 */
package gbu.ui.bd.ref;

import gbu.itf.foundation.BasicData;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.vo.foundation.base.AbstractRefDataVO;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

/**
 * 参照模型基类。
 * <p>
 * The model names a table, its shown field codes/names, hidden fields, where/order parts; the rows
 * are fetched through the remote service "basicData" (the model itself travels to the server,
 * which builds the SQL with getRefSql), cached in SQLCache under their SQL, and kept in
 * m_vecData. Each row is a Vector with the shown fields first, then the non-blank hidden fields,
 * in select order. The chosen rows are m_vecSelectedData; the getters for pk, code, name and
 * values read the selection.
 */
public abstract class AbstractRefModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 全部数据 */
	protected Vector m_vecData = null;

	/** 选中数据 */
	protected Vector m_vecSelectedData = null;

	private String m_strRefNodeName = null;

	private String m_strWherePart = null;

	/**
	 * First where part ever passed to setWherePart; later calls leave it as it is.
	 */
	private String m_strOriginWherePart = null;

	/** 附加条件, 由 addWherePart 设置 */
	private String m_strAddWherePart = null;

	private String m_strOrderPart = null;

	private String m_strGroupPart = null;

	/**
	 * Text placed right after "select" when it is not blank.
	 */
	private String m_strStrPatch = "";

	private String m_strSelectWhere = null;

	private String[] m_strHiddenFieldCode = null;

	private String[] m_strBlurFields = null;

	private String m_strBlurValue = null;

	private String[] m_mnecodes = null;

	private String[] m_filterPks = null;

	private String m_strPk_corp = null;

	/**
	 * Number of leading field codes getShownColumns shows while m_iShownColumns is null.
	 */
	private int m_iDefaultFieldCount = 2;

	private int[] m_iShownColumns = null;

	private boolean m_bCacheEnabled = true;

	private boolean m_bUseDataPower = false;

	private boolean m_bNotLeafSelectedEnabled = true;

	private boolean m_bMnecodeInput = false;

	private boolean m_bSelectAll = false;

	private Object m_para = null;

	/**
	 * Field code to a Map of raw value to shown value; used by convertDisp.
	 */
	private Hashtable m_htDispConvertor = null;

	/** 字段编码到列序号的缓存 */
	private Hashtable htCodeIndex = new Hashtable();

	/** 助记码输入时改用的网格模型 */
	private AbstractRefModel m_defGridmodel = null;

	/**
	 * Left out when the model is serialized for queryMain; getBasicData looks the service up again
	 * on first use.
	 */
	private transient BasicData basicData = null;

	public AbstractRefModel() {
		super();
	}

	public abstract String[] getFieldCode();

	public abstract String[] getFieldName();

	public abstract String getPkFieldCode();

	public abstract String getRefTitle();

	public abstract String getTableName();

	/**
	 * 创建参照数据VO，子类返回自己的RefVO。
	 */
	public AbstractRefDataVO getVO() {
		// With this base version getVOs and convertToVO give null entries.
		return null;
	}

	/**
	 * 选中的每一行的VO。
	 */
	public AbstractRefDataVO[] getVOs() {
		// getVO reads only the selection, so each selected row is put alone into m_vecSelectedData
		// and getVO is called once per row; three selected rows give three calls and three VOs.
		Vector sel = getSelectedData();
		if (sel == null || sel.size() == 0)
			return null;
		AbstractRefDataVO[] vos = new AbstractRefDataVO[sel.size()];
		try {
			for (int i = 0; i < sel.size(); i++) {
				m_vecSelectedData = new Vector();
				m_vecSelectedData.add(sel.elementAt(i));
				vos[i] = getVO();
			}
		} finally {
			// The original selection is put back even when getVO throws.
			m_vecSelectedData = sel;
		}
		return vos;
	}

	/** 一行数据转成VO */
	public AbstractRefDataVO convertToVO(Vector row) {
		if (row == null)
			return null;
		// Same selection swap as getVOs, for a row that need not be selected.
		Vector sel = m_vecSelectedData;
		try {
			m_vecSelectedData = new Vector();
			m_vecSelectedData.add(row);
			return getVO();
		} finally {
			m_vecSelectedData = sel;
		}
	}

	// ---------------------------------------------------------------- data

	public BasicData getBasicData() {
		// Looked up once and kept until setBasicData replaces it.
		if (basicData == null)
			basicData = (BasicData) RemoteObjectUtil.getRemoteObjec("basicData", BasicData.class);
		return basicData;
	}

	public void setBasicData(BasicData newBasicData) {
		basicData = newBasicData;
	}

	/**
	 * 取全部数据：已取过的直接返回；否则先查SQLCache（允许缓存时），再经服务端查询，并存入缓存。
	 */
	public Vector getData() {
		if (m_vecData != null)
			return m_vecData;
		// The SQL text is the cache key, so models whose parts build the same text share one cache
		// entry.
		String sql = getRefSql(SQLCache.getSQLCache());
		Vector v = null;
		SQLCache cache = SQLCache.getSQLCache();
		if (isCacheEnabled())
			v = cache.getValue(sql);
		if (v == null) {
			try {
				v = getBasicData().queryMain(this);
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// A null result is not cached and is asked for again on the next call. The cached
			// vector holds the server rows before filtering and conversion.
			if (v != null)
				cache.putValue(sql, v);
		}
		// Filtering runs first, so filterPks are compared with the raw pk values, not with
		// converted display text.
		if (v != null && getFilterPks() != null)
			v = getFilterPKsVector(v);
		if (v != null && getDispConvertor() != null)
			v = convertDisp(v);
		m_vecData = v;
		return m_vecData;
	}

	/** 把枚举字段值换成显示值（字段编码 -> (值 -> 显示值)）。 */
	private Vector convertDisp(Vector v) {
		Vector result = new Vector(v.size());
		for (int i = 0; i < v.size(); i++) {
			// Each row is copied, so the rows kept in SQLCache keep their raw values.
			Vector row = new Vector((Vector) v.elementAt(i));
			for (java.util.Enumeration e = getDispConvertor().keys(); e.hasMoreElements();) {
				String field = (String) e.nextElement();
				int col = getFieldIndex(field);
				Object map = getDispConvertor().get(field);
				if (col >= 0 && col < row.size() && row.elementAt(col) != null && map instanceof java.util.Map) {
					// A value with no entry in the map stays as it is; with map {"1" -> "Yes"} a
					// cell "1" becomes "Yes" and a cell "2" stays "2".
					Object disp = ((java.util.Map) map).get(row.elementAt(col));
					if (disp != null)
						row.setElementAt(disp.toString(), col);
				}
			}
			result.add(row);
		}
		return result;
	}

	public Vector getVecData() {
		return m_vecData;
	}

	public void setData(Vector data) {
		m_vecData = data;
	}

	/** 重新获取模型数据到缓存 */
	public Vector reloadData() {
		// clearData evicts the cache entry, so getData always goes back to the server here.
		clearData();
		return getData();
	}

	/** 清除数据及其缓存 */
	public void clearData() {
		SQLCache cache = SQLCache.getSQLCache();
		// The cache entry is found under the SQL built from the current parts.
		if (cache != null)
			cache.remove(getRefSql(cache));
		m_vecData = null;
		m_vecSelectedData = null;
	}

	/** 清数据区，供切换节点或组织使用 */
	public void clearModelData() {
		// Unlike clearData, leaves SQLCache untouched and also resets the column index memo.
		m_vecData = null;
		m_vecSelectedData = null;
		htCodeIndex.clear();
	}

	// ---------------------------------------------------------------- sql

	public String getRefSql() {
		return getRefSql(SQLCache.getSQLCache());
	}

	public String getRefSql(SQLCache sqlCache) {
		// The parts come from the getters, so subclasses overriding them change the SQL and with
		// it the cache key.
		return getSql(getStrPatch(), getFieldCode(), getHiddenFieldCode(), getTableName(), getWherePart(),
				getGroupPart(), getOrderPart());
	}

	/**
	 * Returns the same SQL text as getRefSql.
	 */
	public String getDataSource() {
		return getRefSql(SQLCache.getSQLCache());
	}

	/**
	 * select [patch] fields, non-blank hidden fields from table where (wherePart) and (addWherePart)
	 * [selectWhere] [group by] [order by].
	 */
	protected String getSql(String strPatch, String[] strFieldCode, String[] hiddenFields, String strTableName,
			String strWherePart, String strGroupPart, String strOrderField) {
		// Without a table there is no SQL.
		if (strTableName == null)
			return null;
		StringBuffer sql = new StringBuffer("select ");
		if (strPatch != null && strPatch.trim().length() > 0)
			sql.append(strPatch).append(" ");
		int n = strFieldCode == null ? 0 : strFieldCode.length;
		for (int i = 0; i < n; i++) {
			if (i > 0)
				sql.append(",");
			sql.append(strFieldCode[i]);
		}
		if (hiddenFields != null) {
			for (int k = 0; k < hiddenFields.length; k++) {
				// Blank hidden fields are skipped here and in getFieldIndex alike, so row columns
				// and computed indices stay aligned.
				if (hiddenFields[k] != null && hiddenFields[k].trim().length() > 0)
					sql.append(",").append(hiddenFields[k]);
			}
		}
		sql.append(" from ").append(strTableName);
		// "11=11" is always true and lets the add part and selectWhere follow without checking for
		// a where. Example: table bd_x, fields code,name, no where part, addWherePart "dr=0" gives
		// "select code,name from bd_x where 11=11  and (dr=0 ) order by code".
		if (strWherePart != null && strWherePart.trim().length() > 0)
			sql.append(" where (").append(strWherePart).append(" )");
		else
			sql.append(" where 11=11 ");
		if (getAddWherePart().trim().length() > 0)
			sql.append(" and (").append(getAddWherePart()).append(" )");
		// Appended verbatim; the text must bring its own connector.
		if (getM_strSelectWhere() != null)
			sql.append(getM_strSelectWhere());
		if (strGroupPart != null && strGroupPart.trim().length() > 0)
			sql.append(" group by ").append(strGroupPart);
		if (strOrderField != null && strOrderField.trim().length() > 0)
			sql.append(" order by ").append(strOrderField);
		return sql.toString();
	}

	public String getWherePart() {
		return m_strWherePart;
	}

	/** 替换where条件 */
	public void setWherePart(String wherePart) {
		// Only the first call records the origin, so getOriginWherePart keeps the initial
		// condition across later replacements.
		if (m_strOriginWherePart == null)
			m_strOriginWherePart = wherePart;
		m_strWherePart = wherePart;
		// The fetched rows no longer match the SQL; the next getData rebuilds it and queries
		// again.
		m_vecData = null;
	}

	public String getOriginWherePart() {
		return m_strOriginWherePart;
	}

	/**
	 * 附加条件：与where条件用and连接，再次调用替换上次的附加条件。
	 */
	public void addWherePart(String wherePart) {
		// Replaces any earlier additional condition instead of adding to it.
		m_strAddWherePart = wherePart;
		m_vecData = null;
	}

	/**
	 * 设置附加条件；refresh 为 true 时同时丢弃此条件下缓存的查询结果，下次取数重新查询。
	 */
	public void addWherePart(String wherePart, boolean refresh) {
		addWherePart(wherePart);
		// The SQL is built after addWherePart, so the entry evicted is the one for the new
		// condition.
		if (refresh)
			SQLCache.getSQLCache().remove(getRefSql(SQLCache.getSQLCache()));
	}

	public String getAddWherePart() {
		return m_strAddWherePart == null ? "" : m_strAddWherePart;
	}

	public String getOrderPart() {
		// Without an explicit order, rows are ordered by the first field code, the code field.
		if (m_strOrderPart == null && getFieldCode() != null && getFieldCode().length > 0)
			return getRefCodeField();
		return m_strOrderPart;
	}

	public void setOrderPart(String orderPart) {
		m_strOrderPart = orderPart;
	}

	public String getGroupPart() {
		return m_strGroupPart;
	}

	public void setGroupPart(String groupPart) {
		m_strGroupPart = groupPart;
	}

	public String getStrPatch() {
		return m_strStrPatch == null ? "" : m_strStrPatch;
	}

	public void setStrPatch(String patch) {
		m_strStrPatch = patch;
	}

	/** 直接拼在where后的条件，须自带连接词（如 " and ..."） */
	public String getM_strSelectWhere() {
		return m_strSelectWhere;
	}

	public void setM_strSelectWhere(String selectWhere) {
		m_strSelectWhere = selectWhere;
		m_vecData = null;
	}

	// ---------------------------------------------------------------- fields

	public String[] getHiddenFieldCode() {
		return m_strHiddenFieldCode;
	}

	public void setHiddenFieldCode(String[] hiddenFieldCode) {
		// Hidden fields sit after the shown ones, so any change shifts their indices and the memo
		// must go.
		htCodeIndex.clear();
		m_strHiddenFieldCode = hiddenFieldCode;
	}

	/** Subclasses with their own field codes override it; the base ignores the value. */
	public void setFieldCode(String[] fieldCode) {
		// The memo is cleared here so subclasses that call super drop stale indices.
		htCodeIndex.clear();
	}

	public void setFieldName(String[] fieldName) {
	}

	public void setTableName(String tableName) {
	}

	public void setPkFieldCode(String pkFieldCode) {
	}

	public void setRefTitle(String refTitle) {
	}

	protected Hashtable getHtCodeIndex() {
		return htCodeIndex;
	}

	/**
	 * 字段在数据行中的序号：先在显示字段中找，再在非空隐藏字段中找（序号接在显示字段之后），找不到返回-1。
	 */
	public int getFieldIndex(String fieldCode) {
		if (fieldCode == null)
			return -1;
		// Trimmed before lookup, so " code" and "code" share one memo entry.
		String code = fieldCode.trim();
		Integer cached = (Integer) htCodeIndex.get(code);
		if (cached != null)
			return cached.intValue();
		int index = -1;
		String[] codes = getFieldCode();
		int n = codes == null ? 0 : codes.length;
		// Matching uses the name after any alias and qualifier, ignoring case. Example: fields
		// {"t.code", "t.name as nm"}, hidden {"pk", "", "dr"}: "nm" is 1, "pk" is 2 and "dr" is 3,
		// since the blank hidden field takes no column.
		for (int i = 0; i < n && index < 0; i++) {
			if (codes[i] != null && fieldName(codes[i]).equalsIgnoreCase(code))
				index = i;
		}
		String[] hidden = getHiddenFieldCode();
		if (index < 0 && hidden != null) {
			int pos = n;
			for (int k = 0; k < hidden.length && index < 0; k++) {
				if (hidden[k] == null || hidden[k].trim().length() == 0)
					continue;
				if (fieldName(hidden[k]).equalsIgnoreCase(code))
					index = pos;
				pos++;
			}
		}
		// Only hits are memoized; an unknown code is searched again on every call.
		if (index >= 0)
			htCodeIndex.put(code, new Integer(index));
		return index;
	}

	/** "t.code as c" -> "c", "t.code" -> "code" */
	private static String fieldName(String expr) {
		String s = expr.trim();
		int sp = s.lastIndexOf(' ');
		if (sp > 0)
			s = s.substring(sp + 1);
		int dot = s.lastIndexOf('.');
		if (dot >= 0)
			s = s.substring(dot + 1);
		return s;
	}

	public String getRefCodeField() {
		String[] codes = getFieldCode();
		return codes != null && codes.length > 0 ? codes[0] : null;
	}

	public String getRefNameField() {
		String[] codes = getFieldCode();
		if (codes == null || codes.length == 0)
			return null;
		// With a single field code it serves as both code and name.
		return codes.length > 1 ? codes[1] : codes[0];
	}

	public int getDefaultFieldCount() {
		return m_iDefaultFieldCount;
	}

	public void setDefaultFieldCount(int count) {
		m_iDefaultFieldCount = count;
	}

	public void setDefaultFieldCount(Integer count) {
		if (count != null)
			m_iDefaultFieldCount = count.intValue();
	}

	/** 显示的列；缺省为前 defaultFieldCount 个显示字段 */
	public int[] getShownColumns() {
		if (m_iShownColumns == null) {
			int n = getFieldCode() == null ? 0 : getFieldCode().length;
			// Clamped to at least one column and at most the number of field codes: a default of 2
			// with three codes gives {0, 1}, a default of 0 gives {0}, no codes gives an empty
			// array. The array is built anew each call and not stored.
			int count = Math.min(Math.max(getDefaultFieldCount(), 1), n);
			int[] cols = new int[count];
			for (int i = 0; i < count; i++)
				cols[i] = i;
			return cols;
		}
		return m_iShownColumns;
	}

	public void setShownColumns(int[] shownColumns) {
		m_iShownColumns = shownColumns;
	}

	/** 输入匹配的列，null 表示不启用输入匹配 */
	public int[] getMatchColumns() {
		return null;
	}

	public Hashtable getDispConvertor() {
		return m_htDispConvertor;
	}

	public void setDispConvertor(Hashtable convertor) {
		m_htDispConvertor = convertor;
	}

	// ---------------------------------------------------------------- selection

	public Vector getSelectedData() {
		return m_vecSelectedData;
	}

	public void setSelectedData(Vector selectedData) {
		m_vecSelectedData = selectedData;
	}

	/**
	 * 按字段值匹配数据，匹配结果成为选中数据；空值或无匹配时选中数据置空并返回null。
	 * 设置了助记码时，也比较第一个助记码列。
	 */
	public Vector matchData(String field, String value) {
		// Cleared first, so blank input or no match leaves nothing selected.
		m_vecSelectedData = null;
		if (field == null || value == null || value.trim().length() == 0)
			return null;
		Vector data = getData();
		int col = getFieldIndex(field);
		// Only the first mnemonic field is compared; -1 when none is set makes that comparison
		// fail.
		int mneCol = getMnecodes() != null && getMnecodes().length > 0 ? getFieldIndex(getMnecodes()[0]) : -1;
		Vector match = new Vector();
		// An unknown field gives col -1, so no row matches.
		for (int i = 0; data != null && col >= 0 && i < data.size(); i++) {
			Vector row = (Vector) data.elementAt(i);
			if (row == null)
				continue;
			if (equalsTrim(row, col, value) || equalsTrim(row, mneCol, value))
				match.add(row);
		}
		if (match.size() > 0)
			m_vecSelectedData = match;
		return m_vecSelectedData;
	}

	/** 按多个值匹配（多选），保持值的次序 */
	public Vector matchData(String field, String[] values) {
		m_vecSelectedData = null;
		if (values == null || values.length == 0)
			return null;
		Vector all = new Vector();
		for (int i = 0; i < values.length; i++) {
			// Each call resets the selection, so matches are gathered in all and set at the end; a
			// value given twice adds its rows twice.
			Vector v = matchData(field, values[i]);
			if (v != null)
				all.addAll(v);
		}
		m_vecSelectedData = all.size() > 0 ? all : null;
		return m_vecSelectedData;
	}

	public Vector matchPkData(String pk) {
		return matchData(getPkFieldCode(), pk);
	}

	private static boolean equalsTrim(Vector row, int col, String value) {
		// Compares trimmed string forms, so a numeric cell matches the text of its toString.
		return col >= 0 && col < row.size() && row.elementAt(col) != null
				&& row.elementAt(col).toString().trim().equals(value.trim());
	}

	public Object getValue(String fieldCode) {
		Object[] values = getValues(fieldCode);
		// The value in the first selected row.
		return values == null || values.length == 0 ? null : values[0];
	}

	public Object[] getValues(String fieldCode) {
		Vector sel = getSelectedData();
		int col = getFieldIndex(fieldCode);
		if (sel == null || sel.size() == 0 || col < 0)
			return null;
		Object[] values = new Object[sel.size()];
		for (int i = 0; i < sel.size(); i++) {
			Vector row = (Vector) sel.elementAt(i);
			// A row too short for the column gives null in that position.
			values[i] = row != null && col < row.size() ? row.elementAt(col) : null;
		}
		return values;
	}

	private String[] getStrings(String fieldCode) {
		Object[] values = getValues(fieldCode);
		if (values == null)
			return null;
		String[] s = new String[values.length];
		for (int i = 0; i < values.length; i++)
			s[i] = values[i] == null ? null : values[i].toString();
		return s;
	}

	/** 选中行的主键，无选中时为null */
	public String getPkValue() {
		String[] s = getPkValues();
		return s == null || s.length == 0 ? null : s[0];
	}

	public String[] getPkValues() {
		return getStrings(getPkFieldCode());
	}

	public String getRefCodeValue() {
		String[] s = getRefCodeValues();
		return s == null || s.length == 0 ? null : s[0];
	}

	public String[] getRefCodeValues() {
		return getStrings(getRefCodeField());
	}

	public String getRefNameValue() {
		String[] s = getRefNameValues();
		return s == null || s.length == 0 ? null : s[0];
	}

	public String[] getRefNameValues() {
		return getStrings(getRefNameField());
	}

	// ---------------------------------------------------------------- filter, blur, mnemonic

	public String[] getFilterPks() {
		return m_filterPks;
	}

	public void setFilterPks(String[] filterPks) {
		m_filterPks = filterPks;
		m_vecData = null;
	}

	/** 只保留主键在 filterPks 中的行 */
	public Vector getFilterPKsVector(Vector v) {
		if (v == null || getFilterPks() == null)
			return v;
		// Filter values are kept as given; the row side is trimmed before the lookup.
		Set pks = new HashSet();
		for (int i = 0; i < getFilterPks().length; i++)
			pks.add(getFilterPks()[i]);
		// When the pk field is not a known column, or the filter array is empty, no row is kept.
		int col = getFieldIndex(getPkFieldCode());
		Vector result = new Vector();
		for (int i = 0; i < v.size(); i++) {
			Vector row = (Vector) v.elementAt(i);
			if (col >= 0 && row != null && col < row.size() && row.elementAt(col) != null
					&& pks.contains(row.elementAt(col).toString().trim()))
				result.add(row);
		}
		return result;
	}

	public String[] getBlurFields() {
		return m_strBlurFields;
	}

	public void setBlurFields(String[] blurFields) {
		m_strBlurFields = blurFields;
	}

	public String getBlurValue() {
		return m_strBlurValue;
	}

	public void setBlurValue(String blurValue) {
		m_strBlurValue = blurValue;
	}

	/**
	 * 模糊匹配：在编码、名称及 blurFields 列中查找包含 blurValue 的行（不区分大小写）。
	 */
	public Vector getBlurData(String blurValue) {
		Vector data = getData();
		// A blank value returns the full data vector itself, not a copy.
		if (blurValue == null || blurValue.trim().length() == 0 || data == null)
			return data;
		String key = blurValue.trim().toLowerCase();
		Vector cols = new Vector();
		// Code and name columns are tried first, then the blur fields; unknown fields give -1 and
		// are skipped.
		cols.add(new Integer(getFieldIndex(getRefCodeField())));
		cols.add(new Integer(getFieldIndex(getRefNameField())));
		for (int i = 0; getBlurFields() != null && i < getBlurFields().length; i++)
			cols.add(new Integer(getFieldIndex(getBlurFields()[i])));
		Vector result = new Vector();
		for (int i = 0; i < data.size(); i++) {
			Vector row = (Vector) data.elementAt(i);
			for (int c = 0; c < cols.size(); c++) {
				int col = ((Integer) cols.elementAt(c)).intValue();
				if (col >= 0 && col < row.size() && row.elementAt(col) != null
						&& row.elementAt(col).toString().toLowerCase().indexOf(key) >= 0) {
					result.add(row);
					// A row is added once, at its first matching column.
					break;
				}
			}
		}
		return result;
	}

	public String[] getMnecodes() {
		return m_mnecodes;
	}

	public void setMnecodes(String[] mnecodes) {
		m_mnecodes = mnecodes;
	}

	/** " or mne1 = 'v' or mne2 = 'v'"，literal 已转义 */
	public String getMnecodeWherePart(String literal) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; getMnecodes() != null && i < getMnecodes().length; i++)
			sb.append(" or ").append(getMnecodes()[i]).append(" = '").append(literal).append("' ");
		return sb.toString();
	}

	public boolean isMnecodeInput() {
		return m_bMnecodeInput;
	}

	public void setMnecodeInput(boolean mnecodeInput) {
		m_bMnecodeInput = mnecodeInput;
	}

	public AbstractRefModel getM_defGridmodel() {
		return m_defGridmodel;
	}

	public void setM_defGridmodel(AbstractRefModel gridModel) {
		m_defGridmodel = gridModel;
	}

	// ---------------------------------------------------------------- switches and context

	public boolean isCacheEnabled() {
		return m_bCacheEnabled;
	}

	public void setCacheEnabled(boolean cacheEnabled) {
		m_bCacheEnabled = cacheEnabled;
	}

	public boolean isUseDataPower() {
		return m_bUseDataPower;
	}

	public void setUseDataPower(boolean useDataPower) {
		m_bUseDataPower = useDataPower;
	}

	public boolean isNotLeafSelectedEnabled() {
		return m_bNotLeafSelectedEnabled;
	}

	public void setNotLeafSelectedEnabled(boolean notLeafSelectedEnabled) {
		m_bNotLeafSelectedEnabled = notLeafSelectedEnabled;
	}

	/** 服务端查询不限制行数（否则最多1000行） */
	public boolean isSelectAll() {
		return m_bSelectAll;
	}

	public void setSelectAll(boolean selectAll) {
		m_bSelectAll = selectAll;
	}

	/** 查询时是否显示等待框 */
	public boolean isShowProcessDialog() {
		return false;
	}

	public Object getPara() {
		return m_para;
	}

	public void setPara(Object para) {
		m_para = para;
	}

	public String getRefNodeName() {
		return m_strRefNodeName;
	}

	public void setRefNodeName(String refNodeName) {
		m_strRefNodeName = refNodeName;
	}

	public void setRefNodeName(String refNodeName, String pk_corp) {
		// The corporation is set before the node name.
		setPk_corp(pk_corp);
		setRefNodeName(refNodeName);
	}

	/** The organisation the reference works for: the one set, else the client's login organisation. */
	public String getPk_corp() {
		// The fallback is read from ClientENV on each call and not stored, so it follows the
		// client's current login organisation.
		return m_strPk_corp != null ? m_strPk_corp : getClientENV().getPk_org();
	}

	public void setPk_corp(String pk_corp) {
		m_strPk_corp = pk_corp;
	}

	public ClientENV getClientENV() {
		return ClientENV.getInstance();
	}

	public String getPk_org() {
		return getClientENV().getPk_org();
	}

	/** 树型参照的字段，网格参照为null */
	public String getChildField() {
		return null;
	}

	public String getFatherField() {
		return null;
	}

	public String getCodingRule() {
		return null;
	}

	public String getEndField() {
		return null;
	}
}
