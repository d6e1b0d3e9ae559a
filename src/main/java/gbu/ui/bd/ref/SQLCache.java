/*
 * Client-wide most-recently-used cache mapping trimmed keys to result Vectors, SQL strings or
 * ReftableVO objects. getSQLCache stores a single instance in ClientENV under a fixed key. Each
 * accessor reads and writes that shared instance's table, but records recency in the receiving
 * object's mrulist, so callers go through getSQLCache to keep the two in step. All value kinds
 * share one table, so a key must be read with the getter matching how it was stored, or the cast
 * fails.
 */
package gbu.ui.bd.ref;

import gbu.ui.foundation.util.ClientENV;
import gbu.vo.bd.ref.ReftableVO;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

/**
 * ReftableVO客户端SQL查询结果的缓冲
 *
 */

public class SQLCache implements Serializable {
	/**
	 * Created lazily by getHt.
	 */
	private Hashtable ht;

	public static final String REFSQLCACHE_STRING = "ref223234";


	/**
	 * Keys ordered by last use, most recent first; the tail is the eviction candidate.
	 */
	LinkedList mrulist=new LinkedList();
	public static final int DEFAULT_SIZE=10003;
	int cacheSize=DEFAULT_SIZE;

	/**
	 * Empties the table and recency list of this object, not of the instance fetched through
	 * getSQLCache.
	 */
	public void clear() {
		getHt().clear();

		if(mrulist!=null){
			mrulist.clear();
		}else{
			mrulist=new LinkedList();
		}
	}

	/**
	 * A hit moves the key to the front of the recency list; String values are those stored by
	 * putValue(String, String).
	 */
	public String get(String nodeCode) {
		if (nodeCode == null || nodeCode.trim().length() == 0) {
			return null;
		}
		if (getSQLCache().getHt().containsKey(nodeCode.trim())) {
			if(mrulist==null){
				mrulist=new LinkedList();
			}else{
				mrulist.remove(nodeCode.trim());
			}
			mrulist.addFirst(nodeCode.trim());
			return (String) getSQLCache().getHt().get(nodeCode.trim());
		} else {
			return null;
		}
	}

	/**
	 * get ReftableVO
	 * @param nodeCorpName
	 * @return ReftableVO
	 */
	public ReftableVO getColumn(String nodeCorpName) {
		if (nodeCorpName == null || nodeCorpName.trim().length() == 0) {
			return null;
		}
		if (getSQLCache().getHt().containsKey(nodeCorpName.trim())) {

			if(mrulist==null){
				mrulist=new LinkedList();
			}else{
				mrulist.remove(nodeCorpName.trim());
			}
			mrulist.addFirst(nodeCorpName.trim());

			return (ReftableVO) getSQLCache().getHt().get(nodeCorpName.trim());
		} else {
			return null;
		}

	}

	private Hashtable getHt() {
		if (ht == null) {
			ht = new Hashtable();
		}
		return ht;
	}

	/**
	 * The first call creates and registers the instance, and later calls return the registered
	 * one.
	 */
	public static SQLCache getSQLCache() {
		ClientENV ce = ClientENV.getInstance();
		if (ce.getValue(REFSQLCACHE_STRING) == null) {
			SQLCache cache = new SQLCache();
			ce.setValue(REFSQLCACHE_STRING, cache);
			return cache;
		} else {
			return (SQLCache) ce.getValue(REFSQLCACHE_STRING);
		}
	}

	/**
	 * get Vector
	 * @param sql previous sql sentence
	 */
	public Vector getValue(String sql) {
		if (sql == null || sql.trim().length() == 0) {
			return null;
		}


		if (getSQLCache().getHt().containsKey(sql.trim())) {

			if(mrulist==null){
				mrulist=new LinkedList();
			}else{
				mrulist.remove(sql.trim());
			}
			mrulist.addFirst(sql.trim());

			return (Vector) getSQLCache().getHt().get(sql.trim());
		} else {
			return null;
		}

	}

	public void putColumns(String nodeCorpName, ReftableVO vo) {
      if (nodeCorpName == null || vo == null){
        return;
      }


		if (nodeCorpName != null && vo != null) {
			// Dropping an existing key first means re-putting it does not count against the limit
			// and cannot trigger an eviction.
			if(mrulist!=null){
				mrulist.remove(nodeCorpName.trim());
			}
            if(mrulist==null){
        	 	mrulist=new LinkedList();
            }else{
            	// Example: with 10003 keys already listed, a new key first evicts the tail key
            	// from both table and list, so the count stays at 10003.
            	if(mrulist.size()>=cacheSize){
            		getSQLCache().getHt().remove(mrulist.getLast());
            		mrulist.removeLast();
            	}
            }

			getSQLCache().getHt().put(nodeCorpName.trim(), vo);
			mrulist.addFirst(nodeCorpName.trim());
		}
	}

	/**
	 * A null or blank key, or a null value, is ignored without storing anything.
	 */
	public void putValue(String sql, String dataPowerSql) {
      if (sql == null || sql.trim().length() == 0 || dataPowerSql == null){
      	return;
      }

		if (sql != null && dataPowerSql != null) {
			if(mrulist!=null){
				mrulist.remove(sql.trim());
			}

            if(mrulist==null){
        	 	mrulist=new LinkedList();
            }else{
            	if(mrulist.size()>=cacheSize){
            		getSQLCache().getHt().remove(mrulist.getLast());
            		mrulist.removeLast();
            	}
            }

            getSQLCache().getHt().put(sql.trim(), dataPowerSql);
            mrulist.addFirst(sql.trim());

              }

	}

	public void putValue(String sql, Vector v) {
		if (sql == null || sql.trim().length() == 0 || v == null){
			return;
		}
		if (sql != null && v != null) {
			if(mrulist!=null){
				mrulist.remove(sql.trim());
			}

            if(mrulist==null){
        	 	mrulist=new LinkedList();
            }else{
            	if(mrulist.size()>=cacheSize){
            		getSQLCache().getHt().remove(mrulist.getLast());
            		mrulist.removeLast();
            	}
            }

            getSQLCache().getHt().put(sql.trim(), v);
            mrulist.addFirst(sql.trim());
		}

	}

	/**
	 * A null key is ignored; otherwise the key is dropped from the table and the recency list, and
	 * an absent key changes nothing.
	 */
	public void remove(String nodeCode) {
		if (nodeCode != null) {
			getSQLCache().getHt().remove(nodeCode.trim());

		    if(mrulist==null){
          	 	mrulist=new LinkedList();
		    }else{
		    	mrulist.remove(nodeCode.trim());
		    }
		}

	}
}
