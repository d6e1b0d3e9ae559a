package gbu.bs.foundation.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Iterator;
import java.util.Map;

import javax.sql.DataSource;

import org.hibernate.SessionFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.orm.hibernate3.AbstractSessionFactoryBean;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * Finds, for a data source of the root web application context, the Hibernate session factory
 * built on it and the transaction manager that manages it. Results are kept per data source.
 */
public class DataSourceUtils {

	private static final Map sessionFactories = new ConcurrentHashMap();

	private static final Map transactionManagers = new ConcurrentHashMap();

	/** Transaction manager of this thread's current data source (SessionContext). */
	public static PlatformTransactionManager getTransactionManager() {
		DataSource ds = SessionContext.getSessionContext().getDataSource();
		PlatformTransactionManager tm = getTransactionManager(ds);
		if (tm == null) {
			throw new IllegalStateException("No transaction manager for data source "
					+ SessionContext.getSessionContext().getDataSourceName());
		}
		return tm;
	}

	/**
	 * The HibernateTransactionManager or DataSourceTransactionManager bean working on the data
	 * source (a Hibernate one also matches through the data source's session factory); null when
	 * there is none or no application context.
	 */
	public static PlatformTransactionManager getTransactionManager(DataSource dataSource) {
		if (dataSource == null) {
			return null;
		}
		PlatformTransactionManager found = (PlatformTransactionManager) transactionManagers.get(dataSource);
		if (found != null) {
			return found;
		}
		ApplicationContext ctx = getContext();
		if (ctx == null) {
			return null;
		}
		SessionFactory sf = getSessionFactory(dataSource);
		for (Iterator it = ctx.getBeansOfType(PlatformTransactionManager.class).values().iterator(); it.hasNext();) {
			Object tm = it.next();
			if (tm instanceof HibernateTransactionManager) {
				HibernateTransactionManager htm = (HibernateTransactionManager) tm;
				if (dataSource.equals(htm.getDataSource()) || (sf != null && sf == htm.getSessionFactory())) {
					found = htm;
					break;
				}
			} else if (tm instanceof DataSourceTransactionManager
					&& dataSource.equals(((DataSourceTransactionManager) tm).getDataSource())) {
				found = (PlatformTransactionManager) tm;
			}
		}
		if (found != null) {
			transactionManagers.put(dataSource, found);
		}
		return found;
	}

	/** The session factory whose factory bean was configured with this data source, or null. */
	public static SessionFactory getSessionFactory(DataSource dataSource) {
		if (dataSource == null) {
			return null;
		}
		SessionFactory found = (SessionFactory) sessionFactories.get(dataSource);
		if (found != null) {
			return found;
		}
		ApplicationContext ctx = getContext();
		if (ctx == null) {
			return null;
		}
		// Factory beans are returned under "&name" when their own type is asked for.
		for (Iterator it = ctx.getBeansOfType(AbstractSessionFactoryBean.class).values().iterator(); it.hasNext();) {
			AbstractSessionFactoryBean fb = (AbstractSessionFactoryBean) it.next();
			if (dataSource.equals(fb.getDataSource())) {
				found = fb.getObject();
				sessionFactories.put(dataSource, found);
				break;
			}
		}
		return found;
	}

	private static ApplicationContext getContext() {
		if (SessionContext.getSessionContext().getServletContext() == null) {
			return null;
		}
		return ServerBeanFactoryUtils.getApplicationContext();
	}
}
