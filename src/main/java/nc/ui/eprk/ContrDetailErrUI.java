/*
 * Manages contribution-error records as master rows with person-level error children, limited to
 * orgs whose OrgSub row has the client org as root and status BACK. onExport writes every master
 * row and its children to an .xls file through jxl, one sheet per master row. getDestPath picks
 * the target file and getCellText turns values into the text the table renderers display. onQuery
 * refuses to search until a payment period is entered.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseMasterDetailUI;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ExportTable;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ArraySet;

import java.awt.Component;
import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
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

import nc.itf.eprk.ContrDetailErr;
import nc.vo.eprk.Contr_detail_errVO;
import nc.vo.eprk.Contr_person_detail_errVO;
import nc.vo.eprk.enumtype.Billstatus;

import org.apache.commons.lang.StringUtils;

@SuppressWarnings("serial")
public class ContrDetailErrUI extends BaseMasterDetailUI {
	
	public ContrDetailErr contrDetailErr;

	@Override
	public Object newFormObject() {
		// A new record starts with the client's current org and an empty child set.
		Contr_detail_errVO vo = new Contr_detail_errVO();
		vo.setPk_org(getClientENV().getCurOrg());
		vo.setContr_person_detail_errset(new ArraySet());
		return vo;
	}

	@Override
	public Object newChildFormObject(Object obj, int index) {
		return new Contr_person_detail_errVO();
	}

	@Override
	public void init() {
		super.init();
		
		// Widens the last column to 100 px, both in the list's child table and in the form's child
		// table.
		int lastcol = getChildBillTable()[0].getTable().getColumnModel().getColumnCount() - 1;
		getChildBillTable()[0].getTable().getColumnModel().getColumn(lastcol).setPreferredWidth(100);
		getBillForm().getChildBillTables()[0].getTable().getColumnModel().getColumn(lastcol).setPreferredWidth(100);
	}
	
	
	public void onExport(){
		// Exports nothing when the master table has no rows and tells the user so.
		if(getBillTable().getModel().getRowCount()==0){
			show_MSG_DLG("没有可导出的错误信息!");
			return;
		}
			boolean sucessExport = exportDefaultExcel();

			if (sucessExport) {
				show_MSG_DLG("导出完成!");
			}

	}
	
	
	/**
	 * Returns the chosen path, or "" when the dialog is cancelled or the overwrite prompt is
	 * closed, or null when overwriting is declined; exportDefaultExcel treats "" and null as a
	 * cancel.
	 */
	private String getDestPath() {

		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		fileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
		int result = fileChooser.showSaveDialog(null);
		fileChooser.getFileFilter().getDescription();
		File file = fileChooser.getSelectedFile();
		String fPath = "";

		if ((file != null) && (JFileChooser.APPROVE_OPTION == result)) {
			File tFile = new File(addSuffix(file));
			// Remembers the chosen folder as the user's export directory for the next dialog.
			ClientENV.getInstance().setUserExportDir(tFile.getParentFile());

			if (tFile.exists()) {
				int subResult = JOptionPane.showConfirmDialog(null, "文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
				if (subResult == JOptionPane.YES_OPTION) {
					fPath = tFile.getPath();
				}else if(subResult == JOptionPane.NO_OPTION){
					fPath = null;
				}
			} else {
				fPath = tFile.getPath();
			}
		}

		return fPath;
	}

	private String addSuffix(File file) {
		// The check ignores case, so "a.XLS" is kept as is and "a" becomes "a.xls".
		if (!file.getPath().toLowerCase().endsWith(".xls")) {
			return file.getPath() + ".xls";
		}
		return file.getPath();
	}

	public boolean exportDefaultExcel() {
		BillTable masterTable = getBillTable();
		WritableWorkbook workbook = null;
		try {
			String destexportpath = getDestPath();
			if (destexportpath == null || destexportpath.trim().length() == 0)
				return false;
			workbook = Workbook.createWorkbook(new File(destexportpath));

			WritableFont font = new WritableFont(WritableFont.ARIAL, 9, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE,
					Colour.BLACK);
			List list = masterTable.getModel().getRows();
			WritableCellFormat titleformat = new WritableCellFormat(font);
			int sheetindex = 0;
			for(Iterator iterator = list.iterator();iterator.hasNext();) {
				Contr_detail_errVO mastervo = (Contr_detail_errVO)iterator.next();
				// Each master row gets its own sheet, named by its 1-based index and org name, for
				// example "1-OrgName".
				WritableSheet childsheet = workbook.createSheet((sheetindex+1)+"-"+(mastervo.getPk_org().getName()), sheetindex);
				int currentrow = 0;
				childsheet.addCell(new Label(currentrow, 0, "缴费错误信息列表", titleformat));
				currentrow ++;
				// Header columns named "selected" are skipped; decrementing the sheet column keeps
				// the remaining columns contiguous in the sheet.
				for (int masterHeaderCol = 0,masterHeaderSheetCol = 0;masterHeaderCol < masterTable.getTable().getColumnCount(); masterHeaderCol++,masterHeaderSheetCol++) {
					if ("selected".equals(masterTable.getTableDef().getProperties()[masterHeaderCol])) {
						masterHeaderSheetCol --;
						continue;
					}
					childsheet.addCell(new Label(masterHeaderSheetCol, currentrow, masterTable.getTable().getColumnName(masterHeaderCol), titleformat));
				}
				currentrow++;
				for (int masterDataCol = 0 ,masterDataSheetCol = 0; masterDataCol < masterTable.getTable().getColumnCount(); masterDataCol++,masterDataSheetCol++) {
					if ("selected".equals(masterTable.getTableDef().getProperties()[masterDataCol])) {
						masterDataSheetCol --;
						continue;
					}
					AbstractValueObject vo = (AbstractValueObject) mastervo;

					// The value is read from the model column behind each visible column, so
					// column reordering in the view is respected.
					int mI = masterTable.getTable().convertColumnIndexToModel(masterDataCol);
					Object o = vo.get(masterTable.getTableDef().getProperties()[mI]);
					if(o!=null){
					WritableCell cell = null;
					// BigDecimal values are written as numeric cells; everything else goes through
					// getCellText as text. Null values leave the cell blank.
					if (o instanceof BigDecimal) {
						cell = new jxl.write.Number(masterDataSheetCol, currentrow, ((BigDecimal) o).doubleValue());
					} else {
						cell = new Label(masterDataSheetCol, currentrow, getCellText(masterTable.getTable(), 0, masterDataCol, o));
					}
						childsheet.addCell(cell);
					}
				}

				// Leaves one blank row between the master block and the child title.
				currentrow++;
				currentrow++;
				childsheet.addCell(new Label(0, currentrow, "人员缴费错误明细列表", titleformat));
				currentrow++;
				BillTable childTable = getChildBillTable()[0];

				for (int childHeaderCol = 0, childHeaderSheetCol = 0;childHeaderCol < childTable.getTable().getColumnCount(); childHeaderCol++,childHeaderSheetCol ++) {
					 
					if ("selected".equals(childTable.getTableDef().getProperties()[childHeaderCol])) {
						childHeaderSheetCol--; 
						continue;
					} 
					childsheet.addCell(new Label(childHeaderSheetCol, currentrow, childTable.getTable().getColumnName(childHeaderCol), titleformat));
				}
				currentrow++;
				// Writes one sheet row per child record, using the same rule for skipping
				// "selected" columns.
				for (Iterator iterator2 = mastervo.getContr_person_detail_errset().iterator();iterator2.hasNext();) {
					Contr_person_detail_errVO bvo = (Contr_person_detail_errVO)iterator2.next();
					for (int childDataCol = 0, childDataSheetCol = 0; childDataCol < childTable.getTable().getColumnCount(); childDataCol++,childDataSheetCol++) {
						if ("selected".equals(childTable.getTableDef().getProperties()[childDataCol])) {
							childDataSheetCol--;
							continue;
						}
						int mI = childTable.getTable().convertColumnIndexToModel(childDataCol);
						Object o = bvo.get(childTable.getTableDef().getProperties()[mI]);
						if(o!=null){
							WritableCell cell = null;
							if (o instanceof BigDecimal) {
								cell = new jxl.write.Number(childDataSheetCol, currentrow, ((BigDecimal) o).doubleValue());
							} else {
								cell = new Label(childDataSheetCol, currentrow, getCellText(childTable.getTable(), 0, childDataCol, o));
							}
							childsheet.addCell(cell);
						}
					}
					currentrow++;
				}
				sheetindex++;
			}
			 
			workbook.write();
			workbook.close();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			// On failure the workbook is closed if it was opened, and the error text is shown to
			// the user.
			if (workbook != null) {
				try {
					workbook.close();
				} catch (Exception closeEx) {
					closeEx.printStackTrace();
				}
			}
			JOptionPane.showMessageDialog(this, ex.getMessage());
			return false;
		}
	}
	
	/**
	 * One ExportTable per source JTable, created on first use and reused for every later cell of
	 * that table.
	 */
	private Map copyedTableMap = new HashMap();
	public String getCellText(JTable table, int row, int column,Object o) {
		
		if (copyedTableMap.get(table) == null) {
			copyedTableMap.put(table, new ExportTable(table));
			
		}
		ExportTable exporttable = (ExportTable) copyedTableMap.get(table);
		if (row == -1 || column == -1)
			return "";
		if (o == null) {
			return "";
		}
		// 如果是数值类型，直接返回，不要用渲染器
		if ((o instanceof BigDecimal) || (o instanceof Integer) || (o instanceof Long)) {
			return o.toString();
		}
		TableCellRenderer render = exporttable.getCellRenderer(row, column);
		// Renders the value off-screen and takes the text from a JLabel or JCheckBox; any other
		// component falls back to the value's toString.
		Component c = render.getTableCellRendererComponent(exporttable, o, false, false, 0, column);
		String s = o.toString();
		if (c instanceof JLabel) {
			s = ((JLabel) c).getText();
		} else if (c instanceof JCheckBox) {
			s = ((JCheckBox) c).getText();
		}

		return s;
	}

	private JFileChooser fileChooser;
	

	/**
	 * Button list returned by the getFilterCardButton hook.
	 */
	String[] filterCardButton = new String[]
    {  
                "Export"
    };

	@Override
	protected String[] getFilterCardButton() {
		return filterCardButton;
	}

	@Override
	public String getInitWhere() {
		// Restricts the initial list to orgs whose OrgSub row names the client org as root and has
		// billstatus BACK.
		return "vo.pk_org in (select sub.pk_org from OrgSub sub where sub.root_org =  '" + getClientENV().getPk_org() + "' and sub.billstatus = "+Billstatus.BACK.getShort()+") " ;
	}
	
	public void onQuery() {
		JTextField tf = (JTextField) getQueryCardPanel().getFieldJComponent("vo.period");
			// Stops the query and prompts the user when the vo.period field is blank.
			if (StringUtils.isBlank(tf.getText())) {
				show_MSG_DLG("请输入缴费年月！");
				return;
			}
		super.onQuery();
	}
}
