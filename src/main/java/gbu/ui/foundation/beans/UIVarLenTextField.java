package gbu.ui.foundation.beans;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;
import javax.swing.text.Document;

public class UIVarLenTextField extends UITextField {

	protected int minWidth = 60;//最小宽度
	protected int maxWidth = 800;//最大宽度
	protected boolean isInternalAdjustingSize = false;
	protected boolean isAutoAdjustLength = true;

/**
 * 构造变长文本框
 */
public UIVarLenTextField() {
	super();
	init();
}
/**
 * 构造变长文本框
 * @param columns int
 */
public UIVarLenTextField(int columns) {
	super(columns);
	init();
}
/**
 * 构造变长文本框
 * @param text String
 */
public UIVarLenTextField(String text) {
	super(text);
	init();
}
/**
 * 构造变长文本框
 * @param text String
 * @param columns int
 */
public UIVarLenTextField(String text, int columns) {
	super(text, columns);
	init();
}
/**
 * 构造变长文本框
 * @param doc javax.swing.text.Document
 * @param text String
 * @param columns int
 */
public UIVarLenTextField(Document doc, String text, int columns) {
	super(doc, text, columns);
	init();
}
/**
 * Adjust the dimension of the text box according to the length of text box's text.
 */
public void adjustLength() {
    // Width is the text's pixel width plus 6 px, kept within minWidth and maxWidth. With 60 and
    // 800, 100 px of text gives 106, 900 px gives 800, and 40 px shrinks a wider box back to 60.
    // Height never changes.
    if( !isAutoAdjustLength()) return;
    
    // Marks the resize as internal, so reshape and setBounds apply it even while focused and do
    // not take it as the new minWidth.
    isInternalAdjustingSize = true;
    int gap = 6;
    //计算宽度
    int width = SwingUtilities.computeStringWidth(getFontMetrics(getFont()), getText())+gap;
    //高度暂不调整
		
    if(width > getMinWidth()) {
	if(width < getMaxWidth())
	    //调整尺寸
	    setSize(width, (int) getSize().getHeight());
	else
	    setSize(getMaxWidth(), (int) getSize().getHeight());
    } else if(getSize().getWidth() > getMinWidth()) {
	setSize(getMinWidth(), (int) getSize().getHeight());
    }
    isInternalAdjustingSize = false;
}
/**
 * Get the best width of UIVarLenTextField.
 */
protected int getBestWidth() {
	int gap = 6;
	return SwingUtilities.computeStringWidth(getFontMetrics(getFont()), getText())+gap;
}
/**
 * Returns the maxWidth property value.
 * @return The maxWidth property value.
 * @see #setMaxWidth
 */
public int getMaxWidth() {
	return maxWidth;
}
/**
 * Returns the minWidth property value.
 * @return The minWidth property value.
 * @see #setMinWidth
 */
public int getMinWidth() {
	return minWidth;
}
/**
 * Initialize the properties of UIVarLenTextField.
 */
private void init() {
	setAutoscrolls(true);
	// Raises the 20-character limit set by the parent to 2000.
	setMaxLength(2000);
}
/**
 * Returns the isAutoAdjustLength property value.
 * @return The isAutoAdjustLength property value.
 * @see #setIsAutoAdjustLength
 */
public boolean isAutoAdjustLength() {
	return isAutoAdjustLength;
}
/**
 * Returns the isInternalAdjustingSize property value.
 * @return The isInternalAdjustingSize property value.
 * @see #setIsInternalAdjustingSize
 */
public boolean isInternalAdjustingSize() {
	return isInternalAdjustingSize;
}
/**
 * @see java.awt.Component#processFocusEvent(FocusEvent)
 */
@Override
protected void processFocusEvent(FocusEvent e) {
	super.processFocusEvent(e);
}
/**
 * @see java.awt.Component#processKeyEvent(KeyEvent)
 */
@Override
protected void processKeyEvent(KeyEvent e) {
	super.processKeyEvent(e);
	// The width follows the text after every key event.
	adjustLength();
}
/**
 * Set the origin and size attribute which was be affected by input.
 * @see javax.swing.JComponent#reshape(int, int, int, int)
 */
@Override
public void reshape(int x, int y, int width, int height) {
    // If variable length component is focused, it can't be reshaped.
    if(isInternalAdjustingSize || !hasFocus())
        super.reshape(x, y, width, height);
    
    // Any size set from outside becomes the new minimum width, even when focus kept the resize
    // itself from being applied.
    if( !isInternalAdjustingSize) {
        // Set the minWidth to the given width.
        setMinWidth(width);
    }
}
/**
 * 恢复为最小宽度
 */
protected void restoreLength() {
    if( !isAutoAdjustLength()) return;
    isInternalAdjustingSize = true;
    setSize(getMinWidth(), (int) getSize().getHeight());
    isInternalAdjustingSize = false;
    
}
/**
 * Set the UIVarLenTextField bounds.
 * @see javax.swing.JComponent#setBounds(int, int, int, int)
 */
@Override
public void setBounds(int x, int y, int width, int height) {
    // If variable length component is focused, it can't be reshaped.
    if(isInternalAdjustingSize || !hasFocus())
        super.setBounds(x, y, width, height);
    
    // Same rule as in reshape.
    if(! isInternalAdjustingSize) {
        // Set the minWidth to the given width.
        setMinWidth(width);
    }
}
/**
 * Sets the isAutoAdjustLength property value.
 * @param newIsAutoAdjustLength The new value for the property.
 * @see #isAutoAdjustLength
 */
public void setIsAutoAdjustLength(boolean newIsAutoAdjustLength) {
	isAutoAdjustLength = newIsAutoAdjustLength;
}
/**
 * Sets the isInternalAdjustingSize property value.
 * @param newIsInternalAdjustingSize The new value for the property.
 * @see #isInternalAdjustingSize
 */
public void setIsInternalAdjustingSize(boolean newIsInternalAdjustingSize) {
	isInternalAdjustingSize = newIsInternalAdjustingSize;
}
/**
 * Sets the maxWidth property value.
 * @param maxWidth The new value for the property.
 * @see #getMaxWidth
 */
public void setMaxWidth(int maxWidth) {
	this.maxWidth = maxWidth;
}
/**
 * Sets the minWidth property value.
 * @param minWidth The new value for the property.
 * @see #getMinWidth
 */
public void setMinWidth(int minWidth) {
	this.minWidth = minWidth;
}
/**
 * Set information for the UIVarLenTextField.
 * @see javax.swing.text.JTextComponent#setText(String)
 */
@Override
public void setText(String text) {
	super.setText(text);
	// Text set in code also resizes the box.
	adjustLength();
}
}
