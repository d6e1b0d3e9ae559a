package gbu.itf.eprk;

import java.util.Map;

/**
 * Builds a map of apply data for a data type from the given map.
 */
public interface GenDataInterface {
	public Map createApplyData(String dataType, Map data);
}
