/*
 * Prints or exports a bill together with its linked detail tables through a Runqian .raq report.
 * It loads a query format definition by name and runs each master-table component's query with the
 * quoted primary key and extra conditions. For a master that lists sub tables, each sub table is
 * queried once with join values taken from that master's first row. Master and detail results
 * become two report data sets, ds0 and ds1. print shows them in a viewer, and export writes a file
 * whose type follows the chooser filter's suffix. The remote query service is fetched once in the
 * constructor and shared by both flows.
 */
package gbu.ui.foundation.base;

import com.runqian.report4.dataset.DataSet;
import com.runqian.report4.usermodel.IReport;
import com.runqian.report4.util.ReportUtils;

import gbu.itf.foundation.querymodel.QueryDataPicker;
import gbu.ui.foundation.print.RQPrintUtil;
import gbu.ui.foundation.querymodel.ChooserFilter;
import gbu.ui.foundation.querymodel.param.ParamWrapper;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.util.foundation.ExportUtils;
import gbu.util.foundation.querymodel.QueryUtils;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.querymodel.ComponentVO;
import gbu.vo.foundation.querymodel.FormatDefVO;

import java.awt.Component;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

public class BillQueryOutputUtil {

	/**
	 * Parent component for the report viewer and the export message dialog.
	 */
	private Component ui;
	/**
	 * Remote query service, looked up under the name "queryDataPicker", that runs every master and
	 * sub-table query.
	 */
	private QueryDataPicker picker;

	public BillQueryOutputUtil(Component _ui) {
		ui = _ui;
		picker = (QueryDataPicker) RemoteObjectUtil.getRemoteObjec("queryDataPicker", QueryDataPicker.class);
	}

	/**
	 * 联查输出，根据多主表查询格式元号，直接输出打印，子表按主表查询结果第一条记录联接，子表id字符串拼接，需要主表有对应联接字段实现传递参数，从主表联接到子表
	 * 
	 * @param queryName 查询格式元号
	 * @param pk 主键
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void print(String queryName, String raqName, Map raq_param, String pk) {
		// Passes an empty condition map, so only the pk condition is applied.
		print(queryName, raqName, raq_param, new HashMap(), pk);
	}

	/**
	 * Quotes each condition value before ParamWrapper.wrapperParam builds the query condition. The
	 * caller's raq_param map is changed in place because RQPrintUtil output parameters are added
	 * to it.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void print(String queryName, String raqName, Map raq_param, Map conditionMap, String pk) {
		List master_list = new ArrayList();// 主表集合
		List detail_list = new ArrayList();// 子表集合
		Map map = new HashMap();
		// Values are wrapped in single quotes, e.g. pk A01 becomes 'A01'.
		map.put("pk", "'" + pk + "'");
		for (Iterator iterator = conditionMap.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			// Entries are put after pk, so a conditionMap key "pk" replaces the primary key value.
			map.put(entry.getKey(), "'" + entry.getValue() + "'");
		}
		Map condition = ParamWrapper.wrapperParam(map);
		// For example, queryName bill01 gives query/formatdef/bill01.xml.
		String formatdefpath = "query/formatdef/" + queryName + ".xml";
		FormatDefVO formatdefvo = QueryUtils.xml2FormatDef(formatdefpath);// 查询格式元
		ComponentVO coms[] = formatdefvo.getComponents();
		for (int i = 0; i < coms.length; i++) {
			// Components of type 0 whose tabletype is not "sub_table" are treated as master
			// tables.
			if (coms[i].getType() == 0 && !coms[i].getProperty("tabletype").equals("sub_table")) {// 主表
				String query_id = coms[i].getProperty("queryid");
				List main_data = picker.rqQueryForList(query_id, condition);// 主表query结果
				// Each master result is added as one element, so master_list is a list of row
				// lists that getInnerResult later flattens.
				master_list.add(main_data);
				String sub_tables = coms[i].getProperty("sub_table");// 子表ids
				// Sub tables are queried only when ids are configured and the master returned at
				// least one row; only row 0 supplies join values.
				if (sub_tables != null && sub_tables.length() > 0 && main_data.size() > 0) {
					Map row_data = (Map) main_data.get(0);// 主表第一条记录
					List sub_datas = getSubTableDatas(coms, i, row_data);// 根据主表第一条记录多参数联接子表数据
					detail_list.addAll(sub_datas);
				}
			}
		}
		List real_master_list = master_list;
		List real_detail_list = detail_list;
		// With two or more master lists, the detail lists are appended to master_list before
		// union2DataList, so ds0 is built from masters and details together. With one master, the
		// lists pass unchanged.
		if (master_list.size() > 1) {// 合并主表
			master_list.addAll(detail_list);
			real_master_list = ExportUtils.union2DataList(master_list);
		}
		// Here this check runs independently of the master merge, so two or more detail lists are
		// also unioned for ds1.
		if (detail_list.size() > 1) {// 合并子表
			real_detail_list = ExportUtils.union2DataList(detail_list);
		}
		// The template refers to the two data sets by the names ds0 and ds1.
		DataSet ds0 = ExportUtils.makeRqdss(getInnerResult(real_master_list), "ds0");
		DataSet ds1 = ExportUtils.makeRqdss(getInnerResult(real_detail_list), "ds1");
		try {
			String raq_path = "query/printdef/" + raqName + ".raq";
			// RQPrintUtil output parameters overwrite same-named keys the caller supplied.
			raq_param.putAll(RQPrintUtil.getRaqOutputParam());
			RQPrintUtil.show(ui, raq_path, new DataSet[] { ds0, ds1 }, raq_param);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

	}

	/**
	 * 联查输出，根据多主表查询格式元号，导出到文件，子表按主表查询结果第一条记录联接，子表id字符串拼接，需要主表有对应联接字段实现传递参数，从主表联接到子表
	 * 
	 * @param queryName 查询格式元号
	 * @param filter 可指定输出格式
	 * @param pk 主键
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void export(String queryName, String raqName, Map raqParam, Map conditionMap, String pk, String exportPath, ChooserFilter filter) {
		// Data gathering matches print; the flows differ from the merge step on.
		List master_list = new ArrayList();// 主表集合
		List detail_list = new ArrayList();// 子表集合
		Map map = new HashMap();
		map.put("pk", "'" + pk + "'");
		for (Iterator iterator = conditionMap.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			map.put(entry.getKey(), "'" + entry.getValue() + "'");
		}
		Map condition = ParamWrapper.wrapperParam(map);
		String formatdefpath = "query/formatdef/" + queryName + ".xml";
		FormatDefVO formatdefvo = QueryUtils.xml2FormatDef(formatdefpath);// 查询格式元
		ComponentVO coms[] = formatdefvo.getComponents();
		for (int i = 0; i < coms.length; i++) {
			if (coms[i].getType() == 0 && !coms[i].getProperty("tabletype").equals("sub_table")) {// 主表
				String query_id = coms[i].getProperty("queryid");
				List main_data = picker.rqQueryForList(query_id, condition);// 主表query结果
				master_list.add(main_data);
				String sub_tables = coms[i].getProperty("sub_table");// 子表ids
				if (sub_tables != null && sub_tables.length() > 0 && main_data.size() > 0) {
					Map row_data = (Map) main_data.get(0);// 主表第一条记录
					List sub_datas = getSubTableDatas(coms, i, row_data);// 根据主表第一条记录多参数联接子表数据
					detail_list.addAll(sub_datas);
				}
			}
		}

		List real_master_list = master_list;
		List real_detail_list = detail_list;
		if (master_list.size() > 1) {// 合并主表
			master_list.addAll(detail_list);
			real_master_list = ExportUtils.union2DataList(master_list);
		} else if (detail_list.size() > 1) {// 合并子表
			real_detail_list = ExportUtils.union2DataList(detail_list);
		}
		DataSet ds0 = ExportUtils.makeRqdss(getInnerResult(real_master_list), "ds0");
		DataSet ds1 = ExportUtils.makeRqdss(getInnerResult(real_detail_list), "ds1");
		try {
			String raq_path = "query/printdef/" + raqName + ".raq";
			raqParam.putAll(RQPrintUtil.getRaqOutputParam());
			// Builds the report in memory instead of showing it, so it can be written to
			// exportPath.
			IReport iReport = RQPrintUtil.makeReport(raq_path, new DataSet[] { ds0, ds1 }, raqParam);
			// The filter suffix picks one of four formats. Any other suffix skips the write and
			// still reaches the success dialog.
			if (filter.getSuffix().equals(".xls")) {
				ReportUtils.exportToExcel(exportPath, iReport, false);
			} else if (filter.getSuffix().equals(".pdf")) {
				ReportUtils.exportToPDF(exportPath, iReport);
			} else if (filter.getSuffix().equals(".doc")) {
				ReportUtils.exportToDOC(exportPath, iReport);
			} else if (filter.getSuffix().equals(".html")) {
				ReportUtils.exportToHTML(exportPath, iReport);
			}
			JOptionPane.showMessageDialog(ui, "导出成功！");
		} catch (IOException ex) {
			ex.printStackTrace();
			throw new BusinessException(ex.getMessage());
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

	}

	/**
	 * Flattens one level: list elements are expanded into their rows and other elements are kept
	 * as they are, e.g. [[r1,r2],[r3]] gives [r1,r2,r3].
	 */
	@SuppressWarnings("rawtypes")
	private List getInnerResult(List allList) {
		List result = new ArrayList();
		for (int i = 0; i < allList.size(); i++) {
			Object obj = allList.get(i);
			if (obj instanceof List) {
				List one = (List) allList.get(i);
				result.addAll(one);
			} else {
				result.add(obj);
			}
		}
		return result;
	}

	/**
	 * 联查某表所配置子表数据
	 * 
	 * @param coms
	 * @param i
	 * @param main_row_data 主表记录
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private List getSubTableDatas(ComponentVO coms[], int i, Map main_row_data) {
		// Holds one result list per configured sub-table id, in the order the ids are listed.
		List result = new ArrayList();
		String sub_table = coms[i].getProperty("sub_table");
		if (sub_table != null) {
			// Ids are separated by ';', e.g. "sub1;sub2" runs two queries; each id is matched
			// against component codes.
			String[] subtables = sub_table.split(";");// 获取各配置子表
			for (int s = 0; s < subtables.length; s++) {
				ComponentVO one_sub_vo = findComVOById(coms, subtables[s]);
				String s_query_id = one_sub_vo.getProperty("queryid");
				// Fills the sub component's join expression with values from the master row.
				String pene_result = paseMasterDetailExp(one_sub_vo.getProperty("master_detail_join"), main_row_data);// 根据主子表联接表达式
																														// 解析拼接 penetrate
																														// 参数

				Map sub_condition = new HashMap();
				// The filled expression is the only condition sent to the sub-table query, under
				// the key PENETRATE.
				sub_condition.put("PENETRATE", pene_result);
				List sub_data = picker.rqQueryForList(s_query_id, sub_condition);
				result.add(sub_data);
			}
		}
		return result;
	}

	/**
	 * 主子表基础数据联接表达式 例:o_code=#o_code#&bothq=1
	 */
	private String paseMasterDetailExp(String exp, Map rowData) {
		// An expression without '#' is returned unchanged; otherwise the result is rebuilt piece
		// by piece. Markers must come in pairs.
		String result = exp.indexOf("#") == -1 ? exp : "";
		int fi = exp.indexOf("#");
		// Example: "o_code=#o_code#&bothq=1" with o_code A01 gives '#' at 7 and 14, appends
		// "o_code=A01", and leaves "&bothq=1".
		while (fi != -1) {
			int li = exp.indexOf("#", fi + 1);
			String part_one = exp.substring(0, fi);
			String param_code = exp.substring(fi + 1, li);
			// A missing or null row value is replaced by an empty string.
			String param_value = rowData.get(param_code) == null ? "" : rowData.get(param_code).toString();
			result += part_one + param_value;
			exp = exp.substring(li + 1, exp.length());
			fi = exp.indexOf("#");
			// Text after the last marker is appended once, giving "o_code=A01&bothq=1" in the
			// example.
			if (fi == -1 && exp.length() > 0) {
				result += exp;
			}
		}
		return result;
	}

	/**
	 * 联查配置子表 匹配对应id控件属性
	 */
	private ComponentVO findComVOById(ComponentVO coms[], String id) {
		// Linear search on component code; the first match wins and null means no match.
		for (int i = 0; i < coms.length; i++) {
			if (coms[i].getCode().equals(id)) {
				return coms[i];
			}
		}
		return null;
	}

}
