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
	 * Error box with an OK button; ID_OK once it is acknowledged.
	 */
	public static int showErrorDlg(Component parent, String title, String message) {
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
		return ID_OK;
	}

	/**
	 * Warning box with an OK button; ID_OK once it is acknowledged.
	 */
	public static int showWarningDlg(Component parent, String title, String message) {
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.WARNING_MESSAGE);
		return ID_OK;
	}

	/**
	 * Information box with an OK button; ID_OK once it is acknowledged.
	 */
	public static int showHintDlg(Component parent, String title, String message) {
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
		return ID_OK;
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
