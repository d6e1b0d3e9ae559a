/*
 * Assembles contribution data for an application: from a business-sum key and a map of basic info,
 * it queries organisation and per-person contribution amounts from the eprk tables and returns a
 * map whose "paramMap" is the updated basic-info map and whose "listData" holds the rows. The
 * "CorpContr" business type goes to createContrCorpApplyData, which returns one flat list of
 * corporate rows. Every other type gets organisation summaries merged with person rows, split by
 * pk_org and folded per person in genPersonAccount. Both paths write yearmoth and year_start into
 * the caller's basinfoMap. getContrListAndCorpcontro matches summary rows by organisation against
 * corporate or personal contribution records.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.bs.eprk.GenApplyDataBO;

import org.apache.commons.collections.map.ListOrderedMap;

/**
 * 第一页组装数据类
 * */

public class ContrListGenBOC extends BaseBusinessBO implements GenDataInterface {


	//地方缴费
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		// A missing pk_business_type becomes the empty string, so the equals checks below never
		// see null.
		String pk_businesstype = basinfoMap.get("pk_business_type")==null?"":basinfoMap.get("pk_business_type").toString();
		if(pk_businesstype.equals("CorpContr")){
			// Corporate contributions take a separate path that skips the tax-field lookup and the
			// per-person grouping.
			return createContrCorpApplyData(pkBusinessSum, basinfoMap, pk_businesstype);
		}
		// 首先组装汇总信息
		String group_org = getGroup_org(this.getClientENV().getPk_org());
		String tax_field = "select f.field_name from eprk_custom_field f where f.field_status=0 and f.field_type = 2 and f.pk_org = ? "
				+ " and f.custom_name = ? and f.pk_businesstype = ?";
		List taxMap = getJdbcTemplate().queryForList(tax_field, new Object[] {group_org,"税费额",pk_businesstype});
		// Only the first matching row is used; with no configured field the name stays empty and
		// both queries fall back to the cash_tax column.
		String field_name = taxMap.size()==0?"":(String) ((Map)taxMap.get(0)).get("field_name");//获取个人税费字段

		List sumList = new ArrayList();
			// ListOrderedMap keeps organisations in the order their first summary row arrives,
			// which fixes the order of the summary maps added to personList below.
			Map sumMap = new ListOrderedMap();
			StringBuffer sumSql = new StringBuffer();
			sumSql.append(
					"select t.pk_org,so.org_name,")
					.append("       acc.code acc_code,")
					.append("       acc.name acc_name,")
					.append("       sum(t.cash) cash,corp.account_corp_no corp_no,info.yearmoth,info.yearmoth_start,");
			if("".equals(field_name)){
				sumSql.append("    sum(nvl(t.cash_tax,0)) tax");
			}else{
				// The configured name is concatenated into the SQL, so it must be an actual column
				// of eprk_contr_list or the query fails.
				sumSql.append("    sum(nvl(t."+field_name+",0)) tax");
			}
			
			sumSql.append("  from eprk_contr_list t")
					.append("  left join eprk_info_manage info ")
					.append(" on info.pk_info_manage = t.pk_info_manage")
					.append("  left join eprk_accounttype acc ")
					.append("on t.pk_accounttype = acc.pk_accounttype")
					.append("  left join eprk_corporation corp ")
					.append(" on corp.pk_org = t.pk_org")
					.append("  left join sm_org so on so.pk_org = t.pk_org")
				
					.append("  where acc.code in ('200','201','202','301','302','300') and")
					.append("        info.pk_business_sum = ? and info.pk_businesstype = ?")
				
					.append("  group by t.pk_org,so.org_name,acc.code,acc.name,corp.account_corp_no,info.yearmoth,info.yearmoth_start having sum(t.cash)>0");

			// Each row is one organisation and account code; HAVING drops pairs whose total cash
			// is not positive. There is no ORDER BY, so an org's first row may be any of its
			// codes.
			sumList = getJdbcTemplate()
					.queryForList(sumSql.toString(), new Object[] { pkBusinessSum, pk_businesstype });

			//包含所有单位的汇总信息
			for (int i = 0; i < sumList.size(); i++) {
				//某个单位的汇总信息{pk_org=1005,acc_code=300,acc_name=统筹统筹,cash=183}
				Map tempSumMap = (Map) sumList.get(i);
				
				String key = (String) tempSumMap.get("pk_org");
				String code = (String) tempSumMap.get("acc_code");
				String acc_name=(String) tempSumMap.get("acc_name");
				BigDecimal cash = (BigDecimal) tempSumMap.get("cash");
				BigDecimal tax = (BigDecimal) tempSumMap.get("tax");
				// The first row for an org becomes that org's summary map; later rows for the same
				// org are folded into it. Example: code 200 (cash 100, tax 5) then code 300 (cash
				// 183, tax 10) ends with sum_acc_200=100, sum_acc_300=183, sum_acc_before_200=193,
				// sum_acc_after_200=183, sum_tax=15 and sum_cash=283.
				if (sumMap.containsKey(key)) {
					Map orgs = (Map) sumMap.get(key);
					// A 3xx code overwrites, rather than adds to, the before/after figures, so
					// with several 3xx codes the last one processed wins.
					if (code.startsWith("3")) { //如果包含300,301,302计算200的缴费部分
						orgs.put("sum_acc_before_200", cash.add(tax));
						orgs.put("sum_acc_after_200", cash);
						
						orgs.put("sum_acc_" + code, cash);
						orgs.put("sum_acc_name_" + code,acc_name);
						//累计税费金额(基数/税费)
						BigDecimal tax1 = null;
						// orgs still holds the first row's own tax column, so this branch is taken
						// only when that value is null; otherwise the new tax is added to the
						// running sum_tax.
						if(orgs.get("tax")==null){
							tax1 = (BigDecimal) tempSumMap.get("tax");
						}else{
							tax1 = ((BigDecimal) orgs.get("sum_tax")).add(tax);
						}
						orgs.put("sum_tax",tax1);
					} else if(code.startsWith("2")){
						orgs.put("sum_acc_name_" + code,acc_name);
						orgs.put("sum_acc_" + code, cash);
					}
					
					// 累计总金额
					orgs.put("sum_cash", cash.add(((BigDecimal) orgs
							.get("sum_cash"))));
					
				} else {
					// 计算200
					if (code.startsWith("3")) {
						tempSumMap.put("sum_acc_before_200", cash.add(tax));
						tempSumMap.put("sum_acc_after_200", cash);
						// sum_acc_300 starts at zero so it exists for orgs without code 300; when
						// code is 300 the put below replaces the zero with the cash.
						tempSumMap.put("sum_acc_300", new BigDecimal(0));
						
						tempSumMap.put("sum_acc_name_" + code,acc_name);
						tempSumMap.put("sum_acc_" + code, cash);
					} else {
						// Same zero seeding for the 200 figures; a code-200 row then overwrites
						// sum_acc_200 with its cash.
						tempSumMap.put("sum_acc_200", new BigDecimal(0));
						tempSumMap.put("sum_acc_before_200", new BigDecimal(0));
						tempSumMap.put("sum_acc_after_200", new BigDecimal(0));
						tempSumMap.put("sum_acc_name_" + code,acc_name);
						tempSumMap.put("sum_acc_" + code, cash);
					}
					if (code.startsWith("3")||code.startsWith("2")) {
						tempSumMap.put("sum_cash", cash);
					}
					// A null tax becomes zero so later additions to sum_tax have a base.
					if(tax!=null){
						tempSumMap.put("sum_tax", tax);
					}else{
						tempSumMap.put("sum_tax", new BigDecimal(0));
					}
					// The row map itself is stored, so later puts through orgs change this same
					// object.
					sumMap.put(key, tempSumMap);
				}
			}
			
			// 查询个人的信息
			StringBuffer psnSql = new StringBuffer();
			// Person rows use the same table and filters without grouping, and t.cash>0 drops zero
			// lines; ordering by org, code and person keeps each org's rows together.
			psnSql.append("select t.pk_org,")
					.append("       acc.code acc_code,")
					.append("       acc.name acc_name,")
					.append("       so.org_code,")
					.append("       so.org_name,")
					.append("       psn.name psn_name,")
					.append("      idt.identity_code id_type,")
					.append("       psn.identity_no,")
					.append("       info.yearmoth payment_date,")
					.append("       t.contr_type payment_type,")

					.append("  t.cash     ,info.yearmoth,info.yearmoth_start ,");
			if("".equals(field_name)){
				psnSql.append("       nvl(t.cash_tax,0) person_tax");
			}else{
				psnSql.append("       nvl(t."+field_name+",0) person_tax");
			}

			psnSql.append("  from eprk_contr_list t")
					.append("  left join eprk_info_manage info")
					.append("    on info.pk_info_manage = t.pk_info_manage")
					.append("  left join eprk_person psn")
					.append("    on t.pk_person = psn.pk_person")

					.append("  left join sm_org so")
					.append("    on t.pk_org = so.pk_org")

					.append("  left join eprk_identity_type idt")
					.append("    on psn.pk_identity_type = idt.pk_identity_type")
					.append("  left join eprk_accounttype acc")
					.append("    on t.pk_accounttype = acc.pk_accounttype")
					.append("  where acc.code in ('200','201','202','301','302','300') and")
					.append("        info.pk_business_sum = ? ")
					.append("        and info.pk_businesstype = ? and t.cash>0 ")
					.append("  order by org_code,acc_code,psn_name,identity_code,identity_no");

			List personList = new ArrayList();
			// Summary maps go in before the person rows, so within each pk_org partition the
			// summary comes first; genPersonAccount and the file-name step depend on that
			// position.
			Iterator iterator = sumMap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				Map map = (Map) sumMap.get(key);
				personList.add(map);
			}
			// 查询出来的作为列表显示
			personList.addAll(getJdbcTemplate().queryForList(psnSql.toString(),
					new Object[] { pkBusinessSum,pk_businesstype }));



			// 处理完的数据全部都是包含每个单位的list集合
		List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");

		// Each element of lists is treated as one pk_org's rows from GenApplyDataBO.partitionList;
		// genPersonAccount replaces it with one map per person.
		List[] resultLists = genPersonAccount(lists);

		// CorpContr has already returned above, so this condition holds whenever it is reached and
		// every list is processed.
		if(!"CorpContr".equals(pk_businesstype)){
			for(int i=0;i<resultLists.length;i++){
				List list = resultLists[i];

				//处理每个单位集合添加文件名
				Map map0 = (Map) list.get(0);
				// map0 is the flagged org summary placed first by genPersonAccount; a null
				// org_name yields a name starting with "null".
				String fileName = (String) map0.get("org_name")+"_缴费明细信息";


				map0.put("file_name", fileName);
				// These keys are overwritten per org, so basinfoMap ends with the last org's
				// periods.
				basinfoMap.put("year_start", map0.get("yearmoth_start"));
				basinfoMap.put("yearmoth", map0.get("yearmoth"));

				// 如果有多于一条记录,把第一个map中的变量全部传给第二个
				if(list.size()>1){
					Map map1 = (Map) list.get(1);
					// The summary's entries are copied onto the first person row and the summary
					// is dropped; keys both maps have, such as cash, acc_code and acc_name, take
					// the summary's values, and the row gains flag and file_name. With a single
					// entry the summary stays.
					map1.putAll(map0);
					list.remove(0);
				}

			}
		}
		// listData here is an array of per-org lists, whereas the corporate path returns a single
		// List under the same key.
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", resultLists);
		return returnMap;
	}
	// 把数据库查出来的一些数据转化成list
	private List[] genPersonAccount(List[] list) {
		// Each slot of the passed array is replaced in place and the same array is returned.
		for (int i = 0; i < list.length; i++) {
			List psnList = list[i];
			// Insertion order keeps the summary under "a_pk_org" first, then persons in first-seen
			// order.
			Map personMap = new LinkedHashMap();

			// 一个人的账户信息，如果出现的一样的key就累计
			int count = 1;
			// codeset holds every acc_code in this org's rows, the summary's included, and decides
			// which zero cash_ columns a new person gets.
			Set codeset = getOrgCodeSet(psnList);
			String key=null;
			// 个人缴费记录 一个单位的全部
			for (Iterator p_i = psnList.iterator(); p_i.hasNext();) {
				Map person = (Map) p_i.next();
				// Rows without psn_name are the org summaries; they are flagged and kept under a
				// fixed key, so a second one in the same partition would replace the first.
				if(person.get("psn_name")==null){
					person.put("flag","flag");
					personMap.put("a_pk_org", person);
					continue;
				}
				//循环遍历每个人的缴费信息
				String name = person.get("psn_name").toString();
				// acc_name, id_type, identity_no and acc_code must be non-null here; toString on
				// null throws NullPointerException and aborts the whole build.
				person.get("acc_name").toString();
				String id_type = person.get("id_type").toString();
				String id_no = person.get("identity_no").toString();
				String acc_code = person.get("acc_code").toString();
				BigDecimal cash = (BigDecimal) person.get("cash");
				BigDecimal tax =(BigDecimal)person.get("person_tax");
				// 如果已经有累计
				key = name + id_type + id_no;
				if (personMap.containsKey(key)) {
					Map infomap = (Map) personMap.get(key);
					
					// Only code 200 carries before/after figures: before includes the person's
					// tax, after is the cash alone. Example: cash 100 with tax 8 gives
					// before_cash_200=108 and after_cash_200=100.
					if(acc_code.equals("200")){
						infomap.put("before_cash_200", cash.add(tax));
						infomap.put("after_cash_200", cash);
						infomap.put("cash_" + acc_code, cash);
					}else if(acc_code.equals("201")){
						infomap.put("cash_" + acc_code, cash);
					}
					else if(acc_code.equals("202")){
						infomap.put("cash_" + acc_code, cash);
					}
					else if(acc_code.equals("300")){
						infomap.put("cash_" + acc_code, cash);
					}
					else if(acc_code.equals("301")){
						infomap.put("cash_" + acc_code, cash);
					}
					else if(acc_code.equals("302")){
						infomap.put("cash_" + acc_code, cash);
					}				
					// 把累计金额重新放到缓存中
					BigDecimal c=((BigDecimal) infomap.get("total_cash")).add(cash);
					infomap.put("total_cash",c );
					personMap.put(key, infomap);
				} else {
					// A person's first row seeds zeros for columns it does not supply: the 200 and
					// 300 columns always, and 201, 202, 301 or 302 only when some row of this org
					// has that code, so every person of one org ends with the same column set.
					if (!acc_code.equals("200")) {
						person.put("before_cash_200", new BigDecimal(0));
						person.put("after_cash_200", new BigDecimal(0));
						person.put("cash_200", new BigDecimal(0));
					}
					if (!acc_code.equals("300")){
							person.put("cash_300", new BigDecimal(0));
					}
					if(acc_code.equals("200")){
						person.put("before_cash_200",cash.add(tax));
						person.put("after_cash_200", cash);
						person.put("cash_" + acc_code, cash);
						if(codeset.contains("201")){
							person.put("cash_201", new BigDecimal(0));
						}
						if(codeset.contains("202")){
							person.put("cash_202", new BigDecimal(0));
						}
						if(codeset.contains("301")){
							person.put("cash_301", new BigDecimal(0));
						}
						if(codeset.contains("302")){
							person.put("cash_302", new BigDecimal(0));
						}
					}else if(acc_code.equals("201")){
						person.put("cash_" + acc_code, cash);
						if(codeset.contains("202")){
							person.put("cash_202", new BigDecimal(0));
						}
						if(codeset.contains("301")){
							person.put("cash_301", new BigDecimal(0));
						}
						if(codeset.contains("302")){
							person.put("cash_302", new BigDecimal(0));
						}
					}else if(acc_code.equals("202")){
						person.put("cash_" + acc_code, cash);
						if(codeset.contains("201")){
							person.put("cash_201", new BigDecimal(0));
						}
						if(codeset.contains("301")){
							person.put("cash_301", new BigDecimal(0));
						}
						if(codeset.contains("302")){
							person.put("cash_302", new BigDecimal(0));
						}
					}else if(acc_code.equals("300")){
						person.put("cash_" + acc_code, cash);
						if(codeset.contains("201")){
							person.put("cash_201", new BigDecimal(0));
						}
						if(codeset.contains("202")){
							person.put("cash_202", new BigDecimal(0));
						}
						if(codeset.contains("301")){
							person.put("cash_301", new BigDecimal(0));
						}if(codeset.contains("302")){
							person.put("cash_302", new BigDecimal(0));
						}
					}else if(acc_code.equals("301")){
						person.put("cash_" + acc_code, cash);
						if(codeset.contains("201")){
							person.put("cash_201", new BigDecimal(0));
						}
						if(codeset.contains("202")){
							person.put("cash_202", new BigDecimal(0));
						}
						if(codeset.contains("302")){
							person.put("cash_302", new BigDecimal(0));
						}						
					}else if(acc_code.equals("302")){
						person.put("cash_" + acc_code, cash);
						if(codeset.contains("201")){
							person.put("cash_201", new BigDecimal(0));
						}
						if(codeset.contains("202")){
							person.put("cash_202", new BigDecimal(0));
						}
						if(codeset.contains("301")){
							person.put("cash_301", new BigDecimal(0));
						}						
					}

					// total_cash starts from this row's cash, and the row map itself becomes the
					// person's entry, keeping its query columns.
					person.put("total_cash", cash);
					person.put("count", new Integer(count));
					personMap.put(key, person);
					count++;
				}
			}
			List persons = new ArrayList();
			// Values come out in insertion order, so the summary, when present, stays first.
			persons.addAll(personMap.values());
			list[i] = persons;
		}
		return list;
	}
	
	/**
	 * Collects the distinct acc_code values of the rows; a row without acc_code adds null to the
	 * set.
	 */
	private Set getOrgCodeSet(List list){
		Set set = new HashSet();
		for (Iterator iter = list.iterator();iter.hasNext();){
			Map map = (Map) iter.next();
			String code = (String) map.get("acc_code");
			set.add(code);
		}
			
		return set;
	}

	

	/**
	 * Matches sumList against corporate or personal contribution records by organisation; for
	 * types other than ContrList and CorpContr it returns sumList as given.
	 */
	private List getContrListAndCorpcontro(List sumList, String pkBusinesSum ,String pk_businesstype) {
		
		if("ContrList".equals(pk_businesstype)){
			//先判断企业缴费中的所涉及到的企业都没有在个人缴费中完全出现
			String [] pk_orgs = new String[sumList.size()+1];
			int k=0;
			for (Iterator iterator = sumList.iterator(); iterator.hasNext();) {
				Map m = (Map) iterator.next();
				  pk_orgs[k] = (String) m.get("pk_org");
				  k++;
			}
			
			pk_orgs[pk_orgs.length-1] = pkBusinesSum;
			StringBuffer orgsql = new StringBuffer();
			orgsql.append(" select distinct t.pk_org,so.org_name  from eprk_corp_contr t")
				.append(" inner join eprk_info_manage im")
				.append(" on im.pk_info_manage = t.pk_info_manage")
				.append(" inner join sm_org so ")
				.append("  on so.pk_org = t.pk_org and t.pk_org in(");
			// One placeholder per org is written, closing the IN list on the last, so the array's
			// final slot binds to the pk_business_sum marker.
			for(int i=0;i<pk_orgs.length-1;i++){
				if(i==pk_orgs.length-2){
					orgsql.append("?)");
				}else{
					orgsql.append("?,");
				}
			}
			orgsql.append(" where  im.pk_business_sum = ? ");
			
			
			List orgList = getJdbcTemplate().queryForList(orgsql.toString(),pk_orgs);
			for (Iterator iterator1 = orgList.iterator(); iterator1.hasNext();) {
				Map map = (Map) iterator1.next();
				String orgName = (String) map.get("org_name");
				String pk_org = (String) map.get("pk_org");
				// Rows without an org name are dropped; only the remaining count is used, to
				// decide whether corporate sums are fetched.
				if(orgName==null){
					iterator1.remove();
				}
				
			}
			
			//把企业缴费金额写进去
			
			StringBuffer sumSql = new StringBuffer();
			// Corporate sums for codes 101 to 103 are appended to the caller's sumList, which is
			// mutated and returned; with no remaining orgs sumList comes back unchanged.
			if(orgList.size()>0){
				sumSql.append(
				" select t.pk_org,so.org_name,acc.code acc_code,acc.name acc_name,sum(t.corp_contr) cash,corp.account_corp_no corp_no, 0  ")
				.append(" from eprk_corp_contr t")
				.append(" left join eprk_info_manage im on im.pk_info_manage = t.pk_info_manage");
				
				sumSql.append(" left join eprk_accounttype acc on t.pk_accounttype = acc.pk_accounttype")
				.append("  left join sm_org so on so.pk_org = t.pk_org")
				.append(" left join eprk_corporation corp")
				.append("    on corp.pk_org = t.pk_org")

				.append(" where acc.code in ('101','102','103')")
				.append(" and t.pk_org in(");
				
				// The loop stops after length-1 placeholders, leaving the last slot for the
				// pk_business_sum marker.
				for(int i=0;i<pk_orgs.length;i++){
					if(i==pk_orgs.length-2){
						sumSql.append("?)");break;
					}else{
						sumSql.append("?,");
					}
				}
				sumSql.append(" and im.pk_business_sum = ? ");
				sumSql.append("  group by t.pk_org,so.org_name,acc.code,acc.name,corp.account_corp_no");
				List l = getJdbcTemplate().queryForList(sumSql.toString(),pk_orgs);
				sumList.addAll(l);
				return sumList;
			}
			
		}
		else if("CorpContr".equals(pk_businesstype)){
			StringBuffer sumSql = new StringBuffer();
            
			sumSql.append(
					" select t.pk_org,so.org_name,acc.code acc_code,acc.name acc_name,sum(t.corp_contr) cash,corp.account_corp_no corp_no, 0,im.yearmoth,im.yearmoth_start,000000 contr_type")
					.append(" from eprk_corp_contr t")
					.append(" left join eprk_info_manage im on im.pk_info_manage = t.pk_info_manage");
					
					sumSql.append(" left join eprk_accounttype acc on t.pk_accounttype = acc.pk_accounttype")
					.append("  left join sm_org so on so.pk_org = t.pk_org")
					.append(" left join eprk_corporation corp")
					.append("    on corp.pk_org = t.pk_org")

					.append(" where acc.code in ('101','102','103')")
					.append(" and im.pk_business_sum = ? ");
                     sumSql.append("  group by t.pk_org,so.org_name,acc.code,acc.name,corp.account_corp_no,im.yearmoth,im.yearmoth_start ");
               
                     // In this branch the passed sumList is replaced by a fresh corporate query.
                     sumList = getJdbcTemplate().queryForList(sumSql.toString(),new Object[]{pkBusinesSum});
             
				// The business-sum key goes first here, matching the im.pk_business_sum marker
				// that precedes the IN list.
				String [] pk_orgs = new String[sumList.size()+1];
				int k = 0;
				pk_orgs[k] = pkBusinesSum;
				for (Iterator iterator = sumList.iterator(); iterator.hasNext();) {
					
					
					k++;
					Map m = (Map) iterator.next();
					// Every corporate row gets contr_type as the string "000000".
					m.put("contr_type", "000000");
					pk_orgs[k] = (String) m.get("pk_org");
				}
				
				StringBuffer orgsql = new StringBuffer();
				orgsql.append("select distinct ecl.pk_org,  so.org_name from eprk_contr_list ecl inner join eprk_info_manage im")
					.append(" on im.pk_info_manage = ecl.pk_info_manage and im.pk_business_sum =?  inner join sm_org so")
					.append("  on so.pk_org = ecl.pk_org and ecl.pk_org  in (");
						
				// Placeholders start from index 1, one per org, since index 0 is the business-sum
				// key.
				for(int i=1;i<pk_orgs.length;i++){
					if(i==pk_orgs.length-1){
						orgsql.append("?)");
						break;
					}else{
						orgsql.append("?,");
					}
				}
				// Only personal records with contr_type 0 count as the org being present.
				orgsql.append("and ecl.contr_type=0");
				
				
				List orgList = getJdbcTemplate().queryForList(orgsql.toString(),pk_orgs);
				Map mm = new HashMap();
				for (Iterator iterator1 = orgList.iterator(); iterator1.hasNext();) {
					Map m = (Map) iterator1.next();
					String pk_org = (String) m.get("pk_org");
					if(pk_org!=null){
						// Corporate rows whose org has such personal records are removed, leaving
						// orgs without them. Example: corporate rows for A and B with personal
						// records only for A leave just B's rows.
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
	 * Sums corp_contr per org, account code and period for codes 100 to 102, and shapes each row
	 * like an org summary.
	 */
	public Map createContrCorpApplyData(String pkBusinessSum, Map basinfoMap,String pk_businesstype) {
		
		StringBuffer contrSql = new StringBuffer();
		contrSql.append("select t.pk_org,so.org_name,")
				.append("       acc.code acc_code,")
				.append("       acc.name acc_name,")
				.append("       sum(t.corp_contr) cash,corp.account_corp_no corp_no,info.yearmoth,info.yearmoth_start")
				.append("  from eprk_corp_contr t")
				.append("  left join eprk_info_manage info ")
				.append(" on info.pk_info_manage = t.pk_info_manage")
				.append("  left join eprk_accounttype acc ")
				.append("on t.pk_accounttype = acc.pk_accounttype")
				.append("  left join eprk_corporation corp ")
				.append(" on corp.pk_org = t.pk_org")
				.append("  left join sm_org so on so.pk_org = t.pk_org")
				.append("  where acc.code in ('100','101','102') and")
				.append("        info.pk_business_sum = ? and info.pk_businesstype = ?")
				.append("  group by t.pk_org,so.org_name,acc.code,acc.name,corp.account_corp_no,info.yearmoth,info.yearmoth_start ");
				
		List contrList = getJdbcTemplate().queryForList(contrSql.toString(),new Object[]{pkBusinessSum, pk_businesstype});
		for (Iterator iterator = contrList.iterator(); iterator.hasNext();) {
			Map contrMap = (Map) iterator.next();
			BigDecimal cash = (BigDecimal)contrMap.get("cash");

			// Personal-only figures are zeroed so these rows carry the same sum_ keys as the
			// per-person summaries.
			contrMap.put("sum_acc_200", new BigDecimal("0"));
			contrMap.put("sum_acc_before_200", new BigDecimal("0"));
			contrMap.put("sum_acc_after_200", new BigDecimal("0"));
			contrMap.put("sum_acc_300", new BigDecimal("0"));
			contrMap.put("sum_tax", new BigDecimal("0"));
			
			// A fixed psn_name labels each row as the public account rather than a person.
			contrMap.put("psn_name", "公共账户");
			contrMap.put("total_cash", cash);
			
			// basinfoMap takes each row's period in turn, so it ends with the last row's values
			// and is left untouched when the query returns nothing.
			basinfoMap.put("yearmoth", contrMap.get("yearmoth"));
			basinfoMap.put("year_start", contrMap.get("yearmoth_start"));
			contrMap.put("sum_cash", cash);

		}
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		// listData is one List here, not an array of per-org lists.
		returnMap.put("listData", contrList);
		
		return returnMap;
	}

}
