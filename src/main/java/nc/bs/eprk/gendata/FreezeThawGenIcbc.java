/*
 * Assembles freeze/thaw application data for one business summary, with the grouping of rows
 * chosen by a group-level business setting. The query reads the person's own pk_org and an
 * org_name made of the org code followed by the org name. The ClientENV value group_org selects a
 * Business_setVO, whose sum-by-corporation flag decides the key passed to
 * GenApplyDataBO.partitionList. The array of lists is returned under listData beside the caller's
 * base info map.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;
import gbu.ui.foundation.util.ClientENV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;
import nc.vo.eprk.Business_setVO;

/**
 * 冻结/解冻-工行
 * 
 * 
 */
public class FreezeThawGenIcbc extends BaseBusinessBO implements GenDataInterface {

	public Map createApplyData(String pk_business_sum,Map basinfoMap) {
		
		String account_admin = (String)basinfoMap.get("account_manager_code");
		
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select psn.pk_org,");
		psnSql.append("       so.org_code,");
		psnSql.append("      so.org_code|| so.org_name org_name,");
		psnSql.append("       so.org_name grouporg_name,");
		psnSql.append("       psn.name psn_name,");
		// Identity type codes 1 through 6 map to fixed labels; any other code, or a person with no
		// matching type row, yields null.
		psnSql.append("      decode(idt.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他') id_type,");
		psnSql.append("       psn.identity_no,");
		psnSql.append("       '账户状态' alter_item,");
		// alter_sub reflects the person's current contr_status: '1' and '0' get labels, and any
		// other value yields null.
		psnSql.append("       decode(psn.contr_status,'1','正常','0','冻结' ) alter_sub,");
		psnSql.append("       t.serial_no");
		psnSql.append("  from  eprk_freeze_thaw t");
		psnSql.append("  left join eprk_info_manage info");
		psnSql.append("    on info.pk_info_manage = t.pk_info_manage");
		psnSql.append("  left join eprk_person psn");
		psnSql.append("    on t.pk_person = psn.pk_person");
		psnSql.append("  left join sm_org so");
		psnSql.append("    on t.pk_org = so.pk_org");
		psnSql.append("  left join eprk_identity_type idt");
		psnSql.append("    on psn.pk_identity_type = idt.pk_identity_type");
		psnSql.append("  where info.pk_business_sum = ?");
		psnSql.append("  order by pk_org,serial_no,psn_name,identity_code,identity_no");
		
		List personList = this.getJdbcTemplate().queryForList(psnSql.toString(),new Object[]{pk_business_sum});
		List[] list = null;
		ClientENV client = this.getClientENV();
		this.getClientENV();
		String group_org = (String)client.getValue("group_org");
		// vo must be non-null here, because its flag is read directly; only a null flag value is
		// guarded.
		Business_setVO vo = getBusinessSet(group_org);
		if(vo.getIs_sumfile_by_corp()!=null&&vo.getIs_sumfile_by_corp()){//按照归属公司分汇总申请
			list = GenApplyDataBO.partitionList(personList, "pk_org");
		}else{//汇总到账户管理部
			list = GenApplyDataBO.partitionList(personList, "pk_org1");
			List l = list[0];
			Map m = (Map) l.get(0);
			// In the summed case, the caller's org_name is written under the key ORG_NAME on the
			// first row of the first list, and the list must not be empty.
			m.put("ORG_NAME",basinfoMap.get("org_name"));
		}
		
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", list);
		return returnMap;
	}	

}
