/*
 * Sign-for states of an item, each an int code paired with a label.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Checktype extends EnumType {
	public Checktype(int code, String label) {
		super(code, label);
	}

	public static final Checktype NOCHECKED = new Checktype(0, "未签收");
	/**
	 * VIEW takes code 2 even though it is declared between codes 0 and 1.
	 */
	public static final Checktype VIEW = new Checktype(2, "已查看");
	public static final Checktype CHECKED = new Checktype(1, "已签收");

}
