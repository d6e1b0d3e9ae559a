/*
 * Builds the export data for person information changes in one business summary, as one row per
 * changed item with its values before and after. Rows whose item is in a fixed exclusion list are
 * dropped. The rest are split through GenApplyDataBO.partitionList, by pk_org when the group's
 * business setting asks for files per corporation, otherwise by pk_org1.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;
import gbu.ui.foundation.util.ClientENV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;
import nc.vo.eprk.Business_setVO;

public class PersonAlterGenIcbc extends BaseBusinessBO implements GenDataInterface {

	public Map createApplyData(String pkBusinessSum, Map basinfoMap) {
		// Item names are compared exactly with alter_item, so a name with different spacing or
		// wording is still exported.
		String[] deleteItem = new String[] { "职级", "个人年工资总额", "工龄调整", "参加计划年限调整", "岗位状态", "账管个人计划证明号" };// 要删除的项名称
		// 查询数据
		StringBuffer psnSql = new StringBuffer();
		psnSql.append("select psn.pk_org,");// 组织
		psnSql.append("       so.org_code,");// 组织编码
		// org_name is the code followed directly by the name, for example code "01" and name "A"
		// give "01A".
		psnSql.append("      so.org_code|| so.org_name org_name,");// 组织名
		psnSql.append("       so.org_name grouporg_name,");// 集团名称
		psnSql.append("       psn.name psn_name,");// 姓名
		psnSql.append("       decode(idt.identity_code,'1','身份证','2','护照','3','军官证','4','港澳台通行证','5','外国人居留证','6','其他' ) id_type,"); // 证件类型
		psnSql.append("       psn.identity_no,");// 证件号码
		psnSql.append("       pb.alter_item,");// 变更项目
		psnSql.append("       pb.alter_pre,"); // 调整前
		psnSql.append("       pb.alter_sub"); // 调整后
		psnSql.append("  from eprk_personinfo_alter pa");// 个人信息变更表
		psnSql.append("  left join eprk_info_manage info"); // 信息管理表
		psnSql.append("    on info.pk_info_manage = pa.pk_info_manage");
		psnSql.append("  left join eprk_personinfo_alter_b pb");
		psnSql.append("    on pa.pk_personinfo_alter = pb.pk_personinfo_alter");
		psnSql.append("  left join eprk_person psn "); // 人员信息
		psnSql.append("    on pa.pk_person = psn.pk_person");
		psnSql.append("  left join sm_org so "); // 组织信息
		psnSql.append("    on psn.pk_org = so.pk_org");
		psnSql.append("  left join eprk_identity_type idt");// 证件类型
		psnSql.append("    on psn.pk_identity_type = idt.pk_identity_type");
		// 查询条件
		psnSql.append("  where info.pk_business_sum = ?");
		psnSql.append("  order by pk_org,psn_name,identity_name,identity_no");
		List personList = getJdbcTemplate().queryForList(psnSql.toString(), new Object[] { pkBusinessSum });
		// 如果变更项为职级，个人年工资总额，工龄调整，参见计划年限等不需要导出
		List personSize = new ArrayList();
		for (int i = 0; i < personList.size(); i++) {
			boolean flag = false;
			Map map = (Map) personList.get(i);
			String alterItem = (String) map.get("alter_item");
			// A null alter_item, as from a change without detail rows, equals no entry, so that
			// row is kept.
			for (int j = 0; j < deleteItem.length; j++) {
				if (deleteItem[j].equals(alterItem)) {
					flag = true;
					break;
				}
			}
			// flag 为false 表示延顺上面的循环 说明alter_item 不在deleteItem中
			if (flag == false) {
				personSize.add(map);
			}
		}
		ClientENV clientENV = getClientENV();
		getClientENV();
		// The business setting is looked up by the client environment's group_org value.
		Business_setVO businessSetVO = getBusinessSet((String) clientENV.getValue("group_org"));
		List[] lists;
		if ((businessSetVO.getIs_sumfile_by_corp() != null) && (businessSetVO.getIs_sumfile_by_corp().booleanValue())) {
			lists = GenApplyDataBO.partitionList(personSize, "pk_org");
		} else {
			// The query selects no pk_org1 column, and the first row of the first list then takes
			// ORG_NAME from basinfoMap's org_name.
			lists = GenApplyDataBO.partitionList(personSize, "pk_org1");

			if (lists.length > 0 && !lists[0].isEmpty()) {
				List l = lists[0];
				Map m = (Map) l.get(0);
				// Only the first row of the first list gets this value.
				m.put("ORG_NAME", basinfoMap.get("org_name"));
			}
		}
		Map returnMap = new HashMap();
		returnMap.put("paramMap", basinfoMap);
		returnMap.put("listData", lists);

		return returnMap;
	}
}
