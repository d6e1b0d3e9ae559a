package gbu.bs.foundation.util;

import gbu.ui.foundation.util.ClientENV;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.hibernate.SessionFactory;
import org.springframework.web.context.WebApplicationContext;

/**
 * Per-thread server context. NcHttpInvokerServiceExporter clears and fills it for every remote
 * call (servlet context, HTTP session, invocation attributes, client environment, data source);
 * background threads fill their own (Start_taskBO, AutoGenContrDetailBO, RunnableWithClientENV).
 */
public class SessionContext {

	/** Suffix of the data source bean: initDataSourceByName("design") uses bean "designDataSource". */
	public static final String DATA_SOURCE_SUFFIX = "DataSource";

	private static final ThreadLocal<SessionContext> current = new ThreadLocal<SessionContext>();

	/** Stands in for the servlet context attributes on a thread that has no servlet context. */
	private static final Map fallbackAttributes = Collections.synchronizedMap(new HashMap());

	private ClientENV clientenv;

	private ServletContext servletContext;

	private HttpSession httpSession;

	private final Map attibuteMap = new HashMap();

	private String dataSourceName;

	private DataSource dataSource;

	private SessionFactory sessionFactory;

	/** This thread's context, created on first use. */
	public static SessionContext getSessionContext() {
		SessionContext context = current.get();
		if (context == null) {
			context = new SessionContext();
			current.set(context);
		}
		return context;
	}

	/** Drops this thread's context, so the next request starts empty (pooled request threads). */
	public static void clear() {
		current.remove();
	}

	/**
	 * Looks up the data source bean "&lt;name&gt;DataSource" in the root web application context
	 * and the Hibernate session factory built on it, and makes them this thread's current ones.
	 */
	public void initDataSourceByName(String name) {
		if (name == null || name.length() == 0) {
			name = "design";
		}
		WebApplicationContext ctx = ServerBeanFactoryUtils.getApplicationContext();
		if (ctx == null) {
			throw new IllegalStateException("No root web application context: cannot open data source " + name);
		}
		this.dataSource = ctx.getBean(name + DATA_SOURCE_SUFFIX, DataSource.class);
		this.sessionFactory = DataSourceUtils.getSessionFactory(dataSource);
		this.dataSourceName = name;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	/**
	 * Corporation part of new object ids: the current organisation of the caller, null when the
	 * thread has no logged-in organisation (OIDGenerator then uses its default).
	 */
	public String getPk_corp() {
		if (clientenv == null || clientenv.getCurOrg() == null) {
			return null;
		}
		return clientenv.getCurOrg().getPk();
	}

	public ClientENV getClientenv() {
		return clientenv;
	}

	public void setClientenv(ClientENV clientenv) {
		this.clientenv = clientenv;
	}

	public ServletContext getServletContext() {
		return servletContext;
	}

	public void setServletContext(ServletContext servletContext) {
		this.servletContext = servletContext;
	}

	public HttpSession getHttpSession() {
		return httpSession;
	}

	public void setHttpSession(HttpSession httpSession) {
		this.httpSession = httpSession;
	}

	/** Request attributes: ip, dn, the remote invocation attributes and what BOs put. */
	public Map getAttibuteMap() {
		return attibuteMap;
	}

	public Object get(String key) {
		return attibuteMap.get(key);
	}

	public void put(String key, Object value) {
		attibuteMap.put(key, value);
	}

	/** Application-wide value: servlet context attribute of this thread's servlet context. */
	public static Object getAttributeForServletContext(String key) {
		ServletContext sc = getSessionContext().getServletContext();
		return sc != null ? sc.getAttribute(key) : fallbackAttributes.get(key);
	}

	public static void setAttributeForServletContext(String key, Object value) {
		ServletContext sc = getSessionContext().getServletContext();
		if (sc != null) {
			sc.setAttribute(key, value);
		} else {
			fallbackAttributes.put(key, value);
		}
	}
}
