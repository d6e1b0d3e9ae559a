package gbu.ui.foundation.querymodel;

/**
 * An entry of a combo box: a code kept for the program and the text the box shows.
 */
public class ComboxItem {

	private String code;

	private String name;

	public ComboxItem(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String toString() {
		return name;
	}
}
