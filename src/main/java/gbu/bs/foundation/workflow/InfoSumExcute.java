/*
 * Advances a bill's workflow when its summary step is executed. excute runs three Oracle
 * hierarchical queries over eprk_view_workflow_execute for the bill keyed by the value object,
 * limited to the client's organisation. Steps just before the one marked to execute become
 * executed; that step becomes the last executed and records the current user, work date and time;
 * and the step just after the last executed one becomes the next to execute. Each query's keys
 * drive a batch update of eprk_workflow_execute.
 */
package gbu.bs.foundation.workflow;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.SingleColumnRowMapper;

public class InfoSumExcute extends BaseBusinessBO {

	public void excute(AbstractValueObject vo){
		// Order matters: updatePreStep reads if_will_execute='Y', which updateCurrentStep then
		// sets to 'N', and updateNextStep reads the if_last_execute='Y' that updateCurrentStep
		// sets.
		updatePreStep(vo);
		updateCurrentStep(vo);
		updateNextStep(vo);
	}
	
	/**
	 * 将之前的步骤标记为已执行、非将要执行、非最后执行
	 */
	private void updatePreStep(AbstractValueObject vo){
		StringBuffer sql = new StringBuffer();
		sql.append("  select t.pk_workflow_execute ");
		sql.append("           from eprk_view_workflow_execute t left join eprk_workflow_execute ex  on t.pk_workflow_execute = ex.pk_workflow_execute ");
		// In this backward walk PRIOR is the step that follows, so the query keeps the direct
		// predecessors of a step marked to execute in this org. For example, walking from 'Sum'
		// step S back through R to Q, R is kept when S has if_will_execute='Y', and Q only when R
		// does.
		sql.append("          where prior t.if_will_execute = ? ");
		sql.append("  and prior t.pk_org = ? ");
		sql.append("          start with t.source_bill  =?  ");
		sql.append("                 and (t.operate_code = ?) ");
		sql.append("         connect by t.next_step = prior t.pk_workflow_step ");
		sql.append("                and prior t.source_bill = t.source_bill ");		
		List<String> list = (List<String>) getJdbcTemplate().query(sql.toString(),new Object[]{"Y",getClientENV().getPk_org(),vo.getPrimaryKey(),"Sum"},new SingleColumnRowMapper(String.class));
		
		getJdbcTemplate().batchUpdate("update eprk_workflow_execute ex" +
				" set ex.excute_status = ?," +
				" ex.if_will_execute = ?," +
				" ex.if_last_execute = ? " +
				" where ex.pk_workflow_execute = ? ", 
					new BatchPreparedStatementSetter() {
				public void setValues(PreparedStatement ps, int i) throws SQLException {
					String pk_workflow_execute = list.get(i);
					ps.setString(1, "1");//执行状态
					ps.setString(2, "N");//将要执行
					ps.setString(3, "N");//最后执行
					ps.setString(4, pk_workflow_execute);//执行流
				}
				public int getBatchSize() {
					return list.size();
				}
			});
	}
	
	private void updateCurrentStep(AbstractValueObject vo){
		StringBuffer sql = new StringBuffer();
		sql.append("  select t.pk_workflow_execute ");
		sql.append("           from eprk_view_workflow_execute t left join eprk_workflow_execute ex on t.pk_workflow_execute = ex.pk_workflow_execute ");
		// Unlike updatePreStep, the filter tests the row itself, so only the step marked to
		// execute is chosen.
		sql.append("          where t.if_will_execute = ? ");
		sql.append("  and  t.pk_org = ? ");
		sql.append("          start with t.source_bill  = ?");
		sql.append("                 and (t.operate_code = ?) ");
		sql.append("         connect by t.next_step = prior t.pk_workflow_step ");
		sql.append("                and prior t.source_bill = t.source_bill ");		
		List<String> list = (List<String>) getJdbcTemplate().query(sql.toString(),new Object[]{"Y",getClientENV().getPk_org(),vo.getPrimaryKey(),"Sum"},new SingleColumnRowMapper(String.class));
		
		getJdbcTemplate().batchUpdate("update eprk_workflow_execute ex" +
				" set ex.excute_status = ?," +
				" ex.if_will_execute = ?," +
				" ex.if_last_execute = ? ," +
				" ex.executor         = ?," +
				" ex.execute_date     = ?,"+
				"ex.execute_time     = ?"+
				" where ex.pk_workflow_execute = ? ", 
					new BatchPreparedStatementSetter() {
				public void setValues(PreparedStatement ps, int i) throws SQLException {
					String pk_workflow_execute = list.get(i);
					ps.setString(1, "1");//执行状态
					ps.setString(2, "N");//将要执行
					ps.setString(3, "Y");//最后执行
		            // Records who executed the step and when, taken from the client environment
		            // and getDateTime.
		            ps.setString(4, getClientENV().getCurUser().getPk());            
		            ps.setString(5, getClientENV().getWorkDate()); 	
		    		ps.setString(6, getDateTime());
					ps.setString(7, pk_workflow_execute);//执行流
				}
				public int getBatchSize() {
					return list.size();
				}
			});
	}
	
	private void updateNextStep(AbstractValueObject vo){
		StringBuffer sql = new StringBuffer();
		sql.append("  select t.pk_workflow_execute ");
		sql.append("           from eprk_view_workflow_execute t left join eprk_workflow_execute ex on t.pk_workflow_execute = ex.pk_workflow_execute ");
		// The walk runs forward from the 'Save' or 'InfoSum' step, and PRIOR is the step before. A
		// row is kept when its predecessor is the last executed step in this org; for example, in
		// A→B→C with B last executed, C is chosen.
		sql.append("          where prior t.if_last_execute = ? ");
		sql.append("            and prior t.pk_org = ? ");
		sql.append("          start with t.source_bill  =? ");
		sql.append("                 and (t.operate_code = ? or t.operate_code = ?) ");
		sql.append("         connect by prior t.next_step = t.pk_workflow_step ");
		sql.append("                and prior t.source_bill = t.source_bill ");		
		List<String> list = (List<String>) getJdbcTemplate().query(sql.toString(),new Object[]{"Y",getClientENV().getPk_org(),vo.getPrimaryKey(),"Save","InfoSum"},new SingleColumnRowMapper(String.class));
		
		getJdbcTemplate().batchUpdate("update eprk_workflow_execute ex" +
				" set ex.excute_status = ?," +
				" ex.if_will_execute = ?," +
				" ex.if_last_execute = ? " +
				" where ex.pk_workflow_execute = ? ", 
					new BatchPreparedStatementSetter() {
				public void setValues(PreparedStatement ps, int i) throws SQLException {
					String pk_workflow_execute = list.get(i);
					ps.setString(1, "0");//执行状态
					ps.setString(2, "Y");//将要执行
					ps.setString(3, "N");//最后执行
					ps.setString(4, pk_workflow_execute);//执行流
				}
				public int getBatchSize() {
					return list.size();
				}
			});
	}
	
	/**将所有需要处理的线插入到临时表中
	 */
	private int insertTempProcess(AbstractValueObject vo){
		String pk = vo.getPrimaryKey();
		StringBuffer insertSql = new StringBuffer();
		insertSql.append("insert into eprk_temp_process ");
		insertSql.append("  select info.pk_info_process ");
		insertSql.append("    from eprk_v_info_process info ");
		insertSql.append("   start with info.pk_info_process = ? ");
		// Collects the given process and every process nested under it through pk_parent_bag.
		insertSql.append("  connect by info.pk_parent_bag = prior info.pk_info_process ");
		
		int result = this.getJdbcTemplate().update(insertSql.toString(), new Object[]{pk});
		
		return result;
	};
	
	private int deleteTempProcess(AbstractValueObject vo){
		// Empties eprk_temp_process entirely.
		int result = this.getJdbcTemplate().update("delete from eprk_temp_process");
		
		return result;
	};

	
}
