/*
 * Produces file data for account activation or cancellation requests in one business summary. A
 * single query returns each activation row with its plan and out codes, a template flag and the
 * summary serial number, and the first row is tagged with a generated file name.
 */
package nc.bs.eprk.gendata;

import gbu.bs.eprk.SequenceUtils;
import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 【中行个人账户激活/注销】生成文件
 */
public class PersonActivateNewBoc extends BaseBusinessBO implements GenDataInterface {

    /**
     * 个人账户激活/注销业务的申请文件
     */
    public Map createApplyData(String pkBusinessSum, Map basinfoMap) {

        // 直接按照之前明细打包查询的结果作为下发数据
    	StringBuffer sql = new StringBuffer();
    	sql.append("select ep.plan_code, ep.out_code, epa.memo, eb.sum_serialno, epa.person_status_alter, ");
    	// Status 1 selects the logout template and 0 the activation template; any other status
    	// leaves other_template_flag null.
    	sql.append("       case when epa.person_status_alter = '1' then 'boc/Logout_NewBoc' ");
    	sql.append("            when epa.person_status_alter = '0' then 'boc/Activated_NewBoc' end as other_template_flag ");
    	sql.append("  from eprk_person_activate epa ");
    	sql.append("  join eprk_info_manage ei on ei.pk_info_manage = epa.pk_info_manage ");
    	sql.append("  left join eprk_business_sum eb on eb.pk_business_sum = ei.pk_business_sum ");
    	sql.append("  join eprk_person ep on ep.pk_person = epa.pk_person ");
    	sql.append(" where eb.pk_business_sum = ? ");
    	
    	List list = getJdbcTemplate().queryForList(sql.toString(), new Object[] {pkBusinessSum});
    	
    	// 设置文件名称
    	if (!list.isEmpty()) {
    	Map map0 = (Map)list.get(0);
    	// Only the first row gets file_name: its sum_serialno, an underscore, then a length-8
    	// sequence number under BUSINESSSUM. An empty result skips this step.
    	String fileName = map0.get("sum_serialno") + "_" + SequenceUtils.genFixLengthSeqNO("BUSINESSSUM", 8, getHibernateTemplate());
    	map0.put("file_name", fileName);    	
    	}
    	
        // The result holds listData only, with no paramMap.
        Map returnMap = new HashMap();
        returnMap.put("listData", list);
        return returnMap;
    }

}
