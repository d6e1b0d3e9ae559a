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

	@Test
	public void integerRangeTypedDigitByDigit() throws Exception {
		// the first digit of a value above a minimum of 10 can be typed; a value left below it is refused
		Field f = new Field();
		f.setTextType("TextInt");
		f.setMinValue(10);
		f.setMaxValue(99);
		type(f, "12");
		assertEquals("12", f.getText());
		type(f, "0");
		assertEquals("12", f.getText());
		f.setText("");
		type(f, "5");
		f.leave();
		assertEquals("", f.getText());

		// and so can the digits of a value below a maximum of -10
		f = new Field();
		f.setTextType("TextInt");
		f.setMinValue(-99);
		f.setMaxValue(-10);
		type(f, "-15");
		assertEquals("-15", f.getText());
		f.setText("-5");
		assertEquals("", f.getText());
	}

	static class Field extends UITextField {
		void leave() {
			processFocusEvent(new java.awt.event.FocusEvent(this, java.awt.event.FocusEvent.FOCUS_LOST));
		}
	}

	private static void type(UITextField f, String keys) throws Exception {
		for (char c : keys.toCharArray())
			f.getDocument().insertString(f.getDocument().getLength(), String.valueOf(c), null);
	}
}
