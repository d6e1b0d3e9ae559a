/*
 * Contract for turning a mapped source into rows of name-to-value maps.
 */
package gbu.bs.eai.convert;

import java.util.List;
import java.util.Map;

public interface InputStreamToData {
    public List<Map<String,String>> convert(String path,Object src,Map map,StringBuffer errMsg,StringBuffer warnMsg);
}
