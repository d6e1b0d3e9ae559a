package nc.ui.sm;
import com.l2fprod.common.swing.JTaskPane;

import gbu.itf.foundation.BaseBusiness;
import gbu.ui.foundation.beans.UIButton;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.pub.beans.UIPanel;
import gbu.ui.pub.beans.UIScrollPane;
import gbu.ui.pub.beans.UISplitPane;
import gbu.ui.pub.beans.UITablePane;
import gbu.ui.pub.beans.UITree;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.ui.pub.beans.table.VOTableModel;
import gbu.ui.pub.beans.tree.ExTreeNode;
import gbu.vo.foundation.base.CachedIntrospectionResults;
import gbu.vo.sm.GroupVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserGroupRelaVO;
import gbu.vo.sm.UserVO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.event.TreeSelectionListener;

import nc.itf.sm.Org;
import nc.itf.sm.User;
import nc.vo.eprk.enumtype.User_role;

/**
 * Main panel for users and user groups. The tree drives the selection, and the toolbar buttons act
 * on whatever is selected.
 */
public class UserManageUI extends ToftPanel implements TreeSelectionListener,
		ValueChangedListener {

	private static final long serialVersionUID = -7805481727320537592L;

	/** 对话框按钮的事件分发 */
	class IvjEventHandler implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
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

	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * autoWire reads only public fields, so these two must stay public to be filled. The field
	 * name is passed as the remote object name, so renaming either changes what gets looked up.
	 */
	public Org org_2;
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

	private String m_strPk_corp = null;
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

	private ButtonObject[] m_MainButtonGroup2 = { m_refresh, m_add, m_modi,
			m_save, m_cancel, m_del, m_pw_reset, m_lock, m_unlock, m_join };

	private boolean m_bUserGroup = true;

	/**
	 * Edit states kept in m_nStatus and passed to setButtonEnable. The panel starts in
	 * BROWSE_STATUS.
	 */
	public static final int BROWSE_STATUS = 0;
	public static final int INSERT_STATUS = 1;
	public static final int DELETE_STATUS = 2;
	public static final int UPDATE_STATUS = 3;

	private int m_nStatus = BROWSE_STATUS;

	/**
	 * Tree node kinds, kept in m_nodeLevel. The panel starts at ROOT_NODE.
	 */
	public static final int ROOT_NODE = 0;

	public static final int USERGROUP_ROOT = 1;

	public static final int USER_ROOT = 2;

	public static final int USERGROUP_NODE = 3;

	public static final int USER_NODE = 4;

	public static final int ORG_NODE = 5;

	private int m_nodeLevel = ROOT_NODE;
	ExTreeNode m_tnRoot = null;
	ExTreeNode m_tnSelected = null;
	/**
	 * Keyed by org primary key. initData does not clear this map, so a reload for the same org
	 * replaces that entry and entries for other orgs stay.
	 */
	private Map m_org_users = new HashMap();// 机构人员
	private Hashtable m_hashUsers = null;
	private Hashtable m_hashUsersCodeId = null;

	private Map m_org_groups = new HashMap();// 机构组分类

	private Hashtable m_hashUserGroupsNameId = null;
	private Hashtable m_hashUserGroups = null;
	private String m_strClerkID = null;
	private VOTableModel m_tmUserGroup = null;
	private VOTableModel m_tmUser = null;
	private UserVO[] m_aryUsersFromGroup = null;
	private Hashtable m_hashUsersFromGroup = null;
	private UserGroupRelaVO[] m_aryUserRelas = null;
	private Hashtable m_hashGroupsFromUser = null;
	private GroupVO[] m_aryGroupsFromUser = null;
	private OrgVO[] m_aryCorpsDisabled = null;
	private OrgVO[] m_aryCorpsEnabled = null;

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

	private boolean m_bOKIsCorp = false;
	private VOTableModel m_tmQueryUser = null;
	private UIDialog ivjUIDialogQuery = null;

	private UITablePane ivjUITablePaneQuery = null;
	private JPanel ivjUIDialogContentPane2 = null;
	private VOTableModel m_tmCorp = null;
	private Vector m_vecCorps = null;
	private OrgVO[] m_subOrgs;
	private OrgVO curOrg;
	private boolean showSuborgs;
	Color borderColor = new Color(12309150);
	/**
	 * MatteBorder widths are given as top, left, bottom, right. For example, topAndRight draws
	 * only the top and right edges, 1 pixel wide.
	 */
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
	 * autoWire must run before initialize, because initData calls org_2 and user. Without it they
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
		for (int i = 0; i < fds.length; i++) {
			String name = fds[i].getName();
			Class type = fds[i].getType();

			// 自动注入
			if (BaseBusiness.class.isAssignableFrom(type)) {
				Object target = RemoteObjectUtil.getRemoteObjec(name, type);
				try {
					fds[i].set(this, target);
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}

		}

		// 自动注入属性
		CachedIntrospectionResults cir = CachedIntrospectionResults
				.forClass(this.getClass());
		PropertyDescriptor[] pds = cir.getBeanInfo()
				.getPropertyDescriptors();

		for (int i = 0; i < pds.length; i++) {
			// Read-only properties are skipped because there is no setter to inject through.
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
			add(getSpUserManage(), "Center");
			add(getUIPanel3(), "North");

			initConnections();

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Runs even when layout setup above threw, because that exception was already handled.
		m_add.setIconURL("add");
		m_modi.setIconURL("edit");
		m_save.setIconURL("save");
		m_cancel.setIconURL("cancel");
		m_join.setIconURL("assign");
		m_alSelUsers = new ArrayList();

		try {
			m_strPk_corpSelected = getPk_org();

			// The child buttons are attached to m_join before setButtons registers the toolbar
			// group.
			m_join.addChildButton(m_userandcorp);
			m_join.addChildButton(m_userandgroup);
			m_join.addChildButton(m_userButton);
			m_join.addChildButton(m_operateLog);

			setButtons(m_MainButtonGroup2);
			
			
			// 默认选中当前登录组织
			getUIRefPane1().setPK(ClientENV.getInstance().getPk_org());
			
			
			initData();
		} catch (Exception ivjExc) {
			handleException(ivjExc);
		}

	}

	private void initConnections() throws Exception {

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

	/**
	 * Rebuilds the lookup tables, then resets the form and the tree to browse mode. Any exception
	 * goes to handleException and skips the remaining steps, including the reset.
	 */
	private void initData() {
		try {

			m_hashUsersFromGroup = new Hashtable();
			m_hashGroupsFromUser = new Hashtable();
			m_hashUserGroupsNameId = new Hashtable();
			m_hashUserGroups = new Hashtable();
			m_hashUsers = new Hashtable();
			m_hashUsersCodeId = new Hashtable();
			m_vecCorps = new Vector();

			String cur_pk_org = getUIRefPane1().getRefPK() == null ? ClientENV
					.getInstance().getPk_org() : getUIRefPane1().getRefPK(); // 当前组织
			// 得到当前组织
			curOrg = org_2.queryAll(cur_pk_org)[0];
			// 获得当前组织下的人员
			UserVO[] curorg_m_users = user.queryAllUsersByOrgCode(cur_pk_org);
			for (int j = 0; j < curorg_m_users.length; j++) {
				// Hashtable rejects null keys and values, so a user with no primary key or no code
				// throws. If two users share a code, the user loaded later keeps the code-to-id
				// entry, and sub-org users load after the current org's users.
				m_hashUsers.put(curorg_m_users[j].getPrimaryKey(),
						curorg_m_users[j]);

				m_hashUsersCodeId.put(curorg_m_users[j].getUser_code(),
						curorg_m_users[j].getPrimaryKey());

			}
			m_org_users.put(cur_pk_org, curorg_m_users);

			// 获得当前组织下的组分类
			GroupVO[] curorg_m_groups = user.queryAllGroups(cur_pk_org);
			for (int j = 0; j < curorg_m_groups.length; j++) {
				m_hashUserGroups.put(curorg_m_groups[j].getPrimaryKey(),
						curorg_m_groups[j]);
				// If two groups share a name, the group loaded last wins the name-to-id entry.
				m_hashUserGroupsNameId.put(curorg_m_groups[j].getGroup_name(),
						curorg_m_groups[j].getPrimaryKey());
			}
			m_org_groups.put(cur_pk_org, curorg_m_groups);

			// 是否显示子组织
			if (showSuborgs) {
				m_subOrgs = org_2.queryAllSubOrgs();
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

			// This reads the pane field directly. It does not use cur_pk_org, so the login-org
			// fallback above does not apply here.
			m_aryUserRelas = user.queryAllRelas(ivjUIRefPane1.getRefPK());

			// Order matters: fields are emptied and disabled before the tree is rebuilt and
			// re-enabled, and the user table stays read-only in browse mode.
			clearPanel();
			setComEnabled(false);
			setTreeModel();
			getTrUserGroup().setEnabled(true);
			getUITablePane1().getTable().setEnabled(false);

			setButton(m_print, false);

			setButtonEnable(m_nStatus);
			setUser_roleModel();
			setUser_sexModel();
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * Keeps users whose role is null or is anything other than ADMIN, in their original order. An
	 * empty input gives an empty array.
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
		// An index of -1 leaves the combo box with no selection.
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

	/**
	 * The admin and lock checkboxes are disabled whatever b is. The phone field changes only
	 * editability, so it stays enabled even when b is false.
	 */
	private void setComEnabled(boolean b) {

		getUIRefPane2().setEnabled(b);
		getUIRefPane3().setEnabled(b);
		getTfUserNote().setEnabled(b);
		getTfTel_no().setEditable(b);
		getPfPassword().setEnabled(b);
		getPfPswConfirm().setEnabled(b);
		getRpValidDate().setEnabled(b);
		getRpInvalidDate().setEnabled(b);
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
		// The IP text field is usable only while editing and while the IP-limit box is ticked.
		getTfIf_ip_limit().setEnabled(
				b && getCkbIf_ip_limit().isSelected());
		getCkbLockUser().setEnabled(false);

		getTfUsergroup().setEnabled(b);
		getTfUsergroupNote().setEnabled(b);
		// The clerk reference is forced off while m_bUserGroup is true. Otherwise it keeps its
		// current state.
		if (m_bUserGroup)
			getRpClerk().setEnabled(false);
	}

	/**
	 * updateButton is called so the new enabled state also reaches the toolbar.
	 */
	private final void setButton(ButtonObject bo, boolean b) {
		bo.setEnabled(b);
		updateButton(bo);
	}

}
