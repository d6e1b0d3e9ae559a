/*
 * Loads two lookup sources into the shared FuncCache and answers lookups from them. contrast.xml
 * becomes a table keyed "topic:from", and sql.xml becomes tables of SQL text, error descriptions
 * and upper-case flags, each keyed by sql name. Each getter loads its table on first use, when the
 * cache entry is missing, so FuncCache.clearCache forces a reload on the next call. The other
 * methods are small string and boolean helpers. The checking helpers report a problem by setting
 * the fail flag and adding a message on the context from DataMapping.
 */
package gbu.bs.eai.function;

import gbu.bs.eai.EaiException;
import gbu.bs.eai.mapping.DataMapping;
import gbu.bs.eai.mapping.MappingContext;
import gbu.bs.eai.util.EaiFileUtils;
import gbu.util.foundation.xml.XMLUtils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import net.sf.saxon.expr.XPathContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Common {
	public final static String STATIC_CONTRAST_CACHE_KEY = "StaticContrast";
	public final static String SQl_LIST_CACHE_KEY = "Sql_list";
	public final static String SQL_ERR_DES = "sql_err_des";
	public final static String SQL_UP_LOW = "sql_up_low";
	
	/**
	 * The cached Hashtable is reused and cleared before refilling, so the same instance stays in
	 * FuncCache across reloads. A topic "sex" with an item from "1" to "M" gives the entry "sex:1"
	 * -> "M".
	 */
	public synchronized static void initContrast(){
		Hashtable contrast = null;
		if(FuncCache.getCache().get(STATIC_CONTRAST_CACHE_KEY)==null){
			contrast  = new Hashtable();
			FuncCache.getCache().put(STATIC_CONTRAST_CACHE_KEY, contrast);
		}else{
			contrast = (Hashtable)FuncCache.getCache().get(STATIC_CONTRAST_CACHE_KEY);
		}
		
		contrast.clear();
		
		try {
			Document doc = EaiFileUtils.parseXmlFile("eai-root/contrast.xml");
			NodeList nl = doc.getElementsByTagName("topic");
			
			for(int i=0;i<nl.getLength();i++){
				Element topic = (Element)nl.item(i);
				String topicname = topic.getAttribute("name");
				
				NodeList items = topic.getElementsByTagName("item");
				for(int j=0;j<items.getLength();j++){
					Element item = (Element)items.item(j);
					String from = item.getAttribute("from");
					String to = item.getAttribute("to");
					// DOM returns an empty string for a missing attribute, so an item without a to
					// attribute is stored with an empty value. A repeated topic and from pair
					// keeps the last item read.
					if(to!=null){
						contrast.put(topicname+":"+from, to);
					}					
				}
			}
			
		}catch(RuntimeException ex) {
			// Runtime exceptions pass through unchanged, while checked parse exceptions are
			// wrapped in EaiException.
			throw ex;
		}catch (Exception ex) {
			throw new EaiException(ex);
		}

	}
	
	public synchronized static void initSqlList(){
		Hashtable contrast = null;
		
		if(FuncCache.getCache().get(SQl_LIST_CACHE_KEY)==null){
			contrast  = new Hashtable();
			FuncCache.getCache().put(SQl_LIST_CACHE_KEY, contrast);
		}else{
			contrast = (Hashtable)FuncCache.getCache().get(SQl_LIST_CACHE_KEY);
		}
		
		// Only the SQL text table is cleared on reload. The error-description and upper-case
		// tables are created once and only overwritten per name, so names dropped from sql.xml
		// keep their old entries there.
		if(FuncCache.getCache().get(SQL_ERR_DES)==null){
			FuncCache.getCache().put(SQL_ERR_DES, new Hashtable());
		}
		if(FuncCache.getCache().get(SQL_UP_LOW)==null){
			FuncCache.getCache().put(SQL_UP_LOW, new Hashtable());
		}
		Hashtable errdestable = (Hashtable)FuncCache.getCache().get(SQL_ERR_DES);
		Hashtable up_low = (Hashtable)FuncCache.getCache().get(SQL_UP_LOW);
				
		contrast.clear();
		
		try{
			Document doc = EaiFileUtils.parseXmlFile("eai-root/sql.xml");
            NodeList nl = doc.getElementsByTagName("sql");
            
            Map sqleleMap =new HashMap();
            for(int i=0;i<nl.getLength();i++){
            	Element sqlele = (Element)nl.item(i);
            	
            	String name = sqlele.getAttribute("name");
            	String errdes = sqlele.getAttribute("errdesc");
            	String isUpOrLow = sqlele.getAttribute("isUpOrLow");
            	String sql = XMLUtils.getElementText(sqlele);
            	
            	if(sql != null && name != null){
            		contrast.put(name, sql);
            	}
            	// Without an errdesc the sql name itself serves as the description. Any non-empty
            	// isUpOrLow value, whatever its text, is stored as "true".
            	if(errdes!=null && !"".equals(errdes)){
	            	errdestable.put(name, errdes);
            	}else{
            		errdestable.put(name, name);
            	}
            	if(isUpOrLow!=null && !"".equals(isUpOrLow)){
	            	up_low.put(name, "true");
            	}else{
            		up_low.put(name, "false");
            	}
            	sqleleMap.put(name,sqlele);
            }
            // This second pass runs after every element is indexed, so a refsql may point forward
            // in the file. It copies the referenced element's own text, and a later duplicate name
            // wins.
            for(int i=0;i<nl.getLength();i++){
            	Element sqlele = (Element)nl.item(i);
            	String name = sqlele.getAttribute("name");
            	String refsql = sqlele.getAttribute("refsql");
            	
            	if(refsql!=null && !"".equals(refsql)){
            		Element refsqlEle = (Element)sqleleMap.get(refsql);
            		String sql = XMLUtils.getElementText(refsqlEle);
            		contrast.put(name, sql);
            	}
            }
		}catch(RuntimeException ex) {
			throw ex;
		}catch (Exception ex) {
			throw new EaiException(ex);
		}
		
		
	}
	
	// 获取SQL语句
	public static String getSql(String key){
		Hashtable contrast = null;
		// This returns null for a name that is not in sql.xml; UapFunc then uses the argument as
		// literal SQL.
		if(FuncCache.getCache().get(SQl_LIST_CACHE_KEY)==null){
			initSqlList();
		}
		
		contrast = (Hashtable) FuncCache.getCache().get(SQl_LIST_CACHE_KEY);
		return (String)contrast.get(key);
	}
	
	public static String getStaticContrast(String topic,String key,String defaultValue){
		Hashtable contrast = null;
		if(FuncCache.getCache().get(STATIC_CONTRAST_CACHE_KEY)==null){
			initContrast();
		}
		
		contrast = (Hashtable) FuncCache.getCache().get(STATIC_CONTRAST_CACHE_KEY);
		String value = (String)contrast.get(topic+":"+key);
		return value==null?defaultValue:value;
	}
	
	public static String getStaticContrastWithCheck(String topic,String key){
		Hashtable contrast = null;
		if(FuncCache.getCache().get(STATIC_CONTRAST_CACHE_KEY)==null){
			initContrast();
		}
		
		// A blank key returns null with no lookup and no error.
		if(key==null || key.trim().length()==0)
			return null;
		
		contrast = (Hashtable) FuncCache.getCache().get(STATIC_CONTRAST_CACHE_KEY);
		String value = (String)contrast.get(topic+":"+key);
		
		MappingContext context = DataMapping.getMappingContext();
		
		// An unknown pair fails the mapping with a message naming the topic and returns "" rather
		// than null.
		if(value==null){
			value  ="["+topic+"]填写有误";
			context.setFail(true);
			context.addErrMsg(value);
			return "";
		}else{
			return value;
		}
		
		
	}

	/**
	 * 标记当前行：行模板先调用它（Saxon 自动传入当前 XPath 上下文），此后映射中记下的错误归入该行
	 */
	public static String row(XPathContext context){
		MappingContext.setLastXPathContext(context);
		return "";
	}

	public static String getContextPara(String key){
		MappingContext context = DataMapping.getMappingContext();
		// Without a mapping context this returns a placeholder text that contains the key.
		if(context==null){
			return "上下文参数测试["+key+"]";
		}
		Object value = context.getPropertie(key);
		
		return value==null?null:value.toString();
	}

	public static String setContextPara(String key, String value) {
		MappingContext context = DataMapping.getMappingContext();
		if(context!=null){

			Object value2 = context.getPropertie(key);
			
			// The first value stored for a key wins. A later, different value fails the mapping
			// and leaves the stored one in place. The argument is returned either way.
			if(value2!=null && !value2.equals(value)){
				context.setFail(true);
				context.addErrMsg("上下文参数不一致:"+key+"["+value2+"]["+value+"]");
			} else{
				context.setPropertie(key, value);
			}
		}
		
		return value;
	}
	
	public static String iif(String _if,String _then,String _else){
		if(_if==null){
			return _else;
		}
		if(convertStrToBoolean(_if)){
			return _then;
		}else{
			return _else;
		}
	}
	/**
	 * 校验是不是为空，为空返回true，不为空返回false
	 * @param s
	 * @return
	 */
	public static boolean isNull(String s){
		if(s==null || s.length()==0){
			return true;
		} 
		return false;
	}
	
	public static boolean notNull(String s){
		if(s!=null && s.length()>0){
			return true;
		} 
		return false;
	}
	
	public static String priority(String s1,String s2,String s3){
		// Whitespace-only counts as empty for s1 and s2, but s3 is returned as given. For example,
		// priority(" ", "b", "c") yields "b".
		if(s1!=null && s1.trim().length()>0)
			return s1;
		else if(s2!=null && s2.trim().length()>0)
			return s2;
		else return s3;
	}
	
	public static String check(String value,String flag,String desc){
		MappingContext context = DataMapping.getMappingContext();
		// A false flag records desc with the value in brackets. Without a context nothing is
		// recorded, and the value is returned unchanged.
		if(context!=null && !convertStrToBoolean(flag)){
			context.setFail(true);
			context.addErrMsg(desc+"["+value+"]");
		}
		
		return value;
	}
	
	public static boolean or(String f1,String f2){
		return convertStrToBoolean(f1) || convertStrToBoolean(f2);
	}
	
	public static boolean and(String f1,String f2){
		return convertStrToBoolean(f1) && convertStrToBoolean(f2);
	}
	
	public static boolean not(String f){
		return !convertStrToBoolean(f);
	}
	
	/**
	 * The match is case-insensitive against true, t, y, yes and 1. Every other string, such as
	 * "false", "N" or "0", and null give false.
	 */
	private static boolean convertStrToBoolean(String flag){
		if(flag==null){
			return false;
		}
		
		return flag.equalsIgnoreCase("true") 
			|| flag.equalsIgnoreCase("t") 
			|| flag.equalsIgnoreCase("Y")
			|| flag.equalsIgnoreCase("Yes")
			|| flag.equalsIgnoreCase("1");
	}
}
