/*
 * Shows a flat tree of value objects on the left of a split pane, with a right panel that
 * subclasses supply. The constructor builds the controls, queries every object of the
 * `getParentClass` type through `simpleBusiness`, and adds each one as a child of a single root.
 * Tree selection updates `currentTreeNode` and then calls the `afterNodeChanged` hook.
 * `refreshTree` and `setTreeSelectObj` let callers re-query the list or select a node by primary
 * key.
 */
package gbu.ui.foundation.base;

import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.foundation.util.TreeUtil;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public abstract class BaseQueryTreeManageUI extends ToftPanel {
	JPanel treePanel;
	JPanel rightPanel;
	JScrollPane treejscrollpane;
	protected JSplitPane managerjsplitpane;
	//树
	protected JTree tree;
	//树根
	protected DefaultMutableTreeNode treeRoot;
	//树的当前节点
	DefaultMutableTreeNode currentTreeNode;
	/**
	 * Built only after `createTree` has filled `treeRoot`, so the model starts with the loaded
	 * children.
	 */
	DefaultTreeModel treeModel;

	//业务逻辑
	public SimpleBusiness simpleBusiness = (SimpleBusiness) RemoteObjectUtil.getRemoteObjec("simpleBusiness", SimpleBusiness.class);

	/**
	 * This runs after the `simpleBusiness` field initializer, so the query inside `createControl`
	 * already has a business proxy.
	 */
	public BaseQueryTreeManageUI() {
		super();
		createControl();
		postInit();
	}

	public SimpleBusiness getBusinessProxy() {
		return simpleBusiness;

	}

	protected JComponent createControl() {

		//树面板
		treePanel = new JPanel();
		treePanel.setBackground(Color.WHITE);
		treePanel.setLayout(new BorderLayout());
		// Called before the split pane exists, so an override can only build and return its panel
		// and must not touch `managerjsplitpane`.
		rightPanel = createRightPanel();
		//初始化JSplitPane
		managerjsplitpane = new JSplitPane();

		//初始化树
		//树根
		treeRoot = new DefaultMutableTreeNode(createRootObject());
		//创建树
		createTree();

		treeModel = new DefaultTreeModel(treeRoot);
		//层次树
		tree = new JTree(treeModel);
		// When the root is hidden, the loaded objects show as top-level rows.
		tree.setRootVisible(isRootVisible());
		tree.setCellRenderer(createTreeRenderer());
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		//监听事件
		//绑定快速检索
		TreeUtil.bindFindDlg(tree);
		// The same listener receives selection events fired by `setTreeSelectObj` and
		// `clearSelection`, so selecting a node in code also runs `afterNodeChanged`.
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				treeListener(e);
			}
		});

		//滚动面板
		treejscrollpane = new JScrollPane(tree);
		treePanel.add(treejscrollpane, BorderLayout.CENTER);

		//JSplitPane设置

		managerjsplitpane.setDividerLocation(200);
		managerjsplitpane.setLeftComponent(treePanel);

		// A zero minimum size lets the divider, 200 pixels from the left at first, collapse either
		// side fully with the one-touch arrows.
		treePanel.setMinimumSize(new Dimension(0, 0));
		managerjsplitpane.setRightComponent(rightPanel);
		rightPanel.setMinimumSize(new Dimension(0, 0));
		managerjsplitpane.setOneTouchExpandable(true);
		setLayout(new BorderLayout());
		add(managerjsplitpane, BorderLayout.CENTER);
		return managerjsplitpane;
	}

	protected boolean isRootVisible() {
		return true;
	}

	protected JPanel createRightPanel() {
		return new JPanel();
	}

	//树响应
	protected void treeListener(TreeSelectionEvent e) {
		TreePath path = tree.getSelectionPath();
		// A cleared selection and a selected root both make the root the current node, so
		// `afterNodeChanged` never gets null for the new node.
		DefaultMutableTreeNode oldNode = currentTreeNode;
		//如果选中的不是路径树根
		if (path != null && (!treeRoot.equals(path.getLastPathComponent()))) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
			currentTreeNode = node;
		} else {
			currentTreeNode = treeRoot;
		}
		//当节点改变后触发其他内容
		afterNodeChanged(oldNode, currentTreeNode);
	}

	protected void afterNodeChanged(DefaultMutableTreeNode oldNode, DefaultMutableTreeNode seleTreeNode) {
	}

	public String getNodeHQL() {
		return null;
	}

	public void afterFieldChange(String field, PropertyChangeEvent evt) {
	}

	//设置树中选中的节点
	//参数是值对象的主键
	public void setTreeSelectObj(Object selObj) {
		// A breadth-first walk over the flat tree checks the root first and then each child in
		// load order, so the first match is selected.
		Enumeration enumeration = getTreeRoot().breadthFirstEnumeration(); //按宽度，从根节点开始遍历
		while (enumeration.hasMoreElements()) {
			DefaultMutableTreeNode item = (DefaultMutableTreeNode) enumeration.nextElement();
			Object tempvo = item.getUserObject();
			if (tempvo != null) {
				if (tempvo instanceof AbstractValueObject) {
					// Value objects are matched by primary key, not by identity; any other user
					// object, such as the root's string, is compared directly with `equals`.
					if (selObj.equals(((AbstractValueObject) tempvo).getPrimaryKey())) {
						getTree().setSelectionPath(new TreePath(item.getPath()));
						return;
					}
				} else if (tempvo instanceof AbstractRefDataVO) {
					if (selObj.equals(((AbstractRefDataVO) tempvo).getPrimaryKey())) {
						getTree().setSelectionPath(new TreePath(item.getPath()));
						return;
					}
				} else if (tempvo.equals(selObj)) {
					getTree().setSelectionPath(new TreePath(item.getPath()));
					return;
				}
			} else {
				if (selObj == null) {
					getTree().setSelectionPath(new TreePath(item.getPath()));
					return;
				}
			}

		}
		// With no match, a selection that existed is cleared, and through the listener the current
		// node falls back to the root.
		getTree().clearSelection();
	}

	public TreeCellRenderer createTreeRenderer() {
		return new UITreeRenderer();
	}

	//返回树中节点对应的值对象类型，用于构造查询，比如 nc.vo.bd.PowerinfoVO.class
	public abstract Class getParentClass();

	//树节点显示文本所用的字段名（编码、名称）
	public String[] getValueFieldName() {
		// The rendering for `AbstractRefDataVO` reads these two keys; for example, code 01 and
		// name Sales would show as "01 Sales".
		return new String[]{"code", "name"};
	}

	protected void createTree() {
		List list = new ArrayList();
		// The query text is "from " plus the class name plus " vo ", so conditions and ordering in
		// `refreshTree` refer to the alias `vo`.
		list = getBusinessProxy().query("from " + getParentClass().getName() + " vo " + "");
		//刷新数据
		rebuildTree(list);
	}

	//用查询结果重建树根下的节点
	public void rebuildTree(List list) {
		// Each result becomes a direct child of the root with no nesting, and the whole previous
		// list is replaced.
		treeRoot.removeAllChildren();
		for (int i = 0; i < list.size(); i++) {
			Object vo = list.get(i);
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(vo);
			treeRoot.add(node);
		}
		// Inside `createControl` this runs before the `JTree` exists, so the check skips the
		// refresh; later rebuilds redraw the existing tree.
		if (tree != null)
			tree.updateUI();
	}

	/**
	 * 修改过滤条件进行刷新
	 * @param treeWhere 附加的查询条件
	 */
	public void refreshTree(String treeWhere) {
		// The `treeWhere` text is appended after " where " unchanged, so it must be a non-empty
		// condition on `vo`.
		List list = getBusinessProxy().query("from " + getParentClass().getName() + " vo " + " where "
				+ treeWhere);
		rebuildTree(list);
	}

	public JTree getTree() {
		return tree;
	}

	public DefaultMutableTreeNode getTreeRoot() {
		return treeRoot;
	}

	public DefaultMutableTreeNode getCurrentTreeNode() {
		return currentTreeNode;
	}

	//取得当前节点的值对象
	public Object getSelectedVO() {
		if (tree.getSelectionPath() == null)
			return null;
		// Unlike `treeListener`, this returns the root's user object when the root is selected,
		// and null only when nothing is selected.
		return ((DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent()).getUserObject();
	}

	//返回规则的源
	public BillRuleSource createRulesSource() {
		return new BillRuleSource();
	}

	private class UITreeRenderer extends DefaultTreeCellRenderer {
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
				int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			// The `AbstractRefDataVO` check comes first, so the two-field text wins for an object
			// that matches both types.
			if (node.getUserObject() instanceof AbstractRefDataVO) {
				AbstractRefDataVO vo = (AbstractRefDataVO) node.getUserObject();
				//显示为“编码 名称”
				setText(vo.get(getValueFieldName()[0]) + " " + vo.get(getValueFieldName()[1]));
			} else if (node.getUserObject() instanceof AbstractValueObject) {
				AbstractValueObject vo = (AbstractValueObject) node.getUserObject();
				// If the name value is not a String or the lookup throws, the stack trace is
				// printed and the object's `toString` is shown instead.
				try {
					String name = (String) vo.get("name");
					setText(name);
				} catch (Exception e) {
					e.printStackTrace();
					setText(vo.toString());
				}
			} else {
				// This branch covers the root's label object and any other type loaded by the
				// query.
				setText(node.getUserObject().toString());
			}
			return this;
		}
	}

	public void setCurrentTreeNode(DefaultMutableTreeNode billTreeNode) {
		currentTreeNode = billTreeNode;
	}

	public JPanel getRightPanel() {
		return rightPanel;
	}

	protected Object createRootObject() {
		try {
			// The root holds this label rather than a value object, so selecting it matches no
			// primary key in `setTreeSelectObj`.
			return new String("全部");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	protected void refreshBillObject(Object o) {
	}

	public ClientENV getClientENV() {
		return ClientENV.getInstance();
	}

}
