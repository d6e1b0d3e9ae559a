/*
 * Serves as the Swing base screen for master-data "info" records and the bills that hang under
 * them, built on BaseBillUI. Three views share one CardLayout: the info list (query group over a
 * paged info table), the edit view (the info record's header form over a paged bill table), and
 * the card view (a tabbed bill form with child tables). Row double-clicks move down these views,
 * while the selection listeners feed refreshInfoBillObject or refreshBillObject and then
 * changeButtonState. filterButton swaps the toolbar to suit currentView. Both lists page through
 * PageInfo objects, refilled from a count query and a page query against the business proxy.
 */
package gbu.ui.foundation.base.clpc;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.l2fprod.common.swing.JTaskPane;
import com.thoughtworks.xstream.XStream;

import gbu.itf.foundation.BaseBusiness;
import gbu.itf.foundation.RunnableWithReturn;
import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.base.BaseCheckDialog;
import gbu.ui.foundation.base.MyTaskPanelGroup;
import gbu.ui.foundation.beans.BaseButton;
import gbu.ui.foundation.beans.BaseQueryDialog;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.ButtonUtils;
import gbu.ui.foundation.beans.TabBillForm;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.ButtonDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.QueryDef;
import gbu.ui.foundation.def.TableDef;
import gbu.ui.foundation.frame.ButtonBar;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.FramePanel;
import gbu.ui.foundation.frame.UIButtonBarLayout;
import gbu.ui.foundation.pagination.NewPageNavigationBar;
import gbu.ui.foundation.pagination.PageInfo;
import gbu.ui.foundation.pagination.PageNavigationAdapter;
import gbu.ui.foundation.query.QueryCardPanel;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.BillTableExportAll;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.sm.desktop.CommonContext;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ChildrenValueObject;
import gbu.vo.foundation.base.ParentValueObject;
import gbu.vo.foundation.query.ConditionVO;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import nc.ui.eprk.ref.OrgRef;
import nc.vo.eprk.enumtype.Billstatus;

import ognl.Ognl;
import ognl.OgnlException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.collection.PersistentCollection;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;
import org.springframework.richclient.table.ColumnToSort;
import org.springframework.richclient.table.SortOrder;
import org.springframework.richclient.table.TableSortIndicator;

/**
 * 信息主数据的明细的基类
 */
public abstract class InfoMaterDetailUI extends BaseBillUI implements ChangeListener {

	private final Log _logger = LogFactory.getLog(this.getClass());

	/**
	 * getBillDef reads the bill template through this service, so it must be assigned before
	 * getBillDef is first called.
	 */
	public transient SimpleBusiness simpleBusiness;

	/**
	 * Page size that every PageInfo created or reset in this class falls back to.
	 */
	protected static final int MAXROWCOUNT = 100; // 默认每页最大行数

	protected JPanel managerPanel; // 底层容器

	protected JPanel infoBillView; // InfoBillTable所在的面板

	protected JPanel billView; // billTable所在的面板

	protected BillTable infoBillTable; // 信息管理的卡片符号化界面所嵌入的BillTable

	protected BillTable billTable; // 卡片符号化界面所嵌入的BillTable
	
	
	protected TabBillForm billForm;

	protected BillForm infoBillForm;

	JScrollPane infoTablesp; // InfoBill的滚动面板

	protected JScrollPane dateTablesp; // 单据的滚动面板

	protected BaseQueryDialog queryDialog;

	/**
	 * CardLayout over managerPanel, keyed by FORM, VIEW and INFOVIEW; createControl creates it, so
	 * the switch methods need createControl to have run first.
	 */
	protected CardLayout layout;

	protected NewPageNavigationBar infopnbar; // 信息管理翻页控制面板

	protected PageNavigationAdapter infopagena;// 信息管理翻页事件的响应类

	protected PageInfo infopageInfo; // 信息管理的PageInfo对象

	protected PageInfo pageInfo; // 清单数据的PageInfo对象

	protected NewPageNavigationBar pnbar; // 翻页控制面板

	protected PageNavigationAdapter pagena;// 翻页事件的响应类

	/**
	 * Holds one entry per child tab of the bill form, sized in getBillForm; only tabs whose
	 * pagination bar is enabled get a PageInfo, so the other entries stay null.
	 */
	protected PageInfo bodyPi[];// 表体的

	protected QueryCardPanel infoQueryCard;// 信息管理自己的查询模板

	protected JScrollPane infoListScrollPane;// 信息管理自己的滚轴

	protected JScrollPane editListScrollPane;// 单据

	/**
	 * Compared with == against the three constants below (in filterButton, isIscard and the
	 * delete/report branches), so it must always hold one of those constants, not an equal string
	 * built elsewhere.
	 */
	protected String currentView = INFOVIEW; // 当前界面

	public static final String FORM = "FORM"; // 单张卡片界面

	public static final String VIEW = "VIEW"; // 单据界面

	public static final String INFOVIEW = "INFOVIEW"; // 信息管理界面

	MyTaskPanelGroup infoQueryCardPanel;// 搜索条件

	MyTaskPanelGroup infoTablePanel;// 信息管理的主面板

	protected MyTaskPanelGroup tablePanel;// 中间信息的主面板

	protected BillDef infoBillDef; // 信息管理的界面模板

	/**
	 * The info record opened in the edit view. onInfoCard sets it, and the delete, cancel and
	 * return handlers read it back.
	 */
	protected AbstractValueObject infoBillObject; // 信息管理的vo对象

	/**
	 * Where-fragment taken from the info query card; getInfoSQLWhere turns a null into "1=1".
	 */
	protected String infoSQLWhere = null; // 信息管理的查询sql

	public boolean infoCreatingNew = false;// 是否是新增信息数据

	/**
	 * Field initializers have already run here, so currentView is INFOVIEW and the info-list
	 * filter applies; filterButton reads the button arrays, so they must already exist at this
	 * point.
	 */
	public InfoMaterDetailUI() {
		super();
		filterButton();
	}

	/**
	 * 获得当前界面查询条件
	 * 
	 * @return
	 */
	public ConditionVO[] getInfoConditionVO() {
		// Returns null when the info template defines no query, because the query card is then
		// never built.
		if (infoQueryCard != null) {
			return infoQueryCard.getConditionVOs();
		}
		return null;
	}

	/**
	 * 获得信息管理翻页控制器
	 * 
	 * @return NewPageNavigationBar
	 */
	public NewPageNavigationBar getInfoMainPagenavigationBar() {
		// Built lazily on page 1 with zero rows and MAXROWCOUNT rows per page. The adapter reloads
		// with the current getInfoSQLWhere, so paging keeps the filter of the last info query.
		// infoPaginationQuery reads infopageInfo and infopnbar, so this method must run before it.
		if (infopnbar == null) {
			infopnbar = new NewPageNavigationBar();
			infopageInfo = new PageInfo();
			infopageInfo.setM_iTotalRow(0);
			infopageInfo.setM_iCurrentPage(1);
			infopageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
			infopnbar.setPageInfo(infopageInfo);
			infopagena = new PageNavigationAdapter(infopageInfo, this) {
				@Override
				public void reLoadPage(PageInfo pageinfo) {
					infoPaginationQuery(getInfoSQLWhere());
				}
			};
			infopnbar.addPageNavigationListener(infopagena);
		}
		return infopnbar;
	}

	/**
	 * Owner的getMainPagenavigationBar
	 * 
	 * @return
	 */
	public NewPageNavigationBar getMainPagenavigationBar() {
		// Same lazy setup for the bill list; pageInfo and pnbar created here are what
		// paginationQuery and paginationQueryNoDialog read and update.
		if (pnbar == null) {
			pnbar = new NewPageNavigationBar();
			pageInfo = new PageInfo();
			pageInfo.setM_iTotalRow(0);
			pageInfo.setM_iCurrentPage(1);
			pageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
			pnbar.setPageInfo(pageInfo);
			pagena = new PageNavigationAdapter(pageInfo, this) {
				@Override
				public void reLoadPage(PageInfo pageinfo) {
					paginationQuery(getSQLWhere());
				}
			};
			pnbar.addPageNavigationListener(pagena);
		}
		return pnbar;
	}

	/**
	 * 起草任务列表选择事件
	 */
	protected class InfoBillListSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			// Acts only after the selection settles. Exactly one selected row passes that row's
			// value object; none or several (for example three rows) pass null, which clears the
			// dependent info data.
			if (!e.getValueIsAdjusting()) {
				int selectedRowCount = infoBillTable.getTable().getSelectedRowCount(); // 得到选中的行数
				if (selectedRowCount == 1) {
					refreshInfoBillObject((AbstractValueObject) infoBillTable.getSelectedObjects()[0]);
				} else {
					refreshInfoBillObject(null);
				}
				changeButtonState();
			}
		}
	}

	/**
	 * 单据表体的listselection事件
	 */
	protected class BillListSelectionListener implements ListSelectionListener {
		public BillListSelectionListener() {
		}

		public void valueChanged(ListSelectionEvent e) {
			// Mirrors the info listener for the bill table. A single selected row becomes the
			// current bill, and any other count clears it through refreshBillObject(null).
			if (!e.getValueIsAdjusting()) {
				int selectedRowCount = billTable.getTable().getSelectedRowCount();
				if (selectedRowCount == 1) {
					refreshBillObject(billTable.getSelectedObjects()[0]);
				} else {
					refreshBillObject(null);
				}
				changeButtonState();
			}
		}
	}

	/**
	 * infoQueryCardPanel exists only after getInfoQueryPanel has built it, and that happens only
	 * when the info template has a query definition.
	 */
	public void addButtonToQueryPanel(JButton btn) {
		this.infoQueryCardPanel.addTopCommond(btn);
	}

	@Override
    public void setFrame(FramePanel c) {
        // Places the previous/next panel in the frame's top bar. Its visibility follows the card
        // form's control: CardLayout hides and shows that control, so the panel is visible only
        // while the FORM card is shown.
        super.setFrame(c);
        getFrame().getTopPanel().add(getTopControlPanel(), BorderLayout.EAST);
        //当视图切换的时候，将上下条记录按钮移除
        this.getBillForm().getControl().addComponentListener(new ComponentAdapter(){
        	
        	public void componentHidden(ComponentEvent e){
        		
        		getTopControlPanel().setVisible(false);
        	}
        	
        	public void componentShown(ComponentEvent e){
        		
        		getTopControlPanel().setVisible(true);
        	}
        	
        });
    }
	
	@Override
	public void init() {
		super.init();
		this.onInfoQuery();
	}

	// 创建信息管理主面板
	public MyTaskPanelGroup getInfoListMainPanel() {
		// Lazily builds the info list group. The table uses the info template's first table and
		// field definitions, with rows of infoClass. A double-click (two or more clicks) on a row
		// with a current info object opens the edit view. The pagination bar goes above the table
		// when isInfoPagination holds.
		if (infoTablePanel == null) {
			infoTablePanel = new MyTaskPanelGroup();
			infoTablePanel.setTitle("任务列表", null);
			infoBillTable = new BillTable(getInfoBillDef().getTableDefs()[0], getInfoBillDef().getFieldDefSources()[0], infoClass());
			infoBillView = new JPanel(new BorderLayout());
			infoTablesp = new JScrollPane(infoBillTable.getTable());
			infoBillTable.getSelectionModel().addListSelectionListener(new InfoBillListSelectionListener());
			infoBillTable.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
					if (!evt.isConsumed()) {
						if (evt.getClickCount() >= 2) {
							if (getInfoBillObject() != null) {
								onInfoCard();
								changeButtonState();
							}
						}
					}
				}
			});
			if (isInfoPagination()) {
				infoBillView.add(getInfoMainPagenavigationBar(), BorderLayout.NORTH);
			}
			infoBillView.add(infoTablesp, BorderLayout.CENTER);
			infoTablePanel.getContentPane().setLayout(new BorderLayout());
			infoTablePanel.getContentPane().add(infoBillView, BorderLayout.CENTER);
			// The width comes from this component's current width, and the height is fixed at 300
			// pixels.
			infoTablesp.setPreferredSize(new Dimension(this.getWidth(), 300));
		}
		return infoTablePanel;
	}

	// 创建单据列表主面板
	public MyTaskPanelGroup getEditMainPanel() {
		if (tablePanel == null) {
			tablePanel = new MyTaskPanelGroup();
			// A missing group label becomes an empty title rather than null.
			String groupLabel = getBillDef().getTableDefs()[0].getGroupLabel() == null ? "" : getBillDef().getTableDefs()[0].getGroupLabel();
			tablePanel.setTitle(groupLabel, null);
			// The bill table uses the bill template's first table and field definitions, so its
			// rows are getBillObjectClass instances.
			billTable = new BillTable(getBillDef().getTableDefs()[0], getBillDef().getFieldDefSources()[0], this.getBillObjectClass());
			billView = new JPanel(new BorderLayout());
			dateTablesp = new JScrollPane(billTable.getTable());
			billTable.getSelectionModel().addListSelectionListener(new BillListSelectionListener());
			billTable.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
					if (!evt.isConsumed()) {
						// Double-clicking a bill row with a current bill opens the card view
						// through onCard.
						if (evt.getClickCount() >= 2) {
							if (getBillObject() != null) {
								onCard();
								changeButtonState();
							}
						}
					}
				}
			});
			if (this.isPagination()) {
				billView.add(getMainPagenavigationBar(), BorderLayout.NORTH);
			}

			billView.add(dateTablesp, BorderLayout.CENTER);
			tablePanel.getContentPane().setLayout(new BorderLayout());
			tablePanel.getContentPane().add(billView, BorderLayout.CENTER);
			dateTablesp.setPreferredSize(new Dimension(this.getWidth(), 250));
			// Puts the buttons built from the second button set (buttonObjects2) into this group's
			// header instead of the main toolbar.
			JButton[] editMainPanelButtons = this.getEditMainPanelButton();
			for (int i = 0; i < editMainPanelButtons.length; i++) {
				tablePanel.addTopCommond(editMainPanelButtons[i]);
			}
		}
		return tablePanel;
	}

	private boolean hasCardButton() {
		ButtonObject[] bo = this.getBtnbarButtons();
		if (bo == null)
			return false;
		for (int i = 0; i < bo.length; i++) {
			// Matches the code "card" without regard to case; each toolbar button must have a
			// non-null code.
			if (bo[i].getCode().toLowerCase().equals("card")) {
				return true;
			}
		}
		return false;
	}

	// 创建信息管理的查询面板
	public MyTaskPanelGroup getInfoQueryPanel() {
		// Builds the group only when a query card exists. It gets the query/reset buttons first
		// and then the card's panel, so it stays null for templates without queries.
		if (infoQueryCardPanel == null && getInfoQueryCardPanel() != null) {
			infoQueryCardPanel = new MyTaskPanelGroup();
			infoQueryCardPanel.setTitle("查询条件", null);
			JButton[] btns = getQueryPaneButton();
			if (btns != null) {
				for (int i = 0; i < btns.length; i++) {
					infoQueryCardPanel.addTopCommond(btns[i]);
				}
			}
			infoQueryCardPanel.addComponent(infoQueryCard.getPanel());
		}
		return infoQueryCardPanel;
	}

	// 创建信息管理的查询面板
	public QueryCardPanel getInfoQueryCardPanel() {
		// Uses only the first query definition of the info template, together with the client's
		// org key.
		if (infoQueryCard == null && getInfoBillDef().getQueryDefs() != null && getInfoBillDef().getQueryDefs().length > 0) {
			QueryDef def = getInfoBillDef().getQueryDefs()[0];
			if (def != null)
				infoQueryCard = new QueryCardPanel(def, 2, getClientENV().getPk_org());
		}
		return infoQueryCard;
	}

	// 生成主界面
	@Override
	protected JComponent createControl() {
		// The info task pane holds the optional query group to the north and the info list in the
		// centre.
		JTaskPane info_tableTaskPanel = new JTaskPane();
		info_tableTaskPanel.setLayout(new BorderLayout());
		info_tableTaskPanel.setOpaque(false);
		if (this.getInfoQueryPanel() != null) {
			info_tableTaskPanel.add(this.getInfoQueryPanel(), BorderLayout.NORTH);
		}
		info_tableTaskPanel.add(this.getInfoListMainPanel(), BorderLayout.CENTER);
		JTaskPane editMainTaskPanel = new JTaskPane();
		editMainTaskPanel.setLayout(new BorderLayout());
		editMainTaskPanel.setOpaque(false);
		// Builds the info form's control before its header panel is taken for the edit view.
		this.getInfoBillForm().getControl();
		editMainTaskPanel.add(this.getInfoBillForm().getCardHeaderPanel(), BorderLayout.NORTH);
		editMainTaskPanel.add(this.getEditMainPanel(), BorderLayout.CENTER);

		layout = new CardLayout();
		managerPanel = new JPanel(layout);
		// All three cards are registered under the view constants used by the switch methods; the
		// card form comes from getBillForm, so the tabbed form is fully built here.
		this.managerPanel.add(getBillForm().getControl(), FORM);
		infoListScrollPane = new JScrollPane(info_tableTaskPanel);
		editListScrollPane = new JScrollPane(editMainTaskPanel);
		managerPanel.add(info_tableTaskPanel, INFOVIEW);
		managerPanel.add(editMainTaskPanel, VIEW);
		// Starts on the info list, matching the initial currentView.
		layout.show(managerPanel, INFOVIEW);
		this.setMinimumSize(new Dimension(0, 0));
		// Goes through getQueryDialog, so the bill query dialog is created and its data
		// initialised once at this point.
		queryDialog = getQueryDialog();
		return managerPanel;
	}

	// 获得单据数据对象
	public abstract Object newFormObject();

	// 获得单据下级数据
	public abstract Object newChildFormObject(Object parentObject, int subIndex);

	// 获得信息管理的VO对象
	public abstract AbstractValueObject newInfoVO();

	// 获得信息管理的Class
	public abstract Class infoClass();

	//信息管理的任务分页
	public List infoPaginationQuery(final String hql) {
		// Runs the count and page queries inside a progress banner, and wraps any checked failure
		// in a RuntimeException. The table and bar are refilled afterwards with the returned rows.
		RunnableWithReturn run = new RunnableWithReturn() {
			public Object run() {
				try {
					String finalsql = getInfoFinalSql(hql);
					int size = getBusinessProxy().queryCount(infoClass(), finalsql);
					int perpaycount = infopageInfo.getM_iRowCountPerPage();
					int oldpagecount = infopageInfo.getM_iTotalPage();
					// Page count rounds up: 250 rows at 100 per page gives 250/100+1 = 3 pages,
					// 200 rows gives exactly 2, and 0 rows gives 0.
					int newpagecount = size == 0 ? 0 : (size % perpaycount != 0 ? (size / perpaycount + 1) : size / perpaycount);
					infopageInfo.setM_iTotalPage(newpagecount);
					infopageInfo.setM_iTotalRow(size);
					// 当前页的起始行
					int nowrow = infopageInfo.getM_iRowCountPerPage() * (infopageInfo.getM_iCurrentPage() - 1);
					// The offset comes from the current page: page 3 at 100 per page starts at row
					// 200, and the end row becomes 200 plus the rows returned, for example 250.
					List rslist = getBusinessProxy().pageQuery(finalsql, nowrow, infopageInfo.getM_iRowCountPerPage());
					infopageInfo.setM_iStartRow(nowrow);
					infopageInfo.setM_iEndRow(nowrow + rslist.size());
					// Announces the old and new page counts on the table as a "pagecount" property
					// change.
					infoBillTable.getTable().firePropertyChange("pagecount", oldpagecount, newpagecount);
					return rslist;
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		};
		// processAutoClose returns whatever run() returned, which here is the list of rows for the
		// current page.
		List list = (List) BannerDialog.processAutoClose(run, this);
		infoBillTable.clear();
		infoBillTable.addAll(list);
		infopnbar.updateView();
		return list;
	}
	
	/**
	 * 翻页显示方法
	 */
	public List paginationQuery(final String hql) {
		// Bill-side twin of infoPaginationQuery: the subclass's getFinalSql builds the HQL, and
		// the count is taken over getBillObjectClass. The window is kept in pageInfo and pnbar.
		RunnableWithReturn run = new RunnableWithReturn() {
			public Object run() {
				try {
					String finalsql = getFinalSql(hql);
					int size = getBusinessProxy().queryCount(getBillObjectClass(), finalsql);
					int perpaycount = pageInfo.getM_iRowCountPerPage();
					int oldpagecount = pageInfo.getM_iTotalPage();
					int newpagecount = size == 0 ? 0 : (size % perpaycount != 0 ? (size / perpaycount + 1) : size / perpaycount);
					pageInfo.setM_iTotalPage(newpagecount);
					pageInfo.setM_iTotalRow(size);
					// 当前页的起始行
					int nowrow = pageInfo.getM_iRowCountPerPage() * (pageInfo.getM_iCurrentPage() - 1);
					List rslist = getBusinessProxy().pageQuery(finalsql, nowrow, pageInfo.getM_iRowCountPerPage());
					pageInfo.setM_iStartRow(nowrow);
					pageInfo.setM_iEndRow(nowrow + rslist.size());
					billTable.getTable().firePropertyChange("pagecount", oldpagecount, newpagecount);
					return rslist;
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		};
		List list = (List) BannerDialog.processAutoClose(run, this);
		billTable.clear();
		billTable.addAll(list);
		pnbar.updateView();
		return list;
	}

	/**
	 * 翻页显示方法 去除进度条
	 */
	public List paginationQueryNoDialog(final String hql) {
		// Same paging work as paginationQuery, but done directly on the calling thread with no
		// progress banner. The "pagecount" event fires after the table and bar are refreshed, not
		// before.
		String finalsql = getFinalSql(hql);
		int size = getBusinessProxy().queryCount(getBillObjectClass(), finalsql);
		int perpaycount = pageInfo.getM_iRowCountPerPage();
		int oldpagecount = pageInfo.getM_iTotalPage();
		int newpagecount = size == 0 ? 0 : (size % perpaycount != 0 ? (size / perpaycount + 1) : size / perpaycount);
		pageInfo.setM_iTotalPage(newpagecount);
		pageInfo.setM_iTotalRow(size);
		// 当前页的起始行
		int nowrow = pageInfo.getM_iRowCountPerPage() * (pageInfo.getM_iCurrentPage() - 1);
		List rslist = getBusinessProxy().pageQuery(finalsql, nowrow, pageInfo.getM_iRowCountPerPage());
		pageInfo.setM_iStartRow(nowrow);
		pageInfo.setM_iEndRow(nowrow + rslist.size());

		List list = rslist;
		billTable.clear();
		billTable.addAll(list);
		pnbar.updateView();
		billTable.getTable().firePropertyChange("pagecount", oldpagecount, newpagecount);
		return list;
	}

	/**
	 * 获得信息管理FinalSql
	 */
	public String getInfoFinalSql(String hql) {
		// Joins the query fragment with the init, custom, user and work-flow conditions, each
		// wrapped in parentheses and appended only when not blank. A null fragment becomes " 1=1
		// ". For example, "1=1" with custom "vo.code='A'" yields "from <class>   vo where 1=1 and
		// (<init>) and  (vo.code='A')".
		String finalsql = hql;
		if (finalsql == null) {
			finalsql = " 1=1 ";
		}
		if (this.getInfoInitWhere() != null && this.getInfoInitWhere().trim().length() > 0) {
			finalsql = finalsql + " and  (" + this.getInfoInitWhere() + ")";
		}
		if (this.getCustomInfoWhere() != null && this.getCustomInfoWhere().trim().length() > 0) {
			finalsql = finalsql + " and  (" + this.getCustomInfoWhere() + ")";
		}
		if (this.getInfoUserWhere() != null && this.getInfoUserWhere().trim().length() > 0) {
			finalsql = finalsql + " and  (" + this.getInfoUserWhere() + ")";
		}
		if (this.getWorkFlowSql() != null && this.getWorkFlowSql().trim().length() > 0) {
			finalsql = finalsql + " and  (" + this.getWorkFlowSql() + ")";
		}
		return "from " + infoClass().getName() + " " + "  vo where " + finalsql;
	}

	public String getInfoInitWhere() {
		// Limits info rows to the screen's business type and the client's organisation. The text
		// is never blank, so getInfoFinalSql always appends it.
		return " pk_businesstype = '" + this.getBusinesstype()+"'  and vo.operate_org = '" + getClientENV().getPk_org() + "'";
	}

	/**
	 * 信息管理查询的附加条件
	 * 
	 * @return
	 */
	public String getInfoUserWhere() {
		// Hook for subclasses; null or blank means no extra info condition.
		return null;
	}

	// 工具条的button数据
	private String[] filterCardButton; // 当前是卡片界面时的不需要显示的按钮

	private String[] filterListButton; // 当前是单据界面时的不需要显示的按钮

	private String[] filterInfoListButton; // 当前是信息管理列表界面时的不需要显示的按钮

	/**
	 * The card view hides no buttons by default. Codes in these lists are matched exactly, case
	 * included, by filterButton.
	 */
	protected String[] getFilterCardButton() {
		if (filterCardButton == null) {
			filterCardButton = new String[] {};
		}
		return filterCardButton;
	}

	/**
	 * Toolbar codes hidden while the edit view (VIEW) is shown.
	 */
	protected String[] getFilterListButton() {
		if (filterListButton == null) {
			filterListButton = new String[] { "Query", "Addline", "Deleteline", "Cancel", "Return", "Save", "AlterSave", "Check", "Edit", "Alteration", "Delete", "InfoCard", "Add", "Delete", "Sum" };
		}
		return filterListButton;
	}

	/**
	 * Toolbar codes hidden while the info list is shown.
	 */
	protected String[] getFilterInfoListButton() {
		if (filterInfoListButton == null) {
			filterInfoListButton = new String[] { "Add", "Query", "Addline", "Deleteline", "Cancel", "Return", "Save", "AlterSave", "InfoSave", "InfoEdit", "InfoCancel", "InfoReturn", "Check", "Edit", "Alteration", "Delete", "Card" };
		}
		return filterInfoListButton;
	}

	/**
	 * Both forms get their own instance from this hook and then set their own field definitions on
	 * it.
	 */
	public BillRuleSource createRulesSource() {
		return new BillRuleSource();
	}

	/**
	 * 获得单据的BillForm
	 * 
	 * @return BillForm
	 */
	public TabBillForm getBillForm() {
		// Lazily builds the tabbed bill form. The first table definition is the header, and each
		// later one becomes a child tab: four definitions give tabs from indexes 1 to 3, two give
		// one tab, one gives none. After the form is built, every call re-attaches this UI to the
		// child tables.
		if (billForm == null) {
			FieldDefSource fds = getBillDef().getFieldDefSources()[0];
			TableDef[] childtabledef = null;
			FieldDefSource[] childFielddef = null;
			if (getBillDef().getTableDefs().length > 2) {
				childtabledef = new TableDef[getBillDef().getTableDefs().length - 1];
				childFielddef = new FieldDefSource[getBillDef().getFieldDefSources().length - 1];
				for (int i = 0; i < childtabledef.length; i++) {
					childtabledef[i] = getBillDef().getTableDefs()[i + 1];
					childFielddef[i] = getBillDef().getFieldDefSources()[i + 1];
				}
			} else if (getBillDef().getTableDefs().length > 1) {
				childtabledef = new TableDef[] { getBillDef().getTableDefs()[1] };
				childFielddef = new FieldDefSource[] { getBillDef().getFieldDefSources()[1] };
			} else {
				childtabledef = new TableDef[0];
				childFielddef = new FieldDefSource[0];
			}
			// Seeds the form model with a new form object whose primary key is set to "temp".
			AbstractValueObject initvo = (AbstractValueObject) newFormObject();
			initvo.setPrimaryKey("temp");
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initvo);
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
			BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			// Validation rules come from the header field definitions through the rules source.
			RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
			formModel.setValidator(rulesValidator);
			// 子页签的翻页控制器
			boolean[] viewChildToolBars = new boolean[childtabledef.length];
			boolean[] viewChildPnBars = new boolean[childtabledef.length];
			for (int i = 0; i < viewChildPnBars.length; i++) {
				viewChildToolBars[i] = isViewChildToolsBar(i);
				viewChildPnBars[i] = isViewChildPagenavigationBar(i);
				if (viewChildPnBars[i]) {
				}
			}
			billForm = new TabBillForm(getBillDef().getFormDefs()[0], fds, formModel, childtabledef, childFielddef, viewChildToolBars, viewChildPnBars, this);
			// The control is built before the form is made read-only; the form starts out not
			// editable.
			billForm.getControl();
			billForm.setEditable(false);
			// Each paged tab gets a PageInfo on page 1 at MAXROWCOUNT rows, bound to that tab's
			// bar.
			bodyPi = new PageInfo[childtabledef.length];
			for (int i = 0; i < viewChildPnBars.length; i++) {
				if (viewChildPnBars[i]) {
					NewPageNavigationBar childPnBar = this.getListBodyPagenavigationBar(i);
						bodyPi[i] = new PageInfo();
						bodyPi[i].setM_iTotalRow(0);
						bodyPi[i].setM_iCurrentPage(1);
						bodyPi[i].setM_iRowCountPerPage(MAXROWCOUNT);
						childPnBar.setPageInfo(bodyPi[i]);
						// Captured as a final copy so each tab's adapter reloads its own index
						// through bodyPagination.
						final int index = i;
						PageNavigationAdapter bodyPagena = new PageNavigationAdapter(bodyPi[i], this) {
							@Override
							public void reLoadPage(PageInfo pageinfo) {
								bodyPagination(pageinfo,index);
							}
						};
						childPnBar.addPageNavigationListener(bodyPagena);
				}
			}
			// Registers this UI for tab changes; stateChanged in this class has an empty body.
			billForm.getTab().addChangeListener(this);
		}
		BillTable[] childs = billForm.getChildBillTables();
		for (int i = 0; i < childs.length; i++) {
			childs[i].setBillUI(this);
		}
		return billForm;
	}

	/**
	 * Hook for each child tab; true shows that tab's toolbar.
	 */
	public boolean isViewChildToolsBar(int subIndex) {
		return true;
	}

	/**
	 * Hook for each child tab; false (the default) loads that tab's rows in full instead of in
	 * pages.
	 */
	public boolean isViewChildPagenavigationBar(int subIndex) {

		return false;
	}

	/**
	 * Lazily builds the info header form from the info template's first form and field
	 * definitions, with the same rules wiring as the bill form.
	 */
	public BillForm getInfoBillForm() {
		if (infoBillForm == null) {
			FieldDefSource fds = getInfoBillDef().getFieldDefSources()[0];
			FormDef formDef = getInfoBillDef().getFormDefs()[0];
			AbstractValueObject initObject = newInfoVO();
			initObject.setPrimaryKey("temp");
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
			// 附件字段的转换器
			if (formModel.getFieldFace("last_blob_name") != null) {
				formModel.registerPropertyConverter("last_blob_name", new Pub_blobRefVOToStringConverter(formModel, "blobbytes"), new ToPub_blobRefVOConverter(formModel, "eprk_info_manage", "pk_info_manage", "last_blob"));
			}
			BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
			formModel.setValidator(rulesValidator);
			infoBillForm = new BillForm(formDef, fds, formModel, this);
		}
		return infoBillForm;
	}

	/**
	 * 获得信息管理BillTable
	 * 
	 * @return BillTable
	 */
	public BillTable getInfoBillTable() {
		return infoBillTable;
	}

	/**
	 * 获得单据数据BillTable
	 * 
	 * @return BillTable
	 */
	public BillTable getBillTable() {
		return billTable;
	}

	/**
	 * 切换到卡片界面
	 * 
	 * @param formObject
	 */
	public void switchToCardView(Object formObject) {
		currentView = FORM;
		if (formObject == null)
			throw new IllegalStateException("formObject is null");
		// Clearing to null first means that passing the same object again still counts as a new
		// form value. This line uses the billForm field directly, so getBillForm must already have
		// run.
		billForm.setFormObject(null);
		billForm.setFormObject(formObject);
		getInfoBillForm().setEditable(false);
		getBillForm().setEditable(true);
		filterButton();
		layout.show(managerPanel, FORM);
	}

	/**
	 * 显示编辑界面的主面板
	 */
	public void switchEditMainView(Object formObject) {
		// Shows the given info record in the header form, with both forms read-only, and switches
		// to the edit view.
		currentView = VIEW;
		if (formObject == null)
			throw new IllegalStateException("formObject is null");
		getInfoBillForm().setFormObject(null);
		getInfoBillForm().setFormObject(formObject);
		getInfoBillForm().setEditable(false);
		getBillForm().setEditable(false);
		filterButton();
		layout.show(managerPanel, VIEW);
	}

	/**
	 * 切换到列表界面
	 */
	public void switchToListView() {
		// Returns to the info list and leaves both forms read-only.
		currentView = INFOVIEW;
		layout.show(managerPanel, INFOVIEW);
		filterButton();
		getInfoBillForm().setEditable(false);
		getBillForm().setEditable(false);
	}

	/**
	 * Removes from the toolbar every button whose code appears in the current view's filter list.
	 * The card view filters buttonObjects3; the other two views filter buttonObjects. For example,
	 * on the info list "Add" is dropped and "InfoCard" stays, while in the edit view "InfoCard" is
	 * dropped.
	 */
	public void filterButton() {
		List list = new ArrayList();
		String[] filters = currentView == FORM ? getFilterCardButton() : (currentView == INFOVIEW ? getFilterInfoListButton() : getFilterListButton());
		BaseButton[] buttonObjects = null;
		if (currentView == FORM) {
			buttonObjects = buttonObjects3;
		} else {
			buttonObjects = this.buttonObjects;
		}
		for (int i = 0; i < buttonObjects.length; i++) {
			boolean flag = false;
			for (int j = 0; j < filters.length; j++) {
				if (buttonObjects[i].getCode().equals(filters[j])) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				list.add(buttonObjects[i]);
			}
		}
		ButtonObject[] buttons = (ButtonObject[]) list.toArray(new ButtonObject[0]);
		this.setButtons(buttons);
	}

	/**
	 * 查询界面需要的button
	 * 
	 * @return
	 */
	public JButton[] getQueryPaneButton() {
		// Creates the query and reset buttons only when the info template has query definitions,
		// and returns null otherwise. Query runs onInfoQuery, and reset clears the query card.
		// Both are recorded in the ButtonObject-to-JButton map under the codes "Query" and
		// "Clear".
		JButton query = null;
		ButtonObject queryBtn = null;
		ButtonObject clearBtn = null;
		JButton clear = null;
		QueryDef[] qd = this.getInfoBillDef().getQueryDefs();
		if (qd != null && qd.length > 0) {
			queryBtn = new ButtonObject("Query");
			queryBtn.setIconURL("query");
			queryBtn.setName("查询");// 添加一个按钮
			query = new JButton(new ImageIcon(InfoMaterDetailUI.this.getClass().getResource("/style/0000/images/buttonbar/查询.png")));
			query.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onInfoQuery();
				}
			});
			clearBtn = new ButtonObject("Clear");
			clearBtn.setIconURL("clear");
			clearBtn.setName("重置");// 添加一个按钮
			clear = new JButton(new ImageIcon(InfoMaterDetailUI.this.getClass().getResource("/style/0000/images/buttonbar/重置.png")));
			clear.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					infoQueryCard.clear();
				}
			});
			// 添加按钮效果
			query.setBorderPainted(false);
			clear.setBorderPainted(false);
			query.setContentAreaFilled(false);
			clear.setContentAreaFilled(false);
			query.setPressedIcon(new ImageIcon(InfoMaterDetailUI.this.getClass().getResource("/style/0000/images/buttonbar/查询blue2.png")));
			clear.setPressedIcon(new ImageIcon(InfoMaterDetailUI.this.getClass().getResource("/style/0000/images/buttonbar/重置blue2.png")));
			this.getButtonObjectToJButton().put(queryBtn, query);
			this.getButtonObjectToJButton().put(clearBtn, clear);
			return new JButton[] { query, clear };
		}
		return null;
	}

	/**
	 * 转到卡片界面
	 */
	public void onInfoCard() {
		infoCreatingNew = false;
		// Takes the first selected info row, so at least one row must be selected when this is
		// called.
		infoBillObject = (AbstractValueObject) getInfoBillTable().getSelectedObjects()[0];
		switchEditMainView(infoBillObject);
		getInfoBillForm().setEditable(false);
		billTable.clear();
		// The bill list load runs on a later event-queue pass: it drops the previous bill filter,
		// re-initialises the query dialog, and loads paged or in full.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (infoBillObject != null) {
					SQLWhere = null;
					getQueryDialog().initData();
					if (isPagination()) {
						paginationQuery(SQLWhere);
					} else {
						List billlist = query(SQLWhere);
						billTable.clear();
						billTable.addAll(billlist);
					}
				}
			}
		});
	}

	@Override
	protected void refreshBillObject(Object o) {
		BillTable[] childBillTable = getBillForm().getChildBillTables();
		if (o != null) {
			for (int i = 0; i < childBillTable.length; i++) {
				childBillTable[i].clear();
				// 选中单据的时候，子表显示翻页
				if (isViewChildPagenavigationBar(i)) {
					bodyPagination(bodyPi[i],i);
				} else {
					if (PersistentCollection.class.isAssignableFrom(((ParentValueObject) o).getChildren()[i].getClass()) && !((PersistentCollection) ((ParentValueObject) o).getChildren()[i]).wasInitialized()) {
						o = getBusinessProxy().loadObject(o);
						childBillTable[i].addAll(((ParentValueObject) o).getChildren()[i]);
					} else {
						childBillTable[i].addAll(((ParentValueObject) o).getChildren()[i]);
					}
				}
				childBillTable[i].flush();
			}
		} else {
			for (int i = 0; i < childBillTable.length; i++) {
				childBillTable[i].clear();
			}
		}
		this.billObject = o;
		if (this.billObject != null) {
			// Pushes the possibly reloaded bill back into its row in the bill table.
			this.getBillTable().updateTableObject(o);
		}
		// The card form is refreshed only while the card view is shown.
		if (isIscard()) {
			billForm.setFormObject(null);
			getBillForm().setFormObject(o);
		}
		getBillForm().setEditable(false);
		getBillTable().setEditable(this.getBillTable().isEditable());
		this.updateUI();
	}

	/**
	 * 当选择任务列表时，刷新信息管理列表，单选时有效
	 */
	protected abstract void refreshInfoBillObject(AbstractValueObject infoObject);

	/**
	 * 删除事件
	 */
	public void onInfoDelete() {
		// The edit view deletes just the opened info record through "delete". The list view
		// deletes every selected row through "deleteAll", after a prompt that states the count.
		// Either way the screen returns to the list.
		if (currentView == VIEW) {
			if (show_YESNO_DLG("是否确定删除任务") != JOptionPane.YES_OPTION) {
				return;
			}
			process(getInfoBusinessProxy(), "delete", new Object[] { infoBillObject });
			getInfoBillTable().handleDeletedObject(infoBillObject);
		} else {
			Object[] selectObject = getInfoBillTable().getSelectedObjects();
			if (show_YESNO_DLG("是否确定删除" + selectObject.length + "条任务以及任务下所有的数据") != JOptionPane.YES_OPTION) {
				return;
			}
			process(getInfoBusinessProxy(), "deleteAll", new Object[] { selectObject });
			for (int i = 0; i < selectObject.length; i++) {
				getInfoBillTable().handleDeletedObject(selectObject[i]);
			}
		}
		switchToListView();
		this.changeButtonState();
		
		// Resets child paging and redraws each child bar; bars can be null for tabs without
		// paging.
		cleanBodyPageInfo();
		
		for (int i = 0; i < this.getBillForm().getChildBillTables().length; i++) {
			NewPageNavigationBar pgnBar = this.getListBodyPagenavigationBar(i);
			if (pgnBar != null) {
				pgnBar.updateView();
			}
		}
	}

	public void onReport() {
		UIRefPane field = new UIRefPane();
		String pk_group = getBusinessProxy().getGroup_org(getClientENV().getPk_org());
		OrgRef orgref = new OrgRef();
		// Limits the org reference to organisations reached by a START WITH/CONNECT BY walk that
		// runs from the "Save" step along next_step links to an "Audit" step. Only workflow
		// definitions of the client's group with no business type are walked.
		String orgwhere = " select st.pk_org  from eprk_workflow_step st " + " inner join eprk_workflow_define de on st.pk_workflow_define = " + " de.pk_workflow_define and de.pk_businesstype is null and de.pk_org = '" + pk_group + "' " + " inner join eprk_trade_operate tr on tr.pk_trade_operate = st.pk_trade_operate " + " where tr.operate_code = 'Audit' start with tr.operate_code = 'Save' " + " and st.pk_org = '" + getClientENV().getPk_org() + "' connect by st.pk_workflow_step = prior st.next_step " + " and st.pk_workflow_define = prior st.pk_workflow_define ";
		orgref.addWherePart(" pk_org in (" + orgwhere + " ) ");
		field.setRefModel(orgref);
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field);
		// The edit view submits the opened info record alone through "submitTo" and shows the
		// returned record.
		if (currentView == VIEW) {
			if (JOptionPane.showConfirmDialog(this, panel, " 请选择要提交的机构 ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
				return;
			}
			if (field.getText().trim().equals("")) {
				this.show_MSG_DLG("没有选择要提交的机构");
				return;
			}
			Object newobj = process(getInfoBusinessProxy(), "submitTo", new Object[] { getInfoBillObject(), field.getRefPK() });
			this.refreshInfoBillObject((AbstractValueObject) newobj);
		} else {
			Object[] selectObject = getInfoBillTable().getSelectedObjects();
			// Two columns (a 14dlu spacer and the content) and three rows, with the reference
			// field in row 1 and the warning in row 3.
			panel.setLayout(new FormLayout("fill:14dlu,fill:pref,", "fill:max(14dlu;pref), fill:max(7dlu;pref), fill:max(14dlu;pref)"));
			panel.remove(field);
			CellConstraints cc = new CellConstraints();
			JLabel warnLabel = new JLabel();
			warnLabel.setText(" 是否确定所选的" + selectObject.length + "条任务转到上级 ? ");
			panel.add(field, cc.xy(2, 1));
			panel.add(warnLabel, cc.xy(2, 3));
			if (JOptionPane.showConfirmDialog(this, panel, " 请选择要提交的机构 ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
				return;
			}
			if (field.getText().trim().equals("")) {
				this.show_MSG_DLG("没有选择要提交的机构");
				return;
			}
			// "allSubmitTo" returns one object per selected row, in the same order, and each one
			// replaces its row in the table.
			Object[] returnObject = (Object[]) process(getInfoBusinessProxy(), "allSubmitTo", new Object[] { selectObject, field.getRefPK() });
			for (int i = 0; i < selectObject.length; i++) {
				getInfoBillTable().updateTableObject(returnObject[i]);
			}
			// A single-row submission also refreshes the info detail with the returned record.
			if (returnObject.length == 1) {
				this.refreshInfoBillObject((AbstractValueObject) returnObject[0]);
			}
			getInfoBillTable().getTable().updateUI();
		}
	}

	/**
	 * 转到单据编辑界面
	 */
	public void onCard() {
		// switchToCardView makes the bill form editable, but the lines after it turn both forms
		// read-only again, so the card opens for viewing.
		setCreatingNew(false);
		switchToCardView(billObject);
		getBillForm().setEditable(false);
		getInfoBillForm().setEditable(false);
	}

	/**
	 * 编辑取消
	 */
	public void onInfoCancel() {
		// Puts the saved infoBillObject back into the form, discarding unsaved header edits.
		getInfoBillForm().setFormObject(infoBillObject);
		getBillForm().setEditable(false);
		getInfoBillForm().setEditable(false);
	}

	/**
	 * 单据编辑返回
	 */
	public void onReturn() {
		// Cancels the bill edit first, then goes back to the edit view of the same info record.
		onCancel();
		switchEditMainView(infoBillObject);
	}

	/**
	 * 详细信息返回
	 */
	public void onInfoReturn() {
		onInfoCancel();
		switchToListView();
	}

	/**
	 * 获得关鍵字段
	 */
	public String[] getKeyFields() {
		return null;
	}

	/**
	 * 信息管理查询事件
	 */
	public void onInfoQuery() {
		// A new query restarts at page 1. infopageInfo is null until the info pagination bar has
		// been built.
		if (infopageInfo != null) {
			infopageInfo.setM_iTotalRow(0);
			infopageInfo.setM_iCurrentPage(1);
			infopageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
		}
		if (this.infoQueryCard != null) {
			// Without a query card, the previous infoSQLWhere (or "1=1") is reused.
			infoSQLWhere = infoQueryCard.getWhereSql();
		}
		if (isInfoPagination()) {
			infoPaginationQuery(getInfoSQLWhere());
		} else {
			List list = infoquery(getInfoSQLWhere());
			infoBillTable.clear();
			infoBillTable.addAll(list);
		}
	}

	/**
	 * 信息管理列表查询
	 * 
	 * @param hql
	 *            查询条件
	 * @return List
	 */
	public List infoquery(final String hql) {
		String sql = getInfoFinalSql(hql);
		// Loads the whole info result through the generic "query" call, with no paging.
		return (List) invoke("query", getBusinessProxy(), new Object[] { sql });
	}

	public String getInfoSQLWhere() {
		// Defaults to "1=1" so the HQL where clause is never empty.
		if (infoSQLWhere == null) {
			infoSQLWhere = "1=1";
		}
		return infoSQLWhere;
	}

	/**
	 * Runs the bill query only when the dialog closes with OK, and an empty condition becomes
	 * "1=1". Child paging is reset even when the dialog is cancelled.
	 */
	public void onQuery() {
		if (pageInfo != null) {
			pageInfo.setM_iTotalRow(0);
			pageInfo.setM_iCurrentPage(1);
			pageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
		}
		if (getQueryDialog().showModal() == UIDialog.ID_OK) {
			SQLWhere = getQueryDialog().getWhereSQL();
			if (SQLWhere == null) {
				SQLWhere = "1=1";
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
		
		cleanBodyPageInfo();
		for (int i = 0; i < this.getBillForm().getChildBillTables().length; i++) {
			NewPageNavigationBar pgnBar = this.getListBodyPagenavigationBar(i);
			if (pgnBar != null) {
				pgnBar.updateView();
			}
		}
	}
	
	/**
	 * 设置无弹出框的查询
	 */
	public void onQueryNoDialog() {
		// Same as onQuery, but it takes the dialog's current conditions without showing it.
		if (pageInfo != null) {
			pageInfo.setM_iTotalRow(0);
			pageInfo.setM_iCurrentPage(1);
			pageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
		}			
			SQLWhere = getQueryDialog().getWhereSQL();
			if (SQLWhere == null) {
				SQLWhere = "1=1";
			}
			List billlist = null;
			if (isPagination()) {
				paginationQuery(SQLWhere);
			} else {
				billlist = query(SQLWhere);
				billTable.clear();
				billTable.addAll(billlist);
			}		
		cleanBodyPageInfo();
		for (int i = 0; i < this.getBillForm().getChildBillTables().length; i++) {
			NewPageNavigationBar pgnBar = this.getListBodyPagenavigationBar(i);
			if (pgnBar != null) {
				pgnBar.updateView();
			}
		}
	}

	/**
	 * 刷新方法
	 */
	@Override
	protected void refresh() {
		// Creates the query dialog if missing, without calling initData, and then reloads the info
		// list, not the bill list.
		if (queryDialog == null) {
			queryDialog = new BaseQueryDialog(this, null, billDef.getQueryDefs()[0]);
		}
		List billlist = null;
		if (this.isInfoPagination()) {
			billlist = infoPaginationQuery(this.getInfoSQLWhere());
		} else {
			billlist = infoquery(this.getInfoSQLWhere());
			infoBillTable.clear();
			infoBillTable.addAll(billlist);
		}
	}

	private BillTableExportAll defaulBillExport;
	@Override
	public void onExport() {
		// Refuses to export when the visible bill table is empty. A blank destination path means
		// the user cancelled.
		if(getBillTable().getModel().getRowCount()==0){
			this.show_MSG_DLG("没有可导出的清单数据!");
			return;
		}
		BillTableExportAll export = getDefaulBillExport();
		String destpath = export.reSelectDestPath();
		if(StringUtils.isBlank(destpath))
			return;
		// The export re-queries every matching bill rather than only the rows on the current page,
		// and keeps the table's sort order.
		RunnableWithReturn run = new RunnableWithReturn(){
			public Object run() {
				return queryExportList();
			}
		};
		List list = (List) BannerDialog.processAutoClose(run, this);
		export.exportDefaultExcel(list);
		this.show_MSG_DLG("导出完成!");
	}
	
	private BillTableExportAll getDefaulBillExport(){
		if(defaulBillExport==null){
			defaulBillExport = new BillTableExportAll(this.getBillTable());
		}
		return defaulBillExport;
	}
	
	public void onCheck() {
		// Does nothing when no check fields are configured. CHECK_OK runs "check", UNPASS runs
		// "unPass", and EXIT leaves the bill untouched.
		if(null != this.getCheckFieldsCode()){
			int status = BaseCheckDialog.showCheckDialog(this.getCheckFieldsCode(), this.getDisplayFieldsCode(), this,null);
			if (status == BaseCheckDialog.CHECK_OK) {// PASS检查通过
				Object o = process("check", new Object[] { getBillObject() });
				this.refreshBillObject(o);
			} else if(status==BaseCheckDialog.UNPASS) {// UNPASS不通过
				Object o = process("unPass", new Object[] { getBillObject() });
				this.refreshBillObject(o);
			}else if(status==BaseCheckDialog.EXIT) {// cancel退出
				return;
			}
		}
			
	}
	
	/**
	 * True only while the card view is shown; refreshBillObject uses it to decide whether to
	 * update the card form.
	 */
	public boolean isIscard() {

		return currentView == FORM;
	}

	/**
	 * Built from the bill template's first query definition; initData runs once, when the dialog
	 * is created.
	 */
	public BaseQueryDialog getQueryDialog() {
		if (queryDialog == null) {
			queryDialog = new BaseQueryDialog(this, null, billDef.getQueryDefs()[0]);
			queryDialog.initData();
		}
		return queryDialog;
	}

	/**
	 * Default on; subclasses returning false load the info list in a single query.
	 */
	public boolean isInfoPagination() {
		return true;
	}

	/**
	 * Default on; subclasses returning false load the bill list in a single query.
	 */
	public boolean isPagination() {
		return true;
	}

	public void setQueryDialog(BaseQueryDialog queryDialog) {
		this.queryDialog = queryDialog;
	}

	/**
	 * Flushes and stops editing in every child table so pending cell edits reach their models
	 * before the header form commits. The method always returns true.
	 */
	public boolean beforeSave() {
		for (int i = 0; i < this.getBillForm().getChildBillTables().length; i++) {
			this.getBillForm().getChildBillTables()[i].flush();
			this.getBillForm().getChildBillTables()[i].stopEdit();
		}
		this.getBillForm().commit();
		validate();
		return true;
	}

	/**
	 * 删除前的操作
	 * 
	 * @return
	 */
	public boolean beforeDelete() {
		return true;
	}

	public CardLayout getCardLayout() {
		return layout;
	}

	public JPanel getManagerPanel() {
		return managerPanel;
	}

	public NewPageNavigationBar getInfopnbar() {
		return infopnbar;
	}

	public void setInfopnbar(NewPageNavigationBar pnbar) {
		this.infopnbar = pnbar;
	}

	/**
	 * Returns the info list's PageInfo, not the bill list's.
	 */
	public PageInfo getPi() {
		return infopageInfo;
	}

	public void setPi(PageInfo pi) {
		this.infopageInfo = pi;
	}

	/**
	 * Template name used for the fallback and the local lookup in getInfoBillDef.
	 */
	public String getInfoDefName() {
		return "InfoManage";
	}

	/**
	 * Loads and caches the info template. Off localhost it first tries
	 * "billdef/InfoManage_<business type>.xml" and then falls back to
	 * "billdef/<getInfoDefName>.xml"; on localhost it reads clientconfig/billdef from the
	 * classpath. A missing template throws. Every field source then builds its lookup map, and the
	 * query definitions go through customQueryDefs.
	 */
	public BillDef getInfoBillDef() {
		if (infoBillDef == null) {
			final XStream xs = BillDefXStreamFactory.getBillDefXStream();
			InputStream stream = null;
			if (!getClientENV().isLocalhost()) {
				stream = ConfigFactory.getInputStream("billdef/InfoManage_" + this.getBusinesstype() + ".xml");
				if (stream == null) {
					stream = ConfigFactory.getInputStream("billdef/" + getInfoDefName() + ".xml");
				}
			} else {
				stream = this.getClass().getClassLoader().getResourceAsStream("clientconfig" + "/billdef/" + getInfoDefName() + ".xml");
			}
			if (stream == null) {
				throw new RuntimeException("找不到指定的模版:" + getInfoDefName() + ".xml");
			}
			infoBillDef = (BillDef) xs.fromXML(new InputStreamReader(stream));
			for (int i = 0; i < infoBillDef.getFieldDefSources().length; i++) {
				infoBillDef.getFieldDefSources()[i].setFieldDefToMap();
			}
			this.customQueryDefs(infoBillDef.getQueryDefs());
		}
		return infoBillDef;
	}

	public AbstractValueObject getInfoBillObject() {
		return infoBillObject;
	}

	public void setInfoBillObject(AbstractValueObject infoBillObject) {
		this.infoBillObject = infoBillObject;
	}

	public String getCurrentView() {
		return currentView;
	}

	public void setCurrentView(String currentView) {
		this.currentView = currentView;
	}

	/**
	 * Builds header buttons from buttonObjects2 in reverse order. A button is kept when it needs
	 * no permission, when there is no node map, or when a function is registered under funCode
	 * plus the button code (for example "F01" and "Edit" give "F01Edit"). Clicks go to
	 * onButtonClicked, and each pair is mapped for changeButtonState.
	 */
	public JButton[] getEditMainPanelButton() {
		ArrayList list = new ArrayList();
		BaseButton[] buttonObjects = buttonObjects2;
		for (int i = buttonObjects.length - 1; i >= 0; i--) {
			final BaseButton baseButton = buttonObjects[i];
			if (!baseButton.getButtonDef().isPowerNeeded() || getNodeMap() == null || CommonContext.getFuncRegisterVO(getNodeMap().get("funCode") + baseButton.getCode()) != null) {
				JButton queryButton = new JButton((new StringBuilder(" ")).append(baseButton.getName()).append("  ").toString(), baseButton.getIconURL() == null ? ButtonBar.defaultIcon : new ImageIcon(baseButton.getIconURL()));
				queryButton.setName(baseButton.getCode());
				queryButton.setText(baseButton.getName());
				queryButton.setToolTipText(baseButton.getButtonDef().getTooltip());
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
				this.getButtonObjectToJButton().put(baseButton, queryButton);
			}
		}
		return (JButton[]) list.toArray(new JButton[0]);
	}

	/**
	 * 根据规则更改按钮状态
	 */
	@Override
	public void changeButtonState() {
		// After the base update, enables each mapped header button by evaluating its OGNL
		// regulation against this UI; each regulation must yield a Boolean.
		super.changeButtonState();
		BaseButton[] buttonObjects = this.buttonObjects2;
		try {
			for (int i = 0; i < buttonObjects.length; i++) {
				if (this.getButtonObjectToJButton().containsKey(buttonObjects[i])) {
					Boolean result = (Boolean) Ognl.getValue(buttonObjects[i].getRegulation(), this);
					JButton button = (JButton) this.getButtonObjectToJButton().get(buttonObjects[i]);
					button.setEnabled(result);
				}
			}
			// Previous/next are off while the bill form is editable. Otherwise next is off on the
			// last row and previous on the first. For example, with 5 rows and row 4 selected,
			// next is disabled; with 0 rows and no selection (-1 == 0-1), next is disabled as
			// well.
			if(prebutton!=null){
				if(this.getBillForm().isEditable()){
					this.prebutton.setEnabled(false);
					this.nextbutton.setEnabled(false);
				}else{
					this.nextbutton.setEnabled(true);
					this.prebutton.setEnabled(true);
					//当前选择表格行索引
					int rows = this.getBillTable().getTable().getRowCount();
					int index = this.getBillTable().getTable().getSelectedRow();
					if(index == rows-1){
						this.nextbutton.setEnabled(false);
					}if(index == 0){
						this.prebutton.setEnabled(false);
					}
				}
			}	
		} catch (OgnlException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 获取最新的sql
	 * 
	 * @param hql
	 * @return
	 */
	@Override
	public abstract String getFinalSql(String hql);

	/**
	 * On a tab change with a valid index, rebinds that tab's bar to its PageInfo and redraws it.
	 */
	class TabbedPaneChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			int index = getBillForm().getCurrentSubIndex();
			if(index >=0){
			NewPageNavigationBar bodyPnbar = getBillForm().getBodyPnbars()[index];
			if (bodyPnbar != null) {
				bodyPnbar.setPageInfo(bodyPi[index]);
				bodyPnbar.updateView();
			}
			}
		}
	}
	
	public void stateChanged(ChangeEvent e) {
	}
	/**
	 * 清除掉翻页控制条可能的翻页信息
	 */
	public void cleanBodyPageInfo() {
		// Resets each existing child PageInfo to page 1, with no rows and -1 row markers. bodyPi
		// is created in getBillForm, so that method must have run first.
		for (int i = 0; i < bodyPi.length; i++) {
			if (bodyPi[i] != null) {
				bodyPi[i].setM_iTotalRow(0);
				bodyPi[i].setM_iCurrentPage(1);
				bodyPi[i].setM_iTotalPage(0);
				bodyPi[i].setM_iRowCountPerPage(MAXROWCOUNT);
				bodyPi[i].setM_iEndRow(-1);
				bodyPi[i].setM_iStartRow(-1);
				bodyPi[i].setM_ioldPage(-1);
			}
		}
	}

	/**
	 * Entries can be null for tabs without a pagination bar; callers check for that.
	 */
	public NewPageNavigationBar getListBodyPagenavigationBar(int subIndex) {
		return getBillForm().getBodyPnbars()[subIndex];
	}

	/**
	 * Pages the children of the current bill through a child template object from
	 * newChildFormObject. For example, 130 children at 100 per page give 2 pages, and page 2
	 * covers rows 100 to 130. Without a current bill nothing happens, and the table is refilled
	 * only when the tab has a bar.
	 */
	protected void bodyPagination(PageInfo pageinfo,int index) {
		AbstractValueObject obj = getBillObject();
		if (obj != null) {
			ChildrenValueObject childvo = (ChildrenValueObject) newChildFormObject(obj, index);
			int size = getBusinessProxy().queryChilerenCount(childvo);
			int perpaycount = pageinfo.getM_iRowCountPerPage();
			int pagesize = size == 0 ? 0 : (size % perpaycount != 0 ? (size / perpaycount + 1) : size / perpaycount);
			pageinfo.setM_iTotalPage(pagesize);
			pageinfo.setM_iTotalRow(size);
			// 当前页的起始行
			int nowrow = pageinfo.getM_iRowCountPerPage() * (pageinfo.getM_iCurrentPage() - 1);
			List nowtablelist = getBusinessProxy().queryChileren(childvo.getParentPKFieldName(), obj.getPrimaryKey(), childvo.getClass(), nowrow, pageinfo.getM_iRowCountPerPage());
			NewPageNavigationBar bodyPnbar = getListBodyPagenavigationBar(index);
			if (bodyPnbar != null) {
				// The row window is written into bodyPi[index]; callers in this class pass that
				// same PageInfo.
				bodyPi[index].setM_iStartRow(nowrow);
				bodyPi[index].setM_iEndRow(nowrow + nowtablelist.size());
				getBillForm().getChildBillTables()[index].clear();
				getBillForm().getChildBillTables()[index].addAll(nowtablelist);
				billForm.getChildBillTables()[index].clear();
				billForm.getChildBillTables()[index].addAll(nowtablelist);
				bodyPnbar.updateView();
			}
		}
	}
	
	/** 顶部上首下尾控制面板 */
    private JPanel ivjTopControlPanel = null;
    
    /**上首按钮*/
    private JButton prebutton;
    /**下尾按钮*/
    private JButton nextbutton;
    
    /**
     * Lazily builds the previous/next panel, hidden at first; setFrame later ties its visibility
     * to the card view. Any construction error goes to handleException.
     */
    public JPanel getTopControlPanel() {
        if (ivjTopControlPanel == null) {
            try {
                ivjTopControlPanel = new JPanel();
                ivjTopControlPanel.setName("TopControlPanel");
                ivjTopControlPanel.setPreferredSize(new Dimension(100, 26));
                // This local layout shadows the CardLayout field of the same name, so that field
                // is left untouched.
                UIButtonBarLayout layout = new UIButtonBarLayout();
                layout.setLeft(1);
                layout.setRight(-1);
                layout.setGap(0);
                ivjTopControlPanel.setLayout(new BorderLayout());
                
                // A one-pixel grey line along the bottom edge only.
                ivjTopControlPanel.setBorder(BorderFactory.createMatteBorder(0,0,1,0, Color.GRAY));
                
                ivjTopControlPanel.setOpaque(false);
               

                JPanel navigationPanel = new JPanel();
                navigationPanel.setOpaque(false);
                navigationPanel.setLayout(null);
                navigationPanel.setLayout(layout);
                ivjTopControlPanel.add(navigationPanel);
                
                prebutton = new JButton("上一条");
                prebutton.setBorder(new EmptyBorder(2, 2, 2, 2));
                prebutton.setMargin(new Insets(1, 8, 8, 2));
                prebutton.setHorizontalAlignment(JButton.LEFT);
                prebutton.setFont(new java.awt.Font("宋体", Font.PLAIN, 13));
                prebutton.setCursor(new Cursor(Cursor.HAND_CURSOR));
                
                
                navigationPanel.add(prebutton);
                
                nextbutton = new JButton("下一条");
                navigationPanel.add(nextbutton);
                nextbutton.setBorder(new EmptyBorder(2, 2, 2, 2));
                nextbutton.setMargin(new Insets(1, 8, 8, 2));
                nextbutton.setHorizontalAlignment(JButton.LEFT);
                nextbutton.setFont(new java.awt.Font("宋体", Font.PLAIN, 13));
                nextbutton.setCursor(new Cursor(Cursor.HAND_CURSOR));

                //对按钮加鼠标事件
                prebutton.addMouseListener(ButtonUtils.buttonMouselistener);
                nextbutton.addMouseListener(ButtonUtils.buttonMouselistener);
                
                //将按钮设置为透明
                prebutton.setOpaque(false);
                prebutton.setBorder(ButtonUtils.buttonBevelborder);
                nextbutton.setOpaque(false);
                nextbutton.setBorder(ButtonUtils.buttonBevelborder);
                
                
                //将自定义事件加到翻页按钮上
                prebutton.addActionListener(topControlistener);
                nextbutton.addActionListener(topControlistener);
               
                //初始状态将控制面板组件设置为不可见
                this.ivjTopControlPanel.setVisible(false);
                
                
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTopControlPanel;
    }
    
    /** 将顶部上首下尾面板事件控制器 */
    private TopControlActionListener topControlistener = new TopControlActionListener();
    
    class TopControlActionListener implements ActionListener{

		/**
		 * Moves the bill selection one row up or down, and stops at either end. The new selection
		 * reaches BillListSelectionListener, which refreshes the current bill. With no selection
		 * (-1), next selects row 0 whenever the table has rows.
		 */
		public void actionPerformed(ActionEvent e) {
			//表格总行数
			int rows = getBillTable().getTable().getRowCount();
			if(e.getSource() == prebutton){
				int index = getBillTable().getTable().getSelectedRow();
				if(index > 0){
					getBillTable().getTable().getSelectionModel().setSelectionInterval(index-1, index-1);
				}
			}else if(e.getSource() == nextbutton){
				int index = getBillTable().getTable().getSelectedRow();
				if(index < (rows-1)){
					getBillTable().getTable().getSelectionModel().setSelectionInterval(index+1, index+1);
				}
			}
		}
    	
    }
    
    /** 单据表体的button*/
    private BaseButton[] buttonObjects2;
    /**单张卡片表体的button*/
    private BaseButton[] buttonObjects3;
    
    @Override
    protected void setButtonObjects() {
		// After the base setup, indexes the toolbar buttons by code, so a later duplicate code
		// wins. It then builds the header set and the card set.
		super.setButtonObjects();
		buttonObjectsMap = new HashMap<String, ButtonObject>();
		for (int i = 0; i < buttonObjects.length; i++) {
			buttonObjectsMap.put(buttonObjects[i].getCode(), buttonObjects[i]);
		}
		setButtonObjects2();
		setButtonObjects3();
	}
    
	/**
	 * Builds buttonObjects2 from the template's second button list, with one level of child
	 * buttons that copy text, tooltip, id, regulation, link and parameter.
	 */
	protected void setButtonObjects2() {
		ButtonDef[] buttonDefs = billDef.getButtonDefs2();
		buttonObjects2 = new BaseButton[buttonDefs.length];
		for (int i = 0; i < buttonDefs.length; i++) {
			ButtonDef buttonDef = buttonDefs[i];
			buttonObjects2[i] = new BaseButton(buttonDef.getText(), buttonDef.getTooltip(), 0, buttonDef.getId(), buttonDef.getRegulation(), buttonDef.isGrantNeeded());
			buttonObjects2[i].setLink(buttonDef.getLink());
			buttonObjects2[i].setPara(buttonDef.getPara());
			buttonObjects2[i].setButtonDef(buttonDef);
			if (buttonDef.getChildButtons() != null && buttonDef.getChildButtons().length > 0) {
				for (int j = 0; j < buttonDef.getChildButtons().length; j++) {
					ButtonDef childDef = buttonDef.getChildButtons()[j];
					BaseButton child = new BaseButton(childDef.getText(), childDef.getTooltip(), 0, childDef.getId(), childDef.getRegulation(), childDef.isGrantNeeded());
					child.setLink(childDef.getLink());
					child.setPara(childDef.getPara());
					buttonObjects2[i].addChildButton(child);
				}
			}
		}
	}
	
    /**
     * 准备一组按钮，给单据卡片的界面做显示
     */
	protected void setButtonObjects3() {
		// Builds buttonObjects3 from the template's third button list in the same way.
		ButtonDef[] buttonDefs = billDef.getButtonDefs3();
		buttonObjects3 = new BaseButton[buttonDefs.length];
		for (int i = 0; i < buttonDefs.length; i++) {
			ButtonDef buttonDef = buttonDefs[i];
			buttonObjects3[i] = new BaseButton(buttonDef.getText(), buttonDef.getTooltip(), 0, buttonDef.getId(), buttonDef.getRegulation(), buttonDef.isGrantNeeded());
			buttonObjects3[i].setLink(buttonDef.getLink());
			buttonObjects3[i].setPara(buttonDef.getPara());
			buttonObjects3[i].setButtonDef(buttonDef);
			if (buttonDef.getChildButtons() != null && buttonDef.getChildButtons().length > 0) {
				for (int j = 0; j < buttonDef.getChildButtons().length; j++) {
					ButtonDef childDef = buttonDef.getChildButtons()[j];
					BaseButton child = new BaseButton(childDef.getText(), childDef.getTooltip(), 0, childDef.getId(), childDef.getRegulation(), childDef.isGrantNeeded());
					child.setLink(childDef.getLink());
					child.setPara(childDef.getPara());
					buttonObjects3[i].addChildButton(child);
				}
			}
		}
		// Shows the card set right away; the toolbar keeps it until filterButton next runs.
		setButtons(buttonObjects3);
	}
	
	/** baseButton跟JButton想对应的map */
	protected HashMap buttonObjectToJButton;
	
	/** baseButton跟name想对应的map */
	protected HashMap buttonObjectsMap;
	
	/**
	 * Lazily created map from button objects to their Swing buttons; changeButtonState only
	 * touches keys that belong to buttonObjects2.
	 */
	public HashMap getButtonObjectToJButton(){
		
		if(buttonObjectToJButton == null){
			buttonObjectToJButton  = new HashMap<BaseButton,JButton>();
		}
		return buttonObjectToJButton;
	}
	
	 /**
     * 判断选中的任务是否是可以提交的任务（任务的状态全部是初始状态才可以提交）
     * @return
     */
    public boolean isCommitable(){
    	// True only when at least one info row is selected and every selected row's billstatus
    	// equals the NORMAL status value; an empty selection gives false.
    	boolean commitable = true;
    	if(this.infoBillTable.getSelectedObjects().length >0){
    		for(int i=0;i<this.infoBillTable.getSelectedObjects().length;i++){
    			AbstractValueObject infovo = (AbstractValueObject) (this.infoBillTable.getSelectedObjects()[i]);
    			if(!Billstatus.NORMAL.getShort().equals(infovo.get("billstatus"))){
    				commitable = false;
    				break;
    			}
    		}
    		return commitable;
    	}else{
    		commitable = false;
    		return commitable;
    	}
    }
	
    /** 外部传参生成 */
    private String customInfoWhere;
    @Override
    public void setInitByPara(String para){
    	// A parameter with "=" after its first character is a condition. It becomes
    	// customInfoWhere, must match at least one info row, and any "pk_businesstype=..." part
    	// sets the query card's reference, quotes removed. For example, "pk_businesstype='T1' and
    	// vo.code='A'" sets T1, and the second part is ignored. Any other parameter is an id whose
    	// first match becomes initBillObject.
    	if(para.indexOf("=")>0){
    		//提供的是条件
    		customInfoWhere = para;
    		String finalsql = this.getInfoFinalSql(null);
    		int size  = getInfoBusinessProxy().queryCount(this.infoClass(), finalsql);
    		if(size==0){
    			throw new BusinessException("没有找到相关联的记录");
    		}
    		String[] paraArray = para.split(" and ");
    		for(int i = 0; i < paraArray.length; i++){
    			String wherepart = paraArray[i];
    			String[] strs = wherepart.split("=");
    			if(strs[0].trim().equals("pk_businesstype")){
    				if(getInfoQueryCardPanel().getFieldJComponent("pk_businesstype") != null){
    					UIRefPane businesstypeRefPane = 
    						(UIRefPane) getInfoQueryCardPanel().getFieldJComponent("pk_businesstype");
    					businesstypeRefPane.setPK(strs[1].trim().replaceAll("'", ""));
    				}else if(getInfoQueryCardPanel().getFieldJComponent("vo.pk_businesstype") != null){
    					UIRefPane businesstypeRefPane = 
    						(UIRefPane) getInfoQueryCardPanel().getFieldJComponent("vo.pk_businesstype");
    					businesstypeRefPane.setPK(strs[1].trim().replaceAll("'", ""));
    				}
    			}
    			//TODO:其他的类型没有写
    		}
    	}else{
    		//直接提供的是主键
    		List list = getInfoBusinessProxy().query("from "+ this.infoClass().getName()+" vo where vo.id ='"+para.replace("'", "''")+"'");
    		if (list.size() == 0) {
    			throw new BusinessException("没有找到相关联的记录");
    		}
    		this.initBillObject = list.get(0);
    	}
    }

	public String getCustomInfoWhere() {
		return customInfoWhere;
	}

	/**
	 * Changes the condition that every later getInfoFinalSql call appends.
	 */
	public void setCustomInfoWhere(String customInfoWhere) {
		this.customInfoWhere = customInfoWhere;
	}
	
	private Object queryExportList() {
		// Starts from the full bill HQL for the current SQLWhere and adds the table's sort columns
		// as an ORDER BY clause.
		String sql = getFinalSql(SQLWhere);
		TableSortIndicator sortIndicator = (TableSortIndicator) getBillTable().getTable().getClientProperty("TableSortIndicator");
		if(sortIndicator!=null){
			ColumnToSort[] sorters = sortIndicator.getColumnSortList().getSortLevels();
			if(sorters.length>0){
				// Orders the sort levels ascending, so the primary sort column comes first in the
				// ORDER BY.
				Arrays.sort(sorters, new Comparator() {
					public int compare(Object arg0, Object arg1) {
						ColumnToSort sortA = (ColumnToSort) arg0;
						ColumnToSort sortB = (ColumnToSort) arg1;
						return sortA.getLevel() - sortB.getLevel();
					}
				});
				sql = sql + " order by ";
				TableDef tabledef = getBillDef().getTableDefs()[0];
				for (int i = 0; i < sorters.length; i++) {
					ColumnToSort sorter = sorters[i];
					String order = sorter.getSortOrder() == SortOrder.DESCENDING ? " desc" : "";
					if(i>0)sql = sql + ",";
					// Maps each table column index to a property of the first table definition.
					// For example, column 2 descending followed by column 0 gives "order by
					// vo.<prop2> desc,vo.<prop0>".
					sql = sql + "vo."+tabledef.getProperties()[sorter.getColumnIndex()]+order;
				}		
			}
		}
		return (List) invoke("query", getBusinessProxy(), new Object[] { sql });
	}

	/**
	 * 需要自定义的单据，需要重写
	 * @return
	 */
	@Override
	public BillDef getBillDef(){
		// Fetches the template XML through simpleBusiness by definition name, business type and
		// client org, parses it with XStream, builds the field maps, and caches the result.
		if (billDef == null) {
			final XStream xs = BillDefXStreamFactory.getBillDefXStream();
			String xml = simpleBusiness.getBillDef(this.getBillDefName(), this.getBusinesstype(), getClientENV().getPk_org());
			billDef = (BillDef) xs.fromXML(new StringReader(xml));
			for (int i = 0; i < billDef.getFieldDefSources().length; i++) {
				billDef.getFieldDefSources()[i].setFieldDefToMap();
			}
		}
		return billDef;
	}
	/**
	 * Info-side proxy used for deletes, submissions and setInitByPara lookups; the info list
	 * queries go through getBusinessProxy.
	 */
	public abstract BaseBusiness getInfoBusinessProxy();

}
