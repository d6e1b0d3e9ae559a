/*
 * Converts a block of text into a DOM document laid out by a Worksheet definition. split first
 * breaks the text into a jagged grid of cells, either by a separator regex or by fixed GBK byte
 * widths through splitByWidth. transformer then writes the head items as children of the root,
 * learns column positions from a field row or heading row, and emits one entry element per data
 * row. Validation problems are collected in the MappingContext from DataMapping rather than
 * thrown. colmap is instance state that only grows, so reusing an instance keeps earlier column
 * names.
 */
package gbu.bs.eai.excel;

import gbu.bs.eai.EaiException;
import gbu.bs.eai.mapping.DataMapping;
import gbu.bs.eai.mapping.MappingContext;
import gbu.bs.eai.model.Checkdefine;
import gbu.bs.eai.model.EntryInputCheck;
import gbu.bs.eai.util.DataValidator;
import gbu.util.foundation.xml.XMLUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ognl.Ognl;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CsvToXml {
	Worksheet page;

	/**
	 * Maps trimmed heading text to a zero-based column index, taken from the field row; it is
	 * filled only when the entry matches columns by field.
	 */
	HashMap colmap = new HashMap();

	public CsvToXml(Worksheet page) {
		this.page = page;
	}

	/**
	 * Accepts only a String. Returns null when nothing is left after trailing blank lines are
	 * removed, even though the root element has already been created.
	 */
	public Object transformer(Object input) {
		if (!(input instanceof String)) {
			throw new EaiException("不支持的类型");
		}
		MappingContext context = DataMapping.getMappingContext();
		context.setSourcefromrow(page.getEntry().getFromrow());
		Document doc = XMLUtils.getDocumentBuilder().newDocument();
		String[][] data = split((String) input);
		page.getSheetIndex();
		Element root = doc.createElement(page.getName());
		doc.appendChild(root);
		if (data == null || data.length <= 0)
			return null;
		// 头部
		int rownum = data.length;
		// colnum becomes the width of the widest row, so a negative head-item column counts back
		// from that row's end.
		int colnum = data[0].length;
		// 获取最多列数
		for (int i = 0; i < rownum; i++) {
			if (data[i].length > colnum) {
				colnum = data[i].length;
			}
		}
		for (int i = 0; i < page.getHeadItems().length; i++) {
			WorksheetHeadItem item = page.getHeadItems()[i];
			// For example, row 3 becomes index 2, and row -1 of 10 rows becomes index 9; any
			// position out of range leaves the value as an empty string.
			int row = getTrueNum(rownum, item.getRow());
			int col = getTrueNum(colnum, item.getCol());
			String value = "";
			if ((row > -1 && col > -1) && (row < data.length)
					&& (col < data[row].length)) {
				value = data[row][col];
			}
			if (value != null && value.length() > 0) {
				value = value.trim();
			}
			if (value != null && value.length() > 0
					&& "UFDate".equalsIgnoreCase(item.getDataType())) {
				String temp = ExcelDateUtil.getFormatDateString(value);
				if (temp != null)
					value = temp;
			}
			// 预处理数字除法
			if ((page.getSplit() == null) || (page.getSplit().trim().length() == 0)) {
				if ((value != null) && (value.trim().length() > 0)
						&& (item.getDigit() > 0)) {
					try {
						BigDecimal bdvalue = new BigDecimal(value);
						if (bdvalue.doubleValue() == 0) {
							value = "0";
						} else {
							StringBuffer tempdiv = new StringBuffer();
							for (int k = 0; k < item.getDigit(); k++)
								tempdiv.append("0");
							BigDecimal tempdivdb = new BigDecimal("1"
									+ tempdiv.toString());
							if (tempdivdb.doubleValue() > 0)
								value = (bdvalue.divide(tempdivdb, 4,
										BigDecimal.ROUND_HALF_UP).toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (context != null) {
				String valid = DataValidator.validateField(value, item);
				if (valid.length() > 0) {
					context.addErrMsg(valid);
				}
			}
			XMLUtils.addChildElement(root, item.getName(), value);
		}

		// 按字段行的列名记录列索引
		WorksheetEntry entry = page.getEntry();
		// fieldrow is 1-based, so data[fieldrow - 1] is the heading row.
		if (entry.isMatchfield() && rownum >= entry.fieldrow
				&& entry.fieldrow > 0) {
			for (int i = 0; i < data[entry.fieldrow - 1].length; i++) {
				if (data[entry.fieldrow - 1][i] != null)
					colmap.put(data[entry.fieldrow - 1][i].trim(), new Integer(
							i));
			}
		}
		if (rownum >= entry.fieldrow && entry.fieldrow > 0) {
			context.setColumnHead(data[entry.fieldrow - 1]);
		}

		// 校验列名 如何根据列名来取值
		Map sheetHeadMap = new HashMap();
		Set noColSet = new HashSet();
		// The heading check runs only when the "isConfim" property is absent and fromrow is not 1,
		// that is, when a heading line sits above the data.
		if ((context.getPropertie("isConfim") == null)  ) {
			if (entry.fromrow != 1) {
				// the heads are the line above the first data line, as in ExcelToXml
				int rNum = getTrueNum(rownum, entry.fromrow) - 1;

				for (int s = 0; rNum < data.length && s < data[rNum].length; s++) {
					String sheetColName = data[rNum][s];
					// A repeated heading records a duplicate error and keeps its first index;
					// empty headings are skipped.
					if (sheetHeadMap.get(sheetColName) != null) {
						context.addErrMsg("文件中[" + sheetColName + "]列名重复");
					} else {
						if (sheetColName == null || "".equals(sheetColName)) {
							continue;
						} else {
							sheetHeadMap.put(sheetColName, s + "");
						}

					}
				}
				for (int s = 0; s < entry.getChildCount(); s++) {
					WorksheetEntryItem col = (WorksheetEntryItem) entry
							.getChildDataEntitys()[s];// 校验列头的时候改用getDisplay
					String entryColName = col.getDisplay();
					boolean isNotNeedCol = col.isNotNeedCol();
					// A mandatory column is looked up under its display name followed by "*".
					if (!col.isAllowNull()) {
						entryColName = entryColName + "*";
					}
					boolean isExists = false;
					if (sheetHeadMap.containsKey(entryColName)) {
						isExists = true;
					} else {
						// An optional column also matches a heading marked "*". It is stored again
						// under the plain name so that the data loop finds it there.
						if (!entryColName.endsWith("*")
								&& sheetHeadMap.containsKey(entryColName + "*")) {
							isExists = true;
							sheetHeadMap.put(entryColName, sheetHeadMap.get(
									entryColName + "*").toString());
						}
					}
					// 加上不为空的标志
					if (isExists == false) {
						boolean errflag = true;
						if (!isNotNeedCol) {
							context.addErrMsg("文件中缺少必须列[" + entryColName
									+ "]！");
							errflag = false;
						} else
							noColSet.add(entryColName);

						// 不能为空的
						if (!col.isAllowNull() && errflag)
							context.addErrMsg("文件中缺少不能为空的列["
									+ entryColName + "]！");
						else
							noColSet.add(entryColName);
					}
				}
				context.setPropertie("no_col_set", noColSet);
			}
		}

		/* 开始将数据插入xml */
		for (int i = getTrueNum(rownum, entry.fromrow); i < data.length
				&& i <= getTrueNum(rownum, entry.torow); i++) {
			// For a positive fromrow, the first data row is reported as row 1.
			context.setSourceInfo(i - entry.fromrow + 2, data[i]);// 调整为源数据中的行数->2=列名1行计数加1

			Element entryele = doc.createElement(entry.getName());
			root.appendChild(entryele);

			Map rowMap = new HashMap();
			for (int j = 0; j < entry.getChildCount(); j++) {
				WorksheetEntryItem col = (WorksheetEntryItem) entry
						.getChildDataEntitys()[j];
				String name = entry.getChildDataEntitys()[j].getName();
				String value = null;

				// The default column is the item's position j shifted by fromcol, which is
				// 1-based.
				int col2 = j + entry.fromcol - 1;
				// The display-name lookup is done first, and a match on the item name overrides
				// it.
				if (entry.isMatchfield()) {
					if (colmap.containsKey(entry.getChildDataEntitys()[j]
							.getDisplay())) {
						col2 = ((Integer) colmap.get(entry
								.getChildDataEntitys()[j].getDisplay()))
								.intValue();
					}

					if (colmap.containsKey(entry.getChildDataEntitys()[j]
							.getName())) {
						col2 = ((Integer) colmap.get(entry
								.getChildDataEntitys()[j].getName()))
								.intValue();
					}
				} else {
					if ((context.getPropertie("isConfim") == null)  ) {
						if (entry.fromrow != 1) {
							String dName = col.getDisplay();
							if (!col.isAllowNull())
								dName += "*";

							// A column absent from the sheet's headings is skipped entirely: it
							// gets no XML child, no rowMap entry and no validation.
							if (sheetHeadMap.get(dName) == null)
								continue;
							else
								col2 = Integer.parseInt(sheetHeadMap.get(dName)
										.toString());
						}
					}
				}

				if (data[i].length > col2 && data.length > i && col2 > -1
						&& i > -1) {
					value = data[i][col2];
				}
				// trim value
				if (value != null && value.length() > 0) {
					value = value.trim();
				}
				// 清除数据源中的空格
				if (value != null && value.length() > 0
						&& col.isDeleteWhitespace()) {
					// Removes every whitespace character, including those inside the value, not
					// only at the ends.
					value = StringUtils.deleteWhitespace(value);
				}

				// 针对日期格式特殊处理
				if (value != null
						&& value.length() > 0
						&& "UFDate".equalsIgnoreCase(entry.getChildDataEntitys()[j]
								.getDataType())) {
					String temp = ExcelDateUtil.getFormatDateString(value);
					if (temp != null)
						value = temp;
				}
				// 预处理数字除法
				if ((page.getSplit() == null)
						|| (page.getSplit().trim().length() == 0)) {
					if ((value != null) && (value.trim().length() > 0)
							&& (entry.getChildDataEntitys()[j].getDigit() > 0)) {
						try {
							BigDecimal bdvalue = null;
							bdvalue = new BigDecimal(value);
							if (bdvalue.doubleValue() == 0) {
								value = "0";
							} else {
								StringBuffer tempdiv = new StringBuffer();
								for (int k = 0; k < entry.getChildDataEntitys()[j]
										.getDigit(); k++)
									tempdiv.append("0");
								BigDecimal tempdivdb = new BigDecimal("1"
										+ tempdiv);
								if (tempdivdb.doubleValue() > 0)
									value = (bdvalue
											.divide(
													tempdivdb,
													4,
													BigDecimal.ROUND_HALF_UP)
											.toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// rowMap keeps the value before any validation blanking, and the OGNL rules below
				// read it.
				rowMap.put(name, value);
				if (context != null) {
					// Each failure is logged with the row number and stored under
					// "ERR_<index>_<name>"; a failing value is then written to the XML as an empty
					// string.
					String[] valids = DataValidator.validateFieldParts(value,
							col);
					if (valids.length > 0) {
						for (int k = 0; k < valids.length; k++) {
							context.addErrMsg(i - entry.fromrow + 2, valids[k]);
						}
						context.setPropertie("ERR_" + i + "_" + name, valids);
					}
					if (valids.length > 0) {
						value = "";
					}
				}
				XMLUtils.addChildElement(entryele, name, value);
			}

			/*
			 * 处理 ENTRYINPUTCHECK 的规则校验
			 */
			try {
				// Each rule runs against rowMap. A missing checkwhen means the rule always
				// applies. A false expression adds the message as a warning when checklevel is
				// "warning" and as an error otherwise. An exception in one rule is printed and the
				// next rule still runs.
				if (context.getPropertie("ENTRYINPUTCHECK") != null) {
					EntryInputCheck entryInputCheck = (EntryInputCheck) context
							.getPropertie("ENTRYINPUTCHECK");
					for (int k = 0; k < entryInputCheck.getCheckdefines().length; k++) {
						try {
							Checkdefine checkdefine = entryInputCheck
									.getCheckdefines()[k];
							Object checkwhen = checkdefine.getCheckwhenTree();
							String checklevel = checkdefine.getChecklevel()
									.trim();// error || warning
							Object checkmessage = checkdefine
									.getCheckmessageTree();
							Object checkexpression = checkdefine
									.getCheckexpressionTree();
							Boolean ifcheck;
							if (checkdefine.getCheckwhenTree() == null) {
								ifcheck = true;
							} else {
								ifcheck = (Boolean) Ognl.getValue(checkwhen,
										rowMap);
							}

							// 验证
							if (ifcheck) {
								Boolean valid = (Boolean) Ognl.getValue(
										checkexpression, rowMap);
								if (!valid) {
									String message = (String) Ognl
											.getValue(checkmessage, rowMap);
									if (checklevel
											.equalsIgnoreCase("warning")) {
										context.addWarningMsgWithRow(i
												- entry.fromrow + 2, message);
									} else
										context.addErrMsg(i - entry.fromrow + 2,
												message);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return doc;
	}

	/**
	 * 支持负数的行号/列号: 正数按1起计转为下标, 负数从末尾倒数.
	 * 
	 * @param all
	 * @param index
	 * @return int
	 */
	public static int getTrueNum(int all, int index) {
		// Index 0 yields -1, which the callers treat as out of range.
		return index >= 0 ? index - 1 : all + index;
	}

	/**
	 * Strips trailing characters up to ' ', including the '\r' left from CRLF line ends; an empty
	 * string is returned as is.
	 */
	public static String rTrim(String s) {
		int len = s.length();
		int count = len;
		int st = 0;

		char[] val = s.toCharArray();

		while ((st < len) && (val[len - 1] <= ' ')) {
			len--;
		}
		return ((len < count) ? s.substring(st, len) : s);
	}

	String[][] split(String s) {
		// Rows break only on "\n", and trailing blank lines are dropped, so negative row numbers
		// count back from the last non-empty line.
		String[] rows = s.split("\n");
		List list = new ArrayList();
		for (int i = 0; i < rows.length; i++) {
			list.add(rTrim(rows[i]));
		}
		// 删除末尾的空行
		for (int i = list.size(); i > 0; i--) {
			if (((String) list.get(i - 1)).length() == 0)
				list.remove(i - 1);
			else
				break;
		}
		rows = (String[]) list.toArray(new String[0]);
		// from and to are computed on the trimmed row count, so the entry widths apply only to the
		// data rows.
		int from = getTrueNum(rows.length, page.getEntry().getFromrow());
		int to = getTrueNum(rows.length, page.getEntry().getTorow());
		String[][] result = new String[rows.length][];
		for (int i = 0; i < rows.length; i++) {
			String split = page.getSplit();
			if ((split != null) && (split.length() != 0)) {
				// The separator is a regex for String.split, which drops trailing empty fields:
				// "a,b,," gives two cells.
				result[i] = rows[i].split(split == null ? "," : split);
			} else {
				try {
					// 无分隔符时按固定字节宽度拆分
					if ((i >= from) && (i <= to)) {
						// Widths are measured in GBK bytes, where a Chinese character takes two.
						// Data rows use the entry widths. Other rows use the widths for their
						// 1-based row number, or else become a single cell holding the whole line.
						int[] colwidths = page.getEntryItemStart();
						result[i] = splitByWidth(rows[i].getBytes("gbk"),
								colwidths);
					} else {
						if (page.getHeadItemStart(i + 1) == null) {
							result[i] = new String[] { rows[i] };
						} else {
							int[] colwidths = page.getHeadItemStart(i + 1);
							result[i] = splitByWidth(rows[i].getBytes("gbk"),
									colwidths);
						}
					}
				} catch (UnsupportedEncodingException ex) {
					throw new EaiException(ex);
				}
			}
		}
		return result;
	}

	/**
	 * Cuts consecutive byte slices. With widths [4,2], "ab  cd" gives "ab" and "cd". A short final
	 * slice is zero-padded; trim removes those zero chars, and an all-blank slice becomes " ". A
	 * slice starting past the end, or a non-positive width, leaves that cell and the ones after it
	 * null.
	 */
	String[] splitByWidth(byte[] bytes, int[] widths) {

		int from = 0;
		int to = 0;
		String[] rows = new String[widths.length];
		for (int i = 0; i < widths.length; i++) {
			to = from + widths[i];
			byte[] temp = new byte[widths[i]];

			// 当拷贝最后一段字节的时候，拷贝长度特别处理
			int copylength = widths[i];
			if (bytes.length - (from + widths[i]) < 0) {
				if (bytes.length - from < 0) {
					continue;
				}
				copylength = bytes.length - from;
			}

			if (to <= from) {
				return rows;
			} else {
				try {
					System.arraycopy(bytes, from, temp, 0, copylength);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				rows[i] = new String(temp, "gbk");

				// 如果长度为0,则为完全没有设值的列
				if (rows[i].length() == 0) {
					rows[i] = "";
				} else if (rows[i].trim().length() == 0) {
					rows[i] = " ";
				}
				// 如果有可用的字符则清除空格,gbk补位空格
				else {
					rows[i] = rows[i].trim();
				}
				from = to;
			} catch (UnsupportedEncodingException ex) {
				throw new EaiException(ex);
			}
		}
		return rows;
	}

	/**
	 * Prints the bytes of a sample string under the default charset and under GBK for comparison;
	 * the conversion code does not call it.
	 */
	public static void main(String[] args) throws UnsupportedEncodingException {
		byte[] bytes = "适当方式".getBytes();
		for (int i = 0; i < bytes.length; i++) {
			System.out.print(bytes[i] + "/");
		}
		System.out.println(new String(bytes));
		System.out.println(new String(bytes, "GBK"));

		System.out.println("");
		bytes = "适当方式".getBytes("gbk");

		for (int i = 0; i < bytes.length; i++) {
			System.out.print(bytes[i] + "/");
		}
	}
}
