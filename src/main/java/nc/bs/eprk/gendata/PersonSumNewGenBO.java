/*
 * Builds the data for a business-sum statistics report from three queries that all filter on the
 * same business-sum key. createApplyData first gets one row of six totals, one for each record
 * table. It then gets the header row of applicant, organisation and plan details, and then
 * per-organisation counts split by business type. getCountqueryList2 folds that last result into
 * one row per organisation, moving each count into the column for its type. The three lists go
 * back by position in listData, beside the caller's basinfoMap under paramMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 统计表
 *
 */
public class PersonSumNewGenBO extends BaseBusinessBO implements GenDataInterface {

	/**
	 * Returns a map with two keys: paramMap, holding the unchanged basinfoMap, and listData, an
	 * array of three lists in a fixed order. Index 0 is the totals row, index 1 the header rows
	 * and index 2 the merged per-organisation rows. Each call runs all three queries against the
	 * database again.
	 */
	@SuppressWarnings({ "unchecked" })
	public Map createApplyData(String pk_business_sum, Map basinfoMap) {

		// Each of the six scalar subqueries counts the rows of one record table whose
		// pk_info_manage matches a pk_info_process in eprk_v_info_process for the given business
		// sum. Selecting from dual makes the result exactly one row with the six counts as
		// columns, and a count is zero when its table has no match.
		String sql = ("select (select count(*) \t\t\t\t\t\t\t\t\t from eprk_person ep\t\t\t\t\t\t\t\t\t left join eprk_v_info_process eip \t\t\t\t\t on eip.pk_info_process = ep.pk_info_manage\t\t\t left join eprk_business_sum ebs \t\t\t\t\t\t on ebs.pk_business_sum = eip.pk_business_sum \t\t where eip.pk_business_sum = ?"
				+ "  ) person_count, \t\t\t\t\t\t"
				+ " (select count(*) \t\t\t\t\t\t\t\t\t"
				+ " from eprk_person_out epo \t\t\t\t\t\t\t\t\t"
				+ " left join eprk_v_info_process eip \t\t\t\t\t"
				+ " on eip.pk_info_process = epo.pk_info_manage \t\t\t"
				+ " left join eprk_business_sum ebs \t\t\t\t\t\t"
				+ " on ebs.pk_business_sum = eip.pk_business_sum \t\t"
				+ " where eip.pk_business_sum = ?"
				+ "  ) person_out_count,\t\t\t\t \t\t"
				+ " (select count(*) \t\t\t\t\t\t\t\t\t"
				+ " from eprk_inner_move eimo \t\t\t\t\t\t\t\t\t"
				+ " left join eprk_v_info_process eip \t\t\t\t\t"
				+ " on eip.pk_info_process = eimo.pk_info_manage \t\t\t"
				+ " left join eprk_business_sum ebs \t\t\t\t\t\t"
				+ " on ebs.pk_business_sum = eip.pk_business_sum \t\t"
				+ " where eip.pk_business_sum = ?"
				+ "  ) inner_move_count, \t\t\t\t\t\t"
				+ " (select count(*)\t \t\t\t\t\t\t\t\t\t"
				+ " from eprk_keep ek\t\t\t\t\t\t\t\t\t"
				+ " left join eprk_v_info_process eip \t\t\t\t\t"
				+ " on eip.pk_info_process = ek.pk_info_manage \t\t\t"
				+ " left join eprk_business_sum ebs \t\t\t\t\t\t"
				+ " on ebs.pk_business_sum = eip.pk_business_sum \t\t"
				+ " where eip.pk_business_sum = ?"
				+ "  ) keep_plan_inner_count, \t\t\t\t\t\t"
				+ " (select count(*)\t \t\t\t\t\t\t\t\t\t"
				+ " from eprk_keep_return ekr\t\t\t\t\t\t\t\t\t"
				+ " left join eprk_v_info_process eip \t\t\t\t\t"
				+ " on eip.pk_info_process = ekr.pk_info_manage \t\t\t"
				+ " left join eprk_business_sum ebs \t\t\t\t\t\t"
				+ " on ebs.pk_business_sum = eip.pk_business_sum \t\t"
				+ " where eip.pk_business_sum = ?"
				+ "  ) keep_return_count, \t\t\t\t\t\t"
				+ " (select count(*)\t \t\t\t\t\t\t\t\t\t"
				+ " from eprk_freeze_thaw eft\t\t\t\t\t\t\t\t\t"
				+ " left join eprk_v_info_process eip \t\t\t\t\t"
				+ " on eip.pk_info_process = eft.pk_info_manage \t\t\t"
				+ " left join eprk_business_sum ebs \t\t\t\t\t\t"
				+ " on ebs.pk_business_sum = eip.pk_business_sum \t\t"
				+ " where eip.pk_business_sum = ?"
				+ "  ) freeze_thaw_count \t\t\t\t\t\t"
				+ " from dual\t\t\t\t\t\t\t\t\t\t\t");


		// The statement has six placeholders, one per subquery, so the same key is passed six
		// times. With fewer arguments a placeholder stays unbound and the query fails.
		List firstlist = this.getJdbcTemplate().queryForList(sql, new Object[] { pk_business_sum, pk_business_sum,
				pk_business_sum, pk_business_sum, pk_business_sum, pk_business_sum });

		// The plan is reached through the organisation's one_level_org. The header can therefore
		// hold several rows if more than one eprk_plan row shares that organisation, or null plan
		// columns if none does.
		String headsql = " select ep.name, ep.code, so.org_name, ep.trustee_name, ep.trust_name, bs.apply_serialno apply_no, "
				+ " bs.processor,bs.processor_phone, it.identity_name, bs.processor_identity_no id_no "
				+ " from eprk_business_sum bs "
				+ " left join eprk_identity_type it on bs.processor_identitytype = it.pk_identity_type "
				+ " left join sm_org so on bs.pk_org = so.pk_org "
				+ " left join eprk_plan ep on so.one_level_org = ep.pk_org "
				+ " where bs.pk_business_sum = ?";

		List headlist = this.getJdbcTemplate().queryForList(headsql, new Object[] { pk_business_sum });

		// Each union branch counts one record table per organisation name, organisation key and
		// business type, joining through eprk_info_manage rather than the view used above. The
		// literal zero columns give getCountqueryList2 a numeric starting value for every per-type
		// column. person_count_keep_outer and person_count_other are never filled later, so they
		// stay 0.
		String msgsql = " \tselect \tso.org_name, so.pk_org, eim.pk_businesstype,count (ep.pk_person) pcount,\t\t           0 person_count, 0 person_count_out, 0 person_count_inner_move, 0 person_count_keep_inner, 0 person_count_keep_outer, 0 person_keep_return_count, 0 person_freeze_thaw_count, 0 person_count_other\t\t\t\t   from eprk_person ep  \t\t\t\t   left join sm_org so on ep.pk_org = so.pk_org\t\t\t\t\t   left join eprk_info_manage eim on ep.pk_info_manage = eim.pk_info_manage\t\t\t\t\t   where eim.pk_business_sum = ?"
				+ " \t\t"
				+ "\t\t\t   group by so.org_name,so.pk_org ,eim.pk_businesstype\t\t"
				+ "\tunion all \t\t"
				+ "\tselect \tso.org_name, so.pk_org, eim.pk_businesstype,count (epo.pk_person) pcount, \t"
				+ "\t           0 person_count, 0 person_count_out, 0 person_count_inner_move, 0 person_count_keep_inner, 0 person_count_keep_outer, 0 person_keep_return_count, 0 person_freeze_thaw_count, 0 person_count_other\t"
				+ "\t           from eprk_person_out epo  \t"
				+ "\t           left join sm_org so on epo.pk_org = so.pk_org\t"
				+ "\t           left join eprk_info_manage eim on epo.pk_info_manage = eim.pk_info_manage\t"
				+ "\t           where eim.pk_business_sum = ?"
				+ " \t"
				+ "\t           group by so.org_name,so.pk_org ,eim.pk_businesstype\t"
				+ "\tunion all \t"
				+ "\tselect \tso.org_name, so.pk_org, eim.pk_businesstype,count (eimo.pk_person) pcount, \t"
				+ "\t           0 person_count, 0 person_count_out, 0 person_count_inner_move, 0 person_count_keep_inner, 0 person_count_keep_outer, 0 person_keep_return_count, 0 person_freeze_thaw_count, 0 person_count_other\t"
				+ "\t           from eprk_inner_move eimo  \t"
				+ "\t           left join sm_org so on eimo.pk_org = so.pk_org\t"
				+ "\t           left join eprk_info_manage eim on eimo.pk_info_manage = eim.pk_info_manage\t"
				+ "\t           where eim.pk_business_sum = ?"
				+ " \t"
				+ "\t           group by so.org_name,so.pk_org ,eim.pk_businesstype\t"
				+ "\tunion all \t"
				+ "\tselect \tso.org_name, so.pk_org, eim.pk_businesstype,count (ek.pk_person) pcount, \t"
				+ "\t           0 person_count, 0 person_count_out, 0 person_count_inner_move, 0 person_count_keep_inner, 0 person_count_keep_outer, 0 person_keep_return_count, 0 person_freeze_thaw_count, 0 person_count_other\t"
				+ "\t           from eprk_keep ek \t"
				+ "\t           left join sm_org so on ek.pk_org = so.pk_org\t"
				+ "\t           left join eprk_info_manage eim on ek.pk_info_manage = eim.pk_info_manage\t"
				+ "\t           where eim.pk_business_sum = ?"
				+ " \t"
				+ "\t           group by so.org_name,so.pk_org ,eim.pk_businesstype\t"
				+ "\tunion all \t"
				+ "\tselect \tso.org_name, so.pk_org, eim.pk_businesstype,count (ekr.pk_person) pcount, \t"
				+ "\t           0 person_count, 0 person_count_out, 0 person_count_inner_move, 0 person_count_keep_inner, 0 person_count_keep_outer, 0 person_keep_return_count, 0 person_freeze_thaw_count, 0 person_count_other\t"
				+ "\t           from eprk_keep_return ekr \t"
				+ "\t           left join sm_org so on ekr.pk_org = so.pk_org\t"
				+ "\t           left join eprk_info_manage eim on ekr.pk_info_manage = eim.pk_info_manage\t"
				+ "\t           where eim.pk_business_sum = ?"
				+ " \t"
				+ "\t           group by so.org_name,so.pk_org ,eim.pk_businesstype\t"
				+ "\tunion all \t"
				+ "\tselect \tso.org_name, so.pk_org, eim.pk_businesstype,count (eft.pk_person) pcount, \t"
				+ "\t           0 person_count, 0 person_count_out, 0 person_count_inner_move, 0 person_count_keep_inner, 0 person_count_keep_outer, 0 person_keep_return_count, 0 person_freeze_thaw_count, 0 person_count_other\t"
				+ "\t           from eprk_freeze_thaw eft \t"
				+ "\t           left join sm_org so on eft.pk_org = so.pk_org\t"
				+ "\t           left join eprk_info_manage eim on eft.pk_info_manage = eim.pk_info_manage\t"
				+ "\t           where eim.pk_business_sum = ?"
				+ " \t"
				+ "\t           group by so.org_name,so.pk_org ,eim.pk_businesstype\t";

		// Six placeholders again, one per union branch, all bound to the same business-sum key.
		List msglist = this.getJdbcTemplate().queryForList(msgsql, new Object[] { pk_business_sum, pk_business_sum,
				pk_business_sum, pk_business_sum, pk_business_sum, pk_business_sum });

		// The returned list is the same object as msglist, cleared and refilled with the merged
		// rows, so the raw per-type rows are gone after this call.
		msglist = getCountqueryList2(msglist);

		Map result = new HashMap();
		result.put("paramMap", basinfoMap);
		result.put("listData", new List[] { firstlist, headlist, msglist });

		return result;

	}

	/**
	 * Merges rows that share a PK_ORG value into the first row seen for that organisation, and
	 * returns the input list refilled with those merged rows. The business type decides the target
	 * column: Person and PersonIn feed PERSON_COUNT, InnerMove and InnerMoveBelong feed
	 * PERSON_COUNT_INNER_MOVE, and PersonOut, Keep, FreezeThaw and KeepReturn each have their own
	 * column. A row of any other type is kept, but its count goes into no column.
	 */
	@SuppressWarnings("unchecked")
	private List getCountqueryList2(List list) {
		// Maps each PK_ORG to that organisation's accumulator row. A null PK_ORG is a valid
		// HashMap key, so all rows without an organisation merge into one entry.
		Map map = new HashMap();
		// Running row number written into each merged row as "count", starting at 1.
		int count = 1;
		for (int i = 0; i < list.size(); i++) {
			Map m = (Map) list.get(i);
			String pk_org = (String) m.get("PK_ORG");
			String type = (String) m.get("PK_BUSINESSTYPE");
			if (!map.containsKey(pk_org)) {
				// A row whose PK_BUSINESSTYPE is null throws NullPointerException at this equals
				// call or at the matching call in the else branch.
				if (type.equals("Person")) {
					m.put("PERSON_COUNT", m.get("PCOUNT"));
				} else if (type.equals("PersonOut")) {
					m.put("PERSON_COUNT_OUT", m.get("PCOUNT"));
				} else if (type.equals("InnerMove")) {
					m.put("PERSON_COUNT_INNER_MOVE", m.get("PCOUNT"));
				} else if (type.equals("InnerMoveBelong")) {
					m.put("PERSON_COUNT_INNER_MOVE", m.get("PCOUNT"));
				} else if (type.equals("Keep")) {
					m.put("PERSON_COUNT_KEEP_INNER", m.get("PCOUNT"));
				} else if (type.equals("FreezeThaw")) {
					m.put("PERSON_FREEZE_THAW_COUNT", m.get("PCOUNT"));
				} else if (type.equals("KeepReturn")) {
					m.put("PERSON_KEEP_RETURN_COUNT", m.get("PCOUNT"));
				} else if (type.equals("PersonIn")) {
					// Person and PersonIn both count into PERSON_COUNT, and a later row for the
					// same organisation adds to it.
					m.put("PERSON_COUNT", m.get("PCOUNT"));
				}
				// The first row for an organisation becomes its accumulator, so later rows change
				// a map that came straight from the query result.
				map.put(pk_org, m);
			} else {
				// The type comes from eprk_info_manage, not from the table that was counted, so
				// several union branches can yield rows of the same type for one organisation.
				Map m2 = (Map) map.get(pk_org);

				// For summed types the existing column is read as text and parsed. This works
				// because the query set it to 0 or an earlier row set it to a count. For example,
				// Person 3 and then PersonIn 2 for one organisation give PERSON_COUNT 5.
				if (type.equals("Person")) {
					m2.put("PERSON_COUNT", new Integer(Integer.valueOf(m.get("PCOUNT").toString())
							+ Integer.valueOf(m2.get("PERSON_COUNT").toString())));
				} else if (type.equals("PersonOut")) {
					// PersonOut, Keep, FreezeThaw and KeepReturn overwrite instead of adding, so
					// when a type appears twice for one organisation, the last row's count
					// replaces the earlier one.
					m2.put("PERSON_COUNT_OUT", m.get("PCOUNT"));
				} else if (type.equals("InnerMove")) {
					// InnerMove and InnerMoveBelong share one column and add up: InnerMove 4
					// followed by InnerMoveBelong 1 gives PERSON_COUNT_INNER_MOVE 5.
					m2.put(
							"PERSON_COUNT_INNER_MOVE",
							new Integer(Integer.valueOf(m.get("PCOUNT")
									.toString())
									+ Integer.valueOf(m2.get(
											"PERSON_COUNT_INNER_MOVE")
											.toString())));
				} else if (type.equals("InnerMoveBelong")) {
					m2.put(
							"PERSON_COUNT_INNER_MOVE",
							new Integer(Integer.valueOf(m.get("PCOUNT")
									.toString())
									+ Integer.valueOf(m2.get(
											"PERSON_COUNT_INNER_MOVE")
											.toString())));
				} else if (type.equals("Keep")) {
					m2.put("PERSON_COUNT_KEEP_INNER", m.get("PCOUNT"));
				} else if (type.equals("FreezeThaw")) {
					m2.put("PERSON_FREEZE_THAW_COUNT", m.get("PCOUNT"));
				} else if (type.equals("KeepReturn")) {
					m2.put("PERSON_KEEP_RETURN_COUNT", m.get("PCOUNT"));
				} else if (type.equals("PersonIn")) {
					m2.put("PERSON_COUNT", new Integer(Integer.valueOf(m.get("PCOUNT").toString())
							+ Integer.valueOf(m2.get("PERSON_COUNT").toString())));
				}
				map.put(pk_org, m2);
			}
		}
		// The output order follows HashMap iteration, not query order. The "count" numbers are
		// therefore tied to no sort of organisation name or key.
		list.clear();
		for (Iterator iterator = map.values().iterator(); iterator.hasNext();) {
			Map m = (Map) iterator.next();
			m.put("count", new Integer(count++));
			list.add(m);
		}
		return list;
	}
}
