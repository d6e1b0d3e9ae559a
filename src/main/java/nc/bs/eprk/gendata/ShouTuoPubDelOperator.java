/*
 * Builds the payload for a delete request: application, business and mission numbers from a
 * summary, or from a bag when is_bag is set, merged with base info, plus empty Detail and File
 * lists.
 */
package nc.bs.eprk.gendata;

import java.util.ArrayList;
import java.util.Map;

import nc.bs.eprk.ShouTuoOperate;

/**
 * 删除单据类型处理类
 * 
 */

public class ShouTuoPubDelOperator extends ShouTuoOperate {

	public Map operate(String pk_business_sum, String pk_businesstype, Map basinfoMap) throws Exception {
		String mainsql = "select t.business_apply_no AppNo,t.trustee_busino BusiNo,t.trustee_missionid MissionID from eprk_business_sum t where t.pk_business_sum=?";
		if ((Boolean) basinfoMap.get("is_bag")) {
			// For a bag, the member summaries are first detached by clearing their
			// pk_business_bag, and then the bag's own numbers are read.
			mainsql = "select t.business_apply_no AppNo,t.trustee_busino BusiNo,t.trustee_missionid MissionID from eprk_business_bag t where t.pk_business_bag=?";
			// 删除打包单据时解除汇总单与打包单的关联
			getJdbcTemplate().update("update eprk_business_sum ebs set ebs.pk_business_bag=null where ebs.pk_business_bag=?",
					new Object[] { pk_business_sum });
		}
		Map mainMap = getJdbcTemplate().queryForMap(mainsql, new Object[] { pk_business_sum });
		mainMap.putAll(basinfoMap);
		mainMap.put("Main", mainMap);

		mainMap.put("Detail", new ArrayList<>());
		mainMap.put("File", new ArrayList<>());

		return mainMap;
	}

}
