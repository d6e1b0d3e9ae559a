/*
 * Calls setText twice and checks, by identity among getMouseListeners(), that the button is
 * registered as its own mouse listener exactly once.
 */
package gbu.ui.foundation.beans;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseListener;

import org.junit.Test;

public class UIButtonTest {

	@Test
	public void textChangesKeepOneLookListener() {
		UIButton button = new UIButton("查询");
		button.setText("取消");
		button.setText("确定");
		int own = 0;
		for (MouseListener l : button.getMouseListeners()) {
			if (l == button)
				own++;
		}
		assertEquals(1, own);
	}
}
