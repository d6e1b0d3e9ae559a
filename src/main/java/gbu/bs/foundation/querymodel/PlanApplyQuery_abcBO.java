/*
 * Builds one print report per pk_org group from a single query. queryInfo loads the format named
 * by formatId, points its first component at the .raq file named by printId and runs the format
 * query. It also optionally runs a title query named by the ds1_id parameter, whose result all
 * groups share as ds1. Rows are split by pk_org, and each group's report is stored in the reports
 * map, which onExport returns.
 */
package gbu.bs.foundation.querymodel;

import com.runqian.report4.dataset.DataSet;
import com.runqian.report4.usermodel.IReport;

import gbu.ui.foundation.print.RQPrintUtil;
import gbu.ui.foundation.querymodel.ChooserFilter;
import gbu.ui.foundation.querymodel.runqian.BaseQueryRunqian;
import gbu.util.foundation.ExportUtils;
import gbu.util.foundation.querymodel.QueryUtils;
import gbu.vo.foundation.querymodel.ComponentVO;
import gbu.vo.foundation.querymodel.FormatDefVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按pk_org分组生成报表，以key_name对应的字段值为键保存
 */
public class PlanApplyQuery_abcBO extends QueryDataPickerBO {
	private String printId;
	private String formatId;
	BaseQueryRunqian ruanqianReport;
	public String getPrintId() {
		return printId;
	}

	public void setPrintId(String printId) {
		this.printId = printId;
	}

	public String getFormatId() {
		return formatId;
	}

	public void setFormatId(String formatId) {
		this.formatId = formatId;
	}

	public ChooserFilter[] getChooserFilters2() {
		ChooserFilter[] result = null;
		result = new ChooserFilter[] { ChooserFilter.XLS_FILTER };
		return result;
	}
	
	/**
	 * Filled by queryInfo and never cleared there, so a second call on the same object adds to or
	 * overwrites the earlier entries.
	 */
	Map reports = new HashMap();
	public void queryInfo(final Map paraMap) { // 数据查询处理，和打印
		
		// Both ids must be set by the caller beforehand, since this class has no setQueryId step.
		String printId = getPrintId();
		String formatId = getFormatId();

		FormatDefVO formatdefvo = QueryUtils
				.xml2FormatDef("query/formatdef/" + formatId + ".xml");

		ComponentVO componentVO = formatdefvo.getComponents()[0];

        String raqModel ="query/printdef/"+printId+".raq";

		componentVO.setProperty("raqFilePath", raqModel);

		// 2.获取数据

		List queryList = rqQueryForList(formatId, paraMap);

		String title_query_id = paraMap.get("ds1_id") == null ? "" :  paraMap.get("ds1_id").toString();
		DataSet rqdss1 = null;
		if(!"".equals(title_query_id)){
			List queryList1 = rqQueryForList(title_query_id, paraMap);
			rqdss1 = ExportUtils.makeRqdss(queryList1, "ds1");
		}
        
		// Names the column whose value, read from each group's first row, becomes the report's
		// key. Groups sharing that value overwrite each other in reports.
		String key_name = paraMap.get("key_name") == null ? "" :  paraMap.get("key_name").toString();
		
		List[] contrList = partitionList(queryList,"pk_org");
		for(int i=0;i<contrList.length;i++){
			
			List list = contrList[i];
			Map map0 = (Map)list.get(0);
			// A group with null pk_org is skipped; groups after it still get reports.
			if(map0.get("pk_org") == null){
				continue;
			}
			DataSet rqdss0 = ExportUtils.makeRqdss(list, "ds0");

			IReport iReport;
            if(rqdss1 != null){
    			iReport = RQPrintUtil.makeReport(raqModel, new DataSet[] { rqdss0,rqdss1 }, paraMap);
            }else{
    			iReport = RQPrintUtil.makeReport(raqModel, new DataSet[] { rqdss0 }, paraMap);
            }
            reports.put(map0.get(key_name), iReport);
		}
		
	}
	
	public Map onExport(Map paraMap) {
		queryInfo(paraMap);
		return reports;
	}
	
	/**
	 * Groups rows by their partPro value in order of first appearance, e.g. pk_org values A, B, A
	 * give [[A, A], [B]]. Null values form one group of their own. Every group holds at least one
	 * row, so get(0) above never fails, and an empty input gives an empty array.
	 */
	private List[] partitionList(List resultList,String partPro){
		LinkedHashMap partmap = new LinkedHashMap();
		for(Iterator iterator = resultList.iterator();iterator.hasNext();){
			Map map = (Map)iterator.next();
			String partkey = (String)map.get(partPro);
			if(partmap.get(partkey)==null){
				partmap.put(partkey, new ArrayList());
			}
			List list = (List)partmap.get(partkey);
			list.add(map);			
		}
		return (List[])partmap.values().toArray(new List[0]);
	}

}
