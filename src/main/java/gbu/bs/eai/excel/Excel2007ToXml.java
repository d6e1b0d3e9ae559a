/*
 * Converts an uploaded .xlsx workbook, passed in as a byte array, into a DOM document of entry
 * elements for the import mapping. init unzips the workbook, relationship, shared-string, style
 * and worksheet parts into in-memory streams. parseFile passes those streams to
 * Excel2007ParseService, which returns a list of rows for each sheet. transformer matches the
 * header row to the configured WorksheetEntry columns, then converts and validates each cell, runs
 * OGNL row checks and reports problems through the shared MappingContext. init must run before any
 * parse method, and each parse consumes the streams it reads.
 */
package gbu.bs.eai.excel;

import gbu.bs.eai.EaiException;
import gbu.bs.eai.mapping.DataMapping;
import gbu.bs.eai.mapping.MappingContext;
import gbu.bs.eai.model.Checkdefine;
import gbu.bs.eai.model.EntryInputCheck;
import gbu.bs.eai.util.DataValidator;
import gbu.util.foundation.xml.XMLUtils;
import gbu.vo.foundation.lang.UFDate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import ognl.Ognl;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Excel2007ToXml {

	private final Log _logger = LogFactory.getLog(this.getClass());
	private InputStream workbookXML = null;
	private InputStream relsXML = null;
	private InputStream sharedStringXML = null;
	private InputStream styleXML = null;
	/**
	 * Worksheet parts are keyed by file name. The two maps hold separate streams over the same
	 * bytes because merge parsing and row parsing each read a sheet to its end.
	 */
	Map sheetsStream = new HashMap();
	Map sheetsStream4merge = new HashMap();
	Worksheet page;
	/**
	 * Maps a display name or field name to a zero-based column index; it is consulted only when
	 * the entry has matchfield set.
	 */
	HashMap colmap = new HashMap();
	/**
	 * Upper bound on the rows appended per sheet; transformer aborts with EaiException once it is
	 * exceeded.
	 */
	public static final int MAX_ENTRY = 50000;
	/**
	 * Shared pattern that callers clone before parsing, because SimpleDateFormat keeps mutable
	 * state.
	 */
	static final SimpleDateFormat ufdate_format = new SimpleDateFormat("yyyy-MM-dd");

	public Excel2007ToXml(Worksheet page) {
		this.page = page;
	}

	public Excel2007ToXml(Worksheet page, Object data) {
		this.page = page;
		init(data);
	}

	public Excel2007ToXml(Object data) {
		init(data);
	}

	public Excel2007ToXml() {
	}

	public void init(Object data) {
		// data must be the raw .xlsx bytes; the cast fails for any other type.
		byte[] file = (byte[]) data;
		try {
			ZipInputStream xlsxFile = new ZipInputStream(new ByteArrayInputStream(file));
			ZipEntry entry;
			while ((entry = xlsxFile.getNextEntry()) != null) {
				// check if the entry is one of needed files
				if (entry.getName().equals("xl/workbook.xml")) {
					byte b[] = readFile(xlsxFile);
					this.workbookXML = new ByteArrayInputStream(b);
				} else if (entry.getName().equals("xl/_rels/workbook.xml.rels")) {
					byte b[] = readFile(xlsxFile);
					this.relsXML = new ByteArrayInputStream(b);
				} else if (entry.getName().equals("xl/sharedStrings.xml")) {
					byte b[] = readFile(xlsxFile);
					this.sharedStringXML = new ByteArrayInputStream(b);
				} else if (entry.getName().equals("xl/styles.xml")) {
					byte b[] = readFile(xlsxFile);
					this.styleXML = new ByteArrayInputStream(b);
				} else {
					// Takes the last path segment, e.g. "sheet1.xml". The next check keeps only
					// parts directly under xl/worksheets/, so
					// "xl/worksheets/_rels/sheet1.xml.rels" is skipped.
					String xmlname = entry.getName().split("/")[entry.getName().split("/").length - 1];
					if (entry.getName().equals("xl/worksheets/" + xmlname)) {
						byte b[] = readFile(xlsxFile);
						this.sheetsStream.put(xmlname, new ByteArrayInputStream(b));
						this.sheetsStream4merge.put(xmlname, new ByteArrayInputStream(b));
					}

				}
			}
			if (xlsxFile != null)
				xlsxFile.close();
		} catch (ZipException e) {
			// Zip and read failures reach the caller as unchecked exceptions.
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads until read returns -1. On a ZipInputStream that happens at the end of the current
	 * entry, so only that part's bytes are returned.
	 */
	public static byte[] readFile(InputStream fis) {
		try {
			byte[] buf = new byte[8192];
			ByteArrayOutputStream baos = null;

			try {
				baos = new ByteArrayOutputStream();
				int len = 0;

				while ((len = fis.read(buf)) != -1) {
					baos.write(buf, 0, len);
				}

				return baos.toByteArray();
			} finally {
				try {
					if (baos != null) {
						baos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Builds a document whose root is named after the page and holds one entry element per sheet
	 * row between the entry's fromrow and torow, with one child per resolved field. Errors and
	 * warnings go to the MappingContext with a row number in which the first data row counts as 1.
	 * Returns null when no sheet could be parsed.
	 */
	public Object transformer() {

		MappingContext context = DataMapping
				.getMappingContext();
		context.setSourcefromrow(page.getEntry().getFromrow());
		Document doc = XMLUtils.getDocumentBuilder().newDocument();
		String index = page.getSheetIndex();

		Element root = doc.createElement(page.getName());
		doc.appendChild(root);

		Object[] allSheet = (Object[]) parseFile();
		if (allSheet == null || allSheet.length <= 0)
			return null;

		WorksheetEntry entry = page.getEntry();
		/** start 文件中列名与配置列名匹配规则 **/
		Map sheetHeadMap = new HashMap();
		Set noColSet = new HashSet();
		// Header matching runs only when isConfim is unset; columns the file lacks are published
		// as no_col_set.
		if (context.getPropertie("isConfim") == null) {

			// The sheet index string selects the sheet; a blank or null index means the first
			// sheet.
			List sheet = (List) allSheet[index != null && index.trim().length() != 0 ? new Integer(index).intValue() : 0];
			// The header is the row just above the first data row: fromrow 3 (one-based) gives
			// zero-based index 1, which is sheet row 2.
			int rNum = (entry.fromrow - 2 >= 0 ? entry.fromrow - 2 : 0);
			List rowList = (List) sheet.get(rNum);
			for (int s = 0; s < rowList.size(); s++) {
				String sheetColName = (String) rowList.get(s);
				// A repeated header reports an error and keeps the first column's index; empty
				// headers are not indexed.
				if (sheetHeadMap.get(sheetColName) != null) {
					context.addErrMsg("文件中[" + sheetColName + "]列名重复");
				} else if (sheetColName != null && !"".equals(sheetColName)) {
					sheetHeadMap.put(sheetColName, s + "");
				}
			}
			for (int s = 0; s < entry.getChildCount(); s++) {
				WorksheetEntryItem col = (WorksheetEntryItem) entry
						.getChildDataEntitys()[s];
				String entryColName = col.getDisplay();
				boolean isNotNeedCol = col.isNotNeedCol();
				if (!col.isAllowNull()) {
					// Non-nullable columns are expected with a trailing asterisk in the file
					// header.
					entryColName += "*";
				}
				boolean isExists = false;
				if (sheetHeadMap.containsKey(entryColName)) {
					isExists = true;
				} else if (!entryColName.endsWith("*")
						&& sheetHeadMap.containsKey(entryColName + "*")) {
					isExists = true;
					sheetHeadMap.put(entryColName, sheetHeadMap.get(
							entryColName + "*").toString());
				}

				// A missing column always ends up in noColSet. An error is added when the column
				// is not marked as not-needed, or when it is not-needed but also not nullable.
				if (!isExists) {
					boolean errflag = true;
					if (!isNotNeedCol) {
						context.addErrMsg("文件中缺少必须列[" + entryColName + "]！");
						errflag = false;
					} else {
						noColSet.add(entryColName);
					}
					if (!col.isAllowNull() && errflag) {
						context.addErrMsg("文件中缺少不能为空的列[" + entryColName
								+ "]！");
					} else {
						noColSet.add(entryColName);
					}
				}
			}
			context.setPropertie("no_col_set", noColSet);
		}
		/** end **/

		for (int si = 0; si < 1; si++) {
			List rowData = (List) allSheet[index != null && index.trim().length() != 0 ? new Integer(index).intValue() : 0];
			int rownum = rowData.size();
			int entrynum = 0;
			// isblank and errmsg span all rows, so once any row has a value or an error they stay
			// set for the rest of the sheet.
			boolean isblank = true;
			String errmsg = "";
			Map rowMap = new HashMap();
			// getTrueNum turns one-based or negative bounds into indexes. With 100 rows, fromrow 3
			// and torow -1, the loop covers indexes 2 to 99, capped at the last row.
			for (int j = getTrueNum(rownum, entry.fromrow); j <= Math.min(getTrueNum(
					rownum, entry.torow), rownum - 1); j++) {

				Element entryele = doc.createElement(entry.getName());

				List col_data = (List) rowData.get(j);

				for (int k = 0; k < entry.getChildCount(); k++) {
					WorksheetEntryItem col = (WorksheetEntryItem) entry
							.getChildDataEntitys()[k];
					String name = col.getName();
					// By default the field is positional: field k reads column k + fromcol - 1.
					int col2 = k + entry.fromcol - 1;
					// With matchfield set, colmap overrides the position, and a name entry wins
					// over a display entry.
					if (entry.isMatchfield()) {
						if (colmap.containsKey(entry.getChildDataEntitys()[k]
								.getDisplay())) {
							col2 = ((Integer) colmap.get(entry
									.getChildDataEntitys()[k].getDisplay()))
									.intValue();
						}
						if (colmap.containsKey(entry.getChildDataEntitys()[k]
								.getName())) {
							col2 = ((Integer) colmap.get(entry
									.getChildDataEntitys()[k].getName()))
									.intValue();
						}
					} else if (context.getPropertie("isConfim") == null) {
						String dName = col.getDisplay();
						if (!col.isAllowNull()) {
							dName += "*";
						}
						// A field whose header is absent gets no child element in this row.
						if (sheetHeadMap.get(dName) == null) {
							continue;
						} else {
							col2 = Integer.parseInt(sheetHeadMap.get(dName)
									.toString());
						}
					}
					String value;
					// Short rows yield an empty value for columns past their end.
					if (col2 >= col_data.size()) {
						value = "";
					} else {
						value = (String) col_data.get(col2);
					}
					if (value != null && value.length() > 0) {
						isblank = false;
						value = value.trim();
						if (col.isDeleteWhitespace()) {
							value = StringUtils.deleteWhitespace(value);
						}
						// Date fields are parsed through UFDate and the yyyy-MM-dd pattern,
						// formatted in the default medium style and passed to ExcelDateUtil. A
						// null result keeps the trimmed value, and a parse failure leaves the
						// current date in celldate.
						if ("UFDate".equalsIgnoreCase(col.getDataType())) {
							UFDate ufdate = new UFDate(value);
							DateFormat df = (DateFormat) ufdate_format.clone();
							Date celldate = new Date();
							try {
								celldate = df.parse(ufdate.toString());
							} catch (ParseException e) {
								e.printStackTrace();
							}
							String result = DateFormat.getDateInstance(
									DateFormat.MEDIUM).format(celldate);
							String temp = ExcelDateUtil
									.getFormatDateString(result);
							if (temp != null) {
								value = temp;
							}
						}
						// Without a split setting, numeric values of fields with digit > 0 are
						// divided by 10^digit at scale 4, so "12345" with digit 2 becomes
						// "123.4500". Zero values become "0".
						if ((page.getSplit() == null ||
								page.getSplit().trim().length() == 0)
								&& (entry.getChildDataEntitys()[k].getDigit() > 0)
								&& isDecimal(value)) {
							BigDecimal bdvalue = new BigDecimal(value);
							if (bdvalue.doubleValue() == 0) {
								value = "0";
							} else {
								StringBuffer tempdiv = new StringBuffer();
								for (int m = 0; m < entry.getChildDataEntitys()[k]
										.getDigit(); m++) {
									tempdiv.append("0");
								}
								BigDecimal tempdivdb = new BigDecimal("1"
										+ tempdiv.toString());
								if (tempdivdb.doubleValue()>0) {
									value = bdvalue.divide(tempdivdb,
											4,
											BigDecimal.ROUND_HALF_UP)
											.toString();
								}
							}
						}

					} else {
						value = "";
					}

					// rowMap receives the value before validation, so OGNL checks also see values
					// that fail field validation.
					rowMap.put(name, value);

					// Each validation message is reported for this row and recorded under
					// ERR_<index>_<field>, and the element then gets an empty value.
					String[] valids = DataValidator.validateFieldParts(value,
							col);
					if (valids.length > 0) {
						for (int m = 0; m < valids.length; m++) {
							errmsg += " " + valids[m];
							context.addErrMsg(j - entry.fromrow + 2, valids[m]);
						}
						context.setPropertie("ERR_" + j + "_" + name, valids);
						value = "";
					}

					XMLUtils.addChildElement(entryele, name, value);
				}
				try {
					// Row checks from ENTRYINPUTCHECK are OGNL expressions evaluated over rowMap.
					// When checkwhen is absent or true and checkexpression is false, checkmessage
					// is reported as a warning for level "warning" and as an error otherwise. A
					// check that throws is printed and the next one runs.
					if (context.getPropertie("ENTRYINPUTCHECK") != null) {
						EntryInputCheck entryInputCheck = (EntryInputCheck) context
								.getPropertie("ENTRYINPUTCHECK");
						for (int k = 0; k < entryInputCheck.getCheckdefines().length; k++) {
							try {
								Checkdefine checkdefine = entryInputCheck
										.getCheckdefines()[k];
								Object checkwhen = checkdefine
										.getCheckwhenTree();
								String checklevel = checkdefine.getChecklevel()
										.trim();
								Object checkmessage = checkdefine
										.getCheckmessageTree();
								Object checkexpression = checkdefine
										.getCheckexpressionTree();
								Boolean ifcheck = true;
								if (checkdefine.getCheckwhenTree() == null) {
									ifcheck = Boolean.valueOf(true);
								} else {
									ifcheck = (Boolean) Ognl.getValue(
											checkwhen, rowMap);
								}
								if (ifcheck.booleanValue()) {
									Boolean valid = (Boolean) Ognl
											.getValue(checkexpression, rowMap);
									if (!valid.booleanValue()) {
										String message = (String) Ognl
												.getValue(checkmessage, rowMap);
										if (checklevel
												.equalsIgnoreCase("warning")) {
											context.addWarningMsgWithRow(j
													- entry.fromrow + 2,
													message);
										} else {
											context.addErrMsg(j - entry.fromrow
													+ 2, message);
										}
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
				// Every row in range is appended, blank ones included, and counts toward
				// MAX_ENTRY.
				root.appendChild(entryele);
				entrynum++;
				if (isblank == false) {
					if (entrynum > MAX_ENTRY) {
						throw new EaiException("工作表数据行数超过系统支持的最大值:"
								+ MAX_ENTRY);
					}
					// Any validation message so far marks the whole context as failed.
					if (context != null && errmsg.length() > 0) {
						context.setFail(true);
					}
				}
			}
			if (context != null) {
				// Publishes the row count for callers as a string.
				context.setPropertie("excel-entry-num", "" + entrynum);
			}
		}

		
		return doc;
	}

	/**
	 * Parses every sheet listed by the workbook, in workbook order, into a List of rows and
	 * returns them as an Object[]. Returns null if the workbook, relationship or style part is
	 * missing; a missing shared-string part gives an empty table instead.
	 */
	public Object parseFile() {

		if ((this.workbookXML == null) || (this.relsXML == null)
				|| styleXML == null
				|| this.sheetsStream == null
				|| this.sheetsStream4merge == null) {
			_logger.info(" file inputStream is null...");
			return null;
		}
		_logger.info("begin to getSheetDOC...");
		List sheets = getSheets();
		_logger.info("begin to getShareStrings...");
		Object[] sharedStrings = getShareStringsbySAX();
		_logger.info("begin to getStylesbySAX...");
		Map StyleMap = getStylesbySAX();
		Object[] allSheet = new Object[sheets.size()];
		// Each sheet's two streams over the same bytes feed merge extraction and row parsing
		// separately.
		for (int i = 0; i < sheets.size(); i++) {
			String sheetName = (String) ((Map) sheets.get(i)).get("xml_name");
			InputStream mergesheet = (InputStream) this.sheetsStream
					.get(sheetName);
			InputStream sheet = (InputStream) this.sheetsStream4merge
					.get(sheetName);
			_logger.info("begin to create mergedata...");
			Object[] mergedata = getMergedata(mergesheet);
			_logger.info("begin to parseSheet...");
			List returndata = parseSheetbySAX(sharedStrings, mergedata, sheet,
					StyleMap);
			allSheet[i] = returndata;
		}

		return allSheet;
	}

	/**
	 * Works like parseFile but for a single zero-based sheet, and returns null when the workbook
	 * has no sheet at that position.
	 */
	public Object parseFileByNum(int sheetNum) {

		if ((this.workbookXML == null) || (this.relsXML == null)
				|| styleXML == null
				|| this.sheetsStream == null
				|| this.sheetsStream4merge == null) {
			_logger.info(" file inputStream is null...");
			return null;
		}
		_logger.info("begin to parseFileByNum...");
		_logger.info("begin to getSheetDOC...");
		List sheets = getSheets();

		if (sheets.size() <= sheetNum) {
			return null;
		}

		String sheetName = (String) ((Map) sheets.get(sheetNum)).get("xml_name");
		InputStream sheet = (InputStream) this.sheetsStream.get(sheetName);
		InputStream sheetmergesheet = (InputStream) this.sheetsStream4merge
				.get(sheetName);
		_logger.info("begin to getShareStrings...");
		Object[] sharedStrings = getShareStringsbySAX();
		_logger.info("begin to getStylesbySAX...");
		Map StyleMap = getStylesbySAX();
		_logger.info("begin to create mergedata...");
		Object[] mergedata = getMergedata(sheetmergesheet);
		_logger.info("begin to parseSheet...");
		List returndata = parseSheetbySAX(sharedStrings, mergedata, sheet,
				StyleMap);
		_logger.info("begin to close streams...");
		return returndata;

	}

	/**
	 * Delegates row extraction to Excel2007ParseService; any exception is printed and null is
	 * returned.
	 */
	private List parseSheetbySAX(Object[] sharedStrings, Object[] mergedata,
			InputStream xmlStream, Map StyleMap) {

		_logger.info("begin to get sheet data...");
		List row_data = null;
		try {
			row_data = new Excel2007ParseService().getData(xmlStream,
					sharedStrings, mergedata, StyleMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		_logger.info("end with all row_data...");
		return row_data;
	}

	/**
	 * DOM alternative to the SAX path that returns one String[] per row element in document order,
	 * with cells in the order of their c elements.
	 */
	private Object[] parseSheetbyDOM(Object[] sharedStrings, Document sheetdoc) {
		NodeList rowdata = sheetdoc.getElementsByTagName("row");

		_logger.info("begin to create mergedata...");
		NodeList mergedata = sheetdoc.getElementsByTagName("mergeCell");
		Map mergeValueMap = new HashMap();
		boolean haveMerge = mergedata.getLength() > 0;
		int rownum = rowdata.getLength();

		_logger.info("begin to get sheet data...");
		Object[] row_data = new Object[rownum];
		for (int j = 0; j < rownum; j++) {
			Element row = (Element) rowdata.item(j);

			NodeList columndata = row.getElementsByTagName("c");
			String[] col_data = new String[columndata.getLength()];
			for (int k = 0; k < col_data.length; k++) {
				Element column = (Element) columndata.item(k);
				NodeList Node_values = column.getElementsByTagName("v");
				Element Element_value = (Element) Node_values.item(0);
				String cell_name = column.getAttribute("r");
				String value;
				// Cells of type "s" hold an index into the shared-string table. The value of a
				// merge's top-left cell is remembered so the other cells of that merge can reuse
				// it.
				if ((column.getAttribute("t") != null)
						& column.getAttribute("t").equals("s")) {
					value = ((String) sharedStrings[Integer
							.parseInt(Element_value.getTextContent())]);
					if ((haveMerge) && (isTopLeftCell(mergedata, cell_name))) {
						mergeValueMap.put(cell_name,
								sharedStrings[Integer.parseInt(Element_value
										.getTextContent())]);
					}
				} else if (Element_value != null) {
					value = Element_value.getTextContent();
					if ((haveMerge) && (isTopLeftCell(mergedata, cell_name))) {
						mergeValueMap.put(cell_name, value);
					}
				} else {
					value = ((String) mergeValueMap.get(getFromMerge(mergedata,
							cell_name)));
				}

				if (value != null && value.length() > 0) {
					value = value.trim();
				} else {
					value = "";
				}
				col_data[k] = value;
			}
			if (j % 1000 == 0) {
				_logger.info("end with " + j + "  row_data...");
			}
			row_data[j] = col_data;
		}
		_logger.info("end with all row_data...");
		return row_data;
	}

	/**
	 * Reads the sheet list from workbook.xml, then lets the relationships part complete each
	 * entry; callers read the worksheet file name under the key "xml_name". Failures are printed
	 * and can leave the result null.
	 */
	private List getSheets() {
		List sheets = null;
		try {
			Excel2007ParseService ps = new Excel2007ParseService();
			sheets = ps.getWorkbook(this.workbookXML);
			ps.getSheets(this.relsXML, sheets);
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sheets;
	}

	/**
	 * Returns an empty table when the workbook has no shared-string part.
	 */
	private Object[] getShareStringsbySAX() {
		if (this.sharedStringXML == null) {
			return new Object[0];
		}
		Object[] sharedStrings = null;
		try {
			sharedStrings = new Excel2007ParseService()
					.getShareData(this.sharedStringXML);
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sharedStrings;
	}

	private Map getStylesbySAX() {
		Map resMap = null;
		try {
			resMap = new Excel2007ParseService().getStyle(this.styleXML);
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resMap;
	}

	private Object[] getMergedata(InputStream xmlStream) {
		Object[] MergeStrings = null;
		try {
			MergeStrings = new Excel2007ParseService()
					.getMergeData(xmlStream);
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return MergeStrings;
	}

	/**
	 * Converts a one-based row bound to a zero-based index, or counts a negative bound back from
	 * the end: getTrueNum(100, 3) is 2 and getTrueNum(100, -1) is 99.
	 */
	public static int getTrueNum(int all, int index) {
		if (index >= 0) {
			return index - 1;
		}
		return all + index;
	}

	/**
	 * True when BigDecimal accepts the text, e.g. "1.5E3" but not "1,500".
	 */
	private static boolean isDecimal(String s) {
		try {
			new BigDecimal(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Returns the top-left reference of the first merged range that contains the cell, or null.
	 * Row digits are split from the column letters, and columns compare by length first, then
	 * alphabetically. So "AB5" lies in "Z3:AC9": row 5 is within 3 to 9, length 2 is within 1 to
	 * 2, and "AB" sorts before "AC".
	 */
	private Object getFromMerge(NodeList mergedata, String cell_name) {
		String row_num = cell_name.split("[(a-zA-z)*]")[cell_name
				.split("[(a-zA-z)*]").length - 1];
		String col_char = cell_name.substring(0,
				cell_name.length() - row_num.length());
		int merge_num = mergedata.getLength();

		for (int k = 0; k < merge_num; k++) {
			Element merge = (Element) mergedata.item(k);
			String ref = merge.getAttribute("ref");
			String[] ref_cells = ref.split(":");
			String topLeftCell = ref_cells[0];
			String bottomRightCell = ref_cells[1];
			String[] row_range = { topLeftCell.split("[(a-zA-z)*]")[topLeftCell
					.split("[(a-zA-z)*]").length - 1], bottomRightCell
					.split("[(a-zA-z)*]")[bottomRightCell
					.split("[(a-zA-z)*]").length - 1] };

			String[] col_range = { topLeftCell.substring(0,
					topLeftCell.length() - row_range[0].length()),
					bottomRightCell.substring(0, bottomRightCell.length()
							- row_range[1].length()) };

			if ((Integer.parseInt(row_num) >= Integer.parseInt(row_range[0]))
					&& (Integer.parseInt(row_num) <= Integer
							.parseInt(row_range[1]))
					&& (col_char.length() >= col_range[0].length())
					&& (col_char.length() <= col_range[1].length())
					&& ((col_char.length() != col_range[0].length()) || (col_char
							.compareTo(col_range[0]) >= 0))
					&& ((col_char.length() != col_range[1].length()) || (col_char
							.compareTo(col_range[1]) <= 0))) {
				return topLeftCell;
			}

		}

		return null;
	}

	/**
	 * True when the cell reference equals the first part of some merge's ref.
	 */
	private boolean isTopLeftCell(NodeList mergedata, String cell_name) {
		int merge_num = mergedata.getLength();
		if ((mergedata == null) || (merge_num <= 0)) {
			return false;
		}

		for (int k = 0; k < merge_num; k++) {
			Element merge = (Element) mergedata.item(k);
			String ref = merge.getAttribute("ref");
			String[] ref_cells = ref.split(":");
			String topLeftCell = ref_cells[0];

			if (topLeftCell.equals(cell_name)) {
				return true;
			}
		}

		return false;
	}
}
