package gbu.ui.pub.beans;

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
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Flat beveled button whose look changes on hover and press. It listens to its own mouse events.
 */
public class UIButton extends JButton implements MouseListener
{
    /**
     * invoked when the mouse exits a component.
     */
    public void mouseExited(MouseEvent e)
    {
        // Returns to the resting look. A disabled button keeps the border set by setEnabled.
        if(isEnabled())
           setInitLook();
    }
    
    /**
     * invoked when the mouse button(s) are released 
     * on a component.
     */
    public void mouseReleased(MouseEvent e)
    {
        if(isEnabled())
           setInitLook();
    }
    
    /**
     * invoked when a mouse button is pressed on a
     * component.
     */
    public void mousePressed(MouseEvent e)
    {
        if(isEnabled())
        {
           // Pressed shade, darker than hover (0xD2D2D2) and rest (0xC4C4C4), with a lowered
           // bevel.
           Color clrBack = new Color( 0xCCCCCC );
           setBackground(clrBack);

           Border border = BorderFactory.createBevelBorder(
                                          BevelBorder.LOWERED,
                                          Color.white,
                                          clrBack,
                                          new Color(0x5F5F5F),
                                          clrBack);
           setBorder(border);
        }
    }
    
    /**
     * invoked when the mouse has been clicked on a component.
     */
    public void mouseClicked(MouseEvent e)
    {
        
    }
    
    /**
     * invoked when the mouse enters a component.
     */
    public void mouseEntered(MouseEvent e)
    {
        if(isEnabled())
        {
           // Hover keeps the raised bevel but lightens the background.
           Color clrBack = new Color( 0xD2D2D2 );
           setBackground(clrBack);

           Border border = BorderFactory.createBevelBorder(
                                           BevelBorder.RAISED,
                                           Color.white,
                                           clrBack,
                                           new Color(0x5F5F5F),
                                           clrBack);
           setBorder(border);
        }
    }
    
    /**
     * This sets the button to its initial look.
     **/
    private void setInitLook()
    {
        Color clrBack = new Color( 0xC4C4C4 );
        setBackground(clrBack); 

        Border border = BorderFactory.createBevelBorder(
                                          BevelBorder.RAISED,
                                          Color.white,
                                          clrBack,
                                          new Color(0x5F5F5F),
                                          clrBack);
        setBorder(border);
    }
   
    /**
     * set enabled or disabled components
     * @param bEnabled the boolean parameter
     */
    public void setEnabled(boolean bEnabled)
    {
        // Only the border changes here, not the background. A disabled button gets a grey bevel
        // highlight instead of white.
        super.setEnabled(bEnabled);
        Color clrBack = new Color( 0xC4C4C4 );
        Border border;
        if(bEnabled)
        {
          border = BorderFactory.createBevelBorder(
                                          BevelBorder.RAISED,
                                          Color.white,
                                          clrBack,
                                          new Color(0x5F5F5F),
                                          clrBack);
        }
        else
        {
          border = BorderFactory.createBevelBorder(
                                           BevelBorder.RAISED,
                                           new Color(0xA9A9A9),
                                           clrBack,
                                           new Color(0x5F5F5F),
                                           clrBack);

        }
        setBorder(border);

    }
    
    /**
     * The UIButton constructor comment.
     */
    public UIButton() {
        super();
        initialize();
    }
    
    /**
     * The UIButton constructor comment.
     * @param text java.lang.String
     */
    public UIButton(String text) {
        super(text);
        setText(text);
        initialize();
    }

    /**
     * These tables are indexed by fieldIButtonType - 1, so type 1 uses index 0. Type 0
     * (JAVAX_DEFAULT_TYPE) falls outside, so no fixed size applies.
     */
    private static final int[] BEGINWIDTH = {30, 22};
    private static final int[] BUTTONHEIGHT = {22, 22};
    private int fieldIButtonType = 1;
    private boolean fieldTranslate = true;

    private static final int JAVAX_DEFAULT_TYPE = 0;
    private static final int[] STEP = {10, 0};

    /**
     * The UIButton constructor comment.
     * @param text java.lang.String
     * @param icon Icon
     */
    public UIButton(String text, Icon icon) {
        super(text, icon);
        setText(text);
        initialize();
    }

    /**
     * The UIButton constructor comment.
     * @param icon Icon
     */
    public UIButton(Icon icon) {
        super(icon);
        initialize();
    }

    /**
     * Returns a specified height
     */
    public Rectangle getBounds() {
        Rectangle rBounds = super.getBounds();
        // Only the height is forced; the width stays the layout's.
        if (fieldIButtonType > 0 && fieldIButtonType <= BUTTONHEIGHT.length) {
            rBounds.setSize(rBounds.width, BUTTONHEIGHT[fieldIButtonType - 1]);
        }
        return rBounds;
    }

    /**
     * Returns a specified height
     */
    public int getHeight() {
        if (fieldIButtonType > 0 && fieldIButtonType <= BUTTONHEIGHT.length) {
            return BUTTONHEIGHT[fieldIButtonType - 1];
        } else
            return super.getHeight();
    }

    /**
     * Returns the constant specifying the UIButton style
     *
     */
    public int getIButtonType() {
        return fieldIButtonType;
    }
    
    /**
     * Sizes the button for its style and text, registers the tooltip
     * and sets the initial look.
     */
    public void initialize() {
        if (fieldIButtonType > 0 &&
            fieldIButtonType <= BEGINWIDTH.length &&
            fieldIButtonType <= BUTTONHEIGHT.length &&
            fieldIButtonType <= STEP.length) {
            // Width = BEGINWIDTH + text byte count * STEP. Example for type 1 with "OK": 30 + 2*10
            // = 50, height 22. Type 2 has STEP 0, so it is always 22 wide. Bytes follow the
            // default charset, so multibyte characters add more width.
            setSize(BEGINWIDTH[fieldIButtonType - 1] + super.getText().getBytes().length * STEP[fieldIButtonType - 1], BUTTONHEIGHT[fieldIButtonType - 1]);
            setPreferredSize(new Dimension(BEGINWIDTH[fieldIButtonType - 1] + super.getText().getBytes().length * STEP[fieldIButtonType - 1], BUTTONHEIGHT[fieldIButtonType - 1]));
            setMaximumSize(new Dimension(BEGINWIDTH[fieldIButtonType - 1] + super.getText().getBytes().length * STEP[fieldIButtonType - 1], BUTTONHEIGHT[fieldIButtonType - 1]));
            setMinimumSize(new Dimension(BEGINWIDTH[fieldIButtonType - 1] + super.getText().getBytes().length * STEP[fieldIButtonType - 1], BUTTONHEIGHT[fieldIButtonType - 1]));
        }

        // Runs on every call, including calls from setIButtonType, and each call adds this as a
        // mouse listener again.
        ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
        toolTipManager.registerComponent(this);

        setInitLook();
        addMouseListener(this);
    }
    
    /**
     * Processes key events occurring on this component, ignoring Escape.
     * @param e KeyEvent
     */
    protected void processKeyEvent(KeyEvent e) {
        // 27 is VK_ESCAPE. It is dropped before the superclass, so neither key listeners nor key
        // bindings on this button see Escape.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            return;
        }

        super.processKeyEvent(e);
    }
    
    /**
     * Sets the constant specifying the UIButton style
     *
     * @param iButtonType int
     */
    public void setIButtonType(int iButtonType) {
        int oldValue = fieldIButtonType;
        fieldIButtonType = iButtonType;
        // Only type 0 reruns initialize, and for type 0 its sizing block is skipped. Other types
        // take effect only through getHeight and getBounds, not the preferred size.
        if (fieldIButtonType == JAVAX_DEFAULT_TYPE) {
            initialize();
        }

        // No event is sent when the old and new values are equal.
        firePropertyChange("iButtonType", new Integer(oldValue), new Integer(iButtonType));
    }
};
