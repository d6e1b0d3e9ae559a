package gbu.bs.foundation.transaction;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.interceptor.TransactionAttribute;

/**
 * What TransactionAspectSupport knows about one intercepted call: the attribute that applied (null
 * for a method without one), the status of the transaction begun for it, and the info of the
 * enclosing call, which is put back on this thread when the call ends.
 */
public class TransactionInfo {

	private final TransactionAttribute transactionAttribute;

	private final String joinpointIdentification;

	private TransactionStatus transactionStatus;

	private PlatformTransactionManager transactionManager;

	private TransactionInfo oldTransactionInfo;

	public TransactionInfo(TransactionAttribute transactionAttribute, String joinpointIdentification) {
		this.transactionAttribute = transactionAttribute;
		this.joinpointIdentification = joinpointIdentification;
	}

	public TransactionAttribute getTransactionAttribute() {
		return transactionAttribute;
	}

	public String getJoinpointIdentification() {
		return joinpointIdentification;
	}

	/** Records the transaction begun for this call and the manager that has to end it. */
	public void newTransactionStatus(PlatformTransactionManager tm, TransactionStatus status) {
		this.transactionManager = tm;
		this.transactionStatus = status;
	}

	public PlatformTransactionManager getTransactionManager() {
		return transactionManager;
	}

	public TransactionStatus getTransactionStatus() {
		return transactionStatus;
	}

	/** True when a transaction (new or joined) was begun for this call. */
	public boolean hasTransaction() {
		return transactionStatus != null;
	}

	void setOldTransactionInfo(TransactionInfo old) {
		this.oldTransactionInfo = old;
	}

	TransactionInfo getOldTransactionInfo() {
		return oldTransactionInfo;
	}

	public String toString() {
		return joinpointIdentification + (transactionAttribute != null ? " [" + transactionAttribute + "]" : "");
	}
}
