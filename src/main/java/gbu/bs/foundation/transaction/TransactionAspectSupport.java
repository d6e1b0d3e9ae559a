package gbu.bs.foundation.transaction;

import gbu.bs.foundation.util.DataSourceUtils;

import java.lang.reflect.Method;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.NoTransactionException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.interceptor.NameMatchTransactionAttributeSource;
import org.springframework.transaction.interceptor.TransactionAttribute;
import org.springframework.transaction.interceptor.TransactionAttributeSource;

/**
 * Base of TransactionInterceptor: begins a transaction for an intercepted method as its
 * TransactionAttribute says, commits it after a normal return, rolls it back (or commits, when
 * the attribute does not roll back on that exception) after a throw, and keeps the current
 * TransactionInfo on the thread so nested calls and currentTransactionStatus() see it.
 * Without an explicit transactionManager the manager of the thread's current data source
 * (SessionContext, DataSourceUtils) is used.
 */
public abstract class TransactionAspectSupport implements InitializingBean {

	private static final ThreadLocal<TransactionInfo> currentTransactionInfo = new ThreadLocal<TransactionInfo>();

	protected final Log logger = LogFactory.getLog(getClass());

	private PlatformTransactionManager transactionManager;

	private TransactionAttributeSource transactionAttributeSource;

	/**
	 * Status of the transaction of the innermost intercepted call on this thread, e.g. for
	 * setRollbackOnly() in business code.
	 */
	public static TransactionStatus currentTransactionStatus() throws NoTransactionException {
		TransactionInfo info = currentTransactionInfo.get();
		if (info == null || !info.hasTransaction()) {
			throw new NoTransactionException("No transaction aspect-managed TransactionStatus in scope");
		}
		return info.getTransactionStatus();
	}

	public void setTransactionManager(PlatformTransactionManager transactionManager) {
		this.transactionManager = transactionManager;
	}

	public PlatformTransactionManager getTransactionManager() {
		return transactionManager != null ? transactionManager : DataSourceUtils.getTransactionManager();
	}

	public void setTransactionAttributeSource(TransactionAttributeSource transactionAttributeSource) {
		this.transactionAttributeSource = transactionAttributeSource;
	}

	public TransactionAttributeSource getTransactionAttributeSource() {
		return transactionAttributeSource;
	}

	/**
	 * Method name pattern → attribute text ("PROPAGATION_REQUIRED,-Exception"), as in the
	 * transactionAttributes property of a Spring context.
	 */
	public void setTransactionAttributes(Properties transactionAttributes) {
		NameMatchTransactionAttributeSource tas = new NameMatchTransactionAttributeSource();
		tas.setProperties(transactionAttributes);
		this.transactionAttributeSource = tas;
	}

	public void afterPropertiesSet() {
		if (transactionAttributeSource == null) {
			throw new IllegalArgumentException("transactionAttributeSource (or transactionAttributes) is required");
		}
	}

	/**
	 * Begins a transaction when the method has a transaction attribute, and makes the returned
	 * info the thread's current one (also for methods without attribute, so doFinally can always
	 * restore the outer info).
	 */
	protected TransactionInfo createTransactionIfNecessary(Method method, Class targetClass) {
		TransactionAttribute attr = getTransactionAttributeSource().getTransactionAttribute(method, targetClass);
		TransactionInfo txInfo = new TransactionInfo(attr, (targetClass != null ? targetClass : method.getDeclaringClass()).getName()
				+ "." + method.getName());
		if (attr != null) {
			if (logger.isDebugEnabled()) {
				logger.debug("Getting transaction for " + txInfo);
			}
			PlatformTransactionManager tm = getTransactionManager();
			txInfo.newTransactionStatus(tm, tm.getTransaction(attr));
		}
		txInfo.setOldTransactionInfo(currentTransactionInfo.get());
		currentTransactionInfo.set(txInfo);
		return txInfo;
	}

	/** Commits after the method returned normally. */
	protected void doCommitTransactionAfterReturning(TransactionInfo txInfo) {
		if (txInfo != null && txInfo.hasTransaction()) {
			if (logger.isDebugEnabled()) {
				logger.debug("Completing transaction for " + txInfo);
			}
			txInfo.getTransactionManager().commit(txInfo.getTransactionStatus());
		}
	}

	/**
	 * Ends the transaction after the method threw: rollback when the attribute rolls back on the
	 * exception (by default runtime exceptions and errors), commit otherwise. A failure of the
	 * rollback itself is logged and the original exception is left to propagate.
	 */
	protected void doCloseTransactionAfterThrowing(TransactionInfo txInfo, Throwable ex) {
		if (txInfo == null || !txInfo.hasTransaction()) {
			return;
		}
		if (txInfo.getTransactionAttribute().rollbackOn(ex)) {
			if (logger.isDebugEnabled()) {
				logger.debug("Rolling back transaction for " + txInfo + " after " + ex);
			}
			try {
				txInfo.getTransactionManager().rollback(txInfo.getTransactionStatus());
			} catch (RuntimeException rbex) {
				logger.error("Rollback exception overridden by application exception", ex);
				logger.error(rbex.getMessage(), rbex);
			}
		} else {
			txInfo.getTransactionManager().commit(txInfo.getTransactionStatus());
		}
	}

	/** Puts the enclosing call's info back on the thread (runs on both paths). */
	protected void doFinally(TransactionInfo txInfo) {
		if (txInfo != null) {
			if (txInfo.getOldTransactionInfo() != null) {
				currentTransactionInfo.set(txInfo.getOldTransactionInfo());
			} else {
				currentTransactionInfo.remove();
			}
		}
	}
}
