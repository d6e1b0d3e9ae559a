/*
 * Shows records as a parent/child tree on the left of a split pane and the selected record in a
 * read-only BillForm on the right. The tree is built from `query(null)` by grouping value objects
 * under their parent key, and the root node holds a null user object. Selecting a node copies its
 * object into `billObject` and the form. Add, edit and alteration disable the tree and make the
 * form editable; save or cancel makes it read-only again and re-enables the tree. `createControl`
 * must run before the handlers, because they use `tree`, `treeModel` and `billForm` directly.
 */
package gbu.ui.foundation.base;

import gbu.ui.foundation.beans.BaseQueryDialog;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.CheckDialog;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.pagination.NewPageNavigationBar;
import gbu.ui.foundation.pagination.PageInfo;
import gbu.ui.foundation.pagination.PageNavigationAdapter;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.TreeUtil;
import gbu.ui.pub.beans.UIDialog;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ValueObjectUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import nc.vo.eprk.enumtype.Billstatus;

import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

public abstract class BaseTreeUI extends BaseBillUI {

	JPanel managerPanel;

	JPanel treepanel;

	JPanel formpanel;

	JScrollPane treejscrollpane;

	JSplitPane managerjsplitpane;
	
	protected JTree tree; // 整个层次树型容器

	BaseQueryDialog queryDialog; // 查询对话框

	protected DefaultMutableTreeNode treeRoot; // 树形结构的根结点(代表所有构成)

	protected DefaultMutableTreeNode billTreeNode; // 点击或增加的结构（叶结点）

	protected DefaultTreeModel treeModel; // 模型

	protected MyTaskPanelGroup tablePanel;// 表格面板

	protected BillTable billTable; // 表格

	FormDef formDef;

	protected PageInfo pageInfo;

	protected NewPageNavigationBar pnbar; // 表格下的按页显示工具条

	protected BillForm billForm;

	PageNavigationAdapter pagena;
	
	/**
	 * Ignores events while the selection is still adjusting; exactly one selected row loads that
	 * row's object, and zero or several rows clear the current object, before the buttons are
	 * updated.
	 */
	protected class BillListSelectionListener implements ListSelectionListener {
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
	 * Built once: the page info starts with 0 rows, page 1 and 20 rows per page. The `pagena`
	 * listener is registered only here, so its value at the first call is the one the bar keeps.
	 */
	public NewPageNavigationBar getMainPagenavigationBar() {
		if (pnbar == null) {
			pnbar = new NewPageNavigationBar();
			pageInfo = new PageInfo();
			pageInfo.setM_iTotalRow(0);
			pageInfo.setM_iCurrentPage(1);
			pageInfo.setM_iRowCountPerPage(20);
			pnbar.setPageInfo(pageInfo);
			pnbar.addPageNavigationListener(pagena);
		}
		return pnbar;
	}

	// 创建查询结果列表面板
	public MyTaskPanelGroup getListMainPanel() {
		// Built once from the first table definition and the first field definition source. The
		// scroll pane's preferred size is taken from this component's size at the time of the
		// first call.
		if (tablePanel == null) {
			tablePanel = new MyTaskPanelGroup();
			billTable = new BillTable(getBillDef().getTableDefs()[0],
					getBillDef().getFieldDefSources()[0], getBillObjectClass());
			JPanel billView = new JPanel(new BorderLayout());
			JScrollPane sp = new JScrollPane(billTable.getTable());
			billTable.getSelectionModel().addListSelectionListener(
					new BillListSelectionListener());
			billView.add(getMainPagenavigationBar(), BorderLayout.NORTH);
			billView.add(sp, BorderLayout.CENTER);
			tablePanel.addComponent(billView);
			sp.setPreferredSize(new Dimension(getWidth(), getHeight()));
		}
		return tablePanel;
	}

	public BillTable getBillTable() {
		return billTable;
	}
	


	/**
	 * Built once: the form model wraps a fresh object from `newFormObject`, takes its labels from
	 * the first field definition source and its rules from `createRulesSource`, and is validated
	 * through a RulesValidator. The form then starts read-only and empty.
	 */
	public BillForm getBillForm() {
		if (billForm == null) {
			FieldDefSource fds = getBillDef().getFieldDefSources()[0];
			formDef = getBillDef().getFormDefs()[0];
			
			AbstractValueObject vo = (AbstractValueObject) newFormObject();

			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper
					.createFormModel(vo);
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
			BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel,
					billRuleSource);
			formModel.setValidator(rulesValidator);

			billForm = new BillForm(formDef, fds, formModel, this);

			// Items with a null or blank field name get no listener. `fieldname` is final so each
			// anonymous listener forwards its own field to `afterFieldChange`.
			for (int i = 0; i < formDef.getFormItemDefs().length; i++) {
				final String fieldname = formDef.getFormItemDefs()[i]
						.getField();
				if (fieldname != null && fieldname.trim().length() > 0) {
					billForm.addFormValueChangeListener(fieldname,
							new PropertyChangeListener() {
								public void propertyChange(
										PropertyChangeEvent evt) {
									afterFieldChange(fieldname, evt);
								}

							});
				}
			}

			// The control is created before `setEditable` and `setFormObject` are called on the
			// form.
			billForm.getControl();

			billForm.setEditable(false);
			billForm.setFormObject(null);

		}
		return billForm;
	}

	public JPanel getTreePanel() {
		// The guard is `treejscrollpane`, which is assigned only after the tree is filled. This
		// method also creates `formpanel`, which `createControl` uses later.
		if (treejscrollpane == null) {
			treepanel = new JPanel();
			treepanel.setBackground(Color.WHITE);
			treepanel.setLayout(new BorderLayout());

			formpanel = new JPanel();
			treeRoot = new DefaultMutableTreeNode(null);
			Date d = new Date();
			
			System.out.println("造树耗时"+(new Date().getTime()-d.getTime()));
			treeModel = new DefaultTreeModel(treeRoot);
			// `setUI` runs again each time a UI delegate is installed, so the custom expand and
			// collapse icons and the line style are applied again after every UI change.
			tree = new JTree(treeModel) {
				@Override
				public void setUI(TreeUI ui) {
					super.setUI(ui);
					((BasicTreeUI) ui).setCollapsedIcon(new ImageIcon(getClass()
							.getResource("/style/0000/images/tree/2/2minus.gif")));
					((BasicTreeUI) ui).setExpandedIcon(new ImageIcon(getClass().getResource("/style/0000/images/tree/2/2plus.gif")));
					this.firePropertyChange("JTree.lineStyle", "Angled", "None");
				}
			};
			tree.setCellRenderer(createTreeRenderer());
			// Single selection keeps `getSelectionPath` to one path, which `treeListener`,
			// `onSave` and `onDelete` rely on.
			tree.getSelectionModel().setSelectionMode(
					TreeSelectionModel.SINGLE_TREE_SELECTION);
			TreeUtil.bindFindDlg(tree);
			tree.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {
					treeListener(e);
				}
			});
			// The initial load uses `query(null)`; the root, whose user object is null, collects
			// the records whose parent key maps to "".
			createTree(treeRoot, query(null));

			treejscrollpane = new JScrollPane(tree);
			treepanel.add(treejscrollpane, BorderLayout.CENTER);
			// Starting with the root means `onAdd` has a parent node even before anything is
			// selected.
			billTreeNode = treeRoot;
		}
		return treepanel;
	}

	@Override
	protected JComponent createControl() {
		managerPanel = new JPanel();
		managerPanel.setLayout(new BorderLayout());
		managerjsplitpane = new JSplitPane();

		queryDialog = new BaseQueryDialog(this, null, billDef.getQueryDefs()[0]);

		managerjsplitpane.setDividerLocation(250);
		managerjsplitpane.setOneTouchExpandable(true);
		// This call must come before the next line, because `getTreePanel` is what creates
		// `formpanel`; in the other order `formpanel` is null.
		managerjsplitpane.setLeftComponent(getTreePanel());

		formpanel.setLayout(new BorderLayout());

		JComponent formPanel = getBillForm().getControl();
		formpanel.add(formPanel, BorderLayout.CENTER);

		managerjsplitpane.setRightComponent(formpanel);

		managerPanel.add(managerjsplitpane, BorderLayout.CENTER);
		return managerPanel;
	}

	/**
	 * A null path or the root falls back to the root's user object, which is null unless set
	 * elsewhere. After this the form, `billObject` and `billTreeNode` all refer to the same node.
	 */
	protected void treeListener(TreeSelectionEvent e) {
		TreePath path = tree.getSelectionPath();

		if (path != null && !treeRoot.equals(path.getLastPathComponent())) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path
					.getLastPathComponent();
			billTreeNode = node;
			Object vo = node.getUserObject();
			billForm.setFormObject(null);
			billForm.setFormObject(vo);
			billObject = vo;
		} else {
			billTreeNode = treeRoot;
			billForm.setFormObject(null);
			billForm.setFormObject(treeRoot.getUserObject());
			billObject = treeRoot.getUserObject();
		}
		billForm.setEditable(false);
		changeButtonState();
	}

	public abstract Object newFormObject();

	@Override
	public void onCancel() {
		// Edits were made on a clone or on a new object, so putting `billObject` back into the
		// form drops them.
		getBillForm().setFormObject(getBillObject());
		getBillForm().setEditable(false);
		creatingNew = false;
		tree.setEnabled(true);
	}

	public void afterFieldChange(String field, PropertyChangeEvent evt) {
		
	}

	public TreeCellRenderer createTreeRenderer() {
		return new UITreeRenderer();
	}

	/**
	 * 返回根节点的值
	 */
	public String getRootPkValue(){
		return "";
	};
	
	/**
	 * 返回父ID字段
	 */
	public String getParentName(){
		return "pk_parent";
	}; 
	
	/**
	 * 返回做树节点的字段名
	 */
	public String[] getValueFieldName() {
		return new String[] { "code", "name" };
	}

	// 遍历一次，生成 {父id：[孩子list]} 映射
	protected Map createMap(List list) {
		Map map = new HashMap();

		for (int i = 0; i < list.size(); i++) {
			AbstractValueObject vo = (AbstractValueObject) list.get(i);
			String pk_cur_parent = "";
			Object parent = vo.get(getParentName());
			if (parent instanceof gbu.vo.foundation.base.RefData)
				parent = ((gbu.vo.foundation.base.RefData) parent).getPk();
			if (parent == null || parent.toString().equals(getRootPkValue())){
				pk_cur_parent = "";
			}else {
				pk_cur_parent = parent.toString();
			}
			
			if (map.get(pk_cur_parent) == null) {
				map.put(pk_cur_parent, new ArrayList());
			}
			ArrayList li = (ArrayList) map.get(pk_cur_parent);
			li.add(vo);
		}
		return map;
	}

	protected void createTree(DefaultMutableTreeNode parentNode, List list) {
		createTree(parentNode, createMap(list));
	}

	/**
	 * Depth-first: each child node is attached and then filled from the map using its own primary
	 * key. Records whose parent key matches no node that is reached are never added to the tree.
	 */
	protected void createTree(DefaultMutableTreeNode parentNode, Map map) {
		AbstractValueObject parentvo = (AbstractValueObject) parentNode
				.getUserObject();

		String pk_parent = (parentvo == null) ? "" : parentvo
				.getPrimaryKey();

		ArrayList list = (ArrayList) map.get(pk_parent);

		if (list == null) {
			// 表示没有下级节点，return;
			return;
		}

		for (int i = 0; i < list.size(); i++) {
			AbstractValueObject vo = (AbstractValueObject) list.get(i);
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(vo);
			parentNode.add(node);
			createTree(node, map);
		}
	}

	/**
	 * 刷新按钮处理方法
	 */
	public void onRefresh() {
		String oldpk = null;
		if (getBillObject() != null) {
			oldpk = getBillObject().getPrimaryKey();
		}
		
		// 删除所有原来子节点
		getTreeRoot().removeAllChildren();
		// 重新造树
		createTree(getTreeRoot(), query(null));
		// 清除选择
		getTree().clearSelection();
		// 刷新界面
		getTree().updateUI();
		
		// 编辑表单数据初始化
		billForm.setFormObject(null);
		// 重置billobject
		setBillObject(null);
		
		// 重新定位刷新前的位置，并在表单显示
		if (oldpk != null) {
			Enumeration enumeration = getTreeRoot().breadthFirstEnumeration();
			while (enumeration.hasMoreElements()) {

				DefaultMutableTreeNode item = (DefaultMutableTreeNode) enumeration
						.nextElement();

				AbstractValueObject tempvo = (AbstractValueObject) item
						.getUserObject();

				if (tempvo == null)
					continue;

				if (oldpk.equals(tempvo.getPrimaryKey())) {
					getTree().setSelectionPath(new TreePath(item.getPath()));
					break;
				}
			}
		}
		billForm.setEditable(false);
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
	 * Edits a clone, so `billObject` and the tree node stay unchanged until save. The status and
	 * checker fields of the clone are reset, so the saved copy goes back to the normal, unchecked
	 * state.
	 */
	public void onEdit() {
		if (billObject == null) {
			throw new IllegalStateException("formObject is null");
		}
		creatingNew = false;
		Object newobj = ValueObjectUtil.cloneBean(billObject);
		
		set(newobj, "billstatus", Billstatus.NORMAL.getShort());
		set(newobj, "check_date", null);
		set(newobj, "check_time", null);
		set(newobj, "pk_checker", null);
		
		billForm.setFormObject(null);
		billForm.setFormObject(newobj);
		// A null from `getKeyFields` makes every field editable; otherwise only the listed fields
		// are editable.
		if (getKeyFields() == null) {
			billForm.setEditable(true);
		} else {
			billForm.setEditable(getKeyFields());
		}
		// The tree is disabled so the selection, which `onSave` uses to find the node, cannot
		// change during the edit.
		tree.setEnabled(false);
	}
	
	/**
	 * Does nothing when there are no check fields. After the dialog, a CHECK_OK status calls
	 * `check` and a CHECK_NO status calls `unPass`; any other status leaves the record as it is.
	 */
	public void onCheck(){
		if(null!=getCheckFieldsCode()){
			UIDialog dialog = new CheckDialog(billObject,getCheckFieldsCode(),getCheckFieldsName(),this);
			dialog.setVisible(true);
			if(((CheckDialog)dialog).getCheckStatue()==CheckDialog.CHECK_OK){
				Object o = check(billObject);
				refreshBillObject(o);
			}else if(((CheckDialog)dialog).getCheckStatue()==CheckDialog.CHECK_NO){
				Object o = unPass(billObject);
				refreshBillObject(o);
			}
		}
		
	}
	
	/**
	 * The parent key is the selected record's pk; if nothing is selected it is the root object's
	 * pk, and if the root object is null it is `getRootPkValue`. For example, with no selection
	 * and a null root object the key is "", which `createMap` files under the root.
	 */
	public void onAdd() {
		// The flag is set before the check below, so it stays true when the method returns early.
		creatingNew = true;
		
		if (getBillTreeNode() == null) {
			show_MSG_DLG("请选择上级节点！");
			return;
		}
		AbstractValueObject vo = (AbstractValueObject) newFormObject();

		AbstractValueObject parentvo = getBillObject();

		if (parentvo == null)
			parentvo = (AbstractValueObject) treeRoot
					.getUserObject();
		
		// 根节点没有数据对象时，使用根节点的值作为父ID
		vo.set(getParentName(), parentvo == null ? getRootPkValue() : parentvo.getPrimaryKey());
		
		billForm.setFormObject(vo);
		billForm.setEditable(true);
		tree.setEnabled(false);
	}

	public void onAlterSave() {
		onSave();
	}

	/**
	 * Commits and validates before reading the form object; audit fields are stamped only on new
	 * records. `save` returns the stored object, and that returned object is the one placed in the
	 * tree.
	 */
	public void onSave() {
		getBillForm().commit();
		validate();
		Object fromObject = getBillForm().getFormObject();
		if (isCreatingNew()) {
			set(fromObject, "operate_date", getClientENV().getWorkDate());
			set(fromObject, "operate_time", getDateTime());
			set(fromObject, "pk_operator", getClientENV().getCurUser() );
		}
		AbstractValueObject vo = (AbstractValueObject) save(fromObject);
		if (!isCreatingNew()) {

			// This assumes a selected node; the tree was disabled during editing, so the selection
			// is still the node being edited.
			TreePath path = tree.getSelectionPath();

			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) path
					.getLastPathComponent();

			parentNode.setUserObject(vo);
			tree.scrollPathToVisible(path);
			tree.setSelectionPath(path);
		} else {
			treeModel = (DefaultTreeModel) tree.getModel();

			/* 建立新增的子节点 */
			DefaultMutableTreeNode newTreeNode = new DefaultMutableTreeNode(vo);

			/* 获得上级节点 */
			TreePath parentPath = tree.getSelectionPath();

			// With nothing selected, row 0 (the root) becomes the parent of the new record.
			if (parentPath == null)
				parentPath = tree.getPathForRow(0);

			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) parentPath
					.getLastPathComponent();

			/* 构建树中的新增节点 */
			treeModel.insertNodeInto(newTreeNode, parentNode, parentNode
					.getChildCount());

			TreePath newPath = new TreePath(newTreeNode.getPath());
			tree.scrollPathToVisible(newPath);
			tree.setSelectionPath(newPath);
		}

		setBillObject(vo);
        billForm.setFormObject(null);
		billForm.setFormObject(vo);
		tree.setEnabled(true);
		billForm.setEditable(false);
		creatingNew = false;
		changeButtonState();
		tree.updateUI();
	}

	/**
	 * The root cannot be deleted. `delete` runs before the node is removed, and removing the node
	 * takes its whole subtree out of the view.
	 */
	public void onDelete() {

		if (show_YESNO_DLG("是否确定删除") != JOptionPane.YES_OPTION) {
			return;
		}

		TreePath tp = tree.getSelectionPath();

		if (tp != null && !treeRoot.equals(tp.getLastPathComponent())) {
			DefaultMutableTreeNode ss = (DefaultMutableTreeNode) tp
					.getLastPathComponent();
			delete(ss.getUserObject());
			treeModel.removeNodeFromParent(ss);
		} else {
			show_MSG_DLG("请选择要删除的节点！");
		}
	}

	/**
	 * Runs the "discard" process on the current record and shows the object it returns in the form
	 * and the tree node.
	 */
	public void onDiscard() {
		if (show_YESNO_DLG("是否确定作废") != JOptionPane.YES_OPTION) {
			return;
		}
		Object newobj = process("discard", new Object[] { getBillObject() });
		this.refreshBillObject(newobj);
	}

	@Override
	protected void refreshBillObject(Object o) {
		setBillObject(o);
		getBillTreeNode().setUserObject(o);
		billForm.setFormObject(o);
		getBillForm().setEditable(false);
		updateUI();
	}

	public BillRuleSource createRulesSource() {
		return new BillRuleSource();
	}
	
	

	protected String getRootName() {
		return "所有";
	}

	

	/**
	 * <p>
	 * 组织实现相应的树节点Render
	 * </p>
	 * 
	 * @see DefaultTreeCellRenderer
	 */
	private class UITreeRenderer extends DefaultTreeCellRenderer {
		/**
		 * 关闭状态下的icon
		 */
		protected transient Icon closedIcon2;

		/**
		 * 展开状态下的icon
		 */
		protected transient Icon openIcon2;

		/**
		 * Sets the leaf, closed-folder and open-folder icons once when the renderer is created.
		 */
		public UITreeRenderer() {
			setLeafIcon(new ImageIcon(getClass().getResource("/style/0000/images/tree/2/2page.gif")));
			setClosedIcon(new ImageIcon(getClass()
					.getResource("/style/0000/images/tree/2/2folder.gif")));
			setOpenIcon(new ImageIcon(getClass().getResource(
					"/style/0000/images/tree/2/2folderopen.gif")));
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean sel, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			// The superclass call sets the colours and icons first; only the text is replaced
			// afterwards.
			super.getTreeCellRendererComponent(tree, value, sel, expanded,
					leaf, row, hasFocus);

			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

			AbstractValueObject vo = (AbstractValueObject) node.getUserObject();

			// The root's null object shows `getRootName`. Any other node shows its first and
			// second value fields joined by a space, for example "01 Finance"; a null field value
			// is printed as "null".
			if (vo == null) {
				setText(getRootName());
			} else {
				setText(vo.get(getValueFieldName()[0])+ " "+vo.get(getValueFieldName()[1]));
			}

			return this;

		}
	}

	/**
	 * Like `onEdit`, but the clone keeps its status and checker fields, and the form is not
	 * cleared before the clone is set.
	 */
	public void onAlteration() {
		if (billObject == null) {
			throw new IllegalStateException("formObject is null");
		}
		setCreatingNew(false);

		Object newobj = ValueObjectUtil.cloneBean(billObject);
		billForm.setFormObject(newobj);
		if (getKeyFields() == null) {
			billForm.setEditable(true);
		} else {
			billForm.setEditable(getKeyFields());
		}
		tree.setEnabled(false);
	}


	/**
	 * Null is the default and means the whole form becomes editable in `onEdit` and
	 * `onAlteration`.
	 */
	public String[] getKeyFields() {
		return null;
	}
	
	
	public BaseQueryDialog getQueryDialog() {
		return queryDialog;
	}

	public void setQueryDialog(BaseQueryDialog queryDialog) {
		this.queryDialog = queryDialog;
	}
	
	@Override
	public void setCreatingNew(boolean creatingNew) {
		this.creatingNew = creatingNew;
	}
	
	@Override
	public void onPrint() {
		Object formObject = getBillForm().getFormObject();
		if (formObject == null) {
			show_MSG_DLG("未查出任何数据！");
			return;
		}
		((AbstractValueObject) formObject).getPrimaryKey();
	}
}
