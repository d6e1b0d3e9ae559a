package gbu.ui.pub.beans;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Standard message boxes. Each shows a modal box over parent and returns which button closed it
 * as one of the UIDialog result constants: ID_OK, ID_CANCEL, ID_YES or ID_NO.
 */
public class MessageDialog {
	public static final int ID_OK = UIDialog.ID_OK;
	public static final int ID_CANCEL = UIDialog.ID_CANCEL;
	public static final int ID_YES = UIDialog.ID_YES;
	public static final int ID_NO = UIDialog.ID_NO;

	private MessageDialog() {
	}

	/**
	 * Error box with OK; ID_OK, or ID_CANCEL when closed another way.
	 */
	public static int showErrorDlg(Component parent, String title, String message) {
		return showMessage(parent, title, message, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Warning box with OK; ID_OK, or ID_CANCEL when closed another way.
	 */
	public static int showWarningDlg(Component parent, String title, String message) {
		return showMessage(parent, title, message, JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Information box with OK; ID_OK, or ID_CANCEL when closed another way.
	 */
	public static int showHintDlg(Component parent, String title, String message) {
		return showMessage(parent, title, message, JOptionPane.INFORMATION_MESSAGE);
	}

	private static int showMessage(Component parent, String title, String message, int type) {
		int answer = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, type, null,
				null, null);
		return answer == JOptionPane.OK_OPTION ? ID_OK : ID_CANCEL;
	}

	/**
	 * Question with Yes and No; ID_YES or ID_NO (also when the box is closed).
	 */
	public static int showYesNoDlg(Component parent, String title, String message) {
		int answer = JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		return answer == JOptionPane.YES_OPTION ? ID_YES : ID_NO;
	}

	/**
	 * Question with OK and Cancel; ID_OK or ID_CANCEL (also when the box is closed).
	 */
	public static int showOkCancelDlg(Component parent, String title, String message) {
		int answer = JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		return answer == JOptionPane.OK_OPTION ? ID_OK : ID_CANCEL;
	}
}
