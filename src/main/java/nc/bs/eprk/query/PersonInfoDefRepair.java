/*
 * Builds the person information report SQL by replacing template placeholders with filters,
 * optional monthly contribution columns and the group's custom person fields. repair handles the
 * contribution block first: it loads the person_month_contr definition, runs that definition's own
 * ParamRepair, and embeds the result as a WITH clause. It then adds two columns and two left joins
 * for each month in the range. After that it fills the wage, plan, identity, status, organisation,
 * name and effective-date filters, and it finishes by adding custom field columns plus one
 * reference-data join per reference-type field. Filter values are pasted in as already quoted
 * literals, and an empty filter becomes " 1 = 1".
 */
package nc.bs.eprk.query;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.ParamRepair;
import gbu.bs.foundation.util.SessionContext;
import gbu.util.foundation.querymodel.QueryUtils;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.querymodel.QueryDefVO;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.vo.eprk.Custom_fieldVO;
import nc.vo.eprk.enumtype.Field_status;
import nc.vo.eprk.enumtype.Field_type;

import org.apache.commons.lang.StringUtils;
import org.jfree.data.time.Month;

public class PersonInfoDefRepair extends BaseBusinessBO implements ParamRepair {
	@SuppressWarnings({ "rawtypes", "unused" })
	public String repair(String sql, Map condition) {
		// 获取条件
		String de_pk_org = SessionContext.getSessionContext().getClientenv().getPk_org();
		// The session organisation is resolved to its group organisation. That group's custom
		// field definitions decide both the wage column and the custom columns.
		String group_org = getGroup_org(de_pk_org);
		String pk_plan = (String) condition.get("pk_plan");
		String pk_org = (String) condition.get("pk_org");
		String plan_code = (String) condition.get("plan_code");
		String identity_type = (String) condition.get("pk_identity_type");
		String identity_no = (String) condition.get("identity_no");
		String person_status = (String) condition.get("person_status");
		String name = (String) condition.get("name");
		String be_effect_date = (String) condition.get("be_effect_date");
		String af_effect_date = (String) condition.get("af_effect_date");
		String isContainSub = (String) condition.get("isContainSub");
		String contr_begin_date = (String) condition.get("contr_begin_date");
		String contr_end_date = (String) condition.get("contr_end_date");
		String begin_wage = (String) condition.get("begin_wage");
		String end_wage = (String) condition.get("end_wage");

		// A blank start date clears all three contribution placeholders, so no WITH clause,
		// columns or joins are added, and contr_end_date is ignored.
		if (StringUtils.isBlank(contr_begin_date)) {
			sql = sql.replace("#contrinfotemptable#", "");
			sql = sql.replace("#contrinfofields#", "");
			sql = sql.replace("#contrinfoleftjoin#", "");
		} else {
			sql = addContr_infos(sql, contr_begin_date, contr_end_date);//加入缴纳月份参数
		}
		
		//查询月薪字段名
		String field_name_begin = " select ecf.field_name from eprk_custom_field ecf where ecf.pk_org ='" + group_org + "' and ecf.pk_businesstype='Person' and ecf.custom_name='当月薪资'";
		// The wage bounds need the physical column behind the group's custom field named 当月薪资.
		// Both lookups run the same query, so the lower and upper bounds apply to the same column.
		List fields_begin=getJdbcTemplate().queryForList(field_name_begin);
		String field_name_end = " select ecf.field_name from eprk_custom_field ecf where ecf.pk_org ='" + group_org + "' and ecf.pk_businesstype='Person' and ecf.custom_name='当月薪资'";
		List fields_end=getJdbcTemplate().queryForList(field_name_end);
		// These values are dereferenced without null checks, so each key must be present in
		// condition, at least as an empty string. If no salary field is defined, the bound is
		// dropped.
		if(begin_wage.equals("")|| fields_begin.size()==0){
			sql = sql.replace("#begin_wage#", " 1 = 1"); 
		}else {
			Map map = (Map) fields_begin.get(0);
			System.out.println("map"+map);
			field_name_begin=(String)map.get("field_name");
			// The entered amount is unquoted and reparsed by BigDecimal, so '5000.00' becomes
			// 5000.00. A non-numeric value throws NumberFormatException, and toPlainString avoids
			// exponent form (1E+4 becomes 10000).
			sql = sql.replace("#begin_wage#", " p." + field_name_begin + " >= " + new BigDecimal(begin_wage.replace("'", "").trim()).toPlainString()); 
		}
		if(end_wage.equals("")|| fields_end.size()==0){
			sql = sql.replace("#end_wage#", " 1 = 1");
		}else{
			Map map = (Map) fields_end.get(0);
			field_name_end=(String)map.get("field_name");
			System.out.println("field_name_begin="+field_name_end);
			sql = sql.replace("#end_wage#", " p." + field_name_end + "<= " + new BigDecimal(end_wage.replace("'", "").trim()).toPlainString());
			System.out.println("field_name_begin="+field_name_end);
		}
		//获取前台录入条件个化条件sql
		if(pk_plan.equals("")){
			sql = sql.replace("#pk_plan#", " 1 = 1"); 
		}else{
			sql = sql.replace("#pk_plan#", " ep.pk_plan=" + pk_plan); 
		}
		if (identity_type.equals("")){
			sql = sql.replace("#identity_type#", " 1 = 1"); 
		}else{
			sql = sql.replace("#identity_type#", " it.pk_identity_type = " + identity_type); 
		}
		if (identity_no.equals(""))
			sql = sql.replace("#identity_no#", " 1 = 1");
		else
			sql = sql.replace("#identity_no#", " p.identity_no = " + identity_no); 
		if(plan_code.equals("")){
			sql = sql.replace("#plan_code#", " 1 = 1");
		}else{
			sql = sql.replace("#plan_code#", " p.plan_code = " + plan_code);
		}
		if (person_status.equals("")){
			sql = sql.replace("#person_status#", " 1 = 1");
		}else{
			sql = sql.replace("#person_status#", " p.person_status = " + person_status);
		}
		// With 'Y' the filter covers the chosen organisation and all of its descendants; otherwise
		// it covers only that organisation. When no organisation is given, both branches fall back
		// to the subtree of the session organisation, which is quoted here because it is a raw
		// key.
		if ("'Y'".equals(isContainSub)) {
			if(!"".equals(pk_org) && pk_org !=null ){
				sql = sql.replace("#pk_org#", " p.pk_org in (select pk_org from sm_org so  start with so.pk_org = " + pk_org + " connect by prior so.pk_org = so.parent_pk)");
			}else{
				sql = sql.replace("#pk_org#", " p.pk_org in (select pk_org from sm_org so  start with so.pk_org = '" + de_pk_org + "' connect by prior so.pk_org = so.parent_pk)");
			}
		} else { 
			if (!"".equals(pk_org)&& pk_org != null ){ 
				sql = sql.replace("#pk_org#", " p.pk_org = " + pk_org);
			}else{
				sql = sql.replace("#pk_org#", " p.pk_org in (select pk_org from sm_org so  start with so.pk_org = '" + de_pk_org + "' connect by prior so.pk_org = so.parent_pk)");
			}
		}
		// The name is matched with LIKE, so any wildcards inside the quoted value take effect.
		if (name.equals(""))
			sql = sql.replace("#name#", " 1 = 1");
		else
			sql = sql.replace("#name#", " p.name like " + (name));
		if (be_effect_date.equals(""))
			sql = sql.replace("#be_effect_date#", " 1 = 1");
		else
			sql = sql.replace("#be_effect_date#", " p.effect_date >= " + (be_effect_date) + ""); 
		if (af_effect_date.equals(""))
			sql = sql.replace("#af_effect_date#", " 1 = 1"); 
		else
			sql = sql.replace("#af_effect_date#", " p.effect_date <= " + (af_effect_date) + ""); 
		
		// Custom fields are substituted last, after every filter placeholder has been filled.
		sql=addCustomFields(sql);
		return sql;
	}
	
	/**
	 * Reads the group's valid Person custom fields in field_order. A plain field adds
	 * ",p.<column>" to the select list. A reference field adds ",ref_<x>.name ref_<x>_name" and
	 * one left join, where <x> is the field name without its first three characters, in lower
	 * case.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private String addCustomFields(String sql) { 
		String pk_group = getGroup_org(getClientENV().getPk_org());
		List custom_fields = getHibernateTemplate().find("from Custom_fieldVO where "
				+ "pk_businesstype = ? and pk_org = ?  and field_status = ? order by field_order",
				new Object[] { "Person", pk_group, Field_status.VALID.getShort() });
			// With no fields, both placeholders become empty.
			if(custom_fields.size() ==0){
				sql = sql.replace("#customfields#", "");
				sql = sql.replace("#customfieldsleftjoin#", "");
			}
			else {
				StringBuffer selectStrBuf = new StringBuffer();
				List<CustomRefDefInfo> customreffieldinfos = new ArrayList<CustomRefDefInfo>();
				for(Iterator it = custom_fields.iterator(); it.hasNext();){
					Custom_fieldVO fieldVO = (Custom_fieldVO) it.next();
					if (Field_type.REF.getShort().equals(fieldVO.getField_type())){
						CustomRefDefInfo refinfo = this.new CustomRefDefInfo();
						refinfo.field = fieldVO.getField_name().toLowerCase();
						// For example, a field named ABCCOLOR gets the alias ref_color, and its
						// column reads as ref_color_name.
						refinfo.refalias = "ref_" + fieldVO.getField_name().substring(3).toLowerCase();
						refinfo.mastertablealias = "p";
						refinfo.group_org = pk_group;
						customreffieldinfos.add(refinfo);
						selectStrBuf.append(" ," + refinfo.refalias + ".name " + refinfo.refalias + "_" + "name");
					}else 
						selectStrBuf.append(" ,p."+fieldVO.getField_name().toLowerCase());
				}
				sql = sql.replace("#customfields#", selectStrBuf.toString());
				
				// If there are no reference fields, only the join placeholder is cleared; the
				// plain columns already added stay.
				if(customreffieldinfos.size() ==0)
					sql = sql.replace("#customfieldsleftjoin#", "");
				else {
					StringBuffer customfieldsleftjoin = new StringBuffer();
					for(Iterator it = customreffieldinfos.iterator(); it.hasNext();){
						CustomRefDefInfo refinfo = (CustomRefDefInfo) it.next();
						customfieldsleftjoin.append(refinfo.buildLeftjoin());
						customfieldsleftjoin.append("\r\n");
					}
					sql = sql.replace("#customfieldsleftjoin#", customfieldsleftjoin.toString());
				}				
			
		}
		return sql;
	}

	/**
	 * Holds what one reference-type field's join needs: the master column, the join alias, the
	 * master table alias and the group organisation.
	 */
	private class CustomRefDefInfo{
		private String templatetable;
		String refalias,field,mastertablealias,group_org;

		/**
		 * The derived-table text is built once per instance and cached with its placeholders
		 * intact. buildLeftjoin fills those placeholders on a copy.
		 */
		private String getTemplatetable() {
			if(templatetable ==null){
				StringBuffer tableTemp = new StringBuffer();
				tableTemp.append(" (select a.* from eprk_custom_refdata a inner join eprk_custom_ref r on a.pk_custom_ref = r.pk_custom_ref ");
				tableTemp.append(" inner join eprk_custom_field f on f.pk_org = #group_org# and f.pk_businesstype = 'Person' ");
				tableTemp.append(" and f.field_name = #fieldname# ");
				tableTemp.append(" and f.pk_custom_ref = r.pk_custom_ref) ");
				templatetable = tableTemp.toString();
			}
			return templatetable;
		}
		/**
		 * Produces " left join (select a.* … f.field_name = 'ABCCOLOR' …) ref_color on p.abccolor
		 * = ref_color.pk_custom_refdata". The field name is upper-cased for the lookup, while the
		 * master column stays lower case.
		 */
		private String buildLeftjoin(){
			StringBuffer leftjoinpart = new StringBuffer();
			leftjoinpart.append(" left join ");
			String tableTemp = getTemplatetable();
			tableTemp = tableTemp.replace("#group_org#", "'" + group_org + "'");
			tableTemp = tableTemp.replace("#fieldname#", "'" + field.toUpperCase() + "'");
			leftjoinpart.append(tableTemp).append(refalias);
			leftjoinpart.append(" on ").append(mastertablealias).append(".").append(field)
				.append(" = ").append(refalias).append(".").append("pk_custom_refdata  ");
			return leftjoinpart.toString();
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private String addContr_infos(String sql, String contr_begin_date, String contr_end_date) {
		// The nested definition's repair class receives only the two contribution dates as its
		// condition.
		QueryDefVO querydefvo = getQueryDefVO("person_month_contr");
		Map condition = new HashMap();
		condition.put("contr_begin_date", contr_begin_date);
		condition.put("contr_end_date", contr_end_date);
		String contrsql = getParamRepairedSql(querydefvo.getParamrepairClass(), querydefvo.getSql(), condition);
		// The template must place #contrinfotemptable# ahead of its SELECT, because the text
		// inserted here starts with WITH.
		sql = sql.replace("#contrinfotemptable#", "with contr_info as ( " + contrsql + ") ");

		// Even indexes hold the personal column and odd indexes the organisation column, so index
		// i belongs to month i/2. For example, 2010-09 to 2010-10 gives contr201009_p,
		// contr201009_c, contr201010_p and contr201010_c.
		String[] monthes = cacuMonthes(contr_begin_date, contr_end_date);
		// 每个月两列：_p 个人缴纳部分，_c 组织缴纳部分
		String[] contrtablenames = new String[monthes.length * 2];
		for (int i = 0; i < contrtablenames.length; i++) {
			if (i % 2 == 0) {
				// 个人的
				contrtablenames[i] = "contr" + monthes[i / 2].replace("-", "") + "_p";
			} else {
				// 组织的
				contrtablenames[i] = "contr" + monthes[i / 2].replace("-", "") + "_c";
			}

		}
		
		StringBuffer contrfieldsBuf = new StringBuffer();
		for (int i = 0; i < contrtablenames.length; i++) {
			// Each added column is aliased to its join alias, for example ",contr201009_p.cash
			// contr201009_p".
			contrfieldsBuf.append("," + contrtablenames[i] + ".cash " + contrtablenames[i]);
		}
		sql = sql.replace("#contrinfofields#", contrfieldsBuf.toString());

		for (int i = 0; i < contrtablenames.length; i++) {
			contrfieldsBuf.append(contrtablenames[i] + ".cash " + contrtablenames[i] + ",");
		}

		StringBuffer contrjoinBuffer = new StringBuffer();

		// Each column gets its own join on person and month, with contr_type 3 for the personal
		// part and 2 for the organisation part. A person with no record for that month gets null.
		for (int i = 0; i < contrtablenames.length; i++) {
			contrjoinBuffer.//添加外链
			append(" left join contr_info ").
					append(contrtablenames[i]).
					append("   on p.pk_person = ").
					append(contrtablenames[i]).append(".pk_person ").
					append(" and ").append(contrtablenames[i]).append(".contr_month = ")
					.append(" '").append(monthes[i / 2]).append("' ");

			if (i % 2 == 0) {
				// 个人的
				contrjoinBuffer.append(" and ").append(contrtablenames[i]).append(".contr_type = 3 ");
			} else {
				// 组织的
				contrjoinBuffer.append(" and ").append(contrtablenames[i]).append(".contr_type = 2 ");
			}
			contrjoinBuffer.append("\n");

		}

		sql = sql.replace("#contrinfoleftjoin#", contrjoinBuffer.toString());
		return sql;
	}

	/**
	 * 计算各个月的格式
	 * 
	 * @param contr_begin_date
	 * @param contr_end_date
	 * @return
	 */
	private String[] cacuMonthes(String contr_begin_date, String contr_end_date) {
		// Dates are read as yyyy-MM-dd with quotes removed: the year comes from characters 0–3 and
		// the month from 5–6, and the day is ignored.
		int byear = Integer.valueOf(contr_begin_date.replaceAll("'", "").substring(0, 4));
		int bmonth = Integer.valueOf(contr_begin_date.replaceAll("'", "").substring(5, 7));
		int eyear = Integer.valueOf(contr_end_date.replaceAll("'", "").substring(0, 4));
		int emonth = Integer.valueOf(contr_end_date.replaceAll("'", "").substring(5, 7));

		// 得到起始月份,
		Month beginmonth = new Month(bmonth, byear);
		// 得到结束月份
		Month endmonth = new Month(emonth, eyear);

		List monthList = new ArrayList();
		// Pads the month to two digits (3 becomes "03"), which matches the 'yyyy-MM' value that
		// the joins compare against contr_month.
		DecimalFormat monthformat = new DecimalFormat("00");

		// Walks the range inclusively. "1999-09-09" to "2003-03-01" gives 43 entries, 1999-09
		// through 2003-03. A start later than the end gives an empty array, so no columns or joins
		// are added, although the WITH clause is still inserted.
		for (Month month = beginmonth; month.compareTo(endmonth) <= 0; month = (Month) month.next()) {
			monthList.add(month.getYearValue() + "-" + monthformat.format(month.getMonth()));
		}

		return (String[]) monthList.toArray(new String[0]);
	}

	/**
	 * Prints the month list for a sample range and the last day of February 1999.
	 */
	public static void main(String[] args) {
		String[] months = new PersonInfoDefRepair().cacuMonthes("1999-09-09", "2003-03-01");
		System.out.printf(" qqq%sff ", Arrays.toString(months));
		System.out.println();
		Month m = new Month(2, 1999);

		System.out.println(new SimpleDateFormat("yyyy-MM-dd").format(m.getEnd()));
	}

	/**
	 * Always loads from query/querydef, whatever the login type.
	 */
	public QueryDefVO getQueryDefVO(String queryId) {
		return QueryUtils.xml2QueryDef("query/querydef/" + queryId + ".xml");
	}
	
	/**
	 * Creates the named class through its no-argument constructor and applies its repair. A null
	 * or empty name returns sql unchanged. Any failure, such as a missing class, a class that is
	 * not a ParamRepair, or an exception from repair, is rethrown as a BusinessException with the
	 * original message.
	 */
	@SuppressWarnings("unchecked")
	private String getParamRepairedSql(String paramrepairClass, String sql, Map condition) {
		if (paramrepairClass != null && paramrepairClass.length() > 0) {
			try {
				ParamRepair paramRepair = (ParamRepair) Class.forName(paramrepairClass).newInstance();
				sql = paramRepair.repair(sql, condition);
				return sql;
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new BusinessException(ex.getMessage());
			}
		} else {
			return sql;
		}
	}
}
