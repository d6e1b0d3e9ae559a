/*
 * Returns the raw freeze/thaw rows for one business summary, joined to person, organisation and
 * business summary records, with no grouping and no added fields. The list goes back under
 * listData, and the caller's map goes under paramMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreezeThawGenChinaLife extends BaseBusinessBO implements GenDataInterface {

	

	public Map createApplyData(String pk_business_sum,Map basinfoMap) {
		// rownum is assigned as rows are fetched, and with no order by clause the numbering
		// follows whatever order the database returns. business_apply_no comes from
		// eprk_business_sum, reached through info.pk_business_sum. after_status is passed through
		// as stored instead of being turned into a label as the other builders do.
		String sql = "  select rownum,                             "+                        
			         "   ebs.business_apply_no,                           "+
			         "   ep.plan_code,                                    "+
			         "   ep.name,                                         "+
			         "   ep.identity_no,                                         "+
			         "   so.org_code,                                     "+
			         "   so.org_name,                                     "+
			         "   ep.plan_code,                                    "+
			         "   ep.pk_org,                                       "+
			         "   f.after_status                              "+
			         "    from eprk_freeze_thaw f                          "+
			         "    left join eprk_info_manage info                    "+
			         "      on info.pk_info_manage = f.pk_info_manage       "+
			         "    left join eprk_person ep                           "+
			         "      on ep.pk_person = f.pk_person                  "+
			         "    left join sm_org so                                "+
			         "      on so.pk_org = f.pk_org                    "+
			         "    left join eprk_business_sum ebs                    "+
			         "      on ebs.pk_business_sum = info.pk_business_sum "+
			         "   where info.pk_business_sum = ?                  ";
			
			List list = (List) getJdbcTemplate().queryForList(sql,new Object[]{pk_business_sum});
			
			Map returnMap = new HashMap();
			returnMap.put("paramMap", basinfoMap);
			returnMap.put("listData", list);
	return returnMap;
  }
}
