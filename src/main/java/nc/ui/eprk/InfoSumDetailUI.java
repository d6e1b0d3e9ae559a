/*
 * Shows the detail rows behind one business summary in a titled panel, optionally paged. The rows
 * are read from the parent summary screen's first info row's business type. businesstypeChanged
 * must run before a query because it chooses the BillTable that paginationQuery fills. refresh
 * does this in the right order. Each query counts the matching rows, recomputes the page count,
 * fetches the current page inside a progress dialog and reloads the table. The stored SQLWhere is
 * reused by both refresh and the page bar's reload callback.
 */
package nc.ui.eprk;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.base.MyTaskPanelGroup;
import gbu.ui.foundation.pagination.NewPageNavigationBar;
import gbu.ui.foundation.pagination.PageInfo;
import gbu.ui.foundation.pagination.PageNavigationAdapter;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import nc.itf.eprk.InfoProcess;
import nc.vo.eprk.Business_sumVO;
import nc.vo.eprk.Info_processVO;

public class InfoSumDetailUI {
	public InfoProcess infoProcess;
	private MyTaskPanelGroup detailTablePanel;
	private JPanel detailBillView;
	private JScrollPane detailDataTablesp;
	private String pk_business_sum;
	/**
	 * Parent screen; supplies pagination mode, the info table, the object class and the BillTable
	 * per business type.
	 */
	private InfoManageSumNewUI sumNewUI;
	
	/**
	 * Set by businesstypeChanged; paginationQuery uses it and needs it non-null.
	 */
	private BillTable billTable;//当前明细表
	private Business_sumVO sumvo;

	  //分页组件
	private NewPageNavigationBar pnbar;
	private PageInfo pageInfo;
	private PageNavigationAdapter pagena;
  
	/**
	 * Extra where-clause text; null is allowed and becomes " 1=1 " in getFinalSql.
	 */
	private String SQLWhere;  
	
	public InfoSumDetailUI(String pk_business_sum,InfoManageSumNewUI sumNewUI) {
		this.pk_business_sum = pk_business_sum;
		this.sumNewUI = sumNewUI;
		// The remote service is looked up once here and used for both counting and page queries.
		infoProcess =(InfoProcess) RemoteObjectUtil.getRemoteObjec(
				"infoProcess", InfoProcess.class);
		getComponent();
	}
	
	public MyTaskPanelGroup getComponent(){
		if(detailTablePanel==null){
			detailTablePanel = new MyTaskPanelGroup();
			detailBillView = new JPanel(new BorderLayout());
			detailDataTablesp = new JScrollPane();
			detailTablePanel.setTitle("明细信息列表", null);
			// The page bar, and with it pageInfo, exists only when the parent screen is in
			// pagination mode.
			if (sumNewUI.isPagination()) {
				detailBillView.add(this.getMainPagenavigationBar(),BorderLayout.NORTH);
			}
			detailBillView.add(detailDataTablesp, BorderLayout.CENTER);

			// 设置自身布局
			detailTablePanel.getContentPane().setLayout(new BorderLayout());
			detailTablePanel.getContentPane().add(detailBillView,
					BorderLayout.CENTER);
		}
		return detailTablePanel;
	}
	
	public NewPageNavigationBar getMainPagenavigationBar(){
	    if(pnbar==null){
	      pnbar =new NewPageNavigationBar();
	      
	      pageInfo = new PageInfo();
	      pageInfo.setM_iTotalRow(0);
	      pageInfo.setM_iCurrentPage(1);
	      // Page size is fixed at 100 rows, starting on page 1 with no rows.
	      pageInfo.setM_iRowCountPerPage(100);// 设置每页100行
	      pnbar.setPageInfo(pageInfo);
	      
	      pagena = new PageNavigationAdapter(pageInfo,sumNewUI) {

			@Override
			public void reLoadPage(PageInfo pageinfo) {
				// Every page move re-runs the query with the stored where clause; pageInfo already
				// holds the new current page.
				paginationQuery(getSQLWhere());
			}
	      };
	      
	      pnbar.addPageNavigationListener(pagena);
	    }
		return pnbar;
	}
	
	private String getSQLWhere() {
		return SQLWhere;
	}

	public void setSQLWhere(String sQLWhere) {
		SQLWhere = sQLWhere;
	}

	public String getFinalSql(String hql){
		String finalsql = hql;
		if(finalsql==null)finalsql=" 1=1 ";
		// Reads row 0 of the parent's info table to pick the entity name, so that table must have
		// at least one row (refresh checks this).
		Info_processVO o = (Info_processVO) sumNewUI.getInfoBillTable().getModel().getRow(0);
		// Limits results to records whose info-management key belongs to an Info_manageVO with
		// this summary key, embedded directly into the query text.
		return "from "+o.getPk_businesstype().getVo_name()+"  vo where "+
		finalsql+" and vo.pk_info_manage in (select eim.pk_info_manage from Info_manageVO eim where eim.pk_business_sum='" + pk_business_sum + "') " ;
	}
	
	private List paginationQuery(final String hql){
		//查询在带进度条的对话框中执行
	    RunnableWithReturn run = new RunnableWithReturn(){
	        
	        public Object run() {
	          try {
	            String finalsql = getFinalSql(hql);
	            int size = infoProcess.queryCount(sumNewUI.getBillObjectClass(), finalsql);
	            
	            
	            //同时编辑重新计算页数
	            int perpaycount = pageInfo.getM_iRowCountPerPage();
	            int oldpagecount = pageInfo.getM_iTotalPage();
	            // Ceiling division: 250 rows at 100 per page gives 3 pages, 200 gives 2, and 0
	            // rows gives 0.
	            int newpagecount = ((size==0)?0:((size%perpaycount!=0)?(size/perpaycount+1):(size/perpaycount)));
	            //重新设置页面信息
	            pageInfo.setM_iTotalPage(newpagecount);
	            pageInfo.setM_iTotalRow(size);

	            //分页执行,页面会减一
	            int nowrow = pageInfo.getM_iRowCountPerPage()*(pageInfo.getM_iCurrentPage()-1);
	            List rslist = infoProcess.pageQuery(finalsql, nowrow, pageInfo.getM_iRowCountPerPage());

	            //同时重新设定当前数据指针
	            pageInfo.setM_iStartRow(nowrow);
	            // End row is start plus rows actually returned, so a last page of 50 rows on page
	            // 3 ends at 250.
	            pageInfo.setM_iEndRow(nowrow + rslist.size());
	            billTable.getTable().firePropertyChange("pagecount", oldpagecount, newpagecount);
	            return rslist;
	          } catch (Exception ex) {
	            throw new RuntimeException(ex);
	          }
	        }
	        
	      };
	      //--带有进度条的执行,同时带等待
	      List list= (List) BannerDialog.processAutoClose(run, sumNewUI);
	      // The table is cleared and refilled only after the dialog returns the page list.
	      billTable.clear();
	      billTable.addAll(list);
	      pnbar.updateView();
	    return list;
	  }

	public void businesstypeChanged(BusinesstypeRefVO businesstypeVO) {
		// A null business type is ignored, leaving the current table and view as they were.
		if(businesstypeVO == null)return;
		// The BillTable is taken from the parent's map keyed by the business type object itself.
		BillTable billtable = (BillTable) sumNewUI.getBillTableMap().get(businesstypeVO);
		detailDataTablesp.setViewportView(billtable.getTable());
		billTable = billtable;
	}

	public void refresh() {
		// Stopping here also keeps getFinalSql from reading a row that does not exist.
		if(sumNewUI.getInfoBillTable().getModel().getRowCount() == 0){
			return;//汇总表中没有数据时直接返回，不继续操作
		}
		businesstypeChanged(((Info_processVO) sumNewUI.getInfoBillTable().getModel().getRow(0)).getPk_businesstype());
		paginationQuery(getSQLWhere());
	}
}
