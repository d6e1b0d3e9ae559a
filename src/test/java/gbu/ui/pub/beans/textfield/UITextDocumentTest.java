package gbu.ui.pub.beans.textfield;

import static org.junit.Assert.assertEquals;

import gbu.ui.pub.beans.UITextField;

import javax.swing.text.Document;

import org.junit.Test;

/** Inserts into a UITextField's document as a paste does (no attributes), with multi-byte text. */
public class UITextDocumentTest {

	@Test
	public void multiByteInsert() throws Exception {
		// a date-time field refuses a pasted time with a Chinese character instead of throwing
		UITextField f = new UITextField();
		f.setTextType("TextDateTime");
		Document d = f.getDocument();
		d.insertString(0, "2024-01-05 1时", null);
		assertEquals("", d.getText(0, d.getLength()));

		// a cap that ends inside a character keeps only the whole characters that fit
		f = new UITextField();
		f.setTextType("TextStr");
		f.setMaxLength(5);
		d = f.getDocument();
		d.insertString(0, "中文", null);
		assertEquals("中", d.getText(0, d.getLength()));
		d.insertString(1, "文", null);
		assertEquals("中", d.getText(0, d.getLength()));
	}
}
