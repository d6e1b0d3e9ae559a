/*
 * Declares one method that supplies a parameter Map and takes no input.
 */
package gbu.ui.foundation.querymodel.repair;

import java.util.Map;

public interface Raq_param_repair {

	public Map getRaqParam();
}
