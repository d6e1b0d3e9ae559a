/*
 * Submits a bill and every bill below it into approval, using eprk_temp_process as a scratch list
 * of bill keys. excute fills that table and runs three select-then-batch-update passes over
 * eprk_workflow_execute. It then empties the table. The first two passes close the latest executed
 * 'Sum' step and stamp the pending one as done. The last pass uses toOrg to open the 'Audit' step
 * of that org and set the other steps reached by its walk to a different status.
 */
package gbu.bs.foundation.workflow;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.SingleColumnRowMapper;

// 提交审批流的操作
public class SumbitToExcute extends BaseBusinessBO {
	public void excute(AbstractValueObject vo, String toOrg) {
		// All passes depend on the temp table, so it is filled before them and cleared last.
		this.insertTempProcess(vo);
		this.updatePreStep(vo);
		this.updateCurrentStep(vo);
		// Only the last pass needs the target org.
		this.updateNextStep(vo, toOrg);
		this.deleteTempProcess(vo);
	}

	// 取消每张单据最近一个已执行 Sum 步骤的最后执行标记
	private void updatePreStep(AbstractValueObject vo) {
		StringBuffer sql = new StringBuffer();
		sql.append(" select pk_workflow_execute ");
		sql.append("   from (select t.pk_workflow_execute, ");
		sql.append("                t.excute_status, ");
		sql.append("                t.if_last_execute, ");
		sql.append("                t.if_will_execute, ");
		// Rows are numbered per bill, status and last flag, highest step_count first. For example,
		// rows of one bill with step_count 1, 2 and 3 that all have status '1' and if_last_execute
		// 'Y' get row_no 3, 2 and 1, so only step 3 is kept.
		sql
				.append("                row_number() over(partition by t.source_bill,t.excute_status, t.if_last_execute order by t.step_count desc) row_no ");
		sql.append("           from eprk_view_workflow_execute t ");
		sql.append("          start with t.source_bill in ");
		sql.append("(select pk_info_process from eprk_temp_process)");
		sql.append("                 and (t.operate_code = ?) ");
		sql.append("         connect by t.next_step = prior t.pk_workflow_step ");
		sql
				.append("                and prior t.source_bill = t.source_bill) ");
		sql.append("  where excute_status = ? ");
		sql.append("    and if_last_execute = ? ");
		sql.append("    and row_no = 1 ");
		// Binds in order: the start operate_code, then the outer status and last-flag filters.
		Object[] args = new Object[] { "Sum", "1", "Y" };
		final List queryList = this.getJdbcTemplate().queryForList(
				sql.toString(), args);
		this.getJdbcTemplate()
				.batchUpdate(
						" update eprk_workflow_execute ex set ex.excute_status   = ?, "
								+ " ex.if_will_execute = ?,"
								+ "ex.if_last_execute = ? where ex.pk_workflow_execute = ? ",
						new BatchPreparedStatementSetter() {
							public int getBatchSize() {
								return queryList.size();
							}

							public void setValues(PreparedStatement ps, int i)
									throws SQLException {
								// queryForList returns one map per row, so the key is read from
								// the map by column name.
								Map map = (Map) queryList.get(i);
								ps.setString(1, "1");
								ps.setString(2, "N");
								ps.setString(3, "N");
								ps.setString(4, (String) map
										.get("pk_workflow_execute"));
							}
						});
	}

	/**
	 * Unlike NomalExcute, there is no org filter. A row is picked when it lies on the walk from
	 * 'Sum' rows of its own source_bill and is flagged as about to execute.
	 */
	private void updateCurrentStep(AbstractValueObject vo) {
		StringBuffer sql = new StringBuffer();
		sql.append(" select ex.pk_workflow_execute  ");
		sql.append("    from eprk_workflow_execute ex ");
		sql.append("  where exists ");
		sql.append("  (select t.pk_workflow_execute ");
		sql.append("           from eprk_view_workflow_execute t ");
		sql.append("          where t.if_will_execute = ? ");
		sql
				.append("            and t.pk_workflow_execute = ex.pk_workflow_execute ");
		// The walk is correlated to the outer row, so each execute row starts its own walk from
		// its bill's rows.
		sql.append("          start with t.source_bill = ex.source_bill ");
		sql.append("                 and (t.operate_code = ?) ");
		sql.append("         connect by t.next_step = prior t.pk_workflow_step ");
		sql
				.append("                and prior t.source_bill = t.source_bill) ");
		sql.append("    and ex.source_bill in ");
		sql.append("(select pk_info_process from eprk_temp_process)");
		final List<String> list = (List<String>) this.getJdbcTemplate().query(
				sql.toString(), new Object[] { "Y", "Sum" },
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
								// Closes the step as last executed and records the current user,
								// work date and time.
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
	 * Selects every row reached by walking from toOrg's 'Audit' rows, within the listed bills,
	 * whose status is '0' or '2'.
	 */
	private void updateNextStep(AbstractValueObject vo, String toOrg) {
		StringBuffer sql = new StringBuffer();
		sql.append(" select ex.pk_workflow_execute  ");
		sql.append("    from eprk_workflow_execute ex ");
		sql.append("  where exists ");
		sql.append("  (select t.pk_workflow_execute ");
		sql.append("           from eprk_view_workflow_execute t ");
		sql
				.append("          where (t.excute_status = ? or t.excute_status = ?) ");
		sql
				.append("            and t.pk_workflow_execute = ex.pk_workflow_execute ");
		sql.append("          start with t.source_bill = ex.source_bill ");
		sql
				.append("                 and (t.operate_code = ? and t.pk_org = ?) ");
		// Each child row's next_step must equal its parent's step, so the walk moves to the steps
		// leading into the Audit row.
		sql.append("         connect by t.next_step = prior t.pk_workflow_step ");
		sql
				.append("                and prior t.source_bill = t.source_bill) ");
		sql.append("    and ex.source_bill in ");
		sql.append("(select pk_info_process from eprk_temp_process)");
		final List<String> list = (List<String>) this.getJdbcTemplate().query(
				sql.toString(), new Object[] { "0", "2", "Audit", toOrg },
				new SingleColumnRowMapper(String.class));
		// The CASE tests the row's own operate_code and pk_org. An 'Audit' row of toOrg gets
		// status '0' and if_will_execute 'Y'. Any other selected row gets '2' and 'N'.
		// if_last_execute is 'N' in both cases.
		this.getJdbcTemplate()
				.batchUpdate(
						"update eprk_workflow_execute ex set "
								+ " ex.excute_status  = case when ex.operate_code = ? and ex.pk_org = ? then ? else ? end,"
								+ " ex.if_will_execute = case when ex.operate_code = ? and ex.pk_org = ? then ? else ? end, "
								+ " ex.if_last_execute = ?  where ex.pk_workflow_execute = ? ",
						new BatchPreparedStatementSetter() {
							public void setValues(PreparedStatement ps, int i)
									throws SQLException {
								String pk_workflow_execute = list.get(i);
								// Parameters 1-4 feed the status CASE and 5-8 the if_will_execute
								// CASE, so both branches use the same test.
								ps.setString(1, "Audit");
								ps.setString(2, toOrg);
								ps.setString(3, "0");
								ps.setString(4, "2");
								ps.setString(5, "Audit");
								ps.setString(6, toOrg);
								ps.setString(7, "Y");
								ps.setString(8, "N");
								ps.setString(9, "N");
								ps.setString(10, pk_workflow_execute);
							}


							public int getBatchSize() {
								return list.size();
							}

						});

	}



	// 将单据及其下级单据的主键写入临时表
	private int insertTempProcess(AbstractValueObject vo) {
		// Inserts the bill and all bills linked below it through pk_parent_bag. The count is
		// returned, but excute ignores it.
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
		// Clears the whole table, including rows not inserted by this call.
		int result = this.getJdbcTemplate().update(
				"delete from eprk_temp_process");
		return result;
	}
}
