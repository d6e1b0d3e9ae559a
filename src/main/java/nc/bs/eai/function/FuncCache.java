/*
 * Holds one shared static Hashtable that callers read through getCache and empty with clearCache;
 * Hashtable synchronizes each of its own calls.
 */
package nc.bs.eai.function;

import java.util.Hashtable;

public class FuncCache {
	
	static Hashtable cache = new Hashtable();

	/**
	 * @return the cache
	 */
	public static Hashtable getCache() {
		return cache;
	}
	
	public static void clearCache() {
		cache.clear();
	}
	
	
	
}
