/*
 * Converts one sheet of a jxl Workbook into a DOM document whose root is named after the
 * Worksheet. It first adds one child per head item, read from a fixed cell, then one entry element
 * per row from the entry's fromrow to torow. Each value is read, trimmed, turned into a standard
 * date when typed UFDate, optionally scaled by its digit count and validated, with failures
 * written to the MappingContext from DataMapping. On a pass where the isConfim property is absent,
 * the header row is checked against the model's columns and used to find each column.
 */
package gbu.bs.eai.excel;

import gbu.bs.eai.EaiException;
import gbu.bs.eai.mapping.DataMapping;
import gbu.bs.eai.mapping.MappingContext;
import gbu.bs.eai.model.Checkdefine;
import gbu.bs.eai.model.EntryInputCheck;
import gbu.bs.eai.util.DataValidator;
import gbu.bs.foundation.util.SessionContext;
import gbu.util.foundation.xml.XMLUtils;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import jxl.Cell;
import jxl.DateCell;
import jxl.NumberCell;
import jxl.Range;
import jxl.Sheet;
import jxl.Workbook;

import ognl.Ognl;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ExcelToXml {
	Worksheet page;
	/**
	 * Maps header text to a column index when the entry uses matchfield. It is an instance field,
	 * so keys from an earlier call on the same object stay in it.
	 */
	HashMap colmap= new HashMap();
	/**
	 * The limit is tested only on non-blank rows, but against a count that includes blank rows
	 * before them.
	 */
	public static final int MAX_ENTRY=20000;
	/**
	 * Shared between calls; getStringFromCell locks on it before formatting.
	 */
	static final SimpleDateFormat ufdate_format= new SimpleDateFormat("yyyy-MM-dd");
	
	public ExcelToXml(Worksheet page) {
		super();
		this.page = page;
	}
	
	/**
	 * Accepts only a jxl Workbook and throws EaiException for anything else. It returns the built
	 * org.w3c.dom.Document.
	 */
	public Object transformer(Object o){
		if(! (o instanceof Workbook)){
			throw new EaiException("不支持的类型");
		}
		MappingContext context=DataMapping.getMappingContext();
		context.setSourcefromrow(page.getEntry().getFromrow());
		Document doc=XMLUtils.getDocumentBuilder().newDocument();
		Workbook workbook=(Workbook) o;
		String index=page.getSheetIndex();
		Sheet sheet=null;
		// A blank sheetIndex selects the first sheet; otherwise the text is used as the sheet
		// name.
		if(index==null||index.trim().length()==0){
			sheet=workbook.getSheet(0);
		} else {
			sheet=workbook.getSheet(index);
		}
		
		if(sheet==null){
			throw new EaiException("在excel文件中找不到工作表:"+index);
		}
		
		Element root=doc.createElement(page.getName());
		doc.appendChild(root);
		
		// The row count ends at the last row holding any text, so negative row settings count back
		// from the last filled row rather than the sheet's raw size.
		int rownum=getTrueRowNum(sheet);
		int colnum=sheet.getColumns();
		
		//children
		for (int i = 0; i < page.getHeadItems().length; i++) {
			WorksheetHeadItem item= page.getHeadItems()[i];
			// getTrueNum maps 1-based settings to 0-based indexes. Row 3 gives 2, and row -1 with
			// rownum 10 gives 9, the last filled row.
			int row=getTrueNum(rownum,item.getRow());
			int col=getTrueNum(colnum,item.getCol());
			String value;
			if("BigDecimal".equalsIgnoreCase(item.getDataType())){
				value=getDecimalValueString(sheet,col,row);
			} else {
				value=getContents(sheet,col, row);
			}
			
			// An empty cell becomes null, so the child element is added with a null value.
			if(value.length()==0) value=null;
			if(value!=null&&value.length()>0){
				value=value.trim();
			}
			if(value!=null&&value.length()>0){
				//当为日期型,而非正确的日期格式的数据进行转换
				if("UFDate".equalsIgnoreCase(item.getDataType())){
					String temp=ExcelDateUtil.getFormatDateString(value);
					if(temp!=null) value=temp;
				}
			}
			// Scaling applies only when split is blank and digit is positive. With digit 2,
			// "12345" is divided by 100 at scale 4 with HALF_UP, giving "123.4500".
			if((page.getSplit()==null||page.getSplit().trim().length()==0)&&
					value!=null&&value.trim().length()>0&&item.getDigit()>0){
				BigDecimal bdvalue=new BigDecimal(value);
				// A zero value is written as "0" instead of a scaled "0.0000".
				if(bdvalue.doubleValue()==0){
					value="0";
				}else{
					StringBuffer tempdiv=new StringBuffer();
					for (int k = 0; k < item.getDigit(); k++) {
						tempdiv.append("0");
					}
					BigDecimal tempdivdb=new BigDecimal("1"+tempdiv.toString());
					if(tempdivdb.doubleValue()>0)
						value=bdvalue.divide(tempdivdb,4,BigDecimal.ROUND_HALF_UP).toString();
				}				
			}
			if(context!=null) {
				// A non-empty message from validateField marks the whole context as failed.
				String valid=DataValidator.validateField(value,item);
				if(valid.length()>0){
					context.setFail(true);
					context.addErrMsg(valid);
				}
			}
			XMLUtils.addChildElement(root,item.getName(),value);
		}
		
		//entrys
		
		WorksheetEntry entry=page.getEntry();
		int entrynum=0;
		
		// fieldrow is 1-based, hence fieldrow-1, and is used only when it lies within the filled
		// rows. A header text that appears twice keeps the later column, because put overwrites
		// the earlier entry.
		if(entry.isMatchfield()&&rownum>=entry.fieldrow&&entry.fieldrow>0){
			for (int i = 0; i < colnum; i++) {
				colmap.put(getContents(sheet,i,entry.fieldrow-1),new Integer(i));
			}
		}
		
		//根据标题行获取对应列
		Map sheetHeadMap = new HashMap();
		Set noColSet = new HashSet();
		//只有当没有进行过校验时,才需要对Excel中标题的值和模型中的数据进行校验
		if(context.getPropertie("isConfim") == null){
			//根据开始行减1 可以从标题行拿到列名
			int rNum = getTrueNum(rownum, entry.fromrow)-1;
			for(int s = 0;s < sheet.getColumns();s++){
				String sheetColName = getContents(sheet, s, rNum);
				//将列名 和 列号放入到sheetHeadMap中
				if(sheetHeadMap.get(sheetColName) != null){
					context.addErrMsg("文件中["+sheetColName+"]列名重复");
				}else if(sheetColName != null&&!"".equals(sheetColName)){
					sheetHeadMap.put(sheetColName, s+"");
				}
			}
			
			//校验是否缺少列(必须列不能缺少)
			for(int s = 0;s < entry.getChildCount();s++){
				WorksheetEntryItem col = (WorksheetEntryItem)entry.getChildDataEntitys()[s];
				//列名
				String entryColName = col.getDisplay();
				//获取是否为系统专用列
				boolean isNotNeedCol = col.isNotNeedCol();
				//如果其中有不能为空的列,那么在后面加上* 号
				if(!col.isAllowNull()){
					//sheet表中的列必须要加*,和模型中的DisplayName一样,这样比较的时候可以直接用
					entryColName = entryColName + "*";
				}
				boolean isExists = false;
				if(sheetHeadMap.containsKey(entryColName)){
					isExists = true;
				}else{
					// An optional column that the sheet marks with "*" is also stored under its
					// plain name, so the data loop's plain-name lookup still finds it.
					if(!entryColName.endsWith("*")){
						if(sheetHeadMap.containsKey(entryColName+"*")){
							isExists = true;
							sheetHeadMap.put(entryColName,sheetHeadMap.get(entryColName+"*").toString());
						}
					}
				}
				//如果不存在,那么判断是否 为专用列
				if(!isExists){
					boolean errflag = true;
					//如果不是系统列
					if(!isNotNeedCol){
						context.addErrMsg("文件中缺少必须列["+entryColName+"]！");
						errflag = false;
					}else{
						//放入缺少的列到集合中
						noColSet.add(entryColName);
					}
					//如果不允许为空
					if(!col.isAllowNull() && errflag){
						context.addErrMsg("文件中缺少不能为空的列["+entryColName+"]！");	
					}else{
						//放入缺少的列到集合中
						noColSet.add(entryColName);
					}
				}
			}
			// The set of missing columns is stored in the context under no_col_set.
			context.setPropertie("no_col_set", noColSet);
		}
		
		
		// The range is inclusive. With fromrow 2, the default torow of -1 and rownum 10, the loop
		// runs over indexes 1 through 9.
		for (int i = getTrueNum(rownum,entry.fromrow); i <= getTrueNum(rownum,entry.torow); i++) {
			Element entryele=doc.createElement(entry.getName());
			boolean isblank=true;
			String errmsg="";
			Map rowMap=new HashMap();
			for (int j = 0; j < entry.getChildCount(); j++) {
				WorksheetEntryItem col= (WorksheetEntryItem) entry.getChildDataEntitys()[j];
				String name=col.getName();
				// The default column is positional: with fromcol 1, the first child maps to column
				// 0.
				int col2=j+entry.fromcol-1;
				// A header matching the item's name is checked after the one matching its display
				// text, so the name wins when both exist.
				if(entry.isMatchfield()){
					if(colmap.containsKey(entry.getChildDataEntitys()[j].getDisplay()))
						col2=((Integer)colmap.get(entry.getChildDataEntitys()[j].getDisplay())).intValue();
					if(colmap.containsKey(entry.getChildDataEntitys()[j].getName()))
						col2=((Integer)colmap.get(entry.getChildDataEntitys()[j].getName())).intValue();
				} else if(context.getPropertie("isConfim") == null){
					//本循环是存放实际数据,而模型中列名类型是根据Excel第一行的顺序放入到集合中的,所以如果没有下面这段的话 col2就是下一个模型列名对应的Excel中的列
					//先在模型获取列号,然后根据模型列名去sheetHeadMap中拿出真实的列号(有可能为空)
					String dName = col.getDisplay();
					if(!col.isAllowNull()){
						dName = dName + "*";
					}
					//需要过滤多余的列
					if(sheetHeadMap.get(dName) == null){
						continue;
					}
					col2 = Integer.parseInt(sheetHeadMap.get(dName).toString());
				}
				String value;
				if("BigDecimal".equalsIgnoreCase(col.getDataType())
					||"BigDecimal".equals(col.getExcelType())){
					value=getDecimalValueString(sheet,col2,i);
				} else {
					value=getContents(sheet,col2, i);
				}
				// Blankness is decided before followPre filling, so a row whose only values are
				// copied from above still counts as blank.
				if(value.length()>0) isblank=false;
				
				// The loop walks upward, no higher than fromrow, and takes the nearest non-empty
				// cell in the same column. It reads cells directly, so merged ranges are not
				// resolved here. The bounds test on col2 keeps getCell in range.
				if(value.length()==0&&col.isFollowPre()){
					for (int k = i-1; k >=getTrueNum(rownum,entry.fromrow)&&col2>=0&&col2<sheet.getColumns(); k--) {
						String temp=getStringFromCell(sheet.getCell(col2,k));
						if(temp.length()>0){
							value=temp;
							break;
						}
					}	
				}
				if(value.length()==0) value="";
				if(value!=null&&value.length()>0){
					value=value.trim();
				}
				// deleteWhitespace removes every whitespace character, including those inside the
				// text, not only at the ends.
				if(value!=null&&value.length()>0&&col.isDeleteWhitespace()){
					value=StringUtils.deleteWhitespace(value);
				}
				//当为日期型,而非正确的日期格式的数据进行转换
				if(value!=null&&value.length()>0){
					if("UFDate".equalsIgnoreCase(col.getDataType())){
						String temp=ExcelDateUtil.getFormatDateString(value);
						if(temp!=null) value=temp;
					}
				}
				// The same digit scaling as for head items applies here, but only when the text
				// parses as a BigDecimal; anything else is left unchanged.
				if((page.getSplit()==null||page.getSplit().trim().length()==0)&&
						value!=null&&value.trim().length()>0&&entry.getChildDataEntitys()[j].getDigit()>0&&isDecimal(value)){
					BigDecimal bdvalue=new BigDecimal(value);
					if(bdvalue.doubleValue()==0){
						value="0";
					}else{
						StringBuffer tempdiv=new StringBuffer();
						for (int k = 0; k < entry.getChildDataEntitys()[j].getDigit(); k++) {
							tempdiv.append("0");
						}
						BigDecimal tempdivdb=new BigDecimal("1"+tempdiv.toString());
						if(tempdivdb.doubleValue()>0)
							value=bdvalue.divide(tempdivdb,4,BigDecimal.ROUND_HALF_UP).toString();
					}
				
				}
						
				// rowMap keeps the processed value even if validation fails below. It is the root
				// object for the OGNL rules.
				rowMap.put(name, value);
				String fields[]=DataValidator.validateFieldParts(value, col);
				if(fields.length>0){
					for (int k = 0; k < fields.length; k++) {
						errmsg+=" "+fields[k];
						// The row number is the 1-based position among data rows: with fromrow 3,
						// index 2 reports 1.
						context.addErrMsg(i-entry.fromrow+2,fields[k]); 
					}
					//为异常后后续单元格校验
					context.setPropertie("ERR_"+i+"_"+name,fields);
				}
				// A value that fails validation is written to the XML as empty text.
				if(fields.length>0){
					value="";
				}
						
				XMLUtils.addChildElement(entryele,name,value);
			}
			try{
			// Each rule with no checkwhen always runs. A "warning" level adds a warning; any other
			// level adds an error. An exception in one rule is printed, and the next rule still
			// runs.
			if(context.getPropertie("ENTRYINPUTCHECK")!=null){
				EntryInputCheck entryInputCheck=(EntryInputCheck) context.getPropertie("ENTRYINPUTCHECK");
				for (int k = 0; k < entryInputCheck.getCheckdefines().length; k++) {
					try{
						Checkdefine checkdefine=entryInputCheck.getCheckdefines()[k];
						Object checkwhen=checkdefine.getCheckwhenTree();
						String checklevel=checkdefine.getChecklevel().trim();
						Object checkmessage=checkdefine.getCheckmessageTree();
						Object checkexpression=checkdefine.getCheckexpressionTree();
						Boolean ifcheck;
						if(checkdefine.getCheckwhenTree()==null)
							ifcheck=Boolean.TRUE;
						else
							ifcheck=(Boolean) Ognl.getValue(checkwhen, rowMap);
						if(ifcheck.booleanValue()){
							Boolean valid=(Boolean) Ognl.getValue(checkexpression, rowMap);
							if(!valid.booleanValue()){
								String message=(String) Ognl.getValue(checkmessage, rowMap);
								if(checklevel.equalsIgnoreCase("warning")){
									context.addWarningMsgWithRow(i-entry.fromrow+2, message);
								}else{
									context.addErrMsg(i-entry.fromrow+2, message);
								}
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
			  }
			}
			}catch(Exception e){
				e.printStackTrace();
			}

			// Every row in the range is appended, blank or not.
			root.appendChild(entryele);
			
			entrynum++;
			if(!isblank){
				// The session must contain fileup_businesstype, or toString throws. The ContrList
				// business type is exempt from MAX_ENTRY.
				String businesstype=SessionContext.getSessionContext().get("fileup_businesstype").toString();
				if(!businesstype.equals("ContrList")&&entrynum>MAX_ENTRY)
				  throw new EaiException("工作表数据行数超过系统支持的最大值:"+MAX_ENTRY);
				// Only field-validation messages collected in errmsg set the fail flag here; rule
				// results do not.
				if(context!=null&&errmsg.length()>0) {
					context.setFail(true);
				}
			}
		}
		// The count includes blank rows in the range.
		if(context!=null) context.setPropertie("excel-entry-num", ""+entrynum);
		return doc;
	}
	
	/**
	 * Positive values are 1-based and lose one: 1 gives 0. Negative values count from all: -1
	 * gives all-1. A value of 0 gives -1, which getContents treats as out of range and reads as
	 * "".
	 */
	public static int getTrueNum(int all,int index){
		return index>=0?index-1:all+index;
	}

	private static boolean isDecimal(String s){
		try{
			new BigDecimal(s);
			return true;
		}catch(NumberFormatException e){
			return false;
		}
	}
	
	/**
	 * Debug helper that prints every cell of Book1.xls, read from the working directory, as
	 * comma-separated lines.
	 */
	public static void main(String[] args) throws Exception {
		Workbook workbook=Workbook.getWorkbook(new File("Book1.xls"));
		Sheet sheet=workbook.getSheet(0);
		for (int i = 0; i < sheet.getRows(); i++) {
			for (int j = 0; j < sheet.getColumns(); j++) {
				System.out.print(getContents(sheet,j,i));
				System.out.print(",");
			}
			System.out.println("");
		}
	}
	private static String getNumberCellValue(NumberCell cell){
		return cell.getContents().trim();
	 }
	
	
	/**
	 * Date cells are formatted as yyyy-MM-dd under the lock on the shared formatter; other cells
	 * return their trimmed text.
	 */
	private static String getStringFromCell(Cell cell){
		if(cell instanceof DateCell){
			Date date=((DateCell) cell).getDate();
			if(date==null) return "";
			synchronized(ufdate_format){ return ufdate_format.format(date); }
		}
	   return cell.getContents().trim();	
	}
	/**
	 * An index outside the sheet returns "". An empty cell inside a merged range takes the text of
	 * the range's top-left cell.
	 */
	public static String getContents(Sheet sheet,int col,int row){
		if(col>=sheet.getColumns()||row>=sheet.getRows()) return "";
		if(col<0||row<0) return "";
		
		String s=getStringFromCell(sheet.getCell(col,row));
		if (s.length() == 0)//判断单元格是否为合并单元
		{
			for (int i = 0; i < sheet.getMergedCells().length; i++)
			{
				Range range = sheet.getMergedCells()[i];
				if (range.getTopLeft().getRow() <= row
						&& range.getTopLeft().getColumn() <= col
						&& range.getBottomRight().getRow() >= row
						&& range.getBottomRight().getColumn() >= col)
				{	
					Cell topLeftCell = range.getTopLeft();
					s=getStringFromCell(topLeftCell);	
					break;
				}
			}
		}		
		return s;
	}
	
	/**
	 * Works like getContents, but a NumberCell is read through getNumberCellValue. For a merged
	 * range, the read method is chosen by the type of the requested cell, not of the top-left
	 * cell.
	 */
	public static String getDecimalValueString(Sheet sheet,int col,int row){
		if(col>=sheet.getColumns()||row>=sheet.getRows()) return "";
		if(col<0||row<0) return "";
		String s="";
		Cell cell=sheet.getCell(col,row);
		if (cell instanceof NumberCell) {
			s=getNumberCellValue((NumberCell)cell);
		}else{
			s=getStringFromCell(cell);	
		}
		if (s.length() == 0)//判断单元格是否为合并单元
		{
			for (int i = 0; i < sheet.getMergedCells().length; i++)
			{
				Range range = sheet.getMergedCells()[i];
				Cell topLeftCell = range.getTopLeft();
				if (topLeftCell.getRow() <= row
						&& topLeftCell.getColumn() <= col
						&& range.getBottomRight().getRow() >= row
						&& range.getBottomRight().getColumn() >= col)
				{	
					if(cell instanceof NumberCell){
						s=getNumberCellValue((NumberCell)topLeftCell);
					}else{
						s=getStringFromCell(topLeftCell);	
					}						
					break;
				}
			}
		}		
		return s;
	}
	
	/**
	 * The scan runs from the bottom and returns the 1-based number of the last row with non-blank
	 * text in any column: text at index 9 gives 10. A sheet with no text gives 0.
	 */
	public static int getTrueRowNum(Sheet sheet){
		int rownum=sheet.getRows();
		int colnum=sheet.getColumns();
		for (int i = rownum-1; i >=0; i--) {
			for (int j = 0; j < colnum; j++) {
				String s=sheet.getCell(j,i).getContents().trim();
				if(s.length()>0) return i+1;
			}
		}
		return 0;
	}
	
}
