/*
 * Lists every internal transfer of a batch with the apply number, the person's org, name, plan
 * code and identity number, the new org's corporate account and the old org's code and name; the
 * flat rows are returned as listData with basinfoMap as paramMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 国寿集团内部调动导入数据生成
 */
public class InnerMoveGenChinaLife extends BaseBusinessBO implements
		GenDataInterface {

	@Override
	public Map createApplyData(String pk_business_sum,
			Map basinfoMap) {
		// Filtering on info.pk_business_sum drops the rows where the info join found nothing; memo
		// is always empty.
		String sql = "select rownum,"
				+"				ebs.business_apply_no,"
				+"				psn.pk_org,"
				+"				psn.name,"
				+"				psn.plan_code,"
				+"				psn.identity_no,"
				+"				corp.account_corp_no corp_no,"
				+"				so.org_code,"
				+"				so.org_name,"
				+"				'' memo" 
				+ " from eprk_inner_move mv "
				+ " left join eprk_info_manage info "
				+ "   on info.pk_info_manage = mv.pk_info_manage "
				+ " left join eprk_person psn "
				+ "   on mv.pk_person = psn.pk_person "
				+ " left join eprk_corporation corp "
				+ "   on mv.pk_new_org = corp.pk_org "
				+ " left join sm_org so "
				+ "   on mv.pk_old_org = so.pk_org "
				+ " left join eprk_business_sum ebs "
				+ "   on ebs.pk_business_sum = info.pk_business_sum "
				+ "where info.pk_business_sum = ? "+
				"";
		List list=getJdbcTemplate().queryForList(sql ,new Object[]{pk_business_sum});
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", list);
		
		return returnMap;
	}

}
