/*
 * Contract for a reusable recent-list entry that carries one object and forwards actions.
 */
package gbu.ui.sm.desktop;

import java.awt.event.ActionListener;

/**
 * 最近操作列表中的条目，可携带用户对象并挂接动作监听。
 */
interface RecentItem {
	
	public Object getUserObject();
	public void setUserObject(Object vo);
	
	public void setUserActionListener(ActionListener l);

}
