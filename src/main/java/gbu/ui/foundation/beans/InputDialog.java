/*
 * Builds a dialog of UIRefPane inputs, one per field key, each paired with a label, plus a single
 * action button titled with buttonname. Pressing the button compares each input's text with the
 * trimmed value the value object holds for the same key. The first null or differing value shows a
 * yes/no message, sets checkStatue to 0 and leaves the dialog shown. A full match sets Calculate
 * and hides the dialog, and callers read the result through getCheckStatue.
 */
package gbu.ui.foundation.beans;

import gbu.ui.bd.ref.AbstractRefModel;
import gbu.ui.foundation.beans.calendar.CalendarPanel;
import gbu.ui.pub.beans.MessageDialog;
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
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class InputDialog extends UIDialog implements ActionListener {

	Object vo;

	String dialogname;

	String[] strs;

	HashMap textmap; // 对应的文本框

	String[] strnames;

	JPanel top = new JPanel();

	JPanel down = new JPanel();

	JButton jbutton = new JButton();

	GridLayout gridLayout1 = null;
	/**
	 * Status meaning every field matched; 0 means not yet checked or mismatched.
	 */
	public final static int Calculate = 1;
	private int checkStatue = 0;

	public InputDialog(Object billObject, String[] strs, String[] strnames, AbstractRefModel refs, boolean havacalendar, String buttonname,
			Container parent) {
		super(parent);
		try {
			setParent(parent);
			vo = billObject; // 传过来主表的对象
			this.strs = strs; // 传过来需要复核的字段
			this.strnames = strnames; // 传过来需要复核字段的中文名称
			dialogname = buttonname; // 传过来dialog的名称
			jbutton.setText(buttonname);
			jbInit(refs, havacalendar);
			ComponentUtils.center(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The grid has at least one row. The panel is 30 pixels high per field and the dialog 40 per
	 * field plus 100; for example, two fields give 60 and 180.
	 */
	private void jbInit(AbstractRefModel uiref, boolean havacalendar) throws Exception {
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
			// 设置参照框
			UIRefPane tf = new UIRefPane();
			// Every row gets an input; only the first is bound to refs. Later rows also get a
			// CalendarPanel when havacalendar is true. The grid fills cell by cell, so that extra
			// panel shifts the following cells.
			if (i == 0) {
				tf.setRefModel(uiref);
			} else if (i > 0 && havacalendar) {
				top.add(new CalendarPanel());
			}
			tf.setPreferredSize(new Dimension(10, 20));
			// The input is added before its label, so in a row without a calendar the input takes
			// the left cell and the label the right.
			top.add(tf);

			top.add(label);
			// 把文本框放进Map列表
			textmap.put(strs[i], tf);
		}
		top.setPreferredSize(new Dimension(400, strs.length * 30));

		// 向down中加入按钮

		down.setLayout(new FlowLayout());
		jbutton.setPreferredSize(new Dimension(80, 30));
		down.add(jbutton);
		jbutton.addActionListener(this);

		top.setVisible(true);
		down.setVisible(true);
		setSize(400, strs.length * 40 + 100);
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(down, BorderLayout.SOUTH);
		setTitle(dialogname);

	}

	public void actionPerformed(ActionEvent e) {
		// With an empty strs the loop does nothing and the dialog hides at once, leaving
		// checkStatue unchanged.
		for (int i = 0; i < strs.length; i++) {
			// 初始化时JTextField框
			UIRefPane tf = (UIRefPane) textmap.get(strs[i]);
			// 取文本框的值,与vo值比较
			Object value = ((AbstractValueObject) vo).get(strs[i]);
			// A null bill value always fails, even when the input is empty, and the typed text is
			// compared untrimmed.
			if (value == null || !tf.getText().equals(value.toString().trim())) {
				MessageDialog.showYesNoDlg(this, "提示", strnames[i] + "与单据中的数据不同");
				checkStatue = 0;
				return;
			}

			// Set after each matching field; only the value after the last field counts, because
			// any mismatch resets it to 0 and returns.
			checkStatue = Calculate;

		}
		setVisible(false);
	}

	public static void main(String[] args) {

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
