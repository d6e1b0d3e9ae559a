package nc.ui.sm;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.ui.pub.beans.table.VOTableModel;
import gbu.ui.pub.beans.tree.ExTreeNode;
import gbu.util.foundation.PublicCheck;
import gbu.util.foundation.encode.Encode;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ValueObjectUtil;
import gbu.vo.foundation.lang.UFDate;
import gbu.vo.sm.GroupVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserVO;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import nc.itf.sm.Org;
import nc.itf.sm.User;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.User_role;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.UserRefVO;

import org.apache.commons.lang.StringUtils;

public class UserManageUI extends ToftPanel implements TreeSelectionListener,ValueChangedListener {
   	
	ExTreeNode m_tnRoot = null;
	
	public Org org;
	public User user;
 
    private boolean m_bUserGroup = true;
    
    //编辑状态：0 空闲，1 新增，3 修改
    private int m_nStatus = 0;
    
    private int m_nodeLevel = 0;
    
    ExTreeNode m_tnSelected = null;
    
    //组织与用户的关系
    private Map m_org_users = new HashMap();
    //用户编码与ID的对应关系
    private Hashtable m_hashUsersCodeId = null;
    
    //组织与用户组的关系
    private Map m_org_groups = new HashMap();
    //用户组名称与ID的对应关系
    private Hashtable m_hashUserGroupsNameId = null;
    
    private String m_strClerkID = null;
    
    //用户组与用户的关系
    private Hashtable m_hashUsersFromGroup = null;
    //用户与用户组的关系
    private Hashtable m_hashGroupsFromUser = null;
    
    private OrgVO[] m_aryCorpsDisabled = null;
    private OrgVO[] m_aryCorpsEnabled = null;
   
        ArrayList m_alSelUsers = null;
        private boolean m_bOKIsCorp = false;
        private VOTableModel m_tmCorp = null;
        
        private Vector m_vecCorps = null;

        /**
         * 用户关联组织机构
         */
        private void onUserAndCorp() {
        	
        	if (m_alSelUsers != null) {
                m_alSelUsers.clear();
            }

            TreePath[] tps = this.getTrUserGroup().getSelectionPaths();
            if (tps == null) {
                return;
            }

            for (int i = 0; i < tps.length; i++) {
                ExTreeNode node = (ExTreeNode) tps[i].getLastPathComponent();
                if (node == m_tnRoot || m_nodeLevel == 5
                    || m_nodeLevel == 1
                    || m_nodeLevel == 2) {
                    continue;
                }
                AbstractValueObject selVO = (AbstractValueObject) node.getVO();
                if (selVO instanceof UserVO) {
                    m_alSelUsers.add(selVO);
                }
            }
            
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
            
            m_tmCorp = null;
            this.getTableModelCorp().clearTable();
            
      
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
            
            m_bOKIsCorp = true;
            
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

            OrgVO allOrgs[] = (OrgVO[])this.org.queryAllSubOrgs();

            //用户选择器中不允许选择 总行
            for (int i = 0; i < allOrgs.length; i++) {
            	//只有总部能选择到总行
            	boolean in = false;

            	if(!"0001".equals(ClientENV.getInstance().getPk_org()) && "0001".equals(allOrgs[i].getPk_org()) )
            	{
            		continue;
            	}	
            	
            	
            	for (int j = 0; j < corpsEnabled.length; j++) {
            		if (allOrgs[i].getPrimaryKey().equals(
            				corpsEnabled[j].getPrimaryKey())) {
            			in = true;
            			break;
            		}
            	}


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

            this.getLtlAddUser().setLeftText("无权限公司");
            this.getLtlAddUser().setRightText("有权限公司");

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
        if (isUserGroup) {//添加用户组
            this.getTfUsergroup().setText("");
            this.getTfUsergroupNote().setText("");
            this.getTableModelUser().clearTable();
        } else {//添加用户
            this.getUIRefPane2().setText("");
            this.getUIRefPane3().setText("");
            this.getTfTel_no().setText("");
            this.getTfUserNote().setText("");
            this.getRpValidDate().setText(ClientENV.getInstance().getWorkDate());
            this.getRpInvalidDate().setText("");
            this.getPfPassword().setText("");
            this.getPfPswConfirm().setText("");
            this.getCkbLockUser().setSelected(false);
            this.getIvjCBuser_role().setSelectedIndex(0);
            this.getivjCkbIs_Master().setSelected(false);
            this.getCkbIf_ip_limit().setSelected(false);
            this.getTfIf_ip_limit().setText("");
           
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
            this.getRpClerk().setPK(ClientENV.getInstance().getCurUser()
                                     .getPk());

            this.getTableModelUserGroup().clearTable();
        }

        m_hashUsersFromGroup.clear();
        m_hashGroupsFromUser.clear();
        m_strClerkID = null;

        this.setComEnabled(true);

        m_nStatus = 1;//新增
       
        this.getTrUserGroup().setEnabled(false);
        this.getUITablePane1().getTable().setEnabled(false);//设置为不可操作状态
        this.getUIRefPane1().setEnabled(false);
        this.setButtonEnable(m_nStatus);
    }
    
    private void onSave() {
        try {
            if (m_nStatus == 3)//是否修改保存
             {
                if (m_bUserGroup)//修改用户组
                 {
                    GroupVO oldvo = (GroupVO) ValueObjectUtil.cloneBean((GroupVO) m_tnSelected.getVO());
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
                    UserVO oldvo = (UserVO) ValueObjectUtil.cloneBean((UserVO) m_tnSelected.getVO());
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

                this.show_MSG_DLG("修改数据成功！");
            } else if (m_nStatus == 1) {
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
            this.show_MSG_DLG(e.getMessage());
        	return;
        }catch (Exception e) {
            this.handleException(e);
        }

        this.setComEnabled(false);

        m_nStatus = 0;
      
        this.getTrUserGroup().setEnabled(true);
        this.getUITablePane1().getTable().setEnabled(false);
        this.getUIRefPane1().setEnabled(true);
             
        this.setButtonEnable(m_nStatus);
    }
    
    /**
     * 更新用户组
     */
    private boolean updateGroup(ExTreeNode tnSelected) {
        String groupId = tnSelected.getOID();
        GroupVO group = new GroupVO();
        group.setPrimaryKey(groupId);

        
        if (getTfUsergroup().getText() != null && !"".equals(getTfUsergroup().getText().trim()) ) {
            group.setGroup_name(getTfUsergroup().getText().trim());
            group.setGroup_code(getTfUsergroupNote().getText().trim());
           
        	ExTreeNode orgparent = (ExTreeNode)tnSelected.getParent().getParent();
            group.setPk_org(new OrgRefVO());
            group.getPk_org().setPk(orgparent.getOID());
            group.setTs(tnSelected.getVO().getTs());

            GroupVO returnGroup = this.user.updateGroup(group);

            if (!((GroupVO) tnSelected.getVO()).getGroup_name().equals(group.getGroup_name())) {
                m_hashUserGroupsNameId.remove(((GroupVO) tnSelected.getVO()).getGroup_name());
                m_hashUserGroupsNameId.put(group.getGroup_name(), groupId);
            }

            this.resetGroup(group);

            this.updateTreeNode(tnSelected, groupId, returnGroup,
                3);

            GroupVO[] groupvos = (GroupVO[]) m_org_groups.get(returnGroup.getPk_org().getPk());
            for (int i = 0; i < groupvos.length; i++) {
                if (groupvos[i].getPk_group().equals(returnGroup.getPk_group())) {
                    groupvos[i] = returnGroup;
                }
            }

            m_nStatus = 0;
           	
            return true;
        } else {
            throw new BusinessException("用户组不能为空");
        }
    }

    /**
     * 修改用户
     */
    private boolean updateUser(ExTreeNode tnSelected) {
        String strPw1 = new String(this.getPfPassword().getPassword());
        String strPw2 = new String(this.getPfPswConfirm().getPassword());

        StringBuffer errBuffer = new StringBuffer();
        StringBuffer warnBuffer = new StringBuffer();

        for(int i=0;i<strPw1.length();i++)
        {
        	int hashcode =(int) strPw1.charAt(i);
        	if(!((hashcode>64 && hashcode<91)||(hashcode>96 && hashcode<123)||(hashcode>47 && hashcode<58)))
        	{
        		errBuffer.append("[密码]只能为a-z,A-Z,0-9"+"\r\n");
        	}
        }
        
        strPw1 = strPw1.trim();
        strPw2 = strPw2.trim();
        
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

        if (this.getIvjCBuser_role().getSelectedIndex() == -1) {
            errBuffer.append("[用户角色]不能为空" + "\r\n");
        }

        UserVO user = (UserVO) tnSelected.getVO();
        user.setPk_user(tnSelected.getOID());
        
        UserRefVO userrefvo = new UserRefVO();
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
        user.setGender((Short) this.getivjCBuser_gender().getSelectedItem());
        
        String email = this.getTfUserEmail().getText().trim();
        if(   (email != null) && (!"".equals(email)))
        {
	        //对email的格式判断
	        String s = email ;
	        if(s.indexOf("@")<=0 || (s.indexOf("@")+1== s.trim().length()) ) 
	        {   
	        	errBuffer.append("[Email]格式不正确"+ "\r\n");
	        } 
        }
        
        
        user.setEmail(email);
        
        String emailPassword = new String(this.getPfEmailPassword().getPassword());
        for(int i=0;i<emailPassword.length();i++)
        {
        	int hashcode =(int) emailPassword.charAt(i);
        	if(!((hashcode>64 && hashcode<91)||(hashcode>96 && hashcode<123)||(hashcode>47 && hashcode<58)))
        	{
        		errBuffer.append("[邮箱密码]只能为a-z,A-Z,0-9"+"\r\n");
        	}
        }
        
        String[] emailInfo = new String[4];
        emailInfo[0] = StringUtils.isBlank(this.getTfUserEmail().getText().trim())?null:this.getTfUserEmail().getText().trim();
        emailInfo[1] = this.getPfEmailPassword().getPassword().length==0?null:this.getPfEmailPassword().getPassword().toString().trim();
        emailInfo[2] = StringUtils.isBlank(this.getTfEmailSrvAddr().getText().trim())?null:this.getTfEmailSrvAddr().getText().trim();
        emailInfo[3] = StringUtils.isBlank(this.getTfEmailSrvPort().getText().trim())?null:this.getTfEmailSrvPort().getText().trim();
        errBuffer.append(this.checkEmailInfo(emailInfo));
        
        
        String email_srv_addr =this.getTfEmailSrvAddr().getText().trim();
        user.setEmail_srv_addr(email_srv_addr);
        String email_srv_port =this.getTfEmailSrvPort().getText().trim();
        user.setEmail_srv_port(email_srv_port);
        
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

        String identityno = this.getTfUserIdentityNo().getText().trim();
      
        
//        1、当证件类型为【身份证】时，校验证件号码的正确性
//		2、证件类型为【户口簿】时，证件号码必须为空
//		3、其他类型证件时，证件号码不能为空
        if("0001AA1000000000IK7N".equals(getRpUserIdentity().getRefPK()) && 
        		identityno != null &&
        		!"".equals(identityno))
        {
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
	        String message = PublicCheck.checkPostcode(postcode);
	        if(!"".equals(message))
	        {
	        	errBuffer.append( message.trim() + "\r\n");
	        }
        }

        user.setPostcode(postcode);
        
        Encode encode = new Encode();
        user.setPassword(encode.encode(strPw1));
        user.setEmail_password(emailPassword);

        String rpValidDate = this.getRpValidDate().getText().trim();
        String rpInvalidDate = this.getRpInvalidDate().getText().trim();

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
        if(((Short) this.getIvjCBuser_role().getSelectedItem()).equals(User_role.ADMIN.getShort()) && 
        		!"0001".equals(ClientENV.getInstance().getPk_org()))
        {
        	errBuffer.append("一级分行不能把用户修改成管理员"+"\r\n");
        }
        
        user.setLocked_tag(new Boolean(this.getCkbLockUser().isSelected()));
        user.setIf_ip_limit(new Boolean(this.getCkbIf_ip_limit().isSelected()));
        
        if(getCkbIf_ip_limit().isSelected() && "".equals(getTfIf_ip_limit().getText()))
        	errBuffer.append("当限定ip时,请填写具体的ip地址"+"\r\n");
        
        user.setIp_limit(user.getIf_ip_limit().booleanValue()? getTfIf_ip_limit().getText():"");
        
        ExTreeNode orgparent = (ExTreeNode)tnSelected.getParent().getParent();
        user.setPk_org(orgparent.getOID());


        if (errBuffer.length() > 0) {
            this.show_MSG_DLG(errBuffer.toString());
            return false;
        }

        ClientENV.getInstance().setCurMethodName("updateUser");
        ClientENV.getInstance().setCurOperate("修改");//修改
        ClientENV.getInstance().setCurBillPk(user.getPk_user());
        ClientENV.getInstance().setCurBillType("UserManage");
       
        UserVO returnUser = this.user.updateUser(user);

        if (!((UserVO) tnSelected.getVO()).getUser_name()
                 .equals(user.getUser_name())) {
            m_hashUsersCodeId.remove(((UserVO) tnSelected.getVO()).getUser_code());
            m_hashUsersCodeId.put(user.getUser_code(), user.getPk_user());
        }

        this.resetUser(user);

        this.updateTreeNode(tnSelected, user.getPk_user(), returnUser,
            4);

        UserVO[] userVOs = (UserVO[]) m_org_users.get(returnUser.getPk_org());
        for (int i = 0; i < userVOs.length; i++) {
            if (userVOs[i].getPk_user().equals(returnUser.getPk_user())) {
                userVOs[i] = returnUser;
            }
        }

        m_nStatus = 0;
        
        return true;
    }
}
