package nc.bs.eprk;

import static nc.bs.eprk.InfoManageBOTest.as;
import static nc.bs.eprk.InfoManageBOTest.bean;
import static nc.bs.eprk.InfoManageBOTest.org;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.SessionContext;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;

import java.util.List;
import java.util.Map;

import nc.itf.eprk.InfoProcess;
import nc.vo.eprk.Info_processVO;
import nc.vo.eprk.enumtype.Info_status;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * 信息处理: an auditing org that sums (need_sum) packs its infos into a bag (InfoSumExcute), audits it on to the group's
 * sum (NomalExcute), and the group sends it back (BackExcute) to the summing org, which undoes the bag — through the
 * infoProcess service as the Spring context joins it with WorkFlowInterceptor / WorkFlowNewInterceptor.
 */
public class InfoProcessBOTest {

	@Test
	public void bagSummedAuditedOnAndSentBackToItsSummingOrg() throws Exception {
		DatabaseMappingTest.start();
		HibernateTemplate db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		JdbcTemplate jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		String group = org(db, "PG1", "0001"), unit = org(db, "PA1", group), define = "WFD" + group;
		jdbc.update("insert into eprk_workflow_define (pk_workflow_define, pk_org, flow_name, workflow_status) values (?, ?, '业务流程', 1)",
				new Object[] { define, group });
		String[][] steps = { { group, "Sum", null }, { group, "Audit", group + "Sum" }, { group, "Save", group + "Audit" },
				{ unit, "Audit", group + "Sum" }, { unit, "Save", unit + "Audit" }, { unit, "InfoSum", unit + "Audit" } };
		for (int i = 0; i < steps.length; i++)
			jdbc.update("insert into eprk_workflow_step (pk_workflow_step, pk_workflow_define, pk_org, pk_trade_operate, next_step, step_count) values (?, ?, ?, ?, ?, 0)",
					new Object[] { steps[i][0] + steps[i][1], define, steps[i][0], steps[i][1], steps[i][2] });
		InfoProcess infoProcess = (InfoProcess) bean("infoProcessBO");
		Info_processVO[] infos = { info(db, 2), info(db, 3) };

		as(unit);
		Info_processVO bag = infoProcess.sum(infos);
		assertEquals(new Integer(5), bag.getApply_persons());
		assertEquals(unit + "/Audit", willExecute(jdbc, bag));
		assertEquals(Info_status.TO_AUDIT.getShort(), ((Info_processVO) infoProcess.load(Info_processVO.class, infos[0].getPk_info_process())).getInfo_status());

		bag = infoProcess.audit(bag);
		assertEquals(group + "/Sum", willExecute(jdbc, bag));
		assertEquals(Info_status.TO_PROCESS.getShort(), ((Info_processVO) infoProcess.load(Info_processVO.class, infos[1].getPk_info_process())).getInfo_status());

		as(group);
		bag.setProcess_opinion("缺附件");
		infoProcess.back(bag);
		assertEquals(0, jdbc.queryForInt("select count(*) from eprk_workflow_execute where source_bill = ?", new Object[] { bag.getPk_info_process() }));
		assertEquals(0, jdbc.queryForInt("select count(*) from eprk_info_bag where pk_info_bag = ?", new Object[] { bag.getPk_info_process() }));
		assertNull(((Info_processVO) infoProcess.load(Info_processVO.class, infos[0].getPk_info_process())).getPk_parent_bag());
	}

	static Info_processVO info(HibernateTemplate db, int persons) {
		Info_processVO vo = new Info_processVO();
		BusinesstypeRefVO type = new BusinesstypeRefVO();
		type.setPk("Person");
		vo.setPk_businesstype(type);
		vo.setApply_persons(new Integer(persons));
		vo.setInfo_status(Info_status.TO_AUDIT.getShort());
		db.save(vo);
		return vo;
	}

	static String willExecute(JdbcTemplate jdbc, Info_processVO vo) {
		List rows = jdbc.queryForList("select pk_org, operate_code from eprk_view_workflow_execute where source_bill = ? and if_will_execute = 'Y'",
				new Object[] { vo.getPk_info_process() });
		assertEquals(1, rows.size());
		return ((Map) rows.get(0)).get("pk_org") + "/" + ((Map) rows.get(0)).get("operate_code");
	}
}
