/*
 * Seeds a group org with one sub-org, persons, contribution packages, lists, details and a
 * balance, on top of the session and rows QueryDefinitionsTest.start sets up. It runs queries of
 * several repair families through one shared QueryDataPickerBO. con builds the conditions a screen
 * would send from code/value pairs, rows runs colligationQuery with them, and value reads one
 * column of one row. refused checks that bad conditions raise a BusinessException with the
 * expected text. Two tests drive Swing screens, one through private formatters called by
 * reflection and one by typing into the custom condition dialog on the event thread; end removes
 * the seeded rows and then calls QueryDefinitionsTest.end.
 */
package gbu.bs.foundation.querymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.querymodel.IReportCustomParamDlg;
import gbu.ui.foundation.querymodel.param.ParamWrapper;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.querymodel.DataModelVO;
import gbu.vo.foundation.querymodel.ParamVO;

import java.awt.Component;
import java.awt.Container;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * One query of each repair family through QueryDataPickerBO with its definition, on a group G1
 * (sub-org G101) with three members, two contribution packages and their lists, and the rules the
 * repairs check on the conditions.
 */
public class QueryRepairsTest {

	/**
	 * SUB's parent and one_level_org are both G1, so queries that take sub-orgs or match
	 * one_level_org reach SUB's rows.
	 */
	static final String G1 = "G1ORG0000000000001", SUB = "G1SUB0000000000001";
	/**
	 * Amounts the tests derive from these rows: IM1's lists add up to 500 + 1000 + 500 = 2000 over
	 * two persons; the package totals are 3000 for IM1 (G1, 202401) and 1500 for IM2 (SUB,
	 * 202402), 4500 in all; only IM1 has a reply date. Two persons belong to G1 and the third to
	 * SUB.
	 */
	static final String[] ROWS = {
			"insert into sm_org (pk_org, org_code, org_name, parent_pk, one_level_org, org_level, billstatus) values ('" + G1 + "', 'G1', 'Group One', '0001', '" + G1 + "', 1, 5)",
			"insert into sm_org (pk_org, org_code, org_name, parent_pk, one_level_org, org_level, billstatus) values ('" + SUB + "', 'G101', 'Branch', '" + G1 + "', '" + G1 + "', 2, 5)",
			"insert into eprk_plan (pk_plan, code, name, pk_org, join_plan_date) values ('G1PLAN', 'P-G1', 'G1 plan', '" + G1 + "', '2023-01-01')",
			"insert into eprk_accounttype (pk_accounttype, code, name, pk_org) values ('ACC300', '300', 'Personal', '" + G1 + "')",
			"insert into eprk_accounttype (pk_accounttype, code, name, pk_org) values ('ACC200', '200', 'Company', '" + G1 + "')",
			"insert into eprk_info_manage (pk_info_manage, serial_no, pk_businesstype, info_status, apply_persons, total_cash, operate_org, operate_date, yearmoth, reply_date) values ('IM1', 'XX1', 'ContrList', 4, 2, 3000, '" + G1 + "', '2024-01-10', '202401', '2024-01-12')",
			"insert into eprk_info_manage (pk_info_manage, serial_no, pk_businesstype, info_status, apply_persons, total_cash, operate_org, operate_date, yearmoth) values ('IM2', 'XX2', 'ContrList', 2, 1, 1500, '" + SUB + "', '2024-02-10', '202402')",
			"insert into eprk_person (pk_person, plan_code, name, identity_no, pk_org, person_status) values ('PS1', 'G1-1', 'Zhang San', '110101198001010011', '" + G1 + "', 0)",
			"insert into eprk_person (pk_person, plan_code, name, identity_no, pk_org, person_status) values ('PS2', 'G1-2', 'Li Si', '110101198502020022', '" + G1 + "', 0)",
			"insert into eprk_person (pk_person, plan_code, name, identity_no, pk_org, person_status) values ('PS3', 'G1-3', 'Wang Wu', '11010119900303003X', '" + SUB + "', 0)",
			"insert into eprk_contr_list (pk_contr_list, pk_person, pk_org, pk_accounttype, period, cash, pk_info_manage) values ('CL1', 'PS1', '" + G1 + "', 'ACC300', '202401', 500, 'IM1')",
			"insert into eprk_contr_list (pk_contr_list, pk_person, pk_org, pk_accounttype, period, cash, pk_info_manage) values ('CL2', 'PS1', '" + G1 + "', 'ACC200', '202401', 1000, 'IM1')",
			"insert into eprk_contr_list (pk_contr_list, pk_person, pk_org, pk_accounttype, period, cash, pk_info_manage) values ('CL3', 'PS2', '" + G1 + "', 'ACC300', '202401', 500, 'IM1')",
			"insert into eprk_contr_detail (pk_contr_detail, period, pk_org, sumstatus, caculate_date) values ('CD1', '202401', '" + G1 + "', 1, '2024-01-31')",
			"insert into eprk_contr_person_detail (pk_contr_person_detail, pk_contr_detail, period, pk_person, pk_accounttype, cash, cash_tax, pk_org) values ('CPD1', 'CD1', '202401', 'PS1', 'ACC300', 500, 10, '" + G1 + "')",
			"insert into eprk_contr_person_detail (pk_contr_person_detail, pk_contr_detail, period, pk_person, pk_accounttype, cash, cash_tax, pk_org) values ('CPD2', 'CD1', '202401', 'PS1', 'ACC200', 1000, 20, '" + G1 + "')",
			"insert into eprk_balance (pk_balance, pk_person, pk_org, pk_accounttype, cash) values ('BA1', 'PS1', '" + G1 + "', 'ACC300', 510.25)" };
	/**
	 * Tables that end clears by pk_org, listed so that rows referring to persons, details and
	 * account types come before the rows they name.
	 */
	static final String[] TABLES = { "eprk_balance", "eprk_contr_person_detail", "eprk_contr_detail", "eprk_contr_list", "eprk_person",
			"eprk_accounttype", "eprk_plan" };

	static JdbcTemplate jdbc;
	/**
	 * One BO shared by every test in the class.
	 */
	static QueryDataPickerBO bo = new QueryDataPickerBO();

	@BeforeClass
	public static void rows() throws Exception {
		// Must run first: it prepares the data source and session that the JdbcTemplate below
		// takes.
		QueryDefinitionsTest.start();
		jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		for (int i = 0; i < ROWS.length; i++) {
			jdbc.update(ROWS[i]);
		}
	}

	@AfterClass
	public static void end() {
		for (int i = 0; i < TABLES.length; i++) {
			jdbc.update("delete from " + TABLES[i] + " where pk_org in (?, ?)", new Object[] { G1, SUB });
		}
		// The packages carry their org in operate_org, so they are cleared by that column; sm_org
		// goes last, then the shared rows.
		jdbc.update("delete from eprk_info_manage where operate_org in (?, ?)", new Object[] { G1, SUB });
		jdbc.update("delete from sm_org where pk_org in (?, ?)", new Object[] { G1, SUB });
		QueryDefinitionsTest.end();
	}

	/** The conditions the screen of the format definition sends with the given values, the rest left empty. */
	static Map con(String format, Object[] values) throws Exception {
		ParamVO[] params = QueryDefinitionsTest.format(format).getParams();
		Map map = new LinkedHashMap();
		for (int i = 0; i < params.length; i++) {
			// Default for a parameter not given: a check box (type 5) is FALSE, type 2 is "all",
			// anything else empty; unlike QueryDefinitionsTest.conditions, required parameters get
			// no filler.
			Object value = params[i].getType() == 5 ? Boolean.FALSE : params[i].getType() == 2 ? "all" : "";
			// values is read as code, value pairs, so its length must be even, and if a code
			// appears twice the later pair wins; { "pk_org", G1, "name", "Li" } sets pk_org to G1
			// and name to Li.
			for (int v = 0; v < values.length; v += 2) {
				if (values[v].equals(params[i].getCode())) {
					value = values[v + 1];
				}
			}
			map.put(params[i], value);
		}
		return ParamWrapper.wrapperParam(map);
	}

	static List rows(String format, String queryId, Object[] values) throws Exception {
		// Only the page's result rows come back; the total is checked where DataModelVO is used
		// directly.
		return bo.colligationQuery(queryId, con(format, values), 0, 1000).getResult();
	}

	static Object value(List rows, int row, String column) {
		return ((Map) rows.get(row)).get(column);
	}

	@Test
	public void personsOfAGroupByNameAndIdentity() throws Exception {
		// With sub-orgs included, G1's two persons and SUB's one make 3; the name condition Li
		// leaves one.
		assertEquals(3, rows("person", "person", new Object[] { "pk_org", G1, "isContainSub", Boolean.TRUE }).size());
		List li = rows("person", "person", new Object[] { "pk_org", G1, "isContainSub", Boolean.TRUE, "name", "Li" });
		assertEquals(1, li.size());
		assertEquals("Li Si", value(li, 0, "name"));
		// an identity number ending in x matches either case, and the org still limits the rows
		Object[] lower = { "pk_org", G1, "isContainSub", Boolean.TRUE, "identity_no", "11010119900303003x" };
		assertEquals("Wang Wu", value(rows("person", "person", lower), 0, "name"));
		// Index 3 holds the isContainSub value; setting it to FALSE drops SUB's person, the only
		// match for that identity number, so 0 rows.
		lower[3] = Boolean.FALSE;
		assertEquals(0, rows("person", "person", lower).size());
	}

	@Test
	public void contributionsPerPersonAndGroupWithTheirDrillDown() throws Exception {
		// With period TRUE the two rows are CPD1 and CPD2, both PS1's in 202401.
		List detail = rows("contrpersondetail", "contr_person_detail", new Object[] { "org_code", G1, "period", Boolean.TRUE });
		assertEquals(2, detail.size());
		assertEquals("Zhang San", value(detail, 0, "name"));
		assertEquals("202401", value(detail, 0, "period"));
		List group = rows("groupcontr", "groupcontr", new Object[] { "pk_org", G1, "isContainSub", Boolean.TRUE });
		assertEquals(1, group.size());
		// bill_count 2 and total_cash 3000 + 1500 = 4500 cover IM1 of G1 and IM2 of SUB; compareTo
		// ignores scale where equals would not.
		assertEquals(2, ((Number) value(group, 0, "bill_count")).intValue());
		assertEquals(0, new BigDecimal("4500").compareTo((BigDecimal) value(group, 0, "total_cash")));
		Map drill = new LinkedHashMap();
		// PENETRATE carries the SQL condition a drill-down sends; it matches G1 itself and SUB
		// through one_level_org, so both packages come back.
		drill.put("PENETRATE", "(so.pk_org = '" + G1 + "' or so.one_level_org = '" + G1 + "')");
		assertEquals(2, bo.queryForList("groupcontr_detail", drill).size());
	}

	/** 个人缴费查询's export puts one row per person (and period) with each account's cash summed over its rows. */
	@Test
	public void personContributionsSumEachAccountsRows() throws Exception {
		// CD2 adds a third 202401 row for PS1 on account type 300: 200 cash and 5 tax.
		jdbc.update("insert into eprk_contr_detail (pk_contr_detail, period, pk_org, sumstatus, caculate_date) values ('CD2', '202401', '" + G1 + "', 0, '2024-02-05')");
		jdbc.update("insert into eprk_contr_person_detail (pk_contr_person_detail, pk_contr_detail, period, pk_person, pk_accounttype, cash, cash_tax, pk_org) values ('CPD3', 'CD2', '202401', 'PS1', 'ACC300', 200, 5, '" + G1 + "')");
		try {
			gbu.ui.foundation.util.ClientENV.getInstance().setUrl(new java.net.URL("http://127.0.0.1:1/")); // the screen's services are not called here
			nc.ui.eprk.querymodel.ContrPersonDetailUI ui = new nc.ui.eprk.querymodel.ContrPersonDetailUI();
			// Both private formatters run on fresh query rows; formatDataPeriod gets the period
			// flag TRUE and formatData FALSE.
			for (String method : new String[] { "formatDataPeriod", "formatData" }) {
				java.lang.reflect.Method format = ui.getClass().getDeclaredMethod(method, List.class);
				format.setAccessible(true);
				Map con = con("contrpersondetail", new Object[] { "org_code", G1, "period", Boolean.valueOf(method.equals("formatDataPeriod")) });
				List rows = (List) format.invoke(ui, bo.queryForList("contr_person_detail", con));
				assertEquals(method, 1, rows.size());
				// Expected for PS1: account 200 is CPD2's 1000; account 300 is CPD1's 500 + CPD3's
				// 200 = 700; tax is 10 + 20 + 5 = 35. stripTrailingZeros keeps the text free of
				// scale.
				assertEquals(method, "1000", ((BigDecimal) value(rows, 0, "cash_200")).stripTrailingZeros().toPlainString());
				assertEquals(method, "700", ((BigDecimal) value(rows, 0, "cash_300")).stripTrailingZeros().toPlainString());
				assertEquals(method, "35", ((BigDecimal) value(rows, 0, "sum_cash_tax")).stripTrailingZeros().toPlainString());
			}
		} finally {
			// Removed even on failure, because contributionsPerPersonAndGroupWithTheirDrillDown
			// expects only CPD1 and CPD2.
			jdbc.update("delete from eprk_contr_person_detail where pk_contr_person_detail = 'CPD3'");
			jdbc.update("delete from eprk_contr_detail where pk_contr_detail = 'CD2'");
		}
	}

	@Test
	public void businessOfAGroupPerTypeAndMonth() throws Exception {
		List business = rows("groupbusiness", "groupbusiness",
				new Object[] { "pk_org", G1, "isContainSub", Boolean.TRUE, "start_date", "202401", "end_date", "202401" });
		// Start and end month 202401 keep IM1 only, so there is one row with bill_count 1.
		assertEquals(1, business.size());
		assertEquals(1, ((Number) value(business, 0, "bill_count")).intValue());
		assertEquals("202401", value(business, 0, "start_date").toString());
		// the packages entered by the org and its sub-orgs
		assertEquals(2, rows("infomanage", "infomanage", new Object[] { "pk_org", G1 }).size());
	}

	@Test
	public void balancesAndPlanContributions() throws Exception {
		List balance = rows("balance", "balance", new Object[] { "pk_org", G1, "name", "Zhang" });
		assertEquals(1, balance.size());
		// The name condition matches PS1, the only person with a balance row, 510.25, compared
		// regardless of scale.
		assertEquals(0, new BigDecimal("510.25").compareTo((BigDecimal) value(balance, 0, "cash")));
		// fed back between the plan's start and the work date: the January package only
		List plan = rows("planstat_contr", "plan_contr", new Object[] { "pk_org", G1, "has_sub_org", Boolean.TRUE });
		assertEquals("G1", value(plan, 0, "org_code"));
		// Two persons and 500 + 1000 + 500 = 2000 from IM1's lists.
		assertEquals(2, ((Number) value(plan, 0, "contr_persons")).intValue());
		assertEquals(0, new BigDecimal("2000").compareTo((BigDecimal) value(plan, 0, "contr_cash")));
		// the heading of both plan statistics: the org with its sub-orgs and the period
		List heading = rows("planstat_payment", "plan_org_statdate",
				new Object[] { "pk_org", G1, "has_sub_org", Boolean.TRUE, "start_date", "2024-01-01", "end_date", "2024-01-31" });
		// The expected text pins the heading format: the org code with a suffix for sub-orgs, and
		// the period spelled out from the start and end dates.
		assertEquals("G1（辖内）", value(heading, 0, "org_code"));
		assertEquals("2024年01月01日至2024年01月31日", value(heading, 0, "stat_date"));
	}

	@Test
	public void reportsOfAnOrgWithoutAPlan() throws Exception {
		Object[] values = { "pk_org", "0001" };
		// None of this class's rows belong to org 0001, and the three move queries and the
		// continuing payment query return nothing for it; the next two still return one row.
		assertEquals(0, rows("corpinnermove", "corpinnermove", values).size());
		assertEquals(0, rows("corpinnermove", "corpinnermovein", values).size());
		assertEquals(0, rows("corpinnermove", "corpinnermoveout", values).size());
		assertEquals(0, rows("planstat_payment", "plan_payment_continue", values).size());
		// the payment period then starts on the first of the work month
		assertEquals(1, rows("planstat_draw", "plan_payment_once", values).size());
		assertEquals(1, rows("planstat_contr", "plan_contr", values).size());
	}

	/** 机构内部调动统计's moves are those fed back from the given start date on. */
	@Test
	public void innerMovesFromAStartDate() throws Exception {
		// A move of SUB's person into G1, tied to package IM1.
		jdbc.update("insert into eprk_inner_move (pk_inner_move, pk_person, pk_old_org, pk_new_org, pk_org, pk_info_manage) values ('IMV1', 'PS3', '" + SUB + "', '" + G1 + "', '" + G1 + "', 'IM1')");
		try {
			assertEquals(1, rows("corpinnermove", "corpinnermove", new Object[] { "pk_org", G1, "has_sub_org", Boolean.TRUE, "start_date", "2024-01-01" }).size());
			// The later start date falls after both IM1's operate and reply dates, so the move no
			// longer counts.
			assertEquals(0, rows("corpinnermove", "corpinnermove", new Object[] { "pk_org", G1, "has_sub_org", Boolean.TRUE, "start_date", "2024-01-13" }).size());
		} finally {
			jdbc.update("delete from eprk_inner_move where pk_inner_move = 'IMV1'");
		}
	}

	@Test
	public void conditionsTheRepairsRefuse() throws Exception {
		// Each case pairs bad conditions with a fragment of the expected message: start after end,
		// month 13, no transfer type, a corporation and months with no data, and months with
		// letters or out of range.
		refused("groupbusiness", "groupbusiness", new Object[] { "pk_org", G1, "start_date", "202402", "end_date", "202401" }, "[业务起始期]不能大于[业务截止期]！");
		refused("groupbusiness", "groupbusiness", new Object[] { "pk_org", G1, "start_date", "202413" }, "[业务起始期]填写错误！");
		refused("groupcontr", "groupcontr", new Object[] { "pk_org", G1, "start_date", "2024-02-01", "end_date", "2024-01-01" }, "[起始生效日期]不能大于[截止生效日期]！");
		refused("psnorg", "psnorg", new Object[] {}, "请选择转移类型！");
		refused("orgbusiness", "orgbusiness", new Object[] { "pk_corporation", "none", "start_date", "199901", "end_date", "199902" }, "通过开始缴费年月没有找到合适的数据！");
		refused("personcontr", "personcontr", new Object[] { "pk_org", G1, "operate_date", "2024ab" }, "请填写正确的所属年月如：201009");
		refused("personplan", "personplan", new Object[] { "pk_org", G1, "operate_date", "202413" }, "请填写正确的所属年月如：201009");
	}

	static void refused(String format, String queryId, Object[] values, String message) throws Exception {
		try {
			rows(format, queryId, values);
			// fail throws an AssertionError, which the catch below does not take, so a query that
			// runs fails the test naming the query.
			fail(queryId + " took " + message);
		} catch (BusinessException e) {
			// contains rather than equals, so text around the message is allowed; the actual
			// message is shown on failure.
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}

	@Test
	public void totalOfAFilteredQueryCountsTheFilteredRows() throws Exception {
		Map con = con("person", new Object[] { "pk_org", G1, "isContainSub", Boolean.TRUE });
		// custom_condition is SQL added to the query; of the three persons only one matches.
		con.put("custom_condition", "name = 'Li Si'");
		DataModelVO page = bo.colligationQuery("person", con, 0, 1000);
		assertEquals(1, page.getResult().size());
		// The total must be 1 as well, not the 3 rows there are before filtering.
		assertEquals(1, page.getTotal_rows());
	}

	@Test
	public void customConditionsTypedInTheDialog() throws Exception {
		// The dialog is built from the person format's query definitions; personByKey types a key
		// into it and queries with its result.
		final IReportCustomParamDlg dlg = new IReportCustomParamDlg(null, QueryDefinitionsTest.format("person").getQuote_querys());
		assertEquals("Li Si", personByKey(dlg, "PS2"));
		// the conditions cleared, then a key typed again
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((AbstractButton) find(dlg, "清除条件")).doClick();
			}
		});
		// After the clear button, a new key must give a new single row, so the earlier condition
		// no longer applies.
		assertEquals("Zhang San", personByKey(dlg, "PS1"));
	}

	/** Types the key into the value cell of the first field (the key, coltype 5), confirms and queries with the result. */
	static Object personByKey(final IReportCustomParamDlg dlg, final String key) throws Exception {
		// All Swing work runs on the event thread, and invokeAndWait returns only when it is done,
		// so getCustomResult below sees the confirmed dialog.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JTable table = (JTable) find(dlg, null);
				// Row 0 is the key field, column 4 its value cell.
				table.editCellAt(0, 4);
				((JTextField) table.getEditorComponent()).setText(key);
				// Commits the typed text into the table before the confirm button reads it.
				table.getCellEditor().stopCellEditing();
				((AbstractButton) find(dlg, "确定")).doClick();
			}
		});
		Map con = con("person", new Object[] { "pk_org", G1, "isContainSub", Boolean.TRUE });
		// The dialog's result is keyed by query code and goes in as custom_condition.
		con.put("custom_condition", dlg.getCustomResult().get("person"));
		List rows = bo.colligationQuery("person", con, 0, 1000).getResult();
		assertEquals(1, rows.size());
		return value(rows, 0, "name");
	}

	/** The button with the text, or with null text the table. */
	static Component find(Container c, String text) {
		// Depth first in child order: the first match wins, whether it is a child itself or a
		// component inside it.
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component one = c.getComponent(i);
			// null text matches the first JTable; otherwise a button whose text equals the given
			// text.
			if (text == null ? one instanceof JTable : one instanceof AbstractButton && text.equals(((AbstractButton) one).getText())) {
				return one;
			}
			Component inner = one instanceof Container ? find((Container) one, text) : null;
			if (inner != null) {
				return inner;
			}
		}
		// null when nothing in the container matches.
		return null;
	}
}
