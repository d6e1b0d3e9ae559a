/*
 * Keeps up to maxSize objects in use order and shows them newest first through a pool of
 * RecentItem components built once, one per slot.
 */
package gbu.ui.sm.desktop;

import java.awt.event.ActionListener;
import java.util.ArrayList;

/** 
 * 最近操作列表，最多保存maxSize个对象，
 * 并用预先创建的RecentItem构件展示。
 * @see RecentMenuItem
 */
class RecentList {
	
	private ArrayList recentList = new ArrayList();
	private ArrayList comList = new ArrayList();
	private Class comClazz ;
	private int maxSize = 10;
	
	/**
	 * 构造方法
	 * */
	public RecentList( int max , Class com , ActionListener listener ){
		
		comClazz = com;
		
		// Negative gives 10 and anything over 20 gives 20, so 25 becomes 20; com must implement
		// RecentItem and have a no-arg constructor.
		maxSize=(max<0?10:(max>20?20:max));		
		Object obj = null;
		
		for(int i=0;i<maxSize;i++){
			try {
				obj = comClazz.newInstance();
				((RecentItem)obj).setUserActionListener(listener);
				comList.add(obj);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 清除
	 * */
	public void clear(){recentList.clear();}
	
	/**
	 * 加入或者调至最近位置
	 * */
	public void put(Object obj){
		// Matched by identity: a present object moves to the end, and a new one evicts the oldest
		// when full, so with size 3, [a,b,c] plus d gives [b,c,d].
		int old= get(obj);
		if(old == maxSize -1){ 
			return;
		} else if(old<0){
			
			if(recentList.size()>= maxSize)
				recentList.remove(0);
			
			recentList.add(obj);
		}else{
			recentList.remove(old);
			recentList.add(obj);
		}
	}
	/**
	 * 查找
	 *  @return 如果有则返回此在list中的下标，否则返回-1
	 * */
	private int get(Object obj){
		for(int i = 0;i<recentList.size();i++){
			if(recentList.get(i) == obj){
				return i;
			}
		}
		return -1;
	}
	/**
	 * 取当前列表，最近的在前；为空时返回null
	 * */
	public Object[] getList(){
		
		Object[] list=null;
		RecentItem ri =null;
		if(recentList.size()>0){
			list = new Object[recentList.size()];
			// Slot components are reused and rebound on each call; [a,b,c] returns the items
			// holding c, b, a.
			for(int i =recentList.size()-1,j=0;i>=0;i--){
				ri = (RecentItem)comList.get(i);
				ri.setUserObject(recentList.get(i));
				list[j++]=ri;
			}
		}
		return list;
	}
}
