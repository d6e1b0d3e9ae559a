/*
 * Menu-item form of RecentItem: it keeps the user object in a field and adds the listener to
 * JMenuItem's own action listeners.
 */
package gbu.ui.sm.desktop;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class RecentMenuItem extends JMenuItem implements RecentItem {
    Object vo = null;

    public Object getUserObject() {
        return vo;
    }
    
    public void setUserObject(Object vo) {
        this.vo = vo;
    }
    
    public RecentMenuItem() {
    	
    }
    
    public void setUserActionListener(ActionListener l){
    	addActionListener(l);
    }
}
