/*
 * A date-picker dialog that pairs a year spin box and a month combo box with a CalendarPanel day
 * grid. Those controls start at the client work date, or at the system date when there is none.
 * Changing the year or the month re-dates the panel and keeps the current day. Confirming builds a
 * year-MM-dd string and checks it against optional min and max bounds. If the date is in range,
 * the dialog closes with ID_OK and getCalendarString returns the string. Buttons, a double click
 * on the grid, and keys (Enter, Esc, T/O/C, Alt+T/O/C) share the today, confirm and cancel paths.
 */
package gbu.ui.pub.beans.calendar;

import gbu.ui.foundation.beans.calendar.CalendarPanel;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.pub.beans.MessageDialog;
import gbu.ui.pub.beans.UIButton;
import gbu.ui.pub.beans.UIButtonLayout;
import gbu.ui.pub.beans.UIComboBox;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.pub.beans.UILabel;
import gbu.ui.pub.beans.UIPanel;
import gbu.ui.pub.beans.UISpinBox;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.vo.foundation.lang.UFDate;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class UICalendar extends UIDialog implements ValueChangedListener {
	private UIButton ivjUIButton1 = null; // 今天
	private UIButton ivjUIButton2 = null; // 确定
	private UIButton ivjUIButton3 = null; // 取消
	private UIComboBox ivjUIComboBox1 = null; // 月
	private JPanel ivjJDialogContentPane = null;
	private UILabel ivjUILabel1 = null; // 左边标签
	private UILabel ivjUILabel2 = null; // 右边标签
	private UILabel ivjUILabel3 = null; // 年和月之间的标签
	private UIPanel ivjUIPanel1 = null; // SpinBox与ComboBox所在的面板
	private UIPanel ivjUIPanel2 = null; // 日历面板
	private UIPanel ivjUIPanel3 = null; // 按钮所在面板
	private CalendarPanel ivjCalendarPanel1 = null;

	/**
	 * Field initializers run after super(parent) and before any constructor body, so initialize
	 * always sees these values; cMonth is zero-based, like Calendar.MONTH.
	 */
	private GregorianCalendar today = getToday();
	private int cYear = today.get(Calendar.YEAR);
	private int cMonth = today.get(Calendar.MONTH);
	private int cDay = today.get(Calendar.DATE);

	/**
	 * The array index equals the zero-based month, so the combo's selected index can go to
	 * CalendarPanel.setDate and GregorianCalendar unchanged.
	 */
	private String[] monthNames = new String[] { "一月", "二月", "三月", "四月", "五月",
			"六月", "七月", "八月", "九月", "十月", "十一月", "十二月" }; // 用于显示的月份名
	// variables used for storing the maximum and minimum dates
	private UFDate m_MaxDate = null;
	private UFDate m_MinDate = null;

	/**
	 * This stays null until a confirm is tried. It is assigned before the bound checks, so a
	 * rejected date stays here too.
	 */
	private String calendarString;// 最终返回的日期字串
	private UISpinBox ivjSpinBox1 = null;

	/**
	 * UFDate months are one-based, so a work-date month of 3 becomes GregorianCalendar month 2,
	 * which matches combo index 2.
	 */
	private static GregorianCalendar getToday() {
		if (ClientENV.getInstance().getWorkDate() == null)
			return new GregorianCalendar();
		else {
			UFDate date = new UFDate(ClientENV.getInstance().getWorkDate());
			return new GregorianCalendar(date.getYear(), date.getMonth() - 1,
					date.getDay());
		}
	}

	/**
	 * The handler routes each event by its source to a connEtoC wrapper, and each wrapper calls
	 * the real action method.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener,
			java.awt.event.ItemListener, java.awt.event.MouseListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {

			if (e.getSource() == UICalendar.this.getUIButton1()) {
				connEtoC3(e);
			}

			if (e.getSource() == UICalendar.this.getUIButton2()) {
				connEtoC4(e);
			}

			if (e.getSource() == UICalendar.this.getUIButton3()) {
				connEtoC6();
			}

			if (e.getSource() == UICalendar.this.getUIComboBox1()) {
				jComboBox1_ItemStateChanged();
			}

		}

		public void itemStateChanged(java.awt.event.ItemEvent e) {

			if (e.getSource() == UICalendar.this.getUIComboBox1()) {
				connEtoC2(e);
			}

		}

		public void mouseClicked(java.awt.event.MouseEvent e) {

		}

		public void mouseEntered(java.awt.event.MouseEvent e) {

		}

		public void mouseExited(java.awt.event.MouseEvent e) {

		}

		/**
		 * The handler acts only on the press; the click count on that press tells single clicks
		 * apart from double clicks.
		 */
		public void mousePressed(java.awt.event.MouseEvent e) {

			if (e.getSource() == UICalendar.this.getCalendarPanel1()) {
				connEtoC5(e);
			}

		}

		public void mouseReleased(java.awt.event.MouseEvent e) {

		}
	}

	/**
	 * One instance serves as the action and mouse listener for every button and for the calendar
	 * panel.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	public UICalendar(Container parent) {
		super(parent);
		initialize();
	}

	/**
	 * A null, empty or unparseable string leaves that bound null. Bounds are set before
	 * initialize, so the first tooltip already shows them.
	 */
	public UICalendar(Container parent, String minDateStr, String maxDateStr) {
		super(parent);
		if (minDateStr == null || minDateStr.length() == 0)
			m_MinDate = null;
		else
			try {
				m_MinDate = new UFDate(minDateStr);
			} catch (Exception e) {
				m_MinDate = null;
			}
		if (maxDateStr == null || maxDateStr.length() == 0)
			m_MaxDate = null;
		else
			try {
				m_MaxDate = new UFDate(maxDateStr);
			} catch (Exception e) {
				m_MaxDate = null;
			}
		initialize();
	}

	/**
	 * The UFDate instances are stored as given; null means unbounded.
	 */
	public UICalendar(Container parent, UFDate minDate, UFDate maxDate) {
		super(parent);
		m_MinDate = minDate;
		m_MaxDate = maxDate;
		initialize();
	}

	public UICalendar(JComponent parent) {
		super(parent);
		initialize();
	}

	public UICalendar(JComponent parent, String minDateStr, String maxDateStr) {
		super(parent);
		if (minDateStr == null || minDateStr.length() == 0)
			m_MinDate = null;
		else
			try {
				m_MinDate = new UFDate(minDateStr);
			} catch (Exception e) {
				m_MinDate = null;
			}
		if (maxDateStr == null || maxDateStr.length() == 0)
			m_MaxDate = null;
		else
			try {
				m_MaxDate = new UFDate(maxDateStr);
			} catch (Exception e) {
				m_MaxDate = null;
			}
		initialize();
	}

	public UICalendar(JComponent parent, UFDate minDate, UFDate maxDate) {
		super(parent);
		m_MinDate = minDate;
		m_MaxDate = maxDate;
		initialize();
	}

	/**
	 * Only the second press of a double click confirms, and only when the panel flags the pressed
	 * cell as a real day. Confirming goes through the same bound checks as the OK button.
	 */
	public void CalendarPanel1_MousePressed(java.awt.event.MouseEvent mouseEvent) {
		// is this a double click
		if (mouseEvent.getClickCount() > 1) {
			// was this a valid day
			if (getCalendarPanel1().validDay)
				jButton2_ActionPerformed1();
		}
		return;
	}

	private void connEtoC2(java.awt.event.ItemEvent arg1) {
		jComboBox1_ItemStateChanged();
	}

	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		setToday();
	}

	private void connEtoC4(java.awt.event.ActionEvent arg1) {
		jButton2_ActionPerformed1();
	}

	private void connEtoC5(java.awt.event.MouseEvent arg1) {
		CalendarPanel1_MousePressed(arg1);
	}

	private void connEtoC6() {
		jButton3_ActionEvents();
	}

	/**
	 * Each call replaces the OK button's tooltip with the current bounds, or clears it when
	 * neither bound is set.
	 */
	private void displayToolTipText() {
		if (m_MinDate != null && m_MaxDate != null) {
			getUIButton2().setToolTipText(
					"起止日期:" + m_MinDate.toString() + "至"
							+ m_MaxDate.toString());
		} else if (m_MinDate != null) {
			getUIButton2().setToolTipText("最小日期:" + m_MinDate.toString());
		} else if (m_MaxDate != null) {
			getUIButton2().setToolTipText("最大日期:" + m_MaxDate.toString());
		} else
			getUIButton2().setToolTipText(null);
	}

	/**
	 * Every component getter here creates its component once and returns that same instance
	 * afterwards. This is why layout code and initialize can call them repeatedly.
	 */
	private CalendarPanel getCalendarPanel1() {
		if (ivjCalendarPanel1 == null) {
			ivjCalendarPanel1 = new CalendarPanel();
			ivjCalendarPanel1.setName("CalendarPanel1");
		}
		return ivjCalendarPanel1;
	}

	public String getCalendarString() {
		return calendarString;
	}

	/**
	 * With a null layout, the three child panels are placed only by the setBounds calls in their
	 * getters, at y = 10, 55 and 200, each 280 wide.
	 */
	private JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null) {
			ivjJDialogContentPane = new javax.swing.JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			ivjJDialogContentPane.setLayout(null);
			getJDialogContentPane().add(getUIPanel1(),
					getUIPanel1().getName());
			getJDialogContentPane().add(getUIPanel2(),
					getUIPanel2().getName());
			getJDialogContentPane().add(getUIPanel3(),
					getUIPanel3().getName());
		}
		return ivjJDialogContentPane;
	}

	public UFDate getMaxDate() {
		return m_MaxDate;
	}

	public UFDate getMinDate() {
		return m_MinDate;
	}

	/**
	 * The year range and the starting value are set later, in initialize.
	 */
	private UISpinBox getSpinBox1() {
		if (ivjSpinBox1 == null) {
			ivjSpinBox1 = new gbu.ui.pub.beans.UISpinBox();
			ivjSpinBox1.setName("SpinBox1");
			ivjSpinBox1.setPreferredSize(new Dimension(100, 25));
			ivjSpinBox1.setFont(new Font("dialog", Font.PLAIN, 12));
		}
		return ivjSpinBox1;
	}

	private UIButton getUIButton1() {
		if (ivjUIButton1 == null) {
			ivjUIButton1 = new gbu.ui.pub.beans.UIButton();
			ivjUIButton1.setName("UIButton1");
			ivjUIButton1.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjUIButton1.setText("今天(T)");
			ivjUIButton1.setPreferredSize(new Dimension(67, 22));
		}
		return ivjUIButton1;
	}

	private UIButton getUIButton2() {
		if (ivjUIButton2 == null) {
			ivjUIButton2 = new gbu.ui.pub.beans.UIButton();
			ivjUIButton2.setName("UIButton2");
			ivjUIButton2.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjUIButton2.setText("确定(O)");
			ivjUIButton2.setPreferredSize(new Dimension(67, 22));
		}
		return ivjUIButton2;
	}

	private UIButton getUIButton3() {
		if (ivjUIButton3 == null) {
			ivjUIButton3 = new gbu.ui.pub.beans.UIButton();
			ivjUIButton3.setName("UIButton3");
			ivjUIButton3.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjUIButton3.setText("取消(C)");
			ivjUIButton3.setPreferredSize(new Dimension(67, 22));
		}
		return ivjUIButton3;
	}

	private UIComboBox getUIComboBox1() {
		if (ivjUIComboBox1 == null) {
			ivjUIComboBox1 = new gbu.ui.pub.beans.UIComboBox();
			ivjUIComboBox1.setName("UIComboBox1");
			ivjUIComboBox1.setPreferredSize(new Dimension(100, 25));
			ivjUIComboBox1.setFont(new Font("dialog", Font.PLAIN, 12));
			// Twelve rows let all month names show without a scroll bar.
			ivjUIComboBox1.setMaximumRowCount(12);
		}
		return ivjUIComboBox1;
	}

	private UILabel getUILabel1() {
		if (ivjUILabel1 == null) {
			ivjUILabel1 = new gbu.ui.pub.beans.UILabel();
			ivjUILabel1.setName("UILabel1");
			ivjUILabel1.setPreferredSize(new Dimension(10, 0));
			ivjUILabel1.setText("");
		}
		return ivjUILabel1;
	}

	private UILabel getUILabel2() {
		if (ivjUILabel2 == null) {
			ivjUILabel2 = new gbu.ui.pub.beans.UILabel();
			ivjUILabel2.setName("UILabel2");
			ivjUILabel2.setPreferredSize(new Dimension(10, 0));
			ivjUILabel2.setText("");
		}
		return ivjUILabel2;
	}

	private UILabel getUILabel3() {
		if (ivjUILabel3 == null) {
			ivjUILabel3 = new gbu.ui.pub.beans.UILabel();
			ivjUILabel3.setName("UILabel3");
			ivjUILabel3.setPreferredSize(new Dimension(50, 0));
			ivjUILabel3.setText("");
		}
		return ivjUILabel3;
	}

	private UIPanel getUIPanel1() {
		if (ivjUIPanel1 == null) {
			ivjUIPanel1 = new UIPanel();
			ivjUIPanel1.setName("UIPanel1");
			ivjUIPanel1.setLayout(new java.awt.FlowLayout());
			ivjUIPanel1.setBounds(0, 10, 280, 35);
			getUIPanel1()
					.add(getSpinBox1(), getSpinBox1().getName());
			getUIPanel1().add(getUILabel3(), getUILabel3().getName());
			getUIPanel1().add(getUIComboBox1(),
					getUIComboBox1().getName());
		}
		return ivjUIPanel1;
	}

	private UIPanel getUIPanel2() {
		if (ivjUIPanel2 == null) {
			ivjUIPanel2 = new gbu.ui.pub.beans.UIPanel();
			ivjUIPanel2.setName("UIPanel2");
			ivjUIPanel2.setLayout(new java.awt.BorderLayout());
			ivjUIPanel2.setBounds(0, 55, 280, 140);
			getUIPanel2().add(getUILabel1(), "West");
			getUIPanel2().add(getCalendarPanel1(), "Center");
			getUIPanel2().add(getUILabel2(), "East");
		}
		return ivjUIPanel2;
	}

	private UIPanel getUIPanel3() {
		if (ivjUIPanel3 == null) {
			ivjUIPanel3 = new gbu.ui.pub.beans.UIPanel();
			ivjUIPanel3.setName("UIPanel3");
			ivjUIPanel3.setLayout(new java.awt.FlowLayout());
			ivjUIPanel3.setBounds(0, 200, 280, 35);
			getUIPanel3()
					.add(getUIButton1(), getUIButton1().getName());
			getUIPanel3()
					.add(getUIButton2(), getUIButton2().getName());
			getUIPanel3()
					.add(getUIButton3(), getUIButton3().getName());
			// This replaces the FlowLayout set above after the buttons are added, so the button
			// layout is what arranges them.
			getUIPanel3().setLayout(
					new UIButtonLayout(true, 10, -1, -1, -1, -1));
		}
		return ivjUIPanel3;
	}

	/**
	 * The spin box reports to this dialog's valueChanged, not to the shared handler. The combo
	 * box's listener is added at the end of initialize instead.
	 */
	private void initConnections() {
		getUIButton1().addActionListener(ivjEventHandler);
		getUIButton2().addActionListener(ivjEventHandler);
		getSpinBox1().addValueChangedListener(this);
		getCalendarPanel1().addMouseListener(ivjEventHandler);
		getUIButton3().addActionListener(ivjEventHandler);
		// Removing before adding keeps the dialog from being registered twice, which would run
		// each key action twice.
		removeKeyListener(this);
		addKeyListener(this);
	}

	/**
	 * The order matters: build the content, wire the listeners, set the year range and value, fill
	 * the months, and only then date the panel.
	 */
	private void initialize() {
		setName("UICalendar");
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setResizable(false);
		setSize(298, 284);
		setTitle("日历");
		setContentPane(getJDialogContentPane());
		initConnections();

		getSpinBox1().setEditable(true);
		getSpinBox1().setMaximumValue(2100);
		getSpinBox1().setMinimumValue(1900);
		getSpinBox1().setValue(cYear);

		/*
		 * inits the calendar and panel
		 */
		for (int i = 0; i < monthNames.length; i++)
			getUIComboBox1().addItem(monthNames[i]);
		getUIComboBox1().setSelectedIndex(cMonth);
		/*
		 * 在确定按钮的提示中显示日期范围
		 */
		displayToolTipText();

		// The panel is dated explicitly once the year and month controls hold today's values.
		getCalendarPanel1().setDate(cYear, cMonth, cDay);
		// Added last, so that filling the combo and selecting cMonth do not trigger a re-dating
		// here.
		getUIComboBox1().addActionListener(ivjEventHandler);
	}

	/**
	 * The month index is shifted to one-based and both the month and the day are zero-padded. With
	 * month index 2 and day 7, the string ends in -03-07.
	 */
	public void jButton2_ActionPerformed1() {
		DecimalFormat dFormat = new DecimalFormat("00");
		calendarString = String.valueOf(getSpinBox1().getValue()) + "-"
				+ dFormat.format(getUIComboBox1().getSelectedIndex() + 1) + "-"
				+ dFormat.format(getCalendarPanel1().getDay());
		// Each bound that fails shows its own error and keeps the dialog open. Only a date inside
		// every set bound closes it with ID_OK.
		boolean error = false;
		if (m_MinDate != null
				&& m_MinDate.after(new UFDate(calendarString))) {
			MessageDialog.showErrorDlg(this, "错误", "最小日期:" + m_MinDate.toString());
			error = true;
		}
		if (m_MaxDate != null
				&& m_MaxDate.before(new UFDate(calendarString))) {
			MessageDialog.showErrorDlg(this, "错误", "最大日期:" + m_MaxDate.toString());
			error = true;

		}
		if (!error) {
			setResult(ID_OK);
			close();
		}
	}

	/**
	 * Cancel leaves calendarString as it was and closes with ID_CANCEL.
	 */
	public void jButton3_ActionEvents() {
		setResult(ID_CANCEL);
		close();
	}

	/**
	 * The panel is re-dated to the new month but keeps the day it already had.
	 */
	public void jComboBox1_ItemStateChanged() {
		getCalendarPanel1().setDate(getSpinBox1().getValue(),
				getUIComboBox1().getSelectedIndex(), getCalendarPanel1().getDay());
	}

	/**
	 * 对话框唯一的键盘事件处理:
	 * 1.未组合键
	 * -年,月获得焦点时 : 交由子组件处理
	 * -功能键事件(如ESC/TOC/回车) : 捕获并处理 2.组合键 捕获并处理(如:Alt-T, Alt-C....)
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		int i = e.getKeyCode();
		int m = e.getModifiers();
		// && binds tighter than ||. The method returns when no Ctrl or Alt is held (m < CTRL_MASK,
		// so shift-only counts as no modifier) and the year or month control has focus, or when
		// the key is a bare Shift, Ctrl or Alt. Those keys then reach the focused control.
		if (m < KeyEvent.CTRL_MASK && (getSpinBox1().hasFocus() || getUIComboBox1().hasFocus() )||
				(i==KeyEvent.VK_SHIFT || i==KeyEvent.VK_CONTROL || i==KeyEvent.VK_ALT))
			return;// 放过由子组件的相应受事件者broadcast
		
		// funCode 0 means today, 1 means confirm, 2 means cancel, and -1 means the key is not
		// handled.
		int funCode = -1;
		
		// Enter picks the action of the focused button; with focus anywhere else, funCode stays
		// -1.
		if( m<KeyEvent.CTRL_MASK ){      //非组合建
			if( i==KeyEvent.VK_ENTER ){   //KeyEvent.VK_ENTER == 10;
				if(getUIButton1().hasFocus())        funCode = 0;
				else if(getUIButton2().hasFocus())   funCode = 1;
				else if(getUIButton3().hasFocus())   funCode = 2;
			}else if( i==KeyEvent.VK_ESCAPE ){
				funCode = 2;
			}else{                                             //ch在TOC集合中(忽略大小写)
				String s = "TOC";
				// indexOf returns 0, 1 or 2 for T, O or C and -1 for any other character. For
				// example, 'c' is upper-cased to "C" and gives 2, the cancel code.
				funCode = s.indexOf(String.valueOf(e.getKeyChar()).toUpperCase());
			}
		}else if( (m&KeyEvent.ALT_MASK)!=0 ){   //组合键
			switch( i ){
			case KeyEvent.VK_T: funCode = 0; break;
			case KeyEvent.VK_O: funCode = 1; break;
			case KeyEvent.VK_C: funCode = 2; break;
			}
		}
		
		// The event is consumed only when an action runs, so other keys pass on to the other
		// listeners.
		switch( funCode ){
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
		}
	}

	/**
	 * The bound setters only refresh the tooltip; the current selection is checked again only on
	 * the next confirm.
	 */
	public void setMaxDate(String maxDateStr) {
		if (maxDateStr == null || maxDateStr.length() == 0)
			m_MaxDate = null;
		else
			try {
				m_MaxDate = new UFDate(maxDateStr);
			} catch (Exception e) {
				m_MaxDate = null;
			}
		displayToolTipText();
	}

	/**
	 * Set the maximum date
	 * 
	 * @param newMaxDate
	 *            the new maxDate value
	 */
	public void setMaxDate(UFDate newMaxDate) {
		// Null removes the maximum bound.
		m_MaxDate = newMaxDate;
		displayToolTipText();
	}

	public void setMinDate(String minDateStr) {
		if (minDateStr == null || minDateStr.length() == 0)
			m_MinDate = null;
		else
			try {
				m_MinDate = new UFDate(minDateStr);
			} catch (Exception e) {
				m_MinDate = null;
			}
		displayToolTipText();
	}

	public void setMinDate(UFDate newMinDate) {
		// Null removes the minimum bound.
		m_MinDate = newMinDate;
		displayToolTipText();
	}

	/**
	 * Shows the given date in the calendar; null or too short dates are
	 * ignored
	 */
	public void setNewdate(UFDate newDate) {
		// A null date or one whose text is four characters or shorter is ignored. A
		// StringIndexOutOfBoundsException from UFDate is printed and rethrown unchecked.
		try {
			if (newDate == null || newDate.toString().length() <= 4) {
				return;
			}
			int year = newDate.getYear();
			if (getSpinBox1().getValue() != year) {
				getSpinBox1().setValue(year);

			}
			// UFDate months are one-based and the combo index is zero-based, so month 12 selects
			// index 11.
			int month = newDate.getMonth() - 1;
			if (getUIComboBox1().getSelectedIndex() != month) {
				getUIComboBox1().setSelectedIndex(month);

				getUIComboBox1().repaint();
			}

			int day = newDate.getDay();

			// The controls are compared after the updates above, so setDate runs when the year,
			// the month or the panel's current day still differs from the target.
			if ((getSpinBox1().getValue() != year
					|| getUIComboBox1().getSelectedIndex() != month || getCalendarPanel1()
					.getDay() != day))
				getCalendarPanel1()
						.setDate(year, month, day);

		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}

	/**
	 * The date used here is the one fixed when the dialog was built, not the current date.
	 */
	private void setToday() {
		if (getSpinBox1().getValue() != cYear) {
			getSpinBox1().setValue(cYear);

		}
		if (getUIComboBox1().getSelectedIndex() != cMonth) {
			getUIComboBox1().setSelectedIndex(cMonth);

			getUIComboBox1().repaint();
		}
		// As in setNewdate, the controls are compared after the updates above, so setDate runs
		// when any part still differs from today.
		if ((getSpinBox1().getValue() != cYear
				|| getUIComboBox1().getSelectedIndex() != cMonth || getCalendarPanel1()
				.getDay() != cDay))
			getCalendarPanel1().setDate(cYear, cMonth,
					cDay);
	}

	/**
	 * When the year changes, the panel is re-dated with the selected month and the day it already
	 * had.
	 */
	public void valueChanged(ValueChangedEvent e) {
		getCalendarPanel1().setDate(getSpinBox1().getValue(),
				getUIComboBox1().getSelectedIndex(), getCalendarPanel1().getDay());
	}

}
