package nc.itf.eprk;

/**
 * Single-method contract that takes four strings and returns a string, and unlike its neighbours
 * it does not extend BaseBusiness.
 */
public interface BackBusiness {
	public String backBusiness(String businessType, String dataXML, String operator,String confirmResult);
}
