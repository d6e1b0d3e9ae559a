/*
 * Runs client background tasks on an injected Spring TaskExecutor and keeps tasks that share a
 * pk_source from running together. executeTask checks eprk_client_task for another task with
 * status 0 or 1 on the same source. If there is none, the task runs at once. If there is one, the
 * REJECT strategy deletes the task row and throws, while any other strategy puts the task in a
 * per-source queue in queueMap. A daemon thread started by afterPropertiesSet polls those queues
 * every second and hands a head task to the executor once its source is free; queueMap is the
 * state shared between executeTask callers and that thread.
 */
package nc.bs.eprk.asyn;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.SimpleBusinessBO;
import gbu.bs.foundation.util.SessionContext;
import gbu.vo.foundation.BusinessException;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

import javax.servlet.ServletContext;

import nc.vo.eprk.enumtype.ClientTaskStatus;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.task.TaskExecutor;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.web.context.ServletContextAware;

@SuppressWarnings({ "unchecked", "rawtypes", "unused" })
public class BackGroupTaskExecutor extends BaseBusinessBO implements
		InitializingBean,ServletContextAware {
	// Keys are pk_source values and each queue holds waiting tasks in arrival order; this class
	// only ever puts entries, so a queue that empties stays in the map.
	private Map<String, BlockingQueue<Runnable>> queueMap = new ConcurrentHashMap();
	// executeTask compares only against REJECT, so WAIT or any other value selects the queueing
	// path.
	private String hasExcuteStrategy = "REJECT";//REJECT || WAIT
	private final String REJECT ="REJECT";
	private final String WAIT ="WAIT";
	private TaskExecutor executor;
	private ServletContext servletContext;
	
	public void executeTask(RunnableWithClientENV run) {
		
		// The task's own id is excluded because its row was already inserted when the runnable was
		// built and would otherwise count as a conflict.
		Boolean hasExueTaskBySource = this.hasExueTaskBySource(run.getClienttaskpkSource(), run.getClienttaskid());
		if(hasExueTaskBySource){
			if(hasExcuteStrategy.equals(REJECT)){//拒绝执行
				// Deletes the row inserted when the runnable was built, so a rejected task leaves
				// no task entry behind.
				new SimpleBusinessBO().deleteClientTask(run.getClienttaskid());
				throw new BusinessException("有相关后台任务运行，拒绝执行！");
			}else{
				//放入等待队列中
				final String pk_source = run.getClienttaskpkSource();
				BlockingQueue<Runnable> blockingQueue;
				// Lookup and creation share one lock so two callers with the same source cannot
				// each create a queue and lose one of them; the add below relies on the deque's
				// own thread safety.
				synchronized (queueMap) {
					blockingQueue = queueMap.get(pk_source);
					if(blockingQueue==null){
						blockingQueue = new LinkedBlockingDeque();
						queueMap.put(pk_source, blockingQueue);
					}
				}
				blockingQueue.add(run);
			}
		}else{
			executor.execute(run);
		}
	}
	
	// Runs the query through independenceTrasaction and reports whether any row other than taskid
	// has status 0 or 1 for the source; FOR UPDATE locks the matched rows for that transaction. A
	// blank source always yields false, so tasks without a source never conflict or queue.
	public Boolean hasExueTaskBySource(final String pk_source, final String taskid) {
		Boolean hasExueTaskBySource;
		if(StringUtils.isBlank(pk_source)){
			hasExueTaskBySource = Boolean.FALSE;
		}else{
			hasExueTaskBySource = (Boolean) this.independenceTrasaction(new TransactionCallback() {					
					public Object doInTransaction(TransactionStatus status) {
						return getJdbcTemplate().queryForList(
								"select * from eprk_client_task where (status = 0 or status = 1)  and pk_source = ? and task_id != ? for update ",
								new Object[]{pk_source, taskid}).size() > 0;
					}
				});
		}
		return hasExueTaskBySource;
	}
	// Same check without excluding a task id, so any status 0 or 1 row for the source counts.
	public Boolean hasExueTaskBySource(final String pk_source) {
		Boolean hasExueTaskBySource;
		if(StringUtils.isBlank(pk_source)){
			hasExueTaskBySource=false;
		}else{
			hasExueTaskBySource = (Boolean) this.independenceTrasaction(new TransactionCallback() {					
					public Object doInTransaction(TransactionStatus status) {
						return getJdbcTemplate().queryForList(
								"select * from eprk_client_task where (status = 0 or status = 1)  and pk_source = ? for update ",
								new Object[]{pk_source}).size() > 0;
					}
				});
		}
		return hasExueTaskBySource;
	}

	@SuppressWarnings("static-access")
	@Override
	public void afterPropertiesSet() throws Exception {
		// The loop skips all queue work while servletContext is null; otherwise it binds the
		// context to this thread's SessionContext on every pass before the database checks.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				while (true) {
					//初始化gblit 上下文
					if(servletContext!=null){
					SessionContext.getSessionContext().setServletContext(servletContext);
					Iterator<Map.Entry<String, BlockingQueue<Runnable>>> iterator = queueMap.entrySet().iterator();
					while(iterator.hasNext()){
						try {
							Map.Entry<String, BlockingQueue<Runnable>> entry = iterator.next();
							final String pk_source = entry.getKey();
							BlockingQueue<Runnable> runlist = entry.getValue();
							// Only the head is examined, so tasks for one source start in queue
							// order and at most one per source per pass.
							final RunnableWithClientENV run = (RunnableWithClientENV)runlist.peek();
							if(run==null){
								continue;
							}else{
								// A canceled head is dropped without running so the tasks behind
								// it can advance.
								if(isTaskCanceled(run.getClienttaskid())){
									runlist.remove(run);
								}else if(!hasExueTaskBySource(pk_source, run.getClienttaskid())){//当前没有运行中的任务
									// Removed before execute so the next pass cannot hand the same
									// task over a second time.
									runlist.remove(run);//从等待队列中取出并运行
									executor.execute(run);
								}
							}    
						} catch (Exception e) {
							// Printing and continuing keeps a failure on one source from ending
							// the polling thread.
							e.printStackTrace();
						}
					    						
					}
					}
					try {
						// This pause sets the delay, of up to about a second, before a freed
						// source's waiting task is started.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		// Daemon so the endless loop does not keep the JVM alive at shutdown.
		thread.setDaemon(true);
		thread.start();
	}

	public String getHasExcuteStrategy() {
		return hasExcuteStrategy;
	}
	public void setHasExcuteStrategy(String hasExcuteStrategy) {
		this.hasExcuteStrategy = hasExcuteStrategy;
	}
	public TaskExecutor getExecutor() {
		return executor;
	}
	public void setExecutor(TaskExecutor executor) {
		this.executor = executor;
	}
	// Reads the task's status with its row locked and compares it with the CANCELED short code; a
	// missing row counts as not canceled.
	private boolean isTaskCanceled(final String clienttaskid) {
		return (Boolean)independenceTrasaction(new TransactionCallback() {					
			public Object doInTransaction(TransactionStatus status) {
				List rows = getJdbcTemplate().queryForList("select status from eprk_client_task t where t.task_id = ? for update ",
								new Object[]{clienttaskid}, Integer.class);
				return !rows.isEmpty() && Integer.valueOf(ClientTaskStatus.CANCELED.getShortCode()).equals(rows.get(0));
			}
		});
	}

	@Override
	public void setServletContext(ServletContext servletContext) {
		this.servletContext = servletContext;
	}

}
