/*
 * Declares no members beyond those inherited from BaseBusiness.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

public interface Draw extends BaseBusiness {

}
