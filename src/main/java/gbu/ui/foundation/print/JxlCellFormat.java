/*
 * Mutable holder of cell style settings: colors, the style and color of each border side, font
 * name, size and flags, and text and vertical alignment. Every value is a String except the size
 * and the three flags. Unset strings stay null, the size 0 and the flags false, and no setter
 * checks or converts its value.
 */
package gbu.ui.foundation.print;

public class JxlCellFormat {

	/**
	 * Both colors are kept as free strings, and this class gives them no format.
	 */
	String forecolor;
	String backcolor;
	/**
	 * Each side has a style string and a color string that are set separately. A color may
	 * therefore be set while that side's style is still null, and readers must handle that case.
	 */
	String topBorder;
	String topBorderColor;
	String leftBorder;
	String leftBorderColor;
	String rightBorder;
	String rightBorderColor;
	String bottomBorder;
	String bottomBorderColor;
	String fontName;
	/**
	 * A plain int with default 0, with no range enforced, so 0 or a negative size is stored as
	 * given.
	 */
	int fontSize;
	boolean bold;
	boolean italic;
	boolean underline;
	/**
	 * Both alignments accept any string, and null stays null until a setter is called.
	 */
	String textAlignment;
	String verticalAlignment;

	public String getBackcolor() {
		return backcolor;
	}

	public String getBottomBorder() {
		return bottomBorder;
	}

	public String getBottomBorderColor() {
		return bottomBorderColor;
	}

	public String getForecolor() {
		return forecolor;
	}

	public String getLeftBorder() {
		return leftBorder;
	}

	public String getLeftBorderColor() {
		return leftBorderColor;
	}

	public String getRightBorderColor() {
		return rightBorderColor;
	}

	public String getTopBorder() {
		return topBorder;
	}

	public String getTopBorderColor() {
		return topBorderColor;
	}

	public String getFontName() {
		return fontName;
	}

	public int getFontSize() {
		return fontSize;
	}

	public String getRightBorder() {
		return rightBorder;
	}

	public boolean isBold() {
		return bold;
	}

	public boolean isItalic() {
		return italic;
	}

	public boolean isUnderline() {
		return underline;
	}

	public String getTextAlignment() {
		return textAlignment;
	}

	public String getVerticalAlignment() {
		return verticalAlignment;
	}

	public void setTopBorderColor(String topBorderColor) {
		this.topBorderColor = topBorderColor;
	}

	public void setTopBorder(String topBorder) {
		this.topBorder = topBorder;
	}

	public void setRightBorderColor(String rightBorderColor) {
		this.rightBorderColor = rightBorderColor;
	}

	public void setRightBorder(String rightBorder) {
		this.rightBorder = rightBorder;
	}

	public void setLeftBorderColor(String leftBorderColor) {
		this.leftBorderColor = leftBorderColor;
	}

	public void setLeftBorder(String leftBorder) {
		this.leftBorder = leftBorder;
	}

	public void setForecolor(String forecolor) {
		this.forecolor = forecolor;
	}

	public void setBottomBorderColor(String bottomBorderColor) {
		this.bottomBorderColor = bottomBorderColor;
	}

	public void setBottomBorder(String bottomBorder) {
		this.bottomBorder = bottomBorder;
	}

	public void setBackcolor(String backcolor) {
		this.backcolor = backcolor;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	public void setUnderline(boolean underline) {
		this.underline = underline;
	}

	public void setTextAlignment(String textAlignment) {
		this.textAlignment = textAlignment;
	}

	public void setVerticalAlignment(String verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}

}
