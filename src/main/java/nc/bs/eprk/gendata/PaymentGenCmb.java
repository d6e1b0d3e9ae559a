/*
 * Builds the data for a summary file and an application file from one business-summary record.
 * createApplyData loads the Business_sumVO by its key with a Hibernate query and uses its
 * business-type key to pick one of three private queries. Each query runs one SQL statement over
 * eprk_contr_list, takes the first non-empty period, writes a payment-month label into the
 * caller's basinfoMap, and returns that map as paramMap with the rows split by pk_org as listData.
 * The caller's map is changed in place, so the object returned under paramMap is the same one that
 * now carries payment_ym.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;
import nc.vo.eprk.Business_sumVO;

/**
 * 生成汇总文件和申请文件
 */
public class PaymentGenCmb extends BaseBusinessBO implements GenDataInterface {
    /**
     * 按汇总表的业务类型生成申请数据。
     */
    public Map createApplyData(String pkBusinessSum,Map basinfoMap){
        //查询对应汇总表的业务类型。方便在汇总文件中显示
        String pk_businesstype = null;
        // Positional HQL parameter; only the first matching record is used below, so any further
        // records with the same pk_business_sum are ignored.
        List infomanageList = getHibernateTemplate().find(" from Business_sumVO where pk_business_sum = ? ",
                new Object[]{pkBusinessSum});
        // A missing record gives null, the same result as an unknown business type.
        if(infomanageList != null && infomanageList.size() > 0){
            Business_sumVO sumVO = (Business_sumVO)infomanageList.get(0);
            // The key of the referenced business type selects the query below; the comparisons
            // that follow are exact and case-sensitive.
            pk_businesstype = sumVO.getPk_businesstype().getPk();
            // ContrList, PaySpecial and KeepContr are the only keys handled; any other key, or a
            // null key, falls through to return null, so callers must handle a null map.
            if(pk_businesstype != null && pk_businesstype.equals("ContrList")){
                return queryData_ContrList(pkBusinessSum, basinfoMap);
            }else if(pk_businesstype != null && pk_businesstype.equals("PaySpecial")){
                return queryData_PaySpecial(pkBusinessSum, basinfoMap);
            }else if(pk_businesstype != null && pk_businesstype.equals("KeepContr")){
                return queryData_KeepContr(pkBusinessSum, basinfoMap);
            }else{
                return null;
            }
        }
        return null;
    }

    /**
     * 根据汇总表来拉去基金申请子表的列表
     */
    private Map queryData_ContrList(String pkBusinessSum, Map basinfoMap){
        // Stays empty only when the query returns no rows; otherwise the loop below overwrites it
        // with each row's period, or null, until one is non-empty.
        String period = "";
        StringBuffer psnSql=new StringBuffer();
        // Each output row is one distinct combination of org, person, contribution type and
        // period. code_200 and person_code are constant columns holding the literal codes 200 and
        // 300, and identity_no is upper-cased only for the single identity-type key named in the
        // CASE.
        psnSql.append(" select distinct o.pk_org,o.org_code, p.pk_person,o.org_name,p.name,eit.IDENTITY_CODE id_type,case p.pk_identity_type when '0001AA1000000000IK7N' then upper(p.identity_no) else p.identity_no end  as identity_no, '200' code_200,ecl.contr_type,'300' person_code,ecl.period,");
        // Each of the four scalar subqueries fetches one cash value for the current person within
        // the same summary: org_cash is type 0 with account code 200, person_cash is type 0 with
        // 300, and the two paySecial columns are type 1 with 200 and 300. A person with no such
        // row gets null, and more than one matching row makes the database reject the query.
        psnSql.append("    (select ec.cash from eprk_contr_list ec ");
        psnSql.append("    left join eprk_info_manage eim on eim.pk_info_manage =ec.pk_info_manage");
        psnSql.append("    left join eprk_person p on ec.pk_person=p.pk_person");
        psnSql.append("    left join eprk_identity_type eit on eit.pk_identity_type=p.pk_identity_type");
        psnSql.append("    left join eprk_accounttype ea on ec.pk_accounttype= ea.pk_accounttype");
        psnSql.append("    left join sm_org o on ec.pk_org =o.pk_org   ");
        psnSql.append("    where ec.contr_type='0' and ea.code='200' and ec.pk_person=ecl.pk_person and eim.pk_business_sum=?  ) org_cash,");
        psnSql.append("    (select ec.cash from eprk_contr_list ec ");
        psnSql.append("    left join eprk_info_manage eim on eim.pk_info_manage =ec.pk_info_manage");
        psnSql.append("    left join eprk_person p on ec.pk_person=p.pk_person");
        psnSql.append("    left join eprk_identity_type eit on eit.pk_identity_type=p.pk_identity_type");
        psnSql.append("    left join eprk_accounttype ea on ec.pk_accounttype= ea.pk_accounttype");
        psnSql.append("    left join sm_org o on ec.pk_org =o.pk_org   ");
        psnSql.append("    where ec.contr_type='0' and ea.code='300' and ec.pk_person=ecl.pk_person and eim.pk_business_sum=?  ) person_cash,");
        psnSql.append("    (select ec.cash from eprk_contr_list ec ");
        psnSql.append("    left join eprk_info_manage eim on eim.pk_info_manage =ec.pk_info_manage");
        psnSql.append("    left join eprk_person p on ec.pk_person=p.pk_person");
        psnSql.append("    left join eprk_identity_type eit on eit.pk_identity_type=p.pk_identity_type");
        psnSql.append("    left join eprk_accounttype ea on ec.pk_accounttype= ea.pk_accounttype");
        psnSql.append("    left join sm_org o on ec.pk_org =o.pk_org   ");
        psnSql.append("    where ec.contr_type='1' and ea.code='200' and ec.pk_person=ecl.pk_person and eim.pk_business_sum=?  ) org_paySecial_cash,");
        psnSql.append("    (select ec.cash from eprk_contr_list ec ");
        psnSql.append("    left join eprk_info_manage eim on eim.pk_info_manage =ec.pk_info_manage");
        psnSql.append("    left join eprk_person p on ec.pk_person=p.pk_person");
        psnSql.append("    left join eprk_identity_type eit on eit.pk_identity_type=p.pk_identity_type");
        psnSql.append("    left join eprk_accounttype ea on ec.pk_accounttype= ea.pk_accounttype");
        psnSql.append("    left join sm_org o on ec.pk_org =o.pk_org   ");
        psnSql.append("    where ec.contr_type='1' and ea.code='300' and ec.pk_person=ecl.pk_person and eim.pk_business_sum=?  ) person_paySecial_cash");
        // Outer rows come from the same table, limited to account codes 200 and 300. The account
        // code is not selected, so under DISTINCT a person's 200 and 300 rows for one type and
        // period collapse into one row.
        psnSql.append("   from eprk_contr_list ecl ");
        psnSql.append("   left join eprk_info_manage eim on eim.pk_info_manage =ecl.pk_info_manage");
        psnSql.append("   left join eprk_person p on ecl.pk_person=p.pk_person");
        psnSql.append("   left join eprk_identity_type eit on eit.pk_identity_type=p.pk_identity_type");
        psnSql.append("   left join eprk_accounttype ea on ecl.pk_accounttype= ea.pk_accounttype");
        psnSql.append("   left join sm_org o on ecl.pk_org =o.pk_org");
        psnSql.append("   where  eim.pk_business_sum=? and ea.code in ('200','300')");
        // Sorting on pk_org first keeps each organisation's rows together, and within it each
        // person's rows stay adjacent.
        psnSql.append("   order by pk_org,pk_person,org_code,org_name,p.name,id_type,identity_no,");
        psnSql.append("  ecl.contr_type,person_code,person_cash,org_paySecial_cash,person_paySecial_cash");

        // All five bind values are the same key: one for each subquery's eim.pk_business_sum, in
        // order, then one for the outer WHERE.
        List personList = getJdbcTemplate().queryForList(
                psnSql.toString(), new Object[]{pkBusinessSum,pkBusinessSum,pkBusinessSum,pkBusinessSum,pkBusinessSum});
        // Takes the period of the first row whose period is non-empty. If no row has one, period
        // ends as null, or as empty when there are no rows, and payment_ym is left unset.
        for(int i=0;i<personList.size();i++) {
            Map map = (Map)personList.get(i);
            period=map.get("period")!=null? map.get("period").toString():null;
            if(period!=null&&!"".equals(period)){
                break;
            }
        }
        // Passes the rows and the key pk_org to GenApplyDataBO.partitionList; its array of lists
        // becomes listData.
        List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");
        if(period!=null && !"".equals(period)){
            // The period is read as four year characters followed by two month characters, so it
            // must be at least six characters long. For example, 202403 gives the label
            // 2024年03月--03月缴费, with the month shown twice as a one-month range.
            String paymentYear = period.substring(0, 4);
            String paymentMonth = period.substring(4, 6);
            basinfoMap.put("payment_ym",paymentYear+"年"+paymentMonth+"月--"+paymentMonth+"月缴费");
        }
        // The result has exactly two entries: paramMap, which is the caller's own basinfoMap, and
        // listData.
        Map returnMap = new HashMap();
        returnMap.put("paramMap", basinfoMap);
        returnMap.put("listData", lists);
        return returnMap;
    }

    /**
     * 查询专项附加的内容。
     */
    private Map queryData_PaySpecial(String pkBusinessSum, Map basinfoMap) {
        // Follows the same flow as the contribution-list path: query, first non-empty period,
        // payment label, then split by organisation.
        String period = "";
        StringBuffer psnSql=new StringBuffer();
        // The select list and subqueries match the contribution-list query exactly, including the
        // type 0 and type 1 cash columns, so rows from both paths share one column layout.
        psnSql.append(" select distinct o.pk_org,o.org_code, p.pk_person,o.org_name,p.name,eit.IDENTITY_CODE id_type,case p.pk_identity_type when '0001AA1000000000IK7N' then upper(p.identity_no) else p.identity_no end  as identity_no, '200' code_200,ecl.contr_type,'300' person_code,ecl.period,");
        psnSql.append("    (select ec.cash from eprk_contr_list ec ");
        psnSql.append("    left join eprk_info_manage eim on eim.pk_info_manage =ec.pk_info_manage");
        psnSql.append("    left join eprk_person p on ec.pk_person=p.pk_person");
        psnSql.append("    left join eprk_identity_type eit on eit.pk_identity_type=p.pk_identity_type");
        psnSql.append("    left join eprk_accounttype ea on ec.pk_accounttype= ea.pk_accounttype");
        psnSql.append("    left join sm_org o on ec.pk_org =o.pk_org   ");
        psnSql.append("    where ec.contr_type='0' and ea.code='200' and ec.pk_person=ecl.pk_person and eim.pk_business_sum=?  ) org_cash,");
        psnSql.append("    (select ec.cash from eprk_contr_list ec ");
        psnSql.append("    left join eprk_info_manage eim on eim.pk_info_manage =ec.pk_info_manage");
        psnSql.append("    left join eprk_person p on ec.pk_person=p.pk_person");
        psnSql.append("    left join eprk_identity_type eit on eit.pk_identity_type=p.pk_identity_type");
        psnSql.append("    left join eprk_accounttype ea on ec.pk_accounttype= ea.pk_accounttype");
        psnSql.append("    left join sm_org o on ec.pk_org =o.pk_org   ");
        psnSql.append("    where ec.contr_type='0' and ea.code='300' and ec.pk_person=ecl.pk_person and eim.pk_business_sum=?  ) person_cash,");
        psnSql.append("    (select ec.cash from eprk_contr_list ec ");
        psnSql.append("    left join eprk_info_manage eim on eim.pk_info_manage =ec.pk_info_manage");
        psnSql.append("    left join eprk_person p on ec.pk_person=p.pk_person");
        psnSql.append("    left join eprk_identity_type eit on eit.pk_identity_type=p.pk_identity_type");
        psnSql.append("    left join eprk_accounttype ea on ec.pk_accounttype= ea.pk_accounttype");
        psnSql.append("    left join sm_org o on ec.pk_org =o.pk_org   ");
        psnSql.append("    where ec.contr_type='1' and ea.code='200' and ec.pk_person=ecl.pk_person and eim.pk_business_sum=?  ) org_paySecial_cash,");
        psnSql.append("    (select ec.cash from eprk_contr_list ec ");
        psnSql.append("    left join eprk_info_manage eim on eim.pk_info_manage =ec.pk_info_manage");
        psnSql.append("    left join eprk_person p on ec.pk_person=p.pk_person");
        psnSql.append("    left join eprk_identity_type eit on eit.pk_identity_type=p.pk_identity_type");
        psnSql.append("    left join eprk_accounttype ea on ec.pk_accounttype= ea.pk_accounttype");
        psnSql.append("    left join sm_org o on ec.pk_org =o.pk_org   ");
        psnSql.append("    where ec.contr_type='1' and ea.code='300' and ec.pk_person=ecl.pk_person and eim.pk_business_sum=?  ) person_paySecial_cash");
        // The outer query does not filter by contribution type; which types appear depends only on
        // the rows stored under this summary.
        psnSql.append("   from eprk_contr_list ecl ");
        psnSql.append("   left join eprk_info_manage eim on eim.pk_info_manage =ecl.pk_info_manage");
        psnSql.append("   left join eprk_person p on ecl.pk_person=p.pk_person");
        psnSql.append("   left join eprk_identity_type eit on eit.pk_identity_type=p.pk_identity_type");
        psnSql.append("   left join eprk_accounttype ea on ecl.pk_accounttype= ea.pk_accounttype");
        psnSql.append("   left join sm_org o on ecl.pk_org =o.pk_org");
        psnSql.append("   where  eim.pk_business_sum=? and ea.code in ('200','300')");
        psnSql.append("   order by pk_org,pk_person,org_code,org_name,p.name,id_type,identity_no,");
        psnSql.append("   ecl.contr_type,person_code,person_cash,org_paySecial_cash,person_paySecial_cash");

        // Five identical bindings: the four subqueries first, then the outer filter.
        List personList = getJdbcTemplate().queryForList(
                psnSql.toString(), new Object[]{pkBusinessSum,pkBusinessSum,pkBusinessSum,pkBusinessSum,pkBusinessSum});
        // Same first-non-empty period scan as the contribution-list path.
        for(int i=0;i<personList.size();i++) {
            Map map = (Map)personList.get(i);
            period=map.get("period")!=null? map.get("period").toString():null;
            if(period!=null&&!"".equals(period)){
                break;
            }
        }
        List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");
        if(period!=null && !"".equals(period)){
            // Needs a period of at least six characters; for example, 202312 gives
            // 2023年12月--12月缴费.
            String paymentYear = period.substring(0, 4);
            String paymentMonth = period.substring(4, 6);
            basinfoMap.put("payment_ym",paymentYear+"年"+paymentMonth+"月--"+paymentMonth+"月缴费");
        }
        Map returnMap = new HashMap();
        returnMap.put("paramMap", basinfoMap);
        returnMap.put("listData", lists);
        return returnMap;
    }

    /**
     * 查询封存转续保信息。
     */
    private Map queryData_KeepContr(String pkBusinessSum, Map basinfoMap) {
        // Empty only when no rows come back; otherwise set by the period scan below.
        String period = "";
        StringBuffer psnSql=new StringBuffer();
        // Uses the same base columns as the other two paths, but only two cash subqueries follow,
        // both for contribution type 2.
        psnSql.append(" select distinct o.pk_org,o.org_code, p.pk_person,o.org_name,p.name,eit.IDENTITY_CODE id_type,case p.pk_identity_type when '0001AA1000000000IK7N' then upper(p.identity_no) else p.identity_no end  as identity_no, '200' code_200,ecl.contr_type,'300' person_code,ecl.period,");
        // org_cash takes type 2 with account code 200 and person_cash takes type 2 with 300; these
        // rows have no paySecial columns.
        psnSql.append("    (select ec.cash from eprk_contr_list ec ");
        psnSql.append("    left join eprk_info_manage eim on eim.pk_info_manage =ec.pk_info_manage");
        psnSql.append("    left join eprk_person p on ec.pk_person=p.pk_person");
        psnSql.append("    left join eprk_identity_type eit on eit.pk_identity_type=p.pk_identity_type");
        psnSql.append("    left join eprk_accounttype ea on ec.pk_accounttype= ea.pk_accounttype");
        psnSql.append("    left join sm_org o on ec.pk_org =o.pk_org   ");
        psnSql.append("    where ec.contr_type='2' and ea.code='200' and ec.pk_person=ecl.pk_person and eim.pk_business_sum=?  ) org_cash,");
        psnSql.append("    (select ec.cash from eprk_contr_list ec ");
        psnSql.append("    left join eprk_info_manage eim on eim.pk_info_manage =ec.pk_info_manage");
        psnSql.append("    left join eprk_person p on ec.pk_person=p.pk_person");
        psnSql.append("    left join eprk_identity_type eit on eit.pk_identity_type=p.pk_identity_type");
        psnSql.append("    left join eprk_accounttype ea on ec.pk_accounttype= ea.pk_accounttype");
        psnSql.append("    left join sm_org o on ec.pk_org =o.pk_org   ");
        psnSql.append("    where ec.contr_type='2' and ea.code='300' and ec.pk_person=ecl.pk_person and eim.pk_business_sum=?  ) person_cash");
        psnSql.append("   from eprk_contr_list ecl ");
        psnSql.append("   left join eprk_info_manage eim on eim.pk_info_manage =ecl.pk_info_manage");
        psnSql.append("   left join eprk_person p on ecl.pk_person=p.pk_person");
        psnSql.append("   left join eprk_identity_type eit on eit.pk_identity_type=p.pk_identity_type");
        psnSql.append("   left join eprk_accounttype ea on ecl.pk_accounttype= ea.pk_accounttype");
        psnSql.append("   left join sm_org o on ecl.pk_org =o.pk_org");
        psnSql.append("   where  eim.pk_business_sum=? and ea.code in ('200','300')");
        psnSql.append("   order by pk_org,pk_person,org_code,org_name,p.name,id_type,identity_no,");
        // The sort leaves out the paySecial columns that the other two queries order by, since
        // they are not selected here.
        psnSql.append("  ecl.contr_type,person_code,person_cash");

        // Only three bind values: two for the subqueries and one for the outer WHERE. Adding a
        // subquery requires another copy of the key here.
        List personList = getJdbcTemplate().queryForList(
                psnSql.toString(), new Object[]{pkBusinessSum,pkBusinessSum,pkBusinessSum});
        // Same period pick as the other two paths.
        for(int i=0;i<personList.size();i++) {
            Map map = (Map)personList.get(i);
            period=map.get("period")!=null? map.get("period").toString():null;
            if(period!=null&&!"".equals(period)){
                break;
            }
        }
        List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");
        if(period!=null && !"".equals(period)){
            // Same rule of at least six period characters as the other paths.
            String paymentYear = period.substring(0, 4);
            String paymentMonth = period.substring(4, 6);
            basinfoMap.put("payment_ym",paymentYear+"年"+paymentMonth+"月--"+paymentMonth+"月缴费");
        }
        // Same two-entry result map as the other paths.
        Map returnMap = new HashMap();
        returnMap.put("paramMap", basinfoMap);
        returnMap.put("listData", lists);
        return returnMap;
    }
}
