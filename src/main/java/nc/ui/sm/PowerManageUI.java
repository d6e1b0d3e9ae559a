package nc.ui.sm;

import gbu.itf.foundation.BaseBusiness;
import gbu.itf.sm.Login;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.pub.beans.MessageDialog;
import gbu.ui.pub.beans.UILabel;
import gbu.ui.pub.beans.UIPanel;
import gbu.ui.pub.beans.UIScrollPane;
import gbu.ui.pub.beans.UITextArea;
import gbu.ui.pub.beans.UITree;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.ui.pub.beans.tree.ExTreeNode;
import gbu.util.foundation.ComponentUtils;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.CachedIntrospectionResults;
import gbu.vo.sm.FuncRegisterVO;
import gbu.vo.sm.GroupVO;
import gbu.vo.sm.GrouppowerVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserPowerVO;
import gbu.vo.sm.UserVO;
import gbu.vo.sm.refvo.GroupRefVO;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import nc.itf.sm.Org;
import nc.itf.sm.Power;
import nc.itf.sm.User;
import nc.ui.eprk.ref.OrgRef;
import nc.ui.eprk.ref.OrgTreeRef;
import nc.ui.sm.funcreg.FunRegNode;
import nc.ui.sm.funcreg.FuncRegTree;
import nc.vo.eprk.enumtype.User_role;

public class PowerManageUI extends ToftPanel implements java.awt.event.ActionListener, javax.swing.event.TreeSelectionListener {
	private static final long serialVersionUID = -4201275696481347471L;

	/**
	 * Public so that autoWire, which scans only public fields, can fill it from RemoteObjectUtil
	 * under the field name "power" when its type is a BaseBusiness; used for every permission
	 * query and save.
	 */
	public Power power;

	/**
	 * Injected like power; supplies the user and group lists of an organisation in
	 * initGroupUserTree.
	 */
	public User user;

	/**
	 * Injected like power; resolves the selected organisation into curOrg and, when showSuborgs is
	 * set, its sub-organisations.
	 */
	public Org org;

	/**
	 * Injected like power; loads the function registry that fills the source tree in
	 * loadTreeSource.
	 */
	public Login login;

	private UIPanel ivjPnSouth = null;
	private UIPanel ivjPnGroup = null;
	private UIPanel ivjPnRef = null;
	private UILabel ivjLabelCorp = null;
	private UIPanel ivjPnUser = null;
	private UILabel ivjLabelGroup = null;
	private UILabel ivjLabelWho = null;
	private UIRefPane ivjRefPnCorp = null;
	private JPanel ivjPnlCenter = null;
	private UIPanel ivjPnFuncSource = null;
	private UIScrollPane ivjSclPnSource = null;
	private JPanel ivjPnMoveFunc = null;
	private JButton ivjBnAddOne = null;
	private JButton ivjBnAddAll = null;
	private JButton ivjBnDelOne = null;
	private UIPanel ivjPnFuncDest = null;
	private UIScrollPane ivjSclPnDest = null;
	private UIPanel ivjPnGroupUser = null;
	private UITree ivjTreeGroupUser = null;
	private UIScrollPane ivjSclPnGroupUser = null;

	/**
	 * Toolbar actions; onButtonClicked dispatches on the identity of these objects, so each one
	 * must be a single shared instance.
	 */
	private ButtonObject m_boAssign = new ButtonObject("分配权限", "分配权限", 0);
	private ButtonObject m_boRefreshTree = new ButtonObject("刷新", "刷新用户组/用户树", 0);
	private ButtonObject m_boPrint = new ButtonObject("打印", "权限打印", 0);
	private ButtonObject m_boSave = new ButtonObject("保存", "保存", 0);
	private ButtonObject m_gaint_founction = new ButtonObject("按钮授权", "按钮授权", 0);
	protected ButtonObject m_boReturn = new ButtonObject("返回", "返回操作", 0);
	protected ButtonObject m_boAlterQuery = new ButtonObject("变更查询", "变更查询", 0);
	protected ButtonObject m_boCopyGroupPower = new ButtonObject("权限复制", "权限复制", 0);
	/**
	 * Toolbar set for browse mode, installed by initialize and doChoose; m_assignButtonGroup below
	 * is swapped in by onAssign and onGaint_founction.
	 */
	private ButtonObject[] m_browseButtonGroup = new ButtonObject[] { m_boRefreshTree, m_boAssign,
			m_boCopyGroupPower, m_boAlterQuery };
	private ButtonObject[] m_assignButtonGroup = new ButtonObject[] { m_boRefreshTree, m_boSave, m_boCancel,
			m_boReturn };

	/**
	 * Function registry tree that supplies assignable functions; loadTreeSource replaces it for
	 * every group or user selection, and its node flags (selected, group power, append power) are
	 * the working state that m_treeDest is built from.
	 */
	private UITree m_treeSource = new UITree();

	/**
	 * Organisation pk to GroupVO[] and UserVO[] tables, refilled by initGroupUserTree and read by
	 * insertTree; insertTree needs an entry for every organisation it draws.
	 */
	private java.util.Map m_org_groups = new HashMap();
	private java.util.Map m_org_users = new HashMap();

	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * VO of the node last selected in the group/user tree; it is a GroupVO or UserVO for leaf
	 * nodes and the organisation VO for organisation and folder nodes.
	 */
	private AbstractValueObject m_selUserOrGroupVO = null;
	/**
	 * Primary key of the group or user whose powers are on screen; checkPowerType and the save
	 * snapshots refuse to run while it is null.
	 */
	private String m_selKey = null;

	/**
	 * Group pk to GrouppowerVO[] cache consulted before querying the server; onRefresh and a
	 * successful group save drop the entry so the next display reloads it.
	 */
	private Hashtable m_hashGroup = null;

	/**
	 * True while a group is shown, false for a user; decides the root label in loadTreeDest, the
	 * save branch in doSave, which nodes search records and whether the delete button may remove
	 * group-held nodes.
	 */
	private boolean m_bGroupAssign = true;

	/**
	 * Tree of powers held by the selected group or user, recreated by loadTreeDest after every
	 * change, so a reference taken to it goes stale after onAdd or a reselection.
	 */
	private UITree m_treeDest = null;

	private Hashtable m_hashUser = null;

	@SuppressWarnings("unused")
	private Vector m_vecSavedNode = null;

	@SuppressWarnings("unused")
	private Hashtable m_hashGroupFuncBeforeSave = null;
	/**
	 * Snapshot of m_treeDest built at save time by getSavedGroupPowerVO; after a successful save
	 * it is cloned into m_hashGroupFuncBeforeSave so the next save diffs from the saved state.
	 */
	private Hashtable m_hashGroupFuncAfterSave = null;

	@SuppressWarnings("unused")
	private Hashtable m_hashUserFuncBeforeSave = null;
	private Hashtable m_hashUserFuncAfterSave = null;

	/**
	 * Last selection in the source or destination tree, written by valueChanged and by
	 * findNodeCode/findNode; onAdd, onDelete and setBnDelState act on it.
	 */
	private TreePath m_selectedPath = null;
	private FunRegNode m_selectedNode = null;

	/**
	 * Extra source/destination trees that valueChanged also recognises; m_treeSourceRestrict
	 * replaces m_treeSource on screen when m_bPowerRestrict is set and m_isAcctAdm is not.
	 */
	private UITree m_treeUnionSource = null;
	private UITree m_treeUnionDest = null;
	private UITree m_treeSourceRestrict = null;

	/**
	 * Set by onAdd and onDelete, cleared by a completed doSave or a discard; onReturn, onRefresh
	 * and onSave read it to decide whether to ask or report.
	 */
	private boolean ischange = false;

	/**
	 * Enables restricted deletion in removeNodeAndChildren and isRemovable, unless m_isAcctAdm is
	 * also true.
	 */
	private boolean m_bPowerRestrict = false;

	private boolean m_isAcctAdm = false;

	/**
	 * Set by onGaint_founction; while true, onSave routes to doSavegaint instead of doSave.
	 */
	private boolean m_gaintOrAssign = false;

	/**
	 * Sub-organisations of the referenced organisation, filled only when showSuborgs is true;
	 * insertTree then draws them after curOrg.
	 */
	private OrgVO[] m_subOrgs;

	/**
	 * First organisation returned by org.queryAll for the referenced pk; insertTree draws it first
	 * and loadTreeSource uses its pk for user functions.
	 */
	private OrgVO curOrg;

	/** 是否显示下级机构 */
	@SuppressWarnings("unused")
	private boolean showSuborgs;

	/**
	 * Group pk to the FuncRegisterVO[] loaded for that group's organisation; onCopyGroupPower uses
	 * it to drop copied functions the organisation does not have, and onRefresh clears it.
	 */
	private java.util.Map m_sourc_funcMap = new HashMap();

	/**
	 * autoWire must run before initialize, because initialize builds the group/user tree through
	 * the injected org and user services.
	 */
	public PowerManageUI() {
		autoWire();
		initialize();
	}

	/**
	 * 根据字段和方法定义,通过工厂自动注入远程服务
	 */
	public void autoWire() {
		// 依照字段定义注入
		Field[] fds = this.getClass().getFields();
		// First pass: every public field whose declared type is a BaseBusiness gets the remote
		// object looked up by field name and type.
		for (int i = 0; i < fds.length; i++) {
			String name = fds[i].getName();
			Class type = fds[i].getType();
			if (BaseBusiness.class.isAssignableFrom(type)) {
				Object target = RemoteObjectUtil.getRemoteObjec(name, type);
				try {
					// Any failure to assign is rethrown unchecked, so a panel is never constructed
					// with a missing service.
					fds[i].set(this, target);
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		}
		// 依照方法定义注入
		CachedIntrospectionResults cir = CachedIntrospectionResults.forClass(this.getClass());
		// Second pass over bean properties that have a setter, looked up by property name; a
		// property that is also a public field is assigned in both passes.
		java.beans.PropertyDescriptor[] pds = cir.getBeanInfo().getPropertyDescriptors();
		for (int i = 0; i < pds.length; i++) {
			if (pds[i].getWriteMethod() != null) {
				String name = pds[i].getName();
				Class type = pds[i].getPropertyType();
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
	}

	/**
	 * 初始化窗体
	 */
	private void initialize() {

		setName("GroupPowerSetUI");
		setLayout(new java.awt.BorderLayout());

		// Initial size only; the BorderLayout below places the north selector, centre trees and
		// south spacer.
		setSize(774, 419);
		this.add(getSouthPanel(), "South");
		this.add(getNorthPanel(), "North");
		this.add(getPnlCenter(), "Center");

		m_boAssign.setIconURL("assign");
		m_boRefreshTree.setIconURL("refresh");
		m_boCancel.setIconURL("cancel");
		m_boSave.setIconURL("save");
		m_gaint_founction.setIconURL("grant");
		m_boReturn.setIconURL("return");

		// Registers the group/user tree listener before the tree is filled, so the
		// setSelectionRow(0) inside initGroupUserTree already reaches treeGroupUser_ValueChanged.
		initConnections();

		try {

			// Both caches must exist before initGroupUserTree, because the selection it fires can
			// reach showGroupPower, which reads m_hashGroup.
			m_hashGroup = new Hashtable();
			m_hashUser = new Hashtable();

			getRefPnCorp().setMaxLength(100);
			// Replaces the OrgRef model installed by getRefPnCorp with a tree reference.
			OrgTreeRef orgRef = new OrgTreeRef();
			// Unless the client's organisation key equals this literal, the reference is limited
			// to organisations whose one_level_org matches the client's group_org value; quotes
			// are doubled so the value stays inside one SQL string literal, for example O'K
			// becomes 'O''K'.
			if (!"0001".equals(ClientENV.getInstance().getPk_org())) {
				orgRef.addWherePart(" one_level_org = '"
						+ String.valueOf(ClientENV.getInstance().getValue("group_org")).replace("'", "''") + "'");
			}
			getRefPnCorp().setRefModel(orgRef);
			// Empty listener; the listener that reloads the tree on change is the one added inside
			// getRefPnCorp.
			getRefPnCorp().addValueChangedListener(new ValueChangedListener() {
				public void valueChanged(ValueChangedEvent event) {
				}
			});
			getRefPnCorp().getUITextField().setMaxLength(100);

			setButtons(m_browseButtonGroup);

			// Starts on the client's current organisation; the explicit initGroupUserTree call
			// below then builds the tree for it.
			getRefPnCorp().setPK(ClientENV.getInstance().getCurOrg().getPk());

			initGroupUserTree();

			// Browse mode: the move buttons are hidden and column 0 of the centre grid shows the
			// group/user tree instead of the source tree, with the same constraints getPnlCenter
			// used for that column.
			getBnAddOne().setVisible(false);
			getBnAddAll().setVisible(false);
			getBnDelOne().setVisible(false);
			getPnlCenter().remove(getPnFuncSource());
			GridBagConstraints constraintsPnFuncSource = new GridBagConstraints();
			constraintsPnFuncSource.gridx = 0;
			constraintsPnFuncSource.gridy = 0;
			constraintsPnFuncSource.fill = GridBagConstraints.BOTH;
			constraintsPnFuncSource.weightx = 0.5;
			constraintsPnFuncSource.weighty = 1.0;
			getPnlCenter().add(getPnGroupUser(), constraintsPnFuncSource);
			repaint();
			getTreeGroupUser().requestFocus();
		} catch (Exception ex) {
			System.out.println("初始化有误: ");
			ex.printStackTrace();
		}
		this.setMinimumSize(new java.awt.Dimension(0, 0));
	}

	/**
	 * Rebuilds m_treeSource for the selected group or user; pk_org is used for groups, while users
	 * use curOrg's pk together with the user VO.
	 */
	public void loadTreeSource(String pk_org) {
		FuncRegisterVO[] frs;
		// Groups receive every function of the organisation; users receive the widest set the
		// service returns for that user.
		if (m_selUserOrGroupVO instanceof GroupVO) {
			// 给用户组分配权限，加载机构所有的权限
			frs = login.loadOrgFuncRegisterVOs(pk_org);
		} else {
			// 给用户分配权限, 加载机构用户权限包含用户组权限或者用户拥有的最大权限
			frs = login.loadOrgMaxFuncRegisterVOs((UserVO) m_selUserOrGroupVO, curOrg.getPk_org());
		}

		// A null or empty result becomes an empty array, so the tree is still built with only the
		// virtual root.
		if (frs == null || frs.length <= 0) {
			frs = new FuncRegisterVO[0];
		}
		// Only group registries are cached, since onCopyGroupPower applies only to groups.
		if (m_selUserOrGroupVO instanceof GroupVO) {
			m_sourc_funcMap.put(((GroupVO) m_selUserOrGroupVO).getPk_group(), frs);
		}
		// Virtual root with an empty function code and level 0; lookups by code trim node codes
		// and treat null as empty, so they can resolve to a node with no code.
		FuncRegisterVO virtualRootVO = new FuncRegisterVO();
		virtualRootVO.setFunName("全部操作功能");
		virtualRootVO.setFunLevel(new Integer(0));
		virtualRootVO.setFunProperty(new Integer(1));
		virtualRootVO.setForbidFlag(new Integer(0));
		virtualRootVO.setFunCode("");

		m_treeSource = new FuncRegTree().createTree(frs, virtualRootVO);

		m_treeSource.setCellRenderer(new RegTreeRenderer());
		m_treeSource.putClientProperty("JTree.lineStyle", "Angled");
		m_treeSource.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		// This panel listens to its own trees; valueChanged tells source from destination by the
		// event source.
		m_treeSource.addTreeSelectionListener(this);
		// Installed in the source scroll pane, which is on screen only in assign mode.
		getSclPnSource().setViewportView(m_treeSource);

	}

	/**
	 * 返回 PnGroupUser 属性值。
	 */
	private UIPanel getPnGroupUser() {
		// Lazily built, with the same preferred and minimum size as the source panel so the two
		// can swap places in column 0 without resizing the layout.
		if (ivjPnGroupUser == null) {
			ivjPnGroupUser = new UIPanel();
			ivjPnGroupUser.setName("PnGroupUser");
			ivjPnGroupUser.setLayout(new java.awt.BorderLayout());
			ivjPnGroupUser.setBounds(20, 460, 400, 240);
			ivjPnGroupUser.add(getSclPnGroupUser(), "Center");
			ivjPnGroupUser.setPreferredSize(new Dimension(357, 369));
			ivjPnGroupUser.setMinimumSize(new Dimension(357, 369));
		}
		return ivjPnGroupUser;
	}

	/**
	 * 返回 SclPnGroupUser 属性值。
	 */
	private UIScrollPane getSclPnGroupUser() {
		if (ivjSclPnGroupUser == null) {
			ivjSclPnGroupUser = new UIScrollPane();
			ivjSclPnGroupUser.setName("SclPnGroupUser");
			// Safe self-call: the field is already assigned, so the getter returns it instead of
			// recursing.
			getSclPnGroupUser().setViewportView(getTreeGroupUser());
		}
		return ivjSclPnGroupUser;
	}

	public void initGroupUserTree() {
		try {
			// With no organisation chosen the existing tree is left as it is.
			if (ivjRefPnCorp.getRefPK() == null)
				// 如果选中参照为空
				return;
			// Only the first organisation returned is used, so the query must return at least one
			// row.
			curOrg = org.queryAll(ivjRefPnCorp.getRefPK())[0];
			UserVO[] m_users = user.queryAllUsersByOrgCode(ivjRefPnCorp.getRefPK());
			// Drops administrator accounts before the users are stored.
			m_users = getCommonUsers(m_users);
			// Both tables are cleared so organisations from an earlier selection cannot linger in
			// insertTree.
			m_org_users.clear();
			m_org_groups.clear();

			m_org_users.put(ivjRefPnCorp.getRefPK(), m_users);

			GroupVO[] m_groups = user.queryAllGroups(ivjRefPnCorp.getRefPK());
			m_org_groups.put(ivjRefPnCorp.getRefPK(), m_groups);

			// Also loads users and groups of every sub-organisation, keyed by each
			// sub-organisation's pk.
			if (showSuborgs) {
				// 如果需要显示下级部门
				m_subOrgs = org.queryAllSubOrgs(ivjRefPnCorp.getRefPK());

				for (int i = 0; i < m_subOrgs.length; i++) {
					UserVO[] m_subusers = user.queryAllUsersByOrgCode(m_subOrgs[i].getPk_org());
					m_subusers = getCommonUsers(m_subusers);
					m_org_users.put(m_subOrgs[i].getPk_org(), m_subusers);

					GroupVO[] m_subgroups = user.queryAllGroups(m_subOrgs[i].getPk_org());
					m_org_groups.put(m_subOrgs[i].getPk_org(), m_subgroups);
				}
			}
		} catch (Exception e) {
			showErrorMessage("查询用户组/用户表有误");
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		insertTree();

		// Because the root is hidden, row 0 is the first organisation node; selecting it fires
		// treeGroupUser_ValueChanged, which shows the hint text and records the organisation VO.
		getTreeGroupUser().expandRow(1);
		getTreeGroupUser().expandRow(0);
		getTreeGroupUser().setSelectionRow(0);
	}

	/**
	 * Keeps users with no role or a role other than ADMIN; for roles [null, ADMIN, MASTER] the
	 * first and third are returned, in input order.
	 */
	private UserVO[] getCommonUsers(UserVO[] m_users) {
		java.util.ArrayList list = new java.util.ArrayList();
		for (int i = 0; i < m_users.length; i++) {
			if (m_users[i].getUser_role() == null
					|| !m_users[i].getUser_role().equals(User_role.ADMIN.getShort())) {
				list.add(m_users[i]);
			}
		}
		return (UserVO[]) list.toArray(new UserVO[0]);
	}

	public void insertTree() {
		// Rebuilds the whole group/user tree from m_org_users and m_org_groups; the root is stored
		// in a field because onRefresh walks it.
		root = null;
		ExTreeNode tnUserGroupRoot = null;
		ExTreeNode tnUserRoot = null;
		root = new ExTreeNode("操作用户管理");
		root.setAllowsChildren(true);

		OrgVO[] orgs = null;
		// curOrg always comes first, followed by the sub-organisations when they are shown.
		if (showSuborgs) {
			orgs = new OrgVO[m_subOrgs.length + 1];
			orgs[0] = curOrg;
			System.arraycopy(m_subOrgs, 0, orgs, 1, m_subOrgs.length);
		} else {
			orgs = new OrgVO[1];
			orgs[0] = curOrg;
		}

		ExTreeNode node = null;
		ExTreeNode[] orgNodes = new ExTreeNode[orgs.length];
		for (int i = 0; i < orgs.length; i++) {
			OrgVO org = orgs[i];

			// Organisation nodes carry the OrgVO as their VO and "code name" as their text.
			ExTreeNode orgNode = new ExTreeNode((orgs[i].getOrg_code() + " " + orgs[i].getOrg_name()),
					orgs[i]);
			orgNode.setAllowsChildren(true);
			orgNodes[i] = orgNode;

			// Each organisation is linked with every earlier one in either direction by parent pk;
			// for [A, B with parent A, C with parent B], step 1 adds B under A and step 2 adds C
			// under B, whatever the order in the array.
			for (int j = 0; j < i; j++) {
				OrgVO org2 = orgs[j];
				if (org2.getParent_pk() != null && org2.getParent_pk().getPk().equals(org.getPk_org())) {
					// 如果i是j的父级
					orgNodes[i].add(orgNodes[j]);
				} else if (org.getParent_pk() != null
						&& org.getParent_pk().getPk().equals(org2.getPk_org())) {
					// 如果j是i的父级
					orgNodes[j].add(orgNodes[i]);
				}
			}

			// Folder nodes carry their organisation's VO, so selecting a folder records an OrgVO;
			// treeGroupUser_ValueChanged tells them apart by the text.
			ExTreeNode orgGroupRoot = new ExTreeNode("用户组", org);
			ExTreeNode orgUserRoot = new ExTreeNode("用户", org);

			// Requires an entry for every drawn organisation, which initGroupUserTree provides.
			UserVO[] orgUsers = (UserVO[]) m_org_users.get(org.getPk_org());
			for (int j = 0; j < orgUsers.length; j++) {
				// 用户列表去除管理员账户和机构管理员账户
				if (orgUsers[j].getUser_role() == null
						|| (!(orgUsers[j].getUser_role().equals(User_role.ADMIN.getShort())) && !(orgUsers[j]
								.getUser_role().equals(User_role.BANK_MASTER.getShort()) && curOrg.getPk_org()
								.equals("0001")))) {
					ExTreeNode userNode = new ExTreeNode(orgUsers[j].getUser_code() + " "
							+ orgUsers[j].getUser_name(), orgUsers[j]);
					userNode.setAllowsChildren(false);
					orgUserRoot.add(userNode);
				}
			}

			// A group is shown only under the organisation recorded in its own pk_org.
			GroupVO[] orgGroups = (GroupVO[]) m_org_groups.get(org.getPk_org());

			for (int j = 0; j < orgGroups.length; j++) {
				if (org.getPk_org().equals(orgGroups[j].getPk_org().getPk())) {

					ExTreeNode groupNode = new ExTreeNode(orgGroups[j].getGroup_name(), orgGroups[j]);
					groupNode.setAllowsChildren(false);
					orgGroupRoot.add(groupNode);
				}
			}

			orgNode.add(orgGroupRoot);
			orgNode.add(orgUserRoot);
		}

		// Only organisations with no parent among the drawn ones hang directly under the root; the
		// rest were nested by the loop above.
		for (int i = 0; i < orgNodes.length; i++) {
			if (orgNodes[i].getParent() == null) {
				root.add(orgNodes[i]);
			}
		}

		// asksAllowsChildren is true, so leaf status follows setAllowsChildren and an empty folder
		// still draws as a folder.
		DefaultTreeModel model = new DefaultTreeModel(root, true);

		getTreeGroupUser().setModel(model);
	}

	/**
	 * 返回 TreeGroupUser 属性值。
	 */
	private UITree getTreeGroupUser() {
		if (ivjTreeGroupUser == null) {
			// Overriding setUI keeps the custom expand and collapse icons whenever the look and
			// feel reinstalls the UI; it assumes that UI is a BasicTreeUI.
			ivjTreeGroupUser = new UITree() {
				@Override
				public void setUI(TreeUI newUI) {
					super.setUI(newUI);
					((BasicTreeUI) newUI).setCollapsedIcon(new ImageIcon(getClass().getResource(
							"/style/0000/images/tree/2/2minus.gif")));
					((BasicTreeUI) newUI).setExpandedIcon(new ImageIcon(getClass().getResource(
							"/style/0000/images/tree/2/2plus.gif")));
					firePropertyChange("JTree.lineStyle", "Angled", "None");
				}
			};
			// Instance initializer of the anonymous renderer sets the leaf, closed and open icons
			// once.
			ivjTreeGroupUser.setCellRenderer(new DefaultTreeCellRenderer() {
				{
					setLeafIcon(new ImageIcon(getClass().getResource("/style/0000/images/tree/2/2page.gif")));
					setClosedIcon(new ImageIcon(getClass().getResource("/style/0000/images/tree/2/2folder.gif")));
					setOpenIcon(new ImageIcon(getClass().getResource("/style/0000/images/tree/2/2folderopen.gif")));
				}
			});
			// Re-runs setUI so the overridden icons take effect after the renderer is set.
			ivjTreeGroupUser.updateUI();
			ivjTreeGroupUser.setName("TreeGroupUser");
			ivjTreeGroupUser.setBounds(0, 0, 78, 72);
			// 只能选中一个结点
			ivjTreeGroupUser.getSelectionModel().setSelectionMode(
					TreeSelectionModel.SINGLE_TREE_SELECTION);
			// The "操作用户管理" root is hidden, so organisations appear as top-level rows.
			ivjTreeGroupUser.setRootVisible(false);
			ivjTreeGroupUser.putClientProperty("JTree.lineStyle", "Angled");
		}
		return ivjTreeGroupUser;
	}

	/**
	 * 返回 PnSouth 属性值。
	 */
	private UIPanel getSouthPanel() {
		if (ivjPnSouth == null) {
			ivjPnSouth = new UIPanel();
			ivjPnSouth.setName("PnSouth");
			// Fixed 8-pixel spacer along the bottom edge.
			ivjPnSouth.setPreferredSize(new Dimension(10, 8));
		}
		return ivjPnSouth;
	}

	/**
	 * 返回 PnGroup 属性值。
	 */
	private UIPanel getNorthPanel() {
		if (ivjPnGroup == null) {
			ivjPnGroup = new UIPanel();
			ivjPnGroup.setName("PnGroup");
			ivjPnGroup.setPreferredSize(new Dimension(100, 36));
			// One row of two equal cells: the organisation selector on the left, the selected
			// group or user label on the right.
			ivjPnGroup.setLayout(new GridLayout(1, 2));
			ivjPnGroup.add(getPnRef(), getPnRef().getName());
			ivjPnGroup.add(getPnUser(), getPnUser().getName());
		}
		return ivjPnGroup;
	}

	/**
	 * 返回 PnRef 属性值。
	 */
	private UIPanel getPnRef() {
		if (ivjPnRef == null) {
			ivjPnRef = new UIPanel();
			ivjPnRef.setName("PnRef");
			getPnRef().add(getLabelCorp(), getLabelCorp().getName());
			getPnRef().add(getRefPnCorp(), getRefPnCorp().getName());
		}
		return ivjPnRef;
	}

	/**
	 * 返回 LabelCorp 属性值。
	 */
	private UILabel getLabelCorp() {
		if (ivjLabelCorp == null) {
			ivjLabelCorp = new UILabel();
			ivjLabelCorp.setName("LabelCorp");
			ivjLabelCorp.setText("机构：");
			System.out.println(ivjLabelCorp.getFont());

			ivjLabelCorp.setPreferredSize(new java.awt.Dimension(100, 20));
		}

		return ivjLabelCorp;
	}

	/**
	 * 返回 PnUser 属性值。
	 */
	private UIPanel getPnUser() {
		if (ivjPnUser == null) {
			ivjPnUser = new UIPanel();
			ivjPnUser.setName("PnUser");
			getPnUser().add(getLabelGroup(), getLabelGroup().getName());
			getPnUser().add(getLabelWho(), getLabelWho().getName());
		}
		return ivjPnUser;
	}

	/**
	 * 返回 LabelGroup 属性值。
	 */
	private UILabel getLabelGroup() {
		if (ivjLabelGroup == null) {
			// Overrides force red bold 12-point Dialog text regardless of any setForeground or
			// setFont call.
			ivjLabelGroup = new UILabel() {
				@Override
				public java.awt.Color getForeground() {
					return java.awt.Color.red;
				}

				@Override
				public java.awt.Font getFont() {
					return new java.awt.Font("Dialog", java.awt.Font.BOLD, 12);
				}
			};
			ivjLabelGroup.setName("LabelGroup");
			ivjLabelGroup.setText("用户组：");
			ivjLabelGroup.setHorizontalTextPosition(SwingConstants.RIGHT);
			ivjLabelGroup.setILabelType(0);
			ivjLabelGroup.setPreferredSize(new Dimension(100, 22));
			ivjLabelGroup.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return ivjLabelGroup;
	}

	/**
	 * 返回 LabelWho 属性值。
	 */
	private UILabel getLabelWho() {
		if (ivjLabelWho == null) {
			ivjLabelWho = new UILabel();
			ivjLabelWho.setName("LabelWho");
			ivjLabelWho.setPreferredSize(new java.awt.Dimension(120, 22));

			// Filled with the group or user name by initGroupPower and initUserPower.
			ivjLabelWho.setText("");
		}
		return ivjLabelWho;
	}

	/**
	 * 返回 RefPnCorp 属性值。
	 */
	private UIRefPane getRefPnCorp() {
		if (ivjRefPnCorp == null) {
			ivjRefPnCorp = new UIRefPane();
			ivjRefPnCorp.setName("RefPnCorp");

			ivjRefPnCorp.setPreferredSize(new java.awt.Dimension(160, 22));

			// Default model, replaced in initialize by the tree reference.
			ivjRefPnCorp.setRefModel(new OrgRef());
			// Picking an organisation rebuilds the group/user tree; clearing the reference leaves
			// it untouched.
			ivjRefPnCorp.addValueChangedListener(new ValueChangedListener() {
				public void valueChanged(ValueChangedEvent event) {
					if (PowerManageUI.this.getRefPnCorp().getRefPK() != null) {
						PowerManageUI.this.queryUserAndGroup();
					}
				}
			});
			ivjRefPnCorp.setEnabled(true);
		}
		return ivjRefPnCorp;
	}

	public void queryUserAndGroup() {
		initGroupUserTree();
	}

	/**
	 * 返回 PnlCenter 属性值。
	 */
	private JPanel getPnlCenter() {
		// Three-column grid: source or group/user tree (column 0), move buttons (column 1),
		// destination tree (column 2); columns 0 and 2 share the spare width equally.
		if (ivjPnlCenter == null) {
			ivjPnlCenter = new javax.swing.JPanel();
			ivjPnlCenter.setName("PnlCenter");
			ivjPnlCenter.setLayout(new GridBagLayout());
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

	/**
	 * 返回 PnFuncSource 属性值。
	 */
	private UIPanel getPnFuncSource() {
		if (ivjPnFuncSource == null) {
			ivjPnFuncSource = new UIPanel();
			ivjPnFuncSource.setName("PnFuncSource");
			ivjPnFuncSource.setPreferredSize(new Dimension(357, 369));
			ivjPnFuncSource.setLayout(new java.awt.BorderLayout());
			ivjPnFuncSource.setBackground(Color.white);
			ivjPnFuncSource.setMinimumSize(new Dimension(357, 369));
			getPnFuncSource().add(getSclPnSource(), "Center");
		}
		return ivjPnFuncSource;
	}

	/**
	 * 返回 SclPnSource 属性值。
	 */
	private UIScrollPane getSclPnSource() {
		if (ivjSclPnSource == null) {
			ivjSclPnSource = new UIScrollPane();
			ivjSclPnSource.setName("SclPnSource");
			ivjSclPnSource.setBackground(Color.white);
		}
		return ivjSclPnSource;
	}

	/**
	 * 返回 PnMoveFunc 属性值。
	 */
	private JPanel getPnMoveFunc() {
		if (ivjPnMoveFunc == null) {
			ivjPnMoveFunc = new javax.swing.JPanel();
			ivjPnMoveFunc.setName("PnMoveFunc");
			ivjPnMoveFunc.setMaximumSize(new java.awt.Dimension(70, 389));
			ivjPnMoveFunc.setPreferredSize(new java.awt.Dimension(70, 389));
			ivjPnMoveFunc.setMinimumSize(new java.awt.Dimension(70, 389));
			// Five rows in one column with a 50-pixel gap; an empty label fills the first row so
			// the three buttons start lower down, and the fifth row stays empty.
			GridLayout layout = new GridLayout();
			layout.setVgap(50);
			layout.setColumns(1);
			layout.setRows(5);
			ivjPnMoveFunc.setLayout(layout);
			ivjPnMoveFunc.add(new JLabel(""));
			JPanel panel1 = new JPanel();
			panel1.add(getBnAddOne());
			JPanel panel2 = new JPanel();
			panel2.add(getBnAddAll());
			JPanel panel3 = new JPanel();
			panel3.add(getBnDelOne());
			ivjPnMoveFunc.add(panel1);
			ivjPnMoveFunc.add(panel2);
			ivjPnMoveFunc.add(panel3);
		}
		return ivjPnMoveFunc;
	}

	/**
	 * 返回 BnAddOne 属性值。
	 */
	private JButton getBnAddOne() {
		// Starts disabled; valueChanged enables it when a source-tree node is selected, and clicks
		// go to actionPerformed and then onAdd.
		if (ivjBnAddOne == null) {
			ivjBnAddOne = new javax.swing.JButton();
			ivjBnAddOne.setName("BnAddOne");
			ivjBnAddOne.setToolTipText("只加入本节点，及其子节点（或兄弟节点）中的无权限按钮");
			ImageIcon imageIcon = new ImageIcon(getClass().getResource("/style/0000/images/pub/a.png"));
			ivjBnAddOne.setIcon(imageIcon);
			ivjBnAddOne.setDisabledIcon(new ImageIcon(getClass().getResource(
					"/style/0000/images/pub/a2.png")));
			ivjBnAddOne.setPreferredSize(new java.awt.Dimension(imageIcon.getIconWidth(),
					imageIcon.getIconHeight()));

			ivjBnAddOne.setOpaque(false);
			ivjBnAddOne.setBorderPainted(false);
			ivjBnAddOne.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
			java.awt.Font fontNew = new java.awt.Font("dialog", java.awt.Font.PLAIN, 18);
			ivjBnAddOne.setFont(fontNew);
			ivjBnAddOne.setMargin(new java.awt.Insets(2, 2, 2, 2));
			ivjBnAddOne.setEnabled(false);
			getBnAddOne().addActionListener(this);
		}
		return ivjBnAddOne;
	}

	/**
	 * 返回 BnAddAll 属性值。
	 */
	private JButton getBnAddAll() {
		// Same styling as the add-one button; actionPerformed sends it to onAdd as well, which
		// then also flags every descendant.
		if (ivjBnAddAll == null) {
			ivjBnAddAll = new javax.swing.JButton();
			ivjBnAddAll.setName("BnAddAll");
			ivjBnAddAll.setToolTipText("加入本节点及其子节点");
			ImageIcon imageIcon = new ImageIcon(getClass().getResource("/style/0000/images/pub/b.png"));
			ivjBnAddAll.setIcon(imageIcon);
			ivjBnAddAll.setDisabledIcon(new ImageIcon(getClass().getResource(
					"/style/0000/images/pub/b2.png")));
			ivjBnAddAll.setPreferredSize(new java.awt.Dimension(imageIcon.getIconWidth(),
					imageIcon.getIconHeight()));

			ivjBnAddAll.setOpaque(false);
			ivjBnAddAll.setBorderPainted(false);
			ivjBnAddAll.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
			java.awt.Font fontNew = new java.awt.Font("dialog", java.awt.Font.PLAIN, 18);
			ivjBnAddAll.setFont(fontNew);
			ivjBnAddAll.setMargin(new java.awt.Insets(2, 2, 2, 2));
			ivjBnAddAll.setEnabled(false);
			getBnAddAll().addActionListener(this);
		}
		return ivjBnAddAll;
	}

	/**
	 * 返回 BnDelOne 属性值。
	 */
	private JButton getBnDelOne() {
		// Starts disabled; setBnDelState enables it for destination-tree selections, and clicks go
		// to onDelete.
		if (ivjBnDelOne == null) {
			ivjBnDelOne = new javax.swing.JButton();
			ivjBnDelOne.setName("BnDelOne");
			ivjBnDelOne.setToolTipText("删除本节点，包含子节点");
			ImageIcon imageIcon = new ImageIcon(getClass().getResource("/style/0000/images/pub/c.png"));
			ivjBnDelOne.setIcon(imageIcon);
			ivjBnDelOne.setDisabledIcon(new ImageIcon(getClass().getResource(
					"/style/0000/images/pub/c2.png")));
			ivjBnDelOne.setPreferredSize(new java.awt.Dimension(imageIcon.getIconWidth(),
					imageIcon.getIconHeight()));

			ivjBnDelOne.setOpaque(false);
			ivjBnDelOne.setBorderPainted(false);
			ivjBnDelOne.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
			java.awt.Font fontNew = new java.awt.Font("dialog", java.awt.Font.PLAIN, 18);
			ivjBnDelOne.setFont(fontNew);
			ivjBnDelOne.setMargin(new java.awt.Insets(2, 2, 2, 2));
			ivjBnDelOne.setEnabled(false);
			getBnDelOne().addActionListener(this);
		}
		return ivjBnDelOne;
	}

	/**
	 * 返回 PnFuncDest 属性值。
	 */
	private UIPanel getPnFuncDest() {
		if (ivjPnFuncDest == null) {
			ivjPnFuncDest = new UIPanel();
			ivjPnFuncDest.setName("PnFuncDest");
			ivjPnFuncDest.setPreferredSize(new Dimension(357, 369));
			ivjPnFuncDest.setLayout(new java.awt.BorderLayout());
			ivjPnFuncDest.setBackground(Color.white);
			ivjPnFuncDest.setMinimumSize(new Dimension(357, 369));
			getPnFuncDest().add(getSclPnDest(), "Center");
		}
		return ivjPnFuncDest;
	}

	/**
	 * 返回 SclPnDest 属性值。
	 */
	private UIScrollPane getSclPnDest() {
		if (ivjSclPnDest == null) {
			ivjSclPnDest = new UIScrollPane();
			ivjSclPnDest.setName("SclPnDest");
			ivjSclPnDest.setBackground(Color.white);
		}
		return ivjSclPnDest;
	}

	public String getTitle() {
		return "功能权限分配";
	}

	/**
	 * 覆写父类的方法。按钮的响应函数。
	 */
	public void onButtonClicked(ButtonObject bo) {
		if (bo == m_boAssign) {
			// 分配权限
			onAssign();
		} else if (bo == m_boSave) {
			// 保存
			onSave();
		} else if (bo == m_boCancel) {
			// 取消
			onCancel();
		} else if (bo == m_boReturn) {
			// 返回
			onReturn();
		} else if (bo == m_gaint_founction) {
			// 按钮授权
			onGaint_founction();
		} else if (bo == m_boRefreshTree) {
			// 刷新树
			onRefresh();
		} else if (bo == m_boCopyGroupPower) {
			// 复制权限
			onCopyGroupPower();
		} else if (bo == m_boAlterQuery) {
			// 变更查询
			onAlterQuery();
		}
	}

	/**
	 * 功能：查询所选用户组或用户的权限变更日志
	 */
	private void onAlterQuery() {
		// Does nothing while an organisation or folder is selected.
		if (m_selUserOrGroupVO instanceof GroupVO || m_selUserOrGroupVO instanceof UserVO) {
			nc.ui.eprk.AlteratelogLink2UI linkUI;
			if (m_selUserOrGroupVO instanceof GroupVO) // 判断当前是用户组还是用户
			{
				String source_pk = ((GroupVO) m_selUserOrGroupVO).getPk_group();
				// The two anonymous subclasses differ only in the bill definition name they
				// report, which selects group or user change logs for source_pk.
				linkUI = new PowerAlterUI(source_pk) {
					public String getBillDefName() {
						return "PowerAlterGroup";
					}
				};
			} else {
				String source_pk = ((UserVO) m_selUserOrGroupVO).getPk_user();
				linkUI = new PowerAlterUI(source_pk) {
					public String getBillDefName() {
						return "PowerAlterUser";
					}
				};
			}
			ComponentUtil.showBillUI(this, "变更日志", linkUI, null);
		}
	}

	/**
	 * 功能：把所选机构用户组的权限复制到当前用户组
	 */
	private void onCopyGroupPower() {
		// Returns without any change unless the dialog's exe flag is set when setVisible returns.
		Group_powerCopyDialog g_powerpDialog = new Group_powerCopyDialog("选择机构和用户组", this);
		ComponentUtils.center(g_powerpDialog);
		g_powerpDialog.setVisible(true);
		if (!g_powerpDialog.exe) {
			return;
		}
		OrgRefVO orgRef = g_powerpDialog.getOrgRefVO();
		GroupRefVO groupRefVO = g_powerpDialog.getGroupRefVO();
		// The copy button is enabled only for group selections, so the cast holds when the click
		// comes from the toolbar.
		String cur_pk_group = ((GroupVO) m_selUserOrGroupVO).getPk_group();
		// Current powers come from m_hashGroup when cached, otherwise the empty array.
		GrouppowerVO[] oldgroupPowers = (m_hashGroup.get(cur_pk_group) == null ? new GrouppowerVO[0]
				: ((GrouppowerVO[]) m_hashGroup.get(cur_pk_group)));
		GrouppowerVO[] queryGroupFunc = power.queryGroupFunc(orgRef.getPk(), groupRefVO.getPk());
		GrouppowerVO[] newgroupPowers = queryGroupFunc == null ? new GrouppowerVO[0] : queryGroupFunc;
		// Filled by loadTreeSource when this group was selected; it holds the functions the target
		// organisation offers.
		FuncRegisterVO[] orgPowerRegister = (FuncRegisterVO[]) m_sourc_funcMap
				.get(cur_pk_group);
		Set orgPowerset = new HashSet();
		for (int i = 0; i < orgPowerRegister.length; i++) {
			orgPowerset.add(orgPowerRegister[i].getFunCode());
		}
		Hashtable oldhash = new Hashtable();
		for (int i = 0; i < oldgroupPowers.length; i++) {
			oldhash.put(oldgroupPowers[i].getPk_founction(), oldgroupPowers[i]);
		}
		// 处理要保存的数据
		Hashtable newhash = new Hashtable();
		for (int i = 0; i < newgroupPowers.length; i++) {
			newhash.put(newgroupPowers[i].getPk_founction(), newgroupPowers[i]);
		}
		// Only additions are used, so copying never removes a power from the target; for current
		// {F1,F2}, source {F2,F3,F9} and organisation {F1,F2,F3}, the diff gives {F3,F9} and the
		// filter keeps only F3.
		GrouppowerVO[] newAddGrouppowerVOs = doCompareGroupPower(oldhash, newhash)[0];
		if (newAddGrouppowerVOs == null)
			newAddGrouppowerVOs = new GrouppowerVO[0];
		List realAddedPowers = new ArrayList();
		for (int i = 0; i < newAddGrouppowerVOs.length; i++) {
			if (orgPowerset.contains(newAddGrouppowerVOs[i].getPk_founction())) {
				realAddedPowers.add(newAddGrouppowerVOs[i]);
			}
		}
		GrouppowerVO[] realAddGropPowers = new GrouppowerVO[realAddedPowers.size()];
		int k = 0;
		for (Iterator iterator = realAddedPowers.iterator(); iterator.hasNext();) {
			GrouppowerVO olePower = (GrouppowerVO) iterator.next();
			// Each kept power is re-created for the target group and organisation rather than
			// reusing the source group's VO.
			GrouppowerVO newPower = new GrouppowerVO();
			newPower.setPk_founction(olePower.getPk_founction());
			newPower.setPk_group(cur_pk_group);
			newPower.setPk_org(((GroupVO) m_selUserOrGroupVO).getPk_org().getPk());
			realAddGropPowers[k++] = newPower;
		}
		GrouppowerVO[] newrefreshpowers = new GrouppowerVO[oldgroupPowers.length + realAddGropPowers.length];
		System.arraycopy(oldgroupPowers, 0, newrefreshpowers, 0, oldgroupPowers.length);
		System.arraycopy(realAddGropPowers, 0, newrefreshpowers, oldgroupPowers.length,
				realAddGropPowers.length);
		// Saves additions with no deletions; when the service accepts, the destination tree is
		// reloaded from the server.
		if (power.saveSelGroupPower(((GroupVO) m_selUserOrGroupVO).getPk_org().getPk(), cur_pk_group,
				realAddGropPowers, null)) {
			if (m_treeDest != null)
				m_treeDest.removeAll();
			String key = null;
			String code = null;
			if (m_selUserOrGroupVO instanceof GroupVO) {
				key = ((GroupVO) m_selUserOrGroupVO).getPrimaryKey();
				code = ((GroupVO) m_selUserOrGroupVO).getGroup_code();
				showGroupPower((GroupVO) m_selUserOrGroupVO);
			} else if (m_selUserOrGroupVO instanceof UserVO) {
				key = ((UserVO) m_selUserOrGroupVO).getPrimaryKey();
				code = ((UserVO) m_selUserOrGroupVO).getUser_code();
				m_hashUser.remove(key);
				showUserPower((UserVO) m_selUserOrGroupVO);
			}
		}
		// Shown whether or not the service accepted the save.
		this.show_MSG_DLG("权限复制完毕");
	}

	/**
	 * 功能：结束分配，回到浏览状态
	 */
	public void onReturn() {
		int id = -1;

		// Asks only when there are unsaved changes; any answer other than YES continues without
		// saving.
		if (ischange) {
			id = this.show_YESNO_DLG("是否保存所做的权限分配？");
			if (id == JOptionPane.YES_OPTION) // 保存
				onSave();
		}
		doChoose();
		setButtonEnabled(m_boSave, false);
		setButtonEnabled(m_boCancel, false);
		getRefPnCorp().setEnabled(true);
		if (m_treeDest != null)
			m_treeDest.removeAll();
		String key = null;
		String code = null;
		// Redraws from the stored powers, dropping any unsaved edits in m_treeDest.
		if (m_selUserOrGroupVO instanceof GroupVO) {
			key = ((GroupVO) m_selUserOrGroupVO).getPrimaryKey();
			code = ((GroupVO) m_selUserOrGroupVO).getGroup_code();
			showGroupPower((GroupVO) m_selUserOrGroupVO);
		} else if (m_selUserOrGroupVO instanceof UserVO) {
			key = ((UserVO) m_selUserOrGroupVO).getPrimaryKey();
			code = ((UserVO) m_selUserOrGroupVO).getUser_code();
			showUserPower((UserVO) m_selUserOrGroupVO);
		}
		ischange = false;
	}

	/**
	 * 取消当前的权限分配
	 */
	public void onCancel() {
		int id = -1;
		// The question is asked even with no changes; YES saves only when ischange is set, NO
		// discards, and closing the dialog returns -1 and does neither.
		id = this.show_YESNO_DLG("是否保存所做的权限分配？");
		if (ischange && id == JOptionPane.YES_OPTION) // 保存
		{
			onSave();
		} else if (id == JOptionPane.NO_OPTION) // 直接撤销
		{
			// Discarding rebuilds both trees from the stored powers and leaves Save and Cancel
			// disabled.
			if (m_treeDest != null)
				m_treeDest.removeAll();
			String key = null;
			String code = null;
			if (m_selUserOrGroupVO instanceof GroupVO) {
				key = ((GroupVO) m_selUserOrGroupVO).getPrimaryKey();
				code = ((GroupVO) m_selUserOrGroupVO).getGroup_code();
				showGroupPower((GroupVO) m_selUserOrGroupVO);
			} else if (m_selUserOrGroupVO instanceof UserVO) {
				key = ((UserVO) m_selUserOrGroupVO).getPrimaryKey();
				code = ((UserVO) m_selUserOrGroupVO).getUser_code();
				showUserPower((UserVO) m_selUserOrGroupVO);
			}
			ischange = false;
			setButtonEnabled(m_boCancel, false);
			setButtonEnabled(m_boSave, false);
		}
	}

	/**
	 * 取消权限分配，此时树应该恢复到分配时的情况
	 */
	public void doChoose() {
		// Restores browse mode; the source tree is still placed in its pane, but the pane itself
		// leaves the grid below.
		setButtons(m_browseButtonGroup);
		getBnAddOne().setVisible(false);
		getBnAddAll().setVisible(false);
		getBnDelOne().setVisible(false);
		getBnDelOne().setEnabled(false);
		// Restricted users see the restricted source tree unless they are account administrators.
		if (m_bPowerRestrict && !m_isAcctAdm)
			getSclPnSource().setViewportView(m_treeSourceRestrict);
		else
			getSclPnSource().setViewportView(m_treeSource);

		// Swaps column 0 back to the group/user tree using the same constraints the source panel
		// had.
		getPnlCenter().remove(getPnFuncSource());
		GridBagConstraints constraintsPnFuncSource = new GridBagConstraints();
		constraintsPnFuncSource.gridx = 0;
		constraintsPnFuncSource.gridy = 0;
		constraintsPnFuncSource.fill = GridBagConstraints.BOTH;
		constraintsPnFuncSource.weightx = 0.5;
		constraintsPnFuncSource.weighty = 1.0;
		getPnlCenter().add(getPnGroupUser(), constraintsPnFuncSource);
		repaint();
	}

	public void actionPerformed(java.awt.event.ActionEvent ev) {
		// Both add buttons share onAdd, which checks the event source to decide whether
		// descendants are added too.
		if (ev.getSource() == getBnAddOne() || ev.getSource() == getBnAddAll()) {
			onAdd(ev);
		} else if (ev.getSource() == getBnDelOne()) {
			onDelete();
		}
	}

	public void onAdd(java.awt.event.ActionEvent ev) {
		// Needs a prior selection in the source tree.
		if (m_selectedPath == null) {
			System.out.println("无选中路径！");
			return;
		}

		setButtonEnabled(m_boSave, true);
		setButtonEnabled(m_boCancel, true);

		// 在目标树中增加
		FunRegNode node = null;
		FunRegNode nodeFromSourceTree = null;
		// Flags every node on the path from the root to the selection so the destination tree
		// keeps the ancestors; the group-power flag is kept only when checkPowerType reports 0 or
		// 2 for the current destination tree, and append power is always set.
		for (int i = 0; i < m_selectedPath.getPathCount(); i++) {
			nodeFromSourceTree = node = (FunRegNode) m_selectedPath.getPathComponent(i);
			node.setSelected(true);
			nodeFromSourceTree.setSelected(true);
			int iPowerType = checkPowerType(nodeFromSourceTree.getNodeVo()
					.getPrimaryKey());

			nodeFromSourceTree.setGroupPower(iPowerType == 0 || iPowerType == 2);
			nodeFromSourceTree.setAppendPower(true);
		}

		// 补充“无权限类”
		int iProp = node.getNodeVo().getFunProperty().intValue();
		// For fun property 2 or 3, the property-3 children of both the parent and the node are
		// flagged; for 0 or 5 only the node's own; other properties add none.
		if (iProp == 2 || iProp == 3) {
			setPowerlessSelected((FunRegNode) node.getParent());
			setPowerlessSelected(node);
		} else if (iProp == 0 || iProp == 5) {
			setPowerlessSelected(node);
		}

		// Add-all also flags every descendant of m_selectedNode, which valueChanged set to the
		// same node as the path's end.
		if (ev.getSource() == getBnAddAll()) {
			setAllChildrenSelected(m_selectedNode, true);
		}

		// Needs a selection in the group/user tree; both branches rebuild m_treeDest from the
		// flags just set.
		TreePath path = getTreeGroupUser().getSelectionPath();
		ExTreeNode tn = (ExTreeNode) path.getLastPathComponent();
		// 得到目标树，判断当前选择的是用户组还是用户
		if (tn.getVO() instanceof GroupVO) {
			loadTreeDest("");
		} else if (tn.getVO() instanceof UserVO) {
			loadTreeDest("");
		}

		// 当目标树建立的时候，恢复，其显现的节点和原有的节点一样,并获得在新树中路径的位置
		FunRegNode frn = (FunRegNode) m_selectedPath.getLastPathComponent();
		String strFind = frn.getNodeVo().getFunCode();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) m_treeDest.getModel().getRoot();
		if (findNodeCode(strFind, root)) {

			// Selecting in m_treeDest fires valueChanged with the destination tree as source,
			// which disables the add buttons and clears the source selection.
			m_treeDest.setSelectionPath(m_selectedPath);

			m_treeDest.expandPath(m_selectedPath);

		}
		ischange = true;
		repaint();
	}

	/**
	 * Depth-first search by function code from node; on a hit it stores the node and its path in
	 * m_selectedNode and m_selectedPath.
	 */
	private boolean findNodeCode(String strFind, DefaultMutableTreeNode node) {
		FuncRegisterVO rvo = (FuncRegisterVO) node.getUserObject();
		String nodecode = rvo.getFunCode();
		if (strFind.equals(nodecode)) {
			m_selectedNode = (FunRegNode) node;
			m_selectedPath = new TreePath(node.getPath());
			return true;
		}

		for (int i = 0; i < node.getChildCount(); i++, node = (DefaultMutableTreeNode) node.getParent()) {
			node = (DefaultMutableTreeNode) node.getChildAt(i);
			if (findNodeCode(strFind, node)) {
				return true;
			}
		}

		return false;
	}

	/** 寻找当前权限结点pkFunc在destTree中的结点类型 */
	public int checkPowerType(String pkFunc) {
		if (m_selKey == null) {
			showErrorMessage("必须选择一个用户组！");
			return -1;
		}
		FunRegNode root = (FunRegNode) m_treeDest.getModel().getRoot();
		Enumeration enumeration = root.depthFirstEnumeration();
		while (enumeration.hasMoreElements()) {
			FunRegNode node = (FunRegNode) enumeration.nextElement();
			String key = node.getNodeVo().getPrimaryKey();
			// A matching node with neither flag does not end the search; later nodes with the same
			// key can still decide.
			if (key != null && key.equals(pkFunc)) {
				if (node.isGroupPower() && node.isAppendPower())
					return 2;
				else if (node.isGroupPower())
					return 0; // 已有
				else if (node.isAppendPower())
					return 1; // 新增
			}
		}
		return -1;
	}

	/**
	 * Flags only the direct children whose fun property is 3, the kind onDelete refuses to remove
	 * on their own; deeper levels are not visited.
	 */
	public void setPowerlessSelected(FunRegNode node) {
		FunRegNode nodeChild = null;
		FunRegNode nodeFromSourceTree = null;
		for (int i = 0; i < node.getChildCount(); i++) {
			nodeFromSourceTree = nodeChild = (FunRegNode) node.getChildAt(i);
			if (nodeChild.getNodeVo().getFunProperty().intValue() == 3) {
				nodeChild.setSelected(true);
				nodeFromSourceTree.setSelected(true);
				int iPowerType = checkPowerType(nodeFromSourceTree.getNodeVo()
						.getPrimaryKey());
				nodeFromSourceTree.setGroupPower(iPowerType == 0 || iPowerType == 2);
				nodeFromSourceTree.setAppendPower(true);
			}
		}
	}

	/**
	 * Recursively sets the selected flag to b on every descendant of parent; both power flags are
	 * set as in onAdd, even when b is false; a null parent is ignored.
	 */
	public void setAllChildrenSelected(FunRegNode parent, boolean b) {
		FunRegNode nodeFromSourceTree = null;
		FunRegNode node = null;
		if (parent != null)
			for (int i = 0; i < parent.getChildCount(); i++) {
				nodeFromSourceTree = node = (FunRegNode) parent.getChildAt(i);
				node.setSelected(b);
				nodeFromSourceTree.setSelected(b);
				int iPowerType = checkPowerType(nodeFromSourceTree.getNodeVo()
						.getPrimaryKey());
				nodeFromSourceTree.setGroupPower(iPowerType == 0 || iPowerType == 2);
				nodeFromSourceTree.setAppendPower(true);
				setAllChildrenSelected((FunRegNode) parent.getChildAt(i), b);
			}
	}

	/**
	 * Like findNodeCode, but compares the user object's toString value with strFind instead of the
	 * function code.
	 */
	private boolean findNode(String strFind, DefaultMutableTreeNode node) {

		if (node.getUserObject().toString().equals(strFind)) {

			m_selectedNode = (FunRegNode) node;
			m_selectedPath = new TreePath(node.getPath());
			return true;
		}

		for (int i = 0; i < node.getChildCount(); i++, node = (DefaultMutableTreeNode) node.getParent()) {

			node = (DefaultMutableTreeNode) node.getChildAt(i);

			if (findNode(strFind, node)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Receives selection events from the source and destination trees; the group/user tree is
	 * handled by IvjEventHandler.
	 */
	public void valueChanged(javax.swing.event.TreeSelectionEvent ev) {
		// A cleared selection makes the new lead path null, so the method stops there after
		// clearing m_selectedPath.
		m_selectedPath = ev.getNewLeadSelectionPath();
		if (m_selectedPath == null)
			return;

		m_selectedNode = (FunRegNode) m_selectedPath.getLastPathComponent();
		if (m_selectedNode == null)
			return;

		// Print is enabled for every selection except the root.
		setButtonEnabled(m_boPrint, !m_selectedNode.isRoot());

		Object eventSrc = ev.getSource();
		// A source-tree selection enables the add buttons and clears the destination selection;
		// the listener is removed around clearSelection so that event cannot re-enter here and
		// null out m_selectedPath.
		if (eventSrc == m_treeSource || eventSrc == m_treeUnionSource
				|| eventSrc == m_treeSourceRestrict) {
			getBnAddOne().setEnabled(true);
			getBnDelOne().setEnabled(false);
			getBnAddAll().setEnabled(true);
			if (m_treeDest != null) {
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
			int iProp = m_selectedNode.getNodeVo().getFunProperty().intValue();
			boolean bTemp = iProp == 0 || iProp == 1 || iProp == 5;
			bTemp = bTemp && (m_selUserOrGroupVO != null);
			bTemp = bTemp && (m_selUserOrGroupVO instanceof GroupVO);
			bTemp = bTemp && !m_selectedNode.isRoot();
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
	 * 功能：删除在权限分配树dest中的指定节点和子节点。
	 */
	public void onDelete() {
		// Property-3 nodes cannot be removed alone; they go only when an ancestor is deleted.
		if (m_selectedNode.getNodeVo().getFunProperty().intValue() == 3) {
			MessageDialog.showErrorDlg(this, "功能权限分配", "该节点为默认有权限按钮，不能从父功能节点中删除");
			return;
		}

		FunRegNode mapNode = null;
		FunRegNode mapNodeRestrict = null;
		setButtonEnabled(m_boSave, true);
		setButtonEnabled(m_boCancel, true);

		// The selected destination node is mapped to its source-tree counterpart by function code,
		// and the destination root maps to the source root.
		if (m_selectedNode.isRoot()) {
			mapNode = (FunRegNode) m_treeSource.getModel().getRoot();
		} else
			mapNode = getMapNode(m_treeSource, m_selectedNode);

		// Without a counterpart nothing is changed.
		if (mapNode == null) {
			System.out.println("$$ 源树中找不到 ERROR！");
			return;
		}

		boolean bAppendPower = !m_selectedNode.isGroupPower() && m_selectedNode.isAppendPower();
		// The source node loses its append flag before removal, so a later loadTreeDest does not
		// bring it back as appended.
		mapNode.setAppendPower(false);

		// Passes the current child count, which removeNodeAndChildren uses as its loop bound in
		// restricted mode.
		removeNodeAndChildren(mapNode, mapNodeRestrict, m_selectedNode, m_selectedNode.getChildCount());

		setBnDelState();
		ischange = true;
		repaint();
	}

	/**
	 * Looks up the node of the given tree with the same function code as selNode; null in gives
	 * null out.
	 */
	public FunRegNode getMapNode(UITree source, FunRegNode selNode) {

		if (source == null || selNode == null)
			return null;

		return getMapNode(source, selNode.getNodeVo().getFunCode());
	}

	/***************************************************************************
	 * 功能：对于右侧树的节点，删除时的 直接 附属权限类子节点的处理。
	 **************************************************************************/
	public void procChildrenDeleteForDest(FunRegNode parent, int count) {
		FunRegNode mapNode = null;
		FunRegNode mapNodeRestrict = null;
		FunRegNode mapNodeCurr = null;
		if (parent != null)
			try {
				int j = 0;
				for (int i = count - 1; i - j >= 0; i--) {
					FunRegNode node = (FunRegNode) parent.getChildAt(i - j);
					boolean bGroupPower = node.isGroupPower() && !node.isAppendPower();
					boolean bAppendPower = !node.isGroupPower() && node.isAppendPower();
					mapNode = getMapNode(m_treeSource, node);
					mapNodeRestrict = getMapNode(m_treeSourceRestrict, node);
					if (bAppendPower)
						j += removeNodeAndChildren(mapNode, mapNodeRestrict, node, node.getChildCount());
					else
						procChildrenDeleteForDest(node, node.getChildCount());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

	}

	/**
	 * Detaches selectedNode from m_treeDest and clears the flags of its source counterparts;
	 * returns 1 only when the restricted branch removed the node, so callers can shift their child
	 * index.
	 */
	private int removeNodeAndChildren(FunRegNode mapNode, FunRegNode mapNodeRestrict,
			FunRegNode selectedNode, int iChilds4SelectedNode) {
		FunRegNode tempMapNode = null;
		FunRegNode tempMapNodeRestrict = null;
		FunRegNode childNode = null;
		int j = 0;
		// Restricted mode for non account administrators: the node is removed only when
		// isRemovable approves its whole subtree; otherwise each child is tried on its own.
		if (m_bPowerRestrict && !m_isAcctAdm) {
			if (mapNodeRestrict == null)
				return 0;
			if (isRemovable(selectedNode, mapNodeRestrict)) {
				// 如果节点是有权限的
				mapNode.setSelected(false);
				setNoneChildrenSelected(mapNode);
				mapNode.setGroupPower(false);
				mapNode.setAppendPower(false);
				mapNodeRestrict.setSelected(false);
				setNoneChildrenSelected(mapNodeRestrict);
				// 删除该节点及其子节点
				FunRegNode parent = (FunRegNode) selectedNode.getParent();

				// A node with no parent is the destination root, which is kept while its children
				// are dropped; reload then starts from it.
				if (parent != null) {
					parent.remove(selectedNode);
				} else {
					parent = selectedNode;
					selectedNode.removeAllChildren();
				}

				DefaultTreeModel tm = (DefaultTreeModel) m_treeDest.getModel();
				tm.reload(parent);
				return 1;
			} else {
				// Children shift left as they are removed, so child i - j is read; with children
				// [a, b, c] where only a and b are removable, index 0 is read three times, giving
				// a, b and then c.
				for (int i = 0; i < iChilds4SelectedNode; i++) {
					childNode = (FunRegNode) selectedNode.getChildAt(i - j);
					tempMapNode = getMapNode(mapNode, childNode.getNodeVo().getFunCode());
					tempMapNodeRestrict = getMapNode(mapNodeRestrict, childNode.getNodeVo().getFunCode());
					j += removeNodeAndChildren(tempMapNode, tempMapNodeRestrict, childNode, childNode
							.getChildCount());
				}
			}
			return 0;
		} else {
			// Unrestricted mode always removes: the source counterpart and all its descendants are
			// deselected and the destination subtree is detached.
			mapNode.setSelected(false);
			setNoneChildrenSelected(mapNode);
			// 删除该节点及其子节点
			FunRegNode parent = (FunRegNode) selectedNode.getParent();

			if (parent != null) {
				parent.remove(selectedNode);
			} else {
				parent = selectedNode;
				selectedNode.removeAllChildren();
			}
			DefaultTreeModel tm = (DefaultTreeModel) m_treeDest.getModel();
			tm.reload(parent);
			return 0;
		}
	}

	/**
	 * Clears selected, group-power and append-power flags on every descendant of parent, but not
	 * on parent itself; null is ignored.
	 */
	public void setNoneChildrenSelected(FunRegNode parent) {
		if (parent != null)
			for (int i = 0; i < parent.getChildCount(); i++) {
				FunRegNode node = (FunRegNode) parent.getChildAt(i);
				node.setSelected(false);
				node.setGroupPower(false);
				node.setAppendPower(false);
				setNoneChildrenSelected(node);
			}
	}

	/**
	 * 功能：mapNode,mapNodeRestrict是否可删除
	 */
	private boolean isRemovable(FunRegNode selectedNode, FunRegNode mapNodeRestrict) {
		FunRegNode tempMapNodeRestrict = null;
		FunRegNode node = null;
		int j = 0;
		if (m_bPowerRestrict && !m_isAcctAdm) {
			if (mapNodeRestrict == null)
				return false;
			else {
				for (int i = 0; i < selectedNode.getChildCount(); i++) {

					node = (FunRegNode) selectedNode.getChildAt(i);

					tempMapNodeRestrict = getMapNode(mapNodeRestrict, node.getNodeVo().getFunCode());
					if (isRemovable(node, tempMapNodeRestrict))
						j++;

				}
				if (j == selectedNode.getChildCount())
					return true;
				else
					return false;
			}
		} else
			return true;
	}

	/**
	 * 功能：按功能编码的前缀在 root 的子树中查找对应节点
	 */
	public FunRegNode getMapNode(FunRegNode root, String funCode) {
		if (funCode == null || root == null)
			return null;
		for (int i = 0; i < root.getChildCount(); i++) {
			FunRegNode subNode = (FunRegNode) root.getChildAt(i);
			String subNodeCode = subNode.getNodeVo().getFunCode().trim();
			if (subNodeCode.length() < funCode.length()) {
				if (subNodeCode.equals(funCode.substring(0, subNodeCode.length())))
					return getMapNode(subNode, funCode);
			} else if (subNodeCode.length() == funCode.length()) {
				if (subNodeCode.equals(funCode))
					return subNode;
			} else if (subNodeCode.length() > funCode.length()) {
				return null;
			}
		}
		return null;
	}

	public void setBnDelState() {
		// The delete button stays off for a root with no children; for a user, nodes held only
		// through group power (not appended) cannot be deleted here.
		if (m_selectedNode.isRoot() && m_selectedNode.isLeaf()) {
			getBnDelOne().setEnabled(false);
		} else {
			if (!m_bGroupAssign
					&& m_selectedNode != null
					&& m_selectedNode.isGroupPower()
					&& !m_selectedNode.isAppendPower())
				getBnDelOne().setEnabled(false);
			else
				getBnDelOne().setEnabled(true);
		}
	}

	/**
	 * Adapter registered by initConnections; only tree-selection events from the group/user tree
	 * do anything, and the other callbacks are empty.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, javax.swing.event.TreeSelectionListener, ValueChangedListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
		}

		public void valueChanged(ValueChangedEvent event) {
		}

		public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
			if (e.getSource() == PowerManageUI.this.getTreeGroupUser())
				connEtoC2(e);
		}
	};

	private void initConnections() {
		getTreeGroupUser().addTreeSelectionListener(ivjEventHandler);
	}

	private void connEtoC2(javax.swing.event.TreeSelectionEvent arg1) {
		treeGroupUser_ValueChanged(arg1);
	}

	public void treeGroupUser_ValueChanged(javax.swing.event.TreeSelectionEvent treeSelectionEvent) {
		// A null lead path means the selection was cleared: the group and user actions are
		// disabled and a disabled hint text area replaces the destination tree.
		TreePath path = treeSelectionEvent.getNewLeadSelectionPath();
		if (path == null) {
			m_boAssign.setEnabled(false);
			m_boCopyGroupPower.setEnabled(false);
			m_boPrint.setEnabled(false);
			UITextArea ta = new UITextArea();
			getLabelWho().setText("");
			getLabelGroup().setText("");
			ta.setText(" 请选择待分配权限的用户组或用户组");
			ta.setEnabled(false);
			getSclPnDest().setViewportView(ta);
		} else {
			ExTreeNode tn = (ExTreeNode) path.getLastPathComponent();
			// 得到用户据用户对象的类别来判断所选取的是用户还是用户组
			if (tn.getVO() instanceof UserVO || tn.getVO() instanceof GroupVO) {
				if (tn.getVO() instanceof UserVO)
					m_boCopyGroupPower.setEnabled(false);
				if (tn.getVO() instanceof GroupVO)
					m_boCopyGroupPower.setEnabled(true);
				m_boAssign.setEnabled(true);
			} else // 根不做响应
			{
				m_boAssign.setEnabled(false);
				m_boCopyGroupPower.setEnabled(false);
				UITextArea ta = new UITextArea();
				getLabelWho().setText("");
				if (tn.getUserObject().equals("用户组")) {
					getLabelGroup().setText("用户组：");
					ta.setText(" 请选择待分配权限的用户组");
				} else if (tn.getUserObject().equals("用户")) {
					getLabelGroup().setText("用户：");
					ta.setText(" 请选择待增补权限的用户");
				} else {
					getLabelGroup().setText("");
					ta.setText(" 请选择待分配权限的用户组或用户组");
				}
				ta.setEnabled(false);
				getSclPnDest().setViewportView(ta);
			}
			// Runs for every non-null selection; for organisation and folder nodes showPower only
			// records the VO, so the hint stays visible.
			showPower(path);
		}
		// Repaints the toolbar, since the enabled flags above were set on the button objects
		// directly instead of through setButtonEnabled.
		updateButtons();
	}

	/**
	 * Records the selected VO and, for a group or user, rebuilds the source tree and then the
	 * destination tree.
	 */
	public void showPower(TreePath path) {
		if (path == null)
			return;
		ExTreeNode tn = (ExTreeNode) path.getLastPathComponent();
		m_selUserOrGroupVO = tn.getVO();
		if (m_selUserOrGroupVO instanceof GroupVO || m_selUserOrGroupVO instanceof UserVO) {
			// Falls back to the client's own organisation when the reference is empty.
			String pk_org = ivjRefPnCorp.getRefPK();
			if (pk_org == null) {
				pk_org = ClientENV.getInstance().getPk_org();
			}
			loadTreeSource(pk_org);
		}

		// m_bGroupAssign must be set before initGroupPower or initUserPower, because loadTreeDest
		// reads it for the root label, and loadTreeSource has to run first so the trees exist when
		// the held powers are applied.
		if (m_selUserOrGroupVO instanceof GroupVO) {
			m_bGroupAssign = true;
			initGroupPower((GroupVO) m_selUserOrGroupVO);
			getLabelGroup().setText("用户组：");
		} else if (m_selUserOrGroupVO instanceof UserVO) {
			m_bGroupAssign = false;
			initUserPower((UserVO) m_selUserOrGroupVO);
			if (((UserVO) m_selUserOrGroupVO).getUser_role() != null
					&& ((UserVO) m_selUserOrGroupVO).getUser_role().equals(User_role.MASTER.getShort())) {
				getLabelGroup().setText("操作员：");
			} else {
				getLabelGroup().setText("操作员：");
			}
		}
	}

	public void onRefresh() {

		// Pending edits first go through onCancel, which may save or discard them.
		if (ischange) {
			onCancel();
		}

		// 刷新用户组/用户树
		// 刷新权限
		String selectedid = m_selUserOrGroupVO.getPrimaryKey();
		// Clears the registry cache so onCopyGroupPower uses freshly loaded data.
		m_sourc_funcMap.clear();
		initGroupUserTree();
		// Looks for the remembered key in post-order; folder nodes share their organisation's VO,
		// so when an organisation was selected the first hit may be one of its folders.
		Enumeration e = root.depthFirstEnumeration();
		DefaultMutableTreeNode currentSelectingNode = null;
		while (e.hasMoreElements()) {
			ExTreeNode tempNode = (ExTreeNode) e.nextElement();
			if (tempNode.getVO() == null)
				continue;
			AbstractValueObject tempVO = tempNode.getVO();
			if (tempVO != null) {
				if (tempVO.getPrimaryKey().equals(selectedid)) {
					currentSelectingNode = tempNode;
					break;
				}
			}
		}
		getTreeGroupUser().updateUI();
		// Reselecting fires the handler again and restores m_selUserOrGroupVO; when the key is
		// gone, the first organisation stays selected.
		if (currentSelectingNode != null) {
			TreePath newPath = new TreePath(currentSelectingNode.getPath());
			getTreeGroupUser().scrollPathToVisible(newPath);
			getTreeGroupUser().setSelectionPath(newPath);
		}

		if (m_treeDest != null)
			m_treeDest.removeAll();
		String key = null;
		String code = null;
		if (m_selUserOrGroupVO instanceof GroupVO) {
			key = ((GroupVO) m_selUserOrGroupVO).getPrimaryKey();
			code = ((GroupVO) m_selUserOrGroupVO).getGroup_code();
			// Dropping the cache entry makes showGroupPower query the server.
			m_hashGroup.remove(key);
			showGroupPower((GroupVO) m_selUserOrGroupVO);
		} else if (m_selUserOrGroupVO instanceof UserVO) {
			key = ((UserVO) m_selUserOrGroupVO).getPrimaryKey();
			code = ((UserVO) m_selUserOrGroupVO).getUser_code();
			m_hashUser.remove(key);
			showUserPower((UserVO) m_selUserOrGroupVO);
		}
		// Returns to a neutral state with Save and all move buttons disabled.
		setButtonEnabled(m_boSave, false);
		getBnAddOne().setEnabled(false);
		getBnAddAll().setEnabled(false);
		getBnDelOne().setEnabled(false);

	}

	public void initGroupPower(GroupVO vo) {
		if (vo == null)
			return;
		showGroupPower(vo);
		getLabelWho().setText(vo.getGroup_name());

	}

	/**
	 * m_selKey is set even when no source tree exists yet; the trees are updated only when one
	 * does.
	 */
	public void showGroupPower(GroupVO groupvo) {
		m_selKey = groupvo.getPk_group();
		if (m_treeSource != null) {
			GrouppowerVO[] groupPowerVos = null;
			// A missing cache entry triggers a server query, a cached array is used as is, and a
			// cached value equal to "" leaves the list null so every flag is only cleared.
			Object obj = m_hashGroup.get(m_selKey);
			if (obj == null) {
				groupPowerVos = getGroupPower(groupvo.getPk_org().getPk(), m_selKey);
			} else if (!obj.equals("")) {
				groupPowerVos = (GrouppowerVO[]) obj;
			}
			// Both source trees are reflagged from the same powers; reClear ignores a null tree,
			// and the destination tree is rebuilt from the result.
			reClear(m_treeSource, groupPowerVos);
			reClear(m_treeSourceRestrict, groupPowerVos);
			loadTreeDest("");
		}
		getBnDelOne().setEnabled(false);
	}

	/**
	 * 清除树上原有的对 用户或组 的授权标志，并设置为本次分配的 用户或组 对其拥有的权限。
	 */
	public void reClear(UITree aTree, UserPowerVO[] powerVo) {
		if (aTree == null)
			return;
		FunRegNode root = (FunRegNode) aTree.getModel().getRoot();
		setNoneChildrenSelected(root);
		if (powerVo != null) {
			FunRegNode node = null;
			FunRegNode nodeRestrict = null;
			for (int i = 0; i < powerVo.length; i++) {
				node = getMapNode(aTree, powerVo[i]);
				if (node != null)
					node.setSelected(true);
			}
		}
	}

	/**
	 * Maps a power record to its source node by pk_founction, which holds a function code as
	 * search and the snapshots store it.
	 */
	public FunRegNode getMapNode(UITree source, UserPowerVO powerVo) {

		if (source == null || powerVo == null)
			return null;
		return getMapNode(source, powerVo.getPk_founction());
	}

	/**
	 * 清除树上原有的对 用户或组 的授权标志，并设置为本次分配的 用户或组 对其拥有的权限。
	 */
	public void reClear(UITree aTree, GrouppowerVO[] powerVOs) {
		if (aTree == null)
			return;
		FunRegNode root = (FunRegNode) aTree.getModel().getRoot();
		root.setAllChildrenSel(root, false);
		if (powerVOs != null) {
			FunRegNode node = null;
			FunRegNode nodeRestrict = null;
			for (int i = 0; i < powerVOs.length; i++) {
				node = getMapNode(aTree, powerVOs[i]);
				if (node != null) {
					node.setSelected(true);
					node.setGroupPower(true);
				}
			}
		}
	}

	public FunRegNode getMapNode(UITree source, GrouppowerVO powerVo) {

		if (source == null || powerVo == null)
			return null;
		return getMapNode(source, powerVo.getPk_founction());
	}

	/**
	 * 功能：得到用户组拥有的权限
	 */
	public GrouppowerVO[] getGroupPower(String pkCorp, String groupID) {
		// Queries the server directly; caching happens only through m_hashGroup in the callers.
		return power.queryGroupFunc(pkCorp, groupID);
	}

	/***************************************************************************
	 * 功能：重新创建“右侧树”
	 **************************************************************************/
	public void loadTreeDest(String code) {

		FuncRegisterVO virtualRootVO = new FuncRegisterVO();
		// The cast follows m_bGroupAssign, so showPower must set that flag for the same VO first.
		if (m_bGroupAssign) {
			virtualRootVO.setFunName("用户组" + ((GroupVO) m_selUserOrGroupVO).getGroup_name() + "拥有的操作功能");
		} else {
			// A null role gives the "用户" prefix and any other role gives "操作员".
			String prefix = ((UserVO) m_selUserOrGroupVO).getUser_role() == null ? "用户"
					: (((UserVO) m_selUserOrGroupVO).getUser_role().equals(User_role.MASTER.getShort()) ? "操作员"
							: "操作员");
			virtualRootVO.setFunName(prefix + ((UserVO) m_selUserOrGroupVO).getUser_name() + "拥有的操作功能");
		}
		virtualRootVO.setFunLevel(new Integer(0));
		virtualRootVO.setFunProperty(new Integer(1));
		virtualRootVO.setForbidFlag(new Integer(0));
		virtualRootVO.setFunCode("");

		m_treeDest = new FuncRegTree().createTree(m_treeSource, virtualRootVO);

		m_treeDest.setCellRenderer(new RegTreeRenderer());
		m_treeDest.putClientProperty("JTree.lineStyle", "Angled");
		m_treeDest.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		// The new tree gets this listener again; the old tree and its listeners are simply
		// replaced in the scroll pane.
		m_treeDest.addTreeSelectionListener(this);
		getSclPnDest().setViewportView(m_treeDest);
	}

	/**
	 * Shows each node's function name; every node's user object must be a FuncRegisterVO.
	 */
	private class RegTreeRenderer extends DefaultTreeCellRenderer {
		public java.awt.Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
				boolean expanded, boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			FuncRegisterVO vo = (FuncRegisterVO) ((DefaultMutableTreeNode) value).getUserObject();

			setText(vo.getFunName());
			return this;
		}
	}

	public void initUserPower(UserVO vo) {
		if (vo == null)
			return;
		showUserPower(vo);
		getLabelWho().setText(vo.getUser_name());
	}

	/***************************************************************************
	 * 功能：显示所选用户拥有的权限。
	 ***************************************************************************/
	public void showUserPower(UserVO userVO) {
		m_selKey = userVO.getPk_user();
		if (m_treeSource != null) {
			UserPowerVO[] userPowerVos = null;
			Object obj = null;
			if (obj == null) {
				userPowerVos = getUserPower(ivjRefPnCorp.getRefPK(), m_selKey);
			} else if (obj instanceof UserPowerVO[]) {
				userPowerVos = (UserPowerVO[]) obj;
			}
			reClear(m_treeSource, userPowerVos);
			reClear(m_treeSourceRestrict, userPowerVos);
			loadTreeDest("");
		}
		getBnDelOne().setEnabled(false);
	}

	/**
	 * 功能：得到用户拥有的权限
	 */
	public UserPowerVO[] getUserPower(String pkCorp, String userID) {

		UserPowerVO[] powers = power.queryUserFunc(pkCorp, userID);

		return powers;
	}

	/**
	 * 功能：分配权限
	 */
	public void onAssign() {

		TreePath path = getTreeGroupUser().getSelectionPath();
		// Paths of length 2 or less (the hidden root or a top-level organisation) are ignored.
		if (path == null || path.getPathCount() <= 2) {
			return;
		}
		try {
			// Locks the organisation selector so the shown organisation cannot change mid-assign.
			getRefPnCorp().setEnabled(false);

			if (m_treeSource != null) {
				// Selecting the source root fires valueChanged, which enables the add buttons.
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

			// Column 0 switches from the group/user tree to the source tree.
			getPnlCenter().remove(getPnGroupUser());
			GridBagConstraints constraintsPnFuncSource = new GridBagConstraints();
			constraintsPnFuncSource.gridx = 0;
			constraintsPnFuncSource.gridy = 0;
			constraintsPnFuncSource.fill = GridBagConstraints.BOTH;
			constraintsPnFuncSource.weightx = 0.5;
			constraintsPnFuncSource.weighty = 1.0;
			getPnlCenter().add(getPnFuncSource(), constraintsPnFuncSource);
			// Snapshots m_treeDest as the baseline that doSave diffs against; it requires m_selKey
			// and a built destination tree.
			if (m_bGroupAssign) {
				recordGroupFuncBeforeSave();
			} else {
				recordUserFuncBeforeSave();

			}
			repaint();
			// Save and Cancel both stay disabled until onAdd or onDelete enables them.
			setButtonEnabled(m_boCancel, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Same mode switch as onAssign, but Save keeps its current state and m_gaintOrAssign is set so
	 * onSave uses doSavegaint.
	 */
	public void onGaint_founction() {
		// 授权按钮权限
		TreePath path = getTreeGroupUser().getSelectionPath();
		if (path == null || path.getPathCount() <= 2) {
			return;
		}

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

			getBnAddOne().setVisible(true);
			getBnAddAll().setVisible(true);
			getBnDelOne().setVisible(true);

			getPnlCenter().remove(getPnGroupUser());
			GridBagConstraints constraintsPnFuncSource = new GridBagConstraints();
			constraintsPnFuncSource.gridx = 0;
			constraintsPnFuncSource.gridy = 0;
			constraintsPnFuncSource.fill = GridBagConstraints.BOTH;
			constraintsPnFuncSource.weightx = 0.5;
			constraintsPnFuncSource.weighty = 1.0;
			getPnlCenter().add(getPnFuncSource(), constraintsPnFuncSource);
			if (m_bGroupAssign) {
				recordGroupFuncBeforeSave();
			} else {
				recordUserFuncBeforeSave();

			}
			repaint();
			setButtonEnabled(m_boCancel, false);
			m_gaintOrAssign = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Changes the flag and pushes it to the toolbar at once.
	 */
	public void setButtonEnabled(ButtonObject bo, boolean bEnabled) {
		bo.setEnabled(bEnabled);
		updateButton(bo);
	}

	/**
	 * 保存权限分配。
	 */
	public void onSave() {
		try {
			// doSave leaves ischange true when it returns early because the group or user no
			// longer exists; in that case the success message is skipped.
			if (m_gaintOrAssign) {
				doSavegaint();
			} else {
				doSave();
				if (ischange)
					return;
			}
			setButtonEnabled(m_boSave, false);
			setButtonEnabled(m_boCancel, false);
			show_MSG_DLG("保存成功！");
		} catch (Exception e) {
			// Service errors are reported through the panel instead of being propagated.
			reportException(e);
		}
	}

	public void doSavegaint() throws Exception {
	}

	public void doSave() throws Exception {
		String[] strDelFuncIDs = null;
		// search records the destination nodes in m_vecSavedNode, with every non-leaf node checked
		// against its source counterpart.
		m_vecSavedNode = new Vector();
		FunRegNode root = (FunRegNode) m_treeDest.getModel().getRoot();
		for (int i = 0; i < root.getChildCount(); i++) {
			search((FunRegNode) root.getChildAt(i));
		}

		// 保存权限分配拥有的权限列表
		if (m_bGroupAssign) {
			// Builds the after snapshot keyed by function code; the diff below uses only the keys
			// present in the two tables.
			GrouppowerVO voArray[] = getSavedGroupPowerVO();
			// Worked example: before {A,B,C} and after {A,C,D} give additions [D] and deletions
			// [B].
			GrouppowerVO[][] differ = doCompareGroupPower(m_hashGroupFuncBeforeSave,
					m_hashGroupFuncAfterSave);
			GrouppowerVO voAdds[] = differ[0];
			GrouppowerVO voDels[] = differ[1];

			// Both parts null means nothing changed, so no server call is made.
			if (voAdds == null && voDels == null)
				System.out.println("组权限保存前后无变化");
			else {

				int iLenAll = voArray == null ? 0 : voArray.length;
				int iLenAdds = voAdds == null ? 0 : voAdds.length;
				int iLenDels = voDels == null ? 0 : voDels.length;
				System.out.println("[总量] " + iLenAll);
				System.out.println("[组分配权限增量] " + iLenAdds);
				System.out.println("[组分配权限减量] " + iLenDels);

				// With no deletions strDelFuncIDs stays null.
				if (iLenDels != 0) {
					strDelFuncIDs = new String[iLenDels];
					for (int i = 0; i < iLenDels; i++)
						strDelFuncIDs[i] = voDels[i].getPk_founction();
				}
				boolean bGroupExist = true;
				// A false result means the group no longer exists; the snapshots and caches are
				// left untouched and ischange stays set.
				bGroupExist = power.saveSelGroupPower(((GroupVO) m_selUserOrGroupVO).getPk_org().getPk(),
						m_selKey, voAdds, strDelFuncIDs);
				if (!bGroupExist) {
					showErrorMessage("该用户组已被删除，无法保存分配的权限");
					return;
				}

				// The group's cache entry is dropped and the user cache is replaced with an empty
				// table.
				m_hashGroup.remove(m_selKey);
				m_hashUser = new Hashtable();

				// The saved state becomes the new baseline so a second save sends only later
				// edits.
				m_hashGroupFuncBeforeSave = (Hashtable) m_hashGroupFuncAfterSave.clone();
			}
		}
		// 保存权限分配拥有的权限列表
		else {
			// User branch: same diff on UserPowerVO tables, saved against the referenced
			// organisation.
			UserPowerVO voArray[] = getSavedUserPowerVO();
			UserPowerVO[][] differ = doCompareUserPower(m_hashUserFuncBeforeSave,
					m_hashUserFuncAfterSave);
			UserPowerVO voAdds[] = differ[0];
			UserPowerVO voDels[] = differ[1];

			if (voAdds == null && voDels == null)
				System.out.println("用户权限保存前后无变化");
			else {

				int iLenAll = voArray == null ? 0 : voArray.length;
				int iLenAdds = voAdds == null ? 0 : voAdds.length;
				int iLenDels = voDels == null ? 0 : voDels.length;
				System.out.println("[总量] " + iLenAll);
				System.out.println("[附加分配权限增量] " + iLenAdds);
				System.out.println("[附加分配权限减量] " + iLenDels);

				if (voDels != null) {
					strDelFuncIDs = new String[voDels.length];
					for (int i = 0; i < voDels.length; i++)
						strDelFuncIDs[i] = voDels[i].getPk_founction();
				}

				boolean bUserExist = true;
				bUserExist = power.saveSelUserPower(ivjRefPnCorp.getRefPK(), m_selKey, voAdds,
						strDelFuncIDs);
				if (!bUserExist) {
					showErrorMessage("该用户已被删除，无法保存分配的权限");
					return;
				}
				m_hashUser.remove(m_selKey);

				m_hashUserFuncBeforeSave = (Hashtable) m_hashUserFuncAfterSave.clone();
			}
		}

		// Reached after a successful save or when nothing changed.
		ischange = false;
	}

	/**
	 * 查询m_treeDest中本节点和兄弟节点中的所有非叶子节点对应的原树上本节点的子节点的个数
	 */
	public void search(FunRegNode node) {
		boolean b = false;
		if (!node.isLeaf()) {
			FunRegNode nodeOrigin = getMapNode(m_treeSource, node.getNodeVo().getFunCode());
			// Example: a source node with two children counts 3; if the destination has both it
			// also counts 3, so b is true, and with only one child it counts 2, so the children
			// are visited.
			b = getAllChildrenCount_Dest(node) == getAllChildrenCount_Source(nodeOrigin);
		}
		FuncRegisterVO vo = node.getNodeVo();

		if (m_bGroupAssign) {
			GrouppowerVO groupPowerVO = new GrouppowerVO();
			groupPowerVO.setPk_founction(vo.getFunCode());
			groupPowerVO.setBAllChildSel(b);
			m_vecSavedNode.addElement(groupPowerVO);
		}

		else {
			// For users only appended nodes are recorded.
			if (node.isAppendPower()) {
				UserPowerVO userPowerVO = new UserPowerVO();
				userPowerVO.setPk_founction(vo.getFunCode());
				userPowerVO.setBAllChildSel(b);
				m_vecSavedNode.addElement(userPowerVO);
			}

		}

		if (!b) {
			for (int i = 0; i < node.getChildCount(); i++) {
				search((FunRegNode) node.getChildAt(i));
			}
		}
	}

	/**
	 * Post-order search of the whole tree for a trimmed function code, with a null node code
	 * treated as empty; the first node visited wins.
	 */
	public FunRegNode getMapNode(UITree source, String funCode) {
		if (source == null || funCode == null)
			return null;

		FunRegNode root = (FunRegNode) source.getModel().getRoot();
		Enumeration enumeration = root.depthFirstEnumeration();
		while (enumeration.hasMoreElements()) {
			FunRegNode node = (FunRegNode) enumeration.nextElement();
			String pk = node.getNodeVo().getFunCode();
			pk = (pk == null ? "" : pk.trim());
			if (funCode.trim().equals(pk)) {
				return node;
			}
		}
		return null;
	}

	/**
	 * Counts node and all its descendants; in user mode only appended nodes are counted, to match
	 * which nodes search records for users.
	 */
	public int getAllChildrenCount_Dest(FunRegNode node) {
		Enumeration enumeration = node.breadthFirstEnumeration();
		int s = 0;
		FunRegNode nodeNext = null;
		while (enumeration.hasMoreElements()) {
			nodeNext = (FunRegNode) enumeration.nextElement();
			if (m_bGroupAssign) // 组权限
				s++;
			else if (nodeNext.isAppendPower())
				s++;
		}
		return s;
	}

	/**
	 * Counts node and every descendant regardless of flags.
	 */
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
	 * Rebuilds m_hashGroupFuncAfterSave from every destination node with a non-null code,
	 * including the virtual root's; duplicate codes collapse to one entry, and the array order
	 * follows the Hashtable.
	 */
	public GrouppowerVO[] getSavedGroupPowerVO() {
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
				GrouppowerVO groupPowerVO = new GrouppowerVO();
				groupPowerVO.setPk_org(((GroupVO) m_selUserOrGroupVO).getPk_org().getPk());
				groupPowerVO.setPk_founction(key);
				groupPowerVO.setPk_group(m_selKey);
				m_hashGroupFuncAfterSave.put(key, groupPowerVO);
			}
		}

		// An empty tree yields null rather than an empty array.
		if (m_hashGroupFuncAfterSave.size() == 0)
			return null;

		int i = 0;
		GrouppowerVO[] voArray = new GrouppowerVO[m_hashGroupFuncAfterSave.size()];
		Enumeration enumHash = m_hashGroupFuncAfterSave.elements();
		while (enumHash.hasMoreElements()) {
			voArray[i++] = (GrouppowerVO) enumHash.nextElement();
		}
		return voArray;
	}

	/**
	 * hashOld里没有而hashNew里有的元素，判定为hashAdd，当然删除就相反了。
	 * 
	 * @param hashOld Hashtable
	 * @param hashNew Hashtable
	 * @return GrouppowerVO[][]
	 */
	public GrouppowerVO[][] doCompareGroupPower(Hashtable hashOld, Hashtable hashNew) {
		// Works on shallow clones, so the callers' tables keep their contents; a key found in both
		// tables is removed from both copies.
		Hashtable hashDel = (Hashtable) hashOld.clone();
		Hashtable hashAdd = (Hashtable) hashNew.clone();

		Enumeration enumKey = hashAdd.keys();
		Object obj;
		while (enumKey.hasMoreElements()) {
			obj = enumKey.nextElement();
			if (hashDel.containsKey(obj)) {
				hashDel.remove(obj);
				hashAdd.remove(obj);
			}
		}

		GrouppowerVO[] objAdds = null;
		// Each side is null when empty, which doSave uses to detect "no change".
		if (hashAdd.size() != 0) {
			int i = 0;
			objAdds = new GrouppowerVO[hashAdd.size()];
			Enumeration enumHash = hashAdd.elements();
			while (enumHash.hasMoreElements()) {
				objAdds[i++] = (GrouppowerVO) enumHash.nextElement();
			}
		}

		GrouppowerVO[] objDels = null;
		if (hashDel.size() != 0) {
			int i = 0;
			objDels = new GrouppowerVO[hashDel.size()];
			Enumeration enumHash = hashDel.elements();
			while (enumHash.hasMoreElements()) {
				objDels[i++] = (GrouppowerVO) enumHash.nextElement();
			}
		}

		GrouppowerVO[][] objResults = new GrouppowerVO[2][];
		objResults[0] = objAdds;
		objResults[1] = objDels;
		return objResults;
	}

	/***************************************************************************
	 * 记录分配前集合。在视图上所见节点的 分配权限 标志 （ FunRegNodename-isGroupPower ）为 true 。
	 **************************************************************************/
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
				GrouppowerVO groupPowerVO = new GrouppowerVO();
				groupPowerVO.setPk_org(m_selUserOrGroupVO.get("pk_org").toString());
				groupPowerVO.setPk_founction(key);
				groupPowerVO.setPk_group(m_selKey);
				m_hashGroupFuncBeforeSave.put(key, groupPowerVO);
			}
		}
	}

	/**
	 * User counterpart of recordGroupFuncBeforeSave; it records every destination node, not only
	 * appended ones.
	 */
	public void recordUserFuncBeforeSave() {

		if (m_selKey == null) {
			showErrorMessage("必须选择一个用户！");
			return;
		}
		FunRegNode root = (FunRegNode) m_treeDest.getModel().getRoot();
		Enumeration enumeration = root.depthFirstEnumeration();

		m_hashUserFuncBeforeSave = new Hashtable();

		while (enumeration.hasMoreElements()) {

			FunRegNode node = (FunRegNode) enumeration.nextElement();
			FuncRegisterVO funcVO = node.getNodeVo();
			String key = funcVO.getFunCode();
			if (key != null) {
				UserPowerVO userPowerVO = new UserPowerVO();
				userPowerVO.setPk_org((String) m_selUserOrGroupVO.get("pk_org"));
				userPowerVO.setPk_founction(key);
				userPowerVO.setPk_user(m_selKey);
				m_hashUserFuncBeforeSave.put(key, userPowerVO);
			}
		}
	}

	/**
	 * Records every destination node with a non-null code, whatever its flags; returns null when
	 * none remain.
	 */
	public UserPowerVO[] getSavedUserPowerVO() {
		if (m_selKey == null) {
			showErrorMessage("必须选择一个用户组或用户！");
			return null;
		}

		FunRegNode root = (FunRegNode) m_treeDest.getModel().getRoot();
		Enumeration enumeration = root.depthFirstEnumeration();

		m_hashUserFuncAfterSave = new Hashtable();

		while (enumeration.hasMoreElements()) {

			FunRegNode node = (FunRegNode) enumeration.nextElement();
			FuncRegisterVO funcVO = node.getNodeVo();
			String key = funcVO.getFunCode();
			if (key != null) {
				UserPowerVO userPowerVO = new UserPowerVO();
				userPowerVO.setPk_org(((UserVO) m_selUserOrGroupVO).getPk_org());
				userPowerVO.setPk_founction(key);
				userPowerVO.setPk_user(m_selKey);
				m_hashUserFuncAfterSave.put(key, userPowerVO);
			}
		}

		if (m_hashUserFuncAfterSave.size() == 0)
			return null;

		int i = 0;
		UserPowerVO[] voArray = new UserPowerVO[m_hashUserFuncAfterSave.size()];
		Enumeration enumHash = m_hashUserFuncAfterSave.elements();
		while (enumHash.hasMoreElements()) {
			voArray[i++] = (UserPowerVO) enumHash.nextElement();
		}
		return voArray;
	}

	/**
	 * Same key-based diff as doCompareGroupPower, for user powers.
	 */
	public UserPowerVO[][] doCompareUserPower(Hashtable hashOld, Hashtable hashNew) {
		Hashtable hashDel = (Hashtable) hashOld.clone();
		Hashtable hashAdd = (Hashtable) hashNew.clone();

		Enumeration enumKey = hashAdd.keys();
		Object obj;
		while (enumKey.hasMoreElements()) {
			obj = enumKey.nextElement();
			if (hashDel.containsKey(obj)) {
				hashDel.remove(obj);
				hashAdd.remove(obj);
			}
		}

		UserPowerVO[] objAdds = null;
		if (hashAdd.size() != 0) {
			int i = 0;
			objAdds = new UserPowerVO[hashAdd.size()];
			Enumeration enumHash = hashAdd.elements();
			while (enumHash.hasMoreElements()) {
				objAdds[i++] = (UserPowerVO) enumHash.nextElement();
			}
		}

		UserPowerVO[] objDels = null;
		if (hashDel.size() != 0) {
			int i = 0;
			objDels = new UserPowerVO[hashDel.size()];
			Enumeration enumHash = hashDel.elements();
			while (enumHash.hasMoreElements()) {
				objDels[i++] = (UserPowerVO) enumHash.nextElement();
			}
		}

		UserPowerVO[][] objResults = new UserPowerVO[2][];
		objResults[0] = objAdds;
		objResults[1] = objDels;
		return objResults;
	}

	/**
	 * Root of the group/user tree, replaced by insertTree and walked by onRefresh.
	 */
	private ExTreeNode root;

	public static final String MARK = " ";

	/**
	 * 显示提示对话框。
	 */
	public int show_YESNO_DLG(String message) {
		// Shows the message in a read-only editor inside a borderless scroll pane; the result is a
		// JOptionPane constant, YES_OPTION, NO_OPTION or CLOSED_OPTION when the dialog is closed.
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
		editpane.setEditable(false);
		editpane.setPreferredSize(new java.awt.Dimension(360, 120));
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		int answer = JOptionPane.showConfirmDialog(this, jspane, "请确定", JOptionPane.YES_NO_OPTION);

		return answer;
	}

	/**
	 * May return an organisation VO or null when no group or user is selected.
	 */
	public AbstractValueObject getM_selUserOrGroupVO() {
		return m_selUserOrGroupVO;
	}
}
