/*
 * Converts employee rows from .xls workbooks under a root directory into one comma-separated text
 * file that follows the 66-field template header built in main. main loads two organization-name
 * maps from sm_org. readFile then walks the directory and passes each .xls file to readXLS, which
 * resolves each row's organization name to a code and appends a line to the shared outputLines
 * list. writeFile then writes the header and all rows in the order they were added. The maps must
 * be filled before readFile runs, because readXLS reads them for every row.
 */
package lxy.test;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.BooleanCell;
import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.LabelCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

public class HuaNengXLS {
	/**
	 * Keys are each org_name under one_level_org 00B0, and also that name without 有限, 责任, 公司 and
	 * 筹备处; values are org_code.
	 */
	private static Map corpMap = new HashMap();

	/**
	 * Holds the header first, then one comma-separated line per source row in read order.
	 */
	private static List outputLines = new ArrayList();

	/**
	 * Maps an org_name stripped also of 华能 back to the full org_name, which is then a corpMap key.
	 */
	private static Map otherCorp = new HashMap();

	public static void main(String[] args) {
		// 读取文件的根目录 (args[0]), 输出文件 (args[1])
		File f = new File(args.length > 0 ? args[0] : "E:\\建账数据\\来源2");
		MyCon con_new = new MyCon();
		Connection con = con_new.getCon();

		corpMap = getCorp(con);

		otherCorp = getCorp2(con);

		// 获得模板标题
		String model = "机构编号*,机构名称*,姓名*,证件类型*,证件号码*,性别*,工号,出生日期*,职级,部门,退休年龄,个人年工资总额,通讯地址,邮编,email,电话,参加工作日期,参加公司日期,参加计划日期,工龄调整,岗位状态,参加计划年限调整,缴费状态,受益人姓名,受益人性别,受益人证件类型,受益人证件号码,受益人出生日期,是企业员工的,受益顺序,受益份额(%),缴费账户号1,缴费账户名称1,缴费金额1,缴费账户号2,缴费账户名称2,缴费金额2,缴费账户号3,缴费账户名称3,缴费金额3,缴费账户号4,缴费账户名称4,缴费金额4,缴费账户号5,缴费账户名称5,缴费金额5,缴费账户号6,缴费账户名称6,缴费金额6,投资基金代码1,投资基金名称1,投资比例1(%),投资基金代码2,投资基金名称2,投资比例2(%),投资基金代码3,投资基金名称3,投资比例3(%),投资基金代码4,投资基金名称4,投资比例4(%),投资基金代码5,投资基金名称5,投资比例5(%),当月薪资,是否享受伤残税优*";
		outputLines.add(model);

		// 进行读取工作
		readFile(f);

		// 进行输出工作
		writeFile(outputLines, new File(args.length > 1 ? args[1] : "e:\\bbbb.txt"));
		try {
			con.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 通过递归遍历文件夹以及文件
	 * 
	 * @param f
	 */
	public static void readFile(File f) {
		// The walk is depth-first, so output rows follow the order listFiles returns entries; the
		// .xls check is case-sensitive and skips .xlsx.
		if (f.isDirectory()) {
			File[] fs = f.listFiles();
			for (int i = 0; i < fs.length; i++) {
				readFile(fs[i]);
			}
		} else {
			String fileName = f.getName();
			if (fileName.endsWith(".xls")) {
				readXLS(f);
			}
		}
	}

	/**
	 * 读xls
	 * 
	 * @param f
	 */
	public static void readXLS(File f) {
		InputStream is = null;
		// A read or format error is printed and ends this file only; lines it already appended
		// stay.
		try {
			// 获得文件流
			is = new FileInputStream(f);
			// 打开文件
			Workbook wb = Workbook.getWorkbook(is);

			// 读取工作簿
			Sheet sheet = wb.getSheet(0);
			String sp = ",";

			// Only the first sheet is read, from the fourth row on; getCell takes the column
			// first, then the row.
			for (int i = 3; i < sheet.getRows(); i++) {

				String corp_name = getExcelCellValue(sheet.getCell(0, i));
				String corp_no = "";
				// Name lookup runs in three steps: the exact cell text, then the text without 本部,
				// then the text stripped of 有限/责任/公司/筹备处/华能. The last step maps back to a full
				// name through otherCorp before looking it up in corpMap. If every step misses,
				// the row is still written, with an empty code and the cell text as the name.
				if (corpMap.get(corp_name) == null) {

					// replaceAll takes a regular expression, but these literals have no special
					// characters, so each call just deletes every occurrence.
					corp_name = corp_name.replaceAll("本部", "");

					corp_no = (String) corpMap.get(corp_name);
					if (corp_no == null) {
						corp_name = corp_name.replaceAll("有限", "");
						corp_name = corp_name.replaceAll("责任", "");
						corp_name = corp_name.replaceAll("公司", "");
						corp_name = corp_name.replaceAll("筹备处", "");
						corp_name = corp_name.replaceAll("华能", "");

						// This yields null when the stripped name is absent from otherCorp, so the
						// fallback below rereads the cell instead of reusing corp_name.
						corp_name = (String) otherCorp.get(corp_name);

						corp_no = (String) corpMap.get(corp_name);
						if (corp_no == null) {
							System.out.println("不能识别的单位名称"
									+ getExcelCellValue(sheet.getCell(0, i)));
							corp_no = "";
							corp_name = getExcelCellValue(sheet.getCell(0, i));
						}
					}
				} else {
					corp_no = (String) corpMap.get(corp_name);
				}
				// ---------- 检查处理完毕 -----------------------

				String code = getExcelCellValue(sheet.getCell(1, i));
				// Zero-based source columns feed these template fields: 1 工号, 2 姓名, 3 证件类型, 4
				// 证件号码, 7 出生日期, 8 性别, 13 个人年工资总额, 22 参加公司日期, 36 岗位状态.
				String name = getExcelCellValue(sheet.getCell(2, i));
				String id_type = getExcelCellValue(sheet.getCell(3, i));
				String id_no = getExcelCellValue(sheet.getCell(4, i));

				String brith = getExcelCellValue(sheet.getCell(7, i));

				String gen = getExcelCellValue(sheet.getCell(8, i));

				String lastwa = getExcelCellValue(sheet.getCell(13, i));
				String joindate = getExcelCellValue(sheet.getCell(22, i));

				getExcelCellValue(sheet.getCell(35, i));

				String AK = getExcelCellValue(sheet.getCell(36, i));

				getExcelCellValue(sheet.getCell(37, i));

				// Fields are placed only by counting commas, so adding or dropping one append
				// shifts every later field.
				StringBuffer oneLine = new StringBuffer();
				oneLine.append(corp_no);
				oneLine.append(sp);
				oneLine.append(corp_name);
				oneLine.append(sp);
				oneLine.append(name);
				oneLine.append(sp);
				oneLine.append(id_type);
				oneLine.append(sp);
				oneLine.append(id_no);
				oneLine.append(sp);
				oneLine.append(gen);
				oneLine.append(sp);
				oneLine.append(code);
				oneLine.append(sp);
				oneLine.append(brith);
				oneLine.append(sp);
				// Empty 职级, 部门 and 退休年龄 fields put lastwa in field 12; five more empty fields put
				// joindate in field 18; two more put the status in field 21.
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(lastwa);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(joindate);

				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);

				// 岗位状态映射为模板可识别的值
				if (AK.equals("在职")) {
					AK = "正常";
				}
				if (AK.equals("离岗")) {
					AK = "离职";
				}
				if (!AK.equals("正常") && !AK.equals("退休") && !AK.equals("离职")
						&& !AK.equals("内退")) {
					System.out.println("岗位状态找不到" + AK);
					AK = "";
				}

				oneLine.append(AK);

				// 岗位状态(第21列)之后空45列, "否"落在最后一列 是否享受伤残税优

				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append(sp);
				oneLine.append("否");
				oneLine.append(sp);
				// No row is skipped: a row with empty cells still adds a line.
				outputLines.add(oneLine.toString());

				// 结束一行遍历

			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (BiffException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 对用excel的cell转换为string
	 * 
	 * @param cell
	 * @return
	 */
	private static String getExcelCellValue(Cell cell) {
		String cellmsg = "";
		// A null cell, or any other cell type such as an empty or formula cell, gives an empty
		// string.
		if (cell == null) {
			return "";
		}
		CellType cellType = cell.getType();
		if (cellType == CellType.LABEL) {
			LabelCell lc = (LabelCell) cell;
			cellmsg = lc.getString();
		} else if (cellType == CellType.NUMBER) {
			NumberCell nc = (NumberCell) cell;
			// Whole numbers are written without a decimal part or exponent, so numeric ID cells
			// keep their digits. Other values use String.valueOf(double).
			double v = nc.getValue();
			// Example: 110101.0 gives 110101, while 2.5 stays 2.5.
			if (v == (long) v) {
				cellmsg = String.valueOf((long) v);
			} else {
				cellmsg = String.valueOf(v);
			}
		} else if (cellType == CellType.BOOLEAN) {
			BooleanCell bc = (BooleanCell) cell;
			cellmsg = String.valueOf(bc.getValue());
		} else if (cellType == CellType.DATE) {
			DateCell dc = (DateCell) cell;
			// Time of day is dropped, so a date cell becomes, for example, 1980-05-01.
			SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
			cellmsg = s.format(dc.getDate());
		}

		return cellmsg;
	}

	/**
	 * 获得组织的基本信息
	 * 
	 * @param con
	 * @return
	 */
	private static Map getCorp(Connection con) {
		Map m = new HashMap();
		Statement sta = null;
		ResultSet res = null;
		ResultSet res2 = null;
		try {
			sta = con.createStatement();
			// The same rows are read twice: exact names first, then names stripped of 有限, 责任, 公司
			// and 筹备处 but keeping 华能, so X有限公司 also becomes key X. Later puts overwrite earlier
			// ones.
			res = sta
					.executeQuery("select so.org_name,so.org_code from sm_org so where so.one_level_org='00B0'");
			while (res.next()) {
				m.put(res.getString(1), res.getString(2));
			}

			// 去除各种无效字符
			res2 = sta
					.executeQuery("select so.org_name,so.org_code from sm_org so where so.one_level_org='00B0'");
			while (res2.next()) {
				String corpname = res2.getString(1);
				corpname = corpname.replace("有限", "");
				corpname = corpname.replace("责任", "");
				corpname = corpname.replace("公司", "");
				corpname = corpname.replace("筹备处", "");

				m.put(corpname, res2.getString(2));
			}

		} catch (SQLException e) {
			// On a database error the map keeps whatever was loaded so far and is still returned.
			e.printStackTrace();
		} finally {
			try {
				if (res2 != null) {
					res2.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				if (res != null) {
					res.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				if (sta != null) {
					sta.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return m;
	}

	/**
	 * Makes a single pass over the same organizations; when two names strip to the same key, the
	 * last row read wins.
	 */
	private static Map getCorp2(Connection con) {
		Map m = new HashMap();
		Statement sta = null;
		ResultSet res2 = null;
		try {
			sta = con.createStatement();
			// 去除各种无效字符
			res2 = sta
					.executeQuery("select so.org_name from sm_org so where so.one_level_org='00B0'");
			while (res2.next()) {
				String corpname = res2.getString(1);
				String other = corpname.replace("有限", "");
				other = other.replace("责任", "");
				other = other.replace("公司", "");
				other = other.replace("筹备处", "");
				other = other.replace("华能", "");

				m.put(other, corpname);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {

			try {
				if (res2 != null) {
					res2.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				if (sta != null) {
					sta.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return m;
	}

	/**
	 * 输出
	 */
	private static void writeFile(List lines, File f) {
		OutputStream os = null;
		try {
			// 获取文件输出流,直接覆盖模式
			os = new FileOutputStream(f);
			for (int i = 0; i < lines.size(); i++) {
				// getBytes without a charset encodes each line in the platform default charset.
				os.write((lines.get(i) + "\n").getBytes());
			}
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
