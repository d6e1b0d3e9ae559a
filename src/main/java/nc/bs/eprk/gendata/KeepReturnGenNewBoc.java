/*
 * Selects the keep-return rows of a business summary with org, person, identity number,
 * corporation account, fixed status labels and the summary and info serial numbers. The first row,
 * when there is one, gets a file name built from the summary serial number and a newly drawn
 * sequence number. Only "listData" is returned.
 */
package nc.bs.eprk.gendata;

import gbu.bs.eprk.SequenceUtils;
import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeepReturnGenNewBoc extends BaseBusinessBO implements
		GenDataInterface {

	@Override
	public Map createApplyData(String pk_business_sum, Map basinfoMap) {
		StringBuffer sql=new StringBuffer();
		String pk_businesstype= basinfoMap.get("pk_business_type")==null?"":basinfoMap.get("pk_business_type").toString();
		/**--------------------------------------公共部分-----------------------------------*/
		sql.append("select so.pk_org,");
		sql.append("       so.org_name,");
		sql.append("       ep.name psn_name,");
		sql.append("       ep.plan_code ,");
		sql.append("       ep.out_code ,");
		sql.append("       ep.name psn_name,");
		// Identity numbers of length 15 or 18 get id_type 1. Every other length gets 2, and so
		// does a null number, because length(null) matches no when branch.
		sql.append("      case length(ep.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
		sql.append("       ep.identity_no,");
		sql.append("       corp.account_corp_no corp_no,");
		sql.append("       '正常' personStatus,");
		sql.append("       '正常' account_status,");
		sql.append("       '投资' investStatus,");
		// contr_status 0 maps to the normal label; any other value, null included, maps to the
		// suspended label.
		sql.append("       decode(ep.contr_status,0,'正常','暂停') contr_status,bs.sum_serialno,im.serial_no ");
		sql.append("  from eprk_keep_return ekr");
		sql.append("    left join eprk_info_manage im on im.pk_info_manage = ekr.pk_info_manage ");
		sql.append("    left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ");
		sql.append("    left join eprk_person ep on ekr.pk_person = ep.pk_person");
		sql.append("    left join sm_org so on ekr.pk_org = so.pk_org ");
		sql.append("    left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type");
		sql.append("    left join eprk_corporation corp on so.pk_org = corp.pk_org");
		sql.append(" where bs.pk_business_sum = ?");
		
		
		List list=this.getJdbcTemplate().queryForList(sql.toString(),new Object[]{pk_business_sum});
		// Only the first row carries the file name, when the query returns rows.
		if (!list.isEmpty()) {
		Map map0=(Map) list.get(0);

		String fileName="";
		// Each call draws a new number from the BUSINESSSUM sequence at fixed length 8. If
		// sum_serialno is null, string concatenation puts the text "null" before the underscore.
		fileName=map0.get("sum_serialno")+"_"+SequenceUtils.genFixLengthSeqNO("BUSINESSSUM", 8, this.getHibernateTemplate());
		map0.put("file_name", fileName);
		}
		Map returnMap = new HashMap();
		returnMap.put("listData", list);	
		return returnMap;
	}

}
