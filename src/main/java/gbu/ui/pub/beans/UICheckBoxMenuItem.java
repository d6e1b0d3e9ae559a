package gbu.ui.pub.beans;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

/**
 * Thin subclass; every constructor passes its arguments straight to JCheckBoxMenuItem.
 */
public class UICheckBoxMenuItem extends JCheckBoxMenuItem 
{
  	private boolean fieldTranslate = true;

    /**
     * UICheckBoxMenuItem constructor
    */
    public UICheckBoxMenuItem()
    {
        super();
       
    }

    /**
     * UICheckBoxMenuItem constructor
     * @param text java.lang.String
    */
    public UICheckBoxMenuItem(String text)
    {
        super(text);
    }

    /**
     * UICheckBoxMenuItem constructor
     * @param text java.lang.String
     * @param icon Icon
    */
    public UICheckBoxMenuItem(String text, Icon icon)
    {
        super(text, icon);
    }
    
     /**
     * UICheckBoxMenuItem constructor
     * @param text java.lang.String
     * @param icon Icon
     * @param b boolean
    */
    public UICheckBoxMenuItem(String text, Icon icon, boolean b)
    {
        // b is the initial checked state.
        super(text, icon, b);
    }


    /**
     * UICheckBoxMenuItem constructor
     * @param text java.lang.String
     * @param b boolean
    */
    public UICheckBoxMenuItem(String text, boolean b)
    {
        super(text, b);
    }

    /** 
     * UICheckBoxMenuItem constructor
     * @param icon Icon
    */ 
    public UICheckBoxMenuItem(Icon icon)
    {
        super(icon);
    }

 }
