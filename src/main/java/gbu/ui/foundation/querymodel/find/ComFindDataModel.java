/*
 * Search contract for a data component. Callers choose a direction with down_find or up_find and
 * pass a FindDataVO that holds the text and the match options.
 */
package gbu.ui.foundation.querymodel.find;

/**
 * (面向接口)查找模型中的数据模型的抽象接口
 */
public interface ComFindDataModel {
    public final static int down_find=0;
	public final static int up_find=1;
	
	/**
	 * 找到上个匹配字符串
	 */
	public boolean previous();
	
	/**
	 * 找到下个匹配字符串
	 */
	public boolean next();
	
	/**
	 * The table implementation ignores any orientation other than down_find or up_find.
	 */
	public void find(FindDataVO vo, int orientation);
	
	/**
	 * 找到第一个
	 */
	public void gofirst();
	
	/**
	 * 找到最后一个
	 */
	public void golast();
	
	/**
	 *  计算一共有多少个匹配值
	 */
	public int count(FindDataVO findDataVO);
}
