/*
 * Swing panel for viewing and editing which registered functions a user group, or a single user,
 * may use in the current organisation. Construction fills the remote service fields by reflection,
 * builds the layout, loads a filtered function tree (the source tree) and a tree of groups and
 * users. Picking a group or user fetches its grants from the grant service, marks the matching
 * source nodes, and builds a destination tree from the source tree. The assign command swaps the
 * group/user list for the source tree and shows the move buttons: '>' and '>>' mark source nodes,
 * and '<' removes destination nodes. Save compares a snapshot of function codes taken when editing
 * began with the current destination tree, and sends only the added and removed codes. The fields
 * m_selKey, m_selUserOrGroupVO, m_bGroupAssign, ischange, m_treeSource and m_treeDest are the
 * state that all of these steps share.
 */
package nc.ui.sm;

import gbu.itf.foundation.BaseBusiness;
import gbu.itf.sm.Login;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.pub.beans.UIButton;
import gbu.ui.pub.beans.UILabel;
import gbu.ui.pub.beans.UIPanel;
import gbu.ui.pub.beans.UIScrollPane;
import gbu.ui.pub.beans.UITextArea;
import gbu.ui.pub.beans.UITree;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.ui.pub.beans.tree.ExTreeNode;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.CachedIntrospectionResults;
import gbu.vo.sm.ExtendedUserPowerVO;
import gbu.vo.sm.Founction_grant_groupVO;
import gbu.vo.sm.Founction_grantorVO;
import gbu.vo.sm.FuncRegisterVO;
import gbu.vo.sm.GroupVO;
import gbu.vo.sm.UserVO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import nc.itf.sm.Grant;
import nc.itf.sm.User;
import nc.ui.eprk.ref.OrgRef;
import nc.ui.sm.funcreg.FunRegNode;
import nc.ui.sm.funcreg.FuncRegTree;
import nc.ui.sm.funcreg.GrantNeededFuncTree;

/**
 * The panel listens to its own three move buttons and to selection in the function trees;
 * selection in the group/user tree is routed separately through IvjEventHandler.
 */
public class FunctionGrantUI extends ToftPanel implements ActionListener, TreeSelectionListener {

	private static final long serialVersionUID = -4201275696481347471L;

	/**
	 * Class.getFields only returns public fields, so these must stay public for autoWire to assign
	 * them, which it does when their declared type is a BaseBusiness subtype; the field name is
	 * the lookup key.
	 */
	public Grant grant;
	public User user;
	public Login login;

	/**
	 * Key of the client's current organisation, set by initCorp; every grant query and save uses
	 * this value, not the organisation shown in the reference pane.
	 */
	private String m_pkCorp = null;

	private UIPanel ivjPnSouth = null;

	private UIPanel ivjPnGroup = null;

	private UIPanel ivjPnRef = null;

	private UILabel ivjLabelCorp = null;

	private UIPanel ivjPnUser = null;

	private UILabel ivjLabelGroup = null;

	private UILabel ivjLabelWho = null;

	private UIRefPane ivjRefPnCorp = null;

	private UIPanel ivjPnlCenter = null;

	private UIPanel ivjPnFuncSource = null;

	private UIScrollPane ivjSclPnSource = null;

	private UIPanel ivjPnMoveFunc = null;

	private UIButton ivjBnAddOne = null;

	private UIButton ivjBnAddAll = null;

	private UIButton ivjBnDelOne = null;

	private UIPanel ivjPnFuncDest = null;

	private UIScrollPane ivjSclPnDest = null;

	private UIPanel ivjPnGroupUser = null;

	private UITree ivjTreeGroupUser = null;

	private UIScrollPane ivjSclPnGroupUser = null;

	/**
	 * Compared by identity in onButtonClicked, like the other button objects below; the captions
	 * double as tooltips.
	 */
	private ButtonObject m_boAssign = new ButtonObject("分配权限", "分配权限",
			0);

	private ButtonObject m_boRefreshTree = new ButtonObject("刷新",
			"刷新用户组/用户树", 0);

	private ButtonObject m_boPrint = new ButtonObject("打印", "权限打印", 0);

	private ButtonObject m_boSave = new ButtonObject("保存",
			"保存", 0);

	private ButtonObject m_gaint_founction = new ButtonObject("授权分配",
			"授权分配", 0);

	protected ButtonObject m_boReturn = new ButtonObject("返回", "返回操作",
			0);

	/**
	 * Toolbar shown while browsing groups and users.
	 */
	private ButtonObject[] m_browseButtonGroup = new ButtonObject[] {
			m_gaint_founction, m_boRefreshTree };

	/**
	 * Toolbar shown while editing grants; m_boCancel is not declared in this class and is
	 * inherited from the panel's superclass.
	 */
	private ButtonObject[] m_assignButtonGroup = new ButtonObject[] {
			m_boSave, m_boCancel, m_boRefreshTree, m_boReturn };

	/**
	 * Placeholder only; loadTreeSource replaces it with the tree built from the registered
	 * functions.
	 */
	private UITree m_treeSource = new UITree();

	private GroupVO[] m_aryUserGroups = null;

	private UserVO[] m_aryUsers = null;

	/**
	 * Receives only the group/user tree's selection events (see initConnections).
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * VO of the group or user last shown by showPower; its runtime type decides which reload path
	 * onReturn and onCancel take.
	 */
	private AbstractValueObject m_selUserOrGroupVO = null;

	/**
	 * Primary key of the chosen group or user, set by showGroupPower/showUserPower; null means
	 * nothing has been chosen yet and is checked before any grant lookup.
	 */
	private String m_selKey = null;

	/**
	 * Cache from group key to that group's Founction_grant_groupVO[]; filled on the first
	 * showGroupPower and cleared for a key after it is saved, so the next display queries the
	 * server again.
	 */
	private Hashtable m_hashGroup = null;

	/**
	 * True when a group is being edited and false for a user; it selects the destination root
	 * caption, the save path, the counting rule in getAllChildrenCount_Dest and the delete-button
	 * rule.
	 */
	private boolean m_bGroupAssign = true;

	/**
	 * Rebuilt from scratch by every loadTreeDest call, so references and listeners on an earlier
	 * instance do not carry over.
	 */
	private UITree m_treeDest = null;

	private Hashtable m_hashUser = null;

	private Vector m_vecSavedNode = null;

	/**
	 * Before/after snapshots map function code to grant VO; doSave compares them by key, and after
	 * a successful save the before table becomes a copy of the after table so a second save only
	 * sends further changes.
	 */
	private Hashtable m_hashGroupFuncBeforeSave = null;

	private Hashtable m_hashGroupFuncAfterSave = null;

	private Hashtable m_hashUserFuncBeforeSave = null;

	private Hashtable m_hashUserFuncAfterSave = null;

	/**
	 * Path and node last selected in whichever function tree fired; findNode can later repoint
	 * them at the matching destination node.
	 */
	private TreePath m_selectedPath = null;

	private FunRegNode m_selectedNode = null;

	private UITree m_treeUnionSource = null;

	private UITree m_treeUnionDest = null;

	/**
	 * Optional trees; each use of them in this class checks for null first.
	 */
	private UITree m_treeSourceRestrict = null;

	/**
	 * Set by onAdd and onDelete, cleared by doSave and by the reload paths of onReturn and
	 * onCancel; it decides whether leaving edit mode asks to save.
	 */
	private boolean ischange = false;

	/**
	 * When this is true and m_isAcctAdm is false, the restricted mode applies: the restricted
	 * source tree is shown and removal goes through isRemovable.
	 */
	private boolean m_bPowerRestrict = false;

	private boolean m_isAcctAdm = false;

	/**
	 * autoWire must run before initialize, because initialize already calls login and user through
	 * loadTreeSource and initGroupUserTree.
	 */
	public FunctionGrantUI() {
		super();
		autoWire();
		initialize();

	}

	/**
	 * Looks up a remote object for each public field, and then for each writable bean property,
	 * whose type is assignable to BaseBusiness, using the member name as the lookup key. A field
	 * that also has a setter is assigned twice. A reflection failure is rethrown unchecked, so it
	 * escapes the constructor.
	 */
	public void autoWire() {
		Field[] fds = this.getClass().getFields();
		for (int i = 0; i < fds.length; i++) {
			String name = fds[i].getName();
			Class type = fds[i].getType();
			if (BaseBusiness.class.isAssignableFrom(type)) {
				Object target = RemoteObjectUtil
						.getRemoteObjec(name, type);
				try {
					fds[i].set(this, target);
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		}

		// Bean properties come from introspecting the runtime class, so setters inherited from
		// superclasses are included as well.
		CachedIntrospectionResults cir = CachedIntrospectionResults
				.forClass(this.getClass());
		PropertyDescriptor[] pds = cir.getBeanInfo()
				.getPropertyDescriptors();
		for (int i = 0; i < pds.length; i++) {
			if (pds[i].getWriteMethod() != null) {
				String name = pds[i].getName();
				Class type = pds[i].getPropertyType();
				if (BaseBusiness.class.isAssignableFrom(type)) {
					Object target = RemoteObjectUtil
							.getRemoteObjec(name, type);
					try {
						pds[i].getWriteMethod().invoke(this, target);
					} catch (Exception ex) {
						throw new RuntimeException(ex);
					}
				}
			}
		}
	}

	/**
	 * Builds the three regions, then loads data inside one try block; any failure is only printed,
	 * which can leave a partly filled panel rather than aborting construction.
	 */
	private void initialize() {

		setName("FunctionGaintUI");
		setLayout(new BorderLayout());
		setSize(774, 419);

		add(getSouthPanel(), "South");
		add(getNorthPanel(), "North");
		add(getPnlCenter(), "Center");

		m_boAssign.setIconURL("assign");
		m_boRefreshTree.setIconURL("refresh");
		m_boCancel.setIconURL("cancel");
		m_boSave.setIconURL("save");
		m_gaint_founction.setIconURL("grant");
		m_boReturn.setIconURL("return");

		// Wires the group/user tree before it is filled, so the selection made at the end of
		// initGroupUserTree already reaches treeGroupUser_ValueChanged.
		initConnections();
		try {
			// Created before any group or user can be shown, because showGroupPower reads
			// m_hashGroup without a null check.
			m_hashGroup = new Hashtable<>();

			m_hashUser = new Hashtable<>();

			getRefPnCorp().setMaxLength(100);
			getRefPnCorp().getUITextField().setMaxLength(100);

			// Starts in browse mode; the reference pane itself stays disabled, as set in
			// getRefPnCorp.
			setButtons(m_browseButtonGroup);
			initCorp();
			getRefPnCorp().setPK(ClientENV.getInstance().getCurOrg().getPk());

			// Must come before initGroupUserTree: showing a selection reads m_treeSource, and
			// loadTreeDest builds the destination tree from it.
			loadTreeSource();

			initGroupUserTree(m_pkCorp);

			getBnAddOne().setVisible(false);

			getBnAddAll().setVisible(false);

			getBnDelOne().setVisible(false);

			// getPnlCenter put the source panel in column 0; browse mode shows the group/user list
			// in that cell instead. The constraints repeat the source panel's so the layout does
			// not shift.
			getPnlCenter().remove(getPnFuncSource());

			java.awt.GridBagConstraints constraintsPnFuncSource = new java.awt.GridBagConstraints();
			constraintsPnFuncSource.gridx = 0;
			constraintsPnFuncSource.gridy = 0;
			constraintsPnFuncSource.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPnFuncSource.weightx = 0.5;
			constraintsPnFuncSource.weighty = 1.0;

			getPnlCenter().add(getPnGroupUser(), constraintsPnFuncSource);

			repaint();

			getTreeGroupUser().requestFocus();
		} catch (Exception ex) {
			System.out.println("初始化有误: ");
			ex.printStackTrace();
		}

	}

	/**
	 * Leaves m_pkCorp null when the client has no current organisation.
	 */
	public void initCorp() {
		m_pkCorp = null;

		OrgRefVO corp = ClientENV.getInstance().getCurOrg();
		if (corp != null) {
			m_pkCorp = corp.getPk();
		}
	}

	/**
	 * Fetches the organisation's function registrations, keeps only the granted buttons and their
	 * ancestors (filterNodes), and hangs them under a virtual root with level 0, property 1 and
	 * forbid flag 0. Building a new tree drops all marks on the previous one; onRefresh re-marks
	 * them by calling showPower afterwards.
	 */
	public void loadTreeSource() {
		FuncRegisterVO[] frs = login
				.loadOrgFuncRegisterVOs(ClientENV.getInstance()
						.getPk_org());

		frs = filterNodes(frs);
		FuncRegisterVO virtualRootVO = new FuncRegisterVO();
		virtualRootVO.setFunName("全部操作功能");
		virtualRootVO.setFunLevel(new Integer(0));
		virtualRootVO.setFunProperty(new Integer(1));
		virtualRootVO.setForbidFlag(new Integer(0));
		virtualRootVO.setFunCode("");
		m_treeSource = new GrantNeededFuncTree().createTree(frs, virtualRootVO);
		m_treeSource.setCellRenderer(new RegTreeRenderer());
		m_treeSource.putClientProperty("JTree.lineStyle", "Angled");
		m_treeSource.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		// Selecting a source node enables the add buttons through valueChanged.
		m_treeSource.addTreeSelectionListener(this);

		getSclPnSource().setViewportView(m_treeSource);
	}

	/**
	 * In the first pass, a record whose property is not 2 is kept for now; a property-2 record is
	 * kept only if its code is in ClientENV.grantButtonSet, and its parent chain is then added to
	 * 'parents'. The second pass drops every record whose property is not 2 and whose code is not
	 * in 'parents'. Example: A(code 10, prop 0), B(code 1001, parent 10, prop 2, in the set),
	 * C(code 20, prop 0) gives list A,B,C and parents {10}, so the result is A,B.
	 */
	private FuncRegisterVO[] filterNodes(FuncRegisterVO[] frs) {
		ArrayList list = new ArrayList();
		Set parents = new HashSet();
		Map frmap = new HashMap();
		for (int i = 0; i < frs.length; i++) {
			FuncRegisterVO fr = frs[i];
			// frmap grows inside the same loop, so a parent id resolves only to a record earlier
			// in the array; the ancestor walk stops at that point.
			frmap.put(frs[i].getFunCode(), fr);
			if (fr.getFunProperty().intValue() != 2)
				list.add(fr);
			else if (ClientENV.getInstance().grantButtonSet != null) {
				if (ClientENV.getInstance().grantButtonSet.contains(fr
						.getFunCode())) {
					list.add(fr);
					FuncRegisterVO parent;
					// The walk also stops at an ancestor already collected, so a shared ancestor
					// chain is walked only once; parent ids are matched against function codes.
					for (String parentid = fr.getParentId(); (parentid != null)
							&& (parentid.length() > 0)
							&& (!parents.contains(parentid)); parentid = parent
							.getParentId()) {
						parent = (FuncRegisterVO) frmap.get(parentid);
						if (parent == null)
							break;
						parents.add(parentid);
					}
				}
			} else {
				// With no grant-button set, the scan stops at the first property-2 record, and
				// later records are never looked at.
				break;
			}
		}

		for (int i = list.size() - 1; i >= 0; i--) {
			FuncRegisterVO fr = (FuncRegisterVO) list.get(i);
			if ((fr.getFunProperty().intValue() != 2)
					&& (!parents.contains(fr.getFunCode()))) {
				list.remove(i);
			}
		}
		return (FuncRegisterVO[]) list
				.toArray(new FuncRegisterVO[list.size()]);
	}

	/**
	 * The same 357x369 preferred and minimum size as the source and destination panels, so
	 * swapping this panel into column 0 keeps the cell the same size.
	 */
	private UIPanel getPnGroupUser() {
		if (ivjPnGroupUser == null) {
			ivjPnGroupUser = new UIPanel();
			ivjPnGroupUser.setName("PnGroupUser");
			ivjPnGroupUser.setLayout(new BorderLayout());
			ivjPnGroupUser.setBounds(20, 460, 400, 240);
			ivjPnGroupUser.add(getSclPnGroupUser(), "Center");

			ivjPnGroupUser.setPreferredSize(new Dimension(357, 369));
			ivjPnGroupUser.setMinimumSize(new Dimension(357, 369));
		}
		return ivjPnGroupUser;
	}

	private UIScrollPane getSclPnGroupUser() {
		if (ivjSclPnGroupUser == null) {
			ivjSclPnGroupUser = new UIScrollPane();
			ivjSclPnGroupUser.setName("SclPnGroupUser");
			// The field is already assigned here, so this getter call returns the new pane instead
			// of recursing.
			getSclPnGroupUser().setViewportView(getTreeGroupUser());
		}
		return ivjSclPnGroupUser;
	}

	/**
	 * If either query throws, an error is shown and the previous tree and arrays stay in place.
	 */
	public void initGroupUserTree(String pk_org) {
		try {
			m_aryUsers = user.queryAllUsersByOrgCode(pk_org);
			m_aryUserGroups = user.queryAllGroups(pk_org);
		} catch (Exception e) {
			showErrorMessage("查询用户组/用户表有误");
			e.printStackTrace();
			return;
		}

		insertTree();

		// The root is hidden, so row 0 is the group category and row 1 the user category.
		// Expanding row 1 first keeps its index valid; expanding row 0 first would push the user
		// category down by the number of groups (three groups would move it to row 4).
		getTreeGroupUser().expandRow(1);

		getTreeGroupUser().expandRow(0);
		// Selecting the group category gives a path of length 2, so treeGroupUser_ValueChanged
		// shows the prompt text instead of loading powers.
		getTreeGroupUser().setSelectionRow(0);
	}

	/**
	 * Builds a hidden root with a group category and a user category, and hangs one node per group
	 * (labelled by name) and per user (labelled code then name) under them. Each VO is stored on
	 * its node for showPower to read.
	 */
	public void insertTree() {
		ExTreeNode tnRoot = null;
		ExTreeNode tnUserGroupRoot = null;
		ExTreeNode tnUserRoot = null;

		tnRoot = new ExTreeNode("用户和组");
		tnUserGroupRoot = new ExTreeNode("用户组") {

			// A childless node has depth 0 and a node with children has a child count above zero,
			// so this returns false in every case and both categories always draw as folders, even
			// when empty.
			@Override
			public boolean isLeaf() {
				return this.getChildCount() == 0 && this.getDepth() > 1;
			}
		};
		tnUserRoot = new ExTreeNode("用户") {
			@Override
			public boolean isLeaf() {
				return this.getChildCount() == 0 && this.getDepth() > 1;
			}
		};

		tnRoot.add(tnUserGroupRoot);
		tnRoot.add(tnUserRoot);

		ExTreeNode node = null;
		if (m_aryUserGroups != null) {
			for (int i = 0; i < m_aryUserGroups.length; i++) {
				node = new ExTreeNode(m_aryUserGroups[i]
						.getGroup_name(), m_aryUserGroups[i]);
				tnUserGroupRoot.add(node);
			}
		}

		if (m_aryUsers != null) {
			for (int i = 0; i < m_aryUsers.length; i++) {
				node = new ExTreeNode(m_aryUsers[i].getUser_code()
						+ " " + m_aryUsers[i].getUser_name(),
						m_aryUsers[i]);
				tnUserRoot.add(node);
			}
		}

		DefaultTreeModel model = new DefaultTreeModel(tnRoot);
		getTreeGroupUser().setModel(model);
	}


	/**
	 * A path longer than 2 (hidden root, category, item) means a concrete group or user is
	 * selected; several methods test exactly that.
	 */
	private UITree getTreeGroupUser() {
		if (ivjTreeGroupUser == null) {
			ivjTreeGroupUser = new UITree();
			ivjTreeGroupUser.setName("TreeGroupUser");
			ivjTreeGroupUser.setBounds(0, 0, 78, 72);
			ivjTreeGroupUser.getSelectionModel().setSelectionMode(
					TreeSelectionModel.SINGLE_TREE_SELECTION);
			ivjTreeGroupUser.setRootVisible(false);

			ivjTreeGroupUser.putClientProperty("JTree.lineStyle",
					"Angled");
		}
		return ivjTreeGroupUser;
	}

	private UIPanel getSouthPanel() {
		if (ivjPnSouth == null) {
			ivjPnSouth = new UIPanel();
			ivjPnSouth.setName("PnSouth");

			ivjPnSouth.setPreferredSize(new Dimension(10, 8));
		}
		return ivjPnSouth;
	}

	/**
	 * The north bar is split into two equal halves: the organisation picker and the label pair
	 * showing who is selected.
	 */
	private UIPanel getNorthPanel() {
		if (ivjPnGroup == null) {
			ivjPnGroup = new UIPanel();
			ivjPnGroup.setName("PnGroup");

			ivjPnGroup.setPreferredSize(new Dimension(100, 32));
			ivjPnGroup.setLayout(new GridLayout(1, 2));

			ivjPnGroup.add(getPnRef(), getPnRef().getName());
			ivjPnGroup.add(getPnUser(), getPnUser().getName());
		}
		return ivjPnGroup;
	}

	private UIPanel getPnRef() {
		if (ivjPnRef == null) {
			ivjPnRef = new UIPanel();
			ivjPnRef.setName("PnRef");
			ivjPnRef.add(getLabelCorp(), getLabelCorp().getName());
			ivjPnRef.add(getRefPnCorp(), getRefPnCorp().getName());
		}
		return ivjPnRef;
	}

	private UILabel getLabelCorp() {
		if (ivjLabelCorp == null) {
			ivjLabelCorp = new UILabel();
			ivjLabelCorp.setName("LabelCorp");

			ivjLabelCorp.setText("组织机构：");
			ivjLabelCorp
					.setPreferredSize(new java.awt.Dimension(80, 20));
		}
		return ivjLabelCorp;
	}

	private UIPanel getPnUser() {
		if (ivjPnUser == null) {
			ivjPnUser = new UIPanel();
			ivjPnUser.setName("PnUser");
			ivjPnUser.add(getLabelGroup(), getLabelGroup().getName());
			ivjPnUser.add(getLabelWho(), getLabelWho().getName());
		}
		return ivjPnUser;
	}

	private UILabel getLabelGroup() {
		if (ivjLabelGroup == null) {
			ivjLabelGroup = new UILabel();
			ivjLabelGroup.setName("LabelGroup");

			ivjLabelGroup.setText("用户组：");
			ivjLabelGroup.setHorizontalTextPosition(SwingConstants.RIGHT);
			ivjLabelGroup.setILabelType(0);
			ivjLabelGroup.setPreferredSize(new java.awt.Dimension(100,
					22));
			ivjLabelGroup.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return ivjLabelGroup;
	}

	private UILabel getLabelWho() {
		if (ivjLabelWho == null) {
			ivjLabelWho = new UILabel();
			ivjLabelWho.setName("LabelWho");

			ivjLabelWho.setPreferredSize(new java.awt.Dimension(120,
					22));
			ivjLabelWho.setText("");
		}
		return ivjLabelWho;
	}

	/**
	 * A value change reloads the group and user lists; the pane is created disabled and onAssign
	 * disables it again.
	 */
	private UIRefPane getRefPnCorp() {
		if (ivjRefPnCorp == null) {
			ivjRefPnCorp = new UIRefPane();
			ivjRefPnCorp.setName("RefPnCorp");
			ivjRefPnCorp.setPreferredSize(new java.awt.Dimension(160,
					22));
			ivjRefPnCorp.setRefModel(new OrgRef());
			ivjRefPnCorp
					.addValueChangedListener(new ValueChangedListener() {

						public void valueChanged(ValueChangedEvent event) {
							queryUserAndGroup();
						}

					});
			ivjRefPnCorp.setEnabled(false);
		}
		return ivjRefPnCorp;
	}

	/**
	 * Uses the picked organisation when the pane holds a non-empty key and falls back to m_pkCorp
	 * otherwise; only the group and user lists follow this choice.
	 */
	public void queryUserAndGroup() {
		String pk_org = ivjRefPnCorp.getRefPK() != null
				&& ivjRefPnCorp.getRefPK().length() != 0 ? ivjRefPnCorp
				.getRefPK() : m_pkCorp;
		initGroupUserTree(pk_org);

	}

	/**
	 * Three-column grid: source functions in column 0, move buttons in column 1, destination in
	 * column 2. The panel swaps column 0 between the source panel and the group/user panel.
	 */
	private UIPanel getPnlCenter() {
		if (ivjPnlCenter == null) {
			ivjPnlCenter = new UIPanel();
			ivjPnlCenter.setName("PnlCenter");
			ivjPnlCenter.setLayout(new GridBagLayout());

			java.awt.GridBagConstraints constraintsPnFuncSource = new java.awt.GridBagConstraints();
			constraintsPnFuncSource.gridx = 0;
			constraintsPnFuncSource.gridy = 0;
			constraintsPnFuncSource.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPnFuncSource.weightx = 0.5;
			constraintsPnFuncSource.weighty = 1.0;
			// The field is already set, so getPnlCenter() returns this same panel here.
			getPnlCenter().add(getPnFuncSource(),
					constraintsPnFuncSource);

			java.awt.GridBagConstraints constraintsPnMoveFunc = new java.awt.GridBagConstraints();
			constraintsPnMoveFunc.gridx = 1;
			constraintsPnMoveFunc.gridy = 0;
			constraintsPnMoveFunc.fill = java.awt.GridBagConstraints.VERTICAL;
			constraintsPnMoveFunc.weightx = 1.0;
			constraintsPnMoveFunc.weighty = 1.0;
			getPnlCenter().add(getPnMoveFunc(), constraintsPnMoveFunc);

			java.awt.GridBagConstraints constraintsPnFuncDest = new java.awt.GridBagConstraints();
			constraintsPnFuncDest.gridx = 2;
			constraintsPnFuncDest.gridy = 0;
			constraintsPnFuncDest.fill = java.awt.GridBagConstraints.BOTH;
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
			ivjPnFuncSource.setBackground(Color.white);
			ivjPnFuncSource.setMinimumSize(new Dimension(357, 369));

			getPnFuncSource().add(getSclPnSource(), "Center");
		}
		return ivjPnFuncSource;
	}

	private UIScrollPane getSclPnSource() {
		if (ivjSclPnSource == null) {
			ivjSclPnSource = new UIScrollPane();
			ivjSclPnSource.setName("SclPnSource");
			ivjSclPnSource.setBackground(Color.white);
		}
		return ivjSclPnSource;
	}

	/**
	 * Fixed 60-pixel-wide column with the three move buttons stacked in grid rows 1 to 3.
	 */
	private UIPanel getPnMoveFunc() {
		if (ivjPnMoveFunc == null) {
			ivjPnMoveFunc = new UIPanel();
			ivjPnMoveFunc.setName("PnMoveFunc");

			ivjPnMoveFunc.setLayout(new GridBagLayout());

			ivjPnMoveFunc.setMaximumSize(new Dimension(60, 369));
			ivjPnMoveFunc.setPreferredSize(new Dimension(60, 369));
			ivjPnMoveFunc.setMinimumSize(new Dimension(60, 369));
			java.awt.GridBagConstraints constraintsBnAddOne = new java.awt.GridBagConstraints();
			constraintsBnAddOne.gridx = 1;
			constraintsBnAddOne.gridy = 1;
			constraintsBnAddOne.ipadx = -1;
			constraintsBnAddOne.insets = new Insets(75, 10, 37, 11);
			ivjPnMoveFunc.add(getBnAddOne(), constraintsBnAddOne);

			java.awt.GridBagConstraints constraintsBnAddAll = new java.awt.GridBagConstraints();
			constraintsBnAddAll.gridx = 1;
			constraintsBnAddAll.gridy = 2;
			constraintsBnAddAll.ipadx = -10;
			constraintsBnAddAll.insets = new Insets(38, 9, 37, 11);
			ivjPnMoveFunc.add(getBnAddAll(), constraintsBnAddAll);

			java.awt.GridBagConstraints constraintsBnDelOne = new java.awt.GridBagConstraints();
			constraintsBnDelOne.gridx = 1;
			constraintsBnDelOne.gridy = 3;
			constraintsBnDelOne.insets = new Insets(38, 9, 78, 11);
			ivjPnMoveFunc.add(getBnDelOne(), constraintsBnDelOne);
		}
		return ivjPnMoveFunc;
	}

	/**
	 * Starts disabled; valueChanged enables it once a source node is selected.
	 */
	private UIButton getBnAddOne() {
		if (ivjBnAddOne == null) {
			ivjBnAddOne = new UIButton();
			ivjBnAddOne.setName("BnAddOne");

			ivjBnAddOne.setToolTipText("只加入本节点，及其子节点（或兄弟节点）中的无权限按钮");
			ivjBnAddOne.setText(">");
			ivjBnAddOne.setHorizontalTextPosition(SwingConstants.CENTER);
			ivjBnAddOne.setFont(new Font("dialog", Font.PLAIN, 18));
			ivjBnAddOne.setMargin(new Insets(2, 0, 2, 0));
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
			ivjBnAddAll.setFont(new Font("dialog", Font.PLAIN, 18));
			ivjBnAddAll.setMargin(new Insets(2, 0, 2, 0));
			ivjBnAddAll.setEnabled(false);

			getBnAddAll().addActionListener(this);
		}
		return ivjBnAddAll;
	}

	/**
	 * Enabled only through setBnDelState, after a destination node is selected.
	 */
	private UIButton getBnDelOne() {
		if (ivjBnDelOne == null) {
			ivjBnDelOne = new UIButton();
			ivjBnDelOne.setName("BnDelOne");

			ivjBnDelOne.setToolTipText("删除本节点，包含子节点");
			ivjBnDelOne.setText("<");
			ivjBnDelOne.setHorizontalTextPosition(SwingConstants.CENTER);
			ivjBnDelOne.setFont(new Font("dialog", Font.PLAIN, 18));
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
			ivjPnFuncDest.setBackground(Color.white);
			ivjPnFuncDest.setMinimumSize(new Dimension(357, 369));

			getPnFuncDest().add(getSclPnDest(), "Center");
		}
		return ivjPnFuncDest;
	}

	private UIScrollPane getSclPnDest() {
		if (ivjSclPnDest == null) {
			ivjSclPnDest = new UIScrollPane();
			ivjSclPnDest.setName("SclPnDest");

			ivjSclPnDest.setBackground(Color.white);
		}
		return ivjSclPnDest;
	}

	@Override
	public String getTitle() {
		return "授权权限分配";
	}

	/**
	 * Dispatches toolbar clicks by object identity; a button with no matching branch does nothing.
	 */
	@Override
	public void onButtonClicked(ButtonObject bo) {

		if (bo == m_boAssign) {
			onAssign();
		} else if (bo == m_boSave)
			onSave();
		else if (bo == m_boCancel)
			onCancel();
		else if (bo == m_boReturn)
			onReturn();
		else if (bo == m_gaint_founction)
			onGaint_founction();
		else if (bo == m_boRefreshTree)
			onRefresh();
	}

	/**
	 * If there are unsaved changes, asks once and saves only on YES, then returns to browse mode
	 * regardless of the answer. It then rebuilds the destination from server data, which drops any
	 * unsaved marks, and clears the change flag.
	 */
	public void onReturn() {
		if (ischange) {
			int bSave = show_YESNO_DLG("是否保存所做的权限分配？");

			if (bSave == JOptionPane.YES_OPTION) {
				onSave();
			}
		}
		doChoose();

		setButtonEnabled(m_boSave, false);
		setButtonEnabled(m_boCancel, false);

		if (m_treeDest != null) {
			m_treeDest.removeAll();
		}

		String key = null;
		String code = null;
		if (m_selUserOrGroupVO instanceof GroupVO) {
			key = ((GroupVO) m_selUserOrGroupVO).getPrimaryKey();
			code = ((GroupVO) m_selUserOrGroupVO).getGroup_name();
			// A group's destination root gets the group name as its code, while a user's gets the
			// user code.
			showGroupPower(code, key);
		} else if (m_selUserOrGroupVO instanceof UserVO) {
			key = ((UserVO) m_selUserOrGroupVO).getPrimaryKey();
			code = ((UserVO) m_selUserOrGroupVO).getUser_code();
			showUserPower(code, key);
		}
		ischange = false;
	}

	/**
	 * The question is always asked. YES saves only when something changed. NO reloads the stored
	 * grants and disables Save/Cancel. Closing the dialog matches neither branch and changes
	 * nothing.
	 */
	@Override
	public void onCancel() {
		int id = show_YESNO_DLG("是否保存所做的权限分配？");
		if (ischange && id == JOptionPane.YES_OPTION) {
			onSave();
		} else if (id == JOptionPane.NO_OPTION) {
			if (m_treeDest != null) {
				m_treeDest.removeAll();
			}
			String key = null;
			String code = null;
			if (m_selUserOrGroupVO instanceof GroupVO) {
				key = ((GroupVO) m_selUserOrGroupVO).getPrimaryKey();
				code = ((GroupVO) m_selUserOrGroupVO).getGroup_name();
				showGroupPower(code, key);
			} else if (m_selUserOrGroupVO instanceof UserVO) {
				key = ((UserVO) m_selUserOrGroupVO).getPrimaryKey();
				code = ((UserVO) m_selUserOrGroupVO).getUser_code();
				showUserPower(code, key);
			}
			ischange = false;
			setButtonEnabled(m_boSave, false);
			setButtonEnabled(m_boCancel, false);
		}
	}

	/**
	 * Reverses the layout switch of onAssign/onGaint_founction: browse toolbar, move buttons
	 * hidden, and the group/user list back in column 0.
	 */
	public void doChoose() {
		setButtons(m_browseButtonGroup);

		getBnAddOne().setVisible(false);

		getBnAddAll().setVisible(false);

		getBnDelOne().setVisible(false);

		getBnDelOne().setEnabled(false);

		// In restricted mode the restricted tree becomes the source view.
		if (m_bPowerRestrict && !m_isAcctAdm)
			getSclPnSource().setViewportView(m_treeSourceRestrict);
		else
			getSclPnSource().setViewportView(m_treeSource);

		getPnlCenter().remove(getPnFuncSource());

		java.awt.GridBagConstraints constraintsPnFuncSource = new java.awt.GridBagConstraints();
		constraintsPnFuncSource.gridx = 0;
		constraintsPnFuncSource.gridy = 0;
		constraintsPnFuncSource.fill = java.awt.GridBagConstraints.BOTH;
		constraintsPnFuncSource.weightx = 0.5;
		constraintsPnFuncSource.weighty = 1.0;

		getPnlCenter().add(getPnGroupUser(), constraintsPnFuncSource);

		repaint();
	}

	/**
	 * '>' and '>>' share onAdd, which checks the event source to decide whether to mark the whole
	 * subtree.
	 */
	public void actionPerformed(ActionEvent ev) {
		if (ev.getSource() == getBnAddOne() || ev.getSource() == getBnAddAll())
			onAdd(ev);
		else if (ev.getSource() == getBnDelOne())
			onDelete();
	}

	/**
	 * Needs a selection in a source tree. It marks every node on the path from the root to the
	 * selected node as selected and append-granted, keeping group power where the current
	 * destination already has it. Depending on the node's property, it also marks some property-3
	 * children. It then rebuilds the destination tree from the marked source tree.
	 */
	public void onAdd(ActionEvent ev) {

		if (m_selectedPath == null) {
			System.out.println("无选中路径！");
			return;
		}

		{
			setButtonEnabled(m_boSave, true);
			setButtonEnabled(m_boCancel, true);

			FunRegNode node = null;
			FunRegNode nodeFromSourceTree = null;

			// After the loop, 'node' is the last path component, i.e. the node the user picked.
			for (int i = 0; i < m_selectedPath.getPathCount(); i++) {
				nodeFromSourceTree = node = (FunRegNode) m_selectedPath
						.getPathComponent(i);
				node.setSelected(true);

				nodeFromSourceTree.setSelected(true);
				// checkPowerType searches the destination tree as it was before this add, so a
				// function already granted through the group keeps its group flag (types 0 and 2).
				int iPowerType = checkPowerType(nodeFromSourceTree
						.getNodeVo().getPrimaryKey());
				nodeFromSourceTree.setGroupPower((iPowerType == 0)
						|| (iPowerType == 2));
				nodeFromSourceTree.setAppendPower(true);

			}

			int iProp = node.getNodeVo().getFunProperty();
			// Property 0 or 5 pulls in the node's own property-3 children; property 2 or 3 pulls
			// in the property-3 children of its parent, i.e. its siblings, and of itself.
			if (iProp == 0 || iProp == 5) {
				setPowerlessSelected(node);
			} else if (iProp == 2 || iProp == 3) {
				setPowerlessSelected((FunRegNode) node.getParent());

				setPowerlessSelected(node);
			}
			if (ev.getSource() == getBnAddAll())
				setAllChildrenSelected(m_selectedNode, true);

			// Assumes a group or user is still selected on the left, which holds in edit mode
			// because assign requires such a selection.
			TreePath path = getTreeGroupUser().getSelectionPath();
			ExTreeNode tn = (ExTreeNode) path.getLastPathComponent();

			if (tn.getVO() instanceof GroupVO) {

				loadTreeDest((String) ((GroupVO) (tn.getVO()))
						.get("group_name"));
			} else if (tn.getVO() instanceof UserVO) {
				loadTreeDest(((UserVO) (tn.getVO()))
						.getUser_code());
			}


			// The destination node is found by its string form; the first match in pre-order wins,
			// so two functions with the same text would resolve to the first one.
			String strFind = m_selectedPath.getLastPathComponent()
					.toString();

			DefaultMutableTreeNode root = (DefaultMutableTreeNode) m_treeDest
					.getModel().getRoot();
			if (findNode(strFind, root)) {
				// Selecting in the destination fires valueChanged from m_treeDest, which disables
				// the add buttons and sets the delete button state.
				m_treeDest.setSelectionPath(m_selectedPath);
				m_treeDest.expandPath(m_selectedPath);
			}
		}

		ischange = true;

		repaint();
	}

	/**
	 * Scans the whole destination tree for the function's primary key. It returns 2 if the node
	 * has both group and append power, 0 for group only and 1 for append only. A match with
	 * neither flag is skipped. It returns -1 when nothing qualifies, or when no group/user is
	 * selected, which also shows an error.
	 */
	public int checkPowerType(String pkFunc) {
		if (m_selKey == null) {
			showErrorMessage("必须选择一个用户组！");
			return -1;
		}

		FunRegNode root = (FunRegNode) m_treeDest.getModel().getRoot();
		Enumeration enumeration = root.depthFirstEnumeration();
		FunRegNode node = null;
		String key = null;

		while (enumeration.hasMoreElements()) {
			node = (FunRegNode) enumeration.nextElement();
			key = node.getNodeVo().getPrimaryKey();
			if (key != null && key.equals(pkFunc)) {
				if (node.isGroupPower() && node.isAppendPower())
					return 2;
				else if (node.isGroupPower())
					return 0;
				else if (node.isAppendPower())
					return 1;
			}
		}

		return -1;
	}

	/**
	 * Only direct children with property 3 are marked; deeper descendants are left alone.
	 */
	public void setPowerlessSelected(FunRegNode node) {
		FunRegNode nodeChild = null;
		FunRegNode nodeFromSourceTree = null;
		for (int i = 0; i < node.getChildCount(); i++) {
			nodeFromSourceTree = nodeChild = (FunRegNode) node.getChildAt(i);

			if (nodeChild.getNodeVo().getFunProperty().intValue() == 3) {
				nodeChild.setSelected(true);
				nodeFromSourceTree.setSelected(true);

				int iPowerType = checkPowerType(nodeFromSourceTree
						.getNodeVo().getPrimaryKey());
				nodeFromSourceTree.setGroupPower((iPowerType == 0)
						|| (iPowerType == 2));
				nodeFromSourceTree.setAppendPower(true);
			}
		}
	}

	/**
	 * Recurses over every descendant, marking each one the same way onAdd marks path nodes; a null
	 * parent does nothing.
	 */
	public void setAllChildrenSelected(FunRegNode parent, boolean b) {
		FunRegNode nodeFromSourceTree = null;
		FunRegNode node = null;
		if (parent != null) {
			for (int i = 0; i < parent.getChildCount(); i++) {

				nodeFromSourceTree = node = (FunRegNode) parent
						.getChildAt(i);

				node.setSelected(b);

				nodeFromSourceTree.setSelected(b);

				int iPowerType = checkPowerType(nodeFromSourceTree
						.getNodeVo().getPrimaryKey());
				nodeFromSourceTree.setGroupPower((iPowerType == 0)
						|| (iPowerType == 2));
				nodeFromSourceTree.setAppendPower(true);
				setAllChildrenSelected((FunRegNode) parent
						.getChildAt(i), b);
			}
		}
	}

	/**
	 * Pre-order search by string form; a hit records the node and its full path in m_selectedNode
	 * and m_selectedPath.
	 */
	private boolean findNode(String strFind, DefaultMutableTreeNode node) {
		if (node.getUserObject().toString().equals(strFind)) {
			m_selectedNode = (FunRegNode) node;
			m_selectedPath = new TreePath(node.getPath());
			return true;
		}

		DefaultMutableTreeNode pnode = null;
		// Inside the loop 'node' becomes the child and 'pnode' its parent, and the update step
		// sets node back to pnode. So getChildAt(i) is always called on the original node.
		for (int i = 0; i < node.getChildCount(); i++, node = pnode) {
			node = (DefaultMutableTreeNode) node.getChildAt(i);
			pnode = (DefaultMutableTreeNode) node.getParent();
			if (findNode(strFind, node))
				return true;
		}
		return false;
	}

	/**
	 * Handles selection in every function tree. A source-tree selection arms the add buttons; a
	 * destination selection arms delete. In each case the selection in the opposite trees is
	 * cleared.
	 */
	public void valueChanged(TreeSelectionEvent ev) {

		showHintMessage("");
		// A null lead path (selection cleared) returns early, after the path has already been
		// cleared.
		m_selectedPath = ev.getNewLeadSelectionPath();
		if (m_selectedPath == null)
			return;
		m_selectedNode = (FunRegNode) m_selectedPath.getLastPathComponent();

		if (m_selectedNode == null)
			return;

		setButtonEnabled(m_boPrint, !m_selectedNode.isRoot());

		Object eventSrc = ev.getSource();
		// The double negation is true exactly when the event came from one of the three source
		// trees.
		if (!(eventSrc != m_treeSource && eventSrc != m_treeUnionSource && eventSrc != m_treeSourceRestrict))
		{
			getBnAddOne().setEnabled(true);
			getBnDelOne().setEnabled(false);
			getBnAddAll().setEnabled(true);

			if (m_treeDest != null) {
				// The listener is removed around clearSelection. Otherwise the clear event would
				// re-enter this method with a null path and wipe m_selectedPath, and onAdd would
				// then find no selection.
				m_treeDest.removeTreeSelectionListener(this);

				m_treeDest.clearSelection();

				m_treeDest.addTreeSelectionListener(this);
			}

			if (m_treeUnionDest != null) {
				m_treeUnionDest.removeTreeSelectionListener(this);

				m_treeUnionDest.clearSelection();

				m_treeUnionDest.addTreeSelectionListener(this);
			}
		} else if (eventSrc == m_treeDest || eventSrc == m_treeUnionDest) {

			getBnAddOne().setEnabled(false);
			getBnAddAll().setEnabled(false);

			setBnDelState();

			int iProp = m_selectedNode.getNodeVo().getFunProperty();

			boolean bTemp = (iProp == 0 || iProp == 1 || iProp == 5)
					&& m_selUserOrGroupVO != null
					&& (m_selUserOrGroupVO instanceof GroupVO)
					&& !m_selectedNode.isRoot();

			if (m_treeSource != null) {
				m_treeSource.removeTreeSelectionListener(this);

				m_treeSource.clearSelection();

				m_treeSource.addTreeSelectionListener(this);
			}

			if (m_treeUnionSource != null) {
				m_treeUnionSource.removeTreeSelectionListener(this);

				m_treeUnionSource.clearSelection();

				m_treeUnionSource.addTreeSelectionListener(this);
			}

			if (m_treeSourceRestrict != null) {
				m_treeSourceRestrict.removeTreeSelectionListener(this);

				m_treeSourceRestrict.clearSelection();

				m_treeSourceRestrict.addTreeSelectionListener(this);
			}

		}
	}

	/**
	 * Removes the selected destination node and its subtree and unmarks the matching source node;
	 * the root maps to the source root. Property-3 nodes are refused with a message.
	 */
	public void onDelete() {

		FunRegNode mapNode = null;
		FunRegNode mapNodeRestrict = null;

		if (m_selectedNode.getNodeVo().getFunProperty().intValue() == 3) {
			show_MSG_DLG("该节点为默认有权限按钮，不能从父功能节点中删除");
			return;
		}

		{
			setButtonEnabled(m_boSave, true);
			setButtonEnabled(m_boCancel, true);

			// A non-root node is matched to the source tree by function code through a full scan;
			// if none is found the method prints a message and stops.
			if (m_selectedNode.isRoot())
				mapNode = (FunRegNode) m_treeSource.getModel().getRoot();
			else
				mapNode = getMapNode(m_treeSource, m_selectedNode);

			if (mapNode == null) {
				System.out.println("$$ 源树中找不到 ERROR！");
				return;
			}

			boolean bAppendPower = !m_selectedNode.isGroupPower()
					&& m_selectedNode.isAppendPower();

			mapNode.setAppendPower(false);
			// This passes no restricted-tree node, so in restricted mode removeNodeAndChildren
			// returns without removing anything.
			removeNodeAndChildren(mapNode, mapNodeRestrict, m_selectedNode,
					m_selectedNode.getChildCount());
		}

		setBnDelState();

		ischange = true;

		repaint();
	}

	/**
	 * Matches by function code against the whole given tree.
	 */
	public FunRegNode getMapNode(UITree source, FunRegNode selNode) {
		if (source != null && selNode != null)
			return getMapNode(source, selNode.getNodeVo().getFunCode());
		else
			return null;
	}

	/**
	 * Walks the children from last to first, removing those with append power only and recursing
	 * into the rest. In unrestricted mode removeNodeAndChildren returns 0, so j stays 0 and each
	 * index is visited once; removing child i does not shift lower indices. Exceptions are
	 * printed.
	 */
	public void procChildrenDeleteForDest(FunRegNode parent, int count) {

		FunRegNode mapNode = null;
		FunRegNode mapNodeRestrict = null;
		FunRegNode mapNodeCurr = null;

		if (parent != null) {
			try {
				int j = 0;
				for (int i = count - 1; i - j >= 0; i--) {

					FunRegNode node = (FunRegNode) parent.getChildAt(i - j);

					boolean bGroupPower = node.isGroupPower()
							&& !node.isAppendPower();
					boolean bAppendPower = !node.isGroupPower()
							&& node.isAppendPower();

					mapNode = getMapNode(m_treeSource, node);
					mapNodeRestrict = getMapNode(m_treeSourceRestrict,
							node);

					if (bAppendPower) {
						j += removeNodeAndChildren(mapNode, mapNodeRestrict,
								node, node.getChildCount());
					} else {
						procChildrenDeleteForDest(node, node.getChildCount());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unrestricted mode unmarks the mapped source node and its subtree, detaches the destination
	 * node from its parent (or, for a root, empties it) and reloads that part of the model;
	 * mapNode must be non-null there. Restricted mode removes a node only when isRemovable agrees
	 * and returns 1 then; otherwise it recurses into the children and returns 0.
	 */
	private int removeNodeAndChildren(FunRegNode mapNode,
			FunRegNode mapNodeRestrict, FunRegNode selectedNode,
			int iChilds4SelectedNode) {

		FunRegNode tempMapNode = null;
		FunRegNode tempMapNodeRestrict = null;
		int j = 0;

		if (m_bPowerRestrict && !m_isAcctAdm) {
			if (mapNodeRestrict == null)
				return 0;

			if (isRemovable(selectedNode, mapNodeRestrict)) {
				mapNode.setSelected(false);
				setNoneChildrenSelected(mapNode);
				mapNode.setGroupPower(false);
				mapNode.setAppendPower(false);

				mapNodeRestrict.setSelected(false);
				setNoneChildrenSelected(mapNodeRestrict);

				FunRegNode parent = (FunRegNode) selectedNode.getParent();
				if (parent != null)
					parent.remove(selectedNode);
				else {
					parent = selectedNode;
					selectedNode.removeAllChildren();
				}
				DefaultTreeModel tm = (DefaultTreeModel) m_treeDest
						.getModel();

				tm.reload(parent);
				return 1;
			} else {
				// Children are walked forward; each one removed shifts the later children left, so
				// i - j points at the next child not yet visited. Example: a, b, c with a removed
				// gives j = 1, and at i = 1 index 0 is b.
				for (int i = 0; i < iChilds4SelectedNode; i++) {

					FunRegNode childNode = (FunRegNode) selectedNode
							.getChildAt(i - j);

					tempMapNode = getMapNode(mapNode, childNode
							.getNodeVo().getFunCode());
					tempMapNodeRestrict = getMapNode(mapNodeRestrict,
							childNode.getNodeVo().getFunCode());
					j += removeNodeAndChildren(tempMapNode,
							tempMapNodeRestrict, childNode, childNode
									.getChildCount());
				}
				return 0;
			}
		}


		mapNode.setSelected(false);
		setNoneChildrenSelected(mapNode);

		FunRegNode parent = (FunRegNode) selectedNode.getParent();
		if (parent != null)
			parent.remove(selectedNode);
		else {
			parent = selectedNode;
			selectedNode.removeAllChildren();
		}
		DefaultTreeModel tm = (DefaultTreeModel) m_treeDest.getModel();
		tm.reload(parent);

		return 0;
	}

	/**
	 * Clears the selected, group and append flags on descendants only; callers clear the node
	 * itself separately.
	 */
	public void setNoneChildrenSelected(FunRegNode parent) {
		if (parent != null) {
			FunRegNode node = null;
			for (int i = 0; i < parent.getChildCount(); i++) {

				node = (FunRegNode) parent.getChildAt(i);

				node.setSelected(false);
				node.setGroupPower(false);
				node.setAppendPower(false);

				setNoneChildrenSelected(node);
			}
		}
	}

	/**
	 * Always true outside restricted mode. In restricted mode a node is removable only if it has a
	 * restricted counterpart and every child is removable in turn. A leaf with a counterpart gives
	 * 0 == 0 and so is removable.
	 */
	private boolean isRemovable(FunRegNode selectedNode,
			FunRegNode mapNodeRestrict) {
		FunRegNode tempMapNodeRestrict = null;
		FunRegNode node = null;
		int j = 0;

		if (m_bPowerRestrict && !m_isAcctAdm) {
			if (mapNodeRestrict == null)
				return false;

			for (int i = 0; i < selectedNode.getChildCount(); i++) {
				node = (FunRegNode) selectedNode.getChildAt(i);

				tempMapNodeRestrict = getMapNode(mapNodeRestrict, node
						.getNodeVo().getFunCode());
				if (isRemovable(node, tempMapNodeRestrict))
					j++;
			}

			if (j == selectedNode.getChildCount())
				return true;
			else
				return false;
		} else
			return true;
	}

	/**
	 * Descends by code prefix. A shorter child code that is a prefix of funCode is entered and its
	 * result returned, without trying later siblings. An equal code is a match, and the first
	 * longer code ends the search. Example: find 1002 under children 10 and 20: enter 10, skip
	 * 1001, return 1002. The search assumes shorter codes come before longer ones among siblings.
	 */
	public FunRegNode getMapNode(FunRegNode root, String funCode) {
		if (funCode != null && root != null) {
			FunRegNode subNode, node;
			for (int i = 0; i < root.getChildCount(); i++) {
				subNode = (FunRegNode) root.getChildAt(i);
				String subNodeCode = subNode.getNodeVo().getFunCode().trim();

				if (subNodeCode.length() < funCode.length()) {
					if (subNodeCode.equals(funCode.substring(0,
							subNodeCode.length())))
						return getMapNode(subNode, funCode);
					else
						continue;
				} else if (subNodeCode.length() == funCode.length()) {
					if (subNodeCode.equals(funCode))
						node = subNode;
					else
						continue;
				} else if (subNodeCode.length() > funCode.length()) {
					node = null;
					break;
				} else
					node = null;

				if (node != null)
					return node;
			}
		}
		return null;
	}

	/**
	 * A childless root cannot be deleted. When editing a user, a node granted only through the
	 * group cannot be deleted either; every other case allows delete.
	 */
	public void setBnDelState() {
		if (m_selectedNode.isRoot() && m_selectedNode.isLeaf())
			getBnDelOne().setEnabled(false);
		else if (!m_bGroupAssign && m_selectedNode != null
				&& m_selectedNode.isGroupPower()
				&& !m_selectedNode.isAppendPower())
			getBnDelOne().setEnabled(false);
		else
			getBnDelOne().setEnabled(true);
	}

	/**
	 * Only tree selection on the group/user tree is forwarded; the other callbacks are empty.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener,
			javax.swing.event.TreeSelectionListener, ValueChangedListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
		};

		public void valueChanged(ValueChangedEvent event) {
		}

		public void valueChanged(TreeSelectionEvent e) {
			if (e.getSource() == FunctionGrantUI.this
					.getTreeGroupUser())
				connEtoC2(e);
		};
	};

	private void initConnections() {
		getTreeGroupUser().addTreeSelectionListener(ivjEventHandler);
	}

	private void connEtoC2(javax.swing.event.TreeSelectionEvent arg1) {
		this.treeGroupUser_ValueChanged(arg1);
	}

	/**
	 * Selecting a concrete group or user enables assign and print and loads its grants. Selecting
	 * a category or nothing shows a disabled text prompt in the destination area, with group
	 * wording for row 0 and user wording otherwise.
	 */
	public void treeGroupUser_ValueChanged(
			javax.swing.event.TreeSelectionEvent treeSelectionEvent) {
		TreePath path = getTreeGroupUser().getSelectionPath();

		if (path != null && path.getPathCount() > 2) {
			m_boAssign.setEnabled(true);
			m_boPrint.setEnabled(true);
			showPower(path);
		} else {
			m_boAssign.setEnabled(false);
			m_boPrint.setEnabled(false);

			UITextArea ta = new UITextArea();
			getLabelWho().setText("");
			if (getTreeGroupUser().getSelectionRows() != null
					&& getTreeGroupUser().getSelectionRows()[0] == 0) {
				getLabelGroup().setText("用户组：");
				ta.setText(" 请选择待分配权限的用户组");
			} else {
				getLabelGroup().setText("用户：");
				ta.setText(" 请选择待增补权限的用户");
			}
			ta.setEnabled(false);
			getSclPnDest().setViewportView(ta);
		}

		// Refreshes the toolbar after the enabled flags were changed directly on the button
		// objects above.
		updateButtons();
	}

	/**
	 * Records the chosen VO and switches between group and user mode; a VO of any other type is
	 * stored but loads nothing.
	 */
	public void showPower(TreePath path) {
		if (path == null) {
			return;
		}

		ExTreeNode tn = (ExTreeNode) path.getLastPathComponent();

		m_selUserOrGroupVO = tn.getVO();
		if (m_selUserOrGroupVO instanceof GroupVO) {
			m_bGroupAssign = true;

			initGroupPower((GroupVO) m_selUserOrGroupVO);
			getLabelGroup().setText("用户组：");
		} else if (m_selUserOrGroupVO instanceof UserVO) {
			m_bGroupAssign = false;

			initUserPower((UserVO) m_selUserOrGroupVO);

			getLabelGroup().setText("用户：");
		}
	}

	/**
	 * The grant-button set must be replaced before loadTreeSource, because filterNodes reads it.
	 * Unsaved changes go through the onCancel prompt, and powers are shown again so the new source
	 * tree is re-marked and the destination tree rebuilt from it.
	 */
	public void onRefresh() {

		Set set = grant.getGrantButtons();
		ClientENV.getInstance().grantButtonSet = set;

		if (ischange)
			onCancel();

		loadTreeSource();

		TreePath path = getTreeGroupUser().getSelectionPath();
		if (path != null && path.getPathCount() > 2)
			showPower(path);

		getBnAddOne().setEnabled(false);
		getBnAddAll().setEnabled(false);
		getBnDelOne().setEnabled(false);
	}

	public void initGroupPower(GroupVO vo) {
		if (vo == null) {
			return;
		}

		// Grants are only shown once the group list has loaded; the label is updated either way.
		if (m_aryUserGroups != null)

			showGroupPower(vo.getGroup_name(), vo.getPrimaryKey());

		getLabelWho().setText(vo.getGroup_name());
	}

	/**
	 * Uses the per-group cache and queries on a miss; only a non-null result is cached, so a group
	 * with no result is queried every time. It marks both source trees and then builds the
	 * destination from them.
	 */
	public void showGroupPower(String code, String strKey) {
		m_selKey = strKey;

		if (m_treeSource != null) {
			Founction_grant_groupVO[] groupPowerVos = null;

			Object obj = m_hashGroup.get(m_selKey);
			if (obj == null) {
				groupPowerVos = getGroupPower(m_pkCorp, m_selKey);

				if (groupPowerVos != null)
					m_hashGroup.put(m_selKey, groupPowerVos);
			} else if (!obj.equals("")) {
				groupPowerVos = (Founction_grant_groupVO[]) obj;
			}

			reClear(m_treeSource, groupPowerVos);
			reClear(m_treeSourceRestrict, groupPowerVos);

			loadTreeDest(code);
		}

		getBnDelOne().setEnabled(false);
	}

	/**
	 * User variant: clears the source tree's descendants, then marks each granted function as
	 * selected only, with no group or append flag; pk_founction is looked up as a function code.
	 */
	public void reClear(UITree aTree, Founction_grantorVO powerVo[]) {
		if (aTree == null)
			return;

		FunRegNode root = (FunRegNode) aTree.getModel().getRoot();

		setNoneChildrenSelected(root);

		if (powerVo != null) {
			FunRegNode node = null, nodeRestrict = null;
			for (int i = 0; i < powerVo.length; i++) {

				node = getMapNode(aTree, powerVo[i]);

				if (node != null) {
					node.setSelected(true);
				}

			}
		}
	}

	public FunRegNode getMapNode(UITree source, Founction_grantorVO powerVo) {
		if (source == null || powerVo == null) {
			return null;
		}
		return getMapNode(source, powerVo.getPk_founction());
	}

	/**
	 * Group variant: after clearing, each granted function is marked selected and group-granted,
	 * which checkPowerType and setBnDelState later read.
	 */
	public void reClear(UITree aTree, Founction_grant_groupVO[] powerVOs) {
		if (aTree == null)
			return;

		FunRegNode root = (FunRegNode) aTree.getModel().getRoot();

		root.setAllChildrenSel(root, false);

		if (powerVOs != null) {
			FunRegNode node = null, nodeRestrict = null;

			for (int i = 0; i < powerVOs.length; i++) {

				node = getMapNode(aTree, powerVOs[i]);

				if (node != null) {
					node.setSelected(true);
					node.setGroupPower(true);
				}

			}
		}

	}

	public FunRegNode getMapNode(UITree source, Founction_grant_groupVO powerVo) {
		if (source == null || powerVo == null) {
			return null;
		}
		return getMapNode(source, powerVo.getPk_founction());
	}

	public Founction_grant_groupVO[] getGroupPower(String pkCorp, String groupID) {
		Founction_grant_groupVO[] powers = grant
				.queryGroupFunc(pkCorp, groupID);

		return powers;
	}

	/**
	 * Builds a new destination tree from m_treeSource under a virtual root whose caption depends
	 * on the mode and whose code is the passed group name or user code. The marks set on source
	 * nodes before this call are what the new tree is built from.
	 */
	public void loadTreeDest(String code) {
		FuncRegisterVO virtualRootVO = new FuncRegisterVO();

		if (m_bGroupAssign)
			virtualRootVO.setFunName("用户组拥有的操作功能");
		else
			virtualRootVO.setFunName("用户拥有的操作功能");

		virtualRootVO.setFunLevel(new Integer(0));
		virtualRootVO.setFunProperty(new Integer(1));
		virtualRootVO.setForbidFlag(new Integer(0));
		virtualRootVO.setFunCode(code);

		m_treeDest = new FuncRegTree().createTree(m_treeSource, virtualRootVO);

		m_treeDest.setCellRenderer(new RegTreeRenderer());
		m_treeDest.putClientProperty("JTree.lineStyle", "Angled");
		m_treeDest.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		m_treeDest.addTreeSelectionListener(this);

		getSclPnDest().setViewportView(m_treeDest);
	}

	public void initUserPower(UserVO vo) {
		if (vo == null) {
			return;
		}

		if (m_aryUsers != null)
			showUserPower(vo.getUser_code(), vo.getPrimaryKey());

		getLabelWho().setText(vo.getUser_name());
	}

	/**
	 * Unlike the group path there is no cache; user grants are queried on every display.
	 */
	public void showUserPower(String code, String strKey) {
		m_selKey = strKey;

		if (m_treeSource != null) {

			Founction_grantorVO[] userPowerVos = getUserPower(m_pkCorp,
					m_selKey);

			reClear(m_treeSource, userPowerVos);
			reClear(m_treeSourceRestrict, userPowerVos);

			loadTreeDest(code);
		}

		getBnDelOne().setEnabled(false);
	}

	public Founction_grantorVO[] getUserPower(String pkCorp, String userID) {
		Founction_grantorVO[] powers = grant
				.queryUserFunc(pkCorp, userID);

		return powers;
	}

	/**
	 * Enters edit mode for the selected group or user. Selecting source row 0 fires valueChanged,
	 * which makes the root the current path and arms the add buttons. The group/user list is
	 * swapped for the source tree, and the before-save snapshot is taken. Save and Cancel both end
	 * up disabled until onAdd or onDelete enables them.
	 */
	public void onAssign() {
		TreePath path = getTreeGroupUser().getSelectionPath();

		if (path != null && path.getPathCount() > 2) {
			try {
				getRefPnCorp().setEnabled(false);
				if (m_treeSource != null) {
					m_treeSource.setSelectionRow(0);

					if (m_treeDest != null) {
						getBnAddOne().setEnabled(true);
						getBnAddAll().setEnabled(true);
					}
				}

				if (m_treeDest != null) {
					m_treeDest.clearSelection();
				}

				setButtons(m_assignButtonGroup);

				setButtonEnabled(m_boCancel, true);

				setButtonEnabled(m_boSave, false);

				getBnAddOne().setVisible(true);

				getBnAddAll().setVisible(true);

				getBnDelOne().setVisible(true);

				getPnlCenter().remove(getPnGroupUser());

				java.awt.GridBagConstraints constraintsPnFuncSource = new java.awt.GridBagConstraints();
				constraintsPnFuncSource.gridx = 0;
				constraintsPnFuncSource.gridy = 0;
				constraintsPnFuncSource.fill = java.awt.GridBagConstraints.BOTH;

				constraintsPnFuncSource.weightx = 0.5;
				constraintsPnFuncSource.weighty = 1.0;

				getPnlCenter().add(getPnFuncSource(),
						constraintsPnFuncSource);

				// The snapshot must be taken here, because doSave clones it without a null check.
				if (m_bGroupAssign)
					recordGroupFuncBeforeSave();
				else
					recordUserFuncBeforeSave();

				repaint();

				setButtonEnabled(m_boCancel, false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Same steps as onAssign, reached from the other toolbar button.
	 */
	public void onGaint_founction() {
		TreePath path = getTreeGroupUser().getSelectionPath();

		if (path != null && path.getPathCount() > 2) {
			try {
				getRefPnCorp().setEnabled(false);
				if (m_treeSource != null) {
					m_treeSource.setSelectionRow(0);

					if (m_treeDest != null) {
						getBnAddOne().setEnabled(true);
						getBnAddAll().setEnabled(true);
					}
				}

				if (m_treeDest != null) {
					m_treeDest.clearSelection();
				}

				setButtons(m_assignButtonGroup);

				setButtonEnabled(m_boCancel, true);

				setButtonEnabled(m_boSave, false);

				getBnAddOne().setVisible(true);

				getBnAddAll().setVisible(true);

				getBnDelOne().setVisible(true);

				getPnlCenter().remove(getPnGroupUser());

				java.awt.GridBagConstraints constraintsPnFuncSource = new java.awt.GridBagConstraints();
				constraintsPnFuncSource.gridx = 0;
				constraintsPnFuncSource.gridy = 0;
				constraintsPnFuncSource.fill = java.awt.GridBagConstraints.BOTH;

				constraintsPnFuncSource.weightx = 0.5;
				constraintsPnFuncSource.weighty = 1.0;

				getPnlCenter().add(getPnFuncSource(),
						constraintsPnFuncSource);
				if (m_bGroupAssign)
					recordGroupFuncBeforeSave();
				else
					recordUserFuncBeforeSave();

				repaint();

				setButtonEnabled(m_boCancel, false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Sets the flag and has the frame redraw that toolbar button.
	 */
	public void setButtonEnabled(ButtonObject bo, boolean bEnabled) {
		bo.setEnabled(bEnabled);
		updateButton(bo);
	}

	/**
	 * doSave leaves ischange set when the server reports the group or user deleted, and that case
	 * skips the success hint. Any exception is rethrown unchecked.
	 */
	public void onSave() {
		try {
			doSave();
			if (ischange)
				return;

			setButtonEnabled(m_boSave, false);

			setButtonEnabled(m_boCancel, false);
			
			showHintMessage("保存成功！");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Collects the destination tree into m_vecSavedNode, builds the after snapshot, compares it
	 * with the before snapshot, and sends only the added VOs and the removed function keys.
	 * Example: before {A,B}, after {B,C} sends add C and delete A. With no differences nothing is
	 * sent, but the change flag is still cleared.
	 */
	public void doSave() throws Exception {

		String[] strDelFuncIDs = null;

		m_vecSavedNode = new Vector();

		FunRegNode root = (FunRegNode) m_treeDest.getModel().getRoot();

		// The virtual root is not passed to search; only its children are visited.
		for (int i = 0; i < root.getChildCount(); i++)
			search((FunRegNode) root.getChildAt(i));

		if (m_bGroupAssign) {
			Founction_grant_groupVO[] voArray = getSavedGroupPowerVO();


			Founction_grant_groupVO[][] differ = doCompareGroupPower(
					m_hashGroupFuncBeforeSave, m_hashGroupFuncAfterSave);

			Founction_grant_groupVO[] voAdds = differ[0];

			Founction_grant_groupVO[] voDels = differ[1];

			if (voAdds == null && voDels == null) {
				System.out.println("组权限保存前后无变化");
			} else {
				int iLenAll = (voArray == null ? 0 : voArray.length);
				int iLenAdds = (voAdds == null ? 0 : voAdds.length);
				int iLenDels = (voDels == null ? 0 : voDels.length);

				System.out.println("[总量] " + iLenAll);
				System.out.println("[组分配权限增量] " + iLenAdds);
				System.out.println("[组分配权限减量] " + iLenDels);

				if (voDels != null) {
					strDelFuncIDs = new String[voDels.length];
					for (int i = 0; i < voDels.length; i++)
						strDelFuncIDs[i] = voDels[i].getPk_founction();
				}

				boolean bGroupExist = true;

				// False means the group no longer exists; the caches and snapshots are then left
				// untouched.
				bGroupExist = grant.saveSelGroupPower(m_pkCorp, m_selKey,
						voAdds, strDelFuncIDs);

				if (!bGroupExist) {
					showErrorMessage("该用户组已被删除，无法保存分配的权限");
					return;
				}

				// Drops the cached grants so the next display re-queries the saved state.
				m_hashGroup.remove(m_selKey);

				m_hashUser = new Hashtable();

				m_hashGroupFuncBeforeSave = (Hashtable) m_hashGroupFuncAfterSave
						.clone();
			}

		} else {
			Founction_grantorVO[] voArray = getSavedUserPowerVO();

			Founction_grantorVO[][] differ = doCompareUserPower(
					m_hashUserFuncBeforeSave, m_hashUserFuncAfterSave);

			Founction_grantorVO[] voAdds = differ[0];

			Founction_grantorVO[] voDels = differ[1];

			if (voAdds == null && voDels == null) {
				System.out.println("用户权限保存前后无变化");
			} else {
				int iLenAll = (voArray == null ? 0 : voArray.length);
				int iLenAdds = (voAdds == null ? 0 : voAdds.length);
				int iLenDels = (voDels == null ? 0 : voDels.length);

				System.out.println("[总量] " + iLenAll);
				System.out.println("[附加分配权限增量] " + iLenAdds);
				System.out.println("[附加分配权限减量] " + iLenDels);

				if (voDels != null) {
					strDelFuncIDs = new String[voDels.length];
					for (int i = 0; i < voDels.length; i++) {
						if (voDels[i].getPk_founction() == null){
							// Each removed user grant needs a function key; a missing one aborts
							// the save with a business exception before anything is sent.
							throw new BusinessException("该用户没有此按钮权限无法授权");
						}
						strDelFuncIDs[i] = voDels[i].getPk_founction();
					}
				}

				boolean bUserExist = true;
				bUserExist = grant.saveSelUserPower(m_pkCorp, m_selKey,
						voAdds, strDelFuncIDs);
				if (!bUserExist) {
					showErrorMessage("该用户已被删除，无法保存分配的权限");
					return;
				}

				m_hashUser.remove(m_selKey);
				m_hashUserFuncBeforeSave = (Hashtable) m_hashUserFuncAfterSave
						.clone();
			}
		}

		ischange = false;
	}

	/**
	 * For a non-leaf node, b is true when its destination subtree has as many counted nodes as the
	 * source subtree. Example: a source node with two children counts 3, so a destination holding
	 * all three gives b true. A fully covered subtree is recorded once by its top node with the
	 * flag set, and its children are skipped.
	 */
	public void search(FunRegNode node) {
		boolean b = false;
		
		if (!node.isLeaf()) {

			FunRegNode nodeOrigin = getMapNode(m_treeSource, node
					.getNodeVo().getFunCode());
			
			b = getAllChildrenCount_Dest(node) == getAllChildrenCount_Source(nodeOrigin);
		}

		FuncRegisterVO vo = node.getNodeVo();

		if (m_bGroupAssign) {

			Founction_grantorVO groupPowerVO = new Founction_grantorVO();

			groupPowerVO.setPk_founction(vo.getFunCode());
			groupPowerVO.setBAllChildSel(b);

			m_vecSavedNode.addElement(groupPowerVO);
		} else {
			// In user mode only functions added for this user are recorded, not those inherited
			// from the group.
			if (node.isAppendPower()) {

				Founction_grantorVO founction_grantorVO = new Founction_grantorVO();

				founction_grantorVO.setPk_founction(vo.getFunCode());
				founction_grantorVO.setBAllChildSel(b);

				m_vecSavedNode.addElement(founction_grantorVO);
			}
		}

		if (!b)
			for (int i = 0; i < node.getChildCount(); i++) {

				search((FunRegNode) node.getChildAt(i));
			}
	}


	/**
	 * Depth-first post-order scan comparing trimmed codes, so a descendant is checked before its
	 * ancestors and the first match returned.
	 */
	public FunRegNode getMapNode(UITree source, String funCode) {
		if (source == null || funCode == null) {
			return null;
		}

		FunRegNode root = (FunRegNode) source.getModel().getRoot();
		Enumeration enumeration = root.depthFirstEnumeration();

		FunRegNode node = null;
		String pk = null;

		while (enumeration.hasMoreElements()) {
			node = (FunRegNode) enumeration.nextElement();

			pk = node.getNodeVo().getFunCode();

			pk = (pk == null ? "" : pk.trim());

			if (funCode.trim().equals(pk))
				return node;
		}

		return null;
	}

	/**
	 * The breadth-first enumeration includes the node itself. Group mode counts every node; user
	 * mode counts only nodes with append power.
	 */
	public int getAllChildrenCount_Dest(FunRegNode node) {
		Enumeration enumeration = node.breadthFirstEnumeration();
		int s = 0;
		FunRegNode nodeNext = null;
		while (enumeration.hasMoreElements()) {

			nodeNext = (FunRegNode) enumeration.nextElement();

			if (m_bGroupAssign) {
				s++;
			} else {
				if (nodeNext.isAppendPower())
					s++;
			}
		}

		return s;
	}

	public int getAllChildrenCount_Source(FunRegNode node) {
		Enumeration enumeration = node.breadthFirstEnumeration();
		int s = 0;

		while (enumeration.hasMoreElements()) {
			enumeration.nextElement();
			s++;
		}

		return s;
	}

	/**
	 * Keys every destination node with a non-null code, including the virtual root, so duplicate
	 * codes collapse to one entry. It returns null for an empty tree; array order follows
	 * Hashtable enumeration and is not specified.
	 */
	public Founction_grant_groupVO[] getSavedGroupPowerVO() {
		if (m_selKey == null) {
			showErrorMessage("必须选择一个用户组！");
			return null;
		}

		FunRegNode root = (FunRegNode) m_treeDest.getModel().getRoot();
		Enumeration enumeration = root.depthFirstEnumeration();

		m_hashGroupFuncAfterSave = new Hashtable();

		while (enumeration.hasMoreElements()) {
			FunRegNode node = (FunRegNode) enumeration.nextElement();
			FuncRegisterVO funcVO = node.getNodeVo();
			String key = funcVO.getFunCode();

			if (key != null) {
				Founction_grant_groupVO groupPowerVO = new Founction_grant_groupVO();
				groupPowerVO.setPk_org(m_pkCorp);
				groupPowerVO.setPk_founction(key);
				groupPowerVO.setPk_group(m_selKey);

				m_hashGroupFuncAfterSave.put(key, groupPowerVO);
			}
		}

		if (m_hashGroupFuncAfterSave.size() == 0)
			return null;

		int i = 0;
		Founction_grant_groupVO[] voArray = new Founction_grant_groupVO[m_hashGroupFuncAfterSave
				.size()];
		for (Enumeration enumHash = m_hashGroupFuncAfterSave.elements(); enumHash
				.hasMoreElements();)
			voArray[i++] = (Founction_grant_groupVO) enumHash.nextElement();

		return voArray;
	}

	/**
	 * Copies both tables and removes every key found in both. What remains in the new copy are
	 * additions and in the old copy deletions; either slot is null when empty. Only keys are
	 * compared.
	 */
	public Founction_grant_groupVO[][] doCompareGroupPower(Hashtable hashOld,
			Hashtable hashNew) {

		Hashtable hashDel = (Hashtable) hashOld.clone();

		Hashtable hashAdd = (Hashtable) hashNew.clone();

		for (Enumeration enumKey = hashAdd.keys(); enumKey.hasMoreElements();) {
			Object obj = enumKey.nextElement();

			if (hashDel.containsKey(obj)) {
				hashDel.remove(obj);
				hashAdd.remove(obj);
			}
		}

		Founction_grant_groupVO[] objAdds = null;
		if (hashAdd.size() != 0) {

			int i = 0;
			objAdds = new Founction_grant_groupVO[hashAdd.size()];
			for (Enumeration enumHash = hashAdd.elements(); enumHash
					.hasMoreElements();) {

				objAdds[i++] = (Founction_grant_groupVO) enumHash
						.nextElement();
			}
		}

		Founction_grant_groupVO[] objDels = null;
		if (hashDel.size() != 0) {

			int i = 0;
			objDels = new Founction_grant_groupVO[hashDel.size()];
			for (Enumeration enumHash = hashDel.elements(); enumHash
					.hasMoreElements();) {

				objDels[i++] = (Founction_grant_groupVO) enumHash
						.nextElement();
			}
		}

		Founction_grant_groupVO[][] objResults = new Founction_grant_groupVO[2][];
		objResults[0] = objAdds;
		objResults[1] = objDels;

		return objResults;
	}

	/**
	 * Before entries carry no group key, while after entries do; this is harmless because
	 * deletions only use getPk_founction.
	 */
	public void recordGroupFuncBeforeSave() {
		if (m_selKey == null) {
			showErrorMessage("必须选择一个用户组！");
			return;
		}

		FunRegNode root = (FunRegNode) m_treeDest.getModel().getRoot();
		Enumeration enumeration = root.depthFirstEnumeration();

		m_hashGroupFuncBeforeSave = new Hashtable();

		while (enumeration.hasMoreElements()) {
			FunRegNode node = (FunRegNode) enumeration.nextElement();
			FuncRegisterVO funcVO = node.getNodeVo();
			String key = funcVO.getFunCode();

			if (key != null) {
				Founction_grant_groupVO groupPowerVO = new Founction_grant_groupVO();
				groupPowerVO.setPk_org(m_pkCorp);
				groupPowerVO.setPk_founction(key);

				m_hashGroupFuncBeforeSave.put(key, groupPowerVO);
			}
		}
	}

	/**
	 * Packs m_vecSavedNode into parallel arrays of codes and all-children flags for an
	 * ExtendedUserPowerVO bound to the selected key and organisation.
	 */
	private ExtendedUserPowerVO getSavedVO_Group() {
		String[] funCodeOrIDs = new String[m_vecSavedNode.size()];
		boolean[] bAllChildSels = new boolean[m_vecSavedNode.size()];

		for (int i = 0; i < m_vecSavedNode.size(); i++) {
			Founction_grant_groupVO voTemp = (Founction_grant_groupVO) m_vecSavedNode
					.elementAt(i);

			bAllChildSels[i] = voTemp.isBAllChildSel();
			funCodeOrIDs[i] = voTemp.getPk_founction();

			System.out.println(funCodeOrIDs[i] + " -- " + bAllChildSels[i]);
		}

		ExtendedUserPowerVO voSave = new ExtendedUserPowerVO();

		voSave.setID(m_selKey);
		voSave.setPkcorp(m_pkCorp);
		voSave.setFunCodeOrIDs(funCodeOrIDs);
		voSave.setAllChildSels(bAllChildSels);

		return voSave;
	}

	/**
	 * Reloads the user's grants first so the snapshot reflects the server state. The cast holds
	 * because m_bGroupAssign is false only after showPower stored a UserVO.
	 */
	public void recordUserFuncBeforeSave() {
		if (m_selKey == null) {
			showErrorMessage("必须选择一个用户！");
			return;
		}
		showUserPower(((UserVO) m_selUserOrGroupVO).getUser_code(),
				((UserVO) m_selUserOrGroupVO).getPrimaryKey());

		FunRegNode root = (FunRegNode) m_treeDest.getModel().getRoot();
		Enumeration enumeration = root.depthFirstEnumeration();

		m_hashUserFuncBeforeSave = new Hashtable();

		while (enumeration.hasMoreElements()) {
			FunRegNode node = (FunRegNode) enumeration.nextElement();
			FuncRegisterVO funcVO = node.getNodeVo();
			String key = funcVO.getFunCode();

			if (key != null) {
				Founction_grantorVO founctiongrantorVO = new Founction_grantorVO();
				founctiongrantorVO.setPk_org(m_pkCorp);
				founctiongrantorVO.setPk_founction(key);
				founctiongrantorVO.setPk_user(m_selKey);

				m_hashUserFuncBeforeSave.put(key, founctiongrantorVO);
			}
		}
	}

	/**
	 * Same as the group variant, but builds user grant VOs and fills m_hashUserFuncAfterSave.
	 */
	public Founction_grantorVO[] getSavedUserPowerVO() {
		if (m_selKey == null) {
			showErrorMessage("必须选择一个用户组或用户！");
			return null;
		}

		FunRegNode root = (FunRegNode) m_treeDest.getModel()
				.getRoot();
		Enumeration enumeration = root.depthFirstEnumeration();

		m_hashUserFuncAfterSave = new Hashtable();

		while (enumeration.hasMoreElements()) {
			FunRegNode node = (FunRegNode) enumeration.nextElement();
			FuncRegisterVO funcVO = node.getNodeVo();
			String key = funcVO.getFunCode();

			if (key != null) {
				Founction_grantorVO userPowerVO = new Founction_grantorVO();
				userPowerVO.setPk_org(m_pkCorp);
				userPowerVO.setPk_founction(key);
				userPowerVO.setPk_user(m_selKey);

				m_hashUserFuncAfterSave.put(key, userPowerVO);
			}
		}

		if (m_hashUserFuncAfterSave.size() == 0)
			return null;

		int i = 0;
		Founction_grantorVO[] voArray = new Founction_grantorVO[m_hashUserFuncAfterSave
				.size()];
		for (Enumeration enumHash = m_hashUserFuncAfterSave.elements(); enumHash
				.hasMoreElements();)
			voArray[i++] = (Founction_grantorVO) enumHash.nextElement();

		return voArray;
	}

	/**
	 * Same key-difference algorithm as doCompareGroupPower, applied to user grant VOs.
	 */
	public Founction_grantorVO[][] doCompareUserPower(Hashtable hashOld,
			Hashtable hashNew) {

		Hashtable hashDel = (Hashtable) hashOld.clone();

		Hashtable hashAdd = (Hashtable) hashNew.clone();

		for (Enumeration enumKey = hashAdd.keys(); enumKey.hasMoreElements();) {
			Object obj = enumKey.nextElement();

			if (hashDel.containsKey(obj)) {
				hashDel.remove(obj);
				hashAdd.remove(obj);
			}
		}

		Founction_grantorVO[] objAdds = null;
		if (hashAdd.size() != 0) {

			int i = 0;
			objAdds = new Founction_grantorVO[hashAdd.size()];
			for (Enumeration enumHash = hashAdd.elements(); enumHash
					.hasMoreElements();) {

				objAdds[i++] = (Founction_grantorVO) enumHash
						.nextElement();
			}
		}

		Founction_grantorVO[] objDels = null;
		if (hashDel.size() != 0) {

			int i = 0;
			objDels = new Founction_grantorVO[hashDel.size()];
			for (Enumeration enumHash = hashDel.elements(); enumHash
					.hasMoreElements();) {

				objDels[i++] = (Founction_grantorVO) enumHash
						.nextElement();
			}
		}

		Founction_grantorVO[][] objResults = new Founction_grantorVO[2][];
		objResults[0] = objAdds;
		objResults[1] = objDels;

		return objResults;
	}

	private ExtendedUserPowerVO getSavedVO_User() {
		String[] funCodeOrIDs = new String[m_vecSavedNode.size()];
		boolean[] bAllChildSels = new boolean[m_vecSavedNode.size()];

		for (int i = 0; i < m_vecSavedNode.size(); i++) {
			Founction_grantorVO voTemp = (Founction_grantorVO) m_vecSavedNode
					.elementAt(i);

			bAllChildSels[i] = voTemp.isBAllChildSel();
			funCodeOrIDs[i] = voTemp.getPk_founction();

			System.out.println(funCodeOrIDs[i] + " -- " + bAllChildSels[i]);
		}

		ExtendedUserPowerVO voSave = new ExtendedUserPowerVO();

		voSave.setID(m_selKey);
		voSave.setPkcorp(m_pkCorp);
		voSave.setFunCodeOrIDs(funCodeOrIDs);
		voSave.setAllChildSels(bAllChildSels);

		return voSave;
	}

	/**
	 * Shows the message in a read-only 360x120 editor pane without a border and returns the
	 * JOptionPane result: YES_OPTION, NO_OPTION, or CLOSED_OPTION when the dialog is closed.
	 */
	public int show_YESNO_DLG(String message) {
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setBackground(JOptionPane.getFrameForComponent(this)
				.getBackground());
		editpane.setEditable(false);
		editpane.setPreferredSize(new Dimension(360, 120));
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		return JOptionPane
				.showConfirmDialog(this, jspane, "请确定", JOptionPane.YES_NO_OPTION);
	}

	@Override
	public void show_MSG_DLG(String message) {
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setEditable(false);
		editpane.setBackground(JOptionPane.getFrameForComponent(this)
				.getBackground());
		editpane.setPreferredSize(new Dimension(360, 120));
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JOptionPane.showMessageDialog(this, jspane, "提示",
				JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Draws each function node by its registered name; every node in a tree using this renderer
	 * must hold a FuncRegisterVO as its user object, or the cast fails.
	 */
	private class RegTreeRenderer extends DefaultTreeCellRenderer {

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean sel, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {

			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
					row, hasFocus);

			FuncRegisterVO vo = (FuncRegisterVO) ((DefaultMutableTreeNode) value)
					.getUserObject();

			setText(vo.getFunName());

			return (this);
		}
	}

}
