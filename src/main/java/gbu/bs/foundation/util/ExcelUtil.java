/*
 * Fills jxl spreadsheet templates with data. export copies a template workbook into a new file,
 * and transformData prefixes header keys with "#". process then writes header values over the
 * matching "#" cells and expands each list tag into one row per record. Last, any cells still
 * starting with "#" or "$" are blanked. Other helpers copy, border and re-merge whole row blocks;
 * init drives them with sample data. They pass a range between each other as a map keyed by
 * leftcol, uprow, rightcol and downrow. Tags are located with findCell on their text, so a tag
 * cell must still hold its tag when a helper looks it up.
 */
package gbu.bs.foundation.util;

import gbu.util.foundation.config.ConfigFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jxl.BooleanCell;
import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.LabelCell;
import jxl.NumberCell;
import jxl.Range;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.CellFormat;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExcelUtil {
	/**
	 * Suffix marking a tag whose cell is the top-left corner of a merged range; getMergeRangeMap
	 * and isRange test for it.
	 */
	private static final String END_FLAG = "&c";
	/**
	 * Prefix of placeholder tags that get replaced by values; copyData and getCellWithRow also use
	 * it to tell tags from fixed text.
	 */
	private static final String REPLACE_START_FLAG = "#";
	/**
	 * Prefix of tags that mark a row to repeat once per record; splitFlag strips it, and the final
	 * cleanup in process gives these cells a border.
	 */
	private static final String ADD_ROW_START_TAG = "$";
	/**
	 * Keys of the range map shared by the merge helpers; all of them hold an Integer 0-based
	 * column or row index.
	 */
	private static final String LEFT_COL = "leftcol";
	private static final String RIGHT_COL = "rightcol";
	private static final String UP_ROW = "uprow";
	private static final String DOWN_ROW = "downrow";
	
    private final Log _logger = LogFactory.getLog(getClass());

    /**
     * 根据输入流中的内容，找出Excel文件对象
     * 
     * @return
     * @throws BiffException
     * @throws IOException
     */
    private static Workbook findWorkbook(final InputStream is) throws BiffException, IOException {
        // The stream is read by jxl; closing it is left to the caller, as export does in its
        // finally block.
        return Workbook.getWorkbook(is);
    }
    
    /**
     * 根据Excel文件路径找出该文件对象
     * @param templateName 文件路径
     * @return
     * @throws BiffException
     * @throws IOException
     */
    private static Workbook findWorkbook(final String templateName) throws BiffException, IOException {
        Workbook workbook = null;
        // Paths are resolved relative to the working directory by java.io.File.
        workbook = Workbook.getWorkbook(new File(templateName));
        return workbook;
    }
    /**
     * Collects every cell in the sheet whose text starts with "$" or "#", scanning row by row.
     * process uses the list to blank out tags that were never filled.
     */
    private static List getExcelCodeList(final Sheet sheet) {
        List tagPositionList = new ArrayList();
        String s = "";
        for (int i = 0; i < sheet.getRows(); i++) {
            final Cell[] cells = sheet.getRow(i);
            for (int j = 0; j < cells.length; j++) {
                final String content = cells[j].getContents();
                if (content != null && (content.startsWith(ADD_ROW_START_TAG) || content.startsWith(REPLACE_START_FLAG))) {
                    tagPositionList.add(cells[j]);
                }
            }
        }
        return tagPositionList;
    }

    /**
     * Returns the text of each cell in the given row that starts with "#". Because the text comes
     * from getExcelCellValue, number, boolean and date cells never match.
     */
    private static List getCellWithRow(final WritableSheet sheet,final int row){
    	List list = new ArrayList();
    	final Cell[] rowCells = sheet.getRow(row);
    	for(int k =0;k<rowCells.length;k++){
    		Cell cell = rowCells[k];
    		String cellmsg = getExcelCellValue(cell);
			if(cellmsg.startsWith(REPLACE_START_FLAG)){
				list.add(cellmsg);
			}
    	}
    	return list;
    }
    /**
	 * 获得excel中单元格的值
	 */
	private static String getExcelCellValue(final Cell cell){
		 String cellmsg = "";
		 if(cell == null)
			 return "";
		 final CellType cellType = cell.getType();
		 if (cellType == CellType.LABEL) {
	            final LabelCell lc = (LabelCell) cell;
	            cellmsg = lc.getString();
	        }
	        else if (cellType == CellType.NUMBER) {     
	        	final NumberCell nc = (NumberCell) cell;
	        	cellmsg = String.valueOf(nc.getValue());
	        }
	        else if (cellType == CellType.BOOLEAN) {   
	        	BooleanCell  bc = (BooleanCell)cell;
	        	cellmsg = String.valueOf(bc.getValue());
	        }
	        else if(cellType == CellType.DATE){
	        	DateCell dc = (DateCell)cell;
	        	cellmsg = String.valueOf(dc.getDate());
	        }
		return cellmsg;
	}
    
    /**
     * 将某个与Tag所在的单元格合并n行的单元格合并起来,调用前请确认与Tag所在的单元格为合并的单元格
     * 
     * @param sheet 当前Sheet
     * @param tag 模版中的Tag
     * @param mergedRows 所合并的行数
     * @throws RowsExceededException
     * @throws WriteException
     * @throws IndexOutOfBoundsException
     */
    private static void mergeNextRowWithTag(final WritableSheet sheet, final String tag, final int mergedRows, final boolean mergedNextRow)
            throws RowsExceededException, WriteException, IndexOutOfBoundsException {
    	  final Map map = getMergeRangeMap(sheet,tag,mergedRows,mergedNextRow);
    	  mergeRange(sheet,map);
    	
    }
    
    /**
     * 合并与Tag所在的单元格合并n行的单元格(该方法的调用前提为与Tag位置相同以下为合并过的单元格),需要取消原有合并的单元格甚至拆分的格子,先拆分,后合并
     * @param sheet 当前Sheet
     * @param tag 模版中的Tag
     * @param mergeRows 所合并的行数
     * @throws RowsExceededException
     * @throws WriteException
     * @throws IndexOutOfBoundsException
     */
    private static void mergeRowsWithUnmerge(final WritableSheet sheet, final String tag, final int mergeRows)
    																				throws RowsExceededException, WriteException, IndexOutOfBoundsException{
    	// The target range is computed before any unmerge, because getMergeRangeMap reads the
    	// tag's current merged range. With false, the top stays and the bottom grows: rows 4–4
    	// with mergeRows 2 becomes rows 4–6.
    	final Map map = getMergeRangeMap(sheet,tag,mergeRows,false);
    	//先根据tag标记获得当前cell的行和列
    	final Cell cell = sheet.findCell(tag);
    	final int col = cell.getColumn();
    	final int row = cell.getRow();
    	Range range = null;
    	// Looks for the merged range whose top-left is the tag cell. If none is found, nothing is
    	// unmerged and the new merge is still applied.
    	for(int i=0;i<sheet.getMergedCells().length;i++){
    		final Range candidate = sheet.getMergedCells()[i];
    		if(candidate.getTopLeft().getRow() == row && candidate.getTopLeft().getColumn() == col){
    			range = candidate;
    			break; 
    		}
    	}
    	if(range != null)
    		sheet.unmergeCells(range);
    	mergeRange(sheet,map);
    }
    
    /**
     * Same as the tag version, but the range to unmerge is found from the map's uprow and leftcol
     * instead of a tag cell.
     */
    private static void mergeRowsWithUnmerge(final WritableSheet sheet,final Map map)
    throws RowsExceededException, WriteException, IndexOutOfBoundsException{
    	final int row = (Integer)map.get(UP_ROW);
    	final int col = (Integer)map.get(LEFT_COL);
    	Range range = null;
    	for(int i=0;i<sheet.getMergedCells().length;i++){
    		range = sheet.getMergedCells()[i];
    		if(range.getTopLeft().getRow() == row && range.getTopLeft().getColumn() == col){
    			break; 
    		}
    	}
    	sheet.unmergeCells(range);
    	mergeRange(sheet,map);
    }
    /**
     * Derives a shifted or stretched copy of the tag's range. In both branches downrow grows by
     * mergedRows; only uprow depends on mergedNextRow. See mergeNextRowWithTag and
     * mergeRowsWithUnmerge for traced examples.
     */
    private static Map getMergeRangeMap(final WritableSheet sheet,final String tag,final int mergedRows,final boolean mergedNextRow){
    	final Map map = getMergeRangeMap(sheet,tag);
    	final int leftcol = (Integer)map.get(LEFT_COL);
    	final int uprow = (Integer)map.get(UP_ROW);
    	final int rightcol = (Integer)map.get(RIGHT_COL);
    	final int downrow = (Integer)map.get(DOWN_ROW);
    	map.put(LEFT_COL,new Integer(leftcol));
    	map.put(UP_ROW,new Integer(mergedNextRow?uprow+mergedRows:uprow));
    	map.put(RIGHT_COL,new Integer(rightcol));
    	map.put(DOWN_ROW,new Integer(mergedNextRow?downrow+mergedRows:downrow+mergedRows));
    	return map;
    }
    
    /**
     * Gives the tag's range moved to the rowpara-th block of equal height below it. Example: a
     * range on rows 3–4 has height 2. With rowpara 1, beginrow is 4+0+1=5 and the result is rows
     * 5–6; with rowpara 2 the result is rows 7–8.
     */
    private static Map getCustomMergeRangeMap(final WritableSheet sheet,final String tag,final int rowpara){
    	final Map map = getMergeRangeMap(sheet,tag);
    	final int leftcol = (Integer)map.get(LEFT_COL);
    	final int uprow = (Integer)map.get(UP_ROW);
    	final int rightcol = (Integer)map.get(RIGHT_COL);
    	final int downrow = (Integer)map.get(DOWN_ROW);
    	final int beginrow = downrow+ (((downrow)-uprow)+1)*(rowpara-1)+1;
    	map.put(LEFT_COL,new Integer(leftcol));
    	map.put(UP_ROW,new Integer(beginrow));
    	map.put(RIGHT_COL,new Integer(rightcol));
    	map.put(DOWN_ROW,new Integer(beginrow+((downrow)-uprow)));
    	return map;
    }
   
    /**
     * Returns the tag cell's own bounds. For a tag ending in "&c", these are the corners of the
     * merged range that starts at that cell; for any other tag, a one-cell range at the tag
     * itself.
     */
    private static Map getMergeRangeMap(final WritableSheet sheet,final String tag){
    	//先根据tag标记获得当前cell的行和列
    	final Cell cell = sheet.findCell(tag);
    	final int col = cell.getColumn();
    	final int row = cell.getRow();
    	int leftcol = 0;//开始合并的左起列
    	int uprow = 0;//开头合并的顶起行
    	int rightcol = 0;//合并的右末列
    	int downrow = 0;//合并的底末行
    	//该位置的原始格子是否合并过,判断结束标志
    	boolean isRange = true;
    	// Only the "&c" suffix decides whether the merged-range list is searched; whether the cell
    	// is really merged is not checked.
    	if(!cell.getContents().endsWith(END_FLAG))
    		isRange = false;
    		     	
    	if(isRange){
    		///找到该原始范围.采用topleft和bottomright点确定find范围,开始
    		Range range = null;
        	for(int i=0;i<sheet.getMergedCells().length;i++){
        		range = sheet.getMergedCells()[i];
        		if(range.getTopLeft().getRow() == row && range.getTopLeft().getColumn() == col){
        			break; 
        		}
        	}
        	final Cell topcell = range.getTopLeft();
        	leftcol = topcell.getColumn();
        	uprow = topcell.getRow();
        	final Cell bottomcell = range.getBottomRight();
        	rightcol = bottomcell.getColumn();
        	downrow = bottomcell.getRow();
        }else{
    		//if 该位置的原始格子未合并过
        	leftcol = col;
        	uprow = row;
        	rightcol = col;
        	downrow = row;
        }
    	final Map map = new HashMap();
    	map.put(LEFT_COL,new Integer(leftcol));
    	map.put(UP_ROW,new Integer(uprow));
    	map.put(RIGHT_COL,new Integer(rightcol));
    	map.put(DOWN_ROW,new Integer(downrow));
		
		return map;
    }
    /**
     * 合并范围
     * @param sheet
     * @param rangeMap leftcol:左列,uprow:顶端行,rightcol:右列,downrow:低端行,名字可以利用常量设置
     * @throws RowsExceededException
     * @throws WriteException
     */	
    private static void mergeRange(final WritableSheet sheet,final Map rangeMap)
    																 throws RowsExceededException, WriteException{
    	// Each cell in the rectangle is rewritten as a centred, thin-bordered Label that keeps its
    	// text, so non-text cells become text. This happens before mergeCells so every cell of the
    	// merged block has a border.
    	final int col1 = (Integer)rangeMap.get(LEFT_COL);
    	final int row1 = (Integer)rangeMap.get(UP_ROW);
    	final int col2 = (Integer)rangeMap.get(RIGHT_COL);
    	final int row2 = (Integer)rangeMap.get(DOWN_ROW);
    	//循环合并的格子加边框
    	for(int col=col1 ;col<=col2;col++){
    		for(int row=row1 ;row<=row2;row++){
    			final WritableCell cell = sheet.getWritableCell(col,row);
    			setBorderThin(sheet,cell);
    		}
    	}
    	//需要合并的范围
    	sheet.mergeCells(col1,row1,col2,row2);
    }
    /**
     * 指定单元格后的所有合并特性采用新的range特性
     * @param sheet 当前Sheet
     * @param tag 模版中的Tag
     */
    private static void  mergeTagAfterRange(final WritableSheet sheet, final String tag,final int para) 
    													throws RowsExceededException, WriteException{
		// For each row of the tag's block, every merge lying wholly within that row is repeated on
		// the matching row of the para-th copy block. Example: tag rows 3–4 with para 1 repeats
		// row 3's merges on row 5 and row 4's merges on row 6.
		final Map map = getMergeRangeMap(sheet,tag);
    	final int row1 = (Integer)map.get(UP_ROW);
    	final int row2 = (Integer)map.get(DOWN_ROW);
    	int k=1;//用来表示该tag后合并单元格需要移动的行
    	for(int i=row1;i<=row2;i++){
    		// getMergedCells is read again on each pass, so merges added here are seen too. Their
    		// row is always below row2, so they never match i.
    		for(int j=0;j<sheet.getMergedCells().length;j++){
    			//首末合并行均与该行相同
    			if(sheet.getMergedCells()[j].getTopLeft().getRow() == i &&
    				sheet.getMergedCells()[j].getBottomRight().getRow()==i){
    				//需要合并的范围
    				mergeRange(sheet,transforRange(sheet.getMergedCells()[j],row2+((row2-row1)+1)*(para-1)+k));
    				
    			}
    		}
    		k++;
    	}
    	
    	
    }
    /**
     * Builds a one-row range map at moveRow that spans the same columns as the given range.
     */
    private static Map transforRange(final Range range,final int moveRow){
    	final Map map = new HashMap();
    	final int leftcol = range.getTopLeft().getColumn();
		final int rightcol = range.getBottomRight().getColumn();
		map.put(UP_ROW, new Integer(moveRow));
		map.put(LEFT_COL, new Integer(leftcol));
		map.put(DOWN_ROW, new Integer(moveRow));
		map.put(RIGHT_COL, new Integer(rightcol));
		return map;
    }
    /**
     * 增加行，自动填充，合并单元格，加边框，居中(#0.name#0.age,header.date)
     * @param sheet
     * @param contentMap 部分数据行
     * @throws RowsExceededException
     * @throws WriteException
     */
    private static void addRow(final WritableSheet sheet,final Map contentMap)
									throws RowsExceededException, WriteException{
    	final Set set = contentMap.entrySet();
		String tag = "";
		List list = null;
		//item 为key value的集合.key 为 模版tag
		Iterator iter = set.iterator();
		while (iter.hasNext()) {
		    final Map.Entry element = (Map.Entry) iter.next();
		    tag = element.getKey().toString();
		    list = (List)element.getValue();
		}
    	final Cell cell = sheet.findCell(tag);//找到该tag 的cell
    	final int tagRow = cell.getRow();
    	final int tagCol = cell.getColumn();
    	int addRow = 1;//需要添加的行数
    	Map map ;
    	Iterator iter1 = list.iterator();//迭代出每一行
    	while(iter1.hasNext()){
    		map = (Map)iter1.next();
    		//将每一行里面的数据写入excel中
    		sheet.insertRow(tagRow+addRow);
    		final Set tempset = map.keySet();
    		for(Iterator ite = tempset.iterator();ite.hasNext();){
    			final String temptag = ite.next().toString();
    			final String content = map.get(temptag).toString();
    			// The column of each value comes from where its key sits as a tag in the sheet, so
    			// every key must appear as a cell's text.
    			sheet.addCell(new Label(sheet.findCell(temptag).getColumn(),tagRow+addRow,content));
    			//该行合并
    			mergeNextRowWithTag(sheet,temptag,addRow,true);//不取消合并
    			//依次设置边框
    			setBorderThin(sheet,temptag,addRow);
    		}
    		
    		addRow++;
    	}
    	//取消原有格子合并并既行
    	mergeRowsWithUnmerge(sheet,tag,list.size());
    	// The tag cell is then overwritten with a fixed caption and given a plain thin border.
    	sheet.addCell(new Label(tagCol,tagRow,"企业特别账户"));
    	
    	WritableCellFormat  format = new WritableCellFormat();
    	   //设置边框   
    	    format.setBorder(Border.ALL,BorderLineStyle.THIN);
    	sheet.getWritableCell(tagCol,tagRow).setCellFormat(format);
    	
    }
    
    
    /**
     * 为部分单元格加边框
     * @param sheet
     * @param cell
     * @throws WriteException
     */
    private static void setBorderThin(final WritableSheet sheet,final WritableCell cell)
    																throws WriteException{
    	// The cell is replaced by a new Label, so its earlier format is dropped and only the text
    	// is kept.
    	final WritableCellFormat  format = new WritableCellFormat();
    	//设置边框   
    	format.setBorder(Border.ALL,BorderLineStyle.THIN);
    	//居中
    	format.setAlignment(Alignment.CENTRE);
    	final Label label = new Label(cell.getColumn(),cell.getRow(),cell.getContents(),format); 
    	sheet.addCell(label); 
    }
    /**
     * Borders and centres only columns 0 through 9 of the row, whatever the sheet's width.
     */
    private static void setBorderThin(final WritableSheet sheet,final int whichRow)
    throws WriteException{
    	//设置边框   
    	final WritableCellFormat  format = new WritableCellFormat();
    	format.setBorder(Border.ALL,BorderLineStyle.THIN);
    	//居中
    	format.setAlignment(Alignment.CENTRE);
    	// Setting the format on cells taken from getWritableCell relies on jxl to hand back a cell
    	// at that position even where it is empty.
    	for(int j=0;j<10;j++){
    		final WritableCell cell = sheet.getWritableCell(j,whichRow);
    		cell.setCellFormat(format);
    	}
    }
    /**
     * 设置下面第tagNextnrow的边框
     * @param sheet
     * @param tag
     * @param tagNextnrow
     * @throws WriteException
     */
    private static void setBorderThin(final WritableSheet sheet,final String tag,final int tagNextnrow)
    														throws WriteException{
    	final Cell cell = sheet.findCell(tag);//找到该tag 的cell
    	final int tagRow = cell.getRow();
    	
    	// Borders every cell jxl reports for the row tagNextnrow below the tag. Unlike the other
    	// overloads, these cells are not centred.
    	for(int i=0;i<sheet.getRow(tagRow+tagNextnrow).length;i++){
    		final WritableCellFormat  format = new WritableCellFormat();
        	//设置边框   
        	format.setBorder(Border.ALL,BorderLineStyle.THIN);
    		((WritableCell)sheet.getRow(tagRow+tagNextnrow)[i]).setCellFormat(format);
    	}
    }
    /**
     * @param sheet
     * @param tag
     * @param para
     * @return
     */
    private static int addRow(final WritableSheet sheet,final String tag,final int para){
    	final Cell cell = sheet.findCell(tag);
    	sheet.insertRow(cell.getRow()+para);
    	try {
			sheet.setRowView(cell.getRow()+para,700);
		} catch (RowsExceededException e) {
			e.printStackTrace();
		}
    	
    	return ((cell.getRow()+para)-1);
    }
    private static void copyRows(final WritableSheet sheet,final String tag,final int para) 
    				throws RowsExceededException, WriteException{
    	// Makes the para-th copy of the tag's block directly below it. For tag rows 3–4 with para
    	// 2, rows 7 and 8 are inserted, bordered, merged like the source and filled from rows 3
    	// and 4.
    	final Map rangeMap = getMergeRangeMap(sheet, tag);
    	final int taguprow = (Integer)rangeMap.get(UP_ROW);
    	final int tagdownrow = (Integer)rangeMap.get(DOWN_ROW);
    	//产生行
    	int j = 1;
    	// Rows are inserted in rising order, so each one lands below the one inserted before it.
    	for(int i=taguprow;i<=tagdownrow;i++){
    		final int row = tagdownrow+((tagdownrow-taguprow)+1)*(para-1)+j;
    		sheet.insertRow(row);
    		setBorderThin(sheet, row);
    		j++;
    	}
    	//依次为移动后的上面存在tag的单元格添加边框,order: mergeTagAfterRange 
    	mergeCustomRange(sheet,tag,para);
    	mergeTagAfterRange(sheet,tag,para);
    	int k = 1;
    	for(int i=taguprow;i<=tagdownrow;i++){
    		// Each source row maps to the row in the same position within the copy block; row k of
    		// the block goes to tagdownrow + height*(para-1) + k.
    		copyData(sheet,taguprow+k-1,tagdownrow+((tagdownrow-taguprow)+1)*(para-1)+k);
    		k++;
    	}
    }
    private static void mergeCustomRange(final WritableSheet sheet,final String tag,final int para) 
														throws RowsExceededException, WriteException{
    	// Merges the whole tag range again at the copy block's position, using
    	// getCustomMergeRangeMap.
    	mergeRange(sheet,getCustomMergeRangeMap(sheet,tag,para));    	
    }
    
    private static void copyData(final WritableSheet sheet,final int sourceRow,final int destRow) 
    						throws RowsExceededException, WriteException{
    	final Cell[] cells = sheet.getRow(sourceRow);
    	for (int i = 0; i < cells.length; i++) {
            final Cell cell = cells[i];
            // Copies only fixed text. Empty cells and "#" placeholders are skipped, so each copy
            // keeps its tag cells blank for replaceTag to fill.
            if("".equals(cell.getContents()) || cell.getContents().startsWith(REPLACE_START_FLAG)) continue; 
            final int col = cell.getColumn();
            // The copied Label has no format of its own, so any border already set on that
            // destination cell is replaced.
            sheet.addCell(new Label(col,destRow,cell.getContents()));
		}
  
    }
    /**
     * Same test as the END_FLAG check in getMergeRangeMap, but with the literal written out; null
     * or empty tags give false.
     */
    private static boolean isRange(final String tag){
    	return tag !=null && !"".equals(tag) 
    	&& tag.endsWith("&c");
    }
    private static void replaceTag(final WritableSheet sheet, final int row, final int moveRow, final Map datamap)
							throws RowsExceededException, WriteException {
		// Every cell of the template row is rewritten at row+moveRow, and its value is looked up
		// by the key splitFlag gives. Cells whose key is not in datamap become "", which includes
		// fixed text in that row.
		final Cell[] cells = sheet.getRow(row);
		for (int j = 0; j < cells.length; j++) {
			final String flag = cells[j].getContents();
			final String flag1 = splitFlag(flag);
			final Object content = datamap.get(flag1);
			final int trow = cells[j].getRow();
			final int col = cells[j].getColumn();
			final CellFormat cellFormat = cells[j].getCellFormat();
			final Label label = new Label(col, trow + moveRow, content == null ? ""
					: content.toString());
			// "&c" cells are written without the template format. Instead, when they land on a new
			// row, the tag's column span is merged again there.
			if(!isRange(flag))
				label.setCellFormat(cellFormat);
			sheet.addCell(label);
			//修改合并格子的行
			if(isRange(flag) && moveRow>0){
				final Map map = getMergeRangeMap(sheet,flag);
				// Both ends are set to the target row, so a tag merged over several rows comes out
				// merged over one row at the new position.
				map.put("uprow", new Integer(row+moveRow));
				map.put("downrow", new Integer(row+moveRow));
				mergeRange(sheet,map);
			}
		}
	}
    private static void replaceTag(final WritableSheet sheet,final String tag,final int moveRow,final String content)
    																throws RowsExceededException, WriteException{
    	// Writes the content at the tag's column, moveRow rows below the tag, with no format.
    	final Cell cell = sheet.findCell(tag);
    	final int row = cell.getRow();
    	final int col = cell.getColumn();
    	sheet.addCell(new Label(col,row+moveRow, content));
    }
    
    private static void replaceTagPositionWithData(final WritableSheet sheet,final String tag,final Object content)
    														throws RowsExceededException, WriteException{
    	// Tags with no matching cell are skipped, so header keys missing from the template have no
    	// effect.
    	final Cell cell = sheet.findCell(tag);
    	if(cell != null){
    		final CellFormat format = cell.getCellFormat();
    		// The new Label keeps the template cell's format, so header styling survives the
    		// replacement.
    		final Label label = new Label(cell.getColumn(),cell.getRow(),content.toString());
    		label.setCellFormat(format);
    		sheet.addCell(label);
    	}
    }
    /**
     * Demonstration run on sample data. It expands a list with addRow, then copies a tag's row
     * block once per record and fills each copy, and finally writes the result.
     */
    public static void init() throws RowsExceededException, WriteException, IndexOutOfBoundsException, IOException,
    																							BiffException{
    	final List list = new ArrayList();
    	final Map map1 = new HashMap();
        map1.put("#specialCount.name","特别账户1");
        map1.put("#specialCount.money&c","11");
    	final Map map2 = new HashMap();
        map2.put("#specialCount.name","特别账户2");
        map2.put("#specialCount.money&c","22");
    	list.add(map1);
    	list.add(map2);
    	final Map map = new HashMap();
    	map.put("#spcialCount", list);
    	// Reads a template from a fixed file path and writes the filled copy to another fixed
    	// path.
    	final Workbook workbook = findWorkbook("D:/Book1.xls");
    	WritableWorkbook writableWorkbook = null;
    	try {
    	writableWorkbook = Workbook.createWorkbook(new File("D:/Book2.xls"), workbook);
    	addRow(writableWorkbook.getSheet(0),map);
    	
    	//测试移动
    	  final Map map4 = new HashMap();
          final Map map5 = new HashMap();
      		final List listx = new ArrayList();
      		map4.put("#fund.ce", "111");
      		map4.put("#fund.wgs", "222");
      		map4.put("#fund.gj", "333");
      		map4.put("#fund.qj", "444");
      		map4.put("#fund.wc", "555");
      		map4.put("#fund","投资组合1");
      		listx.add(map4);
      		
      		map5.put("#fund.ce", "666");
      		map5.put("#fund.wgs", "777");
      		map5.put("#fund.gj", "888");
      		map5.put("#fund.qj", "999");
      		map5.put("#fund.wc", "000");
      		map5.put("#fund","投资组合2");
      		listx.add(map5);
      		final Map map6 = new HashMap();
    		map6.put("#fund", listx);
    		String tag = "";
    		List listy = null;
    		final Set set = map6.entrySet();
    		//item 为key value的集合.key 为 模版tag
    		Iterator iter = set.iterator();
    		while (iter.hasNext()) {
    		    final Map.Entry element = (Map.Entry) iter.next();
    		    tag = element.getKey().toString();
    		    listy = (List)element.getValue();
    		}

    		final Map rmap = getMergeRangeMap(writableWorkbook.getSheet(0),tag);
    		// This is the block height minus one, so (moveRow+1)*para below equals height*para.
    		// For a tag on rows 3–4, record 1 goes two rows down, into the first copy, and record
    		// 2 goes four rows down.
    		final int moveRow = ((Integer)rmap.get(DOWN_ROW)-(Integer)rmap.get(UP_ROW));//需要移动增加的行数
    		int para = 1;//系数
    		Iterator iter1 = listy.iterator();//迭代出每一行
    		while(iter1.hasNext()){
    			Map element = (Map) iter1.next();
    		
    			// The copy block has to exist before replaceTag writes into it, because replaceTag
    			// only adds labels at computed rows.
    			copyRows(writableWorkbook.getSheet(0),tag,para);
    			
    			final Set keySet = element.keySet();
    			
    			//移动每组数据.....
    			for(final Iterator iterator = keySet.iterator();iterator.hasNext();){
    				final String temptag = iterator.next().toString();
    				final String content = element.get(temptag).toString();
    				// Values go into the tag's column at the offset row of the current copy, while
    				// the tag itself stays on its original row.
    				replaceTag(writableWorkbook.getSheet(0),temptag,(moveRow+1)*para,content);
    			}
    			para++;
    		}
 
    	writableWorkbook.write();
    	writableWorkbook.close();
    	// Cleared after a successful close so the finally block does not close it a second time.
    	writableWorkbook = null;
    	} finally {
    		if (writableWorkbook != null) {
    			try {
    				writableWorkbook.close();
    			} catch (final Exception e) {
    			}
    		}
    		// The template workbook is closed whether or not writing succeeded.
    		workbook.close();
    	}

    }
    
      
    
   
    //模拟数据2
    private static Map initSimulantData2(){
    	final Map map = new HashMap();
        final Map flagMap = new HashMap();
        map.put("code", "9528");
        map.put("orgid","1818");
        map.put("pringdate","2006-05-28");
        map.put("orgname","大众公用继续跌停");
        map.put("plancode","600635");
        flagMap.put(REPLACE_START_FLAG,map);
        //p1
        final List list = new ArrayList();
        final Map map1 = new HashMap();
        map1.put("code", "600072");
        map1.put("name","江南重工");
        map1.put("n1value","17.00");
        map1.put("n1date","2007-05-30");
        map1.put("c1unit","1手");
        list.add(map1);
        final Map map2 = new HashMap();
        map2.put("code", "600635");
        map2.put("pname","大众公用");
        map2.put("n1value","18.00");
        map2.put("n1date","2007-05-30");
        map2.put("c1unit","2手");
        list.add(map2);
        final Map map3 = new HashMap();
        map3.put("code", "600814");
        map3.put("name","杭州解百");
        map3.put("n1value","11.00");
        map3.put("n1date","2007-05-30");
        map3.put("c1unit","3手");
        map3.put("bmoney","30000");
        list.add(map3);
        flagMap.put("$p1.code",list);
        //p2
        final List list2 = new ArrayList();
        final Map map4 = new HashMap();
        map4.put("code", "600072");
        map4.put("name","江南重工");
        map4.put("n1value","xxxxx");
        map4.put("n1date","2007-05-31");
        map4.put("tounit","xxxxx");
        list2.add(map4);
        final Map map5 = new HashMap();
        map5.put("code", "600635");
        map5.put("name","大众公用");
        map5.put("n1value","xxxxx");
        map5.put("n1date","2007-05-31");
        map5.put("tounit","yyyyy");
        list2.add(map5);
        final Map map6 = new HashMap();
        map6.put("code", "600814");
        map6.put("name","杭州解百");
        map6.put("n1value","xxxxx");
        map6.put("n1date","2007-05-31");
        map6.put("tounit","zzzzz");
        list2.add(map6);
        flagMap.put("$p2.code",list2);
        return flagMap;
    }
    
    /**
     * Sample data with only the "#" header map and no row lists.
     */
    private static Map initSimulantData1(){
    	final Map map = new HashMap();
    	final Map flagMap = new HashMap();
    	map.put("code", "9528");
    	map.put("orgid","1818");
    	map.put("pringdate","2006-05-28");
    	map.put("orgname","大众公用继续跌停");
    	map.put("plancode","600635");
    	flagMap.put(REPLACE_START_FLAG,map);
    	return flagMap;
    }

    /**
     * Maps a template tag to its data key. For example, "$code" gives "code", "#p1.code" gives
     * "code", and "#specialCount.money&c" gives "specialCount". A single part without "$" is
     * returned unchanged, and three or more dot-separated parts give "".
     */
    private static String splitFlag(final String flag){
        final  String[] flags=flag.split("\\.");
	    if(flags.length==1){
	    	 if(flag.startsWith(ADD_ROW_START_TAG))
	    	        return flag.substring(1);
	    	 else
	    		 return flag;
	    }else if(flags.length ==2){
	    	if(flag.endsWith(END_FLAG))
	    		return flags[0].substring(1);
	    	else
	    		return flags[1];
	    }else 
	    	return "";
    }
    /**
     * Handles header entries first in each map entry's own iteration order, then list entries,
     * then clears leftover tags. The "#" header keys must already carry the "#" prefix, which
     * transformData adds.
     */
    private static void process(final WritableSheet sheet,final Map dataMap) throws IOException, WriteException{
    	final Set set = dataMap.entrySet();
	  	Iterator iter = set.iterator();
	  	while (iter.hasNext()) {
		    final Map.Entry element = (Map.Entry) iter.next();
		    if(element.getKey().toString().startsWith(REPLACE_START_FLAG)){
		    	//将头字段加入excel中
		    	final Map tempMap = (Map)element.getValue();
		    	final Set tempSet = tempMap.entrySet();
		    	for(Iterator iterator = tempSet.iterator();iterator.hasNext();){
		    		final Map.Entry tempElement = (Map.Entry)iterator.next();
		    		replaceTagPositionWithData(sheet,tempElement.getKey().toString(),tempElement.getValue());
		    	}
		    }else{
		    	//填充消息子表
		    	final List list = (List)element.getValue();
		    	// The tag cell is looked up once, before any rows are inserted, so cell.getRow()
		    	// stays the template row across all records.
		    	final Cell cell = sheet.findCell(element.getKey().toString());//找到该tag 的cell
		    	int para = 1;
		    	for(int i=0;i<list.size();i++){
		    		 // The index is rotated: with three records, i=0,1,2 reads records 1, 2 and 0.
		    		 // With one record, the only record is written straight into the template row
		    		 // and no row is inserted. With an empty list the loop never runs, so the
		    		 // modulo is never evaluated.
		    		 final Map tempMap = (Map)list.get((i + 1) % list.size());
		    		 // The first record is written over the template row itself with offset 0,
		    		 // last of all. The others go into rows inserted at tag row + para while the
		    		 // tags are still on the template row for findCell. Example: tag row 5 with
		    		 // three records puts record 0 in row 5, record 1 in row 6 and record 2 in row 7.
		    		 if(i==list.size()-1)
		    			 replaceTag(sheet,cell.getRow(),0,tempMap);//list最后一条记录不需要再追加新的一行
		    		 else{
		    			 // The inserted row goes para rows below the template row, and replaceTag
		    			 // fills it from the template row's tags at the same offset.
		    			 addRow(sheet,element.getKey().toString(),para);
		    			 replaceTag(sheet,cell.getRow(),para,tempMap);
		    		 }
		    		 para++;
		    	}
		    }
		}//end while
	  	//移除template中所有的$和#标签
		final List list = getExcelCodeList(sheet);
		for(Iterator iter1 = list.iterator();iter1.hasNext();){
			final Cell element = (Cell)iter1.next();
			final Label label = new Label(element.getColumn(),element.getRow(),"");
			// "$" cells are blanked with a centred thin border, while "#" cells are blanked with a
			// default format.
			if(element.getContents().startsWith(ADD_ROW_START_TAG)){
				final WritableCellFormat format = new WritableCellFormat();
				format.setBorder(Border.ALL,BorderLineStyle.THIN);
				format.setAlignment(Alignment.CENTRE);
				label.setCellFormat(format);
			}
			sheet.addCell(label);
		}
    } 
    /**
     * Reads the named template through ConfigFactory under "templet/". It then writes a filled
     * copy of its first sheet to newExcel, wrapping any failure in a RuntimeException.
     */
    public void export(final String templatename,final File newExcel, final Map dataMap) {
    	final String template_path_root =  "templet/";
    	try{
	    	final InputStream is = ConfigFactory.getInputStream(template_path_root + templatename);
	        Workbook templateworkbook = null;
	        WritableWorkbook exportWorkbook = null;
	        try {
	        templateworkbook = findWorkbook(is);
	        // The new workbook starts as a copy of the template, so every sheet and format is kept
	        // and only the first sheet is filled.
	        exportWorkbook = Workbook.createWorkbook(newExcel, templateworkbook);
	        process(exportWorkbook.getSheets()[0],transformData(dataMap));
	        exportWorkbook.write();
	        exportWorkbook.close();
	        // Cleared after a successful close so the finally block only closes after a failure.
	        exportWorkbook = null;
	        } finally {
	        	if (exportWorkbook != null) {
	        		try {
	        			exportWorkbook.close();
	        		} catch (final Exception e) {
	        		}
	        	}
	        	if (templateworkbook != null) {
	        		templateworkbook.close();
	        	}
	        	if (is != null) {
	        		is.close();
	        	}
	        }
	    } catch (final Exception e) {
		    	throw new RuntimeException(e);
	    }
    }
    /**
     * 为头字段加入#好再处理
     * @param map
     * @return
     */
    private static Map transformData(final Map map){
    	final Set set = map.keySet();
    	for(Iterator iter = set.iterator();iter.hasNext();){
    		final String element = iter.next().toString();
    		if(element.startsWith(REPLACE_START_FLAG)){
    			final HashMap map1 = new HashMap(); 
    			final Map tempmap = (Map)map.get(element);
    			final Set entrySet = tempmap.entrySet();
    			for(Iterator iterator =entrySet.iterator() ;iterator.hasNext();){
    				final Map.Entry entry = (Map.Entry)iterator.next();
    				final String key = entry.getKey().toString();
    				final String value = entry.getValue().toString();
    				map1.put(REPLACE_START_FLAG+key, value);
    			}
    			// Only the value of an existing key is replaced while its key set is being walked;
    			// no key is added or removed.
    			map.put(element,map1);
  
    		}
    	}
    	return map;
    }
    
	/**
	 * Standalone demo that writes one bordered, centred "xx" cell at column 10, row 10 of a new
	 * workbook at a fixed path.
	 */
	public static void main(final String[] args) {
		 final File file = new File("D:/axx.xls");
		 try{
		 final WritableWorkbook exportWorkbook = Workbook.createWorkbook(file); 
		 final WritableSheet sheet = exportWorkbook.createSheet("111", 0);
		 final WritableCellFormat  format = new WritableCellFormat();
		//设置边框   
		format.setBorder(Border.ALL,BorderLineStyle.THIN);
		//居中
		format.setAlignment(Alignment.CENTRE);
		final Label label = new Label(10,10,"xx"); 
		label.setCellFormat(format);
		 sheet.addCell(label);
			
			exportWorkbook.write();
		 	exportWorkbook.close();
		 }catch(Exception e){
			 e.printStackTrace();
		 }
	}

}
