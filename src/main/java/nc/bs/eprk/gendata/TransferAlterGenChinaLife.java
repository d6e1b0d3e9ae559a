/*
 * Loads the transfer-alter rows of one business summary, one row per eprk_transfer_alter record
 * with the person's name, plan code and identity number, the bank code and the account details,
 * and returns them under "listData" beside the caller's basinfoMap under "paramMap".
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 申报
 * 
 *
 */
public class TransferAlterGenChinaLife extends BaseBusinessBO implements GenDataInterface{

	@SuppressWarnings("unchecked")
	public Map createApplyData(String pk_business_sum,Map basinfoMap){
		// ROWNUM numbers rows in the order Oracle returns them. All joins are left joins, but the
		// WHERE test on eim.pk_business_sum drops any transfer row with no matching info record,
		// because a null key never equals the bound value.
		String sql = "select rownum,"+
				"                                ebs.business_apply_no,"+                            
				"                                ep.name,"+                             
				"                                ep.plan_code,"+                        
				"                                ep.identity_no,"+                        
				"                                eb.bank_code,"+                        
				"                                eta.branch_bank_name,"+                
				"                                eta.province,"+                        
				"                                eta.city,"+                            
				"                                eta.account_name,"+                    
				"                                eta.account_code"+                     
				"                            from eprk_transfer_alter eta"+             
				"                            left join eprk_info_manage eim"+           
				"                            on eta.pk_info_manage = eim.pk_info_manage"+
				"        left join eprk_person ep"+                          
				"                          on ep.pk_person = eta.pk_person"+
				"                   left join eprk_bank eb"+                            
				"                            on eb.pk_bank = eta.pk_bank"+           
				"                   left join eprk_business_sum ebs"+                   
				"                   on ebs.pk_business_sum = eim.pk_business_sum"+                                      
				" where eim.pk_business_sum = ?                  ";
		
		// The summary key fills the one placeholder; an unknown key gives an empty list rather
		// than null.
		List list = this.getJdbcTemplate().queryForList(sql,new Object[]{pk_business_sum});
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", list);
		return returnMap;
	}

	
}
