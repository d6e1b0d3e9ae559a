/*
 * Shared constants: begin, end, separator and newline markers, a language mark length of 2, a tree
 * path separator, and default group, desktop and data source names.
 */
package gbu.util.foundation.encode;

public class CommonConstant {

	public static final String BEGIN_MARK = "<#";

	public static final String END_MARK = "#>";

	public static final String SPACE_MARK = "|";

	public static final String NEWLINE_MARK = "\n";

	// 语言识别标志的长度(与Constant中维护的LANGUAGE_MARK一致)
	public static final int LANG_MARK_LENGTH = 2;
	
	// 树路径分割符
	public static final String TREE_SEPARATOR = " ";

	// 人员默认启动组织
	public static final String GROUP_CODE = "0001";
	
	// 默认桌面
	public static final String DESKTOP_CODE = "9999";

	// 用户数据源对象名
	public static final String USER_DATA_SOURCE = "UserDataSource";

	// 默认数据源对象名
	public static final String DEFAULT_DATA_SOURCE = "DefaultDataSource";
	
}
