/*
 * Runs configured SQL through the mapping context's SimpleBusiness and returns a single value or a
 * code-to-value lookup. A sql argument naming an entry in Common's sql.xml table is replaced by
 * that entry's text. Scalar results are cached in the global FuncCache, while lookup tables are
 * loaded whole, once per sql, into the current context's properties. The check variants turn a
 * miss into a failure flag plus a message. In test mode, placeholders replace database access.
 */
package gbu.bs.eai.function;

import gbu.bs.eai.EaiException;
import gbu.bs.eai.mapping.DataMapping;
import gbu.bs.eai.mapping.MappingContext;
import gbu.bs.eai.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UapFunc {
	public final static String SQLMAPPING_CACHE_KEY = "getSqlMapping";
	public final static String QUERYSCALAR_CACHE_KEY = "queryScalar";
	
	public static String queryScalar(String sql, String p1,
			String p2, String p3, String p4) {
		if (sql == null || sql.trim().length() == 0) {
			throw new EaiException("sql 不能为空");
		}
		MappingContext context = DataMapping.getMappingContext();
		
		if(context.isTest()){
			return "sql测试["+sql+":"+p1+","+p2+","+p3+","+p4+"]";
		}
		
		// 加入利用缓存提高性能		

		String cacheKey = QUERYSCALAR_CACHE_KEY+"["+sql+":"+p1+","+p2+","+p3+","+p4+"]";
		
		if(FuncCache.getCache().get(cacheKey)!=null){
			return (String)FuncCache.getCache().get(cacheKey);
		}
		
		String[] paras = new String[4];
		paras[0] = trim(p1);
		paras[1] = trim(p2);
		paras[2] = trim(p3);
		paras[3] = trim(p4);
		String true_sql = sql;
		if (Common.getSql(sql) != null) {
			true_sql = Common.getSql(sql);
		}
		// 检测参数是不是填写有误

		int count = 0;
		// Each '?' in the text counts as one placeholder, and each non-empty parameter is
		// subtracted. If placeholders remain, null is returned without a query; two '?' with only
		// p1 set leave count 1.
		for (int i = 0; i < true_sql.length(); i++) {
			String temp = "" + true_sql.charAt(i);
			if ("?".equals(temp)) {
				count++;
			}
		}
		for (int i = 0; i < paras.length; i++) {
			if (paras[i].length() > 0) {
				count--;
			}
		}
		if (count > 0) {
			// 此时参数配置有误
			return null;
		}
		
		// Empty parameters are skipped and later ones shift forward, so p1 "a", p2 null and p3 "b"
		// bind as ["a", "b"].
		List list = new ArrayList();
		for(int i=0;i<paras.length;i++){
			if(!paras[i].equals("")){
				list.add(paras[i]);
			}
		}

		String value = context.getSimpleBusiness().queryScalar(true_sql,
				(String[]) list.toArray(new String[0]));
		
		if(value!=null){
			FuncCache.getCache().put(cacheKey, value);
		}
		
		return value;

	}

	/**
	 * 通过sql语句句和 参数值从数据库返回对应值 如果找不到对应值则上下文报错，并返回错误信息
	 * 
	 * 参数描述: sql键
	 * 
	 * p1, p2, p3, p4 参数值，判断是&&参数值要和sql配置文件中参数数量相等
	 * 
	 * @param sql
	 * @param p1
	 * @param p2
	 * @param p3
	 * @param p4
	 * @return 到数据库查找到的值
	 */
	public static String queryScalarWithCheck(String sql, String p1,
			String p2, String p3, String p4) {
		MappingContext context = DataMapping.getMappingContext();

		String value = queryScalar(sql, p1, p2, p3, p4);

		// A miss returns the error text itself, not null, after recording it and failing the
		// mapping.
		if (value == null) {
			value = " [" + sql + ":" + p1 + "," + p2 + ","
					+ p3 + "," + p4 + "]找不到";
			context.addErrMsg(value);
			context.setFail(true);

		}

		return value;
	}

	
	/**
	 * 得到sql映射,对应的value如果不存在sql表中,则放回默认值;
	 * 参数描述: 
	 * sql:对照表键
	 * key:对应元素编码
	 * defaultValue:默认返回值
	 * 
	 */
	public static String getSqlMapping(String sql,String key,String defaultValue){
		// A blank key returns defaultValue before sql is even checked.
		if(key ==null || key.trim().length()==0 ){
			return defaultValue;
		}
		if(sql ==null || sql.trim().length()==0){
			throw new EaiException("sql 不能为空");
		}
		
		MappingContext context = DataMapping.getMappingContext();
		if(context.isTest()){
			return "sql测试["+sql+":"+key+"]";
		}
		
		 Set keys = context.getPropertieKeys();
		 
		 // The whole table for a sql is kept in the context, so later keys for the same sql are
		 // answered without a query.
		 String cache_key = SQLMAPPING_CACHE_KEY +":"+sql;
		 if(context.getPropertie(cache_key)!=null){
			 Hashtable map = (Hashtable)context.getPropertie(cache_key);
			 String result = (String)map.get(key);
			 return result==null?defaultValue:result;
		 }
		 
		 String true_sql = sql;
		 
		 if(Common.getSql(sql)!=null){
			 true_sql = Common.getSql(sql);
		 }
		
		 // Each %name% in the SQL becomes the quoted value of that context property. Only String
		 // properties take part, so the cached Hashtables are never substituted.
		 for(Iterator iter = keys.iterator();iter.hasNext();){
			 Object item = iter.next();
			
			Object value = context.getPropertie(item.toString());
			 if(value!=null && value instanceof String){
				 String match = "%"+item.toString()+"%";
				 // 单引号转义,防止SQL注入
				 true_sql  = StringUtils.replace(true_sql,match,"'"+((String)value).replace("'", "''")+"'");
			
			 }
		 }
		 
		List v = context.getSimpleBusiness().executeQuerySQL(true_sql);
		
		// 按照sql查询返回数据组成hashtable Map 对象
		 Hashtable map = new Hashtable();
		 for(Iterator iter = v.iterator();iter.hasNext();){
				List row = (List)iter.next();
				
				// Column 1 is the key and column 2 the value, both trimmed. Rows with a null in
				// either are skipped, and a repeated key keeps the last row. The lookup key is not
				// trimmed.
				if(row.get(0)==null || row.get(1)==null)
					continue;
				
				map.put(row.get(0).toString().trim(), row.get(1).toString().trim());
			}
		
		 context.setPropertie(cache_key, map);
		 
		 String result = (String)map.get(key);
		
		 return result==null?defaultValue:result;
		
	}
	
	public static Map getSqlMappingMap(String sql,String key)
	{
		// Here the sql check comes before the key check, test mode has no placeholder, and the
		// table is cached under a separate "Map:" key.
		if(sql ==null || sql.trim().length()==0){
			throw new EaiException("sql 不能为空");
		}
		
	
		if(key ==null || key.trim().length()==0 ){
			return null;
		}
		
		MappingContext context = DataMapping.getMappingContext();
		
		 Set keys = context.getPropertieKeys();
		 
		 String cache_key = SQLMAPPING_CACHE_KEY +"Map:"+sql;
		 if(context.getPropertie(cache_key)!=null){
			 Hashtable map = (Hashtable)context.getPropertie(cache_key);
			 return (Map)map.get(key);
		 }
		 
		 String true_sql = sql;
		 
		 if(Common.getSql(sql)!=null){
			 true_sql = Common.getSql(sql);
		 }
		
		 for(Iterator iter = keys.iterator();iter.hasNext();){
			 Object item = iter.next();
			
			Object value = context.getPropertie(item.toString());
			 if(value!=null && value instanceof String){
				 String match = "%"+item.toString()+"%";
				 // 单引号转义,防止SQL注入
				 true_sql  = StringUtils.replace(true_sql,match,"'"+((String)value).replace("'", "''")+"'");
			
			 }
		 }
		 
		List v = context.getSimpleBusiness().executeQuerySQL(true_sql);
		
		// 按照sql查询返回数据组成hashtable Map 对象
		 Hashtable map = new Hashtable();
		 for(Iterator iter = v.iterator();iter.hasNext();){
				List row = (List)iter.next();
				
				if(row.get(0)==null || row.get(1)==null)
					continue;
				Map resultMap = new HashMap();
				String value=row.get(1).toString().trim();
				resultMap.put("value",value);
				// The checkvalue is column 3, or null when that column is absent or null.
				resultMap.put("checkvalue",(row.size()>2 && row.get(2)!=null)?row.get(2).toString().trim():null);
				
				map.put(row.get(0).toString().trim(), resultMap);
			}
		
		 context.setPropertie(cache_key, map);
		 
		 Map result = (Map)map.get(key);
		
		 return result;
	}
	
	public static String getSqlMappingAndCheck(String sql,String key,String notFoundErr,String checkStr,String notcheckErr){
		MappingContext context = DataMapping.getMappingContext();
		if(FuncCache.getCache().get(Common.SQl_LIST_CACHE_KEY)==null){
			Common.initSqlList();
		}
		Map sqlMap = getSqlMappingMap(sql,key);
		// The mapping fails on any miss, but a message is added only for a non-blank key. The
		// message is notFoundErr, or the sql's errdesc wrapped as an input error.
		if(sqlMap==null){
			if(org.apache.commons.lang.StringUtils.isNotBlank(key)){
				if(org.apache.commons.lang.StringUtils.isNotBlank(notFoundErr)){
					context.addErrMsg(notFoundErr);
				}else{
					context.addErrMsg(
							" ["+((Hashtable)FuncCache.getCache().get(Common.SQL_ERR_DES)).get(sql)+"]填写错误");
				}
			}
			context.setFail(true);
			return null;
		}
		String value = (String)sqlMap.get("value");
		String checkvalue = (String)sqlMap.get("checkvalue");
		// A non-blank checkStr must equal the third column exactly, or notcheckErr is recorded and
		// null is returned.
		if(org.apache.commons.lang.StringUtils.isNotBlank(checkStr)){
			if(!checkStr.equals(checkvalue)){
				context.addErrMsg(notcheckErr);
				context.setFail(true);
				return null;
			}
		}
		return value;
	}
	
	public static String getSqlMappingWithCheck(String sql,String key){
		MappingContext context = DataMapping.getMappingContext();
		if(FuncCache.getCache().get(Common.SQl_LIST_CACHE_KEY)==null){
			Common.initSqlList();
		}
		if(FuncCache.getCache().get(Common.SQL_UP_LOW)!=null){
			String up_low = (String)((Hashtable)FuncCache.getCache().get(Common.SQL_UP_LOW)).get(sql);
			if("true".equals(up_low) && key!=null){
				key = key.toUpperCase();
			}
		}
		String value = getSqlMapping(sql,key,null);
		if(value==null){
			if(org.apache.commons.lang.StringUtils.isNotBlank(key)){
				String errMsg = (String)((Hashtable)FuncCache.getCache().get(Common.SQL_ERR_DES)).get(sql);
				// An errdesc ending in # is used as the whole message, minus the #. Any other
				// errdesc is wrapped as an input error.
				if(errMsg.endsWith("#")){
					value = errMsg.substring(0, errMsg.length()-1);
				}else{
					value = " ["+errMsg+"]填写错误";
				}
				context.addErrMsg(value);
			}
			context.setFail(true);
			return null;
		}
		return value;
	}
	
	private static String trim(String para) {
		// Null and empty become "" and are dropped. Whitespace-only becomes one space, so it still
		// counts as a parameter and is bound.
		if (para == null || para.length() == 0) {
			return "";
		} else if (para.length() != 0 && para.trim().length() == 0) {
			return " ";
		} else {
			return para.trim();
		}

	}
	public static String getOID(){
		MappingContext context = DataMapping.getMappingContext();
		if(context.isTest()){
			return "getOID测试[]";
		}
		
		return DataMapping.getMappingContext().getSimpleBusiness().getOID();
	}
	
}
