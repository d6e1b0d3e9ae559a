package gbu.ui.foundation.beans;

import gbu.ui.pub.beans.calculator.UICalculator;
import gbu.ui.pub.beans.textfield.UITextFieldResource;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.text.Document;

/*
 * 文本框，数字、字符型数据专用
 */
public class UITextField extends JTextField {
    private String m_TextType=new String(); //数据类型:"String","Long","BigDecimal"
    private int    m_MaxLength=20;          //最大长度
    private int    m_NumPoint=4;            //保留的小数点位数
    private String  m_DelStr=new String();  //文本框中不允许出现的字符串集合(回车除外)
    private boolean m_LineStyle=false;  //是否公式文本框的格式

    private boolean fieldAllowAlphabetic=true;      //是否允许英文字符
    private boolean fieldAllowNumeric=true;         //是否允许数字
    private boolean fieldAllowOtherCharacter=true;  //是否允许其他字符
    private boolean fieldAllowUnicode=true;         //是否允许Unicode字符
    private boolean fieldAutoParse=true;            //对数据类型为"BigDecimal"或"Long"的文本加上","分割
    private int     fieldEqualMode=UITextField.BOTH_EQUAL; //最大,最小值是否包括在允许范围内的模式
    private String  fieldFixText=new String();      //文本框中不能删除的字符串
    private int     fieldFixTextLen=0;              //文本框中不能删除的字符串所占的字节数
    private BigDecimal   fieldMaxValue=new BigDecimal("9999999999999999999999999.999999999999999");      //数字最大值
    private BigDecimal   fieldMinValue=new BigDecimal("9999999999999999999999999.999999999999999");      //数字最小值

    /** Mode for which both maximum and minimum value are in the equal range. */
    public static final int BOTH_EQUAL = 0x0;

    /** Mode for which only maximum value is in the equal range. */
    public static final int MAX_EQUAL = 0x1;

    /** Mode for which only minimum value is in the equal range. */
    public static final int MIN_EQUAL = 0x2;

    /** Mode for which none of maximum and minimum values are in the equal range. */
    public static final int NONE_EQUAL = 0x3;

    class KeyActionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            timerActionPerformed(e);
        }
    }
    class KeyTimer extends Timer {
        KeyEvent e=null;
        void setKeyEvent(KeyEvent e) {
            this.e = e;
        }
        KeyEvent getKeyEvent() {
            return e;
        }
        public KeyTimer(int delay, ActionListener listener) {
            super(delay, listener);
        }
    }
    private String parameter;
    private long m_timeOfBackLash=0;
    private KeyTimer timer = null;
    private boolean timerFlag = false;
    private boolean inTransfer = false; //是否正在内部设置文本
    private KeyActionListener keyActionListener;

public boolean isInTransfer() {
    return inTransfer;
}
/**
 * 文本框
 */
public UITextField() {
    super();
    initialize();
}
/**
 * 文本框
 * @param columns int
 */
public UITextField(int columns) {
    super( columns);
    initialize();
}
/**
 * 文本框
 * @param text java.lang.String
 */
public UITextField(String text) {
    super( text);
    initialize();
}
/**
 * 文本框
 * @param text java.lang.String
 * @param columns int
 */
public UITextField(String text, int columns) {
    super( text,  columns);
    initialize();
}
/**
 * 文本框
 * @param doc javax.swing.text.Document
 * @param text java.lang.String
 * @param columns int
 */
public UITextField(Document doc, String text, int columns) {
    super( doc,  text,  columns);
    initialize();
}
/**
 * 文本框中不允许出现的字符串集合
 * @return String
 */
public String getDelStr() {
    return this.m_DelStr;
}
/**
 * 最大,最小值是否包括在允许范围内的模式
 * @return int
 */
public int getEqualMode() {
    return this.fieldEqualMode;
}
/**
 * 文本框中不能删除的字符串
 * @return java.lang.String
 */
public String getFixText() {
    return fieldFixText;
}
/**
 * 文本框中不能删除的字符串所占的字节数
 * @return int
 */
public int getFixTextLen() {
    return fieldFixTextLen;
}
/**
 * 是否公式文本框的格式
 * @return boolean
 */
public boolean getLineStyle() {
    return this.m_LineStyle;
}
/**
 * 最大长度
 * @return int
 */
public int getMaxLength() {
    return this.m_MaxLength;
}
/**
 * 最大值
 * @return java.math.BigDecimal
 */
public BigDecimal getMaxValue() {
    return fieldMaxValue;
}
/**
 * 最小值
 * @return java.math.BigDecimal
 */
public BigDecimal getMinValue() {
    return fieldMinValue;
}
/**
 * 保留的小数点位数
 * @return int
 */
public int getNumPoint() {
    return this.m_NumPoint;
}
/**
 * 文本类型
 * @return java.lang.String
 */
public String getTextType() {
    return this.m_TextType;
}
/**
 * 初始化
 */
private void initialize() {
    // The UITextDocument must be installed first: setTextType and setMaxLength below call
    // propChange, which casts getDocument() to UITextDocument. A document given to the constructor
    // is replaced here; its text is carried over.
    String initText = getText();
    this.setDocument(new UITextDocument(this));
    this.setSize(100,20);
    setTextType("String");
    setMaxLength(20);
    if (initText != null && initText.length() > 0) setText(initText);
    // setLineStyle casts the border back to UITextFieldResource, so a border of another type set
    // later makes it throw.
    this.setBorder(new UITextFieldResource(this.getBorder()));
    // Created without a listener; setTimerFlag attaches one only while a "/" is pending.
    timer = new KeyTimer(400,null);//initialize timer
}
/**
 * 是否允许英文字符
 * @return boolean
 */
public boolean isAllowAlphabetic() {
    return fieldAllowAlphabetic;
}
/**
 * 是否允许数字
 * @return boolean
 */
public boolean isAllowNumeric() {
    return fieldAllowNumeric;
}
/**
 * 是否允许其他字符
 * @return boolean
 */
public boolean isAllowOtherCharacter() {
    return fieldAllowOtherCharacter;
}
/**
 * 是否允许Unicode字符
 * @return boolean
 */
public boolean isAllowUnicode() {
    return fieldAllowUnicode;
}
/**
 * 对数据类型为"BigDecimal"或"Long"的文本加上","分割
 * @return boolean
 */
public boolean isAutoParse() {
    return fieldAutoParse;
}
/**
 * @see java.awt.Component#processFocusEvent(FocusEvent)
 */
@Override
protected void processFocusEvent(FocusEvent e) {
    super.processFocusEvent(e);
    //如果为焦点失去事件
    if(e.getID() == java.awt.event.FocusEvent.FOCUS_LOST && ! e.isTemporary()){
	  String value=this.getText().trim();
	    if (!isAutoParse()||value==null||value.length()==0){
	        return;
	    }

	    if (getTextType().equals("Long")){
            // Long text only loses its commas here; no grouping is added.
            super.setText(numberToValue(value));
        }else if (getTextType().equals("BigDecimal")){
		    //只输入了"-"或"."时原样保留
		    if(value.equals("-") || value.equals(".")){
			    // new BigDecimal throws NumberFormatException on a lone "-" or ".".
			    super.setText(value);
		    }else{
			    // The value is cut, not rounded, to NumPoint decimals and then grouped:
			    // "1234.5678" with NumPoint 2 becomes "1,234.56". setTextWithoutTrig bypasses this
			    // class's setText, so the fixed-text length and tool tip stay as they are.
			    setTextWithoutTrig(valueToNumber(new BigDecimal(numberToValue(value)).setScale(this.getNumPoint(),java.math.BigDecimal.ROUND_DOWN).toString(),getTextType(),getNumPoint()));
		    }
	    }else if(getTextType().equals("String")&&getParameter()!=null && getParameter().equals("Time")){
            // Keeps characters 11 to 18; text shorter than 19 characters is left as it is.
            if (value.length()>=19) super.setText(value.substring(11,19));
        }
    //如果为焦点获取事件
    }else if (e.getID() == java.awt.event.FocusEvent.FOCUS_GAINED&&!e.isTemporary()&&isEditable()){
        if (!isAutoParse()||getText() == null || getText().trim().length() == 0){
	        return;
	    }
	    if (getTextType().equals("BigDecimal")){

		    // Commas are stripped so editing starts from plain digits: "1,234.50" becomes
		    // "1234.50".
		    String strvalue=numberToValue(getText().trim());
		    if(!strvalue.equals("-") && !strvalue.equals(".")){
		        BigDecimal bdvalue=new BigDecimal(strvalue);
                setTextWithoutTrig(bdvalue.toString());
		    }
	    }
	      if(getTextType().equals("String")&&getParameter()!=null&&getParameter().equals("Time")){
            if(this.getText().length()>=19) super.setText(this.getText().substring(11,19));
        }
    	// With everything selected, the next keystroke replaces the value.
    	selectAll();
	}
}

/**
 * inTransfer is true during the set and readable through isInTransfer(), so the document or
 * listeners can tell programmatic changes from typing; finally clears it even if the set throws.
 */
private void setTextWithoutTrig(String text){
    try{
	inTransfer = true;
	super.setText(text);
    }finally{
	inTransfer = false;
    }
}

private boolean processShortCutEvent(KeyEvent e,String ks)
{
	if("//" == ks)
	{
		//进行UIRefPane检测
		Component com = getParent();
		if(!(com instanceof UIRefPane) || ! com.isEnabled() || ! ((UIRefPane)com).isButtonVisible())
			return false;
		UIRefPane uf = (UIRefPane)com;
		uf.connEtoC1();
	}
	else if("/*" == ks)
	{
		//进行UICalculator检测
		if ((! m_TextType.equalsIgnoreCase("Long")) && (! m_TextType.equalsIgnoreCase("BigDecimal")))
			return false;

		//弹出计算器
		String input = getText();
		// Commas are stripped before parsing, so "1,234" opens with 1234.
		double d=0.0;
		try
        {
            d=Double.valueOf(numberToValue(input));
        }catch(Exception exc)
        {
        }
		UICalculator calculator =
			input.equals("") ? new UICalculator(getParent()) : new UICalculator(getParent(), d);
		calculator.showModal();
		//如果点击的是确定按钮
		if (calculator.processCheck()) {
			double result = calculator.getResultData();
			BigDecimal ufd = null;
			if (m_TextType.equalsIgnoreCase("BigDecimal")) {
				// BigDecimal.valueOf keeps the double's shortest decimal form; with auto-parse on,
				// setText then cuts it to NumPoint decimals.
				ufd = BigDecimal.valueOf(result);
				setText(ufd.toPlainString());
			} else {
				ufd = new BigDecimal(result);
				setText(ufd.longValue() + "");
			}
		}
		calculator.destroy();
		System.out.println("//...............show Caculator//");
	}
	else if("++" == ks)
	{
		return false;
	}
	else if("--" == ks)
	{
		return false;
	}else
	{
		return false;
	}
	return true;
}

/**
 * Holds back a typed "/" for up to 400 ms so it can pair with the next typed character as a
 * two-key shortcut. Returns false when the event must not get normal handling, either because it
 * was kept or because it fired a shortcut.
 */
private boolean processKeyEventBefore(KeyEvent e){
	if (e.getID()!=KeyEvent.KEY_TYPED) return true;
	//取出定时器中暂存的"/"按键
	KeyEvent  ke= isTimerFlag()?timer.getKeyEvent():null;
	setTimerFlag(false);

	// With a modifier held, no shortcut is tried; a kept "/" is replayed first so it lands before
	// the current key.
	if (e.isAltDown() ||
	e.isControlDown() ||e.isShiftDown()){
        if(ke!=null)  super.processKeyEvent(ke);
		return true;
	}
	char keyCodeOld = ke!=null?ke.getKeyChar():' ';
	char keyCode = e.getKeyChar();

	if(keyCodeOld!=' '){
		// intern() makes the == tests against literals in processShortCutEvent hold. The byte cast
		// keeps only the low 8 bits of each char; both shortcuts are plain ASCII.
		String ks = new String(new byte[] { (byte) (keyCodeOld), (byte) (keyCode)}).intern() ;
		if (processShortCutEvent(e,ks)){
			e.consume();
			return false;
		}else{
            // Not a shortcut, so the kept "/" is replayed ahead of the current character to keep
            // typing order.
            if(ke!=null)  super.processKeyEvent(ke);
		}
	}

	if (keyCode == '/') {
		//启动定时器
		timer.setKeyEvent(e);
		setTimerFlag(true);
		return false;
	}

	return true;
}

	/**
	 * Runs when no second key arrived within the delay; the kept "/" then goes in as ordinary
	 * input. Swing timers fire on the event dispatch thread, the same thread as key handling.
	 */
	private void timerActionPerformed(ActionEvent e) {
		//定时器过时
		if (isTimerFlag()) {
			super.processKeyEvent(timer.getKeyEvent());
			setTimerFlag(false);
		}

	}

/**
 * 实现按键和回车的自定义功能
 * @param e java.awt.event.KeyEvent
 */
@Override
protected void processKeyEvent(KeyEvent e){
	if (!processKeyEventBefore(e)) return;
	super.processKeyEvent(e);
	processKeyEventAfter(e);

}
/**
 * Runs after normal handling, and only on KEY_PRESSED for an enabled, editable field.
 */
private void processKeyEventAfter(KeyEvent e){
	if(!isEnabled()||!isEditable())  return;
	switch (e.getID()) {
		case KeyEvent.KEY_PRESSED :{
			switch (e.getKeyCode()) {
				case KeyEvent.VK_ENTER : {
					this.transferFocus();
					e.consume();
					break;
				}
				case KeyEvent.VK_F9:
				case KeyEvent.VK_F10:{
					if ((!m_TextType.equalsIgnoreCase("Long"))&&(!m_TextType.equalsIgnoreCase("BigDecimal")))
						break;
					String input = getText();
					double d=0;
					try{d=Double.valueOf(numberToValue(input));}catch(Exception exc){};

					UICalculator calculator = input.equals("")?
						new UICalculator(this.getParent()):
						new UICalculator(this.getParent(),d);
					calculator.showModal();
					//如果点击的是确定按钮
					if (calculator.processCheck()) {
						double result = calculator.getResultData();
						BigDecimal ufd=null;
						if (m_TextType.equalsIgnoreCase("BigDecimal")){
							ufd = BigDecimal.valueOf(result);
							setText(ufd.toPlainString());
						}else{
							ufd = new BigDecimal(result);
							setText(ufd.longValue()+"");
						}
					}
					calculator.destroy();
					e.consume();
					break;
				}case KeyEvent.VK_F7 :
				case KeyEvent.VK_F8 : {
					break;
				}case KeyEvent.VK_ESCAPE :{
					// Escape clears the field but keeps the leading characters that fill FixTextLen bytes;
					// setFixText puts them back and recomputes the length, since setText alone
					// resets it to 0.
					if (getFixTextLen()!=0){
						if (getText()!=null)
							//不能删除固定的串
							setFixText(getText().substring(0,fixTextCharCount(getText())));
						else
							setText("");
					}else
						setText("");
					e.consume();
					break;
				}
			}
			break;
		}

	}
}

/**
 * Number of leading characters of text whose bytes make up FixTextLen.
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
 * 将属性同步到文本文档
 */
private void propChange(){
	((UITextDocument)getDocument()).setChange(this.m_TextType,this.m_MaxLength
		,this.m_NumPoint,this.m_DelStr,this.fieldFixTextLen,this.fieldMaxValue
		,this.fieldMinValue,this.fieldAllowNumeric
		,this.fieldAllowAlphabetic,this.fieldAllowUnicode
		,this.fieldAllowOtherCharacter,this.fieldEqualMode);
}
/**
 * 是否允许英文字符
 * @param allowAlphabetic boolean
 */
public void setAllowAlphabetic(boolean allowAlphabetic) {
	boolean oldValue = fieldAllowAlphabetic;
	fieldAllowAlphabetic = allowAlphabetic;
	firePropertyChange("allowAlphabetic", new Boolean(oldValue), new Boolean(allowAlphabetic));
    propChange();
}
/**
 * 是否允许数字
 * @param allowNumeric boolean
 */
public void setAllowNumeric(boolean allowNumeric) {
	boolean oldValue = fieldAllowNumeric;
	fieldAllowNumeric = allowNumeric;
	firePropertyChange("allowNumeric", new Boolean(oldValue), new Boolean(allowNumeric));
	propChange();
}
/**
 * 是否允许其他字符
 * @param allowOtherCharacter boolean
 */
public void setAllowOtherCharacter(boolean allowOtherCharacter) {
	boolean oldValue = fieldAllowOtherCharacter;
	fieldAllowOtherCharacter = allowOtherCharacter;
	firePropertyChange("allowOtherCharacter", new Boolean(oldValue), new Boolean(allowOtherCharacter));
	propChange();
}
/**
 * 是否允许Unicode字符
 * @param allowUnicode boolean
 */
public void setAllowUnicode(boolean allowUnicode) {
	boolean oldValue = fieldAllowUnicode;
	fieldAllowUnicode = allowUnicode;
	firePropertyChange("allowUnicode", new Boolean(oldValue), new Boolean(allowUnicode));
	propChange();
}
/**
 * 对数据类型为"BigDecimal"或"Long"的文本加上","分割
 * @param autoParse boolean
 */
public void setAutoParse(boolean autoParse) {
	boolean oldValue = fieldAutoParse;
	fieldAutoParse = autoParse;
	firePropertyChange("autoParse", new Boolean(oldValue), new Boolean(autoParse));
}
/**
 * 文本框中不允许出现的字符串集合
 * @param delStr String
 */
public void setDelStr(String delStr) {
    String oldValue = this.m_DelStr;
    this.m_DelStr = delStr;
    firePropertyChange("delStr", oldValue, delStr);
    propChange();
}
/**
 * 最大,最小值是否包括在允许范围内的模式
 * @param equalMode int
 */
public void setEqualMode(int equalMode) {
    int oldValue = this.fieldEqualMode;
    this.fieldEqualMode = equalMode;
    firePropertyChange("equalMode", new Integer(oldValue), new Integer(equalMode));
    propChange();
}
/**
 * 设置不能删除的字符串，长度取其字节数
 * @param fixText java.lang.String
 */
public void setFixText(String fixText) {
	// setText runs first because it sets FixTextLen to 0; the length is computed after it.
	// getBytes() uses the platform default charset, so a non-ASCII character can count as more
	// than one.
	String oldValue = fieldFixText;
	fieldFixText = fixText;
	setText(fixText);
	firePropertyChange("fixText", oldValue, fixText);
	int iOldValue=this.fieldFixTextLen;
	if (fixText!=null)
	    this.fieldFixTextLen=fixText.getBytes().length;
	else
	    this.fieldFixTextLen=0;
	if (this.fieldFixTextLen!=iOldValue){
	    firePropertyChange("fixTextLen", iOldValue, this.fieldFixTextLen);
	    propChange();
	}
}
/**
 * 设置不能删除的字符串及其长度
 * @param fixText String
 * @param fixTextLen int
 */
public void setFixText(String fixText, int fixTextLen) {
	String oldValue = fieldFixText;
	fieldFixText = fixText;
	// setText has just zeroed FixTextLen, so any positive fixTextLen differs from it and is stored
	// and synced.
	setText(fixText);
	firePropertyChange("fixText", oldValue, fixText);
	if (fixTextLen<0) fixTextLen=0;
	if (this.fieldFixTextLen!=fixTextLen){
	    int iOldValue=this.fieldFixTextLen;
	    this.fieldFixTextLen=fixTextLen;
	    firePropertyChange("fixTextLen", iOldValue, fixTextLen);
	    propChange();
	}
}
/**
 * 文本框中不能删除的字符串所占的字节数
 * @param fixTextLen int
 */
public void setFixTextLen(int fixTextLen) {
	if (fixTextLen<0) fixTextLen=0;
	if (this.fieldFixTextLen!=fixTextLen){
	    int oldValue=this.fieldFixTextLen;
	    this.fieldFixTextLen=fixTextLen;
	    firePropertyChange("fixTextLen", oldValue, fixTextLen);
	    propChange();
	}
}
/**
 * 是否公式文本框的格式
 * @param lineStyle boolean
 */
public void setLineStyle(boolean lineStyle) {
	boolean oldValue = this.m_LineStyle;
	this.m_LineStyle = lineStyle;
	firePropertyChange("lineStyle", new Boolean(oldValue), new Boolean(lineStyle));
	((UITextFieldResource)this.getBorder()).setLineStyle(lineStyle);
}
/**
 * 最大长度
 * @param maxLength int
 */
public void setMaxLength(int maxLength) {
	int oldValue = this.m_MaxLength;
	this.m_MaxLength = maxLength;
	firePropertyChange("maxLength", new Integer(oldValue), new Integer(maxLength));
    propChange();
}
/**
 * 最大值
 * @param maxValue double
 */
public void setMaxValue(double maxValue) {
    // new BigDecimal(double) takes the exact binary value of the double.
    setMaxValue(new BigDecimal(maxValue));
}

/**
 * 最大值
 * @param maxValue BigDecimal
 */
public void setMaxValue(BigDecimal maxValue) {
    BigDecimal oldValue = this.fieldMaxValue;
    this.fieldMaxValue = maxValue;
    firePropertyChange("maxValue", oldValue, maxValue);
    propChange();
}
/**
 * 最大值
 * @param maxValue int
 */
public void setMaxValue(int maxValue) {
    // The int is widened through double.
    setMaxValue(maxValue+0.0);
}
/**
 * 最小值
 * @param minValue double
 */
public void setMinValue(double minValue) {
    setMinValue(new BigDecimal(minValue));
}
/**
 * 最小值
 * @param minValue BigDecimal
 */
public void setMinValue(BigDecimal minValue) {
    BigDecimal oldValue = this.fieldMinValue;
    this.fieldMinValue = minValue;
    firePropertyChange("minValue", oldValue, minValue);
    propChange();
}
/**
 * 最小值
 * @param minValue int
 */
public void setMinValue(int minValue) {
    setMinValue(minValue+0.0);
}
/**
 * 保留的小数点位数
 * @param numPoint int
 */
public void setNumPoint(int numPoint) {
	// A negative count is stored as its absolute value.
	int oldValue = this.m_NumPoint;
	if(numPoint<0)
		this.m_NumPoint = -numPoint;
	else
		this.m_NumPoint = numPoint;
	firePropertyChange("numPoint", new Integer(oldValue), new Integer(numPoint));
	propChange();
}
/**
 * @see javax.swing.text.JTextComponent#setText(String)
 */
@Override
public void setText(String value) {

    // Any text change drops the protected prefix; setFixText sets it again afterwards.
    if (this.fieldFixTextLen>0){
        this.fieldFixTextLen=0;
        propChange();
    }
    // Null, blank text, or auto-parse off goes in unchanged.
    if (!isAutoParse()||value==null||value.trim().length()==0){
        super.setText(value);
    }else {
	    if (getTextType().equals("Long")){
            super.setText(numberToValue(value));
        }else if (getTextType().equals("BigDecimal")){
	        // Commas are removed and the number reformatted with NumPoint decimals, padded or cut:
	        // "1234.5" with NumPoint 4 gives "1,234.5000". Text that is not a number throws
	        // NumberFormatException.
	        BigDecimal vs=new BigDecimal(numberToValue(value));
            super.setText(valueToNumber(vs.toString(),getTextType(),getNumPoint()));
        }else if(getTextType().equals("String")&&getParameter()!=null&&getParameter().equals("Time")){
            // Same 11-to-18 slice as on focus loss.
            super.setText(value.substring(11,19));
        }else {
	        super.setText(value);
	    }
	}
    // The tool tip always shows the full current text.
    setToolTipText(getText());
}
/**
 * 文本类型
 * @param textType String
 */
public void setTextType(String textType) {
	String oldValue = this.m_TextType;
	this.m_TextType = textType;
	// Only "Long" and "BigDecimal" reset the bounds; other types keep the current ones.
	if (m_TextType.equalsIgnoreCase("Long")) {
		setMaxValue(9223372036854775807D);
		setMinValue(-9223372036854775807D);
	}
	if (m_TextType.equalsIgnoreCase("BigDecimal")) {
		setMaxValue(10000000000000000000000000D);
		setMinValue(-10000000000000000000000000D);
	}
    /* 设定靠左对齐 */
    this.setHorizontalAlignment(JTextField.LEFT);
	firePropertyChange("textType", oldValue, textType);
	propChange();
}



/**
 * Returns the timerFlag property value.
 * @return The timerFlag property value.
 * @see #setTimerFlag(boolean)
 */
private boolean isTimerFlag() {
	return timerFlag;
}


/**
 * Returns the parameter property value.
 * @return The parameter property value.
 * @see #setParameter(String)
 */
public String getParameter() {
	return parameter;
}

//设置定时器状态：为true时启动定时器，为false时停止定时器并移除监听
private synchronized void setTimerFlag(boolean timerFlag) {
	this.timerFlag = timerFlag;
	
	if(this.timerFlag==false){
		timer.stop();
        if(keyActionListener!=null)
            {timer.removeActionListener(keyActionListener);
	        keyActionListener = null;}
	}else{
        if(keyActionListener==null) timer.addActionListener(keyActionListener=new KeyActionListener());
        timer.restart();
    }
}

/**
 * Set the parameter property value.
 * @param parameter The new value for the property.
 * @see #getParameter()
 */
public void setParameter(String parameter) {
	this.parameter = parameter;
}

/**
 * @see javax.swing.text.JTextComponent#setEditable(boolean)
 */
@Override
public void setEditable(boolean bEditable)
{//加上背景色设置
	super.setEditable(bEditable);
	setUseBackground(bEditable);
}
/**
 * @see javax.swing.JComponent#setEnabled(boolean)
 */
@Override
public void setEnabled(boolean bEnable)
{//加上背景色设置
	super.setEnabled(bEnable);
	// Enabling also makes the field editable and disabling makes it read-only, overriding an
	// earlier setEditable.
	super.setEditable(bEnable);
	setUseBackground(bEnable);
}
/**
 * @see UITextField#setEnabled(boolean)
 * @see UITextField#setEditable(boolean)
 */
public void setUseBackground(boolean bUseable)
{
	if(bUseable)
	{//将背景色设为可编辑与不可编辑两种状态
	  	setForeground(UIManager.getColor("TextField.foreground"));
	  	setBackground(UIManager.getColor("TextField.background"));
	}else
	{
	  	setForeground(UIManager.getColor("TextField.inactiveForeground"));
	  	setBackground(UIManager.getColor("TextField.inactiveBackground"));
	}
}

/**
 * 功能类型 ：将数值型字符转化为 数值字符
 * @param value 处理对象
 * @param textType 数据类型
 * @param numPoint 小数点的精度
 * @return String
 */
public static String valueToNumber(String value,String textType ,int numPoint) {
	// "-1234567.5", "BigDecimal", 2 gives "-1,234,567.50"; "3.14159" with 2 gives "3.14", cut not
	// rounded. With NumPoint 0 a trailing "." is kept: "12" gives "12.". Other types keep the
	// decimal part as given.
	String before="";
	String after="";
	int index=value.indexOf(".")==-1?value.length():value.indexOf(".");
	if(textType.equals("BigDecimal")){
		before = value.substring(0, index);//小数点前
        after = value.substring(index,value.length());//小数点后
        if (after.length()==0) after=".";
        int cnumPoint = numPoint-(after.length()-1);    //需要自补0的精度
        if (cnumPoint>0) {
        	for (int i=0;i<cnumPoint;i++){
        		after=after+"0";
        	}
        }else {
        	after=after.substring(0,numPoint+1);
        }
	}else {
		before = value.substring(0, index);//小数点前
        after =  value.substring(index,value.length());//小数点后
	}

    //如果小数点前少于三位就直接返回
    if (before.length() < 3) return before + after;

    String strValue = "";

    //由后向前加逗号
    int count = 0;
    // A comma goes before every third digit counted from the right, never before the first
    // character.
    for (int i = before.length() - 1; i >= 0; i--) {
        count++;
        if (i != 0 && count % 3 == 0)
        	strValue = "," + before.charAt(i) + strValue;
        else
        	strValue = before.charAt(i) + strValue;
    }

    //如果 "-" 后紧跟 ","，则去掉该逗号
    if(strValue.indexOf("-")>=0 && strValue.charAt(strValue.indexOf("-")+1)==','){
    	// A sign can get a comma of its own: "-123456" first becomes "-,123,456" and this gives
    	// "-123,456".
    	strValue = "-" + strValue.substring(strValue.indexOf("-")+2);
    }
    return strValue + after;
}
/**
 * 功能类型 ：将数值型字符转化为 字符(去掉",")
 * @param value 处理对象
 * @return String
 */
public static String numberToValue(String value) {

	// Removes every comma and nothing else: "1,234.50" gives "1234.50".
	String strValue = "";
    for (int i = 0; i < value.length(); i++) {
    	if (!String.valueOf(value.charAt(i)).equals(",")){
    		strValue = strValue + value.charAt(i);
    	}
    }
    return strValue;
}
/**
 * 功能类型 ：取值
 * @return Object
 */
public Object getValue() {
    // Returns null for blank text, a Long or BigDecimal for those types after commas are removed,
    // and the trimmed text otherwise.
    String value = this.getText();
    if (value == null || value.trim().length() < 1) return null;
    if (this.getTextType().equals("Long")) {
        return new Long(UITextField.numberToValue(value));
    } else if(this.getTextType().equals("BigDecimal")) {
        return new BigDecimal(UITextField.numberToValue(value));
    }
    return value.trim();
}
}
