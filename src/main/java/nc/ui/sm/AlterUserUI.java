/*
 * Lets the running session switch to another user's identity after the server accepts that user's
 * name and password for a chosen organization, and opens a log view of such switches. The
 * constructor builds the form in init before attaching an OrgRef model to the organization picker.
 * On success onButtonClicked replaces the current organization, user and admin flag in ClientENV,
 * then refreshes the status bar and rebuilds the desktop for the new user. A failed remote call
 * returns before ClientENV is touched, so the old identity stays.
 */
package nc.ui.sm;

import gbu.itf.sm.Login;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.pub.beans.UIPasswordField;
import gbu.ui.sm.desktop.DeskTop;
import gbu.util.foundation.encode.Encode;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.eprk.refvo.UserRefVO;
import gbu.vo.sm.UserVO;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import nc.ui.eprk.Business_logUI;
import nc.ui.eprk.ref.OrgRef;

/**
 * 授权代理</br>
 * 以其他用户身份登录
 */
public class AlterUserUI extends ToftPanel{
	
	protected ButtonObject alter = new ButtonObject("授权代理","授权代理",0);
	protected ButtonObject operateLog = new ButtonObject("操作日志","操作日志",0);
	/**
	 * onButtonClicked compares the clicked button by reference with alter; any other button, which
	 * here is operateLog, takes the log branch.
	 */
	protected ButtonObject[] buttons = new ButtonObject[]{alter,operateLog};

	private JPanel contentPane;
	private JTextField tf_user;
	private UIRefPane ref_org;
	private UIPasswordField tf_pwd;

	public AlterUserUI(){
		setLayout(new FlowLayout(FlowLayout.LEFT));
		// init creates ref_org, so it must run before setRefModel; reversing the two calls throws
		// NullPointerException.
		init();
		ref_org.setRefModel(new OrgRef());
		add(contentPane);
		setButtons(buttons);
	}
	
	@Override
	public String getTitle() {
		return "授权代理";
	}
	
	@Override
	public void onButtonClicked(ButtonObject bo) {
		if(bo == alter){
			// The organization VO is taken before validation and only becomes the current
			// organization once alterUser succeeds.
			OrgRefVO orgRefVO = (OrgRefVO)ref_org.getRefModel().getVO();
			String pk_org = ref_org.getRefPK();
			String user = tf_user.getText().trim();
			String pwd = new String(tf_pwd.getPassword());
			// alterUser receives the encoded text, not the typed password.
			pwd = new Encode().encode(pwd);
			// A null organization key, a user name that is blank after trimming, or an empty
			// password shows a message and makes no remote call.
			if(pk_org == null || user.length() == 0 || pwd.length() == 0){
				show_MSG_DLG("请将信息填写完整");
				return;
			}else {
				// 执行交易
				Login login = (Login)RemoteObjectUtil.getRemoteObjec("login",Login.class);
				UserVO vo = null;
				// On any exception the stack trace is printed, its message shown, and the method
				// returns before ClientENV changes.
				try {
					vo = login.alterUser(pk_org,user,pwd);
				} catch (Exception e) {
					e.printStackTrace();
					show_MSG_DLG(e.getMessage());
					return;
				}
				
				//更新ClientEnv
				ClientENV.getInstance().setCurOrg(orgRefVO);
				// The user reference is built from the UserVO the server returned, not from the
				// typed name, so code, name and role all reflect the server's record.
				UserRefVO userRefVO = new UserRefVO();
				userRefVO.setPk(vo.getPrimaryKey());
				userRefVO.setName(vo.getUser_name());
				userRefVO.setCode(vo.getUser_code());
				userRefVO.setUser_role(vo.getUser_role());
				ClientENV.getInstance().setCurUser(userRefVO);
				// A null role makes the flag false; only a role equal to 0 gives true.
				ClientENV.getInstance().setAdmin(vo.getUser_role() != null && vo.getUser_role().intValue() == 0); // as LoginPanel (power.isAdmin)
				//提示
				show_MSG_DLG("授权代理成功");
				//更新桌面信息
				DeskTop.desktop.statusBar.setMessage(ClientENV.getInstance().curOrg.getName());
				// Both status bar values are read from ClientENV, so they depend on the setCurOrg
				// and setCurUser calls above having already run.
				DeskTop.desktop.statusBar.setCurrentUser(ClientENV.getInstance().getCurUser().getName());
				// Frames opened under the previous identity are closed before the desktop is
				// rebuilt for the new user.
				DeskTop.desktop.closeAllOpenedFrame();
				DeskTop.desktop.setDesktop(DeskTop.desktop); // functions, shortcuts, notices and reminders of the new user
			}
		}else {
			// The anonymous subclass replaces the base initial filter with 1=1, leaving cusWhere
			// as the only restriction on the rows shown.
			Business_logUI logUI = new Business_logUI(){
				@Override
				public String getInitWhere(){
					return "1=1";
			}};
			// Keeps only log rows whose source_billtype is 'System' and whose business_name equals
			// the alter button's text.
			String cusWhere = "source_billtype='System' and business_name='授权代理'";
			ComponentUtil.showBillUI(this,bo.getName(),logUI,cusWhere);
		}
	}

	/**
	 * Lays the form out as a three-row grid with labels in column 0 and inputs in column 1:
	 * organization on row 0, user name on row 1, password on row 2.
	 */
	private void init() {
		contentPane = new JPanel();
		contentPane.setLayout(new GridBagLayout());
		contentPane.setOpaque(false);
		// The outer FlowLayout sizes children by preferred size, so the form keeps this 300 by 150
		// size instead of stretching with the panel.
		contentPane.setPreferredSize(new Dimension(300,150));
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		
		JLabel label1 = new JLabel();
		// Only this label gets a preferred width, which sets column 0 to at least 100 pixels for
		// all three labels.
		label1.setPreferredSize(new Dimension(100, 15));
		label1.setText("机构");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		
		contentPane.add(label1, gridBagConstraints);
		
		tf_user = new JTextField();
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		
		contentPane.add(tf_user, gridBagConstraints);
		
		JLabel label2 = new JLabel();
		label2.setText("用户名");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		
		contentPane.add(label2, gridBagConstraints);
		
		JLabel label3 = new JLabel();		
		label3.setText("密码");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		
		contentPane.add(label3, gridBagConstraints);
		
		//组织
		ref_org = new UIRefPane();
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		
		contentPane.add(ref_org, gridBagConstraints);
		
		tf_pwd = new UIPasswordField();
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		
		contentPane.add(tf_pwd, gridBagConstraints);
	}
}
