/*
 * Closes the grid-tree reference UI on Escape by calling its exit handler, but only when its
 * locate text field is empty or blank, so Escape with search text typed leaves it open.
 * setUFRefGridTreeUI() must be called before key events arrive, because keyPressed() uses the
 * field without a null check.
 */
package gbu.ui.bd.ref;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class UFRefGridTreeUIKeyLis implements KeyListener {
	public UFRefGridTreeUI m_UFRefGridTreeUI;

	public UFRefGridTreeUIKeyLis() {
	}

	public UFRefGridTreeUI getUFRefGridTreeUI() {
		return m_UFRefGridTreeUI;
	}

	public void keyPressed(KeyEvent e) {
		char c = e.getKeyChar();
        // VK_ESCAPE and the Escape key's character are both 27, so comparing the key char works.
        if (c == KeyEvent.VK_ESCAPE) {
            String locateText = m_UFRefGridTreeUI.getUITextFieldLocate().getText();
            if (locateText == null || locateText.trim().length() == 0) {
                m_UFRefGridTreeUI.uIButtonExit_ActionPerformed();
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
	 * 设置 UFRefGridTreeUI 特性值。
	 * 
	 * @param newUFRefGridTreeUI
	 *            gbu.ui.bd.ref.UFRefGridTreeUI
	 */
	public void setUFRefGridTreeUI(UFRefGridTreeUI newUFRefGridTreeUI) {
		m_UFRefGridTreeUI = newUFRefGridTreeUI;
	}
}
