/*
 * Builds the rows for one business batch's person export and beneficiary export. Custom field
 * definitions for the Person business type are read first, using the group org of the client's
 * org. Each definition adds one def_valueN column to the person query and sets the matching
 * def_titleN heading in the caller's map. The beneficiary rows are then appended to the person
 * rows. GenApplyDataBO splits the combined list by pk_org and other_template_flag. The first row
 * of each part gets a file_name, and the parts are returned under "listData".
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class PersonGenCcb extends BaseBusinessBO implements GenDataInterface{
	/**
	 * basinfoMap is changed in place: def_title1 to def_title5 are always present afterwards, and
	 * more titles appear if more custom fields exist. Both queries bind pkBusinessSum as their
	 * only parameter.
	 */
	public Map createApplyData(String pkBusinessSum , Map basinfoMap) {
		//获取人员信息
		
		String pk_group_org = getGroup_org(getClientENV().getPk_org());
		//获取自定义档案名称字段
		StringBuffer customFieldSql = new StringBuffer();
		customFieldSql.append("select cf.field_name,");
		customFieldSql.append("       cf.custom_name");
		customFieldSql.append("  from eprk_custom_field cf");
		customFieldSql.append("  where cf.pk_businesstype = 'Person' and");
		customFieldSql.append("        cf.pk_org = ? order by cf.field_order");
		// Ordering by field_order keeps the index i stable, so the i-th definition becomes
		// def_title(i+1) and def_value(i+1).
		List customFieldlist = getJdbcTemplate().queryForList(customFieldSql.toString(),new Object[]{pk_group_org});
		
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select p.init_org pk_org,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name,");
		psnSql.append("       p.name psn_name,");
		//证件类型：15位和18位证件号为1，其余为2
		psnSql.append("       case length(p.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
		psnSql.append("       p.identity_no,");
		psnSql.append("       p.code,");
		psnSql.append("       p.gender,");
		psnSql.append("       p.plan_code psn_code,");
		psnSql.append("       p.birthday,");
		psnSql.append("       p.address,");
		psnSql.append("       p.postcode,");
		psnSql.append("       p.telephone,");
		psnSql.append("       p.email,");
		psnSql.append("       p.memo,");
		psnSql.append("       p.pk_corp_dept,");
		psnSql.append("       p.employed_date,");
		psnSql.append("       p.join_date,");
		psnSql.append("       p.retire_age,");
		psnSql.append("       p.join_plan_date,");
		psnSql.append("       p.last_wage_sum,");
		psnSql.append("       decode(p.data_source,'0','新增','1','转入') psn_type,");
		psnSql.append("       corp.account_corp_no corp_no");
		
		// basemap is the caller's own map object, so every put below is visible to the caller
		// after the method returns.
		Map basemap = basinfoMap;
		for(int i=0;i<customFieldlist.size();i++){
			Map tempMap = (Map) customFieldlist.get(i);
			String fieldName = (String) tempMap.get("field_name");
			basemap.put("def_title"+(i+1), (String) tempMap.get("custom_name"));
			// field_name must be non-null and at least three characters long, or substring throws.
			// Example: if the third definition is "pk_define2", then ref2.name is selected as
			// def_value3. A "pk_" field whose last character is not 1 to 6 adds no column,
			// although its title is still set.
			if ("pk_".equalsIgnoreCase(fieldName.substring(0,3))) {
				if ("1".equals(fieldName.substring(fieldName.length()-1))) {
					psnSql.append(",       ref1.name def_value"+(i+1));
				}else if ("2".equals(fieldName.substring(fieldName.length()-1))) {
					psnSql.append(",       ref2.name def_value"+(i+1));
				}else if ("3".equals(fieldName.substring(fieldName.length()-1))) {
					psnSql.append(",       ref3.name def_value"+(i+1));
				}else if ("4".equals(fieldName.substring(fieldName.length()-1))) {
					psnSql.append(",       ref4.name def_value"+(i+1));
				}else if ("5".equals(fieldName.substring(fieldName.length()-1))) {
					psnSql.append(",       ref5.name def_value"+(i+1));
				}else if ("6".equals(fieldName.substring(fieldName.length()-1))) {
					psnSql.append(",       ref6.name def_value"+(i+1));
				}
			} else {
				// A field without the "pk_" prefix is taken to be a column of eprk_person and is
				// read raw under the alias def_value(i+1).
				psnSql.append(",       p."+fieldName+" def_value"+(i+1));
			}
		}
		// Only the headings are padded, not the def_value columns. Example: with count 2,
		// def_title3 to def_title5 get the default labels. With five or more definitions nothing
		// is padded.
		if (customFieldlist.size()<5) {
			int count = customFieldlist.size();
			if (count==4) {
				basemap.put("def_title5", "自定义项5");
			}else if (count == 3) {
				basemap.put("def_title4", "自定义项4");
				basemap.put("def_title5", "自定义项5");
			}else if (count == 2) {
				basemap.put("def_title3", "自定义项3");
				basemap.put("def_title4", "自定义项4");
				basemap.put("def_title5", "自定义项5");
			}else if (count == 1) {
				basemap.put("def_title2", "自定义项2");
				basemap.put("def_title3", "自定义项3");
				basemap.put("def_title4", "自定义项4");
				basemap.put("def_title5", "自定义项5");
			}else if (count == 0) {
				basemap.put("def_title1", "自定义项1");
				basemap.put("def_title2", "自定义项2");
				basemap.put("def_title3", "自定义项3");
				basemap.put("def_title4", "自定义项4");
				basemap.put("def_title5", "自定义项5");
			}
		}
		// The FROM clause must come after the loop, because the loop appends select-list columns
		// to the same buffer.
		psnSql.append("  from eprk_person p ");
		psnSql.append("  left join eprk_info_manage info on info.pk_info_manage = p.pk_info_manage");
		psnSql.append("  left join sm_org so on p.init_org = so.pk_org");
		
		psnSql.append("  left join eprk_identity_type idt on p.pk_identity_type = idt.pk_identity_type");
		//关联法人单位表，取法人单位账号
		psnSql.append("  left join eprk_corporation corp on so.pk_org = corp.pk_org");
		
		// All six ref subqueries are always joined, so any ref1 to ref6 alias chosen in the loop
		// exists. Each join matches p.pk_defineN to the refdata rows of the reference bound to
		// field PK_DEFINEN.
		psnSql.append("  left join ("+getTempSql(pk_group_org, "1")+") ref1");
		psnSql.append("    on p.pk_define1 = ref1.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_group_org, "2")+") ref2");
		psnSql.append("    on p.pk_define2 = ref2.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_group_org, "3")+") ref3");
		psnSql.append("    on p.pk_define3 = ref3.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_group_org, "4")+") ref4");
		psnSql.append("    on p.pk_define4 = ref4.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_group_org, "5")+") ref5");
		psnSql.append("    on p.pk_define5 = ref5.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_group_org, "6")+") ref6");
		psnSql.append("    on p.pk_define6 = ref6.pk_custom_refdata");
		
		// A single bound value inside "in (?)" means only rows whose key equals the whole
		// pkBusinessSum string match.
		psnSql.append("  where info.pk_business_sum in (?)");
		psnSql.append("  order by p.init_org,psn_name,identity_code,identity_no");
		List personList = this.getJdbcTemplate().queryForList(psnSql.toString(),new Object[]{pkBusinessSum});
		
		StringBuffer beneSql = new StringBuffer();
		//受益人信息
		beneSql.append(" select account_corp_no corp_no,ep.init_org pk_org,so.org_code,so.org_name,");
		// The constant '1' marks beneficiary rows. Person rows have no other_template_flag column,
		// so the file-name loop reads null for them.
		beneSql.append(" '1' other_template_flag,");
		beneSql.append(" ep.name psn_name,idt.identity_code id_type,");
		beneSql.append(" ep.identity_no,");
		beneSql.append(" '1' bene_type,");//受益人类型
		beneSql.append(" bene.name bene_name,");
		// percent is multiplied by 100 here, so a stored 0.25 is exported as 25.
		beneSql.append(" bene.percent*100 percent,");
		beneSql.append(" id.identity_code idcode,");
		beneSql.append(" bene.identity_no id_no,");
		beneSql.append(" bene.relation,");
		beneSql.append(" bene.gender");
		beneSql.append(" from eprk_beneficiary bene ");
		beneSql.append(" left join eprk_person ep on bene.pk_person = ep.pk_person");
		beneSql.append(" left join eprk_info_manage im on im.pk_info_manage = ep.pk_info_manage");
		beneSql.append(" left join sm_org so on ep.init_org = so.pk_org");
		beneSql.append(" left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type");
		beneSql.append(" left join eprk_identity_type id on bene.pk_identity_type = id.pk_identity_type");
		//关联法人单位表，取法人单位账号
		beneSql.append(" left join eprk_corporation corp on so.pk_org = corp.pk_org");
		
		beneSql.append(" where im.pk_business_sum in (?)");
		
		List beneList = getJdbcTemplate().queryForList(beneSql.toString(),new Object[]{pkBusinessSum});
		
		// After this call, personList holds the person rows followed by the beneficiary rows, and
		// both are partitioned together.
		personList.addAll(beneList);
		
		List[] allLists = GenApplyDataBO.partitionList(personList, "pk_org");
		
		List[] lists = GenApplyDataBO.partListByTemplet(allLists, "pk_org", "other_template_flag");
		
		// The file name comes only from the first row of each part, so each part must be
		// non-empty. A person part becomes "<org_name>_个人客户信息表" and a beneficiary part becomes
		// "<org_name>_受益人信息".
		for (int i = 0; i < lists.length; i++) {
			List list = lists[i];
			Map map0 = (Map) list.get(0);
			String sec_temp_flag = map0.get("other_template_flag")==null?null:(String) map0.get("other_template_flag");
			String fileName = "";
			if (sec_temp_flag==null) {
				fileName = (String) map0.get("org_name")+"_个人客户信息表";
			}else {
				fileName = (String) map0.get("org_name")+"_受益人信息";
			}
			map0.put("file_name", fileName);
		}
		Map returnMap = new HashMap();
		returnMap.put("listData", lists);
		return returnMap;
	}
	
	/**
	 * Returns a subquery with no bind markers, so the outer query keeps exactly one parameter.
	 * pk_group_org is written into the text as a quoted literal, and seq is "1" to "6". Example:
	 * seq "4" limits eprk_custom_refdata to the reference tied to the org's Person field
	 * 'PK_DEFINE4'.
	 */
	private String getTempSql(String pk_group_org,String seq){
		StringBuffer sql = new StringBuffer();
		sql.append("  select a.*");
		sql.append("    from eprk_custom_refdata a");
		sql.append("    inner join eprk_custom_ref r");
		sql.append("      on a.pk_custom_ref = r.pk_custom_ref");
		sql.append("    inner join eprk_custom_field f");
		sql.append("      on f.pk_org = '"+pk_group_org+"' and");
		sql.append("         f.pk_businesstype = 'Person' and");
		sql.append("         f.field_name = 'PK_DEFINE"+seq+"' and");
		sql.append("         f.pk_custom_ref = r.pk_custom_ref");
		
		return sql.toString();
	}

}
