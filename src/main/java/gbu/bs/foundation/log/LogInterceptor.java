/*
 * Intercepts business-method calls and, after a call returns normally, writes an operation log
 * through SimpleBusiness. The log uses the operation, bill and user details held in the session's
 * ClientENV. It is written only when an operation is set and the invoked method's name equals the
 * method name recorded in ClientENV, so ClientENV must be filled before the call.
 */
package gbu.bs.foundation.log;

import gbu.bs.foundation.util.SessionContext;
import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.foundation.base.AbstractValueObject;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class LogInterceptor  implements MethodInterceptor{
	
	/**
	 * Injected by setter; invoke uses it to write each log entry.
	 */
	SimpleBusiness simpleBusiness;
	
	public SimpleBusiness getSimpleBusiness() {
		return simpleBusiness;
	}

	public void setSimpleBusiness(SimpleBusiness simpleBusiness) {
		this.simpleBusiness = simpleBusiness;
	}

	public Object invoke(MethodInvocation methodInvocation) throws Throwable {
		//日志方法不记录日志
		if("log".equals(methodInvocation.getMethod().getName())){
			return methodInvocation.proceed();
		}
		
		//Object类声明的方法不登记日志
		if(methodInvocation.getMethod().getDeclaringClass().equals(Object.class)){
			return methodInvocation.proceed();
		}
		//引发异常时不记录日志
		Object o = methodInvocation.proceed();
		
		//法人或受托人登录时不记录日志
		ClientENV clientenv = SessionContext.getSessionContext().getClientenv();
		if(null!=clientenv && (clientenv.corporationlogin||clientenv.trusteelogin)) return o;
		if(null!=clientenv && 
				null!=clientenv.getCurOperate() && 
				methodInvocation.getMethod().getName().equals(clientenv.getCurMethodName())){
			//记录日志
			if("新建".equals(clientenv.getCurOperate())&&o instanceof AbstractValueObject){
				clientenv.setCurBillPk(((AbstractValueObject)o).getPrimaryKey());
			}
			// getCurUser() must return non-null here, because its pk is read unconditionally.
			simpleBusiness.log(clientenv.getCurOperate(), 
					clientenv.getCurBillPk(), 
					clientenv.getCurBillType(), 
					clientenv.getCurUser().getPk(), 
					clientenv.getCurPk_grantor(), 
					clientenv.getWorkDate());
		}
		return o;
	}

}
