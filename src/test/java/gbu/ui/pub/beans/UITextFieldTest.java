/*
 * Checks that each of the three UITextField constructors that take a text starts with it. This
 * includes the constructor given its own document.
 */
package gbu.ui.pub.beans;

import static org.junit.Assert.assertEquals;

import javax.swing.text.PlainDocument;

import org.junit.Test;

public class UITextFieldTest {

	@Test
	public void startsWithTheGivenText() {
		assertEquals("张三", new UITextField("张三").getText());
		assertEquals("张三", new UITextField("张三", 10).getText());
		assertEquals("张三", new UITextField(new PlainDocument(), "张三", 10).getText());
	}
}
