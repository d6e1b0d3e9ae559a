package nc.ui.sm;

import gbu.ui.foundation.beans.UIButton;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.pub.beans.MessageDialog;
import gbu.ui.pub.beans.UIButtonLayout;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.pub.beans.UIPanel;
import gbu.ui.pub.beans.UITablePane;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.ui.pub.beans.tree.ExTreeNode;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.GroupVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserGroupRelaVO;
import gbu.vo.sm.UserVO;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import nc.itf.sm.User;
import nc.vo.eprk.enumtype.User_role;

/**
 * 用户及用户组管理界面：删除、锁定和修改用户及用户组，
 * 维护相关的数组与对照表，并构建用户与用户组的关联对话框。
 */
public class UserManageUI extends ToftPanel implements javax.swing.event.TreeSelectionListener, ValueChangedListener {
    public User user;

    // 是否用户组管理
    private boolean m_bUserGroup = true; // true:用户组; false:用户

    // 当前按钮的状态
    private int m_nStatus = 0;
    private int m_nodeLevel = 0;

    // 树形结构根结点
    ExTreeNode m_tnRoot = null;

    // 树形结构当前选择的结点
    ExTreeNode m_tnSelected = null;

    // 以机构为Key的用户集合
    private Map m_org_users = new HashMap<String, UserVO[]>();

    // 用户集合hashtable，以主键为key
    private Hashtable m_hashUsers = null;

    // 用户集合hashtable，以用户代码为key
    private Hashtable m_hashUsersCodeId = null;

    // 以机构为Key的用户组集合
    private Map m_org_groups = new HashMap<String, GroupVO[]>();

    // 用户组集合hashtable，以用户组名称为id
    private Hashtable m_hashUserGroupsNameId = null;

    // 用户组集合hashtable，以用户组id为key
    private Hashtable m_hashUserGroups = null;

    // 从用户组关联和用户关联
    // 当前用户组的所有用户
    private UserVO[] m_aryUsersFromGroup = null;
    private Hashtable m_hashUsersFromGroup = null;

    // 用户与用户组的所有关联
    private UserGroupRelaVO[] m_aryUserRelas = null;

    // 当前用户的所有用户组
    private Hashtable m_hashGroupsFromUser = null;
    private GroupVO[] m_aryGroupsFromUser = null;

    private OrgVO[] m_aryCorpsEnabled = null;

    ArrayList m_alSelUsers = null;

    private UITablePane ivjUITablePaneCorps = null;
    private UIDialog ivjUIDialogUsersCorp = null;
    private JPanel ivjUIDialogContentPaneMultiUser = null;
    private UIPanel ivjPnlCtrlUsers = null;
    private UIButton ivjbtnMultiUserRela = null;
    private UIButton ivjbtnMultiUserCancel = null;

    private UIListToList ivjLtlAddUser = null;


    private boolean m_bOKIsCorp = false;
    private UIListToList ivjLtlGroupAddUser;

    /**
     * 删除用户信息
     */
private void onDel() {

	showHintMessage("删除数据...");
	try {
            // The role is read from the role combo box, not from the selected node's VO.
            // Admin-role edits are refused unless the client org key is exactly "0001".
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

				// The server delete runs first. Local tables are changed only if it returns
				// without an exception.
				UserVO userVO = (UserVO) m_tnSelected.getVO();
				// Users with a login tag are never deleted. Only the message is shown, and the
				// tree is still repainted.
				if (userVO.getLogin_tag()) 
					show_MSG_DLG("已登录过的用户不能删除!");
				else{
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
					// The new array is one shorter than the old, so the user must appear exactly
					// once under its org key. For example, 5 users gives 4, and the copy skips
					// only the entry whose key matches.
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
				// Locking keeps the user, so no local table or tree node is removed. Only the
				// server call and the repaint happen.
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
		// As with users, the group must appear exactly once in its org's array. The org key is
		// read through getPk() both for the lookup and for the write-back.
		GroupVO[] newgroupVOs = new GroupVO[grouVOs.length - 1];
		int j = 0;
		for (int i = 0; i < grouVOs.length; i++) {
			if (!grouVOs[i].getPk_group().equals(groupId))
				newgroupVOs[j++] = grouVOs[i];
		}
		m_org_groups.put(((GroupVO)tnSelected.getVO()).getPk_org().getPk(), newgroupVOs);

		show_MSG_DLG("删除用户组完成");
	} catch (Exception e) {
	    // Exceptions are caught here, so the caller's catch never sees them and still repaints the
	    // tree.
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

	ArrayList al = new ArrayList();

	GroupVO[] m_aryUserGroups = (GroupVO[]) m_org_groups.get(groupVO.getPk_org().getPk());
	// If the org has no group array, this returns null and m_hashUserGroups is left unchanged.
	// Otherwise only the hashtable entry is removed here; the org map is rewritten by the caller.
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

	ExTreeNode parentNode = (ExTreeNode) selectedNode.getParent();
	// A node without a parent is left in place. After a removal, the parent becomes the current
	// selection, so m_tnSelected never points to a detached node.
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

		// The user currently logged in can never be locked. The method returns before any server
		// call.
		if (userId.equals(getClientEnvironment().getCurUser().getPk())) {
			show_MSG_DLG("不能锁定当前登录用户！");
			return;
		}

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
	// If the org has no user array, this returns null and m_hashUsers keeps the entry. The org map
	// itself is rewritten by the caller.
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
		// Users that have a bank org key cannot be edited in this screen.
		if(m_tnSelected.getVO() instanceof UserVO){
			UserVO uvo = (UserVO)m_tnSelected.getVO();
			if(uvo.getPk_bank_org()!=null)
				throw new BusinessException("此用户为银行机构 的用户，此处不能修改！");
		}	   
            if(!ClientENV.getInstance().getPk_org().equals("0001") 
            		&& User_role.ADMIN.getShort().equals(getIvjCBuser_role().getSelectedItem())){        
            	throw new BusinessException("系统管理员只能由总行修改和删除");
            }
	    // 修改状态
	    m_nStatus = 3;

	    // 用户组关联HashTable清空
	    m_hashUsersFromGroup.clear();

	    // 用户关联组HashTable清空
	    m_hashGroupsFromUser.clear();

	    // 修改时设置各组件的Enable属性
	    setComEnabled(true);

	    // 用户口令和口令确认不可用
	    getPfPassword().setEnabled(false);
	    getPfPswConfirm().setEnabled(false);

	    // 有效日期
	    getRpValidDate().setEnabled(false);
	    // 修改人
	    getRpClerk().setPK(ClientENV.getInstance().getCurUser().getPk());

	    // 修改过程中树型列表不可用
	    getTrUserGroup().setEnabled(false);
	    // 表格不可用
	    getUITablePane1().getTable().setEnabled(false);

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
		m_nStatus = 0;
		// 设置各组件的状态(浏览、修改和增加)
		setComEnabled(false);

		// The tree and table are enabled again here because onModify disabled them during editing.
		getTrUserGroup().setEnabled(true);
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

	if(m_alSelUsers!=null)
		m_alSelUsers.clear();
	javax.swing.tree.TreePath[] tps = getTrUserGroup().getSelectionPaths();
	for(int i=0;i<tps.length;i++){
		ExTreeNode node = (ExTreeNode) tps[i].getLastPathComponent();

		// 选中的结点不是根结点且当前结点层次不是1、2时，收集其中的用户
		if (node != m_tnRoot && m_nodeLevel != 1 && m_nodeLevel != 2 ) {

			// 取当前选定节点的内容
			Object selVO = node.getVO();
			if (selVO instanceof UserVO) {
				m_alSelUsers.add(selVO);
			}
		}
	}
	// The creator check applies only when exactly one user is selected. In batch mode it is not
	// run.
	if (m_alSelUsers.size() == 1) {// 单个用户修改时做特殊判断

		UserVO uservo = (UserVO)m_alSelUsers.iterator().next();
		if(uservo.getPk_operator()!=null && !ClientENV.getInstance().getCurUser().getPk().equals(uservo.getPk_operator().getPk()))
			throw new BusinessException("不是本用户创建的用户，不能进行关联操作！");
	}
    String pk_org = null;
	Iterator iterator = m_alSelUsers.iterator();
	// All selected users must share one org, because the group table below is filled from that
	// org's groups only. Users with the admin role are rejected. pk_org ends up holding the shared
	// org key.
	while(iterator.hasNext()){
		UserVO userVO = ((UserVO) iterator.next());
		if(pk_org!=null && !userVO.getPk_org().equals(pk_org))
			throw new BusinessException("不能关联用户组");
        if(userVO.getUser_role()!=null && userVO.getUser_role().equals(User_role.ADMIN.getShort()))
        	throw new BusinessException("不能关联用户组");
		pk_org = userVO.getPk_org();
	}
	getTableModelUserGroup().clearTable();
	GroupVO[] m_aryUserGroups = (GroupVO[]) m_org_groups.get(pk_org);
	getTableModelUserGroup().addVO(m_aryUserGroups);
	getUITablePaneCorps().getTable().setModel(getTableModelUserGroup());
	m_bOKIsCorp = false;
	// With several users the batch dialog is used. With one user the list dialog is built from
	// m_tnSelected, not from the collected list.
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
	    // The field is assigned above, so this getter call returns it instead of recursing.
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
		// The field is already set, so these getter calls add to the same panel.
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
	    // Each button's name is used as its layout constraint.
	    getPnlCtrlUsers().add(getbtnMultiUserRela(), getbtnMultiUserRela().getName());
	    getPnlCtrlUsers().add(getbtnMultiUserCancel(), getbtnMultiUserCancel().getName());
	}
	return ivjPnlCtrlUsers;
    }

    private UIButtonLayout getPnlCtrlUsersUIButtonLayout() {
	UIButtonLayout ivjPnlCtrlUsersUIButtonLayout = null;
	try {
	    // A new layout is built on every call. It is null if construction throws.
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

	// The list captions depend on m_bUserGroup: user lists in group mode, group lists in user
	// mode.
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
		leftData = getUsersNotInGroup(userVO);
		// The right list shows the group's current members and the left list shows the org users
		// outside the group.
		rightData = (Object[])m_aryUsersFromGroup;

	    // 用户的设定
	    getLtlAddUser().getLstLeft().setListData(leftData);
	    getLtlAddUser().getLstRight().setListData(rightData);

	    // 启用LtlAddUsers
	    getLtlAddUser().setEnabled( true );
	}else{
		leftData = getGroupsNotInUser(userVO);
		// The right list shows the user's current groups and the left list shows the groups the
		// user has not joined.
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
	UserVO[] m_aryUsersNotInGroup = null;
	ArrayList al = new ArrayList();

	UserVO[] m_aryUsers = (UserVO[]) m_org_users.get(userVO.getPk_org());
	if (m_aryUsers != null && m_aryUsers.length > 0) {
	    // This sizing expects every member of m_aryUsersFromGroup to belong to this org, and that
	    // field must not be null. For example, 5 org users with 2 members gives 3. The returned
	    // array is rebuilt from al below.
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
	// The result always comes from al, so an org with no users yields an empty array rather than
	// null.
	m_aryUsersNotInGroup = new UserVO[al.size()];
	al.toArray(m_aryUsersNotInGroup);
	return m_aryUsersNotInGroup;
}
}
