/*
 * Declares the day-end task operations. The dayend steps each return a WorkdayVO. runDayEndTasks,
 * getRunningTask, getStartTaskID and getMaxSystemTaskID return int values. Status lookups return a
 * System_statusVO or a raw List.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.eprk.WorkdayVO;

import java.util.List;

import nc.vo.eprk.System_statusVO;
import nc.vo.eprk.enumtype.System_task_status;

public interface SystemTask extends BaseBusiness {

	public WorkdayVO query();
	
	public WorkdayVO dayendstart();//dayend00数据初始化
	
	/**
	 * Takes the task code as a primitive int and reports the outcome only as a boolean.
	 */
	public boolean execDayendTask(int task_code);
	
	public System_statusVO getSystemStatusVOByID(int task_id);
   
	public WorkdayVO datecheck();//dayend01日期合法性检查
	
	public WorkdayVO batchdeal();
	
	public WorkdayVO dayenddeal();//dayend02
	
	public WorkdayVO startbakup();//dayend03数据备份
	
	public WorkdayVO dayendfinish();//dayend08日切结束处理、开门
	
	public WorkdayVO makereport();  //根据任务状态表生成任务报告
	
	public WorkdayVO changeworkday();	//dayend07日切确认修改系统日期
	
	public WorkdayVO endbakup();		//dayend06结束备份
	
	public WorkdayVO dayend();			//dayend04
	
	public String findNextWorkDay();
	
	/**
	 * Returns a raw List whose element type the signature leaves open.
	 */
	public List batchprocess();
	/**
	 *  初始化任务状态表，并执行任务
	 * @return 任务状态表ID
	 */
	public int runDayEndTasks();
	
	/**
	 *  查询所有任务的状态  
	 * @return 任务状态表
	 */
	public List getSystemStatusVO(System_task_status status);
	
	public int getRunningTask();
	
	public int getStartTaskID();
	
	public int getMaxSystemTaskID();
   	
}
