package gbu.ui.foundation.beans;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.text.Document;

public class UIRefPaneTextField extends UIVarLenTextField {
		
	public UIRefPane m_UIRefPane;
	protected boolean isFocusLostToButton = false;
public UIRefPaneTextField() {
	super();
	init();
}
/**
 * Creates a new empty TextField with the specified number of columns.
 * A default model is created, and the initial string is null.
 *
 * @param columns  the number of columns to use to calculate the preferred width
 */
public UIRefPaneTextField(int columns) {
	super(columns);
	init();
}
/**
 * Creates a new TextField initialized with the specified text.
 * A default model is created, and the number of columns is 0.
 *
 * @param text             the text to be displayed, or null
 */
public UIRefPaneTextField(String text) {
	super(text);
	init();
}
/**
 * Creates a new empty TextField with the specified text
 * and columns.  A default model is created.
 *
 * @param text             the text to be displayed, or null
 * @param columns          the number of columns to use to calculate the preferred width
 */
public UIRefPaneTextField(String text, int columns) {
	super(text, columns);
	init();
}
/**
 * Creates a new TextField with the specified document, text
 * and columns.
 *
 * @param doc              the document
 * @param text             the text to be displayed, or null
 * @param columns          the number of columns to use to calculate the preferred width
 */
public UIRefPaneTextField(Document doc, String text, int columns) {
	super(doc, text, columns);
	init();
}
/**
 * 函数功能：调整宽度。 
 */
public void adjustLength() {
	if (isAutoAdjustLength()) {
		// Marking the resize as internal keeps setBounds calls made while the pane is resized from
		// recording a new minimum width.
		setIsInternalAdjustingSize(true);
		if (getUIRefPane() != null){
			UIButton btn = getUIRefPane().getUIButton();
			// With the button shown, its width is added; text 120 plus button 20 asks for 140.
			int RefPaneWidth = getBestWidth();
			if (getUIRefPane().isButtonVisible() && btn != null){
				RefPaneWidth += btn.getWidth();
			}
			adjustLength(getUIRefPane(), RefPaneWidth);
		}
		setIsInternalAdjustingSize(false);
	}
}
/**
 * 函数功能：调整宽度。 
 * 参数说明：w UIRefPane 输入。 
 * 			newLength 需要调整的新宽度 输入。 
 */
protected void adjustLength(UIRefPane w, int newLength) {
	// The pane never shrinks while it stays above the minimum. With min 100 and width 200, a
	// request of 150 changes nothing, 300 is capped at the maximum, and 80 gives 100.
	if (newLength < w.getWidth() && newLength > getMinWidth())
		return;
	if (newLength > getMinWidth()) {
		if (newLength < getMaxWidth())
			w.setSize(newLength, (int) w.getSize().getHeight());
		else
			w.setSize(getMaxWidth(), (int) w.getSize().getHeight());
	} else {
		if (w.getSize().getWidth() > getMinWidth())
			w.setSize(getMinWidth(), (int) w.getSize().getHeight());
	}
	w.validate();
	w.repaint();
}
public UIRefPane getUIRefPane() {
	return m_UIRefPane;
}
/**
 * Auto adjustment starts off, so adjustLength and restoreLength do nothing until it is enabled
 * again.
 */
private void init() {
	// 屏蔽缺省对于UITextField对长度适应的处理
	setIsAutoAdjustLength(false);
}
/**
 * FOCUS事件处理器，将FOCUS转发给refpane。
 * @param e FocusEvent 当前FocusEvent
 */
protected void processFocusEvent(FocusEvent e) {
	// With no pane set, the event reaches neither the superclass nor the listener set by setFl.
	if (getUIRefPane() == null)
		return;

	// This flag is cleared right after the superclass call, so it only lets restoreLength keep the
	// width during that call.
	if (e.getID() == FocusEvent.FOCUS_LOST && !e.isTemporary())
		if (!getUIRefPane().isLostFocus)
			isFocusLostToButton = true;

	super.processFocusEvent(e);

	isFocusLostToButton = false;

	if (e.getID() == FocusEvent.FOCUS_GAINED && !e.isTemporary()) {
		getUIRefPane().setProcessFocusLost(false);
		getUIRefPane().isKeyPressed = false;
		
		// Focus gain is not forwarded in return-code mode, for an empty or null node name, or for
		// the four listed node names.
		if (!getUIRefPane().isReturnCode() && getUIRefPane().getRefNodeName()!=null
		   && !getUIRefPane().getRefNodeName().equals("")
		   && !getUIRefPane().getRefNodeName().equals("\u65e5\u5386")
		   && !getUIRefPane().getRefNodeName().equals("\u989c\u8272")
		   && !getUIRefPane().getRefNodeName().equals("\u6587\u4ef6")
		   && !getUIRefPane().getRefNodeName().equals("\u8ba1\u7b97\u5668")){
			getUIRefPane().processFocusGained(e);
		}
	}

	if (e.getID() == FocusEvent.FOCUS_LOST && !e.isTemporary()) {
		if (getUIRefPane().isLostFocus) {
			getUIRefPane().processFocusLost();
		} else {
			getUIRefPane().fieldText = getText().trim();
			getUIRefPane().processButtonGainFocus();
		}
	}
	// The extra listener runs after the pane has handled the event, and temporary events reach it
	// too.
	FocusListener fl = this.getFl();
	if (fl != null) {
		int id = e.getID();
		switch (id) {
			case FocusEvent.FOCUS_GAINED : {
				fl.focusGained(e);
				break;
			}
			case FocusEvent.FOCUS_LOST : {
				fl.focusLost(e);
				break;
			}
			default :
				break;
		}
	}
}
protected void processKeyEvent(KeyEvent e) {

	// This needs a pane to be set. Enter is consumed before the superclass sees it while no key is
	// chosen.
	if (e.getKeyCode() == KeyEvent.VK_ENTER){
		if (m_UIRefPane.getRefPK() == null){
			e.consume();
		}
	}

	// These are taken before the superclass call so that F2 can put back the text and the key
	// flag.
	String strValue = getText();
	boolean isKeyPressed = getUIRefPane().isKeyPressed;
	super.processKeyEvent(e);

	//处理键盘事件，当文本可输入时候。
	if (isEditable() && isEnabled()) {
		//F2模拟单击ButtonClick
		if (e.getKeyCode() == KeyEvent.VK_F2) {
			if (getUIRefPane().isButtonVisible() && e.getID() == KeyEvent.KEY_PRESSED) {
				if (!getUIRefPane().isButtonVisible())
					return;
				getUIRefPane().isLostFocus = false;
				if (isKeyPressed)
					getUIRefPane().isKeyPressed = true;
				e.consume();
				setText(strValue);
				getUIRefPane().connEtoC1();
			}
		} else if (e.getKeyCode() == KeyEvent.VK_ALT) {
			getUIRefPane().isKeyPressed = false;
		} else if (!(e.getKeyCode() == KeyEvent.VK_ENTER || getUIRefPane().isKeyPressed || e.isActionKey())) {
			//两次键盘间有控制，使得仅有键盘输入的第一个字符有效，以后的只表示用户按下ENTER，而不是键盘输入的内容
			getUIRefPane().isKeyPressed = true;
			getUIRefPane().isButtonClicked = false;
		}
	}
}
protected void restoreLength() {
	if (isAutoAdjustLength()) {
		isInternalAdjustingSize = true;
		if (!isFocusLostToButton && getUIRefPane() != null){
			getUIRefPane().setSize(getMinWidth(), (int) getUIRefPane().getSize().getHeight());
			getUIRefPane().validate();
			getUIRefPane().repaint();
		}
		isInternalAdjustingSize = false;
   
	}
}
public void setBounds(int x, int y, int width, int height) {
	//先调用父类的setBounds
	boolean isInternal = isInternalAdjustingSize();
	setIsInternalAdjustingSize(true);
	super.setBounds(x, y, width, height);
	setIsInternalAdjustingSize(isInternal);
	
	if (!isInternalAdjustingSize && getUIRefPane() != null && getUIRefPane().getUIButton() != null) {
		//当显示按钮的时候，最小长度包括按钮的长度，不显示的话不包括
		if (getUIRefPane().isButtonVisible())
			setMinWidth(width +  getUIRefPane().getUIButton().getWidth());
		else	
			setMinWidth(width);
	}
	
}
public void setUIRefPane(UIRefPane newM_UIRefPane) {
	m_UIRefPane = newM_UIRefPane;
}
private FocusListener fl = null;

private FocusListener getFl() {
	return fl;
}

public void setFl(FocusListener fl) {
	this.fl = fl;
}
}
