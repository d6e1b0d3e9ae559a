package nc.ui.sm;

import gbu.itf.foundation.BaseBusiness;
import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.pub.beans.UIPanel;
import gbu.ui.pub.beans.UIScrollPane;
import gbu.ui.pub.beans.UITree;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.ui.pub.beans.tree.ExTreeNode;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.GroupVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserVO;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;

import nc.itf.sm.Org;
import nc.itf.sm.User;
import nc.ui.eprk.AlteratelogLink2UI;
import nc.ui.eprk.ref.OrgTreeRef;

/**
 * Maintains operating users and user groups per organization. The organization tree and the
 * organization reference both report their changes to this panel.
 */
public class UserManageUI extends ToftPanel implements TreeSelectionListener, ValueChangedListener
{
    public Org org;

    public User user;

    private gbu.ui.foundation.beans.UIRefPane ivjRpUserIdentity = null;

    private javax.swing.JCheckBox ivjCkbIs_Admin = null;

    private javax.swing.JCheckBox ivjCkbIs_Master;

    private javax.swing.JCheckBox ivjCkbIf_ip_limit = null;

    private gbu.ui.foundation.beans.UITextField ivjTfIp_limit = null;

    private javax.swing.JLabel ivjLbCorp = null;

    private gbu.ui.foundation.beans.UITextField ivjTfCorp = null;

    private javax.swing.JLabel ivjLbClerk = null;

    private gbu.ui.foundation.beans.UIRefPane ivjRpClerk = null;

    private gbu.ui.foundation.beans.UITextField ivjUIRefPane2 = null;

    private gbu.ui.foundation.beans.UITextField ivjUIRefPane3 = null;

    private gbu.ui.pub.beans.UIScrollPane ivjScpTree = null;
    private UITree ivjTrUserGroup = null;
    private UIPanel ivjUIPanel3 = null;
    private JLabel ivjUILabel1 = null;
    private UIRefPane ivjUIRefPane1 = null;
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
                    // The IP text field is editable only while the box is checked. Unchecking
                    // empties it, so a hidden limit never remains.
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
            // Up to 256 characters of IP limit text are accepted.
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
            ivjRpClerk.setRefModel(new nc.ui.eprk.ref.UserRef());
        }
        // The clerk reference is disabled on every call, not only at creation, so an enable made
        // elsewhere is undone the next time this getter runs.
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
        // The identity reference is re-enabled on every call, which overrides any disable made
        // elsewhere.
        ivjRpUserIdentity.setEnabled(true);
        return ivjRpUserIdentity;
    }

    private UITextField getUIRefPane2()
    {
        if (ivjUIRefPane2 == null)
        {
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
        // This is true only when the current organization key is exactly "0001". getUIRefPane1
        // tests the same literal, so both must change together.
        return ClientENV.getInstance().getCurOrg().getPk().equals("0001");
    }

    private String m_strPk_corp = null;

    /** * 方法功能描述：获得当前组织的主键 */
    private String getPk_org()
    {
        // The key is read once and cached, so a later change of the session organization is not
        // seen here. A null result is fetched again on the next call.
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
                @Override
                public void setUI(TreeUI newUI)
                {
                    // updateUI() runs this override on every look-and-feel install, so the custom
                    // expand and collapse icons survive UI changes. The cast assumes a BasicTreeUI
                    // subclass; any other TreeUI throws ClassCastException here.
                    super.setUI(newUI);
                    ((BasicTreeUI) newUI).setCollapsedIcon(new ImageIcon(getClass().getResource(
                            "/style/0000/images/tree/2/2minus.gif")));
                    ((BasicTreeUI) newUI).setExpandedIcon(new ImageIcon(getClass().getResource(
                            "/style/0000/images/tree/2/2plus.gif")));
                    // This only fires a change event from "Angled" to "None" for the line-style
                    // property. The client property itself is never set, so only listeners that
                    // read the event's new value see "None".
                    firePropertyChange("JTree.lineStyle", "Angled", "None");
                }
            };
            ivjTrUserGroup
                    .setCellRenderer(new DefaultTreeCellRenderer()
                    {
                        {
                            // The icons load from the classpath. If an image is missing,
                            // getResource returns null and the ImageIcon constructor throws, which
                            // aborts tree creation.
                            this.setLeafIcon(new ImageIcon(getClass().getResource(
                                    "/style/0000/images/tree/2/2page.gif")));
                            this.setClosedIcon(new ImageIcon(getClass().getResource(
                                    "/style/0000/images/tree/2/2folder.gif")));
                            this.setOpenIcon(new ImageIcon(getClass().getResource(
                                    "/style/0000/images/tree/2/2folderopen.gif")));
                        }
                    });
            // Installs the UI again so the setUI override runs once more with the custom renderer
            // already set.
            ivjTrUserGroup.updateUI();
            ivjTrUserGroup.setName("TrUserGroup");
            ivjTrUserGroup.setBounds(0, 0, 78, 72);
            // Tree selection events are handled by this panel's own valueChanged.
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
            // With a null layout, children show only where their own bounds place them, which is
            // why the label and reference set their bounds.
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
            // Outside organization "0001" (the same literal isGroup tests), the reference lists
            // only organizations whose one_level_org equals the session value "group_org". That
            // value is spliced into the where text as is.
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
                    // An emptied reference (null key) leaves the current tree and form untouched.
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

    private gbu.vo.sm.UserGroupRelaVO[] m_aryUserRelas = null;

    /**
     * Reloads everything for the organization chosen in UIRefPane1, then rebuilds the tree, clears
     * the form and resets the button state. The user and group hashtables are never cleared here,
     * so entries from organizations picked earlier stay in them. Only m_org_groups is emptied.
     */
    public void queryUserAndGroup()
    {
        m_aryUserRelas = user.queryAllRelas(ivjUIRefPane1.getRefPK());
        m_org_groups.clear();
        // Falls back to the session organization when nothing is picked, but the user and group
        // queries below still pass the raw ref key. queryAll must return at least one row, or [0]
        // throws.
        String curOrgPK = getUIRefPane1().getRefPK() == null ? ClientENV.getInstance().getPk_org() : getUIRefPane1().getRefPK();
        curOrg = org.queryAll(curOrgPK)[0];
        UserVO[] m_users =  user.queryAllUsersByOrgCode(getUIRefPane1().getRefPK());
        for (int j = 0; j < m_users.length; j++)
        {
            // Hashtable rejects null keys and values, so a user with a null primary key or code
            // fails the whole reload.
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
        setTreeModel();

        clearPanel();
        // The status must be reset before setButtonEnable, which derives the button states from
        // it.
        m_nStatus = 0;
        m_nodeLevel = 5;
        setButtonEnable(m_nStatus);

    }

    private ButtonObject m_add = new ButtonObject("增加", "增加", 2);

    private ButtonObject m_modi = new ButtonObject("修改", "修改", 2);

    private ButtonObject m_del = new ButtonObject("删除", "删除", 2);

    private ButtonObject m_save = new ButtonObject("保存", "保存", 2);

    private ButtonObject m_cancel = new ButtonObject("取消", "取消", 2);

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

    @Override
    public String getTitle()
    {
        return "操作用户管理";
    }

    private boolean m_bUserGroup = true;

    private int m_nStatus = 0;

    private int m_nodeLevel = 0;

    ExTreeNode m_tnSelected = null;

    private Map m_org_users = new HashMap<>();

    private Hashtable m_hashUsers = null;

    private Hashtable m_hashUsersCodeId = null;

    private Map m_org_groups = new HashMap<>();

    private Hashtable m_hashUserGroupsNameId = null;

    private Hashtable m_hashUserGroups = null;

    private OrgVO curOrg;

    @Override
    public void onButtonClicked(ButtonObject bo)
    {
        // The operation, bill key and bill type are cleared on every click. Stale context from a
        // previous action is therefore never sent with the next one, and handlers that need it set
        // it again themselves.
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
                BaseBillUI linkui = (BaseBillUI) Class.forName("nc.ui.eprk.Business_logUI").newInstance();
                // Any failure, including no selected node or a missing class, is rethrown
                // unchecked. The log UI is filtered to the selected node's primary key.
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

        // Any node whose VO is not a UserVO is treated as a group. In that branch the GroupVO cast
        // runs in the anonymous class's field initializer, so a wrong type fails while the link UI
        // is being constructed, before anything is shown.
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

                    return "source_bill='" + userVO.getPk_user() + "' and file_type='操作用户'";

                }

                @Override
                public Object newFormObject()
                {
                    return new UserVO();
                }

                // With a null hql this yields "from AlteratelogVO  vo where  1=1 " plus each
                // non-blank clause in parentheses. For example, only a custom clause X gives "...
                // where  1=1  and  (X)". Blank or null clauses are skipped.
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
            ComponentUtil.showBillUI(this, "操作用户", linkUI, null);
        }
        else
        {

            AlteratelogLink2UI linkUI = new AlteratelogLink2UI()
            {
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

    /**
     * Requires the selected node to hold a GroupVO; otherwise the cast throws before the dialog
     * opens.
     */
    private void onUserRelate()
    {
        getDlgGroupAddUser().setTitle("用户组关联用户");
        initGroupAddUserDlg((GroupVO) m_tnSelected.getVO());
        getDlgGroupAddUser().showModal();
    }

    private void onPasswordReset()
    {
        UserVO vo = (UserVO) m_tnSelected.getVO();
        // The reset continues only when the dialog returns 0. Any other answer leaves the user
        // unchanged.
        if (0 != show_YESNO_DLG("是否确定重置此用户密码？"))
            return;

        UserPasswordDialog dialog = new UserPasswordDialog(this);
        dialog.setUserVO(vo);
        dialog.showModal();

        // The tree node takes the user returned by the dialog, while resetUser receives the VO
        // read from the node.
        UserVO returnUser = dialog.getUserVO();
        resetUser(vo);
        updateTreeNode(m_tnSelected, vo.getPk_user(), returnUser, 4);
    }

    private void onUn_lock()
    {
        UserVO vo = (UserVO) m_tnSelected.getVO();
        // The check compares against FALSE, so a null locked tag counts as locked and unlocking
        // proceeds. onLock mirrors this: a null tag counts as unlocked.
        if (new Boolean(false).equals(vo.getLocked_tag()))
        {
            throw new BusinessException("用户没有锁定");
        }
        // The node's own VO is changed before the server call. If updateUser throws, the tree
        // still holds the changed tag.
        vo.setLocked_tag(new Boolean(false));
        // The operation context must be set right before updateUser, because onButtonClicked
        // cleared it at the start of this click.
        ClientENV.getInstance().setCurMethodName("updateUser");
        ClientENV.getInstance().setCurOperate("解锁");
        ClientENV.getInstance().setCurBillPk(vo.getPk_user());
        ClientENV.getInstance().setCurBillType("UserManage");
        UserVO returnUser = user.updateUser(vo);
        resetUser(vo);

        updateTreeNode(m_tnSelected, vo.getPk_user(), returnUser, 4);
    }

    private void onLock()
    {
        UserVO vo = (UserVO) m_tnSelected.getVO();
        // Locking is refused only when the tag is already TRUE. A null tag is locked like FALSE.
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
        updateTreeNode(m_tnSelected, vo.getPk_user(), returnUser, 4);
    }

}
