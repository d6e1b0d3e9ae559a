/*
 * Builds the row data for contribution-detail exports from eprk_contr_list and related tables.
 * createApplyData returns one list: first one summary map per org, with per-account and total cash
 * and tax, then one row per non-zero personal contribution. getPaySpecialData fills the caller's
 * map with account totals for a fixed org and period and returns it together with the detail rows.
 * Both public methods first pick the tax column from the group org's custom-field setup, falling
 * back to cash_tax. The private helpers turn a comma list into bind values, merge one person's
 * rows across accounts, and add or filter corporate contribution sums.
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
 * Declares no fields, so every method works only on its arguments, getClientENV() and the template
 * returned by getJdbcTemplate().
 */
public class ContrLisMonthtGenAbc extends BaseBusinessBO implements GenDataInterface {

	public Map createApplyData(String pkBusinessSum,Map basinfoMap){
		//生成文件名：组织编码_组织名称+“_缴费明细信息”
		//*生成的数据相当于是一个序时表，一条数据一行，有相同的人名存在

		String pk_businesstype = basinfoMap.get("pk_business_type") == null ?"":basinfoMap.get("pk_business_type").toString();
		//登录用户所属主体
		String pk_org = getClientENV().getPk_org();
		// Custom tax fields are configured per group org, not per login org, so the lookup below
		// uses the group key.
		String group_org=  getGroup_org(pk_org);
		//是否含有税费类别
		String tax_field = "select f.field_name from eprk_custom_field f where f.field_status=0 and f.field_type = 2 and f.pk_org = ?  and f.custom_name = ? and f.pk_businesstype = ?";

		List taxMap = getJdbcTemplate().queryForList(tax_field,new Object[]{group_org,"税费额",pk_businesstype});
		// Only the first configured field is used. With no row, the empty name makes both queries
		// fall back to t.cash_tax.
		String field_name = taxMap.size() == 0?"":(String)((Map)taxMap.get(0)).get("field_name");
		// pkBusinessSum is split into separate bind values. The business type is added last
		// because the IN list comes before the pk_businesstype placeholder in both queries.
		List businessSums = splitInValues(pkBusinessSum);
		String businessSumMarks = placeholders(businessSums.size());
		List queryParams = new ArrayList(businessSums);
		queryParams.add(pk_businesstype);
		//金额合计
		//组织 核算单位名称,财政代码2
		List sumList = new ArrayList();
		// ListOrderedMap keeps keys in insertion order, so the org summaries later reach listData
		// in the order their orgs first appear in the grouped result.
		Map sumMap = new ListOrderedMap();
		StringBuffer sumSql = new StringBuffer();
		sumSql.append("select t.pk_org,so.org_code||'_'||so.org_name org_name,");
		sumSql.append("       acc.code acc_code,");
		sumSql.append("       acc.name acc_name,");
		sumSql.append("       sum(t.cash) cash,corp.account_corp_no2 corp_no,");
		if("".equals(field_name)){
			sumSql.append("    sum(nvl(t.cash_tax,0)) tax");
		}else{
			// The configured field name is spliced into the SQL text as a column of t, so it must
			// name a real numeric column there.
			sumSql.append("    sum(nvl(t."+field_name+",0)) tax");
		}
		sumSql.append("  from eprk_contr_list t");
		sumSql.append("  left join eprk_info_manage info  on info.pk_info_manage = t.pk_info_manage");
		sumSql.append("  left join eprk_accounttype acc  on t.pk_accounttype = acc.pk_accounttype");
		sumSql.append("  left join eprk_corporation corp  on corp.pk_org = t.pk_org");
		sumSql.append("  left join sm_org so on so.pk_org = t.pk_org");
		sumSql.append("  where acc.code in ('200','201','202','301','302','300') ");
		sumSql.append("      and  info.pk_business_sum in ("+businessSumMarks+") and info.pk_businesstype = ?");
		// The HAVING clause drops account groups whose cash total is zero or negative, so those
		// accounts get no sum_acc_ entry here.
		sumSql.append("  group by t.pk_org,so.org_name,acc.code,acc.name,corp.account_corp_no2,so.org_code having sum(t.cash)>0");
		System.out.println(sumSql);
		sumList = getJdbcTemplate().queryForList(sumSql.toString(),queryParams.toArray());
		for (int i = 0; i < sumList.size(); i++) {
			Map tempSumMap = (Map) sumList.get(i);
			String key = (String) tempSumMap.get("pk_org");
			String code = (String)tempSumMap.get("acc_code");
			BigDecimal cash = (BigDecimal) tempSumMap.get("cash");
			// The first row of an org becomes that org's summary map, keeping its raw columns.
			// Later rows of the same org only add their per-account keys and grow org_sum, so
			// org_sum is the org's total cash over all listed accounts.
			if (sumMap.containsKey(key)) {
				Map orgs = (Map) sumMap.get(key);
				orgs.put("sum_acc_"+code,tempSumMap.get("cash"));
				orgs.put("name_acc_"+code, tempSumMap.get("acc_name"));
				if("PaySpecial".equals(pk_businesstype) || "KeepContr".equals(pk_businesstype)){
					orgs.put("org_sum",((BigDecimal)orgs.get("org_sum")).add(cash));
				}else{
					BigDecimal sum = ((BigDecimal)orgs.get("org_sum")).add(cash);
					orgs.put("org_sum", sum);
				}
				orgs.put("name_tax_"+code, "税费额");
				orgs.put("sum_tax_"+code, tempSumMap.get("tax"));

				// Only 3xx accounts add to org_tax. Example: rows 200 (cash 100, tax 5) and 301
				// (cash 50, tax 2) give org_sum 150 and org_tax 2.
				if(code.startsWith("3")){
					BigDecimal tax =null;
					if(orgs.get("org_tax")==null){
						tax=(BigDecimal) tempSumMap.get("tax");
					}else{
						tax=((BigDecimal) orgs
								.get("org_tax")).add((BigDecimal) tempSumMap
										.get("tax"));

					}
					orgs.put("org_tax", tax);
				}
			} else {
				tempSumMap.put("sum_acc_"+code,tempSumMap.get("cash"));
				tempSumMap.put("name_acc_"+code, tempSumMap.get("acc_name"));
				tempSumMap.put("org_sum",cash);
				tempSumMap.put("name_tax_"+code, "税费额");
				tempSumMap.put("sum_tax_"+code, tempSumMap.get("tax"));
				if(code.startsWith("3")){
					tempSumMap.put("org_tax", tempSumMap.get("tax"));
				}

				// The summary map always holds a BigDecimal org_tax, which is zero when its first
				// row is a 2xx account.
				if(tempSumMap.get("org_tax") == null){
					tempSumMap.put("org_tax", new BigDecimal("0"));
				}
				sumMap.put(key, tempSumMap);
			}
		}

		//处理没有缴费金额为0的项.
		for (Iterator iterator = sumMap.keySet().iterator(); iterator
		.hasNext();) {
			String key = (String) iterator.next();
			Map orgs = (Map) sumMap.get(key);
			// Runs one query per org to find the names of the account types defined for that org.
			// Only the codes listed below get an acc_name_ key.
			String sql = "select t.code,t.name from eprk_accounttype t where t.pk_org=?";
			List accLists = getJdbcTemplate().queryForList(sql,new Object[]{key});

			for (Iterator iterator2 = accLists.iterator(); iterator2
			.hasNext();) {
				Map map = (Map) iterator2.next();
				String code = (String) map.get("code");
				String acc_name = (String) map.get("name");
				if("200".equals(code)){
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
			// Each pass covers one code from each of the 20x, 30x and 10x series. For example, i=1
			// checks 201, 301 and 102. A missing account gets the String "0" in all four keys, so
			// these values are Strings, while the ones from the query are BigDecimal.
			for (int i = 0; i < 3; i++) { // 这里写要补充的固定科目的个数
				if(!orgs.containsKey("sum_acc_20"+i)){
					orgs.put("sum_acc_20"+i, "0");
					orgs.put("name_acc_20"+i, "0");
					orgs.put("name_tax_20"+i,"0");
					orgs.put("sum_tax_20"+i,"0");
				}
				if(!orgs.containsKey("sum_acc_30"+i)){
					orgs.put("sum_acc_30"+i, "0");
					orgs.put("name_acc_30"+i, "0");
					orgs.put("name_tax_30"+i,"0");
					orgs.put("sum_tax_30"+i,"0");
				}
				if(!orgs.containsKey("sum_acc_10"+(i+1))){
					orgs.put("sum_acc_10"+(i+1), "0");
					orgs.put("name_acc_10"+(i+1), "0");
					orgs.put("name_tax_10"+(i+1),"0");
					orgs.put("sum_tax_10"+(i+1),"0");
				}

				if(orgs.get("acc_name_10"+(i+1))!=null&&orgs.get("sum_acc_10"+(i+1))==""){
					orgs.put("sum_acc_10"+(i+1), "0");
				}
				if(orgs.get("acc_name_30"+i)!=null&&orgs.get("sum_acc_30"+i)==""){
					orgs.put("sum_acc_30"+i, "0");
				}
				if(orgs.get("acc_name_20"+i)!=null&&orgs.get("sum_acc_20"+i)==""){
					orgs.put("sum_acc_20"+i, "0");
				}
				if(orgs.get("sum_tax_name_20"+i)!=null&&orgs.get("sum_tax_20"+i)==""){
					orgs.put("sum_tax_20"+i, "0");
				}
				if(orgs.get("sum_acc_20"+i)==""){
					orgs.put("sum_acc_20"+i, "0");
					orgs.put("acc_name_20"+i,"");
				}
				if(orgs.get("sum_tax_20"+i)==""){
					orgs.put("sum_tax_20"+i, "0");
					orgs.put("sum_tax_name_20"+i,"");
				}
				if(orgs.get("sum_acc_30"+i)==""){
					orgs.put("sum_acc_30"+i, "0");
					orgs.put("acc_name_30"+i,"");
				}
				if(orgs.get("sum_acc_10"+(i+1))==""){
					orgs.put("sum_acc_10"+(i+1), "0");
					orgs.put("acc_name_10"+(i+1),"");
				}
			}
		}

		//个人信息
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select t.pk_org,");
		psnSql.append("       acc.code acc_code,");
		psnSql.append("       so.org_code,");
		psnSql.append("      so.org_code||'_' || so.org_name org_name,");
		psnSql.append("       psn.name psn_name,");
		// id_type is 1 when the identity number has 15 or 18 characters and 2 otherwise, including
		// when it is null.
		psnSql.append("      case length(psn.identity_no) when 15 then 1 when  18 then 1 else 2 end as id_type,");
		psnSql.append("       psn.identity_no,");
		psnSql.append("       info.yearmoth payment_date,");
		psnSql.append("       t.contr_type payment_type,");
		psnSql.append("       t.cash cash,info.yearmoth,info.yearmoth_start,");
		if("".equals(field_name)){
			psnSql.append("       nvl(t.cash_tax,0) tax");
		}else{
			psnSql.append("       nvl(t."+field_name+",0) tax");
		}
		psnSql.append("  from eprk_contr_list t");
		psnSql.append("  left join eprk_info_manage info");
		psnSql.append("    on info.pk_info_manage = t.pk_info_manage");
		psnSql.append("  left join eprk_person psn");
		psnSql.append("    on t.pk_person = psn.pk_person");
		psnSql.append("  left join sm_org so");
		psnSql.append("    on t.pk_org = so.pk_org");
		psnSql.append("  left join eprk_identity_type idt");
		psnSql.append("    on psn.pk_identity_type = idt.pk_identity_type");
		psnSql.append("  left join eprk_accounttype acc");
		psnSql.append("    on t.pk_accounttype = acc.pk_accounttype");
		psnSql.append("  where acc.code in ('200','201','202','301','302','300') and");
		psnSql.append("        info.pk_business_sum in ("+businessSumMarks+") ");
		// Rows with zero cash are left out, but negative amounts are kept.
		psnSql.append("        and info.pk_businesstype = ? and t.cash  !=0");
		psnSql.append("  order by org_code,acc_code,psn_name,identity_code,identity_no");
		System.out.println(psnSql);
		List personList = new ArrayList();
		// The summary maps go into the list ahead of the person rows, so consumers can tell them
		// apart by the psn_name column being absent.
		for (Iterator iterator = sumMap.keySet().iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			Map map = (Map) sumMap.get(key);
			personList.add(map);
		}
		personList.addAll(getJdbcTemplate().queryForList(psnSql.toString(),queryParams.toArray()));
		// Corporate-contribution exports get no file name or contr_type. Other types tag every
		// entry, summaries and person rows alike.
		if(!"CorpContr".equals(pk_businesstype)){
			for (int i = 0; i < personList.size(); i++) {
				Map map0 = (Map) personList.get(i);
				// Both query shapes alias org_code_org_name as org_name, so every entry gets a
				// name like CODE_NAME followed by the fixed suffix.
				String file_name = (String) map0.get("org_name") + "_缴费明细信息";
				map0.put("file_name", file_name);
				if(pk_businesstype != null ){
					// ContrList maps to "000000", and PaySpecial and KeepContr map to "000001".
					// Any other business type leaves contr_type unset.
					if("ContrList".equals(pk_businesstype)){
						map0.put("contr_type", "000000");
					}else if("PaySpecial".equals(pk_businesstype)){
						map0.put("contr_type", "000001");
					}else if("KeepContr".equals(pk_businesstype)){
						map0.put("contr_type", "000001");
					}
				}
			}
		}
		// The caller receives only listData. The summaries travel inside that list, not under a
		// separate key.
		Map returnMap = new HashMap();
		returnMap.put("listData", personList);
		return returnMap;
	}

	/**
	 * Splits on commas and trims each piece. A piece wrapped in single quotes loses them, and
	 * doubled quotes become single ones. Example: "'A', 'B''C'" gives [A, B'C]. Null gives an
	 * empty list, while "" gives one empty value.
	 */
	private List splitInValues(String values) {
		List result = new ArrayList();
		String[] parts = values == null ? new String[0] : values.split(",");
		for (int i = 0; i < parts.length; i++) {
			String v = parts[i].trim();
			if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
				v = v.substring(1, v.length() - 1).replace("''", "'");
			}
			result.add(v);
		}
		return result;
	}

	/**
	 * Returns count question marks joined by commas, for example 3 gives "?,?,?". A count of 0
	 * gives the empty string.
	 */
	private String placeholders(int count) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}

	//某一个主体上多个组织的个人信息
	private List[] genPersonAccount(List[] list) {
		for ( int i = 0 ; i < list.length ; i ++ ) {
			List psnList = list[i];
			Map personMap = new HashMap();
			// personCount starts at the raw row count and drops once for each summary row and each
			// repeat person. Example: [summary, A/200, A/201, B/200] gives 4-1-1 = 2.
			int personCount =psnList.size();
			for (Iterator iterator = psnList.iterator(); iterator.hasNext();) {
				Map person = (Map) iterator.next();
				person.put("personCount", new Integer(psnList.size()));
				if(person.get("psn_name") == null){
					if(person.get("org_sum") ==null){
						person.put("flag", "corpContr");
						personMap.put("pk_org", person);
					}
					personCount--;continue;
				}
				String name = person.get("psn_name").toString();
				String id_type = person.get("id_type").toString();
				String id_no = person.get("identity_no").toString();
				String acc_code = person.get("acc_code").toString();
				BigDecimal cash = (BigDecimal)person.get("cash");
				BigDecimal tax= (BigDecimal)person.get("tax");
				// The key joins name, id type and number with no separator. All rows with that key
				// merge into the first row seen.
				String key = name + id_type + id_no;
				if(personMap.containsKey(key)){
					Map info = (Map) personMap.get(key);
					// A repeat row adds its cash and tax to the amounts already stored for that
					// account. The zero-fill below means any 200-203 or 300-303 code is already
					// present.
					if(info.containsKey("acc_"+acc_code)){
						cash= cash.add((BigDecimal)info.get("acc_"+acc_code));  
						tax=tax.add((BigDecimal)info.get("tax_"+acc_code));
					}

					info.put("acc_"+acc_code, cash);
					info.put("tax_"+acc_code, tax);
					personCount--;
				}else{
					person.put("acc_" + acc_code, cash);
					person.put("tax_" + acc_code, tax);
					// The first row of a person gets zeros for every account it lacks, so
					// downstream code can read all acc_ and tax_ keys without null checks.
					if(person.get("acc_200")==null){person.put("acc_200",new BigDecimal("0"));}
					if(person.get("acc_201")==null){person.put("acc_201",new BigDecimal("0"));}
					if(person.get("acc_202")==null){person.put("acc_202",new BigDecimal("0"));}
					if(person.get("acc_203")==null){person.put("acc_203",new BigDecimal("0"));}
					if(person.get("acc_300")==null){person.put("acc_300",new BigDecimal("0"));}
					if(person.get("acc_301")==null){person.put("acc_301",new BigDecimal("0"));}
					if(person.get("acc_302")==null){person.put("acc_302",new BigDecimal("0"));}
					if(person.get("acc_303")==null){person.put("acc_303",new BigDecimal("0"));}
					if(person.get("tax_200")==null){person.put("tax_200",new BigDecimal("0"));}
					if(person.get("tax_201")==null){person.put("tax_201",new BigDecimal("0"));}
					if(person.get("tax_202")==null){person.put("tax_202",new BigDecimal("0"));}
					if(person.get("tax_203")==null){person.put("tax_203",new BigDecimal("0"));}
					if(person.get("tax_300")==null){person.put("tax_300",new BigDecimal("0"));}
					if(person.get("tax_301")==null){person.put("tax_301",new BigDecimal("0"));}
					if(person.get("tax_302")==null){person.put("tax_302",new BigDecimal("0"));}
					if(person.get("tax_303")==null){person.put("tax_303",new BigDecimal("0"));}

					personMap.put(key, person);
				}
			}
			List persons = new ArrayList();
			// The group's first map is placed ahead of the merged persons. It then carries
			// person_count, the distinct-person total. HashMap gives the merged persons no fixed
			// order. An empty inner list makes get(0) throw.
			persons.add(psnList.get(0));
			persons.addAll(personMap.values());
			Map map0 = (Map)persons.get(0);
			map0.put("person_count", new Integer(personCount));
			list[i] = persons;
		}
		return list;
	}
	/**
	 * Adjusts sumList with corporate contributions (eprk_corp_contr, accounts 101-103) according
	 * to the business type. Types other than ContrList and CorpContr return sumList unchanged.
	 */
	private List getContrListAndCorpcontro(List sumList,String pkBusinessSum,String pk_businesstype){
		//判断主体是与登陆在同一环境下且满足有缴费信息
		if("ContrList".equals(pk_businesstype)){
			// Bind values are each row's pk_org in order, followed by pkBusinessSum, matching the
			// IN list followed by the pk_business_sum placeholder.
			String [] pk_orgs = new String[sumList.size()+1];
			int k = 0;
			for (Iterator iterator = sumList.iterator(); iterator.hasNext();) {
				Map m = (Map) iterator.next();
				pk_orgs[k]=(String) m.get("pk_org");
				k++;
			}
			pk_orgs[pk_orgs.length-1]=pkBusinessSum;


			StringBuffer orgsql = new StringBuffer();
			orgsql.append(" select distinct t.pk_org,so.org_name  from eprk_corp_contr t inner join eprk_info_manage im");
			orgsql.append(" on im.pk_info_manage = t.pk_info_manage inner join sm_org so  on so.pk_org = t.pk_org and t.pk_org in(");
			for (int i = 0; i < pk_orgs.length-1; i++) {
				if(i==pk_orgs.length-2){
					orgsql.append("?)");
				}else{
					orgsql.append("?,");
				}

			}
			orgsql.append(" where  im.pk_business_sum = ? ");

			List orgList = getJdbcTemplate().queryForList(orgsql.toString(),pk_orgs);

			for (Iterator iterator = orgList.iterator(); iterator.hasNext();) {
				Map map = (Map) iterator.next();
				String orgName = (String) map.get("org_name");
				String pk_org = (String) map.get("pk_org");
				if(orgName == null){
					iterator.remove();
				}
			}
			StringBuffer sumSql = new StringBuffer();
			// Only when at least one org has corporate contributions under this business sum are
			// its 101-103 sums appended to sumList. Otherwise sumList comes back as it was.
			if(orgList.size()>0){
				sumSql.append(" select t.pk_org,so.org_name,acc.code acc_code,acc.name acc_name,sum(t.corp_contr) cash,corp.account_corp_no2 corp_no, 0  ");
				sumSql.append(" from eprk_corp_contr t");
				sumSql.append(" left join eprk_info_manage im on im.pk_info_manage = t.pk_info_manage");
				sumSql.append(" left join eprk_accounttype acc on t.pk_accounttype = acc.pk_accounttype");
				sumSql.append("  left join sm_org so on so.pk_org = t.pk_org");
				sumSql.append(" left join eprk_corporation corp");
				sumSql.append("    on corp.pk_org = t.pk_org");
				sumSql.append(" where acc.code in ('101','102','103')");
				sumSql.append(" and t.pk_org in(");
				// The loop stops after length-1 placeholders. Together with the pk_business_sum
				// placeholder, this uses every element of pk_orgs.
				for (int i = 0; i < pk_orgs.length; i++) {
					if(i==pk_orgs.length-2){
						sumSql.append("?)");
						break;
					}else{
						sumSql.append("?,");
					}

				}

				sumSql.append(" and im.pk_business_sum = ? ");
				sumSql.append("  group by t.pk_org,so.org_name,acc.code,acc.name,corp.account_corp_no2");
				List l = getJdbcTemplate().queryForList(sumSql.toString(),pk_orgs);
				sumList.addAll(l);
				return sumList;
			}
		} else if("CorpContr".equals(pk_businesstype)){
			StringBuffer sumSql = new StringBuffer();
			// The SQL literal 000000 yields a number, so the loop below overwrites contr_type with
			// the String "000000".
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
			// In this branch the incoming sumList is discarded and replaced by the corporate sums
			// of the business sum, grouped per org, account and period.
			sumList = getJdbcTemplate().queryForList(sumSql.toString(),new Object[]{pkBusinessSum});


			String [] pk_orgs = new String[sumList.size()+1];
			int k = 0;
			// Here pkBusinessSum comes first, because the pk_business_sum placeholder comes before
			// the IN list in the org query.
			pk_orgs[k] = pkBusinessSum;
			for (Iterator iterator = sumList.iterator(); iterator.hasNext();) {
				k++;
				Map m = (Map) iterator.next();
				m.put("contr_type", "000000");
				pk_orgs[k] = (String) m.get("pk_org");
			}
			//先与登陆在同一环境中的所有主体与主体下的组织做一个交集
			StringBuffer orgsql = new StringBuffer();
			orgsql.append("select distinct ecl.pk_org,  so.org_name from eprk_contr_list ecl inner join eprk_info_manage im");
			orgsql.append(" on im.pk_info_manage = ecl.pk_info_manage and im.pk_business_sum =?  inner join sm_org so");
			orgsql.append("  on so.pk_org = ecl.pk_org and ecl.pk_org  in (");
			for (int i = 1; i < pk_orgs.length; i++) {
				if(i==pk_orgs.length-1){
					orgsql.append("?)");
					break;
				}else{
					orgsql.append("?,");
				}

			}
			orgsql.append("and ecl.contr_type=0");

			// Finds orgs under the same business sum that also have personal rows with contr_type
			// 0.
			List orgList = getJdbcTemplate().queryForList(orgsql.toString(),pk_orgs);
			new HashMap();
			// Every corporate row of such an org is removed, so the result keeps only orgs without
			// those personal rows.
			for (Iterator iterator = orgList.iterator(); iterator.hasNext();) {
				Map m = (Map) iterator.next();
				String pk_org = (String) m.get("pk_org");
				if(pk_org !=null){
					for (Iterator iterator2 = sumList.iterator(); iterator2.hasNext();) {
						Map map = (Map) iterator2.next();
						String pk_org1 = (String) map.get("pk_org");
						if(pk_org.equals(pk_org1)){
							iterator2.remove();
						}
					}
				}
			}

			return sumList;
		}
		return sumList;
	}
	/**
	 * Unlike createApplyData, the business type comes in as a parameter, and the queries filter by
	 * it and by the fixed period and org literals, not by pkBusinessSum.
	 */
	public Map getPaySpecialData(String pkBusinessSum,Map basinfoMap,String pk_businesstype){
		//登录用户所属主体
		String pk_org = getClientENV().getPk_org();
		String group_org=  getGroup_org(pk_org);
		//是否含有税费类别
		String tax_field = "select f.field_name from eprk_custom_field f where f.field_status=0 and f.field_type = 2 and f.pk_org = ?  and f.custom_name = ? and f.pk_businesstype = ?";

		List taxMap = getJdbcTemplate().queryForList(tax_field,new Object[]{group_org,"税费额",pk_businesstype});
		String field_name = taxMap.size() == 0?"":(String)((Map)taxMap.get(0)).get("field_name");

		List sumList = new ArrayList();
		new ListOrderedMap();
		StringBuffer sumSql = new StringBuffer();
		sumSql.append("select ");
		sumSql.append("       acc.code acc_code,");
		sumSql.append("       acc.name acc_name,");
		sumSql.append("       sum(t.cash) cash,");
		if("".equals(field_name)){
			sumSql.append("    sum(nvl(t.cash_tax,0)) tax");
		}else{
			sumSql.append("    sum(nvl(t."+field_name+",0)) tax");
		}
		sumSql.append("  from eprk_contr_list t");
		sumSql.append("  left join eprk_info_manage info  on info.pk_info_manage = t.pk_info_manage");
		sumSql.append("  left join eprk_accounttype acc  on t.pk_accounttype = acc.pk_accounttype");
		sumSql.append("  left join eprk_corporation corp  on corp.pk_org = t.pk_org");
		sumSql.append("  left join sm_org so on so.pk_org = t.pk_org");
		sumSql.append("  where acc.code in ('200','201','202','301','302','300') and");
		sumSql.append("        info.pk_businesstype = ?");
		sumSql.append(" and info.yearmoth='201012' and t.pk_org in ('00C7') ");

		sumSql.append("  group by acc.code,acc.name");

		sumList = getJdbcTemplate().queryForList(sumSql.toString(),new Object[]{pk_businesstype});
		System.out.println(sumSql.toString());
		// Each row writes into the same basinfoMap; org_sum and org_tax add up all rows.
		for (int i = 0; i < sumList.size(); i++) {
			Map tempSumMap = (Map) sumList.get(i);
			String code = (String)tempSumMap.get("acc_code");
			BigDecimal cash = (BigDecimal) tempSumMap.get("cash");

			// The first row replaces any org_sum the caller passed in. Each later row adds to it.
			basinfoMap.put("org_sum",i==0?cash:((BigDecimal)basinfoMap.get("org_sum")).add(cash));

			// The zero defaults are written only on the first pass, so a later row's sum_acc_
			// value is never reset. Example: rows 200 (80) and 301 (20) give org_sum 100,
			// sum_acc_200 80, sum_acc_301 20, and the remaining sum_acc_ keys 0. An empty result
			// leaves basinfoMap untouched.
			if(i==0){
			basinfoMap.put("sum_acc_200",new BigDecimal(0));

			basinfoMap.put("sum_acc_100",new BigDecimal(0));
			basinfoMap.put("sum_acc_101",new BigDecimal(0));
			basinfoMap.put("sum_acc_102",new BigDecimal(0));
			basinfoMap.put("sum_tax_200",new BigDecimal(0));
			basinfoMap.put("sum_acc_201",new BigDecimal(0));
			basinfoMap.put("sum_tax_201",new BigDecimal(0));
			basinfoMap.put("sum_acc_202",new BigDecimal(0));
			basinfoMap.put("sum_tax_202",new BigDecimal(0));
			basinfoMap.put("sum_tax_300",new BigDecimal(0));
			basinfoMap.put("sum_acc_301",new BigDecimal(0));
			basinfoMap.put("sum_tax_301",new BigDecimal(0));
			basinfoMap.put("sum_acc_302",new BigDecimal(0));
			basinfoMap.put("sum_tax_302",new BigDecimal(0));
			}
			basinfoMap.put("sum_acc_"+code,cash);

			basinfoMap.put("yearmoth","2010-12");

			basinfoMap.put("contr_type","000001");
			// org_tax sums the tax of all rows here, 2xx accounts included.
			basinfoMap.put("org_tax", i==0?(BigDecimal) tempSumMap.get("tax"):((BigDecimal)basinfoMap.get("org_tax")).add((BigDecimal) tempSumMap.get("tax")));

		}

		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select t.pk_org,");
		psnSql.append("       acc.code acc_code,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_code||'_'|| so.org_name,");
		psnSql.append("       psn.name psn_name,");
		// Here id_type comes from the identity-type table, not from the length rule used in
		// createApplyData.
		psnSql.append("       idt.identity_code id_type,");
		psnSql.append("       psn.identity_no,");
		psnSql.append("       info.yearmoth payment_date,");
		psnSql.append("       t.contr_type payment_type,");
		psnSql.append("       t.cash cash,info.yearmoth,");
		if("".equals(field_name)){
			psnSql.append("       nvl(t.cash_tax,0) tax");
		}else{
			psnSql.append("       nvl(t."+field_name+",0) tax");
		}
		psnSql.append("  from eprk_contr_list t");
		psnSql.append("  left join eprk_info_manage info");
		psnSql.append("    on info.pk_info_manage = t.pk_info_manage");
		psnSql.append("  left join eprk_person psn");
		psnSql.append("    on t.pk_person = psn.pk_person");
		psnSql.append("  left join sm_org so");
		psnSql.append("    on t.pk_org = so.pk_org");
		psnSql.append("  left join eprk_identity_type idt");
		psnSql.append("    on psn.pk_identity_type = idt.pk_identity_type");
		psnSql.append("  left join eprk_accounttype acc");
		psnSql.append("    on t.pk_accounttype = acc.pk_accounttype");
		psnSql.append("  where acc.code in ('200','201','202','301','302','300') ");
		psnSql.append("        and info.pk_businesstype = ? ");
		psnSql.append(" and info.yearmoth='201012' and t.pk_org in ('00C7') ");
		psnSql.append("  order by org_code,acc_code,psn_name,identity_code,identity_no");


		List personList = new ArrayList();

		System.out.println(psnSql.toString());
		personList = getJdbcTemplate().queryForList(psnSql.toString(),new Object[]{pk_businesstype});
		// person_count is the number of detail rows, so a person paid into two accounts counts
		// twice.
		basinfoMap.put("person_count", new Integer(personList.size()));
		for (Iterator iterator = personList.iterator(); iterator.hasNext();) {
			Map detailMap = (Map) iterator.next();
			BigDecimal cash = (BigDecimal) detailMap.get("cash");
			//本行科目带金额，其余科目及税费置0
			detailMap.put("tax_200",new BigDecimal(0));
			detailMap.put("acc_200",new BigDecimal(0));

			detailMap.put("tax_201",new BigDecimal(0));
			detailMap.put("acc_201",new BigDecimal(0));

			detailMap.put("tax_202",new BigDecimal(0));
			detailMap.put("acc_202",new BigDecimal(0));

			detailMap.put("tax_300",new BigDecimal(0));
			detailMap.put("acc_300",new BigDecimal(0));

			detailMap.put("tax_301",new BigDecimal(0));
			detailMap.put("acc_301",new BigDecimal(0));
			detailMap.put("tax_302",new BigDecimal(0));
			detailMap.put("acc_302",new BigDecimal(0));
			// acc_code holds the account code, so this puts the row's cash back into its own
			// account's key after the zero-fill.
			detailMap.put("acc_"+detailMap.get("acc_code"), cash);

		}
		Map returnMap = new HashMap();
		// paramMap is the caller's own basinfoMap, changed in place, not a copy.
		returnMap.put("paramMap", basinfoMap);

		returnMap.put("listData", personList);
		return returnMap;
	}
}
