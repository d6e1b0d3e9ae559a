/*
 * A Swing login panel that fills its public business-service fields with remote objects by
 * reflection, lays out fixed-position inputs for group code, workday, user code and password, and
 * runs the login check. login() reads those inputs, compares the workday with the login service,
 * encodes the password and asks the service to verify the user. On success it stores the current
 * user, org, admin flag, group code and related values in the ClientENV singleton. Only the
 * Container constructor wires the services and builds the inputs; the other constructors just call
 * JPanel, which leaves the service fields null and the panel empty. On a false return, the result
 * code and message record the reason.
 */
package gbu.ui.sm.login;

import gbu.itf.foundation.BaseBusiness;
import gbu.itf.sm.Login;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.pub.beans.UIPasswordField;
import gbu.ui.sm.desktop.PasswordDialog;
import gbu.util.foundation.encode.Encode;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.eprk.refvo.UserRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserVO;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import nc.itf.eprk.Corporation;
import nc.itf.eprk.Plan;
import nc.itf.sm.Org;
import nc.itf.sm.Power;
import nc.vo.eprk.CorporationVO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.enumtype.Org_level;

public class LoginPanel extends JPanel implements IViewConstant {
	/**
	 * These service fields must stay public, because autoWire finds them through getFields(). Each
	 * field's name is the lookup key for its remote object, so renaming a field changes which
	 * object it gets.
	 */
	public Login login;
	public Org org;
	public Corporation corporation;
	public Plan plan;// 规划
	private URL m_url = null;
	/**
	 * In the shown code, login() only ever sets this to -1, and getLoginResultMessage returns the
	 * stored message only while it is -1.
	 */
	private int m_loginResultCode = -1;
	private String m_loginResultMessage = null;
	private URL m_desktopURL = null;
	private LoginUI m_parentApplet = null;
	private JPanel ivjUIPanel1 = null;
	private JLabel ivjUILabel10 = null;
	private JLabel ivjUILabel11 = null;
	private JLabel ivjUILabel12 = null;
	private JLabel ivjUILabel3 = null;
	private JLabel ivjUILabel4 = null;
	private JLabel ivjUILabel5 = null;
	private JLabel ivjUILabel6 = null;
	private JLabel ivjUILabel7 = null;
	private JLabel ivjUILabel8 = null;
	private JLabel ivjUILabel9 = null;
	private JTextField ivjGroupCode = null;
	private JTextField ivjDate = null;
	private JComboBox ivjLanguage = null;
	private JPasswordField ivjPassword = null;
	private JTextField ivjUser = null;

	public Power power;

	/**
	 * Used as the parent component of the workday confirmation dialog in login().
	 */
	private Container owner;

	/**
	 * LoginPanel2 构造子。
	 */
	public LoginPanel(Container p) {
		super();
		owner = p;
		// autoWire must run before initialize. Building the inputs calls getDate, which reads
		// login.getWorkday(), so a null login field would throw here.
		autoWire();
		initialize();
	}

	/**
	 * 为类型为业务接口的公共字段注入远程对象。
	 */
	private void autoWire() {
		// getFields() returns only public fields, inherited ones included. Any field whose
		// declared type is BaseBusiness or a subtype gets the remote object registered under its
		// name; for example, the field "login" is looked up as "login".
		Field[] fds = this.getClass().getFields();
		for (int i = 0; i < fds.length; i++) {
			String name = fds[i].getName();
			Class type = fds[i].getType();

			if (BaseBusiness.class.isAssignableFrom(type)) {
				Object target = RemoteObjectUtil.getRemoteObjec(name, type);
				try {
					// A failure to assign the field is rethrown unchecked, so the constructor
					// fails instead of leaving a service null.
					fds[i].set(this, target);
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		}
	}

	/**
	 * LoginPanel2 构造子。
	 * 
	 * @param layout
	 *            java.awt.LayoutManager
	 */
	public LoginPanel(LayoutManager layout) {
		// No wiring or UI setup happens here, so login() on such an instance would fail on the
		// null service fields.
		super(layout);
	}

	/**
	 * LoginPanel2 构造子。
	 * 
	 * @param layout
	 *            java.awt.LayoutManager
	 * @param isDoubleBuffered
	 *            boolean
	 */
	public LoginPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * LoginPanel2 构造子。
	 * 
	 * @param isDoubleBuffered
	 *            boolean
	 */
	public LoginPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * 获取LoginPanel的桌面URL。
	 * 
	 * @return URL 桌面URL。
	 */
	public URL getDesktopURL() {
		return m_desktopURL;
	}

	/**
	 * 获取login(..)的结果代码。
	 * 
	 * 可以调用该方法来获取login(..)方法的结果。 如果发现login(..)方法失败，那么可以调用该方法，以获取失败时的结果代码。
	 * 
	 * @return int login(..)方法的结果代码。
	 */
	public int getLoginResultCode() {
		return m_loginResultCode;
	}

	/**
	 * 获取login(..)的结果信息。
	 * 
	 * 可以调用该方法来获取login(..)方法的结果。 如果发现login方法没有返回true，那么可以通过调用该方法，以获取login(..)方法失败时的信息。
	 * 
	 * @return String login(..)方法的结果信息。
	 */
	public String getLoginResultMessage() {
		// Any code other than -1 yields "" rather than the stored text. For example, code -1 with
		// message "用户名或密码错误" returns that message.
		int loginIntResult = getLoginResultCode();
		if (loginIntResult != -1) {
			return "";
		}
		return m_loginResultMessage;
	}

	/**
	 * 取m_url属性的值。
	 * 
	 * @see #setUrl(URL)
	 */
	public URL getUrl() {
		return m_url;
	}

	/**
	 * 初始化界面。
	 */
	private void initialize() {
		this.setName("LoginPanel2");
		this.setOpaque(false);
		// With a null layout, every child is placed by its own setBounds, and the name passed to
		// add() is ignored as a constraint.
		this.setLayout(null);
		this.add(getUIPanel1(), getUIPanel1().getName());
		// 设置集团
		getIvjGroupCode().setText(
				((String) ClientENV.getInstance().getValue("group_code")));
	}

	/**
	 * 用户登陆操作
	 */
	public boolean login() {
		// （1）校验工作日
		String workday = getDate().getText();
		// The workday field was filled from the service when it was created, or later through
		// setWorkDay. If the service now reports another workday, the attempt is rejected. This
		// branch sets only the message, not the code.
		if (!workday.equals(login.getWorkday())) {
			setLoginResultMessage("网页已经过期请重新登录！");
			return false;
		}

		// （2）如果用户输入的日期与系统日期不符，返回主界面提示用户
		if (!login.getDate().equals(workday)) {
			// The service date differs from the workday, so the user must confirm. Answering
			// anything but Yes returns false with a null message, so getLoginResultMessage gives
			// null.
			JEditorPane editpane = new JEditorPane();
			editpane.setText("当前工作日是" + workday
					+ ",是否确定登录？");
			editpane.setBackground(JOptionPane.getFrameForComponent(this)
					.getBackground());
			editpane.setEditable(false);
			editpane.setPreferredSize(new Dimension(360, 120));
			JScrollPane jspane = new JScrollPane(editpane);
			jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			int result = JOptionPane.showConfirmDialog(owner, jspane, "提示",
					JOptionPane.YES_NO_OPTION);
			if (result != JOptionPane.YES_OPTION) {
				setLoginResultCode(-1);
				setLoginResultMessage(null);
				return false;
			}
		}
		// （3）校验集团代码
		if ("".equals(getIvjGroupCode().getText()))// 没有输入集团代码
		{
			// An empty group code fails before any service call is made for it.
			setLoginResultCode(-1);
			setLoginResultMessage("您没有输入集团编号！");
			return false;
		}
		// 获得集团代码
		String group_code = login.getGroup_code(getIvjGroupCode().getText());
		// 获取用户代码
		String userCode = getUser().getText();
		// 密码加密
		Encode code = new Encode();
		// 获取加密的密码
		String pwd = code.encode(new String(getPassword().getPassword()));

		// A null result means the service could not resolve the entered group code. The password
		// has already been encoded by this point, even though this check can still fail.
		if (group_code == null) {
			setLoginResultCode(-1);
			setLoginResultMessage("集团编号不存在,请确认！");
			return false;
		}
		// An empty user code is rejected before the credential check.
		if (userCode == null || userCode.equals("")) {
			setLoginResultCode(-1);
			setLoginResultMessage("您没有输入用户编码！");
			return false;
		}

		// login
		Object[] vos = login.checkLoginUserByGroupCode(userCode, pwd,
				group_code, LoginHistory.getHisLoginOrgCode(userCode));

		// 用户信息
		UserVO vo = (UserVO) vos[0];

		// vos[0] holds the user and vos[1] the org. A null user means the credentials did not
		// match, and the org is then never read.
		if (vo == null) {
			setLoginResultCode(-1);
			setLoginResultMessage("用户名或密码错误");
			return false;
		}

		OrgVO orgVo = (OrgVO) vos[1];
		// For any org whose pk is neither "0001" nor "ZZZZ", the corp and plan are queried and
		// their codes stored in ClientENV. For those two pks, this call leaves Plan_code and
		// Account_corp_no untouched.
		if (!orgVo.getPk_org().equals("0001")
				&& !"ZZZZ".equals(orgVo.getPk_org())) {// 不是集团机构
			CorporationVO corpVo = corporation.queryCorpVO(orgVo.getPk_org());
			// 获取当前登录用户归属的项目对应的规划
			PlanVO planVO = plan.queryPlanVO(orgVo.getOne_level_org());
			// 规划号
			ClientENV.getInstance().setValue("Plan_code", planVO.getCode());
			// 收款人账号前段
			ClientENV.getInstance().setValue("Account_corp_no",
					corpVo.getAccount_corp_no());
		}

		// 机构参照
		OrgRefVO orgrefVo = new OrgRefVO();
		// A reference copy of the org is built here and later becomes ClientENV's current org.
		orgrefVo.setPk(orgVo.getPk_org());
		orgrefVo.setCode(orgVo.getOrg_code());
		orgrefVo.setName(orgVo.getOrg_name());

		// 用户参照
		UserRefVO userrefvo = new UserRefVO();
		// A reference copy of the user is built here and later becomes ClientENV's current user.
		userrefvo.setPk(vo.getPk_user());
		userrefvo.setIs_admin(vo.isIs_admin());
		userrefvo.setUser_role((vo.getUser_role()));
		userrefvo.setCode(vo.getUser_code());
		userrefvo.setName(vo.getUser_name());
		// 所属银行机构
		userrefvo.setPk_bank_org(vo.getPk_bank_org());

		// 超级用户
		boolean isadmin = power.isAdmin(vo.getPk_user());
		// 上下文 超级用户
		ClientENV.getInstance().setAdmin(isadmin);
		// 当前用户
		ClientENV.getInstance().setCurUser(userrefvo);
		// 集团编号
		ClientENV.getInstance().setValue("group_code", group_code);
		// 是否是集团
		ClientENV.getInstance().setValue("isGroupOrg",
				new Boolean(Org_level.FIRST_LEVEL.getShort().equals(
						orgVo.getOrg_level())));
		// 集团机构
		ClientENV.getInstance().setValue("group_org", orgVo.getOne_level_org());
		// 当前机构
		ClientENV.getInstance().setCurOrg(orgrefVo);
		// loginProfileVO
		login.getLoginProfileVO();

		// A user whose login tag is false must change the password first. Cancelling the dialog
		// logs out and throws a BusinessException instead of returning false. LogoutUtil reads the
		// current user and org from ClientENV, so they must be set above before this point.
		if (!vo.getLogin_tag()) {
			PasswordDialog dlg = new PasswordDialog(this);
			dlg.setTitle("首次登录，请修改密码");
			dlg.showModal();
			dlg.destroy();
			if (!dlg.isOKOption()) {
				LogoutUtil.userLogout();// 退出
				throw new BusinessException("首次登录，请修改密码");
			}
		}
		// loginSuccess is reached only after all checks pass and any required password change is
		// accepted.
		vo = login.loginSuccess(vo);

		return true;

	}

	/**
	 * LoginPanel2 的主入口点 - 当部件作为应用程序运行时启动。
	 * 
	 * @param args
	 *            java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			// Constructing the panel with the frame as owner triggers the remote service lookup,
			// so running standalone needs those services reachable.
			JFrame frame = new JFrame();
			LoginPanel aLoginPanel = new LoginPanel(frame);
			frame.setContentPane(aLoginPanel);
			// The frame starts at the inner panel's 420x280 size.
			frame.setSize(aLoginPanel.getUIPanel1().getSize());
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
			frame.setVisible(true);
			// Insets are known only once the frame is visible. Growing the frame by them keeps the
			// content area at 420x280; for example, insets of 8, 8, 31 and 8 give a frame of
			// 436x319.
			Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right,
					frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("nc.ui.pub.beans.UIPanel 的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * 设置login(..)的结果代码。
	 * 
	 * @param newLoginResultCode
	 *            int login(..)的结果代码。
	 */
	private void setLoginResultCode(int newLoginResultCode) {
		m_loginResultCode = newLoginResultCode;
	}

	/**
	 * 设置login(..)的结果描述。
	 * 
	 * @param msg
	 *            String 结果信息
	 */
	private void setLoginResultMessage(String msg) {
		m_loginResultMessage = msg;
	}

	/**
	 * 设置m_url属性的值。
	 * 
	 * @param newUrl
	 *            java.net.URL The url to which m_url attribute will be set up.
	 * @see #getUrl()
	 */
	public void setUrl(URL newUrl) {
		m_url = newUrl;
	}

	/**
	 * 返回 IvjGroupCode 特性值。
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getIvjGroupCode() {
		// Each get* component method creates its component once, on first call, and returns that
		// same instance afterwards.
		if (ivjGroupCode == null) {
			ivjGroupCode = new JTextField();
			ivjGroupCode.setName("Corp");
			ivjGroupCode.setToolTipText("集团编号");
			ivjGroupCode.setBounds(208, 103, 170, 22);
		}
		return ivjGroupCode;
	}

	/**
	 * 登录日期
	 */
	public void setWorkDay(String workDay) {
		// 工作日
		getDate().setText(workDay);
	}

	/**
	 * 返回工作日输入框。
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getDate() {
		if (ivjDate == null) {
			ivjDate = new JTextField();
			ivjDate.setName("Date");
			ivjDate.setBounds(208, 140, 170, 22);
			// The field is disabled so the user cannot edit it. Its initial text comes from the
			// service, so login must already be wired.
			ivjDate.setEnabled(false);
			ivjDate.setText(login.getWorkday());
		}
		return ivjDate;
	}

	/**
	 * 获得父Applet。
	 * 
	 * @return LoginUI
	 */
	public LoginUI getParentApplet() {
		return m_parentApplet;
	}

	/**
	 * 返回 JPasswordField 特性值。
	 * 
	 * @return JPasswordField
	 */
	protected JPasswordField getPassword() {
		if (ivjPassword == null) {
			// After the default key handling, a typed Enter moves focus to the next component and
			// a typed Esc clears the field. Both keys are then consumed.
			ivjPassword = new UIPasswordField() {
				protected void processKeyEvent(KeyEvent e) {

					super.processKeyEvent(e);
					if (isEnabled() && isEditable()
							&& e.getID() == KeyEvent.KEY_TYPED) {
						switch (e.getKeyChar()) {
						case '\n':// Enter
							e.getComponent().transferFocus();
							e.consume();
							return;
						case '\u001B':// Esc
							setText("");
							e.consume();
							return;
						}
					}
				}

			};

			ivjPassword.setName("Password");
			ivjPassword.setBounds(208, 220, 170, 22);
			ivjPassword.setBorder(BorderFactory
					.createLineBorder(new Color(132, 132, 132)));
		}
		return ivjPassword;
	}

	/**
	 * 返回 UILabel10 特性值。
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getUILabel10() {
		if (ivjUILabel10 == null) {
			ivjUILabel10 = new JLabel();
			ivjUILabel10.setName("UILabel10");
			ivjUILabel10.setForeground(new Color(0, 0, 0));
			// 用户编码提示处理
			ivjUILabel10.setFont(new Font("宋体", Font.PLAIN, 14));
			// The Chinese labels sit at x=118, left of the inputs at x=208, each on the same row
			// as its input.
			ivjUILabel10.setBounds(118, 180, 93, 22);
			ivjUILabel10.setText("用户编码  :");
		}
		return ivjUILabel10;
	}

	/**
	 * 返回 UILabel11 特性值。
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getUILabel11() {
		if (ivjUILabel11 == null) {
			ivjUILabel11 = new JLabel();
			ivjUILabel11.setName("UILabel11");
			ivjUILabel11.setForeground(new Color(0, 0, 0));
			ivjUILabel11.setFont(new Font("Arial", Font.PLAIN, 14));
			ivjUILabel11.setBounds(47, 220, 75, 22);
			ivjUILabel11.setText("password");
		}
		return ivjUILabel11;
	}

	/**
	 * 返回 UILabel12 特性值。
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getUILabel12() {
		if (ivjUILabel12 == null) {
			ivjUILabel12 = new JLabel();
			ivjUILabel12.setName("UILabel12");
			// 密码提示处理
			ivjUILabel12.setText("密    码  :");
			ivjUILabel12.setForeground(new Color(0, 0, 0));
			ivjUILabel12.setFont(new Font("宋体", Font.PLAIN, 14));
			ivjUILabel12.setBounds(118, 220, 93, 22);
		}
		return ivjUILabel12;
	}

	/**
	 * 返回 UILabel3 特性值。
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getUILabel3() {
		if (ivjUILabel3 == null) {
			ivjUILabel3 = new JLabel();
			ivjUILabel3.setName("UILabel3");
			ivjUILabel3.setForeground(new Color(0, 0, 0));
			ivjUILabel3.setFont(new Font("宋体", Font.PLAIN, 14));
			ivjUILabel3.setBounds(118, 100, 93, 22);
			// 集团
			ivjUILabel3.setText("集团编号  :");
		}
		return ivjUILabel3;
	}

	/**
	 * 返回 UILabel4 特性值。
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getUILabel4() {
		if (ivjUILabel4 == null) {
			ivjUILabel4 = new JLabel();
			ivjUILabel4.setName("UILabel4");
			ivjUILabel4.setForeground(new Color(0, 0, 0));
			ivjUILabel4.setFont(new Font("宋体", Font.PLAIN, 14));
			ivjUILabel4.setBounds(47, 100, 93, 22);
			ivjUILabel4.setText("org");
		}
		return ivjUILabel4;
	}

	/**
	 * 返回 UILabel5 特性值。
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getUILabel5() {
		if (ivjUILabel5 == null) {
			ivjUILabel5 = new JLabel();
			ivjUILabel5.setName("UILabel5");
			ivjUILabel5.setForeground(new Color(0, 0, 0));
			ivjUILabel5.setFont(new Font("宋体", Font.PLAIN, 14));
			ivjUILabel5.setBounds(47, 140, 75, 22);
			ivjUILabel5.setText("date");
		}
		return ivjUILabel5;
	}

	/**
	 * 返回 UILabel6 特性值。
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getUILabel6() {
		if (ivjUILabel6 == null) {
			ivjUILabel6 = new JLabel();
			ivjUILabel6.setName("UILabel6");
			ivjUILabel6.setForeground(new Color(0, 0, 0));
			ivjUILabel6.setFont(new Font("宋体", Font.PLAIN, 14));
			ivjUILabel6.setBounds(118, 140, 93, 22);
			ivjUILabel6.setText("工 作 日  :");
		}
		return ivjUILabel6;
	}

	/**
	 * 返回 UILabel9 特性值。
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getUILabel9() {
		if (ivjUILabel9 == null) {
			ivjUILabel9 = new JLabel();
			ivjUILabel9.setName("UILabel9");
			ivjUILabel9.setForeground(new Color(0, 0, 0));
			ivjUILabel9.setFont(new Font("Arial", Font.PLAIN, 14));
			ivjUILabel9.setBounds(47, 180, 75, 22);
			ivjUILabel9.setText("user");
		}
		return ivjUILabel9;
	}

	/**
	 * 返回 UIPanel1 特性值。
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getUIPanel1() {
		// The field is assigned before the recursive getUIPanel1() calls below, so those calls
		// return it instead of recursing again. Only the Chinese labels and the four inputs are
		// added to it.
		if (ivjUIPanel1 == null) {
			ivjUIPanel1 = new JPanel();
			ivjUIPanel1.setName("UIPanel1");
			ivjUIPanel1.setOpaque(false);
			ivjUIPanel1.setLayout(null);
			ivjUIPanel1.setSize(420, 280);
			getUIPanel1().add(getUILabel3(), getUILabel3().getName());
			getUIPanel1().add(getUILabel6(), getUILabel6().getName());
			getUIPanel1().add(getUILabel10(), getUILabel10().getName());
			getUIPanel1().add(getUILabel12(), getUILabel12().getName());
			getUIPanel1().add(getIvjGroupCode(),
					getIvjGroupCode().getName());
			getUIPanel1().add(getDate(), getDate().getName());
			getUIPanel1().add(getUser(), getUser().getName());
			getUIPanel1().add(getPassword(), getPassword().getName());
		}
		return ivjUIPanel1;
	}

	/**
	 * 返回 User 特性值。
	 * 
	 * @return javax.swing.JTextField
	 */
	JTextField getUser() {
		// This method is package-private, unlike getPassword, so only classes in this package can
		// reach it. Its key handling is the same as the password field's.
		if (ivjUser == null) {
			ivjUser = new JTextField() {
				protected void processKeyEvent(KeyEvent e) {
					super.processKeyEvent(e);
					if (isEnabled() && isEditable()
							&& e.getID() == KeyEvent.KEY_TYPED) {
						switch (e.getKeyChar()) {
						case '\n':// Enter
							e.getComponent().transferFocus();
							e.consume();
							return;
						case '\u001B':// Esc
							setText("");
							e.consume();
							return;
						}
					}
				}
			};
			ivjUser.setName("User");
			ivjUser.setBounds(208, 180, 170, 22);
			ivjUser.setBorder(BorderFactory
					.createLineBorder(new Color(132, 132, 132)));
		}
		return ivjUser;
	}
}
