/*
 * Declares the workflow service for Info_processVO records. Single-record steps such as audit,
 * check, uncheck, back and submitTo take one VO and return one. Most of them have a batch twin
 * that takes and returns untyped Object arrays. sum differs: it takes a VO array and returns a
 * single VO, while sumtoBusiness returns an array. The routing lookups return Object arrays keyed
 * by business type, org and operation code, or by one record key.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.itf.sm.WorkflowInteface;
import nc.vo.eprk.Info_processVO;

/**
 * Extends both parent interfaces, so implementations must provide their members too.
 */
public interface InfoProcess extends BaseBusiness, WorkflowInteface {
	/**
	  * 审核收发单据
	*/
	public Info_processVO audit(final Info_processVO vo);
	/**
	  * 个人信息变更的审核（同审核，终审时变更记到人员上）
	*/
	public Info_processVO spAudit(final Info_processVO vo);
	/**
	  * 提交到下一操作节点的机构
	  **/
	public Info_processVO submitTo(final Info_processVO vo, final String pk_org);
	/**
	  * 批量提交，更改状态，总提交到对应的机构：
	  **/
	public Object[] allSubmitTo(final Object[] vos, final String pk_org);
	/**
	  * 单据进行退回上一操作节点
	  **/
	public Info_processVO back(final Info_processVO vo);
	/**
	  * 单据批量退回上一操作节点
	  **/
	public Object[] backAll(final Object[] vos);
	/**
	  * 本机构是否定义了工作流状态
	  **/
	public boolean definedWorkflow(final String pk_org, final String pk_businesstype);
	/**
	  * 本机构是否是汇总机构
	  **/
	public boolean isSumOrg(final String pk_org, final String pk_businesstype);
	/**
	  *得到本机构的人员数量
	  **/
	public String getOperCount(final int uploadrows, final String pk_businesstype);
	/**
	  * 保存信息处理档的日志操作
	  **/
	public void saveInfoLog(final Info_processVO vo, final String operation);
	/**
	  * 下一节点和操作，nexOrg，operation
	  **/
	public Object[] getNextOrgAndOperate(final String pk_businesstype, final String pk_org, final String operate_code);
	/**
	  * 上一节点和操作，priorOrg，operation
	  **/
	public Object[] getPriorOrgAndOperate(final String pk_info_process);
	/**
	  * 批量审核
	  **/
	public Object[] auditAll(final Object[] vos);
	/**
	  * 信息处理档的汇总
	  **/
	public Info_processVO sum(final Info_processVO[] vos);
	/**
	  * 信息处理档的取消汇总
	  **/
	public Info_processVO unsum(final Info_processVO vo);
	/**
	  * 批量汇总到业务
	  **/
	public Info_processVO[] sumtoBusiness(final Info_processVO[] vos);
	/**
	  * 信息处理档的校验功能实现；
	  **/
	public Info_processVO check(final Info_processVO vo);
	/**
	  * 信息处理档的批量校验
	  **/
	public Object[] checkAll(final Object[] vos);
	/**
	  * 信息处理档的取消校验
	  **/
	public Info_processVO uncheck(final Info_processVO vo);
	/**
	  * 信息处理档的批量取消校验
	  **/
	public Object[] uncheckAll(final Object[] vos);
	/**
	  * 批量审核汇总功能
	  **/
	public Object[] auditSumAll(final Object[] vos);
	
	/**
	 * Takes a single file key, matching InfoManageLog's method of the same name.
	 */
	public byte[] getAccessoriesFromDir(final String filePK);  //得到日志里的历史附件档案
}
