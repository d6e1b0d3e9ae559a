/*
 * Runs a five-step Swing wizard that builds a query definition and a format definition and writes
 * both out as XML files. The buttons and menu items all go through actionPerformed. nextStepAction
 * checks the current step and copies its fields into querydefvo (the SQL step) or formatdefvo
 * (every other step). When leaving the SQL step in new-query mode, goParse runs the user's SQL
 * over JDBC and loads one row per result column into the field-info step. The edit menu instead
 * loads both definitions from classpath XML into the steps. The steps share querydefvo,
 * formatdefvo, the cached connection and the isEditQuery flag.
 */
package gbu.util.foundation.querymodel.querydeftool;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.util.BannerDialog;
import gbu.util.foundation.querymodel.QueryUtils;
import gbu.vo.foundation.querymodel.FormatDefVO;
import gbu.vo.foundation.querymodel.QueryDefVO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

public class QueryDefGuide extends JFrame implements ActionListener {
    JButton dsConfig_bn;// 设置数据源按钮

    JButton clearAll_bn;// 清空按钮

    JPanel bottomtoolbar;

    JPanel bottom_left_panel;

    JPanel bottom_panel;

    JButton prestep_bn;// 前一步按钮

    JButton nextstep_bn;// 下一步按钮

    JButton ok_bn;// 完成按钮

    JButton cancel_bn;// 结束按钮

    JTabbedPane main_step_panel;// 步骤

    /**
     * Titles are indexed by the STEP_ constants, and that order matches all_steps, so tab i always
     * shows all_steps[i].
     */
    String[] step_title = { "基本信息", "填写SQL", "字段信息", "格式设置", "参数设置" };

    final int STEP_FIRST = 0;// 第一步

    final int STEP_SECOND = 1;// 第二步

    final int STEP_THIRD = 2;// 第三步

    final int STEP_FOUTH = 3;// 第四步

    final int STEP_FIVETH = 4;// 第五步

    BaseInfoStep first_step;// 基本信息步表现层

    SqlInputStep second_step;// 填写SQL步表现层

    FieldInfoStep third_step;// 字段信息步表现层

    FormatsetStep fouth_step;// 格式设置表现层

    ParamSetStep fivethStep;

    /**
     * Set by nextStepAction, preStepAction and ok_bnAction to the step being acted on.
     */
    GuideStep curr_guide_step;

    GuideStep[] all_steps;

    /**
     * These defaults are replaced by initds when the properties file loads, and again by the
     * data-source dialog. They only matter when a connection is opened, and conn is reused once it
     * exists.
     */
    private String url = "jdbc:oracle:thin:@203.0.113.10:1521:QDB";

    private String usr = "qdbuser";

    private String pwd = "PASSWORD_PLACEHOLDER";

    /**
     * Opened lazily by goParse on first use, kept for later parses, and closed in exit.
     */
    private Connection conn = null;

    JMenuBar meanuBar;

    JMenuItem file_new_item;

    JMenuItem file_edit_item;

    JMenuItem file_exit_item;

    JMenuItem edit_clear_item;

    JMenuItem edit_clearCurr_item;

    JMenuItem dataSource_menu_edit_item;

    JMenuItem old2new_item;

    JMenuItem about_item;

    JMenuItem help_item;

    /**
     * Filled by the SQL step, handed to the parameter step, and written to XML by ok_bnAction.
     */
    QueryDefVO querydefvo;

    FormatDefVO formatdefvo;

    /**
     * Full path of the last XML file chosen, used as the chooser's starting location the next
     * time.
     */
    private String temp_file_path; // 从文件读取的路径

    /**
     * When true, goParse does nothing and nextStepAction skips the parse dialog, so the field rows
     * come from the loaded file.
     */
    private boolean isEditQuery = false; // 是否以“编辑”进入的

    /**
     * init runs before initMenuBar, and the window is centered only after setSize because
     * centering uses the frame's own size. On a 1920x1080 screen the 600x450 frame lands at (660,
     * 315).
     */
    public QueryDefGuide() {
        init();
        initMenuBar();
        setSize(600, 450);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((d.width - getSize().width) / 2,
                (d.height - getSize().height) / 2);
    }

    private void init() {
        // Called first so url, usr and pwd are settled before any connection can be made.
        initds(); // 从配置文件装入数据源信息
        querydefvo = new QueryDefVO();
        formatdefvo = new FormatDefVO();
        setTitle("查询定义生成工具");
        bottomtoolbar = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
        bottom_left_panel = new JPanel(new FormLayout(
                "5dlu, default, 5dlu",
                "5dlu, default, 5dlu"));
        prestep_bn = new JButton("上一步");
        nextstep_bn = new JButton("下一步");
        ok_bn = new JButton("完成");
        // Stays disabled until nextStepAction reaches the last step.
        ok_bn.setEnabled(false);
        cancel_bn = new JButton("取消");
        prestep_bn.addActionListener(this);
        nextstep_bn.addActionListener(this);
        ok_bn.addActionListener(this);
        cancel_bn.addActionListener(this);
        bottom_panel = new JPanel(new BorderLayout());
        bottomtoolbar.add(prestep_bn);
        bottomtoolbar.add(nextstep_bn);
        bottomtoolbar.add(ok_bn);
        bottomtoolbar.add(cancel_bn);
        CellConstraints cc = new CellConstraints();
        JLabel label1 = new JLabel();
        label1.setText("<html><u>帮助？</u><html>");
        bottom_left_panel
                .add(new SimpleButtonLabel("帮助？"), cc.xy(2, 2));
        bottom_panel.add(bottom_left_panel, BorderLayout.WEST);
        bottom_panel.add(bottomtoolbar, BorderLayout.CENTER);
        main_step_panel = new JTabbedPane();
        first_step = new BaseInfoStep();
        second_step = new SqlInputStep();
        third_step = new FieldInfoStep();
        fouth_step = new FormatsetStep();
        fivethStep = new ParamSetStep();
        all_steps = new GuideStep[] { first_step, second_step, third_step,
                fouth_step, fivethStep };
        main_step_panel.add(step_title[STEP_FIRST], first_step);
        main_step_panel.add(step_title[STEP_SECOND], second_step);
        main_step_panel.add(step_title[STEP_THIRD], third_step);
        main_step_panel.add(step_title[STEP_FOUTH], fouth_step);
        main_step_panel.add(step_title[STEP_FIVETH], fivethStep);
        // At start only the first tab can be clicked; the rest open through the step buttons.
        for (int i = 0; i < step_title.length; i++) {
            if (i != STEP_FIRST) { // 只有第一步是打开着的
                main_step_panel.setEnabledAt(i, false);
            }
        }
        // On every selection change only the selected tab stays enabled, so the user can't jump
        // between tabs by clicking them. setSelectedIndex from the step buttons still works, and
        // this listener then enables the newly selected tab.
        main_step_panel.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                int curr_step_index = main_step_panel.getSelectedIndex();
                for (int i = 0; i < all_steps.length; i++) {
                    if (i != curr_step_index) {
                        main_step_panel.setEnabledAt(i, false);
                    } else {
                        main_step_panel.setEnabledAt(curr_step_index, true);
                    }
                }
            }
        });
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(main_step_panel, BorderLayout.CENTER);
        contentPane.add(bottom_panel, BorderLayout.SOUTH);
    }

    /**
     * 从配置文件装入数据源信息
     */
    private void initds() {
        Properties p = new Properties();
        try {
            // The path is relative to the working directory. Any IOException, including a missing
            // file, is printed and the field defaults are kept.
            FileInputStream in = new FileInputStream("webapps/nc_web/jdbc.properties");
            try {
                p.load(in);
            } finally {
                in.close();
            }
            // Properties.getProperty returns null for an absent key, so a file that lacks a key
            // leaves that value null.
            url = p.getProperty("jdbc.url");
            usr = p.getProperty("jdbc.username");
            pwd = p.getProperty("jdbc.password");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Every item reports to this frame's actionPerformed, which tells them apart by the event
     * source.
     */
    public void initMenuBar() {
        meanuBar = new JMenuBar();
        JMenu file_menu = new JMenu("文件");
        file_new_item = new JMenuItem("新建");
        file_edit_item = new JMenuItem("修改");
        file_exit_item = new JMenuItem("退出");
        file_menu.add(file_new_item);
        file_menu.add(file_edit_item);
        file_menu.add(file_exit_item);
        JMenu edit_menu = new JMenu("编辑");
        edit_clear_item = new JMenuItem("全部清空");
        edit_clearCurr_item = new JMenuItem("清空当前页");
        edit_menu.add(edit_clear_item);
        edit_menu.add(edit_clearCurr_item);
        JMenu dataSource_menu = new JMenu("数据源");
        dataSource_menu_edit_item = new JMenuItem("调整数据源");
        dataSource_menu.add(dataSource_menu_edit_item);
        JMenu trans_menu = new JMenu("工具");
        old2new_item = new JMenuItem("新老版本转换");
        trans_menu.add(old2new_item);
        JMenu help_menu = new JMenu("帮助");
        about_item = new JMenuItem("关于");
        help_item = new JMenuItem("帮助");
        help_menu.add(about_item);
        help_menu.add(help_item);
        meanuBar.add(file_menu);
        meanuBar.add(edit_menu);
        meanuBar.add(dataSource_menu);
        meanuBar.add(trans_menu);
        meanuBar.add(help_menu);
        file_new_item.addActionListener(this);
        file_edit_item.addActionListener(this);
        file_exit_item.addActionListener(this);
        edit_clear_item.addActionListener(this);
        edit_clearCurr_item.addActionListener(this);
        dataSource_menu_edit_item.addActionListener(this);
        old2new_item.addActionListener(this);
        about_item.addActionListener(this);
        help_item.addActionListener(this);
        setJMenuBar(meanuBar);
    }
    /**
     * 将组件位于屏幕中心
     *
     * @param com
     *            Component
     */
    public void centerWindow(Component com) {
        // Uses the component's current size, so call it after the component has been sized.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        com.setLocation((d.width - com.getSize().width) / 2,
                (d.height - com.getSize().height) / 2);
    }

    /**
     * 退出action
     */
    public void exit() {
        // A failure to close the connection is shown to the user, but the frame is still disposed
        // and the JVM still exits.
        if (conn != null) {
            try {
                conn.close();
            } catch (SQLException ex) {
                this.reportException(ex.getMessage());
                ex.printStackTrace();
            }
        }
        dispose();
        System.exit(0);
    }

    /**
     * Dispatch is by the identity of the event source. After any action the step buttons are
     * recomputed from the selected tab: at index 0 only "next" is enabled, and at index 4 only
     * "previous" is.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(nextstep_bn)) {
            nextStepAction();
        } else if (e.getSource().equals(prestep_bn)) {
            preStepAction();

        } else if (e.getSource().equals(ok_bn)) {
            ok_bnAction();

        } else if (e.getSource().equals(cancel_bn)) {
            exit();
        } else if (e.getSource().equals(dataSource_menu_edit_item)) {
            dataSource_menu_edit_itemAction();

        } else if (e.getSource().equals(edit_clear_item)) {
            clearAll();
        } else if (e.getSource().equals(edit_clearCurr_item)) {
            clearCurrent();
        } else if (e.getSource().equals(file_new_item)) {
            // Besides clearing the pages, every step is made editable again, because ok_bnAction
            // locks them after saving.
            isEditQuery = false;
            clearAll();
            for (int i = 0; i < all_steps.length; i++) {
                all_steps[i].setEdit(true);
            }
            main_step_panel.setSelectedIndex(0);
        } else if (e.getSource().equals(file_edit_item)) {
            // The flag is set before loading so that the following nextStepAction calls skip
            // re-parsing the SQL.
            isEditQuery = true;
            file_edit_itemAction();

        } else if (e.getSource().equals(file_exit_item)) {
            exit();
        } else if (e.getSource().equals(about_item)) {
            JOptionPane.showMessageDialog(this, "查询想到!");

        } else if (e.getSource().equals(help_item)) {
            JOptionPane.showMessageDialog(this, "自行解决!");

        }
        int curr_index = main_step_panel.getSelectedIndex();
        prestep_bn.setEnabled(curr_index > 0);
        nextstep_bn.setEnabled(curr_index < all_steps.length - 1);

    }

    /**
     * If the step's check fails, the wizard stays put. The SQL step binds into querydefvo, and
     * unless editing it runs goParse under BannerDialog. The boolean comes back as the string
     * "true" or "false", and "false" blocks the move.
     */
    public void nextStepAction() {
        int curr_index = main_step_panel.getSelectedIndex();
        curr_guide_step = all_steps[curr_index];
        if (!curr_guide_step.check()) {
            return;
        }
        if (curr_guide_step.equals(second_step)) {
            curr_guide_step.bindProper2VO(querydefvo);
            RunnableWithReturn run = new RunnableWithReturn() {
                public Object run() {
                    return goParse() + "";
                }
            };
            if (!isEditQuery) {
                String result = (String) BannerDialog.showDlg(run,
                        this, true);
                if (result.equals("false")) {
                    return;
                }
            }
        } else {
            curr_guide_step.bindProper2VO(formatdefvo);
        }
        // The selected index is at most 4, so this yields curr_index + 1; moving from index 1
        // selects index 2.
        int next_index = curr_index == all_steps.length ? all_steps.length - 1
                : curr_index + 1;
        main_step_panel.setSelectedIndex(next_index);
        // The step being entered gets the data it displays: index 4 gets querydefvo and index 3
        // gets formatdefvo. "Finish" is enabled only on index 4.
        if (next_index == 4) {
            fivethStep.setQuerydefvo(querydefvo);
        } else if (next_index == 3) {
            fouth_step.setCodeAndQuery(formatdefvo);
        }
        ok_bn.setEnabled(next_index == 4);
    }

    /**
     * Leaving the last step makes all steps editable again. Going back binds nothing, so edits on
     * the page being left are not copied into the VOs.
     */
    public void preStepAction() {
        int curr_index = main_step_panel.getSelectedIndex();
        if (curr_index == 4) {
            for (int i = 0; i < all_steps.length; i++) {
                all_steps[i].setEdit(true);
            }
        }
        if (curr_index != 0) {
            curr_guide_step = all_steps[curr_index - 1];
            main_step_panel.setSelectedIndex(--curr_index);
        }
        // After the decrement the index is at most 3, so going back always disables "finish".
        ok_bn.setEnabled(curr_index == 4);
    }

    /**
     * Validates the parameter step, binds the selected step into formatdefvo, and writes both
     * definitions. A code of "abc" writes ./output/config/query/querydef/abc.xml and
     * ./output/config/query/formatdef/abc.xml.
     */
    public void ok_bnAction() {
        if (!fivethStep.check())
            return;
        int curr_index = main_step_panel.getSelectedIndex();
        curr_guide_step = all_steps[curr_index];
        curr_guide_step.bindProper2VO(formatdefvo);
        // mkdirs does nothing if the directories already exist, so repeated saves are fine.
        new File("./output/config/query/querydef").mkdirs();
        new File("./output/config/query/formatdef").mkdirs();
        QueryUtils.queryDef2Xml(querydefvo,
                "./output/config/query/querydef/" + formatdefvo.getCode()
                        + ".xml");
        QueryUtils.formatDef2Xml(formatdefvo,
                "./output/config/query/formatdef/" + formatdefvo.getCode()
                        + ".xml");
        // Locks all steps after a save; "new" or going back from the last step unlocks them.
        for (int i = 0; i < all_steps.length; i++) {
            all_steps[i].setEdit(false);
        }
        JOptionPane.showMessageDialog(this, "成功！");
        ok_bn.setEnabled(false);
    }

    /**
     * The new values are kept only on OK. An already-open conn is not reopened, so they take
     * effect only when goParse next has to connect.
     */
    public void dataSource_menu_edit_itemAction() {
        JPanel panel = new JPanel(new GridLayout(6, 1));
        JLabel url_la = new JLabel("URL：");
        JTextField url_tf = new JTextField(url, 50);
        JLabel usr_la = new JLabel("用户名：");
        JTextField usr_tf = new JTextField(usr, 30);
        JLabel pwd_la = new JLabel("密码：");
        JTextField pwd_tf = new JTextField(pwd, 30);
        panel.add(url_la);
        panel.add(url_tf);
        panel.add(usr_la);
        panel.add(usr_tf);
        panel.add(pwd_la);
        panel.add(pwd_tf);
        int result = JOptionPane.showConfirmDialog(this, panel, "数据源配置",
                JOptionPane.OK_CANCEL_OPTION);
        if (result == JOptionPane.OK_OPTION) {
            url = url_tf.getText();
            usr = usr_tf.getText();
            pwd = pwd_tf.getText();
        }
    }

    /**
     * Only the chosen file's name is used; the definitions are read from the same-named classpath
     * resources under /query/querydef/ and /query/formatdef/.
     */
    public void file_edit_itemAction() {
        JFileChooser chooser = new JFileChooser();
        if (temp_file_path != null && temp_file_path.length() > 0) {
            chooser.setCurrentDirectory(new File(temp_file_path));
        }
        chooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                if (f.isDirectory()) {
                    return true;
                }
                String filename = f.getName();
                int index = filename.lastIndexOf('.');
                // The filter requires a dot that is neither first nor last: "a.XML" passes, ".xml"
                // and "a." do not.
                if ((index > 0) && (index < filename.length() - 1)) {
                    String houzhui = filename.substring(index + 1)
                            .toLowerCase();
                    if (houzhui.equals("xml")) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public String getDescription() {
                return "XML文件 (.xml)";
            }

        });
        int result = chooser.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            temp_file_path = file.getPath();
            try {
                String name = file.getName();
                // getResourceAsStream returns null when no such resource exists. Any exception
                // while reading either definition is caught below and shown with the file path.
                QueryDefVO queryDefvo = QueryUtils
                        .xml2QueryDef(QueryDefGuide.class
                                .getResourceAsStream("/query/querydef/"
                                        + name));
                FormatDefVO formatdefvo = QueryUtils
                        .xml2FormatDef(QueryDefGuide.class
                                .getResourceAsStream("/query/formatdef/"
                                        + name));
                // Index 1 (SQL) takes the query definition, index 4 takes both definitions, and
                // all the other steps take the format definition.
                for (int i = 0; i < all_steps.length; i++) {
                    if (i == 1) {
                        all_steps[i].injectData(queryDefvo);
                    } else if (i == 4) {
                        fivethStep.setQuerydefvo(queryDefvo);
                        fivethStep.injectData(formatdefvo);
                    } else {
                        all_steps[i].injectData(formatdefvo);
                    }
                }
            } catch (Exception ex2) {
                this.reportException("不能解析 " + file.getPath());
                ex2.printStackTrace();

            }
        }
    }

    /**
     * Only the step pages are cleared; querydefvo and formatdefvo keep their values until the
     * steps bind again.
     */
    public void clearAll() {
        for (int i = 0; i < all_steps.length; i++) {
            all_steps[i].clear();
        }
    }

    public void clearCurrent() {
        int curr_step_index = main_step_panel.getSelectedIndex();
        // The tab component is checked against GuideStep before clear is called on it.
        Component com = main_step_panel.getComponentAt(curr_step_index);
        if (com instanceof GuideStep)
            ((GuideStep) com).clear();
    }

    /**
     * 执行SQL，取得各字段信息并装入字段信息步表现层
     */
    private boolean goParse() {
        boolean flag = false;
        if (!isEditQuery) {
            Statement stmt = null;
            try {
                if (conn == null) {
                    conn = getConnection();
                }
                stmt = conn.createStatement(
                        ResultSet.TYPE_SCROLL_INSENSITIVE,
                        ResultSet.CONCUR_READ_ONLY);
                String str = "select ucc.column_name, ucc.comments from user_col_comments ucc";
                ResultSet comments_result = stmt.executeQuery(str); // 字段名对应的中文对照
                Map map = new HashMap(); // save field_en, field_ch
                while (comments_result.next()) {
                    String column_name = comments_result
                            .getString("column_name");
                    String comments = comments_result.getString("comments");
                    // Columns with no comment are skipped, and so are columns named code or name
                    // in any case, so those never get a comment filled in.
                    if ((comments == null) // 中文可能为空
                            || (column_name.equalsIgnoreCase("code") || column_name
                                    .equalsIgnoreCase("name")))// 或者是code
                                                                // name字段 不放入map
                        continue;
                    // If several tables share a column name, the comment from the row read last
                    // wins.
                    map.put(column_name, comments);
                }
                String sql = second_step.getSql();
                ResultSet rs = stmt.executeQuery(sql);
                ResultSetMetaData metadata = rs.getMetaData();
                Object[][] columns = new Object[metadata.getColumnCount()][5];
                for (int i = 1; i <= metadata.getColumnCount(); i++) {
                    String column = metadata.getColumnName(i);
                    columns[i - 1][0] = column.toLowerCase();
                    // The lookup uses the name exactly as the metadata reports it; the lowercasing
                    // applies only to the stored cell.
                    Object column_ch_name = map.get(column);
                    if (column_ch_name != null) {
                        columns[i - 1][1] = column_ch_name.toString();
                    }
                    columns[i - 1][2] = getRealType(metadata
                            .getColumnTypeName(i))
                            + ""; // 记录类型
                }
                // Clearing first keeps a repeated parse from adding its rows after the old ones.
                third_step.clear();
                for (int i = 0; i < columns.length; i++) {
                    third_step.addRow(columns[i]); // 一次装入一行
                }
                flag = true;
            } catch (Exception ex) {
                flag = false;
                this.reportException(ex.getMessage());
            } finally {
                if (stmt != null) {
                    try {
                        stmt.close();
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return flag;
    }

    /**
     * 将jdbc type 由oracle type 转换成我们定义的type
     *
     * @param str String
     * @return int
     */
    private int getRealType(String str) {
        // Maps the database type name to the tool's code: "NUMBER" in any case gives 1, and
        // anything else, such as "VARCHAR2" or "DATE", gives 0.
        if (str.equalsIgnoreCase("number")) {
            return 1;
        }
        return 0; // 都映射成字符型
    }

    /**
     * 主要用来取得SQL的所有相关字段信息
     *
     * @return Connection
     */
    private Connection getConnection() {
        // Loads the Oracle driver by class name and connects with the current url, usr and pwd. On
        // any failure the message is shown and null is returned.
        Connection conn = null;
        try {
            Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();
            conn = DriverManager.getConnection(url, usr, pwd);
        } catch (Exception ex) {
            reportException(ex.getMessage());
        }
        return conn;
    }
    public void reportException(String message) {
        JOptionPane.showMessageDialog(this, message);
    }

    public static void main(String args[]) {
        // The look and feel is set before the frame is built so that its components pick it up. If
        // it can't be set, the error is printed and the default stays.
        try {
            UIManager
                    .setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        QueryDefGuide querydefguide = new QueryDefGuide();
        UIManager.getLookAndFeel();
        querydefguide.setVisible(true);
    }

    public FormatDefVO getFormatdefvo() {
        return formatdefvo;
    }

    public QueryDefVO getQuerydefvo() {
        return querydefvo;
    }

    public void setFormatdefvo(FormatDefVO formatdefvo) {
        this.formatdefvo = formatdefvo;
    }

    public void setQuerydefvo(QueryDefVO querydefvo) {
        this.querydefvo = querydefvo;
    }
    /**
     * A link-styled label that draws an underline while mousein is true and opens the current
     * step's help when clicked.
     */
    class SimpleButtonLabel extends JLabel implements MouseListener {
        private boolean mousein = false;

        public SimpleButtonLabel(String text) {
            super(text);
            Font font = new Font("宋体", Font.BOLD, 12);// 文字风格定义
            this.setFont(font);
            this.setForeground(Color.blue);
            this.addMouseListener(this);
        }

        @Override
        protected void paintBorder(Graphics g) {

            if (mousein) {
                int w = this.getSize().width;
                int h = this.getSize().height;
                // The underline sits on the bottom pixel row and stops 5 pixels short of the right
                // edge.
                g.drawLine(0, h - 1, w - 5, h - 1);
            }

        }

        /**
         * Shows the selected step's help text read-only and word-wrapped in a scroll pane.
         */
        private void mouseaction() {
            JTextArea area = new JTextArea(15, 55);
            int curr_index = main_step_panel.getSelectedIndex();
            area.setText(all_steps[curr_index].getHelpMsg());
            area.setEditable(false);
            area.setWrapStyleWord(true);
            area.setLineWrap(true);
            area.setFont(new Font("宋体", Font.PLAIN, 13));
            JOptionPane.showMessageDialog(main_step_panel, new JScrollPane(
                    area), "帮助", JOptionPane.INFORMATION_MESSAGE);

        }

        /**
         * Clicking marks the label as hovered and repaints it before the modal help dialog opens.
         */
        public void mouseClicked(MouseEvent e) {
            mousein = true;
            repaint();
            mouseaction();
        }

        public void mousePressed(MouseEvent e) {
            mousein = true;
            repaint();
        }

        /**
         * Releasing the button clears the underline even while the pointer is still over the
         * label; it comes back on the next enter or press.
         */
        public void mouseReleased(MouseEvent e) {
            mousein = false;
            repaint();
        }

        public void mouseEntered(MouseEvent e) {
            mousein = true;
            setCursor(new Cursor(Cursor.HAND_CURSOR));
            repaint();
        }

        public void mouseExited(MouseEvent e) {
            mousein = false;
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            repaint();
        }


    }

}
