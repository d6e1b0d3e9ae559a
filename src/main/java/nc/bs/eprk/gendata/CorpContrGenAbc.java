/*
 * Builds two kinds of rows for corporate contributions, each tagged by other_template_flag: detail
 * rows per org and account code 101, 102 or 103, and summary rows for the business summary. While
 * the detail rows are scanned, per-code totals are accumulated and then written onto the first
 * summary row and into basinfoMap. Both kinds are merged and split by flag through
 * partListByTemplet, and each group's first row gets a file name. basinfoMap is changed in place
 * and returned as paramMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;
import nc.vo.eprk.Business_sumVO;

/**
 * 农行通用类
 *
 */
public class CorpContrGenAbc extends BaseBusinessBO implements GenDataInterface {

	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		
		String pk_businesstype =null;
		Object obj1 = getHibernateTemplate().load(Business_sumVO.class,pkBusinessSum);
		if(obj1!=null){
			Business_sumVO vo=(Business_sumVO)obj1;
			pk_businesstype = vo.getPk_businesstype().getPk();
		}
		
		StringBuffer sumSql = new StringBuffer();
		// The fixed flag 'abc/CorpContr_abc' marks these as detail rows and later chooses their
		// file name; contr_type is the constant '000000'.
		sumSql.append(" select 'abc/CorpContr_abc' other_template_flag,t.pk_org,so.org_name,acc.code acc_code,acc.name acc_name,sum(t.corp_contr) cash,corp.account_corp_no2 corp_no, ");
		sumSql.append("0,im.yearmoth,im.yearmoth_start,"+"'000000'"+" contr_type");
		sumSql.append(" from eprk_corp_contr t");
		sumSql.append(" left join eprk_info_manage im on im.pk_info_manage = t.pk_info_manage");
		sumSql.append(" left join eprk_business_sum ebs on ebs.pk_business_sum = im.pk_business_sum");
		sumSql.append(" left join eprk_accounttype acc on t.pk_accounttype = acc.pk_accounttype");
		sumSql.append(" left join sm_org so on so.pk_org = t.pk_org");
		sumSql.append(" left join eprk_corporation corp");
		sumSql.append(" on corp.pk_org = t.pk_org");
		// Filtering on acc.code in WHERE drops rows without a matching account type, despite the
		// left join.
		sumSql.append(" where acc.code in ('101','102','103')");
		sumSql.append(" and im.pk_business_sum = ? ");
		// yearmoth and yearmoth_start are grouping keys, so one org and code spread over two
		// periods yields two rows, and both count in the totals.
		sumSql.append(" group by t.pk_org,so.org_name,acc.code,acc.name,corp.account_corp_no2,im.yearmoth,im.yearmoth_start,ebs.business_apply_no ");
		List sumList = getJdbcTemplate().queryForList(sumSql.toString(),new Object[]{pkBusinessSum});
		BigDecimal cash_101 = new BigDecimal(0);
		BigDecimal cash_102 = new BigDecimal(0);
		BigDecimal cash_103 = new BigDecimal(0);
		// Every row first gets cash_101 to cash_103 set to 0, then only the column of its own code
		// takes its cash. For rows (A,101,100), (A,102,50) and (B,101,30), the totals are
		// cash_101=130, cash_102=50 and cash_103=0.
		for(int i=0; i<sumList.size(); i++){
			Map tm = (Map)sumList.get(i);
			String acc_code = (String)tm.get("acc_code");
			BigDecimal cash = (BigDecimal)tm.get("cash");
			tm.put("cash_101", new BigDecimal(0));
			tm.put("cash_102", new BigDecimal(0));
			tm.put("cash_103", new BigDecimal(0));
			if("101".equals(acc_code)){
				cash_101 = cash_101.add(cash);
				// When several rows share a code, the last one's account name is what remains in
				// basinfoMap.
				basinfoMap.put("acc_name_101", tm.get("acc_name"));
				tm.put("acc_name_101", tm.get("acc_name"));
				tm.put("cash_101", cash);
			}else if("102".equals(acc_code)){
				cash_102 = cash_102.add(cash);
				basinfoMap.put("acc_name_102", tm.get("acc_name"));
				tm.put("acc_name_102", tm.get("acc_name"));
				tm.put("cash_102", cash);
			}else if("103".equals(acc_code)){
				cash_103 = cash_103.add(cash);
				basinfoMap.put("acc_name_103", tm.get("acc_name"));
				tm.put("acc_name_103", tm.get("acc_name"));
				tm.put("cash_103", cash);
			}
		}

		//当前缴纳:
		StringBuffer perSql = new StringBuffer();
		// The summary rows carry the flag 'abc/CorpContr_p_abc'. The corporation is joined on the
		// summary's own ebs.pk_org, not on the contributing orgs.
		perSql.append(" select 'abc/CorpContr_p_abc' other_template_flag, ebs.pk_org, ec.account_corp_no2 corp_no, ec.name org_name, ebs.business_apply_no, '000000' contr_type,");
		perSql.append(" min(eim.yearmoth_start) yearmoth_start,");
		perSql.append(" max(eim.yearmoth) yearmoth");
		perSql.append(" from eprk_corp_contr t");
		perSql.append(" inner join eprk_info_manage eim on eim.pk_info_manage=t.pk_info_manage");
		perSql.append(" inner join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum");
		perSql.append(" inner join eprk_corporation ec on ec.pk_org=ebs.pk_org");
		perSql.append(" where ebs.pk_business_sum=?");
		perSql.append(" group by ebs.pk_org,ec.account_corp_no2, ec.name,ebs.business_apply_no");
		
		List perList = getJdbcTemplate().queryForList(perSql.toString(),new Object[]{pkBusinessSum});
		Map perMap = new HashMap();
		// Only the first summary row receives the totals. With no summary row, perMap stays empty
		// and basinfoMap gets nothing from it.
		if(perList!=null&&perList.size()>0){
			perMap = (Map)perList.get(0);
			perMap.put("cash_101", cash_101);
			perMap.put("cash_102", cash_102);
			perMap.put("cash_103", cash_103);
		}
		// This copies business_apply_no and the totals into basinfoMap, and the file-name loop
		// below reads business_apply_no from there.
		basinfoMap.putAll(perMap);
		// The summary rows are appended to the detail rows so that one split by flag covers both
		// kinds.
		sumList.addAll(perList);
		List[] list = GenApplyDataBO.partListByTemplet(new List[]{sumList}, "", "other_template_flag");


		for(int i=0;i<list.length;i++){
			List l = list[i];
			Map map0 = (Map)l.get(0);	
			// The group's flag chooses the file-name suffix, and a group with any other flag gets
			// an empty file name.
			String sec_temp_flag = (map0.get("other_template_flag")==null?null:(String)map0.get("other_template_flag"));
			String fileName = "";
			if("abc/CorpContr_abc".equals(sec_temp_flag)){
				fileName = "公共账户缴费_"+basinfoMap.get("business_apply_no") + "_缴费明细";
			}else if("abc/CorpContr_p_abc".equals(sec_temp_flag)){
				fileName = "公共账户缴费_"+basinfoMap.get("business_apply_no")+ "_汇总信息";
			}
			map0.put("file_name", fileName);
		}
		
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", list);
        return returnMap;	
	}

}
