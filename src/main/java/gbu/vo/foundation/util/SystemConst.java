/*
 * Holds one shared constant, the group company code.
 */
package gbu.vo.foundation.util;

public interface SystemConst {

	public static final String GROUP_CODE = "0003";	// 集团公司编码
}
