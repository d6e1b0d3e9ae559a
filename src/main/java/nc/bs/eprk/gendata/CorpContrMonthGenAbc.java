/*
 * Builds data for monthly contribution filings from the eprk tables, returning row maps grouped
 * per organisation. createApplyData sums company contributions (account codes 101-103) into one
 * header map per pk_org and adds per-person rows for codes 200-202 and 300-302. It then splits
 * everything by pk_org and lets genPersonAccount merge repeated persons before header and person
 * rows are joined. getPaySpecialData instead totals all matching orgs into the caller's basinfoMap
 * and returns the raw person rows with zero-filled acc_ and tax_ keys. Both look up the tax column
 * name first, and splitKeys with placeholders turn the comma-separated business-sum keys into
 * bound parameters.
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
 * Implements GenDataInterface and declares no fields of its own, so each call works on its
 * arguments and the rows it reads.
 */
public class CorpContrMonthGenAbc extends BaseBusinessBO implements GenDataInterface {


	/**
	 * Returns a map whose listData entry is an array of lists, one per pk_org partition.
	 * basinfoMap is only read for pk_business_type, and pkBusinessSum is a comma-separated list of
	 * keys, each optionally single-quoted.
	 */
	public Map createApplyData(String pkBusinessSum,Map basinfoMap){

		// A missing business type becomes the empty string; it is still bound as the type in the
		// tax-field and person queries and matches none of the type names tested later.
		String pk_businesstype=basinfoMap.get("pk_business_type")==null?"":basinfoMap.get("pk_business_type").toString();
		
		String group_org = this.getGroup_org(this.getClientENV().getPk_org());
		// Looks up, for the group org and this business type, the name of the active custom field
		// carrying the tax-amount label. When no row exists field_name stays empty and the person
		// query reads cash_tax instead; when several exist only the first is used.
		String tax_field="select f.field_name from eprk_custom_field f where f.field_status=0"
			+" and f.field_type = 2 and f.pk_org = ?  and f.custom_name = ?"
			+" and f.pk_businesstype = ?";

		List taxMap=this.getJdbcTemplate().queryForList(tax_field, new Object[]{group_org,"税费额",pk_businesstype});
		String field_name=taxMap.size()==0?"":(String)((Map)taxMap.get(0)).get("field_name");

		List sumList=new ArrayList();
		Map sumMap=new ListOrderedMap();
		StringBuffer sumSql = new StringBuffer();
		// Company contributions are summed per org, account code, corp number and month range; tax
		// is a constant 0 and contr_type the fixed '000000', so each header starts with those
		// values.
		sumSql.append(" select t.pk_org,so.org_code||'_'||so.org_name org_name,acc.code acc_code,acc.name acc_name,sum(t.corp_contr) cash,corp.account_corp_no2 corp_no, ");
		sumSql.append("    0 tax ,im.yearmoth,im.yearmoth_start,'000000' contr_type "); 
		sumSql.append(" from eprk_corp_contr t");
		sumSql.append(" left join eprk_info_manage im on im.pk_info_manage = t.pk_info_manage");
		sumSql.append(" left join eprk_accounttype acc on t.pk_accounttype = acc.pk_accounttype");
		sumSql.append("  left join sm_org so on so.pk_org = t.pk_org");
		sumSql.append(" left join eprk_corporation corp");
		sumSql.append("    on corp.pk_org = t.pk_org");
	    sumSql.append(" where acc.code in ('101','102','103')");
		// The same businessSumIn text is reused in the person query, so both queries must receive
		// the keys in this order before any other argument.
		List businessSumKeys = splitKeys(pkBusinessSum);
		String businessSumIn = placeholders(businessSumKeys.size());
		sumSql.append(" and im.pk_business_sum in (" + businessSumIn + ") ");
		sumSql.append("  group by t.pk_org,so.org_name,so.org_code,acc.code,acc.name,corp.account_corp_no2,im.yearmoth,im.yearmoth_start ");
	    sumList = this.getJdbcTemplate().queryForList(sumSql.toString(), businessSumKeys.toArray());	
	    // Folds the rows into one map per pk_org in sumMap, reusing the first row seen as that
	    // org's header. Example: rows (org A, 101, cash 30) and (org A, 102, cash 20) give one map
	    // with sum_acc_101 30, sum_acc_102 20 and org_sum 50.
	    for(int i=0;i<sumList.size();i++){
	    	Map tempSumMap=(Map)sumList.get(i);
			String key=(String)tempSumMap.get("pk_org");
			String code=(String) tempSumMap.get("acc_code");
			BigDecimal cash=(BigDecimal) tempSumMap.get("cash");
			if(sumMap.containsKey(key)){

				Map orgs=(Map) sumMap.get(key);

				// A later row whose code is already present replaces sum_acc_<code> and
				// name_acc_<code>, while org_sum keeps adding every row's cash.
				orgs.put("sum_acc_"+code, tempSumMap.get("cash"));
				orgs.put("name_acc_"+code, tempSumMap.get("acc_name"));
				if("PaySpecial".equals(pk_businesstype)||"KeepContr".equals(pk_businesstype)){
					orgs.put("org_sum", (( BigDecimal) orgs.get("org_sum")).add(cash));
				}
				else{
					 BigDecimal sum=(( BigDecimal) orgs.get("org_sum")).add(cash);
					 orgs.put("org_sum", sum);
				}
				orgs.put("name_tax_"+code,"税费额");
				orgs.put("sum_tax_"+code,  tempSumMap.get("tax"));

				// Only codes starting with 3 add to org_tax; the null branch starts it from this
				// row's tax.
				if(code.startsWith("3")){
					BigDecimal tax = null;
					if(orgs.get("org_tax") == null){
						tax = (BigDecimal) tempSumMap.get("tax");
					}else{
						tax = ((BigDecimal) orgs.get("org_tax")).add((BigDecimal) tempSumMap.get("tax"));
					}
					orgs.put("org_tax",tax);
				}

			}else{
				// The first row for an org becomes the header itself, so it also keeps its query
				// columns such as cash, acc_code, acc_name, tax and yearmoth.
				tempSumMap.put("sum_acc_"+code, tempSumMap.get("cash"));
				tempSumMap.put("name_acc_"+code, tempSumMap.get("acc_name"));
				tempSumMap.put("org_sum", cash);
				tempSumMap.put("name_tax_"+code,"税费额");
				tempSumMap.put("sum_tax_"+code,  tempSumMap.get("tax"));

				if(code.startsWith("3")){
					tempSumMap.put("org_tax",tempSumMap.get("tax"));
				}
				// org_tax is set to 0 when no code-3 tax was stored, so each new header starts
				// with a BigDecimal org_tax.
				if(tempSumMap.get("org_tax") == null){
					tempSumMap.put("org_tax",new BigDecimal("0"));
				}
				// ListOrderedMap keeps insertion order, so headers later reach personList in the
				// order their first rows came back from the query.
				sumMap.put(key, tempSumMap);
			}

	    }
	     
	     //没有的账户补0 
	     for(Iterator iterator = sumMap.keySet().iterator();iterator.hasNext();){
	    	 String key = (String) iterator.next();
	    	 Map orgs = (Map) sumMap.get(key);
			 
	    	    // Runs one account-type query per org and records display names under
	    	    // acc_name_<code>; codes 200-202 also get the tax label under sum_tax_name_<code>,
	    	    // and codes outside the nine listed are ignored.
	    	    String sql="select t.code,t.name from eprk_accounttype t where t.pk_org=?";
				List accLists = this.getJdbcTemplate().queryForList(sql,new Object[]{key});
                for(Iterator iterator2 = accLists.iterator();iterator2.hasNext();){
	    	 	    
                	Map map = (Map) iterator2.next();
	    	    	String code = (String) map.get("code");
	    	    	String acc_name = (String) map.get("name");
	    	    	
	    	    	if("200".equals(code)){
	    	    		orgs.put("acc_name_200", acc_name);
	    	    		orgs.put("sum_tax_name_200", "税费额");
	    	    		continue;
	    	    	}
	    	    	if("201".equals(code)){
	    	    		orgs.put("acc_name_201", acc_name);
	    	    		orgs.put("sum_tax_name_201", "税费额");
	    	    		continue;
	    	    	}
	    	    	if("202".equals(code)){
	    	    		orgs.put("acc_name_202", acc_name);
	    	    		orgs.put("sum_tax_name_202", "税费额");
	    	    		continue;
	    	    	}
	    	    	if("300".equals(code)){
	    	    		orgs.put("acc_name_300", acc_name);
	    	    		continue;
	    	    	}
	    	    	if("301".equals(code)){
	    	    		orgs.put("acc_name_301", acc_name);
	    	    		continue;
	    	    	}
	    	        if("302".equals(code)){
	    	    		orgs.put("acc_name_302", acc_name);
	    	    		continue;
	    	    	}
	    	    	if("101".equals(code)){
	    	    		orgs.put("acc_name_101", acc_name);
	    	    		continue;
	    	    	}
	    	    	if("102".equals(code)){
	    	    		orgs.put("acc_name_102", acc_name);
	    	    		continue;
	    	    	}
	    	    	if("103".equals(code)){
	    	    		orgs.put("acc_name_103", acc_name);
	    	    	}
                }

				// Each pass covers one code from each group: i=0 handles 200, 300 and 101, i=1
				// handles 201, 301 and 102, i=2 handles 202, 302 and 103. Missing sums and names
				// are filled with the string "0", not a BigDecimal, so readers of these keys must
				// accept either type.
				for(int i=0;i<3;i++){
					if(!orgs.containsKey("sum_acc_20"+i)){
						orgs.put("sum_acc_20"+i, "0");
						orgs.put("name_acc_20"+i, "0");
						orgs.put("name_tax_20"+i,"0");
						orgs.put("sum_tax_20"+i,  "0");
					}
					if(!orgs.containsKey("sum_acc_30"+i)){
						orgs.put("sum_acc_30"+i, "0");
						orgs.put("name_acc_30"+i, "0");
						orgs.put("name_tax_30"+i,"0");
						orgs.put("sum_tax_30"+i,  "0"); 
					}
					if(!orgs.containsKey("sum_acc_10"+(i+1))){
						orgs.put("sum_acc_10"+(i+1), "0");
						orgs.put("name_acc_10"+(i+1), "0");
						orgs.put("name_tax_10"+(i+1),"0");
						orgs.put("sum_tax_10"+(i+1),  "0");
					}
					
					if(orgs.get("acc_name_10"+(i+1)) != null && orgs.get("sum_acc_10"+(i+1)) == ""){
						orgs.put("sum_acc_10"+(i+1), "0");
					}
					
					if(orgs.get("acc_name_30"+i) != null && orgs.get("sum_acc_30"+i) == ""){
						orgs.put("sum_acc_30"+i, "0");
					}
					if(orgs.get("acc_name_20"+i) != null && orgs.get("sum_acc_20"+i) == ""){
						orgs.put("sum_acc_20"+i, "0");
					}
					
					if(orgs.get("sum_tax_name_20"+i) != null && orgs.get("sum_tax_20"+i) == ""){
						orgs.put("sum_tax_20"+i, "0");
					}
					
					if(orgs.get("sum_acc_20"+i) == ""){
						orgs.put("acc_name_20"+i, "");
					}
					if(orgs.get("sum_tax_20"+i) == ""){
						orgs.put("sum_tax_name_20"+i, "");
					}
					if(orgs.get("sum_acc_30"+i) == ""){
						orgs.put("acc_name_30"+i, "");
					}
					if(orgs.get("sum_acc_10"+(i+1)) == ""){
						orgs.put("acc_name_10"+(i+1), "");
					}
				}
	     }  
		
		// Reads per-person rows for codes 200-202 and 300-302. Rows whose cash is null or not
		// positive are left out, and nvl keeps tax from being null, so genPersonAccount can add
		// both without null checks.
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select t.pk_org,");//1
		psnSql.append("       acc.code acc_code,");//2
		psnSql.append("       so.org_code,");//3
		psnSql.append("      so.org_code||'_' || so.org_name org_name,");//4
		psnSql.append("       psn.name psn_name,");//5
		// id_type is 1 for an identity_no of 15 or 18 characters and 2 for any other length, a
		// null identity_no included.
		psnSql.append("      case length(psn.identity_no) when 15 then 1 when  18 then 1 else 2 end as id_type,");//6
		psnSql.append("       psn.identity_no,");//7 
		psnSql.append("       info.yearmoth payment_date,");//8
		psnSql.append("       t.contr_type payment_type,");//9
		psnSql.append("       t.cash cash,info.yearmoth,info.yearmoth_start,");//10 11 12
		// field_name goes into the SQL text as a column name, not as a bound value, so it must
		// name a column of eprk_contr_list.
		if("".equals(field_name)){
			psnSql.append("       nvl(t.cash_tax,0) tax");//13
		}else{
			psnSql.append("       nvl(t."+field_name+",0) tax");//13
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
		psnSql.append("        info.pk_business_sum in (" + businessSumIn + ") ");
		psnSql.append("        and info.pk_businesstype = ? and t.cash>0 ");
		psnSql.append("  order by org_code,acc_code,psn_name,identity_code,identity_no");
		 
		List personList = new ArrayList();
		
		// Summary maps go into personList ahead of the person rows, in the order sumMap kept them.
		// genPersonAccount and the loop below treat element 0 of each partition as the header when
		// it carries org_sum.
		for(Iterator iterator1 = sumMap.keySet().iterator();iterator1.hasNext();){
			String key = (String) iterator1.next();
			Map map = (Map) sumMap.get(key); 
			personList.add(map);
		}

		// Parameters follow placeholder order: the business-sum keys first, then the business type
		// for the trailing info.pk_businesstype = ?.
		List psnArgs = new ArrayList(businessSumKeys);
		psnArgs.add(pk_businesstype);
		personList.addAll(this.getJdbcTemplate().queryForList(psnSql.toString(),psnArgs.toArray()));
	      
	    // Splits the combined headers and person rows by pk_org; genPersonAccount then rebuilds
	    // each partition.
	    List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");

	    List[] resultLists = genPersonAccount(lists);
	                                                                 
	    // For CorpContr the partitions are returned as genPersonAccount built them, still holding
	    // headers and any flagged rows; every other type goes through the header merge below.
	    if(!"CorpContr".equals(pk_businesstype)){

	    for (int i = 0; i < resultLists.length; i++) {

		      List list = resultLists[i];
		      Map map0 = (Map)list.get(0);
		      

		      // file_name is built from the first map's org_name, which is the header when the org
		      // has one and otherwise whichever person the HashMap yielded first.
		      String fileName = (String)map0.get("org_name") + "_缴费明细信息";
		      map0.put("file_name", fileName);
		      // ContrList maps to 000000, PaySpecial and KeepContr to 000001; other types keep the
		      // map's existing contr_type.
		      if (pk_businesstype != null)
		      {
		        if ("ContrList".equals(pk_businesstype))
		        {
		          map0.put("contr_type", "000000");
		        } else if ("PaySpecial".equals(pk_businesstype))
		        {
		          map0.put("contr_type", "000001");
		        } else if ("KeepContr".equals(pk_businesstype))
		        {
		          map0.put("contr_type", "000001");
		        }
		      }

		      // An org with company sums but no person rows keeps only its header, with contr_type
		      // reset to 000000 whatever the business type.
		      if (list.size() == 1 && map0.get("org_sum") != null) {
		        map0.put("contr_type", "000000");
		      } else{
		          // With a header plus persons, the header's entries are copied onto the first
		          // person and the header removed. putAll overwrites keys both maps hold, so that
		          // person's cash, acc_code, tax, yearmoth and personCount take the header's
		          // values, while its acc_<code> and tax_<code> keys are kept.
		          if (list.size() > 1 && map0.get("org_sum") != null) {
		            Map map1 = (Map)list.get(1);
		            map1.putAll(map0);
		            list.remove(0);
		          }
		          List persons = new ArrayList();
		          // Drops the maps genPersonAccount flagged as nameless non-header rows.
		          for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
		            Map map = (Map)iterator.next();
		            if (map.get("flag") != null) continue;
		            persons.add(map);
		          }
		          // The list is refilled in place from the new persons list, so the array slot
		          // keeps the same list object.
		          resultLists[i].clear();
		          resultLists[i].addAll(persons);
		        }
		    }
		}
	   
	    // Only listData is returned; the summary headers travel inside the lists rather than as a
	    // separate entry.
	    Map returnMap = new HashMap();
	    
	    returnMap.put("listData", resultLists);

	    return returnMap;
	}

	  /**
	   * Collapses each pk_org partition into its header (if it has one) plus one map per distinct
	   * person. A person is identified by psn_name + id_type + identity_no. Repeated rows for the
	   * same person are summed per account code into the first map seen, then dropped. Example: 1 summary row and
	   * 3 person rows, two of them for the same person, end with person_count 2 (4 minus the
	   * summary minus the repeat).
	   */
	  private List[] genPersonAccount(List[] list)
	  {
	    for (int i = 0; i < list.length; i++) {
	      List psnList = list[i];
	      Map personMap = new HashMap();
	      // personCount starts at the partition size and is lowered once per nameless row and once
	      // per repeat of a person already seen.
	      int personCount = psnList.size();
	      for (Iterator iterator = psnList.iterator(); iterator.hasNext(); ) {
	        Map person = (Map)iterator.next();
	     
	        // personCount holds the raw partition size on every map, unlike person_count set at
	        // the end.
	        person.put("personCount", new Integer(psnList.size()));

	        // Nameless rows are the headers and any person row whose person join found nothing.
	        // Non-header ones are flagged and stored under the fixed key pk_org, so only the last
	        // of them stays in personMap.
	        if(person.get("psn_name") == null){
	        	if(person.get("org_sum")==null){
	        		person.put("flag", "corpContr");
	        		personMap.put("pk_org", person);
	        	}
	        	personCount--;
	        	continue;
	        }
	        // psn_name, id_type and acc_code are read with toString, so each must be non-null
	        // here. id_type always is, because the CASE in the query never yields null.
	        String name = person.get("psn_name").toString();
	        String id_type = person.get("id_type").toString();
	        // String.valueOf turns a null identity_no into the text null, so persons without a
	        // number share a key when name and id_type match.
	        String id_no = String.valueOf(person.get("identity_no"));

	        String acc_code = person.get("acc_code").toString();
	        BigDecimal cash = (BigDecimal)person.get("cash");
	        BigDecimal tax = (BigDecimal)person.get("tax");
	        String key = name + id_type + id_no;
     
	        if (personMap.containsKey(key)) {
	          Map info = (Map)personMap.get(key);
	          // The first map was seeded with acc_ and tax_ keys for 200-203 and 300-303 and the
	          // query yields only codes among those, so each repeat adds onto the stored totals.
	          // Example: acc_200 at 10 plus a repeat of 5 gives 15.
	          if (info.containsKey("acc_" + acc_code)) {
	            cash = cash.add((BigDecimal)info.get("acc_" + acc_code));
	            tax = tax.add((BigDecimal)info.get("tax_" + acc_code));
	          }
	          info.put("acc_" + acc_code, cash);
	          info.put("tax_" + acc_code, tax);
	        
	          personCount--;
	        } else {
	          // The first row for a person keeps its own cash and tax under its code and gets zero
	          // for every other listed code.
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
	       
	      // The partition's first element is kept as header when it is the org's summary (an org
	      // without 101-103 company contributions has none). personMap is a HashMap, so the
	      // persons after it do not follow the query's order by.
	      List persons = new ArrayList();
	      if (((Map)psnList.get(0)).get("org_sum") != null) {
	        persons.add(psnList.get(0));
	      }
	      persons.addAll(personMap.values());
	      // When there is no header, person_count lands on whichever person personMap returned
	      // first.
	      Map map0 = (Map)persons.get(0);
	      map0.put("person_count", new Integer(personCount));
	      list[i] = persons;
	    }
	    return list;
	  }
	   

	/**
	 * Splits a comma-separated key string, trimming each part and removing surrounding single
	 * quotes with doubled quotes turned back into one. Example: "'a', 'b''c'" gives [a, b'c]; null
	 * gives an empty list. A comma inside a quoted key still acts as a separator.
	 */
	private static List splitKeys(String keys) {
		List result = new ArrayList();
		String[] parts = keys == null ? new String[0] : keys.split(",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() >= 2 && part.startsWith("'") && part.endsWith("'")) {
				part = part.substring(1, part.length() - 1).replace("''", "'");
			}
			result.add(part);
		}
		return result;
	}

	/**
	 * Returns count question marks joined by commas, e.g. 3 gives ?,?,?.
	 */
	private static String placeholders(int count) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++) {
			sb.append(i == 0 ? "?" : ",?");
		}
		return sb.toString();
	}

	/**
	 * Adjusts a list of company-sum rows for one business sum by type: ContrList appends sums for
	 * the orgs already in sumList, CorpContr replaces the list with fresh sums and drops orgs that
	 * have contr_type 0 contribution-list rows. Any other type, or ContrList with no named orgs,
	 * returns sumList as given.
	 */
	private List getContrListAndCorpcontro(List sumList, String pkBusinessSum,
			String pk_businesstype) {
		
		if("ContrList".equals(pk_businesstype)){
			// pk_orgs carries every org key from sumList followed by pkBusinessSum, matching the
			// org placeholders and then the pk_business_sum placeholder; both queries in this
			// branch bind this same array.
			String[] pk_orgs=new String[sumList.size()+1];
			int k=0;
			for (Iterator iterator = sumList.iterator(); iterator.hasNext();) {
				Map m = (Map) iterator.next();				
				pk_orgs[k]=(String) m.get("pk_org");
				k++;
			}
			pk_orgs[pk_orgs.length-1]=pkBusinessSum;
			StringBuffer orgsql=new StringBuffer();
			orgsql.append(" select distinct t.pk_org,so.org_name  from eprk_corp_contr t inner join eprk_info_manage im");
			orgsql.append(" on im.pk_info_manage = t.pk_info_manage inner join sm_org so  on so.pk_org = t.pk_org and t.pk_org in(");
			// Writes one ? per org and closes the list after the last one, e.g. 2 orgs give ?,?).
			for(int i=0;i<pk_orgs.length-1;i++){
				if(i==pk_orgs.length-2){
					orgsql.append("?)");
					break;
				}
				else{
					orgsql.append("?,");
				}
			}
			orgsql.append(" where  im.pk_business_sum = ? ");
			List orgList=this.getJdbcTemplate().queryForList(orgsql.toString(), pk_orgs);
			 
			for (Iterator iterator = orgList.iterator(); iterator.hasNext();) {
				Map map =(Map) iterator.next();
				String orgName=(String) map.get("org_name");
				String pk_org=(String) map.get("pk_org");
				// Rows without an org name are removed; the rest only decide whether the sum query
				// runs, since that query binds pk_orgs rather than orgList.
				if(orgName==null){
					iterator.remove();
				}				 
			}
			
			StringBuffer sumSql = new StringBuffer();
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
			    // The loop stops at index length-2, so it writes the same org placeholders as the
			    // first query.
			    for(int i=0;i<pk_orgs.length;i++){
					if(i==pk_orgs.length-2){
						sumSql.append("?)");
						break;
					}
					else{
						sumSql.append("?,");						
					}
					
				}
			    sumSql.append(" and im.pk_business_sum = ? ");
			    sumSql.append("  group by t.pk_org,so.org_name,acc.code,acc.name,corp.account_corp_no2");
			    List l =this.getJdbcTemplate().queryForList(sumSql.toString(),pk_orgs);
				// The new sums are appended to the caller's list, which is both changed and
				// returned.
				sumList.addAll(l);
				return sumList;
			}
		}
		else if("CorpContr".equals(pk_businesstype)){
			 
			StringBuffer sumSql = new StringBuffer();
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
			// This branch binds pkBusinessSum as a single value rather than through splitKeys.
			sumList=this.getJdbcTemplate().queryForList(sumSql.toString(),new Object[]{pkBusinessSum});
			
			// Here pkBusinessSum comes first, matching im.pk_business_sum = ? which precedes the
			// in list in the org query.
			String[] pk_orgs=new String[sumList.size()+1];
			int k=0;
			pk_orgs[k]=pkBusinessSum;
			for (Iterator iterator = sumList.iterator(); iterator.hasNext();) {
				k++;
				Map m = (Map) iterator.next();
				m.put("contr_type", "000000");
				pk_orgs[k]=(String) m.get("pk_org");
			}
			StringBuffer orgsql=new StringBuffer();
			orgsql.append("select distinct ecl.pk_org,  so.org_name from eprk_contr_list ecl inner join eprk_info_manage im");
			orgsql.append(" on im.pk_info_manage = ecl.pk_info_manage and im.pk_business_sum =?  inner join sm_org so");
			orgsql.append("  on so.pk_org = ecl.pk_org and ecl.pk_org  in (");
			// Starts at 1 to skip the business-sum slot, so one ? is written per org.
			for(int i=1;i<pk_orgs.length;i++){
				if(i==pk_orgs.length-1){
					orgsql.append("?)");
					break;
				}
				else{
					orgsql.append("?,");						
				}
				
			} 
			orgsql.append("and ecl.contr_type=0");
			List orgList=this.getJdbcTemplate().queryForList(orgsql.toString(), pk_orgs);			
			Map orgMap=new HashMap();
			// Each org that has contr_type 0 list rows has its sum rows removed through the
			// iterator, so only orgs without such rows remain.
			for (Iterator iterator = orgList.iterator(); iterator.hasNext();) {
				Map m = (Map) iterator.next();
				String pk_org=(String) m.get("pk_org");
				if(pk_org!=null){
					for (Iterator iterator2 = sumList.iterator(); iterator2.hasNext();) {
						Map map = (Map) iterator2.next();
						String pk_org1=(String) map.get("pk_org");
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
	 * Totals contribution-list rows of all matching orgs into basinfoMap and returns it as
	 * paramMap with the detail rows as listData. Unlike createApplyData, the type comes from the
	 * pk_businesstype argument, and basinfoMap is written to.
	 */
	public Map getPaySpecialData(String pkBusinessSum, Map basinfoMap, String pk_businesstype) {

		String group_org = this.getGroup_org(this.getClientENV().getPk_org());
		String tax_field="select f.field_name from eprk_custom_field f where f.field_status=0"
			+" and f.field_type = 2 and f.pk_org = ?  and f.custom_name = ?"
			+" and f.pk_businesstype = ?";

		List taxMap=this.getJdbcTemplate().queryForList(tax_field, new Object[]{group_org,"税费额",pk_businesstype});
		String field_name=taxMap.size()==0?"":(String)((Map)taxMap.get(0)).get("field_name");

		//sumList包含单位账户信息和税等额
		List sumList=new ArrayList();
		Map sumMap=new ListOrderedMap();
		StringBuffer sumSql = new StringBuffer();
		
		sumSql.append("select ");
		sumSql.append("       acc.code acc_code,");
		sumSql.append("       acc.name acc_name,");
		sumSql.append("       sum(t.cash) cash,");
		sumSql.append("       max(info.yearmoth) yearmoth,");
		// The tax column follows the same rule as in the person query: the custom field when
		// found, else cash_tax.
		if("".equals(field_name)){
			sumSql.append("    sum(nvl(t.cash_tax,0)) tax");
		}else{
			sumSql.append("    sum(nvl(t."+field_name+",0)) tax");
		}
		sumSql.append("  from eprk_contr_list t");
		sumSql.append("  left join eprk_info_manage info");
		sumSql.append("  on info.pk_info_manage = t.pk_info_manage");
		sumSql.append("  left join eprk_accounttype acc");
		sumSql.append("  on t.pk_accounttype = acc.pk_accounttype");
		sumSql.append("  left join eprk_corporation corp");
		sumSql.append("  on corp.pk_org = t.pk_org");
		sumSql.append("  left join sm_org so on so.pk_org = t.pk_org");
		sumSql.append("  where acc.code in ('200','201','202','301','302','300') and"); 
		List businessSumKeys = splitKeys(pkBusinessSum);
		String businessSumIn = placeholders(businessSumKeys.size());
		List businessSumArgList = new ArrayList(businessSumKeys);
		businessSumArgList.add(pk_businesstype);
		Object[] businessSumArgs = businessSumArgList.toArray();
		sumSql.append("        info.pk_business_sum in (" + businessSumIn + ") and info.pk_businesstype = ?");
		// Limits the totals to orgs whose one_level_org equals a fixed value; the person query
		// below has no such limit.
		sumSql.append(" and t.pk_org in (select o.pk_org from sm_org o where o.one_level_org='00B0') ");
		sumSql.append("  group by acc.code,acc.name");
		
	    // The first row sets the listed keys to 0, then each row writes its own sum_acc_. org_sum
	    // and org_tax add up all rows.
	    sumList = this.getJdbcTemplate().queryForList(sumSql.toString(),businessSumArgs);	
	    for(int i=0;i<sumList.size();i++){
	    	Map tempSumMap=(Map)sumList.get(i);
			String code=(String)tempSumMap.get("acc_code");
			BigDecimal cash=(BigDecimal) tempSumMap.get("cash");
			// Example: rows (200, cash 10, tax 1) and (301, cash 5, tax 0.5) give org_sum 15,
			// org_tax 1.5, sum_acc_200 10 and sum_acc_301 5. With no rows, basinfoMap gets none of
			// these keys.
			basinfoMap.put("org_sum", i==0?cash:((BigDecimal) basinfoMap.get("org_sum")).add(cash));
			if(i==0){
			basinfoMap.put("sum_acc_200", new BigDecimal(0));
			basinfoMap.put("sum_acc_100", new BigDecimal(0));
			basinfoMap.put("sum_acc_101", new BigDecimal(0));
			basinfoMap.put("sum_acc_102", new BigDecimal(0));
			basinfoMap.put("sum_tax_200", new BigDecimal(0));
			basinfoMap.put("sum_acc_201", new BigDecimal(0));
			basinfoMap.put("sum_tax_201", new BigDecimal(0));
			basinfoMap.put("sum_acc_202", new BigDecimal(0));
			basinfoMap.put("sum_tax_202", new BigDecimal(0));
			basinfoMap.put("sum_tax_300", new BigDecimal(0));
			basinfoMap.put("sum_acc_301", new BigDecimal(0));
			basinfoMap.put("sum_tax_301", new BigDecimal(0));
			basinfoMap.put("sum_acc_302", new BigDecimal(0));
			basinfoMap.put("sum_tax_302", new BigDecimal(0));
			}
			// sum_tax_ keys stay 0 here; row tax only feeds org_tax, and yearmoth ends as the last
			// row's value.
			basinfoMap.put("sum_acc_"+code, cash);
			basinfoMap.put("yearmoth", tempSumMap.get("yearmoth"));
			basinfoMap.put("contr_type", "000001");
			basinfoMap.put("org_tax",i==0?(BigDecimal) tempSumMap.get("tax"):((BigDecimal) basinfoMap.get("org_tax")).add((BigDecimal) tempSumMap.get("tax")));
		}
	     
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select t.pk_org,");
		psnSql.append("       acc.code acc_code,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_code||'_'|| so.org_name,");
		psnSql.append("       psn.name psn_name,");
		// id_type here is the identity type's code, not the length rule used in createApplyData,
		// and rows are not filtered by cash.
		psnSql.append("       idt.identity_code id_type,");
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
		psnSql.append("        info.pk_business_sum in (" + businessSumIn + ") ");
		psnSql.append("        and info.pk_businesstype = ? ");
		psnSql.append("  order by org_code,acc_code,psn_name,identity_code,identity_no");
		List personList=new ArrayList();
		 
		personList = this.getJdbcTemplate().queryForList(psnSql.toString(),businessSumArgs);  
		 
		// person_count is the raw row count; repeats of a person are not merged here.
		basinfoMap.put("person_count", new Integer(personList.size()));
		for (Iterator iterator = personList.iterator(); iterator.hasNext();) {
				Map detailMap = (Map) iterator.next();				
				BigDecimal cash = (BigDecimal) detailMap.get("cash");
				// Every detail row gets zero for all acc_ and tax_ keys except its own
				// acc_<code>, which takes the row's cash.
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
		        // paramMap is the same map the caller passed in, now carrying the totals.
		        returnMap.put("paramMap", basinfoMap);
		        returnMap.put("listData", personList);
		    
		return returnMap;
		
	}

	 
}
