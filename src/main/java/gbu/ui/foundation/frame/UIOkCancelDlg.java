/*
 * Builds a dialog whose content pane holds a main panel in the centre and a panel with the OK and
 * Cancel buttons along the bottom; each part is created on first request and kept in its field.
 * Button clicks and hotkeys lead to the same two handlers. OK runs checkError and then
 * checkWarning, which subclasses can override, and closes only if neither stops it. Cancel closes
 * at once.
 */
package gbu.ui.foundation.frame;

import gbu.ui.pub.beans.MessageDialog;
import gbu.ui.pub.beans.UIButton;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.pub.beans.UIPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * 包含一面板，按钮“确定”与“取消”的模式对话框基类.
 */


public class UIOkCancelDlg extends UIDialog implements java.awt.event.ActionListener {
	private javax.swing.JPanel ivjUIDialogContentPane = null;
	private UIButton ivjUIButtonCancel = null;
	private UIButton ivjUIButtonOK = null;//确定按钮
	private UIPanel ivjUIPanelMain = null;
	private UIPanel ivjUIPanelButton = null;//按钮面板

/**
 * UIOkCancelDlg constructor.
 * @param owner java.awt.Container
 */
public UIOkCancelDlg(java.awt.Container owner) {
	super(owner);
	// Building the content pane here creates the panels and both buttons, so every later getter
	// returns the cached instance.
	setContentPane(getUIDialogContentPane());
}


/**
 * Invoked when an action occurs.
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	Object obj = e.getSource();
	// Compares by identity with the cached buttons, which exist from construction, so the calls
	// here create nothing new.
	if (obj == this.getUIButtonOK()) {
		onButtonOK();
	}else if (obj == this.getUIButtonCancel()) {
		onButtonCancel();
	}
}


/**
 * 返回错误检测结果。如果没有错误，返回null。
 * @return java.lang.String
 */
public String checkError() {
	// The default reports no error; a non-null message shows an error dialog and leaves this
	// dialog open.
	return null;
}


/**
 * 返回警告检测结果。如果没有警告，返回null。
 * @return java.lang.String
 */
public String checkWarning() {
	// A non-null warning asks the user to confirm, and any answer other than OK leaves this dialog
	// open.
	return null;
}


/**
 * 返回按钮"取消"。
 * @return UIButton
 */
public UIButton getUIButtonCancel() {
	if (ivjUIButtonCancel == null) {
		try {
			ivjUIButtonCancel = new UIButton();
			ivjUIButtonCancel.setName("UIButtonCancel");
			ivjUIButtonCancel.setText("取 消( X )");
			ivjUIButtonCancel.setMnemonic('X');
			// The dialog listens to its own buttons, which is why actionPerformed tells them apart
			// by event source.
			ivjUIButtonCancel.addActionListener(this);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUIButtonCancel;
}


/**
 * 返回按钮"确定"。
 * @return UIButton
 */
public UIButton getUIButtonOK() {
	if (ivjUIButtonOK == null) {
		try {
			ivjUIButtonOK = new UIButton();
			ivjUIButtonOK.setName("UIButtonOK");
			ivjUIButtonOK.setText("确 定( O )");
			ivjUIButtonOK.setMnemonic('O');
			ivjUIButtonOK.addActionListener(this);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUIButtonOK;
}


/**
 * 返回 UIDialogContentPane 特性值。
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getUIDialogContentPane() {
	if (ivjUIDialogContentPane == null) {
		try {
			ivjUIDialogContentPane = new javax.swing.JPanel();
			ivjUIDialogContentPane.setName("UIDialogContentPane");
			ivjUIDialogContentPane.setLayout(new BorderLayout());
			ivjUIDialogContentPane.add(getUIPanelMain(), "Center");
			ivjUIDialogContentPane.add(getUIPanelButton(), "South");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUIDialogContentPane;
}


/**
 * Return the UIPanelButton property value.
 * @return UIPanel
 */
private UIPanel getUIPanelButton() {
	if (ivjUIPanelButton == null) {
		try {
			ivjUIPanelButton = new UIPanel();
			ivjUIPanelButton.setName("UIPanelButton");
			// In the South region of BorderLayout this preferred height of 80 is kept, while the
			// width follows the dialog.
			ivjUIPanelButton.setPreferredSize(new Dimension(200, 80));
			ivjUIPanelButton.add(getUIButtonOK(), getUIButtonOK().getName());
			ivjUIPanelButton.add(getUIButtonCancel(), getUIButtonCancel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUIPanelButton;
}


/**
 * 返回 UIPanelMain 特性值。
 * @return UIPanel
 */
public UIPanel getUIPanelMain() {
	if (ivjUIPanelMain == null) {
		try {
			ivjUIPanelMain = new UIPanel();
			ivjUIPanelMain.setName("ivjUIPanelMain");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUIPanelMain;
}


/**
 * Handles exceptions thrown while the components are created; they are ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {

}


/**
 * Hotkeys have been pressed.
 * @param hotKey javax.swing.KeyStroke
 * @param e java.awt.event.KeyEvent
 */
@Override
protected void hotKeyPressed(KeyStroke hotKey,KeyEvent e) {
	int iModifier = hotKey.getModifiers();
	// With any modifier held, O and X act like the buttons, matching their mnemonics; without a
	// modifier only Escape acts, as Cancel.
	if (iModifier != 0) {
		int iKeyCode = hotKey.getKeyCode();
		switch (iKeyCode) {
			case KeyEvent.VK_O:
				//确定按钮
				onButtonOK();
				break;
			case KeyEvent.VK_X:
				//取消按钮
				onButtonCancel();
				break;
		}
	} else {
		int iKeyCode = hotKey.getKeyCode();
		switch (iKeyCode) {
			case KeyEvent.VK_ESCAPE:
				onButtonCancel();
				break;
		}
	}
}


/**
 * 处理按钮“取消”被按下时的事件。
 */
private void onButtonCancel() {
	this.closeCancel();
}


/**
 * 处理按钮“确定”被按下时的事件。
 */
private void onButtonOK() {
	// Errors are checked before warnings, so the warning prompt can only appear when checkError
	// returns null.
	String msg = this.checkError();
	if(msg!=null){
		MessageDialog.showErrorDlg(this, "错误", msg);
		return;
	}
	
	msg = this.checkWarning();
	if(msg!=null){
		// Only an explicit OK answer lets the dialog close; cancelling the prompt keeps the user
		// in the dialog.
		if(MessageDialog.showOkCancelDlg(this, "提示", msg)!=MessageDialog.ID_OK){
			return;
		}
	}
	this.closeOK();
}
}
