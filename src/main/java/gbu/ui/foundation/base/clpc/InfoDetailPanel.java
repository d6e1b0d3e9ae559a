/*
 * Builds a Swing panel that lists business records in a paged table, filtered through a query
 * dialog, with a query button and an export action. Construction runs init, which first builds the
 * task panel group, table, navigation bar and buttons, then the query dialog, then attaches the
 * export. The filter from the dialog is kept in SQLWhere, and getFinalSql wraps it with the entity
 * class from businesstype and the key of infovo. pageInfo holds paging state that the navigation
 * bar and paginationQuery share. setInfoVO must run before any query, because getFinalSql
 * dereferences infovo.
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
import gbu.ui.foundation.util.ExportAllAction;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.foundation.util.TableAdapter;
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

import nc.vo.eprk.Info_processVO;

/**
 * 主界面板
 */
public class InfoDetailPanel {

	/**
	 * 查询条件.
	 */
	private String SQLWhere = " 1 = 1 ";

	/**
	 * 单据定义
	 */
	private BillDef billDef;

	/**
	 * 业务类代理
	 */
	private transient SimpleBusiness simpleBusiness = (SimpleBusiness) RemoteObjectUtil.getRemoteObjec(
			"simpleBusiness", SimpleBusiness.class);

	/**
	 * 每页行数
	 */
	private static final int MAXROWCOUNT = 100;

	/**
	 * 订单浏览所用
	 */
	private JPanel billView;

	/**
	 * 数据表
	 */
	private BillTable billTable;

	/**
	 * 表格放置容器
	 */
	private JScrollPane dateTablesp;

	/**
	 * 查询对话框
	 */
	private BaseQueryDialog queryDialog;

	/**
	 * 分页查询功能约束
	 */
	private PageInfo pageInfo;

	/**
	 * 分页查询时的导航条
	 */
	private NewPageNavigationBar pnbar;

	/**
	 * 分页查询时的导航监听
	 */
	private PageNavigationAdapter pagena;

	/**
	 * 界面
	 */
	private MyTaskPanelGroup tablePanel;

	/**
	 * 按钮对象与JButton对象的对应
	 */
	private HashMap buttonObjectToJButton;

	/**
	 * 业务类型
	 */
	private BusinesstypeRefVO businesstype;

	/**
	 * 信息执行操作
	 */
	Info_processVO infovo;

	/**
	 * Optional mouse listener for the table; only the three-argument constructor sets it, and
	 * getEditMainPanel attaches it only when it is non-null.
	 */
	private MouseListener tableDouble;

	/**
	 * 全参的构造函数
	 * 
	 * @param businesstype
	 *            业务类型
	 * @param billDef
	 *            单据定义
	 */
	public InfoDetailPanel(BusinesstypeRefVO businesstype, BillDef billDef) {
		this.businesstype = businesstype;
		this.billDef = billDef;
		init();
	}

	/**
	 * Order matters: the query dialog uses tablePanel as its owner, and the export action needs
	 * billTable, so the main panel must be built first.
	 */
	private void init() {
		getEditMainPanel();// 初始化主面板
		queryDialog = getQueryDialog();// 初始化查询面板

		// The adapter is read from the table's "TableExporter" client property, which the table
		// must already have set.
		TableAdapter tableAdapter = (TableAdapter) getBillTable().getTable().getClientProperty("TableExporter");
		ExportAllAction.addExportAllAction(tableAdapter, new ExportAllAction(getBillTable(), null, false) { // 导出Excel
					@Override
					public void actionPerformed(ActionEvent e) {
						BannerDialog.processAutoClose(new RunnableWithReturn() {
							public Object run() {
								// Exports every row that matches the current filter, not just the
								// visible page; the query runs inside an auto-closing banner
								// dialog over the table.
								List billlist = query(SQLWhere);//查询全部数据.
								exportDefaultCsv(billlist);
								return Boolean.TRUE;
							}
						}, getBillTable().getTable());
					}
				});

	}

	public InfoDetailPanel(MouseListener tableDouble, BusinesstypeRefVO businesstype, BillDef billDef) {
		// tableDouble is assigned before init so that getEditMainPanel sees it and attaches it
		// when the table is created.
		this.tableDouble = tableDouble;
		this.businesstype = businesstype;
		this.billDef = billDef;
		init();
	}

	/**
	 * 创建查询面板
	 * 
	 * @return
	 */
	public BaseQueryDialog getQueryDialog() {
		if (queryDialog == null) {
			// 初始化查询框
			queryDialog = new BaseQueryDialog(this.tablePanel, null, billDef.getQueryDefs()[0]);
			queryDialog.initData();
		}
		return queryDialog;
	}

	/**
	 * 单例方式获取客户端环境信息.
	 * 
	 * @return
	 */
	public ClientENV getClientENV() {
		return ClientENV.getInstance();
	}

	/**
	 * 创建可编辑的主界面
	 * 
	 * @return
	 */
	public MyTaskPanelGroup getEditMainPanel() {
		if (tablePanel == null) {
			tablePanel = new MyTaskPanelGroup();
			// A null group label on the first table definition becomes an empty title.
			String groupLabel = billDef.getTableDefs()[0].getGroupLabel() == null ? "" : billDef.getTableDefs()[0]
					.getGroupLabel();
			tablePanel.setTitle(groupLabel, null);
			this.billTable = new BillTable(billDef.getTableDefs()[0], billDef.getFieldDefSources()[0],
					getBillObjectClass());

			// 订单浏览所用
			billView = new JPanel(new BorderLayout());
			dateTablesp = new JScrollPane(billTable.getTable());
			if (tableDouble != null) {
				billTable.getTable().addMouseListener(tableDouble);
			}
			// isPagination returns true here, so the bar is added; building it also creates
			// pageInfo, which paginationQuery reads.
			if (isPagination()) {
				// 设置翻页条
				billView.add(getMainPagenavigationBar(), BorderLayout.NORTH);
			}
			billView.add(dateTablesp, BorderLayout.CENTER);
			tablePanel.getContentPane().setLayout(new java.awt.BorderLayout());
			tablePanel.getContentPane().add(billView, BorderLayout.CENTER);

			//初始化界面按钮按钮.
			JButton[] editMainPanelButtons = getEditMainPanelButton();
			for (int i = 0; i < editMainPanelButtons.length; i++) {
				tablePanel.addTopCommond(editMainPanelButtons[i]);
			}
		}
		return tablePanel;
	}

	/**
	 * 获得订单的Class类型,用于在查询单据时使用
	 * 
	 * @return
	 */
	private Class getBillObjectClass() {
		try {
			// vo_name must name a loadable class; otherwise construction fails with a
			// RuntimeException that wraps ClassNotFoundException.
			return Class.forName(businesstype.getVo_name());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 初始化画面按钮.<br>
	 * 各个子类返回自己所需要的按钮.<br>
	 * 
	 * @return
	 */
	public JButton[] getEditMainPanelButton() {
		ArrayList list = new ArrayList();
		// 在前台的按钮
		BaseButton[] buttonObjects = { new BaseButton("查询", "", 0, "Query", " true ", false), };

		// Walks the array from last to first, so the returned array lists the buttons in reverse
		// order of buttonObjects.
		for (int i = buttonObjects.length - 1; i >= 0; i--) {
			final BaseButton baseButton = buttonObjects[i];

			JButton queryButton = new JButton(" " + baseButton.getName() + "  ", baseButton.getIconURL() == null ? ButtonBar.defaultIcon
					: new ImageIcon(baseButton.getIconURL()));
			// 这两句重要
			queryButton.setName(baseButton.getCode());
			queryButton.setText(baseButton.getName());

			// 设置尺寸
			queryButton.setPreferredSize(new Dimension(50, 18));
			queryButton.setMinimumSize(new Dimension(50, 18));

			queryButton.setBorder(new EmptyBorder(2, 2, 2, 2));
			queryButton.setMargin(new Insets(1, 8, 8, 2));

			list.add(queryButton);
			queryButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onButtonClicked(baseButton);
				}
			});
			// Records which JButton was made for each BaseButton.
			getButtonObjectToJButton().put(baseButton, queryButton);
		}
		return (JButton[]) list.toArray(new JButton[0]);
	}

	public void onButtonClicked(ButtonObject bo) {
		// Only the "Query" code is handled; any other code is ignored.
		if (bo.getCode().equals("Query")) {
			onQuery();
		}
	}

	/**
	 * 弹出查询框
	 */
	public void onQuery() {
		// Resets to page 1 with zero total rows before the dialog opens, so each new search starts
		// at the first page; 100 matches MAXROWCOUNT.
		if (this.pageInfo != null) {
			this.pageInfo.setM_iTotalRow(0);
			pageInfo.setM_iCurrentPage(1);
			pageInfo.setM_iRowCountPerPage(100);
		}
		// On cancel, the previous SQLWhere and the table contents stay as they were.
		if (getQueryDialog().showModal() == UIDialog.ID_OK) {
			SQLWhere = getQueryDialog().getWhereSQL();// 可能会出现SQL注入
			if (SQLWhere == null) {
				// "1=1" makes the where clause match every row.
				SQLWhere = "1=1"; // 为null的话，添加全部的ID条件。
			}
			List billlist = null;
			if (isPagination()) {
				paginationQuery(SQLWhere);
			} else {
				billlist = query(SQLWhere);
				billTable.clear();
				billTable.addAll(billlist);
			}
		}
	}

	/**
	 * 用户的查询表达式将在数据库中被解释执行<br>
	 * 为防止SQL注入,此前客户端应该执行校验过程
	 * 
	 * @param hql
	 * @return
	 */
	public List query(String hql) {
		String sql = getFinalSql(hql);
		// Calls the proxy's method named "query" by reflection, passing the full query string.
		return (List) InfoDetailPanel.invoke("query", getBusinessProxy(), new Object[] { sql });
	}

	public static Object invoke(String methodName, Object base, Object[] o) {
		// The lookup is by name only, so the argument array must fit whichever overload getMethod
		// returns.
		Method method = getMethod(methodName, base.getClass());
		if (method == null) {
			throw new RuntimeException(base.getClass() + "找不到" + methodName + "方法");
		}
		try {
			return method.invoke(base, o);
		} catch (Exception ex) {
			// An exception thrown by the target method arrives wrapped as the cause; a
			// RuntimeException cause is rethrown as is, and anything else is wrapped.
			if (ex.getCause() != null && (ex.getCause() instanceof RuntimeException)) {
				throw (RuntimeException) ex.getCause();
			} else {
				throw new RuntimeException(ex);
			}
		}
	}

	/**
	 * 通过方法名称，获得实体类所对应的方法。<br>
	 * 多个方法重名的时候，对应最前面的方法。
	 * 
	 * @param methodName
	 * @param clazz
	 * @return
	 */
	public static Method getMethod(String methodName, Class clazz) {
		// getMethods returns public methods, including inherited ones, in no guaranteed order, so
		// with overloads "first" is not predictable.
		Method[] method = clazz.getMethods();
		Method temp = null;
		int count = 0; // 对应多个方法的方法名。
		for (int i = 0; i < method.length; i++) {
			if (methodName.equals(method[i].getName())) {
				count++;
				if (temp == null) {
					temp = method[i];
				}
			}
		}
		// Duplicate names only print a warning trace; the first match is still returned.
		if (count > 1) {
			new Exception(clazz + ":" + methodName + "一个方法名对应多个方法,可能引发不可预料的结果").printStackTrace();
		}
		return temp;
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
	 * 实例化界面分页功能
	 * 
	 * @return
	 */
	public NewPageNavigationBar getMainPagenavigationBar() {
		if (pnbar == null) {
			pnbar = new NewPageNavigationBar();
			pageInfo = new PageInfo();
			this.pageInfo.setM_iTotalRow(0);
			pageInfo.setM_iCurrentPage(1);
			// Page size starts at MAXROWCOUNT (100).
			pageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
			pnbar.setPageInfo(pageInfo);
			pagena = new PageNavigationAdapter(pageInfo, tablePanel) {
				public void reLoadPage(PageInfo pageinfo) {
					// Turning a page re-runs the query with the current SQLWhere, so the last
					// filter stays in force across pages.
					paginationQuery(getSQLWhere());
				}
			};
			pnbar.addPageNavigationListener(pagena);

		}
		return pnbar;
	}

	/**
	 * 获得查询SQL,
	 * 
	 * @return
	 */
	public String getSQLWhere() {
		if (SQLWhere == null) {
			SQLWhere = "1=1";
		}
		return SQLWhere;
	}

	/**
	 * 根据查询条件，进行数据分页查询，查询结果刷新表格
	 * @param hql
	 * @return
	 */
	public List paginationQuery(final String hql) {
		RunnableWithReturn run = new RunnableWithReturn() {
			public Object run() {
				try {
					String finalsql = getFinalSql(hql);
					int size = getBusinessProxy().queryCount(getBillObjectClass(), finalsql);
					int perpaycount = pageInfo.getM_iRowCountPerPage();
					int oldpagecount = pageInfo.getM_iTotalPage();
					// Rounds up: 250 rows at 100 per page gives 250/100+1 = 3 pages, 200 rows
					// gives 2, and 0 rows gives 0.
					int newpagecount = size == 0 ? 0 : (size % perpaycount != 0 ? size / perpaycount + 1 : size / perpaycount);
					pageInfo.setM_iTotalPage(newpagecount);
					pageInfo.setM_iTotalRow(size);// 记录总行数
					// Zero-based offset of the current page: page 3 at 100 rows gives (3-1)*100 =
					// 200; if 50 rows come back, start row is 200 and end row is 250.
					int nowrow = pageInfo.getM_iRowCountPerPage() * (pageInfo.getM_iCurrentPage() - 1);
					List rslist = getBusinessProxy().pageQuery(finalsql, nowrow, pageInfo.getM_iRowCountPerPage());
					pageInfo.setM_iStartRow(nowrow);// 设置当前行号
					pageInfo.setM_iEndRow(nowrow + rslist.size());
					/**
					 * 改变页码显示
					 */
					billTable.getTable().firePropertyChange("pagecount", oldpagecount, newpagecount);
					return rslist;
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		};
		// Loads the data inside an auto-closing banner dialog over tablePanel, then replaces the
		// table rows and refreshes the bar; errors from the query come back wrapped in a
		// RuntimeException.
		List list = (List) BannerDialog.processAutoClose(run, tablePanel);
		billTable.clear();
		billTable.addAll(list);
		pnbar.updateView();
		return list;
	}

	/**
	 * 根据查询条件，进行数据分页查询，查询结果刷新表格
	 * @param hql
	 * @return
	 */
	public List paginationQueryNoDialog(final String hql) {
		// The same steps as paginationQuery, but run on the calling thread with no banner dialog,
		// and the page-count event fires after the bar is refreshed.
		String finalsql = getFinalSql(hql);
		int size = getBusinessProxy().queryCount(getBillObjectClass(), finalsql);
		int perpaycount = pageInfo.getM_iRowCountPerPage();
		int oldpagecount = pageInfo.getM_iTotalPage();
		int newpagecount = size == 0 ? 0 : (size % perpaycount != 0 ? size / perpaycount + 1 : size / perpaycount);
		pageInfo.setM_iTotalPage(newpagecount);
		pageInfo.setM_iTotalRow(size);// 记录总行数
		int nowrow = pageInfo.getM_iRowCountPerPage() * (pageInfo.getM_iCurrentPage() - 1);
		List rslist = getBusinessProxy().pageQuery(finalsql, nowrow, pageInfo.getM_iRowCountPerPage());
		pageInfo.setM_iStartRow(nowrow);// 设置当前行号
		pageInfo.setM_iEndRow(nowrow + rslist.size());
		List list = rslist;
		billTable.clear();
		billTable.addAll(list);
		pnbar.updateView();

		/**
		 * 改变页码显示
		 */
		billTable.getTable().firePropertyChange("pagecount", oldpagecount, newpagecount);
		return list;
	}

	private String getFinalSql(String finalsql) {
		// With a condition of "1=1" and entity class X, the string starts "from X  vo where 1=1
		// and vo.pk_info_manage in (...)", followed by the marker and infovo's key; a null infovo
		// throws here.
		return ("from " + getBillObjectClass().getName() + "  vo where " + finalsql)
				+ " and vo.pk_info_manage in (select tvo.pk_info_process from TempProcessVO tvo)" + " #in_eprk_temp_process#"
				+ infovo.getPk_info_process();
	}

	/**
	 * 得到业务类代理
	 * 
	 * @return
	 */
	public BaseBusiness getBusinessProxy() {
		return simpleBusiness;
	}

	/**
	 * 得到表格
	 * 
	 * @return
	 */
	public BillTable getBillTable() {
		return billTable;
	}

	/**
	 * 得到业务类型
	 * 
	 * @return
	 */
	public BusinesstypeRefVO getBusinesstype() {
		return businesstype;
	}

	/**
	 * 给当前清单设置连接表中的主键号.以区分那些是当前清单所对应的数据.
	 * 
	 * @param infovo
	 */
	public void setInfoVO(Info_processVO infovo) {
		// Switches to a new record key, resets paging to page 1, and reloads at once with the
		// current filter.
		this.infovo = infovo;
		if (this.pageInfo != null) {
			this.pageInfo.setM_iTotalRow(0);
			pageInfo.setM_iCurrentPage(1);
			pageInfo.setM_iRowCountPerPage(100);
		}
		paginationQuery(getSQLWhere());
	}

	/**
	 * 清空所有数据.
	 */
	public void clear() {
		// Re-initialises the dialog and takes its resulting condition, falling back to "1=1"; it
		// empties the table but leaves pageInfo and the navigation bar unchanged.
		getQueryDialog().initData();
		SQLWhere = getQueryDialog().getWhereSQL();// 可能会出现SQL注入
		if (SQLWhere == null) {
			SQLWhere = "1=1"; // 为null的话，添加全部的ID条件。
		}
		billTable.clear();
	}

}
