/*
 * Runs query definitions against the rows that start inserts. everyDefinitionRunsWithItsColumns
 * lists the formatdef resource folder and reads each definition through format, which strips
 * custommodify. It builds the screen's conditions with conditions, and for each table component it
 * calls colligationQuery, queryForList and columns, then checks every field the definition names
 * against the result's column labels. theEngineRunsWhatTheDesignerWrote writes a query and a
 * format definition with QueryUtils, uploads them as configuration files and queries through them;
 * designerFieldFormatCellKeepsAndTakesAFormat drives the designer's field table. QueryRepairsTest
 * calls start, end and format, so they stay static and non-private.
 */
package gbu.bs.foundation.querymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gbu.bs.eprk.ConfigfileBO;
import gbu.bs.eprk.ConfigfileBOTest;
import gbu.bs.foundation.ConfigLoaderBO;
import gbu.itf.eprk.Configfile;
import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.querymodel.param.ParamWrapper;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.config.ConfigFactory;
import gbu.util.foundation.querymodel.QueryUtils;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.eprk.refvo.UserRefVO;
import gbu.vo.eprk.ConfigfileVO;
import gbu.vo.foundation.querymodel.ComponentVO;
import gbu.vo.foundation.querymodel.FieldVO;
import gbu.vo.foundation.querymodel.FormatDefVO;
import gbu.vo.foundation.querymodel.ParamVO;
import gbu.vo.foundation.querymodel.QueryDefVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.sql.Connection;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Every query screen definition (query/formatdef) as its screen sends it: the conditions of its
 * parameters wrapped as the screen wraps them, each table's query run through QueryDataPickerBO
 * with its repairs, and every column the screen shows present in the repaired SQL's result.
 */
public class QueryDefinitionsTest {

	@BeforeClass
	public static void start() throws Exception {
		// The data source comes first; the ClientENV built below, with an admin user, root org
		// 0001, a set work date and group_org, becomes the session's client environment for every
		// query run later in this class.
		DatabaseMappingTest.start();
		new ConfigLoaderBO();
		ClientENV env = ClientENV.newInstance();
		UserRefVO admin = new UserRefVO();
		admin.setPk("0001AA00000000000001");
		env.setCurUser(admin);
		env.setCurOrg(new OrgRefVO("0001"));
		env.setAdmin(true);
		env.setWorkDate("2024-01-15");
		env.setValue("group_org", "0001");
		SessionContext.getSessionContext().setClientenv(env);
		JdbcTemplate jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		// ORG is its own one_level_org under parent 0001 at org_level 1, so conditions that want a
		// group org find one, with the plan inserted next.
		jdbc.update("insert into sm_org (pk_org, org_code, org_name, group_code, parent_pk, one_level_org, org_level, billstatus) values (?, ?, ?, ?, ?, ?, ?, ?)",
				new Object[] { ORG, "QT01", "query test org", "QT01", "0001", ORG, new Integer(1), new Integer(3) });
		jdbc.update("insert into eprk_plan (pk_plan, code, name, pk_org, join_plan_date) values (?, ?, ?, ?, ?)",
				new Object[] { "QTPLAN", "P01", "query test plan", ORG, "2023-06-01" });
		jdbc.update("insert into eprk_corporation (pk_corporation, corp_no, name, pk_org) values ('QTCORP', 'C01', 'query test corp', ?)", new Object[] { ORG });
		jdbc.update("insert into eprk_corp_relation (pk_corporation, pk_parent) values ('QTCORP', null)");
		// Two requisitions in months 202301 and 202302, the same months FILLED gives start_date
		// and end_date.
		jdbc.update("insert into eprk_group_requisit (check_date, contr_times, serial_no) values ('2023-01-10', '202301', 1)");
		jdbc.update("insert into eprk_group_requisit (check_date, contr_times, serial_no) values ('2023-02-10', '202302', 2)");
	}

	@AfterClass
	public static void end() {
		// The org row goes last, after the plan, corporation and requisition rows inserted with
		// it.
		JdbcTemplate jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		jdbc.update("delete from eprk_plan where pk_org = ?", new Object[] { ORG });
		jdbc.update("delete from eprk_corp_relation where pk_corporation = 'QTCORP'");
		jdbc.update("delete from eprk_corporation where pk_corporation = 'QTCORP'");
		jdbc.update("delete from eprk_group_requisit where contr_times in ('202301', '202302')");
		jdbc.update("delete from sm_org where pk_org = ?", new Object[] { ORG });
	}

	/** A group org with its plan, for the conditions that must name an org. */
	static final String ORG = "QTORG0000000000001";

	/** Required conditions that name no org: the requisition months, the corporation, the business type. */
	static final Map FILLED = new HashMap();
	static {
		// Keys are parameter codes; conditions uses a value here only for a parameter the
		// definition marks as required.
		FILLED.put("start_date", "202301");
		FILLED.put("end_date", "202302");
		FILLED.put("pk_corporation", "QTCORP");
		FILLED.put("pk_businesstype", "ContrList");
		FILLED.put("transfertype", "0");
	}

	/** The conditions of a parameter panel with only its defaults and required conditions filled, check boxes unticked. */
	static Map conditions(FormatDefVO format) {
		// A LinkedHashMap keeps the parameters in panel order for wrapperParam.
		Map map = new LinkedHashMap();
		ParamVO[] params = format.getParams();
		for (int i = 0; i < params.length; i++) {
			// Precedence: a required parameter listed in FILLED takes that value; otherwise a
			// SYS:CURORG default gives 0001; otherwise a required one gets ORG; otherwise a check
			// box (type 5) is FALSE, type 2 is "all" and the rest empty. A required pk_corporation
			// gets QTCORP, but a required parameter defaulting to SYS:CURORG gets 0001, not ORG.
			Object value = params[i].isIsMust() && FILLED.containsKey(params[i].getCode()) ? FILLED.get(params[i].getCode()) : "SYS:CURORG".equals(params[i].getDefaultValue()) ? "0001" : params[i].isIsMust() ? ORG
					: params[i].getType() == 5 ? Boolean.FALSE : params[i].getType() == 2 ? "all" : "";
			map.put(params[i], value);
		}
		return ParamWrapper.wrapperParam(map);
	}

	@Test
	public void everyDefinitionRunsWithItsColumns() throws Exception {
		// Every file in the folder counts as a definition; its code is the file name without .xml.
		File[] files = new File(getClass().getResource("/query/formatdef").toURI()).listFiles();
		QueryDataPickerBO bo = new QueryDataPickerBO();
		int tables = 0;
		for (int f = 0; f < files.length; f++) {
			String code = files[f].getName().replace(".xml", "");
			FormatDefVO format = format(code);
			ComponentVO[] coms = format.getComponents();
			for (int c = 0; c < coms.length; c++) {
				String queryId = coms[c].getProperty("queryid");
				// Each of the three calls below gets its own freshly built map, so what one call
				// does to its conditions never reaches the next.
				Map con = conditions(format);
				try {
					// The same query is run paged and as a plain list, and both must finish
					// without an exception.
					bo.colligationQuery(queryId, con, 0, 1000);
					bo.queryForList(queryId, conditions(format));
					// columns prepares the repaired and wrapped SQL and returns its upper-cased
					// column labels.
					Set columns = columns(bo, queryId, conditions(format));
					QueryVO queryvo = QueryUtils.getQueryVOInComs(format, queryId);
					FieldVO[] fields = queryvo == null ? new FieldVO[0] : queryvo.getQuery_fields(); // print formats name no columns
					for (int i = 0; i < fields.length; i++) {
						// Field codes are upper-cased too, so the check ignores case on both
						// sides.
						assertTrue(code + "/" + queryId + " lacks " + fields[i].getCode() + " " + columns,
								columns.contains(fields[i].getCode().toUpperCase()));
					}
				} catch (RuntimeException e) {
					// Rethrown as an AssertionError that starts with the definition code and query
					// id, so a failure names the table that broke; the original stays as the
					// cause.
					throw new AssertionError(code + "/" + queryId + ": " + e, e);
				}
				tables++;
			}
		}
		// With an empty folder the loops would pass without running a single query.
		assertTrue(tables > 0);
	}

	/**
	 * What the query designer writes (QueryUtils.queryDef2Xml, formatDef2Xml), uploaded as
	 * configuration files, is read and run by the engine, names in Chinese kept.
	 */
	@Test
	public void theEngineRunsWhatTheDesignerWrote() throws Exception {
		// nanoTime keeps the folder name different between runs.
		File dir = new File(System.getProperty("java.io.tmpdir"), "querydeftool" + System.nanoTime());
		dir.mkdirs();
		QueryDefVO def = new QueryDefVO();
		// The bracketed part holds the condition on #org_code#, the code of the one parameter
		// below; with org_code set to 0001 the query must return exactly the root org.
		def.setSql("select o.org_code, o.org_name from sm_org o where [o.org_code = #org_code#]");
		QueryUtils.queryDef2Xml(def, new File(dir, "q.xml").getPath());
		FormatDefVO format = new FormatDefVO();
		format.setCode("designed");
		format.setName("机构一览");
		ParamVO param = new ParamVO();
		param.setCode("org_code");
		param.setName("机构编号");
		param.setOperate_code("=");
		param.setRelation("and");
		param.setConsult_code("");
		format.setParams(new ParamVO[] { param });
		FieldVO field = new FieldVO();
		field.setCode("org_name");
		field.setName("机构名称");
		QueryVO query = new QueryVO();
		query.setCode("designed");
		query.setName("机构");
		// quoteId, the table's queryid and the querydef file name all read designed, which ties
		// the table, its fields and the SQL together.
		query.setQuoteId("designed");
		query.setQuery_fields(new FieldVO[] { field });
		format.setQuote_querys(new QueryVO[] { query });
		ComponentVO table = new ComponentVO();
		table.setCode("designed");
		table.setName("机构");
		table.setAttributes(new HashMap());
		table.setProperty("queryid", "designed");
		table.setProperty("tabletype", "normal_table");
		format.setComponents(new ComponentVO[] { table });
		QueryUtils.formatDef2Xml(format, new File(dir, "f.xml").getPath());
		List files = new ArrayList();
		files.add(file("query/querydef/designed.xml", new File(dir, "q.xml")));
		files.add(file("query/formatdef/designed.xml", new File(dir, "f.xml")));
		// upload's result is kept for the delete in finally, which removes the uploaded files
		// whatever the assertions do.
		Configfile cf = (Configfile) ConfigfileBOTest.tx(new ConfigfileBO());
		files = cf.upload(files);
		try {
			FormatDefVO read = QueryUtils.xml2FormatDef("query/formatdef/designed.xml");
			// The names read back must be the Chinese ones written, so the designer's writer and
			// the engine's reader must agree on the encoding.
			assertEquals("机构一览", read.getName());
			assertEquals("机构名称", read.getQuote_querys()[0].getQuery_fields()[0].getName());
			Map con = new HashMap();
			con.put(read.getParams()[0], "0001");
			// Runs by query id designed, the name of the uploaded querydef file.
			List rows = new QueryDataPickerBO().queryForList("designed", ParamWrapper.wrapperParam(con));
			assertEquals(1, rows.size());
			assertEquals("0001", ((Map) rows.get(0)).get("org_code"));
		} finally {
			cf.delete(files);
		}
	}

	/** The designer's field step: editing a display format starts from the field's format and takes a typed one. */
	@Test
	public void designerFieldFormatCellKeepsAndTakesAFormat() throws Exception {
		gbu.util.foundation.querymodel.querydeftool.FieldInfoStep step = new gbu.util.foundation.querymodel.querydeftool.FieldInfoStep();
		FieldVO field = new FieldVO();
		field.setCode("cash");
		field.setName("金额");
		field.setColtype(1);
		field.setFormat("'#,##0.00'");
		// The same FieldVO fills both rows; row 0 must keep its format while row 1 takes another.
		step.injectData(new FieldVO[] { field, field });
		// Component 1 of the step is a scroll pane around the field table; column 4 is the format
		// cell edited below.
		javax.swing.JTable table = (javax.swing.JTable) ((javax.swing.JScrollPane) step.getComponent(1)).getViewport().getView();
		// Opening and closing the editor on row 0 without a change must leave its format as it
		// was.
		table.editCellAt(0, 4);
		table.getCellEditor().stopCellEditing();
		table.editCellAt(1, 4);
		((javax.swing.JComboBox) table.getEditorComponent()).setSelectedItem("'0.00'"); // commits, as Enter does
		assertEquals("'#,##0.00'", step.getAllFields()[0].getFormat());
		assertEquals("'0.00'", step.getAllFields()[1].getFormat());
	}

	/**
	 * Builds the upload value from a file's bytes under the given configuration path.
	 */
	static ConfigfileVO file(String name, File file) throws Exception {
		ConfigfileVO vo = new ConfigfileVO();
		vo.setFile_name(name);
		vo.setBytes(Files.readAllBytes(file.toPath()));
		return vo;
	}

	/** The format definition without its client-side custom fields (custommodify asks the server for them). */
	static FormatDefVO format(String code) throws Exception {
		Document doc = new SAXReader().read(ConfigFactory.getInputStream("query/formatdef/" + code + ".xml"));
		// custommodify is removed before parsing, and the document is written back as UTF-8 bytes
		// for xml2FormatDef.
		Element custom = doc.getRootElement().element("custommodify");
		if (custom != null) {
			doc.getRootElement().remove(custom);
		}
		return QueryUtils.xml2FormatDef(new ByteArrayInputStream(doc.asXML().getBytes("UTF-8")));
	}

	/** The columns of the query as QueryDataPickerBO sends it to the database. */
	static Set columns(QueryDataPickerBO bo, String queryId, Map con) throws Exception {
		// Builds the SQL in three steps: the definition's SQL, then the ParamRepair class it names
		// (if any) applied to the conditions, then wrapperSql.
		QueryDefVO def = bo.getQueryDefVO(queryId);
		String sql = def.getSql();
		if (def.getParamrepairClass() != null) {
			sql = ((ParamRepair) Class.forName(def.getParamrepairClass()).newInstance()).repair(sql, con);
		}
		sql = bo.wrapperSql(sql, con);
		Set result = new HashSet();
		Connection connection = SessionContext.getSessionContext().getDataSource().getConnection();
		try {
			// Only the prepared statement's metadata is read; the query itself is never executed
			// here.
			ResultSetMetaData meta = connection.prepareStatement(sql).getMetaData();
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				// Labels rather than names, so an alias in the SQL is what counts; upper-cased to
				// match the field check.
				result.add(meta.getColumnLabel(i).toUpperCase());
			}
		} finally {
			// Closed in finally even when preparing the SQL fails.
			connection.close();
		}
		return result;
	}
}
