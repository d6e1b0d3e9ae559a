/*
 * Caches the JavaBeans property descriptors of each class, so get and set by name look a property
 * up in a map instead of introspecting on every call.
 */
package gbu.vo.foundation.base;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * JavaBeans introspection of a class, done once per class and kept (weakly, so classes can
 * still be unloaded).
 */
public class CachedIntrospectionResults {

	/**
	 * The values are weak as well as the keys, because descriptors refer back to the class through
	 * their methods, and a strong value would keep its key alive; forClass rebuilds an entry that
	 * has been cleared.
	 */
	private static final Map<Class, WeakReference<CachedIntrospectionResults>> cache = Collections
			.synchronizedMap(new WeakHashMap<Class, WeakReference<CachedIntrospectionResults>>());

	private final BeanInfo beanInfo;

	private final Map<String, PropertyDescriptor> descriptors = new HashMap<String, PropertyDescriptor>();

	public static CachedIntrospectionResults forClass(Class beanClass) {
		WeakReference<CachedIntrospectionResults> ref = cache.get(beanClass);
		// The lookup and the store are not one atomic step: two threads that both miss each build
		// results, and the later put wins, with the same descriptors either way.
		CachedIntrospectionResults results = (ref != null ? ref.get() : null);
		if (results == null) {
			results = new CachedIntrospectionResults(beanClass);
			cache.put(beanClass, new WeakReference<CachedIntrospectionResults>(results));
		}
		return results;
	}

	private CachedIntrospectionResults(Class beanClass) {
		try {
			beanInfo = Introspector.getBeanInfo(beanClass);
		} catch (IntrospectionException e) {
			throw new IllegalArgumentException("无法分析类 " + beanClass.getName(), e);
		}
		PropertyDescriptor[] pds = beanInfo.getPropertyDescriptors();
		for (int i = 0; i < pds.length; i++) {
			// Keyed by the Introspector's property name; for example, getPk_org and setPk_org give
			// pk_org.
			descriptors.put(pds[i].getName(), pds[i]);
		}
	}

	public BeanInfo getBeanInfo() {
		return beanInfo;
	}

	/** The descriptor of the named property, or null when the class has none. */
	public PropertyDescriptor getPropertyDescriptor(String propertyName) {
		return descriptors.get(propertyName);
	}
}
