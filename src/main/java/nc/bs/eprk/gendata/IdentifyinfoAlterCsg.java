/*
 * Fetches, for one business summary key, each identity-change bill with its person, its current
 * and new identity type names and the corporation of its org. Inner joins leave out any bill
 * lacking one of the joined rows. Rows are grouped by pk_org, and the first row of each group gets
 * a file_name built from the corporation name and the apply number in basinfoMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;

/**
 * @Description ：[csg] 人力共享---个人关键数据变更审批
 */
public class IdentifyinfoAlterCsg extends BaseBusinessBO implements GenDataInterface {

    @Override
    public Map createApplyData(String pkBusinessSum, Map basinfoMap) {

        String sql = "select corp.account_corp_no corp_no,\n" +
                "       corp.name corp_name,\n" +
                "       ep.code,\n" +
                "       ep.name,\n" +
                "       ep.identity_no,\n" +
                "       p.name_sub,\n" +
                "       ep.pk_org,\n" +
                "       ''  gender_sub,\n" +
                "       '' birthday_sub,\n" +
                "       p.identity_no_sub,\n" +
                "       it_sub.identity_name identity_name_sub, \n" +
                "       it.identity_name \n" +
                "  from eprk_identifyinfo_alter p,\n" +
                "       eprk_info_manage        info,\n" +
                "       eprk_person             ep,\n" +
                "       eprk_identity_type      it,\n" +
                "       eprk_identity_type      it_sub,\n" +
                "       eprk_corporation        corp\n" +
                " where p.pk_info_manage = info.pk_info_manage\n" +
                "   and p.pk_person = ep.pk_person\n" +
                "   and p.pk_org = corp.pk_org\n" +
                "   and p.pk_identity_type = it_sub.pk_identity_type" +
                "    and ep.pk_identity_type = it.pk_identity_type " +
                "   and info.pk_business_sum = ? " +
                "   ";
        // pkBusinessSum is bound as one value, so a comma-separated list is not split here.
        List list = this.getJdbcTemplate().queryForList(sql, new Object[] { pkBusinessSum });
        //按组织分组，每组生成一个文件名
        List<Map>[] maps = GenApplyDataBO.partitionList(list, "pk_org");
        // Only the first row of each group carries file_name; a group with no rows would make
        // l.get(0) throw.
        for (int i = 0; i < maps.length; i++) {
            List<Map> l = maps[i];
            Map map0 = l.get(0);
            String fileName = (String) map0.get("CORP_NAME") +"_个人关键信息变更_" + basinfoMap.get("business_apply_no");
            map0.put("file_name", fileName);
        }

        // The result holds only "listData", and that value is the array of groups, not a flat
        // list.
        Map paramMap = new HashMap();
        paramMap.put("listData", maps);
        return paramMap;
    }
}
