/*
 * Adds no members beyond those inherited from BaseBusiness.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

public interface PersonBalance extends BaseBusiness {
}
