/*
 * Builds a two-dataset print report for plan applications, where the business-type property may
 * name several types at once. queryInfo first picks the format and print definition ids from the
 * isPay flag, loads the format XML and points its first component at the matching .raq file. It
 * then runs the format query once per listed business type, collapsing the rows of some types into
 * one summary row, and stacks the results into ds0, while a plan_draw_info query fills ds1. The
 * built report is kept in the iReport field, which onExport returns after calling queryInfo.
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
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class PlanApplyQueryBCMBO extends QueryDataPickerBO {
	/**
	 * Comma-separated list of business types. queryInfo splits it and skips blank entries, so it
	 * must be set before that call.
	 */
	private String pk_businesstype;
	private String printId;
	private String formatId;
	BaseQueryRunqian ruanqianReport;
	/**
	 * Report built by the latest queryInfo call and handed back by onExport.
	 */
	IReport iReport;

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
		result = new ChooserFilter[] { ChooserFilter.XLS_FILTER };
		return result;
	}

	public void queryInfo(final Map paraMap) { // 数据查询处理，和打印
		// Must run first, because it sets formatId and printId, which the next two lines read.
		setQueryId(paraMap);
		String printId = getPrintId();
		String formatId = getFormatId();

		// 1. 获取格式定义

		FormatDefVO formatdefvo = QueryUtils
				.xml2FormatDef("query/formatdef/" + formatId + ".xml");

		ComponentVO componentVO = formatdefvo.getComponents()[0];

        String raqModel ="query/printdef/"+printId+".raq";

		componentVO.setProperty("raqFilePath", raqModel);

		// 2.获取数据
		String[] pk_business_type = getPk_businesstype().split(",");
		List queryList = new ArrayList();

		for (int i = 0; i < pk_business_type.length; i++) {
			if (StringUtils.isBlank(pk_business_type[i])) {
				continue;
			}
			// paraMap is changed in place for each type. After the loop it still holds the last
			// non-blank type, which the plan_draw_info query below also sees.
			paraMap.put("pk_businesstype", pk_business_type[i]);
			List tempList = rqQueryForList(formatId, paraMap);
			// KeepReturn, KeepContr and FreezeThaw rows are reduced to one row each; any other
			// type keeps all its rows.
			if ("KeepReturn".equals(pk_business_type[i])) {
				tempList = genKeepInfo(tempList);
			} else if("KeepContr".equals(pk_business_type[i])){
				tempList = genKeepContr(tempList);
			} else if("FreezeThaw".equals(pk_business_type[i])){
				tempList = genFreezeThaw(tempList);
			}
			queryList.addAll(tempList);
		}

		List queryList1 = rqQueryForList("plan_draw_info", paraMap);

		List all_result = new ArrayList();
		all_result.add(queryList);
		DataSet rqdss0 = ExportUtils.makeRqdss(queryList, "ds0");

		DataSet rqdss1 = ExportUtils.makeRqdss(queryList1, "ds1");

		this.iReport = RQPrintUtil.makeReport(raqModel, new DataSet[] {
				rqdss0, rqdss1 }, paraMap);
		
	}

	public IReport onExport(Map paraMap) {
		queryInfo(paraMap);
		return this.iReport;

	}
	private void setQueryId(Map paraMap){
		// Only the exact text true selects the draw definitions; null or any other value gives
		// plan_alter_bcm for both ids.
		String isPay = (String)paraMap.get("isPay");
		if("true".equals(isPay)){
			setFormatId("plan_draw");
			setPrintId("plan_draw_bcm");
		}else{
			setFormatId("plan_alter_bcm");
			setPrintId("plan_alter_bcm");
		}
	}
	/**
	 * 集合组报时，如果是在职人员应该只组报一个人，但是如果选择了多个人的话会组报多个人
	 * 1、判断返回数是否为1，若为否且存在死档人员，则显示基本人员所在行，姓名和人员编码为空，为集合提示数。
	 * */
	private List genKeepInfo(List data){
		// Collapses all rows into the first row, changed in place. For example, 3 rows give one
		// row with count 3 and blank plan_code and name. An empty list gives an empty result.
		List result = new ArrayList();
		if(data.isEmpty()){
			return result;
		}
		Object obj =  data.get(0);
		if(data.size()>1){
			Map map0 = (Map)data.get(0);
			map0.put("plan_code", "");
			map0.put("name", "");
			map0.put("count", new Integer(data.size()));
		}else if(data.size() == 1){
			Map map0 = (Map)data.get(0);
			map0.put("count", new Integer(1));
		}
		result.add(obj);
		return result;
	}
    /**
     * 集合组报时，如果是在职人员应该只组报一个人，但是如果选择了多个人的话将缴费金额累积到一起
     * */
	private List genKeepContr(List data) {
		// Sums cash into the first row, e.g. 100.00 and 50.50 give 150.50. A null cash in any row
		// throws. Count is not set here. An empty list gives an empty result.
		List result = new ArrayList();
		if(data.isEmpty()){
			return result;
		}
		Object obj =  data.get(0);
		if(data.size()>1){
			Map map0 = (Map)data.get(0);
			map0.put("plan_code", "");
			map0.put("name", "");
			BigDecimal totalcash = (BigDecimal)map0.get("cash");
			for(int i=1;i<data.size();i++){
				Map map = (Map)data.get(i);
				BigDecimal cash = (BigDecimal)map.get("cash");
				totalcash = totalcash.add(cash);
			}
			map0.put("cash", totalcash);
		}
		result.add(obj);
		return result;
	}
	/**
	 * 冻结止付只保留第一条记录；若各条记录的count不一致，则count置为3。
	 * */
	private List genFreezeThaw(List data){
		List result = new ArrayList();
		if(data.isEmpty()){
			return result;
		}
		Map map = (Map)data.get(0);
		int direction;
		if(data.size()>1){
			BigDecimal flag = null;
			for(int i=0;i<data.size();i++){
				BigDecimal c = (BigDecimal)((Map)data.get(i)).get("count"); 
				if(flag == null){
					flag = c;
			        map.put("count", flag);
				}else{
					direction = c.compareTo(flag);
					if (direction != 0) {
						map.put("count", new BigDecimal(3));
						break;
					}
				}
			}
		}
		result.add(map);
		return result;
	}
}
