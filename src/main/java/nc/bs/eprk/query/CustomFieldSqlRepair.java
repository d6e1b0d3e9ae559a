/*
 * Extends a query with the active custom fields that a business type defines for the caller's
 * group. It fills #customfields# with extra select columns, #customfieldsleftjoin# with one left
 * join per reference field, and #customfieldswhereparts# with filters read from the condition map.
 * addCustomFields loads the fields once and walks them in field_order, which fixes the order of
 * the extra columns. A private CustomRefInfo for each reference field builds that field's join.
 * Callers pass the SQL, a business type, the main table alias and the condition map, and get the
 * rewritten SQL back.
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.vo.eprk.Custom_fieldVO;
import nc.vo.eprk.enumtype.Field_status;
import nc.vo.eprk.enumtype.Field_type;

import org.apache.commons.lang.StringUtils;

public class CustomFieldSqlRepair extends BaseBusinessBO {
	
	public String addCustomFields(String sql, String businesstype, String mastertablealias, Map condition) {		
		//业务组织转化为集团的
		String pk_group = getGroup_org(getClientENV().getPk_org());
		// 查询当前业务类型下，业务组织的自定义项
		List custom_fields = getHibernateTemplate().find(
				"from Custom_fieldVO where pk_businesstype = ? and pk_org = ?  and field_status = ? order by field_order",
				new Object[]{businesstype,pk_group,Field_status.VALID.getShort()});
		// With no active fields the three placeholders must still be replaced, and the where part
		// becomes the always-true 1 = 1 so that an enclosing "and" keeps the syntax valid.
		if (custom_fields.size() == 0) {
			
			sql = sql.replace("#customfields#","");
			sql = sql.replace("#customfieldsleftjoin#","");
			sql = sql.replace("#customfieldswhereparts#", " 1 = 1 ");
		} else {
			StringBuffer selectStrBuf = new StringBuffer();
			// Seeded with 1 = 1 so that each filter below can simply begin with "and".
			StringBuffer wherepartBuf = new StringBuffer(" 1 = 1 ");
			
			List customreffieldinfos = new ArrayList();//参照类型左联部分
			for (Iterator iterator = custom_fields.iterator(); iterator
							.hasNext();) {
				Custom_fieldVO fieldVO = (Custom_fieldVO) iterator.next();
				//select部分=======
				if (Field_type.REF.getShort().equals(fieldVO.getField_type())) {
					CustomRefInfo refinfo = new CustomRefInfo();
					refinfo.field = fieldVO.getField_name().toLowerCase();
					// The alias drops the first three characters of the field name, so names need
					// at least three characters. For example, REFCOLOR gives field refcolor and
					// alias ref_color, and the select list gains ", ref_color.name
					// ref_color_name".
					refinfo.refalias = "ref_" + fieldVO.getField_name().substring(3).toLowerCase();
					refinfo.mastertablealias = mastertablealias;
					refinfo.group_org = pk_group;
					refinfo.businesstype = businesstype;
					customreffieldinfos.add(refinfo);
					selectStrBuf
							.append(" ," + refinfo.refalias + ".name " + refinfo.refalias + "_" + "name");
				} else {
					selectStrBuf.append(" ," + mastertablealias + "." + fieldVO.getField_name().toLowerCase());
				}
				/*
				 * 例：select eprk_log.field_01, eprk_log.field_02, */
				//where部分=======
				String fieldName = fieldVO.getField_name();
				//是否有定义条件,例如CUSTOM_BOOL:Y?,此时condition为 'Y'									
				String defineConditon = (String) condition.get(fieldName.toUpperCase());
				if (StringUtils.isNotBlank(defineConditon)) {
					wherepartBuf
							.append(" and " + mastertablealias + "." + fieldName + " = " + defineConditon);
				}
				if (Field_type.NUM.getShort().equals(fieldVO.getField_type())) {
					String num_define_min = (String) condition.get("MIN" + fieldName.toUpperCase());
					if (StringUtils.isNotBlank(num_define_min)) {
						wherepartBuf.append(" and " + mastertablealias + "." + fieldName + " >= "
								+ num_define_min);
					}
					String num_define_max = (String) condition.get("MAX" + fieldName.toUpperCase());
					if (StringUtils.isNotBlank(num_define_max)) {
						wherepartBuf.append(" and " + mastertablealias + "." + fieldName + " <= "
								+ num_define_max);
					}
				}
				if (Field_type.DATE.getShort().equals(fieldVO.getField_type())) {
					String date_define_begin = (String) condition.get("BEGIN" + fieldName.toUpperCase().toString());
					String date_define_end = (String) condition.get("END" + fieldName.toUpperCase());
					if (StringUtils.isNotBlank(date_define_begin)) {
						wherepartBuf.append(" and " + mastertablealias + "." + fieldName + " >= "
								+ date_define_begin);
					}
					if (StringUtils.isNotBlank(date_define_end)) {
						wherepartBuf.append(" and " + mastertablealias + "." + fieldName + " <= "
								+ date_define_end);
					}
				}				
			}
			
			sql = sql.replace("#customfields#",selectStrBuf.toString());
			//参照类型左联部分处理
			if (customreffieldinfos.size() == 0) {
				sql = sql.replace("#customfieldsleftjoin#","");
			} else {
				StringBuffer customfieldsleftjoin = new StringBuffer();
				for (Iterator iterator1 = customreffieldinfos.iterator(); iterator1.hasNext();) {
					CustomRefInfo refinfo = (CustomRefInfo) iterator1.next();
					customfieldsleftjoin.append(refinfo.buildLeftjoin());
					customfieldsleftjoin.append("\r\n");
				}
				sql = sql.replace("#customfieldsleftjoin#",customfieldsleftjoin.toString());
			}
			if (wherepartBuf.length() == 0) {
				sql = sql.replace("#customfieldswhereparts#", " 1 = 1 ");
			} else {
				sql = sql.replace("#customfieldswhereparts#", wherepartBuf.toString());
			}
		}		
		return sql;
	}
	/**
	 * 参照自定义项的左联类
	 */
	private class CustomRefInfo {
		private String templatetable;
		private String refalias;
		private String field;
		private String mastertablealias;
		private String group_org;
		private String businesstype;
		
		/**
		 * Builds the joined subquery text once per instance and leaves #group_org# and #fieldname#
		 * as placeholders. buildLeftjoin fills them into a fresh string, so the cached text keeps
		 * its placeholders for later calls.
		 */
		private String getTemplatetable() {
			if(templatetable==null) {
				StringBuffer tableTemp = new StringBuffer();
				tableTemp.append(" (select a.* from eprk_custom_refdata a inner join eprk_custom_ref r on a.pk_custom_ref = r.pk_custom_ref ");
				tableTemp.append(" inner join eprk_custom_field f on f.pk_org = #group_org# and f.pk_businesstype = '"+businesstype + "' ");
				tableTemp.append(" and f.field_name = #fieldname# ");
				tableTemp.append(" and f.pk_custom_ref = r.pk_custom_ref) ");	
				templatetable = tableTemp.toString();
			}
			return templatetable;
		}
		
		private String buildLeftjoin() {
			StringBuffer leftjoinpart = new StringBuffer();
			leftjoinpart.append(" left join ");
			
			String tableTemp = getTemplatetable();
			tableTemp = tableTemp.replace("#group_org#", "'" + group_org + "'");
			tableTemp = tableTemp.replace("#fieldname#", "'" + field.toUpperCase() + "'");
			
			// Produces "left join (subquery)ref_x on alias.field = ref_x.pk_custom_refdata", which
			// matches the ref_x.name column added to the select list.
			leftjoinpart.append(tableTemp).append(refalias);
			leftjoinpart.append(" on ");
			leftjoinpart.append(mastertablealias).append(".").append(field).append(" = ").append(refalias).append(".").append("pk_custom_refdata");
			leftjoinpart.append("  ");
			return leftjoinpart.toString();
		}
	}
}
