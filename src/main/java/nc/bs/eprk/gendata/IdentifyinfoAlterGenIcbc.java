/*
 * Produces identity-change apply rows for one batch, one row per changed item from
 * eprk_identifyinfo_alter_b, each with the item's old and new value. The rows are grouped either
 * per organisation or under a second key, depending on the Business_setVO flag for the group_org
 * value in the client environment. Each group is then numbered from 1. For identity-type changes,
 * both values are mapped through ContrastUtil using the base map's account manager code.
 */
package nc.bs.eprk.gendata;

import gbu.bs.eprk.gendata.ContrastUtil;
import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;
import gbu.ui.foundation.util.ClientENV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;
import nc.vo.eprk.Business_setVO;

public class IdentifyinfoAlterGenIcbc extends BaseBusinessBO implements GenDataInterface {

	@Override
	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select psn.pk_org,");
		psnSql.append("       so.org_code,");
		psnSql.append("		  so.org_code || so.org_name  org_name,");
		psnSql.append("       so.org_name grouporg_name,");
		psnSql.append("       psn.name psn_name,");
		// Oracle decode turns the identity code into a Chinese label, and codes outside 1 to 6
		// give null. org_name is the org code and name concatenated, while the plain name goes
		// into grouporg_name.
		psnSql.append("		 decode(idt.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他') id_type,");
		psnSql.append("       psn.identity_no,");
		psnSql.append("       idb.alter_item,");
		psnSql.append("       idb.alter_pre,");
		psnSql.append("       idb.alter_sub");
		psnSql.append("  from eprk_identifyinfo_alter ida");
		psnSql.append("  left join eprk_info_manage info");
		psnSql.append("    on info.pk_info_manage = ida.pk_info_manage");
        psnSql.append("  left join eprk_identifyinfo_alter_b idb");
		psnSql.append("    on ida.pk_identifyinfo_alter = idb.pk_identifyinfo_alter");
        psnSql.append("  left join eprk_person psn");
		psnSql.append("    on ida.pk_person = psn.pk_person");
		psnSql.append("  left join sm_org so");
		psnSql.append("    on psn.pk_org = so.pk_org");
		psnSql.append("  left join eprk_identity_type idt");
		psnSql.append("    on psn.pk_identity_type = idt.pk_identity_type");
		psnSql.append("  where info.pk_business_sum = ?");
		psnSql.append("  order by pk_org,psn_name,identity_name,identity_no");
		List personList = getJdbcTemplate().queryForList(psnSql.toString(),new Object[] { pkBusinessSum });
		
		//基本信息
		String accountAdmin = (String)basinfoMap.get("account_manager_code");
		
		List[] lists = null;
		ClientENV clientENV = getClientENV();
		getClientENV();
		Business_setVO businessSetVO = getBusinessSet((String)clientENV.getValue("group_org"));
		// A null flag counts as false and takes the second branch.
		if(null!=businessSetVO.getIs_sumfile_by_corp()&&businessSetVO.getIs_sumfile_by_corp().booleanValue()){
			//汇总导入文件、发送邮件以单位为单位
			 lists = GenApplyDataBO.partitionList(personList,"pk_org");
		}else{
			//汇总导入文件、发送邮件以集团为单位
			 lists = GenApplyDataBO.partitionList(personList,"pk_org1");
		
			// Only the first row of the first group receives ORG_NAME, copied from the base map's
			// org_name. The guard skips this when there are no groups or the first group is empty.
			if(lists.length>0&&lists[0].size()>0){
				List l= lists[0];
				Map m = (Map)l.get(0);
				m.put("ORG_NAME", basinfoMap.get("org_name"));
			}
		}
			
		//设置行号，证件类型调整时转换为对照值
		int length = lists.length;
	
			for(int i=0;i<length;i++){
				List list = lists[i];
				for(int j=0;j<list.size();j++){
	                 Map psnMap=(Map)list.get(j);
	                 // rownum restarts at 1 in every group; for example, groups of 3 and 2 rows
	                 // are numbered 1 to 3 and 1 to 2.
	                 psnMap.put("rownum",new Integer(j+1));
	                 String idType = (String)psnMap.get("alter_sub");
	                 String alterPre = (String)psnMap.get("alter_pre");
	                 String alterItem=(String)psnMap.get("alter_item");
	                 // Only rows whose changed item is the identity type are translated. Old and
	                 // new values are both looked up with the same account manager code and item
	                 // name, and other items keep their raw values.
	                 if("证件类型".equals(alterItem)){
	                	 //证件类型映射
	                	 String beforeIdType = ContrastUtil.getStaticContrast(accountAdmin, alterItem, alterPre);
	                	 String afterIdType = ContrastUtil.getStaticContrast(accountAdmin, alterItem, idType);
	                	 psnMap.put("alter_pre",beforeIdType);
	                	 psnMap.put("alter_sub", afterIdType);
	                 }
	     
				}
			}
		
		Map returnMap = new HashMap();
		returnMap.put("paramMap",basinfoMap);
		returnMap.put("listData",lists);
		return returnMap;
	}

}
