package nc.ui.sm;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.l2fprod.common.swing.JTaskPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.pub.beans.UIScrollPane;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.ui.pub.beans.table.VOTableModel;
import gbu.ui.pub.beans.tree.ExTreeNode;
import gbu.util.foundation.encode.Encode;
import gbu.vo.foundation.lang.UFDate;
import gbu.vo.sm.GroupVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserGroupRelaVO;
import gbu.vo.sm.UserVO;
import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class UserManageUI extends ToftPanel
	implements javax.swing.event.TreeSelectionListener, ValueChangedListener
{

	private UIScrollPane ivjScpUsergroup = null;
	private JTaskPane ivjPnlUsergroup = null;
	private JLabel ivjLbUsergroup = null;
	private UITextField ivjTfUsergroup = null;
	private JLabel ivjLbUsergroupNote = null;
	private UITextField ivjTfUsergroupNote = null;
	private String m_strPk_corpSelected = null;
	private ButtonObject m_add = new ButtonObject("增加", "增加", 2);
	private ButtonObject m_modi = new ButtonObject("修改", "修改", 2);
	private ButtonObject m_print = new ButtonObject("打印", "打印", 2);
	private ButtonObject m_assignEid = new ButtonObject("电子身份", "分配用户电子身份", 2);
	private boolean m_bUserGroup = true;
	private int m_nStatus = 0;
	private int m_nodeLevel = 0;
	ExTreeNode m_tnRoot = null;
	ExTreeNode m_tnSelected = null;
	// 存放机构下用户
	private Map m_org_users = new HashMap();
	// 存放机构下用户组
	private Map m_org_groups = new HashMap();
	private String m_strClerkID = null;
	private VOTableModel m_tmUserGroup = null;
	private VOTableModel m_tmUser = null;
	private UserVO[] m_aryUsersFromGroup = null;
	private Hashtable m_hashUsersFromGroup = null;
	private UserGroupRelaVO[] m_aryUserRelas = null;
	private Hashtable m_hashGroupsFromUser = null;
	private GroupVO[] m_aryGroupsFromUser = null;
	private OrgVO curOrg;
	Border noLeft = new MatteBorder(1, 0, 1, 1, c1);
	Border all = new MatteBorder(1, 1, 1, 1, c1);
	private void actionUITree (javax.swing.event.TreeSelectionEvent treeSelectionEvent) {
		TreePath treePath = treeSelectionEvent.getPath();
		m_tnSelected = (ExTreeNode)treePath.getLastPathComponent();
		if (treeSelectionEvent.getNewLeadSelectionPath() == null) return;
		if (getUIRefPane1().getUITextField().getText() == null || getUIRefPane1().getUITextField().getText().trim().length() == 0)
			getUIRefPane1().getUITextField().setText(getClientEnvironment().getCurOrg().getName());
		if (m_tnSelected != null && !m_tnSelected.isRoot()) {
			// 向上查找所属机构节点
			ExTreeNode orgNode = m_tnSelected;
			while (!(orgNode.getVO() instanceof OrgVO)) {
				orgNode = (ExTreeNode) orgNode.getParent();
			}
			getUIRefPane1().setPK(orgNode.getVO().get("pk_org"));
		} else {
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
			if (m_tnSelected.equals(m_tnRoot)) {
				m_nodeLevel = 0;
			} else if (m_tnSelected.getUserObject().equals("用户组")) {
				m_nodeLevel = 1;
				ExTreeNode parentorg = (ExTreeNode)m_tnSelected.getParent();
				showAllUserGroup(((OrgVO)parentorg.getVO()).getPk_org());
			} else if (m_tnSelected.getUserObject().equals("用户")) {
				m_nodeLevel = 2;
				ExTreeNode parentorg = (ExTreeNode)m_tnSelected.getParent();
				showAllUser(((OrgVO)parentorg.getVO()).getPk_org());
			} else if (m_tnSelected.getVO() instanceof OrgVO) {
				m_nodeLevel = 5;
			} else if (m_tnSelected.getVO() instanceof GroupVO) {
				m_nodeLevel = 3;
				showUsersFromGroup(m_tnSelected);
				m_bUserGroup = true;
			} else if (m_tnSelected.getVO() instanceof UserVO) {
				m_nodeLevel = 4;
				m_aryGroupsFromUser = getGroupsFromUser((UserVO) m_tnSelected.getVO());
				getTableModelUserGroup().clearTable();
				showGroupsFromUser(m_tnSelected);
				if (m_aryGroupsFromUser != null && m_aryGroupsFromUser.length > 0) {
					setButton(m_print, true);
				}
			}
			setButtonEnable(m_nStatus);
			// 设置分配电子身份按钮是否可用
			if (m_nodeLevel == 4) {
				setButton(m_assignEid, true);
				// 设置用户增加按钮是否可用
				if (isGroup() && !m_strPk_corpSelected.equals(getPk_org())) {
					setButton(m_add, false);
					setButton(m_modi, false);
				} else if (((UserVO) m_tnSelected.getVO()).getPk_org().equals(getPk_org())
						&& ((UserVO) m_tnSelected.getVO()).getPrimaryKey().equals(getClientEnvironment().getCurUser().getPk())) {
				}
			} else
				setButton(m_assignEid, false);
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
				if (pk_org.equals(m_aryUserGroups[i].getPk_org().getPk())) {
					getTableModelUserGroup().addVO(m_aryUserGroups[i]);
				}
			}
			getUITablePane1().getTable().setModel(getTableModelUserGroup());
			getUITablePane1().getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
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
								return new Boolean(vo.getLocked_tag() == null ? false : vo.getLocked_tag().booleanValue());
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
				if (m_aryUserRelas[i].getPk_user().equals(user.getPk_user())) {
					GroupVO[] m_aryUserGroups = (GroupVO[]) m_org_groups.get(user.getPk_org());
					for (int j = 0; j < m_aryUserGroups.length; j++) {
						if (m_aryUserGroups[j].getPrimaryKey().equals(m_aryUserRelas[i].getPk_group())) {
							al.add(m_aryUserGroups[j]);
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
	private void showPanel() {
		// 清除原有数据
		if (m_nodeLevel == 0 || m_nodeLevel == 2 || m_nodeLevel == 5) {
			clearPanel();
			getPnlRight().remove(getScpUsergroup());
			getPnlRight().add(getScpUser(), java.awt.BorderLayout.NORTH);
			m_bUserGroup = false;
		} else if (m_nodeLevel == 0 || m_nodeLevel == 2 || m_nodeLevel == 4) {
			getPnlRight().remove(getScpUsergroup());
			getPnlRight().add(getScpUser(), java.awt.BorderLayout.NORTH);
			m_bUserGroup = false;
			if (m_nodeLevel != 2)
				showUser((UserVO) m_tnSelected.getVO());
		} else {
			getPnlRight().remove(getScpUser());
			getPnlRight().add(getScpUsergroup(), java.awt.BorderLayout.NORTH);
			m_bUserGroup = true;
			if (m_nodeLevel != 0 && m_nodeLevel != 1)
				showGroup((GroupVO) m_tnSelected.getVO());
		}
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
			FormLayout layout = new FormLayout(
			"fill:max(50dlu;pref), 14dlu:grow(20),fill:max(50dlu;pref),14dlu:grow(20)",//$NON-NLS-1$
			"fill:max(14dlu;pref), fill:max(14dlu;pref), fill:max(14dlu;pref), fill:max(14dlu;pref),fill:max(14dlu;pref),fill:max(14dlu;pref)" //$NON-NLS-1$
			);
			ivjPnlUsergroup.setLayout(layout);

			ivjPnlUsergroup.setMinimumSize(new java.awt.Dimension(466, 80));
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
		if (getIvjCBuser_role().getModel().getSize() == 1) {
			getIvjCBuser_role().setSelectedIndex(0);
		} else if ((curOrg != null) && (curOrg.getPk_org().equals("0001") || curOrg.getParent_pk().getPk().equals("0001"))) {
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
}
