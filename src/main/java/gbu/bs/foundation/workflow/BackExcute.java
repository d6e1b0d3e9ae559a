/*
 * Rolls a workflow back for a process and every process nested under it. excute first copies the
 * process key and its descendants into eprk_temp_process. Three Oracle hierarchical queries then
 * start from the bills listed there: they reset the steps after the last executed one, make that
 * last step the one to execute next, and promote the latest earlier executed step to last
 * executed. Each query selects keys from eprk_view_workflow_execute and batch-updates the matching
 * rows of eprk_workflow_execute, and the temporary rows are deleted at the end.
 */
package gbu.bs.foundation.workflow;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.SingleColumnRowMapper;

public class BackExcute extends BaseBusinessBO {
	public void excute(AbstractValueObject vo){
		// Must run first: the three update queries pick their starting bills from
		// eprk_temp_process.
		insertTempProcess(vo);
		updateNextStep(vo);
		updateCurrentStep(vo);
		updatePreStep(vo);
		// Removes every row of eprk_temp_process, not only those this call inserted.
		deleteTempProcess(vo);
	}
	
	/**
	 * 将后续步骤重置为未执行、非将要执行、非最后执行
	 */
	private void updateNextStep(AbstractValueObject vo){
		StringBuffer sql = new StringBuffer();
		sql.append("  select t.pk_workflow_execute ");
		sql.append("           from eprk_view_workflow_execute t  left join eprk_workflow_execute ex  on t.pk_workflow_execute = ex.pk_workflow_execute ");
		sql.append("       where (t.excute_status = ? or t.excute_status = ?) ");
		// The walk runs forward along next_step from each listed bill's row marked
		// if_last_execute='Y'. The WHERE test on status '0' or '2' applies to every walked row, so
		// the starting row itself is reset only if its own status passes.
		sql.append("          start with t.source_bill in (select pk_info_process from eprk_temp_process) ");
		sql.append("                 and (t.if_last_execute = ?) ");
		sql.append("         connect by prior t.next_step = t.pk_workflow_step ");
		sql.append("                and prior t.source_bill = t.source_bill ");		
		List<String> list = (List<String>) getJdbcTemplate().query(sql.toString(),new Object[]{"0","2","Y"},new SingleColumnRowMapper(String.class));
		
		getJdbcTemplate().batchUpdate("update eprk_workflow_execute ex" +
				" set ex.excute_status = ?," +
				" ex.if_will_execute = ?," +
				" ex.if_last_execute = ? " +
				" where ex.pk_workflow_execute = ? ", 
					new BatchPreparedStatementSetter() {
				public void setValues(PreparedStatement ps, int i) throws SQLException {
					String pk_workflow_execute = list.get(i);
					ps.setString(1, "0");//执行状态
					ps.setString(2, "N");//将要执行
					ps.setString(3, "N");//最后执行
					ps.setString(4, pk_workflow_execute);//执行流
				}
				public int getBatchSize() {
					return list.size();
				}
			});
	}
	/**
	 * 将当前最后执行的步骤重置为将要执行
	 */
	private void updateCurrentStep(AbstractValueObject vo){
		StringBuffer sql = new StringBuffer();
		sql.append("  select t.pk_workflow_execute ");
		sql.append("           from eprk_view_workflow_execute t  left join eprk_workflow_execute ex  on t.pk_workflow_execute = ex.pk_workflow_execute ");
		sql.append("       where t.if_last_execute = ? ");
		sql.append("          start with t.source_bill in (select pk_info_process from eprk_temp_process) ");
		sql.append("                 and (t.operate_code = ?) ");
		// Here a child's next_step equals its parent's step, so the walk runs backward from the
		// 'Sum' step through its predecessors, and the WHERE keeps only rows flagged
		// if_last_execute='Y'.
		sql.append("         connect by t.next_step = prior t.pk_workflow_step ");
		sql.append("                and prior t.source_bill = t.source_bill ");		
		List<String> list = (List<String>) getJdbcTemplate().query(sql.toString(),new Object[]{"Y","Sum"},new SingleColumnRowMapper(String.class));
		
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
	
	private void updatePreStep(AbstractValueObject vo){
		   String modifysql= "select t.pk_workflow_execute, " +
		        "                t.excute_status, " +
		        "                t.if_last_execute, " +
		        "                t.if_will_execute, " +
		        "                row_number() over(partition by t.source_bill,t.excute_status, t.if_last_execute order by t.step_count desc) row_no " +
		        "           from eprk_view_workflow_execute t " +
		        "          start with t.source_bill in  ( select pk_info_process from eprk_temp_process ) " +
		        "                and (t.operate_code = ?) " +
		        "         connect by t.next_step = prior t.pk_workflow_step " +
		        "                and prior t.source_bill = t.source_bill";
		  
		final List allqueryList = this.getJdbcTemplate().queryForList(modifysql, new Object[] {"Sum"});
	    final List queryList = new ArrayList();
	    Iterator iterator = allqueryList.iterator();
		while(iterator.hasNext()){
	      Map map = (Map)iterator.next();
	      // The status is read as a Number while the flags are strings; a null in any of the three
	      // fields drops the row.
	      Number excute_status = (Number)map.get("excute_status");
	      String if_last_execute = (String)map.get("if_last_execute");
	      Number row_no = (Number)map.get("row_no");
	      // Keeps, per bill, the latest step that is already executed (status 1) but not last. For
	      // example, predecessors with step_count 5 and 3, both status 1 and 'N', give row_no 1 to
	      // step 5, which alone becomes the new last executed step.
	      if(excute_status != null && excute_status.intValue() == 1 
	    		  && if_last_execute != null
	    		  && if_last_execute.equals("N")
	    		  && row_no != null
	    		  && row_no.intValue() == 1){
	        queryList.add(map);
	      }
	    }
	    
	    this.getJdbcTemplate().batchUpdate(" update eprk_workflow_execute ex" +
	                                       " set ex.excute_status   = ?," +
	                                       "  ex.if_will_execute = ?," +
	                                       "ex.if_last_execute = ?" +
	                                       " where ex.pk_workflow_execute = ? ",
	                                       new BatchPreparedStatementSetter() {
	      public int getBatchSize() {
	        return queryList.size();
	      }
	  
	      public void setValues(PreparedStatement ps, int i) throws SQLException {
	        Map map = (Map)queryList.get(i);
	        ps.setString(1, "1");//执行状态
	        ps.setString(2, "N");//将要执行
	        ps.setString(3, "Y");//最后执行
	        ps.setString(4, (String)map.get("pk_workflow_execute"));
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
		// Collects the given process and, level by level, every process whose pk_parent_bag points
		// to one already collected.
		insertSql.append("  connect by info.pk_parent_bag = prior info.pk_info_process ");
		
		int result = this.getJdbcTemplate().update(insertSql.toString(), new Object[]{pk});
		
		return result;
	};
	
	private int deleteTempProcess(AbstractValueObject vo){
		int result = this.getJdbcTemplate().update("delete from eprk_temp_process");
		
		return result;
	};
}
