/*
 * Carries one page of query results with the total row count and the begin and end indexes of that
 * page. The constructor sets all four fields, and the setters change them later. The fields are
 * also public, so callers can read or write them without the accessors.
 */
package gbu.vo.foundation.querymodel;

import java.util.List;

public class DataModelVO implements java.io.Serializable {
	public List result = null;
	public int total_rows = 0;
	/**
	 * begain_index and end_index are stored exactly as given; nothing here checks that begin is
	 * not after end or that either lies within total_rows.
	 */
	public int begain_index = 0;
	public int end_index = 0;
	
	public DataModelVO(List result, int total_rows,
			int begain_index, int end_index) {
		super();
		this.result = result;
		this.total_rows = total_rows;
		this.begain_index = begain_index;
		this.end_index = end_index;
	}
	
	public int getEnd_index() {
		return end_index;
	}
	
	public void setBegain_index(int begain_index) {
		this.begain_index = begain_index;
	}
	
	public void setEnd_index(int end_index) {
		this.end_index = end_index;
	}
	
	public void setResult(List result) {
		this.result = result;
	}
	
	public void setTotal_rows(int total_rows) {
		this.total_rows = total_rows;
	}
	
	public int getBegain_index() {
		return begain_index;
	}
	
	public List getResult() {
		return result;
	}
	
	public int getTotal_rows() {
		return total_rows;
	}
}
