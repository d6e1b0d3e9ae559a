/*
 * Authorization prompt that collects a grantor name and a password and records which button closed
 * it. initGUI builds a centre grid of two labelled fields, a south row of OK and Cancel buttons,
 * and an empty north spacer panel. Each button's listener forwards to a private handler: OK copies
 * the entered text into the public usercode and password fields and records CHECK_OK, while Cancel
 * records CHECK_CANCEL. Callers read the outcome through getCheckStatue, getUsercode and
 * getPassword once the dialog has closed.
 */
package gbu.ui.sm;

import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.pub.beans.UIDialog;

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

public class GrantDialog extends UIDialog implements ActionListener{
    /**
     * Outcome codes stored in checkStatue by the button handlers or by setCheckStatue.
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
     * Set by the OK handler or the public setters; after Cancel they keep whatever they held
     * before, which is null on a fresh dialog.
     */
    public String usercode;
    public String password;
    private JLabel jLabel3;
    /**
     * Stays 0, which matches none of the CHECK_ constants, until a handler or setCheckStatue
     * assigns it, so 0 means neither button handler has run.
     */
    private int checkStatue;

	/**
	 * Empty: both buttons are wired through their own action listeners in initGUI, not through this listener.
	 */
	public void actionPerformed(ActionEvent e) {		
	}

	/**
	 * initGUI fixes the dialog size before ComponentUtil.center runs, so centring happens after
	 * the size is set.
	 */
	public GrantDialog(Container parent) {
        super(parent);
        this.setParent(parent);
        initGUI();
        ComponentUtil.center(this);
    }

    /**
     * Any exception while building the components is printed and swallowed, which leaves a
     * possibly partial dialog instead of failing the constructor.
     */
    private void initGUI() {
        try {
            this.setTitle("功能授权");
            BorderLayout thisLayout = new BorderLayout();
            this.getContentPane().setLayout(thisLayout);
            {
                jPanel1 = new JPanel();
                GridBagLayout jPanel1Layout = new GridBagLayout();
                // Five rows with a minimum height of 7 and equal weight 0.1 share spare height
                // evenly; only rows 1 and 3 hold components, so rows 0, 2 and 4 act as spacers.
                jPanel1Layout.rowWeights = new double[] { 0.1, 0.1, 0.1, 0.1,
                        0.1 };
                jPanel1Layout.rowHeights = new int[] { 7, 7, 7, 7, 7 };
                // Only the last column has weight, so extra width goes to the empty column 4
                // instead of stretching the label or field columns.
                jPanel1Layout.columnWeights = new double[] { 0.0, 0.0, 0.0,
                        0.0, 0.1 };
                jPanel1Layout.columnWidths = new int[] { -1, 61, 82, 104, 7 };
                jPanel1.setLayout(jPanel1Layout);
                getContentPane().add(jPanel1, BorderLayout.CENTER);
                jPanel1.setPreferredSize(new java.awt.Dimension(300, 99));
                {
                    jLabel1 = new JLabel();
                    // The grantor label sits in column 2, row 1, to the left of its text field in
                    // column 3 on the same row.
                    jPanel1.add(jLabel1, new GridBagConstraints(2, 1, 1, 1, 0,
                            0, GridBagConstraints.CENTER,
                            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0,
                            0));
                    jLabel1.setText("授权人");
                    jLabel1.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
                    jLabel1.setPreferredSize(new java.awt.Dimension(74, 14));
                }
                {
                    grantorname = new JTextField();
                    jPanel1.add(grantorname, new GridBagConstraints(3, 1, 1, 1,
                            0, 0, GridBagConstraints.CENTER,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0,
                                    0), 0, 0));
                    grantorname.setPreferredSize(new java.awt.Dimension(173, 20));
                }
                {
                    // Row 3 repeats the label-and-field pattern for the password, leaving row 2 as
                    // the gap between the two inputs.
                    jLabel2 = new JLabel();
                    jPanel1.add(jLabel2, new GridBagConstraints(2, 3, 1, 1, 0,
                            0, GridBagConstraints.CENTER,
                            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0,
                            0));
                    jLabel2.setText("密码：");
                    jLabel2.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
                    jLabel2.setPreferredSize(new java.awt.Dimension(75, 14));
                }
                {
                    passwordText = new JPasswordField();
                    jPanel1.add(passwordText, new GridBagConstraints(3, 3, 1,
                            1, 0, 0, GridBagConstraints.CENTER,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0,
                                    0), 0, 0));
                    passwordText.setPreferredSize(new java.awt.Dimension(171, 20));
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
                    // The handler's signature takes a MouseEvent but it is driven by the button's
                    // action event, so null is passed and appears only in the log line.
                    ok.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            okMouseClicked(null);
                        }
                    });
                }
                {
                    // Blank label used as a horizontal spacer of width 46 between OK and Cancel in
                    // the panel's default flow layout.
                    jLabel3 = new JLabel();
                    jPanel2.add(jLabel3);
                    jLabel3
                            .setPreferredSize(new java.awt.Dimension(46, -10));
                }
                {
                    cancle = new JButton();
                    jPanel2.add(cancle);
                    cancle.setText("取消");
                    cancle.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
                    cancle.setPreferredSize(new java.awt.Dimension(77, 22));
                    cancle.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            cancleMouseClicked(null);
                        }
                    });
                }
            }
            {
                // Empty north panel that only reserves 32 pixels of height above the input grid.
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
     * Reads both inputs into the public fields first, then closes through the inherited closeOK
     * and records CHECK_OK.
     */
    private void okMouseClicked(MouseEvent evt) {
        System.out.println("ok.mouseClicked, event=" + evt);

        usercode = grantorname.getText();
        // getPassword returns a char array, which is turned into a String here so callers can read
        // it through getPassword.
        password = new String(passwordText.getPassword());
        closeOK();
        setCheckStatue(CHECK_OK);      
    }
    
    /**
     * Leaves usercode and password untouched, so only the status tells a caller that the dialog
     * was cancelled.
     */
    private void cancleMouseClicked(MouseEvent evt) {
        System.out.println("cancle.mouseClicked, event=" + evt);
        closeCancel();
        setCheckStatue(CHECK_CANCEL);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public int getCheckStatue() {
        return checkStatue;
    }

    public void setCheckStatue(int checkStatue) {
        this.checkStatue = checkStatue;
    }
}
