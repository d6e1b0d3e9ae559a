/*
 * Builds a Swing panel for choosing which registered functions and buttons are granted: a left
 * tree of the organisation's function registrations, a right tree of those currently granted, and
 * '>', '>>' and '<' buttons between them. Grants are kept as selection marks on left-tree nodes.
 * Each add, delete, cancel or refresh edits those marks and then rebuilds the right tree from them
 * through loadTreeDest. The constructor must run autoWire before initialize, because loading the
 * trees calls the injected login and grant_button services. Saving sends the right tree's leaf
 * records to the grant service and refreshes the client's cached grant set.
 */
package nc.ui.sm;

import gbu.itf.foundation.BaseBusiness;
import gbu.itf.sm.Login;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.foundation.util.FuncRegUtil;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.pub.beans.UIButton;
import gbu.ui.pub.beans.UILabel;
import gbu.ui.pub.beans.UIPanel;
import gbu.ui.pub.beans.UIScrollPane;
import gbu.ui.pub.beans.UITree;
import gbu.vo.foundation.base.CachedIntrospectionResults;
import gbu.vo.sm.FuncRegisterVO;
import gbu.vo.sm.Grant_buttonVO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import nc.itf.sm.Grant;
import nc.itf.sm.Grant_button;
import nc.ui.eprk.AlteratelogLink2UI;
import nc.ui.sm.funcreg.FunRegNode;
import nc.ui.sm.funcreg.FuncRegTree;

/**
 * Receives its own '>', '>>' and '<' clicks through actionPerformed and selections in both trees
 * through valueChanged; toolbar ButtonObjects arrive through onButtonClicked instead.
 */
public class Grant_buttonUI extends ToftPanel implements ActionListener, TreeSelectionListener {
	/**
	 * Filled by autoWire; it must stay public because Class.getFields returns only public fields.
	 */
	public Grant_button grant_button;
	public Grant grant;
	public Login login;

	/**
	 * Each ivj component is created on the first call of its getter and reused afterwards, so code
	 * should reach it through the getter rather than the field.
	 */
	private UIPanel ivjPnSouth = null;
	private UILabel ivjLabelGroup = null;
	private JPanel ivjPnlCenter = null;
	private UIPanel ivjPnFuncSource = null;
	private UIScrollPane ivjSclPnSource = null;
	private JPanel ivjPnMoveFunc = null;
	private UIButton ivjBnAddOne = null;
	private UIButton ivjBnAddAll = null;
	private UIButton ivjBnDelOne = null;
	private UIPanel ivjPnFuncDest = null;
	private UIScrollPane ivjSclPnDest = null;
	private UIPanel ivjPnGroupUser = null;
	private UITree ivjTreeGroupUser = null;
	private UIScrollPane ivjSclPnGroupUser = null;

	/** 如下是界面中的按钮 */
	private ButtonObject m_boRefreshTree = new ButtonObject("刷新", "刷新用户组/用户树", 0);

	private ButtonObject m_boSave = new ButtonObject("保存", "保存", 0);

	/** 权限变更查询 */
	protected ButtonObject m_boAlterQuery = new ButtonObject("变更查询", "变更查询", 0);

	/**
	 * Passed to setButtons in initialize. m_boCancel is inherited, and onButtonClicked matches
	 * these entries by identity.
	 */
	private ButtonObject[] m_assignButtonGroup = { m_boSave, m_boCancel,
			m_boRefreshTree, m_boAlterQuery };

	/** 用于筛选的功能树 */
	private UITree m_treeSource = new UITree();
	/** 所有功能按组分配后所得的树 */
	private UITree m_treeDest = null;

	/** 当前选择的路径 */
	private TreePath m_selectedPath = null;
	/**
	 * Written by valueChanged and by both findNode methods, and read by onAdd, onDelete and
	 * loadInitData; after a search it holds the last match, which may sit in either tree.
	 */
	private FunRegNode m_selectedNode = null;

	/** 筛选用的树合并后的树 */
	private UITree m_treeUnionSource = null;
	/** 所有功能按组分配后所得的树 */
	private UITree m_treeUnionDest = null;
	/** 受权限限制的可分配树 */
	private UITree m_treeSourceRestrict = null;

	/** 是否已更改了权限 */
	private boolean ischange = false;

	/**
	 * autoWire has to run first, since initialize calls login and grant_button.
	 */
	public Grant_buttonUI() {
		autoWire();
		initialize();
	}

	/**
	 * 将设定的用户接口自动注入到其中
	 */
	public void autoWire() {
		// 方法一
		Field[] fds = getClass().getFields();
		// Way one: public fields whose declared type is a BaseBusiness subtype get a remote object
		// looked up under the field's own name.
		for (int i = 0; i < fds.length; i++) {
			String name = fds[i].getName();
			Class type = fds[i].getType();

			if (BaseBusiness.class.isAssignableFrom(type)) {
				Object target = RemoteObjectUtil.getRemoteObjec(name, type);

				try {
					fds[i].set(this, target);
				} catch (Exception ex) {
					// A failed injection aborts construction of the panel.
					throw new RuntimeException(ex);
				}
			}
		}

		// 方法二
		CachedIntrospectionResults cir = CachedIntrospectionResults.forClass(getClass());

		java.beans.PropertyDescriptor[] pds = cir.getBeanInfo().getPropertyDescriptors();

		for (int i = 0; i < pds.length; i++) {
			// Read-only bean properties cannot be injected, so they are skipped.
			if (pds[i].getWriteMethod() == null) {
				continue;
			}

			String name = pds[i].getName();
			Class type = pds[i].getPropertyType();

			// Way two applies the same type rule to writable bean properties and injects them
			// through their setter.
			if (BaseBusiness.class.isAssignableFrom(type)) {
				Object target = RemoteObjectUtil.getRemoteObjec(name, type);

				try {
					pds[i].getWriteMethod().invoke(this, target);
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		}

	}

	/**
	 * 初始化该接口
	 */
	private void initialize() {
		setName("AllotPowerUI");
		setLayout(new BorderLayout());
		setSize(774, 419);
		this.add(getSouthPanel(), "South");
		add(getPnlCenter(), "Center");
		m_boCancel.setIconURL("cancel");
		m_boSave.setIconURL("save");

		try {
			// 初始化按钮
			// 初始化两种树控件
			setButtonEnabled(m_boSave, false);
			// Save and cancel stay disabled until an add or delete marks the grants as changed.
			setButtonEnabled(m_boCancel, false);
			setButtons(m_assignButtonGroup);
			// Must come first: loadInitData marks nodes of the tree built here, and loadTreeDest
			// copies from it.
			loadTreeSource();
			// 加载权限树
			loadInitData();

			// "0001" matches the code of the source tree's virtual root.
			loadTreeDest("0001");

			getBnAddOne().setVisible(true);
			getBnAddAll().setVisible(true);
			getBnDelOne().setVisible(true);
			repaint();
		} catch (Exception ex) {
			System.out.println("初始化有误: ");
			ex.printStackTrace();
			// Rethrown so the panel fails to open instead of showing half-loaded trees.
			throw new RuntimeException(ex);
		}

	}

	/**
	 * 加载已授权的按钮，并在功能树上选中。
	 */
	private void loadInitData() {
		// 读取已经授权的功能按钮，然后分别进行定位
		clearSourceSelectedNode((FunRegNode) m_treeSource.getModel().getRoot());
		// Each granted record is matched by its trimmed button code against node fun codes; a code
		// with no matching node is ignored.
		Grant_buttonVO vos[] = grant_button.findGrantedButton();
		for (int i = 0; i < vos.length; i++) {
			String button_code = vos[i].getButton_code().trim();
			// findNode stores the match in m_selectedPath, which the inner loop then reads, so
			// after loading, the shared selection points at the last granted node found.
			if (findNode(button_code, (DefaultMutableTreeNode) m_treeSource.getModel().getRoot(), "")) {
				// Marking every ancestor too keeps the whole chain from the root in the tree that
				// loadTreeDest rebuilds.
				for (int j = 0; j < m_selectedPath.getPathCount(); j++)// 选中路径上的所有节点
				{
					FunRegNode node = (FunRegNode) m_selectedPath.getPathComponent(j);
					node.setSelected(true);
				}
			}
		}
	}

	/**
	 * 清除权限树所有节点的选中状态.
	 */
	private void clearSourceSelectedNode(FunRegNode parentNode) {
		// Clears children before the node itself, so the whole subtree ends unmarked.
		if (parentNode.getChildCount() > 0) {

			for (int i = 0; i < parentNode.getChildCount(); i++) {
				clearSourceSelectedNode((FunRegNode) parentNode.getChildAt(i));
			}
		}
		parentNode.setSelected(false);

	}

	public void loadTreeSource() {

		Map filterMap = new HashMap();
		List frsList = new ArrayList();
		// Every registration of the current organisation; the filtering below decides which ones
		// become nodes.
		FuncRegisterVO[] frs = login.loadOrgFuncRegisterVOs(ClientENV.getInstance().getPk_org());

		// 加载过滤属性
		List billdeflist = FuncRegUtil.getBillList(ClientENV.getInstance().getPk_org(), ClientENV.getInstance()
				.getCurUser());
		// 处理过滤按钮
		for (int i = 0; i < billdeflist.size(); i++) {
			Map billdefmap = (Map) billdeflist.get(i);
			// filterButton is a comma-separated list; rows without it add no filter keys.
			String filterButton = (String) billdefmap.get("filterButton");
			if (filterButton == null) {
				continue;
			}
			String filterButtons[] = filterButton.split(",");
			for (int j = 0; j < filterButtons.length; j++) {
				// Keys are funCode joined directly to each listed code: funCode "A" with "01,02"
				// yields "A01" and "A02". No trimming is done, so " 02" would give the key "A 02".
				filterMap.put(billdefmap.get("funCode") + filterButtons[j], "");
			}
		}
		// 根据过滤属性计算按钮属性
		for (int i = 0; i < frs.length; i++) {
			// Only property-2 entries are filtered; every other entry is kept. For example, a
			// property-2 entry coded "A01" is dropped when "A01" is a key.
			if (frs[i].getFunProperty().intValue() == 2) {
				if (filterMap.get(frs[i].getFunCode()) == null) {
					// 过滤掉"关联"节点
					if (frs[i].getFunName().equals("关联")) {
						continue;
					}
					frsList.add(frs[i]);
				}
			} else {
				frsList.add(frs[i]);
			}

		}
		// 对过滤以后的列表重新赋值，以便兼容后面的算法
		frs = (FuncRegisterVO[]) frsList.toArray(new FuncRegisterVO[] {});
		if (frs == null || frs.length <= 0) {
			frs = new FuncRegisterVO[] {};
		}

		// 虚拟一个权限列表的根
		FuncRegisterVO virtualRootVO = new FuncRegisterVO();
		virtualRootVO.setFunName("全部操作功能");
		virtualRootVO.setFunLevel(new Integer(0));
		virtualRootVO.setFunProperty(new Integer(1));
		virtualRootVO.setForbidFlag(new Integer(0));
		virtualRootVO.setFunCode("0001");
		// Replaces the tree object, so the renderer, line style, selection mode, listener and
		// viewport are all applied again below; valueChanged recognises source-tree events by this
		// instance.
		m_treeSource = new FuncRegTree().createTree(frs, virtualRootVO);
		// 树的画法：使用自定义的渲染器
		m_treeSource.setCellRenderer(new RegTreeRenderer());
		// 树的连线样式
		m_treeSource.putClientProperty("JTree.lineStyle", "Angled");
		// 节点选中模式
		m_treeSource.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// 加树选择事件
		m_treeSource.addTreeSelectionListener(this);
		// 把生成的树放到滚动面板上
		getSclPnSource().setViewportView(m_treeSource);

	}

	private UIPanel getSouthPanel() {
		if (ivjPnSouth == null) {
			ivjPnSouth = new UIPanel();
			ivjPnSouth.setName("PnSouth");
			ivjPnSouth.setPreferredSize(new Dimension(10, 8));
		}
		return ivjPnSouth;
	}

	private UILabel getLabelGroup() {
		if (ivjLabelGroup == null) {
			ivjLabelGroup = new UILabel();
			ivjLabelGroup.setName("LabelGroup");
			ivjLabelGroup.setText("用户组：");
			ivjLabelGroup.setHorizontalTextPosition(SwingConstants.RIGHT);
			ivjLabelGroup.setILabelType(0);
			ivjLabelGroup.setPreferredSize(new Dimension(100, 22));
			ivjLabelGroup.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return ivjLabelGroup;
	}

	private javax.swing.JPanel getPnlCenter() {
		if (ivjPnlCenter == null) {
			ivjPnlCenter = new javax.swing.JPanel();
			ivjPnlCenter.setName("PnlCenter");
			ivjPnlCenter.setLayout(new java.awt.GridBagLayout());

			GridBagConstraints constraintsPnFuncSource = new GridBagConstraints();
			constraintsPnFuncSource.gridx = 0;
			constraintsPnFuncSource.gridy = 0;
			constraintsPnFuncSource.fill = GridBagConstraints.BOTH;
			constraintsPnFuncSource.weightx = 0.5;
			constraintsPnFuncSource.weighty = 1.0;
			getPnlCenter().add(getPnFuncSource(), constraintsPnFuncSource);

			GridBagConstraints constraintsPnMoveFunc = new GridBagConstraints();
			constraintsPnMoveFunc.gridx = 1;
			constraintsPnMoveFunc.gridy = 0;
			constraintsPnMoveFunc.fill = GridBagConstraints.VERTICAL;
			// The mover column takes half of any extra width (1.0 of a total 1.5 weight), but it
			// fills only vertically, so the button strip keeps its fixed 60-pixel width.
			constraintsPnMoveFunc.weightx = 1.0;
			constraintsPnMoveFunc.weighty = 1.0;
			getPnlCenter().add(getPnMoveFunc(), constraintsPnMoveFunc);

			GridBagConstraints constraintsPnFuncDest = new GridBagConstraints();
			constraintsPnFuncDest.gridx = 2;
			constraintsPnFuncDest.gridy = 0;
			constraintsPnFuncDest.fill = GridBagConstraints.BOTH;
			constraintsPnFuncDest.weightx = 0.5;
			constraintsPnFuncDest.weighty = 1.0;
			getPnlCenter().add(getPnFuncDest(), constraintsPnFuncDest);
		}
		return ivjPnlCenter;
	}

	private UIPanel getPnFuncSource() {
		if (ivjPnFuncSource == null) {
			ivjPnFuncSource = new UIPanel();
			ivjPnFuncSource.setName("PnFuncSource");
			ivjPnFuncSource.setPreferredSize(new Dimension(357, 369));
			ivjPnFuncSource.setLayout(new BorderLayout());
			ivjPnFuncSource.setBackground(java.awt.Color.white);
			ivjPnFuncSource.setMinimumSize(new Dimension(357, 369));
			getPnFuncSource().add(getSclPnSource(), "Center");
		}
		return ivjPnFuncSource;
	}

	private UIScrollPane getSclPnSource() {
		if (ivjSclPnSource == null) {
			ivjSclPnSource = new UIScrollPane();
			ivjSclPnSource.setName("SclPnSource");
			ivjSclPnSource.setBackground(java.awt.Color.white);
		}
		return ivjSclPnSource;
	}

	private javax.swing.JPanel getPnMoveFunc() {
		if (ivjPnMoveFunc == null) {
			ivjPnMoveFunc = new javax.swing.JPanel();
			ivjPnMoveFunc.setName("PnMoveFunc");
			ivjPnMoveFunc.setMaximumSize(new java.awt.Dimension(60, 369));
			ivjPnMoveFunc.setPreferredSize(new java.awt.Dimension(60, 369));
			ivjPnMoveFunc.setMinimumSize(new java.awt.Dimension(60, 369));
			GridLayout layout = new GridLayout();
			layout.setVgap(60);
			layout.setColumns(1);
			// Five rows in one column: an empty label as a top spacer, the three buttons, and a
			// fifth row left blank.
			layout.setRows(5);
			ivjPnMoveFunc.setLayout(layout);
			ivjPnMoveFunc.add(new JLabel(""));
			ivjPnMoveFunc.add(getBnAddOne());
			ivjPnMoveFunc.add(getBnAddAll());
			ivjPnMoveFunc.add(getBnDelOne());
		}
		return ivjPnMoveFunc;
	}

	private UIButton getBnAddOne() {
		if (ivjBnAddOne == null) {
			ivjBnAddOne = new UIButton();
			ivjBnAddOne.setName("BnAddOne");
			ivjBnAddOne.setToolTipText("只加入本节点，及其子节点（或兄弟节点）中的无权限按钮");
			ivjBnAddOne.setText(">");
			ivjBnAddOne.setHorizontalTextPosition(SwingConstants.CENTER);
			ivjBnAddOne.setFont(new java.awt.Font("dialog", Font.PLAIN, 18));
			ivjBnAddOne.setMargin(new Insets(2, 0, 2, 0));
			// Starts disabled; valueChanged enables it once a tree node is picked.
			ivjBnAddOne.setEnabled(false);
			getBnAddOne().addActionListener(this);
		}
		return ivjBnAddOne;
	}

	private UIButton getBnAddAll() {
		if (ivjBnAddAll == null) {
			ivjBnAddAll = new UIButton();
			ivjBnAddAll.setName("BnAddAll");
			ivjBnAddAll.setToolTipText("加入本节点及其子节点");
			ivjBnAddAll.setText(">>");
			ivjBnAddAll.setHorizontalTextPosition(SwingConstants.CENTER);
			ivjBnAddAll.setFont(new java.awt.Font("dialog", Font.PLAIN, 18));
			ivjBnAddAll.setMargin(new Insets(2, 0, 2, 0));
			ivjBnAddAll.setEnabled(false);
			getBnAddAll().addActionListener(this);
		}
		return ivjBnAddAll;
	}

	private UIButton getBnDelOne() {
		if (ivjBnDelOne == null) {
			ivjBnDelOne = new UIButton();
			ivjBnDelOne.setName("BnDelOne");
			ivjBnDelOne.setToolTipText("删除本节点，包含子节点");
			ivjBnDelOne.setText("<");
			ivjBnDelOne.setHorizontalTextPosition(SwingConstants.CENTER);
			ivjBnDelOne.setFont(new java.awt.Font("dialog", Font.PLAIN, 18));
			ivjBnDelOne.setMargin(new Insets(2, 0, 2, 0));
			ivjBnDelOne.setEnabled(false);
			getBnDelOne().addActionListener(this);
		}
		return ivjBnDelOne;
	}

	private UIPanel getPnFuncDest() {
		if (ivjPnFuncDest == null) {
			ivjPnFuncDest = new UIPanel();
			ivjPnFuncDest.setName("PnFuncDest");
			ivjPnFuncDest.setPreferredSize(new Dimension(357, 369));
			ivjPnFuncDest.setLayout(new BorderLayout());
			ivjPnFuncDest.setBackground(java.awt.Color.white);
			ivjPnFuncDest.setMinimumSize(new Dimension(357, 369));
			getPnFuncDest().add(getSclPnDest(), "Center");
		}
		return ivjPnFuncDest;
	}

	private UIScrollPane getSclPnDest() {
		if (ivjSclPnDest == null) {
			ivjSclPnDest = new UIScrollPane();
			ivjSclPnDest.setName("SclPnDest");
			ivjSclPnDest.setBackground(java.awt.Color.white);
		}
		return ivjSclPnDest;
	}

	@Override
	public String getTitle() {
		return "授权功能设置";
	}

	/**
	 * 响应按钮事件
	 * 
	 * @param bo
	 *            被点击的按钮
	 */
	@Override
	public void onButtonClicked(ButtonObject bo) {
		// Dispatch compares references, so only the button instances declared here are matched.
		if (bo == m_boSave) {
			onSave();
		} else if (bo == m_boCancel) {
			onCancel();
		}
		else if (bo == m_boRefreshTree) {
			onRefresh();
		} else if (bo == m_boAlterQuery) {
			onAlterQuery();
		}
	}

	/**
	 * 权限变更查询
	 */
	private void onAlterQuery() {
		String source_pk = "grant_button";

		// The anonymous subclass supplies the change-log definition name; "grant_button" is passed
		// as the source key.
		AlteratelogLink2UI linkUI = new PowerAlterUI(source_pk) {
			@Override
			public String getBillDefName() {
				return "PowerAlterGrant";// 权限变更日志定义
			}
		};
		ComponentUtil.showBillUI(this, "变更日志", linkUI, null);

	}

	/**
	 * 取消所做的修改，重置树的结构
	 */
	@Override
	public void onCancel() {
		// Returns 0 for yes, 1 for no, or -1 if the dialog is closed, in which case neither branch
		// below runs.
		int id = show_YESNO_DLG("是否保存所做的权限分配？");
		// YES saves only when something changed; with no pending change it falls through to the
		// reload.
		if (ischange && (id == JOptionPane.YES_OPTION)) {
			onSave();
		} else if (id == JOptionPane.NO_OPTION) {
			setButtonEnabled(m_boSave, false);

			setButtonEnabled(m_boCancel, false);
			ischange = false;
		}
		// Always runs, so unsaved marks are replaced by the grants read back from the service.
		loadInitData();
		loadTreeDest("0001");
		this.repaint();
	}

	/**
	 * 监听'>'、'>>'和'<'按钮事件
	 * 
	 * @param ev
	 *            java.awt.event.ActionEvent
	 */
	public void actionPerformed(ActionEvent ev) {

		// '>' and '>>' share onAdd, which tells them apart by the event source.
		if (ev.getSource() == getBnAddOne() || ev.getSource() == getBnAddAll()) {
			onAdd(ev);
		} else if (ev.getSource() == getBnDelOne()) {
			onDelete();
		}

	}

	/**
	 * 加权
	 * 
	 */
	public void onAdd(ActionEvent ev) {
		// The path is null after the selection was cleared, for example once a destination-tree
		// pick has cleared the source selection.
		if (m_selectedPath == null) {
			System.out.println("无选中路径！");
			return;
		}
		setButtonEnabled(m_boSave, true);

		setButtonEnabled(m_boCancel, true);
		FunRegNode node = (FunRegNode) m_selectedPath.getLastPathComponent();
		for (int i = 0; i < m_selectedPath.getPathCount(); i++)// 选中路径上的节点
		{
			FunRegNode tempnode = (FunRegNode) m_selectedPath.getPathComponent(i);
			// Marks each path node whose fun code prefixes the chosen one: picking code "100101"
			// on a path "0001", "10", "1001", "100101" marks the last three, but not the root.
			if (node.getNodeVo().getFunCode().startsWith(tempnode.getNodeVo().getFunCode())) {
				tempnode.setSelected(true);
			}
		}
		// Only '>>' also marks the whole subtree below the chosen node.
		if (ev.getSource() == getBnAddAll()) {
			setAllChildrenSelected(m_selectedNode, true);
		}
		ischange = true;
		// 更新树
		loadTreeDest("0001");
		FunRegNode root = (FunRegNode) m_treeDest.getModel().getRoot();
		// Relocates the node by fun code in the rebuilt tree. setSelectionPath then fires
		// valueChanged from the destination tree, which switches the mover buttons to delete-only.
		if (findNode(node, root)) {// 在授权树上定位并展开该节点
			m_treeDest.setSelectionPath(m_selectedPath);
			m_treeDest.expandPath(m_selectedPath);
		}
	    
	}

	/**
	 * 递归设置所有子节点的选中状态
	 * @param parent
	 * @param b
	 */
	public void setAllChildrenSelected(FunRegNode parent, boolean b) {
		FunRegNode node,nodeFromSourceTree = null;

		if (parent != null) {
			for (int i = 0; i < parent.getChildCount(); i++) {
				// node and nodeFromSourceTree are the same object; the parent itself is left
				// unchanged.
				nodeFromSourceTree = node = (FunRegNode) parent.getChildAt(i);
				node.setSelected(b);
				nodeFromSourceTree.setSelected(b);

				/** 已分配数据的功能节点赋为"授权" */
				int iPowerType = checkPowerType(nodeFromSourceTree.getNodeVo().getPrimaryKey());

				/** 为授权，允许追加授权，且不作限制 */
				if (iPowerType == 0 || iPowerType == 2) {
					// Power types 0 and 2 mean the matching destination node had group power.
					// Append-only (1) or no match (-1) clears it. Each lookup walks the whole
					// destination tree.
					nodeFromSourceTree.setGroupPower(true);
				} else {
					nodeFromSourceTree.setGroupPower(false);
				}
				// Append power is set on every visited child, whatever the value of b.
				nodeFromSourceTree.setAppendPower(true);

				// Recursion goes depth-first, so every descendant of parent is processed, not only
				// its direct children.
				setAllChildrenSelected((FunRegNode) parent.getChildAt(i), b);
			}
		}
	}

	/**
	 * Scans the destination tree depth-first for a node with this primary key: group and append
	 * power give 2, group power alone 0, append power alone 1. A match with neither flag is passed
	 * over, and no usable match gives -1.
	 */
	public int checkPowerType(String pkFunc) {
		FunRegNode root = (FunRegNode) m_treeDest.getModel().getRoot();
		Enumeration enumeration = root.depthFirstEnumeration();
		while (enumeration.hasMoreElements()) {
			FunRegNode node = (FunRegNode) enumeration.nextElement();
			String key = node.getNodeVo().getPrimaryKey();
			if (key != null && key.equals(pkFunc)) {
				if (node.isGroupPower() && node.isAppendPower()) {
					return 2;
				} else if (node.isGroupPower()) {
					return 0;
				} else if (node.isAppendPower()) {
					return 1;
				}
			}

		}
		return -1;
	}

	/**
	 * Pre-order search by fun code; on a match it records the node and its path in the shared
	 * selection fields, and on failure it leaves them unchanged.
	 */
	private boolean findNode(FunRegNode strFind, FunRegNode node) {
		if (node.getNodeVo().getFunCode().equals(strFind.getNodeVo().getFunCode())) {
			m_selectedNode = node;
			m_selectedPath = new TreePath(node.getPath());
			return true;
		} else {
			int i = 0;
			while (i < node.getChildCount()) {
				// node is moved to the child and then back through getParent, so the loop relies
				// on each child's parent being this node.
				node = (FunRegNode) node.getChildAt(i);
				if (findNode(strFind, node)) {
					return true;
				}
				node = (FunRegNode) node.getParent();
				i++;
			}
		}
		return false;
	}
	/**
	 * Clears the mark on matching nodes across the whole tree without stopping at the first one,
	 * but it does not look below a node that matched.
	 */
	private void setNode(FunRegNode strFind, FunRegNode node) {
		if (node.getNodeVo().getFunCode().equals(strFind.getNodeVo().getFunCode())) {
			node.setSelected(false);
			return ;
		} else {
			int i = 0;
			while (i < node.getChildCount()) {
				node = (FunRegNode) node.getChildAt(i);
				setNode(strFind, node);
				
				node = (FunRegNode) node.getParent();
				i++;
			}
		}
	}

	/**
	 * Same search as the other findNode, but by code string; it casts the user object to
	 * FuncRegisterVO and the node to FunRegNode.
	 */
	private boolean findNode(String strFunCode, DefaultMutableTreeNode node, String o) {
		FuncRegisterVO vo = ((FuncRegisterVO) node.getUserObject());
		if (vo.getFunCode().equals(strFunCode)) {
			m_selectedNode = (FunRegNode) node;
			m_selectedPath = new TreePath(node.getPath());
			return true;
		} else {
			for (int i = 0; i < node.getChildCount(); i++) {
				DefaultMutableTreeNode node2 = (DefaultMutableTreeNode) node.getChildAt(i);
				if (findNode(strFunCode, node2, "")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Records the new lead path, then enables the '>' buttons for source-tree picks or the '<'
	 * button for destination-tree picks.
	 */
	public void valueChanged(TreeSelectionEvent ev) {
		showHintMessage("");
		m_selectedPath = ev.getNewLeadSelectionPath();

		// A cleared selection leaves m_selectedPath null, which onAdd checks for.
		if (m_selectedPath == null) {
			return;
		}
		m_selectedNode = (FunRegNode) m_selectedPath.getLastPathComponent();
		if (m_selectedNode == null) {
			return;
		}
		Object eventSrc = ev.getSource();

		if (eventSrc == m_treeSource) {
			getBnAddOne().setEnabled(true);
			getBnDelOne().setEnabled(false);
			getBnAddAll().setEnabled(true);
		} else if (eventSrc == m_treeDest) {
			getBnAddOne().setEnabled(false);
			getBnAddAll().setEnabled(false);
			getBnDelOne().setEnabled(true);
			// The listener is detached while the source selection is cleared; otherwise the
			// resulting event would overwrite m_selectedPath with null.
			if (m_treeSource != null) {
				m_treeSource.removeTreeSelectionListener(this);
				m_treeSource.clearSelection();
				m_treeSource.addTreeSelectionListener(this);
			}

		}
	}

	/**
	 * 删除选中节点
	 */
	public void onDelete() {
		setButtonEnabled(m_boSave, true);

		setButtonEnabled(m_boCancel, true);
		System.out.println(m_selectedNode.getNodeVo().getFunCode());
		// m_selectedNode comes from the destination tree here, because '<' is enabled only after a
		// destination pick.
		FunRegNode parent = (FunRegNode) m_selectedNode.getParent();
		DefaultTreeModel model = ((DefaultTreeModel) m_treeDest.getModel());
		// Row 0's path leads to the source tree's root, whose marks are the real grant state.
		FunRegNode root = (FunRegNode) ((FunRegNode)m_treeSource.getPathForRow(0).getLastPathComponent()).getRoot();
		// Clears the mark on source nodes sharing the removed node's fun code.
		setNode(m_selectedNode, root);
		// Level 0 is the virtual root: its code "0001" matches the source root, which setNode
		// unmarks, and then every source node is unmarked.
		if (((FuncRegisterVO) m_selectedNode.getUserObject()).getFunLevel().intValue() == 0) {// 删除根节点时清除全部
			setAllChildrenSelected(root, false);
		} else {
			if (parent != null) {
				// 更新选中节点的状态
				m_selectedNode.setSelected(false);
				// 从权限Dest树中删除
				model.removeNodeFromParent(m_selectedNode);
			} else {
				// 更新选中节点的状态
				m_selectedNode.setSelected(false);
				// A node without a parent keeps its place; only its children are dropped.
				parent = m_selectedNode;
				m_selectedNode.removeAllChildren();
			}
		}

		// Rebuilding from the source marks replaces the edited model, so this rebuilt tree is what
		// onSave reads.
		loadTreeDest("0001");
		ischange = true;
		// The removed code is found again only if other marks keep it in the rebuilt tree; if it
		// is, it is selected and expanded.
		if (findNode(m_selectedNode, (FunRegNode) m_treeDest.getModel().getRoot())) {
			m_treeDest.setSelectionPath(m_selectedPath);
			m_treeDest.expandPath(m_selectedPath);
		}
		this.repaint();
	}

	/**
	 * 刷新
	 * 
	 */
	public void onRefresh() {
		// onCancel may prompt to save; the reload below runs either way.
		if (ischange) {
			onCancel();
		}
		// Reloads the saved grants and rebuilds, then disables every action until a new tree pick.
		loadInitData();
		loadTreeDest("0001");
		setButtonEnabled(m_boSave, false);
		getBnAddOne().setEnabled(false);
		getBnAddAll().setEnabled(false);
		getBnDelOne().setEnabled(false);
		setButtonEnabled(m_boSave, false);
		setButtonEnabled(m_boCancel, false);
	}

	/**
	 * 根据功能树中已选中的节点重建授权树
	 */
	public void loadTreeDest(String code) {

		// 虚拟一个权限列表的根
		FuncRegisterVO virtualRootVO = new FuncRegisterVO();
		// Builds a fresh destination tree holding the marked nodes of m_treeSource under a new
		// virtual root, and replaces the old tree and its viewport, so any selection in the old
		// tree is lost.
		virtualRootVO.setFunName("授权功能");
		virtualRootVO.setFunLevel(new Integer(0));
		virtualRootVO.setFunProperty(new Integer(1));
		virtualRootVO.setForbidFlag(new Integer(0));
		virtualRootVO.setFunCode(code);

		// 根据所有功能树，过滤所得的树
		m_treeDest = new FuncRegTree().createTree(m_treeSource, virtualRootVO);
		// 树的画法：使用自定义的渲染器
		m_treeDest.setCellRenderer(new RegTreeRenderer());
		// 树的连线样式
		m_treeDest.putClientProperty("JTree.lineStyle", "Angled");
		// 节点选中模式
		m_treeDest.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// 加树选择事件
		m_treeDest.addTreeSelectionListener(this);
		// 把生成的树放到滚动面板上
		getSclPnDest().setViewportView(m_treeDest);

	}

	/**
	 * 设置ButtonObject的当前状态
	 * 
	 * @param bo
	 *            要设置的按钮
	 */
	public void setButtonEnabled(ButtonObject bo, boolean bEnabled) {

		// updateButton is needed for the toolbar to show the new enabled state.
		bo.setEnabled(bEnabled);
		updateButton(bo);
	}

	/**
	 * 保存所做的修改
	 */
	public void onSave() {
		// Only the destination tree is read; source-tree marks that were never rebuilt into it are
		// not saved.
		FunRegNode root = (FunRegNode) m_treeDest.getModel().getRoot();
		List list = new ArrayList();
		findAllButton(list, root);
		// The list holds FuncRegisterVO objects from the destination leaves, in depth-first
		// left-to-right order.
		grant_button.save(list);
		// 重新保存过授权后，设置标志位
		ischange = false;

		setButtonEnabled(m_boSave, false);
		setButtonEnabled(m_boCancel, false);

		// clear() empties the existing set in place, so any holder of the old reference sees it
		// empty before the field is pointed at the set freshly read from the service.
		ClientENV.getInstance().grantButtonSet.clear();
		ClientENV.getInstance().grantButtonSet = grant.getGrantButtons();

	}

	public void doSavegaint() throws Exception {
	}

	private void findAllButton(List list, FunRegNode node) {
		// Only leaves are collected; inner nodes just lead the recursion down.
		if (node.getChildCount() > 0) {
			for (int i = 0; i < node.getChildCount(); i++) {
				findAllButton(list, (FunRegNode) node.getChildAt(i));
			}

		} else {
			FuncRegisterVO funcRegisterVO = (FuncRegisterVO) node.getUserObject();
			// Leaves with a null or blank fun code are left out of the list.
			if (funcRegisterVO.getFunCode() == null || funcRegisterVO.getFunCode().trim().length() == 0) {
				return;
			}
			list.add(node.getUserObject());
		}

	}

	/**
	 * 树节点渲染器，显示功能名称
	 */
	private class RegTreeRenderer extends javax.swing.tree.DefaultTreeCellRenderer {

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			// Expects DefaultMutableTreeNode values holding a FuncRegisterVO; the label shows the
			// function name in place of the node's toString.
			FuncRegisterVO vo = (FuncRegisterVO) (((DefaultMutableTreeNode) value).getUserObject());
			setText(vo.getFunName());
			return this;

		}
	}

	/**
	 * 显示是/否对话框，'是'返回0；'否'返回1.
	 * 
	 */
	public int show_YESNO_DLG(String message) {
		// A read-only editor pane in a scroll pane keeps long messages readable inside a fixed 360
		// by 120 area.
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
		editpane.setEditable(false);
		editpane.setPreferredSize(new Dimension(360, 120));
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Returns the JOptionPane result: YES_OPTION 0, NO_OPTION 1, or CLOSED_OPTION -1 when the
		// dialog is dismissed.
		return JOptionPane.showConfirmDialog(this, jspane, "请确定", JOptionPane.YES_NO_OPTION);
	}

}
