/*
 * Runs report queries defined in XML files through Spring's JdbcTemplate. Each query method loads
 * a definition by id and lets an optional parameter-repair class rewrite its SQL. It then fills
 * #code# and [expression #code#] placeholders from the caller's condition map or the client
 * environment. The SQL is run as is, counted, or wrapped for Oracle rownum or DB2 rownumber()
 * paging, and an optional data-repair class named in the definition can post-process the rows.
 * queryForListToZipByte reuses queryForList and writes the rows as comma-separated text into a
 * single-entry zip built in memory.
 */
package gbu.bs.foundation.querymodel;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.foundation.querymodel.QueryDataPicker;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.querymodel.QueryUtils;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.querymodel.DataModelVO;
import gbu.vo.foundation.querymodel.QueryDefVO;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.springframework.jdbc.core.JdbcTemplate;

public class QueryDataPickerBO extends BaseBusinessBO implements
		QueryDataPicker {
	/**
	 * Names of the system parameters that may follow "SYS:" in a placeholder; getSysParamValue
	 * compares them ignoring case.
	 */
	private final String WORKDATE = "WORKDATE"; // 工作日期
	private final String CURORG = "CURORG"; // 当前组织
	private final String CURUSR = "CURUSR"; // 当前用户
	/**
	 * Parameter code whose condition value is spliced in as a raw SQL fragment; it is matched
	 * ignoring case.
	 */
	private final String PENETARTE_PARAM = "PENETRATE"; // 直接穿透参数
	private final int MAX_ROW=50000;//最大一次取出50000条记录
	public QueryDataPickerBO() {

	}

	/**
	 * OLAP类型自定义查询：根据查询ID和查询条件获取查询结果集
	 */
	public List rqQueryForList(String queryId, Map condition) {
		QueryDefVO querydefvo = getQueryDefVO(queryId);
		// This writes into the caller's map, so the parameter-repair class, which receives the
		// same map, can read the query id.
		condition.put("queryId", queryId);
		String sql = getParamRepairedSql(querydefvo.getParamrepairClass(),
				querydefvo.getSql(), condition);
		String repairClass = querydefvo.getRepairClass();

		// Only a '#' marks SQL as needing substitution; without one, the SQL runs unchanged.
		String wrapper_sql = (noParam(sql) ? sql : wrapperSql(sql, condition));
		/** 使用jdbcTemplate执行查询 */
		JdbcTemplate  jdbcTemplate=this.getJdbcTemplate();
		// "@MAX_ROW" must hold an Integer, or the cast throws ClassCastException; when it is
		// absent, results are capped at 50000 rows.
		if(condition.get("@MAX_ROW")!=null)
		{
			Integer max_row=(Integer)condition.get("@MAX_ROW");
			jdbcTemplate.setMaxRows(max_row);
		}
		else
		{
			jdbcTemplate.setMaxRows(50000);
		}
		// Rows are built by MyRowMapperResultSetExtractor, not as JdbcTemplate's default
		// column-name maps; this is the only difference from queryForList.
		List result = (List)(jdbcTemplate.query(wrapper_sql,new MyRowMapperResultSetExtractor()));

		/* 是否存在修复器，若有则进一步处理结果集 */
		if (repairClass != null && repairClass.length() > 0) {
			result = getRepairResult(repairClass, result);
		}
		return result;
	}

	/**
	 * 根据查询ID和查询条件获取查询结果集
	 */
	public List queryForList(String queryId, Map condition) {
		QueryDefVO querydefvo = getQueryDefVO(queryId);
		condition.put("queryId", queryId);
		String sql = getParamRepairedSql(querydefvo.getParamrepairClass(),
				querydefvo.getSql(), condition);
		String repairClass = querydefvo.getRepairClass();
		String wrapper_sql = (noParam(sql) ? sql : wrapperSql(sql, condition));
		/** 使用jdbcTemplate执行查询 */
		JdbcTemplate  jdbcTemplate=this.getJdbcTemplate();
		if(condition.get("@MAX_ROW")!=null)
		{
			Integer max_row=(Integer)condition.get("@MAX_ROW");
			jdbcTemplate.setMaxRows(max_row);
		}
		else
		{
			jdbcTemplate.setMaxRows(50000);
		}
		// Each row is a Map from column name to value, which queryForListToZipByte relies on when
		// it looks up columnCodes.
		List result = jdbcTemplate.queryForList(wrapper_sql);
		/* 是否存在修复器，若有则进一步处理结果集 */
		if (repairClass != null && repairClass.length() > 0) {
			result = getRepairResult(repairClass, result);
		}
		
		return result;
	}

	/**
	 * 按查询条件进行计数查询,返回所有符合条件的数据总数
	 */
	public int query_count(String queryId, Map condition) {
		QueryDefVO querydefvo = getQueryDefVO(queryId);
		condition.put("queryId", queryId);

		String query_count_sql;
		// A non-blank "countSql" in the definition gets the same repair and substitution and is
		// run as the count query; otherwise the main SQL is wrapped, e.g. "select count(*) total
		// from ( <sql> )a".
		if (StringUtils.isNotBlank((String) querydefvo.getDefineMap().get(
				"countSql"))) {
			String countSql = (String) querydefvo.getDefineMap().get("countSql");
			String tempsql = getParamRepairedSql(querydefvo
					.getParamrepairClass(), countSql, condition);
			String tempwrapper_sql = noParam(tempsql) ? tempsql : wrapperSql(
					tempsql, condition);
			query_count_sql = tempwrapper_sql;
		} else {
			String tempsql = getParamRepairedSql(querydefvo
					.getParamrepairClass(), querydefvo.getSql(), condition);
			String tempwrapper_sql = noParam(tempsql) ? tempsql : wrapperSql(
					tempsql, condition);
			query_count_sql = "select count(*) total from ( "
					+ tempwrapper_sql + " )a";
		}

		// The count SQL must return one row with a single integer column.
		return getJdbcTemplate().queryForInt(query_count_sql);
	}

	/**
	 * 根据查询条件进行分页查询
	 */
	public List page_query(String queryId, Map condition, int begain_index,
			int end_index) {
		QueryDefVO querydefvo = getQueryDefVO(queryId);
		condition.put("queryId", queryId);
		String sql = getParamRepairedSql(querydefvo.getParamrepairClass(),
				querydefvo.getSql(), condition);
		String repairClass = querydefvo.getRepairClass();

		String page_sql = "";
		String wrapper_sql = (noParam(sql) ? sql : wrapperSql(sql, condition));
		// Oracle example: begain_index 11 and end_index 20 give "rownum<=30" and "num>=11", i.e.
		// rows 11 to 30; with begain_index 0 it is rownum<=20 and num>=0.
		if ("ORACLE".equals(super.getDatabaseType())) {
			page_sql = "select * from(select temp.*,rownum num from ( "
					+ wrapper_sql + " )temp where rownum<="
					+ ((begain_index > 0 ? (begain_index - 1) : begain_index) + end_index)
					+ ")a where num>=" + begain_index;
		} else if ("DB2".equals(super.getDatabaseType())) {
			// DB2 numbers rows by "ts desc", so the wrapped query must expose a ts column; DB2
			// "between 11 and 20" returns rows 11 to 20.
			page_sql = "select * from(select temp.*,rownumber() over( order by ts desc) AS rn from ( "
					+ wrapper_sql + " )temp )a where a.rn between " + begain_index + " and " + end_index;
		} else {
			// Database types other than ORACLE and DB2 are rejected with a BusinessException.
			throw new BusinessException("未知的数据库类型");
		}

		List result = getJdbcTemplate().queryForList(page_sql);
		/* 是否存在修复器，若有则进一步处理结果集 */
		if (repairClass != null && repairClass.length() > 0) {
			result = getRepairResult(repairClass, result);
		}
		return result;
	}

	/**
	 * 综合查询：根据查询条件和查询分页信息获取结果集，若有条件则根据条件对结果集进一步筛选
	 */
	public DataModelVO colligationQuery(String queryId, Map condition,
			int begain_index, int end_index) {
		DataModelVO vo = null;
		QueryDefVO querydefvo = getQueryDefVO(queryId);
		condition.put("queryId", queryId);
		String sql = getParamRepairedSql(querydefvo.getParamrepairClass(),
				querydefvo.getSql(), condition);
		String repairClass = querydefvo.getRepairClass();
		String wrapper_sql = (noParam(sql) ? sql : wrapperSql(sql, condition));

		// A "custom_condition" value is appended as a WHERE clause over the substituted query,
		// letting callers filter its result columns.
		Object obj = condition.get("custom_condition");

		if (obj != null) {
			String custom_condition = (obj.toString());
			wrapper_sql = "select * from (" + wrapper_sql + ") where "
					+ custom_condition;
		}

		String query_count_sql;
		// The definition's countSql is used only when no custom condition is given; otherwise the
		// count wraps wrapper_sql, which already includes the custom filter.
		if (obj == null && StringUtils.isNotBlank((String) querydefvo.getDefineMap().get(
				"countSql"))) {
			String countSql = (String) querydefvo.getDefineMap().get("countSql");
			String tempsql = getParamRepairedSql(querydefvo
					.getParamrepairClass(), countSql, condition);
			String tempwrapper_sql = noParam(tempsql) ? tempsql : wrapperSql(
					tempsql, condition);
			query_count_sql = tempwrapper_sql;
		} else {
			String tempsql = getParamRepairedSql(querydefvo
					.getParamrepairClass(), querydefvo.getSql(), condition);
			String tempwrapper_sql = noParam(tempsql) ? tempsql : wrapperSql(
					tempsql, condition);
			query_count_sql = "select count(*) total from ( "
					+ wrapper_sql + " )a";
		}

		// Passing -1 for either index skips paging and returns every matching row; the count query
		// was built earlier, so it still covers all filtered rows.
		if (begain_index != -1 && end_index != -1) {
			if ("DB2".equals(super.getDatabaseType())) {
				wrapper_sql = "select * from(select temp.*,rownumber() over( order by ts desc) AS rn from ( "
						+ wrapper_sql + " )temp )a where a.rn between " + begain_index + " and " + end_index;
			} else {
			// Any non-DB2 type gets the Oracle rownum form here, with the same index arithmetic as
			// page_query.
			wrapper_sql = "select * from(select temp.*,rownum num from ( "
					+ wrapper_sql + " )temp where rownum<="
					+ ((begain_index > 0 ? (begain_index - 1) : begain_index) + end_index)
					+ ")a where num>=" + begain_index;
			}
		}
		int total_rows = getJdbcTemplate().queryForInt(query_count_sql);

		List result = getJdbcTemplate().queryForList(wrapper_sql);
		/* 是否存在修复器，若有则进一步处理结果集 */
		if (repairClass != null && repairClass.length() > 0) {
			result = getRepairResult(repairClass, result);
		}
		vo = new DataModelVO(result, total_rows, begain_index, end_index);
		return vo;
	}

	/**
	 * 根据查询ID获取查询定义VO
	 */
	public QueryDefVO getQueryDefVO(String queryId) {
		// Definitions are looked up by the relative path query/querydef/<queryId>.xml.
		return QueryUtils.xml2QueryDef("query/querydef/" + queryId + ".xml");
	}

	/**
	 * 按修复器类对数据结果集进行修复
	 */
	private List getRepairResult(String repairClass, List result) {
		try {
			// The repair class must implement DataRepair and have a public no-argument
			// constructor; any failure, including a wrong type, is rethrown as BusinessException
			// carrying only the message.
			DataRepair dataRepair = (DataRepair) Class.forName(repairClass)
					.newInstance();
			/* 执行修复 */
			result = dataRepair.repair(result);
		} catch (Exception ex) {
			throw new BusinessException(ex.getMessage());
		}
		return result;
	}

	/**
	 * 判定Sql是否有参数条件
	 * 
	 * @param sql
	 * @return
	 */
	private boolean noParam(String sql) {
		return sql.indexOf("#") == -1;
	}

	/**
	 * 找出Sql中第一个参数标示符的位置
	 * 
	 * @param sql
	 * @return
	 */
	private int findKeyFirstIndex(String sql) {
		// Returns the smallest position of '[' or '#' in sql, or -1 when neither occurs.
		int result = -1;
		List list = new ArrayList();
		String[] keys = new String[] { "[", "#" };
		for (int i = 0; i < keys.length; i++) {
			int index = sql.indexOf(keys[i]);
			if (index >= 0) {
				list.add(new Integer(index));
			}
		}

		if (list.size() > 0) {
			Collections.sort(list);
			result = Integer.parseInt(list.get(0).toString());
		}
		return result;
	}

	/**
	 * 对传入的查询Sql根据查询条件进行转换，主要是将[]#ID#以及#ID#标示符代表的查询条件替换成输入的查询条件值传入查询
	 */
	public String wrapperSql(String sql, Map condition) {
		// Scans the SQL from left to right: it appends the text before each marker plus its
		// replacement to result, then drops everything through the closing delimiter and rescans
		// the rest.
		String result = "";
		int firtKeyFlag = findKeyFirstIndex(sql);
		if (firtKeyFlag == -1) {
			return sql;
		}

		// 循环替换参数值
		while (firtKeyFlag != -1) {
			String key = sql.charAt(firtKeyFlag) + "";
			int lastKeyflag = 0;
			if (key.trim().equals("#")) {

				// #ID#的类型。如：a.id=#ID#,b.id=#ID#
				lastKeyflag = sql.indexOf("#", firtKeyFlag + 1);
				String part_one = sql.substring(0, firtKeyFlag);

				String param_code = sql.substring(firtKeyFlag + 1, lastKeyflag);
				String param_value = "";
				if (this.isSysParam(param_code)) {
					// 系统参数
					String sys_code = param_code.split(":")[1].trim();
					param_value = getSysParamValue(sys_code);
				} else if (this.isPenetrateParam(param_code)) {
					//直接穿透参数
					param_value = (String) condition.get(param_code);// 获取参数值
					param_value = (param_value == null || param_value.equals("")) ? "1=1"
							: param_value;
				} else {
					// 从条件中获取
					param_value = (String) condition.get(param_code);// 获取参数值
					// The value is inserted verbatim, so callers must supply quotes for strings; a
					// missing or empty value becomes "1=1".
					param_value = (param_value == null || param_value.equals("")) ? "1=1"
							: param_value;
				}

				// 将#ID#换成相应的参数值。
				result = result + part_one + param_value;
			} else if (key.trim().equals("[")) {

				// [表达式 #参数编号#]的类型。如：[a.id =#ID#]
				lastKeyflag = sql.indexOf("]", firtKeyFlag + 1);
				String part_one = sql.substring(0, firtKeyFlag);

				// 表达式结束位置
				int sflag = sql.indexOf("#", firtKeyFlag + 1);
				// 参数编号
				String param_code = sql.substring(sflag + 1, sql.lastIndexOf(
						"#", lastKeyflag));
				String param_exp = "";

				if (this.isSysParam(param_code)) {
					// 系统参数
					String sys_code = param_code.split(":")[1].trim();
					// System parameters inside brackets never fall back to 1=1; an unknown code
					// yields the expression followed by an empty value.
					param_exp = sql.substring(firtKeyFlag + 1, sflag) + " "
							+ getSysParamValue(sys_code);
				} else {

					// 从条件中获取
					String param_value = (String) condition.get(param_code);// 获取参数值
					// 拼接，无参数值时以 1=1 代替
					param_exp = param_exp
							+ ((param_value == null || param_value
									.equals("")) ? " 1=1 " : sql.substring(
									firtKeyFlag + 1, sflag)
									+ " " + param_value);
				}
				// 将[]部分换成相应的表达式。
				result = result + part_one + param_exp;
			}

			// When the consumed marker is the last text, sql becomes empty, the loop ends and
			// nothing more is appended.
			sql = sql.substring(lastKeyflag + 1, sql.length());
			firtKeyFlag = findKeyFirstIndex(sql);
			// 结尾
			if (firtKeyFlag == -1 && sql.length() > 0) {
				result = result + sql;
			}
		}
		return result;
	}

	/**
	 * 根据参数修复器修复SQL
	 */
	private String getParamRepairedSql(String paramrepairClass, String sql,
			Map condition) {
		// The repair class must implement ParamRepair; it receives the raw SQL and the condition
		// map before any placeholder substitution.
		if (paramrepairClass != null && paramrepairClass.length() > 0) {
			try {
				ParamRepair paramRepair = (ParamRepair) Class.forName(
						paramrepairClass).newInstance();
				sql = paramRepair.repair(sql, condition);
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new BusinessException(ex.getMessage());
			}
		}
		return sql;
	}

	/**
	 * 系统参数：参数编号中含有“SYS:”。如：#SYS:CURUSR#
	 * 
	 * @param param_code
	 */
	private boolean isSysParam(String param_code) {
		// Matches "SYS:" anywhere in the code, not only at its start.
		return (param_code.indexOf("SYS:") >= 0);
	}

	/**
	 * 直接穿透参数：参数编号为“PENETRATE”（不区分大小写）
	 * 
	 * @param exp
	 */
	private boolean isPenetrateParam(String exp) {
		return exp.equalsIgnoreCase(this.PENETARTE_PARAM);
	}

	/**
	 * 取系统参数值
	 * 
	 * @param sys_code
	 * @return
	 */
	private String getSysParamValue(String sys_code) {
		String result = "";
		ClientENV clientEnv = this.getClientENV();
		// The three named parameters are returned quoted; any other code is read unquoted from
		// clientEnv.map, or is empty when absent.
		if (sys_code.equalsIgnoreCase(WORKDATE)) {
			// 工作日期
			result = " '" + clientEnv.getWorkDate() + "' ";
		} else if (sys_code.equalsIgnoreCase(CURORG)) {
			// 当前组织
			result = " '" + clientEnv.getCurOrg().getPk() + "' ";
		} else if (sys_code.equalsIgnoreCase(CURUSR)) {
			// 当前用户
			result = " '" + clientEnv.getCurUser().getPk() + "' ";
		} else {
			// clientEnv带出来的放在内存中的参数
			result = (clientEnv.map.get(sys_code) == null ? "" : clientEnv.map
					.get(sys_code).toString());
		}
		return result;
	}

	public byte[] queryForListToZipByte(String queryId, Map condition,
			String[] columnNames, String[] columnCodes, String fileName) {
		// Runs the query with the same row cap as queryForList, so "@MAX_ROW" in condition limits
		// the export too.
		System.out.println("全部导出开始查询");
		List rows = queryForList(queryId, condition);
		System.out.println("全部导出查询结束，共查询出" + rows.size() + "条数据");
		byte[] zipBytes = null;
		ByteArrayOutputStream byteOut = null;
		ZipOutputStream zip = null;
		FileOutputStream fileStream = null;
		try {
			byteOut = new ByteArrayOutputStream();
			zip = new ZipOutputStream(byteOut);
			zip.putNextEntry(new ZipEntry(fileName));
			// The header row comes from columnNames, separated by commas, with a newline after the
			// last name.
			int last = columnNames.length - 1;
			for (int k = 0; k < columnNames.length; k++) {
				zip.write((columnNames[k].getBytes()));
				if (k != last) {
					zip.write((",".getBytes()));
				} else {
					zip.write(("\n".getBytes()));
				}

			}

			Iterator it = rows.iterator();

			while (it.hasNext()) {
				Map vo = (Map) it.next();
				String line = "";
				last = columnCodes.length - 1;
				// Values are looked up by columnCodes; nulls become empty fields, values are
				// neither quoted nor escaped, and getBytes uses the platform default charset.
				for (int k = 0; k < columnCodes.length; k++) {
					Object o = vo.get(columnCodes[k]);
					if (k != last) {
						line += (o == null) ? "," : (o.toString() + ",");
					} else {
						line += (o == null) ? "\n" : (o.toString() + "\n");
					}
				}
				zip.write((line.getBytes()));
				line = null;
			}
			// The entry and the stream are closed before toByteArray so the zip's central
			// directory is written; on an IOException the method returns null.
			zip.closeEntry();
			zip.close();
			zip.flush();
			byteOut.flush();

			byteOut.close();

			zipBytes = byteOut.toByteArray();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (byteOut != null) {
				try {
					byteOut.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return zipBytes;
	}

}
