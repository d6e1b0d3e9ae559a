/*
 * Builds a task panel group holding a paginated BillTable, with a Query button. It lists records
 * of the business type's VO class for one Info_manageVO. Construction fetches the remote
 * SimpleBusiness, builds the panel, navigation bar and buttons, then creates the query dialog with
 * that panel as parent. setInfoVO must come before any query, because getFinalSql reads infovo's
 * key. Queries take a where clause from the dialog, stored in SQLWhere. Page navigation re-runs
 * that clause through paginationQuery, which fills the shared pageInfo and reloads the table.
 */
package gbu.ui.foundation.base.clpc;

import gbu.itf.foundation.BaseBusiness;
import gbu.itf.foundation.RunnableWithReturn;
import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.base.MyTaskPanelGroup;
import gbu.ui.foundation.beans.BaseButton;
import gbu.ui.foundation.beans.BaseQueryDialog;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.frame.ButtonBar;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.pagination.NewPageNavigationBar;
import gbu.ui.foundation.pagination.PageInfo;
import gbu.ui.foundation.pagination.PageNavigationAdapter;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.pub.beans.UIDialog;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import nc.vo.eprk.Info_manageVO;

public class AuditBackDetailPanel{

	
//	主面板 查询区
	private String SQLWhere = " 1 = 1 ";
	private BillDef billDef;
	/**
	 * Looked up once when the object is created; every count, page and full query goes through it.
	 */
	private  transient SimpleBusiness simpleBusiness  = (SimpleBusiness)RemoteObjectUtil.getRemoteObjec("simpleBusiness",SimpleBusiness.class); 
	
	
	
	
//	每页最大行数
	private static final int MAXROWCOUNT = 100;
//	 主面板 总览区
	private JPanel billView;
//	主面板 表格
	private BillTable billTable;
//主面板 表格外垫scrollpane
	private JScrollPane dateTablesp;
// 查询框面板
	private BaseQueryDialog queryDialog;
//	查询数据 分页类
	private PageInfo pageInfo;
//	分页面板
	private NewPageNavigationBar pnbar;
//	分页监听
	private PageNavigationAdapter pagena;
	private MyTaskPanelGroup tablePanel;
	
	
	private HashMap buttonObjectToJButton;
	private BusinesstypeRefVO businesstype;
	
	/**
	 * Fixes the record whose pk_info_manage limits every query; a query with it still null throws
	 * NullPointerException.
	 */
	Info_manageVO infovo;
	
	
	
	
	public AuditBackDetailPanel(BusinesstypeRefVO businesstype,BillDef uidef) {
		super();
		this.businesstype = businesstype;
		this.billDef = uidef;
		init();
	}
	
	
	
	/**
	 * The panel must exist before the dialog, because getQueryDialog passes tablePanel as the
	 * dialog's parent.
	 */
	private void init(){
		getEditMainPanel();
		queryDialog = getQueryDialog();
    }

	public AuditBackDetailPanel(MouseListener tableDouble,
			
			BusinesstypeRefVO businesstype, BillDef uidef) {
		super();
		this.tableDouble = tableDouble;
		this.businesstype = businesstype;
		this.billDef = uidef;
		init();
		
	}

	public BaseQueryDialog getQueryDialog() {

		if (queryDialog == null) {
			
			// Uses only the first query definition of the bill definition.
			queryDialog = new BaseQueryDialog(tablePanel,null, this.billDef.getQueryDefs()[0]);
			queryDialog.initData();
		}
		return queryDialog;
	}
	
	public ClientENV getClientENV() {
		return ClientENV.getInstance();
	}
	
	public MyTaskPanelGroup getEditMainPanel() {

		if (tablePanel == null) {
			tablePanel = new MyTaskPanelGroup();
			
			String groupLabel = this.billDef.getTableDefs()[0].getGroupLabel() == null ? "" : this.billDef.getTableDefs()[0].getGroupLabel();
			tablePanel.setTitle(groupLabel, null);
			
			// Table columns and field sources come from the first table definition. Rows are
			// instances of the class named by the business type.
			billTable = new BillTable(this.billDef.getTableDefs()[0], this.billDef.getFieldDefSources()[0],getBillObjectClass());
			billView = new JPanel(new BorderLayout());
			dateTablesp = new JScrollPane(billTable.getTable());
			if(tableDouble!=null){
				billTable.getTable().addMouseListener(tableDouble);
			}
			
		
			// Because isPagination returns true, the navigation bar is built here, which also
			// creates pageInfo.
			if (this.isPagination()) {
				//分页
				billView.add(getMainPagenavigationBar(), BorderLayout.NORTH);
			}

			billView.add(dateTablesp, BorderLayout.CENTER);
		
			tablePanel.getContentPane().setLayout(new BorderLayout());
			tablePanel.getContentPane().add(billView, BorderLayout.CENTER);

			JButton[] editMainPanelButtons = getEditMainPanelButton();
			for (int i = 0; i < editMainPanelButtons.length; i++) {
				tablePanel.addTopCommond(editMainPanelButtons[i]);
			}
		}

		return tablePanel;
	}



	/**
	 * Turns a missing class into an unchecked exception, so callers need no try block.
	 */
	private Class getBillObjectClass() {
		try {
			return Class.forName(businesstype.getVo_name());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}	
	
	public JButton[] getEditMainPanelButton() {
		ArrayList list=new ArrayList();
		
		
		BaseButton[]buttonObjects = new BaseButton[]{
				new BaseButton("查询", "", 0, "Query", " true ", false),//查询
				};
		
		// Buttons are collected in reverse array order. Each one is mapped from its BaseButton,
		// and clicks go to onButtonClicked.
		for(int i=buttonObjects.length-1;i>=0;i--){
			final BaseButton baseButton = buttonObjects[i];
			JButton queryButton = new JButton(" "+baseButton.getName()+"  ", (baseButton.getIconURL() == null ? ButtonBar.defaultIcon : new ImageIcon(baseButton.getIconURL())));
			queryButton.setName(baseButton.getCode());
			queryButton.setText(baseButton.getName());
			
			queryButton.setPreferredSize(new Dimension(50,18));
			queryButton.setMinimumSize(new Dimension(50,18));
			
			queryButton.setBorder(new EmptyBorder(2,2,2,2));
			queryButton.setMargin(new Insets(1, 8, 8, 2));
			
			list.add(queryButton);
			queryButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					onButtonClicked(baseButton);
				}
			});
			
			getButtonObjectToJButton().put(baseButton, queryButton);
		}

		return (JButton[])list.toArray(new JButton[0]);
	}
	
	
	private MouseListener tableDouble;
	
	/**
	 * Buttons are told apart by code; only "Query" is handled.
	 */
	public void onButtonClicked(ButtonObject bo) {
		if (bo.getCode().equals("Query")) {
			onQuery();
		} 
	}
	
	
	public void onQuery() {
		// Goes back to page 1 with 100 rows per page before the dialog opens, even if it is later
		// cancelled.
		if (pageInfo != null) {
			pageInfo.setM_iTotalRow(0);
			pageInfo.setM_iCurrentPage(1);
			pageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
		}
		if (getQueryDialog().showModal() == UIDialog.ID_OK) {

			SQLWhere = getQueryDialog().getWhereSQL();
			
			// A null condition becomes "1=1" so the built query stays valid.
			if (SQLWhere == null) {
				SQLWhere = "1=1";
			}

			List billlist = null;
			if (isPagination()) {
				
				paginationQuery(SQLWhere);
			} else {
				
				// The non-paginated path loads all matching rows through the reflective "query"
				// call and replaces the table contents.
				billlist = query(SQLWhere);
				billTable.clear();
				
				billTable.addAll(billlist);
			}
		}
	}
	
	public boolean isPagination() {
		return true;
	}
	
	
	public HashMap getButtonObjectToJButton() {
		if (buttonObjectToJButton == null) {
			buttonObjectToJButton = new HashMap();
		}
		return buttonObjectToJButton;
	}
	
	
	/**
	 * 设置分页
	 * 
	 * @return
	 */
	public NewPageNavigationBar getMainPagenavigationBar() {
		if (pnbar == null) {
			pnbar = new NewPageNavigationBar();
			pageInfo = new PageInfo();
			pageInfo.setM_iTotalRow(0);
			pageInfo.setM_iCurrentPage(1);
			// 每页显示多少行,默认值MAXROWCOUNT
			pageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
			pnbar.setPageInfo(pageInfo);
			
			// Page changes on the bar re-run the stored condition for whatever page pageInfo now
			// holds.
			pagena = new PageNavigationAdapter(pageInfo, tablePanel) {
				@Override
				public void reLoadPage(PageInfo pageinfo) {
					paginationQuery(getSQLWhere());
				}
			};
			
			pnbar.addPageNavigationListener(pagena);
		}
		return pnbar;
	}
	
	
	public  String getSQLWhere() {
		if (SQLWhere == null) {
			SQLWhere = "1=1";
		}
		return SQLWhere;
	}
	
	public List query(String hql) {
		String sql = getFinalSql(hql);
		return (List)invoke("query", getBusinessProxy(), new Object[] { sql });
	}
	
	
	/**
	 * Calls a public method by name alone. When the target throws a RuntimeException, that
	 * exception is rethrown as it is rather than wrapped.
	 */
	public static Object invoke(String methodName, Object base, Object[] o) {
		Method method = getMethod(methodName, base.getClass());
		if (method == null) {
			throw new RuntimeException(base.getClass() + "找不到" + methodName + "方法");
		}

		try {
            return method.invoke(base, o);
		} catch (Exception ex) {
			if(ex.getCause() != null && ex.getCause() instanceof RuntimeException){
				throw (RuntimeException)ex.getCause();
			}
			throw new RuntimeException(ex);
		}
	}
	
	 /**
	  * Returns the first public method with a matching name and prints a warning stack trace when
	  * the name is overloaded. getMethods gives no fixed order, so which overload is chosen is not
	  * defined.
	  */
	 public static Method getMethod(String methodName,Class clazz){
    	
        Method[] method = clazz.getMethods();
        Method temp =null;
        int count = 0;
        for(int i = 0;i<method.length;i++){
        	if(methodName.equals(method[i].getName())){
        	   count++;
        	   if(temp==null)
               temp = method[i];
        	}
        }
        if(count>1){
        	new Exception(clazz + ":" +methodName+"一个方法名对应多个方法,可能引发不可预料的结果").printStackTrace();
        }
        return temp;
    		
    }
	
	/**
	 * 分页查找
	 * 
	 * @param hql
	 *            由数据条件组成
	 * @return
	 */
	public List paginationQuery(final String hql) {
		// Counting, paging and fetching all happen inside this task; any failure comes back as a
		// RuntimeException.
		RunnableWithReturn run = new RunnableWithReturn() {
			public Object run() {
				try {
					String finalsql = getFinalSql(hql);
					
					// 计算行数，显示页
					int size = getBusinessProxy().queryCount(getBillObjectClass(),  finalsql);
					int perpaycount = pageInfo.getM_iRowCountPerPage();
					int oldpagecount = pageInfo.getM_iTotalPage();
					// Total pages round up: 250 rows at 100 per page gives 250%100=50, not zero,
					// so 2+1=3 pages; 0 rows gives 0 pages.
					int newpagecount = size == 0 ? 0 : size % perpaycount != 0 ? (size / perpaycount) + 1 : (size / perpaycount);
					pageInfo.setM_iTotalPage(newpagecount);
					pageInfo.setM_iTotalRow(size);

					// 查询当前页数据
					int nowrow = pageInfo.getM_iRowCountPerPage() * (pageInfo.getM_iCurrentPage() - 1);
				
					List rslist = getBusinessProxy().pageQuery( finalsql,	nowrow, pageInfo.getM_iRowCountPerPage());
					
					
					pageInfo.setM_iStartRow(nowrow);
					// End row comes from the rows actually fetched, so a last page of 50 rows
					// starting at 200 ends at 250.
					pageInfo.setM_iEndRow(nowrow + rslist.size());
									
					// Listeners on the table are told of the page count; JComponent fires this
					// only when the old and new counts differ.
					billTable.getTable().firePropertyChange("pagecount", oldpagecount, newpagecount);
					
					return rslist;
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		};

		
		// The task goes to BannerDialog.processAutoClose with tablePanel, and its return value
		// replaces the table rows before the bar redraws.
		List list = (List) BannerDialog.processAutoClose(run, tablePanel);
		billTable.clear();
		billTable.addAll(list);
		pnbar.updateView();
		return list;
	}

	/**
	 * Same counting and paging as paginationQuery, but run directly on the calling thread with no
	 * banner. The bar is updated before the page-count event is fired.
	 */
	public List paginationQueryNoDialog(final String hql) {
		String finalsql = getFinalSql(hql);
		// 计算行数，显示页
		int size = getBusinessProxy().queryCount(
				getBillObjectClass(), finalsql);
		int perpaycount = pageInfo.getM_iRowCountPerPage();
		int oldpagecount = pageInfo.getM_iTotalPage();
		int newpagecount = size == 0 ? 0
				: size % perpaycount != 0 ? (size / perpaycount) + 1
						: (size / perpaycount);
		pageInfo.setM_iTotalPage(newpagecount);
		pageInfo.setM_iTotalRow(size);

		// 查询当前页数据
		int nowrow = pageInfo.getM_iRowCountPerPage()
				* (pageInfo.getM_iCurrentPage() - 1);
		
		
		List rslist  = getBusinessProxy().pageQuery( finalsql, nowrow,
				pageInfo.getM_iRowCountPerPage());
		
		pageInfo.setM_iStartRow(nowrow);
		pageInfo.setM_iEndRow(nowrow + rslist.size());
		
		List list = rslist;
		billTable.clear();
		billTable.addAll(list);
		pnbar.updateView();
		billTable.getTable().firePropertyChange("pagecount", oldpagecount,
				newpagecount);
		return list;
	}

	
	/**
	 * 查询条件加上固定条件
	 * 
	 * @param finalsql
	 * @return
	 */
	        private String getFinalSql(String finalsql) {
                // The condition goes after "where" and is joined by "and" to the fixed key filter.
                // For " 1 = 1 " this yields from <class>  vo where  1 = 1  and vo.pk_info_manage =
                // '<key>'.
                return "from "+getBillObjectClass().getName()+"  vo where "+finalsql+" and vo.pk_info_manage =  '"+infovo.getPk_info_manage()+"'";
	}
	
	
	public BaseBusiness getBusinessProxy() {
		return simpleBusiness;
	}
	
	
	
	public BillTable getBillTable() {
		return billTable;
	}

	public BusinesstypeRefVO getBusinesstype() {
		return businesstype;
	}
	
	/**
	 * Switching records resets to page 1 and queries at once with the stored condition.
	 */
	public void setInfoVO(Info_manageVO infovo){
		
		this.infovo = infovo;
		if (pageInfo != null) {
			pageInfo.setM_iTotalRow(0);
			pageInfo.setM_iCurrentPage(1);
			pageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
		}
		paginationQuery(getSQLWhere());
	}
	/**
	 * Resets the dialog's fields and takes its default condition as the stored one. Only the table
	 * rows are emptied; pageInfo keeps its values.
	 */
	public void clear() {
		getQueryDialog().initData();
		SQLWhere = getQueryDialog().getWhereSQL();
		if (SQLWhere == null) {
			SQLWhere = "1=1";
		}
		billTable.clear();
		
	}

}
