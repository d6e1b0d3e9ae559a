package gbu.ui.pub.beans;

import gbu.ui.pub.beans.calculator.UICalculator;
import gbu.ui.pub.beans.calendar.UICalendar;
import gbu.ui.pub.beans.textfield.UITextDocument;
import gbu.ui.pub.beans.textfield.UITextFieldResource;
import gbu.vo.foundation.lang.UFDate;
import gbu.vo.foundation.lang.UFDateTime;
import gbu.vo.foundation.lang.UFDouble;
import gbu.vo.foundation.lang.UFTime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.text.Document;

/**
 *   文本编辑控件
 */
 
public class UITextField extends javax.swing.JTextField  {
	/**
	 * Set to "TextStr" by initialize; setTextType derives ranges and max lengths from it.
	 */
	private java.lang.String m_TextType  = new String();   
	private int m_MaxLength = 20;  
	/**
	 * Decimal places for TextDbl. setNumPoint keeps it non-negative.
	 */
	private int m_NumPoint = 4;
	private java.lang.String m_DelStr  =  new String();   
	//边框样式
	private boolean m_LineStyle = false;   

	/**
	 * Equal-mode constants are passed unchanged to UITextDocument by propChange.
	 */
	public final static int BOTH_EQUAL = 0;

	private boolean fieldAllowAlphabetic = true;
	private boolean fieldAllowNumeric = true;
	private boolean fieldAllowOtherCharacter = true;
	private boolean fieldAllowUnicode = true;
	private boolean fieldAutoParse = true;
	private int fieldEqualMode = BOTH_EQUAL;
	//固定文本

	private java.lang.String fieldFixText  = new String();   
	private int fieldFixTextLen =  0;  

	/**
	 * Wide defaults. setTextType narrows them for TextInt and TextDbl.
	 */
	private double fieldMaxValue = Double.MAX_VALUE;
	private double fieldMinValue = -Double.MAX_VALUE;

	public final static int MAX_EQUAL = 1;
	public final static int MIN_EQUAL = 2;

	public final static int NONE_EQUAL = 3;

/**
 * Fires when a held '/' has waited 400 ms with no second key.
 */
class KeyActionListener implements java.awt.event.ActionListener {
	public void actionPerformed(ActionEvent e) {
		timerActionPerformed(e);
	}
}
/**
 * Carries the typed '/' event that is being held back.
 */
class KeyTimer extends Timer {
	KeyEvent e = null;
	void setKeyEvent(KeyEvent e){
		this.e = e;
	}
	KeyEvent getKeyEvent(){
		return e;
	}
	public KeyTimer(int delay,ActionListener listener){
		super(delay,listener);	
	}
}

private long m_timeOfBackLash = 0;
private KeyTimer timer = null;
private boolean timerFlag = false;
private KeyActionListener keyActionListener;
/**
 * UITextField 构造子注解。
 */
public UITextField() {
	super();
	initialize();
}

/**
 * UITextField 构造子注解。
 * @param columns int
 */
public UITextField(int columns) {
	super(columns);
	initialize();
}

/**
 * UITextField 构造子注解。
 * @param text java.lang.String
 */
public UITextField(String text) {
	super(text);
	initialize();
	setText(text);
}

/**
 * UITextField 构造子注解。
 * @param text java.lang.String
 * @param columns int
 */
public UITextField(String text, int columns) {
	super(text, columns);
	initialize();
	setText(text);
}

/**
 * UITextField 构造子注解。
 */
public UITextField(Document doc, String text, int columns) {
	super(doc, text, columns);
	initialize();
	setText(text);
}

/**
 * 获得 文本替换串	 的访问值。
 * @return java.lang.String
 */
public java.lang.String getDelStr() {
	return m_DelStr;
}

/**
 * 获得 EqualMode 的值。
 * @return int
 */
public int getEqualMode() {
	return fieldEqualMode;
}

/**
 * 获得 FixText 的值。
 * @return java.lang.String
 */
public java.lang.String getFixText() {
	return fieldFixText;
}

/**
 * 获得 FixTextLen 的值。
 * @return int
 */
public int getFixTextLen() {
	return fieldFixTextLen;
}

/**
 * 获得 LineStyle 的访问值。
 * @return boolean
 */
public boolean getLineStyle() {
	return m_LineStyle;
}

/**
 * 获得 MaxLength 的值。
 * @return int
 */
public int getMaxLength() {
	return m_MaxLength;
}

/**
 * 获得 MaxValue 的值。
 * @return double
 */
public double getMaxValue() {
	return fieldMaxValue;
}

/**
 * 获得 MinValue 的值。
 * @return double
 */
public double getMinValue() {
	return fieldMinValue;
}

/**
 * 获得 NumPoint 的访问值。
 * @return int
 */
public int getNumPoint() {
	return m_NumPoint;
}

/**
 * 获得 TextType 的值。
 * @return java.lang.String
 */
public java.lang.String getTextType() {
	return m_TextType;
}

/**
 * 初始化UITextField 的连接
 */
private void initialize() {
	// The document must be in place before the setters below, because each ends in propChange,
	// which casts getDocument() to UITextDocument.
	setDocument(new UITextDocument(this));
	setSize(100, 20);
	setTextType("TextStr");
	setMaxLength(20);
	// Wraps the current border. setLineStyle casts getBorder() back to UITextFieldResource, so
	// replacing the border breaks it.
	setBorder(new UITextFieldResource(this.getBorder()));
	// Created without a listener. setTimerFlag attaches one only while a '/' is held.
	timer = new KeyTimer(400,null);
}

/**
 * 获得 AllowAlphabetic 的值。
 * @return boolean
 */
public boolean isAllowAlphabetic() {
	return fieldAllowAlphabetic;
}

/**
 * 获得 AllowNumeric 的值。
 * @return boolean
 */
public boolean isAllowNumeric() {
	return fieldAllowNumeric;
}

/**
 * 获得 AllowOtherCharacter 的值。
 * @return boolean
 */
public boolean isAllowOtherCharacter() {
	return fieldAllowOtherCharacter;
}

/**
 * 获得 AllowUnicode 的值。
 * @return boolean
 */
public boolean isAllowUnicode() {
	return fieldAllowUnicode;
}

/** 
 * Parse 的值。
 * @return boolean
 */
public boolean isAutoParse() {
	return fieldAutoParse;
}

/**
 * On a permanent focus loss the text is normalized for its type by the same rules as setText, and
 * text that fails to parse, or a TextInt value out of the range, becomes empty. Temporary focus
 * changes leave the text alone.
 */
protected void processFocusEvent(java.awt.event.FocusEvent e){
	super.processFocusEvent(e);
	if(e.getID()==FocusEvent.FOCUS_LOST && !e.isTemporary()){
		String value = getText().trim();
		// Blank text, or autoParse off, leaves the text as typed.
		if(!isAutoParse() || (value==null || value.length()==0))
			return;
		try{
			if(getTextType().equals("TextInt")){
				super.setText(intInRange(Long.parseLong(value)));
			}else if(getTextType().equals("TextDbl")){
				try{
					// m_NumPoint is never negative, so the scale passed is zero or below. If
					// UFDouble rejects the text, plain double formatting is used.
					UFDouble ufd = new UFDouble(value,-m_NumPoint);
					super.setText(ufd.toString());
				}catch(Exception exc){
					super.setText((Double.parseDouble(value)) + "");					
				}
			} else if (getTextType().equals("TextDate")) {
				String sTemp = UFDate.getValidUFDateString(value);
				super.setText(sTemp == null? "" : sTemp);
			} else if (getTextType().equals("TextTime")) {
				String sTemp = UFTime.getValidUFTimeString(value);
				super.setText(sTemp == null? "" : sTemp);
			} else if (this.getTextType().equals("TextDateTime")) {
				String sTemp = UFDateTime.getValidUFDateTimeString(value);
				super.setText(sTemp == null? "" : sTemp);
			}
		}catch(Exception exc){
			super.setText("");
		}
		return;
	}
	if(e.getID()==FocusEvent.FOCUS_GAINED && !e.isTemporary()){
		// Select everything on entry so typing replaces the old value.
		if(this.isEditable()) selectAll();
		return;
	}
}

/**
 * A whole TextInt value as text, or empty text when it is out of the range. The document lets a
 * value below a positive minimum or above a negative maximum through while it is typed.
 */
private String intInRange(long value) {
	int mode = getEqualMode();
	boolean low = mode == MAX_EQUAL || mode == NONE_EQUAL ? value <= getMinValue() : value < getMinValue();
	boolean high = mode == MIN_EQUAL || mode == NONE_EQUAL ? value >= getMaxValue() : value > getMaxValue();
	return low || high ? "" : value + "";
}

private boolean processShortCutEvent(KeyEvent e , String ks) {
	if("//" == ks){
		getParent();
		return false;
	}else if("/*" == ks){
		if(!m_TextType.equalsIgnoreCase("TextInt") && !m_TextType.equalsIgnoreCase("TextDbl"))
			return false;
		String input = getText();
		double d = 0;
		try{
			d = Double.valueOf(input).doubleValue();
		}catch(Exception exc){}
		// Empty text opens a blank calculator. Other text that fails to parse starts from 0.
		UICalculator calculator = input.equals("") ?
			new UICalculator(getParent()) :
			new UICalculator(getParent(), d);
		calculator.showModal();
		if(calculator.processCheck()){
			double result = calculator.getResultData();
			UFDouble ufd = null;
			// TextDbl keeps getNumPoint() decimals. TextInt is rounded at scale 0 and written as
			// an int.
			if(m_TextType.equalsIgnoreCase("TextDbl")){
				ufd = new UFDouble(result,-getNumPoint());
				setText(ufd.toString());
			}else{
				ufd = new UFDouble(result,0);
				setText(ufd.intValue() + "");
			}
		}
		calculator.destroy();
		System.out.println("//...............show Caculator//");
		return true;
	}else if("++" == ks){
		return false;
	}else if("--" == ks){
		return false;
	}
	return false;
}

/**
 * Holds back a typed '/' for up to 400 ms. If another plain key follows, the pair is tried as a
 * shortcut; otherwise the held '/' is delivered first, then the new key. Returns false when the
 * event must not reach the superclass.
 */
private boolean processKeyEventBefore(KeyEvent e) {
	if (e.getID() != KeyEvent.KEY_TYPED ) return true;
	KeyEvent ke = isTimerFlag()?timer.getKeyEvent():null;

	this.setTimerFlag(false);
	// With a modifier down no shortcut applies, so flush the held '/' and let this key through.
	if(e.isAltDown() || e.isControlDown() || e.isShiftDown() ){
		if(ke != null)	super.processKeyEvent(ke);
		return true;
	}
	// A space stands for "nothing held".
	char keyCodeOld = ke != null ? ke .getKeyChar() : ' ';
	char keyCode = e.getKeyChar();
	if(keyCodeOld != ' ' ){
		// Each char is cut to its low byte before joining. intern makes the == tests in
		// processShortCutEvent work.
		String ks = new String(new byte[]{(byte)keyCodeOld , (byte)keyCode}).intern();
		if(processShortCutEvent(e , ks)){
			e.consume();
			return false;
		}
		if(ke != null)  super.processKeyEvent(ke);
	}
	// A '/' is never passed on at once. It waits for the next key or for the timer.
	if(keyCode == '/') {
		timer.setKeyEvent(e);
		this.setTimerFlag(true);
		return false;
	}
	return true;
}

/**
 * The timer ran out with no second key, so the held '/' is delivered as typed.
 */
private void timerActionPerformed(java.awt.event.ActionEvent e) {
	if(isTimerFlag()){
		super.processKeyEvent(timer.getKeyEvent());
		this.setTimerFlag(false);
	}
}

protected void processKeyEvent(KeyEvent e) {
	if(!processKeyEventBefore(e))
		return;
	super.processKeyEvent(e);
	processKeyEventAfter(e);
}

/**
 * Acts only on KEY_PRESSED while enabled and editable, after the superclass has handled the key.
 */
private void processKeyEventAfter(java.awt.event.KeyEvent e) {
	if (isEnabled() && isEditable() && e.getID() == java.awt.event.KeyEvent.KEY_PRESSED) {
		switch (e.getKeyCode()) {
			case java.awt.event.KeyEvent.VK_ENTER :
				FocusUtils.focusNextComponent(this);
				e.consume();
				break;
			case java.awt.event.KeyEvent.VK_ESCAPE :
				//处理固定文本
				if (getFixTextLen() == 0 || getText() == null) {
					setText("");
				} else {
					// Escape keeps the leading characters that fill getFixTextLen() bytes and drops
					// what was typed after them. Without fixed text it clears the field.
					setFixText(getText().substring(0, fixTextCharCount(getText())));
				}
				e.consume();
				break;
			case java.awt.event.KeyEvent.VK_F9 :
			case java.awt.event.KeyEvent.VK_F10 :
				// Only numeric types open the calculator. For other types the key is left
				// unconsumed.
				if (!(m_TextType.equalsIgnoreCase("TextInt") || m_TextType.equalsIgnoreCase("TextDbl"))) return;
				String input = getText();
				double d = 0;
				try {
					d = Double.valueOf(input).doubleValue();
				} catch (Exception exc) {
				}
				UICalculator calculator;
				if (input.equals("")) {
					calculator = new UICalculator(getParent());
				} else {
					calculator = new UICalculator(getParent(), d);
				}
				calculator.showModal();
				if (calculator.processCheck()) {
					double result = calculator.getResultData();
					UFDouble ufd = null;
					if (m_TextType.equalsIgnoreCase("TextDbl")) {
						ufd = new UFDouble(result, -getNumPoint());
						setText(ufd.toString());
					} else {
						ufd = new UFDouble(result, 0);
						setText(ufd.intValue() + "");
					}
				}
				calculator.destroy();
				e.consume();
				break;
			case java.awt.event.KeyEvent.VK_F7 :
			case java.awt.event.KeyEvent.VK_F8 :
				if (!(m_TextType.equalsIgnoreCase("TextDate") || m_TextType.equalsIgnoreCase("TextDateTime"))) return;
				UICalendar calendar = new UICalendar(getParent(),"","");
				// A return of 1 is taken as acceptance. TextDateTime gets a midnight time part
				// appended.
				if(calendar.showModal() == UIDialog.ID_OK){
					if(m_TextType.equalsIgnoreCase("TextDateTime"))
						setText(calendar.getCalendarString() + " 00:00:00");
					else
						setText(calendar.getCalendarString());
				}
				calendar.destroy();

				e.consume();
				break;
			default :
				break;
		}
	}
}

/**
 * The number of leading characters of text that fill getFixTextLen() bytes, at most its length.
 */
private int fixTextCharCount(String text) {
	int bytes = 0;
	for (int i = 0; i < text.length(); i++) {
		if (bytes >= getFixTextLen()) return i;
		bytes += String.valueOf(text.charAt(i)).getBytes().length;
	}
	return text.length();
}

/**
 * Pushes every input constraint to UITextDocument, so each setter that changes one must call this
 * afterwards. autoParse is not among them.
 */
private void propChange() {
	((UITextDocument) getDocument()).setChange(m_TextType,m_MaxLength,m_NumPoint, m_DelStr, fieldFixTextLen, fieldMaxValue, fieldMinValue, fieldAllowNumeric,fieldAllowAlphabetic,fieldAllowUnicode,fieldAllowOtherCharacter,fieldEqualMode);
}

/**
 * 设置 AllowAlphabetic 的值。
 * @param allowAlphabetic boolean
 */
public void setAllowAlphabetic(boolean allowAlphabetic) {
	boolean oldValue = fieldAllowAlphabetic;
	fieldAllowAlphabetic = allowAlphabetic;
	firePropertyChange("allowAlphabetic", new Boolean(oldValue), new Boolean(allowAlphabetic));
	propChange();
}

/**
 * 设置 AllowNumeric 的值。
 * @param allowNumeric boolean
 */
public void setAllowNumeric(boolean allowNumeric) {
	boolean oldValue = fieldAllowNumeric;
	fieldAllowNumeric = allowNumeric;
	firePropertyChange("allowNumeric", new Boolean(oldValue), new Boolean(allowNumeric));
	propChange();
}

/**
 * 设置 AllowOtherCharacter 的值。
 * @param allowOtherCharacter boolean
 */
public void setAllowOtherCharacter(boolean allowOtherCharacter) {
	boolean oldValue = fieldAllowOtherCharacter;
	fieldAllowOtherCharacter = allowOtherCharacter;
	firePropertyChange("allowOtherCharacter", new Boolean(oldValue), new Boolean(allowOtherCharacter));
	propChange();
}

/**
 * 设置 AllowUnicode 的值。
 * @param allowUnicode boolean
 */
public void setAllowUnicode(boolean allowUnicode) {
	boolean oldValue = fieldAllowUnicode;
	fieldAllowUnicode = allowUnicode;
	firePropertyChange("allowUnicode", new Boolean(oldValue), new Boolean(allowUnicode));
	propChange();
}

/**
 * 设置 Parse 的值。
 * @param autoParse boolean
 */
public void setAutoParse(boolean autoParse) {
	boolean oldValue = fieldAutoParse;
	fieldAutoParse = autoParse;
	firePropertyChange("autoParse", new Boolean(oldValue), new Boolean(autoParse));
}

/**
 * 设置 文本替换串	的访问值。
 * @param delStr java.lang.String
 */
public void setDelStr(java.lang.String delStr) {
	java.lang.String oldValue = m_DelStr;
	m_DelStr = delStr;
	firePropertyChange("delStr", oldValue, delStr);
	propChange();
}

/**
 * 设置 EqualMode 的值。
 * @param equalMode int
 */
public void setEqualMode(int equalMode) {
	int oldValue = fieldEqualMode;
	fieldEqualMode = equalMode;
	firePropertyChange("equalMode", new Integer(oldValue), new Integer(equalMode));
	propChange();
}

/**
 * 设置 FixText 的值。
 * @param fixText java.lang.String
 */
public void setFixText(java.lang.String fixText) {
	java.lang.String oldValue = fieldFixText;
	fieldFixText = fixText;
	// setText runs first because it resets fieldFixTextLen to 0. iOldValue is therefore always 0,
	// so any non-empty fixText fires and reaches the document.
	setText(fixText);
	firePropertyChange("fixText", oldValue, fixText);
	int iOldValue = fieldFixTextLen;
	if (fixText != null) {
		// This is the byte count in the platform default charset, not the char count, so a
		// non-ASCII character may count as several.
		fieldFixTextLen = fixText.getBytes().length;
	} else {
		fieldFixTextLen = 0;
	}
	//在固定文本长度发生变化时才处理下列事件
	if (fieldFixTextLen != iOldValue) {
		firePropertyChange("fixTextLen", iOldValue, fieldFixTextLen);
		propChange();
	}
}

public void setFixText(java.lang.String fixText,int fixTextLen) {
	java.lang.String oldValue = fieldFixText;
	fieldFixText = fixText;
	// setText leaves fieldFixTextLen at 0, so any positive fixTextLen fires and reaches the
	// document.
	setText(fixText);
	firePropertyChange("fixText", oldValue, fixText);
	if (fixTextLen < 0 ) fixTextLen = 0;
	//在固定文本长度发生变化时才处理下列事件
	if (fieldFixTextLen != fixTextLen) {
		int iOldValue = fieldFixTextLen;
		fieldFixTextLen = fixTextLen;
		firePropertyChange("fixTextLen", iOldValue, fixTextLen);
		propChange();
	}
}

/**
 * 设置 FixTextLen 的值。
 * @param fixTextLen int
 */
public void setFixTextLen(int fixTextLen) {
	if (fixTextLen < 0 ) fixTextLen = 0;
	//在固定文本长度发生变化时才处理下列事件
	if (fieldFixTextLen != fixTextLen) {
		int oldValue = fieldFixTextLen;
		fieldFixTextLen = fixTextLen;
		firePropertyChange("fixTextLen", oldValue, fixTextLen);
		propChange();
	}
}

/**
 * 设置 LineStyle 的值。
 * @param lineStyle boolean
 */
public void setLineStyle(boolean lineStyle) {
	boolean oldValue = m_LineStyle;
	m_LineStyle = lineStyle;
	firePropertyChange("lineStyle", new Boolean(oldValue), new Boolean(lineStyle));
	((UITextFieldResource) getBorder()).setLineStyle(lineStyle);
}	

/**
 * 设置 MaxLength 的值。
 * @param maxLength int
 */
public void setMaxLength(int maxLength) {
	int oldValue = m_MaxLength;
	m_MaxLength = maxLength;
	firePropertyChange("maxLength", new Integer(oldValue), new Integer(maxLength));
	propChange();
}

/**
 * 设置 MaxValue 的值。
 * @param maxValue double
 */
public void setMaxValue(double maxValue) {
	double oldValue = fieldMaxValue;
	fieldMaxValue = maxValue;
	firePropertyChange("maxValue", new Double(oldValue), new Double(maxValue));
	propChange();
}

/**
 * 设置 MaxValue 的值。
 * @param maxValue int
 */
public void setMaxValue(int maxValue) {
	setMaxValue((double) maxValue);
}

/**
 * 设置 MinValue 的值。
 * @param minValue double
 */
public void setMinValue(double minValue) {
	double oldValue = fieldMinValue;
	fieldMinValue = minValue;
	firePropertyChange("minValue", new Double(oldValue), new Double(minValue));
	propChange();
}

/**
 * 设置 MinValue 的值。
 * @param minValue int
 */
public void setMinValue(int minValue) {
	setMinValue((double) minValue);
}

/**
 * 设置 NumPoint 的访问值。
 * @param numPoint int
 */

public void setNumPoint(int numPoint) {
	int oldValue = m_NumPoint;
	if (numPoint < 0)	{
		// Stored as a magnitude: -2 and 2 both give 2 decimals.
		m_NumPoint = -numPoint;
	} else {
       	m_NumPoint = numPoint
	;
	}
	firePropertyChange("numPoint", new Integer(oldValue), new Integer(numPoint));
	propChange();
}

/**
 * 通过调用 super.setText(value) 方法修改文本框中的字符串。
 * @param value java.lang.String
 */
public void setText(String value) {
	// Any explicit setText drops the fixed-text length and tells the document.
	if (fieldFixTextLen > 0) { // 有固定文本则清除之
		fieldFixTextLen = 0;
		propChange(); // 通知document改变fixtext的变化
	}
	// Type names match case-sensitively here, unlike setTextType. Null, blank or non-parsed text
	// is stored as given. A parse failure, or a TextInt value out of the range, stores empty text.
	if(isAutoParse() && (value!=null && value.trim().length()>0)){
		try{
			if(getTextType().equals("TextInt")){
				super.setText(intInRange(Long.parseLong(value)));
			}else if(getTextType().equals("TextDbl")){
				try{
					UFDouble ufd = new UFDouble(value,-m_NumPoint);
					super.setText(ufd.toString());
				}catch(Exception e){
					super.setText((Double.parseDouble(value)) + "");					
				}
			} else if (getTextType().equals("TextDate")) {
				String sTemp = UFDate.getValidUFDateString(value);
				super.setText(sTemp == null? "" : sTemp);
			} else if (getTextType().equals("TextTime")) {
				String sTemp = UFTime.getValidUFTimeString(value);
				super.setText(sTemp == null? "" : sTemp);
			} else if (this.getTextType().equals("TextDateTime")) {
				String sTemp = UFDateTime.getValidUFDateTimeString(value);
				super.setText(sTemp == null? "" : sTemp);
			} else {
				// Other types, such as TextStr, keep the value unchanged.
				super.setText(value);
			}
		}catch(Exception exc){
			super.setText("");
		}
	} else{
		super.setText(value);			
	}
}

/**
 * 设置 TextType 的值。
 * @param textType java.lang.String
 */
public void setTextType(java.lang.String textType) {
	java.lang.String oldValue = m_TextType;
	m_TextType = textType;
	// Only the new type's limits are set, and values from a previous type stay. For example,
	// switching from TextDate to TextInt keeps max length 10.
	if (m_TextType.equalsIgnoreCase("TextInt")) {
		setMaxValue(Integer.MAX_VALUE);
		setMinValue(Integer.MIN_VALUE);
	}
	if (m_TextType.equalsIgnoreCase("TextDbl")) {
		setMaxValue(1e16);
		setMinValue(-1e16);
	}
	if (m_TextType.equalsIgnoreCase("TextDate")) {
		setMaxLength(10);
	}
	if (m_TextType.equalsIgnoreCase("TextTime")) {
		setMaxLength(8);
	}
	if (m_TextType.equalsIgnoreCase("TextDateTime")) {
		setMaxLength(19);
	}
	firePropertyChange("textType", oldValue, textType);
	propChange();
	setHorizontalAlignment(JTextField.LEFT);
}

	private boolean isTimerFlag() {
		return timerFlag;
	}

	/**
	 * Raising the flag restarts the 400 ms wait with one listener attached. Lowering it stops the
	 * timer and detaches the listener, so a late tick cannot replay an old '/'.
	 */
	private synchronized void setTimerFlag(boolean timerFlag) {
		this.timerFlag = timerFlag;
		if (!this.timerFlag) {
			timer.stop();
			if (keyActionListener != null) {
				timer.removeActionListener(keyActionListener);
				keyActionListener = null;
			}
		}
		else {
			if (keyActionListener == null) {
				timer.addActionListener(keyActionListener = new KeyActionListener());
			}
			timer.restart();
		}
	}
/**
 * 根据输入编辑标志设置控件的背景
 */
public void setEditable(boolean bEditable){
	super.setEditable(bEditable);
	this.setUseBackground(bEditable);
}
/**
 * 根据输入使能标志设置控件的背景
 * @param bEnable boolean
 */
public void setEnabled(boolean bEnable){
	super.setEnabled(bEnable);
	this.setUseBackground(bEnable);
}
private void setUseBackground(boolean bUseable){
}
public void setSingleQuoteInputEnabled(boolean b)
{
}
}
