/*
 * Builds the plan-change detail data for a business summary. One SQL query selects each person who
 * has a keep-return record under the given summary, together with org, corporation account,
 * identity type and formatted personal fields. GenApplyDataBO then splits the rows, first with an
 * empty key and then by other_template_flag. The first row of each resulting list is tagged with a
 * file name, the current date and the current user's name. The lists go out under "listData", and
 * the caller's basinfoMap is passed back under "paramMap".
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class KeepReturnGenBocom extends BaseBusinessBO implements GenDataInterface{

	public Map createApplyData(String pk_business_sum,Map basinfoMap) {
		StringBuffer psnSql=new StringBuffer();
		psnSql.append("select p.pk_org,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name,");
		psnSql.append("       p.plan_code,");
		psnSql.append("       p.out_code,");
		psnSql.append("       ec.account_corp_no account_corp_no,");
		psnSql.append("       p.CONTR_STATUS CONTR_STATUS,");
		psnSql.append("       p.address address,");
		psnSql.append("       p.postcode postcode,");
		psnSql.append("       idt.identity_code id_type,'1' invest_status,");
		psnSql.append("       p.identity_no,");
		psnSql.append("       p.name psn_name,");
		psnSql.append("       p.code psn_code,");
		// decode maps gender code '1' and '2' to the two Chinese labels; any other value, null
		// included, becomes an empty string.
		psnSql.append("       decode(p.gender,");
		psnSql.append("       '1',     ");     
		psnSql.append("       '男',    ");    
		psnSql.append("       '2',     ");     
		psnSql.append("       '女',     ");    
		psnSql.append("       '') gender,     ");
		// replace strips the dashes, so a stored date such as 1980-05-03 comes out as 19800503.
		psnSql.append("       replace(p.birthday,'-','') birthday,");
		psnSql.append("       p.telephone telephone,");
		psnSql.append("       p.email email,");
		psnSql.append("       replace(p.employed_date,'-','') employed_date,");
		// The case expressions give an empty string instead of null when the date is missing.
		psnSql.append("       case when p.join_date is not null then replace(p.join_date, '-', '') else '' end join_date,");
		psnSql.append("       case when p.join_plan_date is not null then replace(p.join_plan_date, '-', '') else '' end join_plan_date,");
		psnSql.append("       p.pk_corp_dept pk_corp_dept, ");
		psnSql.append("       '0' PLAN_TYPE ");
		psnSql.append("  from eprk_person p ");
		psnSql.append("  left join eprk_info_manage info on info.pk_info_manage = p.pk_info_manage");

		psnSql.append("  left join sm_org so on p.pk_org = so.pk_org");
		psnSql.append("  left join eprk_corporation ec on so.pk_org=ec.pk_org");
		psnSql.append("  left join eprk_identity_type idt on p.pk_identity_type = idt.pk_identity_type");
		// exists returns each person once even when several keep-return rows under the summary
		// point to them; a join would repeat the person per row.
		psnSql.append("  where  exists (select ek.pk_person from eprk_keep_return ek left join eprk_info_manage eim on ek.pk_info_manage=eim.pk_info_manage where eim.pk_business_sum=? and p.pk_person=ek.pk_person) ");
		psnSql.append("  order by p.pk_org,identity_code,identity_no");
		List personList=this.getJdbcTemplate().queryForList(psnSql.toString(),new Object[]{pk_business_sum});
		//根据other_template_flag分割list
		List[] AllList = GenApplyDataBO.partitionList(personList, "");
		List[] lists = GenApplyDataBO.partListByTemplet(AllList, "", "other_template_flag");
		String user_name = this.getClientENV().getCurUser().getName();
		// Only the first row of each list carries the file-level fields. The file name is filled
		// in only when that row has no other_template_flag; otherwise it stays empty.
		for (int i = 0; i < lists.length; i++) {
			List list = lists[i];
			Map map0=(Map) list.get(0);
			String sec_temp_flag=map0.get("other_template_flag")==null?null:(String)map0.get("other_template_flag");
			String fileName = "";
				if (sec_temp_flag == null) {
					fileName = "个人计划变更明细表";
				} 
				map0.put("file_name", fileName);
				map0.put("sys_date", this.getDate());
				map0.put("user_name", user_name);
			}
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);	
		returnMap.put("listData", lists);
		return returnMap;
	}
}
