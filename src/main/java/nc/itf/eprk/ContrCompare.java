package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;
import java.util.Map;

public interface ContrCompare extends BaseBusiness {

	/**
	 * Three String arguments; swapping beginPeriod and endPeriod still compiles.
	 */
	List getChanegeContr(String pkOrg, String beginPeriod,String endPeriod);

	/**
	 * Raw Map argument and raw List result.
	 */
	List getAllChangeContr(Map params);

}
