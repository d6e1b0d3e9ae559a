/*
 * Holds one cell's text, its rectangle and its format in plain mutable fields; the constructor and
 * setters store the given references without checks.
 */
package gbu.ui.foundation.print;

import java.awt.Rectangle;

public class JxlCell {

	String s;
	Rectangle r;
	JxlCellFormat cf;

	public JxlCell(String s, Rectangle r, JxlCellFormat cf) {
		this.s = s;
		this.r = r;
		this.cf = cf;
	}

	public JxlCellFormat getCf() {
		return cf;
	}

	public Rectangle getR() {
		return r;
	}

	public String getS() {
		return s;
	}

	public void setS(String s) {
		this.s = s;
	}

	public void setR(Rectangle r) {
		this.r = r;
	}

	public void setCf(JxlCellFormat cf) {
		this.cf = cf;
	}

}
