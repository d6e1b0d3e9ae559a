/*
 * Builds the rows for a set of application forms that belong to one business summary record. Draw
 * records are joined with person, org, corporation, bank, identity-type and beneficiary tables
 * through up to five queries, and all resulting rows are merged into one list. Each query after
 * the first tags its rows with an other_template_flag; GenApplyDataBO.partitionList and
 * partListByTemplet then split the merged list into one group per form. The first row of each
 * group receives a file name, the system date and the current user name. The pk_business_type
 * entry of basinfoMap chooses the beneficiary query, the belong join and filter, and the file-name
 * prefix, while two private helpers build a two-query variant that is also split by pk_org.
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
 * Implements GenDataInterface; createApplyData is the only public method, and the two private
 * helpers share its output shape ("paramMap" plus "listData").
 */
public class DrawGenAbc extends BaseBusinessBO implements GenDataInterface {

	/**
	 * Returns "paramMap", which holds basinfoMap as passed, and "listData", which holds an array
	 * of row lists with one list per form. pkBusinessSum is bound as the single parameter of each
	 * per-summary query. With no pk_business_type, neither beneficiary query runs, belong rows use
	 * the proportion join, and the file-name prefix stays empty.
	 */
	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		// Null becomes "", so the later equals checks on pk_business_type cannot throw.
		String pk_businesstype = basinfoMap.get("pk_business_type") == null ? "" : basinfoMap.get("pk_business_type").toString();
		String field_pay_cash = "";
		String field_pay_time = "";
		// Custom fields are looked up under the group org of the client's org, not under the
		// client org itself.
		String group_org = getGroup_org(getClientENV().getPk_org());
		// Custom fields of type 2 map display names to physical column names on eprk_draw; only
		// two display names are used below.
		String tax_field = "select f.custom_name,f.field_name from eprk_custom_field f "
				+"where f.field_type = 2 and f.pk_org = ? and f.pk_businesstype = ? ";
		List taxMap = this.getJdbcTemplate().queryForList(tax_field, new Object[]{group_org,pk_businesstype});
		// If a display name occurs twice, the later row wins; if one is never found, its variable
		// stays "" and the queries select a literal 0 in its place.
		for(Iterator iterator = taxMap.iterator();iterator.hasNext();){
			Map map = (Map)iterator.next();
			if("约定企业补贴金额".equals(map.get("custom_name").toString())){
				field_pay_cash = map.get("field_name").toString();
			}else if("约定企业补贴次数".equals(map.get("custom_name").toString())){
				field_pay_time = map.get("field_name").toString();
			}
		}
		//第一部分，选人列表
		StringBuffer sql = new StringBuffer();
		// First query: payment detail rows. They carry no other_template_flag key, so the
		// null-flag branch of the file-name step names their form with the G202 title.
		sql.append(" select ep.pk_person,ep.name psn_name,ed.pk_draw,ed.pk_org,so.org_name,corp.account_corp_no2 corp_no,");
		// id_type is 1 for identity numbers of 15 or 18 characters and 2 for any other length. For
		// example, an 18-character number gives 1 and a 9-character number gives 2; a null number
		// falls to the else branch and gives 2.
		sql.append(" case length(ep.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
		sql.append(" ep.identity_no,");
		// vest_percent is blank for draw_type '3' and '100%' for every other type.
		sql.append(" decode(ed.draw_type,'3','','100%') vest_percent,");
		sql.append(" ed.draw_type,");
		sql.append(" nvl(ed.draw_mode,'01') draw_mode,");//领取方式默认为按季
		// draw_mode '02' yields '' (Oracle reads '' as null). '01' yields the stored count, or 1
		// when that count is null. Any other mode, including a null mode, yields 1.
		sql.append(" decode(ed.draw_mode,'02','','01',nvl(ed.fix_draw_num,1),1) fix_draw_num,");//领取次数默认为1
		sql.append(" nvl(ed.once_draw_sum,0) once_draw_sum,");//领取金额
		sql.append(" ep.name bene_name,");
		sql.append(" it.identity_code idcode,");
		sql.append(" ed.account_code acc_code,");
		sql.append(" ed.account_name account_name,");
		// The resolved custom column is read from ed; when none was resolved, a literal 0 keeps
		// the pay_cash column present in every row.
		if("".equals(field_pay_cash)){
			sql.append(" 0 pay_cash,");
		}else{
			sql.append(" ed."+field_pay_cash+" pay_cash,");
		}
		if("".equals(field_pay_time)){
			sql.append(" 0 pay_time,");
		}else{
			sql.append(" ed."+field_pay_time+" pay_time,");
		}
		sql.append(" '否' if_fix_draw_num_reg,");
		// These nvl columns take the first-order beneficiary's values when one joined and fall
		// back to the person's and draw's own values otherwise.
		sql.append(" nvl(beneleft.bene_name,ep.name) bene_name,");
		sql.append(" nvl(beneleft.idcode,it.identity_code) idcode,");
		sql.append(" nvl(beneleft.identity_no,ep.identity_no) bene_idno,");
		// Beneficiary percent is stored as a fraction and scaled, so 0.5 becomes 50; without a
		// beneficiary the value is 100.
		sql.append(" decode(beneleft.percent,'',100,beneleft.percent*100) percent,");
		sql.append(" nvl(beneleft.acc_code,ed.account_code) acc_code,");
		sql.append(" nvl(beneleft.account_name,ed.account_name) account_name,");
		// The bank text concatenates bank, province, city and branch, each followed by its marker.
		// The beneficiary's bank is used when present, otherwise the draw's bank.
		sql.append(" decode(beneleft.bank_name,'',bk.bank_name||ed.province||'(省)'||ed.city||'(市)'||ed.branch_bank_name||'(支行)',beneleft.bank_name||beneleft.province||'(省)'||beneleft.city||'(市)'||beneleft.branch_name||'(支行)') bank_name ");
		sql.append(" from eprk_draw ed");
		sql.append(" left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
		sql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
		sql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		sql.append(" left join eprk_identity_type it on ep.pk_identity_type = it.pk_identity_type");
		sql.append(" left join sm_org so on ed.pk_org = so.pk_org");
		sql.append(" left join eprk_bank bk on ed.pk_bank = bk.pk_bank");
		sql.append(" left join eprk_corporation corp on ed.pk_org = corp.pk_org");
		// Inline view of beneficiaries with beneficiary_order '1'. Its inner joins drop
		// beneficiaries that lack a bank or identity-type row. A draw with several order-1
		// beneficiaries appears once per beneficiary.
		sql.append(" left join (select bene.pk_dead_draw,bene.pk_beneficiary_info,bene.beneficiary_order,bene.beneficiary_percent percent,");
		sql.append(" bene.beneficiary_name bene_name,eit.identity_code idcode,bene.identity_no,bene.branch_bank_name branch_name,bk.bank_name,bene.province,bene.city,");
		sql.append(" bene.account_name,bene.account_code acc_code");
		//  上面是受益人
		sql.append("    from eprk_beneficiary_info bene,eprk_bank bk,eprk_identity_type eit ");
		sql.append("    where bene.pk_bank = bk.pk_bank and eit.pk_identity_type = bene.pk_identity_type and bene.beneficiary_order = '1' ");
		sql.append("   ) beneleft on beneleft.pk_dead_draw = ed.pk_draw ");
		// Filtering on the joined bs column removes every draw whose info record does not point at
		// this summary.
		sql.append(" where bs.pk_business_sum = ?");

		List personList = getJdbcTemplate().queryForList(sql.toString(),new Object[]{pkBusinessSum});
		// Builds a quoted, comma-separated list of person keys for the RamDraw beneficiary query's
		// IN clause. Rows with a null pk_person are skipped, and a person on several rows is
		// listed several times, which IN tolerates.
		StringBuffer person = new StringBuffer();//人员主键列表，用于受益人查询
		for (int i = 0; i < personList.size(); i++) {
			Map personMap = (Map) personList.get(i);
			String pk_person = (String) personMap.get("pk_person");
			if(pk_person != null){
				if(person.length() > 0){
					person.append(",");
				}
				person.append("'"+pk_person + "'");
			}
		}	
		//第二部分sql拼接(与基本信息一样的字段)
		StringBuffer setSql = new StringBuffer();		
		// Second query: payment-setting rows flagged abc/DrawSet_abc. Here id_type is the identity
		// code, not the length-based value used by the first query.
		setSql.append(" select ep.name psn_name,ed.pk_draw,ed.pk_org,so.org_name,corp.account_corp_no2 corp_no,");//基本字段
		setSql.append(" 'abc/DrawSet_abc' other_template_flag,");//除拼装页面之外的分组条件，例如邮箱须要将申请表按照邮箱分组
		setSql.append(" it.identity_code id_type,");
		setSql.append(" ep.identity_no,");
		setSql.append(" decode(ed.draw_type,'3','','100%') vest_percent,");
		setSql.append(" ed.draw_type,");
		setSql.append(" '0' draw_mode,");//领取方式默认为按季
		setSql.append(" '1' fix_draw_num,");//领取次数默认为1
		setSql.append(" nvl(ed.once_draw_sum,0) once_draw_sum,");//领取金额
		setSql.append(" ep.name bene_name,");
		setSql.append(" it.identity_code idcode,");
		setSql.append(" ed.account_code acc_code,");
		setSql.append(" ed.account_name account_name,");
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
		setSql.append(" '否' if_fix_draw_num_reg,");
		setSql.append(" '否' if_fix_draw_corp_reg,");
		setSql.append(" '否' if_fix_draw_corp_num,");
		setSql.append(" '' account_type,");
		setSql.append(" '' pay_by_account,");
		setSql.append(" ed.once_draw_sum account_pay_reg,");
		setSql.append(" '正常' pay_state,");
		// Maps draw_type 0 to '死亡', 1 and 2 to '退休', 3 to '出国定居', and any other value to ''.
		setSql.append(" DECODE(ed.DRAW_TYPE, 0, '死亡', 1, '退休', 2, '退休',3,'出国定居','') person_status,");//支付人员状态
		setSql.append(" '' percent");

		setSql.append(" from eprk_draw ed ");
		setSql.append(" left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
		setSql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
		setSql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		setSql.append(" left join eprk_identity_type it on ep.pk_identity_type = it.pk_identity_type");
		setSql.append(" left join sm_org so on ed.pk_org = so.pk_org");
		setSql.append(" left join eprk_bank bk on ed.pk_bank = bk.pk_bank");
		setSql.append(" left join eprk_corporation corp on ed.pk_org = corp.pk_org");

		setSql.append(" where bs.pk_business_sum = ?");

		List setList = getJdbcTemplate().queryForList(setSql.toString(),new Object[]{pkBusinessSum});
		
		// The merged list keeps query order: detail rows, then setting, status, beneficiary and
		// belong rows.
		personList.addAll(setList);

		//第三部分sql拼接(员工状态调整)
		String accountStatus= AccountStatus.TERMINAL.getCode().toString();
		String contrStatus= ContrStatus.PAUSE.getShort().toString();

		// Third query: status-adjustment rows flagged abc/ChangeStatus_abc. Their status columns
		// are literal texts chosen by draw_type.
		StringBuffer statusSql = new StringBuffer();
		statusSql.append("select ed.pk_org,");
		statusSql.append(" 'abc/ChangeStatus_abc' other_template_flag,");
		statusSql.append(" so.org_name,");
		statusSql.append(" ep.name psn_name,corp.account_corp_no2 corp_no,");
		statusSql.append(" it.identity_code id_type,");
		statusSql.append(" ep.identity_no, ");
		statusSql.append(" decode(ed.draw_type,1,'退休',2,'退休',3,'出国定居',0,'死亡','') personstatus, ");
		statusSql.append(" '支付' account_status, ");
		// draw_types 1 and 2 give '投资'; every other type gives '不投资'.
		statusSql.append(" decode(ed.draw_type,1,'投资',2,'投资','不投资') investStatus,");
		statusSql.append(" '暂停' contr_status");
		statusSql.append(" from eprk_draw ed ");
		statusSql.append(" left join eprk_info_manage im on im.pk_info_manage = ed.pk_info_manage ");
		statusSql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ");
		statusSql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		statusSql.append(" left join sm_org so on ed.pk_org = so.pk_org ");
		statusSql.append(" left join eprk_corporation corp on ed.pk_org = corp.pk_org");//基本字段
		statusSql.append(" left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type");
		statusSql.append(" where bs.pk_business_sum = ?");

		List statusList = getJdbcTemplate().queryForList(statusSql.toString(),new Object[]{
				pkBusinessSum
				});

		personList.addAll(statusList);

		//第四部分sql拼接(受益人信息)
		StringBuffer beneSql = new StringBuffer();
		// DeadDraw gives one row per beneficiary, of any order, of each draw with draw_type '0' in
		// this summary.
		if(pk_businesstype.equals("DeadDraw")){//死亡领取
			beneSql.append("select ep.pk_org,");
			beneSql.append("       'abc/beneficiary_abc' other_template_flag,");//拼装页面的分类条件
			beneSql.append("       corp.account_corp_no2 corp_no,");
			beneSql.append("       so.org_code,");
			beneSql.append("       so.org_name,");
			beneSql.append("       ep.name psn_name,");
			beneSql.append("       idt.identity_code id_type,");
			beneSql.append("       ep.identity_no,");
			beneSql.append("       '1' bene_type,");
			beneSql.append("       bene.beneficiary_name bene_name,");
			// The stored fraction is scaled, so 0.25 is shown as 25.
			beneSql.append("       bene.beneficiary_percent*100 percent,");
			beneSql.append("       id.identity_code idcode,");
			beneSql.append("       bene.identity_no id_no,");
			beneSql.append("       bene.relation,");
			beneSql.append("       bene.beneficiary_gender gender,");
			beneSql.append("       bene.province,");
			beneSql.append("       bene.city,");
			beneSql.append("       bene.province,");
			// A bank named '其他' is replaced by the beneficiary's free-text other_account_bank
			// before province, city and branch are appended.
			beneSql.append("     ( decode(eb.bank_name,'其他',bene.other_account_bank,eb.bank_name) || bene.province  || '(省)' ||bene.city||  '(市)'  ||bene.branch_bank_name ||'(支行)') bank_name,");
			beneSql.append("       bene.account_name,");
			beneSql.append("       bene.account_code");
			beneSql.append("  from eprk_beneficiary_info bene");
			beneSql.append("  left join eprk_bank eb on eb.pk_bank = bene.pk_bank");
			beneSql.append("  left join eprk_draw ed on bene.pk_dead_draw = ed.pk_draw");
			beneSql.append("  left join eprk_person ep on ed.pk_person = ep.pk_person");
			beneSql.append("  left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
			beneSql.append("  left join sm_org so on ep.pk_org = so.pk_org");
			beneSql.append("  left join eprk_corporation corp on ep.pk_org = corp.pk_org");//基本字段
			beneSql.append("  left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type");//基本字段
			beneSql.append("  left join eprk_identity_type id on bene.pk_identity_type = id.pk_identity_type");//基本字段
			// This query filters on im.pk_business_sum directly, without joining
			// eprk_business_sum.
			beneSql.append("  where im.pk_business_sum = ? and ed.draw_type = '0'");
			beneSql.append("  order by pk_org,psn_name,idt.identity_code,identity_no");

			List beneList = getJdbcTemplate().queryForList(beneSql.toString(),new Object[]{
					pkBusinessSum
					});
			personList.addAll(beneList);
		}else if(pk_businesstype.equals("RamDraw")){//退休领取
			beneSql.append("select ec.account_corp_no2 corp_no,"+//基本
					"       'abc/beneficiary_abc' other_template_flag,");//拼装页面分类字段	
			beneSql.append("       so.org_code,"+//基本
					"       so.org_name,"+//基本
					"       p.name psn_name,"+//基本
					"       eit.identity_code id_type,"+//基本
					"       p.identity_no,"+//基本
					"       '1' bene_type,"+//基本
					"       p.name bene_name,"+//基本
					"       '本人' relation,"+
					"       '100' percent,"+//字段
					"       eit.identity_code idcode,"+
					"       p.identity_no id_no,"+
					"       p.gender,"+
					"       d.province,"+
					"       d.city,"+
					"       (decode(b.bank_name,"+
					"               '其他',"+
					"               d.other_account_bank,"+
					"               b.bank_name) || d.province || '(省)' || d.city || "+
					"       '(市)' || d.branch_bank_name || '(支行)') bank_name,"+
					"       d.account_name,"+
					"       d.account_code");

			beneSql.append("  from eprk_person p");
			beneSql.append("  left join eprk_identity_type eit");
			beneSql.append("    on eit.pk_identity_type = p.pk_identity_type");//基本字段
			beneSql.append("  left join eprk_corporation ec");
			beneSql.append("    on ec.pk_org = p.pk_org");//基本字段
			beneSql.append("  left join sm_org so");
			beneSql.append("    on so.pk_org = p.pk_org");//基本字段
			beneSql.append("  left join eprk_draw d");
			// A person is joined to all of their draws; the pk_business_sum filter below keeps
			// only draws of this summary.
			beneSql.append("    on d.pk_person = p.pk_person");//基本字段
			beneSql.append("  left join eprk_bank b");
			beneSql.append("    on b.pk_bank = d.pk_bank");//基本字段
			beneSql.append("  left join eprk_info_manage info");
			beneSql.append("    on info.pk_info_manage = d.pk_info_manage");//基本字段
			// When no person keys were collected, "in (null)" matches no row, and it avoids the
			// invalid "in ()".
			beneSql.append(" where p.pk_person in ("+(person.length() == 0 ? "null" : person.toString())+") and info.pk_business_sum= ?  ");//基本字段
			beneSql.append("  order by p.pk_org,p.name,identity_no");
			List beneList = getJdbcTemplate().queryForList(beneSql.toString(),new Object[]{
					pkBusinessSum
					});
			personList.addAll(beneList);
		}

		//第五部分sql拼接(员工归属设置)
		StringBuffer belongSql = new StringBuffer();
		// Fifth query: account belong rows flagged abc/belong_abc. rate is belong_rate×100, so 0.3
		// gives 30, and a draw with no proportion row gives 100.
		belongSql.append("select ep.pk_org,");
		belongSql.append("       'abc/belong_abc' other_template_flag,");//拼装页面分类字段
		belongSql.append("       corp.account_corp_no2 corp_no,");
		belongSql.append("       so.org_code,");
		belongSql.append("       so.org_name,");
		belongSql.append("       ep.name psn_name,");
		belongSql.append("       ep.person_status,");
		belongSql.append("       idt.identity_code id_type,");
		belongSql.append("       ep.identity_no id_no,");
		belongSql.append("       ea.name acc_name,");
		belongSql.append("       ea.code,");
		belongSql.append("       nvl(belong.belong_rate,1)*100 rate");
		belongSql.append("  from eprk_draw ed");
		belongSql.append("  left join eprk_belong_proportion belong on belong.source_bill = ed.pk_draw");
		belongSql.append("  left join eprk_person ep on ed.pk_person = ep.pk_person");
		belongSql.append("  left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
		belongSql.append("  left join sm_org so on ep.pk_org = so.pk_org");
		belongSql.append("  left join eprk_corporation corp on ep.pk_org = corp.pk_org");//基本字段
		belongSql.append("  left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type");
		//死亡领取有所不同
		if(pk_businesstype.equals("DeadDraw")){
			// For DeadDraw, every proportion row of the draw is paired with each account type of
			// the person's org whose code starts with '2'.
			belongSql.append("  left join eprk_accounttype ea on so.pk_org = ea.pk_org ");
			belongSql.append("  where im.pk_business_sum = ? and ea.code like '2%' ");
		}else{
			// Otherwise the account type comes from the proportion row, so a draw without
			// proportions still yields one row with null account columns.
			belongSql.append("  left join eprk_accounttype ea on belong.pk_accounttype = ea.pk_accounttype");
			belongSql.append("  where im.pk_business_sum = ? ");
		}
		belongSql.append("  order by pk_org,psn_name,identity_code,identity_no");
		List belongList = getJdbcTemplate().queryForList(belongSql.toString(),new Object[]{
				pkBusinessSum
				});
		// DeadDraw drops rows whose person_status reads "6". A null status becomes "null" through
		// String.valueOf and is kept.
		if(pk_businesstype.equals("DeadDraw")){
			List belongrateList = new ArrayList();
			//剔除人员状态为6的记录
			for(int i = 0; i<belongList.size(); i++){
				Map belongMap = (Map) belongList.get(i);
				if(!String.valueOf(belongMap.get("person_status")).equals("6")){
					belongrateList.add(belongMap);
				}
			}	
			personList.addAll(belongrateList);
		}else{
			// For business types other than DeadDraw every belong row reaches the output.
			personList.addAll(belongList);
		}

		// Passes an empty key where the private helpers pass "pk_org", then splits again on
		// other_template_flag; each resulting list becomes one form.
		List[] allList = GenApplyDataBO.partitionList(personList,"");
		List[] lists = GenApplyDataBO.partListByTemplet(allList, "", "other_template_flag");
		Map returnMap = new HashMap();
		returnMap.put("paramMap",basinfoMap);
		// User name and date are read once and shared by every group.
		String userName = getClientENV().getCurUser().getName();
		String date = getDate();
		String startfilename = "";
		// The file-name prefix depends only on the business type; any type other than DeadDraw or
		// RamDraw leaves it "".
		if(basinfoMap.get("pk_business_type") != null && basinfoMap.get("pk_business_type").equals("DeadDraw")){
			startfilename = "死亡领取";
		}else if(basinfoMap.get("pk_business_type") != null && basinfoMap.get("pk_business_type").equals("RamDraw")){
			startfilename="退休、出国、期领改趸领申请";
		}
		for (int i = 0; i < lists.length; i++) {
			List list = lists[i];
			// Only the first row of each group is annotated, so each group must hold at least one
			// row.
			Map map0 = (Map)list.get(0);//获取第一条数据
			String sec_temp_flag = map0.get("other_template_flag") == null ? null : (String)map0.get("other_template_flag");//不同的模板设置不同的文件名
			String fileName = "";
			if(sec_temp_flag == null){
				fileName = startfilename+"_个人支付业务申请明细表G202_"+basinfoMap.get("business_apply_no");
			}else if("abc/DrawSet_abc".equals(sec_temp_flag)){
				fileName = startfilename+"_支付设置信息表_"+basinfoMap.get("business_apply_no");
			}else if("abc/ChangeStatus_abc".equals(sec_temp_flag)){
				fileName = startfilename+"_员工状态调整信息表_"+basinfoMap.get("business_apply_no");
			}else if("abc/beneficiary_abc".equals(sec_temp_flag)){
				fileName = startfilename+"_受益人信息_"+basinfoMap.get("business_apply_no");
			}else if("abc/belong_abc".equals(sec_temp_flag)){
				fileName = startfilename+"_员工归属设置_"+basinfoMap.get("business_apply_no");
				// Only the belong form gets the two mode markers on its first row.
				map0.put("no_belong_mode","1");
				map0.put("belong_mode","0");
			}
			// For example, DeadDraw with business_apply_no "A1" names a DrawSet group
			// "死亡领取_支付设置信息表_A1". An unrecognised flag leaves the name "", and a missing
			// business_apply_no is appended as "null".
			map0.put("file_name",fileName);
			map0.put("sys_date",date);
			map0.put("user_name",userName);
		}
		returnMap.put("listData", lists);
		return returnMap;
	}


	/**
	 * Two-query variant for death draws: payment rows carrying the first beneficiary, plus status
	 * rows flagged '1', split by pk_org and flag and named after org_name.
	 */
	private Map genDeadDraw(String pkBusinessSum,Map basinfoMap) {//死亡领取
		//第一部分，选人列表
		StringBuffer sql = new StringBuffer();
		sql.append(" select ep.name psn_name,ed.pk_org,so.org_name,");
		sql.append(" it.identity_code id_type,");
		sql.append(" ep.identity_no,");
		sql.append(" '100%' vest_percent,");
		sql.append(" ed.draw_type,");
		sql.append(" '01' draw_mode,");
		sql.append(" 1 fix_draw_num,");
		sql.append(" ed.first_draw_sum,");
		//受益人信息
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
		//受益人信息
		sql.append(" left join (select bene.pk_dead_draw,bene.pk_beneficiary_info,bene.beneficiary_order,bene.beneficiary_percent percent,");
		sql.append(" bene.beneficiary_name bene_name,eit.identity_code idcode,bene.identity_no,bene.branch_bank_name branch_name,bk.bank_name,bene.province,bene.city,");
		// minpk is the lowest pk_beneficiary_info per draw among order-1 beneficiaries. The where
		// clause keeps only that beneficiary, so each draw yields one payment row.
		sql.append(" bene.account_name,bene.account_code acc_code,min(bene.pk_beneficiary_info) OVER (partition BY pk_dead_draw) minpk ");
		sql.append("\tfrom eprk_beneficiary_info bene,eprk_bank bk,eprk_identity_type eit "); 
		sql.append("\twhere bene.pk_bank = bk.pk_bank and eit.pk_identity_type = bene.pk_identity_type and bene.beneficiary_order = '1' ");
		sql.append("   ) beneleft ");
		sql.append(" left join eprk_identity_type it on ep.pk_identity_type = it.pk_identity_type");
		sql.append(" left join sm_org so on ed.pk_org = so.pk_org");
		// The beneficiary conditions sit in the where clause, so draws without an order-1
		// beneficiary produce no payment row.
		sql.append(" where bs.pk_business_sum = ?  and beneleft.pk_dead_draw = ed.pk_draw and  beneleft.pk_beneficiary_info=beneleft.minpk ");

		List personList = getJdbcTemplate().queryForList(sql.toString(),new Object[]{
				pkBusinessSum
		});

		//第二部分sql拼接(员工状态调整)

		Short personStatus = PersonStatus.DEAD.getShort();
		String accountStatus= AccountStatus.TERMINAL.getCode().toString();
		String contrStatus= ContrStatus.PAUSE.getShort().toString();

		StringBuffer statusSql = new StringBuffer();
		statusSql.append("select ed.pk_org,");
		statusSql.append(" '1' other_template_flag,");
		statusSql.append(" so.org_name,");
		statusSql.append(" ep.name psn_name,");
		statusSql.append(" it.identity_code id_type,");
		statusSql.append(" ep.identity_no, ");
		statusSql.append(personStatus+" personstatus, ");
		statusSql.append(accountStatus+" account_status, ");
		statusSql.append(contrStatus+" contr_status");
		statusSql.append(" from eprk_draw ed ");
		statusSql.append(" left join eprk_info_manage im on im.pk_info_manage = ed.pk_info_manage ");
		statusSql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ");
		statusSql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		statusSql.append(" left join sm_org so on ed.pk_org = so.pk_org ");
		statusSql.append(" left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type");
		statusSql.append(" where bs.pk_business_sum = ?");

		List statusList = getJdbcTemplate().queryForList(statusSql.toString(),new Object[]{
				pkBusinessSum
				});

		personList.addAll(statusList);

		// Rows are grouped by pk_org before the flag split, so each org gets its own payment and
		// status forms.
		List[] allList = GenApplyDataBO.partitionList(personList,"pk_org");
		List[] lists = GenApplyDataBO.partListByTemplet(allList, "pk_org", "other_template_flag");
		Map returnMap = new HashMap();
		returnMap.put("paramMap",basinfoMap);
		String userName = getClientENV().getCurUser().getName();
		String date = getDate();
		for (int i = 0; i < lists.length; i++) {
			List list = lists[i];
			Map map0 = (Map)list.get(0);//获取第一条数据
			String sec_temp_flag = map0.get("other_template_flag") == null ? null : (String)map0.get("other_template_flag");
			String fileName = "";
			if(sec_temp_flag == null){
				// Payment rows have no flag and get the payment-information name; status rows
				// carry '1' and get the status-adjustment name.
				fileName = (String)map0.get("org_name")+"_人员支付信息";
			}else{
				fileName = (String)map0.get("org_name")+"_人员状态调整信息";
			}
			map0.put("file_name",fileName);
			map0.put("sys_date",date);
			map0.put("user_name",userName);
		}
		returnMap.put("listData", lists);
		return returnMap;
	}

	/**
	 * Two-query variant for retirement draws: payment rows using the person's own account, and
	 * status rows whose personstatus depends on draw_type, grouped by pk_org and flag.
	 */
	private Map genRamDraw(String pkBusinessSum,Map basinfoMap) {
		//第一部分，选人列表
		StringBuffer sql = new StringBuffer();
		sql.append(" select ep.name psn_name,ed.pk_draw,ed.pk_org,so.org_name,");
		sql.append(" it.identity_code id_type,");
		sql.append(" ep.identity_no,");
		sql.append(" decode(ed.draw_type,'3','','100%') vest_percent,");//出国定居时为空
		sql.append(" ed.draw_type,");
		sql.append(" nvl(ed.draw_mode,'01') draw_mode,");//领取方式默认为按季
		sql.append(" decode(ed.draw_mode,'02','','01',nvl(ed.fix_draw_num,1),1) fix_draw_num,");//领取次数默认为1
		sql.append(" ed.once_draw_sum,");
		sql.append(" ep.name bene_name,");
		//受益人信息
		sql.append(" it.identity_code idcode,");
		sql.append(" ep.identity_no bene_idno,");
		// The person is always the sole beneficiary here, so percent is the constant 1.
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
		List personList = getJdbcTemplate().queryForList(sql.toString(),new Object[]{
				pkBusinessSum
		});

		//第二部分sql拼接(员工状态调整)

		String accountStatus= AccountStatus.TERMINAL.getCode().toString();
		String contrStatus= ContrStatus.PAUSE.getShort().toString();

		StringBuffer statusSql = new StringBuffer();
		statusSql.append("select ed.pk_org,");
		statusSql.append(" '1' other_template_flag,");
		statusSql.append(" so.org_name,");
		statusSql.append(" ep.name psn_name,");
		statusSql.append(" it.identity_code id_type,");
		statusSql.append(" ep.identity_no, ");
		// draw_type 3 gives personstatus 7, and any other type gives 8.
		statusSql.append(" decode(ed.draw_type,3,7,8) personstatus, ");
		statusSql.append(accountStatus+" account_status, ");
		statusSql.append(contrStatus+" contr_status");
		statusSql.append(" from eprk_draw ed ");
		statusSql.append(" left join eprk_info_manage im on im.pk_info_manage = ed.pk_info_manage ");
		statusSql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ");
		statusSql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
		statusSql.append(" left join sm_org so on ed.pk_org = so.pk_org ");
		statusSql.append(" left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type");
		statusSql.append(" where bs.pk_business_sum = ?");

		List statusList = getJdbcTemplate().queryForList(statusSql.toString(),new Object[]{
				pkBusinessSum
				});

		personList.addAll(statusList);

		List[] allList = GenApplyDataBO.partitionList(personList,"pk_org");
		List[] lists = GenApplyDataBO.partListByTemplet(allList, "pk_org", "other_template_flag");
		Map returnMap = new HashMap();
		returnMap.put("paramMap",basinfoMap);
		String userName = getClientENV().getCurUser().getName();
		String date = getDate();
		for (int i = 0; i < lists.length; i++) {
			List list = lists[i];
			//待遇归集百分比
			for(Iterator iterator = list.iterator();iterator.hasNext();){
				Map map = (Map)iterator.next();
				if(map.get("draw_type") != null && Draw_type.ABROAD_DRAW.getCode().equals(map.get("draw_type").toString())){
					String pk_draw = map.get("pk_draw").toString();
					StringBuffer vestSql = new StringBuffer();
					// belong_rate is scaled and suffixed, so 0.25 becomes "25%".
					vestSql.append("select acc.code, bp.belong_rate*100||'%' belong_rate ");
					vestSql.append("from eprk_belong_proportion bp, eprk_accounttype acc ");
					vestSql.append("where bp.pk_accounttype = acc.pk_accounttype and ");
					vestSql.append("bp.source_bill = ? ");
					StringBuffer vestInfo = new StringBuffer();
					List vests = getJdbcTemplate().queryForList(vestSql.toString(), new Object[]{
							pk_draw
					});
					for(Iterator iterator2 = vests.iterator();iterator2.hasNext();){
						Map vest = (Map)iterator2.next();
						// For example, a code "A" with rate "25%" adds "A归属比例25%,". The trailing
						// comma is kept in vest_percent.
						vestInfo.append(vest.get("code").toString()+"归属比例"+vest.get("belong_rate")+",");
					}
					// Overwrites the '' or '100%' vest_percent from the first query with the
					// per-account rates.
					map.put("vest_percent", vestInfo.toString());
				}
			}

			Map map0 = (Map)list.get(0);//获取第一条数据
			String sec_temp_flag = map0.get("other_template_flag") == null ? null : (String)map0.get("other_template_flag");
			String fileName = "";
			if(sec_temp_flag == null){
				fileName = (String)map0.get("org_name")+"_人员支付信息";
			}else{
				fileName = (String)map0.get("org_name")+"_人员状态调整信息";
			}
			map0.put("file_name",fileName);
			map0.put("sys_date",date);
			map0.put("user_name",userName);
		}
		returnMap.put("listData", lists);
		return returnMap;
	}
}
