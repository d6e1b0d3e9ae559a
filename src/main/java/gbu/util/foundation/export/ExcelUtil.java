/*
 * Fills an Excel template, read and written with the jxl library, from a data map keyed by
 * placeholder texts found in the template's cells. export opens the template stream and copies it
 * into a writable workbook for the output file. transformData then prefixes the inner keys of each
 * "#" entry with "#", and process works on the first sheet: it writes single values over "#"
 * placeholders, repeats "$" rows once per record by inserting rows below them, and finally blanks
 * any placeholder still left. A placeholder ending in "&c" stands for the merged range it anchors;
 * getMergeRangeMap turns it into four bounds, which mergeRange, setBorderThin and the row-copy
 * helpers use to border and re-merge cells on inserted rows. Rows are always inserted before they
 * are written or merged, because each insertRow shifts every row below it; init and main are
 * sample runs against fixed files.
 */
package gbu.util.foundation.export;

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

/**
 * @todo 导出Excel工具类 Map或者List<Object>实现
 */
public class ExcelUtil {

	/**
	 * Suffix marking a placeholder whose cell is the top-left corner of a merged range;
	 * getMergeRangeMap then uses that range's bounds instead of the single cell, and isRange tests
	 * for it.
	 */
	private static final String END_FLAG = "&c";
	
	/**
	 * Prefix of single-value placeholders, and of dataMap keys whose value is a Map of placeholder
	 * to value.
	 */
	private static final String REPLACE_START_FLAG = "#";
	
	/**
	 * Prefix of placeholders whose row is repeated once per record; dataMap keys with this prefix
	 * map to a List of record Maps.
	 */
	private static final String ADD_ROW_START_TAG = "$";
	
	/**
	 * Keys of the range maps built by getMergeRangeMap, getCustomMergeRangeMap and transforRange
	 * and read by mergeRange; each holds an Integer index, and both bounds are inclusive.
	 */
	private static final String LEFT_COL = "leftcol";
	
	private static final String RIGHT_COL = "rightcol";
	
	private static final String UP_ROW = "uprow";
	
	private static final String DOWN_ROW = "downrow";
	
	private final Log _logger = LogFactory.getLog(getClass());
	
	/**
	 *find the workbook
	 * @param is
	 * @return
	 */
	private static Workbook findWorkbook(InputStream is) throws BiffException, IOException {
		
		// Reads the whole stream as a BIFF workbook; a stream that is not an Excel file raises
		// BiffException to the caller.
		return Workbook.getWorkbook(is);
		
	}
	
	/**
	 * 根据模板名称查找模板
	 * @param templateName
	 * @return
	 */
	private static Workbook findWorkbook(String templateName) throws BiffException, IOException {
		Workbook workbook = null;
		// Opens the template from a file path; init uses this overload, while export reads a
		// stream.
		workbook = Workbook.getWorkbook(new File(templateName));
		return workbook;
	}
	
	/**
	 *	get the codelist from the excel templet which startwith # or $
	 * @param sheet
	 * 
	 */
	private static List getExcelCodeList(Sheet sheet) {
		// Walks every row and keeps each cell whose text starts with "$" or "#"; process calls
		// this last, so it finds only placeholders that no data overwrote.
		List tagPositionList = new ArrayList();
		String s = "";
		for (int i = 0; i < sheet.getRows(); i++) {
			// Rows can differ in length, so the inner loop uses each row's own array rather than a
			// fixed column count.
			Cell[] cells = sheet.getRow(i);

			for (int j = 0; j < cells.length; j++) {
				String content = cells[j].getContents();
				if (null != content && (content.startsWith(ADD_ROW_START_TAG) || content.startsWith(REPLACE_START_FLAG))) {
					tagPositionList.add(cells[j]);
				}
			}

		}
		return tagPositionList;
	}
	
	/**
	 * 取得当前行的所有 #***这样的占位符
	 * @param row
	 */
	private static List getCellWithRow(WritableSheet sheet,int row){
		// Returns the placeholder texts, not the cells, of one row.
		List list = new ArrayList();
		Cell[] rowCells = sheet.getRow(row);
		for( int k=0;k<rowCells.length ;k++){
			Cell cell = rowCells[k];
			// Only label cells can match, because the other cell types convert to numbers,
			// booleans or dates.
			String cellmsg = getExcelCellValue(cell);
			if(cellmsg.startsWith("#")){
				list.add(cellmsg);
			}
		}
		return list;
	}
	
	/**
	 * 取得指定的EXCEL单元格的值
	 * @param cell
	 * @return
	 */
	private static String getExcelCellValue(Cell cell){
		// A null cell, and any type not handled below, such as an empty cell, gives an empty
		// string, so callers may call startsWith without a null check.
		String cellmsg = "";
		if(cell == null){
			return "";
		}
		CellType cellType = cell.getType();
		if ( cellType == CellType.LABEL)  
        {  
            LabelCell lc = (LabelCell) cell;  
            cellmsg = lc.getString();  
        }  
        else if ( cellType == CellType.NUMBER)  
        {  
            NumberCell nc = (NumberCell) cell;  
            // Numbers go through String.valueOf(double), so a cell holding 17 reads as "17.0".
            cellmsg = String.valueOf(nc.getValue());  
        }  
        else if ( cellType == CellType.BOOLEAN)  
        {  
            BooleanCell bc = (BooleanCell) cell;  
            cellmsg = String.valueOf(bc.getValue());  
        }  
        else if ( cellType == CellType.DATE ) {  
            DateCell dc = (DateCell)cell;  
            // Dates are rendered with Date.toString, not with the cell's display format.
            cellmsg = String.valueOf(dc.getDate());  
        }
        return cellmsg;
	}
	/**
	 * 列合并
	 * @param sheet
	 * @param tag
	 * @param mergedRows
	 * @param mergedNextRow
	 * @throws RowsExceededException
	 * @throws WriteException
	 * @throws IndexOutOfBoundsException
	 */
	private static void mergeNextRowWithTag(WritableSheet sheet,String tag,int mergedRows,boolean mergedNextRow) throws RowsExceededException, WriteException, IndexOutOfBoundsException{
		// With mergedNextRow true, the tag's bounds are shifted down by mergedRows; for a one-cell
		// tag at row 5 and mergedRows 1, only row 6 is bordered and merged. For an "&c" tag
		// spanning columns 2 to 3, row 6 gets the same two-column merge.
		mergeRange(sheet, getMergeRangeMap(sheet, tag, mergedRows, mergedNextRow));
	}
	
	/**
	 * 
	 * @param sheet
	 * @param tag
	 * @param mergeRows
	 * @throws RowsExceededException
	 * @throws WriteException
	 * @throws IndexOutOfBoundsException
	 */
	private static void mergeRowsWithUnmerge(WritableSheet sheet,String tag,int mergeRows) throws RowsExceededException, WriteException, IndexOutOfBoundsException{
		// With mergedNextRow false, the top row stays and the bottom grows by mergeRows; a tag at
		// row 3 with two inserted records gives rows 3 to 5.
		Map map = getMergeRangeMap(sheet, tag, mergeRows, false);
		// The merged range anchored at the tag cell, if any, is removed first so the older,
		// smaller merge does not overlap the larger one about to be made.
		Cell cell = sheet.findCell(tag);
		int col = cell.getColumn();
		int row = cell.getRow();
		Range range = null;
		for( int i=0;i< sheet.getMergedCells().length;i++){
			Range candidate = sheet.getMergedCells()[i];
			if((candidate.getTopLeft().getRow() == row)&&(candidate.getTopLeft().getColumn() == col)){
				range = candidate;
				break;
			}
		}
		if(range != null)
			sheet.unmergeCells(range);
		mergeRange(sheet, map);
	}
	
	/**
	 * 根据已生成的range来取消并重新合并
	 * @param sheet
	 * @param map
	 * @throws RowsExceededException
	 * @throws WriteException
	 * @throws IndexOutOfBoundsException
	 */
	private static void mergeRowsWithUnmerge(WritableSheet sheet,Map map) throws RowsExceededException, WriteException, IndexOutOfBoundsException{
		// The keys are read by their literal text, which matches the UP_ROW and LEFT_COL
		// constants.
		int row = ((Integer)map.get("uprow")).intValue();
		int col = ((Integer)map.get("leftcol")).intValue();//从规定的占位符开始合并
		Range range = null;
		// Looks for the merged range whose top-left corner is the map's upper-left corner, so it
		// can be unmerged before the map's area is merged.
		for( int i=0;i< sheet.getMergedCells().length;i++){
			range = sheet.getMergedCells()[i];
			if((range.getTopLeft().getRow() == row)&&(range.getTopLeft().getColumn() == col))
				break;
		}
		sheet.unmergeCells(range);
		mergeRange(sheet, map);
	}
	/**
	 * 
	 * @param sheet
	 * @param tag
	 * @param mergedRows
	 * @param mergedNextRow
	 * @return
	 */
	private static Map getMergeRangeMap(WritableSheet sheet,String tag,int mergedRows,boolean mergedNextRow){
		// Starts from the tag's own bounds and moves only the rows; the columns come back
		// unchanged.
		Map map = getMergeRangeMap(sheet,tag);
		int leftcol = ((Integer)map.get(LEFT_COL)).intValue();
		int uprow = ((Integer)map.get(UP_ROW)).intValue();
		int rightcol = ((Integer)map.get(RIGHT_COL)).intValue();
		int downrow  = ((Integer)map.get(DOWN_ROW)).intValue();
		map.put(LEFT_COL,new Integer(leftcol));
		// Example for bounds rows 4 to 5 and mergedRows 2: true gives rows 6 to 7, a shifted copy;
		// false gives rows 4 to 7, the original range stretched downward.
		map.put(UP_ROW, new Integer(mergedNextRow?uprow + mergedRows : uprow));
		map.put(RIGHT_COL, new Integer(rightcol));
		map.put(DOWN_ROW, new Integer(mergedNextRow?downrow + mergedRows : downrow + mergedRows));
		return map;
	}
	
	/**
	 * Computes where copy number rowpara of the tag's block lands when copies of equal height are
	 * stacked directly below the original block.
	 */
	private static Map getCustomMergeRangeMap(WritableSheet sheet,String tag,int rowpara){
		Map map = getMergeRangeMap(sheet,tag);
		int leftcol = ((Integer)map.get(LEFT_COL)).intValue();
		int uprow = ((Integer)map.get(UP_ROW)).intValue();
		int rightcol = ((Integer)map.get(RIGHT_COL)).intValue();
		int downrow  = ((Integer)map.get(DOWN_ROW)).intValue();
		
		// With h = downrow - uprow + 1 rows per block: for rows 4 to 5 (h = 2), rowpara 1 starts
		// at 6 and rowpara 2 starts at 8.
		int beginrow = downrow+(downrow-uprow+1)*(rowpara-1)+1;
		
		map.put(LEFT_COL,new Integer(leftcol));
		map.put(UP_ROW, new Integer(beginrow));
		map.put(RIGHT_COL, new Integer(rightcol));
		// The copy keeps the original height, so a block starting at 8 ends at 9.
		map.put(DOWN_ROW, new Integer(beginrow+(downrow-uprow)));
		return map;
	}
	
	private static Map getMergeRangeMap(WritableSheet sheet,String tag){
		// The tag must be present in the sheet, because the found cell is used directly.
		Cell cell = sheet.findCell(tag);
		int col = cell.getColumn();
		int row = cell.getRow();
		int leftcol = 0;
		int uprow = 0;
		int rightcol = 0;
		int downrow = 0;
		boolean isRange = true;
		// Only "&c" tags look up a merged range; any other tag becomes a one-cell range at its own
		// position.
		if(!cell.getContents().endsWith(END_FLAG))
			isRange = false;
		if(isRange){
			Range range = null;
			// Scans the merged ranges for the one anchored at the tag cell; an "&c" tag is
			// expected to be the top-left cell of a merged region.
			for(int i=0;i<sheet.getMergedCells().length;i++){
				range = sheet.getMergedCells()[i];
				if((range.getTopLeft().getRow()==row)&&(range.getTopLeft().getColumn()==col)){
					break;
				}
			}
			Cell topcell = range.getTopLeft();
			leftcol = topcell.getColumn();
			uprow = topcell.getRow();
			Cell bottomcell = range.getBottomRight();
			rightcol = bottomcell.getColumn();
			downrow = bottomcell.getRow();
		}else{
			leftcol = col;
			uprow = row;
			rightcol = col;
			downrow = row;
		}
		// A new map is built on each call, so callers may overwrite its entries freely.
		Map map = new HashMap();
		map.put(LEFT_COL,new Integer(leftcol));
		map.put(UP_ROW, new Integer(uprow));
		map.put(RIGHT_COL, new Integer(rightcol));
		map.put(DOWN_ROW, new Integer(downrow));
		return map;
	}
	
	/**
	 * @param rangeMap key=leftcol,uprow,rightcol,downrow
	 * @throws RowsExceededException
	 * @throws WriteException
	 */
	private static void mergeRange(WritableSheet sheet,Map rangeMap) throws RowsExceededException, WriteException{
		// The four bounds are inclusive, so a one-cell range has equal left and right columns and
		// equal upper and lower rows.
		int col1 = ((Integer)rangeMap.get(LEFT_COL)).intValue();
		int row1 = ((Integer)rangeMap.get(UP_ROW)).intValue();
		int col2 = ((Integer)rangeMap.get(RIGHT_COL)).intValue();
		int row2 = ((Integer)rangeMap.get(DOWN_ROW)).intValue();
		// Each cell of the area is rewritten through setBorderThin before the merge, which also
		// turns it into a text label carrying its old contents.
		for( int col = col1;col<= col2;col++){
			for( int row = row1;row<=row2;row++){		
				WritableCell cell = sheet.getWritableCell(col,row);
				setBorderThin(sheet,cell);
			}
		}
		sheet.mergeCells(col1, row1, col2, row2);//从（col1,row1）到（col2,row2）进行合并
	}
	
	/**
	 * 找到带有&c的tag并向下移动para*位置
	 * @param sheet
	 * @param tag
	 * @param para
	 * @throws RowsExceededException
	 * @throws WriteException
	 */
	private static void mergeTagAfterRange(WritableSheet sheet,String tag,int para) throws RowsExceededException, WriteException {
		// For each row of the tag's block, re-creates every merged range that lies within that
		// single row on the matching row of copy number para.
		Map map = getMergeRangeMap(sheet,tag);
		int row1 = ((Integer)map.get(UP_ROW)).intValue();
		int row2 = ((Integer)map.get(DOWN_ROW)).intValue();
		int k = 1;
		for( int i=row1;i<=row2;i++){
			for(int j=0;j<sheet.getMergedCells().length;j++){
				if(sheet.getMergedCells()[j].getTopLeft().getRow() == i && sheet.getMergedCells()[j].getBottomRight().getRow() == i){
					// Target row = row2 + h * (para - 1) + k, where k is the row's 1-based offset
					// in the block; for rows 4 to 5 and para 1, row 4 maps to 6 and row 5 maps to
					// 7.
					mergeRange(sheet,transforRange(sheet.getMergedCells()[j],row2+(row2-row1+1)*(para-1)+k));
				}
			}
			k++;
		}
		
	}
	
	/**
	 * 将原来的Range的列范围放到moveRow所在行
	 * @param range
	 * @param moveRow
	 * @return
	 */
	private static Map transforRange(Range range,int moveRow){
		// Keeps the range's column span and puts it on the single row moveRow.
		Map map = new HashMap();
		int leftcol = range.getTopLeft().getColumn();
		int rightcol = range.getBottomRight().getColumn();
		map.put(UP_ROW,new Integer( moveRow));
		map.put(LEFT_COL,new Integer( leftcol));
		map.put(DOWN_ROW,new Integer( moveRow));
		map.put(RIGHT_COL,new Integer( rightcol));
		return map;
	}
	
	/**
	 * 在指定TAG的后面插入List<Map>多行记录
	 * @param sheet
	 * @param contentMap
	 */
	private static void addRow(WritableSheet sheet ,Map contentMap) throws RowsExceededException, WriteException {
        // If contentMap holds several entries, only the one iterated last is kept as the tag and
        // its record list.
        Set set = contentMap.entrySet();
        String tag = "";
        List list = null;
        for (Iterator iter = set.iterator(); iter.hasNext();) {
            Map.Entry element = (Map.Entry) iter.next();
            tag = element.getKey().toString();
            list = (List) element.getValue();
        }
        Cell cell = sheet.findCell(tag);
        int tagRow = cell.getRow();
        int tagCol = cell.getColumn();
        // The 1-based offset of the current record below the tag row.
        int addRow = 1;
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            Map map = (Map) iter.next();
            // Inserting at tagRow + 1, then + 2 and so on keeps the records in list order, each
            // directly below the previous one.
            sheet.insertRow(tagRow + addRow);
            //add all tag's value
            Set tempset = map.keySet();
            for (Iterator ite = tempset.iterator(); ite.hasNext();) {
                // Each key must be the exact text of a template cell, because its column is found
                // with findCell.
                String temptag = ite.next().toString();
                String content = map.get(temptag).toString();
                sheet.addCell(new Label(sheet.findCell(temptag).getColumn(),tagRow+addRow, content));
                // Re-uses the tag's bounds one record lower, so an "&c" tag's column span is
                // repeated on the new row.
                mergeNextRowWithTag(sheet,temptag,addRow,true);//与上一行合并
                //设置边框
                setBorderThin(sheet,temptag,addRow);
            }
            addRow++;
        }
        //和TAG所在的第一行合并起来
        mergeRowsWithUnmerge(sheet,tag,list.size());
        // After the merge covers all inserted rows, the anchor cell's text is replaced by a fixed
        // caption and given a thin border on all sides.
        sheet.addCell(new Label(tagCol, tagRow, "企业特别账户"));
        /*此处用来设置导出的excel单元格格式及结果*/
        WritableCellFormat format = new WritableCellFormat();
        format.setBorder(Border.ALL, BorderLineStyle.THIN);
        sheet.getWritableCell(tagCol,tagRow).setCellFormat(format);
    }

	/**
     * 设置单元格的边界
     * @param cell
     */
    private static void setBorderThin(WritableSheet sheet,WritableCell cell) throws WriteException {
        // The cell is replaced by a new label with its text, a thin border and centred alignment,
        // so its previous format and cell type are dropped.
        WritableCellFormat format = new WritableCellFormat();
        format.setBorder(Border.ALL, BorderLineStyle.THIN);
        format.setAlignment(Alignment.CENTRE);
        
        Label label = new Label(cell.getColumn(),cell.getRow(),cell.getContents(),format );
        sheet.addCell(label);
    }
    
	/**
	 * 设置当前的行的所有单元格样式
	 * @param sheet
	 * @param whichRow
	 * @throws WriteException
	 */
    private static void setBorderThin(WritableSheet sheet,int whichRow) throws WriteException {
        // One shared format is applied to columns 0 to 9 only; cells further right keep their
        // format.
        WritableCellFormat format = new WritableCellFormat();
        format.setBorder(Border.ALL, BorderLineStyle.THIN);
        format.setAlignment(Alignment.CENTRE);
        for (int j = 0; j < 10; j++) {
            WritableCell cell = sheet.getWritableCell(j,whichRow);
            cell.setCellFormat(format);
        }
    }
	
    /**
     * 执行addRow(tagRow,rownum)后重新设置TAG行的边框线
     */
    //tagNextnrow 插入新行后TAG的所在行
    private static void setBorderThin(WritableSheet sheet,String tag,int tagNextnrow) throws WriteException {
        // The row is counted from the tag's current row, so tagNextnrow 2 borders the second row
        // below the tag.
        Cell cell = sheet.findCell(tag);
        int tagRow = cell.getRow();
        //tag所在的第tagNextnrow行
        for (int i = 0; i <sheet.getRow(tagRow+tagNextnrow).length; i++) {
            // Each cell gets its own format carrying only a thin border, without the centring the
            // other overloads add.
            WritableCellFormat format = new WritableCellFormat();
            format.setBorder(Border.ALL, BorderLineStyle.THIN);
            ((WritableCell)sheet.getRow(tagRow+tagNextnrow)[i]).setCellFormat(format);
        }
    }
    
    /**
     * 在指定的Tag下面第para行处插入一行
     * @param sheet
     * @param tag
     * @param para
     * @return
     */
    private static int addRow(WritableSheet sheet,String tag,int para ) {
        // Inserts a blank row at the tag row + para, pushing everything below down; for a tag at
        // row 3 and para 2, row 5 is inserted and 4 is returned.
        Cell cell = sheet.findCell(tag);
        sheet.insertRow(cell.getRow() + para);
        return cell.getRow() + para -1;
    }

    /**
     * 复制指定的行数据（不包括页面样式，因为excel模板中要求页面样式必须有）
     * @param sheet 源页
     * @param tag 跟此TAG的taguprow位置复制准备
     * @param para 目标段落序号
     */
    private static void copyRows(WritableSheet sheet, String tag,int para) throws RowsExceededException, WriteException {
        // The block to copy runs from the tag's upper row to its lower row, which is a single row
        // unless the tag is an "&c" range spanning several rows.
        Map rangeMap = getMergeRangeMap(sheet, tag);
        int taguprow = ((Integer) rangeMap.get(UP_ROW)).intValue();
        int tagdownrow = ((Integer) rangeMap.get(DOWN_ROW)).intValue();
        // tag所处的指定的段落，根据taguprow和tagdownrow来确定段落行数
        //将taguprow到tagdownrow的行复制到para*段落
        //1.创建n个行，每个行数都已设置边框
        int j = 1;
        // Rows are inserted first, because insertRow shifts everything below it; the merges and
        // data written afterwards then land on fixed positions. For block rows 4 to 5 and para 2,
        // rows 8 and 9 are inserted.
        for (int i = taguprow; i <= tagdownrow; i++) {
            int row = tagdownrow+(tagdownrow-taguprow+1)*(para-1)+j;
            sheet.insertRow(row);
            setBorderThin(sheet,row);
            j++;
        }
        //2.合并对应的单元格  
        mergeCustomRange(sheet,tag,para);
        //前面的需要移动位置的合并
        mergeTagAfterRange(sheet,tag,para);
        //3.数据迁移
        int k = 1;
        for (int i = taguprow; i <= tagdownrow; i++) {
            // Source row taguprow + k - 1 is copied to the k-th row of copy para, the same target
            // formula mergeTagAfterRange uses.
            copyData(sheet,taguprow+k-1,tagdownrow+(tagdownrow-taguprow+1)*(para-1)+k);
            k++;
        }
    }
    
    /**
     * 将EXCEL模板的指定的TAG段落复制para段落，合并对应的相关单元格
     * @param sheet
     * @param tag
     * @param para 公差
     * @throws RowsExceededException
     * @throws WriteException
     */
    private static void mergeCustomRange(WritableSheet sheet,String tag,int para) throws RowsExceededException, WriteException{
    	// Merges the tag's own span at copy para's position, using the block offset from
    	// getCustomMergeRangeMap.
    	mergeRange(sheet, getCustomMergeRangeMap(sheet,tag,para));
    }

    /**
     * 复制模板页的指定行的内容
     * @param sheet
     * @param sourceRow
     * @param destRow
     */
    private static void copyData(WritableSheet sheet, int sourceRow, int destRow) throws RowsExceededException, WriteException {
        // Copies text only: empty cells and cells starting with "#" are skipped, so the copy's
        // placeholder positions stay free for the values written later.
        Cell[] cells = sheet.getRow(sourceRow);
        
        for(int i = 0;i<cells.length;i++){
            Cell cell = cells[i];
            if(!"".equals(cell.getContents()) && !cell.getContents().startsWith("#")){//如果为空不复制，如果是#号开头不复制
                int col = cell.getColumn();
                // The new label carries no format of its own.
                sheet.addCell(new jxl.write.Label(col,destRow,cell.getContents() ));
            }
        }
    }

    private static boolean isRange(String tag){
    	// A null or empty tag counts as no range.
    	return tag!=null&&!"".equals(tag)&&tag.endsWith(END_FLAG);
    }
    
	private static void replaceTag(WritableSheet sheet,int row,int moveRow, Map datamap) throws RowsExceededException, WriteException {
		// Rewrites every cell of template row row at row + moveRow, looking up each cell's text,
		// after splitFlag, as a key in datamap.
		Cell cells[] = sheet.getRow(row);//获取当前行的所有单元格的对象
		for (int j = 0; j < cells.length; j++) {
			String flag = cells[j].getContents();//#tag  get the cell contents 
			String flag1 = splitFlag(flag);//# tag => tag  split it
			// A cell whose key is missing from datamap is written as an empty string, so static
			// text in the row is blanked as well.
			Object content = datamap.get(flag1);
			//重新填充数据
			int trow = cells[j].getRow();
			int col = cells[j].getColumn();
			CellFormat cellFormat = cells[j].getCellFormat();
			//replace the Tag with the data in the ProjectTemplate
			Label label = new Label(col,trow+moveRow,(content == null?"":content.toString()));
			//在此处判断是否为&c结尾
			if(!isRange(flag)){
				label.setCellFormat(cellFormat);
			}
			sheet.addCell(label);//replace the row data
			//为&c结尾的数据补填格式
			//设置单元格的格式
			if(isRange(flag) && ( moveRow > 0 )){// 只有带有&c的标签才会进入  ，只有复制的才改
				// findCell still finds the template cell carrying flag, because only moveRow > 0
				// reaches here and so the template row is not overwritten. Its column span is
				// moved to the target row; for columns 2 to 4 at row 5 with moveRow 2, row 7 is
				// merged over columns 2 to 4.
				Map map = getMergeRangeMap(sheet,flag);
				map.put(UP_ROW,new Integer(row + moveRow));
				map.put(DOWN_ROW,new Integer(row + moveRow));
				mergeRange(sheet,map);
			}
		}
	}	
	
	/**
	 * 在指定的TAG标签下面填充Content内容
	 * @param sheet		工作表
	 * @param tag		标签
	 * @param moveRow	移动的行数
	 * @param content	填充内容
	 */
	private static void  replaceTag(WritableSheet sheet,String tag ,int moveRow,String content) throws RowsExceededException, WriteException {
		// Writes content moveRow rows below the tag cell, in the tag's column, without copying the
		// tag's format.
		Cell cell = sheet.findCell(tag);
		int row = cell.getRow();
		int col = cell.getColumn();
		sheet.addCell(new Label(col,row+moveRow,content));
	}
	
	private static void replaceTagPositionWithData(WritableSheet sheet ,String tag,Object content) throws RowsExceededException, WriteException{
		// A tag not found in the sheet is skipped silently, so data without a matching placeholder
		// is ignored.
		Cell cell = sheet.findCell(tag);
		if( cell != null ){
			CellFormat format = cell.getCellFormat();
			// The value replaces the placeholder in place and keeps the placeholder's format.
			Label label = new Label(cell.getColumn(),cell.getRow(),content.toString());
			label.setCellFormat(format);
			sheet.addCell(label);//add the content to the cell 
		}
	}
	
	/**
	 * Sample run that fills one repeated-row list with addRow and one repeated block with copyRows
	 * and replaceTag, then writes the output workbook.
	 */
	public static void init() throws RowsExceededException, WriteException, IndexOutOfBoundsException, IOException, BiffException {

		List list = new ArrayList();
		Map map1 = new HashMap();
		map1.put("#specialCount.name", "特别账户1");
		// Keys end in "&c" here, so the template cells holding that exact text are the ones addRow
		// finds.
		map1.put("#specialCount.money"+END_FLAG, "11");
		Map map2 = new HashMap();
		map2.put("#specialCount.name", "特别账户2");
		map2.put("#specialCount.money"+END_FLAG, "22");

		list.add(map1);
		list.add(map2);

		Map map = new HashMap();
		map.put(REPLACE_START_FLAG + "spcialCount", list);

		Workbook workbook = findWorkbook("D:/Book1.xls");
		WritableWorkbook writableWorkbook = null;

		// The writable copy is bound to the output file; nothing is written until write is called.
		writableWorkbook = Workbook.createWorkbook(new File("D:/Book2.xls"), workbook);

		addRow(writableWorkbook.getSheet(0), map);

		/*初始化具体货币基金按不同币种分别估值*/
		Map map4 = new HashMap();
		Map map5 = new HashMap();
		List listx = new ArrayList();
		map4.put("#fund.ce", "111");
		map4.put("#fund.wgs", "222");
		map4.put("#fund.gj", "333");
		map4.put("#fund.qj", "444");
		map4.put("#fund.wc", "555");
		map4.put("#fund", "投资组合1");

		listx.add(map4);

		map5.put("#fund.ce", "666");
		map5.put("#fund.wgs", "777");
		map5.put("#fund.gj", "888");
		map5.put("#fund.qj", "999");
		map5.put("#fund.wc", "000");
		map5.put("#fund", "投资组合2");
		
		listx.add(map5);

		Map map6 = new HashMap();
		map6.put(REPLACE_START_FLAG + "fund", listx);

		String tag = "";
		List listy = null;
		Set set = map6.entrySet();
		for (Iterator iter = set.iterator(); iter.hasNext();) {
			Map.Entry element = (Map.Entry) iter.next();
			tag = element.getKey().toString();
			listy = (List) element.getValue();
		}
		Map rmap = getMergeRangeMap(writableWorkbook.getSheet(0), tag);
		// moveRow + 1 is the block height; for a block from row 4 to row 5, moveRow is 1.
		int moveRow = (Integer)rmap.get(DOWN_ROW) - (Integer)rmap.get(UP_ROW);
		int para = 1;
		for (Iterator iter1 = listy.iterator(); iter1.hasNext();) {
			Map element = (Map) iter1.next();
			// The copy's rows must exist before values are written into them.
			copyRows(writableWorkbook.getSheet(0),tag,para);
			//add all tag's value
			Set keySet = element.keySet();
            for (Iterator iterator = keySet.iterator(); iterator.hasNext();) {
                String temptag = iterator.next().toString();
                String content = element.get(temptag).toString();
                // Offset (moveRow + 1) * para lands in the same column of copy para; with height 2
                // and para 1, a tag on row 4 writes to row 6.
                replaceTag( writableWorkbook.getSheet(0),temptag , (moveRow + 1)*para,content);
            }
            para++;
		}
		// write must come before close for the output file to receive the sheet contents.
		writableWorkbook.write();
		writableWorkbook.close();
	}
	

	/**
	 * 创建模拟数据
	 * @return
	 */
	private static Map initSimulantData2(){
		// Builds data in the shape process expects: a "#" key holding field-to-value pairs, and
		// "$"-prefixed keys each holding a list of record maps.
		Map map  = new HashMap();
		Map flagMap = new HashMap();
		//plan info TAG
		map.put("code", "9528");
		map.put("orgid", "1818");
		map.put("pringdate", "2006-05-28");
		map.put("orgname", "大众公用继续跌停");
		map.put("plancode", "600635");
		// The inner keys carry no "#" here; transformData adds it before process looks them up.
		flagMap.put("#", map );
		//p1
		List  list  = new ArrayList();
		Map map1 = new HashMap();
		map1.put("code", "600072");
		map1.put("name", "江南重工");
		map1.put("n1value", "17.00");
		map1.put("n1date", "2007-05-30");
		map1.put("c1unit", "1手");
		list.add(map1);
		Map map2 = new HashMap();
		map2.put("code", "600635");
		map2.put("pname", "大众公用");
		map2.put("n1value", "18.00");
		map2.put("n1date", "2007-05-30");
		map2.put("c1unit", "2手");
		list.add(map2);
		Map map3 = new HashMap();
		map3.put("code", "600814");
		map3.put("name", "杭州解百");
		map3.put("n1value", "11.00");
		map3.put("n1date", "2007-05-30");
		map3.put("c1unit", "3手");
		map3.put("bmoney", "30000");
		list.add(map3);
		flagMap.put(ADD_ROW_START_TAG + "p1.code",list); 
		//p2
		List list2 = new ArrayList();
		Map map4 = new HashMap();
		map4.put("code", "600072");
		map4.put("name", "江南重工");
		map4.put("n1value", "xxxxx");
		map4.put("n1date", "2007-05-31");
		map4.put("tounit", "xxxxx");
		list2.add(map4);
		Map map5 = new HashMap();
		map5.put("code", "600635");
		map5.put("name", "大众公用");
		map5.put("n1value", "xxxxx");
		map5.put("n1date", "2007-05-31");
		map5.put("tounit", "yyyyy");
		list2.add(map5);
		Map map6 = new HashMap();
		map6.put("code", "600814");
		map6.put("name", "杭州解百");
		map6.put("n1value", "xxxxx");
		map6.put("n1date", "2007-05-31");
		map6.put("tounit", "zzzzz");
		list2.add(map6); 
		flagMap.put(ADD_ROW_START_TAG + "p2.code", list2);
		return flagMap;
	}
	
	private static Map initSimulantData1() {
		// Same single-value part as initSimulantData2, without any repeated rows.
		Map map = new HashMap();
		Map flagMap = new HashMap();
		map.put("code", "9528");
		map.put("orgid", "1818");
		map.put("pringdate", "2006-05-28");
		map.put("orgname", "大众公用继续跌停");
		map.put("plancode", "600635");
		flagMap.put("#", map);
		return flagMap;
	}

	
	private static String splitFlag(String flag){
		// Examples: "$code" gives "code"; "#title" comes back unchanged; "#fund.ce" gives "ce";
		// "#p.money&c" gives "p"; a text with three or more dot-separated parts gives "".
		String[] flags = flag.split("\\.");
		if(flags.length == 1)
			if(flag.startsWith(ADD_ROW_START_TAG))
				return flag.substring(1);
			else 
				return flag;
		if(flags.length == 2){
			if(flag.endsWith(END_FLAG))
				return flags[0].substring(1);
			return flags[1];
		}
		return "";
	}
	
	/**
	 * @todo 初始化的预处理
	 * @param sheet 模板页 
	 * @param dataMap 数据Beans
	 */
	private static void process(WritableSheet sheet, Map dataMap) throws IOException, WriteException {

		// A "#" key holds a map of values written in place; any other key is treated as a
		// repeating-row tag holding a list of records.
		Set set = dataMap.entrySet();
		Iterator iter ;
		//处理没有重复的
		for(iter = set.iterator();iter.hasNext();){
			Map.Entry element = (Map.Entry) iter.next();
			// Inner keys already carry "#" from transformData, so they match the placeholder texts
			// exactly.
			if(element.getKey().toString().startsWith("#")){
				Map tempMap = (Map) element.getValue();
				Set tempSet = tempMap.entrySet();
				for(Iterator iterator = tempSet.iterator();iterator.hasNext();){
					Map.Entry tempElement = (Map.Entry)iterator.next();
					replaceTagPositionWithData(sheet,tempElement.getKey().toString(),tempElement.getValue());
				}
				continue;
			}
			// process ADD_ROW_START_TAG
			List list = (List) element.getValue();
			// The anchor row stays the template row, because every inserted row goes below it.
			Cell cell = sheet.findCell(element.getKey().toString());//$fund
			int para = 1;
			// An empty list writes nothing, leaving the template row to be cleared by the final
			// pass.
			for(int i = 0; i< list.size();i++){
				Map tempMap = (Map) list.get((i + 1) % list.size());
				// Every record but the first goes into a row inserted at tag row + para. The first
				// record is written over the template row itself, last of all. With three records,
				// the first lands on the tag row and the second and third on tag row + 1 and + 2.
				if(i == list.size() -1){
					// The template row is written last because replaceTag reads its placeholders
					// on every pass; a single record takes this branch at once.
					replaceTag( sheet, cell.getRow(),0,tempMap);
				}else{
					// The row is inserted before the write so the target position exists and later
					// rows have moved down.
					addRow(sheet,element.getKey().toString(),para);
					replaceTag( sheet, cell.getRow(),para,tempMap);
				}
				para++;
			}
		}
		//清空剩余的标签，$开头的设置边框
		List list = getExcelCodeList(sheet);
		for(iter = list.iterator();iter.hasNext();){
			Cell element = (Cell) iter.next();
			Label label = new Label(element.getColumn(),element.getRow(),"");
			if(element.getContents().startsWith(ADD_ROW_START_TAG)){
				WritableCellFormat format = new WritableCellFormat();
	            format.setBorder(Border.ALL, BorderLineStyle.THIN);
	            format.setAlignment(Alignment.CENTRE);
				label.setCellFormat(format);
			}
			sheet.addCell(label);
		}
	}
	
	/**
	 * @todo 主程序入口，初始化
	 * @param templatename
	 * @param newExcel
	 * @param dataMap
	 */
	public void export(String templatename, File newExcel, Map dataMap) {

    	// Template names are resolved below this root through ConfigFactory.
    	String template_path_root = "/templet/";

        Workbook templateworkbook = null;
        WritableWorkbook exportWorkbook = null;
		try {
			InputStream is = ConfigFactory.getInputStream(template_path_root + templatename);
			templateworkbook = findWorkbook(is);
			// Creates a writable copy of the template bound to the output file.
			exportWorkbook = Workbook.createWorkbook(newExcel,templateworkbook);
			// Only the first sheet of the template is filled.
			process(exportWorkbook.getSheets()[0], transformData(dataMap));
			exportWorkbook.write();
			exportWorkbook.close();
			// Cleared after a successful close so the finally block does not close it a second
			// time.
			exportWorkbook = null;
		} catch (Exception e) {
			// Any failure, checked or not, reaches the caller wrapped in a RuntimeException.
			throw new RuntimeException(e);
		} finally {
			if (exportWorkbook != null) {
				try {
					// Errors while closing after a failure are dropped so the original exception
					// is the one that propagates.
					exportWorkbook.close();
				} catch (Exception e) {
				}
			}
			if (templateworkbook != null) {
				templateworkbook.close();
			}
		}
	}
	
	/**
	 * 数据转换，主要是将# tag的数据 map转换为以#加tag的名称并装入Map
	 * @param map
	 * @return
	 */
	private static Map transformData(Map map){
		// Changes the passed map itself and returns it: each "#" entry's inner map is replaced by
		// a new HashMap whose keys gain a "#" prefix and whose values become strings, so {"code":
		// 1} turns into {"#code": "1"}.
		Set set = map.keySet();
		for(Iterator iter = set.iterator(); iter.hasNext();){
			String element = iter.next().toString();
			if(element.startsWith(REPLACE_START_FLAG)){
				HashMap map1 = new HashMap();
				Map tempmap = (Map)map.get(element);
				Set entrySet = tempmap.entrySet();
				for(Iterator iterator = entrySet.iterator();iterator.hasNext();){
					Map.Entry entry = (Map.Entry)iterator.next();
					String key = entry.getKey().toString();
					String value = entry.getValue().toString();
					key = REPLACE_START_FLAG + key;
					map1.put(key, value);
				}
				// The key already exists, so for a HashMap this only replaces a value, which is
				// not a structural change and does not break the ongoing keySet iteration.
				map.put(element, map1);
			}
		}
		return map;
	}
	
	public static void main(String[] args) {
	
		// Sample run: writes a new one-sheet workbook holding a single bordered, centred label.
		File file = new File("D:/axx.xls");
		try{
		WritableWorkbook exportWorkbook = Workbook.createWorkbook(file);
		WritableSheet sheet = exportWorkbook.createSheet("111", 0);
		WritableCellFormat format = new WritableCellFormat();
        format.setBorder(Border.ALL, BorderLineStyle.THIN);
        format.setAlignment(Alignment.CENTRE);
		// Column and row indexes are zero-based, so this cell is the eleventh column of the
		// eleventh row.
		Label label = new Label(10,10,"xx");
		label.setCellFormat(format);
		sheet.addCell(label);
		exportWorkbook.write();
		exportWorkbook.close();
		}catch(Exception e){
			// Errors are printed rather than rethrown.
			e.printStackTrace();
		}
	}
}
