package gbu.itf.foundation.querymodel;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.foundation.querymodel.DataModelVO;

import java.util.List;
import java.util.Map;

/**
 * Every query here takes its conditions as a Map next to the sql string, and the int arguments
 * select a page.
 */
public interface QueryDataPicker extends BaseBusiness {
    public List rqQueryForList(String sql , Map condition);
    public List queryForList(String sql , Map condition);
    public int query_count(String sql, Map condition);
    public List page_query(String sql , Map workday , int pageIndex ,int pageCnt);
    public DataModelVO colligationQuery(String sql, Map condition, int pageIndex, int pageSize);
    public byte[] queryForListToZipByte(String sql, Map condition,String[] FieClass, String[] FieCode ,String dir);

}
