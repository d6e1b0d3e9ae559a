/*
 * Checks that each of the three UITextArea constructors that take a text starts with it, line
 * break included. This includes the constructor given its own document.
 */
package gbu.ui.pub.beans;

import static org.junit.Assert.assertEquals;

import javax.swing.text.PlainDocument;

import org.junit.Test;

public class UITextAreaTest {

	@Test
	public void startsWithTheGivenText() {
		String text = "备注第一行\n第二行";
		assertEquals(text, new UITextArea(text).getText());
		assertEquals(text, new UITextArea(text, 3, 20).getText());
		assertEquals(text, new UITextArea(new PlainDocument(), text, 3, 20).getText());
	}
}
