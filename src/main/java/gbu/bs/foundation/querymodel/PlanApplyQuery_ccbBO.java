/*
 * Builds report-engine reports for an export and collects them in the reports map that onExport
 * returns. queryInfo loads the format definition named by formatId and the print template named by
 * printId, then runs the main query. partitionList groups the rows by pk_org, and each group gets
 * its own report, optionally joined with a title dataset ds1. For contr_sum only per-org reports
 * are made; for any other formatId a combined report over all rows is added first. The setters
 * must run before onExport, because queryInfo reads printId and formatId from the fields.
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlanApplyQuery_ccbBO extends QueryDataPickerBO {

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


	/**
	 * Offers only the XLS file filter for choosing the export target.
	 */
	public ChooserFilter[] getChooserFilters2() {
		ChooserFilter[] result = null;
		result = new ChooserFilter[1];
		result[0] = ChooserFilter.XLS_FILTER;
		return result;
	}
	
	/**
	 * Nothing shown ever clears this map; queryInfo only adds to it. A second onExport therefore
	 * also returns earlier reports, and a key equal to an earlier one replaces that report.
	 */
	Map reports = new HashMap();
	public void queryInfo(Map paraMap){
		String printId = this.getPrintId();
		String formatId = this.getFormatId();
		FormatDefVO formatdefvo = QueryUtils.xml2FormatDef("query/formatdef/" + formatId + ".xml");
		ComponentVO componentVO = formatdefvo.getComponents()[0];
		String raqModel = "query/printdef/" + printId + ".raq";
		// The template path is stored as the raqFilePath property of the first component of the
		// loaded format definition.
		componentVO.setProperty("raqFilePath", raqModel);
		List queryList = rqQueryForList(formatId, paraMap);
		// When paraMap names a query under ds1_id, its rows become dataset ds1, which is passed to
		// each report alongside ds0.
		String title_query_id =(paraMap.get("ds1_id") == null) ? "" : paraMap.get("ds1_id").toString();
		DataSet rqdss1 = null;
		if (!"".equals(title_query_id)) {
			List queryList1 = rqQueryForList(title_query_id, paraMap);
			rqdss1 = ExportUtils.makeRqdss(queryList1, "ds1");
		}
		String key_name = (paraMap.get("key_name") == null) ? "" : paraMap.get("key_name").toString();
		String company = (paraMap.get("company") == null) ? "" : paraMap.get("company").toString();
		
        if("contr_sum".equals(formatId) )//格式一定要你们自己填写好
        {
        	List[] contrList = partitionList(queryList,"pk_org");
        	for(int i=0; i<contrList.length;i++){
        		List list = contrList[i];
        		Map map0 = (Map) list.get(0);
        		// When ds2_id is given, the title dataset is queried again for each org.
        		// company_org is set in paraMap to the quoted pk_org, so A01 becomes 'A01'. That
        		// ds1 carries over to later groups, and company_org stays in the caller's paraMap.
        		String company_title_query_id =(paraMap.get("ds2_id") == null) ? "" : paraMap.get("ds2_id").toString();
		    	paraMap.put("company_org", "'"+map0.get("pk_org")+"'");
	    		if (!"".equals(company_title_query_id)) {
	    			List queryList1 = rqQueryForList(company_title_query_id, paraMap);
	    			rqdss1 = ExportUtils.makeRqdss(queryList1, "ds1");
	    		}
	    		// A group with no pk_org is skipped; groups after it still get reports.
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
	    		// The key is the value of the column named by key_name in the group's first row,
	    		// so groups with the same value overwrite each other.
	    		reports.put(map0.get(key_name), iReport);
        	}
        }else{
        	/**
        	 * 先生成包含全部单位的总报表，再按pk_org为每个单位各生成一个报表
        	 */
    		if(queryList.isEmpty()){
    			return;
    		}
    		Map map0 = (Map) queryList.get(0);
        	if(map0.get("pk_org")==null){
	    		return;
        	}
        	DataSet rqdss0 = ExportUtils.makeRqdss(queryList, "ds0");
    		IReport iReport;
    		if(rqdss1!=null){
    			 iReport  = RQPrintUtil.makeReport(raqModel, new DataSet[] { rqdss0,rqdss1}, paraMap);
    		}else{
    			 iReport  = RQPrintUtil.makeReport(raqModel, new DataSet[] { rqdss0}, paraMap);
    		}
    		// The combined report is keyed by the key_name string itself, not by a column value.
    		reports.put(key_name, iReport);//总报表不需要map

        	List[] contrList = partitionList(queryList,"pk_org");
        	for(int i=0; i<contrList.length;i++){
        		List list = contrList[i];
        		Map map1 = (Map) list.get(0);
        		String company_title_query_id =(paraMap.get("ds2_id") == null) ? "" : paraMap.get("ds2_id").toString();
	    		paraMap.put("company_org", "'"+map1.get("pk_org")+"'");
	    		if (!"".equals(company_title_query_id)) {
	    			List queryList1 = rqQueryForList(company_title_query_id, paraMap);
	    			rqdss1 = ExportUtils.makeRqdss(queryList1, "ds1");
	    		}
	    		if(map1.get("pk_org")==null){
		    		continue;
	    		}
	    		// Changes an isSame of 1 to 0, in place, on the group's first row before the
	    		// per-org dataset is built. BigDecimal.equals also compares scale, so 1.00 is left
	    		// unchanged.
	    		if(map1.get("isSame").equals(new BigDecimal(1))){
	    			map1.put("isSame", new BigDecimal(0));
	    		}
	    		DataSet rqdss2 = ExportUtils.makeRqdss(list, "ds0");
	    		if(rqdss1!=null){
	    			 iReport  = RQPrintUtil.makeReport(raqModel, new DataSet[] { rqdss2,rqdss1}, paraMap);
	    		}else{
	    			 iReport  = RQPrintUtil.makeReport(raqModel, new DataSet[] { rqdss2}, paraMap);
	    		}
	    		// Each per-org key is a one-entry map from "company" to the value of the column
	    		// named by paraMap's company. HashMap keys compare by content, so two orgs with
	    		// the same value collide.
	    		Map reportName = new HashMap();
	    		reportName.put("company",map1.get(company));
	    		reports.put(reportName, iReport);//比较特殊   key的格式比较特殊，为map
        	}
        }
	}
	
	/**
	 * Keys in the returned map depend on formatId: column values, the key_name string, or
	 * one-entry maps.
	 */
	public Map onExport(Map paraMap) {
		queryInfo(paraMap);
		return reports;
	}

	/**
	 * Groups rows by the String value of partPro, keeping groups in the order their key first
	 * appears; pk_org values A, B, A give [[A, A], [B]]. Rows without the key share one group
	 * under the null key. Every group holds at least one row, so get(0) on a group never fails.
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
