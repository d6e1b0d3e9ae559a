/*
 * Builds payment-registration data sets from contribution rows for a set of business-sum keys and
 * one business type. createApplyData runs an aggregate query per organization and account and
 * folds those rows into one summary map per organization. It pads missing account keys, then puts
 * the summaries ahead of per-person detail rows. GenApplyDataBO.partitionList splits the combined
 * list by pk_org, genPersonAccount merges each person's rows per account, and, except for
 * CorpContr, each summary is then folded into the first person row. getPaySpecialData instead
 * writes one summary into the caller's basinfoMap and returns a flat detail list; splitKeyList and
 * placeholders turn the key string into bind parameters for the IN clauses.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

import org.apache.commons.collections.map.ListOrderedMap;

/**
 * Both public methods run their SQL through getJdbcTemplate and read the organization from
 * getClientENV, both inherited from BaseBusinessBO, and each returns a new HashMap.
 */
public class ContrLisMonthtGenCcb extends BaseBusinessBO implements
		GenDataInterface {

	/**
	 * 生成缴费登记数据（关联银行为ccb）
	 */
    @SuppressWarnings("unchecked")
	@Override
    public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		// A missing pk_business_type is replaced by an empty string instead of null; this value is
		// the last bind parameter and also picks the branches for PaySpecial, KeepContr, CorpContr
		// and ContrList further down.
		String pk_businesstype = basinfoMap.get("pk_business_type") == null ? "" : basinfoMap.get("pk_business_type").toString(); 
		String group_org=getGroup_org(this.getClientENV().getPk_org());
		String[] businessSumKeys = splitKeyList(pkBusinessSum);
		// Bind order must match the SQL text: one value per key for the IN list, then the business
		// type for info.pk_businesstype. The summary and detail queries both reuse this array, so
		// their placeholders must stay in this order.
		Object[] queryParams = new Object[businessSumKeys.length + 1];
		System.arraycopy(businessSumKeys, 0, queryParams, 0, businessSumKeys.length);
		queryParams[businessSumKeys.length] = pk_businesstype;
		//获取参数设置中设置的自定义公式字段
		String tax_field="select f.field_name from eprk_custom_field f where f.field_status=0 and f.field_type = 2 and f.pk_org = ?  and f.custom_name = ? and f.pk_businesstype = ?";
		// Looks up a configured column that holds the tax amount for this group org and business
		// type; only the first row counts, and when there is none the cash_tax column is used.
		List taxMap=this.getJdbcTemplate().queryForList(tax_field, new Object[]{group_org,"税费额",pk_businesstype});
		String field_name= taxMap.size()==0 ? "" : ((String)((Map) taxMap.get(0)).get("field_name"));
		List sumList = new ArrayList();
		Map sumMap = new ListOrderedMap();
        /**
         * 查询单位合计数
         */
		StringBuffer sumSql = new StringBuffer();
		// One row per organization and account code; org_name is org code and name joined by an
		// underscore, and the tax sum reads the column chosen above.
		sumSql.append("select t.pk_org,so.org_code||'_'||so.org_name org_name,");
		sumSql.append("       acc.code acc_code,");
		sumSql.append("       acc.name acc_name,");
		sumSql.append("       sum(t.cash) cash,corp.account_corp_no corp_no,");
		if("".equals(field_name) ){
		sumSql.append("    sum(nvl(t.cash_tax,0)) tax");
		}else{
		// The configured column name is concatenated into the SQL text rather than bound, so it
		// must name a column of eprk_contr_list for the query to run.
		sumSql.append("    sum(nvl(t."+field_name+",0)) tax");
		}
		sumSql.append("  from eprk_contr_list t");
		sumSql.append("  left join eprk_info_manage info ");
		sumSql.append(" on info.pk_info_manage = t.pk_info_manage");
		sumSql.append("  left join eprk_accounttype acc ");
		sumSql.append(" on t.pk_accounttype = acc.pk_accounttype");
		sumSql.append("  left join eprk_corporation corp ");
		sumSql.append(" on corp.pk_org = t.pk_org");
		sumSql.append("  left join sm_org so on so.pk_org = t.pk_org");
		sumSql.append("  where acc.code in ('200','201','202','301','302','300') ");
		sumSql.append("      and  info.pk_business_sum in (").append(placeholders(businessSumKeys.length)).append(") and info.pk_businesstype = ?");              
		// HAVING drops org and account pairs whose cash total is not positive, so an organization
		// can end up with no summary map at all; later code checks org_sum to tell whether a
		// summary is present.
		sumSql.append("  group by t.pk_org,so.org_name,acc.code,acc.name,corp.account_corp_no,so.org_code having sum(t.cash)>0");
		System.out.println(sumSql);
		sumList = this.getJdbcTemplate().queryForList(sumSql.toString(), queryParams);

		/**
		 * 处理单位合计数
		 */
		for (int i = 0; i < sumList.size(); i++) {
			// The first row of an organization becomes its summary map itself, so its pk_org,
			// org_name, corp_no, acc_code, cash and tax columns stay on it, and later rows of that
			// org only add keys to it. Example: rows (A, 200, cash 100, tax 5) and (A, 301, cash
			// 50, tax 2) give sum_acc_200=100, sum_acc_301=50, org_sum=150 and org_tax=2.
			Map tempSumMap = (Map) sumList.get(i);
			String key = (String) tempSumMap.get("pk_org");
			String code = (String) tempSumMap.get("acc_code");
			BigDecimal cash = (BigDecimal) tempSumMap.get("cash");
            //判断是否已经存在该机构，存在则进行合计
			if (sumMap.containsKey(key)) {
				Map orgs = (Map) sumMap.get(key);
				// 合计
				orgs.put("sum_acc_" + code, tempSumMap.get("cash"));// 合并后的
				orgs.put("name_acc_" + code, tempSumMap.get("acc_name"));// 合并后的
				// Both branches add the row's cash to the running org_sum in the same way.
				if("PaySpecial".equals(pk_businesstype) || "KeepContr".equals(pk_businesstype))
				{
					orgs.put("org_sum",((BigDecimal) orgs.get("org_sum")).add(cash)); // 某类险种下的合计
				}else
				{
					BigDecimal sum=((BigDecimal) orgs.get("org_sum")).add(cash);
					orgs.put("org_sum",sum); // 某类险种下的合计
				}

				// 合计
				orgs.put("name_tax_"	+ code, "税费额");// 合并后的
				orgs.put("sum_tax_" + code, tempSumMap.get("tax"));// 合并后的
				/**
				 * 3开头的账户累计税费额
				 */
                if(code.startsWith("3")){
					// 合并后的
					BigDecimal tax=null;
					// Taxes of 2xx accounts are kept per account in sum_tax_ keys but never enter
					// org_tax.
					if(orgs.get("org_tax")==null){
						tax=(BigDecimal) tempSumMap.get("tax");
					}else{
						tax=((BigDecimal) orgs.get("org_tax")).add((BigDecimal) tempSumMap.get("tax"));
					}
					orgs.put("org_tax",tax);
				}
			} else {
				tempSumMap.put("sum_acc_" + code, tempSumMap.get("cash"));// 合并后的
				tempSumMap.put("name_acc_" + code, tempSumMap.get("acc_name"));// 合并后的
				// The first row seeds org_sum with its own cash, and later rows of the same org
				// add to it.
				tempSumMap.put("org_sum", cash); // 某类险种合计
				// 合计
				tempSumMap.put("name_tax_" + code, "税费额");// 合并后的
				tempSumMap.put("sum_tax_" + code, tempSumMap.get("tax"));// 合并后的
				if(code.startsWith("3")){
					tempSumMap.put("org_tax",tempSumMap.get("tax")); // 合并后的
				}
				
				//没有3开头的账户时税费合计初始化为0
				if(tempSumMap.get("org_tax")==null){
					tempSumMap.put("org_tax",new BigDecimal("0"));		
				}
				sumMap.put(key, tempSumMap);
			}

		}
		/**
		 * 处理单位合计数,将为补齐的数据初始化，为了做excel文件
		 */
		Iterator iterator=sumMap.keySet().iterator();
		// Second pass over each organization: one account-type query per pk_org collects display
		// names, then the loop below pads the summary so it carries sum_acc_, name_acc_, name_tax_
		// and sum_tax_ for 200-202, 300-302 and 101-103.
		while(iterator.hasNext()){
			String key=(String)iterator.next();
			Map orgs = (Map) sumMap.get(key);
			//KEY为机构的主键，对补齐后的合并字段赋值，名称，税费额显示
			String sql="select t.code,t.name from eprk_accounttype t where t.pk_org=?";
			List accLists=this.getJdbcTemplate().queryForList(sql, new Object[]{key});
			Iterator iterator2=accLists.iterator();
			while(iterator2.hasNext()){
				Map map=(Map)iterator2.next();
				String code=(String)map.get("code");
				String acc_name=(String)map.get("name");
				// Only the nine listed codes get an acc_name_ key, tax name keys are set only for
				// 200-202, and any other code returned for the org is ignored.
				if("200".equals(code)){
					orgs.put("acc_name_200", acc_name);
					orgs.put("sum_tax_name_200", "税费额");

				}else if("201".equals(code)){
					orgs.put("acc_name_201", acc_name);
					orgs.put("sum_tax_name_201", "税费额");
				
				}else if("202".equals(code)){
					orgs.put("acc_name_202", acc_name);
					orgs.put("sum_tax_name_202", "税费额");

				}else if("300".equals(code)){
					orgs.put("acc_name_300", acc_name);
				}else if("301".equals(code)){
					orgs.put("acc_name_301", acc_name);
				}else if("302".equals(code)){
					orgs.put("acc_name_302", acc_name);
					
				}else if("101".equals(code)){
					orgs.put("acc_name_101", acc_name);
					
				}else if("102".equals(code)){
					orgs.put("acc_name_102", acc_name);
					
				}else if("103".equals(code)){
					orgs.put("acc_name_103", acc_name);
					
				}
			
			}
			
			// i runs from 0 to 2, covering 200-202 and 300-302 through the 20 and 30 prefixes and
			// 101-103 through i+1. Missing accounts get the string "0" rather than a BigDecimal,
			// so a reader of these keys can meet either type.
			for (int i = 0; i < 3; i++) {
				if(!orgs.containsKey("sum_acc_20"+i)){
					orgs.put("sum_acc_20"+i, "0");
					orgs.put("name_acc_20"+i, "0");
					orgs.put("name_tax_20"+i, "0");
					orgs.put("sum_tax_20"+i, "0");			
				}
				if(!orgs.containsKey("sum_acc_30"+i)){
					orgs.put("sum_acc_30"+i, "0");
					orgs.put("name_acc_30"+i, "0");
					orgs.put("name_tax_30"+i, "0");
					orgs.put("sum_tax_30"+i, "0");			
				}
				if(!orgs.containsKey("sum_acc_10"+(i+1))){
					orgs.put("sum_acc_10"+(i+1), "0");
					orgs.put("name_acc_10"+(i+1), "0");
					orgs.put("name_tax_10"+(i+1), "0");
					orgs.put("sum_tax_10"+(i+1), "0");			
				}
				if(orgs.get("acc_name_10"+(i+1))!=null){
					// These checks compare by reference with the "" literal; when an entry holds
					// that literal the sum becomes "0", and in the later block its name key is
					// also emptied.
					if(orgs.get("sum_acc_10"+(i+1))==""){
						orgs.put("sum_acc_10"+(i+1), "0");
					}
				}
				//处理单位合计为空的数据
				if(orgs.get("acc_name_30"+i)!=null){
					if(orgs.get("sum_acc_30"+i)==""){
						orgs.put("sum_acc_30"+i, "0");
					}
				}
				//处理单位合计为空的数据
				if(orgs.get("acc_name_20"+i)!=null){
					if(orgs.get("sum_acc_20"+i)==""){
						orgs.put("sum_acc_20"+i, "0");
					}
				}
				//处理机构税费额为空
				if(orgs.get("sum_tax_name_20"+i)!=null){
					if(orgs.get("sum_tax_20"+i)==""){
						orgs.put("sum_tax_20"+i, "0");		
					}
				}
	             //数据为空时置0并清空名称
				if(orgs.get("sum_acc_20"+i)==""){
					orgs.put("sum_acc_20"+i, "0");
					orgs.put("acc_name_20"+i, "");
				}
				if(orgs.get("sum_tax_20"+i)==""){
					orgs.put("sum_tax_20"+i, "0");
					orgs.put("sum_tax_name_20"+i, "");
				}
				if(orgs.get("sum_acc_30"+i)==""){
					orgs.put("sum_acc_30"+i, "0");
					orgs.put("acc_name_30"+i, "");
				}
				if(orgs.get("sum_acc_10"+(i+1))==""){
					orgs.put("sum_acc_10"+(i+1), "0");
					orgs.put("acc_name_10"+(i+1), "");
				}
			}
            
		}

		/**
		 * 1. 查询个人明细数
		 */
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select t.pk_org,");
		psnSql.append("       acc.code acc_code,");
		psnSql.append("       so.org_code,");
		//拼接单位编码+单位名称 以下划线分隔
		psnSql.append("      so.org_code||'_' || so.org_name org_name,");
		psnSql.append("       psn.name psn_name,");
		// A null identity_no has a null length, which matches neither case, so such rows get 2.
		psnSql.append("      case length(psn.identity_no) when 15 then 1 when  18 then 1 else 2 end as id_type,");
		psnSql.append("       psn.identity_no,"); 
		psnSql.append("       info.yearmoth payment_date,");
		psnSql.append("       t.contr_type payment_type,");
		psnSql.append("       t.cash cash,info.yearmoth,info.yearmoth_start,");
		if("".equals(field_name) ){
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
		psnSql.append("        info.pk_business_sum in (").append(placeholders(businessSumKeys.length)).append(") ");
		// cash != 0 keeps negative amounts, unlike the summary query, which keeps only positive
		// totals.
		psnSql.append("        and info.pk_businesstype = ? and t.cash  !=0");
		psnSql.append("  order by org_code,acc_code,psn_name,identity_code,identity_no");
		System.out.println(psnSql);
		
		List personList = new ArrayList();
	
		// Summary maps go in before the detail rows. Later steps read element 0 of each partition
		// as the organization's summary when it carries org_sum, which holds while partitionList
		// keeps this order.
		Iterator iterator1=sumMap.keySet().iterator();
        while(iterator1.hasNext()){
            String key=(String)iterator1.next();
            Map map=(Map)sumMap.get(key);
            personList.add(map);
        }
		
		// Detail rows are appended after all summaries; they carry psn_name, which summary maps
		// lack, and genPersonAccount uses that difference to tell them apart.
		personList.addAll(this.getJdbcTemplate().queryForList(psnSql.toString(),queryParams));
	
		/**
		 * 2. 按照单位分解数据
		 */
		List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");
		/**
		 * 3. 对结果数据进行计算，同一个人同一个账户的数据要合并起来，用来生成enclose信息
		 */
		List[] resultLists=genPersonAccount(lists);
		// For CorpContr the partitions are returned as genPersonAccount left them, with the
		// summary still first and flagged rows kept.
		if(!"CorpContr".equals(pk_businesstype)){
			/**
			 * 4. 标准文件名:机构名称_缴费明细信息,再结果里加入fileName属性
			 */
			for (int i = 0; i < resultLists.length; i++) {
				List list = resultLists[i];
				Map map0=(Map)list.get(0);
				// For a summary map org_name is the code_name string from the summary query, so
				// the file name reads code_name_缴费明细信息; a partition without a summary uses its
				// first detail row's org_name the same way.
				String fileName = (String) map0.get("org_name")+"_缴费明细信息";
				map0.put("file_name", fileName);
				if(pk_businesstype!=null){
					// contr_type is a string code chosen by business type; any other type leaves
					// it unset unless the summary-only case below sets it.
					if("ContrList".equals(pk_businesstype)){
						map0.put("contr_type", "000000");
					}else if("PaySpecial".equals(pk_businesstype))
					{
						map0.put("contr_type", "000001");
					}else if("KeepContr".equals(pk_businesstype))
					{
						map0.put("contr_type", "000001");
					}
				}
				 //如果单位没有明细数据，list只包含合计数
				if(list.size()==1 && map0.get("org_sum")!=null){
					map0.put("contr_type", "000000");
				}else{
					//把合计数据并入第一条明细，并去掉标记为corpContr的数据
					if(list.size()>1 && map0.get("org_sum")!=null){
						// putAll copies every summary key onto the first person row, overwriting
						// that person's cash, tax, acc_code, org_name and personCount with the
						// summary's values and adding file_name, contr_type and person_count; the
						// summary map is then removed.
						Map map1=(Map)list.get(1);
						map1.putAll(map0);
						list.remove(0);
					}
					List persons = new ArrayList();
					Iterator iterator2 = list.iterator();
					while (iterator2.hasNext()) {
						Map map = (Map) iterator2.next();
						// Rows flagged corpContr by genPersonAccount are dropped here; only maps
						// without a flag key remain.
						if (map.get("flag") == null) {
							persons.add(map);
						}
					}
					// The list is refilled in place, so the array slot keeps the same List object.
					resultLists[i].clear();
					resultLists[i].addAll(persons);
				}
			
			}
			
		}
		// listData is an array with one list per organization partition, unlike getPaySpecialData,
		// which returns a single list.
		Map returnMap = new HashMap();
		returnMap.put("listData", resultLists);
		return returnMap;
	}

	
	/*
	 * 拆分以逗号分隔的主键列表，去掉两端的单引号
	 */
	private static String[] splitKeyList(String keys) {
		// Splits a comma list such as 'a','b''c' into a and b'c: each part is trimmed, and a part
		// wrapped in single quotes loses them and has doubled quotes collapsed. A null input is
		// treated as an empty string.
		String[] parts = (keys == null ? "" : keys).split(",");
		for (int i = 0; i < parts.length; i++) {
			String p = parts[i].trim();
			// The length check stops a lone quote character from counting as both the opening and
			// the closing quote, which would make substring fail.
			if (p.length() >= 2 && p.startsWith("'") && p.endsWith("'")) {
				p = p.substring(1, p.length() - 1).replace("''", "'");
			}
			parts[i] = p;
		}
		return parts;
	}

	/*
	 * 生成指定个数的参数占位符
	 */
	private static String placeholders(int count) {
		// Returns count bind markers separated by commas; for example, 3 gives ?,?,?, which
		// matches the number of keys from splitKeyList.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++) {
			sb.append(i == 0 ? "?" : ",?");
		}
		return sb.toString();
	}

	/*
	 * 合并同一人员同一账户的金额和税费额，并补齐各账户的默认值
	 */
    @SuppressWarnings("unchecked")
	private List[] genPersonAccount(List[] list) {
		// Each partition is rebuilt. Summary maps and rows without psn_name are not merged, and
		// person rows are merged by name, id_type and identity_no. The new list replaces list[i]
		// in the caller's array, which is also the returned array.
		for (int i = 0; i < list.length; i++) {
			List psnList = list[i];
			Map personMap = new LinkedHashMap();
			//更新person_count
			int personCount = psnList.size();
			Iterator iterator = psnList.iterator();
			while (iterator.hasNext()) {
				Map person = (Map) iterator.next();
				// personCount is stored on every row as the raw partition size; the net count goes
				// to person_count on the first map at the end.
				person.put("personCount", new Integer(psnList.size()));
				if (person.get("psn_name") == null) {
					//没有合计数的则放到个人Map中并赋值flag为corpContr
					if(person.get("org_sum")==null){
						 person.put("flag", "corpContr");
						 // Non-summary rows without a person name are flagged and stored under the
						 // fixed key "pk_org", so only the last such row of a partition survives,
						 // in the position where the first one was inserted.
						 personMap.put("pk_org", person);
					}  
					personCount--;
				    continue;
				}
				String name = person.get("psn_name").toString();
				//证件号码为15位或18位时为1，其余为2
				String id_type = person.get("id_type").toString();
				String id_no = person.get("identity_no").toString();
				String acc_code = person.get("acc_code").toString();
				BigDecimal cash = (BigDecimal) person.get("cash");
				BigDecimal tax = (BigDecimal) person.get("tax");
                //判断人员的key姓名+身份证类型+证件号码
				String key=name+id_type+id_no;
				
				// 合并同一个人同一个账户的数据，生成enclose信息
				if (personMap.containsKey(key)) {
					Map info = (Map) personMap.get(key);
					// After the first row of a person, acc_ and tax_ for 200-203 and 300-303
					// already default to zero, so for those codes this branch always adds. For
					// example, acc_200 of 100 plus another 200 row of 50 gives 150, and a later
					// 201 row of 30 gives acc_201 = 30.
					if (info.containsKey("acc_" + acc_code)) {
						cash = cash.add((BigDecimal) info.get("acc_" + acc_code));
						tax =tax.add((BigDecimal) info.get("tax_" + acc_code));
					}
					info.put("acc_" + acc_code, cash);
					info.put("tax_" + acc_code, tax);
					// Each merged row removes one from the count: a summary plus rows (P, 200),
					// (P, 201) and (Q, 200) gives 4 - 1 - 1 = 2.
					personCount--;
				} else {
					// The first row seen for a person becomes that person's output map and keeps
					// its columns, such as psn_name and org_name. The defaults below include 203
					// and 303, which the queries never select, so those stay zero.
					person.put("acc_" + acc_code, cash);
					person.put("tax_" + acc_code, tax);
					
					
					if (person.get("acc_200") == null) {
						person.put("acc_200", new BigDecimal("0"));
					}
					if (person.get("acc_201") == null) {
						person.put("acc_201", new BigDecimal("0"));
					}
					if (person.get("acc_202") == null) {
						person.put("acc_202", new BigDecimal("0"));
					}
					if (person.get("acc_203") == null) {
						person.put("acc_203", new BigDecimal("0"));
					}
					if (person.get("acc_300") == null) {
						person.put("acc_300", new BigDecimal("0"));
					}
					if (person.get("acc_301") == null) {
						person.put("acc_301", new BigDecimal("0"));
					}
					if (person.get("acc_302") == null) {
						person.put("acc_302", new BigDecimal("0"));
					}
					if (person.get("acc_303") == null) {
						person.put("acc_303", new BigDecimal("0"));
					}
					if (person.get("tax_200") == null) {
						person.put("tax_200", new BigDecimal("0"));
					}
					if (person.get("tax_201") == null) {
						person.put("tax_201", new BigDecimal("0"));
					}
					if (person.get("tax_202") == null) {
						person.put("tax_202", new BigDecimal("0"));
					}
					if (person.get("tax_203") == null) {
						person.put("tax_203", new BigDecimal("0"));
					}
					if (person.get("tax_300") == null) {
						person.put("tax_300", new BigDecimal("0"));
					}
					if (person.get("tax_301") == null) {
						person.put("tax_301", new BigDecimal("0"));
					}
					if (person.get("tax_302") == null) {
						person.put("tax_302", new BigDecimal("0"));
					}
					if (person.get("tax_303") == null) {
						person.put("tax_303", new BigDecimal("0"));
					}
					personMap.put(key, person);
				}
			}
			List persons = new ArrayList();
			// Element 0 of each partition is kept as the organization summary even though the loop
			// skipped it; an organization without a summary row (no positive account total) has none.
			if(((Map)psnList.get(0)).get("org_sum")!=null){
				persons.add(psnList.get(0));
			}
			
			// personMap keeps insertion order, so the persons after element 0 follow the ORDER BY of
			// the detail query.
			persons.addAll(personMap.values());

			// person_count goes on whichever map ends up first: the summary if present, otherwise
			// the first person or flagged row.
			Map map0=(Map)persons.get(0);
			map0.put("person_count", new Integer(personCount));
			list[i] = persons;
		}
		return list;
	}
	
	
	/*
	 * 为集中缴费登记获取单位自行缴纳账户金额
	 */
	@SuppressWarnings("unchecked")
	private List getContrListAndCorpcontro(List sumList,String pkBusinessSum,String pk_businesstype) {
		// Adds company-paid amounts (corp_contr) for accounts 101-103 to the summary rows. For
		// ContrList it appends per-org corp totals for the orgs already in sumList when any of
		// them has a named corp row. For CorpContr it replaces sumList with corp totals and drops
		// orgs that have contr_type 0 rows. Any other type returns sumList unchanged.
		if("ContrList".equals(pk_businesstype)){

			// pk_orgs holds every org of sumList followed by pkBusinessSum, matching the
			// placeholder order: the IN list takes the first length-1 values and the
			// pk_business_sum marker takes the last.
			String[] pk_orgs = new String[sumList.size()+1];
			int k=0;
			Iterator iterator=sumList.iterator();
			while(iterator.hasNext()){
				Map m = (Map) iterator.next();
				 
				pk_orgs[k]=(String)m.get("pk_org");
				k++;
			}
			pk_orgs[pk_orgs.length-1]=pkBusinessSum;
			StringBuffer orgsql = new StringBuffer();
			orgsql.append(" select distinct t.pk_org,so.org_name  from eprk_corp_contr t inner join eprk_info_manage im");
			orgsql.append(" on im.pk_info_manage = t.pk_info_manage inner join sm_org so  on so.pk_org = t.pk_org and t.pk_org in(");
		 		// Writes length-1 markers and closes the parenthesis on the last one; two orgs
		 		// give in(?,?), followed by the business-sum marker.
		 		for ( int i = 0 ; i < pk_orgs.length - 1 ; i++){
		             if (i == pk_orgs.length - 2) {
		            	 orgsql.append("?)");
		                 break;  
		             }
		            orgsql.append("?,");
		        }
		 		orgsql.append(" where  im.pk_business_sum = ? ");
				List orgList = this.getJdbcTemplate().queryForList(orgsql.toString(),pk_orgs);
				Iterator iterator1=orgList.iterator();
				while(iterator1.hasNext()){
					Map map=(Map)iterator1.next();
					String orgName=(String)map.get("org_name");
					String pk_org=(String)map.get("pk_org");
					// Rows whose org_name is null are removed, so only named orgs decide whether
					// the corp query below runs.
					if(orgName==null){
						 iterator1.remove();					
					}	
				}
				/**
				 * 如果由公司级别明细则要添加明细到sumList集合中，如果全是合计数，那么不用查询
				 */
				StringBuffer sumSql = new StringBuffer();
				if(orgList.size()>0){
				sumSql.append(" select t.pk_org,so.org_name,acc.code acc_code,acc.name acc_name,sum(t.corp_contr) cash,corp.account_corp_no corp_no, 0  ");
				sumSql.append(" from eprk_corp_contr t");
				sumSql.append(" left join eprk_info_manage im on im.pk_info_manage = t.pk_info_manage");
				sumSql.append(" left join eprk_accounttype acc on t.pk_accounttype = acc.pk_accounttype");
				sumSql.append("  left join sm_org so on so.pk_org = t.pk_org");
				sumSql.append(" left join eprk_corporation corp");
				sumSql.append("    on corp.pk_org = t.pk_org");
				sumSql.append(" where acc.code in ('101','102','103')");
				sumSql.append(" and t.pk_org in(");
				// Although this loop is bounded by length, the break at length-2 produces the same
				// markers as the first query, so pk_orgs binds again unchanged.
				for ( int i = 0 ; i < pk_orgs.length ; i++){
		             if (i == pk_orgs.length-2) {
		            	 sumSql.append("?)");
		                 break;   
		             }
		            sumSql.append("?,");
		        }
				sumSql.append(" and im.pk_business_sum = ? ");
				sumSql.append("  group by t.pk_org,so.org_name,acc.code,acc.name,corp.account_corp_no");							
				List l = this.getJdbcTemplate().queryForList(sumSql.toString(),pk_orgs);
				sumList.addAll(l);
				return sumList;
				}			
		}else if("CorpContr".equals(pk_businesstype)){

				StringBuffer sumSql = new StringBuffer();
				// Totals corp_contr per org, account and period for the single business sum; the
				// numeric 000000 column is replaced by the string "000000" in the loop below.
				sumSql.append(" select t.pk_org,so.org_name,acc.code acc_code,acc.name acc_name,sum(t.corp_contr) cash,corp.account_corp_no corp_no, 0,im.yearmoth,im.yearmoth_start,000000 contr_type");
				sumSql.append(" from eprk_corp_contr t");
				sumSql.append(" left join eprk_info_manage im on im.pk_info_manage = t.pk_info_manage");
				sumSql.append(" left join eprk_accounttype acc on t.pk_accounttype = acc.pk_accounttype");
				sumSql.append("  left join sm_org so on so.pk_org = t.pk_org");
				sumSql.append(" left join eprk_corporation corp");
				sumSql.append("    on corp.pk_org = t.pk_org");
				sumSql.append(" where acc.code in ('101','102','103')");
				sumSql.append(" and im.pk_business_sum = ? ");
				sumSql.append("  group by t.pk_org,so.org_name,acc.code,acc.name,corp.account_corp_no,im.yearmoth,im.yearmoth_start ");							
				sumList = this.getJdbcTemplate().queryForList(sumSql.toString(),new Object[]{pkBusinessSum});
				// Here pkBusinessSum comes first, because orgsql places its marker in the join
				// condition before the IN list built from the remaining entries.
				String[] pk_orgs = new String[sumList.size()+1];
				int k=0;
				pk_orgs[k]=pkBusinessSum;
				Iterator iterator=sumList.iterator();
				while(iterator.hasNext()){
					k++;
					Map m = (Map) iterator.next();
					 m.put("contr_type", "000000");
					pk_orgs[k]=(String)m.get("pk_org");
				}
				
				StringBuffer orgsql = new StringBuffer();
				orgsql.append("select distinct ecl.pk_org,  so.org_name from eprk_contr_list ecl inner join eprk_info_manage im");
				orgsql.append(" on im.pk_info_manage = ecl.pk_info_manage and im.pk_business_sum =?  inner join sm_org so");
				orgsql.append("  on so.pk_org = ecl.pk_org and ecl.pk_org  in (");
				// Markers are written for indexes 1 to length-1, one per org, closing the
				// parenthesis on the last one.
				for ( int i = 1 ; i < pk_orgs.length ; i++){
					if (i == pk_orgs.length - 1) {
						orgsql.append("?)");
		                break;  
		             }
		            orgsql.append("?,");
		        }
				orgsql.append("and ecl.contr_type=0");
				List orgList = this.getJdbcTemplate().queryForList(orgsql.toString(),pk_orgs);
				Map map=new HashMap();
				Iterator iterator1=orgList.iterator();
				// Any org with a contr_type 0 contribution row under this business sum loses all
				// its corp rows, so the result keeps corp totals only for the other orgs.
				while(iterator1.hasNext()){
					Map m=(Map)iterator1.next();
					String pk_org=(String)m.get("pk_org");
					if(pk_org!=null){
						Iterator iterator2=sumList.iterator();
						while(iterator2.hasNext()){
							Map map1=(Map)iterator2.next();
							String pk_org1=(String)map1.get("pk_org");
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
	 * 生成专项缴费数据
	 */
    @SuppressWarnings("unchecked")
	@Override
	public Map getPaySpecialData(String pkBusinessSum,Map basinfoMap,String pk_businesstype) {
		// Builds the summary keys directly into the caller's basinfoMap, which is returned as
		// paramMap, and pads detail rows per account without merging persons. The tax column is
		// chosen the same way as in createApplyData, here for the pk_businesstype argument.
		String group_org=getGroup_org(this.getClientENV().getPk_org());
		List sumList = new ArrayList();
		Map sumMap = new ListOrderedMap();
		//获取参数设置中设置的自定义公式字段
		String tax_field="select f.field_name from eprk_custom_field f where f.field_status=0 and f.field_type = 2 and f.pk_org = ?  and f.custom_name = ? and f.pk_businesstype = ?";
		List taxMap=this.getJdbcTemplate().queryForList(tax_field, new Object[]{group_org,"税费额",pk_businesstype});
		String field_name= taxMap.size()==0 ? "" : ((String)((Map) taxMap.get(0)).get("field_name"));
        /**
         * 查询单位合计数
         */
		StringBuffer sumSql = new StringBuffer();
		// Totals are grouped by account only, so all matching rows form one summary; the filter
		// combines the bound business type with literal yearmoth and pk_org conditions.
		sumSql.append("select ");
		sumSql.append("       acc.code acc_code,");
		sumSql.append("       acc.name acc_name,");
		sumSql.append("       sum(t.cash) cash,");
		if("".equals(field_name) ){
			sumSql.append("    sum(nvl(t.cash_tax,0)) tax");
		}else{
			sumSql.append("    sum(nvl(t."+field_name+",0)) tax");
		}
		sumSql.append("  from eprk_contr_list t");
		sumSql.append("  left join eprk_info_manage info ");
		sumSql.append(" on info.pk_info_manage = t.pk_info_manage");
		sumSql.append("  left join eprk_accounttype acc ");
		sumSql.append(" on t.pk_accounttype = acc.pk_accounttype");
		sumSql.append("  left join eprk_corporation corp ");		
		sumSql.append(" on corp.pk_org = t.pk_org");
		sumSql.append("  left join sm_org so on so.pk_org = t.pk_org");
		sumSql.append("  where acc.code in ('200','201','202','301','302','300') and");
		sumSql.append("        info.pk_businesstype = ?");
		sumSql.append(" and info.yearmoth='201012' and t.pk_org in ('00C7') ");
		sumSql.append("  group by acc.code,acc.name");
		sumList = this.getJdbcTemplate().queryForList(sumSql.toString(), new Object[]{pk_businesstype});
		System.out.println(sumSql.toString());
		/**
		 * 处理单位合计数
		 */
		for (int i = 0; i < sumList.size(); i++) {
			// org_sum and org_tax accumulate over every row, so after the loop they hold the
			// totals of all account rows. The first row sets the listed sum_acc_ and sum_tax_ keys to
			// 0, then each row puts its own account's sum_acc_.
			Map tempSumMap = (Map) sumList.get(i);
			// With no summary rows none of the keys below are set, and basinfoMap keeps only what
			// the caller put in.
			String code = (String) tempSumMap.get("acc_code");
			BigDecimal cash = (BigDecimal) tempSumMap.get("cash");
			
			   				// 合计
				basinfoMap.put("org_sum", i == 0 ? cash : ((BigDecimal) basinfoMap.get("org_sum")).add(cash));
				if(i==0){
				basinfoMap.put("sum_acc_200",  new BigDecimal(0));// 合计
				basinfoMap.put("sum_acc_100",  new BigDecimal(0));// 合计
				basinfoMap.put("sum_acc_101",  new BigDecimal(0));// 合计
				basinfoMap.put("sum_acc_102",  new BigDecimal(0));// 合计
				basinfoMap.put("sum_tax_200", new BigDecimal(0));
				basinfoMap.put("sum_acc_201",  new BigDecimal(0));// 合计
				basinfoMap.put("sum_tax_201", new BigDecimal(0));
				basinfoMap.put("sum_acc_202",  new BigDecimal(0));// 合计
				basinfoMap.put("sum_tax_202",new BigDecimal(0));
				basinfoMap.put("sum_tax_300",new BigDecimal(0));
				basinfoMap.put("sum_acc_301",  new BigDecimal(0));// 合计
				basinfoMap.put("sum_tax_301",new BigDecimal(0));
				basinfoMap.put("sum_acc_302",  new BigDecimal(0));// 合计
				basinfoMap.put("sum_tax_302",new BigDecimal(0));
				}
				// yearmoth and contr_type are written as fixed strings on every iteration.
				basinfoMap.put("sum_acc_" + code, cash);// 合并后的
				basinfoMap.put("yearmoth", "2010-12");
				basinfoMap.put("contr_type", "000001");
                // Example: rows (200, cash 80, tax 4) and (301, cash 20, tax 1) give org_sum 100,
                // org_tax 5, sum_acc_200 80 and sum_acc_301 20, while the sum_tax_ keys stay 0.
                basinfoMap.put("org_tax", i == 0 ? (BigDecimal) tempSumMap.get("tax") : ((BigDecimal) basinfoMap.get("org_tax")).add((BigDecimal) tempSumMap.get("tax")));
		}
		/**
		 * 1. 查询个人明细数
		 */
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select t.pk_org,");
		psnSql.append("       acc.code acc_code,");
		psnSql.append("       so.org_code,");
		//拼接单位编码+单位名称 以下划线分隔
		psnSql.append("       so.org_code||'_'|| so.org_name,");
		psnSql.append("       psn.name psn_name,");
		// id_type here is the identity_code column of eprk_identity_type, not the length-based
		// value used in createApplyData.
		psnSql.append("       idt.identity_code id_type,");
		psnSql.append("       psn.identity_no,");
		psnSql.append("       info.yearmoth payment_date,");
		psnSql.append("       t.contr_type payment_type,");
		psnSql.append("       t.cash cash,info.yearmoth,");
		if("".equals(field_name) ){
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
		personList = this.getJdbcTemplate().queryForList(psnSql.toString(),new Object[] {pk_businesstype});
        // person_count is the raw number of detail rows, because this method does not merge rows
        // by person.
        basinfoMap.put("person_count", new Integer(personList.size()));
		Iterator iterator = personList.iterator();
		while (iterator.hasNext()) {
			Map detailMap = (Map) iterator.next();
			BigDecimal cash = (BigDecimal) detailMap.get("cash");
			 	// Every detail row carries its cash under its own acc_<code>, with zero for the
			 	// other accounts and all taxes.
			 	detailMap.put("tax_200", new BigDecimal(0));
				detailMap.put("acc_200", new BigDecimal(0));
				detailMap.put("tax_201", new BigDecimal(0));
				detailMap.put("acc_201", new BigDecimal(0));
				detailMap.put("tax_202", new BigDecimal(0));
				detailMap.put("acc_202", new BigDecimal(0));
				detailMap.put("tax_300", new BigDecimal(0));
				detailMap.put("acc_300", new BigDecimal(0));
				detailMap.put("tax_301", new BigDecimal(0));
				detailMap.put("acc_301", new BigDecimal(0));
				detailMap.put("tax_302", new BigDecimal(0));
				detailMap.put("acc_302", new BigDecimal(0));
				detailMap.put("acc_"+detailMap.get("acc_code"), cash);
		}
		
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		// listData here is a single List, not an array of lists as in createApplyData.
		returnMap.put("listData", personList);
		return returnMap;
	}

}
