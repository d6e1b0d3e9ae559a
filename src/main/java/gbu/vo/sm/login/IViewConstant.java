package gbu.vo.sm.login;

/**
 * <b> 界面显示参数常量<b>
 * 
 */
public interface IViewConstant {

	/** 逻辑分辨率为800 */
	int UR_WIDTH_800 = 800;
	/** 逻辑分辨率为1024 */
	int UR_WIDTH_1024 = 1024;
	/** 逻辑分辨率为1152 */
	int UR_WIDTH_1152 = 1152;
	/** 逻辑分辨率为1280 */
	int UR_WIDTH_1280 = 1280;

	/** 逻辑分辨率为800 */
	int UR_HEIGHT_800 = 600;
	/** 逻辑分辨率为1024 */
	int UR_HEIGHT_1024 = 768;
	/** 逻辑分辨率为1152 */
	int UR_HEIGHT_1152 = 864;
	/** 逻辑分辨率为1280 */
	int UR_HEIGHT_1280 = 1024;

	/** 逻辑分辨率为800时登陆界面的高度 */
	int LOGIN_HEIGHT_800 = 380;
	/** 逻辑分辨率为1024时登陆界面的高度 */
	int LOGIN_HEIGHT_1024 = 388;
	/** 逻辑分辨率为1152时登陆界面的高度 */
	int LOGIN_HEIGHT_1152 = 519;

	/** 逻辑分辨率为800时登陆界面的宽度 */
	int LOGIN_WIDTH_800 = 427;
	/** 逻辑分辨率为1024时登陆界面的宽度 */
	int LOGIN_WIDTH_1024 = 503;
	/** 逻辑分辨率为1152时登陆界面的宽度 */
	int LOGIN_WIDTH_1152 = 672;

	/** 逻辑分辨率为800时登陆界面的上边距 */
	String LOGIN_TOP_MARGIN_800 = "";
	/** 逻辑分辨率为1024时登陆界面的上边距 */
	String LOGIN_TOP_MARGIN_1024 = "<p>&nbsp;</p>";
	/** 逻辑分辨率为1152时登陆界面的上边距 */
	String LOGIN_TOP_MARGIN_1152 = "<p>&nbsp;</p>";
	/** 逻辑分辨率为1280时登陆界面的上边距 */
	String LOGIN_TOP_MARGIN_1280 = "<p>&nbsp;</p><p>&nbsp;</p><p>&nbsp;</p>";

	/** 逻辑分辨率为800时登陆面板左上角的y坐标 */
	int LOGIN_PANEL_Y_800 = 0;
	/** 逻辑分辨率为1024时登陆面板左上角的y坐标 */
	int LOGIN_PANEL_Y_1024 = 30;
	/** 逻辑分辨率为1152时登陆面板左上角的y坐标 */
	int LOGIN_PANEL_Y_1152 = 60;
	/** 逻辑分辨率为1280时登陆面板左上角的y坐标 */
	int LOGIN_PANEL_Y_1280 = 60;

	/** 登陆面板宽度 */
	int LOGIN_PANEL_WIDTH = 420;
	/** 登陆面板高度 */
	int LOGIN_PANEL_HEIGHT = 280;

	/** 逻辑分辨率为800时预览界面桌面的高度 */
	int DESKTOP_HEIGHT_800 = 451;
	/** 逻辑分辨率为1024时预览界面桌面的高度 */
	int DESKTOP_HEIGHT_1024 = 618;
	/** 逻辑分辨率为1152时预览界面桌面的高度 */
	int DESKTOP_HEIGHT_1152 = 690;
	/** 逻辑分辨率为1280时预览界面桌面的高度 */
	int DESKTOP_HEIGHT_1280 = 850;

	/** 逻辑分辨率为800时预览界面桌面的宽度 */
	int DESKTOP_WIDTH_800 = 780;
	/** 逻辑分辨率为1024时预览界面桌面的宽度 */
	int DESKTOP_WIDTH_1024 = 1004;
	/** 逻辑分辨率为1152时预览界面桌面的宽度 */
	int DESKTOP_WIDTH_1152 = 1122;
	/** 逻辑分辨率为1280时预览界面桌面的宽度 */
	int DESKTOP_WIDTH_1280 = 1250;

	/** 逻辑分辨率为800时预览界面主条的高度 */
	int MAIN_BAR_HEIGHT_800 = 48;
	/** 逻辑分辨率为1024时预览界面主条的高度 */
	int MAIN_BAR_HEIGHT_1024 = 67;
	/** 逻辑分辨率为1152时预览界面主条的高度 */
	int MAIN_BAR_HEIGHT_1152 = 67;
	/** 逻辑分辨率为1280时预览界面主条的高度 */
	int MAIN_BAR_HEIGHT_1280 = 67;

	/** 逻辑分辨率为800时预览界面主条的宽度 */
	int MAIN_BAR_WIDTH_800 = 778;
	/** 逻辑分辨率为1024时预览界面主条的宽度 */
	int MAIN_BAR_WIDTH_1024 = 1009;
	/** 逻辑分辨率为1152时预览界面主条的宽度 */
	int MAIN_BAR_WIDTH_1152 = 1132;
	/** 逻辑分辨率为1280时预览界面主条的宽度 */
	int MAIN_BAR_WIDTH_1280 = 1260;

}
