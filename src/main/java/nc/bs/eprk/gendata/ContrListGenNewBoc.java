/*
 * Builds the row lists used to produce contribution-list export files for one business summary.
 * createApplyData hands the "CorpContr" business type to createContrCorpApplyData. For every other
 * type it sums eprk_contr_list amounts per organisation, reads per-person detail lines, folds both
 * lists through genPersonAccount and stamps file names drawn from one sequence number. Both paths
 * return a map holding the caller's basinfoMap (changed in place) under "paramMap" and the rows
 * under "listData". getContrListAndCorpcontro separately merges or filters organisation rows from
 * eprk_corp_contr by business type.
 */
package nc.bs.eprk.gendata;

import gbu.bs.eprk.SequenceUtils;
import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.vo.eprk.enumtype.Equity_subject;
import nc.vo.eprk.enumtype.Tax_type;

import org.apache.commons.collections.map.ListOrderedMap;

/**
 * Calls such as getJdbcTemplate, getHibernateTemplate, getClientENV and getGroup_org are not
 * declared in this class, so they come from BaseBusinessBO.
 */
public class ContrListGenNewBoc extends BaseBusinessBO implements GenDataInterface {

    /**
     * Returns "paramMap" (basinfoMap, with year fields added by the naming step) and "listData"
     * (an array of two lists: per-organisation summaries first, per-person details second). Both
     * SQL queries bind the same pkBusinessSum and business type.
     */
    public Map createApplyData(String pkBusinessSum,Map basinfoMap) {
        // A missing pk_business_type becomes an empty string, so it never matches "CorpContr" and
        // takes the general path below.
        String pk_businesstype = basinfoMap.get("pk_business_type")==null?"":basinfoMap.get("pk_business_type").toString();
        if(pk_businesstype.equals("CorpContr")){
            return createContrCorpApplyData(pkBusinessSum,basinfoMap,pk_businesstype);
        }
        // The custom-field lookup is scoped to the group organisation of the current client's org,
        // not to the org itself.
        String group_org = getGroup_org(this.getClientENV().getPk_org());

        // 先查询自定义字段表，获取配置的自定义字段名
        String tax_field = "select f.field_name from eprk_custom_field f where f.field_status=0 and f.field_type = 2 and f.pk_org = ?  and f.custom_name = ? and f.pk_businesstype = ?";
        // Looks up an active custom field whose display name is the literal "税费额" for this group
        // and business type, to learn which eprk_contr_list column holds the tax amount.
        List<Map<String, Object>> taxMap = this.getJdbcTemplate().queryForList(tax_field, new Object[]{group_org,"税费额",pk_businesstype});
        // Only the first match is used; no match yields an empty field_name, which later selects
        // the default cash_tax column.
        String field_name = taxMap.size()==0?"":(String) taxMap.get(0).get("field_name");

        //1：按列名称求和法
        List sumList = new ArrayList();
        // Keyed by pk_org; ListOrderedMap keeps organisations in the order they first appear in
        // sumList, and that order carries into suminfoList.
        Map sumMap = new ListOrderedMap();
        StringBuffer sumSql = new StringBuffer();
        sumSql.append("select t.pk_org,so.org_name,so.org_code,");
        sumSql.append("       acc.code acc_code,acc.tax_type,");
        sumSql.append("       acc.equity_subject ,");
        sumSql.append("       acc.name acc_name,");
        sumSql.append("       sum(t.cash) cash, sum(t.cash_before) cash_before ,corp.corp_customer_no acc_corp_no,info.yearmoth,t.pk_person ,info.account_type, info.yearmoth_start,info.serial_no,bs.sum_serialno ,");
        // The configured column name is pasted into the SQL text, so it must be a real column of
        // eprk_contr_list or the query fails; nvl turns missing tax into 0 before summing.
        if ("".equals(field_name)) {
            sumSql.append("    sum(nvl(t.cash_tax,0)) tax,");
        }else{
            sumSql.append("    sum(nvl(t." + field_name + ",0)) tax,");
        }
        // A constant marker column; the naming loop later uses it to tell the summary list from
        // the detail list.
        sumSql.append("  'boc/ContrlistSum_NewBoc' other_template_flag ");
        sumSql.append("  from eprk_contr_list t");
        sumSql.append("  left join eprk_info_manage info  on info.pk_info_manage = t.pk_info_manage");
        sumSql.append("  left join eprk_accounttype acc  on t.pk_accounttype = acc.pk_accounttype");
        sumSql.append("  left join eprk_corporation corp  on corp.pk_org = t.pk_org");
        sumSql.append("  left join sm_org so on so.pk_org = t.pk_org");
        sumSql.append("  left join eprk_business_sum bs on bs.pk_business_sum = info.pk_business_sum");
        // The grouping includes pk_person and the account-type columns, so each result row is one
        // organisation, account type and person combination, and one organisation usually spans
        // many rows.
        sumSql.append("  where acc.equity_subject in (0,1) and");
        sumSql.append("        info.pk_business_sum = ? and info.pk_businesstype = ?");
        sumSql.append("  group by t.pk_org,so.org_name,so.org_code,acc.code,acc.tax_type,acc.equity_subject,acc.name,corp.corp_customer_no,info.apply_persons,info.yearmoth,t.pk_person, info.yearmoth_start,info.account_type,info.serial_no,bs.sum_serialno ");
        sumList = this.getJdbcTemplate().queryForList(sumSql.toString(),new Object[]{pkBusinessSum, pk_businesstype});
        // Scratch value reused by all three tax branches below; it holds no state between
        // iterations that matters.
        BigDecimal tax1 = null;

        //计算求和法人数
        Map orgPersonMap= new HashMap();

        // Example for one org: a corporate row with cash 100 and tax 5, then an individual row
        // with cash 40 and tax 2, gives sum_cash_200 100, sum_cash_300 40, sum_cash 140,
        // sum_corp_tax 5, sum_per_tax 2, sum_tax 7.
        for (int i = 0; i < sumList.size(); i++) { //对sumList  汇总
            Map tempSumMap =(Map) sumList.get(i);
            String key = (String) tempSumMap.get("pk_org");
            String code = (String) tempSumMap.get("acc_code");
            Short tax_type = Short.valueOf(tempSumMap.get("tax_type").toString());
            String pk_person = (String) tempSumMap.get("pk_person");
            String equity_subject = tempSumMap.get("equity_subject").toString();
            String acc_name = (String) tempSumMap.get("acc_name");
            BigDecimal cash = (BigDecimal) tempSumMap.get("cash");
            BigDecimal cash_before = (BigDecimal) tempSumMap.get("cash_before");
            BigDecimal tax=(BigDecimal) tempSumMap.get("tax");

            if(!orgPersonMap.containsKey(key)){ //汇总人数
                orgPersonMap.put(key, new HashSet());
            }
            ((HashSet)orgPersonMap.get(key)).add(pk_person);

            // Merge branch: relies on the first row for this org having already set every sum_*
            // bucket to a BigDecimal, otherwise the add calls would hit null.
            if (sumMap.containsKey(key)) {
                Map orgs = (Map) sumMap.get(key);
                // equity_subject came from the row as an object and was turned to a string, so it
                // is compared with the enum's short value in string form.
                if(equity_subject.equals(Equity_subject.EMPLOYEECORP.getShort().toString())){ //单位
                    orgs.put("sum_cash_200", cash.add(((BigDecimal)orgs.get("sum_cash_200"))));
                    // A tax_type that is neither UN_TAX nor TAX adds to sum_cash_200 but to
                    // neither of the two split buckets.
                    if(Tax_type.UN_TAX.getCode().equals(tax_type)){ //单位- 不征税
                        orgs.put("sum_cash_311", cash.add(((BigDecimal)orgs.get("sum_cash_311"))));
                    }else if(Tax_type.TAX.getCode().equals(tax_type)){ // 单位 - 征税
                        orgs.put("sum_cash_321", cash.add((BigDecimal)orgs.get("sum_cash_321")));
                    }
                    // The first row always seeds sum_corp_tax with zero, so in practice the else
                    // branch runs and adds this row's tax.
                    if(orgs.get("sum_corp_tax")==null){
                        tax1=(BigDecimal) tempSumMap.get("tax");
                    }else{
                        tax1=((BigDecimal)orgs.get("sum_corp_tax")).add(tax);
                    }
                    orgs.put("sum_corp_tax",  tax1); //单位税费额
                }else if(equity_subject.equals(Equity_subject.EMPLOYEEIND.getShort().toString())){//个人
                    orgs.put("sum_cash_300",  cash.add((BigDecimal)orgs.get("sum_cash_300")));
                    if(Tax_type.UN_TAX.getCode().equals(tax_type)){ //个人- 不征税
                        orgs.put("sum_cash_411",cash.add((BigDecimal)orgs.get("sum_cash_411")));
                    }else if(Tax_type.TAX.getCode().equals(tax_type)){ // 个人 - 征税
                        orgs.put("sum_cash_421",  cash.add((BigDecimal)orgs.get("sum_cash_421")));
                    }
                    if(orgs.get("sum_per_tax")==null){
                        tax1=(BigDecimal) tempSumMap.get("tax");
                    }else{
                        tax1=((BigDecimal)orgs.get("sum_per_tax")).add(tax);
                    }
                    orgs.put("sum_per_tax", tax1); //个人税费额
                }
                //个人/单位 税费额
                if(orgs.get("sum_tax")==null){
                    tax1=(BigDecimal) tempSumMap.get("tax");
                }else{
                    tax1=((BigDecimal)orgs.get("sum_tax")).add(tax);
                }
                orgs.put("sum_tax", tax1);
                // sum_cash likewise totals both subjects, independent of tax_type.
                orgs.put("sum_cash", cash.add((BigDecimal)orgs.get("sum_cash")));
            }else{
                // First row for an org: the query's own row map becomes the org's aggregate, so
                // columns like acc_code, acc_name and pk_person keep this first row's values.
                // Every bucket is zeroed first so later rows can add safely.
                if(tempSumMap.get("sum_cash_200")==null){
                    tempSumMap.put("sum_cash_200", new BigDecimal("0"));
                }
                if(tempSumMap.get("sum_cash_311")==null){
                    tempSumMap.put("sum_cash_311", new BigDecimal("0"));
                }
                if(tempSumMap.get("sum_cash_321")==null){
                    tempSumMap.put("sum_cash_321", new BigDecimal("0"));
                }
                if(tempSumMap.get("sum_corp_tax")==null){
                    tempSumMap.put("sum_corp_tax", new BigDecimal("0"));
                }
                if(tempSumMap.get("sum_cash_300")==null){
                    tempSumMap.put("sum_cash_300", new BigDecimal("0"));
                }
                if(tempSumMap.get("sum_cash_411")==null){
                    tempSumMap.put("sum_cash_411", new BigDecimal("0"));
                }
                if(tempSumMap.get("sum_cash_421")==null){
                    tempSumMap.put("sum_cash_421", new BigDecimal("0"));
                }
                if(tempSumMap.get("sum_per_tax")==null){
                    tempSumMap.put("sum_per_tax", new BigDecimal("0"));
                }
                //个人/单位 本期缴纳金额
                if(equity_subject.equals(Equity_subject.EMPLOYEECORP.getShort().toString())){ //单位
                    tempSumMap.put("sum_cash_200", cash);
                    if(Tax_type.UN_TAX.getCode().equals(tax_type)){ //单位- 不征税
                        tempSumMap.put("sum_cash_311", cash);
                    }else if(Tax_type.TAX.getCode().equals(tax_type)){ // 单位- 征税
                        tempSumMap.put("sum_cash_321",cash);
                    }
                    // Overwrites the zero seed only when the row has a tax value; a null tax
                    // leaves the corporate tax bucket at zero.
                    if(tempSumMap.get("tax")!=null){//单位税费额
                        tempSumMap.put("sum_corp_tax", (BigDecimal)tempSumMap.get("tax"))
                        ;
                    }
                }else if(equity_subject.equals(Equity_subject.EMPLOYEEIND.getShort().toString())){//个人
                    tempSumMap.put("sum_cash_300", cash);
                    if(Tax_type.UN_TAX.getCode().equals(tax_type)){ //个人- 不征税
                        tempSumMap.put("sum_cash_411", cash);
                    }else if(Tax_type.TAX.getCode().equals(tax_type)){ // 个人- 征税
                        tempSumMap.put("sum_cash_421", cash);
                    }
                    if(tempSumMap.get("tax")!=null){//个人税费额
                        tempSumMap.put("sum_per_tax", (BigDecimal) tempSumMap.get("tax"))
                        ;
                    }
                }
                //个人/单位 缴费额及税费额
                tempSumMap.put("sum_cash", cash);
                // A null tax is stored as zero so the merge branch can call add on sum_tax.
                if(tax!=null){
                    tempSumMap.put("sum_tax", tax);
                }else{
                    tempSumMap.put("sum_tax", new BigDecimal("0"));
                }
                // Stores the row map itself; later rows for this org change this same object.
                sumMap.put(key, tempSumMap);
            }
        }

        List suminfoList = new ArrayList();//汇总数据结果集

        // Runs after all rows are folded so each org's person count is final; suminfoList holds
        // the same map objects as sumMap.
        for (Iterator iterator = sumMap.keySet().iterator(); iterator.hasNext();) { //设置求和法人数
            String key = (String) iterator.next();
            Map map = (Map) sumMap.get(key);
            map.put("person_num", ((HashSet)orgPersonMap.get(key)).size());
            suminfoList.add(map);
        }

        //3：人员明细查询
        StringBuffer psnSql = new StringBuffer();
        // The detail query does no grouping: it returns one row per contribution line. person_tax
        // uses the same tax column choice as the summary query.
        psnSql.append("select t.pk_org,");
        psnSql.append("       acc.code acc_code,");
        psnSql.append("       acc.tax_type tax_type,");
        psnSql.append("       acc.equity_subject,");
        psnSql.append("       acc.name acc_name,");
        psnSql.append("       so.org_code,");
        psnSql.append("       so.org_name,");
        psnSql.append("       psn.name psn_name,");
        psnSql.append("       psn.plan_code ,");
        psnSql.append("       psn.out_code,");
        psnSql.append("      idt.identity_code id_type,");
        psnSql.append("       psn.identity_no,");
        psnSql.append("       info.yearmoth payment_date,");
        psnSql.append("       t.contr_type payment_type,");
        psnSql.append("  t.cash     ,t.cash_before,info.yearmoth,info.yearmoth_start ,bs.sum_serialno,info.serial_no,");
        if ("".equals(field_name)) {
            psnSql.append("       nvl(t.cash_tax,0) person_tax,");
        }else{
            psnSql.append("       nvl(t." + field_name + ",0) person_tax,");
        }
        // back_tax is always 0 in these rows.
        psnSql.append("    0  back_tax,");
        psnSql.append("  'boc/ContrlistDetail_NewBoc' other_template_flag ");
        psnSql.append("  from eprk_contr_list t");
        psnSql.append("  left join eprk_info_manage info");
        psnSql.append("    on info.pk_info_manage = t.pk_info_manage");
        psnSql.append("  left join eprk_person psn");
        psnSql.append("    on t.pk_person = psn.pk_person");
        psnSql.append("  left join sm_org so");
        psnSql.append("    on t.pk_org = so.pk_org");
        psnSql.append("  left join eprk_identity_type idt");
        psnSql.append("    on psn.pk_identity_type = idt.pk_identity_type");
        psnSql.append("  left join eprk_accounttype acc");
        psnSql.append("    on t.pk_accounttype = acc.pk_accounttype");
        psnSql.append("  left join eprk_business_sum bs on bs.pk_business_sum = info.pk_business_sum");
        psnSql.append("  where acc.equity_subject in (0,1) and");
        psnSql.append("        info.pk_business_sum = ? ");
        psnSql.append("        and info.pk_businesstype = ?  ");
        // This ordering decides the sequence numbers genPersonAccount gives each person, since
        // numbers follow first appearance.
        psnSql.append("  order by org_code,acc_code,psn_name,identity_code,identity_no");
        List personList=this.getJdbcTemplate().queryForList(psnSql.toString(),new Object[]{pkBusinessSum, pk_businesstype});

        // The positions are fixed: index 0 is the summary list and index 1 the detail list. The
        // naming loop, however, tells them apart by the template flag.
        List[] lists = new List[] {suminfoList,personList};

        // genPersonAccount replaces each slot of this array in place and returns the same array.
        List[] resultLists = genPersonAccount(lists);
        // 非 CorpContr 业务从序号池取流水号，用于生成文件名
        if (!"CorpContr".equals(pk_businesstype)) {
            // One sequence value serves both files, so the A (summary) and B (detail) names share
            // the same suffix.
            String serial_no = SequenceUtils.genFixLengthSeqNO("BUSINESSSUM", 8, getHibernateTemplate());
            for (int i = 0; i < resultLists.length; i++) {
                List list = resultLists[i];
                // Only the first row of each list gets file-name fields, and this reads it without
                // a size check, so each list must have at least one row.
                Map map0 = (Map) list.get(0);
                String fileName = null;
                String template = map0.get("other_template_flag").toString();
                if (template.equals("boc/ContrlistSum_NewBoc")) {
                    // For example, with sum_serialno "S1" and a sequence value of "00000042",
                    // file_name becomes "S1_A_00000042".
                    fileName = map0.get("sum_serialno") + "_A_" + serial_no;
                    map0.put("file_name", fileName);

                    // account_type must contain a "|" separating at least two parts; without one,
                    // strs[1] throws ArrayIndexOutOfBoundsException.
                    String accType = map0.get("account_type").toString();
                    String[] strs = accType.split("\\|");
                    String perCorp = "";
                    String perSelf = "";
                    // The two parts are ordered by string comparison, smaller first: "B|A" and
                    // "A|B" both give perCorp "A" and perSelf "B".
                    if (strs[0].compareTo(strs[1]) < 0) {
                        perCorp = strs[0];
                        perSelf = strs[1];

                    } else {
                        perCorp = strs[1];
                        perSelf = strs[0];

                    }
                    // Continuing the example, with yearmoth_start "X" and yearmoth "Y",
                    // zipfile_name is "S1_X_Y_A_B_00000042".
                    map0.put("zipfile_name",
                            map0.get("sum_serialno") + "_" + map0.get("yearmoth_start") + "_" + map0.get("yearmoth") + "_" + perCorp + "_" + perSelf + "_" + serial_no);
                }
                if (template.equals("boc/ContrlistDetail_NewBoc")) {
                    fileName = map0.get("sum_serialno") + "_B_" + serial_no;
                    map0.put("file_name", fileName);
                    // The detail file's period is copied into the caller's basinfoMap, which is
                    // then returned as paramMap.
                    basinfoMap.put("year_start", map0.get("yearmoth_start"));
                    basinfoMap.put("yearmoth", map0.get("yearmoth"));
                }
            }

        }

        Map returnMap = new HashMap();
        returnMap.put("paramMap", basinfoMap);
        returnMap.put("listData", resultLists);
        return returnMap;
    }

    /**
     * Folds each list in the array into one record per person, keyed by name, id type and id
     * number, and replaces the array slot with the folded list. Rows without psn_name, which
     * includes every summary row, pass through unchanged apart from a "flag" marker.
     */
    private List[] genPersonAccount(List[] lists) {
        for (int i = 0; i < lists.length; i++) {
            List<Map<String, Object>> list = lists[i];
            Map<String, Map<String, Object>> personMap = new LinkedHashMap<>();
            // The sequence counter restarts at 1 for each list and only rises when a new person is
            // seen, so numbers are 1-based in order of first appearance.
            int count = 1;

            getOrgCodeSet(list);

            String key = null;
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                Map<String, Object> map = (Map<String, Object>) iterator.next();
                // Pass-through rows are keyed by org_code. A second row with the same org_code
                // replaces the first one's value but keeps the first one's position in the
                // LinkedHashMap.
                if(map.get("psn_name")==null){ //标识名称
                    map.put("flag", "flag");
                    String org_code = map.get("org_code").toString();
                    personMap.put(org_code, map);
                    continue;
                }
                String name = map.get("psn_name").toString();
                String acc_name = map.get("acc_name").toString();
                String id_type = map.get("id_type").toString();
                String id_no = map.get("identity_no").toString();
                String acc_code = map.get("acc_code").toString();
                Short tax_type = Short.valueOf(map.get("tax_type").toString());
                String equity_subject = map.get("equity_subject").toString();
                BigDecimal cash=(BigDecimal) map.get("cash") ;
                // A missing cash_before becomes zero; cash and person_tax are used as they come
                // from the row.
                BigDecimal cash_before = map.get("cash_before")==null?BigDecimal.ZERO:(BigDecimal) map.get("cash_before");
                BigDecimal tax=(BigDecimal) map.get("person_tax");
                // The three values are joined with no separator; for example "Li", "01" and "123"
                // give the key "Li01123".
                key = name+id_type+id_no;
                Map infomap;
                BigDecimal c;

                // Merge branch: the record is the map from this person's first row, so its
                // descriptive columns (acc_code, acc_name and so on) stay those of that first row.
                if(personMap.containsKey(key)){
                    infomap = (Map) personMap.get(key);
                    //单位本期缴费金额
                    if(equity_subject.equals(Equity_subject.EMPLOYEECORP.getShort().toString())){ //单位
                        // cash_200 and cash_300 are added without a null guard because the first
                        // row always sets both to a BigDecimal.
                        infomap.put("cash_200", ((BigDecimal)infomap.get("cash_200")).add(cash));
                        if(Tax_type.UN_TAX.getCode().equals(tax_type)){ //单位- 不征税
                            infomap.put("cash_311",((BigDecimal)(infomap.get("cash_311")==null ? BigDecimal.ZERO : (infomap.get("cash_311")))).add(cash));
                        }else if(Tax_type.TAX.getCode().equals(tax_type)){ // 单位- 征税
                            infomap.put("cash_321", ((BigDecimal)(infomap.get("cash_321")==null ? BigDecimal.ZERO : (infomap.get("cash_321")))).add(cash));
                        }
                        infomap.put("tax_corp_cash", ((BigDecimal)(infomap.get("tax_corp_cash")==null ? BigDecimal.ZERO:infomap.get("tax_corp_cash"))).add(tax));//单位税费额
                    }else if(equity_subject.equals(Equity_subject.EMPLOYEEIND.getShort().toString())){//个人
                        infomap.put("cash_300", ((BigDecimal)infomap.get("cash_300")).add(cash));
                        if(Tax_type.UN_TAX.getCode().equals(tax_type)){ //个人- 不征税
                            infomap.put("cash_411",((BigDecimal)(infomap.get("cash_411")==null ? BigDecimal.ZERO:infomap.get("cash_411"))).add(cash));
                        }else if(Tax_type.TAX.getCode().equals(tax_type)){ // 个人- 征税
                            infomap.put("cash_421", ((BigDecimal)(infomap.get("cash_421")==null ? BigDecimal.ZERO:infomap.get("cash_421"))).add(cash));
                        }
                        infomap.put("tax_per_cash", ((BigDecimal)(infomap.get("tax_per_cash")==null ? BigDecimal.ZERO:infomap.get("tax_per_cash"))).add(tax));//个人税费额
                    }
                    //缴费额
                    c =((BigDecimal)infomap.get("total_cash")).add(cash);
                    infomap.put("total_cash", c);
                    // person_tax likewise totals tax from both subjects; tax_corp_cash and
                    // tax_per_cash hold the split.
                    BigDecimal sumtax= ((BigDecimal)infomap.get("person_tax")).add(tax);
                    infomap.put("person_tax", sumtax);
                    personMap.put(key, infomap);
                }else{
                    // First row for this person: the query's row map becomes the record, with all
                    // buckets zeroed so later rows can add.
                    if(map.get("cash_200")==null){
                        map.put("cash_200", new BigDecimal("0"));
                    }
                    if(map.get("cash_311")==null){
                        map.put("cash_311", new BigDecimal("0"));
                    }
                    if(map.get("cash_321")==null){
                        map.put("cash_321", new BigDecimal("0"));
                    }
                    if(map.get("tax_corp_cash")==null){
                        map.put("tax_corp_cash", new BigDecimal("0"));
                    }
                    if(map.get("cash_300")==null){
                        map.put("cash_300", new BigDecimal("0"));
                    }
                    if(map.get("cash_411")==null){
                        map.put("cash_411", new BigDecimal("0"));
                    }
                    if(map.get("cash_421")==null){
                        map.put("cash_421", new BigDecimal("0"));
                    }
                    if(map.get("tax_per_cash")==null){
                        map.put("tax_per_cash", new BigDecimal("0"));
                    }
                    //单位本期缴费金额
                    if(equity_subject.equals(Equity_subject.EMPLOYEECORP.getShort().toString())){ //单位
                        //单位本期增加
                        map.put("before_cash_200", cash_before);
                        map.put("after_cash_200", cash);
                        map.put("cash_200", cash);
                        map.put("code_200", acc_code);
                        map.put("tax_corp_cash", tax);
                        if(Tax_type.UN_TAX.getCode().equals(tax_type)){ //单位- 不征税
                            map.put("cash_311", cash);
                        }else if(Tax_type.TAX.getCode().equals(tax_type)){ // 单位- 征税
                            map.put("cash_321",  cash);
                        }
                    }else if(equity_subject.equals(Equity_subject.EMPLOYEEIND.getShort().toString())){//个人
                        //个人本期增加
                        map.put("before_cash_300", cash_before);
                        map.put("after_cash_300", cash);
                        map.put("cash_300", cash);
                        map.put("code_300", acc_code);
                        map.put("tax_per_cash", tax);
                        if(Tax_type.UN_TAX.getCode().equals(tax_type)){ //个人- 不征税
                            map.put("cash_411", cash);
                        }else if(Tax_type.TAX.getCode().equals(tax_type)){ // 个人- 征税
                            map.put("cash_421",  cash);
                        }
                    }
                    //缴费额
                    map.put("total_cash", cash);
                    //个人税费额
                    map.put("person_tax", tax);
                    //序号
                    map.put("count", new Integer(count));
                    personMap.put(key, map);
                    count++;
                }
            }
            List<Map<String, Object>> persons = new ArrayList<>();

            persons.addAll(personMap.values());

            // The folded list replaces the input list in the caller's array.
            lists[i] = persons;
        }


        return lists;
    }

    /**
     * Collects the distinct acc_code values of the rows, with null kept once if present, and
     * returns them as a new HashSet.
     */
    private Set getOrgCodeSet(List list) {
        Set set = new HashSet();
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            Map map = (Map) iter.next();
            String code =(String) map.get("acc_code");
            set.add(code);
        }
        return set;
    }

    /**
     * Adjusts an organisation summary list using eprk_corp_contr. For "ContrList" it appends
     * corp_contr sums for orgs already in sumList; for "CorpContr" it builds a new list and drops
     * orgs that also have contribution lines. Any other type returns sumList untouched.
     */
    private List getContrListAndCorpcontro(List sumList, String pkBusinessSum,String pk_businesstype) {
        //专项生成
        if("ContrList".equals(pk_businesstype)){
            // One slot per org plus a last slot for pkBusinessSum, because the business-sum
            // placeholder comes after the org placeholders in the SQL.
            String[] pk_orgs = new String[sumList.size() + 1];
            int k = 0;
            for (Iterator iterator = sumList.iterator(); iterator
                    .hasNext();) {
                Map m = (Map) iterator.next();
                pk_orgs[k] = (String) m.get("pk_org");
                k++;
            }

            pk_orgs[pk_orgs.length - 1] = pkBusinessSum;
            StringBuffer orgsql = new StringBuffer();
            orgsql.append(" select distinct t.pk_org,so.org_name  from eprk_corp_contr t inner join eprk_info_manage im");
            orgsql.append(" on im.pk_info_manage = t.pk_info_manage inner join sm_org so  on so.pk_org = t.pk_org and t.pk_org in(");
            // Emits one placeholder per org id (length minus one), closing the IN list on the last
            // one.
            for (int i = 0; i < pk_orgs.length - 1; i++) {
                if (i == pk_orgs.length - 2) {
                    orgsql.append("?)");
                } else {
                    orgsql.append("?,");
                }
            }
            orgsql.append(" where  im.pk_business_sum = ? ");
            List orgList = this.getJdbcTemplate().queryForList(orgsql.toString(),
                    pk_orgs);
            // Org rows whose sm_org name is null are removed, so only named organisations count
            // towards the check below.
            for (Iterator iterator1 = orgList.iterator(); iterator1.hasNext();) {
                Map map = (Map) iterator1.next();
                String orgName = (String) map.get("org_name");
                String pk_org = (String) map.get("pk_org");
                //判断部分sm_org没有名称
                if (orgName == null) {
                    iterator1.remove();
                }
            }
            StringBuffer sumSql = new StringBuffer();
            // Only when at least one named org is found are the corp_contr sums for account codes
            // '101', '102' and '103' appended to the caller's sumList and the same list returned;
            // otherwise sumList is returned unchanged.
            if (orgList.size() > 0) {
                sumSql.append(" select t.pk_org,so.org_name,acc.code acc_code,acc.name acc_name,sum(t.corp_contr) cash,corp.account_corp_no corp_no, 0  ");
                sumSql.append(" from eprk_corp_contr t");
                sumSql.append(" left join eprk_info_manage im on im.pk_info_manage = t.pk_info_manage");
                sumSql.append(" left join eprk_accounttype acc on t.pk_accounttype = acc.pk_accounttype");
                sumSql.append("  left join sm_org so on so.pk_org = t.pk_org");
                sumSql.append(" left join eprk_corporation corp");
                sumSql.append("    on corp.pk_org = t.pk_org");
                sumSql.append(" where acc.code in ('101','102','103')");
                sumSql.append(" and t.pk_org in(");
                // The break at length minus two yields the same count of org placeholders as the
                // first query, and the trailing business-sum placeholder binds the last array
                // slot.
                for (int i = 0; i < pk_orgs.length; i++) {
                    if (i == pk_orgs.length - 2) {
                        sumSql.append("?)");
                        break;
                    }
                    sumSql.append("?,");
                }
                sumSql.append(" and im.pk_business_sum = ? ");
                sumSql.append("  group by t.pk_org,so.org_name,acc.code,acc.name,corp.account_corp_no");
                List l = this.getJdbcTemplate().queryForList(sumSql.toString(),pk_orgs);
                sumList.addAll(l);
                return sumList;
            }
        }else if("CorpContr".equals(pk_businesstype)){//账户划转
            // Here sumList is replaced by a fresh query for the whole business summary; the list
            // passed in is not used.
            StringBuffer sumSql = new StringBuffer();
            sumSql.append(" select t.pk_org,so.org_name,acc.code acc_code,acc.name acc_name,sum(t.corp_contr) cash,corp.account_corp_no corp_no, 0,im.yearmoth,im.yearmoth_start,000000 contr_type");
            sumSql.append(" from eprk_corp_contr t");
            sumSql.append(" left join eprk_info_manage im on im.pk_info_manage = t.pk_info_manage");
            sumSql.append(" left join eprk_accounttype acc on t.pk_accounttype = acc.pk_accounttype");
            sumSql.append("  left join sm_org so on so.pk_org = t.pk_org");
            sumSql.append(" left join eprk_corporation corp");
            sumSql.append("    on corp.pk_org = t.pk_org");
            sumSql.append(" where acc.code in ('101','102','103')");
            sumSql.append(" and im.pk_business_sum = ? ");
            sumSql.append("  group by t.pk_org,so.org_name,acc.code,acc.name,corp.account_corp_no,im.yearmoth,im.yearmoth_start ");
            sumList = this.getJdbcTemplate().queryForList(sumSql.toString(),new Object[]{pkBusinessSum});

            // pkBusinessSum goes first in this array because the org query below binds it before
            // the org ids; the org ids follow in sumList order.
            String[] pk_orgs = new String[sumList.size()+1];
            int k = 0;
            pk_orgs[k] = pkBusinessSum;
            for (Iterator iterator = sumList.iterator(); iterator
                    .hasNext();) {
                k++;
                Map m = (Map) iterator.next();
                // contr_type is also set in each row map as the string "000000", in addition to
                // the query's own contr_type column.
                m.put("contr_type","000000");
                pk_orgs[k] = (String) m.get("pk_org");
            }

            StringBuffer orgsql = new StringBuffer();
            orgsql.append("select distinct ecl.pk_org,  so.org_name from eprk_contr_list ecl inner join eprk_info_manage im");
            orgsql.append(" on im.pk_info_manage = ecl.pk_info_manage and im.pk_business_sum =?  inner join sm_org so");
            orgsql.append("  on so.pk_org = ecl.pk_org and ecl.pk_org  in (");
            // Starts at 1 to skip the business-sum slot, giving one placeholder per org row.
            for (int i = 1; i < pk_orgs.length; i++) {
                if (i == pk_orgs.length - 1) {
                    orgsql.append("?)");
                    break;
                }
                orgsql.append("?,");
            }
            orgsql.append("and ecl.contr_type=0");
            List orgList = this.getJdbcTemplate().queryForList(orgsql.toString(),pk_orgs);

            Map map = new HashMap();

            // Removes from sumList every row whose pk_org has an eprk_contr_list line with
            // contr_type 0 under the same business summary. Each found org scans the whole
            // sumList.
            for (Iterator iterator1 = orgList.iterator(); iterator1.hasNext();) {
                Map m = (Map) iterator1.next();
                String pk_org  = (String)m.get("pk_org");
                if(pk_org != null){
                    for (Iterator iterator2 = sumList.iterator(); iterator2
                            .hasNext();) {
                        map = (Map) iterator2.next();
                        String pk_org1 = (String)map.get("pk_org");
                        if(pk_org.equals(pk_org1)){
                            iterator2.remove();
                        }
                    }
                }
            }

            // The returned list is the newly queried one, not the list passed in by the caller.
            return sumList;
        }

        return sumList;

    }

    /**
     * Builds the "CorpContr" data straight from eprk_corp_contr: one row per org, account code and
     * period, summed over corp_contr, shaped into the fields the output template reads. Unlike
     * createApplyData, "listData" here is a single List, not an array.
     */
    public Map createContrCorpApplyData(String pkBusinessSum ,Map basinfoMap,String pk_businesstype){
        StringBuffer contrSql = new StringBuffer();
        contrSql.append("select t.pk_org,so.org_name,");
        contrSql.append("       acc.code acc_code,");
        contrSql.append("       acc.name acc_name,");
        contrSql.append("       sum(t.corp_contr) cash,corp.account_corp_no corp_no,info.yearmoth,info.yearmoth_start");
        contrSql.append("  from eprk_corp_contr t");
        contrSql.append("  left join eprk_info_manage info  on info.pk_info_manage = t.pk_info_manage");
        contrSql.append("  left join eprk_accounttype acc  on t.pk_accounttype = acc.pk_accounttype");
        contrSql.append("  left join eprk_corporation corp  on corp.pk_org = t.pk_org");
        contrSql.append("  left join sm_org so on so.pk_org = t.pk_org");
        // Only account codes '100', '101' and '102' are included, for the given business summary
        // and type.
        contrSql.append("  where acc.code in ('100','101','102') and");
        contrSql.append("        info.pk_business_sum = ? and info.pk_businesstype = ?");
        contrSql.append("  group by t.pk_org,so.org_name,acc.code,acc.name,corp.account_corp_no,info.yearmoth,info.yearmoth_start ");
        List contrList = this.getJdbcTemplate().queryForList(contrSql.toString(), new Object[] { pkBusinessSum, pk_businesstype });
        //按平台格式进行赋值
        for (Iterator it = contrList.iterator(); it.hasNext();) {
            Map contrMap = (Map) it.next();
            BigDecimal cash = (BigDecimal) contrMap.get("cash");
            // Person-style and tax fields are fixed at zero, and psn_name is the literal "公共账户",
            // so every row looks like a single account holder.
            contrMap.put("sum_acc_200", new BigDecimal("0"));
            contrMap.put("sum_acc_before_200", new BigDecimal("0"));
            contrMap.put("sum_acc_after_200", new BigDecimal("0"));
            contrMap.put("sum_acc_300",  new BigDecimal("0"));
            contrMap.put("sum_tax", new BigDecimal("0"));
            contrMap.put("psn_name", "公共账户");
            contrMap.put("total_cash", cash);
            // basinfoMap is overwritten on every row, so the period of the last row wins; with no
            // rows the caller's values stay as they were.
            basinfoMap.put("yearmoth", contrMap.get("yearmoth"));
            basinfoMap.put("year_start", contrMap.get("yearmoth_start"));
            // sum_cash and total_cash both carry the row's summed corp_contr amount.
            contrMap.put("sum_cash", cash);
        }
        Map returnMap = new HashMap();
        returnMap.put("paramMap", basinfoMap);
        returnMap.put("listData", contrList);
        return returnMap;

    }

}
