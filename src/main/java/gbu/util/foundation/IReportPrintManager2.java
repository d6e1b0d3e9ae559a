/*
 * Lays out a JasperReports print document from a query table and opens it in a JasperViewer
 * preview window. work() places, in order, a title block, the master table (either all rows, or
 * only the selected rows followed by every row of each sub-table), a memo, a report tail and
 * per-page footers. A shared cursor (x, y) moves down the current page as each part is placed.
 * Every element goes through addEle2Page, which moves to a new page and restarts the cursor at the
 * origin when the current IReportPrintPaper refuses it. Settings are read during layout, so
 * setters must be called before work().
 */
package gbu.util.foundation;

import com.lowagie.text.BadElementException;

import gbu.ui.foundation.querymodel.chart.BaseQueryChart;
import gbu.ui.foundation.querymodel.table.BaseQueryTable;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.foundation.querymodel.FieldVO;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRAlignment;
import net.sf.jasperreports.engine.JRBoxContainer;
import net.sf.jasperreports.engine.JRImage;
import net.sf.jasperreports.engine.JRImageRenderer;
import net.sf.jasperreports.engine.JRLine;
import net.sf.jasperreports.engine.JRLineBox;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintImage;
import net.sf.jasperreports.engine.JRPrintLine;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.base.JRBasePrintImage;
import net.sf.jasperreports.engine.base.JRBasePrintLine;
import net.sf.jasperreports.engine.base.JRBasePrintText;
import net.sf.jasperreports.engine.fill.JRMeasuredText;
import net.sf.jasperreports.engine.fill.JRTextMeasurer;
import net.sf.jasperreports.engine.util.JRFontUtil;
import net.sf.jasperreports.engine.util.JRPenUtil;
import net.sf.jasperreports.engine.util.JRStyledText;
import net.sf.jasperreports.engine.util.JRTextMeasurerUtil;
import net.sf.jasperreports.view.JasperViewer;

import org.apache.commons.beanutils.BeanUtils;
import org.jfree.chart.ChartUtilities;

/**
 * 用于iReport报表打印功能的管理类，该类并不直接参与打印过程，而是用来配置最终打印效果(样式)
 */
public class IReportPrintManager2 {
	
	/**
	 * Title text, drawn at the page's title position and used in the preview window caption.
	 */
	private String title;//打印标题
	private BaseQueryTable masterTable;//主表(必须有)
	private List pages;//所有要显示的打印页

	/**
	 * Receives each page made by createNewPage; its page size comes from the first page.
	 */
	private JasperPrint print;//打印对象
	/**
	 * Page that addEle2Page adds to; replaced on overflow, and reassigned by reportRumpAtWorking
	 * and footerAtWorking.
	 */
	private IReportPrintPaper curr_page;//当前页
	/**
	 * When non-null, createNewPage copies its properties onto every new page.
	 */
	private IReportPrintPaper custom_paper;//自定义纸张大小(用于换页情形)
	
	//一些配置有
	private int com_spacing = 20;//每一成份占的间距
	private int table_row_height = 22;//表格每一行的高度
	/**
	 * Cells are built at this height before measuring; resetAndAdd then gives each cell its real
	 * row height.
	 */
	private final int TEMP_TABLE_ROW_HEIGHT = 200;//为获取真实的表格高度而设置的一个临时高度值
	private int chart_width = 532;//柱状图的宽度
	private int chart_height = 300;//柱状图的高度
	private int title_font_size = 20;//标题字体大小
	private int sub_title_font_size = 12;//子标题字体大小
	private int default_font_size = 10;//默认字体大小
	
	/**
	 * Passed to the IReportPrintPaper constructor for each new page.
	 */
	private int orient;//打印方向
	public static final int ORIENT_HORIZONTAL = 0;//横向
	public static final int ORIENT_VERTICAL = 1;//纵向
	
	private byte text_mode_opaque = 1;//文本模式(1为不透明)
	private String report_memo = "    无备注信息。";//报表备注
	/**
	 * Evaluated when the instance is built, so ClientENV must already have a current user.
	 */
	private String report_usr_name = ClientENV.getInstance().getCurUser().getName();//制表人名
	private Color table_grid_color = new Color(202,217,234);//表格的网格颜色
	private Color table_header_fore_color = Color.white;//表格头前景色
	private Color table_header_back_color = new Color(52,99,166);//表格头背景色
	private Color table_interval_color = new Color(245,245,245);//表格隔行变色
	private boolean show_table_interval_color = true;//显示表格隔行变色
	private boolean show_sub_title = true;//显示子标题
	private boolean show_memo = true;//显示备注
	private boolean show_report_rump = true;//显示报表尾
	private boolean show_page_footer = true;//显示每页页脚

	//当前位置
	private int x = 0;
	/**
	 * Cursor within curr_page, growing downward; both are reset to 0 whenever a new page is
	 * started.
	 */
	private int y = 0;
	
	/**
	 * 构造方法
	 * @param title 标题
	 * @param mastertable 主表
	 * @param orient 纸张方向(横向纵向)
	 */
	public IReportPrintManager2(String title,BaseQueryTable mastertable,int orient){
		this.title = title;
		this.masterTable = mastertable;
		this.orient = orient;
		
		pages = new ArrayList();
		print = new JasperPrint();
		// The first constructor has not set custom_paper, so this first page keeps the default
		// size for the given orientation.
		curr_page = createNewPage();
		// The document's page size is fixed from this first page.
		print.setPageWidth(curr_page.getPaper_width());
		print.setPageHeight(curr_page.getPaper_height());
	}
	
	/**
	 * 重载构造方法
	 * @param title 标题
	 * @param mastertable 主表
	 * @param orient 纸张方向(横向纵向)
	 * @param custom_paper 自定义纸张
	 */
	public IReportPrintManager2(String title,BaseQueryTable mastertable,int orient,IReportPrintPaper custom_paper){
		// Assigned before createNewPage so that the first page also takes the custom size.
		this.custom_paper = custom_paper;
		this.title = title;
		this.masterTable = mastertable;
		this.orient = orient;
		
		pages = new ArrayList();
		print = new JasperPrint();
		curr_page = createNewPage();
		print.setPageWidth(curr_page.getPaper_width());
		print.setPageHeight(curr_page.getPaper_height());
	}
	
	/**
	 * 开始工作(即根据一些配置的参数进行打印工作,注意各项配置需要提前进行)
	 * @throws Exception
	 */
	public void work()throws Exception{
		// Runs first because it moves y from 0 to just below the separator line, where the content
		// starts.
		titleAtWorking();//正在打印标题
		
		// Defaults to false, so unless setMasterOnlySelected(true) is called all master rows print
		// and sub-tables are skipped.
		if(masterOnlySelected){
			//只打印主表(主表被勾选的行)
			if(isShow_sub_title())sub_titleAtWorking("1、" + masterTable.getComponentvo().getName());
			tableAtWorking(masterTable,false);
			//主表从表
			BaseQueryTable[] sub_tables = masterTable.getSubTables();
			if(sub_tables != null && sub_tables.length > 0){
				for(int s = 0;s < sub_tables.length;s ++){//如果有从表 打印从表
					y += com_spacing;
					// Sub-tables are numbered under the master; the second one is headed "1.(2)、"
					// plus its name.
					if(isShow_sub_title())sub_titleAtWorking("1.(" + (s + 1) + ")" + "、" + sub_tables[s].getComponentvo().getName());
					tableAtWorking(sub_tables[s],true);//打印从表的全部行
				}
			}
			//主表下面所有的子表全部打印完成
			x = 0;
			// With the spacing added just below, selected-only mode leaves two com_spacing gaps
			// (40 by default) before the memo, while the all-rows mode leaves one.
			y += com_spacing;
		}else{
			//打印主表的全部行
			if(isShow_sub_title())sub_titleAtWorking("1、" + masterTable.getComponentvo().getName());
			tableAtWorking(masterTable,true);
		}
		
		y += com_spacing;
		
		//备注
		if(isShow_memo())memoAtWorking();
		
		//报表尾
		if(isShow_report_rump())reportRumpAtWorking();

		//页脚
		if(isShow_page_footer())footerAtWorking();

		// 显示打印预览
		JasperViewer view = new JasperViewer(print, false);
		view.setTitle(title + " 打印预览");
		view.setExtendedState(java.awt.Frame.MAXIMIZED_BOTH);//最大化
		view.setVisible(true);
	}
	
	/**
	 * 标题
	 */
	private void titleAtWorking(){
		//标题
		JRPrintText title_text = giveme_printText(title,title_font_size,curr_page.getTitle_text_width(),curr_page.getTitle_text_height());
		// The title position and size come from the page getters, not from the cursor.
		title_text.setBold(true);
		addEle2Page(title_text,curr_page.getTitle_text_x(),curr_page.getTitle_text_y());

		//报告日期
		JRPrintText report_text = giveme_printText("报告日期：" + ClientENV.getInstance().getWorkDate(),default_font_size,curr_page.getReport_date_text_width(),curr_page.getReport_date_text_height());
		// Shows ClientENV's work date, while the report tail shows the actual print date.
		report_text.setHorizontalAlignment(JRBasePrintText.HORIZONTAL_ALIGN_RIGHT);
		addEle2Page(report_text,curr_page.getReport_date_text_x(),curr_page.getReport_date_text_y());
		
		//分割线
		JRPrintLine separate_line = giveme_line();
		separate_line.setWidth(curr_page.getSeparate_line_width());
		separate_line.setHeight(curr_page.getSeparate_line_height());
		addEle2Page(separate_line,curr_page.getSeparate_line_x(),curr_page.getSeparate_line_y());

		//设置当前位置
		x = 0;
		// y is still 0 when this runs first, so the cursor lands at the separator's bottom plus
		// the content gap.
		y += (curr_page.getSeparate_line_y() + curr_page.getSeparate_line_height() + curr_page.getSeparate_content_spacing());
	}
	
	/**
	 * 子标题
	 * @param sub_title
	 */
	private void sub_titleAtWorking(String sub_title){
		JRPrintText sub_title_text = giveme_printText(sub_title,sub_title_font_size,curr_page.getSub_title_width(),curr_page.getSub_title_height());
		sub_title_text.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_LEFT);//左对齐
		// Placed at the cursor, so it follows whatever was laid out before it.
		addEle2Page(sub_title_text,x,y);

		//设置当前位置
		x = 0;
		y += curr_page.getSub_title_height();	
	}
	
	/**
	 * 表格
	 * @param table
	 * @param allrows 是否打印全部行(否则只打印被选中的行)
	 */
	private void tableAtWorking(BaseQueryTable table,boolean allrows){
		List result_list = null;
		// The all-rows list and the selection list come from the table; both must hold one Map per
		// row.
		if(allrows){//打印全部行
			result_list = table.getPrintResultList();
		}else{//仅仅打印被选中的行
			result_list = table.getSelectList();
		}
		
		// An empty list prints the header row only.
		int rows = result_list.size();
		int cols = table.getTable().getColumnCount();
		// Always 30, whatever the row count.
		int rowno_width = caculateRownoWidth(rows);//计算行号单元格的宽度
		// The table needs at least one column; with zero columns the width division throws
		// ArithmeticException.
		int[] table_cell_width = caculateTableCellWidth(cols,rowno_width);//计算列宽
		float[] header_text_heights = new float[cols];//用来存储表头文本的高度(后面要用到)
		
		/**
		 * 注意,x和y 一定不能写反了
		 */
		//第一步，设置表头内容
		List header_text_list = new ArrayList();
		
		//行号表头
		JRPrintText rowno_text = giveme_printText("行号",default_font_size,rowno_width,TEMP_TABLE_ROW_HEIGHT);
		rowno_text.setX(x);
		rowno_text.setY(y);
		rowno_text.setBold(true);
		rowno_text.setBackcolor(table_header_back_color);
		rowno_text.setForecolor(Color.white);
		installBoxBorder(rowno_text,table_grid_color);
		// The cell is measured but not added yet; the wrapper keeps its x and y until the whole
		// row's height is known.
		SimpleTableCellWrapper rowno_stcw = new SimpleTableCellWrapper(rowno_text,x,y);//记录西表格的相关信息
		header_text_list.add(rowno_stcw);
		x += rowno_text.getWidth();

		//表头每一行的单元格
		for(int i = 0;i < cols;i ++){
			FieldVO fldvo = table.getFieldvoFromColumn(i);
			String name = fldvo.getName();
			// The last column also takes the leftover width, so the row fills the printable width
			// exactly.
			int width = i==cols-1?table_cell_width[0] + table_cell_width[1] : table_cell_width[0];
			JRPrintText header_text = giveme_printText(name,default_font_size,width,TEMP_TABLE_ROW_HEIGHT);
			header_text.setBackcolor(getTable_header_back_color());
			header_text.setForecolor(getTable_header_fore_color());
			header_text.setBold(true);
			installBoxBorder(header_text,getTable_grid_color());
			// Stored so the header row can grow to its tallest measured label.
			header_text_heights[i] = header_text.getTextHeight();
			SimpleTableCellWrapper header_stcw = new SimpleTableCellWrapper(header_text,x,y);//记录表格的相关信息
			header_text_list.add(header_stcw);
			x += width;
		}
		
		//获取列头最大高度
		int max_header_height = getTableRowMaxHeight(header_text_heights);
		//设置表格头的高度,并添加到单元格
		resetAndAdd(header_text_list,max_header_height);
		
		//累加Y轴的高度
		x = 0;
		// The cursor drops by the header height and returns to the left edge for the first data
		// row.
		y += max_header_height;
		// Row numbers start at 1 and count printed rows, not positions in the source table.
		int row_count = 1;//用来统计表头行号信息
		
		//第二步， 表格内容
		for(int r = 0;r < rows;r ++){//遍历每一行
			
			List cell_text_list = new ArrayList();
			float[] cell_text_heights = new float[cols];
			// Cell values are looked up by each column's field code.
			Map row_data = (Map)result_list.get(r);

			//是否隔行换色
			boolean interval_flag = (r%2 == 1);

			//行号
			JRPrintText rowno_count_text = giveme_printText(row_count ++ + "",default_font_size,rowno_width,TEMP_TABLE_ROW_HEIGHT);
			rowno_count_text.setX(x);
			rowno_count_text.setY(y);
			// The header background color is reused as the row number's text color.
			rowno_count_text.setForecolor(getTable_header_back_color());
			rowno_count_text.setBold(true);
			// Odd indexes (the 2nd, 4th, … printed rows) get the stripe color when striping is on;
			// other rows keep the default background.
			if(interval_flag && isShow_table_interval_color())rowno_count_text.setBackcolor(getTable_interval_color());
			installBoxBorder(rowno_count_text,getTable_grid_color());
			SimpleTableCellWrapper rowno_count_stcw = new SimpleTableCellWrapper(rowno_count_text,x,y);//记录西表格的相关信息
			cell_text_list.add(rowno_count_stcw);
			x += rowno_width;
			
			for(int c = 0;c < cols;c ++){//遍历单元格
				//最后一列 单元格宽度追加到该列
				int one_cell_width = c == cols-1?(table_cell_width[0] + table_cell_width[1]) : table_cell_width[0];
				
				FieldVO fldvo = table.getFieldvoFromColumn(c);
				String code = fldvo.getCode();
				int type = fldvo.getColtype();//数据列的类型
				// A missing key or a null value prints as an empty cell.
				Object obj = row_data.get(code);
				String value = obj == null ? "" : obj.toString();
				JRPrintText cell_text = giveme_printText(value,default_font_size,one_cell_width,TEMP_TABLE_ROW_HEIGHT);
				// Column types 1 and 3 are right-aligned; every other type stays centered as set
				// in giveme_printText.
				if(type == 1 || type == 3){//整数型、小数型
					cell_text.setHorizontalAlignment(JRBasePrintText.HORIZONTAL_ALIGN_RIGHT);
				}
				if(interval_flag && isShow_table_interval_color())cell_text.setBackcolor(getTable_interval_color());
				installBoxBorder(cell_text,getTable_grid_color());
				cell_text_heights[c] = cell_text.getTextHeight();
				SimpleTableCellWrapper cell_stcw = new SimpleTableCellWrapper(cell_text,x,y);//记录西表格的相关信息
				cell_text_list.add(cell_stcw);
				x += one_cell_width;
			}

			//获取每一行最大高度
			int max_cell_height = getTableRowMaxHeight(cell_text_heights);
			//设置该行的高度,并添加到单元格
			resetAndAdd(cell_text_list,max_cell_height);
			
			//累加Y轴的高度
			x = 0;
			// Each row advances the cursor by its own height, so a tall cell pushes every
			// following row down.
			y += max_cell_height;
			
		}//end for r
		
	}
	
	/**
	 * 图表
	 * @param chart
	 * @throws Exception
	 * @throws BadElementException
	 */
	private void chartAtWorking(BaseQueryChart chart) throws Exception,BadElementException{
		//创建一幅BufferedImage对象（宽，高）
		BufferedImage ig = chart.getChart().createBufferedImage(chart_width,chart_height);
		//把BufferedImage对象编码为一个字节数组 
		byte[] bs = ChartUtilities.encodeAsPNG(ig);

		//图表图像
		JRPrintImage image = new JRBasePrintImage(print.getDefaultStyleProvider());
		image.setWidth(chart_width);
		image.setHeight(chart_height);
		image.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_CENTER);//水平居中
		image.setVerticalAlignment(JRAlignment.VERTICAL_ALIGN_MIDDLE);//垂直居中
		image.setScaleImage(JRImage.SCALE_IMAGE_FILL_FRAME);
		image.setRenderer(JRImageRenderer.getInstance(bs));
		installBoxBorder(image,Color.BLACK);
		addEle2Page(image,x,y);
		
		y += chart_height;
	}

	/**
	 * 备注
	 */
	private void memoAtWorking(){
		//备注标题
		JRPrintText memo_text = giveme_printText("备注:",sub_title_font_size,curr_page.getMemo_width(),curr_page.getMemo_height());
		// The label is drawn at the memo spacing below the cursor, and the cursor then moves past
		// the spacing plus the label height.
		memo_text.setBold(true);
		memo_text.setForecolor(Color.red);
		memo_text.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_LEFT);//左对齐
		addEle2Page(memo_text,0,y + curr_page.getContent_memo_spacing());
		
		//累加Y轴的高度
		x = 0;
		y += (curr_page.getContent_memo_spacing() + curr_page.getMemo_height());
		
		//备注内容
		JRPrintText memo_content_text = giveme_printText(getReport_memo(),default_font_size,curr_page.getMemo_content_width(),curr_page.getTemp_memo_content_height());
		// Resized to the measured text height so that a long memo takes its real height instead of
		// the temporary one.
		memo_content_text.setHeight((int)memo_content_text.getTextHeight());
		memo_content_text.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_LEFT);//左对齐
		addEle2Page(memo_content_text,0,y);
		
		//累加Y轴的高度
		x = 0;
		y += (memo_content_text.getHeight());//此处需要考虑备注内容的文本高度，否则高度不固定
	}

	/**
	 * 报表尾(不重要项)
	 */
	private void reportRumpAtWorking(){
		
		//取最后一页
		curr_page = (IReportPrintPaper)pages.get(pages.size() == 0?0:pages.size()-1);
		//制表人
		JRPrintText report_psn_text = giveme_printText("制表人：" + report_usr_name,default_font_size,curr_page.getReport_usr_width(),curr_page.getReport_usr_height());
		// Drawn from x 0 across the page's user-name width; right alignment puts it at the right
		// side.
		report_psn_text.setHorizontalAlignment(JRBasePrintText.HORIZONTAL_ALIGN_RIGHT);
		// Expects curr_page to be the last page, which the lookup above guarantees.
		addEle2Page(report_psn_text,0,y + curr_page.getMemo_report_usr_spacing());

		//累加Y轴的高度
		y += (curr_page.getMemo_report_usr_spacing() + curr_page.getReport_usr_height());
		
		//打印日期
		String time = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
		// The date is formatted when the tail is drawn, as year, month and day in Chinese.
		JRPrintText print_date_text = giveme_printText("打印日期：" + time,default_font_size,curr_page.getPrint_date_width(),curr_page.getPrint_date_height());
		print_date_text.setHorizontalAlignment(JRBasePrintText.HORIZONTAL_ALIGN_RIGHT);
		addEle2Page(print_date_text,0,y);
		
		//累加Y轴的高度
		y += curr_page.getPrint_date_height();
	}
	
	/**
	 * 页脚 页码数
	 */
	private void footerAtWorking(){
		// Runs last, since the total page count is known only after all content is laid out.
		for(int i = 0;i < pages.size();i ++){
			curr_page = (IReportPrintPaper)pages.get(i);
			// The second of five pages reads "第 2 页,共 5 页".
			String footer_str =  "第 " + (i + 1) + " 页,共 " + pages.size() + " 页";
			JRPrintText footer_text = giveme_printText(footer_str,default_font_size,curr_page.getFooter_width(),curr_page.getFooter_height());
			// Added through addFooter, not addEle2Page, so a footer never triggers a page break.
			curr_page.addFooter(footer_text,curr_page.getFooter_x(),curr_page.getFooter_y());
		}
	}
	
	/**
	 * 重设表格行的高度并添加到单元格
	 * @param text_list 用来承载单元格文本的容器
	 * @param max_header_height 该行的最大高度 
	 */
	private void resetAndAdd(List text_list,int max_header_height){
		for(int i = 0;i < text_list.size();i ++){
			SimpleTableCellWrapper stcw = (SimpleTableCellWrapper)text_list.get(i);
			JRPrintText text = stcw.getPrint_text();
			// Every cell in the row is set to the same height so the borders line up.
			text.setHeight(max_header_height);
			//换页后当前位置已被重置,此时取当前的Y坐标,否则取单元格记录的Y坐标
			int real_y = y == 0 ? y:stcw.getY();
			addEle2Page(text,stcw.getX(),real_y);
		}
	}
	
	/**
	 * 根据单元格中所有文本的高度重新设置表格每一行的高度
	 * @param header_text_heights
	 * @return
	 */
	private int getTableRowMaxHeight(float[] header_text_heights){
		// Sorts the caller's array in place and takes the last, largest entry.
		Arrays.sort(header_text_heights);
		int max_height = (int)header_text_heights[header_text_heights.length-1];
		// Heights of 12.4 and 35.7 give 35, which beats the default 22; if every cell is shorter
		// than 22, the row is 22.
		return max_height > table_row_height ? max_height : table_row_height;
	}
	
	/**
	 * 生成一条线
	 * @return
	 */
	private JRPrintLine giveme_line(){
		JRPrintLine line = new JRBasePrintLine(print.getDefaultStyleProvider());
		// Width and height are set by the caller; addEle2Page gives the position.
		line.setDirection(JRLine.DIRECTION_TOP_DOWN);
		return line;
	}
	
	/**
	 * 生成一个text
	 * @param text
	 * @return
	 */
	private JRPrintText giveme_printText(String text,int font_size,int width,int height){
		JRPrintText textEle = new JRBasePrintText(print.getDefaultStyleProvider()); 
		// The screen font is 宋体, while STSong-Light with UniGB-UCS2-H lets PDF export show Chinese
		// text.
		textEle.setFontName("宋体");
		textEle.setPdfFontName("STSong-Light");
		textEle.setPdfEncoding("UniGB-UCS2-H");
		textEle.setFontSize(font_size);
		textEle.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_CENTER);//水平居中
		textEle.setVerticalAlignment(JRAlignment.VERTICAL_ALIGN_MIDDLE);//垂直居中
		textEle.setMode(text_mode_opaque);
		textEle.setText(text);
		textEle.setWidth(width);
		textEle.setHeight(height);
		
		//测量文本高度、行距、首行偏移
		measurer_text(textEle);
		
		// Comes back already measured, so callers can read getTextHeight to size rows.
		return textEle;
	}

	/**
	 * 测量文本
	 * @param textEle
	 */
	private void measurer_text(JRPrintText textEle){
		// The measurer works from the element's own width, font and size, so these must be set
		// before this call, as giveme_printText does.
		JRTextMeasurer textMeasurer = JRTextMeasurerUtil.createTextMeasurer(textEle);
		JRStyledText st = new JRStyledText();
		st.append(textEle.getText());
		// the measurer reads the font from the text's attributes
		st.setGlobalAttributes(JRFontUtil.getAttributesWithoutAwtFont(new HashMap(), textEle));
		//测量
		JRMeasuredText measuredText = textMeasurer.measure(st,0,0,false);
		//设置测量属性
		textEle.setTextHeight(measuredText.getTextHeight());
		// Line spacing and leading offset are stored along with the height so the element draws
		// its lines as measured.
		textEle.setLineSpacingFactor(measuredText.getLineSpacingFactor());
		textEle.setLeadingOffset(measuredText.getLeadingOffset());
	}
	
	/**
	 * 添加框
	 * @param container
	 * @param border_color
	 */
	private void installBoxBorder(JRBoxContainer container,Color border_color){
		// Each element carries its own full border, so neighbouring cells draw their shared edges
		// on top of each other.
		JRLineBox box = container.getLineBox();
		box.getPen().setLineColor(border_color);
		JRPenUtil.setLinePenFromPen((byte) 5,box.getPen());//细线
	}
	
	/**
	 * 算出行号列的宽度(固定值)
	 * @param result_size 行数
	 * @return
	 */
	private int caculateRownoWidth(int result_size){
		// Fixed width; the row count is ignored.
		return 30;
	}
	
	/**
	 * 计算表格单元格的宽度
	 * @param table_column_count 项目数
	 * @param rowno_width 行号列宽度
	 * @return length为2的数组；0为单元格的宽度,1为多出来的部分(届时会将余数加到最后一列上)
	 */
	private int[] caculateTableCellWidth(int table_column_count,int rowno_width){
		// Example: usable width 500 after margins and the 30-wide row-number column, with 3
		// columns, gives n = 166 and residue 2, so the last column is 168 wide.
		int total = curr_page.getPaper_width() - curr_page.getLeft_margin() - curr_page.getRight_margin() - rowno_width;
		int n = total / table_column_count;
		int residue = total - n * table_column_count;
		return new int[]{n,residue};
	}
	
	/**
	 * 添加元素,当前页放不下时换页并在新页的当前位置添加
	 */
	private void addEle2Page(JRPrintElement ele,int px,int py){
		// The page returns false when the element does not fit at that position; the element is
		// then placed at the new page's origin, and this repeats until a page accepts it.
		if(!curr_page.addElement(ele,px,py)){
			//换页，对于超出页面的元素进行换页 
			curr_page = createNewPage();
			clearPosition();
			addEle2Page(ele,x,y);
		}
	}
	
	/**
	 * 添加换页
	 */
	private void addPageBreak(){
		curr_page = createNewPage();
		clearPosition();
	}
	
	/**
	 * 重置当前位置
	 */
	private void clearPosition(){
		x = 0;y = 0;
	}
	
	/**
	 * 创建新的一页
	 */
	private IReportPrintPaper createNewPage(){
		IReportPrintPaper page = new IReportPrintPaper(orient);
		// Each new page is registered with both print and pages, so their order matches and
		// footers number them correctly.
		if(!pages.contains(page)){
			print.addPage(page);
			pages.add(page);
		}
		//自定义纸张大小
		if(custom_paper != null){
			try{
				// BeanUtils copies from custom_paper (second argument) onto page, replacing the
				// sizes set from orient.
				BeanUtils.copyProperties(page,custom_paper);
				page.firePagePropertyChanged();
			}catch(Exception ex){
				// Checked reflection errors are rethrown unchecked, so createNewPage declares no
				// exception.
				throw new RuntimeException(ex);
			}
		}
		return page;
	}

	/**
	 * 内部类，用来存储表格的相关信息
	*/
	class SimpleTableCellWrapper{
		/**
		 * Keeps a measured cell together with the cursor position at which it was built.
		 */
		private JRPrintText print_text;
		private int x;
		private int y;
		
		public SimpleTableCellWrapper(JRPrintText cell_text,int x,int y){
			this.print_text = cell_text;
			this.x = x;
			this.y = y;
		}

		public JRPrintText getPrint_text() {
			return print_text;
		}

		public void setPrint_text(JRPrintText text) {
			this.print_text = text;
		}

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}
		
	}
	
	
	
	/**
	 * 以下都是属性get set方法 
	 */
	public String getReport_memo() {
		return report_memo;
	}

	public int getOrient() {
		return orient;
	}

	public List getPages() {
		return pages;
	}

	public String getReport_usr_name() {
		return report_usr_name;
	}

	public String getTitle() {
		return title;
	}

	public Color getTable_grid_color() {
		return table_grid_color;
	}

	public Color getTable_interval_color() {
		return table_interval_color;
	}

	public int getChart_height() {
		return chart_height;
	}

	public int getChart_width() {
		return chart_width;
	}

	public int getCom_spacing() {
		return com_spacing;
	}

	public int getDefault_font_size() {
		return default_font_size;
	}

	public int getSub_title_font_size() {
		return sub_title_font_size;
	}

	public int getTable_row_height() {
		return table_row_height;
	}

	public byte getText_mode_opaque() {
		return text_mode_opaque;
	}

	public int getTitle_font_size() {
		return title_font_size;
	}

	public boolean isShow_sub_title() {
		return show_sub_title;
	}

	public boolean isShow_memo() {
		return show_memo;
	}

	public boolean isShow_table_interval_color() {
		return show_table_interval_color;
	}

	public boolean isShow_report_rump() {
		return show_report_rump;
	}

	public boolean isShow_page_footer() {
		return show_page_footer;
	}

	public Color getTable_header_back_color() {
		return table_header_back_color;
	}

	public Color getTable_header_fore_color() {
		return table_header_fore_color;
	}

	public void setReport_memo(String report_memo) {
		this.report_memo = report_memo;
	}

	/**
	 * Only affects pages created later; the first page is already built in the constructor.
	 */
	public void setOrient(int orient) {
		this.orient = orient;
	}

	/**
	 * createNewPage appends to this list along with print, and the footer and report tail read it,
	 * so a replacement must stay in step with the pages already in print.
	 */
	public void setPages(List pages) {
		this.pages = pages;
	}

	public void setReport_usr_name(String report_usr_name) {
		this.report_usr_name = report_usr_name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Used for the borders of every table cell.
	 */
	public void setTable_grid_color(Color table_grid_color) {
		this.table_grid_color = table_grid_color;
	}

	public void setTable_interval_color(Color table_interval_color) {
		this.table_interval_color = table_interval_color;
	}

	public void setChart_height(int chart_height) {
		this.chart_height = chart_height;
	}

	public void setChart_width(int chart_width) {
		this.chart_width = chart_width;
	}

	public void setCom_spacing(int com_spacing) {
		this.com_spacing = com_spacing;
	}

	public void setDefault_font_size(int default_font_size) {
		this.default_font_size = default_font_size;
	}

	public void setSub_title_font_size(int sub_title_font_size) {
		this.sub_title_font_size = sub_title_font_size;
	}

	/**
	 * Minimum row height; rows grow beyond it only when a cell's measured text is taller.
	 */
	public void setTable_row_height(int table_row_height) {
		this.table_row_height = table_row_height;
	}

	public void setText_mode_opaque(byte text_mode_opaque) {
		this.text_mode_opaque = text_mode_opaque;
	}

	public void setTitle_font_size(int title_font_size) {
		this.title_font_size = title_font_size;
	}

	public void setShow_sub_title(boolean show_sub_title) {
		this.show_sub_title = show_sub_title;
	}

	public void setShow_memo(boolean show_memo) {
		this.show_memo = show_memo;
	}

	public void setShow_table_interval_color(boolean show_table_interval_color) {
		this.show_table_interval_color = show_table_interval_color;
	}

	public void setShow_report_rump(boolean show_report_rump) {
		this.show_report_rump = show_report_rump;
	}

	public void setShow_page_footer(boolean show_page_footer) {
		this.show_page_footer = show_page_footer;
	}

	/**
	 * Also used as the text color of the row numbers in the body.
	 */
	public void setTable_header_back_color(Color table_header_back_color) {
		this.table_header_back_color = table_header_back_color;
	}

	public void setTable_header_fore_color(Color table_header_fore_color) {
		this.table_header_fore_color = table_header_fore_color;
	}	
	
	//打印是只打印主表被勾选的行，还是全部数据行
	private boolean masterOnlySelected;
	
	/**
	 * 设置为 只打印主表被勾选的行
	 * @param b
	 */
	public void setMasterOnlySelected(boolean b){
		// Must be set before work(); true prints the selected master rows plus all sub-table rows.
		masterOnlySelected=b;
	}

}
