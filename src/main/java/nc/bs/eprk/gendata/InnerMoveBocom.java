/*
 * Builds the export data for one business batch of internal transfers. A first query reads each
 * transfer with its old and new org, the person, and both corporate account numbers. A second
 * query reads the transfer's ownership-ratio records, and its rows are appended to the same list.
 * Each row is then flagged, and rows whose corporate account number did not change are moved to a
 * department-change sub-template. The list is split by GenApplyDataBO.partitionList and
 * partListByTemplet on other_template_flag, and the first row of each group gets file_name and
 * sys_date. A payment_ym string built from getWorkday is added to basinfoMap, which is returned
 * under paramMap with the groups under listData.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

/**
 * 交行接口实现
 *
 */
public class InnerMoveBocom extends BaseBusinessBO implements
		GenDataInterface {
	
	
	/**
	 * basinfoMap must hold pk_business_type, because both queries filter on it together with
	 * pkBusinessSum; the same map is changed and then returned.
	 */
	@Override
	public Map createApplyData(String pkBusinessSum,Map basinfoMap) {
		String pk_business_type = (String) basinfoMap.get("pk_business_type");
		StringBuffer sb = new StringBuffer();
		// Read before the queries; later only characters 0-3, 5-6 and 8-9 are used, as year, month
		// and day.
		String period=getWorkday();
		sb.append("select eim.pk_old_org pk_org,                                   ");
		sb.append("       o.org_code,                                              ");
		sb.append("       o.org_name,                                              ");
		sb.append("       p.name psn_name,                                         ");
		sb.append("       p.name old_psn_name,                                     ");
		sb.append("       eit.identity_code id_type,                               ");
		sb.append("       p.identity_no,                                           ");
		sb.append("       p.identity_no id_no,                                     ");
		sb.append("       p.code,                                                  ");
		sb.append("       p.customer_no,                                           ");
		sb.append("       so.org_code new_org_code,                                ");
		sb.append("       so.org_name new_org_name,                                ");
		sb.append("       eim.operate_date,                                        ");
		sb.append("       p.plan_code plan_code,                                   ");
		sb.append("       p.out_code,                                              ");
		sb.append("       ec.account_corp_no account_corp_no,                      ");
		// account_corp_no and account_corp_no_new both come from the new org's corporation, and
		// account_corp_no_old comes from the old org's; the loop compares the last two.
		sb.append("       ec.account_corp_no account_corp_no_new,                  ");
		sb.append("       ec1.account_corp_no account_corp_no_old,                 ");
		// belong_num counts the ownership-ratio records whose source_bill is this transfer; the
		// loop turns it into is_belong.
		sb.append("       (select count(*)                                         ");
		sb.append("          from eprk_belong_proportion ebp                       ");
		sb.append("          left join eprk_accounttype ea                         ");
		sb.append("            on ebp.pk_accounttype = ea.pk_accounttype           ");
		sb.append("         where ebp.source_bill = eim.pk_inner_move) belong_num  ");
		sb.append("  from eprk_inner_move eim                                      ");
		sb.append("  left join eprk_info_manage ei                                 ");
		sb.append("    on eim.pk_info_manage = ei.pk_info_manage                   ");
		sb.append("  left join eprk_person p                                       ");
		sb.append("    on p.pk_person = eim.pk_person                              ");
		sb.append("  left join sm_org o                                            ");
		sb.append("    on o.pk_org = eim.pk_old_org                                ");
		sb.append("  left join sm_org so                                           ");
		sb.append("    on so.pk_org = eim.pk_new_org                               ");
		sb.append("  left join eprk_identity_type eit                              ");
		sb.append("    on p.pk_identity_type = eit.pk_identity_type                ");
		sb.append("  left join eprk_corporation ec                                 ");
		sb.append("    on so.pk_org = ec.pk_org                                    ");
		sb.append("  left join eprk_corporation ec1                                ");
		sb.append("    on o.pk_org = ec1.pk_org                                    ");
		sb.append(" where 1 = 1                                                    ");
		// The two placeholders are bound in order to pkBusinessSum and pk_business_type.
		sb.append("   and ei.pk_business_sum = ?              ");
		sb.append("   and ei.pk_businesstype = ?              ");
		sb.append(" order by eim.pk_old_org,                                       ");
		sb.append("          o.org_code,                                           ");
		sb.append("          o.org_name,                                           ");
		sb.append("          p.name,                                               ");
		sb.append("          eit.identity_code,                                    ");
		sb.append("          p.identity_no,                                        ");
		sb.append("          p.code,                                               ");
		sb.append("          so.org_code,                                          ");
		sb.append("          so.org_name                                           ");
		List personList = getJdbcTemplate().queryForList(sb.toString(), new Object[] { pkBusinessSum, pk_business_type });
		StringBuffer sb_belong = new StringBuffer();
		// Each row here is one ownership record of account type '200' for a transfer in the batch;
		// belong_type is fixed to '0' and other_template_flag is preset, so these rows form a
		// group of their own.
		sb_belong.append("select einm.pk_old_org pk_org,o.org_name,ep.plan_code,                                     ");
		sb_belong.append("       ep.name,                                          ");
		sb_belong.append("       ep.identity_no,                                   ");
		sb_belong.append("       '0' belong_type,                                  ");
		sb_belong.append("       '集团内部调动' belong_reson,                      ");
		// Removing the dashes turns a yyyy-MM-dd leave date into yyyyMMdd.
		sb_belong.append("       replace(einm.leave_date,'-','') belong_date,          ");
		sb_belong.append("       ebp.belong_rate,                                   ");
		sb_belong.append("       'bocom/Ownership' other_template_flag                ");
		sb_belong.append("  from eprk_inner_move einm                              ");
		sb_belong.append("  left join sm_org o                                            ");
		sb_belong.append("    on o.pk_org = einm.pk_old_org                                ");
		sb_belong.append("  left join eprk_person ep                               ");
		sb_belong.append("    on einm.pk_person = ep.pk_person                     ");
		sb_belong.append("  left join eprk_info_manage eim                         ");
		sb_belong.append("    on einm.pk_info_manage = eim.pk_info_manage          ");
		sb_belong.append("  left join eprk_belong_proportion ebp                   ");
		sb_belong.append("    on einm.pk_inner_move = ebp.source_bill              ");
		sb_belong.append("  left join eprk_accounttype ea                          ");
		sb_belong.append("    on ebp.pk_accounttype = ea.pk_accounttype            ");
		sb_belong.append("  left join eprk_business_sum ebs                        ");
		sb_belong.append("    on eim.pk_business_sum = ebs.pk_business_sum         ");
		sb_belong.append(" where ebs.pk_business_sum = ?      ");
		// Together with the code '200' test, this check drops every transfer that has no matching
		// ownership record, even though the joins are left joins.
		sb_belong.append("   and ebp.pk_belong is not null                         ");
		sb_belong.append("   and eim.pk_businesstype = ?      ");
		sb_belong.append("   and ea.code = '200'                                   ");
		List belong_list = getJdbcTemplate().queryForList(sb_belong.toString(), new Object[] { pkBusinessSum, pk_business_type });
		// The ownership rows are appended after the transfer rows; they select no belong_num or
		// account_corp_no columns, so the loop marks them 否 and leaves their preset flag alone.
		personList.addAll(belong_list);
		for(int i = 0;i < personList.size();i++){
			Map map = (Map) personList.get(i);
			// A null count is read as "0" and gives 否; any other count, such as 2, gives 是.
			String belong_num = map.get("belong_num")==null?"0":map.get("belong_num").toString();
			if(belong_num.equals("0")){
				map.put("is_belong", "否");
			}else {
				map.put("is_belong", "是");
			}
			//交行 子模板添加 部门信息修改
			String account_corp_no_new = map.get("account_corp_no_new")==null?null:map.get("account_corp_no_new").toString();
			String account_corp_no_old = map.get("account_corp_no_old")==null?null:map.get("account_corp_no_old").toString();
			// If either account number is null, the row keeps a null flag and stays in the plain
			// transfer template.
			if(account_corp_no_new!=null&&account_corp_no_old!=null){
				if(account_corp_no_new.equals(account_corp_no_old)){	//企业账号未变化时，使用部门信息修改二级模板
					map.put("other_template_flag", "bocom/PersonCustomAlter");
					// The identity number is copied to old_identity_no, and the new org name to
					// pk_corp_dept, before the original fields are blanked; this order must be
					// kept.
					map.put("old_identity_no", map.get("id_no"));
					map.put("pk_corp_dept", map.get("new_org_name"));
					map.put("org_name", "");
					map.put("identity_no", "");
					map.put("psn_name", "");
				}
			}
		}
		
		
		// partitionList is called with an empty key, and its result is then split again by the
		// value of other_template_flag.
		List[] allLists = GenApplyDataBO.partitionList(personList, "");
		
		List[] lists = GenApplyDataBO.partListByTemplet(allLists, "","other_template_flag");
		//按二级模板标识再次分组
		
		for (int i = 0; i < lists.length; i++) {	//对于二级模板
			List list = lists[i];
			// Relies on every group having at least one row.
			Map map0  = (Map) list.get(0);//每组首行写入文件名和制表日期
			
			// The first row's flag picks the file name: null gives the transfer import,
			// bocom/Ownership gives the ownership import, and bocom/PersonCustomAlter gives the
			// department change; any other value leaves file_name empty.
			String sec_temp_flag = map0.get("other_template_flag")==null?null:(String)map0.get("other_template_flag");
			
			String fileName="";
			if(sec_temp_flag==null){
				fileName = "内部转移申请导入";
			}else if("bocom/Ownership".equals(sec_temp_flag)){
				fileName = "归属批量导入";
			}else if("bocom/PersonCustomAlter".equals(sec_temp_flag)){
				fileName = "部门信息修改";
			}
			map0.put("file_name", fileName);
			
			map0.put("sys_date", getDate());
		}
		
		// Skipped when getWorkday returns null or an empty string; otherwise period needs at least
		// ten characters, and a yyyy-MM-dd value becomes yyyy年MM月dd日.
		if(period!=null&&!"".equals(period)){
			String paymentYear = period.substring(0, 4);
			String paymentMonth = period.substring(5, 7);
			String paymentDate = period.substring(8, 10);
			basinfoMap.put("payment_ym", paymentYear+"年"+paymentMonth+"月"+paymentDate+"日");
		}
		
		// listData holds the array of groups, not a flat row list.
		Map returnMap = new HashMap<>();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", lists);
		return returnMap;
	}
}
