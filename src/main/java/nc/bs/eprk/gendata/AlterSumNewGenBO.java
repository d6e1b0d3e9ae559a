/*
 * Gathers the print data for one business record's alteration summary by running three queries
 * keyed on the business-sum key and returning their results with the caller's parameter map. The
 * first query gives one row of overall counts for five alteration tables. The second gives the
 * record's header row. The third gives person counts per organisation and business type, which
 * getCountqueryList2 folds into one row per organisation, with each type's count in its own
 * column, and then numbers those rows from 1.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps no fields of its own; all database access goes through the base class's JDBC template.
 */
public class AlterSumNewGenBO extends BaseBusinessBO implements GenDataInterface {

	/**
	 * Returns a map with "paramMap" set to basinfoMap and "listData" set to a three-element List
	 * array holding the totals, the header and the per-organisation rows, in that fixed order.
	 */
	@Override
	public Map createApplyData(String pk_business_sum, Map basinfoMap) {
		
		// The key is spliced into all three SQL strings below, so its quotes are doubled once here
		// before any of them is built; a null key stays null, and concatenation turns it into the
		// text null inside the quotes.
		pk_business_sum = escapeSql(pk_business_sum);
		// Selecting from dual yields exactly one row whose five columns each count one alteration
		// table's rows linked to this business sum through the info-process view.
		String sql = " select "
				+ " (select count(*) 								 " 
				+ " from eprk_identifyinfo_alter eia				 " 
				+ " left join eprk_v_info_process eip 					"
				+ " on eip.pk_info_process = eia.pk_info_manage			 "
				+" left join eprk_business_sum ebs 						"
				+" on ebs.pk_business_sum = eip.pk_business_sum 		"
			    + " where eip.pk_business_sum = '"+pk_business_sum+"'  ) iden_alter_count, 						"

			
		+" (select count(*) 								 " 
		+" from eprk_personinfo_alter epa				 " 
		+" left join eprk_v_info_process eip 					"
		+" on eip.pk_info_process = epa.pk_info_manage 			 "
		+" left join eprk_business_sum ebs 						"
		+" on ebs.pk_business_sum = eip.pk_business_sum 		"
	    + " where eip.pk_business_sum = '"+pk_business_sum+"'  ) person_alter_count,  		"
	    
		+" (select count(*) 								 " 
		+" from eprk_beneficiary_alter eba	 				 " 
		+" left join eprk_v_info_process eip 					"
		+" on eip.pk_info_process = eba.pk_info_manage 			 "
		+" left join eprk_business_sum ebs 						"
		+" on ebs.pk_business_sum = eip.pk_business_sum 		"
	    + " where eip.pk_business_sum = '"+pk_business_sum+"'  ) bene_alter_count, 						"
				
		+" (select count(*)	 								 " 
		+" from eprk_transfer_alter eta				 " 
		+" left join eprk_v_info_process eip 					"
		+" on eip.pk_info_process = eta.pk_info_manage 			 "
		+" left join eprk_business_sum ebs 						"
		+" on ebs.pk_business_sum = eip.pk_business_sum 		"
	    + " where eip.pk_business_sum = '"+pk_business_sum+"'  ) tran_alter_count, 						"
	    
	    +" (select count(*)	 								 " 
		+" from eprk_base_pay_edit ebpe				 " 
		+" left join eprk_v_info_process eip 					"
		+" on eip.pk_info_process = ebpe.pk_info_manage 			 "
		+" left join eprk_business_sum ebs 						"
		+" on ebs.pk_business_sum = eip.pk_business_sum 		"
	    + " where eip.pk_business_sum = '"+pk_business_sum+"'  ) pay_alter_count 						"
				
		+" from dual								 " ;
				
		
		// queryForList returns each row as a column-to-value map; here the list holds the single
		// totals row.
		List firstlist = getJdbcTemplate().queryForList(sql);

		// The plan is reached through the organisation's one_level_org rather than from the
		// business record itself, and the processor's identity type is resolved to its display
		// name.
		String headsql = " select ep.name, ep.code, so.org_name, ep.trustee_name, ep.trust_name, bs.apply_serialno apply_no,  bs.processor,bs.processor_phone, it.identity_name, bs.processor_identity_no id_no " + 
		" from eprk_business_sum bs " + 
		" left join eprk_identity_type it on bs.processor_identitytype = it.pk_identity_type " + 
		" left join sm_org so on bs.pk_org = so.pk_org " + 
		" left join eprk_plan ep on so.one_level_org = ep.pk_org " + 
		" where bs.pk_business_sum = '"+pk_business_sum+"'";//其次获取头部信息
		List headlist = getJdbcTemplate().queryForList(headsql);//其次获取头部信息
		
		// Every branch returns the same thirteen columns so union all can stack them; the count
		// columns are fixed at 0 and only pcount carries a real figure, which getCountqueryList2
		// later copies into the column matching pk_businesstype. count of pk_person skips rows
		// whose pk_person is null.
		String msgsql = 		 " 	select " + 
		" 	so.org_name, so.pk_org, eim.pk_businesstype,count (eia.pk_person) pcount,	" + 
		"		           0 plan_count, 0 corp_count, 0 person_alter_count, 0 iden_alter_count, 0 bene_alter_count,0 tran_alter_count,0 pay_rule_count,0 pay_alter_count,0 other_count	" + 
		"					   from eprk_identifyinfo_alter eia  				" + 
		"					   left join sm_org so on eia.pk_org = so.pk_org		" + 
		"					   left join eprk_info_manage eim on eia.pk_info_manage = eim.pk_info_manage	" + 
		"					   where eim.pk_business_sum = "
				+ "'"+pk_business_sum+"'  		" + 
		"					   group by so.org_name,so.pk_org ,eim.pk_businesstype		" + 
		"	union all 		" + 
		"	select 	" + 
		"	so.org_name, so.pk_org, eim.pk_businesstype,count (epa.pk_person) pcount, 	" + 
		"	           0 plan_count, 0 corp_count, 0 person_alter_count, 0 iden_alter_count, 0 bene_alter_count,0 tran_alter_count,0 pay_rule_count,0 pay_alter_count,0 other_count	" + 
		"	           from eprk_personinfo_alter epa  	" + 
		"	           left join sm_org so on epa.pk_org = so.pk_org	" + 
		"	           left join eprk_info_manage eim  on epa.pk_info_manage = eim.pk_info_manage	" + 
		"	           where eim.pk_business_sum = "
				+ "'"+pk_business_sum+"'  	" + 
		"	           group by so.org_name,so.pk_org ,eim.pk_businesstype	 " +
		"	union all 		" + 
		"	select 	" + 
		"	so.org_name, so.pk_org, eim.pk_businesstype,count (eba.pk_person) pcount, 	" + 
		"	           0 plan_count, 0 corp_count, 0 person_alter_count, 0 iden_alter_count, 0 bene_alter_count,0 tran_alter_count,0 pay_rule_count,0 pay_alter_count,0 other_count	" + 
		"	           from eprk_beneficiary_alter eba  	" + 
		"	           left join sm_org so on eba.pk_org = so.pk_org	" + 
		"	           left join eprk_info_manage eim  on eba.pk_info_manage = eim.pk_info_manage	" + 
		"	           where eim.pk_business_sum = "
				+ "'"+pk_business_sum+"'  	" + 
		"	           group by so.org_name,so.pk_org ,eim.pk_businesstype	 " +
		"	union all 		" + 
		"	select 	" + 
		"	so.org_name, so.pk_org, eim.pk_businesstype,count (eta.pk_person) pcount, 	" + 
		"	           0 plan_count, 0 corp_count, 0 person_alter_count, 0 iden_alter_count, 0 bene_alter_count,0 tran_alter_count,0 pay_rule_count,0 pay_alter_count,0 other_count	" + 
		"	           from eprk_transfer_alter eta 	" + 
		"	           left join sm_org so on eta.pk_org = so.pk_org	" + 
		"	           left join eprk_info_manage eim on eta.pk_info_manage  = eim.pk_info_manage	" + 
		"	           where eim.pk_business_sum = "
				+ "'"+pk_business_sum+"'  	" + 
		"	           group by so.org_name,so.pk_org ,eim.pk_businesstype	 " +		
		"	union all 		" + 
		"	select 	" + 
		"	so.org_name, so.pk_org, eim.pk_businesstype,count (ebpe.pk_person) pcount, 	" + 
		"	           0 plan_count, 0 corp_count, 0 person_alter_count, 0 iden_alter_count, 0 bene_alter_count,0 tran_alter_count,0 pay_rule_count,0 pay_alter_count,0 other_count	" + 
		"	           from eprk_base_pay_edit ebpe 	" + 
		"	           left join sm_org so on ebpe.pk_org = so.pk_org	" + 
		"	           left join eprk_info_manage eim   on ebpe.pk_info_manage = eim.pk_info_manage	" + 
		"	           where eim.pk_business_sum = "
				+ "'"+pk_business_sum+"'  	" + 
		"	           group by so.org_name,so.pk_org ,eim.pk_businesstype	 " ;
		
	List msglist = getJdbcTemplate().queryForList(msgsql);
	// Replaces the per-type rows with one merged row per organisation; the same list object is
	// cleared and refilled.
	msglist = getCountqueryList2(msglist);
	 Map result =new HashMap();
			result.put("paramMap", basinfoMap);
			result.put("listData", new List[] { firstlist, headlist, msglist }); // 打印数据源
		return result;

	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Merges rows by PK_ORG, writing each row's PCOUNT into the column named for its
	 * PK_BUSINESSTYPE on that organisation's output row. For example, rows (A, IdentifyinfoAlter,
	 * 3), (A, TransferAlter, 2) and (B, BasePayEdit, 1) become A with IDEN_ALTER_COUNT 3 and
	 * TRAN_ALTER_COUNT 2, and B with PAY_ALTER_COUNT 1. A type outside the five names leaves the
	 * zero columns as they were.
	 */
	private List getCountqueryList2(List list){
		// Maps each organisation key to its merged row; rows with no organisation share the null
		// key and merge together.
		Map map = new HashMap();
		int count = 1;
		for(int i = 0; i < list.size(); i++){
			Map m = (Map)list.get(i);
			String pk_org = (String)m.get("PK_ORG");
			String type = (String)m.get("PK_BUSINESSTYPE");
			// The first row seen for an organisation becomes its output row, so PCOUNT, the org
			// name and every other column not overwritten later come from that row.
			if(!map.containsKey(pk_org)){
				// The business type must be non-null, since equals is called on it.
				if(type.equals("IdentifyinfoAlter")){
					m.put("IDEN_ALTER_COUNT", m.get("PCOUNT"));
				}else if(type.equals("PersoninfoAlter")){
					m.put("PERSON_ALTER_COUNT", m.get("PCOUNT"));
				}else if(type.equals("TransferAlter")){
					m.put("TRAN_ALTER_COUNT", m.get("PCOUNT"));
				}else if(type.equals("BeneficiaryAlter")){
					m.put("BENE_ALTER_COUNT", m.get("PCOUNT"));
				}else if(type.equals("BasePayEdit")){
					m.put("PAY_ALTER_COUNT", m.get("PCOUNT"));
				} 
				
				map.put(pk_org, m);
			}else{
				// Later rows only add their PCOUNT to the kept row, and their other columns are
				// dropped; if an organisation had the same type twice, the later count replaces
				// the earlier one.
				Map m2 = (Map)map.get(pk_org);
				if(type.equals("IdentifyinfoAlter")){
					m2.put("IDEN_ALTER_COUNT", m.get("PCOUNT"));
				}else if(type.equals("PersoninfoAlter")){
					m2.put("PERSON_ALTER_COUNT", m.get("PCOUNT"));
				}else if(type.equals("TransferAlter")){
					m2.put("TRAN_ALTER_COUNT", m.get("PCOUNT"));
				}else if(type.equals("BeneficiaryAlter")){
					m2.put("BENE_ALTER_COUNT", m.get("PCOUNT"));
				}else if(type.equals("BasePayEdit")){
					m2.put("PAY_ALTER_COUNT", m.get("PCOUNT"));
				}
				map.put(pk_org, m2);
			}
		}
		// Clearing and refilling the input list changes the caller's list in place as well as
		// returning it.
		list.clear();
		// Output order follows the HashMap's iteration, not the query order, so the sequence
		// numbers below follow no sort.
		for(Iterator it = map.values().iterator(); it.hasNext();){
			Map m = (Map)it.next();
			// Adds a 1-based sequence number under the lower-case key "count", one per
			// organisation.
			m.put("count", new Integer(count ++));
			list.add(m);
		}
		return list;
	}

}
