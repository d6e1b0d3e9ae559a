/*
 * Reference model that shows category rows as a tree and detail rows as a grid filtered by the
 * chosen category. getClassData builds category SQL through getClassRefSql and getClassSql, looks
 * it up in the SQLCache, and otherwise asks the server through queryClassData. The selected
 * category value narrows the detail query built by getSql; with no value the query returns no
 * rows. matchData first tries the parent lookup, then sets m_strMatchSql so that getRefSql hands
 * the match query to the server during queryMain, and clears it afterwards. clearData and
 * setPk_corp keep the cache and the category condition in step when data or company change.
 */
package gbu.ui.bd.ref;

import java.util.Vector;

/**
 * 分类网格树参照模型。
 */
public abstract  class AbstractRefGridTreeModel extends  AbstractRefTreeModel implements IRefGridTreeModel {
	private int m_iClassDefaultFieldCount = 2;
	private String m_strClassOrderPart = null;
	private String m_strClassRefCodeField = null;
	private String m_strClassRefNameField = null;
	/**
	 * Category rows last loaded by getClassData; cleared by clearData and clearModelData.
	 */
	private Vector m_vecClassData = null;
	/**
	 * Selected category value; null makes getSql add (1<0) so no detail rows come back, and
	 * "query" in any case adds no category filter at all.
	 */
	private String m_strClassJoinValue = null;
	/**
	 * True gives an equality category filter, false a prefix match, so value 01 also matches 0101.
	 */
	private boolean m_bExactOn = true;
	private int m_iExpandLevel = 1;
	private String m_strClassWherePart=null;
	
	/**
	 * Position of the father field among the class field codes, computed on the first
	 * getFatherCodeValue call; neither clearData nor clearModelData resets it.
	 */
	private int classFieldIndex = -1;
	/** matchData 的匹配查询语句：查询期间由 getRefSql 返回，服务端据此取数。 */
	private String m_strMatchSql = null;

public AbstractRefGridTreeModel() {
	super();
}

/**
 * 清除缓存及数据。
 */
public void clearData() {
	// Both the category and the detail SQL keys are removed, so the next getClassData or detail
	// load goes to the server instead of the cached vector.
	SQLCache cache=SQLCache.getSQLCache();
	if(cache!=null){
		cache.remove(getClassRefSql());
		cache.remove(getRefSql());
	}
	m_vecClassData = null;
	m_strClassJoinValue = null;
	m_vecData = null;
	m_vecSelectedData = null;
}

/**
 * 清栓数据区，供多组织切换使用。
 */
public void clearModelData() {
	// Unlike clearData, this keeps the SQL cache entries and drops only the local rows and
	// category selection.
	super.clearModelData();
	m_vecClassData = null;
	m_strClassJoinValue = null;
}

/**
 * 返回型(String)。
 * 通过vec，获得孩子的代码
 * @return java.lang.String
 * @param v java.util.Vector
 */
public String getChildCodeValue(Vector v) {
	if (getChildField() == null )
		return null;
	// The bounds check returns null for rows shorter than the class field list instead of failing.
	int col = getClassFieldIndex(getChildField());
	if (col >= 0 && v != null && col < v.size()) {

		return (String) v.elementAt(col);
	}
	return null;
}

/**
 * 取分类数据。
 */
public Vector getClassData() {
	// The cache key is the full SQL text, so a change to fields, table, where or order part gets
	// its own entry.
	String sql = getClassRefSql();
	Vector v = null;
	SQLCache cache = SQLCache.getSQLCache();
	if (isCacheEnabled())
		v = cache.getValue(sql);

	// On a miss, or when caching is off, the server is queried; a non-null result is stored in the
	// cache either way.
	if (v == null) {
		try {
			v = getBasicData().queryClassData(this);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		if (v != null)
			cache.putValue(sql, v); 
	}
	m_vecClassData = v;
	return m_vecClassData;
}

public int getClassDefaultFieldCount(){
  return m_iClassDefaultFieldCount;
}

/**
 * 取字段在分类字段中的索引，未找到返回-1。
 * @return int
 * @param field java.lang.String
 */
public int getClassFieldIndex(String field) {
	// The argument is trimmed but the codes are not, and matching is case-sensitive; field must be
	// non-null when codes exist.
	if(getClassFieldCode()!=null&&getClassFieldCode().length>0){
		for (int i = 0; i < getClassFieldCode().length; i++) {
			if (getClassFieldCode()[i].equals(field.trim()))
				return i;
		}
	}
	return -1;
}

public String getClassJoinValue(){
	return m_strClassJoinValue;
}

/**
 * 取分类网格查询order by 字句。
 */
public String getClassOrderPart(){
	// Defaults lazily to the first class field code and keeps it until setClassOrderPart replaces
	// it.
	if ( m_strClassOrderPart == null) {
		if (getClassFieldCode() != null && getClassFieldCode().length > 0){
			m_strClassOrderPart =getClassFieldCode()[0];
		}
	}
	return m_strClassOrderPart;
}

/**
 * 取分类编码字段，默认为第一个分类字段。
 * @return java.lang.String
 */
public String getClassRefCodeField() {
	if (m_strClassRefCodeField == null && getClassFieldCode() != null && getClassFieldCode().length > 0)
		m_strClassRefCodeField = getClassFieldCode()[0];
	return m_strClassRefCodeField;
}

/**
 * 取分类名称字段，默认为第二个分类字段。
 * @return java.lang.String
 */
public String getClassRefNameField() {
	// Needs at least two class field codes; with one it stays null.
	if (m_strClassRefNameField == null && getClassFieldCode() != null && getClassFieldCode().length > 1)
		m_strClassRefNameField = getClassFieldCode()[1];
	return m_strClassRefNameField;
}

/**
 *	取分类网格查询语句。
 */
public String getClassRefSql(){
	return getClassSql(getClassFieldCode(), getClassTableName(), getClassWherePart(), getClassOrderPart());
}

/**
 *	取分类网格查询语句。
 */
protected String getClassSql(String[] strFieldCode,String strTableName,String strWherePart,String strOrderField){
	// Fields {code,name}, table t, no where part, order code give "select code,name from t  where
	// 11=11  order by code".
	if(strTableName==null) return null;

	int iSelectFieldCount=strFieldCode==null?0:strFieldCode.length;
	String strSql="select ";
	for(int i=0;i<iSelectFieldCount;i++){
		strSql+=strFieldCode[i];
		if(i<iSelectFieldCount-1)
			strSql+=",";
	}
	strSql+=" from "+strTableName;

	// The always-true 11=11 lets the added condition be joined with "and" the same way whether or
	// not a where part exists.
	if( strWherePart!=null && strWherePart.trim().length()!=0 )
		strWherePart=" where ("+strWherePart+" )" ;
	else
		strWherePart=" where 11=11 ";
    
    //可以增加的where条件
    if (getAddWherePart().trim().length()>0)strSql+=" "+strWherePart+" and ("+getAddWherePart()+")";
    else strSql+=" "+strWherePart;

	if(strOrderField!=null&&strOrderField.trim().length()!=0) strSql+=" order by "+strOrderField;

	return strSql;
}

/**
 * 取分类数据。
 */
public Vector getClassVecData() {
	return m_vecClassData;
}

public String getClassWherePart(){
	return m_strClassWherePart;
}

/**
 * 取scroll树展开时的默认级数，<=0表示不展开。
 */
public int getExpandLevel() {
	return m_iExpandLevel;
}

/**
 * 返回型(String)。
 * 通过vec，获得父亲代码
 * @return java.lang.String
 * @param v java.util.Vector
 */
public String getFatherCodeValue(Vector v){
	if(getFatherField()==null) return null;

	// Computed once and then reused, so the father field lookup is not repeated per row.
	if(classFieldIndex==-1) classFieldIndex=getClassFieldIndex(getFatherField());
	if(classFieldIndex>=0 && v != null && classFieldIndex < v.size())
		return (String) v.elementAt(classFieldIndex);
	return null;
}
/**
 *	取查询语句。
 */
public String getRefSql(){
	// While matchData runs, the match query is returned here so the server-side queryMain, which
	// receives this model, uses it.
	if(m_strMatchSql!=null) return m_strMatchSql;
	return getSql(getStrPatch(), getFieldCode(), getHiddenFieldCode(), getTableName(), getWherePart(), getOrderPart());
}
/**
 *	取查询语句。
 */
protected String getSql(String strPatch,String[] strFieldCode,String[] hiddenFields, String strTableName,String strWherePart,String strOrderField){
	if(strTableName==null) return null;
	int iSelectFieldCount=strFieldCode==null?0:strFieldCode.length;

	// strPatch goes directly after select, before the visible fields.
	String strSql="select "+strPatch+" ";
	for(int i=0;i<iSelectFieldCount;i++){
		strSql+=strFieldCode[i];
		if(i<iSelectFieldCount-1)
			strSql+=",";
	}
	
	// Hidden fields follow the visible ones, skipping null or blank names, so column order is
	// visible then hidden.
	if (hiddenFields != null && hiddenFields.length > 0) {
        
        for (int k = 0; k < hiddenFields.length; k++) {
            if (hiddenFields[k] != null && hiddenFields[k].trim().length() > 0) {
                strSql += ",";
                strSql += hiddenFields[k];
            }
        }
    }

	strSql+=" from "+strTableName;
	if( strWherePart!=null && strWherePart.trim().length()!=0 )
		strWherePart=" where ("+strWherePart+" )" ;
	else
		strWherePart=" where 11=11 ";

    if (getAddWherePart()!=null && getAddWherePart().length()>0)
    	strSql+= " "+strWherePart+" and (" +getAddWherePart()+")";
    else
    	strSql += " "+strWherePart ;
	
	if(this.getM_strSelectWhere()!=null)
		strSql+=this.getM_strSelectWhere();

	// Join field pk_class, value 01 and exact match off add " and ( pk_class like '01%' )".
	if(getClassJoinValue()!=null){
		if(!getClassJoinValue().equalsIgnoreCase("query")){
			// Quotes are doubled by escapeLiteral, so O'Neil becomes O''Neil inside the literal.
			if( isExactOn() )
				strSql+=" and ( " + getDocJoinField() + " = '"+escapeLiteral(getClassJoinValue())+"' )";
			else
				strSql+=" and ( " + getDocJoinField() + " like '"+escapeLiteral(getClassJoinValue())+"%' )";
		}
	}
	else
		strSql+=" and (1<0) ";

	if(strOrderField!=null&&strOrderField.trim().length()!=0) strSql+=" order by "+strOrderField;
	return strSql;
}

/**
* 说明：通过主键式编码条件，查询数据。
*/
protected String getSql_Match(String field,String value,String strPatch,String[] strFieldCode,String[] hiddenFields, String strTableName,String strWherePart,String strOrderField) {
	if(strTableName==null) return null;
	int iSelectFieldCount=strFieldCode==null?0:strFieldCode.length;

	String strSql="select "+strPatch+" ";
	for(int i=0;i<iSelectFieldCount;i++){
		strSql+=strFieldCode[i];
		if(i<iSelectFieldCount-1)
			strSql+=",";
	}
	
	if (hiddenFields != null && hiddenFields.length > 0) {
        
        for (int k = 0; k < hiddenFields.length; k++) {
            if (hiddenFields[k] != null && hiddenFields[k].trim().length() > 0) {
                strSql += ",";
                strSql += hiddenFields[k];
            }
        }
    }

	strSql+=" from "+strTableName;
	if( strWherePart!=null && strWherePart.trim().length()!=0 )
		strWherePart=" where ("+strWherePart+" )" ;
	else
		strWherePart=" where 11=11 ";
	// Escaped once and reused in the mnemonic clause; this query adds no category filter or added
	// where part.
	String literal = escapeLiteral(value);
	if(strFieldCode!=null && getMnecodes()!=null )
		strWherePart+=" and ( "+field+" = '"+literal+"' " + getMnecodeWherePart(literal) + " )";
	else
		strWherePart+=" and ( "+field+" = '"+literal+"' )";
	strSql+=" "+strWherePart;
	if(strOrderField!=null) strSql+=" order by "+strOrderField;
	return strSql;

}

/**
 * 将值中的单引号转义，用于拼入SQL字符串常量。
 */
private static String escapeLiteral(String s) {
	return s == null ? null : s.replace("'", "''");
}
/**
 * 是否使用数据权限。
 */
public boolean isClassDataPower(){
	return false;
}
/**
 * 是否精确匹配分类。
 * @return boolean
 */
public boolean isExactOn() {
	return m_bExactOn;
}

/**
 * 根据列名和参照可变列表，查询数据。
 * 说明：通过主键或编码条件，查询数据。
 */
public Vector matchData(String field, String value) {

	// A null or blank value clears the selection and returns null without any query.
	if (value == null || value.trim().length() == 0) {
		m_vecSelectedData=null;
		return m_vecSelectedData ;
	}
	// Only when the parent lookup finds nothing does the server query below run.
	Vector v = super.matchData(field,value);
	if (v != null && v.size() > 0) {
		return v;
	}

	// The finally block clears the match SQL even if the query throws, so later getRefSql calls
	// return the normal detail query.
	m_strMatchSql=getSql_Match(field,value,getStrPatch(), getFieldCode(), getHiddenFieldCode(), getTableName(), getWherePart(), getOrderPart());
	try {
		v = getBasicData().queryMain(this);
	} catch (Exception e) {
		e.printStackTrace();
		throw new RuntimeException(e);
	} finally {
		m_strMatchSql=null;
	}
	
	if(v!=null && v.size()>0){
					
		// An empty filter array allows no keys and yields null; a non-empty one keeps only the
		// matching rows.
		if (getFilterPks()!=null){						
			if (getFilterPks().length==0){
				v = null ;
			}
			else{
				v = getFilterPKsVector(v) ;
			}
		}
		
		m_vecSelectedData = v;
	}else{
		m_vecSelectedData=null;
	}
	return m_vecSelectedData;

}

/**
 * 清除数据后重新取分类数据。
 */
public Vector reloadClassData() {
	// Clearing first drops the cached SQL, so getClassData reloads from the server.
	clearData();
	return getClassData();
}

/**
 * 设置使用数据权限。
 */
public void setClassDataPower(boolean newClassDataPower) {
}

public void setClassDefaultFieldCount(int classDefaultFieldCount){
	m_iClassDefaultFieldCount=classDefaultFieldCount;
}

/**
 * Returns the value just stored.
 */
public String setClassJoinValue(String strClassJoinValue){
	m_strClassJoinValue=strClassJoinValue;
	return m_strClassJoinValue;
}

public void setClassOrderPart(String strClassOrderPart){
	m_strClassOrderPart=strClassOrderPart;
}

public void setClassWherePart(String strClassWherePart){
	m_strClassWherePart = strClassWherePart;
}

public void setExactOn(boolean bExactOn) {
	m_bExactOn = bExactOn;
}

public void setExpandLevel(int iExpandLevel) {
	// Negative levels become 0, which means the tree is not expanded.
	m_iExpandLevel = iExpandLevel < 0 ? 0 : iExpandLevel;

}

/**
 * 设置公司主键，并替换分类条件中的旧公司主键。
 * @param strPk_corp java.lang.String
 */
public void setPk_corp(String strPk_corp) {
	String pk_corpOld = getPk_corp();
	super.setPk_corp(strPk_corp);
	// Old key 1001, where part pk_corp='1001', new 1002: index is 8, giving pk_corp='1002'; only
	// the first quoted match is replaced, and a match at position 0 is left as is.
	if (pk_corpOld != null && strPk_corp != null && !pk_corpOld.equals(strPk_corp)) {
		String wherePartOldClass = getClassWherePart();
		String wherePartClass = "";
		int index = wherePartOldClass == null ? -1 : wherePartOldClass.indexOf("'" + pk_corpOld + "'");
		if (index > 0) {
			wherePartClass = wherePartOldClass.substring(0, index + 1) + strPk_corp + wherePartOldClass.substring(index + 1 + pk_corpOld.length(), wherePartOldClass.length());
			setClassWherePart(wherePartClass);
		}
	}
}
}
