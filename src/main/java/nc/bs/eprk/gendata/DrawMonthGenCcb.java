/*
 * Builds the rows for a set of draw (payout) application report files from the database, for one
 * or more business-sum keys. createApplyData runs several queries over the same draws: payment
 * detail, payment settings, status change, beneficiaries and belonging ratios. It tags each row
 * with a second-level template flag, or none for the detail rows, merges them into one list and
 * groups it by organisation and flag. The first row of each group then gets the file name, date
 * and user. genDeadDraw and genRamDraw follow the same query, group and stamp sequence for a
 * single key with two row kinds. Each returns a map holding the caller's basinfoMap under
 * "paramMap" and the grouped lists under "listData".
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
import nc.vo.eprk.enumtype.AccountStatus;
import nc.vo.eprk.enumtype.ContrStatus;
import nc.vo.eprk.enumtype.Draw_type;
import nc.vo.eprk.enumtype.PersonStatus;

/**
 * Gets its data access, client environment, group-org lookup and date from BaseBusinessBO methods,
 * and exposes createApplyData through GenDataInterface.
 */
public class DrawMonthGenCcb extends BaseBusinessBO implements GenDataInterface {

	/**
	 * pkBusinessSum is a comma-separated list of keys, optionally single-quoted, turned into bind
	 * parameters. basinfoMap supplies pk_business_type and is passed back unchanged under
	 * "paramMap". Each element of "listData" is one output file, and only its first row carries
	 * the file_name, sys_date and user_name entries.
	 */
	@Override
	public Map createApplyData(String pkBusinessSum,Map basinfoMap) {
		// A missing pk_business_type becomes an empty string, which is still bound as the
		// business-type parameter of the custom-field query.
		String pk_businesstype = basinfoMap.get("pk_business_type") == null?"":basinfoMap.get("pk_business_type").toString();
		String field_pay_cash  = "";
		String field_pay_time  = "";
		// The custom-field lookup is scoped by the group org derived from the client's org, not by
		// the client's org itself.
		String group_org =this.getGroup_org(getClientENV().getPk_org());
		// The key array and the placeholder string must have the same length because the same
		// pkParams array is bound to every IN clause below. For example, "'A','B'" gives ["A","B"]
		// and "?,?".
		Object[] pkParams = splitKeys(pkBusinessSum);
		String pkIn = placeholders(pkParams.length);
		//查出建行维护的字段  补贴金额 补贴次数的名称
		String tax_field = "select f.custom_name,f.field_name from eprk_custom_field f where f.field_type = 2 and f.pk_org = ? and f.pk_businesstype = ? ";
		// Only custom fields of type 2 for this org and business type are read. These configure
		// which eprk_draw columns hold the agreed subsidy amount and count.
		List  taxMap =getJdbcTemplate().queryForList(tax_field,new Object[]{group_org,pk_businesstype});
		// If several rows share a custom_name, the last one returned wins. Rows with any other
		// custom_name are ignored.
		for(Iterator iterator = taxMap.iterator(); iterator.hasNext();){
			Map map = (Map) iterator.next();
			if ("约定企业补贴金额".equals(map.get("custom_name").toString())){
				field_pay_cash = map.get("field_name").toString();
			}else if ("约定企业补贴次数".equals(map.get("custom_name").toString())){
				field_pay_time = map.get("field_name").toString();
			}
		}
		//个人支付业务申请明细
		StringBuffer sql = new StringBuffer();
		sql.append(" select ep.name psn_name,ed.pk_draw,ed.pk_org,so.org_name,corp.account_corp_no corp_no,");
		// Identity numbers of length 15 or 18 give id_type 1. Any other length gives 2.
		sql.append(" case length(ep.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
		sql.append(" ep.identity_no,");
		// Draw type '3' gets an empty vest percentage; every other draw type gets '100%'.
		sql.append(" decode(ed.draw_type,'3','','100%') vest_percent,");
		sql.append(" ed.draw_type,");
		sql.append(" nvl(ed.draw_mode,'01') draw_mode,");
		// For mode '02', fix_draw_num is empty. For '01', it is the stored count or 1 when null.
		// Any other value, including null, gives 1. Note that draw_mode itself is reported as '01'
		// when null, but this decode still sees the raw null.
		sql.append(" decode(ed.draw_mode,'02','','01',nvl(ed.fix_draw_num,1),1) fix_draw_num,");
		sql.append(" ed.once_draw_sum,");
		sql.append(" ep.name bene_name,");
		sql.append(" it.identity_code idcode,");
		sql.append(" ed.account_code acc_code,"); // 领取人账号
		sql.append(" ed.account_name account_name,");//领取人
		// The configured column name is spliced into the SQL as ed.<name>. When no field was
		// found, a literal 0 keeps the pay_cash column present so the template always has it.
		if("".equals(field_pay_cash)){
			sql.append(" 0 pay_cash,");
		}else{
			sql.append(" ed."+field_pay_cash+" pay_cash,");//约定企业补贴金额
		}
		if("".equals(field_pay_time)){
			sql.append(" 0 pay_time,");
		}else{
			sql.append(" ed."+field_pay_time+" pay_time,");//约定企业补贴次数
		}
		// This column is always the constant '否' (no).
		sql.append(" '否' if_fix_draw_num_reg,");
		// 受益人信息
		sql.append(" nvl(beneleft.bene_name,ep.name) bene_name,");
		sql.append(" nvl(beneleft.idcode,it.identity_code) idcode,");
		sql.append(" nvl(beneleft.identity_no,ep.identity_no) bene_idno,");
		// With no beneficiary the percent is 100. Otherwise the stored fraction is scaled, for
		// example 0.5 becomes 50.
		sql.append(" decode(beneleft.percent,'',100,beneleft.percent*100) percent,");
		sql.append(" nvl(beneleft.acc_code,ed.account_code) acc_code,");
		sql.append(" nvl(beneleft.account_name,ed.account_name) account_name,");
		// The bank label is bank + province + '省（市）' + branch + '支行'. It is built from the
		// beneficiary when one joined, otherwise from the draw's own bank fields.
		sql.append(" decode(beneleft.bank_name,'',bk.bank_name||ed.province||'省（市）'||ed.branch_bank_name||'支行',beneleft.bank_name||beneleft.province||'省（市）'||beneleft.branch_name||'支行') bank_name ");
		sql.append(" from eprk_draw ed");
		sql.append(" left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
		sql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
		sql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		sql.append(" left join eprk_identity_type it on ep.pk_identity_type = it.pk_identity_type");
		sql.append(" left join sm_org so on ed.pk_org = so.pk_org");
		sql.append(" left join eprk_bank bk on ed.pk_bank = bk.pk_bank");
		sql.append(" left join eprk_corporation corp on ed.pk_org = corp.pk_org");
		//-----受益人取第一人，且为1级受益人
		sql.append(" left join (select bene.pk_dead_draw,bene.pk_beneficiary_info,bene.beneficiary_order,bene.beneficiary_percent percent," );
		sql.append(" bene.beneficiary_name bene_name,eit.identity_code idcode,bene.identity_no,bene.branch_bank_name branch_name,bk.bank_name,bene.province,bene.city," );
		sql.append(" bene.account_name,bene.account_code acc_code,min(bene.pk_beneficiary_info) OVER (partition BY pk_dead_draw) minpk ");
		sql.append("    from eprk_beneficiary_info bene,eprk_bank bk,eprk_identity_type eit ");
		sql.append("    where bene.pk_bank = bk.pk_bank and eit.pk_identity_type = bene.pk_identity_type and bene.beneficiary_order = '1' ");
		sql.append("   ) beneleft on beneleft.pk_dead_draw = ed.pk_draw and beneleft.pk_beneficiary_info=beneleft.minpk");
		// The business-sum filter applies through the info-manage join, so draws whose chain to
		// eprk_business_sum is broken are excluded.
		sql.append(" where bs.pk_business_sum in (" + pkIn + ")");
		List personList = getJdbcTemplate().queryForList(sql.toString(),pkParams);
		
		//支付设置
		StringBuffer setSql = new StringBuffer();
		setSql.append(" select ep.name psn_name,ed.pk_draw,ed.pk_org,so.org_name,corp.account_corp_no corp_no,");
		// The flag value routes these rows to the payment-settings file. Detail rows have no flag,
		// which is how the naming loop recognises them.
		setSql.append(" 'ccb/DrawSet_ccb' other_template_flag,");
		setSql.append(" it.identity_code id_type,");
		setSql.append(" ep.identity_no,");
		setSql.append(" decode(ed.draw_type,'3','','100%') vest_percent,");
		setSql.append(" ed.draw_type,");
		setSql.append(" nvl(ed.draw_mode,'01') draw_mode,");
		setSql.append(" decode(ed.draw_mode,'02','','01',nvl(ed.fix_draw_num,1),1) fix_draw_num,");
		setSql.append(" ed.once_draw_sum,");
		setSql.append(" ep.name bene_name,");
		setSql.append(" it.identity_code idcode,");
		setSql.append(" ed.account_code acc_code,");//领取人银行账号
		setSql.append(" ed.account_name account_name,");//领取人
		if("".equals(field_pay_cash)){
			setSql.append(" 0 pay_cash,");
		}else{
			setSql.append(" ed."+field_pay_cash+" pay_cash,");
		}
		if("".equals(field_pay_time)){
			setSql.append(" 0 pay_time,");
		}else{
			setSql.append(" ed."+field_pay_time+" pay_time,");
		}
		// Unlike the detail query, this one has no trailing comma before FROM, so it must stay the
		// last selected column.
		setSql.append(" '否' if_fix_draw_num_reg");
		setSql.append(" from eprk_draw ed");
		setSql.append(" left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
		setSql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
		setSql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		setSql.append(" left join eprk_identity_type it on ep.pk_identity_type = it.pk_identity_type");
		setSql.append(" left join sm_org so on ed.pk_org = so.pk_org");
		setSql.append(" left join eprk_bank bk on ed.pk_bank = bk.pk_bank");
		setSql.append(" left join eprk_corporation corp on ed.pk_org = corp.pk_org");
		setSql.append(" where bs.pk_business_sum in (" + pkIn + ")");
		List setList = getJdbcTemplate().queryForList(setSql.toString(),pkParams);
		// All row kinds go into one list. From here on they are told apart only by
		// other_template_flag.
		personList.addAll(setList);
		
		//员工状态调整
		String accountStatus = AccountStatus.TERMINAL.getCode().toString();
		String contrStatus = ContrStatus.PAUSE.getShort().toString();
		StringBuffer statusSql = new StringBuffer();
		statusSql.append("select ed.pk_org,");
		statusSql.append(" 'ccb/ChangeStatus_ccb' other_template_flag,");
		statusSql.append(" so.org_name,");
		statusSql.append(" ep.name psn_name,corp.account_corp_no corp_no,");
		statusSql.append(" it.identity_code id_type,");
		statusSql.append(" ep.identity_no, ");
		// Draw types 1 and 2 map to '退休', 3 to '出国定居', 0 to '死亡', and anything else to an empty
		// status.
		statusSql.append(" decode(ed.draw_type,1,'退休',2,'退休',3,'出国定居',0,'死亡','') personstatus, ");
		statusSql.append(" '支付' account_status, ");
		// Only draw types 1 and 2 are marked '投资'. All others, including null, get '不投资'.
		statusSql.append(" decode(ed.draw_type,1,'投资',2,'投资','不投资') investStatus,");//特殊投资状态
		statusSql.append(" '暂停' contr_status");
		statusSql.append(" from eprk_draw ed ");
		statusSql.append(" left join eprk_info_manage im on im.pk_info_manage = ed.pk_info_manage ");
		statusSql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ");
		statusSql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		statusSql.append(" left join sm_org so on ed.pk_org = so.pk_org ");
		statusSql.append(" left join eprk_corporation corp on ed.pk_org = corp.pk_org");
		statusSql.append(" left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type");
		statusSql.append(" where bs.pk_business_sum in (" + pkIn + ")");
		List statusList = getJdbcTemplate().queryForList(statusSql.toString(),pkParams);
		personList.addAll(statusList);
		
		//受益人信息
		StringBuffer beneSql = new StringBuffer();
		beneSql.append("select ep.pk_org,");
		beneSql.append("       'ccb/beneficiary_ccb' other_template_flag,");
		beneSql.append("       corp.account_corp_no corp_no,");
		beneSql.append("       so.org_code,");
		beneSql.append("       so.org_name,");
		beneSql.append("       ep.name psn_name,");
		beneSql.append("       idt.identity_code id_type,");
		beneSql.append("       ep.identity_no,");
		beneSql.append("       '1' bene_type,");
		beneSql.append("       bene.beneficiary_name bene_name,");
		beneSql.append("       bene.beneficiary_percent*100 percent,");
		beneSql.append("       id.identity_code idcode,");
		beneSql.append("       bene.identity_no id_no,");
		beneSql.append("       bene.relation,");
		beneSql.append("       bene.beneficiary_gender gender,");
		beneSql.append("       bene.province,");
		beneSql.append("       bene.city,");
		beneSql.append("       bene.province,");
		beneSql.append("     ( decode(eb.bank_name,'其他',bene.other_account_bank,eb.bank_name) || bene.province  || '省' ||bene.city||  '市'  ||bene.branch_bank_name) bank_name,");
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
		// Beneficiary rows come only from draws of type '0', the type the status decode above
		// labels '死亡'. The filter uses im.pk_business_sum directly because this query has no
		// eprk_business_sum join.
		beneSql.append("  where im.pk_business_sum in (" + pkIn + ") and ed.draw_type = '0'");
		// The ORDER BY sorts the rows within the result this query returns.
		beneSql.append("  order by pk_org,psn_name,idt.identity_code,identity_no");
		List beneList = getJdbcTemplate().queryForList(beneSql.toString(),pkParams);
		personList.addAll(beneList);
		
		//归属设置
		StringBuffer belongSql = new StringBuffer();
		belongSql.append("select ep.pk_org,");
		belongSql.append("       'ccb/belong_ccb' other_template_flag,");
		belongSql.append("       corp.account_corp_no corp_no,");
		belongSql.append("       so.org_code,");
		belongSql.append("       so.org_name,");
		belongSql.append("       ep.name psn_name,");
		belongSql.append("       idt.identity_code id_type,");
		belongSql.append("       ep.identity_no id_no,");
		// A draw with no proportion row still yields one row, with rate 100 from the default of 1.
		// A stored 0.6 becomes 60. A draw with several proportion rows yields one row per
		// proportion.
		belongSql.append("       nvl(belong.belong_rate,1)*100 rate");
		belongSql.append("  from eprk_draw ed");
		belongSql.append("  left join eprk_belong_proportion belong on belong.source_bill = ed.pk_draw");
		belongSql.append("  left join eprk_person ep on ed.pk_person = ep.pk_person");
		belongSql.append("  left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
		belongSql.append("  left join sm_org so on ep.pk_org = so.pk_org");
		belongSql.append("  left join eprk_corporation corp on ep.pk_org = corp.pk_org");
		belongSql.append("  left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type");
		belongSql.append("  where im.pk_business_sum in (" + pkIn + ")");
		belongSql.append("  order by pk_org,psn_name,identity_code,identity_no");
		List belongList = getJdbcTemplate().queryForList(belongSql.toString(),pkParams);
		personList.addAll(belongList);
		
		// The merged rows are split by pk_org and then by template flag. The loop below treats
		// each resulting list as one output file.
		List[] allList = GenApplyDataBO.partitionList(personList,"pk_org");
		//按二级模版标志区分数据
		List[] lists = GenApplyDataBO.partListByTemplet(allList,"pk_org","other_template_flag");
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		String userName = this.getClientENV().getCurUser().getName();
		String date = this.getDate();
		for(int i = 0; i<lists.length;i++){
			List list = lists[i];
			Map map0 = (Map)list.get(0);
			// A missing flag is kept as null so that the detail-file branch is chosen.
			String sec_temp_flag = map0.get("other_template_flag") == null?null:(String)map0.get("other_template_flag");
			String fileName = "";
			// The file name is the first row's org_name plus a suffix chosen by flag. A flag
			// matching no branch leaves only the empty string.
			if(sec_temp_flag == null){
				fileName = (String)map0.get("org_name")+"_个人支付业务申请明细表G202";
			}else if("ccb/DrawSet_ccb".equals(sec_temp_flag)){
				fileName = (String)map0.get("org_name")+"_支付设置信息表";
			}else if("ccb/ChangeStatus_ccb".equals(sec_temp_flag)){
				fileName = (String)map0.get("org_name")+"_员工状态调整信息表";
			}else if("ccb/beneficiary_ccb".equals(sec_temp_flag)){
				fileName = (String)map0.get("org_name")+"_受益人信息";
			}else if("ccb/belong_ccb".equals(sec_temp_flag)){
				fileName = (String)map0.get("org_name")+"_员工归属设置";
				// Only the belonging file's first row gets these two mode markers. They are stored
				// as strings "1" and "0".
				map0.put("no_belong_mode", "1");//非归属模式
				map0.put("belong_mode", "0");//归属模式
			}
			// These stamps go on the first row only. Template code reading them from other rows
			// would find nothing.
			map0.put("file_name", fileName);
			map0.put("sys_date", date);
			map0.put("user_name", userName);
		}
		returnMap.put("listData", lists);
		return returnMap;
	}

	/*
	 * 将逗号分隔的主键串拆分为参数值（去掉两侧的单引号）
	 */
	private Object[] splitKeys(String keys) {
		List values = new ArrayList();
		if (keys != null) {
			String[] parts = keys.split(",");
			for (int i = 0; i < parts.length; i++) {
				String key = parts[i].trim();
				// The length check keeps a lone "'" from being stripped, so it passes through as a
				// one-character key.
				if (key.length() > 1 && key.startsWith("'") && key.endsWith("'")) {
					key = key.substring(1, key.length() - 1).replace("''", "'");
				}
				if (key.length() > 0) {
					values.add(key);
				}
			}
		}
		return values.toArray();
	}

	/**
	 * Returns count comma-joined question marks, for example 3 gives "?,?,?" and 0 gives an empty
	 * string.
	 */
	private String placeholders(int count) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++) {
			sb.append(i == 0 ? "?" : ",?");
		}
		return sb.toString();
	}

	/*
	 * dead_draw：死亡领取
	 */
	private Map genDeadDraw(String pkBusinessSum, Map basinfoMap) {
		StringBuffer sql = new StringBuffer();
		sql.append(" select ep.name psn_name,ed.pk_org,so.org_name,");
		sql.append(" it.identity_code id_type,");
		sql.append(" ep.identity_no,");
		// The vest percentage, draw mode and fixed draw count are constants here, not decoded from
		// the draw as in createApplyData.
		sql.append(" '100%' vest_percent,");
		sql.append(" ed.draw_type,");
		sql.append(" '01' draw_mode,");
		sql.append(" 1 fix_draw_num,");
		sql.append(" ed.first_draw_sum,");
		sql.append(" beneleft.bene_name,");
		sql.append(" beneleft.idcode idcode,");
		sql.append(" beneleft.identity_no bene_idno,");
		// Beneficiary values are taken as stored, with no fallback to the employee and no scaling
		// of the percent.
		sql.append(" beneleft.percent,");
		sql.append(" beneleft.acc_code,");
		sql.append(" beneleft.account_name,");
		sql.append(" beneleft.bank_name||beneleft.province||'省（市）'||beneleft.branch_name||'支行' bank_name");
		sql.append(" from eprk_draw ed");
		sql.append(" left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
		sql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
		sql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		// Within the subquery, the smallest-key order-'1' beneficiary per dead draw is selected
		// through minpk. Its match to the draw is written in the WHERE clause below rather than in
		// an ON clause.
		sql.append(" left join (select bene.pk_dead_draw,bene.pk_beneficiary_info,bene.beneficiary_order,bene.beneficiary_percent percent,");
		sql.append(" bene.beneficiary_name bene_name,eit.identity_code idcode,bene.identity_no,bene.branch_bank_name branch_name,bk.bank_name,bene.province,bene.city,");
		sql.append(" bene.account_name,bene.account_code acc_code,min(bene.pk_beneficiary_info) OVER (partition BY pk_dead_draw) minpk ");
		sql.append("\tfrom eprk_beneficiary_info bene,eprk_bank bk,eprk_identity_type eit ");
		sql.append("\twhere bene.pk_bank = bk.pk_bank and eit.pk_identity_type = bene.pk_identity_type and bene.beneficiary_order = '1' ");
		sql.append("   ) beneleft ");
		sql.append(" left join eprk_identity_type it on ep.pk_identity_type = it.pk_identity_type");
		sql.append(" left join sm_org so on ed.pk_org = so.pk_org");
		sql.append(" where bs.pk_business_sum = ?  and beneleft.pk_dead_draw = ed.pk_draw and  beneleft.pk_beneficiary_info=beneleft.minpk ");
		List personList = getJdbcTemplate().queryForList(sql.toString(),new Object[]{pkBusinessSum});
		
		// The three status values are concatenated into the SELECT as literals rather than bound,
		// so each status row carries the same values.
		Short personStatus = PersonStatus.DEAD.getShort();
		String accountStatus = AccountStatus.TERMINAL.getCode().toString();
		String contrStatus = ContrStatus.PAUSE.getShort().toString();
		StringBuffer statusSql = new StringBuffer();
		statusSql.append("select ed.pk_org,");
		statusSql.append(" '1' other_template_flag,");
		statusSql.append(" so.org_name,");
		statusSql.append(" ep.name psn_name,");
		statusSql.append(" it.identity_code id_type,");
		statusSql.append(" ep.identity_no, ");
		statusSql.append(personStatus + " personstatus, ");
		statusSql.append(accountStatus + " account_status, ");
		statusSql.append(contrStatus + " contr_status");
		statusSql.append(" from eprk_draw ed ");
		statusSql.append(" left join eprk_info_manage im on im.pk_info_manage = ed.pk_info_manage ");
		statusSql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ");
		statusSql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		statusSql.append(" left join sm_org so on ed.pk_org = so.pk_org ");
		statusSql.append(" left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type");
		statusSql.append(" where bs.pk_business_sum = ?");
		List statusList = getJdbcTemplate().queryForList(statusSql.toString(),new Object[]{pkBusinessSum});
		personList.addAll(statusList);
		
		List[] allList = GenApplyDataBO.partitionList(personList,"pk_org");
		List[] lists = GenApplyDataBO.partListByTemplet(allList,"pk_org","other_template_flag");
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		String userName = this.getClientENV().getCurUser().getName();
		String date = this.getDate();
		// Any non-null flag, here only '1', names the status-change file. A null flag names the
		// payment file.
		for(int i = 0; i<lists.length;i++){
			List list = lists[i];
			Map map0 = (Map)list.get(0);
			String sec_temp_flag = map0.get("other_template_flag") == null?null:(String)map0.get("other_template_flag");
			String fileName = "";
			if(sec_temp_flag == null){
				fileName = (String)map0.get("org_name")+"_人员支付信息";
			}else{
				fileName = (String)map0.get("org_name")+"_人员状态调整信息";
			}
			map0.put("file_name", fileName);
			map0.put("sys_date", date);
			map0.put("user_name", userName);
		}
		returnMap.put("listData", lists);
		return returnMap;
	}

	/*
	 * ram_draw 专属账户领取
	 */
	private Map genRamDraw(String pkBusinessSum, Map basinfoMap){
		//查询人员信息
		StringBuffer sql = new StringBuffer();
		sql.append(" select ep.name psn_name,ed.pk_draw,ed.pk_org,so.org_name,");//pk_draw用来取归属比例
		sql.append(" it.identity_code id_type,");
		sql.append(" ep.identity_no,");
		sql.append(" decode(ed.draw_type,'3','','100%') vest_percent,");
		sql.append(" ed.draw_type,");
		sql.append(" nvl(ed.draw_mode,'01') draw_mode,");
		sql.append(" decode(ed.draw_mode,'02','','01',nvl(ed.fix_draw_num,1),1) fix_draw_num,");
		sql.append(" ed.once_draw_sum,");
		sql.append(" ep.name bene_name,");
		sql.append(" it.identity_code idcode,");
		sql.append(" ep.identity_no bene_idno,");
		// The percent is the constant 1 here, not scaled to 100 as in createApplyData.
		sql.append(" 1 percent,");
		sql.append(" ed.account_code acc_code,");//领取人银行账号
		sql.append(" ed.account_name account_name,");//领取人
		// The bank label comes from the draw's own bank fields. A null part in the concatenation
		// drops out of the label rather than blanking it.
		sql.append(" bk.bank_name||ed.province||'省（市）'||ed.branch_bank_name||'支行' bank_name ");//领取人银行
		sql.append(" from eprk_draw ed");
		sql.append(" left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
		sql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
		sql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		sql.append(" left join eprk_identity_type it on ep.pk_identity_type = it.pk_identity_type");
		sql.append(" left join sm_org so on ed.pk_org = so.pk_org");
		sql.append(" left join eprk_bank bk on ed.pk_bank = bk.pk_bank");//领取人银行
		sql.append(" where bs.pk_business_sum = ?");
		List personList = getJdbcTemplate().queryForList(sql.toString(),new Object[]{pkBusinessSum});
		
		String accountStatus = AccountStatus.TERMINAL.getCode().toString();
		String contrStatus = ContrStatus.PAUSE.getShort().toString();
		StringBuffer statusSql = new StringBuffer();
		statusSql.append("select ed.pk_org,");
		statusSql.append(" '1' other_template_flag,");
		statusSql.append(" so.org_name,");
		statusSql.append(" ep.name psn_name,");
		statusSql.append(" it.identity_code id_type,");
		statusSql.append(" ep.identity_no, ");
		// Draw type 3 gets personstatus 7 and every other type, including null, gets 8.
		statusSql.append(" decode(ed.draw_type,3,7,8) personstatus, ");
		statusSql.append(accountStatus + " account_status, ");
		statusSql.append(contrStatus + " contr_status");
		statusSql.append(" from eprk_draw ed ");
		statusSql.append(" left join eprk_info_manage im on im.pk_info_manage = ed.pk_info_manage ");
		statusSql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ");
		statusSql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		statusSql.append(" left join sm_org so on ed.pk_org = so.pk_org ");
		statusSql.append(" left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type");
		statusSql.append(" where bs.pk_business_sum = ?");
		List statusList = getJdbcTemplate().queryForList(statusSql.toString(),new Object[]{pkBusinessSum});
		personList.addAll(statusList);
		
		List[] allList = GenApplyDataBO.partitionList(personList,"pk_org");
		List[] lists = GenApplyDataBO.partListByTemplet(allList,"pk_org","other_template_flag");

		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		String userName = this.getClientENV().getCurUser().getName();
		String date = this.getDate();
		//出国定居领取的人员列出各账户归属比例
		for(int i = 0; i<lists.length;i++){
			List list = lists[i];
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				Map map = (Map) iterator.next();
				// Status rows select no draw_type, so the null check skips them. Only payment rows
				// whose draw type equals the ABROAD_DRAW code get the extra proportion query,
				// which runs once per such row.
				if(map.get("draw_type") != null && Draw_type.ABROAD_DRAW.getCode().equals(map.get("draw_type").toString())){
					String pk_draw = map.get("pk_draw").toString();
					StringBuffer vestSql = new StringBuffer();
					// The rate is scaled and suffixed with '%', for example 0.25 becomes '25%'.
					vestSql.append("select acc.code, bp.belong_rate*100||'%' belong_rate ");
					vestSql.append("from eprk_belong_proportion bp, eprk_accounttype acc ");
					vestSql.append("where bp.pk_accounttype = acc.pk_accounttype and ");
					vestSql.append("bp.source_bill = ? ");
					 StringBuffer vestInfo = new StringBuffer();
					 List vests = getJdbcTemplate().queryForList(vestSql.toString(),new Object[]{pk_draw});
					 for (Iterator iterator2 = vests.iterator(); iterator2.hasNext();) {
						Map vest = (Map) iterator2.next();
						// Each account type adds "<code>归属比例<rate>," to the summary, for example
						// "A归属比例25%,B归属比例75%,". The trailing comma is kept, and no proportion rows
						// give an empty string.
						vestInfo.append(vest.get("code").toString()+"归属比例"+vest.get("belong_rate")+",");
					}
					map.put("vest_percent", vestInfo.toString());
				}
			}
			// As in the other builders, only the first row of each group receives the file name,
			// date and user stamps.
			Map map0 = (Map)list.get(0);
			String sec_temp_flag = map0.get("other_template_flag") == null?null:(String)map0.get("other_template_flag");
			String fileName = "";
			if(sec_temp_flag == null){
				fileName = (String)map0.get("org_name")+"_人员支付信息";
			}else{
				fileName = (String)map0.get("org_name")+"_人员状态调整信息";
			}
			map0.put("file_name", fileName);
			map0.put("sys_date", date);
			map0.put("user_name", userName);
		}
		returnMap.put("listData", lists);
		return returnMap;
	}
}
