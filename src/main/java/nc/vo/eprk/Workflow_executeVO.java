/*
 * Holds one execution record of a workflow step as public fields with getters and setters: string
 * keys for the execution, definition and step, a source bill, a step code, assignment and
 * execution stamps stored as strings, a memo and a Boolean status.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

public class Workflow_executeVO extends AbstractValueObject {
	/**
	 * getPrimaryKey and setPrimaryKey below work on this same field, so they are interchangeable
	 * with its named accessors.
	 */
	public String pk_workflow_execute;
	public String pk_workflow_define;
	public String pk_workflow_step;	
	public String source_bill;
	public String step_code;
	public String assigner;	
	/**
	 * Dates and times are plain strings and no format is enforced.
	 */
	public String assign_date;
	public String assign_time;
	public String executor;	
	public String execute_date;
	public String execute_time;
	public String execute_memo;	
	/**
	 * A Boolean wrapper, so the status can be true, false or null, and unboxing null into a
	 * boolean throws NullPointerException.
	 */
	public Boolean excute_status;	
	public String getPrimaryKey() {
		
		return pk_workflow_execute;
	}

	public void setPrimaryKey(String key) {
		this.pk_workflow_execute=key;
	}
	
	public String getPk_workflow_execute() {
		return pk_workflow_execute;
	}
	public void setPk_workflow_execute(String pk_workflow_execute) {
		this.pk_workflow_execute = pk_workflow_execute;
	}
	public String getPk_workflow_define() {
		return pk_workflow_define;
	}
	public void setPk_workflow_define(String pk_workflow_define) {
		this.pk_workflow_define = pk_workflow_define;
	}
	public String getPk_workflow_step() {
		return pk_workflow_step;
	}
	public void setPk_workflow_step(String pk_workflow_step) {
		this.pk_workflow_step = pk_workflow_step;
	}
	public String getSource_bill() {
		return source_bill;
	}
	public void setSource_bill(String source_bill) {
		this.source_bill = source_bill;
	}
	public String getStep_code() {
		return step_code;
	}
	public void setStep_code(String step_code) {
		this.step_code = step_code;
	}
	public String getAssigner() {
		return assigner;
	}
	public void setAssigner(String assigner) {
		this.assigner = assigner;
	}
	public String getAssign_date() {
		return assign_date;
	}
	public void setAssign_date(String assign_date) {
		this.assign_date = assign_date;
	}
	public String getAssign_time() {
		return assign_time;
	}
	public void setAssign_time(String assign_time) {
		this.assign_time = assign_time;
	}
	public String getExecutor() {
		return executor;
	}
	public void setExecutor(String executor) {
		this.executor = executor;
	}
	public String getExecute_date() {
		return execute_date;
	}
	public void setExecute_date(String execute_date) {
		this.execute_date = execute_date;
	}
	public String getExecute_time() {
		return execute_time;
	}
	public void setExecute_time(String execute_time) {
		this.execute_time = execute_time;
	}
	public String getExecute_memo() {
		return execute_memo;
	}
	public void setExecute_memo(String execute_memo) {
		this.execute_memo = execute_memo;
	}
	public Boolean getExcute_status() {
		return excute_status;
	}
	public void setExcute_status(Boolean excute_status) {
		this.excute_status = excute_status;
	}
	
}
