package nc.ui.sm;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.pub.beans.UIPanel;
import gbu.ui.pub.beans.UIScrollPane;
import gbu.ui.pub.beans.UISplitPane;
import gbu.ui.pub.beans.UITablePane;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.ui.pub.beans.tree.ExTreeNode;
import gbu.vo.sm.GroupVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;
import nc.vo.eprk.enumtype.User_role;

/**
 * Left side is an organisation tree holding user and group folders. Right side shows the user
 * pane. Buttons follow the selected node's level.
 */
public class UserManageUI extends ToftPanel implements
		TreeSelectionListener, ValueChangedListener {

	private UISplitPane ivjSpUserManage = null;

	// 右侧面板
	private UIPanel ivjPnlRight = null;

	private UITablePane ivjUITablePane1 = null;

	private UIScrollPane ivjScpUser = null;

	private String m_strPk_corpSelected = null;

	//新建
	private ButtonObject m_add = new ButtonObject("\u589e\u52a0", "\u589e\u52a0",
			2);
	//修改
	private ButtonObject m_modi = new ButtonObject("\u4fee\u6539", "\u4fee\u6539",
			2);
	//删除
	private ButtonObject m_del = new ButtonObject("\u5220\u9664",  "\u5220\u9664",
			2);
	//保存
	private ButtonObject m_save = new ButtonObject("\u4fdd\u5b58", "\u4fdd\u5b58",
			2);
	//取消
	private ButtonObject m_cancel = new ButtonObject("\u53d6\u6d88", "\u53d6\u6d88",
			2);
	//关联
	private ButtonObject m_join = new ButtonObject("\u5173\u8054",  "\u5173\u8054",
			2);
	//用户组
	private ButtonObject m_userandgroup = new ButtonObject("\u7528\u6237\u7ec4",  "\u7528\u6237\u7ec4",
			2);
	//用户
	private ButtonObject m_userButton = new ButtonObject("\u7528\u6237",  "\u7528\u6237",
			2);
	//组织机构
	private ButtonObject m_userandcorp = new ButtonObject("\u7ec4\u7ec7\u673a\u6784",  "\u7ec4\u7ec7\u673a\u6784",
			2);
	// 刷新
	private ButtonObject m_refresh = new ButtonObject("\u5237\u65b0",  "\u5237\u65b0",
			2, "Refresh");
	// 密码重置
	private ButtonObject m_pw_reset = new ButtonObject("\u5bc6\u7801\u91cd\u7f6e",  "\u5bc6\u7801\u91cd\u7f6e",
			2);
	// 锁定
	private ButtonObject m_lock = new ButtonObject("\u9501\u5b9a",  "\u9501\u5b9a",
			2);
	// 解锁
	private ButtonObject m_unlock = new ButtonObject("\u89e3\u9501", "\u89e3\u9501",
			2);
	
	// 电子身份
	private ButtonObject m_assignEid = new ButtonObject("\u7535\u5b50\u8eab\u4efd", "\u5206\u914d\u7528\u6237\u7535\u5b50\u8eab\u4efd",2);

	private boolean m_bUserGroup = true; // 是否为用户组视图

	// 树结点选择
	private int m_nodeLevel =0;

	ExTreeNode m_tnRoot = null;
	
	ExTreeNode m_tnSelected = null;
	
	private Map m_org_users = new HashMap();//组织对应的用户
	private Map m_org_groups = new HashMap();//组织对应的用户组
	private OrgVO[] m_subOrgs;//子机构列表
	private OrgVO curOrg;
	private boolean showSuborgs;

	/**
	 * 设置按钮响应
	 */
	private void setButtonEnable(int status) {

		// Status 0 sets buttons by the selected node's level. Status 1 or 3 is editing, where only
		// save and cancel are enabled. Any other status changes nothing.
		if (status == 0) { // 没有操作时
			switch (m_nodeLevel) {

			case 0: // 视图首次加载，所有按钮禁止
			case 5: // 所选结点不合法时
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

			case 1: // 在树上选取“用户组”时
				// In group mode, adding is allowed only when the selected organisation is the one
				// in the reference pane. Objects.equals lets either side be null.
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
			case 2: // 在树上选取“用户”时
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

			case 3: // 所选结点为树上组织结点
				if (m_bUserGroup) {
					// In group view m_strPk_corpSelected must be non-null here, or this call
					// throws.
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
				setButton(m_lock, false);
				setButton(m_unlock, false);
				setButton(m_pw_reset, false);
				setButton(m_join, true);
				setButton(m_userandgroup, false);
				setButton(m_userandcorp, false);						
				setButton(m_userButton, true);
				break;

			case 4: // 所选结点为树上用户结点
				// The selected node's VO must be a UserVO here, or the cast throws.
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


				// A null locked tag counts as unlocked. Lock and unlock are never both enabled.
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
			setButton(m_cancel, false);
			setButton(m_refresh, true);

		} else if (status == 1 || status == 3) {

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
		} else if (status == 2) {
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
			m_tnRoot = new ExTreeNode("\u64cd\u4f5c\u7528\u6237\u7ba1\u7406");
			m_tnRoot.setAllowsChildren(true);

			OrgVO[] orgs = null;
			// With sub-organisations, m_subOrgs must not be null. For example, 3 sub-organisations
			// give an array of 4 with the current organisation first.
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
			ExTreeNode orgNodes[] = new ExTreeNode[orgs.length];
			for (int i = 0; i < orgs.length; i++) {
				OrgVO org = orgs[i];
				ExTreeNode orgNode = new ExTreeNode(orgs[i].getOrg_code()+" "+orgs[i].getOrg_name(), orgs[i]);				
				orgNode.setAllowsChildren(true);
				orgNodes[i] = orgNode;

				// 按上下级关系挂接机构结点
				for (int j = 0; j < i; j++) {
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
				

				ExTreeNode orgGroupRoot = new ExTreeNode("\u7528\u6237\u7ec4", org);				
				ExTreeNode orgUserRoot = new ExTreeNode("\u7528\u6237", org);
				
				// Both maps are keyed by organisation PK. An organisation with no entry still gets
				// an empty folder.
				UserVO[] orgUsers = (UserVO[])m_org_users.get(org.getPk_org());
				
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
					// A group stored under this organisation but owned by another is left out of
					// this folder.
					if(org.getPk_org().equals(orgGroups[j].getPk_org().getPk()))
					{
						ExTreeNode groupNode = new ExTreeNode(orgGroups[j].getGroup_name(), orgGroups[j]);
						
						groupNode.setAllowsChildren(false);
						
						orgGroupRoot.add(groupNode);
					}
				}
				
				// The group folder is added first, so it is the first child of each organisation
				// node.
				orgNode.add(orgGroupRoot);
				orgNode.add(orgUserRoot);
			}
			
			// 没有上级的机构结点挂到根结点下
			for (int i = 0; i < orgNodes.length; i++) {
				if(orgNodes[i].getParent()==null)
					m_tnRoot.add(orgNodes[i]);
			}
			// Leaf status comes from setAllowsChildren, so organisations and empty folders still
			// show as folders, while user and group nodes show as leaves.
			DefaultTreeModel model = new DefaultTreeModel(m_tnRoot,true);
			
			getTrUserGroup().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);			
			getTrUserGroup().setModel(model);
			// Row 2 is expanded before row 1 because expanding row 1 first would insert its
			// children and change which node row 2 refers to.
			getTrUserGroup().expandRow(2);
			getTrUserGroup().expandRow(1);
		}
		catch(Exception e)
		{
			// m_tnRoot has already been replaced by this point, so after a failure it may not
			// match the tree's model.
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
				ivjSpUserManage.setDividerLocation(200);
				// The field is already assigned above, so these calls return it instead of
				// building a second pane.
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
			
			// The table pane is added but hidden, so only the user pane shows.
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
			// In the North slot only the preferred height counts; the width is stretched to the
			// panel.
			ivjScpUser.setPreferredSize(new Dimension(3, 380));
			ivjScpUser.setViewportView(getPnlUser());
		}
		return ivjScpUser;
	}
	
	
}
