/*
 * Holds one system task status row as a value object: a key, a work day kept as a string, a task
 * code with its description and status, an mv name and an org key. All fields are public, so code
 * can bypass the accessors. getPrimaryKey and setPrimaryKey read and write the same
 * pk_system_status field as getPk_system_status and setPk_system_status.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

@SuppressWarnings("serial")
public class System_statusVO extends AbstractValueObject {
	
	/**
	 *	系统任务状态主键
	 */
	public String pk_system_status;
	/**
	 *	日期
	 */
	public String work_day;
	/**
	 *	系统任务
	 */
	public Short system_task;
	/**
	 *	系统任务描述
	 */
	public String system_task_desc;
	/**
	 *	系统任务状态
	 */
	public Short system_task_status;
	/**
	 *	mv名称
	 */
	public String mv_name;
	public String pk_org;
	@Override
	public String getPrimaryKey() {
		return pk_system_status;
	}

	@Override
	public void setPrimaryKey(String pk_system_status) {
		this.pk_system_status=pk_system_status;
	}
	
	public String getPk_system_status() {
		return pk_system_status;
	}
	
	public void setPk_system_status(String pk_system_status) {
		this.pk_system_status=pk_system_status;
	}
	public String getWork_day() {
		return work_day;
	}
	
	public void setWork_day(String work_day) {
		this.work_day=work_day;
	}
	/**
	 * The task code and its status are boxed Short values, so they stay null until set, and
	 * unboxing a null one into a short throws NullPointerException.
	 */
	public Short getSystem_task() {
		return system_task;
	}
	
	public void setSystem_task(Short system_task) {
		this.system_task=system_task;
	}
	public String getSystem_task_desc() {
		return system_task_desc;
	}
	
	public void setSystem_task_desc(String system_task_desc) {
		this.system_task_desc=system_task_desc;
	}
	public Short getSystem_task_status() {
		return system_task_status;
	}
	
	public void setSystem_task_status(Short system_task_status) {
		this.system_task_status=system_task_status;
	}
	public String getMv_name() {
		return mv_name;
	}
	
	public void setMv_name(String mv_name) {
		this.mv_name=mv_name;
	}
	public String getPk_org() {
		return pk_org;
	}
	
	public void setPk_org(String pk_org) {
		this.pk_org=pk_org;
	}
}
