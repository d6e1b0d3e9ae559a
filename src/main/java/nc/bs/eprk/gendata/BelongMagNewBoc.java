/*
 * Reads the belonging-management rows of one business sum in one query and returns them unchanged
 * as listData, with no grouping. The inner joins drop any row whose person or any of its three
 * account types is missing. belong_rate is divided by 100 in the query, so a stored 60 comes out
 * as 0.6.
 */
package nc.bs.eprk.gendata;

import gbu.bs.eprk.SequenceUtils;
import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BelongMagNewBoc extends BaseBusinessBO implements GenDataInterface {

	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		StringBuffer sql=new StringBuffer();
		sql.append("select ebs.sum_serialno, ep.plan_code, ep.out_code, ebm.belong_rate/100  belong_rate,");
		sql.append(" ea.code as belone, eb.code as abelone , ec.code as nbelone from eprk_belong_mag ebm ");
		sql.append("  join eprk_info_manage eim on eim.pk_info_manage = ebm.pk_info_manage");
		sql.append("  left join eprk_business_sum ebs on ebs.pk_business_sum = eim.pk_business_sum");
		sql.append("  join eprk_person ep on ep.pk_person = ebm.pk_person");
		sql.append("  join eprk_accounttype ea on ea.pk_accounttype = ebm.pk_acc_belong ");
		sql.append("  join eprk_accounttype eb on eb.pk_accounttype = ebm.pk_acc_belong_yet ");
		sql.append("  join eprk_accounttype ec on ec.pk_accounttype = ebm.pk_acc_belong_notyet");
		// Filtering on ebs drops rows with no matching business sum, so the left join to it keeps
		// no extra rows.
		sql.append(" where ebs.pk_business_sum = ?");
		List  list=getJdbcTemplate().queryForList(sql.toString(), new Object[]{pkBusinessSum});
	    // The file name uses the account codes of the first row only, when the query returns rows.
	    if (!list.isEmpty()) {
	    Map map0=(Map) list.get(0);
	    // Any null part is written as "null" by the string concatenation.
	    String fileName=map0.get("sum_serialno")+"_"+map0.get("belone")+"_"+map0.get("abelone")+"_"+map0.get("nbelone")
	    		+"_"+SequenceUtils.genFixLengthSeqNO("BUSINESSSUM", 8, this.getHibernateTemplate());
		map0.put("file_name", fileName);
	    }
		// Only listData is returned; basinfoMap is not put in the result.
		Map returnMap=new HashMap();
		returnMap.put("listData", list);
		return returnMap;
	}
}
