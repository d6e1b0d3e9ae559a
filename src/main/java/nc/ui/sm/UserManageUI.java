/*
 * Manages login users and user groups for one organisation, or for several when sub-organisations
 * are shown, through a tree on the left and an edit form on the right. The constructor fills the
 * public service fields `org` and `user`, then builds the panel, and initData loads each
 * organisation's users, groups and user-group relations into the maps and hashtables that every
 * later step reads and patches. Selecting a tree node runs actionUITree and then showData, which
 * sets m_nodeLevel, fills the table and form, and calls setButtonEnable to derive the toolbar from
 * m_nStatus and m_nodeLevel. Add and modify put the panel into insert or update state and lock the
 * tree until onSave or onCancel returns it to browse state. The relation dialogs use list-to-list
 * or table panes whose OK and Cancel buttons reach connEtoC1 to connEtoC6 through one shared
 * IvjEventHandler.
 */
package nc.ui.sm;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.l2fprod.common.swing.JTaskPane;

import gbu.itf.foundation.BaseBusiness;
import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.beans.UIButton;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.style.Style;
import gbu.ui.foundation.table.EnmuCellRenderer;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComboBoxUtil;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.pub.beans.MessageDialog;
import gbu.ui.pub.beans.UIButtonLayout;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.pub.beans.UIPanel;
import gbu.ui.pub.beans.UIPasswordField;
import gbu.ui.pub.beans.UIScrollPane;
import gbu.ui.pub.beans.UISplitPane;
import gbu.ui.pub.beans.UITablePane;
import gbu.ui.pub.beans.UITree;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.ui.pub.beans.table.VOTableModel;
import gbu.ui.pub.beans.tree.ExTreeNode;
import gbu.ui.sm.desktop.DeskTop;
import gbu.util.foundation.PublicCheck;
import gbu.util.foundation.encode.Encode;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.UserException;
import gbu.vo.foundation.WorkDayException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.CachedIntrospectionResults;
import gbu.vo.foundation.base.ValueObjectUtil;
import gbu.vo.foundation.lang.UFDate;
import gbu.vo.sm.GroupVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserGroupRelaVO;
import gbu.vo.sm.UserOrgRelaVO;
import gbu.vo.sm.UserVO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import nc.itf.sm.Org;
import nc.itf.sm.User;
import nc.ui.eprk.AlteratelogLink2UI;
import nc.ui.eprk.ref.OrgTreeRef;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.User_role;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.UserRefVO;
import org.apache.commons.lang.StringUtils;
import org.hibernate.StaleObjectStateException;
import org.springframework.orm.hibernate3.HibernateOptimisticLockingFailureException;

/**
 * The class is its own tree selection listener, registered in getTrUserGroup, so
 * valueChanged(TreeSelectionEvent) drives all node changes; the ValueChangedListener method
 * further down is empty, and the org picker uses its own anonymous listener instead.
 */
public class UserManageUI extends ToftPanel implements TreeSelectionListener,
		ValueChangedListener {

	private static final long serialVersionUID = -7805481727320537592L;

	/** 对话框按钮的事件分发 */
	class IvjEventHandler implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Sources are compared by identity with the lazily built buttons; the getters return
			// the same cached instances that initConnections registered, so each button maps to
			// exactly one connEtoC method and events from any other source fall through and are
			// ignored.
			if (e.getSource() == UserManageUI.this.getBtnOK())
				connEtoC1(e);
			else if (e.getSource() == UserManageUI.this.getBtnCancel())
				connEtoC2(e);
			else if (e.getSource() == UserManageUI.this.getbtnMultiUserRela())
				connEtoC3(e);
			else if (e.getSource() == UserManageUI.this.getbtnMultiUserCancel())
				connEtoC4(e);
			else if (e.getSource() == UserManageUI.this.getGroupAddUserBtnOK())
				connEtoC5(e);
			else if (e.getSource() == UserManageUI.this
					.getGroupAddUserBtnCancel())
				connEtoC6(e);
		};
	};

	/**
	 * One handler instance is shared by all six dialog buttons; it tells them apart only by event
	 * source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * autoWire fills public fields whose type is a BaseBusiness subtype, looking the remote object
	 * up by the field name, and Class.getFields returns only public members, so these two must
	 * stay public and keep these names to be filled.
	 */
	public Org org;
	public User user;

	public static final String MARK = " ";

	private UISplitPane ivjSpUserManage = null;
	private UIPanel ivjPnlRight = null;
	private UITablePane ivjUITablePane1 = null;
	private UIScrollPane ivjScpUser = null;
	private JTaskPane ivjPnlUser = null;

	private JLabel ivjLbUserCode = null;
	private JLabel ivjLbUserIdentityNo = null;
	private UITextField ivjTfUserIdentityNo = null;
	private JLabel ivjLbUserEmail = null;
	private UITextField ivjTfUserEmail = null;
	private JLabel ivjLbUserIdentity = null;
	private UIRefPane ivjRpUserIdentity = null;
	private JLabel ivjLBuser_gender = null;
	private JComboBox ivjCBuser_gender = null;
	private JLabel ivjLbUserAddress = null;
	private UITextField ivjTfUserAddress = null;
	private JLabel ivjLbUserPost = null;
	private UITextField ivjTfUserPost = null;
	private JLabel ivjLbEmailPassword = null;
	private JPasswordField ivjPfEmailPassword = null;
	private JLabel ivjLbEmailSrvAddr = null;
	private UITextField ivjTfEmailSrvAddr = null;
	private JLabel ivjLbEmailSrvPort = null;
	private UITextField ivjTfEmailSrvPort = null;
	private JLabel ivjLbUserName = null;
	private JLabel ivjLbUserNote = null;
	private UITextField ivjTfUserNote = null;
	private JLabel ivjLbPassWord = null;
	private JPasswordField ivjPfPassword = null;
	private JLabel ivjLbPswConfirm = null;
	private JLabel ivjLbValidDate = null;
	private JPasswordField ivjPfPswConfirm = null;
	private UIRefPane ivjRpValidDate = null;
	private JLabel ivjLbInvalidDate = null;
	private UIRefPane ivjRpInvalidDate = null;
	private JCheckBox ivjCkbLockUser = null;
	private JCheckBox ivjCkbIs_Admin = null;
	private JCheckBox ivjCkbIs_Master = null;
	private JCheckBox ivjCkbIf_ip_limit = null;
	private UITextField ivjTfIp_limit = null;

	private JLabel ivjLbCorp = null;
	private UITextField ivjTfCorp = null;
	private JLabel ivjLbClerk = null;
	private UIRefPane ivjRpClerk = null;
	private UITextField ivjUIRefPane2 = null;
	private UITextField ivjUIRefPane3 = null;
	private UIScrollPane ivjScpTree = null;
	private UITree ivjTrUserGroup = null;
	private UIPanel ivjUIPanel3 = null;
	private JLabel ivjUILabel1 = null;

	private UIRefPane ivjUIRefPane1 = null;
	private UIScrollPane ivjScpUsergroup = null;
	private JTaskPane ivjPnlUsergroup = null;
	private JLabel ivjLbUsergroup = null;
	private UITextField ivjTfUsergroup = null;
	private JLabel ivjLbUsergroupNote = null;
	private UITextField ivjTfUsergroupNote = null;

	/**
	 * Cache of the client environment's organisation key, filled on first use by getPk_org and
	 * never refreshed afterwards.
	 */
	private String m_strPk_corp = null;
	/**
	 * Set once in initialize from getPk_org; setButtonEnable and showData compare it with the
	 * organisation currently chosen in the picker to decide whether add and modify are allowed.
	 */
	private String m_strPk_corpSelected = null;
	private ButtonObject m_add = new ButtonObject("增加", "增加", 2);
	private ButtonObject m_modi = new ButtonObject("修改", "修改", 2);
	private ButtonObject m_del = new ButtonObject("删除", "删除", 2);
	private ButtonObject m_save = new ButtonObject("保存", "保存", 2);
	private ButtonObject m_cancel = new ButtonObject("取消", "取消", 2);

	private ButtonObject m_join = new ButtonObject("关联", "关联", 2);

	private ButtonObject m_print = new ButtonObject("打印", "打印", 2);

	private ButtonObject m_userandgroup = new ButtonObject("用户组", "用户组", 2);
	private ButtonObject m_userButton = new ButtonObject("用户", "用户", 2);
	private ButtonObject m_operateLog = new ButtonObject("操作日志", "操作日志", 2);
	private ButtonObject m_alterateLog = new ButtonObject("变更日志", "变更日志", 2);
	private ButtonObject m_userandcorp = new ButtonObject("组织机构", "组织机构", 2);

	private ButtonObject m_refresh = new ButtonObject("刷新", "刷新", 2, "Refresh");

	private ButtonObject m_pw_reset = new ButtonObject("密码重置", "密码重置", 2);
	private ButtonObject m_lock = new ButtonObject("锁定", "锁定", 2);
	private ButtonObject m_unlock = new ButtonObject("解锁", "解锁", 2);
	private ButtonObject m_alterQuery = new ButtonObject("变更查询", "变更查询", 2);
	private ButtonObject m_assignEid = new ButtonObject("电子身份", "分配用户电子身份",
			2);

	/**
	 * Top-level toolbar group handed to setButtons; the link, log and organisation buttons are not
	 * listed here because initialize attaches them as children of m_join.
	 */
	private ButtonObject[] m_MainButtonGroup2 = { m_refresh, m_add, m_modi,
			m_save, m_cancel, m_del, m_pw_reset, m_lock, m_unlock, m_join };

	/**
	 * True while the right-hand side shows the group form and false while it shows the user form;
	 * showPanel sets it from the node level, and onAdd, onSave, onDel and the relation dialogs
	 * branch on it to decide whether they act on a group or a user.
	 */
	private boolean m_bUserGroup = true;

	/**
	 * Values of m_nStatus; setButtonEnable picks one of its three branches from them, and onAdd,
	 * onModify, onSave and onCancel move between them.
	 */
	public static final int BROWSE_STATUS = 0;
	public static final int INSERT_STATUS = 1;
	public static final int DELETE_STATUS = 2;
	public static final int UPDATE_STATUS = 3;

	private int m_nStatus = BROWSE_STATUS;

	/**
	 * Values of m_nodeLevel, assigned by showData from the kind of tree node selected and read by
	 * setButtonEnable and showPanel.
	 */
	public static final int ROOT_NODE = 0;

	public static final int USERGROUP_ROOT = 1;

	public static final int USER_ROOT = 2;

	public static final int USERGROUP_NODE = 3;

	public static final int USER_NODE = 4;

	public static final int ORG_NODE = 5;

	/**
	 * Starts at ROOT_NODE, so the first setButtonEnable call in initData disables every editing
	 * button.
	 */
	private int m_nodeLevel = ROOT_NODE;
	ExTreeNode m_tnRoot = null;
	ExTreeNode m_tnSelected = null;
	/**
	 * Organisation key to that organisation's UserVO array; add and delete replace the whole array
	 * with a longer or shorter copy instead of resizing it, and lookups by user relations and the
	 * not-in-group lists read from here.
	 */
	private Map m_org_users = new HashMap();// 机构人员
	/**
	 * User key to UserVO across every loaded organisation; resetUser patches these instances in
	 * place, and updateRelas takes newly added members from here so the relation rows reference
	 * the cached objects.
	 */
	private Hashtable m_hashUsers = null;
	/**
	 * User code to user key; renamed codes are swapped out in updateUser and removed on delete,
	 * and a later user with the same code overwrites the earlier entry.
	 */
	private Hashtable m_hashUsersCodeId = null;

	/**
	 * Organisation key to that organisation's GroupVO array; queryUserAndGroup clears it before
	 * reloading, unlike the user map.
	 */
	private Map m_org_groups = new HashMap();// 机构组分类

	/**
	 * Group name to group key; btnMultiUserRela turns a group table cell back into a key through
	 * it, and two groups with the same name leave only the last one loaded.
	 */
	private Hashtable m_hashUserGroupsNameId = null;
	private Hashtable m_hashUserGroups = null;
	private String m_strClerkID = null;
	private VOTableModel m_tmUserGroup = null;
	private VOTableModel m_tmUser = null;
	/**
	 * Users of the currently selected group, set by showUsersFromGroup; it is the right-hand list
	 * of both add-user dialogs and the baseline that updateRelas compares the edited list with.
	 */
	private UserVO[] m_aryUsersFromGroup = null;
	/**
	 * getUsersFromGroup keys this by user key, and updateRelas looks a selected user's key up here
	 * to decide whether that user was already a member before the dialog.
	 */
	private Hashtable m_hashUsersFromGroup = null;
	/**
	 * Every user-group relation for the organisation in the picker; initData, queryUserAndGroup
	 * and btnMultiUserRela reload it from the server, while updateRelaArry and the two
	 * removeFromRela methods patch it locally.
	 */
	private UserGroupRelaVO[] m_aryUserRelas = null;
	/**
	 * Groups of the selected user keyed by group name, filled by getGroupsFromUser and read by
	 * updateRelas in the same way as the user-side table.
	 */
	private Hashtable m_hashGroupsFromUser = null;
	private GroupVO[] m_aryGroupsFromUser = null;
	/**
	 * Left and right lists of the user-to-organisation dialog: organisations the user may not use
	 * and those already linked.
	 */
	private OrgVO[] m_aryCorpsDisabled = null;
	private OrgVO[] m_aryCorpsEnabled = null;

	/**
	 * Users gathered from the tree selection by onUserAndCorp and onUserAndGroup; the count
	 * decides between the batch dialog and the single-user dialog, and btnMultiUserRela loops over
	 * it.
	 */
	ArrayList m_alSelUsers = null;
	private UITablePane ivjUITablePaneCorps = null;
	private UIDialog ivjUIDialogUsersCorp = null;
	private JPanel ivjUIDialogContentPaneMultiUser = null;
	private UIPanel ivjPnlCtrlUsers = null;
	private UIButton ivjbtnMultiUserRela = null;
	private UIButton ivjbtnMultiUserCancel = null;
	private UIListToList ivjLtlAddUser = null;
	private UIDialog ivjDlgAddUser = null;
	private JPanel ivjUIDialogContentPane = null;
	private UIPanel ivjPnlAddUser = null;
	private UIButton ivjBtnOK = null;
	private UIButton ivjBtnCancel = null;
	private UIPanel ivjUIPanel1 = null;
	private UIPanel ivjUIPanel2 = null;

	/**
	 * The list-to-list dialog and the batch dialog serve both relation kinds, so this flag decides
	 * what OK saves: organisation links when onUserAndCorp set it, group links when onUserAndGroup
	 * or connEtoC5 cleared it.
	 */
	private boolean m_bOKIsCorp = false;
	private VOTableModel m_tmQueryUser = null;
	private UIDialog ivjUIDialogQuery = null;

	private UITablePane ivjUITablePaneQuery = null;
	private JPanel ivjUIDialogContentPane2 = null;
	/**
	 * Set back to null in onUserAndCorp so getTableModelCorp rebuilds the organisation table model
	 * on each opening.
	 */
	private VOTableModel m_tmCorp = null;
	private Vector m_vecCorps = null;
	/**
	 * When showSuborgs is true, initData also loads the users and groups of every organisation in
	 * m_subOrgs, and setTreeModel places them beside curOrg in the tree.
	 */
	private OrgVO[] m_subOrgs;
	private OrgVO curOrg;
	private boolean showSuborgs;
	/**
	 * MatteBorder insets are top, left, bottom, right; the form paints each cell's own edges with
	 * one of these so that neighbouring cells together draw a single-line grid.
	 */
	Color borderColor = new Color(12309150);
	Border topAndRight = new MatteBorder(1, 0, 0, 1, borderColor);
	Border noBottom = new MatteBorder(1, 1, 0, 1, borderColor);
	Border noLeft = new MatteBorder(1, 0, 1, 1, borderColor);
	Border all = new MatteBorder(1, 1, 1, 1, borderColor);
	Border noborder = new MatteBorder(0, 0, 0, 0, borderColor);

	private JLabel ivjLBuser_role = null;
	private JComboBox ivjCBuser_role = null;
	private JLabel ivjLBLockUser = null;
	private UIListToList ivjLtlGroupAddUser = null;
	private UIPanel ivjPnlGroupAddUser = null;
	private UIButton ivjGroupAddUserBtnOK = null;
	private UIButton ivjGroupAddUserBtnCancel = null;
	private JPanel ivjGroupAddUserUIDialogContentPane = null;
	private UIPanel ivjUIPanel111 = null;
	private UIPanel ivjUIPanel211 = null;
	private UIDialog ivjDlgGroupAddUser = null;
	private UITextField ivjTfTel_no = null;

	/**
	 * autoWire must run before initialize, because initData calls org and user. Without it they
	 * are null and loading fails inside handleException.
	 */
	public UserManageUI() {
		autoWire();
		initialize();
	}

	/**
	 * 自动注入组件,简单实现AutoWired;
	 */
	private void autoWire() {
		// 自动注入成员变量
		Field[] fds = this.getClass().getFields();
		// For each public field whose declared type is a BaseBusiness subtype, the remote object
		// is fetched under the field's name and stored reflectively, so renaming a field changes
		// what is looked up.
		for (int i = 0; i < fds.length; i++) {
			String name = fds[i].getName();
			Class type = fds[i].getType();

			// 自动注入
			if (BaseBusiness.class.isAssignableFrom(type)) {
				Object target = RemoteObjectUtil.getRemoteObjec(name, type);
				try {
					// A failed reflective write is turned into a RuntimeException, so the
					// constructor fails instead of leaving the service null.
					fds[i].set(this, target);
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}

		}

		// 自动注入属性
		CachedIntrospectionResults cir = CachedIntrospectionResults
				.forClass(this.getClass());
		// Second pass over JavaBeans properties of the concrete class, injecting the same way
		// through each property's setter with the property name as the lookup key.
		PropertyDescriptor[] pds = cir.getBeanInfo()
				.getPropertyDescriptors();

		for (int i = 0; i < pds.length; i++) {
			// Read-only properties are skipped because there is no setter to call.
			if (pds[i].getWriteMethod() == null)
				continue;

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

	private void initialize() {
		try {
			this.setName("UserUI");
			this.setLayout(new BorderLayout());
			this.setSize(774, 419);
			// The split pane with tree and form fills the centre and the organisation picker panel
			// sits on top; both are built through their lazy getters here.
			add(getSpUserManage(), "Center");
			add(getUIPanel3(), "North");

			// Registers the shared handler on the dialog buttons; any failure here goes to
			// handleException, which rethrows unrecognised errors and so aborts construction.
			initConnections();

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Icons are set outside the first try block, so they are applied even when layout failed
		// and was reported.
		m_add.setIconURL("add");
		m_modi.setIconURL("edit");
		m_save.setIconURL("save");
		m_cancel.setIconURL("cancel");
		m_join.setIconURL("assign");
		m_alSelUsers = new ArrayList();

		try {
			// Remembers the login organisation before any picker change, giving setButtonEnable a
			// fixed reference to compare the picker against.
			m_strPk_corpSelected = getPk_org();

			// The child buttons are attached to m_join before setButtons receives the group, so
			// they are present when the toolbar is built.
			m_join.addChildButton(m_userandcorp);
			m_join.addChildButton(m_userandgroup);
			m_join.addChildButton(m_userButton);
			m_join.addChildButton(m_operateLog);
			m_join.addChildButton(m_alterateLog);

			setButtons(m_MainButtonGroup2);
			
			
			// 默认选中当前登录组织
			getUIRefPane1().setPK(ClientENV.getInstance().getPk_org());
			
			
			// initData reads the picker's key, so the picker must be set first; when it holds no
			// key initData falls back to the client's organisation.
			initData();
		} catch (Exception ivjExc) {
			handleException(ivjExc);
		}

	}

	private void initConnections() throws Exception {

		// These getter calls create the dialog buttons, so the instances registered here are the
		// same ones IvjEventHandler compares with later.
		getBtnOK().addActionListener(ivjEventHandler);
		getBtnCancel().addActionListener(ivjEventHandler);
		getbtnMultiUserRela().addActionListener(ivjEventHandler);
		getbtnMultiUserCancel().addActionListener(ivjEventHandler);
		getGroupAddUserBtnOK().addActionListener(ivjEventHandler);
		getGroupAddUserBtnCancel().addActionListener(ivjEventHandler);

	}

	@Override
	protected void onOK() {
		super.onOK();
	}

	private void initData() {
		try {

			// The hashtables and m_vecCorps are recreated on every call, while m_org_users and
			// m_org_groups are only overwritten per organisation key, so entries for organisations
			// loaded earlier stay in those two maps.
			m_hashUsersFromGroup = new Hashtable();
			m_hashGroupsFromUser = new Hashtable();
			m_hashUserGroupsNameId = new Hashtable();
			m_hashUserGroups = new Hashtable();
			m_hashUsers = new Hashtable();
			m_hashUsersCodeId = new Hashtable();
			m_vecCorps = new Vector();

			// Falls back to the client's organisation key when the picker holds none, which is the
			// case on first load before a choice is made.
			String cur_pk_org = getUIRefPane1().getRefPK() == null ? ClientENV
					.getInstance().getPk_org() : getUIRefPane1().getRefPK(); // 当前组织
			// 得到当前组织
			curOrg = org.queryAll(cur_pk_org)[0];
			// 获得当前组织下的人员
			UserVO[] curorg_m_users = user.queryAllUsersByOrgCode(cur_pk_org);
			// Each user is indexed twice, by primary key and by user code; a later user with an
			// already seen code replaces the earlier code entry.
			for (int j = 0; j < curorg_m_users.length; j++) {
				m_hashUsers.put(curorg_m_users[j].getPrimaryKey(),
						curorg_m_users[j]);

				m_hashUsersCodeId.put(curorg_m_users[j].getUser_code(),
						curorg_m_users[j].getPrimaryKey());

			}
			// The server's array is stored as received; later adds and deletes replace it with a
			// new copy.
			m_org_users.put(cur_pk_org, curorg_m_users);

			// 获得当前组织下的组分类
			GroupVO[] curorg_m_groups = user.queryAllGroups(cur_pk_org);
			// Groups are indexed by key and by name in the same way as users, and the array is
			// stored under the organisation key.
			for (int j = 0; j < curorg_m_groups.length; j++) {
				m_hashUserGroups.put(curorg_m_groups[j].getPrimaryKey(),
						curorg_m_groups[j]);
				m_hashUserGroupsNameId.put(curorg_m_groups[j].getGroup_name(),
						curorg_m_groups[j].getPrimaryKey());
			}
			m_org_groups.put(cur_pk_org, curorg_m_groups);

			// 是否显示子组织
			if (showSuborgs) {
				// For each sub-organisation the same two queries run, so the remote calls grow
				// with the number of sub-organisations, two per organisation.
				m_subOrgs = org.queryAllSubOrgs();
				for (int i = 0; i < m_subOrgs.length; i++) {
					UserVO[] m_users = user
							.queryAllUsersByOrgCode(m_subOrgs[i]
									.getPk_org());
					for (int j = 0; j < m_users.length; j++) {
						m_hashUsers.put(m_users[j].getPrimaryKey(), m_users[j]);

						m_hashUsersCodeId.put(m_users[j].getUser_code(), m_users[j].getPrimaryKey());

					}
					m_org_users.put(m_subOrgs[i].getPk_org(), m_users);

					GroupVO[] m_groups = user.queryAllGroups(m_subOrgs[i]
							.getPk_org());
					for (int j = 0; j < m_groups.length; j++) {
						m_hashUserGroups.put(m_groups[j].getPrimaryKey(),
								m_groups[j]);
						m_hashUserGroupsNameId.put(m_groups[j].getGroup_name(),
								m_groups[j].getPrimaryKey());
					}
					m_org_groups.put(m_subOrgs[i].getPk_org(), m_groups);

				}
			}

			// Relations are loaded for the key read straight from the picker field, without the
			// fallback applied to cur_pk_org above.
			m_aryUserRelas = user.queryAllRelas(ivjUIRefPane1.getRefPK());

			// After loading, the form is emptied and disabled and the tree rebuilt; the table
			// stays disabled because it only displays data.
			clearPanel();
			setComEnabled(false);
			setTreeModel();
			getTrUserGroup().setEnabled(true);
			getUITablePane1().getTable().setEnabled(false);

			setButton(m_print, false);

			// m_nodeLevel is still whatever it was before, ROOT_NODE on first load, so this
			// normally disables every editing button until a node is picked.
			setButtonEnable(m_nStatus);
			// The role and gender combos are refilled after curOrg is set, because
			// setUser_roleModel chooses the offered role from curOrg.
			setUser_roleModel();
			setUser_sexModel();
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * Keeps users whose role is missing or differs from the administrator role's short code; for
	 * roles [admin, null, other] two users are returned.
	 */
	private UserVO[] getCommonUsers(UserVO[] m_users) {
		ArrayList list = new ArrayList();
		for (int i = 0; i < m_users.length; i++) {
			if (!(m_users[i].getUser_role() != null && m_users[i].getUser_role()
					.equals(User_role.ADMIN.getShort()))) {
				list.add(m_users[i]);
			}
		}
		return (UserVO[]) list.toArray(new UserVO[0]);
	}

	/**
	 * Index -1 leaves both combos with no selection; the e-mail password, server address and port
	 * are not reset here, and onAdd resets them itself.
	 */
	private void clearPanel() {
		getUIRefPane2().setText("");
		getUIRefPane3().setText("");
		getTfUserNote().setText("");
		getTfTel_no().setText("");
		getPfPassword().setText("");
		getPfPswConfirm().setText("");
		getRpValidDate().setValue("");
		getRpInvalidDate().setValue("");
		getCkbLockUser().setSelected(false);
		getCkbIf_ip_limit().setSelected(false);
		getTfIf_ip_limit().setText("");
		getivjCkbIs_Master().setSelected(false);
		getIvjCBuser_role().setSelectedIndex(-1);
		getivjCkbIs_Admin().setSelected(false);
		getTfUsergroup().setText("");
		getTfUsergroupNote().setText("");
		getRpClerk().setValue("");
		getTfCorp().setText("");
		getivjCBuser_gender().setSelectedIndex(-1);
		getRpUserIdentity().setValue("");
		getTfUserEmail().setText("");
		getTfUserIdentityNo().setText("");
		getTfUserAddress().setText("");
		getTfUserPost().setText("");
	}

	private void setComEnabled(boolean b) {

		getUIRefPane2().setEnabled(b);
		getUIRefPane3().setEnabled(b);
		getTfUserNote().setEnabled(b);
		// The telephone field is toggled with setEditable rather than setEnabled, unlike the other
		// fields.
		getTfTel_no().setEditable(b);
		getPfPassword().setEnabled(b);
		getPfPswConfirm().setEnabled(b);
		getRpValidDate().setEnabled(b);
		getRpInvalidDate().setEnabled(b);
		// The administrator checkbox stays disabled whatever b is, so the user can never tick it.
		getivjCkbIs_Admin().setEnabled(false);
		getIvjCBuser_role().setEnabled(b);

		getivjCBuser_gender().setEnabled(b);
		getRpUserIdentity().setEnabled(b);
		getTfUserEmail().setEnabled(b);
		getPfEmailPassword().setEnabled(b);
		getTfEmailSrvAddr().setEnabled(b);
		getTfEmailSrvPort().setEnabled(b);
		getTfUserIdentityNo().setEnabled(b);
		getTfUserAddress().setEnabled(b);
		getTfUserPost().setEnabled(b);

		getivjCkbIs_Master().setEnabled(b);

		getCkbIf_ip_limit().setEnabled(b);
		// The IP field is editable only in edit mode with the limit box ticked; the checkbox's
		// item listener keeps it in step when the box is toggled later.
		getTfIf_ip_limit().setEnabled(
				b && getCkbIf_ip_limit().isSelected());
		// The lock checkbox is never editable from the form; locking and unlocking go through the
		// m_lock and m_unlock buttons.
		getCkbLockUser().setEnabled(false);

		getTfUsergroup().setEnabled(b);
		getTfUsergroupNote().setEnabled(b);
		// getRpClerk disables the clerk picker on every call anyway, so this line only adds
		// another disable while the group form is shown.
		if (m_bUserGroup)
			getRpClerk().setEnabled(false);
	}

	/**
	 * Every enable change in this class goes through this helper so the toolbar is told to redraw
	 * that button.
	 */
	private final void setButton(ButtonObject bo, boolean b) {
		bo.setEnabled(b);
		updateButton(bo);
	}

	/**
	 * 设置按钮响应
	 */
	private void setButtonEnable(int status) {

		// In browse state the buttons depend on the kind of node selected; save and cancel are
		// switched off after the switch for every node kind.
		if (status == BROWSE_STATUS) { // 没有操作时
			switch (m_nodeLevel) {

			// The root and organisation nodes offer no editing at all, since neither holds a user
			// nor a group.
			case ROOT_NODE: // 视图首次加载，所有按钮禁止
			case ORG_NODE: // 所选结点不合法时
				setButton(m_add, false);
				setButton(m_del, false);
				setButton(m_modi, false);
				setButton(m_join, false);
				setButton(m_assignEid,false);
				setButton(m_lock, false);
				setButton(m_unlock, false);
				setButton(m_pw_reset, false);
				setButton(m_userandgroup, false);
				setButton(m_userandcorp, false);
				setButton(m_userButton, false);
				break;

			case USERGROUP_ROOT: // 在树上选取“用户组”时
				// On either branch node, add is refused only when isGroup holds and the login
				// organisation differs from m_strPk_corpSelected; otherwise a new group or user
				// can be created under that branch.
				if(this.isGroup()&&!Objects.equals(this.getPk_org(), m_strPk_corpSelected))
					setButton(m_add, false);
				else
					setButton(m_add, true);
				setButton(m_del, false);
				setButton(m_modi, false);
				setButton(m_join, false);
				setButton(m_lock, false);
				setButton(m_unlock, false);
				setButton(m_pw_reset, false);
				setButton(m_userandgroup, false);
				setButton(m_userandcorp, false);
				setButton(m_userButton, false);
				break;
			case USER_ROOT: // 在树上选取“用户”时
				if(this.isGroup()&&!Objects.equals(this.getPk_org(), m_strPk_corpSelected))
					setButton(m_add, false);
				else
					setButton(m_add, true);
				setButton(m_del, false);
				setButton(m_modi, false);
				setButton(m_join, false);
				setButton(m_lock, false);
				setButton(m_unlock, false);
				setButton(m_pw_reset, false);
				setButton(m_userandgroup, false);
				setButton(m_userandcorp, false);
				setButton(m_userButton, false);
				break;

			// For a group node the inner if/else first sets add, join and the two link buttons by
			// whether the picker shows m_strPk_corpSelected; delete and modify are enabled in both
			// inner branches.
			case USERGROUP_NODE: // 所选结点为树上组织结点
				if (m_bUserGroup) {
					if(m_strPk_corpSelected.equals(this.getUIRefPane1().getRefPK())){
						setButton(m_join, false);//当前组织机构是选定的组织
						setButton(m_add, true);
						setButton(m_userandgroup, true);
						setButton(m_userandcorp, true);						
						setButton(m_del, true);
						setButton(m_modi, true);
					} else {
						setButton(m_join, true);
						setButton(m_add, false);
						setButton(m_userandgroup, false);
						setButton(m_userandcorp, false);						
						setButton(m_del, true);
						setButton(m_modi, true);
					}
				} else {
					setButton(m_join, false);
					setButton(m_add, true);
					setButton(m_del, true);
					setButton(m_modi, true);
					setButton(m_userandgroup, false);
					setButton(m_userandcorp, false);						
				}
				// These statements run after the if/else for every group node, so join ends
				// enabled, both link buttons disabled and the user-link button enabled; only add,
				// delete and modify keep the values chosen above.
				setButton(m_lock, false);
				setButton(m_unlock, false);
				setButton(m_pw_reset, false);
				setButton(m_join, true);
				setButton(m_userandgroup, false);
				setButton(m_userandcorp, false);						
				setButton(m_userButton, true);
				break;

			case USER_NODE: // 所选结点为树上用户结点
				// Most user-node buttons depend on whether the user's own organisation equals the
				// picker's: with user org A and picker A, add, delete, modify, one of lock or
				// unlock, password reset and assign are enabled; with picker B they are all off.
				UserVO uservo=(UserVO) m_tnSelected.getVO();
			   	setButton(m_add, uservo.getPk_org().equals(this.getUIRefPane1().getRefPK()));
				
				Boolean isadmin=new Boolean(User_role.ADMIN.getShort().equals(uservo.getUser_role()));
			   	setButton(m_assignEid,uservo.getPk_org().equals(this.getUIRefPane1().getRefPK()));
				if(this.getPk_org().equals(m_strPk_corpSelected)){
					setButton(m_userandgroup, true);
					setButton(m_userandcorp, true);						
					setButton(m_del, uservo.getPk_org().equals(this.getUIRefPane1().getRefPK()));
					setButton(m_modi, uservo.getPk_org().equals(this.getUIRefPane1().getRefPK()));
				}else{
					setButton(m_userandgroup, true);
					setButton(m_userandcorp, true);						
					setButton(m_del, uservo.getPk_org().equals(this.getUIRefPane1().getRefPK()));
					setButton(m_modi, uservo.getPk_org().equals(this.getUIRefPane1().getRefPK()));
				}
				if(!this.isGroup()){
					setButton(m_del, uservo.getPk_org().equals(this.getUIRefPane1().getRefPK()));
					setButton(m_modi, uservo.getPk_org().equals(this.getUIRefPane1().getRefPK()));
					setButton(m_userandgroup, true);
					setButton(m_userandcorp, true);						
				}


				// Lock and unlock are never both enabled: a locked user offers unlock, and a
				// missing or false lock tag is treated as unlocked and offers lock.
				if (Boolean.TRUE.equals(((UserVO) m_tnSelected.getVO())
						.getLocked_tag())) {
					setButton(m_lock, false);
					setButton(m_unlock, uservo.getPk_org().equals(this.getUIRefPane1().getRefPK()));
				} else {
					setButton(m_lock, uservo.getPk_org().equals(this.getUIRefPane1().getRefPK()));
					setButton(m_unlock, false);
				}
				//只有本组织的本身用户才允许密码重置
				setButton(m_pw_reset, uservo.getPk_org().equals(this.getUIRefPane1().getRefPK()));

				// Join is always on for a user node; isadmin is built from a non-null Boolean, so
				// its null check never fails, and an administrator loses the group and
				// organisation link buttons.
				setButton(m_join, true);
				//管理员用户不可赋予用户组和组织机构
				if(isadmin!=null&&isadmin){
					setButton(m_userandgroup, false);
					setButton(m_userandcorp, false);
				}else{
					setButton(m_userandgroup, true);
					setButton(m_userandcorp, true);
				}
				setButton(m_userButton, false);
				break;

			default:
				break;
			}
			// 非编辑状态下，保存与取消按钮禁用
			setButton(m_save, false);
			// Cancel is off in browse state while refresh stays on, so the data can be reloaded
			// but nothing is pending to discard.
			setButton(m_cancel, false);
			setButton(m_refresh, true);

		} else if (status == INSERT_STATUS || status == UPDATE_STATUS) {

			// While inserting or updating, only save and cancel stay usable, so the user must
			// finish or abandon the edit before doing anything else.
			setButton(m_add, false);
			setButton(m_modi, false);
			setButton(m_del, false);
			setButton(m_save, true);
			setButton(m_cancel, true);
			setButton(m_refresh, false);
			setButton(m_join, false);
			setButton(m_lock, false);
			setButton(m_unlock, false);
			setButton(m_pw_reset, false);
			//分配用户电子身份不属于此节点，选中用户节点再调用此功能
			setButton(m_assignEid,false);
			setButton(m_userandgroup, false);
			setButton(m_userandcorp, false);
			setButton(m_userButton, false);
		} else if (status == DELETE_STATUS) {
			// The delete state re-enables add, modify and delete and turns every relation button
			// off.
			setButton(m_add, true);
			setButton(m_modi, true);
			setButton(m_del, true);
			setButton(m_save, false);
			setButton(m_cancel, false);
			setButton(m_join, false);
			setButton(m_refresh, true);
			//分配用户电子身份不属于此节点，选中用户节点再调用此功能
			setButton(m_assignEid, false);
			setButton(m_lock, false);
			setButton(m_unlock, false);
			setButton(m_pw_reset, false);
			setButton(m_userandgroup, false);
			setButton(m_userandcorp, false);
			setButton(m_userButton, false);

		}

	}

	/**
	 * 设置树模式
	 */
	private void setTreeModel() {
		try
		{
			// The root node's label is a fixed string; only the organisation nodes below it carry
			// VOs.
			m_tnRoot = new ExTreeNode("\u64cd\u4f5c\u7528\u6237\u7ba1\u7406");
			m_tnRoot.setAllowsChildren(true);

			OrgVO[] orgs = null;
			// curOrg always goes first, followed by the sub-organisations when they are shown, so
			// orgNodes index 0 is the current organisation.
			if(showSuborgs)
			{
				orgs = new OrgVO[m_subOrgs.length + 1];
				orgs[0] = curOrg;
				System.arraycopy(m_subOrgs, 0, orgs, 1, m_subOrgs.length);
			}
			
			else
			{
				orgs = new OrgVO[1];
				orgs[0] = curOrg;
			}
			ExTreeNode node = null;
			// Kept parallel to orgs so the pairwise parent check below can join two nodes by
			// index.
			ExTreeNode orgNodes[] = new ExTreeNode[orgs.length];
			for (int i = 0; i < orgs.length; i++) {
				OrgVO org = orgs[i];
				ExTreeNode orgNode = new ExTreeNode(orgs[i].getOrg_code()+" "+orgs[i].getOrg_name(), orgs[i]);				
				orgNode.setAllowsChildren(true);
				orgNodes[i] = orgNode;

				// 按上下级关系挂接机构结点
				for (int j = 0; j < i; j++) {
					// Each new organisation is compared with every earlier one and whichever is
					// the child is added under the other, so the list order does not matter: for
					// [A, B with parent A, C with parent B], B is added under A at i=1 and C under
					// B at i=2.
					OrgVO org2 = orgs[j];
					
					if(org2.getParent_pk() != null && 
							org2.getParent_pk().getPk().equals(org.getPk_org()))
					{
						orgNodes[i].add(orgNodes[j]);
					}
					else if(org.getParent_pk() != null && 
							org.getParent_pk().getPk().equals(org2.getPk_org()))
					{
						orgNodes[j].add(orgNodes[i]);
					}
				}
				

				// The two branch nodes carry the organisation VO too, so the upward walks in
				// actionUITree and addToTree stop at a branch node itself, and showData recognises
				// the branches by their label text.
				ExTreeNode orgGroupRoot = new ExTreeNode("\u7528\u6237\u7ec4", org);				
				ExTreeNode orgUserRoot = new ExTreeNode("\u7528\u6237", org);
				
				UserVO[] orgUsers = (UserVO[])m_org_users.get(org.getPk_org());
				
				// An organisation with no loaded array gets an empty branch instead of a null
				// failure.
				if(orgUsers == null) { orgUsers = new UserVO[0]; }
				for(int j= 0; j< orgUsers.length; j++)
				{					
					ExTreeNode userNode = new ExTreeNode(orgUsers[j].getUser_code()+" "+orgUsers[j].getUser_name(), orgUsers[j]);					
					userNode.setAllowsChildren(false);
					
					orgUserRoot.add(userNode);
				}
				
				GroupVO[] orgGroups = (GroupVO[])m_org_groups.get(org.getPk_org());
				
				if(orgGroups == null) { orgGroups = new GroupVO[0]; }
				for(int j = 0; j < orgGroups.length; j++)
				{
					// Only groups whose own organisation reference equals this organisation are
					// listed under its branch.
					if(org.getPk_org().equals(orgGroups[j].getPk_org().getPk()))
					{
						ExTreeNode groupNode = new ExTreeNode(orgGroups[j].getGroup_name(), orgGroups[j]);
						
						groupNode.setAllowsChildren(false);
						
						orgGroupRoot.add(groupNode);
					}
				}
				
				orgNode.add(orgGroupRoot);
				orgNode.add(orgUserRoot);
			}
			
			// 没有上级的机构结点挂到根结点下
			for (int i = 0; i < orgNodes.length; i++) {
				// Organisations with no parent among those loaded are hung directly under the
				// root.
				if(orgNodes[i].getParent()==null)
					m_tnRoot.add(orgNodes[i]);
			}
			// With asksAllowsChildren true, a node is shown as a folder or leaf by
			// setAllowsChildren rather than by child count, so an empty user or group branch still
			// appears as a folder.
			DefaultTreeModel model = new DefaultTreeModel(m_tnRoot,true);
			
			// The tree allows a single selection, so the selection loops in onUserAndCorp and
			// onUserAndGroup see at most one path.
			getTrUserGroup().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);			
			getTrUserGroup().setModel(model);
			getTrUserGroup().expandRow(2);
			getTrUserGroup().expandRow(1);
		}
		catch(Exception e)
		{
			handleException(e);
		}

	}

	/**
	 * 返回 SpUserManage 特性值。
	 * @return gbu.ui.pub.beans.UISplitPane
	 */
	private UISplitPane getSpUserManage() {
		if (ivjSpUserManage == null) {
			try {
				ivjSpUserManage = new UISplitPane(
						javax.swing.JSplitPane.HORIZONTAL_SPLIT);
				ivjSpUserManage.setName("SpUserManage");
				// The divider at 200 pixels matches the tree scroll pane's preferred width of 200.
				ivjSpUserManage.setDividerLocation(200);
				// The recursive getter call is harmless because the field was assigned two lines
				// above, so it returns the same pane instead of building another.
				getSpUserManage().add(getPnlRight(), "right");
				getSpUserManage().add(getScpTree(), "left");
				getSpUserManage().setContinuousLayout(true);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSpUserManage;
	}
	

	/**
	 * 返回 PnlRight 特性值。
	 * @return gbu.ui.pub.beans.UIPanel
	 */
	private UIPanel getPnlRight() {
		if (ivjPnlRight == null) {
			ivjPnlRight = new UIPanel();
			ivjPnlRight.setName("PnlRight");
			ivjPnlRight.setLayout(new BorderLayout());
			
			// The table pane is placed in the centre but hidden; the show methods still fill its
			// model.
			ivjPnlRight.add(getUITablePane1(), "Center");
			getUITablePane1().setVisible(false);
			ivjPnlRight.add(getScpUser(), "North");
		}
		return ivjPnlRight;
	}
	

	/**
	 * 返回 UITablePane1 特性值。
	 * @return gbu.ui.pub.beans.UITablePane
	 */
	private gbu.ui.pub.beans.UITablePane getUITablePane1()
	{
		if (ivjUITablePane1 == null)
		{
			ivjUITablePane1 = new gbu.ui.pub.beans.UITablePane();
			ivjUITablePane1.setName("UITablePane1");
		}
		return ivjUITablePane1;
	}
	

	/**
	 * 返回 ScpUser 特性值。
	 * @return gbu.ui.pub.beans.UIScrollPane
	 */
	private UIScrollPane getScpUser() {
		if (ivjScpUser == null) {
			ivjScpUser = new UIScrollPane();
			ivjScpUser.setName("ScpUser");
			ivjScpUser.setPreferredSize(new Dimension(3, 380));
			ivjScpUser.setViewportView(getPnlUser());
		}
		return ivjScpUser;
	}
	
private JTaskPane getPnlUser() {
	if (ivjPnlUser == null) {
		ivjPnlUser = new JTaskPane();
		ivjPnlUser.setOpaque(false);
		ivjPnlUser.setName("PnlUser");
		ivjPnlUser.setPreferredSize(new java.awt.Dimension(466, 180));
		// user code 
		CellConstraints cc = new CellConstraints();
		// Four columns of label, field, label, field and thirteen rows; cc.xy(column, row) counts
		// from 1, and labels in column 1 use noBottom while the cells to their right use
		// topAndRight to share grid lines.
		FormLayout layout = new FormLayout( // the columns and rows specifications
				"fill:max(50dlu;pref), 14dlu:grow(20)," + "fill:max(50dlu;pref),14dlu:grow(20)",
				"fill:max(14dlu;pref), " + "fill:max(14dlu;pref), "
						+ "fill:max(14dlu;pref), " + "fill:max(14dlu;pref),"
						+ "fill:max(14dlu;pref),"// email等
						+ "fill:max(14dlu;pref),"
						+ "fill:max(14dlu;pref),"
						+ "fill:max(14dlu;pref),"// 用户人员等
						+ "fill:max(14dlu;pref)," + "fill:max(14dlu;pref)," + "fill:max(14dlu;pref)," + "fill:max(14dlu;pref)," + "fill:max(14dlu;pref)");
		ivjPnlUser.setLayout(layout);
		ivjPnlUser.add(getLbUserCode(), cc.xy(1, 1));
		getLbUserCode().setBorder(noBottom);
		ivjPnlUser.add(getUIRefPane2(), cc.xy(2, 1));
		getUIRefPane2().setBorder(topAndRight);
		ivjPnlUser.add(getLbUserName(), cc.xy(3, 1));
		getLbUserName().setBorder(topAndRight);
		ivjPnlUser.add(getUIRefPane3(), cc.xy(4, 1));
		getUIRefPane3().setBorder(topAndRight);
		// pass word and security 
		ivjPnlUser.add(getLbPassWord(), cc.xy(1, 2));
		getLbPassWord().setBorder(noBottom);
		ivjPnlUser.add(getPfPassword(), cc.xy(2, 2));
		getPfPassword().setBorder(topAndRight);
		ivjPnlUser.add(getLbPswConfirm(), cc.xy(3, 2));
		getLbPswConfirm().setBorder(topAndRight);
		ivjPnlUser.add(getPfPswConfirm(), cc.xy(4, 2));
		getPfPswConfirm().setBorder(topAndRight);
		// valid date and invalid date 
		ivjPnlUser.add(getLbValidDate(), cc.xy(1, 3));
		getLbValidDate().setBorder(noBottom);
		ivjPnlUser.add(getRpValidDate(), cc.xy(2, 3));
		getRpValidDate().getUITextField().setBorder(noborder);
		getRpValidDate().setBorder(topAndRight);
		ivjPnlUser.add(getLbInvalidDate(), cc.xy(3, 3));
		getLbInvalidDate().setBorder(topAndRight);
		ivjPnlUser.add(getRpInvalidDate(), cc.xy(4, 3));
		getRpInvalidDate().getUITextField().setBorder(noborder);
		getRpInvalidDate().setBorder(topAndRight);
		// sex and email 
		ivjPnlUser.add(getivjLBuser_gender(), cc.xy(1, 4));
		getivjLBuser_gender().setBorder(noBottom);
		ivjPnlUser.add(getivjCBuser_gender(), cc.xy(2, 4));
		getivjCBuser_gender().setOpaque(false);
		getivjCBuser_gender().setBackground(Style.getColor("ComboBox.background"));
		// The combo's inner children lose their own borders so only the outer topAndRight edge is
		// drawn, matching the text fields.
		for (int i = 0; i < getivjCBuser_gender().getComponents().length; i++) {
			if (getivjCBuser_gender().getComponents()[i] instanceof JComponent) {
				((JComponent) getivjCBuser_gender().getComponents()[i]).setBorder(noborder);
			}
		}
		getivjCBuser_gender().setBorder(topAndRight);
		ivjPnlUser.add(getLbUserEmail(), cc.xy(3, 4));
		getLbUserEmail().setBorder(topAndRight);
		ivjPnlUser.add(getTfUserEmail(), cc.xy(4, 4));
		getTfUserEmail().setBorder(topAndRight);
		// email password 
		ivjPnlUser.add(getLbEmailPassword(), cc.xy(1, 5));
		getLbEmailPassword().setBorder(noBottom);
		ivjPnlUser.add(getPfEmailPassword(), cc.xy(2, 5));
		getPfEmailPassword().setBorder(topAndRight);
		ivjPnlUser.add(getLbEmailSrvAddr(), cc.xy(3, 5));
		getLbEmailSrvAddr().setBorder(topAndRight);
		ivjPnlUser.add(getTfEmailSrvAddr(), cc.xy(4, 5));
		getTfEmailSrvAddr().setBorder(topAndRight);
		// email server port and .. 
		ivjPnlUser.add(getLbEmailSrvPort(), cc.xy(1, 6));
		getLbEmailSrvPort().setBorder(noBottom);
		ivjPnlUser.add(getTfEmailSrvPort(), cc.xy(2, 6));
		getTfEmailSrvPort().setBorder(topAndRight);
		ivjPnlUser.add(getLbUserIdentity(), cc.xy(3, 6));
		getLbUserIdentity().setBorder(topAndRight);
		ivjPnlUser.add(getRpUserIdentity(), cc.xy(4, 6));
		getRpUserIdentity().getUITextField().setBorder(noborder);
		getRpUserIdentity().setBorder(topAndRight);
		// the identy code and .. 
		ivjPnlUser.add(getLbUserIdentityNo(), cc.xy(1, 7));
		getLbUserIdentityNo().setBorder(noBottom);
		ivjPnlUser.add(getTfUserIdentityNo(), cc.xy(2, 7));
		getTfUserIdentityNo().setBorder(topAndRight);
		ivjPnlUser.add(getLbUserAddress(), cc.xy(3, 7));
		getLbUserAddress().setBorder(topAndRight);
		ivjPnlUser.add(getTfUserAddress(), cc.xy(4, 7));
		getTfUserAddress().setBorder(topAndRight);
		// 邮政编码、在职人员 
		ivjPnlUser.add(getLbUserPost(), cc.xy(1, 8));
		getLbUserPost().setBorder(noBottom);
		ivjPnlUser.add(getTfUserPost(), cc.xy(2, 8));
		getTfUserPost().setBorder(topAndRight);
		ivjPnlUser.add(getLbClerk(), cc.xy(3, 8));
		getLbClerk().setBorder(topAndRight);
		ivjPnlUser.add(getRpClerk(), cc.xy(4, 8));
		getRpClerk().getUITextField().setBorder(noborder);
		getRpClerk().setBorder(noBottom);
		// 公司、锁定 
		ivjPnlUser.add(getLbCorp(), cc.xy(1, 9));
		getLbCorp().setBorder(topAndRight);
		ivjPnlUser.add(getTfCorp(), cc.xy(2, 9));
		getTfCorp().setBorder(topAndRight);
		ivjPnlUser.add(getLBLockUser(), cc.xy(3, 9));
		getLBLockUser().setBorder(noBottom);
		
		// The checkbox is wrapped in an opaque panel so it can be centred in its cell and given
		// the inactive text-field background like its neighbours.
		JPanel ui = new JPanel();
		ui.setLayout(new BorderLayout());
		ui.add(getCkbLockUser(), BorderLayout.CENTER);
		getCkbLockUser().setHorizontalAlignment(SwingConstants.CENTER);
		ui.setOpaque(true);
		ivjPnlUser.add(ui, cc.xy(4, 9));
		getCkbLockUser().setOpaque(false);
		ui.setBorder(topAndRight);
		ui.setBackground((Color) UIManager.get("TextField.inactiveBackground"));
		ivjPnlUser.add(getIvjLBuser_role(), cc.xy(1, 10));// 角色、描述等
		getIvjLBuser_role().setBorder(topAndRight);
		ivjPnlUser.add(getIvjCBuser_role(), cc.xy(2, 10));
		getIvjCBuser_role().setOpaque(false);
		getIvjCBuser_role().setBackground(Style.getColor("ComboBox.background"));
		for (int i = 0; i < getIvjCBuser_role().getComponents().length; i++) {
			if (getIvjCBuser_role().getComponents()[i] instanceof JComponent) {
				((JComponent) getIvjCBuser_role().getComponents()[i]).setBorder(noborder);
			}
		}
		getIvjCBuser_role().setBorder(topAndRight);
		ivjPnlUser.add(getLbUserNote(), cc.xy(3, 10));
		getLbUserNote().setBorder(noBottom);
		// A width of 1 makes this the same single cell as cc.xy(4, 10).
		ivjPnlUser.add(getTfUserNote(), cc.xyw(4, 10, 1));
		getTfUserNote().setBorder(topAndRight);
		
		JLabel contactlabel = new JLabel("联系电话");
		contactlabel.setBorder(noLeft);
		UITextField contacField = getTfTel_no();
		// Enabled here at construction; setComEnabled later controls whether it can be typed into
		// through setEditable.
		contacField.setEnabled(true);
		contacField.setBorder(topAndRight);
		ivjPnlUser.add(contactlabel, cc.xy(1, 11));
		ivjPnlUser.add(contacField, cc.xy(2, 11));
		
		JLabel if_ip_limit_label=new JLabel("ip限定");
		ivjPnlUser.add(if_ip_limit_label, cc.xy(3, 11));
		JPanel ckbif_ip_limitPane = new JPanel();
		ckbif_ip_limitPane.setLayout(new BorderLayout());
		ckbif_ip_limitPane.add(getCkbIf_ip_limit(), BorderLayout.CENTER);
		getCkbIf_ip_limit().setHorizontalAlignment(SwingConstants.CENTER);
		ckbif_ip_limitPane.setOpaque(true);
		ivjPnlUser.add(ckbif_ip_limitPane, cc.xy(4, 11));
		getCkbIf_ip_limit().setOpaque(false);
		
		JLabel redundantLabel2 = new JLabel();
		ivjPnlUser.add(redundantLabel2, cc.xy(2, 12));
		redundantLabel2.setBorder(topAndRight);
		ckbif_ip_limitPane.setBackground((Color) UIManager.get("TextField.inactiveBackground"));
		

		JLabel ip_limit_label = new JLabel("限定ip地址");
		UITextField ip_limitField=this.getTfIf_ip_limit();
		// The IP field starts enabled only if its checkbox is ticked, which is false at
		// construction.
		ip_limitField.setEnabled(this.getCkbIf_ip_limit().isSelected());
		if_ip_limit_label.setBorder(noBottom);
		ckbif_ip_limitPane.setBorder(topAndRight);
		ip_limit_label.setBorder(all);
		ip_limitField.setBorder(noLeft);
		
		// The IP address field spans columns 2 to 4 of row 12, giving it the whole width right of
		// its label.
		ivjPnlUser.add(ip_limit_label, cc.xy(1, 12));
		ivjPnlUser.add(ip_limitField, cc.xyw(2, 12, 3));
		
		// Every label in the form gets the UILabel.background colour from UIManager, including the
		// ones created inline above.
		for (int i = 0; i < ivjPnlUser.getComponents().length; i++) {
			Component component = ivjPnlUser.getComponents()[i];
			if (component instanceof JLabel) {
				component.setBackground((Color) UIManager.get("UILabel.background"));
			}
		}
	}
	return ivjPnlUser;
}

private javax.swing.JLabel getLbUserCode() {
	if (ivjLbUserCode == null) {
		ivjLbUserCode = new javax.swing.JLabel();
		ivjLbUserCode.setName("LbUserCode");
		ivjLbUserCode.setText("用户编码 *");
	}
	return ivjLbUserCode;
}

private javax.swing.JLabel getLbUserIdentityNo() {
	if (ivjLbUserIdentityNo == null) {
		ivjLbUserIdentityNo = new javax.swing.JLabel();
		ivjLbUserIdentityNo.setName("LbUserIdentityNo");
		ivjLbUserIdentityNo.setText("证件号码  ");
	}
	return ivjLbUserIdentityNo;
}

private javax.swing.JLabel getLbUserIdentity() {
	if (ivjLbUserIdentity == null) {
		ivjLbUserIdentity = new javax.swing.JLabel();
		ivjLbUserIdentity.setName("LbUserIdentity");
		ivjLbUserIdentity.setText("证件类型  ");
	}
	return ivjLbUserIdentity;
}

private javax.swing.JLabel getLbUserEmail() {
	if (ivjLbUserEmail == null) {
		ivjLbUserEmail = new javax.swing.JLabel();
		ivjLbUserEmail.setName("LbUserEmail");
		ivjLbUserEmail.setText("Email  ");
	}
	return ivjLbUserEmail;
}

private javax.swing.JLabel getLbEmailPassword() {
	if (ivjLbEmailPassword == null) {
		ivjLbEmailPassword = new javax.swing.JLabel();
		ivjLbEmailPassword.setName("LbEmailPassword");
		ivjLbEmailPassword.setText("邮箱密码  ");
	}
	return ivjLbEmailPassword;
}

private javax.swing.JLabel getLbEmailSrvAddr() {
	if (ivjLbEmailSrvAddr == null) {
		ivjLbEmailSrvAddr = new javax.swing.JLabel();
		ivjLbEmailSrvAddr.setName("LbEmailSrvAddr");
		ivjLbEmailSrvAddr.setText("邮件服务器地址  ");
	}
	return ivjLbEmailSrvAddr;
}

private javax.swing.JLabel getLbEmailSrvPort() {
	if (ivjLbEmailSrvPort == null) {
		ivjLbEmailSrvPort = new javax.swing.JLabel();
		ivjLbEmailSrvPort.setName("LbEmailSrvPort");
		ivjLbEmailSrvPort.setText("邮件服务器发送端口  ");
	}
	return ivjLbEmailSrvPort;
}

private javax.swing.JLabel getLbUserAddress() {
	if (ivjLbUserAddress == null) {
		ivjLbUserAddress = new javax.swing.JLabel();
		ivjLbUserAddress.setName("LbUserAddress");
		ivjLbUserAddress.setText("住址  ");
	}
	return ivjLbUserAddress;
}

private javax.swing.JLabel getLbUserPost() {
	if (ivjLbUserPost == null) {
		ivjLbUserPost = new javax.swing.JLabel();
		ivjLbUserPost.setName("LbUserPost");
		ivjLbUserPost.setText("邮政编码  ");
	}
	return ivjLbUserPost;
}

private javax.swing.JLabel getLbUserName() {
	if (ivjLbUserName == null) {
		ivjLbUserName = new javax.swing.JLabel();
		ivjLbUserName.setName("LbUserName");
		ivjLbUserName.setText("用户名称 *");
	}
	return ivjLbUserName;
}

private javax.swing.JLabel getLbUserNote() {
	if (ivjLbUserNote == null) {
		try {
			ivjLbUserNote = new javax.swing.JLabel();
			ivjLbUserNote.setName("LbUserNote");
			ivjLbUserNote.setText("用户描述  ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLbUserNote;
}

private gbu.ui.foundation.beans.UITextField getTfUserNote() {
	if (ivjTfUserNote == null) {
		ivjTfUserNote = new gbu.ui.foundation.beans.UITextField();
		ivjTfUserNote.setName("TfUserNote");
	}
	return ivjTfUserNote;
}

private gbu.ui.foundation.beans.UITextField getTfUserIdentityNo() {
	if (ivjTfUserIdentityNo == null) {
		ivjTfUserIdentityNo = new gbu.ui.foundation.beans.UITextField();
		ivjTfUserIdentityNo.setName("TfUserIdentityNo");
	}
	return ivjTfUserIdentityNo;
}

private gbu.ui.foundation.beans.UITextField getTfUserEmail() {
	if (ivjTfUserEmail == null) {
		ivjTfUserEmail = new gbu.ui.foundation.beans.UITextField();
		ivjTfUserEmail.setName("TfUserEmail");
		// Caps the e-mail at 64 characters, the same cap as the address field.
		ivjTfUserEmail.setMaxLength(64);
	}
	return ivjTfUserEmail;
}

private javax.swing.JPasswordField getPfEmailPassword() {
	if (ivjPfEmailPassword == null) {
		ivjPfEmailPassword = new UIPasswordField();
		ivjPfEmailPassword.setName("PfEmailPassword");
	}
	return ivjPfEmailPassword;
}

private gbu.ui.foundation.beans.UITextField getTfEmailSrvAddr() {
	if (ivjTfEmailSrvAddr == null) {
		ivjTfEmailSrvAddr = new gbu.ui.foundation.beans.UITextField();
		ivjTfEmailSrvAddr.setName("TfEmailSrvAddr");
	}
	return ivjTfEmailSrvAddr;
}

private gbu.ui.foundation.beans.UITextField getTfEmailSrvPort() {
	if (ivjTfEmailSrvPort == null) {
		ivjTfEmailSrvPort = new gbu.ui.foundation.beans.UITextField();
		ivjTfEmailSrvPort.setName("TfEmailSrvPort");
		ivjTfEmailSrvPort.setText("25");
	}
	return ivjTfEmailSrvPort;
}

private gbu.ui.foundation.beans.UITextField getTfUserAddress() {
	if (ivjTfUserAddress == null) {
		ivjTfUserAddress = new gbu.ui.foundation.beans.UITextField();
		ivjTfUserAddress.setMaxLength(64);
		ivjTfUserAddress.setName("TfUserAddress");
	}
	return ivjTfUserAddress;
}

private gbu.ui.foundation.beans.UITextField getTfUserPost() {
	if (ivjTfUserPost == null) {
		ivjTfUserPost = new gbu.ui.foundation.beans.UITextField();
		ivjTfUserPost.setName("TfUserPost");
	}
	return ivjTfUserPost;
}
private gbu.ui.foundation.beans.UITextField getTfTel_no() {
	if (ivjTfTel_no == null) {
		ivjTfTel_no = new gbu.ui.foundation.beans.UITextField();
		// Telephone numbers are capped at 32 characters.
		ivjTfTel_no.setMaxLength(32);
		ivjTfTel_no.setName("TfTel_no");//联系电话
	}
	return ivjTfTel_no;
}

private javax.swing.JLabel getLbPassWord() {
	if (ivjLbPassWord == null) {
		ivjLbPassWord = new javax.swing.JLabel();
		ivjLbPassWord.setName("LbPassWord");
		ivjLbPassWord.setText("口令 *");
	}
	return ivjLbPassWord;
}

private javax.swing.JPasswordField getPfPassword() {
	if (ivjPfPassword == null) {
		ivjPfPassword = new UIPasswordField();
		ivjPfPassword.setName("PfPassword");
	}
	return ivjPfPassword;
}

private javax.swing.JLabel getLbPswConfirm() {
	if (ivjLbPswConfirm == null) {
		ivjLbPswConfirm = new javax.swing.JLabel();
		ivjLbPswConfirm.setName("LbPswConfirm");
		ivjLbPswConfirm.setText("确认口令 *");
	}
	return ivjLbPswConfirm;
}

private javax.swing.JLabel getLbValidDate() {
	if (ivjLbValidDate == null) {
		ivjLbValidDate = new javax.swing.JLabel();
		ivjLbValidDate.setName("LbValidDate");
		ivjLbValidDate.setText("生效日期 *");
	}
	return ivjLbValidDate;
}

private javax.swing.JPasswordField getPfPswConfirm() {
	if (ivjPfPswConfirm == null) {
		ivjPfPswConfirm = new UIPasswordField();
		ivjPfPswConfirm.setName("PfPswConfirm");
	}
	return ivjPfPswConfirm;
}

private gbu.ui.foundation.beans.UIRefPane getRpValidDate() {
	if (ivjRpValidDate == null) {
		ivjRpValidDate = new gbu.ui.foundation.beans.UIRefPane();
		ivjRpValidDate.setName("RpValidDate");
		// Both date panes use the same reference node name, so they share one picker model.
		ivjRpValidDate.setRefNodeName("日历");
	}
	return ivjRpValidDate;
}

private javax.swing.JLabel getLbInvalidDate() {
	if (ivjLbInvalidDate == null) {
		ivjLbInvalidDate = new javax.swing.JLabel();
		ivjLbInvalidDate.setName("LbInvalidDate");
		ivjLbInvalidDate.setText("失效日期  ");
	}
	return ivjLbInvalidDate;
}

private gbu.ui.foundation.beans.UIRefPane getRpInvalidDate() {
	if (ivjRpInvalidDate == null) {
		ivjRpInvalidDate = new gbu.ui.foundation.beans.UIRefPane();
		ivjRpInvalidDate.setName("RpInvalidDate");
		ivjRpInvalidDate.setRefNodeName("日历");
	}
	return ivjRpInvalidDate;
}

private javax.swing.JLabel getLBLockUser() {
	if (ivjLBLockUser == null) {
		ivjLBLockUser = new JLabel("锁定");
	}
	return ivjLBLockUser;
}

private JCheckBox getCkbLockUser() {
	if (ivjCkbLockUser == null) {
		ivjCkbLockUser = new javax.swing.JCheckBox();
		ivjCkbLockUser.setName("CkbLockUser");
		ivjCkbLockUser.setText("");
	}
	return ivjCkbLockUser;
}
    private javax.swing.JCheckBox getCkbIf_ip_limit()
    {
        if (ivjCkbIf_ip_limit == null)
        {
            ivjCkbIf_ip_limit = new javax.swing.JCheckBox();
            ivjCkbIf_ip_limit.setName("CkbIf_ip_limit");
            ivjCkbIf_ip_limit.setText("");

            ivjCkbIf_ip_limit.addItemListener(new java.awt.event.ItemListener()
            {
                public void itemStateChanged(java.awt.event.ItemEvent e)
                {
                    // Ticking enables the address field; unticking clears it and disables it, so
                    // no stale address is saved with the limit off. setSelected in showUser also
                    // fires this listener, and showData runs setComEnabled(false) afterwards,
                    // which disables the field again.
                    if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED)
                    {
                        getTfIf_ip_limit().setEnabled(true);
                    }
                    else
                    {
                        getTfIf_ip_limit().setText("");
                        getTfIf_ip_limit().setEnabled(false);
                    }
                }
            });
        }
        return ivjCkbIf_ip_limit;
    }

    private gbu.ui.foundation.beans.UITextField getTfIf_ip_limit()
    {
        if (ivjTfIp_limit == null)
        {
            ivjTfIp_limit = new UITextField();
            ivjTfIp_limit.setName("TfIp_limit");
            ivjTfIp_limit.setText("");
            // Allows up to 256 characters of IP text.
            ivjTfIp_limit.setMaxLength(256);
        }
        return ivjTfIp_limit;
    }

    /**
     * 返回 ivjCkbIs_Admin 特性值。
     * 
     * @return javax.swing.JCheckBox
     */
    private javax.swing.JCheckBox getivjCkbIs_Admin()
    {
        if (ivjCkbIs_Admin == null)
        {
            ivjCkbIs_Admin = new JCheckBox();
            ivjCkbIs_Admin.setName("ivjCkbIs_Admin");
            ivjCkbIs_Admin.setText("管理员");
            ivjCkbIs_Admin.setBounds(305, 170, 100, 22);
        }
        return ivjCkbIs_Admin;
    }

    private javax.swing.JCheckBox getivjCkbIs_Master()
    {
        if (ivjCkbIs_Master == null)
        {
            ivjCkbIs_Master = new JCheckBox();
            ivjCkbIs_Master.setName("ivjCkbIs_Master");
            ivjCkbIs_Master.setText("业务主管");
        }
        return ivjCkbIs_Master;
    }

    /**
     * 返回 ivjLbCorp 特性值。
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getLbCorp()
    {
        if (ivjLbCorp == null)
        {
            ivjLbCorp = new JLabel();
            ivjLbCorp.setName("LbCorp");
            ivjLbCorp.setText("所属机构  ");
        }
        return ivjLbCorp;
    }

    /**
     * 返回 TfCorp 特性值。
     * 
     * @return gbu.ui.foundation.beans.UITextField
     */
    private UITextField getTfCorp()
    {
        if (ivjTfCorp == null)
        {
            ivjTfCorp = new UITextField();
            ivjTfCorp.setName("TfCorp");
            // The organisation field is read-only; onAdd fills it from the picker's name or the
            // login organisation key.
            ivjTfCorp.setEnabled(false);
            ivjTfCorp.setMaxLength(128);
        }
        return ivjTfCorp;
    }

    /**
     * 返回 LbClerk 特性值。
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getLbClerk()
    {
        if (ivjLbClerk == null)
        {
            ivjLbClerk = new JLabel();
            ivjLbClerk.setName("LbClerk");
            ivjLbClerk.setText("经办人  ");
        }
        return ivjLbClerk;
    }

    /**
     * 返回 RpClerk 特性值。
     * 
     * @return gbu.ui.foundation.beans.UIRefPane
     */
    private gbu.ui.foundation.beans.UIRefPane getRpClerk()
    {
        if (ivjRpClerk == null)
        {
            ivjRpClerk = new UIRefPane();
            ivjRpClerk.setName("RpClerk");
            // The clerk picker offers users; onAdd and onModify set it to the current user and the
            // save methods store its key as operator.
            ivjRpClerk.setRefModel(new nc.ui.eprk.ref.UserRef());
        }
        // Runs on every call, not only on creation, so the clerk picker is disabled again each
        // time anything fetches it.
        ivjRpClerk.setEnabled(false);
        return ivjRpClerk;
    }

    private UIRefPane getRpUserIdentity()
    {
        if (ivjRpUserIdentity == null)
        {
            ivjRpUserIdentity = new UIRefPane();
            ivjRpUserIdentity.setName("RpUserIdentity");
            ivjRpUserIdentity.setRefModel(new nc.ui.eprk.ref.Identity_typeRef());
        }
        // Enabled on every fetch; setComEnabled's own setEnabled(b) comes after the fetch, so its
        // value wins.
        ivjRpUserIdentity.setEnabled(true);
        return ivjRpUserIdentity;
    }

    private UITextField getUIRefPane2()
    {
        if (ivjUIRefPane2 == null)
        {
            // updateUser and addUser read this field's text as the user code and showUser writes
            // it back; UIRefPane3 plays the same part for the user name.
            ivjUIRefPane2 = new UITextField();
            ivjUIRefPane2.setName("UIRefPane2");
        }
        return ivjUIRefPane2;
    }

    private UITextField getUIRefPane3()
    {
        if (ivjUIRefPane3 == null)
        {
            ivjUIRefPane3 = new UITextField();
            ivjUIRefPane3.setName("UIRefPane3");
        }
        return ivjUIRefPane3;
    }

    /** * 方法功能描述：判断是否集团级组织 */
    private boolean isGroup()
    {
        // True when the client environment's current organisation key is "0001"; setButtonEnable
        // and showData combine it with the picker comparison to restrict add and modify.
        return ClientENV.getInstance().getCurOrg().getPk().equals("0001");
    }

    /** * 方法功能描述：获得当前组织的主键 */
    private String getPk_org()
    {
        // Read once and cached, so later changes to the client environment's organisation are not
        // seen.
        if (m_strPk_corp == null)
        {
            m_strPk_corp = ClientENV.getInstance().getPk_org();
        }
        return m_strPk_corp;
    }

    /**
     * 返回 ScpTree 特性值。
     * 
     * @return gbu.ui.pub.beans.UIScrollPane
     */
    private gbu.ui.pub.beans.UIScrollPane getScpTree()
    {
        if (ivjScpTree == null)
        {
            ivjScpTree = new UIScrollPane();
            ivjScpTree.setName("ScpTree");
            ivjScpTree.setPreferredSize(new java.awt.Dimension(200, 363));
            ivjScpTree.setViewportView(getTrUserGroup());
        }
        return ivjScpTree;
    }

    /**
     * 返回 TrUserGroup 特性值。
     * 
     * @return UITree
     */
    private UITree getTrUserGroup()
    {
        if (ivjTrUserGroup == null)
        {
            ivjTrUserGroup = new UITree()
            {
                // The expand and collapse icons are installed in setUI, which runs whenever a look
                // and feel installs a tree UI, so they survive a UI switch; updateUI below
                // triggers it once at creation.
                @Override
                public void setUI(TreeUI newUI)
                {
                    super.setUI(newUI);
                    ((BasicTreeUI) newUI).setCollapsedIcon(new ImageIcon(getClass().getResource(
                            "/style/0000/images/tree/2/2minus.gif")));
                    ((BasicTreeUI) newUI).setExpandedIcon(new ImageIcon(getClass().getResource(
                            "/style/0000/images/tree/2/2plus.gif")));
                    // Tells the UI to drop the angled connecting lines between nodes.
                    firePropertyChange("JTree.lineStyle", "Angled", "None");
                }
            };
            // An instance initializer inside the anonymous renderer sets the leaf, closed-folder
            // and open-folder icons once.
            ivjTrUserGroup
                    .setCellRenderer(new DefaultTreeCellRenderer()
                    {
                        {
                            this.setLeafIcon(new ImageIcon(getClass().getResource(
                                    "/style/0000/images/tree/2/2page.gif")));
                            this.setClosedIcon(new ImageIcon(getClass().getResource(
                                    "/style/0000/images/tree/2/2folder.gif")));
                            this.setOpenIcon(new ImageIcon(getClass().getResource(
                                    "/style/0000/images/tree/2/2folderopen.gif")));
                        }
                    });
            ivjTrUserGroup.updateUI();
            ivjTrUserGroup.setName("TrUserGroup");
            ivjTrUserGroup.setBounds(0, 0, 78, 72);
            // Registers this panel so every selection change reaches valueChanged and then
            // actionUITree.
            ivjTrUserGroup.addTreeSelectionListener(this);

        }
        return ivjTrUserGroup;
    }

    /**
     * 返回 UIPanel3 特性值。
     * 
     * @return gbu.ui.pub.beans.UIPanel
     */
    private gbu.ui.pub.beans.UIPanel getUIPanel3()
    {
        if (ivjUIPanel3 == null)
        {
            ivjUIPanel3 = new UIPanel();
            ivjUIPanel3.setName("UIPanel3");
            ivjUIPanel3.setPreferredSize(new java.awt.Dimension(10, 40));
            // A null layout makes the label and picker use the bounds set in their getters.
            ivjUIPanel3.setLayout(null);
            getUIPanel3().add(getUILabel1(), getUILabel1().getName());
            getUIPanel3().add(getUIRefPane1(), getUIRefPane1().getName());
        }
        return ivjUIPanel3;
    }

    /**
     * 返回 UILabel1 特性值。
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getUILabel1()
    {
        if (ivjUILabel1 == null)
        {
            ivjUILabel1 = new JLabel();
            ivjUILabel1.setName("UILabel1");
            ivjUILabel1.setText("机构");
            ivjUILabel1.setBounds(19, 9, 70, 22);
        }
        return ivjUILabel1;
    }

    /**
     * 返回 UIRefPane1 特性值。
     * 
     * @return gbu.ui.foundation.beans.UIRefPane
     */
    private UIRefPane getUIRefPane1()
    {
        if (ivjUIRefPane1 == null)
        {
            ivjUIRefPane1 = new UIRefPane();
            ivjUIRefPane1.setName("UIRefPane1");
            ivjUIRefPane1.setBounds(90, 9, 169, 22);
            OrgTreeRef orgTreeRef = new OrgTreeRef();
            // Outside the organisation with key "0001", the picker is restricted by a where part
            // on one_level_org built from the client value group_org.
            if (!"0001".equals(ClientENV.getInstance().getPk_org()))
            {
                orgTreeRef.addWherePart(" one_level_org = '" + ClientENV.getInstance().getValue("group_org") + "'");
            }
            ivjUIRefPane1.setRefModel(orgTreeRef);
            ivjUIRefPane1.setEnabled(true);

            ivjUIRefPane1.addValueChangedListener(new ValueChangedListener()
            {
                public void valueChanged(ValueChangedEvent event)
                {
                    // Only a non-null key reloads data; clearing the picker leaves the tree as it
                    // was. Role and gender models are refilled after the reload because
                    // setUser_roleModel depends on the new curOrg.
                    if (ivjUIRefPane1.getRefPK() != null)
                    {
                        queryUserAndGroup();
                        setUser_roleModel();
                        setUser_sexModel();
                    }
                }
            });
        }
        return ivjUIRefPane1;
    }

    public void queryUserAndGroup()
    {
        // Unlike initData, this reload does not recreate the hashtables; the new organisation's
        // users and groups are added to them, and only m_org_groups is cleared before refilling.
        m_aryUserRelas = user.queryAllRelas(ivjUIRefPane1.getRefPK());
        m_org_groups.clear();
        String curOrgPK = getUIRefPane1().getRefPK() == null ? ClientENV.getInstance().getPk_org() : getUIRefPane1().getRefPK();
        curOrg = org.queryAll(curOrgPK)[0];
        // Users are queried for the picker key itself, while curOrg above used a fallback when the
        // picker is empty.
        UserVO[] m_users =  user.queryAllUsersByOrgCode(getUIRefPane1().getRefPK());
        for (int j = 0; j < m_users.length; j++)
        {
            m_hashUsers.put(m_users[j].getPrimaryKey(), m_users[j]);
            m_hashUsersCodeId.put(m_users[j].getUser_code(), m_users[j].getPrimaryKey());
        }
        m_org_users.put(getUIRefPane1().getRefPK(), m_users);
        GroupVO[] m_groups = user.queryAllGroups(getUIRefPane1().getRefPK());
        for (int j = 0; j < m_groups.length; j++)
        {
            m_hashUserGroups.put(m_groups[j].getPrimaryKey(), m_groups[j]);
            m_hashUserGroupsNameId.put(m_groups[j].getGroup_name(), m_groups[j].getPrimaryKey());
        }
        m_org_groups.put(getUIRefPane1().getRefPK(), m_groups);
        if (curOrg == null)
        {
        }
        // The tree is rebuilt from the refreshed maps, then the form is cleared.
        setTreeModel();

        clearPanel();
        // After a reload the panel is in browse state at organisation level, so every editing
        // button is off until a node is picked.
        m_nStatus = BROWSE_STATUS;
        m_nodeLevel = ORG_NODE;
        setButtonEnable(m_nStatus);

    }

    @Override
    public String getTitle()
    {
        return "操作用户管理";
    }

    @Override
    public void onButtonClicked(ButtonObject bo)
    {
        // The client context fields are cleared before every action so one action's operation and
        // bill data do not carry into the next; lock, unlock and update set them again before
        // their remote calls.
        ClientENV.getInstance().setCurOperate(null);
        ClientENV.getInstance().setCurBillPk(null);
        ClientENV.getInstance().setCurBillType(null);
        if (bo == m_add)
        { /* 添加 */
            onAdd(m_bUserGroup);
        }
        else if (bo == m_modi)
        {
            onModify();
        }
        else if (bo == m_save)
        {/* 保存 */
            onSave();
        }
        else if (bo == m_userandgroup)
        {/* 用户组 */
            onUserAndGroup();
        }
        else if (bo == m_userandcorp)
        {
            onUserAndCorp();
        }
        else if (bo == m_print)
        {
            // 打印不做处理
        }
        else if (bo == m_refresh)
        {
            onRefresh();
        }
        else if (bo == m_cancel)
        {
            onCancel();
        }
        else if (bo == m_del)
        {
            onDel();
        }
        else if (bo == m_lock)
        {
            onLock();
        }
        else if (bo == m_unlock)
        {
            onUn_lock();
        }
        else if (bo == m_pw_reset)
        {
            onPasswordReset();
        }
        else if (bo == m_userButton) // 用户和操作用户关联
        {
            onUserRelate();

        }
        else if (bo == m_alterateLog)// 查询用户或用户组变更日志
        {
            onAlterateLog();
        }
        else if (bo == m_operateLog)// 查询所选节点操作日志
        {
            try
            {
                // The log screen is created by class name and filtered on the selected node's
                // primary key, so a node must be selected; any failure is rethrown unchecked.
                BaseBillUI linkui = (BaseBillUI) Class.forName("nc.ui.eprk.Business_logUI").newInstance();
                ComponentUtil.showBillUI(this, bo.getName(), linkui, "source_bill='" + m_tnSelected.getVO().getPrimaryKey() + "'");
            }
            catch (Exception ex2)
            {
                throw new RuntimeException(ex2);
            }
        }
    }

    private void onAlterateLog()
    {

        // A user node opens the user change log; any other selection is treated as a group node,
        // whose VO is cast in the anonymous class's field initializer.
        if (m_tnSelected.getVO() instanceof UserVO)
        {
            final UserVO userVO = (UserVO) m_tnSelected.getVO();
            AlteratelogLink2UI linkUI = new AlteratelogLink2UI()
            {
                @Override
                public String getBillDefName()
                {
                    return "UserAlter";
                }

                @Override
                public BaseBusiness getBusinessProxy()
                {
                    return alteratelog;
                }

                @Override
                public String getCustomWhere()
                {

                    // Filters log rows by the user's key in source_bill and by the file_type
                    // literal used for user records.
                    return "source_bill='" + userVO.getPk_user() + "' and file_type='操作用户'";

                }

                @Override
                public Object newFormObject()
                {
                    return new UserVO();
                }

                @Override
                public String getFinalSql(String hql)
                {
                    // Each non-blank clause is appended in brackets: with hql null, init where
                    // "a=1", custom where "x" and user where blank, the result is "from
                    // AlteratelogVO  vo where  1=1  and  (a=1) and  (x)".
                    String finalsql = hql;
                    if (finalsql == null)
                    {
                        finalsql = " 1=1 ";
                    }
                    if (getInitWhere() != null && getInitWhere().trim().length() > 0)
                    {
                        finalsql += " and  (" + getInitWhere() + ")";
                    }
                    if (getCustomWhere() != null && getCustomWhere().trim().length() > 0)
                    {
                        finalsql += " and  (" + getCustomWhere() + ")";
                    }
                    if (getUserWhere() != null && getUserWhere().trim().length() > 0)
                    {
                        finalsql += " and  (" + getUserWhere() + ")";
                    }
                    return "from AlteratelogVO  vo where " + finalsql;
                }
            };
            ComponentUtil.showBillUI(this, "操作用户", linkUI, null);
        }
        else
        {

            AlteratelogLink2UI linkUI = new AlteratelogLink2UI()
            {
                // The group VO is captured when the anonymous object is built, so the filter keeps
                // using the group selected at that moment.
                final GroupVO groupVO = (GroupVO) m_tnSelected.getVO();

                @Override
                public String getBillDefName()
                {
                    return "GroupAlter";
                }

                @Override
                public BaseBusiness getBusinessProxy()
                {
                    return alteratelog;
                }

                @Override
                public String getCustomWhere()
                {

                    return "source_bill='" + groupVO.getPk_group() + "' and file_type='用户组'";

                }

                @Override
                public Object newFormObject()
                {
                    return new GroupVO();
                }

                @Override
                public String getFinalSql(String hql)
                {
                    String finalsql = hql;
                    if (finalsql == null)
                    {
                        finalsql = " 1=1 ";
                    }
                    if (getInitWhere() != null && getInitWhere().trim().length() > 0)
                    {
                        finalsql += " and  (" + getInitWhere() + ")";
                    }
                    if (getCustomWhere() != null && getCustomWhere().trim().length() > 0)
                    {
                        finalsql += " and  (" + getCustomWhere() + ")";
                    }
                    if (getUserWhere() != null && getUserWhere().trim().length() > 0)
                    {
                        finalsql += " and  (" + getUserWhere() + ")";
                    }
                    return "from AlteratelogVO  vo where " + finalsql;
                }
            };
            ComponentUtil.showBillUI(this, "用户组", linkUI, null);
        }

    }

    private void onUserRelate()
    {
        getDlgGroupAddUser().setTitle("用户组关联用户");
        // The dialog reads m_aryUsersFromGroup, which showUsersFromGroup filled when this group
        // node was selected.
        initGroupAddUserDlg((GroupVO) m_tnSelected.getVO());
        getDlgGroupAddUser().showModal();
    }

    private void onPasswordReset()
    {
        UserVO vo = (UserVO) m_tnSelected.getVO();
        // Nothing is changed unless the user confirms.
        if (JOptionPane.YES_OPTION != show_YESNO_DLG("是否确定重置此用户密码？"))
            return;

        UserPasswordDialog dialog = new UserPasswordDialog(this);
        dialog.setUserVO(vo);
        dialog.showModal();

        // After the dialog, the edited VO is copied into the cached user and the tree node is
        // rebuilt from the VO the dialog returns.
        UserVO returnUser = dialog.getUserVO();
        resetUser(vo);
        updateTreeNode(m_tnSelected, vo.getPk_user(), returnUser, USER_NODE);
    }

    private void onUn_lock()
    {
        UserVO vo = (UserVO) m_tnSelected.getVO();
        // Only an explicit false is refused; a null lock tag passes, so such a user can be
        // unlocked.
        if (new Boolean(false).equals(vo.getLocked_tag()))
        {
            throw new BusinessException("用户没有锁定");
        }
        vo.setLocked_tag(new Boolean(false));
        // The client context naming method, operation, bill key and bill type is set just before
        // the remote update that it goes with.
        ClientENV.getInstance().setCurMethodName("updateUser");
        ClientENV.getInstance().setCurOperate("解锁");
        ClientENV.getInstance().setCurBillPk(vo.getPk_user());
        ClientENV.getInstance().setCurBillType("UserManage");
        // The VO held by the tree node is changed before this call, and resetUser then copies it
        // into the cached user while the node is rebuilt from the returned VO.
        UserVO returnUser = user.updateUser(vo);
        resetUser(vo);

        updateTreeNode(m_tnSelected, vo.getPk_user(), returnUser, USER_NODE);
    }

    private void onLock()
    {
        UserVO vo = (UserVO) m_tnSelected.getVO();
        // Only an explicit true is refused, so a user with a null lock tag can be locked.
        if (new Boolean(true).equals(vo.getLocked_tag()))
        {
            throw new BusinessException("用户已经锁定");
        }
        vo.setLocked_tag(new Boolean(true));
        ClientENV.getInstance().setCurMethodName("updateUser");
        ClientENV.getInstance().setCurOperate("锁定");
        ClientENV.getInstance().setCurBillPk(vo.getPk_user());
        ClientENV.getInstance().setCurBillType("UserManage");
        UserVO returnUser = user.updateUser(vo);
        resetUser(vo);
        updateTreeNode(m_tnSelected, vo.getPk_user(), returnUser, USER_NODE);
    }

        /**
         * 用户关联组织机构
         */
        private void onUserAndCorp() {
        	
        	// The selection list is reused across dialogs, so it is emptied first.
        	if (m_alSelUsers != null) {
                m_alSelUsers.clear();
            }

            TreePath[] tps = this.getTrUserGroup().getSelectionPaths();
            if (tps == null) {
                return;
            }

            for (int i = 0; i < tps.length; i++) {
                ExTreeNode node = (ExTreeNode) tps[i].getLastPathComponent();
                // The check uses m_nodeLevel, the level of the current selection, rather than each
                // path's own node, so any selection made while an organisation or branch node is
                // current adds nothing.
                if (node == m_tnRoot || m_nodeLevel == ORG_NODE
                    || m_nodeLevel == USERGROUP_ROOT
                    || m_nodeLevel == USER_ROOT) {
                    continue;
                }
                AbstractValueObject selVO = node.getVO();
                if (selVO instanceof UserVO) {
                    m_alSelUsers.add(selVO);
                }
            }
            
            // A single selected user must have been created under the client's organisation; a
            // user with no organisation key passes.
            if(m_alSelUsers.size() == 1)
            {
            	UserVO uservo = (UserVO)m_alSelUsers.iterator().next();
            	if(uservo.getPk_org() != null)
            	{
            		if(!ClientENV.getInstance().getPk_org().equals(uservo.getPk_org()) )
            		{
            			throw new BusinessException("不是本机构创建的用户，不能进行关联操作！");
            		}
            	}
            }
            
            // The model is dropped and rebuilt on each opening so the organisation table starts
            // clean.
            m_tmCorp = null;
            this.getTableModelCorp().clearTable();
            
      
            // Sorts by organisation key ignoring case, so "a02" comes before "A10".
            Collections.sort(m_vecCorps, new Comparator() {
                public int compare(Object o1, Object o2) {
                    String str1 = ((OrgVO) o1).getPk_org();
                    String str2 = ((OrgVO) o2).getPk_org();
                    return str1.compareToIgnoreCase(str2);
                }
            });
            
            this.getTableModelCorp().addVO(
            				(OrgVO[])m_vecCorps.toArray(new OrgVO[0]));
           
            this.getUITablePaneCorps().getTable().setModel(
                this.getTableModelCorp());
            
            // Marks the shared dialogs as saving organisation links for btnOk_ActionPerformed and
            // btnMultiUserRela_ActionPerformed.
            m_bOKIsCorp = true;
            
            // More than one user opens the batch table dialog; otherwise the list-to-list dialog
            // is filled for the selected node's key.
            if (m_alSelUsers.size() > 1) {
                //用户批量关联组织机构
                this.getUIDialogUsersCorp().setTitle("用户批量关联组织机构");
                this.getUIDialogUsersCorp().showModal();
            } else {
                //修改用户 用户关联组织机构
                this.getDlgAddUser().setTitle("用户关联组织机构");

                initUserAndCorpDlg(m_tnSelected.getOID());
                this.getDlgAddUser().showModal();
            }
        }
        
      
        /**
         * 取得未授权的组织
         */
        private OrgVO[] getCorpsDisabled(OrgVO[] corpsEnabled) {
            if (corpsEnabled == null) {
                corpsEnabled = new OrgVO[0];
            }

            ArrayList al = new ArrayList();

            // Candidates are all sub-organisations returned by the service; the result is also
            // stored in m_aryCorpsDisabled.
            OrgVO allOrgs[] = this.org.queryAllSubOrgs();

            //用户选择器中不允许选择 总行
            for (int i = 0; i < allOrgs.length; i++) {
            	//只有总部能选择到总行
            	boolean in = false;

            	// The organisation keyed "0001" is offered only when the client is logged into
            	// that organisation itself.
            	if(!"0001".equals(ClientENV.getInstance().getPk_org()) && "0001".equals(allOrgs[i].getPk_org()) )
            	{
            		continue;
            	}	
            	
            	
            	// An organisation already in the enabled list is skipped, matched by primary key.
            	for (int j = 0; j < corpsEnabled.length; j++) {
            		if (allOrgs[i].getPrimaryKey().equals(
            				corpsEnabled[j].getPrimaryKey())) {
            			in = true;
            			break;
            		}
            	}


            	// Only organisations whose billstatus equals Billstatus.BACK are offered: with all
            	// [A back, B back, C other] and enabled [A], only B is returned.
            	if (!in && Billstatus.BACK.getShort().equals(allOrgs[i].getBillstatus())
            	) {
            		al.add(allOrgs[i]);
            	}
            }

            m_aryCorpsDisabled = new OrgVO[al.size()];
            al.toArray(m_aryCorpsDisabled);
            return m_aryCorpsDisabled;
        }
        
        /**
         * 用户关联组织公司
         */
        private void initUserAndCorpDlg(String id) {

            // Right list shows organisations linked to the user, left list the remaining
            // candidates; on OK updateUserAndCorp saves whatever is in the right list.
            this.getLtlAddUser().setLeftText("无权限公司");
            this.getLtlAddUser().setRightText("有权限公司");

            // The enabled list comes from the server and the disabled list is derived from it, so
            // both sides reflect stored links, not unsaved dialog edits.
            m_aryCorpsEnabled = this.user.queryAllCorpsByUserPK(id);
            m_aryCorpsDisabled = this.getCorpsDisabled(m_aryCorpsEnabled);

            this.getLtlAddUser().getLstRight().setListData(m_aryCorpsEnabled);
            this.getLtlAddUser().getLstLeft().setListData(m_aryCorpsDisabled);

            this.getLtlAddUser().setEnabled(true);

        }
        
        private VOTableModel getTableModelCorp() {
            if (m_tmCorp == null) {
                String aryTitles[] = { 
                    "公司编码", "公司名称" };
                // Column 0 shows the organisation key and column 1 its name; btnMultiUserRela
                // reads column 1 and matches it by name against the user's organisations.
                m_tmCorp = new VOTableModel(OrgVO.class) {
                    public int getColumnCount() {
                        return aryTitles.length;
                    }

                    public Object getValueAt(int row, int col) {
                        OrgVO vo = (OrgVO) getVO(row);
                        if (vo != null) {
                            switch (col) {
                            case 0:
                                return vo.getPk_org();
                            case 1:
                                return vo.getOrg_name();                          
                            }
                        }
                        return null;
                    }

                    @Override
                    public String getColumnName(int column) {
                        return aryTitles[column];
                    }
                    @Override
                    public Class getColumnClass(int column) {
                        return Object.class;
                    }
                    @Override
                    public boolean isCellEditable(int row, int column)
                    {
                    	return false;
                    }
                };
            }
            return m_tmCorp;
        }
        
    private void onAdd(boolean isUserGroup) {
        // The flag follows the form currently shown, so add creates a group when a group branch or
        // node is selected and a user otherwise.
        if (isUserGroup) {//添加用户组
            this.getTfUsergroup().setText("");
            this.getTfUsergroupNote().setText("");
            this.getTableModelUser().clearTable();
        } else {//添加用户
            this.getUIRefPane2().setText("");
            this.getUIRefPane3().setText("");
            this.getTfTel_no().setText("");
            this.getTfUserNote().setText("");
            // A new user's valid date starts at the client's work date, which addUser then checks
            // is not before today.
            this.getRpValidDate().setText(ClientENV.getInstance().getWorkDate());
            this.getRpInvalidDate().setText("");
            this.getPfPassword().setText("");
            this.getPfPswConfirm().setText("");
            this.getCkbLockUser().setSelected(false);
            // showUser treats a one-item role combo as the normal case, and index 0 picks the
            // first item.
            this.getIvjCBuser_role().setSelectedIndex(0);
            this.getivjCkbIs_Master().setSelected(false);
            this.getCkbIf_ip_limit().setSelected(false);
            this.getTfIf_ip_limit().setText("");
           
            // The organisation field shows the picker's name when the picker has an organisation
            // key, otherwise the login organisation key itself.
            if(this.getUIRefPane1().getPk_corp()!=null)
            {
            	this.getTfCorp().setText(this.getUIRefPane1().getRefName());	
            }
            else
            {
            	this.getTfCorp().setText(getPk_org());
            }

            this.getivjCBuser_gender().setSelectedIndex(-1);
            
            getRpUserIdentity().setPK(null);
            getTfUserEmail().setText("");
            getPfEmailPassword().setText("");
            getTfEmailSrvAddr().setText("");
            getTfEmailSrvPort().setText("25");
            getTfUserIdentityNo().setText("");
            getTfUserAddress().setText("");
            getTfUserPost().setText("");
            // The clerk is the logged-in user, stored as operator by addUser.
            this.getRpClerk().setPK(ClientENV.getInstance().getCurUser()
                                     .getPk());

            this.getTableModelUserGroup().clearTable();
        }

        // Relation scratch data from a previous selection is discarded so a new record starts with
        // no members or groups.
        m_hashUsersFromGroup.clear();
        m_hashGroupsFromUser.clear();
        m_strClerkID = null;

        this.setComEnabled(true);

        m_nStatus = INSERT_STATUS;//新增
       
        // Tree, table and picker are locked during the edit so the selection cannot change under
        // the form; onSave and onCancel unlock them.
        this.getTrUserGroup().setEnabled(false);
        this.getUITablePane1().getTable().setEnabled(false);//设置为不可操作状态
        this.getUIRefPane1().setEnabled(false);
        this.setButtonEnable(m_nStatus);
    }
    
    private void onSave() {
        try {
            // Both update paths clone the node's VO first because updateGroup and updateUser
            // change or replace that VO in place; on a false result or a BusinessException the
            // clone is put back so the tree shows the stored data.
            if (m_nStatus == UPDATE_STATUS)//是否修改保存
             {
                if (m_bUserGroup)//修改用户组
                 {
                    GroupVO oldvo = ValueObjectUtil.cloneBean((GroupVO) m_tnSelected.getVO());
                    try
                    {
                        if (!updateGroup(m_tnSelected)) {
                            //	 修改失败回滚
                            m_tnSelected.setVO(oldvo);
                            return;
                        }
                    }
                    catch(BusinessException e)
                    {
                       
                        e.printStackTrace();
                        this.show_MSG_DLG(e.getMessage());
                    	// 修改失败回滚
                        m_tnSelected.setVO(oldvo);
                        
                        return;
                    }
                    
                } else//修改用户
                {
                    UserVO oldvo = ValueObjectUtil.cloneBean((UserVO) m_tnSelected.getVO());
                    try
                    {
                        if (!updateUser(m_tnSelected)) {
                            // 修改失败回滚
                            m_tnSelected.setVO(oldvo);
                            return;
                        }
                    }
                    catch(BusinessException e)
                    {
                       
                        e.printStackTrace();
                        this.show_MSG_DLG(e.getMessage());
                    	// 修改失败回滚
                        m_tnSelected.setVO(oldvo);
                        
                        return;
                    }
                    
                }

                // Only updates show a success message here; the two add methods show their own.
                this.show_MSG_DLG("修改数据成功！");
            } else if (m_nStatus == INSERT_STATUS) {
                if (m_bUserGroup) {
                    if (!addUserGroup()) {
                        return;
                    }
                } else {
                    if (!addUser()) {
                        return;
                    }
                }
            }
        } catch(BusinessException e)
        {
            // A BusinessException returns straight away, keeping edit mode so the user can correct
            // the input.
            this.show_MSG_DLG(e.getMessage());
        	return;
        }catch (Exception e) {
            // handleException shows a message for the error types it knows and rethrows the rest,
            // so for known types the method carries on and leaves edit mode.
            this.handleException(e);
        }

        // Reached only on success or after a reported error: the form locks again and tree and
        // picker are usable.
        this.setComEnabled(false);

        m_nStatus = BROWSE_STATUS;
      
        this.getTrUserGroup().setEnabled(true);
        this.getUITablePane1().getTable().setEnabled(false);
        this.getUIRefPane1().setEnabled(true);
             
        this.setButtonEnable(m_nStatus);
    }
    
    /**
     * 更新用户组
     */
    private boolean updateGroup(ExTreeNode tnSelected) {
        // A new VO is built from the form instead of sending the node's VO, carrying the node's
        // key.
        String groupId = tnSelected.getOID();
        GroupVO group = new GroupVO();
        group.setPrimaryKey(groupId);

        
        // A blank name ends in a BusinessException that onSave shows while staying in edit mode.
        if (getTfUsergroup().getText() != null && !"".equals(getTfUsergroup().getText().trim()) ) {
            group.setGroup_name(getTfUsergroup().getText().trim());
            group.setGroup_code(getTfUsergroupNote().getText().trim());
           
        	// The group's organisation is the grandparent node: group node, then the group branch,
        	// then the organisation node.
        	ExTreeNode orgparent = (ExTreeNode)tnSelected.getParent().getParent();
            group.setPk_org(new OrgRefVO());
            group.getPk_org().setPk(orgparent.getOID());
            // The loaded timestamp travels with the update; handleException turns the
            // optimistic-lock and stale-object errors that can come back into a message asking for
            // a refresh.
            group.setTs(tnSelected.getVO().getTs());

            GroupVO returnGroup = this.user.updateGroup(group);

            // After a rename the name index drops the old name and maps the new name to the same
            // key.
            if (!((GroupVO) tnSelected.getVO()).getGroup_name().equals(group.getGroup_name())) {
                m_hashUserGroupsNameId.remove(((GroupVO) tnSelected.getVO()).getGroup_name());
                m_hashUserGroupsNameId.put(group.getGroup_name(), groupId);
            }

            // Updates the cached group in m_hashUserGroups in place, then the tree node is rebuilt
            // from the server's returned VO.
            this.resetGroup(group);

            this.updateTreeNode(tnSelected, groupId, returnGroup,
                USERGROUP_NODE);

            // The organisation's array slot is replaced by the returned VO so later tables and
            // tree rebuilds show the new values; that organisation must already have an array in
            // m_org_groups.
            GroupVO[] groupvos = (GroupVO[]) m_org_groups.get(returnGroup.getPk_org().getPk());
            for (int i = 0; i < groupvos.length; i++) {
                if (groupvos[i].getPk_group().equals(returnGroup.getPk_group())) {
                    groupvos[i] = returnGroup;
                }
            }

            m_nStatus = BROWSE_STATUS;
           	
            return true;
        } else {
            throw new BusinessException("用户组不能为空");
        }
    }

    /**
     * 修改用户
     */
    private boolean updateUser(ExTreeNode tnSelected) {
        // Validation collects every message into errBuffer and shows them together, so the user
        // sees all problems at once.
        String strPw1 = new String(this.getPfPassword().getPassword());
        String strPw2 = new String(this.getPfPswConfirm().getPassword());

        StringBuffer errBuffer = new StringBuffer();
        StringBuffer warnBuffer = new StringBuffer();

        // Each character outside A–Z (65–90), a–z (97–122) and 0–9 (48–57) adds one message, so
        // "ab#1!" adds two.
        for(int i=0;i<strPw1.length();i++)
        {
        	int hashcode =(int) strPw1.charAt(i);
        	if(!((hashcode>64 && hashcode<91)||(hashcode>96 && hashcode<123)||(hashcode>47 && hashcode<58)))
        	{
        		errBuffer.append("[密码]只能为a-z,A-Z,0-9"+"\r\n");
        	}
        }
        
        // Trimming comes after the character check, so spaces have already been reported by then.
        strPw1 = strPw1.trim();
        strPw2 = strPw2.trim();
        
        // Counts encoded bytes; for the letters and digits allowed above that equals the character
        // count, so nine characters fail.
        if(strPw1.getBytes().length > 8)
        {
        	errBuffer.append("[密码]最大长度不能超过8位"+"\r\n");
        }
        
        if (strPw1.length() == 0) {
            errBuffer.append("[口令]不能为空" + "\r\n");
        }

        if (strPw2.length() == 0) {
            errBuffer.append("[确认口令]不能为空" + "\r\n");
        }

        if (!strPw1.equals(strPw2)) {
            errBuffer.append("两次输入的口令不一致" + "\r\n");
        }

        // Index -1 means no role is selected.
        if (this.getIvjCBuser_role().getSelectedIndex() == -1) {
            errBuffer.append("[用户角色]不能为空" + "\r\n");
        }

        // The node's own VO is changed field by field below; onSave restores its clone if
        // validation or the update fails.
        UserVO user = (UserVO) tnSelected.getVO();
        String oldUserCode = user.getUser_code();
        user.setPk_user(tnSelected.getOID());
        
        UserRefVO userrefvo = new UserRefVO();
        // Operator comes from the clerk picker, which onModify set to the logged-in user.
        userrefvo.setPk(getRpClerk().getRefPK());
        user.setPk_operator( userrefvo );
       
        String user_code = this.getUIRefPane2().getText().trim();
        if (user_code.length() == 0) {
            errBuffer.append("[用户编码]不能为空" + "\r\n");
        }

        user.setUser_code(user_code);


        String user_name = this.getUIRefPane3().getText().trim();
        if (user_name.length() == 0) {
            errBuffer.append("[用户名]不能为空" + "\r\n");
        }

        user.setUser_name(user_name);

        user.setMemo(this.getTfUserNote().getText().trim());

        user.setTel_no(this.getTfTel_no().getText().trim());
        // The gender combo holds Short values from setUser_sexModel; no selection stores null.
        user.setGender((Short) this.getivjCBuser_gender().getSelectedItem());
        
        String email = this.getTfUserEmail().getText().trim();
        if(   (email != null) && (!"".equals(email)))
        {
	        //对email的格式判断
	        String s = email ;
	        // The '@' must exist and be neither first nor last: "a@b" passes, while "@b", "a@" and
	        // "ab" each add a message.
	        if(s.indexOf("@")<=0 || (s.indexOf("@")+1== s.trim().length()) ) 
	        {   
	        	errBuffer.append("[Email]格式不正确"+ "\r\n");
	        } 
        }
        
        
        user.setEmail(email);
        
        // The e-mail password gets the same letters-and-digits rule as the login password.
        String emailPassword = new String(this.getPfEmailPassword().getPassword());
        for(int i=0;i<emailPassword.length();i++)
        {
        	int hashcode =(int) emailPassword.charAt(i);
        	if(!((hashcode>64 && hashcode<91)||(hashcode>96 && hashcode<123)||(hashcode>47 && hashcode<58)))
        	{
        		errBuffer.append("[邮箱密码]只能为a-z,A-Z,0-9"+"\r\n");
        	}
        }
        
        // Blank entries become null because checkEmailInfo tests only for null.
        String[] emailInfo = new String[4];
        emailInfo[0] = StringUtils.isBlank(this.getTfUserEmail().getText().trim())?null:this.getTfUserEmail().getText().trim();
        // checkEmailInfo tests this slot only for null, so here only whether the password field is
        // empty matters.
        emailInfo[1] = this.getPfEmailPassword().getPassword().length==0?null:this.getPfEmailPassword().getPassword().toString().trim();
        emailInfo[2] = StringUtils.isBlank(this.getTfEmailSrvAddr().getText().trim())?null:this.getTfEmailSrvAddr().getText().trim();
        emailInfo[3] = StringUtils.isBlank(this.getTfEmailSrvPort().getText().trim())?null:this.getTfEmailSrvPort().getText().trim();
        errBuffer.append(this.checkEmailInfo(emailInfo));
        
        
        String email_srv_addr =this.getTfEmailSrvAddr().getText().trim();
        user.setEmail_srv_addr(email_srv_addr);
        String email_srv_port =this.getTfEmailSrvPort().getText().trim();
        user.setEmail_srv_port(email_srv_port);
        
        // An identity type is stored only when the picker returns a non-empty key; otherwise the
        // reference is cleared.
        Identity_typeRefVO identityRef = new Identity_typeRefVO();
        if(getRpUserIdentity().getRefPK() != null && (!"".equals(getRpUserIdentity().getRefPK())))
        {
        	identityRef.setPk(getRpUserIdentity().getRefPK());
        	user.setPk_identity_type(identityRef);
        }
        else
        {
        	user.setPk_identity_type(null);
        }

        // The number is checked against the type picked: one specific type key sends it through
        // PublicCheck.checkErrorId, one other key requires it to be empty, and any other non-null
        // key requires it to be present; with no key nothing is checked.
        String identityno = this.getTfUserIdentityNo().getText().trim();
      
        
//        1、当证件类型为【身份证】时，校验证件号码的正确性
//		2、证件类型为【户口簿】时，证件号码必须为空
//		3、其他类型证件时，证件号码不能为空
        if("0001AA1000000000IK7N".equals(getRpUserIdentity().getRefPK()) && 
        		identityno != null &&
        		!"".equals(identityno))
        {
        	// An empty message from PublicCheck means the number passed.
        	String message = PublicCheck.checkErrorId(identityno,"");
            if(!"".equals(message))
            {
            	errBuffer.append( message.trim() + "\r\n");
            }

        }
        else if(getRpUserIdentity().getRefPK() != null &&
        		!"0001AA1000000600IK7N".equals(getRpUserIdentity().getRefPK()) &&
        		(identityno == null || "".equals(identityno)))
        {
        	errBuffer.append("[证件号码]不能为空"+ "\r\n");
        }
        else if("0001AA1000000600IK7N".equals(getRpUserIdentity().getRefPK()) &&
        		identityno != null &&
        		!"".equals(identityno))
        {
        	errBuffer.append("[证件号码]必须为空\r\n");
        }
        
        
        user.setIdentity_no(identityno);
        user.setAddress(this.getTfUserAddress().getText().trim());
        
        
        String postcode = this.getTfUserPost().getText().trim();
        
        if(    (postcode != null) && (!"".equals(postcode)))
        {
	        // Non-empty postcodes are checked by PublicCheck, and an empty result means valid.
	        String message = PublicCheck.checkPostcode(postcode);
	        if(!"".equals(message))
	        {
	        	errBuffer.append( message.trim() + "\r\n");
	        }
        }

        user.setPostcode(postcode);
        
        // The login password is stored encoded; showUser decodes it into both fields, so during a
        // modify, with both fields disabled, the same text is encoded again.
        Encode encode = new Encode();
        user.setPassword(encode.encode(strPw1));
        // The e-mail password is stored as typed, unencoded.
        user.setEmail_password(emailPassword);

        String rpValidDate = this.getRpValidDate().getText().trim();
        String rpInvalidDate = this.getRpInvalidDate().getText().trim();

        // The invalid date is optional; when given it must not be earlier than the valid date, and
        // equal dates pass.
        if ((rpInvalidDate.length()) > 0 &&
                (new UFDate(rpValidDate)).after(new UFDate(rpInvalidDate))) {
            errBuffer.append("[失效日期]应满足：失效日期＞＝生效日期" + "\r\n");
        }

        user.setEnd_date(rpInvalidDate);

        if (this.getCkbLockUser().isSelected() && this.getivjCkbIs_Admin().isSelected())
         {
            errBuffer.append("不能锁定管理员" + "\r\n");
        }

        user.setUser_role((Short) this.getIvjCBuser_role().getSelectedItem());
        // Only a client logged into the organisation keyed "0001" may give a user the
        // administrator role.
        if(((Short) this.getIvjCBuser_role().getSelectedItem()).equals(User_role.ADMIN.getShort()) && 
        		!"0001".equals(ClientENV.getInstance().getPk_org()))
        {
        	errBuffer.append("一级分行不能把用户修改成管理员"+"\r\n");
        }
        
        user.setLocked_tag(new Boolean(this.getCkbLockUser().isSelected()));
        user.setIf_ip_limit(new Boolean(this.getCkbIf_ip_limit().isSelected()));
        
        if(getCkbIf_ip_limit().isSelected() && "".equals(getTfIf_ip_limit().getText()))
        	errBuffer.append("当限定ip时,请填写具体的ip地址"+"\r\n");
        
        // The IP text is kept only when the limit is on, otherwise an empty string is stored.
        user.setIp_limit(user.getIf_ip_limit().booleanValue()? getTfIf_ip_limit().getText():"");
        
        // The user's organisation is the grandparent node, the organisation above the user branch.
        ExTreeNode orgparent = (ExTreeNode)tnSelected.getParent().getParent();
        user.setPk_org(orgparent.getOID());


        // On any validation error nothing is sent and false tells onSave to restore the node's
        // original VO.
        if (errBuffer.length() > 0) {
            this.show_MSG_DLG(errBuffer.toString());
            return false;
        }

        // The client context is set just before the remote update that it goes with.
        ClientENV.getInstance().setCurMethodName("updateUser");
        ClientENV.getInstance().setCurOperate("修改");//修改
        ClientENV.getInstance().setCurBillPk(user.getPk_user());
        ClientENV.getInstance().setCurBillType("UserManage");
       
        UserVO returnUser = this.user.updateUser(user);

        // When the code changed, the code index moves the key to the new code.
        if (!user.getUser_code().equals(oldUserCode)) {
            m_hashUsersCodeId.remove(oldUserCode);
            m_hashUsersCodeId.put(user.getUser_code(), user.getPk_user());
        }

        this.resetUser(user);

        this.updateTreeNode(tnSelected, user.getPk_user(), returnUser,
            USER_NODE);

        // The organisation's array slot is replaced by the returned VO; that organisation must
        // already have an array in m_org_users.
        UserVO[] userVOs = (UserVO[]) m_org_users.get(returnUser.getPk_org());
        for (int i = 0; i < userVOs.length; i++) {
            if (userVOs[i].getPk_user().equals(returnUser.getPk_user())) {
                userVOs[i] = returnUser;
            }
        }

        m_nStatus = BROWSE_STATUS;
        
        return true;
    }
	
	private void resetUser(UserVO user){
		// Copies the saved values into the cached instance in m_hashUsers, so other holders of
		// that same object see them; memo, telephone, role and the e-mail server settings are not
		// copied.
		UserVO vo = (UserVO)m_hashUsers.get(user.getPrimaryKey());
		if (vo != null){
			vo.setPk_org(user.getPk_org());
			vo.setUser_code(user.getUser_code());
			vo.setUser_name(user.getUser_name());
			vo.setPassword(user.getPassword());
			vo.setBegin_date(user.getBegin_date());
			vo.setEnd_date(user.getEnd_date());
			vo.setLocked_tag(user.getLocked_tag());
			vo.setEmail(user.getEmail());
			vo.setAddress(user.getAddress());
			vo.setGender(user.getGender());
			vo.setIdentity_no(user.getIdentity_no());
			vo.setPk_identity_type(user.getPk_identity_type());
			vo.setPostcode(user.getPostcode());
			vo.setIf_ip_limit(user.getIf_ip_limit());
			vo.setIp_limit(user.ip_limit);
		}
	}
	// Replaces the selected tree node with a new one built from vo: type 3 for a group, type 4 for a user
	private void updateTreeNode(ExTreeNode selected, String id, AbstractValueObject vo, int type ) {
		// The index and removal use m_tnSelected rather than the selected argument, so callers
		// pass m_tnSelected here.
		ExTreeNode parentNode = (ExTreeNode)selected.getParent();
		if (type == USERGROUP_NODE ) {
			if (parentNode != null) {
				// The new node is inserted at the old index before the old one is removed, which
				// keeps its position: at index 2 the new node takes 2, the old shifts to 3 and is
				// removed.
				int iIndex = parentNode.getIndex(m_tnSelected);
				if (iIndex >= 0) {
					ExTreeNode newNode = new ExTreeNode();	
					newNode.setUserObject(((GroupVO)vo).getGroup_name());
					newNode.setOID(((GroupVO)vo).getPrimaryKey());
					newNode.setVO(vo);
					newNode.setAllowsChildren(false);
					((DefaultTreeModel)getTrUserGroup().getModel()).insertNodeInto(newNode,parentNode,iIndex);
					((DefaultTreeModel)getTrUserGroup().getModel()).removeNodeFromParent(m_tnSelected);
					m_tnSelected = null;
					m_tnSelected = newNode;
					getTrUserGroup().expandPath(new TreePath(parentNode.getPath()));
					getTrUserGroup().scrollPathToVisible(new TreePath(m_tnSelected.getPath()));
					// Setting the selection fires the tree listener, so actionUITree and showData
					// run again for the new node.
					getTrUserGroup().setSelectionPath(new TreePath(m_tnSelected.getPath()));
				} 
			} 
		} else if (type == USER_NODE){
			if (parentNode != null) {
				int iIndex = parentNode.getIndex(m_tnSelected);
				if (iIndex >= 0) {
					ExTreeNode newNode = new ExTreeNode();	
					newNode.setUserObject(((UserVO)vo).getUser_code()+ " "+((UserVO)vo).getUser_name());
					newNode.setOID(((UserVO)vo).getPrimaryKey());
					newNode.setVO(vo);
					newNode.setAllowsChildren(false);
					((DefaultTreeModel)getTrUserGroup().getModel()).insertNodeInto(newNode,parentNode,iIndex);
					((DefaultTreeModel)getTrUserGroup().getModel()).removeNodeFromParent(m_tnSelected);
					m_tnSelected = null;
					m_tnSelected = newNode;
					getTrUserGroup().expandPath(new TreePath(parentNode.getPath()));
					getTrUserGroup().scrollPathToVisible(new TreePath(m_tnSelected.getPath()));
					getTrUserGroup().setSelectionPath(new TreePath(m_tnSelected.getPath()));
				} 
			}
		}
		getTrUserGroup().revalidate();
		getTrUserGroup().repaint();
	}
	
	private void resetGroup(GroupVO group){
		// Patches only organisation and name of the cached group; a group not in the cache is left
		// alone.
		GroupVO vo = (GroupVO)m_hashUserGroups.get(group.getPrimaryKey());
		if (vo != null){
			vo.setPk_org(group.getPk_org());
			vo.setGroup_name(group.getGroup_name());
		}
	}
	private boolean addUserGroup(){
		GroupVO group = new GroupVO();
		// A blank name throws a BusinessException that onSave shows while staying in insert mode.
		if (getTfUsergroup().getText() == null ||"".equals(getTfUsergroup().getText().trim()))
			throw new BusinessException("用户组不能为空");
		group.setGroup_name(getTfUsergroup().getText().trim());
		group.setGroup_code(getTfUsergroupNote().getText().trim());
		// The group belongs to the picker's organisation when the picker has an organisation key,
		// otherwise to the login organisation.
		if(getUIRefPane1().getPk_corp()!=null) {
			String grouppk_org = getUIRefPane1().getRefPK();
			group.setPk_org(new OrgRefVO());
			group.getPk_org().setPk(grouppk_org);
		} else {
			String grouppk_org= getPk_org();
			group.setPk_org(new OrgRefVO());
			group.getPk_org().setPk(grouppk_org);
		}
		
		// The service returns the stored group, whose key the tree node and caches use below.
		group = user.insertGroup(group);
		
		// The new group is appended to a copy of its organisation's array, which must already
		// exist in m_org_groups.
		GroupVO[] groupvos = ((GroupVO[])m_org_groups.get(group.getPk_org().getPk()));
		GroupVO[] newgroupvos=new GroupVO[groupvos.length+1];
		System.arraycopy(groupvos, 0, newgroupvos, 0, groupvos.length);
		newgroupvos[groupvos.length] = group;
		m_org_groups.put(group.getPk_org().getPk(), newgroupvos);
		// The node goes under the branch above the current selection, and selecting it runs
		// showData for the new group.
		addToTree(null, group, USERGROUP_ROOT);
		// Indexes the new group in the key, name and user-group hashtables; the array it builds
		// stays local, and the map entry was already extended just above.
		this.addGroupsArry(group);
		m_nStatus = BROWSE_STATUS ;
		show_MSG_DLG("添加用户组完成!");
		return true;
	}
	
	private void addToTree(UserVO user, GroupVO group, int parentLevel){
		ExTreeNode newNode = null;
		// The insert point is found from the current selection: with the user or group branch
		// selected the walk stops there, since branch nodes carry the organisation VO, and with a
		// user or group node selected it stops at that node's branch.
		ExTreeNode parentNode = m_tnSelected;
		// Walk up to the organisation node that owns the selection
		while(!(parentNode.getVO() instanceof OrgVO))
			parentNode=(ExTreeNode)parentNode.getParent();
		// Group levels create a group node, user levels a user node, and any other level adds
		// nothing.
		if (parentLevel != USERGROUP_ROOT && parentLevel != USERGROUP_NODE){
			if (parentLevel != USER_ROOT && parentLevel != USER_NODE){
				return ;
			} else {
				newNode = new ExTreeNode(user.getUser_code()+" "+user.getUser_name(),user);
				newNode.setAllowsChildren(false);
			}
		} else {
			newNode = new ExTreeNode(group.getGroup_name(),group);
			newNode.setAllowsChildren(false);
		}
		
		((DefaultTreeModel)getTrUserGroup().getModel()).insertNodeInto(newNode,parentNode,parentNode.getChildCount());
		// The new node becomes the selection and setSelectionPath fires the tree listener, so the
		// form shows the saved record.
		m_tnSelected = newNode;
		getTrUserGroup().expandPath(new TreePath(parentNode.getPath()));
		getTrUserGroup().scrollPathToVisible(new TreePath(newNode.getPath()));
		getTrUserGroup().setSelectionPath(new TreePath(newNode.getPath()));
	}
	
	private void addGroupsArry(GroupVO groupVO) {
		int iLen = 0;
		// A missing organisation array is treated as empty.
		GroupVO[] m_aryUserGroups = ((GroupVO[])m_org_groups.get(groupVO.getPk_org().getPk()));
		if (m_aryUserGroups != null)
			iLen = m_aryUserGroups.length ;
		else
			m_aryUserGroups = new GroupVO[0];
		
		GroupVO[] newGroupsArry = new GroupVO[iLen+1];
		System.arraycopy(m_aryUserGroups, 0, newGroupsArry, 0, iLen);
		
		newGroupsArry[iLen] = groupVO;
		
		m_aryUserGroups = newGroupsArry;
		
		m_hashUserGroups.put(groupVO.getPrimaryKey(),groupVO);
		m_hashUserGroupsNameId.put(groupVO.getGroup_name(),groupVO.getPrimaryKey());
		m_hashGroupsFromUser.put(groupVO.getGroup_name(),groupVO);
	}
	
	private boolean addUser(){
		// Same checks as updateUser, plus a required valid date that may not be in the past.
		String strPw1 = new String(getPfPassword().getPassword());
		String strPw2 =new String( getPfPswConfirm().getPassword());
		StringBuffer errBuffer = new StringBuffer();
		StringBuffer 	strErr = new StringBuffer();
		if (strPw1.length() == 0) {
			errBuffer.append("[口令]不能为空\r\n");
		}
		if (strPw2.length() == 0) {
			errBuffer.append("[确认口令]不能为空\r\n");
		}
		for (int i = 0; i < strPw1.length(); i++) {//只有字母数字相结合的口令被认为是有效
			int hashcode = strPw1.charAt(i);
			// The allowed ranges written in negated form: '#' (35) is at most 64, at most 96 and
			// at most 47, so it adds a message.
			if ((hashcode <= 64 || hashcode >= 91) && (hashcode <= 96 || hashcode >= 123) && (hashcode <= 47 || hashcode >= 58))
				errBuffer.append("[密码]只能为a-z,A-Z,0-9\r\n");
		}
		strPw1 = strPw1.trim();
		strPw2 = strPw2.trim();
		if (strPw1.getBytes().length > 8)
			errBuffer.append("[密码]最大长度不能超过8位\r\n");
		if (!strPw1.equals(strPw2))
			errBuffer.append("[口令]不一致\r\n");
		UserVO user = new UserVO();
		UserRefVO userrefvo = new UserRefVO();
		userrefvo.setPk(getRpClerk().getRefPK());
		user.setPk_operator(userrefvo);
		
		//设置用户基本信息
		String user_code = getUIRefPane2().getText().trim();
		if (user_code.length() == 0)
			errBuffer.append("[用户编码]不能为空\r\n");
		user.setUser_code(user_code);
		String user_name = getUIRefPane3().getText().trim();//用户名
		if (user_name.length() == 0)
			errBuffer.append("[用户名]不能为空\r\n");
		user.setUser_name(user_name);
		user.setMemo(getTfUserNote().getText().trim());
		user.setTel_no(getTfTel_no().getText().trim());
		user.setGender((Short)this.getivjCBuser_gender().getSelectedItem());
		String email = getTfUserEmail().getText().trim();
		if (email != null && !"".equals(email))
			if (email.indexOf("@")<=0 || email.indexOf("@")+1==email.trim().length())
				errBuffer.append("[Email]格式不正确\r\n");
		user.setEmail(email);
		String emailPassword = new String(getPfEmailPassword().getPassword());
		for (int i = 0; i < emailPassword.length(); i++) {//只有字母数字相结合的口令被认为是有效
			int hashcode = emailPassword.charAt(i);
			if ((hashcode <= 64 || hashcode >= 91) && (hashcode <= 96 || hashcode >= 123) && (hashcode <= 47 || hashcode >= 58))
				errBuffer.append("[邮箱密码]只能为a-z,A-Z,0-9\r\n");
		}
		// Blank entries become null for checkEmailInfo, which then requires email, password and
		// server together.
		String[] emailInfo = new String[4];
		emailInfo[0] =StringUtils.isBlank( getTfUserEmail().getText().trim())?null:getTfUserEmail().getText().trim();
		emailInfo[1] =(getPfEmailPassword().getPassword().length==0)?null   : new String(getPfEmailPassword().getPassword()).trim() ;
		emailInfo[2] =StringUtils.isBlank( getTfEmailSrvAddr().getText().trim())?null: getTfEmailSrvAddr().getText().trim() ;
		emailInfo[3] =StringUtils.isBlank( getTfEmailSrvPort().getText().trim())?null : getTfEmailSrvPort().getText().trim() ;
		
		strErr.append( checkEmailInfo(emailInfo));
		
		if (null!=strErr && strErr.length()>0  && ! "".equals(strErr))
			errBuffer.append(strErr.toString());
		
		String email_srv_addr = getTfEmailSrvAddr().getText().trim();
		user.setEmail_srv_addr(email_srv_addr);
		String email_srv_port = getTfEmailSrvPort().getText().trim();
		// Default to the standard SMTP port once any mail setting is given
		if(StringUtils.isBlank(emailInfo[0]) && StringUtils.isBlank(emailInfo[1]) && StringUtils.isBlank(emailInfo[2])) {
		}else {
			if(null==email_srv_port || "".equals(email_srv_port))
			email_srv_port = "25";
		}
		user.setEmail_srv_port(email_srv_port);
		Identity_typeRefVO identityRef=new Identity_typeRefVO();	
		if(getRpUserIdentity().getRefPK()!=null && !("".equals(getRpUserIdentity().getRefPK()))) {
		
		    identityRef.setPk(getRpUserIdentity().getRefPK());
			user.setPk_identity_type(identityRef);
		} else{
			user.setPk_identity_type(null);
		}
		String identityno=getTfUserIdentityNo().getText().trim(); //证件号码
		 if("0001AA1000000000IK7N".equals(getRpUserIdentity().getRefPK()) && (identityno != null && !"".equals(identityno)) ){
			
			String message=PublicCheck.checkErrorId(identityno,"");
			if(!"".equals(message)) {
				errBuffer.append(message.trim()+"\r\n");
			}
		} else if(getRpUserIdentity().getRefPK()!=null && !("0001AA1000000600IK7N".equals(getRpUserIdentity().getRefPK())) && (identityno == null  || "".equals(identityno)) ){
			errBuffer.append("[证件号码]不能为空\r\n");
		} else if("0001AA1000000600IK7N".equals(getRpUserIdentity().getRefPK()) && (identityno != null && !"".equals(identityno))){
			errBuffer.append("[证件号码]必须为空\r\n");
		}
		 user.setIdentity_no(identityno);
		 

		user.setAddress(getTfUserAddress().getText().trim());

		String postcode = getTfUserPost().getText().trim();
		if (postcode != null && !"".equals(postcode)) {
			String message = PublicCheck.checkPostcode(postcode);
			if (!"".equals(message)) {
				errBuffer.append(message.trim() + "\r\n");
			}
		}
		user.setPostcode(postcode);
		Encode encode = new Encode();
		user.setPassword(encode.encode(strPw1));
		user.setEmail_password(emailPassword);
		String rpValidDate = getRpValidDate().getText().trim();
		String rpInvalidDate = getRpInvalidDate().getText().trim();

		// The valid date is required and may not be earlier than today; today itself passes.
		if (rpValidDate.length() > 0) {
			if (new UFDate(rpValidDate).before(new UFDate(new Date())))
				errBuffer.append("[生效日期]应满足：生效日期＞＝当前日期\r\n");
			user.setBegin_date(rpValidDate);
		} else
			errBuffer.append("[生效日期]不能为空\r\n");
		// An invalid date, when given, may not come before the valid date.
		if (rpInvalidDate.length() > 0) {
			if (new UFDate(rpValidDate).after(new UFDate(rpInvalidDate)))
				errBuffer.append("[失效日期]应满足：失效日期＞＝生效日期\r\n");

		}
		if (this.getIvjCBuser_role().getSelectedIndex() == -1)
			errBuffer.append("[用户角色]不能为空\r\n");
		user.setEnd_date(rpInvalidDate);
		// The checkbox booleans are autoboxed into the VO's Boolean fields.
		user.setLocked_tag(getCkbLockUser().isSelected());
		user.setIf_ip_limit(getCkbIf_ip_limit().isSelected());
		if(this.getCkbIf_ip_limit().isSelected() && "".equals(this.getTfIf_ip_limit().getText())) {
			errBuffer.append("当限定ip时,请填写具体的ip地址\r\n");
		}
		// The IP text is stored as typed; the checkbox listener has already cleared it when the
		// limit was switched off.
		user.setIp_limit(getTfIf_ip_limit().getText());
		user.setUser_role( (Short)getIvjCBuser_role().getSelectedItem());
		// The same organisation choice as addUserGroup: picker key when the picker has an
		// organisation key, otherwise the login organisation.
		user.setPk_org(getUIRefPane1().getPk_corp()!=null? getUIRefPane1().getRefPK():getPk_org());
		
		if (errBuffer.length() > 0) {
			show_MSG_DLG(errBuffer.toString());
			return false;
		}
		try {
			// After the user is stored, a single link to the picker's organisation is saved by
			// calling updateUserAndCorp with null as its first argument and a one-element array.
			user = this.user.inserUser(user);
			UserOrgRelaVO relaVO= new UserOrgRelaVO();
			relaVO.setPk_org(getUIRefPane1().getRefPK());
			UserRefVO userrefvo1 = new UserRefVO();
			userrefvo1.setPk(user.getPk_user());
			relaVO.setPk_user(userrefvo1);
			
			this.user.updateUserAndCorp(null, new UserOrgRelaVO[] { relaVO });
			addToTree(user, null, USER_ROOT);
			// Appends the stored user to a copy of its organisation's array, which must already
			// exist in m_org_users.
			UserVO[] userVOs = ((UserVO[])m_org_users.get(user.getPk_org()));
			UserVO[] newuserVOs=new UserVO[userVOs.length+1];
			System.arraycopy(userVOs, 0, newuserVOs, 0, userVOs.length);
			newuserVOs[userVOs.length] = user;
			m_org_users.put(user.getPk_org(), newuserVOs);
			this.addUsersArry(user);

			m_nStatus = BROWSE_STATUS ;
			
			show_MSG_DLG("添加用户完成!");
			return true;
		} catch (BusinessException be) {
			// A business rule failure shows its message and false keeps onSave in insert mode.
			show_MSG_DLG(be.getMessage());
			return false;
		} catch (Exception e) {
			handleException(e);
			show_MSG_DLG("添加用户失败!");
			return false;

		}
	}
	
	private void addUsersArry(UserVO userVO) {
		int len = 0;
		// A missing organisation array is treated as empty.
		UserVO[] m_aryUsers = ((UserVO[])m_org_users.get(userVO.getPk_org()));
		if (m_aryUsers != null)
			len = m_aryUsers.length ;
		else
			m_aryUsers = new UserVO[0];
		
		UserVO[] newUsersArry = new UserVO[len+1];
		System.arraycopy(m_aryUsers, 0, newUsersArry, 0, len);
		
		newUsersArry[len] = userVO;
		
		m_aryUsers = newUsersArry;
		
		m_hashUsers.put(userVO.getPrimaryKey(),userVO);
		m_hashUsersCodeId.put(userVO.getUser_code(),userVO.getPrimaryKey());
		// This table is keyed by user name here, unlike getUsersFromGroup, which keys it by
		// primary key.
		m_hashUsersFromGroup.put(userVO.getUser_name(),userVO);
	}
	
	public void valueChanged(TreeSelectionEvent e) {
		UITree trUserGroup = getTrUserGroup();
		trUserGroup.getSelectionPaths();
		
		// Only events from this panel's tree are handled.
		if (e.getSource() == trUserGroup) {
			actionUITree(e);
			
		}
	}
	
	public void valueChanged(ValueChangedEvent arg0) {
	}
	
	private void handleException(Throwable e) {
		// Three levels of cause are taken so wrapped service errors can be classified.
		Throwable e1 = e.getCause();
		Throwable e2 = e1 != null ? e1.getCause() : null;
		Throwable e3 = e2 != null ? e2.getCause() : null;

		e.printStackTrace();

		// Work-day and user exceptions up to two levels deep show the message and then log out of
		// the desktop; the shown text is the first cause's message when there is one.
		if (e instanceof WorkDayException || e instanceof UserException || e1 instanceof WorkDayException || e1 instanceof UserException || e2 instanceof UserException
				|| e2 instanceof WorkDayException) {
			show_MSG_DLG(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
			e.printStackTrace();
			if (DeskTop.desktop != null) {
				// Logging out is skipped when no desktop instance exists.
				DeskTop.desktop.logout();
			}

		} else if (e instanceof BusinessException || e1 instanceof BusinessException || e1 instanceof WorkDayException) {

			show_MSG_DLG(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
			return;

		} else if (e1 instanceof HibernateOptimisticLockingFailureException || e2 instanceof HibernateOptimisticLockingFailureException
				|| (e2 != null && e3 instanceof HibernateOptimisticLockingFailureException)) {
			show_MSG_DLG("此单据已经被其他人修改请刷新后重新操作。");
			return;
		} else if (e1 instanceof StaleObjectStateException || e2 instanceof StaleObjectStateException || (e2 != null && e3 instanceof StaleObjectStateException)) {
			show_MSG_DLG("此单据已经被其他人修改请刷新后重新操作。");
		} else {

			// Errors of any other type leave as a RuntimeException, so a caller that catches
			// Exception and calls this still stops.
			throw new RuntimeException(e);
		}

	}
	private void actionUITree (javax.swing.event.TreeSelectionEvent treeSelectionEvent) {
		TreePath treePath = treeSelectionEvent.getPath();
		// The node is taken from the event's path even when the selection is being cleared, and
		// the early return below then skips the display.
		m_tnSelected = (ExTreeNode)treePath.getLastPathComponent();
		if (treeSelectionEvent.getNewLeadSelectionPath() == null) return;
		// An empty picker text is filled with the current organisation's name.
		if (getUIRefPane1().getUITextField().getText() == null || getUIRefPane1().getUITextField().getText().trim().length() == 0)
			getUIRefPane1().getUITextField().setText(getClientEnvironment().getCurOrg().getName());
		if (m_tnSelected != null && !m_tnSelected.isRoot()) {
			// 向上查找所属机构节点
			ExTreeNode orgNode = m_tnSelected;
			// Walks up to the nearest node holding an organisation VO, which for a branch node is
			// the branch itself, and points the picker at that organisation.
			while (!(orgNode.getVO() instanceof OrgVO)) {
				orgNode = (ExTreeNode) orgNode.getParent();
			}
			getUIRefPane1().setPK(orgNode.getVO().get("pk_org"));
		} else {
			// Selecting the root clears the picker text.
			getUIRefPane1().getUITextField().setText("");
		}
		showHintMessage("读取数据...");
		m_strClerkID = null;
		showData();
	}
	private ClientENV getClientEnvironment() {
		return ClientENV.getInstance();
	}
	private void showData() {
		try {
			clearPanel();
			setButton(m_print, false);
			setButton(m_assignEid, false);
			getTableModelUserGroup().clearTable();
			// The label tests for the two branches come before the OrgVO test because branch nodes
			// also carry an organisation VO and would otherwise be taken for organisation nodes.
			if (m_tnSelected.equals(m_tnRoot)) {
				m_nodeLevel = ROOT_NODE;
			} else if (m_tnSelected.getUserObject().equals("用户组")) {
				m_nodeLevel = USERGROUP_ROOT;
				ExTreeNode parentorg = (ExTreeNode)m_tnSelected.getParent();
				showAllUserGroup(((OrgVO)parentorg.getVO()).getPk_org());
			} else if (m_tnSelected.getUserObject().equals("用户")) {
				m_nodeLevel = USER_ROOT;
				ExTreeNode parentorg = (ExTreeNode)m_tnSelected.getParent();
				showAllUser(((OrgVO)parentorg.getVO()).getPk_org());
			} else if (m_tnSelected.getVO() instanceof OrgVO) {
				// An organisation node only changes the level; the table is left as cleared above.
				m_nodeLevel = ORG_NODE;
			} else if (m_tnSelected.getVO() instanceof GroupVO) {
				m_nodeLevel = USERGROUP_NODE;
				showUsersFromGroup(m_tnSelected);
				m_bUserGroup = true;
			} else if (m_tnSelected.getVO() instanceof UserVO) {
				m_nodeLevel = USER_NODE;
				// The user's groups are computed here and again by showGroupsFromUser; print is
				// enabled only when the user belongs to at least one group.
				m_aryGroupsFromUser = getGroupsFromUser((UserVO) m_tnSelected.getVO());
				getTableModelUserGroup().clearTable();
				showGroupsFromUser(m_tnSelected);
				if (m_aryGroupsFromUser != null && m_aryGroupsFromUser.length > 0) {
					setButton(m_print, true);
				}
			}
			setButtonEnable(m_nStatus);
			// 设置分配电子身份按钮是否可用
			if (m_nodeLevel == USER_NODE) {
				// A user node always ends with assign enabled, whatever setButtonEnable chose just
				// before.
				setButton(m_assignEid, true);
				// 设置用户增加按钮是否可用
				if (isGroup() && !m_strPk_corpSelected.equals(getPk_org())) {
					// Outside m_strPk_corpSelected, a client for which isGroup holds cannot add or
					// modify from a user node.
					setButton(m_add, false);
					setButton(m_modi, false);
				} else if (((UserVO) m_tnSelected.getVO()).getPk_org().equals(getPk_org())
						&& ((UserVO) m_tnSelected.getVO()).getPrimaryKey().equals(getClientEnvironment().getCurUser().getPk())) {
				}
			} else
				setButton(m_assignEid, false);
			// showPanel fills the form for the selected node and setComEnabled then makes it
			// read-only.
			showPanel();
			setComEnabled(false);
			showHintMessage("");
		} catch (Exception e) {
			handleException(e);
		}
	}
	private void showAllUserGroup(String pk_org) {
		try {
			// 清空用户组数据
			getTableModelUserGroup().clearTable();
			GroupVO[] m_aryUserGroups = (GroupVO[]) m_org_groups.get(pk_org);
			for (int i = 0; i < m_aryUserGroups.length; i++) {
				// Groups are filtered once more by their own organisation reference before being
				// shown.
				if (pk_org.equals(m_aryUserGroups[i].getPk_org().getPk())) {
					getTableModelUserGroup().addVO(m_aryUserGroups[i]);
				}
			}
			getUITablePane1().getTable().setModel(getTableModelUserGroup());
			getUITablePane1().getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Fixed widths with auto-resize off, then sizeColumnsToFit(-1) spreads any leftover
			// space across all columns.
			int[] columnWidth = { 160, 396 };
			getUITablePane1().getTable().setColumnWidth(columnWidth);
			getUITablePane1().getTable().sizeColumnsToFit(-1);
		} catch (Exception e) {
			handleException(e);
		}
	}
	private VOTableModel getTableModelUserGroup() {
		if (m_tmUserGroup == null) {
			final String[] aryTitles = { "用户组", "用户组描述" };
			m_tmUserGroup = new VOTableModel(GroupVO.class) {
				public int getColumnCount() {
					return aryTitles.length;
				}
				public Object getValueAt(int row, int col) {
					GroupVO vo = (GroupVO) getVO(row);
					if (vo != null) {
						switch (col) {
							case 0:
								// The group column shows the organisation name before the group
								// name, and the description column shows group_code, which the
								// save methods fill from the description field.
								return vo.getPk_org().getName() + " " + vo.getGroup_name(); // 用户组名称
							case 1:
								return vo.getGroup_code(); // 组描述
						}
					}
					return null;
				}
				public String getColumnName(int column) {
					return aryTitles[column];
				}
				public Class getColumnClass(int column) {
					return Object.class;
				}
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
		}
		return m_tmUserGroup;
	}
	private void showAllUser(String pk_org) {
		try {
			// 清除原有的数据
			getTableModelUser().clearTable();
			UserVO[] m_aryUsers = (UserVO[]) m_org_users.get(pk_org);
			getTableModelUser().addVO(m_aryUsers);
			getUITablePane1().getTable().setModel(getTableModelUser());
			getUITablePane1().getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			int[] columnWidth = { 100, 100, 160, 70, 60, 60, 160 };
			getUITablePane1().getTable().setColumnWidth(columnWidth);
			getUITablePane1().getTable().sizeColumnsToFit(-1);
		} catch (Exception e) {
			handleException(e);
		}
	}
	private VOTableModel getTableModelUser() {
		if (m_tmUser == null) {
			final String[] aryTitles = { "用户代码", "用户名称", "用户描述", "有效日期", "失效日期", "锁定" };
			m_tmUser = new VOTableModel(UserVO.class) {
				public int getColumnCount() {
					return aryTitles.length;
				}
				public Object getValueAt(int row, int col) {
					UserVO vo = (UserVO) getVO(row);
					if (vo != null) {
						switch (col) {
							case 0:
								return vo.getUser_code(); // 用户代码
							case 1:
								return vo.getUser_name(); // 用户名称
							case 2:
								return vo.getMemo(); // 描述
							case 3:
								return vo.getBegin_date(); // 有效日期
							case 4:
								return vo.getEnd_date(); // 失效日期
							case 5:
								// A missing lock tag is shown as unlocked.
								return new Boolean(vo.getLocked_tag() == null ? false : vo.getLocked_tag().booleanValue());
						}
					}
					return null;
				}
				public String getColumnName(int column) {
					return aryTitles[column];
				}
				// Date columns report UFDate and the lock column Boolean, so the table picks
				// matching renderers, such as a checkbox for the lock.
				public Class getColumnClass(int column) {
					switch (column) {
						case 3:
							return UFDate.class;
						case 4:
							return UFDate.class;
						case 5:
							return Boolean.class;
						default:
							return Object.class;
					}
				}
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
		}
		return m_tmUser;
	}
	private void showUsersFromGroup(ExTreeNode selectedNode) {
		try {
			m_aryUsersFromGroup = getUsersFromGroup((GroupVO) selectedNode.getVO());
			// 清除原有的数据
			getTableModelUser().clearTable();
			getTableModelUser().addVO(m_aryUsersFromGroup);
			getUITablePane1().getTable().setModel(getTableModelUser());
			getUITablePane1().getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			int[] columnWidth = { 100, 100, 160, 70, 70, 60, 160 };
			getUITablePane1().getTable().setColumnWidth(columnWidth);
			getUITablePane1().getTable().sizeColumnsToFit(-1);
		} catch (Exception e) {
			handleException(e);
		}
	}
	private UserVO[] getUsersFromGroup(GroupVO group) {
		ArrayList al = new ArrayList();
		m_hashUsersFromGroup.clear();
		if (m_aryUserRelas != null && m_aryUserRelas.length > 0) {
			for (int i = 0; i < m_aryUserRelas.length; i++) {
				// For each relation pointing at this group, the user is searched only in the
				// group's own organisation, so a relation to a user of another organisation is
				// skipped.
				if (group.getPk_group().equals(m_aryUserRelas[i].getPk_group())) {
					UserVO[] m_aryUsers = (UserVO[]) m_org_users.get(group.getPk_org().getPk());
					for (int j = 0; j < m_aryUsers.length; j++) {
						if (m_aryUsers[j].getPrimaryKey().equals(m_aryUserRelas[i].getPk_user())) {
							al.add(m_aryUsers[j]);
							m_hashUsersFromGroup.put(m_aryUsers[j].getPrimaryKey(), m_aryUsers[j]);
							break;
						}
					}
				}
			}
		}
		// Users come out in relation order, and a duplicated relation lists the user twice.
		UserVO[] users = new UserVO[al.size()];
		al.toArray(users);
		return users;
	}
	private void showGroupsFromUser(ExTreeNode selectedNode) {
		try {
			m_aryGroupsFromUser = getGroupsFromUser((UserVO) selectedNode.getVO());
			// 清除原有的数据
			getTableModelUserGroup().clearTable();
			getTableModelUserGroup().addVO(m_aryGroupsFromUser);
			getUITablePane1().getTable().setModel(getTableModelUserGroup());
			getUITablePane1().getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			int[] columnWidth = { 160, 396 };
			getUITablePane1().getTable().setColumnWidth(columnWidth);
			getUITablePane1().getTable().sizeColumnsToFit(-1);
		} catch (Exception e) {
			handleException(e);
		}
	}
	private GroupVO[] getGroupsFromUser(UserVO user) {
		ArrayList al = new ArrayList();
		m_hashGroupsFromUser.clear();
		if (m_aryUserRelas != null && m_aryUserRelas.length > 0) {
			for (int i = 0; i < m_aryUserRelas.length; i++) {
				// For each relation of this user, the group is searched only among the groups of
				// the user's organisation.
				if (m_aryUserRelas[i].getPk_user().equals(user.getPk_user())) {
					GroupVO[] m_aryUserGroups = (GroupVO[]) m_org_groups.get(user.getPk_org());
					for (int j = 0; j < m_aryUserGroups.length; j++) {
						if (m_aryUserGroups[j].getPrimaryKey().equals(m_aryUserRelas[i].getPk_group())) {
							al.add(m_aryUserGroups[j]);
							// Groups are keyed by name for updateRelas's membership test.
							m_hashGroupsFromUser.put(m_aryUserGroups[j].getGroup_name(), m_aryUserGroups[j]);
							break;
						}
					}
				}
			}
		}
		GroupVO[] groups = new GroupVO[al.size()];
		al.toArray(groups);
		return groups;

	}
	/**
	 * Root, user branch and organisation nodes show an empty user form; user nodes show the user
	 * form filled from the node; the group branch and group nodes show the group form, filled only
	 * for a group node.
	 */
	private void showPanel() {
		// 清除原有数据
		if (m_nodeLevel == ROOT_NODE || m_nodeLevel == USER_ROOT || m_nodeLevel == ORG_NODE) {
			clearPanel();
			getPnlRight().remove(getScpUsergroup());
			getPnlRight().add(getScpUser(), java.awt.BorderLayout.NORTH);
			m_bUserGroup = false;
		} else if (m_nodeLevel == ROOT_NODE || m_nodeLevel == USER_ROOT || m_nodeLevel == USER_NODE) {
			getPnlRight().remove(getScpUsergroup());
			getPnlRight().add(getScpUser(), java.awt.BorderLayout.NORTH);
			m_bUserGroup = false;
			if (m_nodeLevel != USER_ROOT)
				showUser((UserVO) m_tnSelected.getVO());
		} else {
			getPnlRight().remove(getScpUser());
			getPnlRight().add(getScpUsergroup(), java.awt.BorderLayout.NORTH);
			m_bUserGroup = true;
			if (m_nodeLevel != ROOT_NODE && m_nodeLevel != USERGROUP_ROOT)
				showGroup((GroupVO) m_tnSelected.getVO());
		}
		// The panel is laid out again after one scroll pane is swapped for the other.
		updateUI();
	}
	private UIScrollPane getScpUsergroup() {
		if (ivjScpUsergroup == null) {
			ivjScpUsergroup = new UIScrollPane();
			ivjScpUsergroup.setName("ScpUsergroup");
			ivjScpUsergroup.setPreferredSize(new java.awt.Dimension(18, 108));
			ivjScpUsergroup.setBounds(25, 451, 469, 108);
			getScpUsergroup().setViewportView(getPnlUsergroup());
		}
		return ivjScpUsergroup;
	}
	private JTaskPane getPnlUsergroup() {
		if (ivjPnlUsergroup == null) {
			ivjPnlUsergroup = new JTaskPane();
			ivjPnlUsergroup.setName("PnlUsergroup");
			ivjPnlUsergroup.setPreferredSize(new java.awt.Dimension(436, 80));

			CellConstraints cc = new CellConstraints();
			ivjPnlUsergroup.setOpaque(false);
			// Four columns like the user form, but only row 2 holds components.
			FormLayout layout = new FormLayout(
			"fill:max(50dlu;pref), 14dlu:grow(20),fill:max(50dlu;pref),14dlu:grow(20)",//$NON-NLS-1$
			"fill:max(14dlu;pref), fill:max(14dlu;pref), fill:max(14dlu;pref), fill:max(14dlu;pref),fill:max(14dlu;pref),fill:max(14dlu;pref)" //$NON-NLS-1$
			);
			ivjPnlUsergroup.setLayout(layout);

			ivjPnlUsergroup.setMinimumSize(new java.awt.Dimension(466, 80));
			// The group label gets the full border and the cells to its right noLeft, so the row
			// shares single grid lines.
			ivjPnlUsergroup.add(getLbUsergroup(), cc.xy(1, 2));
			getLbUsergroup().setBorder(all);
			ivjPnlUsergroup.add(getTfUsergroup(), cc.xy(2, 2));
			getTfUsergroup().setBorder(noLeft);
			ivjPnlUsergroup.add(getLbUsergroupNote(), cc.xy(3, 2));
			getLbUsergroupNote().setBorder(noLeft);
			ivjPnlUsergroup.add(getTfUsergroupNote(), cc.xy(4, 2));
			getTfUsergroupNote().setBorder(noLeft);
			for (int i = 0; i < ivjPnlUsergroup.getComponents().length; i++) {
				java.awt.Component a = ivjPnlUsergroup.getComponents()[i];
				if (a instanceof JLabel) {
					a.setBackground((Color) UIManager.get("UILabel.background"));
				}
			}

		}
		return ivjPnlUsergroup;
	}
	private JLabel getLbUsergroup() {
		if (ivjLbUsergroup == null) {
			ivjLbUsergroup = new JLabel();
			ivjLbUsergroup.setName("LbUsergroup");
			ivjLbUsergroup.setText("用户组 *");
			ivjLbUsergroup.setBounds(8, 20, 106, 22);
		}
		return ivjLbUsergroup;
	}
	private UITextField getTfUsergroup() {
		if (ivjTfUsergroup == null) {
			ivjTfUsergroup = new UITextField();
			ivjTfUsergroup.setName("TfUsergroup");
			ivjTfUsergroup.setBounds(114, 20, 133, 22);
		}
		return ivjTfUsergroup;
	}
	private JLabel getLbUsergroupNote() {
		if (ivjLbUsergroupNote == null) {
			ivjLbUsergroupNote = new JLabel();
			ivjLbUsergroupNote.setName("LbUsergroupNote");
			ivjLbUsergroupNote.setText("用户组描述");
			ivjLbUsergroupNote.setBounds(8, 62, 105, 22);
		}
		return ivjLbUsergroupNote;
	}
	private UITextField getTfUsergroupNote() {
		if (ivjTfUsergroupNote == null) {
			ivjTfUsergroupNote = new UITextField();
			ivjTfUsergroupNote.setName("TfUsergroupNote");
			ivjTfUsergroupNote.setBounds(114, 62, 307, 22);
		}
		return ivjTfUsergroupNote;
	}
	private void showUser(UserVO user) {
		if (user == null) {
			clearPanel();
			return;
		}
		// With a one-item role combo that item is selected whatever role the user has.
		if (getIvjCBuser_role().getModel().getSize() == 1) {
			getIvjCBuser_role().setSelectedIndex(0);
		} else if ((curOrg != null) && (curOrg.getPk_org().equals("0001") || curOrg.getParent_pk().getPk().equals("0001"))) {
			// For curOrg keyed "0001", or one whose parent is keyed "0001", the role value is used
			// as index; otherwise role minus one, so role 1 maps to index 0.
			getIvjCBuser_role().setSelectedIndex(user.getUser_role() == null ? -1 : user.getUser_role());
		} else {
			getIvjCBuser_role().setSelectedIndex(user.getUser_role() == null ? -1 : user.getUser_role() - 1);
		}
		getCkbLockUser().setSelected(user.getLocked_tag() == null ? false : user.getLocked_tag().booleanValue());
		getCkbIf_ip_limit().setSelected(user.getIf_ip_limit() == null ? false : user.getIf_ip_limit().booleanValue());
		getTfIf_ip_limit().setText(user.getIp_limit() == null ? "" : user.getIp_limit());
		getUIRefPane2().setText(user.getUser_code() == null ? "" : user.getUser_code());
		getUIRefPane3().setText(user.getUser_name() == null ? "" : user.getUser_name());
		getTfUserNote().setText(user.getMemo() == null ? "" : user.getMemo());
		getTfTel_no().setText(user.getTel_no() == null ? "" : user.getTel_no());
		Encode encode = new Encode();
		// The stored password is decoded so both password fields show the same text for the edit.
		String strDecode = encode.decode(user.getPassword() == null ? "" : user.getPassword().trim());
		getPfPassword().setText(strDecode == null ? "" : strDecode.trim());
		getPfPswConfirm().setText(strDecode == null ? "" : strDecode.trim());
		getRpClerk().setPK(user.getPk_operator() == null ? "" : user.getPk_operator().getPk());
		getRpValidDate().setText(user.getBegin_date() == null ? "" : user.getBegin_date().toString());
		getRpInvalidDate().setText(user.getEnd_date() == null ? "" : user.getEnd_date().toString());
		String corpName = "";
		getTfCorp().setText(corpName);
		getTfUserAddress().setText(user.getAddress() == null ? "" : user.getAddress());
		getTfUserEmail().setText(user.getEmail() == null ? "" : user.getEmail());
		getPfEmailPassword().setText(user.getEmail_password() == null ? "" : user.getEmail_password().trim());
		getTfEmailSrvAddr().setText(user.getEmail_srv_addr() == null ? "" : user.getEmail_srv_addr());
		getTfEmailSrvPort().setText(user.getEmail_srv_port() == null ? "" : user.getEmail_srv_port());
		getTfUserIdentityNo().setText(user.getIdentity_no() == null ? "" : user.getIdentity_no());
		getTfUserPost().setText(user.getPostcode() == null ? "" : user.getPostcode());
		getRpUserIdentity().setPK(user.getPk_identity_type() == null ? "" : user.getPk_identity_type().getPk());
		if (getivjCBuser_gender().getModel().getSize() == 1) {
			getivjCBuser_gender().setSelectedIndex(0);
		} else {
			// Genders 1 and 2 map to indexes 0 and 1, matching the 1-to-2 range from
			// setUser_sexModel.
			getivjCBuser_gender().setSelectedIndex(user.getGender() == null ? -1 : user.getGender() - 1);
		}
	}
	private void showGroup(GroupVO group) {
		if (group == null) {
			clearPanel();
			return;
		}
		getTfUsergroup().setText(group.getGroup_name() == null ? "" : group.getGroup_name());
		getTfUsergroupNote().setText(group.getGroup_code() == null ? "" : group.getGroup_code());
	}

    /**
     * 删除用户信息
     */
private void onDel() {

	showHintMessage("删除数据...");
	try {
            // A client outside the organisation keyed "0001" cannot delete while the role combo
            // shows the administrator role.
            if(!ClientENV.getInstance().getPk_org().equals("0001") 
            		&& User_role.ADMIN.getShort().equals(getIvjCBuser_role().getSelectedItem())){        
            	throw new BusinessException("系统管理员只能由总行修改和删除");
            }
		// 提示删除确认信息
		if (show_YESNO_DLG("确认要删除：" + m_tnSelected.toString() + " 吗？") == JOptionPane.YES_OPTION) {

			// 删除数据库数据，并删除所有与之相关的对照表中的数据
			if (m_bUserGroup) {

				// 删除用户组
				delGroup( m_tnSelected);

			} else {// 删除用户

				// Users with the login tag set are refused; the tag is unboxed, so it must not be
				// null here.
				UserVO userVO = (UserVO) m_tnSelected.getVO();
				if (userVO.getLogin_tag()) 
					show_MSG_DLG("已登录过的用户不能删除!");
				else{
					// The server delete happens first and the local caches, relations and tree are
					// updated only after it succeeds.
					user.deleteUser(userVO.getPk_user());
					m_hashUsersCodeId.remove(((UserVO) m_tnSelected.getVO()).getUser_code());

					// 以下操作为更新HashTable、树形目录和界面
					// 1、从用户HashTable中删除
					removeUserFromArray(userVO);

					// 2、从树型目录中删除
					// 首先删除关联表
					removeUserFromRela(userVO.getPk_user());

					// 删除树型目录中的用户
					deleTreeNode(m_tnSelected, 4);

					// 删除以机构过滤的用户表
					UserVO[] userVOs = (UserVO[]) m_org_users.get(userVO.getPk_org());
					// The user must be in its organisation's array, which shrinks by one: deleting
					// u2 from [u1, u2, u3] gives [u1, u3].
					UserVO[] newuserVOs = new UserVO[userVOs.length - 1];
					int j = 0;
					for (int i = 0; i < userVOs.length; i++) {
						if (!userVOs[i].getPk_user().equals(userVO.getPk_user()))
							newuserVOs[j++] = userVOs[i];
					}
					m_org_users.put(userVO.getPk_org(), newuserVOs);
					show_MSG_DLG("删除用户完成");
				}
			}
			// 刷新界面显示
			getTrUserGroup().revalidate();
			getTrUserGroup().repaint();
		}
	} catch (Exception e) {
	    handleException(e);
	}
    }

    private void onDelete(){
    // Asks for confirmation, then sends a group node to delGroup and a user node to delUser.
    Integer intStatus = 0;

	showHintMessage("删除数据...");

	try {
		// 提示删除确认信息
		intStatus = MessageDialog.showYesNoDlg(this, "星河系统", "确认要锁定：" + m_tnSelected.toString() + " 吗？");
		// 4 表示选择了“是”
		if (intStatus.intValue() == 4) {

			// 删除数据库数据，并删除所有与之相关的对照表中的数据
			if (m_bUserGroup) {

				// 删除用户组
				delGroup(m_tnSelected);

			} else {// 删除用户
				delUser(m_tnSelected);
			}

			// 刷新界面显示
			getTrUserGroup().revalidate();
			getTrUserGroup().repaint();

		} else {
			show_MSG_DLG("禁止锁定!");
		}
	} catch (Exception e) {
	    handleException(e);
	}
    }

    /**
     * 删除用户组
     *
     * @param tnSelected
     */
    private void delGroup(ExTreeNode tnSelected) {

	try {
		String groupId = tnSelected.getOID();
		// The server delete comes first; the local name index, cache, relations and tree follow
		// it.
		user.delGroup(groupId);

		m_hashUserGroupsNameId.remove(((GroupVO)tnSelected.getVO()).getGroup_name());

		// 从HashTable中删除
		removeGroupFromArray((GroupVO)tnSelected.getVO());

		// 从树型目录中删除
		// 首先删除关联表
		removeGroupFromRela(groupId);

		// 删除树型目录
		deleTreeNode(tnSelected, 3);

		// 将以机构为Key的用户组删除
		GroupVO[] grouVOs = (GroupVO[])m_org_groups.get(((GroupVO)tnSelected.getVO()).getPk_org().getPk());
		// The group node keeps its VO after removal from the tree, so its organisation key can
		// still be read here; the array shrinks by one with the same filter as for users.
		GroupVO[] newgroupVOs = new GroupVO[grouVOs.length - 1];
		int j = 0;
		for (int i = 0; i < grouVOs.length; i++) {
			if (!grouVOs[i].getPk_group().equals(groupId))
				newgroupVOs[j++] = grouVOs[i];
		}
		m_org_groups.put(((GroupVO)tnSelected.getVO()).getPk_org().getPk(), newgroupVOs);

		show_MSG_DLG("删除用户组完成");
	} catch (Exception e) {
	    handleException(e);
	    showErrorMessage(e.toString());
	}
    }

    /**
     * 从所属机构的用户组中去掉该用户组，并从用户组Hashtable中删除
     *
     * @param groupVO
     */
    private GroupVO[] removeGroupFromArray(GroupVO groupVO) {

	// Removes the group from m_hashUserGroups; the filtered array is returned, and delGroup
	// rebuilds m_org_groups itself.
	ArrayList al = new ArrayList();

	GroupVO[] m_aryUserGroups = (GroupVO[]) m_org_groups.get(groupVO.getPk_org().getPk());
	if (m_aryUserGroups == null)
	    return null;

	for (int i = 0; i < m_aryUserGroups.length; i++) {
	    if (!m_aryUserGroups[i].getPrimaryKey().equals(groupVO.getPk_group()))
		al.add(m_aryUserGroups[i]);
	}
	m_aryUserGroups = new GroupVO[al.size()];
	al.toArray(m_aryUserGroups);

	m_hashUserGroups.remove(groupVO.getPk_group());

	return m_aryUserGroups;
    }

    /**
     * 删除用户组关联表中对应该用户组的记录
     *
     * @param id
     */
    private UserGroupRelaVO[] removeGroupFromRela(String id) {

	// Keeps relations that point at other groups; with no relations loaded there is nothing to do.
	ArrayList al = new ArrayList();
	// 如果用户组关联为空则不需要删除
	if (m_aryUserRelas == null)
	    return null;

	for (int i = 0; i < m_aryUserRelas.length; i++) {
	    if (!m_aryUserRelas[i].getPk_group().equals(id))
		al.add(m_aryUserRelas[i]);
	}
	// 更新关联表
	m_aryUserRelas = new UserGroupRelaVO[al.size()];
	al.toArray(m_aryUserRelas);

	return m_aryUserRelas;
    }

    /**
     * 删除树型目录的结点
     *
     * @param selectedNode
     *            ExTreeNode
     * @param type
     *            int
     */
    private void deleTreeNode(ExTreeNode selectedNode, int type) {

	// After removal the parent becomes the selection, and setting it fires the tree listener, so
	// the form shows the branch.
	ExTreeNode parentNode = (ExTreeNode) selectedNode.getParent();
	if(parentNode != null){
	    // 删除树型目录中当前结点
	    ((DefaultTreeModel) getTrUserGroup().getModel()).removeNodeFromParent(selectedNode);

	    // 重新设定树型目录的结构更新当前选择
	    m_tnSelected = parentNode;
	    getTrUserGroup().expandPath(new TreePath(parentNode.getPath()) );
	    getTrUserGroup().scrollPathToVisible(new TreePath(m_tnSelected.getPath()));
	    getTrUserGroup().setSelectionPath(new TreePath(m_tnSelected.getPath()));
	    // 刷新树形列表
	    getTrUserGroup().revalidate();
	}

    }

    /**
     * 禁用选中用户
     *
     * @param tnSelected
     */
    private void delUser(ExTreeNode tnSelected) {
	try {
		String userId = tnSelected.getOID();

		// The logged-in user cannot be passed to delUser.
		if (userId.equals(getClientEnvironment().getCurUser().getPk())) {
			show_MSG_DLG("不能锁定当前登录用户！");
			return;
		}

		// Calls the service's delUser; the tree and local caches are left unchanged.
		user.delUser(userId);
	} catch (Exception e) {
	    handleException(e);
	    showErrorMessage(e.getMessage());
	}
    }

    /**
     * 从所属机构的用户中去掉该用户，并从用户Hashtable中删除
     *
     * @param userVO
     */
    private UserVO[] removeUserFromArray(UserVO userVO) {

	ArrayList al = new ArrayList();

	UserVO[] m_aryUsers = (UserVO[]) m_org_users.get(userVO.getPk_org());
	if (m_aryUsers == null)
	    return null;

	for (int i = 0; i < m_aryUsers.length; i++) {
	    if (!m_aryUsers[i].getPrimaryKey().equals(userVO.getPk_user()))
		al.add(m_aryUsers[i]);
	}
	m_aryUsers = new UserVO[al.size()];
	al.toArray(m_aryUsers);

	// 将用户情况更新到Hashtable
	m_hashUsers.remove(userVO.getPk_user());

	return m_aryUsers;
    }

    /**
     * 删除用户组关联表中对应该用户的记录
     *
     * @param id
     */
    private UserGroupRelaVO[] removeUserFromRela(String id) {

	ArrayList al = new ArrayList();
	// 如果用户组关联为空则不需要删除
	if (m_aryUserRelas == null)
	    return null;

	for (int i = 0; i < m_aryUserRelas.length; i++) {
	    if (!m_aryUserRelas[i].getPk_user().equals(id))
		al.add(m_aryUserRelas[i]);
	}
	// 更新关联表
	m_aryUserRelas = new UserGroupRelaVO[al.size()];
	al.toArray(m_aryUserRelas);

	return m_aryUserRelas;
    }



    /**
     * 修改按钮动作
     */
    private void onModify() {

	try {
		if(m_tnSelected.getVO() instanceof UserVO){
			// Users linked to a bank organisation cannot be modified here.
			UserVO uvo = (UserVO)m_tnSelected.getVO();
			if(uvo.getPk_bank_org()!=null)
				throw new BusinessException("此用户为银行机构 的用户，此处不能修改！");
		}	   
            // The same administrator rule as in onDel.
            if(!ClientENV.getInstance().getPk_org().equals("0001") 
            		&& User_role.ADMIN.getShort().equals(getIvjCBuser_role().getSelectedItem())){        
            	throw new BusinessException("系统管理员只能由总行修改和删除");
            }
	    // 修改状态
	    m_nStatus = UPDATE_STATUS;

	    // 用户组关联HashTable清空
	    m_hashUsersFromGroup.clear();

	    // 用户关联组HashTable清空
	    m_hashGroupsFromUser.clear();

	    // 修改时设置各组件的Enable属性
	    setComEnabled(true);

	    // 用户口令和口令确认不可用
	    getPfPassword().setEnabled(false);
	    // Password and its confirmation stay locked, so updateUser re-encodes the decoded text
	    // that showUser put there.
	    getPfPswConfirm().setEnabled(false);

	    // 有效日期
	    getRpValidDate().setEnabled(false);
	    // 修改人
	    getRpClerk().setPK(ClientENV.getInstance().getCurUser().getPk());

	    // 修改过程中树型列表不可用
	    getTrUserGroup().setEnabled(false);
	    // 表格不可用
	    getUITablePane1().getTable().setEnabled(false);

	    // The picker is locked too, so the organisation cannot change during the edit.
	    getUIRefPane1().setEnabled(false);

	    // 根据当前状态设置工具条和菜单
	    setButtonEnable(m_nStatus);

	    showHintMessage("修改数据...");
	} catch (Exception e) {
	    handleException(e);
	}
    }

    /**
     * 查询用户可用的机构
     */
    private OrgVO[] getCorpsEnabled(String userPK) {
	m_aryCorpsEnabled = null;
	try {

	    // Returns what the service returns; on failure handleException runs and the result stays
	    // null.
	    m_aryCorpsEnabled = user.queryAllCorpsByUserPK(userPK);

	    if (m_aryCorpsEnabled != null) {
		for (int i = 0; i < m_aryCorpsEnabled.length; i++) {
		    if ( !"0001".equals(ClientENV.getInstance().getPk_org()) && "0001".equals(m_aryCorpsEnabled[i].getPk_org())) {
			    continue;
		    }
		}
	    }

	} catch (Exception e) {
	    handleException(e);
	}

	return m_aryCorpsEnabled;
    }

    /**
     * UNDO消息处理
     */
    @Override
	public void onCancel() {

		// 设置状态为浏览态
		m_nStatus = BROWSE_STATUS;
		// 设置各组件的状态(浏览、修改和增加)
		setComEnabled(false);

		// Unlike save, cancel re-enables the table as well as the tree.
		getTrUserGroup().setEnabled(true);
		// showData then refills the form from the selected node's VO, which an unsaved update has
		// not changed.
		getUITablePane1().getTable().setEnabled(true);

		// 由NULL组件重新设置按纽状态
		setButtonEnable(m_nStatus);

		// 重新显示表格列表及各编辑组件的内容
		showData();
		getUIRefPane1().setEnabled(true);
    }

    /**
     * 用户关联用户组，选中多个用户时批量关联
     */
    private void onUserAndGroup() {

	// Collects the selected users the same way onUserAndCorp does, skipping the root and branch
	// levels.
	if(m_alSelUsers!=null)
		m_alSelUsers.clear();
	javax.swing.tree.TreePath[] tps = getTrUserGroup().getSelectionPaths();
	for(int i=0;i<tps.length;i++){
		ExTreeNode node = (ExTreeNode) tps[i].getLastPathComponent();

		// 选中的结点不是根结点且当前结点层次不是1、2时，收集其中的用户
		if (node != m_tnRoot && m_nodeLevel != USERGROUP_ROOT && m_nodeLevel != USER_ROOT ) {

			// 取当前选定节点的内容
			Object selVO = node.getVO();
			if (selVO instanceof UserVO) {
				m_alSelUsers.add(selVO);
			}
		}
	}
	if (m_alSelUsers.size() == 1) {// 单个用户修改时做特殊判断

		// A single user may be linked only by the user who created them; a user with no operator
		// passes.
		UserVO uservo = (UserVO)m_alSelUsers.iterator().next();
		if(uservo.getPk_operator()!=null && !ClientENV.getInstance().getCurUser().getPk().equals(uservo.getPk_operator().getPk()))
			throw new BusinessException("不是本用户创建的用户，不能进行关联操作！");
	}
    // All selected users must share one organisation and none may be an administrator: users in A,
    // A, B fail at B.
    String pk_org = null;
	Iterator iterator = m_alSelUsers.iterator();
	while(iterator.hasNext()){
		UserVO userVO = ((UserVO) iterator.next());
		if(pk_org!=null && !userVO.getPk_org().equals(pk_org))
			throw new BusinessException("不能关联用户组");
        if(userVO.getUser_role()!=null && userVO.getUser_role().equals(User_role.ADMIN.getShort()))
        	throw new BusinessException("不能关联用户组");
		pk_org = userVO.getPk_org();
	}
	getTableModelUserGroup().clearTable();
	// The group table of that organisation is put into the batch dialog's table, which shares the
	// pane with the organisation table.
	GroupVO[] m_aryUserGroups = (GroupVO[]) m_org_groups.get(pk_org);
	getTableModelUserGroup().addVO(m_aryUserGroups);
	getUITablePaneCorps().getTable().setModel(getTableModelUserGroup());
	// Marks the shared dialogs as saving group links.
	m_bOKIsCorp = false;
	if(m_alSelUsers.size()>1){
		getUIDialogUsersCorp().setTitle("用户批量关联用户组");
		getUIDialogUsersCorp().showModal();
	}else{
		getDlgAddUser().setTitle("用户关联用户组");
	    initUserAndGroupDlg((UserVO)m_tnSelected.getVO());
	    getDlgAddUser().showModal();
	}
    }

    private UITablePane getUITablePaneCorps() {
	if (ivjUITablePaneCorps == null) {
	    ivjUITablePaneCorps = new UITablePane();
	    ivjUITablePaneCorps.setName("UITablePaneCorps");

	    ivjUITablePaneCorps.setBackground(new Color(245, 233, 209));

	}
	return ivjUITablePaneCorps;
    }

    /**
     * 用户批量关联对话框
     *
     * @return UIDialog
     */
    private UIDialog getUIDialogUsersCorp() {
	if (ivjUIDialogUsersCorp == null) {
	    ivjUIDialogUsersCorp = new UIDialog( this );
	    ivjUIDialogUsersCorp.setName("UIDialogUsersCorp");
	    ivjUIDialogUsersCorp.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	    ivjUIDialogUsersCorp.setBounds(38, 1252, 403, 236);
	    ivjUIDialogUsersCorp.setTitle("用户批量关联组织机构");
	    getUIDialogUsersCorp().setContentPane(getUIDialogContentPaneMultiUser());
	}
	return ivjUIDialogUsersCorp;
    }

    /**
     * 返回 UIDialogContentPane 特性值。
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getUIDialogContentPaneMultiUser() {
	if (ivjUIDialogContentPaneMultiUser == null) {
		ivjUIDialogContentPaneMultiUser = new javax.swing.JPanel();
		ivjUIDialogContentPaneMultiUser.setName("UIDialogContentPaneMultiUser");

		ivjUIDialogContentPaneMultiUser.setLayout(new java.awt.BorderLayout());
		getUIDialogContentPaneMultiUser().add(getUITablePaneCorps(),java.awt.BorderLayout.CENTER);
		getUIDialogContentPaneMultiUser().add(getPnlCtrlUsers(),java.awt.BorderLayout.SOUTH);
	}
	return ivjUIDialogContentPaneMultiUser;
    }

    /**
     * 批量关联对话框的按钮面板
     *
     * @return UIPanel
     */
    private UIPanel getPnlCtrlUsers() {
	if (ivjPnlCtrlUsers == null) {
	    ivjPnlCtrlUsers = new UIPanel();
	    ivjPnlCtrlUsers.setName("PnlCtrlUsers");
	    ivjPnlCtrlUsers.setPreferredSize(new java.awt.Dimension(10, 48));
	    ivjPnlCtrlUsers.setLayout(getPnlCtrlUsersUIButtonLayout());
	    ivjPnlCtrlUsers.setMinimumSize(new java.awt.Dimension(403, 48));
	    getPnlCtrlUsers().add(getbtnMultiUserRela(), getbtnMultiUserRela().getName());
	    getPnlCtrlUsers().add(getbtnMultiUserCancel(), getbtnMultiUserCancel().getName());
	}
	return ivjPnlCtrlUsers;
    }

    private UIButtonLayout getPnlCtrlUsersUIButtonLayout() {
	UIButtonLayout ivjPnlCtrlUsersUIButtonLayout = null;
	try {
	    ivjPnlCtrlUsersUIButtonLayout = new UIButtonLayout();
	    ivjPnlCtrlUsersUIButtonLayout.setGap(40);
	} catch (Throwable ivjExc) {
	    handleException(ivjExc);
	}
	return ivjPnlCtrlUsersUIButtonLayout;
    }

    /**
     * 批量关联的确定按钮
     *
     * @return UIButton
     */
    private UIButton getbtnMultiUserRela() {
	if (ivjbtnMultiUserRela == null) {
	    ivjbtnMultiUserRela = new UIButton();
	    ivjbtnMultiUserRela.setName("btnMultiUserRela");
	    ivjbtnMultiUserRela.setText("确定");
	}
	return ivjbtnMultiUserRela;
    }

    /**
     * 批量关联的取消按钮
     *
     * @return UIButton
     */
    private UIButton getbtnMultiUserCancel() {
	if (ivjbtnMultiUserCancel == null) {
	    ivjbtnMultiUserCancel = new UIButton();
	    ivjbtnMultiUserCancel.setName("btnMultiUserCancel");
	    ivjbtnMultiUserCancel.setText("取消");
	}
	return ivjbtnMultiUserCancel;
    }

    /**
     * @param userVO
     *
     */
    private void initUserAndGroupDlg(UserVO userVO) {

	// The labels follow m_bUserGroup; for a user node it is false, so the dialog lists groups.
	if (m_bUserGroup) {
	    getLtlAddUser().setLeftText( "待加用户" );
	    getLtlAddUser().setRightText( "已有用户" );
	}else{
	    getLtlAddUser().setLeftText( "待加入组" );
	    getLtlAddUser().setRightText( "已加入组" );
	}

	Object[] leftData = null;
	Object[] rightData = null;

	if(m_bUserGroup) {
		// The group-side branch puts users outside the current group on the left and
		// m_aryUsersFromGroup on the right.
		leftData = getUsersNotInGroup(userVO);
		rightData = (Object[])m_aryUsersFromGroup;

	    // 用户的设定
	    getLtlAddUser().getLstLeft().setListData(leftData);
	    getLtlAddUser().getLstRight().setListData(rightData);

	    // 启用LtlAddUsers
	    getLtlAddUser().setEnabled( true );
	}else{
		// The user-side branch puts the organisation's groups the user is not in on the left and
		// the user's groups on the right.
		leftData = getGroupsNotInUser(userVO);
		rightData = (Object[])m_aryGroupsFromUser;

	    // 用户组的设定
	    getLtlAddUser().getLstLeft().setListData(leftData);
	    getLtlAddUser().getLstRight().setListData(rightData);

	    // 启用LtlAddUsers
	    getLtlAddUser().setEnabled( true );
	}
    }

/**
 * 初始化用户组添加用户对话框
 */
private void initGroupAddUserDlg(GroupVO groupVO) {

    // Left list: users of the group's organisation not in the group; right list: current members
    // from m_aryUsersFromGroup.
    getLtlGroupAddUser().setLeftText( "待加用户" );
    getLtlGroupAddUser().setRightText( "已有用户" );

	Object[] leftData = null;
	Object[] rightData = null;

	leftData = getUsersNotInGroup(groupVO);
	rightData = (Object[])m_aryUsersFromGroup;

    // 组用户的设定
    getLtlGroupAddUser().getLstLeft().setListData(leftData);
    getLtlGroupAddUser().getLstRight().setListData(rightData);

    // 启用GroupLtlAddUsers
    getLtlGroupAddUser().setEnabled( true );

}

/**
 * 返回 LtlAddUsers 特性值。
 * @return UIListToList
 */
private UIListToList getLtlAddUser() {
	if (ivjLtlAddUser == null) {
		ivjLtlAddUser = new UIListToList();
		ivjLtlAddUser.setName("LtlAddUser");
	}
	return ivjLtlAddUser;
}

/**
 * 返回 LtlGroupAddUser 特性值。
 * @return UIListToList
 */
private UIListToList getLtlGroupAddUser() {
	if (ivjLtlGroupAddUser == null) {
		ivjLtlGroupAddUser = new UIListToList();
		ivjLtlGroupAddUser.setName("LtlGroupAddUser");
	}
	return ivjLtlGroupAddUser;
}

/**
 * 取得未加入当前选取用户组的用户
 */
private UserVO[] getUsersNotInGroup(UserVO userVO)
{
	// Returns the users of the given user's organisation whose key is not in m_aryUsersFromGroup:
	// [u1, u2, u3] with members [u2] gives [u1, u3]; m_aryUsersFromGroup must be set.
	UserVO[] m_aryUsersNotInGroup = null;
	ArrayList al = new ArrayList();

	UserVO[] m_aryUsers = (UserVO[]) m_org_users.get(userVO.getPk_org());
	if (m_aryUsers != null && m_aryUsers.length > 0) {
	    m_aryUsersNotInGroup = new UserVO[m_aryUsers.length - m_aryUsersFromGroup.length];
	    // 循环得到不在用户组内的用户
	    int count = 0;
	    boolean in = false;
	    for (int i = 0; i < m_aryUsers.length; i++) {
		in = false;
		for (int j = 0; j < m_aryUsersFromGroup.length; j++) {
		    if (m_aryUsers[i].getPrimaryKey().equals(m_aryUsersFromGroup[j].getPrimaryKey())) {
			in = true; // 此用户已加入用户组
			break;
		    }
		}
		if (!in) {
		    al.add(m_aryUsers[i]);
		    m_aryUsersNotInGroup[count++] = m_aryUsers[i];
		}
	    }
	}
	m_aryUsersNotInGroup = new UserVO[al.size()];
	al.toArray(m_aryUsersNotInGroup);
	return m_aryUsersNotInGroup;
}

	/**
	 * 返回组所在组织中尚未加入该组的用户。
	 * 
	 * @param userVO 用户组
	 * @return 不在该组中的用户
	 */
	private UserVO[] getUsersNotInGroup(GroupVO userVO) {
		UserVO[] m_aryUsersNotInGroup = null;
		ArrayList al = new ArrayList();
		// The same filter, taking the organisation from the group's own reference.
		UserVO [] m_aryUsers = (UserVO [] ) m_org_users.get(userVO.getPk_org().getPk());
		if(m_aryUsers!=null && m_aryUsers.length>0){
			m_aryUsersNotInGroup = new UserVO[m_aryUsers.length-m_aryUsersFromGroup.length];
			int count = 0;
			for(int i = 0; i< m_aryUsers.length; i++){
				boolean in = false;
				
				for(int j=0; j<m_aryUsersFromGroup.length; j++){
					if(m_aryUsers[i].getPrimaryKey().equals(m_aryUsersFromGroup[j].getPrimaryKey())){
						in = true;
						break;
					}
				}

				if(!in){
					al.add(m_aryUsers[i]);
					m_aryUsersNotInGroup[count++] = m_aryUsers[i];
				}
			}
		}
		m_aryUsersNotInGroup = new UserVO[al.size()];
		al.toArray(m_aryUsersNotInGroup);
		return m_aryUsersNotInGroup;
	}
	
	private GroupVO[] getGroupsNotInUser(UserVO userVO) {
		GroupVO[] m_aryGroupsFromUserNotIn = null;
		ArrayList al = new ArrayList();
		// Returns the groups of the user's organisation not in m_aryGroupsFromUser; a null
		// m_aryGroupsFromUser counts as no groups.
		GroupVO [] m_aryUserGroups = (GroupVO[])m_org_groups.get(userVO.getPk_org());
		if(m_aryUserGroups!=null && m_aryUserGroups.length>0){
			for(int i = 0; i< m_aryUserGroups.length; i++){
				boolean in = false;
				if(m_aryGroupsFromUser!=null){
					for(int j=0; j<m_aryGroupsFromUser.length; j++){
						if(m_aryUserGroups[i].getPrimaryKey().equals(m_aryGroupsFromUser[j].getPrimaryKey())){
							in = true;
							break;
						}
					}
				}
				if(!in){
					al.add(m_aryUserGroups[i]);
				}
			}
		}
		m_aryGroupsFromUserNotIn = new GroupVO[al.size()];
		al.toArray(m_aryGroupsFromUserNotIn);
		return m_aryGroupsFromUserNotIn;
	}
	
	private UIDialog getDlgAddUser() {
		
		if (ivjDlgAddUser == null) {
			try {
				// The list dialog is created once and reused for user-group and user-organisation
				// links.
				ivjDlgAddUser = new UIDialog(this);
				ivjDlgAddUser.setName("DlgAddUser");
				ivjDlgAddUser.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				ivjDlgAddUser.setTitle("用户组关联");
				ivjDlgAddUser.setBounds(37, 563, 437, 330);
				ivjDlgAddUser.setResizable(false);
				getDlgAddUser().setContentPane(getUIDialogContentPane());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDlgAddUser;
	}
	/**
	 * 返回 DlgGroupAddUser 特性值。
	 * @return gbu.ui.pub.beans.UIDialog
	 */
	private UIDialog getDlgGroupAddUser() {
		
		if (ivjDlgGroupAddUser == null) {
			try {
				// A separate dialog with its own lists serves adding users to a group, so it does
				// not share list state with getDlgAddUser.
				ivjDlgGroupAddUser = new UIDialog(this);
				ivjDlgGroupAddUser.setName("GroupDlgAddUser");
				ivjDlgGroupAddUser.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				ivjDlgGroupAddUser.setTitle("用户组关联");
				ivjDlgGroupAddUser.setBounds(37, 563, 437, 330);
				ivjDlgGroupAddUser.setResizable(false);
				getDlgGroupAddUser().setContentPane(getGroupAddUserUIDialogContentPane());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDlgGroupAddUser;
	}
	
	/**
	 * 返回 UIDialogContentPane 特性值。
	 * @return javax.swing.JPanel
	 */
	private JPanel getUIDialogContentPane() {
		if (ivjUIDialogContentPane == null) {
			ivjUIDialogContentPane = new JPanel();
			ivjUIDialogContentPane.setName("UIDialogContentPane");
			ivjUIDialogContentPane.setLayout(new java.awt.BorderLayout());
			getUIDialogContentPane().add(getPnlAddUser(), BorderLayout.SOUTH);
			getUIDialogContentPane().add(getLtlAddUser(), BorderLayout.CENTER);
			getUIDialogContentPane().add(getUIPanel1(), BorderLayout.WEST);
			getUIDialogContentPane().add(getUIPanel2(), BorderLayout.EAST);
		}
		return ivjUIDialogContentPane;
	}
	/**
	 * 返回 GroupAddUserUIDialogContentPane 特性值。
	 * @return javax.swing.JPanel
	 */
	private JPanel getGroupAddUserUIDialogContentPane() {
		if (ivjGroupAddUserUIDialogContentPane == null) {
			ivjGroupAddUserUIDialogContentPane = new JPanel();
			ivjGroupAddUserUIDialogContentPane.setName("GroupAddUserUIDialogContentPane");
			ivjGroupAddUserUIDialogContentPane.setLayout(new java.awt.BorderLayout());
			getGroupAddUserUIDialogContentPane().add(getPnlGroupAddUser(), BorderLayout.SOUTH);
			getGroupAddUserUIDialogContentPane().add(getLtlGroupAddUser(), BorderLayout.CENTER);
			getGroupAddUserUIDialogContentPane().add(getUIPanel111(), BorderLayout.WEST);
			getGroupAddUserUIDialogContentPane().add(getUIPanel211(), BorderLayout.EAST);
		}
		return ivjGroupAddUserUIDialogContentPane;
	}
	
	/**
	 * 返回 PnlAddUser 特性值。
	 * @return gbu.ui.pub.beans.UIPanel
	 */
	private UIPanel getPnlAddUser() {
		if (ivjPnlAddUser == null) {
			ivjPnlAddUser = new UIPanel();
			ivjPnlAddUser.setName("PnlAddUser");
			ivjPnlAddUser.setPreferredSize(new java.awt.Dimension(10, 48));
			ivjPnlAddUser.setLayout(getPnlAddUserUIButtonLayout());
			ivjPnlAddUser.setMinimumSize(new java.awt.Dimension(437, 48));
			getPnlAddUser().add(getBtnOK(), getBtnOK().getName());
			getPnlAddUser().add(getBtnCancel(), getBtnCancel().getName());
		}
		return ivjPnlAddUser;
	}
	/**
	 * 返回 PnlGroupAddUser 特性值。
	 * @return gbu.ui.pub.beans.UIPanel
	 */
	private UIPanel getPnlGroupAddUser() {
		if (ivjPnlGroupAddUser == null) {
			ivjPnlGroupAddUser = new UIPanel();
			ivjPnlGroupAddUser.setName("GroupPnlAddUser");
			ivjPnlGroupAddUser.setPreferredSize(new java.awt.Dimension(10, 48));
			ivjPnlGroupAddUser.setLayout(getPnlAddUserUIButtonLayout());
			ivjPnlGroupAddUser.setMinimumSize(new java.awt.Dimension(437, 48));
			getPnlGroupAddUser().add(getGroupAddUserBtnOK(), getGroupAddUserBtnOK().getName());
			getPnlGroupAddUser().add(getGroupAddUserBtnCancel(), getGroupAddUserBtnCancel().getName());
		}
		return ivjPnlGroupAddUser;
	}
	
	/**
	 * 返回 PnlAddUserUIButtonLayout 特性值。
	 * @return gbu.ui.pub.beans.UIButtonLayout
	 */
	private UIButtonLayout getPnlAddUserUIButtonLayout() {
		UIButtonLayout ivjPnlAddUserUIButtonLayout = null;
		try {
			ivjPnlAddUserUIButtonLayout = new UIButtonLayout();
			ivjPnlAddUserUIButtonLayout.setGap(40);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjPnlAddUserUIButtonLayout;
	}
	
	/**
	 * 返回 BtnOK 特性值。
	 * @return gbu.ui.foundation.beans.UIButton
	 */
	private UIButton getBtnOK() {
		if (ivjBtnOK == null) {
			ivjBtnOK = new UIButton();
			ivjBtnOK.setName("BtnOK");
			ivjBtnOK.setText("确认");
		}
		return ivjBtnOK;
	}
	/**
	 * 返回 GroupAddUserBtnOK 特性值。
	 * @return gbu.ui.foundation.beans.UIButton
	 */
	private UIButton getGroupAddUserBtnOK() {
		if (ivjGroupAddUserBtnOK == null) {
			ivjGroupAddUserBtnOK = new UIButton();
			ivjGroupAddUserBtnOK.setName("GroupAddUserBtnOK");
			ivjGroupAddUserBtnOK.setText("确认");
		}
		return ivjGroupAddUserBtnOK;
	}
	
	/**
	 * 返回 BtnCancel 特性值。
	 * @return gbu.ui.foundation.beans.UIButton
	 */
	private UIButton getBtnCancel() {
		if (ivjBtnCancel == null) {
			ivjBtnCancel = new UIButton();
			ivjBtnCancel.setName("BtnCancel");
			ivjBtnCancel.setText("取消");
		}
		return ivjBtnCancel;
	}
	/**
	 * 返回 GroupAddUserBtnCancel 特性值。
	 * @return gbu.ui.foundation.beans.UIButton
	 */
	private UIButton getGroupAddUserBtnCancel() {
		if (ivjGroupAddUserBtnCancel == null) {
			ivjGroupAddUserBtnCancel = new UIButton();
			ivjGroupAddUserBtnCancel.setName("GroupAddUserBtnCancel");
			ivjGroupAddUserBtnCancel.setText("取消");
		}
		return ivjGroupAddUserBtnCancel;
	}
	
	/**
	 * 返回 UIPanel1 特性值。
	 * @return gbu.ui.pub.beans.UIPanel
	 */
	private UIPanel getUIPanel1() {
		if (ivjUIPanel1 == null) {
			ivjUIPanel1 = new UIPanel();
			ivjUIPanel1.setName("UIPanel1");
			ivjUIPanel1.setPreferredSize(new java.awt.Dimension(10, 16));
		}
		return ivjUIPanel1;
	}
	
	/**
	 * 返回 UIPanel2 特性值。
	 * @return gbu.ui.pub.beans.UIPanel
	 */
	private UIPanel getUIPanel2() {
		if (ivjUIPanel2 == null) {
			ivjUIPanel2 = new UIPanel();
			ivjUIPanel2.setName("UIPanel2");
			ivjUIPanel2.setPreferredSize(new java.awt.Dimension(10, 10));
			ivjUIPanel2.setMinimumSize(new java.awt.Dimension(10, 16));
		}
		return ivjUIPanel2;
	}
	/**
	 * 返回 UIPanel111 特性值。
	 * @return gbu.ui.pub.beans.UIPanel
	 */
	private UIPanel getUIPanel111() {
		if (ivjUIPanel111 == null) {
			ivjUIPanel111 = new UIPanel();
			ivjUIPanel111.setName("UIPanel111");
			ivjUIPanel111.setPreferredSize(new java.awt.Dimension(10, 16));
		}
		return ivjUIPanel111;
	}
	/**
	 * 返回 UIPanel211 特性值。
	 * @return gbu.ui.pub.beans.UIPanel
	 */
	private UIPanel getUIPanel211() {
		if (ivjUIPanel211 == null) {
			ivjUIPanel211 = new UIPanel();
			ivjUIPanel211.setName("UIPanel211");
			ivjUIPanel211.setPreferredSize(new java.awt.Dimension(10, 10));
			ivjUIPanel211.setMinimumSize(new java.awt.Dimension(10, 16));
		}
		return ivjUIPanel211;
	}
	
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			btnOk_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void connEtoC5(java.awt.event.ActionEvent arg1) {
		try {
			// Forces the group-to-user path, so btnOk_ActionPerformed saves through updateRelas
			// and reads the group dialog's right list.
			m_bUserGroup = true;
			m_bOKIsCorp = false;
			btnOk_ActionPerformed(arg1);
			// The group dialog is closed and destroyed after saving.
			getDlgGroupAddUser().closeOK();
			getDlgGroupAddUser().destroy();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void btnOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		if(m_tnSelected!=null){
			// In organisation mode it saves the links and then shows the user's organisations in
			// the table; a failed save returns without closing the dialog.
			if(m_bOKIsCorp){
		        if(!updateUserAndCorp((UserVO)m_tnSelected.getVO())) return;
	        	show_MSG_DLG("组织机构关联完成!");
	        	showCorpFromUser(m_tnSelected);
			}
			else{
		        // In group mode the selected node's key is the group or user on the fixed side of
		        // every relation row.
		        updateRelas(m_tnSelected.getOID());
	        	show_MSG_DLG("用户组关联完成!");
			}
		}
		
		// getDlgAddUser is closed here even when the call came from connEtoC5.
		getDlgAddUser().closeOK();	
		getDlgAddUser().destroy();
	}
	
	/**
	 * 显示指定用户已启用的组织机构列表。
	 * 
	 * @param selectedNode 选中的用户节点
	 */
	private void showCorpFromUser(ExTreeNode selectedNode){
		try
		{
			// The table is refilled with the organisations now stored for the user.
			m_aryCorpsEnabled = getCorpsEnabled(selectedNode.getOID());
			
			getTableModelCorp().clearTable();
			getTableModelCorp().addVO(m_aryCorpsEnabled);
			
			getUITablePane1().getTable().setModel(getTableModelCorp());
			getUITablePane1().getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			int[] columnWidth = {200, 356};
			getUITablePane1().getTable().setColumnWidth(columnWidth);
			getUITablePane1().getTable().sizeColumnsToFit(-1) ;
		}
		catch(Exception e)
		{
			handleException(e);
		}
	}
	
	/**
	 * 创建用户和组织机构之间的关联。
	 * @param user 用户
	 * @return 保存成功时为 true
	 */
	private boolean updateUserAndCorp(UserVO user){
		try{
			String id = user.getPk_user();
			String user_code = user.getUser_code();
			String user_name = user.getUser_name();
			
			Vector m_vecAdd = new Vector();
			Vector m_vecDel = new Vector();
			
			UserOrgRelaVO[] delUserAndCorpVO = null;
			UserOrgRelaVO[] addUserAndCorpVO = null;
			
			// The whole right-hand list is handed to updateUserOrgRela.
			Object[] selectedOrgs = getListData(getLtlAddUser().getLstRight());
			
			// 保存关联关系信息
			this.user.updateUserOrgRela(user, selectedOrgs);
			
			return true;
		}
		catch(Exception e){
			handleException(e);
			return false;
		}
	}
	
	/**
	 * 获取JList控件中的数据
	 * @param jlist 列表控件
	 * @return 列表中的全部数据
	 */
	public Object[] getListData(JList jlist) {

		List list = new ArrayList();

		// Copies every list element in model order; an empty list gives an empty array.
		for (int i = 0; i < jlist.getModel().getSize(); i++) 
		{			
            list.add(jlist.getModel().getElementAt(i));
		}
		
		return list.toArray();
	}

	/**
	 * 创建用户和组之间的关联关系。
	 * @param id 组或用户PK
	 */
	private void updateRelas(String id)
	{
	    Object[] selectedData = getListData(getLtlAddUser().getLstRight());
		if (m_bUserGroup) {
		    // The group dialog's right list replaces the user dialog's when m_bUserGroup is set.
		    selectedData = getListData(getLtlGroupAddUser().getLstRight());
		}
		
		Vector<Object> m_vecAdd = new Vector<Object>();
		Vector<Object> m_vecDel = new Vector<Object>();
		
		UserGroupRelaVO[] m_aryRelasDel = null;
		UserGroupRelaVO[] m_aryRelasAdd = null;
		
		if(m_bUserGroup)
		{
			// Every current member starts in the delete list and is taken out again if still
			// selected: members [u1, u2] with right list [u2, u3] give delete [u1] and add [u3].
			if(m_aryUsersFromGroup!=null)
			{
				for(int i=0; i<m_aryUsersFromGroup.length; i++){
					m_hashUsersFromGroup.put(m_aryUsersFromGroup[i].getUser_name(), m_aryUsersFromGroup[i]);
					m_vecDel.addElement(m_aryUsersFromGroup[i]);
				}
			}
			if(selectedData!=null)
			{
				for(int i=0; i<selectedData.length; i++)
				{
					// Membership is tested by user key in m_hashUsersFromGroup, which
					// getUsersFromGroup filled by key.
					if(m_hashUsersFromGroup.get(((UserVO)selectedData[i]).getPrimaryKey())==null)
					{
						// Added users are taken from m_hashUsers so the relation rows point at the
						// cached instances.
						m_vecAdd.addElement(m_hashUsers.get(((UserVO)selectedData[i]).getPrimaryKey()));
					}
					else
						if(m_vecDel!=null)
					{
						for(int j=0; j<m_vecDel.size();j++){
							if(((UserVO)m_vecDel.elementAt(j)).getPrimaryKey().equals(((UserVO)selectedData[i]).getPrimaryKey())){
								m_vecDel.remove(j);
								break;
							}
						}
					}
				}
			}

			// Each relation row has the group key fixed and takes user key and organisation from
			// the user.
			m_aryRelasDel = new UserGroupRelaVO[m_vecDel.size()];
			m_aryRelasAdd = new UserGroupRelaVO[m_vecAdd.size()];
			
			for(int i=0; i<m_vecDel.size(); i++){
				UserGroupRelaVO vo = new UserGroupRelaVO();
				vo.setPk_group(id);
				vo.setPk_user(((UserVO)m_vecDel.elementAt(i)).getPrimaryKey());
				vo.setPk_org(((UserVO)m_vecDel.elementAt(i)).getPk_org());
				m_aryRelasDel[i] = vo;
			}
			for(int i=0; i<m_vecAdd.size(); i++){
				UserGroupRelaVO vo = new UserGroupRelaVO();
				vo.setPk_group(id);
				vo.setPk_user(((UserVO)m_vecAdd.elementAt(i)).getPrimaryKey());
				vo.setPk_org(((UserVO)m_vecAdd.elementAt(i)).getPk_org());
				m_aryRelasAdd[i] = vo;
			}
		}
		else
		{
			if(m_aryGroupsFromUser!=null)
			{
				for(int i=0; i<m_aryGroupsFromUser.length; i++){
					m_vecDel.addElement(m_aryGroupsFromUser[i]);
				}
			}
			if(selectedData!=null)
			{
				for(int i=0; i<selectedData.length; i++){
					// On the user side, groups are matched by name in m_hashGroupsFromUser and
					// added from m_hashUserGroups by key.
					if(m_hashGroupsFromUser.get(((GroupVO)selectedData[i]).getGroup_name())==null){
						m_vecAdd.addElement(m_hashUserGroups.get(((GroupVO)selectedData[i]).getPrimaryKey()));
					}
					else
						if(m_vecDel!=null){
						for(int j=0; j<m_vecDel.size();j++){
							if(((GroupVO)m_vecDel.elementAt(j)).getPrimaryKey().equals(((GroupVO)selectedData[i]).getPrimaryKey())){
								m_vecDel.remove(j);
								break;
							}
						}
					}
				}
			}
			
			m_aryRelasDel = new UserGroupRelaVO[m_vecDel.size()];
			m_aryRelasAdd = new UserGroupRelaVO[m_vecAdd.size()];
			
			for(int i=0; i<m_vecDel.size(); i++){
				UserGroupRelaVO vo = new UserGroupRelaVO();
				vo.setPk_group(((GroupVO)m_vecDel.elementAt(i)).getPrimaryKey());
				vo.setPk_user(id);
				// On the user side the relation organisation is the picker's organisation.
				vo.setPk_org(ivjUIRefPane1.getRefPK());
				m_aryRelasDel[i] = vo;
			}
			for(int i=0; i<m_vecAdd.size(); i++){
				UserGroupRelaVO vo = new UserGroupRelaVO();
				vo.setPk_group(((GroupVO)m_vecAdd.elementAt(i)).getPrimaryKey());
				vo.setPk_user(id);
				vo.setPk_org(ivjUIRefPane1.getRefPK());
				m_aryRelasAdd[i] = vo;
			}
		}
		
		try {
            // Any deletion sends both lists to updateUserRelas; the returned keys are given to the
            // new rows in order, and the local cache and table are then refreshed.
            if (m_aryRelasDel.length > 0){
				String[] oids = user.updateUserRelas(m_aryRelasDel, m_aryRelasAdd);
				
				for(int i=0; i<m_aryRelasAdd.length; i++){
					m_aryRelasAdd[i].setPrimaryKey(oids[i]);
				}
				
				updateRelaArry(m_aryRelasDel,m_aryRelasAdd);
				if(m_bUserGroup){
					showUsersFromGroup(m_tnSelected);
				}
				else{
					showGroupsFromUser(m_tnSelected);
				}
				showHintMessage("用户和组关联完成!");
				
			} else if (m_aryRelasAdd.length > 0)
			{			
				// With only additions, inserUserRelas stores them and returns their keys in the
				// same order.
				String[] oids = user.inserUserRelas(m_aryRelasAdd);
				
				for(int i=0; i<m_aryRelasAdd.length; i++){
					m_aryRelasAdd[i].setPrimaryKey(oids[i]);
				}
				
				updateRelaArry(m_aryRelasDel,m_aryRelasAdd);
				
				if(m_bUserGroup){
					showUsersFromGroup(m_tnSelected);
				}
				else{
					showGroupsFromUser(m_tnSelected);
				}
				showHintMessage("用户和组关联完成!");
				
			} else
			{
				// With nothing to add or delete, only a hint is shown.
				showHintMessage("关联未作改变" );
			}
			
		} catch (Exception e)
		{
			e.printStackTrace();
			// Service failures are printed and rethrown unchecked; connEtoC1 and connEtoC5 pass
			// them to handleException.
			throw new RuntimeException(e);
		}
	}
	
	private void updateRelaArry(UserGroupRelaVO[] userRelasDel, UserGroupRelaVO[] userRelasAdd) {
		// Deleted rows are matched by both group and user key, and rows with no group key are
		// always kept.
		if (userRelasDel != null && userRelasDel.length > 0) {
			if (m_aryUserRelas != null) {
				ArrayList temp = new ArrayList();
				for (int i = 0; i < m_aryUserRelas.length; i++) {
					boolean del = false;
					for (int j = 0; j < userRelasDel.length; j++) {
						if (m_aryUserRelas[i].getPk_group() != null && 
								m_aryUserRelas[i].getPk_group().equals(userRelasDel[j].getPk_group()) && 
								m_aryUserRelas[i].getPk_user().equals(userRelasDel[j].getPk_user())) {
							del = true;
							break;
						}
					}
					if (!del) {
						temp.add(m_aryUserRelas[i]);
					}
				}
				m_aryUserRelas = new UserGroupRelaVO[temp.size()];
				temp.toArray(m_aryUserRelas);
			}
		}
		// New rows are appended after the surviving ones, or become the whole array when none were
		// loaded.
		if (userRelasAdd != null && userRelasAdd.length > 0) {
			if (m_aryUserRelas != null) {
				int len = m_aryUserRelas.length;
				int newlen = userRelasAdd.length;
				UserGroupRelaVO[] newRelaArry = new UserGroupRelaVO[len	+ newlen];
				System.arraycopy(m_aryUserRelas, 0, newRelaArry, 0, len);
				System.arraycopy(userRelasAdd, 0, newRelaArry, len, newlen);

				m_aryUserRelas = newRelaArry;
			} else {
				m_aryUserRelas = new UserGroupRelaVO[userRelasAdd.length];
				System.arraycopy(userRelasAdd, 0, m_aryUserRelas, 0, userRelasAdd.length);
			}
		}
  
  }
	
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		// Cancel closes and destroys the list dialog without saving anything.
		btnCancle_ActionPerformed(arg1);
	}
	

	private void btnCancle_ActionPerformed(ActionEvent actionEvent) {
		this.getDlgAddUser().closeCancel();
    this.getDlgAddUser().destroy();         
	}		
	
	private void connEtoC6(java.awt.event.ActionEvent arg1) {
		btnGroupAddUserCancle_ActionPerformed(arg1);
	}


	private void btnGroupAddUserCancle_ActionPerformed(ActionEvent actionEvent) {
		this.getDlgGroupAddUser().closeCancel();
    this.getDlgGroupAddUser().destroy();
	}
	
	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		btnMultiUserRela_ActionPerformed(arg1);
	}

	
	private void connEtoC4(java.awt.event.ActionEvent arg1) {
		btnMultiUserCancel_ActionPerformed(arg1);
	}

	public void btnMultiUserCancel_ActionPerformed(ActionEvent actionEvent){
		this.getUIDialogUsersCorp().closeCancel();
		this.getUIDialogUsersCorp().destroy();
	}
	
	public void btnMultiUserRela_ActionPerformed(ActionEvent actionEvent){
		// Every selected user is combined with every selected table row.
		int selUsersCount = m_alSelUsers.size();
		int selRowsCount = this.getUITablePaneCorps().getTable().getSelectedRowCount();
		int[] selRows = this.getUITablePaneCorps().getTable().getSelectedRows();
		if (m_bOKIsCorp) {
			ArrayList addUserAndCorpVOs = new ArrayList();
			for (int i = 0; i < selUsersCount; i++) {
				UserVO currVO = (UserVO)m_alSelUsers.get(i);
				// The user's current organisations are fetched per user so already linked rows can
				// be skipped.
				OrgVO[] corps = user.queryAllCorpsByUserPK(currVO.getPrimaryKey());
				// 已设置的先排除
				for (int j = 0; j < selRowsCount; j++) {
					String unitName = (String)this.getUITablePaneCorps().getTable().getModel().getValueAt(selRows[j], 1);
					// For each selected row whose name, column 1, is not among the user's
					// organisations, a VO carrying only the user reference is queried with
					// queryAllUserOrgRelaVOByRight, and a user-only VO is queued only when that
					// returns nothing.
					if (!searchCorp(corps, unitName.trim())) {
						UserOrgRelaVO userOrgRelaVO = new UserOrgRelaVO();
						UserRefVO userrefvo = new UserRefVO();
						userrefvo.setPk(currVO.getPk_user());
						userrefvo.setCode(currVO.getUser_code());
						userrefvo.setName(currVO.getUser_name());
						userOrgRelaVO.setPk_user(userrefvo);
						boolean add = true;
						if (user.queryAllUserOrgRelaVOByRight(userOrgRelaVO).size() > 0) {
							add = false;
						}
						if (add) {
							UserOrgRelaVO ucVO = new UserOrgRelaVO();
							ucVO.setPk_user(userrefvo);
							addUserAndCorpVOs.add(ucVO);
						}
					}
				}
			}
			if (addUserAndCorpVOs.size() > 0) {
				user.updateUserAndCorp(null
						, (UserOrgRelaVO[])addUserAndCorpVOs.toArray(new UserOrgRelaVO[0]));
			}
		} else {
			System.out.println("%%% selected Groups = " + selRowsCount);
			ArrayList addUserRelaVOs = new ArrayList();
			for (int i = 0; i < selUsersCount; i++) {
				UserVO currVO = (UserVO)m_alSelUsers.get(i);
				GroupVO[] groups;
				try {
					// The user's groups are fetched for the login organisation, and a selected row
					// is queued when its column 0 text is not among their names.
					groups = user.queryAllGroupsByUserPK(this.getPk_org(), currVO.getPrimaryKey());
					// 已设置的先排除
					for (int j = 0; j < selRowsCount; j++) {
						String groupName = (String)this.getUITablePaneCorps().getTable().getModel().getValueAt(selRows[j], 0);
						if (!searchGroup(groups, groupName.trim())) {
							UserGroupRelaVO vo = new UserGroupRelaVO();
							// The group key is looked up by the table text in the name index.
							vo.setPk_group((String)m_hashUserGroupsNameId.get(groupName));
							vo.setPk_user(currVO.getPrimaryKey());
							vo.setPk_org(currVO.getPk_org());
							addUserRelaVOs.add(vo);
						}
					}
				} catch (Exception e) {
					handleException(e);
					return ;
				}
			}
			if (addUserRelaVOs.size() > 0) {
				user.inserUserRelas((UserGroupRelaVO[])addUserRelaVOs.toArray(new UserGroupRelaVO[0]));
			}
		}

		// 重新初始化关系，保证机构、集团改变时的数据正确
		m_aryUserRelas = user.queryAllRelas(ivjUIRefPane1.getRefPK());

		this.getUIDialogUsersCorp().closeOK();
		this.getUIDialogUsersCorp().destroy();		

	}

	/**
	 * 通过循环比较判断所选机构是否已存在
	 */
	private boolean searchCorp(OrgVO[] corpVOs, String unitName) {
		// Matches by exact organisation name and stops at the first hit.
		for (int i = 0; i < corpVOs.length; i++) {
			if (corpVOs[i].getOrg_name().equals(unitName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 通过循环比较判断所选组是否已存在
	 */
	private boolean searchGroup(GroupVO[] groups, String groupName) {
		// A null array means no groups; stored names are trimmed before comparison, and the loop
		// does not stop at the first match.
		boolean b = false;
		if (groups == null)return b;
		for (int i = 0; i < groups.length; i++) {
			if (groups[i].getGroup_name().trim().equals(groupName)) {
				b = true;
			}
		}
		return b;
	}
	
	private void onRefresh() {
		try {
			showHintMessage("刷新数据...");
			// Reloads like initialization, dropping the hashtables and rebuilding the tree.
			m_nStatus = BROWSE_STATUS;
			// 跟初始化一样
			initData();
			// After the reload the level is set to organisation and buttons recomputed, so every
			// editing button is off until a node is picked.
			m_nodeLevel = ORG_NODE;
			m_nStatus = BROWSE_STATUS;
			setButtonEnable(m_nStatus);
		} catch (Exception e) {
			handleException(e);
			showHintMessage("刷新数据失败！" + e.getMessage());
		}
	}
	
  /**
   * 用户查询结果 TableModel
   * @return VOTableModel
   */
  private VOTableModel getTableModelQueryUser() {
    if (m_tmQueryUser == null) {
      // Seven columns; the note column is always blank and the last one shows the organisation
      // key.
      final String[] aryTitles = { "用户代码","用户名称", "用户注释", "有效日期", "失效日期", "锁定", "建立组织机构" };
      m_tmQueryUser = new VOTableModel(UserVO.class) {
        public int getColumnCount() {
          return aryTitles.length;
        }
        public Object getValueAt(int row, int col) {
        	UserVO vo = (UserVO) getVO(row);
          if (vo != null) {
            switch (col) {
              case 0:
                return vo.getUser_code();
              case 1:
                return vo.getUser_name();
              case 2:
                // The note column is blank here, unlike the main user table, which shows the memo.
                return "";
              case 3:
                return vo.getBegin_date();
              case 4:
                return vo.getEnd_date();
              case 5:
                return new Boolean(vo.getLocked_tag().booleanValue());
              case 6:
                // Shows the organisation key as stored in the user.
                return vo.getPk_org();
            }
          }

          return null;
        }
        public String getColumnName(int column) {
          return aryTitles[column];
        }

        public Class getColumnClass(int column) {
          switch (column) {
            case 3:
              return UFDate.class;
            case 4:
              return UFDate.class;
            case 5:
              return Boolean.class;
            default:
              return Object.class;
          }
        }

        public boolean isCellEditable(int row, int column) {
          return false;
        }
      };
    }
    return m_tmQueryUser;
  }
  

  private UIDialog getUIDialogQuery() {
    if (ivjUIDialogQuery == null) {
      try {
        ivjUIDialogQuery = new UIDialog(this);
        ivjUIDialogQuery.setName("UIDialogQuery");
        ivjUIDialogQuery.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
        ivjUIDialogQuery.setResizable(true);
        ivjUIDialogQuery.setBounds(40, 923, 530, 284);
        ivjUIDialogQuery.setTitle("用户查询");

        getUIDialogQuery().setContentPane(getUIDialogContentPane2());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjUIDialogQuery;
  }
  

  private UITablePane getUITablePaneQuery() {
    if (ivjUITablePaneQuery == null) {
      try {
        ivjUITablePaneQuery = new UITablePane();
        ivjUITablePaneQuery.setName("UITablePaneQuery");
        ivjUITablePaneQuery.getTable().setModel(this.getTableModelQueryUser());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjUITablePaneQuery;
  }
  

  private JPanel getUIDialogContentPane2() {
    if (ivjUIDialogContentPane2 == null) {
      try {
      	ivjUIDialogContentPane2 = new JPanel();
        ivjUIDialogContentPane2.setName("UIDialogContentPane2");
        ivjUIDialogContentPane2.setLayout(new java.awt.BorderLayout());
        getUIDialogContentPane2().add(getUITablePaneQuery(), "Center");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjUIDialogContentPane2;
  }
  
	//提供小的消息对话框
	@Override
	public  void show_MSG_DLG(String message) {
		
		// The message goes into a read-only editor pane inside a borderless scroll pane, so long
		// multi-line validation text scrolls inside 360 by 120 pixels.
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setEditable(false);
		editpane.setBackground( JOptionPane.getFrameForComponent(this) .getBackground() );
		editpane.setPreferredSize(new Dimension(360, 120));
		
		JScrollPane jspane = new JScrollPane(editpane);
		// 无边框
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		// This overrides the base class method, so every call to show_MSG_DLG in this panel shows
		// this dialog.
		JOptionPane.showMessageDialog(this, jspane, "提示", JOptionPane.INFORMATION_MESSAGE);
	}
	

	//提示是否的消息对话框
	public  int show_YESNO_DLG(String message) {
		
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setBackground( JOptionPane.getFrameForComponent(this) .getBackground() );
		editpane.setEditable(false);
		editpane.setPreferredSize(new Dimension(360, 120));
		
		JScrollPane jspane = new JScrollPane(editpane);
		// 无边框
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		// Returns the JOptionPane option constant; callers compare it with YES_OPTION.
		return JOptionPane.showConfirmDialog(this, jspane, "请确定", JOptionPane.YES_NO_OPTION);
	}

	

  public static void main(String args[]) {
    
  }

  public javax.swing.JLabel getIvjLBuser_role() {
		if (ivjLBuser_role == null) {
			ivjLBuser_role = new javax.swing.JLabel();
			ivjLBuser_role.setName("LBuser_role");
			ivjLBuser_role.setText("用户角色 *");
		}
		return ivjLBuser_role;
	}

  
	public javax.swing.JLabel getivjLBuser_gender() {
		if (ivjLBuser_gender == null) {
			ivjLBuser_gender = new javax.swing.JLabel();
			ivjLBuser_gender.setName("LBuser_gender");
			ivjLBuser_gender.setText("性别  ");
		}
		return ivjLBuser_gender;
	}

	public javax.swing.JComboBox getIvjCBuser_role() {
		if (ivjCBuser_role == null) {
			ivjCBuser_role = new javax.swing.JComboBox();
		}
		return ivjCBuser_role;
	}
	
	private void setUser_roleModel() {
		// Reads the combo through its field, so getIvjCBuser_role must have run first, as it does
		// while the form is built in initialize; curOrg keyed "0001" offers role value 0 and any
		// other organisation role value 1.
		if (curOrg != null && curOrg.getPk_org().equals("0001")) {
			// The renderer maps the stored short value to a label, and ComboBoxUtil.setItems fills
			// the combo with a range whose two bounds are equal.
			ivjCBuser_role.setRenderer(new EnmuCellRenderer(new int[] { 0 }, new String[] { "系统管理员" }));
			ComboBoxUtil.setItems(ivjCBuser_role, (short) 0, (short) 0);
		} else {
			ivjCBuser_role.setRenderer(new EnmuCellRenderer(new int[] { 1 }, new String[] { "操作员" }));
			ComboBoxUtil.setItems(ivjCBuser_role, (short) 1, (short) 1);
		}
	}

	public javax.swing.JComboBox getivjCBuser_gender() {
		if (ivjCBuser_gender == null) {
			ivjCBuser_gender = new javax.swing.JComboBox();
		}
		return ivjCBuser_gender;
	}

	private void setUser_sexModel() {
		// Gender values 1 and 2 get their labels, matching the index mapping in showUser.
		ivjCBuser_gender.setRenderer(new EnmuCellRenderer(new int[] { 1, 2 }, new String[] { "男", "女" }));
		ComboBoxUtil.setItems(ivjCBuser_gender, (short) 1, (short) 2);
	}

	private void show_Err_DLG(String message) {
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setEditable(false);
		editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
		editpane.setPreferredSize(new Dimension(360, 120));

		JScrollPane jspane = new JScrollPane(editpane);
		// 无边框
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JOptionPane.showMessageDialog(this, jspane, "错误", JOptionPane.ERROR_MESSAGE);

	}

	private String checkEmailInfo(String[] arg) {
		StringBuffer errMsg = new StringBuffer("");
		// Mail settings are all-or-nothing: once any of email, password or server is given, all
		// three are required; email alone adds two messages.
		boolean flag = (arg[0] != null || arg[1] != null || arg[2] != null);
		if (flag) {
			if (arg[0] == null) errMsg.append("[Email]不可为空！\n");
			if (arg[1] == null) errMsg.append("[邮箱密码]不可为空！\n");
			if (arg[2] == null) errMsg.append("[邮件服务器地址]不可为空！\n");
			if (arg[3] != null) {
				// A given port must be 2 to 5 digits: "8" and "123456" fail while "25" passes, and
				// a null port is not checked.
				if (!arg[3].matches("(^\\d{2,5}$)"))errMsg.append("[邮件服务器发送端口]只能是2到5位数字！\n");
			}
		}
		return errMsg.toString();
	}

}
