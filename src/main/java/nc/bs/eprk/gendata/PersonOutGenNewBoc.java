/*
 * Gathers the transfer-out rows of one batch, one row per person, and stamps a generated file name
 * on the first row. The inner query ranks each person's joined rows with row_number and the outer
 * filter keeps rank 1; when rows come back, a name is built from the batch serial number, the
 * belong type and a new sequence value. Rows go back under listData and basinfoMap under paramMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.eprk.SequenceUtils;
import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新版BOC人员转出文件生成
 */
public class PersonOutGenNewBoc extends BaseBusinessBO implements GenDataInterface{

	/**
	 * 生成人员转出文件数据，文件名记录在第一条数据上
	 */
	public Map createApplyData(String pk_business_sum,Map basinfoMap) {
		// Several belong proportions can repeat a person; because row_number is ordered by
		// pk_person itself, the database decides which duplicate keeps rank 1 and so which
		// belong_rate appears.
		String outInfo =" select * from (select rownum,so.pk_org,so.org_name,eps.name,eit.identity_code id_type,eps.plan_code, "
				+ "eps.identity_no,ec.account_corp_no, ec.name corp_name, '5' trans_reason,'1' trans_type,row_number() over(PARTITION by t.pk_person order by t.pk_person) rown,ebp.belong_rate,t.in_plan_code,eb.bank_code in_acc_bank_name,t.in_branch_bank,t.account_name,t.account_code,t.belong_type,ebs.sum_serialno,eim.serial_no  from eprk_person_out t "
				+" left join eprk_person eps on eps.pk_person=t.pk_person "
				+" left join sm_org so on so.pk_org=t.pk_org "
				+" left join eprk_identity_type eit on eit.pk_identity_type=eps.pk_identity_type "
				+" left join eprk_belong_proportion ebp on ebp.source_bill=t.pk_person_out "
				+" left join eprk_info_manage eim on eim.pk_info_manage=t.pk_info_manage "
				+" left join eprk_bank eb on eb.pk_bank=t.in_acc_bank "
				+" left join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum "
				+" left join EPRK_CORPORATION ec on ec.pk_org=t.pk_org "
				+" where ebs.pk_business_sum=? ) "
				+" where rown = 1";
		List outInfoList =this.getJdbcTemplate().queryForList(outInfo, new Object[]{pk_business_sum});
		// The file name is stored on the first row only when the query returns rows.
		if (!outInfoList.isEmpty()) {
		Map map = (Map) outInfoList.get(0);
		// Example: sum_serialno S01 with belong_type 2 gives S01_0_2_ followed by the sequence
		// value; the map is the list's own first element, so the name travels inside listData.
		map.put("file_name", map.get("sum_serialno") + "_0_" + map.get("belong_type") + "_" + SequenceUtils.genFixLengthSeqNO("BUSINESSSUM", 8, this.getHibernateTemplate()));
		}
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", outInfoList);
		return returnMap;
	}
	
}
