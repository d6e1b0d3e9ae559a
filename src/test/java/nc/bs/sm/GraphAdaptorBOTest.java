package nc.bs.sm;

import static nc.bs.sm.SystemManagementTest.as;
import static nc.bs.sm.SystemManagementTest.tx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGeometry;
import com.mxgraph.model.mxGraphModel;
import com.mxgraph.util.mxUtils;

import gbu.bs.foundation.ConfigLoaderBO;
import gbu.bs.foundation.mxgraph.GraphAdaptorBO;
import gbu.bs.foundation.util.DataSourceUtils;
import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.mxgraph.editor.GraphUtils;
import gbu.ui.foundation.mxgraph.editor.OverRideMxCodec;
import gbu.ui.foundation.mxgraph.vo.CellModelVO;
import gbu.util.foundation.config.ConstantUtil;
import gbu.vo.eprk.enumtype.Workflow_status;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.vo.eprk.Workflow_defineVO;
import nc.vo.eprk.refvo.TradeOperateRefVO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 流程定义 as WorkflowGraphUI saves it: the graph of a group (lanes 录入/审核/汇总, one step per org,
 * transitions towards the group) goes to the graphAdaptor service, is read back, and becomes the
 * workflow step rows the info packages follow.
 */
public class GraphAdaptorBOTest {

	static final String ADMIN = "0001AA00000000000001";
	static OrgVO group, branch, office;

	@BeforeClass
	public static void groupWithTwoLevelsOfOrgs() throws Exception {
		DatabaseMappingTest.start();
		ConstantUtil.p.size();
		new ConfigLoaderBO();
		JdbcTemplate jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		String[] operates = { "Save", "Audit", "Sum", "InfoSum" };
		for (int i = 0; i < operates.length; i++) {
			jdbc.update("insert into eprk_trade_operate (pk_trade_operate, operate_code, operate_name, operate_order) select ?, ?, ?, ? from dual"
					+ " where not exists (select 1 from eprk_trade_operate where operate_code = ?)",
					new Object[] { operates[i], operates[i], operates[i], new Integer(i + 1), operates[i] });
		}
		as(ADMIN, "0001", true);
		group = SystemManagementTest.newGroupOrg("WFG");
		branch = confirmedOrg("WFB", group);
		office = confirmedOrg("WFO", branch);
		as(ADMIN, group.getPk_org(), true);
		SessionContext.getSessionContext().getClientenv().setValue("group_org", group.getPk_org());
	}

	/** A new org under parent, confirmed (确认) as 机构管理 does; the group's confirmation makes its workflow define. */
	static OrgVO confirmedOrg(String code, OrgVO parent) {
		if (parent.getBillstatus().intValue() != 5) {
			tx(() -> new OrgBO().affirm(parent));
		}
		OrgVO vo = new OrgVO();
		vo.setOrg_code(code);
		vo.setOrg_name("org" + code);
		vo.setParent_pk(new OrgRefVO(parent.getPk_org()));
		OrgVO saved = tx(() -> new OrgBO().save(vo));
		return tx(() -> new OrgBO().affirm(saved));
	}

	@AfterClass
	public static void noSessionLeft() {
		SystemManagementTest.noSessionLeft();
	}

	static TradeOperateRefVO operate(String code) {
		TradeOperateRefVO ref = new TradeOperateRefVO();
		ref.setPk(code);
		ref.setCode(code);
		ref.setName(code);
		return ref;
	}

	/** Transitions go first in the layer, as the editor inserts them, so they name their steps before these are read. */
	static mxCell cell(mxGraphModel model, Object parent, String id, CellModelVO value, String style) {
		mxCell cell = new mxCell(value, new mxGeometry(0, 0, 50, 50), style);
		cell.setId(id);
		cell.setVertex(value != null);
		return (mxCell) model.add(parent, cell, value == null ? 0 : model.getChildCount(parent));
	}

	/** Lanes 3, 4, 5 as the default template draws them; each org a step in the lane of its operate; edges from[i] to to[i]. */
	static String graph(OrgVO[] orgs, String[] lanes, int[] from, int[] to) {
		mxGraphModel model = new mxGraphModel();
		Object layer = ((mxCell) model.getRoot()).getChildAt(0);
		String[] codes = { "Save", "Audit", "Sum" };
		Map laneCells = new java.util.HashMap();
		for (int i = 0; i < codes.length; i++) {
			CellModelVO lane = new CellModelVO();
			lane.setOperate(operate(codes[i]));
			laneCells.put(codes[i], cell(model, layer, "" + (i + 3), lane, "swimlane"));
		}
		mxCell[] steps = new mxCell[orgs.length];
		for (int i = 0; i < orgs.length; i++) {
			CellModelVO step = new CellModelVO();
			step.setOperate(operate(lanes[i]));
			OrgVO org = new OrgVO();
			org.setPk_org(orgs[i].getPk_org());
			step.setPk_org(org);
			steps[i] = cell(model, laneCells.get(lanes[i]), "" + (i + 10), step, "roundImage");
		}
		for (int i = 0; i < from.length; i++) {
			mxCell edge = cell(model, layer, "" + (i + 20), null, null);
			edge.setEdge(true);
			model.setTerminal(edge, steps[from[i]], true);
			model.setTerminal(edge, steps[to[i]], false);
		}
		return mxUtils.getXml(new OverRideMxCodec().encode(model));
	}

	static Workflow_defineVO define() {
		// the list query of WorkflowGraphUI
		return (Workflow_defineVO) new GraphAdaptorBO().query(" from Workflow_defineVO vo  where 1 = 1  and  pk_org = '" + group.getPk_org() + "' and  vo.pk_businesstype is null ").get(0);
	}

	/** org code + operate -> org code + operate of the next step, sorted. */
	static List stepRows(String pk_define) {
		JdbcTemplate jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		List rows = jdbc.queryForList("select o.org_code, t.operate_code, n.pk_workflow_step next_pk, (select o2.org_code || ' ' || t2.operate_code"
				+ " from eprk_workflow_step n2 join sm_org o2 on o2.pk_org = n2.pk_org join eprk_trade_operate t2 on t2.pk_trade_operate = n2.pk_trade_operate"
				+ " where n2.pk_workflow_step = s.next_step) next from eprk_workflow_step s join sm_org o on o.pk_org = s.pk_org"
				+ " join eprk_trade_operate t on t.pk_trade_operate = s.pk_trade_operate left join eprk_workflow_step n on n.pk_workflow_step = s.next_step"
				+ " where s.pk_workflow_define = ?", new Object[] { pk_define });
		List result = new ArrayList();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Map row = (Map) it.next();
			result.add(row.get("org_code") + " " + row.get("operate_code") + " -> " + row.get("next"));
		}
		Collections.sort(result);
		return result;
	}

	@Test
	public void savesTheFlowReadsItBackAndMakesItsSteps() throws Exception {
		GraphAdaptorBO bo = new GraphAdaptorBO();
		Workflow_defineVO define = define();
		assertEquals(Workflow_status.NOT_DEFINED.getShort(), define.getWorkflow_status());
		// office enters, branch audits, group sums
		String xml = graph(new OrgVO[] { office, branch, group }, new String[] { "Save", "Audit", "Sum" }, new int[] { 0, 1 }, new int[] { 1, 2 });
		Workflow_defineVO saved = tx(() -> bo.save(define, xml));
		assertEquals(Workflow_status.DEFINED.getShort(), saved.getWorkflow_status());
		new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream()).writeObject(saved); // back to the screen over HTTP invoker

		mxGraphModel back = GraphUtils.getInstance().installGraphModelFromXml(bo.read(define()));
		CellModelVO step = (CellModelVO) ((mxCell) back.getCell("11")).getValue();
		assertEquals("orgWFB", step.getPk_org().getOrg_name());
		assertEquals("Audit", step.getOperate().getCode());
		assertEquals(back.getCell("10"), ((mxCell) back.getCell("20")).getSource());
		assertEquals(back.getCell("11"), ((mxCell) back.getCell("20")).getTarget());

		// each org its 录入 step; the auditing branch (需要汇总) also sums its offices' packages; the group audits its own
		// before summing, and what the branch audited goes straight to the group's sum (业务设置: 汇总机构无需再次审核, N)
		assertEquals(java.util.Arrays.asList(new String[] { "WFB Audit -> WFG Sum", "WFB InfoSum -> WFB Audit", "WFB Save -> WFB Audit",
				"WFG Audit -> WFG Sum", "WFG Save -> WFG Audit", "WFG Sum -> null", "WFO Save -> WFB Audit" }), stepRows(saved.getPk_workflow_define()));

		// drawn again unchanged: the same step rows are kept (their keys stay for running executions)
		JdbcTemplate jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		List keys = jdbc.queryForList("select pk_workflow_step from eprk_workflow_step where pk_workflow_define = ? order by 1", new Object[] { saved.getPk_workflow_define() });
		tx(() -> bo.save(define(), xml));
		assertEquals(keys, jdbc.queryForList("select pk_workflow_step from eprk_workflow_step where pk_workflow_define = ? order by 1", new Object[] { saved.getPk_workflow_define() }));
	}

	/** 流程图编辑 as admin of 0001 (group org 0001, as the login sets it): a valid graph of the confirmed orgs is saved (rolled back after). */
	@Test
	public void centreAdminSavesTheFlowOfItsDefine() {
		as(ADMIN, "0001", true);
		SessionContext.getSessionContext().getClientenv().setValue("group_org", "0001");
		try {
			new TransactionTemplate(DataSourceUtils.getTransactionManager()).execute(s -> {
				s.setRollbackOnly();
				GraphAdaptorBO bo = new GraphAdaptorBO();
				OrgVO[] orgs = bo.loadOrgs();
				String[] lanes = new String[orgs.length];
				java.util.Arrays.fill(lanes, "Sum");
				Workflow_defineVO saved = bo.save(bo.loadDefine("0001"), graph(orgs, lanes, new int[0], new int[0]));
				assertEquals(Workflow_status.DEFINED.getShort(), saved.getWorkflow_status());
				return null;
			});
		} finally {
			as(ADMIN, group.getPk_org(), true);
			SessionContext.getSessionContext().getClientenv().setValue("group_org", group.getPk_org());
		}
	}

	@Test
	public void refusesAFlowAgainstTheRules() {
		GraphAdaptorBO bo = new GraphAdaptorBO();
		// the group flows down to the office, which ends the flow in the 录入 lane; the branch is left out
		String xml = graph(new OrgVO[] { group, office }, new String[] { "Sum", "Save" }, new int[] { 0 }, new int[] { 1 });
		try {
			tx(() -> bo.save(define(), xml));
			fail("saved a flow against the rules");
		} catch (BusinessException e) {
			String msg = e.getMessage();
			assertTrue(msg, msg.contains(" 不能流向 orgWFO"));
			assertTrue(msg, msg.contains("流程终点:orgWFO"));
			assertTrue(msg, msg.contains(" (Sum) 之后不能有流程操作"));
			assertTrue(msg, msg.contains("orgWFB 没在流程图中"));
		}
	}
}
