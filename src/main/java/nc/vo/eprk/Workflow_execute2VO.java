/*
 * Holds one execution record of a workflow step as public fields with matching getters and
 * setters. It links to its definition and step by string keys and stores the assignment and
 * execution stamps as strings. It shares its first fields with Workflow_executeVO but keeps a
 * Short status rather than a Boolean and adds step count, bill and table names, two Boolean flags,
 * an operation code and an organization key.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

public class Workflow_execute2VO extends AbstractValueObject {
	public String pk_workflow_execute;
	/**
	 * The definition and step are linked by string keys here, whereas Workflow_stepVO holds its
	 * definition as an object.
	 */
	public String pk_workflow_define;
	public String pk_workflow_step;	
	public String source_bill;
	public String step_code;
	public String assigner;	
	/**
	 * Assignment and execution dates and times are plain strings, with no format checked here.
	 */
	public String assign_date;
	public String assign_time;
	public String executor;	
	public String execute_date;
	public String execute_time;
	public String execute_memo;	
	/**
	 * A Short allows more than two status values as well as null, so a status does not carry over
	 * directly to the Boolean field of the same name in Workflow_executeVO.
	 */
	public Short excute_status;	
	public Integer step_count;
	public String billdefname;
	public String table_name;
	/**
	 * Both flags are Boolean wrappers, so null is a third state apart from false, and unboxing a
	 * null flag into a boolean throws NullPointerException.
	 */
	public Boolean if_last_execute;
	public Boolean if_will_execute;
	public String operate_code;
	
	public String pk_org;
	/**
	 * getPrimaryKey and setPrimaryKey read and write the same field as getPk_workflow_execute and
	 * setPk_workflow_execute.
	 */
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
	public Short getExcute_status() {
		return excute_status;
	}
	public void setExcute_status(Short excute_status) {
		this.excute_status = excute_status;
	}	
	public Integer getStep_count() {
		return step_count;
	}
	public void setStep_count(Integer step_count) {
		this.step_count = step_count;
	}
	public String getBilldefname() {
		return billdefname;
	}
	public void setBilldefname(String billdefname) {
		this.billdefname = billdefname;
	}	
	public String getTable_name() {
		return table_name;
	}
	/**
	 * The parameter name differs from the field name, so the assignment reaches the field without
	 * needing this.
	 */
	public void setTable_name(String tablename) {
		table_name = tablename;
	}
	public Boolean getIf_last_execute() {
		return if_last_execute;
	}
	public void setIf_last_execute(Boolean if_last_execute) {
		this.if_last_execute = if_last_execute;
	}	
	public Boolean getIf_will_execute() {
		return if_will_execute;
	}
	public void setIf_will_execute(Boolean if_will_execute) {
		this.if_will_execute = if_will_execute;
	}
	public String getPk_org() {
		return pk_org;
	}
	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}
	public String getOperate_code() {
		return operate_code;
	}
	public void setOperate_code(String operate_code) {
		this.operate_code = operate_code;
	}
	
}
