package nc.ui.sm;
import gbu.ui.foundation.beans.UIButton;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.pub.beans.UIButtonLayout;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.pub.beans.UIPanel;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.ui.pub.beans.tree.ExTreeNode;
import gbu.vo.sm.GroupVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserGroupRelaVO;
import gbu.vo.sm.UserOrgRelaVO;
import gbu.vo.sm.UserVO;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JList;
import javax.swing.JPanel;
import nc.itf.sm.User;

/**
 * 用户管理界面：维护用户、用户组和组织机构之间的关联。
 */
public 	class UserManageUI extends ToftPanel implements javax.swing.event.TreeSelectionListener, ValueChangedListener
{
	
	/**
	 * 用户操作接口
	 */
	public User user = null;
	private UIRefPane ivjUIRefPane1 = null;	
	private boolean m_bUserGroup = true; // do group relas when true, otherwise user relas
	
    ExTreeNode m_tnSelected = null;

	private Map m_org_users = new HashMap(); // pk_org(String) --> UserVO[]
	private Hashtable m_hashUsers = null;    // user.pk_user --> UserVO
	
	
	private Map m_org_groups = new HashMap(); // pk_org --> GroupVO[]
	private Hashtable m_hashUserGroups = null;    // group.pk_group --> GroupVO	
	
	private UserVO[] m_aryUsersFromGroup = null;
	private Hashtable m_hashUsersFromGroup = null;
	
	private Hashtable m_hashGroupsFromUser = null;
	private GroupVO[] m_aryGroupsFromUser = null;
	
	private OrgVO[] m_aryCorpsEnabled = null;
	
    private UIDialog ivjDlgAddUser = null;
	private JPanel ivjUIDialogContentPane = null;
	private UIPanel ivjPnlAddUser = null;
	private UIButton ivjBtnOK = null;
	private UIButton ivjBtnCancel = null;
    private UIPanel ivjUIPanel1 = null;
    private UIPanel ivjUIPanel2 = null;
	private boolean m_bOKIsCorp = false;

	/**
	 * 返回组所在组织中尚未加入该组的用户。
	 * 
	 * @param userVO 用户组
	 * @return 不在该组中的用户
	 */
	private UserVO[] getUsersNotInGroup(GroupVO userVO) {
		UserVO[] m_aryUsersNotInGroup = null;
		ArrayList al = new ArrayList();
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
	
	/**
	 * Groups of the user's org minus m_aryGroupsFromUser, compared by primary key. A null
	 * m_aryGroupsFromUser returns every group of the org; no cached groups returns an empty array.
	 */
	private GroupVO[] getGroupsNotInUser(UserVO userVO) {
		GroupVO[] m_aryGroupsFromUserNotIn = null;
		ArrayList al = new ArrayList();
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
		
		// Built once and cached; later calls return the same dialog.
		if (ivjDlgAddUser == null) {
			try {
				ivjDlgAddUser = new UIDialog(this);
				ivjDlgAddUser.setName("DlgAddUser");
				// 2 is the Swing DISPOSE_ON_CLOSE constant.
				ivjDlgAddUser.setDefaultCloseOperation(2);
				ivjDlgAddUser.setTitle("用户组关联");
				ivjDlgAddUser.setBounds(37, 563, 437, 330);
				ivjDlgAddUser.setResizable(false);
				// The field is already assigned, so this call returns the new dialog instead of
				// building another.
				getDlgAddUser().setContentPane(getUIDialogContentPane());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDlgAddUser;
	}
	
	private gbu.ui.pub.beans.UIDialog ivjDlgGroupAddUser = null;
	/**
	 * 返回 DlgGroupAddUser 特性值。
	 * @return gbu.ui.pub.beans.UIDialog
	 */
	private UIDialog getDlgGroupAddUser() {
		
		if (ivjDlgGroupAddUser == null) {
			try {
				ivjDlgGroupAddUser = new UIDialog(this);
				ivjDlgGroupAddUser.setName("GroupDlgAddUser");
				ivjDlgGroupAddUser.setDefaultCloseOperation(2);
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
			// Buttons go south and the list in the center, with narrow 10-pixel margin panels west
			// and east.
			getUIDialogContentPane().add(getPnlAddUser(), BorderLayout.SOUTH);
			getUIDialogContentPane().add(getLtlAddUser(), BorderLayout.CENTER);
			getUIDialogContentPane().add(getUIPanel1(), BorderLayout.WEST);
			getUIDialogContentPane().add(getUIPanel2(), BorderLayout.EAST);
		}
		return ivjUIDialogContentPane;
	}
	
	private JPanel ivjGroupAddUserUIDialogContentPane = null;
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
	
	private UIPanel ivjPnlGroupAddUser;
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
	
	private UIButton ivjGroupAddUserBtnOK = null;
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
	
	private UIButton ivjGroupAddUserBtnCancel = null;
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
	
	private UIPanel ivjUIPanel111;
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
	
	private UIPanel ivjUIPanel211;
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
	
	/**
	 * Routes by source identity. The getters create components lazily, so each comparison may
	 * build a component.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		
		public void actionPerformed(java.awt.event.ActionEvent e) {
			
			if (e.getSource() == UserManageUI.this.getBtnOK()) {
				connEtoC1(e);
			} else if (e.getSource() == UserManageUI.this.getBtnCancel()) {
				connEtoC2(e);
			} else if (e.getSource() == UserManageUI.this.getbtnMultiUserRela()) {
				connEtoC3(e);
			} else if (e.getSource() == UserManageUI.this.getbtnMultiUserCancel()) {
				connEtoC4(e);
			} else if (e.getSource() == UserManageUI.this.getGroupAddUserBtnOK()) {
				connEtoC5(e);
			} else if (e.getSource() == UserManageUI.this.getGroupAddUserBtnCancel()) {
				connEtoC6(e);
			}
			
		}
	};
	
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			btnOk_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void connEtoC5(java.awt.event.ActionEvent arg1) {
		try {
			// Set group mode before calling btnOk_ActionPerformed, because updateRelas reads
			// m_bUserGroup to pick the group dialog's right list and to treat the node id as a
			// group key. btnOk closes the user dialog; this handler then closes the group dialog
			// too.
			m_bUserGroup = true;
			btnOk_ActionPerformed(arg1);
			getDlgGroupAddUser().closeOK();
			getDlgGroupAddUser().destroy();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * m_bOKIsCorp decides what OK saves: the org links of the selected user node, or the
	 * user-group links keyed by the node's OID. With no node selected nothing is saved, but the
	 * add dialog is still closed and destroyed.
	 */
	private void btnOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		if(m_tnSelected!=null){
			if(m_bOKIsCorp){
		        // If saving the org links fails, return before closing, so the dialog stays open
		        // with the current choice; updateUserAndCorp has already reported the error.
		        if(!updateUserAndCorp((UserVO)m_tnSelected.getVO())) return;
	        	show_MSG_DLG("组织机构关联完成!");
	        	showCorpFromUser(m_tnSelected);
			}
			else{
		        updateRelas(m_tnSelected.getOID());
	        	show_MSG_DLG("用户组关联完成!");
			}
		}
		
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
			// Enabled orgs are reloaded for the node on each call, and the table is cleared before
			// adding so rows are not duplicated.
			m_aryCorpsEnabled = getCorpsEnabled(selectedNode.getOID());
			
			getTableModelCorp().clearTable();
			getTableModelCorp().addVO(m_aryCorpsEnabled);
			
			getUITablePane1().getTable().setModel(getTableModelCorp());
			getUITablePane1().getTable().setAutoResizeMode(0);
			// Fixed widths of 200 and 356 for the two columns, with auto-resize mode 0.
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
		// Sends the whole right list of the org dialog, not a diff. Returns false after reporting
		// any exception, so the caller keeps the dialog open.
		try{
			String id = user.getPk_user();
			String user_code = user.getUser_code();
			String user_name = user.getUser_name();
			
			Vector m_vecAdd = new Vector();
			Vector m_vecDel = new Vector();
			
			UserOrgRelaVO[] delUserAndCorpVO = null;
			UserOrgRelaVO[] addUserAndCorpVO = null;
			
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

		// Copies the model in order; an empty list gives an empty array.
		List list = new ArrayList();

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
	    // Defaults to the user dialog's right list; in group mode the group dialog's list replaces
	    // it.
	    Object[] selectedData = getListData(getLtlAddUser().getLstRight());
		if (m_bUserGroup) {
		    selectedData = getListData(getLtlGroupAddUser().getLstRight());
		}
		
		Vector<Object> m_vecAdd = new Vector<Object>();
		Vector<Object> m_vecDel = new Vector<Object>();
		
		UserGroupRelaVO[] m_aryRelasDel = null;
		UserGroupRelaVO[] m_aryRelasAdd = null;
		
		// m_vecDel starts with every current member and loses each selected entry found in the
		// member table; selected entries not found there go into m_vecAdd. Example: members {A,
		// B}, selection {B, C}, with B found and C not: delete A, add C, keep B.
		if(m_bUserGroup)
		{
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
					if(m_hashUsersFromGroup.get(((UserVO)selectedData[i]).getPrimaryKey())==null)
					{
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

			m_aryRelasDel = new UserGroupRelaVO[m_vecDel.size()];
			m_aryRelasAdd = new UserGroupRelaVO[m_vecAdd.size()];
			
			// In group mode the id is the group key, and each row takes its user key and org from
			// the UserVO.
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
			
			// In user mode the id is the user key, and every row takes its org from the reference
			// pane's current selection, so ivjUIRefPane1 must exist and hold an org.
			for(int i=0; i<m_vecDel.size(); i++){
				UserGroupRelaVO vo = new UserGroupRelaVO();
				vo.setPk_group(((GroupVO)m_vecDel.elementAt(i)).getPrimaryKey());
				vo.setPk_user(id);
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
            // Which server call runs depends on the sets: any deletion sends both arrays through
            // updateUserRelas, additions alone go through inserUserRelas, and with neither no call
            // is made.
            if (m_aryRelasDel.length > 0){
				String[] oids = user.updateUserRelas(m_aryRelasDel, m_aryRelasAdd);
				
				// oids is read by index as the keys of the new rows, in the order of
				// m_aryRelasAdd, so it must hold at least that many entries.
				for(int i=0; i<m_aryRelasAdd.length; i++){
					m_aryRelasAdd[i].setPrimaryKey(oids[i]);
				}
				
				// Local relation arrays are updated before the list is redrawn from the selected
				// node.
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
				showHintMessage("关联未作改变" );
			}
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
