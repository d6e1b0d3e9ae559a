/*
 * Builds the data for ICBC application files for one business summary of base-pay edits:
 * per-person payment rows, beneficiary rows and personnel-change rows, grouped by organisation and
 * template. createApplyData first reads the group's custom field configuration. That configuration
 * adds column titles to the caller's parameter map and extends the person query with extra
 * columns, taking coded values from six reference-data subqueries built by getTempSql. It then
 * queries beneficiaries and, through getRetireDraw, change records. Finally it merges the three
 * row lists, partitions them by pk_org and template flag through GenApplyDataBO, and tags the
 * first row of each group with an output file name.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

import org.apache.commons.lang.StringUtils;

/**
 * 基本支付编辑业务的工商银行申请数据生成
 * 
 */
public class BasePayEditGenIcbc extends BaseBusinessBO implements GenDataInterface {

	/**
	 * Returns a map with "paramMap" (the given basinfoMap, now also holding the custom field
	 * titles) and "listData" (the array of row groups). basinfoMap is modified in place, so it
	 * must be a mutable, non-null map.
	 */
	public Map createApplyData(String pk_business_sum, Map basinfoMap) {
		//VO 根据业务动态字段获取NC自定义字段数据替换
		String  pk_group_org = getGroup_org(getClientENV().getPk_org());
		StringBuffer customFieldSql = new StringBuffer();
		customFieldSql.append("select cf.field_name,");
		customFieldSql.append("       cf.custom_code,");
		customFieldSql.append("       cf.custom_name");
		customFieldSql.append("  from eprk_custom_field cf");
		customFieldSql.append("  where cf.pk_businesstype = 'BasePayEdit' and");
		customFieldSql.append("        cf.pk_org = ? order by cf.field_order");
		// Rows arrive in field_order, and their position i drives the numbered aliases below, so
		// reordering the configuration renumbers def_valueN and def_titleN.
		List customFieldlist = getJdbcTemplate().queryForList(customFieldSql.toString(),new Object[]{pk_group_org});
		
		
		// Person rows carry no other_template_flag column, so after merging they form the groups
		// whose flag is null and receive the payment-registration file name.
		StringBuffer personSql = new StringBuffer();
		personSql.append("  select distinct ep.name psn_name,                                                 ");
		personSql.append("       ep.pk_org,                                                           ");
		personSql.append("       o.org_code,                                                          ");
        personSql.append("       o.org_code || o.org_name org_name,                                   ");
		personSql.append("       o.org_name orgname,                                                  ");
		personSql.append("       decode(eit.identity_code,                                            ");
		personSql.append("              '1', '身份证','2','护照', '3', '军官证', '4','港澳台通行证',          ");
		personSql.append("              '5', '外国人居留证','6',   '其他') identity_name,                 ");
		personSql.append("       ep.identity_no,                                                      ");
		// Constant text columns give every person row the same contribution subject, payment mode
		// and allowance type.
		personSql.append("       '企业缴纳' belong_subject,                                             ");
		personSql.append("       '' belong_rate,                                                      ");
		personSql.append("       '一次性支付' drawmode,                                                  ");
		personSql.append("       decode(ebpe.draw_type, '0', '死亡领取','1', '退休一次性领取',                ");
		personSql.append("       '2', '退休分期领取','3', '出国领取','4', '特殊领取') draw_type,             ");
		personSql.append("       ep.pk_org,                                                           ");
		personSql.append("       '不补贴' allowance_type,                                               ");
		personSql.append("       ebp.belong_rate,ebpe.pay_begin_month,                                  ");
		personSql.append("       ep.pk_org                                                            ");
		// basemap is the same object as basinfoMap, not a copy, so the titles put here reach the
		// caller and the returned paramMap.
		Map basemap = basinfoMap;
		for(int i = 0;i< customFieldlist.size();i++){
			Map tempMap = (Map)customFieldlist.get(i);
			String fieldName = (String)tempMap.get("field_name");
			String customCode = (String)tempMap.get("custom_code");
			basemap.put(StringUtils.isBlank(customCode)?"def_title"+(i+1):"def_title_"+customCode, (String)tempMap.get("custom_name"));
			// A blank custom_code gives a positional alias: the third configured field becomes
			// def_value3 with title def_title3 (as in BasePayGenIcbc), counting from 1 in
			// field_order. Otherwise custom_code itself is the alias, so it must be a valid SQL
			// identifier.
			if(StringUtils.isBlank(customCode)){
				// field_name needs at least three characters, or substring(0, 3) throws
				// StringIndexOutOfBoundsException. A name starting with pk_ in any case reads the
				// display name from the join refN picked by its last character: pk_define4 selects
				// ref4.name, joined on ebpe.pk_define4. A pk_ name ending in anything other than 1
				// to 6 adds no column, though its title was already stored.
				if(("pk_".equalsIgnoreCase(fieldName.substring(0, 3)))){
					if("1".equals(fieldName.substring(fieldName.length()-1))){
						personSql.append(",       ref1.name def_value"+(i+1));
					}else if("2".equals(fieldName.substring(fieldName.length()-1))){
						personSql.append(",       ref2.name def_value"+(i+1));
					}else if("3".equals(fieldName.substring(fieldName.length()-1))){
						personSql.append(",       ref3.name def_value"+(i+1));
					}else if("4".equals(fieldName.substring(fieldName.length()-1))){
						personSql.append(",       ref4.name def_value"+(i+1));
					}else if("5".equals(fieldName.substring(fieldName.length()-1))){
						personSql.append(",       ref5.name def_value"+(i+1));
					}else if("6".equals(fieldName.substring(fieldName.length()-1))){
						personSql.append(",       ref6.name def_value"+(i+1));
					}
				}else{
					// Any other field name is copied verbatim into the select as a column of
					// eprk_base_pay_edit, so it must name an existing column there.
					personSql.append(",       ebpe."+fieldName+" def_value"+(i+1));
				}
			}else{
				if(("pk_".equalsIgnoreCase(fieldName.substring(0, 3)))){
					if("1".equals(fieldName.substring(fieldName.length()-1))){
						personSql.append(",       ref1.name "+customCode);
					}else if("2".equals(fieldName.substring(fieldName.length()-1))){
						personSql.append(",       ref2.name "+customCode);
					}else if("3".equals(fieldName.substring(fieldName.length()-1))){
						personSql.append(",       ref3.name "+customCode);
					}else if("4".equals(fieldName.substring(fieldName.length()-1))){
						personSql.append(",       ref4.name "+customCode);
					}else if("5".equals(fieldName.substring(fieldName.length()-1))){
						personSql.append(",       ref5.name "+customCode);
					}else if("6".equals(fieldName.substring(fieldName.length()-1))){
						personSql.append(",       ref6.name "+customCode);
					}
				}else{
					// Same column rules as the blank-code branch; only the alias differs, e.g.
					// custom_code bank_flag yields column bank_flag and title key
					// def_title_bank_flag.
					personSql.append(",       ebpe."+fieldName+" "+customCode);
				}
			}
		}
		// The joins start only after the loop, because every dynamic column must sit in the select
		// list before the from clause.
		personSql.append("  from eprk_base_pay_edit ebpe                                                         ");
		personSql.append("  left join eprk_beneficiary_info ebi                                       ");
		personSql.append("    on ebpe.pk_base_pay_edit = ebi.pk_dead_draw                                        ");
		personSql.append("  left join eprk_person ep                                                  ");
		personSql.append("    on ebpe.pk_person = ep.pk_person                                          ");
		personSql.append("  left join sm_org o                                                        ");
		personSql.append("    on ep.pk_org = o.pk_org                                                 ");
		personSql.append("  left join eprk_info_manage eim                                            ");
		personSql.append("    on ebpe.pk_info_manage = eim.pk_info_manage                               ");
		personSql.append("  left join eprk_identity_type eit                                          ");
		personSql.append("    on ep.pk_identity_type = eit.pk_identity_type                           ");
		 // Matching on source_bill gives one person row per proportion row, and since belong_rate
		 // is selected, distinct keeps rows with different rates apart.
		 personSql.append("  left join eprk_belong_proportion ebp on      ");
		 personSql.append("  ebp.source_bill = ebpe.pk_base_pay_edit      ");
		// All six reference joins are always added, whether or not a custom field uses them. Each
		// subquery holds one ? placeholder for the group org.
		personSql.append("  left join ("+getTempSql(pk_group_org,"1")+") ref1");
		personSql.append("    on ebpe.pk_define1 = ref1.pk_custom_refdata");
		personSql.append("  left join ("+getTempSql(pk_group_org,"2")+") ref2");
		personSql.append("    on ebpe.pk_define2 = ref2.pk_custom_refdata");
		personSql.append("  left join ("+getTempSql(pk_group_org,"3")+") ref3");
		personSql.append("    on ebpe.pk_define3 = ref3.pk_custom_refdata");
		personSql.append("  left join ("+getTempSql(pk_group_org,"4")+") ref4");
		personSql.append("    on ebpe.pk_define4 = ref4.pk_custom_refdata");
		personSql.append("  left join ("+getTempSql(pk_group_org,"5")+") ref5");
		personSql.append("    on ebpe.pk_define5 = ref5.pk_custom_refdata");
		personSql.append("  left join ("+getTempSql(pk_group_org,"6")+") ref6");
		personSql.append("    on ebpe.pk_define6 = ref6.pk_custom_refdata");
		// Rows without an info-manage record fail this condition and are dropped despite the left
		// join.
		personSql.append(" where eim.pk_business_sum = ?                                              ");
		personSql.append(" order by ep.pk_org                                                         ");
		
		// Parameter order must follow placeholder order in the text: six group-org values for ref1
		// to ref6, then the summary key for the where clause. Adding or removing a reference join
		// means changing this array.
		List personList = getJdbcTemplate().queryForList(personSql.toString(),new Object[]{pk_group_org,pk_group_org,pk_group_org,pk_group_org,pk_group_org,pk_group_org,pk_business_sum});
		
		//待遇领取者体现工商银行业务表头-------------------------------
		StringBuffer beneSql = new StringBuffer();
		beneSql.append("select ep.pk_org,");
		// This constant marks the rows for the beneficiary template; partListByTemplet and the
		// file-name loop use it to recognise them.
		beneSql.append("       'icbc/beneficiary_icbc' other_template_flag,");
		beneSql.append("       corp.account_corp_no corp_no,");
		beneSql.append("       so.org_code ,");
		beneSql.append("       so.org_code ||so.org_name org_name,");
		beneSql.append("       so.org_name orgname,");
		beneSql.append("       ep.name psn_name,");
		beneSql.append("   decode(idt.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' )   id_type,");
		beneSql.append("       ep.identity_no,");
		beneSql.append("       bene.beneficiary_name bene_name,");

		// Stored fractions are scaled to percentages here, e.g. 0.25 becomes 25.
		beneSql.append("       bene.beneficiary_percent*100 percent,");
		beneSql.append("       id.identity_name idcode,");
		beneSql.append("       bene.identity_no id_no,");
		// Codes 12 to 16 and 22 all read as 其他; any code not listed, including 01, yields null.
		beneSql.append("  decode(bene.relation,'02','父亲','03','母亲','04','妻','05','夫','06','子','07','女','08','兄长','09','姐姐','10','弟弟','11','妹妹','12','其他','13','其他','14','其他','15','其他','16','其他','22','其他') relation,");
		beneSql.append("       bene.beneficiary_gender gender,");
		beneSql.append("       bene.province|| bene.city||bene.branch_bank_name branch_bank_name,");
		beneSql.append("       eb.bank_name bank_name,");
		beneSql.append("       bene.other_account_bank,");
		beneSql.append("       bene.account_name,");
		beneSql.append("       bene.account_code");
		beneSql.append("  from eprk_beneficiary_info_sub bene");
		beneSql.append("  left join eprk_bank eb on eb.pk_bank = bene.pk_bank");
		beneSql.append("  left join eprk_base_pay_edit ebpe on bene.pk_dead_draw = ebpe.pk_base_pay_edit");
		beneSql.append("  left join eprk_person ep on ebpe.pk_person = ep.pk_person");
		beneSql.append("  left join eprk_info_manage im on ebpe.pk_info_manage = im.pk_info_manage");
		beneSql.append("  left join sm_org so on ep.pk_org = so.pk_org");
		beneSql.append("  left join eprk_corporation corp on ep.pk_org = corp.pk_org");
		beneSql.append("  left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type");
		beneSql.append("  left join eprk_identity_type id on bene.pk_identity_type = id.pk_identity_type");
		beneSql.append("  where im.pk_business_sum = ? ");
		// pk_org and psn_name refer to the select aliases; beneficiary_order sorts first, so rows
		// of different persons interleave by order.
		beneSql.append("  order by bene.beneficiary_order, pk_org,psn_name,idt.identity_code,identity_no");
		
		// Only the summary key is bound, since this query has no reference subqueries.
		List beneList = getJdbcTemplate().queryForList(beneSql.toString(),new Object[]{pk_business_sum});
		 //追加人员信息修改数据
		List retirelist = getRetireDraw(pk_business_sum);
	
		// Change rows go after person rows and before beneficiary rows; partitioning below
		// separates them again by org and flag.
		if(retirelist.size()>0){
			personList.addAll(retirelist);
		}
		personList.addAll(beneList);
		Map returnMap = new HashMap();
		//生成报文表头TPL
		returnMap.put("paramMap", basinfoMap);
		
		//处理ListData 以pk_org区分循环，partListByTemplet 再次分组
		List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");
		// Rows are first split by pk_org, then each org's rows by other_template_flag, so each
		// group is meant to hold one org and one template.
		List[] allList = GenApplyDataBO.partListByTemplet(lists, "pk_org","other_template_flag");
		for(int i = 0 ; i< allList.length;i++){
			// Only the first row of each group is read and tagged, so every group needs at least
			// one row, and file_name exists on that row alone.
			Map temp = (Map)allList[i].get(0);
			// Person rows have no flag key, so get returns null and the first branch applies.
			String sec_temp_flag  = temp.get("other_template_flag")==null?null:(String)temp.get("other_template_flag");
			String fileName ="";
			if(sec_temp_flag ==null){
				fileName = (String)temp.get("org_name")+"_支付申请登记";
			}else if("icbc/beneficiary_icbc".equals(sec_temp_flag)){
				fileName = (String)temp.get("org_name")+"_受益人信息批量维护";
			} else if("icbc/InfoAlter_icbc".equals(sec_temp_flag)){
				fileName = (String)temp.get("org_name")+"_人员信息修改";
			}
			// A flag matching none of the three branches leaves fileName as an empty string rather
			// than null.
			temp.put("file_name", fileName);
		}
		returnMap.put("listData", allList);
		return returnMap;
	}
	/**
	 * 根据业务汇总主键返回人员信息修改数据
	 * @param pkBusinessSum 业务汇总主键
	 * @return 人员信息修改记录
	 */
	private  List getRetireDraw(String pkBusinessSum){
		// Each eprk_base_pay_edit_b row becomes one change row with its altered item and subject.
		// The org is joined through the edit's own pk_org, while the person and beneficiary
		// queries use the person's org. The constant flag routes these rows to the
		// personnel-change template.
		String sql = " select ep.name psn_name, ep.identity_no, ebb.alter_item,ebb.alter_sub, 					"
                  + " 						decode(eit.identity_code,																  "
                  + " 							'1', 			 																	 		  "
                  + " 							'身份证', 																			  "
                  + " 							'2', 																			      "
                  + " 							'护照', 																			  "
                  + " 							'3', 																			      "
                  + " 							'军官证', 																			  "
                  + " 							'4', 																			      "
                  + " 							'港澳台通行证', 																		  "
                  + " 							'5', 																			      "
                  + " 							'外国人居留证', 																		  "
                  + " 							'6', 																			      "
                  + " 							'其他') id_type,  																		  "
                  + " 							so.org_code || so.org_name org_name, 													  "
                  + " 							so.org_name grouporg_name, so.pk_org, 'icbc/InfoAlter_icbc' other_template_flag  		  "
                  + " 		 from eprk_base_pay_edit_b ebb left join eprk_base_pay_edit eb on ebb.pk_base_pay_edit = eb.pk_base_pay_edit  "
                  + " 		 left join eprk_person ep on ep.pk_person = eb.pk_person 											  "
                  + " 							 left join sm_org so on eb.pk_org = so.pk_org 											  "
                  + " 							 left join eprk_info_manage eim on eim.pk_info_manage = eb.pk_info_manage  				  "
                  + " 						 left join eprk_identity_type eit on eit.pk_identity_type = ep.pk_identity_type 			  "
                  + " 				 where eim.pk_business_sum = ? ";
		// Rows whose edit has no info-manage record fail the where clause and are excluded despite
		// the left joins.
		return getJdbcTemplate().queryForList(sql,new Object[]{pkBusinessSum});
	}
	
	/**
	 * Builds the reference-data subquery for custom field PK_DEFINE<seq> of the BasePayEdit type.
	 * It selects every column of eprk_custom_refdata, from which the caller reads name and
	 * pk_custom_refdata, and holds one ? for the org that the caller must bind. If no field is
	 * configured for that seq, the subquery returns no rows and refN.name stays null.
	 */
	private String getTempSql(String pk_group_org,String seq) {
		StringBuffer sql = new StringBuffer();
		sql.append("  select a.*");
		sql.append("    from eprk_custom_refdata a");
		sql.append("    inner join eprk_custom_ref r");
		sql.append("      on a.pk_custom_ref = r.pk_custom_ref");
		sql.append("    inner join eprk_custom_field f");
		sql.append("      on f.pk_org = ? and");
		sql.append("         f.pk_businesstype = 'BasePayEdit' and");
		// seq is spliced into the literal, so seq "3" matches only a configured field_name equal
		// to PK_DEFINE3.
		sql.append("         f.field_name = 'PK_DEFINE"+seq+"' and");
		sql.append("         f.pk_custom_ref = r.pk_custom_ref");
		return sql.toString();
	}

}
