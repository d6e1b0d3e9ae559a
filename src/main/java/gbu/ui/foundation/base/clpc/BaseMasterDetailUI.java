/*
 * Builds a three-card Swing screen over a list of tasks (Info_manageVO rows), one task's header
 * above its list of detail records, and a tabbed card form for one detail record, switched by a
 * CardLayout keyed INFOVIEW, VIEW and FORM. Row selection in either table flows through
 * refreshInfoBillObject or refreshBillObject, which keep infoBillObject and billObject as the
 * shared current records that the commands act on. Each switch method sets currentView, and
 * filterButton then chooses which toolbar buttons show. Queries assemble HQL from layered where
 * parts and fill a table either whole or a page at a time through PageInfo counters. Detail
 * queries need infoBillObject set first, because getFinalSql filters on its key.
 */
package gbu.ui.foundation.base.clpc;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.l2fprod.common.swing.JTaskPane;
import com.thoughtworks.xstream.XStream;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.base.BaseCheckDialog;
import gbu.ui.foundation.base.MyTaskPanelGroup;
import gbu.ui.foundation.beans.BaseButton;
import gbu.ui.foundation.beans.BaseQueryDialog;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.BlobRefPane;
import gbu.ui.foundation.beans.ButtonUtils;
import gbu.ui.foundation.beans.TabBillForm;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.ButtonDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.FormItemDef;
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
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.pub.beans.UIComboBox;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.sm.desktop.CommonContext;
import gbu.util.foundation.EnumUtil;
import gbu.util.foundation.PublicCheck;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ChildrenValueObject;
import gbu.vo.foundation.base.ParentValueObject;
import gbu.vo.foundation.base.ValueObjectUtil;
import gbu.vo.foundation.query.ConditionVO;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import nc.itf.eprk.File_up;
import nc.itf.eprk.InfoManage;
import nc.ui.eprk.InfoManageSumUI;
import nc.ui.eprk.ref.OrgRef;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.CorporationVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.enumtype.Back_status;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.BusinessTypeEnum;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Info_status;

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
 * Master/Detail bill UI: a task list, a task header with its detail list, and
 * a card form for a single detail record, switched by a card layout.
 */
public abstract class BaseMasterDetailUI extends BaseBillUI implements ChangeListener {

	/**
	 * Only used by getInfoBillDef, to log a failure while closing the template stream.
	 */
	private final Log _logger = LogFactory.getLog(getClass());

	/**
	 * Read by getBillDef, initEnv and getVo, so it must be set before the detail template is first
	 * loaded.
	 */
	public transient SimpleBusiness simpleBusiness;// 简单业务bean.主要是提供封装底层对数据操作的接口service.
	// 编制平台引入的分页功能
	protected static final int MAXROWCOUNT = 200;// 默认每页最大条数为200

	/**
	 * Holds the three cards: the detail form under FORM, the task list under INFOVIEW and the task
	 * header with details under VIEW.
	 */
	protected JPanel managerPanel;// 卡片管理面板..主要用来装载manager的card
	protected JPanel infoBillView;
	protected JPanel billView;
	protected BillTable infoBillTable;// 信息采集列表.
	protected BillTable billTable;// 任务明细列表.
	protected TabBillForm billForm;// 任务明细卡片
	protected BillForm infoBillForm;// 任务卡片，同时也是任务列表的表头.
	JScrollPane infoTablesp;
	protected JScrollPane dateTablesp;

	protected BaseQueryDialog queryDialog;
	protected CardLayout layout;// 卡片管理工具类
	// 分页面板--创建分页面板和监听两个变量进行初始化
	protected NewPageNavigationBar infopnbar;// 分页控件
	protected PageNavigationAdapter infopagena;// 控制分页面板监听器
	protected PageInfo infopageInfo;// 分页信息变量
	protected PageInfo pageInfo;// 分页信息变量
	protected NewPageNavigationBar pnbar;// 分页控件
	protected PageNavigationAdapter pagena;// 控制分页面板监听器
	/**
	 * One entry per child tab, indexed like the tabs built in getBillForm; an entry stays null for
	 * a tab without a page bar, which is why cleanBodyPageInfo skips nulls.
	 */
	protected PageInfo bodyPi[];// 各个tab的页面信息
	protected QueryCardPanel infoQueryCard;
	protected JScrollPane infoListScrollPane;
	protected JScrollPane editListScrollPane;
	/**
	 * Compared with == against FORM, VIEW and INFOVIEW throughout, so assign one of those
	 * constants rather than an equal string built elsewhere.
	 */
	protected String currentView = INFOVIEW;// 当前视图 FORM 任务创建面板 VIEW 任务明细浏览及编辑 INFOVIEW
											// 任务列表浏览及编辑
	public static final String FORM = "FORM";
	public static final String VIEW = "VIEW";
	public static final String INFOVIEW = "INFOVIEW";
	MyTaskPanelGroup infoQueryCardPanel;
	MyTaskPanelGroup infoTablePanel;
	protected MyTaskPanelGroup tablePanel;
	protected BillDef infoBillDef;// 具体是哪个业务自己具体实现..信息采集
	protected Info_manageVO infoBillObject;
	protected String infoSQLWhere = null;
	/**
	 * Read by onInfoSave: true appends the saved task as a new row, false updates the existing row
	 * in place.
	 */
	public boolean infoCreatingNew = false;// 区别任务是新增还是修改.
	public InfoManage infoManage;

	private String[] filterCardButton;// 表单面板
	private String[] filterListButton;// 明细列表面板
	private String[] filterInfoListButton;// 信息列表面板

	private javax.swing.JPanel ivjTopControlPanel = null;
	private JButton prebutton;
	private JButton nextbutton;
	private TopControlActionListener topControlistener = new TopControlActionListener();
	/**
	 * Built from the detail template by setButtonObjects2; getEditMainPanelButton turns them into
	 * JButtons above the detail list and changeButtonState enables each one by its OGNL
	 * regulation.
	 */
	private BaseButton[] buttonObjects2;// 用于创建明细上方的按钮
	/**
	 * Card-view buttons from the template's third button set; filterButton uses them instead of
	 * buttonObjects while currentView is FORM.
	 */
	private BaseButton[] buttonObjects3;
	protected HashMap buttonObjectToJButton;// ＪButton对象
	/**
	 * Filled by setButtonObjects from button code to button; when two buttons share a code the
	 * later one wins.
	 */
	protected HashMap buttonObjectsMap;// 按钮编码到按钮对象的映射

	private BillTableExportAll defaulBillExport;// 列表导出默认类.

	/**
	 * Set by setInitByPara and appended to every task-list query by getInfoFinalSql.
	 */
	private String customInfoWhere;// 任务列表的附加查询条件.

	public File_up file_up;

	private CorporationVO curOrg;

	/**
	 * Re-entry guard so changeFieldState runs setDefault at most once per outer call even if
	 * setDefault leads back into changeFieldState.
	 */
	private boolean setting;

	/**
	 * At this point currentView is INFOVIEW, so filterButton reads the inherited buttonObjects and
	 * the info-list filter; those buttons must already exist when super() returns or the loop
	 * dereferences null.
	 */
	public BaseMasterDetailUI() {
		super();
		filterButton();

		// Building the info form here also loads the info template; the blob field is optional,
		// and when the template has it the pane is given the table, blob column, key column and
		// file-path field it reads from.
		BlobRefPane refPane = (BlobRefPane) getInfoBillForm().getFormComponent("last_blob_name");
		if (refPane != null) {
			refPane.setTable_name("eprk_info_manage");
			refPane.setBlob_fieldName("last_blob");
			refPane.setPk_fieldName("pk_info_manage");
			refPane.setFile_path("filepath");
		}
	}

	/**
	 * 信息采集查询定义.
	 * 
	 * @return
	 */
	public ConditionVO[] getInfoConditionVO() {
		// Null when the info template has no query definition, since getInfoQueryCardPanel then
		// never builds the card.
		if (infoQueryCard != null)
			return infoQueryCard.getConditionVOs();
		else
			return null;
	}

	/**
	 * 信息采集分页控件.
	 * 
	 * @return
	 */
	public NewPageNavigationBar getInfoMainPagenavigationBar() {
		// Created once, starting at page 1 with 200 rows a page and no rows; infopageInfo exists
		// only after this runs, so infoPaginationQuery and its reads of infopageInfo and infopnbar
		// depend on it. Paging buttons reload through infoPaginationQuery with the current stored
		// where clause.
		if (infopnbar == null) {
			infopnbar = new NewPageNavigationBar();
			infopageInfo = new PageInfo();
			infopageInfo.setM_iTotalRow(0);
			infopageInfo.setM_iCurrentPage(1);
			infopageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
			infopnbar.setPageInfo(infopageInfo);
			infopagena = new PageNavigationAdapter(infopageInfo, this) {
				public void reLoadPage(PageInfo pageinfo) {
					BaseMasterDetailUI.this.infoPaginationQuery(getInfoSQLWhere());
				}
			};
			infopnbar.addPageNavigationListener(infopagena);
		}
		return infopnbar;
	}

	/**
	 * 任务明细分页控件.
	 * 
	 * @return
	 */
	public NewPageNavigationBar getMainPagenavigationBar() {
		// Same lazy setup for the detail list; paging reloads through paginationQuery using the
		// inherited SQLWhere, so the detail filter chosen in the query dialog is kept across
		// pages.
		if (pnbar == null) {
			pnbar = new NewPageNavigationBar();
			pageInfo = new PageInfo();
			pageInfo.setM_iTotalRow(0);
			pageInfo.setM_iCurrentPage(1);
			pageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
			pnbar.setPageInfo(pageInfo);
			pagena = new PageNavigationAdapter(pageInfo, this) {
				public void reLoadPage(PageInfo pageinfo) {
					BaseMasterDetailUI.this.paginationQuery(getSQLWhere());
				}
			};
			pnbar.addPageNavigationListener(pagena);
		}
		return pnbar;
	}

	/**
	 * 信息采集列表点选事件.
	 */
	protected class InfoBillListSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			// Adjusting events are ignored so a drag selects once; exactly one selected row
			// becomes the current task, while zero or several rows clear it to null, which also
			// empties the header form.
			if (!e.getValueIsAdjusting()) {
				int selectedRowCount = infoBillTable.getTable().getSelectedRowCount();
				if (selectedRowCount == 1) {
					refreshInfoBillObject((Info_manageVO) infoBillTable.getSelectedObjects()[0]);
				} else {
					refreshInfoBillObject(null);
				}
				changeButtonState();
			}
		}
	}

	/**
	 * 任务明细列表点选事件.
	 */
	protected class BillListSelectionListener implements javax.swing.event.ListSelectionListener {

		public BillListSelectionListener() {
			super();
		}

		public void valueChanged(ListSelectionEvent e) {
			if (!e.getValueIsAdjusting()) {
				int selectedRowCount = billTable.getTable().getSelectedRowCount();
				// Same rule for detail rows: only a single selection sets billObject, anything
				// else passes null so refreshBillObject clears every child tab.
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
	 * 增加按钮到查询面板.
	 */
	public void addButtonToQueryPanel(JButton btn) {
		// Throws NullPointerException when the info template has no query definition, because the
		// query panel is then never built.
		infoQueryCardPanel.addTopCommond(btn);
	}

	/**
	 * 设置浏览器
	 * 
	 * @param c
	 */
	public void setFrame(FramePanel c) {
		// Adds the previous/next panel to the frame's top bar; it then follows the card form's
		// visibility, so the two buttons appear only while the FORM card is on screen.
		super.setFrame(c);
		getFrame().getTopPanel().add(getTopControlPanel(), "East");
		// 使按钮在"卡片"状态下显示隐藏控制按钮.
		getBillForm().getControl().addComponentListener(new ComponentAdapter() {
			public void componentHidden(ComponentEvent e) {
				BaseMasterDetailUI.this.getTopControlPanel().setVisible(false);
			}

			public void componentShown(ComponentEvent e) {
				BaseMasterDetailUI.this.getTopControlPanel().setVisible(true);
			}
		});

	}

	/**
	 * 初始化
	 */
	public void init() {
		// Order matters: the task list is loaded right after base setup, and the current
		// organisation record is loaded last by initEnv.
		super.init();
		onInfoQuery(); // 初始加载任务列表
		initEnv();
	}

	/**
	 * 任务列表面板.
	 * 
	 * @return MyTaskPanelGroup
	 */
	public MyTaskPanelGroup getInfoListMainPanel() {
		// Lazily builds the task table from the first table and field definitions of the info
		// template; the page bar sits above the table only when isInfoPagination is true, and the
		// scroll area asks for a height of 300.
		if (infoTablePanel == null) {
			infoTablePanel = new MyTaskPanelGroup();
			infoTablePanel.setTitle("任务列表", null);
			infoBillTable = new BillTable(getInfoBillDef().getTableDefs()[0], getInfoBillDef().getFieldDefSources()[0], Info_manageVO.class);
			infoBillView = new JPanel(new BorderLayout());
			infoTablesp = new JScrollPane(infoBillTable.getTable());
			infoBillTable.getSelectionModel().addListSelectionListener((ListSelectionListener) new InfoBillListSelectionListener());
			infoBillTable.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
					if (evt.isConsumed())
						return;
					// Acts only when a single-row selection has already set the current task, so a
					// double click on a multi-selection does nothing; consumed events are skipped.
					if (evt.getClickCount() >= 2 && getInfoBillObject() != null) {
						onInfoCard();
						changeButtonState();
					}
				}
			});
			if (isInfoPagination()) {
				infoBillView.add(getInfoMainPagenavigationBar(), BorderLayout.NORTH);
			}

			infoBillView.add(infoTablesp, BorderLayout.CENTER);
			infoTablePanel.getContentPane().setLayout(new BorderLayout());
			infoTablePanel.getContentPane().add(infoBillView, BorderLayout.CENTER);
			infoTablesp.setPreferredSize(new Dimension(getWidth(), 300));
		}
		return infoTablePanel;
	}

	/**
	 * 任务明细面板.
	 * 
	 * @return MyTaskPanelGroup
	 */
	public MyTaskPanelGroup getEditMainPanel() {
		// Lazily builds the detail table from the first table definition of the detail template
		// with an empty title when the group label is null; the header buttons come from
		// getEditMainPanelButton, which needs buttonObjects2 from setButtonObjects.
		if (tablePanel == null) {
			tablePanel = new MyTaskPanelGroup();
			String groupLabel = getBillDef().getTableDefs()[0].getGroupLabel() == null ? "" : getBillDef().getTableDefs()[0].getGroupLabel();
			tablePanel.setTitle(groupLabel, null);
			billTable = new BillTable(getBillDef().getTableDefs()[0], getBillDef().getFieldDefSources()[0], getBillObjectClass());
			billView = new JPanel(new BorderLayout());
			dateTablesp = new JScrollPane(billTable.getTable());
			billTable.getSelectionModel().addListSelectionListener((ListSelectionListener) new BillListSelectionListener());
			billTable.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
					if (evt.isConsumed())
						return;
					if (evt.getClickCount() >= 2 && getBillObject() != null) {
						onCard();
						changeButtonState();
					}
				}
			});
			if (isPagination()) {
				billView.add(getMainPagenavigationBar(), BorderLayout.NORTH);
			}
			billView.add(dateTablesp, BorderLayout.CENTER);
			tablePanel.getContentPane().setLayout(new BorderLayout());
			tablePanel.getContentPane().add(billView, BorderLayout.CENTER);
			dateTablesp.setPreferredSize(new Dimension(getWidth(), 250));

			JButton editMainPanelButtons[] = getEditMainPanelButton();
			for (int i = 0; i < editMainPanelButtons.length; i++) {
				tablePanel.addTopCommond(editMainPanelButtons[i]);
			}
		}
		return tablePanel;
	}

	/**
	 * 按钮栏中是否有"卡片"按钮.
	 * 
	 * @return
	 */
	private boolean hasCardButton() {
		// Matches the code "card" in any letter case and returns false when the button bar has no
		// buttons.
		ButtonObject bo[] = getBtnbarButtons();
		if (bo == null)
			return false;
		for (int i = 0; i < bo.length; i++) {
			if (bo[i].getCode().toLowerCase().equals("card"))
				return true;
		}
		return false;
	}

	/**
	 * 查询面板.
	 * 
	 * @return MyTaskPanelGroup
	 */
	public MyTaskPanelGroup getInfoQueryPanel() {

		// Built only when getInfoQueryCardPanel yields a card; otherwise this returns null and
		// createControl leaves the query area out.
		if (infoQueryCardPanel == null && getInfoQueryCardPanel() != null) {
			infoQueryCardPanel = new MyTaskPanelGroup();
			infoQueryCardPanel.setTitle("查询条件", null);
			JButton btns[] = getQueryPaneButton();
			if (btns != null) {
				for (int i = 0; i < btns.length; i++) {
					infoQueryCardPanel.addTopCommond(btns[i]);
				}
			}
			infoQueryCardPanel.addComponent(infoQueryCard.getPanel());
		}
		return infoQueryCardPanel;
	}

	/**
	 * 查询条件卡片.
	 * 
	 * @return QueryCardPanel
	 */
	public QueryCardPanel getInfoQueryCardPanel() {
		// Uses only the first query definition of the info template and passes the current
		// organisation key; returns null while the template has no query definitions.
		if (infoQueryCard == null && getInfoBillDef().getQueryDefs() != null && getInfoBillDef().getQueryDefs().length > 0) {
			QueryDef def = getInfoBillDef().getQueryDefs()[0];
			if (def != null) {
				infoQueryCard = new QueryCardPanel(def, 2, getClientENV().getPk_org());
			}
		}
		return infoQueryCard;
	}

	/*
	 * 创建任务列表、任务明细和明细卡片三个视图.
	 */
	protected JComponent createControl() {
		// The task card stacks the optional query panel over the task list; the detail card stacks
		// the task header over the detail list.
		JTaskPane info_tableTaskPanel = new JTaskPane();
		info_tableTaskPanel.setLayout(new BorderLayout());
		info_tableTaskPanel.setOpaque(false);
		if (getInfoQueryPanel() != null)
			info_tableTaskPanel.add(getInfoQueryPanel(), BorderLayout.NORTH);
		info_tableTaskPanel.add(getInfoListMainPanel(), BorderLayout.CENTER);

		JTaskPane editMainTaskPanel = new JTaskPane();
		editMainTaskPanel.setLayout(new BorderLayout());
		editMainTaskPanel.setOpaque(false);
		getInfoBillForm().getControl();
		editMainTaskPanel.add(getInfoBillForm().getCardHeaderPanel(), BorderLayout.NORTH);
		editMainTaskPanel.add(getEditMainPanel(), BorderLayout.CENTER);

		// 卡片管理工具初始化.
		layout = new CardLayout();
		// 卡片管理面板初始化.
		managerPanel = new JPanel(layout);
		managerPanel.add(getBillForm().getControl(), FORM);

		infoListScrollPane = new JScrollPane(info_tableTaskPanel);
		editListScrollPane = new JScrollPane(editMainTaskPanel);
		managerPanel.add(info_tableTaskPanel, INFOVIEW);
		managerPanel.add(editMainTaskPanel, VIEW);
		// The screen opens on the task list, matching the initial value of currentView.
		layout.show(managerPanel, INFOVIEW);
		setMinimumSize(new java.awt.Dimension(0, 0));
		// getQueryDialog creates the detail query dialog here and runs its initData once.
		queryDialog = getQueryDialog();
		return managerPanel;
	}

	public abstract Object newFormObject();

	public abstract Object newChildFormObject(Object parentObject, int i);

	/**
	 * 返回一个新的信息采集VO.
	 * 
	 * @return nc.vo.eprk.Info_manageVO
	 */
	public Info_manageVO newInfo_manageVO() {
		// A new task starts for the client's current organisation and work date with normal data
		// and bill status, the ADD info status and the NO back status; its business type is a
		// reference holding only the key from getBusinesstype.
		Info_manageVO infovo = new Info_manageVO();
		infovo.setOperate_org(getClientENV().getCurOrg());
		infovo.setOperate_date(getClientENV().getWorkDate());
		infovo.setDatastatus(Datastatus.NORMAL.getShort());
		infovo.setBillstatus(Billstatus.NORMAL.getShort());
		BusinesstypeRefVO businesstypeRefVO = new BusinesstypeRefVO();
		businesstypeRefVO.setPk(getBusinesstype());
		infovo.setPk_businesstype(businesstypeRefVO);
		infovo.setInfo_status(Info_status.ADD.getShort());
		infovo.setBack_status(Back_status.NO.getShort());
		return infovo;
	}

	/**
	 * 任务列表分页查询和数据刷新.
	 * 
	 * @param hql
	 * @return
	 */
	public List infoPaginationQuery(final String hql) {
		// Count and page fetch run inside BannerDialog.processAutoClose; checked failures are
		// rethrown as RuntimeException. After it returns the task table is replaced with the page
		// and the bar redrawn.
		RunnableWithReturn run = new RunnableWithReturn() {
			public Object run() {
				try {
					String finalsql = getInfoFinalSql(hql);
					int size = getBusinessProxy().queryCount(Info_manageVO.class, finalsql);

					int perpaycount = infopageInfo.getM_iRowCountPerPage();
					int oldpagecount = infopageInfo.getM_iTotalPage();
					// Ceiling division: 450 rows at 200 a page leaves 50 over, giving 2+1=3 pages;
					// exactly 400 gives 2; zero rows gives 0 pages.
					int newpagecount = size == 0 ? 0 : ((size % perpaycount != 0) ? (size / perpaycount + 1) : size / perpaycount);
					infopageInfo.setM_iTotalPage(newpagecount);
					infopageInfo.setM_iTotalRow(size);
					// Offset of the first row on the current page: page 3 at 200 a page starts at
					// 400, and with 50 rows returned the end row becomes 450.
					int nowrow = infopageInfo.getM_iRowCountPerPage() * (infopageInfo.getM_iCurrentPage() - 1);
					List rslist = getBusinessProxy().pageQuery(finalsql, nowrow, infopageInfo.getM_iRowCountPerPage());
					infopageInfo.setM_iStartRow(nowrow);
					infopageInfo.setM_iEndRow(nowrow + rslist.size());
					infoBillTable.getTable().firePropertyChange("pagecount", oldpagecount, newpagecount);
					return rslist;
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		};
		List list = (List) BannerDialog.processAutoClose(run, this);
		infoBillTable.clear();
		infoBillTable.addAll(list);
		infopnbar.updateView();
		return list;
	}

	/**
	 * 任务明细分页查询和数据刷新.
	 * 
	 * @param hql
	 * @return
	 */
	public List paginationQuery(final String hql) {
		// Same paging steps as infoPaginationQuery but for the detail class; getFinalSql reads the
		// current task's key, so a task must be selected first.
		RunnableWithReturn run = new RunnableWithReturn() {
			public Object run() {
				try {
					String finalsql = getFinalSql(hql);
					int size = getBusinessProxy().queryCount(getBillObjectClass(), finalsql);

					int perpaycount = pageInfo.getM_iRowCountPerPage();
					int oldpagecount = pageInfo.getM_iTotalPage();
					int newpagecount = size == 0 ? 0 : ((size % perpaycount != 0) ? (size / perpaycount + 1) : size / perpaycount);
					pageInfo.setM_iTotalPage(newpagecount);
					pageInfo.setM_iTotalRow(size);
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
	 * 不显示进度框的任务明细分页查询.
	 * 
	 * @param hql
	 * @return
	 */
	public List paginationQueryNoDialog(final String hql) {

		// Same calculation as paginationQuery on the calling thread with no progress dialog; here
		// the pagecount property event fires after the bar is redrawn rather than before.
		String finalsql = getFinalSql(hql);
		int size = getBusinessProxy().queryCount(getBillObjectClass(), finalsql);
		int perpaycount = pageInfo.getM_iRowCountPerPage();
		int oldpagecount = pageInfo.getM_iTotalPage();
		int newpagecount = size == 0 ? 0 : ((size % perpaycount != 0) ? (size / perpaycount + 1) : size / perpaycount);
		pageInfo.setM_iTotalPage(newpagecount);
		pageInfo.setM_iTotalRow(size);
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
	 * A null clause becomes 1=1, then each non-blank part is added as "and (part)" in the order
	 * init, custom, user, workflow; with only the init part the result is "from Info_manageVO vo
	 * where 1=1 and (init part)".
	 */
	public String getInfoFinalSql(String hql) {
		String finalsql = hql;
		if (finalsql == null) {
			finalsql = " 1=1 ";
		}
		if (this.getInfoInitWhere() != null && this.getInfoInitWhere().trim().length() > 0) {
			finalsql += " and  (" + this.getInfoInitWhere() + ")";
		}

		if (this.getCustomInfoWhere() != null && this.getCustomInfoWhere().trim().length() > 0) {
			finalsql += " and  (" + this.getCustomInfoWhere() + ")";
		}
		if (this.getInfoUserWhere() != null && this.getInfoUserWhere().trim().length() > 0) {
			finalsql += " and  (" + this.getInfoUserWhere() + ")";
		}
		if (this.getWorkFlowSql() != null && this.getWorkFlowSql().trim().length() > 0) {
			finalsql += " and  (" + this.getWorkFlowSql() + ")";
		}
		return "from Info_manageVO   vo where " + finalsql;
	}

	/**
	 * 任务列表的where条件.
	 * 
	 * @return
	 */
	public String getInfoInitWhere() {
		// Limits the list to this screen's business type and the client's current organisation.
		return " pk_businesstype = '" + getBusinesstype() + "'  and vo.operate_org = '" + getClientENV().getPk_org() + "'";
	}

	/**
	 * 当前用户权限计算用户权限过滤条件.
	 * 
	 * @return
	 */
	public String getInfoUserWhere() {
		// Hook for permission filtering; returning null adds nothing to the query.
		return null;
	}

	/**
	 * 卡片界面屏蔽的按钮.
	 * 
	 * @return
	 */
	protected String[] getFilterCardButton() {
		// Empty by default, so the card view shows every button of buttonObjects3.
		if (filterCardButton == null) {
			filterCardButton = new String[] {};
		}
		return filterCardButton;
	}

	/**
	 * 基本信息面板屏蔽的按钮，可重写.
	 * 
	 * @return
	 */
	protected String[] getFilterListButton() {
		// Codes hidden while the detail view (VIEW) is active; matching in filterButton is exact
		// and case-sensitive.
		if (filterListButton == null) {
			filterListButton = new String[] { "Query", "Addline", "Deleteline", "Cancel", "Return", "Save", "AlterSave", "Check", "Edit", "Alteration", "Delete", "InfoCard", "Add", "Delete",
					"Sum" };
		}
		return filterListButton;
	}

	/**
	 * 信息采集列表面板屏蔽的按钮.
	 * 
	 * @return
	 */
	protected String[] getFilterInfoListButton() {
		// Codes hidden on the task list, leaving task-level commands and hiding detail editing
		// ones.
		if (filterInfoListButton == null) {
			filterInfoListButton = new String[] { "Add", "Query", "Addline", "Deleteline", "Cancel", "Return", "Save", "AlterSave", "InfoSave", "InfoEdit", "InfoCancel", "InfoReturn", "Check",
					"Edit", "Alteration", "Delete", "Card" };
		}
		return filterInfoListButton;
	}

	public BillRuleSource createRulesSource() {
		return new BillRuleSource();
	}

	/**
	 * Splits the detail template: entry 0 describes the main record and every later entry becomes
	 * a child tab. Four table definitions give three tabs, two give one tab and one gives none;
	 * the field sources must have at least as many entries as the table definitions.
	 */
	public TabBillForm getBillForm() {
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
				childtabledef = new TableDef[] {};
				childFielddef = new FieldDefSource[] {};
			}
			// The form model is built around a fresh object carrying the placeholder key "temp".
			AbstractValueObject initvo = (AbstractValueObject) newFormObject();
			initvo.setPrimaryKey("temp");

			// Creating form model instance
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initvo);
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));

			BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			// Creating rules validator
			RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
			formModel.setValidator(rulesValidator);

			boolean[] viewChildToolBars = new boolean[childtabledef.length];
			boolean[] viewChildPnBars = new boolean[childtabledef.length];
			for (int i = 0; i < viewChildPnBars.length; i++) {
				viewChildToolBars[i] = isViewChildToolsBar(i);
				viewChildPnBars[i] = isViewChildPagenavigationBar(i);
				if (viewChildPnBars[i]) {
				}

			}

			billForm = new TabBillForm(getBillDef().getFormDefs()[0], fds, formModel, childtabledef, childFielddef, viewChildToolBars, viewChildPnBars, this);
			billForm.getControl();
			billForm.setEditable(false);
			billForm.getTab().addChangeListener(this);
			// Only tabs that report a page bar get a PageInfo and a listener; index is copied to a
			// final local so each listener reloads its own tab.
			bodyPi = new PageInfo[childtabledef.length];
			for (int i = 0; i < viewChildPnBars.length; i++) {
				if (viewChildPnBars[i]) {
					NewPageNavigationBar childPnBar = getListBodyPagenavigationBar(i);
					bodyPi[i] = new PageInfo();
					bodyPi[i].setM_iTotalRow(0);
					bodyPi[i].setM_iCurrentPage(1);
					bodyPi[i].setM_iRowCountPerPage(MAXROWCOUNT);
					childPnBar.setPageInfo(bodyPi[i]);
					final int index = i;
					PageNavigationAdapter bodyPagena = new PageNavigationAdapter(bodyPi[i], this) {
						public void reLoadPage(PageInfo pageinfo) {
							BaseMasterDetailUI.this.bodyPagination(pageinfo, index);
						}
					};
					childPnBar.addPageNavigationListener(bodyPagena);
				}

			}

			// Add-line and delete-line buttons act only while the form is editable, so clicks in
			// read-only card mode do nothing.
			for (int i = 0; i < viewChildToolBars.length; i++) {
				if (viewChildToolBars[i]) {
					final JButton addLine = billForm.getAddLineButtons()[i];
					final JButton delLine = billForm.getDelLineButtons()[i];
					if (addLine != null) {
						addLine.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								if (billForm.isEditable()) {
									BaseMasterDetailUI.this.onAddline();
								}
							}
						});
					}
					if (delLine != null) {
						delLine.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								if (billForm.isEditable()) {
									BaseMasterDetailUI.this.onDeleteline();
								}
							}
						});
					}
				}
			}

		}
		// Runs on every call, not just the first build, so each child table is re-linked to this
		// screen.
		BillTable childs[] = billForm.getChildBillTables();
		for (int i = 0; i < childs.length; i++) {
			childs[i].setBillUI(this);
		}
		return billForm;
	}

	/**
	 * Hook per child tab index; by default every tab shows its line toolbar.
	 */
	public boolean isViewChildToolsBar(int subIndex) {
		return true;
	}

	/**
	 * Hook per child tab index; by default no tab pages its rows, so refreshBillObject loads
	 * children from the parent object.
	 */
	public boolean isViewChildPagenavigationBar(int subIndex) {
		return false;
	}

	/**
	 * Returns the given field source unchanged after reading the organisation's business settings
	 * through infoManage, which must already be set.
	 */
	public FieldDefSource changePersonControNull(FieldDefSource fds) {
		Business_setVO businessVO = infoManage.getBusinessSet(getClientENV().getPk_org());
		Info_manageVO infovo = this.newInfo_manageVO();
		if ("Person".equals(infovo.getPk_businesstype().getPrimaryKey())) {
			if (businessVO != null && !businessVO.getIs_assets()) {
			}
		}
		return fds;
	}

	/**
	 * 创建任务时的新增界面.
	 * 
	 * @return
	 */
	public BillForm getInfoBillForm() {
		// Lazily builds the task form over an Info_manageVO with the placeholder key "temp"; when
		// the template has last_blob_name, converters are registered between that field and the
		// blob reference.
		if (infoBillForm == null) {
			FieldDefSource fds = getInfoBillDef().getFieldDefSources()[0];
			fds = changePersonControNull(fds);
			FormDef formDef = getInfoBillDef().getFormDefs()[0];
			AbstractValueObject initObject = new Info_manageVO();
			initObject.setPrimaryKey("temp");

			// Creating form model instance
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
			if (formModel.getFieldFace("last_blob_name") != null) {
				formModel.registerPropertyConverter("last_blob_name", new Pub_blobRefVOToStringConverter(formModel, "blobbytes"),
						new ToPub_blobRefVOConverter(formModel, "eprk_info_manage", "pk_info_manage", "last_blob"));
			}

			BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			// Creating rules validator
			RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
			formModel.setValidator(rulesValidator);
			infoBillForm = new BillForm(formDef, fds, formModel, this);
		}
		return infoBillForm;
	}

	public BillTable getInfoBillTable() {
		return infoBillTable;
	}

	public BillTable getBillTable() {
		return billTable;
	}

	/*
	 * 切换到卡片view
	 * @ param formObject 赋值时要用的VO对象
	 */
	public void switchToCardView(Object formObject) {
		// currentView is set before the null check, so passing null throws IllegalStateException
		// while leaving currentView at FORM.
		currentView = FORM;
		if (formObject == null) {
			throw new IllegalStateException("formObject is null");
		}
		// The form is cleared before the new object is bound; the detail form is left editable and
		// the task header read-only.
		billForm.setFormObject(null);
		billForm.setFormObject(formObject);
		this.getInfoBillForm().setEditable(false);
		this.getBillForm().setEditable(true);
		this.filterButton();
		layout.show(managerPanel, FORM);
	}

	/*
	 * 切换到任务明细视图
	 * @ param formObject 赋值时要用的VO对象
	 */
	public void switchEditMainView(Object formObject) {
		// Binds the task into the header form and leaves both forms read-only; a null task throws
		// IllegalStateException after currentView is already VIEW.
		currentView = VIEW;
		if (formObject == null) {
			throw new IllegalStateException("formObject is null");
		}
		getInfoBillForm().setFormObject(null);
		getInfoBillForm().setFormObject(formObject);
		this.getInfoBillForm().setEditable(false);
		this.getBillForm().setEditable(false);
		this.filterButton();
		layout.show(managerPanel, VIEW);
	}

	/*
	 * 切换到表格视图
	 */
	public void switchToListView() {
		currentView = INFOVIEW;
		layout.show(managerPanel, INFOVIEW);
		this.filterButton();
		this.getInfoBillForm().setEditable(false);
		this.getBillForm().setEditable(false);
	}

	/**
	 * 按钮过滤.
	 */
	public void filterButton() {
		// Picks the filter list by view and the button set by view (card buttons for FORM, the
		// inherited set otherwise), keeping buttons whose code is not listed. On INFOVIEW with
		// Add, InfoAdd and Commit, only Add is dropped.
		List list = new ArrayList();
		String[] filters = currentView == FORM ? getFilterCardButton() : (currentView == INFOVIEW ? getFilterInfoListButton() : getFilterListButton());
		BaseButton[] buttonObjects;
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
		ButtonObject buttons[] = (ButtonObject[]) list.toArray(new ButtonObject[0]);
		setButtons(buttons);
	}

	/*
	 * 查询面板的查询按钮.
	 */
	public JButton[] getQueryPaneButton() {
		// Returns null when the info template has no query definition; the ButtonObjects serve
		// only as keys linking the query and reset JButtons in the shared map.
		JButton query = null;
		ButtonObject queryBtn = null;
		ButtonObject clearBtn = null;
		JButton clear = null;
		QueryDef qd[] = getInfoBillDef().getQueryDefs();
		if (qd != null && qd.length > 0) {
			queryBtn = new ButtonObject("Query");
			queryBtn.setIconURL("query");
			queryBtn.setName("查询");
			query = new JButton(new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/查询.png")));
			query.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onInfoQuery();
				}
			});
			clearBtn = new ButtonObject("Clear");
			clearBtn.setIconURL("clear");
			clearBtn.setName("重置");
			clear = new JButton(new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/重置.png")));
			clear.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					infoQueryCard.clear();
				}
			});
			query.setBorderPainted(false);
			clear.setBorderPainted(false);
			query.setContentAreaFilled(false);
			clear.setContentAreaFilled(false);
			query.setPressedIcon(new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/查询blue2.png")));

			clear.setPressedIcon(new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/重置blue2.png")));
			// 加入到按钮和Jbutton数组management
			this.getButtonObjectToJButton().put(queryBtn, query);
			this.getButtonObjectToJButton().put(clearBtn, clear);
			return new JButton[] { query, clear };
		}
		return null;
	}

	/*
	 * 任务明细表中add的方法
	 */
	public void onAdd() {
		// Clearing the detail selection fires the selection listener, which clears billObject
		// before the new object is built; the new record is tied to the current task through
		// pk_info_manage when a task is set.
		getBillTable().getTable().getSelectionModel().clearSelection();
		this.setCreatingNew(true);
		AbstractValueObject obj = (AbstractValueObject) newFormObject();
		if (infoBillObject != null)
			obj.set("pk_info_manage", infoBillObject);
		switchToCardView(obj);
		billForm.setFormObject(obj);
		billForm.setEditable(true);
		// A new record has no child rows yet, so paging counters reset and every child page bar is
		// disabled.
		cleanBodyPageInfo();
		for (int i = 0; i < this.getBillForm().getChildBillTables().length; i++) {
			NewPageNavigationBar pgnBar = getListBodyPagenavigationBar(i);
			if (pgnBar != null) {
				pgnBar.updateView();
				pgnBar.setbuttonEnabled(false);
			}
		}
		this.changeButtonState();
	}

	/**
	 * 子面板上的删除一行按钮监听实现.
	 */
	public void onDeleteline() {
		// Both line commands act on the tab currently shown; a new line is built by
		// newChildFormObject from the form's parent object and that tab index.
		int index = this.getBillForm().getCurrentSubIndex();
		this.getBillForm().deleteLine(index);
	}

	/**
	 * 子面板上的添加一行按钮监听实现.
	 */
	public void onAddline() {
		int index = this.getBillForm().getCurrentSubIndex();
		Object obj = newChildFormObject(this.getBillForm().getFormObject(), index);
		this.getBillForm().addLine(index, obj);

	}

	/**
	 * 新增任务.
	 */
	public void onInfoAdd() {
		// Starts a new task in the header form, empties the detail list, then applies the
		// template's field regulations and defaults through initInfoManageBillForm.
		getInfoBillTable().getTable().getSelectionModel().clearSelection();
		this.infoCreatingNew = true;
		Object obj = newInfo_manageVO();
		switchEditMainView(obj);
		this.getInfoBillForm().setFormObject(obj);
		this.getInfoBillForm().setEditable(true);
		Business_setVO businessVO = infoManage.getBusinessSet(getClientENV().getPk_org());
		Info_manageVO infovo = newInfo_manageVO();
		if ("Person".equals(infovo.getPk_businesstype().getPrimaryKey())) {
			if (businessVO != null && !businessVO.getIs_assets()) {
			}
		}
		getBillTable().clear();
		initInfoManageBillForm();
	}

	/**
	 * 增加信息采集模板任务.如果没有对相关业务类型进行流程定义则无法进行
	 * 
	 * @return
	 */
	public boolean beforeInfoAdd() {
		// Returns false and shows a message when no workflow is defined for this organisation and
		// business type.
		String pk_businesstype = getBusinesstype();
		boolean workflowDefined = infoManage.definedWorkflow(getClientENV().getPk_org(), pk_businesstype);
		if (!workflowDefined) {
			show_MSG_DLG("请对当前信息采集业务进行流程定义！");
		}
		return workflowDefined;
	}

	/**
	 * 任务明细的保存事件.
	 */
	public void onAlterSave() {
		this.onSave();
	}

	/**
	 * 任务明细的卡片保存事件.
	 */
	public void onSave() {
		// 子表刷新.
		for (int i = 0; i < this.getBillForm().getChildBillTables().length; i++) {
			// Child tables are flushed and stopped before the form commits, the same order
			// beforeSave uses.
			this.getBillForm().getChildBillTables()[i].flush();
			this.getBillForm().getChildBillTables()[i].stopEdit();
		}
		this.getBillForm().commit();
		Object fromObject = this.getBillForm().getFormObject();

		// For a new record the saved object replaces billObject, is appended as a row and is
		// rebound to the form; refreshBillObject then reloads its children and makes the form
		// read-only.
		Object o = save(fromObject);
		if (isCreatingNew()) {
			billObject = o;
			getBillTable().handleNewObject(o);
			getBillForm().setFormObject(null);
			getBillForm().setFormObject(o);
		}

		refreshBillObject(o);
		this.billForm.setEditable(false);
	}

	/**
	 * 信息采集的保存方法.
	 */
	public void onInfoSave() {
		// Validation throws BusinessException before anything is sent, so an invalid period leaves
		// the form as it is.
		this.getInfoBillForm().commit();
		Info_manageVO fromObject = (Info_manageVO) this.getInfoBillForm().getFormObject();
		validateInfoObject(fromObject);
		Object o = infoManage.save(fromObject);
		if (infoCreatingNew) {
			infoBillObject = (Info_manageVO) o;
			getInfoBillTable().handleNewObject(o);
			getInfoBillForm().setFormObject(null);
			getInfoBillForm().setFormObject(o);
		} else {
			refreshInfoBillObject((Info_manageVO) o);
		}
		infoBillForm.setEditable(false);
	}

	/**
	 * 收集任务信息的VO对象验证.
	 * 
	 * @param fromObject
	 */
	public void validateInfoObject(Info_manageVO fromObject) {
		// Both periods are optional; a filled one must pass PublicCheck.checkYearMonth, and the
		// message shows the current month in yyyyMM as the example. yyyyMM values sort as
		// integers, so an end in month 3 and a start in month 5 of the same year fail.
		Calendar calendar = Calendar.getInstance();// 获取当前日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
		String nowDate = sdf.format(calendar.getTime());
		if (StringUtils.isNotBlank(fromObject.getYearmoth()) && !PublicCheck.checkYearMonth(fromObject.getYearmoth())) {
			throw new BusinessException("业务截止期格式不正确！（正确格式如：" + nowDate + "） ");
		}

		if (StringUtils.isNotBlank(fromObject.getYearmoth_start()) && !PublicCheck.checkYearMonth(fromObject.getYearmoth_start())) {
			throw new BusinessException("业务起始期格式不正确！（正确格式如：" + nowDate + "）");
		}
		if (StringUtils.isNotBlank(fromObject.getYearmoth()) && StringUtils.isNotBlank(fromObject.getYearmoth_start())) {
			String yearmoth = fromObject.getYearmoth();
			String yearmoth_start = fromObject.getYearmoth_start();
			if (Integer.parseInt(yearmoth) < Integer.parseInt(yearmoth_start)) {
				throw new BusinessException("业务起始期和业务截止期先后不正确！");
			}
		}

	}

	/**
	 * 询问是否保存任务信息.
	 * 
	 * @return
	 */
	public boolean beforeInfoSave() {
		// Repeats validation, then asks for confirmation when the end period differs from the
		// current month; a blank end period also differs, so it prompts too. Returns false when
		// the user declines.
		this.getInfoBillForm().commit();
		Info_manageVO fromObject = (Info_manageVO) this.getInfoBillForm().getFormObject();
		validateInfoObject(fromObject);
		StringBuffer empErrMessage = new StringBuffer();
		Calendar calendar = Calendar.getInstance();// 获取当前日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
		String nowDate = sdf.format(calendar.getTime());
		if (!nowDate.equals(fromObject.getYearmoth())) {
			empErrMessage.append("您填写的业务截止期不是当前月，是否保存");
			if (show_YESNO_DLG(empErrMessage.toString()) != JOptionPane.YES_OPTION) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 任务明细刷新.
	 */
	protected void refreshBillObject(Object o) {
		// For each child tab: a paged tab is reloaded by bodyPagination; a Hibernate collection
		// not yet initialised makes the whole parent reload through loadObject, replacing o;
		// otherwise the loaded children are added directly. The children array must follow tab
		// order.
		BillTable childBillTable[] = getBillForm().getChildBillTables();
		if (o != null) {
			for (int i = 0; i < childBillTable.length; i++) {
				childBillTable[i].clear();
				if (isViewChildPagenavigationBar(i)) {
					bodyPagination(bodyPi[i], i);
				} else if (PersistentCollection.class.isAssignableFrom(((ParentValueObject) o).getChildren()[i].getClass())
						&& !((PersistentCollection) ((ParentValueObject) o).getChildren()[i]).wasInitialized()) {
					o = getBusinessProxy().loadObject(o);
					childBillTable[i].addAll(((ParentValueObject) o).getChildren()[i]);
				} else {
					childBillTable[i].addAll(((ParentValueObject) o).getChildren()[i]);
				}
				childBillTable[i].flush();
			}
		} else {
			for (int i = 0; i < childBillTable.length; i++) {
				childBillTable[i].clear();
			}
		}
		// The card form is rebound only in FORM view; in the list views only the table row is
		// updated.
		billObject = o;
		if (billObject != null) {
			getBillTable().updateTableObject(o);
		}
		if (isIscard()) {
			billForm.setFormObject(null);
			getBillForm().setFormObject(o);
		}

		getBillForm().setEditable(false);
		getBillTable().setEditable(getBillTable().isEditable());
		updateUI();
	}

	/**
	 * 信息采集表格刷新.
	 * 
	 * @param o
	 */
	protected void refreshInfoBillObject(Info_manageVO o) {
		// After rebinding the header, every detail row shown is pointed at the current task
		// through pk_info_manage.
		infoBillObject = o;
		if (infoBillObject != null) {
			getInfoBillTable().updateTableObject(o);
		}
		getInfoBillForm().setFormObject(null);
		getInfoBillForm().setFormObject(o);
		getInfoBillForm().setEditable(false);
		getInfoBillTable().setEditable(getInfoBillTable().isEditable());
		updateUI();

		//		刷新明细列表的信息采集pk .
		if (o != null) {
			List rows = getBillTable().getModel().getRows();
			Iterator iterator = rows.iterator();
			while (iterator.hasNext()) {
				AbstractValueObject busiVO = (AbstractValueObject) iterator.next();
				busiVO.set("pk_info_manage", getInfoBillObject());
			}
		}

	}

	/**
	 * 任务明细表的删除事件.
	 */
	public void onDelete() {
		// In card view only the current record is deleted; in the list the selected rows go
		// through process with deleteAll. Both paths end on the current task's detail view with
		// child paging reset.
		if (currentView == FORM) {
			if (show_YESNO_DLG("是否确定删除") != JOptionPane.YES_OPTION) {
				return;
			}
			delete(billObject);
			getBillTable().handleDeletedObject(billObject);
		} else {
			Object[] seletedObject = getBillTable().getSelectedObjects();
			if (show_YESNO_DLG("是否确定删除所选" + seletedObject.length + "条记录!") != JOptionPane.YES_OPTION) {
				return;
			}
			process("deleteAll", new Object[] { seletedObject });
			getBillTable().handleDeleteAllObject(seletedObject);
		}
		switchEditMainView(infoBillObject);
		this.changeButtonState();
		this.cleanBodyPageInfo();
		for (int i = 0; i < this.getBillForm().getChildBillTables().length; i++) {
			NewPageNavigationBar pgnBar = getListBodyPagenavigationBar(i);
			if (pgnBar != null)
				pgnBar.updateView();
		}

	}

	/**
	 * 信息采集任务删除事件..
	 */
	public void onInfoDelete() {
		// In the task view only the current task is deleted; in the list every selected task goes
		// through deleteAll and each row is removed, then the screen returns to the list.
		if (currentView == VIEW) {
			if (show_YESNO_DLG("是否确定删除任务") != JOptionPane.YES_OPTION) {
				return;
			}
			process(infoManage, "delete", new Object[] { infoBillObject });
			getInfoBillTable().handleDeletedObject(infoBillObject);
		} else {
			Object[] selectObject = getInfoBillTable().getSelectedObjects();
			if (show_YESNO_DLG("是否确定删除" + selectObject.length + "条任务以及任务下所有的数据") != JOptionPane.YES_OPTION) {
				return;
			}
			process(infoManage, "deleteAll", new Object[] { selectObject });
			for (int i = 0; i < selectObject.length; i++) {
				getInfoBillTable().handleDeletedObject(selectObject[i]);
			}
		}
		switchToListView();
		this.changeButtonState();
		this.cleanBodyPageInfo();
		for (int i = 0; i < this.getBillForm().getChildBillTables().length; i++) {
			NewPageNavigationBar pgnBar = getListBodyPagenavigationBar(i);
			if (pgnBar != null)
				pgnBar.updateView();
		}

	}

	/**
	 * 任务明细作废.
	 */
	public void onDiscard() {
		// Discards the current detail record through process and rebinds the returned object.
		if (show_YESNO_DLG("是否确定作废") != JOptionPane.YES_OPTION) {
			return;
		}
		Object newobj = process("discard", new Object[] { getBillObject() });
		refreshBillObject(newobj);
	}

	/**
	 * 作废收集任务，作废任务需要填写作废意见.
	 */
	public void onInfoDiscard() {
		// A non-blank opinion is required: the dialog repeats until text is entered or the user
		// cancels, and the trimmed text is stored on each task before discard.
		UITextField field = new UITextField();
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field);
		if (currentView == VIEW) {
			if (JOptionPane.showConfirmDialog(this, panel, " 请填写作废意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
				return;
			}
			while (field.getText().trim().equals("")) {
				show_MSG_DLG("请填写作废意见!");
				if (JOptionPane.showConfirmDialog(this, panel, " 请填写作废意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
					return;
				}
			}
			getInfoBillObject().setProcess_opinion(field.getText().trim());
			Object newobj = process(infoManage, "discard", new Object[] { getInfoBillObject() });
			refreshInfoBillObject((Info_manageVO) newobj);
		} else {
			Object[] selectObject = getInfoBillTable().getSelectedObjects();
			// The multi-task dialog places the opinion field in row 1 and the count warning in row
			// 3, with a spacing row between.
			panel.setLayout(new FormLayout("fill:14dlu,fill:pref,", "fill:max(14dlu;pref), fill:max(7dlu;pref), fill:max(14dlu;pref)"));
			panel.remove(field);
			CellConstraints cc = new CellConstraints();
			JLabel warnLabel = new JLabel();
			warnLabel.setText(" 是否确定所选的" + selectObject.length + "条任务作废 ? ");
			panel.add(field, cc.xy(2, 1));
			panel.add(warnLabel, cc.xy(2, 3));
			if (JOptionPane.showConfirmDialog(this, panel, " 请填写作废意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
				return;
			}
			while (field.getText().trim().equals("")) {
				show_MSG_DLG("请填写作废意见!");
				if (JOptionPane.showConfirmDialog(this, panel, " 请填写作废意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
					return;
				}
			}
			for (int i = 0; i < selectObject.length; i++) {
				Info_manageVO vo = (Info_manageVO) selectObject[i];
				vo.setProcess_opinion(field.getText().trim());
			}

			// The result array is read in the same order as the selection; with exactly one task
			// it also becomes the current task.
			Object returnObject[] = (Object[]) process(infoManage, "discardAll", new Object[] { selectObject });
			for (int i = 0; i < selectObject.length; i++) {
				getInfoBillTable().updateTableObject(returnObject[i]);
			}
			if (returnObject.length == 1) {
				refreshInfoBillObject((Info_manageVO) returnObject[0]);
			}
			getInfoBillTable().getTable().updateUI();

		}
	}

	/**
	 * 核对任务信息后提交，任务将流转至下一机构；支持单笔与多笔提交.
	 */
	public void onCommit() {
		// The next organisation is fetched before asking so the message can name it; in list mode
		// the opening phrase is replaced with the selection count.
		OrgRefVO nextorg = infoManage.getCommitOrg(this.getBusinesstype(), this.getClientENV().getPk_org());
		String infoStr = "您是否对当前任务信息进行了核对，若确认无误请点击【确定】，\r\n" + "该信息采集业务将流转至【" + nextorg.getName() + "】机构\r\n";
		if (currentView == VIEW) {// 单笔提交.
			if (show_commitOKCANCEL_DLG(infoStr) != JOptionPane.OK_OPTION) {
				return;
			}
			Object newobj = process(infoManage, "commit", new Object[] { getInfoBillObject() });
			refreshInfoBillObject((Info_manageVO) newobj);
		} else {// 多笔提交.
			Object[] selectObject = getInfoBillTable().getSelectedObjects();
			infoStr = infoStr.replace("您是否对当前任务信息进行了核对", "您是否对当前选择的" + selectObject.length + "条任务信息进行了核对");
			if (show_commitOKCANCEL_DLG(infoStr) != JOptionPane.OK_OPTION) {
				return;
			}
			Object returnObject[] = (Object[]) process(infoManage, "commitAll", new Object[] { selectObject });
			for (int i = 0; i < selectObject.length; i++) {
				getInfoBillTable().updateTableObject(returnObject[i]);
			}
			if (returnObject.length == 1) {
				refreshInfoBillObject((Info_manageVO) returnObject[0]);
			}
			getInfoBillTable().getTable().updateUI();

		}

	}

	/**
	 * 提交确认对话框
	 * 
	 * @param message
	 * @return
	 */
	private int show_commitOKCANCEL_DLG(String message) {
		// Uses a read-only editor pane sized 360 by 140 so the multi-line message wraps and
		// scrolls, coloured like the owning frame.
		javax.swing.JEditorPane editpane = new javax.swing.JEditorPane();
		editpane.setText(message);
		editpane.setBackground(javax.swing.JOptionPane.getFrameForComponent(this).getBackground());
		editpane.setEditable(false);
		editpane.setPreferredSize(new java.awt.Dimension(360, 140));
		javax.swing.JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		return JOptionPane.showConfirmDialog(this, jspane, "请确定", JOptionPane.OK_CANCEL_OPTION);
	}

	/**
	 * 信息采集提交到选定机构，“提交到”机构不能为空.
	 */
	public void onReport() {
		// The organisation choices come from a hierarchical query that starts at the current
		// organisation's Save step in the group's workflow definition with no business type,
		// follows next_step links, and keeps organisations whose step operation is Audit.
		UIRefPane field = new UIRefPane();
		String pk_group = getBusinessProxy().getGroup_org(getClientENV().getPk_org());
		OrgRef orgref = new OrgRef();
		String orgwhere = " select st.pk_org  from eprk_workflow_step st " + " inner join eprk_workflow_define de on st.pk_workflow_define =  de.pk_workflow_define and de.pk_businesstype is null and de.pk_org = '" + pk_group + "' " + " inner join eprk_trade_operate tr on tr.pk_trade_operate = st.pk_trade_operate " + " where tr.operate_code = 'Audit' start with tr.operate_code = 'Save' " + " and st.pk_org = '" + getClientENV().getPk_org() + "' " + "connect by st.pk_workflow_step = prior st.next_step "
				+ " and st.pk_workflow_define = prior st.pk_workflow_define ";
		orgref.addWherePart(" pk_org in (" + orgwhere + " ) ");
		field.setRefModel(orgref);
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field);
		if (currentView == VIEW) {
			if (JOptionPane.showConfirmDialog(this, panel, " 请选择要提交的机构 ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
				return;
			}
			// A blank choice aborts with a message and nothing is submitted.
			if (field.getText().trim().equals("")) {
				show_MSG_DLG("没有选择要提交的机构");
				return;
			}

			Object newobj = process(infoManage, "submitTo", new Object[] { getInfoBillObject(), field.getRefPK() });
			refreshInfoBillObject((Info_manageVO) newobj);
		} else {
			Object[] selectObject = getInfoBillTable().getSelectedObjects();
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
				show_MSG_DLG("没有选择要提交的机构");
				return;
			}
			//			selectObject中增加报送的机构信息
			Object returnObject[] = (Object[]) process(infoManage, "allSubmitTo", new Object[] { selectObject, field.getRefPK() });
			for (int i = 0; i < selectObject.length; i++) {
				getInfoBillTable().updateTableObject(returnObject[i]);
			}

			if (returnObject.length == 1) {
				refreshInfoBillObject((Info_manageVO) returnObject[0]);
			}
			getInfoBillTable().getTable().updateUI();

		}
	}

	/**
	 * 切换到卡片面板.
	 */

	public void onCard() {
		// Opens the current detail record read-only; with no current record switchToCardView
		// throws IllegalStateException.
		this.setCreatingNew(false);
		switchToCardView(billObject);
		this.getBillForm().setEditable(false);
		this.getInfoBillForm().setEditable(false);
	}

	/**
	 * 任务单卡片显示事件.
	 */
	public void onInfoCard() {
		// Takes the first selected task, shows its header and clears the detail list; the detail
		// query runs in a later event-queue task with the filter reset and the query dialog
		// reinitialised, so each task opens unfiltered.
		this.infoCreatingNew = false;
		this.infoBillObject = (Info_manageVO) getInfoBillTable().getSelectedObjects()[0];
		switchEditMainView(this.infoBillObject);
		this.getInfoBillForm().setEditable(false);
		billTable.clear();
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

	/**
	 * 卡片取消.
	 */
	public void onCancel() {
		// Rebinds billObject, which the edit commands left untouched by editing a clone, so
		// unsaved changes are dropped; child paging is reset and disabled.
		this.getBillForm().setFormObject(billObject);
		this.getBillForm().setEditable(false);
		this.getInfoBillForm().setEditable(false);

		cleanBodyPageInfo();
		for (int i = 0; i < this.getBillForm().getChildBillTables().length; i++) {
			NewPageNavigationBar pgnBar = getListBodyPagenavigationBar(i);
			if (pgnBar != null) {
				pgnBar.updateView();
				pgnBar.setbuttonEnabled(false);
			}
		}
	}

	/**
	 * 任务单 取消.
	 */
	public void onInfoCancel() {
		this.getInfoBillForm().setFormObject(infoBillObject);
		this.getBillForm().setEditable(false);
		this.getInfoBillForm().setEditable(false);
	}

	/**
	 * 卡片面板返回到任务管理单据.
	 */
	public void onReturn() {
		// Drops card edits first, then returns to the current task's detail view.
		onCancel();
		switchEditMainView(this.infoBillObject);
	}

	/**
	 * 信息任务单返回到管理列表.
	 */
	public void onInfoReturn() {
		onInfoCancel();
		switchToListView();

	}

	/**
	 * 任务清单修改事件.
	 */
	public void onEdit() {
		// Edits a clone so onCancel can restore billObject; when key fields are given, editability
		// is passed as those fields instead of true.
		Object newobj = ValueObjectUtil.cloneBean(billObject);
		setCreatingNew(false);
		switchToCardView(newobj);
		if (getKeyFields() == null) {
			billForm.setEditable(true);
		} else {
			billForm.setEditable(getKeyFields());
		}
		for (int i = 0; i < this.getBillForm().getChildBillTables().length; i++) {
			NewPageNavigationBar pgnBar = getListBodyPagenavigationBar(i);
			if (pgnBar != null) {
				pgnBar.updateView();
				pgnBar.setbuttonEnabled(false);
			}
		}
	}

	/**
	 * 任务修改事件.
	 */

	public void onInfoEdit() {
		// Clones the current task for editing so onInfoCancel can rebind the unchanged original.
		Object newobj = ValueObjectUtil.cloneBean(infoBillObject);
		infoCreatingNew = false;
		switchEditMainView(newobj);
		this.getInfoBillForm().setEditable(true);

		for (int i = 0; i < this.getBillForm().getChildBillTables().length; i++) {
			NewPageNavigationBar pgnBar = getListBodyPagenavigationBar(i);
			if (pgnBar != null) {
				pgnBar.updateView();
				pgnBar.setbuttonEnabled(false);
			}
		}
	}

	/**
	 * 任务清单修改事件.
	 */
	public void onAlteration() {
		// Same steps as onEdit: clone, card view, editability limited by key fields, child page
		// bars disabled.
		Object newobj = ValueObjectUtil.cloneBean(billObject);
		setCreatingNew(false);
		switchToCardView(newobj);
		if (getKeyFields() == null) {
			billForm.setEditable(true);
		} else {
			billForm.setEditable(getKeyFields());
		}
		for (int i = 0; i < this.getBillForm().getChildBillTables().length; i++) {
			NewPageNavigationBar pgnBar = getListBodyPagenavigationBar(i);
			if (pgnBar != null) {
				pgnBar.updateView();
				pgnBar.setbuttonEnabled(false);
			}
		}
	}

	/**
	 * 主键在修改时不允许编辑，将主键修改为不可编辑.
	 * 
	 * @return
	 */
	public String[] getKeyFields() {
		// Hook naming fields locked while an existing record is edited; null leaves every field
		// editable.
		return null;
	}

	/**
	 * 信息采集面板，初次进入由初始条件加载数据,否则由用户用条件查询数据.
	 */
	public void onInfoQuery() {
		// Resets to page 1 when paging state exists, takes the where clause from the query card
		// when there is one, and otherwise keeps the stored clause.
		if (infopageInfo != null) {
			infopageInfo.setM_iTotalRow(0);
			infopageInfo.setM_iCurrentPage(1);
			infopageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
		}
		if (infoQueryCard != null)
			this.infoSQLWhere = infoQueryCard.getWhereSql();
		if (isInfoPagination()) {
			infoPaginationQuery(getInfoSQLWhere());
		}// 根据条件进行分页查询.
		else {
			List list = infoquery(getInfoSQLWhere());
			infoBillTable.clear();
			infoBillTable.addAll(list);
		}
		// 根据传入的条件进行非分页查询信息.

	}

	/**
	 * 非分页查询代码.
	 * 
	 * @param hql
	 * @return
	 */
	public List infoquery(String hql) {
		// Runs the assembled HQL through invoke with the query method of the business proxy and
		// returns every matching row.
		String sql = getInfoFinalSql(hql);
		return (List) invoke("query", getBusinessProxy(), new Object[] { sql });
	}

	/**
	 * @return Returns the infoSQLWhere.
	 */
	public String getInfoSQLWhere() {
		// A missing clause is stored as 1=1, so later pages and refreshes reuse the same default.
		if (infoSQLWhere == null)
			infoSQLWhere = "1=1";
		return infoSQLWhere;
	}

	/*
	 * 显示查询框并按条件查询任务明细.
	 */
	public void onQuery() {
		// Paging counters are reset even when the dialog is cancelled; a null where clause becomes
		// 1=1. Child paging is reset after either outcome.
		if (pageInfo != null) {
			pageInfo.setM_iTotalRow(0);
			pageInfo.setM_iCurrentPage(1);
			pageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
		}
		if (getQueryDialog().showModal() == UIDialog.ID_OK) { // 如果需要，则显示查询框.
			SQLWhere = getQueryDialog().getWhereSQL(); // 获取查询语句
			if (SQLWhere == null)
				SQLWhere = "1=1";

			List billlist = null;
			if (isPagination()) {
				paginationQuery(SQLWhere);
			} // 根据条件进行分页查询.
			else {
				billlist = query(SQLWhere);
				billTable.clear();
				billTable.addAll(billlist);
			}
			// 根据传入的条件进行非分页查询信息.
		}

		this.cleanBodyPageInfo();
		for (int i = 0; i < this.getBillForm().getChildBillTables().length; i++) {
			NewPageNavigationBar pgnBar = getListBodyPagenavigationBar(i);
			if (pgnBar != null)
				pgnBar.updateView();
		}

	}

	/**
	 * onQuery不带弹出下对话框的.
	 */
	public void onQueryNoDialog() {
		// Same as onQuery but reuses the dialog's current where clause without showing it.
		if (pageInfo != null) {
			pageInfo.setM_iTotalRow(0);
			pageInfo.setM_iCurrentPage(1);
			pageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
		}
		SQLWhere = getQueryDialog().getWhereSQL(); // 获取查询语句.
		if (SQLWhere == null)
			SQLWhere = "1=1";
		List billlist = null;
		if (isPagination()) {
			paginationQuery(SQLWhere);
		} // 根据条件进行分页查询.
		else {
			billlist = query(SQLWhere);
			billTable.clear();
			billTable.addAll(billlist);
		}
		// 根据传入的条件进行非分页查询信息.

		this.cleanBodyPageInfo();
		for (int i = 0; i < this.getBillForm().getChildBillTables().length; i++) {
			NewPageNavigationBar pgnBar = getListBodyPagenavigationBar(i);
			if (pgnBar != null)
				pgnBar.updateView();
		}

	}

	/*
	 * 刷新界面.
	 */
	protected void refresh() {

		// Makes sure the detail query dialog exists, then reloads only the task list with the
		// stored clause.
		if (queryDialog == null) {
			queryDialog = new BaseQueryDialog(this, null, billDef.getQueryDefs()[0]);
		}

		List billlist = null;
		if (isInfoPagination()) {
			billlist = infoPaginationQuery(getInfoSQLWhere());
		} // 根据条件进行分页查询.
		else {
			billlist = infoquery(getInfoSQLWhere()); // 根据条件进行非分页查询信息.
			infoBillTable.clear();
			infoBillTable.addAll(billlist);
		}
	}

	/**
	 * 导出：导出已展现数据.
	 */
	public void onExport() {
		// Exports every detail row matching the current filter, not just the page on screen;
		// nothing happens when the table is empty or no path is chosen.
		if (this.getBillTable().getModel().getRowCount() == 0) {
			show_MSG_DLG("没有可导出的清单数据!");
			return;
		}
		BillTableExportAll export = getDefaulBillExport();
		String destpath = export.reSelectDestPath();
		if (StringUtils.isBlank(destpath)) {
			return;
		}
		RunnableWithReturn run = new RunnableWithReturn() {
			public Object run() {
				return queryExportList();
			}
		};
		List list = (List) BannerDialog.processAutoClose(run, this);
		export.exportDefaultExcel(list);
		show_MSG_DLG("导出完成!");
	}

	private BillTableExportAll getDefaulBillExport() {
		if (defaulBillExport == null) {
			defaulBillExport = new BillTableExportAll(getBillTable());
		}
		return defaulBillExport;
	}

	/**
	 * 任务核对.
	 */
	public void onCheck() {
		// Nothing happens when no check fields are defined; CHECK_OK runs check, UNPASS runs
		// unPass, and any other result leaves the record unchanged.
		if (null != getCheckFieldsCode()) {
			int status = BaseCheckDialog.showCheckDialog(getCheckFieldsCode(), getDisplayFieldsCode(), this, null);
			if (status == BaseCheckDialog.CHECK_OK) {
				Object o = process("check", new Object[] { getBillObject() });
				refreshBillObject(o);
			} else if (status == BaseCheckDialog.UNPASS) {
				Object o = process("unPass", new Object[] { getBillObject() });
				refreshBillObject(o);
			} else {
				return;
			}
		}
	}

	/**
	 * True only while the detail card is shown; refreshBillObject uses it to decide whether to
	 * rebind the form.
	 */
	public boolean isIscard() {
		return currentView == FORM;
	}

	/**
	 * 返回BaseQueryDialog.
	 * 
	 * @return
	 */
	public BaseQueryDialog getQueryDialog() {
		// Built on the first query definition of the detail template and initialised once; the
		// template field must already be loaded.
		if (queryDialog == null) {
			queryDialog = new BaseQueryDialog(this, null, billDef.getQueryDefs()[0]);
			queryDialog.initData();
		}
		return queryDialog;
	}
	
	
	
	/**
	 * 信息采集是否分页.
	 * @return
	 */
	public boolean isInfoPagination(){
		// Hook; the task list is paged by default, which also places the page bar above it.
		return true;
	}
	/**
	 * @return Returns the isPagination.
	 */
	public boolean isPagination() {
		// Hook; the detail list is paged by default.
		return true;
	}

	/**
	 * @param queryDialog
	 */
	public void setQueryDialog(BaseQueryDialog queryDialog) {
		this.queryDialog = queryDialog;
	}

	/**
	 * 保存前提交子表编辑并校验.
	 */
	public boolean beforeSave() {
		// 子表刷新.
		for (int i = 0; i < this.getBillForm().getChildBillTables().length; i++) {
			// Flushes child tables and commits before the two validation calls; it returns true
			// whenever those calls return.
			this.getBillForm().getChildBillTables()[i].flush();
			this.getBillForm().getChildBillTables()[i].stopEdit();
		}
		this.getBillForm().commit();
		validateONGL();
		this.validate();
		return true;

	}

	/**
	 * 修改保存后的任务对象信息.
	 */
	public void afterSave() {
		// Reloads the task from the server after a detail save and shows it in the header and its
		// list row.
		if (getInfoBillObject() != null) {
			Info_manageVO vo = (Info_manageVO) infoManage.load(Info_manageVO.class, getInfoBillObject().getPk_info_manage());
			refreshInfoBillObject(vo);
		}
	}

	public boolean beforeDelete() {
		return true;
	}

	/**
	 * 任务删除刷新.
	 */
	public void afterDelete() {
		if (getInfoBillObject() != null) {
			Info_manageVO vo = (Info_manageVO) infoManage.load(Info_manageVO.class, getInfoBillObject().getPk_info_manage());
			refreshInfoBillObject(vo);
		}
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

	public PageInfo getPi() {
		return infopageInfo;
	}

	public void setPi(PageInfo pi) {
		this.infopageInfo = pi;
	}

	/**
	 * 信息采集模版定义.
	 * 
	 * @return
	 */
	public String getInfoDefName() {
		return "InfoManage";
	}

	/**
	 * 获取信息采集模板.
	 * 
	 * @return
	 */
	public BillDef getInfoBillDef() {
		// Local clients read clientconfig/billdef/InfoManage.xml from the classpath; others first
		// try a per-business-type file, e.g. type X gives billdef/InfoManage_X.xml, then the
		// generic one, and a missing template throws. The stream is closed even when parsing
		// fails.
		if (infoBillDef == null) {
			XStream xs = BillDefXStreamFactory.getBillDefXStream();
			InputStream stream = null;
			if (this.getClientENV().isLocalhost()) {
				stream = this.getClass().getClassLoader().getResourceAsStream("clientconfig/billdef/" + getInfoDefName() + ".xml");
			} else {
				stream = ConfigFactory.getInputStream("billdef/InfoManage_" + getBusinesstype() + ".xml");
				if (stream == null)
					stream = ConfigFactory.getInputStream("billdef/" + getInfoDefName() + ".xml");
			}
			if (stream == null)
				throw new RuntimeException("找不到指定的模版:" + getInfoDefName() + ".xml");
			try {
				infoBillDef = (BillDef) xs.fromXML(new InputStreamReader(stream));
			} finally {
				try {
					stream.close();
				} catch (IOException e) {
					_logger.warn(e.getMessage(), e);
				}
			}
			for (int i = 0; i < infoBillDef.getFieldDefSources().length; i++) {
				infoBillDef.getFieldDefSources()[i].setFieldDefToMap();
			}
			customQueryDefs(infoBillDef.getQueryDefs());
		}
		return infoBillDef;
	}

	/**
	 * @return Returns the infoBillObject.
	 */
	public Info_manageVO getInfoBillObject() {
		return infoBillObject;
	}

	/**
	 * @param infoBillObject
	 *            The infoBillObject to set.
	 */
	public void setInfoBillObject(Info_manageVO infoBillObject) {
		this.infoBillObject = infoBillObject;
	}

	/**
	 * @return Returns the currentView.
	 */
	public String getCurrentView() {
		return currentView;
	}

	/**
	 * @param currentView
	 *            The currentView to set.
	 */
	public void setCurrentView(String currentView) {
		this.currentView = currentView;
	}

	/**
	 * 明细上方的按钮.
	 * 
	 * @return
	 */
	public JButton[] getEditMainPanelButton() {
		// Walks the button definitions in reverse. A button that needs permission is skipped when
		// the function registry has no entry for the node's funCode joined with the button code,
		// e.g. F01 and Export give F01Export.
		ArrayList list = new ArrayList();
		BaseButton buttonObjects[] = buttonObjects2;
		JButton queryButton;
		for (int i = buttonObjects.length - 1; i >= 0; i--) {
			BaseButton baseButton = buttonObjects[i];
			if (baseButton.getButtonDef().isPowerNeeded() && getNodeMap() != null) {
				if (CommonContext.getFuncRegisterVO(getNodeMap().get("funCode") + baseButton.getCode()) == null) {
					continue;
				}
			}
			// 加入按钮
			queryButton = new JButton(" " + baseButton.getName() + "  ", baseButton.getIconURL() == null ? ButtonBar.defaultIcon : new ImageIcon(baseButton.getIconURL()));
			queryButton.setName(baseButton.getCode());
			queryButton.setText(baseButton.getName());
			queryButton.setToolTipText(baseButton.getButtonDef().getTooltip());
			queryButton.setPreferredSize(new Dimension(50, 18));
			queryButton.setMinimumSize(new Dimension(50, 18));
			queryButton.setBorder(new EmptyBorder(2, 2, 2, 2));
			queryButton.setMargin(new Insets(1, 8, 8, 2));
			list.add(queryButton);

			// 设置监听
			queryButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onButtonClicked(baseButton);
				}
			});
			getButtonObjectToJButton().put(baseButton, queryButton);
		}
		return (JButton[]) list.toArray(new JButton[0]);
	}

	/**
	 * 改变按钮.
	 */
	public void changeButtonState() {
		// Each mapped detail button is enabled by evaluating its regulation as OGNL against this
		// screen. Previous and next are off while the form is editable; otherwise the first row
		// disables previous and the last row disables next. With 5 rows and row 4 selected, next
		// is off.
		super.changeButtonState();
		BaseButton[] buttonObjects = buttonObjects2;

		try {
			for (int i = 0; i < buttonObjects.length; i++) {
				if (getButtonObjectToJButton().containsKey(buttonObjects[i])) {
					Boolean result = (Boolean) Ognl.getValue(buttonObjects[i].getRegulation(), this);
					JButton button = (JButton) getButtonObjectToJButton().get(buttonObjects[i]);// buttonObjects每一个Object所对应的JBUTTON
					button.setEnabled((result).booleanValue());
				}
			}

			if (prebutton != null) {
				if (getBillForm().isEditable()) {
					prebutton.setEnabled(false);
					nextbutton.setEnabled(false);
				} else {
					nextbutton.setEnabled(true);
					prebutton.setEnabled(true);
					int rows = this.getBillTable().getTable().getRowCount();
					int index = this.getBillTable().getTable().getSelectedRow();
					if (index == rows - 1) {
						nextbutton.setEnabled(false);
					}
					if (index == 0)
						prebutton.setEnabled(false);
				}
			}
		} catch (OgnlException e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * Always limits details to the current task, so infoBillObject must not be null; a null clause
	 * becomes 1=1.
	 */
	public String getFinalSql(String hql) {
		String finalsql = hql;
		if (finalsql == null) {
			finalsql = " 1=1 ";
		}
		return "from " + getBillObjectClass().getName() + "  vo where vo.pk_info_manage = '" + this.infoBillObject.getPk_info_manage() + "' and " + finalsql;
	}

	/**
	 * 选项卡更换监听，更换控件.
	 */
	class TabbedPaneChangeListener implements ChangeListener {
		/**
		 * Rebinds the shown tab's page bar to that tab's paging state and redraws it; a tab
		 * without a bar is left alone.
		 */
		public void stateChanged(ChangeEvent e) {
			int index = getBillForm().getCurrentSubIndex();
			if (index >= 0) {

				NewPageNavigationBar bodyPnbar = getBillForm().getBodyPnbars()[index];
				if (bodyPnbar != null) {
					bodyPnbar.setPageInfo(bodyPi[index]);
					bodyPnbar.updateView();
				}
			}
		}
	}

	/**
	 * 清空子表分页变量.
	 */
	public void cleanBodyPageInfo() {
		// Resets each tab's paging to page 1 with no rows, using -1 as the unset start, end and
		// old page.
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
	 * 返回 bodyPN navigationBar.
	 * 
	 * @return
	 */
	public NewPageNavigationBar getListBodyPagenavigationBar(int subIndex) {
		// Returns the page bar for a child tab, or null where that tab has none.
		return getBillForm().getBodyPnbars()[subIndex];
	}

	/**
	 * Counts the current record's children using a template child from newChildFormObject, then
	 * fetches one page by parent key. Rows are written only when the tab has a page bar; with no
	 * current record nothing happens.
	 */
	protected void bodyPagination(final PageInfo pageinfo, final int index) {
		AbstractValueObject obj = this.getBillObject();
		if (obj != null) {
			ChildrenValueObject childvo = (ChildrenValueObject) this.newChildFormObject(obj, index);
			int size = this.getBusinessProxy().queryChilerenCount(childvo);
			int perpaycount = pageinfo.getM_iRowCountPerPage();
			int pagesize = size == 0 ? 0 : ((size % perpaycount != 0) ? (size / perpaycount + 1) : size / perpaycount);
			pageinfo.setM_iTotalPage(pagesize);
			pageinfo.setM_iTotalRow(size);
			int nowrow = pageinfo.getM_iRowCountPerPage() * (pageinfo.getM_iCurrentPage() - 1);
			List nowtablelist = this.getBusinessProxy().queryChileren(childvo.getParentPKFieldName(), obj.getPrimaryKey(), childvo.getClass(), nowrow, pageinfo.getM_iRowCountPerPage());
			NewPageNavigationBar bodyPnbar = getListBodyPagenavigationBar(index);
			if (bodyPnbar != null) {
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

	// 快速查看按钮面板，上一条，下一条的实现。
	public javax.swing.JPanel getTopControlPanel() {
		// The panel starts hidden; setFrame shows it only while the card form is visible.
		if (ivjTopControlPanel == null) {
			try {

				ivjTopControlPanel = new javax.swing.JPanel();
				ivjTopControlPanel.setName("TopControlPanel");
				ivjTopControlPanel.setPreferredSize(new Dimension(100, 26));
				UIButtonBarLayout layout = new UIButtonBarLayout();
				layout.setLeft(1);
				layout.setRight(-1);
				layout.setGap(0);
				ivjTopControlPanel.setLayout(new BorderLayout());
				ivjTopControlPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY));
				ivjTopControlPanel.setOpaque(false);

				JPanel buttonPanel = new JPanel();
				buttonPanel.setOpaque(false);
				buttonPanel.setLayout(null);
				buttonPanel.setLayout(layout);

				ivjTopControlPanel.add(buttonPanel);

				prebutton = new JButton("上一条");
				prebutton.setBorder(new javax.swing.border.EmptyBorder(2, 2, 2, 2));
				prebutton.setMargin(new java.awt.Insets(1, 8, 8, 2));
				prebutton.setHorizontalAlignment(SwingConstants.LEFT);
				prebutton.setFont(new java.awt.Font("宋体", Font.PLAIN, 13));
				prebutton.setCursor(new Cursor(Cursor.HAND_CURSOR));
				buttonPanel.add(prebutton);

				nextbutton = new JButton("下一条");
				buttonPanel.add(nextbutton);
				nextbutton.setBorder(new javax.swing.border.EmptyBorder(2, 2, 2, 2));
				nextbutton.setMargin(new java.awt.Insets(1, 8, 8, 2));
				nextbutton.setHorizontalAlignment(SwingConstants.LEFT);
				nextbutton.setFont(new java.awt.Font("宋体", Font.PLAIN, 13));
				nextbutton.setCursor(new Cursor(Cursor.HAND_CURSOR));
				prebutton.addMouseListener(ButtonUtils.buttonMouselistener);
				nextbutton.addMouseListener(ButtonUtils.buttonMouselistener);
				prebutton.setOpaque(false);
				prebutton.setBorder(ButtonUtils.buttonBevelborder);
				nextbutton.setOpaque(false);
				nextbutton.setBorder(ButtonUtils.buttonBevelborder);
				prebutton.addActionListener(topControlistener);
				nextbutton.addActionListener(topControlistener);

				ivjTopControlPanel.setVisible(false);

			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}

		return ivjTopControlPanel;
	}

	class TopControlActionListener implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Moves the detail selection one row, which fires the selection listener and so
			// refreshes billObject and the card. Previous does nothing on the first row or with no
			// selection; next with no selection selects row 0.
			int rows = BaseMasterDetailUI.this.getBillTable().getTable().getRowCount();
			if (e.getSource() == prebutton) {
				int index = BaseMasterDetailUI.this.getBillTable().getTable().getSelectedRow();
				if (index > 0) {
					BaseMasterDetailUI.this.getBillTable().getTable().getSelectionModel().setSelectionInterval(index - 1, index - 1);
				}
			} else if (e.getSource() == nextbutton) {
				int index = BaseMasterDetailUI.this.getBillTable().getTable().getSelectedRow();
				if (index < rows - 1) {
					BaseMasterDetailUI.this.getBillTable().getTable().getSelectionModel().setSelectionInterval(index + 1, index + 1);
				}
			}
		}

	}

	/**
	 * After the base buttons are indexed by code, the detail and card sets are built;
	 * setButtonObjects3 finishes by making the card set the active buttons until filterButton
	 * runs.
	 */
	protected void setButtonObjects() {
		super.setButtonObjects();
		buttonObjectsMap = new HashMap();
		for (int i = 0; i < buttonObjects.length; i++) {
			buttonObjectsMap.put(buttonObjects[i].getCode(), buttonObjects[i]);
		}

		setButtonObjects2();
		setButtonObjects3();

	}

	/**
	 * 设置明细的按钮.
	 */
	protected void setButtonObjects2() {
		// Child buttons get text, tooltip, id, regulation, link and parameter, but only top-level
		// buttons receive their ButtonDef.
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

	protected void setButtonObjects3() {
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
		this.setButtons(buttonObjects3);// 卡片面板的按鈕.
	}

	/**
	 * Lazily created map from a button object to the JButton drawn for it; changeButtonState
	 * enables only buttons found here.
	 */
	public HashMap getButtonObjectToJButton() {
		if (buttonObjectToJButton == null) {
			buttonObjectToJButton = new HashMap();
		}
		return buttonObjectToJButton;
	}

	/**
	 * 信息采集列表中所选的任务单是否可以提交.
	 * 
	 * @return
	 */
	public boolean isCommitable() {
		// False with no selection; true only when every selected task is in NORMAL bill status.
		boolean commitable = true;
		if (infoBillTable.getSelectedObjects().length > 0) {
			for (int i = 0; i < infoBillTable.getSelectedObjects().length; i++) {
				Info_manageVO infovo = (Info_manageVO) infoBillTable.getSelectedObjects()[i];
				if (!Billstatus.NORMAL.getShort().equals(infovo.getBillstatus())) {
					commitable = false;
					break;
				}
			}
		} else {
			commitable = false;
		}
		return commitable;
	}

	/**
	 * 信息采集列表中所选的任务单是否可以删除.
	 * 
	 * @return
	 */
	public boolean isDeletable() {
		// False with no selection; every selected task must be NORMAL or DISCARDED.
		boolean deletable = true;
		if (infoBillTable.getSelectedObjects().length > 0) {
			for (int i = 0; i < infoBillTable.getSelectedObjects().length; i++) {
				Info_manageVO infovo = (Info_manageVO) infoBillTable.getSelectedObjects()[i];
				if (!Billstatus.NORMAL.getShort().equals(infovo.getBillstatus()) && !Billstatus.DISCARDED.getShort().equals(infovo.getBillstatus())) {
					deletable = false;
					break;
				}
			}
		} else {
			deletable = false;
		}

		return deletable;
	}

	/**
	 * 信息采集列表中所选的任务单是否可以作废.
	 * 
	 * @return
	 */
	public boolean isDiscardable() {
		// False with no selection; every selected task must be NORMAL.
		boolean discardable = true;
		if (infoBillTable.getSelectedObjects().length > 0) {
			for (int i = 0; i < infoBillTable.getSelectedObjects().length; i++) {
				Info_manageVO infovo = (Info_manageVO) infoBillTable.getSelectedObjects()[i];
				if (!Billstatus.NORMAL.getShort().equals(infovo.getBillstatus())) {
					discardable = false;
					break;
				}
			}
		} else {
			discardable = false;
		}

		return discardable;
	}

	/**
	 * 附加条件.
	 */
	public void setInitByPara(String para) {
		// A parameter with "=" after its first character is a where clause: it must match at least
		// one task, and a pk_businesstype part, e.g. pk_businesstype='P1', puts P1 into the query
		// card's business-type field whether that is a reference pane or an enum combo box.
		if (para.indexOf("=") > 0) {
			customInfoWhere = para;// 使用自己的查询条件.直接作为任务列表的附加条件.
			String finalsql = this.getInfoFinalSql(null);
			int size = infoManage.queryCount(Info_manageVO.class, finalsql);
			if (size == 0)
				throw new BusinessException("没有找到相关联的记录");
			// 处理传入的条件,填入界面条件.
			String[] paraArray = para.split(" and ");
			for (int i = 0; i < paraArray.length; i++) {
				String wherepart = paraArray[i];
				String strs[] = wherepart.split("=");
				if (strs[0].trim().equals("pk_businesstype")) {
					if (getInfoQueryCardPanel().getFieldJComponent("pk_businesstype") != null && getInfoQueryCardPanel().getFieldJComponent("pk_businesstype") instanceof UIRefPane) {
						UIRefPane businesstypeRefPane = (UIRefPane) this.getInfoQueryCardPanel().getFieldJComponent("pk_businesstype");
						businesstypeRefPane.setPK(strs[1].trim().replaceAll("'", ""));
					} else if (getInfoQueryCardPanel().getFieldJComponent("vo.pk_businesstype") != null && getInfoQueryCardPanel().getFieldJComponent("vo.pk_businesstype") instanceof UIRefPane) {
						UIRefPane businesstypeRefPane = (UIRefPane) this.getInfoQueryCardPanel().getFieldJComponent("vo.pk_businesstype");
						businesstypeRefPane.setPK(strs[1].trim().replaceAll("'", ""));
					} else if (getInfoQueryCardPanel().getFieldJComponent("pk_businesstype") != null && getInfoQueryCardPanel().getFieldJComponent("pk_businesstype") instanceof UIComboBox) {
						UIComboBox businesstypeRefPane = (UIComboBox) this.getInfoQueryCardPanel().getFieldJComponent("pk_businesstype");
						businesstypeRefPane.setSelectedItem(EnumUtil.getLabel(BusinessTypeEnum.class, strs[1].trim().replaceAll("'", "")));
					} else if (getInfoQueryCardPanel().getFieldJComponent("vo.pk_businesstype") != null && getInfoQueryCardPanel().getFieldJComponent("vo.pk_businesstype") instanceof UIComboBox) {
						UIComboBox businesstypeRefPane = (UIComboBox) this.getInfoQueryCardPanel().getFieldJComponent("vo.pk_businesstype");
						businesstypeRefPane.setSelectedItem(EnumUtil.getLabel(BusinessTypeEnum.class, strs[1].trim().replaceAll("'", "")));
					}
				}
			}
		} else {
			// 转义单引号，避免参数破坏查询语句
			List list = infoManage.query("from Info_manageVO vo where vo.id ='" + para.replace("'", "''") + "'");
			if (list.size() == 0)
				throw new BusinessException("没有找到相关联的记录");
			initBillObject = list.get(0); // 直接指定初始单据对象
		}

	}

	public String getCustomInfoWhere() {
		return customInfoWhere;
	}

	/**
	 * 信息采集客户化查询条件.
	 * 
	 * @param customInfoWhere
	 *            The customInfoWhere to set.
	 */
	public void setCustomInfoWhere(String customInfoWhere) {
		this.customInfoWhere = customInfoWhere;
	}

	/**
	 * 选项卡面板切换时不做处理.
	 */
	public void stateChanged(ChangeEvent e) {
	}

	/**
	 * 列表导出实现,按表格的排序列排序.
	 * 
	 * @return
	 */
	private Object queryExportList() {
		// Without a sort indicator the detail query is unordered. Otherwise levels are sorted
		// ascending and mapped through the first table definition's properties: level 0 on an
		// ascending name column and level 1 on a descending code column give "order by
		// vo.name,vo.code desc".
		String sql = getFinalSql(SQLWhere);
		TableSortIndicator sortIndicator = (TableSortIndicator) getBillTable().getTable().getClientProperty("TableSortIndicator");
		if (sortIndicator != null) {
			ColumnToSort sorters[] = sortIndicator.getColumnSortList().getSortLevels();
			if (sorters.length > 0) {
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
					if (i > 0) {
						sql = sql + ",";
					}
					sql = sql + "vo." + tabledef.getProperties()[sorter.getColumnIndex()] + order;
				}
			}
		}
		return (List) invoke("query", getBusinessProxy(), new Object[] { sql });
	}

	/**
	 * Loads the detail template XML through simpleBusiness for this definition name, business type
	 * and organisation, then builds each field source's field map.
	 */
	public gbu.ui.foundation.def.BillDef getBillDef() {
		if (billDef == null) {
			XStream xs = BillDefXStreamFactory.getBillDefXStream();
			String xml = simpleBusiness.getBillDef(getBillDefName(), getBusinesstype(), getClientENV().getPk_org());
			this.billDef = (BillDef) xs.fromXML(new StringReader(xml));
			for (int i = 0; i < billDef.getFieldDefSources().length; i++) {
				billDef.getFieldDefSources()[i].setFieldDefToMap();
			}
		}
		return billDef;
	}

	/**
	 * Needs at least one selected task, and adjacent tasks are checked for equal business types,
	 * which covers the whole selection. The in-list is built from each selected object's string
	 * form.
	 */
	public void onMultiDetail() {
		Object[] infovos = getInfoBillTable().getSelectedObjects();
		final String pk_businesstype = ((Info_manageVO) infovos[0]).getPk_businesstype().getPk();
		if (infovos.length >= 2) {
			for (int i = 1; i < infovos.length; i++) {
				Info_manageVO voi_1 = (Info_manageVO) infovos[i - 1];
				Info_manageVO voi = (Info_manageVO) infovos[i];
				if (!voi_1.getPk_businesstype().equals(voi.getPk_businesstype())) {
					throw new BusinessException("必须同一业务类型的信息采集包才能查看明细");
				}
			}
		}
		final StringBuffer infoManageWhereBuf = new StringBuffer();
		infoManageWhereBuf.append(" vo.pk_info_manage in  ('" + StringUtils.join(infovos, "','") + "') ");
		for (int i = 0; i < infovos.length; i++) {

		}
		// The linked screen limits both its task list and its details to the selected tasks of
		// that business type, ordering details by task key.
		InfoManageSumUI linkui = new InfoManageSumUI() {
			public String getInfoInitWhere() {
				return " vo.pk_businesstype = '" + pk_businesstype + "' and " + infoManageWhereBuf.toString();
			}

			public String getBillDefName() {
				return "InfoManageSum";
			}

			public String getFinalSql(String hql) {
				String finalsql = hql;
				if (finalsql == null) {
					finalsql = " 1=1 ";
				}
				return "from " + getBillObjectClass().getName() + "  vo where " + infoManageWhereBuf.toString() + " and " + finalsql + " order by vo.pk_info_manage ";
			}

			String filterStr[] = { "DownloadBlob", "InfoReturn", "Link" };

			/**
			 * 基本信息面板屏蔽的按钮，可重写.
			 * 
			 * @return
			 */
			protected String[] getFilterListButton() {

				return filterStr;
			}
		};

		try {
			// Opens a non-modal 800 by 622 dialog offset 100 pixels from the owner window, queries
			// the linked screen and opens its first task if any; a BusinessException raised inside
			// is shown as a message.
			JDialog dialog = ComponentUtil.createDialog(this, "明细界面", false);
			dialog.setSize(800, 622);
			Window window = ComponentUtil.getWindowForComponent(this);
			dialog.setLocation(window.getLocation().x + 100, window.getLocation().y + 100);
			FramePanel fp = new FramePanel();
			dialog.getContentPane().add(fp);
			fp.setBButtonPower(true);
			String button = "Query";

			Set buttonset = new HashSet();
			if (button != null) {
				String[] buttons = button.split(",");
				for (int i = 0; i < buttons.length; i++) {
					buttonset.add(buttons[i]);
				}
			}

			fp.setFilterButtons(buttonset);
			fp.setReadonly(true);
			fp.add(linkui);
			fp.initialize();
			fp.addClientPanel(linkui);
			linkui.postInit();
			linkui.onInfoQuery();
			if (linkui.getInfoBillTable().getModel().getRowCount() >= 1) {
				linkui.getInfoBillTable().getSelectionModel().setSelectionInterval(0, 0);
				linkui.onInfoCard();
			}
			linkui.getInfoBillForm().getCardHeaderPanel().setVisible(false);
			dialog.setVisible(true);

		} catch (BusinessException ex1) {
			JOptionPane.showMessageDialog(this, ex1.getMessage());
		}

	}

	/**
	 *  信息采集附件导出.
	 */

	public void infoExport(String title, String id, String type) {
		// Suggests title.xls in the user's export folder and asks before overwriting; the bytes
		// come from file_up for the current task's export list, and on success that folder is
		// remembered. Any failure prints the trace and shows an error message.
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(getClientENV().getUserExportDir());
		jFileChooser.setSelectedFile(new File(jFileChooser.getCurrentDirectory(), title + ".xls"));
		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION)
			return;
		if (jFileChooser.getSelectedFile() == null) {
			return;
		}
		String dest_path = jFileChooser.getSelectedFile().getPath();
		if (StringUtils.isBlank(dest_path))
			return;
		try {
			File fs = new File(dest_path);
			if (fs.exists()) {
				int subResult = JOptionPane.showConfirmDialog(this, "文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
				if (!(subResult == JOptionPane.OK_OPTION || subResult == JOptionPane.YES_OPTION))
					return;
			}
			FileOutputStream fos = new FileOutputStream(fs);
			try {
				List list = infoManage.getExportList(getInfoBillObject().getPk_info_manage(), type);
				fos.write(file_up.getExportByte(title, id, type, list));
				fos.flush();
			} finally {
				fos.close();
			}
			show_MSG_DLG("导出成功!");
			getClientENV().setUserExportDir(fs.getParentFile());
		} catch (Exception e) {
			e.printStackTrace();
			show_MSG_DLG("导出时发生异常!");
		}
	}

	/**
	 * 默认值的取值.
	 */
	public void changeFieldState(String fieldName) {
		// With a blank fieldName, empty fields take their defaults; otherwise only items whose
		// affected-field list contains fieldName take theirs. The match is a substring test on the
		// comma list, so a name inside a longer one also matches.
		FormItemDef[] formItems = getBillDef().getFormDefs()[0].getFormItemDefs();

		for (int i = 0; i < formItems.length; i++) {
			FormItemDef formItem = formItems[i];
			if (StringUtils.isBlank(formItem.getField())) {
				continue;
			}
			String field = formItem.getField();
			try {
				boolean enable = true;
				if (!StringUtils.isBlank(formItem.getRegulation())) {
					Boolean result = (Boolean) Ognl.getValue(formItem.getRegulation(), this);
					// A false regulation makes the field read-only, clears its value and skips its
					// default.
					getBillForm().setFieldEditable(field, result);
					if (!result)
						getBillForm().setValue(field, null);
					enable = result;
				}

				if (!enable)
					continue;

				if (!StringUtils.isBlank(formItem.getDefaultValue())) {
					Object value = Ognl.getValue(formItem.getDefaultValue(), this);
					Object o = getBillForm().getValue(field);
					if (StringUtils.isBlank(fieldName)) {
						if (o == null && value != null) {
							getBillForm().setValue(field, value);
						}
					} else {
						String ef = buildFieldName(formItem.getAffectDefaultValueField());
						if (!formItem.getField().equals(fieldName) && ef.indexOf(fieldName) != -1)
							getBillForm().setValue(field, value);
					}
				}
			} catch (RuntimeException re) {
				System.out.println(re.getMessage());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		// Key fields are locked only when editing an existing record, not while creating one.
		if (getKeyFields() != null && !this.isCreatingNew()) {
			for (int i = 0; i < getKeyFields().length; i++) {
				getBillForm().setFieldEditable(getKeyFields()[i], false);
			}
		}

		if (setting)
			return;
		setting = true;
		setDefault();
		setting = false;
	}

	/**
	 * Entries starting with # are resolved through the form's field code lookup; "a,#b" becomes
	 * "a," plus the field found for b. Blank input gives an empty string.
	 */
	public String buildFieldName(String field) {
		if (StringUtils.isBlank(field))
			return "";
		StringBuffer r = new StringBuffer();
		String[] fields = field.split(",");
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].startsWith("#")) {
				r.append("," + this.getBillForm().getFieldByFieldCode(fields[i].substring(1)));
			} else
				r.append("," + fields[i]);
		}
		return r.substring(1);
	}

	/**
	 * @return Returns the curOrg.
	 */
	public CorporationVO getCurOrg() {
		return curOrg;
	}

	/**
	 * @param curOrg
	 *            The curOrg to set.
	 */
	public void setCurOrg(CorporationVO curOrg) {
		this.curOrg = curOrg;
	}

	/**
	 * 加载当前机构信息.
	 */
	public void initEnv() {
		// Loads the first corporation row for the current organisation; on no row or a failure
		// curOrg keeps its previous value.
		try {
			List r = simpleBusiness.hibernateSQLQueryWithParams("select * from eprk_corporation t where t.pk_org=?", new Object[] { getClientENV().getPk_org() }, CorporationVO.class);
			if (r != null && r.size() > 0) {
				CorporationVO vo = (CorporationVO) r.get(0);
				setCurOrg(vo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回第一个有结果的vo对象.
	 * 
	 * @param hql
	 * @return
	 */
	public Object getVo(String hql) {
		// Returns the first row of the query, or null when there is none.
		List vos = simpleBusiness.query(hql);
		if (vos != null && vos.size() > 0) {
			return vos.get(0);
		}
		return null;
	}

	public void initInfoManageBillForm() {
		// Applies the info template's regulations and defaults to the task form; defaults fill
		// only empty fields.
		FormItemDef[] formItems = getInfoBillDef().getFormDefs()[0].getFormItemDefs();

		for (int i = 0; i < formItems.length; i++) {
			FormItemDef formItem = formItems[i];
			if (StringUtils.isBlank(formItem.getField())) {
				continue;
			}
			String field = formItem.getField();
			try {
				boolean enable = true;
				if (!StringUtils.isBlank(formItem.getRegulation())) {
					Boolean result = (Boolean) Ognl.getValue(formItem.getRegulation(), this);
					getInfoBillForm().setFieldEditable(field, result);
					if (!result)
						getInfoBillForm().setValue(field, null);
					enable = result;
				}

				if (!enable)
					continue;

				if (!StringUtils.isBlank(formItem.getDefaultValue())) {
					Object value = Ognl.getValue(formItem.getDefaultValue(), this);
					Object o = getInfoBillForm().getValue(field);
					if (o == null && value != null) {
						getInfoBillForm().setValue(field, value);
					}
				}
			} catch (RuntimeException re) {
				System.out.println(re.getMessage());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * 格式化当前时间.
	 * 
	 * @param formatStr
	 * @return
	 */
	public String formatDate(String formatStr) {
		// Formats the present moment with the given SimpleDateFormat pattern, e.g. yyyyMM gives
		// six digits.
		SimpleDateFormat format = new SimpleDateFormat(formatStr);
		return format.format(new Date());
	}

	public Object getBillFormValue(String field) {
		return this.getBillForm().getValue(field);
	}

	/**
	 * field指定的表单字段是否可以编辑.
	 * 
	 * @param fieldName
	 * @return
	 */
	public boolean isFieldEditAble(String fieldName) {
		// Throws NullPointerException when the form has no component for the given field.
		return this.getBillForm().getFormComponent(fieldName).isEnabled();
	}

	/**
	 * Hook run by changeFieldState under the setting guard; empty by default.
	 */
	public void setDefault() {
	}

}
