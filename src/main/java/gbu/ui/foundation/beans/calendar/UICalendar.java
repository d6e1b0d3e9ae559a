/*
 * Shows a date-picker dialog: a year spin box limited to 1900–2100, a month combo box and a
 * CalendarPanel grid. Confirming builds a yyyy-MM-dd string that callers read with
 * getCalendarString, then checks it against optional minimum and maximum dates. Controls are built
 * lazily by their getters, and some getters also add other controls to a panel, so the order in
 * which initialize reaches them fixes the layout. Button, combo and mouse events go through the
 * inner IvjEventHandler, year changes through valueChanged, and keyboard shortcuts through
 * keyPressed. Each of these ends in the same date update, confirm or cancel methods.
 */
package gbu.ui.foundation.beans.calendar;

import gbu.ui.foundation.util.ClientENV;
import gbu.ui.pub.beans.MessageDialog;
import gbu.ui.pub.beans.UIButtonLayout;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.pub.beans.UISpinBox;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.vo.foundation.lang.UFDate;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Implements ValueChangedListener so the year spin box can call valueChanged directly instead of
 * going through IvjEventHandler.
 */
public class UICalendar extends UIDialog implements ValueChangedListener {


/**
 * 查询事件日历框
 */

private javax.swing.JButton ivjJButton1 = null;

private javax.swing.JButton ivjJButton2 = null;

private javax.swing.JButton ivjJButton3 = null;

private javax.swing.JComboBox ivjJComboBox1 = null;

private javax.swing.JPanel ivjJDialogContentPane = null;

private javax.swing.JLabel ivjJLabel1 = null;

private javax.swing.JLabel ivjJLabel2 = null;

private javax.swing.JLabel ivjJLabel3 = null;

private gbu.ui.pub.beans.UIPanel ivjUIPanel1 = null;

private javax.swing.JPanel ivjUIPanel2 = null;

private javax.swing.JPanel ivjUIPanel3 = null;

private CalendarPanel ivjCalendarPanel1 = null;

private UISpinBox ivjSpinBox1 = null;

/**
 * Evaluated once when the dialog is created, before any constructor body runs past super(), so the
 * Today button returns to this snapshot rather than a fresh date.
 */
private GregorianCalendar today = getToday(); // 当日

private int cYear = today.get(Calendar.YEAR);
/**
 * Zero-based as in Calendar.MONTH, which matches both the combo box index and the month argument
 * of CalendarPanel.setDate.
 */
private int cMonth = today.get(Calendar.MONTH);
private int cDay = today.get(Calendar.DATE);
/**
 * Twelve names whose positions equal the combo indexes; the confirm step adds 1 to the selected
 * index to get the calendar month.
 */
private String[] monthNames = { "一月", "二月", "三月", "四月", "五月",
		"六月", "七月", "八月", "九月", "十月", "十一月", "十二月" };

/**
 * A null bound means that side is unlimited; bounds are only enforced when the user confirms.
 */
private UFDate m_MaxDate = null; // 最大日期
private UFDate m_MinDate = null; // 最小日期

/** 日历字符串形式 */
private String calendarString;

/**
 * One handler instance serves the three buttons, the combo box and the calendar panel, telling
 * them apart by event source.
 */
IvjEventHandler ivjEventHandler = new IvjEventHandler();

/**
 * UICalendar 构造子注解。
 */
public UICalendar( Container parent ) {
    super(parent);
    initialize();
}

/**
 * UICalendar 构造子注解。
 */
public UICalendar( Container parent, String minDateStr, String maxDateStr ) {
    // Parses both bound strings before initialize runs, so the OK button tooltip already reflects
    // them.
    super(parent);

    //最小日期
    if (minDateStr == null || minDateStr.length() == 0) {
        m_MinDate = null;
    }
    else {
        // A string UFDate cannot parse is treated the same as an empty one: that bound becomes
        // unlimited, with no error shown.
        try {
            m_MinDate = new UFDate(minDateStr);
        }
        catch (Exception e) {
            m_MinDate = null;
        }
    }

    //最大日期
    if (maxDateStr == null || maxDateStr.length() == 0) {
        m_MaxDate = null;
    }
    else {
        try {
            m_MaxDate = new UFDate(maxDateStr);
        }
        catch (Exception e) {
            m_MaxDate = null;
        }
    }

    // Must come after the bounds are set, because initialize calls displayToolTipText which reads
    // them.
    initialize();
}

/**
 * UICalendar 构造子注解。
 */
public UICalendar( Container parent, UFDate minDate, UFDate maxDate ) {
    super(parent);

    // Stored as given; nothing here checks that the minimum precedes the maximum.
    m_MinDate = minDate;
    m_MaxDate = maxDate;

    initialize();
}

/**
 * UICalendar 构造子注解。
 */
public UICalendar( javax.swing.JComponent parent ) {
    super(parent);
    initialize();
}

/**
 * UICalendar 构造子注解。
 */
public UICalendar( javax.swing.JComponent parent, String minDateStr, String maxDateStr ) {
    // Same parsing rules as the Container-based constructor with string bounds.
    super(parent);

    //最小日期
    if (minDateStr == null || minDateStr.length() == 0) {
        m_MinDate = null;
    }
    else {
        try {
            m_MinDate = new UFDate(minDateStr);
        }
        catch (Exception e) {
            m_MinDate = null;
        }
    }

    //最大日期
    if (maxDateStr == null || maxDateStr.length() == 0) {
        m_MaxDate = null;
    }
    else {
        try {
            m_MaxDate = new UFDate(maxDateStr);
        }
        catch (Exception e) {
            m_MaxDate = null;
        }
    }
    initialize();
}

/**
 * UICalendar 构造子注解。
 */
public UICalendar( javax.swing.JComponent parent, UFDate minDate, UFDate maxDate ) {
    super(parent);

    m_MinDate = minDate;
    m_MaxDate = maxDate;

    initialize();
}

/**
 * Calendar 上的 MousePressed 事件处理程序。 
 * @param mouseEvent java.awt.event.MouseEvent
 */
public void CalendarPanel1_MousePressed(java.awt.event.MouseEvent mouseEvent) {
    // 如果双击鼠标则等同于点击了确定按钮
    if (mouseEvent.getClickCount() > 1 && getCalendarPanel1().validDay)
        jButton2_ActionPerformed1();
}

/**
 * 注释连接器/存根
 */
private void connEtoC2(java.awt.event.ItemEvent arg1) {
    // The event argument is ignored; the month refresh reads the current controls itself.
    jComboBox1_ItemStateChanged();
}

/**
 * 注释连接器/存根
 */
private void connEtoC3(java.awt.event.ActionEvent arg1) {
    // Jumps back to the snapshot taken when the dialog was created.
    setToday();
}

/**
 * 注释连接器/存根
 */
private void connEtoC4(java.awt.event.ActionEvent arg1) {
    // Routes the OK button to the same confirm logic used by double-click and keyboard shortcuts.
    jButton2_ActionPerformed1();
}

/**
 * 注释连接器/存根
 */
private void connEtoC5(java.awt.event.MouseEvent arg1) {
    CalendarPanel1_MousePressed(arg1);
}

/**
 * 注释连接器/存根
 */
private void connEtoC6() {
    // Takes no event because cancelling needs no event data.
    jButton3_ActionEvents();
}

/**
 * Puts the active bounds on the OK button's tooltip: both bounds, one of them, or none, which
 * clears the tooltip. Every bound setter calls this so the tooltip stays in step with the fields.
 */
private void displayToolTipText() {

    if (m_MinDate != null && m_MaxDate != null) {
        getJButton2().setToolTipText("起止日期:" + m_MinDate.toString() + "至" + m_MaxDate.toString());
    } else {
        if (m_MinDate != null) {
            getJButton2().setToolTipText("最小日期:" + m_MinDate.toString());
        } else if (m_MaxDate != null) {
            getJButton2().setToolTipText("最大日期:" + m_MaxDate.toString());
        } else {
            getJButton2().setToolTipText(null);
        }
    }
}

/**
 * 返回 CalendarPanel1 特性值。
 * @return CalendarPanel
 */
private CalendarPanel getCalendarPanel1() {
    // Lazy creation: each getter builds its component on first call and returns the same instance
    // afterwards, so the event handler can compare sources by identity.
    if (ivjCalendarPanel1 == null) {
        ivjCalendarPanel1 = new CalendarPanel();
        ivjCalendarPanel1.setName("CalendarPanel1");
    }
    return ivjCalendarPanel1;
}

/**
 * 得到日历字符串。格式为yyyy-MM-dd
 * 如果没有选择日期则返回null
 * @return String 日历字符串
 */
public String getCalendarString() {
    return calendarString;
}

/**
 * 返回 JDialogContentPane 特性值。
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJDialogContentPane() {
    // Null layout, so each child sits where its own setBounds puts it: header band from y 0,
    // calendar band from y 55, button band from y 197.
    if (ivjJDialogContentPane == null) {
        ivjJDialogContentPane = new javax.swing.JPanel();
        ivjJDialogContentPane.setName("JDialogContentPane");
        ivjJDialogContentPane.setLayout(null);
        ivjJDialogContentPane.setOpaque(true);
        // Building UIPanel1 here also builds the spin box, label and combo box through their
        // getters.
        getJDialogContentPane().add(getUIPanel1());
        // The name passed as a constraint has no effect because this panel has no layout manager.
        getJDialogContentPane().add(getUIPanel2(),getUIPanel2().getName());
        getJDialogContentPane().add(getUIPanel3());
    }
    return ivjJDialogContentPane;
}

/**
 * 得到日历控件最大日期
 * 格式YYYY-MM-DD
 * 如果为null表示没有最大日期
 * @return UFDate
 */
public UFDate getMaxDate() {
    return m_MaxDate;
}

/**
 * 得到日历控件最小日期
 * 格式YYYY-MM-DD
 * 如果为null表示没有最小日期限制
 * @return UFDate
 */
public UFDate getMinDate() {
    return m_MinDate;
}

/**
 * 返回 SpinBox1 特性值。
 * @return UISpinBox
 */
private UISpinBox getSpinBox1() {
    // Placed at x 23 inside UIPanel1's null layout, left of the combo box at x 156.
    if (ivjSpinBox1 == null) {
        ivjSpinBox1 = new UISpinBox();
        ivjSpinBox1.setBounds(23, 10, 100, 25);
        ivjSpinBox1.setName("SpinBox1");
        ivjSpinBox1.setPreferredSize(new java.awt.Dimension(100, 25));
        ivjSpinBox1.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
    }
    return ivjSpinBox1;
}

/**
 * 返回 JButton1 特性值。
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJButton1() {
    // The letter T in the caption matches index 0 of the "TOC" shortcut string in keyPressed.
    if (ivjJButton1 == null) {
        ivjJButton1 = new javax.swing.JButton();
        ivjJButton1.setBounds(13, 15, 75, 22);
        ivjJButton1.setName("JButton1");
        ivjJButton1.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
        ivjJButton1.setText("今天(T)");
        ivjJButton1.setPreferredSize(new java.awt.Dimension(75, 22));
    }
    return ivjJButton1;
}

/**
 * 返回 JButton2 特性值。
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJButton2() {
    // Also adds the Today button to UIPanel3 before the OK button exists. This relies on
    // getUIPanel3 being the first caller, so that getUIPanel3 here returns the panel already being
    // built and the buttons end up in the order Today, OK, Cancel; initialize arranges this
    // through getJDialogContentPane.
    if (ivjJButton2 == null) {
        //添加按钮
        getUIPanel3().add(getJButton1());
        ivjJButton2 = new javax.swing.JButton();
        ivjJButton2.setBounds(101,15,75,22);
        ivjJButton2.setName("JButton2");
        ivjJButton2.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
        ivjJButton2.setText("确定(O)");
        ivjJButton2.setPreferredSize(new java.awt.Dimension(75, 22));
    }
    return ivjJButton2;
}

/**
 * 返回 JButton3 特性值。
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJButton3() {
    // The letter C in the caption matches index 2 in keyPressed's shortcut handling.
    if (ivjJButton3 == null) {
        ivjJButton3 = new javax.swing.JButton();
        ivjJButton3.setBounds(189,15,75,22);
        ivjJButton3.setName("JButton3");
        ivjJButton3.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
        ivjJButton3.setText("取消(C)");
        ivjJButton3.setPreferredSize(new java.awt.Dimension(75, 22));
    }
    return ivjJButton3;
}

/**
 * 返回 JComboBox1 特性值。
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getJComboBox1() {
    // Twelve visible rows let all months show without scrolling.
    if (ivjJComboBox1 == null) {
        ivjJComboBox1 = new javax.swing.JComboBox();
        ivjJComboBox1.setBounds(156, 10, 100, 25);
        ivjJComboBox1.setName("JComboBox1");
        ivjJComboBox1.setPreferredSize(new java.awt.Dimension(100, 25));
        ivjJComboBox1.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
        ivjJComboBox1.setMaximumRowCount(12);
    }
    return ivjJComboBox1;
}

/**
 * 返回 JLabel1 特性值。
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabel1() {
    // Empty 10-pixel-wide spacer placed west of the calendar grid.
    if (ivjJLabel1 == null) {
        ivjJLabel1 = new javax.swing.JLabel();
        ivjJLabel1.setName("JLabel1");
        ivjJLabel1.setPreferredSize(new java.awt.Dimension(10, 0));
        ivjJLabel1.setOpaque(false);
        ivjJLabel1.setText("");
    }
    return ivjJLabel1;
}

/**
 * 返回 JLabel2 特性值。
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabel2() {
    // Empty spacer placed east of the calendar grid, mirroring JLabel1.
    if (ivjJLabel2 == null) {
        ivjJLabel2 = new javax.swing.JLabel();
        ivjJLabel2.setName("JLabel2");
        ivjJLabel2.setPreferredSize(new java.awt.Dimension(10, 0));
        ivjJLabel2.setOpaque(false);
        ivjJLabel2.setText("");
    }
    return ivjJLabel2;
}

/**
 * 返回 JLabel3 特性值。
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabel3() {
    // Also adds the spin box to UIPanel1; because getUIPanel1 calls this while building itself,
    // the spin box is added before this label and the combo box.
    if (ivjJLabel3 == null) {
        //加调节框
        getUIPanel1().add(getSpinBox1());
        ivjJLabel3 = new javax.swing.JLabel();
        // Zero height, so the label takes no visible space between spin box and combo box.
        ivjJLabel3.setBounds(115, 17, 50, 0);
        ivjJLabel3.setName("JLabel3");
        ivjJLabel3.setPreferredSize(new java.awt.Dimension(50, 0));
        ivjJLabel3.setText("");
    }
    return ivjJLabel3;
}

/**
 * 得到 UIPanel1 特性值。
 * @return gbu.ui.pub.beans.UIPanel
 */
private gbu.ui.pub.beans.UIPanel getUIPanel1() {
    // Null layout; children are positioned purely by their own setBounds values.
    if (ivjUIPanel1 == null) {
        ivjUIPanel1 = new gbu.ui.pub.beans.UIPanel();
        ivjUIPanel1.setLayout(null);
        ivjUIPanel1.setName("UIPanel1");
        ivjUIPanel1.setBounds(0,0,280,54);
        //加入下拉框
        getUIPanel1().add(getJLabel3());
        getUIPanel1().add(getJComboBox1());
    }
    return ivjUIPanel1;
}

/**
 * 得到 UIPanel2 特性值。
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getUIPanel2() {
    // BorderLayout lets the calendar fill the centre while the two spacer labels pad left and
    // right.
    if (ivjUIPanel2 == null) {
        ivjUIPanel2 = new javax.swing.JPanel();
        ivjUIPanel2.setName("UIPanel2");
        ivjUIPanel2.setLayout(new BorderLayout());
        ivjUIPanel2.setBounds(0,55,280,140);
        ivjUIPanel2.setOpaque(false);
        //加入日历控件
        getUIPanel2().add(getJLabel1(),"West");
        getUIPanel2().add(getCalendarPanel1(),"Center");
        getUIPanel2().add(getJLabel2(),"East");
    }
    return ivjUIPanel2;
}

/**
 * 返回 UIPanel3 特性值。
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getUIPanel3() {
    // Adding JButton2 pulls JButton1 in through getJButton2, so all three buttons are in the panel
    // before the layout is replaced.
    if (ivjUIPanel3 == null) {
        ivjUIPanel3 = new javax.swing.JPanel();
        ivjUIPanel3.setLayout(null);
        ivjUIPanel3.setName("UIPanel3");
        ivjUIPanel3.setBounds(0,197,280,52);
        ivjUIPanel3.setOpaque(false);
        //添加按钮上栏
        getUIPanel3().add(getJButton2());
        getUIPanel3().add(getJButton3());

        // Swapped in only after the buttons are added, replacing the null layout used while adding
        // them.
        getUIPanel3().setLayout(new UIButtonLayout(true, 10, -1, -1, -1, -1));
    }
    return ivjUIPanel3;
}

/**
 * 初始化类连接。
 */
private void initConnections() {
    // The combo box listener is not registered here; initialize adds it last so the initial month
    // selection fires no event.
    getJButton1().addActionListener(ivjEventHandler);
    getJButton2().addActionListener(ivjEventHandler);
    getSpinBox1().addValueChangedListener(this);
    getCalendarPanel1().addMouseListener(ivjEventHandler);
    getJButton3().addActionListener(ivjEventHandler);
    // Removing first keeps the dialog registered only once as its own key listener.
    removeKeyListener(this);
    addKeyListener(this);
}

/**
 * 初始化类。
 */
private void initialize() {
    setName("UICalendar");
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setResizable(false);
    setSize(286, 273);
    setTitle("日历");
    setContentPane(getJDialogContentPane());
    initConnections();
    // Limits year entry to 1900–2100.
    getSpinBox1().setEditable(true);
    getSpinBox1().setMaximumValue(2100);
    getSpinBox1().setMinimumValue(1900);
    getSpinBox1().setValue(cYear);

    //初始化月份
    for (int i = 0; i < monthNames.length; i++) {
        getJComboBox1().addItem(monthNames[i]);
    }
    // Works because month names were added in index order, so index cMonth is the current month.
    getJComboBox1().setSelectedIndex(cMonth);
    //显示提示信息
    displayToolTipText();
    //设置日历部件
    getCalendarPanel1().setDate(cYear, cMonth, cDay);
    // Registered after the initial selection and setDate, so those setup steps trigger no refresh
    // through the handler.
    getJComboBox1().addActionListener(ivjEventHandler);

}

/**
 * 确定键。
 */
public void jButton2_ActionPerformed1() {
    // The "00" pattern pads to two digits: month index 2 and day 5 give a string ending in -03-05.
    DecimalFormat dFormat = new DecimalFormat("00");

    //生成日历字符
    calendarString = String.valueOf(getSpinBox1().getValue()) + "-"
            + dFormat.format(getJComboBox1().getSelectedIndex() + 1) + "-"
            + dFormat.format(getCalendarPanel1().getDay());

    //检查日期是否超过极限
    boolean error = false;
    // Each bound is checked against the built string on its own, so an out-of-range date can show
    // an error dialog and leave the dialog open; a date equal to a bound passes.
    if (m_MinDate != null && m_MinDate.after(new UFDate(calendarString))) {
        error = true;
        MessageDialog.showErrorDlg(this, "错误", "最小日期:" + m_MinDate.toString());
    }
    if (m_MaxDate != null && m_MaxDate.before(new UFDate(calendarString))) {
        error = true;
        MessageDialog.showErrorDlg(this, "错误", "最大日期:" + m_MaxDate.toString());
    }

    //如果在有效的日期范围内则返回
    if (!error) {
        // 1 表示确定
        setResult(ID_OK);
        // Reached only when no bound was violated; otherwise the dialog stays open for another
        // pick.
        close();
    }
}

/**
 * 取消键。
 */
public void jButton3_ActionEvents() {
    // 2 表示取消
    setResult(ID_CANCEL);
    // Closes with the cancel result; calendarString is not touched here.
    close();
}

/**
 *当用户选择一个新月份时触发。
 */
public void jComboBox1_ItemStateChanged() {
    // Keeps the currently selected day when only the month changes.
    getCalendarPanel1().setDate(getSpinBox1().getValue(),
                                getJComboBox1().getSelectedIndex(),
                                getCalendarPanel1().getDay());
}

/**
 *键盘事件响应，处理按钮快捷键
 */
@Override
public void keyPressed(java.awt.event.KeyEvent e) {

    // Converts one key press into a button index: 0 Today, 1 OK, 2 Cancel, -1 nothing.
    int key = e.getKeyCode();
    int mod = e.getModifiers();

    // CTRL_MASK is 2 and SHIFT_MASK is 1, so mod below 2 means no modifier or Shift only; such
    // keys are left to a focused spin box or combo box for typing.
    if (mod < InputEvent.CTRL_MASK && (getSpinBox1().hasFocus() || getJComboBox1().hasFocus())) {
        return;
    }

    // A bare modifier press starts no action.
    if (key == KeyEvent.VK_SHIFT || key == KeyEvent.VK_CONTROL || key == KeyEvent.VK_ALT) {
        return;
    }

    int buttonIndex = -1;

    if (mod < InputEvent.CTRL_MASK) {

        // Enter acts on whichever button has focus; with no button focused it does nothing.
        if (key == KeyEvent.VK_ENTER) {

            if (getJButton1().hasFocus()) {
                buttonIndex = 0;
            } else if (getJButton2().hasFocus()) {
                buttonIndex = 1;
            } else if (getJButton3().hasFocus()) {
                buttonIndex = 2;
            }

        } else if (key == KeyEvent.VK_ESCAPE) {

            buttonIndex = 2;

        } else {

            // The typed character, upper-cased, is looked up in "TOC": t or T gives 0, o gives 1,
            // c gives 2, and any other character gives -1.
            String shortKey = "TOC";
            buttonIndex = shortKey.indexOf(String.valueOf(e.getKeyChar()).toUpperCase());

        }

    } else {

        // With Ctrl or a higher modifier held, only combinations that include Alt act, so Alt+T is
        // Today while Ctrl+T alone does nothing.
        if ((mod & InputEvent.ALT_MASK) != 0) {

            switch (key) {

                case KeyEvent.VK_T:
                    buttonIndex = 0;
                    break;

                case KeyEvent.VK_O:
                    buttonIndex = 1;
                    break;

                case KeyEvent.VK_C:
                    buttonIndex = 2;
                    break;

                default:
                    break;
            }

        }

    }

    // Consuming the event keeps a handled shortcut from also reaching other listeners.
    switch (buttonIndex) {
        case 0:
            e.consume();
            setToday();
            break;

        case 1:
            e.consume();
            jButton2_ActionPerformed1();
            break;

        case 2:
            e.consume();
            jButton3_ActionEvents();
            break;

        default:
            break;

    }

}

/**
 * 设置日历控件最大日期
 * 格式YYYY-MM-DD
 * 如果为null表示没有最大日期
 * @param maxDateStr String
 */
public void setMaxDate(String maxDateStr) {
    // An unparseable string clears the bound instead of failing; the new bound applies at the next
    // confirm and does not move the displayed date.
    if (maxDateStr == null || maxDateStr.length() == 0) {
        m_MaxDate = null;
    }
    else {
        try {
            m_MaxDate = new UFDate(maxDateStr);
        }
        catch (Exception e) {
            m_MaxDate = null;
        }
    }

    displayToolTipText();
}

/**
 * 设置日历控件最大日期
 * 如果为null表示没有最大日期
 * @param newMaxDate UFDate
 */
public void setMaxDate(UFDate newMaxDate) {
    // A null argument removes the maximum.
    m_MaxDate = newMaxDate;
    displayToolTipText();
}

/**
 * 设置日历控件最小日期
 * 格式YYYY-MM-DD
 * 如果为null表示没有最小日期
 * @param minDateStr String
 */
public void setMinDate(String minDateStr) {
    // Mirrors setMaxDate(String): empty or unparseable input leaves no minimum.
    if (minDateStr == null || minDateStr.length() == 0) {
        m_MinDate = null;
    }
    else {
        try {
            m_MinDate = new UFDate(minDateStr);
        }
        catch (Exception e) {
            m_MinDate = null;
        }
    }

    displayToolTipText();
}

/**
 * 设置日历控件最小日期
 * 如果为null表示没有最小日期
 * @param newMinDate UFDate
 */
public void setMinDate(UFDate newMinDate) {
    // A null argument removes the minimum.
    m_MinDate = newMinDate;
    displayToolTipText();
}

/**
 * 设置日历控件当前日期。
 * 
 * @param newDate UFDate
 */
public void setNewdate(UFDate newDate) {
    // Moves all three controls to the given date. The length check skips null or too-short dates,
    // and the month is made zero-based for the combo box and calendar panel.
    try {
        if (newDate != null && newDate.toString().length() > 4) {
            int year = newDate.getYear();
            if (getSpinBox1().getValue() != year) {
                getSpinBox1().setValue(year);
            }
            int month = newDate.getMonth() - 1;
            if (getJComboBox1().getSelectedIndex() != month) {
                getJComboBox1().setSelectedIndex(month);
                getJComboBox1().repaint();
            }
            int day = newDate.getDay();
            // Re-reads the controls after updating them, so setDate runs whenever any of them,
            // including the selected day, still differs from the target.
            if (getSpinBox1().getValue() != year || getJComboBox1().getSelectedIndex() != month || getCalendarPanel1().getDay() != day) {
                getCalendarPanel1().setDate(year, month, day);
            }
        }
    } catch (java.lang.StringIndexOutOfBoundsException e) {
        // A bad date string inside UFDate is rethrown unchecked after its stack trace is printed.
        e.printStackTrace();
        throw new RuntimeException(e);
    }
}

/**
 *设置到今天.
 */
private void setToday() {

    // Each control is changed only if it differs, which avoids change events when today is already
    // shown.
    if (getSpinBox1().getValue() != cYear) {
        getSpinBox1().setValue(cYear);
    }

    if (getJComboBox1().getSelectedIndex() != cMonth) {
        getJComboBox1().setSelectedIndex(cMonth);
        getJComboBox1().repaint();
    }

    if (getSpinBox1().getValue() != cYear || getJComboBox1().getSelectedIndex() != cMonth
            || getCalendarPanel1().getDay() != cDay) {
        getCalendarPanel1().setDate(cYear, cMonth, cDay);
    }

}

/**
 * ValueChanged 事件实现。
 * @param e gbu.ui.pub.beans.ValueChangedEvent
 */
public void valueChanged(gbu.ui.pub.beans.ValueChangedEvent e) {
    // A year change keeps the selected month and day and redraws the grid for the new year.
    getCalendarPanel1().setDate(getSpinBox1().getValue(), getJComboBox1().getSelectedIndex(), getCalendarPanel1().getDay());
}

/**
 * 得到当天
 */
private static GregorianCalendar getToday() {
    // Uses the client environment's work date when one is set, otherwise the system clock. UFDate
    // months are 1-based, so month 3 becomes GregorianCalendar month 2.
    if (ClientENV.getInstance().getWorkDate() == null) {
        return new GregorianCalendar();
    }
    UFDate today = new UFDate(ClientENV.getInstance().getWorkDate());
    return new GregorianCalendar(today.getYear(), today.getMonth() - 1, today.getDay());
}


/**
 * Dispatches AWT events by comparing the source with the lazily built components; by the time
 * events arrive, each getter returns its existing instance.
 */
class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ItemListener, java.awt.event.MouseListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == UICalendar.this.getJButton1())
				connEtoC3(e);
			if (e.getSource() == UICalendar.this.getJButton2())
				connEtoC4(e);
			if (e.getSource() == UICalendar.this.getJButton3())
				connEtoC6();
			// This combo box action branch is the month refresh path that initialize registers.
			if (e.getSource() == UICalendar.this.getJComboBox1())
				jComboBox1_ItemStateChanged();
		};
		/**
		 * Sends combo box item changes to the same month refresh as the action branch.
		 */
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == UICalendar.this.getJComboBox1())
				connEtoC2(e);
		};
		/**
		 * Only mousePressed does anything; the other MouseListener callbacks are deliberately
		 * empty.
		 */
		public void mouseClicked(java.awt.event.MouseEvent e) {};
		public void mouseEntered(java.awt.event.MouseEvent e) {};
		public void mouseExited(java.awt.event.MouseEvent e) {};
		/**
		 * Passes calendar presses on so that a double click on a valid day confirms like the OK
		 * button.
		 */
		public void mousePressed(java.awt.event.MouseEvent e) {
			if (e.getSource() == UICalendar.this.getCalendarPanel1())
				connEtoC5(e);
		};
		public void mouseReleased(java.awt.event.MouseEvent e) {};
	}


}
