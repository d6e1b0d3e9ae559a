/*
 * Shows a modal dialog that edits one ParamVO: code, name, a type chosen by index 0 to 3,
 * operator, default value, reference parameter and two flags. getAddParam and getEditParam open it
 * and block until OK or cancel disposes it. They then read isOkButtonClicked to decide what to
 * return. setParam copies a VO into the fields, and getParamvo builds a new VO from them.
 */
package gbu.util.foundation.querymodel.querydeftool;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import gbu.vo.foundation.querymodel.ParamVO;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ContrParamDlg extends JDialog implements ActionListener {
	private JPanel dialogPane;
	private JPanel contentPanel;
	private JLabel code_la;
	private JTextField code_tf;
	private JLabel name_la;
	private JTextField name_tf;
	private JLabel type_la;
	private JComboBox type_box;
	private JLabel oper_la;
	private JTextField oper_tf;
	private JLabel deva_la;
	private JTextField deva_tf;
	private JLabel param_la;
	private JTextField param_tf;
	private JLabel must_la;
	private JCheckBox must_box;
	private JLabel visible_la;
	private JCheckBox visible_box;
	private JPanel button_panel;
	private JButton ok_bn;
	private JButton cancel_bn;

	/**
	 * Set to true only by the OK button, so closing the window leaves it false and the result is
	 * handled like cancel.
	 */
	boolean isOkButtonClicked = false;

	/**
	 * The dialog is modal, so setVisible(true) returns only after dispose(); null means cancel or
	 * close.
	 */
	public static ParamVO getAddParam(Frame owner) {
		ContrParamDlg dlg = new ContrParamDlg(owner);
		dlg.setVisible(true);
		if (!dlg.isOkButtonClicked)
			return null;
		return dlg.getParamvo();
	}

	public static ParamVO getEditParam(Frame owner, ParamVO param) {
		ContrParamDlg dlg = new ContrParamDlg(owner);
		dlg.setParam(param);
		dlg.setVisible(true);
		// Returns a new ParamVO built from the fields when OK was pressed, otherwise the passed
		// param. The passed param is only read, never modified.
		if (!dlg.isOkButtonClicked)
			return param;
		return dlg.getParamvo();
	}

	private void setParam(ParamVO param) {
		code_tf.setText(param.getCode());
		name_tf.setText(param.getName());
		oper_tf.setText(param.getOperate_code());
		// The combo holds "0" to "3" and its index is the type, so a type above 3 or below -1
		// makes setSelectedIndex throw IllegalArgumentException.
		type_box.setSelectedIndex(param.getType());
		param_tf.setText(param.getConsult_code());
		// A null default value is shown as an empty field.
		deva_tf.setText(param.getDefaultValue() == null ? "" : param.getDefaultValue() + "");
		// isInvisiable is copied to visible_box as is, with no inversion, and getParamvo copies it
		// back the same way.
		visible_box.setSelected(param.isInvisiable());
		must_box.setSelected(param.isIsMust());
	}

	private ParamVO getParamvo() {
		ParamVO param = new ParamVO();
		param.setCode(code_tf.getText());
		param.setName(name_tf.getText());
		param.setOperate_code(oper_tf.getText());
		param.setType(type_box.getSelectedIndex());
		param.setConsult_code(param_tf.getText());
		// The default value is always the field text, so a null default shown by setParam comes
		// back as an empty String.
		param.setDefaultValue(deva_tf.getText());
		param.setInvisiable(visible_box.isSelected());
		param.setIsMust(must_box.isSelected());
		return param;
	}

	/**
	 * init runs before pack so pack sizes the dialog to the built components, and centring on the
	 * owner follows pack so it uses the final size.
	 */
	public ContrParamDlg(Frame owner) {
		super(owner, true);
		init();
		pack();
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		setLocationRelativeTo(getOwner());
	}

	private void init() {
		dialogPane = new JPanel();
		contentPanel = new JPanel();
		code_la = new JLabel();
		code_tf = new JTextField();
		name_la = new JLabel();
		name_tf = new JTextField();
		type_la = new JLabel();
		type_box = new JComboBox(new Object[] {
				"0", "1", "2", "3"
		});
		oper_la = new JLabel();
		oper_tf = new JTextField();
		deva_la = new JLabel();
		deva_tf = new JTextField();
		param_la = new JLabel();
		param_tf = new JTextField();
		must_la = new JLabel();
		must_box = new JCheckBox();
		visible_la = new JLabel();
		visible_box = new JCheckBox();
		button_panel = new JPanel(new FlowLayout(java.awt.FlowLayout.RIGHT));
		ok_bn = new JButton();
		cancel_bn = new JButton();
		ok_bn.addActionListener(this);
		cancel_bn.addActionListener(this);

		CellConstraints cc = new CellConstraints();
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		dialogPane.setLayout(new BorderLayout());
		// Eleven columns, with gaps at 1, 4, 7 and the last two, and label/field pairs at 2-3, 5-6
		// and 8-9; components sit on rows 2, 4, 6, 8, and widths of 4 from column 6 or 7 from
		// column 3 stretch a field through column 9.
		contentPanel.setLayout(new FormLayout(new ColumnSpec[] {
				new ColumnSpec(Sizes.DLUX5), new ColumnSpec(Sizes.dluX(34)), new ColumnSpec(Sizes.dluX(45)),
				new ColumnSpec(Sizes.DLUX3), new ColumnSpec(Sizes.dluX(36)), new ColumnSpec(Sizes.dluX(46)),
				new ColumnSpec(Sizes.DLUX3), new ColumnSpec(Sizes.dluX(27)), new ColumnSpec(Sizes.dluX(50)),
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC, new ColumnSpec(Sizes.DLUX5)
		}, RowSpec.decodeSpecs("5dlu, default, 3dlu, default, 3dlu, default, 3dlu, default")));

		code_la.setText("\u7f16\u7801\uff1a");
		code_la.setFont(new Font("\u5b8b\u4f53", Font.PLAIN, 12));
		contentPanel.add(code_la, cc.xywh(2, 2, 1, 1, CellConstraints.CENTER, CellConstraints.DEFAULT));
		contentPanel.add(code_tf, cc.xy(3, 2));

		name_la.setText("\u540d\u79f0\uff1a");
		name_la.setFont(new Font("\u5b8b\u4f53", Font.PLAIN, 12));
		contentPanel.add(name_la, cc.xywh(5, 2, 1, 1, CellConstraints.CENTER, CellConstraints.DEFAULT));
		contentPanel.add(name_tf, cc.xy(6, 2));

		type_la.setText("\u7c7b\u578b\uff1a");
		type_la.setFont(new Font("\u5b8b\u4f53", Font.PLAIN, 12));
		contentPanel.add(type_la, cc.xywh(8, 2, 1, 1, CellConstraints.CENTER, CellConstraints.DEFAULT));
		contentPanel.add(type_box, cc.xy(9, 2));

		oper_la.setText("\u64cd\u4f5c\u7b26\uff1a");
		oper_la.setFont(new Font("\u5b8b\u4f53", Font.PLAIN, 12));
		contentPanel.add(oper_la, cc.xywh(2, 4, 1, 1, CellConstraints.CENTER, CellConstraints.DEFAULT));
		contentPanel.add(oper_tf, cc.xy(3, 4));

		deva_la.setText("\u9ed8\u8ba4\u503c\uff1a");
		deva_la.setFont(new Font("\u5b8b\u4f53", Font.PLAIN, 12));
		contentPanel.add(deva_la, cc.xywh(5, 4, 1, 1, CellConstraints.CENTER, CellConstraints.DEFAULT));
		contentPanel.add(deva_tf, cc.xywh(6, 4, 4, 1));

		param_la.setText("\u53c2\u6570\uff1a");
		param_la.setFont(new Font("\u5b8b\u4f53", Font.PLAIN, 12));
		contentPanel.add(param_la, cc.xywh(2, 6, 1, 1, CellConstraints.CENTER, CellConstraints.DEFAULT));
		contentPanel.add(param_tf, cc.xywh(3, 6, 7, 1));

		must_la.setText("\u662f\u5426\u5fc5\u8f93\uff1a");
		must_la.setFont(new Font("\u5b8b\u4f53", Font.PLAIN, 12));
		contentPanel.add(must_la, cc.xywh(2, 8, 1, 1, CellConstraints.CENTER, CellConstraints.DEFAULT));
		// Both flags start selected, so getAddParam returns them as true unless the user clears
		// them.
		must_box.setSelected(true);
		contentPanel.add(must_box, cc.xywh(3, 8, 1, 1, CellConstraints.CENTER, CellConstraints.DEFAULT));

		visible_la.setText("\u662f\u5426\u53ef\u89c1\uff1a");
		visible_la.setFont(new Font("\u5b8b\u4f53", Font.PLAIN, 12));
		contentPanel.add(visible_la, cc.xywh(5, 8, 1, 1, CellConstraints.CENTER, CellConstraints.DEFAULT));
		visible_box.setSelected(true);
		contentPanel.add(visible_box, cc.xywh(6, 8, 1, 1, CellConstraints.CENTER, CellConstraints.DEFAULT));

		ok_bn.setText("\u786e\u5b9a");
		button_panel.add(ok_bn);

		cancel_bn.setText("\u53d6\u6d88");
		button_panel.add(cancel_bn);

		dialogPane.add(contentPanel, BorderLayout.CENTER);
		dialogPane.add(button_panel, BorderLayout.SOUTH);
		contentPane.add(dialogPane, BorderLayout.CENTER);

	}

	/**
	 * The flag is set before dispose(), which ends the modal wait, so the static helpers read the
	 * final value.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(ok_bn)) {
			isOkButtonClicked = true;
			this.dispose();
		}
		else if (e.getSource().equals(cancel_bn)) {
			isOkButtonClicked = false;
			this.dispose();
		}

	}
}
