/*
 * Builds a strip of small icon buttons for the desktop: lock the system, show an about message,
 * and change the user's password. Each button comes from a lazy getter that creates it once,
 * styles it as a 21 by 21 borderless icon with a hover icon, and registers this panel as its
 * listener. Every constructor then runs initialize, which adds the three buttons in order. Clicks
 * come back to actionPerformed, which routes them by comparing the event source with the getters'
 * buttons, and the lock dialog opened last is kept in a field for getLockSystemDialog.
 */
package gbu.ui.sm.desktop;

import gbu.ui.foundation.style.Style;
import gbu.ui.pub.beans.UICheckBoxMenuItem;
import gbu.util.foundation.ComponentUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

public class SysFuncBtnPanel extends JPanel implements ActionListener {
    private JButton btnLockSys = null;
    private JButton btnPassword = null;
    private JButton btnAbout = null;
    private boolean m_in = false;

    /**
     * Set by doActionLockSys to a new dialog on each press; stays null until the lock button is
     * first used.
     */
    LockSystemDialog dlg; // 锁定系统对话框，需要跟踪它。

    /**
     * Built on the first call to getCBMIUseHuaBiao and returned unchanged after that.
     */
    private UICheckBoxMenuItem m_useHuaBiao = null;

    public SysFuncBtnPanel() {
        super();
        initialize();
    }

    /**
     * @param layout
     *            java.awt.LayoutManager
     */
    public SysFuncBtnPanel(LayoutManager layout) {
        // initialize installs its own FlowLayout afterwards, so the layout passed here does not
        // stay in effect.
        super(layout);
        initialize();
    }

    /**
     * @param layout
     *            java.awt.LayoutManager
     * @param isDoubleBuffered
     *            boolean
     */
    public SysFuncBtnPanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        initialize();
    }

    /**
     * @param isDoubleBuffered
     *            boolean
     */
    public SysFuncBtnPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
        initialize();
    }

    /**
     * @param e
     *            java.awt.event.ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // The getters return the buttons already built by initialize, so these comparisons match
        // the same instances that carry this listener; a source that is none of them is ignored.
        Object source = e.getSource();
        if (source.equals(getBtnAbout())) {
            doActionAbout(e);
        } else if (source.equals(getBtnLockSys())) {
            doActionLockSys(e);
        } else if (source.equals(getBtnPassword())) {
            doActionPassword(e);
        }

    }

    private void doActionAbout(ActionEvent actionEvent) {
        // The message is placed relative to the shared desktop component, and the call does not
        // return until the user closes it.
        JOptionPane.showMessageDialog(DeskTop.desktop, "企业年金基金账户信息管理系统");
    }

    private void doActionLockSys(ActionEvent actionEvent) {

        // A new dialog is made for every press, owned by the frame that holds the desktop, and the
        // field keeps only the latest one.
        dlg = new LockSystemDialog(JOptionPane.getFrameForComponent(DeskTop.desktop));
        // Centering comes before show so the dialog appears already placed in the middle.
        ComponentUtils.center(dlg);
        dlg.show();
    }

    private void doActionMail(ActionEvent actionEvent) {
    }

    private void doActionMsg(ActionEvent actionEvent) {
    }

    /**
     * 功能说明：用户修改口令对话框
     */
    private void doActionPassword(ActionEvent actionEvent) {
        // This local dialog hides the field of the same name, so changing the password leaves
        // getLockSystemDialog unaffected; destroy runs only after showModal returns.
        PasswordDialog dlg = new PasswordDialog(this);
        dlg.showModal();
        dlg.destroy();
    }

    /**
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getBtnAbout() {
        // Creates the button only on the first call, so the listener is added once; later calls,
        // including those in actionPerformed, return the same object.
        if (btnAbout == null) {
            btnAbout = new javax.swing.JButton();
            btnAbout.setName("BtnAbout");
            btnAbout.setOpaque(false);
            // A CompoundBorder with no inner or outer border paints nothing and adds no insets;
            // with the zero margin and equal minimum, preferred and maximum sizes the icon fills
            // the whole 21 by 21 area.
            btnAbout.setBorder(new CompoundBorder());
            btnAbout.setMaximumSize(new Dimension(21, 21));
            btnAbout.setPreferredSize(new Dimension(21, 21));
            btnAbout.setMinimumSize(new Dimension(21, 21));
            btnAbout.setMargin(new Insets(0, 0, 0, 0));
            btnAbout.setFocusPainted(false);
            btnAbout.setToolTipText("关于");
            btnAbout.setIcon(Style.getImage("主界面.用友标志"));
            btnAbout.setRolloverEnabled(true);
            // With rollover enabled the button shows this second icon while the pointer is over it
            // and goes back to the first when it leaves.
            btnAbout.setRolloverIcon(Style.getImage("主界面.用友标志.彩"));
            btnAbout.setCursor(new Cursor(java.awt.Cursor.HAND_CURSOR));
            btnAbout.addActionListener(this);
        }
        return btnAbout;
    }

    /**
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getBtnLockSys() {
        if (btnLockSys == null) {
            btnLockSys = new javax.swing.JButton();
            // This name is also passed as the add constraint in initialize, where FlowLayout
            // ignores it.
            btnLockSys.setName("BtnHistory");
            btnLockSys.setOpaque(false);
            btnLockSys.setBorder(new CompoundBorder());
            btnLockSys.setMaximumSize(new Dimension(21, 21));
            btnLockSys.setPreferredSize(new Dimension(21, 21));
            btnLockSys.setMinimumSize(new Dimension(21, 21));
            btnLockSys.setMargin(new Insets(0, 0, 0, 0));
            btnLockSys.setFocusPainted(false);
            btnLockSys.setIcon(Style.getImage("主界面.历史信息"));
            btnLockSys.setRolloverEnabled(true);
            btnLockSys.setRolloverIcon(Style.getImage("主界面.历史信息.彩"));
            btnLockSys.setCursor(new Cursor(java.awt.Cursor.HAND_CURSOR));
            btnLockSys.setToolTipText("锁定系统");
            btnLockSys.addActionListener(this);
        }
        return btnLockSys;
    }

    /**
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getBtnPassword() {
        if (btnPassword == null) {
            btnPassword = new javax.swing.JButton();
            btnPassword.setName("BtnPassword");
            btnPassword.setOpaque(false);
            btnPassword.setBorder(new CompoundBorder());
            btnPassword.setMaximumSize(new Dimension(21, 21));
            btnPassword.setPreferredSize(new Dimension(21, 21));
            btnPassword.setMinimumSize(new Dimension(21, 21));
            btnPassword.setMargin(new Insets(0, 0, 0, 0));
            btnPassword.setFocusPainted(false);
            btnPassword.setIcon(Style.getImage("主界面.口令"));
            btnPassword.setRolloverEnabled(true);
            btnPassword.setRolloverIcon(Style.getImage("主界面.口令.彩"));
            btnPassword.setCursor(new Cursor(java.awt.Cursor.HAND_CURSOR));
            btnPassword.setToolTipText("修改用户口令");
            btnPassword.addActionListener(this);
        }
        return btnPassword;
    }

    public UICheckBoxMenuItem getCBMIUseHuaBiao() {
        if (m_useHuaBiao == null) {
            m_useHuaBiao = new UICheckBoxMenuItem("使用华表打印");
        }
        return m_useHuaBiao;
    }

    /**
     * @param exception
     *            java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception) {
        /* 将未捕捉到的异常输出到标准输出流。*/
        exception.printStackTrace(System.out);
    }

    private void initialize() {
        try {
            // Left-aligned with 1 pixel between buttons and no vertical gap: three 21 pixel
            // buttons give a preferred size of 3 * 21 + 2 inner gaps + 2 edge gaps = 67 by 21
            // pixels.
            FlowLayout fl = new FlowLayout(FlowLayout.LEFT, 1, 0);
            this.setLayout(fl);
            // The buttons are not opaque, so this blue shows through around and behind their
            // icons.
            this.setBackground(new Color(52, 102, 153));

            // Add order sets the left-to-right order: lock, about, then password. Calling each
            // getter twice is harmless because the second call returns the button the first one
            // built.
            add(this.getBtnLockSys(), this.getBtnLockSys().getName());
            add(this.getBtnAbout(), this.getBtnAbout().getName());
            add(this.getBtnPassword(), this.getBtnPassword().getName());

        } catch (Exception e) {
            // A failure here is only printed, so the panel can end up with fewer buttons than
            // intended.
            e.printStackTrace();
        }

    }

    private void doActionConsole(ActionEvent actionEvent) {
    }

    private javax.swing.JButton btnSwitchDesktop = null;

    /**
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getBtnSwitchDesktop() {
        // Built with the same lazy, fixed-size, hover-icon setup as the other buttons, and also
        // reports its clicks to this panel.
        if (btnSwitchDesktop == null) {
            btnSwitchDesktop = new javax.swing.JButton();
            btnSwitchDesktop.setName("BtnSwitchDesktop");
            btnSwitchDesktop.setOpaque(false);
            btnSwitchDesktop.setBorder(new CompoundBorder());
            btnSwitchDesktop.setMaximumSize(new Dimension(21, 21));
            btnSwitchDesktop.setPreferredSize(new Dimension(21, 21));
            btnSwitchDesktop.setMinimumSize(new Dimension(21, 21));
            btnSwitchDesktop.setMargin(new Insets(0, 0, 0, 0));
            btnSwitchDesktop.setFocusPainted(false);
            btnSwitchDesktop.setCursor(new Cursor(java.awt.Cursor.HAND_CURSOR));
            btnSwitchDesktop.setToolTipText("切换桌面");
            btnSwitchDesktop.addActionListener(this);
            btnSwitchDesktop.setRolloverEnabled(true);

            btnSwitchDesktop.setIcon(Style.getImage("主界面.切换桌面"));
            btnSwitchDesktop.setRolloverIcon(Style.getImage("主界面.切换桌面.彩"));
        }
        return btnSwitchDesktop;
    }

    /**
     * Returns the dialog from the most recent lock action, or null if the lock button has not been
     * pressed.
     */
    public LockSystemDialog getLockSystemDialog() {
        return dlg;
    }
}
