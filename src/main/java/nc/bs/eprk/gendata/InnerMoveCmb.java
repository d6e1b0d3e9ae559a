/*
 * Builds export data for one business batch of internal transfers. A single query reads each
 * transfer with its old and new org code and name, the person's identity and the operate date. The
 * rows are grouped by pk_org through GenApplyDataBO.partitionList. The first non-empty
 * operate_date, taken in query order, becomes payment_ym in basinfoMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

/**
 * 拼装生成数据
 * 
 * <br>
 * <b>功能：</b>招行内部调动<br>
 * 
 */
public class InnerMoveCmb extends BaseBusinessBO implements
		GenDataInterface {

	@Override
	public Map createApplyData(String pkBusinessSum,Map basinfoMap) {
        StringBuffer sb = new StringBuffer();
        String period="";
        // The CASE upper-cases identity_no only when pk_identity_type equals that literal key;
        // every other type keeps the stored value.
        sb.append("select eim.pk_old_org pk_org, o.org_code,o.org_name,p.name,eit.identity_code id_type ,case p.pk_identity_type when '0001AA1000000000IK7N' then upper(p.identity_no) else p.identity_no end  as identity_no,p.code,so.org_code new_org_code,so.org_name  new_org_name,eim.operate_date ");
        sb.append("    from eprk_inner_move eim left join eprk_info_manage ei on eim.pk_info_manage=ei.pk_info_manage");
        sb.append("    left join eprk_person p on p.pk_person=eim.pk_person");
        sb.append("   left join sm_org o on o.pk_org=eim.pk_old_org");
        sb.append("   left join sm_org so on so.pk_org=eim.pk_new_org");
        sb.append("   left join eprk_identity_type eit on p.pk_identity_type=eit.pk_identity_type");
        sb.append("  where ei.pk_business_sum=?");
        sb.append("  order by  eim.pk_old_org, o.org_code,o.org_name,p.name,eit.identity_code  ,identity_no,p.code,so.org_code ,so.org_name  ");
		List list = getJdbcTemplate().queryForList(
				sb.toString(), new Object[]{pkBusinessSum});
		
		//取第一条有调动日期的记录
		for(int i=0;i<list.size();i++){
			Map map = (Map) list.get(i);
			// A null operate_date sets period to null and the search continues; if no row has a
			// date, period ends as null, and an empty result leaves it as "", so payment_ym is not
			// set in either case.
			period = map.get("operate_date")!=null?map.get("operate_date").toString() :null;
			if(period!=null&&!"".equals(period)){
				break;
			}
		}
		
		
		List[] AllList = GenApplyDataBO.partitionList(list,"pk_org");	//根据派出机构分组
		if(period!=null&&!"".equals(period)){
			// Needs period to be at least ten characters in yyyy-MM-dd order, such as a
			// timestamp's string form.
			String paymentYear = period.substring(0, 4);
			String paymentMonth = period.substring(5, 7);
			String paymentDate = period.substring(8, 10);
			basinfoMap.put("payment_ym", paymentYear+"年"+paymentMonth+"月"+paymentDate+"日");
		}
		
		Map returnMap = new HashMap<>();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", AllList);
		return returnMap;
	}
	
	

}
