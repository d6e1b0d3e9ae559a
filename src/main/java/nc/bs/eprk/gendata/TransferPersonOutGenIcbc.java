/*
 * Builds the data for the out-of-plan transfer application file under one business summary.
 * queryData_PersonOut reads each person-out record with its receiving plan, assignee, trustee,
 * administrator, account and bank details, plus the person's identity and belong rate for account
 * type code '200'. The rows go to partitionList either by the record's pk_org or as one set,
 * depending on the group's business settings. Each group's first row is tagged with other_info,
 * and every row gets a 1-based rownum and a fixed transfer_type before the groups return with the
 * caller's map.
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

public class TransferPersonOutGenIcbc extends BaseBusinessBO implements GenDataInterface {

	@SuppressWarnings("unchecked")
	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		String pk_businesstype = null;
		getHibernateTemplate().find(" from Business_sumVO where pk_business_sum = ? ", new Object[] { pkBusinessSum });

		return queryData_PersonOut(pkBusinessSum, basinfoMap);
	}

	/**
	 * 计划外接口 快捷 查询计划外信息
	 */
	private Map queryData_PersonOut(String pkBusinessSum, Map basinfoMap) {
		// The result holds paramMap, the caller's basinfoMap as given, and listData, the array of
		// groups.
		StringBuffer sql = new StringBuffer();
		sql.append("select out.pk_person_out,                                                           ");
		sql.append("         out.pk_org,                                                                ");
		sql.append("         out.in_plan_name,                                                          ");
		sql.append("         out.in_plan_code,                                                          ");
		sql.append("         out.in_assignee_name,                                                      ");
		sql.append("         out.in_trustee_name,                                                       ");
		sql.append("         out.in_admin_name,                                                         ");
		sql.append("         out.account_code,                                                          ");
		sql.append("         out.account_name,                                                          ");
		// in_branch_bank joins the bank name, dropped when it is '其他', with other_acc_bank,
		// province, city and the record's own in_branch_bank into one column.
		sql.append("         decode(bk.bank_name, '其他', '', bk.bank_name) ||                          ");
		sql.append("         out.other_acc_bank || out.province || out.city ||                          ");
		sql.append("         out.in_branch_bank in_branch_bank,                                         ");
		sql.append("         psn.name psn_name,                                                         ");
		// identity_name comes from the identity-type table itself, not from a decode of the code.
		sql.append("         it.identity_name,                                                          ");
		sql.append("         psn.identity_no,                                                           ");
		sql.append("         psn.plan_code,                                                             ");
		sql.append("         out.memo,                                                                  ");
		sql.append("         so.org_code,                                                               ");
		sql.append("         so.org_name,                                                               ");
		sql.append("         '是' isBelong,                                                             ");
		sql.append("         bel.belong_rate,                                                           ");
		// new_corp_name is the receiving org name stored on the person-out record.
		sql.append("         out.in_org_name new_corp_name,                                                           ");
		sql.append("         psn.plan_code                                                              ");
		sql.append("    from eprk_person_out out                                                        ");
		sql.append("    left join eprk_info_manage info on info.pk_info_manage = out.pk_info_manage     ");
		sql.append("    left join eprk_person psn on psn.pk_person = out.pk_person                      ");
		sql.append("    left join sm_org so on so.pk_org = out.pk_org                                   ");
		sql.append("    left join eprk_identity_type it on it.pk_identity_type = psn.pk_identity_type   ");
		sql.append("    left join eprk_bank bk on bk.pk_bank = out.in_acc_bank                          ");
		// The belong-proportion join matches on the person-out key alone, so every proportion row
		// sourced from the record is a candidate.
		sql.append("    left join eprk_belong_proportion bel on bel.source_bill = out.pk_person_out     ");
		sql.append("    left join eprk_accounttype acc on acc.pk_accounttype =  bel.pk_accounttype      ");
		// Although the joins are outer, comparing acc.code with '200' rejects rows whose account
		// type is null, so records without a code-200 proportion row drop out and records with
		// several appear once per row.
		sql.append("    where info.pk_business_sum=?  and acc.code='200'                                ");
		// Ordering uses the person-out record's org, the same pk_org column that the per-org
		// branch passes as its key.
		sql.append("    order by out.pk_org   ");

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
			// When there is a first group with rows, its first row gets the
			// caller's org_name under the key ORG_NAME.
			if (lists.length > 0) {
				List l = lists[0];
				Map m = (Map)l.get(0);
				m.put("ORG_NAME", basinfoMap.get("org_name"));
			}
		}
		for (int i = 0; i < lists.length; i++) {
			// Only the first row of each group carries other_info.
			Map temp = (Map) lists[i].get(0);
			temp.put("other_info", "无");
			List list = lists[i];
			// Numbering restarts in each group, so a group of three rows gets rownum 1, 2, 3, and
			// every row is labelled '计划外'.
			for(int j=0;j<list.size();j++){
				Map personMap = (Map) list.get(j);
				personMap.put("rownum", new Integer(j+1));
				personMap.put("transfer_type", "计划外");
			}
		}
		returnMap.put("listData", lists);
		return returnMap;
	}

}
