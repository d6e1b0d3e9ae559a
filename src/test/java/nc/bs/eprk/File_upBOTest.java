/*
 * Drives the organisation import from end to end. Each test builds an XLS sheet or a CSV text in
 * memory, stores it with File_upBO.save, validates it, executes it, and then checks the status
 * written back to the stored upload and the sm_org rows that result. Class setup puts an admin
 * session into SessionContext and commits a first-level group org coded IMP1, which every data row
 * names as its parent. The session is cleared after the class. Each service call runs through tx,
 * so each commits or rolls back on its own. The last test reads the downloadable template and
 * checks it against the columns the mapping reads.
 */
package nc.bs.eprk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gbu.bs.foundation.ConfigLoaderBO;
import gbu.bs.foundation.util.DataSourceUtils;
import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.config.ConstantUtil;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.Supplier;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import nc.bs.sm.OrgBO;
import nc.vo.eprk.File_upVO;
import nc.vo.eprk.enumtype.File_status;
import nc.vo.eprk.enumtype.Org_level;
import nc.vo.eprk.enumtype.User_role;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 机构信息导入（导入编号 2）as File_upUI runs it through the file_up service: save the file,
 * validate, confirm; and the template 模板下载 hands out for it.
 */
public class File_upBOTest {

	/**
	 * Committed in setup; its pk is what an imported row must get as parent and as one-level org.
	 */
	static OrgVO group;

	/**
	 * Runs the work in a fresh TransactionTemplate on the shared transaction manager and returns
	 * its result. An unchecked exception from the work rolls back and reaches the caller, which is
	 * how the catch blocks below see BusinessException.
	 */
	static <T> T tx(Supplier<T> work) {
		return new TransactionTemplate(DataSourceUtils.getTransactionManager()).execute(s -> work.get());
	}

	@BeforeClass
	public static void groupOrg() throws Exception {
		// Must run before anything reads the session context's data source or session factory.
		DatabaseMappingTest.start();
		// Only the side effect of touching ConstantUtil.p matters; the size is discarded.
		ConstantUtil.p.size();
		new ConfigLoaderBO();
		// The services read the current user and org from this env, so it is installed before the
		// group org is saved.
		ClientENV env = ClientENV.newInstance();
		gbu.vo.eprk.refvo.UserRefVO u = new gbu.vo.eprk.refvo.UserRefVO();
		u.setPk("0001AA00000000000001");
		u.setUser_role(User_role.ADMIN.getShort());
		env.setCurUser(u);
		env.setCurOrg(new OrgRefVO("0001"));
		env.setAdmin(true);
		env.setWorkDate("2024-01-02");
		SessionContext.getSessionContext().setClientenv(env);
		OrgVO vo = new OrgVO();
		vo.setOrg_code("IMP1");
		vo.setOrg_name("import group");
		vo.setGroup_code("IMP1");
		vo.setParent_pk(new OrgRefVO("0001"));
		vo.setOrg_level(Org_level.FIRST_LEVEL.getShort());
		// Saved in its own transaction so it is committed before any test looks up the parent code
		// IMP1.
		group = tx(() -> new OrgBO().save(vo));
	}

	@AfterClass
	public static void noSessionLeft() {
		// Leaves no client env behind for later classes in the same JVM.
		SessionContext.getSessionContext().setClientenv(null);
	}

	/** The sheet of the org template: title, column heads, then the rows. */
	static byte[] xls(String[]... rows) throws Exception {
		// These heads are the literal texts the import mapping matches, in this order.
		return sheet("机构信息导入", new String[] { "机构编号*", "机构名称*", "上级机构编号*", "联系人", "电子邮箱" }, rows);
	}

	/** An import sheet: title, column heads, then the rows. */
	static byte[] sheet(String title, String[] heads, String[]... rows) throws Exception {
		// Row 0 holds the title and row 1 the heads, so data row r lands on sheet row r+2. The
		// error messages count from 1, so the second data row (r=1) is reported as 文件第4行.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WritableWorkbook book = Workbook.createWorkbook(out);
		WritableSheet sheet = book.createSheet("Sheet1", 0);
		sheet.addCell(new Label(0, 0, title));
		for (int c = 0; c < heads.length; c++)
			sheet.addCell(new Label(c, 1, heads[c]));
		for (int r = 0; r < rows.length; r++)
			for (int c = 0; c < rows[r].length; c++)
				sheet.addCell(new Label(c, r + 2, rows[r][c]));
		// The workbook has to be written before close, or the stream stays empty.
		book.write();
		book.close();
		return out.toByteArray();
	}

	/**
	 * File type 2 and import id "2" select the org import. The returned VO carries the pk that
	 * later status and error-file lookups use.
	 */
	static File_upVO upload(byte[] file) {
		File_upVO vo = new File_upVO();
		vo.setFile1name("orgs.xls");
		vo.setFiles(file);
		vo.setFile_type(Short.valueOf((short) 2));
		return tx(() -> new File_upBO().save(vo, "2"));
	}

	static HashMap params() {
		HashMap params = new HashMap();
		params.put("fileup_businesstype", "Corporation");
		return params;
	}

	/**
	 * Counts the committed rows with plain JDBC, bypassing the service layer, so it shows what
	 * really landed.
	 */
	static int orgs(String code) {
		return new JdbcTemplate(SessionContext.getSessionContext().getDataSource()).queryForInt(
				"select count(*) from sm_org where org_code = ?", new Object[] { code });
	}

	@Test
	public void importsOrgsUnderTheParentNamedByCode() throws Exception {
		File_upBO bo = new File_upBO();
		File_upVO file = upload(xls(new String[] { "IMPA", "branch a", "IMP1", "Li", "li@a.cn" },
				new String[] { "IMPB", "branch b", "IMP1", "Wang", "wang.b.cn" }));
		// Index 0 holds errors and index 1 holds warnings. In every call in this class the Long
		// equals the number of data rows in the file.
		String[] errAndWarn = tx(() -> bo.validate(file, "2", Long.valueOf(2), params()));
		assertEquals("", errAndWarn[0]);
		// A bad e-mail only warns, so the file still reaches VALIDATED. The second data row is
		// reported as file row 4.
		assertEquals("文件第4行:[电子邮箱]wang.b.cn格式不正确\r\n", errAndWarn[1]);
		assertEquals(File_status.VALIDATED.getShort(), bo.findFile_upVO(file.getPk_file_up()).getFile_status());

		// An empty string from exec means every row was imported.
		assertEquals("", tx(() -> bo.exec(file, "2", params())));
		String pk = new OrgBO().queryPkByCode("IMPA");
		OrgVO imported = new OrgBO().queryAll(pk)[0];
		assertEquals(group.getPk_org(), imported.getParent_pk().getPk());
		// The group is first level, so it is both the parent and the one-level org of a row whose
		// parent code is IMP1.
		assertEquals(group.getPk_org(), imported.getOne_level_org());
		assertEquals("Li", imported.getLinkman());
		assertEquals(1, orgs("IMPB"));
		assertEquals(File_status.SUCCSEES.getShort(), bo.findFile_upVO(file.getPk_file_up()).getFile_status());
	}

	@Test
	public void rowsFailingTheirChecksAreListedAndNothingLands() throws Exception {
		File_upBO bo = new File_upBO();
		// Data rows 1 to 4 become file rows 3 to 6: one row passes, and the other three have an
		// empty name, an unknown parent code and a hyphen in the code.
		File_upVO file = upload(xls(new String[] { "IMPC", "branch c", "IMP1" }, new String[] { "IMPD", "", "IMP1" },
				new String[] { "IMPE", "branch e", "NOPE" }, new String[] { "IMP-F", "branch f", "IMP1" }));
		String err = tx(() -> bo.validate(file, "2", Long.valueOf(4), params()))[0];
		assertTrue(err, err.contains("文件第4行:[机构名称]不允许为空"));
		assertTrue(err, err.contains("文件第5行:[上级机构编号]填写错误"));
		assertTrue(err, err.contains("文件第6行:[机构编号]IMP-F只能由字母和数字组成"));
		assertTrue(err, !err.contains("文件第3行"));
		// A single failing row marks the whole upload FALSE, and the stored error file holds the
		// same text as the returned errors.
		assertEquals(File_status.FALSE.getShort(), bo.findFile_upVO(file.getPk_file_up()).getFile_status());
		assertEquals(err, new String(bo.findErrFile(file)));
		try {
			// exec accepts only a validated upload, so a FALSE one is refused before any row is
			// written.
			tx(() -> bo.exec(file, "2", params()));
			fail("imported a file that failed its checks");
		} catch (BusinessException e) {
			assertEquals("请先进行校验！", e.getMessage());
		}
		// Even the row that passed its checks is not imported.
		assertEquals(0, orgs("IMPC"));

		// a row the checks pass but the org rules refuse (a code the group has) stops the whole file
		File_upVO dup = upload(xls(new String[] { "IMPG", "branch g", "IMP1" }, new String[] { "IMP1", "again", "IMP1" }));
		// Validation does not look at existing codes, so the duplicate only shows up in exec.
		assertEquals("", tx(() -> bo.validate(dup, "2", Long.valueOf(2), params()))[0]);
		try {
			tx(() -> bo.exec(dup, "2", params()));
			fail("imported a duplicate org code");
		} catch (BusinessException e) {
			// The refusal names the second data row, file row 4.
			assertTrue(e.getMessage(), e.getMessage().contains("文件第4行:"));
		}
		// The whole exec rolled back, so the row before the duplicate is gone too.
		assertEquals(0, orgs("IMPG"));
	}

	/** A comma-separated text file has the layout of the sheet: title, column heads, rows. */
	@Test
	public void csvFileImportsLikeTheSheet() throws Exception {
		File_upBO bo = new File_upBO();
		// The upload is still named orgs.xls, so only the bytes differ from the sheet case. The
		// text has three lines: title, heads and one row.
		File_upVO file = upload("机构信息导入\n机构编号*,机构名称*,上级机构编号*\nIMPH,branch h,IMP1\n".getBytes("UTF-8"));
		assertEquals("", tx(() -> bo.validate(file, "2", Long.valueOf(1), params()))[0]);
		// The result is not checked here; the count below shows the row landed.
		tx(() -> bo.exec(file, "2", params()));
		assertEquals(1, orgs("IMPH"));
	}

	/** 模板下载: the template's column heads are the columns the mapping reads, under the title. */
	@Test
	public void templateHasTheMappedColumns() throws Exception {
		TemplateDownloadBO bo = new TemplateDownloadBO();
		// Import id "2" with business type Corporation is the pair that validate and exec used
		// above.
		String[] fields = bo.getInputFields("2", "Corporation");
		assertEquals(Arrays.asList("机构编号*", "机构名称*", "上级机构编号*"), Arrays.asList(fields).subList(0, 3));
		// The template has the layout xls() writes: the title in cell (0,0) and the heads along
		// row 1.
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(bo.getTemplateByte("机构信息", "2", "Corporation")))
				.getSheet(0);
		assertEquals("机构信息", sheet.getCell(0, 0).getContents());
		for (int c = 0; c < fields.length; c++)
			assertEquals(fields[c], sheet.getCell(c, 1).getContents());
		// 下载反馈模板 names the business type, not the import id
		assertEquals(Arrays.asList(bo.getInputFields("3", "Person")), Arrays.asList(bo.getInputFields("Person")));
	}
}
