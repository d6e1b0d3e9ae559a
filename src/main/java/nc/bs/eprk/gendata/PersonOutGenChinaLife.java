/*
 * Builds the China Life export rows for a person-out batch, one row per transfer bill. A first
 * query checks that the batch has transfer rows. If it does, each bill's person row is read, and
 * that bill's account-type proportions are queried one bill at a time. The proportions become
 * either a single vest_percent or an account_belong list of code and rate pairs. The rows are
 * returned as listData, with basinfoMap passed through unchanged as paramMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人转出申请数据--中国人寿
 */
public class PersonOutGenChinaLife extends BaseBusinessBO implements GenDataInterface {

	/**
	 * When the first query returns nothing, listData is an empty list rather than null.
	 */
	@SuppressWarnings({ "rawtypes", "unused" })
	@Override
	public Map createApplyData(String pk_business_sum, Map basinfoMap) {
		String outInfo = "select  ep.plan_code,                   "
				+"epo.in_plan_name,                                  "
				+"epo.in_plan_code,                                  "
				+"epo.in_assignee_name,                              "
				+"epo.in_trustee_name,                               "
				+"epo.in_admin_name,                                 "
				+"bk.bank_name,                                      "
				+"epo.other_acc_bank,                                "
				+"epo.in_branch_bank,                                "
				+"epo.province,                                      "
				+"epo.city,                                          "
				+"epo.account_name,                                  "
				+"epo.account_code,                                  "
				+"epo.benefit_vest_mode,                             "
				+"epo.person_out_mode,                               "
				+"epo.reserve_account_plan,                          "
				+"p.IS_GROUP_PLAN,                  \t\t         "
				+"p.GROUP_PLAN_CODE                 \t        "
				+"from eprk_person_out epo                          "
				+"left join eprk_info_manage info                     "
				+"on info.pk_info_manage = epo.pk_info_manage     "
				+"left join eprk_business_sum ebs                     "
				+"on ebs.pk_business_sum = info.pk_business_sum   "
				+"left join eprk_bank bk                              "
				+"on bk.pk_bank = epo.in_acc_bank                 "
				+"left join sm_org s                                  "
				+"on s.pk_org = epo.pk_org                        "
				+"left join eprk_plan p                               "
				+"on p.pk_org = s.one_level_org                   "
				+"left join eprk_person ep                               "
				+"on ep.pk_person = epo.pk_person                  "
				+"where info.pk_business_sum = ?                   ";
		
		List outInfoList = this.getJdbcTemplate().queryForList(outInfo, new Object[]{pk_business_sum});
		List resultList = new ArrayList();
		
		// Only the presence of at least one transfer row gates the per-person work. outInfoMap
		// holds the first such row.
		if (outInfoList.size() != 0){
			Map outInfoMap = (Map) outInfoList.get(0);
			
			StringBuffer sql = new StringBuffer();
			// Commas in memo are replaced with full-width commas. The org is joined through the
			// person's own pk_org, not the transfer's.
			sql.append("  select rownum,ebs.business_apply_no,out.pk_person_out, out.pk_org, psn.name, psn.plan_code,psn.identity_no, replace(out.memo,',','，') memo,so.org_code,so.org_name ");
			sql.append("  from eprk_person_out out");
			sql.append("  left join eprk_person psn on psn.pk_person = out.pk_person ");
			sql.append("  left join eprk_info_manage info on info.pk_info_manage = out.pk_info_manage ");
			sql.append("  left join sm_org so on so.pk_org=psn.pk_org");
			sql.append("  left join eprk_business_sum ebs on ebs.pk_business_sum = info.pk_business_sum");
			sql.append("  where info.pk_business_sum=?");
			
			List personList = this.getJdbcTemplate().queryForList(sql.toString() ,new Object[]{pk_business_sum});
			
			/** 逐人查询转出单据的科目归集比例 */
			for (int i = 0; i < personList.size(); i++) {
				Map personMap = (Map) personList.get(i);
				String pk_person_out = (String) personMap.get("pk_person_out");
				StringBuffer vestSql = new StringBuffer();
				
				vestSql.append("select acc.code, bp.belong_rate ");
				vestSql.append("from eprk_belong_proportion bp, eprk_accounttype acc ");
				vestSql.append("where bp.pk_accounttype = acc.pk_accounttype and ");
				vestSql.append("bp.source_bill = ? ");
				
				// Runs one query per bill, so the number of queries grows with the number of
				// people in the batch.
				List vestList = this.getJdbcTemplate().queryForList(vestSql.toString(), new Object[]{pk_person_out});
				
				//没有归集比例设置
				if (vestList == null || vestList.size() == 0) {
					// A bill with no proportions is still output, with memo cleared to null.
					personMap.put("memo", null);
					resultList.add(personMap);
					continue;
				}
				
				//只有一条比例
				if (vestList.size() == 1) {
					// A single proportion is used as vest_percent as it stands. The cast requires
					// belong_rate to come back as a BigDecimal.
					BigDecimal vestPercent = (BigDecimal) ((Map)vestList.get(0)).get("belong_rate");
					personMap.put("vest_percent", vestPercent);
					resultList.add(personMap);
					continue;
				}
				
				Map accMap = new HashMap();
				StringBuffer splitAcc = new StringBuffer();
				
				// Joins each proportion as code:rate, separated by semicolons with none after the
				// last. For example, codes 3000 at 0.6 and 4000 at 0.4 give 3000:0.6;4000:0.4.
				for (int k = 0; k < vestList.size(); k++) {
					accMap = (Map) vestList.get(k);
					splitAcc.append(accMap.get("code"));
					splitAcc.append(":");
					splitAcc.append(accMap.get("belong_rate"));
					if (k != vestList.size()-1) {
						splitAcc.append(";");
					}
				}
				
				BigDecimal vestPercent = (BigDecimal) ((Map)vestList.get(0)).get("belong_rate");
				boolean flag = false;
				
				// Compares every rate against the first one. BigDecimal.compareTo ignores scale,
				// so 0.5 and 0.50 count as equal, and the first mismatch ends the scan.
				for (int j = 1; j < vestList.size(); j++) {
					Map vestMap = (Map) vestList.get(j);
					BigDecimal vtPercent =(BigDecimal) vestMap.get("belong_rate");
					
					if(vestPercent.compareTo(vtPercent) != 0){
						flag = true;
						break;
					}
				}
				
				if (!flag) {
					//比例都相同，输出该比例
					personMap.put("vest_percent", vestPercent);
					personMap.put("account_belong", null);
					resultList.add(personMap);
					continue;
				}else {
					//比例不同，输出各科目比例
					personMap.put("vest_percent", null);
					// The StringBuffer object itself is stored, not its String value. vest_percent
					// is cleared, so only one of the two fields is set.
					personMap.put("account_belong", splitAcc);
				    resultList.add(personMap);
				    continue;
				}
			}
		}
		
		// Every person row reaches resultList exactly once, whichever proportion case it fell
		// into.
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", resultList);
		
		return returnMap;
	}
}
