/*
 * Builds the row data for bank application files for one business summary. It picks a death draw,
 * retirement draw or payment run from the pk_business_type entry of the basic-info map. Each run
 * queries draw rows with JDBC and appends extra rows tagged by other_template_flag, either
 * beneficiary rows or account change rows. It then splits the combined list with GenApplyDataBO,
 * first by an organisation key and then by template flag, and fills defaults and file names on the
 * rows. The result map carries the caller's basic-info map under paramMap and the array of piles
 * under listData.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;
import gbu.ui.foundation.util.ClientENV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;
import nc.vo.eprk.Business_setVO;

/**
 * Declares no fields. Each call works from its arguments and fresh query results, and rows are
 * matched against the Chinese labels built by the SQL decode expressions, so those labels and the
 * Java string constants must stay in step.
 */
public class DrawGenIcbc extends BaseBusinessBO implements GenDataInterface

{

	/**
	 * Dispatches on the exact, case-sensitive type code. Any other code, or a missing one, returns
	 * null rather than an empty map, so callers must handle null. basinfoMap itself must not be
	 * null because get is called on it first.
	 */
	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		// 根据业务类型判断
		String pk_businesstype = (String) basinfoMap.get("pk_business_type");
		if (pk_businesstype != null
				&& pk_businesstype.equals("DeadDraw")) {
			return queryData_DeadDraw(pkBusinessSum, basinfoMap);
		} else if (pk_businesstype != null
				&& pk_businesstype.equals("RamDraw")) {
			return queryData_RamDraw(pkBusinessSum, basinfoMap);
		} else if (pk_businesstype != null
				&& pk_businesstype.equals("Pay")) {
			return queryData_Pay(pkBusinessSum, basinfoMap);
		}
		return null;
	}

	// 死亡领取
	private Map queryData_DeadDraw(String pkBusinessSum, Map basinfoMap) {
		// Builds two kinds of rows for death draws (draw_type '0') of the given summary. First
		// comes one row per person with decoded labels and no template flag, then the beneficiary
		// rows flagged 'icbc/beneficiary_icbc'.
		Map returnMap = null;
		StringBuffer personSql = new StringBuffer();
		// Identity and draw type codes become display labels in SQL. drawmode is the fixed label
		// 一次性支付, belong_rate is an empty string and frist_draw_mode is a single space on every
		// row.
		personSql
				.append("  select distinct ep.name psn_name,ep.pk_org,o.org_code,o.org_code ||o.org_name org_name,o.org_name orgname, decode(eit.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' ) identity_name,ep.identity_no,'企业缴纳' belong_subject, ed.draw_type,''  belong_rate,'一次性支付' drawmode, ");
		personSql
				.append("    decode(ed.draw_type,'0','死亡领取','1','退休一次性领取','2','退休领取','3','出国领取','4','期领改趸领') draw_type,");
		personSql.append("    ep.pk_org, ' ' frist_draw_mode, ");
		personSql
				.append("    ed.first_draw_sum , ed.once_draw_sum,ed.fix_draw_num, decode(ed.draw_freq ,'02','月','03','季','05','年') drawfreq,'不补贴' allowance_type,ep.pk_org");
		personSql.append("\t from eprk_draw ed");
		// The beneficiary join can yield one row per beneficiary. Since no beneficiary column is
		// selected, the distinct above folds those identical rows back into one.
		personSql
				.append("  left join eprk_beneficiary_info ebi  on ed.pk_draw=ebi.pk_dead_draw");
		personSql.append("   left join eprk_person ep on ed.pk_person=ep.pk_person");
		personSql.append("   left join sm_org o on ep.pk_org=o.pk_org");
		personSql
				.append("\t left join eprk_info_manage eim on ed.pk_info_manage=eim.pk_info_manage");
		personSql
				.append("\t  left join eprk_identity_type eit on ep.pk_identity_type=eit.pk_identity_type ");
		// The single placeholder is bound to pkBusinessSum in the query call below.
		personSql
				.append("\t  where ed.draw_type='0' and eim.pk_business_sum=?");
		personSql.append("  order by ep.pk_org ");
		// 查询人员数据
		List personList = getJdbcTemplate().queryForList(personSql.toString(),
				new Object[] { pkBusinessSum });
		// 查询受益人数据
		StringBuffer beneSql = new StringBuffer();
		beneSql.append("select ep.pk_org,");
		// This constant flag marks every beneficiary row, so the template split below puts them in
		// piles separate from the person rows of the same organisation.
		beneSql.append("       'icbc/beneficiary_icbc' other_template_flag,");
		beneSql.append("       corp.account_corp_no corp_no,");
		beneSql.append("       so.org_code ,");
		beneSql.append("       so.org_code ||so.org_name org_name,");
		beneSql.append("       so.org_name orgname,");
		beneSql.append("       ep.name psn_name,");
		beneSql
				.append("   decode(idt.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' )   id_type,");
		beneSql.append("       ep.identity_no,");
		beneSql.append("       bene.beneficiary_name bene_name,");
		// The stored fraction is scaled to a percentage, e.g. 0.25 becomes 25.
		beneSql.append("       bene.beneficiary_percent*100 percent,");
		beneSql.append("       id.identity_name idcode,");
		beneSql.append("       bene.identity_no id_no,");
		beneSql.append("  decode(bene.relation,'02','父亲','03','母亲','04','妻','05','夫','06','子','07','女','08','兄长','09','姐姐','10','弟弟','11','妹妹','12','其他','13','其他','14','其他','15','其他','16','其他','22','其他') relation,");
		beneSql.append("       bene.beneficiary_gender gender,");
		// Province, city and branch are joined with no separator.
		beneSql.append("       bene.province|| bene.city||bene.branch_bank_name branch_bank_name,");
		beneSql.append("       eb.bank_name bank_name,");
		beneSql.append("       bene.other_account_bank,");
		beneSql.append("       bene.account_name,");
		beneSql.append("       bene.account_code");
		beneSql.append("  from eprk_beneficiary_info bene");
		beneSql.append("  left join eprk_bank eb on eb.pk_bank = bene.pk_bank");
		beneSql.append("  left join eprk_draw ed on bene.pk_dead_draw = ed.pk_draw");
		beneSql.append("  left join eprk_person ep on ed.pk_person = ep.pk_person");
		beneSql.append("  left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
		beneSql.append("  left join sm_org so on ep.pk_org = so.pk_org");
		beneSql.append("  left join eprk_corporation corp on ep.pk_org = corp.pk_org");
		beneSql.append("  left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type");
		beneSql.append("  left join eprk_identity_type id on bene.pk_identity_type = id.pk_identity_type");
		beneSql.append("  where im.pk_business_sum = ? and ed.draw_type = '0'");
		// Rows are ordered by beneficiary_order before organisation, so all first-order
		// beneficiaries come before any second-order ones.
		beneSql.append("  order by bene.beneficiary_order, pk_org,psn_name,idt.identity_code,identity_no");

		List beneList = getJdbcTemplate().queryForList(beneSql.toString(),
				new Object[] { pkBusinessSum });
		// Beneficiary rows are appended after the person rows, in place in the queried list.
		personList.addAll(beneList);

		// The result map is only created after both queries return; a query exception propagates
		// with no partial result.
		returnMap = new HashMap();
		// 待处理数据包含：1主数据列表信息2基本信息
		returnMap.put("paramMap", basinfoMap);
		// 对主数据信息进行分堆维护
		// 1.根据组织分堆
		List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");
		// 2.在同个组织下根据附加信息所示模板的不同 再次分堆
		List[] allList = GenApplyDataBO.partListByTemplet(lists, "pk_org",
				"other_template_flag");

		// 按模板设置文件名
		for (int i = 0; i < allList.length; i++) {
			// Only the first row of each pile gets file_name, and get(0) assumes no pile is empty.
			// Example: org_code 001 and org_name Fund give org_name 001Fund, so an unflagged pile
			// is named 001Fund_支付申请登记.
			Map temp = (Map) allList[i].get(0);
			String sec_temp_flag = temp.get("other_template_flag") == null ? null
					: (String) temp.get("other_template_flag");
			// A pile whose flag is neither null nor the beneficiary flag gets an empty file name.
			String fileName = "";
			if (sec_temp_flag == null) {
				fileName = (String) temp.get("org_name") + "_支付申请登记";
			} else if ("icbc/beneficiary_icbc".equals(sec_temp_flag)) {
				fileName = (String) temp.get("org_name") + "_受益人信息批量维护";
			}

			temp.put("file_name", fileName);
		}

		returnMap.put("listData", allList);
		return returnMap;

	}

	// 退休领取
	private Map queryData_RamDraw(String pkBusinessSum, Map basinfoMap) {
		// 查询人员信息
		StringBuffer personSql = new StringBuffer();
		// belong_rate comes from the proportion table as a percentage, e.g. 0.6 gives 60. The left
		// join leaves it null when the draw has no proportion row, and a draw with several
		// different rates appears once per distinct rate.
		personSql
				.append("  select distinct ep.name psn_name,o.org_code || o.org_name org_name,decode(eit.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' ) identity_name, ep.identity_no,'企业缴纳' belong_subject,   bel.belong_rate*100 belong_rate,");
		personSql
				.append("    decode(ed.draw_type,'1','退休一次性领取','2','退休分期领取','3','出国领取','4','期领改趸领') draw_type,");
		personSql
				.append("    decode(ed.draw_mode,'01','定期支付','02','定期定额支付','03','定额支付') drawmode, ep.pk_org, ' ' frist_draw_mode, ");
		personSql
				.append("    ed.first_draw_sum , ed.once_draw_sum,ed.fix_draw_num, decode(ed.draw_freq ,'02','月','03','季','05','年') drawfreq,'不补贴' allowance_type,ep.pk_org");
		personSql.append("  from eprk_draw ed ");
		personSql
				.append("  left join eprk_beneficiary_info ebi on ed.pk_draw = ebi.pk_dead_draw ");
		personSql.append("  left join eprk_person ep on ed.pk_person = ep.pk_person ");
		personSql.append("   left join sm_org o on ep.pk_org=o.pk_org");
		personSql
				.append("  left join eprk_info_manage eim on ed.pk_info_manage = eim.pk_info_manage");
		personSql
				.append("   left join eprk_identity_type eit on ep.pk_identity_type = eit.pk_identity_type ");
		personSql
				.append("  left join eprk_belong_proportion bel on  bel.source_bill =ed.pk_draw");
		personSql
				.append(" where  eim.pk_business_sum = ? ");
		// The second placeholder repeats pkBusinessSum for the subquery, which limits rows to draw
		// types that occur in the same summary. The query call must pass the key twice, in this
		// order.
		personSql
				.append("  and ed.draw_type in (select d.draw_type from eprk_draw d inner join eprk_info_manage e on d.pk_info_manage=e.pk_info_manage where e.pk_business_sum=?)");
		personSql.append("  order by ep.pk_org ");

		List personList = getJdbcTemplate().queryForList(personSql.toString(),
				new Object[] { pkBusinessSum, pkBusinessSum });

		// 查询账户信息变更数据
		List retirelist = getRetireDraw(pkBusinessSum, basinfoMap);
		// Account change rows carry other_template_flag 'icbc/InfoAlter_icbc' and their own
		// file_name column. The template split below uses the flag to keep them apart from draw
		// rows; no file_name is set on draw piles in this run.
		if (retirelist.size() > 0) {
			personList.addAll(retirelist);
		}
		Map returnMap = new HashMap();
		// 待处理数据包含：1主数据列表信息2基本信息
		returnMap.put("paramMap", basinfoMap);
		// 对主数据信息进行分堆维护
		// 1.根据组织分堆
		List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");
		// Defaults are filled on every draw row of each organisation pile; the account change rows
		// (other_template_flag set) are left as queried.
		for (int i = 0; i < lists.length; i++) {
			for (int j = 0; j < lists[i].size(); j++) {
			Map temp = (Map) lists[i].get(j);
			if (temp.get("other_template_flag") != null) {
				continue;
			}
			// A null draw_type becomes an empty string, which matches none of the labels, so such
			// a row can only receive the drawmode default.
			String draw_type = temp.get("draw_type") == null ? "" : temp.get(
					"draw_type").toString();
			// Matches the decoded label text from the SQL above. Example: a draw with draw_type
			// '1' and no draw_mode has label 退休一次性领取 and a null drawmode, so it becomes 一次性支付. A
			// '2' row, labelled 退休分期领取, keeps its null drawmode.
			if (draw_type != null && !"退休分期领取".equals(draw_type)
					&& temp.get("drawmode") == null) {
				temp.put("drawmode", "一次性支付");
			}
			// Storing null for a null value leaves the value unchanged; it only matters when the
			// key was absent.
			if (temp.get("drawfreq") == null) {
				temp.put("drawfreq", null);
			}
			// 如果是退休一次性领取 退休分期领取 死亡领取 受益比例 赋值100.默认值
			if (draw_type != null
					&& (draw_type.equals("退休一次性领取")
							|| draw_type.equals("退休分期领取") || draw_type
							.equals("死亡领取"))) {
				// The string 100 overwrites whatever rate the proportion join produced, even a
				// non-null one.
				temp.put("belong_rate", "100");
			}
			}
		}

		// 2.在同个组织下根据附加信息所示模板不同 再次分堆
		List[] allLists = GenApplyDataBO.partListByTemplet(lists, "pk_org",
				"other_template_flag");
		returnMap.put("listData", allLists);
		return returnMap;
	}

	/**
	 * Builds the unpaid payment rows (ispay '0', death draws excluded) and merges them with the
	 * death draw and beneficiary rows from getDataDraw and the account change rows from
	 * getRetireDraw. It then splits the rows per organisation or by the pk_org1 key, depending on
	 * the group's business setting, before filling defaults and file names.
	 */
	private Map queryData_Pay(String pkBusinessSum, Map basinfoMap) {
		// 查询人员信息
		Map returnMap = null;
		StringBuffer personSql = new StringBuffer();
		personSql
				.append("  select distinct ep.name psn_name,ed.isPay, o.org_code ||o.org_name org_name, decode(eit.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' ) identity_name, ep.identity_no,'企业缴纳' belong_subject,   bel.belong_rate*100 belong_rate,");
		personSql
				.append("    decode(ed.draw_type,'0','死亡领取','1','退休一次性领取','2','退休分期领取','3','出国领取','4','期领改趸领') draw_type,");
		personSql
				.append("    decode(ed.draw_mode,'01','定期支付','02','定期定额支付','03','定额支付') drawmode, ep.pk_org, ' ' frist_draw_mode, ");
		personSql
				.append("    ed.first_draw_sum , ed.once_draw_sum,ed.fix_draw_num, decode(ed.draw_freq ,'02','月','03','季','05','年') drawfreq,'不补贴' allowance_type,ep.pk_org");
		personSql.append("  from eprk_draw ed ");
		personSql
				.append("  left join eprk_beneficiary_info ebi on ed.pk_draw = ebi.pk_dead_draw ");
		personSql.append("  left join eprk_person ep on ed.pk_person = ep.pk_person ");
		personSql.append("   left join sm_org o on ep.pk_org=o.pk_org");
		personSql
				.append("  left join eprk_info_manage eim on ed.pk_info_manage = eim.pk_info_manage");
		personSql
				.append("   left join eprk_identity_type eit on ep.pk_identity_type = eit.pk_identity_type ");
		personSql
				.append("  left join eprk_belong_proportion bel on  bel.source_bill =ed.pk_draw");
		// Death draws (draw_type '0') are left out here because getDataDraw supplies them together
		// with their beneficiary rows.
		personSql
				.append(" where  eim.pk_business_sum = ?  and ed.ispay='0' and ed.draw_type!='0' ");
		personSql
				.append("  and ed.draw_type in (select d.draw_type from eprk_draw d inner join eprk_info_manage e on d.pk_info_manage=e.pk_info_manage where e.pk_business_sum=?)");
		personSql.append("  order by ep.pk_org ");

		List personList = getJdbcTemplate().queryForList(personSql.toString(),
				new Object[] { pkBusinessSum, pkBusinessSum });

		// 查询领取人数据
		List drawList = getDataDraw(pkBusinessSum, basinfoMap);

		// 查询退休领取数据
		List retirelist = getRetireDraw(pkBusinessSum, basinfoMap);

		// 将退休领取和死亡领取数据合并
		if (personList.size() > 0) {
			// The merged list holds the payment rows first, then the death draw rows, then the
			// account change rows.
			if (drawList.size() > 0) {
				personList.addAll(drawList);
			}
			if (retirelist.size() > 0) {
				personList.addAll(retirelist);
			}
		} else {
			// With no unpaid payment rows, the death draw list replaces the result outright, so
			// account change rows are not included in that case. If both queries return nothing,
			// the list is empty.
			personList = drawList;
		}


		returnMap = new HashMap();
		// 待处理数据包含：1主数据列表信息2基本信息
		returnMap.put("paramMap", basinfoMap);
		// 对主数据信息进行分堆维护
		// 1.根据组织分堆
		List[] lists;
		// 获取是否按单位汇总文件
		ClientENV clientENV = getClientENV();
		// The group key comes from the client environment. The returned setting is used without a
		// null check, so a setting must exist for that group.
		Business_setVO businessSetVO = getBusinessSet((String) clientENV
				.getValue("group_org"));
		// A null flag counts as false and takes the else branch.
		if (businessSetVO.getIs_sumfile_by_corp() != null
				&& businessSetVO.getIs_sumfile_by_corp().booleanValue()) {
			// Summing by unit: piles are keyed by pk_org and then split by template, as in the
			// other runs.
			List[] allList = GenApplyDataBO.partitionList(personList, "pk_org");
			lists = GenApplyDataBO.partListByTemplet(allList, "pk_org",
					"other_template_flag");
		} else {
			// 2.在同个组织下根据附加信息所示模板不同 再次分堆
			List[] allList = GenApplyDataBO
					.partitionList(personList, "pk_org1");
			// Outside per-unit summing, both passes use the key pk_org1. The first row of each
			// resulting pile is then relabelled with the caller's organisation name.
			lists = GenApplyDataBO.partListByTemplet(allList, "pk_org1",
					"other_template_flag");
			int n = lists.length;
			for (int i = 0; i < n; i++) {
				List l = lists[i];
				// Only the first row of each pile is touched, and get(0) assumes piles are
				// non-empty.
				Map m = (Map) l.get(0);
				m.put("ORG_NAME", basinfoMap.get("org_name"));
				String file_name = (String) m.get("FILE_NAME");
				if (file_name == null || file_name.equals("")) {
					continue;
				}
				// Only account change file names, whose suffix comes from getRetireDraw's SQL, are
				// rebuilt. Example: 001Fund_人员信息修改 becomes Group_人员信息修改 when basinfoMap's org_name
				// is Group. Other names are left alone.
				if (file_name.endsWith("_人员信息修改")) {
					m.put("FILE_NAME", basinfoMap.get("org_name") + "_人员信息修改");
					continue;
				}
			}
		}

		// Unlike the retirement run, flagged rows are not skipped here. Beneficiary and account
		// change rows with no draw_type therefore also get drawmode 一次性支付.
		for (int i = 0; i < lists.length; i++) {
			for (int j = 0; j < lists[i].size(); j++) {
				Map temp = (Map) lists[i].get(j);
				String draw_type = "";
				if (temp.get("draw_type") != null) {
					draw_type = temp.get("draw_type").toString();
				}
				// Both 退休分期领取 and 死亡领取 keep their drawmode. 退休一次性领取, 出国领取, 期领改趸领 and rows without
				// a label get the one-time default when drawmode is null.
				if (draw_type != null && !"退休分期领取".equals(draw_type)
						&& !"死亡领取".equals(draw_type)
						&& temp.get("drawmode") == null) {
					temp.put("drawmode", "一次性支付");
				}
				// 如果是退休一次性领取 退休分期领取 死亡领取 受益比例 赋值100.默认值
				if (draw_type != null
						&& (draw_type.equals("退休一次性领取")
								|| draw_type.equals("退休分期领取") || draw_type
								.equals("死亡领取"))) {
					temp.put("belong_rate", "100");
				}
			}

			// File names follow the same rule as the death draw run. Account change piles keep the
			// file_name value from their SQL because neither branch matches their flag.
			Map temp = (Map) lists[i].get(0);
			String sec_temp_flag = temp.get("other_template_flag") == null ? null
					: (String) temp.get("other_template_flag");
			String fileName = "";
			if (sec_temp_flag == null) {
				fileName = (String) temp.get("org_name") + "_支付申请登记";
				temp.put("file_name", fileName);
			} else if ("icbc/beneficiary_icbc".equals(sec_temp_flag)) {
				fileName = (String) temp.get("org_name") + "_受益人信息批量维护";
				temp.put("file_name", fileName);
			}
		}
		returnMap.put("listData", lists);
		return returnMap;
	}

	/**
	 * 根据 省份 城市 分行名称 机构名称 获得精确分行名称
	 */
	public String getPrecisebranchbank(String province, String city,
			String bank_name, String branch_name) {
		// Adds the 省 and 市 suffixes only when they are missing, then joins bank, province, city
		// and branch with no separator. Example: province 广东, city 广州, bank B and branch 天河支行 give
		// B广东省广州市天河支行. A null province or city throws NullPointerException, while a null bank or
		// branch is appended as the text null.
		String preProvince = province.endsWith("省") ? province : province + '省';
		String preCity = city.endsWith("市") ? city : city + '市';
		StringBuffer preResult = new StringBuffer();
		preResult.append(bank_name).append(preProvince).append(preCity)
				.append(branch_name);
		return new String(preResult);
	}

	// 死亡领取
	private List getDataDraw(String pkBusinessSum, Map basinfoMap) {
		// Produces the same death draw rows and flagged beneficiary rows as the death draw run,
		// returned as one list for the payment run. The person rows here select neither org_code
		// nor orgname.
		StringBuffer personSql = new StringBuffer();
		personSql
				.append("  select distinct ep.name psn_name,ep.pk_org,o.org_code ||o.org_name org_name,decode(eit.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' ) identity_name,ep.identity_no,'企业缴纳' belong_subject, ed.draw_type,''  belong_rate,'一次性支付' drawmode ,");
		personSql
				.append("    decode(ed.draw_type,'0','死亡领取','1','退休一次性领取','2','退休分期领取','3','出国领取','4','期领改趸领') draw_type,");
		personSql.append(" ep.pk_org, ' ' frist_draw_mode, ");
		personSql
				.append("    ed.first_draw_sum , ed.once_draw_sum,ed.fix_draw_num, decode(ed.draw_freq ,'02','月','03','季','05','年') drawfreq,'不补贴' allowance_type");
		personSql.append("   from eprk_draw ed");
		personSql
				.append("  left join eprk_beneficiary_info ebi  on ed.pk_draw=ebi.pk_dead_draw");
		personSql.append("   left join eprk_person ep on ed.pk_person=ep.pk_person");
		personSql.append("   left join sm_org o on ep.pk_org=o.pk_org");
		personSql
				.append("   left join eprk_info_manage eim on ed.pk_info_manage=eim.pk_info_manage");
		personSql
				.append("    left join eprk_identity_type eit on ep.pk_identity_type=eit.pk_identity_type ");
		// Bound to pkBusinessSum; the beneficiary rows below use the same filter.
		personSql
				.append("    where ed.draw_type='0' and eim.pk_business_sum=?");
		personSql.append("  order by ep.pk_org ");
		// 查询人员数据
		List personList = getJdbcTemplate().queryForList(personSql.toString(),
				new Object[] { pkBusinessSum });
		// 查询受益人数据
		StringBuffer beneSql = new StringBuffer();
		beneSql.append("select ep.pk_org,");
		// This flag marks beneficiary rows, whose piles the payment run names with the _受益人信息批量维护
		// suffix.
		beneSql.append("       'icbc/beneficiary_icbc' other_template_flag,");
		beneSql.append("       corp.account_corp_no corp_no,");
		beneSql.append("       so.org_code,so.org_code ||so.org_name org_name,");
		beneSql.append("       so.org_name orgname,");
		beneSql.append("       ep.name psn_name,");
		beneSql
				.append("      decode(idt.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' )  id_type,");
		beneSql.append("       ep.identity_no,");
		beneSql.append("       bene.beneficiary_name bene_name,");
		beneSql.append("       bene.beneficiary_percent*100 percent,");
		beneSql.append("       id.identity_name idcode,");
		beneSql.append("       bene.identity_no id_no,");
		beneSql.append("  decode(bene.relation,'02','父亲','03','母亲','04','妻','05','夫','06','子','07','女','08','兄长','09','姐姐','10','弟弟','11','妹妹','12','其他','13','其他','14','其他','15','其他','16','其他','22','其他') relation,");
		beneSql.append("       bene.beneficiary_gender gender,");
		beneSql.append("       bene.province|| bene.city||bene.branch_bank_name branch_bank_name,");
		beneSql.append("       eb.bank_name bank_name,");
		beneSql.append("       bene.other_account_bank,");
		beneSql.append("       bene.account_name,");
		beneSql.append("       bene.account_code");
		beneSql.append("  from eprk_beneficiary_info bene");
		beneSql.append("  left join eprk_bank eb on eb.pk_bank = bene.pk_bank");
		beneSql.append("  left join eprk_draw ed on bene.pk_dead_draw = ed.pk_draw");
		beneSql.append("  left join eprk_person ep on ed.pk_person = ep.pk_person");
		beneSql.append("  left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
		beneSql.append("  left join sm_org so on ep.pk_org = so.pk_org");
		beneSql.append("  left join eprk_corporation corp on ep.pk_org = corp.pk_org");
		beneSql.append("  left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type");
		beneSql.append("  left join eprk_identity_type id on bene.pk_identity_type = id.pk_identity_type");
		beneSql.append("  where im.pk_business_sum = ? and ed.draw_type = '0'");
		beneSql.append("  order by bene.beneficiary_order, pk_org,psn_name,idt.identity_code,identity_no");

		List beneList = getJdbcTemplate().queryForList(beneSql.toString(),
				new Object[] { pkBusinessSum });
		// Person rows come first, then beneficiary rows in beneficiary_order.
		personList.addAll(beneList);

		return personList;
	}

	// 查询备案变更 -账户信息
	private List getRetireDraw(String pkBusinessSum, Map basinfoMap) {
		// 修改项 修改子项 身份类型 身份证号 姓名 组织名称 模板标记 文件名称 组织主键
		StringBuffer personSql = new StringBuffer();
		// Each of the four union branches emits one row per person and distinct value of one
		// account field, tagged 'icbc/InfoAlter_icbc'. The outer select picks the columns and
		// builds file_name from orgname, e.g. orgname 001Fund gives 001Fund_人员信息修改.
		personSql
				.append("select alter_item,alter_sub,id_type,identity_no,psn_name,grouporg_name,other_template_flag,orgname ||'_人员信息修改' file_name,pk_org from (");
		// When bank_code is '48', the free-text other_account_bank is reported instead of the bank
		// table name.
		personSql
				.append("select '银行账号开户行' alter_item,decode(b.bank_code,'48', ed.other_account_bank,b.bank_name) alter_sub,decode(eit.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' )  id_type,ep.identity_no,ep.name psn_name,o.org_code || o.org_name orgname,o.org_name grouporg_name,o.pk_org ");
		personSql.append("  ,'icbc/InfoAlter_icbc' other_template_flag");
		personSql.append("     from eprk_draw  ed ");
		personSql
				.append("   left join eprk_info_manage eim on eim.pk_info_manage=ed.pk_info_manage");
		personSql
				.append("   left join eprk_person ep on ed.pk_person=ep.pk_person ");
		personSql.append("   left join eprk_bank b  on ed.pk_bank=b.pk_bank");
		personSql.append("   left join sm_org o  on o.pk_org=ep.pk_org");
		personSql
				.append("   left join  eprk_identity_type eit on eit.pk_identity_type=ep.pk_identity_type");
		// Only draw types '1', '2' and '3' count, and a branch contributes nothing for a person
		// whose field is null.
		personSql
				.append("  where eim.pk_business_sum=?  and ed.draw_type in ('1','2','3') and   b.bank_name is not null");
		// Grouping collapses repeated draws of one person with the same value into one row. A
		// person with two different bank names yields two rows.
		personSql
				.append("    group by ep.name,eit.identity_code,ep.identity_no,b.bank_name , o.org_name,o.pk_org,o.org_code,b.bank_code,ed.other_account_bank  ");
		personSql.append("    union all");
		personSql
				.append("   select '银行账号' alter_item, ACCOUNT_CODE alter_sub,decode(eit.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' )  id_type,ep.identity_no,ep.name psn_name,o.org_code || o.org_name orgname,o.org_name grouporg_name,o.pk_org  ");
		personSql.append("  ,'icbc/InfoAlter_icbc' other_template_flag");
		personSql.append("     from eprk_draw  ed ");
		personSql
				.append("   left join eprk_info_manage eim on eim.pk_info_manage=ed.pk_info_manage");
		personSql
				.append("   left join eprk_person ep on ed.pk_person=ep.pk_person ");
		personSql.append("   left join eprk_bank b  on ed.pk_bank=b.pk_bank");
		personSql.append("   left join sm_org o  on o.pk_org=ep.pk_org");
		personSql
				.append("   left join  eprk_identity_type eit on eit.pk_identity_type=ep.pk_identity_type");
		personSql
				.append("  where eim.pk_business_sum=?   and ed.draw_type in ('1','2','3')  and   ACCOUNT_CODE  is not null");
		personSql
				.append("    group by ep.name,eit.identity_code,ep.identity_no,ACCOUNT_CODE , o.org_name,o.pk_org,o.org_code  ");
		personSql.append("   union all");
		// The branch value joins province, city and branch name with no separator, and all three
		// must be non-null.
		personSql
				.append("   select '银行账号开户网点' alter_item,province || city ||BRANCH_BANK_NAME as alter_sub,decode(eit.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' )  id_type,ep.identity_no,ep.name psn_name,o.org_code || o.org_name orgname,o.org_name grouporg_name ,o.pk_org  ");
		personSql.append("  ,'icbc/InfoAlter_icbc' other_template_flag");
		personSql.append("     from eprk_draw  ed ");
		personSql
				.append("   left join eprk_info_manage eim on eim.pk_info_manage=ed.pk_info_manage");
		personSql
				.append("   left join eprk_person ep on ed.pk_person=ep.pk_person ");
		personSql.append("   left join eprk_bank b  on ed.pk_bank=b.pk_bank");
		personSql
				.append("   left join  eprk_identity_type eit on eit.pk_identity_type=ep.pk_identity_type");
		personSql.append("   left join sm_org o  on o.pk_org=ep.pk_org");
		personSql
				.append("  where eim.pk_business_sum=?  and ed.draw_type in ('1','2','3') and   province is not   null and   city is not  null and   BRANCH_BANK_NAME is not  null");
		personSql
				.append("    group by ep.name,eit.identity_code,ep.identity_no,province,city,BRANCH_BANK_NAME , o.org_name,o.pk_org,o.org_code ");
		personSql.append("   union all");
		personSql
				.append("   select '银行账户名称' alter_item, ed.account_name alter_sub,decode(eit.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' )  id_type,ep.identity_no,ep.name psn_name,o.org_code || o.org_name orgname,o.org_name grouporg_name ,o.pk_org  ");
		personSql.append("  ,'icbc/InfoAlter_icbc' other_template_flag");
		personSql.append("     from eprk_draw  ed ");
		personSql
				.append("   left join eprk_info_manage eim on eim.pk_info_manage=ed.pk_info_manage");
		personSql
				.append("   left join eprk_person ep on ed.pk_person=ep.pk_person ");
		personSql.append("   left join eprk_bank b  on ed.pk_bank=b.pk_bank");
		personSql
				.append("   left join  eprk_identity_type eit on eit.pk_identity_type=ep.pk_identity_type");
		personSql.append("   left join sm_org o  on o.pk_org=ep.pk_org");
		personSql
				.append("  where eim.pk_business_sum=?  and ed.draw_type in ('1','2','3') and   ed.account_name is not null");
		// Results are sorted by person name, then change item, so all changes of one person are
		// adjacent.
		personSql
				.append("    group by ep.name,eit.identity_code,ep.identity_no, ed.account_name, o.org_name,o.pk_org,o.org_code  ) order by psn_name,alter_item");

		// There is one placeholder per union branch, all bound to the same key. Adding or removing
		// a branch requires changing this array to match.
		List beneList = getJdbcTemplate().queryForList(personSql.toString(),
				new Object[] { pkBusinessSum, pkBusinessSum, pkBusinessSum,pkBusinessSum });
		return beneList;
	}
}
