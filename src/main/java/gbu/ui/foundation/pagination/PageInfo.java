/*
 * Mutable, serializable page state that the navigation bar displays and the adapter rewrites:
 * current page, total pages, total rows, the 1-based first and last row of the current page, rows
 * per page, a fallback page and a free user object. Every number starts at -1, which the bar shows
 * as zero rows with navigation disabled.
 */
package gbu.ui.foundation.pagination;

import java.io.Serializable;

public class PageInfo implements Serializable {
	private int m_iCurrentPage = -1;

	private int m_iTotalPage = -1;

	private int m_iTotalRow = -1;

	private int m_iStartRow = -1;

	private int m_iEndRow = -1;

	/**
	 * Must be positive before any adapter navigation call; reCalculatePageInfo divides by it, so
	 * zero throws an ArithmeticException.
	 */
	private int m_iRowCountPerPage = -1;
	
	/**
	 * The page to restore when a requested page is rejected. goPage, nextPage and priorPage in the
	 * adapter record it.
	 */
	private int m_ioldPage=-1;
	private Object userObject = null;

	public int getM_iCurrentPage() {
		return m_iCurrentPage;
	}

	public int getM_iEndRow() {
		return m_iEndRow;
	}

	public int getM_iRowCountPerPage() {
		return m_iRowCountPerPage;
	}

	public int getM_iStartRow() {
		return m_iStartRow;
	}

	public int getM_iTotalPage() {
		return m_iTotalPage;
	}

	public int getM_iTotalRow() {
		return m_iTotalRow;
	}

	public Object getUserObject() {
		return userObject;
	}

	public void setM_iCurrentPage(int newM_iCurrentPage) {
		m_iCurrentPage = newM_iCurrentPage;
	}

	public void setM_iEndRow(int newM_iEndRow) {
		m_iEndRow = newM_iEndRow;
	}

	public void setM_iRowCountPerPage(int newM_iRowCountPerPage) {
		m_iRowCountPerPage = newM_iRowCountPerPage;
	}

	public void setM_iStartRow(int newM_iStartRow) {
		m_iStartRow = newM_iStartRow;
	}

	public void setM_iTotalPage(int newM_iTotalPage) {
		m_iTotalPage = newM_iTotalPage;
	}

	public void setM_iTotalRow(int newM_iTotalRow) {
		m_iTotalRow = newM_iTotalRow;
	}

	public void setUserObject(Object newUserObject) {
		userObject = newUserObject;
	}

	public int getM_ioldPage() {
		return m_ioldPage;
	}

	public void setM_ioldPage(int m_ioldPage) {
		this.m_ioldPage = m_ioldPage;
	}
}
