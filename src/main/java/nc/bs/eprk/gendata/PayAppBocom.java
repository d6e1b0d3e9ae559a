/*
 * Builds the row data for four report files from the draw records of one business summary. It
 * first reads the custom field definitions for the business type and group organisation, then
 * splices one extra column per definition into three of the queries. Those three queries are the
 * payment application, the beneficiary report and the personal plan change; a fourth query builds
 * the ownership table and adds no custom columns. All rows are gathered into one list and split by
 * their other_template_flag value. The first row of each resulting list is stamped with a file
 * name, the system date and the current user's name, and the lists are returned together with the
 * parameter map.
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
 * Business object that plugs into GenDataInterface; all of its work happens in createApplyData,
 * with three private helpers that build SQL text and bind arguments.
 */
public class PayAppBocom extends BaseBusinessBO implements GenDataInterface {

	/**
	 * Returns a map holding "paramMap", which is the caller's basinfoMap with define_title_
	 * entries added, and "listData", the partitioned row lists. It runs five queries in a fixed
	 * order: custom field definitions, payment rows, ownership rows, beneficiary rows and plan
	 * change rows. The custom field definitions must be loaded first because the three main
	 * queries embed their column lists.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map createApplyData(String pk_business_sum,Map basinfoMap) {

		// 取出业务类型
		String pk_businesstype = basinfoMap.get("pk_business_type") == null ? "" : basinfoMap
				.get("pk_business_type").toString();

		// 取出集团级 财务组织
		String pk_group_org = getGroup_org(getClientENV().getPk_org());
		// 查询自定义字段定义
		StringBuffer customFieldSql = new StringBuffer();
		// Definitions are ordered by field_order, so the position i in this list fixes the
		// def_value(i+1) alias used in every query below. The two parameters are the business
		// type, which is an empty string when the map has no entry, and the group organisation.
		customFieldSql.append("select cf.field_name,");
		customFieldSql.append("       cf.custom_code,");
		customFieldSql.append("       cf.custom_name");
		customFieldSql.append("  from eprk_custom_field cf");
		customFieldSql.append("  where cf.pk_businesstype = ? and");
		customFieldSql.append("        cf.pk_org = ? order by cf.field_order");
		List customFieldlist = getJdbcTemplate().queryForList(customFieldSql.toString(),
				new Object[] { pk_businesstype, pk_group_org });

		// 查询人员sql
		StringBuffer psnSql = new StringBuffer();
		// Payment application query; it selects no other_template_flag, so its rows have a null
		// flag and end up under the payment application file name.
		psnSql.append("select p.plan_code,                                                                                                                                                                                                            ");
		psnSql.append("       p.name,                                                                                                           ");
		psnSql.append("       o.pk_org,                                                                                                         ");
		psnSql.append("       o.org_name,                                                                                                       ");
		psnSql.append("       dr.draw_type,                                                                                                     ");
		// For death draws (draw_type '0') the avenue comes from the beneficiary rows, and max()
		// keeps it to one value when there are several beneficiaries.
		psnSql.append("       case                                                                                                              ");
		psnSql.append("         when dr.draw_type = '0' then                                                                                    ");
		psnSql.append("          (select  max(beinfo.draw_avenue) from  eprk_beneficiary_info beinfo where  beinfo.pk_dead_draw = dr.pk_draw)   ");
		psnSql.append("         else                                                                                                            ");
		psnSql.append("          dr.draw_avenue                                                                                                 ");
		psnSql.append("       end draw_avenue,                                                                                                  ");
		// Compensation mode 0 reads draw_mode from the draw mode row whose code contains 200, mode
		// 1 uses draw_mode directly, and any other mode falls back to draw_type. As a scalar
		// subquery it expects at most one matching draw mode row per draw.
		psnSql.append("       case dr.COMPENSATION_MODE                                                                                                             ");
		psnSql.append("         when 0 then                                                                              ");
		psnSql.append("          (select edm.draw_mode                                                                                  ");
		psnSql.append("             from eprk_draw_mode edm                                                                                     ");    
		psnSql.append("            where edm.pk_draw = dr.pk_draw and edm.code like '%200%'  )                                                                             ");
		psnSql.append("         when 1 then draw_mode else  dr.draw_type                                                                                                           ");
		psnSql.append("       end as draw_mode,                                                                                                 ");
		psnSql.append("       case                                                                                                              ");
		psnSql.append("         when dr.COMPENSATION_MODE = 0 then                                                                              ");
		psnSql.append("          (select edm.first_draw_sum                                                                                     ");
		psnSql.append("             from eprk_draw_mode edm                                                                                     ");
		psnSql.append("            where edm.pk_draw = dr.pk_draw and edm.code like '%200%' )                                                                              ");
		psnSql.append("         else                                                                                                            ");    
		psnSql.append("          dr.first_draw_sum                                                                                              ");
		// No trailing comma here: each custom column appended below starts with its own comma.
		psnSql.append("       end as first_draw_sum                                                                                              ");

		// basemap is the same object as basinfoMap, so the titles written into it reach the
		// caller's map and also come back under "paramMap".
		Map basemap = basinfoMap;
		// 查询自定义字段值
		for (int i = 0; i < customFieldlist.size(); i++) {
			Map tempMap = (Map) customFieldlist.get(i);
			// field_name must be non-null and at least three characters long, because substring(0,
			// 3) is taken below; a null passes checkIdentifier but then fails there.
			String fieldName = checkIdentifier((String) tempMap.get("field_name"));
			String customCode = (String) tempMap.get("custom_code");
			if (!StringUtils.isBlank(customCode)) {
				// Only the exception matters here; the return value is not used, but a bad code
				// would otherwise be spliced into the SQL as an alias.
				checkIdentifier(customCode);
			}
			// The title is keyed by custom_code, or by def_valueN when the code is blank. If two
			// rows share a code, only the last title is kept.
			basemap.put("define_title_" + (StringUtils.isBlank(customCode) ? "def_value" + (i + 1) : customCode),
					(String) tempMap.get("custom_name"));
			// A blank custom_code gives a positional alias. For example, row i = 0 with field_name
			// "pk_define2" and no code adds ",       ref2.name def_value1" and the title key
			// "define_title_def_value1".
			if (StringUtils.isBlank(customCode)) {
				// The "pk_" prefix is matched case-insensitively, and the last character 1 to 6
				// selects the matching ref join. A pk_ name ending in any other character adds no
				// column at all.
				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
					if ("1".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref1.name def_value" + (i + 1));
					} else if ("2".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref2.name def_value" + (i + 1));
					} else if ("3".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref3.name def_value" + (i + 1));
					} else if ("4".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref4.name def_value" + (i + 1));
					}else if ("5".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref5.name def_value" + (i + 1));
					}else if ("6".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref6.name def_value" + (i + 1));
					}
				} else {
					// Any non-pk_ field is read straight from the draw row under its own column
					// name.
					psnSql.append(",       dr." + fieldName + " def_value" + (i + 1));
				}
			} else {

				// Same column choice as above, but aliased by custom_code. For example, field_name
				// "remark" with code "RMK" adds ",       dr.remark RMK".
				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
					if ("1".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref1.name " + customCode);
					} else if ("2".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref2.name " + customCode);
					} else if ("3".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref3.name " + customCode);
					} else if ("4".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref4.name " + customCode);
					}else if ("5".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref5.name " + customCode);
					}else if ("6".equals(fieldName.substring(fieldName.length() - 1))) {
						psnSql.append(",       ref6.name " + customCode);
					}
				} else {

					psnSql.append(",       dr." + fieldName + " " + customCode);
				}
			}
		}
		// The joins below must follow the select list, which is why the custom column loop runs
		// between the fixed columns and this FROM clause.
		psnSql.append("  from eprk_draw dr                                                                                                      ");
		psnSql.append("  left join sm_org o                                                                                                     ");
		psnSql.append("    on o.pk_org = dr.pk_org                                                                                              ");
		psnSql.append("  left join eprk_person p                                                                                                ");
		psnSql.append("    on p.pk_person = dr.pk_person                                                                                        ");
		psnSql.append("  left join eprk_info_manage info                                                                                        ");
		psnSql.append("    on info.pk_info_manage = dr.pk_info_manage                                                                           ");
		// Each getTempSql subquery carries two placeholders, pk_org and then pk_businesstype. Six
		// joins plus the final business sum placeholder make 13, in the same order that
		// getQueryArgs fills them.
		psnSql.append("  left join ("+getTempSql(pk_businesstype,pk_group_org,"1")+") ref1");
		psnSql.append("    on dr.pk_define1 = ref1.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_businesstype,pk_group_org,"2")+") ref2");
		psnSql.append("    on dr.pk_define2 = ref2.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_businesstype,pk_group_org,"3")+") ref3");
		psnSql.append("    on dr.pk_define3 = ref3.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_businesstype,pk_group_org,"4")+") ref4");
		psnSql.append("    on dr.pk_define4 = ref4.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_businesstype,pk_group_org,"5")+") ref5");
		psnSql.append("    on dr.pk_define5 = ref5.pk_custom_refdata");
		psnSql.append("  left join ("+getTempSql(pk_businesstype,pk_group_org,"6")+") ref6");
		psnSql.append("    on dr.pk_define6 = ref6.pk_custom_refdata");   
		// Limits the payment rows to draws whose info record belongs to the requested business
		// summary.
		psnSql.append(" where info.pk_business_sum = ?                                                                    ");

		// Binds the 13 arguments from getQueryArgs; a different join count would need a different
		// array.
		List personList = getJdbcTemplate().queryForList(psnSql.toString(),
				getQueryArgs(pk_businesstype, pk_group_org, pk_business_sum));

		// 处理归属表数据
		StringBuffer sb_belong = new StringBuffer();
		// Ownership table query; it has no custom columns and no ref joins, so it binds only the
		// business sum.
		sb_belong.append("select  dr.pk_org,o.org_name,ep.plan_code,                                     ");
		sb_belong.append("       ep.name,                                          ");
		sb_belong.append("       ep.identity_no,                                   ");
		sb_belong.append("       '0' belong_type,                                  ");
		// Maps draw_type codes 0 to 5 to their ownership reason labels; any other code yields an
		// empty string.
		sb_belong.append("       decode(dr.draw_type,0,'死亡领取',1,'退休一次性领取',2,'退休分期领取',3,'出国领取',4,'期领改趸领',5,'终身','') belong_reson,                      ");
		// The ownership date is the database's current date as an eight-digit YYYYMMDD string.
		sb_belong.append("       TO_CHAR(SYSDATE,'YYYYMMDD') belong_date,          ");
		sb_belong.append("       ebp.belong_rate,                                   ");
		// This flag puts these rows in their own list after partitioning and selects the ownership
		// file name.
		sb_belong.append("       'bocom/Ownership' other_template_flag                ");
		sb_belong.append("  from eprk_draw dr                              ");
		sb_belong.append("  left join sm_org o                                            ");
		sb_belong.append("    on o.pk_org = dr.pk_org                                ");
		sb_belong.append("  left join eprk_person ep                               ");
		sb_belong.append("    on dr.pk_person = ep.pk_person                     ");
		sb_belong.append("  left join eprk_info_manage eim                         ");
		sb_belong.append("    on dr.pk_info_manage = eim.pk_info_manage          ");
		// A draw can match several proportion rows, one per account type; the code filter below
		// keeps only account type 200.
		sb_belong.append("  left join eprk_belong_proportion ebp                   ");
		sb_belong.append("    on dr.pk_draw = ebp.source_bill              ");
		sb_belong.append("  left join eprk_accounttype ea                          ");
		sb_belong.append("    on ebp.pk_accounttype = ea.pk_accounttype            ");
		sb_belong.append("  left join eprk_business_sum ebs                        ");
		sb_belong.append("    on eim.pk_business_sum = ebs.pk_business_sum         ");
		sb_belong.append(" where ebs.pk_business_sum = ?    ");
		// The "is null" branch keeps draws that have no proportion or account type match through
		// the left joins, in which case belong_rate is null.
		sb_belong.append("   and (ea.code = '200' or ea.code is null)                    ");
		List belong_list = getJdbcTemplate().queryForList(sb_belong.toString(),
				new Object[] { pk_business_sum });

		// Rows from different queries share one list and are separated again by partitionList
		// using other_template_flag.
		personList.addAll(belong_list);
		
		//受益人报表
		//查询数据
		StringBuffer beneSql = new StringBuffer();
		// Beneficiary report query: one row per beneficiary of a death draw, flagged
		// 'bocom/BeneficiaryAlter'.
		beneSql.append("   select p.plan_code,o.pk_org,o.org_name,bi.relation,p.name psn_name,'bocom/BeneficiaryAlter'  other_template_flag,bi.beneficiary_percent percent,");
		beneSql.append("   case when dr.draw_type = '0' then bi.beneficiary_name else '' end bene_name,  case when dr.draw_type = '0' then id.identity_code else '' end id_type,  case when dr.draw_type = '0' then bi.identity_no else '' end id_no ,");
		// When the bank's name is '其他' the free-text other_account_bank replaces it.
		beneSql.append("   decode(eb.bank_name,'其他', bi.other_account_bank,eb.bank_name) pk_bank,case when dr.draw_type = '0' then bi.account_name else '' end account_name,case when dr.draw_type = '0' then bi.account_code else '' end account_code,");
		beneSql.append("       decode(eb.bank_name,                                                ");
		beneSql.append("              '其他',                                                          ");
		// Both decode branches build the same text, province, city and branch name joined by '&'.
		beneSql.append("               bi.province || '&' || bi.city || ");
		beneSql.append("              '&' || bi.branch_bank_name ,                   ");
		beneSql.append("               bi.province || '&' || bi.city || '&' ||");
		beneSql.append("              bi.branch_bank_name) branch_bank_name , eb.bank_code                  ");
		// 查询自定义字段值
		for (int i = 0; i < customFieldlist.size(); i++) {
			// Same custom column logic as for the payment query, repeated because each query needs
			// its own select list with the same aliases.
			Map tempMap = (Map) customFieldlist.get(i);
			String fieldName = checkIdentifier((String) tempMap.get("field_name"));
			String customCode = (String) tempMap.get("custom_code");
			if (!StringUtils.isBlank(customCode)) {
				checkIdentifier(customCode);
			}
			if (StringUtils.isBlank(customCode)) {
				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
					if ("1".equals(fieldName.substring(fieldName.length() - 1))) {
						beneSql.append(",       ref1.name def_value" + (i + 1));
					} else if ("2".equals(fieldName.substring(fieldName.length() - 1))) {
						beneSql.append(",       ref2.name def_value" + (i + 1));
					} else if ("3".equals(fieldName.substring(fieldName.length() - 1))) {
						beneSql.append(",       ref3.name def_value" + (i + 1));
					} else if ("4".equals(fieldName.substring(fieldName.length() - 1))) {
						beneSql.append(",       ref4.name def_value" + (i + 1));
					}else if ("5".equals(fieldName.substring(fieldName.length() - 1))) {
						beneSql.append(",       ref5.name def_value" + (i + 1));
					}else if ("6".equals(fieldName.substring(fieldName.length() - 1))) {
						beneSql.append(",       ref6.name def_value" + (i + 1));
					}
				} else {
					beneSql.append(",       dr." + fieldName + " def_value" + (i + 1));
				}
			} else {

				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
					if ("1".equals(fieldName.substring(fieldName.length() - 1))) {
						beneSql.append(",       ref1.name " + customCode);
					} else if ("2".equals(fieldName.substring(fieldName.length() - 1))) {
						beneSql.append(",       ref2.name " + customCode);
					} else if ("3".equals(fieldName.substring(fieldName.length() - 1))) {
						beneSql.append(",       ref3.name " + customCode);
					} else if ("4".equals(fieldName.substring(fieldName.length() - 1))) {
						beneSql.append(",       ref4.name " + customCode);
					}else if ("5".equals(fieldName.substring(fieldName.length() - 1))) {
						beneSql.append(",       ref5.name " + customCode);
					}else if ("6".equals(fieldName.substring(fieldName.length() - 1))) {
						beneSql.append(",       ref6.name " + customCode);
					}
				} else {

					beneSql.append(",       dr." + fieldName + " " + customCode);
				}
			}
		}


		// The query starts from persons, but the WHERE clause on dr, info and bi columns removes
		// rows where those left joins found nothing.
		beneSql.append("   from eprk_person p");
		beneSql.append("   left join eprk_draw dr on p.pk_person = dr.pk_person ");
		beneSql.append("   left join eprk_beneficiary_info bi on bi.pk_dead_draw = dr.pk_draw");
		beneSql.append("   left join eprk_info_manage info on info.pk_info_manage = dr.pk_info_manage");
		beneSql.append("   left join sm_org o on o.pk_org = dr.pk_org");
		beneSql.append("  left join eprk_bank eb                                                   ");
		beneSql.append("    on bi.pk_bank = eb.pk_bank                                             ");
		beneSql.append("   left join eprk_identity_type id on id.pk_identity_type = bi.pk_identity_type");
		beneSql.append("  left join ("+getTempSql(pk_businesstype,pk_group_org,"1")+") ref1");
		beneSql.append("    on dr.pk_define1 = ref1.pk_custom_refdata");
		beneSql.append("  left join ("+getTempSql(pk_businesstype,pk_group_org,"2")+") ref2");
		beneSql.append("    on dr.pk_define2 = ref2.pk_custom_refdata");
		beneSql.append("  left join ("+getTempSql(pk_businesstype,pk_group_org,"3")+") ref3");
		beneSql.append("    on dr.pk_define3 = ref3.pk_custom_refdata");
		beneSql.append("  left join ("+getTempSql(pk_businesstype,pk_group_org,"4")+") ref4");
		beneSql.append("    on dr.pk_define4 = ref4.pk_custom_refdata");
		beneSql.append("  left join ("+getTempSql(pk_businesstype,pk_group_org,"5")+") ref5");
		beneSql.append("    on dr.pk_define5 = ref5.pk_custom_refdata");
		beneSql.append("  left join ("+getTempSql(pk_businesstype,pk_group_org,"6")+") ref6");
		beneSql.append("    on dr.pk_define6 = ref6.pk_custom_refdata");   
		// Keeps only death draws of the requested business summary that have at least one
		// beneficiary record.
		beneSql.append("   where info.pk_business_sum = ? and dr.draw_type = '0' and bi.pk_beneficiary_info is not null");
		// The same 13-argument array fits because this query has the same six ref joins and one
		// business sum placeholder.
		List personList2 = getJdbcTemplate().queryForList(beneSql.toString(),
				getQueryArgs(pk_businesstype, pk_group_org, pk_business_sum));
		   personList.addAll(personList2);
		
		//处理个人计划变化单据数据
		StringBuffer sql = new StringBuffer();
		// Personal plan change query for non-death draws, flagged 'bocom/PayPersonPlanAlter'.
		sql.append("select p.plan_code,'bocom/PayPersonPlanAlter'  other_template_flag ,       ");
		sql.append("       p.name psn_name,                                                             ");
		sql.append("       o.pk_org,                                                           ");
		sql.append("       o.org_name,                                                         ");
		sql.append("       ec.account_corp_no,                                                 ");
		// Same '其他' bank substitution as in the beneficiary query, but taken from the draw's own
		// account fields.
		sql.append("       decode(eb.bank_name,'其他',dr.other_account_bank,eb.bank_name ) bank_name,   ");
		sql.append("       dr.account_name,                                                    ");
		sql.append("       dr.account_code,                                                    ");
		sql.append("       dr.start_pay_date,                                                    ");
		sql.append("        eb.bank_code,                                                       ");
		sql.append("       decode(eb.bank_name,                                                ");
		sql.append("              '其他',                                                          ");
		sql.append("              dr.province || '&' || dr.city || ");
		sql.append("              '&' || dr.branch_bank_name,                   ");
		sql.append("              dr.province || '&' || dr.city || '&' ||");
		sql.append("              dr.branch_bank_name ) address,                    ");
		// once_draw_sum and first_draw_sum follow the same rule: compensation mode 0 reads the
		// draw mode row whose code contains 200, and every other mode reads the draw row.
		sql.append("       case                                                                ");
		sql.append("         when dr.COMPENSATION_MODE = 0 then                                ");
		sql.append("          (select edm.once_draw_sum                                        ");
		sql.append("             from eprk_draw_mode edm                                       ");
		sql.append("            where edm.pk_draw = dr.pk_draw and edm.code like '%200%'  )                               ");
		sql.append("         else                                                              ");
		sql.append("          dr.once_draw_sum                                                 ");
		sql.append("       end as once_draw_sum,                                               ");
		sql.append("       case                                                                ");
		sql.append("         when dr.COMPENSATION_MODE = 0 then                                ");
		sql.append("          (select edm.first_draw_sum                                        ");
		sql.append("             from eprk_draw_mode edm                                       ");
		sql.append("            where edm.pk_draw = dr.pk_draw and edm.code like '%200%'               )                  ");
		sql.append("         else                                                              ");
		sql.append("          dr.first_draw_sum                                                 ");
		sql.append("      end  as first_draw_sum                                                 ");

		// 查询自定义字段值
		for (int i = 0; i < customFieldlist.size(); i++) {
			Map tempMap = (Map) customFieldlist.get(i);
			String fieldName = checkIdentifier((String) tempMap.get("field_name"));
			String customCode = (String) tempMap.get("custom_code");
			if (!StringUtils.isBlank(customCode)) {
				checkIdentifier(customCode);
			}
			if (StringUtils.isBlank(customCode)) {
				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
					if ("1".equals(fieldName.substring(fieldName.length() - 1))) {
						sql.append(",       ref1.name def_value" + (i + 1));
					} else if ("2".equals(fieldName.substring(fieldName.length() - 1))) {
						sql.append(",       ref2.name def_value" + (i + 1));
					} else if ("3".equals(fieldName.substring(fieldName.length() - 1))) {
						sql.append(",       ref3.name def_value" + (i + 1));
					} else if ("4".equals(fieldName.substring(fieldName.length() - 1))) {
						sql.append(",       ref4.name def_value" + (i + 1));
					}else if ("5".equals(fieldName.substring(fieldName.length() - 1))) {
						sql.append(",       ref5.name def_value" + (i + 1));
					}else if ("6".equals(fieldName.substring(fieldName.length() - 1))) {
						sql.append(",       ref6.name def_value" + (i + 1));
					}
				} else {
					sql.append(",       dr." + fieldName + " def_value" + (i + 1));
				}
			} else {

				if ("pk_".equalsIgnoreCase(fieldName.substring(0, 3))) {
					if ("1".equals(fieldName.substring(fieldName.length() - 1))) {
						sql.append(",       ref1.name " + customCode);
					} else if ("2".equals(fieldName.substring(fieldName.length() - 1))) {
						sql.append(",       ref2.name " + customCode);
					} else if ("3".equals(fieldName.substring(fieldName.length() - 1))) {
						sql.append(",       ref3.name " + customCode);
					} else if ("4".equals(fieldName.substring(fieldName.length() - 1))) {
						sql.append(",       ref4.name " + customCode);
					}else if ("5".equals(fieldName.substring(fieldName.length() - 1))) {
						sql.append(",       ref5.name " + customCode);
					}else if ("6".equals(fieldName.substring(fieldName.length() - 1))) {
						sql.append(",       ref6.name " + customCode);
					}
				} else {

					sql.append(",       dr." + fieldName + " " + customCode);
				}
			}
		}
		// Custom columns are already appended, so the FROM clause follows directly.
		sql.append("  from eprk_draw dr                                                        ");
		sql.append("  left join sm_org o                                                       ");
		sql.append("    on o.pk_org = dr.pk_org                                                ");
		sql.append("  left join eprk_person p                                                  ");
		sql.append("    on p.pk_person = dr.pk_person                                          ");
		sql.append("  left join eprk_bank eb                                                   ");
		sql.append("    on dr.pk_bank = eb.pk_bank                                             ");
		sql.append("  left join eprk_info_manage info                                          ");
		sql.append("    on info.pk_info_manage = dr.pk_info_manage                             ");
		// The corporation is joined by organisation, so each corporation row for the same pk_org
		// yields another output row.
		sql.append("  left join eprk_corporation ec                                            ");
		sql.append("    on dr.pk_org = ec.pk_org                                               ");
		sql.append("  left join ("+getTempSql(pk_businesstype,pk_group_org,"1")+") ref1");
		sql.append("    on dr.pk_define1 = ref1.pk_custom_refdata");
		sql.append("  left join ("+getTempSql(pk_businesstype,pk_group_org,"2")+") ref2");
		sql.append("    on dr.pk_define2 = ref2.pk_custom_refdata");
		sql.append("  left join ("+getTempSql(pk_businesstype,pk_group_org,"3")+") ref3");
		sql.append("    on dr.pk_define3 = ref3.pk_custom_refdata");
		sql.append("  left join ("+getTempSql(pk_businesstype,pk_group_org,"4")+") ref4");
		sql.append("    on dr.pk_define4 = ref4.pk_custom_refdata");
		sql.append("  left join ("+getTempSql(pk_businesstype,pk_group_org,"5")+") ref5");
		sql.append("    on dr.pk_define5 = ref5.pk_custom_refdata");
		sql.append("  left join ("+getTempSql(pk_businesstype,pk_group_org,"6")+") ref6");
		sql.append("    on dr.pk_define6 = ref6.pk_custom_refdata");   
		// A null draw_type fails this comparison as well as the '0' test, so such draws appear in
		// neither the beneficiary nor the change report.
		sql.append(" where info.pk_business_sum = ? and dr.draw_type != '0'                        ");     // 变更
		List alterList = getJdbcTemplate().queryForList(sql.toString(),
				getQueryArgs(pk_businesstype, pk_group_org, pk_business_sum));
		
		personList.addAll(alterList);
		
		// 按二级模板标记拆分查询结果
		List[] lists = GenApplyDataBO.partitionList(personList, "other_template_flag");

		// The user name is read once and reused for every list.
		String user_name = this.getClientENV().getCurUser().getName();
		for (int i = 0; i < lists.length; i++) {
			List list = lists[i];
			// The file name depends only on the first row of each list, and list.get(0) requires
			// every list to hold at least one row.
			Map map0 = (Map) list.get(0);
			//用于做二级模板名判断
			String sec_temp_flag = map0.get("other_template_flag")==null?null:(String)map0.get("other_template_flag");
			//根据二级模板标记确定文件名
			String fileName = "" ;
			// A null flag marks payment application rows; a flag outside the three known values
			// leaves the file name empty.
			if(sec_temp_flag == null){
				fileName = "支付申请表"; 
			}else if("bocom/Ownership".equals(sec_temp_flag)){
				fileName = "归属表";
			}else if("bocom/BeneficiaryAlter".equals(sec_temp_flag)){
				fileName = "受益人报表";
			}else if("bocom/PayPersonPlanAlter".equals(sec_temp_flag)){
				fileName = "个人计划变更导入表";
			}

			// 赋值二级模板，与大模板无关
			 map0.put("file_name",fileName);
             // Only the first row of each list gets file_name, sys_date and user_name; later rows
             // do not carry them.
             map0.put("sys_date", this.getDate());
             map0.put("user_name", user_name);
		}

		// The caller receives the mutated basinfoMap and the array of lists, indexed as
		// partitionList returned them.
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", lists);

		return returnMap;
	}
	
	// 参数顺序：ref1..ref6 各自的 pk_org、pk_businesstype，最后为 pk_business_sum
	private Object[] getQueryArgs(String businesstype, String pk_group_org, String pk_business_sum) {
		// Fills the arguments in pairs to match the placeholder order of the six ref subqueries,
		// then adds the business sum last. For example, group G, type T and sum S give [G, T, G,
		// T, G, T, G, T, G, T, G, T, S].
		Object[] args = new Object[13];
		for (int i = 0; i < 6; i++) {
			args[i * 2] = pk_group_org;
			args[i * 2 + 1] = businesstype;
		}
		args[12] = pk_business_sum;
		return args;
	}

	/**
	 * Accepts only letters, digits, '_', '$' and '#', so a value spliced into the SQL text can
	 * only be a bare identifier and not extra SQL syntax. Null is returned unchanged, an empty
	 * string passes, and any other character throws IllegalArgumentException.
	 * Character.isLetterOrDigit also admits non-ASCII letters and digits.
	 */
	private static String checkIdentifier(String name) {
		if (name == null) {
			return null;
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!(Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#')) {
				throw new IllegalArgumentException("Invalid column name: " + name);
			}
		}
		return name;
	}

	/**
	 * Returns the reference data rows for the custom field named PK_DEFINE plus seq. The join on
	 * eprk_custom_field keeps only rows whose reference matches that field's reference for the
	 * bound organisation and business type.
	 */
	private String getTempSql(String businesstype,String pk_group_org,String seq){
		StringBuffer sql = new StringBuffer();
		sql.append("  select a.*");
		sql.append("    from eprk_custom_refdata a");
		sql.append("    inner join eprk_custom_ref r");
		sql.append("      on a.pk_custom_ref = r.pk_custom_ref");
		sql.append("    inner join eprk_custom_field f");
		sql.append("      on f.pk_org = ? and");
		sql.append("         f.pk_businesstype = ? and");   
		// seq is placed in the SQL text directly; the callers in this class only pass the literals
		// "1" to "6".
		sql.append("         f.field_name = 'PK_DEFINE"+seq+"' and");
		sql.append("         f.pk_custom_ref = r.pk_custom_ref"); 
		return sql.toString();  
	}
}
