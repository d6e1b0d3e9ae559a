/*
 * Builds the data for contribution files from the eprk tables: per-organisation summaries of
 * corporate contributions joined with per-person contribution details, or one overall summary plus
 * raw person rows. createApplyData sums corporate contributions for account codes 101–103 per
 * organisation and pads each summary with account names and zero placeholders. It then appends
 * person rows for codes 200–302, partitions everything by pk_org and has genPersonAccount fold the
 * rows of each person into one map. getPaySpecialData instead writes totals into the caller's
 * basinfoMap and returns every person row with per-code amounts. Both public methods first look up
 * a configured tax column, and both splice pkBusinessSum into the SQL as text, so it must already
 * be a list of SQL literals.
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
 * @description 单位缴费月缴、补缴、停缴
 */
public class CorpContrMonthGenCcb extends BaseBusinessBO implements
		GenDataInterface {

	
	/**
	 * 按单位汇总单位缴费，并合并个人缴费明细
	 * @param pkBusinessSum
	 * @param basinfoMap
	 * @return
	 */
	public Map createApplyData(String pkBusinessSum,Map basinfoMap){
		
		// An absent business type becomes the empty string. That value is not CorpContr, so such a
		// call still enters the file-name branch below, but it gets no contr_type from the type.
		String pk_businesstype = basinfoMap.get("pk_business_type")==null?"":basinfoMap.get("pk_business_type").toString();
		
		String group_org = getGroup_org(getClientENV().getPk_org());
		
		String tax_field = "select f.field_name from eprk_custom_field f where f.field_status=0 and f.field_type = 2 and f.pk_org = ?  and f.custom_name = ? and f.pk_businesstype = ?";
		
		// The tax amount may live in a custom column configured for the group organisation and
		// business type. Only the first match is used, and when there is none the person query
		// falls back to cash_tax.
		List taxMap = this.getJdbcTemplate().queryForList(tax_field, new Object[]{group_org,"税费额",pk_businesstype});
		
		String field_name = taxMap.size()==0?"":(String) ((Map)taxMap.get(0)).get("field_name");
		
		List sumList = new ArrayList();						//分组汇总信息
	
		// ListOrderedMap keeps organisations in the order their first summary row arrived, so the
		// summaries later enter personList in query order.
		Map sumMap = new ListOrderedMap();						//组织节点下的汇总信息
	
		StringBuffer sumSql = new StringBuffer();
		sumSql.append(" select t.pk_org,so.org_code||'_'||so.org_name org_name,acc.code acc_code,acc.name acc_name,sum(t.corp_contr) cash,corp.account_corp_no corp_no, ");
		// Corporate rows carry no tax, so tax is the constant 0 and contr_type is fixed text.
		sumSql.append("    0 tax ,im.yearmoth,im.yearmoth_start,'000000' contr_type ");
		sumSql.append(" from eprk_corp_contr t");
		sumSql.append(" left join eprk_info_manage im on im.pk_info_manage = t.pk_info_manage");
		sumSql.append(" left join eprk_accounttype acc on t.pk_accounttype = acc.pk_accounttype");
		sumSql.append("  left join sm_org so on so.pk_org = t.pk_org");
		sumSql.append(" left join eprk_corporation corp");
		sumSql.append("    on corp.pk_org = t.pk_org");
		sumSql.append(" where acc.code in ('101','102','103')");
		// pkBusinessSum is inserted verbatim rather than bound, so it must already be a
		// comma-separated list of SQL literals.
		sumSql.append(" and im.pk_business_sum in (" + pkBusinessSum + ") ");
		// Grouping includes the months, so one organisation can yield several rows for the same
		// account code. A later row then overwrites sum_acc_<code>, while org_sum keeps adding.
		sumSql.append("  group by t.pk_org,so.org_name,so.org_code,acc.code,acc.name,corp.account_corp_no,im.yearmoth,im.yearmoth_start ");
		
		sumList = this.getJdbcTemplate().queryForList(sumSql.toString());
		
		 // Folds the grouped rows into one map per organisation. The first row for an org becomes
		 // its summary map, and later rows add their code's amount and name to it. Example: rows
		 // (A, 101, 300) and (A, 102, 200) give sum_acc_101=300, sum_acc_102=200 and org_sum=500.
		 for (int i = 0; i < sumList.size(); i++) {
			 
			Map tempSumMap = (Map) sumList.get(i);
			String key = (String) tempSumMap.get("pk_org");
			String code = (String) tempSumMap.get("acc_code");
			BigDecimal cash = (BigDecimal)tempSumMap.get("cash");

			if (sumMap.containsKey(key)) {
				Map orgs = (Map) sumMap.get(key);
				orgs.put("sum_acc_"+code, tempSumMap.get("cash"));
				orgs.put("name_acc_"+code, tempSumMap.get("acc_name"));
				if("PaySpecial".equals(pk_businesstype)||("KeepContr".equals(pk_businesstype))){
					orgs.put("org_sum", ((BigDecimal)orgs.get("org_sum")).add(cash));											//单位总额
				}else{
					BigDecimal sum = ((BigDecimal)orgs.get("org_sum")).add(cash);
					orgs.put("org_sum", sum);											//单位总额
				}
				orgs.put("name_tax_"+code, "税费额");
				orgs.put("sum_tax_"+code, tempSumMap.get("tax"));   
				
				if(code.startsWith("3")){
					BigDecimal tax = null;
					if(orgs.get("org_tax")==null){
						tax = (BigDecimal)tempSumMap.get("tax");
					}else{
						tax=((BigDecimal)orgs.get("org_tax")).add((BigDecimal)tempSumMap.get("tax"));    //单位税费总额
					}
					orgs.put("org_tax", tax);
				}
			} else {	
				tempSumMap.put("sum_acc_"+code, tempSumMap.get("cash"));
				tempSumMap.put("name_acc_"+code, tempSumMap.get("acc_name"));
				// org_sum starts at the first row's cash. That row also keeps its own cash,
				// acc_code and acc_name keys.
				tempSumMap.put("org_sum", cash);
				tempSumMap.put("name_tax_"+code, "税费额");
				tempSumMap.put("sum_tax_"+code, tempSumMap.get("tax"));
				if(code.startsWith("3")){
					tempSumMap.put("org_tax", tempSumMap.get("tax"));    //单位税费总额
				}
				// Ensures every summary carries org_tax, as zero unless it was set just above.
				if(tempSumMap.get("org_tax")==null){
					tempSumMap.put("org_tax", new BigDecimal("0"));
				}
				sumMap.put(key, tempSumMap);
			}
		} 
		// Second pass over the organisations. For each one it looks up the names of that org's own
		// account types and records them under acc_name_<code> for the nine known codes; codes
		// 200–202 also get a tax-name label.
		Iterator iterator = sumMap.keySet().iterator();
		while(iterator.hasNext()){
			String key = (String)iterator.next();
			Map orgs = (Map)sumMap.get(key);
			
			String sql = "select t.code,t.name from eprk_accounttype t where t.pk_org=?";
			
			List accLists = this.getJdbcTemplate().queryForList(sql, new Object[]{key});
			
			Iterator iterator2 = accLists.iterator();
			while(iterator2.hasNext()){
				Map map =  (Map)iterator2.next();
				String code = (String)map.get("code");
				String acc_name = (String)map.get("name");
				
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
			
			// i runs from 0 to 2 to cover codes 200–202, 300–302 and 101–103. Any code without a
			// summed amount gets string "0" placeholders for amount, name and tax, so every
			// summary has the same keys; these are strings, not the BigDecimal values the query
			// returns.
			for(int i=0;i<3;i++){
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
					if(orgs.get("sum_acc_10"+(i+1))==""){
						orgs.put("sum_acc_10"+(i+1), "0");
					}
				}
				if(orgs.get("acc_name_30"+i)!=null){
					if(orgs.get("sum_acc_30"+i)==""){
						orgs.put("sum_acc_30"+i, "0");
					}
				}
				
				if(orgs.get("acc_name_20"+i)!=null){
					if(orgs.get("sum_acc_20"+i)==""){
						orgs.put("sum_acc_20"+i, "0");
					}
				}
				if(orgs.get("sum_tax_name_20"+i)!=null){
					if(orgs.get("sum_tax_20"+i)==""){
						orgs.put("sum_tax_20"+i, "0");
					}
				}
				
				if(orgs.get("sum_acc_20"+i)==""){
					orgs.put("acc_name_20"+i, "");
				}
				
				if(orgs.get("sum_tax_20"+i)==""){
					orgs.put("sum_tax_name_20"+i, "");
				}
				
				if(orgs.get("sum_acc_30"+i)==""){
					orgs.put("acc_name_30"+i, "");
				}
				
				if(orgs.get("sum_acc_10"+(i+1))==""){
					orgs.put("acc_name_10"+(i+1), "");
				}
			}
		}
		
		
		// Person rows: one per contribution-list entry with positive cash for individual codes
		// 200–302, within the given business sums and business type.
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select t.pk_org,");
		psnSql.append("       acc.code acc_code,");
		psnSql.append("       so.org_code,");
		psnSql.append("      so.org_code||'_' || so.org_name org_name,");
		psnSql.append("       psn.name psn_name,");
		// id_type comes from the length of the identity number. A length of 15 or 18 gives 1; any
		// other length, including a null number, gives 2.
		psnSql.append("      case length(psn.identity_no) when 15 then 1 when  18 then 1 else 2 end as id_type,");
		psnSql.append("       psn.identity_no,");
		psnSql.append("       info.yearmoth payment_date,");
		psnSql.append("       t.contr_type payment_type,");
		psnSql.append("       t.cash cash,info.yearmoth,info.yearmoth_start,");
		
		// Uses the configured tax column when one was found, else cash_tax. nvl turns a missing
		// tax into 0, so the BigDecimal additions in genPersonAccount get a value.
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
		psnSql.append("        info.pk_business_sum in (" + pkBusinessSum + ") ");
		psnSql.append("        and info.pk_businesstype = ? and t.cash>0 ");

		psnSql.append("  order by org_code,acc_code,psn_name,identity_code,identity_no");
		
		List personList = new ArrayList();
		
		// Summary maps are added ahead of all person rows so that, if partitionList keeps input
		// order, each pk_org partition starts with its summary. genPersonAccount keeps a summary
		// only when it is at position 0.
		Iterator iterator1 = sumMap.keySet().iterator();
		while(iterator1.hasNext()){
			String key = (String)iterator1.next();
			Map map = (Map)sumMap.get(key);
			personList.add(map);
		}
		
		// The single bound parameter is the business type; the business-sum list is already part
		// of the SQL text.
		personList.addAll(this.getJdbcTemplate().queryForList(psnSql.toString(), new Object[] { pk_businesstype}));
		// Each partition holds the rows of one pk_org. genPersonAccount reduces it to the summary,
		// when first, plus one merged map per person.
		List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");
		List[] resultLists = genPersonAccount(lists);
		
		// For CorpContr the partitions are returned as genPersonAccount built them, summary map
		// included. Every other type gets a file name, a contr_type code and the summary folded
		// into a person row.
		if(!"CorpContr".equals(pk_businesstype)){
			for(int i=0;i<resultLists.length;i++){
				List list = resultLists[i];
				Map map0 = (Map)list.get(0);
				
				// The file name comes from the first map, which is the summary when one exists.
				// Both summary and person rows carry org_name as code_name.
				String fileName = (String)map0.get("org_name")+"_缴费明细信息";
				map0.put("file_name",fileName);
				if(pk_businesstype!=null){
					if("ContrList".equals(pk_businesstype)){
						map0.put("contr_type", "000000");
					}else if("PaySpecial".equals(pk_businesstype)){
						map0.put("contr_type", "000001");
					}else if("KeepContr".equals(pk_businesstype)){
						map0.put("contr_type", "000001");
					}
				}
				// A partition holding only a summary is an organisation with corporate
				// contributions but no person rows. It is kept as is, with contr_type forced back
				// to 000000 whatever the business type set above.
				if(list.size()==1 && map0.get("org_sum")!=null){
					map0.put("contr_type", "000000");
				}else{	
					// When there is a summary plus person maps, the summary's keys are copied onto
					// the second map and the summary is removed, so the header data rides on one
					// person row. Keys both maps share, such as cash, tax and acc_code, take the
					// summary's values. Which person comes second follows HashMap order from
					// genPersonAccount.
					if(list.size()>1 && map0.get("org_sum")!=null){
						Map map1 = (Map)list.get(1);
						map1.putAll(map0);
						list.remove(0);
					}
					// Drops the maps that genPersonAccount flagged. Refilling resultLists[i] in
					// place updates the array that is returned.
					List persons = new ArrayList();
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
		
		// The array of per-organisation lists is returned under listData.
		Map returnMap = new HashMap();		
		returnMap.put("listData", resultLists);							
		return returnMap;
	}
	
	/**
	 * Reduces each partition to at most one summary map plus one map per distinct person, keyed by
	 * name, id type and identity number, with cash and tax held per code under acc_<code> and
	 * tax_<code>. Example: [summary, A/200 cash 10, A/201 cash 5, B/200 cash 7] gives the summary,
	 * A with acc_200=10 and acc_201=5, and B with acc_200=7. personCount falls from 4 to 2 and is
	 * stored as person_count on the first map.
	 */
	private List[] genPersonAccount(List[] list) {

		for (int i = 0; i < list.length; i++) {
			List psnList = list[i];
			// Holds the merged persons by identity key, plus at most one unnamed, non-summary row
			// under the literal key pk_org.
			Map personMap = new HashMap();			
			int personCount = psnList.size();
			
			Iterator iterator = psnList.iterator();
			while(iterator.hasNext()){

				Map person = (Map)iterator.next();
				// personCount stores the raw partition size on every row, unlike person_count,
				// which is set after the loop.
				person.put("personCount", new Integer(psnList.size()));
				// Rows without a person name are the summary or unnamed rows, and they never count
				// as persons. An unnamed row without org_sum is flagged corpContr and kept once,
				// so the caller can filter it on the flag.
				if (person.get("psn_name") == null) {
					
					if (person.get("org_sum") == null) {
						person.put("flag","corpContr");
						personMap.put("pk_org", person);
					}
					personCount = personCount - 1;
	
					continue;
				}
				String name = person.get("psn_name").toString();
				String id_type = person.get("id_type").toString();
				String id_no = person.get("identity_no").toString();
				String acc_code = person.get("acc_code").toString();
				BigDecimal cash = (BigDecimal) person.get("cash");
				BigDecimal tax = (BigDecimal) person.get("tax");
				// Rows of the same person under different account codes or months share this key
				// and are merged.
				String key = name + id_type + id_no;
				if (personMap.containsKey(key)) {	
					Map info = (Map) personMap.get(key);
					// Amounts for a code already present are added. The first row of a person
					// pre-fills codes 200–203 and 300–303 with zero, so those codes always take
					// the adding path; any other code is stored as is.
					if (info.containsKey("acc_" + acc_code)){
						cash = cash.add((BigDecimal)info.get("acc_" + acc_code));
						tax = tax.add((BigDecimal)info.get("tax_"+acc_code));
					}
					info.put("acc_" + acc_code, cash);
					info.put("tax_"+acc_code, tax);
					personCount = personCount - 1;
				} else {
					person.put("acc_" + acc_code, cash);
					person.put("tax_"+acc_code, tax);
					
					// Zero-fills codes 200–203 and 300–303 so every person map has the same amount
					// and tax keys, whichever codes the person paid.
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
			// The summary is kept only if it is the partition's first row. This depends on
			// createApplyData adding the summaries before the person rows.
			if(((Map)psnList.get(0)).get("org_sum")!=null){
				persons.add(psnList.get(0));
			}
			persons.addAll(personMap.values());
			// person_count goes on the summary when there is one; otherwise it goes on whichever
			// person HashMap order puts first.
			Map map0 = (Map)persons.get(0);
			map0.put("person_count", new Integer(personCount));
			
			list[i] = persons;
		}
		return list;
	}

	/**
	 * Handles two business types. For ContrList it adds corporate summaries for the organisations
	 * already in sumList; for CorpContr it builds corporate summaries for one business sum and
	 * keeps only organisations with no regular personal contributions. Any other type returns
	 * sumList unchanged.
	 */
	private List getContrListAndCorpcontro(List sumList,String pkBusinessSum,String pk_businesstype){
		
		if("ContrList".equals(pk_businesstype)){
			
			// Parameter order matches the SQL: the organisation keys fill the IN list, then the
			// business-sum key binds the final pk_business_sum placeholder.
			String [] pk_orgs = new String[sumList.size()+1];	//数组中最后一个是业务汇总主键，前面是单位主键
			int k = 0;
				Iterator iterator = sumList.iterator();
				while(iterator.hasNext()){
					Map m = (Map)iterator.next();
					pk_orgs[k] = (String) m.get("pk_org");
					k++;
				}
			pk_orgs[pk_orgs.length-1] = pkBusinessSum;
			StringBuffer orgsql = new StringBuffer();
			orgsql.append(" select distinct t.pk_org,so.org_name  from eprk_corp_contr t inner join eprk_info_manage im");
			orgsql.append(" on im.pk_info_manage = t.pk_info_manage inner join sm_org so  on so.pk_org = t.pk_org and t.pk_org in(");
			// Writes one placeholder per organisation key and closes the list after the last one.
			for (int i = 0; i < pk_orgs.length-1; i++) {
				if(i==pk_orgs.length-2){
					orgsql.append("?)");
				}else{
					orgsql.append("?,");
				}
			}
			orgsql.append(" where  im.pk_business_sum = ? ");
			
			List orgList = this.getJdbcTemplate().queryForList(orgsql.toString(), pk_orgs);
		
			Iterator iterator1 = orgList.iterator();
			while(iterator1.hasNext()){
				Map map = (Map)iterator1.next();
				String orgName = (String) map.get("org_name");
				String pk_org = (String) map.get("pk_org");
				
				// Organisations with no sm_org name are dropped. If none remain, no summary query
				// runs and sumList is returned unchanged.
				if(orgName==null){
					iterator1.remove();
				}
			}
			StringBuffer sumSql = new StringBuffer();
			if(orgList.size()>0 ){
				sumSql.append(" select t.pk_org,so.org_name,acc.code acc_code,acc.name acc_name,sum(t.corp_contr) cash,corp.account_corp_no corp_no, 0  ");
				sumSql.append(" from eprk_corp_contr t");
				sumSql.append(" left join eprk_info_manage im on im.pk_info_manage = t.pk_info_manage");
				sumSql.append(" left join eprk_accounttype acc on t.pk_accounttype = acc.pk_accounttype");
				sumSql.append("  left join sm_org so on so.pk_org = t.pk_org");
				sumSql.append(" left join eprk_corporation corp");
				sumSql.append("    on corp.pk_org = t.pk_org");
				sumSql.append(" where acc.code in ('101','102','103')");
				sumSql.append(" and t.pk_org in(");
				// Stops at the second-to-last index so that, as above, only organisation keys get
				// IN placeholders.
				for (int i = 0; i < pk_orgs.length;i++) {
					if(i==pk_orgs.length-2){
						sumSql.append("?)");
						break;
					}
					sumSql.append("?,");
				}
				sumSql.append(" and im.pk_business_sum = ? ");
				sumSql.append("  group by t.pk_org,so.org_name,acc.code,acc.name,corp.account_corp_no");
				List l = this.getJdbcTemplate().queryForList(sumSql.toString(), pk_orgs);
				
				// Appends to the caller's list and returns that same list.
				sumList.addAll(l);
				return sumList;

			}
		}else if("CorpContr".equals(pk_businesstype)){
			
			StringBuffer sumSql = new StringBuffer();
			// Here the business sum is a single bound key rather than spliced text.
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
			
			// The order is the reverse of the ContrList branch because in this query
			// pk_business_sum = ? comes in the join, before the IN list.
			String [] pk_orgs = new String[sumList.size()+1];	//数组中第一个是业务汇总主键，后面是单位主键
			int k= 0;
			pk_orgs[k] = pkBusinessSum;
			Iterator iterator = sumList.iterator();
			while (iterator.hasNext()) {
				k = k+1;
				Map m = (Map) iterator.next();
				// The SQL literal 000000 is unquoted and therefore numeric, so this put replaces
				// it with the six-character text code.
				m.put("contr_type", "000000");
				pk_orgs[k] = (String) m.get("pk_org");
				
			}
			StringBuffer orgsql = new StringBuffer();

			orgsql.append("select distinct ecl.pk_org,  so.org_name from eprk_contr_list ecl inner join eprk_info_manage im");
			orgsql.append(" on im.pk_info_manage = ecl.pk_info_manage and im.pk_business_sum =?  inner join sm_org so");
			orgsql.append("  on so.pk_org = ecl.pk_org and ecl.pk_org  in (");
			for (int i = 1; i < pk_orgs.length; i++) {
				if(i==pk_orgs.length-1){
					orgsql.append("?)");
					break;
				}
				orgsql.append("?,");
			}
			
			// Matches personal rows with contr_type 0 in the same business sum.
			orgsql.append("and ecl.contr_type=0");
			List orgList = this.getJdbcTemplate().queryForList(orgsql.toString(),pk_orgs);
			Map m0 = new HashMap();
			Iterator iterator1 = orgList.iterator();
			while(iterator1.hasNext()){
				Map m = (Map)iterator1.next();
				String pk_org = (String)m.get("pk_org");
				// Every summary row of an organisation that has such personal rows is removed. The
				// result keeps only organisations that pay corporate contributions alone.
				if(pk_org!=null){
					Iterator iterator2 = sumList.iterator();
					while (iterator2.hasNext()) {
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
	 * 汇总指定业务类型的个人缴费，并生成个人缴费明细
	 * @param pkBusinessSum
	 * @param basinfoMap
	 * @param pk_businesstype
	 * @return
	 */
	public Map getPaySpecialData(String pkBusinessSum,Map basinfoMap,String pk_businesstype) {
		
		// Looks up the configured tax column exactly as createApplyData does, but for the business
		// type passed in rather than one read from basinfoMap.
		String group_org = getGroup_org(getClientENV().getPk_org());
		
		String tax_field = "select f.field_name from eprk_custom_field f where f.field_status=0 and f.field_type = 2 and f.pk_org = ?  and f.custom_name = ? and f.pk_businesstype = ?";
		
		List taxMap = this.getJdbcTemplate().queryForList(tax_field, new Object[]{group_org,"税费额",pk_businesstype});
		
		String field_name = taxMap.size()==0?"":(String) ((Map)taxMap.get(0)).get("field_name");
		
		List sumList = new ArrayList();						//分组汇总信息

		Map sumMap = new ListOrderedMap();						//组织节点下的汇总信息
		
		StringBuffer sumSql = new StringBuffer();
		
		// Returns one row per account code over all matching personal contributions, limited to
		// organisations whose one_level_org is '00B0'. yearmoth is the latest month among them.
		sumSql.append("select ");
		sumSql.append("       acc.code acc_code,");
		sumSql.append("       acc.name acc_name,");
		sumSql.append("       sum(t.cash) cash,");
		sumSql.append("       max(info.yearmoth) yearmoth,");
		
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
		sumSql.append("        info.pk_business_sum in ("+ pkBusinessSum+ ") and info.pk_businesstype = ?");
		sumSql.append(" and t.pk_org in (select o.pk_org from sm_org o where o.one_level_org='00B0') ");
		sumSql.append("  group by acc.code,acc.name");
		
		sumList = this.getJdbcTemplate().queryForList(sumSql.toString(), new Object[] { pk_businesstype});
		
		// Accumulates into the caller's basinfoMap, which is returned as paramMap. Example: rows
		// 200 (cash 100, tax 5) and 201 (cash 50, tax 2) give org_sum 150, org_tax 7,
		// sum_acc_200=100 and sum_acc_201=50. With no rows, none of these keys are set.
		for (int i = 0; i < sumList.size(); i++) {
			Map tempSumMap = (Map) sumList.get(i);
			String code = (String) tempSumMap.get("acc_code");
			BigDecimal cash = (BigDecimal)tempSumMap.get("cash");
			basinfoMap.put("org_sum",i==0?cash:((BigDecimal)basinfoMap.get("org_sum")).add(cash)); 
			
			// Zero defaults are written only on the first row, so later rows, which set their own
			// sum_acc_<code>, are not reset.
			if(i==0){
			basinfoMap.put("sum_acc_200", new BigDecimal(0));
			basinfoMap.put("sum_acc_100", new BigDecimal(0));
			basinfoMap.put("sum_acc_101", new BigDecimal(0));
			basinfoMap.put("sum_acc_102", new BigDecimal(0));
			basinfoMap.put("sum_tax_200",new BigDecimal(0));
			basinfoMap.put("sum_acc_201", new BigDecimal(0));
			basinfoMap.put("sum_tax_201",new BigDecimal(0));
			basinfoMap.put("sum_acc_202", new BigDecimal(0));
			basinfoMap.put("sum_tax_202",new BigDecimal(0));
			basinfoMap.put("sum_tax_300",new BigDecimal(0));
			basinfoMap.put("sum_acc_301", new BigDecimal(0));
			basinfoMap.put("sum_tax_301",new BigDecimal(0));
			basinfoMap.put("sum_acc_302", new BigDecimal(0));
			basinfoMap.put("sum_tax_302",new BigDecimal(0));
			}
			basinfoMap.put("sum_acc_"+code, cash);
			// yearmoth ends as the last row's value, and each row writes contr_type 000001.
			basinfoMap.put("yearmoth",tempSumMap.get("yearmoth"));
			basinfoMap.put("contr_type","000001");
			basinfoMap.put("org_tax",i==0?(BigDecimal)tempSumMap.get("tax"):((BigDecimal)basinfoMap.get("org_tax")).add((BigDecimal)tempSumMap.get("tax")));
		} 

		// Unlike the person query in createApplyData, this one has no positive-cash filter and no
		// organisation filter, and it takes id_type from the identity type's code.
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select t.pk_org,");
		psnSql.append("       acc.code acc_code,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_code||'_'|| so.org_name,");
		psnSql.append("       psn.name psn_name,");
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
		psnSql.append("        info.pk_business_sum in (" + pkBusinessSum + ") ");
		psnSql.append("        and info.pk_businesstype = ? ");
		
		psnSql.append("  order by org_code,acc_code,psn_name,identity_code,identity_no");
		
		List personList = new ArrayList();							//个人缴费信息
		
		personList = this.getJdbcTemplate().queryForList(psnSql.toString(), new Object[] { pk_businesstype});
		
		
		 // person_count here is the raw row count, because rows are not merged per person.
		 basinfoMap.put("person_count", new Integer(personList.size()));
		
		 Iterator iterator = personList.iterator();
		 
		 // Each row gets zero amounts and taxes for codes 200–202 and 300–302, then acc_<its code>
		 // is set to its cash. Its tax stays in the tax column, and tax_<code> remains zero.
		 while(iterator.hasNext()){
			 Map detailMap = (Map)iterator.next();
			 BigDecimal cash = (BigDecimal)detailMap.get("cash");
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
		
		Map returnMap = new HashMap();													//年金返回的数据
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", personList);
		return returnMap;
	}
}
