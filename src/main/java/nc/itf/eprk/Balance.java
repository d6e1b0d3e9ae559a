/*
 * Adds one operation to BaseBusiness that takes no arguments and returns nothing.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

public interface Balance extends BaseBusiness {

	void readFileinfos();

}
