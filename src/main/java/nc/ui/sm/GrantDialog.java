/*
 * Asks for a grantor's user code and password and records which button closed the dialog. OK, from
 * the button or from Enter in the password field, copies both fields into the public usercode and
 * password members, calls closeOK and sets CHECK_OK. Cancel calls closeCancel and sets
 * CHECK_CANCEL. The caller reads getUsercode, getPassword and getCheckStatue once the dialog is
 * done, and the layout is built once by initGUI from the constructor.
 */
package nc.ui.sm;

import gbu.ui.pub.beans.UIDialog;
import gbu.util.foundation.ComponentUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * 功能授权界面
 */
public class GrantDialog extends UIDialog implements ActionListener {
	/**
	 * Values for checkStatue. Only CHECK_OK and CHECK_CANCEL are ever set by this class's own
	 * buttons.
	 */
	public static final int CHECK_OK = 1;
	public static final int CHECK_NO = 2;
	public static final int CHECK_CANCEL = 3;

	private JPanel jPanel1;
	private JPasswordField passwordText;
	private JPanel jPanel3;
	private JPanel jPanel2;
	private JButton cancle;
	private JButton ok;
	private JLabel jLabel2;
	private JTextField grantorname;
	private JLabel jLabel1;
	/**
	 * Public and also reachable through getters and setters. Both stay null until OK is pressed,
	 * and Cancel leaves earlier values in place.
	 */
	public String usercode;
	public String password;
	private JLabel jLabel3;

	/**
	 * Holds 0, the int default and none of the constants above, until a button is used.
	 */
	private int checkStatue;

	/**
	 * The buttons are wired through their own action listeners and the Enter key handler, not
	 * through this listener, so there is nothing to handle here.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	public GrantDialog(Container parent) {
		super(parent);
		this.setParent(parent);
		initGUI();
		// Runs after initGUI, by which point setSize has fixed the dialog at 312 by 211.
		ComponentUtils.center(this);
	}

	private void initGUI() {
		// An exception while building is only printed, leaving the dialog with whatever components
		// were added before it.
		try {
			this.setTitle("功能授权");
			BorderLayout thisLayout = new BorderLayout();
			getContentPane().setLayout(thisLayout);
			{
				jPanel1 = new JPanel();
				GridBagLayout jPanel1Layout = new GridBagLayout();
				// Five rows and five columns. Labels sit in column 2 and fields in column 3, on
				// rows 1 and 3, so row 2 leaves a gap between the two lines.
				jPanel1Layout.rowWeights = new double[] { 0.1, 0.1, 0.1, 0.1,
						0.1 };
				jPanel1Layout.rowHeights = new int[] { 7, 7, 7, 7, 7 };
				jPanel1Layout.columnWeights = new double[] { 0.0, 0.0, 0.0,
						0.0, 0.1 };
				jPanel1Layout.columnWidths = new int[] { -1, 61, 82, 104, 7 };
				jPanel1.setLayout(jPanel1Layout);
				getContentPane().add(jPanel1, BorderLayout.CENTER);
				jPanel1.setPreferredSize(new java.awt.Dimension(300, 99));
				{
					jLabel1 = new JLabel();
					jPanel1.add(jLabel1, new GridBagConstraints(2, 1, 1, 1,
							0.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0,
							0));
					jLabel1.setText("授权人");
					jLabel1.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
					jLabel1.setPreferredSize(new java.awt.Dimension(74, 14));
				}
				{
					grantorname = new JTextField();
					jPanel1.add(grantorname, new GridBagConstraints(3, 1, 1, 1,
							0.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0,
									0), 0, 0));
					grantorname
							.setPreferredSize(new java.awt.Dimension(173, 20));
				}
				{
					jLabel2 = new JLabel();
					jPanel1.add(jLabel2, new GridBagConstraints(2, 3, 1, 1,
							0.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0,
							0));
					jLabel2.setText("密码：");
					jLabel2.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
					jLabel2.setPreferredSize(new java.awt.Dimension(75, 14));
				}
				{
					passwordText = new JPasswordField();
					jPanel1.add(passwordText, new GridBagConstraints(3, 3, 1, 1,
							0.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0,
									0), 0, 0));
					passwordText
							.setPreferredSize(new java.awt.Dimension(171, 20));
					// Enter in the password field acts like the OK button; keyReleased sees Enter
					// as a newline character.
					passwordText.addKeyListener(new java.awt.event.KeyAdapter() {

						@Override
						public void keyReleased(java.awt.event.KeyEvent e) {

							char k = e.getKeyChar();
							if (k == '\n') {

								// Both OK paths pass null for the event, so the line printed by
								// okMouseClicked always shows null.
								okMouseClicked(null);
							}
						}
					});
				}
			}
			{
				jPanel2 = new JPanel();
				getContentPane().add(jPanel2, BorderLayout.SOUTH);
				jPanel2.setPreferredSize(new java.awt.Dimension(304, 47));
				{
					ok = new JButton();
					jPanel2.add(ok);
					ok.setText("确定");
					ok.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
					ok.setPreferredSize(new java.awt.Dimension(80, 22));
					ok.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent evt) {
							okMouseClicked(null);
						}
					});
				}

				{
					// An empty label used only as a spacer between the two buttons.
					jLabel3 = new JLabel();
					jPanel2.add(jLabel3);
					jLabel3.setPreferredSize(new java.awt.Dimension(46, -10));
				}
				{
					cancle = new JButton();
					jPanel2.add(cancle);
					cancle.setText("取消");
					cancle.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
					cancle.setPreferredSize(new java.awt.Dimension(77, 22));
					cancle.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent evt) {
							cancleMouseClicked(null);
						}
					});
				}
			}
			{
				jPanel3 = new JPanel();
				getContentPane().add(jPanel3, BorderLayout.NORTH);
				jPanel3.setPreferredSize(new java.awt.Dimension(304, 32));
			}
			this.setSize(312, 211);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads both fields at the moment OK is used and turns the password's char array into a
	 * String. The status is set only after closeOK returns.
	 */
	private void okMouseClicked(MouseEvent evt) {
		System.out.println("ok.mouseClicked, event=" + evt);
		usercode = grantorname.getText();
		password = new String(passwordText.getPassword());

		closeOK();
		setCheckStatue(CHECK_OK);
	}

	/**
	 * Leaves usercode and password as they were, so only the status marks the cancel.
	 */
	private void cancleMouseClicked(MouseEvent evt) {
		System.out.println("cancle.mouseClicked, event=" + evt);
		closeCancel();
		setCheckStatue(CHECK_CANCEL);
	}

	/**
	 * Getter for property password
	 * 
	 * @return Value of property password
	 */
	public String getPassword() {

		return password;
	}

	/**
	 * Setter for property password
	 * 
	 * @param password
	 *            New value of property password
	 */
	public void setPassword(String password) {

		this.password = password;
	}

	/**
	 * Getter for property usercode
	 * 
	 * @return Value of property usercode
	 */
	public String getUsercode() {

		return usercode;
	}

	/**
	 * Setter for property usercode
	 * 
	 * @param usercode
	 *            New value of property usercode
	 */
	public void setUsercode(String usercode) {

		this.usercode = usercode;
	}

	/**
	 * Getter for property checkStatue
	 * 
	 * @return Value of property checkStatue
	 */
	public int getCheckStatue() {

		return checkStatue;
	}

	/**
	 * Setter for property checkStatue
	 * 
	 * @param checkStatue
	 *            New value of property checkStatue
	 */
	public void setCheckStatue(int checkStatue) {

		this.checkStatue = checkStatue;
	}

}
