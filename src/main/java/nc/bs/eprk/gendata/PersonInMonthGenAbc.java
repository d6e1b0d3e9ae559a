/*
 * Builds the monthly transfer-in export rows for one or more business summaries given as a
 * comma-separated key string. Custom person fields configured for the client's group org become
 * extra def_value columns in the person query, and their titles are written into the caller's map.
 * Three queries (person info, assets, beneficiaries) share the same bound key array and are
 * concatenated into one flat list. Each row then gets a file name from its org name and template
 * flag.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonInMonthGenAbc extends BaseBusinessBO implements  GenDataInterface{

	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		// Custom field definitions and reference data are both looked up for the group org of the
		// client's current org.
		String pk_group_org = getGroup_org(getClientENV().getPk_org());
		// The marks string holds one ? per key, so the same key array binds the IN list of all
		// three queries.
		Object[] businessSumKeys = splitKeys(pkBusinessSum);
		String businessSumMarks = placeholders(businessSumKeys.length);
		//查询自定义字段
		StringBuffer customFieldSql = new StringBuffer();
		customFieldSql.append("select cf.field_name,");
		customFieldSql.append("       cf.custom_name");
		customFieldSql.append("  from eprk_custom_field cf");
		customFieldSql.append("  where cf.pk_businesstype = 'Person' and");
		customFieldSql.append("        cf.pk_org = ? order by cf.field_order");
		// Ordered by field_order. The position i of each field pairs def_title(i+1) with
		// def_value(i+1).
		List customFieldlist = getJdbcTemplate().queryForList(customFieldSql.toString(),
				new Object[] { pk_group_org });
		//查询个人信息页签
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select p.init_org pk_org,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name,");
		psnSql.append("       p.name psn_name,");
		// id_type is 1 when the identity number is 15 or 18 characters long, and 2 otherwise, null
		// included.
		psnSql.append("      case length(p.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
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
		psnSql.append("       decode(data_source,'0','新增','1','转入') psn_type,");
		psnSql.append("       corp.account_corp_no2 corp_no");
		
		// basemap is the same object as basinfoMap, so titles written here reach the caller even
		// though the map is not returned.
		Map basemap = basinfoMap;
		for(int i=0;i<customFieldlist.size();i++){
			Map tempMap = (Map) customFieldlist.get(i);
			String fieldName  = (String) tempMap.get("field_name");
			basemap.put("def_title"+(i+1),(String)tempMap.get("custom_name"));
			//参照字段(外连)
			if("pk_".equalsIgnoreCase(fieldName.substring(0,3))){
				if ("1".equals(fieldName.substring(fieldName.length()-1))) {
					psnSql.append(",       ref1.name def_value"+(i+1));
				} else if ("2".equals(fieldName.substring(fieldName.length()-1))) {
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
			}else{
				//普通自定义字段
				psnSql.append(",       p."+fieldName+" def_value"+(i+1));
			}
		}
		// Titles are padded up to five with default labels: with 2 fields, def_title3 to
		// def_title5 get defaults. No def_value column is added for padded slots, and five or more
		// fields are left as they are.
		if(customFieldlist.size()<5){
			int count = customFieldlist.size();
			if(count==4){
				basemap.put("def_title5","自定义项5");
			}else if(count==3){
				basemap.put("def_title4","自定义项4");
				basemap.put("def_title5","自定义项5");
			}else if(count==2){
				basemap.put("def_title3","自定义项3");
				basemap.put("def_title4","自定义项4");
				basemap.put("def_title5","自定义项5");
			}else if(count==1){
				basemap.put("def_title2","自定义项2");
				basemap.put("def_title3","自定义项3");
				basemap.put("def_title4","自定义项4");
				basemap.put("def_title5","自定义项5");
			}else if(count==0){
				basemap.put("def_title1","自定义项1");
				basemap.put("def_title2","自定义项2");
				basemap.put("def_title3","自定义项3");
				basemap.put("def_title4","自定义项4");
				basemap.put("def_title5","自定义项5");
			}
		}
		psnSql.append("  from eprk_person p ");
		psnSql.append("  left join eprk_info_manage info");
		psnSql.append("    on info.pk_info_manage = p.pk_info_manage");
		psnSql.append("  left join sm_org so");
		psnSql.append("    on p.init_org = so.pk_org");
		psnSql.append("  left join eprk_identity_type idt");
		psnSql.append("    on p.pk_identity_type = idt.pk_identity_type");
		psnSql.append("  left join eprk_corporation corp");
		psnSql.append("    on so.pk_org = corp.pk_org");

		//自定义参照数据
		psnSql.append("  left join ("+getTempSql(pk_group_org,"1")+") ref1");
		psnSql.append("    on p.pk_define1 = ref1.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_group_org,"2")+") ref2");
		psnSql.append("    on p.pk_define2 = ref2.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_group_org,"3")+") ref3");
		psnSql.append("    on p.pk_define3 = ref3.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_group_org,"4")+") ref4");
		psnSql.append("    on p.pk_define4 = ref4.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_group_org,"5")+") ref5");
		psnSql.append("    on p.pk_define5 = ref5.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_group_org,"6")+") ref6");
		psnSql.append("    on p.pk_define6 = ref6.pk_custom_refdata");
		
		
		psnSql.append("  where info.pk_business_sum in ("+businessSumMarks+")");
		psnSql.append("  order by p.init_org,psn_name,identity_code,identity_no");
		
		
		// Person-info rows carry no other_template_flag. A null flag later picks the customer-info
		// file name.
		List personList = getJdbcTemplate().queryForList(psnSql.toString(), businessSumKeys);
		
		//资产信息页签
		StringBuffer sql = new StringBuffer();
		sql.append("select p.init_org pk_org,");
		sql.append("       'ccb/personin_ccb' other_template_flag,");
		sql.append("       so.org_code,");
		sql.append("       so.org_name,");
		sql.append("       p.name psn_name,");
		sql.append("       idt.identity_code id_type,");
		sql.append("       p.identity_no,");
		sql.append("       p.plan_code custom_code,");
		// The account name is blank when the sum is empty or zero, and the employee personal
		// account label otherwise.
		sql.append("       decode(ass.sum,'','','0','','员工个人账户') account_name,");
		sql.append("       ass.sum amount");
		sql.append("  from eprk_assets ass ");
		sql.append("  left join eprk_person p  on p.pk_person = ass.pk_person");
		sql.append("  left join eprk_info_manage info on info.pk_info_manage = p.pk_info_manage");
		sql.append("  left join sm_org so on p.init_org = so.pk_org");
		sql.append("  left join eprk_identity_type idt on p.pk_identity_type = idt.pk_identity_type");
		sql.append("  left join eprk_accounttype acc on acc.pk_accounttype = ass.pk_accounttype");

		sql.append("  where info.pk_business_sum in ("+businessSumMarks+")");
		
		sql.append("  order by p.init_org,psn_name,identity_code,identity_no");
		
		// Each asset row becomes its own export row, so a person with several accounts yields
		// several rows.
		List psnList = getJdbcTemplate().queryForList(sql.toString(), businessSumKeys);
		personList.addAll(psnList);
		
		//受益人页签
		StringBuffer beneSql = new StringBuffer();
		beneSql.append("select so.pk_org,");
		beneSql.append("       'ccb/beneficiary_ccb' other_template_flag,");
		beneSql.append("       corp.account_corp_no2 corp_no,");
		beneSql.append("       so.org_code,");
		beneSql.append("       so.org_name,");
		beneSql.append("       p.name psn_name,");
		beneSql.append("       idt.identity_code id_type,");
		beneSql.append("       p.identity_no,");
		beneSql.append("       '1' bene_type,");//受益类型
		beneSql.append("       bene.name bene_name,");//受益人姓名
		// The stored ratio is scaled to a percentage: 0.25 becomes 25.
		beneSql.append("       bene.percent*100 percent,");//受益比例
		beneSql.append("       id.identity_code idcode,");//受益人证件类型
		beneSql.append("       bene.identity_no id_no,");//受益人身份证件号码
		beneSql.append("       bene.relation,");//受益人与员工关系
		beneSql.append("       bene.gender");//受益人性别
		beneSql.append("  from eprk_beneficiary bene");
		beneSql.append("  left join eprk_person p on bene.pk_person = p.pk_person");
		beneSql.append("  left join eprk_info_manage im on p.pk_info_manage = im.pk_info_manage");
		beneSql.append("  left join sm_org so on p.init_org = so.pk_org");
		beneSql.append("  left join eprk_corporation corp on so.pk_org = corp.pk_org");
		beneSql.append("  left join eprk_identity_type idt on p.pk_identity_type = idt.pk_identity_type");
		beneSql.append("  left join eprk_identity_type id on bene.pk_identity_type = id.pk_identity_type");
		
		beneSql.append("  where im.pk_business_sum in ("+businessSumMarks+")");
		
		beneSql.append("  order by pk_org,psn_name,idt.identity_code,identity_no");
		List beneList = getJdbcTemplate().queryForList(beneSql.toString(), businessSumKeys);
		
		personList.addAll(beneList);
		//整理数据
		for(int i=0;i<personList.size();i++){
			Map listmap0 = (Map) personList.get(i);
			String sec_temp_flag = listmap0.get("other_template_flag") == null ? null : (String)listmap0.get("other_template_flag");
			String fileName="";
			if(sec_temp_flag == null){
				fileName = (String)listmap0.get("org_name")+"_个人客户信息表";
			}else if("ccb/personin_ccb".equals(sec_temp_flag)){
				fileName = (String)listmap0.get("org_name")+"_个人资金导入信息表";
			}else if("ccb/beneficiary_ccb".equals(sec_temp_flag)){
				fileName = (String)listmap0.get("org_name")+"_受益人信息";
			}
			listmap0.put("file_name", fileName);
		}
		
		Map returnMap = new HashMap();
		// Unlike grouped output, listData is the flat, concatenated list, and it is the only key
		// returned.
		returnMap.put("listData", personList);
		return returnMap;
	}
	//将逗号分隔的主键串拆分为参数值
	private Object[] splitKeys(String keys){
		if(keys == null){
			return new Object[]{ null };
		}
		String[] parts = keys.split(",");
		Object[] values = new Object[parts.length];
		for(int i=0;i<parts.length;i++){
			String value = parts[i].trim();
			if(value.length() >= 2 && value.startsWith("'") && value.endsWith("'")){
				value = value.substring(1, value.length()-1).replace("''", "'");
			}
			values[i] = value;
		}
		return values;
	}
	//生成指定个数的参数占位符
	private String placeholders(int count){
		// placeholders(3) returns "?,?,?", and a count of 0 returns an empty string.
		StringBuffer marks = new StringBuffer();
		for(int i=0;i<count;i++){
			marks.append(i == 0 ? "?" : ",?");
		}
		return marks.toString();
	}
	//查询第seq个自定义参照字段的参照数据
	private String getTempSql(String pk_group_org,String seq){
		// Returns a subquery of the reference-data rows linked to the group org's Person field
		// PK_DEFINE<seq>, with the org key written into the SQL as a literal. For seq "3" it
		// matches field PK_DEFINE3, and the caller joins it on pk_custom_refdata to read name.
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
