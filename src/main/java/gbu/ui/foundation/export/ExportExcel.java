/*
 * Writes bill data to an .xls workbook with JXL, either a list of value objects as one sheet or a
 * parent object plus its child sets as one sheet per table. Column headers and column order come
 * from a bill definition XML loaded through XStream, and table definition i is always read
 * together with field definition source i, index 0 being the main table. checktype turns each
 * value into a JXL cell according to its runtime type and the field's parameter. The destination
 * path is fixed at construction, either by the caller or by a save dialog. An empty path makes
 * both public export methods return without writing anything or showing a message.
 */
package gbu.ui.foundation.export;

import com.thoughtworks.xstream.XStream;

import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.FieldDef;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import jxl.Workbook;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.NumberFormats;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.springframework.core.enums.LabeledEnumResolver;
import org.springframework.core.enums.StaticLabeledEnumResolver;

/**
 * 导出Excel
 */
public class ExportExcel {
    BaseBillUI basebillui = null;
    String destpath = "";// 导出路径

    /**
     * Name of the bill definition file to load; it defaults to the UI's own definition name when
     * the caller passes null.
     */
    String realBillDefName = "";

    public ExportExcel(BaseBillUI basebillui, String destPath, String realBillDefName) {
	this.basebillui = basebillui;
	this.destpath = destPath;
	this.realBillDefName = (realBillDefName == null) ? basebillui.getBillDefName() : realBillDefName;
    }

    /**
     * Shows the save dialog at once, so constructing this object blocks until the user picks a
     * file or cancels; a cancel leaves destpath empty.
     */
    public ExportExcel(BaseBillUI basebillui) {
	this.basebillui = basebillui;
	this.realBillDefName = basebillui.getBillDefName();
	destpath = getDestPath();// 选择路径
    }

    // 导出
    @SuppressWarnings("unchecked")
    public void export_manager(List list) {
	// An empty path means the dialog was cancelled, so export is skipped and no success message is
	// shown.
	if (destpath.equals("")) {
	    return;
	}
	exportVO(list, destpath);
	basebillui.show_MSG_DLG("导出成功!");
    }

    // 导出
    /**
     * 导出主子表VO
     */
    public void export_masterDetail(ParentValueObject pvo) {
	if (destpath.equals("")) {
	    return;
	}
	exportMDVO(pvo, destpath);
	basebillui.show_MSG_DLG("导出成功!");
    }

    /**
     * 导出管理界面
     * 
     * @param list
     *            导出的VO
     * @param destexportpath
     *            导出路径
     */
    @SuppressWarnings("unchecked")
    private void exportVO(List list, String destexportpath) {
	// Declared outside the try so the catch blocks can close a half-written workbook.
	WritableWorkbook workbook = null;
	try {
	    // 获取billdef
	    BillDef billdef = getBillDef(realBillDefName);
	    // 开始导出Excel
	    workbook = Workbook.createWorkbook(new File(destexportpath));

	    // 创建Excel Sheet
	    String title = billdef.getTitle().toString();
	    WritableSheet sheet = workbook.createSheet(title, 0);

	    // 创建Sheet表头样式
	    WritableFont font = new WritableFont(WritableFont.ARIAL, 9, WritableFont.BOLD, false,
		    UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
	    WritableCellFormat titleformat = new WritableCellFormat(font);

	    // 设置Sheet的表头和内容的列数
	    String[] properties = billdef.getTableDefs()[0].getTrueProperties(); // 获取英文名字数组
	    FieldDef fielddef;// 中文名字
	    // 开始对sheet设置表头
	    for (int j = 0; j < properties.length; j++) {
		fielddef = billdef.getFieldDefSources()[0].getFieldDef(properties[j]);
		// 第j列,第0行,单元格数据类型为Label类型,字体为titleformat,填充数据
		Label o = new Label(j, 0, fielddef.getLabel(), titleformat);

		sheet.addCell(o);// 向表格中添加单元格
	    }
	    // 开始对sheet设置内容
	    for (int k = 0; k < list.size(); k++) {
		for (int j = 0; j < properties.length; j++) {
		    // Every list element must be an AbstractValueObject; each property is read by name
		    // through get.
		    Object obj = ((AbstractValueObject) list.get(k)).get(properties[j]);
		    fielddef = billdef.getFieldDefSources()[0].getFieldDef(properties[j]);
		    // Item k goes to row k + 1 because row 0 holds the headers; for example the third item
		    // (k = 2) fills row 3.
		    WritableCell t = checktype(obj, j, k + 1, fielddef);
		    sheet.addCell(t);
		}
	    }
	    // 写入数据
	    workbook.write();
	    // 关闭文件
	    workbook.close();
	} catch (IOException ex1) {
	    // The workbook is closed quietly before rethrowing, so an I/O failure surfaces as a
	    // BusinessException carrying only its message, while any other failure is wrapped in a
	    // RuntimeException.
	    closeWorkbook(workbook);

	    throw new BusinessException(ex1.getMessage());
	} catch (Exception ex) {
	    closeWorkbook(workbook);
	    throw new RuntimeException(ex);
	}
    }

    /**
     * 导出主子表界面
     * 
     * @param pvo
     *            导出的VO
     * @param destexportpath
     *            导出路径
     */
    private void exportMDVO(ParentValueObject pvo, String destexportpath) {
	WritableWorkbook workbook = null;
	try {
	    // 获取billdef
	    BillDef billdef = getBillDef(realBillDefName);

	    // 开始导出Excel
	    workbook = Workbook.createWorkbook(new File(destexportpath));

	    // 创建Excel Sheet
	    String title = billdef.getTitle();
	    WritableSheet mainsheet = workbook.createSheet(title, 0);

	    // 创建Sheet表头样式
	    WritableFont font = new WritableFont(WritableFont.ARIAL, 9, WritableFont.BOLD, false,
		    UnderlineStyle.NO_UNDERLINE, Colour.BLACK);// 创建一个字体对象对Sheet的表头进行初始设置
	    WritableCellFormat titleformat = new WritableCellFormat(font);// 设置Sheet表头的样式

	    // 设置Sheet的表头和内容的列数
	    String[] properties = billdef.getTableDefs()[0].getTrueProperties();// 主表中列名
	    FieldDef fielddef = null;

	    // 开始对sheet设置表头
	    for (int j = 0; j < properties.length; j++) {
		fielddef = billdef.getFieldDefSources()[0].getFieldDef(properties[j]);
		Label o = new Label(j, 0, fielddef.getLabel(), titleformat);
		// 第j列,第0行,单元格数据类型为Label类型,字体为titleformat,填充数据
		mainsheet.addCell(o);// 向表格中添加单元格
	    }

	    // 开始对sheet设置内容
	    for (int j = 0; j < properties.length; j++) {
		// The parent itself supplies the single data row of the main sheet, at row 1.
		Object obj = ((AbstractValueObject) pvo).get(properties[j]);
		fielddef = billdef.getFieldDefSources()[0].getFieldDef(properties[j]);
		WritableCell t = checktype(obj, j, 1, fielddef);
		mainsheet.addCell(t);
	    }

	    // Child set i is paired with table definition i + 1 and field definition source i + 1, so
	    // the definition must list its child tables in the same order as getChildren returns them.
	    Set[] childset = pvo.getChildren();

	    for (int i = 0; i < childset.length; i++) {
		// Each child sheet is named after its table definition and placed at sheet index i + 1,
		// after the main sheet.
		WritableSheet childsheet = workbook.createSheet(billdef.getTableDefs()[i + 1].getName(), i + 1);
		String[] childproperties = billdef.getTableDefs()[i + 1].getTrueProperties();

		// Child sheets are filled column by column: for each property the header goes to row 0,
		// then every child's value for that property fills rows 1 to n in the set's iteration
		// order.
		for (int k = 0; k < childproperties.length; k++) {
		    fielddef = billdef.getFieldDefSources()[i + 1].getFieldDef(childproperties[k]);
		    Label o = new Label(k, 0, fielddef.getLabel(), titleformat);
		    childsheet.addCell(o);// 向表格中添加单元格
		    Object[] childsetobject = childset[i].toArray();

		    WritableCell t;
		    for (int r = 1; r <= childsetobject.length; r++) {
			Object obj = ((AbstractValueObject) childsetobject[r - 1]).get(childproperties[k]);
			t = checktype(obj, k, r, fielddef);
			childsheet.addCell(t);
		    }
		}
	    }
	    // 写入数据
	    workbook.write();
	    // 关闭文件
	    workbook.close();
	} catch (IOException ex1) {
	    closeWorkbook(workbook);
	    throw new BusinessException(ex1.getMessage());
	} catch (Exception ex) {
	    closeWorkbook(workbook);
	    throw new RuntimeException(ex);
	}
    }

    /**
     * Best-effort close used only on the failure paths; any exception from close is dropped so it
     * does not hide the original error.
     */
    private void closeWorkbook(WritableWorkbook workbook) {
	if (workbook != null) {
	    try {
		workbook.close();
	    } catch (Exception ignored) {
	    }
	}
    }

    /*
     * 判断属性在JXL数据单元格中的类型
     */
    private WritableCell checktype(Object obj, int j, int k, FieldDef fielddef) throws ClassNotFoundException,
	    IllegalArgumentException {
	// Builds the cell at column j, row k from the value's runtime type; a null value matches no
	// instanceof test and becomes an empty label in the last branch.
	if (obj instanceof java.lang.Short) {
	    // Short values are enum codes, shown as the label found in the enum class named by the
	    // field's parameter.
	    String lable = getLable((Short) obj, fielddef);
	    return new Label(j, k, lable);
	} else if (obj instanceof java.lang.Boolean) {
	    String booleanvalue = (obj == null) ? "是" : ((Boolean) obj).booleanValue() ? "是" : "否";
	    return new Label(j, k, booleanvalue);
	} else if (obj instanceof BigDecimal) {
	    // A BigDecimal becomes a numeric cell; the percent format is applied only when the field's
	    // parameter is Percent, so 0.25 is then displayed as a percentage instead of as 0.25.
	    WritableCellFormat wcf = new WritableCellFormat(NumberFormats.PERCENT_FLOAT);
	    jxl.write.Number number = new jxl.write.Number(j, k, obj == null ? 0.0 : ((BigDecimal) obj).doubleValue());
	    if (fielddef.getParameter().trim().equals("Percent")) {
		number.setCellFormat(wcf);
	    }
	    return number;
	} else if (obj instanceof AbstractRefDataVO) {
	    // Reference data shows its code when the field's digit is 1 and its name otherwise.
	    String cellValue = (fielddef.getDigit() == 1) ? ((AbstractRefDataVO) obj).getCode() : ((AbstractRefDataVO) obj)
		    .getName();
	    return new Label(j, k, cellValue);
	} else {
	    String value = (obj == null) ? "" : obj.toString();
	    // For Time fields the first 11 characters of the text are dropped, so a 19-character value
	    // keeps only its last 8; the text must be at least 11 characters long.
	    if (fielddef.getParameter().trim().equals("Time") && obj != null) {
		value = value.substring(11, value.length());
	    }
	    return new Label(j, k, value);
	}
    }

    /**
     * Resolves the enum class named by the field's parameter and returns the label for the given
     * code through Spring's static labeled enum resolver; a missing class or any lookup failure is
     * rethrown unchecked.
     */
    private String getLable(Short code, FieldDef fielddef) {
	LabeledEnumResolver labeledEnumResolver = new StaticLabeledEnumResolver();

	String param = fielddef.getParameter();
	try {
	    return labeledEnumResolver.getLabeledEnumByCode(Class.forName(param), code).getLabel();
	} catch (Exception ex) {
	    throw new RuntimeException(ex);
	}
    }

    /*
     * 获取导出路径
     */
    private String getDestPath() {
	// Opens a save dialog filtered to .xls files and returns the chosen path ending in .xls, or an
	// empty string when the user cancels or closes either dialog.
	JFileChooser filechooser = new JFileChooser("C:\\");
	filechooser.setFileFilter(new ExportFilter("xls"));
	int result = filechooser.showSaveDialog(basebillui.getFrame());
	File file = filechooser.getSelectedFile();
	if (file != null) {
	    if (result == JFileChooser.APPROVE_OPTION) {
		// The suffix is added before the existence check so that choosing name checks name.xls;
		// the second addSuffix call returns the path unchanged since it already ends in .xls.
		File file2 = new File(addSuffix(file));
		if (!file2.exists()) {
		    return addSuffix(file2);
		} else {
		    int dialogresult = JOptionPane.showConfirmDialog(basebillui.getFrame(), "文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
		    if (dialogresult == JOptionPane.OK_OPTION) {
			return addSuffix(file2);
		    }
		    if (dialogresult == JOptionPane.NO_OPTION) {
			// Declining to overwrite reopens the chooser by recursion, so the user can keep
			// choosing until a path is accepted or the dialog is cancelled.
			return getDestPath();
		    }
		}
	    }
	}

	return "";
    }

    /**
     * Appends .xls unless the path already ends with it; the check is case-sensitive, so name.XLS
     * becomes name.XLS.xls.
     */
    private String addSuffix(File file) {
	if (!file.getPath().endsWith(".xls")) {
	    return file.getPath() + ".xls";
	} else {
	    return file.getPath();
	}
    }

    /**
     * 获取定义文件
     */
    private BillDef getBillDef(String billDefName) {
	XStream xs = BillDefXStreamFactory.getBillDefXStream();

	// The definition is read from billdef/<name>.xml through ConfigFactory; a missing resource
	// stops the export with a RuntimeException.
	InputStream stream = ConfigFactory.getInputStream("billdef/" + billDefName + ".xml");
	if (stream == null) {
	    throw new RuntimeException("找不到指定的单据定义");
	}
	BillDef billDef = (BillDef) xs.fromXML(new InputStreamReader(stream));

	// setFieldDefToMap is called on each field definition source before the definition is returned
	// for the getFieldDef lookups in the export methods.
	for (int i = 0; i < billDef.getFieldDefSources().length; i++) {
	    billDef.getFieldDefSources()[i].setFieldDefToMap();
	}

	return billDef;
    }

}
