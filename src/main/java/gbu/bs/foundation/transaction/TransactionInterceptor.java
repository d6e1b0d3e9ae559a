package gbu.bs.foundation.transaction;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.transaction.interceptor.TransactionAttributeSource;

/**
 * Around advice: each intercepted call runs inside a transaction chosen by the
 * TransactionAttributeSource. The source is serialized by hand after the default fields.
 */
public class TransactionInterceptor extends TransactionAspectSupport implements MethodInterceptor, Serializable {

	public Object invoke(MethodInvocation invocation) throws Throwable {

		// Work out the target class: may be <code>null</code>.
		Class targetClass = (invocation.getThis() != null ? invocation.getThis().getClass() : null);
		// 判断是否为object类切面针，object中的方法不做事务处理 直接执行
		if (invocation.getMethod().getDeclaringClass().equals(Object.class)) {
			// Methods declared on Object, such as toString, equals and hashCode, bypass
			// transaction handling.
			return invocation.proceed();
		}

		TransactionInfo txInfo = createTransactionIfNecessary(invocation.getMethod(), targetClass);
		Object retVal = null;
		try {
			// This is an around advice: Invoke the next interceptor in the chain.
			retVal = invocation.proceed();
		} catch (Throwable ex) {
			// target invocation exception
			doCloseTransactionAfterThrowing(txInfo, ex);
			throw ex;
		} finally {
			// doFinally runs on both paths. Commit follows it only when no exception escaped the
			// call.
			doFinally(txInfo);
		}

		// 正常返回后提交事务
		doCommitTransactionAfterReturning(txInfo);

		return retVal;
	}

	// /////////////////////////////////////////////////////////////////////////
	// Serialization support
	// /////////////////////////////////////////////////////////////////////////

	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		// The read order must mirror writeObject: default fields first, then the attribute source.
		ois.defaultReadObject();

		// Restore the TransactionAttributeSource written by writeObject.
		setTransactionAttributeSource((TransactionAttributeSource) ois.readObject());
	}

	private void writeObject(ObjectOutputStream oos) throws IOException {
		// Default serialization, followed by the TransactionAttributeSource.
		oos.defaultWriteObject();
		oos.writeObject(getTransactionAttributeSource());
	}

}
