/*
 * Collects the code, name, password and password confirmation for an organisation administrator
 * and turns them into a UserVO. Every component is created lazily by its getter and placed at
 * fixed coordinates in a panel with no layout manager. The label getters record the widest label
 * in m_lbMaxlen, and the text fields, the buttons and the dialog width are all positioned from
 * that value, so initialize must create the labels first. actionPerformed sends OK to doOK, which
 * validates the input, stores the user and closes with OK, and sends Cancel to closeCancel.
 * showDialog prepares the dialog for reuse and shows it modally, after which callers read getUser.
 */
package nc.ui.sm;

import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.beans.UIButton;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.pub.beans.UILabel;
import gbu.vo.sm.UserVO;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;

/**
 * 机构账户用户对话框
 */
public class InputAccountUserDlg extends UIDialog implements ActionListener {

	private JPanel ivjUIDialogContentPane = null;
	private UIButton ivjBtnOK = null;
	private UILabel ivjLbPassword = null;
	private UILabel ivjLbPasswordConf = null;
	private UILabel ivjLbUserCode = null;
	private UILabel ivjLbUserName = null;
	private JPasswordField ivjTfPassword = null;
	private JPasswordField ivjTfPasswordConf = null;
	private UITextField ivjTfUserCode = null;
	private UITextField ivjTfUserName = null;
	private UIButton ivjBtnCancel = null;

	/**
	 * Pixels allowed per byte of label text when sizing the labels.
	 */
	private final int len = 8;
	/**
	 * Widest label width seen so far; it stays 0 until a label getter runs, and a field or button
	 * created before the labels would be placed as if the labels had no width.
	 */
	private int m_lbMaxlen = 0;
	/**
	 * Filled only by doOK, and showDialog does not reset it, so after a cancelled showing it still
	 * holds the user from an earlier confirmation, or null if there was none.
	 */
	private UserVO user;
	/**
	 * Set only by the Container constructor, so it is null when the dialog is built from a Frame.
	 */
	Container parent;

	/**
	 * InputAccountUserDlg 构造函数注解。
	 */
	public InputAccountUserDlg(Container parent) {
		super(parent);
		this.parent = parent;
		initialize();
	}

	/**
	 * InputAccountUserDlg 构造函数注解。
	 */
	public InputAccountUserDlg(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * actionPerformed() 方法注解。
	 *
	 * @param e
	 *            java.awt.event.ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		// Both buttons share this listener, so the event source, compared by identity with the
		// lazily created buttons, decides the action.
		if (e.getSource() == getBtnOK()) {
			doOK();
		} else if (e.getSource() == getBtnCancel()) {
			closeCancel();
		}
	}

	public void show_MSG_DLG(String message) {
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setEditable(false);
		// When parent is null, JOptionPane.getFrameForComponent falls back to its shared root
		// frame, so the background lookup still works.
		editpane.setBackground(JOptionPane.getFrameForComponent(
				this.parent).getBackground());
		editpane.setPreferredSize(new Dimension(360, 120));
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JOptionPane.showMessageDialog(this, jspane, "提示",
				javax.swing.JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Checks run in order and the first failure shows a message and returns with the dialog still
	 * open. The code and name are trimmed, so whitespace-only input counts as empty, but the
	 * password is compared exactly as typed.
	 */
	private void doOK() {
		String userCode = getTfUserCode().getText().trim();
		if (userCode.equals("")) {
			show_MSG_DLG("请输入机构管理员编码");
			return;
		}
		String userName = getTfUserName().getText().trim();
		if (userName.equals("")) {
			show_MSG_DLG("请输入机构管理员名称");
			return;
		}

		String password = new String(getTfPassword().getPassword());
		if (password.equals("")) {
			show_MSG_DLG("请输入密码");
			return;
		}

		String passwordConf = new String(getTfPasswordConf().getPassword());
		if (!password.equals(passwordConf)) {
			show_MSG_DLG("密码不一致,请重新输入");
			return;
		}

		// The organisation key comes from the current session rather than from the dialog, and the
		// user is stored before closeOK so getUser has it once the modal call returns.
		user = new UserVO();
		user.setPk_org(SessionContext.getSessionContext().getPk_corp());
		user.setPassword(passwordConf);
		user.setUser_code(userCode);
		user.setUser_name(userName);
		this.closeOK();

	}

	/**
	 * 返回 BtnCancel 特性值。
	 *
	 * @return UIButton
	 */
	private UIButton getBtnCancel() {
		if (ivjBtnCancel == null) {
			ivjBtnCancel = new UIButton();
			ivjBtnCancel.setName("BtnCancel");
			ivjBtnCancel.setText("取消");
			// Keeps a fixed 100 pixel offset from the OK button, so the pair spans 170 pixels (70
			// + 30 gap + 70) and is centred in a dialog that is 218 + m_lbMaxlen wide; with
			// m_lbMaxlen 112, OK is at x 80 and Cancel at x 180 in a 330-pixel dialog.
			getBtnCancel().setBounds(
					((218 + m_lbMaxlen - 170) / 2) + 100, 150, 70, 22);
		}
		return ivjBtnCancel;
	}

	/**
	 * 返回 BtnOK 特性值。
	 *
	 * @return UIButton
	 */
	private UIButton getBtnOK() {
		if (ivjBtnOK == null) {
			ivjBtnOK = new UIButton();
			ivjBtnOK.setName("BtnOK");
			ivjBtnOK.setText("确定");
			// Reads m_lbMaxlen when the button is first created, so the labels must already exist
			// for the centring to hold.
			getBtnOK().setBounds(((218 + m_lbMaxlen - 170) / 2), 150, 70, 22);
		}
		return ivjBtnOK;
	}

	/**
	 * 返回 LbPassword 特性值。
	 *
	 * @return UILabel
	 */
	private UILabel getLbPassword() {
		if (ivjLbPassword == null) {
			ivjLbPassword = new UILabel();
			ivjLbPassword.setName("LbPassword");
			ivjLbPassword.setText("密码");
			ivjLbPassword.setILabelType(5);
			// Width is the label text's byte count in the platform's default charset times len, so
			// it depends on that charset; for example, a seven-character label of two-byte
			// characters gives 14 bytes and 112 pixels.
			int n = ivjLbPassword.getText().getBytes().length;
			ivjLbPassword.setBounds(20 + 20 + 3, 80, n * len, 22);
			if (m_lbMaxlen < n * len) {
				m_lbMaxlen = n * len;
			}
		}
		return ivjLbPassword;
	}

	/**
	 * 返回 LbPasswordConf 特性值。
	 *
	 * @return UILabel
	 */
	private UILabel getLbPasswordConf() {
		if (ivjLbPasswordConf == null) {
			ivjLbPasswordConf = new UILabel();
			ivjLbPasswordConf.setName("LbPasswordConf");
			ivjLbPasswordConf.setText("密码确认");
			ivjLbPasswordConf.setILabelType(5);
			int n = ivjLbPasswordConf.getText().getBytes().length;
			ivjLbPasswordConf.setBounds(20 + 20 + 3, 110, n * len, 22);
			if (m_lbMaxlen < n * len) {
				m_lbMaxlen = n * len;
			}
		}
		return ivjLbPasswordConf;
	}

	/**
	 * 返回 LbUserCode 特性值。
	 *
	 * @return UILabel
	 */
	private UILabel getLbUserCode() {
		if (ivjLbUserCode == null) {
			ivjLbUserCode = new UILabel();
			ivjLbUserCode.setName("LbUserCode");
			ivjLbUserCode.setText("机构管理员编码");
			ivjLbUserCode.setILabelType(5);
			int n = ivjLbUserCode.getText().getBytes().length;
			ivjLbUserCode.setBounds(20 + 20 + 3, 20, n * len, 22);
			if (m_lbMaxlen < n * len) {
				m_lbMaxlen = n * len;
			}
		}
		return ivjLbUserCode;
	}

	/**
	 * 返回 LbUserName 特性值。
	 *
	 * @return UILabel
	 */
	private UILabel getLbUserName() {
		if (ivjLbUserName == null) {
			ivjLbUserName = new UILabel();
			ivjLbUserName.setName("LbUserName");
			ivjLbUserName.setText("机构管理员名称");
			ivjLbUserName.setILabelType(5);
			int n = ivjLbUserName.getText().getBytes().length;
			ivjLbUserName.setBounds(20 + 20 + 3, 50, n * len, 22);
			if (m_lbMaxlen < n * len) {
				m_lbMaxlen = n * len;
			}
		}
		return ivjLbUserName;
	}

	/**
	 * 返回 TfPassword 特性值。
	 *
	 * @return JPasswordField
	 */
	private JPasswordField getTfPassword() {
		if (ivjTfPassword == null) {
			ivjTfPassword = new JPasswordField();
			ivjTfPassword.setName("TfPassword");
			ivjTfPassword.setPreferredSize(new java.awt.Dimension(132, 22));
			// Each field starts just past the widest label: the labels' left edge of 43 plus
			// m_lbMaxlen.
			ivjTfPassword.setBounds(20 + 20 + 3 + m_lbMaxlen, 80, 132, 22);
			ivjTfPassword.setMinimumSize(new java.awt.Dimension(132, 22));
		}
		return ivjTfPassword;
	}

	/**
	 * 返回 TfPasswordConf 特性值。
	 *
	 * @return JPasswordField
	 */
	private JPasswordField getTfPasswordConf() {
		if (ivjTfPasswordConf == null) {
			ivjTfPasswordConf = new JPasswordField();
			ivjTfPasswordConf.setName("TfPasswordConf");
			ivjTfPasswordConf.setPreferredSize(new java.awt.Dimension(132,
					22));
			ivjTfPasswordConf.setBounds(20 + 20 + 3 + m_lbMaxlen, 110, 132, 22);
			ivjTfPasswordConf.setMinimumSize(new java.awt.Dimension(132, 22));
		}
		return ivjTfPasswordConf;
	}

	/**
	 * 返回 TfUserCode 特性值。
	 *
	 * @return UITextField
	 */
	private UITextField getTfUserCode() {
		if (ivjTfUserCode == null) {
			ivjTfUserCode = new UITextField();
			ivjTfUserCode.setName("TfUserCode");
			ivjTfUserCode.setPreferredSize(new java.awt.Dimension(132, 22));
			ivjTfUserCode.setBounds(20 + 20 + 3 + m_lbMaxlen, 20, 132, 22);
			ivjTfUserCode.setMinimumSize(new java.awt.Dimension(132, 22));
		}
		return ivjTfUserCode;
	}

	/**
	 * 返回 TfUserName 特性值。
	 *
	 * @return UITextField
	 */
	private UITextField getTfUserName() {
		if (ivjTfUserName == null) {
			ivjTfUserName = new UITextField();
			ivjTfUserName.setName("TfUserName");
			ivjTfUserName.setPreferredSize(new java.awt.Dimension(132, 22));
			ivjTfUserName.setBounds(20 + 20 + 3 + m_lbMaxlen, 50, 132, 22);
			ivjTfUserName.setMinimumSize(new java.awt.Dimension(132, 22));
			ivjTfUserName.setMaxLength(12);
		}
		return ivjTfUserName;
	}

	/**
	 * 返回 UIDialogContentPane 特性值。
	 *
	 * @return JPanel
	 */
	private JPanel getUIDialogContentPane() {
		if (ivjUIDialogContentPane == null) {
			ivjUIDialogContentPane = new JPanel();
			ivjUIDialogContentPane.setName("UIDialogContentPane");
			// A null layout means the bounds set in each getter are the final positions; adding a
			// component does not move it.
			ivjUIDialogContentPane.setLayout(null);
			getUIDialogContentPane().add(getLbUserCode(),
					getLbUserCode().getName());
			getUIDialogContentPane().add(getTfUserCode(),
					getTfUserCode().getName());
			getUIDialogContentPane().add(getLbUserName(),
					getLbUserName().getName());
			getUIDialogContentPane().add(getTfUserName(),
					getTfUserName().getName());
			getUIDialogContentPane().add(getLbPassword(),
					getLbPassword().getName());
			getUIDialogContentPane().add(getTfPassword(),
					getTfPassword().getName());
			getUIDialogContentPane().add(getLbPasswordConf(),
					getLbPasswordConf().getName());
			getUIDialogContentPane().add(getTfPasswordConf(),
					getTfPasswordConf().getName());
			getUIDialogContentPane().add(getBtnOK(), getBtnOK().getName());
			getUIDialogContentPane().add(getBtnCancel(),
					getBtnCancel().getName());
		}
		return ivjUIDialogContentPane;
	}

	/**
	 * 初始化类。
	 */
	private void initialize() {
		setName("InputUserDlg");
		// All four labels are created here, before the content pane builds the fields and buttons,
		// so m_lbMaxlen already holds its final value when they are positioned.
		getLbPassword();
		getLbPasswordConf();
		getLbUserCode();
		getLbUserName();
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setTitle("默认机构管理员");
		setContentPane(getUIDialogContentPane());
		// The width grows with the widest label, matching the button centring formula that starts
		// from the same 218.
		setSize(218 + m_lbMaxlen, 210);

		this.getBtnOK().addActionListener(this);
		this.getBtnCancel().addActionListener(this);
		// 2: cancelled result
		this.setResult(ID_CANCEL);
	}

	/**
	 * main 入口处
	 *
	 * @param args
	 *            java.lang.String[]
	 */
	public static void main(String[] args) {
		try {
			InputAccountUserDlg aInputAccountUserDlg;
			// Standalone launch with no owner window; closing the window ends the JVM, and any
			// failure is printed rather than thrown.
			aInputAccountUserDlg = new InputAccountUserDlg((Frame)null);
			aInputAccountUserDlg.setModal(true);
			aInputAccountUserDlg.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				};
			});
			aInputAccountUserDlg.show();
			Insets insets = aInputAccountUserDlg.getInsets();
			aInputAccountUserDlg.setSize(aInputAccountUserDlg.getWidth()
					+ insets.left + insets.right, aInputAccountUserDlg
					.getHeight()
					+ insets.top + insets.bottom);
			aInputAccountUserDlg.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("gbu.ui.pub.beans.UIDialog 的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Fields are cleared only when the last showing ended with OK, so text typed before a cancel
	 * is still there on the next showing. The result is reset to cancel before showModal, so
	 * closing the window without OK reports a cancel.
	 */
	public void showDialog(){
		// 1: confirmed result, 2: cancelled result
		if(this.getResult()== ID_OK)
		{
			this.getTfUserCode().setText("");
			this.getTfUserName().setText("");
			this.getTfPassword().setText("");;
			this.getTfPasswordConf().setText("");
			this.setResult(ID_CANCEL);
		}
		this.showModal();
	}

	/**
	 * Returns whatever doOK last stored, or the value set through setUser.
	 */
	public UserVO getUser() {
		return user;
	}

	public void setUser(UserVO user) {
		this.user = user;
	}

}
