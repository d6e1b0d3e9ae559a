/*
 * Closes the grid reference UI on Escape by calling its exit handler, but only when its locate
 * text field is empty or blank, so Escape with search text typed leaves it open. setUFRefGridUI()
 * must be called before key events arrive, because keyPressed() uses the field without a null
 * check.
 */
package gbu.ui.bd.ref;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class UFRefGridUIKeyLis implements KeyListener {
	public UFRefGridUI m_UFRefGridUI;

	public UFRefGridUIKeyLis() {
	}

	public UFRefGridUI getUFRefGridUI() {
		return m_UFRefGridUI;
	}

	public void keyPressed(KeyEvent e) {
		char c = e.getKeyChar();
        // VK_ESCAPE and the Escape key's character are both 27, so comparing the key char works.
        if (c == KeyEvent.VK_ESCAPE) {
            String locateText = m_UFRefGridUI.getUITextFieldLocate().getText();
            if (locateText == null || locateText.trim().length() == 0) {
                m_UFRefGridUI.uIButtonExit_ActionPerformed();
            }
        }
	}

	public void keyReleased(KeyEvent e) {
		/* 空实现 KeyListener接口 */
	}

	public void keyTyped(KeyEvent e) {
		/* 空实现 KeyListener接口 */
	}

	/**
	 * 设置 UFRefGridUI 特性值。
	 * 
	 * @param newUFRefGridUI
	 *            gbu.ui.bd.ref.UFRefGridUI
	 */
	public void setUFRefGridUI(UFRefGridUI newUFRefGridUI) {
		m_UFRefGridUI = newUFRefGridUI;
	}
}
