/*
 * Contract that builds a DataModelVO for a query id from a parameter map, a page index and a page
 * size.
 */
package gbu.bs.foundation.querymodel;

import gbu.vo.foundation.querymodel.DataModelVO;

import java.util.Map;

public interface NewDataRepair {

	 public abstract DataModelVO repair(String queryid, Map par, int pageindex, int pagesize);
}
