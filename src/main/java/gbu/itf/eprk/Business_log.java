/*
 * Marker interface that adds no members to BaseBusiness.
 */
package gbu.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

public interface Business_log extends BaseBusiness{

}
