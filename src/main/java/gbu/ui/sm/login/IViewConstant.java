/*
 * Holds pixel sizes and offsets for the login and desktop screens, grouped by the screen width
 * they suit (800, 1024, 1152 and, for most groups, 1280). The shown code only declares values, so
 * other code picks the entry that matches the current screen.
 */
package gbu.ui.sm.login;

public interface IViewConstant {
	/********************* 常量定义******************/
	// WIDTH
	public static final int UR_WIDTH_800 = 800;
	public static final int UR_WIDTH_1024 = 1024;
	public static final int UR_WIDTH_1152 = 1152;
	public static final int UR_WIDTH_1280 = 1280;
	// HEIGHT
	public static final int UR_HEIGHT_800 = 600;
	public static final int UR_HEIGHT_1024 = 768;
	public static final int UR_HEIGHT_1152 = 864;
	public static final int UR_HEIGHT_1280 = 1024;
	// LoginPanel
	// Login尺寸
	public static int LOGIN_HEIGHT_800 = 380;
	public static int LOGIN_HEIGHT_1024 = 388;
	public static int LOGIN_HEIGHT_1152 = 519;

	public static int LOGIN_WIDTH_800 = 427;
	public static int LOGIN_WIDTH_1024 = 503;
	public static int LOGIN_WIDTH_1152 = 672;


	// 上部空留白（Login）
	public static String LOGIN_TOP_MARGIN_800 = "";
	public static String LOGIN_TOP_MARGIN_1024 = "<p>&nbsp;</p>";
	public static String LOGIN_TOP_MARGIN_1152 = "<p>&nbsp;</p>";
	public static String LOGIN_TOP_MARGIN_1280 = "<p>&nbsp;</p><p>&nbsp;</p><p>&nbsp;</p>";
	public static int LOGIN_PANEL_Y_800 = 0;
	public static int LOGIN_PANEL_Y_1024 = 30;
	public static int LOGIN_PANEL_Y_1152 = 60;
	public static int LOGIN_PANEL_Y_1280 = 60;

	/**
	 * The panel size is one value shared by all widths.
	 */
	public static int LOGIN_PANEL_WIDTH = 420;
	public static int LOGIN_PANEL_HEIGHT = 280;

	//LoginPanel
	//DesktopPanel
	// 高度
	public static int DESKTOP_HEIGHT_800 = 451;
	public static int DESKTOP_HEIGHT_1024 = 618;
	public static int DESKTOP_HEIGHT_1152 = 690;
	public static int DESKTOP_HEIGHT_1280 = 850;
	// 宽度
	public static int DESKTOP_WIDTH_800 = 780;
	public static int DESKTOP_WIDTH_1024 = 1004;
	public static int DESKTOP_WIDTH_1152 = 1122;
	public static int DESKTOP_WIDTH_1280 = 1250;

	// MainBarPanel
	//高度
	public static int MAIN_BAR_HEIGHT_800 = 48;
	public static int MAIN_BAR_HEIGHT_1024 = 67;
	public static int MAIN_BAR_HEIGHT_1152 = 67;
	public static int MAIN_BAR_HEIGHT_1280 = 67;
	//宽度
	public static int MAIN_BAR_WIDTH_800 = 778;
	public static int MAIN_BAR_WIDTH_1024 = 1009;
	public static int MAIN_BAR_WIDTH_1152 = 1132;
	public static int MAIN_BAR_WIDTH_1280 = 1260;
	// END MainBarPanel

	/********************* 常量定义 END******************/

}
