/*
 * Builds the rows for a monthly report of person-information changes, plus the column titles for
 * up to five custom fields. It first reads the group's ordered "Person" custom-field definitions
 * and uses them both to write def_titleN entries into the caller's parameter map and to extend a
 * person query with def_valueN columns. Those columns are resolved through six reference-data
 * subqueries from getTempSql. The query returns one row per change-detail record, and the method
 * folds these into one map per person, in insertion order. Each changed value is laid over the
 * person's current data, and a "flag" entry marks people with at least one recognised change.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *人员信息变更月度数据生成
 */
public class PersonAlterMonthGenAbc extends BaseBusinessBO implements GenDataInterface {

	/**
	 * pkBusinessSum is a comma-separated list of business-sum keys, each optionally wrapped in
	 * single quotes. basinfoMap is changed in place (basemap is the same object) and is returned
	 * under "paramMap"; the person rows are returned under "listData".
	 */
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		// The group org found here drives both the custom-field lookup below and every refN
		// subquery, so titles and reference names come from the same definitions.
		String pk_group_org=getGroup_org(getClientENV().getPk_org());
		StringBuffer customFieldSql = new StringBuffer();
		customFieldSql.append("select cf.field_name,");
		customFieldSql.append("       cf.custom_name");
		customFieldSql.append("  from eprk_custom_field cf");
		customFieldSql.append("  where cf.pk_businesstype = 'Person' and");
		customFieldSql.append("        cf.pk_org = ?");
		customFieldSql.append(" order by cf.field_order");
		// Rows come back in field_order; position i in this list becomes def_title(i+1) and
		// def_value(i+1), whatever the field's own name is.
		List customFieldlist = getJdbcTemplate().queryForList(customFieldSql.toString(),new Object[]{pk_group_org});
		// A LinkedHashMap keeps people in first-seen order, which follows the query's ORDER BY, so
		// listData keeps that ordering.
		Map keyMap=new LinkedHashMap();
		Map alterMap=null;
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select pa.pk_org,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name,");
		psnSql.append("       psn.name psn_name,");
		// Identity numbers of length 15 or 18 give type 1 and anything else gives 2; a null
		// identity_no also falls to the ELSE branch and yields 2.
		psnSql.append("       case length(psn.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
		psnSql.append("       psn.identity_no,");
		psnSql.append("       psn.plan_code psn_code,");
		psnSql.append("       pa.gender,");
		psnSql.append("       pa.birthday,");
		psnSql.append("       pa.address,");
		psnSql.append("       pa.postcode,");
		psnSql.append("       pa.telephone,");
		psnSql.append("       pa.email,");
		psnSql.append("       pa.employed_date,");
		psnSql.append("       pa.join_date,");
		psnSql.append("       pa.join_plan_date,");
		psnSql.append("       pa.last_wage_sum,");
		// data_source '0' and '1' map to the two labels; any other value gives null.
		psnSql.append("       decode(psn.data_source,'0','新增','1','转入') psn_type,");
		psnSql.append("       pb.alter_field,");
		psnSql.append("       pb.alter_sub,");
		psnSql.append("       corp.account_corp_no2 corp_no");
		Map basemap=basinfoMap;
		// For each custom field, a name starting with "pk_" (any case) is read from the refN join
		// chosen by its last character. For example, PK_DEFINE3 in first position becomes
		// "ref3.name def_value1". Any other name is read directly from the person table. A "pk_"
		// name ending in a character other than 1–6 adds no column, and a name shorter than three
		// characters makes substring throw.
		for (int i = 0; i < customFieldlist.size(); i++) {
			Map tempMap = (Map) customFieldlist.get(i);
			String fieldName = (String) tempMap.get("field_name");
			basemap.put("def_title" + (i + 1), (String) tempMap.get("custom_name"));
			if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
				if ("1".equals(fieldName.substring(fieldName.length() - 1))) {
					psnSql.append(",       ref1.name def_value" + (i + 1));
				} else if ("2".equals(fieldName.substring(fieldName.length() - 1))) {
					psnSql.append(",       ref2.name def_value" + (i + 1));
				} else if ("3".equals(fieldName.substring(fieldName.length() - 1))) {
					psnSql.append(",       ref3.name def_value" + (i + 1));
				} else if ("4".equals(fieldName.substring(fieldName.length() - 1))) {
					psnSql.append(",       ref4.name def_value" + (i + 1));
				} else if ("5".equals(fieldName.substring(fieldName.length() - 1))) {
					psnSql.append(",       ref5.name def_value" + (i + 1));
				} else if ("6".equals(fieldName.substring(fieldName.length() - 1))) {
					psnSql.append(",       ref6.name def_value" + (i + 1));
				}
			} else {
				psnSql.append(",       psn." + fieldName + " def_value" + (i + 1));
			}
		}
		// Only titles 1–5 are padded with default labels. With two custom fields, def_title3 to
		// def_title5 get defaults. With six or more, the loop above sets every title and nothing
		// is padded.
		if (customFieldlist.size() < 5) {
			int count = customFieldlist.size();
			if (count == 4) {
				basemap.put("def_title5", "自定义项5");
			} else if (count == 3) {
				basemap.put("def_title4", "自定义项4");
				basemap.put("def_title5", "自定义项5");
			} else if (count == 2) {
				basemap.put("def_title3", "自定义项3");
				basemap.put("def_title4", "自定义项4");
				basemap.put("def_title5", "自定义项5");
			} else if (count == 1) {
				basemap.put("def_title2", "自定义项2");
				basemap.put("def_title3", "自定义项3");
				basemap.put("def_title4", "自定义项4");
				basemap.put("def_title5", "自定义项5");
			} else if (count == 0) {
				basemap.put("def_title1", "自定义项1");
				basemap.put("def_title2", "自定义项2");
				basemap.put("def_title3", "自定义项3");
				basemap.put("def_title4", "自定义项4");
				basemap.put("def_title5", "自定义项5");
			}
		}
		// The chain info → pa → pb gives one row per change-detail record, so a person with three
		// changed fields appears in three rows that are merged below.
		psnSql.append("  from eprk_info_manage info");
		psnSql.append("  left join eprk_personinfo_alter pa");
		psnSql.append("    on info.pk_info_manage = pa.pk_info_manage");
		psnSql.append("  left join eprk_personinfo_alter_b pb");
		psnSql.append("    on pa.pk_personinfo_alter = pb.pk_personinfo_alter");

		psnSql.append("  left join eprk_person psn ");
		psnSql.append("    on pa.pk_person = psn.pk_person");
		// Each refN subquery limits reference data to the list tied to custom field PK_DEFINEN, so
		// psn.pk_defineN resolves to a display name only within that list.
		psnSql.append("  left join (" + getTempSql(pk_group_org, "1") + ") ref1");
		psnSql.append("    on psn.pk_define1 = ref1.pk_custom_refdata");
		psnSql.append("  left join (" + getTempSql(pk_group_org, "2") + ") ref2");
		psnSql.append("    on psn.pk_define2 = ref2.pk_custom_refdata");
		psnSql.append("  left join ("+ getTempSql(pk_group_org, "3") + ") ref3");
		psnSql.append("    on psn.pk_define3 = ref3.pk_custom_refdata");
		psnSql.append("  left join ("+ getTempSql(pk_group_org, "4") + ") ref4");
		psnSql.append("    on psn.pk_define4 = ref4.pk_custom_refdata");
		psnSql.append("  left join ("+ getTempSql(pk_group_org, "5") + ") ref5");
		psnSql.append("    on psn.pk_define5 = ref5.pk_custom_refdata");
		psnSql.append("  left join ("+ getTempSql(pk_group_org, "6") + ") ref6");
		psnSql.append("    on psn.pk_define6 = ref6.pk_custom_refdata");
		psnSql.append("  left join sm_org so ");
		psnSql.append("    on pa.pk_org = so.pk_org");
		psnSql.append("  left join eprk_identity_type idt");
		psnSql.append("    on psn.pk_identity_type = idt.pk_identity_type");
		psnSql.append("  left join eprk_corporation corp");
		psnSql.append("    on so.pk_org = corp.pk_org");
		List sumParams = new ArrayList();
		StringBuffer sumPlaceholders = new StringBuffer();
		// Keys become bind parameters rather than SQL text. For example, "'A', 'B'" is trimmed and
		// unquoted to A and B, giving placeholders "?,?". An empty pkBusinessSum still gives one
		// "" parameter.
		String[] sumValues = pkBusinessSum.split(",");
		for (int j = 0; j < sumValues.length; j++) {
			String sumValue = sumValues[j].trim();
			if (sumValue.length() >= 2 && sumValue.startsWith("'") && sumValue.endsWith("'")) {
				sumValue = sumValue.substring(1, sumValue.length() - 1);
			}
			if (sumPlaceholders.length() > 0) {
				sumPlaceholders.append(",");
			}
			sumPlaceholders.append("?");
			sumParams.add(sumValue);
		}
		psnSql.append("  where info.pk_business_sum in ("+sumPlaceholders+")");
		psnSql.append("  order by pk_org,psn_name,identity_name,identity_no");
		List personList = getJdbcTemplate().queryForList(psnSql.toString(), sumParams.toArray());
		for(int i=0;i<personList.size();i++){
			Map map=(Map)personList.get(i);
			String pk_org=(String)map.get("pk_org");
			// Because every join is a left join, an info row with no change record has a null
			// pk_org; such rows are skipped and never reach keyMap.
			if(pk_org==null||"".equals(pk_org)){
				continue;
			}
			// The person key joins org fields, name, id type and identity number with no
			// separator; a null part adds the text "null". For example, org P1/C1/N1, name Li,
			// type 1 and number X give "P1C1N1Li1X".
			StringBuffer key=new StringBuffer();
			key.append((String)map.get("pk_org"));
			key.append((String)map.get("org_code"));
			key.append((String)map.get("org_name"));
			key.append((String)map.get("psn_name"));
			key.append(map.get("id_type"));
			key.append((String)map.get("identity_no"));
			// A later row for a known person only lays its own change over the stored map.
			// Standard fields take the row's alter_sub, while def_valueN changes take the row's
			// resolved def_valueN. Unknown alter_field values leave the map and flag untouched.
			if(keyMap.containsKey(key.toString())){
				alterMap=(Map)keyMap.get(key.toString());
				String alterField=(String) map.get("alter_field");
					if("gender".equals(alterField)){
						String alterSub=(String) map.get("alter_sub");
						// gender starts as the BigDecimal from the query; once overlaid it holds
						// the String alter_sub, so readers of "gender" may see either type.
						alterMap.put("gender",alterSub);
						alterMap.put("flag", "true");
					}else if("birthday".equals(alterField)){
						String alterSub=(String) map.get("alter_sub");
						alterMap.put("birthday",alterSub);
						alterMap.put("flag", "true");
					}else if("address".equals(alterField)){
						String alterSub=(String) map.get("alter_sub");
						alterMap.put("address",alterSub);
						alterMap.put("flag", "true");
					}else if("postcode".equals(alterField)){
						String alterSub=(String) map.get("alter_sub");
						alterMap.put("postcode",alterSub);
						alterMap.put("flag", "true");
					}else if("telephone".equals(alterField)){
						String alterSub=(String) map.get("alter_sub");
						alterMap.put("telephone",alterSub);
						alterMap.put("flag", "true");
					}else if("email".equals(alterField)){
						String alterSub=(String) map.get("alter_sub");
						alterMap.put("email",alterSub);
						alterMap.put("flag", "true");
					}else if("last_wage_sum".equals(alterField)){
						String alterSub=(String) map.get("alter_sub");
						alterMap.put("last_wage_sum",alterSub);
						alterMap.put("flag", "true");
					}else if("employed_date".equals(alterField)){
						String alterSub=(String) map.get("alter_sub");
						alterMap.put("employed_date",alterSub);
						alterMap.put("flag", "true");
					}else if("join_date".equals(alterField)){
						String alterSub=(String) map.get("alter_sub");
						alterMap.put("join_date",alterSub);
						alterMap.put("flag", "true");
					}else if("join_plan_date".equals(alterField)){
						String alterSub=(String) map.get("alter_sub");
						alterMap.put("join_plan_date",alterSub);
						alterMap.put("flag", "true");
					}else if("memo".equals(alterField)){
						String alterSub=(String) map.get("alter_sub");
						alterMap.put("memo",alterSub);
						alterMap.put("flag", "true");
					}else if("code".equals(alterField)){
						String alterSub=(String) map.get("alter_sub");
						alterMap.put("code",alterSub);
						alterMap.put("flag", "true");
				
					}else if("def_value1".equals(alterField)){
						String alterSub= map.get("def_value1")!=null?map.get("def_value1").toString():"";
						alterMap.put("def_value1",alterSub);
						alterMap.put("flag", "true");
					}else if("def_value2".equals(alterField)){
						String alterSub=map.get("def_value2")!=null?map.get("def_value2").toString():"";
						alterMap.put("def_value2",alterSub);
						alterMap.put("flag", "true");
					}else if("def_value3".equals(alterField)){
						String alterSub=map.get("def_value3")!=null?map.get("def_value3").toString():"";
						alterMap.put("def_value3",alterSub);
						alterMap.put("flag", "true");
					}else if("def_value4".equals(alterField)){
						String alterSub=map.get("def_value4")!=null?map.get("def_value4").toString():"";
						alterMap.put("def_value4",alterSub);
						alterMap.put("flag", "true");
					}else if("def_value5".equals(alterField)){
						String alterSub=map.get("def_value5")!=null?map.get("def_value5").toString():"";
						alterMap.put("def_value5",alterSub);
						alterMap.put("flag", "true");
					}else if("def_value6".equals(alterField)){
						String alterSub=map.get("def_value6")!=null?map.get("def_value6").toString():"";
						alterMap.put("def_value6",alterSub);
						alterMap.put("flag", "true");
					}
				
			}else{//不存在 往keyMap里面添加信息
				// A new person starts with flag "false" and the full set of current values from
				// this first row; the first row's own change is then applied below.
				alterMap=new HashMap();
				alterMap.put("flag", "false");//false:没有修改过属性 true:修改过属性
				alterMap.put("pk_org",(String)map.get("pk_org"));//单位编码
				alterMap.put("org_code",(String)map.get("org_code"));//法人代码
				alterMap.put("org_name",(String)map.get("org_name"));//单位名称
				alterMap.put("psn_name",(String)map.get("psn_name"));//姓名
				alterMap.put("psn_code",(String)map.get("psn_code"));//个人编码
				alterMap.put("id_type",map.get("id_type"));//证件类型
				alterMap.put("identity_no",(String)map.get("identity_no"));//证件号码
				alterMap.put("gender",(BigDecimal)map.get("gender"));//性别
				alterMap.put("birthday",(String)map.get("birthday"));//出生日期
				alterMap.put("address",(String)map.get("address"));//有效证件地址
				alterMap.put("postcode",(String)map.get("postcode"));//邮编
				alterMap.put("telephone",(String)map.get("telephone"));//电话
				alterMap.put("email",(String)map.get("email"));//电子邮箱
				alterMap.put("employed_date",(String)map.get("employed_date"));//开始工作日期
				alterMap.put("join_date",(String)map.get("join_date"));//加入单位日期
				alterMap.put("join_plan_date",(String)map.get("join_plan_date"));//加入本方案日期
				// last_wage_sum starts as a BigDecimal; a change to it replaces it with the String
				// alter_sub.
				alterMap.put("last_wage_sum",(BigDecimal)map.get("last_wage_sum"));//上年实发金额
				alterMap.put("psn_type",(String)map.get("psn_type"));//人员属性
				alterMap.put("corp_no",(String)map.get("corp_no"));//汇缴对象编码
				// Null custom values become "", so every new entry holds def_value1 to def_value6
				// as strings even when fewer custom fields exist.
				alterMap.put("def_value1",map.get("def_value1")!=null?map.get("def_value1").toString():"");//自定义项1
				alterMap.put("def_value2",map.get("def_value2")!=null?map.get("def_value2").toString():"");//自定义项2
				alterMap.put("def_value3",map.get("def_value3")!=null?map.get("def_value3").toString():"");//自定义项3
				alterMap.put("def_value4",map.get("def_value4")!=null?map.get("def_value4").toString():"");//自定义项4
				alterMap.put("def_value5",map.get("def_value5")!=null?map.get("def_value5").toString():"");//自定义项5
				alterMap.put("def_value6",map.get("def_value6")!=null?map.get("def_value6").toString():"");//自定义项6
				// Only standard fields, memo and code are overlaid for the first row; def_valueN
				// already hold this row's values, so no branch is needed for them.
				String alterField=(String) map.get("alter_field");
				if("gender".equals(alterField)){
					String alterSub=(String) map.get("alter_sub");
					alterMap.put("gender",alterSub);
					alterMap.put("flag", "true");
				}else if("birthday".equals(alterField)){
					String alterSub=(String) map.get("alter_sub");
					alterMap.put("birthday",alterSub);
					alterMap.put("flag", "true");
				}else if("address".equals(alterField)){
					String alterSub=(String) map.get("alter_sub");
					alterMap.put("address",alterSub);
					alterMap.put("flag", "true");
				}else if("postcode".equals(alterField)){
					String alterSub=(String) map.get("alter_sub");
					alterMap.put("postcode",alterSub);
					alterMap.put("flag", "true");
				}else if("telephone".equals(alterField)){
					String alterSub=(String) map.get("alter_sub");
					alterMap.put("telephone",alterSub);
					alterMap.put("flag", "true");
				}else if("email".equals(alterField)){
					String alterSub=(String) map.get("alter_sub");
					alterMap.put("email",alterSub);
					alterMap.put("flag", "true");
				}else if("last_wage_sum".equals(alterField)){
					String alterSub=(String) map.get("alter_sub");
					alterMap.put("last_wage_sum",alterSub);
					alterMap.put("flag", "true");
				}else if("employed_date".equals(alterField)){
					String alterSub=(String) map.get("alter_sub");
					alterMap.put("employed_date",alterSub);
					alterMap.put("flag", "true");
				}else if("join_date".equals(alterField)){
					String alterSub=(String) map.get("alter_sub");
					alterMap.put("join_date",alterSub);
					alterMap.put("flag", "true");
				}else if("join_plan_date".equals(alterField)){
					String alterSub=(String) map.get("alter_sub");
					alterMap.put("join_plan_date",alterSub);
					alterMap.put("flag", "true");
				}else if("memo".equals(alterField)){
					String alterSub=(String) map.get("alter_sub");
					alterMap.put("memo",alterSub);
					alterMap.put("flag", "true");
				}else if("code".equals(alterField)){
					String alterSub=(String) map.get("alter_sub");
					alterMap.put("code",alterSub);
					alterMap.put("flag", "true");
			
				}
				// The map is stored after the overlay; later rows for the same key change this
				// same object.
				keyMap.put(key.toString(), alterMap);
			}
		}
		// Every person is returned whatever the flag says, in the query's order by.
		List retList=new ArrayList();
		Iterator it=keyMap.keySet().iterator();
		while(it.hasNext()){
			String key=(String)it.next();
			Map valueMap=(Map)keyMap.get(key);
			String flag=(String)valueMap.get("flag");
			retList.add(valueMap);
		}
		Map returnMap=new HashMap(); 
		// paramMap is the caller's basinfoMap, now holding the def_titleN entries written above.
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", retList);
		return returnMap;
	}
	
	/**
	 * Returns a subquery, used as refN, of all reference-data rows whose reference list belongs to
	 * custom field PK_DEFINE<seq> of the given org. The outer query uses its pk_custom_refdata and
	 * name columns. seq is "1" to "6" at every call in this class.
	 */
	private String getTempSql(String pk_group_org, String seq) {
		StringBuffer sql = new StringBuffer();
		sql.append("  select a.*");
		sql.append("    from eprk_custom_refdata a");
		sql.append("    inner join eprk_custom_ref r");
		sql.append("      on a.pk_custom_ref = r.pk_custom_ref");
		sql.append("    inner join eprk_custom_field f");
		// The org key is written into the SQL text here rather than bound, unlike the business-sum
		// keys.
		sql.append("      on f.pk_org = '" + pk_group_org + "' and");
		sql.append("         f.pk_businesstype = 'Person' and");
		// The field name is matched in upper case, while createApplyData accepts "pk_" in any case
		// when choosing refN.
		sql.append("         f.field_name = 'PK_DEFINE" + seq + "' and");
		sql.append("         f.pk_custom_ref = r.pk_custom_ref");
		return sql.toString();
	}

}
