/*
 * Wraps service calls with workflow bookkeeping: after the intercepted method runs, it creates,
 * advances or deletes the per-bill rows in eprk_workflow_execute that track which workflow step a
 * bill is on. invoke decides from the method name and whether the record was new which path to
 * take. gen_folw_executes writes one execute row per step of the chain that starts at the
 * step-count-0 Save step, and opens the first one. excuteStep closes the current step, opens the
 * next, and maps the next step's operate code onto the Info_manageVO's info and bill status. All
 * state lives in the database tables and the passed value object, so each call depends on rows
 * written by earlier calls for the same bill.
 */
package gbu.bs.foundation.workflow;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.eprk.enumtype.Workflow_status;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.sm.OrgVO;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Info_status;

import oracle.sql.BLOB;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class WorkFlowInterceptor extends BaseBusinessBO implements MethodInterceptor {

	/**
	 * Calls on nc.itf.eprk.InfoProcess go to WorkFlowNewInterceptor. Other calls run first, then
	 * get their workflow rows updated from the returned value object. The return value is the
	 * object the target returned, possibly with status fields changed by excuteStep.
	 */
	@SuppressWarnings("unchecked")
	public Object invoke(MethodInvocation methodInvocation) throws Throwable {
		String className =methodInvocation.getMethod().getDeclaringClass().getName();
		if(className.equals("nc.itf.eprk.InfoProcess")){
			return new WorkFlowNewInterceptor().invoke(methodInvocation);
		}else{
			Object []args = methodInvocation.getArguments();
			boolean isCreateNew = false;
			// This is checked before proceed(), because a save on a new record gives it a primary
			// key. A null key here is the only sign that the call created the bill. A call with
			// any argument count other than one is never treated as new.
			if(args.length == 1 ){
				AbstractValueObject argVO  = (AbstractValueObject)args[0];
				if(argVO.getPrimaryKey() == null){
					isCreateNew = true;
				}
			}
			
			// Everything below works on the result, so the target method must return an
			// AbstractValueObject. Delete and discard only use the original argument.
			Object result =  methodInvocation.proceed();
			
			ClientENV clientenv = SessionContext.getSessionContext().getClientenv() ;
			String billtype = clientenv.getCurBillType();
			String methodName = methodInvocation.getMethod().getName() ;
			AbstractValueObject vo = (AbstractValueObject) result;

			// 统一使用信息管理的流程
			billtype = "InfoManage";
			
			// Delete and discard skip all step handling and only remove the bill's execute rows in
			// the else branch.
			if (!"delete".equals(methodName) && !"discard".equals(methodName)) {
				// A save of an existing record does not advance the workflow. It only creates the
				// execute rows if this bill has none yet, for example when the flow was defined
				// after the bill was first saved.
				if ("save".equals(methodName) && !isCreateNew) {
					String pk_businesstype;
					if (vo instanceof Info_manageVO) {
						Info_manageVO infoVO = (Info_manageVO) vo;
						pk_businesstype = infoVO.getPk_businesstype().getPk();
					} else {
						pk_businesstype = ((BusinesstypeRefVO) vo.get("pk_businesstype")).getPk();
					}

					String excuteSql = " select count(*) from eprk_view_workflow_execute t where t.source_bill = ? ";
					// Count of existing execute rows for this bill in the view; zero means no flow
					// was ever generated for it.
					int exists = getJdbcTemplate().queryForInt(excuteSql, new Object[] { vo.getPrimaryKey() });

					if (exists == 0) {
						gen_folw_executes(billtype, pk_businesstype, className, methodName, vo);
					}

					return result;
				}

				// The business type comes from the typed getter for Info_manageVO and from the
				// generic "pk_businesstype" property for any other value object.
				String pk_businesstype;
				if (vo instanceof Info_manageVO) {
					Info_manageVO infoVO = (Info_manageVO) vo;
					pk_businesstype = infoVO.getPk_businesstype().getPk();
				} else {
					pk_businesstype = ((BusinesstypeRefVO) vo.get("pk_businesstype")).getPk();
				}

				// 第一次保存产生流程
				if ("save".equals(methodName) && "nc.itf.eprk.InfoManage".equals(className)) {
					gen_folw_executes(billtype, pk_businesstype, className, methodName, vo);
				}

				// 流转的步骤
				String currExecuteSql = " select wl.pk_workflow_execute   from eprk_view_workflow_execute wl   inner join eprk_workflow_source_bill_gen b  on b.billdefname = ?       and wl.operate_code = b.operate_code       and b.execute_interface =       ?     and b.execute_method = ?     and wl.source_bill = ?      and wl.pk_org = ?      and wl.if_will_execute = 'Y'  ";
				List currExcuetList = getJdbcTemplate().queryForList(currExecuteSql,
						new Object[] { billtype, className, methodName, vo.getPrimaryKey(), getClientENV().getPk_org() });

				// More than one open step for the same method means the rows are inconsistent.
				// Zero means this method has no step to run now, and the call passes through
				// unchanged.
				if (currExcuetList.size() > 1) {
					throw new BusinessException("流程错误");
				} else if (currExcuetList.size() == 1) {
					Map map = (Map) currExcuetList.get(0);
					String pk_workflow_execute = (String) map.get("pk_workflow_execute");

					// 执行
					excuteStep(pk_workflow_execute, vo);

				}
			} else {
				// The rows are removed using the argument's key, since a deleted record's key may
				// not be on the result. With any other argument count nothing is deleted, and the
				// method falls through to return vo.
				if(args.length == 1){
					AbstractValueObject argVO = (AbstractValueObject)args[0];
					
					// 删除
					getJdbcTemplate().update(
							"delete from eprk_workflow_execute t where t.source_bill = ? ",
							new Object[] { argVO.getPrimaryKey() });
					
					return result;
				}
			}
			
			
			return vo;
		}
		
		

	}
	
	
	/**
	 * 生成单据的流程执行记录
	 * @param pk_businesstype
	 */
	private void gen_folw_executes(String billtype, String pk_businesstype, String className, String methodName,
			@SuppressWarnings("rawtypes") AbstractValueObject vo) {

		// 找流程定义
		String pk_define = getFlowDefine(pk_businesstype, getClientENV().getPk_org());

		// 找业务保存的流程步骤和周次
		update_flow_stepIfNecessarty(pk_define, billtype, className, methodName, getClientENV().getPk_org());

		// 查找周次为0的保存步骤
		List stepList = getJdbcTemplate().queryForList(
				"select * from eprk_workflow_step t "
						+ "inner join eprk_trade_operate tr  on t.pk_trade_operate = tr.pk_trade_operate  "
						+ "where   t.step_count = ? and t.pk_org = ? and t.pk_workflow_define = ? and tr.operate_code = ? ",
				new Object[] { new Integer(0), getClientENV().getPk_org(), pk_define, "Save" });

		// Exactly one Save step with count 0 is expected per definition and org. If none is found,
		// the bill gets no execute rows.
		if (stepList.size() > 1) {
			throw new BusinessException("---流程定义错误-----");
		} else if (stepList.size() == 1) {
			Map map = (Map) stepList.get(0);

			String pk_workflow_step = (String) map.get("pk_workflow_step");

			// Walks the step chain from the Save step through next_step links. It keeps only steps
			// whose operate code is mapped to this generating interface, method and billdefname,
			// and picks up the source table for each.
			String stepSql = "select t.pk_workflow_step,       t.pk_workflow_define,       t.billdefname,       b.table_name,       t.step_code "
					+ " from eprk_workflow_step t    inner join eprk_trade_operate tr on t.pk_trade_operate = tr.pk_trade_operate   inner join eprk_workflow_source_bill_gen b  "
					+ "on tr.operate_code = b.operate_code   and b.gen_method = ?    and b.gen_interface = ?    and b.billdefname = ?  start with pk_workflow_step = ? connect by prior t.next_step = t.pk_workflow_step";

			List chainSteps = getJdbcTemplate().queryForList(stepSql, new Object[] { methodName, className, billtype, pk_workflow_step });
			// Every row is inserted with status "0" and no if_will_execute flag. Only the first
			// row, remembered in pk_first, is then opened. For a chain Save→Audit→Sum, three rows
			// are written and only the Save row becomes executable.
			if (chainSteps.size() > 0) {
				String pk_first = "";
				int k = 0;
				for (Iterator iterator = chainSteps.iterator(); iterator.hasNext();) {
					Map stepRow = (Map) iterator.next();
					String pk_workflow_define = (String) stepRow.get("pk_workflow_define");
					pk_workflow_step = (String) stepRow.get("pk_workflow_step");
					String source_bill = vo.getPrimaryKey();
					String step_code = (String) (stepRow.get("step_code") == null ? "" : stepRow.get("step_code"));
					String ts = getTs();
					String excute_status = "0";
					String oid = getOID();
					if (k == 0) {
						pk_first = oid;
					}
					
					String source_table = (String) stepRow.get("table_name");
					
					getJdbcTemplate().update(
							"insert into eprk_workflow_execute(pk_workflow_execute,pk_workflow_define, pk_workflow_step,source_bill,step_code,excute_status,ts,source_table) "
									+ "values(?,?,?,?,?,?,?,?)",
							new Object[] { oid, pk_workflow_define, pk_workflow_step, source_bill, step_code, excute_status, ts , source_table});
					
					k++;
				}

				// 第一步修改为可执行
				getJdbcTemplate().update(
						"update eprk_workflow_execute t set t.excute_status = 0,t.if_will_execute = 'Y',t.if_last_execute = 'N' "
								+ "   where t.pk_workflow_execute = ? ", new Object[] { pk_first });
			}
		}

	}

	/**
	 * Runs only for a save on nc.itf.eprk.InfoManage with a known definition. It numbers the chain
	 * from the Save step by position, and a step_count is only ever raised, never lowered. For
	 * example, with the chain Save→Audit→Sum, the counts become at least 0, 1 and 2, and a count
	 * that was already 5 stays 5.
	 */
	public void update_flow_stepIfNecessarty(String pk_workflow_define, String billtype, String className,
			String methodName, String pk_org) {
		if ("save".equals(methodName) && "nc.itf.eprk.InfoManage".equals(className) && pk_workflow_define != null) {
			// 从保存步骤开始依次更新步骤周次
			String sql = " select s.*,tr.*  from eprk_workflow_step s,eprk_trade_operate tr  where s.pk_workflow_define = ? "
					+ " and s.pk_trade_operate = tr.pk_trade_operate  start with s.pk_org = ?       and s.pk_workflow_define = ? "
					+ "     and tr.operate_code = ?  connect by prior s.next_step = s.pk_workflow_step ";

			// The start row must be this org's Save step in this definition. The outer where
			// clause then keeps only the chain rows of the same definition.
			List list = getJdbcTemplate().queryForList(sql, new Object[] { pk_workflow_define, pk_org, pk_workflow_define, "Save" });

			int k = 0;
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				Map map = (Map) iterator.next();
				String pk_workflow_step = (String) map.get("pk_workflow_step");
				// Only the first step, the Save step, also records the generating method name.
				if (k == 0) {
					String updateSql = " update eprk_workflow_step s  set      s.gen_execute_method = ?,     s.step_count         = case when s.step_count > ? then s.step_count else ? end  where s.pk_workflow_step = ? ";

					getJdbcTemplate().update(updateSql,
							new Object[] { methodName, new Integer(k), new Integer(k), pk_workflow_step });
				} else {
					String updateSql = " update eprk_workflow_step s  set     s.step_count         = case when s.step_count > ? then s.step_count else ? end  where s.pk_workflow_step = ? ";

					getJdbcTemplate().update(updateSql, new Object[] { new Integer(k), new Integer(k), pk_workflow_step });
				}

				k++;
			}
		}
	}

	



	/**
	 * Searches at the group level returned by getGroup_org, not at the given org. It matches
	 * definitions with a null business type whose status is not NOT_DEFINED, and returns the only
	 * match or throws.
	 */
	public String getFlowDefine(String pk_businesstype, String pk_org) {
		String pk_group = getGroup_org(pk_org);
		
		List list = getJdbcTemplate().queryForList(
				" select * from eprk_workflow_define where pk_businesstype is null and pk_org = ? and workflow_status != ? ",
				new Object[] { pk_group,Workflow_status.NOT_DEFINED.getShort() });
		if (list.size() == 0) {
			throw new BusinessException("请对当前信息采集业务进行流程定义！");
		} else if (list.size() > 1) {
			throw new BusinessException("---流程定义错误!---");
		} else {
			Map map = (Map) list.get(0);
			return  (String) map.get("pk_workflow_define");
		}

		
	}

	/**
	 * 信息管理的执行
	 * 
	 * @param pk_workflow_execute
	 * @param vo
	 *            infoVO
	 */
	public void excuteStep(String pk_workflow_execute, AbstractValueObject vo) {
		// 解除本步之前的步骤为不允许执行状态
		updatePreSteps(pk_workflow_execute);

		// 执行本步骤
		getJdbcTemplate().update(
				"update eprk_workflow_execute t set t.excute_status = 1,t.if_will_execute = 'N',t.if_last_execute = 'Y'  "
						+ ",t.executor = ? ,t.execute_date = ?,t.execute_time = ?  " + "where t.pk_workflow_execute = ? ",
				new Object[] { getClientENV().getCurUser().getPk(), getClientENV().getWorkDate(), getDateTime(),
						pk_workflow_execute });

		// 在这过程中，涉及到对信息状态，审核状态，是否需要汇总的修改

		// 后续涉及到对下一步可执行、不可执行的修改
		String nextStepSql = "select t.pk_workflow_execute,t.operate_code,t.pk_org  "
				+ " from eprk_view_workflow_execute t  start with t.pk_workflow_execute = ?  "
				+ "connect by prior t.next_step = t.pk_workflow_step and prior t.source_bill = t.source_bill ";

		// The hierarchical query returns the current row first and its successor for the same bill
		// second. Fewer than two rows means the current step is the last one, so nothing is opened
		// and the status fields keep their values.
		List list = getJdbcTemplate().queryForList(nextStepSql, new Object[] { pk_workflow_execute });
		if (list.size() >= 2) {

			Map map0 = (Map) list.get(0);
			String current_operate = (String) map0.get("operate_code");
			String current_org = (String) map0.get("pk_org");
			
			Map map = (Map) list.get(1);
			String next_workflow_execute = (String) map.get("pk_workflow_execute");
			String operate_code = (String) map.get("operate_code");
			String next_org = (String) map.get("pk_org");
			
			getJdbcTemplate().update(
					"update eprk_workflow_execute t set t.excute_status = 0,t.if_will_execute = 'Y',t.if_last_execute = 'N' "
							+ " where t.pk_workflow_execute = ? ", new Object[] { next_workflow_execute });

			// 根据下一步操作更新信息状态和单据状态

			if (vo instanceof Info_manageVO) {
				Info_manageVO infoVO = (Info_manageVO) vo;
				
				// The next step's operate code decides the new status. Sum gives TO_PROCESS/UNSUM.
				// Save means the bill was sent back and gives ADD/NORMAL. Any other code gives
				// TO_AUDIT/AUDITING.
				if ("Sum".equals(operate_code)) {
					infoVO.setInfo_status(Info_status.TO_PROCESS.getShort());
					infoVO.setBillstatus(Billstatus.UNSUM.getShort());
				} else if ("Save".equals(operate_code)) {// 退回
					infoVO.setInfo_status(Info_status.ADD.getShort());
					infoVO.setBillstatus(Billstatus.NORMAL.getShort());
				}else {
					infoVO.setInfo_status(Info_status.TO_AUDIT.getShort());
					infoVO.setBillstatus(Billstatus.AUDITING.getShort());
				}
				
				// This applies only when a Save step hands over to a step in the same org. The
				// checked flag then follows the need_sum setting of the client's current org, not
				// of next_org.
				if(current_org.equals(next_org)&&"Save".equals(current_operate)){
					OrgVO orgvo = getHibernateTemplate().load(OrgVO.class, getClientENV().getPk_org());
					Boolean needSum = orgvo.getNeed_sum();
					if(Boolean.TRUE.equals(needSum)){
						
						infoVO.setChecked(Boolean.TRUE);
					}
					
				}
				
				getHibernateTemplate().saveOrUpdate(infoVO);
			}
		}

		// The blob count is recomputed on every execution, including the last step. The
		// info-process row that shares this bill's primary key gets the same statuses and sum key.
		if (vo instanceof Info_manageVO) {
			Info_manageVO info_manageVO = (Info_manageVO) vo;
			//计算blob个数
			info_manageVO.setFlow_blobcount(cacBlobCount((Info_manageVO) vo));
			
			getHibernateTemplate().saveOrUpdate(vo);
			// 已提交的包的信息处理档（同一主键）随之改状态
			getJdbcTemplate().update("update eprk_info_process set info_status = ?, billstatus = ?, pk_business_sum = ? where pk_info_process = ?",
					new Object[] { info_manageVO.getInfo_status(), info_manageVO.getBillstatus(), info_manageVO.getPk_business_sum(), info_manageVO.getPk_info_manage() });
		}

	}
	
	/**
	 * Counts executed Save and Audit steps whose latest log entry for that org has a stored blob.
	 * A blob counts only if it is non-empty and differs from Oracle's empty LOB bytes. For
	 * example, a Save and an Audit with one empty log blob give 1. Steps with other operate codes
	 * or no log entry add nothing.
	 */
	public Integer cacBlobCount(Info_manageVO vo){
		List executed = getJdbcTemplate()
				.queryForList( "select t.operate_code,t.pk_org from eprk_view_workflow_execute t " 
						+ " where t.source_bill = ? and t.excute_status = 1 ",new Object[]{vo.getPk_info_manage()});
		
		String operate_code;
		String pk_org;
		int count = 0 ;
		for (Iterator iterator2 = executed.iterator(); iterator2.hasNext();) {
			Map map = (Map) iterator2.next();
			operate_code = (String) map.get("operate_code");
			pk_org = (String) map.get("pk_org");
			String serial_no = null ;
			
			if("Save".equals(operate_code)){
				// Each operate code is paired with its own process_business label, and the highest
				// serial number is used as the latest entry for that org.
				serial_no = getJdbcTemplate().queryForObject(" select max(serial_no) serial_no from eprk_info_manage_log log  "
						+ "where log.pk_info_manage = ? and log.process_business=? and log.operate_org = ? ",
						new Object[]{vo.getPk_info_manage(),"提交",pk_org},String.class);
			}else if("Audit".equals(operate_code)){
				serial_no = getJdbcTemplate().queryForObject(" select max(serial_no) serial_no from eprk_info_manage_log log  "
						+ "where log.pk_info_manage = ? and log.process_business=? and log.operate_org = ? ",
						new Object[]{vo.getPk_info_manage(),"审核",pk_org},String.class);
			}
			
			if(serial_no == null){
				continue;
			}else{
				// The log row is read back by serial number and bill to get its key. The blob is
				// then loaded from the table column or from the file path column.
				Map map2 = getJdbcTemplate().queryForMap(
						"select * from eprk_info_manage_log where serial_no = ?  and pk_info_manage= ?",
						new Object[] { serial_no ,vo.getPk_info_manage()});
				String pk_info_manage = (String) map2.get("pk_info_manage_log");

				byte[] blobbytes = getBytesFromDirOrData("eprk_info_manage_log", "pk_info_manage_log", "process_blob", pk_info_manage, "filepath");
				try {
					if (blobbytes.length > 0 && (!Arrays.equals(blobbytes, BLOB.empty_lob().getBytes()))) {
						count++;
					} else {
						continue;
					}
				} catch (SQLException e) {
					// The SQLException can only come from reading the empty LOB bytes, and it is
					// rethrown unchecked.
					throw new RuntimeException(e);
				}
			}
		}
		return new Integer(count);
	}
	
	/**
	 * 信息采集的退回执行
	 * 
	 * @param pk_workflow_execute
	 * @param vo
	 *            infoVO
	 */
	public void excuteToStep(String pk_workflow_execute, AbstractValueObject vo) {
		// 执行本步骤
		getJdbcTemplate().update(
				"update eprk_workflow_execute t set t.excute_status = 1,t.if_will_execute = 'N',t.if_last_execute = 'Y'  "
						+ ",t.executor = ? ,t.execute_date = ?,t.execute_time = ?  " + "where t.pk_workflow_execute = ? ",
				new Object[] { getClientENV().getCurUser().getPk(), getClientENV().getWorkDate(), getDateTime(),
						pk_workflow_execute });

		// 在这过程中，涉及到对信息状态，审核状态的修改

		// 后续涉及到对下一步可执行、不可执行的修改
		String nextStepSql = "select t.pk_workflow_execute,t.operate_code   from eprk_view_workflow_execute t  start with t.pk_workflow_execute = ?  "
				+ "connect by prior t.next_step = t.pk_workflow_step and prior t.source_bill = t.source_bill ";

		List list = getJdbcTemplate().queryForList(nextStepSql, new Object[] { pk_workflow_execute });
		if (list.size() >= 2) {

			Map map = (Map) list.get(1);
			String next_workflow_execute = (String) map.get("pk_workflow_execute");
			String operate_code = (String) map.get("operate_code");

			getJdbcTemplate().update(
					"update eprk_workflow_execute t set t.excute_status = 0,t.if_will_execute = 'Y',t.if_last_execute = 'N' "
							+ " where t.pk_workflow_execute = ? ", new Object[] { next_workflow_execute });

			// 根据下一步操作更新信息状态和单据状态

			if (vo instanceof Info_manageVO) {
				Info_manageVO infoVO = (Info_manageVO) vo;
				
				if ("Sum".equals(operate_code)) {
					infoVO.setInfo_status(Info_status.TO_PROCESS.getShort());
					infoVO.setBillstatus(Billstatus.UNSUM.getShort());
				} else if ("Save".equals(operate_code)) {// 退回
					infoVO.setInfo_status(Info_status.ADD.getShort());
					infoVO.setBillstatus(Billstatus.NORMAL.getShort());
				}else {
					infoVO.setInfo_status(Info_status.TO_AUDIT.getShort());
					infoVO.setBillstatus(Billstatus.AUDITING.getShort());
				}
				
				getHibernateTemplate().saveOrUpdate(infoVO);
			}
		}

		if (vo instanceof Info_manageVO) {
			Info_manageVO info_manageVO = (Info_manageVO) vo;
			//计算blob个数
			info_manageVO.setFlow_blobcount(cacBlobCount((Info_manageVO) vo));
			
			getHibernateTemplate().saveOrUpdate(vo);
		}

	}

	/**
	 * 将本步之前的步骤标记为已执行
	 * 
	 * @param pk_workflow_execute
	 */
	private void updatePreSteps(String pk_workflow_execute) {
		// Selects this bill's execute rows whose step points to the current step through
		// next_step, that is, the direct predecessors. The pair comparison keeps rows of other
		// bills out.
		String preSteps = " select t.pk_workflow_execute   from eprk_workflow_execute t  "
				+ "inner join eprk_workflow_step s on t.pk_workflow_step = s.pk_workflow_step  where (s.next_step,t.source_bill) =        "
				+ "(select pk_workflow_step,source_bill            from eprk_workflow_execute          where pk_workflow_execute = ? )";

		List preStepsList = getJdbcTemplate().queryForList(preSteps, new Object[] { pk_workflow_execute });
		for (Iterator iterator = preStepsList.iterator(); iterator.hasNext();) {
			Map map = (Map) iterator.next();
			String pre_workflow_execute = (String) map.get("pk_workflow_execute");

			// Predecessors are marked as executed and no longer open. They also lose the
			// last-executed flag, so that flag can move to the current step.
			getJdbcTemplate().update(
					"update eprk_workflow_execute t set t.excute_status = 1,t.if_will_execute = 'N',t.if_last_execute = 'N' "
							+ " where t.pk_workflow_execute = ? ", new Object[] { pre_workflow_execute });
		}

	}

	
}
