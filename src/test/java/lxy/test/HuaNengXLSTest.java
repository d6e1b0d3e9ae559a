/*
 * Points MyCon at an in-memory database holding an sm_org table with two orgs. It then writes
 * three one-row spreadsheets into a temporary folder and runs the converter's main on the folder
 * and output path. The output is a 66-column header plus one line per sheet, and each row is found
 * by its name cell. A unit name that is longer or shorter than an org name still resolves to that
 * org's code and full name. An unknown unit leaves the code empty and keeps its own text, and post
 * states are reworded for the template.
 */
package lxy.test;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Statement;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A folder of account-opening spreadsheets becomes the person-import template, corporations looked up in sm_org. */
public class HuaNengXLSTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void convertsFolderIntoImportTemplate() throws Exception {
		// Set before MyCon opens its connection.
		System.setProperty("mycon.url", "jdbc:oraclestandin:mem:huaneng");
		Statement st = MyCon.getCon().createStatement();
		st.execute("create table sm_org (pk_org varchar(20), org_code varchar(40), org_name varchar(200), one_level_org varchar(20))");
		st.execute("insert into sm_org values ('00B1', '0101', '华能北京热电有限责任公司', '00B0')");
		st.execute("insert into sm_org values ('00B2', '0102', '上海分公司', '00B0')");
		st.close();
		File dir = tmp.newFolder("xls");
		sheet(new File(dir, "a.xls"), "华能北京热电有限责任公司本部", "张三", "在职");
		sheet(new File(dir, "b.xls"), "北京热电", "李四", "离岗");
		sheet(new File(dir, "c.xls"), "不存在的单位", "王五", "借调");
		File out = new File(tmp.getRoot(), "out.txt");

		HuaNengXLS.main(new String[] { dir.getPath(), out.getPath() });

		List lines = Files.readAllLines(out.toPath());
		assertEquals(4, lines.size());
		// Only the header line is counted here; data rows are split separately by cells().
		assertEquals(66, ((String) lines.get(0)).split(",").length);
		String[] a = cells(lines, "张三"), b = cells(lines, "李四"), c = cells(lines, "王五");
		// Sheet a's unit name has extra text after the org name and still resolves to code 0101.
		assertEquals("0101", a[0]);
		// Cells 6 to 11 carry the work number, birth date, three empty cells and the wage from the
		// sheet.
		assertEquals("E001,1990-01-02,,,,80000", a[6] + "," + a[7] + "," + a[8] + "," + a[9] + "," + a[10] + "," + a[11]);
		assertEquals("正常", a[20]);
		// A shorter unit name resolves to the same org and its full name, and the state 离岗 is
		// written as 离职, where 在职 became 正常.
		assertEquals("0101,华能北京热电有限责任公司,离职", b[0] + "," + b[1] + "," + b[20]);
		assertEquals("否", b[65]);
		// With no matching org the code and the state cell stay empty and the unit text is copied
		// through.
		assertEquals(",不存在的单位,", c[0] + "," + c[1] + "," + c[20]);
	}

	/**
	 * split with -1 keeps trailing empty cells, so index 65 exists on every row. indexOf > 0 with
	 * commas on both sides matches the name only as a whole cell after the first.
	 */
	private static String[] cells(List lines, String name) {
		for (int i = 0; i < lines.size(); i++)
			if (((String) lines.get(i)).indexOf("," + name + ",") > 0)
				return ((String) lines.get(i)).split(",", -1);
		throw new AssertionError(name);
	}

	/** One data row on the fourth line: unit, work number, name, id type/number, birth, gender, wage, join date, post state. */
	private static void sheet(File f, String corp, String name, String state) throws Exception {
		WritableWorkbook wb = Workbook.createWorkbook(f);
		WritableSheet s = wb.createSheet("开户", 0);
		// Pairs of sheet column index and cell text. Column 37 is written empty.
		String[][] row = { { "0", corp }, { "1", "E001" }, { "2", name }, { "3", "身份证" }, { "4", "110101199001020011" },
				{ "7", "1990-01-02" }, { "8", "男" }, { "13", "80000" }, { "22", "2010-07-01" }, { "36", state }, { "37", "" } };
		for (int i = 0; i < row.length; i++)
			s.addCell(new Label(Integer.parseInt(row[i][0]), 3, row[i][1]));
		wb.write();
		wb.close();
	}
}
