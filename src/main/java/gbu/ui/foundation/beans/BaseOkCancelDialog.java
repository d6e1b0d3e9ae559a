/*
 * Modal dialog that puts a caller-supplied or empty center panel above a centered OK/Cancel row
 * and reports which button closed it through the dialog result. Constructors call initUI before
 * setModal, and initUI reads the center panel through a lazy getter, so a supplied panel must be
 * assigned before initUI runs, as the four-argument constructor does. Pressing OK runs doValidate
 * first, and a subclass can override it to keep the dialog open on bad input.
 */
package gbu.ui.foundation.beans;

import com.jgoodies.forms.factories.FormFactory;

import gbu.ui.pub.beans.UIDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.springframework.richclient.layout.TableLayoutBuilder;

public class BaseOkCancelDialog extends UIDialog implements ActionListener {

	private JPanel centerPane;
	private JPanel buttonPane;
	private JButton okBtn, cancelBtn;

	public BaseOkCancelDialog(final Container parent) {
		this(parent, (String) null);
	}

	public BaseOkCancelDialog(final Container parent, final String title) {
		super(parent, title);
		initUI();
		setModal(true);
	}

	public BaseOkCancelDialog(final Container parent, final JPanel centerPanel) {
		this(parent, null, centerPanel);
	}

	public BaseOkCancelDialog(final Container parent, final String title,
			final JPanel centerPanel) {
		super(parent, title);
		this.centerPane = centerPanel;
		initUI();
		setModal(true);
	}

	protected void initUI() {
		// 2 = cancelled until the user confirms
		setResult(ID_CANCEL);
		getContentPane().setLayout(new BorderLayout());
		JPanel panel = new JPanel();
		String lableAttribute = "colGrId=label rowSpec=fill:14dlu colSpec=fill:max(50dlu;pref)";
		TableLayoutBuilder builder = new TableLayoutBuilder(panel);
		// The layout is one column: the center panel, two unrelated-gap rows, and then the button
		// row.
		builder.cell(this.getCenterPanel(), " rowSpec = p");
		builder.row(FormFactory.UNRELATED_GAP_ROWSPEC);
		builder.row(FormFactory.UNRELATED_GAP_ROWSPEC);
		builder.cell(this.getButtonPane(), " rowSpec = p");		
		panel = builder.getPanel();
		// The empty border is 10 pixels on the top and left and 2 pixels on the bottom and right.
		panel.setBorder(BorderFactory
				.createEmptyBorder(10, 10, 2, 2));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel);
	}

	protected JPanel getCenterPanel() {
		if (centerPane == null) {
			centerPane = new JPanel();
		}
		return centerPane;
	}

	public JPanel getButtonPane() {
		if (buttonPane == null) {
			buttonPane = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 0));
			buttonPane.add(getOkBtn());
			buttonPane.add(getCancelBtn());
		}
		return buttonPane;
	}

	public JButton getOkBtn() {
		if (okBtn == null) {
			okBtn = new JButton("确定");
			okBtn.setPreferredSize(new Dimension(73, 26));
			okBtn.addActionListener(this);
		}
		return okBtn;
	}

	public JButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new JButton("取消");
			cancelBtn.setPreferredSize(new Dimension(73, 26));
			cancelBtn.addActionListener(this);
		}
		return cancelBtn;
	}

	/**
	 * This listener is registered only on the two buttons. If OK fails validation, the method
	 * returns without disposing, so the dialog stays open with its result unchanged. Otherwise OK
	 * sets the result to 0, Cancel sets ID_CANCEL, and the dialog is disposed.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okBtn) {
			if (!doValidate()) {
				return;
			}
			this.setResult(0);
		} else if (e.getSource() == cancelBtn) {
			this.setResult(ID_CANCEL);
		}
		this.dispose();
	}

	/**
	 * By default every OK press is accepted; an override that returns false keeps the dialog open.
	 */
	protected boolean doValidate() {
		return true;
	}
}
