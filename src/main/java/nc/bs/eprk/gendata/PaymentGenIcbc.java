/*
 * Builds contribution application data from the detail rows of one business summary, filtered by
 * the pk_business_type value in basinfoMap and limited to account codes 200 and 300.
 * createApplyData queries these rows with display labels and amounts, then reads the business
 * settings for the client's group_org to decide how the rows are grouped into listData. The
 * caller's basinfoMap is returned as paramMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;
import gbu.ui.foundation.util.ClientENV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;
import nc.vo.eprk.Business_setVO;

public class PaymentGenIcbc extends BaseBusinessBO implements GenDataInterface {
    
    /**
     * 缴费申请业务，取基金个人明细表数据并分组打包
     * @param pkBusinessSum 基金申请主表主键
     * @param basinfoMap 基金申报主表
     */
    public Map createApplyData(String pkBusinessSum,Map basinfoMap){
        //统计总金额数据
        Map sumMap = new HashMap();
        StringBuffer sumSql = new StringBuffer();
        sumSql.append("select t.pk_org,");
        sumSql.append("       acc.code acc_object,");
        sumSql.append("       sum(t.cash) amount_sum");
        sumSql.append("  from eprk_contr_list t");
        sumSql.append("  left join eprk_info_manage info");
        sumSql.append("    on info.pk_info_manage = t.pk_info_manage");
        sumSql.append("  left join eprk_accounttype acc");
        sumSql.append("    on t.pk_accounttype = acc.pk_accounttype");
        sumSql.append("  where acc.code in ('200','300') and");
        sumSql.append("        info.pk_businesstype=? and");
        sumSql.append("        info.pk_business_sum = ?");
        sumSql.append("  group by t.pk_org,acc.code");
        List sumList = getJdbcTemplate().queryForList(
        		sumSql.toString(),
        		new Object[]{basinfoMap.get("pk_business_type"),pkBusinessSum});
        for (int i = 0; i < sumList.size(); i++) {
			Map tempSumMap = (Map)sumList.get(i);
			StringBuffer key = new StringBuffer();
			key.append((String) tempSumMap.get("pk_org"));
			key.append((String) tempSumMap.get("acc_object"));
			sumMap.put(key.toString(), tempSumMap);
		}
        String paymentType="";
        String paymentYm = "";
        //明细数据
        StringBuffer psnSql=new StringBuffer();
        psnSql.append("select t.pk_org,");
        psnSql.append("       acc.code acc_object,");
        // Account code 200 is labelled 企业 and 300 is labelled 个人; the WHERE clause admits only
        // those two codes, so payment_object is never null.
        psnSql.append("   decode(acc.code,'200','企业','300','个人') payment_object,");
        psnSql.append("       so.org_code,");
        // org_name joins the organisation code and name with no separator, while orgname keeps the
        // bare name.
        psnSql.append("      so.org_code|| so.org_name org_name,");
        psnSql.append("      so.org_name orgname,");
        psnSql.append("       psn.name psn_name,");
        psnSql.append("       psn.code psn_code,");
        // Identity codes 1 to 6 map to display labels; any other code, or a person with no
        // identity type, yields null.
        psnSql.append("       decode(idt.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' ) id_type,");
        psnSql.append("       psn.identity_no,");
        psnSql.append("       info.yearmoth payment_date,");
        psnSql.append("       t.contr_type payment_type,");
        psnSql.append("       t.cash_tax cash_tax,");
        psnSql.append("       t.cash a_amount");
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
        psnSql.append("  where acc.code in ('200','300') and");
        psnSql.append("        info.pk_businesstype=? and");
        psnSql.append("        info.pk_business_sum = ?");
        
        psnSql.append("  order by org_code,acc_object,psn_name,identity_code,identity_no");
        // Binds basinfoMap's pk_business_type, then the summary key, in placeholder order. Rows
        // come back sorted by org code, account code, person name and identity.
        List personList = getJdbcTemplate().queryForList(
                psnSql.toString(), new Object[]{basinfoMap.get("pk_business_type"),pkBusinessSum});
        
       ClientENV clientENV = this.getClientENV();
       this.getClientENV();
       // The business settings are looked up from the group_org value in the client environment.
       Business_setVO businessSetVO = getBusinessSet((String) clientENV.getValue("group_org"));
       List[] lists;
        // A null flag counts as false, so grouping by organisation happens only when the setting
        // is explicitly true.
        if (businessSetVO.getIs_sumfile_by_corp() != null && businessSetVO.getIs_sumfile_by_corp()) {
        	//按照单位来打包
        	lists = GenApplyDataBO.partitionList(personList, "pk_org");
        } else {
        	//按照产品来打包
        	lists = GenApplyDataBO.partitionList(personList, "pk_org1");
        	//修改打包后的汇总文件的区域信息为按产品分得的汇总信息
        	if (lists.length > 0) {
        	// Expects the first group to hold at least one row; the org name from basinfoMap
        	// replaces ORG_NAME on that row only.
        	List l = lists[0];
        	Map m = (Map)l.get(0);
        	m.put("ORG_NAME", basinfoMap.get("org_name"));
        	}
		}
        // The caller's basinfoMap is returned unchanged as paramMap next to the grouped rows.
        Map returnMap = new HashMap();
        returnMap.put("paramMap", basinfoMap);
        returnMap.put("listData", lists);
        return returnMap;
    }
    
    private static List[] partListByAccount(List[] inputList,String partKey1,String partKey2){
        LinkedHashMap partmap = new LinkedHashMap();
        for (int i = 0; i < inputList.length; i++) {
            List list = inputList[i];
            for (int j = 0; j < list.size(); j++) {
                Map map = (Map) list.get(j);
                String key = (String) map.get(partKey1) + map.get(partKey2);
                if (partmap.get(key) == null)
                    partmap.put(key, new ArrayList());
                List retList = (List) partmap.get(key);
                retList.add(map);
            }
        }
        return (List[]) partmap.values().toArray(new List[0]);
    }
}
