/*
 * Lays out a printable report page on top of a JasperReports page: it holds the paper size, the
 * margins, and the sizes and positions of the title, report date, separator line, subtitle, memo,
 * user, print date and footer bands. Widths and positions that depend on the paper and margins are
 * computed by the field initializers. They are computed again by firePagePropertyChanged, which
 * the constructor runs after turning the sheet landscape. Callers read these values through the
 * getters to place their elements. They add elements with addElement, which shifts by the margins
 * and refuses anything that would run into the footer, or with addFooter for the footer band.
 */
package gbu.util.foundation;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.base.JRBasePrintPage;

//打印用纸页面定义
@SuppressWarnings("serial")
public class IReportPrintPaper extends JRBasePrintPage {
	/**
	 * Default sheet is 595 by 842, portrait, and every derived value below starts from these two
	 * numbers and the four margins.
	 */
	private int paper_width=595;
	
	private int paper_height=842;

	private int left_margin=30;

	private int right_margin=30;
	
	private int top_margin=30;
	
	private int bottom_margin=30;
	
	private int title_text_x=0;
	
	private int title_text_y=0;
	
	/**
	 * Field initializers run in declaration order, so a derived field can use those declared above
	 * it; with the defaults the printable width is 595 - 30 - 30 = 535.
	 */
	private int title_text_width=paper_width-left_margin-right_margin;
	
	private int title_text_height=26;
	
	private int title_report_date_spacing=8;
	
	private int report_date_text_width=paper_width-left_margin-right_margin;
	
	private int report_date_text_x=0;
	
	/**
	 * The report date sits below the title: 8 + 26 = 34 with the defaults.
	 */
	private int report_date_text_y=title_report_date_spacing+title_text_height;
	
	private int report_date_text_height=20;
	
	private int separate_line_x=0;
	
	/**
	 * The separator line follows the date row: 34 + 20 = 54.
	 */
	private int separate_line_y=report_date_text_y+report_date_text_height;
	
	private int separate_line_width=paper_width-left_margin-right_margin;
	
	private int separate_line_height=0;
	
	private int separate_content_spacing=25;
	
	private int sub_title_width=paper_width-left_margin-right_margin;
	
	private int sub_title_height=20;

    private int footer_width=paper_width-left_margin-right_margin;
	
	private int footer_height=20;
	
    private int footer_x=0;
	
	/**
	 * The footer top is measured from the paper edge, not from the content area: 842 - 30 - 20 =
	 * 792 with the defaults.
	 */
	private int footer_y=paper_height-bottom_margin-footer_height;
	
	private int content_memo_spacing=10;
	
	private int memo_width=35;
	
	private int memo_height=22;
	
	private int memo_content_width=paper_width-left_margin-right_margin;
	
	/**
	 * Full printable height between the top and bottom margins, 842 - 30 - 30 = 782 by default.
	 */
	private int temp_memo_content_height=paper_height-top_margin-bottom_margin;
	
	private int memo_report_usr_spacing=20;
	
	private int report_usr_width=paper_width-left_margin-right_margin;
	
	private int report_usr_height=20;
	
	private int print_date_width=paper_width-left_margin-right_margin;
	
	private int print_date_height=20;
	
	/**
	 * Values for the constructor's orient argument; only 0 triggers the swap, and any other value
	 * keeps the 595 by 842 portrait sheet.
	 */
	public static final int ORIENT_HORIZONTAL=0;
	public static final int ORIENT_VERTICAL=1;
	
	public IReportPrintPaper(int orient){
		
		// Landscape swaps width and height in place by sum and difference, turning 595 x 842 into
		// 842 x 595. It then recomputes the derived fields, so footer_y drops to 595 - 30 - 20 =
		// 545 and the band widths grow to 842 - 60 = 782.
		if(orient==0){
			//交换打印纸的长宽
			paper_width=paper_width + paper_height;
			paper_height=paper_width - paper_height;
			paper_width=paper_width - paper_height;
			firePagePropertyChanged();
		}		
		
	}
	
	//页面属性更改时触发
	public void firePagePropertyChanged(){

		// Recomputes each width and position derived from paper size, margins and band heights.
		// The setters only store their value, so call this after changing any of them, or the
		// derived fields keep their old numbers. Fixed x values, heights and spacings are not
		// touched, and a width or footer_y set directly is overwritten here.
		title_text_width=paper_width-left_margin-right_margin;
		
		report_date_text_width=paper_width-left_margin-right_margin;
		
		report_date_text_y=title_report_date_spacing+title_text_height;
		
		separate_line_y=report_date_text_y+report_date_text_height;
		
		separate_line_width=paper_width-left_margin-right_margin;
		
		sub_title_width=paper_width-left_margin-right_margin;
		
		footer_width=paper_width-left_margin-right_margin;
		
		footer_y=paper_height-bottom_margin-footer_height;

		memo_content_width=paper_width-left_margin-right_margin;
		
		temp_memo_content_height=paper_height-top_margin-bottom_margin;

		report_usr_width=paper_width-left_margin-right_margin;
		
		print_date_width=paper_width-left_margin-right_margin;
	
	}
	
	/**
	 * Takes x and y relative to the content area and shifts them by the left and top margins. The
	 * element is refused, left unchanged and not added when its bottom plus footer height and
	 * bottom margin would pass the paper height. With defaults and height 20, y = 700 gives 730 +
	 * 20 + 20 + 30 = 800, which is accepted; y = 750 gives 850 > 842, which returns false.
	 */
	public boolean addElement(JRPrintElement ele,int x,int y){
		
		int height=ele.getHeight();
		
		int real_x=x+left_margin;
		
		int real_y=y+top_margin;
		
		//判断纸张打印范围
		if((real_y+height+footer_height+bottom_margin)>paper_height) return false;
		
		ele.setX(real_x);
		
		ele.setY(real_y);
		
		super.addElement(ele);
		
		return true;
	}
	
	/**
	 * Footer elements skip the space check, and only x is shifted by the left margin, so y must
	 * already be an absolute page position such as getFooter_y().
	 */
	public void addFooter(JRPrintElement ele,int x,int y){
		
		ele.setX(x+left_margin);
		
		ele.setY(y);
		
		super.addElement(ele);
	}
	
	/**
	 * Returns the same field as getPaper_height; the A4-named getter and setter pairs read and
	 * write the same paper fields.
	 */
	public int getA4_paper_height() {
		return paper_height;
	}
	public int getA4_paper_width() {
		return paper_width;
	}
	public int getBottom_margin() {
		return bottom_margin;
	}
	public int getFooter_height() {
		return footer_height;
	}
	public int getFooter_width() {
		return footer_width;
	}
	public int getFooter_x() {
		return footer_x;
	}
	public int getFooter_y() {
		return footer_y;
	}
	public int getLeft_margin() {
		return left_margin;
	}
	public int getReport_date_text_height() {
		return report_date_text_height;
	}
	public int getReport_date_text_width() {
		return report_date_text_width;
	}
	public int getReport_date_text_x() {
		return report_date_text_x;
	}
	public int getReport_date_text_y() {
		return report_date_text_y;
	}
	public int getRight_margin() {
		return right_margin;
	}
	
	public int getSeparate_content_spacing() {
		return separate_content_spacing;
	}
	
	public int getSeparate_line_height() {
		return separate_line_height;
	}
	public int getSeparate_line_width() {
		return separate_line_width;
	}
	public int getSeparate_line_x() {
		return separate_line_x;
	}
	public int getSeparate_line_y() {
		return separate_line_y;
	}
	public int getSub_title_height() {
		return sub_title_height;
	}
	public int getSub_title_width() {
		return sub_title_width;
	}
	public int getTitle_text_height() {
		return title_text_height;
	}
	public int getTitle_text_width() {
		return title_text_width;
	}
	public int getTitle_text_x() {
		return title_text_x;
	}
	public int getTitle_text_y() {
		return title_text_y;
	}
	
	public int getTop_margin() {
		return top_margin;
	}
	
	public int getPaper_height() {
		return paper_height;
	}

	public int getPaper_width() {
		return paper_width;
	}
	
	public int getMemo_height() {
		return memo_height;
	}

	public int getMemo_width() {
		return memo_width;
	}

	public int getContent_memo_spacing() {
		return content_memo_spacing;
	}

	public int getTemp_memo_content_height() {
		return temp_memo_content_height;
	}
	

	public int getMemo_content_width() {
		return memo_content_width;
	}

	public int getMemo_report_usr_spacing() {
		return memo_report_usr_spacing;
	}

	public int getPrint_date_height() {
		return print_date_height;
	}

	public int getPrint_date_width() {
		return print_date_width;
	}

	public int getReport_usr_height() {
		return report_usr_height;
	}

	public int getReport_usr_width() {
		return report_usr_width;
	}

	public int getTitle_report_date_spacing() {
		return title_report_date_spacing;
	}
	public void setA4_paper_height(int a4_paper_height) {
		paper_height = a4_paper_height;
	}
	public void setA4_paper_width(int a4_paper_width) {
		paper_width = a4_paper_width;
	}
	public void setBottom_margin(int bottom_margin) {
		this.bottom_margin = bottom_margin;
	}
	public void setFooter_height(int footer_height) {
		this.footer_height = footer_height;
	}
	public void setFooter_width(int footer_width) {
		this.footer_width = footer_width;
	}
	public void setFooter_x(int footer_x) {
		this.footer_x = footer_x;
	}
	public void setFooter_y(int footer_y) {
		this.footer_y = footer_y;
	}
	public void setLeft_margin(int left_margin) {
		this.left_margin = left_margin;
	}
	public void setReport_date_text_height(int report_date_text_height) {
		this.report_date_text_height = report_date_text_height;
	}
	public void setReport_date_text_width(int report_date_text_width) {
		this.report_date_text_width = report_date_text_width;
	}
	public void setReport_date_text_x(int report_date_text_x) {
		this.report_date_text_x = report_date_text_x;
	}
	public void setReport_date_text_y(int report_date_text_y) {
		this.report_date_text_y = report_date_text_y;
	}
	public void setRight_margin(int right_margin) {
		this.right_margin = right_margin;
	}
	
	public void setSeparate_content_spacing(int separate_content_spacing) {
		this.separate_content_spacing = separate_content_spacing;
	}
	public void setSeparate_line_height(int separate_line_height) {
		this.separate_line_height = separate_line_height;
	}
	public void setSeparate_line_width(int separate_line_width) {
		this.separate_line_width = separate_line_width;
	}
	public void setSeparate_line_x(int separate_line_x) {
		this.separate_line_x = separate_line_x;
	}
	public void setSeparate_line_y(int separate_line_y) {
		this.separate_line_y = separate_line_y;
	}
	public void setSub_title_height(int sub_title_height) {
		this.sub_title_height = sub_title_height;
	}
	public void setSub_title_width(int sub_title_width) {
		this.sub_title_width = sub_title_width;
	}
	public void setTitle_text_height(int title_text_height) {
		this.title_text_height = title_text_height;
	}
	public void setTitle_text_width(int title_text_width) {
		this.title_text_width = title_text_width;
	}
	public void setTitle_text_x(int title_text_x) {
		this.title_text_x = title_text_x;
	}
	public void setTitle_text_y(int title_text_y) {
		this.title_text_y = title_text_y;
	}
	public void setTop_margin(int top_margin) {
		this.top_margin = top_margin;
	}
	/**
	 * Like every setter here, this only stores the value; the derived fields change only when
	 * firePagePropertyChanged runs.
	 */
	public void setPaper_height(int paper_height) {
		this.paper_height = paper_height;
	}
	public void setPaper_width(int paper_width) {
		this.paper_width = paper_width;
	}
	public void setMemo_height(int memo_height) {
		this.memo_height = memo_height;
	}
	public void setMemo_width(int memo_width) {
		this.memo_width = memo_width;
	}
	public void setContent_memo_spacing(int content_memo_spacing) {
		this.content_memo_spacing = content_memo_spacing;
	}
	public void setTemp_memo_content_height(int temp_memo_content_height) {
		this.temp_memo_content_height = temp_memo_content_height;
	}
	public void setMemo_content_width(int memo_content_width) {
		this.memo_content_width = memo_content_width;
	}
	public void setMemo_report_usr_spacing(int memo_report_usr_spacing) {
		this.memo_report_usr_spacing = memo_report_usr_spacing;
	}
	public void setPrint_date_height(int print_date_height) {
		this.print_date_height = print_date_height;
	}
	public void setPrint_date_width(int print_date_width) {
		this.print_date_width = print_date_width;
	}
	public void setReport_usr_height(int report_usr_height) {
		this.report_usr_height = report_usr_height;
	}
	public void setReport_usr_width(int report_usr_width) {
		this.report_usr_width = report_usr_width;
	}
	public void setTitle_report_date_spacing(int title_report_date_spacing) {
		this.title_report_date_spacing = title_report_date_spacing;
	}
	
}
