/*
 * Maintains operator users grouped by bank organisation in a Swing panel: a tree of organisations
 * on the left and a grid form of user fields on the right. The constructor injects the remote
 * business interfaces by reflection, then initData loads the root organisation, its
 * sub-organisations and their users into three caches, and setTreeModel builds the tree from those
 * caches. Selecting a node sets m_nodeLevel; that level and the edit status m_nStatus together
 * decide which toolbar buttons setButtonEnable turns on and which panel showPanel displays.
 * Toolbar clicks go through onButtonClicked to add, modify, save, cancel, delete, lock, unlock,
 * password reset and organisation linking. Saving checks the form into a UserVO, calls the remote
 * User service, then patches the caches and swaps the tree node. Failures go through
 * handleException, which walks the cause chain to choose a message, a logout or a rethrow.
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
import gbu.vo.eprk.refvo.BankOrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.UserException;
import gbu.vo.foundation.WorkDayException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.CachedIntrospectionResults;
import gbu.vo.foundation.base.ValueObjectUtil;
import gbu.vo.foundation.lang.UFDate;
import gbu.vo.sm.BankOrgVO;
import gbu.vo.sm.GroupVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserOrgRelaVO;
import gbu.vo.sm.UserVO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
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
import javax.swing.JTree;
import javax.swing.UIManager;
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

import nc.itf.sm.BankOrg;
import nc.itf.sm.BankUser;
import nc.itf.sm.Org;
import nc.itf.sm.User;
import nc.ui.eprk.AlteratelogLink2UI;
import nc.ui.eprk.ref.Identity_typeRef;
import nc.ui.eprk.ref.UserRef;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.User_role;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.UserRefVO;

import org.apache.commons.lang.StringUtils;
import org.hibernate.StaleObjectStateException;
import org.springframework.orm.hibernate3.HibernateOptimisticLockingFailureException;

/**
 * 操作用户管理界面：按银行机构树维护各机构下的操作用户。
 */
@SuppressWarnings("all")
public class BankUserManageUI extends ToftPanel implements
		TreeSelectionListener,
		ValueChangedListener {

	// 总行编码
	public static String MAINBANKORG = "0001";

	private static final long serialVersionUID = -7805481727320537592L;

	/**
	 * One listener shared by the buttons of the organisation-link dialogs; initConnections
	 * registers it, and IvjEventHandler dispatches on the identity of the event source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	// 以下业务接口由 autoWire 按字段名注入
	public BankOrg bankOrg;
	/**
	 * Filled by autoWire, which matches public fields by name when their type is a BaseBusiness.
	 * updateUser and addUser declare a local named user that hides this field, so inside those
	 * methods the service is reached through this.user.
	 */
	public User user;
	/**
	 * Injected under the lookup name "org_2". It is read only by getCorpsDisabled, which loads the
	 * full organisation list from it each time it runs.
	 */
	public Org org_2; 			

	/**
	 * Supplies the per-organisation user arrays that initData loads for the root organisation and
	 * for each sub-organisation.
	 */
	public BankUser bankUser;	

	public static final String MARK = " ";

	private UISplitPane ivjSpUserManage = null;

	private UIPanel ivjPnlRight = null;

	private UIScrollPane ivjScpUser = null;

	/**
	 * Grid form of the user fields, built by getPnlUser. showPanel places it in the North of the
	 * right panel whenever a user, folder, organisation or root node is selected.
	 */
	private JTaskPane ivjPnlUser = null; // 操作用户管理
	private JLabel ivjLbUserCode = null;
	private JLabel ivjLbUserIdentityNo = null;
	private UITextField ivjTfUserIdentityNo = null;
	private JLabel ivjLbUserEmail = null; // Email
	private UITextField ivjTfUserEmail = null; // 用户Email
	private JLabel ivjLbUserIdentity = null; // 证件类型
	
	private UIRefPane ivjRpUserIdentity = null; // 证件类型
	private JLabel ivjLBuser_gender; // 性别标签
	private JComboBox ivjCBuser_gender;
	private JLabel ivjLbUserAddress = null; // 用户地址
	private UITextField ivjTfUserAddress = null; // 用户地址
	private JLabel ivjLbUserPost = null; // 用户邮编
	private UITextField ivjTfUserPost = null;
	private JLabel ivjLbEmailPassword = null; // 邮箱密码
	private JPasswordField ivjPfEmailPassword = null; // 邮箱密码
	private JLabel ivjLbEmailSrvAddr = null; // 邮箱服务器地址
	private UITextField ivjTfEmailSrvAddr = null; // 邮箱服务器地址
	private JLabel ivjLbEmailSrvPort = null; // 邮箱服务器端口
	private UITextField ivjTfEmailSrvPort = null; // 邮箱服务器端口
	private JLabel ivjLbUserName = null;
	private JLabel ivjLbUserNote = null;
	private UITextField ivjTfUserNote = null; // 用户注释
	private JLabel ivjLbPassWord = null;
	private JPasswordField ivjPfPassword = null; // 口令
	private JLabel ivjLbPswConfirm = null;
	private JLabel ivjLbValidDate = null;
	private JPasswordField ivjPfPswConfirm = null; // 确认密码
	private UIRefPane ivjRpValidDate = null; // 有效日期
	private JLabel ivjLbInvalidDate = null;
	private UIRefPane ivjRpInvalidDate = null; // 失效日期
	private JCheckBox ivjCkbLockUser = null; // 锁定标记
	private JCheckBox ivjCkbIs_Admin = null;
	private JCheckBox ivjCkbIs_Master;
	private JCheckBox ivjCkbIf_ip_limit = null; 
	
	private UITextField ivjTfIp_limit = null; 
	private JLabel ivjLbCorp = null; // 所属机构
	private UITextField ivjTfCorp = null; // 所属机构
	private JLabel ivjLbClerk = null; // 经办人
	private UIRefPane ivjRpClerk = null; // 经办人
	private UITextField ivjUIRefPane2 = null; // 用户代码
	private UITextField ivjUIRefPane3 = null; // 用户名
	private UIScrollPane ivjScpTree = null;
	private UITree ivjTrUser = null;
	private UIPanel ivjUIPanel3 = null;
	private JLabel ivjUILabel1 = null;
	private UIScrollPane ivjScpUsergroup = null;
	private JTaskPane ivjPnlUsergroup = null; 
	private JLabel ivjLbUsergroup = null;
	private UITextField ivjTfUsergroup = null; 
	private JLabel ivjLbUsergroupNote = null; 
	private UITextField ivjTfUsergroupNote = null; 
	private String m_strPk_corp = null;
	private String m_strPk_corpSelected = null;
	private ButtonObject m_add = new ButtonObject("增加","增加",2);
	private ButtonObject m_modi = new ButtonObject("修改","修改",2);
	private ButtonObject m_del = new ButtonObject("删除","删除",2);
	private ButtonObject m_save = new ButtonObject("保存","保存",2);
	private ButtonObject m_cancel = new ButtonObject("取消","取消",2);
	private ButtonObject m_join = new ButtonObject("关联","关联",2);
	private ButtonObject m_print = new ButtonObject("打印","打印",2);
	private ButtonObject m_userButton = new ButtonObject("用户","用户",2); 					
	private ButtonObject m_operateLog = new ButtonObject("操作日志","操作日志",2); 
	private ButtonObject m_alterateLog = new ButtonObject("变更日志","变更日志",2); 
	private ButtonObject m_userandcorp = new ButtonObject("组织机构","组织机构",2); 								
	private ButtonObject m_refresh = new ButtonObject("刷新","刷新",2,"Refresh"); 										
	private ButtonObject m_pw_reset = new ButtonObject("密码重置","密码重置",2); 
	private ButtonObject m_lock = new ButtonObject("锁定","锁定",2); 
	private ButtonObject m_unlock = new ButtonObject("解锁","解锁",2); 
	private ButtonObject m_alterQuery = new ButtonObject("变更查询","变更查询",2); 
	// 分配用户电子身份
	private ButtonObject m_assignEid = new ButtonObject("电子身份","分配用户电子身份", 2); 
	/**
	 * Buttons shown on the toolbar. m_userandcorp and m_operateLog are attached under m_join in
	 * initialize, and setButtonEnable still switches buttons that are not in this array, such as
	 * m_assignEid and m_userButton.
	 */
	private ButtonObject[] m_MainButtonGroup2 = { m_refresh, m_add, m_modi, m_save, m_cancel, m_del, 
			m_pw_reset, m_lock, m_unlock, m_join };

	/**
	 * Values for m_nStatus. BROWSE_STATUS lets the tree be used, while INSERT_STATUS and
	 * UPDATE_STATUS disable the tree and enable only Save and Cancel until onSave or onCancel
	 * returns to browsing.
	 */
	public static final int BROWSE_STATUS = 0, INSERT_STATUS = 1,
			DELETE_STATUS = 2, UPDATE_STATUS = 3;

	// 界面当前状态
	private int m_nStatus = BROWSE_STATUS;

	/**
	 * Values for m_nodeLevel that showData assigns from the selected node: the tree root, an
	 * organisation's "用户" folder, a user leaf, or an organisation node. setButtonEnable switches
	 * on them.
	 */
	public static final int ROOT_NODE = 0, USER_ROOT = 2, USER_NODE = 4,
			ORG_NODE = 5;

	/**
	 * Starts at ROOT_NODE, so the first setButtonEnable call in initData disables every per-node
	 * action until something is selected.
	 */
	private int m_nodeLevel = ROOT_NODE;

	/**
	 * Root of the current tree model. setTreeModel replaces it on each call, so a refresh
	 * invalidates any node references held from before.
	 */
	ExTreeNode m_tnRoot = null; 
	/**
	 * Node that the handlers act on. actionUITree sets it, and updateTreeNode, addToTree and
	 * deleTreeNode replace it. Many handlers cast its VO without checks, so they rely on
	 * setButtonEnable enabling them only at the matching node level.
	 */
	ExTreeNode m_tnSelected = null;

	/**
	 * Maps a bank organisation primary key to that organisation's UserVO array. setTreeModel reads
	 * it to fill each "用户" folder, and addUser, updateUser and onDel replace or patch the arrays.
	 * initData overwrites entries by key and does not clear the map.
	 */
	private Map m_bankorg_users=new HashMap(); 
	/**
	 * Maps a user primary key to its cached UserVO. resetUser copies saved edits into these
	 * entries.
	 */
	private Hashtable m_hashUsers = null; 
	/**
	 * Maps a user code to the user's primary key. updateUser re-keys an entry when a user's code
	 * changes, and onDel removes it.
	 */
	private Hashtable m_hashUsersCodeId = null; 

	private String m_strClerkID = null; 
	private VOTableModel m_tmUser = null;

	/**
	 * Users collected by onUserAndCorp from the tree selection. btnMultiUserRela_ActionPerformed
	 * reads them to link each one to the chosen organisations.
	 */
	ArrayList m_alSelUsers = null;

	private UITablePane ivjUITablePaneCorps = null;

	private UIDialog ivjUIDialogUsersCorp = null;// 操作用户与其归属公司多选关系对话框
	private JPanel ivjUIDialogContentPaneMultiUser = null;

	private UIPanel ivjPnlCtrlUsers = null;

	private UIButton ivjbtnMultiUserRela = null;

	private UIButton ivjbtnMultiUserCancel = null;

	private UIListToList ivjLtlAddUser = null;

	private UIDialog ivjDlgAddUser = null;// 用户与组织机构加入、移除对话框

	private JPanel ivjUIDialogContentPane = null;

	private UIPanel ivjPnlAddUser = null;

	private UIButton ivjBtnOK = null;

	private UIButton ivjBtnCancel = null;

	private UIPanel ivjUIPanel1 = null;

	private UIPanel ivjUIPanel2 = null;

	/**
	 * Set by onUserAndCorp. Both dialog confirm handlers save organisation links only while it is
	 * true.
	 */
	private boolean m_bOKIsCorp = false;

	private VOTableModel m_tmQueryUser = null;

	private UIDialog ivjUIDialogQuery = null;

	private UITablePane ivjUITablePaneQuery = null;

	private JPanel ivjUIDialogContentPane2 = null;

	private VOTableModel m_tmCorp = null;

	/**
	 * Organisations loaded by initData through getCorpsDisabled(null). onUserAndCorp sorts them
	 * and shows them in the batch-link table.
	 */
	private Vector m_vecCorps = null;

	private BankOrgVO[] m_subBankOrgs;
	/**
	 * When true, initData loads the sub-organisations and their users, and setTreeModel places
	 * them under the root organisation; when false, only the root organisation appears.
	 */
	private boolean showSuborgs=true;
	Color borderColor = new Color(0xbbd29e);
	/**
	 * MatteBorder takes top, left, bottom and right thicknesses, so this draws only the top and
	 * right edges. Neighbouring form cells each draw some of the sides, which joins them into a
	 * single-line grid without doubled edges.
	 */
	Border topAndRight=new MatteBorder(1,0,0,1,borderColor);
	Border noBottom=new MatteBorder(1,1,0,1,borderColor);
	Border noLeft=new MatteBorder(1,0,1,1,borderColor);
	Border all=new MatteBorder(1,1,1,1,borderColor);
	Border noborder=new MatteBorder(0,0,0,0,borderColor);
	private JLabel ivjLBuser_role;
	private JComboBox ivjCBuser_role;
	private JLabel ivjLBLockUser;
	
	private UIListToList ivjLtlGroupAddUser = null; 
	private UIPanel ivjPnlGroupAddUser = null; 
	private UIButton ivjGroupAddUserBtnOK = null; 
	private UIButton ivjGroupAddUserBtnCancel = null; 
	private JPanel ivjGroupAddUserUIDialogContentPane = null; 
	private UIPanel ivjUIPanel111 = null; 
	private UIPanel ivjUIPanel211 = null; 
	private UIDialog ivjDlgGroupAddUser = null; 
	
	
	private UITextField ivjTfTel_no;
	/**
	 * Tree root organisation chosen in initData from the current user's role. getTreeCurrBankOrg
	 * falls back to it when no organisation node lies above the selection.
	 */
	private BankOrgVO rootBankOrg;
	/**
	 * 用户界面类构造函数。
	 */
	public BankUserManageUI() {
		super();
		// autoWire must run before initialize, because initialize calls initData, which uses
		// bankOrg, bankUser and, through getCorpsDisabled, org_2.
		autoWire();
		initialize();
	}
	/**
	 * 按公有字段名和可写属性名从远程服务取得业务接口并注入
	 */
	private void autoWire() {
		// getFields returns only public fields, inherited ones included, so a business field has
		// to be public to be injected.
		Field[] fds=this.getClass().getFields();
		for (int i=0;i<fds.length;i++){
			String name=fds[i].getName();
			Class type=fds[i].getType();
			if (BaseBusiness.class.isAssignableFrom(type)){
				// The field name is the lookup key for RemoteObjectUtil, so renaming a field
				// changes which remote object it receives.
				Object target=RemoteObjectUtil.getRemoteObjec(name, type);
				try {
					fds[i].set(this, target);
				} catch (Exception ex){
					// Any failure to set a field aborts construction of the panel with a
					// RuntimeException.
					throw new RuntimeException(ex);
				}
			}
		}

		// 设置属性
		CachedIntrospectionResults cir=CachedIntrospectionResults.forClass(getClass());
		// Second pass over bean properties: each property with a setter and a BaseBusiness type is
		// looked up by its property name and injected through the setter.
		PropertyDescriptor[] pds=cir.getBeanInfo().getPropertyDescriptors();
		for (int i=0;i<pds.length;i++){
			if (pds[i].getWriteMethod()!=null){
				String name=pds[i].getName();
				Class type=pds[i].getPropertyType();
				if (BaseBusiness.class.isAssignableFrom(type)){
					Object target=RemoteObjectUtil.getRemoteObjec(name, type);
					try {
						// Setter failures are wrapped and rethrown just like the field failures
						// above.
						pds[i].getWriteMethod().invoke(this, target);
					} catch (Exception ex){
						throw new RuntimeException(ex);
					}
				}
			}
		}
		
		
	}
	

	private void initialize() {

		try {
			setName("UserUI");

			setLayout(new BorderLayout());
			setSize(774, 419);
			// Building the split pane also builds the tree and the user form through their lazy
			// getters. Later steps such as setUser_roleModel use the combo fields directly, so
			// this must happen first.
			add(getSpUserManage(), "Center");

			// Wires the dialog buttons. An exception in this block is passed to handleException,
			// which may rethrow it wrapped.
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}

		m_add.setIconURL("add");
		m_modi.setIconURL("edit");
		m_save.setIconURL("save");
		m_cancel.setIconURL("cancel");
		m_join.setIconURL("assign");

		m_alSelUsers = new ArrayList();
		try {
			// The org-link and operation-log actions become children of the 关联 button rather than
			// separate toolbar entries.
			m_join.addChildButton(m_userandcorp);
			m_join.addChildButton(m_operateLog);

			// The toolbar buttons are registered before initData runs setButtonEnable on them.
			setButtons(m_MainButtonGroup2);
			initData();

		} catch (Exception ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * 方 法：initConnections（）
	 * 功 能：注册控制器（监听器）
	 */

	private void initConnections() throws Exception {
		getBtnOK().addActionListener(ivjEventHandler);
		getBtnCancel().addActionListener(ivjEventHandler);
		getbtnMultiUserRela().addActionListener(ivjEventHandler);
		getbtnMultiUserCancel().addActionListener(ivjEventHandler);
		
		getGroupAddUserBtnOK().addActionListener(ivjEventHandler);
		getGroupAddUserBtnCancel().addActionListener(ivjEventHandler);
		
	}
	
	protected void onOK() {
		super.onOK();
	}
	/**
	 * 方 法：initData（）
	 * 功 能：初始化数据, 得到机构以及该机构的下级行的用户信息
	 */

	private void initData() {
		
		
		try {
			// Fresh lookup tables on every load, so a refresh drops users that the server no
			// longer returns.
			m_hashUsers = new Hashtable();
			m_hashUsersCodeId = new Hashtable();
			m_vecCorps = new Vector();
			// Passing null excludes nothing, so m_vecCorps receives every organisation that
			// getCorpsDisabled accepts.
			OrgVO[] allCorps = getCorpsDisabled(null);
			for (int i = 0; i < allCorps.length; i++) {
				m_vecCorps.add(allCorps[i]);
			}
			
			// Organisation code used when the current user is not a bank master.
			String cur_pk_org=MAINBANKORG;

			// The current user's role decides below both the root organisation of the tree and
			// which sub-organisations get loaded.
			UserRefVO uservo = ClientENV.getInstance().getCurUser();
			//得到树的根机构：机构主管取其所在机构，否则取总行
			rootBankOrg=(uservo.getUser_role().equals(User_role.BANK_MASTER.getShort())?
					bankOrg.loadBankOrg(uservo.getPk_bank_org().getPk()):bankOrg.loadBankOrg(cur_pk_org));

			//得到该机构人员信息
			UserVO[] curorg_m_users =(uservo.getUser_role().equals(User_role.BANK_MASTER.getShort())?
					bankUser.queryAllUsersByOrgCode(uservo.getPk_bank_org().getPk()):
					bankUser.queryAllUsersByOrgCode(cur_pk_org));

			// Each user goes into both lookup tables. A user code that appears again replaces the
			// earlier entry in m_hashUsersCodeId.
			for (int j = 0; j < curorg_m_users.length; j++) {
				m_hashUsers.put(curorg_m_users[j].getPrimaryKey(),
						curorg_m_users[j]);
				m_hashUsersCodeId.put(curorg_m_users[j].getUser_code(),
						curorg_m_users[j].getPrimaryKey());
			}
			
			// The array is stored under the same key that was used for the query, which is the key
			// setTreeModel later reads through getPk_bank_org.
			if(uservo.getUser_role().equals(User_role.BANK_MASTER.getShort()))
				m_bankorg_users.put(uservo.getPk_bank_org().getPk(), curorg_m_users);
			else
				m_bankorg_users.put(cur_pk_org, curorg_m_users);
			

			// A bank master sees only the sub-organisations of their own organisation, while other
			// users see all of them.
			if (showSuborgs) {
				//得到该机构下的所有机构
				if(uservo.getUser_role().equals(User_role.BANK_MASTER.getShort()))
					m_subBankOrgs = 
						bankOrg
							.querySubOrgs(uservo.getPk_bank_org().getPk());
				else
					m_subBankOrgs = bankOrg.queryAllSubOrgs();
				
				// One remote query per sub-organisation, so load time grows with the number of
				// organisations.
				for (int i = 0; i < m_subBankOrgs.length; i++) {
					//得到该机构人员信息
					UserVO[] m_users =
						bankUser.queryAllUsersByOrgCode(m_subBankOrgs[i]
										.getPk_bank_org());
					
					for (int j = 0; j < m_users.length; j++) {
						m_hashUsers.put(m_users[j].getPrimaryKey(), m_users[j]);
						m_hashUsersCodeId.put(m_users[j].getUser_code(),
								m_users[j].getPrimaryKey());
					}
					// Keyed by the sub-organisation's pk_bank_org, matching how setTreeModel looks
					// the users up.
					m_bankorg_users.put(m_subBankOrgs[i].getPk_bank_org(),
												m_users);
				}
			}
			// 清空用户界面FIELD。
			clearPanel();
			// 用户界面FIELD不可修改。
			setComEnabled(false);
			// 设置树模型。
			setTreeModel();
			// 设置按钮状态。
			getTrUser().setEnabled(true);
			// Print stays disabled; onButtonClicked does nothing for it.
			setButton(m_print, false);
			// With m_nodeLevel at ROOT_NODE in browse state this disables every node action.
			// onRefresh then changes the level itself.
			setButtonEnable(m_nStatus);
			// 设置枚举模型
			setUser_roleModel();
			// Both model setters use the combo fields directly rather than their getters. They
			// rely on getPnlUser having created the combos when initialize built the layout.
			setUser_sexModel();
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * Returns the users whose role is null or anything other than ADMIN, keeping their order. For
	 * example, users with roles ADMIN, 3 and null give a two-element array.
	 */
	private UserVO[] getCommonUsers(UserVO[] m_users) {
		ArrayList list = new ArrayList();		
		for (int i = 0; i < m_users.length; i++) {
			if (null == m_users[i].getUser_role()||
					!m_users[i].getUser_role().equals(User_role.ADMIN.getShort())) {
				list.add(m_users[i]);
			}
		}		
		return (UserVO[])list.toArray(new UserVO[0]);
	}

	/**
	 *  方法：clearPanel（）
	 *  功能：清空用户界面FIELD
	 */
	private void clearPanel() {

		// Blanks the form before another node is shown. The email password, mail server address
		// and port fields are not touched here, so they keep their values until showUser or onAdd
		// sets them.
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
		// Index -1 leaves the role combo empty, which updateUser and addUser both report as a
		// missing role.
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
	 *  方法：setComEnabled（）
	 *  功能：界面字段可否编辑
	 */
	private void setComEnabled(boolean b) {

		// b switches most fields at once. A few fields below ignore b and stay disabled whatever
		// editing mode is active.
		getUIRefPane2().setEnabled(b); // 用户代码
		getUIRefPane3().setEnabled(b); // 用户名
		getTfUserNote().setEnabled(b);
		// The phone field uses setEditable rather than setEnabled. getPnlUser enables it once, so
		// here it only switches between read-only and editable.
		getTfTel_no().setEditable(b);// contact
		getPfPassword().setEnabled(b);
		getPfPswConfirm().setEnabled(b);
		getRpValidDate().setEnabled(b);
		getRpInvalidDate().setEnabled(b);
		// The admin checkbox is disabled in every mode, so updateUser's admin-lock check sees only
		// whatever state it was last set to.
		getivjCkbIs_Admin().setEnabled(false);
		getIvjCBuser_role().setEnabled(b);	//user_role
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
		// The IP address field is editable only while editing and with the IP-limit box ticked;
		// afterwards the box's item listener switches the field as the box changes.
		getTfIf_ip_limit().setEnabled(b&&getCkbIf_ip_limit().isSelected());
		// The lock box stays read-only; the lock state changes only through the Lock and Unlock
		// buttons.
		getCkbLockUser().setEnabled(false);
		getTfUsergroup().setEnabled(b);
		getTfUsergroupNote().setEnabled(b);
		// The clerk is always read-only; onAdd and onModify fill it with the logged-in user.
		getRpClerk().setEnabled(false);	//设置经办人界面不能编辑
	}

	/**
	 *  方法：setButton（）
	 *  功能：设置单个按钮的状态
	 * @param bo
	 * @param b
	 */
	private final void setButton(ButtonObject bo, boolean b) {
		bo.setEnabled(b);
		// updateButton pushes the new enabled flag to the toolbar display of the button.
		updateButton(bo);
	}

	/**
	 * 方 法：setButtonEnable(int status)
	 * 功 能：根据界面状态和选中节点设置菜单按钮的状态
	 */
	private void setButtonEnable(int status) {

		// In browse mode the enabled actions depend on the kind of node selected; Save and Cancel
		// are turned off after the switch.
		if (status == BROWSE_STATUS) { //浏览状态
			switch (m_nodeLevel) {
			case ROOT_NODE: // 0
				setButton(m_add, false);
				setButton(m_del, false);
				setButton(m_modi, false);
				setButton(m_join, false);
				setButton(m_assignEid, false);
				setButton(m_lock, false);
				setButton(m_unlock, false);
				setButton(m_pw_reset, false);
				setButton(m_userandcorp, false);
				setButton(m_userButton, false);
				break;
			case USER_ROOT: // 2
				setButton(m_add, true);
				setButton(m_del, false);
				setButton(m_modi, false);
				setButton(m_join, false);
				setButton(m_lock, false);
				setButton(m_unlock, false);
				setButton(m_pw_reset, false);

				setButton(m_userandcorp, false);
				setButton(m_userButton, false);

				break;
			case USER_NODE: // 4
				// The cast is safe here because USER_NODE is only assigned by showData when the
				// node's VO is a UserVO.
				UserVO uservo = (UserVO) m_tnSelected.getVO();
				setButton(m_add, true);
				
				Boolean isadmin = new Boolean(User_role.ADMIN.getShort().equals(uservo.getUser_role()));
				//分配用户电子身份
				setButton(m_assignEid, true);
				// m_userandcorp is enabled here and then set again below from the admin check,
				// which decides its final state.
				setButton(m_userandcorp, true);
				setButton(m_del, true);
				setButton(m_modi, true);
				// A locked user gets only Unlock and an unlocked one only Lock. A null lock tag
				// counts as unlocked.
				if (Boolean.TRUE.equals((((UserVO) m_tnSelected.getVO())
						.getLocked_tag()))) {
					setButton(m_lock, false);
					setButton(m_unlock, true);
				} else {
					setButton(m_lock, true);
					setButton(m_unlock, false);
				}
				setButton(m_pw_reset, true);
				setButton(m_join, true);

				// Admin users cannot be linked to organisations, so the link action is turned off
				// for them.
				if (isadmin != null && isadmin.booleanValue()) {
					setButton(m_userandcorp, false);
				} else {
					setButton(m_userandcorp, true);
				}

				setButton(m_userButton, false);

				break;

			case ORG_NODE: // 5
				setButton(m_add, false);
				setButton(m_del, false);
				setButton(m_modi, false);
				setButton(m_join, false);
				setButton(m_assignEid, false);
				setButton(m_lock, false);
				setButton(m_unlock, false);
				setButton(m_pw_reset, false);
				setButton(m_userandcorp, false);

				setButton(m_userButton, false);

				break;
			default:
				break;
			}

			setButton(m_save, false);
			setButton(m_cancel, false);
			setButton(m_refresh, true);

		} else if (status == INSERT_STATUS || status == UPDATE_STATUS) {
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
			setButton(m_assignEid, false);
			setButton(m_userandcorp, false);

			setButton(m_userButton, false);
		} else if (status == DELETE_STATUS) {
			setButton(m_add, true);
			setButton(m_modi, true);
			setButton(m_del, true);
			setButton(m_save, false);
			setButton(m_cancel, false);
			setButton(m_join, false);
			setButton(m_refresh, true);

			setButton(m_assignEid, false);
			setButton(m_lock, false);
			setButton(m_unlock, false);
			setButton(m_pw_reset, false);
			setButton(m_userandcorp, false);

			setButton(m_userButton, false);

		}
	}

	/**
	 * 方 法：setTreeModel()
	 * 功 能：初始化树节点
	 */
	private void setTreeModel() {

		try {
			// Top-level node whose label is the panel title; showData recognises it by reference
			// as ROOT_NODE.
			m_tnRoot = new ExTreeNode("操作用户管理");
			m_tnRoot.setAllowsChildren(true);
			

			BankOrgVO[] orgs;
			//根机构在前，其后为所有下级机构
			if (showSuborgs) {
				// The root organisation comes first and the sub-organisations follow, so the loop
				// below can link parents and children in any order.
				orgs = new BankOrgVO[m_subBankOrgs.length + 1];
				orgs[0] = rootBankOrg;
				System.arraycopy(m_subBankOrgs, 0, orgs, 1, m_subBankOrgs.length);
			} else {
				orgs = new BankOrgVO[1];
				orgs[0] = rootBankOrg;
			}
			
			ExTreeNode node=null;

			ExTreeNode[] orgNodes = new ExTreeNode[orgs.length];
			for (int i = 0; i < orgs.length; i++) {
				BankOrgVO org = orgs[i];

				//建立机构节点
				ExTreeNode orgNode = new ExTreeNode(orgs[i].getOrg_code()+" "+orgs[i].getOrg_name(),orgs[i]);
				// Organisation nodes can hold children: sub-organisations and their "用户" folder.
				orgNode.setAllowsChildren(true);
				orgNodes[i] = orgNode;

				// Each organisation is compared with every earlier one, and a link is made in
				// whichever direction the parent keys match. For [A, C (parent B), B (parent A)],
				// C stays unlinked at first; B then attaches to A, and C attaches to B.
				for (int j = 0; j < i; j++) {
					BankOrgVO org2 = orgs[j];
					if (org2.getParent_pk() != null
							&& org2.getParent_pk().getPk().equals(
									org.getPk_bank_org())) {
						orgNodes[i].add(orgNodes[j]);
					} else if (org.getParent_pk() != null
							&& org.getParent_pk().getPk().equals(
									org2.getPk_bank_org())) {
						orgNodes[j].add(orgNodes[i]);
					}

				}

				//建立当前机构的用户树节点
				ExTreeNode orgUserRoot = new ExTreeNode("用户",orgs[i]);

				//当前机构的用户
				UserVO[] orgUsers =
					(UserVO[])
						m_bankorg_users.get(org.getPk_bank_org());
				
				// An organisation with no entry in the map still gets an empty "用户" folder.
				if(orgUsers==null)orgUsers=new UserVO[0];
				
				for (int j = 0; j < orgUsers.length; j++) {
					node =
						new ExTreeNode(orgUsers[j].getUser_code() + " "
								+ orgUsers[j].getUser_name(), orgUsers[j]);
					node.setAllowsChildren(false);
					// Each user becomes a leaf whose label is code then name, and which carries
					// the UserVO that showData and the handlers read.
					orgUserRoot.add(node);
				}

				// The folder carries the organisation's BankOrgVO as its VO, so the upward walks
				// in addToTree and getTreeCurrBankOrg stop at the folder.
				orgNode.add(orgUserRoot);
			}
			
			// Organisations whose parent is not in the list, the root organisation included,
			// become top-level nodes.
			for (int i = 0; i < orgNodes.length; i++) {
				if (orgNodes[i].getParent() == null) {
					m_tnRoot.add(orgNodes[i]);
				}
			}

			// The second argument makes the model ask each node whether it allows children, so
			// user leaves, which set false, show as leaves and empty folders still show as
			// folders.
			DefaultTreeModel model = new DefaultTreeModel(m_tnRoot, true);
			getTrUser().getSelectionModel().setSelectionMode(
					TreeSelectionModel.SINGLE_TREE_SELECTION);
			getTrUser().setModel(model);
			
			// The higher row is expanded first; expanding row 1 first would push the later rows
			// down and change which node is row 2.
			getTrUser().expandRow(2);
			getTrUser().expandRow(1);
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * 此方法返回 SpUserManage 特性值。
	 * 
	 * 返回值：UISplitPane
	 */
	private UISplitPane getSpUserManage() {
		if (ivjSpUserManage == null) {
			try {
				ivjSpUserManage = new UISplitPane(UISplitPane.HORIZONTAL_SPLIT);
				ivjSpUserManage.setName("SpUserManage");
				// Left pane starts 200 pixels wide, matching the tree's preferred width in
				// getScpTree.
				ivjSpUserManage.setDividerLocation(200);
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
	 * 此方法返回 PnlRight 特性值。
	 * 
	 * 返回值：UIPanel
	 */
	private UIPanel getPnlRight() {
		if (ivjPnlRight == null) {
			ivjPnlRight = new UIPanel();
			ivjPnlRight.setName("PnlRight");
			ivjPnlRight.setLayout(new BorderLayout());
			// showPanel swaps the North component between this scroll pane and the user-group
			// pane.
			ivjPnlRight.add(getScpUser(), "North");
		}
		return ivjPnlRight;
	}

	/**
	 * 此方法返回 ScpUser 特性值。
	 * 
	 * 返回值：UIScrollPane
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
	
	/**
	 * 此方法返回 PnlUser 特性值。
	 * 
	 * 返回值：JTaskPane
	 */
	private JTaskPane getPnlUser() {
		if (ivjPnlUser == null) {
			ivjPnlUser = new JTaskPane();
			ivjPnlUser.setOpaque(false);
			ivjPnlUser.setName("PnlUser");
			ivjPnlUser.setPreferredSize(new Dimension(466, 180));
			CellConstraints cc=new CellConstraints();
			// Four columns of label, field, label, field: each label is at least 50dlu and each
			// field starts at 14dlu and grows equally. Thirteen rows are declared, of which rows 1
			// to 12 receive components below.
			FormLayout layout=new FormLayout(
					"fill:max(50dlu;pref), 14dlu:grow(20),fill:max(50dlu;pref),14dlu:grow(20)",
					"fill:max(14dlu;pref), fill:max(14dlu;pref), fill:max(14dlu;pref), "+
						"fill:max(14dlu;pref),fill:max(14dlu;pref),fill:max(14dlu;pref),"+
						"fill:max(14dlu;pref),fill:max(14dlu;pref),fill:max(14dlu;pref),"+
						"fill:max(14dlu;pref),fill:max(14dlu;pref),fill:max(14dlu;pref),"+
						"fill:max(14dlu;pref)");
			ivjPnlUser.setLayout(layout);
			ivjPnlUser.add(getLbUserCode(),cc.xy(1,1));
			// Each label and field gets one of the shared matte borders so that adjacent cells
			// draw the grid lines only once.
			getLbUserCode().setBorder(noBottom);
			ivjPnlUser.add(getUIRefPane2(),cc.xy(2,1));
			getUIRefPane2().setBorder(topAndRight);
			ivjPnlUser.add(getLbUserName(),cc.xy(3,1));
			getLbUserName().setBorder(topAndRight);
			ivjPnlUser.add(getUIRefPane3(),cc.xy(4,1));
			getUIRefPane3().setBorder(topAndRight);
			
			ivjPnlUser.add(getLbPassWord(),cc.xy(1,2));
			getLbPassWord().setBorder(noBottom);;
			ivjPnlUser.add(getPfPassword(),cc.xy(2,2));
			getPfPassword().setBorder(topAndRight);
			ivjPnlUser.add(getLbPswConfirm(),cc.xy(3,2));
			getLbPswConfirm().setBorder(topAndRight);
			ivjPnlUser.add(getPfPswConfirm(),cc.xy(4,2));
			getPfPswConfirm().setBorder(topAndRight);
			
			ivjPnlUser.add(getLbValidDate(),cc.xy(1,3));
			getLbValidDate().setBorder(noBottom);;
			ivjPnlUser.add(getRpValidDate(),cc.xy(2,3));
			// The inner text field of a reference pane loses its own border so that only the grid
			// border of the outer pane shows.
			getRpValidDate().getUITextField().setBorder(noborder);
			getRpValidDate().setBorder(topAndRight);
			
			ivjPnlUser.add(getLbInvalidDate(),cc.xy(3,3));
			getLbInvalidDate().setBorder(topAndRight);
			ivjPnlUser.add(getRpInvalidDate(),cc.xy(4,3));
			getRpInvalidDate().getUITextField().setBorder(noborder);
			getRpInvalidDate().setBorder(topAndRight);

			ivjPnlUser.add(getivjLBuser_gender(),cc.xy(1,4));
			getivjLBuser_gender().setBorder(noBottom);
			ivjPnlUser.add(getivjCBuser_gender(),cc.xy(2,4));
			getivjCBuser_gender().setOpaque(false);
			getivjCBuser_gender().setBackground(Style.getColor("ComboBox.background"));
			// The combo's child components, such as its arrow button, lose their borders so that
			// the combo fits the flat grid. The same is done for the role combo further down.
			for (int i=0;i<getivjCBuser_gender().getComponents().length;i++){
				if(getivjCBuser_gender().getComponents()[i] instanceof JComponent){
					((JComponent)getivjCBuser_gender().getComponents()[i]).setBorder(noborder);
				}
			}
			getivjCBuser_gender().setBorder(topAndRight);
			ivjPnlUser.add(getLbUserEmail(),cc.xy(3,4));
			getLbUserEmail().setBorder(topAndRight);
			ivjPnlUser.add(getTfUserEmail(),cc.xy(4,4));
			getTfUserEmail().setBorder(topAndRight);

			
			ivjPnlUser.add(getLbEmailPassword(),cc.xy(1,5));
			getLbEmailPassword().setBorder(noBottom);
			ivjPnlUser.add(getPfEmailPassword(),cc.xy(2,5));
			getPfEmailPassword().setBorder(topAndRight);
			ivjPnlUser.add(getLbEmailSrvAddr(),cc.xy(3,5));
			getLbEmailSrvAddr().setBorder(topAndRight);
			ivjPnlUser.add(getTfEmailSrvAddr(),cc.xy(4,5));
			getTfEmailSrvAddr().setBorder(topAndRight);

		
			ivjPnlUser.add(getLbEmailSrvPort(),cc.xy(1,6));
			getLbEmailSrvPort().setBorder(noBottom);;
			ivjPnlUser.add(getTfEmailSrvPort(),cc.xy(2,6));
			getTfEmailSrvPort().setBorder(topAndRight);
			ivjPnlUser.add(getLbUserIdentity(),cc.xy(3,6));
			getLbUserIdentity().setBorder(topAndRight);
			ivjPnlUser.add(getRpUserIdentity(),cc.xy(4,6));
			getRpUserIdentity().getUITextField().setBorder(noborder);
			getRpUserIdentity().setBorder(topAndRight);
			
			ivjPnlUser.add(getLbUserIdentityNo(),cc.xy(1,7));
			getLbUserIdentityNo().setBorder(noBottom);;
			ivjPnlUser.add(getTfUserIdentityNo(),cc.xy(2,7));
			getTfUserIdentityNo().setBorder(topAndRight);
			ivjPnlUser.add(getLbUserAddress(),cc.xy(3,7));
			getLbUserAddress().setBorder(topAndRight);
			ivjPnlUser.add(getTfUserAddress(),cc.xy(4,7));
			getTfUserAddress().setBorder(topAndRight);
			
			
			ivjPnlUser.add(getLbUserPost(),cc.xy(1,8));
			getLbUserPost().setBorder(noBottom);;
			ivjPnlUser.add(getTfUserPost(),cc.xy(2,8));
			getTfUserPost().setBorder(topAndRight);

			ivjPnlUser.add(getLbClerk(),cc.xy(3,8));
			getLbClerk().setBorder(topAndRight);
			ivjPnlUser.add(getRpClerk(),cc.xy(4,8));
			getRpClerk().getUITextField().setBorder(noborder);
			getRpClerk().setBorder(noBottom);
			
			ivjPnlUser.add(getLbCorp(),cc.xy(1,9));
			getLbCorp().setBorder(topAndRight);
			ivjPnlUser.add(getTfCorp(),cc.xy(2,9));
			getTfCorp().setBorder(topAndRight);
	
			ivjPnlUser.add(getLBLockUser(),cc.xy(3,9));
			getLBLockUser().setBorder(noBottom);
			// The lock checkbox is wrapped in an opaque panel so that it can be centred and the
			// whole cell painted with the inactive text background.
			JPanel ui=new JPanel();
			ui.setLayout(new BorderLayout());
			ui.add(getCkbLockUser(),BorderLayout.CENTER);
			getCkbLockUser().setHorizontalAlignment(JLabel.CENTER);
			ui.setOpaque(true);
			ivjPnlUser.add(ui,cc.xy(4,9));
			getCkbLockUser().setOpaque(false);
			
			ui.setBorder(topAndRight);
			ui.setBackground((Color)UIManager.get("TextField.inactiveBackground"));

			ivjPnlUser.add(getIvjLBuser_role(),cc.xy(1,10));
			getIvjLBuser_role().setBorder(topAndRight);
			ivjPnlUser.add(getIvjCBuser_role(),cc.xy(2,10));
			getIvjCBuser_role().setOpaque(false);
			getIvjCBuser_role().setBackground(Style.getColor("ComboBox.background"));
			for (int i=0;i<getIvjCBuser_role().getComponents().length;i++){
				if(getIvjCBuser_role().getComponents()[i] instanceof JComponent){
					((JComponent)getIvjCBuser_role().getComponents()[i]).setBorder(noborder);
				}
			}
			getIvjCBuser_role().setBorder(topAndRight);
			ivjPnlUser.add(getLbUserNote(),cc.xy(3,10));
			getLbUserNote().setBorder(noBottom);;
			// A width of one column makes this the same as a plain xy placement.
			ivjPnlUser.add(getTfUserNote(),cc.xyw(4,10,1));
			getTfUserNote().setBorder(topAndRight);
			
			JLabel contactlabel=new JLabel("联系电话");
			contactlabel.setBorder(noLeft);
			
			UITextField contacField=getTfTel_no();
			// Enabled here once; from then on setComEnabled only toggles whether the field can be
			// edited.
			contacField.setEnabled(true);
			contacField.setBorder(topAndRight);
			ivjPnlUser.add(contactlabel,cc.xy(1,11));
			ivjPnlUser.add(contacField,cc.xy(2,11));

			JLabel if_ip_limit_label=new JLabel("ip限定");

			ivjPnlUser.add(if_ip_limit_label,cc.xy(3,11));
			JPanel ckbif_ip_limitPane=new JPanel();
			ckbif_ip_limitPane.setLayout(new BorderLayout());
			ckbif_ip_limitPane.add(getCkbIf_ip_limit(),BorderLayout.CENTER);
			getCkbIf_ip_limit().setHorizontalAlignment(JLabel.CENTER);
			ckbif_ip_limitPane.setOpaque(true);
			ivjPnlUser.add(ckbif_ip_limitPane,cc.xy(4,11));
			getCkbIf_ip_limit().setOpaque(false);
			//填补表格剩下的位置，做视觉效果
			JLabel noContentLabel=new JLabel();
			// Blank bordered label that fills the otherwise empty cell beside the IP address label
			// so the grid lines stay closed.
			ivjPnlUser.add(noContentLabel,cc.xy(2,12));
			noContentLabel.setBorder(topAndRight);
			ckbif_ip_limitPane.setBackground((Color)UIManager.get("TextField.inactiveBackground"));


			JLabel ip_limit_label=new JLabel("限定ip地址");
			UITextField ip_limitField=getTfIf_ip_limit();
			// The IP field starts enabled only if the IP-limit box is already ticked; afterwards
			// the box's listener keeps the two in step.
			ip_limitField.setEnabled(getCkbIf_ip_limit().isSelected());
			if_ip_limit_label.setBorder(noBottom);
			ckbif_ip_limitPane.setBorder(topAndRight);
			ip_limit_label.setBorder(all);
			ip_limitField.setBorder(noLeft);
							
			ivjPnlUser.add(ip_limit_label,cc.xy(1,12));
			// The IP address field spans columns 2 to 4 of the last row.
			ivjPnlUser.add(ip_limitField,cc.xyw(2,12,3));
			
			
			// Gives every label added to the form the look-and-feel label background.
			for (int i=0;i<ivjPnlUser.getComponents().length;i++){
				Component component = ivjPnlUser.getComponents()[i];
				if(component instanceof JLabel){
					component.setBackground((Color)UIManager.get("UILabel.background"));
				}
			}
		}
		return ivjPnlUser;
	}

	/**
	 * 此方法返回 LbUserCode 特性值。
	 * 
	 * 返回值：JLabel
	 */
	private JLabel getLbUserCode() {
		if (ivjLbUserCode == null) {
			ivjLbUserCode = new JLabel();
			ivjLbUserCode.setName("LbUserCode");
			// An asterisk marks a field that addUser rejects when it is left empty.
			ivjLbUserCode.setText("用户编码 *");
		}
		return ivjLbUserCode;
	}

	/**
	 * 此方法返回 LbUserIdentityNo 特性值。
	 * 
	 * 返回值：JLabel
	 */
	private JLabel getLbUserIdentityNo() {
		if (ivjLbUserIdentityNo == null) {
			ivjLbUserIdentityNo = new JLabel();
			ivjLbUserIdentityNo.setName("LbUserIdentityNo");
			ivjLbUserIdentityNo.setText("证件号码  ");
		}
		return ivjLbUserIdentityNo;
	}

	/**
	 * 此方法返回 LbUserIdentity 特性值。
	 * 
	 * 返回值：JLabel
	 */
	private JLabel getLbUserIdentity() {
		if (ivjLbUserIdentity == null) {
			ivjLbUserIdentity = new JLabel();
			ivjLbUserIdentity.setName("LbUserIdentity");
			ivjLbUserIdentity.setText("证件类型  ");
		}
		return ivjLbUserIdentity;
	}

	/**
	 * 此方法返回 LbUserEmail 特性值。
	 * 
	 * 返回值：JLabel
	 */
	private JLabel getLbUserEmail() {
		if (ivjLbUserEmail == null) {
			ivjLbUserEmail = new JLabel();
			ivjLbUserEmail.setName("LbUserEmail");
			ivjLbUserEmail.setText("Email  ");
		}
		return ivjLbUserEmail;
	}
		
	/**
	 * 此方法返回 LbEmailPassword 特性值。
	 * 
	 * 返回值：JLabel
	 */
	private JLabel getLbEmailPassword() {
		if (ivjLbEmailPassword == null) {
			ivjLbEmailPassword = new JLabel();
			ivjLbEmailPassword.setName("LbEmailPassword");
			ivjLbEmailPassword.setText("邮箱密码  ");
		}
		return ivjLbEmailPassword;
	}
	
	/**
	 * 此方法返回 LbEmailSrvAddr 特性值。
	 * 
	 * 返回值：JLabel
	 */
	private JLabel getLbEmailSrvAddr() {
		if (ivjLbEmailSrvAddr == null) {
			ivjLbEmailSrvAddr = new JLabel();
			ivjLbEmailSrvAddr.setName("LbEmailSrvAddr");
			ivjLbEmailSrvAddr.setText("邮件服务器地址  ");
		}
		return ivjLbEmailSrvAddr;
	}

	/**
	 * 此方法返回 LbEmailSrvPort 特性值。
	 * 
	 * 返回值：JLabel
	 */
	private JLabel getLbEmailSrvPort() {
		if (ivjLbEmailSrvPort == null) {
			ivjLbEmailSrvPort = new JLabel();
			ivjLbEmailSrvPort.setName("LbEmailSrvPort");
			ivjLbEmailSrvPort.setText("邮件服务器发送端口  ");
		}
		return ivjLbEmailSrvPort;
	}

	/**
	 * 此方法返回 LbUserAddress 特性值。
	 * 
	 * 返回值：JLabel
	 */
	private JLabel getLbUserAddress() {
		if (ivjLbUserAddress == null) {
			ivjLbUserAddress = new JLabel();
			ivjLbUserAddress.setName("LbUserAddress");
			ivjLbUserAddress.setText("住址  ");
		}
		return ivjLbUserAddress;
	}

	/**
	 * 此方法返回 LbUserPost 特性值。
	 * 
	 * 返回值：JLabel
	 */
	private JLabel getLbUserPost() {
		if (ivjLbUserPost == null) {
			ivjLbUserPost = new JLabel();
			ivjLbUserPost.setName("LbUserPost");
			ivjLbUserPost.setText("邮政编码  ");
		}
		return ivjLbUserPost;
	}

	/**
	 * 此方法返回 LbUserName 特性值。
	 * 
	 * 返回值：JLabel
	 */
	private JLabel getLbUserName() {
		if (ivjLbUserName == null) {
			ivjLbUserName = new JLabel();
			ivjLbUserName.setName("LbUserName");
			ivjLbUserName.setText("用户名称 *");
		}
		return ivjLbUserName;
	}

	/**
	 * 此方法返回 LbUserNote 特性值。
	 * 
	 * 返回值：JLabel
	 */
	private JLabel getLbUserNote() {
		if (ivjLbUserNote == null) {
			try {
				ivjLbUserNote = new JLabel();
				ivjLbUserNote.setName("LbUserNote");
				ivjLbUserNote.setText("用户描述  ");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLbUserNote;
	}

	/**
	 * 此方法返回 TfUserNote 特性值。
	 * 
	 * 返回值：UITextField
	 */
	private UITextField getTfUserNote() {
		if (ivjTfUserNote == null) {
			ivjTfUserNote = new UITextField();
			ivjTfUserNote.setName("TfUserNote");
		}
		return ivjTfUserNote;
	}

	/**
	 * 此方法返回 TfUserIdentityNo 特性值。
	 * 
	 * 返回值：UITextField
	 */
	private UITextField getTfUserIdentityNo() {
		if (ivjTfUserIdentityNo == null) {
			ivjTfUserIdentityNo = new UITextField();
			ivjTfUserIdentityNo.setName("TfUserIdentityNo");
		}
		return ivjTfUserIdentityNo;
	}
	
	
	
	/**
	 * 此方法返回 TfUserEmail 特性值。
	 * 
	 * 返回值：UITextField
	 */
	private UITextField getTfUserEmail() {
		if (ivjTfUserEmail == null) {
			ivjTfUserEmail = new UITextField();
			ivjTfUserEmail.setName("TfUserEmail");
			// At most 64 characters can be typed into the email field.
			ivjTfUserEmail.setMaxLength(64);
		}
		return ivjTfUserEmail;
	}
	
	/**
	 * 此方法返回 PfEmailPassword 特性值。
	 * 
	 * 返回值：JPasswordField
	 */
	private JPasswordField getPfEmailPassword() {
		if (ivjPfEmailPassword == null) {
			ivjPfEmailPassword = new UIPasswordField();
			ivjPfEmailPassword.setName("PfEmailPassword");
		}
		return ivjPfEmailPassword;
	}
	
	/**
	 * 此方法返回 TfEmailSrvAddr 特性值。
	 * 
	 * 返回值：UITextField
	 */
	private UITextField getTfEmailSrvAddr() {
		if (ivjTfEmailSrvAddr == null) {
			ivjTfEmailSrvAddr = new UITextField();
			ivjTfEmailSrvAddr.setName("TfEmailSrvAddr");
		}
		return ivjTfEmailSrvAddr;
	}
	
	/**
	 * 此方法返回 TfEmailSrvPort 特性值。
	 * 
	 * 返回值：UITextField
	 */
	private UITextField getTfEmailSrvPort() {
		if (ivjTfEmailSrvPort == null) {
			ivjTfEmailSrvPort = new UITextField();
			ivjTfEmailSrvPort.setName("TfEmailSrvPort");
			// Port 25 is the default, and onAdd resets the field to it for each new user.
			ivjTfEmailSrvPort.setText("25");
		}
		return ivjTfEmailSrvPort;
	}
	
	/**
	 * 此方法返回 TfUserAddress 特性值。
	 * 
	 * 返回值：UITextField
	 */
	private UITextField getTfUserAddress() {
		if (ivjTfUserAddress == null) {
			ivjTfUserAddress = new UITextField();
			ivjTfUserAddress.setMaxLength(64);
			ivjTfUserAddress.setName("TfUserAddress");
		}
		return ivjTfUserAddress;
	}
	
	/**
	 * 此方法返回 TfUserPost 特性值。
	 * 
	 * 返回值：UITextField
	 */
	private UITextField getTfUserPost() {
		if (ivjTfUserPost == null) {
			ivjTfUserPost = new UITextField();
			ivjTfUserPost.setName("TfUserPost");
		}
		return ivjTfUserPost;
	}
	/**
	 * 此方法返回 TfTel_no 特性值。
	 * 
	 * 返回值：UITextField
	 */
	private UITextField getTfTel_no() {
		if (ivjTfTel_no == null) {
			ivjTfTel_no = new UITextField();
			// Phone numbers are limited to 32 characters.
			ivjTfTel_no.setMaxLength(32);;
			ivjTfTel_no.setName("TfTel_no");
		}
		return ivjTfTel_no;
	}
	/**
	 * 此方法返回 LbPassWord 特性值。
	 * 
	 * 返回值：JLabel
	 */
	private JLabel getLbPassWord() {
		if (ivjLbPassWord == null) {
			ivjLbPassWord = new JLabel();
			ivjLbPassWord.setName("LbPassWord");
			ivjLbPassWord.setText("口令 *");
		}
		return ivjLbPassWord;
	}

	/**
	 * 此方法返回 PfPassword 特性值。
	 * 
	 * 返回值：JPasswordField
	 */
	private JPasswordField getPfPassword() {
		if (ivjPfPassword == null) {
			ivjPfPassword = new UIPasswordField();
			ivjPfPassword.setName("PfPassword");
		}
		return ivjPfPassword;
	}

	/**
	 * 此方法返回 LbPswConfirm 特性值。
	 * 
	 * 返回值：JLabel
	 */
	private JLabel getLbPswConfirm() {
		if (ivjLbPswConfirm == null) {
			ivjLbPswConfirm = new JLabel();
			ivjLbPswConfirm.setName("LbPswConfirm");
			ivjLbPswConfirm.setText("确认口令 *");
		}
		return ivjLbPswConfirm;
	}

	/**
	 * 此方法返回 LbValidDate 特性值。
	 * 
	 * 返回值：JLabel
	 */
	private JLabel getLbValidDate() {
		if (ivjLbValidDate == null) {
			ivjLbValidDate = new JLabel();
			ivjLbValidDate.setName("LbValidDate");
			ivjLbValidDate.setText("生效日期 *");
		}
		return ivjLbValidDate;
	}

	/**
	 * 此方法返回 PfPswConfirm 特性值。
	 * 
	 * 返回值：JPasswordField
	 */
	private JPasswordField getPfPswConfirm() {
		if (ivjPfPswConfirm == null) {
			ivjPfPswConfirm = new UIPasswordField();
			ivjPfPswConfirm.setName("PfPswConfirm");
		}
		return ivjPfPswConfirm;
	}

	/**
	 * 此方法返回 RpValidDate 特性值。
	 * 
	 * 返回值：UIRefPane
	 */
	private UIRefPane getRpValidDate() {
		if (ivjRpValidDate == null) {
			ivjRpValidDate = new UIRefPane();
			ivjRpValidDate.setName("RpValidDate");
			ivjRpValidDate.setRefNodeName("日历");
		}
		return ivjRpValidDate;
	}

	/**
	 * 此方法返回 LbInvalidDate 特性值。
	 * 
	 * 返回值：JLabel
	 */
	private JLabel getLbInvalidDate() {
		if (ivjLbInvalidDate == null) {
			ivjLbInvalidDate = new JLabel();
			ivjLbInvalidDate.setName("LbInvalidDate");
			ivjLbInvalidDate.setText("失效日期  ");
		}
		return ivjLbInvalidDate;
	}

	/**
	 * 此方法返回 RpInvalidDate 特性值。
	 * 
	 * 返回值：UIRefPane
	 */
	private UIRefPane getRpInvalidDate() {
		if (ivjRpInvalidDate == null) {
			ivjRpInvalidDate = new UIRefPane();
			ivjRpInvalidDate.setName("RpInvalidDate");
			ivjRpInvalidDate.setRefNodeName("日历");
		}
		return ivjRpInvalidDate;
	}

	private JLabel getLBLockUser(){
		if(ivjLBLockUser==null){
			ivjLBLockUser = new JLabel("锁定");
		}
		return ivjLBLockUser;
	}

	/**
	 * 此方法返回 CkbLockUser 特性值。
	 * 
	 * 返回值：JCheckBox
	 */
	private JCheckBox getCkbLockUser() {
		if (ivjCkbLockUser == null) {
			ivjCkbLockUser = new JCheckBox();
			ivjCkbLockUser.setName("CkbLockUser");
			ivjCkbLockUser.setText("");
		}
		return ivjCkbLockUser;
	}

	/**
	 * 此方法返回 CkbIf_ip_limit 特性值。
	 * 
	 * 返回值：JCheckBox
	 */
	private JCheckBox getCkbIf_ip_limit() {
		if (ivjCkbIf_ip_limit == null) {
			ivjCkbIf_ip_limit = new JCheckBox();
			ivjCkbIf_ip_limit.setName("CkbIf_ip_limit");
			ivjCkbIf_ip_limit.setText("");
			// Unticking clears the address before disabling the field, so a user saved without IP
			// limiting gets an empty address.
			ivjCkbIf_ip_limit.addItemListener(new ItemListener(){
				public void itemStateChanged(ItemEvent e) {
					if(e.getStateChange()==ItemEvent.SELECTED){
						getTfIf_ip_limit().setEnabled(true);
					}else {
						getTfIf_ip_limit().setText("");
						getTfIf_ip_limit().setEnabled(false);
					}
					
				}
			});
		}
		return ivjCkbIf_ip_limit;
	}
	
	/**
	 * 此方法返回 TfIp_limit 特性值。
	 * 
	 * 返回值：UITextField
	 */
	private UITextField getTfIf_ip_limit() {
		if (ivjTfIp_limit == null) {
			ivjTfIp_limit = new UITextField();
			ivjTfIp_limit.setName("TfIp_limit");
			ivjTfIp_limit.setText("");
			// Longest accepted IP restriction text.
			ivjTfIp_limit.setMaxLength(256);
		}
		return ivjTfIp_limit;
	}

	/**
	 * 此方法返回 ivjCkbIs_Admin 特性值。
	 * 
	 * 返回值：JCheckBox
	 */
	private JCheckBox getivjCkbIs_Admin() {
		if (ivjCkbIs_Admin == null) {
			ivjCkbIs_Admin = new JCheckBox();
			ivjCkbIs_Admin.setName("ivjCkbIs_Admin");
			ivjCkbIs_Admin.setText("管理员");
			ivjCkbIs_Admin.setBounds(305, 170, 100, 22);
		}
		return ivjCkbIs_Admin;
	}
	
	private JCheckBox getivjCkbIs_Master(){
		if(ivjCkbIs_Master==null){
			ivjCkbIs_Master = new JCheckBox();
			ivjCkbIs_Master.setName("ivjCkbIs_Master");
			ivjCkbIs_Master.setText("业务主管");
		}
		return ivjCkbIs_Master;
	}
	

	/**
	 * 此方法返回 LbCorp 特性值。
	 * 
	 * 返回值：JLabel
	 */
	private JLabel getLbCorp() {
		if (ivjLbCorp == null) {
			ivjLbCorp = new JLabel();
			ivjLbCorp.setName("LbCorp");
			ivjLbCorp.setText("所属机构  ");
		}
		return ivjLbCorp;
	}

	/**
	 * 此方法返回 TfCorp 特性值。
	 * 
	 * 返回值：UITextField
	 */
	private UITextField getTfCorp() {
		if (ivjTfCorp == null) {
			ivjTfCorp = new UITextField();
			ivjTfCorp.setName("TfCorp");
			// The field is read-only, and showUser fills it with an empty string.
			ivjTfCorp.setEnabled(false);
			ivjTfCorp.setMaxLength(128);
		}
		return ivjTfCorp;
	}

	/**
	 * 此方法返回 LbClerk 特性值。
	 * 
	 * 返回值：JLabel
	 */
	private JLabel getLbClerk() {
		if (ivjLbClerk == null) {
			ivjLbClerk = new JLabel();
			ivjLbClerk.setName("LbClerk");
			ivjLbClerk.setText("经办人  ");
		}
		return ivjLbClerk;
	}

	/**
	 * 此方法返回 RpClerk 特性值。
	 * 
	 * 返回值：UIRefPane
	 */
	private UIRefPane getRpClerk() {
		if (ivjRpClerk == null) {
			ivjRpClerk = new UIRefPane();
			ivjRpClerk.setName("RpClerk");
			ivjRpClerk.setRefModel(new UserRef());
		}
		// Runs on every call, not only when the pane is created, so any setEnabled(true) on the
		// clerk lasts only until the next call to this getter.
		ivjRpClerk.setEnabled(false);
		return ivjRpClerk;
	}

	/**
	 * 此方法返回 RpUserIdentity 特性值。
	 * 
	 * 返回值：UIRefPane
	 */
	private UIRefPane getRpUserIdentity() {
		if (ivjRpUserIdentity == null) {
			ivjRpUserIdentity = new UIRefPane();
			ivjRpUserIdentity.setName("RpUserIdentity");
			ivjRpUserIdentity.setRefModel(new Identity_typeRef());
		}
		// Runs on every call, so fetching the pane re-enables it. showData therefore calls
		// setComEnabled(false) after showing a user.
		ivjRpUserIdentity.setEnabled(true);
		return ivjRpUserIdentity;
	}

	/**
	 * 此方法返回 UIRefPane2 特性值。
	 * 
	 * 返回值：UITextField
	 */
	private UITextField getUIRefPane2() {
		if (ivjUIRefPane2 == null) {
			ivjUIRefPane2 = new UITextField();
			ivjUIRefPane2.setName("UIRefPane2");
		}
		return ivjUIRefPane2;
	}

	/**
	 * 此方法返回 UIRefPane3 特性值。
	 * 
	 * 返回值：UITextField
	 */
	private UITextField getUIRefPane3() {
		if (ivjUIRefPane3 == null) {
			ivjUIRefPane3 = new UITextField();
			ivjUIRefPane3.setName("UIRefPane3");
		}
		return ivjUIRefPane3;
	}

	/**
	 * 此方法返回 ScpTree 特性值。
	 * 
	 * 返回值：UIScrollPane
	 */
	private UIScrollPane getScpTree() {
		if (ivjScpTree == null) {
			ivjScpTree = new UIScrollPane();
			ivjScpTree.setName("ScpTree");
			ivjScpTree.setPreferredSize(new Dimension(200, 363));
			ivjScpTree.setViewportView(getTrUser());
		}
		return ivjScpTree;
	}

	/**
	 * 此方法返回 TrUser 特性值。
	 * 
	 * 返回值：UITree
	 */
	private UITree getTrUser() {
		if (ivjTrUser == null) {
			ivjTrUser=new UITree(){
				// Runs whenever a look and feel installs a tree UI, so the custom expand icons and
				// line style survive UI changes.
				public void setUI(TreeUI newUI) {
					super.setUI(newUI);
					((BasicTreeUI)newUI).setCollapsedIcon(new ImageIcon(this.getClass().getResource("/style/0000/images/tree/2/2minus.gif")));
					((BasicTreeUI)newUI).setExpandedIcon(new ImageIcon(this.getClass().getResource("/style/0000/images/tree/2/2plus.gif")));
					// Tells the tree UI to draw no connecting lines.
					firePropertyChange("JTree.lineStyle", "Angled", "None");
				}
			};
				ivjTrUser.setCellRenderer(new DefaultTreeCellRenderer(){
					{
						setLeafIcon(new ImageIcon(this.getClass().getResource("/style/0000/images/tree/2/2page.gif")));
						setClosedIcon(new ImageIcon(this.getClass().getResource("/style/0000/images/tree/2/2folder.gif")));
						setOpenIcon(new ImageIcon(this.getClass().getResource("/style/0000/images/tree/2/2folderopen.gif")));
					}
				});
				// Forces a UI install right away so that the setUI override applies its icons
				// before the tree is shown.
				ivjTrUser.updateUI();
				ivjTrUser.setName("TrUserGroup");
				ivjTrUser.setBounds(0, 0, 78, 72);
				// Selection changes in this tree reach valueChanged and then actionUITree.
				ivjTrUser.addTreeSelectionListener(this);
		}
		return ivjTrUser;
	}

	/**
	 * 此方法返回 UIPanel3 特性值。
	 * 
	 * 返回值：UIPanel
	 */
	private UIPanel getUIPanel3() {
		if (ivjUIPanel3 == null) {
			ivjUIPanel3 = new UIPanel();
			ivjUIPanel3.setName("UIPanel3");
			ivjUIPanel3.setPreferredSize(new Dimension(10, 40));
			ivjUIPanel3.setLayout(null);
		}
		return ivjUIPanel3;
	}

	/**
	 * 返回界面标题。
	 * 
	 * 返回值：String
	 */
	@Override
	public String getTitle() {
		return "操作用户管理";
	}

	public void onButtonClicked(ButtonObject bo) {
		
		
		// Clears the operation context before each action. The handlers that call the server set
		// it again so that the call is recorded under the right operation and record key.
		ClientENV.getInstance().setCurOperate(null);
		ClientENV.getInstance().setCurBillPk(null);
		ClientENV.getInstance().setCurBillType(null);
		
		if (bo == m_add) {

			onAdd();

		} else if (bo == m_modi) {
			
			onModify();
			
		} else if (bo == m_save) {

			onSave();

		}else if (bo == m_userandcorp) {
			onUserAndCorp();

		} else if (bo == m_print) {
			// 打印不做处理
		} else if (bo == m_refresh) {

			onRefresh();
		} else if (bo == m_cancel) {
			onCancel();
		} else if (bo == m_del) {
			onDel();
		} else if (bo == m_lock) {
			onLock();
		} else if (bo == m_unlock) {
			onUn_lock();
		}else if (bo == m_pw_reset) {
			onPasswordReset();
		}else if (bo == m_alterateLog) {
			onAlterateLog();
		}else if (bo == m_operateLog) {
			//跳转到Business_log
			try {
				// The log screen class is loaded by name and opened filtered to entries whose
				// source_bill equals the selected node's primary key.
				BaseBillUI linkui = (BaseBillUI)Class.forName("nc.ui.eprk.Business_logUI").newInstance();
				ComponentUtil.showBillUI(this,bo.getName(),linkui,"source_bill='"+m_tnSelected.getVO().getPrimaryKey()+"'");
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}
	}
	

	private void onAlterateLog() {
		
		// A user node opens the user change log, and any other node is treated as a user group.
		if(m_tnSelected.getVO() instanceof UserVO){
			final UserVO userVO = (UserVO)m_tnSelected.getVO();
			AlteratelogLink2UI linkUI = new AlteratelogLink2UI(){

				@Override
				public String getBillDefName() {
					return "UserAlter";
				}

				@Override
				public BaseBusiness getBusinessProxy() {
					return alteratelog;
				}

				@Override
				public String getCustomWhere() {
					return "source_bill='"+userVO.getPk_user()+"' and file_type='操作用户'";
				}

				@Override
				public Object newFormObject() {
					return new UserVO();
				}

				// Each non-empty clause is ANDed in brackets after the base condition. For a null
				// hql and only the custom clause this yields "from AlteratelogVO  vo where  1=1
				// and  (source_bill='…' and file_type='操作用户')".
				public String getFinalSql(String hql) {
					String finalsql = hql;
					if (finalsql == null)
						finalsql = " 1=1 ";
					if (getInitWhere() != null && getInitWhere().trim().length() > 0) {
						finalsql = finalsql + " and  (" + getInitWhere() + ")";
					}
					if (getCustomWhere() != null && getCustomWhere().trim().length() > 0) {
						finalsql = finalsql + " and  (" + getCustomWhere() + ")";
					}
					if (getUserWhere() != null && getUserWhere().trim().length() > 0) {
						finalsql = finalsql + " and  (" + getUserWhere() + ")";
					}

					return "from AlteratelogVO  vo where " + finalsql;
				}	
			};
			ComponentUtil.showBillUI(this,"操作用户",linkUI,null);
		}else{
			AlteratelogLink2UI linkUI = new AlteratelogLink2UI(){
				final GroupVO groupVO = (GroupVO)m_tnSelected.getVO();
				@Override
				public String getBillDefName() {
					return "GroupAlter";
				}

				@Override
				public BaseBusiness getBusinessProxy() {
					return alteratelog;
				}

				@Override
				public String getCustomWhere() {
					return "source_bill='"+groupVO.getPk_group()+"' and file_type='用户组'";
				}

				@Override
				public Object newFormObject() {
					return new GroupVO();
				}

				public String getFinalSql(String hql) {
					String finalsql = hql;
					if (finalsql == null)
						finalsql = " 1=1 ";
					if (getInitWhere() != null && getInitWhere().trim().length() > 0) {
						finalsql = finalsql + " and  (" + getInitWhere() + ")";
					}
					if (getCustomWhere() != null && getCustomWhere().trim().length() > 0) {
						finalsql = finalsql + " and  (" + getCustomWhere() + ")";
					}
					if (getUserWhere() != null && getUserWhere().trim().length() > 0) {
						finalsql = finalsql + " and  (" + getUserWhere() + ")";
					}

					return "from AlteratelogVO  vo where " + finalsql;
				}	
			};
			ComponentUtil.showBillUI(this,"用户组",linkUI,null);

		}
		
	}

	private void onPasswordReset() {
		UserVO vo = (UserVO) m_tnSelected.getVO();
		// Anything other than an explicit Yes, closing the dialog included, cancels the reset.
		if (JOptionPane.YES_OPTION != show_YESNO_DLG("是否确定重置此用户密码？")) {
			return;
		}
		UserPasswordDialog dialog = new UserPasswordDialog(this);
		dialog.setUserVO(vo);
		// Blocks until the password dialog closes; the dialog's user then replaces the tree node.
		dialog.showModal();
		UserVO returnUser = dialog.getUserVO();
		// Copies the node's VO, not the dialog's, into the cached user entry.
		resetUser(vo);
		updateTreeNode(m_tnSelected, vo.getPk_user(), returnUser, USER_NODE);

	}

	private void onUn_lock() {

		UserVO vo = (UserVO) m_tnSelected.getVO();
		// Only an explicit false counts as already unlocked; a null tag lets unlocking go ahead.
		if (new Boolean(false).equals(vo.getLocked_tag())) {
			throw new BusinessException("用户没有锁定");
		}
		// The node's own VO is changed before the remote call, so the tree data already shows the
		// new state when the call fails.
		vo.setLocked_tag(new Boolean(false));

		// Records the method name, the operation, the record key and the record type for this
		// server call.
		ClientENV.getInstance().setCurMethodName("updateUser");
		ClientENV.getInstance().setCurOperate("解锁");
		ClientENV.getInstance().setCurBillPk(vo.getPk_user());
		ClientENV.getInstance().setCurBillType("UserManage");
		// The saved user the server returns becomes the VO of a new tree node, which replaces the
		// selected one.
		UserVO returnUser = user.updateUser(vo);
		resetUser(vo);
		updateTreeNode(m_tnSelected, vo.getPk_user(), returnUser, USER_NODE);
	}

	private void onLock() {

		UserVO vo = (UserVO) m_tnSelected.getVO();
		// Only an explicit true blocks locking; a null tag counts as unlocked.
		if (new Boolean(true).equals(vo.getLocked_tag())) {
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

	private void onUserAndCorp() {
		// Starts a fresh selection list for this link operation.
		if (m_alSelUsers != null) {
			m_alSelUsers.clear();
		}
		// The tree uses single selection, so this yields at most one path, and null when nothing
		// is selected.
		TreePath[] tps = getTrUser().getSelectionPaths();
		if (tps == null) {
			return;
		}
		for (int i = 0; i < tps.length; i++) {
			ExTreeNode node = (ExTreeNode) tps[i].getLastPathComponent();
			// The level tested is the one of the current selection, so selections made at a folder
			// or organisation are skipped entirely.
			if (node == m_tnRoot || m_nodeLevel == ORG_NODE
					|| m_nodeLevel == USER_ROOT) {
				continue;
			}
			AbstractValueObject selVO = node.getVO();
			if (selVO instanceof UserVO) {
				m_alSelUsers.add(selVO);
			}
		}
		// A single selected user whose pk_org is set and differs from the client organisation
		// cannot be linked from here.
		if (m_alSelUsers.size() == 1) {
			UserVO uservo = (UserVO) m_alSelUsers.iterator().next();
			if (uservo.getPk_org() != null&&!ClientENV.getInstance().getPk_org().equals(uservo.getPk_org())) {
				throw new BusinessException("不是本机构创建的用户，不能进行关联操作！");
			}
		}
		// Clearing the field makes getTableModelCorp build a fresh model for this dialog.
		m_tmCorp = null;
		getTableModelCorp().clearTable();

		// Orders the organisations by primary key ignoring case, so the table rows come out in
		// stable order.
		Collections.sort(m_vecCorps, new Comparator() {
			public int compare(Object o1, Object o2) {
				String str1 = ((OrgVO) o1).getPk_org();
				String str2 = ((OrgVO) o2).getPk_org();
				return str1.compareToIgnoreCase(str2);
			}
		});
		getTableModelCorp().addVO(
						(OrgVO[]) m_vecCorps.toArray(new OrgVO[0]));
		getUITablePaneCorps().getTable().setModel(getTableModelCorp());

		m_bOKIsCorp = true;
		// Several users open the table dialog that only adds links; a single user opens the
		// two-list dialog that sets the user's full set of organisations.
		if (m_alSelUsers.size() > 1) {
			getUIDialogUsersCorp().setTitle("用户批量关联组织机构");
			getUIDialogUsersCorp().showModal();
		} else {
			getDlgAddUser().setTitle("用户关联组织机构");
			initUserAndCorpDlg(m_tnSelected.getOID());
			getDlgAddUser().showModal();
		}

	}

	/**
	 * 此方法返回 DlgAddUser 特性值。
	 * 
	 * 返回值：UIDialog
	 */
	private UIDialog getDlgAddUser() {
		if (ivjDlgAddUser == null) {
			try {
				ivjDlgAddUser = new UIDialog(this);
				ivjDlgAddUser.setName("DlgAddUser");
				ivjDlgAddUser
						.setDefaultCloseOperation(UIDialog.DISPOSE_ON_CLOSE);
				ivjDlgAddUser.setTitle("用户组关联");
				ivjDlgAddUser.setBounds(37, 563, 437, 330);
				ivjDlgAddUser.setResizable(false);
				getDlgAddUser().setContentPane(getUIDialogContentPane());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDlgAddUser;
	}

	/**
	 * 取得用户尚未关联、且状态为 BACK 的机构
	 */
	private OrgVO[] getCorpsDisabled(OrgVO[] corpsEnabled) {
		// null is treated as an empty array, so no organisation is excluded as already linked.
		if (corpsEnabled == null) {
			corpsEnabled = new OrgVO[0];
		}
		ArrayList al = new ArrayList();
		OrgVO[] allOrgs = org_2.queryAllSubOrgs();
		for (int i = 0; i < allOrgs.length; i++) {
			// Organisations with pk "0001" are offered only when the client organisation is itself
			// "0001".
			if("0001".equals(ClientENV.getInstance().getPk_org())||!"0001".equals(allOrgs[i].getPk_org())){
				boolean in = false;
				// Linear search by primary key over the already linked organisations.
				for (int j = 0; j < corpsEnabled.length; j++) {
					if (allOrgs[i].getPrimaryKey().equals(corpsEnabled[j].getPrimaryKey())) {
						in = true;
						break;
					}
				}
				// Only organisations that are not yet linked and have BACK bill status are
				// returned. For example, with three organisations, one of them linked and all
				// BACK, two come back.
				if((!in)&&Billstatus.BACK.getShort().equals(allOrgs[i].getBillstatus()))
					al.add(allOrgs[i]);
			}
			
		}
		OrgVO[] m_aryCorpsDisabled = new OrgVO[al.size()];
		al.toArray(m_aryCorpsDisabled);
		return m_aryCorpsDisabled;
	}

	/**
	 * 初始化用户关联组织机构对话框
	 */
	private void initUserAndCorpDlg(String id) {
		getLtlAddUser().setLeftText("无权限公司");
		getLtlAddUser().setRightText("有权限公司");

		// The organisations already linked to the user fill the right list, and the remaining
		// eligible ones fill the left.
		OrgVO[] m_aryCorpsEnabled = user.queryAllCorpsByUserPK(id);
		OrgVO[] m_aryCorpsDisabled = getCorpsDisabled(m_aryCorpsEnabled);
		getLtlAddUser().getLstRight().setListData(m_aryCorpsEnabled);
		getLtlAddUser().getLstLeft().setListData(m_aryCorpsDisabled);
		getLtlAddUser().setEnabled(true);

	}

	/**
	 * 机构表格模型
	 */
	private VOTableModel getTableModelCorp() {
		if (m_tmCorp == null) {
			// The column order matters: btnMultiUserRela_ActionPerformed reads column 0 as the
			// organisation key and column 1 as its name.
			String[] aryTitles = new String[] { "公司编码", "公司名称" };
			m_tmCorp = new VOTableModel(OrgVO.class) {

				public int getColumnCount() {
					return aryTitles.length;
				}

				public Object getValueAt(int row, int col) {
					OrgVO vo = (OrgVO) getVO(row);
					if (vo != null)
						switch (col) {
						case 0:
							return vo.getPk_org();
						case 1:
							return vo.getOrg_name();
						default:
							break;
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
		return m_tmCorp;
	}

	private void onAdd() {
		getUIRefPane2().setText(""); // ---用户代码
		getUIRefPane3().setText(""); // ---用户名称
		getTfTel_no().setText("");//---用户联系电话
		getTfUserNote().setText(""); // ---用户注释
		// The valid date defaults to the client's work date, which addUser then checks is not
		// earlier than the current date.
		getRpValidDate().setText(ClientENV.getInstance().getWorkDate()); // ---用户有效期
		getRpInvalidDate().setText(""); // ---用户失效期
		getPfPassword().setText(""); // ---口令
		getPfPswConfirm().setText(""); // ---确认密码
		getCkbLockUser().setSelected(false); // ---锁定标记
		// The role combo holds one entry, which is preselected for new users.
		getIvjCBuser_role().setSelectedIndex(0);
		getivjCkbIs_Master().setSelected(false);
		getCkbIf_ip_limit().setSelected(false);	//ip限定
		getTfIf_ip_limit().setText("");
		getivjCBuser_gender().setSelectedIndex(-1); // ---性别
		getRpUserIdentity().setPK(null); //---证件 identity
		getTfUserEmail().setText(""); //---email
		getPfEmailPassword().setText("");
		getTfEmailSrvAddr().setText("");
		getTfEmailSrvPort().setText("25");
		getTfUserIdentityNo().setText("");
		getTfUserAddress().setText("");
		getTfUserPost().setText("");

		// The clerk is the logged-in user, and updateUser or addUser copies it into pk_operator.
		getRpClerk().setPK(ClientENV.getInstance().getCurUser().getPk());
		
		m_strClerkID = null;
		// 用户界面FIELD设置为可编辑。
		setComEnabled(true);
		// 设置按钮状态。
		m_nStatus = INSERT_STATUS;
		// Disabling the tree keeps the selection, and so the target of the save, fixed until Save
		// or Cancel.
		getTrUser().setEnabled(false);
		setButtonEnable(m_nStatus);
	}

	private void onSave() {

		try {
			if (m_nStatus == UPDATE_STATUS) {
				// updateUser writes the form into the node's own VO before it knows whether the
				// save succeeds, so this copy is put back whenever the save fails.
				UserVO oldvo = ValueObjectUtil.cloneBean((UserVO)m_tnSelected.getVO());
				try {
					if (!updateUser(m_tnSelected)){
						m_tnSelected.setVO(oldvo);
						return; //如果更新用户未成功，不提示修改成功
					}
				} catch (BusinessException e) {
					e.printStackTrace();
					show_MSG_DLG(e.getMessage());
					m_tnSelected.setVO(oldvo);
					return;//如果更新成功才提示修改成功
				}
				show_MSG_DLG("修改数据成功！");
			} else if (m_nStatus == INSERT_STATUS) {
				// addUser shows its own messages; on failure the form stays editable.
				if (!addUser())
					return;// 如果添加用户未成功，不执行下列语句
			}

		} catch (BusinessException e) { //捕获业务异常并提示
			show_MSG_DLG(e.getMessage());
			return;
		} catch (Exception e) {
			// Other exceptions go to handleException. If it shows a message rather than
			// rethrowing, the code below still returns the form to browse mode.
			handleException(e);
		}

		// 用户界面FIELD设置为不可编辑。
		setComEnabled(false);
		// 设置按钮状态。
		m_nStatus = BROWSE_STATUS;
		getTrUser().setEnabled(true);
		setButtonEnable(m_nStatus);
	}

	/**
	 * 校验界面输入并保存所选用户的修改。
	 */
	private boolean updateUser(ExTreeNode tnSelected) {
		// Every check appends to this buffer, and all problems are shown together in one dialog
		// before anything is sent.
		StringBuffer errBuffer = new StringBuffer();
		String strPw1 = new String(getPfPassword().getPassword());
		String strPw2 = new String(getPfPswConfirm().getPassword());
		
		StringBuffer sb = new StringBuffer();
		/* ================================= 校验有效性 =================================*/
		for(int i=0;i<strPw1.length();i++){
		       int hashcode=strPw1.charAt(i);
		       // Accepts only codes 65–90 (A–Z), 97–122 (a–z) and 48–57 (0–9). The loop stops at
		       // the first bad character, so "ab#$" gives one message.
		       if( (hashcode>64&&hashcode<91)||(hashcode>96&&hashcode<123)||(hashcode>47&&hashcode<58)){
		        continue;
		        }
		       else{
		         errBuffer.append("[密码]只能为a-z,A-Z,0-9\r\n");
		         break;
		       }
		      }


		strPw1 = strPw1.trim();
		strPw2 = strPw2.trim();
		// Since only ASCII letters and digits pass the check above, the byte count here is the
		// number of characters, so nine characters fail.
		if(strPw1.getBytes().length>8){
			errBuffer.append("[密码]最大长度不能超过8位\r\n");
		}

		if(strPw1.length()==0){
			errBuffer.append("[口令]不能为空\r\n");
		}
		
		if(strPw2.length()==0){
			errBuffer.append("[确认口令]不能为空\r\n");
		}
		
		// In modify mode both password fields hold the decoded password from showUser and cannot
		// be edited, so they normally match.
		if (!strPw1.equals(strPw2)) {
			errBuffer.append("两次输入的口令不一致\r\n");
		}

		
		if(getIvjCBuser_role().getSelectedIndex()==-1){
			errBuffer.append("[用户角色]不能为空\r\n");
		}

		// The node's own VO is edited in place; onSave keeps a copy to restore when the save
		// fails.
		UserVO user = (UserVO) tnSelected.getVO();
		String oldUserCode = user.getUser_code();
		// The primary key sent to the server is taken from the node's OID.
		user.setPk_user(tnSelected.getOID());
		
		
		/* ================================= 设置页面字段 =================================*/
		UserRefVO userrefvo=new UserRefVO();
		userrefvo.setPk(getRpClerk().getRefPK());
		user.setPk_operator(userrefvo);

		String user_code = (getUIRefPane2().getText().trim());
		if (user_code.length() == 0) {
			errBuffer.append("[用户编码]不能为空\r\n");
		}
		user.setUser_code(user_code);

		String user_name = (getUIRefPane3().getText().trim());
		if (user_name.length() == 0) {
			errBuffer.append("[用户名]不能为空\r\n");
		}
		user.setUser_name(user_name);
		user.setMemo(getTfUserNote().getText().trim());
		user.setTel_no(getTfTel_no().getText().trim());
		//用户性别、证件、Email和住址
		user.setGender((Short)getivjCBuser_gender().getSelectedItem());
		String email=(getTfUserEmail().getText().trim());
		if(email!=null&&(!"".equals(email))){
			//如果是，则检查email的格式是否正确
			if(email.indexOf("@")<=0||email.indexOf("@")+1==email.trim().length()){    //email不合法
				errBuffer.append(("[Email]格式不正确\r\n"));
				}
		}
		user.setEmail(email);
		
		String emailPassword = new String(getPfEmailPassword().getPassword());
		// No break here, so each invalid character in the mail password adds its own message.
		for(int i=0;i<emailPassword.length();i++){
		       int hashcode=emailPassword.charAt(i);
		       if( (hashcode>64&&hashcode<91)||(hashcode>96&&hashcode<123)||(hashcode>47&&hashcode<58)){
		        continue;
		        }
		       else{
		         errBuffer.append("[邮箱密码]只能为a-z,A-Z,0-9\r\n");
		       }
		      }
		
		//check email information
		String[] emailInfo = new String[4];
		emailInfo[0] = StringUtils.isBlank(getTfUserEmail().getText().trim()) ? null : getTfUserEmail().getText().trim();
		emailInfo[1] = (getPfEmailPassword().getPassword().length == 0) ? null : getPfEmailPassword().getPassword().toString().trim();
		emailInfo[2] = StringUtils.isBlank(getTfEmailSrvAddr().getText().trim()) ? null : getTfEmailSrvAddr().getText().trim();
		emailInfo[3] = StringUtils.isBlank(getTfEmailSrvPort().getText().trim()) ? null : getTfEmailSrvPort().getText().trim();
		
		// checkEmailInfo returns an empty string when the email fields are consistent, so
		// appending it adds nothing.
		errBuffer.append(checkEmailInfo(emailInfo));
				
		String email_srv_addr = getTfEmailSrvAddr().getText().trim();
		user.setEmail_srv_addr(email_srv_addr);
		
		String email_srv_port = getTfEmailSrvPort().getText().trim();
		user.setEmail_srv_port(email_srv_port);
		
		Identity_typeRefVO identityRef = new Identity_typeRefVO();
		if(getRpUserIdentity().getRefPK()!=null&&(!"".equals(getRpUserIdentity().getRefPK()))){
			
			identityRef.setPk(getRpUserIdentity().getRefPK());
			user.setPk_identity_type(identityRef);
		}else{
			
			user.setPk_identity_type(null);
		}
		
		String identityno = getTfUserIdentityNo().getText().trim();
		// The selected identity type reference decides the rule: for one key the number is checked
		// by PublicCheck.checkErrorId, for another key the number must be empty, and for any other
		// non-null key a number is required.
		if("0001AA1000000000IK7N".equals(getRpUserIdentity().getRefPK()) && identityno!=null&&!"".equals(identityno)){
			String message=PublicCheck.checkErrorId(identityno, "");
			if(!"".equals(message))
				errBuffer.append(message.trim()+"\r\n");
			
		}else if(getRpUserIdentity().getRefPK()!=null&&(!"0001AA1000000600IK7N".equals(getRpUserIdentity().getRefPK()))&&(identityno == null || "".equals(identityno))){
			errBuffer.append("[证件号码]不能为空\r\n");
		}else if("0001AA1000000600IK7N".equals(getRpUserIdentity().getRefPK()) && identityno!=null&&!"".equals(identityno)){
			errBuffer.append("[证件号码]必须为空\r\n");
		}
		user.setIdentity_no(identityno);
		
		user.setAddress(getTfUserAddress().getText().trim());
		
		String postcode=getTfUserPost().getText().trim();
		if(postcode!=null&&(!"".equals(postcode))){
			// An empty postcode is allowed; a non-empty one must pass PublicCheck.checkPostcode
			// with no message.
			String message=PublicCheck.checkPostcode(postcode);
			if(!"".equals(message))
				errBuffer.append(message.trim()+"\r\n");
		}
		user.setPostcode(postcode);
		Encode encode=new Encode();
		// The password is stored in the form produced by Encode, and showUser decodes it with the
		// same class.
		user.setPassword(encode.encode(strPw1));
		// The mail password is stored as typed.
		user.setEmail_password(emailPassword);
		String rpValidDate=(getRpValidDate().getText().trim());
		String rpInvalidDate=(getRpInvalidDate().getText().trim());
		
		// The invalid date is optional; when given, it must not fall before the valid date.
		if(rpInvalidDate.length()>0&&new UFDate(rpValidDate).after(new UFDate(rpInvalidDate))){
			errBuffer.append("[失效日期]应满足：失效日期＞＝生效日期\r\n");
		}
		
		
		user.setEnd_date(rpInvalidDate);
		
		if(getCkbLockUser().isSelected()&&getivjCkbIs_Admin().isSelected()){
			errBuffer.append("不能锁定管理员\r\n");
		}
		user.setUser_role((Short)getIvjCBuser_role().getSelectedItem());
		// The ADMIN role is accepted only when the client organisation is "0001".
		if(((Short)getIvjCBuser_role().getSelectedItem()).equals(User_role.ADMIN.getShort())&&!"0001".equals(ClientENV.getInstance().getPk_org())){
			errBuffer.append("一级分行不能把用户修改成管理员\r\n");
		}
		user.setLocked_tag(new Boolean(getCkbLockUser().isSelected()));
		user.setIf_ip_limit(new Boolean(getCkbIf_ip_limit().isSelected()));
		if(getCkbIf_ip_limit().isSelected()&&"".equals(getTfIf_ip_limit().getText())){
			errBuffer.append("当限定ip时,请填写具体的ip地址\r\n");
		}
		// The IP restriction text is stored only when IP limiting is on, otherwise an empty
		// string.
		user.setIp_limit(user.getIf_ip_limit().booleanValue()?getTfIf_ip_limit().getText():"");

		ExTreeNode orgparent = (ExTreeNode) tnSelected.getParent().getParent();

		// Any collected error stops the save before the server is called, and onSave then restores
		// the saved copy of the VO.
		if(errBuffer.length()>0){
			show_MSG_DLG(errBuffer.toString());
			return false;
		}
		ClientENV.getInstance().setCurMethodName("updateUser");
		ClientENV.getInstance().setCurOperate("修改");
		ClientENV.getInstance().setCurBillPk(user.getPk_user());
		ClientENV.getInstance().setCurBillType("UserManage");
		// The server returns the saved user, which is used below to rebuild the tree node and the
		// cached array entry.
		UserVO returnUser = this.user.updateUser(user);
		
		// The code-to-key table follows the rename: the old code is removed and the new one mapped
		// to the same key.
		if(!user.getUser_code().equals(oldUserCode)){
			//删除旧的用户编码,添加新的用户编码
			m_hashUsersCodeId.remove(oldUserCode);
			m_hashUsersCodeId.put(user.getUser_code(),user.getPk_user());
		}
		
		resetUser(user);
		// The selected node is replaced by a node built from the returned user; resetting the
		// selection also refreshes the form.
		updateTreeNode(tnSelected, user.getPk_user(), returnUser, USER_NODE);
		
		// The organisation is found from the new selection, and the matching entry in its cached
		// array is replaced so that a later tree rebuild shows the edit.
		UserVO[] userVOs = (UserVO[]) m_bankorg_users.get(getTreeCurrBankOrg().getPk_bank_org());
		for(int i=0;userVOs!=null&&i<userVOs.length;i++){
			if(userVOs[i].getPk_user().equals(returnUser.getPk_user())){
				userVOs[i]=returnUser;
				}
		}
		m_nStatus = BROWSE_STATUS;
		return true;
	}

	/**
	 * 将修改后的用户信息同步到缓存的用户对象中。
	 * 
	 * @param user 修改后的用户
	 */
	private void resetUser(UserVO user) {
		// Users missing from the cache are ignored. Fields not copied below, such as memo, phone,
		// role and the mail server settings, keep their cached values.
		UserVO vo = (UserVO) m_hashUsers.get(user.getPrimaryKey());
		if (vo == null)
			return;
		vo.setPk_org(user.getPk_org());// 用户所属机构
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

	/**
	 * 用新的用户数据替换树上当前选中的用户节点。
	 */
	private void updateTreeNode(ExTreeNode selected,String id,AbstractValueObject vo,int type) {
		// Only USER_NODE is handled; for any other type only a revalidate and repaint happen.
		ExTreeNode parentNode = (ExTreeNode) selected.getParent();
		if (type == USER_NODE && parentNode != null) {
			// The index is taken for m_tnSelected, which is the same node as selected for every
			// caller shown.
			int iIndex = parentNode.getIndex(m_tnSelected);
			if (iIndex >= 0) {
				ExTreeNode newNode = new ExTreeNode();
				newNode.setUserObject(((UserVO)vo).getUser_code() + " " + ((UserVO)vo).getUser_name());
				newNode.setOID(((UserVO)vo).getPrimaryKey());
				newNode.setVO(vo);
				// The new node is inserted at the old index before the old one is removed, so the
				// user keeps its position among its siblings.
				newNode.setAllowsChildren(false);
				((DefaultTreeModel) getTrUser().getModel()).insertNodeInto(
						newNode, parentNode, iIndex);
				( (DefaultTreeModel) getTrUser()
						.getModel()).removeNodeFromParent(m_tnSelected);
				m_tnSelected = null;
				// The replacement node becomes the current node.
				m_tnSelected = newNode;
				getTrUser().expandPath(new TreePath(parentNode.getPath()));
				getTrUser().scrollPathToVisible(
						new TreePath(m_tnSelected.getPath()));
				// Changing the selection fires valueChanged, which reloads the form from the new
				// VO through showData.
				getTrUser()
						.setSelectionPath(new TreePath(m_tnSelected.getPath()));
			}
		}
		getTrUser().revalidate();
		getTrUser().repaint();
	}
	
	/**
	 * The "用户" folder carries its organisation's BankOrgVO, so the walk up from a folder or a user
	 * leaf stops at the folder and the new user lands inside it.
	 */
	private void addToTree(UserVO user, GroupVO group, int parentLevel) {
		ExTreeNode newNode = null;
		ExTreeNode parentNode=m_tnSelected;
		while(parentNode!=null&&!(parentNode.getVO() instanceof BankOrgVO))parentNode=(ExTreeNode)parentNode.getParent();
		
		if (parentLevel == USER_ROOT || parentLevel == USER_NODE) {
			newNode = new ExTreeNode(user.getUser_code() + " "
					+ user.getUser_name(),user);
			newNode.setAllowsChildren(false);
			((DefaultTreeModel) getTrUser().getModel()).insertNodeInto(newNode,
					parentNode, parentNode.getChildCount());
		} else {
			return;
		}
		m_tnSelected = newNode;
		getTrUser().expandPath(new TreePath(parentNode.getPath()));
		getTrUser().scrollPathToVisible(new TreePath(newNode.getPath()));
		// Selecting the new node fires showData, which shows the saved user read-only.
		getTrUser().setSelectionPath(new TreePath(newNode.getPath()));
	}

	/**
	 * 校验界面输入并新增用户。
	 */
	private boolean addUser() {
		String strPw1 = new String(getPfPassword().getPassword());
		String strPw2 = new String(getPfPswConfirm().getPassword());
		StringBuffer errBuffer = new StringBuffer();
		StringBuffer sb = new StringBuffer();
		// The emptiness checks run on the untrimmed text, before the character check.
		if(strPw1.length()==0){
			errBuffer.append("[口令]不能为空\r\n");
		}
		
		if(strPw2.length()==0){
			errBuffer.append("[确认口令]不能为空\r\n");
		}
		
		// No break, so each invalid character adds a message: "a#b$" gives two.
		for(int i=0;i<strPw1.length();i++){
		       int hashcode=strPw1.charAt(i);
		       if( (hashcode>64&&hashcode<91)||(hashcode>96&&hashcode<123)||(hashcode>47&&hashcode<58)){
		        continue;
		        }
		       else{
		         errBuffer.append("[密码]只能为a-z,A-Z,0-9\r\n");
		       }
		      }


		strPw1 = strPw1.trim();
		strPw2 = strPw2.trim();
		if(strPw1.getBytes().length>8){
			errBuffer.append("[密码]最大长度不能超过8位\r\n");
		}
		
		if (!strPw1.equals(strPw2)) {
			errBuffer.append("[口令]不一致\r\n");
		}

		// A fresh VO; its key comes back from the server insert.
		UserVO user = new UserVO();

		/*========================= check page ==========================*/
		UserRefVO userrefvo=new UserRefVO();
		userrefvo.setPk(getRpClerk().getRefPK());
		user.setPk_operator(userrefvo);
		
		String user_code = (getUIRefPane2().getText().trim());
		if (user_code.length() == 0) {
			errBuffer.append("[用户编码]不能为空\r\n");
		}
		user.setUser_code(user_code);

		String user_name = (getUIRefPane3().getText().trim());
		if (user_name.length() == 0) {
			errBuffer.append("[用户名]不能为空\r\n");
		}
		user.setUser_name(user_name);
		user.setMemo(getTfUserNote().getText().trim());
		user.setTel_no(getTfTel_no().getText().trim());
		//用户性别、证件、Email和住址
		user.setGender((Short)getivjCBuser_gender().getSelectedItem());
		String email=(getTfUserEmail().getText().trim());
		if(email!=null&&(!"".equals(email))){
			//如果是，则检查email的格式是否正确
			if(email.indexOf("@")<=0||email.indexOf("@")+1==email.trim().length()){    //email不合法
				errBuffer.append(("[Email]格式不正确\r\n"));
				}
		}
		user.setEmail(email);
		
		String emailPassword = new String(getPfEmailPassword().getPassword());
		for(int i=0;i<emailPassword.length();i++){
		       int hashcode=emailPassword.charAt(i);
		       if( (hashcode>64&&hashcode<91)||(hashcode>96&&hashcode<123)||(hashcode>47&&hashcode<58)){
		        continue;
		        }
		       else{
		         errBuffer.append("[邮箱密码]只能为a-z,A-Z,0-9\r\n");
		       }
		      }
		
		//check email information
		String[] emailInfo = new String[4];
		emailInfo[0] = StringUtils.isBlank(getTfUserEmail().getText().trim()) ? null : getTfUserEmail().getText().trim();
		emailInfo[1] = (getPfEmailPassword().getPassword().length == 0) ? null : getPfEmailPassword().getPassword().toString().trim();
		emailInfo[2] = StringUtils.isBlank(getTfEmailSrvAddr().getText().trim()) ? null : getTfEmailSrvAddr().getText().trim();
		emailInfo[3] = StringUtils.isBlank(getTfEmailSrvPort().getText().trim()) ? null : getTfEmailSrvPort().getText().trim();
		errBuffer.append(checkEmailInfo(emailInfo));

		String email_srv_addr = getTfEmailSrvAddr().getText().trim();
		user.setEmail_srv_addr(email_srv_addr);
		
		String email_srv_port = getTfEmailSrvPort().getText().trim();
		// When email, mail password or server is given but the port is blank, port 25 is stored.
		// checkEmailInfo has already run, and it accepts a blank port.
		if((emailInfo[0] != null || emailInfo[1] != null || emailInfo[2] != null) && (email_srv_port != null && "".equals(email_srv_port))) {
			email_srv_port = "25";
		}
		
		user.setEmail_srv_port(email_srv_port);
		

		Identity_typeRefVO identityRef = new Identity_typeRefVO();
		if(getRpUserIdentity().getRefPK()!=null&&(!"".equals(getRpUserIdentity().getRefPK()))){
			
			identityRef.setPk(getRpUserIdentity().getRefPK());
			user.setPk_identity_type(identityRef);
		}else{
			
			user.setPk_identity_type(null);
		}
		
		String identityno = getTfUserIdentityNo().getText().trim();
		if("0001AA1000000000IK7N".equals(getRpUserIdentity().getRefPK()) && identityno!=null&&!"".equals(identityno)){
			String message=PublicCheck.checkErrorId(identityno, "");
			if(!"".equals(message))
				errBuffer.append(message.trim()+"\r\n");
			
		}else if(getRpUserIdentity().getRefPK()!=null&&(!"0001AA1000000600IK7N".equals(getRpUserIdentity().getRefPK()))&&(identityno == null || "".equals(identityno))){
			errBuffer.append("[证件号码]不能为空\r\n");
		}else if("0001AA1000000600IK7N".equals(getRpUserIdentity().getRefPK()) && identityno!=null&&!"".equals(identityno)){
			errBuffer.append("[证件号码]必须为空\r\n");
		}
		user.setIdentity_no(identityno);
		
		user.setAddress(getTfUserAddress().getText().trim());
		
		String postcode=getTfUserPost().getText().trim();
		if(postcode!=null&&(!"".equals(postcode))){
			String message=PublicCheck.checkPostcode(postcode);
			if(!"".equals(message))
				errBuffer.append(message.trim()+"\r\n");
		}
		user.setPostcode(postcode);
		
		Encode encode=new Encode();
		user.setPassword(encode.encode(strPw1));
		user.setEmail_password(emailPassword);
		
		String rpValidDate = getRpValidDate().getText().trim();
		// The valid date is required for new users and is compared with a UFDate built from the
		// current time.
		if (rpValidDate.length() > 0) {
			if(new UFDate(rpValidDate).before(new UFDate(new Date()))){
				errBuffer.append("[生效日期]应满足：生效日期＞＝当前日期\r\n");
			}
			user.setBegin_date(rpValidDate);
		} else {
			errBuffer.append("[生效日期]不能为空\r\n");
		}
		String rpInvalidDate = getRpInvalidDate().getText().trim();
		// The invalid date is optional; when given, it must not fall before the valid date.
		if (rpInvalidDate.length() > 0&&new UFDate(rpValidDate).after(new UFDate(rpInvalidDate))) {
			errBuffer.append("[失效日期]应满足：失效日期＞＝生效日期\r\n");
		}
		if(getIvjCBuser_role().getSelectedIndex()==-1){
			errBuffer.append("[用户角色]不能为空\r\n");
		}
		user.setEnd_date(rpInvalidDate);
		user.setLocked_tag(getCkbLockUser().isSelected());
		
		user.setIf_ip_limit(getCkbIf_ip_limit().isSelected());
		if(getCkbIf_ip_limit().isSelected()&&"".equals(getTfIf_ip_limit().getText())){
			errBuffer.append("当限定ip时,请填写具体的ip地址\r\n");
		}
		// The text is stored whether or not IP limiting is ticked; unticking the box clears it
		// through the box's listener.
		user.setIp_limit(getTfIf_ip_limit().getText());
		user.setUser_role((Short)getIvjCBuser_role().getSelectedItem());
		// The new user belongs to the organisation found by walking up from the selected node,
		// which is a folder or user leaf when Add is enabled.
		BankOrgVO bankOrgvo = getTreeCurrBankOrg();
		BankOrgRefVO refvo = new BankOrgRefVO(getTreeCurrBankOrg().getPk_bank_org());
		refvo.setCode(bankOrgvo.getOrg_code());
		refvo.setName(bankOrgvo.getOrg_name());
		user.setPk_bank_org(refvo);
		//所属机构为（电子银行管理中心）
		user.setPk_org("0001");			
				
		// All errors collected above are shown together, and nothing is sent.
		if(errBuffer.length()>0){
			show_MSG_DLG(errBuffer.toString());
			return false;
		}
		try {

			// The returned VO carries the key the server assigned, which the relation, the tree
			// and the caches below depend on.
			user = this.user.inserUser(user);
			
			// Every new user is linked to organisation "0001".
			UserOrgRelaVO vo=new UserOrgRelaVO();
			vo.setPk_org("0001");
			UserRefVO vo1=new UserRefVO();
			vo1.setPk(user.getPk_user());
			vo.setPk_user(vo1);
			this.user.updateUserAndCorp(null,new UserOrgRelaVO[]{vo});

			addToTree(user, null, USER_ROOT);

			// The user is appended to its organisation's cached array, so a later tree rebuild
			// includes it.
			UserVO[] userVOs = (UserVO[]) m_bankorg_users.get(bankOrgvo.getPk_bank_org());
			if (userVOs == null) userVOs = new UserVO[0];
			UserVO[] newuserVOs = new UserVO[userVOs.length+1];
			System.arraycopy(userVOs, 0, newuserVOs, 0, userVOs.length);
			newuserVOs[userVOs.length] = user;
			
			m_bankorg_users.put(bankOrgvo.getPk_bank_org(), newuserVOs);
			// The lasting effect of this call is the two lookup table entries for the new user.
			addUsersArry(user);
			m_nStatus = BROWSE_STATUS;
			//添加用户权限
			this.user.unionBankUserAndOrgs(null,null);
		} catch (BusinessException be) {
			show_MSG_DLG(be.getMessage());
			return false;
		}catch(Exception e){
			handleException(e);
			show_MSG_DLG("添加用户失败!");
			return false;
		}

		return true;
	}

	
	public BankOrgVO getTreeCurrBankOrg() {
		BankOrgVO treeCurrBankOrg = null;
		ExTreeNode node = m_tnSelected;
		// Walks up from the selection to the nearest node carrying a BankOrgVO. A folder counts,
		// because it holds its organisation's VO.
		while(!(node.getVO() instanceof BankOrgVO) && node.getParent()!=null){
			node = (ExTreeNode )node.getParent();
		}
		// When the walk reaches the tree root, whose VO is not an organisation, the root
		// organisation is used instead.
		if(node != null && node.getVO() instanceof BankOrgVO)
			treeCurrBankOrg = (BankOrgVO )node.getVO();
		else
			treeCurrBankOrg = rootBankOrg;
		return treeCurrBankOrg;
	}

	private void addUsersArry(UserVO userVO) {
		int len = 0;

		// Reads the array under the user's pk_org key, builds a copy one element longer with the
		// user appended, and keeps that copy only in the local variable.
		UserVO[] m_aryUsers =
			(UserVO[])
				m_bankorg_users.get(userVO.getPk_org());
		if (m_aryUsers != null)
			len = m_aryUsers.length;
		else {
			m_aryUsers = new UserVO[0];
		}
		UserVO[] newUsersArry = new UserVO[len + 1];
		System.arraycopy(m_aryUsers, 0, newUsersArry, 0, len);
		newUsersArry[len] = userVO;
		m_aryUsers = newUsersArry;
		// These two entries make the new user visible to resetUser and to the code lookup.
		m_hashUsers.put(userVO.getPrimaryKey(), userVO);
		m_hashUsersCodeId.put(userVO.getUser_code(), userVO.getPrimaryKey());
	}

	

	/**
	 * 方 法：valueChanged(TreeSelectionEvent e)
	 * 功 能：根据点击的树节点，加载相关信息，决定对应界面的展现
	 * 参 数：e - 树结点事件
	 * 返 回：无
	 * 例 外：无
	 */
	public void valueChanged(TreeSelectionEvent e) {
		UITree trUserGroup = getTrUser();
		trUserGroup.getSelectionPaths();
		// Only selection events from this tree are acted on.
		if (e.getSource() == trUserGroup) {

			//选中树节点所处理的事件
			
			actionUITree(e);

		}
	}

	public void valueChanged(ValueChangedEvent event) {
	}

	/**
	 * 处理异常：用户或工作日异常提示后注销，业务异常提示信息，
	 * 并发修改异常提示刷新，其余异常包装后抛出。
	 * @param e，异常
	 */
	private void handleException(Throwable e) {
		// Up to three levels of causes are checked, because the exceptions of interest usually
		// arrive wrapped.
		Throwable e1 = (e.getCause());
		Throwable e2 = (e1 != null ? e1.getCause() : null);
		Throwable e3 = (e2 != null ? e2.getCause() : null);
		
		e.printStackTrace();


		// A user or work-day exception at any of the first three levels shows its message and logs
		// out when a desktop exists. For example, a RuntimeException wrapping a UserException
		// shows the UserException's message.
		if(e instanceof WorkDayException || e instanceof UserException || 
			e1 instanceof WorkDayException || e1 instanceof UserException ||
			e2 instanceof WorkDayException || e2 instanceof UserException){
			show_MSG_DLG((e.getCause()!=null?e.getCause().getMessage():e.getMessage()));
			e.printStackTrace();
			if(DeskTop.desktop != null)
				DeskTop.desktop.logout();

		}else if(e instanceof BusinessException || e1 instanceof BusinessException ||
				e1 instanceof WorkDayException){
			show_MSG_DLG(e.getCause()!=null?e.getCause().getMessage():e.getMessage());

		}else if (e1 instanceof HibernateOptimisticLockingFailureException || e2 instanceof HibernateOptimisticLockingFailureException||
				(e2 != null && e3 instanceof HibernateOptimisticLockingFailureException)) {
			show_MSG_DLG("此单据已经被其他人修改请刷新后重新操作。");
		}else if(e1 instanceof StaleObjectStateException || e2 instanceof StaleObjectStateException||
				(e2 != null && e3 instanceof StaleObjectStateException)){
			show_MSG_DLG("此单据已经被其他人修改请刷新后重新操作。");
		}else{
			// Anything else is rethrown wrapped, so callers that expect handleException to swallow
			// errors can still see an exception.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 处理树节点选中事件
	 */
	private void actionUITree(TreeSelectionEvent treeSelectionEvent) {
		TreePath treePath = treeSelectionEvent.getPath();
		// The removed or added path is recorded even when the selection became empty.
		m_tnSelected = (ExTreeNode) treePath.getLastPathComponent();
		// A null lead path means the selection was cleared, as when the selected node is removed
		// from the model, so the form is not reloaded.
		if (treeSelectionEvent.getNewLeadSelectionPath() == null)
			return;
		showHintMessage("读取数据...");
		m_strClerkID = null;
		showData();
	}

	/**
	 * 方 法：getClientEnvironment()
	 * 功 能：得到客户端环境
	 */
	private ClientENV getClientEnvironment() {
		return ClientENV.getInstance();
	}

	/**
	 * 方 法：showData()
	 * 功 能：根据当前所选中的树节点确定节点层次，设置相应按钮的状态并重整相关界面。
	 */
	private void showData() {
		try {
			clearPanel();
			setButton(m_print, false);
			setButton(m_assignEid, false);
			// The root is matched by reference, so it must be the node from the current model.
			if (m_tnSelected.equals(m_tnRoot)) {
				m_nodeLevel = ROOT_NODE;
			} else if (m_tnSelected.getUserObject().equals("用户")) {
				m_nodeLevel = USER_ROOT;
				ExTreeNode parentorg=(ExTreeNode)m_tnSelected.getParent();
			} else if (m_tnSelected.getVO() instanceof BankOrgVO) {
				m_nodeLevel = ORG_NODE;
			} else if (m_tnSelected.getVO() instanceof UserVO) {
				m_nodeLevel = USER_NODE;
			}

			// Applies the buttons for the current status and the level chosen above. Electronic
			// identity assignment is then set by level alone.
			setButtonEnable(m_nStatus);
			
			//如果是用户节点则可分配电子身份
			if(m_nodeLevel == USER_NODE){
				setButton(m_assignEid, true);
			}
			else
				setButton(m_assignEid, false);
			
			showPanel();
			// Runs after showPanel because fetching the identity pane re-enables it; this leaves
			// the whole form read-only in browse mode.
			setComEnabled(false);

			showHintMessage("");

		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * 用户表格模型
	 */
	private VOTableModel getTableModelUser() {
		if (m_tmUser == null) {
			String[] aryTitles = new String[] { "用户代码", "用户名称", "用户描述", "有效日期",
					"失效日期", "锁定" };
			m_tmUser = new VOTableModel(UserVO.class) {

				public int getColumnCount() {
					return aryTitles.length;
				}

				public Object getValueAt(int row, int col) {
					UserVO vo = (UserVO) getVO(row);
					if (vo != null)
						switch (col) {
						case 0:
							return vo.getUser_code();
						case 1:
							return vo.getUser_name();
						case 2:
							return vo.getMemo();
						case 3:
							return vo.getBegin_date();
						case 4:
							return vo.getEnd_date();
						case 5:
							// A null lock tag shows as unlocked.
							return new Boolean((vo.getLocked_tag() == null ? false :
											vo.getLocked_tag().booleanValue()));
						default:
							break;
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

	/**
	 * 方 法：showPanel()
	 * 功 能：根据选中的节点，加载相关的信息，决定界面展现。
	 */
	private void showPanel() {
		// Root, folder and organisation nodes show the cleared user form.
		if(m_nodeLevel==ROOT_NODE||m_nodeLevel==USER_ROOT||m_nodeLevel==ORG_NODE){
			clearPanel();
			getPnlRight().remove(getScpUsergroup());
			getPnlRight().add(getScpUser(), "North");
		}else if(m_nodeLevel==ROOT_NODE||m_nodeLevel==USER_ROOT||m_nodeLevel==USER_NODE){

			getPnlRight().remove(getScpUsergroup());
			getPnlRight().add(getScpUser(), "North");
			if (m_nodeLevel!=USER_ROOT) {
				showUser((UserVO)m_tnSelected.getVO());
			}
		}else{

			// Any other level swaps in the user-group pane and shows the node's VO as a GroupVO.
			getPnlRight().remove(getScpUser());
			getPnlRight().add(getScpUsergroup(), "North");
			if (m_nodeLevel!=ROOT_NODE) {
				showGroup((GroupVO)m_tnSelected.getVO());
			}
		}
		
		// Relayouts the panel after the North component has been swapped.
		this.updateUI();
	}

	/**
	 * 此方法返回 ScpUsergroup 特性值。
	 * 
	 * 返回值：UIScrollPane
	 */
	private UIScrollPane getScpUsergroup() {
		if (ivjScpUsergroup == null) {
			ivjScpUsergroup = new UIScrollPane();
			ivjScpUsergroup.setName("ScpUsergroup");
			ivjScpUsergroup.setPreferredSize(new Dimension(18, 108));
			ivjScpUsergroup.setBounds(25, 451, 469, 108);
			getScpUsergroup().setViewportView(getPnlUsergroup());
		}
		return ivjScpUsergroup;
	}

	/**
	 * 此方法返回 PnlUsergroup 特性值。
	 * 
	 * 返回值：JTaskPane
	 */
	private JTaskPane getPnlUsergroup() {
		if (ivjPnlUsergroup == null) {
			ivjPnlUsergroup = new JTaskPane();
			ivjPnlUsergroup.setName("PnlUsergroup");
			ivjPnlUsergroup.setPreferredSize(new Dimension(436, 80));
			CellConstraints cc=new CellConstraints();
			ivjPnlUsergroup.setOpaque(false);
			// Six rows are declared, and only the second holds fields: group name and group note.
			FormLayout layout=new FormLayout(
					"fill:max(50dlu;pref), 14dlu:grow(20),fill:max(50dlu;pref),14dlu:grow(20)",
					"fill:max(14dlu;pref), fill:max(14dlu;pref), fill:max(14dlu;pref), "+
					"fill:max(14dlu;pref),fill:max(14dlu;pref),fill:max(14dlu;pref)");
			ivjPnlUsergroup.setLayout(layout);
			ivjPnlUsergroup.setMinimumSize(new Dimension(466, 80));
			ivjPnlUsergroup.add(getLbUsergroup(),cc.xy(1,2));
			getLbUsergroup().setBorder(all);
			ivjPnlUsergroup.add(getTfUsergroup(),cc.xy(2,2));
			getTfUsergroup().setBorder(noLeft);
			ivjPnlUsergroup.add(getLbUsergroupNote(),cc.xy(3,2));
			getLbUsergroupNote().setBorder(noLeft);
			ivjPnlUsergroup.add(getTfUsergroupNote(),cc.xy(4,2));
			getTfUsergroupNote().setBorder(noLeft);
			for (int i=0;i<ivjPnlUsergroup.getComponents().length;i++){
				Component component = ivjPnlUsergroup.getComponents()[i];
				if(component instanceof JLabel){
					component.setBackground((Color)UIManager.get("UILabel.background"));
				}
			}
		}
		return ivjPnlUsergroup;
	}

	/**
	 * 此方法返回 LbUsergroup 特性值。
	 * 
	 * 返回值：JLabel
	 */
	private JLabel getLbUsergroup() {
		if (ivjLbUsergroup == null) {
			ivjLbUsergroup = new JLabel();
			ivjLbUsergroup.setName("LbUsergroup");
			ivjLbUsergroup.setText("用户组 *");
			ivjLbUsergroup.setBounds(8, 20, 106, 22);
		}
		return ivjLbUsergroup;
	}

	/**
	 * 此方法返回 TfUsergroup 特性值。
	 * 
	 * 返回值：UITextField
	 */
	private UITextField getTfUsergroup() {
		if (ivjTfUsergroup == null) {
			ivjTfUsergroup = new UITextField();
			ivjTfUsergroup.setName("TfUsergroup");
			ivjTfUsergroup.setBounds(114, 20, 133, 22);
		}
		return ivjTfUsergroup;
	}

	/**
	 * 此方法返回 LbUsergroupNote 特性值。
	 * 
	 * 返回值：JLabel
	 */
	private JLabel getLbUsergroupNote() {
		if (ivjLbUsergroupNote == null) {
			ivjLbUsergroupNote = new JLabel();
			ivjLbUsergroupNote.setName("LbUsergroupNote");
			ivjLbUsergroupNote.setText("用户组描述");
			ivjLbUsergroupNote.setBounds(8, 62, 105, 22);
		}
		return ivjLbUsergroupNote;
	}

	/**
	 * 此方法返回 TfUsergroupNote 特性值。
	 * 
	 * 返回值：UITextField
	 */
	private UITextField getTfUsergroupNote() {
		if (ivjTfUsergroupNote == null) {
			ivjTfUsergroupNote = new UITextField();
			ivjTfUsergroupNote.setName("TfUsergroupNote");
			ivjTfUsergroupNote.setBounds(114, 62, 307, 22);
		}
		return ivjTfUsergroupNote;
	}

	/**
	 * 方 法：showUser(UserVO user)
	 * 功 能：显示用户信息
	 * 参 数：user - 用户
	 * 返 回：无
	 * 例 外：无
	 */
	private void showUser(UserVO user) {
		if(user==null) {
			clearPanel();
			return;
		}
		// With the single role entry present it is selected, so every user shows that role.
		if(getIvjCBuser_role().getModel().getSize()==1)getIvjCBuser_role().setSelectedIndex(0);
				
				getCkbLockUser().setSelected(user.getLocked_tag()==null?false:user.getLocked_tag().booleanValue());
				getCkbIf_ip_limit().setSelected(user.getIf_ip_limit()==null?false:user.getIf_ip_limit().booleanValue());
				getTfIf_ip_limit().setText(user.getIp_limit()==null?"":user.getIp_limit());
				
			
				getUIRefPane2().setText(user.getUser_code() == null ? "" : user
								.getUser_code());
				getUIRefPane3().setText(user.getUser_name() == null ? "" : user
								.getUser_name());
				getTfUserNote().setText(user.getMemo() == null ? "" : user.getMemo());
				getTfTel_no().setText(user.getTel_no()==null?"":user.getTel_no());
				Encode encode=new Encode();
				// The stored password is decoded into both password fields. Because modify mode
				// leaves these fields locked, updateUser re-encodes the same value and both fields
				// match.
				String strDecode=encode.decode(user.getPassword() == null ? "" : user
						.getPassword().trim());
			
				getPfPassword().setText(strDecode == null ? ""
						: strDecode.trim());
				getPfPswConfirm().setText(strDecode == null ? ""
						: strDecode.trim());
				getRpClerk().setPK(user.getPk_operator()==null?"":user.getPk_operator().getPk());
				getRpValidDate().setText(
						user.getBegin_date() == null ? "" : user.getBegin_date()
								.toString());
				getRpInvalidDate().setText(
						user.getEnd_date() == null ? "" : user.getEnd_date()
								.toString());

				String corpName = "";
				// The owning organisation field is always shown blank.
				getTfCorp().setText(corpName);
				getTfUserAddress().setText(user.getAddress()==null?"":user.getAddress());
				getTfUserEmail().setText(user.getEmail()==null?"":user.getEmail());
				getPfEmailPassword().setText(user.getEmail_password()==null? "":user.getEmail_password().trim());
				getTfEmailSrvAddr().setText(user.getEmail_srv_addr()==null?"":user.getEmail_srv_addr());
				getTfEmailSrvPort().setText(user.getEmail_srv_port()==null?"":user.getEmail_srv_port());
				getTfUserIdentityNo().setText(user.getIdentity_no()==null?"":user.getIdentity_no());
				getTfUserPost().setText(user.getPostcode()==null?"":user.getPostcode());
				getRpUserIdentity().setPK(user.getPk_identity_type()==null?"":user.getPk_identity_type().getPk());
				// Gender values 1 and 2 sit at combo indexes 0 and 1, so gender 2 selects index 1;
				// a null gender leaves nothing selected.
				if(getivjCBuser_gender().getModel().getSize()==1)
					getivjCBuser_gender().setSelectedIndex(0);
				else
					getivjCBuser_gender().setSelectedIndex(user.getGender()==null? -1
						: user.getGender().intValue() - 1);

	}

	private void showGroup(GroupVO group) {
		if(group==null) {
			clearPanel();
			return;
		}
		getTfUsergroup().setText(group.getGroup_name() == null ? "" : group.getGroup_name());
		// The group code is shown in the note field.
		getTfUsergroupNote().setText(group.getGroup_code() == null ? "" : group.getGroup_code());
	}

	private void onDel() {

		showHintMessage("删除数据...");
		try {
			// The role combo shows the selected user's role, so users outside organisation "0001"
			// cannot delete an ADMIN user.
			if(!ClientENV.getInstance().getPk_org().equals("0001")&&User_role.ADMIN.getShort().equals(getIvjCBuser_role().getSelectedItem()))
				throw new BusinessException("系统管理员只能由总行修改和删除");
			if (show_YESNO_DLG("确认要删除："
					+ m_tnSelected.toString()
					+ " 吗？") == JOptionPane.YES_OPTION) {
				UserVO userVO=(UserVO)m_tnSelected.getVO();
				// Only users who have never logged in can be deleted.
				if(!userVO.getLogin_tag()){
					//删除用户
					user.deleteUser(userVO.getPk_user());
					m_hashUsersCodeId.remove(((UserVO) m_tnSelected.getVO()).getUser_code());
					// The organisation key is taken before the node is removed, because
					// deleTreeNode moves the selection up to the folder.
					String orgKey = getTreeCurrBankOrg().getPk_bank_org();
					UserVO[] temp = removeUserFromArray((UserVO)m_tnSelected.getVO());
					// Removes the leaf and selects its folder, which reloads the form for the
					// folder.
					deleTreeNode(m_tnSelected, USER_NODE);
					
					//从所在机构的用户数组中去掉当前用户
					UserVO[] userVOs = (UserVO[]) m_bankorg_users.get(orgKey);
					// The new array is one shorter and is filled with every other user: deleting
					// the middle of [u1, u2, u3] leaves [u1, u3]. This assumes the user appears in
					// the array exactly once.
					UserVO[] newuserVOs = new UserVO[userVOs.length-1];
					int j=0;
					for(int i=0;i<userVOs.length;i++){
						if(!userVOs[i].getPk_user().equals(userVO.getPk_user())){	
							newuserVOs[j++]=userVOs[i];
							}
					}
					//更新总的用户数组信息
					
					m_bankorg_users.put(orgKey, newuserVOs);

					show_MSG_DLG("删除用户完成");
				}else{
					show_MSG_DLG("已登录过的用户不能删除!");
				}

				// Repaints the tree after the delete attempt, whether or not the user was deleted.
				getTrUser().revalidate();
				getTrUser().repaint();
			}

		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * 方 法：onDelete()
	 * 功 能：锁定节点和涉及到相关信息。
	 * 参 数：无
	 * 返 回：无
	 * 例 外：无
	 */
	private void onDelete() {

		// On Yes the remote delUser runs for the selected node; any other answer only shows a
		// refusal message.
		showHintMessage("删除数据...");
		try {

			// 4 表示选择“是”
			if (MessageDialog.showYesNoDlg(this,
					"示例软件",
					"确认要锁定："
							+ m_tnSelected.toString()
							+ " 吗？") == MessageDialog.ID_YES) {

				delUser(m_tnSelected);
				getTrUser().revalidate();
				getTrUser().repaint();
			}
			else {
				show_MSG_DLG("禁止锁定!");
			}
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * 从树上删除选中节点并选中其父节点。
	 */
	private void deleTreeNode(ExTreeNode selectedNode, int type) {

		// A node without a parent is left alone.
		ExTreeNode parentNode = (ExTreeNode) selectedNode.getParent();
		if (parentNode != null) {
			((DefaultTreeModel) getTrUser().getModel())
					.removeNodeFromParent(selectedNode);
			m_tnSelected = parentNode;
			getTrUser().expandPath(new TreePath(parentNode.getPath()));
			getTrUser().scrollPathToVisible(
					new TreePath(m_tnSelected.getPath()));
			// Selecting the parent fires showData for it, so buttons and form match the new
			// selection.
			getTrUser().setSelectionPath(new TreePath(m_tnSelected.getPath()));
			getTrUser().revalidate();
		}
	}

	private void delUser(ExTreeNode tnSelected) {
		try {
			String userId = tnSelected.getOID();
			if (userId.equals(getClientEnvironment().getCurUser().getPk())) {
				show_MSG_DLG("不能锁定当前登录用户！");
			}
			// The remote call uses the node's OID as the user key.
			user.delUser(userId);
		} catch (Exception e) {
			// Errors go to handleException and are then also shown as an error message.
			handleException(e);
			showErrorMessage(e.getMessage());
		}
	}

	/**
	 * 从缓存中去掉用户，返回所在机构剩余的用户。
	 * 
	 * 返回值：UserVO[]
	 */
	private UserVO[] removeUserFromArray(UserVO userVO) {
		ArrayList al = new ArrayList();
		// Looks up the array by the user's pk_org; when that key is absent, null is returned and
		// the user stays in m_hashUsers.
		UserVO[] m_aryUsers = (UserVO[]) m_bankorg_users.get(userVO.getPk_org());
		if (m_aryUsers == null) {
			return null;
		}
		for (int i = 0; i < m_aryUsers.length; i++) {
			if(!m_aryUsers[i].getPrimaryKey().equals(userVO.getPk_user())){
				al.add(m_aryUsers[i]);
			}
		}
		m_aryUsers = new UserVO[al.size()];
		al.toArray(m_aryUsers);
		
		// The user leaves the key-to-user cache, so resetUser ignores it afterwards.
		m_hashUsers.remove(userVO.getPk_user());
		
		
		return m_aryUsers;
	}

	private void onModify() {
		
		try {
			// The role combo shows the selected user's role, so users outside organisation "0001"
			// cannot edit an ADMIN user.
			if(!ClientENV.getInstance().getPk_org().equals("0001")&&User_role.ADMIN.getShort().equals(getIvjCBuser_role().getSelectedItem()))
				throw new BusinessException("系统管理员只能由总行修改和删除");
			// 设置按钮状态。
			m_nStatus = UPDATE_STATUS;
			
			// 用户界面FIELD设置为可编辑。
			setComEnabled(true);
			// The passwords stay as decoded by showUser, so updateUser's password checks pass
			// unchanged unless the stored password fails them.
			getPfPassword().setEnabled(false); // 口令不能修改
			getPfPswConfirm().setEnabled(false); // 确认口令不能修改
			// The valid date cannot change after creation; updateUser does not write it.
			getRpValidDate().setEnabled(false); // 生效日期不可修改
			// The modifying user is recorded as the clerk.
			getRpClerk().setPK(ClientENV.getInstance().getCurUser().getPk());
			getTrUser().setEnabled(false);
			setButtonEnable(m_nStatus);
			showHintMessage("修改数据...");
		} catch (Exception e) {
			handleException(e);
		}

	}

	/**
	 * 取得用户已关联的机构。
	 * 
	 * 返回值：OrgVO[]
	 */
	private OrgVO[] getCorpsEnabled(String userPK) {
		OrgVO[] m_aryCorpsEnabled = null;
		try {
			// Returns the organisations the server reports as linked to the user; on error the
			// exception is handled and null returned.
			m_aryCorpsEnabled = user.queryAllCorpsByUserPK(userPK);

			if (m_aryCorpsEnabled != null) {
				for (int i = 0; i < m_aryCorpsEnabled.length; i++) {
					if((!"0001".equals(ClientENV.getInstance().getPk_org()))&&"0001".equals(m_aryCorpsEnabled[i].getPk_org())){	
						}

					}
				}
			
		} catch (Exception e) {
			handleException(e);
		}
		return m_aryCorpsEnabled;
	}

	@SuppressWarnings("deprecation")
	public void onCancel() {
		// 设置按钮状态。
		m_nStatus = BROWSE_STATUS;
		
		// 用户界面FIELD设置为不可编辑
		setComEnabled(false);

		getTrUser().setEnabled(true);
		setButtonEnable(m_nStatus);
		
		// Reloads the form from the selected node's VO, discarding unsaved edits. After an aborted
		// add, that is the node selected before Add was pressed.
		showData();

	}

	/**
	 * 此方法返回 UITablePaneCorps 特性值。
	 * 
	 * 返回值：UITablePane
	 */
	private UITablePane getUITablePaneCorps() {
		if (ivjUITablePaneCorps == null) {
			ivjUITablePaneCorps = new UITablePane();
			ivjUITablePaneCorps.setName("UITablePaneCorps");
			ivjUITablePaneCorps.setBackground(new Color(245, 233, 209));
		}
		return ivjUITablePaneCorps;
	}

	/**
	 * 此方法返回 UIDialogUsersCorp 特性值。
	 * 
	 * 返回值：UIDialog
	 */
	private UIDialog getUIDialogUsersCorp() {
		if (ivjUIDialogUsersCorp == null) {
			ivjUIDialogUsersCorp = new UIDialog(this);
			ivjUIDialogUsersCorp.setName("UIDialogUsersCorp");
			ivjUIDialogUsersCorp
					.setDefaultCloseOperation(UIDialog.DISPOSE_ON_CLOSE);
			ivjUIDialogUsersCorp.setBounds(38, 1252, 403, 236);
			ivjUIDialogUsersCorp.setTitle("用户批量关联组织机构");
			getUIDialogUsersCorp().setContentPane(
					getUIDialogContentPaneMultiUser());
		}
		return ivjUIDialogUsersCorp;
	}

	/**
	 * 此方法返回 UIDialogContentPaneMultiUser 特性值。
	 * 
	 * 返回值：JPanel
	 */
	private JPanel getUIDialogContentPaneMultiUser() {
		if (ivjUIDialogContentPaneMultiUser == null) {
			ivjUIDialogContentPaneMultiUser = new JPanel();
			ivjUIDialogContentPaneMultiUser
					.setName("UIDialogContentPaneMultiUser");
			ivjUIDialogContentPaneMultiUser.setLayout(new BorderLayout());
			getUIDialogContentPaneMultiUser().add(getUITablePaneCorps(),
					"Center");
			getUIDialogContentPaneMultiUser()
					.add(getPnlCtrlUsers(), "South");
		}
		return ivjUIDialogContentPaneMultiUser;
	}

	/**
	 * 此方法返回 PnlCtrlUsers 特性值。
	 * 
	 * 返回值：UIPanel
	 */
	private UIPanel getPnlCtrlUsers() {
		if (ivjPnlCtrlUsers == null) {
			ivjPnlCtrlUsers = new UIPanel();
			ivjPnlCtrlUsers.setName("PnlCtrlUsers");
			ivjPnlCtrlUsers
					.setPreferredSize(new Dimension(10, 48));
			ivjPnlCtrlUsers.setLayout(getPnlCtrlUsersUIButtonLayout());
			ivjPnlCtrlUsers.setMinimumSize(new Dimension(403, 48));
			getPnlCtrlUsers().add(getbtnMultiUserRela(),
					getbtnMultiUserRela().getName());
			getPnlCtrlUsers().add(getbtnMultiUserCancel(),
					getbtnMultiUserCancel().getName());
		}
		return ivjPnlCtrlUsers;
	}

	/**
	 * 此方法返回 PnlCtrlUsersUIButtonLayout 特性值。
	 * 
	 * 返回值：UIButtonLayout
	 */
	private UIButtonLayout getPnlCtrlUsersUIButtonLayout() {
		// A new layout with a 40-pixel gap is made on each call, so each panel gets its own.
		UIButtonLayout ivjPnlCtrlUsersUIButtonLayout = null;
		try {
			/* 创建部件 */
			ivjPnlCtrlUsersUIButtonLayout = new UIButtonLayout();
			ivjPnlCtrlUsersUIButtonLayout.setGap(40);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjPnlCtrlUsersUIButtonLayout;
	}

	/**
	 * 此方法返回 btnMultiUserRela 特性值。
	 * 
	 * 返回值：UIButton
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
	 * 此方法返回 btnMultiUserCancel 特性值。
	 * 
	 * 返回值：UIButton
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
	 * 此方法返回 LtlAddUser 特性值。
	 * 
	 * 返回值：UIListToList
	 */
	private UIListToList getLtlAddUser() {
		if (ivjLtlAddUser == null) {
			ivjLtlAddUser = new UIListToList();
			ivjLtlAddUser.setName("LtlAddUser");
		}

		return ivjLtlAddUser;
	}
	
	/**
	 * 此方法返回 LtlGroupAddUser 特性值。
	 * 
	 * 返回值：UIListToList
	 */
	private UIListToList getLtlGroupAddUser() {
		if (ivjLtlGroupAddUser == null) {
			ivjLtlGroupAddUser = new UIListToList();
			ivjLtlGroupAddUser.setName("LtlGroupAddUser");
		}
		return ivjLtlGroupAddUser;
	}
	

	/**
	 * 此方法返回 UIDialogContentPane 特性值。
	 * 
	 * 返回值：JPanel
	 */
	private JPanel getUIDialogContentPane() {
		if (ivjUIDialogContentPane == null) {
			ivjUIDialogContentPane = new JPanel();
			ivjUIDialogContentPane.setName("UIDialogContentPane");
			ivjUIDialogContentPane.setLayout(new BorderLayout());
			getUIDialogContentPane().add(getPnlAddUser(), "South");
			getUIDialogContentPane().add(getLtlAddUser(), "Center");
			getUIDialogContentPane().add(getUIPanel1(), "West");
			getUIDialogContentPane().add(getUIPanel2(), "East");
		}
		return ivjUIDialogContentPane;
	}
	
	private JPanel getGroupAddUserUIDialogContentPane() {
		if (ivjGroupAddUserUIDialogContentPane  == null) {
			ivjGroupAddUserUIDialogContentPane = new JPanel();
			ivjGroupAddUserUIDialogContentPane.setName("GroupAddUserUIDialogContentPane");
			ivjGroupAddUserUIDialogContentPane.setLayout(new BorderLayout());
			getGroupAddUserUIDialogContentPane().add(getPnlGroupAddUser(), "South");
			getGroupAddUserUIDialogContentPane().add(getLtlGroupAddUser(), "Center");
			getGroupAddUserUIDialogContentPane().add(getUIPanel111(), "West");
			getGroupAddUserUIDialogContentPane().add(getUIPanel211(), "East");
		}
		return ivjGroupAddUserUIDialogContentPane;
	}

	/**
	 * 此方法返回 PnlAddUser 特性值。
	 * 
	 * 返回值：UIPanel
	 */
	private UIPanel getPnlAddUser() {
		if (ivjPnlAddUser == null) {
			ivjPnlAddUser = new UIPanel();
			ivjPnlAddUser.setName("PnlAddUser");
			ivjPnlAddUser.setPreferredSize(new Dimension(10, 48));
			ivjPnlAddUser.setLayout(getPnlAddUserUIButtonLayout());
			ivjPnlAddUser.setMinimumSize(new Dimension(437, 48));
			getPnlAddUser().add(getBtnOK(), getBtnOK().getName());
			getPnlAddUser().add(getBtnCancel(), getBtnCancel().getName());
		}
		return ivjPnlAddUser;
	}
	

	/**
	 * 此方法返回 PnlGroupAddUser 特性值。
	 * 
	 * 返回值：UIPanel
	 */
	private UIPanel getPnlGroupAddUser() {
		if (ivjPnlGroupAddUser == null) {
			ivjPnlGroupAddUser = new UIPanel();
			ivjPnlGroupAddUser.setName("GroupPnlAddUser");
			ivjPnlGroupAddUser.setPreferredSize(new Dimension(10, 48));
			ivjPnlGroupAddUser.setLayout(getPnlAddUserUIButtonLayout());
			ivjPnlGroupAddUser.setMinimumSize(new Dimension(437, 48));
			getPnlGroupAddUser().add(getGroupAddUserBtnOK(), getGroupAddUserBtnOK().getName());
			getPnlGroupAddUser().add(getGroupAddUserBtnCancel(), getGroupAddUserBtnCancel().getName());
		}
		return ivjPnlGroupAddUser;
	}

	/**
	 * 此方法返回 PnlAddUserUIButtonLayout 特性值。
	 * 
	 * 返回值：UIButtonLayout
	 */
	private UIButtonLayout getPnlAddUserUIButtonLayout() {
		UIButtonLayout ivjPnlAddUserUIButtonLayout = null;
		try {
			/* 创建部件 */
			ivjPnlAddUserUIButtonLayout = new UIButtonLayout();
			ivjPnlAddUserUIButtonLayout.setGap(40);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjPnlAddUserUIButtonLayout;
	}

	/**
	 * 此方法返回 BtnOK 特性值。
	 * 
	 * 返回值：UIButton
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
	 * 此方法返回 GroupAddUserBtnOK 特性值。
	 * 
	 * 返回值：UIButton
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
	 * 此方法返回 BtnCancel 特性值。
	 * 
	 * 返回值：UIButton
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
	 * 此方法返回 GroupAddUserBtnCancel 特性值。
	 * 
	 * 返回值：UIButton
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
	 * 此方法返回 UIPanel1 特性值。
	 * 
	 * 返回值：UIPanel
	 */
	private UIPanel getUIPanel1() {
		if (ivjUIPanel1 == null) {
			ivjUIPanel1 = new UIPanel();
			ivjUIPanel1.setName("UIPanel1");
			ivjUIPanel1.setPreferredSize(new Dimension(10, 16));
		}
		return ivjUIPanel1;
	}

	/**
	 * 此方法返回 UIPanel2 特性值。
	 * 
	 * 返回值：UIPanel
	 */
	private UIPanel getUIPanel2() {
		if (ivjUIPanel2 == null) {
			ivjUIPanel2 = new UIPanel();
			ivjUIPanel2.setName("UIPanel2");
			ivjUIPanel2.setPreferredSize(new Dimension(10, 10));
			ivjUIPanel2.setMinimumSize(new Dimension(10, 16));
		}
		return ivjUIPanel2;
	}
	
	/**
	 * 此方法返回 UIPanel111 特性值。
	 * 
	 * 返回值：UIPanel
	 */
	private UIPanel getUIPanel111() {
		if (ivjUIPanel111 == null) {
			ivjUIPanel111 = new UIPanel();
			ivjUIPanel111.setName("UIPanel111");
			ivjUIPanel111.setPreferredSize(new Dimension(10, 16));
		}
		return ivjUIPanel111;
	}

	/**
	 * 此方法返回 UIPanel211 特性值。
	 * 
	 * 返回值：UIPanel
	 */
	private UIPanel getUIPanel211() {
		if (ivjUIPanel211 == null) {
			ivjUIPanel211 = new UIPanel();
			ivjUIPanel211.setName("UIPanel211");
			ivjUIPanel211.setPreferredSize(new Dimension(10, 10));
			ivjUIPanel211.setMinimumSize(new Dimension(10, 16));
		}
		return ivjUIPanel211;
	}
	

	/**
	 * 对话框按钮的事件处理类
	 */
	class IvjEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Dispatches on the identity of the button that fired. The getters return the cached
			// buttons, so the comparison matches the registered instances.
			if (e.getSource() == BankUserManageUI.this.getBtnOK())
				connEtoC1(e);
			else if (e.getSource() == BankUserManageUI.this.getBtnCancel())
				connEtoC2(e);
			else if (e.getSource() == BankUserManageUI.this.getbtnMultiUserRela())
				btnMultiUserRela_ActionPerformed(e);
			else if (e.getSource() == BankUserManageUI.this.getbtnMultiUserCancel())
				btnMultiUserCancel_ActionPerformed(e);
		}
	};

	/**
	 * 方 法：connEtoC1（）
	 * 功 能：由按钮事件处理器触发。
	 */
	private void connEtoC1(ActionEvent arg1) {
		try {
			// Any throwable from the confirm handler is routed through handleException.
			btnOk_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * 方 法：btnOk_ActionPerformed（ ）
	 * 功 能：处理按钮触发的事件
	 * 参 数：arg - 事件源
	 */
	private void btnOk_ActionPerformed(ActionEvent arg1) {

		// Links are saved only when the dialog was opened for organisation linking and a node is
		// selected.
		if (m_tnSelected != null) {
			if (m_bOKIsCorp) {
				// A failed save returns before the dialog closes, so the user can correct the
				// lists and try again.
				if(!updateUserAndCorp((UserVO) m_tnSelected.getVO())) return;
				show_MSG_DLG("组织机构关联完成!");
			}
		}
		
		// Closes the dialog with an OK result and then releases it.
		getDlgAddUser().closeOK();
		getDlgAddUser().destroy();
	}

	/**
	 * 按列表右侧的机构更新用户与组织机构的关联。
	 * 
	 * @return boolean
	 */
	private boolean updateUserAndCorp(UserVO user) {
		try {
			String userPK = user.getPk_user();
						
			String userCode = user.getUser_code();
			String userName = user.getUser_name();

			Vector vecNewIDs = new Vector();
			Vector vecOldIDs = new Vector();
			UserOrgRelaVO[] delUserAndCorpVO = null;
			UserOrgRelaVO[] addUserAndCorpVO = null;
			// The right-hand list holds the complete set of organisations the user should have, in
			// list order.
			Object[] selectedOrgs=getListData(getLtlAddUser().getLstRight());
			
			// The whole selected set is sent in one call; failures are handled and reported by
			// returning false.
			this.user.updateUserOrgRela(user,selectedOrgs);
			
		} catch (Exception e) {
			handleException(e);
			return false;
		}
		return true;
	}
	
	/**
	 * Copies the list model's elements in order; an empty list yields an empty array.
	 */
	public Object[] getListData(JList jlist) { 
        List list = new ArrayList(); 
         
        for (int i = 0; i < jlist.getModel().getSize(); i++) { 
            list.add(jlist.getModel().getElementAt(i)); 
        } 
         
        return list.toArray(); 
    } 

	/**
	 * 方 法：connEtoC2（）
	 * 功 能：由按钮事件处理器触发
	 */
	private void connEtoC2(ActionEvent arg1) {
		btnCancle_ActionPerformed(arg1);
	}

	/**
	 * 方 法：btnCancle_ActionPerformed（ ）
	 * 功 能：处理取消按钮触发的事件
	 * 参 数：arg - 事件源
	 */
	private void btnCancle_ActionPerformed(ActionEvent arg1) {
	}

	/**
	 * 方 法：btnMultiUserCancel_ActionPerformed（）
	 * 功 能：处理操作用户与其归属公司多选关系对话框取消按钮的事件
	 */
	public void btnMultiUserCancel_ActionPerformed(
			ActionEvent actionEvent) {
		// Closes the batch dialog with a cancel result and saves nothing.
		getUIDialogUsersCorp().closeCancel();
		getUIDialogUsersCorp().destroy();
	}

	/**
	 * 方 法：btnMultiUserRela_ActionPerformed（）
	 * 功 能：处理操作用户与其归属公司多选关系对话框确认按钮的事件
	 */
	public void btnMultiUserRela_ActionPerformed(
			ActionEvent actionEvent) {
		// Every selected user is combined with every selected table row: two users and three rows
		// give up to six new links.
		int selUsersCount = m_alSelUsers.size();
		int selRowsCount = getUITablePaneCorps().getTable()
				.getSelectedRowCount();
		int[] selRows = getUITablePaneCorps().getTable().getSelectedRows();
		UserVO currVO;

		if (m_bOKIsCorp) {
			ArrayList addUserAndCorpVOs = new ArrayList();
			for (int i = 0; i < selUsersCount; i++) {
				currVO = (UserVO) m_alSelUsers.get(i);
				// One remote query per selected user for the organisations already linked to it.
				OrgVO[] corps = user.queryAllCorpsByUserPK(currVO
						.getPrimaryKey());

				for (int j = 0; j < selRowsCount; j++) {
					// The name and key are read from columns 1 and 0 of the organisation table
					// model.
					String unitName = (String) getUITablePaneCorps().getTable()
							.getModel().getValueAt(selRows[j], 1);
					String pkOrg = (String) getUITablePaneCorps().getTable()
							.getModel().getValueAt(selRows[j], 0);
					// An organisation whose name matches one the user already has is skipped.
					if (!searchCorp(corps, unitName.trim())) {
						UserOrgRelaVO userOrgRelaVO = new UserOrgRelaVO();
						UserRefVO userrefvo=new UserRefVO();
						userrefvo.setPk(currVO.getPk_user());
						userrefvo.setCode(currVO.getUser_code());
						userrefvo.setName(currVO.getUser_name());
						userOrgRelaVO.setPk_user(userrefvo);
						userOrgRelaVO.setPk_org(pkOrg);
						boolean add = true;
						// 已有数据权限的用户不再添加
						if (user
								.queryAllUserOrgRelaVOByRight(userOrgRelaVO)
								.size() > 0) {
								add = false;
						}
						if (add) {
							UserOrgRelaVO ucVO = new UserOrgRelaVO();
							ucVO.setPk_user(userrefvo);
							ucVO.setPk_org(pkOrg);
							addUserAndCorpVOs.add(ucVO);
						}
					}
				}
			}
			// Only additions are sent, so this dialog never removes existing links, and the call
			// is skipped when nothing is new.
			if (addUserAndCorpVOs.size() > 0) {
				user.updateUserAndCorp(null,
						(UserOrgRelaVO[])
							addUserAndCorpVOs
									.toArray(new UserOrgRelaVO[0]));
			}
		}
		// The dialog is closed and released even when no links were added.
		getUIDialogUsersCorp().closeOK();
		getUIDialogUsersCorp().destroy();
	}


	

	/**
	 * 判断机构数组中是否有指定名称的机构。
	 * 
	 * @return boolean
	 * @param unitName
	 *            java.lang.String
	 */
	private boolean searchCorp(OrgVO[] corpVOs,String unitName) {
		
		// Exact, case-sensitive match on the organisation name; the caller trims only the searched
		// name.
		for (int i = 0; i < corpVOs.length; i++) {
			if (corpVOs[i].getOrg_name().equals(unitName)) {
				return true;
			}	
		}
		return false;
	}
	
	/**
	 * 判断用户组数组中是否有指定名称的用户组。
	 * 
	 * @return boolean
	 * @param groupName
	 *            java.lang.String
	 */
	private boolean searchGroup(GroupVO[] groups,String groupName) {
		// A null array counts as no match. The stored names are trimmed before comparing, and the
		// whole array is scanned even after a match.
		boolean b = false;
		if (groups == null)
			return b;
		for (int i = 0; i < groups.length; i++) {
			if (groups[i].getGroup_name().trim().equals(groupName)) {
				b = true;
			}
		}
		return b;
	}

	@SuppressWarnings("deprecation")
	private void onRefresh() {
		try {
			showHintMessage("刷新数据...");
			// Leaves any edit mode before the reload, so the rebuilt tree starts in browse mode.
			m_nStatus = BROWSE_STATUS;
			// initData rebuilds the caches and a new tree model, so earlier node references,
			// m_tnSelected included, no longer belong to the tree.
			initData();
			// Treating the state as an organisation node disables every node action until a new
			// selection is made.
			m_nodeLevel = ORG_NODE;
			m_nStatus = BROWSE_STATUS;
			setButtonEnable(m_nStatus);
		} catch (Exception e) {
			handleException(e);
			showHintMessage("刷新数据失败！" + e.getMessage());
		}
	}

	/**
	 * 此方法返回 TableModelQueryUser 特性值。
	 * 
	 * 返回值：VOTableModel
	 */
	private VOTableModel getTableModelQueryUser() {
		if (m_tmQueryUser == null) {
			String[] aryTitles = new String[] { "用户代码", "用户名称", "用户注释", "有效日期",
					"失效日期", "锁定", "建立组织机构" };
			m_tmQueryUser = new VOTableModel(UserVO.class) {

				public int getColumnCount() {
					return aryTitles.length;
				}

				public Object getValueAt(int row, int col) {
					UserVO vo = (UserVO) getVO(row);
					if (vo != null)
						switch (col) {
						case 0:
							return vo.getUser_code();
						case 1:
							return vo.getUser_name();
						case 2:
							// The note column is always blank in this model.
							return "";
						case 3:
							return vo.getBegin_date();
						case 4:
							return vo.getEnd_date();
						case 5:
							return new Boolean(vo.getLocked_tag().booleanValue());
						case 6:
							// The last column shows the user's pk_org rather than an organisation
							// name.
							return vo.getPk_org();
						default:
							break;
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

	/**
	 * 此方法返回 UIDialogQuery 特性值。
	 * 
	 * 返回值：UIDialog
	 */
	private UIDialog getUIDialogQuery() {
		if (ivjUIDialogQuery == null) {
			try {
				ivjUIDialogQuery = new UIDialog(this);
				ivjUIDialogQuery.setName("UIDialogQuery");
				ivjUIDialogQuery
						.setDefaultCloseOperation(UIDialog.DISPOSE_ON_CLOSE);
				ivjUIDialogQuery.setResizable(true);
				ivjUIDialogQuery.setBounds(40, 923, 530, 284);
				ivjUIDialogQuery.setTitle("用户查询");
				getUIDialogQuery().setContentPane(getUIDialogContentPane2());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIDialogQuery;
	}

	/**
	 * 此方法返回 UITablePaneQuery 特性值。
	 * 
	 * 返回值：UITablePane
	 */
	private UITablePane getUITablePaneQuery() {
		if (ivjUITablePaneQuery == null) {
			try {
				ivjUITablePaneQuery = new UITablePane();
				ivjUITablePaneQuery.setName("UITablePaneQuery");
				ivjUITablePaneQuery.getTable().setModel(getTableModelQueryUser());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return ivjUITablePaneQuery;
	}

	/**
	 * 此方法返回 UIDialogContentPane2 特性值。
	 * 
	 * 返回值：JPanel
	 */
	private JPanel getUIDialogContentPane2() {
		if (ivjUIDialogContentPane2 == null) {
			try {
				ivjUIDialogContentPane2 = new JPanel();
				ivjUIDialogContentPane2.setName("UIDialogContentPane2");
				ivjUIDialogContentPane2.setLayout(new BorderLayout());
				getUIDialogContentPane2().add(getUITablePaneQuery(), "Center");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIDialogContentPane2;
	}

	

	public void show_MSG_DLG(String message) {
		// A read-only editor in a borderless scroll pane lets a long, multi-line error list from
		// the validators fit in a 360×120 box.
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setEditable(false);
		editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
		editpane.setPreferredSize(new Dimension(360, 120));
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JOptionPane.showMessageDialog(this,
				jspane, "提示",
				JOptionPane.INFORMATION_MESSAGE);
	}

	public int show_YESNO_DLG(String message) {
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
		editpane.setEditable(false);
		editpane.setPreferredSize(new Dimension(360, 120));

		JScrollPane jspane = new JScrollPane(editpane);
		//去掉JScrollPane的外边框
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Returns the JOptionPane answer; callers compare it with YES_OPTION, so closing the
		// dialog counts as No.
		return JOptionPane.showConfirmDialog(this, jspane,
				"请确定", JOptionPane.YES_NO_OPTION);
	}

	public static void main(String[] args) {
		
	}
	
	public JLabel getIvjLBuser_role() {
		if(ivjLBuser_role == null){
			ivjLBuser_role = new JLabel();
			ivjLBuser_role.setName("LBuser_role");
			ivjLBuser_role.setText("用户角色 *");
		}
		return ivjLBuser_role;
	}
	
	public JLabel getivjLBuser_gender() {
		if(ivjLBuser_gender == null){
			ivjLBuser_gender = new JLabel();
			ivjLBuser_gender.setName("LBuser_gender");
			ivjLBuser_gender.setText("性别  ");
		}
		return ivjLBuser_gender;
	}
	
	public JComboBox getIvjCBuser_role() {
		if(ivjCBuser_role == null)
			ivjCBuser_role = new JComboBox();
		return ivjCBuser_role;
	}
	
	private void setUser_roleModel(){
		// The renderer labels the value 3 as 银行操作员. onAdd selects index 0 and showUser checks for
		// a one-item model, both relying on a single entry.
		ivjCBuser_role.setRenderer(new EnmuCellRenderer(new int[]{3}, new String[]{"银行操作员"}));
		ComboBoxUtil.setItems(ivjCBuser_role,(short) 3,
				(short) 3);
	}
	
	public JComboBox getivjCBuser_gender() {
		if(ivjCBuser_gender == null)
			ivjCBuser_gender = new JComboBox();
		return ivjCBuser_gender;
	}
	
	private void setUser_sexModel(){
		// Values 1 and 2 are labelled male and female; showUser maps a stored gender to index
		// gender − 1.
		ivjCBuser_gender.setRenderer(new EnmuCellRenderer(new int[]{1,
				2}, new String[]{"男", "女"}));
    	ComboBoxUtil.setItems(ivjCBuser_gender, (short) 1, (short) 2);
	}
	
	private void show_Err_DLG(String message) {
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setEditable(false);
		editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
		editpane.setPreferredSize(new Dimension(360, 120));
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Same layout as show_MSG_DLG but shown with the error icon and title.
		JOptionPane.showMessageDialog(this, jspane, "错误", JOptionPane.ERROR_MESSAGE);
	}
	
	private String checkEmailInfo(String[] info) {
		StringBuffer errMsg = new StringBuffer("");
		
		// The email fields are checked only when email, mail password or server is given; all
		// blank skips every check, port included.
		boolean flag = info[0] != null || info[1] != null || info[2] != null;
		if(flag) {
			// Once any of the three is given, all three are required. Giving only an email yields
			// the mail-password and server messages.
			if(info[0] == null) {
				errMsg.append("[Email]不可为空！\n");
			}
			if(info[1] == null) {
				errMsg.append("[邮箱密码]不可为空！\n");
			}
			if(info[2] == null) {
				errMsg.append("[邮件服务器地址]不可为空！\n");
			}
			// A port, when given, must be 2 to 5 digits: "25" passes, while "8" and "123456" fail.
			if((info[3] != null) && (!info[3].matches("(^\\d{2,5}$)"))) {
				errMsg.append("[邮件服务器发送端口]只能是2到5位数字！\n");
			}
		}
		
		// Returns an empty string when there are no problems, so callers can append the result
		// unconditionally.
		return errMsg.toString();
	}

}
