/*
 * Gathers the keep-return rows of a business summary with person, org and identity-type details, a
 * fixed change-item label and the person's status as a label. When the group's business setting
 * asks for per-corporation summary files, the rows are split by pk_org. Otherwise they are split
 * by pk_org1, and the first row gets the org name from basinfoMap. Only "listData" is returned.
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

public  class KeepReturnGenIcbc extends BaseBusinessBO implements GenDataInterface {

	@Override
	public Map createApplyData(String pkBusinessSum,Map basinfoMap) {
		StringBuffer psnSql=new StringBuffer();
		psnSql.append("select psn.pk_org,");
		psnSql.append("       so.org_code,");
		psnSql.append("       so.org_name grouporg_name,");
		// org_name joins code and name, so code 0101 with name Sales gives 0101Sales, while
		// grouporg_name keeps the plain name.
		psnSql.append("     so.org_code ||  so.org_name org_name, ");
		psnSql.append("       psn.name psn_name,");
		// decode turns identity codes '1' to '6' into their display labels; any other code gives
		// null.
		psnSql.append("        decode(idt.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他') id_type,");
		psnSql.append("       psn.identity_no,");
		psnSql.append("    '账户状态'   alter_item,");
		// Only person_status '1' gets a label; every other status, null included, yields null.
		psnSql.append("       decode(psn.person_status, '1','正常' ) alter_sub");
		psnSql.append("  from eprk_keep_return t");
		psnSql.append("  left join eprk_info_manage info");
		psnSql.append("    on info.pk_info_manage = t.pk_info_manage");
		psnSql.append("  left join eprk_person psn");
		psnSql.append("    on t.pk_person = psn.pk_person");
		psnSql.append("  left join sm_org so");
		psnSql.append("    on t.pk_org = so.pk_org");
		psnSql.append("  left join eprk_identity_type idt");
		psnSql.append("    on psn.pk_identity_type = idt.pk_identity_type");
		psnSql.append("  where info.pk_business_sum = ?");
		psnSql.append("  order by pk_org,psn_name,identity_code,identity_no");
		List<Map<String, Object>> personList=this.getJdbcTemplate().queryForList(psnSql.toString(),new Object[]{pkBusinessSum});
		ClientENV clientENV = this.getClientENV();
		this.getClientENV();
		// The business setting is looked up by the "group_org" value of the client environment.
		// Its is_sumfile_by_corp flag picks the split key below.
		Business_setVO oinstance = getBusinessSet((String) clientENV.getValue("group_org"));
		List[] lists=null;
		// A null flag counts as false and leads to the pk_org1 split.
		if(oinstance.getIs_sumfile_by_corp()!=null && oinstance.getIs_sumfile_by_corp()){
			//根据PK_ORG进行分割
			 lists = GenApplyDataBO.partitionList(personList, "pk_org");
		}else{
			//根据pk_org1分割   需设置pk_org1
			 lists = GenApplyDataBO.partitionList(personList, "pk_org1");
			 // Only the first row of lists[0], when there is one, receives the org name from
			 // basinfoMap.
			 if(lists.length>0){
			 List l=lists[0];
			 Map m=(Map) l.get(0);
			 m.put("ORG_NAME",  basinfoMap.get("org_name"));
			 }
		}
		
		Map returnMap = new HashMap();
		returnMap.put("listData", lists);	
		return returnMap;
	}

	

	

}
