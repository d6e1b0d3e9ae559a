/*
 * Builds the data for a payment application from the contribution records of one business summary:
 * amounts and taxes summed per organization and account code, plus one merged row per person,
 * returned under "listData". createApplyData resolves the tax column and runs a grouped summary
 * query. getContrListAndCorpcontro then appends company-contribution sums or replaces the rows,
 * depending on the business type. The rows are folded into one map per organization and padded for
 * missing codes, then placed ahead of person detail rows and passed to genPersonAccount2. That
 * method merges rows of the same person and builds a header through getHeadSum. Every step mutates
 * the same row maps returned by the JDBC template, so keys written early are read by later steps.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.ListOrderedMap;

/**
 * 缴费日常缴费生成数据
 */
public class ContrListGenAbc extends BaseBusinessBO implements GenDataInterface{

	/**
	 * Returns a map whose only key, "listData", holds an array of lists; here the array has one
	 * list, whose first element is a header map and whose other elements are per-person maps.
	 * basinfoMap supplies "pk_business_type", which becomes the empty string when missing, and
	 * "business_apply_no", which is used in the file name.
	 */
	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		//生成申请单数据
		String pk_businesstype = basinfoMap.get("pk_business_type") == null ? "" : basinfoMap.get("pk_business_type").toString();
		// The tax column is looked up for the group organization of the current client
		// organization, not for the organization of each record.
		String group_org = this.getGroup_org(getClientENV().getPk_org());
		String tax_field = "select f.field_name from eprk_custom_field f where f.field_status=0 and f.field_type = 2 and f.pk_org = ?  and f.custom_name = ? and f.pk_businesstype = ?";
		List taxMap = getJdbcTemplate().queryForList(tax_field, new Object[] {group_org, "税费额", pk_businesstype});
		// Only the first matching custom field is used. With none configured, field_name is empty
		// and both queries read cash_tax; otherwise the configured column name is placed into the
		// SQL text.
		String field_name = taxMap.size() == 0 ? "" : (String)((Map)taxMap.get(0)).get("field_name");
		//汇总数据
		List sumList = new ArrayList();
		// ListOrderedMap keeps organizations in the order their first row arrives, so the header
		// and the output follow the summary query's row order.
		Map sumMap = new ListOrderedMap();
		StringBuffer sumSql = new StringBuffer();
		// sumMap: pk_org -> 该组织各科目汇总
		sumSql.append("select t.pk_org,so.org_name,");   // 按照明细分组统计
		sumSql.append("       acc.code acc_code,");
		sumSql.append("       acc.name acc_name,");
		sumSql.append("       sum(t.cash) cash,corp.account_corp_no2 corp_no1,"); // 公司缴费账号
		if("".equals(field_name)) {
			sumSql.append("    sum(nvl(t.cash_tax,0)) tax");  // 默认税费字段
		} else {
			sumSql.append("    sum(nvl(t."+field_name+",0)) tax");  // 自定义税费字段
		}
		sumSql.append("  from eprk_contr_list t");
		sumSql.append("  left join eprk_info_manage info  on info.pk_info_manage = t.pk_info_manage");
		sumSql.append("  left join eprk_accounttype acc  on t.pk_accounttype = acc.pk_accounttype");
		sumSql.append("  left join eprk_corporation corp  on corp.pk_org = t.pk_org");  // 关联组织缴费账号
		sumSql.append("  left join sm_org so on so.pk_org = t.pk_org");
		// Only the personal account codes 200–202 and 300–302 are summed here; company codes
		// 101–103 come only from getContrListAndCorpcontro.
		sumSql.append("  where acc.code in ('200','201','202','301','302','300') and");
		sumSql.append("        info.pk_business_sum = ? and info.pk_businesstype = ?");
		sumSql.append("  group by t.pk_org,so.org_name,acc.code,acc.name,corp.account_corp_no2 ");
		sumList = getJdbcTemplate().queryForList(sumSql.toString(), new Object[] {pkBusinessSum, pk_businesstype});

		// 按业务类型追加或替换公司缴费汇总
		sumList= getContrListAndCorpcontro(sumList,pkBusinessSum,pk_businesstype);


		// The first row seen for an organization becomes that organization's map itself; later
		// rows of the same organization copy their cash and tax into it under keys suffixed with
		// the account code. Example: rows (A, 200, cash 100, tax 5) and (A, 301, cash 40, tax 2)
		// give one map with sum_acc_200=100, sum_acc_301=40, org_sum=140, org_tax=0+2=2.
		for(int i = 0; i < sumList.size(); i++) {     // 按组织归并各科目金额
			Map tempSumMap = (Map)sumList.get(i);
			String key = (String)tempSumMap.get("pk_org");  // 以pk_org为key
			String code = (String)tempSumMap.get("acc_code");  // 科目编码
			BigDecimal cash = (BigDecimal)tempSumMap.get("cash");
			if(sumMap.containsKey(key)) {// 已有该组织
				Map orgs = (Map)sumMap.get(key);
				orgs.put("sum_acc_"+code, tempSumMap.get("cash"));
				orgs.put("name_acc_"+code, tempSumMap.get("acc_name"));

				if("PaySpecial".equals(pk_businesstype) || "KeepContr".equals(pk_businesstype)){
					orgs.put("org_sum",((BigDecimal)orgs.get("org_sum")).add(cash));
				} else {
					BigDecimal sum = ((BigDecimal)orgs.get("org_sum")).add(cash);
					orgs.put("org_sum", sum);
				}

				orgs.put("name_tax_"+code, "税费额");
				orgs.put("sum_tax_"+code, tempSumMap.get("tax"));
				// Only codes starting with 3 add to org_tax; tax on 200-series codes is kept per
				// code under sum_tax_ but not accumulated.
				if(code.startsWith("3")) { // 3开头科目累计组织税费
					BigDecimal tax = null;
					if(orgs.get("org_tax") == null) {
						tax = (BigDecimal)tempSumMap.get("tax");
					} else{
						tax = ((BigDecimal)orgs.get("org_tax")).add((BigDecimal)tempSumMap.get("tax"));
					}
					orgs.put("org_tax", tax);
				}
			}else{ // 新组织
				tempSumMap.put("sum_acc_"+code, tempSumMap.get("cash"));
				tempSumMap.put("name_acc_"+code, tempSumMap.get("acc_name"));
				tempSumMap.put("org_sum", cash);
				tempSumMap.put("name_tax_"+code, "税费额");
				tempSumMap.put("sum_tax_"+code, tempSumMap.get("tax"));
				if(code.startsWith("3")) {
					tempSumMap.put("org_tax", tempSumMap.get("tax"));
				}
				// Every organization map ends up with an org_tax value, zero when its first row is
				// not a 3-series code, which getHeadSum later adds up.
				if(tempSumMap.get("org_tax")==null) {
					tempSumMap.put("org_tax",new BigDecimal("0"));
				}
				sumMap.put(key, tempSumMap);
			}
		}

		// A second pass reads every account type defined for each organization, with one query per
		// organization, and records the names of the nine listed codes; other codes are ignored.
		Iterator iterator = sumMap.keySet().iterator();
		while(iterator.hasNext()) {  // 补充各组织科目名称
			String key = (String)iterator.next();
			Map orgs = (Map)sumMap.get(key);
			String sql = "select t.code,t.name from eprk_accounttype t where t.pk_org=?";
			List accLists = getJdbcTemplate().queryForList(sql, new Object[] {key});
			for(Iterator iterator2 = accLists.iterator();iterator2.hasNext();) {
				Map map = (Map)iterator2.next();
				String code = (String)map.get("code");
				String acc_name = (String)map.get("name");
				if("200".equals(code)) {
					orgs.put("acc_name_200", acc_name);
					orgs.put("sum_tax_name_200", "税费额");
				}else if("201".equals(code)) {
					orgs.put("acc_name_201", acc_name);
					orgs.put("sum_tax_name_201", "税费额");
				}else if("202".equals(code)) {
					orgs.put("acc_name_202", acc_name);
					orgs.put("sum_tax_name_202", "税费额");
				}else if("300".equals(code)) {
					orgs.put("acc_name_300", acc_name);
				}else if("301".equals(code)) {
					orgs.put("acc_name_301", acc_name);
				}else if("302".equals(code)) {
					orgs.put("acc_name_302", acc_name);
				}else if("101".equals(code)) {
					orgs.put("acc_name_101", acc_name);
				}else if("102".equals(code)) {
					orgs.put("acc_name_102", acc_name);
				}else if("103".equals(code)) {
					orgs.put("acc_name_103", acc_name);
				}
			}
			// With i from 0 to 2, the padding covers 200–202, 300–302, 100–102 and 101–103.
			// Missing entries get the string "0" rather than a BigDecimal; getHeadSum skips any
			// value whose text is "0".
			for(int i = 0;i < 3; i++) {
				if(!orgs.containsKey("sum_acc_20"+i)) {  // 缺少的科目补零
					orgs.put("sum_acc_20"+i, "0");
					orgs.put("name_acc_20"+i, "0");
					orgs.put("name_tax_20"+i, "0");
					orgs.put("sum_tax_20"+i, "0");
				}
				if(!orgs.containsKey("sum_acc_30"+i)) {
					orgs.put("sum_acc_30"+i, "0");
					orgs.put("name_acc_30"+i, "0");
					orgs.put("name_tax_30"+i, "0");
					orgs.put("sum_tax_30"+i, "0");
				}
				if(!orgs.containsKey("sum_acc_10"+i)) {
					orgs.put("sum_acc_10"+i, "0");
					orgs.put("name_acc_10"+i, "0");
					orgs.put("name_tax_10"+i, "0");
					orgs.put("sum_tax_10"+i, "0");
				}
				if(!orgs.containsKey("sum_acc_10"+(i+1))) {
					orgs.put("sum_acc_10"+(i+1), "0");
					orgs.put("name_acc_10"+(i+1), "0");
					orgs.put("name_tax_10"+(i+1), "0");
					orgs.put("sum_tax_10"+(i+1), "0");
				}

				// An empty-string amount is set to "0"; the later checks in this loop also blank
				// the matching name or tax label.
				if(orgs.get("acc_name_10"+(i+1))!=null && orgs.get("sum_acc_10"+(i+1)) == "") {
					orgs.put("sum_acc_10"+(i+1), "0");
				}
				if(orgs.get("acc_name_30"+i)!=null && orgs.get("sum_acc_30"+i) == "") {
					orgs.put("sum_acc_30"+i, "0");
				}
				if(orgs.get("acc_name_20"+i)!=null && orgs.get("sum_acc_20"+i) == "") {
					orgs.put("sum_acc_20"+i, "0");
				}
				if(orgs.get("sum_tax_name_20"+i)!=null && orgs.get("sum_tax_20"+i) == "") {
					orgs.put("sum_tax_20"+i, "0");
				}
				if(orgs.get("sum_acc_20"+i) == "") {
					orgs.put("sum_acc_20"+i, "0");
					orgs.put("acc_name_20"+i, ""); // 金额为空时清空科目名称
				}
				if(orgs.get("sum_tax_20"+i) == "") {
					orgs.put("sum_tax_20"+i, "0");
					orgs.put("sum_tax_name_20"+i, "");
				}
				if(orgs.get("sum_acc_30"+i) == "") {
					orgs.put("sum_acc_30"+i, "0");
					orgs.put("acc_name_30"+i, "");
				}
				if(orgs.get("sum_acc_10"+(i+1)) == "") {
					orgs.put("sum_acc_10"+(i+1), "0");
					orgs.put("acc_name_10"+(i+1), "");
				}
			}
		}

		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select t.pk_org,");
		psnSql.append("       acc.code acc_code,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name,");
		psnSql.append("       psn.name psn_name,");   // 员工姓名
		// Identity numbers of length 15 or 18 give id_type 1; any other length, including a null
		// number, gives 2.
		psnSql.append("      case length(psn.identity_no) when 15 then 1 when  18 then 1 else 2 end as    id_type,");  // 证件类型
		psnSql.append("       psn.identity_no,");
		psnSql.append("       corp.account_corp_no2 corp_no,");
		psnSql.append("       info.yearmoth payment_date,");
		psnSql.append("       t.contr_type payment_type,");  // 缴费类型
		psnSql.append("       t.cash cash,info.yearmoth,info.yearmoth_start,");
		if("".equals(field_name)) {
			psnSql.append("       nvl(t.cash_tax,0) tax");
		} else {
			psnSql.append("       nvl(t."+field_name+",0) tax");
		}
		psnSql.append("  from eprk_contr_list t");
		psnSql.append("  left join eprk_info_manage info");
		psnSql.append("    on info.pk_info_manage = t.pk_info_manage");
		psnSql.append("  left join eprk_person psn");
		psnSql.append("    on t.pk_person = psn.pk_person");
		psnSql.append("  left join sm_org so");
		psnSql.append("    on t.pk_org = so.pk_org");
		psnSql.append("  left join eprk_identity_type idt"); // 证件类型
		psnSql.append("    on psn.pk_identity_type = idt.pk_identity_type");
		psnSql.append("  left join eprk_accounttype acc");
		psnSql.append("    on t.pk_accounttype = acc.pk_accounttype");
		psnSql.append("  left join eprk_corporation corp");
		// The company account here is joined on the person's organization, while the summary query
		// joins on the record's organization.
		psnSql.append("    on psn.pk_org = corp.pk_org");

		psnSql.append("  where acc.code in ('200','201','202','301','302','300') and");
		psnSql.append("        info.pk_business_sum = ? ");
		psnSql.append("        and info.pk_businesstype = ?  ");
		psnSql.append("  order by org_code,acc_code,psn_name,identity_code,identity_no");


		// The organization maps have no psn_name, which is how genPersonAccount2 tells them apart
		// from the person rows appended after them.
		List personList = new ArrayList();   // 组织汇总行在前，个人明细在后
		Iterator iterator1 = sumMap.keySet().iterator();
		while(iterator1.hasNext()) {
			String key = (String)iterator1.next();
			Map map = (Map)sumMap.get(key);
			personList.add(map);
		}

		personList.addAll(getJdbcTemplate().queryForList(psnSql.toString(), new Object[]{pkBusinessSum, pk_businesstype}));
		// Only one list is passed in, so resultLists has length 1.
		List[] resultLists = genPersonAccount2(new List[]{personList},pkBusinessSum);

		// For CorpContr the lists are returned as genPersonAccount2 built them, header first.
		if(!"CorpContr".equals(pk_businesstype)) {
			for(int i = 0; i < resultLists.length; i++) {
				List list = resultLists[i];
				Map map0 = (Map)list.get(0);
				String fileName = "缴费明细信息-"+basinfoMap.get("business_apply_no");
				map0.put("file_name", fileName);
				if(pk_businesstype != null) {
					if("ContrList".equals(pk_businesstype)) {
						//日常
						map0.put("contr_type", "000000");
					} else if("PaySpecial".equals(pk_businesstype)) {
						// 专项
						map0.put("contr_type", "000001");
					} else if("KeepContr".equals(pk_businesstype)) {
						// KeepContr gets the same code as PaySpecial; any other type sets no
						// contr_type here.
						map0.put("contr_type", "000001");
					}
				}
				// A list of size one holds only the header, with no person rows; it is tagged
				// 000000, overwriting the type-based value.
				if(list.size() == 1) {
					//公司缴费
					map0.put("contr_type", "000000");
				}else {
					// The header's keys are copied onto the second element, overwriting any
					// clashing keys, and the header is removed so that element becomes first.
					// Which row that is depends on HashMap iteration order in genPersonAccount2.
					if(list.size() > 1) {
						Map map1 = (Map)list.get(1);
						map1.putAll(map0);
						list.remove(0);
					}
					List persons = new ArrayList();
					for(Iterator iterator2 = list.iterator();iterator2.hasNext();) {
						Map map = (Map)iterator2.next();
						// Rows tagged corpContr by genPersonAccount2 are dropped, including a
						// person row if the copied header carried that flag.
						if(map.get("flag") == null) {   // 排除公司缴费标记行
							persons.add(map);
						}
					}
					// The list is refilled in place, so the array slot keeps the same list object
					// that the returned map references.
					resultLists[i].clear();
					resultLists[i].addAll(persons);
				}
			}
		}

		Map returnMap = new HashMap();
		returnMap.put("listData", resultLists);
		return returnMap;
	}

	/**
	 * Merges rows of the same person like genPersonAccount2, but keeps the first input element as
	 * the header instead of building one with getHeadSum.
	 */
	private List[] genPersonAccount(List[] list) {
		for(int i = 0;i < list.length; i++) {
			List psnList = list[i];
			Map personMap = new HashMap();
			// personCount starts at the total row count and loses one for each nameless row and
			// each repeated person, so it ends as the number of distinct persons. Example: one
			// organization map plus three rows for two persons gives 4-1-1=2.
			int personCount = psnList.size();
			List sumMapList = new ArrayList();
			for(Iterator iterator = psnList.iterator();iterator.hasNext();) {
				Map person = (Map)iterator.next();
				// Every row gets personCount equal to the full list size, summary rows included;
				// this differs from person_count on the header.
				person.put("personCount", new Integer(psnList.size()));
				// Nameless rows are organization or company summaries; those also lacking org_sum
				// are flagged corpContr and stored under the fixed key "pk_org", so only the last
				// such row is kept.
				if(person.get("psn_name") == null) {
					if(person.get("org_sum") == null) {
						person.put("flag", "corpContr");
						personMap.put("pk_org", person);

					}
					personCount--;
					continue;
				}
				// Person rows need non-null id_type, identity_no and acc_code, since toString on
				// null throws NullPointerException.
				String name = person.get("psn_name").toString();
				String id_type = person.get("id_type").toString();
				String id_no = person.get("identity_no").toString();
				String acc_code = person.get("acc_code").toString();
				BigDecimal cash = (BigDecimal)person.get("cash");
				BigDecimal tax = (BigDecimal)person.get("tax");

				// A person is identified by name, id_type and identity number concatenated. A
				// repeat row adds its cash and tax into the first row's map: two 200-code rows of
				// 100 and 50 give acc_200=150.
				String key = name+id_type+id_no;
				if(personMap.containsKey(key)) {
					Map info = (Map)personMap.get(key);
					if(info.containsKey("acc_"+acc_code)) {
						cash = cash.add((BigDecimal)info.get("acc_"+acc_code));
						tax = tax.add((BigDecimal)info.get("tax_"+acc_code));
					}
					info.put("acc_"+acc_code, cash);
					info.put("tax_"+acc_code, tax);
					personCount--;
				}else{
					person.put("acc_"+acc_code, cash);
					person.put("tax_"+acc_code, tax);
					// Each new person gets zero defaults for codes 200–203 and 300–303 under both
					// acc_ and tax_. Later rows for these codes therefore always take the adding
					// branch above.
					if(person.get("acc_"+"200") == null) {
						person.put("acc_"+"200", new BigDecimal("0"));
					}
					if(person.get("acc_"+"201") == null) {
						person.put("acc_"+"201", new BigDecimal("0"));
					}
					if(person.get("acc_"+"202") == null) {
						person.put("acc_"+"202", new BigDecimal("0"));
					}
					if(person.get("acc_"+"203") == null) {
						person.put("acc_"+"203", new BigDecimal("0"));
					}
					if(person.get("acc_"+"300") == null) {
						person.put("acc_"+"300", new BigDecimal("0"));
					}
					if(person.get("acc_"+"301") == null) {
						person.put("acc_"+"301", new BigDecimal("0"));
					}
					if(person.get("acc_"+"302") == null) {
						person.put("acc_"+"302", new BigDecimal("0"));
					}
					if(person.get("acc_"+"303") == null) {
						person.put("acc_"+"303", new BigDecimal("0"));
					}
					if(person.get("tax_"+"200") == null) {
						person.put("tax_"+"200", new BigDecimal("0"));
					}
					if(person.get("tax_"+"201") == null) {
						person.put("tax_"+"201", new BigDecimal("0"));
					}
					if(person.get("tax_"+"202") == null) {
						person.put("tax_"+"202", new BigDecimal("0"));
					}
					if(person.get("tax_"+"203") == null) {
						person.put("tax_"+"203", new BigDecimal("0"));
					}
					if(person.get("tax_"+"300") == null) {
						person.put("tax_"+"300", new BigDecimal("0"));
					}
					if(person.get("tax_"+"301") == null) {
						person.put("tax_"+"301", new BigDecimal("0"));
					}
					if(person.get("tax_"+"302") == null) {
						person.put("tax_"+"302", new BigDecimal("0"));
					}
					if(person.get("tax_"+"303") == null) {
						person.put("tax_"+"303", new BigDecimal("0"));
					}
					personMap.put(key, person);
				}
			}
			List persons = new ArrayList();
			// The header is whatever element came first in the input list.
			persons.add(psnList.get(0));
			persons.addAll(personMap.values());

			Map map0 = (Map)persons.get(0);
			map0.put("person_count", new Integer(personCount));
			list[i] = persons;
		}
		return list;
	}

	/**
	 * Performs the same per-person merge as genPersonAccount, but collects every nameless row and
	 * builds the header from them with getHeadSum. pk_business_sum is used only for that call.
	 */
	private List[] genPersonAccount2(List[] list,String pk_business_sum) {
		for(int i = 0;i < list.length; i++) {
			List psnList = list[i];
			Map personMap = new HashMap();
			int personCount = psnList.size();
			List sumMapList = new ArrayList();
			for(Iterator iterator = psnList.iterator();iterator.hasNext();) {
				Map person = (Map)iterator.next();
				person.put("personCount", new Integer(psnList.size()));
				if(person.get("psn_name") == null) {
					if(person.get("org_sum") == null) {
						person.put("flag", "corpContr");
						personMap.put("pk_org", person);

					}
					personCount--;
					// Nameless rows keep their input order, so the first organization map from
					// createApplyData becomes the base of the header.
					sumMapList.add(person);
					continue;
				}
				String name = person.get("psn_name").toString();
				String id_type = person.get("id_type").toString();
				String id_no = person.get("identity_no").toString();
				String acc_code = person.get("acc_code").toString();
				BigDecimal cash = (BigDecimal)person.get("cash");
				BigDecimal tax = (BigDecimal)person.get("tax");

				String key = name+id_type+id_no;
				if(personMap.containsKey(key)) {
					Map info = (Map)personMap.get(key);
					if(info.containsKey("acc_"+acc_code)) {
						cash = cash.add((BigDecimal)info.get("acc_"+acc_code));
						tax = tax.add((BigDecimal)info.get("tax_"+acc_code));
					}
					info.put("acc_"+acc_code, cash);
					info.put("tax_"+acc_code, tax);
					personCount--;
				}else{
					person.put("acc_"+acc_code, cash);
					person.put("tax_"+acc_code, tax);
					if(person.get("acc_"+"200") == null) {
						person.put("acc_"+"200", new BigDecimal("0"));
					}
					if(person.get("acc_"+"201") == null) {
						person.put("acc_"+"201", new BigDecimal("0"));
					}
					if(person.get("acc_"+"202") == null) {
						person.put("acc_"+"202", new BigDecimal("0"));
					}
					if(person.get("acc_"+"203") == null) {
						person.put("acc_"+"203", new BigDecimal("0"));
					}
					if(person.get("acc_"+"300") == null) {
						person.put("acc_"+"300", new BigDecimal("0"));
					}
					if(person.get("acc_"+"301") == null) {
						person.put("acc_"+"301", new BigDecimal("0"));
					}
					if(person.get("acc_"+"302") == null) {
						person.put("acc_"+"302", new BigDecimal("0"));
					}
					if(person.get("acc_"+"303") == null) {
						person.put("acc_"+"303", new BigDecimal("0"));
					}
					if(person.get("tax_"+"200") == null) {
						person.put("tax_"+"200", new BigDecimal("0"));
					}
					if(person.get("tax_"+"201") == null) {
						person.put("tax_"+"201", new BigDecimal("0"));
					}
					if(person.get("tax_"+"202") == null) {
						person.put("tax_"+"202", new BigDecimal("0"));
					}
					if(person.get("tax_"+"203") == null) {
						person.put("tax_"+"203", new BigDecimal("0"));
					}
					if(person.get("tax_"+"300") == null) {
						person.put("tax_"+"300", new BigDecimal("0"));
					}
					if(person.get("tax_"+"301") == null) {
						person.put("tax_"+"301", new BigDecimal("0"));
					}
					if(person.get("tax_"+"302") == null) {
						person.put("tax_"+"302", new BigDecimal("0"));
					}
					if(person.get("tax_"+"303") == null) {
						person.put("tax_"+"303", new BigDecimal("0"));
					}
					personMap.put(key, person);
				}
			}
			// Without a row without psn_name (all summaries left out) getHeadSum starts the header empty.
			Map map = getHeadSum(sumMapList,pk_business_sum);
			List persons = new ArrayList();
			persons.add(map);
			// Person rows follow HashMap order, not the query's ORDER BY, and include any flagged
			// row stored under "pk_org".
			persons.addAll(personMap.values());

			Map map0 = (Map)persons.get(0);
			// The header's person_count is the number of distinct persons counted above.
			map0.put("person_count", new Integer(personCount));
			list[i] = persons;
		}
		return list;
	}

	/**
	 * Uses the first summary row itself as the header, changing it in place, and adds the per-code
	 * amounts, org_sum and org_tax of every later row into it.
	 */
	private Map getHeadSum(List list, String pk_business_sum) {
		// 表头：公司基本参数及各组织汇总
		Map m = list.size() == 0 ? new HashMap() : (Map)list.get(0);
		// The company account of the business summary's organization is expected in at least one
		// row; an empty result makes get(0) throw IndexOutOfBoundsException.
		List corp_no_list = getJdbcTemplate().queryForList("select ec.account_corp_no2  corp_no from eprk_corporation ec, eprk_business_sum ebs where ebs.pk_org=ec.pk_org and  ebs.PK_BUSINESS_SUM = ?", new Object[] {pk_business_sum});
		Map corp_no_map = (Map)corp_no_list.get(0);
		m.put("CORP_NO1",corp_no_map.get("CORP_NO"));
		// PK_ORG and ORG_NAME hold the current client organization's code and name, next to the
		// lowercase pk_org and org_name the first row already carries.
		m.put("PK_ORG",this.getClientENV().getCurOrg().getCode());
		m.put("ORG_NAME",this.getClientENV().getCurOrg().getName());
		// Index 0 is the base and is skipped. A later value is added only when present and not the
		// text "0", and the base value is parsed from its text, so the padding string "0" works as
		// zero. Example: base "0", then 100, then 50 gives 150.
		for(int i = 0; i< list.size(); i ++) {
			Map mList =  (Map) list.get(i);
			if(i != 0) {
				//用于存储表头
				for(int j = 200; j < 203 ; j++) {
					if(mList.get("sum_acc_"+j) != null && !mList.get("sum_acc_"+j).toString().equals("0")) {
						m.put("sum_acc_"+j,(new BigDecimal(m.get("sum_acc_"+j).toString())).add((BigDecimal)mList.get("sum_acc_"+j)));
					}
					if(mList.get("sum_tax_"+j) != null && !mList.get("sum_tax_"+j).toString().equals("0")) {
						m.put("sum_tax_"+j,(new BigDecimal(m.get("sum_tax_"+j).toString())).add((BigDecimal)mList.get("sum_tax_"+j)));
					}
				}
				for(int j = 300; j < 303 ; j++) {
					if(mList.get("sum_acc_"+j) != null && !mList.get("sum_acc_"+j).toString().equals("0")) {
						m.put("sum_acc_"+j,(new BigDecimal(m.get("sum_acc_"+j).toString())).add((BigDecimal)mList.get("sum_acc_"+j)));
					}
				}
				for(int j = 101; j < 104 ; j++) {
					if(mList.get("sum_acc_"+j) != null && !mList.get("sum_acc_"+j).toString().equals("0")) {
						m.put("sum_acc_"+j,(new BigDecimal(m.get("sum_acc_"+j).toString())).add((BigDecimal)mList.get("sum_acc_"+j)));
					}
				}
				if(mList.get("org_sum") != null && !mList.get("org_sum").toString().equals("0")) {
					m.put("org_sum",(new BigDecimal(m.get("org_sum").toString())).add((BigDecimal)mList.get("org_sum")));
				}
				if(mList.get("org_tax") != null && !mList.get("org_tax").toString().equals("0")) {
					m.put("org_tax",(new BigDecimal(m.get("org_tax").toString())).add((BigDecimal)mList.get("org_tax")));
				}
			}
		}
		return m;
	}
	/**
	 * For ContrList, appends company sums for codes 101–103 of the organizations already present.
	 * For CorpContr, replaces the list with company sums, minus organizations that already have
	 * personal records.
	 */
	private List getContrListAndCorpcontro(List sumList ,String pkBusinessSum,String pk_businesstype) {
		// ContrList：追加公司缴费科目；CorpContr：只保留无个人缴费的组织

		if("ContrList".equals(pk_businesstype) && sumList.size() > 0){
			// pk_orgs holds each summary row's pk_org, repeated once per account code, and then
			// pkBusinessSum. This matches n placeholders in the IN list plus the trailing
			// im.pk_business_sum one; three rows give four parameters.
			String[] pk_orgs = new String[sumList.size()+1];
			int k=0;
			for(Iterator iterator = sumList.iterator();iterator.hasNext();) {
				Map m = (Map)iterator.next();
				pk_orgs[k] =(String)m.get("pk_org");
				k++;
			}
			pk_orgs[pk_orgs.length-1]=pkBusinessSum;
			StringBuffer orgsql = new StringBuffer();
			orgsql.append(" select distinct t.pk_org,so.org_name  from eprk_corp_contr t inner join eprk_info_manage im");
			orgsql.append(" on im.pk_info_manage = t.pk_info_manage inner join sm_org so  on so.pk_org = t.pk_org and t.pk_org in(");

			// Stopping at length-2 yields one placeholder per organization entry: with a length of
			// 4, it appends "?,?,?)".
			for(int i=0;i<pk_orgs.length-1;i++){
				if(i==pk_orgs.length-2){
					orgsql.append("?)");
					break;
				}
				orgsql.append("?,");
			}
			orgsql.append(" where  im.pk_business_sum = ? ");     //过滤不存在与人员信息的组织

			List orgList = getJdbcTemplate().queryForList(orgsql.toString(), pk_orgs);  // 去重后的组织

			// Only the size of orgList is used afterwards: company sums are queried only if an
			// organization with a non-null name remains.
			for(Iterator iterator = orgList.iterator();iterator.hasNext();) {
				Map map = (Map)iterator.next();
				String orgName = (String)map.get("org_name");
				String pk_org = (String)map.get("pk_org");
				if(orgName == null) {
					iterator.remove();
				}
			}

			// 公司缴费科目汇总
			StringBuffer sumSql = new StringBuffer();

			if(orgList.size() > 0) {
				// The constant 0 column has no alias, so these rows carry no "tax" key and their
				// sum_tax_ entries end up null in createApplyData.
				sumSql.append(" select t.pk_org,so.org_name,acc.code acc_code,acc.name acc_name,sum(t.corp_contr) cash,corp.account_corp_no2 corp_no, 0  ");
				sumSql.append(" from eprk_corp_contr t");
				sumSql.append(" left join eprk_info_manage im on im.pk_info_manage = t.pk_info_manage");
				sumSql.append(" left join eprk_accounttype acc on t.pk_accounttype = acc.pk_accounttype");
				sumSql.append("  left join sm_org so on so.pk_org = t.pk_org");
				sumSql.append(" left join eprk_corporation corp");
				sumSql.append("    on corp.pk_org = t.pk_org");
				sumSql.append(" where acc.code in ('101','102','103')");
				sumSql.append(" and t.pk_org in(");
				// This loop follows the same placeholder layout as above, so the same pk_orgs
				// array binds here.
				for(int i=0;i<pk_orgs.length;i++){
					if(i==pk_orgs.length-2){
						sumSql.append("?)");
						break;
					}
					sumSql.append("?,");
				}
				sumSql.append(" and im.pk_business_sum = ? ");
				sumSql.append("  group by t.pk_org,so.org_name,acc.code,acc.name,corp.account_corp_no2");

				List l = getJdbcTemplate().queryForList(sumSql.toString(),pk_orgs);

				// Company rows come after the personal rows, so in createApplyData they merge into
				// existing organization maps or start new ones.
				sumList.addAll(l);
				return sumList;
			}
		}else if("CorpContr".equals(pk_businesstype)) {     //单纯为公司缴费

			StringBuffer sumSql = new StringBuffer();
			// The SQL already sets contr_type; each row is set again to the string "000000" below.
			sumSql.append(" select t.pk_org,so.org_name,acc.code acc_code,acc.name acc_name,sum(t.corp_contr) cash,corp.account_corp_no2 corp_no, 0,im.yearmoth,im.yearmoth_start,000000 contr_type");
			sumSql.append(" from eprk_corp_contr t");
			sumSql.append(" left join eprk_info_manage im on im.pk_info_manage = t.pk_info_manage");
			sumSql.append(" left join eprk_accounttype acc on t.pk_accounttype = acc.pk_accounttype");
			sumSql.append("  left join sm_org so on so.pk_org = t.pk_org");
			sumSql.append(" left join eprk_corporation corp");
			sumSql.append("    on corp.pk_org = t.pk_org");
			sumSql.append(" where acc.code in ('101','102','103')");
			sumSql.append(" and im.pk_business_sum = ? ");
			sumSql.append("  group by t.pk_org,so.org_name,acc.code,acc.name,corp.account_corp_no2,im.yearmoth,im.yearmoth_start ");

			sumList = getJdbcTemplate().queryForList(sumSql.toString(), new Object[] {pkBusinessSum});
			if(sumList.size() == 0) {
				return sumList;
			}

			// Here pkBusinessSum comes first, matching the query's first placeholder in the join
			// on im.pk_business_sum, and the organizations follow for the IN list.
			String[] pk_orgs = new String[sumList.size()+1];
			int k=0;
			pk_orgs[k]=pkBusinessSum;
			for(Iterator iterator = sumList.iterator();iterator.hasNext();) {
				k++;
				Map m = (Map)iterator.next();
				m.put("contr_type","000000");
				pk_orgs[k] =(String)m.get("pk_org");

			}

			StringBuffer orgsql = new StringBuffer();// 查出已有个人缴费的组织，从公司缴费中剔除
			orgsql.append("select distinct ecl.pk_org,  so.org_name from eprk_contr_list ecl inner join eprk_info_manage im");
			orgsql.append(" on im.pk_info_manage = ecl.pk_info_manage and im.pk_business_sum =?  inner join sm_org so");
			orgsql.append("  on so.pk_org = ecl.pk_org and ecl.pk_org  in (");

			// Starting at 1 gives one placeholder per row: two rows produce "?,?)".
			for(int i=1;i<pk_orgs.length;i++){
				if(i==pk_orgs.length-1){
					orgsql.append("?)");
					break;
				}
				orgsql.append("?,");
			}

			orgsql.append("and ecl.contr_type=0");

			List orgList = getJdbcTemplate().queryForList(orgsql.toString(), pk_orgs);
			Map mapOrg =new HashMap();

			// Any organization with personal records of contr_type 0 in this business summary
			// loses all of its company rows. CorpContr therefore keeps only organizations that
			// have no such personal records.
			for(Iterator iterator = orgList.iterator();iterator.hasNext();) {
				Map m = (Map)iterator.next();
				String pk_org = (String)m.get("pk_org");

				if(pk_org != null) {
					for (Iterator iterator1 = sumList.iterator(); iterator1.hasNext(); ) {
						Map map = (Map) iterator1.next();
						String pk_org1 = (String) map.get("pk_org");
						if (pk_org.equals(pk_org1)) {
							iterator1.remove();
						}
					}
				}
			}
			return sumList;
		}
		// The list comes back unchanged for other types, for ContrList with empty input, or when
		// no organization with a name was found.
		return sumList;
	}
}
