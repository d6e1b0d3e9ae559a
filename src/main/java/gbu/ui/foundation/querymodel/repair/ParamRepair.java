package gbu.ui.foundation.querymodel.repair;

import java.util.Map;

/**
 * Subclasses take a query parameter map and return the map after repair.
 */
public abstract class ParamRepair {

	/**
	 * 参数修补
	 * 
	 * @param params
	 *            输入参数
	 * @return 返回修补后的参数
	 */
	public abstract Map repair(Map params);
}
