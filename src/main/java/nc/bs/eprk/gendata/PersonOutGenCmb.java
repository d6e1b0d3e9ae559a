/*
 * Collects the transfer-out rows of one batch and returns them grouped by organization for file
 * generation. createApplyData runs one parameterized query that joins each transfer-out bill to
 * its org, person, identity type, belong proportions, receiving bank and info record, keeps only
 * rows whose info record belongs to the given batch, and splits the result by pk_org through
 * GenApplyDataBO.partitionList. The caller's basinfoMap goes back under paramMap beside the
 * grouped rows under listData.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

/**
 * 招行人员转出申请表
 *
 */
public class PersonOutGenCmb extends BaseBusinessBO implements GenDataInterface{

	/**
	 * 生文件内容真实数据查询
	 * @param pkBusinessSum 批次PK
	 * @return
	 * Map类型
	 * listData : 按pk_org分组的人员数据
	 * paramMap ：基础信息
	 */
	@Override
	public Map createApplyData(String pkBusinessSum,Map basinfoMap){
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select po.pk_org,");
		psnSql.append(       "so.org_code,");
		psnSql.append(       "so.org_name,");
		psnSql.append(       "p.name,");
		psnSql.append(       "idt.identity_code id_type,");
		// 指定证件类型的证件号转为大写
		psnSql.append(       "case p.pk_identity_type when '0001AA1000000000IK7N' "
				+ "                 then upper(p.identity_no) "
				+ "                 else p.identity_no end  as identity_no,");
		psnSql.append(       "ebp.belong_rate,");
		psnSql.append(       "po.province,");
		psnSql.append(       "po.city,");
		psnSql.append(       "b.bank_name,");
		psnSql.append(       "po.account_name,");
		psnSql.append(       "po.in_plan_name,");
		psnSql.append(       "po.in_org_name,");
		psnSql.append(       "p.telephone,");
		psnSql.append(       "po.account_code");
		psnSql.append("  from eprk_person_out po");
		psnSql.append("  left join sm_org so on po.pk_org = so.pk_org");
		psnSql.append("  left join eprk_person p on po.pk_person = p.pk_person");
		psnSql.append("  left join eprk_identity_type idt on p.pk_identity_type = idt.pk_identity_type");
		// The proportions of this transfer bill (source_bill), one output row per proportion row.
		psnSql.append("  left join eprk_belong_proportion ebp on po.pk_person_out = ebp.source_bill");
		psnSql.append("  left join eprk_bank b on po.in_acc_bank = b.pk_bank");
		psnSql.append("  left join eprk_info_manage info on info.pk_info_manage = po.pk_info_manage");
		psnSql.append("  where info.pk_business_sum = ?");
		// Sorting by org first keeps each org's rows together; inside an org they run by person
		// name and then identity number, so a person's several proportion rows stay adjacent.
		psnSql.append("  order by pk_org, name, identity_no");
		// The single placeholder binds pkBusinessSum as one value, so this query matches exactly
		// one batch key rather than a comma-separated list.
		List personList = this.getJdbcTemplate().queryForList(psnSql.toString(),new Object[]{pkBusinessSum});
		List[] allLists  = GenApplyDataBO.partitionList(personList, "pk_org");
		Map returnMap = new HashMap();
		returnMap.put("listData", allLists);
		returnMap.put("paramMap", basinfoMap);
		return returnMap;
	}

}
