/*
 * Modal dialog for choosing the application file and an extra attachment. Each chooser's text
 * starts with the name already stored on the business sum. On close, exe records whether OK was
 * pressed. getFormVO then turns each chooser's state into a name and content pair on a new
 * Business_sumVO.
 */
package nc.ui.eprk.dialog;

import gbu.ui.foundation.beans.FileChooserPane;
import gbu.ui.pub.beans.UIDialog;
import gbu.util.foundation.FileUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import nc.vo.eprk.Business_sumVO;

/**
 * 申请书上传：选择申请书（必传）和其他附件。未重新选择的附件沿用业务申请已存的名称（内容不变）。
 */
public class BusinessUploadDialog extends UIDialog implements ActionListener {

	private Business_sumVO sumVO;

	private FileChooserPane submitPane = new FileChooserPane();

	private FileChooserPane otherPane = new FileChooserPane();

	private JButton okBtn = new JButton("确定");

	private JButton cancelBtn = new JButton("取消");

	private boolean exe;

	public BusinessUploadDialog(Container parent, Business_sumVO sumVO) {
		super(parent, "申请书上传");
		this.sumVO = sumVO;
		JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
		fields.add(new JLabel(" 申请书*："));
		// Shows the stored name even though no file is selected; getFormVO relies on this text to
		// keep the old name.
		submitPane.getUiText().setText(sumVO.getSubmit_blobname());
		fields.add(submitPane);
		fields.add(new JLabel(" 其他附件："));
		otherPane.getUiText().setText(sumVO.getOther_blobname());
		fields.add(otherPane);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
		okBtn.addActionListener(this);
		cancelBtn.addActionListener(this);
		buttons.add(okBtn);
		buttons.add(cancelBtn);
		getContentPane().setLayout(new BorderLayout(5, 10));
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setPreferredSize(new Dimension(420, 150));
		setModal(true);
		pack();
	}

	/**
	 * No check that the application is present; OK closes the dialog even when it is empty.
	 */
	public void actionPerformed(ActionEvent e) {
		exe = e.getSource() == okBtn;
		dispose();
	}

	public boolean isExe() {
		return exe;
	}

	/** 选择的附件：名称和内容（未重新选择的为已存名称、内容空；清空的为 null） */
	public Business_sumVO getFormVO() {
		// Per attachment: a picked file gives its name and its bytes. Otherwise the text is used:
		// stored name "a.pdf" left as is gives name "a.pdf" with null bytes, and text cleared to
		// blank gives a null name.
		Business_sumVO vo = new Business_sumVO();
		File submit = submitPane.getSelectedFile();
		File other = otherPane.getSelectedFile();
		vo.setSubmit_blobname(submit != null ? submit.getName() : blankToNull(submitPane.getUiText().getText()));
		vo.setSubmit_blobbytes(submit != null ? FileUtils.readFile(submit) : null);
		vo.setOther_blobname(other != null ? other.getName() : blankToNull(otherPane.getUiText().getText()));
		vo.setOther_blobbytes(other != null ? FileUtils.readFile(other) : null);
		return vo;
	}

	/**
	 * Trims, and turns null or whitespace-only text into null.
	 */
	private static String blankToNull(String text) {
		return text == null || text.trim().length() == 0 ? null : text.trim();
	}
}
