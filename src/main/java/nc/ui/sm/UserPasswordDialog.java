/*
 * A Swing dialog that lets a user set a new password. Building the dialog looks up the remote User
 * and Login services and lays out lazily created fields and buttons on a pane with no layout
 * manager. Pressing OK runs IvjEventHandler, then connEtoC1, then onOKButtonClicked, which checks
 * the new password against the login profile rules. Only when every check passes does
 * changeUserPassword send the encoded password to User.resetUserPassword. The held userVO supplies
 * the user key, so setUserVO must be called before OK is pressed; otherwise the call fails and the
 * generic failure message is shown.
 */
package nc.ui.sm;

import gbu.itf.sm.Login;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.pub.beans.UIButton;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.pub.beans.UILabel;
import gbu.ui.pub.beans.UIPasswordField;
import gbu.util.foundation.encode.Encode;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.LoginPorfileVO;
import gbu.vo.sm.UserVO;

import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import nc.itf.sm.User;

public class UserPasswordDialog
		extends UIDialog {
	/**
	 * Remote service proxy, assigned in initialize; changeUserPassword uses it to reset the
	 * password.
	 */
	public User user;
	/**
	 * Remote service proxy, assigned in initialize; onOKButtonClicked uses it to read the password
	 * rules.
	 */
	public Login login;
	private javax.swing.JPanel ivjUIDialogContentPane = null;

	private UILabel ivjUILabel1 = null;

	private UILabel ivjUILabel2 = null;

	private UILabel ivjUILabel3 = null;

	private UIButton ivjCancelButton = null;

	private UIPasswordField ivjNewPassword = null;

	private UIPasswordField ivjNewPassword2 = null;

	private UIButton ivjOKButton = null;

	private UIPasswordField ivjOldPassword = null;

	/**
	 * One listener instance serves both buttons; actionPerformed tells them apart by event source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * The user whose password is changed; after a successful reset it is replaced by the object
	 * the service returns.
	 */
	private UserVO userVO; // 当前操作用户

	class IvjEventHandler
			implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Comparing by identity works because the getters cache and always return the same
			// button instance.
			if (e.getSource() == UserPasswordDialog.this.getOKButton())
				connEtoC1(e);
			if (e.getSource() == UserPasswordDialog.this.getCancelButton())
				connEtoC2(e);
		}
	}

	public UserPasswordDialog(java.awt.Frame frame) {
		super(frame);
		initialize();
	}

	public UserPasswordDialog(java.awt.Container parent) {
		super(parent);
		initialize();
	}

	public UserPasswordDialog(java.awt.Container parent, String title) {
		super(parent, title);
		initialize();
		// Setting the title again is needed because initialize sets a fixed title that would
		// otherwise replace the caller's.
		setTitle(title);
	}

	public UserPasswordDialog(java.awt.Frame owner, String title) {
		super(owner, title);
		initialize();
		setTitle(title);
	}

	private boolean changeAccAdmPassword() {
		return true;
	}

	/**
	 * 修改员工密码
	 * 
	 * @return 是否修改成功
	 */
	private boolean changeUserPassword() {
		Encode encoder = new Encode();
		String oldPassword = new String(getOldPassword().getPassword()).trim();
		String newPassword = new String(getNewPassword().getPassword()).trim();

		// This limit is checked only after every profile rule and the match check have passed; for
		// example, a 9-character entry such as "abcd12345" is rejected here.
		if (newPassword.length() > 8) {// 密码长度不要超过8位
			show_MSG_DLG("密码长度不要超过8位");
			return false;
		}
		try {
			// The password is encoded on the client before it is sent. A BusinessException is
			// shown to the user and yields false; any other exception propagates to connEtoC1.
			userVO = user.resetUserPassword(encoder.encode(newPassword),
					userVO.getPk_user());
			return true;

		} catch (BusinessException e) {
			e.printStackTrace();
			show_MSG_DLG(e.getMessage());
		}
		return false;

	}

	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		// Any Throwable from the OK path is printed and reported with one generic failure message,
		// including a null userVO.
		try {
			onOKButtonClicked();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
			show_MSG_DLG("密码修改失败！");
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			onCancelButtonClicked();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Each component getter creates its component on first call and caches it. Bounds are absolute
	 * because the content pane uses a null layout.
	 */
	private UIButton getCancelButton() {
		if (ivjCancelButton == null) {
			try {
				ivjCancelButton = new UIButton();
				ivjCancelButton.setName("CancelButton");
				ivjCancelButton.setText("取消");
				ivjCancelButton.setBounds(new java.awt.Rectangle(155, 130, 80,
						26));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCancelButton;
	}

	private UIButton getOKButton() {
		if (ivjOKButton == null) {
			try {
				ivjOKButton = new UIButton();
				ivjOKButton.setName("OKButton");
				ivjOKButton.setText("确定");
				ivjOKButton.setBounds(new java.awt.Rectangle(48, 130, 80, 26));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjOKButton;
	}

	protected UIPasswordField getNewPassword() {
		if (ivjNewPassword == null) {
			try {
				ivjNewPassword = new UIPasswordField();
				ivjNewPassword.setName("NewPassword");
				ivjNewPassword.setBounds(113, 22, 139, 20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjNewPassword;
	}

	private UIPasswordField getNewPassword2() {
		if (ivjNewPassword2 == null) {
			try {
				ivjNewPassword2 = new UIPasswordField();
				ivjNewPassword2.setName("NewPassword2");
				ivjNewPassword2.setBounds(113, 70, 139, 20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjNewPassword2;
	}

	protected UIPasswordField getOldPassword() {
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

	private javax.swing.JPanel getUIDialogContentPane() {
		if (ivjUIDialogContentPane == null) {
			try {
				ivjUIDialogContentPane = new javax.swing.JPanel();
				ivjUIDialogContentPane.setName("UIDialogContentPane");
				// With a null layout, each child shows only at the bounds it set itself.
				ivjUIDialogContentPane.setLayout(null);
				// The field is assigned before these nested calls, so they return it instead of
				// recursing.
				getUIDialogContentPane().add(getUILabel2(),
						getUILabel2().getName());
				getUIDialogContentPane().add(getUILabel3(),
						getUILabel3().getName());
				getUIDialogContentPane().add(getOKButton(),
						getOKButton().getName());
				getUIDialogContentPane().add(getCancelButton(),
						getCancelButton().getName());
				getUIDialogContentPane().add(getNewPassword(),
						getNewPassword().getName());
				getUIDialogContentPane().add(getNewPassword2(),
						getNewPassword2().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIDialogContentPane;
	}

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

	private UILabel getUILabel2() {
		if (ivjUILabel2 == null) {
			try {
				ivjUILabel2 = new UILabel();
				ivjUILabel2.setName("UILabel2");
				ivjUILabel2.setText("新密码：");
				ivjUILabel2.setLocation(28, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUILabel2;
	}

	private UILabel getUILabel3() {
		if (ivjUILabel3 == null) {
			try {
				ivjUILabel3 = new UILabel();
				ivjUILabel3.setName("UILabel3");
				ivjUILabel3.setText("确认新密码：");
				ivjUILabel3.setBounds(28, 70, 77, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUILabel3;
	}

	private void handleException(Throwable exception) {

		// Failures are only printed, so construction continues after a component error.
		exception.printStackTrace();

	}

	private void initConnections()
			throws java.lang.Exception {
		getOKButton().addActionListener(ivjEventHandler);
		getCancelButton().addActionListener(ivjEventHandler);
	}

	private void initialize() {
		// Services are looked up by name before the UI is built, so these fields are set even if
		// layout throws.
		user = (User) RemoteObjectUtil.getRemoteObjec("user", User.class);
		login = (Login) RemoteObjectUtil.getRemoteObjec("login", Login.class);

		try {
			setName("PasswordDialog");
			// Closing the window disposes the dialog rather than hiding it.
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			setSize(283, 189);
			setResizable(false);
			setTitle("修改用户密码");
			setContentPane(getUIDialogContentPane());
			initConnections();

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void onCancelButtonClicked() {
		close();
	}

	private void onOKButtonClicked() {

		// The profile is read on every OK press. Checks run in order, and the first that fails
		// shows its message and clears both new-password fields.
		LoginPorfileVO profilevo = login.getLoginProfileVO();
		String newPassword = new String(getNewPassword().getPassword()).trim();
		String newPassword2 = new String(getNewPassword2().getPassword()).trim();
		if (newPassword.equals("")) {
			show_MSG_DLG("密码不允许为空，请重新输入！");
			getNewPassword().setText("");
			getNewPassword2().setText("");
			// 新密码强长度检查
		} else if (((profilevo.getMinlenth()) > 0)
				&& (newPassword.length() < profilevo.getMinlenth())) {
			show_MSG_DLG("您输入的新密码长度至少要" + profilevo.getMinlenth()
					+ "位，请重新输入！");
			getNewPassword().setText("");
			getNewPassword2().setText("");
			// 新密码是否不能与用户编码相同
		} else if (profilevo.isMustCodeNotEqualPwd()
				&& ClientENV.getInstance().getCurUser().getCode().equals(
						newPassword)) {
			show_MSG_DLG("新密码不能与用户编码一样，请重新输入！");
			getNewPassword().setText("");
			getNewPassword2().setText("");
			// 新密码是否必须包含字母
		} else if (profilevo.isMustContainLetter()
				&& !Pattern.compile("[A-Za-z]+").matcher(newPassword).find()) {
			show_MSG_DLG("新密码必须包含字母，请重新输入！");
			getNewPassword().setText("");
			getNewPassword2().setText("");
			// 新密码是否必须包含数字
		} else if (profilevo.isMustContainNumber()
				&& !Pattern.compile("[0-9]+").matcher(newPassword).find()) {
			show_MSG_DLG("新密码必须包含数字，请重新输入！");
			getNewPassword().setText("");
			getNewPassword2().setText("");
		} else if (!newPassword.equals(newPassword2)) {
			show_MSG_DLG("您输入的两个新密码不相同，请重新输入！");
			getNewPassword().setText("");
			getNewPassword2().setText("");
		} else {
			boolean isOK = changeUserPassword();
			// On failure the dialog stays open and the entered text is kept.
			if (isOK) {
				show_MSG_DLG("密码修改成功！");
				close();
			}
		}
	}

	public void show_MSG_DLG(String message) {
		// Modal message box parented on this dialog.
		JOptionPane.showMessageDialog(this, message);
	}

	/**
	 * @return the userVO
	 */
	public UserVO getUserVO() {
		return userVO;
	}

	/**
	 * @param userVO
	 *            the userVO to set
	 */
	public void setUserVO(UserVO userVO) {
		this.userVO = userVO;
	}

}
