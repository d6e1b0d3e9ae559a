/*
 * Reads every person of one business summary, with identity, corporation and contact data, into a
 * flat row set for a person-transfer template. GenApplyDataBO then splits the rows by pk_org, and
 * the first row of each part is named after its corporation and the business apply number. Only
 * listData is returned: basinfoMap supplies the apply number but is not passed on.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class PersonInCsg extends BaseBusinessBO implements GenDataInterface {

	@Override
	public Map createApplyData(String pk_business_sum, Map basinfoMap) {

		StringBuffer sqlstr = new StringBuffer();

		sqlstr.append("select\n");
		sqlstr.append(" psn.pk_org,\n");
		sqlstr.append(" psn.code,\n");
		sqlstr.append(" psn.name,\n");
		// These constant empty columns keep the template's fields present in every row even though
		// no source data feeds them.
		sqlstr.append(" '' english_surname,\n");
		sqlstr.append(" '' english_name,\n");
		// Gender codes 1 and 2 map to the two labels, and any other code or a null gender yields
		// null.
		sqlstr.append(" decode(psn.gender, 1, '男', 2, '女') gender,\n");
		sqlstr.append(" psn.birthday,\n");
		sqlstr.append(" psn.employed_date,\n");
		sqlstr.append(" psn.join_date,\n");
		sqlstr.append(" idt.identity_name,\n");
		sqlstr.append(" psn.identity_no,\n");
		sqlstr.append(" '' identity_org,\n");
		sqlstr.append(" '' marriage,\n");
		sqlstr.append(" psn.telephone,\n");
		sqlstr.append(" '' mobile,\n");
		sqlstr.append(" psn.pk_corp_dept,\n");
		sqlstr.append(" psn.email,\n");
		// A missing address or postcode is replaced by fixed placeholder text, so those two output
		// fields are never null.
		sqlstr.append(" nvl(psn.address, '空') address,\n");
		sqlstr.append(" nvl(psn.postcode, '000000') postcode,\n");
		sqlstr.append(" '' education,\n");
		sqlstr.append(" ''  political,\n");
		sqlstr.append(" '' insurance_no,\n");
		sqlstr.append(" psn.last_wage_sum,\n");
		sqlstr.append(" '' account_bank,\n");
		sqlstr.append(" '' account_no,\n");
		sqlstr.append(" corp.account_corp_no corp_no,\n");
		sqlstr.append(" psn.plan_code,\n");
		sqlstr.append(" corp.name corp_name\n");
		sqlstr.append("  from  eprk_person psn \n");
		sqlstr.append("  left join eprk_info_manage info on info.pk_info_manage = psn.pk_info_manage\n");
		sqlstr.append("  left join eprk_identity_type idt on psn.pk_identity_type =\n");
		sqlstr.append("                                      idt.pk_identity_type\n");
		sqlstr.append("  left join eprk_corporation corp on psn.pk_org = corp.pk_org");
		sqlstr.append("     where info.pk_business_sum =?  ");

		List personList = this.getJdbcTemplate().queryForList(sqlstr.toString(), new Object[] { pk_business_sum });

		List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");

		for (int i = 0; i < lists.length; i++) {
			List list = lists[i];

			// Each part must hold at least one row, and only that first row gets file_name. For
			// example, corp_name C and apply number 7 give C_人员转入_7, and a person with no
			// corporation row makes the name start with null.
			Map map0 = (Map) list.get(0);

			String fileName = (String) map0.get("corp_name") + "_人员转入_" + basinfoMap.get("business_apply_no");
			map0.put("file_name", fileName);
		}
		Map paramMap = new HashMap();
		paramMap.put("listData", lists);
		return paramMap;
	}

}
