/*
 * Fills an Excel template through the jxl library: cells holding a tag of the form "#key*" are
 * replaced from a header map, and a template row whose tags contain "_." is repeated once per
 * entry of a row list, with later rows pushed down. insertData copies the template workbook, walks
 * each template row in order, and passes every generated value through getOutputCell, which picks
 * the written cell type from the old cell's type and the value's Java type. createSheet and
 * clearSheet record each output cell's format and features under a "col-row" key before any row is
 * inserted, and addOutputCell puts them back on the replacement cells. A LIST_PART entry in the
 * header map splits the list across sheets, with one createSheet call per sheet. The public
 * get...Format helpers, getCellFeatures and getTrueRowNum are not called by the fill path here.
 */
package gbu.bs.foundation.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.CellFeatures;
import jxl.DateCell;
import jxl.LabelCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.biff.FormatRecord;
import jxl.biff.XFRecord;
import jxl.format.Border;
import jxl.format.CellFormat;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.read.biff.BlankCell;
import jxl.write.Blank;
import jxl.write.DateFormat;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCell;
import jxl.write.WritableCellFeatures;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.commons.collections.map.CaseInsensitiveMap;

/**
 * All members are static and the class keeps no state between calls; each fill works only on the
 * workbooks it opens itself.
 */
public class JXLw {
	private static final String HEAD_FLAG = "";
	/**
	 * Marks a list-column tag. Detection everywhere uses indexOf(BODY_FLAG) > 0, so "#_.name*"
	 * (index 1) counts, but a cell whose text begins with "_." does not.
	 */
	private static final String BODY_FLAG = "_.";
	/**
	 * A tag spans from the first '#' to the last '*' in a cell, so a cell must contain both
	 * characters to be treated as tagged.
	 */
	private static final String START_FLAG = "#";
	private static final String END_FLAG = "*";
	private static final String SEP = ".";
	private static final String EMPTY = "";

	/**
	 * The value under this key must be an int[] of ascending, cumulative end indexes into rows;
	 * any other type fails the cast in insertData.
	 */
	public static final String LISTPART_KEY = "LIST_PART";

	/**
	 * 把List内容，替换掉模板中的 内容
	 * 
	 * @param templateFile
	 *            模板文件InputStream
	 * @param outFile
	 *            要生产的最终文件输出流
	 * @param data
	 *            头部元素，key对应模板中“#key*”标签的名字；含LIST_PART时按其分界把列表分到多个sheet
	 * @param rows
	 *            循环体，列表内容List数组中，每一个项目都可以想象成一行
	 */
	@SuppressWarnings("unchecked")
	public static void insertData(InputStream templateFile, OutputStream outFile, Map data, List rows) {
		// data is reassigned to a case-insensitive wrapper, so a template tag "#Amount*" finds the
		// key "amount", while the caller's own reference still points at its original map.
		data = new CaseInsensitiveMap(data);
		// Each row map in the caller's list is swapped in place for a case-insensitive wrapper;
		// remove followed by add at the same index keeps the order, and this requires rows to be a
		// modifiable list whose elements are all Maps.
		int n = rows.size();
		for (int i = 0; i < n; i++) {
			Map map = new CaseInsensitiveMap((Map) rows.get(i));
			rows.remove(i);
			rows.add(i, map);
		}
		// 如果总数大6w笔且不是多sheet导出，则使用MyJXLw.insertData
		if (rows.size() > 60000 && !data.containsKey(LISTPART_KEY)) {
			// The threshold check runs after the wrapping above, so the delegate receives the
			// case-insensitive maps.
			MyJXLw.insertData(templateFile, outFile, data, rows);
			return;
		}
		Workbook templateWb = null;
		WritableWorkbook outputWb = null;
		try {
			// One settings object serves both reading the template and writing the output:
			// 512000-byte initial size and growth step, and jxl's explicit garbage-collection
			// calls switched off.
			WorkbookSettings workbookWetting = new WorkbookSettings();
			workbookWetting.setInitialFileSize(512000);
			workbookWetting.setArrayGrowSize(512000);
			workbookWetting.setGCDisabled(true);
			templateWb = Workbook.getWorkbook(templateFile, workbookWetting);
			workbookWetting.setWriteAccess(null);
			// The output starts as a full copy of the template workbook, so every sheet, cell and
			// format already exists in outputWb; createSheet then overwrites cells in place and
			// inserts rows for the list.
			outputWb = Workbook.createWorkbook(outFile, templateWb, workbookWetting);

			Sheet templateSh = templateWb.getSheet(0);
			WritableSheet outputSh = outputWb.getSheet(0);

			// 根据多sheet的tag，即LIST_PART，将rows分成多个sublist
			if (data.containsKey(LISTPART_KEY)) {
				// Chunk i goes to sheet i of both workbooks. Example with 2500 rows and {1000,
				// 2000}: sheet 0 gets rows 0..999, sheet 1 gets 1000..1999, and sheet 2 gets
				// 2000..2499 in the last step, so the template needs listParts.length + 1 sheets
				// whenever rows run past the last boundary.
				int[] listParts = (int[]) data.get(LISTPART_KEY);
				// 第一个块
				int firstDataCount = listParts[0];
				// subList returns views over the wrapped row maps, so the rows are not copied for
				// each sheet.
				createSheet(data, rows.subList(0, firstDataCount), templateSh, outputSh);
				// 中间的块
				for (int i = 1; i < listParts.length; ++i) {
					List partSubList = rows.subList(listParts[i - 1], listParts[i]);
					Sheet parttemplateSh = templateWb.getSheet(i);
					WritableSheet partoutputSh = outputWb.getSheet(i);
					createSheet(data, partSubList, parttemplateSh, partoutputSh);
				}
				// 最后的块
				if (rows.size() > listParts[listParts.length - 1]) {
					Sheet parttemplateSh = templateWb.getSheet(listParts.length);
					WritableSheet partoutputSh = outputWb.getSheet(listParts.length);
					List partSubList = rows.subList(listParts[listParts.length - 1], rows.size());
					createSheet(data, partSubList, parttemplateSh, partoutputSh);
				}
			} else {
				// 解析 参数
				createSheet(data, rows, templateSh, outputSh);
				// 删除多余的sheet
				if (outputWb.getSheetNames().length > 1) {
					// Sheets are removed from the end until one remains, so the indexes of the
					// sheets still present never shift during the loop.
					while (outputWb.getNumberOfSheets() > 1)
						outputWb.removeSheet(outputWb.getNumberOfSheets() - 1);
				}
			}
			// The output is written before it is closed, and the template is closed only after the
			// output is complete.
			outputWb.write();
			outputWb.close();
			templateWb.close();
		} catch (Exception e) {
			// On any failure a quiet close of the output is attempted, the template is closed and
			// the error is rethrown unchecked; the input and output streams passed in are not
			// closed by this method.
			e.printStackTrace();
			closeWorkbook(outputWb);
			if (templateWb != null)
				templateWb.close();
			throw new RuntimeException(e);
		}
	}

	/**
	 * List为空时，只替换模板中的头部标签
	 */
	private static void clearSheet(Map data, Sheet templateSh, WritableSheet outputSh) throws WriteException,
			RowsExceededException {
		// First pass records the format and features of every output cell under a key such as
		// "3-7" (column 3, row 7), so addOutputCell can restore them on the cells that replace
		// these.
		Map cellformateMap = new HashMap();
		Map cellfeaturesMap = new HashMap();
		int n;
		int row = 0;
		int sheet_offset = 0;

		for (row = 0; row < outputSh.getRows(); row++) {
			for (n = 0; n < outputSh.getColumns(); n++) {
				CellFormat cellformat = outputSh.getCell(n, row).getCellFormat();
				CellFeatures cellfeatures = outputSh.getCell(n, row).getCellFeatures();
				String crkey = n + "-" + row;
				if (cellformat != null)
					cellformateMap.put(crkey, cellformat);
				if (cellfeatures != null)
					cellfeaturesMap.put(crkey, cellfeatures);
			}
		}
		for (row = 0; row < templateSh.getRows(); row++) {
			for (int col = 0; col < templateSh.getColumns(); col++) {
				Cell ce = templateSh.getCell(col, row);
				String ceValue = ce.getContents();
				if (ceValue == null)
					ceValue = EMPTY;
				String crKey = col + "-" + row;
				// Cells without both '#' and '*' keep their content; only a cell comment is
				// carried over, by swapping the existing features for a fresh object that holds
				// just that comment.
				if ((ceValue.indexOf(START_FLAG) < 0) || (ceValue.indexOf(END_FLAG) < 0)) {
					WritableCell outputCell = (WritableCell) outputSh.getCell(col, row);
					WritableCellFeatures cft = (WritableCellFeatures) outputCell.getCellFeatures();
					if ((cft != null) && (cft.getComment() != null)) {
						WritableCellFeatures ctfff = new WritableCellFeatures();
						ctfff.setComment(cft.getComment());
						cft.removeComment();
						outputCell.setCellFeatures(ctfff);
					}
				} else {
					// The key runs from after the first '#' to before the last '*': "Name:
					// #custName*" gives "custName".
					String fullKey = ceValue.substring(ceValue.indexOf(START_FLAG) + START_FLAG.length(),
							ceValue.lastIndexOf(END_FLAG));
					String key = fullKey.replaceAll(HEAD_FLAG, EMPTY);
					Object value = data.get(key);
					// 这样，如果没找到，模板中对应的标签，应该是被清空的。
					if (value == null)
						value = EMPTY;
					// 值中含有'@'或'$'时清空
					if (value.toString().indexOf(64) > -1)
						value = EMPTY;
					if (value.toString().indexOf(36) > -1)
						value = EMPTY;

					WritableCell outputCell = null;

					// Unlike createSheet, the whole cell is replaced by the looked-up value, so
					// any text around the tag is dropped. sheet_offset stays 0 because this method
					// inserts no rows.
					outputCell = getOutputCell((WritableCell) outputSh.getCell(col, row + sheet_offset), value);

					// The recorded format and features go back on the new cell, and addCell
					// replaces the cell at the same position.
					addOutputCell(cellformateMap, cellfeaturesMap, outputSh, outputCell, crKey);
				}

			}

		}
	}

	/**
	 * When rows is empty, clearSheet runs first and the general pass below then continues with no
	 * list entries to expand.
	 */
	private static void createSheet(Map data, List<Map> rows, Sheet templateSh, WritableSheet outputSh)
			throws WriteException, RowsExceededException {
		if (rows.size() == 0) {
			clearSheet(data, templateSh, outputSh);
		}

		// This record is taken before any insertRow, so its keys stay in template coordinates even
		// after list rows push later rows down.
		Map cellformateMap = new HashMap();
		Map cellfeaturesMap = new HashMap();
		int n;
		int row = 0;
		int sheet_offset = 0;
		int listStartRow = -1;

		for (row = 0; row < outputSh.getRows(); row++) {
			for (n = 0; n < outputSh.getColumns(); n++) {
				CellFormat cellformat = outputSh.getCell(n, row).getCellFormat();
				CellFeatures cellfeatures = outputSh.getCell(n, row).getCellFeatures();
				String crkey = n + "-" + row;
				if (cellformat != null)
					cellformateMap.put(crkey, cellformat);
				if (cellfeatures != null)
					cellfeaturesMap.put(crkey, outputSh.getCell(n, row).getCellFeatures());

				String value = outputSh.getCell(n, row).getContents();

				if ((value.indexOf(BODY_FLAG) > 0) && (listStartRow == -1)) {
					listStartRow = row;
				}
			}
		}
		for (row = 0; row < templateSh.getRows(); row++) {
			boolean is_body_row = false;
			for (int n2 = 0; n2 < templateSh.getColumns(); n2++) {
				String value = templateSh.getCell(n2, row).getContents();
				// Any one cell with "_." after its first character makes the whole template row a
				// list row, e.g. a cell "#_.name*".
				if (value.indexOf(BODY_FLAG) > 0) {
					is_body_row = true;
					break;
				}
			}
			if (!is_body_row) {
				for (int col = 0; col < templateSh.getColumns(); col++) {
					Cell ce = templateSh.getCell(col, row);
					String ceValue = ce.getContents();
					if (ceValue == null)
						ceValue = EMPTY;
					String crKey = col + "-" + row;
					if ((ceValue.indexOf(START_FLAG) < 0) || (ceValue.indexOf(END_FLAG) < 0)) {
						WritableCell outputCell = (WritableCell) outputSh.getCell(col, row);
						WritableCellFeatures cft = (WritableCellFeatures) outputCell.getCellFeatures();
						if ((cft != null) && (cft.getComment() != null)) {
							WritableCellFeatures ctfff = new WritableCellFeatures();
							ctfff.setComment(cft.getComment());
							cft.removeComment();
							outputCell.setCellFeatures(ctfff);
						}
					} else {
						// Header tags are substituted into the surrounding text: "Total: #amt*"
						// with amt 12.5 becomes "Total: 12.5". The search string is rebuilt with a
						// literal "#" and END_FLAG.
						String fullKey = ceValue.substring(ceValue.indexOf(START_FLAG) + START_FLAG.length(),
								ceValue.lastIndexOf(END_FLAG));
						String key = fullKey.replaceAll(HEAD_FLAG, EMPTY);
						Object value = data.get(key);
						// 这样，如果没找到，模板中对应的标签，应该是被清空的。
						if (value == null)
							value = EMPTY;
						// 值中含有'@'或'$'时清空
						if (value.toString().indexOf(64) > -1)
							value = EMPTY;
						if (value.toString().indexOf(36) > -1)
							value = EMPTY;

						// The substituted text goes to getOutputCell as a String, so a numeric
						// template cell parses it back into a number and other cells get a label.
						ceValue = ceValue.replace("#" + fullKey + END_FLAG, value.toString());

						WritableCell outputCell = null;

						// After a list of n entries has been expanded above, sheet_offset is n-1,
						// so this template row is written n-1 rows lower, where insertRow moved
						// its original cell.
						outputCell = getOutputCell((WritableCell) outputSh.getCell(col, row + sheet_offset), ceValue);

						// crKey is in template coordinates, so the format and features recorded
						// for the original position are applied at the shifted position.
						addOutputCell(cellformateMap, cellfeaturesMap, outputSh, outputCell, crKey);
					}

				}
			} else {
				if (rows.size() > 0) {
					for (int li = 0; li < rows.size(); li++) {
						// Entry 0 is written into the template list row itself; each later entry
						// increments the offset and inserts a blank row below. Body at row 5 with
						// 3 entries fills rows 5, 6 and 7 and leaves the offset at 2.
						if (li > 0) {
							sheet_offset++;
							outputSh.insertRow(row + sheet_offset);
						}
						for (int col = 0; col < templateSh.getColumns(); col++) {

							Cell ce = templateSh.getCell(col, row);
							String ceValue = ce.getContents();
							if (ceValue == null) {
								ceValue = EMPTY;
							}
							if ((ceValue.indexOf(START_FLAG) < 0) || (ceValue.indexOf(END_FLAG) < 0)) {
								WritableCell outputCell = null;
								// The source is the cell at the template list row, which stays at
								// row because inserts go below it; copying it to the target row
								// carries over its type and format, and non-tag cells get the
								// template text.
								outputCell = getOutputCell(
										((WritableCell) outputSh.getCell(col, row)).copyTo(col, row + sheet_offset),
										ceValue);
								outputSh.addCell(outputCell);
							} else {
								String fullKey = ceValue.substring(ceValue.indexOf(START_FLAG) + START_FLAG.length(),
										ceValue.lastIndexOf(END_FLAG));
								Object value;
								// Tags with "_." read from the current entry's map with "_."
								// removed ("_.name" becomes "name"); others read the header map.
								// These values are not screened for '@' or '$', and the raw object
								// is passed on, so a Number or Date keeps its type.
								if (fullKey.contains(BODY_FLAG)) {
									String key = fullKey.replace(BODY_FLAG, EMPTY);
									value = ((Map) rows.get(li)).get(key);
								} else {
									String key = fullKey.replace(HEAD_FLAG, EMPTY);
									value = data.get(key);
								}
								// 这样，如果没找到，模板中对应的标签，应该是被清空的。
								if (value == null)
									value = EMPTY;

								WritableCell outputCell = null;

								outputCell = getOutputCell(
										((WritableCell) outputSh.getCell(col, row)).copyTo(col, row + sheet_offset),
										value);
								outputSh.addCell(outputCell);
							}
						}
					}
				} else {
					// With no entries, only the non-tag cells of the list row are rewritten with
					// an empty value, which getOutputCell turns into an empty label or a blank
					// with the same format; tag cells keep what clearSheet wrote.
					for (int col = 0; col < templateSh.getColumns(); col++) {
						Cell ce = templateSh.getCell(col, row);
						String ceValue = ce.getContents();
						if (ceValue == null) {
							ceValue = EMPTY;
						}
						if ((ceValue.indexOf(START_FLAG) < 0) || (ceValue.indexOf(END_FLAG) < 0)) {
							WritableCell outputCell = null;
							outputCell = getOutputCell(
									((WritableCell) outputSh.getCell(col, row)).copyTo(col, row + sheet_offset), "");
							outputSh.addCell(outputCell);
						}
					}
				}

			}
		}
	}

	/**
	 * 根据模板文件，构建对应字段映射的 元数据，然后循环把数据写入到新文件
	 * 
	 * @param datasetStreem
	 *            含有标签的文件
	 * @param templateFile
	 *            模板文件
	 * @param outFile
	 *            输出流
	 * @param data
	 *            头部元素
	 * @param rows
	 *            列表内容
	 */
	@SuppressWarnings("unchecked")
	public static void insertData(InputStream datasetStreem, InputStream templateFile, OutputStream outFile, Map data,
			List rows) {
		// Tags are read from the first sheet of a separate dataset workbook at the same
		// coordinates, while the written cells come from a copy of the template. header and rows
		// are used as given: no case-insensitive wrapping and no 60000-row delegation.
		Workbook templateWb = null;
		Workbook datasetWb = null;
		WritableWorkbook outputWb = null;
		try {
			WorkbookSettings workbookWetting = new WorkbookSettings();
			workbookWetting.setInitialFileSize(512000);
			workbookWetting.setArrayGrowSize(512000);
			workbookWetting.setGCDisabled(true);
			templateWb = Workbook.getWorkbook(templateFile, workbookWetting);
			datasetWb = Workbook.getWorkbook(datasetStreem, workbookWetting);
			Sheet datasetSh = datasetWb.getSheet(0);
			outputWb = Workbook.createWorkbook(outFile, templateWb, workbookWetting);
			int row = 0;
			int sheet_offset = 0;

			Sheet templateSh = templateWb.getSheet(0);
			WritableSheet outputSh = outputWb.getSheet(0);
			// Row and column bounds come from the template sheet while cell text comes from the
			// dataset sheet, so both are read over the template's range.
			for (row = 0; row < templateSh.getRows(); row++) {
				boolean is_body_row = false;
				for (int n2 = 0; n2 < templateSh.getColumns(); n2++) {
					String value = datasetSh.getCell(n2, row).getContents();
					if (value.indexOf(BODY_FLAG) > 0) {
						is_body_row = true;
						break;
					}
				}
				if (!is_body_row) {
					for (int col = 0; col < templateSh.getColumns(); col++) {
						String ceValue = datasetSh.getCell(col, row).getContents();

						if (ceValue == null)
							ceValue = EMPTY;
						// Non-tag cells in header rows are left exactly as copied from the
						// template.
						if ((ceValue.indexOf(START_FLAG) < 0) || (ceValue.indexOf(END_FLAG) < 0)) {

						} else {
							String fullKey = ceValue.substring(ceValue.indexOf(START_FLAG) + START_FLAG.length(),
									ceValue.lastIndexOf(END_FLAG));
							String key = fullKey.replaceAll(HEAD_FLAG, EMPTY);
							Object value = data.get(key);
							// 这样，如果没找到，模板中对应的标签，应该是被清空的。
							if (value == null)
								value = EMPTY;
							// 值中含有'@'或'$'时清空
							if (value.toString().indexOf(64) > -1)
								value = EMPTY;
							if (value.toString().indexOf(36) > -1)
								value = EMPTY;

							// Same in-text substitution as createSheet: only the "#key*" part is
							// replaced and the rest of the cell text is kept.
							ceValue = ceValue.replace("#" + fullKey + END_FLAG, value.toString());

							WritableCell outputCell = null;

							outputCell = getOutputCell(
									((WritableCell) outputSh.getCell(col, row)).copyTo(col, row + sheet_offset),
									ceValue);

							outputSh.addCell(outputCell);
						}
					}
				} else {
					if (rows.size() > 0) {
						for (int li = 0; li < rows.size(); li++) {
							// Here the row is inserted before writing at row + sheet_offset, and
							// the offset grows after each entry except the last; with 3 entries at
							// row 5, entry 1 inserts at 6, entry 2 at 7, and the offset ends at 2.
							if (li > 0) {
								outputSh.insertRow(row + sheet_offset);
							}

							for (int col = 0; col < templateSh.getColumns(); col++) {
								String ceValue = datasetSh.getCell(col, row).getContents();
								if (ceValue == null) {
									ceValue = EMPTY;
								}
								if ((ceValue.indexOf(START_FLAG) < 0) || (ceValue.indexOf(END_FLAG) < 0)) {
									WritableCell outputCell = null;
									outputCell = getOutputCell(
											((WritableCell) outputSh.getCell(col, row)).copyTo(col, row + sheet_offset),
											ceValue);
									outputSh.addCell(outputCell);
								} else {
									String fullKey = ceValue.substring(ceValue.indexOf(START_FLAG) + START_FLAG.length(), ceValue.lastIndexOf(END_FLAG));
									Object value;
									if (fullKey.contains(BODY_FLAG)) {
										String key = fullKey.replace(BODY_FLAG, EMPTY);
										value = ((Map) rows.get(li)).get(key);
									} else {
										String key = fullKey.replace(HEAD_FLAG, EMPTY);
										value = data.get(key);
									}
									// 这样，如果没找到，模板中对应的标签，应该是被清空的。
									if (value == null)
										value = EMPTY;

									WritableCell outputCell = null;

									outputCell = getOutputCell(
											((WritableCell) outputSh.getCell(col, row)).copyTo(col, row + sheet_offset),
											value);
									outputSh.addCell(outputCell);
								}
							}
							if (li + 1 < rows.size())
								++sheet_offset;
						}
					} else {
						// With no entries, only the tagged cells of the list row are cleared to
						// empty; the other cells stay as copied.
						for (int col = 0; col < templateSh.getColumns(); col++) {
							String ceValue = datasetSh.getCell(col, row).getContents();
							if (ceValue == null) {
								ceValue = EMPTY;
							}
							if ((ceValue.indexOf(START_FLAG) < 0) || (ceValue.indexOf(END_FLAG) < 0)) {
							} else {
								WritableCell outputCell = null;
								outputCell = getOutputCell(((WritableCell) outputSh.getCell(col, row))
										.copyTo(col, row + sheet_offset), "");
								outputSh.addCell(outputCell);
							}

						}
					}

				}
			}
			outputWb.write();
			outputWb.close();
			// Both source workbooks are closed once the output is written.
			templateWb.close();
			datasetWb.close();
		} catch (Exception e) {
			e.printStackTrace();
			closeWorkbook(outputWb);
			if (templateWb != null)
				templateWb.close();
			if (datasetWb != null)
				datasetWb.close();
			throw new RuntimeException(e);
		}
	}

	/**
	 * 根据单元格的样式，生产一个新的 格式器
	 * 
	 * @param col
	 * @param row
	 * @param ce
	 * @return 新的格式，单元格没有格式时为null
	 */
	public static WritableCellFormat getFormat(int col, int row, Cell ce) {

		// Rebuilds a writable format from the cell's XF record: alignment, font name and size,
		// bold when the weight exceeds 400, italic and underline always off, font colour,
		// background only when not the default, all four borders with colour, wrap, indentation,
		// orientation and vertical alignment. The format must be an XFRecord or the cast fails; a
		// WriteException is printed and the partly set format is still returned.
		if (ce.getCellFormat() != null) {
			XFRecord cef = (XFRecord) ce.getCellFormat();
			WritableCellFormat cf = new WritableCellFormat();
			try {
				cf.setAlignment(cef.getAlignment());
				WritableFont font = new WritableFont(WritableFont.createFont(cef.getFont().getName()), cef.getFont()
						.getPointSize(),
						cef.getFont().getBoldWeight() > 400 ? WritableFont.BOLD : WritableFont.NO_BOLD, false,
						UnderlineStyle.NO_UNDERLINE, cef.getFont().getColour());
				cf.setFont(font);

				if (!cef.getBackgroundColour().equals(Colour.DEFAULT_BACKGROUND)) {
					cf.setBackground(cef.getBackgroundColour());
				}

				cf.setBorder(Border.TOP, cef.getBorderLine(Border.TOP), cef.getBorderColour(Border.TOP));
				cf.setBorder(Border.BOTTOM, cef.getBorderLine(Border.BOTTOM), cef.getBorderColour(Border.BOTTOM));
				cf.setBorder(Border.LEFT, cef.getBorderLine(Border.LEFT), cef.getBorderColour(Border.LEFT));
				cf.setBorder(Border.RIGHT, cef.getBorderLine(Border.RIGHT), cef.getBorderColour(Border.RIGHT));

				cf.setWrap(cef.getWrap());
				cf.setIndentation(cef.getIndentation());
				cf.setOrientation(cef.getOrientation());
				cf.setVerticalAlignment(cef.getVerticalAlignment());
			} catch (WriteException e) {
				e.printStackTrace();
			}
			return cf;
		}
		return null;
	}

	/**
	 * 根据单元格的样式，生产一个新的日期 格式器
	 * 
	 * @param col
	 * @param row
	 * @param ce
	 * @return 新的格式，单元格没有格式时为null
	 */
	public static WritableCellFormat getDateFormat(int col, int row, Cell ce) {
		if (ce.getCellFormat() != null) {
			XFRecord cef = (XFRecord) ce.getCellFormat();
			// Same style copy as getFormat, on top of the Excel display pattern yyyy-m-d (year,
			// then month and day without leading zeros).
			DateFormat df = new DateFormat("yyyy-m-d");
			WritableCellFormat cf = new WritableCellFormat(df);
			try {
				cf.setAlignment(cef.getAlignment());
				WritableFont font = new WritableFont(WritableFont.createFont(cef.getFont().getName()), cef.getFont()
						.getPointSize(),
						cef.getFont().getBoldWeight() > 400 ? WritableFont.BOLD : WritableFont.NO_BOLD, false,
						UnderlineStyle.NO_UNDERLINE, cef.getFont().getColour());
				cf.setFont(font);

				if (!cef.getBackgroundColour().equals(Colour.DEFAULT_BACKGROUND)) {
					cf.setBackground(cef.getBackgroundColour());
				}

				cf.setBorder(Border.TOP, cef.getBorderLine(Border.TOP), cef.getBorderColour(Border.TOP));
				cf.setBorder(Border.BOTTOM, cef.getBorderLine(Border.BOTTOM), cef.getBorderColour(Border.BOTTOM));
				cf.setBorder(Border.LEFT, cef.getBorderLine(Border.LEFT), cef.getBorderColour(Border.LEFT));
				cf.setBorder(Border.RIGHT, cef.getBorderLine(Border.RIGHT), cef.getBorderColour(Border.RIGHT));

				cf.setWrap(cef.getWrap());
				cf.setIndentation(cef.getIndentation());
				cf.setOrientation(cef.getOrientation());
				cf.setVerticalAlignment(cef.getVerticalAlignment());
			} catch (WriteException e) {
				e.printStackTrace();
			}
			return cf;
		}
		return null;
	}

	/**
	 * 根据单元格的样式，生产一个新的数字 格式器
	 * 
	 * @param col
	 * @param row
	 * @param ce
	 * @return 新的格式，单元格没有格式时为null
	 */
	public static WritableCellFormat getNumberFormat(int col, int row, Cell ce) {
		if (ce.getCellFormat() != null) {
			XFRecord cef = (XFRecord) ce.getCellFormat();
			// Same style copy as getFormat, with two decimals and thousands grouping: 1234.5 is
			// shown as 1,234.50.
			NumberFormat df = new NumberFormat("#,##0.00");
			WritableCellFormat cf = new WritableCellFormat(df);
			try {
				cf.setAlignment(cef.getAlignment());
				WritableFont font = new WritableFont(WritableFont.createFont(cef.getFont().getName()), cef.getFont()
						.getPointSize(),
						cef.getFont().getBoldWeight() > 400 ? WritableFont.BOLD : WritableFont.NO_BOLD, false,
						UnderlineStyle.NO_UNDERLINE, cef.getFont().getColour());
				cf.setFont(font);

				if (!cef.getBackgroundColour().equals(Colour.DEFAULT_BACKGROUND)) {
					cf.setBackground(cef.getBackgroundColour());
				}

				cf.setBorder(Border.TOP, cef.getBorderLine(Border.TOP), cef.getBorderColour(Border.TOP));
				cf.setBorder(Border.BOTTOM, cef.getBorderLine(Border.BOTTOM), cef.getBorderColour(Border.BOTTOM));
				cf.setBorder(Border.LEFT, cef.getBorderLine(Border.LEFT), cef.getBorderColour(Border.LEFT));
				cf.setBorder(Border.RIGHT, cef.getBorderLine(Border.RIGHT), cef.getBorderColour(Border.RIGHT));

				cf.setWrap(cef.getWrap());
				cf.setIndentation(cef.getIndentation());
				cf.setOrientation(cef.getOrientation());
				cf.setVerticalAlignment(cef.getVerticalAlignment());
			} catch (WriteException e) {
				e.printStackTrace();
			}
			return cf;
		}
		return null;
	}

	/**
	 * Picks the written cell type from the old cell's type and the value's Java type; the result
	 * always takes its position, and for new cells the format, from oldCell.
	 */
	private static WritableCell getOutputCell(WritableCell oldCell, Object value) {
		WritableCell o = null;
		// An empty or null value turns number and date cells into blanks with the same format,
		// labels into empty labels, and blanks into copies; any other cell type is returned
		// unchanged.
		if ((value == null) || (EMPTY.equals(value))) {
			if ((oldCell instanceof NumberCell)) {
				o = new Blank(oldCell.getColumn(), oldCell.getRow(), oldCell.getCellFormat());
			} else if ((oldCell instanceof DateCell)) {
				o = new Blank(oldCell.getColumn(), oldCell.getRow(), oldCell.getCellFormat());
			} else if ((oldCell instanceof LabelCell)) {
				Label labelCell = new Label((LabelCell) oldCell);
				labelCell.setString(EMPTY);
				o = labelCell;
			} else if ((oldCell instanceof BlankCell)) {
				Blank blankCell = new Blank((BlankCell) oldCell);
				o = blankCell;
			} else if ((oldCell instanceof Blank)) {
				Blank blankCell = new Blank((Blank) oldCell);
				o = blankCell;
			} else {
				o = oldCell;
			}
		} else if ((value instanceof Number)) {
			// A Number value always becomes a numeric cell, e.g. Short 1 becomes 1.0, even when
			// the old cell held text.
			jxl.write.Number numberCell = new jxl.write.Number(oldCell.getColumn(), oldCell.getRow(),
					((Number) value).doubleValue(), oldCell.getCellFormat());
			o = numberCell;
		} else if ((value instanceof String)) {
			// A String into a numeric cell is parsed as a double: "12.5" becomes 12.5, while "abc"
			// falls back to a label with the same format.
			if ((oldCell instanceof NumberCell)) {
				try {
					jxl.write.Number numberCell = new jxl.write.Number((NumberCell) oldCell);
					numberCell.setValue(new Double(value.toString()).doubleValue());
					o = numberCell;
				} catch (NumberFormatException ex) {
					o = new Label(oldCell.getColumn(), oldCell.getRow(), (String) value, oldCell.getCellFormat());
				}
			} else if ((oldCell instanceof DateCell)) {
				DateTime datetimeCell = new DateTime((DateCell) oldCell);
				try {
					// A String into a date cell is parsed with the cell's own date format, else
					// with the date format of its format record, else written as a label; text
					// either format cannot parse throws a RuntimeException.
					if (((DateCell) oldCell).getDateFormat() != null) {
						datetimeCell.setDate(((DateCell) oldCell).getDateFormat().parse(value.toString()));
						o = datetimeCell;
					} else if (((DateCell) oldCell).getCellFormat().getFormat() instanceof FormatRecord
							&& ((FormatRecord) ((DateCell) oldCell).getCellFormat().getFormat()).getDateFormat() != null) {
						FormatRecord xfRecord = (FormatRecord) ((DateCell) oldCell).getCellFormat().getFormat();
						datetimeCell.setDate(xfRecord.getDateFormat().parse(value.toString()));
						o = datetimeCell;
					} else {
						o = new Label(oldCell.getColumn(), oldCell.getRow(), (String) value, oldCell.getCellFormat());
					}
				} catch (ParseException ex) {
					throw new RuntimeException(ex);
				}
			} else {
				Label labelCell = new Label(oldCell.getColumn(), oldCell.getRow(), (String) value,
						oldCell.getCellFormat());
				o = labelCell;
			}
		} else if ((value instanceof Date)) {
			// A Date value becomes a date cell with the old format; any other value type, such as
			// Boolean, leaves o null.
			DateTime dateCell = new DateTime(oldCell.getColumn(), oldCell.getRow(), (Date) value, oldCell.getCellFormat());
			o = dateCell;
		}
		return o;
	}

	private static void addOutputCell(Map cellformateMap, Map cellfeaturesMap,
			WritableSheet outputShCurrentSheet, WritableCell outputCell, String crKey) throws WriteException,
			RowsExceededException {
		// Restores the format and a copy of the features recorded under crKey; if no entry exists
		// the cell keeps the format it was built with. addCell then replaces whatever cell held
		// that position.
		if (cellformateMap.get(crKey) != null) {
			CellFormat cellformat = (CellFormat) cellformateMap.get(crKey);
			outputCell.setCellFormat(cellformat);
		}
		if (cellfeaturesMap.get(crKey) != null) {
			CellFeatures cellfeatures = (CellFeatures) cellfeaturesMap.get(crKey);
			outputCell.setCellFeatures(new WritableCellFeatures(cellfeatures));
		}
		outputShCurrentSheet.addCell(outputCell);
	}

	public static WritableCellFeatures getCellFeatures(Cell ce) {
		CellFeatures rcf = ce.getCellFeatures();
		WritableCellFeatures wcf = null;
		/*
		 * 若rcf不为null，则复制它
		 */
		if (rcf != null) {
			// Not used by the fill methods in this class.
			wcf = new WritableCellFeatures(rcf);
		}
		return wcf;
	}

	/**
	 * 根据模板文件，构建对应字段映射的 元数据，然后循环把数据写入到新文件
	 * 
	 * @param newExcel
	 * @param dataMap
	 * @param list
	 */
	public static void myExport(File newExcel, Map dataMap, List list) {
		// Opens two workbook files at fixed local paths plus the given output file, fills from the
		// first through the four-argument insertData, and closes all three streams in finally
		// whether the fill succeeds or throws.
		InputStream tempis = null;
		InputStream tempis2 = null;
		OutputStream os = null;
		try {
			tempis = new FileInputStream("D:\\develop\\clpc文档\\委托人清单\\cccccc.xls");
			tempis2 = new FileInputStream("D:\\develop\\clpc文档\\委托人清单\\复件 cccccc.xls");
			os = new FileOutputStream(newExcel);
			insertData(tempis, os, dataMap, list);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			closeStream(tempis);
			closeStream(tempis2);
			closeStream(os);
		}
	}

	private static void closeWorkbook(WritableWorkbook wb) {
		// Null is a no-op; close errors are printed and swallowed, so the exception that led here
		// is the one insertData rethrows.
		if (wb == null)
			return;
		try {
			wb.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void closeStream(Closeable c) {
		// Same quiet close for any Closeable, used by myExport's finally block.
		if (c == null)
			return;
		try {
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		// Sample run: a header map and a list of 3000 row maps (2 plus 2998) with keys aa, bb and
		// cc, bb holding a Short. With fewer than 60000 rows and no LIST_PART entry, the fill goes
		// through createSheet on sheet 0.
		Map map = new HashMap();
		map.put("aaa", "asdfadf");
		map.put("bbb", "q234125123q");
		List list = new ArrayList();
		Map map2 = new HashMap();
		map2.put("aa", "dsfasdf");
		map2.put("bb", new Short(String.valueOf(1)));
		map2.put("cc", "3r2345qw");
		Map map3 = new HashMap();
		map3.put("aa", "3r234werq5qw");
		map3.put("bb", new Short(String.valueOf(0)));
		map3.put("cc", "asdfadfe");
		list.add(map2);
		list.add(map3);
		for (int i = 0; i < 2998; i++) {
			map2 = new HashMap();
			map2.put("aa", "dsfasdf");
			map2.put("bb", new Short(String.valueOf(1)));
			map2.put("cc", "3r2345qw");
			list.add(map2);
		}

		Map dataMap = new HashMap();
		dataMap.put("#", map);
		dataMap.put("$pl.aa", list);
		// Only FileNotFoundException is caught; a failure during the fill reaches the caller as a
		// RuntimeException from insertData.
		try {
			InputStream tempis = new FileInputStream(
					"D:\\develop\\clpc文档\\委托人清单\\身故受益人变更申请清单.xls");
			OutputStream os = new FileOutputStream("C:\\Documents and Settings\\1\\桌面\\Person33333.xls");
			int [] part_ = new int[]{300,900,900,900};
			insertData(tempis, os, map, list);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取excel真实的行数 不包括末尾空行
	 * @param sheet 当前sheet
	 * @return 实际的行数
	 */
	public static int getTrueRowNum(Sheet sheet){
		// Scans from the last row upward, each row left to right, and returns the index + 1 of the
		// first row holding a cell with non-blank trimmed text: getRows 10 with content last at
		// index 6 gives 7. Cells with only spaces count as empty.
		int rownum = sheet.getRows();
		int colnum = sheet.getColumns();
		for(int i = rownum -1 ;i >= 0;i--){
			for(int j = 0;j < colnum;j++){
				String s = sheet.getCell(j, i).getContents().trim();
				if(s.length() > 0 )
					return i+1;
			}
		}
		return 0;//全部空
	}
}
