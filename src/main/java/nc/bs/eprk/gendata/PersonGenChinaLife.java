/*
 * Builds the person and beneficiary template data for one business batch. The person rows are
 * enriched with asset and investment columns from two more queries. Those query rows are folded
 * into one map per pk_person, with numbered slots. Asset amounts are also summed into unit and
 * personal totals by the first digit of the account code. Person and beneficiary rows are merged,
 * given corp_no and the per-person columns, and split by other_template_flag through
 * GenApplyDataBO. Each part gets a file name built from business_apply_no. basinfoMap is returned
 * under "paramMap" and the parts under "listData".
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class PersonGenChinaLife extends BaseBusinessBO implements GenDataInterface{
	public Map createApplyData(String pk_business_sum , Map basinfoMap) {
		//个人缴费合计
		BigDecimal psnPaymentSum = BigDecimal.ZERO;
		//单位缴费合计
		BigDecimal unitPaymentSum = BigDecimal.ZERO;
		//缴费合计
		BigDecimal totalPaymentSum = BigDecimal.ZERO;
		
		StringBuffer personSql = new StringBuffer();
		personSql.append("select rownum,");
		personSql.append("       'chinalife/Person_chinalife' other_template_flag,");
		personSql.append("       ebs.business_apply_no,");
		personSql.append("       psn.pk_person,");
		personSql.append("       psn.pk_org,");
		personSql.append("       so.org_code,");
		personSql.append("       so.org_name,");
		personSql.append("       psn.name,");
		personSql.append("       idt.identity_code,");
		personSql.append("       psn.identity_no,");
		// Stored gender 1 maps to '1', 2 maps to '0', and any other value, including null, maps to
		// '2'.
		personSql.append("       decode(psn.gender, 1, '1', 2, '0', '2') gender,");
		personSql.append("       psn.code,");
		personSql.append("       psn.birthday,");
		personSql.append("       psn.pk_corp_dept,");
		personSql.append("       psn.telephone,");
		personSql.append("       le.level_code,");
		personSql.append("       psn.employed_date,");
		personSql.append("       psn.last_wage_sum,");
		personSql.append("       psn.retire_age,");
		personSql.append("       psn.ajust_age,");
		personSql.append("       psn.address,");
		personSql.append("       psn.postcode,");
		personSql.append("       psn.email,");
		personSql.append("       psn.join_plan_date,");
		personSql.append("       psn.join_date,");
		personSql.append("       psn.join_status,");
		personSql.append("       psn.ajust_year,");
		//法人单位账号
		personSql.append("       corp.account_corp_no corp_no,");
		personSql.append("       corp.name corp_name");
		personSql.append("  from eprk_person psn");
		personSql.append("  left join eprk_info_manage info on info.pk_info_manage=psn.pk_info_manage");
		//人员等级
		personSql.append("  left join eprk_level le on psn.person_type=le.pk_level");
		//证件类型
		personSql.append("  left join eprk_identity_type idt on psn.pk_identity_type=idt.pk_identity_type");
		personSql.append("  left join sm_org so on so.pk_org = psn.init_org");
		personSql.append("  left join eprk_corporation corp on psn.init_org = corp.pk_org");
		//业务批次数据
		personSql.append("  left join eprk_business_sum ebs on ebs.pk_business_sum = info.pk_business_sum");
		// Matches a single batch key by equality, unlike an IN list.
		personSql.append("  where info.pk_business_sum =?");
		
		
		List personList = this.getJdbcTemplate().queryForList(personSql.toString(),new Object[]{pk_business_sum});

		

		
		// psnSql is never run alone. It is embedded in the EXISTS clauses below, so its "?" is the
		// only marker there and one bound pk_business_sum is enough.
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select psn.pk_person");
		psnSql.append("  from eprk_info_manage info");
		psnSql.append("  inner join eprk_person psn on info.pk_info_manage = psn.pk_info_manage");
		psnSql.append("  where info.pk_business_sum = ?");
		
		//查询账户表
		StringBuffer assetsSql = new StringBuffer();
		assetsSql.append("select ass.pk_person,");
		assetsSql.append("       acc.code assets_account,");
		assetsSql.append("       ass.sum assets_amount");
		assetsSql.append("  from eprk_assets ass");
		assetsSql.append("  inner join eprk_accounttype acc");
		assetsSql.append("    on ass.pk_accounttype = acc.pk_accounttype");
		assetsSql.append("  where exists ("+psnSql.toString()+" and ass.pk_person = psn.pk_person )");
		
		assetsSql.append("  order by assets_account");
		List assetsList = this.getJdbcTemplate().queryForList(assetsSql.toString(),new Object[]{pk_business_sum});
		Map assetsMap = new HashMap();
		// The first asset row of a person becomes that person's holder map, with slot 1 filled.
		// Later rows fill the first empty slot from 2 to 6. Rows are ordered by account code, so
		// slot 1 holds the lowest code, and any seventh account is not placed in a slot. Example:
		// accounts 201, 301 and 302 fill assets_account1 to assets_account3.
		for(int i=0 ; i<assetsList.size() ; i++ ){
			Map tempMap = (Map) assetsList.get(i);
			String pk_person = (String) tempMap.get("pk_person");
			if (assetsMap.containsKey(pk_person)) {
				Map myMap = (Map) assetsMap.get(pk_person);
				for (int j = 2; j < 7; j++) {
					String tmp = (String) myMap.get("assets_account"+j);
					if (tmp==null) {
						myMap.put("assets_account"+j, (String) tempMap.get("assets_account"));
						myMap.put("assets_amount"+j, (BigDecimal) tempMap.get("assets_amount"));
						break;
					}
				}
			}else {
				// The holder map still carries the raw pk_person, assets_account and assets_amount
				// keys. These are copied into the person row later along with the numbered slots.
				tempMap.put("assets_account1", (String) tempMap.get("assets_account"));
				tempMap.put("assets_amount1", (BigDecimal) tempMap.get("assets_amount"));
				assetsMap.put(pk_person, tempMap);
			}
			//计算单位缴费合计和个人缴费合计
			BigDecimal amount = BigDecimal.ZERO;
			if (tempMap.get("assets_amount")!=null) {
				amount = (BigDecimal) tempMap.get("assets_amount");
			}
			String assetsAccount = (String) tempMap.get("assets_account");
			// Account codes starting with '2' add to the unit total and codes starting with '3'
			// add to the personal total. Other codes add to neither. The code must be non-empty
			// for substring. Example: account "201" with 100 adds 100 to unitPaymentSum.
			if (assetsAccount!=null && "2".equals(assetsAccount.substring(0, 1))) {
				unitPaymentSum = unitPaymentSum.add(amount);
			}if (assetsAccount!=null && "3".equals(assetsAccount.substring(0, 1))) {
				psnPaymentSum = psnPaymentSum.add(amount);
			}
		}
		
		
		//查询投资表
		StringBuffer investSql = new StringBuffer();
		investSql.append("select invest.pk_person,");
		investSql.append("       comb.fund_code invest_fundcode,");
		investSql.append("       invest.invest_percent invest_percent");
		investSql.append("  from eprk_invest invest");
		investSql.append("  inner join eprk_invest_comb comb");
		investSql.append("    on invest.pk_invest_comb = comb.pk_invest_comb");
		investSql.append("  where exists ("+psnSql.toString()+" and invest.pk_person = psn.pk_person )");
		investSql.append("  order by invest_fundcode");
		
		List investList = getJdbcTemplate().queryForList(investSql.toString(),new Object[]{pk_business_sum});
		
		Map investMap = new HashMap();
		// Folds investment rows the same way as the asset rows, but with five slots, numbered 1 to
		// 5. Ordering by fund code puts the lowest code in slot 1.
		for(int i=0 ; i<investList.size() ; i++ ){
			Map tempMap = (Map) investList.get(i);
			String pk_person = (String) tempMap.get("pk_person");
			if (investMap.containsKey(pk_person)) {
				Map myMap = (Map) investMap.get(pk_person);
				for (int j = 2; j < 6; j++) {
					String tmp = (String) myMap.get("invest_fundcode"+j);
					if (tmp==null) {
						myMap.put("invest_fundcode"+j, (String) tempMap.get("invest_fundcode"));
						myMap.put("invest_percent"+j, (BigDecimal) tempMap.get("invest_percent"));
						break;
					}
				}
			}else {
				tempMap.put("invest_fundcode1", (String) tempMap.get("invest_fundcode"));
				tempMap.put("invest_percent1", (BigDecimal) tempMap.get("invest_percent"));
				investMap.put(pk_person, tempMap);
			}
		}
		
		//查询受益人
		StringBuffer beneficiarySql = new StringBuffer();
		// The inner joins drop any beneficiary whose person, org, identity type or batch row is
		// missing.
		beneficiarySql.append("select rownum,ebs.business_apply_no,");
		beneficiarySql.append("       b.pk_person,");
		beneficiarySql.append("       so.org_name,");
		beneficiarySql.append("       'chinalife/Beneficiary_chinalife' other_template_flag,");
		beneficiarySql.append("       so.org_code,");
		beneficiarySql.append("       psn.name,");
		beneficiarySql.append("       psn.identity_no,");
		beneficiarySql.append("       b.name bene_name,");
		beneficiarySql.append("       idt.identity_code bene_id_type,");
		beneficiarySql.append("       b.identity_no bene_id_code,");
		beneficiarySql.append("       decode(b.gender, 1, '1', 2, '0', '2') bene_gender,");
		beneficiarySql.append("       b.birthday bene_birthday,");
		beneficiarySql.append("       b.relation bene_relation,");
		beneficiarySql.append("       b.percent bene_percent,");
		beneficiarySql.append("       b.sequence bene_order");
		beneficiarySql.append("  from eprk_beneficiary b ");
		beneficiarySql.append("  inner join eprk_person psn on b.pk_person = psn.pk_person");
		beneficiarySql.append("  inner join sm_org so on psn.init_org = so.pk_org");
		beneficiarySql.append("  inner join eprk_identity_type idt on b.pk_identity_type = idt.pk_identity_type");
		beneficiarySql.append("  inner join eprk_info_manage info on info.pk_info_manage = psn.pk_info_manage");
		beneficiarySql.append("  inner join eprk_business_sum ebs on ebs.pk_business_sum = info.pk_business_sum");
		beneficiarySql.append("  where ebs.pk_business_sum = ?");
		
		List beneList = getJdbcTemplate().queryForList(beneficiarySql.toString(),new Object[]{pk_business_sum});
		
		Map beneMap = new HashMap();
		// With no beneficiaries, a single row holding only the _null template flag is added, so a
		// beneficiary file is still produced.
		if(beneList==null || beneList.size()==0){
			// 受益人为空时，只填充模板
			beneMap.put("other_template_flag", "chinalife/Beneficiary_chinalife_null");
			beneList.add(beneMap);
		}
		
		personList.addAll(beneList);
		
		// This loop also runs over the beneficiary rows. Their pk_person is the owning person's
		// key, so they receive that person's asset and investment columns too. They select no
		// corp_no or corp_name, so their corp_no stays null.
		for (int i = 0; i < personList.size(); i++) {
			Map personMap = (Map) personList.get(i);
			String pk_person = (String) personMap.get("pk_person");
			//获取法人单位账号，未填写时取法人单位名称
			String corp_no = null;
			// Falls back to the corporation name when the account number is null.
			if ((String) personMap.get("corp_no") == null) {
				corp_no = (String) personMap.get("corp_name");
			}else {
				corp_no = (String) personMap.get("corp_no");
			}
			personMap.put("corp_no", corp_no);
			if ((Map) assetsMap.get(pk_person)!=null) {
				personMap.putAll((Map) assetsMap.get(pk_person));
			}
			if ((Map) investMap.get(pk_person)!=null) {
				personMap.putAll((Map) investMap.get(pk_person));
			}
		}
		
		// Both calls pass an empty key, so the rows are grouped only by other_template_flag.
		List[] allList = GenApplyDataBO.partitionList(personList, "");
		
		List[] lists = GenApplyDataBO.partListByTemplet(allList, "", "other_template_flag");
		
		for (int i = 0; i < lists.length; i++) {
			List list = lists[i];
			Map map0 = (Map) list.get(0);
			//标志位必填，业务不必理会
			String sec_temp_flag = map0.get("other_template_flag")==null?null:(String) map0.get("other_template_flag");
			String fileName = "";
			// Person parts are named "新增人员-" followed by business_apply_no, and beneficiary parts
			// "受益人-" followed by business_apply_no.
			if ("chinalife/Person_chinalife".equals(sec_temp_flag)) {
				fileName = "新增人员-"+map0.get("business_apply_no");
			}else if ("chinalife/Beneficiary_chinalife".equals(sec_temp_flag)) {
				fileName = "受益人-"+(String) map0.get("business_apply_no");
			}else if ("chinalife/Beneficiary_chinalife_null".equals(sec_temp_flag)) {
				// The placeholder row has no business_apply_no, so the name borrows it from the
				// first row of lists[0].
				if(map0.get("business_apply_no")==null){
					List pList = lists[0];
					Map personMap = (Map) pList.get(0);
					fileName = "受益人-"+(String) personMap.get("business_apply_no");
				}else{
					fileName = "受益人-"+(String) map0.get("business_apply_no");
				}
			}
			map0.put("file_name", fileName);
			map0.put("sys_date", getDate());
		}
		Map returnMap = new HashMap();
		// The caller's basinfoMap is passed back unchanged under "paramMap", next to the parts.
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", lists);
		return returnMap;
	}
}
