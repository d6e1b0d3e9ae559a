/*
 * Builds the data for the in-plan intra-group transfer application file under one business
 * summary. queryData_InnerMove reads each moved person's identity, plan code, new corporation and
 * old and new org codes. It then hands the rows to partitionList either by pk_org or as one set,
 * depending on the group's business settings. Each group's first row gets other_info, every row
 * gets a 1-based rownum and a fixed transfer_type, and the groups go back with the caller's map.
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

public class TransferInnerMoveGenIcbc extends BaseBusinessBO implements GenDataInterface {

	@SuppressWarnings("unchecked")
	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		String pk_businesstype = null;
		getHibernateTemplate().find(" from Business_sumVO where pk_business_sum = ? ", new Object[] { pkBusinessSum });

		return queryData_InnerMove(pkBusinessSum, basinfoMap);
	}

	/**
	 * 计划内集团内 接口快捷 查询集团内调动的人员信息
	 */
	private Map queryData_InnerMove(String pkBusinessSum, Map basinfoMap) {
		// The result holds paramMap, the caller's basinfoMap as given, and listData, the array of
		// groups.
		StringBuffer sql = new StringBuffer();
		// decode maps identity codes 1 to 6 to labels, any other code giving null; isBelong is the
		// constant '否'.
		sql.append("  select psn.pk_org, psn.name psn_name, decode(it.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' ) identity_name,psn.identity_no, psn.plan_code, corp.name new_corp_name,o.org_code new_org_code,so.org_code||so.org_name org_name,'否' isBelong,mv.memo");
		sql.append("  from eprk_inner_move mv");
		sql.append("    left join eprk_info_manage info  on info.pk_info_manage = mv.pk_info_manage ");
		sql.append("    left join eprk_person psn on mv.pk_person = psn.pk_person");
		sql.append("    left join eprk_identity_type it on psn.pk_identity_type = it.pk_identity_type");
		sql.append("    left join eprk_corporation corp on mv.pk_new_org = corp.pk_org");
		sql.append("    left join sm_org so on mv.pk_old_org = so.pk_org");
		sql.append("    left join sm_org o on mv.pk_new_org = o.pk_org");
		sql.append("  where info.pk_business_sum = ? ");
		sql.append("   order by psn.pk_org ");


		List personList = getJdbcTemplate().queryForList(sql.toString(), new Object[] { pkBusinessSum });

		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);

		ClientENV clientENV = this.getClientENV();
		this.getClientENV();
		// Business settings are looked up by the client environment's group_org value.
		Business_setVO businessSetVO = this.getBusinessSet((String) clientENV.getValue("group_org"));
		// 根据业务设置确定生成文件时按单位还是整体汇总
		List[] lists;
		// A null is_sumfile_by_corp counts as false and takes the single-set branch.
		if (businessSetVO.getIs_sumfile_by_corp() != null && businessSetVO.getIs_sumfile_by_corp()) {
			lists = GenApplyDataBO.partitionList(personList, "pk_org");// 按照pk_org来切分
		} else {
			// pk_org1 is not among the query's columns.
			lists = GenApplyDataBO.partitionList(personList, "pk_org1");// 按照pk_org1来切分:也就是写死，所有的人员只归属一个单位
			// The first row of lists[0], when there is one, gets the caller's org_name under the
			// key ORG_NAME.
			if (lists.length > 0) {
			List l = lists[0];
			Map m = (Map)l.get(0);
			m.put("ORG_NAME", basinfoMap.get("org_name"));
			}
		}
		for (int i = 0; i < lists.length; i++) {
			// Numbering restarts in each group, so a group of three rows gets rownum 1, 2, 3.
			Map temp = (Map) lists[i].get(0);
			temp.put("other_info", "无");
			List list = lists[i];
			for(int j=0;j<list.size();j++){
				Map personMap = (Map) list.get(j);
				personMap.put("rownum", new Integer(j+1));
				personMap.put("transfer_type", "计划内集团内");
			}
		}
		returnMap.put("listData", lists);
		return returnMap;
	}

}
