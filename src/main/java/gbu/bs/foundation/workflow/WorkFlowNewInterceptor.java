/*
 * Wraps business-method calls as an AOP interceptor and, after the target method runs, drives a
 * workflow kept in the eprk_workflow_* tables. Calls to delete, discard and unsum remove the
 * bill's execute rows and its Info_bagVO. A sum on nc.itf.eprk.InfoProcess first builds one
 * execute row per chain step, and back, submitTo, sum and audit then advance the current step
 * through the matching *Excute helper. Finally, the single pending step's operate code sets the
 * status of every sub-info record under the bill, and a back that lands on the summing org also
 * unsums the bill.
 */
package gbu.bs.foundation.workflow;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.eprk.enumtype.Workflow_status;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.InfoManageBO;
import nc.bs.eprk.InfoProcessBO;
import nc.vo.eprk.Info_bagVO;
import nc.vo.eprk.Info_processVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Info_status;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.util.ObjectUtils;

public class WorkFlowNewInterceptor extends BaseBusinessBO implements MethodInterceptor {

	/**
	 * Returns the target's result for delete-like calls. Otherwise it returns the value object the
	 * target produced, or the result of unsum after a back that returns to the summing org.
	 */
	public Object invoke(MethodInvocation methodInvocation) throws Throwable {
		Object[] args = methodInvocation.getArguments();
		String process_opinion = null;
		// The opinion is read from the first argument before proceeding so it can be set on the
		// bill again if a back triggers unsum below. Any method whose name starts with audit or
		// back must take an Info_processVO first.
		if (methodInvocation.getMethod().getName().startsWith("audit") || methodInvocation.getMethod().getName().startsWith("back"))
			process_opinion = ((Info_processVO) args[0]).getProcess_opinion();

		// Workflow bookkeeping happens only after the target returns; if the target throws, no
		// workflow row is touched.
		Object o = methodInvocation.proceed();
		ClientENV clientenv = SessionContext.getSessionContext().getClientenv();
		String billtype = clientenv.getCurBillType();
		String methodName = methodInvocation.getMethod().getName();
		AbstractValueObject vo = (AbstractValueObject) o;

		String className = methodInvocation.getMethod().getDeclaringClass().getName();
		// The session's bill type is replaced by the fixed value InfoProcess, which is the
		// billdefname every query below matches.
		billtype = "InfoProcess";
		if ("delete".equals(methodName) || "discard".equals(methodName) || "unsum".equals(methodName)) {
			// With any other argument count nothing is deleted, and control falls through to
			// return the target's result.
			if (args.length == 1) {
				AbstractValueObject argVO = (AbstractValueObject) args[0];
				// All execute rows of this bill go first; then the bag sharing the bill's primary
				// key is loaded and deleted.
				this.getJdbcTemplate().update("delete from eprk_workflow_execute t where t.source_bill = ? ", new Object[] { argVO.getPrimaryKey() });
				// 删除工作流后需要删除Info_bagVO
				Info_bagVO bagvo = this.getHibernateTemplate().load(Info_bagVO.class, argVO.getPrimaryKey());
				// 并且在删除前需要将主子表脱离Hibernate缓存
				this.getHibernateTemplate().evict(argVO);
				this.getHibernateTemplate().delete(bagvo);
				return o;
			}

		} else {
			// Every non-delete call needs a result whose pk_businesstype entry is a
			// BusinesstypeRefVO; a null result or entry fails here with an exception.
			String pk_businesstype = ((BusinesstypeRefVO) vo.get("pk_businesstype")).getPk();

			// Only sum on nc.itf.eprk.InfoProcess generates the execute chain, and it does so
			// before the current-step lookup below runs.
			if ("sum".equals(methodName) && "nc.itf.eprk.InfoProcess".equals(className)) {
				gen_folw_executes(billtype, pk_businesstype, className, methodName, vo);
			}

			// ================更新当前流程状态========================
			if (!"sum".equals(methodName) && !"audit".equals(methodName)) {
				if ("back".equals(methodName)) {
					(new BackExcute()).excute(vo);
				} else if ("submitTo".equals(methodName)) {
					// submitTo must receive the target org as a String second argument.
					String next_org = (String) args[1];
					(new SumbitToExcute()).excute(vo, next_org);
				}
			} else {
				// Finds this bill's pending step in the user's org whose operate code is
				// configured to run for this interface and method. For example, an audit call
				// matches only rows whose operate code maps to execute_method audit.
				String currExecuteSql = " select wl.pk_workflow_execute " + "   from eprk_view_workflow_execute wl   " + "  inner join eprk_workflow_source_bill_gen b "
						+ "on b.billdefname = ?       " + "   and wl.operate_code = b.operate_code       " + "   and b.execute_interface =       ?     "
						+ "and b.execute_method = ?     " + "and wl.source_bill = ?      " + "and wl.pk_org = ?      " + "and wl.if_will_execute = 'Y'  ";
				List currExcuetList = this.getJdbcTemplate().queryForList(currExecuteSql, new Object[] { billtype, className, methodName, vo.getPrimaryKey(),
						this.getClientENV().getPk_org() });
				// Two or more matches stop with an error. Zero means no step is tied to this call,
				// and nothing advances.
				if (currExcuetList.size() > 1) {
					throw new BusinessException("流程错误");
				}
				if (currExcuetList.size() == 1) {
					if ("sum".equals(methodName)) {
						(new InfoSumExcute()).excute(vo);
					} else {
						(new NomalExcute()).excute(vo);
					}
				}

			}
			// ----------------更新信息状态------------------
			String nextStepSql = "select t.pk_workflow_execute,t.operate_code,t.pk_org" + "   from eprk_view_workflow_execute t "
					+ "  where t.source_bill = ? and t.if_will_execute = 'Y'";

			// Reads whatever step is pending after the advance. Statuses change only when exactly
			// one row is pending, so none or several leave the records as they are.
			List list = this.getJdbcTemplate().queryForList(nextStepSql, new Object[] { vo.getPrimaryKey() });

			if (list.size() == 1) {
				Map map = (Map) list.get(0);
				String operate_code = (String) map.get("operate_code");
				String will_org = (String) map.get("pk_org");
				// Only an Info_processVO result propagates statuses to its sub-records.
				if (vo instanceof Info_processVO) {
					Info_processVO infovo = (Info_processVO) vo;
					// Loads every process record registered in SubInfoProcess with this bill as
					// its root.
					List infoList = this.getHibernateTemplate().find("from Info_processVO vo where  exists (select si from SubInfoProcess si where si.root_pk_info = ?"
							+ " and si.pk_info_process = vo.pk_info_process) ", infovo.getPk_info_process());

					for (Iterator iterator = infoList.iterator(); iterator.hasNext();) {
						Info_processVO vo0 = (Info_processVO) iterator.next();
						// Maps the next operate code to statuses: Sum gives TO_PROCESS/UNSUM, Save
						// gives ADD/NORMAL, and any other code gives TO_AUDIT/AUDITING. For
						// example, a pending step coded Audit puts each record into TO_AUDIT.
						if ("Sum".equals(operate_code)) {
							vo0.setInfo_status(Info_status.TO_PROCESS.getShort());
							vo0.setBillstatus(Billstatus.UNSUM.getShort());
						} else {
							if ("Save".equals(operate_code)) {
								vo0.setInfo_status(Info_status.ADD.getShort());
								vo0.setBillstatus(Billstatus.NORMAL.getShort());
							} else {
								vo0.setInfo_status(Info_status.TO_AUDIT.getShort());
								vo0.setBillstatus(Billstatus.AUDITING.getShort());
							}
						}
						// The checked flag is cleared on each record, whatever its new status.
						vo0.setChecked(Boolean.FALSE);
						this.getHibernateTemplate().saveOrUpdate(vo0);
						// 信息采集包的处理档与包同一主键：包随之改状态
						if ("InfoManage".equals(vo0.getInfotype()))
							new InfoManageBO().followProcess(vo0);
					}
					// A back whose pending step belongs to the bill's summing org also unsums the
					// bill, carrying over the opinion captured before the target ran. The unsum
					// result then replaces vo as the return value.
					if ("back".equals(methodName) && infovo.getSum_org() != null && ObjectUtils.nullSafeEquals(will_org, infovo.getSum_org().getPk())) {
						infovo.setProcess_opinion(process_opinion);
						vo = InfoProcessBO.getInstance().unsum(infovo);
					}
				}
			}
		}

		return vo;
	}

	/**
	 * Writes one eprk_workflow_execute row per step of the chain that starts at the definition's
	 * InfoSum step, then flags only the first row as the next to execute. Example: a chain A→B→C
	 * yields rows e1, e2 and e3 with excute_status 0, and only e1 gets if_will_execute = 'Y' and
	 * if_last_execute = 'N'. No InfoSum step means nothing is generated.
	 */
	private void gen_folw_executes(String billtype, String pk_businesstype, String className, String methodName, AbstractValueObject vo) {
		// 查询流程定义PK
		String pk_define = getFlowDefine(pk_businesstype, this.getClientENV().getPk_org());
		// 更新 方法名,及流程步骤数
		update_flow_stepIfNecessarty(pk_define, billtype, className, methodName, this.getClientENV().getPk_org());

		// --------------------开始生成执行脚本---------------
		List stepList = getJdbcTemplate().queryForList("select * from eprk_workflow_step t inner join eprk_trade_operate tr " + " on  t.pk_trade_operate = tr.pk_trade_operate " + " where   "
				+ "  t.pk_org = ? and t.pk_workflow_define = ? and tr.operate_code = ? ", new Object[] { this.getClientENV().getPk_org(), pk_define, "InfoSum" });

		// More than one InfoSum step in this org and definition is a definition error.
		if (stepList.size() > 1) {
			throw new BusinessException("---流程定义错误-----");
		} else if (stepList.size() == 1) {
			Map map = (Map) stepList.get(0);
			String pk_workflow_step = (String) map.get("pk_workflow_step");
			// Oracle hierarchical query that starts at the InfoSum step and follows next_step
			// links. It is joined to the source-bill generator configured for this method,
			// interface and bill definition.
			String stepSql = "select t.pk_workflow_step,       t.pk_workflow_define,       t.billdefname,       b.table_name,       t.step_code "
					+ " from eprk_workflow_step t inner join eprk_trade_operate tr " + " on t.pk_trade_operate = tr.pk_trade_operate "
					+ " inner join eprk_workflow_source_bill_gen b " + "  on tr.operate_code = b.operate_code " + "  and b.gen_method = ?   " + " and b.gen_interface = ?   "
					+ " and b.billdefname = ?  " + "start with pk_workflow_step = ? connect by prior t.next_step = t.pk_workflow_step";

			List chainSteps = getJdbcTemplate().queryForList(stepSql, new Object[] { methodName, className, billtype, pk_workflow_step });
			if (chainSteps.size() > 0) {
				String pk_workflow_define = null;
				String pk_first = "";
				int k = 0;
				for (Iterator iterator = chainSteps.iterator(); iterator.hasNext();) {
					Map stepRow = (Map) iterator.next();
					pk_workflow_define = (String) stepRow.get("pk_workflow_define");
					pk_workflow_step = (String) stepRow.get("pk_workflow_step");
					String source_bill = vo.getPrimaryKey();
					// A null step code is stored as an empty string.
					String step_code = (String) (stepRow.get("step_code") == null ? "" : stepRow.get("step_code"));
					String ts = this.getTs();
					String excute_status = "0";
					String oid = this.getOID();
					// The first row returned, the chain's start, keeps its new OID for the flag
					// update after the loop.
					if (k == 0)
						pk_first = oid;
					String source_table = (String) stepRow.get("table_name");
					this.getJdbcTemplate().update(
							"insert into eprk_workflow_execute(pk_workflow_execute," + "pk_workflow_define, " + "pk_workflow_step," + "source_bill," + "step_code,"
									+ "excute_status," + "ts," + "source_table) values(?,?,?,?,?,?,?,?)",
							new Object[] { oid, pk_workflow_define, pk_workflow_step, source_bill, step_code, excute_status, ts, source_table });
					k++;
				}
				this.getJdbcTemplate().update("update eprk_workflow_execute t set t.excute_status = 0," + "t.if_will_execute = 'Y',t.if_last_execute = 'N'    "
						+ "where t.pk_workflow_execute = ? ", new Object[] { pk_first });
			}
		}
	}

	/**
	 * sum 流程写入方法名
	 */
	private void update_flow_stepIfNecessarty(String pk_workflow_define, String billtype, String className, String methodName, String pk_org) {
		// Acts only for sum on nc.itf.eprk.InfoProcess with a non-null definition; otherwise
		// nothing is written.
		if ("sum".equals(methodName) && "nc.itf.eprk.InfoProcess".equals(className)) {
			if (pk_workflow_define != null) {

				// Walks the chain from the org's InfoSum step along next_step within this
				// definition, so row order follows chain order.
				String sql = " select s.*,tr.*  " + "  from eprk_workflow_step s,eprk_trade_operate tr  " + "where s.pk_workflow_define = ? "
						+ " and s.pk_trade_operate = tr.pk_trade_operate " + " start with s.pk_org = ?       "
						+ " and s.pk_workflow_define = ?      " + "and tr.operate_code = ? " + " connect by prior s.next_step = s.pk_workflow_step ";

				List list = getJdbcTemplate().queryForList(sql, new Object[] { pk_workflow_define, pk_org, pk_workflow_define, "InfoSum" });

				int k = 0;

				for (Iterator iterator = list.iterator(); iterator.hasNext();) {
					Map map = (Map) iterator.next();
					String pk_workflow_step = (String) map.get("pk_workflow_step");

					if (k == 0) {
						// The first step also records the name of the generating method.
						String updateSql = " update eprk_workflow_step s " + "" + " set      s.gen_execute_method = ?,     s.step_count"
								+ "         = case when s.step_count > ? then s.step_count else ? end " + " where s.pk_workflow_step = ? ";

						// step_count becomes the larger of its stored value and the step's
						// position k, and a null stored count takes k. Example: a three-step chain
						// with stored counts 0, 0 and 5 ends as 0, 1 and 5.
						this.getJdbcTemplate().update(updateSql, new Object[] { methodName, new Integer(k), new Integer(k), pk_workflow_step });

					} else {

						String updateSql = " update eprk_workflow_step s " + "" + " set     s.step_count" + "         = case when s.step_count > ? then s.step_count else ? end "
								+ " where s.pk_workflow_step = ? ";
						this.getJdbcTemplate().update(updateSql, new Object[] { new Integer(k), new Integer(k), pk_workflow_step });

					}
					k++;

				}

			}
		}
	}

	/**
	 * 获取流程定义
	 */
	private String getFlowDefine(String pk_businesstype, String pk_org) {
		// The query's pk_org is the value getGroup_org returns for the user's org, not the org
		// itself.
		String pk_group = this.getGroup_org(pk_org);
		// Only definitions whose pk_businesstype is null and whose status is not NOT_DEFINED
		// count.
		String sql = "select * from eprk_workflow_define where pk_businesstype is null and pk_org = ? and workflow_status != ?";

		List list = getJdbcTemplate().queryForList(sql, new Object[] { pk_group, Workflow_status.NOT_DEFINED.getShort() });

		// Exactly one definition must match: none asks the user to define a flow, and more than
		// one is a definition error.
		if (list.size() == 0) {
			throw new BusinessException("请对当前信息采集业务进行流程定义！");
		}

		if (list.size() > 1) {
			throw new BusinessException("---流程定义错误!---");
		}

		Map map = (Map) list.get(0);
		return (String) map.get("pk_workflow_define");
	}

}
