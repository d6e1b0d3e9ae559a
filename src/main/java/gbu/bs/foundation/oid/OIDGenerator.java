/*
 * Hands out unique base-36 identifiers per corp code. It serves them from an in-memory OIDCache
 * and reserves blocks in the PUB_OID table when the cache is missing or low. Every public method
 * funnels into getOID0, which defaults the corp code, chooses between cache and database, and
 * calls getOIDFromDatabase. That method runs getOIDFromDatabase0 in its own transaction when a
 * transaction manager is registered for the data source.
 */
package gbu.bs.foundation.oid;

import gbu.bs.foundation.util.DataSourceUtils;
import gbu.bs.foundation.util.SessionContext;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class OIDGenerator {
	
	public static String getOID(){
		return getOID(SessionContext.getSessionContext().getDataSource(), 
						SessionContext.getSessionContext().getPk_corp());
	}
	
	/**
	 * Uses an empty table name, the same key the two-argument getOID uses, so both draw from one
	 * cache.
	 */
	public static String[] getOIDs(int amout){
		return getOID0(SessionContext.getSessionContext().getDataSource(),
				SessionContext.getSessionContext().getPk_corp(), "", amout);
	}
	
	public static String getOID(final DataSource dataSource, final String pk_corp){
		return getOID0(dataSource, pk_corp, "", 1)[0];
	}
	
	public static String[] getOID(final DataSource dataSource, final String pk_corp, int amount){
		return getOID0(dataSource, pk_corp, "", amount);
	}

	public static String getOID(final DataSource dataSource, final String pk_corp, final String tableName){		
		return getOID0(dataSource, pk_corp, tableName, 1)[0];
	}
	
	public static String[] getOID(final DataSource dataSource, final String pk_corp, final String tableName, int amount){
		return getOID0(dataSource, pk_corp, tableName, amount);
	}
	
	/**
	 * Synchronized on the class, so cache lookup, refill and issue happen as one step for all
	 * callers in this JVM. A null corp code falls back to a fixed default.
	 */
	static synchronized String[] getOID0(final DataSource dataSource, String pk_corp, final String tableName, int amount) {
		if (pk_corp == null) {
			pk_corp = "0003";
		}
		
		OIDCache oc = OIDCacheContainer.getOIDCache(dataSource, tableName, pk_corp);
		// A first request of up to 1000 reserves a full block of 1000 in the database. It then
		// rebuilds the same sequence in a new cache from the first reserved id's counter
		// (oids[0].substring(6)) and issues from it. For example, a stored counter of
		// 10000000000000 yields a cache starting there with count 1000.
		if(oc == null && (amount <= OIDCache.ONCE_FETCH_COUNT)){
			String[] oids = getOIDFromDatabase(dataSource, pk_corp, tableName, OIDCache.ONCE_FETCH_COUNT);
			oc = new OIDCache(dataSource, tableName, pk_corp, oids[0].substring(6), OIDCache.ONCE_FETCH_COUNT);
			
			OIDCacheContainer.addOIDCache(oc);
			return oc.getOID(amount);
		}
		
		// Requests larger than a block bypass the cache and reserve exactly that many. Any
		// existing cache is dropped and its remaining ids are discarded.
		if(amount > OIDCache.ONCE_FETCH_COUNT){
			OIDCacheContainer.removeOIDCache(dataSource, tableName, pk_corp);
			return getOIDFromDatabase(dataSource, pk_corp, tableName, amount);
		}
		
		// A cache with fewer than 10 left, or too few for this request, is replaced by a fresh
		// block of 1000, and its leftover ids are never issued. For example, 15 left and a request
		// for 20 triggers the refill.
		if(oc.getCacheCount() < 10 || amount > oc.getCacheCount()){
			OIDCacheContainer.removeOIDCache(dataSource, tableName, pk_corp);
			String[] oids = getOIDFromDatabase(dataSource, pk_corp, tableName, OIDCache.ONCE_FETCH_COUNT);
			oc = new OIDCache(dataSource, tableName, pk_corp, oids[0].substring(6), OIDCache.ONCE_FETCH_COUNT);
			OIDCacheContainer.addOIDCache(oc);
		}
		
		return oc.getOID(amount);
	}
	
	static String[] getOIDFromDatabase(final DataSource dataSource, final String pk_corp, final String tableName, final int amount) {
		PlatformTransactionManager pm = DataSourceUtils.getTransactionManager(dataSource);
		if(pm == null)
			return getOIDFromDatabase0(dataSource, pk_corp, tableName, amount);
		
		// REQUIRES_NEW suspends any caller transaction, so the counter update commits on its own
		// and is not rolled back with the caller's work.
		TransactionTemplate tt = new TransactionTemplate(pm);
		tt.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		Object o = tt.execute(new TransactionCallback(){
			public Object doInTransaction(TransactionStatus status) {
				return getOIDFromDatabase0(dataSource, pk_corp, tableName, amount);
			}
		});
		return (String[]) o;
	}
	
	static String[] getOIDFromDatabase0(DataSource dataSource, String pk_corp, String tableName, int amount) {
		// The PUB_OID row is keyed only by the first four characters of the corp code, so the
		// table name does not separate counters in the database.
		if (pk_corp.length() > 4)
			pk_corp = pk_corp.substring(0, 4);
		
		/*
		 * 先插入'????'占位记录，结束时删除。
		 */
		JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSource);
		jdbcTemplate.execute("insert into PUB_OID (pk_corp, oid) values('????','1')");
		List list = jdbcTemplate.queryForList("select oid from PUB_OID where pk_corp=?", new Object[] { pk_corp }, String.class);
		String maxId;
		// A corp with no row starts at the floor value 10000000000000, and a stored value that
		// sorts below it is raised to that floor.
		if(list.size() == 0){
			jdbcTemplate.update("insert into PUB_OID (pk_corp, oid) values(?,'10000000000000')", new Object[] { pk_corp });
			maxId = "10000000000000";
		}else{
			maxId = (String) list.get(0);
			if (maxId.compareTo("10000000000000") < 0)
				maxId = "10000000000000";
		}
		
		// 以当前最大值初始化oid数据
		OIDData oid = new OIDData();
		oid.set(maxId, tableName, pk_corp);
		
		// 取得新的oid并回写最大值
		String[] oids = oid.getNewOid(amount);
		// Writes back the counter that follows the issued block, which is the next unused value.
		// For example, issuing 1000 starting from 10000000000000 stores 100000000000RS, since 1000
		// = 27·36 + 28.
		jdbcTemplate.update(
				"update PUB_OID set oid = ? where pk_corp = ?",
				new Object[] { oid.getCurrentOID().substring(6), pk_corp });
		jdbcTemplate.execute("delete from PUB_OID where pk_corp='????'");

	    return oids;
	}
}
