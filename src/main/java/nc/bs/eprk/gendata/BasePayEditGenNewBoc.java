/*
 * Reads every pay-edit row of one business sum with a single joined query and folds the rows into
 * one map per person and code group. A group's map starts from the first row seen for it, where
 * the scalar subqueries already carry that pay edit's edited values. Each row whose alter_field is
 * known then overwrites that field with its alter_sub and sets flag to "true". keyMap holds the
 * groups while rows are read; its values become listData beside the unchanged basinfoMap, and the
 * first of them gets a file_name.
 */
package nc.bs.eprk.gendata;

import gbu.bs.eprk.SequenceUtils;
import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds pay-edit apply data for one business sum. Each person, plan_code, out_code and pay_acc_code group
 * gets one map of its current payment values with any edited fields laid over them. basinfoMap is
 * passed through unchanged.
 */
public class BasePayEditGenNewBoc   extends BaseBusinessBO implements GenDataInterface{
	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		// Group key string to that group's output map; a key is added once, on its first row, and
		// later rows of the group change the same map in place.
		Map keyMap=new HashMap();
		// Points at the map of the row being handled; it is reassigned on every kept row, so no
		// value carries over from one group to the next.
		Map alterMap=null;
		
		StringBuffer sql = new StringBuffer(); 
		sql.append("select pa.pk_org, pa.pk_person,");
        sql.append("       so.org_code,");
        sql.append("       so.org_name,");
        sql.append("       psn.plan_code plan_code,");
        sql.append("       psn.out_code out_code, ");
        sql.append("    ea.code  pay_acc_code , ");
        // Each scalar subquery picks the alter_sub of one named field from the pay edit's detail
        // rows, so every row of a pay edit carries all its edited values side by side; a field
        // with no detail row comes back null.
        sql.append("       (select eprk_base_pay_edit_b.alter_sub\n" );
        sql.append("          from eprk_base_pay_edit_b\n" );
        sql.append("         where eprk_base_pay_edit_b.pk_base_pay_edit =\n" );
        sql.append("               pa.pk_base_pay_edit\n" );
        sql.append("           and eprk_base_pay_edit_b.alter_field = 'pk_bank')  pk_bank,");
        sql.append("       (select eprk_base_pay_edit_b.alter_sub\n" );
        sql.append("          from eprk_base_pay_edit_b\n" );
        sql.append("         where eprk_base_pay_edit_b.pk_base_pay_edit =\n" );
        sql.append("               pa.pk_base_pay_edit\n" );
        sql.append("           and eprk_base_pay_edit_b.alter_field = 'branch_bank_name') branch_bank_name,\n");
        sql.append("       (select eprk_base_pay_edit_b.alter_sub\n" );
        sql.append("          from eprk_base_pay_edit_b\n" );
        sql.append("         where eprk_base_pay_edit_b.pk_base_pay_edit =\n" );
        sql.append("               pa.pk_base_pay_edit\n" );
        sql.append("           and eprk_base_pay_edit_b.alter_field = 'account_name') account_name,\n");
        sql.append("       (select eprk_base_pay_edit_b.alter_sub\n" );
        sql.append("          from eprk_base_pay_edit_b\n" );
        sql.append("         where eprk_base_pay_edit_b.pk_base_pay_edit =\n" );
        sql.append("               pa.pk_base_pay_edit\n" );
        sql.append("           and eprk_base_pay_edit_b.alter_field = 'account_code') account_code,\n");
        sql.append("       (select eprk_base_pay_edit_b.alter_sub\n" );
        sql.append("          from eprk_base_pay_edit_b\n" );
        sql.append("         where eprk_base_pay_edit_b.pk_base_pay_edit =\n" );
        sql.append("               pa.pk_base_pay_edit\n" );
        sql.append("           and eprk_base_pay_edit_b.alter_field = 'once_draw_sum') once_draw_sum,\n");
        // decode turns the two literal answers into "1" and "0"; any other text, or no detail row
        // for the field, gives null because no default is given.
        sql.append("       (select decode(eprk_base_pay_edit_b.alter_sub,'是','1','否','0')  alter_sub  \n" );
        sql.append("          from eprk_base_pay_edit_b\n" );
        sql.append("         where eprk_base_pay_edit_b.pk_base_pay_edit =\n" );
        sql.append("               pa.pk_base_pay_edit\n" );
        sql.append("           and eprk_base_pay_edit_b.alter_field = 'if_drop') if_drop,\n");
        sql.append("       (select decode(eprk_base_pay_edit_b.alter_sub,'是','1','否','0')  alter_sub \n" );
        sql.append("          from eprk_base_pay_edit_b\n" );
        sql.append("         where eprk_base_pay_edit_b.pk_base_pay_edit =\n" );
        sql.append("               pa.pk_base_pay_edit\n" );
        sql.append("           and eprk_base_pay_edit_b.alter_field = 'if_stop') if_stop, ");
        // These come from the joined detail row itself, so a pay edit with three detail rows
        // yields three result rows, each naming one field.
        sql.append("       pb.alter_field,");
        sql.append("       pb.alter_sub,");
        sql.append("       corp.account_corp_no corp_no,");
        sql.append("       bs.sum_serialno sum_serialno,");
        sql.append("       info.serial_no serial_no ,");
        // The draw-mode edit supplies the frequency, the fixed count and a second once_draw_sum,
        // which replaces the subquery's value when present.
        sql.append("     edme.draw_freq paymonths_draw_freq ,edme.fix_draw_num,edme.once_draw_sum once_draw_sum_2  ");
        sql.append("  from eprk_info_manage info");
        sql.append("  left join eprk_base_pay_edit pa");
        sql.append("    on info.pk_info_manage = pa.pk_info_manage");
        sql.append("  left join eprk_base_pay_edit_b pb");
        sql.append("    on pa.pk_base_pay_edit = pb.pk_base_pay_edit");
		
        // A pay edit with more than one draw-mode edit also yields more rows; each carries its own
        // account-type code as pay_acc_code and so can open a separate group.
        sql.append("   left join eprk_draw_mode_edit edme on pa.pk_base_pay_edit = edme.pk_base_pay_edit ");
		sql.append("   left join eprk_accounttype ea on edme.pk_accounttype = ea.pk_accounttype ");
        sql.append("  left join eprk_person psn ");
        sql.append("    on pa.pk_person = psn.pk_person");
        sql.append("  left join sm_org so ");
        sql.append("    on pa.pk_org = so.pk_org");
        sql.append("  left join eprk_corporation corp");
        sql.append("    on so.pk_org = corp.pk_org");

        sql.append("  left join eprk_business_sum bs on bs.pk_business_sum = info.pk_business_sum                           "); 
        sql.append("  where info.pk_business_sum = ?");
        // The ordering sorts rows by org and codes, but the output is later read back from a
        // HashMap and does not keep this order.
        sql.append("  order by pk_org,plan_code,out_code");
        
        List alterList =getJdbcTemplate().queryForList(sql.toString(),new Object[]{pkBusinessSum});
        // One pass over the rows; e.g. two rows of one pay edit whose detail fields are pk_bank
        // and account_code end in one map holding both alter_sub values, with flag "true".
        for(int i=0;i<alterList.size();i++){
        	Map map=(Map) alterList.get(i);
        	// Rows whose info has no pay edit come back through the left joins with a null pk_org.
        	// They are skipped and never reach the output (a person without plan_code is sent).
        	if(map.get("pk_org")!=null){
	        	// The codes are joined with no separator, e.g. "P1", "O2" and "A3" give "P1O2A3".
	        	// A null part is appended as the text "null"; the person keeps apart persons without plan_code.
	        	StringBuffer key=new StringBuffer((String) map.get("pk_person"));
	        	key.append((String) map.get("plan_code"));
	        	key.append((String) map.get("out_code"));
	        	key.append((String) map.get("pay_acc_code"));
	        	// A key already seen means the base values were set by an earlier row, so only
	        	// this row's detail field is laid over them.
	        	if(keyMap.containsKey(key.toString())){
	        		alterMap=(Map) keyMap.get(key.toString());
	        		String alterField=(String) map.get("alter_field");
	        		// Each branch copies this row's edited value into the field it names and marks
	        		// the map as edited; a null alter_field, or one matching no branch, leaves the
	        		// map as it was.
	        		if("pk_bank".equals(alterField)){
	        			String alterSub=(String) map.get("alter_sub");
	        			alterMap.put("pk_bank", alterSub);
	        			alterMap.put("flag","true");
	        		}else if("branch_bank_name".equals(alterField)){
	        			// This value is turned into a String with toString rather than a cast, so
	        			// a non-String column value does not fail; null stays null.
	        			String alterSub=map.get("alter_sub")!=null?map.get("alter_sub").toString():null;
	        			alterMap.put("branch_bank_name",alterSub);
	        			alterMap.put("flag","true");
	        		}else if("account_name".equals(alterField)){
	        			String alterSub=(String) map.get("alter_sub");
	        			alterMap.put("account_name",alterSub);
	        			alterMap.put("flag","true");
	        		}else if ("account_code".equals(alterField)) {
						String alterSub = (String) map.get("alter_sub");
						alterMap.put("account_code", alterSub);
						alterMap.put("flag", "true");
					}else if("draw_freq".equals(alterField)){
	        			String alterSub=(String) map.get("alter_sub");
	        			alterMap.put("draw_freq",alterSub);
	        			alterMap.put("flag","true");
	        		}else if("fix_draw_num".equals(alterField)){
	        			String alterSub=(String) map.get("alter_sub");
	        			alterMap.put("fix_draw_num",alterSub);
	        			alterMap.put("flag","true");
	        		}else if("once_draw_sum".equals(alterField)){
	        			String alterSub=(String) map.get("alter_sub");
	        			alterMap.put("once_draw_sum",alterSub);
	        			alterMap.put("flag","true");
	        		}else	if("if_drop".equals(alterField)){
	        			// For if_drop the decoded subquery column is read, not the raw alter_sub,
	        			// so the map gets "1", "0" or null.
	        			String alterSub=(String) map.get("if_drop");
	        			alterMap.put("if_drop",alterSub);
	        			alterMap.put("flag","true");
	        		}else	if("if_stop".equals(alterField)){
	        			String alterSub=(String) map.get("if_stop");
	        			alterMap.put("employed_date",alterSub);
	        			alterMap.put("flag","true");
	        		}
	        	}else{
	        		// First row of a group: the map is built from this row's columns with flag
	        		// "false", and this row's own detail field is then applied just as for later
	        		// rows.
	        		alterMap=new HashMap();
	        		alterMap.put("flag","false");
	        		alterMap.put("sum_serialno",(String) map.get("sum_serialno"));
	        		alterMap.put("serial_no", (String)map.get("serial_no"));
	        		alterMap.put("plan_code",(String) map.get("plan_code"));
	        		alterMap.put("out_code", (String) map.get("out_code"));
	        		alterMap.put("pay_acc_code", (String) map.get("pay_acc_code"));
	        		alterMap.put("pk_bank", (String) map.get("pk_bank"));
	        		alterMap.put("branch_bank_name", (String) map.get("branch_bank_name"));
	        		alterMap.put("account_name", (String) map.get("account_name"));
	        		alterMap.put("account_code", (String) map.get("account_code"));
	        		alterMap.put("draw_freq",(String) map.get("draw_freq"));
	        		alterMap.put("fix_draw_num", map.get("fix_draw_num"));
	        		alterMap.put("once_draw_sum", (String) map.get("once_draw_sum"));
	        		alterMap.put("if_drop", (String) map.get("if_drop"));
	        		alterMap.put("if_stop", (String) map.get("if_stop"));
	        		alterMap.put("paymonths_draw_freq", (String) map.get("paymonths_draw_freq"));
	        		alterMap.put("fix_draw_num",(BigDecimal) map.get("fix_draw_num"));
	        		
	        		
	        		// A non-null, non-empty once_draw_sum_2 replaces the subquery's once_draw_sum
	        		// with its decimal text, e.g. 1500.50 gives "1500.50". It runs before the
	        		// branches below, so a once_draw_sum detail row on the same row still wins.
	        		if(map.get("once_draw_sum_2") != null && !map.get("once_draw_sum_2").equals("")){
	        			BigDecimal once_draw_sum_2=(BigDecimal) map.get("once_draw_sum_2");
	        			alterMap.put("once_draw_sum", once_draw_sum_2!=null?String.valueOf(once_draw_sum_2):"");
	        		}
	        		
	        		
	        		// The same field branches as for a known key, so the edit carried by a group's
	        		// first row is applied too.
	        		String alterField=(String) map.get("alter_field");
	        		if("pk_bank".equals(alterField)){
	        			String alterSub=(String) map.get("alter_sub");
	        			alterMap.put("pk_bank", alterSub);
	        			alterMap.put("flag","true");
	        		}else if("branch_bank_name".equals(alterField)){
	        			String alterSub=map.get("alter_sub")!=null?map.get("alter_sub").toString():null;
	        			alterMap.put("branch_bank_name",alterSub);
	        			alterMap.put("flag","true");
	        		}else if("account_name".equals(alterField)){
	        			String alterSub=(String) map.get("alter_sub");
	        			alterMap.put("account_name",alterSub);
	        			alterMap.put("flag","true");
	        		}else if("account_code".equals(alterField)){
						String alterSub=(String) map.get("alter_sub");
	        			alterMap.put("account_code",alterSub);
	        			alterMap.put("flag","true");
					}
	        		else	if("if_drop".equals(alterField)){
	        			String alterSub=(String) map.get("if_drop");
	        			alterMap.put("if_drop",alterSub);
	        			alterMap.put("flag","true");
	        		}else	if("if_stop".equals(alterField)){
	        			String alterSub=(String) map.get("if_stop");
	        			alterMap.put("employed_date",alterSub);
	        			alterMap.put("flag","true");
	        		}else	if("once_draw_sum".equals(alterField)){
	        			String alterSub=(String) map.get("alter_sub");
	        			alterMap.put("once_draw_sum",alterSub);
	        			alterMap.put("flag","true");
	        		}else if("draw_freq".equals(alterField)){
	        			String alterSub=(String) map.get("alter_sub");
	        			alterMap.put("draw_freq",alterSub);
	        			alterMap.put("flag","true");
	        		}else if("fix_draw_num".equals(alterField)){
	        			String alterSub=(String) map.get("alter_sub");
	        			alterMap.put("fix_draw_num",alterSub);
	        			alterMap.put("flag","true");
	        		}
	        		// Stored only after the map is complete, so a later row with the same key
	        		// finds it at the containsKey check.
	        		keyMap.put(key.toString(), alterMap);
	        		
	        	}
        	}
        }
        // The list follows the HashMap's iteration order, so which group map comes first, and so
        // gets file_name, is not set by the query.
        List retList=new ArrayList();
        String key=null;
        for (Iterator it = keyMap.keySet().iterator(); it.hasNext();) {
        	key = (String)it.next();
			Map valueMap=(Map) keyMap.get(key);
			retList.add(valueMap);
		}
        // Only the first map gets file_name, and only when at least one row was kept.
        if(!retList.isEmpty()){
        Map map0=(Map) retList.get(0);
        // A null sum_serialno is written as "null" by the concatenation; the part after "_" is
        // what SequenceUtils.genFixLengthSeqNO returns for "BUSINESSSUM" with 8.
        String fileName=(String) map0.get("sum_serialno")+"_"+SequenceUtils.genFixLengthSeqNO("BUSINESSSUM", 8, this.getHibernateTemplate());
		map0.put("file_name", fileName);
        }
	    // With no kept rows, listData is an empty list and no map has file_name.
	    Map returnMap = new HashMap();
	    returnMap.put("paramMap",basinfoMap);
	    returnMap.put("listData",retList);
		return returnMap;
	}
}
