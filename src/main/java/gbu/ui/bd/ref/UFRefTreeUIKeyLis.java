package gbu.ui.bd.ref;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Key listener for a tree reference dialog; only a key press acts. setUFRefTreeUI must be called
 * before any key event arrives.
 */
public class UFRefTreeUIKeyLis implements KeyListener {
	public UFRefTreeUI m_UFRefTreeUI;

	public UFRefTreeUIKeyLis() {
		super();
	}

	/**
	 * @return gbu.ui.bd.ref.UFRefTreeUI
	 */
	public UFRefTreeUI getUFRefTreeUI() {
		return m_UFRefTreeUI;
	}

	/**
	 * Invoked when a key has been pressed. See the class description for
	 * {@link KeyEvent} for a definition of a key pressed event.
	 */

	public void keyPressed(KeyEvent e) {
		String str=null;
		// 如果按下 esc 键
		if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
			 // ESC closes the window only when the locate field is empty or blank; with text in
			 // the field, this listener leaves the window open.
			 str = m_UFRefTreeUI.getUITextFieldLocate().getText();
			// 定位文本框中的内容为空，则退出。
			if(str == null || str.trim().length() == 0){
				// 关闭窗口
				m_UFRefTreeUI.uIButtonExit_ActionPerformed();
			}
		}
	}

	/**
	 * Invoked when a key has been released. See the class description for
	 * {@link KeyEvent} for a definition of a key released event.
	 */
	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Invoked when a key has been typed. See the class description for
	 * {@link KeyEvent} for a definition of a key typed event.
	 */
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * @param newUFRefTreeUI
	 *            gbu.ui.bd.ref.UFRefTreeUI
	 */
	public void setUFRefTreeUI(UFRefTreeUI newUFRefTreeUI) {
		m_UFRefTreeUI = newUFRefTreeUI;
	}
}
