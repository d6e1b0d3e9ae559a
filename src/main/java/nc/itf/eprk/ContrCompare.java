package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;
import java.util.Map;

public interface ContrCompare extends BaseBusiness {

	/**
	 * Three String arguments; swapping operateOrg and flag still compiles.
	 */
	List getChanegeContr(String serialNo, String operateOrg,String flag);

	/**
	 * Raw Map argument and raw List result.
	 */
	List getAllChangeContr(Map params);

}
