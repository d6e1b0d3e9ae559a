/*
 * Holds one static Hashtable that the function classes share as a string-keyed cache.
 */
package gbu.bs.eai.function;

import java.util.Hashtable;

public class FuncCache {
	static Hashtable cache = new Hashtable();
	public static Hashtable getCache(){
		return cache;
	}
	public static void clearCache() {
		cache.clear();
	}
}
