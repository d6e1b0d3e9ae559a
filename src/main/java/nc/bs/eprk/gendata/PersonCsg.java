/*
 * Produces new-person declaration data for one business sum. One query selects the persons with
 * blank placeholder columns, decoded gender and defaulted address and postcode. It hands the rows
 * to GenApplyDataBO.partitionList keyed on pk_org, then stamps a file name on the first row of
 * each resulting list. The caller's basinfoMap is returned under paramMap and the list array under
 * listData.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

/**
 * 新增人员申报数据，按单位分组
 */
public class PersonCsg extends BaseBusinessBO implements GenDataInterface {

	/**
	 * 创建申报数据
	 * 
	 * @return Map--List中存的是List类
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	@Override
	public Map createApplyData(String pk_business_sum, Map basinfoMap) {

		StringBuffer sqlstr = new StringBuffer();
		sqlstr.append("select");
		sqlstr.append("\n psn.pk_org,");
		sqlstr.append("\n psn.code,");
		sqlstr.append("\n psn.name,");
		sqlstr.append("\n '' english_surname,");
		sqlstr.append("\n '' english_name,");
		// Gender 1 maps to 男 and 2 maps to 女; any other value gives null.
		sqlstr.append("\n decode(psn.gender, 1, '男', 2, '女') gender,");
		sqlstr.append("\n psn.birthday,");
		sqlstr.append("\n psn.employed_date,");
		sqlstr.append("\n psn.join_date,");
		sqlstr.append("\n idt.identity_name,");
		sqlstr.append("\n psn.identity_no,");
		sqlstr.append("\n '' identity_org,");
		sqlstr.append("\n '' marriage,");
		sqlstr.append("\n psn.telephone,");
		sqlstr.append("\n '' mobile,");
		sqlstr.append("\n psn.pk_corp_dept,");
		sqlstr.append("\n psn.email,");
		// Missing address and postcode are replaced with fixed placeholder text so those output
		// columns are never null.
		sqlstr.append("\n nvl(psn.address, '空') address,");
		sqlstr.append("\n nvl(psn.postcode, '000000') postcode,");
		sqlstr.append("\n '' education,");
		sqlstr.append("\n '' political,");
		sqlstr.append("\n '' race,");
		sqlstr.append("\n '' insurance_no,");
		sqlstr.append("\n psn.join_plan_date,");
		sqlstr.append("\n psn.last_wage_sum,");
		sqlstr.append("\n '' account_bank,");
		sqlstr.append("\n '' account_no,");
		sqlstr.append("\n corp.account_corp_no corp_no,");
		sqlstr.append("\n corp.name corp_name");
		sqlstr.append("\n  from  eprk_person psn");
		sqlstr.append("\n  left join eprk_info_manage info on info.pk_info_manage = psn.pk_info_manage");
		sqlstr.append("\n  left join eprk_identity_type idt on psn.pk_identity_type =");
		sqlstr.append("\n                                      idt.pk_identity_type");
		sqlstr.append("\n  left join eprk_corporation corp on psn.pk_org = corp.pk_org");
		// Only one business-sum key is bound, unlike the comma-separated keys accepted by the
		// monthly change generator.
		sqlstr.append("     where info.pk_business_sum =?  ");
		List personList = getJdbcTemplate().queryForList(sqlstr.toString(),
				new Object[] { pk_business_sum });
		List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");

		for (int i = 0; i < lists.length; i++) {
			List list = lists[i];

			// Only the first row of each group carries file_name. The name is built from
			// corp_name, the fixed text 新增人员 and business_apply_no, and a null corp_name or apply
			// number becomes the text "null" through string concatenation.
			Map map0 = (Map) list.get(0);
			String fileName = (String) map0.get("corp_name") + "_新增人员_"
					+ basinfoMap.get("business_apply_no");
			map0.put("file_name", fileName);
		}

		Map retrunMap = new HashMap();
		retrunMap.put("paramMap", basinfoMap);
		retrunMap.put("listData", lists);

		return retrunMap;
	}

}
