package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * Plain value object. Besides the key mapping, its only behaviour is the two constructors passing
 * through to AbstractValueObject.
 */
public class Client_taskVO extends AbstractValueObject {

	/**
	 * <主键>. 
	 * 
	 */
	public String task_id;
	/**
	 * 所属组织
	 */
	public OrgRefVO pk_org;
	/**
	 * 用户
	 */
	public UserRefVO pk_user;
	/**
	 * 名称
	 */
	public String task_name;
	/**
	 * 状态
	 */
	public Short status;
	/**
	 * 开始时间
	 */
	public String start_time;
	/**
	 * 结束时间
	 */
	public String end_time;
	/**
	 * 完成情况
	 */
	public BigDecimal guage;
	/**
	 * 源
	 */
	public String pk_source;
	/**
	 * 是否有错误文件
	 */
	public boolean has_errfile;
	
	public Client_taskVO(){
		super();
	}

	public Client_taskVO(String pk){
		super(pk);
	}

	/**
	 * task_id is the primary key: getPrimaryKey and getTask_id read the same field.
	 */
	@Override
	public String getPrimaryKey() {
		return this.task_id;
	}

	@Override
	public void setPrimaryKey(String key) {
		this.task_id = key;
	}

	/**
	 * 获得 <主键>. 
	 * 
	 * @return <主键>. 
	 */
	public String getTask_id() {
		return task_id;
	}

	/**
	 * 设置 <主键>. 
	 * 
	 * @param task_id <主键>. 
	 */
	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	/**
	 * 获得 所属组织.
	 * 
	 * @return 所属组织.
	 */
	public OrgRefVO getPk_org() {
		return pk_org;
	}

	/**
	 * 设置 所属组织.
	 * 
	 * @param pk_org 所属组织.
	 */
	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	/**
	 * 获得 用户.
	 * 
	 * @return 用户.
	 */
	public UserRefVO getPk_user() {
		return pk_user;
	}

	/**
	 * 设置 用户.
	 * 
	 * @param pk_user 用户.
	 */
	public void setPk_user(UserRefVO pk_user) {
		this.pk_user = pk_user;
	}

	/**
	 * 获得 名称.
	 * 
	 * @return 名称.
	 */
	public String getTask_name() {
		return task_name;
	}

	/**
	 * 设置 名称.
	 * 
	 * @param task_name 名称.
	 */
	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}

	/**
	 * 获得 状态.
	 * 
	 * @return 状态.
	 */
	public Short getStatus() {
		return status;
	}

	/**
	 * 设置 状态.
	 * 
	 * @param status 状态.
	 */
	public void setStatus(Short status) {
		this.status = status;
	}

	/**
	 * 获得 开始时间.
	 * 
	 * @return 开始时间.
	 */
	public String getStart_time() {
		return start_time;
	}

	/**
	 * 设置 开始时间.
	 * 
	 * @param start_time 开始时间.
	 */
	public void setStart_time(String start_time) {
		// Kept as a string. Nothing here checks its format, or that end_time is not earlier than
		// start_time.
		this.start_time = start_time;
	}

	/**
	 * 获得 结束时间.
	 * 
	 * @return 结束时间.
	 */
	public String getEnd_time() {
		return end_time;
	}

	/**
	 * 设置 结束时间.
	 * 
	 * @param end_time 结束时间.
	 */
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	/**
	 * 获得 完成情况.
	 * 
	 * @return 完成情况.
	 */
	public BigDecimal getGuage() {
		return guage;
	}

	/**
	 * 设置 完成情况.
	 * 
	 * @param guage 完成情况.
	 */
	public void setGuage(BigDecimal guage) {
		this.guage = guage;
	}

	/**
	 * 获得 源.
	 * 
	 * @return 源.
	 */
	public String getPk_source() {
		return pk_source;
	}

	/**
	 * 设置 源.
	 * 
	 * @param pk_source 源.
	 */
	public void setPk_source(String pk_source) {
		this.pk_source = pk_source;
	}
	/**
	 * Primitive boolean: it starts false and can never be null, unlike the boxed status.
	 */
	public boolean isHas_errfile() {
		return has_errfile;
	}
	public void setHas_errfile(boolean has_errfile) {
		this.has_errfile = has_errfile;
	}

}
