/*
 * Builds the data for several kinds of output files from the draw records linked to one business
 * summary. createApplyData runs five Oracle queries against eprk_draw and its joined tables, each
 * keyed by pkBusinessSum. It appends all their rows to one list, where the payment rows carry no
 * other_template_flag and every other query tags its rows with its own flag. GenApplyDataBO then
 * splits that list by pk_org and flag, and the first row of each resulting list gets a file name,
 * the date and the user name. Custom-field settings for the group org add extra columns to the
 * payment query and choose which draw columns feed pay_cash and pay_time. Two private methods
 * build a smaller set made of payment rows plus status rows.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;
import nc.vo.eprk.enumtype.AccountStatus;
import nc.vo.eprk.enumtype.ContrStatus;
import nc.vo.eprk.enumtype.Draw_type;
import nc.vo.eprk.enumtype.PersonStatus;

import org.apache.commons.lang.StringUtils;

/**
 * Implements GenDataInterface by producing a map with "paramMap" (the caller's basinfoMap) and
 * "listData" (an array of row lists). It reads through the inherited JDBC template and client
 * environment.
 */
public class DrawMonthsGenCcb extends BaseBusinessBO implements
		GenDataInterface {

	public DrawMonthsGenCcb() {
		super();
	}

	/**
	 * Results come back in a fixed order of queries: payment, payment settings, status change,
	 * beneficiary, then belong-proportion rows, all in one list before partitioning. Every row is
	 * a column-name-to-value map from queryForList. basinfoMap must be non-null, because it is
	 * read at once and later gets define_title_ entries.
	 */
	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		// A missing pk_business_type becomes an empty string. That value is then bound as the
		// business-type parameter, so the query below simply finds no configured fields for it.
		String pk_businesstype = basinfoMap.get("pk_business_type") == null?"":basinfoMap.get("pk_business_type").toString();
		String field_pay_cash = "";
		String field_pay_time = "";
		// Custom fields are configured at group-org level, so every field lookup in this method
		// binds the group of the current client org and not the org itself.
		String group_org = getGroup_org(this.getClientENV().getPk_org());
		// field_type 2 rows for this business type say which eprk_draw columns store the two
		// agreed values. Their names are only known through the custom_name labels checked below.
		String tax_field = "select f.custom_name,f.field_name from eprk_custom_field f where f.field_type = 2 and f.pk_org = ? and f.pk_businesstype = ? ";
		List<Object> taxMap = (List) getJdbcTemplate().queryForList(tax_field,new Object[]{group_org,pk_businesstype});
		Iterator iterator = taxMap.iterator();
		// Each matching label sets its variable. If two rows carry the same label, the later one
		// wins. A null custom_name throws NullPointerException. If neither label is found, both
		// variables stay empty and the settings query uses the constant 0.
		while(iterator.hasNext()){
			Map map = (Map) iterator.next();
			if("约定企业补贴金额".equals(map.get("custom_name").toString())){
				field_pay_cash = map.get("field_name").toString();
			}else if("约定企业补贴次数".equals(map.get("custom_name").toString())){
				field_pay_time = map.get("field_name").toString();
			}
		}
		// This is the same group org as group_org above, looked up a second time, and it is used
		// for the 'PayMonths' field list and the reference subqueries.
		String pk_group_org = getGroup_org(this.getClientENV().getPk_org());
		StringBuffer customFieldSql = new StringBuffer();
		customFieldSql.append("select cf.field_name,");
		customFieldSql.append("       cf.custom_code,");
		customFieldSql.append("       cf.custom_name");
		customFieldSql.append("  from eprk_custom_field cf");
		customFieldSql.append("  where cf.pk_businesstype = 'PayMonths' and");
		customFieldSql.append("        cf.pk_org = ? order by cf.field_order");
		// The field_order sort fixes the position i of each field in the loop below. For a field
		// with no custom_code, that position gives its column alias def_value(i+1) and its title
		// key.
		List<Object> customFieldlist = (List) getJdbcTemplate().queryForList(customFieldSql.toString(),new Object[]{pk_group_org} );
		
		// 首先通过业务汇总单获得所有的人员，支付申请变更单，并查询出所有的数据
		// 生成人员申请数据
		StringBuffer sql = new StringBuffer();
		// 人员姓名，人员pk，单位pk，单位名称，单位publicNo，身份证件号+身份证件类型，保管比例，领取方式，领取次数，受益人姓名，
		sql.append(" select ep.name psn_name,ed.pk_draw,ed.pk_org,so.org_name,corp.account_corp_no corp_no,");
		// The ID type is derived from the length of the number. An 18-character identity_no gives
		// 1, a 15-character one also gives 1, and any other length gives 2. A null number also
		// gives 2, since length(null) matches no branch.
		sql.append(" case length(ep.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
		sql.append(" ep.identity_no,");
		// Draw type '3' leaves vest_percent empty, and every other type, null included, shows
		// '100%'.
		sql.append(" decode(ed.draw_type,'3','','100%') vest_percent,");
		sql.append(" ed.draw_type,");
		sql.append(" nvl(ed.draw_mode,'01') draw_mode,");
		// Draw mode '02' leaves fix_draw_num empty. Mode '01' uses the stored count, or 1 when it
		// is null. Any other mode, including a null draw_mode, gets 1.
		sql.append(" decode(ed.draw_mode,'02','','01',nvl(ed.fix_draw_num,1),1) fix_draw_num,");
		sql.append(" ed.once_draw_sum,");
		// memo, pay_cash and first_pay_sum are scalar subqueries on the draw's mode row whose code
		// contains '200'. Each must find at most one row per draw for Oracle to accept it, and
		// they are null when none matches.
		sql.append(" (select edm.max_sub_num from eprk_draw_mode edm where edm.pk_draw = ed.pk_draw and edm.code like '%200%') memo, ");
		sql.append(" '1' per_draw_num,");
		sql.append(" '2' pay_draw_mode,");
		sql.append(" ep.name bene_name,");
		sql.append(" it.identity_code idcode,");
		sql.append(" ed.account_code acc_code,");
		sql.append(" ed.account_name account_name,");
		sql.append(" '' pay_time,");
		sql.append(" (select edm.once_offset_sum from eprk_draw_mode edm where edm.pk_draw = ed.pk_draw and edm.code like '%200%') pay_cash,");
		sql.append(" (select edm.first_offset_sum from eprk_draw_mode edm where edm.pk_draw = ed.pk_draw and edm.code like '%200%') first_pay_sum,");
		sql.append(" '否' if_fix_draw_num_reg,");
		// These nvl columns fall back to the person's own name, ID and account when the draw has
		// no first-order beneficiary in beneleft. Their aliases repeat names already selected
		// above.
		sql.append(" nvl(beneleft.bene_name,ep.name) bene_name,");
		sql.append(" nvl(beneleft.idcode,it.identity_code) idcode,");
		sql.append(" nvl(beneleft.identity_no,ep.identity_no) bene_idno,");
		// decode treats null as equal to '', so a draw with no beneficiary gets 100. A
		// beneficiary_percent of 0.5 becomes 50.
		sql.append(" decode(beneleft.percent,'',100,beneleft.percent*100) percent,");
		sql.append(" nvl(beneleft.acc_code,ed.account_code) acc_code,");
		sql.append(" nvl(beneleft.account_name,ed.account_name) account_name,");
		// Compensation mode 1 yields an empty memo_mode, and 0 yields its label. Any other value,
		// null included, gives null.
		sql.append(" case ed.compensation_mode  when 1 then '' when 0 then '中人补偿' end as memo_mode,");
		// With no beneficiary bank name, the bank text is built from the draw's bank, province,
		// city and branch. Otherwise it is built from the beneficiary's. Each part is followed by
		// its province, city or branch marker.
		sql.append(" decode(beneleft.bank_name,'',bk.bank_name||ed.province||'(省)'||ed.city||'(市)'||ed.branch_bank_name||'(支行)',beneleft.bank_name||beneleft.province||'(省)'||beneleft.city||'(市)'||beneleft.branch_name||'(支行)') bank_name ");

		// 自定义字段：参照类字段取对应参照档案的名称，其余直接取单据字段
		Map basemap = basinfoMap;
		// basemap is the same object as basinfoMap, so the define_title_ entries written here also
		// reach the caller and come back under "paramMap". A blank custom_code keys the title by
		// the def_valueN column it heads.
		for(int i =0;i<customFieldlist.size();i++){
			// For each configured field, a column is added to the payment select. A field_name
			// starting with "pk_" in any case reads the name from the reference join refN, where N
			// is its last character (1 to 6). Any other field_name reads eprk_draw directly. For
			// example, "pk_define2" with custom_code "dept" adds "ref2.name dept". A blank-coded
			// "def3" at index 4 adds "ed.def3 def_value5".
			Map tempMap = (Map)customFieldlist.get(i);
			String fieldName = (String)tempMap.get("field_name");
			String customCode = (String)tempMap.get("custom_code");
			basemap.put("define_title_"+(StringUtils.isBlank(customCode)?"def_value"+(i+1):customCode), (String) tempMap.get("custom_name"));
			if(!StringUtils.isBlank(customCode)){
				// field_name must be at least three characters long, or substring throws. A "pk_"
				// name ending in anything but 1 to 6 adds no column, though its title is still put
				// into basemap.
				if("pk_".equalsIgnoreCase(fieldName.substring(0,3))){
					if("1".equals(fieldName.substring(fieldName.length()-1))){
						sql.append(",       ref1.name "+customCode);
					}else if("2".equals(fieldName.substring(fieldName.length()-1))){
						sql.append(",       ref2.name "+customCode);
					}else if("3".equals(fieldName.substring(fieldName.length()-1))){
						sql.append(",       ref3.name "+customCode);
					}else if("4".equals(fieldName.substring(fieldName.length()-1))){
						sql.append(",       ref4.name "+customCode);
					}else if("5".equals(fieldName.substring(fieldName.length()-1))){
						sql.append(",       ref5.name "+customCode);
					}else if("6".equals(fieldName.substring(fieldName.length()-1))){
						sql.append(",       ref6.name "+customCode);
					}
				}else{
					sql.append(",       ed."+fieldName+" "+customCode);
				}
			}else{
				if("pk_".equalsIgnoreCase(fieldName.substring(0,3))){
					if("1".equals(fieldName.substring(fieldName.length()-1))){
						sql.append(",       ref1.name def_value"+(i+1));
					}else if("2".equals(fieldName.substring(fieldName.length()-1))){
						sql.append(",       ref2.name def_value"+(i+1));
					}else if("3".equals(fieldName.substring(fieldName.length()-1))){
						sql.append(",       ref3.name def_value"+(i+1));
					}else if("4".equals(fieldName.substring(fieldName.length()-1))){
						sql.append(",       ref4.name def_value"+(i+1));
					}else if("5".equals(fieldName.substring(fieldName.length()-1))){
						sql.append(",       ref5.name def_value"+(i+1));
					}else if("6".equals(fieldName.substring(fieldName.length()-1))){
						sql.append(",       ref6.name def_value"+(i+1));
					}
				}else{
					sql.append(",       ed."+fieldName+" def_value"+(i+1));
				}
			}
		}

		// The WHERE clause filters on bs, so only draws that reach the summary through
		// eprk_info_manage remain, despite the left joins.
		sql.append(" from eprk_draw ed");
		sql.append(" left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
		sql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
		sql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		sql.append(" left join eprk_identity_type it on ep.pk_identity_type = it.pk_identity_type");
		sql.append(" left join sm_org so on ed.pk_org = so.pk_org");
		sql.append(" left join eprk_bank bk on ed.pk_bank = bk.pk_bank");
		sql.append(" left join eprk_corporation corp on ed.pk_org = corp.pk_org");
		// beneleft holds only order-'1' beneficiaries that have a matching bank and identity type.
		// A draw with several such rows repeats its payment row once for each.
		sql.append(" left join (select bene.pk_dead_draw,bene.pk_beneficiary_info,bene.beneficiary_order,bene.beneficiary_percent percent,");
		sql.append(" bene.beneficiary_name bene_name,eit.identity_code idcode,bene.identity_no,bene.branch_bank_name branch_name,bk.bank_name,bene.province,bene.city,");
		sql.append(" bene.account_name,bene.account_code acc_code");
		sql.append("    from eprk_beneficiary_info bene,eprk_bank bk,eprk_identity_type eit ");
		sql.append("    where bene.pk_bank = bk.pk_bank and eit.pk_identity_type = bene.pk_identity_type and bene.beneficiary_order = '1' ");
		sql.append("   ) beneleft on beneleft.pk_dead_draw = ed.pk_draw ");
		// Each refN pairs the draw's pk_defineN column with the reference entries of the matching
		// PK_DEFINEN custom field. This is where the refN.name columns added in the loop come
		// from.
		sql.append("  left join ("+getTempSql(pk_group_org, "1")+") ref1");
		sql.append("    on ed.pk_define1 = ref1.pk_custom_refdata");
		sql.append("  left join ("+getTempSql(pk_group_org, "2")+") ref2");
		sql.append("    on ed.pk_define2 = ref2.pk_custom_refdata");
		sql.append("  left join ("+getTempSql(pk_group_org, "3")+") ref3");
		sql.append("    on ed.pk_define3 = ref3.pk_custom_refdata");
		sql.append("  left join ("+getTempSql(pk_group_org, "4")+") ref4");
		sql.append("    on ed.pk_define4 = ref4.pk_custom_refdata");
		sql.append("  left join ("+getTempSql(pk_group_org, "5")+") ref5");
		sql.append("    on ed.pk_define5 = ref5.pk_custom_refdata");
		sql.append("  left join ("+getTempSql(pk_group_org, "6")+") ref6");
		sql.append("    on ed.pk_define6 = ref6.pk_custom_refdata");
		sql.append(" where bs.pk_business_sum = ?");
		// Payment rows carry no other_template_flag, so they later take the null-flag branch and
		// its file name.
		List<Object> personList = (List) getJdbcTemplate().queryForList(sql.toString(),new Object[]{pkBusinessSum} );

		// Settings rows reuse most payment columns and are tagged 'ccb/DrawSet_ccb' so they land
		// in their own list.
		StringBuffer setSql = new StringBuffer();
		setSql.append(" select ep.name psn_name,ed.pk_draw,ed.pk_org,so.org_name,corp.account_corp_no corp_no,");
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
		setSql.append(" ed.account_code acc_code,");
		setSql.append(" ed.account_name account_name,");
		// An unconfigured amount or count column is selected as the constant 0 rather than read
		// from the draw.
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
			
		setSql.append(" '否' if_fix_draw_num_reg");
		setSql.append(" from eprk_draw ed");
		setSql.append(" left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
		setSql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
		setSql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		setSql.append(" left join eprk_identity_type it on ep.pk_identity_type = it.pk_identity_type");
		setSql.append(" left join sm_org so on ed.pk_org = so.pk_org");
		setSql.append(" left join eprk_bank bk on ed.pk_bank = bk.pk_bank");
		setSql.append(" left join eprk_corporation corp on ed.pk_org = corp.pk_org");

		setSql.append(" where bs.pk_business_sum = ?");
		List<Object> setList = (List) getJdbcTemplate().queryForList(setSql.toString(),new Object[]{pkBusinessSum});
		// Adding to personList keeps all row kinds in one list, so a single partitioning pass can
		// separate them by org and flag.
		personList.addAll(setList); /* 人员支付条件设置信息申请单 */
		String accountStatus = AccountStatus.TERMINAL.getCode().toString();
		String contrStatus = ContrStatus.PAUSE.getShort().toString();

		StringBuffer statusSql = new StringBuffer();
		statusSql.append("select ed.pk_org,");
		statusSql.append(" 'ccb/ChangeStatus_ccb' other_template_flag,");
		statusSql.append(" so.org_name,");
		statusSql.append(" ep.name psn_name,corp.account_corp_no corp_no,");
		statusSql.append(" it.identity_code id_type,");
		statusSql.append(" ep.identity_no, ");
		// personstatus is a label chosen by draw type: 1 or 2 give the first label, 3 the second
		// and 0 the third. Any other value gives an empty label. investStatus shows the invest
		// label only for types 1 and 2.
		statusSql.append(" decode(ed.draw_type,1,'退休',2,'退休',3,'出国定居',0,'死亡','') personstatus, ");
		statusSql.append(" '支付' account_status, ");
		statusSql.append(" decode(ed.draw_type,1,'投资',2,'投资','不投资') investStatus,");
		statusSql.append(" '暂停' contr_status");
		statusSql.append(" from eprk_draw ed ");
		statusSql.append(" left join eprk_info_manage im on im.pk_info_manage = ed.pk_info_manage ");
		statusSql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ");
		statusSql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		statusSql.append(" left join sm_org so on ed.pk_org = so.pk_org ");
		statusSql.append(" left join eprk_corporation corp on ed.pk_org = corp.pk_org");
		statusSql.append(" left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type");
		statusSql.append(" where bs.pk_business_sum = ?");
		List<Object> statusList = (List) getJdbcTemplate().queryForList(statusSql.toString(),new Object[]{pkBusinessSum});
		personList.addAll(statusList); /* 人员状态调整信息申请单 */

		// Beneficiary rows come only from draws of type '0' and are filtered through
		// eprk_info_manage directly, without joining eprk_business_sum. Org, person and company
		// come from the person's pk_org, not the draw's.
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
		// When the beneficiary's bank is named '其他', the account bank typed on the beneficiary
		// record is used instead of the bank table name.
		beneSql.append("     ( decode(eb.bank_name,'其他',bene.other_account_bank,eb.bank_name) || bene.province  || '(省)' ||bene.city||  '(市)'  ||bene.branch_bank_name ||'(支行)') bank_name,");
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
		beneSql.append("  order by pk_org,psn_name,idt.identity_code,identity_no");
		List<Object> beneList = (List) getJdbcTemplate().queryForList(beneSql.toString(),new Object[]{pkBusinessSum});
		personList.addAll(beneList);

		StringBuffer belongSql = new StringBuffer();
		belongSql.append("select ep.pk_org,");
		belongSql.append("       'ccb/belong_ccb' other_template_flag,");
		belongSql.append("       corp.account_corp_no corp_no,");
		belongSql.append("       so.org_code,");
		belongSql.append("       so.org_name,");
		belongSql.append("       ep.name psn_name,");
		belongSql.append("       idt.identity_code id_type,");
		belongSql.append("       ep.identity_no id_no,");
		// The rate is in percent. No belong-proportion row gives 100, and a belong_rate of 0.6
		// gives 60. A draw with several proportions yields one row per proportion.
		belongSql.append("       nvl(belong.belong_rate,1)*100 rate");
		belongSql.append("  from eprk_draw ed");
		belongSql.append("  left join eprk_belong_proportion belong on belong.source_bill = ed.pk_draw");
		belongSql.append("  left join eprk_person ep on ed.pk_person = ep.pk_person");
		belongSql.append("  left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
		belongSql.append("  left join sm_org so on ep.pk_org = so.pk_org");
		belongSql.append("  left join eprk_corporation corp on ep.pk_org = corp.pk_org");
		belongSql.append("  left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type");
		belongSql.append("  where im.pk_business_sum = ?");
		belongSql.append("  order by pk_org,psn_name,identity_code,identity_no");
		List<Object> belongList = (List) getJdbcTemplate().queryForList(belongSql.toString(),new Object[]{pkBusinessSum});
		personList.addAll(belongList);

		// The first call splits by pk_org, and the second separates each org's rows by
		// other_template_flag, as the trailing comment lists. The loop below treats each resulting
		// list as one output file.
		List[] allList = GenApplyDataBO.partitionList(personList, "pk_org");
		List[] lists = GenApplyDataBO.partListByTemplet(allList, "pk_org",
				"other_template_flag");// 支付信息，人员管理信息，受益人
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		String userName = this.getClientENV().getCurUser().getName();
		String date = getDate();
		// list.get(0) requires every list to be non-empty. Only the first row of each list gets
		// file_name, sys_date and user_name, and its flag decides the file name. An unknown flag
		// leaves the file name empty.
		for (int i = 0; i < lists.length; i++) {
			List list = lists[i];
			Map map0 = (Map) list.get(0);
			String sec_temp_flag = (map0.get("other_template_flag") == null ? null
					: (String) map0.get("other_template_flag"));
			String fileName = "";
			if (sec_temp_flag == null) {
				fileName = (String) map0.get("org_name") + "_"
						+ "个人支付业务申请明细表G202";
			} else if ("ccb/DrawSet_ccb".equals(sec_temp_flag)) {
				fileName = (String) map0.get("org_name") + "_" + "支付设置信息表";
			} else if ("ccb/ChangeStatus_ccb".equals(sec_temp_flag)) {
				fileName = (String) map0.get("org_name") + "_" + "员工状态调整信息表";
			} else if ("ccb/beneficiary_ccb".equals(sec_temp_flag)) {
				fileName = (String) map0.get("org_name") + "_" + "受益人信息";
			} else if ("ccb/belong_ccb".equals(sec_temp_flag)) {
				fileName = (String) map0.get("org_name") + "_" + "员工归属设置";
				// Only belong-proportion lists get these two mode flags, again on the first row
				// only.
				map0.put("no_belong_mode", "1");
				map0.put("belong_mode", "0");
			}

			map0.put("file_name", fileName);
			map0.put("sys_date", date);
			map0.put("user_name", userName);
		}
		returnMap.put("listData", lists);

		return returnMap;
	}


	/**
	 * Builds payment and status data for the draws of one summary. Payment rows take beneficiary
	 * details and a fixed draw mode of '01' with one draw. Status rows are tagged '1' and carry
	 * person, account and contract states taken from enum constants. It returns the same
	 * paramMap/listData shape as createApplyData.
	 */
	private Map genDeadDraw(String pkBusinessSum, Map basinfoMap) {

		StringBuffer sql = new StringBuffer();
		sql.append(" select ep.name psn_name,ed.pk_org,so.org_name,");
		sql.append(" it.identity_code id_type,");
		sql.append(" ep.identity_no,");
		sql.append(" '100%' vest_percent,");
		sql.append(" ed.draw_type,");
		sql.append(" '01' draw_mode,");
		sql.append(" 1 fix_draw_num,");
		sql.append(" ed.first_draw_sum,");
		sql.append(" beneleft.bene_name,");
		sql.append(" beneleft.idcode idcode,");
		sql.append(" beneleft.identity_no bene_idno,");
		sql.append(" beneleft.percent,");
		sql.append(" beneleft.acc_code,");
		sql.append(" beneleft.account_name,");
		sql.append(" beneleft.bank_name||beneleft.province||'省（市）'||beneleft.branch_name||'支行' bank_name");
		sql.append(" from eprk_draw ed");
		sql.append(" left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
		sql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
		sql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		// The window min over pk_dead_draw marks the smallest beneficiary key among order-'1'
		// beneficiaries. The WHERE clause below keeps only that row, so each draw gets at most one
		// beneficiary.
		sql.append(" left join (select bene.pk_dead_draw,bene.pk_beneficiary_info,bene.beneficiary_order,bene.beneficiary_percent percent,");
		sql.append(" bene.beneficiary_name bene_name,eit.identity_code idcode,bene.identity_no,bene.branch_bank_name branch_name,bk.bank_name,bene.province,bene.city,");
		sql.append(" bene.account_name,bene.account_code acc_code,min(bene.pk_beneficiary_info) OVER (partition BY pk_dead_draw) minpk ");
		sql.append("	from eprk_beneficiary_info bene,eprk_bank bk,eprk_identity_type eit ");
		sql.append("	where bene.pk_bank = bk.pk_bank and eit.pk_identity_type = bene.pk_identity_type and bene.beneficiary_order = '1' ");
		sql.append("   ) beneleft ");

		sql.append(" left join eprk_identity_type it on ep.pk_identity_type = it.pk_identity_type");
		sql.append(" left join sm_org so on ed.pk_org = so.pk_org");
		sql.append(" where bs.pk_business_sum = ?  and beneleft.pk_dead_draw = ed.pk_draw and  beneleft.pk_beneficiary_info=beneleft.minpk ");
		List<Object> personList = (List) getJdbcTemplate().queryForList(sql.toString(),new Object[]{pkBusinessSum});
		// The three enum values are appended into the SQL text as literal constants, so every
		// status row carries the same dead, terminal and paused codes.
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
		List<Object> statusList = (List) getJdbcTemplate().queryForList(statusSql.toString(),new Object[]{pkBusinessSum});
		personList.addAll(statusList);

		List[] allList = GenApplyDataBO.partitionList(personList, "pk_org");
		List[] lists = GenApplyDataBO.partListByTemplet(allList, "pk_org",
				"other_template_flag");// 支付信息，人员管理信息
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		String userName = this.getClientENV().getCurUser().getName();
		String date = getDate();
		// Lists whose first row has no flag are payment lists, and every other list is a status
		// list. This relies on status rows always carrying '1'.
		for (int i = 0; i < lists.length; i++) {
			List list = lists[i];
			Map map0 = (Map) list.get(0);
			String sec_temp_flag = (map0.get("other_template_flag") == null ? null
					: (String) map0.get("other_template_flag"));
			String fileName = "";
			if (sec_temp_flag == null) {
				fileName = (String) map0.get("org_name") + "_" + "人员支付信息";
			} else {
				fileName = (String) map0.get("org_name") + "_" + "人员状态调整信息";
			}

			map0.put("file_name", fileName);
			map0.put("sys_date", date);
			map0.put("user_name", userName);
		}
		returnMap.put("listData", lists);
		return returnMap;
	}

	/**
	 * Builds payment and status data like genDeadDraw, but the payment rows come from the draw's
	 * own account with the person as payee. Abroad draws get their vest_percent replaced with
	 * per-account-type belong ratios.
	 */
	private Map genRamDraw(String pkBusinessSum, Map basinfoMap) {

		StringBuffer sql = new StringBuffer();
		sql.append(" select ep.name psn_name,ed.pk_draw,ed.pk_org,so.org_name,");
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
		sql.append(" 1 percent,");
		sql.append(" ed.account_code acc_code,");
		sql.append(" ed.account_name account_name,");
		sql.append(" bk.bank_name||ed.province||'省（市）'||ed.branch_bank_name||'支行' bank_name ");

		sql.append(" from eprk_draw ed");
		sql.append(" left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
		sql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
		sql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		sql.append(" left join eprk_identity_type it on ep.pk_identity_type = it.pk_identity_type");
		sql.append(" left join sm_org so on ed.pk_org = so.pk_org");
		sql.append(" left join eprk_bank bk on ed.pk_bank = bk.pk_bank");
		sql.append(" where bs.pk_business_sum = ?");
		List<Object> personList = (List) getJdbcTemplate().queryForList(sql.toString(),new Object[]{pkBusinessSum});
		String accountStatus = AccountStatus.TERMINAL.getCode().toString();
		String contrStatus = ContrStatus.PAUSE.getShort().toString();

		StringBuffer statusSql = new StringBuffer();
		statusSql.append("select ed.pk_org,");
		statusSql.append(" '1' other_template_flag,");
		statusSql.append(" so.org_name,");
		statusSql.append(" ep.name psn_name,");
		statusSql.append(" it.identity_code id_type,");
		statusSql.append(" ep.identity_no, ");
		// Draw type 3 gives person status 7, and any other type gives 8.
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
		List<Object> statusList = (List) getJdbcTemplate().queryForList(statusSql.toString(),new Object[]{pkBusinessSum});
		personList.addAll(statusList);

		List[] allList = GenApplyDataBO.partitionList(personList, "pk_org");
		List[] lists = GenApplyDataBO.partListByTemplet(allList, "pk_org",
				"other_template_flag");
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		String userName = this.getClientENV().getCurUser().getName();
		String date = getDate();
		// Only payment rows carry draw_type and pk_draw, so the abroad check skips status rows. A
		// payment row of the ABROAD_DRAW type must have a pk_draw, because it is read with
		// toString.
		for (int i = 0; i < lists.length; i++) {
			List list = lists[i];
			Iterator iterator = list.iterator();
			Map map ;
			while (iterator.hasNext()) {
				map = (Map) iterator.next();
				if (null != map.get("draw_type")&&Draw_type.ABROAD_DRAW.getCode()
						.equals(map.get("draw_type").toString())) {
					String pk_draw = map.get("pk_draw").toString();
					// 查询归属
					StringBuffer vestSql = new StringBuffer();
					// Each belong proportion becomes one entry of account-type code, label and
					// percent, joined with trailing commas. For example, code A at rate 0.6 gives
					// "A归属比例60%,". An abroad draw with no proportions gets an empty vest_percent.
					vestSql.append("select acc.code, bp.belong_rate*100||'%' belong_rate ");
					vestSql.append("from eprk_belong_proportion bp, eprk_accounttype acc ");
					vestSql.append("where bp.pk_accounttype = acc.pk_accounttype and ");
					vestSql.append("bp.source_bill = ? ");
					StringBuffer vestInfo = new StringBuffer();
					List<Object> vests = (List) getJdbcTemplate().queryForList(vestSql.toString(), new Object[]{pk_draw});
					Iterator iterator2 = vests.iterator();
					Map vest;
					while (iterator2.hasNext()){
						vest = (Map)iterator2.next();
						vestInfo.append(vest.get("code").toString()+"归属比例"+vest.get("belong_rate")+",");
					}
					map.put("vest_percent", vestInfo.toString());
				}
			}

			Map map0 = (Map) list.get(0);
			String sec_temp_flag = (map0.get("other_template_flag") == null ? null
					: (String) map0.get("other_template_flag"));
			String fileName = "";
			if (sec_temp_flag == null) {
				fileName = (String) map0.get("org_name") + "_" + "人员支付信息";
			} else {
				fileName = (String) map0.get("org_name") + "_" + "人员状态调整信息";
			}

			map0.put("file_name", fileName);
			map0.put("sys_date", date);
			map0.put("user_name", userName);
		}
		returnMap.put("listData", lists);

		return returnMap;
	}

	/**
	 * 字段非系统字段的自定义档案SQL查询
	 */
	private String getTempSql(String pk_group_org,String seq){
		// Selects all reference entries of the custom reference linked to field PK_DEFINE<seq> of
		// 'PayMonths' for the given group org. The org key and seq are placed into the text rather
		// than bound, since the result is embedded as a subquery in the caller's SQL.
		StringBuffer sql =new StringBuffer();
	    sql.append("  select a.*");
	    sql.append("    from eprk_custom_refdata a");
	    sql.append("    inner join eprk_custom_ref r");
	    sql.append("      on a.pk_custom_ref = r.pk_custom_ref");
	    sql.append("    inner join eprk_custom_field f");
	    sql.append("      on f.pk_org = '"+pk_group_org+"' and");
	    sql.append("         f.pk_businesstype = 'PayMonths' and");
	    sql.append("         f.field_name = 'PK_DEFINE"+seq+"' and");
	    sql.append("         f.pk_custom_ref = r.pk_custom_ref");
		return sql.toString();
	}
	
}
