/*
 * Holds shared int constants: LEVELLEN, set to 2, and six distinct codes numbered 0 through 5.
 */
package nc.ui.sm.funcreg;

/**
 * 功能注册相关常量。
 */
public class FunRegisterUI {

	public static final int LEVELLEN = 2;

	public static final int EXECUTABLE_FUNC_NODE = 0;
	public static final int INEXECUTABLE_FUNC_NODE = 1;
	public static final int POWERFUL_BUTTON = 2;
	public static final int POWERLESS_BUTTON = 3;
	public static final int PARAMETER = 4;
	public static final int EXECUTABLE_FUNC_FRAME = 5;

}
