/*
 * Fills an Excel template from a header map and a list of row maps using jxl, splitting long lists
 * across sheets of at most sheetMaxCount list rows. insertData reads sheet 0 of the template and
 * captures each template cell's format and comment by "col-row". For every output sheet it then
 * replaces "#key*" placeholders from the map and repeats the row marked with "_." once per list
 * item, inserting rows as it goes. getOutputCell picks the cell type for each value, and
 * addOutputCell reapplies the captured style before adding the cell. With several sheets, each one
 * is then trimmed, using getTrueRowNum, so it shows only its slice of the list.
 */
package gbu.bs.foundation.util;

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
import jxl.FormulaCell;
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
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;
import jxl.write.biff.WritableSheetImpl;
import jxl.write.biff.WritableWorkbookImpl;

/**
 * 扩展JXL的功能，可以用作根据模版和数据生成EXCEL
 *   1. #key* 替换为数据中对应的值
 *   2. 对于清单,明细项以 _.进行标识
 */
public class MyJXLw {

   private static final String HEAD_FLAG = "";
   /**
    * Marks a list placeholder: a template cell such as "#_.aa*" is filled from key "aa" of each
    * row map. Detection uses indexOf > 0, so the marker counts only after the cell's first
    * character, as after "#".
    */
   private static final String BODY_FLAG = "_.";

   private static final String START_FLAG = "#";
   private static final String END_FLAG = "*";
   private static final String SEP = ".";

	/**
	 * The maximum number of rows per Sheet.
	 */
	public static final int sheetMaxCount = 60000;

   /**
    * Failures are printed and rethrown as an unchecked RuntimeException; myExport closes the
    * streams it passes in.
    */
   public static void insertData(InputStream templateFile, OutputStream outFile , Map m, List l){
      try{
		  WorkbookSettings workbookWetting = new WorkbookSettings();
		  workbookWetting.setInitialFileSize (512000);
		  workbookWetting.setArrayGrowSize (512000);
		  workbookWetting.setGCDisabled(true);

          Workbook templateWb = Workbook.getWorkbook(templateFile,workbookWetting);
          Sheet templateSh = templateWb.getSheet(0);

		  // The sheet count is the list size divided by sheetMaxCount, rounded up: 130000 rows
		  // give 2 remainder 10000, so 3 sheets, while 120000 rows give exactly 2.
		  int pageCount = l.size() % sheetMaxCount == 0 ? l.size() / sheetMaxCount : l.size() / sheetMaxCount + 1;
		  // 空清单也输出一页
		  if (pageCount == 0) pageCount = 1;
		  // Sheets after the first get the template sheet's name plus a suffix: with 3 pages and a
		  // sheet named "Data", the names are "Data-1" and "Data-2" at indexes 1 and 2, which the
		  // page loop later fetches with getSheet.
		  String[] othernames = new String[pageCount-1];
		  int[] otherindexs = new int[pageCount-1];
		  for (int i = 0; i < otherindexs.length; i++) {
			  otherindexs[i] = i + 1;
			  othernames[i] = templateSh.getName() + "-" + (i + 1);
		  }
          workbookWetting.setWriteAccess(null);
          WritableWorkbookImpl outputWb = new WritableWorkbookImpl(outFile, templateWb, false, workbookWetting, otherindexs, othernames);
          WritableSheetImpl outputSh1 = (WritableSheetImpl) outputWb.getSheet(0);
		  outputSh1.getColumnPageBreaks();

		  // Styles and comments are captured from sheet 0 before anything is written, keyed by
		  // template position "col-row". addOutputCell looks them up by template row, so every
		  // inserted list row gets the body row's style.
		  Map cellformateMap = new HashMap();
		  Map cellfeaturesMap = new HashMap();
		  // Stays -1 when no row holds the list marker; the row removal after each page relies on
		  // this value.
		  int listStartRow = -1;

		  for (int row = 0 ; row < outputSh1.getRows(); row ++){
			  for (int n = 0; n < outputSh1.getColumns(); n++) {
				  CellFormat cellformat = outputSh1.getCell(n, row).getCellFormat();
				  outputSh1.getCell(n, row).getCellFeatures();

				  String crkey = n + "-" +row ;
				  cellformateMap.put(crkey, cellformat);
				  cellfeaturesMap.put(crkey, outputSh1.getCell(n, row).getCellFeatures());
				  String value = outputSh1.getCell(n, row).getContents();
				  // 清单起始行
				  if(value.indexOf(BODY_FLAG)>0 && listStartRow == -1) listStartRow = row;
			  }
		  }

		  // sheet_offset counts the rows inserted so far on this sheet, so template rows after the
		  // list land below the expanded list.
		  for(int currentPage = pageCount-1; currentPage >=0; currentPage--){
			  WritableSheet sheet;
			  if(currentPage == 0) sheet = outputSh1;
			  else sheet = outputWb.getSheet(currentPage);

			  int sheet_offset = 0;
			  for(int row = 0 ; row < templateSh.getRows(); row ++){
				  Boolean is_body_row = false;
				  for (int n = 0; n < templateSh.getColumns(); n++) {
					  String value = templateSh.getCell(n, row).getContents();
					  if(value.indexOf(BODY_FLAG)>0){
						  is_body_row = true;
						  break;
					  }
				  }
				  int currentWriteRow = row + sheet_offset;

				  if (!is_body_row) {
					  for (int col = 0; col < templateSh.getColumns(); col++) {
						  Cell ce = templateSh.getCell(col, row);
						  String ceValue = ce.getContents();
						  if (ceValue == null)
							  ceValue = "";
						  String crKey = col + "-" + row;
						  // A header placeholder needs a "#" with a "*" after it, and the key runs
						  // from the first "#" to the last "*". For example, "Total: #aaa* yuan"
						  // with aaa mapped to "12" becomes the text "Total: 12 yuan".
						  if (ceValue.indexOf(START_FLAG) >= 0 && ceValue.lastIndexOf(END_FLAG) > ceValue.indexOf(START_FLAG)){
							  String fullKey = ceValue.substring(ceValue.indexOf(START_FLAG) + 1, ceValue.lastIndexOf(END_FLAG));
							  String key = fullKey.replaceAll(HEAD_FLAG,"");
							  Object value = m.get(key);
							  if (value == null)
								  value = "";
							  // Map values whose text contains '@' or '$' are written as empty.
							  if (value.toString().indexOf('@') > -1) {
								  value = "";
							  }
							  if (value.toString().indexOf('$') > -1) {
								  value = "";
							  }
							  ceValue = ceValue.replace(START_FLAG + fullKey + END_FLAG, value.toString());
							  WritableCell outputCell = null;
							  outputCell = getOutputCell((WritableCell) sheet.getCell(col, currentWriteRow), ceValue);
							  addOutputCell(cellformateMap, cellfeaturesMap, sheet, outputCell, crKey);
						  } else {
							  WritableCell outputCell = null;
							  // Plain numeric template cells are passed on as Double so they stay
							  // numbers; formulas and other cells pass their displayed text, and
							  // getOutputCell keeps a formula when the target cell holds one.
							  outputCell = getOutputCell((WritableCell) sheet.getCell(col, currentWriteRow), ce instanceof NumberCell && !(ce instanceof FormulaCell) ? (Object) Double.valueOf(((NumberCell) ce).getValue()) : ceValue);
							  addOutputCell(cellformateMap, cellfeaturesMap, sheet, outputCell, crKey);
						  }
					  }
				  } else {

					  Map formatwritableCellMap = new HashMap();
					  // This page's slice is [startIndex, endIndex): with 130000 items, page 2
					  // covers 120000 to 130000, which is 10000 rows. An empty list gives the
					  // empty slice 0 to 0 on page 0.
					  int startIndex = currentPage * sheetMaxCount;
					  int endIndex = (currentPage + 1) * sheetMaxCount > l.size()? l.size():(currentPage+1) * sheetMaxCount;
					  if (startIndex < endIndex) {
						  for (int li = startIndex; li < endIndex; li++) {
							  // The first item writes over the template row in place. Each further
							  // item inserts a new row below it and raises sheet_offset, so later
							  // template rows move down by one.
							  if (li > startIndex) {
								  sheet_offset ++;
								  currentWriteRow ++;
								  sheet.insertRow(currentWriteRow);
							  }

							  for (int col = 0; col < templateSh.getColumns(); col++) {
								  Cell ce = templateSh.getCell(col, row);
								  String ceValue = ce.getContents();
								  if (ceValue == null)
									  ceValue = "";

								  String colrowKey = col + "-";

								  // Each column's template cell is cached on the first item,
								  // before that item's cell is added at the same position, so
								  // later items copy the original template cell rather than a
								  // filled one.
								  if (formatwritableCellMap.get(colrowKey) == null) {
									  WritableCell formatwritableCell = (WritableCell) sheet.getCell(col, row);
									  formatwritableCellMap.put(colrowKey, formatwritableCell);
								  }
								  WritableCell formatwritableCell = (WritableCell) formatwritableCellMap.get(colrowKey);
								  String crKey = col+"-"+row;
								  // Unlike header rows, "#" and "*" only need to be present. The
								  // value is passed unconverted, so Numbers and Dates keep their
								  // cell type, and no '@' or '$' filtering applies.
								  if (ceValue.indexOf(START_FLAG) >= 0 && ceValue.indexOf(END_FLAG)>= 0) {
									  String fullKey = ceValue.substring(ceValue.indexOf(START_FLAG) + 1, ceValue.lastIndexOf(END_FLAG));
									  Object value = "";
									  // "#_.bb*" gives key "bb" and reads list item li; a plain
									  // "#aaa*" in the same row reads the header map instead.
									  if(fullKey.contains(BODY_FLAG)) {
										  String key = fullKey.replace(BODY_FLAG,"");
										  value = ((Map) l.get(li)).get(key);
									  }else{
										  String key = fullKey.replace(HEAD_FLAG,"");
										  value = m.get(key);
									  }
									  if (value == null) value = "";

									  WritableCell outputCell = null;
									  outputCell = getOutputCell(formatwritableCell.copyTo(col, currentWriteRow), value);
									  addOutputCell(cellformateMap, cellfeaturesMap, sheet, outputCell, crKey);
								  } else {
									  WritableCell outputCell = null;
									  outputCell = getOutputCell(formatwritableCell.copyTo(col, currentWriteRow), ceValue);
									  addOutputCell(cellformateMap, cellfeaturesMap, sheet, outputCell, crKey);
								  }

							  }

						  }
					  } else {
						  // With no items on this page, placeholder cells in the list row are
						  // blanked, while literal text keeps its template value.
						  for (int col = 0; col < templateSh.getColumns(); col++) {
							  Cell ce = templateSh.getCell(col, row);
							  String ceValue = ce.getContents();
							  if (ceValue == null) ceValue = "";
							  if (ceValue.indexOf(START_FLAG) >= 0 && ceValue.indexOf(END_FLAG)>= 0) {
								  WritableCell formatwritableCell = (WritableCell) sheet.getCell(col, row);
								  WritableCell outputCell = null;
								  outputCell = getOutputCell(formatwritableCell.copyTo(col, currentWriteRow), "");
								  String crKey = col + "-" + row;
								  addOutputCell(cellformateMap, cellfeaturesMap, sheet, outputCell, crKey);
							  }
						  }
					  }
				  }
			  }

			  // 没有超过最大限制不处理
			  if(pageCount == 1) continue;

			  // With several pages, each filled sheet holds every template row, so rows are
			  // removed here. The first page drops the rows after its sheetMaxCount list rows, the
			  // last page drops the top listStartRow - 1 rows, and middle pages drop both.
			  if(currentPage == 0){
				  if(currentPage == pageCount - 1) continue;
				  // 删除第一页超过限制的清单数据，保留其他汇总信息
				  int trueRowNum = getTrueRowNum(sheet);
				  // removeRow always takes the same index because later rows move up, so the loop
				  // runs once per row from listStartRow + sheetMaxCount to the last non-empty row.
				  // For example, a list at row 3 with content ending at row 60005 (trueRowNum
				  // 60006) removes 3 rows.
				  for(int i = listStartRow+sheetMaxCount; i < trueRowNum; i++){
					  sheet.removeRow(listStartRow+sheetMaxCount);
				  }
			  } else if (currentPage == pageCount - 1){
				  // 删除最后一页标头以上行
				  for(int i = 0; i < listStartRow-1; i++){
					  // For example, listStartRow 3 removes rows 0 and 1, leaving template row 2
					  // at the top, just above the list.
					  sheet.removeRow(0);
				  }
			  } else {
				  // 删除超出清单行
				  int trueRowNum = getTrueRowNum(sheet);
				  // Trailing rows go first so that listStartRow still points at the list start;
				  // removing top rows first would shift it.
				  for(int i = listStartRow+sheetMaxCount; i < trueRowNum; i++){
					  sheet.removeRow(listStartRow+sheetMaxCount);
				  }
				  // 删除标头以上行
				  for(int i = 0; i < listStartRow-1; i++){
					  sheet.removeRow(0);
				  }
			  }

		  }

          // The workbook is written only after every sheet is filled and trimmed.
          outputWb.write ();
          outputWb.close ();
          templateWb.close ();

      }catch (Exception e) {
         e.printStackTrace();
		  throw new RuntimeException(e);
      }
   }

	/**
	 * Style and comment come from the template cell at crKey, not from the output position, so a
	 * cell rebuilt elsewhere still looks like its template source. addCell replaces whatever cell
	 * sits at the output cell's position.
	 */
	private static void addOutputCell(Map cellformateMap, Map cellfeaturesMap, WritableSheet outputShCurrentSheet, WritableCell outputCell, String crKey) throws WriteException, RowsExceededException {
		// 设置样式
		if( cellformateMap.get(crKey) != null){
			CellFormat cellformat = (CellFormat)cellformateMap.get(crKey);
			outputCell.setCellFormat(cellformat);
		}
		// 设置注释
		if(cellfeaturesMap.get(crKey)!=null){
			CellFeatures cellfeatures = (CellFeatures)cellfeaturesMap.get(crKey);
			outputCell.setCellFeatures(new WritableCellFeatures(cellfeatures));
		}
		// 写入到新的Sheet中
		outputShCurrentSheet.addCell(outputCell);
	}

	/**
	 * Rebuilds a writable format from the cell's read format: font name, size and colour, bold
	 * when the weight is above 400, with no italics or underline. It also copies the background
	 * (only when it is not the default), the four borders, wrap, indentation, orientation and both
	 * alignments. A WriteException is printed and the partly built format is returned; a cell
	 * without a format gives null.
	 */
	public static WritableCellFormat getFormat(int col, int row, Cell ce){
      	if(ce.getCellFormat()!=null){
			XFRecord cef = (XFRecord)ce.getCellFormat();
			WritableCellFormat cf = new WritableCellFormat();
			try {
				cf.setAlignment(cef.getAlignment());
				WritableFont font = new WritableFont(WritableFont.createFont(cef.getFont().getName()), cef.getFont().getPointSize(), cef.getFont().getBoldWeight()>400?WritableFont.BOLD:WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, cef.getFont().getColour());
				cf.setFont(font);
				if(!cef.getBackgroundColour().equals(Colour.DEFAULT_BACKGROUND)){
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
	 * Makes the same copy as getFormat, but built on the date pattern "yyyy-m-d".
	 */
	public static WritableCellFormat getDateFormat(int col, int row, Cell ce){
      if(ce.getCellFormat()!=null){
         XFRecord cef = (XFRecord)ce.getCellFormat();
			DateFormat df = new DateFormat("yyyy-m-d");
			WritableCellFormat cf = new WritableCellFormat(df);
			try {
				cf.setAlignment(cef.getAlignment());
				WritableFont font = new WritableFont(WritableFont.createFont(cef.getFont().getName()), cef.getFont().getPointSize(), cef.getFont().getBoldWeight()>400?WritableFont.BOLD:WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, cef.getFont().getColour());
				cf.setFont(font);
				if(!cef.getBackgroundColour().equals(Colour.DEFAULT_BACKGROUND)){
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
	 * Makes the same copy as getFormat, but built on the number pattern "#,##0.00", so 1234.5
	 * shows as 1,234.50.
	 */
	public static WritableCellFormat getNumberFormat(int col, int row, Cell ce){
      if(ce.getCellFormat()!=null){
         XFRecord cef = (XFRecord)ce.getCellFormat();

			NumberFormat df = new NumberFormat("#,##0.00");
			WritableCellFormat cf = new WritableCellFormat(df);
			try {
				cf.setAlignment(cef.getAlignment());
				WritableFont font = new WritableFont(WritableFont.createFont(cef.getFont().getName()), cef.getFont().getPointSize(), cef.getFont().getBoldWeight()>400?WritableFont.BOLD:WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, cef.getFont().getColour());
				cf.setFont(font);
				if(!cef.getBackgroundColour().equals(Colour.DEFAULT_BACKGROUND)){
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
    * Numbers and Dates become numeric and date cells in oldCell's format. A String into a formula
    * cell keeps the formula. A String into another numeric cell is parsed as a double, so text such
    * as "abc" throws NumberFormatException. A String into another date cell is parsed with that
    * cell's date format, and a ParseException is rethrown unchecked. Other Strings become labels;
    * values of any other type become labels holding their text.
    */
   private static WritableCell getOutputCell(WritableCell oldCell, Object value){
      Object result = null;
      // Null and the empty string both take the blanking branch below; any other value picks its
      // cell type here.
      if(value!=null && !"".equals(value)){
         if(value instanceof Number){
            jxl.write.Number numberCell = new jxl.write.Number(oldCell.getColumn(),oldCell.getRow(),((Number)value).doubleValue(), oldCell.getCellFormat());
            result = numberCell;
         }else if(value instanceof String){
            if(oldCell instanceof FormulaCell){
               result = oldCell.copyTo(oldCell.getColumn(),oldCell.getRow());
            }else if(oldCell instanceof NumberCell){
               jxl.write.Number numberCell = new jxl.write.Number((NumberCell)oldCell);
               numberCell.setValue(new Double(value.toString()));
               result = numberCell;
            }else if(oldCell instanceof DateCell){
   				DateTime datetimeCell = new DateTime((DateCell)oldCell);
   				try {
   					// The text is parsed with the cell's own date format first, then with its
   					// format record's date format, and is written as a label if neither exists.
   					if(((DateCell)oldCell).getDateFormat()!=null){
   						datetimeCell.setDate(((DateCell)oldCell).getDateFormat().parse(value.toString()));
   						result = datetimeCell;
   					}else if(((DateCell)oldCell).getCellFormat().getFormat() instanceof FormatRecord&&((FormatRecord)((DateCell)oldCell).getCellFormat().getFormat()).getDateFormat()!=null){
   						FormatRecord xfRecord = ((FormatRecord) ((DateCell)oldCell).getCellFormat().getFormat());
   						datetimeCell.setDate(xfRecord.getDateFormat().parse(value.toString()));
   						result = datetimeCell;
   					}else{
                        result = new Label(oldCell.getColumn(),oldCell.getRow(),(String)value, oldCell.getCellFormat());
                     }
   				} catch (ParseException e) {
   					throw new RuntimeException(e);
   				}
            }else {
               Label labelCell = new Label(oldCell.getColumn(),oldCell.getRow(),(String)value, oldCell.getCellFormat());
               result = labelCell;
            }
         }else if(value instanceof java.util.Date){
               DateTime dateCell = new DateTime(oldCell.getColumn(),oldCell.getRow(),(Date)value,oldCell.getCellFormat());
               result = dateCell;
         }else{
               result = new Label(oldCell.getColumn(),oldCell.getRow(),value.toString(), oldCell.getCellFormat());
         }
      }else{
         // Empty values keep the old cell's format: numeric and date cells become blanks, labels
         // keep empty text, and blanks are copied. Any other cell, such as a formula, is returned
         // unchanged.
         if(oldCell instanceof NumberCell){
            result = new Blank(oldCell.getColumn(),oldCell.getRow(), oldCell.getCellFormat());
         }else if(oldCell instanceof DateCell){
            result = new Blank(oldCell.getColumn(),oldCell.getRow(), oldCell.getCellFormat());
         }else if(oldCell instanceof LabelCell){
            Label labelCell = new Label((LabelCell)oldCell);
            labelCell.setString("");
            result = labelCell;
         }else if(oldCell instanceof BlankCell){
            Blank blankCell = new Blank((BlankCell)oldCell);
            result = blankCell;
         }else if(oldCell instanceof Blank){
            Blank blankCell = new Blank((Blank)oldCell);
            result = blankCell;
         }else{
            result = oldCell;
         }
      }
      return (WritableCell)result;
   }

	/**
	 * Returns a writable copy of the cell's comment and validation settings, or null when the cell
	 * has none.
	 */
	public static WritableCellFeatures getCellFeatures(Cell ce){
		CellFeatures rcf =  ce.getCellFeatures();
		WritableCellFeatures wcf = null;
		if(rcf!=null){
			wcf = new WritableCellFeatures(rcf);
		}
		return wcf;
	}

	  /**
	   * Fills a fixed template file, with dataMap as header values and list as rows, and writes
	   * the result to newExcel. A second fixed file is opened and closed first, so if it is
	   * missing the export fails with a wrapped FileNotFoundException. The output stream is closed
	   * before the template, each in a finally block.
	   */
	  public static void myExport(File newExcel,Map dataMap,List list)
	  {
	        try
	        {

	              InputStream tempis = new FileInputStream("D:\\develop\\clpc文档\\委托人清单\\cccccc.xls");
	              try {
	                  new FileInputStream("D:\\develop\\clpc文档\\委托人清单\\复件 cccccc.xls").close();
	                  OutputStream os = new FileOutputStream(newExcel);
	                  try {
	                      MyJXLw.insertData(tempis, os,dataMap,list);
	                  } finally {
	                      os.close();
	                  }
	              } finally {
	                  tempis.close();
	              }
	        }
	        catch (Exception ex)
	        {
	        	 throw new RuntimeException(ex);
	        }
	    }

	/**
	 * Runs insertData on local files with two header values and 3000 list rows (2 plus 2998);
	 * their Short "bb" values become numeric cells, and with fewer than sheetMaxCount rows the
	 * output has one sheet.
	 */
	public static void main(String args[]){
      Map map = new HashMap();
      map.put("aaa", "asdfadf");
      map.put("bbb", "q234125123q");

      List list = new ArrayList();
      Map map2 = new HashMap();
      map2.put("aa", "dsfasdf");
      map2.put("bb", new Short("1"));
      map2.put("cc", "3r2345qw");
      
      Map map3 = new HashMap();
      map3.put("aa", "3r234werq5qw");
      map3.put("bb", new Short("0"));
      map3.put("cc", "asdfadfe");

      list.add(map2);
      list.add(map3);
      for(int i=0;i<2998;i++){
	      Map map21 = new HashMap();
	      map21.put("aa", "dsfasdf");
	      map21.put("bb", new Short("1"));
	      map21.put("cc", "3r2345qw");
	      list.add(map21);
      }
      Map dataMap = new HashMap();
      dataMap.put("#", map);
      dataMap.put("$pl.aa", list);

      try {
         InputStream tempis = new FileInputStream("D:\\develop\\clpc文档\\委托人清单\\身故受益人变更申请清单.xls");
         OutputStream os = new FileOutputStream("C:\\Documents and Settings\\1\\桌面\\Person33333.xls");
         MyJXLw.insertData(tempis, os,map,list);
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      }
   }


	/**
	 * Returns one more than the index of the lowest row with any non-whitespace content, or 0 if
	 * there is none. For example, a sheet with getRows() of 10 whose last text is in row 6 gives
	 * 7, so trailing blank or whitespace-only rows are not counted.
	 */
	public static int getTrueRowNum(Sheet sheet){
		int rownum = sheet.getRows();
		int colnum = sheet.getColumns();
		for (int i = rownum - 1; i >= 0; i--) {
			for (int j = 0; j < colnum; j++) {
				String s = sheet.getCell(j, i).getContents().trim();
				if (s.length()>0){
					return i + 1;
				}
			}
		}
		return 0;
	}
}
