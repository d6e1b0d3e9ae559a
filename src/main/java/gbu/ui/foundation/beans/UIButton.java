package gbu.ui.foundation.beans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

/**
 * Button whose size comes from its text and iButtonType. It changes look on hover and press.
 */
public class UIButton extends JButton implements MouseListener{
	/**
	 * Indexed by iButtonType-1. Width = BEGINWIDTH + textBytes*STEP. Example: type 1 with "OK"
	 * gives 30+2*10 = 50 by 22; type 2 is always 22 wide.
	 */
	private static final int BEGINWIDTH[] = {30, 22};// 按钮的默认宽(size 或width = BEGINWIDTH + wordNum*STEP)
	private static final int BUTTONHEIGHT[] = {22, 22};// 按钮的默认高(size)
	/**
	 * The default of 3 is outside the size tables, so no fixed size or height is applied.
	 */
	private int fieldIButtonType = 3;// 属性：按钮类型
	private boolean fieldTranslate = true;// 属性：是否翻译按键文本



	private static final int JAVAX_DEFAULT_TYPE = 0;
	private static final int STEP[] = {10, 0};// 按钮的增加量(size 或width = BEGINWIDTH + wordNum*STEP)

public void mouseClicked(java.awt.event.MouseEvent mouseEvent)
{
}

public void mousePressed(java.awt.event.MouseEvent mouseEvent)
{
	if (isEnabled())
	{
            Color clrBack = new Color(0xCCCCCC);
		setBackground(clrBack);
		setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, clrBack,
			new Color(0x5F5F5F), clrBack));
	}
}


public void mouseReleased(java.awt.event.MouseEvent mouseEvent)
{
	if (isEnabled())
	{
    	 setInitLook();
	}
}


public void mouseEntered(java.awt.event.MouseEvent mouseEvent)
{
	if (isEnabled())
	{
             Color clrBack = new Color(0xD2D2D2);
		setBackground(clrBack);
		setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, clrBack,
			new Color(0x5F5F5F), clrBack));
	}
}


public void mouseExited(java.awt.event.MouseEvent mouseEvent)
{
	if (isEnabled())
	{
       setInitLook();
	}
}

private void setInitLook()
{
    // Only the background is reset; the bevel from press or hover stays.
    setBackground(UIManager.getColor("Button.Background"));
}

public void setEnabled(boolean bEnabled)
{
    super.setEnabled(bEnabled);
    Color clrBack = new Color(0xC4C4C4);
	if (bEnabled)
	    setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, clrBack,
	        		new Color(0x5F5F5F), clrBack));
	else
        setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(0xA9A9A9), clrBack,
        		new Color(0x5F5F5F), clrBack));        
}

/**
 * Creates an instance of <code>UIButton</code>.
 */
public UIButton() 
{
	 super();
	 initialize();
}
	
/**
 * Creates an instance of <code>UIButton</code>.
 * @param text String
 */
public UIButton(String text) 
{
	super(text);
	// During super(text), field initializers have not run yet, so fieldIButtonType is still 0 and
	// the setText override skips initialize. Setting the text again here applies the sizing.
	setText(text);
	initialize();
}

/**
 * Creates an instance of <code>UIButton</code>.
 * @param text String
 * @param icon Icon
 */
public UIButton(String text, Icon icon) 
{
	super(text, icon);
	setText(text);
	initialize();
}
/**
 * Creates an instance of <code>UIButton</code>.
 * @param icon Icon
 */
public UIButton(Icon icon) 
{
	super(icon);
	initialize();
}

public Rectangle getBounds()
{
	 Rectangle rBounds = super.getBounds();
	 // Types 1 and 2 always report the fixed table height, whatever the real bounds.
	 if(fieldIButtonType > 0 && fieldIButtonType <= BUTTONHEIGHT.length)
	 	rBounds.setSize(rBounds.width, BUTTONHEIGHT[fieldIButtonType - 1]);	// 固定高度
	 return rBounds;
}

public int getHeight()
{
     if(fieldIButtonType > 0 && fieldIButtonType <= BUTTONHEIGHT.length)
     	return BUTTONHEIGHT[fieldIButtonType - 1];	// 固定高度
     else
     	return super.getHeight();
}
/**
 * Gets the iButtonType property value.
 * @return The iButtonType property value.
 */
public int getIButtonType()
{
	return fieldIButtonType;
}

public String getText() 
{
	return super.getText();
}
/**
 * Returns the tool tip string.
 * @return String
 */
public String getToolTipText()
{
	return super.getToolTipText();
}
/**
 * Returns the tool tip string.
 * @param mouseEvent MouseEvent
 * @return String
 */
public String getToolTipText(MouseEvent mouseEvent)	
{
	return super.getToolTipText(mouseEvent);
}
/**
 * 不翻译的文本。
 *
 * <br>注意：本方法与是否翻译无关。
 * @return String
 */
public String getUntranslatedText() 
{
	return super.getText();
}
/**
 * Creates the initial look.
 */
public void initialize()
{
	 if(fieldIButtonType > 0 &&
	    fieldIButtonType <= BEGINWIDTH.length &&	// 确保不会出现越界
	    fieldIButtonType <= BUTTONHEIGHT.length &&	// 确保不会出现越界
	    fieldIButtonType <= STEP.length) {	// 确保不会出现越界

			// getBytes uses the platform default charset, so multi-byte characters add more width
			// than ASCII ones.
			setSize(BEGINWIDTH[fieldIButtonType - 1] + (super.getText().getBytes().length *  STEP[fieldIButtonType - 1]), BUTTONHEIGHT[fieldIButtonType - 1]);


			setPreferredSize(new Dimension(BEGINWIDTH[fieldIButtonType-1]+(super.getText().getBytes().length* STEP[fieldIButtonType-1]),BUTTONHEIGHT[fieldIButtonType-1]));
			setMaximumSize(new Dimension(BEGINWIDTH[fieldIButtonType-1]+(super.getText().getBytes().length* STEP[fieldIButtonType-1]),BUTTONHEIGHT[fieldIButtonType-1]));
			setMinimumSize(new Dimension(BEGINWIDTH[fieldIButtonType-1]+(super.getText().getBytes().length* STEP[fieldIButtonType-1]),BUTTONHEIGHT[fieldIButtonType-1]));
	 }

	ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
	toolTipManager.registerComponent(this);	// 注册工具提示
	setInitLook();
	// setText calls this again, so the button listens to itself only once.
	removeMouseListener(this);
	addMouseListener(this);
}
/**
 * Gets the translate property (boolean) value.
 * <br>注意：默认为true。
 * @return The translate property value.
 */
public boolean isTranslate() 
{
	return fieldTranslate;
}

protected void processKeyEvent(java.awt.event.KeyEvent e)
{

	// Escape is swallowed and never reaches the button's own key handling.
	if  (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
		return;
	}
	super.processKeyEvent(e);
}
/**
 * Sets the iButtonType property value.
 * @param iButtonType The new value for the property.
 */
public void setIButtonType(int iButtonType)
{
	int oldValue = this.fieldIButtonType;
	this.fieldIButtonType = iButtonType;
	// initialize runs only when the type is set to 0, which skips the sizing branch. A nonzero
	// type takes effect at the next setText.
	if(this.fieldIButtonType == JAVAX_DEFAULT_TYPE) {
		initialize();
	}
	firePropertyChange("iButtonType", new Integer(oldValue), new Integer(iButtonType));
}
/**
 * Sets the text of the button
 * @param newText String
 */
public void setText(String newText) 
{
	String oldValue = super.getText();
	super.setText(newText);
	
	// Type 0 keeps whatever size was set before. Other types resize on every text change.
	if(fieldIButtonType != JAVAX_DEFAULT_TYPE)
		initialize();
		
	firePropertyChange("text", oldValue, newText);

}
/**
 * Sets the translate property (boolean) value.
 * 是否翻译该字。默认值为true.
 * @param translate The new value for the property.
 */
public void setTranslate(boolean translate) 
{
	boolean oldValue = fieldTranslate;
	fieldTranslate = translate;
	firePropertyChange("translate", new Boolean(oldValue), new Boolean(translate));
}
}
