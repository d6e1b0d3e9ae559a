/*
 * JAX-WS service endpoint interface taking a business type and a data XML string, whose WebParam
 * names fix those parameter names in the published service.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import javax.jws.WebParam;
import javax.jws.WebService;

@WebService
public interface Business extends BaseBusiness {

	String callService(
			@WebParam(name = "businessType") String businessType,
			@WebParam(name = "dataXML") String dataXML);

}
