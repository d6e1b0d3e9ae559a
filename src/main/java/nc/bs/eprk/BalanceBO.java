/*
 * Imports per-person shortfall and overpayment balances from xls files in a directory and stores
 * one row per person and date. readFileinfos walks the directory and readFile parses each
 * workbook's first sheet row by row. amount parses the money cells, and saveDay inserts or updates
 * the BalanceVO for that person and date. A file moves to the done subdirectory only after
 * readFile returns, so a file whose rows throw stays in place.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.foundation.BusinessException;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import nc.itf.eprk.Balance;
import nc.vo.eprk.BalanceVO;
import nc.vo.eprk.PersonVO;


/**
 * 短溢缴余额（eprk_balance）：受托人给出的每人个人、单位短溢缴金额（负为短缴，正为溢缴）。
 * readFileinfos 读取余额目录（-Deprk.balance.dir，默认服务器工作目录下的 data/balance）下的 xls 文件：第一张表，首行为表头，
 * 各行为 个人编号、个人短溢缴金额、单位短溢缴金额、余额日期（yyyy-MM-dd，空为当前业务日）。
 * 同一人同一日期的余额以新读入的为准；读完的文件移入其下 done 目录。
 */
public class BalanceBO extends BaseBusinessBO implements Balance {

	public void readFileinfos() {
		File dir = new File(System.getProperty("eprk.balance.dir", "data/balance"));
		File[] files = dir.listFiles();
		// listFiles returns null when the path does not exist or is not a directory, so this is
		// the only check that the directory is usable.
		if (files == null)
			throw new BusinessException("余额目录" + dir.getAbsolutePath() + "不存在！");
		for (int f = 0; f < files.length; f++) {
			// Subdirectories, including done itself, and files without an xls suffix are skipped;
			// the suffix test ignores case, so DATA.XLS is read.
			if (!files[f].isFile() || !files[f].getName().toLowerCase().endsWith(".xls"))
				continue;
			readFile(files[f]);
			// The done directory is created only when at least one xls file has actually been
			// read.
			File done = new File(dir, "done");
			done.mkdirs();
			files[f].renameTo(new File(done, files[f].getName()));
		}
	}

	private void readFile(File file) {
		Workbook book;
		try {
			book = Workbook.getWorkbook(file);
		} catch (Exception e) {
			throw new BusinessException("余额文件" + file.getName() + "不能读取：" + e.getMessage());
		}
		try {
			Sheet sheet = book.getSheet(0);
			// Row 0 is the header, so data starts at row 1; error messages add 1 to show the row
			// number as the spreadsheet displays it.
			for (int r = 1; r < sheet.getRows(); r++) {
				String code = sheet.getCell(0, r).getContents().trim();
				if (code.length() == 0)
					continue;
				// An unknown person code aborts the whole file; when several persons share a code,
				// the first one returned is used.
				List persons = getHibernateTemplate().find("from PersonVO vo where vo.code = ?", code);
				if (persons.isEmpty())
					throw new BusinessException("余额文件" + file.getName() + "第" + (r + 1) + "行：个人编号" + code + "不存在！");
				PersonVO person = (PersonVO) persons.get(0);
				// The date column is optional: with fewer than four columns the date is empty and
				// saveDay falls back to the current workday.
				String date = sheet.getColumns() > 3 ? sheet.getCell(3, r).getContents().trim() : "";
				saveDay(person, amount(sheet, 1, r, file), amount(sheet, 2, r, file), date);
			}
		} finally {
			// The workbook is closed even when a row throws partway through the sheet.
			book.close();
		}
	}

	/** 人员一日（空为当前业务日）的个人、单位短溢缴金额：同一人同一日期的余额以这次的为准（余额文件与清单导入 35 共用）。 */
	public BalanceVO saveDay(PersonVO person, BigDecimal per_amount, BigDecimal corp_amount, String date) {
		// Both null and empty dates mean the current workday, so callers may pass either.
		if (date == null || date.length() == 0)
			date = getWorkday();
		List old = getHibernateTemplate().find("from BalanceVO vo where vo.pk_person.pk_person = ? and vo.balance_date = ?",
				new Object[] { person.getPk_person(), date });
		// An existing row for the same person and date is reused, so reading a newer file replaces
		// the amounts instead of adding a second row. Operator, org and time are refreshed on
		// every save.
		BalanceVO vo = old.isEmpty() ? new BalanceVO() : (BalanceVO) old.get(0);
		vo.setPk_person(person);
		vo.setPk_org(person.getPk_org());
		vo.setPer_amount(per_amount);
		vo.setCorp_amount(corp_amount);
		vo.setBalance_date(date);
		vo.setPk_operator(getClientENV().getCurUser());
		vo.setPk_operation_org(getClientENV().getCurOrg());
		vo.setOperate_date(getWorkday());
		vo.setOperate_time(getDateTime());
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	private BigDecimal amount(Sheet sheet, int column, int row, File file) {
		// A missing column or blank cell counts as zero, and thousands separators are removed
		// first, so "1,234.50" parses as 1234.50.
		String text = column < sheet.getColumns() ? sheet.getCell(column, row).getContents().trim().replace(",", "") : "";
		if (text.length() == 0)
			return BigDecimal.ZERO;
		// Only an optional leading minus, digits and an optional fraction are accepted; "+5", ".5"
		// and "1e3" are rejected with the row number.
		if (!text.matches("-?\\d+(\\.\\d+)?"))
			throw new BusinessException("余额文件" + file.getName() + "第" + (row + 1) + "行：金额" + text + "不是数字！");
		return new BigDecimal(text);
	}
}
