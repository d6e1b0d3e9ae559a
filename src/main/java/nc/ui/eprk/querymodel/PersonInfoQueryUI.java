/*
 * Provides a query screen that narrows up to ten custom reference fields to the current group and
 * exports results to an Excel sheet with added monthly contribution columns. onQuery saves the
 * condition map. onExport asks the user for a contribution month range and copies those
 * conditions, adding the range. It then reruns the query through the remote picker inside a banner
 * dialog, sorts the rows and passes them to exportDefaultExcel. The sheet holds one column per
 * visible table column, followed by a personal and a company column for each month in the range.
 */
package nc.ui.eprk.querymodel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.itf.foundation.querymodel.QueryDataPicker;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.pagination.PageInfo;
import gbu.ui.foundation.querymodel.ChooserFilter;
import gbu.ui.foundation.querymodel.ExportChooser;
import gbu.ui.foundation.querymodel.QueryComponent;
import gbu.ui.foundation.querymodel.QueryModelUI;
import gbu.ui.foundation.querymodel.QuerySortFld;
import gbu.ui.foundation.querymodel.table.BaseQueryTable;
import gbu.ui.foundation.querymodel.table.ExportAllAction;
import gbu.ui.foundation.querymodel.table.QueryNormalTable;
import gbu.ui.foundation.querymodel.table.QueryTreeTable;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.querymodel.FieldVO;

import java.awt.Component;
import java.io.File;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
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

import org.apache.commons.lang.StringUtils;
import org.jfree.data.time.Month;

	public class PersonInfoQueryUI extends QueryModelUI {
		/**
		 * Matches exactly six digits: a year starting with 1 to 9 and a month from 01 to 12, so
		 * 201012 passes and 201013 fails. Because the width is fixed, string comparison of two
		 * valid values orders them by time.
		 */
		public static Pattern YEARMONTH_PERIOD = Pattern.compile("^([1-9]{1}\\d{3})((0([1-9]{1}))|(1[012]))$");
		/**
		 * Remote service that onExport uses to rerun the saved query for the whole result set.
		 */
		QueryDataPicker queryDataPicker=(QueryDataPicker) RemoteObjectUtil.getRemoteObjec("queryDataPicker", QueryDataPicker.class);
		/**
		 * Stays null until the first onQuery; onExport copies it and never changes it.
		 */
		private Map conditions;//主条件
		
		@Override
		public void onQuery() {
			super.onQuery();
			// Taken after the superclass query runs, so a later export reuses the conditions of
			// the last query.
			conditions=getContitionMap();
		};
		
		@Override
		public void postInit() {
			super.postInit();
			ClientENV instance = ClientENV.getInstance();
			// Group key read from the client environment; it filters both the organisation and the
			// custom field lookups below.
			String pk_org=(String)instance.getValue("group_org");	//集团
			// Tries the reference fields PK_DEFINE1 to PK_DEFINE10; any name the parameter panel
			// lacks returns null and is skipped.
			for (int i = 1; i <= 10; i++) {
				String pk_define="PK_DEFINE"+i;
				String businesstype="Person";
				UIRefPane customRef =(UIRefPane)param_panel.findDependCom(pk_define);
				if(customRef!=null){
					// Limits the reference rows to the custom reference that this group has
					// configured for the same field name under business type Person.
					customRef.getRefModel().
					addWherePart("pk_custom_refdata in("
					+" select ecr.pk_custom_refdata from eprk_custom_refdata ecr "
					+" left join eprk_custom_ref ecrf on ecr.pk_custom_ref = ecrf.pk_custom_ref "
					+" left join sm_org so on ecrf.pk_org = so.pk_org "
					+" where so.one_level_org = '"+pk_org+"' and ecrf.pk_custom_ref = ("
					+" select ec.pk_custom_ref from eprk_custom_field ec where ec.pk_org = '"+pk_org+"' and ec.field_name = '"+pk_define+"' and ec.pk_businesstype = '"+businesstype+"'"
					+" ) )"
					
					,false);
				}
			}
		}
		
		@Override
		public void onExport() {
			// Any query component reporting more than 10000 total rows stops the export before the
			// month dialog opens.
			List allComs = getAllActComs();
			for (Iterator iterator = allComs.iterator(); iterator.hasNext();) {
				Object item = iterator.next();
				if (item instanceof QueryComponent) {
					QueryComponent qc = (QueryComponent) item;
					PageInfo pageInfo = qc.getPageInfo();
					int count = pageInfo.getM_iTotalRow();
					if (count>10000) {
						JOptionPane.showMessageDialog(this, "查询结果大于10000条，不可导出，请修改查询条件！");
						return;
					}
				}
			}
			// Export needs rows already bound on screen, which in practice means a query has been
			// run.
			List uidatas = getWillBindDataList();
			if(uidatas==null || uidatas.size()==0){
				JOptionPane.showMessageDialog(this, "请先查询数据！");
				return;
			}
			
			//设置导出参数，时间段
			JPanel panel = new JPanel(new FormLayout(
			"5dlu, 100dlu, 5dlu, 120dlu, 5dlu",
			" 5dlu, fill:default, 5dlu, fill:default, 5dlu"));
			CellConstraints cc = new CellConstraints();
			panel.add(new JLabel("缴费起始月份(如:201001)"),cc.xy(2, 2));
			UITextField start_contrTextField = new UITextField();
			panel.add(start_contrTextField, cc.xy(4, 2));
			
			panel.add(new JLabel("缴费截止月份(如:201001)"),cc.xy(2, 4));
			UITextField end_contrTextField = new UITextField();
			end_contrTextField.setText(ClientENV.getInstance().getWorkDate().replaceAll("-", "").substring(0, 6));
			panel.add(end_contrTextField, cc.xy(4, 4));
			int option=-1;
			String year_begin=null;
			String year_end=null;
			// Shows the same panel again, keeping what was typed, until the input passes every
			// check. Each failed check sets option back to -1 so the loop repeats, and Cancel
			// leaves the method.
			while(JOptionPane.OK_OPTION != option){
				option = JOptionPane.showConfirmDialog(this, panel, "请输入缴费起始和截止月份", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
				if(JOptionPane.OK_OPTION != option){
					return;
				}
				if(StringUtils.isBlank(start_contrTextField.getText()) || StringUtils.isBlank(end_contrTextField.getText())){
					show_MSG_DLG("没有输入缴费起始或截止月份");
					option=-1;
					continue;
				}else{					
					if(!YEARMONTH_PERIOD.matcher(start_contrTextField.getText()).matches() || !YEARMONTH_PERIOD.matcher(end_contrTextField.getText()).matches()){
						show_MSG_DLG("缴费起始月份或截止月份格式不正确");
						option=-1;
						continue;
					}else{
						// A start month later than the end month is rejected; plain string
						// comparison is valid here because the regex check above has passed.
						if(start_contrTextField.getText().compareTo(end_contrTextField.getText())>0){
							//起始月份大于截止月份
							show_MSG_DLG("缴费起始月份不能大于截止月份");
							option=-1;
							continue;
						}else{
							int byear=Integer.valueOf(start_contrTextField.getText().substring(0,4)).intValue();
							int bmonth=Integer.valueOf(start_contrTextField.getText().substring(4,6)).intValue();
							int eyear=Integer.valueOf(end_contrTextField.getText().substring(0,4)).intValue();
							int emonth=Integer.valueOf(end_contrTextField.getText().substring(4,6)).intValue();
							DateFormat dateformate=new SimpleDateFormat("yyyy-MM-dd");
							// Turns the range into the first day of the start month and the last
							// day of the end month, formatted yyyy-MM-dd.
							year_begin=dateformate.format(new Month(bmonth,byear).getStart());
							year_end=dateformate.format(new Month(emonth,eyear).getEnd());
							// The range counts both end months, so 201001 to 201012 is 12 months
							// and passes, while 201001 to 201101 is 13 and is refused.
							if(cacuMonthes(year_begin, year_end).length>12){
								//超过12个月
								show_MSG_DLG("所选区间不能超过12个月");
								option=-1;
								continue;
							}
						}
					}
				}
				
			}
			
			ExportChooser chooser = new ExportChooser(getChooserFilters2());
			chooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
			String dest_path = chooser.getSelectedPath(this);
			if (dest_path != null) {
				// Takes the first active component as the table whose query id, columns and
				// renderers drive the export.
				BaseQueryTable querytable = (BaseQueryTable) getAllActComs().get(0);
				//查询数据
				 Map cloneCondition=new HashMap();
				 if(this.conditions!=null)
					 cloneCondition.putAll(conditions);
				 // The dates are stored wrapped in single quotes; cacuMonthes strips quotes, so it
				 // accepts them either way.
				 cloneCondition.put("contr_begin_date", "'"+year_begin+"'");
				 cloneCondition.put("contr_end_date", "'"+year_end+"'");
				 //取起始到截止之间的月份
				 final String[] monthes=cacuMonthes(year_begin, year_end);
				 //查询个人缴费起始到截止月份fields合并到列表					 
				 final String[] contr_fields = new String[monthes.length*2];;
				 // Each month gives two field names, personal at even indexes and company at odd
				 // ones. For months 2010-01 and 2010-02 that is contr201001_p, contr201001_c,
				 // contr201002_p, contr201002_c.
				 for(int i=0;i<contr_fields.length;i++){
					 if(i%2==0){
						 contr_fields[i]="contr"+monthes[i/2].replace("-", "")+"_p";
					 }else{
						 contr_fields[i]="contr"+monthes[i/2].replace("-", "")+"_c";
					 }
				 }
				 final ExportAllAction exportallaction=new ExportAllAction(querytable); 
				 // Runs inside the banner dialog; checked exceptions are rethrown as
				 // RuntimeException.
				 RunnableWithReturn run=new RunnableWithReturn(){
					@Override
					public Object run() {
						try {
							List data=queryDataPicker.queryForList(querytable.getQueryId(), cloneCondition);
							// Sorts by the table's current sort columns so the exported order
							// follows the screen.
							QuerySortFld[] sortFld = exportallaction.getQuerySortFld();
							if (sortFld != null && sortFld.length > 0) {
								exportallaction.setSortFld(sortFld); // 根据列排序
								Collections.sort(data, exportallaction.getThisComparator());
							}
							return data;
						} catch (Exception ex) {
							throw new RuntimeException(ex);
						}	
					}					 
				 };
				 List data=(List) BannerDialog.processAutoClose(run, this);
				 if(data==null || data.size()==0){
						// An empty result raises BusinessException and nothing is written.
						throw new BusinessException("没有查询出数据！");
				 }
				exportDefaultExcel(querytable,exportallaction, data, dest_path, contr_fields);
				// Remembers the chosen folder as the starting directory for the next export.
				ClientENV.getInstance().setUserExportDir(chooser.getSelectedFile().getParentFile());
			}
		}
		
		/**
		 * Writes header row 0 and data rows from row 1, in table columns followed by contribution
		 * columns. A blank path returns with no message. Any failure prints the stack trace, tries
		 * to close the workbook and shows the exception message instead of the success notice.
		 */
		public void exportDefaultExcel(BaseQueryTable querytable,ExportAllAction exportallaction, List list, String dest_path, String[] contr_fields) {
			JTable jTable1 = querytable.getTable();
			WritableWorkbook workbook = null;
			try {
				if (dest_path == null || dest_path.trim().length() == 0) {
					return;
				}
				workbook = Workbook.createWorkbook(new File(dest_path));
				WritableFont font = new WritableFont(WritableFont.ARIAL, 9, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
				WritableCellFormat titleformat = new WritableCellFormat(font);
				WritableSheet childsheet = workbook.createSheet("Sheet1", 0);

				// 标题行及数据
				for (int sheetColumn = 0, column = 0; column < querytable.getTable().getColumnCount(); column++, sheetColumn++) {
					childsheet.addCell(new Label(sheetColumn, 0, jTable1.getColumnName(column), titleformat));
					for (int i = 0; i < list.size(); i++) {
						Map vo=(Map) list.get(i);
						// The header uses the view index but the field lookup uses the model
						// index, so columns the user has moved still read the right field.
						int mI = querytable.getTable().convertColumnIndexToModel(column);
						FieldVO field = getColumnFieldVO(querytable,mI);							
						Object o = vo.get(field.getCode());						
						// A null value leaves the cell empty, so that row has no cell in this
						// column.
						if (o == null) {
							continue; // 对于空值，不写入样式
						} else {	
							WritableCell cell = null;							
							if (o instanceof BigDecimal) {
								cell = new jxl.write.Number(sheetColumn, i + 1,((BigDecimal) o).doubleValue()); // 如果是数字，那样不会成为文本左上角带三角的，可以做合计、平均等操作
							} else {
								// Non-numeric values are formatted by the table's own renderer for
								// row 0 of this column, so the text matches what the screen shows.
								cell = new Label(sheetColumn, i + 1,getCellText(querytable, 0, column, o));
							}
							childsheet.addCell(cell);
						}
					}
				}
				 //算出查询出个人缴费起始到截止时间的个人和公司部分
				 int colcount=querytable.getTable().getColumnCount();
				 for(int i=0;i<contr_fields.length;i++){
					 childsheet.addCell(new Label(colcount+i, 0,getContrTitleString(contr_fields[i]), titleformat));
						for (int r = 0; r < list.size(); r++) {
							Map vo=(Map) list.get(r);
							Object o = vo.get(contr_fields[i]);
							if (o == null) {
								continue;
							} else {
								WritableCell cell =null;
								if (o instanceof BigDecimal) {
									cell = new jxl.write.Number(colcount+i, r + 1,
											((BigDecimal) o).doubleValue()); // 如果是数字，那样不会成为文本左上角带三角的，可以做合计、平均等操作
								} else {
									cell = new Label(colcount+i, r + 1, o.toString());
								}
								childsheet.addCell(cell);
							}
						}
				 }					

				// The workbook must be written before it is closed, or the file is left without
				// the cells added above.
				workbook.write();
				workbook.close();
			} catch (Exception ex) {
				ex.printStackTrace();
				if (workbook != null) {
					try {
						workbook.close();
					} catch (Exception closeEx) {
						closeEx.printStackTrace();
					}
				}
				JOptionPane.showMessageDialog(jTable1, ex.getMessage());
				return;
			}

			JOptionPane.showMessageDialog(jTable1.getParent().getParent(), "导出成功！");
		}
		
		 
		
		/**
		 * Cuts the 5-character prefix and the 2-character suffix, so contr201001_p becomes 201001
		 * plus the personal label, and any other suffix gets the company label.
		 */
		private String getContrTitleString(String contr_field){
			StringBuffer contrtitle=new StringBuffer();
			contrtitle.append(contr_field.substring(5, contr_field.length()-2));
			if(contr_field.endsWith("_p"))
				contrtitle.append("个人缴费部分");
			else
				contrtitle.append("单位缴费部分");
			return contrtitle.toString();
		}
		/**
		 * Returns empty text for a -1 row or column or a null value. Otherwise it uses the text of
		 * a JLabel or JCheckBox renderer and falls back to toString.
		 */
		private String getCellText(BaseQueryTable querytable,int row, int column, Object o) {
			if (row == -1 || column == -1) {
				return "";
			}
			if(o==null){
				return "";
			}
			TableCellRenderer render = querytable.getTable().getCellRenderer(row, column);
			Component c = render.getTableCellRendererComponent(querytable.getTable(), o, false, false, row, column);
			String s = o.toString();
			if (c instanceof JLabel) {
				s = ((JLabel) c).getText();
			} else if (c instanceof JCheckBox) {
				s = ((JCheckBox) c).getText();
			}
			return s;
		}
		/**
		 * The column map is keyed by the model index as a string; any table that is not a
		 * QueryNormalTable is cast to QueryTreeTable.
		 */
		private FieldVO getColumnFieldVO(BaseQueryTable querytable,int column) {
			if (querytable instanceof QueryNormalTable) {
				return (FieldVO) ((QueryNormalTable) querytable).getTable_model().getColMap().get(column + "");
			} else {
				return (FieldVO) ((QueryTreeTable) querytable).getTreeTableModel().getColMap().get(column + "");
			}
		}
		
		//计算个人缴费起始到截止时间之间的各月份
		private String[] cacuMonthes(String contr_begin_date,String contr_end_date){
			int byear=Integer.valueOf(contr_begin_date.replaceAll("'", "").substring(0,4)).intValue();
			int bmonth=Integer.valueOf(contr_begin_date.replaceAll("'", "").substring(5,7)).intValue();
			int eyear=Integer.valueOf(contr_end_date.replaceAll("'", "").substring(0,4)).intValue();
			int emonth=Integer.valueOf(contr_end_date.replaceAll("'", "").substring(5,7)).intValue();
			Month beginmonth=new Month(bmonth,byear);
			Month endmonth=new Month(emonth,eyear);
			List monthList=new ArrayList();
			DecimalFormat monthformat=new DecimalFormat("00");
			for(Month month=beginmonth;month.compareTo(endmonth)<=0;month=(Month) month.next()){
                monthList.add(month.getYearValue()+"-"+monthformat.format(month.getMonth()));
			}
			return (String[])monthList.toArray(new String[0]);
		}
		/**
		 * Offers only the XLS filter in the export file chooser.
		 */
		public ChooserFilter[] getChooserFilters2() {
			ChooserFilter[] result = null;
			result = new ChooserFilter[1];
			result[0] = ChooserFilter.XLS_FILTER;
			return result;
		}
}
