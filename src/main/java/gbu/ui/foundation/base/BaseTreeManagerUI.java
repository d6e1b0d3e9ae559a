/*
 * A Swing manager screen for bills grouped under parent records, with the parents in a tree on the
 * left and the bills on the right. The right side is a card layout that switches between a list
 * view (bill table, optional status filter, optional page bar) and a form view backed by BillForm.
 * Selecting a tree node stores it in billTreeNode, and getFinalSql turns that node into a
 * parent-key condition so the table shows only that parent's bills. Selecting exactly one table
 * row sets billObject, which the add, edit, save, delete, discard and check actions read. The
 * iscard flag records which card is showing, and filterButton hides buttons to match it;
 * createControl must run before these methods because it builds every component they use.
 */
package gbu.ui.foundation.base;

import gbu.ui.foundation.beans.BaseQueryDialog;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.CheckDialog;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.pagination.NewPageNavigationBar;
import gbu.ui.foundation.pagination.PageInfo;
import gbu.ui.foundation.pagination.PageNavigationAdapter;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.TreeUtil;
import gbu.ui.pub.beans.UIDialog;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ValueObjectUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import nc.vo.eprk.enumtype.Billstatus;

import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.orm.hibernate3.HibernateObjectRetrievalFailureException;
import org.springframework.richclient.form.FormModelHelper;

/**
 * Subclasses must supply newFormObject, getParentName and getParentClass, and may override
 * isPagination, getValueFieldName, getKeyFields, getNodeHQL and the button filter lists.
 */
public abstract class BaseTreeManagerUI extends BaseBillUI {
	JPanel treepanel;

	JPanel formpanel;

	JScrollPane tablepanel;

	JScrollPane treejscrollpane;

	JSplitPane managerjsplitpane;

	JTree tree;

	BaseQueryDialog queryDialog;

	DefaultMutableTreeNode treeRoot;

	/**
	 * The node whose record restricts the bill query; when it is null, getFinalSql appends 1=0 so
	 * no bills match.
	 */
	DefaultMutableTreeNode billTreeNode;

	DefaultTreeModel treeModel;

	FormDef formDef;

	BillForm billForm;

	JPanel billView;

	/**
	 * True while the FORM card is shown; filterButton reads it to choose which buttons to hide.
	 */
	boolean iscard = false;

	BillTable billTable;

	CardLayout layout;

	/**
	 * Card names passed to layout.show; FORM holds the bill form and VIEW holds the table list.
	 */
	final static String FORM = "FORM";

	final static String VIEW = "VIEW";

	NewPageNavigationBar pnbar;

	PageNavigationAdapter pagena;

	PageInfo pi;

	JPanel masterBasicPanel;

	JPanel toppanel; // 存放表头过滤条

	JComboBox billstatusbox; // 单据过滤

	public BaseTreeManagerUI() {
		super();
		// Runs while iscard is still false, so the list-view filter applies from the start and
		// Addline, Deleteline, Cancel, Return and Save are hidden.
		filterButton();
	}

	protected JComponent createControl() {
		treepanel = new JPanel();
		treepanel.setBackground(Color.WHITE);
		treepanel.setLayout(new BorderLayout());

		formpanel = new JPanel();

		managerjsplitpane = new JSplitPane();

		tablepanel = new JScrollPane();

		masterBasicPanel = new JPanel(new BorderLayout());

		toppanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
		toppanel.add(new JLabel("单据过滤"));
		billstatusbox = getBillstatusbox();
		toppanel.add(billstatusbox);
		// The filter bar is always built but is placed above the table only when
		// isShowBillstatusbox returns true.
		if (isShowBillstatusbox()) {
			masterBasicPanel.add(toppanel, BorderLayout.NORTH);
		}
		masterBasicPanel.add(tablepanel, BorderLayout.CENTER);

		// Only the first field def source, form def and table def of the bill definition are used,
		// for both the form and the table.
		FieldDefSource fds = getBillDef().getFieldDefSources()[0];
		formDef = getBillDef().getFormDefs()[0];

		AbstractValueObject initobj = newFormObject();
		initobj.setPrimaryKey("temp");// 设置全新标志

		// The form model binds to the placeholder object, and its validator takes rules from
		// createRulesSource, so a subclass override changes form validation.
		DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initobj);
		formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
		BillRuleSource billRuleSource = createRulesSource(); // 变为用户的就可以刷规则了
		billRuleSource.setFieldDefSource(fds);
		RulesValidator rulesValidator = new RulesValidator(formModel,
				billRuleSource);
		formModel.setValidator(rulesValidator);

		Class clazz = null;
		try {
			// The table's row class is loaded by name from the table def; an unknown class name
			// aborts the control's construction with a RuntimeException.
			clazz = Class.forName(getBillDef().getTableDefs()[0].getClazz());
		} catch (ClassNotFoundException ex) {
			throw new RuntimeException(ex);
		}

		billTable = new BillTable(getBillDef().getTableDefs()[0],
				getBillDef().getFieldDefSources()[0], clazz);
		billTable.getSelectionModel().addListSelectionListener(
				new BillListSelectionListener());
		billTable.getTable().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				// 在用户接口层处理双击事件，尽量不要在Table里处理
				if (!evt.isConsumed() && evt.getClickCount() >= 2 && getBillObject() != null) {
					onCard();
					changeButtonState();
				}
			}
		});

		billForm = new BillForm(formDef, fds, formModel, this);

		// The root's user object comes from createRootVO, and createTree adds the parent records
		// as children before the model and tree are built.
		treeRoot = new DefaultMutableTreeNode(createRootVO());
		createTree();
		treeModel = new DefaultTreeModel(treeRoot);

		tree = new JTree(treeModel);
		tree.setRootVisible(false);
		tree.setCellRenderer(createTreeRenderer());
		tree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		TreeUtil.bindFindDlg(tree);//绑定查找框
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				treeListener(e);
			}
		});
		treejscrollpane = new JScrollPane(tree);
		treepanel.add(treejscrollpane, BorderLayout.CENTER);
		// Gives the tree a starting width of 200 pixels.
		managerjsplitpane.setDividerLocation(200);
		managerjsplitpane.setLeftComponent(treepanel);

		layout = new CardLayout();
		formpanel.setLayout(layout);

		JComponent formPanel = billForm.getControl();
		formpanel.add(formPanel, FORM);
		managerjsplitpane.setRightComponent(formpanel);
		managerjsplitpane.setOneTouchExpandable(true);
		tablepanel.setViewportView(billTable.getTable());

		billView = new JPanel();
		billView.setLayout(new BorderLayout());
		// Paging starts on page 1 with 100 rows per page; pi, pnbar and pagena exist only when
		// isPagination returns true.
		if (isPagination()) {
			pnbar = new NewPageNavigationBar();
			pi = new PageInfo();
			pi.setM_iTotalRow(0);
			pi.setM_iCurrentPage(1);
			pi.setM_iRowCountPerPage(100);
			pnbar.setPageInfo(pi);
			pagena = new PageNavigationAdapter(pi, this) { // 绑定监听
				@Override
				public void reLoadPage(PageInfo pageinfo) {
					// A page change reuses the last query condition, falling back to 1=1, and
					// reloads only after a tree node has been chosen.
					if (SQLWhere == null) {
						SQLWhere = "1=1";
					}
					if (getBillTreeNode() != null) {
						paginationQuery(SQLWhere);
					}
				}
			};
			pnbar.addPageNavigationListener(pagena);
			billView.add(pnbar, BorderLayout.SOUTH);
		}
		billView.add(masterBasicPanel, BorderLayout.CENTER);
		formpanel.add(billView, VIEW);

		// The list card is shown first, with the form read-only.
		layout.show(formpanel, VIEW);

		billForm.setEditable(false);

		return managerjsplitpane;
	}

	/**
	 * Counts matching rows, then fetches one page. For example, 250 rows at 100 per page gives 250
	 * % 100 = 50, so there are 3 pages; on page 2 the start row is 100 and the end row is 200.
	 * This method relies on pi, which exists only in paging mode.
	 */
	public List paginationQuery(String hql) {
		String finalsql = getFinalSql(hql);

		int size = getBusinessProxy().queryCount(getBillObjectClass(),
				finalsql);
		int perpaycount = pi.getM_iRowCountPerPage();
		pi.setM_iTotalPage(size == 0 ? 0
				: (size % perpaycount != 0 ? (size / perpaycount + 1)
						: (size / perpaycount)));// 设置总页数
		pi.setM_iTotalRow(size);// 设置总行数
		int nowrow = pi.getM_iRowCountPerPage() * (pi.getM_iCurrentPage() - 1);
		List rslist = null;
		try {
			rslist = getBusinessProxy().pageQuery(finalsql, nowrow,
					pi.getM_iRowCountPerPage());
		}catch(HibernateObjectRetrievalFailureException e){
			reportObjectNotFoundException(e);
			rslist = new ArrayList();
		}
		pi.setM_iStartRow(nowrow);// 设置开始行索引
		pi.setM_iEndRow(nowrow + rslist.size());// 设置结束行索引

		// Replaces the table model's rows directly, so the table shows only the fetched page.
		billTable.getModel().clear();
		billTable.getModel().addRows(rslist);
		if (isPagination()) {
			pnbar.updateView();
		}

		return rslist;
	}

	/**
	 * Clearing the selection or selecting the root makes the root the query node. The root's pk is
	 * the empty string set in createRootVO, not null, so the query filters on a parent key equal
	 * to ''.
	 */
	protected void treeListener(TreeSelectionEvent e) {
		TreePath path = tree.getSelectionPath();
		if (path != null && !treeRoot.equals(path.getLastPathComponent())) {
			// 设置查询单据
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
			billTreeNode = node;
		} else {
			billTreeNode = treeRoot;
		}

		// Switching nodes resets paging to page 1 before querying; a null condition becomes 1=1 in
		// getFinalSql.
		if (isPagination()) {
			pi.setM_iTotalRow(0);
			pi.setM_iCurrentPage(1);
			freshTable(paginationQuery(null));
		} else {
			// Without paging, the table is filled from query with getNodeHQL, which returns null
			// unless a subclass overrides it.
			freshTable(query(getNodeHQL()));
		}

		billForm.setEditable(false);

		switchToListView();

		iscard = false;
		changeButtonState();

	}

	/**
	 * Override this to supply the node condition used by the non-paged reload in treeListener.
	 */
	public String getNodeHQL() {
		return null;
	}

	public void afterFieldChange(String field, PropertyChangeEvent evt) {
	}

	/**
	 * Builds the hidden root as an instance of the parent class. Its pk is empty, its first
	 * display field holds the bill title and its second holds an empty string, so the renderer
	 * would show the title followed by a space.
	 */
	protected AbstractRefDataVO createRootVO() {
		try {
			AbstractRefDataVO vo = (AbstractRefDataVO) getParentClass().newInstance();
			vo.set("pk", "");
			vo.set(getValueFieldName()[0], getBillDef().getTitle());
			vo.set(getValueFieldName()[1], "");
			return vo;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public abstract AbstractValueObject newFormObject();

	// 查询
	public void onQuery() {
		if (queryDialog == null) {
			queryDialog = new BaseQueryDialog(this, null, billDef.getQueryDefs()[0]);
		}

		queryDialog.initData();

		if (queryDialog.showModal() == UIDialog.ID_OK) {
			SQLWhere = queryDialog.getWhereSQL();

			List billlist = null;
			if (isPagination()) {
				// 分页查询
				billlist = paginationQuery(getSQLWhere());
			} else {
				// 全部查询
				billlist = query(getSQLWhere());
			}

			billTable.clear();
			billTable.addAll(billlist);
		}
	}

	/**
	 * Assembles HQL from the given condition, the init and custom conditions, and the selected
	 * node. For example, a null condition, an init condition a=1, an empty custom condition, node
	 * pk P1 and parent name parent give "from X vo where  1=1  and  (a=1) and parent = 'P1' ".
	 */
	public String getFinalSql(String hql) {
		String finalsql = hql;
		if (finalsql == null) {
			finalsql = " 1=1 ";
		}
		if ((null != getInitWhere()) && (getInitWhere().trim().length() > 0)) {
			finalsql = finalsql + " and  (" + getInitWhere() + ")";
		}

		if ((null != getCustomWhere())
				&& (getCustomWhere().trim().length() > 0)) {
			finalsql = finalsql + " and  (" + getCustomWhere()
					+ ")";
		}

		finalsql = "from " + getBillObjectClass().getName() + " vo where "
				+ finalsql;
		// 节点where
		AbstractRefDataVO vo = (billTreeNode == null) ? null
				: (AbstractRefDataVO) billTreeNode.getUserObject();
		if (vo == null || vo.getPk()== null) {
			finalsql += " and " + "1=0";
		} else {
			// Single quotes in the key are doubled before the key is placed inside the quoted
			// literal.
			finalsql += " and " + getParentName() + " = '" + vo.getPk().toString().replace("'", "''") + "' ";
		}

		return finalsql;
	}

	/**
	 * Searches the tree breadth-first for the first node whose primary key equals pk and selects
	 * it, which fires treeListener to reload the table. If no node matches, the selection is
	 * cleared. The pk argument must not be null.
	 */
	public void setTreeSelectPk(String pk) {
		Enumeration enumeration = getTreeRoot().breadthFirstEnumeration();
		while(enumeration.hasMoreElements()){
			DefaultMutableTreeNode item = (DefaultMutableTreeNode) enumeration.nextElement();
			AbstractRefDataVO tempvo = (AbstractRefDataVO) item.getUserObject();
			if(tempvo != null && pk.equals(tempvo.getPrimaryKey())){
				getTree().setSelectionPath(new TreePath(item.getPath()));
				return;
			}
		}
		getTree().clearSelection();
	}

	public TreeCellRenderer createTreeRenderer() {
		return new UITreeRenderer();
	}

	/**
	 * Assumes every node holds an AbstractRefDataVO and labels it as the first display field, a
	 * space, then the second display field.
	 */
	private class UITreeRenderer extends DefaultTreeCellRenderer {

		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean sel, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {

			super.getTreeCellRendererComponent(tree, value, sel, expanded,
					leaf, row, hasFocus);
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			AbstractRefDataVO vo = (AbstractRefDataVO) node.getUserObject();

			setText(vo.get(getValueFieldName()[0]) + " " + vo.get(getValueFieldName()[1]));

			return this;
		}
	}

	// 以下为实客户化部分
	public abstract String getParentName();

	public abstract Class getParentClass();

	/**
	 * Index 0 is shown first in each tree label and holds the bill title on the root; index 1
	 * follows it.
	 */
	public String[] getValueFieldName() {
		return new String[] { "code", "name" };
	}

	/**
	 * Remembers the selected parent's key, rebuilds the tree from the proxy, clears the table and
	 * form, then reselects the same key so the selection listener reloads that parent's bills.
	 */
	public void onRefresh() {
		// 主表当前数据的ID(用来标示选中行)
		String oldpk = null;
		if (getSelectedVO() != null) {
			oldpk = getSelectedVO().getPrimaryKey();
		}
		//主表刷新
		List list = new ArrayList();
		try{
			list = getBusinessProxy().query("from " + getParentClass().getName()); //所有数据
		}catch(Exception e){
			if(e instanceof HibernateObjectRetrievalFailureException){
				reportObjectNotFoundException((HibernateObjectRetrievalFailureException)e);
			}
		}
		
		for (int i = 0; i < list.size(); i++) {
			AbstractRefDataVO vo = (AbstractRefDataVO) list.get(i);
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(vo);
			treeRoot.add(node);
		}
		//想办法刷新树 
		if(iscard)
			switchToListView();

		// Drops every existing node before createTree reloads the parent records under the same
		// root.
		getTreeRoot().removeAllChildren();
		createTree();
		// 重新刷新主表
		getBillTable().clear();
		getTree().updateUI(); // 刷新树排版

		// 前面的工作有可能破坏了billTreeNode，特作此处理
		billForm.setFormObject(null);
		// The rebuilt tree no longer contains the old node, so the query node is reset to null
		// until a selection sets it again.
		setBillTreeNode(null);

		// Reselecting by key fires treeListener, which sets billTreeNode to the new node and
		// refreshes the table; if the key is gone, nothing is selected.
		if (oldpk != null) {
			Enumeration enumeration = getTreeRoot().breadthFirstEnumeration();
			while(enumeration.hasMoreElements()){
				DefaultMutableTreeNode item = (DefaultMutableTreeNode) enumeration.nextElement();
				AbstractRefDataVO tempvo = (AbstractRefDataVO) item.getUserObject();
				if(tempvo != null && oldpk.equals(tempvo.getPrimaryKey())){
					getTree().setSelectionPath(new TreePath(item.getPath()));
					return;
				}
			}
		}
	}

	/**
	 * Adds every record of the parent class as a direct child of the root, so the tree has a
	 * single level. Only a missing-object failure is reported; any other exception leaves the tree
	 * without children.
	 */
	protected void createTree() {
		List list = new ArrayList();
		try{
			list = getBusinessProxy().query("from " + getParentClass().getName());
		}catch(Exception e){
			if(e instanceof HibernateObjectRetrievalFailureException){
				reportObjectNotFoundException((HibernateObjectRetrievalFailureException)e);
			}
		}
		for (int i = 0; i < list.size(); i++) {
			AbstractRefDataVO vo = (AbstractRefDataVO) list.get(i);
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(vo);
			treeRoot.add(node);
		}
	}

	// ////////访问器//////////////////////////////////////////
	public BillForm getBillForm() {
		return billForm;
	}

	public JTree getTree() {
		return tree;
	}

	public DefaultMutableTreeNode getTreeRoot() {
		return treeRoot;
	}

	public DefaultMutableTreeNode getBillTreeNode() {
		return billTreeNode;
	}

	/**
	 * Rebinds the form to the object, shows the FORM card, and sets iscard to true so filterButton
	 * hides Query and Card.
	 */
	public void switchToCardView(Object formObject) {
		if (formObject == null) {
			throw new IllegalStateException("formObject is null");
		}
		// 先清空旧对象
		billForm.setFormObject(null);
		billForm.setFormObject(formObject); // 自嵌套模型会自动绑定，重新显示一下有利于表单发现和显示默认值
		layout.show(formpanel, FORM);
		setIscard(true);
		filterButton();
	}

	/**
	 * Needs a chosen tree node. Clearing the table selection makes the row listener set billObject
	 * to null. The new object's parent field is set to the node's record, and the tree stays
	 * disabled until save or cancel.
	 */
	public void onAdd() {
		if (getBillTreeNode() == null) {
			return;
		}
		getBillTable().getTable().getSelectionModel().clearSelection();
		setCreatingNew(true);
		Object obj = newFormObject();
		((AbstractValueObject) obj).set(getParentName(), getBillTreeNode().getUserObject());
		switchToCardView(obj);
		billForm.setEditable(true);
		tree.setEnabled(false);
	}

	/**
	 * commit writes the form's values into the form object before it is read and saved. Operator
	 * date, time and user are stamped only on new objects.
	 */
	public void onSave() {
		getBillForm().commit();
		Object fromObject = getBillForm().getFormObject();
		validate();
		if (isCreatingNew()) {
			set(fromObject, "operate_date", getClientENV().getWorkDate());
			set(fromObject , "operate_time", this.getDateTime());
			set(fromObject , "pk_operator", getClientENV().getCurUser());
		}

		Object o = save(fromObject);
		// 更新单据对象

		if (isCreatingNew()) { // 新增保存
			// A new object is added as a table row and the form is rebound to the saved copy; an
			// edited object instead updates its existing row in refreshBillObject.
			billObject = o;
			// 更新表格记录
			getBillTable().handleNewObject(o);
			getBillForm().setFormObject(null);
			getBillForm().setFormObject(o);
		} else { // 编辑情况下保存
			refreshBillObject(o);
		}
		billForm.setEditable(false);
		this.tree.setEnabled(true);
	}

	/**
	 * Makes the returned object current, updates the table row only while the table has a
	 * selection, and rebinds the form only in the card view.
	 */
	protected void refreshBillObject(Object o) {
		billObject = o;
		if (billObject != null){
			if( billTable.getSelectedObjects() != null){
				getBillTable().updateTableObject(o);
			}
		}
		if (isIscard()) {
			getBillForm().setFormObject(o);
		}
		getBillForm().setEditable(false);
		getBillTable().setEditable(getBillTable().isEditable());
		updateUI();
	}

	/**
	 * Asks for confirmation, deletes the current object, removes its row, then returns to the
	 * list.
	 */
	public void onDelete() {
		if (show_YESNO_DLG("是否确定删除") != JOptionPane.YES_OPTION) {
			return;
		}
		delete(billObject);
		getBillTable().handleDeletedObject(billObject);
		switchToListView();
	}
	//作废
	public void onDiscard() {
		if (show_YESNO_DLG("是否确定作废") != JOptionPane.YES_OPTION) {
			return;
		}
		// The discard call's result replaces the current object, in both the table and the form.
		Object newobj = process("discard", new Object[] { getBillObject() });
		refreshBillObject(newobj);
	}

	public BillTable getBillTable() {
		return billTable;
	}

	public boolean isIscard() {
		return iscard;
	}

	/**
	 * Does nothing unless check fields are defined. A dialog result of CHECK_OK approves the
	 * object and CHECK_NO rejects it; any other result changes nothing.
	 */
	public void onCheck() {
		if(null != this.getCheckFieldsCode()){
			UIDialog dialog = new CheckDialog(billObject,this.getCheckFieldsCode(),this.getCheckFieldsName(),this);
			dialog.setVisible(true);
			if(((CheckDialog)dialog).getCheckStatue() == CheckDialog.CHECK_OK){
				Object o = check(billObject);
				refreshBillObject(o);
			}else if(((CheckDialog)dialog).getCheckStatue() == CheckDialog.CHECK_NO){
				Object o = unPass(billObject);
				refreshBillObject(o);
			}
		}
	}
	
	/**
	 * Shows the current object read-only and marks the form as not creating a new object.
	 */
	public void onCard() {
		setCreatingNew(false);
		switchToCardView(billObject); // 统一用卡片的表单显示
		getBillForm().setEditable(false);
	}

	/**
	 * Rebinds the form to billObject, which drops edits made on the clone from onEdit, and
	 * re-enables the tree; iscard is set to true without changing the card.
	 */
	public void onCancel() {
		getBillForm().setFormObject(billObject);
		getBillForm().setEditable(false);
		tree.setEnabled(true);
		setIscard(true);
	}

	/**
	 * Goes back to the list, then opens the query dialog again to reload the table.
	 */
	public void onReturn() {
		onCancel();
		switchToListView();
		tree.setEnabled(true);
		onQuery();
	}

	/**
	 * Edits a clone so that onCancel can restore the untouched billObject. Status is reset to
	 * NORMAL and the check date, time and checker are cleared; when key fields are given, they
	 * control which fields the form allows to change.
	 */
	public void onEdit() {
		
		Object newobj = ValueObjectUtil.cloneBean(billObject);
		
		//初始化状态
		set(newobj,"billstatus", Billstatus.NORMAL.getShort());
		//清空审核信息
		set(newobj,"check_date", null);
		set(newobj,"check_time", null);
		set(newobj,"pk_checker", null);
		setCreatingNew(false);
		switchToCardView(newobj);
		// 设置修改设置
		if (getKeyFields() == null) {
			billForm.setEditable(true);
		} else {
			billForm.setEditable(getKeyFields());
		}
		tree.setEnabled(false);

	}

	/**
	 * Works like onEdit but keeps the object's status and check information.
	 */
	public void onAlteration() {
		
		Object newobj = ValueObjectUtil.cloneBean(billObject);
		
		setCreatingNew(false);
		switchToCardView(newobj);
		// 设置修改设置
		if (getKeyFields() == null) {
			billForm.setEditable(true);
		} else {
			billForm.setEditable(getKeyFields());
		}
		tree.setEnabled(false);

	}

	// 主表不可修改的字段，可实现
	public String[] getKeyFields() {
		return null;
	}

	/**
	 * Returns the record of the selected tree node, or null when nothing is selected.
	 */
	public AbstractRefDataVO getSelectedVO() {
		if (tree.getSelectionPath() == null)
			return null;

		return (AbstractRefDataVO) ((DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent())
				.getUserObject();
	}

	/**
	 * Ends any cell edit before replacing all rows, then flushes the table.
	 */
	public void freshTable(Collection coll) {
		billTable.stopEdit();
		billTable.clear();
		billTable.addAll(coll);
		billTable.flush();
	}

	/**
	 * Reacts only to the final selection event; exactly one selected row becomes billObject, and
	 * zero or several rows set it to null.
	 */
	class BillListSelectionListener implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {
			if (!e.getValueIsAdjusting()) {

				int selectedRowCount = billTable.getTable()
						.getSelectedRowCount();
				if (selectedRowCount == 1) {
					billObject = billTable.getSelectedObjects()[0];
				} else {
					billObject = null;
				}

				changeButtonState();
			}
		}
	}

	// 规则置入
	public BillRuleSource createRulesSource() {
		return new BillRuleSource();
	}

	// ////////////底层方法/////////////////////////////////////////////
	public void switchToListView() {
		layout.show(formpanel, VIEW);
		setIscard(false);
		filterButton();
		billForm.setEditable(false);
	}

	public void setIscard(boolean iscard) {
		this.iscard = iscard;
	}

	public void setBillTreeNode(DefaultMutableTreeNode billTreeNode) {
		this.billTreeNode = billTreeNode;
	}

	public JPanel getFormpanel() {
		return this.formpanel;
	}

	/**
	 * @param formpanel
	 *            the formpanel to set
	 */
	public void setFormpanel(JPanel formpanel) {
		this.formpanel = formpanel;
	}

	/**
	 * @return the card layout
	 */
	public CardLayout getCardLayoutLayout() {
		return layout;
	}

	/**
	 * @param layout
	 *            the card layout to set
	 */
	public void setLayout(CardLayout layout) {
		this.layout = layout;
	}

	/**
	 * @return the queryDialog
	 */
	public BaseQueryDialog getQueryDialog() {
		return queryDialog;
	}

	// ///////////// 分页相关的方法//////////////////////////////////////////////
	public PageInfo getPi() {
		return pi;
	}

	public NewPageNavigationBar getPnbar() {
		return pnbar;
	}

	/**
	 * @return the pagena
	 */
	public PageNavigationAdapter getPagena() {
		return pagena;
	}

	/**
	 * Returns false by default, so no page bar is built and treeListener uses the non-paged query.
	 */
	public boolean isPagination() {
		return false;
	}

	/**
	 * @param queryDialog
	 *            the queryDialog to set
	 */
	public void setQueryDialog(BaseQueryDialog queryDialog) {
		this.queryDialog = queryDialog;
	}

	/**
	 * Buttons hidden while the form card is shown.
	 */
	protected String[] getFilterCardButton() {
		return new String[] { "Query", "Card" }; // 卡片显示的按钮
	}

	/**
	 * Buttons hidden while the list card is shown.
	 */
	protected String[] getFilterListButton() {
		return new String[] { "Addline", "Deleteline", "Cancel", "Return", "Save" }; // 列表显示的按钮
	}

	/**
	 * Keeps every button whose code is absent from the current filter list. For example, in the
	 * card view Query and Card are removed and every other button stays.
	 */
	public void filterButton() {
		List list = new ArrayList();
		String[] filters = iscard ? getFilterCardButton() : getFilterListButton();
		for (int i = 0; i < this.buttonObjects.length; i++) {
			boolean flag = false;
			for (int j = 0; j < filters.length; j++) {
				if (buttonObjects[i].getCode().equals(filters[j])) {
					flag = true;
					break;
				}
			}
			if (!flag)
				list.add(buttonObjects[i]);
		}
		ButtonObject[] buttons = (ButtonObject[]) list.toArray(new ButtonObject[0]);
		setButtons(buttons);
	}
	
	/**
	 * Creates the query dialog if it is missing, but reruns the last stored condition without
	 * showing the dialog.
	 */
	@Override
	protected void refresh() {
		if (queryDialog == null) {
			queryDialog = new BaseQueryDialog(this, null, billDef.getQueryDefs()[0]);
		}
		
		List billlist = null;
		if (isPagination()) {
			// 分页查询
			billlist = paginationQuery(getSQLWhere());
		} else {
			// 全部查询
			billlist = query(getSQLWhere());
		}

		billTable.clear();
		billTable.addAll(billlist);
	}
}
