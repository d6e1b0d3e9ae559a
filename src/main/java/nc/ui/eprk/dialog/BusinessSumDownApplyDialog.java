/*
 * Modal form for downloading the application. It is prefilled from the current user and the info
 * package. OK is refused with a BusinessException while the handler or serial number is blank.
 * Otherwise the dialog closes, and getFormVO returns a new Business_sumVO holding the trimmed
 * field values plus the user's identity type.
 */
package nc.ui.eprk.dialog;

import gbu.ui.pub.beans.UIDialog;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.UserVO;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import nc.vo.eprk.Business_sumVO;
import nc.vo.eprk.Info_processVO;

/**
 * 申请书下载：经办人、联系电话、证件号码、申请包流水号和缴费周期，默认取当前用户和业务申请的信息。
 */
public class BusinessSumDownApplyDialog extends UIDialog implements ActionListener {

	/**
	 * Kept only to supply the identity type, which has no field on the form.
	 */
	private UserVO user;

	private JTextField processor = new JTextField();

	private JTextField processor_phone = new JTextField();

	private JTextField processor_identity_no = new JTextField();

	private JTextField apply_serialno = new JTextField();

	private JTextField contr_period = new JTextField();

	private JButton okBtn = new JButton("确定");

	private JButton cancelBtn = new JButton("取消");

	private boolean exe;

	/**
	 * Both user and infovo must be non-null, since their values fill the fields right away.
	 */
	public BusinessSumDownApplyDialog(Container parent, UserVO user, Info_processVO infovo) {
		super(parent, "申请书下载");
		this.user = user;
		processor.setText(user.getUser_name());
		processor_phone.setText(user.getTel_no());
		processor_identity_no.setText(user.getIdentity_no());
		apply_serialno.setText(infovo.getSerial_no());
		contr_period.setText(infovo.getYearmoth());
		// Five label-and-field rows in two columns, filled in the order the add calls run.
		JPanel fields = new JPanel(new GridLayout(5, 2, 5, 5));
		add(fields, " 经办人*：", processor);
		add(fields, " 联系电话：", processor_phone);
		add(fields, " 证件号码：", processor_identity_no);
		add(fields, " 申请包流水号*：", apply_serialno);
		add(fields, " 缴费周期：", contr_period);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
		okBtn.addActionListener(this);
		cancelBtn.addActionListener(this);
		buttons.add(okBtn);
		buttons.add(cancelBtn);
		getContentPane().setLayout(new BorderLayout(5, 10));
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setPreferredSize(new Dimension(380, 240));
		// Modal, so a caller that shows it waits for the dialog to close before reading isExe and
		// getFormVO.
		setModal(true);
		pack();
	}

	private static void add(JPanel fields, String label, JTextField field) {
		fields.add(new JLabel(label));
		fields.add(field);
	}

	public void actionPerformed(ActionEvent e) {
		// The throw happens before exe is set and before dispose, so a failed OK leaves the dialog
		// open with exe unchanged.
		if (e.getSource() == okBtn && (processor.getText().trim().length() == 0 || apply_serialno.getText().trim().length() == 0))
			throw new BusinessException("经办人和申请包流水号不能为空！");
		// Cancel always closes, and only a valid OK sets exe true.
		exe = e.getSource() == okBtn;
		dispose();
	}

	public boolean isExe() {
		return exe;
	}

	/**
	 * Builds a new VO each call with trimmed text, so edits made before closing are what the
	 * caller gets.
	 */
	public Business_sumVO getFormVO() {
		Business_sumVO vo = new Business_sumVO();
		vo.setProcessor(processor.getText().trim());
		vo.setProcessor_phone(processor_phone.getText().trim());
		// Identity type is copied from the user, not entered on the form.
		vo.setProcessor_identitytype(user.getPk_identity_type());
		vo.setProcessor_identity_no(processor_identity_no.getText().trim());
		vo.setApply_serialno(apply_serialno.getText().trim());
		vo.setContr_period(contr_period.getText().trim());
		return vo;
	}
}
