/*
 * Builds and runs parameterised inserts, updates and stored-procedure calls from maps and lists
 * through the JDBC template inherited from BaseBusinessBO, reached through the single instance i.
 * Map keys become column names and map values become bound parameters in the same order.
 * executeInsert and executeUpdate always stamp a ts value and, when asked, the current user and
 * operate date and time, writing these into the caller's map. Batch inserts take their column list
 * from the first row and send rows in chunks of BACH_SIZE.
 */
package nc.bs.eprk.commoms;

import gbu.bs.foundation.BaseBusinessBO;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.CallableStatementCallback;

/***
 * 数据库操作工具类 。暂时满足insert,update操作简单拼装，不满足的需自定义拼装
 * 
 * 
 */
public class DBUtil extends BaseBusinessBO {
	/**
	 * Rows sent per JDBC batch in executeBatchInsert.
	 */
	private static final int BACH_SIZE = 5000;

	public static DBUtil i = new DBUtil();

	private DBUtil() {

	}

	/**
	 * 通过map自动拼装insert SQL
	 * 
	 * @param insertMap
	 * @param tableName
	 * @param isContain
	 *            是否包含默认属性 true 需要添加：操作人 操作日期,操作时间
	 * @return
	 */
	public int executeInsert(Map insertMap, String tableName, boolean isContain) {
		// The audit and ts entries go into the caller's map, so the map is changed after the call
		// and any existing values under those keys are replaced.
		if (isContain) {
			insertMap.put("pk_operator", getClientENV().getCurUser().getPk());
			insertMap.put("operate_date", getDate());
			insertMap.put("operate_time", getDateTime());
		}
		insertMap.put("ts", getTs());

		StringBuffer sql = new StringBuffer();
		sql.append("insert into " + tableName + " (");
		StringBuffer vals = new StringBuffer();
		vals.append(" values (");
		// Columns and values come from one pass over the same key array, so each column lines up
		// with its placeholder. Example: keys name and ts give insert into t (name,ts) values
		// (?,?).
		Object[] keys = insertMap.keySet().toArray();
		Object[] arg = new Object[insertMap.size()];
		for (int i = 0; i < keys.length; i++) {
			Object key = keys[i];
			Object value = insertMap.get(key);
			sql.append(key.toString().toLowerCase()).append(",");
			vals.append("?,");
			arg[i] = value;
		}
		// Replaces the trailing comma with the closing parenthesis. The map is never empty here
		// because ts was just added.
		sql.replace(sql.length() - 1, sql.length(), ")");
		vals.replace(vals.length() - 1, vals.length(), ")");
		sql.append(vals);

		return getJdbcTemplate().update(sql.toString(), arg);
	}

	public int executeUpdate(Map insertMap, String tableName, String where,
			boolean isContain) {
		if (isContain) {
			insertMap.put("pk_operator", getClientENV().getCurUser().getPk());
			insertMap.put("operate_date", getDate());
			insertMap.put("operate_time", getDateTime());
		}

		insertMap.put("ts", getTs());

		StringBuffer sql = new StringBuffer();
		sql.append("update " + tableName);
		sql.append(" set ");
		Object[] arg = new Object[insertMap.size()];
		Object[] keys = insertMap.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			Object key = keys[i];
			sql.append(key.toString().toLowerCase()).append(" = ?,");
			Object value = insertMap.get(key);
			arg[i] = value;
		}

		// Drops the trailing comma after the last set clause.
		sql.replace(sql.length() - 1, sql.length(), "");

		// The where text is appended as is and no arguments are bound for it, so any condition
		// values must be written into it. A null where updates every row of the table.
		if (where != null) {
			sql.append(" where ");
			sql.append(where);
		}

		return getJdbcTemplate().update(sql.toString(), arg);
	}

	/**
	 * 拼装参数执行存储过程
	 * 
	 * @param prcName
	 */
	public void processPrc(String prcName) {
		processPrc(prcName, null);
	}

	/**
	 * Builds {CALL name(?,...)} with one placeholder per list element, or {CALL name()} for a null
	 * or empty list; two parameters give {CALL name(?,?)}.
	 */
	public void processPrc(String prcName, final List param) {
		final List targe = param;
		StringBuffer callPrc = new StringBuffer("{CALL ");
		callPrc.append(prcName);
		callPrc.append("(");
		if (targe != null && !targe.isEmpty()) {
			for (int i = 0; i < targe.size(); i++) {
				callPrc.append("?,");
			}
			callPrc.replace(callPrc.length() - 1, callPrc.length(), ")}");
		} else {
			callPrc.append(")}");
		}
		CallableStatementCallback callback = new CallableStatementCallback() {

			@Override
			public Object doInCallableStatement(CallableStatement cs)
					throws SQLException, DataAccessException {
				// Binds each element by its runtime type, falling back to setObject. A null
				// element stops the call with RuntimeException before it executes.
				for (int j = 0; targe != null && j < targe.size(); j++) {
					Object val = targe.get(j);
					if (val == null) {
						throw new RuntimeException("target is wrong!");
					}
					if (val instanceof String) {
						cs.setString(j + 1, val.toString());
					} else if (val instanceof Long) {
						cs.setLong(j + 1, Long.parseLong(val.toString()));
					} else if (val instanceof BigDecimal) {
						cs.setBigDecimal(j + 1, new BigDecimal(val.toString()));
					} else if (val instanceof Integer) {
						cs.setInt(j + 1, Integer.parseInt(val.toString()));
					} else if (val instanceof Short) {
						cs.setShort(j + 1, Short.parseShort(val.toString()));
					} else if (val instanceof Boolean) {
						cs.setBoolean(j + 1, Boolean.parseBoolean(val
								.toString()));
					} else {
						cs.setObject(j + 1, val);
					}
				}
				cs.execute();
				return cs;
			}

		};
		// The elapsed milliseconds of the call are printed to standard output.
		long pretime = System.currentTimeMillis();
		executePRC(callPrc.toString(), callback);
		System.out.println("调用存储过程" + prcName + "用时间："
				+ (System.currentTimeMillis() - pretime));
	}

	/**
	 * 批量数据插入 内部限制每次默认为5000条
	 * 
	 * @param bacthParams
	 * @param tableName
	 */
	public void executeBatchInsert(List bacthParams, String tableName) {
		executeBatchInsert(bacthParams, tableName, true);
	}

	/**
	 * 批量数据插入 内部限制每次默认为5000条
	 * 
	 * @param bacthParams
	 * @param tableName
	 * @param isContain
	 *            是否需要包含默认属性 true 需要添加：操作人 操作日期,操作时间
	 */
	public void executeBatchInsert(List bacthParams, String tableName,
			boolean isContain) {
		// An empty list is refused, and a null list throws NullPointerException here.
		if (bacthParams.isEmpty()) {
			throw new RuntimeException("插入的参数是null，不能执行批量操作！");
		}
		// Without isContain, no ts is added either, unlike executeInsert.
		if (isContain) {
			editParam(bacthParams);
		}
		final List bacthParams1 = bacthParams;
		Map firstMap = (Map) bacthParams.get(0);
		StringBuffer sql = new StringBuffer();
		sql.append("insert into " + tableName + " (");
		StringBuffer vals = new StringBuffer();
		vals.append(" values (");
		// Column names come from the first row's keys and, unlike executeInsert, are not
		// lower-cased. Every later row is read by these same keys, so a missing key binds null and
		// extra keys are ignored.
		Object[] keys = firstMap.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			Object key = keys[i];
			sql.append(key).append(",");
			vals.append("?,");
		}
		sql.replace(sql.length() - 1, sql.length(), ")");
		vals.replace(vals.length() - 1, vals.length(), ")");
		sql.append(vals);
		// Held in one-element arrays so the anonymous setter can read values that change between
		// batches.
		final int batchSize[] = { BACH_SIZE };
		final int bathTimes;

		// The batch count rounds up: 12000 rows give 3 batches, and 10000 give 2.
		int rows = bacthParams.size();
		if (rows % batchSize[0] == 0) {
			bathTimes = rows / batchSize[0];
		} else {
			bathTimes = rows / batchSize[0] + 1;
		}
		final int beginIndex[] = { 0 };
		for (int j = 1; j <= bathTimes; j++) {
			// The last batch takes only the remainder: 12000 - 2 * 5000 = 2000 rows.
			if (j == bathTimes) {
				batchSize[0] = rows - (bathTimes - 1) * batchSize[0];
			}
			getJdbcTemplate().batchUpdate(sql.toString(),
					new BatchPreparedStatementSetter() {

						@Override
						public int getBatchSize() {
							return batchSize[0];
						}

						@Override
						public void setValues(PreparedStatement ps, int i)
								throws SQLException {
							// i counts from 0 within the current batch, so beginIndex shifts it to
							// the row's place in the whole list.
							Map paramMap = (Map) bacthParams1.get(beginIndex[0]
									+ i);
							for (int j = 0; j < keys.length; j++) {
								String key = (String) keys[j];
								Object val = paramMap.get(key);
								if (val instanceof Long) {
									ps.setLong(j + 1,
											Long.parseLong(val.toString()));
								} else if (val instanceof BigDecimal) {
									ps.setBigDecimal(j + 1, new BigDecimal(val
											.toString()));
								} else if (val instanceof Integer) {
									ps.setInt(j + 1,
											Integer.parseInt(val.toString()));
								} else if (val instanceof Short) {
									ps.setShort(j + 1,
											Short.parseShort(val.toString()));
								} else if (val instanceof Boolean) {
									ps.setBoolean(j + 1, Boolean
											.parseBoolean(val.toString()));
								} else if (val == null || val instanceof String) {
									ps.setString(j + 1, (String) val);
								} else {
									ps.setObject(j + 1, val);
								}
							}
						}
					});
			// The next batch starts after j full batches; after the first batch this is 5000.
			beginIndex[0] = j * batchSize[0];
		}
	}

	/**
	 * Stamps the current user, operate date and time, and ts onto every row map in place.
	 */
	private void editParam(List param) {
		for (int i = 0; i < param.size(); i++) {
			Map element = (Map) param.get(i);
			element.put("pk_operator", getClientENV().getCurUser().getPk());
			element.put("operate_date", getDate());
			element.put("operate_time", getDateTime());
			element.put("ts", getTs());
		}
	}
}
