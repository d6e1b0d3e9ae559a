/*
 * Holds a block of identifiers already reserved in the database for one data source, table name
 * and corp code. OIDData regenerates them in sequence from the starting counter, and cacheCount
 * tracks how many of the block are still unissued.
 */
package gbu.bs.foundation.oid;

import javax.sql.DataSource;

public class OIDCache {
	
	DataSource dataSource;
	private String tableName = null;
	private String pk_corp = null;
	int cacheCount = 0;
	OIDData oidData = null;
	
	/**
	 * Block size that OIDGenerator reserves in the database each time it creates or refills a
	 * cache.
	 */
	public static final int ONCE_FETCH_COUNT = 1000;
	
	public OIDCache(DataSource dataSource, String tableName, String pk_corp, String initOID, int initOIDCount){
		this.dataSource = dataSource;
		this.tableName = tableName;
		this.pk_corp = pk_corp;
		oidData = new OIDData();
		oidData.set(initOID, tableName, pk_corp);
		setCacheCount(initOIDCount);
	}
	
	public void addCacheCount(int amount){
		cacheCount = cacheCount + amount;
	}
	
	public int getCacheCount(){
		return cacheCount;
	}
	
	/**
	 * Synchronized so that concurrent callers never receive overlapping ids. Asking for more than
	 * remain throws instead of running past the reserved block: with 5 left, a request for 6 fails
	 * and the count stays 5.
	 */
	public synchronized String[] getOID(int amount){
		if(amount > getCacheCount())
			throw new IllegalStateException("OID overflow");
		
		cacheCount = cacheCount - amount;
		return oidData.getNewOid(amount);
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public String getTableName() {
		return tableName;
	}

	public DataSource getDataSource(){
		return dataSource;
	}
	
	public void setCacheCount(int newCacheCount) {
		cacheCount = newCacheCount;
	}

	public void setPk_corp(String newPk_corp) {
		pk_corp = newPk_corp;
	}

	public void setTableName(String newTableName) {
		tableName = newTableName;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

}
