/*
 * Builds two kinds of rows for one business summary: draw payment rows, and beneficiary rows for
 * draws of draw_type '0'. It merges them, splits them by pk_org and then by template flag, and
 * decorates each resulting list. The first row of a list gets a file name, the system date and the
 * current user's name, and every row gets a 1-based count_index. Beneficiary rows carry
 * other_template_flag 'boc/beneficiary_boc' and payment rows carry none, which is how the two
 * kinds land in separate lists with different file-name suffixes.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class DrawGenBoc extends BaseBusinessBO implements GenDataInterface {
	public Map createApplyData(String pk_business_sum, Map basinfoMap) {
		// pay_way is '0' for draw_type '1', '0', '3' or '4', and otherwise takes draw_mode; for
		// example draw_type '5' with draw_mode 2 gives 2. Bank code '48' switches bank_name to the
		// free-text other_account_bank. The WHERE keeps draws with no proportion row (ea.code
		// null) or with account code 3000.
		String outInfo = "select rownum,so.pk_org,so.org_name,eps.name,decode(eit.identity_code,1,'身份证','其他') identity_code,eps.identity_no, t.draw_type pay_reason, ebp.belong_rate,decode(t.draw_type,'1','0','0','0','3','0','4','0',t.draw_mode) pay_way,t.draw_freq,t.fix_draw_num, t.once_draw_sum,t.memo,decode(eb.bank_code,'48',t.other_account_bank,eb.bank_name) bank_name, t.province || '-' || t.city || '-' || t.branch_bank_name branch_bank_name, t.province || '-' || t.city bank_address, ec.account_corp_no, ec.name corp_name,t.account_name,t.account_code from eprk_draw t inner join eprk_person eps on eps.pk_person=t.pk_person inner join sm_org so on so.pk_org=t.pk_org inner join eprk_identity_type eit on eit.pk_identity_type=eps.pk_identity_type left join eprk_belong_proportion ebp on ebp.source_bill=t.pk_draw left join eprk_accounttype ea on ea.pk_accounttype=ebp.pk_accounttype inner join eprk_info_manage eim on eim.pk_info_manage=t.pk_info_manage left join eprk_bank eb on eb.pk_bank=t.pk_bank inner join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum left join EPRK_CORPORATION ec on ec.pk_org=t.pk_org where (ea.code is null or ea.code='3000') and ebs.pk_business_sum=? ";
		List<Map<String, Object>> outInfoList = getJdbcTemplate().queryForList(outInfo, new Object[] { pk_business_sum });

		StringBuffer beneSql = new StringBuffer();
		beneSql.append("select ep.pk_org, ");
		// This constant is the discriminator that partListByTemplet and the file-name branch below
		// use to tell beneficiary rows apart from payment rows.
		beneSql.append("    'boc/beneficiary_boc' other_template_flag, ");      
		beneSql.append("     corp.account_corp_no corp_no, ");
		beneSql.append("     so.org_code, ");
		beneSql.append("     so.org_name, ");
		beneSql.append("     ep.name psn_name, ");
		beneSql.append("     idt.identity_code id_type, ");    
		beneSql.append("     ep.identity_no, ");
		beneSql.append("     '1' bene_type, ");
		beneSql.append("     bene.beneficiary_name bene_name, ");    
		// The stored fraction is scaled to a percentage, so 0.25 becomes 25.
		beneSql.append("     bene.beneficiary_percent*100 percent, ");
		beneSql.append("     id.identity_code idcode, ");     
		beneSql.append("     bene.identity_no id_no, ");
		beneSql.append("     bene.relation, ");    
		beneSql.append("     bene.beneficiary_gender gender, ");  
		beneSql.append("     bene.province, ");
		beneSql.append("     bene.city, ");
		beneSql.append("     bene.province, ");
		beneSql.append("   ( decode(eb.bank_name,'其他',bene.other_account_bank,eb.bank_name)) acc_bank_name, ");
		// The bank label is built as bank name, then province followed by '(省)', then city
		// followed by '(市)', then branch followed by '(支行)'. The bank name is replaced by
		// other_account_bank when it equals '其他'.
		beneSql.append("   ( decode(eb.bank_name,'其他',bene.other_account_bank,eb.bank_name) || bene.province  || '(省)' ||bene.city||  '(市)'  ||bene.branch_bank_name ||'(支行)') bank_name, ");
		beneSql.append("     bene.account_name, ");    
		beneSql.append("     bene.account_code ");    
		beneSql.append("  from eprk_beneficiary_info bene ");    
		beneSql.append("  left join eprk_bank eb on eb.pk_bank = bene.pk_bank "); 
		beneSql.append("  left join eprk_draw ed on bene.pk_dead_draw = ed.pk_draw ");   
		beneSql.append("  left join eprk_person ep on ed.pk_person = ep.pk_person "); 
		beneSql.append("  left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage ");
		beneSql.append("  left join sm_org so on ep.pk_org = so.pk_org ");
		beneSql.append("  left join eprk_corporation corp on ep.pk_org = corp.pk_org ");
		beneSql.append("  left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type ");   
		beneSql.append("  left join eprk_identity_type id on bene.pk_identity_type = id.pk_identity_type ");
		// Only beneficiaries of draws with draw_type '0' are exported, and the ORDER BY groups
		// them by org and person before partitioning.
		beneSql.append("  where im.pk_business_sum = ? and ed.draw_type = '0' ");
		beneSql.append("  order by pk_org,psn_name,idt.identity_code,identity_no");
		List beneList = getJdbcTemplate().queryForList(beneSql.toString(), new Object[]{pk_business_sum});
		
		// Merging before partitioning puts the payment and beneficiary rows of the same org into
		// one pk_org partition. partListByTemplet then separates them by flag.
		outInfoList.addAll(beneList);
		List[] allList = GenApplyDataBO.partitionList(outInfoList, "pk_org");
		List[] lists = GenApplyDataBO.partListByTemplet(allList, "pk_org", "other_template_flag");
		// The user name and date are read once and copied onto the first row of every list.
		String userName = this.getClientENV().getCurUser().getName();
		String date = getDate();
		for (int i = 0; i < lists.length; i++) {
			List list = lists[i];
			Map map0 = (Map) list.get(0);
			// A missing flag marks a payment-row list, and the known beneficiary flag marks a
			// beneficiary list. Any other flag leaves file_name as an empty string.
			String sec_temp_flag=map0.get("other_template_flag")==null?null:(String) map0.get("other_template_flag");
			
			String fileName = "";
			if(sec_temp_flag==null){
				fileName = (String) map0.get("org_name") + "_支付申请表";
			}else if("boc/beneficiary_boc".equals(sec_temp_flag)){
				fileName = (String) map0.get("org_name") + "_受益人信息";
			}
			map0.put("file_name", fileName);
			map0.put("sys_date", date);
			map0.put("user_name", userName);
			//设置行序号
					for(int j=0;j<lists[i].size();j++){
						Map m= (Map)lists[i].get(j);
						// Numbering restarts for each list, so the first row of every list gets 1.
						m.put("count_index", new Integer(j+1));
					}
		}
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", lists);
		return returnMap;
	}
}
