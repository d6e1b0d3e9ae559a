/*
 * Builds the data for payout application files for one business batch: it runs several Oracle
 * queries over the draw records of that batch and groups the rows into one list per output file.
 * createApplyData is the entry point. It first finds which custom columns hold the agreed
 * enterprise subsidy amount and count, then runs five queries and merges their rows into one list;
 * each query's rows are marked by a fixed other_template_flag value or by having no such column.
 * GenApplyDataBO turns the merged rows into an array of lists, and the first row of each list
 * receives the file name, date and user name. The two private builders follow the same query,
 * merge, split and label path, each with two main queries.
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
 * Holds no fields of its own; each call reads the client environment and the database and builds a
 * fresh result map.
 */
public class DeadDrawGenBoc extends BaseBusinessBO implements GenDataInterface{
    public DeadDrawGenBoc(){
    }
    /**
     * Returns a map with paramMap set to the given basinfoMap and listData set to the array of row
     * lists, one list per output file.
     */
    @Override
    public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
        // A missing pk_business_type becomes an empty string, which Oracle treats as NULL once
        // bound, so the custom-field lookup then matches no row and both subsidy columns fall back
        // to the literal 0.
        String pk_businesstype= basinfoMap.get("pk_business_type")==null?"":basinfoMap.get("pk_business_type").toString();
        // These two stay empty unless a matching custom field is found; an empty value makes both
        // queries select a literal 0 instead of a column of eprk_draw.
        String field_pay_cash="";
        String field_pay_time="";
        //查询定制字段
        String group_org=getGroup_org(getClientENV().getPk_org());
        //通过业务类型 查询到定制字段
        String tax_field="select f.custom_name,f.field_name from eprk_custom_field f where f.field_type = 2 and f.pk_org = ? and f.pk_businesstype = ? ";
        // Each row names one custom field of type 2 for the group org and business type;
        // custom_name is compared with two fixed labels, and field_name is later used as a column
        // name on eprk_draw (alias ed).
        List<Map<String,String>> taxMap=(List) this.getJdbcTemplate().queryForList(tax_field,new Object[]{group_org,pk_businesstype});
        // If several rows carry the same label, the last one read wins; rows with any other label
        // are ignored.
        for(Map<String,String> map:taxMap){
            // 约定企业补贴金额 is the agreed enterprise subsidy amount and 约定企业补贴次数 the agreed subsidy
            // count, matching the aliases pay_cash and pay_time below.
            if("约定企业补贴金额".equals(map.get("custom_name").toString())){
                field_pay_cash=map.get("field_name").toString();
            }else if("约定企业补贴次数".equals(map.get("custom_name").toString())){
                field_pay_time=map.get("field_name").toString();
            }
        }
        //查询体外支付和体内开户/支付定制模板
        //体外支付
        StringBuffer sql=new StringBuffer();
        // First query, one row per draw of the batch for the payment detail file. It has no
        // other_template_flag column, so these rows later read that flag as null. Because Oracle
        // treats '' as NULL, vest_percent is NULL for draw_type '3' and '100%' otherwise.
        // fix_draw_num is NULL for draw_mode '02', the stored count or 1 for '01', and 1 for any
        // other mode including a missing one. For example, mode '01' with no stored count gives 1,
        // and a missing mode is reported as '01' with 1.
        sql.append(" select ep.name psn_name,ed.pk_draw,ed.pk_org,so.org_name,corp.account_corp_no corp_no,")
                .append("      it.identity_code id_type,")
                .append(" ep.identity_no,")//证件号码
                .append(" decode(ed.draw_type,'3','','100%') vest_percent,")//归属比例
                .append(" ed.draw_type,")//人员状态
                .append(" nvl(ed.draw_mode,'01') draw_mode,")
                .append(" decode(ed.draw_mode,'02','','01',nvl(ed.fix_draw_num,1),1) fix_draw_num,")
                .append(" ed.once_draw_sum,")
                .append(" ep.name bene_name,")//开户名称
                .append(" it.identity_code idcode,")//开户证件类型
                .append(" ed.account_code acc_code,")
                .append(" ed.account_name account_name,")
                ;
        // A column name cannot be a bind parameter, so the custom column is written into the SQL
        // text; either branch yields a pay_cash column, so later code can always read that key.
        if("".equals(field_pay_cash)){
            sql.append(" 0 pay_cash,");//约定企业补贴金额
        }else{
            sql.append(" ed."+field_pay_cash+" pay_cash,");//约定企业补贴金额
        }
        if("".equals(field_pay_time)){
            sql.append(" 0 pay_time,");//约定企业补贴次数
        }else{
            sql.append(" ed."+field_pay_time+" pay_time,");//约定企业补贴次数
        }
        // These payee columns prefer the order-1 beneficiary from beneleft and fall back through
        // nvl to the draw's own person and account. percent is 100 when the beneficiary has no
        // percent, else the stored fraction times 100, e.g. 0.25 gives 25. bank_name joins bank,
        // province(省), city(市) and branch(支行) from the beneficiary when it has a bank name, else
        // from the draw.
        sql.append(" '否' if_fix_draw_num_reg,").//是否登记固定领款次数
                append(" nvl(beneleft.bene_name,ep.name) bene_name,").//开户名称
                append(" nvl(beneleft.idcode,it.identity_code) idcode,").//开户证件类型
                append(" nvl(beneleft.identity_no,ep.identity_no) bene_idno,").
                append(" decode(beneleft.percent,'',100,beneleft.percent*100) percent,").
                append(" nvl(beneleft.acc_code,ed.account_code) acc_code,").//开户账号
                append(" nvl(beneleft.account_name,ed.account_name) account_name,").
                append(" decode(beneleft.bank_name,'',bk.bank_name||ed.province||'(省)'||ed.city||'(市)'||ed.branch_bank_name||'(支行)',beneleft.bank_name||beneleft.province||'(省)'||beneleft.city||'(市)'||beneleft.branch_name||'(支行)') bank_name ");
        //体外代发for eprk_draw ed
        sql.append(" from eprk_draw ed").append(" left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage")
                .append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum")
                .append(" left join eprk_person ep on ed.pk_person = ep.pk_person")
                .append(" left join eprk_identity_type it on ep.pk_identity_type = it.pk_identity_type")
                .append(" left join sm_org so on ed.pk_org = so.pk_org")
                .append(" left join eprk_bank bk on ed.pk_bank = bk.pk_bank")
                .append(" left join eprk_corporation corp on ed.pk_org = corp.pk_org")
                //有受益人取第一个关联上
                .append(" left join (select bene.pk_dead_draw,bene.pk_beneficiary_info,bene.beneficiary_order,bene.beneficiary_percent percent,")
                .append(" bene.beneficiary_name bene_name,eit.identity_code idcode,bene.identity_no,bene.branch_bank_name branch_name,bk.bank_name,bene.province,bene.city,")
                .append(" bene.account_name,bene.account_code acc_code")
                .append("    from eprk_beneficiary_info bene,eprk_bank bk,eprk_identity_type eit ")
                .append("    where bene.pk_bank = bk.pk_bank and eit.pk_identity_type = bene.pk_identity_type and bene.beneficiary_order = '1' ")//受益人顺序1
                .append("   ) beneleft on beneleft.pk_dead_draw = ed.pk_draw ")
        ;//体外代发
        // bs is reached through left joins, but this filter on bs still drops any draw that has no
        // link to the given batch.
        sql.append(" where bs.pk_business_sum = ?");
        // This list receives all later result lists through addAll, so it becomes the merged row
        // list for the whole call.
        List personList=this.getJdbcTemplate().queryForList(sql.toString(), new Object[]{pkBusinessSum});
        //体内开户/支付
        StringBuffer setSql=new StringBuffer();
        // Second query repeats the person, vest and draw-mode columns of the first, without
        // beneficiary data, and tags each row 'ccb/DrawSet_ccb', so each draw of the batch also
        // appears in the payment setting file.
        setSql.append(" select ep.name psn_name,ed.pk_draw,ed.pk_org,so.org_name,corp.account_corp_no corp_no,")
                .append(" 'ccb/DrawSet_ccb' other_template_flag,")
                .append(" it.identity_code id_type,")
                .append(" ep.identity_no,")//证件号码
                .append(" decode(ed.draw_type,'3','','100%') vest_percent,")//归属比例
                .append(" ed.draw_type,")//人员状态
                .append(" nvl(ed.draw_mode,'01') draw_mode,")
                .append(" decode(ed.draw_mode,'02','','01',nvl(ed.fix_draw_num,1),1) fix_draw_num,")
                .append(" ed.once_draw_sum,")
                .append(" ep.name bene_name,")//开户名称
                .append(" it.identity_code idcode,")//开户证件类型
                .append(" ed.account_code acc_code,")
                .append(" ed.account_name account_name,")
                ;
        if("".equals(field_pay_cash)){
            setSql.append(" 0 pay_cash,");//约定企业补贴金额
        }else{
            setSql.append(" ed."+field_pay_cash+" pay_cash,");//约定企业补贴金额
        }
        if("".equals(field_pay_time)){
            setSql.append(" 0 pay_time,");//约定企业补贴次数
        }else{
            setSql.append(" ed."+field_pay_time+" pay_time,");//约定企业补贴次数
        }
        // No trailing comma, because this is the last selected column before FROM.
        setSql.append(" '否' if_fix_draw_num_reg")
        ;//是否登记固定领款次数
        //体内开户/支付for eprk_draw ed
        setSql.append(" from eprk_draw ed")
                .append(" left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage")
                .append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum")
                .append(" left join eprk_person ep on ed.pk_person = ep.pk_person")
                .append(" left join eprk_identity_type it on ep.pk_identity_type = it.pk_identity_type")
                .append(" left join sm_org so on ed.pk_org = so.pk_org")
                .append(" left join eprk_bank bk on ed.pk_bank = bk.pk_bank")
                .append(" left join eprk_corporation corp on ed.pk_org = corp.pk_org")//体内开户
        ;
        setSql.append(" where bs.pk_business_sum = ?");
        List setList=this.getJdbcTemplate().queryForList(setSql.toString(), new Object[]{pkBusinessSum});
        // Appending keeps the query order in the merged list: payment rows, then setting rows,
        // then the status, beneficiary and proportion rows added below.
        personList.addAll(setList);
        String accountStatus = AccountStatus.TERMINAL.getCode().toString();
        String contrStatus = ContrStatus.PAUSE.getShort().toString() ;
        //员工状态调整信息查询定制模板
        StringBuffer statusSql =new StringBuffer();
        // Third query, one status row per draw, tagged 'ccb/ChangeStatus_ccb'. decode maps
        // draw_type 1 and 2 to 退休, 3 to 出国定居, 0 to 死亡 and anything else to an empty value. Types 1
        // and 2 also get investStatus 投资, all others 不投资. account_status and contr_status are
        // fixed text literals.
        statusSql.append("select ed.pk_org,")
                .append(" 'ccb/ChangeStatus_ccb' other_template_flag,")
                .append(" so.org_name,")
                .append(" ep.name psn_name,corp.account_corp_no corp_no,")
                .append(" it.identity_code id_type,")
                .append(" ep.identity_no, ")
                .append(" decode(ed.draw_type,1,'退休',2,'退休',3,'出国定居',0,'死亡','') personstatus, ")
                .append(" '支付' account_status, ")
                .append(" decode(ed.draw_type,1,'投资',2,'投资','不投资') investStatus,")
                .append(" '暂停' contr_status")
                .append(" from eprk_draw ed ")
                .append(" left join eprk_info_manage im on im.pk_info_manage = ed.pk_info_manage ")
                .append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ")
                .append(" left join eprk_person ep on ed.pk_person = ep.pk_person")
                .append(" left join sm_org so on ed.pk_org = so.pk_org ")
                .append(" left join eprk_corporation corp on ed.pk_org = corp.pk_org")
                .append(" left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type")
                .append(" where bs.pk_business_sum = ?");
        List<Map<String, Object>> statusList = this.getJdbcTemplate().queryForList(statusSql.toString(), new Object[] { pkBusinessSum });
        personList.addAll(statusList);
        //boc beneficiary_boc 受益人信息定制模板
        StringBuffer beneSql=new StringBuffer();
        // Fourth query starts from eprk_beneficiary_info, so it gives one row per beneficiary
        // rather than per draw, limited to draws of type '0', which the status query labels 死亡.
        // Org and corporation come from the person's pk_org here, not the draw's. When the linked
        // bank is named 其他, the free-text other_account_bank replaces it in both acc_bank_name and
        // bank_name.
        beneSql.append("select ep.pk_org,")
                .append("       'boc/beneficiary_boc' other_template_flag,")
                .append("       corp.account_corp_no corp_no,")
                .append("       so.org_code,")
                .append("       so.org_name,")
                .append("       ep.name psn_name,")
                .append("       idt.identity_code id_type,")
                .append("       ep.identity_no,")
                .append("       '1' bene_type,")
                .append("       bene.beneficiary_name bene_name,")
                .append("       bene.beneficiary_percent*100 percent,")
                .append("       id.identity_code idcode,")
                .append("       bene.identity_no id_no,")
                .append("       bene.relation,")
                .append("       bene.beneficiary_gender gender,")
                .append("       bene.province,")
                .append("       bene.city,")
                .append("       bene.province,")
                .append("     ( decode(eb.bank_name,'其他',bene.other_account_bank,eb.bank_name)) acc_bank_name,")
                .append("     ( decode(eb.bank_name,'其他',bene.other_account_bank,eb.bank_name) || bene.province  || '(省)' ||bene.city||  '(市)'  ||bene.branch_bank_name ||'(支行)') bank_name,")
                .append("       bene.account_name,")
                .append("       bene.account_code")
                .append("  from eprk_beneficiary_info bene")
                .append("  left join eprk_bank eb on eb.pk_bank = bene.pk_bank")
                .append("  left join eprk_draw ed on bene.pk_dead_draw = ed.pk_draw")
                .append("  left join eprk_person ep on ed.pk_person = ep.pk_person")
                .append("  left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage")
                .append("  left join sm_org so on ep.pk_org = so.pk_org")
                .append("  left join eprk_corporation corp on ep.pk_org = corp.pk_org")
                .append("  left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type")
                .append("  left join eprk_identity_type id on bene.pk_identity_type = id.pk_identity_type")
                .append("  where im.pk_business_sum = ? and ed.draw_type = '0'")
                .append("  order by pk_org,psn_name,idt.identity_code,identity_no")
        ;
        // Rows come back sorted by org, person name, identity type and number, so one person's
        // beneficiaries sit together in the merged list.
        List beneList=this.getJdbcTemplate().queryForList(beneSql.toString(),new Object[]{pkBusinessSum});
        personList.addAll(beneList);
        // ccb belong_ccb 归属比例信息定制模板
        StringBuffer belongSql=new StringBuffer();
        // Fifth query, one row per draw and linked belong proportion record, tagged
        // 'ccb/belong_ccb'. A draw with no proportion record still gives one row with rate 100,
        // because nvl turns the missing rate into 1 before the multiplication; a stored 0.8 gives
        // 80.
        belongSql.append("select ep.pk_org,")
                .append("       'ccb/belong_ccb' other_template_flag,")
                .append("       corp.account_corp_no corp_no,")
                .append("       so.org_code,")
                .append("       so.org_name,")
                .append("       ep.name psn_name,")
                .append("       idt.identity_code id_type,")
                .append("       ep.identity_no id_no,")
                .append("       nvl(belong.belong_rate,1)*100 rate")
                .append("  from eprk_draw ed")
                .append("  left join eprk_belong_proportion belong on belong.source_bill = ed.pk_draw")
                .append("  left join eprk_person ep on ed.pk_person = ep.pk_person")
                .append("  left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage")
                .append("  left join sm_org so on ep.pk_org = so.pk_org")
                .append("  left join eprk_corporation corp on ep.pk_org = corp.pk_org")
                .append("  left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type")
                .append("  where im.pk_business_sum = ?")
                .append("  order by pk_org,psn_name,identity_code,identity_no")
        ;
        List belongList=this.getJdbcTemplate().queryForList(belongSql.toString(),new Object[]{pkBusinessSum});
        personList.addAll(belongList);

        // partitionList gets the merged rows and the key pk_org, and its array goes to
        // partListByTemplet with the keys pk_org and other_template_flag; the loop below treats
        // each element of the final array as one output file.
        List<Map<String,Object>>[] allList = GenApplyDataBO.partitionList(personList, "pk_org");
        List<Map<String,Object>>[] lists= GenApplyDataBO.partListByTemplet(allList,"pk_org","other_template_flag");
        // paramMap passes the caller's batch information through unchanged.
        Map<String,Object> returnMap = new HashMap<String,Object>();
        returnMap.put("paramMap",basinfoMap);
        // User name and date are read once, so every file built in this call carries the same
        // values.
        String userName = this.getClientENV().getCurUser().getName();
        String date = getDate();
        for(int i = 0; i < lists.length; i++){
            List<Map<String,Object>> list = lists[i];
            // Each list must hold at least one row, since the file-level values are written onto
            // its first row only.
            Map map0 = list.get(0);
            // Rows from the first query have no other_template_flag key and read as null here; a
            // flag other than the four tested below leaves fileName empty.
            String sec_temp_flag = map0.get("other_template_flag")==null?null:(String)map0.get("other_template_flag");
            String fileName = "";
            if(sec_temp_flag==null){
                // For example, with org_name A the payment detail file is named A_个人支付业务申请明细表G202.
                fileName = (String)map0.get("org_name") + "_个人支付业务申请明细表G202";
            }else if("ccb/DrawSet_ccb".equals(sec_temp_flag)){
                fileName = (String)map0.get("org_name") + "_支付设置信息表";
            }else if("ccb/ChangeStatus_ccb".equals(sec_temp_flag)){
                fileName = (String)map0.get("org_name") + "_员工状态调整信息表";
            }else if("boc/beneficiary_boc".equals(sec_temp_flag)){
                fileName = (String)map0.get("org_name") + "_受益人信息";
            }else if("ccb/belong_ccb".equals(sec_temp_flag)){
                fileName = (String)map0.get("org_name") + "_员工归属设置";
                // Only the proportion file gets no_belong_mode 1 and belong_mode 0, again on its
                // first row only.
                map0.put("no_belong_mode","1");
                map0.put("belong_mode","0");
            }
            map0.put("file_name",fileName);
            map0.put("sys_date",date);
            map0.put("user_name",userName);
            // count_index numbers the rows of each list from 1, so a list of three rows gets 1, 2
            // and 3; numbering restarts for every list.
            for(int j = 0; j < lists[i].size(); j++){
                Map<String,Object> m = lists[i].get(j);
                m.put("count_index", new Integer(j+1));//设置序号
            }
        }
        // The same array is returned, so callers see the labelled first rows and the numbered rows
        // as set above.
        returnMap.put("listData",lists);

        return returnMap;
    }
    /**
     * @param pkBusinessSum业务办理单主键 basinfoMap业务批次基本信息
     * 撤一个人
     * **/
    private Map genDeadDraw(String pkBusinessSum,Map basinfoMap){
        //查询需要数据
        StringBuffer sql=new StringBuffer();
        // Payment query for this builder fixes vest_percent at 100%, draw_mode at 01 and
        // fix_draw_num at 1, and reads first_draw_sum rather than once_draw_sum. Every payee
        // column comes from the beneficiary alone, with no fallback to the person; bank_name joins
        // bank, province, 省（市）, branch and 支行.
        sql.append(" select ep.name psn_name,ed.pk_org,so.org_name,")
                .append(" it.identity_code id_type,")
                .append(" ep.identity_no,")//证件号码
                .append(" '100%' vest_percent,")//归属比例
                .append(" ed.draw_type,")//人员状态
                .append(" '01' draw_mode,")
                .append(" 1 fix_draw_num,")
                .append(" ed.first_draw_sum,")
                .append(" beneleft.bene_name,")//开户名称
                .append(" beneleft.idcode idcode,")//开户证件类型
                .append(" beneleft.identity_no bene_idno,")
                .append(" beneleft.percent,")
                .append(" beneleft.acc_code,")//开户账号
                .append(" beneleft.account_name,")
                .append(" beneleft.bank_name||beneleft.province||'省（市）'||beneleft.branch_name||'支行' bank_name");
        //体外代发
        sql.append(" from eprk_draw ed").append(" left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage").append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum")
                .append(" left join eprk_person ep on ed.pk_person = ep.pk_person")
                //有受益人取第一个关联上
                .append(" left join (select bene.pk_dead_draw,bene.pk_beneficiary_info,bene.beneficiary_order,bene.beneficiary_percent percent,")
                .append(" bene.beneficiary_name bene_name,eit.identity_code idcode,bene.identity_no,bene.branch_bank_name branch_name,bk.bank_name,bene.province,bene.city,")
                .append(" bene.account_name,bene.account_code acc_code,min(bene.pk_beneficiary_info) OVER (partition BY pk_dead_draw) minpk ")
                .append("	from eprk_beneficiary_info bene,eprk_bank bk,eprk_identity_type eit ")
                .append("	where bene.pk_bank = bk.pk_bank and eit.pk_identity_type = bene.pk_identity_type and bene.beneficiary_order = '1' ")//受益人顺序1
                .append("   ) beneleft ")
                .append(" left join eprk_identity_type it on ep.pk_identity_type = it.pk_identity_type")
                .append(" left join sm_org so on ed.pk_org = so.pk_org")
        ;//体外代发
        // These conditions, placed in WHERE rather than an ON clause, tie beneleft to the draw.
        // They keep only the row whose pk_beneficiary_info equals minpk, the smallest key among
        // that draw's order-1 beneficiaries. A draw without such a row gives no payment row, since
        // the tests fail on NULL.
        sql.append(" where bs.pk_business_sum = ?  and beneleft.pk_dead_draw = ed.pk_draw and  beneleft.pk_beneficiary_info=beneleft.minpk ");
        List personList=this.getJdbcTemplate().queryForList(sql.toString(), new Object[]{pkBusinessSum});
        //员工状态撤信息
        Short personStatus = PersonStatus.DEAD.getShort();
        String accountStatus = AccountStatus.TERMINAL.getCode().toString();
        String contrStatus = ContrStatus.PAUSE.getShort().toString() ;
        StringBuffer statusSql =new StringBuffer();
        // The flag '1' is what separates status rows from payment rows in the file naming below,
        // since payment rows have no flag column.
        statusSql.append("select ed.pk_org,")
                .append(" '1' other_template_flag,")
                .append(" so.org_name,")
                .append(" ep.name psn_name,")
                .append(" it.identity_code id_type,")
                .append(" ep.identity_no, ")
                .append(personStatus + " personstatus, ")
                .append(accountStatus+" account_status, ")
                .append(contrStatus+" contr_status")
                .append(" from eprk_draw ed ")
                .append(" left join eprk_info_manage im on im.pk_info_manage = ed.pk_info_manage ")
                .append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ")
                .append(" left join eprk_person ep on ed.pk_person = ep.pk_person")
                .append(" left join sm_org so on ed.pk_org = so.pk_org ")
                .append(" left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type")
                .append(" where bs.pk_business_sum = ?");
        List<Map<String, Object>> statusList = this.getJdbcTemplate().queryForList(statusSql.toString(), new Object[] { pkBusinessSum });
        //合并数据
        personList.addAll(statusList);
        // Same grouping path as in createApplyData: rows are split by pk_org and then by
        // other_template_flag.
        List<Map<String,Object>>[] allList = GenApplyDataBO.partitionList(personList, "pk_org");
        List<Map<String,Object>>[] lists= GenApplyDataBO.partListByTemplet(allList,"pk_org","other_template_flag");
        Map<String,Object> returnMap = new HashMap<String,Object>();
        returnMap.put("paramMap",basinfoMap);
        String userName = this.getClientENV().getCurUser().getName();
        String date = getDate();
        for(int i = 0; i < lists.length; i++){
            List<Map<String,Object>> list = lists[i];
            Map map0 = list.get(0);
            String sec_temp_flag = map0.get("other_template_flag")==null?null:(String)map0.get("other_template_flag");
            String fileName = "";
            // Only two file kinds exist here: a list without a flag becomes the payment
            // information file, and any flagged list becomes the status adjustment file.
            if(sec_temp_flag==null){
                fileName = (String)map0.get("org_name") + "_人员支付信息";
            }else{
                fileName = (String)map0.get("org_name") + "_人员状态调整信息";
            }
            // Unlike createApplyData, no count_index is set, so rows of these lists carry no
            // sequence number.
            map0.put("file_name",fileName);
            map0.put("sys_date",date);
            map0.put("user_name",userName);
        }
        returnMap.put("listData",lists);

        return returnMap;

    }


    /*退休信息撤 或出国迁居*/
    private Map genRamDraw(String pkBusinessSum,Map basinfoMap){
        //查询需要数据
        StringBuffer sql=new StringBuffer();
        // Payment query without beneficiaries: payee columns come from the person and the draw,
        // and percent is the literal 1. vest_percent, draw_mode and fix_draw_num follow the same
        // decode rules as the first query of createApplyData. pk_draw is selected so the loop
        // below can look up belong proportions.
        sql.append(" select ep.name psn_name,ed.pk_draw,ed.pk_org,so.org_name,")
                .append(" it.identity_code id_type,")
                .append(" ep.identity_no,")//证件号码
                .append(" decode(ed.draw_type,'3','','100%') vest_percent,")//归属比例
                .append(" ed.draw_type,")//人员状态
                .append(" nvl(ed.draw_mode,'01') draw_mode,")
                .append(" decode(ed.draw_mode,'02','','01',nvl(ed.fix_draw_num,1),1) fix_draw_num,")
                .append(" ed.once_draw_sum,")
                .append(" ep.name bene_name,")//开户名称
                .append(" it.identity_code idcode,")//开户证件类型
                .append(" ep.identity_no bene_idno,")
                .append(" 1 percent,")
                .append(" ed.account_code acc_code,")//开户账号
                .append(" ed.account_name account_name,")
                .append(" bk.bank_name||ed.province||'省（市）'||ed.branch_bank_name||'支行' bank_name ");
        //体外代发
        sql.append(" from eprk_draw ed").append(" left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage").append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum")
                .append(" left join eprk_person ep on ed.pk_person = ep.pk_person")
                .append(" left join eprk_identity_type it on ep.pk_identity_type = it.pk_identity_type")
                .append(" left join sm_org so on ed.pk_org = so.pk_org")
                .append(" left join eprk_bank bk on ed.pk_bank = bk.pk_bank")
        ;//体外代发
        sql.append(" where bs.pk_business_sum = ?");
        List personList=this.getJdbcTemplate().queryForList(sql.toString(), new Object[]{pkBusinessSum});
        String accountStatus = AccountStatus.TERMINAL.getCode().toString();
        String contrStatus = ContrStatus.PAUSE.getShort().toString() ;
        //员工状态调整信息
        StringBuffer statusSql =new StringBuffer();
        // personstatus is 7 for draw_type 3 and 8 for any other type; account and contract status
        // are the enum values written in as bare literals.
        statusSql.append("select ed.pk_org,")
                .append(" '1' other_template_flag,")
                .append(" so.org_name,")
                .append(" ep.name psn_name,")
                .append(" it.identity_code id_type,")
                .append(" ep.identity_no, ")
                .append(" decode(ed.draw_type,3,7,8) personstatus, ")
                .append(accountStatus+" account_status, ")
                .append(contrStatus+" contr_status")
                .append(" from eprk_draw ed ")
                .append(" left join eprk_info_manage im on im.pk_info_manage = ed.pk_info_manage ")
                .append(" left join eprk_business_sum bs on bs.pk_business_sum = im.pk_business_sum ")
                .append(" left join eprk_person ep on ed.pk_person = ep.pk_person")
                .append(" left join sm_org so on ed.pk_org = so.pk_org ")
                .append(" left join eprk_identity_type it on it.pk_identity_type = ep.pk_identity_type")
                .append(" where bs.pk_business_sum = ?");
        List<Map<String, Object>> statusList = this.getJdbcTemplate().queryForList(statusSql.toString(), new Object[] { pkBusinessSum });
        //合并数据
        personList.addAll(statusList);
        List<Map<String,Object>>[] allList = GenApplyDataBO.partitionList(personList, "pk_org");
        List<Map<String,Object>>[] lists= GenApplyDataBO.partListByTemplet(allList,"pk_org","other_template_flag");
        Map<String,Object> returnMap = new HashMap<String,Object>();

        returnMap.put("paramMap",basinfoMap);
        String userName = this.getClientENV().getCurUser().getName();
        String date = getDate();
        for(int i = 0; i < lists.length; i++){
            List<Map<String,Object>> list = lists[i];
            //此处还要更新 他的体外固定比例
            Iterator<Map<String, Object>> it = list.iterator();
            while(it.hasNext()) {
                Map<String,Object> map = it.next();
                // Status rows have no draw_type column, so only payment rows whose draw_type
                // equals the ABROAD_DRAW code are rewritten here.
                if(map.get("draw_type")!=null&& Draw_type.ABROAD_DRAW.getCode().equals(map.get("draw_type").toString())){
                    String pk_draw = map.get("pk_draw").toString();
                    StringBuffer vestSql = new StringBuffer();
                    // Lists each belong proportion of the draw with its account type code and its
                    // rate as a percent string, e.g. belong_rate 0.6 gives 60%.
                    vestSql.append("select acc.code, bp.belong_rate*100||'%' belong_rate ").append("from eprk_belong_proportion bp, eprk_accounttype acc ").append("where bp.pk_accounttype = acc.pk_accounttype and ").append("bp.source_bill = ? ");
                    StringBuffer vestInfo = new StringBuffer();
                    // One extra query runs for each qualifying row, inside the loop over the
                    // grouped lists.
                    List<Map<String, String>> vests = (List) this.getJdbcTemplate().queryForList(vestSql.toString(), new Object[]{ pk_draw });// 查询捆绑归属
                    for (Iterator<Map<String, String>> iterator2 = vests.iterator(); iterator2.hasNext(); ) {//结果集循环归属比例
                        // Each entry ends with a comma, so rows (X, 0.6) and (Y, 1) build
                        // X归属比例60%,Y归属比例100%, and no rows leave the text empty.
                        Map<String, String> vest = iterator2.next();
                        //归属比例描述
                        vestInfo.append(vest.get("code").toString() + "归属比例" + vest.get("belong_rate") + ",");
                    }
                    // Overwrites the vest_percent from the main query, with an empty string when
                    // the draw has no proportion rows.
                    map.put("vest_percent", vestInfo.toString());
                }
            }
            // The first row is read after the rewrite loop, so if it was rewritten it keeps the
            // new vest_percent and also gains the file-level keys.
            Map map0 = list.get(0);
            String sec_temp_flag = map0.get("other_template_flag")==null?null:(String)map0.get("other_template_flag");
            String fileName = "";
            if(sec_temp_flag==null){
                fileName = (String)map0.get("org_name") + "_人员支付信息";
            }else{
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
