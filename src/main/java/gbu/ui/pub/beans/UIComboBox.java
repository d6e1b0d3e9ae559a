package gbu.ui.pub.beans;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;

/**
 * Combo box that highlights its first child component while focused
 * and moves the focus on Enter.
 */
public class UIComboBox extends JComboBox implements FocusListener, KeyListener 
{
    /**
     * Used for preferred, maximum and minimum height; setSize uses the same 22.
     */
    private static final int HEIGHT = 22;
    
    private boolean fieldTranslate = false;
    private Color oOldColor = null;
    	
    /**
     * UIComboBox constructor comment.
     */
    public UIComboBox()
    {
        super();
        initialize();
    }

    /**
     * UIComboBox constructor comment.
     * @param items Object[]
     */
    public UIComboBox(Object[] items)
    {
        super(items);
        initialize();
    }

    /**
     * UIComboBox constructor comment.
     * @param items Vector
     */
    public UIComboBox(Vector items)
    {
        super(items);
        initialize();
    }

    /**
     * UIComboBox constructor comment.
     * @param model ComboBoxModel
     */
    public UIComboBox(ComboBoxModel model)
    {
        super(model);
        initialize();
    }

    /**
     * focusGained method comment.
     * @param e FocusEvent
    */
    public void focusGained(FocusEvent e) 
    {
        Object o = UIManager.get("textHighlight");

        // Captured only on the first focus gain; every later restore uses this first color.
        if(oOldColor == null)
        {
          oOldColor = getBackground();
        }

   	    if(o instanceof Color)
        {
          Color oColor = (Color)o;
          Component[] jca = getComponents();
      
          if(jca != null)
          {
              // Only the first child is highlighted, not the combo box itself.
              jca[0].setBackground(oColor);
              jca[0].repaint();
          }
        }

        repaint();
    }

    /**
     * focusLost method comment.
     * @param e FocusEvent
     */
    public void focusLost(FocusEvent e) 
    {

        if(oOldColor != null)
      {

      // Restores both the combo box and its first child, though focus gain changed only the child.
      setBackground(oOldColor);

        Component[] jca = getComponents();
      
          if(jca != null)
          {
              jca[0].setBackground(oOldColor);  
              jca[0].repaint();
          }
      }

		repaint();    
    }
        
    /**
     * This method get access to the arrow button.
     * It maybe more usefull, then UIComboBox itself.
     * @return JButton
     */
    public JButton getButton()
    {
      Component[] coms = this.getComponents();
      
      for (int i = 0; i < coms.length; i++)
      {
        Component com = coms[i];
        if (com instanceof JButton)
          return (JButton)com;
      }
      
    return null;  
    }

    /**
     * Sets the fixed size and registers the listeners on the combo box and its first child component.
     */
    private void initialize() 
    {
        setSize(100, 22);
        setPreferredSize(new Dimension(100, HEIGHT));
        setMaximumSize(new Dimension(100, HEIGHT));
        setMinimumSize(new Dimension(100, HEIGHT));
        
        addKeyListener(this);
        addFocusListener(this);
        
        Component[] jca = getComponents();
      
        if(jca != null)
        {
            // Listeners also go on the first child, so key and focus events arrive from it as well
            // as from the combo box.
            jca[0].addKeyListener(this);
            jca[0].addFocusListener(this);
        }
    }

    /**
     * keyPressed method comment.
     * @param e java.awt.event.KeyEvent
     */
    public void keyPressed(KeyEvent e) {
      if(e.getKeyCode() == KeyEvent.VK_ENTER)
      {

        // Enter with the popup open is left to the popup to choose the item.
        if(isPopupVisible())
        {
          return;
        }
          // As a table cell editor, Enter commits the edit instead of moving focus.
          if(getParent() instanceof JTable)
          {
              TableCellEditor editor = ((JTable)getParent()).getCellEditor();
              
              if(editor != null)
              editor.stopCellEditing();
          }
          else
          {
            // Focus moves on from the component that got the key.
            FocusUtils.focusNextComponent(e.getComponent());
          }
      }
  }
    
    /**
     * keyReleased method comment.
     * @param e java.awt.event.KeyEvent
     */
    public void keyReleased(KeyEvent e) {

    }

    /**
     * keyTyped method comment.
     * @param e java.awt.event.KeyEvent
     */
    public void keyTyped(KeyEvent e) 
    {

    }
 };
