package gbu.ui.pub.beans;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Modal dialog of the client beans. showModal() blocks until the dialog closes and returns the
 * result set by closeOK (ID_OK), closeCancel (ID_CANCEL, also the result of closing the window) or
 * setResult. Key presses anywhere inside the dialog reach the dialog's key listeners, the dialog
 * itself among them; keys with Ctrl or Alt, Escape and the function keys then go to
 * hotKeyPressed.
 */
public class UIDialog extends JDialog implements KeyListener {
	public static final int ID_OK = 1;
	public static final int ID_CANCEL = 2;
	public static final int ID_YES = 4;
	public static final int ID_NO = 8;

	private int m_nResult = ID_CANCEL;
	private Container m_parent = null;

	/**
	 * Hands key events of the dialog's children to the dialog's own key listeners, which would
	 * otherwise see only events sent to the dialog window itself.
	 */
	private final KeyEventDispatcher m_keyDispatcher = new KeyEventDispatcher() {
		public boolean dispatchKeyEvent(KeyEvent e) {
			Component c = e.getComponent();
			if (c == null || c == UIDialog.this || !isShowing()
					|| SwingUtilities.getWindowAncestor(c) != UIDialog.this)
				return false;
			KeyListener[] ls = getKeyListeners();
			for (int i = 0; i < ls.length && !e.isConsumed(); i++) {
				switch (e.getID()) {
				case KeyEvent.KEY_PRESSED:
					ls[i].keyPressed(e);
					break;
				case KeyEvent.KEY_RELEASED:
					ls[i].keyReleased(e);
					break;
				case KeyEvent.KEY_TYPED:
					ls[i].keyTyped(e);
					break;
				}
			}
			return e.isConsumed();
		}
	};

	public UIDialog(Container parent) {
		super(ownerOf(parent));
		initialize(parent);
	}

	public UIDialog(Container parent, String title) {
		super(ownerOf(parent), title);
		initialize(parent);
	}

	public UIDialog(Frame owner) {
		super(owner);
		initialize(owner);
	}

	public UIDialog(Frame owner, String title) {
		super(owner, title);
		initialize(owner);
	}

	public UIDialog(Dialog owner) {
		super(owner);
		initialize(owner);
	}

	/**
	 * The window holding parent (or parent itself when it is a window); null gives an ownerless
	 * dialog.
	 */
	private static Window ownerOf(Container parent) {
		if (parent == null)
			return null;
		if (parent instanceof Window)
			return (Window) parent;
		return SwingUtilities.getWindowAncestor(parent);
	}

	private void initialize(Container parent) {
		m_parent = parent;
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addKeyListener(this);
	}

	public void addNotify() {
		super.addNotify();
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(m_keyDispatcher);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(m_keyDispatcher);
	}

	public void removeNotify() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(m_keyDispatcher);
		super.removeNotify();
	}

	/**
	 * Shows the dialog, centred on its parent unless it was placed already, and waits until it
	 * closes.
	 * 
	 * @return the result, ID_OK, ID_CANCEL or what setResult set
	 */
	public int showModal() {
		setModal(true);
		if (getX() == 0 && getY() == 0)
			setLocationRelativeTo(m_parent != null ? m_parent : getOwner());
		setVisible(true);
		return getResult();
	}

	public void closeOK() {
		setResult(ID_OK);
		close();
	}

	public void closeCancel() {
		setResult(ID_CANCEL);
		close();
	}

	/**
	 * Hides the dialog, which ends showModal.
	 */
	public void close() {
		setVisible(false);
	}

	/**
	 * Closes the dialog and frees its window resources.
	 */
	public void destroy() {
		if (isVisible())
			close();
		dispose();
	}

	public int getResult() {
		return m_nResult;
	}

	public void setResult(int result) {
		m_nResult = result;
	}

	/**
	 * The component the dialog is shown over.
	 */
	public void setParent(Container parent) {
		m_parent = parent;
	}

	/**
	 * Closing the window counts as cancel.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			setResult(ID_CANCEL);
		}
		super.processWindowEvent(e);
	}

	/**
	 * Hook for hotkeys: keys pressed with Ctrl or Alt, Escape and F1 to F12.
	 */
	protected void hotKeyPressed(KeyStroke hotKey, KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		int code = e.getKeyCode();
		if (code == KeyEvent.VK_SHIFT || code == KeyEvent.VK_CONTROL || code == KeyEvent.VK_ALT
				|| code == KeyEvent.VK_META)
			return;
		boolean withModifier = (e.getModifiers() & (KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK)) != 0;
		if (withModifier || code == KeyEvent.VK_ESCAPE
				|| (code >= KeyEvent.VK_F1 && code <= KeyEvent.VK_F12)) {
			hotKeyPressed(KeyStroke.getKeyStrokeForEvent(e), e);
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}
}
