/*
 * Static registry of OIDCache instances, found by a linear scan on equal data source, table name
 * and corp code. The list itself is not synchronized; OIDGenerator calls these methods only from
 * its synchronized getOID0.
 */
package gbu.bs.foundation.oid;

import java.util.ArrayList;

import javax.sql.DataSource;

public class OIDCacheContainer {

	static ArrayList oidCacheList = null;
	
	/**
	 * No duplicate check is made; getOIDCache returns the first match.
	 */
	public static void addOIDCache(OIDCache oc){
		getOidCacheList().add(oc);
	}
	
	public static OIDCache getOIDCache(DataSource dataSource, String tableName, String pk_corp){
		for(int i=0; i<getOidCacheList().size(); i++){
			OIDCache oc = (OIDCache) getOidCacheList().get(i);
			// equals is called on the cached values, so a cache holding a null data source, table
			// name or corp code would throw here.
			if(oc.getDataSource().equals(dataSource) && oc.getTableName().equals(tableName) && oc.getPk_corp().equals(pk_corp))
				return oc;
		}
		
		return null;
	}
	
	private static ArrayList getOidCacheList(){
		if(oidCacheList == null)
			oidCacheList = new ArrayList();
		
		return oidCacheList;
	}
	
	public static void removeOIDCache(DataSource dataSource, String tableName, String pk_corp){
		for(int i=0; i<getOidCacheList().size(); i++){
			OIDCache oc = (OIDCache) getOidCacheList().get(i);
			if(oc.getDataSource().equals(dataSource) && oc.getTableName().equals(tableName) && oc.getPk_corp().equals(pk_corp)){
				// Breaks right after removal, so only the first matching cache is removed and the
				// shifted indexes are never revisited.
				getOidCacheList().remove(i);
				break;
			}
		}
	}
}
