package gbu.ui.foundation.mxgraph;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.sm.OrgVO;

import java.util.List;

import nc.vo.eprk.Workflow_defineVO;

/**
 * <b style="color:blue">流程定义内核服务</b>
 */
public interface GraphAdaptor extends BaseBusiness{
	/**
	 * 根据模板名称加载流程定义XML
	 */
	public String read(Workflow_defineVO define) ;
	
	/**
	 * 保存流程定义XML
	 * @param filename
	 * @param xml
	 */
	public void save(String filename, String xml) ;
	
	/**
	 * 初始化所有机构列表
	 */
	public OrgVO[] loadOrgs();
	
	/**
	 * 根据定义单据计算该工作流定义其所有信息
	 * @param pk
	 */
	public Workflow_defineVO loadDefine(String pk) ;
	
	/**
	 * 根据业务类型加载默认操作
	 */
	public List loadDefaultOperate(String businessCode);
	
	/**
	 * 保存流程定义,返回保存后的流程定义,
	 * 如果是插入则返回的流程定义含有主键PK和XML,如果是更新则只返回主键PK
	 * @param define
	 * @param xml
	 */
	public Workflow_defineVO save(Workflow_defineVO define, String xml);

	/**
	 * 根据流程编码读取流程定义
	 */
	public String read(String filename);

	/**
	 * 清理流程定义的所有相关信息
	 */
	public Workflow_defineVO clearDefine(Workflow_defineVO define);

	/**
	 * 把机构加入其集团的流程定义
	 */
	public void addToWorkGraph(String pk_org, String parent_org, String tradeoprate);
	
}
