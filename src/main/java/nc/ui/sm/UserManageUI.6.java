package nc.ui.sm;

import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.pub.beans.UITree;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.ui.pub.beans.tree.ExTreeNode;
import gbu.ui.sm.desktop.DeskTop;
import gbu.util.foundation.PublicCheck;
import gbu.util.foundation.encode.Encode;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.UserException;
import gbu.vo.foundation.WorkDayException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.lang.UFDate;
import gbu.vo.sm.GroupVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserOrgRelaVO;
import gbu.vo.sm.UserVO;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import nc.itf.sm.User;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.UserRefVO;

import org.apache.commons.lang.StringUtils;
import org.hibernate.StaleObjectStateException;
import org.springframework.orm.hibernate3.HibernateOptimisticLockingFailureException;

/**
 * Panel that maintains users and user groups per organisation in one tree. It caches
 * per-organisation arrays and lookup tables that every add and reset must keep in step with the
 * tree.
 */
public class UserManageUI extends ToftPanel implements TreeSelectionListener, ValueChangedListener{
	public User user;
	
	private int m_nStatus = 0 ;
	ExTreeNode m_tnSelected = null;
	
	private Map m_org_users = new HashMap();
	/**
	 * The lookup tables start as null and must be filled before any add or reset call, since those
	 * call put and get on them without checks.
	 */
	private Hashtable m_hashUsers = null;
	private Hashtable m_hashUsersCodeId = null;
	private Map m_org_groups = new HashMap();
	private Hashtable m_hashUserGroupsNameId = null;
	private Hashtable m_hashUserGroups = null;
	private Hashtable m_hashUsersFromGroup = null;
	private Hashtable m_hashGroupsFromUser = null;
	
	/**
	 * Copies the edited fields onto the cached instance in place, so the map keeps the same
	 * object. A key that is not cached is ignored.
	 */
	private void resetUser(UserVO user){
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
		ExTreeNode parentNode = (ExTreeNode)selected.getParent();
		if (type == 3 ) {
			if (parentNode != null) {
				// Only replaces the node when it is still a child of parentNode. Otherwise the
				// tree is just revalidated and repainted.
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
					getTrUserGroup().setSelectionPath(new TreePath(m_tnSelected.getPath()));
				} 
			} 
		} else if (type == 4){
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
		// Any type other than 3 or 4 changes nothing but still repaints.
		getTrUserGroup().revalidate();
		getTrUserGroup().repaint();
	}
	
	private void resetGroup(GroupVO group){
		GroupVO vo = (GroupVO)m_hashUserGroups.get(group.getPrimaryKey());
		if (vo != null){
			vo.setPk_org(group.getPk_org());
			vo.setGroup_name(group.getGroup_name());
		}
	}
	private boolean addUserGroup(){
		GroupVO group = new GroupVO();
		// A blank name aborts before anything is saved.
		if (getTfUsergroup().getText() == null ||"".equals(getTfUsergroup().getText().trim()))
			throw new BusinessException("用户组不能为空");
		group.setGroup_name(getTfUsergroup().getText().trim());
		group.setGroup_code(getTfUsergroupNote().getText().trim());
		// The group's organisation comes from the reference pane when it has a corp, else from
		// getPk_org(). addUser uses the same rule.
		if(getUIRefPane1().getPk_corp()!=null) {
			String grouppk_org = getUIRefPane1().getRefPK();
			group.setPk_org(new OrgRefVO());
			group.getPk_org().setPk(grouppk_org);
		} else {
			String grouppk_org= getPk_org();
			group.setPk_org(new OrgRefVO());
			group.getPk_org().setPk(grouppk_org);
		}
		
		// Caches are updated only after the insert returns, so they hold the saved group with its
		// primary key.
		group = user.insertGroup(group);
		
		GroupVO[] groupvos = ((GroupVO[])m_org_groups.get(group.getPk_org().getPk()));
		// The organisation's array grows by one, with the new group appended last.
		GroupVO[] newgroupvos=new GroupVO[groupvos.length+1];
		System.arraycopy(groupvos, 0, newgroupvos, 0, groupvos.length);
		newgroupvos[groupvos.length] = group;
		m_org_groups.put(group.getPk_org().getPk(), newgroupvos);
		addToTree(null, group, 1);
		this.addGroupsArry(group);
		m_nStatus = 0 ;
		show_MSG_DLG("添加用户组完成!");
		return true;
	}
	
	private void addToTree(UserVO user, GroupVO group, int parentLevel){
		ExTreeNode newNode = null;
		ExTreeNode parentNode = m_tnSelected;
		// Walk up to the organisation node that owns the selection
		while(!(((ExTreeNode) parentNode).getVO() instanceof OrgVO))
			parentNode=(ExTreeNode)((ExTreeNode) parentNode).getParent();
		// Levels 1 and 3 add a group node, 2 and 4 add a user node. Any other level returns with
		// the tree unchanged.
		if (parentLevel != 1 && parentLevel != 3){
			if (parentLevel != 2 && parentLevel != 4){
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
		m_tnSelected = newNode;
		getTrUserGroup().expandPath(new TreePath(parentNode.getPath()));
		getTrUserGroup().scrollPathToVisible(new TreePath(newNode.getPath()));
		getTrUserGroup().setSelectionPath(new TreePath(newNode.getPath()));
	}
	
	private void addGroupsArry(GroupVO groupVO) {
		int iLen = 0;
		GroupVO[] m_aryUserGroups = ((GroupVO[])m_org_groups.get(groupVO.getPk_org().getPk()));
		if (m_aryUserGroups != null)
			iLen = m_aryUserGroups.length ;
		else
			m_aryUserGroups = new GroupVO[0];
		
		GroupVO[] newGroupsArry = new GroupVO[iLen+1];
		System.arraycopy(m_aryUserGroups, 0, newGroupsArry, 0, iLen);
		
		newGroupsArry[iLen] = groupVO;
		
		m_aryUserGroups = newGroupsArry;
		
		// Registers the group by primary key and by name. A second group with the same name
		// overwrites the name entries.
		m_hashUserGroups.put(groupVO.getPrimaryKey(),groupVO);
		m_hashUserGroupsNameId.put(groupVO.getGroup_name(),groupVO.getPrimaryKey());
		m_hashGroupsFromUser.put(groupVO.getGroup_name(),groupVO);
	}
	
	private boolean addUser(){
		String strPw1 = new String(getPfPassword().getPassword());
		String strPw2 =new String( getPfPswConfirm().getPassword());
		// All checks append to errBuffer so every problem is shown at once. Nothing is saved while
		// it is non-empty.
		StringBuffer errBuffer = new StringBuffer();
		StringBuffer 	strErr = new StringBuffer();
		if (strPw1.length() == 0) {
			errBuffer.append("[口令]不能为空\r\n");
		}
		if (strPw2.length() == 0) {
			errBuffer.append("[确认口令]不能为空\r\n");
		}
		// Accepts only codes 48-57, 65-90 and 97-122. Each bad character adds its own copy of the
		// message. The check runs before trimming, so spaces are rejected too.
		for (int i = 0; i < strPw1.length(); i++) {//只有字母数字相结合的口令被认为是有效
			int hashcode = strPw1.charAt(i);
			if ((hashcode <= 64 || hashcode >= 91) && (hashcode <= 96 || hashcode >= 123) && (hashcode <= 47 || hashcode >= 58))
				errBuffer.append("[密码]只能为a-z,A-Z,0-9\r\n");
		}
		strPw1 = strPw1.trim();
		strPw2 = strPw2.trim();
		// The limit counts bytes after trimming: "abc12345" (8 bytes) passes, "abc123456" fails.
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
		// An '@' is required that is neither first nor last: "a@b" passes, while "@b" and "a@"
		// fail.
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
		String[] emailInfo = new String[4];
		// Blank mail fields are passed on as null.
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
		 // The number's rule depends on the selected type key. One key runs
		 // PublicCheck.checkErrorId on a given number. Another key requires the number to be
		 // empty. Any other selected type requires a number.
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
			// The postcode is checked only when given. An empty message means it passed.
			String message = PublicCheck.checkPostcode(postcode);
			if (!"".equals(message)) {
				errBuffer.append(message.trim() + "\r\n");
			}
		}
		user.setPostcode(postcode);
		Encode encode = new Encode();
		// The login password is stored through Encode, not as typed.
		user.setPassword(encode.encode(strPw1));
		user.setEmail_password(emailPassword);
		String rpValidDate = getRpValidDate().getText().trim();
		String rpInvalidDate = getRpInvalidDate().getText().trim();

		// The begin date is required and may not be before today.
		if (rpValidDate.length() > 0) {
			if (new UFDate(rpValidDate).before(new UFDate(new Date())))
				errBuffer.append("[生效日期]应满足：生效日期＞＝当前日期\r\n");
			user.setBegin_date(rpValidDate);
		} else
			errBuffer.append("[生效日期]不能为空\r\n");
		// The end date is optional. When given, it may not precede the begin date.
		if (rpInvalidDate.length() > 0) {
			if (new UFDate(rpValidDate).after(new UFDate(rpInvalidDate)))
				errBuffer.append("[失效日期]应满足：失效日期＞＝生效日期\r\n");

		}
		if (this.getIvjCBuser_role().getSelectedIndex() == -1)
			errBuffer.append("[用户角色]不能为空\r\n");
		user.setEnd_date(rpInvalidDate);
		user.setLocked_tag(getCkbLockUser().isSelected());
		user.setIf_ip_limit(getCkbIf_ip_limit().isSelected());
		// Limiting by IP requires the address text to be non-empty.
		if(this.getCkbIf_ip_limit().isSelected() && "".equals(this.getTfIf_ip_limit().getText())) {
			errBuffer.append("当限定ip时,请填写具体的ip地址\r\n");
		}
		user.setIp_limit(getTfIf_ip_limit().getText());
		user.setUser_role( (Short)getIvjCBuser_role().getSelectedItem());
		user.setPk_org(getUIRefPane1().getPk_corp()!=null? getUIRefPane1().getRefPK():getPk_org());
		
		if (errBuffer.length() > 0) {
			show_MSG_DLG(errBuffer.toString());
			return false;
		}
		try {
			// The user is inserted first so its pk_user exists before the organisation relation is
			// written.
			user = this.user.inserUser(user);
			UserOrgRelaVO relaVO= new UserOrgRelaVO();
			relaVO.setPk_org(getUIRefPane1().getRefPK());
			UserRefVO userrefvo1 = new UserRefVO();
			userrefvo1.setPk(user.getPk_user());
			relaVO.setPk_user(userrefvo1);
			
			this.user.updateUserAndCorp(null, new UserOrgRelaVO[] { relaVO });
			addToTree(user, null, 2);
			// The cache keys users by getPk_org() of the saved user.
			UserVO[] userVOs = ((UserVO[])m_org_users.get(user.getPk_org()));
			UserVO[] newuserVOs=new UserVO[userVOs.length+1];
			System.arraycopy(userVOs, 0, newuserVOs, 0, userVOs.length);
			newuserVOs[userVOs.length] = user;
			m_org_users.put(user.getPk_org(), newuserVOs);
			// Registers the user by primary key, by code and by name. Duplicate names overwrite
			// the name entry.
			this.addUsersArry(user);

			// A successful add returns the panel to status 0.
			m_nStatus = 0 ;
			
			show_MSG_DLG("添加用户完成!");
			return true;
		} catch (BusinessException be) {
			show_MSG_DLG(be.getMessage());
			return false;
		} catch (Exception e) {
			// handleException rethrows anything it does not recognise. The failure message below
			// then never shows and the exception leaves addUser.
			handleException(e);
			show_MSG_DLG("添加用户失败!");
			return false;

		}
	}
	
	private void addUsersArry(UserVO userVO) {
		int len = 0;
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
		m_hashUsersFromGroup.put(userVO.getUser_name(),userVO);
	}
	
	public void valueChanged(TreeSelectionEvent e) {
		UITree trUserGroup = getTrUserGroup();
		trUserGroup.getSelectionPaths();
		
		// Only selection changes from the user/group tree are handled.
		if (e.getSource() == trUserGroup) {
			actionUITree(e);
			
		}
	}
	
	public void valueChanged(ValueChangedEvent arg0) {
	}
	
	/**
	 * Looks at the exception and up to three levels of causes.
	 */
	private void handleException(Throwable e) {
		Throwable e1 = e.getCause();
		Throwable e2 = e1 != null ? e1.getCause() : null;
		Throwable e3 = e2 != null ? e2.getCause() : null;

		e.printStackTrace();

		// User or workday errors show the cause's message, or the exception's own when there is no
		// cause. They then log out of the desktop when one exists.
		if (e instanceof WorkDayException || e instanceof UserException || e1 instanceof WorkDayException || e1 instanceof UserException || e2 instanceof UserException
				|| e2 instanceof UserException) {
			show_MSG_DLG(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
			e.printStackTrace();
			if (DeskTop.desktop != null) {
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

			// Unrecognised failures propagate to the caller wrapped in a RuntimeException.
			throw new RuntimeException(e);
		}

	}
}
