/*
 * Builds the contribution-list export for one ContrList business sum. The query returns
 * contribution rows with zeroed amount columns. getPersonList folds them into one row per person,
 * filling qsh, gsh and ze from cash according to the account-type code. The merged rows are
 * grouped by pk_org through GenApplyDataBO. Each group's first row then receives the six column
 * totals, an overall cash total, a person count and a file name that uses basinfoMap's
 * business_apply_no, and the groups go back under listData.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class ContrListCsg extends BaseBusinessBO implements GenDataInterface{

    @Override
    public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
        String personSql = new String();

       // The six amount columns and ze start as literal 0, and only qsh, gsh and ze are later
       // filled by getPersonList, so qsq, qsy, gsq and gsy stay 0. plan_name is the largest plan
       // name for the contribution org's one_level_org. pk_org comes from the person, while
       // org_name comes from the contribution's org.
       personSql = "select ep.name,\n" +
               "       ep.pk_person,\n" +
               "       it.identity_name,\n" +
               "       ep.identity_no,\n" +
               "       ep.pk_org,\n" +
               "       eat.code,\n" +
               "       info.yearmoth,\n" +
               "       info.yearmoth_start start_date,\n" +
               "       info.yearmoth end_date,\n" +
               "       0  qsq,\n" +
               "       0  qsy,\n" +
               "       0  qsh,\n" +
               "       0  gsq,\n" +
               "       0  gsy,\n" +
               "       0  gsh,\n" +
               "       contr.cash    cash,\n" +
               "       0 ze,\n" +
               "       so1.org_name,\n" +
               "       pl.name plan_name,\n" +
               "       info.pk_business_sum\n" +
               "  from eprk_contr_list contr\n" +
               " inner join eprk_person ep on contr.pk_person = ep.pk_person\n" +
               " inner join sm_org so1 on so1.pk_org = contr.pk_org\n" +
               " inner join (select pk_org, max(name) name from eprk_plan group by pk_org) pl on pl.pk_org =\n" +
               "                            (select so.one_level_org\n" +
               "                               from sm_org so\n" +
               "                              where so.pk_org = contr.pk_org)\n" +
               " inner join eprk_identity_type it on it.pk_identity_type =\n" +
               "                                     ep.pk_identity_type\n" +
               " inner join eprk_info_manage info on contr.pk_info_manage =\n" +
               "                                     info.pk_info_manage\n" +
               " inner join eprk_accounttype eat on contr.pk_accounttype =\n" +
               "                                     eat.pk_accounttype\n" +
               " where info.pk_business_sum =?  and info.pk_businesstype = 'ContrList'";

        List personList = this.getJdbcTemplate().queryForList(personSql, new Object[] {pkBusinessSum});
        personList = getPersonList(personList);

        List[] lists = GenApplyDataBO.partitionList(personList, "pk_org");

        for(int i= 0; i< lists.length; i++) {
            List personCountList = new ArrayList();
            BigDecimal qy = new BigDecimal("0");
            BigDecimal qh = new BigDecimal("0");
            BigDecimal qq = new BigDecimal("0");
            BigDecimal gq = new BigDecimal("0");
            BigDecimal gh = new BigDecimal("0");
            BigDecimal gy = new BigDecimal("0");

            List l = lists[i];
            Iterator itr = l.iterator();
            while (itr.hasNext()) {
                Map tempMap = (Map)itr.next();
                // qsq, qsy, gsq and gsy are still 0 on every row, so only qh and gh can become
                // non-zero here.
                qy = qy.add(((BigDecimal) tempMap.get("qsy"))) ;
                qh = qh.add(((BigDecimal) tempMap.get("qsh"))) ;
                qq = qq.add(((BigDecimal) tempMap.get("qsq")));
                gq = gq.add(((BigDecimal) tempMap.get("gsq")));
                gh = gh.add(((BigDecimal) tempMap.get("gsh")));
                gy = gy.add(((BigDecimal) tempMap.get("gsy")));
                String pk_person = (String) tempMap.get("pk_person");
                if (!personCountList.contains(pk_person)){
                    personCountList.add(pk_person);
                }
            }

            Map map = (Map)l.get(0);

            map.put("qy",qy.toString());
            map.put("qh", qh.toString());
            map.put("qq", qq.toString());
            map.put("gq", gq.toString());
            map.put("gh", gh.toString());
            map.put("gy",gy.toString());
            // The first row's cash is overwritten with the sum of all six totals as a String,
            // which reduces to qh plus gh: a group with qsh 30 and gsh 50 gets cash 80.
            map.put("cash",gy.add(qy).add(qh).add(qq).add(gq).add(gh).toString());
            // getPersonList left one row per person, so the group's row count is its count of
            // distinct persons.
            map.put("person_count",String.valueOf(l.size()));
        }
        for(int i= 0; i< lists.length; i++) {
          List list = lists[i];
          Map map0 = (Map) list.get(0);
          // A missing business_apply_no is appended as the text null by string concatenation.
          String fileName = (String) map0.get("org_name") + "_续期缴费_" + basinfoMap.get("business_apply_no");
          map0.put("file_name", fileName);
        }
        Map paramMap = new HashMap();
        paramMap.put("listData",lists);
        return paramMap;
    }

        // Merges the rows of each person into one, accumulating the total amount in "ze"
        private List getPersonList(List lists) {
            // personMap keys rows by pk_person and holds the first row seen for each person; later
            // rows for that person are added into it.
            List l = new ArrayList();
            Map personMap = new HashMap();

            for(int j = 0; j < lists.size(); j++) {
                Map m = (Map) lists.get(j);
                String pk_person = (String) m.get("pk_person");
                if (!personMap.containsKey(pk_person)){
                    String code = (String) m.get("code");
                    BigDecimal cash = (BigDecimal) m.get("cash");
                    // A code starting with 3 sets qsh and one starting with 4 sets gsh. Any other
                    // code leaves both at 0 but still counts toward ze, so code 51 with cash 7
                    // gives ze 7 and qsh 0.
                    if(code.startsWith("3")){
                        m.put("qsh", cash);
                    }
                    if(code.startsWith("4")){
                        m.put("gsh", cash);
                    }

                    BigDecimal zonge = cash ;
                    m.put("ze", zonge);
                    personMap.put(pk_person, m);

                }else {
                    // Later rows are folded into the first row, so that row's other fields, such
                    // as start_date and plan_name, are kept, and the later rows are dropped.
                    Map map = (Map) personMap.get(pk_person);

                    String code = (String) m.get("code");
                    BigDecimal cash = (BigDecimal) m.get("cash");
                    // A later row with the same code prefix adds to qsh or gsh, and ze also
                    // accumulates: cash 10 then 20 under code "31" gives qsh 30 and
                    // ze 30.
                    if(code.startsWith("3")){
                        map.put("qsh", ((BigDecimal) map.get("qsh")).add(cash));
                    }
                    if(code.startsWith("4")){
                        map.put("gsh", ((BigDecimal) map.get("gsh")).add(cash));
                    }

                    BigDecimal zonge =  ((BigDecimal)map.get("ze")).add(cash);
                    map.put("ze", zonge);
                    personMap.put(pk_person, map);
                }

            }
            // Rows are collected from the map's values, so the output order follows HashMap
            // iteration, not the query order.
            Iterator iterator = personMap.values().iterator();
            while (iterator.hasNext()) {
                Map object = (Map)iterator.next();
                l.add(object);
            }
            return l;

    }
}
