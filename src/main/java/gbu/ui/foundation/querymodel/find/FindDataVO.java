/*
 * Mutable holder for the options of one search: the text, whether it is a regular expression,
 * whether case matters, whether to start from the beginning, and whether to search all components.
 * The table search in this package reads only the text and the case flag, and it compares whole
 * cell strings.
 */
package gbu.ui.foundation.querymodel.find;

/**
 * 查找值对象,封装用户选择的结果
 */
public class FindDataVO {
	private String find_text;

	private boolean regular;

	private boolean diff_capitial;
	
	private boolean from_head;
	
	private boolean all_com;
	
	public FindDataVO(String find_text, boolean regular, boolean diff_capitial, boolean from_head, boolean all_com){
		this.find_text=find_text;
		this.regular=regular;
		this.diff_capitial=diff_capitial;
		this.from_head=from_head;
		this.all_com=all_com;
	}

	public boolean isDiff_capitial() {
		return diff_capitial;
	}
	
	public String getFind_text() {
		return find_text;
	}

	public boolean isRegular() {
		return regular;
	}

	public void setDiff_capitial(boolean diff_capitial) {
		this.diff_capitial = diff_capitial;
	}
	public void setFind_text(String find_text) {
		this.find_text = find_text;
	}

	public void setRegular(boolean regular) {
		this.regular = regular;
	}

	public boolean isFrom_head() {
		return from_head;
	}

	public void setFrom_head(boolean from_head) {
		this.from_head = from_head;
	}

	public boolean isAll_com() {
		return all_com;
	}

	public void setAll_com(boolean all_com) {
		this.all_com = all_com;
	}
}
