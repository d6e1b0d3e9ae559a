package gbu.itf.foundation.querymodel;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.foundation.querymodel.DataModelVO;

import java.util.List;
import java.util.Map;

/**
 * Every query here takes its conditions as a Map next to the query id, and the int arguments
 * select a page.
 */
public interface QueryDataPicker extends BaseBusiness {
    public List rqQueryForList(String queryId , Map condition);
    public List queryForList(String queryId , Map condition);
    public int query_count(String queryId, Map condition);
    public List page_query(String queryId , Map condition , int begain_index ,int end_index);
    public DataModelVO colligationQuery(String queryId, Map condition, int begain_index, int end_index);
    public byte[] queryForListToZipByte(String queryId, Map condition,String[] columnNames, String[] columnCodes ,String fileName);

}
