/*
 * Builds the data for the keep-transfer application file under one business summary.
 * queryData_Keep reads each kept person's identity, plan code, org and belong rate for account
 * type code '200'. It then hands the rows to partitionList either by pk_org or as one set,
 * following the business settings. Each group's first row gets other_info, and every row gets a
 * 1-based rownum and a fixed transfer_type.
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

public class TransferKeepGenIcbc extends BaseBusinessBO implements GenDataInterface {

	@SuppressWarnings("unchecked")
	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		String pk_businesstype = null;
		getHibernateTemplate().find(" from Business_sumVO where pk_business_sum = ? ", new Object[] { pkBusinessSum });

		return queryData_Keep(pkBusinessSum, basinfoMap);
	}

	/**
	 * 转保留接口 快捷 查询转保留信息
	 */
	private Map queryData_Keep(String pkBusinessSum, Map basinfoMap) {
		// The result holds paramMap, the caller's basinfoMap as given, and listData, the array of
		// groups.
		StringBuffer sql = new StringBuffer();
		sql.append(" select psn.name psn_name,decode(it.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' ) identity_name,psn.identity_no,k.pk_keep,psn.plan_code,psn.pk_org,so.org_code,so.org_code || so.org_name org_name,bel.belong_rate belong_rate,'是' isBelong,k.memo");
		// The comma joins with WHERE equalities act as inner joins, so a keep record appears only
		// if its person, org, identity type and a belong-proportion row sourced from it all exist.
		sql.append(" from eprk_keep k,eprk_person psn,eprk_info_manage info,eprk_belong_proportion bel,sm_org so,eprk_accounttype acc,eprk_identity_type it");
		sql.append(" where k.pk_info_manage = info.pk_info_manage");
		sql.append(" and k.pk_person = psn.pk_person  and psn.pk_org = so.pk_org and psn.pk_identity_type = it.pk_identity_type");
		sql.append(" and k.pk_keep = bel.source_bill and bel.pk_person = psn.pk_person");
		// Only proportion rows whose account type code is '200' are kept; a person with several
		// such rows for one keep appears once per row.
		sql.append(" and bel.pk_accounttype = acc.pk_accounttype and acc.code = '200' ");
		sql.append(" and info.pk_business_sum = ?");
		sql.append(" order by psn.pk_org ");


		List personList = getJdbcTemplate().queryForList(sql.toString(), new Object[] { pkBusinessSum });

		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);

		ClientENV clientENV = this.getClientENV();
		this.getClientENV();
		Business_setVO businessSetVO = this.getBusinessSet((String) clientENV.getValue("group_org"));
		// 根据业务设置确定生成文件时按单位还是整体汇总
		List[] lists;
		// A null is_sumfile_by_corp counts as false, so the rows are not split per org.
		if (businessSetVO.getIs_sumfile_by_corp() != null && businessSetVO.getIs_sumfile_by_corp()) {
			lists = GenApplyDataBO.partitionList(personList, "pk_org");// 按照pk_org来切分
		} else {
			lists = GenApplyDataBO.partitionList(personList, "pk_org1");// 按照pk_org1来切分:也就是写死，所有的人员只归属一个单位
			// When lists[0] has rows, its first row gets the caller's org_name under the key
			// ORG_NAME.
			if (lists.length > 0) {
				List l = lists[0];
				Map m = (Map)l.get(0);
				m.put("ORG_NAME", basinfoMap.get("org_name"));
			}
		}
		for (int i = 0; i < lists.length; i++) {
			// Numbering restarts in each group: a group of two rows gets rownum 1 and 2.
			Map temp = (Map) lists[i].get(0);
			temp.put("other_info", "无");
			List list = lists[i];
			for(int j=0;j<list.size();j++){
				Map personMap = (Map) list.get(j);
				personMap.put("rownum", new Integer(j+1));
				personMap.put("transfer_type", "转保留");
			}
		}
		returnMap.put("listData", lists);
		return returnMap;
	}

}
