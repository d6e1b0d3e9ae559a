/*
 * Assembles the personal-information change rows for one business sum and splits them into one
 * table per organisation, each named for an output file. One query returns a row per change
 * record, joining the person, identity type and corporation, and turns each changed field in the
 * detail table into its own column. GenApplyDataBO.partitionList then splits the rows on pk_org.
 * The first row of every resulting list gets a file_name built from the corporation name and the
 * apply number in basinfoMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

/**
 * 人员基础数据变更申请 NC数据封装类 处理申请数据包当中一类报表的数据封装分包策略分包理由为同一机构所有受托人员作为一个一表,批量生成
 */
public class PersoninfoAlterCsg extends BaseBusinessBO implements GenDataInterface {

	/**
	 * Returns a map whose only key is listData, which holds the array of per-organisation lists.
	 * Unlike the statistics generator, basinfoMap is only read for business_apply_no and is not
	 * passed back. A null basinfoMap throws NullPointerException in the naming loop once any list
	 * is processed.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {

		// 准备SQL
		StringBuffer sqlstr = new StringBuffer();
		// Each changed field comes from its own scalar subquery on eprk_personinfo_alter_b,
		// matched by alter_field name, with alter_sub as the value. A field with no detail row
		// yields null, and two detail rows with the same field name for one change record make the
		// subquery return several rows, which the database rejects. Name, identity number and
		// pk_org come from eprk_person as stored, not from the detail rows. Because the filter is
		// on info.pk_business_sum, change records without an eprk_info_manage row are dropped
		// despite the left join. An organisation with several eprk_corporation rows repeats each
		// change record once per corporation.
		sqlstr.append(
				"select psn.name,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'gender')  gender,\n"
				+ "       idt.identity_name,\n"
				+ "       psn.identity_no,\n"
				+ "       psn.pk_org,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'birthday') birthday,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'code') code,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'english_surname') english_surname,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'english_name') english_name,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'employed_date') employed_date,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'join_date') join_date,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'identity_org') identity_org,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'marriage') marriage,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'telephone') telephone,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'mobile') mobile,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'dept_name') dept_name,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'email') email,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'address') address,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'postcode') postcode,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'education') education,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'political') political,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'race') race,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'insurance_no') insurance_no,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'last_wage_sum') last_wage_sum,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'account_bank') account_bank,\n"
				+ "       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pia.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'account_no') account_no,\n"
						+ "\t\t\tpia.memo,"
						+ "        corp.account_corp_no corp_no,\n"
						+ "       corp.name            corp_name\n"
						+ "  from eprk_personinfo_alter pia\n"
						+ "  left join eprk_info_manage info on info.pk_info_manage =\n"
						+ "                                         pia.pk_info_manage\n"
						+ "  left join eprk_person psn on psn.pk_person = pia.pk_person\n"
						+ "  left join eprk_identity_type idt on psn.pk_identity_type =\n"
						+ "                                      idt.pk_identity_type\n"
						+ "  left join eprk_corporation corp on psn.pk_org = corp.pk_org\n"
						+ "    where info.pk_business_sum =?  ");

		// The split key "pk_org" must match a column label in these rows, and the query selects
		// psn.pk_org to supply it.
		List personList = this.getJdbcTemplate().queryForList(sqlstr.toString(), new Object[] { pkBusinessSum });
		// 按单位分表 赋值文件名
		List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");
		// The loop reads the first element of every list, so an empty list in the array throws
		// IndexOutOfBoundsException.
		for (int i = 0; i < lists.length; i++) {
			// The array holds raw lists, so this annotation silences the unchecked assignment to
			// List<Map>. The elements are the row maps returned by queryForList.
			@SuppressWarnings({ "unchecked" })
			List<Map> list = lists[i];
			Map map0 = list.get(0);
			// Only the first row of each list carries file_name, made of the corporation name, the
			// fixed middle text and the apply number. A null corp_name or a missing
			// business_apply_no appears as the text null in the name.
			String fileName = (String) map0.get("corp_name") + "_个人一般信息变更_" + basinfoMap.get("business_apply_no");
			map0.put("file_name", fileName);
		}

		// listData here is the array itself, a two-level structure of one list per organisation,
		// unlike the flat list that the tax generator returns.
		Map paramMap = new HashMap();
		// 二位list
		paramMap.put("listData", lists);
		return paramMap;
	}
}
