/*
 * Builds the data set for one person-type business summary. A single SQL query joins each
 * information-management row of the summary with its person, level, department, identity type,
 * organization, corporation and summary serial number, and the rows come back as one flat list.
 * When the list has rows, its first row also gets a file name built from the summary serial number
 * and a newly drawn sequence number. The caller's basinfoMap is returned under paramMap next to
 * the rows under listData, and the rows are not split by organization here.
 */
package nc.bs.eprk.gendata;

import gbu.bs.eprk.SequenceUtils;
import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonGenNewBoc extends BaseBusinessBO implements GenDataInterface {

	@Override
	public Map createApplyData(String pk_business_sum, Map basinfoMap) {

		// The statement text is fixed, and the only value bound at run time is the summary key for
		// its single ? placeholder.
		StringBuffer personSql = new StringBuffer();
		// The row number follows the final ORDER BY.
		personSql.append("select row_number() over (order by so.org_code, psn.name, idt.identity_code, psn.identity_no, psn.pk_person) \"ROWNUM\",psn.pk_person, ");
		personSql.append("       psn.init_org pk_org,                                                                               ");
		personSql.append("       so.org_code,                                                                                       ");
		personSql.append("       so.org_name,                                                                                       ");
		personSql.append("       psn.name,                                                                                          ");
		// Rows whose identity type key equals this one literal key get id_type 1. Every other key
		// gets 9, and so does a person with no identity type row, because a NULL key fails the
		// WHEN match.
		personSql.append("       case idt.pk_identity_type when '0001AA1000000000IK7N' then 1 else 9 end id_type,                                             ");
		personSql.append("       psn.identity_no,                                                                                   ");
		personSql.append("       psn.gender,                                                                                        ");
		personSql.append("       psn.code,                                                                                          ");
		personSql.append("       psn.birthday,                                                                                      ");
		// The department comes out as its name, not its key, although the column is aliased
		// pk_corp_dept.
		personSql.append("       ecd.dept_name pk_corp_dept,                                                                                  ");
		personSql.append("       psn.telephone,                                                                                     ");
		personSql.append("       le.level_code,                                                                                     ");
		personSql.append("       le.level_name,                                                                                     ");
		// corp_plan_no takes the corporation's account_corp_no, while corp_no further down takes
		// corp_no from the same corporation row.
		personSql.append("       corp.account_corp_no corp_plan_no, ");
		personSql.append("       psn.employed_date,                                                                                 ");
		personSql.append("       psn.last_wage_sum,                                                                                 ");
		personSql.append("       psn.retire_age,                                                                                    ");
		personSql.append("       psn.ajust_age,                                                                                     ");
		personSql.append("       psn.address,                                                                                       ");
		personSql.append("       psn.postcode,                                                                                      ");
		personSql.append("       psn.email,                                                                                         ");
		personSql.append("       psn.join_plan_date,                                                                                ");
		personSql.append("       psn.join_date,                                                                                     ");
		personSql.append("       psn.join_status,                                                                                   ");
		personSql.append("       psn.ajust_year,                                                                                    ");
		personSql.append("       psn.memo,                                                                                          ");
		personSql.append("       psn.person_type,                                                                                   ");
		personSql.append("       psn.employed_date,                                                                                 ");
		personSql.append("       psn.join_date,                                                                                     ");
		personSql.append("       psn.join_plan_date,                                                                                ");
		personSql.append("       psn.contr_status,                                                                                  ");
		personSql.append("       psn.out_code,                                                                                  ");

		personSql.append("       corp.corp_no corp_no,                                                                              ");
		personSql.append("       corp.corp_customer_no,                                                                              ");
		personSql.append("       corp.name corp_name,                                                                                ");
		personSql.append("       bs.sum_serialno sum_serialno,                                                                                ");
		personSql.append("       info.serial_no serial_no                                                                                ");
		// The query starts from eprk_info_manage and left joins the person. An info row of the
		// summary with no person still returns one row with null person columns, and each person
		// sharing a pk_info_manage returns its own row.
		personSql.append("     from eprk_info_manage info left join eprk_person psn on info.pk_info_manage=psn.pk_info_manage       ");
		personSql.append("     left join eprk_level le on psn.person_type=le.pk_level                                               ");
		personSql.append("     left join eprk_corp_dept ecd on psn.pk_corp_dept=ecd.pk_corp_dept                                               ");
		personSql.append("     left join eprk_identity_type idt on psn.pk_identity_type=idt.pk_identity_type                        ");
		personSql.append("     left join sm_org so on so.pk_org = psn.init_org                                                      ");
		// The corporation is matched on the person's initial org. If several corporation rows
		// share that pk_org, the person's row appears once per match.
		personSql.append("     left join eprk_corporation corp on psn.INIT_ORG = corp.pk_org                                        ");

		personSql.append("     left join eprk_business_sum bs on bs.pk_business_sum = info.pk_business_sum                           ");
		// Only info rows whose business type is exactly 'Person' are read, so other business types
		// of the same summary are ignored.
		personSql.append("     where info.pk_business_sum =? and  info.pk_businesstype='Person'                                     ");
		personSql.append("     order by org_code, name, identity_code, identity_no, pk_person                                       ");
		

		// The code expects a non-null list here, since isEmpty is called on the result without a
		// null check.
		List personList = this.getJdbcTemplate().queryForList(personSql.toString(), new Object[] { pk_business_sum });

		// The file name is stored on the first row only when the query returns rows.
		if (!personList.isEmpty()) {
		// Only this first row is changed, and later rows carry no file_name key.
		Map map = (Map) personList.get(0);

		// Every call with rows draws a fresh number from the "BUSINESSSUM" sequence, length 8. Regenerating
		// the same summary therefore consumes a new number each time.
		String serial_no = SequenceUtils.genFixLengthSeqNO("BUSINESSSUM", 8, this.getHibernateTemplate());

		// The name joins the summary serial number and the drawn number with an underscore:
		// sum_serialno S01 and sequence 00000042 give S01_00000042. sum_serialno comes from a left
		// join, so a summary with no eprk_business_sum row puts the text null in front.
		map.put("file_name", map.get("sum_serialno") + "_" + serial_no);
		}
		
		// A new result map is made on each call, but it holds references rather than copies.
		// paramMap is the caller's own basinfoMap object and listData is the query's list, so a
		// later change to either is seen through both.
		Map retrunMap = new HashMap();
		retrunMap.put("paramMap", basinfoMap);
		retrunMap.put("listData", personList);

		return retrunMap;
	}

}
