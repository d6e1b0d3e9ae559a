/*
 * Builds the row data and header labels for one business summary's person change records. It first
 * reads the group organisation's custom 'Person' fields in field order. It then uses them to set
 * def_title labels in the caller's parameter map and to add def_valueN columns to a large person
 * change query, which is run for pkBusinessSum. Result rows are folded into one map per
 * organisation and person, with each recognised changed field's new value overlaid and flag set to
 * "true". getTempSql supplies the subquery behind each of the six custom reference joins. The
 * returned map holds the updated basinfoMap as paramMap and the grouped rows as listData, with the
 * first group given a file_name.
 */
package nc.bs.eprk.gendata;

import gbu.bs.eprk.SequenceUtils;
import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PersonAlterGenNewBoc extends BaseBusinessBO implements
		GenDataInterface {
	/**
	 * Returns a map with paramMap (the same basinfoMap object passed in, now carrying def_title
	 * entries) and listData (a list of per-person maps in query order). The steps must run in this
	 * order, because the custom field loop appends select columns before the FROM clause is
	 * written.
	 */
	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		// The group organisation of the client's organisation owns the custom field definitions.
		// It is used both as this query's parameter and as a literal inside every getTempSql
		// subquery.
		String pk_group_org = this.getGroup_org(this.getClientENV().getPk_org());
		StringBuffer customFieldSql = new StringBuffer();
		customFieldSql.append("select cf.field_name,");
		customFieldSql.append("       cf.custom_name");
		customFieldSql.append("  from eprk_custom_field cf");
		customFieldSql.append("  where cf.pk_businesstype = 'Person' and");
		customFieldSql.append("        cf.pk_org = ? order by cf.field_order");
		// Rows arrive sorted by field_order, and position i becomes slot i+1. So def_titleN and
		// def_valueN are numbered by this order, not by the digit in the field's own name.
		List customFieldlist = this.getJdbcTemplate().queryForList(
				customFieldSql.toString(), new Object[]{ pk_group_org });
		
		
		// keyMap is a LinkedHashMap so that groups keep the order of the query rows. alterMap is
		// reassigned for every row that is kept.
		Map keyMap = new LinkedHashMap();
		Map alterMap = null;
		
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select pa.pk_org,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name,");
		psnSql.append("       psn.name psn_name,");
		// id_type is 1 only for the single identity type key tested here, and 9 for any other key,
		// including null when the person has no matching identity type.
		psnSql.append("      case idt.pk_identity_type when '0001AA1000000000IK7N' then 1 else 9 end id_type,");
		psnSql.append("       psn.identity_no,");
		psnSql.append("       psn.plan_code psn_code,");
		// Each of these scalar subqueries takes the new value of one named field from the change's
		// detail rows. It is null when the change has no detail row for that field, and it repeats
		// on every result row of the same change.
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pa.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'gender')  gender,");
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pa.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'birthday') birthday,\n");
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pa.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'address') address,\n");
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pa.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'postcode') postcode,\n");
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pa.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'telephone') telephone,\n");
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pa.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'email') email,\n");
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pa.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'employed_date') employed_date,\n");
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pa.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'join_date') join_date,\n");
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pa.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'join_plan_date') join_plan_date,\n");
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pa.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'last_wage_sum') last_wage_sum,\n");
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pa.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'code') code,\n");
		psnSql.append("       (select eprk_personinfo_alter_b.alter_sub\n"
				+ "          from eprk_personinfo_alter_b\n"
				+ "         where eprk_personinfo_alter_b.pk_personinfo_alter =\n"
				+ "               pa.pk_personinfo_alter\n"
				+ "           and eprk_personinfo_alter_b.alter_field = 'memo') memo,\n");
		// decode turns data_source '0' and '1' into two fixed labels. Any other value, or null,
		// gives null.
		psnSql.append("       decode(psn.data_source,'0','\u65b0\u589e','1','\u8f6c\u5165') psn_type,");
		// These come from the detail join below, so there is one result row per detail row. The
		// Java loop later folds these rows back into a single map per person.
		psnSql.append("       pb.alter_field,");
		psnSql.append("       pb.alter_sub,");
		psnSql.append("       corp.account_corp_no corp_no,");
		psnSql.append("       bs.sum_serialno sum_serialno,");
		psnSql.append("       info.serial_no serial_no ");
		
		
		
		// basemap is the same object as basinfoMap, so every put here changes the caller's map,
		// which is also returned as paramMap.
		Map basemap = basinfoMap;
		for(int i = 0; i < customFieldlist.size(); i++){
			Map tempMap = (Map)customFieldlist.get(i);
			String fieldName = (String)tempMap.get("field_name");
			
			basemap.put("def_title"+(i+1), (String)tempMap.get("custom_name"));
			
			// reference fields take the name from the matching custom ref join
			if("pk_".equalsIgnoreCase(fieldName.substring(0, 3))){
				// The last character of the field name picks the ref join alias. For example,
				// PK_DEFINE3 in position 2 appends "ref3.name def_value2". A pk_ name ending in
				// any character other than 1 to 6 appends nothing, so that slot gets no column. A
				// field name shorter than three characters makes substring throw.
				if("1".equals(fieldName.substring(fieldName.length()-1))){
					psnSql.append(",       ref1.name def_value"+(i+1));
				}else if("2".equals(fieldName.substring(fieldName.length()-1))){
					psnSql.append(",       ref2.name def_value"+(i+1));
				}else if("3".equals(fieldName.substring(fieldName.length()-1))){
					psnSql.append(",       ref3.name def_value"+(i+1));
				}else if("4".equals(fieldName.substring(fieldName.length()-1))){
					psnSql.append(",       ref4.name def_value"+(i+1));
				}else if("5".equals(fieldName.substring(fieldName.length()-1))){
					psnSql.append(",       ref5.name def_value"+(i+1));
				}else if("6".equals(fieldName.substring(fieldName.length()-1))){
					psnSql.append(",       ref6.name def_value"+(i+1));
				}
			}else{
				// A non-reference field is read straight from the person column of the same name.
				// For example, a field named define1 in position 1 appends "psn.define1
				// def_value1".
				psnSql.append(",       psn."+fieldName+" def_value"+(i+1));
			}
			
		}
		
		// default titles for the unused custom field slots
		if(customFieldlist.size()<5){
			int count = customFieldlist.size();
			if(count==4){
				basemap.put("def_title5", "\u81ea\u5b9a\u4e49\u98795");
			}else if(count==3){
				basemap.put("def_title4", "\u81ea\u5b9a\u4e49\u98794");
				basemap.put("def_title5", "\u81ea\u5b9a\u4e49\u98795");
			}else if(count==2){
				basemap.put("def_title3", "\u81ea\u5b9a\u4e49\u98793");
				basemap.put("def_title4", "\u81ea\u5b9a\u4e49\u98794");
				basemap.put("def_title5", "\u81ea\u5b9a\u4e49\u98795");
			}else if(count==1){
				basemap.put("def_title2", "\u81ea\u5b9a\u4e49\u98792");
				basemap.put("def_title3", "\u81ea\u5b9a\u4e49\u98793");
				basemap.put("def_title4", "\u81ea\u5b9a\u4e49\u98794");
				basemap.put("def_title5", "\u81ea\u5b9a\u4e49\u98795");
			}else if(count==0){
				basemap.put("def_title1", "\u81ea\u5b9a\u4e49\u98791");
				basemap.put("def_title2", "\u81ea\u5b9a\u4e49\u98792");
				basemap.put("def_title3", "\u81ea\u5b9a\u4e49\u98793");
				basemap.put("def_title4", "\u81ea\u5b9a\u4e49\u98794");
				basemap.put("def_title5", "\u81ea\u5b9a\u4e49\u98795");
			}
		}
		
		// The FROM clause is written only after the custom loop, because every def_valueN column
		// has to precede it in the select list.
		psnSql.append("  from eprk_info_manage info");
		
		psnSql.append("  left join eprk_personinfo_alter pa");
		
		psnSql.append("    on info.pk_info_manage = pa.pk_info_manage");
		
		// This join repeats each change once per detail row. A change with no detail rows still
		// yields one row, with a null alter_field.
		psnSql.append("  left join eprk_personinfo_alter_b pb");
		
		psnSql.append("    on pa.pk_personinfo_alter = pb.pk_personinfo_alter");
		
		psnSql.append("  left join eprk_person psn ");
		
		psnSql.append("    on pa.pk_person = psn.pk_person");
		
		
		// Each refN join resolves psn.pk_defineN to the reference data row for the group's
		// PK_DEFINEN field. All six joins are added even when no select column reads them.
		psnSql.append("  left join ("+getTempSql(pk_group_org,"1")+") ref1");
		psnSql.append("    on psn.pk_define1 = ref1.pk_custom_refdata");
		
		
		psnSql.append("  left join ("+getTempSql(pk_group_org,"2")+") ref2");
		psnSql.append("    on psn.pk_define2 = ref2.pk_custom_refdata");
		
		
		psnSql.append("  left join ("+getTempSql(pk_group_org,"3")+") ref3");
		psnSql.append("    on psn.pk_define3 = ref3.pk_custom_refdata");
		
		
		psnSql.append("  left join ("+getTempSql(pk_group_org,"4")+") ref4");
		psnSql.append("    on psn.pk_define4 = ref4.pk_custom_refdata");
		
		
		psnSql.append("  left join ("+getTempSql(pk_group_org,"5")+") ref5");
		psnSql.append("    on psn.pk_define5 = ref5.pk_custom_refdata");
		
		
		psnSql.append("  left join ("+getTempSql(pk_group_org,"6")+") ref6");
		psnSql.append("    on psn.pk_define6 = ref6.pk_custom_refdata");
		
		
		
		psnSql.append("  left join sm_org so ");
		
		psnSql.append("    on pa.pk_org = so.pk_org");
		
		psnSql.append("  left join eprk_identity_type idt");
		
		psnSql.append("    on psn.pk_identity_type = idt.pk_identity_type");
		
		psnSql.append("  left join eprk_corporation corp");
		
		psnSql.append("    on so.pk_org = corp.pk_org");
		
		// The business summary supplies sum_serialno, which becomes the prefix of file_name.
		psnSql.append("  left join eprk_business_sum bs on bs.pk_business_sum = info.pk_business_sum                           ");
		
		// pkBusinessSum is the only bind parameter. An info row that matches no change gets a null
		// pa.pk_org and is dropped by the loop below.
		psnSql.append("  where info.pk_business_sum = ?");
		psnSql.append("  order by pk_org,psn_name,identity_name,identity_no");
		
		List personList = this.getJdbcTemplate().queryForList(
				psnSql.toString(), new Object[]{ pkBusinessSum });
		
		
		// Each result row either starts a new person group or adds one changed field to an
		// existing group.
		for(int i = 0; i < personList.size(); i++){
			Map map = (Map)personList.get(i);
			String pk_org = (String)map.get("pk_org");
			// Rows with a null or empty pk_org are skipped, which removes info rows that had no
			// change attached.
			if(pk_org!=null&&!"".equals(pk_org)){
				
				// The key joins six values with no separator, and a null part appends "null". For
				// example, o1, c1, n1, p1, id_type 1 and x1 give "o1c1n1p11x1".
				StringBuffer key = new StringBuffer();
				key.append((String)map.get("pk_org"));
				key.append((String)map.get("org_code"));
				key.append((String)map.get("org_name"));
				key.append((String)map.get("psn_name"));
				key.append(map.get("id_type"));
				key.append((String)map.get("identity_no"));
				
				// A later row for the same person only overlays the single field named in its
				// alter_field.
				if(keyMap.containsKey(key.toString())){
					alterMap = (Map)keyMap.get(key.toString());
					String alterField = (String)map.get("alter_field");
					// Each recognised alter_field overwrites that key with alter_sub and marks the
					// group as changed. An unrecognised or null alter_field leaves the map as it
					// is.
					if("code".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("code", alterSub);
						alterMap.put("flag", "true");
					}else if("gender".equals(alterField)){	//sex
						// Like its neighbours, this casts alter_sub, so a null value is stored
						// as null.
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("gender", alterSub);
						alterMap.put("flag", "true");
					}else if("birthday".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("birthday", alterSub);
						alterMap.put("flag", "true");
					}else if("address".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("address", alterSub);
						alterMap.put("flag", "true");
					}else if("postcode".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("postcode", alterSub);
						alterMap.put("flag", "true");
					}else if("telephone".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("telephone", alterSub);
						alterMap.put("flag", "true");
					}else if("email".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("email", alterSub);
						alterMap.put("flag", "true");
					}else if("last_wage_sum".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("last_wage_sum", alterSub);
						alterMap.put("flag", "true");
					}else if("employed_date".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("employed_date", alterSub);
						alterMap.put("flag", "true");
					}else if("join_date".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("join_date", alterSub);
						alterMap.put("flag", "true");
					}else if("join_plan_date".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("join_plan_date", alterSub);
						alterMap.put("flag", "true");
					}else if("memo".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("memo", alterSub);
						alterMap.put("flag", "true");
					}else if("code".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("code", alterSub);
						alterMap.put("flag", "true");
					} else if("def_value1".equals(alterField)){
						// For custom slots the value comes from the row's own def_valueN column,
						// which is the resolved reference name or psn column, not from alter_sub.
						// A null there becomes an empty string.
						String alterSub = map.get("def_value1")!=null?map.get("def_value1").toString():"";
						alterMap.put("def_value1", alterSub);
						alterMap.put("flag", "true");
					} else if("def_value2".equals(alterField)){
						String alterSub = map.get("def_value2")!=null?map.get("def_value2").toString():"";
						alterMap.put("def_value2", alterSub);
						alterMap.put("flag", "true");
					} else if("def_value3".equals(alterField)){
						String alterSub = map.get("def_value3")!=null?map.get("def_value3").toString():"";
						alterMap.put("def_value3", alterSub);
						alterMap.put("flag", "true");
					} else if("def_value4".equals(alterField)){
						String alterSub = map.get("def_value4")!=null?map.get("def_value4").toString():"";
						alterMap.put("def_value4", alterSub);
						alterMap.put("flag", "true");
					} else if("def_value5".equals(alterField)){
						String alterSub = map.get("def_value5")!=null?map.get("def_value5").toString():"";
						alterMap.put("def_value5", alterSub);
						alterMap.put("flag", "true");
					} else if("def_value6".equals(alterField)){
						String alterSub = map.get("def_value6")!=null?map.get("def_value6").toString():"";
						alterMap.put("def_value6", alterSub);
						alterMap.put("flag", "true");
					}
				}else{
					// The first row of a person seeds the group with every base column. flag
					// starts as "false" and becomes "true" only when a recognised changed field is
					// applied.
					alterMap = new HashMap();
					alterMap.put("flag", "false");
					
					// The serial numbers and the other base values are taken from this first row
					// only. Later rows never refresh them.
					alterMap.put("sum_serialno", (String)map.get("sum_serialno"));
					alterMap.put("serial_no", (String)map.get("serial_no"));
					
					
					alterMap.put("pk_org", (String)map.get("pk_org"));
					alterMap.put("org_code", (String)map.get("org_code"));
					alterMap.put("org_name", (String)map.get("org_name"));
					alterMap.put("psn_name", (String)map.get("psn_name"));
					alterMap.put("psn_code", (String)map.get("psn_code"));
					alterMap.put("id_type", map.get("id_type"));
					alterMap.put("identity_no", (String)map.get("identity_no"));
					alterMap.put("code", (String)map.get("code"));
					alterMap.put("gender", (String)map.get("gender"));
					alterMap.put("birthday", (String)map.get("birthday"));
					alterMap.put("address", (String)map.get("address"));
					alterMap.put("postcode", (String)map.get("postcode"));
					alterMap.put("telephone", (String)map.get("telephone"));
					alterMap.put("email", (String)map.get("email"));
					alterMap.put("employed_date", (String)map.get("employed_date"));
					alterMap.put("join_date", (String)map.get("join_date"));
					alterMap.put("join_plan_date", (String)map.get("join_plan_date"));
					alterMap.put("last_wage_sum", (String)map.get("last_wage_sum"));
					alterMap.put("psn_type", (String)map.get("psn_type"));
					// As in the overlay branches above, a null def_valueN is stored as an empty
					// string, and any other value is stored through toString.
					alterMap.put("def_value1", map.get("def_value1")!=null?map.get("def_value1").toString():"");
					alterMap.put("def_value2", map.get("def_value2")!=null?map.get("def_value2").toString():"");
					alterMap.put("def_value3", map.get("def_value3")!=null?map.get("def_value3").toString():"");
					alterMap.put("def_value4", map.get("def_value4")!=null?map.get("def_value4").toString():"");
					alterMap.put("def_value5", map.get("def_value5")!=null?map.get("def_value5").toString():"");
					alterMap.put("def_value6", map.get("def_value6")!=null?map.get("def_value6").toString():"");
					
					// The field change carried by this first row is applied in the same way as for
					// the rows that follow.
					String alterField = (String)map.get("alter_field");
					if("code".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("code", alterSub);
						alterMap.put("flag", "true");
					}else if("gender".equals(alterField)){	//sex
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("gender", alterSub);
						alterMap.put("flag", "true");
					}else if("birthday".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("birthday", alterSub);
						alterMap.put("flag", "true");
					}else if("address".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("address", alterSub);
						alterMap.put("flag", "true");
					}else if("postcode".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("postcode", alterSub);
						alterMap.put("flag", "true");
					}else if("telephone".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("telephone", alterSub);
						alterMap.put("flag", "true");
					}else if("email".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("email", alterSub);
						alterMap.put("flag", "true");
					}else if("last_wage_sum".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("last_wage_sum", alterSub);
						alterMap.put("flag", "true");
					}else if("employed_date".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("employed_date", alterSub);
						alterMap.put("flag", "true");
					}else if("join_date".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("join_date", alterSub);
						alterMap.put("flag", "true");
					}else if("join_plan_date".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("join_plan_date", alterSub);
						alterMap.put("flag", "true");
					}else if("memo".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("memo", alterSub);
						alterMap.put("flag", "true");
					}else if("code".equals(alterField)){
						String alterSub = (String)map.get("alter_sub");
						alterMap.put("code", alterSub);
						alterMap.put("flag", "true");
					}
					
					// The group is stored only after the overlay, so the next row with the same
					// key finds the complete map.
					keyMap.put(key.toString(), alterMap);
				}
			}
		}
		
		// The order follows insertion, which is the SQL ORDER BY.
		List retList = new ArrayList();
		
		// Every group is added to the result whatever its flag. The flag stays inside each map for
		// whatever reads listData.
		for (Iterator it = keyMap.keySet().iterator(); it.hasNext();) {
            String key = (String) it.next();
            Map valueMap = (Map)keyMap.get(key);
            String flag = (String)valueMap.get("flag");
            
            retList.add(valueMap);
            
        }
		
		// The first group in SQL order receives file_name, when any row produced a group.
		if (!retList.isEmpty()) {
		Map map0 = (Map)retList.get(0);
		// For example, if sum_serialno is S01 and genFixLengthSeqNO returns 00000012 for the key
		// BUSINESSSUM with length 8, the name is S01_00000012. A null sum_serialno gives a "null_"
		// prefix.
		String fileName = (String)map0.get("sum_serialno")
		+ "_"
		+ SequenceUtils.genFixLengthSeqNO("BUSINESSSUM" , 8,  this.getHibernateTemplate());
		map0.put("file_name", fileName);
		}
		
		// basinfoMap is returned as the same object the caller passed in, now holding the
		// def_title entries added above.
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", retList);
		return returnMap;       
	}
	
	
	/**
	 * Builds a subquery listing every custom reference data row that belongs to the reference
	 * configured for field PK_DEFINE<seq> of type Person under the given organisation. For
	 * example, seq "3" matches f.field_name 'PK_DEFINE3'. Both arguments are placed into the SQL
	 * text as literals. The caller joins the result on pk_custom_refdata and reads name.
	 */
	private String getTempSql(String pk_group_org,String seq){
		
		StringBuffer sql = new StringBuffer();
		
		sql.append("  select a.*");
		
		sql.append("    from eprk_custom_refdata a");

		sql.append("    inner join eprk_custom_ref r");

		sql.append("      on a.pk_custom_ref = r.pk_custom_ref");

		
		// This join on the custom field definition is what limits the data rows to one reference,
		// namely the one that the field definition points to through pk_custom_ref.
		sql.append("    inner join eprk_custom_field f");

		sql.append("      on f.pk_org = '"+pk_group_org+"' and");

		sql.append("         f.pk_businesstype = 'Person' and");

		sql.append("         f.field_name = 'PK_DEFINE"+seq+"' and");

		sql.append("         f.pk_custom_ref = r.pk_custom_ref");
		
		return sql.toString();
	}

}
