/*
 * Collects person details for every freeze/thaw record of one business summary and hands them on
 * as file data. It runs one query over the freeze/thaw rows, joined to person, org, corporation
 * and identity type. GenApplyDataBO.partitionList then splits the rows into lists, and the first
 * row of each list gets the same fixed file name. The caller receives basinfoMap as paramMap and
 * the lists as listData.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

public class FreezeThawBocom extends BaseBusinessBO implements GenDataInterface {

    public Map createApplyData(String pk_business_sum, Map basinfoMap) {
        StringBuffer psnSql = new StringBuffer();
        psnSql.append("select p.pk_org,");
        psnSql.append("       so.org_code,"); // 法人码
        psnSql.append("       so.org_name,");
        psnSql.append("       p.plan_code,"); // 公司计划代码
        psnSql.append("       p.out_code,"); // 外部编码
        psnSql.append("       ec.account_corp_no account_corp_no,");
        psnSql.append("       eft.after_status CONTR_STATUS,"); // 状态：对应处理的为正常、冻结
        psnSql.append("       p.address address,");
        psnSql.append("       p.postcode postcode,");
        psnSql.append("       idt.identity_code id_type,");
        psnSql.append("       p.identity_no,'1' invest_status, ");// 投资客户类型 1：个人客户
        psnSql.append("       p.name psn_name,");
        psnSql.append("       p.code psn_code,");
        // Gender code '1' maps to '男' and '2' to '女'; any other value, including null, gives an
        // empty string.
        psnSql.append("       decode(p.gender,");
        psnSql.append("       '1',     ");
        psnSql.append("       '男',    ");
        psnSql.append("       '2',     ");
        psnSql.append("       '女',     ");
        psnSql.append("       '') gender,     ");// 性别
        psnSql.append("       replace(p.birthday,'-','') birthday,");
        psnSql.append("       p.telephone telephone,");
        psnSql.append("       p.email email,");
        psnSql.append("       replace(p.employed_date,'-','') employed_date,");
        // Join dates are only reformatted when present; a null date becomes an empty string, and
        // yyyy-mm-dd becomes yyyymmdd.
        psnSql.append("       case when p.join_date is not null then replace(p.join_date, '-', '') else '' end join_date,");
        psnSql.append("       case when p.join_plan_date is not null then replace(p.join_plan_date, '-', '') else '' end join_plan_date,");
        psnSql.append("       p.pk_corp_dept pk_corp_dept, ");// 开户网点
        // A person_status of 1 gives plan type 2; every other status, including null, gives 0.
        psnSql.append("       case p.person_status when 1 then 2 else 0 end as PLAN_TYPE ");// 计划类型
        // The query starts from the freeze/thaw rows, so a record whose person is missing still
        // yields a row of nulls. The where clause on info.pk_business_sum drops records with no
        // matching info-manage row.
        psnSql.append("  from eprk_freeze_thaw eft left join eprk_person p on eft.pk_person=p.pk_person ");
        psnSql.append("  left join eprk_info_manage info on info.pk_info_manage = eft.pk_info_manage");
        psnSql.append("  left join sm_org so on p.pk_org = so.pk_org");
        psnSql.append("  left join eprk_corporation ec on so.pk_org=ec.pk_org");
        psnSql.append("  left join eprk_identity_type idt on p.pk_identity_type = idt.pk_identity_type");
        psnSql.append("  where  info.pk_business_sum=? ");
        // identity_code is unqualified here and comes from the identity-type join, so rows are
        // sorted by org, then document type, then number.
        psnSql.append("  order by p.pk_org,identity_code,identity_no"); // 按法人 证件类型 证件号码排序
        List personList = getJdbcTemplate().queryForList(psnSql.toString(), new Object[]{pk_business_sum});

        String fileName = "";
        List[] lists = GenApplyDataBO.partitionList(personList, "");// 更新文件名
        for (int i = 0; i < lists.length; i++) {
            List list = lists[i];
            Map map0 = (Map) list.get(0);

            // Every list gets the same constant file name, whatever its contents.
            fileName = "个人计划变更明细表";

            map0.put("file_name", fileName);
        }

        Map returnMap = new HashMap();
        returnMap.put("paramMap", basinfoMap);
        returnMap.put("listData", lists);

        return returnMap;

    }

}
