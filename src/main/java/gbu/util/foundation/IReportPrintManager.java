/*
 * Lays out a printable report from a list of query components onto a run of paper pages, then
 * shows it in a JasperReports preview window. work() draws a title block first. For each component
 * it draws a numbered subtitle, then either a table with any sub-tables or a chart image. After
 * the components come an optional memo, an optional signature block and optional per-page footers.
 * All drawing methods share a cursor in the fields x and y and the page in curr_page, and each
 * element is placed at the cursor, after which the cursor moves down by the element's height.
 * Placement goes through addEle2Page, which opens a fresh page and resets the cursor when the
 * current page will not take an element.
 */
package gbu.util.foundation;

import com.lowagie.text.BadElementException;

import gbu.ui.foundation.querymodel.QueryComponent;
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

import javax.swing.JFrame;

import net.sf.jasperreports.engine.JRAlignment;
import net.sf.jasperreports.engine.JRBoxContainer;
import net.sf.jasperreports.engine.JRElement;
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

public class IReportPrintManager {
	private String title;

	//报告打印 的所有组件
	private List allcoms;

	/**
	 * Every page made by createNewPage, in creation order; footerAtWorking numbers pages by their
	 * index here and reportRumpAtWorking reads the last entry.
	 */
	private List pages;

	/**
	 * Receives each page as it is created; its page width and height are taken from the first page
	 * in the constructors.
	 */
	private JasperPrint print;

	/**
	 * Page that addEle2Page writes to; it is replaced when a page fills up, and
	 * reportRumpAtWorking and footerAtWorking also reassign it.
	 */
	private IReportPrintPaper curr_page;

	/**
	 * When non-null, its bean properties are copied onto every page that createNewPage builds.
	 */
	private IReportPrintPaper custom_paper;

	//每个组件之间的距离
	private int com_spacing = 20;

	/**
	 * Minimum table row height: getTableRowMaxHeight returns this when every cell's measured text
	 * is shorter.
	 */
	private int table_row_height = 22;

	/**
	 * Provisional height given to table cells before they are measured; the final row height comes
	 * from the tallest measured text or table_row_height.
	 */
	private final int TEMP_TABLE_ROW_HEIGHT = 200;

	/**
	 * Used both as the pixel width the chart is rendered at and as the image element width on the
	 * page, so the image is not rescaled.
	 */
	private int chart_width = 532;

	private int chart_height = 300;

	private int title_font_size = 20;

	private int sub_title_font_size = 12;

	private int default_font_size = 10;

	/**
	 * Passed to every new IReportPrintPaper; expected values are the two constants below.
	 */
	private int orient;

	public static final int ORIENT_HORIZONTAL = 0;

	public static final int ORIENT_VERTICAL = 1;

	private byte text_mode_opaque = JRElement.MODE_OPAQUE;

	private String report_memo = "    无备注信息。";

	/**
	 * Read from ClientENV once, when the manager is constructed; setReport_usr_name overrides it
	 * before work() prints the signature block.
	 */
	private String report_usr_name = ClientENV.getInstance().getCurUser().getName();

	private Color table_grid_color = new Color(202, 217, 234);

	private Color table_header_fore_color = Color.white;

	private Color table_header_back_color = new Color(52, 99, 166);

	/**
	 * Background for data rows with an odd zero-based index (the 2nd, 4th and so on) when
	 * show_table_interval_color is true.
	 */
	private Color table_interval_color = new Color(245, 245, 245);

	private boolean show_table_interval_color = true;

	private boolean show_sub_title = true;

	private boolean show_memo = true;

	private boolean show_report_rump = true;

	private boolean show_page_footer = true;

	/**
	 * Cursor within the current page; clearPosition sets both to 0 whenever a new page is started
	 * by overflow.
	 */
	private int x = 0;

	private int y = 0;

	/**
	 * Builds the first page at once so that print's page size can be copied from it; the pages
	 * list and print must exist before createNewPage is called.
	 */
	public IReportPrintManager(String title, List allcoms, int orient) {
		this.title = title;
		this.allcoms = allcoms;
		this.orient = orient;
		this.pages = new ArrayList();
		this.print = new JasperPrint();
		curr_page = createNewPage();

		print.setPageWidth(curr_page.getPaper_width());
		print.setPageHeight(curr_page.getPaper_height());
	}

	/**
	 * custom_paper is assigned before createNewPage, so the first page already carries the copied
	 * properties and print's page size reflects them.
	 */
	public IReportPrintManager(String title, List allcoms, int orient,
			IReportPrintPaper custom_paper) {
		this.custom_paper = custom_paper;
		this.title = title;
		this.allcoms = allcoms;
		this.orient = orient;
		this.pages = new ArrayList();
		this.print = new JasperPrint();
		curr_page = createNewPage();

		print.setPageWidth(curr_page.getPaper_width());
		print.setPageHeight(curr_page.getPaper_height());
	}

	/**
	 * Order matters: the title sits at the top of the first page, memo and signature follow the
	 * last component at the running cursor, and footers come last because they need the final page
	 * count. Chart rendering exceptions propagate and stop the preview from opening.
	 */
	public void work() throws Exception {
		titleAtWorking();
		for (int i = 0; i < allcoms.size(); i++) {
			QueryComponent com = (QueryComponent) allcoms.get(i);
			if (isShow_sub_title()) {
				// Subtitles are numbered from 1, so the third component is labelled "3、" followed
				// by its name.
				sub_titleAtWorking((i + 1) + "、" + com.getComponentvo().getName());
			}
			
			if (com instanceof BaseQueryTable) {
				BaseQueryTable table = (BaseQueryTable) com;
				tableAtWorking(table);
				
				//如果有子表 逐个画子表
				BaseQueryTable[] sub_tables = table.getSubTables();
				if (sub_tables != null && sub_tables.length > 0) {
					for (int s = 0; s < sub_tables.length; s++){
						// Each sub-table is preceded by com_spacing and numbered under its parent,
						// e.g. the second sub-table of the first component gets "1.(2)、" before
						// its name.
						y += com_spacing;
						if (isShow_sub_title()) {
							sub_titleAtWorking((i + 1) +".(" + (s + 1) +")" + "、" + sub_tables[s].getComponentvo().getName());
						}
						tableAtWorking(sub_tables[s]);
					}
				}
				

			} else if (com instanceof BaseQueryChart) {
				chartAtWorking((BaseQueryChart) com);
			}

			// Resets the column and leaves a com_spacing gap before the next component.
			x = 0;
			y += com_spacing;
		}

		// Together with the gap added after the last component, this puts twice com_spacing before
		// the memo.
		y += com_spacing;
		if (isShow_memo()) {
			memoAtWorking();
		}

		if (isShow_report_rump()) {
			reportRumpAtWorking();
		}

		if (isShow_page_footer()) {
			footerAtWorking();
		}

		// The false argument keeps closing the preview window from exiting the application.
		JasperViewer view = new JasperViewer(print, false);
		view.setTitle(title + " 打印预览");
		view.setExtendedState(JFrame.MAXIMIZED_BOTH);
		view.setVisible(true);
	}

	/**
	 * Title, report date and separator line are placed at fixed positions supplied by curr_page
	 * rather than at the cursor; the cursor is then moved below the separator plus its content
	 * spacing.
	 */
	private void titleAtWorking() {
		JRPrintText title_text = giveme_printText(title, title_font_size, curr_page.getTitle_text_width(), curr_page.getTitle_text_height());
		title_text.setBold(true);
		addEle2Page(title_text, curr_page.getTitle_text_x(), curr_page.getTitle_text_y());

		// The report date is ClientENV's work date, unlike the print date in reportRumpAtWorking,
		// which is the current clock date.
		JRPrintText report_text = giveme_printText("报告日期：" + ClientENV.getInstance().getWorkDate(), default_font_size,
				curr_page.getReport_date_text_width(), curr_page.getReport_date_text_height());
		report_text.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_RIGHT);
		addEle2Page(report_text, curr_page.getReport_date_text_x(), curr_page.getReport_date_text_y());

		JRPrintLine separate_line = giveme_line();
		separate_line.setWidth(curr_page.getSeparate_line_width());
		separate_line.setHeight(curr_page.getSeparate_line_height());
		addEle2Page(separate_line, curr_page.getSeparate_line_x(), curr_page.getSeparate_line_y());
		
		x = 0;
		y += curr_page.getSeparate_line_y() + curr_page.getSeparate_line_height() +  curr_page.getSeparate_content_spacing();

	}

	/**
	 * Draws the subtitle at the cursor and moves y down by the subtitle height taken from the
	 * page.
	 */
	private void sub_titleAtWorking(String sub_title) {
		JRPrintText sub_title_text = giveme_printText(sub_title, sub_title_font_size, curr_page.getSub_title_width(), curr_page.getSub_title_height());
		sub_title_text.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_LEFT);

		addEle2Page(sub_title_text, x, y);
		
		x = 0;
		y += curr_page.getSub_title_height();

	}

	/**
	 * Builds a header row and then one row per result map; each row's cells are created at a
	 * provisional height, measured, and only added once all are resized to the row's tallest text,
	 * so the row keeps one height. The cursor x walks across the row and returns to 0 at the row's
	 * end.
	 */
	private void tableAtWorking(BaseQueryTable table) {

		// Each entry is a Map keyed by field code, read per column in the row loop below.
		List result_list = table.getPrintResultList();
		int rows = result_list.size();
		int cols = table.getTable().getColumnCount();

		// The row-number column is a fixed 30 wide for any row count.
		int rowno_width = caculateRownoWidth(rows);

		// Example: if the paper width less both margins and the 30 for row numbers is 500 with 3
		// columns, cells are 166 wide and the last column gets 166 + 2 = 168.
		int[] table_cell_width = caculateTableCellWidth(cols, rowno_width);

		float[] header_text_heights = new float[cols];
		List header_text_list = new ArrayList();

		JRPrintText rowno_text = giveme_printText("行号", default_font_size, rowno_width, TEMP_TABLE_ROW_HEIGHT);
		rowno_text.setX(x);
		rowno_text.setY(y);
		rowno_text.setBold(true);
		rowno_text.setBackcolor(table_header_back_color);
		rowno_text.setForecolor(Color.white);
		installBoxBorder(rowno_text, table_grid_color);
		// The position is recorded now because the cell is added only after the row height is
		// known.
		SimpleTableCellWrapper rowno_stcw = new SimpleTableCellWrapper(rowno_text, x, y);
		header_text_list.add(rowno_stcw);
		x += rowno_text.getWidth();

		for (int i = 0; i < cols; i++) {
			FieldVO fldvo = table.getFieldvoFromColumn(i);
			String name = fldvo.getName();
			// The last column also takes the division remainder, so the row exactly fills the
			// printable width.
			int width = i == cols - 1 ? table_cell_width[0] + table_cell_width[1]
					: table_cell_width[0];
			JRPrintText header_text = giveme_printText(name, default_font_size, width, TEMP_TABLE_ROW_HEIGHT);
			header_text.setBackcolor(getTable_header_back_color());
			header_text.setForecolor(getTable_header_fore_color());
			header_text.setBold(true);
			installBoxBorder(header_text, getTable_grid_color());

			// Filled in by the measuring step inside giveme_printText.
			header_text_heights[i] = header_text.getTextHeight();

			SimpleTableCellWrapper header_stcw = new SimpleTableCellWrapper(header_text, x, y);
			header_text_list.add(header_stcw);
			x += width;

		}

		//修改所有header_text 的height 以及 加入到page
		int max_header_height = getTableRowMaxHeight(header_text_heights);
		resetAndAdd(header_text_list, max_header_height);
		x = 0;
		y += max_header_height;

		// One-based number printed in the row-number column, e.g. 1 for the first data row.
		int row_count = 1;
		for (int r = 0; r < rows; r++) {
			List cell_text_list = new ArrayList();
			float[] cell_text_heights = new float[cols];

			Map row_data = (Map) result_list.get(r);
			// Zero-based odd rows are shaded, i.e. the second, fourth and later even-numbered
			// printed rows.
			boolean interval_flag = r % 2 == 1;
			JRPrintText rowno_count_text = giveme_printText((row_count++) + "", default_font_size, rowno_width, TEMP_TABLE_ROW_HEIGHT);
			rowno_count_text.setX(x);
			rowno_count_text.setY(y);
			rowno_count_text.setForecolor(getTable_header_back_color());
			rowno_count_text.setBold(true);

			if (interval_flag && isShow_table_interval_color()) {
				rowno_count_text.setBackcolor(getTable_interval_color());
			}
			installBoxBorder(rowno_count_text, getTable_grid_color());

			SimpleTableCellWrapper rowno_count_stcw = new SimpleTableCellWrapper(rowno_count_text, x, y);
			cell_text_list.add(rowno_count_stcw);
			x += rowno_width;

			for (int c = 0; c < cols; c++) {
				int one_cell_width = c == cols - 1 ? table_cell_width[0] + table_cell_width[1]
						: table_cell_width[0];

				FieldVO fldvo = table.getFieldvoFromColumn(c);

				// The cell value is looked up by field code; a missing or null value prints as an
				// empty string.
				String code = fldvo.getCode();
				int type = fldvo.getColtype();
				Object obj = row_data.get(code);
				String value = obj == null ? "" : obj.toString();

				JRPrintText cell_text = giveme_printText(value, default_font_size, one_cell_width, TEMP_TABLE_ROW_HEIGHT);
				//数值类型的列右对齐
				if (type == 1 || type == 3) {
					cell_text.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_RIGHT);
				}
				if (interval_flag && isShow_table_interval_color()) {
					cell_text.setBackcolor(getTable_interval_color());
				}
				installBoxBorder(cell_text, getTable_grid_color());

				cell_text_heights[c] = cell_text.getTextHeight();
				SimpleTableCellWrapper cell_stcw = new SimpleTableCellWrapper(cell_text, x, y);

				cell_text_list.add(cell_stcw);
				x += one_cell_width;
			}

			// Example: measured heights 14.3, 28.7 and 9.0 give 28, which exceeds the minimum of
			// 22 and so becomes the row height.
			int max_cell_height = getTableRowMaxHeight(cell_text_heights);

			resetAndAdd(cell_text_list, max_cell_height);
			x = 0;
			y += max_cell_height;
		}

	}

	/**
	 * Renders the chart to a PNG at chart_width by chart_height, wraps it in a bordered image
	 * element at the cursor and moves y down by the chart height; x is left unchanged and work()
	 * resets it.
	 */
	private void chartAtWorking(BaseQueryChart chart) throws Exception,
			BadElementException {
		BufferedImage ig = chart.getChart().createBufferedImage(chart_width, chart_height);
		byte[] bs = ChartUtilities.encodeAsPNG(ig);

		JRPrintImage image = new JRBasePrintImage(print.getDefaultStyleProvider());
		image.setWidth(chart_width);
		image.setHeight(chart_height);
		image.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_CENTER);
		image.setVerticalAlignment(JRAlignment.VERTICAL_ALIGN_MIDDLE);
		//图片缩放方式:填满
		image.setScaleImage(JRImage.SCALE_IMAGE_FILL_FRAME);
		image.setRenderer(JRImageRenderer.getInstance(bs));
		installBoxBorder((JRBoxContainer) image, Color.BLACK);

		addEle2Page(image, x, y);

		y += chart_height;

	}

	/**
	 * Places a bold label below the content after the page's memo spacing, then the memo text,
	 * whose element height is set to its measured text height so a long memo takes as many lines
	 * as it needs.
	 */
	private void memoAtWorking() {
		JRPrintText memo_text = giveme_printText("备注:", sub_title_font_size, curr_page.getMemo_width(), curr_page.getMemo_height());
		memo_text.setBold(true);
		memo_text.setForecolor(Color.red);
		memo_text.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_LEFT);
		addEle2Page(memo_text, 0, y + curr_page.getContent_memo_spacing());

		x = 0;
		y += curr_page.getContent_memo_spacing() + curr_page.getMemo_height();

		JRPrintText memo_content_text = giveme_printText(getReport_memo(), default_font_size, curr_page.getMemo_content_width(), curr_page.getTemp_memo_content_height());
		// The cast drops the fractional part of the measured height.
		memo_content_text.setHeight((int) memo_content_text.getTextHeight());
		memo_content_text.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_LEFT);
		addEle2Page(memo_content_text, 0, y);

		x = 0;
		y += memo_content_text.getHeight();

	}

	/**
	 * Targets the last page in the list and draws the author and print-date lines at the running
	 * y, after the memo.
	 */
	private void reportRumpAtWorking() {
		curr_page = (IReportPrintPaper) pages.get(pages.size() == 0 ? 0 : pages.size() - 1);

		JRPrintText report_psn_text = giveme_printText("制表人：" + report_usr_name, default_font_size, curr_page.getReport_usr_width(), curr_page.getReport_usr_height());
		report_psn_text.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_RIGHT);
		addEle2Page(report_psn_text, 0, y
				+ curr_page.getMemo_report_usr_spacing());

		y += curr_page.getMemo_report_usr_spacing() + curr_page.getReport_usr_height();
		// The current date formatted with year, month and day markers in the pattern.
		String time = (new SimpleDateFormat("yyyy年MM月dd日")).format(new Date());
		JRPrintText print_date_text = giveme_printText("打印日期：" + time, default_font_size, curr_page.getPrint_date_width(), curr_page.getPrint_date_height());
		print_date_text.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_RIGHT);
		addEle2Page(print_date_text, 0, y);

		y += curr_page.getPrint_date_height();

	}

	/**
	 * Runs after all content so the total is known; with 3 pages, the second page shows page 2 of
	 * 3.
	 */
	private void footerAtWorking() {
		for (int i = 0; i < pages.size(); i++) {
			IReportPrintPaper ireportpaper = (IReportPrintPaper) pages.get(i);
			curr_page = ireportpaper;
			
			String footer_str = "第 " + (i + 1) + " 页,共 " + pages.size()
					+ " 页";
			JRPrintText footer_text = giveme_printText(footer_str, default_font_size, curr_page.getFooter_width(), curr_page.getFooter_height());

			// Goes straight to the page's addFooter, not addEle2Page, so footers bypass the
			// overflow handling.
			curr_page.addFooter(footer_text, curr_page.getFooter_x(), curr_page.getFooter_y());

		}

	}

	/**
	 * Sets every cell of a row to the given height and places each at the position recorded when
	 * it was created.
	 */
	private void resetAndAdd(List text_list, int max_header_height) {
		for (int i = 0; i < text_list.size(); i++) {
			SimpleTableCellWrapper stcw = (SimpleTableCellWrapper) text_list.get(i);
			JRPrintText text = stcw.getPrint_text();
			text.setHeight(max_header_height);

			// If an earlier cell of this row overflowed onto a new page, clearPosition has set y
			// to 0, so the remaining cells go to the top of that page instead of their recorded y.
			int real_y = y == 0 ? y : stcw.getY();
			addEle2Page(text, stcw.getX(), real_y);
		}
	}

	/**
	 * Sorts the array in place and takes the last element as the maximum; an empty array throws an
	 * index exception. The result is cut to an int and raised to at least table_row_height.
	 */
	private int getTableRowMaxHeight(float[] header_text_heights) {
		Arrays.sort(header_text_heights);
		int max_height = (int) header_text_heights[header_text_heights.length - 1];
		return max_height > table_row_height ? max_height : table_row_height;
	}

	private JRPrintLine giveme_line() {
		JRPrintLine line = new JRBasePrintLine(print.getDefaultStyleProvider());
		line.setDirection(JRLine.DIRECTION_TOP_DOWN);
		return line;
	}

	/**
	 * Every text element gets a fixed font, centring on both axes and the configured fill mode; it
	 * is measured before being returned, so getTextHeight is valid for the callers that size rows
	 * and the memo from it.
	 */
	private JRPrintText giveme_printText(String text, int font_size, int width, int height) {
		JRPrintText textEle = new JRBasePrintText(print.getDefaultStyleProvider());
		textEle.setFontName("宋体");
		textEle.setFontSize(font_size);

		textEle.setHorizontalAlignment(JRAlignment.HORIZONTAL_ALIGN_CENTER);
		textEle.setVerticalAlignment(JRAlignment.VERTICAL_ALIGN_MIDDLE);
		textEle.setMode(text_mode_opaque);
		textEle.setText(text);
		textEle.setWidth(width);
		textEle.setHeight(height);
		measurer_text(textEle);
		return textEle;
	}

	/**
	 * Measures the text inside the element's current width, then copies the text height, line
	 * spacing factor and leading offset onto the element so the viewer lays the text out as
	 * measured.
	 */
	private void measurer_text(JRPrintText textEle) {
		JRTextMeasurer textMeasurer = JRTextMeasurerUtil.createTextMeasurer(textEle);

		JRStyledText st = new JRStyledText();
		st.append(textEle.getText());
		// the measurer reads the font from the text's attributes
		st.setGlobalAttributes(JRFontUtil.getAttributesWithoutAwtFont(new HashMap(), textEle));

		JRMeasuredText measuredText = textMeasurer.measure(st, 0, 0, false);

		textEle.setTextHeight(measuredText.getTextHeight());
		textEle.setLineSpacingFactor(measuredText.getLineSpacingFactor());
		textEle.setLeadingOffset(measuredText.getLeadingOffset());
	}

	/**
	 * Colours the box's shared pen and applies the pen style coded 5 to it.
	 */
	private void installBoxBorder(JRBoxContainer container, Color border_color) {
		JRLineBox box = container.getLineBox();
		box.getPen().setLineColor(border_color);
		//细线边框
		JRPenUtil.setLinePenFromPen((byte) 5, box.getPen());
	}

	private int caculateRownoWidth(int result_size) {
		String.valueOf(result_size).length();
		return 30;
	}

	/**
	 * 得到每个单元格cell的宽度
	 * 返回值为int[2],int[0]为正常宽度 , int[1]为余下的宽度,加到末列上
	 * @param table_column_count
	 * @param rowno_width
	 * @return
	 */
	private int[] caculateTableCellWidth(int table_column_count, int rowno_width) {
		// Printable width is the paper width less both margins and the row-number column.
		int total = curr_page.getPaper_width() - curr_page.getLeft_margin()
				- curr_page.getRight_margin() - rowno_width;

		int n = total / table_column_count;
		int residue = total - n * table_column_count;

		return new int[] { n, residue };
	}

	//如果当前页装不下,new出一页 加上去.
	private void addEle2Page(JRPrintElement ele, int px, int py) {
		if (!curr_page.addElement(ele, px, py)) {
			curr_page = createNewPage();
			clearPosition();
			addEle2Page(ele, x, y);
		}
	}

	//添加一个分页符
	private void addPageBreak() {
		curr_page = createNewPage();
		clearPosition();

	}

	//新的一页后,所有的 位置 都清0.
	private void clearPosition() {
		x = 0;
		y = 0;
	}

	/**
	 * The page is registered with print and pages before the custom properties are copied onto it;
	 * firePagePropertyChanged runs after the copy. A copy failure is rethrown unchecked.
	 */
	private IReportPrintPaper createNewPage() {
		IReportPrintPaper page = new IReportPrintPaper(orient);
		
		if (!pages.contains(page)) {
			print.addPage(page);
			pages.add(page);
		}
		
		if(null != custom_paper){
			try {
				BeanUtils.copyProperties(page, custom_paper);
				page.firePagePropertyChanged();
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}
		
		
		return page;
	}

	public String getReport_memo() {
		return report_memo;
	}

	public List getAllcoms() {
		return allcoms;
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

	/**
	 * The setters change values read during work(), so they take effect only when called before
	 * it; setOrient affects pages created afterwards.
	 */
	public void setReport_memo(String report_memo) {
		this.report_memo = report_memo;
	}

	public void setAllcoms(List allcoms) {
		this.allcoms = allcoms;
	}

	public void setOrient(int orient) {
		this.orient = orient;
	}

	public void setPages(List pages) {
		this.pages = pages;
	}

	public void setReport_usr_name(String report_usr_name) {
		this.report_usr_name = report_usr_name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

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

	public void setTable_header_back_color(Color table_header_back_color) {
		this.table_header_back_color = table_header_back_color;
	}

	public void setTable_header_fore_color(Color table_header_fore_color) {
		this.table_header_fore_color = table_header_fore_color;
	}

	/**
	 * 封装一个表格单元的 信息
	 *
	 */
	class SimpleTableCellWrapper {
		/**
		 * Holds a measured cell with the cursor position it was laid out at, so resetAndAdd can
		 * place it after the row height is settled.
		 */
		private JRPrintText print_text;

		private int x;

		private int y;

		public SimpleTableCellWrapper(JRPrintText cell_text, int x, int y) {
			this.print_text = cell_text;
			this.x = x;
			this.y = y;
		}

		public JRPrintText getPrint_text() {
			return print_text;
		}

		public void setPrint_text(JRPrintText print_text) {
			this.print_text = print_text;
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

}
