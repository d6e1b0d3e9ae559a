/*
 * Writes a query table's rows to an Excel, PDF, RTF or HTML file at the path given in a parameter
 * map, using the map's "title" for the heading. Two entry points read the "filter" extension and
 * dispatch to one writer per format. The Excel, PDF and Word writers each build a header row from
 * the table's field list, then one row per data map, looking up each field by its code and writing
 * blank text for null. The onlyMaster flag chooses between two sources: the master table's export
 * result list alone, or its selected rows followed by every sub-table. The HTML writer instead
 * walks the "allComs" components and renders a FreeMarker template that holds tables and chart
 * images.
 */
package gbu.util.foundation;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.rtf.RtfWriter2;

import freemarker.cache.ClassTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;

import gbu.ui.foundation.export.ExportDocument;
import gbu.ui.foundation.querymodel.QueryComponent;
import gbu.ui.foundation.querymodel.chart.BaseQueryChart;
import gbu.ui.foundation.querymodel.table.BaseQueryTable;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.querymodel.FieldVO;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;

/**
 * Every method is static, and each export call creates its own fonts, formats, streams and
 * writers, so calls share no state.
 */
public class ExportUtils2 {

	/**
	 * 带明细表的 主表操作
	 * @param mastertable
	 * @param subTables
	 * @param param 保存时的参数
	 * @return
	 */
    public static boolean exportOneRecordAndDetail(BaseQueryTable mastertable, BaseQueryTable[] subTables, Map param) {
        // These lookups discard their results; their only effect is that a missing "export_path",
        // "title" or "filter" makes toString throw NullPointerException before any file is opened.
        param.get("export_path").toString();
        param.get("title").toString();
        String filter = param.get("filter").toString();
        boolean flag = false;
        // Matching is exact and case-sensitive, so ".XLS" or ".docx" writes nothing and returns
        // false. The Excel, PDF and Word writers get onlyMaster false here: the master contributes
        // its selected rows, and each sub-table from getSubTables follows with its export rows.
        if (filter.equals(".xls")) {
            flag = export2ExcelWithOutRaq(param, mastertable,false);
        } else if (filter.equals(".pdf")) {
            flag = export2PdfWithOutRaq(param, mastertable,false);
        } else if (filter.equals(".doc")) {
            flag = export2WordWithOutRaq(param, mastertable,false);
        } else if (filter.equals(".html")) {
            flag = export2HtmlWithOutRaq(param,  mastertable,true);
        }
        return flag;
    }
    /**
     * 面板导出
     */
    public static boolean exportMasterTabel(BaseQueryTable mastertable, Map param) {
        param.get("export_path").toString();
        param.get("title").toString();
        String filter = param.get("filter").toString();
        boolean flag = false;
        // Same dispatch as above but with onlyMaster true, so each writer emits only the master
        // table's full export result list and no sub-tables.
        if (filter.equals(".xls")) {
            flag = export2ExcelWithOutRaq(param, mastertable,true);
        } else if (filter.equals(".pdf")) {
            flag = export2PdfWithOutRaq(param, mastertable,true);
        } else if (filter.equals(".doc")) {
            flag = export2WordWithOutRaq(param, mastertable,true);
        } else if (filter.equals(".html")) {
            flag = export2HtmlWithOutRaq(param,  mastertable,true);
        }
        return flag;
    }

    /**
     * Writes the title in row 0, uses row 1 as a spacer and starts tables at row 2, returning true
     * once the workbook has been written and closed. A path that is held open elsewhere surfaces
     * as BusinessException, and any other failure is wrapped in RuntimeException.
     */
    public static boolean export2ExcelWithOutRaq(Map paramWrapper, BaseQueryTable masterTable,boolean onlyMaster) {
        WritableWorkbook workbook = null;
    	boolean result = false;
        String dest_path = paramWrapper.get("export_path").toString();
        String title = paramWrapper.get("title").toString();
        try {
        	
        	//检查本地同名文件是否已被打开
        	RandomAccessFile raf = new RandomAccessFile(dest_path,"rw");
        	FileChannel fc=raf.getChannel();        	
            FileLock flock = fc.tryLock();
            if(flock==null) {
                raf.close();
                throw new BusinessException("本地有同名的文件已打开！");
            }
            // Closing the file also releases the lock taken above, so jxl can then write to the
            // same path.
            raf.close();
        	
            workbook = Workbook.createWorkbook(
                    new File(dest_path));
            WritableSheet sheet = workbook.createSheet(title, 0);
            WritableFont ft = new WritableFont(WritableFont.ARIAL, 24);
            WritableCellFormat titleFormat=new WritableCellFormat(ft);
            titleFormat.setAlignment(Alignment.CENTRE);
            // Row 0 holds the centred 24pt Arial title, which is later merged across the table
            // width; row 1 gets a small fixed height so it acts as a thin spacer.
            sheet.addCell(new Label(0, 0, title, titleFormat));
            
            sheet.setRowView(1, 150);
            int row_count = 2, chart_col_count=0;
            if(onlyMaster){
                row_count = excelTableAtWork(sheet, masterTable, row_count,false) + 2;
            }else{
                row_count = excelTableAtWork(sheet, masterTable, row_count,true) + 2;                
                BaseQueryTable[] coms = masterTable.getSubTables();
                // Each table call returns its first free row. Adding 2 leaves two blank rows, and
                // the extra increment adds a third between sub-tables. Example: a master header at
                // row 2 with data in rows 3 to 5 returns 6, so the first sub-table header lands at
                // row 8; with two data rows that call returns 11, and the next sub-table starts at
                // 14. The instanceof test only skips null entries.
                for (int i = 0; i < coms.length; i++) {
                    if (coms[i] instanceof BaseQueryTable) {
                        BaseQueryTable table = coms[i];
                        row_count = excelTableAtWork(sheet, table, row_count,false) + 2;
                    }
                    row_count++;
                }
            }
            
            // Chooses the last column for the title merge. With chart_col_count at 0 this is the
            // sheet's column count minus one: a 5-column table merges columns 0 to 4, while a
            // single-column sheet merges columns 0 to 11.
            int c = (sheet.getColumns() == 1 ? 12 : (sheet.getColumns() > chart_col_count ? sheet.getColumns() : chart_col_count)) - 1;
            sheet.mergeCells(0, 0, c, 0);
            workbook.write();
            workbook.close();
            result = true;
        }catch(FileNotFoundException e){
        	throw new BusinessException("本地有同名的文件已打开！");
        }catch (BusinessException e) {
            throw e;
        }catch (Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            // Only the failure path closes here, because the success path has already closed the
            // workbook; errors from this close are swallowed so the original exception propagates.
            if (!result && workbook != null) {
                try {
                    workbook.close();
                } catch (Exception ex1) {
                }
            }
        }
        return result;
    }

    /**
     * 生成列表数据，并返回下一个位置  
     * @param sheet
     * @param table
     * @param row_count
     * @param selectedrow 
     * @return
     * @throws WriteException
     */
    private static int excelTableAtWork(WritableSheet sheet, BaseQueryTable table, int row_count,boolean selectedrow) throws WriteException {
        // Writes one header row of field names from column 0, then one row per data map with
        // values looked up by field code, and returns the row after the last data row. The two
        // formats differ only in the grey header background. When selectedrow is true it reads the
        // table's selection instead of its export result list; with no data only the header is
        // written, so a start at row 2 returns 3.
        WritableFont font = new WritableFont(WritableFont.ARIAL);
        WritableCellFormat cellformat = new WritableCellFormat(font);
        cellformat.setBorder(Border.ALL, BorderLineStyle.THIN);
        cellformat.setWrap(true);
        WritableCellFormat titleformat = new WritableCellFormat(font);
        titleformat.setBorder(Border.ALL, BorderLineStyle.THIN);
        titleformat.setBackground(Colour.GRAY_25);
        titleformat.setWrap(true);
        List data ;
        if (!selectedrow){
        	data = table.getExportResultList();
        }else {
        	data = table.getSelectList();
        }
        
        int col = 0;
        FieldVO[] fldvos = table.getFiledvosFromTable();
        for (int f = 0; f < fldvos.length; f++) {
            sheet.addCell(new Label(col++, row_count, fldvos[f].getName(), titleformat));
        }
        row_count++;
        col = 0;
        for (int a = 0; a < data.size(); a++) {
            Map one = (Map) data.get(a);
            for (int d = 0; d < fldvos.length; d++) {
                // A null or absent value becomes an empty cell; anything else goes through
                // toString, so every value is stored as a text label.
                String value = (one.get(fldvos[d].getCode()) == null ? "" : one.get(fldvos[d].getCode()).toString());
                sheet.addCell(new Label(col++, row_count, value, cellformat));
            }
            col = 0;
            row_count++;
        }
        return row_count;
    }

    /**
     * Writes a centred bold title and a blank paragraph, then one full-width table per exported
     * table with 20pt of space after each. There is no lock check here, and the method returns
     * true whenever no exception escapes.
     */
    public static boolean export2PdfWithOutRaq(Map paramWrapper, BaseQueryTable masterTable,boolean onlyMaster) {
        String dest_path = paramWrapper.get("export_path").toString();
        String title = paramWrapper.get("title").toString();
        FileOutputStream fos = null;
        try {
            Document doc = new Document();           
            fos = new FileOutputStream(dest_path);
            PdfWriter.getInstance(doc, fos);
            doc.open();
            // STSong-Light with the UniGB-UCS2-H encoding is an iText CJK font, used so Chinese
            // titles, headers and values render; false means the font is not embedded.
            BaseFont bfChinese = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
            Font headFont = new Font(bfChinese, 10, Font.NORMAL);
            Font titleFont = new Font(bfChinese, 18, Font.BOLD);
            Paragraph title_tx = new Paragraph(title, titleFont);
            title_tx.setAlignment(Paragraph.ALIGN_CENTER);
            doc.add(title_tx);
            doc.add(new Paragraph("\n"));
            if(onlyMaster){
                PdfPTable sub_table = pdfTableAtWork(headFont, masterTable,false);
                sub_table.setSpacingAfter(20f);
                doc.add(sub_table);            	
            }else{
                PdfPTable sub_table = pdfTableAtWork(headFont, masterTable,true);
                sub_table.setSpacingAfter(20f);
                doc.add(sub_table);
                
                BaseQueryTable[] coms = masterTable.getSubTables();
                for (int i = 0; i < coms.length; i++) {
                    if (coms[i] instanceof BaseQueryTable) {
                        BaseQueryTable querytable = coms[i];
                        PdfPTable table = pdfTableAtWork(headFont, querytable,false);
                        table.setSpacingAfter(20f);
                        doc.add(table);
                    }
                }
            }
            doc.close();
        }catch(FileNotFoundException e){
        	throw new BusinessException("本地有同名的文件已打开！");
        }catch (Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex1) {
                    throw new RuntimeException(ex1);
                }
            }
        }
        return true;
    }

    /**
     * The column count is fixed from the field list and cells are added row by row, so each data
     * map contributes exactly one cell per field and rows stay aligned. Header cells get a light
     * grey background, and every cell uses the 10pt CJK font passed in.
     */
    private static PdfPTable pdfTableAtWork(Font headFont, BaseQueryTable querytable,boolean selectedrow) {
        Color c = new Color(192, 192, 192);
        List data ;
        if (!selectedrow){
        	data = querytable.getExportResultList();
        }else {
        	data = querytable.getSelectList();
        }
       
        FieldVO[] fldvos = querytable.getFiledvosFromTable();
        PdfPTable table = new PdfPTable(fldvos.length);
        table.setWidthPercentage(100);
        for (int f = 0; f < fldvos.length; f++) {
            PdfPCell cell = new PdfPCell(new Paragraph(fldvos[f].getName(), headFont));
            cell.setBackgroundColor(c);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table.addCell(cell);
        }
        for (int d = 0; d < data.size(); d++) {
            Map one = (Map) data.get(d);
            for (int fd = 0; fd < fldvos.length; fd++) {
                String value = (one.get(fldvos[fd].getCode()) == null ? "" : one.get(fldvos[fd].getCode()).toString());
                PdfPCell cell = new PdfPCell(new Paragraph(value, headFont));
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                table.addCell(cell);
            }
        }
        return table;
    }

    /**
     * Same layout as the PDF writer but through RtfWriter2, so the .doc file holds RTF content.
     * Only the title uses the CJK font; table cells use iText's default font.
     */
    public static boolean export2WordWithOutRaq(Map paramWrapper, BaseQueryTable masterTable,boolean onlyMaster) {
        boolean result = false;
        String dest_path = paramWrapper.get("export_path").toString();
        String title = paramWrapper.get("title").toString();
        FileOutputStream fos = null;
        try {
            Document doc = new Document();
            fos = new FileOutputStream(dest_path);
            RtfWriter2.getInstance(doc, fos);
            doc.open();
            BaseFont bfChinese = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
            Font titleFont = new Font(bfChinese, 18, Font.BOLD);
            Paragraph title_tx = new Paragraph(title, titleFont);
            title_tx.setAlignment(Paragraph.ALIGN_CENTER);
            doc.add(title_tx);

            doc.add(new Paragraph("\n"));
            if(onlyMaster){
                Table sub_table = wordTableAtWork(masterTable,false);
                doc.add(sub_table);
            }else{
                Table sub_table = wordTableAtWork(masterTable,true);
                doc.add(sub_table);
                BaseQueryTable[] coms = masterTable.getSubTables();
                for (int i = 0; i < coms.length; i++) {
                    if (coms[i] instanceof BaseQueryTable) {
                        BaseQueryTable querytable = coms[i];
                        Table table = wordTableAtWork(querytable,false);
                        doc.add(table);
                    }
                }
            }
            doc.close();
            result = true;
        } catch (FileNotFoundException e) {
            throw new BusinessException("本地有同名的文件已打开！");
        }catch (Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex1) {
                    throw new RuntimeException(ex1);
                }
            }
        }
        return result;
    }

    /**
     * Builds an iText Table with one column per field at 100% width, grey header cells, and then
     * one cell per field for each data map, added row by row. When selected is true it reads the
     * table's selection instead of its export result list.
     */
    private static Table wordTableAtWork(BaseQueryTable querytable,boolean selected) throws BadElementException {
        FieldVO[] fldvos = querytable.getFiledvosFromTable();
        Table table = new Table(fldvos.length);
        table.setWidth(100);
        Color c = new Color(192, 192, 192);
        List data;
        if(!selected){
        	data = querytable.getExportResultList();
        }else{
      	    data = querytable.getSelectList();
        }
        for (int f = 0; f < fldvos.length; f++) {
            Cell cell = new Cell(fldvos[f].getName());
            cell.setBackgroundColor(c);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table.addCell(cell);
        }
        for (int d = 0; d < data.size(); d++) {
            Map one = (Map) data.get(d);
            for (int fd = 0; fd < fldvos.length; fd++) {
                String value = (one.get(fldvos[fd].getCode()) == null ? "" : one.get(fldvos[fd].getCode()).toString());
                Cell cell = new Cell(value);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                table.addCell(cell);
            }
        }
        return table;
    }

    /**
     * Content comes from the "allComs" entry, which is cast to a QueryComponent array, rather than
     * from masterTable.
     */
    public static boolean export2HtmlWithOutRaq(Map paramWrapper, BaseQueryTable masterTable,boolean onlyMaster) {
        boolean result = false;
        String dest_path = paramWrapper.get("export_path").toString();
        String title = paramWrapper.get("title").toString();
        QueryComponent[] coms = (QueryComponent[]) paramWrapper.get("allComs");
        BufferedWriter bw = null;
        try {
            Configuration config = new Configuration();
            // FreeMarker loads export2html.vm from the classpath root through ExportDocument's
            // class loader; the template receives "title" and "all_coms".
            ClassTemplateLoader ctl = new ClassTemplateLoader(ExportDocument.class, "/");
            config.setTemplateLoader(ctl);
            Template template = config.getTemplate("export2html.vm");
            bw = new BufferedWriter(new FileWriter(dest_path));  
            StringWriter sw = new StringWriter();
            Map main = new HashMap();          
            main.put("title", title);
            List all_real_coms = new ArrayList();
            
            // Each table adds its own map followed by one map per sub-table, all built from full
            // export rows. Each chart adds a "chart" map that points at a PNG written next to the
            // output file. Other component types are skipped.
            for (int i = 0; i < coms.length; i++) {
                if (coms[i] instanceof BaseQueryTable) {
                    BaseQueryTable table = (BaseQueryTable) coms[i];
                    Map map = htmlTableAtWork(table);
                    all_real_coms.add(map);
                    BaseQueryTable[] sub_tables = table.getSubTables();
                    if (sub_tables != null && sub_tables.length > 0) {
                        for (int s = 0; s < sub_tables.length; s++) {
                            Map sub_table_map = htmlTableAtWork(sub_tables[s]);
                            all_real_coms.add(sub_table_map);
                        }
                    }
                } else if (coms[i] instanceof BaseQueryChart) {
                    // Example: a dest_path of "out/report.html" with the chart at index 2 gives
                    // "out/report-2.png", drawn at 747x420 pixels. A path without a dot makes
                    // substring throw, and that is wrapped in RuntimeException.
                    String image_url = dest_path.substring(0, dest_path.lastIndexOf(".")) + "-" + i + ".png";
                    JFreeChart chart = ((BaseQueryChart)coms[i]).getChart();
                    ChartUtilities.saveChartAsPNG(new File(image_url), chart, 747, 420);
                    Map map = new HashMap();
                    map.put("type", "chart");
                    map.put("image_url", image_url);
                    all_real_coms.add(map);
                }
            }
            main.put("all_coms", all_real_coms);
            // The whole page is rendered in memory first, so a template error leaves the
            // destination file already created by FileWriter but empty.
            template.process(main, sw);
            bw.write(sw.toString());
            bw.close();
            result = true;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException ex1) {
                    throw new RuntimeException(ex1);
                }
            }

        }
        return result;
    }

    /**
     * Packages a table for the template as type "table", with its field array under "flds" and its
     * export result list under "data"; the selection is not consulted.
     */
    private static Map htmlTableAtWork(BaseQueryTable table) {
        List data = table.getExportResultList();
        FieldVO[] fldvos = table.getFiledvosFromTable();
        Map map = new HashMap();
        map.put("flds", fldvos);
        map.put("data", data);
        map.put("type", "table");
        return map;
    }
}
