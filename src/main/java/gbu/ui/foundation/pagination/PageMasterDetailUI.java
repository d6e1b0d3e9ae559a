/*
 * Abstract Swing master-detail bill screen. A CardLayout switches between a list view and a form
 * card. The list view holds an optional query panel, a paged master table and paged child tables.
 * The form card is the BillForm. Master rows are loaded through paginationQuery, which counts the
 * matching rows and then fetches one page of up to 100. Selecting exactly one master row calls
 * refreshBillObject, which pages each child table through bodyPagination and copies the rows into
 * both the list and form child tables. The list and card body navigation bars share one listener
 * and the per-child PageInfo array, and TabbedPaneChangeListener switches which child's PageInfo
 * both bars show.
 */
package gbu.ui.foundation.pagination;

import com.l2fprod.common.swing.JTaskPane;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.base.BaseCheckDialog;
import gbu.ui.foundation.base.MyTaskPanelGroup;
import gbu.ui.foundation.beans.BaseQueryDialog;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.QueryDef;
import gbu.ui.foundation.def.TableDef;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.query.QueryCardPanel;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.style.Style;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ChildrenValueObject;
import gbu.vo.foundation.base.ValueObjectUtil;
import gbu.vo.foundation.query.ConditionVO;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

public abstract class PageMasterDetailUI extends BaseBillUI {

	private final Log _logger = LogFactory.getLog(getClass());

	/**
	 * Rows per page for the master list and for every child table; onQuery and cleanBodyPageInfo
	 * reset page sizes back to this value.
	 */
	private static final int MAXROWCOUNT = 100;

	/**
	 * 管理切换的面板
	 */
	JPanel managerPanel;

	/**
	 * 主表表格对象
	 */
	BillTable billTable;

	/**
	 * 单据卡片面板
	 */
	BillForm billForm;

	/**
	 * 查询对话框
	 */
	BaseQueryDialog queryDialog;

	/**
	 * 主表滚动面板
	 */
	JScrollPane sp;

	/**
	 * 子表滚动面板
	 */
	JScrollPane[] subsp;

	/**
	 * 卡片面板与列表面板切换的布局管理
	 */
	CardLayout layout;

	/**
	 * 子表对象
	 */
	BillTable[] childBillTable;

	/**
	 * 子表的翻页面板
	 */
	NewPageNavigationBar bodyPnbar;

	/**
	 * 主表的翻页面板
	 */
	NewPageNavigationBar mainPnbar;

	/**
	 * 分页监听器
	 */
	PageNavigationAdapter bodyPagena;

	/**
	 * 主表分页监听器
	 */
	PageNavigationAdapter mainPagena;

	/**
	 * 子表页面对象
	 */
	PageInfo[] bodyPi;

	/**
	 * 主表页面对象
	 */
	PageInfo mainPi;
	
	
	
	/**
	 * 查询条件面板，查询模版
	 */
	QueryCardPanel queryCard;
	/**
	 * 查询条件面板，可折叠面板
	 */
	MyTaskPanelGroup queryCardPanel;
	
	
	
	/**
	 * 主表的面板
	 */
	MyTaskPanelGroup tableHeaderPanel;
	/**
	 * 子表的面板
	 */
	MyTaskPanelGroup tableBodyPanel;

	/**
	 * True from onAdd until a save. While it is true, onSave stamps operator date, time and user,
	 * and appends the saved object as a new master row instead of updating an existing one.
	 */
	public boolean creatingNew = false;
	/**
	 * 面板是否处于卡片模式
	 */
	private boolean iscard = false;

	/**
	 * 是否处于编辑状态，设置此值是为了分辨是修改还是新增
	 */
	protected boolean edit = false;

	/**
	 * Card name for the bill form control in managerPanel's CardLayout; switchToCardView shows it.
	 */
	static final String FORM = "FORM";

	/**
	 * Card name for the list scroll panel; createControl shows it first and switchToListView
	 * returns to it.
	 */
	static final String VIEW = "VIEW";

	/**
	 * 卡片滚动面板
	 */
	JScrollPane cardScrollPanel;
	/**
	 * 列表滚动面板
	 */
	JScrollPane listScrollPanel;
	/**
	 * 子表的可滚动的面板
	 */
	JPanel bodyPanel;
	/**
	 * Holds the master navigation bar at the north and the master table's scroll pane in the
	 * center; removeManPnbar takes the bar out of it.
	 */
	JPanel mainPanel;
	/**
	 * Tabbed pane for the list child tables. getListBodyPanel always creates it, but it only
	 * receives tabs and is placed on screen when the bill has two or more child tables.
	 */
	JTabbedPane tab;

	/**
	 * 子表的页签切换监听器，用于切换翻页面板的页面信息
	 */
	TabbedPaneChangeListener tabChangeListener;

	public JScrollPane getListScrollPanel() {
		return listScrollPanel;
	}
	public JScrollPane getCardScrollPanel() {
		return cardScrollPanel;
	}

	/**
	 * Builds the navigation bars, then filters the toolbar. iscard is still false here, so the
	 * list-mode hidden buttons apply.
	 */
	public PageMasterDetailUI() {
		super();
		initPnbar();
		filterButton();
		
	}

	/**
	 * 取得列表面板的主表的翻页面板
	 * @return
	 */
	public NewPageNavigationBar getListMainPagenavigationBar() {

		// Lazily creates the master bar together with its PageInfo, which starts on page 1 with 0
		// rows and MAXROWCOUNT rows per page.
		if (mainPnbar == null) {

			mainPnbar = new NewPageNavigationBar();

			mainPi = new PageInfo();
			mainPi.setM_iTotalRow(0);
			mainPi.setM_iCurrentPage(1);
			mainPi.setM_iRowCountPerPage(MAXROWCOUNT);
			mainPnbar.setPageInfo(mainPi);
			// The page number has already been changed in the shared mainPi when this fires.
			// Re-running paginationQuery with the current where clause therefore fetches the
			// requested page.
			mainPagena = new PageNavigationAdapter(mainPi, this) {
				@Override
				public void reLoadPage(PageInfo pageinfo) {
					paginationQuery(getSQLWhere());
				}
			};
			mainPnbar.addPageNavigationListener(mainPagena);
		}
		return mainPnbar;
	}

	/**
	 * 取得列表面板的子表的翻页面板
	 * @return
	 */
	public NewPageNavigationBar getListBodyPagenavigationBar() {

		if (bodyPnbar == null) {

			bodyPnbar = new NewPageNavigationBar();

			// One PageInfo per list child table, so childBillTable must already be assigned when
			// this bar is first built.
			bodyPi = new PageInfo[childBillTable.length];


			for (int i = 0; i < bodyPi.length; i++) {
				bodyPi[i] = new PageInfo();
				bodyPi[i].setM_iTotalRow(0);
				bodyPi[i].setM_iCurrentPage(1);
				bodyPi[i].setM_iRowCountPerPage(MAXROWCOUNT);
				
			}

			// The bar starts on the first child's paging; TabbedPaneChangeListener later points it
			// at the selected child's PageInfo.
			bodyPnbar.setPageInfo(bodyPi[0]);
			// Shared by the list and card body bars. The child to reload is chosen from the form's
			// tab in card mode and from the list tab otherwise. A -1 selection, such as the empty
			// list tab used when there is a single child, is clamped to child 0.
			bodyPagena = new PageNavigationAdapter(bodyPi[0], this) {
				@Override
				public void reLoadPage(PageInfo pageinfo) {
					int index = 0;
					if (iscard && getBillForm().getTab() != null) {
						index = getBillForm().getTab().getSelectedIndex();
					} else {
						index = tab.getSelectedIndex();
					}

					index = index < 0 ? 0 : index;

					bodyPagination(pageinfo, index);

				}
			};
			bodyPnbar.addPageNavigationListener(bodyPagena);

		}
		return bodyPnbar;
	}
	
	
	/**
	 * Puts every child PageInfo back on page 1 with zero rows and pages, and start, end and
	 * old-page markers of -1. Selection changes, add, delete, cancel and query call this so the
	 * next bodyPagination of a newly chosen master starts from its first page.
	 */
	public void cleanBodyPageInfo(){
		
		
		for (int i = 0; i < bodyPi.length; i++) {
			bodyPi[i].setM_iTotalRow(0);
			bodyPi[i].setM_iCurrentPage(1);
			bodyPi[i].setM_iTotalPage(0);
			bodyPi[i].setM_iRowCountPerPage(MAXROWCOUNT);
			bodyPi[i].setM_iEndRow(-1);
			bodyPi[i].setM_iStartRow(-1);
			bodyPi[i].setM_ioldPage(-1);
			
		}
		
	}

	/**
	 * 获得卡片面板的 翻页面板
	 * @return
	 */
	public NewPageNavigationBar getCardBodyPagenavigationBar() {
		// Created once and given the same bodyPagena listener as the list body bar, so paging from
		// either bar reloads the same child page. bodyPagena must exist first, which initPnbar
		// ensures by its call order.
		if (cardBodyPnbar == null) {
			cardBodyPnbar = new NewPageNavigationBar();
			cardBodyPnbar.addPageNavigationListener(bodyPagena);
		}
		return cardBodyPnbar;
	}
	/**
	 * 设置面板的标题
	 * @param title
	 * @param icon
	 */
	public void setHeanderTitle(String title, Icon icon) {
		// Sets the same title on the list header group and the form's header panel so both views
		// match; both must already be built.
		tableHeaderPanel.setTitle(title, icon);
		billForm.getCardHeaderPanel().setTitle(title, icon);
	}
	/**
	 * 设置面板的标题
	 * @param title
	 * @param icon
	 */
	public void setBodyTitle(String title, Icon icon) {
		// Same pairing as the header title, applied to the list body group and the form's body
		// panel.
		tableBodyPanel.setTitle(title, icon);
		billForm.getCardBodyPanel().setTitle(title, icon);
	}
	/**
	 * 获取子表面板
	 * @return
	 */
	public MyTaskPanelGroup getListBodyPanel() {

		// Table definition 0 is the master and the rest are children. With two or more children,
		// each child gets a tab whose table row class is loaded by the definition's class name.
		// With exactly one child, the row class comes from a sample child object. With no child
		// definitions, childBillTable is never assigned.
		if (tableBodyPanel == null) {

			// 初始化界面
			tableBodyPanel = new MyTaskPanelGroup();

			tableBodyPanel.setTitle("子表信息", null);

			TableDef[] childtabledef = null;
			FieldDefSource[] childFielddef = null;

			tab = new JTabbedPane();

			// 当子表个数大于1的时候,显示在一个分页面板中
			if (getBillDef().getTableDefs().length > 2) {
				childtabledef = new TableDef[getBillDef().getTableDefs().length - 1];
				childFielddef = new FieldDefSource[getBillDef().getFieldDefSources().length - 1];
				for (int i = 0; i < childtabledef.length; i++) {
					childtabledef[i] = getBillDef().getTableDefs()[i + 1];
					childFielddef[i] = getBillDef().getFieldDefSources()[i + 1];
				}
				childBillTable = new BillTable[getBillDef().getTableDefs().length - 1];

				subsp = new JScrollPane[getBillDef().getTableDefs().length];

				for (int i = 0; i < childBillTable.length; i++) {
					try {
						childBillTable[i] = new BillTable(childtabledef[i], childFielddef[i], Class
								.forName(childtabledef[i].getClazz()));
					} catch (ClassNotFoundException ex) {
						// A child row class that cannot be loaded aborts building the body panel
						// with an unchecked exception.
						throw new RuntimeException(ex);
					}

					subsp[i] = new JScrollPane(childBillTable[i].getTable());

					tab.add(childtabledef[i].getName(), subsp[i]);

				}

				// Width 0 leaves the width to the surrounding BorderLayout; only the 300-pixel
				// height is requested.
				tab.setPreferredSize(new Dimension(0, 300));
				bodyPanel = new JPanel();
				bodyPanel.setLayout(new BorderLayout());
				if ((this.getListBodyPagenavigationBar()) != null) {
					bodyPanel.add(getListBodyPagenavigationBar(), BorderLayout.NORTH);
				}
				bodyPanel.add(tab, BorderLayout.CENTER);

				tableBodyPanel.getContentPane().setLayout(new BorderLayout());

				tableBodyPanel.addComponent(bodyPanel);
			} else if (getBillDef().getTableDefs().length > 1) {

				childBillTable = new BillTable[] { new BillTable(getBillDef().getTableDefs()[1],
						getBillDef().getFieldDefSources()[1], newChildFormObject(newFormObject(), 0).getClass()) };
				subsp = new JScrollPane[] { new JScrollPane(childBillTable[0].getTable()) };

				bodyPanel = new JPanel();
				bodyPanel.setLayout(new BorderLayout());
				if ((this.getListBodyPagenavigationBar()) != null) {
					bodyPanel.add(getListBodyPagenavigationBar(), BorderLayout.NORTH);
				}
				bodyPanel.add(subsp[0], BorderLayout.CENTER);

				tableBodyPanel.getContentPane().setLayout(new BorderLayout());
				tableBodyPanel.addComponent(bodyPanel);

				// The single child's group label, if defined, replaces the default body title.
				TableDef childdef = getBillDef().getTableDefs()[1];
				if (childdef.getGroupLabel() != null) {
					tableBodyPanel.setTitle(childdef.getGroupLabel(), null);
				} else {
					tableBodyPanel.setTitle("子表信息", null);
				}

			}

		}

		return tableBodyPanel;

	}
	/**
	 * 返回查询条件面板
	 * @return
	 */
	public MyTaskPanelGroup getQueryPanel() {
		// Returns null when the bill has no query definition. Calling getQueryCardPanel in the
		// condition also creates queryCard, which the body below relies on.
		if(queryCardPanel==null&&getQueryCardPanel()!=null){
			queryCardPanel = new MyTaskPanelGroup();
			queryCardPanel.setTitle("查询条件",null);
			JButton[] btns = getQueryPaneButton();
			if(btns!=null){
				for (int i = 0; i < btns.length; i++) {
					queryCardPanel.addTopCommond(btns[i]);
				}
			}
			
			
			queryCardPanel.addComponent(queryCard.getPanel());
		}
		return queryCardPanel;
	}
	/**
	 * 获取查询模版
	 * @return
	 */
	public QueryCardPanel getQueryCardPanel() {
		// Only the first query definition is used. The card stays null when there are none, and
		// callers such as getConditionVO and onQuery check for that.
		if(queryCard == null && billDef.getQueryDefs()!=null && billDef.getQueryDefs().length>0){
			QueryDef def = billDef.getQueryDefs()[0];
			if(def!=null){
				queryCard = new QueryCardPanel(def, 2, getClientENV().getPk_org());
			}
		}
		return queryCard;
	}
	/**
	 * 设置卡片操作面板的标题
	 * @param title
	 * @param icon
	 */
	public void setOperationPanelTitle(String title, Icon icon) {
		billForm.getOperationPanel().setTitle(title, icon);
	}
	/**
	 * 添加值改变事件
	 * @param listener
	 */
	public void setQueryCardValueChangedListener(ValueChangedListener listener) {
		// Needs queryCard to exist, that is, the bill must define at least one query.
		queryCard.addValuechangedListener(listener);
	}
	/**
	 * queryCardPanel is null when the bill has no query definition, and is only built through
	 * getQueryPanel.
	 */
	public void addButtonToQueryPanel(JButton btn){
		queryCardPanel.addTopCommond(btn);
	}
	public void addButtonToListHeader(JButton btn){
		tableHeaderPanel.addTopCommond(btn);
	}
	public void addButtonToListBody(JButton btn){
		tableBodyPanel.addTopCommond(btn);
	}
	public void addButtonToCardHeader(JButton btn){
		billForm.getCardHeaderPanel().addTopCommond(btn);
	}
	public void addButtonToCardBody(JButton btn){
		billForm.getCardBodyPanel().addTopCommond(btn);
	}
	

	/**
	 * 表格上的选择事件
	 */
	class BillListSelectionListener implements ListSelectionListener {
		/**
		 * Runs only once a selection gesture settles. Exactly one selected row resets child paging
		 * and loads that row with its child pages. No rows or several rows clear the current bill
		 * and the list child tables. Button states are refreshed in both cases.
		 */
		public void valueChanged(ListSelectionEvent e) {

			if (!e.getValueIsAdjusting()) {
				int selectedRowCount = billTable.getTable().getSelectedRowCount(); // 取得选择列表长度

				if (selectedRowCount == 1) {
					cleanBodyPageInfo();
					refreshBillObject(billTable.getSelectedObjects()[0]);

				} else {
					refreshBillObject(null);
				}
				changeButtonState();
			}
		}

	}

	/**
	 * Stops any cell editor still open in the form's child tables, so a value being typed is
	 * written into the table model before the button action, such as save, reads it.
	 */
	@Override
	public void onButtonClicked(ButtonObject bo) {

		for (int i = 0; i < billForm.getChildBillTables().length; i++) {
			if (billForm.getChildBillTables()[i].getTable().getCellEditor() != null) {
				billForm.getChildBillTables()[i].getTable().getCellEditor().stopCellEditing();
			}

		}

		super.onButtonClicked(bo);
	}

	/**
	 * Overridable hook; getBillForm binds the returned rule source to the master field definitions
	 * and uses it as the form validator.
	 */
	public BillRuleSource createRulesSource() {
		return new BillRuleSource();
	}

	@Override
	public void init() {
		super.init();

		// Without an initial bill object the list is filled right away with the current query
		// conditions.
		if (initBillObject == null) {//无通知跳转查询列表时
			onQuery();
		}
	}
	/**
	 * 移除面板子表的翻页面板
	 */
	public void removeBodyPnbar(){
		
		// Removes the bar from both the list body panel and the form; bodyPanel exists only when
		// the bill has child tables.
		this.bodyPanel.remove(this.bodyPnbar);
		
		this.billForm.removeBodyPnbar();
		
	}
	/**
	 * 移除主表的翻页面板	
	 */
	public void removeManPnbar(){
		
		this.mainPanel.remove(this.mainPnbar);
		
		
	}

	/**
	 * 生成列表面板的上部面板
	 * @return
	 */
	public MyTaskPanelGroup getListMainPanel() {

		// Lazily builds the master table from definition 0, typed by getBillObjectClass, with its
		// navigation bar above it. Double-clicking opens the form card only when a current bill
		// object exists.
		if (tableHeaderPanel == null) {
			// 初始化界面
			tableHeaderPanel = new MyTaskPanelGroup();

			String groupLabel = null == getBillDef().getTableDefs()[0].getGroupLabel() ? "主表信息" : getBillDef()
					.getTableDefs()[0].getGroupLabel();
			tableHeaderPanel.setTitle(groupLabel, null);

			

			billTable = new BillTable(getBillDef().getTableDefs()[0], getBillDef().getFieldDefSources()[0],
					getBillObjectClass());

			billTable.getTable().addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent evt) {
					// A click already consumed by another handler is ignored.
					if (evt.isConsumed()) {
						return;
					}

					// Any click count of two or more counts, so a triple click also opens the
					// card.
					if (evt.getClickCount() >= 2 && getBillObject() != null) {

						onCard();
						changeButtonState();
					}

				}
			});

			billTable.getSelectionModel().addListSelectionListener(new BillListSelectionListener());

			sp = new JScrollPane(billTable.getTable());
			sp.setPreferredSize(new Dimension(0, 240));
			mainPanel = new JPanel();

			mainPanel.setLayout(new BorderLayout());
			if ((this.getListMainPagenavigationBar()) != null) {
				mainPanel.add(getListMainPagenavigationBar(), BorderLayout.NORTH);
			}
			
			mainPanel.add(sp, BorderLayout.CENTER);

			tableHeaderPanel.getContentPane().setLayout(new BorderLayout());
			tableHeaderPanel.addComponent(mainPanel);
		}
		return tableHeaderPanel;

	}

	

	/**
	 * Assembles the list task pane from the query group (when present), the master group and the
	 * body group. It then puts the form and the list into managerPanel and shows the list first.
	 * The body panel must be built before the change listener is attached, because building it
	 * creates tab.
	 */
	@Override
	protected JComponent createControl() {

		JTaskPane tableTaskPanel = new JTaskPane();
		tableTaskPanel.setOpaque(false);
		if(getQueryPanel()!=null)
		tableTaskPanel.add(getQueryPanel());
		tableTaskPanel.add(getListMainPanel(), "*");
		
		tableTaskPanel.add(getListBodyPanel());
		
		layout = new CardLayout();
		managerPanel = new JPanel(layout);
		cardScrollPanel = new JScrollPane(getBillForm().getControl());
		managerPanel.add(getBillForm().getControl(), FORM);
		// Add-line and delete-line buttons go on the form's body panel only when the bill's
		// buttons include those codes.
		JButton[] btns = this.getCardChildPaneButton();
		for (int i = 0; i < btns.length; i++) {
			billForm.getCardBodyPanel().addTopCommond(btns[i]);
		}

		// Each form child table is given this UI.
		BillTable[] childs = billForm.getChildBillTables();
		for (int i = 0; i < childs.length; i++) {
			childs[i].setBillUI(this);
		}
		
		listScrollPanel = new JScrollPane(tableTaskPanel);
		managerPanel.add(listScrollPanel, VIEW);
		
		layout.show(managerPanel, VIEW);
		// One listener instance serves both the list tabs and the form tabs, so switching either
		// tab updates both body bars.
		tabChangeListener = new TabbedPaneChangeListener();
		if (tab != null) {
			tab.addChangeListener(tabChangeListener);
		}
		if (getBillForm().getTab() != null) {
			getBillForm().getTab().addChangeListener(tabChangeListener);
		}
		return managerPanel;
	}

	/**
	 * Order matters: the list body bar creates bodyPagena, which the card body bar then registers
	 * as its listener.
	 */
	public void initPnbar() {
		this.getListMainPagenavigationBar();

		this.getListBodyPagenavigationBar();
		this.getCardBodyPagenavigationBar();
	}

	/**
	 * 创建子表的实例对象
	 * 
	 * @param parentObject
	 *            主表对象
	 * @param childIndex
	 *            子表在子表中的编号，与TableDef同一个概念
	 * @return 子表的实例对象
	 */
	public abstract Object newChildFormObject(Object parentObject, int childIndex);

	/**
	 * 生成主表的实例对象
	 * 
	 * @return 主表的实例对象
	 */
	public abstract Object newFormObject();

	/**
	 * Counts the current master's rows for child index and stores the page total in pageinfo. It
	 * then fetches the current page and loads those rows into both the list child table and the
	 * form child table. Example: 250 rows at 100 per page give 3 pages, and on page 3 rows 200 to
	 * 249 are fetched.
	 */
	protected void bodyPagination(PageInfo pageinfo, final int index) {

		// 对当前选择的主表记录的指定子表向数据库进行分页查询

		AbstractValueObject obj = getBillObject();
		// Without a current master nothing is loaded and the child tables keep whatever they held.
		if (obj == null) {
			return;
		}

		// The child object built from the master supplies the parent-key field name and the row
		// class used for the count and the page query.
		ChildrenValueObject childvo = (ChildrenValueObject) newChildFormObject(obj, index);

		int size;
		
		
			size = getBusinessProxy().queryChilerenCount(childvo);

			int perpaycount = pageinfo.getM_iRowCountPerPage();
			int oldpagecount = pageinfo.getM_iTotalPage();

			// Rounded-up division: 250 rows give 250/100 = 2 with remainder 50, so 3 pages; 200
			// rows give exactly 2; 0 rows give 0 pages.
			int newpagecount = size == 0 ? 0 : size % perpaycount != 0 ? size / perpaycount + 1 : size / perpaycount;

			pageinfo.setM_iTotalPage(newpagecount);
			pageinfo.setM_iTotalRow(size);

			/**
			 * 计算当前页第一条记录的记录号，从0开始
			 */
			int nowrow = pageinfo.getM_iRowCountPerPage() * (pageinfo.getM_iCurrentPage() - 1);

			/**
			 * 记录集当前页
			 */
			List nowtablelist = null;

			nowtablelist = getBusinessProxy().queryChileren(childvo.getParentPKFieldName(), obj.getPrimaryKey(),
					childvo.getClass(), nowrow, pageinfo.getM_iRowCountPerPage());
			// 设置当前子表的开始行与结束行
			bodyPi[index].setM_iStartRow(nowrow);
			bodyPi[index].setM_iEndRow(nowrow + nowtablelist.size());
			// 赋值
			childBillTable[index].clear();
			childBillTable[index].addAll(nowtablelist);
			// 赋值卡片模版
			billForm.getChildBillTables()[index].clear();
			billForm.getChildBillTables()[index].addAll(nowtablelist);

			bodyPnbar.updateView();
			cardBodyPnbar.updateView();
			// 进行属性翻页
			childBillTable[index].getTable().firePropertyChange("pagecount", oldpagecount, newpagecount);
		
	}

	/**
	 * 主表的翻页查询
	 * 
	 * @param sql
	 * @return
	 */
	public List paginationQuery(final String sql) {
		// The count and the page fetch run inside BannerDialog.processAutoClose, whose return
		// value is the fetched list. Any failure is rethrown unchecked. The master table is
		// replaced with the page and the master bar redrawn afterwards.
		RunnableWithReturn run = new RunnableWithReturn() {
			public Object run() {
				

				try {
					AbstractValueObject obj = (AbstractValueObject) newFormObject();
					if (obj == null) {
						return null;
					}

					// The same final query text is used for both the count and the page fetch, so
					// the totals match the rows shown.
					String hql = getFinalSql(sql);

					int size = getBusinessProxy().queryCount(obj.getClass(), hql);

					int perpaycount = mainPi.getM_iRowCountPerPage();
					int oldpagecount = mainPi.getM_iTotalPage(); // 取得主本面板分页总数
					int newpagecount = size == 0 ? 0 : size % perpaycount != 0 ? size / perpaycount + 1
							: size / perpaycount;
					mainPi.setM_iTotalPage(newpagecount);
					mainPi.setM_iTotalRow(size);

					/**
					 * 计算当前页第一条记录的记录号，从0开始
					 */
					int nowrow = mainPi.getM_iRowCountPerPage() * (mainPi.getM_iCurrentPage() - 1);

					/**
					 * 记录集当前页
					 */
					List nowtablelist = getBusinessProxy().pageQuery(hql, nowrow, mainPi.getM_iRowCountPerPage());

					mainPi.setM_iStartRow(nowrow);
					mainPi.setM_iEndRow(nowrow + nowtablelist.size());

					// 进行属性翻页
					billTable.getTable().firePropertyChange("pagecount", oldpagecount, newpagecount);

					return nowtablelist;

				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}

			}

		};

		List list = (List) BannerDialog.processAutoClose(run, this);

		// 列表中显示
		
		billTable.clear();
		// 向table中添加数据
		billTable.addAll(list);

		mainPnbar.updateView();
		return list;
	}
	/**
	 * 修改操作，可只编辑关键字段
	 */
	public void onAlteration() {

		Object newobj = getBillObject();

		// 1.采用深度克隆
		newobj = ValueObjectUtil.cloneBean(billObject);

		// 设置展开子表
		newobj = invoke("loadObject", getBusinessProxy(), new Object[] { newobj });

		// 2.修改编辑状态与是否是新增状态
		edit = true;
		setCreatingNew(false);// 设置是否是新增

		// 更新界面
		switchToCardView(newobj);

		// 进行编辑操作
		if (getKeyFields() == null) {
			billForm.setEditable(true);
		} else {
			// 可编辑特定的字段
			billForm.setEditable(getKeyFields());

		}
		getListBodyPagenavigationBar().setbuttonEnabled(false);
		getCardBodyPagenavigationBar().setbuttonEnabled(false);
	}
	/**
	 * 作废方法，根据流程的不同可覆盖与修改
	 */
	public void onDiscard() {

		// Anything but an explicit Yes leaves the bill untouched.
		if (show_YESNO_DLG("是否确定作废") != JOptionPane.YES_OPTION) {
			return;
		}

		// Runs the discard operation by name on the current bill and shows the returned object.
		Object newobj = process("discard", new Object[] { getBillObject() });

		refreshBillObject(newobj);
	}
	/**
	 * 卡片态下隐藏的按钮
	 * @return
	 */
	protected String[] getFilterCardButton() {
		
		// Button codes hidden in card mode; filterButton compares them with each ButtonObject
		// code.
		return new String[] { "Query", "Card", "Addline", "Deleteline" };
	}
	/**
	 * 列表态下隐藏的按钮
	 * @return
	 */
	protected String[] getFilterListButton() {
		
		// Button codes hidden in list mode, mainly the editing and card-only actions.
		return new String[] { "Query", "Addline", "Deleteline", "Cancel", "Return", "Save", "AlterSave" };
	}

	public BillForm getBillForm() {

		// Lazily builds the form, splitting child definitions the same way as getListBodyPanel.
		// Its form model wraps a fresh master object whose key is set to "temp", with field labels
		// and validation rules from the master field definitions. The form is built, made
		// read-only and given the card body navigation bar.
		if (billForm == null) {
			final FieldDefSource fds = getBillDef().getFieldDefSources()[0];
			// 单据子表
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
			}
			FormDef formDef = getBillDef().getFormDefs()[0];

			AbstractValueObject initvo = (AbstractValueObject) newFormObject();
			initvo.setPrimaryKey("temp");
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initvo);
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));

			 BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);

			RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);

			formModel.setValidator(rulesValidator);

			billForm = new BillForm(formDef, fds, formModel, childtabledef, childFielddef, isViewChildToolsBar(), this);
			billForm.setBodyPageNavigationBar(getCardBodyPagenavigationBar());
			billForm.getControl();
			billForm.setEditable(false);
			// 将所有字段的FormValueChange事件绑定到Handler
			for (int i = 0; i < formDef.getFormItemDefs().length; i++) {
				final String fieldname = formDef.getFormItemDefs()[i].getField();
				// Form items without a field name are skipped; every other field change is
				// forwarded to afterFieldChange with that field name.
				if (fieldname != null && fieldname.trim().length() > 0) {
					billForm.addFormValueChangeListener(fieldname, new PropertyChangeListener() {
						public void propertyChange(PropertyChangeEvent evt) {
							afterFieldChange(fieldname, evt);
						}
					});
				}
			}

		}

		return billForm;
	}
	/**
	 * 是否为新增
	 */
	@Override
	public boolean isCreatingNew() {
		return creatingNew;
	}

	/**
	 * 返回主表
	 * @return
	 */
	public BillTable getBillTable() {
		return billTable;
	}

	public void switchToCardView(Object formObject) {

		// Card view always needs an object; callers such as onCard fail here when no bill is
		// selected.
		if (formObject == null) {
			throw new IllegalStateException("formObject is null");
		}
		// 根据界面是否处于修改状态进行初始化数据
		if (edit) {
			billForm.setFormObject(null);
			billForm.setFormObject(formObject);
		} else {
			billForm.setManagerFormObject(null);
			billForm.setManagerFormObject(formObject);
		}
		// iscard must be true before filterButton so the card-mode hidden list applies; the view
		// then scrolls back to the top-left.
		setIscard(true);
		this.filterButton();
		layout.show(managerPanel, FORM);
		cardScrollPanel.getVerticalScrollBar().setValue(0);
		cardScrollPanel.getHorizontalScrollBar().setValue(0);

	}

	public void switchToListView() {
		layout.show(managerPanel, VIEW);
		// iscard is cleared before filtering so list-mode buttons come back, and the form is
		// locked again.
		setIscard(false);
		this.filterButton();
		billForm.setEditable(false);
		listScrollPanel.getHorizontalScrollBar().setValue(0);
		listScrollPanel.getVerticalScrollBar().setValue(0);
	}

	/**
	 * 根据当前的卡片或列表模式过滤按钮
	 */
	public void filterButton(){
		// Keeps, in their original order, every button whose code is not in the current mode's
		// hidden list, and installs that set. For example, "Save" is removed in list mode and kept
		// in card mode.
		List list = new ArrayList();
		String[] filters = iscard ? getFilterCardButton() : getFilterListButton();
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
	 * 查询面板的默认按钮
	 * @return
	 */
	public JButton[] getQueryPaneButton(){
		
		// Returns query and reset buttons only when query definitions exist, otherwise null. Query
		// runs onQuery and reset clears the query card. Both are registered in codeToJButton under
		// "Query" and "Reset".
		ButtonObject queryBtn;
		JButton query=null;
		JButton clear=null;
		QueryDef[] qd = getBillDef().getQueryDefs();
		if(qd!=null&&qd.length>0){
			queryBtn = new ButtonObject("Query");
			queryBtn.setIconURL("query");
			queryBtn.setName("查询");
			query = new JButton(new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/查询.png")));
			query.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					onQuery();
					
				}
			});
			
			clear = new JButton(new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/重置.png")));
			clear.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					queryCard.clear();
					
				}
			});
			
			query.setBorderPainted(false);
			clear.setBorderPainted(false);
			query.setContentAreaFilled(false);
			clear.setContentAreaFilled(false);
			query.setPressedIcon(new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/查询blue2.png")));
			clear.setPressedIcon(new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/重置blue2.png")));
			codeToJButton.put("Query", query);
			codeToJButton.put("Reset", clear);
			
			return new JButton[]{query,clear};
			
		}
		return null;
	}

	/**
	 * Creates a small icon button for each ButtonObject coded Addline or Deleteline. Their actions
	 * only run while the form is editable. The result is an empty array when neither code is
	 * present.
	 */
	public JButton[] getCardChildPaneButton() {
		ArrayList list = new ArrayList();
		for (int i = 0; i < buttonObjects.length; i++) {
			if (buttonObjects[i].getCode().equals("Addline")) {
				JButton addLine = new JButton();
				addLine.setName("Addline");
				addLine.setIcon(Style.getImage("insert"));
				addLine.setMnemonic('a');
				addLine.setToolTipText("增行");
				addLine.setMaximumSize(new Dimension(25, 18));
				addLine.setPreferredSize(new Dimension(25, 18));
				addLine.setMinimumSize(new Dimension(20, 18));
				addLine.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (billForm.isEditable()) {
							onAddline();
						}
					}
				});
				list.add(addLine);
				codeToJButton.put("Addline", addLine);
			}

			else if (buttonObjects[i].getCode().equals("Deleteline")) {

				JButton delLine = new JButton();
				delLine.setName("delLine");
				delLine.setIcon(Style.getImage("deleteLine"));
				delLine.setMnemonic('d');
				delLine.setToolTipText("删行");
				delLine.setMaximumSize(new Dimension(25, 18));
				delLine.setPreferredSize(new Dimension(25, 18));
				delLine.setMinimumSize(new Dimension(20, 18));
				list.add(delLine);
				delLine.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (billForm.isEditable()) {
							onDeleteline();
						}
					}
				});
				codeToJButton.put("Deleteline", delLine);
			}

		}

		return (JButton[]) list.toArray(new JButton[0]);

	}

	@Override
	public void setCreatingNew(boolean creatingNew) {
		this.creatingNew = creatingNew;
	}

	/**
	 * Empty hook called for every named form field change that getBillForm wires up.
	 */
	public void afterFieldChange(String field, PropertyChangeEvent evt) {

	}

	/**
	 * Clearing the master selection fires the selection listener, which clears the current bill.
	 * The form is then filled with a fresh editable object. Child paging is reset and its buttons
	 * are disabled, because a new bill has no stored children to page.
	 */
	public void onAdd() {
		// 清空选择记录
		getBillTable().getTable().getSelectionModel().clearSelection();
		setCreatingNew(true);

		for (int i = 0; i < billForm.getChildBillTables().length; i++) {
			billForm.getChildBillTables()[i].clear();

		}
		switchToCardView(newFormObject());
		billForm.setEditable(true);
		this.cleanBodyPageInfo();
		getCardBodyPagenavigationBar().updateView();
		getListBodyPagenavigationBar().updateView();
		getListBodyPagenavigationBar().setbuttonEnabled(false);
		getCardBodyPagenavigationBar().setbuttonEnabled(false);
	}

	public void onAlterSave() {
		onSave();// 修改保存时，直接保存

	}

	/**
	 * Flushes the child tables and commits the form so edited values reach the form object, then
	 * validates. For a new bill, the saved object is appended and its last master row is selected,
	 * which also fires the selection listener; otherwise the existing row is refreshed. The form
	 * then returns to read-only.
	 */
	public void onSave() {

		for (int i = 0; i < this.getBillForm().getChildBillTables().length; i++) {
			this.getBillForm().getChildBillTables()[i].flush();

		}
		getBillForm().commit();
		Object fromObject = getBillForm().getFormObject();

		validate();
		if (isCreatingNew()) {
			set(fromObject, "operate_date", getClientENV().getWorkDate());
			set(fromObject, "operate_time", getDateTime());
			set(fromObject, "pk_operator", getClientENV().getCurUser());
		}

	
			Object o = save(fromObject);

			// The saved object is reloaded with its children only when the child toolbar is shown.
			if (isViewChildToolsBar()) {
				o = invoke("loadObject", getBusinessProxy(), new Object[] { o });
			}

			if (isCreatingNew()) {
				billObject = o;
				getBillTable().handleNewObject(o);
				int index = getBillTable().getModel().getRowCount() - 1;
				getBillTable().getSelectionModel().setSelectionInterval(index, index);

				refreshBillObject(o);
			} else {

				refreshBillObject(o);
			}
		
		edit = false;
	
		billForm.setEditable(false);
		bodyPnbar.updateView();
		cardBodyPnbar.updateView();
	}

	/**
	 * 修改列表界面与表单界面的对象对应的数据
	 * @param o
	 */
	@Override
	protected void refreshBillObject(Object o) {
		// Makes o the current bill and, in card mode, loads it into the form. For a non-null bill
		// it updates the master row and reloads each child's current page from bodyPi. For null it
		// just empties the list child tables. The form always ends read-only.
		this.billObject = o;
		if (this.isIscard()) {
			getBillForm().setManagerFormObject(o);
		}
		if (billObject != null) {
			getBillTable().updateTableObject(o);
			for (int i = 0; i < childBillTable.length; i++) {
				childBillTable[i].clear();
				// Paging uses each child's stored current page, which is why selection changes
				// reset it with cleanBodyPageInfo first.
				bodyPagination(bodyPi[i], i);
				childBillTable[i].flush();
			}
		} else {
			for (int i = 0; i < childBillTable.length; i++) {
				childBillTable[i].clear();
			}
		}
		getBillForm().setEditable(false);
		getBillTable().setEditable(getBillTable().isEditable());
		updateUI();

	}

	public BillTable[] getListChildTable() {
		return childBillTable;
	}

	public void onDelete() {

		// Anything but Yes cancels the delete.
		if (show_YESNO_DLG("是否确定删除") != JOptionPane.YES_OPTION) {
			return;
		}

		// After deletion the row leaves the master table, the form children and child paging are
		// cleared, and the screen returns to list view.
		this.delete(this.billObject);
		getBillTable().handleDeletedObject(billObject);
		for (int i = 0; i < billForm.getChildBillTables().length; i++) {
			billForm.getChildBillTables()[i].clear();
		}
		cleanBodyPageInfo();
		getListBodyPagenavigationBar().updateView();
		this.getCardBodyPagenavigationBar().updateView();
		// 切换回列表模式
		switchToListView();
	}

	/**
	 * Opens the current bill in read-only card view. When exactly one row is selected it reloads
	 * that row; because iscard is now true, this also refreshes the form.
	 */
	public void onCard() {
		// 更新状态

		setCreatingNew(false);

		switchToCardView(billObject);
		// 当table被选择为一条记录时需要刷新表头面板与子表面板
		// 选中1条记录
		int selectedRowCount = billTable.getTable().getSelectedRowCount();
		if (selectedRowCount == 1) {

			refreshBillObject(billTable.getSelectedObjects()[0]);

		}
		billForm.setEditable(false);// 将面板设为不可编辑

	}

	public void onDeleteline() {
		// Acts on the form's selected child tab, or child 0 when the form has no tabs.
		int index = billForm.getTab() == null ? 0 : billForm.getTab().getSelectedIndex();

		billForm.deleteLine(index);

	}

	public void onAddline() {
		int index = billForm.getTab() == null ? 0 : billForm.getTab().getSelectedIndex();

		// The new child row is built from the form's current master object for the selected child
		// index.
		Object obj = newChildFormObject(billForm.getFormObject(), index);

		billForm.addLine(index, obj);

	}

	/**
	 * Leaves edit mode and restores the form to the bill held before editing. When there was none,
	 * as after a cancelled add, the form child tables are emptied. Child paging is reset and its
	 * buttons disabled.
	 */
	@Override
	public void onCancel() {

		edit = false;
		if (billObject == null) {
			getBillForm().clearAllChildTable();
		}
		getBillForm().setManagerFormObject(billObject);

		getBillForm().setEditable(false);
		// 如果取消操作之前已经选择了一条数据，则当前表面需要刷新，如果取消操作前为新增操作，即单表对象不存在表头需要清空

		refreshBillObject(billObject);
		cleanBodyPageInfo();

		bodyPnbar.updateView();
		this.getListBodyPagenavigationBar().setbuttonEnabled(false);
		this.getCardBodyPagenavigationBar().setbuttonEnabled(false);

	}

	/**
	 * Cancels any edit, returns to the list and reloads it with the current query conditions.
	 */
	public void onReturn() {
		onCancel();
		// 切换回列表模式
		switchToListView();
		onQuery();

	}

	/**
	 * Like onAlteration, but the copy's check date, time and checker are cleared and the whole
	 * form is made editable.
	 */
	public void onEdit() {

		// 1.采用深度克隆
		Object newobj = ValueObjectUtil.cloneBean(billObject);

		// 设置展开子表
		newobj = invoke("loadObject", getBusinessProxy(), new Object[] { newobj });

		// 2.修改编辑状态与是否是新增状态
		edit = true;
		set(newobj, "check_date", null);
		set(newobj, "check_time", null);
		set(newobj, "pk_checker", null);
		setCreatingNew(false);// 设置是否是新增

		// 更新界面
		switchToCardView(newobj);

		// 进行编辑操作

		billForm.setEditable(true);
		this.getListBodyPagenavigationBar().setbuttonEnabled(false);
		this.getCardBodyPagenavigationBar().setbuttonEnabled(false);

	}

	/**
	 * 获得查询模版的查询条件
	 * @return
	 */
	public ConditionVO[] getConditionVO() {
		// Null when the bill has no query card.
		if(queryCard!=null)
		return queryCard.getConditionVOs();
		return null;
	}

	/**
	 * Takes the where clause from the query card when there is one, otherwise keeps the previous
	 * SQLWhere. Then it reloads the master list from page 1 and resets child paging, since no
	 * master is selected yet.
	 */
	public void onQuery() {

		if (queryCard != null) {
			SQLWhere = queryCard.getWhereSql();
		}

		PageInfo pageInfo = this.getListMainPagenavigationBar().getPageInfo();
		pageInfo.setM_iTotalRow(0);
		pageInfo.setM_iCurrentPage(1);
		pageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
		paginationQuery(getSQLWhere());

		cleanBodyPageInfo();
		getListBodyPagenavigationBar().updateView();
		getCardBodyPagenavigationBar().updateView();

	}

	public void onCheck() {

		// Does nothing when no check fields are defined. The dialog result then picks the
		// operation: CHECK_OK runs check, UNPASS runs unPass, and any other result changes
		// nothing.
		if (null != getCheckFieldsCode()) {
			int status = BaseCheckDialog.showCheckDialog(getCheckFieldsCode(), getDisplayFieldsCode(), this, null);
			if (status == BaseCheckDialog.CHECK_OK) {
				Object o = process("check", new Object[] { getBillObject() });
				refreshBillObject(o);
			} else if (status == BaseCheckDialog.UNPASS) {
				Object o = process("unPass", new Object[] { getBillObject() });
				refreshBillObject(o);
			}
		}

	}

	public boolean viewEditChildButton() {
		return true;
	}

	public boolean isIscard() {
		return iscard;
	}

	public BaseQueryDialog getQueryDialog() {
		return queryDialog;
	}

	public PageNavigationAdapter getPagena() {
		return bodyPagena;
	}

	public NewPageNavigationBar getPnbar() {
		return bodyPnbar;
	}

	public void setIscard(boolean iscard) {
		this.iscard = iscard;
	}

	

	public void setQueryDialog(BaseQueryDialog queryDialog) {
		this.queryDialog = queryDialog;
	}

	public PageInfo[] getPi() {
		return bodyPi;
	}

	/**
	 * Default false; true makes getBillForm show the child toolbar and makes onSave reload the
	 * saved bill with its children.
	 */
	public boolean isViewChildToolsBar() {
		return false;
	}

	@Override
	protected void refresh() {

		// Needs at least one query definition to build the dialog. A missing where clause becomes
		// "1=1", which loads every row unpaged into the master table.
		if (queryDialog == null) {
			queryDialog = new BaseQueryDialog(this, null, billDef.getQueryDefs()[0]);
		}
		if (SQLWhere == null) {
			 SQLWhere = "1=1";
		}
		List billlist = null;

			billlist = query(getSQLWhere());
		
		billTable.clear();
		billTable.addAll(billlist);

	}

	/**
	 * 返回主表查询哪些可以编辑的字段的，编辑类的字段的代码
	 * 
	 * @return
	 */
	public String[] getKeyFields() {
		// Null means onAlteration makes every form field editable.
		return null;
	}

	/**
	 * 在子表切换时更新翻页面板的页面信息。
	 */
	class TabbedPaneChangeListener implements ChangeListener {

		/**
		 * Reads the index from the form's tab in card mode and from the list tab otherwise, then
		 * points both body bars at that child's PageInfo so their page buttons act on the visible
		 * child.
		 */
		public void stateChanged(ChangeEvent e) {
			int index = 0;
			if (iscard && getBillForm().getTab() != null) {
				index = getBillForm().getTab().getSelectedIndex();
			} else {
				index = tab.getSelectedIndex();
			}

			bodyPnbar.setPageInfo(bodyPi[index]);
			bodyPnbar.updateView();

			cardBodyPnbar.setPageInfo(bodyPi[index]);
			cardBodyPnbar.updateView();

		}

	}

	/**
	 * Created by getCardBodyPagenavigationBar and shared with the form through
	 * setBodyPageNavigationBar.
	 */
	private NewPageNavigationBar cardBodyPnbar;

	public void onDeleteAllConditioned() {
		// The total comes from the last paginationQuery, so it reflects the rows matching the
		// current conditions.
		int rowcount = mainPi.getM_iTotalRow();// 获取当前满足所填的查询条件的总记录数
		if (rowcount == 0) {
			throw new BusinessException("没有查询出数据，不能删除所有！");
		}
		String sql = getFinalSql(this.SQLWhere);

		// This pre-delete operation runs before the confirmation, so it also runs when the user
		// then declines.
		this.process("beforeDeleteAll", new Object[] { sql });// 删除前的业务处理

		if (show_YESNO_DLG("是否确定删除查询结果中的" + rowcount + "条记录？") != JOptionPane.YES_OPTION) {
			return;
		}

		// The proxy must expose deleteAllConditioned; its absence is reported before anything is
		// deleted.
		Method method = getMethod("deleteAllConditioned", getBusinessProxy().getClass());
		if (method == null) {
			throw new RuntimeException(getBusinessProxy().getClass() + "找不到" + "deleteAllConditioned" + "方法");
		}

		this.process("deleteAllConditioned", new Object[] { sql });
		// 更新翻页与数据
		mainPi.setM_iTotalPage(0);
		mainPi.setM_iTotalRow(0);
		mainPi.setM_iStartRow(0);
		mainPi.setM_iEndRow(0);

		getBillTable().clear();// 界面中数据显示清空
		for (int i = 0; i < billForm.getChildBillTables().length; i++) {
			billForm.getChildBillTables()[i].clear();
		}
		cleanBodyPageInfo();

		mainPnbar.updateView();
		getListBodyPagenavigationBar().updateView();
		this.getCardBodyPagenavigationBar().updateView();
		switchToListView();
	}

}
