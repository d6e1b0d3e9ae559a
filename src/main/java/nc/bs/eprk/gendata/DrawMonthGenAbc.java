/*
 * Builds the row data that report templates need from draw records linked to business-summary
 * keys. createApplyData splits a comma-separated key string into bind values and runs five queries
 * over those keys. Each query's rows are tagged with an other_template_flag (or none), and all
 * rows are joined into one flat list. Every row is then stamped with a file name picked by that
 * flag, the current date and the user name. The two private builders take a single key, add status
 * rows, and group rows by pk_org and template flag through GenApplyDataBO before stamping the
 * first row of each group.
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

/**
 * Uses the inherited getJdbcTemplate, getClientENV, getGroup_org and getDate; keeps no fields, so
 * each call works only from its arguments and the client environment.
 */
public class DrawMonthGenAbc extends BaseBusinessBO implements GenDataInterface {
    /**
     * @description 按汇总主键生成各模板所需的申请数据
     **/
    public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
        // A missing business type becomes an empty string, so the custom-field lookup below then
        // matches only rows whose pk_businesstype equals ''.
        String pk_businesstype = basinfoMap.get("pk_business_type") == null ? "" : basinfoMap.get("pk_business_type").toString();//业务类型
        String field_pay_cash = "";//补贴金额字段
        String field_pay_time = "";//补贴次数字段
        // Custom fields are looked up under the group-level org resolved from the current client
        // org, not under the client org itself.
        String group_org = getGroup_org(getClientENV().getPk_org());
        // The same bind array and placeholder string are reused by all five queries, e.g.
        // "'A1','B2'" gives {"A1","B2"} and "?,?".
        Object[] pkParams = splitPks(pkBusinessSum);
        String pkHolders = placeholders(pkParams.length);
        // Type-2 custom fields map a display label to a physical column of eprk_draw; the two
        // labels matched below name the agreed company subsidy amount and count columns.
        String tax_field = "select f.custom_name,f.field_name from eprk_custom_field f where f.field_type = 2 and f.pk_org = ? and f.pk_businesstype = ? ";
        List taxMap = getJdbcTemplate().queryForList(tax_field,new Object[]{group_org,pk_businesstype});
        // If several rows carry the same label, the last one read sets the column name.
        for(Iterator iterator = taxMap.iterator();iterator.hasNext();){
            Map map = (Map) iterator.next();
            if("约定企业补贴金额".equals(map.get("custom_name").toString())){
                field_pay_cash = map.get("field_name").toString();
            } else if("约定企业补贴次数".equals(map.get("custom_name").toString())){
                field_pay_time = map.get("field_name").toString();
            }
        }



        // Main payment-detail query, whose rows carry no other_template_flag and so later get the
        // G202 file name.
        StringBuffer sql = new StringBuffer();
        sql.append(" select ep.name psn_name,ed.pk_draw,ed.pk_org,so.org_name,corp.account_corp_no2 corp_no,");
        // Identity numbers of length 15 or 18 give id_type 1; any other length, or a null number,
        // gives 2.
        sql.append(" case length(ep.identity_no) when 15 then 1 when  18 then 1 else 2 end as   id_type,");
        sql.append(" ep.identity_no,");
        // Draw type '3' leaves vest_percent empty; every other type, including null, gives '100%'.
        sql.append(" decode(ed.draw_type,'3','','100%') vest_percent,");
        sql.append(" ed.draw_type,");
        sql.append(" nvl(ed.draw_mode,'01') draw_mode,");
        // Mode '02' gives an empty count, mode '01' gives fix_draw_num or 1 when it is null, and
        // any other or null mode gives 1.
        sql.append(" decode(ed.draw_mode,'02','','01',nvl(ed.fix_draw_num,1),1) fix_draw_num,");
        sql.append(" ed.once_draw_sum,");
        sql.append(" ep.name bene_name,");
        sql.append(" it.identity_code idcode,");
        sql.append(" ed.account_code acc_code,");
        sql.append(" ed.account_name account_name,");
        // Without a configured subsidy column the literal 0 keeps pay_cash and pay_time present in
        // every row.
        if("".equals(field_pay_cash)){
            sql.append(" 0 pay_cash,");
        } else {
            // The column name read from eprk_custom_field is spliced into the SQL text as is,
            // since a column cannot be a bind parameter.
            sql.append(" ed." + field_pay_cash + " pay_cash,");
        }
        if("".equals(field_pay_time)){
            sql.append(" 0 pay_time,");
        } else {
            sql.append(" ed." + field_pay_time + " pay_time,");
        }



        // bene_name, idcode, acc_code and account_name are selected a second time from here on,
        // preferring the first beneficiary's values and falling back to the person's or draw's
        // own.
        sql.append(" '否' if_fix_draw_num_reg,");
        sql.append(" nvl(beneleft.bene_name,ep.name) bene_name,");
        sql.append(" nvl(beneleft.idcode,it.identity_code) idcode,");
        sql.append(" nvl(beneleft.identity_no,ep.identity_no) bene_idno,");
        // beneficiary_percent is stored as a fraction, e.g. 0.5 becomes 50; with no first
        // beneficiary the value is null and the default is 100.
        sql.append(" decode(beneleft.percent,'',100,beneleft.percent*100) percent,");
        sql.append(" nvl(beneleft.acc_code,ed.account_code) acc_code,");
        sql.append(" nvl(beneleft.account_name,ed.account_name) account_name,");
        // With no first beneficiary the bank text is built from the draw's own bank, province and
        // branch; otherwise the beneficiary's are used.
        sql.append(" decode(beneleft.bank_name,'',bk.bank_name||ed.province||'省（市）'||ed.branch_bank_name||'支行',beneleft.bank_name||beneleft.province||'省（市）'||beneleft.branch_name||'支行') bank_name ");
        sql.append(" from eprk_draw ed");
        sql.append(" left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
        sql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum");
        sql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
        sql.append(" left join eprk_identity_type it on ep.pk_identity_type = it.pk_identity_type");
        sql.append(" left join sm_org so on ed.pk_org = so.pk_org");
        sql.append(" left join eprk_bank bk on ed.pk_bank = bk.pk_bank");
        sql.append(" left join eprk_corporation corp on ed.pk_org = corp.pk_org");
        // The inline view keeps only order-1 beneficiaries and tags each with the smallest
        // beneficiary key of its draw. The join then keeps one row per draw, e.g. order-1 rows A1
        // and A2 keep only A1.
        sql.append(" left join (select bene.pk_dead_draw,bene.pk_beneficiary_info,bene.beneficiary_order,bene.beneficiary_percent percent,");
        sql.append(" bene.beneficiary_name bene_name,eit.identity_code idcode,bene.identity_no,bene.branch_bank_name branch_name,bk.bank_name,bene.province,bene.city,");
        sql.append(" bene.account_name,bene.account_code acc_code,min(bene.pk_beneficiary_info) OVER (partition BY pk_dead_draw) minpk ");//minpk用于取所有当前死亡单据的受益人信息中主键，用于后续取受益人顺序为1的受益人信息
        sql.append("    from eprk_beneficiary_info bene,eprk_bank bk,eprk_identity_type eit ");
        sql.append("    where bene.pk_bank = bk.pk_bank and eit.pk_identity_type = bene.pk_identity_type and bene.beneficiary_order = '1' ");//取第一受益人
        sql.append("   ) beneleft on beneleft.pk_dead_draw = ed.pk_draw and beneleft.pk_beneficiary_info=beneleft.minpk");
        // Because bs is outer-joined, this filter still drops draws whose info record has no
        // matching business summary.
        sql.append(" where bs.pk_business_sum in ("+pkHolders+")");

        List personList = getJdbcTemplate().queryForList(sql.toString(),pkParams);

        //改支付设置
        StringBuffer setSql = new StringBuffer();
        // Payment-setting rows cover the same draws again, tagged 'ccb/DrawSet_ccb'. id_type here
        // is the identity-type code, not the length rule, and no beneficiary data is joined.
        setSql.append(" select ep.name psn_name,ed.pk_draw,ed.pk_org,so.org_name,corp.account_corp_no2 corp_no,");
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
        if("".equals(field_pay_cash)){
            setSql.append(" 0 pay_cash,");
        } else {
            setSql.append(" ed." + field_pay_cash + " pay_cash,");
        }
        if("".equals(field_pay_time)){
            setSql.append(" 0 pay_time,");
        } else {
            setSql.append(" ed." + field_pay_time + " pay_time,");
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
        setSql.append(" where bs.pk_business_sum in ("+pkHolders+")");

        List setList = getJdbcTemplate().queryForList(setSql.toString(),pkParams);
        // Rows are appended in query order, so listData holds main rows, then setting, status,
        // beneficiary and belong rows.
        personList.addAll(setList);

        //改人员状态
        String accountStatus = AccountStatus.TERMINAL.getCode().toString();//账户状态
        String contrStatus = ContrStatus.PAUSE.getShort().toString();//暂停状态

        StringBuffer statusSql = new StringBuffer();
        statusSql.append("select ed.pk_org,");
        statusSql.append(" 'ccb/ChangeStatus_ccb' other_template_flag,");
        statusSql.append(" so.org_name,");
        statusSql.append(" ep.name psn_name,corp.account_corp_no2 corp_no,");
        statusSql.append(" it.identity_code id_type,");
        statusSql.append(" ep.identity_no, ");
        // Draw types 1 and 2 give the retirement label, 3 settling abroad, 0 death, and anything
        // else an empty string; account_status and contr_status are fixed labels.
        statusSql.append(" decode(ed.draw_type,1,'退休',2,'退休',3,'出国定居',0,'死亡','') personstatus, ");
        statusSql.append(" '支付' account_status, ");
        // Only draw types 1 and 2 are marked as investing.
        statusSql.append(" decode(ed.draw_type,1,'投资',2,'投资','不投资') investStatus,");
        statusSql.append(" '暂停' contr_status");
        statusSql.append(" from eprk_draw ed ");
        statusSql.append(" left join eprk_info_manage im on im.pk_info_manage = ed.pk_info_manage ");
        statusSql.append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ");
        statusSql.append(" left join eprk_person ep on ed.pk_person = ep.pk_person");
        statusSql.append(" left join sm_org so on ed.pk_org = so.pk_org ");
        statusSql.append(" left join eprk_corporation corp on ed.pk_org = corp.pk_org");
        statusSql.append(" left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type");
        statusSql.append(" where bs.pk_business_sum in ("+pkHolders+")");

        List statusList = getJdbcTemplate().queryForList(statusSql.toString(),pkParams);
        personList.addAll(statusList);

        //改第一受益人信息
        StringBuffer beneSql = new StringBuffer();
        // Starts from eprk_beneficiary_info, so each beneficiary of a type-0 draw becomes its own
        // row, every order included, unlike the first-beneficiary view above.
        beneSql.append("select ep.pk_org,");
        beneSql.append("       'ccb/beneficiary_ccb' other_template_flag,");
        beneSql.append("       corp.account_corp_no2 corp_no,");
        beneSql.append("       so.org_code,");
        beneSql.append("       so.org_name,");
        beneSql.append("       ep.name psn_name,");
        beneSql.append("       idt.identity_code id_type,");
        beneSql.append("       ep.identity_no,");
        // bene_type is always '1' for these rows.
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
        // A bank named '其他' uses the free-text other_account_bank instead of the bank table name.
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
        // This filters on im.pk_business_sum directly, without joining eprk_business_sum, and
        // keeps only draws of type '0'.
        beneSql.append("  where im.pk_business_sum in ("+pkHolders+") and ed.draw_type = '0'");
        beneSql.append("  order by pk_org,psn_name,idt.identity_code,identity_no");

        List beneList = getJdbcTemplate().queryForList(beneSql.toString(),pkParams);
        personList.addAll(beneList);

        //改从属设置
        StringBuffer belongSql = new StringBuffer();
        // Belong rows yield one row per proportion record of a draw. A draw with no record still
        // appears, with rate 100, and a stored 0.6 gives 60.
        belongSql.append("select ep.pk_org,");
        belongSql.append("       'ccb/belong_ccb' other_template_flag,");
        belongSql.append("       corp.account_corp_no2 corp_no,");
        belongSql.append("       so.org_code,");
        belongSql.append("       so.org_name,");
        belongSql.append("       ep.name psn_name,");
        belongSql.append("       idt.identity_code id_type,");
        belongSql.append("       ep.identity_no id_no,");
        belongSql.append("       nvl(belong.belong_rate,1)*100 rate");
        belongSql.append("  from eprk_draw ed");
        belongSql.append("  left join eprk_belong_proportion belong on belong.source_bill = ed.pk_draw");
        belongSql.append("  left join eprk_person ep on ed.pk_person = ep.pk_person");
        belongSql.append("  left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
        belongSql.append("  left join sm_org so on ep.pk_org = so.pk_org");
        belongSql.append("  left join eprk_corporation corp on ep.pk_org = corp.pk_org");
        belongSql.append("  left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type");
        belongSql.append("  where im.pk_business_sum in ("+pkHolders+")");
        belongSql.append("  order by pk_org,psn_name,identity_code,identity_no");
        List belongList = getJdbcTemplate().queryForList(belongSql.toString(),pkParams);
        personList.addAll(belongList);

        //模板需要参数
        Map returnMap = new HashMap();
        // paramMap passes the caller's basinfoMap through to the templates unchanged.
        returnMap.put("paramMap",basinfoMap);

        // User name and date are read once and written into every row.
        String userName = getClientENV().getCurUser().getName();
        String date = getDate();

        // Each row gets a file name of its org name plus a suffix chosen by its flag. A null
        // org_name yields the text "null" as the prefix.
        for(int i = 0; i < personList.size(); i ++){

            Map map0 = (Map)personList.get(i);
            String sec_temp_flag =  map0.get("other_template_flag") == null ? null : (String)map0.get("other_template_flag");
            String fileName = "";
            if(sec_temp_flag == null){
                fileName = (String)map0.get("org_name") + "_个人支付业务申请明细表G202";
            } else if("ccb/DrawSet_ccb".equals(sec_temp_flag)){
                fileName = (String)map0.get("org_name") + "_支付设置信息表";
            } else if("ccb/ChangeStatus_ccb".equals(sec_temp_flag)){
                fileName = (String)map0.get("org_name") + "_员工状态调整信息表";
            } else if("ccb/beneficiary_ccb".equals(sec_temp_flag)){
                fileName = (String)map0.get("org_name") + "_受益人信息";
            } else if("ccb/belong_ccb".equals(sec_temp_flag)){
                fileName = (String)map0.get("org_name") + "_员工归属设置";
                // Only belong rows get these extra mode values.
                map0.put("no_belong_mode","1");
                map0.put("belong_mode","0");
            }
            map0.put("file_name",fileName);
            map0.put("sys_date",date);
            map0.put("user_name",userName);
        }

        // Unlike the private builders, listData here is one flat list, not an array of grouped
        // lists.
        returnMap.put("listData",personList);
        return returnMap;
    }

    /**
     * A null or empty string yields a single empty-string value. Trailing empty parts are dropped
     * by String.split, e.g. "a,b," gives two values.
     */
    private static Object[] splitPks(String pks) {
        String[] parts = (pks == null ? "" : pks).split(",");
        Object[] values = new Object[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Each part is trimmed and one pair of enclosing single quotes is removed, so " 'A1' "
            // becomes A1; a lone "'" stays as is.
            String p = parts[i].trim();
            if (p.length() >= 2 && p.startsWith("'") && p.endsWith("'")) {
                p = p.substring(1, p.length() - 1);
            }
            values[i] = p;
        }
        return values;
    }

    /**
     * Gives count question marks joined by commas, e.g. 3 gives "?,?,?" and 0 gives an empty
     * string.
     */
    private static String placeholders(int count) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    /**
     * Builds death-draw data for one business-summary key: payment rows with the first
     * beneficiary, plus status rows flagged '1'.
     */
    private Map genDeadDraw(String pkBusinessSum,Map basinfoMap){
        StringBuffer sql = new StringBuffer();
        sql.append(" select ep.name psn_name,ed.pk_org,so.org_name,");
        sql.append(" it.identity_code id_type,");
        sql.append(" ep.identity_no,");
        // Payment terms are fixed literals here instead of being read from the draw.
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
        sql.append(" left join (select bene.pk_dead_draw,bene.pk_beneficiary_info,bene.beneficiary_order,bene.beneficiary_percent percent,");
        sql.append(" bene.beneficiary_name bene_name,eit.identity_code idcode,bene.identity_no,bene.branch_bank_name branch_name,bk.bank_name,bene.province,bene.city,");
        sql.append(" bene.account_name,bene.account_code acc_code,min(bene.pk_beneficiary_info) OVER (partition BY pk_dead_draw) minpk ");//minpk用于取所有当前死亡单据的受益人信息中主键，用于后续取受益人顺序为1的受益人信息
        sql.append("\tfrom eprk_beneficiary_info bene,eprk_bank bk,eprk_identity_type eit ");
        // Only order-1 beneficiaries are kept, each tagged with the smallest beneficiary key of
        // its draw.
        sql.append("\twhere bene.pk_bank = bk.pk_bank and eit.pk_identity_type = bene.pk_identity_type and bene.beneficiary_order = '1' ");//取第一受益人
        sql.append("   ) beneleft ");
        sql.append(" left join eprk_identity_type it on ep.pk_identity_type = it.pk_identity_type");
        sql.append(" left join sm_org so on ed.pk_org = so.pk_org");
        // Because the beneficiary match sits in the WHERE clause, draws with no order-1
        // beneficiary drop out entirely.
        sql.append(" where bs.pk_business_sum = ? "
                + " and beneleft.pk_dead_draw = ed.pk_draw and  beneleft.pk_beneficiary_info=beneleft.minpk "
        );

        List personList = getJdbcTemplate().queryForList(sql.toString(),new Object[]{pkBusinessSum});

        Short personStatus = PersonStatus.DEAD.getShort();//人员状态
        String accountStatus = AccountStatus.TERMINAL.getCode().toString();//账户状态
        String contrStatus = ContrStatus.PAUSE.getShort().toString();//暂停状态

        StringBuffer statusSql = new StringBuffer();
        statusSql.append("select ed.pk_org,");
        statusSql.append(" '1' other_template_flag,");
        statusSql.append(" so.org_name,");
        statusSql.append(" ep.name psn_name,");
        statusSql.append(" it.identity_code id_type,");
        statusSql.append(" ep.identity_no, ");
        // Status codes from the enums are written into the SQL as numeric literals, so every
        // status row carries the same three values.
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

        //二维分区分地区
        List[] allList = GenApplyDataBO.partitionList(personList,"pk_org");
        List[] lists = GenApplyDataBO.partListByTemplet(allList,"pk_org","other_template_flag");

        //模板需要参数
        Map returnMap = new HashMap();
        returnMap.put("paramMap",basinfoMap);

        String userName = getClientENV().getCurUser().getName();
        String date = getDate();

        for(int i = 0; i < lists.length; i ++){
            List list = lists[i];
            // Only the first row of each group receives file_name, sys_date and user_name.
            Map map0 = (Map)list.get(0);
            String sec_temp_flag =  map0.get("other_template_flag") == null ? null : (String)map0.get("other_template_flag");
            String fileName = "";
            // A null flag marks payment rows; the '1' flag from the status query picks the
            // status-adjustment file name.
            if(sec_temp_flag == null){
                fileName = (String)map0.get("org_name") + "_人员支付信息";
            } else {
                fileName = (String)map0.get("org_name") + "_人员状态调整信息";
            }
            map0.put("file_name",fileName);
            map0.put("sys_date",date);
            map0.put("user_name",userName);
        }

        returnMap.put("listData",lists);
        return returnMap;
    }

    /**
     * @description 出国定居
     **/
    private Map genRamDraw(String pkBusinessSum,Map basinfoMap){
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
        // percent is always 1 here, and the beneficiary is the person themselves.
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

        List personList = getJdbcTemplate().queryForList(sql.toString(),new Object[]{pkBusinessSum});


        String accountStatus = AccountStatus.TERMINAL.getCode().toString();//账户状态
        String contrStatus = ContrStatus.PAUSE.getShort().toString();//暂停状态，short类型

        StringBuffer statusSql = new StringBuffer();
        statusSql.append("select ed.pk_org,");
        statusSql.append(" '1' other_template_flag,");
        statusSql.append(" so.org_name,");
        statusSql.append(" ep.name psn_name,");
        statusSql.append(" it.identity_code id_type,");
        statusSql.append(" ep.identity_no, ");
        // Draw type 3 gives personstatus 7 and every other type gives 8.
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

        //二维分区分地区
        List[] allList = GenApplyDataBO.partitionList(personList,"pk_org");
        List[] lists = GenApplyDataBO.partListByTemplet(allList,"pk_org","other_template_flag");

        //模板需要参数
        Map returnMap = new HashMap();
        returnMap.put("paramMap",basinfoMap);

        String userName = getClientENV().getCurUser().getName();
        String date = getDate();

        for(int i = 0; i < lists.length; i ++){
            List list = lists[i];
            for(Iterator iterator = list.iterator();iterator.hasNext();){
                Map map = (Map)iterator.next();
                // Status rows select no draw_type column, so the null check skips them and only
                // payment rows of the abroad draw type are rewritten.
                if(map.get("draw_type") != null && Draw_type.ABROAD_DRAW.getCode().equals(map.get("draw_type").toString())){
                    String pk_draw = map.get("pk_draw").toString();

                    //查询需要归属账户
                    StringBuffer vestSql = new StringBuffer();
                    // belong_rate is scaled and suffixed, e.g. 0.25 gives '25%'.
                    vestSql.append("select acc.code, bp.belong_rate*100||'%' belong_rate ");
                    vestSql.append("from eprk_belong_proportion bp, eprk_accounttype acc ");
                    vestSql.append("where bp.pk_accounttype = acc.pk_accounttype and ");
                    vestSql.append("bp.source_bill = ? ");

                    StringBuffer vestInfo = new StringBuffer();
                    List vests = getJdbcTemplate().queryForList(vestSql.toString(),new Object[]{pk_draw});
                    for(Iterator iterator2 = vests.iterator();iterator2.hasNext();){
                        Map vest = (Map)iterator2.next();
                        // Each proportion adds "code归属比例rate," to the text, keeping the trailing
                        // comma. A draw with no proportions gets an empty vest_percent.
                        vestInfo.append(vest.get("code").toString() + "归属比例" + vest.get("belong_rate") + ",");
                    }
                    map.put("vest_percent",vestInfo.toString());
                }
            }

            // As in the death builder, only the first row of each group is stamped with file name,
            // date and user.
            Map map0 = (Map)list.get(0);
            String sec_temp_flag =  map0.get("other_template_flag") == null ? null : (String)map0.get("other_template_flag");
            String fileName = "";
            if(sec_temp_flag == null){
                fileName = (String)map0.get("org_name") + "_人员支付信息";
            } else {
                fileName = (String)map0.get("org_name") + "_人员状态调整信息";
            }
            map0.put("file_name",fileName);
            map0.put("sys_date",date);
            map0.put("user_name",userName);
        }

        returnMap.put("listData",lists);
        return returnMap;
    }
}
