/*
 * Builds the rows for the person transfer-out templates of one business-summary key: one query
 * lists transferred-out persons with their receiving account, and a second lists their belonging
 * ratios for account type code 200, flagged for the ownership template. Both row sets are
 * combined, split by pk_org and flag, and the first row of each partition gets a file name, the
 * current date and the current user's name. The caller gets basinfoMap back under paramMap beside
 * listData.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

/**
 * 生成个人转出模板(交行)
 *
 */
public class PersonOutBocom extends BaseBusinessBO implements GenDataInterface{

	@Override
	public Map createApplyData(String pk_business_sum,Map basinfoMap) {
		// 用于拼接sql语句
		StringBuffer psnSql = new StringBuffer();
		
		psnSql.append("select o.pk_org,o.org_name,p.plan_code,p.name,p.identity_no,idtp.identity_code id_type,po.account_name,po.account_code ");
		psnSql.append(" from eprk_person_out po");
		psnSql.append("  left join eprk_person p on p.pk_person = po.pk_person");
		psnSql.append("  left join sm_org o on o.pk_org = po.pk_org");
		psnSql.append("  left join eprk_info_manage info on info.pk_info_manage = po.pk_info_manage  ");
		psnSql.append("  left join eprk_identity_type idtp on idtp.pk_identity_type = p.pk_identity_type  ");
		// The key is bound as one value, so a comma list of keys is not split here.
		psnSql.append("       where info.pk_business_sum= ? ");
		
		List personList = getJdbcTemplate().queryForList(psnSql.toString(),new Object[]{pk_business_sum});
		
		StringBuffer sb_belong = new StringBuffer();
		 
		sb_belong.append("select einm.pk_org,o.org_name,ep.plan_code,                                     " );
		sb_belong.append("       ep.name,                                          " );
		sb_belong.append("       ep.identity_no,                                   " );
		sb_belong.append("       '0' belong_type,                                  " );
		sb_belong.append("       '人员集团外转出' belong_reson,                      " );
		// Hyphens are removed from the leave date, so a value like yyyy-MM-dd becomes yyyyMMdd.
		sb_belong.append("       replace(einm.leave_date,'-','') belong_date,          " );
		sb_belong.append("       ebp.belong_rate,                                   " );
		sb_belong.append("       'bocom/Ownership' other_template_flag                " );
		sb_belong.append("  from eprk_person_out einm                              " );
		sb_belong.append("  left join sm_org o                                            " );
		sb_belong.append("    on o.pk_org = einm.pk_org                                " );
		sb_belong.append("  left join eprk_person ep                               " );
		sb_belong.append("    on einm.pk_person = ep.pk_person                     " );
		sb_belong.append("  left join eprk_info_manage eim                         " );
		sb_belong.append("    on einm.pk_info_manage = eim.pk_info_manage          " );
		sb_belong.append("  left join eprk_belong_proportion ebp                   " );
		sb_belong.append("    on einm.pk_person_out = ebp.source_bill              " );
		sb_belong.append("  left join eprk_accounttype ea                          " );
		sb_belong.append("    on ebp.pk_accounttype = ea.pk_accounttype            " );
		sb_belong.append("  left join eprk_business_sum ebs                        " );
		sb_belong.append("    on eim.pk_business_sum = ebs.pk_business_sum         " );
		// These filters act on left-joined columns, so persons with no belonging row or only other
		// account types are dropped from this set.
		sb_belong.append(" where ebs.pk_business_sum = ?      " );
		sb_belong.append("   and ebp.pk_belong is not null                         " );
		sb_belong.append("   and ea.code = '200'                                   " );

		List belong_list = getJdbcTemplate().queryForList(sb_belong.toString(),new Object[]{pk_business_sum});
		// 查询出来的归属信息加入到之前的list中
		personList.addAll(belong_list);
		List[] partitionList = GenApplyDataBO.partitionList(personList,"");
		// The split by org and flag comes from partListByTemplet; rows of the first query have no
		// flag column and so count as null-flag rows.
		List[] lists = GenApplyDataBO.partListByTemplet(partitionList, "pk_org", "other_template_flag");
		
		// The user name is read once and shared by every partition.
		String user_name = getClientENV().getCurUser().getName();
		for(int i=0; i<lists.length; i++){
			List list = lists[i];
			Map map0 = (Map)list.get(0);
			String  sec_temp_flag = (map0.get("other_template_flag") == null ? null : (String)map0.get("other_template_flag"));
			String fileName = "";
			// A null flag means a transfer-out row; a flag other than bocom/Ownership leaves the
			// file name empty.
			if(sec_temp_flag == null){
				fileName = "个人权益转出表";
			}else if("bocom/Ownership".equals(sec_temp_flag)){
				fileName = "归属表";
			}
			map0.put("file_name", fileName);
			map0.put("sys_date", getDate());
			map0.put("user_name", user_name);
		}
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", lists);
		return returnMap;
	}

}
