/*
 * Serves as the abstract base panel for query result views such as tables or charts. It holds the
 * query and component descriptions, the bound parameter and condition maps, and the result list.
 * On construction it indexes the query's condition fields by code and collects each field's
 * non-null drill-through info by the same key. Subclasses supply binding, grouping, sorting,
 * export and print lists, and may replace the paging methods, which by default return null and
 * ignore what they are given.
 */
package gbu.ui.foundation.querymodel;

import gbu.itf.foundation.querymodel.QueryDataPicker;
import gbu.ui.foundation.pagination.PageInfo;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.vo.foundation.querymodel.ComponentVO;
import gbu.vo.foundation.querymodel.FieldVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * 公用控件
 * 图形，表格查询控件
 */

public abstract class QueryComponent extends JPanel {

    /**
     * Each instance fetches its QueryDataPicker through RemoteObjectUtil under the name
     * "queryDataPicker" when the field is initialised, before the constructor body runs.
     */
    protected QueryDataPicker queryDataPicker = (QueryDataPicker) RemoteObjectUtil.getRemoteObjec("queryDataPicker", QueryDataPicker.class);

    protected Map penetrates_map;

    protected QueryVO queryvo;

    protected ComponentVO componentvo;

    protected String queryId;

    protected Map paramMap;

    protected Map queryFieldMap;   //所有查询条件字段

    protected String paramRepairClass;

    protected List bindResultList;

    protected QueryModelUI queryModelUI;

    //查询条件
    private Map conditonMap;

    /**
     * paramMap always starts as an empty map. With a null queryvo, queryId, queryFieldMap and
     * penetrates_map stay null.
     */
    public QueryComponent(QueryVO queryvo, ComponentVO componentvo) {
        this.queryvo = queryvo;
        this.componentvo = componentvo;

        paramMap = new HashMap();
        if (queryvo != null) {
            queryId = queryvo.getQuoteId();
            initMap();
        }
    }

    /**
     * Both maps are keyed by field code. Duplicate codes keep the last field, and fields with null
     * drill-through info are left out of penetrates_map.
     */
    private void initMap() {
        queryFieldMap = new HashMap();
        //目前穿透信息只存在字段中
        penetrates_map = new HashMap();
        FieldVO[] qfs = queryvo.getQuery_fields();
        for (int i = 0; i < qfs.length; i++) {
            queryFieldMap.put(qfs[i].getCode(), qfs[i]);  //查询条件字段map
            //穿透字段
            if (qfs[i].getPenetrates() != null) {
                penetrates_map.put(qfs[i].getCode(), qfs[i].getPenetrates());
            }
        }
    }

    //绑定查询条件
    public void bindParamMap(Map paramMap) {
        // A different old map is emptied before the new one is stored. It is held by reference, so anyone
        // still holding it sees it emptied.
        if (this.paramMap != paramMap) this.paramMap.clear();
        this.paramMap = paramMap;
    }

    public abstract void bindResultList(List bindResultList); //绑定列表数据

    //分组
    public abstract void group(FieldVO[] grps);

    //排序
    public abstract void sort(QuerySortFld[] sorts);

    public abstract List getExportResultList();   //导出用

    public abstract List getPrintResultList();    //用于打印

    //分页功能
    public PageInfo getPageInfo() {
        return null;
    }

    public void setPageInfo(PageInfo pageInfo) {
    }

    /**
     * Returns null when there is no component VO instead of throwing, and otherwise delegates the
     * lookup to it.
     */
    public String getProperty(String pro) {
        if (componentvo == null) return null;
        return componentvo.getProperty(pro);
    }

    public Map getPenetrates_map() {
        return penetrates_map;
    }

    public QueryVO getQueryvo() {
        return queryvo;
    }

    public String getQueryId() {
        return queryId;
    }

    public String getParamRepairClass() {
        return paramRepairClass;
    }

    public ComponentVO getComponentvo() {
        return componentvo;
    }

    public List getBindResultList() {
        return bindResultList;
    }

    public Map getParamMap() {
        return paramMap;
    }

    public void setParamRepairClass(String paramRepairClass) {
        this.paramRepairClass = paramRepairClass;
    }

    public void setBindResultList(List bindResultList) {
        this.bindResultList = bindResultList;
    }

    public QueryModelUI getQueryModelUI() {
        return queryModelUI;
    }

    public void setQueryModelUI(QueryModelUI queryModelUI) {
        this.queryModelUI = queryModelUI;
    }

    public Map getConditonMap() {
        return conditonMap;
    }

    public void setConditonMap(Map conditonMap) {
        this.conditonMap = conditonMap;
    }
}
