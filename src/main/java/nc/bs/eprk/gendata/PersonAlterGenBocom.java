/*
 * Builds the data for a personal-customer change application from the alteration rows filed under
 * one business summary. The alteration rows are pivoted into one record per alteration, and those
 * records are grouped into two template lists. A first query pass feeds the customer change list.
 * A second pass adds plan and person columns and carries a template flag. Rows for the group's
 * configured custom fields are merged into both passes. Where several corporations share an
 * account number, every record shows the name of the top-level one. The result pairs the header
 * map with the record lists, and the header map gains a numbered custom-field title for each
 * custom field.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

import org.apache.commons.lang.StringUtils;

/**
 * 交行个人客户变更申请表填充类
 *
 */
public class PersonAlterGenBocom extends BaseBusinessBO implements GenDataInterface{
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		String pk_group_org = getGroup_org(getClientENV().getPk_org());
		StringBuffer customFieldSql = new StringBuffer();
		customFieldSql.append("select cf.field_name,");
		customFieldSql.append("       cf.custom_name");
		customFieldSql.append("       ,cf.custom_code");
		customFieldSql.append("  from eprk_custom_field cf");
		customFieldSql.append("  where cf.field_status=0 and cf.pk_businesstype = 'Person' and");
		customFieldSql.append("        cf.pk_org = ? order by cf.field_order");
		List customFieldlist = getJdbcTemplate().queryForList(customFieldSql.toString(), new Object[]{pk_group_org});
		StringBuffer customFieldAltersql = new StringBuffer();
		List customFieldParams = new ArrayList();
		for (int i = 0; i < customFieldlist.size(); i++) {
			Map customField = (Map) customFieldlist.get(i);
			// Titles are numbered from 1 so that def_titleN lines up with the def_valueN fallback
			// alias used below. For example, a third field with a blank code gets def_title3 and
			// alias 'def_value3'.
			basinfoMap.put("def_title" + (i + 1), customField.get("custom_name"));
			// The lowercased configured field name is what alteration detail rows store in
			// alter_field, so it is bound as the filter value.
			String field_name = ((String) customField.get("field_name")).toLowerCase();
			String custom_code = (String) customField.get("custom_code");
			// The custom fields become branches of one UNION ALL query, one branch per field, so
			// the whole set costs a single round trip.
			if (i != 0) {
				customFieldAltersql.append(" union all ");
			}
			customFieldAltersql.append("select so.org_name,ec.corp_customer_no,ep.customer_no,t.pk_personinfo_alter,t.alter_sub ");
			// The branch's alter_field output becomes the record key later, so it is the custom
			// code, or def_valueN when no code is set.
			if (StringUtils.isBlank(custom_code)) {
				customFieldAltersql.append(",'def_value"+(i+1)+"' alter_field ");
			}else {
				customFieldAltersql.append(",'"+custom_code+"' alter_field ");
			}
			customFieldAltersql.append("from eprk_personinfo_alter epa ");
			customFieldAltersql.append("inner join eprk_personinfo_alter_b t on t.pk_personinfo_alter=epa.pk_personinfo_alter ");
			customFieldAltersql.append("inner join eprk_person ep on ep.pk_person=epa.pk_person ");
			customFieldAltersql.append("inner join eprk_info_manage eim on eim.pk_info_manage=epa.pk_info_manage ");
			customFieldAltersql.append("inner join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum ");
			customFieldAltersql.append("inner join sm_org so on so.pk_org = epa.pk_org ");
			customFieldAltersql.append("inner join eprk_corporation ec on ec.pk_org = epa.pk_org ");
			customFieldAltersql.append(" where t.alter_field=? ");
			// Two parameters are added per branch, in placeholder order. With three fields the
			// list is [f1, pk, f2, pk, f3, pk].
			customFieldParams.add(field_name);
			customFieldAltersql.append(" and ebs.pk_business_sum=? ");
			customFieldParams.add(pkBusinessSum);
		}
		List customFieldAlterList = new ArrayList();
		// When no custom field is configured the buffer stays empty, and the query is skipped,
		// leaving an empty list.
		if (!StringUtils.isBlank(customFieldAltersql.toString())) {
			// The union is wrapped so the ORDER BY sorts all branches together rather than the
			// last branch alone.
			String resql = "select * from ("+customFieldAltersql+") t  order by t.pk_personinfo_alter";
			customFieldAlterList = getJdbcTemplate().queryForList(resql, customFieldParams.toArray());
		}
		// This selects every corporation whose account_corp_no occurs more than once among
		// corporations under orgs whose one_level_org is the group org.
		StringBuffer sameSql = new StringBuffer();
		sameSql.append("select ec.corp_no,ec.name,ec.pk_org,ec.account_corp_no,so.pk_org,so.org_level from eprk_corporation ec ");
		sameSql.append("       left join sm_org so on so.pk_org = ec.pk_org ");
		sameSql.append("       where ec.account_corp_no in(");
		sameSql.append("	   select account_corp_no");
		sameSql.append("       from (select count(ec.account_corp_no) same_no, ec.account_corp_no");
		sameSql.append("       from eprk_corporation ec");
		sameSql.append("        where ec.pk_org in (select so.pk_org from sm_org so");
		sameSql.append("       where so.one_level_org = ?)");
		sameSql.append("       group by ec.account_corp_no) a");
		sameSql.append("       where a.same_no > 1) ");
		List sameList = getJdbcTemplate().queryForList(sameSql.toString(),new Object[]{pk_group_org});
		// per shared account number keep the corporation with the lowest org_level
		Map sameMap = new HashMap();
		for (int i = 0; i < sameList.size(); i++) {
			Map map = (Map) sameList.get(i);
			if (sameMap.containsKey(map.get("account_corp_no"))) {
				Map m = (Map) sameMap.get(map.get("account_corp_no"));
				// org_level must parse as an integer. The comparison is strict, so on a tie the
				// row seen first is kept.
				if (Integer.parseInt(m.get("org_level").toString()) > Integer.parseInt(map.get("org_level").toString())) {
					sameMap.put(map.get("account_corp_no"), map);
				}
			}else {
				sameMap.put(map.get("account_corp_no"), map);
			}
		}
		// First pass covers the fixed set of seven standard person fields.
		String sql="select so.org_name,ec.corp_customer_no,ep.customer_no,t.pk_personinfo_alter,t.alter_sub,t.alter_field,ec.account_corp_no from eprk_personinfo_alter epa inner join eprk_personinfo_alter_b t on t.pk_personinfo_alter=epa.pk_personinfo_alter inner join eprk_person ep on ep.pk_person=epa.pk_person inner join eprk_info_manage eim on eim.pk_info_manage=epa.pk_info_manage inner join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum inner join sm_org so on so.pk_org = epa.pk_org inner join eprk_corporation ec on ec.pk_org = epa.pk_org where t.alter_field in ('gender','birthday','address','postcode','email','telephone','pk_corp_dept') and ebs.pk_business_sum=? order by t.pk_personinfo_alter";
		List alterList=getJdbcTemplate().queryForList(sql, new Object[]{pkBusinessSum});
		// Custom rows are appended after the standard rows. They select no account_corp_no column,
		// so the shared-account lookup below never renames them.
		alterList.addAll(customFieldAlterList);
		List personList=new ArrayList();
		Map listMap=new HashMap();
		for (int i = 0; i < alterList.size(); i++) {
			Map map = (Map) alterList.get(i);
			// For a shared account number, the displayed org_name is replaced by the name of the
			// lowest-level corporation chosen above.
			if (sameMap.containsKey(map.get("account_corp_no"))) {
				Map m = (Map) sameMap.get(map.get("account_corp_no"));
				map.put("org_name", m.get("name"));
			}
			String key=(String) map.get("pk_personinfo_alter");
			// The first row of an alteration seeds the record with all its columns under
			// lowercased keys. Each later row only adds its own field.
			if(!listMap.containsKey(key)){
				Map tm=new HashMap();
				for(Iterator iterator=map.keySet().iterator();iterator.hasNext();){
					String o = ((String)iterator.next()).toLowerCase();
					tm.put(o, map.get(o));
				}
				// This pivots the row by storing the new value under the changed field's name. For
				// example, rows (A, gender, 'M') and (A, email, 'x') yield one record A with
				// gender='M' and email='x'.
				tm.put(map.get("alter_field"), map.get("alter_sub"));
				listMap.put(key, tm);
				personList.add(tm);
			}else{
				Map tm=(Map) listMap.get(key);
				tm.put(map.get("alter_field"), map.get("alter_sub"));
			}
		}
		// Second pass adds plan, employment and code fields. It tags every row with the plan
		// template flag and maps person_status 1 to plan_type '2' and any other status to '0'.
		String psnSql_1="select p.name psn_name,'bocom/PersonPlanAlter' other_template_flag, p.plan_code, p.out_code, p.identity_no, '1' invest_status, p.contr_status, case when p.person_status = 1 then '2' else '0' end as plan_type, so.org_name,so.org_name level_name,ec.corp_customer_no, ec.account_corp_no, t.pk_personinfo_alter,t.alter_sub,t.alter_field from eprk_personinfo_alter epa inner join eprk_personinfo_alter_b t on t.pk_personinfo_alter=epa.pk_personinfo_alter inner join eprk_person p on p.pk_person=epa.pk_person inner join eprk_info_manage eim on eim.pk_info_manage=epa.pk_info_manage inner join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum inner join sm_org so on so.pk_org = epa.pk_org inner join eprk_corporation ec on ec.pk_org = epa.pk_org where t.alter_field in ('code','gender','birthday','address','postcode','email','telephone','pk_corp_dept','employed_date','join_date','join_plan_date','last_wage_sum') and ebs.pk_business_sum=? order by t.pk_personinfo_alter ";
		List AllList=getJdbcTemplate().queryForList(psnSql_1, new Object[]{pkBusinessSum});
		// The same custom rows are appended here, but they carry no template flag.
		AllList.addAll(customFieldAlterList);
		List personList_1=new ArrayList();
		Map listMap_1=new HashMap();
		for (int i = 0; i < AllList.size(); i++) {
			Map map = (Map) AllList.get(i);
			String key=(String) map.get("pk_personinfo_alter");
			if (sameMap.containsKey(map.get("account_corp_no"))) {
				Map m = (Map) sameMap.get(map.get("account_corp_no"));
				map.put("org_name", m.get("name"));
			}
			if(!listMap_1.containsKey(key)){
				// A custom row can only join an alteration that already has a record from this
				// pass. Otherwise it is dropped, so no record without the flag enters this list.
				if (map.get("other_template_flag") == null) {
					continue;
				}
				Map tm=new HashMap();
				for(Iterator iterator=map.keySet().iterator();iterator.hasNext();){
					String o = ((String)iterator.next()).toLowerCase();
					tm.put(o, map.get(o));
				}
				tm.put(map.get("alter_field"), map.get("alter_sub"));
				listMap_1.put(key, tm);
				personList_1.add(tm);
			}else{
				Map tm=(Map) listMap_1.get(key);
				tm.put(map.get("alter_field"), map.get("alter_sub"));
			}
		}
		// First-pass records carry no other_template_flag. Second-pass records carry
		// 'bocom/PersonPlanAlter'. That flag is what the
		// partition splits them on.
		personList.addAll(personList_1);
		List[] lists=GenApplyDataBO.partitionList(personList, "other_template_flag");
		String user_name = getClientENV().getCurUser().getName();
		for (int i = 0; i < lists.length; i++) {
			List list = lists[i];
			// Per-list header values ride on the first record of each list.
			Map map0 = (Map) list.get(0);
			String sec_temp_flag = map0.get("other_template_flag") == null ? null : (String) map0.get("other_template_flag");
			String fileName = "";
			// An unflagged list is the customer change detail sheet, and the plan flag gives the
			// plan change detail sheet. Any other flag leaves the file name empty.
			if (sec_temp_flag == null) {
				fileName = "个人客户变更明细表";
			}else if ("bocom/PersonPlanAlter".equals(sec_temp_flag)) {
				fileName = "个人计划变更明细表";
			}
			map0.put("file_name", fileName);
			map0.put("sys_date", getDate());
			map0.put("user_name", user_name);
		}
		Map returnMap = new HashMap();
		// basinfoMap now also holds the def_titleN entries added above.
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", lists);
		return returnMap;
	}
}
