/*
 * Declares the service for Info_manageVO records. Single-record operations such as commit,
 * discard, back and submitTo take one VO and return one. Their batch counterparts take and return
 * untyped Object arrays, so callers cast each element. The routing lookups also return untyped
 * Object arrays: getNextOrgAndOperate is keyed by business type, org and operation code, and
 * getPriorOrgAndOperate by a single record key. Attachments move as byte arrays:
 * getAccessoriesFromDir reads by job-set key, record key and file name, while saveAccessoriesToDir
 * takes the whole VO and returns nothing.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.eprk.refvo.OrgRefVO;

import java.util.List;

import nc.itf.sm.WorkflowInteface;
import nc.vo.eprk.Info_manageVO;

/**
 * Extends both BaseBusiness and WorkflowInteface, so an implementation must supply the members of
 * both along with the operations declared here.
 */
public interface InfoManage extends BaseBusiness, WorkflowInteface {
	/**
	 * 保存信息记录档
	 */
	public Info_manageVO save(final Info_manageVO vo);

	/**
	 * 删除信息记录档
	 */
	public void delete(final Info_manageVO vo);

	/**
	 * 批量删除
	 */
	public void deleteAll(final Object[] vos);

	/**
	 * 审核
	 */
	public Info_manageVO audit(final Info_manageVO vo);

	/**
	 * 个人信息变更的审核（同审核，终审时变更记到人员上）
	 */
	public Info_manageVO spAudit(final Info_manageVO vo);

	/**
	 * 汇总
	 */
	public Info_manageVO[] sum(final Info_manageVO[] vos);
	/**
	 * 提交
	 */
	public Info_manageVO commit(final Info_manageVO vo);
	/**
	 * 批量提交
	 */
	public Object[] commitAll(final Object[] vos);
	/**
	 * 弃审
	 */
	public Info_manageVO discard(final Info_manageVO vo);
	/**
	 * 批量弃审
	 */
	public Object[] discardAll(final Object[] vos);
	/**
	 * 提交
	 */
	public Info_manageVO submitTo(final Info_manageVO vo,final String pk_org);
	/**
	 * 批量提交
	 */
	public Object[] allSubmitTo(final Object[] vos,final String pk_org);
	/**
	 * 退回到上一操作节点
	 */
	public Info_manageVO back(final Info_manageVO vo);
	/**
	 * 批量回退到上一操作节点
	 */
	public Object[] backAll(final Object[] vos);
	/**
	 * 得到审核机构
	 */
	public OrgRefVO getCommitOrg(String pk_businesstype,String pk_org);
	/**
	 * 判断是否定义了工作流，true为已定义，false为未定义
	 */
	public boolean definedWorkflow(final String pk_org,final String pk_businesstype);
	/**
	 * 提交操作中，判断本机构是否为汇总机构
	 */
	public boolean isSumOrg(final String pk_org,final String pk_businesstype);
	/**
	 * 获得人员数量
	 */
	public String getOperCount(final int uploadrows,final String pk_businesstype);
	/**
	 * 保存信息记录日志
	 */
	public void saveInfoLog(final Info_manageVO vo,final String operation);
	/**
	 * 下一节点和操作，nextOrg，operation
	 */
	public Object[] getNextOrgAndOperate(final String pk_businesstype,final String pk_org,
			final String operate_code);
	/**
	 * 上一节点和操作，priorOrg，operation
	 */
	public Object[] getPriorOrgAndOperate(final String pk_infomanage);
	/**
	 * 批量审核
	 */
	public Object[] auditAll(final Object[] vos);
	/**
	 * 查询当前单据是否生成下级单据操作日志
	 */
	public List getExportList(final String pk_info_manage, final String pk_businesstype);
	/**
	 * 查询当前单据是否生成下级单据操作日志
	 */
	public List[] getExportLists(final String pk_info_manage,final String pk_businesstype);
	/**
	 * 从文件中取得信息记录档表头对应的文件
	 */
	public byte[] getAccessoriesFromDir(final String pk_jobset,final String  pk_info_manage,final String fileName);
	/**
	 * 查询当前机构是否后台正在执行任务
	 */
	public boolean hasBackgroundTask(final String pk);
	/**
	 * 暂存附件到本地目录
	 */
	public void saveAccessoriesToDir(final Info_manageVO vo);
	
}
