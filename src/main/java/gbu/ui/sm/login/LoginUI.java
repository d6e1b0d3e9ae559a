/*
 * Builds the client's login screen as a Swing panel and, once credentials are accepted, swaps it
 * for the desktop panel inside the same frame. main stores the server URL, compares local and
 * server code versions, then shows a frame holding a LoginUI. The constructor lays out a
 * background label, a login panel and three image buttons by absolute position, and starts a
 * background thread that prepares configuration and rich-client services. One shared listener
 * routes button clicks, Enter in the password field and F1 to the reset, login and about actions.
 * The login action waits on the static ready and initError flags set by that thread, then records
 * session data in ClientENV before creating the desktop.
 */
package gbu.ui.sm.login;

import gbu.itf.foundation.ConfigLoader;
import gbu.itf.sm.Login;
import gbu.ui.foundation.frame.ExceptionHandle;
import gbu.ui.foundation.style.Style;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.sm.desktop.DeskTop;
import gbu.util.foundation.FileUtils;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.eprk.refvo.OrgRefVO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.remoting.RemoteConnectFailureException;
import org.springframework.richclient.application.ApplicationServicesLocator;
import org.springframework.richclient.application.support.DefaultApplicationServices;
import org.springframework.richclient.image.IconSource;
import org.springframework.richclient.image.ImageSource;

/**
 * 登录UI
 * <p>
 * 实现了功能： 登录，重置
 * <p>
 */
@SuppressWarnings("all")
public class LoginUI extends javax.swing.JPanel implements
        gbu.ui.sm.login.IViewConstant {
    /**
     * Remote login service proxy fetched in init; the login action reads the work day, month,
     * duplicate-login status, button grants and pending items from it.
     */
    public Login login;

    private final Log _logger = LogFactory.getLog(getClass());

    /**
     * Built lazily by getLoginPanel and shared by reset, login and the password listener, so all
     * of them refer to this one instance.
     */
    private LoginPanel m_loginPanel = null; // 登录信息

    private JLabel m_iconLabel = null;// 背景图标

    private javax.swing.JPanel ivjUIAppletContentPane = null;

    private javax.swing.JPanel ivjUIPanel1 = null;

    private javax.swing.JPanel ivjUIPanel2 = null;

    private javax.swing.JButton ivjAboutButton = null;

    /**
     * One handler instance serves as action, key and mouse listener for every wired component, and
     * tells sources apart by identity.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    private javax.swing.JButton ivjResetButton = null;

    private javax.swing.JButton ivjLoginButton = null;

    /**
     * Read by getSysURL and handed to the login panel before each login attempt.
     */
    private URL m_url = null;

    /**
     * Static so the background setup runs once per JVM; volatile because InitThread writes it and
     * the event thread polls it. It becomes true only after every step in InitThread has
     * completed.
     */
    private static volatile boolean ready = false;

    /**
     * Holds whatever escaped InitThread, stored by its uncaught-exception handler; cleared before
     * each thread start so a stale failure is not reported.
     */
    private static volatile Throwable initError = null;

    /**
     * Cached on the first toFornt call and reused afterwards.
     */
    private Window topWindow = null;

    static {
        // Runs once when the class loads, before main and before any LoginUI is built, so the
        // style and these system properties are in place for every later component. The substitute
        // font is registered for text fields and tables only when system property font18030 is
        // exactly "true".
        Style.refreshStyle();
        System.setProperty("server", "false");
        System.setProperty("java.awt.im.style", "on-the-spot");
        if ("true".equals(System.getProperty("font18030"))) {
            Font f = new Font("宋体-18030", Font.PLAIN, 12);
            UIManager.put("TextField.font", f);
            UIManager.put("Table.font", f);
        }
    }

    /**
     * 初始化线程
     */
    private class InitThread extends Thread {
        /**
         * Fetches the remote configuration loader, builds the rich-client Spring context from the
         * classpath file under /client, and publishes its image and icon sources through
         * ApplicationServicesLocator. Loading the desktop class here moves that work off the login
         * click; a missing class is wrapped so it reaches the thread's uncaught-exception handler
         * and lands in initError. ready is set last, so a failure at any earlier step leaves it
         * false.
         */
        @Override
        public void run() {
            ConfigFactory.setConfigLoader(((ConfigLoader) RemoteObjectUtil
                    .getRemoteObjec("configLoader", ConfigLoader.class)));
            String rootContextDirectoryClassPath = "/client";
            String richclientApplicationContextPath = rootContextDirectoryClassPath
                    + "/richclient-application-context.xml";
            ApplicationServicesLocator applocator = new ApplicationServicesLocator();
            ClassPathXmlApplicationContext appcontext = new ClassPathXmlApplicationContext(
                    new String[]{richclientApplicationContextPath});
            DefaultApplicationServices defservices = new DefaultApplicationServices(
                    appcontext);
            defservices.setImageSource((ImageSource) appcontext
                    .getBean("imageSource"));
            defservices.setIconSource((IconSource) appcontext
                    .getBean("iconSource"));
            applocator.setApplicationServices(defservices);

            try {
                Class.forName("gbu.ui.sm.desktop.DeskTop");
            } catch (ClassNotFoundException ex) {
                throw new RuntimeException(ex);
            }

            ready = true;
        }
    }

    private Dimension dsButton = new Dimension(94, 29);

    /**
     * Action events map reset to connEtoC1, login to connEtoC2 and about to connEtoC3. Enter in
     * the password field moves focus to the login button and then logs in. Key releases on this
     * panel go to connEtoC4. Mouse events on any button change its background and bevel border:
     * lighter gray on hover, darker gray with the pressed border on press, and back to the resting
     * border on exit or release.
     */
    class IvjEventHandler implements java.awt.event.ActionListener,
            java.awt.event.KeyListener, java.awt.event.MouseListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == LoginUI.this.getResetButton()) {
                connEtoC1(e);
            } else if (e.getSource() == LoginUI.this.getLoginButton()) {
                connEtoC2(e);
            } else if (e.getSource() == LoginUI.this.getAboutButton()) {
                connEtoC3(e);
            } else if (e.getSource() == LoginUI.this.getLoginPanel()
                    .getPassword()) {
                // Focus moves first so the login button, not the password field, holds focus while
                // the login runs.
                LoginUI.this.getLoginButton().requestFocus();
                connEtoC2(e);

            }
        }

        public void keyPressed(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
            // Only keys released while this panel itself has focus reach the F1 handling, because
            // this listener is registered on the panel alone.
            if (e.getSource() == LoginUI.this) {
                connEtoC4(e);
            }
        }

        public void keyTyped(KeyEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
            if (e.getSource() instanceof JButton) {
                JButton btn = (JButton) e.getSource();
                btn.setBackground(new Color(0xc8c8c8));
                btn.setBorder(getOverBorder(btn));
            }
        }

        public void mouseExited(MouseEvent e) {
            if (e.getSource() instanceof JButton) {
                JButton btn = (JButton) e.getSource();
                btn.setBackground(new Color(0xa5a5a5));
                btn.setBorder(getInitalBorder(btn));
            }
        }

        public void mousePressed(MouseEvent e) {
            if (e.getSource() instanceof JButton) {
                JButton btn = (JButton) e.getSource();
                btn.setBackground(new Color(0xa5a5a5));
                btn.setBorder(getInBorder(btn));
            }
        }

        public void mouseClicked(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
            if (e.getSource() instanceof JButton) {
                JButton btn = (JButton) e.getSource();
                btn.setBackground(new Color(0xa5a5a5));
                btn.setBorder(getInitalBorder(btn));
            }
        }

    }

    ;

    /**
     * 关于按钮被激活。
     */
    public void aboutButton_ActionPerformed() {
        // Shows a fixed information message with this panel as parent.
        JOptionPane.showMessageDialog(this, "账户管理客户端系统");
    }

    /**
     * this method will adjust the login UI location within the ContentPane.
     */
    private void adjustLoginUILocation() {
        // Places UIPanel1 at nine tenths of the horizontal leftover and eight twelfths of the
        // vertical leftover. The cast applies before the division, so both steps use integer
        // division. Example: a 1000x700 panel and the 427x420 UIPanel1 give 573/10*9 = 513 and
        // 280/12*8 = 184. At the minimum 427x380 size the height gap is negative; Math.abs turns
        // it into 40, giving 40/12*8 = 24 and x = 0.
        Dimension appSize = this.getSize();
        Dimension loginUI = this.getUIPanel1().getSize();
        // ===按比例放置登录界面
        int newX = (int) Math.abs(appSize.getWidth() - loginUI.getWidth()) / 10 * 9;
        int newY = (int) Math.abs(appSize.getHeight() - loginUI.getHeight()) / 12 * 8;
        getUIPanel1().setLocation(newX, newY);
        getUIPanel1().setOpaque(false);
    }

    /**
     * connEtoC1 to connEtoC4 only forward to the named action method; only connEtoC4 passes its
     * event on.
     */
    private void connEtoC1(java.awt.event.ActionEvent arg1) {

        this.resetButton_ActionPerformed();
    }

    private void connEtoC2(java.awt.event.ActionEvent arg1) {
        this.loginButton_ActionPerformed();
    }

    private void connEtoC3(java.awt.event.ActionEvent arg1) {
        this.aboutButton_ActionPerformed();
    }

    private void connEtoC4(KeyEvent arg1) {
        this.login_KeyReleased(arg1);
    }

    /**
     * Hover border. The bevel arguments are outer highlight, inner highlight, outer shadow and
     * inner shadow; white outside and dark shadow give a raised look, and the inner colors match
     * the button so only the outer edge shows.
     */
    private Border getOverBorder(JButton btn) {
        return BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white,
                btn.getBackground(), new Color(0x6d6d6d), btn.getBackground());
    }

    /**
     * Pressed border: the white and dark outer colors are swapped relative to getOverBorder, so
     * the same bevel reads as pushed in.
     */
    private Border getInBorder(JButton btn) {
        return BorderFactory.createBevelBorder(BevelBorder.RAISED,
                new Color(0x6d6d6d), btn.getBackground(), Color.white, btn.getBackground());
    }

    /**
     * Resting border: both highlights blend with the button background and only the dark outer
     * shadow stands out.
     */
    private Border getInitalBorder(JButton btn) {
        return BorderFactory.createBevelBorder(BevelBorder.RAISED, btn
                .getBackground(), btn.getBackground(), new Color(0x6d6d6d),
                btn.getBackground());
    }

    /**
     * 关于按钮 <p> return javax.swing.JButton
     */
    private javax.swing.JButton getAboutButton() {
        // Built once and cached. getResource returns null for a missing file, so both images must
        // be on the classpath. Preferred size equals the icon size and neither content area nor
        // border is painted, so only the picture shows and UIPanel2's FlowLayout spaces buttons by
        // their image widths.
        if (ivjAboutButton == null) {
            ivjAboutButton = new javax.swing.JButton();
            ivjAboutButton.setName("AboutButton");
            ImageIcon imageIcon = new ImageIcon(this.getClass().getResource("/style/0000/images/loginimg/关于.png"));
            ivjAboutButton.setIcon(imageIcon);
            ivjAboutButton.setOpaque(false);
            ivjAboutButton.setRolloverEnabled(true);
            ivjAboutButton.setContentAreaFilled(false);
            ivjAboutButton.setBorderPainted(false);
            ivjAboutButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/style/0000/images/loginimg/关于2.png")));
            ivjAboutButton.setPreferredSize(new Dimension(imageIcon.getIconWidth(), imageIcon.getIconHeight()));
            ivjAboutButton.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
            ivjAboutButton.setToolTipText("显示关于对话框");
        }
        return ivjAboutButton;
    }

    /**
     * 说明：背景主图标的Size <p> return java.awt.Dimension
     */
    public Dimension getBGIconSize() {
        // Takes the larger of the background image and the fixed 427x380 login area in each
        // direction. Example: a 400x500 image gives 427x500; a 1024x768 image gives 1024x768. The
        // result sizes both this panel in init and the background label.
        int iconWidth = getLoginIcon().getIconWidth();
        int iconHeight = getLoginIcon().getIconHeight();
        int bgWidth = getLoginAppletWidth();
        int bgHeight = getLoginAppletHeight();
        int newHeight = (iconHeight < bgHeight ? bgHeight : iconHeight);
        int newWidth = (iconWidth < bgWidth ? bgWidth : iconWidth);
        return new Dimension(newWidth, newHeight);
    }

    /**
     * 返回 ResetButton 特性值。 <p> return javax.swing.JButton
     */
    private JButton getResetButton() {
        // Built and styled like the About button; when it fires, resetButton_ActionPerformed
        // clears the fields.
        if (ivjResetButton == null) {
            ivjResetButton = new JButton();
            ivjResetButton.setName("ResetButton");
            ImageIcon imageIcon = new ImageIcon(this.getClass().getResource("/style/0000/images/loginimg/重置1.png"));
            ivjResetButton.setIcon(imageIcon);
            ivjResetButton.setOpaque(false);
            ivjResetButton.setRolloverEnabled(true);
            ivjResetButton.setContentAreaFilled(false);
            ivjResetButton.setBorderPainted(false);

            ivjResetButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/style/0000/images/loginimg/重置2.png")));
            ivjResetButton.setPreferredSize(new Dimension(imageIcon.getIconWidth(), imageIcon.getIconHeight()));
            ivjResetButton.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
            ivjResetButton.setToolTipText("将用户名和密码置空");

        }
        return ivjResetButton;
    }

    /**
     * 返回 背景图标JLabel 特性值。 <p> return JLabel
     */
    private JLabel getIconLabel() {
        // Sized to getBGIconSize and left at (0,0) in the null-layout content pane, so the image
        // spans the whole panel behind UIPanel1.
        if (m_iconLabel == null) {
            m_iconLabel = new JLabel();
            m_iconLabel.setSize(this.getBGIconSize());
            m_iconLabel.setIcon(this.getLoginIcon());
            m_iconLabel.setName("myicon");

            m_iconLabel.setText("");
        }
        return m_iconLabel;
    }

    /**
     * 返回 主界面中登陆的长宽 <p> return 属性
     */
    int getLoginAppletHeight() {
        // Fixed login area height; getYForLoginPanel, getUIPanel1 and getUIPanel2 derive offsets
        // from it, so changing it moves all three.
        return 380;
    }

    /**
     * Fixed login area width; getLoginIcon and getLoginPanel branch on it and getBGIconSize uses
     * it as the minimum width.
     */
    int getLoginAppletWidth() {
        return 427;
    }

    /**
     * 返回 LoginButton 特性值。 <p> return javax.swing.JButton
     */
    private javax.swing.JButton getLoginButton() {
        // Same construction as the other image buttons; initConnections wires it to
        // loginButton_ActionPerformed, and Enter in the password field triggers the same action.
        if (ivjLoginButton == null) {
            ivjLoginButton = new javax.swing.JButton();
            ivjLoginButton.setName("LoginButton");
            ivjLoginButton.setToolTipText("登录系统");

            ImageIcon imageIcon = new ImageIcon(this.getClass().getResource("/style/0000/images/loginimg/登录1.png"));
            ivjLoginButton.setIcon(imageIcon);
            ivjLoginButton.setOpaque(false);
            ivjLoginButton.setRolloverEnabled(true);
            ivjLoginButton.setContentAreaFilled(false);
            ivjLoginButton.setBorderPainted(false);

            ivjLoginButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/style/0000/images/loginimg/登录2.png")));
            ivjLoginButton.setPreferredSize(new Dimension(imageIcon.getIconWidth(), imageIcon.getIconHeight()));
            ivjLoginButton.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
            ivjLoginButton.setSelected(true);
        }
        return ivjLoginButton;
    }

    /**
     * 返回 背景图标 特性值。 <p> return javax.swing.ImageIcon
     */
    private ImageIcon getLoginIcon() {
        // Picks a background image by login area width: 427, and any width not matched below, use
        // the default key, 503 the second key, and 672 or more the third. With the width fixed at
        // 427, the first branch is the one taken.
        ImageIcon icon = null;
        if (getLoginAppletWidth() == 427) {
            icon = Style.getImage("登录.背景");
        } else if (getLoginAppletWidth() == 503) {
            icon = Style.getImage("登录.背景1024");
        } else if (getLoginAppletWidth() >= 672) {
            icon = Style.getImage("登录.背景1152");
        } else {
            icon = Style.getImage("登录.背景");
        }
        return icon;
    }

    /**
     * 返回 登陆面板 LoginPanel 特性值。 <p> return LoginPanel
     */
    private LoginPanel getLoginPanel() {
        // Centres the 420-wide panel in the 427-wide area: (427 - 420) / 2 = 3. Its top is
        // getYForLoginPanel() + 50, which is 50 at the fixed height of 380, and its size is
        // 420x280.
        if (m_loginPanel == null) {
            m_loginPanel = new LoginPanel(this);
            m_loginPanel.setBounds((getLoginAppletWidth() - 420) / 2, getYForLoginPanel() + 50, 420, 280);m_loginPanel.setName("LoginPanel");
        }
        return m_loginPanel;
    }

    /**
     * 返回 系统url 属性
     */
    private URL getSysURL() {
        // Returns m_url, which the login action passes to the login panel.
        return m_url;
    }

    /**
     * 返回 UIAppletContentPane 特性值 <p> return javax.swing.JPanel
     */
    private javax.swing.JPanel getUIAppletContentPane() {
        // Uses a null layout so children keep their set bounds. The field is assigned before the
        // nested getter call, so that call returns this same pane instead of recursing. UIPanel1
        // is added before the background label; Swing paints earlier-added children on top, so the
        // login controls stay above the image.
        if (ivjUIAppletContentPane == null) {
            ivjUIAppletContentPane = new javax.swing.JPanel();
            ivjUIAppletContentPane.setName("UIAppletContentPane");
            ivjUIAppletContentPane.setOpaque(true);
            ivjUIAppletContentPane.setLayout(null);
            ivjUIAppletContentPane.setBackground(Color.white);
            getUIAppletContentPane().add(getUIPanel1(),
                    getUIPanel1().getName());
            ivjUIAppletContentPane.add(getIconLabel(), getIconLabel().getName());
        }
        return ivjUIAppletContentPane;
    }

    /**
     * 返回 UIPanel1 特性值。 <p> return javax.swing.JPanel
     */
    private javax.swing.JPanel getUIPanel1() {
        // Transparent null-layout holder for the button row and the login panel, sized 427 wide
        // and 380 + 40 = 420 high. The field is set before the nested getUIPanel1 calls, so they
        // return it.
        if (ivjUIPanel1 == null) {
            ivjUIPanel1 = new javax.swing.JPanel();
            ivjUIPanel1.setName("UIPanel1");
            ivjUIPanel1.setOpaque(false);
            ivjUIPanel1.setLayout(null);
            getUIPanel1().add(getUIPanel2(), getUIPanel2().getName());
            getUIPanel1().add(getLoginPanel(), getLoginPanel().getName());
            ivjUIPanel1.setSize(getLoginAppletWidth(),
                    getLoginAppletHeight() + 40);

        }
        return ivjUIPanel1;
    }

    /**
     * 返回 UIPanel2 特性值。
     *
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getUIPanel2() {
        // Holds the three buttons in a centred FlowLayout with 10 px horizontal and 40 px vertical
        // gaps. At height 380: y = (int)(0.9*380) - 5 = 337, height = (int)(0.3*380) + 20 = 134,
        // width 427. The add order Reset, Login, About is their left-to-right order.
        if (ivjUIPanel2 == null) {
            ivjUIPanel2 = new javax.swing.JPanel();
            ivjUIPanel2.setName("UIPanel2");
            ivjUIPanel2.setOpaque(false);
            ivjUIPanel2.setLayout(new FlowLayout(
                    FlowLayout.CENTER, 10, 40));
            ivjUIPanel2.setBounds(0, (int) (0.9 * getLoginAppletHeight()) - 5,
                    getLoginAppletWidth(),
                    (int) (0.3 * getLoginAppletHeight()) + 20);

            getUIPanel2().add(getResetButton(), getResetButton().getName());
            getUIPanel2().add(getLoginButton(), getLoginButton().getName());

            getUIPanel2().add(getAboutButton(), getAboutButton().getName());
        }
        return ivjUIPanel2;
    }

    /**
     * 获得登录面板的Y坐标 <p> return int
     */
    private int getYForLoginPanel() {
        // Maps login area height to a vertical offset: 380 gives 0, 388 gives 30, 519 or more
        // gives 60, and any other height gives 0. At the fixed height of 380 this returns 0.
        if (this.getLoginAppletHeight() == 380) {
            return 0;
        } else if (this.getLoginAppletHeight() == 388) {
            return 30;
        } else if (this.getLoginAppletHeight() >= 519) {
            return 60;
        }
        return 0;
    }

    /**
     * 重置按钮被激活。
     */
    public void resetButton_ActionPerformed() {

        // Clears group code, user name and password; F1 on this panel reaches the same method
        // through login_KeyReleased.
        this.getLoginPanel().getIvjGroupCode().setText("");

        this.getLoginPanel().getUser().setText("");

        this.getLoginPanel().getPassword().setText("");

    }

    /**
     * Login 构造子注解。
     */
    public LoginUI() {
        // All construction and wiring happen in init.
        super();
        init();
    }

    public void init() {
        /** 设置客户端机构 **/
        OrgRefVO vo = new OrgRefVO();
        // Sets the current organisation to pk "0001" before any login; a failed login before the
        // desktop exists resets it to null.
        vo.setPk("0001");
        ClientENV.getInstance().setCurOrg(vo);

        System.setProperty("sun.awt.exception.handler",
                "gbu.ui.foundation.frame.ExceptionHandle");
        // JDK 7+ ignores that property: uncaught exceptions of the event thread go to ExceptionHandle here.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { if (t.getName().startsWith("AWT-EventQueue"))
            javax.swing.SwingUtilities.invokeLater(() -> new gbu.ui.foundation.frame.ExceptionHandle().handle(e)); else e.printStackTrace(); });
        System.setProperty("isClient", "true");

        // Fetched on each construction; the login action calls it only after the background setup
        // reports ready.
        login = (Login) RemoteObjectUtil.getRemoteObjec("login", Login.class);

        setName("Login");
        // Must come before adjustLoginUILocation, which computes positions from this size; no
        // layout manager has sized the panel yet at this point.
        setSize(this.getBGIconSize()); // 根据主图标大小确定窗口大小

        this.setLayout(new BorderLayout());

        this.add(getUIAppletContentPane(), BorderLayout.CENTER);
        initConnections();
        // Runs after the content pane is built, because it reads the UIPanel1 size set during that
        // build.
        adjustLoginUILocation();

        // Starts the setup thread only while no earlier thread has completed; initError is cleared
        // first so the login wait reports only this attempt's failure. The handler records the
        // exception for loginButton_ActionPerformed to rethrow.
        if (!ready) {
            initError = null;
            Thread initThread = new InitThread();
            initThread.setUncaughtExceptionHandler((t, e) -> { initError = e; e.printStackTrace(); });
            initThread.start();
        }
    }

    /**
     * 连接事件到指定控制器
     */
    private void initConnections() {
        // Registers the shared handler as action listener on the password field and the three
        // buttons, key listener on this panel, and mouse listener on the three buttons for hover
        // and press styling. Called once from init; a second call would add the handler again and
        // fire each action twice.
        getLoginPanel().getPassword().addActionListener(ivjEventHandler);
        getResetButton().addActionListener(ivjEventHandler);
        getLoginButton().addActionListener(ivjEventHandler);
        getAboutButton().addActionListener(ivjEventHandler);
        addKeyListener(ivjEventHandler);
        this.getResetButton().addMouseListener(ivjEventHandler);
        this.getLoginButton().addMouseListener(ivjEventHandler);
        this.getAboutButton().addMouseListener(ivjEventHandler);
    }

    /**
     * login_KeyReleased(KeyEvent keyEvent) 方法注解。
     *
     * @param keyEvent java.awt.event.KeyEvent
     */
    public void login_KeyReleased(KeyEvent keyEvent) {
        // 功能键 F1
        if (keyEvent.getKeyCode() == KeyEvent.VK_F1) {
            // Only F1 is handled; other released keys are ignored.
            this.resetButton_ActionPerformed();
        }
    }

    /**
     * 登陆按钮事件调用。
     */
    public void loginButton_ActionPerformed() {
        // Shows a wait cursor; both the normal path and the exception path restore the default
        // cursor.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        this.getLoginPanel().setUrl(this.getSysURL());

        try {
            // Blocks until InitThread has set ready or has failed, polling every 100 ms. This runs from
            // actionPerformed on the event thread, so no other events are handled while it waits.
            while (!ready) {
                if (initError != null) {
                    throw new RuntimeException(initError);
                }
                Thread.sleep(100);
            }

            // A true result from the panel's login continues into session setup; false with a
            // non-blank message shows that message, and false without a message only restores the
            // cursor and window.
            if (this.getLoginPanel().login()) {
                // Work date and month are stored in ClientENV before the desktop is created.
                ClientENV.getInstance().setWorkDate(login.getWorkday());
                ClientENV.getInstance().setCurMonth(login.getCurMonth());
                /* 判断 是否发生过重复登入 */
                boolean isUserInLogin = login.checkUserIsLogin(ClientENV
                        .getInstance().getCurUser().getPk());
                boolean needRemoveUser = false; // 是否需要移除之前的用户
                if (isUserInLogin) {
                    // The user is asked only when the server reports this user as already logged
                    // in; OK tells userLogin to remove the earlier session, while Cancel or
                    // closing the dialog keeps it.
                    if (show_OKCANCEL_DLG("已有相同IP登录此用户，确定是否重新登录？") == JOptionPane.OK_OPTION) { // 确定
                        needRemoveUser = true;
                    } else{
                    	needRemoveUser = false;
                    }
                }
                // 表示用户登录
                Long loginno = login.userLogin(ClientENV.getInstance()
                        .getCurUser().getPk(), needRemoveUser);
                ClientENV.getInstance().setLoginno(loginno);

                // The class name is recorded and the frame found before this panel leaves its
                // parent, since getFrameForComponent walks up from this panel.
                ClientENV.getInstance().setValue("loginclass", this.getClass().getName());
                Container main = JOptionPane.getFrameForComponent(this);
                Class clazz = Class
                        .forName("gbu.ui.sm.desktop.DeskTop");
                // Creates the desktop reflectively and publishes it in DeskTop.desktop at once;
                // from then on the exception handler no longer clears session state. The desktop
                // is added to this panel's parent and this panel removed, so the frame now shows
                // the desktop.
                JPanel deskTop = (JPanel) clazz.newInstance();
                DeskTop.desktop = (DeskTop) deskTop;
                deskTop.setSize(800, 600);
                getParent().add(deskTop);
                getParent().remove(this);
                // Only a JFrame host is made resizable, set to 1000x700 at (112, 84), centred and
                // revalidated; other hosts keep their size.
                if (main instanceof JFrame) {
                    ((JFrame) main).setResizable(true);
                    main.setBounds(112, 84, 1000, 700);
                    ComponentUtil.center(main);
                    main.validate();
                }

                // The desktop's parent is set to 600x600 at (112, 84) and revalidated, then
                // updateUI refreshes its look and feel.
                deskTop.getParent().setSize(deskTop.getSize());
                deskTop.getParent().setBounds(112, 84, 600, 600);
                deskTop.getParent().validate();

                ((JPanel) deskTop.getParent()).updateUI();
                // setDesktop is looked up by name with the desktop class as parameter type and
                // called with the desktop as both target and argument.
                deskTop.getClass().getMethod("setDesktop", clazz).invoke(
                        deskTop, deskTop);

                // 取得该用户的分组按钮权限
                Set set = login.getGrantButtons();
                ClientENV.getInstance().grantButtonSet = set;

                // 有待办事务时提示
                Object[] rs1 = login.find();
                // Any non-empty result triggers one reminder; the items themselves are not shown.
                if (rs1.length > 0) {
                    JOptionPane.showMessageDialog(this, "敬请留意待办事务提醒！");
                }
            } else if ((this.getLoginPanel().getLoginResultMessage() != null)
                    && (this.getLoginPanel().getLoginResultMessage().trim()
                    .length() > 0)) {
                // The failure text goes into a read-only 360x120 editor pane inside a borderless
                // scroll pane, so long messages can scroll; the pane takes the frame's background
                // colour.
                JEditorPane editpane = new JEditorPane();
                editpane.setText(this.getLoginPanel().getLoginResultMessage());
                editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
                editpane.setEditable(false);
                editpane.setPreferredSize(new Dimension(360, 120));
                JScrollPane jspane = new JScrollPane(editpane);
                jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                javax.swing.JOptionPane.showMessageDialog(this, jspane);
            }

            setCursor(Cursor.getDefaultCursor());
            // Runs after any dialog so the login or desktop window ends up in front.
            this.toFornt(); // 恢复此窗口到前端
            return;
        } catch (Exception e) {
            // 发生异常时重新设置参数
            if (DeskTop.desktop == null) {
                // Session fields are cleared only while no desktop exists, so a failed login
                // leaves no half-set user or organisation behind.
                ClientENV.getInstance().setWorkDate(null);
                ClientENV.getInstance().setAdmin(false);
                ClientENV.getInstance().setCurUser(null);
                ClientENV.getInstance().setCurOrg(null);
                ClientENV.getInstance().setCurTrustee(null);
                ClientENV.getInstance().setValue("corporation", null);
            }

            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // Connection failures show a network message and are rethrown; business exceptions are
            // logged as warnings and shown without rethrow; anything else, including a wrapped
            // initError or an interrupted wait, is printed and rethrown.
            if (e instanceof RemoteConnectFailureException) {
                JOptionPane.showMessageDialog(this, "连接远程服务器失败,请检查网络");
                throw new RuntimeException(e);
            } else if (e instanceof gbu.vo.foundation.BusinessException) {

                _logger.warn(e.getMessage(), e);
                ExceptionHandle.show_MSG_DLG(e.getMessage(), JOptionPane.getFrameForComponent(this));
            } else {
                e.printStackTrace();
                throw new RuntimeException(e);
            }

        }
    }

    /**
     * 恢复此窗口到前端
     */
    public void toFornt() {
        // getFrameForComponent returns the enclosing frame or, without one, JOptionPane's shared
        // root frame, so the cached window is normally set after the first call.
        if (topWindow == null) {
            topWindow = JOptionPane.getFrameForComponent(this);
        }
        if (topWindow != null) {
            topWindow.toFront();
        }
    }

    /**
     * 启动类：设置系统属性，连接服务器并显示登录窗口
     */
    public static void main(String[] args) {
        // Every argument becomes a system property set to "true", including the first, which is
        // also used as the server URL. With no arguments a fixed local default address is used.
        for (int i = 0; i < args.length; i++) {
            System.setProperty(args[i], "true");
        }
        URL url = null;
        try {
            if (args.length == 0) {
                url = new URL("http://127.0.0.1:8088/");
            } else {
                url = new URL(args[0]);
            }
            // The URL is stored in ClientENV before the remote login lookup and the version check
            // run.
            ClientENV.getInstance().setUrl(url);

            // A RemoteAccessException from this lookup, or from any later step, is caught below
            // and ends the program.
            Login login = (Login) RemoteObjectUtil.getRemoteObjec("login",
                    Login.class);

            checkCodeVersion(url);

            JFrame frame = new JFrame();
            LoginUI aLogin = new LoginUI();
            frame.getContentPane().add(BorderLayout.CENTER, aLogin);
            // Adds 8 and 30 pixels to the panel size, since JFrame.setSize includes the window
            // border and title bar.
            frame.setSize(aLogin.getSize().width + 8, aLogin.getSize().height + 30);

            // DO_NOTHING_ON_CLOSE leaves closing to the listener: a Yes answer logs the user out
            // and the finally block exits even if logout throws; any other answer keeps the window
            // open.
            frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    int answer = JOptionPane.showConfirmDialog(null,"您是否要关闭当前界面？", "退出", JOptionPane.YES_NO_OPTION);
                    try {
                        if ( answer == JOptionPane.YES_OPTION ) {
                            LogoutUtil.userLogout();
                        }
                    }finally {
                        if ( answer == JOptionPane.YES_OPTION )
                            System.exit(0);
                    }

                }
            });

            ComponentUtil.center(frame);
            frame.setVisible(true);

            Properties prop = new Properties();
            // Read with try-with-resources so the stream is closed even if loading fails.
            try (InputStream in = LoginUI.class.getResource("/style/bbq.properties")
                    .openStream()) {
                prop.load(in);
            }
            String title = "System for Enterprise Pension Clients";
            frame.setTitle(title);

            // Shown again after the title is set, now resizable.
            frame.setResizable(true);
            frame.setVisible(true);

        } catch (RemoteAccessException e) {
            // Each handled connection failure shows a message on a new dialog as owner and exits;
            // the NoRouteToHost case reports an unreachable host instead. Any other Throwable is
            // only printed, leaving the frame open if one was shown.
            JOptionPane.showMessageDialog(new JDialog(), "连接远程服务器失败,请检查网络");
            System.exit(0);
            throw new gbu.vo.foundation.BusinessException("连接远程服务器失败,请检查网络");
        } catch (java.net.ConnectException e) {
            JOptionPane.showMessageDialog(new JDialog(), "连接远程服务器失败,请检查网络");
            System.exit(0);
            throw new gbu.vo.foundation.BusinessException("连接远程服务器失败,请检查网络");
        } catch (java.net.NoRouteToHostException e) {
            JOptionPane.showMessageDialog(new JDialog(),
                    "无法到达远程主机，原因是防火墙干扰或者中间路由器停机");
            System.exit(0);
        } catch (Throwable exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 比较本地与服务器的代码版本，不一致时提示重新启动
     *
     * @param url 服务器地址
     */
    private static void checkCodeVersion(URL url) throws IOException {
        // Runs only when version.properties is loaded from a jar URL. The path is cut to start at
        // "program/" and end before the first slash at or after index 8, then gets /version.txt:
        // ".../program/client/lib/a.jar!/version.properties" becomes "program/client/version.txt",
        // resolved against the working directory.
        String localpath = LoginUI.class.getResource(
                "/version.properties").toString();
        if (localpath.startsWith("jar:")) {
            localpath = localpath.substring(localpath.indexOf("program/"));
            localpath = localpath.substring(localpath.indexOf("program/"),
                    localpath.indexOf("/", 8))
                    + "/version.txt";
            String urlString = url.toString();
            // The trailing slash is removed so the appended query path has exactly one slash
            // whether or not the base URL ended with one.
            if (urlString.endsWith("/")) {
                urlString = urlString.substring(0, urlString.length() - 1);
            }

            String remoteversionfile = urlString + "/update?version=true";

            System.out.println("old:" + localpath);
            System.out.println("new:" + remoteversionfile);
            // When the local file is absent no comparison is made. Both texts are trimmed, so
            // trailing newlines do not count as a change. On mismatch the local file is deleted,
            // the user is told to restart and the JVM exits.
            if (new File(localpath).exists()) {
                String v1 = new String(FileUtils.readFile(new File(localpath)))
                        .trim();
                String v2 = new String(FileUtils.readFile(new URL(
                        remoteversionfile).openStream())).trim();
                if (!v1.equals(v2)) {
                    System.out.println("old:" + v1);
                    System.out.println("new:" + v2);
                    new File(localpath).delete();
                    JOptionPane.showMessageDialog(null, "服务器代码有更新,请重新启动！");
                    System.exit(0);
                }
            }
        }
    }

    /**
     * 设置小应用程序容器的空间布局
     */
    public void setAppletLayout(int x, int y) {

        // Puts UIPanel1 at 90% of x plus half the horizontal screen space beside this panel plus
        // 80, and at y plus a sixth of screen height; the icon label goes 80 px left and 25 px up
        // of that. Example: x = 100, a 1280-wide screen and a 427-wide panel give 90 + 426 + 80 =
        // 596 for the panel and 516 for the label. m_iconLabel is read directly, so getIconLabel
        // must already have run, as init does through the content pane.
        Dimension frameSize = this.getSize();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        this.getUIPanel1().setLocation(
                (int) (x * 0.9) + (screenSize.width - frameSize.width) / 2 + 80,
                y + (screenSize.height) / 6);
        m_iconLabel.setLocation((int) (x * 0.9)
                + (screenSize.width - frameSize.width) / 2, y
                + (screenSize.height) / 6 - 25);
    }

    /**
     * Shows msg in the same read-only scrolling pane style used for failed-login messages and
     * returns the JOptionPane result: OK_OPTION, CANCEL_OPTION, or CLOSED_OPTION when the dialog
     * is closed.
     */
    public int show_OKCANCEL_DLG(String msg) {
        JEditorPane editpane = new JEditorPane();
        editpane.setText(msg);
        editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
        editpane.setEditable(false);
        editpane.setPreferredSize(new Dimension(360, 120));
        JScrollPane jspane = new JScrollPane(editpane);
        jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        return javax.swing.JOptionPane.showConfirmDialog(this, jspane,
                "请确定", javax.swing.JOptionPane.OK_CANCEL_OPTION);
    }
}
