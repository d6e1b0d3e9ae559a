/*
 * Builds the payload for a contribution submission from one business summary, or, in operateBag,
 * from every summary in a bag. Contribution and corporate contribution lines are summed into one
 * main total and into one detail row per trustee number. The application and trustee numbers come
 * from the summary or bag header, a PayKind code is chosen, and up to three stored files are
 * uploaded. The result is the query map merged with basinfoMap, plus Main, Detail and File
 * entries. When basinfoMap's is_bag flag is true, operate hands off to operateBag, and
 * pk_business_sum then carries a bag key.
 */
package nc.bs.eprk.gendata;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.ShouTuoOperate;
import nc.vo.eprk.Business_setVO;

import org.apache.commons.lang.StringUtils;

/**
 * 缴存明细处理类
 * 
 */

public class ShouTuoContrListOperator extends ShouTuoOperate {

	/**
	 * basinfoMap must hold a Boolean under is_bag; if the key is missing, the cast unboxes null
	 * and throws a NullPointerException.
	 */
	public Map operate(String pk_business_sum, String pk_businesstype, Map basinfoMap) throws Exception {
		if ((Boolean) basinfoMap.get("is_bag")) {
			return operateBag(pk_business_sum, pk_businesstype, basinfoMap);
		}
		// Removes every Edit_ occurrence from the type key, so Edit_X becomes X.
		if (StringUtils.isNotBlank(pk_businesstype) && pk_businesstype.startsWith("Edit_")) {
			pk_businesstype = pk_businesstype.replace("Edit_", "");
		}

		// Business settings of the client's current organisation; they are read later only for the
		// group-org flag that decides PayKind.
		Business_setVO businessSetVo = getBusinessSet(getClientENV().getPk_org());
		/**
		 * 主表sql
		 */
		StringBuffer subSql = new StringBuffer();
		// Both halves of the union feed the derived table t, and its column names come from the
		// first select. So corp_contr from the second half also appears as t.cash, and both kinds
		// of amount are summed together.
		subSql.append(" select ecl.pk_org, ecl.cash, ecl.pk_info_manage from eprk_contr_list ecl");
		subSql.append(" left join eprk_info_manage eim on eim.pk_info_manage = ecl.pk_info_manage");
		subSql.append(" left join eprk_business_sum ebs on ebs.pk_business_sum = eim.pk_business_sum");
		subSql.append(" where ebs.pk_business_sum = ?");
		subSql.append(" union all");
		subSql.append(" select ecc.pk_org, ecc.corp_contr, ecc.pk_info_manage from eprk_corp_contr ecc");
		subSql.append(" left join eprk_info_manage eim on eim.pk_info_manage = ecc.pk_info_manage");
		subSql.append(" left join eprk_business_sum ebs on ebs.pk_business_sum = eim.pk_business_sum");
		subSql.append(" where ebs.pk_business_sum = ?");
		StringBuffer mainSql = new StringBuffer();
		// With no GROUP BY this aggregate yields exactly one row even when nothing matches, with
		// ApplyMoney null. Months are yyyyMM strings: a minimum yearmoth_start of 202201 becomes
		// 2022-01-01, and a maximum yearmoth of 202303 becomes the month end 2023-03-31.
		mainSql.append(" select sum(t.cash) ApplyMoney, "
				+ "to_char(to_date(min(eim.yearmoth_start),'yyyyMM'),'yyyy-MM-dd') yearmoth_start, "
				+ "to_char(last_day(to_date(max(eim.yearmoth),'yyyyMM')),'yyyy-MM-dd') yearmoth");
		mainSql.append(" from");
		mainSql.append(" (" + subSql + ") t");
		mainSql.append(" left join eprk_info_manage eim on eim.pk_info_manage=t.pk_info_manage");
		mainSql.append(" left join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum");
		// Three placeholders in all, two inside the union and this one, which is why the parameter
		// array repeats the key three times.
		mainSql.append(" where ebs.pk_business_sum=?");
		// 主表数据符合
		Map mainMap = getJdbcTemplate().queryForMap(mainSql.toString(),
				new Object[] { pk_business_sum, pk_business_sum, pk_business_sum });
		// Base info is merged after the query, so any basinfoMap key with the same name as a query
		// column replaces that column's value.
		mainMap.putAll(basinfoMap);

		/**
		 * 明细sql
		 */
		StringBuffer detailSql = new StringBuffer();
		// Same totals and date range, but grouped per trustee number. The inner join to
		// eprk_corporation drops amounts whose organisation has no corporation row.
		detailSql.append(" select ec.trustee_no trust_orgno, sum(t.cash) ApplyMoney, "
				+ "to_char(to_date(min(eim.yearmoth_start),'yyyyMM'),'yyyy-MM-dd') yearmoth_start, "
				+ "to_char(last_day(to_date(max(eim.yearmoth),'yyyyMM')),'yyyy-MM-dd') yearmoth");
		detailSql.append(" from");
		detailSql.append(" (" + subSql + ") t");
		detailSql.append(" left join eprk_info_manage eim on eim.pk_info_manage=t.pk_info_manage");
		detailSql.append(" left join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum");
		detailSql.append(" inner join eprk_corporation ec on ec.pk_org=t.pk_org");
		detailSql.append(" where ebs.pk_business_sum=?");
		detailSql.append(" group by ec.trustee_no");
		// The row count is later stored as a string under DetailSummaryCount; two trustee numbers
		// give "2".
		List detailData = getJdbcTemplate().queryForList(detailSql.toString(),
				new Object[] { pk_business_sum, pk_business_sum, pk_business_sum });
		// 明细数据组装完毕
		mainMap.put("DetailSummaryCount", "" + detailData.size());

		/**
		 * 附件sql
		 */
		StringBuffer fileSql = new StringBuffer();
		// Header row of the summary, joined to its organisation's corporation record. It supplies
		// AppNo, the trustee group and trustee numbers, and the three file path and name pairs.
		fileSql.append(" select t.pk_org sum_org, ec.trustee_grp_no, ec.trustee_no, t.business_apply_no AppNo,"
				+ " t.blob_filepath, t.blob_filename, t.submit_filepath, t.submit_blobname, t.other_blob_filepath, t.other_blobname from eprk_business_sum t");
		fileSql.append(" inner join eprk_corporation ec on ec.pk_org=t.pk_org");
		fileSql.append(" where t.pk_business_sum=?");
		Map businessSum = getJdbcTemplate().queryForMap(fileSql.toString(),
				new Object[] { pk_business_sum });// 查到join结果
		String AppNo = (String) businessSum.get("AppNo");
		String sum_org = (String) businessSum.get("sum_org");
		String sum_org_trustee_group_no = (String) businessSum.get("trustee_grp_no");
		String sum_org_trustee_no = (String) businessSum.get("trustee_no");
		// These are set after the basinfoMap merge, so they win over same-named base info.
		mainMap.put("AppNo", AppNo);
		mainMap.put("sum_org_trustee_group_no", sum_org_trustee_group_no);
		mainMap.put("sum_org_trustee_no", sum_org_trustee_no);

		/**
		 * 根据情况生成支取单类型
		 */
		// 默认转款
		mainMap.put("PayKind", "01");
		// PayKind starts as 01 and becomes 03 if the summary's organisation differs from the
		// client environment's group_org value, or if the settings flag the organisation as not a
		// group org. 01 survives only when both checks pass, e.g. sum_org equals group_org and
		// is_group_org is true.
		if (!sum_org.equals(getClientENV().getValue("group_org"))) {
			// 非集团交纳
			mainMap.put("PayKind", "03");
		}
		if (!businessSetVo.getIs_group_org()) {
			// 所有非集团交纳
			mainMap.put("PayKind", "03");
		}

		// 附件数据
		List<Map<String, String>> fileData = new ArrayList<>();
		// 主单附件
		if (businessSum != null && businessSum.values().size() > 0) {
			String blob_filepath = (String) businessSum.get("blob_filepath");
			String submit_filepath = (String) businessSum.get("submit_filepath");
			String other_blob_filepath = (String) businessSum.get("other_blob_filepath");
			// 添加明细表
			String OrganNo = (String) basinfoMap.get("trustee_curorg_no");
			String trustee_manage_org_no = (String) basinfoMap.get("trustee_manage_org_no");
			// Upload folder prefix of the form trustee_manage_org_no/getDate(); each file goes
			// into a subfolder named after its type code.
			String orgDatePath = trustee_manage_org_no + "/" + getDate();
			// 明细表文件
			if (!StringUtils.isBlank(blob_filepath)) {
				// Each non-blank stored path causes one upload, in the fixed order JFMX, JFSQ,
				// QTWJ, and its result map is appended to fileData. Blank paths add nothing, so
				// File holds zero to three entries.
				String path = orgDatePath + "/" + "JFMX";
				String fileName = (String) businessSum.get("blob_filename");
				Map file = uploadFile(path, fileName, blob_filepath, "JFMX", OrganNo);
				fileData.add(file);
			}
			// 申请表文件
			if (!StringUtils.isBlank(submit_filepath)) {
				String path = orgDatePath + "/" + "JFSQ";
				String fileName = (String) businessSum.get("submit_blobname");
				Map file = uploadFile(path, fileName, submit_filepath, "JFSQ", OrganNo);
				fileData.add(file);
			}
			if (!StringUtils.isBlank(other_blob_filepath)) {
				String path = orgDatePath + "/" + "QTWJ";
				String fileName = (String) businessSum.get("other_blobname");
				Map file = uploadFile(path, fileName, other_blob_filepath, "QTWJ", OrganNo);
				fileData.add(file);
			}
		}

		// Main refers to this same map, not a copy, so the Detail and File entries put next are
		// reachable through it as well.
		mainMap.put("Main", mainMap);
		mainMap.put("Detail", detailData);
		mainMap.put("File", fileData);

		return mainMap;
	}

	/**
	 * Gives the same output shape as operate, but pk_business_sum is a bag key. Totals cover every
	 * summary listed in eprk_business_bag_b for that bag, while the header, AppNo and attachments
	 * come from the eprk_business_bag row.
	 */
	public Map operateBag(String pk_business_sum, String pk_businesstype, Map basinfoMap) throws Exception {
		if (StringUtils.isNotBlank(pk_businesstype) && pk_businesstype.startsWith("Edit_")) {
			pk_businesstype = pk_businesstype.replace("Edit_", "");
		}

		Business_setVO businessSetVo = getBusinessSet(getClientENV().getPk_org());
		/**
		 * 主表sql
		 */
		StringBuffer subSql = new StringBuffer();
		subSql.append(" select ecl.pk_org, ecl.cash, ecl.pk_info_manage from eprk_contr_list ecl");
		subSql.append(" left join eprk_info_manage eim on eim.pk_info_manage = ecl.pk_info_manage");
		subSql.append(" left join eprk_business_sum ebs on ebs.pk_business_sum = eim.pk_business_sum");
		// The bag membership subquery is repeated in both union halves and in the outer query, so
		// the bag key is again bound three times.
		subSql.append(" where ebs.pk_business_sum in (select pk_business_sum from eprk_business_bag_b ebbb where ebbb.pk_business_bag=?)");
		subSql.append(" union all");
		subSql.append(" select ecc.pk_org, ecc.corp_contr, ecc.pk_info_manage from eprk_corp_contr ecc");
		subSql.append(" left join eprk_info_manage eim on eim.pk_info_manage = ecc.pk_info_manage");
		subSql.append(" left join eprk_business_sum ebs on ebs.pk_business_sum = eim.pk_business_sum");
		subSql.append(" where ebs.pk_business_sum in (select pk_business_sum from eprk_business_bag_b ebbb where ebbb.pk_business_bag=?)");
		StringBuffer mainSql = new StringBuffer();
		mainSql.append(" select sum(t.cash) ApplyMoney, "
				+ "to_char(to_date(min(eim.yearmoth_start),'yyyyMM'),'yyyy-MM-dd') yearmoth_start, "
				+ "to_char(last_day(to_date(max(eim.yearmoth),'yyyyMM')),'yyyy-MM-dd') yearmoth");
		mainSql.append(" from");
		mainSql.append(" (" + subSql + ") t");
		mainSql.append(" left join eprk_info_manage eim on eim.pk_info_manage=t.pk_info_manage");
		mainSql.append(" left join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum");
		mainSql.append(" where ebs.pk_business_sum in (select pk_business_sum from eprk_business_bag_b ebbb where ebbb.pk_business_bag=?)");
		// 主表数据符合
		Map mainMap = getJdbcTemplate().queryForMap(mainSql.toString(),
				new Object[] { pk_business_sum, pk_business_sum, pk_business_sum });
		mainMap.putAll(basinfoMap);

		/**
		 * 明细sql
		 */
		StringBuffer detailSql = new StringBuffer();
		detailSql.append(" select ec.trustee_no trust_orgno, sum(t.cash) ApplyMoney, "
				+ "to_char(to_date(min(eim.yearmoth_start),'yyyyMM'),'yyyy-MM-dd') yearmoth_start, "
				+ "to_char(last_day(to_date(max(eim.yearmoth),'yyyyMM')),'yyyy-MM-dd') yearmoth");
		detailSql.append(" from");
		detailSql.append(" (" + subSql + ") t");
		detailSql.append(" left join eprk_info_manage eim on eim.pk_info_manage=t.pk_info_manage");
		detailSql.append(" left join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum");
		detailSql.append(" inner join eprk_corporation ec on ec.pk_org=t.pk_org");
		detailSql.append(" where ebs.pk_business_sum in (select pk_business_sum from eprk_business_bag_b ebbb where ebbb.pk_business_bag=?)");
		detailSql.append(" group by ec.trustee_no");
		List detailData = getJdbcTemplate().queryForList(detailSql.toString(),
				new Object[] { pk_business_sum, pk_business_sum, pk_business_sum });
		// 明细数据组装完毕
		mainMap.put("DetailSummaryCount", "" + detailData.size());

		/**
		 * 附件sql
		 */
		StringBuffer fileSql = new StringBuffer();
		// Reads the bag row under the same column aliases as operate, so the steps that follow are
		// identical.
		fileSql.append(" select t.pk_org sum_org, ec.trustee_grp_no, ec.trustee_no, t.business_apply_no AppNo,"
				+ " t.blob_filepath, t.blob_filename, t.submit_filepath, t.submit_blobname, t.other_blob_filepath, t.other_blobname from eprk_business_bag t");
		fileSql.append(" inner join eprk_corporation ec on ec.pk_org=t.pk_org");
		fileSql.append(" where t.pk_business_bag=?");
		Map businessSum = getJdbcTemplate().queryForMap(fileSql.toString(),
				new Object[] { pk_business_sum });// 查到join结果
		String AppNo = (String) businessSum.get("AppNo");
		String sum_org = (String) businessSum.get("sum_org");
		String sum_org_trustee_group_no = (String) businessSum.get("trustee_grp_no");
		String sum_org_trustee_no = (String) businessSum.get("trustee_no");
		mainMap.put("AppNo", AppNo);
		mainMap.put("sum_org_trustee_group_no", sum_org_trustee_group_no);
		mainMap.put("sum_org_trustee_no", sum_org_trustee_no);

		/**
		 * 根据情况生成支取单类型
		 */
		// 默认转款
		mainMap.put("PayKind", "01");
		// Same PayKind rule as operate, applied to the bag's organisation.
		if (!sum_org.equals(getClientENV().getValue("group_org"))) {
			// 非集团交纳
			mainMap.put("PayKind", "03");
		}
		if (!businessSetVo.getIs_group_org()) {
			// 所有非集团交纳
			mainMap.put("PayKind", "03");
		}

		// 附件数据
		List<Map<String, String>> fileData = new ArrayList<>();
		// 主单附件
		if (businessSum != null && businessSum.values().size() > 0) {
			String blob_filepath = (String) businessSum.get("blob_filepath");
			String submit_filepath = (String) businessSum.get("submit_filepath");
			String other_blob_filepath = (String) businessSum.get("other_blob_filepath");
			// 添加明细表
			String OrganNo = (String) basinfoMap.get("trustee_curorg_no");
			String trustee_manage_org_no = (String) basinfoMap.get("trustee_manage_org_no");
			String orgDatePath = trustee_manage_org_no + "/" + getDate();
			// 明细表文件
			if (!StringUtils.isBlank(blob_filepath)) {
				String path = orgDatePath + "/" + "JFMX";
				String fileName = (String) businessSum.get("blob_filename");
				Map file = uploadFile(path, fileName, blob_filepath, "JFMX", OrganNo);
				fileData.add(file);
			}
			// 申请表文件
			if (!StringUtils.isBlank(submit_filepath)) {
				String path = orgDatePath + "/" + "JFSQ";
				String fileName = (String) businessSum.get("submit_blobname");
				Map file = uploadFile(path, fileName, submit_filepath, "JFSQ", OrganNo);
				fileData.add(file);
			}
			if (!StringUtils.isBlank(other_blob_filepath)) {
				String path = orgDatePath + "/" + "QTWJ";
				String fileName = (String) businessSum.get("other_blobname");
				Map file = uploadFile(path, fileName, other_blob_filepath, "QTWJ", OrganNo);
				fileData.add(file);
			}
		}

		mainMap.put("Main", mainMap);
		mainMap.put("Detail", detailData);
		mainMap.put("File", fileData);

		return mainMap;

	}

}
