/*
 * Loads the beneficiary rows of one business summary, including bank details and the summary's
 * serial number, and returns them unpartitioned as a single list. When rows exist, the first row
 * gets a file_name that joins sum_serialno to a sequence number from SequenceUtils. The returned
 * map holds basinfoMap under paramMap and the row list under listData.
 */
package nc.bs.eprk.gendata;

import gbu.bs.eprk.SequenceUtils;
import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeneficiaryGenNewBoc extends BaseBusinessBO implements
		GenDataInterface {

	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {

		StringBuffer beneSql = new StringBuffer();
		beneSql.append("select ep.plan_code, ep.out_code, ebs.beneficiary_name,");
		// The beneficiary's identity code is compared with one fixed code, so a match yields 1 and
		// anything else, a missing identity type included, yields 9.
		beneSql.append("       case eit.identity_code when '0001AA1000000000IK7N' then 1 else 9 end id_type,");// 身份类型
		beneSql.append("       ebs.identity_no, ebs.relation, ebs.beneficial_ratio, eb.bank_code,");
		beneSql.append("       ebs.branch_bank_name, ebs.account_name, ebs.account_code, bs.sum_serialno");
		beneSql.append("  from eprk_beneficiary_alter eba");
		beneSql.append("  left join eprk_info_manage im");
		beneSql.append("    on eba.pk_info_manage = im.pk_info_manage");
		beneSql.append("  left join eprk_person ep");
		beneSql.append("    on ep.pk_person = eba.pk_person");
		beneSql.append("  left join eprk_beneficiary_sub ebs");
		beneSql.append("    on ebs.pk_beneficiary_alter = eba.pk_beneficiary_alter");
		beneSql.append("  left join eprk_identity_type eit");
		beneSql.append("    on eit.pk_identity_type = ebs.pk_identity_type");
		beneSql.append("  left join eprk_bank eb");
		beneSql.append("    on eb.pk_bank = ebs.pk_bank");
		// This join supplies sum_serialno, which becomes the first part of the file name.
		beneSql.append("  left join eprk_business_sum bs");
		beneSql.append("    on bs.pk_business_sum = im.pk_business_sum");
		beneSql.append(" where im.pk_business_sum = ?");
		List personList = this.getJdbcTemplate().queryForList(
				beneSql.toString(), new Object[] { pkBusinessSum });

		// The file name is stored on the first row only when the query returns rows.
		if (!personList.isEmpty()) {
		Map map = (Map) personList.get(0);
		// The sequence is requested under the key BUSINESSSUM with a length argument of 8, and it
		// goes through the Hibernate template, not the JDBC one.
		String serial_no = SequenceUtils.genFixLengthSeqNO("BUSINESSSUM", 8,
				this.getHibernateTemplate()); 
		// A summary serial S1 and a sequence value N give the name S1_N.
		map.put("file_name", map.get("sum_serialno")+"_"+serial_no);
		}

		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", personList);
		return returnMap;
	}

}
