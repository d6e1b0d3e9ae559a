package gbu.ui.pub.beans;

import gbu.ui.pub.beans.table.GroupableTableHeader;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.DefaultFocusManager;
import javax.swing.FocusManager;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

/**
 * Various utility methods for focus use.
 */
public final class FocusUtils
{
  /**
   * Only static helpers; no instances are created.
   */
  private FocusUtils() 
  {
  }

  /**
   * Compare the positions of two components. @return if the Y values differ by less than 10, true if 1's X value is less than 2's X value, otherwise true if 1's Y value is less than 2's Y value
   */
  private static boolean compareTabOrder(Component a, Component b)
  {
    int ay,ax,by,bx;
    if(a instanceof JComponent) {
      ay=((JComponent)a).getY();
      ax=((JComponent)a).getX();
    }
    else {
      Rectangle bounds=a.getBounds();
      ay=bounds.y;
      ax=bounds.x;
    }
    if(b instanceof JComponent) {
      by=((JComponent)b).getY();
      bx=((JComponent)b).getX();
    }
    else {
      Rectangle bounds=b.getBounds();
      by=bounds.y;
      bx=bounds.x;
    }
    // Tops closer than 10 pixels count as one row and are ordered by X. Example: a at (50,100) and
    // b at (10,105) differ by 5 in Y, so b comes first because 10 < 50.
    if(Math.abs(ay-by)<10) {
      return (ax<bx);
    }
    return(ay<by);
  }

  /**
   * Moves the focus to the component following the specified 
   * component, when the current focus manager is a 
   * DefaultFocusManager.
   */
  public static void focusNextComponent(Component com)
  {
    FocusManager focusManager=FocusManager.getCurrentManager();
    if (focusManager instanceof DefaultFocusManager) {
        // Does nothing under any other focus manager.
        UIDefaultFocusManager.focusNextComponentStatic(com);
    }
  }

  /**
   * Returns the first focusable component found in the provided 
   * container as per the tab order.
   */
  private static Component getChildFocusableComponent(Container con)
  {
    if(con instanceof JLabel) {
      return(null);
    }
    if(con instanceof GroupableTableHeader) {
      return(null);
    }
    // These types are accepted or rejected as a whole; their inner children are never searched.
    if(
       (con instanceof JCheckBox)||
       (con instanceof JComboBox)||
       (con instanceof UITextField)) {
      if(isFocusable(con))
  return(con);
      else
  return(null);
    }
    if(con==null) {
      return(null);
    }
    if(con.getComponentCount()==0) {
      return(null);
    }
    // Only the selected tab is searched; hidden tabs are never returned.
    if(con instanceof JTabbedPane) {
      Component com=((JTabbedPane)con).getSelectedComponent();
      if(com instanceof Container) {
  return(getChildFocusableComponent((Container)com));
      }
      else {
  return(isFocusable(com)?com:null);
      }
    }
    if(con instanceof JTable) {
      JTable jt=(JTable)con;
      if(isFocusable(jt)) {
  // Side effect: finding a table selects its cell (0,0) when it has one.
  if(jt.getRowCount()>0&&jt.getColumnCount()>0) {
    jt.setColumnSelectionInterval(0,0);
    jt.setRowSelectionInterval(0,0);
  }
  return(jt);
      }
      else {
  return(null);
      }
    }
    if(con instanceof JScrollPane) {
      Component v=((JScrollPane)con).getViewport().getView();
      if(v instanceof Container) {
  return(getChildFocusableComponent((Container)v));
      }
      else {
  return((v!=null&&isFocusable(v))?v:null);
      }
    }
    // Other containers are searched depth-first in tab order, and the first hit wins.
    Component[] orderedChildren=getChildrenByTabOrder(con);
    Component com=null;
    for(int i=0;i<orderedChildren.length;i++) {
      if(orderedChildren[i] instanceof Container) {
  com=getChildFocusableComponent((Container)orderedChildren[i]);
  if(com!=null)
    return(com);
      }
      else {
  if(isFocusable(orderedChildren[i]))
    return(orderedChildren[i]);
      }
    }
    return(null);
  }

  /**
   * Returns the children Components of the specified 
   * Container in an array sorted in tabbing order.
   */
  private static Component[] getChildrenByTabOrder(Container con)
  {
    if(con==null) {
      return(null);
    }
    Component[] children=con.getComponents();
    if(children==null) {
      return(null);
    }
    int c=children.length;
    // Swap sort in place on the array from getComponents. The 10-pixel tolerance is not
    // transitive, so the result can depend on the original child order.
    for(int i=0;i<c;i++) {
      for(int j=i;j<c;j++) {
  if(i!=j) {
    if(compareTabOrder(children[j],children[i])) {
      Component tmp=children[i];
      children[i]=children[j];
      children[j]=tmp;
    }
  }
      }
    }
    return(children);
  }

  /**
   * Returns the first focus cycle root up the hierarchy of the 
   * specified Component.
   */
  private static Container getFocusRoot(Component com)
  {
    // Starts at the parent, so com itself is never returned. Gives null if no root is found.
    Container p=com.getParent();
    while(p!=null) {
      if(((p instanceof JComponent)&&(((JComponent)p).isFocusCycleRoot()))||
   (p instanceof Window)||(p instanceof Dialog)) {
  return(p);
      }
      p=p.getParent();
    }
    return(null);
  }

  /**
   * Returns the index of the first occurrence of the specified 
   * Object in the Object array.
   */
  private static int getIndexOfComponent(Object[] os,Object o)
  {
    if((os==null)||(o==null))
      return(-1);
    for(int i=0;i<os.length;i++) {
      // Matches by identity, not equals.
      if(os[i]==o) {
  return(i);
      }
    }
    return(-1);
  }
  
  /**
   * The synthetic Tab press keeps the old modifiers, so a held Shift still means backward. The
   * event is only built, not dispatched.
   */
  public static KeyEvent getNextFocusKeyEvent(JComponent com,KeyEvent oldKeyEvent){
      KeyEvent key = new KeyEvent(com,KeyEvent.KEY_PRESSED,System.currentTimeMillis(),
              oldKeyEvent.getModifiers(),KeyEvent.VK_TAB,'\t');
              
      return key;
  }
  
  /**
   * Returns true if the specified Component is currently visible, 
   * focusable, and enabled.
   **/
  private static boolean isFocusable(Component com)
  {
    // All three must hold.
    return(com.isVisible()&&com.isFocusable()&&com.isEnabled());
  }
}
