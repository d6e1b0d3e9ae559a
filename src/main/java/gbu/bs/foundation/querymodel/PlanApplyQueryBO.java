/*
 * Builds print reports for plan application and draw queries. queryInfo picks a format id from the
 * business type and a print id from the draw_type parameter, both refined by the account
 * administrator of the current group's plan. It then runs the format query into ds0 and a
 * plan_draw_info query into ds1, and keeps the report in iReport for onExport. KeepReturn and
 * KeepContr rows are first collapsed into one summary row. onExportToMap instead delegates to
 * GenApplyDataBO and files the single resulting report under a key named after the business type.
 */
package gbu.bs.foundation.querymodel;

import com.runqian.report4.dataset.DataSet;
import com.runqian.report4.usermodel.IReport;

import gbu.ui.foundation.print.RQPrintUtil;
import gbu.ui.foundation.querymodel.ChooserFilter;
import gbu.ui.foundation.querymodel.runqian.BaseQueryRunqian;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.ExportUtils;
import gbu.util.foundation.querymodel.QueryUtils;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.querymodel.ComponentVO;
import gbu.vo.foundation.querymodel.FormatDefVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.bs.eprk.GenApplyDataBO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.enumtype.AccountAdminEnum;
import nc.vo.eprk.enumtype.Draw_type;

public class PlanApplyQueryBO extends QueryDataPickerBO {
	/**
	 * Single business type. It selects both the format id in setQueryId and the row collapsing in
	 * queryInfo.
	 */
	private String pk_businesstype;
	private String printId;
	private String formatId;
	BaseQueryRunqian ruanqianReport;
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
		// Must precede the getters below, since it sets formatId and printId.
		setQueryId(paraMap);
		String printId = getPrintId();
		String formatId = getFormatId();
		String draw_type = (String)paraMap.get("draw_type");

		// 1. 获取格式定义

		FormatDefVO formatdefvo = QueryUtils
				.xml2FormatDef("query/formatdef/" + formatId + ".xml");

		ComponentVO componentVO = formatdefvo.getComponents()[0];

        String raqModel ="query/printdef/"+printId+".raq";

		componentVO.setProperty("raqFilePath", raqModel);

		// 2.获取数据

		List queryList = rqQueryForList(formatId, paraMap);
		// DeadDraw rows pass through untouched; only KeepReturn and KeepContr are reduced to one
		// row, and other types keep every row.
		if (!"DeadDraw".equals(getPk_businesstype())) {
			if ("KeepReturn".equals(getPk_businesstype())) {
				queryList = genKeepInfo(queryList);
			} else if("KeepContr".equals(getPk_businesstype())){
				queryList = genKeepContr(queryList);
			}
		}
		if(Draw_type.ABROAD_DRAW.getCode().toString().equals(draw_type)){
		}
		// Runs with the same paraMap, so ds1 sees the same filters as ds0.
		List queryList1 = rqQueryForList("plan_draw_info", paraMap);

		List all_result = new ArrayList();
		all_result.add(queryList);
		DataSet rqdss0 = ExportUtils.makeRqdss(queryList, "ds0");

		DataSet rqdss1 = ExportUtils.makeRqdss(queryList1, "ds1");

		iReport = RQPrintUtil.makeReport(raqModel, new DataSet[] { rqdss0,rqdss1 }, paraMap);
		
	}

	public IReport onExport(Map paraMap) {
		queryInfo(paraMap);
		return iReport;

	}
	private void setQueryId(Map paraMap){
		String draw_type =(String) paraMap.get("draw_type");
		ClientENV clientENV = getClientENV();
		String group_org = (String)getClientENV().getValue("group_org");
		// 单引号转义，避免拼接查询语句时被注入
		List planList = this.query("from PlanVO vo where vo.pk_org = '"
				+ (group_org == null ? null : group_org.replace("'", "''")) + "'");
		// The plan stays a blank PlanVO unless exactly one plan matches the group org; otherwise
		// the account-administrator checks below run against that blank object.
		PlanVO plan = new PlanVO();
		if(planList.size() == 1){
			plan = (PlanVO)planList.get(0);
		}
		// The format id depends only on the business type: these four types use plan_draw, and any
		// other uses plan_alter_abc or plan_alter by account administrator.
		if ("RamDraw".equals(getPk_businesstype())
				|| "DeadDraw".equals(getPk_businesstype())
				|| "RetireManyDraw".equals(getPk_businesstype())
				|| "PayMonths".equals(getPk_businesstype())) {
			setFormatId("plan_draw");
		} else {
			// 判断计划的账户管理人是否为ADMIN_CLPC_ABC
			if(plan != null && AccountAdminEnum.ADMIN_CLPC_ABC.getCode().toString().equals(plan.getAccount_admin())){
				setFormatId("plan_alter_abc");
			}else{
				setFormatId("plan_alter");
			}
		}
		// The print id depends on draw_type instead. Retire, dead, abroad and batch draws print
		// with plan_draw, and anything else, including a missing draw_type, follows the account
		// administrator like the format id. So the two ids can differ: a RamDraw with no draw_type
		// uses format plan_draw but print plan_alter when the administrator is not ADMIN_CLPC_ABC.
		if (Draw_type.RETIRE_ONE_DRAW.getCode().toString().equals(draw_type)
				|| Draw_type.RETIRE_MANY_DRAW.getCode().toString().equals(draw_type)) {
			setPrintId("plan_draw");
		} else if (Draw_type.DEAD_DRAW.getCode().toString().equals(draw_type)) {
			setPrintId("plan_draw");
		} else if(Draw_type.ABROAD_DRAW.getCode().toString().equals(draw_type) || Draw_type.BAT_DRAW.getCode().toString().equals(draw_type)){
			setPrintId("plan_draw");
		}else {
                     // 判断计划的账户管理人是否为ADMIN_CLPC_ABC
                   if(plan != null && AccountAdminEnum.ADMIN_CLPC_ABC.getCode().toString().equals(plan.getAccount_admin())){
            	   setPrintId("plan_alter_abc");
                   }else{
            	   setPrintId("plan_alter");
                   }
		}
	}

	/**
	 * Flattens up to three rows into the first row by copying each key of row i under the name
	 * key+i. Example: two rows with keys name and code give name1 and code1 from row 1, plus name2
	 * and code2 set to null as padding. Padding uses row 0's keys copied before any suffixed key
	 * is added. Rows past the third are dropped, an empty list throws from get(0), and a null
	 * first element gives an empty result.
	 */
	private List genDeadDrawBene(List data) {
		List result = new ArrayList();
		Object obj = data.get(0);
		if (obj != null) {
			Map map0 = (Map) data.get(0);
			Set keySet = new ArraySet();
			keySet.addAll(map0.keySet());
			int len = data.size();
			int count;
			if (len > 3)
				count = 3;
			else
				count = len;
			if (len > 1) {
				for (int i = 1; i < count; i++) {
					Map map = (Map) data.get(i);
					Set key = map.keySet();
					Iterator it = key.iterator();
					// 存将第二个map放入第一个map中去，并用i后缀打标
					while (it.hasNext()) {
						String name = (String) it.next();
						Object value = map.get(name);
						map0.put(name + i, value);
					}
				}
			}
			// 当人员数量小于3个，占住位置，将key后缀增加加上null
			if (len < 3) {
				int i = len;
				for (; i < 3; i++) {
					Iterator it = keySet.iterator();
					while (it.hasNext()) {
						String name = (String) it.next();
						map0.put(name + i, null);
					}
				}
			}
			result.add(map0);
		}
		return result;

	}
	
	/**
	 * Joins the acc_code:belong_rate pairs of every row with a non-empty rate into the first row's
	 * rate key, each followed by a comma. Example: rows (A01, 0.6) and (A02, 0.4) give
	 * A01:0.6,A02:0.4, with the trailing comma kept. A missing acc_code is written as empty text,
	 * and belong_rate must be a String or the cast throws.
	 */
	private List genAbroadDraw(List data) {
		List result = new ArrayList();
		Object obj = data.get(0);
		if (obj != null) {
			Map map0 = (Map) data.get(0);
			Set keySet = new ArraySet();
			keySet.addAll(map0.keySet());
			int len = data.size();
			StringBuffer belong_rate = new StringBuffer();
			if (len > 0) {
				for (int i = 0; i < len; i++) {
					Map map = (Map) data.get(i);
					String acc_code = map.get("acc_code") == null ? "":(String)map.get("acc_code");
					String rate = map.get("belong_rate") == null ? "":(String)map.get("belong_rate");
					if(!"".equals(rate)){
						belong_rate.append(acc_code+":"+rate+",");
					}
				}
			}
			map0.put("rate", belong_rate.toString());
			result.add(map0);
		}
		return result;

	}
	/**
	 * 集合组报时，如果是在职人员应该只组报一个人，但是如果选择了多个人的话会组报多个人
	 * 1、判断返回数是否为1，若为否且存在死档人员，则显示基本人员所在行，姓名和人员编码为空，为集合提示数。
	 * */
	private List genKeepInfo(List data){
		// Same collapse as genKeepContr's sibling: one row, count equal to the row count. An empty
		// list gives an empty result.
		List result = new ArrayList();
		if(data.isEmpty()){
			return result;
		}
		Object obj =  data.get(0);
		// With several rows the first row drops plan_code and name so it stands for the group; a
		// lone row keeps them and gets count 1.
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
		// Sums cash of all rows into the first row. A null cash throws, and an empty list gives an
		// empty result.
		List result = new ArrayList();
		if(data.isEmpty()){
			return result;
		}
		Object obj =  data.get(0);
		// With one row, cash is left as it is; neither branch sets count here.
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
	
    public IReport onExportClpcFile(String pk_business_sum,String pk_business_type){
        // A new GenApplyDataBO is made on each call and builds the report itself.
        GenApplyDataBO genData = new GenApplyDataBO();
    	return genData.genReport(pk_business_sum, pk_business_type);
    }
    
	/**
	 * 按业务类型返回Map类型的报表合集
	 * @param paraMap
	 * @return
	 */
	public Map onExportToMap(final Map paraMap){
		// The map gets exactly one entry. The report goes under ContrList, Pay or Person when
		// business_type equals that text, and under AlterOther otherwise, including when
		// business_type is null.
		Map reportMap = new HashMap();
		String business_type =(String) paraMap.get("business_type");
		String pk_business_sum = (String)paraMap.get("pk_business_sum");
		// Single quotes are removed before the value is passed on; a null value is passed through
		// as null.
		if(pk_business_sum != null){
			pk_business_sum = pk_business_sum.replaceAll("'", "");
		}
		IReport repoet = this.onExportClpcFile(pk_business_sum, business_type);
		if("ContrList".equals(business_type)){
			reportMap.put("ContrList", repoet);
		}else if("Pay".equals(business_type)){
			reportMap.put("Pay", repoet);
		}else if("Person".equals(business_type)){
			reportMap.put("Person", repoet);
		}else{
			reportMap.put("AlterOther", repoet);
		}
		return reportMap;
	}
}
