/*
 * Wraps an anonymous Store in a Spring AOP proxy advised by TransactionInterceptor, over one table
 * in an H2 in-memory database, and calls its three methods once each. Each call gets its own
 * REQUIRED transaction. The single closing query finds only "a": the thrown exception and the
 * rollback-only flag each discard their insert.
 */
package gbu.bs.foundation.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Properties;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;

/** Every BO call runs through TransactionInterceptor: commit on return, rollback on failure. */
public class TransactionInterceptorTest {

	public interface Store {
		void insert(String v);

		void insertThenFail(String v);

		void insertRollbackOnly(String v);
	}

	@Test
	public void commitsOnReturnAndRollsBackOnExceptionOrRollbackOnly() {
		JdbcDataSource ds = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so the table
		// created here is still there for the later inserts and the final query.
		ds.setURL("jdbc:h2:mem:txtest;DB_CLOSE_DELAY=-1");
		final JdbcTemplate jt = new JdbcTemplate(ds);
		jt.execute("create table t (v varchar(10))");

		TransactionInterceptor ti = new TransactionInterceptor();
		ti.setTransactionManager(new DataSourceTransactionManager(ds));
		Properties attrs = new Properties();
		// "*" matches every method name, so each proxied call starts a transaction; there is no
		// outer one to join.
		attrs.setProperty("*", "PROPAGATION_REQUIRED");
		ti.setTransactionAttributes(attrs);
		ProxyFactory pf = new ProxyFactory(new Store() {
			public void insert(String v) {
				jt.update("insert into t values (?)", new Object[] { v });
			}

			public void insertThenFail(String v) {
				// Calls insert on the target itself rather than on the proxy, so no second
				// transaction starts; the JdbcTemplate uses the connection that
				// DataSourceTransactionManager bound for this call.
				insert(v);
				// A RuntimeException, which the default rollback rule rolls back; "b" is
				// discarded.
				throw new IllegalStateException("fail");
			}

			public void insertRollbackOnly(String v) {
				insert(v);
				// The method still returns normally, but the interceptor's commit sees the flag
				// and rolls back, so "c" is discarded too.
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			}
		});
		pf.addAdvice(ti);
		Store store = (Store) pf.getProxy();

		store.insert("a");
		try {
			store.insertThenFail("b");
			fail();
		} catch (IllegalStateException expected) {
		}
		store.insertRollbackOnly("c");
		assertEquals(Arrays.asList("a"), jt.queryForList("select v from t", String.class));
	}
}
