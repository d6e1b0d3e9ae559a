/*
 * Follows the same flow as the ccb variant, but narrower. queryInfo loads the format and template
 * named by formatId and printId and runs the main query. Only for contr_apply_icbc or
 * contr_apply_icbc_personIn does it build one report per pk_org group through partitionList,
 * stored in the reports map that onExport returns. For any other formatId the queries still run,
 * but nothing is added.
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

public class PlanApplyQuery_icbcBO extends QueryDataPickerBO {

	private String pk_businesstype;
	private String printId;
	private String formatId;
	BaseQueryRunqian ruanqianReport;
	
	public String getPk_businesstype() {
		return pk_businesstype;
	}

	public void setPk_businesstype(String pkBusinesstype) {
		pk_businesstype = pkBusinesstype;
	}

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
		result = new ChooserFilter[1];
		result[0] = ChooserFilter.XLS_FILTER;
		return result;
	}

	/**
	 * Only ever added to, never cleared in this code, so reports from earlier onExport calls stay
	 * in the returned map.
	 */
	Map reports = new HashMap();
	public void queryInfo(Map paraMap){
		String printId = this.getPrintId();
		String formatId = this.getFormatId();
		FormatDefVO formatdefvo = QueryUtils.xml2FormatDef("query/formatdef/" + formatId + ".xml");
		ComponentVO componentVO = formatdefvo.getComponents()[0];
		String raqModel = "query/printdef/" + printId + ".raq";
		componentVO.setProperty("raqFilePath", raqModel);
		List queryList = rqQueryForList(formatId, paraMap);
		// An optional title dataset ds1 comes from the query named by ds1_id and is passed to each
		// report with ds0.
		String title_query_id =(paraMap.get("ds1_id") == null) ? "" : paraMap.get("ds1_id").toString();
		DataSet rqdss1 = null;
		if (!"".equals(title_query_id)) {
			List queryList1 = rqQueryForList(title_query_id, paraMap);
			rqdss1 = ExportUtils.makeRqdss(queryList1, "ds1");
		}
		String key_name = (paraMap.get("key_name") == null) ? "" : paraMap.get("key_name").toString();
		String company = (paraMap.get("company") == null) ? "" : paraMap.get("company").toString();
		
        if("contr_apply_icbc".equals(formatId)||"contr_apply_icbc_personIn".equals(formatId))//格式一定要你们自己填写好
        {
        	List[] contrList = partitionList(queryList,"pk_org");
        	for(int i=0; i<contrList.length;i++){
        		List list = contrList[i];
        		Map map0 = (Map) list.get(0);
        		// With ds2_id set, ds1 is queried again for each group, with company_org holding
        		// the quoted pk_org. The new ds1 also carries over to later groups, and
        		// company_org remains in paraMap.
        		String company_title_query_id =(paraMap.get("ds2_id") == null) ? "" : paraMap.get("ds2_id").toString();
		    	paraMap.put("company_org", "'"+map0.get("pk_org")+"'");
	    		if (!"".equals(company_title_query_id)) {
	    			List queryList1 = rqQueryForList(company_title_query_id, paraMap);
	    			rqdss1 = ExportUtils.makeRqdss(queryList1, "ds1");
	    		}
	    		// A group with no pk_org is skipped; later groups still get reports.
	    		if(map0.get("pk_org")==null){
		    		continue;
	    		}
	    		DataSet rqdss0 = ExportUtils.makeRqdss(list, "ds0");
	    		
	    		IReport iReport;
	    		if(rqdss1!=null){
	    			 iReport  = RQPrintUtil.makeReport(raqModel, new DataSet[] { rqdss0,rqdss1}, paraMap);
	    		}else{
	    			 iReport  = RQPrintUtil.makeReport(raqModel, new DataSet[] { rqdss0}, paraMap);
	    		}
	    		// The key is the group's first-row value of the column named by key_name; equal
	    		// values overwrite earlier reports.
	    		reports.put(map0.get(key_name), iReport);
        	}
        }
	}
	
	/**
	 * Returns the shared map after queryInfo adds to it; it is empty for formats outside the two
	 * handled ones unless earlier calls filled it.
	 */
	public Map onExport(Map paraMap) {
		queryInfo(paraMap);
		return reports;
	}

	/**
	 * Buckets rows by the String value of partPro in first-seen order; A, B, A gives [[A, A],
	 * [B]]. Rows with no value share the null-key group, and no group is empty.
	 */
	private List[] partitionList(List resultList,String partPro){
		Map partmap = new LinkedHashMap();
		Iterator iterator = resultList.iterator();
		while(iterator.hasNext()){
			Map map = (Map) iterator.next();
			String partkey = (String) map.get(partPro);
			if(partmap.get(partkey)==null){
				partmap.put(partkey, new ArrayList());
			}
			List list = (List) partmap.get(partkey);
			list.add(map);
		}
		return (List[]) partmap.values().toArray(new List[0]);
	}
	
	
}
