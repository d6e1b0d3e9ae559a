/*
 * Abstract Swing screen for editing master-detail bills, with a list view (query area, paged
 * master table, child tables) and a card view built on a BillForm, swapped through one CardLayout.
 * Selecting exactly one master row makes it the current bill and loads its children into the list
 * child tables; a double-click opens it in the card view. Paging keeps its state in one shared
 * PageInfo: paginationQuery counts matching rows, derives the page count, loads one page and
 * refills the master table. The constructor builds the page bar and filters the toolbar, and
 * createControl must run before any view switch, because it creates the layout, the manager panel
 * and both scroll panes.
 */
package gbu.ui.foundation.base;

import com.l2fprod.common.swing.JTaskPane;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.beans.BaseQueryDialog;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.QueryDef;
import gbu.ui.foundation.def.TableDef;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.pagination.NewPageNavigationBar;
import gbu.ui.foundation.pagination.PageInfo;
import gbu.ui.foundation.pagination.PageNavigationAdapter;
import gbu.ui.foundation.query.QueryCardPanel;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.BannerDialog;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;
import gbu.vo.foundation.base.ValueObjectUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

/**
 * 支持多子表编辑及新的排序分页的实现的抽象类。
 * 
 */
public abstract class BaseMasterDetailUI extends BaseBillUI {
	@SuppressWarnings("unused")
	private final Log _logger = LogFactory.getLog(getClass());
	/**
	 * Page size used when the bar is first built and again each time onQuery resets paging.
	 */
	private static final int MAXROWCOUNT = 100;// 最大行数

	/**
	 * Holds the card scroll pane under FORM and the list scroll pane under VIEW; only one is
	 * visible at a time.
	 */
	JPanel managerPanel;// 管理面板 包含listview,panel
	BillTable billTable;
	BillForm billForm;
	BaseQueryDialog queryDialog;
	JScrollPane sp;
	QueryCardPanel queryCard;

	JScrollPane[] subsp;
	CardLayout layout;
	final static String FORM = "FORM";
	final static String VIEW = "VIEW";
	/**
	 * List-view child tables; index i shows getChildren()[i] of the current bill and uses table
	 * definition i + 1.
	 */
	BillTable[] childBillTable;
	/**
	 * Chooses which filter list filterButton applies: the card list when true, the list-view list
	 * when false.
	 */
	private boolean iscard = false;
	// deleteline and addline
	boolean isViewChildToolsBar = false;
	private NewPageNavigationBar mainPnbar;// 主表列表分页标签.
	// 列表面板上主表，查询区域group
	protected MyTaskPanelGroup queryCardPanel;
	protected MyTaskPanelGroup tableHeaderPanel;
	protected MyTaskPanelGroup tableBodyPanel;
	/**
	 * Shared by the page bar, its adapter and paginationQuery, which writes the totals and row
	 * range into it.
	 */
	private PageInfo mainPi;// 主表列表分页信息
	JScrollPane cardScrollPane;
	JScrollPane listScrollPane;
	private PageNavigationAdapter mainPagena;
	JTabbedPane tab;// 子表选项卡面板

	/**
	 * Builds the master list group once, from table definition 0 and field source 0, and returns
	 * the cached group afterwards.
	 */
	public MyTaskPanelGroup getListMainPanel() {
		if (tableHeaderPanel == null) {
			tableHeaderPanel = new MyTaskPanelGroup();
			String groupLabel = this.getBillDef().getTableDefs()[0]
					.getGroupLabel() == null ? "主表信息" : this.getBillDef()
					.getTableDefs()[0].getGroupLabel();
			tableHeaderPanel.setTitle(groupLabel, null);
			billTable = new BillTable(this.getBillDef().getTableDefs()[0], this
					.getBillDef().getFieldDefSources()[0],
					this.getBillObjectClass());
			billTable.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
					if (evt.isConsumed())
						return;
					// A double-click opens the card view only if a bill is current, which the
					// selection listener sets when exactly one row is selected.
					if (evt.getClickCount() >= 2
							&& getBillObject() != null) {
						// 双击直接切到卡片视图
						onCard();
						changeButtonState();
					}
				}
			});
			billTable.getSelectionModel().addListSelectionListener(
					new BillListSelectionListener());
			sp = new JScrollPane(this.billTable.getTable());
			// Width 0 leaves the width to the layout; 240 is the preferred height of the master
			// table area.
			sp.setPreferredSize(new Dimension(0, 240));
			JPanel mainPanel = new JPanel();
			mainPanel.setLayout(new BorderLayout());
			// The page bar sits above the table and is only added when the getter returns a bar.
			if (getListMainPagenavigationBar() != null)
				mainPanel.add(getListMainPagenavigationBar(),
						BorderLayout.NORTH);
			mainPanel.add(sp, BorderLayout.CENTER);
			tableHeaderPanel.getContentPane().setLayout(new BorderLayout());
			tableHeaderPanel.addComponent(mainPanel);
		}

		return tableHeaderPanel;
	}

	/**
	 * Builds the child-table group once; table definition 0 is the master, and every later
	 * definition describes one child table.
	 */
	public MyTaskPanelGroup getListBodyPanel() {
		if (tableBodyPanel == null) {
			tab = new JTabbedPane();
			TableDef[] childtabledef = null;
			FieldDefSource[] childFielddef = null;
			/**
			 * 标准风格为总表加子表,TableDef[0]为主表的TableDef,后面的为子表的TableDef
			 */
			tableBodyPanel = new MyTaskPanelGroup();
			// With more than two definitions each child gets its own tab; for example 4
			// definitions give 3 child tables built from definitions 1, 2 and 3.
			if (this.getBillDef().getTableDefs().length > 2) {
				childtabledef = new TableDef[this.getBillDef().getTableDefs().length - 1];
				childFielddef = new FieldDefSource[this.getBillDef()
						.getFieldDefSources().length - 1];
				for (int i = 0; i < childtabledef.length; i++) {
					childtabledef[i] = this.getBillDef().getTableDefs()[i + 1];
					childFielddef[i] = this.getBillDef().getFieldDefSources()[i + 1];
				}
				childBillTable = new BillTable[this.getBillDef().getTableDefs().length - 1];
				subsp = new JScrollPane[this.getBillDef().getTableDefs().length];
				// 初始化,若表定义多于1个,则至少有一个子表
				if (this.getBillDef().getTableDefs().length > 1) {
					for (int i = 0; i < childBillTable.length; i++) {
						try {
							// The row class is loaded by the name in the TableDef; a missing class
							// stops construction with a RuntimeException.
							childBillTable[i] = new BillTable(childtabledef[i],
									childFielddef[i], Class
											.forName(childtabledef[i]
													.getClazz()));
						} catch (ClassNotFoundException ex) {
							throw new RuntimeException(ex);
						}
						subsp[i] = new JScrollPane(childBillTable[i].getTable());
						tab.add(childtabledef[i].getName(), subsp[i]);
					}
					JPanel body = new JPanel();
					body.setLayout(new BorderLayout());
					body.add(tab, BorderLayout.CENTER);
					tableBodyPanel.getContentPane().setLayout(
							new BorderLayout());
					tableBodyPanel.addComponent(body);
				}
			} else {// 获得主从表结构
					// 初始化
				childBillTable = new BillTable[] { new BillTable(this
						.getBillDef().getTableDefs()[1], this.getBillDef()
						.getFieldDefSources()[1], newChildFormObject(
						newFormObject(), 0).getClass()) };
				subsp = new JScrollPane[] { new JScrollPane(childBillTable[0]
						.getTable()) };
				JPanel body = new JPanel();
				body.setLayout(new BorderLayout());
				body.add(subsp[0], BorderLayout.CENTER);
				tableBodyPanel.getContentPane().setLayout(new BorderLayout());
				tableBodyPanel.addComponent(body);
				TableDef childdef = this.getBillDef().getTableDefs()[1];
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
	 * Returns null when there is no query card, that is, when the bill defines no query.
	 */
	public MyTaskPanelGroup getQueryPanel() {
		if (queryCardPanel == null && this.getQueryCardPanel() != null) {
			queryCardPanel = new MyTaskPanelGroup();
			queryCardPanel.setTitle("查询条件", null);
			JButton[] btns = getQueryPaneButton();
			if (btns != null) {
				for (int i = 0; i < btns.length; i++)
					queryCardPanel.addTopCommond(btns[i]);
			}
			queryCardPanel.addComponent(this.getQueryCardPanel().getPanel());
		}
		return queryCardPanel;
	}

	/**
	 * Built from the first QueryDef only, and stays null when the bill has no query definitions.
	 */
	public QueryCardPanel getQueryCardPanel() {
		if (queryCard == null) {
			if (this.billDef.getQueryDefs() != null
					&& this.billDef.getQueryDefs().length > 0) {
				QueryDef def = this.billDef.getQueryDefs()[0];
				if (def != null) {
					queryCard = new QueryCardPanel(def, 2,
							getClientENV().getPk_org());
				}
			}
		}
		return queryCard;
	}

	/**
	 * The page bar is built first so getListMainPanel can place it; filterButton reads
	 * buttonObjects, which must already be set by the superclass constructor.
	 */
	public BaseMasterDetailUI() {
		super();
		this.initPnbar();
		this.filterButton();
	}

	/**
	 * Starts on page 1 with 0 rows and MAXROWCOUNT rows per page. reLoadPage ignores its argument
	 * and re-runs paginationQuery with the current where clause, which reads the page number from
	 * the shared mainPi.
	 */
	public NewPageNavigationBar getListMainPagenavigationBar() {
		if (mainPnbar == null) {
			mainPnbar = new NewPageNavigationBar();
			mainPi = new PageInfo();
			mainPi.setM_iTotalRow(0);
			mainPi.setM_iCurrentPage(1);
			mainPi.setM_iRowCountPerPage(MAXROWCOUNT);
			mainPnbar.setPageInfo(mainPi);
			mainPagena = new PageNavigationAdapter(
					mainPi, this) {
				public void reLoadPage(PageInfo pageinfo) {
					paginationQuery(getSQLWhere());
				}
			};
			mainPnbar.addPageNavigationListener(mainPagena);
		}
		return mainPnbar;
	}

	public void initPnbar() {
		this.getListMainPagenavigationBar();
	}

	/**
	 * 根据传入的where子句进行分页查询
	 */
	public List paginationQuery(final String sql) {
		RunnableWithReturn run = new RunnableWithReturn() {
			public Object run() {
				try {
					AbstractValueObject obj = (AbstractValueObject) newFormObject();
					// Without a template object there is no class to count against, so no query is
					// made.
					if(obj==null){
						return null;
					}
					// The same final query string is used for both the count and the page fetch,
					// so the totals match the rows shown.
					String hql=getFinalSql(sql);
					int size = getBusinessProxy().queryCount(obj.getClass(),
							hql);
					int perpaycount = mainPi.getM_iRowCountPerPage();
					// 总页数
					int oldpagecount = mainPi.getM_iTotalPage();
					// 新页数
					int newpagecount = size == 0 ? 0 : (size % perpaycount) != 0 ? (size
							/ perpaycount + 1)
							: size / perpaycount;
					mainPi.setM_iTotalPage(newpagecount);
					mainPi.setM_iTotalRow(size);
					// 当前页开始行
					int nowrow = mainPi.getM_iRowCountPerPage()
							* (mainPi.getM_iCurrentPage() - 1);
					List nowtablelist = getBusinessProxy().pageQuery(hql,
							nowrow, mainPi.getM_iRowCountPerPage());
					mainPi.setM_iStartRow(nowrow);
					// The end row is taken from the rows actually returned, so a last page holding
					// 50 rows ends at 200 + 50 = 250.
					mainPi.setM_iEndRow(nowrow + nowtablelist.size());
					// Tells property listeners on the master table the old and new page counts.
					billTable.getTable().firePropertyChange("pagecount",
							oldpagecount, newpagecount);
					return nowtablelist;
				} catch (Exception ex) {
					// Checked failures are rethrown unchecked so they leave the Runnable.
					throw new RuntimeException(ex);
				}
			}
		};
		List list = (List) BannerDialog.processAutoClose(run, this);
		billTable.clear();
		billTable.addAll(list);
		// Redraws the bar from the totals and row range just written into mainPi.
		mainPnbar.updateView();
		return list;
	}

	/**
	 * Acts only after the selection settles; one selected row becomes the current bill, and zero
	 * or several rows clear it.
	 */
	class BillListSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			if (!e.getValueIsAdjusting()) {
				int selectedRowCount = billTable.getTable()
						.getSelectedRowCount();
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
	 * Loads the first page at start-up only when no initial bill was supplied.
	 */
	public void init() {
		super.init();
		if (initBillObject == null) {
			paginationQuery(null);
		}

	}

	/**
	 * Makes o the current bill and shows its children, table i getting getChildren()[i], so o must
	 * be a ParentValueObject with at least as many child lists as there are child tables.
	 */
	protected void refreshBillObject(Object o) {
		billObject = o;
		if (billObject != null) {
			getBillTable().updateTableObject(o);
			for (int i = 0; i < childBillTable.length; i++) {
				childBillTable[i].clear();
				childBillTable[i].addAll(((ParentValueObject) billObject)
						.getChildren()[i]);
				childBillTable[i].flush();
			}
		} else {
			for (int i = 0; i < childBillTable.length; i++) {
				childBillTable[i].clear();
			}
		}
		if (this.isIscard()) {
			// Setting null first forces the form to rebind even when the same object is set again.
			getBillForm().setFormObject(null); // 清除上次数据
			getBillForm().setFormObject(o); // 刷新画面
		}
		// The form always ends read-only here, while the master table keeps whatever editability
		// it had.
		getBillForm().setEditable(false); // 不编辑
		getBillTable().setEditable(getBillTable().isEditable());// 保持当前的编辑状态
		updateUI();
	}

	// 处理按钮前先结束子表的单元格编辑
	public void onButtonClicked(ButtonObject bo) {
		for (int i = 0; i < billForm.getChildBillTables().length; i++)
			if (billForm.getChildBillTables()[i].getTable().getCellEditor() != null) {
				billForm.getChildBillTables()[i].getTable().getCellEditor()
						.stopCellEditing();
			}
		super.onButtonClicked(bo);
	}

	public void onAlterSave() {
		onSave();
	}

	/**
	 * Order matters: child tables are flushed and closed, the form is committed, then validated,
	 * and only then is the object saved and shown.
	 */
	public void onSave() {
		// 处理界面上主子表的修改
		for (int i = 0; i < getBillForm().getChildBillTables().length; i++) {
			getBillForm().getChildBillTables()[i].flush();
			getBillForm().getChildBillTables()[i].stopEdit();
		}
		getBillForm().commit();
		Object fromObject = getBillForm().getFormObject();
		this.validate();
		// New bills are stamped with the work date, the current time and the current user before
		// saving.
		if (isCreatingNew()) {
			this.set(fromObject, "operate_date", this.getClientENV()
					.getWorkDate());
			this.set(fromObject, "operate_time", this.getDateTime());
			this.set(fromObject, "pk_operator", this.getClientENV().getCurUser());
		}
		Object o = save(fromObject);
		// A new bill is added to the master table through handleNewObject and stays open in the
		// card; an edited one is refreshed in place from the saved result.
		if (isCreatingNew()) {
			billObject = o;
			this.getBillTable().handleNewObject(o);
			getBillForm().setFormObject(null);
			getBillForm().setFormObject(o);
		} else {
			this.refreshBillObject(o);
		}
		billForm.setEditable(false);
	}

	public BillRuleSource createRulesSource() {
		return new BillRuleSource();
	}

	/**
	 * Assembles the list view as a task pane whose master group takes the spare rows, puts it and
	 * the card form into the CardLayout, and opens on the list view.
	 */
	protected JComponent createControl() {
		JTaskPane tableTaskPanel = new JTaskPane();
		tableTaskPanel.setOpaque(false);
		tableTaskPanel.add(getQueryPanel());
		tableTaskPanel.add(getListMainPanel(), "*");// 设置一个主表占用传递的所有行
		tableTaskPanel.add(getListBodyPanel());
		layout = new CardLayout();
		managerPanel = new JPanel(layout);
		cardScrollPane = new JScrollPane(this.getBillForm().getControl());
		managerPanel.add(cardScrollPane, FORM);
		listScrollPane = new JScrollPane(tableTaskPanel);
		managerPanel.add(listScrollPane, VIEW);
		layout.show(managerPanel, VIEW);
		// Form child tables are linked back to this screen; billForm was created by the
		// getBillForm call above.
		BillTable[] childs = billForm.getChildBillTables();
		for (int i = 0; i < childs.length; i++) {
			childs[i].setBillUI(this);
		}
		this.setMinimumSize(new Dimension(0, 0));
		return managerPanel;
	}

	/**
	 * 为了实现，子表工具栏显示但编辑条的不显示
	 */
	public boolean viewEditChildButton() {
		return true;
	}

	/**
	 * Makes a new, empty child row for the child table at index, given the master it belongs to.
	 */
	public abstract Object newChildFormObject(Object formObject, int index);

	/**
	 * Makes a new, empty master object; it serves as the form template, the class to count rows
	 * of, and each new bill.
	 */
	public abstract Object newFormObject();

	/**
	 * Button codes hidden while the card view is shown.
	 */
	protected String[] getFilterCardButton() {
		return new String[] { "Query", "Card", "Addline", "Deleteline", "Link" };
	}

	/**
	 * Button codes hidden while the list view is shown.
	 */
	protected String[] getFilterListButton() {
		return new String[] { "Query", "Addline", "Deleteline", "Cancel",
				"Return", "Save", "AlterSave" };
	}

	/**
	 * Builds the card form once, splitting the table definitions into master and children as
	 * getListBodyPanel does; with a single definition both child arrays stay null.
	 */
	public BillForm getBillForm() {
		if (billForm == null) {
			FieldDefSource fds = this.getBillDef().getFieldDefSources()[0];
			TableDef[] childtabledef = null;
			FieldDefSource[] childFielddef = null;
			if (this.getBillDef().getTableDefs().length > 2) {
				/**
				 * 标准风格为总表加子表,TableDef[0]为主表的TableDef,后面的为子表的TableDef
				 */
				childtabledef = new TableDef[this.getBillDef().getTableDefs().length - 1];
				childFielddef = new FieldDefSource[this.getBillDef()
						.getFieldDefSources().length - 1];// [字表数目]
				for (int i = 0; i < childtabledef.length; i++) {
					childtabledef[i] = this.getBillDef().getTableDefs()[i + 1];
					childFielddef[i] = this.getBillDef().getFieldDefSources()[i + 1];
				}

			} else// 获得主从表结构
			if (this.getBillDef().getTableDefs().length > 1) {
				childtabledef = new TableDef[] { this.getBillDef()
						.getTableDefs()[1] };
				childFielddef = new FieldDefSource[] { this.getBillDef()
						.getFieldDefSources()[1] };// [字表数目]
			}
			AbstractValueObject initvo = (AbstractValueObject) this
					.newFormObject();
			initvo.setPrimaryKey("temp");
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper
					.createFormModel(initvo);
			// Field labels and validation rules both come from the master field source, and the
			// rule validator is attached to the form model.
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
			BillRuleSource billRuleSource = this.createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel,
					billRuleSource);
			formModel.setValidator(rulesValidator);
			billForm = new BillForm(this.getBillDef().getFormDefs()[0], fds,
					formModel, childtabledef, childFielddef,
					isViewChildToolsBar(), this);
			// 事先作出来
			billForm.getControl();
			billForm.setEditable(false);
			// Adds the add-line and delete-line buttons to the card body panel, which exists
			// because getControl was called just before.
			JButton[] btns = this.getCardChildPaneButton();
			for (int i = 0; i < btns.length; i++) {
				billForm.getCardBodyPanel().addTopCommond(btns[i]);
			}
		}
		return billForm;
	}

	public BillTable getBillTable() {
		return billTable;
	}

	/**
	 * Clearing the master selection fires the selection listener, which clears the current bill if
	 * a row was selected, before a blank bill opens in an editable card.
	 */
	public void onAdd() {
		getBillTable().getTable().getSelectionModel().clearSelection();
		this.setCreatingNew(true);
		for (int i = 0; i < billForm.getChildBillTables().length; i++) {
			billForm.getChildBillTables()[i].clear();
		}
		this.switchToCardView(newFormObject());
		billForm.setEditable(true);

	}

	/**
	 * Refuses a null object, rebinds the form, resets both scroll bars to the top-left and applies
	 * the card button filter before showing the card.
	 */
	public void switchToCardView(Object formObject) {
		if (formObject == null) {
			throw new IllegalStateException("formObject is null");
		}
		billForm.setFormObject(null); // 清除上次数据 不能省略
		billForm.setFormObject(formObject); // 刷新画面
		this.setIscard(true);
		cardScrollPane.getHorizontalScrollBar().setValue(0);
		cardScrollPane.getVerticalScrollBar().setValue(0);
		filterButton();
		layout.show(managerPanel, FORM);
	}

	/**
	 * Shows the list, applies the list button filter, scrolls to the top-left and leaves the form
	 * read-only.
	 */
	public void switchToListView() {
		layout.show(managerPanel, VIEW);
		this.setIscard(false);
		filterButton();
		listScrollPane.getHorizontalScrollBar().setValue(0);
		listScrollPane.getVerticalScrollBar().setValue(0);
		billForm.setEditable(false);
	}

	/**
	 * 过滤按钮 此方法在切换卡片视图和列表视图时调用. <br>
	 * 根据view的不同类型过滤toolbar的按钮
	 */
	public void filterButton() {
		List list = new ArrayList();
		String[] filters = iscard ? this.getFilterCardButton()
				: this.getFilterListButton();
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
			if (buttonObjects[i].getCode().equals("Addline")
					|| buttonObjects[i].getCode().equals("Deleteline")) {
				isViewChildToolsBar = true;
			}
		}
		ButtonObject[] buttons = (ButtonObject[]) list.toArray(new ButtonObject[0]);
		this.setButtons(buttons);

	}

	/**
	 * Rebinds the form to the current bill, dropping card edits; when there is none, child tables
	 * are emptied first.
	 */
	public void onCancel() {
		if (billObject == null) {
			getBillForm().clearAllChildTable();
		}
		getBillForm().setFormObject(billObject);
		getBillForm().setEditable(false);
	}

	/**
	 * Returns query and reset buttons only when the bill defines queries, registering them under
	 * Query and Reset; otherwise returns null.
	 */
	public JButton[] getQueryPaneButton() {
		JButton query = null;
		ButtonObject queryBtn = null;
		JButton clear = null;
		QueryDef[] qd = this.getBillDef().getQueryDefs();
		if (qd != null && qd.length > 0) {
			queryBtn = new ButtonObject("Query");
			queryBtn.setIconURL("query");
			queryBtn.setName("查询");
			query = new JButton(new ImageIcon(this.getClass().getResource(
					"/style/0000/images/buttonbar/查询.png")));
			query.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onQuery();
				}
			});
			clear = new JButton(new ImageIcon(this.getClass().getResource(
					"/style/0000/images/buttonbar/重置.png")));
			clear.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Clears the query fields through the queryCard field, which getQueryCardPanel
					// has built by then.
					queryCard.clear();
				}
			});
			query.setBorderPainted(false);
			clear.setBorderPainted(false);
			query.setContentAreaFilled(false);
			clear.setContentAreaFilled(false);
			query.setPressedIcon(new ImageIcon(this.getClass().getResource(
					"/style/0000/images/buttonbar/查询blue2.png")));
			clear.setPressedIcon(new ImageIcon(this.getClass().getResource(
					"/style/0000/images/buttonbar/重置blue2.png")));

			codeToJButton.put("Query", query);
			codeToJButton.put("Reset", clear);
			return new JButton[] { query, clear };
		}
		return null;
	}

	/**
	 * Makes one JButton for each Deleteline or Addline toolbar button; their actions run only
	 * while the form is editable.
	 */
	public JButton[] getCardChildPaneButton() {
		ArrayList list = new ArrayList();
		for (int i = 0; i < buttonObjects.length; i++) {
			if (buttonObjects[i].getCode().equals("Deleteline")) {
				JButton delLine = new JButton();
				delLine.setName("delLine");
				delLine.setText("删行");
				delLine.setMnemonic('d');
				delLine.setToolTipText("删行");
				delLine.setMaximumSize(new Dimension(40, 18));
				delLine.setPreferredSize(new Dimension(40, 18));
				delLine.setMinimumSize(new Dimension(20, 18));
				list.add(delLine);
				delLine.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (billForm.isEditable()) {
							onDeleteline();

						} else
							return;

					}
				});
				codeToJButton.put("Deleteline", delLine);
			} else if (buttonObjects[i].getCode().equals("Addline")) {
				JButton addLine = new JButton();
				addLine.setName("addLine");
				addLine.setText("增行");
				addLine.setMnemonic('a');
				addLine.setToolTipText("增行");
				addLine.setMaximumSize(new Dimension(40, 18));
				addLine.setPreferredSize(new Dimension(40, 18));
				addLine.setMinimumSize(new Dimension(20, 18));
				addLine.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (billForm.isEditable()) {
							onAddline();
						} else
							return;
					}
				});
				list.add(addLine);
				codeToJButton.put("Addline", addLine);
			}

		}
		return (JButton[]) list.toArray(new JButton[0]);

	}

	/**
	 * After confirmation the bill is deleted, removed from the master table, and the screen
	 * returns to the list.
	 */
	public void onDelete() {
		if (show_YESNO_DLG("是否确定删除") != JOptionPane.YES_OPTION) {
			return;
		}
		this.delete(billObject);
		this.getBillTable().handleDeletedObject(billObject);
		switchToListView();
	};

	/**
	 * Runs only when check fields are defined: a pass calls process with "check", a rejection
	 * calls "unPass", and either result becomes the current bill; any other status does nothing.
	 */
	public void onCheck() {
		if (null != this.getCheckFieldsCode()) {
			int status = BaseCheckDialog.showCheckDialog(this
					.getCheckFieldsCode(), this.getDisplayFieldsCode(), this,
					null);
			if (status == BaseCheckDialog.CHECK_OK) { // 审核通过
				Object o = this.process("check",
						new Object[] { getBillObject() });
				refreshBillObject(o);
			} else if (status == BaseCheckDialog.UNPASS) { // 审核不通过
				Object o = this.process("unPass",
						new Object[] { getBillObject() });
				refreshBillObject(o);
			} else { // 用户放弃操作

			}
		}
	}

	/**
	 * Opens the current bill read-only; switchToCardView throws if no bill is current.
	 */
	public void onCard() {
		setCreatingNew(false);
		switchToCardView(billObject);
		billForm.setEditable(false);
	}

	/**
	 * The selected tab picks the child table; without a tab there is one child table, index 0.
	 */
	public void onDeleteline() {
		int index = billForm.getTab() == null ? 0 : billForm.getTab()
				.getSelectedIndex();
		billForm.deleteLine(index);
	}

	public void onAddline() {
		int index = billForm.getTab() == null ? 0 : billForm.getTab()
				.getSelectedIndex();
		// The new row is made for the master in the form and the chosen child index before it is
		// added.
		Object obj = newChildFormObject(billForm.getFormObject(), index);
		billForm.addLine(index, obj);
	}

	/**
	 * Takes the where clause from the query card when there is one, resets paging to page 1 with 0
	 * rows and MAXROWCOUNT per page, then reloads.
	 */
	public void onQuery() {
		if (this.getQueryCardPanel() != null) {
			this.SQLWhere = this.getQueryCardPanel().getWhereSql();
		}
		PageInfo pageInfo = this.getListMainPagenavigationBar().getPageInfo();
		pageInfo.setM_iTotalRow(0);
		pageInfo.setM_iCurrentPage(1);
		pageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
		this.paginationQuery(getSQLWhere());

	}
	/**
	 * True when any toolbar button has the code "card" in any letter case.
	 */
	private boolean hasCardButton() {
		ButtonObject[] bo=this.getBtnbarButtons();
		if(bo==null){
			return false;
		}
		for(int i=0;i<bo.length;i++){
			if(bo[i].getCode().toLowerCase().equals("card")){
				return true;
			}
		}
		return false;
	}

	/**
	 * Drops card edits, goes back to the list, then re-queries so the list shows saved data.
	 */
	public void onReturn() {
		this.onCancel();
		this.switchToListView();
		onQuery();
	}

	/**
	 * The card edits a clone of the current bill, so onCancel can restore the untouched original;
	 * key fields, when given, limit which fields are editable.
	 */
	public void onEdit() {
		Object newobj = getBillObject();
		newobj=ValueObjectUtil.cloneBean(billObject);
		this.setCreatingNew(false);
		switchToCardView(newobj);
		if (this.getKeyFields() == null)
			billForm.setEditable(true);
		else
			billForm.setEditable(this.getKeyFields());
	};

	/**
	 * Works like onEdit: a clone of the current bill opens in the card, editable as a whole or
	 * only in the key fields.
	 */
	public void onAlteration() {
		Object newobj = getBillObject();
		newobj=ValueObjectUtil.cloneBean(billObject);
		this.setCreatingNew(false);
		switchToCardView(newobj);
		if (this.getKeyFields() == null)
			billForm.setEditable(true);
		else
			billForm.setEditable(this.getKeyFields());
	};

	/**
	 * After confirmation the bill is discarded through process and the returned object becomes the
	 * current bill.
	 */
	public void onDiscard() {
		if (show_YESNO_DLG("是否确定作废") != JOptionPane.YES_OPTION) {
			return;
		}
		Object newobj = this.process("discard",
				new Object[] {(this.getBillObject())});
		this.refreshBillObject(newobj);

	}

	/**
	 * Null by default, which makes the whole card editable in onEdit and onAlteration.
	 */
	public String[] getKeyFields() {
		return null;
	}

	public boolean isIscard() {
		return iscard;
	}

	public BaseQueryDialog getQueryDialog() {
		return queryDialog;
	}

	public BillTable[] getChildBillTable() {
		return childBillTable;
	}

	public void setIscard(boolean iscard) {
		this.iscard = iscard;
	}

	public void setQueryDialog(BaseQueryDialog queryDialog) {
		this.queryDialog = queryDialog;
	}

	public boolean isViewChildToolsBar() {
		return isViewChildToolsBar;
	}
	/**
	 * Creates the query dialog from the first QueryDef if missing, then reloads the master table
	 * with query() rather than a paged query.
	 */
	protected void refresh() {
		if (this.queryDialog == null) {
			queryDialog = new BaseQueryDialog(this, null, this.billDef
					.getQueryDefs()[0]);
		}
		List billlist = null;
		billlist = this.query(getSQLWhere());
		billTable.clear();
		billTable.addAll(billlist);
	}
	/**
	 * Null until getListMainPanel has built the master list group.
	 */
	protected JScrollPane getListMainSp() {
		return sp;
	}
}
