/*
 * Stores workflow definitions drawn as mxGraph diagrams and turns each diagram into chained
 * Workflow_stepVO rows. The diagram XML lives in the XML BLOB column of EPRK_GRAPH_FILE, read
 * through BlobUtils and written through setBlob. save prepares the file row, re-encodes the model
 * and writes it, then calls transferToWorkFlow, which validates the graph with vetifymodel,
 * rebuilds the define's steps and links them along the edges through next_step. transferToWorkFlow
 * rejects the change when bills still in progress would follow a different path. addToWorkGraph
 * adds one org to every defined flow of its group, both as steps and as a new cell in each stored
 * diagram.
 */
package gbu.bs.foundation.mxgraph;

import com.mxgraph.analysis.mxUnionFind;
import com.mxgraph.io.mxCodec;
import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGeometry;
import com.mxgraph.model.mxGraphModel;
import com.mxgraph.model.mxICell;
import com.mxgraph.util.mxUtils;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.util.BlobUtils;
import gbu.ui.foundation.mxgraph.GraphAdaptor;
import gbu.ui.foundation.mxgraph.editor.GraphUtils;
import gbu.ui.foundation.mxgraph.editor.OverRideMxCodec;
import gbu.ui.foundation.mxgraph.vo.CellModelVO;
import gbu.ui.pub.beans.tree.ExTreeNode;
import gbu.vo.eprk.enumtype.Workflow_status;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import nc.bs.sm.OrgBO;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.Graph_fileVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.Trade_operateVO;
import nc.vo.eprk.Workflow_defineVO;
import nc.vo.eprk.Workflow_stepVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.refvo.TradeOperateRefVO;

import oracle.sql.BLOB;

import org.apache.commons.lang.StringUtils;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * 默认的图形数据适配器
 */
public class GraphAdaptorBO extends BaseBusinessBO implements GraphAdaptor {

	/**
	 * Returns null when the define or its file link is absent. Otherwise it returns the XML column
	 * of the EPRK_GRAPH_FILE row whose PK_GRAPH_FILE matches the define's file.
	 */
	@Override
	public String read(Workflow_defineVO define) {
		if(define!=null && define.getPk_graph_file()!=null){
			// new String(byte[]) decodes with the platform default charset, the same charset save
			// and addToWorkGraph use for xml.getBytes(), so the text round-trips on the same JVM
			// setup.
			return new String(BlobUtils.queryByte("EPRK_GRAPH_FILE", "XML", define.getPk_graph_file().getPk_graph_file(), "PK_GRAPH_FILE", this.getJdbcTemplate()));
		}

		return null;
	}
	@Override
	public String read(String pk_org) {
		// Takes the first define with no business type for the org, or null when there is none.
		List list = this.getHibernateTemplate().find("from Workflow_defineVO vo where vo.pk_businesstype is null and vo.pk_org = ? ", new Object[] { pk_org });
		Workflow_defineVO define = list.isEmpty() ? null : (Workflow_defineVO)list.get(0);
		if(define!=null && define.getPk_graph_file()!=null){
			// Same BLOB read as read(Workflow_defineVO), applied to the org's define.
			return new String(BlobUtils.queryByte("EPRK_GRAPH_FILE", "XML", define.getPk_graph_file().getPk_graph_file(), "PK_GRAPH_FILE", this.getJdbcTemplate()));
		}
		return null;
	}

	/**
	 * The define is resolved by flow code through loadDefine, which takes the first match, and is
	 * then passed to the full save together with the XML.
	 */
	@Override
	public void save(String flow_code, String xml) {
		save(loadDefine(flow_code), xml);
	}
	/**
	 * Resets a define to NOT_DEFINED and deletes its graph file. It is refused while any execute
	 * row of this define still has excute_status 0, which marks a bill being processed.
	 */
	public Workflow_defineVO clearDefine(Workflow_defineVO vo) {

		String checkSql =
		" select count(*) from eprk_workflow_execute t where t.excute_status = 0 and t.pk_workflow_define = ? ";
		int count = this.getJdbcTemplate().queryForInt(checkSql, new Object[]{vo.getPk_workflow_define()});
		if(count > 0 )
			throw new BusinessException("流程中存在正在处理中的业务，不可删除！");

		// The file entity is kept in a local so it can still be deleted after the define drops its
		// link to it.
		Graph_fileVO fileVO = vo.getPk_graph_file();
		vo.setPk_graph_file(null);
		vo.setWorkflow_status(Workflow_status.NOT_DEFINED.getShort());
		vo.getWorkflow_stepset().clear();

		// The define is saved with the link cleared and the steps emptied before the file is
		// deleted, so the delete does not run while the define still points at the file row.
		this.getHibernateTemplate().saveOrUpdate(vo);
		this.getHibernateTemplate().delete(fileVO);
		return vo;
	}
	/**
	 * Saves the diagram and regenerates the workflow steps, in this order: create or reuse the
	 * file row, give it an empty LOB and flush so the row exists; re-read each vertex org from the
	 * database; encode the model; write the bytes with setBlob; rebuild steps through
	 * transferToWorkFlow; then link the file and mark the define DEFINED. Any BusinessException
	 * from validation or from the in-progress check surfaces from transferToWorkFlow.
	 */
	public Workflow_defineVO save(Workflow_defineVO vo, String xml){
			String checkSql =
		" select count(*) from eprk_workflow_execute t where t.excute_status = 0 and t.pk_workflow_define = ? ";

		Workflow_defineVO define = vo;
		//保存流程图实体文件

		Graph_fileVO filevo =define.getPk_graph_file();
		if(filevo==null){
			filevo = new Graph_fileVO();
		}
		try{
			filevo.setFile_name(vo.getFlow_name());
			// An empty Oracle LOB gives the row a writable locator. setBlob later selects this
			// locator FOR UPDATE and writes into it, and starting empty means no earlier content
			// is left behind.
			filevo.setXml(BLOB.empty_lob());
			filevo.setDatastatus(Datastatus.NORMAL.getShort());
			filevo.setBillstatus(Billstatus.NORMAL.getShort());
			filevo.setPk_org(getClientENV().getPk_org());
			this.getHibernateTemplate().saveOrUpdate(filevo);

			// The flush forces the insert or update now, so that the JDBC SELECT in setBlob finds
			// the row under its key. Any failure in this block is rethrown as a BusinessException
			// that carries only the message.
			this.getHibernateTemplate().flush();
		}catch(Exception e){
			throw new BusinessException(e.getMessage());
		}
		if(define.getWorkflow_stepset() !=null)
		this.getHibernateTemplate().saveOrUpdate(define);
		getHibernateTemplate().find("from OrgVO vo where vo.one_level_org = ?",getClientENV().getValue("group_org"));
		// The incoming XML is parsed into a model. Each vertex whose value is a CellModelVO with
		// an org gets that org replaced by the OrgVO that Hibernate get loads by key, so the
		// encoded XML carries the org record as stored. get yields null for a missing row.
		mxGraphModel model = GraphUtils.getInstance().installGraphModelFromXml(xml);
		Map cells=model.getCells();
		Iterator iterator=cells.entrySet().iterator();

		while(iterator.hasNext()){
			Entry entry=(Entry)iterator.next();
			Object obj=entry.getValue();
			if(obj instanceof mxICell){
				mxCell cell=(mxCell)obj;
				if(!cell.isVertex()){
					continue;
				}
				if(cell.getValue() instanceof CellModelVO){
					CellModelVO cellValue=(CellModelVO) cell.getValue();
					if(cellValue.getPk_org()==null){
						continue;
					}
					cellValue.setPk_org(this.getHibernateTemplate().get(OrgVO.class, cellValue.getPk_org().getPk_org()));
				}
			}
		}
		mxCodec codec=new mxCodec();
		// Plain mxCodec is used here; addToWorkGraph re-encodes with OverRideMxCodec instead.
		// transferToWorkFlow receives this re-encoded text and parses it again.
		xml=com.mxgraph.util.mxUtils.getXml(codec.encode(model));
		setBlob(filevo, xml.getBytes());
		transferToWorkFlow(define, xml);

		// The file link and the DEFINED status are set only after transferToWorkFlow returns, so a
		// validation error leaves the status as it was before the call.
		define.setPk_graph_file(filevo);
		define.setWorkflow_status(Workflow_status.DEFINED.getShort());
		this.getHibernateTemplate().saveOrUpdate(define);
		return define;
	}

	/**
	 * 加载操作机构(委派方式)
	 */
	@Override
	public OrgVO[] loadOrgs() {
		// Returns every checked sub-org from OrgBO with the client's current org appended as the
		// last element. For example, 3 sub-orgs give an array of 4 with the current org at index
		// 3. vetifymodel treats this list as the orgs that must each appear exactly once in the
		// diagram.
		OrgVO[] allllSubOrgs = new OrgBO().queryAllCheckedSubOrgs();
		OrgVO[] orgVOs = new OrgVO[allllSubOrgs.length+1];
		System.arraycopy(allllSubOrgs, 0, orgVOs, 0, allllSubOrgs.length);
		OrgVO currOrg = this.getHibernateTemplate().get(OrgVO.class, this.getClientENV().getPk_org());
		orgVOs[allllSubOrgs.length] = currOrg;
		return orgVOs;
	}

	/**
	 * Returns the first define with the given flow_code, or null when none exists. The HQL has no
	 * ORDER BY, so if several defines share a code, which one comes first depends on the database.
	 */
	@Override
	public Workflow_defineVO loadDefine(String flow_code){
		String hql = "from Workflow_defineVO where flow_code = ?";
		@SuppressWarnings("unchecked")
		List<Workflow_defineVO> list = this.getHibernateTemplate().find(hql, new Object[]{flow_code});
		if(list.isEmpty())
			return null;
		return list.get(0);
	}

	/**
	 * A pair of org key and operate code; one pair stands for one element of a flow path that
	 * queryFlowPaths builds.
	 */
	private class OrgAndTradeOperate{
		private String pk_org;
		private String operate;
		/**
		 * 构造函数
		 * @param pk_org
		 * @param operate
		 */
		public OrgAndTradeOperate(String pk_org, String operate) {
			super();
			this.pk_org = pk_org;
			this.operate = operate;
		}
		@Override
		public boolean equals(Object obj) {
			// Two pairs match when both the operate code and the org key are equal.
			// ArrayList.equals relies on this when transferToWorkFlow compares old and new paths
			// element by element.
			OrgAndTradeOperate orgtrade = (OrgAndTradeOperate) obj;
			return this.operate.equals(orgtrade.operate) && this.pk_org.equals(orgtrade.pk_org);
		}



	}
	/**
	 * Rebuilds the define's step set from the diagram. First, for each org where an unfinished
	 * bill started, it records the old Save-rooted path. It then validates the model and creates
	 * or reuses one step per vertex, plus the implied Save, Audit and InfoSum steps. It saves
	 * them, links next_step along outgoing edges, and optionally lets audits skip straight to Sum.
	 * Finally it recomputes the paths and throws when any recorded org's path changed, then
	 * recomputes need_sum for the group.
	 */
	public void transferToWorkFlow(  Workflow_defineVO define,String xml){
		Map oldsteppaths = new HashMap();
		//要检查的未走完流程
		Set beginOrgSet = new HashSet();
		Map beginNotFinishedMap = new HashMap();

		// Finds every bill with an execute row in status 0 for this define and returns the org of
		// the Save step that bill executed, which is the org where the bill entered the flow.
		// Results are grouped as org to list of source_bill keys.
		String querypathbeginOrg =
		"  select st.pk_org,exe.source_bill from eprk_workflow_execute exe inner join eprk_workflow_step st " +
				" on exe.pk_workflow_step = st.pk_workflow_step " +
				"  inner join eprk_trade_operate tr on st.pk_trade_operate = tr.pk_trade_operate " +
				"  where tr.operate_code = 'Save' " +
				"and source_bill in ( " +
				"select source_bill from eprk_workflow_execute s " +
				" where s.excute_status = 0 " +
				" and s.pk_workflow_define = ?" +
				" group by s.source_bill" +
				" )" ;
		List billsteplist = this.getJdbcTemplate().queryForList(querypathbeginOrg, new Object[]{define.getPk_workflow_define()});
		for (Iterator iterator = billsteplist.iterator(); iterator.hasNext();) {
			Map map = (Map) iterator.next();
			String pk_org = (String)map.get("pk_org");
			beginOrgSet.add(pk_org);
			if(beginNotFinishedMap.get(pk_org) == null){
				beginNotFinishedMap.put(pk_org, new ArrayList());
			}
			List unfineshList = (List) beginNotFinishedMap.get(pk_org);
			unfineshList.add(map.get("source_bill"));
		}
		// Old paths are needed only for the final comparison, and that comparison iterates only
		// over beginOrgSet, so the query is skipped when no bill is in progress.
		if(beginOrgSet.size() > 0){
			queryFlowPaths(define, oldsteppaths);
		}
		HibernateTemplate hibernate = getHibernateTemplate();
		mxGraphModel model = GraphUtils.getInstance().installGraphModelFromXml(xml);
		//验证图合法性
		vetifymodel(model);

		Map cells=model.getCells();
		//步骤List
		List stepsList = new ArrayList();
		//图节点 -> 步骤
		Map steps = new TreeMap(new Comparator(){

			@Override
			public int compare(Object o1, Object o2) {
				if(o1 == null){
					return -1;
				}
				if(o2 == null){
					return 1;
				}
				if(o1 instanceof mxCell && o2 instanceof mxCell ){
					mxCell cell1 = (mxCell)o1;
					mxCell cell2 = (mxCell)o2;
					return Integer.parseInt(cell1.getId()) - Integer.parseInt(cell2.getId());
				}
				return 0;
			}});
		// Index of operate code to Trade_operateVO. The Save, Audit and InfoSum entries are
		// dereferenced below through transfer2RefVO, so these operates must exist.
		List operates = getHibernateTemplate().find("from Trade_operateVO ");
		Map defaultOperate = new HashMap();
		for (Iterator iterator = operates.iterator(); iterator.hasNext();) {
			Trade_operateVO operateVO = (Trade_operateVO) iterator.next();
			defaultOperate.put(operateVO.getOperate_code(), operateVO);
		}
		List auditorgsavesteps = new ArrayList();
		//初始化本次的工作流步骤
		Iterator iterator=cells.entrySet().iterator();
		while(iterator.hasNext()){
			Entry entry=(Entry)iterator.next();
			Object obj=entry.getValue();
			if(obj instanceof mxICell){
				mxCell cell=(mxCell)obj;
				// Swimlanes are skipped. Every remaining vertex is cast to CellModelVO and its org
				// and operate are read without checks; vetifymodel has already rejected vertices
				// without an operate.
				if(!cell.isVertex() || GraphUtils.getInstance().isSwimlane(cell)){
					continue;
				}
				CellModelVO cellmodel = (CellModelVO) cell.getValue();
				// createStep reuses the define's existing step for the same org and operate code,
				// or returns a fresh one. Reuse keeps the step keys that execute rows and the
				// old-path snapshot refer to.
				Workflow_stepVO step = createStep(cellmodel.getPk_org().getPk_org(), cellmodel.getOperate().getCode(), define);
				step.setPk_trade_operate(cellmodel.getOperate());
				step.setPk_org(cellmodel.getPk_org().getPk_org());
				step.setPk_workflow_define(define);
				stepsList.add(step);
				steps.put(cell,step);
				//当前是汇总泳道
				if("Sum".equals(cellmodel.getOperate().getCode()) ){
					OrgVO orgvo = this.getHibernateTemplate().load(OrgVO.class, cellmodel.getPk_org().getPk_org());
					orgvo.setNeed_sum(false);
					this.getHibernateTemplate().saveOrUpdate(orgvo);
					Workflow_stepVO stepSave = createStep(cellmodel.getPk_org().getPk_org(), "Save", define);
					Trade_operateVO operateVO = (Trade_operateVO) defaultOperate.get("Save");
					TradeOperateRefVO tradeRefVO = transfer2RefVO(operateVO);
					stepSave.setPk_trade_operate(tradeRefVO);
					stepSave.setPk_org(cellmodel.getPk_org().getPk_org());
					stepSave.setPk_workflow_define(define);
					stepsList.add(stepSave);

					Workflow_stepVO stepAudit = createStep(cellmodel.getPk_org().getPk_org(), "Audit", define);
					operateVO = (Trade_operateVO) defaultOperate.get("Audit");
					tradeRefVO = transfer2RefVO(operateVO);
					stepAudit.setPk_trade_operate(tradeRefVO);
					stepAudit.setPk_org(cellmodel.getPk_org().getPk_org());
					stepAudit.setPk_workflow_define(define);
					stepsList.add(stepAudit);
					steps.put(cell,stepAudit);
					stepSave.setNext_step_vo(stepAudit);
					stepAudit.setNext_step_vo(step);
				}else  //审核泳道
				if("Audit".equals(cellmodel.getOperate().getCode())){

					Workflow_stepVO stepSave = createStep(cellmodel.getPk_org().getPk_org(), "Save", define);
					Trade_operateVO operateVO = (Trade_operateVO) defaultOperate.get("Save");
					TradeOperateRefVO tradeRefVO = transfer2RefVO(operateVO);
					stepSave.setPk_trade_operate(tradeRefVO);
					stepSave.setPk_org(cellmodel.getPk_org().getPk_org());
					stepSave.setNext_step_vo(step);
					stepSave.setPk_workflow_define(define);
					if(Boolean.TRUE.equals(cellmodel.getPk_org().getNeed_sum()) ){
						Workflow_stepVO stepInfoSum = createStep(cellmodel.getPk_org().getPk_org(), "InfoSum", define);
						Trade_operateVO sumoperateVO = (Trade_operateVO) defaultOperate.get("InfoSum");
						TradeOperateRefVO sumtradeRefVO = transfer2RefVO(sumoperateVO);
						stepInfoSum.setPk_trade_operate(sumtradeRefVO);
						stepInfoSum.setPk_org(cellmodel.getPk_org().getPk_org());
						stepInfoSum.setNext_step_vo(step);
						stepInfoSum.setPk_workflow_define(define);
						stepsList.add(stepInfoSum);
					}
					stepsList.add(stepSave);
					if(!Boolean.TRUE.equals(cellmodel.getPk_org().getNeed_sum())){
						auditorgsavesteps.add(stepSave);
					}

				}



			}
		}
		// Saving all the steps gives the new ones their keys. The define's step set is then
		// replaced by this run's steps, so old steps that createStep did not reuse drop out of the
		// collection.
		hibernate.saveOrUpdateAll(stepsList);
		define.getWorkflow_stepset().clear();
		define.getWorkflow_stepset().addAll(stepsList);
		hibernate.saveOrUpdate(define);
		// Only the next_step_vo links set in the first pass exist at this point. createStep
		// cleared next_step on reused steps, so each link's key string is copied from the linked
		// object here.
		for (Iterator iterator2 = define.getWorkflow_stepset().iterator(); iterator2.hasNext();) {
			Workflow_stepVO stepVO = (Workflow_stepVO) iterator2.next();
			if(stepVO.getNext_step() == null && stepVO.getNext_step_vo() != null){
				stepVO.setNext_step(stepVO.getNext_step_vo().getPk_workflow_step());
			}
		}
		hibernate.saveOrUpdate(define);
		hibernate.flush();
		//初始化下一步.
		iterator=cells.entrySet().iterator();
		while(iterator.hasNext()){

			Entry entry=(Entry)iterator.next();
			Object obj=entry.getValue();
			if(obj instanceof mxICell){
				mxCell cell=(mxCell)obj;
				if(!cell.isVertex()|| GraphUtils.getInstance().isSwimlane(cell) ){
					continue;
				}
				for(int i=0;i<cell.getEdgeCount();i++){
					//获取边
					mxCell edge=(mxCell)cell.getEdgeAt(i);
					Workflow_stepVO step = (Workflow_stepVO) steps.get(cell);
					final mxCell source=(mxCell) edge.getSource();
					mxCell target=(mxCell) edge.getTarget();
					Workflow_stepVO targetstep = (Workflow_stepVO) steps.get(target);

					// Identity comparison; each edge is handled once, from its source vertex.
					if(cell==source){
						step.setNext_step_vo(targetstep);
						step.setNext_step(targetstep.getPk_workflow_step());
					}

				}

			}

		}
		//汇总机构无需再次审核时,跳过汇总前的那一次审核
		Business_setVO businessSetVO = getBusinessSet((String) getClientENV().getValue("group_org"));
		if(Boolean.FALSE.equals(businessSetVO.getIs_sumorg_need_oncemore_audit() )){
			List auditsums = getAuditSumPk(define.getPk_workflow_define());
			List allAuditSteps = getAllAuditStep(define.getPk_workflow_define());
			for (Iterator it = auditsums.iterator(); it.hasNext();) {
				String auditsum = (String) ((Map)it.next()).get("pk_workflow_step");
				for (Iterator iterator2 = allAuditSteps.iterator(); iterator2.hasNext();) {
					Workflow_stepVO auditsavestep = (Workflow_stepVO) iterator2.next();
					if(auditsum.equals(auditsavestep.getNext_step())){
						//这里设置成公司审核的下一步
						Workflow_stepVO auditstep = auditsavestep.getNext_step_vo();
						auditsavestep.setNext_step_vo(auditstep.getNext_step_vo());
						auditsavestep.setNext_step(auditstep.getNext_step());
					}
				}

			}
		}
		hibernate.saveOrUpdate(define);
		getHibernateTemplate().flush();

		//检查现有流程中是否有未走完的流程.如果有则报错
		Map newsteppaths = new HashMap();
		if(beginOrgSet.size() > 0){
			queryFlowPaths(define, newsteppaths);
		}
		StringBuffer errBuff = new StringBuffer();
		int errcount = 0;
		for (Iterator it = beginOrgSet.iterator(); it.hasNext();) {
			String beginOrg = (String) it.next();
			ArrayList oldpath = (ArrayList) oldsteppaths.get(beginOrg);
			//newpath 可能为空
			ArrayList newpath = (ArrayList) newsteppaths.get(beginOrg);
			if(oldpath.equals(newpath)){
				continue;
			}
			OrgRefVO orginfo = getHibernateTemplate().load(OrgRefVO.class, beginOrg);
			errBuff.append("录入机构为：" + orginfo.getName() +"的流水号为：");
			List list = (List) beginNotFinishedMap.get(beginOrg);
			for (Iterator iterator2 = list.iterator(); iterator2.hasNext();) {
				String pk_info_manage = (String) iterator2.next();
				Info_manageVO infovo = getHibernateTemplate().load(Info_manageVO.class, pk_info_manage);
				errBuff.append(infovo.getSerial_no() + ",");
			}
			// Removes the comma after the last serial number, so "A1,A2," becomes "A1,A2".
			errBuff.deleteCharAt(errBuff.length() -1);
			errBuff.append("的流程未走完！\r\n");
			errcount += 1 ;
			// At most 10 orgs are reported, which keeps the exception message bounded.
			if(errcount >= 10){
				break;
			}

		}
		if(errBuff.length() > 0){
			throw new BusinessException("修改流程影响现有未走完的流程，不允许修改！如：\r\n" + errBuff);
		}
		String pk_group = (String) getClientENV().getValue("group_org");
		//自动计算该机构是否需要汇总
		this.getJdbcTemplate().update("update sm_org s set s.need_sum = " +
				"(select case when exists( select 1 from eprk_workflow_step\nst inner join eprk_trade_operate o on st.pk_trade_operate = o.pk_trade_operate where st.pk_org = s.pk_org\n" +
				"and o.operate_code = 'Sum' ) then 'N' else 'Y' end from dual) " +
				"where s.one_level_org = ? " , new Object[]{pk_group});


	}

	/**
	 * @param define
	 * @param steppaths
	 */
	private void queryFlowPaths(Workflow_defineVO define, Map steppaths) {
		// Oracle hierarchical query: starts at each Save step of the define and follows next_step.
		// Rows come depth-first per root, so each Save row opens a new list keyed by its org, and
		// the rows after it extend that list. Example: Save(X), Audit(Y), Sum(Y) gives X → [X
		// Save, Y Audit, Y Sum].
		String querypathSql = " select tr.operate_code,st.*  from eprk_workflow_step st" +
				"  inner join eprk_trade_operate tr on st.pk_trade_operate = tr.pk_trade_operate " +
				"  where st.pk_workflow_define = ? " +
				" start with tr.operate_code = 'Save' " +
				" connect by prior st.next_step = st.pk_workflow_step " ;
		List querypathList = this.getJdbcTemplate().queryForList(querypathSql,new Object[]{define.getPk_workflow_define()});
		ArrayList path = null;
		for (Iterator iterator = querypathList.iterator(); iterator.hasNext();) {
			Map map = (Map) iterator.next();
			String pk_org = (String)map.get("pk_org");
			String operate_code = (String)map.get("operate_code");
			if(operate_code.equals("Save")){
				path = new ArrayList();
				steppaths.put(pk_org, path);
			}
			OrgAndTradeOperate orgAndOperate = new OrgAndTradeOperate(pk_org, operate_code);
			path.add(orgAndOperate);
		}
	}
	/**
	 * 修改以后同时更新正在执行中的步骤
	 * @param define
	 */
	private void updateWorkflowExecute(Workflow_defineVO define) {
		List processSourceBillList = this.getJdbcTemplate().queryForList(" select source_bill from eprk_workflow_execute s" +
				" where s.excute_status = 0 " +
				" and s.pk_workflow_define = ? " +
				" group by s.source_bill ", new Object[]{define.getPk_workflow_define()});
		if(processSourceBillList.size() == 0){
			return ;
		}
		Map savestepList = new HashMap();
		//获得机构保存步骤
		for(Iterator iterator = define.getWorkflow_stepset().iterator();iterator.hasNext();){
			Workflow_stepVO stepVO = (Workflow_stepVO) iterator.next();
			if(stepVO.getPk_trade_operate().getCode().equals("Save")){
				savestepList.put(stepVO.getPk_workflow_step(), stepVO);
			}
		}
		List addstepList = new ArrayList();
		//找到新增的步骤
		for(Iterator iterator = define.getWorkflow_stepset().iterator();iterator.hasNext();){
			Workflow_stepVO stepVO = (Workflow_stepVO) iterator.next();
			if(stepVO.isNewStep() && (!stepVO.getPk_trade_operate().getCode().equals("Save"))){
				addstepList.add(stepVO);
			}
		}
		//在新的步骤集合中找到对应的下一步为新增步骤的本来影响流程中不正在执行步骤
		for(Iterator iterator = addstepList.iterator();iterator.hasNext();){
			Workflow_stepVO stepVO = (Workflow_stepVO) iterator.next();
			for(Iterator itsave = savestepList.values().iterator();itsave.hasNext();){
				Workflow_stepVO savestep =   (Workflow_stepVO) itsave.next();
				Workflow_stepVO nextstep = savestep;
				//注意成环的地方，这里没有检查环的存在。
				while((nextstep=nextstep.getNext_step_vo()) != null){
					if(nextstep.getPk_workflow_step().equals(stepVO.getPk_workflow_step())){
						break;
					}
				}
				if(nextstep != null && nextstep.getPk_workflow_step().equals(stepVO.getPk_workflow_step())){
					for(Iterator ibill = processSourceBillList.iterator();ibill.hasNext();){
						Map source_billmap = (Map) ibill.next();
						String sourcebill = (String) source_billmap.get("source_bill");
						String querystepsql =
							" select pk_workflow_step from eprk_workflow_execute t where source_bill = ? "
						;

						List billsteplist = this.getJdbcTemplate().queryForList(querystepsql, new Object[]{sourcebill});
						//单据已经过了其中的保存步骤
						for (Iterator iterator2 = billsteplist.iterator(); iterator2.hasNext();) {
							Map maptemp = (Map) iterator2.next();
							String pk_workflowstep = (String) maptemp.get("pk_workflow_step");
							if(pk_workflowstep.equals(savestep.getPk_workflow_step())){
								// One execute row for the added step is inserted per bill. The
								// break stops after the first matching row, so a bill gets one
								// insert per Save step.
								this.getJdbcTemplate().update("insert into eprk_workflow_execute(pk_workflow_execute,pk_workflow_define, pk_workflow_step,source_bill,step_code,excute_status,ts,source_table) " +
										"values(?,?,?,?,?,?,?,?)",
										new Object[]{getOID(),define.getPk_workflow_define(),stepVO.getPk_workflow_step(),sourcebill,"","",getTs(),"eprk_info_manage"});
								break;
							}
						}
					}
				}
			}
		}
		//获得机构保存步骤
		List startstepList = new ArrayList();
		for(Iterator iterator = define.getWorkflow_stepset().iterator();iterator.hasNext();){
			Workflow_stepVO stepVO = (Workflow_stepVO) iterator.next();
			if(stepVO.getPk_trade_operate().getCode().equals("Save")){
				startstepList.add(stepVO);
			}
		}
		//更新路径,让本机构从第一步到流程步骤都有正确的顺序号.
		for(Iterator iterator2 = startstepList.iterator();iterator2.hasNext();){

			Workflow_stepVO stepVO = (Workflow_stepVO) iterator2.next();
			String sql = " select s.*,tr.*  from eprk_workflow_step s,eprk_trade_operate tr " +
					" where s.pk_workflow_define = ? " +
					" and s.pk_trade_operate = tr.pk_trade_operate " +
					" start with s.pk_org = ? " +
					"  and s.pk_workflow_define = ? " +
					" and tr.operate_code = ? " +
					" connect by prior s.next_step = s.pk_workflow_step ";
			List list = this.getJdbcTemplate().queryForList(sql, new Object[]{
					define.getPk_workflow_define(),stepVO.getPk_org(),
					 define.getPk_workflow_define(),"Save"
			});
			// k is the depth along this org's chain, with the Save step at 0. The update keeps the
			// larger of the stored step_count and k, so a step shared by several chains ends with
			// its greatest depth. For example, a parent Audit at depth 1 from its own Save and at
			// depth 2 from a child's Save ends with 2.
			int k = 0 ;
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
					Map map = (Map) iterator.next();
					String pk_workflow_step = (String) map.get("pk_workflow_step");
					String updateSql = " update eprk_workflow_step s " +
							" set   s.step_count = case when s.step_count > ? then s.step_count else ? end " +
							" where s.pk_workflow_step = ? ";
					this.getJdbcTemplate().update(updateSql,
							new Object[]{
								new Integer (k ),
								new Integer (k ),
								pk_workflow_step
							});

					k++;
				}
		}
		//更新执行状态.
		String statussql =
			"select pk_workflow_execute from eprk_view_workflow_execute t" +
			" where  t.pk_workflow_define = ? " +
			" and t.excute_status is null " +
			" start with t.if_will_execute = 'Y' " +
			" connect by  t.next_step = prior t.pk_workflow_step and  t.source_bill =prior  t.source_bill ";
		// Collects execute rows with a null status that are reached, within the same bill, by
		// following next_step back from rows whose if_will_execute is 'Y'.
		final List updatestatusList = this.getJdbcTemplate().queryForList(statussql,new Object[]{define.getPk_workflow_define()});
		//批量更新
		this.getJdbcTemplate().batchUpdate(" update eprk_workflow_execute e set t.excute_status = 2  and t.if_will_execute = 'N' and t.if_last_execute = 'N' where pk_workflow_execute = ?", new BatchPreparedStatementSetter() {


			@Override
			public int getBatchSize(){
				return updatestatusList.size();
			}
			@Override
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				Map map = (Map) updatestatusList.get(i);
				ps.setString(1, (String)map.get("pk_workflow_execute"));
			}
		});


	}

	/**
	 * Copies key, code and name into a reference VO. The steps use this reference form for their
	 * operate.
	 */
	private TradeOperateRefVO transfer2RefVO(Trade_operateVO operateVO){
		TradeOperateRefVO tradeRefVO = new TradeOperateRefVO();
		tradeRefVO.setPk(operateVO.getPk_trade_operate());
		tradeRefVO.setCode(operateVO.getOperate_code());
		tradeRefVO.setName(operateVO.getOperate_name());
		return tradeRefVO;
	}



	@SuppressWarnings("unchecked")
	private void vetifymodel(mxGraphModel model) {

		Map treeNodeMap = getOrgTreeNodeMap();
		//先找出全部cell
		List cells = new ArrayList();
		for (Iterator iterator1 = model.getCells().entrySet().iterator(); iterator1.hasNext();) {
			Entry entry = (Entry) iterator1.next();
			Object key = entry.getKey();
			Object obj = entry.getValue();
			if(obj instanceof mxICell){
				mxCell cell=(mxCell)obj;
				cells.add(cell);
			}
		}
		List vertixList = new ArrayList();
		List edgeList = new ArrayList();
		OrgVO[] orges = loadOrgs();
		// Each org from loadOrgs starts at a count of 0, and every vertex adds 1 to its org's
		// count.
		Map hiscountMap = new HashMap();
		for (int i = 0; i < orges.length; i++) {
			hiscountMap.put(orges[i].getPk_org(), new Integer(0));
		}
		//再找出全部vertix和edge
		Set errMsgSet = new LinkedHashSet();
		for (Iterator iterator1 = model.getCells().entrySet().iterator(); iterator1.hasNext();) {
			Entry entry = (Entry) iterator1.next();
			Object key = entry.getKey();
			Object obj = entry.getValue();
			if(obj instanceof mxICell){
				mxCell cell=(mxCell)obj;
				if(cell.getValue() instanceof CellModelVO){
					if(!GraphUtils.getInstance().isSwimlane(cell)){
						vertixList.add(cell);
						CellModelVO cellModelVO = (CellModelVO) cell.getValue();
						//检查图中所有节点必须填写操作单元

						if(cellModelVO.getOperate() == null){
							errMsgSet.add(cellModelVO.toString() + "节点必须填写操作步骤!");
						}
						if(!(cell.getParent().getValue() instanceof CellModelVO)){
							errMsgSet.add("流程节点必须在泳道内");
						}
						//检查节点所在的泳道与节点操作是否对应
						CellModelVO parentCell = (CellModelVO) cell.getParent().getValue();
						if(parentCell != null && !parentCell.getOperate().equals(cellModelVO.getOperate())){
							errMsgSet.add("流程节点必须在相应的泳道内");
						}

						//同一个单元后续流程只能存在一个
						int edgeCount = cell.getEdgeCount();

						int i = 0;
						for(int j = 0;j < edgeCount;j++){
							mxCell edge = (mxCell) cell.getEdgeAt(j);
							if(edge.getSource() == cell){
								i++;
							}
						}
						int t = 0;
						for(int j = 0;j < edgeCount;j++){
							mxCell edge = (mxCell) cell.getEdgeAt(j);
							if(edge.getTarget() == cell){
								t++;
							}
						}
						if(i > 1 ){
							errMsgSet.add(cellModelVO.toString() + "节点有多流程走向!");
						}
						// A vertex without an outgoing edge must be a Sum, and a Sum must not have
						// one. Together these make every path end at a Sum vertex.
						if(i == 0 && cellModelVO.getOperate() != null && !"Sum".equals(cellModelVO.getOperate().getCode())){
							errMsgSet.add("流程终点:"+cellModelVO.toString()+"不是汇总操作");
						}
						if(cellModelVO.getOperate() != null && "Sum".equals(cellModelVO.getOperate().getCode()) && i > 0){
							errMsgSet.add(cellModelVO.toString() + " 之后不能有流程操作");
						}

						Integer hitCount = (Integer)hiscountMap.get(cellModelVO.getPk_org().getPk_org());
						hiscountMap.put(cellModelVO.getPk_org().getPk_org(), new Integer(hitCount.intValue()+1));
					}
				}else if(cell.isEdge()){
					// Both endpoint values are cast to CellModelVO and their orgs are looked up in
					// the org tree. Flowing into a Save vertex is rejected because Save steps
					// start a chain.
					if(cell.getSource() != null && cell.getTarget() != null){
						mxCell source = (mxCell) cell.getSource();
						mxCell target = (mxCell) cell.getTarget();
						CellModelVO sourcevalue = (CellModelVO) source.getValue();
						ExTreeNode sourceNode = (ExTreeNode) treeNodeMap.get(sourcevalue.getPk_org().getPk_org());
						CellModelVO targetevalue = (CellModelVO) target.getValue();
						ExTreeNode targetNode = (ExTreeNode) treeNodeMap.get(targetevalue.getPk_org().getPk_org());
						if(!isRightFlowDirecttion(sourceNode, targetNode)){
							errMsgSet.add(sourcevalue.toString()+" 不能流向 "+targetevalue.toString()+" 请检查");
						}
						if("Save".equals(targetevalue.getOperate().getCode())){
							errMsgSet.add(sourcevalue.toString()+" 不能流向 "+targetevalue.toString()+" 请检查");
						}
						edgeList.add(cell);
					}else{
						if(cell.getSource() != null){
							mxCell source = (mxCell) cell.getSource();
							CellModelVO sourcevalue = (CellModelVO) source.getValue();
							errMsgSet.add(sourcevalue.toString()+" 有不知道流向哪里的边!");
						}else if(cell.getTarget() != null){
							mxCell target = (mxCell) cell.getTarget();
							CellModelVO targetevalue = (CellModelVO) target.getValue();
							errMsgSet.add(targetevalue.toString()+" 有不知道哪里流来的边!");
						}else{
							errMsgSet.add("流程中有既没有起点又没有终点的边!");
						}
					}
				}
			}

		}
		StringBuffer errMsg = new StringBuffer();
		// Orgs missing from the diagram and orgs repeated in it are collected into one multi-line
		// text, which becomes a single entry of the error set.
		for (Iterator it = hiscountMap.keySet().iterator(); it.hasNext();) {
			String pk_org = (String) it.next();
			Integer hitcount = (Integer) hiscountMap.get(pk_org);
			if(hitcount.intValue() == 0){
				OrgVO orgvo = this.getHibernateTemplate().load(OrgVO.class, pk_org);
				errMsg.append( orgvo.getOrg_name() +" 没在流程图中，请检查 ！\r\n");
			}else if(hitcount.intValue() > 1){
				OrgVO orgvo = this.getHibernateTemplate().load(OrgVO.class, pk_org);
				errMsg.append( orgvo.getOrg_name() +"  在流程图中出现多次，请检查 ！\r\n");
			}

		}
		if(errMsg.length() > 0)
			errMsgSet.add(errMsg.toString());



		// GraphUtils groups the vertices into connected components through union-find. The set
		// keeps one root per component.
		mxUnionFind find = GraphUtils.getConnectionComponents(model, vertixList.toArray(),edgeList.toArray());

		Set unions = new HashSet();
		for (int i = 0; i < vertixList.size(); i++) {
			mxCell celli = (mxCell) vertixList.get(i);
			unions.add(find.find(find.getNode(celli)));
		}
		// One visit mark per vertex, indexed by position in vertixList; findLoop uses the same
		// indexing.
		int[] flagArray = new int[vertixList.size()];
		for(int i=0;i<flagArray.length;i++){
			flagArray[i]=0;
		}
		//判断环:

		for (Iterator it2 = unions.iterator(); it2.hasNext();) {
			mxUnionFind.Node node = (mxUnionFind.Node) it2.next();
			int i = 0 ;
			int count = 0;
			mxCell lastCell = null;
			for (Iterator iterator3 = vertixList.iterator(); iterator3.hasNext();) {
				mxCell cell = (mxCell) iterator3.next();
				if(find.find(find.getNode(cell)) == node){
					lastCell = cell;
					count++;
					List loop = new ArrayList();
					// A depth-first search starts only from vertices not yet visited. A non-empty
					// loop list means a cycle, and its cells are joined with "---->".
					if(flagArray[i]==0){//未被访问过
						findLoop(cell,flagArray,loop,vertixList);
					}
					if(loop.size()!=0){
						StringBuffer buffer = new StringBuffer();
						for (Iterator iterator4 = loop.iterator(); iterator4.hasNext();) {
							 mxCell loopCell = (mxCell) iterator4.next();
							buffer.append(loopCell.getValue()).append("---->");
						}
						// Drops the trailing 5-character separator, so "A---->B---->" becomes
						// "A---->B".
						buffer.delete(buffer.length()-5, buffer.length());
						System.out.println("has loop");
						errMsgSet.add("流程图中有环："+buffer);
					}
				}
				i++;
			}
		}
		// The LinkedHashSet keeps messages in first-seen order and drops duplicates. Each message
		// ends with CRLF.
		if(errMsgSet.size() >0){
			StringBuffer errBuf = new StringBuffer();
			for (Iterator iterator4 = errMsgSet.iterator(); iterator4.hasNext();)  {
				Object errObj = iterator4.next();
				errBuf.append(errObj.toString()).append("\r\n");
			}
			throw new BusinessException(errBuf.toString());
		}
	}

	/**
	 * 判断流向方向是否正确 前提:源和目标必须是同一个参考系
	 * @param sourceNode
	 * @param targetNode
	 * @return
	 */
	private boolean isRightFlowDirecttion(ExTreeNode sourceNode,
			ExTreeNode targetNode) {
		ExTreeNode parentNode = sourceNode;
		do{
			parentNode = (ExTreeNode) parentNode.getParent();
			if(parentNode == targetNode){
				break;
			}
		}while(parentNode != null);
		return parentNode == targetNode || sourceNode.getParent() == targetNode.getParent();
	}
	/**
	 * 获得机构的树节点hash pk_org -> ExTreeNode
	 * @return
	 */
	private Map getOrgTreeNodeMap() {
		Map orgNodeMap = new HashMap();
		OrgVO currOrg = this.getHibernateTemplate().load(OrgVO.class, this.getClientENV().getPk_org());
		ExTreeNode root = new ExTreeNode("全部机构", currOrg);
		orgNodeMap.put(currOrg.getPk_org(), root);
		ExTreeNode[] orgNodes = null;
		OrgVO[] orgs = new OrgBO().queryAllSubOrgs();
			if(orgs !=null ){
				orgNodes = new ExTreeNode[orgs.length];
				for(int i=0;i<orgs.length;i++){
					OrgVO org1 = orgs[i];
					ExTreeNode orgNode=new ExTreeNode(orgs[i].getOrg_code()+" "+orgs[i].getOrg_name(),orgs[i]);
						orgNodeMap.put(orgs[i].getPk_org(), orgNode);
						orgNodes[i]=orgNode;
						// Each new org is compared with every earlier one in both directions, so
						// parent links form whatever order the orgs arrive in. Nodes left without
						// a parent are attached to the root below.
						for(int j=0;j<i;j++){
							OrgVO org2=orgs[j];
							if(org2.getParent_pk()!=null && org2.getParent_pk().getPk().equals(org1.getPk_org())){
								orgNodes[i].add(orgNodes[j]);
							}else if (org1.getParent_pk()!=null && org1.getParent_pk().getPk().equals(org2.getPk_org())){
								orgNodes[j].add(orgNodes[i]);
							}

						}
				}
			}
		for(int i=0;i<orgNodes.length;i++){
			if(orgNodes[i].getParent()==null){
				root.add(orgNodes[i]);
			}

		}
		return orgNodeMap;
	}


	/**
	 * Depth-first cycle search with marks: 0 for unvisited, 1 for on the current path, 2 for
	 * finished with no cycle. loop holds the current path. Meeting a cell marked 1 that is in loop
	 * returns true, and cells on the way there stay in loop. Example: A → B → A leaves loop as [A,
	 * B].
	 */
	private boolean findLoop(mxCell cell,int[] flagArray,List loop,List vertixList){
		//查找cell在节点链表中的位置
		int vindex=vertixList.indexOf(cell);
		// A target outside vertixList, such as a cell that is not a flow vertex, cannot be part of
		// a cycle.
		if(vindex==-1){
			return false;
		}
		boolean hasloop=false;
		if(flagArray[vindex]==0||flagArray[vindex]==2){
			loop.add(cell);
			if(flagArray[vindex]==0){
				flagArray[vindex]=1;
				int edgeCount = cell.getEdgeCount();

				for(int j = 0;j < edgeCount;j++){
					if(((mxCell) cell.getEdgeAt(j)).getSource()==cell){
						if(findLoop((mxCell)(((mxCell) cell.getEdgeAt(j)).getTarget()),flagArray,loop,vertixList))
							hasloop=true;
					}
				}
				// A vertex whose edges led to no cycle is marked finished, so later searches skip
				// it.
				if(hasloop==false)
					flagArray[vindex]=2;
			}
			if(hasloop==false){
				loop.remove(cell);
			}else{
				System.out.println(cell.getValue());
			}

		}else{
			int index=loop.indexOf(cell);
			if(index>=0){
				System.out.println("index"+index);
				hasloop=true;
			}
		}
		return hasloop;

	}

	/**
	 * True only when the style string is exactly "swimlane". A null or empty style gives false.
	 */
	private boolean isSwimlane(mxCell cell) {
		String style = cell.getStyle();
		if(StringUtils.isEmpty(style)){
			return false;
		}
		return style.equals("swimlane");
	}




	/**
	 * The org and operate code are used only for matching. A matching existing step is returned
	 * with its org, operate and next_step cleared, and the caller sets them again. next_step_vo is
	 * left as it was. A fresh step is flagged new and has no fields set.
	 */
	private Workflow_stepVO createStep(String pk_org,String operate, Workflow_defineVO define) {
		//检查如果已经重复存在则返回已经存在的.
		for(Iterator iterator= define.getWorkflow_stepset().iterator();iterator.hasNext();){
			Workflow_stepVO oldStepVO = (Workflow_stepVO) iterator.next();
			if(oldStepVO.getPk_org().equals(pk_org) && oldStepVO.getPk_trade_operate().getCode().equals(operate)){
				//清理牵涉到的指针
				oldStepVO.setPk_org(null);
				oldStepVO.setPk_trade_operate(null);
				oldStepVO.setNext_step(null);
				return oldStepVO;
			}
		}
		Workflow_stepVO workflow_stepVO = new Workflow_stepVO();
		workflow_stepVO.setNewStep(true);

		return workflow_stepVO;
	}
	/**
	 * Always a new step, flagged new, with org and define set. The caller assigns the operate.
	 */
	private Workflow_stepVO createNewStep(String pk_org,String operate, Workflow_defineVO define) {
		Workflow_stepVO workflow_stepVO = new Workflow_stepVO();
		workflow_stepVO.setNewStep(true);
		workflow_stepVO.setPk_org(pk_org);

		workflow_stepVO.setPk_workflow_define(define);
		return workflow_stepVO;
	}

/**
 * Writes bytes into the file row's XML BLOB on a JDBC connection. It selects the locator FOR
 * UPDATE, which locks the row and gives a writable Oracle LOB, then writes through the stream that
 * matches the driver's Blob class. It re-reads the locator and returns it. The row must already
 * exist, which save ensures by flushing first. Every failure is wrapped in a RuntimeException.
 */
public Blob setBlob(final Graph_fileVO filevo,final byte[] bytes) {
	return (Blob) this.getJdbcTemplate().execute(new ConnectionCallback(){
		@Override
		public Object doInConnection(Connection con) throws SQLException, DataAccessException {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			Blob blob = null;
			try {
				// 获取存取附件的对象
				String sql = "SELECT XML FROM EPRK_GRAPH_FILE WHERE pk_graph_file = ? FOR UPDATE";
				stmt = con.prepareStatement(sql);
				stmt.setString(1, filevo.getPk_graph_file());

				rs = stmt.executeQuery();
				if (rs.next()) {
					blob = rs.getBlob("XML");
				}
				// 按驱动返回的blob类型写入内容
				if(blob instanceof BLOB){
				OutputStream os = null;
				try {
					// 向blob 内容设置
					os =  ((BLOB) blob).getBinaryOutputStream();
						os.write(bytes);
						os.flush();
				} finally {
					if (os != null)
						os.close();
				}}else if(blob.getClass().getName().equals("weblogic.jdbc.wrapper.Blob_oracle_sql_BLOB")){
					Method met = blob.getClass().getMethod("getBinaryOutputStream");
					OutputStream outt = (OutputStream)met.invoke(blob);
					outt.write(bytes);
					outt.flush();
					outt.close();

				}else{
					System.out.println("--------------------------------------------");
					System.out.println("------------------"+blob.getClass().getName());
					// Standard JDBC path. Blob positions start at 1, so the bytes are written from
					// the start of the value.
					blob.setBytes(1, bytes);
				}
				// 获取流程文件的对象
				rs.close();
				stmt.close();
				// A fresh SELECT without the lock returns the locator of the written value.
				stmt = con.prepareStatement("select XML from EPRK_GRAPH_FILE where pk_graph_file = ?");
				stmt.setString(1, filevo.getPk_graph_file());
				rs = stmt.executeQuery();

				rs.next();
				blob = rs.getBlob("XML");
			} catch (Exception ex1) {
				throw new RuntimeException(ex1);
			}finally{
                // 关闭数据库资源
                if (rs != null)
                	rs.close();
                if (stmt != null)
                	stmt.close();
			}
			return blob;
		}
	});
}
/**
 * 加载默认的操作
 */
	public List loadDefaultOperate(String flow_code){
		// Returns the Save, Audit and Sum operates ordered by operate_order.
		return this.getHibernateTemplate().find("from Trade_operateVO where operate_code = 'Save' or operate_code = 'Audit' or operate_code = 'Sum' order by operate_order");
	}

	/**
	 * 加载WorkflowDefine
	 * @param id
	 * @return
	 */
	private Workflow_defineVO loadWorkflowDefine(String id) {
		Workflow_defineVO vo = this.getHibernateTemplate().load(Workflow_defineVO.class, id);
		//注意此处Hibernate陷阱，当加载Define的时候实际上没有拿全下一步，必须手动load
		//在合理的条件下,下一步我们控制最多有一个
		for (Iterator i=vo.getWorkflow_stepset().iterator();i.hasNext();) {
			Workflow_stepVO step = (Workflow_stepVO) i.next();
			loadFullWorkflowStep(step);
		}
		return vo;
	}
	/**
	 * 加载完整的workflow
	 * @param step
	 */
	private Workflow_stepVO loadFullWorkflowStep(Workflow_stepVO step) {
		if(step.getNext_step()==null ){
			return step;
		}
		Workflow_stepVO next = this.getHibernateTemplate().load(Workflow_stepVO.class, step.getNext_step());
		if(next.getNext_step() !=null){
			loadFullWorkflowStep(next);
		}
		step.setNext_step_vo(next);
		return step;
	}
	@SuppressWarnings("unchecked")
	private List getAuditSumPk(String id){
		String sql =
		" select ews.pk_workflow_step from eprk_workflow_step ews where ews.next_step in(select t.pk_workflow_step from eprk_workflow_step t inner join" +
		" eprk_trade_operate eto on eto.pk_trade_operate=t.pk_trade_operate where eto.operate_code=? and t.pk_workflow_define=?)";
		return this.getJdbcTemplate().queryForList(sql, new Object[]{"Sum",id});

	}
	/**
	 * Returns the define's Audit steps after loadWorkflowDefine has resolved their chains, so
	 * next_step_vo can be followed when the audits are redirected.
	 */
	private List getAllAuditStep(String id){
		List result = new ArrayList();
		Workflow_defineVO define = loadWorkflowDefine(id);
		for(Iterator iterator= define.getWorkflow_stepset().iterator();iterator.hasNext();){
			Workflow_stepVO step = (Workflow_stepVO) iterator.next();
			if("Audit".equals(step.getPk_trade_operate().getCode())){
				result.add(step);
			}
		}
		return result;
	}
	@Override
	public void addToWorkGraph(String pk_org, String parent_org, String tradeoprate) {
		OrgVO orgvo = this.getHibernateTemplate().get(OrgVO.class, pk_org);
		String pk_group = getGroup_org(pk_org);
		Business_setVO bsetvo = this.getBusinessSet(pk_group);
		//如果自己已经存在步骤中则报错
		Trade_operateVO operateVO = this.getHibernateTemplate().load(Trade_operateVO.class, tradeoprate);
		// The count covers steps in all defines, so an org can be added only while it appears in
		// no flow at all.
		int defiedcount = this.getJdbcTemplate().queryForInt("select count(*) from eprk_workflow_step where pk_org = ?", new Object[]{pk_org});
		if(defiedcount>0){
			throw new BusinessException("已定义过，请删掉此流程中此机构才能再次定义");
		}
		//如果父亲没有定义项目则不允许增加
		if(!"Sum".equals(operateVO.getOperate_code())){
			int parentdefiedcount = this.getJdbcTemplate().queryForInt("select count(*) from eprk_workflow_step where pk_org = ?", new Object[]{parent_org});
			if(parentdefiedcount==0){
				throw new BusinessException("上级机构未定义流程");
			}
		}
		List operates = getHibernateTemplate().find("from Trade_operateVO ");
		Map operateMap = new HashMap();
		for (Iterator iterator = operates.iterator(); iterator.hasNext();) {
			Trade_operateVO vo = (Trade_operateVO) iterator.next();
			operateMap.put(vo.getOperate_code(), vo);
		}
		//查询出父亲机构在各个组织中的步骤编号
		final Map defineStepMap = new HashMap();
		if(!"Sum".equals(operateVO.getOperate_code())){
			this.getJdbcTemplate().query(
					"select s.pk_workflow_define,o.OPERATE_CODE,s.pk_workflow_step from eprk_workflow_step s " +
					" inner join eprk_trade_operate o on s.pk_trade_operate = o.pk_trade_operate " +
					" where pk_org = ? ",
					new Object[]{parent_org},
					new RowMapper() {
				@Override
				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					defineStepMap.put(rs.getString("PK_WORKFLOW_DEFINE")+rs.getString("OPERATE_CODE"),
							rs.getString("PK_WORKFLOW_STEP"));
					return defineStepMap;
				}
			});
		}
		// The Sum, Audit, Save and InfoSum operates must all exist; their keys are used for the
		// new steps and for the parent checks.
		String sumpk_trade_operate = ((Trade_operateVO)operateMap.get("Sum")).getPk_trade_operate();
		String auditpk_trade_operate = ((Trade_operateVO)operateMap.get("Audit")).getPk_trade_operate();
		String savepk_trade_operate = ((Trade_operateVO)operateMap.get("Save")).getPk_trade_operate();
		String infosumpk_trade_operate = ((Trade_operateVO)operateMap.get("InfoSum")).getPk_trade_operate();

		List<Workflow_defineVO> defineList = this.getHibernateTemplate().find(new StringBuilder().append(" from ").append(
				Workflow_defineVO.class.getName()).append(" ").append(" where pk_org = ? and WORKFLOW_STATUS != 0  ").toString(),pk_group);
		for (Iterator iterator = defineList.iterator(); iterator.hasNext();) {
			Workflow_defineVO definevo = (Workflow_defineVO) iterator.next();
			if(!"Sum".equals(operateVO.getOperate_code())){
				int parentdefiedcount = this.getJdbcTemplate().queryForInt("select count(*) from eprk_workflow_step where pk_org = ? and pk_workflow_define = ? ",
						new Object[]{parent_org,definevo.getPk_workflow_define()});
				if(parentdefiedcount==0){
					throw new BusinessException("上级机构未定义 " + definevo.getFlow_name() + " 流程!");
				}
			}
			if("Audit".equals(operateVO.getOperate_code() )){
				int parentSumdefiedcount = this.getJdbcTemplate().queryForInt("select count(*) from eprk_workflow_step where pk_org = ? and pk_workflow_define = ?  and pk_trade_operate = ? ",
						new Object[]{parent_org,definevo.getPk_workflow_define(),sumpk_trade_operate});
				if(parentSumdefiedcount==0){
					throw new BusinessException("上级机构在：" + definevo.getFlow_name() + " 流程 中,不是汇总机构,不能放入审核泳道!");
				}
			}
			if("Save".equals(operateVO.getOperate_code() )){
				int parentSumdefiedcount = this.getJdbcTemplate().queryForInt("select count(*) from eprk_workflow_step where pk_org = ? and pk_workflow_define = ?  and (pk_trade_operate = ? or pk_trade_operate = ?) ",
						new Object[]{parent_org,definevo.getPk_workflow_define(),auditpk_trade_operate,sumpk_trade_operate});
				if(parentSumdefiedcount==0){
					throw new BusinessException("上级机构在：" + definevo.getFlow_name() + " 流程 中,不是审核机构,不能放入提交泳道!");
				}
			}
			String xmlGraph = read(definevo);
			mxGraphModel modelGraph = GraphUtils.getInstance().installGraphModelFromXml(xmlGraph);

			// Mirrors the Sum handling of transferToWorkFlow: need_sum becomes false and the org
			// gets Save → Audit → Sum. The next_step keys are set after saveOrUpdate, which gives
			// each new step its key. The Sum step has no successor.
			if("Sum".equals(operateVO.getOperate_code())){
				orgvo.setNeed_sum(false);
				this.getHibernateTemplate().saveOrUpdate(orgvo);
				Workflow_stepVO sumStep= createNewStep(pk_org,"Sum",definevo);
				sumStep.setPk_trade_operate(this.getHibernateTemplate().load(TradeOperateRefVO.class, sumpk_trade_operate));

				Workflow_stepVO saveStep= createNewStep(pk_org,"Save",definevo);
				saveStep.setPk_trade_operate(this.getHibernateTemplate().load(TradeOperateRefVO.class, savepk_trade_operate));

				Workflow_stepVO auditStep= createNewStep(pk_org,"Audit",definevo);
				auditStep.setPk_trade_operate(this.getHibernateTemplate().load(TradeOperateRefVO.class, auditpk_trade_operate));
				this.getHibernateTemplate().saveOrUpdate(sumStep);
				this.getHibernateTemplate().saveOrUpdate(saveStep);
				this.getHibernateTemplate().saveOrUpdate(auditStep);

				definevo.getWorkflow_stepset().add(sumStep);
				definevo.getWorkflow_stepset().add(saveStep);
				definevo.getWorkflow_stepset().add(auditStep);
				saveStep.setNext_step(auditStep.getPk_workflow_step());
				auditStep.setNext_step(sumStep.getPk_workflow_step());
			}else if("Audit".equals(operateVO.getOperate_code())){
				Workflow_stepVO saveStep= createNewStep(pk_org,"Save",definevo);
				saveStep.setPk_trade_operate(this.getHibernateTemplate().load(TradeOperateRefVO.class, savepk_trade_operate));

				Workflow_stepVO auditStep= createNewStep(pk_org,"Audit",definevo);
				auditStep.setPk_trade_operate(this.getHibernateTemplate().load(TradeOperateRefVO.class, auditpk_trade_operate));
				this.getHibernateTemplate().saveOrUpdate(saveStep);
				this.getHibernateTemplate().saveOrUpdate(auditStep);
				if(Boolean.TRUE.equals(orgvo.getNeed_sum())){
					Workflow_stepVO infosumStep= createNewStep(pk_org,"InfoSum",definevo);
					infosumStep.setPk_trade_operate(this.getHibernateTemplate().load(TradeOperateRefVO.class, infosumpk_trade_operate));
					infosumStep.setNext_step(auditStep.getPk_workflow_step());
					this.getHibernateTemplate().saveOrUpdate(infosumStep);
					definevo.getWorkflow_stepset().add(infosumStep);
				}
				definevo.getWorkflow_stepset().add(saveStep);
				definevo.getWorkflow_stepset().add(auditStep);
				saveStep.setNext_step(auditStep.getPk_workflow_step());
				String porgsumstep = (String)defineStepMap.get(definevo.getPk_workflow_define()+"Sum");
				String porgauditstep = (String)defineStepMap.get(definevo.getPk_workflow_define()+"Audit");
				if(porgsumstep != null && Boolean.FALSE.equals(bsetvo.getIs_sumorg_need_oncemore_audit())){
					auditStep.setNext_step(porgsumstep);
				}else{
					auditStep.setNext_step(porgauditstep);
				}
			}else if("Save".equals(operateVO.getOperate_code())){
				Workflow_stepVO saveStep= createNewStep(pk_org,"Save",definevo);
				saveStep.setPk_trade_operate(this.getHibernateTemplate().load(TradeOperateRefVO.class, savepk_trade_operate));

				this.getHibernateTemplate().saveOrUpdate(saveStep);
				definevo.getWorkflow_stepset().add(saveStep);
				saveStep.setNext_step((String)defineStepMap.get(definevo.getPk_workflow_define()+"Audit"));
			}
			this.getHibernateTemplate().saveOrUpdate(definevo);




			// Scans the diagram for the highest numeric id and for the cell with id "1", which
			// becomes the parent of the new edge. It also finds the swimlane of each operate and
			// the lowest vertex y in each lane, and indexes vertices by org. A null geometry
			// counts as y 0. Integer.valueOf requires every cell id to be numeric.
			double lastcelly = 0;
			double lastsaveCelly = 0;
			double lastauditeCelly = 0;
			double lastsumCelly = 0;
			Collection allCells =  modelGraph.getCells().values();
			mxCell swimeCellSave = null;
			mxCell swimeCellAudit = null;
			mxCell swimeCellSum = null;
			mxCell edgeParentCell = null;
			int lastid = 0;
			Map<String,mxCell> cellMap = new HashMap();
			for(Iterator iterator2 = allCells.iterator();iterator2.hasNext();){
				mxCell cell = (mxCell) iterator2.next();
				mxGeometry geometry = cell.getGeometry();
				double gY = geometry == null? 0 : geometry.getY();

				int id = Integer.valueOf(cell.getId());
				if(id > lastid){
					lastid = id;
				}
				if("1".endsWith(cell.getId())){
					edgeParentCell = cell;
				}
				if(gY > lastcelly){
					lastcelly = gY;
				}
				if(GraphUtils.getInstance().isSwimlane(cell)){
					CellModelVO cellModelVO = (CellModelVO) cell.getValue();
					if("Sum".equals(cellModelVO.getOperate().getCode())){
						swimeCellSum = cell;
					}else if("Audit".equals(cellModelVO.getOperate().getCode())){
						swimeCellAudit = cell;
					}else if("Save".equals(cellModelVO.getOperate().getCode())){
						swimeCellSave = cell;
					}
				}
				if(cell.isVertex() && !GraphUtils.getInstance().isSwimlane(cell)){
					if(((CellModelVO)cell.getValue()).getPk_org() == null){
						continue;
					}
					CellModelVO cellModelVO = (CellModelVO) cell.getValue();
					cellMap.put(cellModelVO.getPk_org().getPk_org(), cell);
					 mxCell parentCell = (mxCell) modelGraph.getParent(cell);
					CellModelVO parentModelVO = (CellModelVO) parentCell.getValue();
					if("Sum".equals(parentModelVO.getOperate().getCode())){
						if(gY > lastsumCelly){
							lastsumCelly = gY;
						}
					}else if("Audit".equals(parentModelVO.getOperate().getCode())){
						if(gY > lastauditeCelly){
							lastauditeCelly = gY;
						}
					}else if("Save".equals(parentModelVO.getOperate().getCode())){
						if(gY > lastsaveCelly){
							lastsaveCelly = gY;
						}
					}
				}
			}
			// The new vertex takes id lastid + 1 and the new edge takes the id after it. For
			// example, a highest id of 40 gives vertex "41" and edge "42". The edge runs from the
			// new org's cell to its parent's cell, matching the upward flow that vetifymodel
			// requires.
			if("Sum".equals(operateVO.getOperate_code())){
				createmxCell(orgvo, swimeCellSum, (Trade_operateVO)operateMap.get("Sum"), lastsumCelly, lastid);
				lastid++;
			}else if("Audit".equals(operateVO.getOperate_code())){
				mxCell vcell = createmxCell(orgvo, swimeCellAudit, (Trade_operateVO)operateMap.get("Audit"), lastauditeCelly, lastid);
				lastid++;
				createEdgeCell(edgeParentCell, lastid, vcell, cellMap.get(parent_org));

			}else if("Save".equals(operateVO.getOperate_code())){
				mxCell vcell = createmxCell(orgvo, swimeCellSave, (Trade_operateVO)operateMap.get("Save"), lastsaveCelly, lastid);
				lastid++;
				createEdgeCell(edgeParentCell, lastid, vcell, cellMap.get(parent_org));
			}
			// The updated model is re-encoded with OverRideMxCodec and written back into this
			// define's file row.
			Graph_fileVO filevo =definevo.getPk_graph_file();
			OverRideMxCodec codec = new OverRideMxCodec();
			String newxml = com.mxgraph.util.mxUtils.getXml(codec.encode(modelGraph));
			setBlob(filevo, newxml.getBytes());
		}

	}

	/**
	 * @param orgVO
	 * @param parentCell
	 * @param operateVO
	 * @param lastY
	 * @param lastid
	 */
	public mxCell createmxCell(OrgVO orgVO,mxCell parentCell,
			Trade_operateVO operateVO,double lastY,int lastid) {

		CellModelVO cellVO = new CellModelVO();

		TradeOperateRefVO tradeRefVO = new TradeOperateRefVO();
		tradeRefVO.setPk(operateVO.getPk_trade_operate());
		tradeRefVO.setCode(operateVO.getOperate_code());
		tradeRefVO.setName(operateVO.getOperate_name());
		cellVO.setOperate(tradeRefVO);
		cellVO.setPk_org(orgVO);
		mxCell vertexCell = new mxCell();
		vertexCell.setVertex(true);
		vertexCell.setStyle("roundImage;image=/gbu/ui/foundation/mxgraph/images/dude3.png");
		vertexCell.setValue(cellVO);
		vertexCell.setId(""+(lastid+1));
		mxGeometry cellGeo = new mxGeometry();
		vertexCell.setParent(parentCell);

		double geo_y = 0;
		if(parentCell.getChildCount() == 0){
			geo_y = 50;
		}else{

			geo_y = lastY + 75;
		}
		cellGeo.setY(geo_y);
		cellGeo.setHeight(50);
		cellGeo.setWidth(50);
		//居中
		cellGeo.setX((parentCell.getGeometry().getWidth()-cellGeo.getWidth())/2);
		vertexCell.setGeometry(cellGeo);
		parentCell.insert(vertexCell, parentCell.getChildCount());
		return vertexCell;

	}


	/**
	 * Creates an edge with relative geometry and id lastid + 1 under edgeParentCell. It is
	 * inserted at index 0, since the new edge has no children. insertEdge then makes startCell the
	 * source and endCell the target.
	 */
	public void createEdgeCell(mxCell edgeParentCell,int lastid , mxCell startCell,mxCell endCell) {
		mxCell edgeCell = new mxCell();
		edgeCell.setEdge(true);
		mxGeometry cellGeo = new mxGeometry();
		cellGeo.setRelative(true);

		edgeCell.setGeometry(cellGeo);
		edgeCell.setParent(edgeParentCell);
		edgeCell.setId(""+(lastid+1));
		edgeParentCell.insert(edgeCell, edgeCell.getChildCount());

		startCell.insertEdge(edgeCell,true);
		endCell.insertEdge(edgeCell,false);
	}


}
