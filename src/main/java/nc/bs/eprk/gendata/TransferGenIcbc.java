/*
 * Builds file data for one business summary by looking up its business type and handing off to one
 * of three query methods: "InnerMove", "PersonOut" or "Keep". Each method queries person rows,
 * reads the group's business set through the group_org value of the client environment, and passes
 * the rows to partitionList. It uses "pk_org" when is_sumfile_by_corp is true and "pk_org1"
 * otherwise. It then numbers the rows within each group and adds a transfer label. The result
 * always carries basinfoMap under "paramMap" and the group array under "listData". A missing
 * summary or any other type gives null.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;
import gbu.ui.foundation.util.ClientENV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.Business_sumVO;

/**
 * 
 * 逻辑：根据参数是按照集团分发文件，还是按照公司分发
 * 
 *
 */
public class TransferGenIcbc extends BaseBusinessBO implements GenDataInterface{

	@SuppressWarnings("unchecked")
	public Map createApplyData(String pkBusinessSum, Map basinfoMap){
		String pk_businesstype = null;
		
		//根据业务编号得到业务类型
		List infomanageList = this.getHibernateTemplate().find(" from Business_sumVO where pk_business_sum = ? ", new Object[]{pkBusinessSum});
		// Only the first summary row found is used; with none, the method returns null.
		if(infomanageList != null && infomanageList.size()>0){
			Business_sumVO sumVO = (Business_sumVO)infomanageList.get(0);
			pk_businesstype = sumVO.getPk_businesstype().getPk();
			//根据业务类型调用不同的方法
			//1）业务类型为内部调动
			if(pk_businesstype != null && pk_businesstype.equals("InnerMove"))
				return queryData_InnerMove( pkBusinessSum,  basinfoMap);
			if(pk_businesstype != null && pk_businesstype.equals("PersonOut"))
				return queryData_PersonOut( pkBusinessSum,  basinfoMap);
			// The three type tests are independent ifs, so the final else pairs only with the
			// "Keep" test and is reached when none of the three matched.
			if(pk_businesstype != null && pk_businesstype.equals("Keep"))
				return queryData_Keep( pkBusinessSum,  basinfoMap);
			//只支持上述三种业务类型
			else return null;
		}else{
			return null;
		}
	}
	
	
	/**
	 *集团内调动分发文件生成方式
	 */
	@SuppressWarnings({ "unchecked" })
	private Map queryData_InnerMove(String pkBusinessSum, Map basinfoMap){
	
		//加载人员及调入、调出公司数据
		StringBuffer sql = new StringBuffer();
		// decode turns identity codes 1 to 6 into their display names; any other code, or a null
		// one, gives null. isBelong is the constant '否' for inner moves, whereas both other
		// methods select '是'.
		sql.append("  select psn.pk_org, psn.name psn_name, decode(it.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' ) identity_name," +
				"psn.identity_no, psn.plan_code, corp.name new_corp_name,o.org_code new_org_code,so.org_code||so.org_name org_name,'否' isBelong,mv.memo ");
		sql.append("  from eprk_info_manage info ");
		sql.append("    left join eprk_inner_move mv on info.pk_info_manage = mv.pk_info_manage ");
		sql.append("    left join eprk_person psn on mv.pk_person = psn.pk_person");
		sql.append("    left join eprk_identity_type it on psn.pk_identity_type = it.pk_identity_type");
		sql.append("    left join eprk_corporation corp on mv.pk_new_org = corp.pk_org");
		sql.append("    left join sm_org so on mv.pk_old_org = so.pk_org");
		sql.append("    left join sm_org o on mv.pk_new_org = o.pk_org");
		sql.append("  where info.pk_business_sum = ? ");
		
		// Ordering by psn.pk_org keeps each org's rows together.
		sql.append("   order by psn.pk_org ");
		
		List personList = this.getJdbcTemplate().queryForList(sql.toString(),new Object[]{pkBusinessSum});
			
		Map returnMap = new HashMap();
		
		returnMap.put("paramMap", basinfoMap);
		
		List lists[];
		
		ClientENV clientENV = this.getClientENV();
		// The business set is looked up per group org taken from the client environment, so the
		// split rule can differ between groups.
		Business_setVO businessSetVO = this.getBusinessSet((String) clientENV.getValue("group_org"));
		// A null flag is treated like false, and the null test keeps the Boolean from being
		// unboxed when it is null.
		if (businessSetVO.getIs_sumfile_by_corp() != null&&businessSetVO.getIs_sumfile_by_corp()) { // 分发文件是按照公司分的
			lists = GenApplyDataBO.partitionList(personList,"pk_org");
			
		}else{
			lists=GenApplyDataBO.partitionList(personList,"pk_org1");
			// Only the first row of the first group, when there is one, takes its org name from
			// basinfoMap.
			if(lists.length>0){
			List l=lists[0];
			//把这l的第一个值取出替换org_name
			Map m=(Map) l.get(0);
			// Only the first row of the first group, when there is one, takes its org name from
			// basinfoMap, and it is written under the upper-case key "ORG_NAME".
			m.put("ORG_NAME", basinfoMap.get("org_name"));
			}
		}
		
		
		for(int i=0;i<lists.length;i++){//遍历归集清单的每条记录
			 // other_info "无" goes only on each group's first row.
			 Map temp=(Map)lists[i].get(0);
			 temp.put("other_info", "无");
			 List list=lists[i];
			 for (int j = 0; j < list.size(); j++) {
				Map personMap=(Map)list.get(j);
				// Numbering restarts in every group; for example, groups of 3 and 2 rows get 1,2,3
				// and then 1,2.
				personMap.put("rownum",new Integer(j+1));
				personMap.put("transfer_type", "计划内集团内");
			 }		
		}
		
		returnMap.put("listData", lists);
		return returnMap;
	}
	
	/**
	 * 计划外业务复核（转出）
	 * @param pkBusinessSum
	 * @param basinfoMap
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Map queryData_PersonOut (String pkBusinessSum, Map basinfoMap){
		StringBuffer sql = new StringBuffer();
		// Selects one row per person-out record and matching belong-proportion row, with the
		// receiving plan, account and bank details of the transfer-out.
		sql.append("select out.pk_person_out,                                                           ");
		
		sql.append("         out.pk_org,                                                                ");
		
		
		sql.append("         out.in_plan_name,                                                          ");//方案名称
		
		sql.append("         out.in_plan_code,                                                          ");
		
		sql.append("         out.in_assignee_name,                                                      ");
		
		sql.append("         out.in_trustee_name,                                                       ");
		
		sql.append("         out.in_admin_name,                                                         ");
		
		sql.append("         out.account_code,                                                          ");
		
		sql.append("         out.account_name,                                                          ");
		
		
		// A bank named '其他' contributes nothing, so the branch text becomes other_acc_bank,
		// province, city and in_branch_bank joined together. Oracle treats a null operand of || as
		// empty, so missing parts are skipped.
		sql.append("         decode(bk.bank_name, '其他', '', bk.bank_name) ||                          ");
		
		sql.append("         out.other_acc_bank || out.province || out.city ||                          ");
		
		sql.append("         out.in_branch_bank in_branch_bank,                                         ");
		
		sql.append("         psn.name psn_name,                                                         ");
		
		
		sql.append("         it.identity_name,                                                          ");
		sql.append("         psn.identity_no,                                                           ");
		
		sql.append("         psn.plan_code,                                                             ");
		sql.append("         out.memo,                                                                  ");//摘要
		
		
		sql.append("         so.org_code,                                                               ");
		
		sql.append("         so.org_name,                                                               ");
		sql.append("         '是' isBelong,                                                             ");//是否是本公司
		sql.append("         bel.belong_rate,                                                           ");
		
		sql.append("         out.in_org_name new_corp_name,                                                           ");
		sql.append("         psn.plan_code                                                              ");
		
		sql.append("    from eprk_person_out out                                                        ");
		sql.append("    left join eprk_info_manage info on info.pk_info_manage = out.pk_info_manage     ");
		sql.append("    left join eprk_person psn on psn.pk_person = out.pk_person                      ");
		sql.append("    left join sm_org so on so.pk_org = out.pk_org                                   ");
		sql.append("    left join eprk_identity_type it on it.pk_identity_type = psn.pk_identity_type   ");
		
		sql.append("    left join eprk_bank bk on bk.pk_bank = out.in_acc_bank                          ");
		sql.append("    left join eprk_belong_proportion bel on bel.source_bill = out.pk_person_out     ");
		sql.append("    left join eprk_accounttype acc on acc.pk_accounttype =  bel.pk_accounttype      ");
		// Testing acc.code in the WHERE clause discards rows whose left-joined proportion or
		// account type is absent. Only transfer-outs with a proportion of account type '200'
		// remain, one row per such proportion.
		sql.append("    where info.pk_business_sum=?  and acc.code='200'                                ");
		sql.append("    order by out.pk_org   ");
		List personList=this.getJdbcTemplate().queryForList(sql.toString(),new Object[]{pkBusinessSum});
		
		Map returnMap = new HashMap();
		
		returnMap.put("paramMap", basinfoMap);
		
		List lists[];
		ClientENV clientENV = this.getClientENV();
		Business_setVO businessSetVO = this.getBusinessSet((String) clientENV.getValue("group_org"));
		if (businessSetVO.getIs_sumfile_by_corp() != null&&businessSetVO.getIs_sumfile_by_corp()) { // 分发文件是按照公司分的
			lists = GenApplyDataBO.partitionList(personList,"pk_org");
			
		}else{
			// Same split rule and "ORG_NAME" override as for inner moves.
			lists=GenApplyDataBO.partitionList(personList,"pk_org1");
			if(lists.length>0){
			List l=lists[0];
			//把这l的第一个值取出替换org_name
			Map m=(Map) l.get(0);
			m.put("ORG_NAME", basinfoMap.get("org_name"));
			}
		}
		

		for (int i = 0; i < lists.length; i++) {// 遍历归集清单的每条记录
			Map temp = (Map) lists[i].get(0);
			temp.put("other_info", "无");
			List list = lists[i];
			for (int j = 0; j < list.size(); j++) {
				Map personMap = (Map) list.get(j);
				personMap.put("rownum", new Integer(j + 1));
				// Every row of this type is labelled "计划外".
				personMap.put("transfer_type", "计划外");
			}
		}
		
		returnMap.put("listData", lists);
		return returnMap;
	}
	
	/**
	 * 计划外业务复核（保留）
	 * @param pkBusinessSum
	 * @param basinfoMap
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Map queryData_Keep (String pkBusinessSum, Map basinfoMap){
		StringBuffer sql = new StringBuffer();
		// Same identity-name decode as for inner moves, with the org name built as org_code
		// followed directly by org_name.
		sql.append(" select psn.name psn_name,decode(it.identity_code,'1','身份证','2','护照',");
		sql.append("'3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' ) " +
				"identity_name,psn.identity_no,k.pk_keep,psn.plan_code,psn.pk_org,so.org_code,so.org_code || so.org_name org_name,bel.belong_rate belong_rate,'是' isBelong,k.memo");
		// The comma joins are inner joins, so a keep record missing its person, org, identity
		// type, proportion or account type is left out.
		sql.append(" from eprk_keep k,eprk_person psn,eprk_info_manage info,eprk_belong_proportion bel,sm_org so,eprk_accounttype acc,eprk_identity_type it");
		sql.append(" where k.pk_info_manage = info.pk_info_manage");
		sql.append(" and k.pk_person = psn.pk_person  and psn.pk_org = so.pk_org and psn.pk_identity_type = it.pk_identity_type");
		sql.append(" and k.pk_keep = bel.source_bill and bel.pk_person = psn.pk_person");
		// As for transfer-outs, only proportions of account type '200' count, and bel.pk_person
		// must match the keep's person.
		sql.append(" and bel.pk_accounttype = acc.pk_accounttype and acc.code = '200' ");
		sql.append(" and info.pk_business_sum = ?");
		sql.append(" order by psn.pk_org ");
		
		List personList=this.getJdbcTemplate().queryForList(sql.toString(),new Object[]{pkBusinessSum});
		
		Map returnMap = new HashMap();
		
		returnMap.put("paramMap", basinfoMap);
		
		List lists[];
		
		ClientENV clientENV = this.getClientENV();
		Business_setVO businessSetVO = this.getBusinessSet((String) clientENV.getValue("group_org"));
		// Same split rule and "ORG_NAME" override as the other two types.
		if (businessSetVO.getIs_sumfile_by_corp() != null&&businessSetVO.getIs_sumfile_by_corp()) { // 分发文件是按照公司分的
			lists = GenApplyDataBO.partitionList(personList,"pk_org");
			
		}else{
			lists=GenApplyDataBO.partitionList(personList,"pk_org1");
			if(lists.length>0){
			List l=lists[0];
			//把这l的第一个值取出替换org_name
			Map m=(Map) l.get(0);
			m.put("ORG_NAME", basinfoMap.get("org_name"));
			}
		}
		

		for (int i = 0; i < lists.length; i++) {// 遍历归集清单的每条记录
			Map temp = (Map) lists[i].get(0);
			temp.put("other_info", "无");
			List list = lists[i];
			for (int j = 0; j < list.size(); j++) {
				Map personMap = (Map) list.get(j);
				personMap.put("rownum", new Integer(j + 1));
				// Every row of this type is labelled "转保留".
				personMap.put("transfer_type", "转保留");
			}
		}
		
		returnMap.put("listData", lists);
		return returnMap;
	}

}
