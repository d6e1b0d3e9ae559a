/*
 * Swing dialog that lets the current user change their password. It checks the new password
 * against the login profile read from the login remote object, then sends the old and new
 * passwords, each encoded, to the remote user service. initialize first looks up the two remote
 * objects, then builds an absolutely positioned form through cached getters and wires both buttons
 * to one shared action handler. On OK, onOKButtonClicked runs the profile checks, then
 * changeUserPassword applies a length cap and makes the remote update; any failure shows a message
 * and leaves the dialog open. A strength bar beside the new-password field is redrawn on each key
 * release, and isOKOption reports afterwards whether the change went through.
 */
package gbu.ui.sm.desktop;

import gbu.itf.sm.Login;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.pub.beans.UILabel;
import gbu.ui.pub.beans.UIPasswordField;
import gbu.util.foundation.encode.Encode;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.LoginPorfileVO;

import java.awt.Container;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import nc.itf.sm.User;

/**
 * 修改用户密码对话框，带新密码强度显示。
 */
public class PasswordDialog extends UIDialog {
	
	
	/**
	 * Remote user service looked up in initialize; changeUserPassword sends the encoded passwords
	 * through it.
	 */
	public User user;
	/**
	 * Remote login service; its login profile supplies the rules onOKButtonClicked enforces.
	 */
	public Login login;

	private javax.swing.JPanel ivjUIDialogContentPane = null;
	private UILabel ivjUILabel1 = null;
	private UILabel ivjUILabel2 = null;
	private UILabel ivjUILabel3 = null;
	private javax.swing.JLabel ivjUIMemo = null;
	/**
	 * Strength meter on a 0–4 scale; setIntensityColorAndString writes to it, so it must exist
	 * before that method runs.
	 */
	private JProgressBar passwdPrBar=null;
	private gbu.ui.pub.beans.UIButton ivjCancelButton = null;
	private UIPasswordField ivjNewPassword = null;
	private UIPasswordField ivjNewPassword2 = null;
	private gbu.ui.pub.beans.UIButton ivjOKButton = null;
	private UIPasswordField ivjOldPassword = null;
	
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * Set true only after a successful change; callers read it through isOKOption once the dialog
	 * closes, and closing from the title bar leaves it unchanged.
	 */
	private boolean isOKoption=false;
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Sources are compared by identity, which works because the getters return the same
			// cached buttons that initConnections registered.
			if (e.getSource() == PasswordDialog.this.getOKButton())
				connEtoC1(e);
			if (e.getSource() == PasswordDialog.this.getCancelButton())
				connEtoC2(e);
		};
	};
	public PasswordDialog(java.awt.Frame frame) {
		super(frame);
		initialize();
	}
	public PasswordDialog(Container cont) {
		super(cont);
		initialize();
	}
	/**
	 * 不进行初始化的构造方法。
	 */
	public PasswordDialog(Container cont, String title) {
		super(cont, title);
	}
	/**
	 * 不进行初始化的构造方法。
	 */
	public PasswordDialog(java.awt.Frame frame, String title) {
		super(frame, title);
	}
	
	private boolean changeAccAdmPassword() {
		
		
		return true;
	}
	/**
	 * 修改用户口令
	 */
	private boolean changeUserPassword() {
		Encode encoder = new Encode();
		// Both passwords are trimmed, matching the trimming in onOKButtonClicked, so leading and
		// trailing spaces never reach the remote service.
		String oldPassword = new String(getOldPassword().getPassword());
		oldPassword=oldPassword.trim();
		String password = new String(getNewPassword().getPassword());
		password=password.trim();
		
		// This upper bound is checked only here, after onOKButtonClicked's checks. For example,
		// the nine-character "abcd12345" passes all of those and is rejected here, and unlike the
		// earlier rejections the fields are not cleared.
		if(password.length()>8){
			show_MSG_DLG("密码长度不要超过8位");
			return false;	
		}
		// A BusinessException is reported with its own message and returns false; any other
		// exception propagates to connEtoC1, which shows the generic failure text.
		try {
			user.updateUserPassword(
				encoder.encode(oldPassword),
				encoder.encode(password));
		} catch (BusinessException e) {
			e.printStackTrace();
			show_MSG_DLG(e.getMessage());
			return false;
		}
		return true;
	};
	/**
	 * connEtoC1:  (OKButton.action.actionPerformed(java.awt.event.ActionEvent) --> PasswordDialog.onOKButtonClicked()V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		// Any Throwable from the handler is printed and reported to the user, and a failed click
		// leaves the dialog as it was.
		try {
			this.onOKButtonClicked();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
			show_MSG_DLG("密码修改失败！");
		}
	}
	/**
	 * connEtoC2:  (CancelButton.action.actionPerformed(java.awt.event.ActionEvent) --> PasswordDialog.onCancelButtonClicked()V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.onCancelButtonClicked();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Return the CancelButton property value.
	 * @return gbu.ui.pub.beans.UIButton
	 */
	private gbu.ui.pub.beans.UIButton getCancelButton() {
		if (ivjCancelButton == null) {
			try {
				ivjCancelButton = new gbu.ui.pub.beans.UIButton();
				ivjCancelButton.setName("CancelButton");
				ivjCancelButton.setText("取消");
				ivjCancelButton.setBounds(new java.awt.Rectangle(155, 130, 80, 26));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCancelButton;
	}
	/**
	 * Return the OKButton property value.
	 * @return gbu.ui.pub.beans.UIButton
	 */
	private gbu.ui.pub.beans.UIButton getOKButton() {
		if (ivjOKButton == null) {
			try {
				ivjOKButton = new gbu.ui.pub.beans.UIButton();
				ivjOKButton.setName("OKButton");
				ivjOKButton.setText("确定");
				ivjOKButton.setBounds(new java.awt.Rectangle(48, 130, 80, 26));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjOKButton;
	}
	/**
	 * Return the NewPassword property value.
	 * @return gbu.ui.pub.beans.UIPasswordField
	 */
	private UIPasswordField getNewPassword() {
		if (ivjNewPassword == null) {
			try {
				ivjNewPassword = new UIPasswordField();
				ivjNewPassword.setName("NewPassword");
				ivjNewPassword.setBounds(113, 50, 139, 20);
				// Recomputes the bar from the field's current characters after every key release,
				// deletions included.
				ivjNewPassword.addKeyListener(new java.awt.event.KeyAdapter() {
					public void keyReleased(java.awt.event.KeyEvent e) {
						char[] passwd=ivjNewPassword.getPassword();
						setIntensityColorAndString(passwd);
				}});
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjNewPassword;
	}
	/**
	 * Return the NewPassword2 property value.
	 * @return gbu.ui.pub.beans.UIPasswordField
	 */
	private UIPasswordField getNewPassword2() {
		if (ivjNewPassword2 == null) {
			try {
				ivjNewPassword2 = new UIPasswordField();
				ivjNewPassword2.setName("NewPassword2");
				ivjNewPassword2.setBounds(113, 81, 139, 20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjNewPassword2;
	}
	/**
	 * Return the OldPassword property value.
	 * @return gbu.ui.pub.beans.UIPasswordField
	 */
	private UIPasswordField getOldPassword() {
		if (ivjOldPassword == null) {
			try {
				ivjOldPassword = new UIPasswordField();
				ivjOldPassword.setName("OldPassword");
				ivjOldPassword.setBounds(113, 22, 139, 20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjOldPassword;
	}
	/**
	 * Return the UIDialogContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getUIDialogContentPane() {
		if (ivjUIDialogContentPane == null) {
			try {
				ivjUIDialogContentPane = new javax.swing.JPanel();
				ivjUIDialogContentPane.setName("UIDialogContentPane");
				// With a null layout, each component is placed only by the setBounds values in its
				// getter.
				ivjUIDialogContentPane.setLayout(null);
				// getUIDialogContentPane returns the field assigned just above, so these calls do
				// not start a second build.
				getUIDialogContentPane().add(getUILabel1(), getUILabel1().getName());
				getUIDialogContentPane().add(getUILabel2(), getUILabel2().getName());
				getUIDialogContentPane().add(getUIMemo(), getUIMemo().getName());
				getUIDialogContentPane().add(getUILabel3(), getUILabel3().getName());
				getUIDialogContentPane().add(getOKButton(), getOKButton().getName());
				getUIDialogContentPane().add(getCancelButton(), getCancelButton().getName());
				getUIDialogContentPane().add(getOldPassword(), getOldPassword().getName());
				getUIDialogContentPane().add(getNewPassword(), getNewPassword().getName());
				getUIDialogContentPane().add(getPasswordBar());
				getUIDialogContentPane().add(getNewPassword2(), getNewPassword2().getName());
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIDialogContentPane;
	}
	/**
	 * 取口令强度显示构件
	 */
	private JProgressBar getPasswordBar(){
		if(passwdPrBar==null){
			passwdPrBar=new JProgressBar();
			passwdPrBar.setBounds(253, 50, 32, 20);
			// A maximum of 4 matches passwordIntensity's top value, so an intensity of 2 fills
			// half the bar.
			passwdPrBar.setMaximum(4);
			passwdPrBar.setBorder(null);
			passwdPrBar.setStringPainted(true);  
			passwdPrBar.setBackground(java.awt.Color.lightGray);
			// This must follow the assignment above, because setIntensityColorAndString
			// dereferences passwdPrBar; null draws the empty state.
			setIntensityColorAndString(null);
		}
		return passwdPrBar;
	}
	/**
	 * Return the UIMemo property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getUIMemo() {
		if (ivjUIMemo == null) {
			try {
				login.getLoginProfileVO();
				
				ivjUIMemo = new javax.swing.JLabel();
				ivjUIMemo.setName("UIMemo");
				ivjUIMemo.setText("(密码包含数字、字母且长度为6~8位)");
				ivjUIMemo.setForeground(java.awt.Color.pink);
				ivjUIMemo.setBounds(28, 104, 343, 22);
				} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIMemo;
	}
	/**
	 * Return the UILabel1 property value.
	 * @return gbu.ui.pub.beans.UILabel
	 */
	private UILabel getUILabel1() {
		if (ivjUILabel1 == null) {
			try {
				ivjUILabel1 = new UILabel();
				ivjUILabel1.setName("UILabel1");
				ivjUILabel1.setText("原密码：");
				ivjUILabel1.setBounds(28, 21, 73, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUILabel1;
	}
	/**
	 * Return the UILabel2 property value.
	 * @return gbu.ui.pub.beans.UILabel
	 */
	private UILabel getUILabel2() {
		if (ivjUILabel2 == null) {
			try {
				ivjUILabel2 = new UILabel();
				ivjUILabel2.setName("UILabel2");
				ivjUILabel2.setText("新密码：");
				ivjUILabel2.setLocation(28, 50);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUILabel2;
	}
	/**
	 * Return the UILabel3 property value.
	 * @return gbu.ui.pub.beans.UILabel
	 */
	private UILabel getUILabel3() {
		if (ivjUILabel3 == null) {
			try {
				ivjUILabel3 = new UILabel();
				ivjUILabel3.setName("UILabel3");
				ivjUILabel3.setText("确认新密码：");
				ivjUILabel3.setBounds(28, 81, 77, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUILabel3;
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {

		 exception.printStackTrace();
	}
	/**
	 * initConnections:  初始化按钮的事件连接。
	 * 
	 * @exception java.lang.Exception  异常描述。
	 */
	private void initConnections() throws java.lang.Exception {
		getOKButton().addActionListener(ivjEventHandler);
		getCancelButton().addActionListener(ivjEventHandler);
	}
	/**
	 * 取远程服务并初始化对话框及其构件。
	 */
	private void initialize() {

		// The remote lookups come before the form is built because getUIMemo, which runs during
		// the content pane build, uses login.
		user = (User) RemoteObjectUtil.getRemoteObjec("user",User.class);
		login = (Login) RemoteObjectUtil.getRemoteObjec("login",Login.class);
		try {
			setName("PasswordDialog");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(300, 189);
			setResizable(false);
			setTitle("修改用户密码");
			setContentPane(getUIDialogContentPane());

			initConnections();

		} catch (java.lang.Throwable ivjExc) {
			// The exception is only printed and not rethrown, so a partly built dialog can still
			// be shown.
			handleException(ivjExc);
		}
	}
	/**
	 * onCancelButtonClicked:  (CancelButton.action.actionPerformed(java.awt.event.ActionEvent) --> PasswordDialog.onCancelButtonClicked()V)
	 * 
	 */
	private void onCancelButtonClicked() {
		isOKoption=false;
		close();
	}
	/**
	 * onOKButtonClicked:  (OKButton.action.actionPerformed(java.awt.event.ActionEvent) --> PasswordDialog.onOKButtonClicked()V)
	 * 
	 * 按登录配置校验新密码后修改密码
	 */
	private void onOKButtonClicked() {
		// The profile is fetched anew on each click rather than cached.
		LoginPorfileVO profilevo = login.getLoginProfileVO() ;
		
		String password = new String(getNewPassword().getPassword());
		String password2 = new String(getNewPassword2().getPassword());
		
		// Checks run in this order: empty, minimum length, equal to user code, letter, digit, then
		// match. Each failure shows its message, clears both new-password fields and resets the
		// bar, but keeps the old password.
		password=password.trim();
		password2=password2.trim();
		if(password.equals("")){
			show_MSG_DLG("密码不允许为空，请重新输入！");
			getNewPassword().setText("");
			setIntensityColorAndString(null);
			getNewPassword2().setText("");
			return;
		}
		
		// A minimum of 0 or less turns this rule off; with a minimum of 6, the five-character
		// "abc12" is rejected.
		if(profilevo.getMinlenth()>0)
		if(password.length()<profilevo.getMinlenth()){
			show_MSG_DLG("您输入的新密码长度至少要"+profilevo.getMinlenth()+"位，请重新输入！");
			getNewPassword().setText("");
			setIntensityColorAndString(null);
			getNewPassword2().setText("");
			return;
		}
		if(profilevo.isMustCodeNotEqualPwd()){
			// Exact, case-sensitive comparison with the code of the logged-in user from the client
			// environment.
			if (ClientENV.getInstance().getCurUser().getCode().equals(password)){
				show_MSG_DLG("新密码不能与用户编码一样，请重新输入！");
				getNewPassword().setText("");
				setIntensityColorAndString(null);
				getNewPassword2().setText("");
				return;
			}
		}
		
		if(profilevo.isMustContainLetter()){
			// find() needs only one matching character anywhere, and only ASCII A–Z or a–z count,
			// so "123456" fails and "12345a" passes.
			if(!Pattern.compile("[A-Za-z]+").matcher(password).find() ){
				show_MSG_DLG("新密码必须包含字母，请重新输入！");
				getNewPassword().setText("");
				setIntensityColorAndString(null);
				getNewPassword2().setText("");
				return;
			}
		}
		if(profilevo.isMustContainNumber()){
			// Likewise, only ASCII 0–9 satisfy this rule.
			if(!Pattern.compile("[0-9]+").matcher(password).find() ){
				show_MSG_DLG("新密码必须包含数字，请重新输入！");
				getNewPassword().setText("");
				setIntensityColorAndString(null);
				getNewPassword2().setText("");
				return;
			}
		}
		
		// Checked last, so a mistyped confirmation is reported only once the first entry meets
		// every rule.
		if(!password.equals(password2)){
			show_MSG_DLG("您输入的两个新密码不相同，请重新输入！");		
			getNewPassword().setText("");
			setIntensityColorAndString(null);
			getNewPassword2().setText("");
			return;			
		}

		// On failure the dialog stays open with the fields as entered, and changeUserPassword has
		// already shown the reason.
		boolean isOK = changeUserPassword();
		if(isOK){
			show_MSG_DLG("密码修改成功！");
			isOKoption=true;
			close();
		}else
			isOKoption=false;
	}
	/**
	 * 取退出选项
	 */
	public boolean isOKOption(){
		return isOKoption;
	}
	/**
	 * 弹出信息框
	 */
	public void show_MSG_DLG(String message) {
		// JOptionPane's message dialog is modal and parented to this dialog, so each validation
		// step waits until the user dismisses it.
		JOptionPane.showMessageDialog(this,message);
	};
	
	/**
	 * 计算口令强度
	 * 口令强度可以通过口令包含的数字、大写字母、小写字母、其他字符取值
	 * 取值为包含的字符类型数
	 * 如果口令特别短强度一律按1计算，如果口令比较长且符合类型较多计算结果可指定为4
	 * 注意：计算不能作为口令合法性校验
	 * 
	 * @return 返回值0：空，1：弱，2中，3强，4佳
	 * */
	public static int passwordIntensity(char[] passwd){
		
		// Each counter is a 0/1 flag for one character class, so their sum ranges from 0 to 4.
		int intensity=0;
		int charUCount=0;    //是否含大写字母
		int charLCount=0;   //是否含小写字母
		int numCount=0;
		int otherCount=0;
		
		// Only null returns 0; an empty array falls through and becomes 1 through the short-length
		// rule below.
		if(passwd==null)
			return 0;
		
		for(int i=0;i<passwd.length;i++){
			if(Character.isDigit(passwd[i]))
				numCount=1;
			else if(Character.isLetter(passwd[i])){
				if(Character.isUpperCase(passwd[i])){
					charUCount=1;
				}else{
					charLCount=1;
				}
			}else{
				otherCount=1;
			}
		}
		intensity=charLCount+charUCount+numCount+otherCount;   //初步计算
		// Up to 4 characters always gives 1, so "Ab1!" with four classes is 1; lengths 5 to 7 keep
		// the raw count, so "Ab1!x" is 4. At 8 or more, two classes become 3 and three or more
		// become 4, so "abcd1234" is 3 and "Abcd1234" is 4, while a single class stays 1.
		if(passwd.length<=4){
			intensity=1;
		}else if(passwd.length>=8){
			if(intensity>=2){    //如果口令长，包含两种类型为强，更多类型为佳
				if(intensity==2){
					intensity=3;
				}else{
					intensity=4;
				}
			}
		}
		return intensity;
	}
	/**
	 * 返回口令强度说明
	 * */
	public static String descIntensity(int i){
		// Gives the same labels the bar shows for 1–4; 0 has no case here, so an empty result
		// reads as the unknown label.
		switch(i){
		case 1:return "弱";
		case 2:return "中";
		case 3:return "强";
		case 4:return "佳";
		default:return "未知";
		}
	}
	/**
	 * 根据口令复杂度设置口令强度显示带填色与展示文本
	 * */
	public void setIntensityColorAndString(char[] passwd){
		
		int i=passwordIntensity(passwd);
		// Red for 0–1, yellow for 2, green for 3–4; passwordIntensity returns only 0–4, so its
		// results never reach the default branch.
		switch(i){
		case 0:
			passwdPrBar.setForeground(java.awt.Color.red);
			passwdPrBar.setValue(0);
			// A single space keeps the painted string blank in the empty state.
			passwdPrBar.setString(" ");
			break;
		case 1:
			passwdPrBar.setForeground(java.awt.Color.red);
			passwdPrBar.setValue(1);
			passwdPrBar.setString("弱");
			break;
		case 2:
			passwdPrBar.setForeground(java.awt.Color.yellow);
			passwdPrBar.setValue(2);
			passwdPrBar.setString("中");
			break;
		case 3:
			passwdPrBar.setValue(3);
			passwdPrBar.setForeground(java.awt.Color.green);
			passwdPrBar.setString("强");
			break;
		case 4:
			passwdPrBar.setValue(4);
			passwdPrBar.setForeground(java.awt.Color.green);
			passwdPrBar.setString("佳");
			break;
		default:
			passwdPrBar.setValue(0);
			passwdPrBar.setString("未知");
			passwdPrBar.setForeground(java.awt.Color.red);
		}
	}
}
