/*
 * Adds an export-all menu item to the tables of several bill screen types and, when it is clicked,
 * fetches the rows from the server through SimpleBusiness instead of reading them from the table,
 * then writes them to a CSV file the user picks. installExportAllAction checks the screen type,
 * finds each table's TableAdapter in the "TableExporter" client property, and adds one menu item
 * per table, each bound to its own action instance. actionPerformed chooses a query from the
 * screen type and from which table owns the action. It sorts the rows by the table's current sort
 * levels, if there are any, and passes them to exportDefaultCsv. The target path, the sort levels
 * and the copied table are kept in fields that carry over between runs of the same action.
 */
package gbu.ui.foundation.util;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.base.BaseMasterDetailUI;
import gbu.ui.foundation.export.ExportFilter;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.pagination.PageMasterDetailUI;
import gbu.ui.foundation.table.BillTable;
import gbu.util.foundation.EnumUtil;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ChildrenValueObject;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import jxl.Workbook;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.springframework.beans.BeanUtils;
import org.springframework.richclient.table.ColumnToSort;
import org.springframework.richclient.table.SortOrder;
import org.springframework.richclient.table.TableSortIndicator;

/**
 * 导出全部
 */
public class ExportAllAction extends AbstractAction {
    /**
     * Remote service looked up by name in the constructor; every query in actionPerformed goes
     * through it.
     */
    public SimpleBusiness simpleBusiness;

    /**
     * Table this action exports. Its identity, compared with == against the screen's tables,
     * selects the query, and its column order, field definitions and sort indicator shape the
     * output.
     */
    public BillTable queryTable;
    //用于判断界面类型并获取当前单据对象
    public BaseBillUI baseBillUI;

    /**
     * Kept for the life of the action so the csv filter set in the constructor stays in place; its
     * start directory is reset from ClientENV before each dialog.
     */
    private JFileChooser fileChooser;

    /**
     * Reassigned on every export: the confirmed file path, an empty string on cancel, or null when
     * overwriting is declined.
     */
    private String destexportpath;
    
    /**
     * ThisComparator reads this field, so it must be set before sorting. If the table has no sort
     * indicator, the value from an earlier run stays in place.
     */
    ColumnToSort[] sorters;
    
    /**
     * When true, rows are loaded as children of the current bill object whatever the screen type;
     * installExportAllAction always passes false.
     */
    boolean isDetailTable = false;//是否明细表
    
    /**
     * One comparator instance reused for every sort; it depends on the sorters field at the time
     * of the call.
     */
    ThisComparator thisComparator = new ThisComparator();

    /**
     * Built lazily from the source table on the first export and reused on later runs.
     */
    private ExportTable copiedTable;

    /**
     * The table and screen given here stay fixed for the life of the action, and the remote
     * service is fetched once per instance.
     */
    public ExportAllAction(BillTable billtable,BaseBillUI baseBillUI,boolean isDetailTable) {
        fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new ExportFilter("csv"));
        simpleBusiness = (SimpleBusiness) RemoteObjectUtil.getRemoteObjec("simpleBusiness", SimpleBusiness.class);
        this.queryTable = billtable;
        this.isDetailTable = isDetailTable;
        this.baseBillUI = baseBillUI;
    }
    /*
     * 为界面中的表格添加全部导出菜单
     */
    public static void installExportAllAction(BaseBillUI baseBillUI) {

		// Branches are tested in order, so a screen that matches more than one class only gets the
		// first matching branch. Plain manager screens get the item only when they are paginated.
		if(baseBillUI instanceof BaseManagerUI){
			//管理界面
			BaseManagerUI manageUI = (BaseManagerUI)baseBillUI;
			
	        if (manageUI.isPagination()) {  
	            // The table must already carry a TableAdapter under "TableExporter", because
	            // addExportAllAction calls getMenu on it.
	            TableAdapter tableAdapter = (TableAdapter) manageUI.getBillTable().getTable().getClientProperty("TableExporter");
	            addExportAllAction(tableAdapter, new ExportAllAction(manageUI.getBillTable(),baseBillUI,false));
	        }
		}else if(baseBillUI instanceof BaseMasterDetailUI){
			//主子表界面
            BaseMasterDetailUI masterdetailUI = (BaseMasterDetailUI) baseBillUI;
            // Plain master-detail screens get the item on the master table only, with no
            // pagination check.
            TableAdapter tableAdapter = (TableAdapter) masterdetailUI.getBillTable().getTable().getClientProperty("TableExporter");
            addExportAllAction(tableAdapter, new ExportAllAction(masterdetailUI.getBillTable(),baseBillUI,false));
		}else if (baseBillUI instanceof PageMasterDetailUI){
			//分页主子表界面
			PageMasterDetailUI masterdetailUI = (PageMasterDetailUI) baseBillUI;
            //主表
            TableAdapter tableAdapter = (TableAdapter) masterdetailUI.getBillTable().getTable().getClientProperty("TableExporter");
            // The master table, each list child table and each bill-form child table get separate
            // action instances, so actionPerformed can tell them apart by identity.
            addExportAllAction(tableAdapter, new ExportAllAction(masterdetailUI.getBillTable(),baseBillUI,false));
            //明细
            for(int i = 0; i < masterdetailUI.getListChildTable().length; i++){
    	        tableAdapter = (TableAdapter) masterdetailUI.getListChildTable()[i].getTable().getClientProperty("TableExporter");
    	        addExportAllAction(tableAdapter, new ExportAllAction(masterdetailUI.getListChildTable()[i],baseBillUI,false));
            }
            //表单子表
            for(int i = 0; i < masterdetailUI.getBillForm().getChildBillTables().length; i++){
    	        tableAdapter = (TableAdapter) masterdetailUI.getBillForm().getChildBillTables()[i].getTable().getClientProperty("TableExporter");
    	        addExportAllAction(tableAdapter, new ExportAllAction(masterdetailUI.getBillForm().getChildBillTables()[i],baseBillUI,false));
            }
		}else if(baseBillUI instanceof gbu.ui.foundation.base.clpc.BaseManagerUI){
			//clpc--管理界面
			gbu.ui.foundation.base.clpc.BaseManagerUI manageUI = (gbu.ui.foundation.base.clpc.BaseManagerUI)baseBillUI;
			// On clpc manager screens the main table is wired when isInfoPagination is true, and
			// the info table when isPagination is true.
			TableAdapter tableAdapter = (TableAdapter) manageUI.getBillTable().getTable().getClientProperty("TableExporter");
			//分页主表
			if (manageUI.isInfoPagination()) {  
				addExportAllAction(tableAdapter, new ExportAllAction(manageUI.getBillTable(),baseBillUI,false));
	        }
			//分页子表
			if (manageUI.isPagination()) {  
	            tableAdapter = (TableAdapter) manageUI.getInfoBillTable().getTable().getClientProperty("TableExporter");
	            addExportAllAction(tableAdapter, new ExportAllAction(manageUI.getInfoBillTable(),baseBillUI,false));
	        }
			
		}else if(baseBillUI instanceof gbu.ui.foundation.base.clpc.BaseMasterDetailUI){
			//clpc--主子表界面
			gbu.ui.foundation.base.clpc.BaseMasterDetailUI manageUI = (gbu.ui.foundation.base.clpc.BaseMasterDetailUI)baseBillUI;
			
			// Same rule as the clpc manager branch: the main table depends on isInfoPagination and
			// the info table on isPagination.
			TableAdapter tableAdapter = (TableAdapter) manageUI.getBillTable().getTable().getClientProperty("TableExporter");
			//分页主表
			if (manageUI.isInfoPagination()) {  
				addExportAllAction(tableAdapter, new ExportAllAction(manageUI.getBillTable(),baseBillUI,false));
	        }
			//分页子表
			if (manageUI.isPagination()) {  
	            tableAdapter = (TableAdapter) manageUI.getInfoBillTable().getTable().getClientProperty("TableExporter");
	            addExportAllAction(tableAdapter, new ExportAllAction(manageUI.getInfoBillTable(),baseBillUI,false));
	        }
		}
    }
    
    /**
     * Building the item from the action makes a click run actionPerformed. The adapter is also
     * added as a listener on the same item, and the item is appended to the adapter's menu.
     */
    public static void addExportAllAction(TableAdapter tableAdapter, AbstractAction exportallAction) {
        JMenuItem menuitem_exportAll = new JMenuItem(exportallAction);
        menuitem_exportAll.setText("全部导出");
        menuitem_exportAll.addActionListener(tableAdapter);
        tableAdapter.getMenu().add(menuitem_exportAll);
        menuitem_exportAll.setVisible(true);
    }

    /**
     * The work runs as a RunnableWithReturn handed to BannerDialog.processAutoClose with the table
     * as component. It returns FALSE when no branch matches or the query yields null, and TRUE
     * after exportDefaultCsv returns.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        BannerDialog.processAutoClose(new RunnableWithReturn() {
            @SuppressWarnings("unchecked")
            public Object run() {
                List data = null;
                if (isDetailTable) {//明细表
                	AbstractValueObject parvo = baseBillUI.getBillObject();
                	// The child class and parent-key field are taken from the table's row class, so
                	// the table may show no rows.
                	ChildrenValueObject childvo = (ChildrenValueObject)BeanUtils.instantiateClass(queryTable.getModel().getBeanClass());
                	// Queries children whose parent-key field equals the current bill object's
                	// primary key, using the fixed arguments 0 and 60000.
                	data = simpleBusiness.queryChileren(childvo.getParentPKFieldName(),parvo.getPrimaryKey(),childvo.getClass(),
            				0, 60000);
				}else if(baseBillUI instanceof BaseManagerUI){
					//管理界面
					BaseManagerUI manageUI = (BaseManagerUI)baseBillUI;
					// Runs the screen's final SQL built from its current where clause, so the rows
					// come from a new query and not from the table model.
					data = simpleBusiness.query(manageUI.getFinalSql(manageUI.getSQLWhere()));//单表要使用
				}else if(baseBillUI instanceof BaseMasterDetailUI){
					//主子表界面 此处的BaseMasterDetailUI区别于clpc下的BaseMasterDetailUI
					BaseMasterDetailUI masterdetailUI = (BaseMasterDetailUI) baseBillUI;
                    // Only the master table is handled; for any other table data stays null and
                    // the task returns FALSE without opening a file dialog.
                    if(queryTable == masterdetailUI.getBillTable()){//判断用户点击了哪个主子表来导出数据
                        //翻页模式--主表：使用getFinalSql
 						data = simpleBusiness.query(masterdetailUI.getFinalSql(masterdetailUI.getSQLWhere()));
	                }
				}else if(baseBillUI instanceof PageMasterDetailUI){
					//分页主子表界面
					PageMasterDetailUI masterdetailUI = (PageMasterDetailUI) baseBillUI;
                    // On paged master-detail screens the master table uses the screen query, and
                    // every other table is treated as a child of the current bill object.
                    if(queryTable == masterdetailUI.getBillTable()){//判断用户点击了哪个主子表来导出数据
                        //翻页模式--主表：使用getFinalSql
 						data = simpleBusiness.query(masterdetailUI.getFinalSql(masterdetailUI.getSQLWhere()));
	                }else{
		                //明细表或表单的子表                	
                    	AbstractValueObject parvo = baseBillUI.getBillObject();
                    	ChildrenValueObject childvo = (ChildrenValueObject)BeanUtils.instantiateClass(queryTable.getModel().getBeanClass());
                    	// Same child query as the detail-table path at the top.
                    	data = simpleBusiness.queryChileren(childvo.getParentPKFieldName(),parvo.getPrimaryKey(),childvo.getClass(),
                				0, 60000);
 	                }
				}else if(baseBillUI instanceof gbu.ui.foundation.base.clpc.BaseManagerUI){
					//clpc--管理界面
					gbu.ui.foundation.base.clpc.BaseManagerUI manageUI = (gbu.ui.foundation.base.clpc.BaseManagerUI)baseBillUI;                    
					// The main table uses getFinalSql and the info table uses getInfoFinalSql; any
					// other table leaves data null.
					if(queryTable == manageUI.getBillTable()){
						//单表或主表
						data = simpleBusiness.query(manageUI.getFinalSql(manageUI.getSQLWhere()));
					}else if(queryTable == manageUI.getInfoBillTable()){
						//子表
						data = simpleBusiness.query(manageUI.getInfoFinalSql(manageUI.getInfoSQLWhere()));
					}
				}else if(baseBillUI instanceof gbu.ui.foundation.base.clpc.BaseMasterDetailUI){
					//clpc--主子表界面
					gbu.ui.foundation.base.clpc.BaseMasterDetailUI manageUI = (gbu.ui.foundation.base.clpc.BaseMasterDetailUI)baseBillUI;
					//判断用户点击了哪个主子表来导出数据     
					if(queryTable == manageUI.getBillTable()){
						//单表或主表
						data = simpleBusiness.query(manageUI.getFinalSql(manageUI.getSQLWhere()));
					}else if(queryTable == manageUI.getInfoBillTable()){
						//子表
						data = simpleBusiness.query(manageUI.getInfoFinalSql(manageUI.getInfoSQLWhere()));
					}
				}else {
					// Screen types not listed above export nothing.
					return Boolean.FALSE;
				}
				// A null result ends the task before the file chooser is shown.
				if (data == null) {
					return Boolean.FALSE;
				}
				// Uses the table's current sort state so the file follows the on-screen order.
				TableSortIndicator sortIndicator = (TableSortIndicator)queryTable.getTable().getClientProperty("TableSortIndicator");
				if (sortIndicator != null) {
					sorters = sortIndicator.getColumnSortList().getSortLevels();
				}
				if (sorters != null
						&& sorters.length > 0) {
					// Collections.sort is stable, so rows that are equal on every sort level keep
					// the order the query returned.
					Collections.sort(data, thisComparator);
				}
				exportDefaultCsv(data);
                return Boolean.TRUE;
            }
        }, queryTable.getTable());
    }
    
    
    /**
     * 比较使用
     */
    class ThisComparator implements Comparator {
        /**
         * Casts both rows to AbstractValueObject and delegates to sortCompare with the current
         * sorters field.
         */
        @SuppressWarnings("unchecked")
		public int compare(Object o1, Object o2) {
        	AbstractValueObject map0 = (AbstractValueObject) o1;
        	AbstractValueObject map1 = (AbstractValueObject) o2;
  
            return sortCompare(sorters, map0, map1);
        }

    }
    
    /**
     * Walks the sort levels in order, and the first nonzero column result decides; the result is
     * negated for any order other than ASCENDING. Example: levels [name ascending, amount
     * descending] and two rows with equal names and amounts 5 and 9. Name gives 0 and amount gives
     * -1, which is negated to 1, so the row with 9 sorts first.
     */
    public int sortCompare(ColumnToSort[] sortFields, AbstractValueObject row1, AbstractValueObject row2) {
		for (int i = 0; i < sortFields.length; i++) {
			ColumnToSort column = sortFields[i];

			// The sort level's column index is used directly as an index into the table
			// definition's property array to get the field name.
			int result = compareRowsByColumn(row1, row2, queryTable.getTableDef().getProperties()[column.getColumnIndex()]);
			if (result != 0) {
				return (column.getSortOrder() == SortOrder.ASCENDING) ? result : -result;
			}
		}
		return 0;
	}

    @SuppressWarnings("unchecked")
	private int compareRowsByColumn(AbstractValueObject row1, AbstractValueObject row2, String columnCode) {
		Object data_1 = row1.get(columnCode);
		Object data_2 = row2.get(columnCode);
		//空
		if (data_1 == null) {
			// Nulls sort before any non-null value, and two nulls are equal.
			return data_2 == null ? 0 : -1;
		}
		if (data_2 == null) {
			return 1;
		}
		//相等
		if (data_1 == null && data_2 == null || data_1.equals(data_2)) {
			return 0;
		}
		//字符串
		if (data_1 instanceof String && data_2 instanceof String) {
			// Strings are compared with a Chinese-locale Collator instead of String.compareTo, so
			// their order follows that locale's collation rules.
			Comparator com = Collator.getInstance(Locale.CHINA);
			return com.compare(data_1, data_2);
		}
		//可比较的
		if (data_1 instanceof Comparable && data_2 instanceof Comparable) {
			// Values that are both Comparable use their natural order via compareTo.
			return ((Comparable) data_1).compareTo((Comparable) data_2);
		}
		//其他
		return 0;
	}

    /**
     * Writes the rows into a single sheet of a jxl workbook: a bold header row of view column
     * names, then one cell per non-null value below it. BigDecimal values become number cells and
     * all other values become text from getCellText. The target path comes from getDestPath, as in
     * the CSV export.
     */
    public void exportDefaultExcel(List list) {
        JTable table = queryTable.getTable();
        if (this.copiedTable == null) {
            this.copiedTable = new ExportTable(table);
        }
        WritableWorkbook workbook = null;
        try {
            destexportpath = getDestPath();
            // Null means the user declined to overwrite and empty means the dialog was cancelled;
            // in both cases nothing is written.
            if (destexportpath == null || destexportpath.trim().length() == 0) {
                return;
            }
            workbook = Workbook.createWorkbook(new File(destexportpath));
            WritableFont font = new WritableFont(WritableFont.ARIAL, 9, WritableFont.BOLD, false,
                    UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
            WritableCellFormat titleformat = new WritableCellFormat(font);
            //单sheet
            WritableSheet childsheet = workbook.createSheet("Sheet1", 0);
            // column walks the view columns and sheetColumn the output columns; sheetColumn falls
            // one behind for each column headed 选择. Example: headers [选择, Code, Name] put Code in
            // sheet column 0 and Name in 1.
            int column = 0,sheetColumn = 0;

            for (; column < queryTable.getTable().getColumnCount(); column++, sheetColumn++) {
                if ("选择".equals(table.getColumnName(column))) {
                    //去掉选择列头
                    sheetColumn--;
                    continue;
                }
                //写列头
                childsheet.addCell(new Label(sheetColumn, 0, table.getColumnName(column), titleformat));
                //写内容
                for (int row = 0; row < list.size(); row++) {
                    AbstractValueObject vo = (AbstractValueObject) list.get(row);
                    // Mapping the view index to the model index before looking up the field keeps
                    // values correct when the user has reordered columns.
                    int modelIndex = queryTable.getTable().convertColumnIndexToModel(column);//转换成模型列位置
                    String field = getColumnFieldVO(modelIndex);
                    Object o = vo.get(field);
                    // Null values leave the cell empty; row + 1 keeps row 0 for the headers.
                    if (o != null) {
                        WritableCell cell = null;
                        if (o instanceof BigDecimal) {
                            cell = new jxl.write.Number(sheetColumn, row + 1, ((BigDecimal) o).doubleValue());
                        } else {
                            // Text values take the renderer's displayed text for this view column,
                            // always rendered as row 0.
                            cell = new Label(sheetColumn, row + 1, getCellText(0, column, o));
                        }
                        childsheet.addCell(cell);
                    }

                }
            }
            workbook.write();
            workbook.close();
        } catch (Exception ex) {
            // On failure the workbook is closed if it was created, the message is shown at the
            // table, and the success message is skipped.
            ex.printStackTrace();
            if (workbook != null) {
                try {
                    workbook.close();
                } catch (Exception closeEx) {
                    closeEx.printStackTrace();
                }
            }
            JOptionPane.showMessageDialog(table, ex.getMessage());
            return;
        }
        // The success message is placed relative to the table's grandparent component.
        JOptionPane.showMessageDialog(table.getParent().getParent(), "导出成功！");
    }
    /**
     * Writes one header line of view column names, then one line per row. Each value becomes
     * display text: enum labels for ComboBox fields, code or name for Ref fields, toString
     * otherwise. Values are comma-separated.
     */
    public void exportDefaultCsv(List list) {
        JTable table = queryTable.getTable();
        JComponent tempParent = table;
        // The table must sit inside a ToftPanel, and every ancestor up to it must be a JComponent,
        // or the cast throws.
        while (!(tempParent instanceof ToftPanel)) {
            tempParent = (JComponent) tempParent.getParent();
        }
        if (this.copiedTable == null) {
            this.copiedTable = new ExportTable(table);
        }
        // The chooser and overwrite prompt run before any file is opened, so cancelling creates no
        // file.
        destexportpath = getDestPath();
        if (destexportpath == null || destexportpath.trim().length() == 0) {
            return;
        }
        FileOutputStream txtoutput = null;
        BufferedWriter bfostream = null;
        try {
            txtoutput = new FileOutputStream(new File(destexportpath));
            // OutputStreamWriter without a charset writes in the platform default encoding.
            bfostream = new BufferedWriter(new OutputStreamWriter(txtoutput));
            //写列头
            int columnCount = queryTable.getTable().getColumnCount();
            int lastColumn = columnCount - 1;
            for (int column = 0; column < columnCount; column++) {
                String columName = table.getColumnName(column);
                if ("选择".equals(columName)) {
                    continue;
                }
                bfostream.write(columName);
                // A separator follows every header except the one in the final view column.
                if(column != lastColumn){
                    bfostream.write(",");
                }
            }
            bfostream.newLine();
            //写内容
            for (int row = 0; row < list.size(); row++) {
                String textStr;
                int column = 0, sheetColumn = 0;
                int lastIndex = columnCount - 1;
                // In the body the selection column is recognised by its field name "selected", not
                // by its header text.
                for (; column < columnCount; column++, sheetColumn++) {

                    AbstractValueObject vo = (AbstractValueObject) list.get(row);
                    int modelIndex = queryTable.getTable().convertColumnIndexToModel(column);//转换成模型列位置
                    String field = getColumnFieldVO(modelIndex);

                    if ("selected".equals(field)){//选择的复选框列
                        continue;
                    }

                    Object o = vo.get(field);
                    // The default text is toString, or empty for null; ComboBox and Ref fields
                    // then replace it.
                    textStr = o==null?"":o.toString();
                    // For ComboBox fields the field definition's parameter names an enum class,
                    // which is loaded with Class.forName. EnumUtil turns the stored Short or its
                    // string form into a label. A missing class throws into the catch below, which
                    // shows the message.
                    if ("ComboBox".equals(queryTable.pds.getFieldDef(field).getComponent())) {
                        if (o==null) {
                            textStr = "";
                        } else {
                            if (o instanceof Short){
                                Class enumClass = Class.forName(queryTable.pds.getFieldDef(field).getParameter());
                                textStr = EnumUtil.getLabel(enumClass,(Short)o);
                            }else {
                                Class enumClass = Class.forName(queryTable.pds.getFieldDef(field).getParameter());
                                textStr = EnumUtil.getLabel(enumClass,o.toString());

                            }
                        }
                    } else if ("Ref".equals(queryTable.pds.getFieldDef(field).getComponent())) {
                        if (o==null) {
                            textStr = "";
                        } else {
                            if (o instanceof String){
                                textStr = (String)o;
                            }else {
                                AbstractRefDataVO refvo = (AbstractRefDataVO)o;
                                if(queryTable.pds.getFieldDef(field).getDigit() == 1){//显示字段是编码 只导出 编码
                                    textStr = refvo.getCode();
                                }else{
                                    textStr = refvo.getName();
                                }
                            }
                        }
                    }

                    textStr=textStr.replaceAll(",", "_");//数据中的逗号会打乱CSV分列
                    bfostream.write(textStr);
                    if(column != lastIndex){
                        bfostream.write(",");
                    }
                }
                bfostream.newLine();

            }
        } catch (Exception ex) {
            // On failure the message is shown at the table and the method returns before the
            // success message; the finally block still closes both streams.
            ex.printStackTrace();
            JOptionPane.showMessageDialog(table, ex.getMessage());
            return;
        } finally {
            try {
                if(bfostream != null){
                    // Closing the BufferedWriter flushes it and closes the wrapped stream, so the
                    // second close has no further effect.
                    bfostream.close();
                }
                if(txtoutput != null){
                    txtoutput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        JOptionPane.showMessageDialog(table.getParent().getParent(), "导出成功！");
    }

    /**
     * Returns the confirmed path with a .csv suffix. It returns an empty string when the dialog is
     * cancelled or the confirm box is closed without an answer, and null when overwriting is
     * declined. The parent folder is saved to ClientENV before the overwrite prompt, so the next
     * dialog opens there even after a refusal.
     */
    private String getDestPath() {
        fileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
        int result = fileChooser.showSaveDialog(null);
        File file = fileChooser.getSelectedFile();
        String fPath = "";
        if (file != null && result == JFileChooser.APPROVE_OPTION) {
            File tFile = new File(addSuffix(file));
            ClientENV.getInstance().setUserExportDir(tFile.getParentFile());
            if(tFile.exists()){
                int subResult = JOptionPane.showConfirmDialog(null,"文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
                if(subResult == JOptionPane.YES_OPTION){
                    fPath = tFile.getPath();
                }else if(subResult == JOptionPane.NO_OPTION){
                    fPath = null;
                }
            }else{
                fPath = tFile.getPath();
            }
        }
        return fPath;
    }

    private String addSuffix(File file){
        // The check ignores case, so "data.CSV" keeps its name while "data.txt" becomes
        // "data.txt.csv".
        if(!file.getPath().toLowerCase().endsWith(".csv")){//没有扩展名自动添加
            return file.getPath()+".csv";
        }else{
            return file.getPath();
        }

    }

    /**
     * Expects a model column index, because the property array is in model order.
     */
    private String getColumnFieldVO(int column) {
        return queryTable.getTableDef().getProperties()[column];
    }

    /**
     * Numbers are returned as toString. Other values are drawn with the column's renderer, and the
     * text of a JLabel or JCheckBox is taken, falling back to toString. An index of -1 gives an
     * empty string.
     */
    private String getCellText(int row, int column, Object o) {
        if (row == -1 || column == -1) {
            return "";
        }
        if (o == null) {
            return "";
        }
        if (o instanceof BigDecimal || o instanceof Integer || o instanceof Long) {
            return o.toString();
        } else {
            // Always asks for the renderer at row 0, whatever row was passed in.
            TableCellRenderer render = queryTable.getTable().getCellRenderer(0, column);
            Component c = render.getTableCellRendererComponent(queryTable.getTable(), o, false, false, 0, column);
            String s = o.toString();
            if (c instanceof JLabel) {
                s = ((JLabel) c).getText();
            } else if (c instanceof JCheckBox) {
                s = (((JCheckBox) c).getText());
            }
            return s;
        }
    }
}
