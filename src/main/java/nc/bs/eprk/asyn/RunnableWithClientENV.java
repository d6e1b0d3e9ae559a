/*
 * Captures an intercepted method call with its session attributes and client environment so it can
 * run later on another thread, and tracks it as a row in eprk_client_task. The constructor inserts
 * the task row. run restores the session context and data source, then invocation moves the row
 * from status 0 to 1 and proceeds with the call. On success it sets status 2 and adds a completion
 * message; on failure it sets status 3, adds a failure message and stores the serialized
 * exception. Status changes go through doIndependence, which locks on pk_source when one is set,
 * while the call itself runs in processInTrasaction's transaction so a later cancel can roll its
 * work back.
 */
package nc.bs.eprk.asyn;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.SimpleBusinessBO;
import gbu.bs.foundation.transaction.TransactionInterceptor;
import gbu.bs.foundation.util.BlobUtils;
import gbu.bs.foundation.util.DataSourceUtils;
import gbu.bs.foundation.util.SessionContext;
import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.asyn.ClientTaskInfo;

import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletContext;

import org.aopalliance.intercept.MethodInvocation;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

@SuppressWarnings("all")
public class RunnableWithClientENV extends BaseBusinessBO implements Runnable{
	/**
	 * Session attribute map captured at interception; run copies it into the executing thread's
	 * SessionContext.
	 */
	private Map attributes;
	private MethodInvocation methodInvocation;
	private Object result;
	private ClientENV clientenv;
	private String clienttaskid;
	private String clienttaskpkSource;
	private String clienttaskName;
	private String pk_org;
	private String pk_user;
	private ServletContext servletContext;
	public RunnableWithClientENV(MethodInvocation methodInvocation,
			ServletContext servletContext, Map attributes) {
		super();
		this.methodInvocation = methodInvocation;
		this.servletContext = servletContext;
		this.attributes = attributes;
		// clientenv must be present in the attributes, since pk_org and pk_user are read from it
		// just below.
		clientenv = (ClientENV) attributes.get("clientenv");
		ClientTaskInfo taskInfo = (ClientTaskInfo) attributes.get(ClientTaskInfo.CLIENT_TASK_INFO);
		clienttaskid = taskInfo.getTaskid();
		// When the client sent no id, a UUID is generated and written back into the ClientTaskInfo
		// so the caller's object carries the same id.
		if(clienttaskid==null){
			clienttaskid= UUID.randomUUID().toString();//随机字符串唯一
			taskInfo.setTaskid(clienttaskid);
		}
		clienttaskpkSource = taskInfo.getPk_source();
		clienttaskName = taskInfo.getTaskname();
		pk_org = clientenv.getPk_org();
		pk_user = clientenv.getCurUser().getPk();
		TransactionCallback initcallback = new TransactionCallback() {					
			public Object doInTransaction(TransactionStatus status) {
				new SimpleBusinessBO().insertBackGroudTask(clienttaskid, clienttaskName, pk_org, pk_user, clienttaskpkSource);//添加异步任务表
				return null;
			}
		};
		// The row is inserted at construction, before any conflict check, which is why rejecting
		// paths delete it again.
		doIndependence(initcallback,clienttaskpkSource!=null,clienttaskpkSource);//如果相关操作对象是null,不加锁执行
	}

	@Override
	public void run() {
		// Copies the captured attributes into the current thread's session, which matters when run
		// executes on an executor thread rather than the caller's.
		SessionContext.getSessionContext().getAttibuteMap().putAll(attributes);
		String dsName = (String) attributes.get("dataSourceName");
		SessionContext.getSessionContext().setClientenv(clientenv);
        // A data source is initialized only when the thread has none, so a synchronous run keeps
        // the caller's.
        if(SessionContext.getSessionContext().getDataSource() == null){
       	 	SessionContext.getSessionContext().setServletContext(servletContext);
            SessionContext.getSessionContext().initDataSourceByName(dsName);  
        }  
        try {
			// The method call runs inside this REQUIRED transaction so a cancel detected
			// afterwards can roll its work back.
			processInTrasaction(new TransactionCallback() {					
				public Object doInTransaction(TransactionStatus status) {
					invocation();
					return null;
				}
			});
		} catch (Throwable e) {
			// Checked throwables are wrapped because Runnable.run cannot declare them.
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			} else {
				throw new RuntimeException(e);
			}
		}
	}
	/**
	 * Each status update goes through doIndependence rather than the transaction opened by run,
	 * while the method call itself runs in that transaction.
	 */
	private void invocation(){
		   
			try {
				TransactionCallback beforecallback= new TransactionCallback() {					
					public Object doInTransaction(TransactionStatus status) {
						// The status = 0 condition lets a task start once: a task already started
						// or canceled updates no row and throws here. The catch below then finds
						// status not 1, so no failure message is written, but the exception is
						// still saved on the task.
						int u = getJdbcTemplate().update("update eprk_client_task t set t.status = 1,t.START_TIME = ?,t.ts = ? where t.task_id = ?  and t.STATUS = 0 ",
								new Object[]{getTs(),getTs(),clienttaskid});
						if(u==0)throw new BusinessException("任务已运行或取消！");
						return null;
					}
				};
				doIndependence(beforecallback,clienttaskpkSource!=null,clienttaskpkSource);
				result = methodInvocation.proceed();
			} catch (Throwable e) {
				
				TransactionCallback failedcallback = new TransactionCallback() {					
					public Object doInTransaction(TransactionStatus status) {
						// status = 1 limits the failure mark to a started task, and the failure
						// message is inserted only when exactly one row changed.
						int u = getJdbcTemplate().update("update eprk_client_task t set t.status = 3,t.END_TIME = ?,t.ts = ? where t.task_id = ? and t.status = 1",
								new Object[]{getTs(),getTs(),clienttaskid});
						if(u==1){
							String updateSql = "insert into eprk_client_message\n" +
										  "  (pk_client_id, pk_org, pk_user, message_text, status)\n" + 
										  "  select sys_guid(), t.pk_org, t.pk_user, t.task_name || ' 已失败!', 2\n" + 
										  "    from eprk_client_task t\n" + 
										  "   where t.task_id = ?";
							getJdbcTemplate().update(updateSql, new Object[]{clienttaskid});
						}
						return null;
					}
				};
				doIndependence(failedcallback,clienttaskpkSource!=null,clienttaskpkSource);
				//将异常记录在数据库中
				TransactionCallback saveExceptioncallback = new TransactionCallback() {					
					public Object doInTransaction(TransactionStatus status) {
						try {
							// Java serialization writes the throwable into the EXCEPTION blob; if
							// that fails, the error is only printed and the original throwable is
							// still rethrown.
							java.io.ByteArrayOutputStream bos =new java.io.ByteArrayOutputStream();
							java.io.ObjectOutputStream oops = new java.io.ObjectOutputStream(bos);
							oops.writeObject(e);
							oops.flush();
							oops.close();
							BlobUtils.resetBlob("eprk_client_task", "EXCEPTION", clienttaskid, "TASK_ID", bos.toByteArray(), getJdbcTemplate());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						return null;
					}
				};
				// Saved without the source lock, unlike the status updates.
				doIndependence(saveExceptioncallback,false,null);
				
				//将异常抛出
				if(e instanceof RuntimeException){
					// Rethrown as a RuntimeException so run's TransactionTemplate rolls back the
					// method's work.
					throw (RuntimeException)e;
				}
				else{
					throw new RuntimeException(e);
				}
			}
			TransactionCallback afterfinishcallback= new TransactionCallback() {					
				public Object doInTransaction(TransactionStatus status) {
					// Marks success only while the row is still at status 1, and adds the
					// completion message only when that update changed one row.
					int u = getJdbcTemplate().update("update eprk_client_task t set t.status = 2,t.END_TIME = ?,t.ts = ? where t.task_id = ? and t.status = 1",
							new Object[]{getTs(),getTs(),clienttaskid});
					if(u==1)
					{String updateSql = "insert into eprk_client_message\n" +
										  "  (pk_client_id, pk_org, pk_user, message_text, status)\n" + 
										  "  select sys_guid(), t.pk_org, t.pk_user, t.task_name || ' 已完成!', 1\n" + 
										  "    from eprk_client_task t\n" + 
										  "   where t.task_id = ?";
					getJdbcTemplate().update(updateSql, new Object[]{clienttaskid});
					}
					return null;
				}
			};
			doIndependence(afterfinishcallback,clienttaskpkSource!=null,clienttaskpkSource);
			// If the row was set to 4 during the call, the completion update above matched
			// nothing, and the current transaction is marked rollback-only so the call's data
			// changes are discarded.
			if(isTaskCanceled()){//当前任务已取消
				TransactionInterceptor.currentTransactionStatus().setRollbackOnly();//进行回滚操作
			}
			
		
	
	}
	/**
	 * Compares the locked row's status with 4 directly; Spring's queryForObject throws when no row
	 * matches rather than returning false.
	 */
	private boolean isTaskCanceled() {
		return (Boolean)independenceTrasaction(new TransactionCallback() {					
			public Object doInTransaction(TransactionStatus status) {
				return getJdbcTemplate().queryForObject("select status from eprk_client_task t where t.task_id = ? for update ",
								new Object[]{clienttaskid}, Integer.class)==4;
			}
		});
	}
	/**
	 * Set only after the method call returns normally; stays null otherwise.
	 */
	public Object getResult(){
		return result;
	}
	public ClientENV getClientenv() {
		return clientenv;
	}
	/**
	 * Joins a transaction already open on this thread, or starts one on the manager from
	 * DataSourceUtils, and runs the callback in it.
	 */
	public Object processInTrasaction(TransactionCallback callback){
		
		PlatformTransactionManager platformTransactionManager = DataSourceUtils.getTransactionManager();
		TransactionTemplate transactionTemplate = new TransactionTemplate(platformTransactionManager);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
		return transactionTemplate.execute(callback);
	}

	
	public MethodInvocation getMethodInvocation() {
		return methodInvocation;
	}

	/**
	 * Without a lock, the callback goes straight to independenceTrasaction. With a lock, it runs
	 * inside lockProcess keyed by lockPK and pk_user, and the same TransactionStatus is passed
	 * through. Callers pass clienttaskpkSource != null as isLock, so tasks without a source skip
	 * locking.
	 */
	public void doIndependence(final TransactionCallback callback,boolean isLock,final String lockPK){
		if(!isLock){
			independenceTrasaction(callback);
		}else{
			independenceTrasaction(new TransactionCallback() {					
				public Object doInTransaction(final TransactionStatus status) {
					return lockProcess(lockPK, pk_user, new RunnableWithReturn() {
						public Object run() {
							return callback.doInTransaction(status);
						}
					});
				}
			});
		}
	}

	public String getClienttaskid() {
		return clienttaskid;
	}

	public String getClienttaskpkSource() {
		return clienttaskpkSource;
	}

	public String getClienttaskName() {
		return clienttaskName;
	}
	
	public String getPk_org() {
		return pk_org;
	}
	
	public String getPk_user() {
		return pk_user;
	}

	
	

}
