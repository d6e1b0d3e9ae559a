/*
 * Builds the rows for the pension transfer-in export: one row per incoming person in a business
 * summary, plus one row per beneficiary. Three lookups are keyed by pk_person: asset account and
 * amount, up to five fund allocations, and beneficiary data. The asset and fund data are merged
 * into both the person rows and the beneficiary rows. The rows are then split by template flag,
 * and the first row of each group gets a file name and a date. The result returns the caller's
 * basic-info map with the grouped lists.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class PersonInGenChinaLife extends BaseBusinessBO implements  GenDataInterface{

	@Override
	public Map createApplyData(String pk_business_sum,Map basinfoMap) {
		// Running total of every asset row's amount across all persons in the summary. Rows with a
		// null amount add nothing.
		BigDecimal inAssetsSum = BigDecimal.ZERO;//转入金额合计
		//查询获取转入的人员信息		
		StringBuffer personSql = new StringBuffer();
		// The constant other_template_flag tags these rows as the person sheet, so the later
		// grouping by template can separate them from the beneficiary rows.
		personSql.append("select rownum,");
		personSql.append("       'chinalife/PersonIn_chinalife' other_template_flag,");
		personSql.append("       ebs.business_apply_no,");//业务申请单号
		personSql.append("       psn.pk_person,");
		personSql.append("       psn.pk_org,");
		personSql.append("       so.org_code,");
		personSql.append("       so.org_name,");
		personSql.append("       psn.name,");
		personSql.append("       idt.identity_code,");
		personSql.append("       psn.identity_no,");
		// Gender codes map as follows: 1 becomes '1', 2 becomes '0', and any other value, null
		// included, becomes '2'.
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
		personSql.append("       corp.account_corp_no corp_no,");
		personSql.append("       corp.name corp_name");
		personSql.append("  from eprk_person psn");
		personSql.append("  left join eprk_info_manage info on info.pk_info_manage=psn.pk_info_manage");
		personSql.append("  left join eprk_level le on psn.person_type=le.pk_level");
		personSql.append("  left join eprk_identity_type idt on psn.pk_identity_type=idt.pk_identity_type");
		personSql.append("  left join sm_org so on so.pk_org = psn.init_org");
		// The corporation is joined on the person's initial org and supplies corp_no and corp_name
		// for the fallback in the merge loop.
		personSql.append("  left join eprk_corporation corp on psn.init_org = corp.pk_org");//单位信息
		personSql.append("  left join eprk_business_sum ebs on ebs.pk_business_sum = info.pk_business_sum");//业务信息汇总单	
		// The filter is on the info-manage row, so persons without one drop out even though every
		// join is a left join.
		personSql.append("  where info.pk_business_sum =?");
		List personList = getJdbcTemplate().queryForList(personSql.toString(),new Object[]{pk_business_sum});
		personList.size();
		//获取转入人员资产(账户金额合计)
		StringBuffer psnSql = new StringBuffer();
		// This subquery is reused in two correlated EXISTS clauses. Its single ? is the only
		// placeholder, so each of those queries binds only pk_business_sum.
		psnSql.append("select psn.pk_person");
		psnSql.append("  from eprk_info_manage info");
		psnSql.append("  inner join eprk_person psn on info.pk_info_manage = psn.pk_info_manage");
		psnSql.append("  where info.pk_business_sum = ?");
		//查询资产的账户编号和金额(页签0)	
		StringBuffer assetsSql = new StringBuffer();
		assetsSql.append("select ass.pk_person,");
		assetsSql.append("       acc.code assets_account,");//资产账户
		assetsSql.append("       ass.sum assets_amount");
		assetsSql.append("  from eprk_assets ass");
		assetsSql.append("  inner join eprk_accounttype acc");
		assetsSql.append("    on ass.pk_accounttype = acc.pk_accounttype");
		assetsSql.append("  where exists ("+psnSql.toString()+" and ass.pk_person = psn.pk_person )");
		assetsSql.append("  order by assets_account");
		List assetsList = getJdbcTemplate().queryForList(assetsSql.toString(),new Object[]{pk_business_sum});
		Map assetsMap = new HashMap();
		// A person with several asset rows keeps only the last one in the map, which is the
		// highest account code by the ordering. All rows still count toward the total: accounts
		// A=100 and B=50 leave B/50 in the map and add 150 to the sum.
		for(int i=0;i<assetsList.size();i++){
			Map tempMap = (Map) assetsList.get(i);
			String pk_person = (String) tempMap.get("pk_person");
			assetsMap.put(pk_person, tempMap);
			//转入金额合计
			if(tempMap.get("assets_amount") != null){
				inAssetsSum = inAssetsSum.add((BigDecimal) tempMap.get("assets_amount"));
			}
		}
		//查找投资组合(页签2)，每人最多5个基金
		StringBuffer investSql = new StringBuffer();
		investSql.append("select invest.pk_person,");
		investSql.append("       comb.fund_code invest_fundcode,");
		investSql.append("       invest.invest_percent invest_percent");
		investSql.append("  from eprk_invest invest");
		investSql.append("  inner join eprk_invest_comb comb");
		investSql.append("    on invest.pk_invest_comb = comb.pk_invest_comb");
		investSql.append("  where exists (" + psnSql.toString() + " and invest.pk_person = psn.pk_person )");
		investSql.append("  order by invest_fundcode");
		List investList = getJdbcTemplate().queryForList(investSql.toString(),new Object[]{pk_business_sum});	
		Map investMap = new HashMap();
		// Fund rows are folded per person. The first row becomes that person's map, with slot 1
		// filled. Each later row fills the first empty slot from 2 to 5, and a sixth fund finds no
		// slot and is dropped. Funds F1, F2, F3 in code order give invest_fundcode1=F1,
		// invest_fundcode2=F2, invest_fundcode3=F3.
		for(int i=0;i<investList.size();i++){
			Map tempMap = (Map) investList.get(i);
			String pk_person = (String) tempMap.get("pk_person");
			if(investMap.containsKey(pk_person)){
				Map myMap = (Map) investMap.get(pk_person);
				for(int j=2;j<6;j++){
					String tmp = (String) myMap.get("invest_fundcode"+j);
					if(tmp == null){
						myMap.put("invest_fundcode"+j, (String) tempMap.get("invest_fundcode"));
						myMap.put("invest_percent"+j, (BigDecimal) tempMap.get("invest_percent"));
						break;
					}
				}
			}else{
				tempMap.put("invest_fundcode1", (String) tempMap.get("invest_fundcode"));
				tempMap.put("invest_percent1", (BigDecimal) tempMap.get("invest_percent"));
				investMap.put(pk_person, tempMap);
			}
		}
		//表格1受益人信息(页签1)	
		StringBuffer beneficiarySql = new StringBuffer();
		// The outer select wraps the ordered inner query so that rownum numbers beneficiaries in
		// org, name, id and order sequence rather than before sorting.
		beneficiarySql.append("select rownum,t.* from (select ebs.business_apply_no,");//业务申请单号
		beneficiarySql.append("       b.pk_person,");
		beneficiarySql.append("       so.org_name,");
		beneficiarySql.append("       'chinalife/Beneficiary_chinalife' other_template_flag,");
		beneficiarySql.append("       so.org_code,");
		beneficiarySql.append("       psn.name,");
		beneficiarySql.append("       psn.identity_no,");
		beneficiarySql.append("       b.name bene_name,");// 受益人名称
		beneficiarySql.append("       idt.identity_code bene_id_type,"); //受益人证件类型
		beneficiarySql.append("       b.identity_no bene_id_code,");//受益人证件号码
		beneficiarySql.append("       decode(b.gender, 1, '1', 2, '0', '2') bene_gender,");
		beneficiarySql.append("       b.birthday bene_birthday,");
		beneficiarySql.append("       b.relation bene_relation,");//与员工关系
		beneficiarySql.append("       b.percent bene_percent,");
		beneficiarySql.append("       b.sequence bene_order");
		beneficiarySql.append("  from eprk_beneficiary b ");
		beneficiarySql.append("  inner join eprk_person psn on b.pk_person = psn.pk_person");//员工信息
		beneficiarySql.append("  inner join sm_org so on psn.init_org = so.pk_org");//归属单位
		beneficiarySql.append("  inner join eprk_identity_type idt on b.pk_identity_type = idt.pk_identity_type");
		beneficiarySql.append("  inner join eprk_info_manage info on info.pk_info_manage = psn.pk_info_manage");
		beneficiarySql.append("  inner join eprk_business_sum ebs on ebs.pk_business_sum = info.pk_business_sum");
		beneficiarySql.append("  where ebs.pk_business_sum = ?");
		beneficiarySql.append("  order by org_code,name,identity_no,bene_order) t");
		List beneList = getJdbcTemplate().queryForList(beneficiarySql.toString(),new Object[]{pk_business_sum});
		Map beneMap = new HashMap();
		//无受益人时使用空模板
		if(beneList == null || beneList.size()==0){
			beneMap.put("other_template_flag", "chinalife/Beneficiary_chinalife_null");
			beneList.add(beneMap);
		}
		//合并单位编号、资产和投资组合信息
		personList.addAll(beneList);
		for(int i=0;i<personList.size();i++){
			Map personMap = (Map) personList.get(i);
			String pk_person = (String) personMap.get("pk_person");
			String corp_no = null;
			// corp_no falls back to the corporation name when there is no account number.
			// Beneficiary rows select neither column, so theirs stays null.
			if((String)personMap.get("corp_no") == null){
				corp_no =(String)personMap.get("corp_name");
			}else{
				corp_no =(String)personMap.get("corp_no");				
			}
	    	personMap.put("corp_no", corp_no);
			if((Map) assetsMap.get(pk_person) != null){
				// The fund map also brings the raw invest_fundcode and invest_percent of the first
				// fund, besides the numbered slots.
				personMap.putAll((Map) assetsMap.get(pk_person));
			}
			if((Map) investMap.get(pk_person) != null){
				personMap.putAll((Map) investMap.get(pk_person));
			}
		}
		// GenApplyDataBO splits the rows into one list per template flag. Only the first row of
		// each list is given file_name and sys_date below.
		List[] allList = GenApplyDataBO.partitionList(personList, "");
		List[] lists = GenApplyDataBO.partListByTemplet(allList, "", "other_template_flag");// 按模板分组
		for(int i=0; i<lists.length; i++){
			List list = lists[i];
			Map map0 = (Map) list.get(0);	
			//生成Excel的文件名
			String sec_temp_flag = map0.get("other_template_flag") == null ? null : (String)map0.get("other_template_flag");
			String fileName="";
			if("chinalife/PersonIn_chinalife".equals(sec_temp_flag)){
				fileName = "人员转入-"+map0.get("business_apply_no");
			}else if("chinalife/Beneficiary_chinalife".equals(sec_temp_flag)){
				fileName = "受益人-"+(String)map0.get("business_apply_no");
			}else if("chinalife/Beneficiary_chinalife_null".equals(sec_temp_flag)){
				// The empty-template row has no apply number, so the name borrows it from the
				// first row of the first group.
				if(map0.get("business_apply_no") == null){
					List pList = lists[0];
					Map personMap = (Map) pList.get(0);
					fileName = "受益人-"+(String)personMap.get("business_apply_no");
				}else{
					fileName = "受益人-"+(String)map0.get("business_apply_no");
				}
			}
			map0.put("file_name", fileName);
			map0.put("sys_date", getDate());
		}
		// paramMap is the caller's basinfoMap. listData is the array of per-template lists.
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", lists);
		return returnMap;
	}

}
