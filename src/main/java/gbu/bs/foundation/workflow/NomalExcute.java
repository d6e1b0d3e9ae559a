/*
 * Advances the workflow of one bill and of every bill below it in the parent chain, using
 * eprk_temp_process as a scratch list of bill keys. excute first fills that table, then runs three
 * select-then-batch-update passes over eprk_workflow_execute, and finally empties the table. Each
 * pass selects pk_workflow_execute values by walking eprk_view_workflow_execute hierarchically
 * from the rows of the listed bills. The updates then rewrite the status and flag columns of the
 * selected rows.
 */
package gbu.bs.foundation.workflow;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.SingleColumnRowMapper;

public class NomalExcute extends BaseBusinessBO {
	public void excute(AbstractValueObject vo) {
		// The temp table must be filled first, because all three passes select their start rows
		// through it.
		this.insertTempProcess(vo);
		// The passes run in this fixed order, so each select runs after the previous batch update.
		this.updatePreStep(vo);
		this.updateCurrentStep(vo);
		this.updateNextStep(vo);
		this.deleteTempProcess(vo);
	}

	// 取消上一个 Sum 步骤的最后执行标记
	private void updatePreStep(AbstractValueObject vo) {
		StringBuffer sql = new StringBuffer();
		// Starts at the listed bills' 'Sum' rows and follows child rows whose next_step equals the
		// parent's pk_workflow_step, within one source_bill. The if_last_execute = 'Y' filter in
		// WHERE applies to the rows reached by that walk.
		sql.append("  select t.pk_workflow_execute ");
		sql.append("           from eprk_view_workflow_execute t  left join eprk_workflow_execute ex  on t.pk_workflow_execute = ex.pk_workflow_execute ");
		sql.append("       where t.if_last_execute = ? ");
		sql.append("          start with t.source_bill in (select pk_info_process from eprk_temp_process) ");
		sql.append("                 and (t.operate_code = ?) ");
		sql.append("         connect by t.next_step = prior t.pk_workflow_step ");
		sql.append("                and prior t.source_bill = t.source_bill ");
		final List<String> list = (List<String>) this.getJdbcTemplate().query(
				sql.toString(), new Object[] { "Y" ,"Sum"}, new SingleColumnRowMapper(String.class));
		// One statement per selected key; an empty list gives a batch of size zero, so no row
		// changes.
		this.getJdbcTemplate()
				.batchUpdate(
						"update eprk_workflow_execute ex set ex.excute_status = ?, ex.if_will_execute = ?, ex.if_last_execute = ?  where ex.pk_workflow_execute = ? ",
						new BatchPreparedStatementSetter() {
							public void setValues(PreparedStatement ps, int i)
									throws SQLException {
								String pk_workflow_execute = list.get(i);
								// Status '1' with both flags cleared, so these rows stop being
								// marked as last executed.
								ps.setString(1, "1");
								ps.setString(2, "N");
								ps.setString(3, "N");
								ps.setString(4, pk_workflow_execute);
							}

							public int getBatchSize() {
								return list.size();
							}

						});
	}

	/**
	 * Marks the step now being run as done: the same walk from 'Sum' rows, keeping rows flagged as
	 * about to execute.
	 */
	private void updateCurrentStep(AbstractValueObject vo) {
		StringBuffer sql = new StringBuffer();
		sql.append("  select t.pk_workflow_execute ");
		sql.append("           from eprk_view_workflow_execute t left join eprk_workflow_execute ex on t.pk_workflow_execute = ex.pk_workflow_execute ");
		sql.append("          where t.if_will_execute = ? ");
		// The org comes from the client environment, so only rows of the caller's own org are
		// stamped.
		sql.append("  and  t.pk_org = ? ");
		sql.append("          start with t.source_bill in (select pk_info_process from eprk_temp_process)");
		sql.append("                 and (t.operate_code = ?) ");
		sql.append("         connect by t.next_step = prior t.pk_workflow_step ");
		sql.append("                and prior t.source_bill = t.source_bill ");
		final List<String> list = (List<String>) this.getJdbcTemplate().query(
				sql.toString(), new Object[] { "Y" ,this.getClientENV().getPk_org(),"Sum"},
				new SingleColumnRowMapper(String.class));
		this.getJdbcTemplate()
				.batchUpdate(
						"update eprk_workflow_execute ex set ex.excute_status = ?, ex.if_will_execute = ?, ex.if_last_execute = ? ,"
								+ " ex.executor         = ?,"
								+ " ex.execute_date     = ?,"
								+ "ex.execute_time     = ? where ex.pk_workflow_execute = ? ",
						new BatchPreparedStatementSetter() {
							public void setValues(PreparedStatement ps, int i)
									throws SQLException {
								String pk_workflow_execute = list.get(i);
								ps.setString(1, "1");
								ps.setString(2, "N");
								// Unlike updatePreStep, this sets if_last_execute to 'Y' and
								// records who ran the step and when.
								ps.setString(3, "Y");
								ps
										.setString(4, getClientENV()
												.getCurUser().getPk());
								ps.setString(5, getClientENV().getWorkDate());
								ps.setString(6, getDateTime());
								ps.setString(7, pk_workflow_execute);
							}

							public int getBatchSize() {
								return list.size();
							}

						});

	}

	/**
	 * Opens the following step for execution.
	 */
	private void updateNextStep(AbstractValueObject vo) {
		StringBuffer sql = new StringBuffer();
		sql.append("  select t.pk_workflow_execute ");
		sql.append("           from eprk_view_workflow_execute t left join eprk_workflow_execute ex on t.pk_workflow_execute = ex.pk_workflow_execute ");
		// PRIOR here tests the row's parent in the walk, so a row is kept when the step before it
		// is last executed and belongs to the client's org.
		sql.append("          where prior t.if_last_execute = ? ");
		sql.append("            and prior t.pk_org = ? ");
		sql.append("          start with t.source_bill in (select pk_info_process from eprk_temp_process) ");
		// Starts at 'Save' or 'InfoSum' rows instead of 'Sum'.
		sql.append("                 and (t.operate_code = ? or t.operate_code = ?) ");
		// PRIOR is on the other side compared with the two earlier passes, so this walk goes to
		// the step named in each row's next_step.
		sql.append("         connect by prior t.next_step = t.pk_workflow_step ");
		sql.append("                and prior t.source_bill = t.source_bill ");
		final List<String> list = (List<String>) this.getJdbcTemplate().query(
				sql.toString(), new Object[] { "Y" ,this.getClientENV().getPk_org(),"Save","InfoSum"},
				new SingleColumnRowMapper(String.class));
		this.getJdbcTemplate()
				.batchUpdate(
						"update eprk_workflow_execute ex set ex.excute_status = ?, ex.if_will_execute = ?, ex.if_last_execute = ?  where ex.pk_workflow_execute = ? ",
						new BatchPreparedStatementSetter() {
							public void setValues(PreparedStatement ps, int i)
									throws SQLException {
								String pk_workflow_execute = list.get(i);
								// Status '0' and if_will_execute 'Y' mark these rows as the next
								// to run.
								ps.setString(1, "0");
								ps.setString(2, "Y");
								ps.setString(3, "N");
								ps.setString(4, pk_workflow_execute);
							}


							public int getBatchSize() {
								return list.size();
							}

						});

	}

	// 将单据及其下级单据的主键写入临时表
	private int insertTempProcess(AbstractValueObject vo) {
		// Inserts the bill's own key plus all descendants linked through pk_parent_bag. An unknown
		// key inserts zero rows, and the later passes then select nothing.
		String pk = vo.getPrimaryKey();
		StringBuffer insertSql = new StringBuffer();
		insertSql.append("insert into eprk_temp_process ");
		insertSql.append("  select info.pk_info_process ");
		insertSql.append("    from eprk_v_info_process info ");
		insertSql.append("   start with info.pk_info_process = ? ");
		insertSql.append("  connect by info.pk_parent_bag = prior info.pk_info_process ");
		int result = this.getJdbcTemplate().update(insertSql.toString(),
				new Object[] { pk });
		return result;
	}

	private int deleteTempProcess(AbstractValueObject vo) {
		// Deletes every row of the table, not only the keys inserted by this call.
		int result = this.getJdbcTemplate().update(
				"delete from eprk_temp_process");
		return result;
	}
}
