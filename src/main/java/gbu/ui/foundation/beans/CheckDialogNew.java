/*
 * Builds a review dialog with one label and one text field per field key in strs, so the user can
 * retype the bill values to confirm them. Pressing the pass button compares each typed text with
 * the value the value object holds for that key, skipping three bank and check keys. BigDecimal
 * values are compared numerically, keys ending in "date" as parsed calendar days, and everything
 * else as exact text. The first mismatch shows a message and returns with checkStatue set to
 * CHECK_NO and the dialog still shown; a full match sets CHECK_OK and hides it. Callers read the
 * outcome through getCheckStatue.
 */
package gbu.ui.foundation.beans;

import gbu.ui.foundation.util.ClientENV;
import gbu.ui.pub.beans.UIDialog;
import gbu.util.foundation.ComponentUtils;
import gbu.vo.foundation.base.AbstractValueObject;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class CheckDialogNew extends UIDialog implements ActionListener {

	/**
	 * Outcome codes stored in checkStatue: passed, failed (by a mismatch or by the fail button),
	 * and cancelled.
	 */
	public static final int CHECK_OK = 1;
	public static final int CHECK_NO = 2;
	public static final int CHECK_CANCEL = 3;

	/**
	 * Outcome of the last handled button; it stays 0 until a button is pressed.
	 */
	private int checkStatue;

	Object vo;
	/**
	 * Field keys to verify, parallel to strnames: strnames[i] labels strs[i], so strnames must be
	 * at least as long.
	 */
	String[] strs;
	HashMap textmap; // 对应的文本框

	String[] strnames;

	JPanel top = new JPanel();

	JPanel down = new JPanel();

	JButton ok = new JButton("复核通过");
	JButton cancle = new JButton("取消");
	JButton no = new JButton("复核未通过");

	GridLayout gridLayout1 = null;

	/**
	 * Any exception during layout is printed and swallowed, for example when billObject is not an
	 * AbstractValueObject, so the caller can get back a partly built dialog.
	 */
	public CheckDialogNew(Object billObject, String[] strs, String[] strnames, Container parent) {
		super(parent);
		try {
			setParent(parent);
			vo = billObject; // 传过来主表的对象
			this.strs = strs; // 传过来需要复核的字段
			this.strnames = strnames; // 传过来需要复核字段的中文名称
			jbInit();
			ComponentUtils.center(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The grid has one row per key, with at least one row. The panel is 30 pixels high per key and
	 * the dialog 40 per key plus 100; for example, 3 keys give 90 and 220.
	 */
	private void jbInit() throws Exception {
		// 设置Panel
		gridLayout1 = new GridLayout(strs.length == 0 ? 1 : strs.length, 2);
		// 设置大小
		getContentPane().setLayout(new BorderLayout());
		top.setLayout(gridLayout1);
		// 遍历字段数组
		textmap = new HashMap<>();
		for (int i = 0; i < strs.length; i++) {
			// 设置Label
			JLabel label = new JLabel(strnames[i], SwingConstants.CENTER);
			label.setPreferredSize(new Dimension(10, 20));
			// 设置textField框
			JTextField tf = new JTextField();
			tf.setPreferredSize(new Dimension(10, 20));
			// 从vo对象中取值
			Object val = ((AbstractValueObject) vo).get(strs[i]);
			// 判断值是否是BigDecimal
			if (val instanceof BigDecimal) {
				// BigDecimal fields start as 0.00 rather than empty, so an untouched field matches
				// only a bill value of zero.
				tf.setText("0.00");
			}
			top.add(label);
			top.add(tf);
			// 把文本框放进Map列表
			textmap.put(strs[i], tf);
		}
		top.setPreferredSize(new Dimension(400, strs.length * 30));
		// 向down中加入按钮及确定取消

		down.setLayout(new FlowLayout());
		ok.setPreferredSize(new Dimension(80, 30));
		no.setPreferredSize(new Dimension(80, 30));
		cancle.setPreferredSize(new Dimension(80, 30));
		down.add(ok);
		down.add(no);
		down.add(cancle);
		ok.addActionListener(this);
		cancle.addActionListener(this);
		no.addActionListener(this);
		top.setVisible(true);
		down.setVisible(true);
		setSize(400, strs.length * 40 + 100);
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(down, BorderLayout.SOUTH);
		setTitle("复核");

	}

	public void actionPerformed(ActionEvent e) {
		// Fields are checked in array order and the first mismatch returns at once, so later
		// fields are not examined.
		if (e.getSource().equals(ok)) {
			for (int i = 0; i < strs.length; i++) {
				// 初始化时JTextField框
				JTextField tf = (JTextField) textmap.get(strs[i]);

				// 取文本框的值,与vo值比较
				// 跳过银行名称、银行账号和支票号字段
				if (strs[i].equals("bank_name") || strs[i].equals("bank_account") || strs[i].equals("check_no")) {
				} else {
					// 从vo中取值
					Object val = ((AbstractValueObject) vo).get(strs[i]);
					// 若为BigDecimal型对象,比较
					if (val instanceof BigDecimal) {
						try {
							// 若格式不正确就报错
							if (tf.getText() == null || tf.getText().equals("")) {
								if (val == null) {
									checkStatue = CHECK_OK;
								} else {
									checkStatue = CHECK_NO;
									JOptionPane.showMessageDialog(CheckDialogNew.this, strnames[i] + "的录入与单据不一致");
									return;
								}
							} else {
								// compareTo ignores scale, so a typed 5 matches a bill value of
								// 5.00, which BigDecimal.equals would reject.
								if (new BigDecimal(tf.getText()).compareTo((BigDecimal) val) == 0)
									checkStatue = CHECK_OK;
								else {
									checkStatue = CHECK_NO;
									JOptionPane.showMessageDialog(CheckDialogNew.this, strnames[i] + "的录入与单据不一致");
									return;
								}
							}
						} catch (java.lang.NumberFormatException e1) {
							// Text that is not a plain number, such as "abc" or "1,000", counts as
							// a mismatch instead of letting the exception escape.
							checkStatue = CHECK_NO;
							JOptionPane.showMessageDialog(CheckDialogNew.this, strnames[i] + "的录入与单据不一致");
							return;
						}
						// continue keeps BigDecimal fields out of the date and plain-text checks
						// below.
						continue;
					}

					// 日期字段:先按 yyyy-mm-dd 比较,失败再按 yyyymmdd 比较
					if (strs[i].endsWith("date")) {
						String todate = tf.getText();// 页面

						Date billdate = null;// 单据
						Date date1 = null;
						Date date2 = null;

						try {

							// The bill value is cast to String here. If either text fails the
							// first pattern, the typed text, and the bill value if it did not
							// parse, are retried with the compact pattern.
							billdate = parseDate((String) val, "yyyy-MM-dd");
							date1 = parseDate(todate, "yyyy-MM-dd");

							// Date.equals compares instants, and both texts parse to midnight in
							// the default zone, so only the calendar day decides.
							if (billdate.equals(date1)) {
								checkStatue = CHECK_OK;
							} else {
								checkStatue = CHECK_NO;
								JOptionPane.showMessageDialog(CheckDialogNew.this, strnames[i] + "的录入与单据不一致");
								return;
							}

						} catch (ParseException e1) {
							try {
								if (billdate == null)
									billdate = parseDate((String) val, "yyyyMMdd");
								// An empty or unparseable typed text fails both patterns and ends
								// in the mismatch branch below.
								date2 = parseDate(todate, "yyyyMMdd");
								if (billdate.equals(date2)) {
									checkStatue = CHECK_OK;
								} else {
									checkStatue = CHECK_NO;
									JOptionPane.showMessageDialog(CheckDialogNew.this, strnames[i] + "的录入与单据不一致");
									return;
								}
							} catch (ParseException e2) {
								checkStatue = CHECK_NO;
								JOptionPane.showMessageDialog(CheckDialogNew.this, strnames[i] + "的录入与单据不一致");
								return;
							}
						}
						continue;
					}

					// Plain fields must match exactly. The typed text is not trimmed but the bill
					// value is, and a null bill value expects an empty field.
					if (tf.getText().equals(val == null ? "" : val.toString().trim())) {
						checkStatue = CHECK_OK;
					} else {
						checkStatue = CHECK_NO;
						JOptionPane.showMessageDialog(CheckDialogNew.this, strnames[i] + "的录入与单据不一致");
						return;
					}
				}
			}
			// Reached only when no field mismatched; an empty strs also lands here at once and
			// passes.
			checkStatue = CHECK_OK;

			setVisible(false);
		} else if (e.getSource().equals(no)) {
			// The fail button records CHECK_NO without comparing anything and stores the unPass
			// method name and operation label in the shared client environment.
			checkStatue = CHECK_NO;
			setVisible(false);
			ClientENV.getInstance().setCurMethodName("unPass");
			ClientENV.getInstance().setCurOperate("复核未通过");
		} else {
			// Any other source is the cancel button, since only the three buttons register this
			// listener.
			checkStatue = CHECK_CANCEL;
			setVisible(false);
		}
	}

	/**
	 * Strict parsing rejects out-of-range parts such as month 13 instead of rolling them over. A
	 * fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
	 */
	private static Date parseDate(String text, String pattern) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		return format.parse(text);
	}

	public static void main(String[] args) {
		CheckDialogNew check = new CheckDialogNew(null, new String[] { "9999", "9999" }, new String[] { "99999", "9999" }, new JFrame());
		check.show();
	}

	/**
	 * @return checkStatue 本类变量的 get 变量
	 */
	public int getCheckStatue() {
		return this.checkStatue;
	}

	/**
	 * @param checkStatue 本类变量的 set 变量
	 */
	public void setCheckStatue(int checkStatue) {
		this.checkStatue = checkStatue;
	}
}
