/*
 * Callback contract that a pagination bar drives: one method per navigation action, each passed
 * the bar's current PageInfo, plus getPageInfo so the bar can read the listener's page state.
 */
package gbu.ui.foundation.pagination;

public interface IPageNavigationListener {

	public abstract void firstPage(PageInfo pageinfo);

	/**
	 * 激发转到某页事件
	 * 
	 * @param pageinfo
	 *            <code>PageInfo</code>
	 * @param pageindex
	 *            <code>int</code>
	 */
	public abstract void goPage(PageInfo pageinfo, int pageindex);

	public abstract void lastPage(PageInfo pageinfo);

	public abstract void nextPage(PageInfo pageinfo);

	public abstract void onPageRowsCountChange(PageInfo pageinfo);

	public abstract void priorPage(PageInfo pageinfo);

	public abstract void refreshPage(PageInfo pageinfo);

	/**
	 * NewPageNavigationBar reads this once, when the listener is registered, and adopts it as its
	 * own PageInfo.
	 */
	public abstract PageInfo getPageInfo();
}
