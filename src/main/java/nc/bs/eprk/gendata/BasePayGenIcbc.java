/*
 * Builds the row data for a set of export files for one business summary, split by organisation
 * and template. It first reads the group's custom-field settings, which decide both the extra
 * columns added to the queries and the column titles written into the caller's basinfoMap. Four
 * queries supply the rows: main draw rows, special-payment rows, personal-data change rows and
 * beneficiary rows, merged in that order. The merged list is split into groups, each row's custom
 * values may be rewritten by an OGNL expression, and each group is kept or dropped by the
 * output-control settings. The result map holds the title map under "paramMap" and the kept groups
 * under "listData", each group with a file name on its first row.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

import ognl.Ognl;
import ognl.OgnlException;

import org.apache.commons.lang.StringUtils;

/**
 * Has no fields, so each call keeps its state in locals, the basinfoMap argument and the
 * custom-field list; createApplyData is the only public method and calls the three private
 * helpers.
 */
public class BasePayGenIcbc extends BaseBusinessBO implements GenDataInterface {

	/**
	 * Mutates basinfoMap, adding def_title entries, and returns that same instance under
	 * "paramMap", so the caller sees the titles in its own map too.
	 */
	@Override
	public Map createApplyData(String pk_business_sum, Map basinfoMap) {
		// 集团
		String pk_group_org = getGroup_org(getClientENV().getPk_org());
		/** 自定义项的sql查询 */
		StringBuffer customFieldSql = new StringBuffer();
		// Each custom-field row says which draw column or reference column to add, the title to
		// use for it, an optional OGNL rewrite rule, and whether it gates file output.
		customFieldSql.append("select cf.field_name,");
		customFieldSql.append("       cf.custom_code,");
		customFieldSql.append("       cf.custom_name");
		customFieldSql.append("       ,cf.custom_alias_name");
		customFieldSql.append("       ,cf.is_control_outfile");
		customFieldSql.append("       ,cf.control_value");
		customFieldSql.append("       ,cf.control_value_field");
		customFieldSql.append("       ,cf.out_field_length");
		customFieldSql.append("       ,cf.field_type");
		customFieldSql.append("  from eprk_custom_field cf");
		// Only BasePay settings of the group organisation are read; field_order fixes the order of
		// the extra columns and therefore the numbering of def_title and def_value keys below.
		customFieldSql.append("  where cf.pk_businesstype = 'BasePay' and");
		customFieldSql.append("        cf.pk_org = ? order by cf.field_order");
		/** 自定义项的查询数据库 */
		List<Map> customFieldlist = (List<Map>) (List) getJdbcTemplate()
				.queryForList(customFieldSql.toString(),
						new Object[] { pk_group_org });
		/** 人员基本信息人查询 */
		StringBuffer personSql = new StringBuffer();
		 // Start of the main draw query; its select list stays open so the custom-field loop can
		 // append columns before the FROM clause is added.
		 personSql.append("  select distinct ep.name psn_name,                                                 ");
		 personSql.append("       ep.pk_org,                                                           ");
		 personSql.append("       o.org_code,                                                          ");
		 personSql.append("       o.org_code || o.org_name org_name,                                   ");
		 personSql.append("       o.org_name orgname,                                                  ");
		 // The decode has no default, so an identity code outside one to six yields a null
		 // identity_name.
		 personSql.append("       decode(eit.identity_code,                                            ");
		 personSql.append("              '1', '身份证','2','护照', '3', '军官证', '4','港澳台通行证',          ");
		 personSql.append("              '5', '外国人居留证','6',   '其他') identity_name,                 ");
		 personSql.append("       ep.identity_no,                                                      ");
		 personSql.append("       '企业缴纳' belong_subject,                                             ");
		 personSql.append("       ed.draw_type,       \t                                              ");
		 personSql.append("       '' belong_rate,                                                      ");
		 // Draw type '2' becomes the periodic label; every other value, null included, becomes the
		 // one-off label.
		 personSql.append("       decode(ed.draw_type, '2', '定期支付', '一次性支付') drawmode,             ");
		 // Turns the stored draw code into a label; later code compares draw_type against these
		 // labels, not the raw codes.
		 personSql.append("       decode(ed.draw_type, '0', '死亡领取','1', '退休一次性领取',                ");
		 personSql.append("       '2', '退休分期领取','3', '出国领取','4', '特殊领取') draw_type,             ");
		 personSql.append("       ep.pk_org,                                                           ");
		 personSql.append("       '不补贴' allowance_type,                                               ");
		 // A stored rate is scaled by 100, so 0.35 comes out as 35.
		 personSql.append("       ebp.belong_rate*100 belong_rate,ed.pay_begin_month,                                  ");
		 personSql.append("       ep.pk_org                                                            ");
		// Counts only fields that have no custom_code, so those fields get def_title1, def_title2
		// and so on without gaps. For example, with fields A (coded), B and C (uncoded), B gets
		// def_value1 and C gets def_value2.
		int num = 0;  //模板字段计数
		for (int i = 0; i < customFieldlist.size(); i++) {
			// 所有的自定义项查询
			Map tempMap = customFieldlist.get(i);
			/** 自定义项目字段 */
			String fieldName = (String) tempMap.get("field_name");
			// A non-blank custom_code names the column alias and the title key; a blank one sends
			// the field to the numbered def_value columns.
			String customCode = (String) tempMap.get("custom_code");
			// When set, the alias title is used in place of custom_name.
			String custom_alias_name = (String) tempMap.get("custom_alias_name");
			// 自定义的自定义项
			if (!StringUtils.isBlank(customCode)) {
				if(custom_alias_name!=null){
					basinfoMap.put("def_title_" + customCode,custom_alias_name);
				}else{
					basinfoMap.put("def_title_" + customCode,(String) tempMap.get("custom_name"));
				}
				
				// A field name starting with "pk_" in any case is treated as a reference field.
				// Its display name comes from the refN join, where N is the last digit, so
				// pk_define3 selects ref3.name. The field name must be at least three characters
				// long and not null, or substring throws.
				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
					if("1".equals(fieldName.substring(fieldName.length()-1))){
						personSql.append(",       ref1.name " + customCode);
					} else if("2".equals(fieldName.substring(fieldName.length()-1))) {
						personSql.append(",       ref2.name " + customCode);
					} else if("3".equals(fieldName.substring(fieldName.length()-1))) {
						personSql.append(",       ref3.name " + customCode);
					} else if("4".equals(fieldName.substring(fieldName.length()-1))) {
						personSql.append(",       ref4.name " + customCode);
					} else if("5".equals(fieldName.substring(fieldName.length()-1))) {
						personSql.append(",       ref5.name " + customCode);
					} else if("6".equals(fieldName.substring(fieldName.length()-1))) {
						personSql.append(",       ref6.name " + customCode);
					} else if("7".equals(fieldName.substring(fieldName.length()-1))) {
						personSql.append(",       ref7.name " + customCode);
					} else if("8".equals(fieldName.substring(fieldName.length()-1))) {
						personSql.append(",       ref8.name " + customCode);
					} else if("9".equals(fieldName.substring(fieldName.length()-1))) {
						personSql.append(",       ref9.name " + customCode);
					} else if("10".equals(fieldName.substring(9))) {
						personSql.append(",       ref10.name " + customCode);
					}
				} else {
					// A plain field is read straight from the draw row by its column name and
					// aliased by the custom code.
					personSql.append(",       ed." + fieldName + " " + customCode);
				}
			} else {// 未定义自定义项
				if(custom_alias_name!=null){
					basinfoMap.put("def_title" + (num + 1),custom_alias_name);
				}else{
					basinfoMap.put("def_title" + (num + 1),(String) tempMap.get("custom_name"));
				}
				
				// Same reference-name rule as for coded fields, but the alias is def_valueN so the
				// template can address the column by position.
				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
					if("1".equals(fieldName.substring(fieldName.length()-1))){
						personSql.append(",       ref1.name def_value" + (num + 1));
					} else if("2".equals(fieldName.substring(fieldName.length()-1))) {
						personSql.append(",       ref2.name def_value" + (num + 1));
					} else if("3".equals(fieldName.substring(fieldName.length()-1))) {
						personSql.append(",       ref3.name def_value" + (num + 1));
					} else if("4".equals(fieldName.substring(fieldName.length()-1))) {
						personSql.append(",       ref4.name def_value" + (num + 1));
					} else if("5".equals(fieldName.substring(fieldName.length()-1))) {
						personSql.append(",       ref5.name def_value" + (num + 1));
					} else if("6".equals(fieldName.substring(fieldName.length()-1))) {
						personSql.append(",       ref6.name def_value" + (num + 1));
					} else if("7".equals(fieldName.substring(fieldName.length()-1))) {
						personSql.append(",       ref7.name def_value" + (num + 1));
					} else if("8".equals(fieldName.substring(fieldName.length()-1))) {
						personSql.append(",       ref8.name def_value" + (num + 1));
					} else if("9".equals(fieldName.substring(fieldName.length()-1))) {
						personSql.append(",       ref9.name def_value" + (num + 1));
					} else if("10".equals(fieldName.substring(9))) {
						personSql.append(",       ref10.name def_value" + (num + 1));
					}
				} else {
					personSql.append(",       ed." + fieldName + " def_value"
							+ (num + 1));
				}
				// num advances only here, keeping the def_value numbering dense across uncoded
				// fields.
				num++;
			}
		}
		 // FROM clause. All joins are left joins, but the WHERE on eim.pk_business_sum keeps only
		 // draws that have an info record for this summary.
		 personSql.append("  from eprk_draw ed                                                         ");
		 personSql.append("  left join eprk_beneficiary_info ebi                                       ");
		 personSql.append("    on ed.pk_draw = ebi.pk_dead_draw                                        ");
		 personSql.append("  left join eprk_person ep                                                  ");
		 personSql.append("    on ed.pk_person = ep.pk_person                                          ");
		 personSql.append("  left join sm_org o                                                        ");
		 personSql.append("    on ep.pk_org = o.pk_org                                                 ");
		 personSql.append("  left join eprk_info_manage eim                                            ");
		 personSql.append("    on ed.pk_info_manage = eim.pk_info_manage                               ");
		 personSql.append("  left join eprk_identity_type eit                                          ");
		 personSql.append("    on ep.pk_identity_type = eit.pk_identity_type                           ");
		 // One draw can join several proportion rows; DISTINCT only merges rows whose selected
		 // values are all equal.
		 personSql.append("  left join eprk_belong_proportion ebp on ebp.source_bill = ed.pk_draw      ");
		 // All ten reference joins are always added, whichever fields are configured, so any refN
		 // alias appended by the loop above resolves.
		 personSql.append("  left join ("+getTempSql(pk_group_org,"1")+") ref1");
		 personSql.append("    on ed.pk_define1 = ref1.pk_custom_refdata");
		 personSql.append("  left join ("+getTempSql(pk_group_org,"2")+") ref2");
		 personSql.append("    on ed.pk_define2 = ref2.pk_custom_refdata");
		 personSql.append("  left join ("+getTempSql(pk_group_org,"3")+") ref3");
		 personSql.append("    on ed.pk_define3 = ref3.pk_custom_refdata");
		 personSql.append("  left join ("+getTempSql(pk_group_org,"4")+") ref4");
		 personSql.append("    on ed.pk_define4 = ref4.pk_custom_refdata");
		 personSql.append("  left join ("+getTempSql(pk_group_org,"5")+") ref5");
		 personSql.append("    on ed.pk_define5 = ref5.pk_custom_refdata");
		 personSql.append("  left join ("+getTempSql(pk_group_org,"6")+") ref6");
		 personSql.append("    on ed.pk_define6 = ref6.pk_custom_refdata");
		 personSql.append("  left join ("+getTempSql(pk_group_org,"7")+") ref7");
		 personSql.append("    on ed.pk_define7 = ref7.pk_custom_refdata");
		 personSql.append("  left join ("+getTempSql(pk_group_org,"8")+") ref8");
		 personSql.append("    on ed.pk_define8 = ref8.pk_custom_refdata");
		 personSql.append("  left join ("+getTempSql(pk_group_org,"9")+") ref9");
		 personSql.append("    on ed.pk_define9 = ref9.pk_custom_refdata");
		 personSql.append("  left join ("+getTempSql(pk_group_org,"10")+") ref10");
		 personSql.append("    on ed.pk_define10 = ref10.pk_custom_refdata");
		 // The single bind parameter is the business summary key; getTempSql puts no placeholders
		 // into the joins.
		 personSql.append(" where eim.pk_business_sum = ?                                              ");
		 personSql.append(" order by ep.pk_org                                                         ");
		/** 人员基本信息人查询 */
		List<Map> personList = (List<Map>) (List) getJdbcTemplate().queryForList(personSql.toString(),new Object[] { pk_business_sum });
		
		//增加特殊数据生成
		StringBuffer personSqlSpecial = getPersonSqlSpecial(pk_business_sum,basinfoMap,customFieldlist);
		// The special query is a three-branch UNION ALL with one placeholder in each branch, so
		// the key is passed three times.
		List<Map> personListSpecial = (List<Map>) (List) getJdbcTemplate().queryForList(personSqlSpecial.toString(),
				new Object[] { pk_business_sum, pk_business_sum, pk_business_sum });
		// Special rows are appended after the main draw rows; they carry their own template flag,
		// so they end up in separate groups.
		if(personListSpecial != null && personListSpecial.size() > 0){
			personList.addAll(personListSpecial);
		}
		
		// Beneficiary query: one row per beneficiary of each draw in this summary, with the
		// insured person's data repeated on each row.
		StringBuffer beneSql = new StringBuffer();
		/** 受益人信息人查询 */
		beneSql.append("select ep.pk_org,");
		// This constant flag sends these rows to the beneficiary template, and later picks the
		// beneficiary file name.
		beneSql.append("       'icbc/beneficiary_icbc' other_template_flag,");//和模板文件对应
		beneSql.append("       corp.account_corp_no corp_no,");
		beneSql.append("       so.org_code ,");// 组织编码               org_code
		// Code plus name is used when building the file name; the bare name is returned separately
		// as orgname.
		beneSql.append("       so.org_code ||so.org_name org_name,");//用于文件名
		beneSql.append("       so.org_name orgname,");//组织名称               org_name
		beneSql.append("       ep.name psn_name,");//人员姓名               psn_name
		// Same identity decode as the main query, without a default, so unknown codes give null.
		beneSql.append("   decode(idt.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' )   id_type,");//人员证件类型    id_type
		beneSql.append("       ep.identity_no,");//人员证件号码   identity_no
		beneSql.append("       bene.beneficiary_name bene_name,");//受益人姓名  bene_name
		// The share is scaled by 100, so 0.5 comes out as 50.
		beneSql.append("       bene.beneficiary_percent*100 percent,");//受益人保险份额  percent
		beneSql.append("       id.identity_name idcode,");//受益人证件类型  idcode
		beneSql.append("       bene.identity_no id_no,");//受益人证件号码  id_no
		// Relation codes 12 to 16 and 22 all give the same "other" label; any unlisted code gives
		// null.
		beneSql.append("  decode(bene.relation,'02','父亲','03','母亲','04','妻','05','夫','06','子','07','女','08','兄长','09','姐姐','10','弟弟','11','妹妹','12','其他','13','其他','14','其他','15','其他','16','其他','22','其他') relation,");//受益人关系         relation
		beneSql.append("       bene.beneficiary_gender gender,");//受益人性别     gender
		// Province, city and branch are concatenated into one text; in Oracle a null part adds
		// nothing.
		beneSql.append("       bene.province|| bene.city||bene.branch_bank_name branch_bank_name,");// 开户行          branch_bank_name
		beneSql.append("       eb.bank_name bank_name,");//银行账号-开户行  bank_name
		beneSql.append("       bene.other_account_bank,");//开户行  other_account_bank
		beneSql.append("       bene.account_name,");// 开户名     account_name
		beneSql.append("       bene.account_code");//银行账号     account_code
		beneSql.append("  from eprk_beneficiary_info bene");
		beneSql.append("  left join eprk_bank eb on eb.pk_bank = bene.pk_bank");
		beneSql.append("  left join eprk_draw ed on bene.pk_dead_draw = ed.pk_draw");
		beneSql.append("  left join eprk_person ep on ed.pk_person = ep.pk_person");
		beneSql.append("  left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
		beneSql.append("  left join sm_org so on ep.pk_org = so.pk_org");
		beneSql.append("  left join eprk_corporation corp on ep.pk_org = corp.pk_org");
		beneSql.append("  left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type");
		beneSql.append("  left join eprk_identity_type id on bene.pk_identity_type = id.pk_identity_type");
		beneSql.append("  where im.pk_business_sum = ? ");
		// Rows are sorted by beneficiary order first, then by organisation and person.
		beneSql.append("  order by bene.beneficiary_order, pk_org,psn_name,idt.identity_code,identity_no");
		/** 受益人信息人查询 */
		List<Map> beneList = (List<Map>) (List) getJdbcTemplate().queryForList(
				beneSql.toString(), new Object[] { pk_business_sum });
		// Personal-data change rows go in after the special rows and before the beneficiary rows,
		// which sets the order of rows inside the grouped lists.
		List<Map> retirelist = getRetireDraw(pk_business_sum);
		if(retirelist.size()>0){
			personList.addAll(retirelist);
		}
		// Final merged order: main rows, special rows, change rows, beneficiary rows.
		personList.addAll(beneList); 
		Map returnMap = new HashMap();
		// Stores the caller's own map, so the titles added above and by getPersonSqlSpecial are
		// what the templates read.
		returnMap.put("paramMap", basinfoMap);
		/** 按组织拆分数据，再按模板拆分 */
		List<Map>[] lists = GenApplyDataBO.partitionList(personList,"pk_org");
		// Its result is an array of lists; each list is handled below as one output group that
		// uses one template.
		List<Map>[] allList = GenApplyDataBO.partListByTemplet(lists,
				"pk_org", "other_template_flag");
		List<List<Map>> resultlist = new ArrayList<List<Map>>();
		// Each pass handles one group: it rewrites values, decides whether the group is output and
		// sets its file name.
		for (int i = 0; i < allList.length; i++) {
			// Applies per-row value changes before the output check, so the control rules below
			// see the rewritten values.
			for(int j = 0; j < allList[i].size(); j++){//按OUT_FIELD_LENGTH表达式处理字段值
				Map temp = allList[i].get(j);
				// draw_type here holds the decoded label from the main query; rows from the other
				// queries have no such column and stay "".
				String draw_type="";
				if(temp.get("draw_type")!=null){
					 draw_type=temp.get("draw_type").toString();
				}
				if(draw_type!=null){
					// For the retirement lump-sum, retirement instalment and death labels, the
					// proportion is set to the text "100", replacing the queried number.
					if(draw_type.equals("退休一次性领取")||draw_type.equals("退休分期领取")||draw_type.equals("死亡领取")){
						temp.put("belong_rate","100");
					}
				}
				
				// Each configured custom field may carry an expression that reshapes that field's
				// value in every row.
				for(int n = 0;n < customFieldlist.size(); n++){
					Map m = customFieldlist.get(n);
					// out_field_length holds an OGNL expression evaluated against the row map, so
					// it can refer to any column key of the row.
					String out_field_length = (String)m.get("OUT_FIELD_LENGTH");
					String fieldcode = (String)m.get("CUSTOM_CODE");
					BigDecimal fieldtype = (BigDecimal)m.get("FIELD_TYPE");
					// Skipped when there is no expression or the field type is 2; fieldtype must
					// be present here, or equals is called on null.
					if(out_field_length != null && !(fieldtype.equals(BigDecimal.valueOf(2)))){
						String fieldvalue = (String)temp.get(fieldcode);
						// Only rows that already have a value under this custom code are
						// rewritten; a null value stays null.
						if(fieldvalue != null){
							try {
								// The row map is the OGNL root. A String result replaces the field
								// value; any other result type leaves the value as it was.
								Object r = Ognl.getValue(out_field_length, temp);
								if(r instanceof String){
									String value = (String)r;
									temp.put(fieldcode, value);
								}
							} catch (OgnlException e1) {
								e1.printStackTrace();
							}
						}
					}
				}
			}			
			// The first row stands for the whole group: its template flag picks the rules and the
			// file name, and the file name is stored on it. The group must not be empty.
			Map temp = allList[i].get(0);
			// Main draw rows select no template flag, so their groups get null here.
			String sec_temp_flag = temp.get("other_template_flag") == null ? null : (String) temp.get("other_template_flag");//第一条记录的模板，用于下边判断
			String fileName = ""; // 初始化文件的名字
			// A group is output unless some applicable control field rules it out below.
			boolean canFileOutPut = true;			
			// Checks every custom field marked as an output control against this group.
			for(int j = 0; j < customFieldlist.size(); j++){
				Map m = customFieldlist.get(j);//自定义项目
				String is_control_outfile = (String)m.get("IS_CONTROL_OUTFILE");
				String control_value_field = (String)m.get("CONTROL_VALUE_FIELD");
				boolean hascontrolfield = false;
				// Only an exact "Y" turns control on; other values and null skip the field.
				if(is_control_outfile!=null&&is_control_outfile.equals("Y")){//是否控制输出等于Y
					if(control_value_field != null){
						// control_value_field lists template flags separated by commas; after
						// trimming, "a, b" matches a group whose flag is "b".
						String[] control_field = control_value_field.split(",");
						for (int k = 0; k < control_field.length; k++) {//多个对照字段
							String field = control_field[k];
							// A null or empty group flag never matches, so main-draw groups are
							// never gated and always output.
							if (sec_temp_flag != null && !sec_temp_flag.equals("")
									&& field != null && !field.equals("")&& sec_temp_flag.trim().equals(field.trim())) {
								hascontrolfield = true;
								break;//字段包函的
							}
						}
					}
					if(hascontrolfield){//属于当前控制字段
						String fieldcode = (String)m.get("CUSTOM_CODE");
						String controlfieldvalue = (String)m.get("CONTROL_VALUE");
						if(fieldcode != null){//同一个模板的自定义项值
							// Distinct values of the controlled field across all rows of the
							// group, null included as its own value.
							List fieldvaluelist = new ArrayList();//去重
							List perList = allList[i];
							for(int k = 0; k < perList.size(); k++){//同一个模板的自定义项值
								Map map = (Map)perList.get(k);
								String fieldvalue = (String)map.get(fieldcode);
								if(!fieldvaluelist.contains(fieldvalue)){//去重
									fieldvaluelist.add(fieldvalue);
								}
							}
							//是否输出对照
							if(controlfieldvalue != null){
								// control_value lists the accepted values separated by commas.
								String[] controlfieldvaluechar = controlfieldvalue.split(",");
								boolean hascontrol = false;//是否存在对照
								for(int k = 0; k < controlfieldvaluechar.length; k++){
									String controlvalue = controlfieldvaluechar[k];
									// The quoted token 'null' stands for the literal text "null",
									// while the bare token null stands for a missing value. For
									// example "'null',X" accepts a group whose values include
									// "null" or "X".
									if(controlvalue.equals("\'null\'")){
										controlvalue = "null";
									}else if(controlvalue.equals("null")){
										controlvalue = null;
									}
									if(fieldvaluelist.contains(controlvalue)){//存在包含其中一个可以输出
										hascontrol = true;
									}
								}
								// If none of the accepted values occurs in the group, the group is
								// not output.
								if(!hascontrol){//不包含所有控制值，无需输出
									canFileOutPut = false;
								}
							}else{
								// With no control_value set, the group is output only if at least
								// one row lacks a value for the field.
								if(!fieldvaluelist.contains(controlfieldvalue)){//不包含空值，无需输出
									canFileOutPut = false;
								}
							}
						}
					}						
				}			
			}
			// Groups without a flag always get the payment-registration file name; flagged groups
			// get a name only when they are output.
			if (sec_temp_flag == null) {// 用于支付申请登记
				// org_name here is organisation code plus name, as built in the query.
				fileName = temp.get("org_name") + "_支付申请登记";
			} else if ("icbc/beneficiary_icbc".equals(sec_temp_flag)&&canFileOutPut) {
				fileName = (temp.get("org_name") + "_受益人信息批量维护");
			}else if ("icbc/InfoAlter_icbc".equals(sec_temp_flag)&&canFileOutPut) {//可以输出
				fileName = (temp.get("org_name") + "_人员信息修改");
			}else if ("icbc/BasePaySpecial_icbc".equals(sec_temp_flag)&&canFileOutPut) {
				fileName = (temp.get("org_name") + "_不定期不定额支付申请");
			}
			// An unknown flag leaves fileName empty, so no file_name key is written.
			if(!fileName.equals("")){
				temp.put("file_name", fileName);
			}
			// Dropped groups are left out of the result, so "listData" can be shorter than the
			// number of groups.
			if(canFileOutPut){
				resultlist.add(allList[i]);
			}
		}
		// The result is handed back as an array of lists, one per output group.
		returnMap.put("listData", resultlist.toArray(new List[0]));// 数据
		return returnMap;
	}
	//查询退休人员的数据 				    
	private List<Map> getRetireDraw(String pkBusinessSum) {

		/** 人员基本信息人查询 */
		StringBuffer personSql = new StringBuffer();
		// Outer select over the four change branches. It precomputes file_name from code plus name
		// and renames that same text to org_name, to match the other queries.
		personSql.append("select alter_item,alter_sub,id_type,identity_no,psn_name,grouporg_name,other_template_flag,orgname ||'_人员信息修改' file_name,pk_org,orgname org_name from (");
		// Branch for the bank-name change item: for one bank code the row takes the draw's
		// other_account_bank in place of the bank name.
		personSql.append("select '银行账号开户行' alter_item,decode(b.bank_code,'48', ed.other_account_bank,b.bank_name) alter_sub,decode(eit.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' )  id_type,ep.identity_no,ep.name psn_name,o.org_code || o.org_name orgname,o.org_name grouporg_name,o.pk_org ");
		// Constant flag that puts these rows in the personal-data change group and file.
		personSql.append("  ,'icbc/InfoAlter_icbc' other_template_flag");
		personSql.append("     from eprk_draw  ed ");
		personSql.append("   left join eprk_info_manage eim on eim.pk_info_manage=ed.pk_info_manage");
		personSql.append("   left join eprk_person ep on ed.pk_person=ep.pk_person ");
		personSql.append("   left join eprk_bank b  on ed.pk_bank=b.pk_bank");
		personSql.append("   left join sm_org o  on o.pk_org=ep.pk_org");
		personSql.append("   left join  eprk_identity_type eit on eit.pk_identity_type=ep.pk_identity_type");
		// Draw types 1 to 4 only; per the main query's decode, this leaves out death draws ('0').
		// Draws without a bank name are skipped.
		personSql.append("  where eim.pk_business_sum=?  and ed.draw_type in ('1','2','3','4') and   b.bank_name is not null");
		// GROUP BY merges draws of the same person that carry the same value, so each person gets
		// at most one row per distinct value.
		personSql.append("    group by ep.name,eit.identity_code,ep.identity_no,b.bank_name , o.org_name,o.pk_org,o.org_code,b.bank_code,ed.other_account_bank  ");
		personSql.append("    union all");
		// Branch for the account-number item; only draws with an account number produce a row.
		personSql.append("   select '银行账号' alter_item, ACCOUNT_CODE alter_sub,decode(eit.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' )  id_type,ep.identity_no,ep.name psn_name,o.org_code || o.org_name orgname,o.org_name grouporg_name,o.pk_org  ");
		personSql.append("  ,'icbc/InfoAlter_icbc' other_template_flag");
		personSql.append("     from eprk_draw  ed ");
		personSql.append("   left join eprk_info_manage eim on eim.pk_info_manage=ed.pk_info_manage");
		personSql.append("   left join eprk_person ep on ed.pk_person=ep.pk_person ");
		personSql.append("   left join eprk_bank b  on ed.pk_bank=b.pk_bank");
		personSql.append("   left join sm_org o  on o.pk_org=ep.pk_org");
		personSql.append("   left join  eprk_identity_type eit on eit.pk_identity_type=ep.pk_identity_type");
		personSql.append("  where eim.pk_business_sum=?   and ed.draw_type in ('1','2','3','4')  and   ACCOUNT_CODE  is not null");
		personSql.append("    group by ep.name,eit.identity_code,ep.identity_no,ACCOUNT_CODE , o.org_name,o.pk_org,o.org_code  ");
		personSql.append("   union all");
		// Branch for the branch-office item: province, city and branch name joined into one text.
		personSql.append("   select '银行账号开户网点' alter_item,province || city ||BRANCH_BANK_NAME as alter_sub,decode(eit.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' )  id_type,ep.identity_no,ep.name psn_name,o.org_code || o.org_name orgname,o.org_name grouporg_name ,o.pk_org  ");
		personSql.append("  ,'icbc/InfoAlter_icbc' other_template_flag");
		personSql.append("     from eprk_draw  ed ");
		personSql.append("   left join eprk_info_manage eim on eim.pk_info_manage=ed.pk_info_manage");
		personSql.append("   left join eprk_person ep on ed.pk_person=ep.pk_person ");
		personSql.append("   left join eprk_bank b  on ed.pk_bank=b.pk_bank");
		personSql.append("   left join  eprk_identity_type eit on eit.pk_identity_type=ep.pk_identity_type");
		personSql.append("   left join sm_org o  on o.pk_org=ep.pk_org");
		// All three parts must be present, so a partly filled address produces no row.
		personSql.append("  where eim.pk_business_sum=?  and ed.draw_type in ('1','2','3','4') and   province is not   null and   city is not  null and   BRANCH_BANK_NAME is not  null");
		personSql.append("    group by ep.name,eit.identity_code,ep.identity_no,province,city,BRANCH_BANK_NAME , o.org_name,o.pk_org,o.org_code ");
		personSql.append("   union all");
		// Branch for the account-name item, read from the draw.
		personSql.append("   select '银行账户名称' alter_item, ed.account_name alter_sub,decode(eit.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' )  id_type,ep.identity_no,ep.name psn_name,o.org_code || o.org_name orgname,o.org_name grouporg_name ,o.pk_org  ");
		personSql.append("  ,'icbc/InfoAlter_icbc' other_template_flag");
		personSql.append("     from eprk_draw  ed ");
		personSql.append("   left join eprk_info_manage eim on eim.pk_info_manage=ed.pk_info_manage");
		personSql.append("   left join eprk_person ep on ed.pk_person=ep.pk_person ");
		personSql.append("   left join eprk_bank b  on ed.pk_bank=b.pk_bank");
		personSql.append("   left join  eprk_identity_type eit on eit.pk_identity_type=ep.pk_identity_type");
		personSql.append("   left join sm_org o  on o.pk_org=ep.pk_org");
		personSql.append("  where eim.pk_business_sum=?  and ed.draw_type in ('1','2','3','4') and   ed.account_name is not  null");
		personSql.append("    group by ep.name,eit.identity_code,ep.identity_no, ed.account_name, o.org_name,o.pk_org,o.org_code  ");
		// UNION ALL keeps every item row; the order is by person name, then item label.
		personSql.append("  ) order by psn_name,alter_item");
		/** 退休人员人查询 */
		
		List<Map> beneList = (List<Map>) (List) getJdbcTemplate().queryForList(
				personSql.toString(),
				new Object[] { pkBusinessSum, pkBusinessSum, pkBusinessSum,
						pkBusinessSum });
		// The four branches each have one placeholder, so the summary key is passed four times.
		return beneList;
	}

	/**
	 * Builds the subquery for reference column seq: all reference-data rows tied to the custom
	 * field named PK_DEFINE plus seq for the group's BasePay settings. Callers join it on
	 * pk_custom_refdata and read its name column.
	 */
	private String getTempSql(String pk_group_org,String seq) {
		StringBuffer sql = new StringBuffer();
		sql.append("  select a.*");
		sql.append("    from eprk_custom_refdata a");
		sql.append("    inner join eprk_custom_ref r");
		sql.append("      on a.pk_custom_ref = r.pk_custom_ref");
		sql.append("    inner join eprk_custom_field f");
		// The group organisation is written into the text rather than bound, so the subquery adds
		// no placeholders and the callers' parameter counts stay as they are.
		sql.append("      on f.pk_org = '" + pk_group_org + "' and");
		sql.append("         f.pk_businesstype = 'BasePay' and");
		// field_name is compared as an exact uppercase string; seq "3" gives PK_DEFINE3.
		sql.append("         f.field_name = 'PK_DEFINE"+seq+"' and");
		// The field is linked only through the reference key, so reference data appears once for
		// each matching field row.
		sql.append("         f.pk_custom_ref = r.pk_custom_ref");
		return sql.toString();
	}

	/*
	* 增加特殊数据生成
	*/
	private StringBuffer getPersonSqlSpecial(String pk_business_sum,Map basinfoMap, List<Map> customFieldlist) {
		// Builds a three-branch UNION ALL of special-payment rows. The branches differ only in
		// their label and account-type code filter, and must keep the same column list for the
		// union to work.
		StringBuffer personSqlSpecial = new StringBuffer();
		/**集团*/
		String pk_group_org = getGroup_org(getClientENV().getPk_org());
		// The inner query is sorted first and rownum is taken outside it, so the row numbers
		// follow the pk_org, name, code order.
		personSqlSpecial.append("  select rownum,temp.* from (  select t.* from (                            ");
		personSqlSpecial.append("  select distinct ep.name psn_name,                                         ");
		personSqlSpecial.append("       ep.pk_org,                                                           ");
		// The account-type code is selected so that the final ORDER BY can sort on it.
		personSqlSpecial.append("       eac.code,                                                           ");
		personSqlSpecial.append("       '企业缴纳归属个人' base_pay_type,                                         ");
		// Constant flag that groups these rows apart from the main rows and picks the
		// irregular-payment file name.
		personSqlSpecial.append("       'icbc/BasePaySpecial_icbc' other_template_flag,                      ");
		personSqlSpecial.append("       o.org_code,                                                          ");
		personSqlSpecial.append("       o.org_code || o.org_name org_name,                                   ");
		personSqlSpecial.append("       o.org_name orgname,                                                  ");
		personSqlSpecial.append("       decode(eit.identity_code,                                            ");
		personSqlSpecial.append("              '1','身份证','2','护照','3','军官证','4','港澳台通行证',               ");
		personSqlSpecial.append("              '5', '外国人居留证','6',   '其他') identity_name,                  ");
		personSqlSpecial.append("       ep.identity_no,                                                      ");
		personSqlSpecial.append("       ep.out_code,                                                         ");
		// Same scaling as the main query: a stored rate of 0.2 comes out as 20.
		personSqlSpecial.append("       ebp.belong_rate*100 belong_rate                                      ");
		// Same numbering rule as num in createApplyData: only uncoded fields count.
		int numSpecial = 0;  //模板字段计数
		for (int i = 0; i < customFieldlist.size(); i++) {
			// 所有的自定义项查询
			Map tempMap = customFieldlist.get(i);
			/** 自定义项目字段 */
			String fieldName = (String) tempMap.get("field_name");
			String customCode = (String) tempMap.get("custom_code");
			String custom_alias_name = (String) tempMap.get("custom_alias_name");
			// 自定义的自定义项
			if (!StringUtils.isBlank(customCode)) {
				if(custom_alias_name!=null){
					basinfoMap.put("def_title_" + customCode,custom_alias_name);
				}else{
					basinfoMap.put("def_title_" + customCode,(String) tempMap.get("custom_name"));
				}
				
				// Same reference rule as in the main query: the last digit picks refN, and a
				// two-digit suffix is matched from index 9.
				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
					if("1".equals(fieldName.substring(fieldName.length()-1))){
						personSqlSpecial.append(",       ref1.name " + customCode);
					} else if("2".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref2.name " + customCode);
					} else if("3".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref3.name " + customCode);
					} else if("4".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref4.name " + customCode);
					} else if("5".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref5.name " + customCode);
					} else if("6".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref6.name " + customCode);
					} else if("7".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref7.name " + customCode);
					} else if("8".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref8.name " + customCode);
					} else if("9".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref9.name " + customCode);
					} else if("10".equals(fieldName.substring(9))) {
						personSqlSpecial.append(",       ref10.name " + customCode);
					}
				} else {
					// Plain draw column aliased by the custom code, in the same position as in the
					// other two branches.
					personSqlSpecial.append(",       ed." + fieldName + " " + customCode);
				}
			} else {// 未定义自定义项
				if(custom_alias_name!=null){
					basinfoMap.put("def_title" + (numSpecial + 1),custom_alias_name);
				}else{
					basinfoMap.put("def_title" + (numSpecial + 1),(String) tempMap.get("custom_name"));
				}
				
				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
					if("1".equals(fieldName.substring(fieldName.length()-1))){
						personSqlSpecial.append(",       ref1.name def_value" + (numSpecial + 1));
					} else if("2".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref2.name def_value" + (numSpecial + 1));
					} else if("3".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref3.name def_value" + (numSpecial + 1));
					} else if("4".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref4.name def_value" + (numSpecial + 1));
					} else if("5".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref5.name def_value" + (numSpecial + 1));
					} else if("6".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref6.name def_value" + (numSpecial + 1));
					} else if("7".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref7.name def_value" + (numSpecial + 1));
					} else if("8".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref8.name def_value" + (numSpecial + 1));
					} else if("9".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref9.name def_value" + (numSpecial + 1));
					} else if("10".equals(fieldName.substring(9))) {
						personSqlSpecial.append(",       ref10.name def_value" + (numSpecial + 1));
					}
				} else {
					personSqlSpecial.append(",       ed." + fieldName + " def_value"
							+ (numSpecial + 1));
				}
				// The counter advances only for uncoded fields, as in createApplyData.
				numSpecial++;
			}
		}
		// Driven by account-type rows; each is paired with every person of the same organisation
		// and then with that person's draws.
		personSqlSpecial.append("  from eprk_accounttype eac 										 ");
		personSqlSpecial.append("  left join sm_org o																 ");
		personSqlSpecial.append("  on eac.pk_org = o.pk_org																 ");
		personSqlSpecial.append("  left join eprk_person ep																 ");
		personSqlSpecial.append("  on o.pk_org = ep.pk_org																 ");
		personSqlSpecial.append("  left join eprk_draw ed																 ");
		personSqlSpecial.append("  on ed.pk_person = ep.pk_person 									   		 ");
		personSqlSpecial.append("  left join eprk_beneficiary_info ebi                                       ");
		personSqlSpecial.append("    on ed.pk_draw = ebi.pk_dead_draw                                        ");
		personSqlSpecial.append("  left join eprk_info_manage eim                                            ");
		personSqlSpecial.append("    on ed.pk_info_manage = eim.pk_info_manage                               ");
		personSqlSpecial.append("  left join eprk_identity_type eit                                          ");
		personSqlSpecial.append("    on ep.pk_identity_type = eit.pk_identity_type                           ");
		// As in the main query, several proportion rows for one draw give several rows unless all
		// their values are equal.
		personSqlSpecial.append("  left join eprk_belong_proportion ebp on ebp.source_bill = ed.pk_draw      ");
		// Ten reference joins are added to every branch, so each branch's refN aliases resolve on
		// their own.
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"1")+") ref1									 ");
		personSqlSpecial.append("    on ed.pk_define1 = ref1.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"2")+") ref2									 ");
		personSqlSpecial.append("    on ed.pk_define2 = ref2.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"3")+") ref3									 ");
		personSqlSpecial.append("    on ed.pk_define3 = ref3.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"4")+") ref4									 ");
		personSqlSpecial.append("    on ed.pk_define4 = ref4.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"5")+") ref5									 ");
		personSqlSpecial.append("    on ed.pk_define5 = ref5.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"6")+") ref6									 ");
		personSqlSpecial.append("    on ed.pk_define6 = ref6.pk_custom_refdata               					 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"7")+") ref7									 ");
		personSqlSpecial.append("    on ed.pk_define7 = ref7.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"8")+") ref8									 ");
		personSqlSpecial.append("    on ed.pk_define8 = ref8.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"9")+") ref9									 ");
		personSqlSpecial.append("    on ed.pk_define9 = ref9.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"10")+") ref10									 ");
		personSqlSpecial.append("    on ed.pk_define10 = ref10.pk_custom_refdata									 ");
		// Only special draws (type '4' in the main query's decode) and one account-type code per
		// branch; a single placeholder.
		personSqlSpecial.append(" where eim.pk_business_sum = ?  and ed.draw_type = '4' and eac.code = '200' ");
		personSqlSpecial.append(" union all ");
		// The second branch repeats the column list exactly, differing only in the label below and
		// the code filter.
		personSqlSpecial.append("  select distinct ep.name psn_name,                                         ");
		personSqlSpecial.append("       ep.pk_org,                                                           ");
		personSqlSpecial.append("       eac.code,                                                            ");
		personSqlSpecial.append("       '个人缴纳' base_pay_type,                                               ");
		personSqlSpecial.append("       'icbc/BasePaySpecial_icbc' other_template_flag,                      ");
		personSqlSpecial.append("       o.org_code,                                                          ");
		personSqlSpecial.append("       o.org_code || o.org_name org_name,                                   ");
		personSqlSpecial.append("       o.org_name orgname,                                                  ");
		personSqlSpecial.append("       decode(eit.identity_code,                                            ");
		personSqlSpecial.append("              '1', '身份证','2','护照', '3', '军官证', '4','港澳台通行证',           ");
		personSqlSpecial.append("              '5', '外国人居留证','6',   '其他') identity_name,                  ");
		personSqlSpecial.append("       ep.identity_no,                                                      ");
		personSqlSpecial.append("       ep.out_code,                                                         ");
		personSqlSpecial.append("       ebp.belong_rate*100 belong_rate                                      ");
		// Reset so this branch produces the same def_value aliases in the same positions as the
		// first.
		numSpecial = 0;  //模板字段计数
		for (int i = 0; i < customFieldlist.size(); i++) {
			// 所有的自定义项查询
			Map tempMap = customFieldlist.get(i);
			/** 自定义项目字段 */
			String fieldName = (String) tempMap.get("field_name");
			String customCode = (String) tempMap.get("custom_code");
			String custom_alias_name = (String) tempMap.get("custom_alias_name");
			// 自定义的自定义项
			if (!StringUtils.isBlank(customCode)) {
				if(custom_alias_name!=null){
					basinfoMap.put("def_title_" + customCode,custom_alias_name);
				}else{
					basinfoMap.put("def_title_" + customCode,(String) tempMap.get("custom_name"));
				}
				
				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
					if("1".equals(fieldName.substring(fieldName.length()-1))){
						personSqlSpecial.append(",       ref1.name " + customCode);
					} else if("2".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref2.name " + customCode);
					} else if("3".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref3.name " + customCode);
					} else if("4".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref4.name " + customCode);
					} else if("5".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref5.name " + customCode);
					} else if("6".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref6.name " + customCode);
					} else if("7".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref7.name " + customCode);
					} else if("8".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref8.name " + customCode);
					} else if("9".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref9.name " + customCode);
					} else if("10".equals(fieldName.substring(9))) {
						personSqlSpecial.append(",       ref10.name " + customCode);
					}
				} else {
					personSqlSpecial.append(",       ed." + fieldName + " " + customCode);
				}
			} else {// 未定义自定义项
				if(custom_alias_name!=null){
					basinfoMap.put("def_title" + (numSpecial + 1),custom_alias_name);
				}else{
					basinfoMap.put("def_title" + (numSpecial + 1),(String) tempMap.get("custom_name"));
				}
				
				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
					if("1".equals(fieldName.substring(fieldName.length()-1))){
						personSqlSpecial.append(",       ref1.name def_value" + (numSpecial + 1));
					} else if("2".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref2.name def_value" + (numSpecial + 1));
					} else if("3".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref3.name def_value" + (numSpecial + 1));
					} else if("4".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref4.name def_value" + (numSpecial + 1));
					} else if("5".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref5.name def_value" + (numSpecial + 1));
					} else if("6".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref6.name def_value" + (numSpecial + 1));
					} else if("7".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref7.name def_value" + (numSpecial + 1));
					} else if("8".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref8.name def_value" + (numSpecial + 1));
					} else if("9".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref9.name def_value" + (numSpecial + 1));
					} else if("10".equals(fieldName.substring(9))) {
						personSqlSpecial.append(",       ref10.name def_value" + (numSpecial + 1));
					}
				} else {
					personSqlSpecial.append(",       ed." + fieldName + " def_value"
							+ (numSpecial + 1));
				}
				numSpecial++;
			}
		}
		personSqlSpecial.append("  from eprk_accounttype eac 										 ");
		personSqlSpecial.append("  left join sm_org o																 ");
		personSqlSpecial.append("  on eac.pk_org = o.pk_org																 ");
		personSqlSpecial.append("  left join eprk_person ep																 ");
		personSqlSpecial.append("  on o.pk_org = ep.pk_org																 ");
		personSqlSpecial.append("  left join eprk_draw ed																 ");
		personSqlSpecial.append("  on ed.pk_person = ep.pk_person 									   		 ");
		personSqlSpecial.append("  left join eprk_beneficiary_info ebi                                       ");
		personSqlSpecial.append("    on ed.pk_draw = ebi.pk_dead_draw                                        ");
		personSqlSpecial.append("  left join eprk_info_manage eim                                            ");
		personSqlSpecial.append("    on ed.pk_info_manage = eim.pk_info_manage                               ");
		personSqlSpecial.append("  left join eprk_identity_type eit                                          ");
		personSqlSpecial.append("    on ep.pk_identity_type = eit.pk_identity_type                           ");
		personSqlSpecial.append("  left join eprk_belong_proportion ebp on ebp.source_bill = ed.pk_draw      ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"1")+") ref1									 ");
		personSqlSpecial.append("    on ed.pk_define1 = ref1.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"2")+") ref2									 ");
		personSqlSpecial.append("    on ed.pk_define2 = ref2.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"3")+") ref3									 ");
		personSqlSpecial.append("    on ed.pk_define3 = ref3.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"4")+") ref4									 ");
		personSqlSpecial.append("    on ed.pk_define4 = ref4.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"5")+") ref5									 ");
		personSqlSpecial.append("    on ed.pk_define5 = ref5.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"6")+") ref6									 ");
		personSqlSpecial.append("    on ed.pk_define6 = ref6.pk_custom_refdata               					 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"7")+") ref7									 ");
		personSqlSpecial.append("    on ed.pk_define7 = ref7.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"8")+") ref8									 ");
		personSqlSpecial.append("    on ed.pk_define8 = ref8.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"9")+") ref9									 ");
		personSqlSpecial.append("    on ed.pk_define9 = ref9.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"10")+") ref10									 ");
		personSqlSpecial.append("    on ed.pk_define10 = ref10.pk_custom_refdata									 ");
		// The second branch filters on a different account-type code and uses its own placeholder.
		personSqlSpecial.append(" where eim.pk_business_sum = ?  and ed.draw_type = '4' and eac.code = '4000' ");
		personSqlSpecial.append(" union all ");
		// The third branch, again with identical columns and its own label.
		personSqlSpecial.append("  select distinct ep.name psn_name,                                         ");
		personSqlSpecial.append("       ep.pk_org,                                                           ");
		personSqlSpecial.append("       eac.code,                                                            ");
		personSqlSpecial.append("       '个人账户自定义归属个人' base_pay_type,                                   ");
		personSqlSpecial.append("       'icbc/BasePaySpecial_icbc' other_template_flag,                      ");
		personSqlSpecial.append("       o.org_code,                                                          ");
		personSqlSpecial.append("       o.org_code || o.org_name org_name,                                   ");
		personSqlSpecial.append("       o.org_name orgname,                                                  ");
		personSqlSpecial.append("       decode(eit.identity_code,                                            ");
		personSqlSpecial.append("              '1', '身份证','2','护照', '3', '军官证', '4','港澳台通行证',           ");
		personSqlSpecial.append("              '5', '外国人居留证','6',   '其他') identity_name,                  ");
		personSqlSpecial.append("       ep.identity_no,                                                      ");
		personSqlSpecial.append("       ep.out_code,                                                         ");
		personSqlSpecial.append("       ebp.belong_rate*100 belong_rate                                      ");
		// Reset again so the third branch lines up column for column with the other two.
		numSpecial = 0;  //模板字段计数
		for (int i = 0; i < customFieldlist.size(); i++) {
			// 所有的自定义项查询
			Map tempMap = customFieldlist.get(i);
			/** 自定义项目字段 */
			String fieldName = (String) tempMap.get("field_name");
			String customCode = (String) tempMap.get("custom_code");
			String custom_alias_name = (String) tempMap.get("custom_alias_name");
			// 自定义的自定义项
			if (!StringUtils.isBlank(customCode)) {
				if(custom_alias_name!=null){
					basinfoMap.put("def_title_" + customCode,custom_alias_name);
				}else{
					basinfoMap.put("def_title_" + customCode,(String) tempMap.get("custom_name"));
				}
				
				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
					if("1".equals(fieldName.substring(fieldName.length()-1))){
						personSqlSpecial.append(",       ref1.name " + customCode);
					} else if("2".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref2.name " + customCode);
					} else if("3".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref3.name " + customCode);
					} else if("4".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref4.name " + customCode);
					} else if("5".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref5.name " + customCode);
					} else if("6".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref6.name " + customCode);
					} else if("7".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref7.name " + customCode);
					} else if("8".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref8.name " + customCode);
					} else if("9".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref9.name " + customCode);
					} else if("10".equals(fieldName.substring(9))) {
						personSqlSpecial.append(",       ref10.name " + customCode);
					}
				} else {
					personSqlSpecial.append(",       ed." + fieldName + " " + customCode);
				}
			} else {// 未定义自定义项
				if(custom_alias_name!=null){
					basinfoMap.put("def_title" + (numSpecial + 1),custom_alias_name);
				}else{
					basinfoMap.put("def_title" + (numSpecial + 1),(String) tempMap.get("custom_name"));
				}
				
				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
					if("1".equals(fieldName.substring(fieldName.length()-1))){
						personSqlSpecial.append(",       ref1.name def_value" + (numSpecial + 1));
					} else if("2".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref2.name def_value" + (numSpecial + 1));
					} else if("3".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref3.name def_value" + (numSpecial + 1));
					} else if("4".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref4.name def_value" + (numSpecial + 1));
					} else if("5".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref5.name def_value" + (numSpecial + 1));
					} else if("6".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref6.name def_value" + (numSpecial + 1));
					} else if("7".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref7.name def_value" + (numSpecial + 1));
					} else if("8".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref8.name def_value" + (numSpecial + 1));
					} else if("9".equals(fieldName.substring(fieldName.length()-1))) {
						personSqlSpecial.append(",       ref9.name def_value" + (numSpecial + 1));
					} else if("10".equals(fieldName.substring(9))) {
						personSqlSpecial.append(",       ref10.name def_value" + (numSpecial + 1));
					}
				} else {
					personSqlSpecial.append(",       ed." + fieldName + " def_value"
							+ (numSpecial + 1));
				}
				numSpecial++;
			}
		}
		personSqlSpecial.append("  from eprk_accounttype eac 										 ");
		personSqlSpecial.append("  left join sm_org o																 ");
		personSqlSpecial.append("  on eac.pk_org = o.pk_org																 ");
		personSqlSpecial.append("  left join eprk_person ep																 ");
		personSqlSpecial.append("  on o.pk_org = ep.pk_org																 ");
		personSqlSpecial.append("  left join eprk_draw ed																 ");
		personSqlSpecial.append("  on ed.pk_person = ep.pk_person 									   		 ");
		personSqlSpecial.append("  left join eprk_beneficiary_info ebi                                       ");
		personSqlSpecial.append("    on ed.pk_draw = ebi.pk_dead_draw                                        ");
		personSqlSpecial.append("  left join eprk_info_manage eim                                            ");
		personSqlSpecial.append("    on ed.pk_info_manage = eim.pk_info_manage                               ");
		personSqlSpecial.append("  left join eprk_identity_type eit                                          ");
		personSqlSpecial.append("    on ep.pk_identity_type = eit.pk_identity_type                           ");
		personSqlSpecial.append("  left join eprk_belong_proportion ebp on ebp.source_bill = ed.pk_draw      ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"1")+") ref1									 ");
		personSqlSpecial.append("    on ed.pk_define1 = ref1.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"2")+") ref2									 ");
		personSqlSpecial.append("    on ed.pk_define2 = ref2.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"3")+") ref3									 ");
		personSqlSpecial.append("    on ed.pk_define3 = ref3.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"4")+") ref4									 ");
		personSqlSpecial.append("    on ed.pk_define4 = ref4.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"5")+") ref5									 ");
		personSqlSpecial.append("    on ed.pk_define5 = ref5.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"6")+") ref6									 ");
		personSqlSpecial.append("    on ed.pk_define6 = ref6.pk_custom_refdata               					 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"7")+") ref7									 ");
		personSqlSpecial.append("    on ed.pk_define7 = ref7.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"8")+") ref8									 ");
		personSqlSpecial.append("    on ed.pk_define8 = ref8.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"9")+") ref9									 ");
		personSqlSpecial.append("    on ed.pk_define9 = ref9.pk_custom_refdata										 ");
		personSqlSpecial.append("  left join ("+getTempSql(pk_group_org,"10")+") ref10									 ");
		personSqlSpecial.append("    on ed.pk_define10 = ref10.pk_custom_refdata									 ");
		// The third branch's code filter and third placeholder.
		personSqlSpecial.append(" where eim.pk_business_sum = ?  and ed.draw_type = '4' and eac.code ='201'");
		// Closes the union as t and sorts it; the outer wrapper then numbers the rows.
		personSqlSpecial.append("  ) t  order by t.pk_org,t.psn_name,t.code                              	 ");
		personSqlSpecial.append(" ) temp                              										 ");
		// Returns the SQL text only; the caller runs it with the summary key bound three times.
		return personSqlSpecial;
	}
}
