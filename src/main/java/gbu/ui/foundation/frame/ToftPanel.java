package gbu.ui.foundation.frame;

import gbu.ui.pub.beans.MessageDialog;
import gbu.ui.pub.beans.UIPanel;

import java.awt.BorderLayout;
import java.util.Map;

/**
 * Base of every function screen. A screen is hosted by a FramePanel: FramePanel.addClientPanel
 * registers as this panel's message listener and shows getButtons() on its ButtonBar. The screen
 * then talks to the bar only through messages (setButtons, updateButton, updateButtons), and the
 * bar's clicks come back through handleButtonEvent to onButtonClicked.
 */
public abstract class ToftPanel extends UIPanel {
	/**
	 * Node attributes handed from one screen to the next one it opens (e.g. the import "id" read by
	 * File_upUI). Created by the first screen that needs it.
	 */
	public static Map tempNodeMap = null;

	/** Shared cancel button of edit screens; the screen puts it in its button groups. */
	protected ButtonObject m_boCancel = new ButtonObject("取消", "取消", "Cancel");

	/** Node attributes of the screen being built next; its constructor takes them (see getBillDefName of CallBoardUI). */
	public static Map pendingNodeMap = null;

	private Map m_nodeMap = null;
	private ButtonObject[] m_aryButtons = null;
	private FramePanel m_frame = null;

	public ToftPanel() {
		super();
		setLayout(new BorderLayout());
		m_nodeMap = pendingNodeMap;
		pendingNodeMap = null;
	}

	public void addMessageListener(MessageListener l) {
		listenerList.add(MessageListener.class, l);
	}

	/**
	 * Sends the message to every registered listener, the hosting FramePanel among them.
	 */
	public void firePostMessage(MessageEvent e) {
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == MessageListener.class) {
				((MessageListener) listeners[i + 1]).messageReceived(e);
			}
		}
	}

	/**
	 * The buttons the screen set, never null.
	 */
	public ButtonObject[] getButtons() {
		return m_aryButtons == null ? new ButtonObject[0] : m_aryButtons;
	}

	/**
	 * The buttons the hosting bar really shows, after its filters (read-only mode, permissions);
	 * without a frame, the buttons the screen set.
	 */
	public ButtonObject[] getBtnbarButtons() {
		if (m_frame != null) {
			ButtonObject[] shown = m_frame.getButtonBar().getValidateBtnArray();
			if (shown != null)
				return shown;
		}
		return getButtons();
	}

	/**
	 * Replaces the screen's button group; the hosting bar rebuilds its buttons.
	 */
	public void setButtons(ButtonObject[] buttons) {
		m_aryButtons = buttons;
		firePostMessage(new MessageEvent(this, MessageEvent.BUTTON_GROUP_RESET, buttons));
	}

	/**
	 * Shows one changed button (name, enabled, visible) on the bar.
	 */
	public void updateButton(ButtonObject bo) {
		firePostMessage(new MessageEvent(this, MessageEvent.BUTTON_CHANGED, bo));
	}

	/**
	 * Shows the changed state of all buttons on the bar.
	 */
	protected void updateButtons() {
		firePostMessage(new MessageEvent(this, MessageEvent.BUTTONS_CHANGED, null));
	}

	public FramePanel getFrame() {
		return m_frame;
	}

	public void setFrame(FramePanel frame) {
		m_frame = frame;
	}

	/**
	 * Node attributes of the function (funCode, funName, billDefName …); null until the host sets
	 * them: DeskTop hands them over through pendingNodeMap before the screen is built.
	 */
	public Map getNodeMap() {
		return m_nodeMap;
	}

	public void setNodeMap(Map nodeMap) {
		m_nodeMap = nodeMap;
	}

	/**
	 * One node attribute as text, or null when there is none.
	 */
	public String getParameter(String key) {
		if (m_nodeMap == null)
			return null;
		Object value = m_nodeMap.get(key);
		return value == null ? null : value.toString();
	}

	/**
	 * The hosting frame's module code, else the node's funCode.
	 */
	public String getModuleCode() {
		if (m_frame != null && m_frame.getModuleCode() != null)
			return m_frame.getModuleCode();
		return getParameter("funCode");
	}

	/**
	 * Entry point of the bar's clicks.
	 */
	public void handleButtonEvent(ButtonObject bo) {
		onButtonClicked(bo);
	}

	public abstract void onButtonClicked(ButtonObject bo);

	public abstract String getTitle();

	/**
	 * Shows title in the hosting frame's title in place of getTitle(); without a frame it has no
	 * effect.
	 */
	public void setTitleText(String title) {
		if (m_frame != null)
			m_frame.setTitleText(title);
	}

	/**
	 * Asked before the screen's window or tab closes; false keeps it open.
	 */
	public boolean onClosing() {
		return true;
	}

	/**
	 * Called by the host once the screen is in its frame and has its node attributes.
	 */
	public void postInit() {
	}

	/**
	 * Confirm action of a screen's edit state; screens that offer one override this.
	 */
	protected void onOK() {
	}

	/**
	 * Action of m_boCancel; screens that offer it override this.
	 */
	public void onCancel() {
	}

	public void showHintMessage(String message) {
		firePostMessage(new MessageEvent(this, MessageEvent.HINT_MESSAGE, message));
	}

	public void showErrorMessage(String message) {
		firePostMessage(new MessageEvent(this, MessageEvent.ERROR_MESSAGE, message));
		MessageDialog.showErrorDlg(this, "错误", message);
	}

	public void showWarningMessage(String message) {
		firePostMessage(new MessageEvent(this, MessageEvent.WARNING_MESSAGE, message));
		MessageDialog.showWarningDlg(this, "警告", message);
	}

	public void show_MSG_DLG(String message) {
		MessageDialog.showHintDlg(this, "提示", message);
	}

	public void reportException(Exception e) {
		e.printStackTrace();
		String message = e.getMessage();
		if (message == null && e.getCause() != null)
			message = e.getCause().getMessage();
		showErrorMessage(message == null ? e.toString() : message);
	}
}
