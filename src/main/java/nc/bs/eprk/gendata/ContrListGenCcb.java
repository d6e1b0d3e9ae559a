/*
 * Builds per-org contribution detail data for one business summary. createApplyData sums
 * contribution cash and tax per org and account into one header map per org. Depending on the
 * business type, getContrListAndCorpcontro adds company-contribution sums for accounts 101–103 or
 * replaces the sums with them. Person contribution rows are then appended after the headers, and
 * the list is split with GenApplyDataBO.partitionList on pk_org. genPersonAccount folds each group
 * into one map per person with per-account cash and tax, keeping the header first. For every type
 * except CorpContr, the header is then merged into the first person and flagged entries are
 * dropped; the groups are returned under listData.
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

import nc.bs.eprk.GenApplyDataBO;

import org.apache.commons.collections.map.ListOrderedMap;

/**
 * 
 * <p/>
 * 建行企业年金缴费明细接口数据生成
 * <p/>
 *
 */

public class ContrListGenCcb extends BaseBusinessBO implements GenDataInterface {

	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		// A missing business type becomes the empty string. None of the type branches below match
		// it, so getContrListAndCorpcontro returns the sums unchanged and the non-CorpContr
		// post-processing still runs.
		String pk_businesstype = basinfoMap.get("pk_business_type") == null ? "" : basinfoMap.get("pk_business_type").toString();
		String group_org = getGroup_org(getClientENV().getPk_org());
		//单位自定义税费额
		String tax_field = "select f.field_name from eprk_custom_field f "
				+ "where f.field_status=0 and f.field_type = 2 and f.pk_org = ?  "
				+ "and f.custom_name = ? and f.pk_businesstype = ?" ;
		// Only the first matching custom field is used. With no match, field_name stays empty and
		// both queries below read tax from cash_tax; otherwise the found column name is spliced
		// into their tax expression.
		List taxMap = getJdbcTemplate().queryForList(tax_field , new Object[]{group_org,"税费额",pk_businesstype});
		String field_name =  (taxMap.size()==0?"":(String)((Map)taxMap.get(0)).get("field_name"));
		
		List sumList = new ArrayList();
		// ListOrderedMap keeps orgs in the order their first sum row arrives, and that order is
		// the order in which headers are placed ahead of the person rows in personList.
		Map sumMap = new ListOrderedMap();
		//企业信息明细
		StringBuffer sumSql = new StringBuffer();
		sumSql.append("select t.pk_org,so.org_name,");
		sumSql.append("       acc.code acc_code,");
		sumSql.append("       acc.name acc_name,");
		sumSql.append("       sum(t.cash) cash,corp.account_corp_no corp_no,");
		//税费额
		if("".equals(field_name)){
			sumSql.append("    sum(nvl(t.cash_tax,0)) tax");
		}else{
			sumSql.append("    sum(nvl(t."+field_name+",0)) tax");
		}
		sumSql.append("  from eprk_contr_list t");
		sumSql.append("  left join eprk_info_manage info" + "  on info.pk_info_manage = t.pk_info_manage");
		sumSql.append("  left join eprk_accounttype acc" + "  on t.pk_accounttype = acc.pk_accounttype");
		sumSql.append("  left join eprk_corporation corp" + "  on corp.pk_org = t.pk_org");
		sumSql.append("  left join sm_org so on so.pk_org = t.pk_org");
		// The where conditions on acc and info discard rows with no matching account type or info
		// record, so only the so and corp joins behave as outer joins. Only accounts 200–202 and
		// 300–302 are summed.
		sumSql.append("  where acc.code in ('200','201','202','301','302','300') and");
		sumSql.append("        info.pk_business_sum = ? and info.pk_businesstype = ?");
		// The having clause drops every org/account pair whose cash total is not positive, so an
		// org with no positive total gets no header at all.
		sumSql.append("  group by t.pk_org,so.org_name,acc.code,acc.name,corp.account_corp_no having sum(t.cash)>0");
		
		sumList = getJdbcTemplate().queryForList(sumSql.toString(), new Object[] { pkBusinessSum, pk_businesstype });

		// For ContrList this appends 101–103 company-contribution rows, and for CorpContr it
		// replaces the list with them. Those rows carry cash but no tax key, so their
		// sum_tax_<code> below is null.
		sumList=getContrListAndCorpcontro(sumList,pkBusinessSum,pk_businesstype);
		for (int i = 0; i < sumList.size(); i++) {
			// The first row seen for an org becomes that org's header map itself, and later rows
			// only write into it. Example: rows (A,200,cash 100,tax 5) then (A,300,cash 50,tax 2)
			// give org_sum 150, sum_acc_200 100, sum_acc_300 50 and org_tax 0 + 2 = 2.
			Map tempSumMap = (Map) sumList.get(i);
			String key = (String) tempSumMap.get("pk_org");//企业的pk_org
			String code = (String) tempSumMap.get("acc_code");//科目编码
			BigDecimal cash = (BigDecimal) tempSumMap.get("cash");//金额
			if (sumMap.containsKey(key)) {
				Map orgs = (Map) sumMap.get(key);//存入客户企业的个个科目金额
				orgs.put("sum_acc_" + code, tempSumMap.get("cash"));
				orgs.put("name_acc_" + code, tempSumMap.get("acc_name"));
				// org_sum is the running cash total over every account row of the org, including
				// appended 101–103 rows; both branches compute it the same way.
				if(("PaySpecial".equals(pk_businesstype))||("KeepContr".equals(pk_businesstype))){
					BigDecimal sum = ((BigDecimal)orgs.get("org_sum")).add(cash);
					orgs.put("org_sum", sum);
				}else{
					BigDecimal sum = ((BigDecimal)orgs.get("org_sum")).add(cash);
					orgs.put("org_sum", sum);
				}
				orgs.put("name_tax_" + code, "税费额");
				orgs.put("sum_tax_" + code, tempSumMap.get("tax"));//税费额
				
				// Only 3xx accounts add to org_tax. Tax for 2xx and 1xx accounts stays per account
				// in sum_tax_<code> and is left out of the org total.
				if (code.startsWith("3")) {
					BigDecimal tax =null;
					if(orgs.get("org_tax")==null){
						tax=(BigDecimal)tempSumMap.get("tax");
					}else{
						tax = ((BigDecimal)orgs.get("org_tax")).add((BigDecimal)tempSumMap.get("tax"));
					}
					orgs.put("org_tax",tax);
				}
				
				
			} else {
				tempSumMap.put("sum_acc_" + code, tempSumMap.get("cash"));
				tempSumMap.put("name_acc_" + code, tempSumMap.get("acc_name"));
				tempSumMap.put("org_sum", cash);
				tempSumMap.put("name_tax_" + code, "税费额");
				tempSumMap.put("sum_tax_" + code, tempSumMap.get("tax"));
				if (code.startsWith("3")) {
					tempSumMap.put("org_tax", tempSumMap.get("tax"));
				}
				// When an org's first row is not a 3xx account, org_tax starts at zero, so later
				// 3xx rows always find a value to add to.
				if (tempSumMap.get("org_tax")==null) {
					tempSumMap.put("org_tax", new BigDecimal("0"));
				}
				sumMap.put(key, tempSumMap);
			}
		}
		// Runs one account-type query per org to fill display names acc_name_<code> for the nine
		// codes handled below; other codes are ignored. Only 200–202 also get a sum_tax_name
		// label.
		Iterator iterator = sumMap.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();//企业的pk_org
			Map orgs = (Map) sumMap.get(key);
			String sql = "select t.code,t.name from eprk_accounttype t where t.pk_org=?";
			List accLists = getJdbcTemplate().queryForList(sql, new Object[]{key});
			Iterator iterator2 = accLists.iterator();
			while(iterator2.hasNext()){
				Map map = (Map)iterator2.next();
				String code = (String)map.get("code");
				String acc_name = (String)map.get("name");
				if("200".equals(code)){
					orgs.put("acc_name_200",acc_name);
					orgs.put("sum_tax_name_200","税费额");
				}else if("201".equals(code)){
					orgs.put("acc_name_201",acc_name);
					orgs.put("sum_tax_name_201","税费额");
				}else if("202".equals(code)){
					orgs.put("acc_name_202",acc_name);
					orgs.put("sum_tax_name_202","税费额");
				}else if("300".equals(code)){
					orgs.put("acc_name_300",acc_name);
				}else if("301".equals(code)){
					orgs.put("acc_name_301",acc_name);
				}else if("302".equals(code)){
					orgs.put("acc_name_302",acc_name);
				}else if("101".equals(code)){
					orgs.put("acc_name_101",acc_name);
				}else if("102".equals(code)){
					orgs.put("acc_name_102",acc_name);
				}else if("103".equals(code)){
					orgs.put("acc_name_103",acc_name);
				}
			}
			// After this loop every header has sum_acc/name_acc/name_tax/sum_tax keys for 200–202,
			// 300–302 and, via i+1, 101–103. Codes with no summed row get the String "0" in all
			// four keys, while summed codes keep their BigDecimal values.
			for (int i = 0; i < 3; i++) {
				if (!orgs.containsKey("sum_acc_20" + i)) {
					orgs.put("sum_acc_20" + i, "0");
					orgs.put("name_acc_20" + i, "0");
					orgs.put("name_tax_20" + i, "0");
					orgs.put("sum_tax_20" + i, "0");
				}
				if (!orgs.containsKey("sum_acc_30" + i)) {
					orgs.put("sum_acc_30" + i, "0");
					orgs.put("name_acc_30" + i, "0");
					orgs.put("name_tax_30" + i, "0");
					orgs.put("sum_tax_30" + i, "0");
				}
				if (!orgs.containsKey("sum_acc_10" + (i + 1))) {
					orgs.put("sum_acc_10" + (i + 1), "0");
					orgs.put("name_acc_10" + (i + 1), "0");
					orgs.put("name_tax_10" + (i + 1), "0");
					orgs.put("sum_tax_10" + (i + 1), "0");
				}
				if (orgs.get("acc_name_10" + (i + 1)) != null && orgs.get("sum_acc_10" + (i + 1)) == "") {
					orgs.put("sum_acc_10" + (i + 1), "0");
				}
				if (orgs.get("acc_name_30" + i) != null && orgs.get("sum_acc_30" + i) == "") {
					orgs.put("sum_acc_30" + i, "0");
				}
				if (orgs.get("acc_name_20" + i) != null && orgs.get("sum_acc_20" + i) == "") {
					orgs.put("sum_acc_20" + i, "0");
				}
				if (orgs.get("sum_tax_name_20" + i) != null && orgs.get("sum_tax_20" + i) == "") {
					orgs.put("sum_tax_20" + i, "0");
				}
				if(orgs.get("sum_acc_20" + i)==""){
					orgs.put("sum_acc_20" + i,"0");
					orgs.put("acc_name_20" + i,"");
				}
				if(orgs.get("sum_tax_20" + i)==""){
					orgs.put("sum_tax_20" + i,"0");
					orgs.put("sum_tax_name_20" + i,"");
				}
				if(orgs.get("sum_acc_30" + i)==""){
					orgs.put("sum_acc_30" + i,"0");
					orgs.put("acc_name_30" + i,"");
				}
				if(orgs.get("sum_acc_10" + (i + 1))==""){
					orgs.put("sum_acc_10" + (i + 1),"0");
					orgs.put("acc_name_10" + (i + 1),"");
				}
			}

		}
		//人员信息明细
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select t.pk_org,");
		psnSql.append("       acc.code acc_code,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name,");
		psnSql.append("       psn.name psn_name,");
		// id_type is 1 for identity numbers of length 15 or 18 and 2 for any other length,
		// including a null number.
		psnSql.append("      case length(psn.identity_no) when 15 then 1 when  18 then 1 else 2 end as    id_type,");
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
		psnSql.append("        info.pk_business_sum = ? ");
		// Unlike the org query this is not grouped: each positive contribution row is one entry,
		// so one person can appear several times and under several accounts until genPersonAccount
		// merges them.
		psnSql.append("        and info.pk_businesstype = ? and t.cash>0 ");
		psnSql.append("  order by org_code,acc_code,psn_name,identity_code,identity_no");
		// Org headers go in before the person rows, because genPersonAccount treats the first
		// entry of each group as the header when it carries org_sum.
		List personList = new ArrayList(); 
		Iterator iterator1 = sumMap.keySet().iterator();
		while (iterator1.hasNext()) {
			String key = (String) iterator1.next();
			Map map = (Map) sumMap.get(key);
			personList.add(map);
		}
		// Person rows follow all headers; the ordering clause only orders the person rows among
		// themselves.
		personList.addAll(getJdbcTemplate().queryForList(psnSql.toString(), new Object[] { pkBusinessSum ,pk_businesstype}));
	
		// genPersonAccount treats each group as one org's entries, with a header, if any, expected
		// at index 0.
		List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");
		List [] resultLists = genPersonAccount(lists);
		
        // CorpContr groups are returned exactly as genPersonAccount built them, with the header
        // and any flagged entry still present.
        if(!"CorpContr".equals(pk_businesstype)){
        	for(int i =0;i<resultLists.length;i++){
    			List list = resultLists[i];
    			Map map0 = (Map)list.get(0);
    			// file_name and contr_type are set on the header (without one, on the first
    			// person). ContrList gives 000000;
    			// PaySpecial and KeepContr give 000001.
    			String fileName = (String)map0.get("org_name")+"_缴费明细信息";
    			// For an org named X, this sets file_name to X_缴费明细信息 on the group's first entry.
    			map0.put("file_name", fileName);
    			 
    			if(pk_businesstype!=null){
    				if("ContrList".equals(pk_businesstype)){
    					map0.put("contr_type","000000");
    				}else if("PaySpecial".equals(pk_businesstype)){
    					map0.put("contr_type","000001");
    				}else if("KeepContr".equals(pk_businesstype)){
    					map0.put("contr_type","000001");
    				}
    			}
    			
    			// A group holding only its header has no person rows. It is left as it is, with
    			// contr_type forced to 000000 whatever the type.
    			if(list.size()==1 && map0.get("org_sum")!=null){
    				map0.put("contr_type","000000");
    			}else{
    				// The header's entries are copied onto the entry at index 1, replacing
    				// same-named entries such as cash, tax and acc_code, and the header is
    				// removed. That entry then carries org_sum, org_tax, file_name and contr_type.
    				if(list.size()>1 && map0.get("org_sum")!=null){
    					Map map1 = (Map)list.get(1);
        				map1.putAll(map0);
        				list.remove(0);	
    				}
    				// Entries flagged by genPersonAccount are dropped. Survivors are collected
    				// into a separate list first, because list and resultLists[i] are the same
    				// object and it is cleared next.
    				List persons =  new ArrayList();
    				Iterator iterator2 = list.iterator();
    				while(iterator2.hasNext()){
    					Map map = (Map)iterator2.next();
    					if(map.get("flag")==null){
    						persons.add(map);
    					}
    				}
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
     * Merges each org group's rows into one map per person, keyed by name, id type and identity
     * number, with acc_<code> and tax_<code> per account. Entry 0 of each result group is the
     * group's original first entry when that is its header (it carries org_sum), and its
     * person_count holds the number of distinct persons. For
     * example, a header plus three rows, two of them for the same person, gives 4 - 1 - 1 = 2.
     */
    private List [] genPersonAccount(List[] list){
    	
    	for(int i = 0;i<list.length;i++){
    		List psnList = list[i];
    		Map personMap  = new HashMap();
    		// personCount starts at the group size and drops by one for each entry that is not a
    		// new person: the header, nameless rows and repeat rows of a person already seen.
    		int personCount = psnList.size();
    		Iterator iterator = psnList.iterator();
    		while(iterator.hasNext()){
    			Map person = (Map)iterator.next();
    			// Every entry, header included, records the undivided group size as personCount,
    			// unlike the person_count set on entry 0 below.
    			person.put("personCount", new Integer(psnList.size()));
    			if(person.get("psn_name")==null){
    				// A nameless entry without org_sum is flagged and stored under the fixed key
    				// pk_org, so each one replaces the previous and at most one per group reaches
    				// the result. Headers skip personMap and are added back below.
    				if(person.get("org_sum")==null){
    					person.put("flag", "corpContr");
        				personMap.put("pk_org", person);
    				}
    				personCount=personCount-1;
    				continue;
    			}
    			String name = person.get("psn_name").toString();
    			String id_type = person.get("id_type").toString();
    			String id_no = person.get("identity_no").toString();
    			String acc_code = person.get("acc_code").toString();
    			BigDecimal cash =(BigDecimal)person.get("cash");
    			BigDecimal tax = (BigDecimal)person.get("tax");
    			// Name, id type and number concatenated identify a person. Example: two rows for
    			// one person under account 200, with cash 100/tax 3 and 50/1, leave acc_200 150
    			// and tax_200 4 on the first row's map.
    			String key = name+id_type+id_no;
    			if(personMap.containsKey(key)){
    				Map info = (Map)personMap.get(key);
    				// The first map of each person already has zero-filled acc_/tax_ keys for
    				// 200–203 and 300–303, which cover every account the person query returns. So
    				// this check holds and the new amounts are added to the stored ones.
    				if(info.containsKey("acc_" + acc_code)){
    					cash=cash.add((BigDecimal)info.get("acc_" + acc_code));//合并人员信息
    				
    					tax=tax.add((BigDecimal)info.get("tax_" + acc_code));
    				}
    				info.put("acc_" + acc_code,cash);
    				info.put("tax_" + acc_code,tax);
    				personCount=personCount-1;
    				
    			}else{
    				// The row's own amounts are written first, so the zero defaults below fill
    				// only the other accounts.
    				person.put("acc_" + acc_code,cash);
    				person.put("tax_" + acc_code,tax);
    				if(person.get("acc_200")==null){
    					person.put("acc_200",new BigDecimal("0"));
    				}
    				if(person.get("acc_201")==null){
    					person.put("acc_201",new BigDecimal("0"));
    				}
    				if(person.get("acc_202")==null){
    					person.put("acc_202",new BigDecimal("0"));
    				}
    				if(person.get("acc_203")==null){
    					person.put("acc_203",new BigDecimal("0"));
    				}
    				if(person.get("acc_300")==null){
    					person.put("acc_300",new BigDecimal("0"));
    				}
    				if(person.get("acc_301")==null){
    					person.put("acc_301",new BigDecimal("0"));
    				}
    				if(person.get("acc_302")==null){
    					person.put("acc_302",new BigDecimal("0"));
    				}
    				if(person.get("acc_303")==null){
    					person.put("acc_303",new BigDecimal("0"));
    				}
    				//税费额
    				if(person.get("tax_200")==null){
    					person.put("tax_200",new BigDecimal("0"));
    				}
    				if(person.get("tax_201")==null){
    					person.put("tax_201",new BigDecimal("0"));
    				}
    				if(person.get("tax_202")==null){
    					person.put("tax_202",new BigDecimal("0"));
    				}
    				if(person.get("tax_203")==null){
    					person.put("tax_203",new BigDecimal("0"));
    				}
    				if(person.get("tax_300")==null){
    					person.put("tax_300",new BigDecimal("0"));
    				}
    				if(person.get("tax_301")==null){
    					person.put("tax_301",new BigDecimal("0"));
    				}
    				if(person.get("tax_302")==null){
    					person.put("tax_302",new BigDecimal("0"));
    				}
    				if(person.get("tax_303")==null){
    					person.put("tax_303",new BigDecimal("0"));
    				}
    					
    				
    				personMap.put(key, person);
    			}}
    		List persons =  new ArrayList();
    		// The header goes back at index 0 only when the group's first entry carries org_sum.
    		// Person maps follow in HashMap order, not in SQL order.
    		if(((Map)psnList.get(0)).get("org_sum")!=null){
    			persons.add(psnList.get(0));
    		}
    		persons.addAll(personMap.values());
    		Map map0 = (Map)persons.get(0);
			// person_count lands on the header when there is one, otherwise on whichever person
			// map comes first.
			map0.put("person_count", new Integer(personCount));
    		list[i]=persons;
    	}	
    	return list;
    }
    /**
     * For ContrList, appends company-contribution sums for accounts 101–103 of the orgs already in
     * sumList. For CorpContr, returns such sums only for orgs without type-0 contribution rows.
     * Any other type gets sumList back unchanged.
     */
    private List getContrListAndCorpcontro(List sumList,String  pkBusinessSum,String   pk_businesstype){
    	if(("ContrList").equals(pk_businesstype)){
    	if (sumList.isEmpty()) {
    		return sumList;
    	}
    	// pk_orgs holds one pk_org per sum row, duplicates included, plus pkBusinessSum last,
    	// matching the in-list placeholders and the trailing business-sum parameter. Example: rows
    	// (A,200),(A,300),(B,200) give {A,A,B,sum} and "?,?,?)".
    	String []  pk_orgs = new	String[sumList.size()+1];	
    	int k=0;
    	//查询会计科目信息，并向sumList中添加缴费信息
    	for(Iterator iterator = sumList.iterator(); iterator.hasNext(); ){
    	Map m= (Map)iterator.next();
    	pk_orgs[k]=(String) m.get("pk_org");		
    	k++;
    	   }
    	pk_orgs[pk_orgs.length-1]= pkBusinessSum;
    	StringBuffer orgsql = new StringBuffer();
    	orgsql.append(" select distinct t.pk_org,so.org_name  from eprk_corp_contr t inner join eprk_info_manage im");
    	orgsql.append(" on im.pk_info_manage = t.pk_info_manage inner join sm_org so  on so.pk_org = t.pk_org and t.pk_org in(");
    	for (int i= 0;i<pk_orgs.length-1;i++) {
    		if (i==pk_orgs.length-2) {
    			orgsql.append("?)");
    		}else{
    			orgsql.append("?,");
    		} 	
    	}
    	orgsql.append(" where  im.pk_business_sum = ? ");
    	// orgList serves only as a guard: the sums query runs when at least one listed org has
    	// company contributions here and a non-null org name. That query still filters on all of
    	// pk_orgs, not on orgList.
    	List orgList=getJdbcTemplate().queryForList(orgsql.toString(),pk_orgs);
    	Iterator iterator1 = orgList.iterator();
		while(iterator1.hasNext()){
    		Map map = (Map)iterator1.next();
    		String orgName = (String)map.get("org_name");
    		String pk_org = (String)map.get("pk_org");
    		if(orgName==null){
    			iterator1.remove();
    		}
    	}
		StringBuffer sumSql = new StringBuffer();
		if(orgList.size()>0){
    	// cash is the corp_contr total, and a constant 0 column stands where tax would be. There
    	// is no having clause, so zero totals are kept.
    	sumSql.append(" select t.pk_org,so.org_name,acc.code acc_code,acc.name acc_name,sum(t.corp_contr) cash,corp.account_corp_no corp_no, 0  ");
    	sumSql.append(" from eprk_corp_contr t");
    	sumSql.append(" left join eprk_info_manage im on im.pk_info_manage = t.pk_info_manage");
    	sumSql.append(" left join eprk_accounttype acc on t.pk_accounttype = acc.pk_accounttype");
    	sumSql.append("  left join sm_org so on so.pk_org = t.pk_org");
    	sumSql.append(" left join eprk_corporation corp");
    	sumSql.append("    on corp.pk_org = t.pk_org");
    	sumSql.append(" where acc.code in ('101','102','103')");
    	sumSql.append(" and t.pk_org in(");
    	// Stops at i == length-2, giving one placeholder per pk_org; the last array slot binds
    	// im.pk_business_sum.
    	for (int i= 0;i<pk_orgs.length;i++) {
		if (i==pk_orgs.length-2) {
    		sumSql.append("?)");
    		break;
    		}
    		sumSql.append("?,");
    	}	
    	sumSql.append(" and im.pk_business_sum = ? ");
    	sumSql.append("  group by t.pk_org,so.org_name,acc.code,acc.name,corp.account_corp_no");	
    	List l =  getJdbcTemplate().queryForList(sumSql.toString(), pk_orgs);
    	sumList.addAll(l);
		}
    	return sumList;
       }else if(("CorpContr").equals(pk_businesstype)){
           //企业信息明细
           StringBuffer sumSql = new StringBuffer();
           // The incoming sums are discarded here and replaced with 101–103 totals for every org
           // in the business summary. They are also grouped by yearmoth and yearmoth_start, so one
           // org can yield several rows per account.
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
           sumList =  getJdbcTemplate().queryForList(sumSql.toString(), new Object[] { pkBusinessSum });
           if (sumList.isEmpty()) {
        	   return sumList;
           }
           String []  pk_orgs = new	String[sumList.size()+1];	
           int k=0;
           // pkBusinessSum is bound first because its placeholder sits in the join condition,
           // ahead of the in-list of pk_orgs.
           pk_orgs[k]=pkBusinessSum;
           for(Iterator iterator = sumList.iterator(); iterator.hasNext(); ){
           k++;
           Map m= (Map)iterator.next();
           // contr_type is overwritten with the String 000000 on every row.
           m.put("contr_type", "000000");
           pk_orgs[k]= (String) m.get("pk_org");	
              }
           StringBuffer orgsql = new StringBuffer();
           orgsql.append("select distinct ecl.pk_org,  so.org_name from eprk_contr_list ecl inner join eprk_info_manage im");
           orgsql.append(" on im.pk_info_manage = ecl.pk_info_manage and im.pk_business_sum =?  inner join sm_org so");
           orgsql.append("  on so.pk_org = ecl.pk_org and ecl.pk_org  in (");
           // Starts at 1, skipping the business-sum slot, to emit one placeholder per pk_org.
           for (int i= 1;i<pk_orgs.length;i++) {
       		if (i==pk_orgs.length-1) {
       			orgsql.append("?)");
       			break;
       		}else{
       			orgsql.append("?,");
       		} 	
           }
           orgsql.append("and ecl.contr_type=0");
           List orgList=getJdbcTemplate().queryForList(orgsql.toString(),pk_orgs);
           // Every org that also has eprk_contr_list rows with contr_type 0 in this business
           // summary is removed from the result. CorpContr therefore keeps only orgs whose
           // contributions here are company ones alone.
           Map map1=  new HashMap();
           Iterator iterator1 = orgList.iterator();
   		while(iterator1.hasNext()){
           Map m =(Map)iterator1.next();
           String pk_org = (String )m.get("pk_org");
           if(pk_org!=null){
           for(Iterator iterator2 = sumList.iterator(); iterator2.hasNext(); ){
        	   Map map = (Map)iterator2.next();
        	   String pk_org1 = (String )map.get("pk_org");
        	   if (pk_org.equals(pk_org1)) {	
        		   iterator2.remove();
        	}
           }
           }
           }
    	return sumList;
       }else{
		return sumList;
	}
}}
