/*
 * Provides a concrete query table built on JXTable, with a groupable multi-level header, column
 * sorting, a column control and grid lines, all backed by QueryNormalTableModel. The constructor
 * creates the table and model first, then runs the base initialisation, then installs the renderer
 * and a sort observer. Binding new rows resets any column sort levels. Sorting through
 * QuerySortFld keeps the same records selected. It can also load a detail table from the selected
 * row.
 */
package gbu.ui.foundation.querymodel.table;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.querymodel.QuerySortFld;
import gbu.ui.foundation.table.TableUtils;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.pub.beans.table.GroupableTableHeader;
import gbu.ui.pub.beans.table.GroupableTableHeaderUI;
import gbu.vo.foundation.querymodel.ComponentVO;
import gbu.vo.foundation.querymodel.FieldVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.jdesktop.swingx.JXTable;
import org.springframework.richclient.table.ColumnSortList;
import org.springframework.richclient.table.SortOrder;
import org.springframework.richclient.table.TableSortIndicator;

/**表实现主要类
 * BaseQueryTable是表的基类，此表支持多表头和排序
 * 
 */
public class QueryNormalTable extends BaseQueryTable {

	private JXTable table;//主表
	private QueryNormalTableModel table_model;
	private int row_height = 20;
	private SortTableObserver sortTableObserver;

	/**
	 * 构造方法，参数QueryVO queryvo， ComponentVO componentvo，初始化表格
	 */
	public QueryNormalTable(QueryVO queryvo, ComponentVO componentvo) {
		super(queryvo, componentvo);
		// table is null until initTable runs, so it must come before super.init().
		initTable();
		super.init();
		table.setDefaultRenderer(Object.class, new QueryNormalTableRender(queryvo, this));
		TableUtils.addColumnResizeListener(table);
		TableSortIndicator sortIndicator=new TableSortIndicator( table);
		sortTableObserver=new SortTableObserver(table,table_model,sortIndicator);
	}

	private void initTable() {
		table_model = new QueryNormalTableModel(this.getCloInfosMap());
		table = new JXTable(table_model){
			// Overrides the header factory so the header supports grouped column headings.
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}
		};
		GroupableTableHeaderUI ui = new GroupableTableHeaderUI();
		table.getTableHeader().setUI(ui);		
		this.table.setRowHeight(row_height);
		this.table.setShowGrid(true);
		this.table.setSortable(true);
		this.table.setColumnControlVisible(true);
	}

	
	public void clear() {
		table_model.clear();
		// Clears both the model rows and the stored bound result list.
		setBindResultList(null);
	}

	
	/**
	 * 绑定结果集，主要实现在 BaseQueryTable 类中，绑定后清除排序级别并重新排序
	 */
	
	public void bindResultList(List result) {
		table_model.addRows(result);
		super.bindResultList(result);
		// Sort levels left from earlier data are removed before doSort, so freshly bound rows are
		// not re-sorted by old column choices.
		sortTableObserver.getSortList().removeAllSortLevel();
		sortTableObserver.doSort();
		table.revalidate();
	}

	@Override
	public JTable getTable() {
		return table;
	}

	public void group(FieldVO[] groupFields) {

	}

	public void sort(final QuerySortFld[] sortFields) {
		final List data = table_model.getData();
		// Null or empty data is a no-op.
		if (data != null && data.size() > 0) {
			// Above 6000 rows the sort runs through BannerDialog.processAutoClose; smaller sets
			// sort directly.
			if(data.size() > 6000){
				RunnableWithReturn rwr = new RunnableWithReturn(){
					public Object run() {
						goSort(sortFields);
						return null;
					}
				};
				BannerDialog.processAutoClose(rwr, getParent());
			}else
				goSort(sortFields);
		}
	}

	public void showSubDetail(BaseQueryTable sub_table) {
		// The selected view row is mapped to its index in the bound list; -1 means nothing to
		// show.
		int row = table_model.getRealIndex(main_table.getSelectedRow());
		if(row != -1){
			Map rowdata = (Map) getBindResultList().get(row);
			// The sub table's master_detail_join expression is filled from this row's values and
			// passed to the detail query as the PENETRATE parameter.
			String pene_result = paseMasterDetailExp(sub_table.getProperty("master_detail_join"),rowdata);
			sub_table.getParamMap().put("PENETRATE", pene_result);
			List result = queryDataPicker.queryForList(sub_table.getProperty("queryid"),sub_table.getParamMap());
			sub_table.bindResultList(result);
		}
	}
	
	private void goSort(final QuerySortFld[] sortFields){
		// Selected rows are turned into model indexes before sorting and mapped back afterwards,
		// so the same records stay selected after they move.
		int[] realIndex = table_model.getRealIndexs(table.getSelectedRows());
		table_model.levinSort(sortFields);
		setSelectedRows(table_model.getCurrIndexs(realIndex));
	}
	public QuerySortFld[] getQuerySortFld(){
		ColumnSortList sortList=this.sortTableObserver.getSortList();
		QuerySortFld[] flds=new QuerySortFld[sortList.getSortLevels().length];
		for(int i=0;i<sortList.getSortLevels().length;i++){
			// colMap is keyed by the column index as a string, such as "2". Fields keep the
			// sort-level order, and asc is true only for ASCENDING.
			FieldVO fieldVO=(FieldVO)table_model.getColMap().get(sortList.getSortLevels()[i].getColumnIndex()+"");
			QuerySortFld fld=new QuerySortFld(fieldVO);
			fld.setAsc(sortList.getSortLevels()[i].getSortOrder().equals(SortOrder.ASCENDING));
			flds[i]=fld;
		}
		return flds;
	}
	public QueryNormalTableModel getTable_model() {
		return table_model;
	}

	
}
