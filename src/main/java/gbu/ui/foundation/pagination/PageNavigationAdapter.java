/*
 * Default IPageNavigationListener that moves the current page in a PageInfo, recomputes the page
 * count and row bounds in reCalculatePageInfo, then calls reLoadPage, whose body is empty here. An
 * out-of-range page shows a message dialog over the given container and falls back to the saved
 * old page. Each navigation method acts on the PageInfo passed in rather than the one stored at
 * construction; the bar passes the one it took from getPageInfo.
 */
package gbu.ui.foundation.pagination;

import java.awt.Container;

import javax.swing.JOptionPane;

public class PageNavigationAdapter implements IPageNavigationListener {
	PageInfo pageinfo;

	Container ui;

	public PageNavigationAdapter(PageInfo pageinfo, Container barUI) {
		this.pageinfo = pageinfo;
		ui = barUI;
	}

	/**
	 * firstPage and lastPage do not record the old page, so a rejection during them falls back to
	 * whatever page an earlier goPage, nextPage or priorPage saved.
	 */
	public void firstPage(PageInfo pageinfo) {
		pageinfo.setM_iCurrentPage(1);
		reCalculatePageInfo(pageinfo);
		reLoadPage(pageinfo);
	}

	public PageInfo getPageInfo() {
		return pageinfo;
	}

	public void goPage(PageInfo pageinfo, int pageindex) {
		pageinfo.setM_ioldPage(pageinfo.getM_iCurrentPage());
		pageinfo.setM_iCurrentPage(pageindex);
		reCalculatePageInfo(pageinfo);
		reLoadPage(pageinfo);
	}

	public void lastPage(PageInfo pageinfo) {
		pageinfo.setM_iCurrentPage(pageinfo.getM_iTotalPage());
		reCalculatePageInfo(pageinfo);
		reLoadPage(pageinfo);
	}

	public void nextPage(PageInfo pageinfo) {
		pageinfo.setM_ioldPage(pageinfo.getM_iCurrentPage());
		pageinfo.setM_iCurrentPage(pageinfo.getM_iCurrentPage() + 1);
		reCalculatePageInfo(pageinfo);
		reLoadPage(pageinfo);
	}

	public void onPageRowsCountChange(PageInfo pageinfo) {
		reCalculatePageInfo(pageinfo);
		reLoadPage(pageinfo);
	}

	public void priorPage(PageInfo pageinfo) {
		pageinfo.setM_ioldPage(pageinfo.getM_iCurrentPage());
		pageinfo.setM_iCurrentPage(pageinfo.getM_iCurrentPage() - 1);

		reCalculatePageInfo(pageinfo);
		reLoadPage(pageinfo);
	}

	/**
	 * Example: 42 rows at 10 per page give (41 / 10) + 1 = 5 pages; page 5 starts at row 41 and
	 * its end row 50 is clipped to 42. With 0 rows, -1 / 10 truncates to 0, giving 1 page.
	 */
	public void reCalculatePageInfo(PageInfo pageinfo) {
		int iTotalPage = ((pageinfo.getM_iTotalRow() - 1) / pageinfo
				.getM_iRowCountPerPage()) + 1;
		// An out-of-range page falls back to m_ioldPage. If none of goPage, nextPage and priorPage ran, that value is -1,
		// and the row bounds are computed from it anyway.
		if (pageinfo.getM_iCurrentPage() <= 0) {
			JOptionPane.showMessageDialog(ui, "不存在此页请确认所要转到的页");
			pageinfo.setM_iCurrentPage(pageinfo.getM_ioldPage());
		}
		// Checked after the lower-bound fallback, so a restored old page above the total is
		// reported again, but it is replaced by the same old page, which then stands.
		if (pageinfo.getM_iCurrentPage() > iTotalPage) {
			JOptionPane.showMessageDialog(ui, "不存在此页请确认所要转到的页");
			pageinfo.setM_iCurrentPage(pageinfo.getM_ioldPage());
		}
		int iCurrentPage = pageinfo.getM_iCurrentPage();
		int iStartRow = ((iCurrentPage - 1) * pageinfo.getM_iRowCountPerPage())
				+ 1;
		int iEndRow = iStartRow + pageinfo.getM_iRowCountPerPage() - 1;
		if (iEndRow > pageinfo.getM_iTotalRow())
			iEndRow = pageinfo.getM_iTotalRow();
		// The total is stored only here, so lastPage, which reads it before recalculating, uses
		// the count from the previous call; with the -1 default it requests page -1 and falls
		// back.
		pageinfo.setM_iTotalPage(iTotalPage);
		pageinfo.setM_iStartRow(iStartRow);
		pageinfo.setM_iEndRow(iEndRow);
	}

	public void refreshPage(PageInfo pageinfo) {
		reLoadPage(pageinfo);
	}

	public void reLoadPage(PageInfo pageinfo) {

	}

}
