/*
 * Assembles the data for a business-summary report from three SQL queries that all use one summary
 * key, with any single quotes in the key doubled before it is pasted into each statement. The
 * first query gives one row of draw counts per draw type. The second gives the head details of the
 * summary. The third gives person counts per organisation and draw type, which getCountqueryList2
 * pivots into one numbered row per organisation. The caller's basinfoMap and the three lists are
 * returned together in one map.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds the report data for a business summary: draw counts per draw type,
 * head information and per-organisation person counts.
 */
public class PaySumNewGenBO extends BaseBusinessBO implements GenDataInterface {
    /**
     * Returns a map whose "paramMap" entry is basinfoMap as passed in and whose "listData" entry
     * is an array of the three result lists, so consumers read the lists by position.
     */
    public Map createApplyData(String pk_business_sum, Map basinfoMap) {
		// Must run before any statement is built, since every query below embeds the key inside
		// single quotes; a null key stays null and is concatenated as the text null.
		pk_business_sum = escapeSql(pk_business_sum);
		// Produces exactly one row from dual: a literal label for each draw type 0 to 4 beside the
		// count of draw records of that type under the summary, then count5 as the combined count
		// of types 1 and 2, and an empty memo column.
		String sql = " select '0' draw_type0,"+                               
				 	 "       	 (select count(*) "+                                
				 	 "        from eprk_draw ed"+                               
				 	 "            left join eprk_v_info_process eip "+           
				 	 "                   on eip.pk_info_process = ed.pk_info_manage"+ 
				 	 "            left join eprk_business_sum ebs "+             
				 	 "                   on ebs.pk_business_sum = eip.pk_business_sum "+ 
				 	 "        where eip.pk_business_sum = '"+pk_business_sum+"' "+
				 	 " and ed.draw_type = '0') count0, "+                           
				 	 " '1' draw_type1, "+                                          
				 	 " (select count(*) "+                                         
				 	 " from eprk_draw ed "+                                        
				 	 " left join eprk_v_info_process eip "+                        
				 	 " on eip.pk_info_process = ed.pk_info_manage "+               
				 	 " left join eprk_business_sum ebs "+                          
				 	 " on ebs.pk_business_sum = eip.pk_business_sum "+             
				 	 " where eip.pk_business_sum = '"+pk_business_sum+"' "+
				 	 " and ed.draw_type = '1') count1,"+                             
				 	 " '2' draw_type2, "+                                          
				 	 " (select count(*) "+                                         
				 	 " from eprk_draw ed "+                                        
				 	 " left join eprk_v_info_process eip "+                        
				 	 " on eip.pk_info_process = ed.pk_info_manage "+               
				 	 " left join eprk_business_sum ebs "+                          
				 	 " on ebs.pk_business_sum = eip.pk_business_sum "+             
				 	 " where eip.pk_business_sum = '"+pk_business_sum+"' "+
				 	 " and ed.draw_type = '2') count2, "+                            
				 	 " '3' draw_type3, "+                                          
				 	 " (select count(*)"+                                          
				 	 " from eprk_draw ed "+                                        
				 	 " left join eprk_v_info_process eip "+                        
				 	 " on eip.pk_info_process = ed.pk_info_manage "+               
				 	 " left join eprk_business_sum ebs "+                          
				 	 " on ebs.pk_business_sum = eip.pk_business_sum "+             
				 	 " where eip.pk_business_sum = '"+pk_business_sum+"' "+
				 	 " and ed.draw_type = '3') count3, "+                            
				 	 " '4' draw_type4, "+                                          
				 	 " (select count(*) "+                                         
				 	 " from eprk_draw ed "+                                        
				 	 " left join eprk_v_info_process eip "+                        
				 	 " on eip.pk_info_process = ed.pk_info_manage "+               
				 	 " left join eprk_business_sum ebs "+                          
				 	 " on ebs.pk_business_sum = eip.pk_business_sum "+             
				 	 " where eip.pk_business_sum = '"+pk_business_sum+"' "+
				 	 " and ed.draw_type = '4') count4, "+                            
				 	 " (select count(*) "+                                         
				 	 " from eprk_draw ed "+                                        
				 	 " left join eprk_v_info_process eip "+                        
				 	 " on eip.pk_info_process = ed.pk_info_manage "+               
				 	 " left join eprk_business_sum ebs "+                          
				 	 " on ebs.pk_business_sum = eip.pk_business_sum "+             
				 	 " where eip.pk_business_sum = '"+pk_business_sum+"' "+
				 	 " and ed.draw_type in ( '1','2') ) count5,'' memo "+             
				 	 " from dual";   
		List firstlist = getJdbcTemplate().queryForList(sql);
		
		
		// Reaches the plan through the organisation's one_level_org; because every join is a left
		// join, a summary with no matching organisation, identity type or plan still returns its
		// row with those columns empty.
		String headsql = " select ep.name, ep.code, so.org_name, ep.trustee_name, ep.trust_name, " +
				"bs.apply_serialno apply_no,  bs.processor,bs.processor_phone, it.identity_name, bs.processor_identity_no id_no" +
				"  from eprk_business_sum bs" +
				"  left join eprk_identity_type it on bs.processor_identitytype = it.pk_identity_type" +
				"  left join sm_org so on bs.pk_org = so.pk_org" +
				"  left join eprk_plan ep on so.one_level_org = ep.pk_org" +
				"  where bs.pk_business_sum = '"+pk_business_sum+"'";
        List headlist = getJdbcTemplate().queryForList(headsql);
		
		// Groups the draw records of the summary's info-manage entries by organisation and draw
		// type, one row per pair; the zero columns person_count0 to person_count4 are placeholders
		// that the pivot overwrites for the types an organisation actually has.
		String msgsql = 
				" select " +
				"	so.org_name, so.pk_org, ed.draw_type, count (ed.pk_person) person_count, " +
				" 0 person_count0, 0 person_count1, 0 person_count2, 0 person_count3, 0 person_count4" +
				" from eprk_draw ed" +
				" left join sm_org so on ed.pk_org = so.pk_org" +
				" where ed.pk_info_manage in (" +
				" select eim.pk_info_manage" +
				" from eprk_info_manage eim" +
				" where eim.pk_business_sum = '"+pk_business_sum+"' )" +
				" group by so.org_name,so.pk_org,ed.draw_type";
		List msglist = getJdbcTemplate().queryForList(msgsql);
		// Turns the grouped rows into one row per organisation; the same list object is cleared
		// and refilled rather than replaced.
		msglist = getCountqueryList2(msglist);
		Map result = new HashMap();
		result.put("paramMap", basinfoMap);
		// Index 0 holds the draw-type counts, index 1 the head rows and index 2 the
		// per-organisation rows.
		result.put("listData", new List[] { firstlist, headlist, msglist });
    	
        return result;
    }
    
    /**
     * Doubles single quotes so the value can be embedded in a quoted SQL literal.
     */
    private static String escapeSql(String value){
    	if(value == null){
    		return null;
    	}
    	return value.replace("'", "''");
    }
    
    /**
     * Merges the rows of one organisation into a single row, spreading the
     * person count of each draw type into its own column, and numbers the rows.
     */
    private List getCountqueryList2(List list){
    	// Keyed by PK_ORG; holds the first row seen for each organisation, and that row becomes
    	// the organisation's merged row.
    	Map map=new HashMap();
    	int count = 1;
    	for(int i = 0;i<list.size();i++){
    		Map m = (Map)list.get(i);
    		String pk_org = (String)m.get("PK_ORG");
    		// DRAW_TYPE must be non-null because equals is called on it; a value outside 0 to 4
    		// sets no columns but still registers the organisation.
    		String type = (String)m.get("DRAW_TYPE");
    		// For example, rows (A,'1',3), (A,'2',5) and (B,'0',2) give row A with person_count1 3
    		// and person_count2 5, and row B with person_count0 2.
    		if(!map.containsKey(pk_org)){	

    			if(type.equals("0")){
	    			m.put("draw_type0", m.get("DRAW_TYPE"));
	    			m.put("person_count0", m.get("PERSON_COUNT"));
	    		}
	    		else if(type.equals("1")){
	    			m.put("draw_type1", m.get("DRAW_TYPE"));
	    			m.put("person_count1", m.get("PERSON_COUNT"));
	    		}
	    		else if(type.equals("2")){
	    			m.put("draw_type2", m.get("DRAW_TYPE"));
	    			m.put("person_count2", m.get("PERSON_COUNT"));
	    		}
	    		else if(type.equals("3")){
	    			m.put("draw_type3", m.get("DRAW_TYPE"));
	    			m.put("person_count3", m.get("PERSON_COUNT"));
	    		}
	    		else if(type.equals("4")){
	    			m.put("draw_type4", m.get("DRAW_TYPE"));
	    			m.put("person_count4", m.get("PERSON_COUNT"));
	    		}
    			map.put(pk_org, m);
    		}
    		else{
    			// Later rows for the same organisation only copy their type and count onto the
    			// stored row, so the stored row keeps the DRAW_TYPE and PERSON_COUNT of the first
    			// row seen.
    			Map m2 =(Map) map.get(pk_org);
    			if(type.equals("0")){
	    			m2.put("draw_type0", m.get("DRAW_TYPE"));
	    			m2.put("person_count0", m.get("PERSON_COUNT"));
	    		}
	    		else if(type.equals("1")){
	    			m2.put("draw_type1", m.get("DRAW_TYPE"));
	    			m2.put("person_count1", m.get("PERSON_COUNT"));
	    		}
	    		else if(type.equals("2")){
	    			m2.put("draw_type2", m.get("DRAW_TYPE"));
	    			m2.put("person_count2", m.get("PERSON_COUNT"));
	    		}
	    		else if(type.equals("3")){
	    			m2.put("draw_type3", m.get("DRAW_TYPE"));
	    			m2.put("person_count3", m.get("PERSON_COUNT"));
	    		}
	    		else if(type.equals("4")){
	    			m2.put("draw_type4", m.get("DRAW_TYPE"));
	    			m2.put("person_count4", m.get("PERSON_COUNT"));
	    		}
    			map.put(pk_org, m2);
    		}
    	}
    	// The merged rows are still held by the map, so emptying the input list here loses nothing
    	// before it is refilled.
    	list.clear();
		Iterator iterator=map.values().iterator();
		// HashMap iteration order sets the output order, so the "count" numbering starts at 1 but
		// need not follow the order of organisations in the query result.
		while(iterator.hasNext()){
			Map m = (Map)iterator.next();
			m.put("count",new Integer(count++));
			list.add(m);
		}
		return list;
    }
}
