/*
 * Intercepts method calls and, when the session carries a ClientTaskInfo, wraps the call in a
 * RunnableWithClientENV that records it as a client task. Methods annotated @Asynchronous go to
 * BackGroupTaskExecutor and return null at once; others run on the calling thread after a conflict
 * check and return the wrapped call's result. Calls without task info proceed untouched.
 */
package nc.bs.eprk.asyn;

import gbu.bs.foundation.Asynchronous;
import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.SimpleBusinessBO;
import gbu.bs.foundation.util.SessionContext;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.asyn.ClientTaskInfo;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class RunBackGroundInterceptor extends BaseBusinessBO implements MethodInterceptor {

	
	private BackGroupTaskExecutor backGroupTaskExecutor;
	
	@Override
	public Object invoke(MethodInvocation methodInvocation) throws Throwable {
		
		ClientTaskInfo taskInfo = (ClientTaskInfo)SessionContext.getSessionContext().get(ClientTaskInfo.CLIENT_TASK_INFO);
		
		if(taskInfo==null){//不需要进行后台任务管理
			return methodInvocation.proceed();
		}else{
			// Built while the task info is still in the attribute map, because the constructor
			// reads CLIENT_TASK_INFO from it and inserts the task row.
			RunnableWithClientENV run =new RunnableWithClientENV(methodInvocation,SessionContext.getSessionContext().getServletContext(),SessionContext.getSessionContext()
					.getAttibuteMap());
			//向sessioncontext添加自动任务id
			SessionContext.getSessionContext().put("clienttaskid", taskInfo.getTaskid());
			// Removing the marker makes later intercepted calls in this session context proceed
			// directly instead of creating another task.
			SessionContext.getSessionContext().getAttibuteMap().remove(ClientTaskInfo.CLIENT_TASK_INFO);
			Asynchronous annotation = methodInvocation.getMethod().getAnnotation(Asynchronous.class);
			if(annotation!=null){
				backGroupTaskExecutor.executeTask(run);
				return null;//异步操作返回null
			}else{
				//判断是否有相关的同步任务执行中
				Boolean hasExueTaskBySource = backGroupTaskExecutor.hasExueTaskBySource(run.getClienttaskpkSource(), run.getClienttaskid());
				if(hasExueTaskBySource){
					new SimpleBusinessBO().deleteClientTask(run.getClienttaskid());
					throw new BusinessException("有相关后台任务运行，拒绝执行！");
				}
				run.run();//同步操作执行
				return run.getResult();
			}
		
		}
		
	}

	public BackGroupTaskExecutor getBackGroupTaskExecutor() {
		return backGroupTaskExecutor;
	}

	public void setBackGroupTaskExecutor(BackGroupTaskExecutor backGroupTaskExecutor) {
		this.backGroupTaskExecutor = backGroupTaskExecutor;
	}


	

}
