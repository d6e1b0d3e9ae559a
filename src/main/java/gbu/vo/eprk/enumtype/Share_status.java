/*
 * Sharing state with two codes: 0 while shared and 1 while sharing is suspended.
 */
package gbu.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 共享状态
 */
public class Share_status extends EnumType {

	/**
	 * Fixed serialisation version, so stored instances still deserialise after compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	public Share_status(int value, String desc) {
		super(value, desc);
	}
	/** 共享 */
	public static final Share_status SHARE = new Share_status(0, "共享");
	/** 暂停共享 */
	public static final Share_status SUSPEND = new Share_status(1, "暂停共享");
}
