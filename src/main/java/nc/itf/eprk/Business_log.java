/*
 * Redeclares gbu.itf.eprk.Business_log under the same simple name in this package, which is why
 * the parent must be written fully qualified.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

public interface Business_log extends gbu.itf.eprk.Business_log {

}
