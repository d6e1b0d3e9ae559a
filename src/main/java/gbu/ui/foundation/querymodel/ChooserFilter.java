/*
 * A file type for the export chooser, made of a short code, the label shown in the type list, and
 * a file suffix that includes the leading dot. Four shared constants cover xls, pdf, doc and html.
 */
package gbu.ui.foundation.querymodel;

public class ChooserFilter {
	private String code;
	private String suffix;
	private String disName;
	public static final ChooserFilter XLS_FILTER = new ChooserFilter("xls","Excel文件 (*.xls)",".xls");
	public static final ChooserFilter PDF_FILTER = new ChooserFilter("pdf","Pdf文件 (*.pdf)",".pdf");
	public static final ChooserFilter DOC_FILTER = new ChooserFilter("word","Word文件 (*.doc)",".doc");
	public static final ChooserFilter HTML_FILTER = new ChooserFilter("html","网页文件 (*.html)",".html");
	/**
	 * The argument order is code, display name, suffix. The constants pass the suffix last, and it
	 * must keep its dot and be lowercase for ExportChooser's matching to work.
	 */
	public ChooserFilter(String code,String disName,String suffix){
		this.code = code;
		this.disName = disName;
		this.suffix = suffix;
	}
	public String getCode() {
		return code;
	}
	public String getDisName() {
		return disName;
	}
	public String getSuffix() {
		return suffix;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setDisName(String disName) {
		this.disName = disName;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	
}
