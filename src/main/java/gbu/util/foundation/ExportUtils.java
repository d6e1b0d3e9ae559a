/*
 * Exports query results to Excel, PDF, Word (RTF) and HTML files, and asks the user where to save
 * them. The instance side shows a Swing save dialog owned by `parent` and returns a path whose
 * extension matches the chosen filter. The static side writes files in two ways: through a report
 * template filled with `DataSet`s, or directly from a `paramWrapper` map holding `export_path`,
 * `title` and `allComs`. In the direct route, each component is handled by type: tables go through
 * a per-format helper together with their sub-tables, and charts are rendered as PNG images. The
 * list helpers reshape lists of row maps into `DataSet`s for the template route.
 */
package gbu.util.foundation;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.rtf.RtfWriter2;
import com.runqian.report4.dataset.DataSet;
import com.runqian.report4.dataset.Row;
import com.runqian.report4.usermodel.IReport;
import com.runqian.report4.util.ReportUtils;

import freemarker.cache.ClassTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;

import gbu.ui.foundation.export.ExportDocument;
import gbu.ui.foundation.print.RQPrintUtil;
import gbu.ui.foundation.querymodel.QueryComponent;
import gbu.ui.foundation.querymodel.chart.BaseQueryChart;
import gbu.ui.foundation.querymodel.table.BaseQueryTable;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.querymodel.FieldVO;

import java.awt.Color;
import java.awt.Component;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableImage;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;

public class ExportUtils {

    /**
     * Owner component for the file chooser and overwrite prompt; it may be null, in which case
     * Swing centres the dialogs on screen.
     */
    private Component parent;

    public ExportUtils(Component parent) {
        this.parent = parent;
    }

    // 标准导出封装方法
    public void standardExport() {
        // If the user cancels, the path is "" and the extension derived from it is "" as well.
        String export_path = getExportPath();// 获取导出的路径
        getSuffix(export_path);// 获取文件类型
    }

    /**
     * Adds the filters for xls, pdf and doc. `setFileFilter` also selects each filter, so doc, the
     * last one added, is the filter selected when the dialog opens.
     */
    public String getExportPath() {
        JFileChooser fileChooser = new JFileChooser();
        String[] filters = this.getFilters();
        for (int i = 0; i < filters.length; i++) {
            fileChooser.setFileFilter(new ExportFilter(filters[i]));
        }
        int result = fileChooser.showSaveDialog(parent);// 显示保存文件对话框
        // The description is read even when the dialog was cancelled; `addSuffix` only uses it
        // when a file was approved.
        String des = fileChooser.getFileFilter().getDescription();
        File file = fileChooser.getSelectedFile();
        String fPath = "";
        if ((file != null) && (result == JFileChooser.APPROVE_OPTION)) {
            // Uses the selected filter's description to append a missing extension before checking
            // whether the file exists.
            File tFile = new File(this.addSuffix(des, file));
            if (tFile.exists()) {
                int subResult = JOptionPane.showConfirmDialog(parent, "文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);

                if (subResult == JOptionPane.YES_OPTION) {
                    fPath = tFile.getPath();
                } else if (subResult == JOptionPane.NO_OPTION) {
                    // Declining to overwrite reopens the dialog recursively, so the user can
                    // choose again until they accept, cancel, or pick a new name. Closing the
                    // prompt without answering leaves the path as "".
                    fPath = this.getExportPath();
                }
            } else {
                fPath = tFile.getPath();
            }
        }

        return fPath;
    }

    /**
     * Appends an extension only when the filter description matches one of the literals returned
     * by `ExportFilter.getDescription` exactly and the path does not already end with that
     * extension, ignoring case. For example, "out/report" with the Excel filter becomes
     * "out/report.xls", while "out/Report.XLS" is kept as it is.
     */
    private String addSuffix(String des, File file) {
        if ((!file.getPath().toLowerCase().endsWith(".xls")) && des.equals("Excel文件 (*.xls)")) {
            return file.getPath() + ".xls";
        } else if ((!file.getPath().toLowerCase().endsWith(".doc")) && des.equals("Doc文件 (*.doc)")) {
            return file.getPath() + ".doc";
        } else if ((!file.getPath().toLowerCase().endsWith(".pdf")) && des.equals("Pdf文件 (*.pdf)")) {
            return file.getPath() + ".pdf";
        } else {
            return file.getPath();
        }
    }

    /**
     * 文件后缀 pdf doc xls
     */
    public static String getSuffix(String filePath) {
        // Takes the text after the last dot, so "a/report.pdf" gives "pdf". With no dot,
        // lastIndexOf is -1 and the whole path is returned; "" gives "".
        return filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length());
    }

    /**
     * 导出Excel
     * 
     * @param dss
     *            (Dataset[])
     * @param param
     *            參數
     * @param destFilePath
     *            目的文件路徑
     * @param raqFile
     *            模版的路徑
     */
    public static void export2Excel(DataSet[] dss, Map param, String destFilePath, String raqFile) {
        try {
            // Builds the report from the template file, the datasets and the parameters. Any
            // failure here or in the export is rethrown unchecked.
            IReport iReport = RQPrintUtil.makeReport(raqFile, dss, param);
            ReportUtils.exportToExcel(destFilePath, iReport, false);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 導出為PDF文件
     * 
     * @param dss
     *            (DataSet[]) 每个sheet页的数据
     * @param param
     *            參數
     * @param destFilePath
     *            导出的目标路径
     * @param raqFile
     *            模版路径
     */
    public static void export2Pdf(DataSet[] dss, Map param, String destFilePath, String raqFile) {
        try {
            IReport iReport = RQPrintUtil.makeReport(raqFile, dss, param);
            // Same template step as `export2Excel`, but the filled report is written as PDF.
            ReportUtils.exportToPDF(destFilePath, iReport);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 导出doc文件
     * 
     * @param dss
     *            (DataSet[]) 每个sheet页的数据
     * @param param
     *            參數
     * @param destFilePath
     *            导出的目标路径
     * @param raqFile
     *            模版路径
     */
    public static void export2Doc(DataSet[] dss, Map param, String destFilePath, String raqFile) {
        try {
            IReport iReport = RQPrintUtil.makeReport(raqFile, dss, param);
            // Same template step as `export2Excel`, but the filled report is written as a DOC
            // file.
            ReportUtils.exportToDOC(destFilePath, iReport);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * The order decides the order in which the filters are added, and therefore which filter is
     * selected by default.
     */
    public String[] getFilters() {
        return new String[] { "xls", "pdf", "doc" };
    }

    /**
     * Swing file filter for a single extension, held in lower case in `profix`.
     */
    class ExportFilter extends FileFilter {

        private String profix;

        public ExportFilter(String profix) {
            this.profix = profix;
        }

        @Override
        public boolean accept(File file) {
            // Directories must pass, or the user could not navigate the folders in the dialog.
            if (file.isDirectory()) {
                return true;
            }
            String filename = file.getName();
            int index = filename.lastIndexOf('.');
            // Requires a dot that is neither first nor last, so ".xls" and "report." are rejected.
            // The extension is compared in lower case, so "A.XLS" matches "xls".
            if (index > 0 && index < filename.length() - 1) {
                String suffix = filename.substring(index + 1).toLowerCase();
                if (suffix.equals(profix)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public String getDescription() {
            // These strings must stay identical to the literals in `addSuffix`, or no extension is
            // appended. An unknown extension gives an empty description.
            String des = "";
            if (profix.equals("xls")) {
                des = "Excel文件 (*.xls)";
            } else if (profix.equals("pdf")) {
                des = "Pdf文件 (*.pdf)";
            } else if (profix.equals("doc")) {
                des = "Doc文件 (*.doc)";
            }
            return des;
        }
    }

    /**
     * 获取part 的获取格式 0 返回A 1返回B
     */
    public static String getOnePartKey(int i) {
        // Maps a list index to a letter by adding it to the code of 'A': 0 gives "A", 2 gives "C".
        // Indexes above 25 give characters past 'Z'.
        return new String(new char[] { (char) (65 + i) });
    }

    /**
     * 求出全部的KEY的集合,作为列名
     */
    public static List union2DataList(List lists) {
        // Two passes. The first collects the lower-cased keys of each list's first row, in
        // encounter order, into a template row. The second copies every row into a fresh copy of
        // that template and tags it with its list's letter.
        List result = new ArrayList();

        Map oneRow = new LinkedHashMap();
        for (Iterator iter = lists.iterator(); iter.hasNext();) {
            List list = (List) iter.next();
            // Only the first row of each list supplies column names. A key that appears only in
            // later rows is still copied into that row, but it is added at the end of that row
            // alone.
            if (list.size() > 0) {
                for (Iterator iter2 = ((Map) list.get(0)).keySet().iterator(); iter2.hasNext();) {
                    String sub_key = (String) iter2.next();
                    oneRow.put(sub_key.toLowerCase(), null);
                }
            }
        }

        for (int i = 0; i < lists.size(); i++) {
            List list = (List) lists.get(i);
            for (int c = 0; c < list.size(); c++) {
                // The letter follows the list's position, so an empty list still uses up a letter.
                // For example, lists [[{ID:1}], [], [{Name:x}]] give {id:1, name:null, part:A} and
                // {id:null, name:x, part:C}.
                String part_key = getOnePartKey(i);
                Map one = (Map) list.get(c);
                // Starting from the template means every row carries every column, and columns a
                // list lacks stay null.
                Map row = new LinkedHashMap(oneRow);
                for (Iterator iter1 = one.keySet().iterator(); iter1.hasNext();) {
                    String k = (String) iter1.next();
                    row.put(k.toLowerCase(), one.get(k));
                }
                row.put("part", part_key);
                result.add(row);
            }
        }
        return result;
    }

    /**
     * map数据转成润乾类型的数据.map 只能有两级map
     */
    public static DataSet makeMultiRqDss(Map map, String dsName) {
        // Columns come from the first row of each list in the map's iteration order, followed by a
        // final "part" column. Each row records the map key it came from in "part".
        DataSet rqds = new DataSet(dsName);
        for (Iterator iter = map.keySet().iterator(); iter.hasNext();) {
            String key = (String) iter.next();

            List list = (List) map.get(key);
            // An empty list adds no columns and no rows.
            if (list.size() > 0) {
                for (Iterator iter2 = ((Map) list.get(0)).keySet().iterator(); iter2.hasNext();) {
                    String sub_key = (String) iter2.next();
                    rqds.addCol(sub_key);
                }
            }
        }
        rqds.addCol("part");

        for (Iterator iter1 = map.keySet().iterator(); iter1.hasNext();) {
            String key = (String) iter1.next();

            List list = (List) map.get(key);
            for (int i = 0; i < list.size(); i++) {
                Map one = (Map) list.get(i);
                Row row = rqds.addRow();
                for (Iterator iter2 = one.keySet().iterator(); iter2.hasNext();) {
                    String one_key = (String) iter2.next();
                    // Keys are used with their original case, so they must match the column names
                    // taken from the first rows.
                    row.setData(one_key, one.get(one_key));
                }
                row.setData("part", key);
            }
        }
        return rqds;
    }

    /**
     * 将含有参数 __blank的map排除掉,因为是excel中的空行
     */
    public static DataSet makeRqdss(List list, String dsName) {
        DataSet rqds = new DataSet(dsName);
        if (list.size() > 0) {
            Set keys = ((Map) list.get(0)).keySet();
            for (Iterator iter = keys.iterator(); iter.hasNext();) {
                String key = (String) iter.next();
                rqds.addCol(key);
            }
            for (int i = 0; i < list.size(); i++) {
                Map oneMap = (Map) list.get(i);
                // A row whose "__blank" value is non-null is skipped. Keys missing from a row give
                // null values, and keys absent from the first map are never copied.
                if (oneMap.get("__blank") == null) {
                    Row row = rqds.addRow();
                    for (Iterator iter1 = keys.iterator(); iter1.hasNext();) {
                        String key = (String) iter1.next();
                        Object value = oneMap.get(key);
                        row.setData(key, value);
                    }
                }
            }
        }
        return rqds;
    }

    /**
     * 封装数据,单级导出,不用润乾方式
     */
    public static boolean export2ExcelWithOutRaq(Map paramWrapper) {

        String dest_path = paramWrapper.get("export_path").toString();
        String title = paramWrapper.get("title").toString();
        QueryComponent[] coms = (QueryComponent[]) paramWrapper.get("allComs");
        boolean result = false;
        WritableWorkbook workbook = null;

        try {
            // 判断同名文件是否已被打开
            RandomAccessFile raf = new RandomAccessFile(dest_path, "rw");
            FileChannel fc = raf.getChannel();
            FileLock flock = fc.tryLock();
            if (flock == null) {
                raf.close();
                throw new BusinessException("本地有同名的文件已打开！");
            } else {
                raf.close();
            }
            // 开始写入Excel
            workbook = Workbook.createWorkbook(new File(dest_path));
            // Layout: the title is in row 0, row 1 is a shortened spacer row, and content starts
            // in row 2.
            WritableSheet sheet = workbook.createSheet(title, 0);

            WritableFont ft = new WritableFont(WritableFont.ARIAL, 24);
            WritableCellFormat titleFormat = new WritableCellFormat(ft);
            titleFormat.setAlignment(Alignment.CENTRE);
            sheet.addCell(new Label(0, 0, title, titleFormat));
            sheet.setRowView(1, 150);
            int row_count = 2;
            int chart_col_count = 0;
            for (int i = 0; i < coms.length; i++) {
                if (coms[i] instanceof BaseQueryTable) {
                    BaseQueryTable table = (BaseQueryTable) coms[i];
                    // `excelTableAtWork` returns the first row after the data. For example, a
                    // header plus 3 rows starting at row 2 fill rows 2 to 5 and return 6; the +2
                    // here and the ++ at the end of the loop put the next component at row 9.
                    row_count = excelTableAtWork(sheet, table, row_count) + 2;
                    BaseQueryTable[] sub_tables = table.getSubTables();
                    if (sub_tables != null && sub_tables.length > 0) {
                        for (int s = 0; s < sub_tables.length; s++) {
                            row_count = excelTableAtWork(sheet, sub_tables[s], row_count) + 2;
                        }
                    }
                } else if (coms[i] instanceof BaseQueryChart) {
                    JFreeChart chart = ((BaseQueryChart) coms[i]).getChart();
                    byte[] bs = ChartUtilities.encodeAsPNG(chart.createBufferedImage(800, 600));
                    // The chart image is anchored at column 0 of the current row and covers 12
                    // columns and 25 rows, so the row counter skips those 25 rows.
                    sheet.addImage(new WritableImage(0, row_count, 12, 25, bs));
                    row_count += 25;
                    chart_col_count = 12;
                }
                row_count++;
            }
            // Chooses the last column for the title merge. If the sheet has only the title's
            // single column, the title spans 12 columns (c = 11). Otherwise it spans the wider of
            // the used columns and the chart width; for example, 5 table columns plus a chart give
            // max(5, 12) - 1 = 11, merging A1 to L1.
            int c = (sheet.getColumns() == 1 ? 12 : (sheet.getColumns() > chart_col_count ? sheet.getColumns() : chart_col_count)) - 1;
            sheet.mergeCells(0, 0, c, 0);
            workbook.write();
            workbook.close();
            result = true;
        } catch (FileNotFoundException e) {
            // An open failure here is reported as the file already being open elsewhere.
            throw new BusinessException("本地有同名的文件已打开！");
        } catch (BusinessException e) {
            throw e;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            // On success the workbook was already closed above, so it is only closed here after a
            // failure. Errors during that close are ignored so that the original exception
            // propagates.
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
     * Writes a grey header row of field names and then one row per result map, in field order,
     * starting at `row_count`. It returns the row after the last data row. Null values are written
     * as empty text.
     */
    private static int excelTableAtWork(WritableSheet sheet, BaseQueryTable table, int row_count) throws WriteException {
        WritableFont font = new WritableFont(WritableFont.ARIAL);
        WritableCellFormat cellformat = new WritableCellFormat(font);
        cellformat.setBorder(Border.ALL, BorderLineStyle.THIN);
        cellformat.setWrap(true);
        WritableCellFormat titleformat = new WritableCellFormat(font);
        titleformat.setBorder(jxl.format.Border.ALL, BorderLineStyle.THIN);
        titleformat.setBackground(Colour.GRAY_25);
        titleformat.setWrap(true);

        List data = table.getExportResultList();

        int col = 0;
        FieldVO[] fldvos = table.getFiledvosFromTable();
        for (int f = 0; f < fldvos.length; f++) {
            sheet.addCell(new Label(col++, row_count, fldvos[f].getName(), titleformat));
        }
        row_count++;
        col = 0;
        // `col` is reset after each row, so every data row starts in column 0 and lines up under
        // the headers.
        for (int a = 0; a < data.size(); a++) {
            Map one = (Map) data.get(a);
            for (int d = 0; d < fldvos.length; d++) {
                String value = one.get(fldvos[d].getCode()) == null ? "" : one.get(fldvos[d].getCode()).toString();
                sheet.addCell(new Label(col++, row_count, value, cellformat));
            }
            col = 0;
            row_count++;

        }
        return row_count;
    }

    /**
     * Same map keys and component order as the Excel export, but written with iText as PDF.
     * Returns true whenever no exception is thrown.
     */
    public static boolean export2PdfWithOutRaq(Map paramWrapper) {
        String dest_path = paramWrapper.get("export_path").toString();
        String title = paramWrapper.get("title").toString();
        QueryComponent[] coms = (QueryComponent[]) paramWrapper.get("allComs");
        FileOutputStream fos = null;
        try {
            Document doc = new Document();
            fos = new FileOutputStream(dest_path);
            // The writer attaches to the document; content can only be added after `open` and is
            // finished by `close`.
            PdfWriter.getInstance(doc, fos);
            doc.open();
            // Uses the STSong-Light CJK font with the UniGB-UCS2-H encoding for the title and
            // table text, so Chinese field names and values can render.
            BaseFont bfChinese = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
            Font headFont = new Font(bfChinese, 10, Font.NORMAL);
            Font titleFont = new Font(bfChinese, 18, Font.BOLD);
            Paragraph title_tx = new Paragraph(title, titleFont);
            title_tx.setAlignment(Element.ALIGN_CENTER);
            doc.add(title_tx);
            doc.add(new Paragraph("\n"));
            for (int i = 0; i < coms.length; i++) {
                if (coms[i] instanceof BaseQueryTable) {
                    BaseQueryTable querytable = (BaseQueryTable) coms[i];
                    PdfPTable table = pdfTableAtWork(headFont, querytable);
                    table.setSpacingAfter(20);
                    doc.add(table);
                    BaseQueryTable[] sub_tables = querytable.getSubTables();
                    if (sub_tables != null && sub_tables.length > 0) {
                        for (int s = 0; s < sub_tables.length; s++) {
                            PdfPTable sub_table = pdfTableAtWork(headFont, sub_tables[s]);
                            sub_table.setSpacingAfter(20);
                            doc.add(sub_table);
                        }
                    }
                } else if (coms[i] instanceof BaseQueryChart) {
                    JFreeChart chart = ((BaseQueryChart) coms[i]).getChart();
                    // Each chart is rendered at 444x250 pixels and placed on a new page.
                    byte[] bs = ChartUtilities.encodeAsPNG(chart.createBufferedImage(444, 250));
                    Image image = Image.getInstance(bs);
                    image.setDpi(96, 96);
                    image.setAlignment(Image.MIDDLE);
                    doc.newPage();
                    doc.add(image);
                }
            }
            doc.close();
        } catch (FileNotFoundException e) {
            throw new BusinessException("本地有同名的文件已打开！");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            // The stream is closed even if writing failed. A close error is rethrown unchecked and
            // replaces any earlier exception.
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
     * Builds a full-width table with one column per field. Cells are added row by row, so each map
     * contributes exactly one cell per field and rows stay aligned; nulls become "".
     */
    private static PdfPTable pdfTableAtWork(Font headFont, BaseQueryTable querytable) {
        Color c = new Color(192, 192, 192);
        List data = querytable.getExportResultList();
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
                String value = one.get(fldvos[fd].getCode()) == null ? "" : one.get(fldvos[fd].getCode()).toString();
                PdfPCell cell = new PdfPCell(new Paragraph(value, headFont));
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                table.addCell(cell);
            }

        }
        return table;
    }

    /**
     * Same map keys and component order as the PDF export, but written through the RTF writer into
     * the destination path. Returns true after the document has been closed.
     */
    public static boolean export2WordWithOutRaq(Map paramWrapper) {
        boolean result = false;
        String dest_path = paramWrapper.get("export_path").toString();
        String title = paramWrapper.get("title").toString();
        QueryComponent[] coms = (QueryComponent[]) paramWrapper.get("allComs");
        FileOutputStream fos = null;
        try {
            Document doc = new Document();
            fos = new FileOutputStream(dest_path);
            RtfWriter2.getInstance(doc, fos);
            doc.open();
            BaseFont bfChinese = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
            Font titleFont = new Font(bfChinese, 18, Font.BOLD);
            Paragraph title_tx = new Paragraph(title, titleFont);
            title_tx.setAlignment(Element.ALIGN_CENTER);
            doc.add(title_tx);
            doc.add(new Paragraph("\n"));

            for (int i = 0; i < coms.length; i++) {
                if (coms[i] instanceof BaseQueryTable) {
                    BaseQueryTable querytable = (BaseQueryTable) coms[i];
                    // Tables are added one after another without extra spacing; only charts are
                    // surrounded by blank paragraphs.
                    Table table = wordTableAtWork(querytable);
                    doc.add(table);
                    BaseQueryTable[] sub_tables = querytable.getSubTables();
                    if (sub_tables != null && sub_tables.length > 0) {
                        for (int s = 0; s < sub_tables.length; s++) {
                            Table sub_table = wordTableAtWork(sub_tables[s]);
                            doc.add(sub_table);
                        }
                    }
                } else if (coms[i] instanceof BaseQueryChart) {
                    JFreeChart chart = ((BaseQueryChart) coms[i]).getChart();
                    // Charts are rendered at 675x380 pixels on the current page rather than on a
                    // new one.
                    byte[] bs = ChartUtilities.encodeAsPNG(chart.createBufferedImage(675, 380));
                    Image image = Image.getInstance(bs);
                    image.setDpi(96, 96);
                    image.setAlignment(Image.MIDDLE);
                    doc.add(new Paragraph("\n"));
                    doc.add(image);
                    doc.add(new Paragraph("\n"));
                }
            }

            doc.close();
            result = true;
        } catch (FileNotFoundException e) {
            throw new BusinessException("本地有同名的文件已打开！");
        } catch (Exception ex) {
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
     * RTF counterpart of `pdfTableAtWork`: a 100% wide table with grey header cells, then one cell
     * per field per map, with nulls shown as "".
     */
    private static Table wordTableAtWork(BaseQueryTable querytable) throws BadElementException {
        FieldVO[] fldvos = querytable.getFiledvosFromTable();
        Table table = new Table(fldvos.length);
        table.setWidth(100f);
        Color c = new Color(192, 192, 192);
        List data = querytable.getExportResultList();
        for (int f = 0; f < fldvos.length; f++) {
            Cell cell = new Cell(fldvos[f].getName());
            cell.setBackgroundColor(c);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table.addCell(cell);
        }
        for (int d = 0; d < data.size(); d++) {
            Map one = (Map) data.get(d);
            for (int fd = 0; fd < fldvos.length; fd++) {
                String value = one.get(fldvos[fd].getCode()) == null ? "" : one.get(fldvos[fd].getCode()).toString();
                Cell cell = new Cell(value);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                table.addCell(cell);
            }
        }
        return table;
    }

    /**
     * Fills a FreeMarker template with the title and a list of component maps, then writes the
     * rendered text to the destination path. Chart images are written as separate PNG files next
     * to it.
     */
    public static boolean export2HtmlWithOutRaq(Map paramWrapper) {
        boolean result = false;
        String dest_path = paramWrapper.get("export_path").toString();
        String title = paramWrapper.get("title").toString();
        QueryComponent[] coms = (QueryComponent[]) paramWrapper.get("allComs");

        BufferedWriter bw = null;
        try {
            Configuration config = new Configuration();
            // The template is loaded from the classpath root through `ExportDocument`'s class
            // loader, so "export2html.vm" must be packaged at that root.
            ClassTemplateLoader ctl = new ClassTemplateLoader(ExportDocument.class, "/");
            config.setTemplateLoader(ctl);
            Template template = config.getTemplate("export2html.vm");
            // The destination file is opened here, before the template is rendered.
            bw = new BufferedWriter(new FileWriter(dest_path));
            StringWriter sw = new StringWriter();
            Map main = new HashMap();
            main.put("title", title);
            List all_real_coms = new ArrayList();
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
                    // Derives a PNG name from the output path and the component's index. For
                    // example, "out/r.html" with i = 2 gives "out/r-2.png", so numbers follow
                    // positions in `allComs` and can skip values. A path without a dot makes
                    // `substring` throw, which is rethrown unchecked.
                    String image_url = dest_path.substring(0, dest_path.lastIndexOf(".")) + "-" + i + ".png";
                    JFreeChart chart = ((BaseQueryChart) coms[i]).getChart();
                    ChartUtilities.saveChartAsPNG(new File(image_url), chart, 747, 420);
                    Map map = new HashMap();
                    map.put("type", "chart");
                    map.put("image_url", image_url);
                    all_real_coms.add(map);
                }
            }
            main.put("all_coms", all_real_coms);
            // Renders the whole page into memory first, then writes it in one call.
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
     * Produces the table entry that the template reads: "flds" holds the field array, "data" holds
     * the row maps, and "type" is "table", which tells table entries apart from the "chart"
     * entries.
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

    /**
     * Looks up each key, lower-cased, in the map and keeps the non-null hits in key order. The
     * map's values must be `FieldVO`s, or the cast fails.
     */
    private static FieldVO[] getColInfos(Map map, Object[] keys) {
        List result = new ArrayList();
        for (int i = 0; i < keys.length; i++) {
            Object obj = map.get(keys[i].toString().toLowerCase());
            if (obj != null) {
                result.add((FieldVO) obj);
            }
        }
        return (FieldVO[]) result.toArray(new FieldVO[result.size()]);
    }

    public Component getParent() {
        return parent;
    }

    public void setParent(Component parent) {
        this.parent = parent;
    }
}
