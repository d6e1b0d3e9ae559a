/*
 * Builds a query definition from a query-model XML root and adds search parameters and result
 * columns generated from custom fields. setBusinesstype must be called before
 * getCustomFormatDefVO, because customFieldMap is only set there and is read by both the parameter
 * and the column builders. The XML params, quote_querys, components and output_param nodes are
 * copied into value objects. Parameters for custom fields go after the XML parameters, and custom
 * result columns are added to the first quoted query only.
 */
package nc.ui.eprk.querymodel;

import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.querymodel.repair.CustomModify;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.vo.foundation.querymodel.ComponentVO;
import gbu.vo.foundation.querymodel.FieldVO;
import gbu.vo.foundation.querymodel.FormatDefVO;
import gbu.vo.foundation.querymodel.ParamVO;
import gbu.vo.foundation.querymodel.PenetrateVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.vo.eprk.Custom_fieldVO;
import nc.vo.eprk.enumtype.Field_status;
import nc.vo.eprk.enumtype.Field_type;

import org.dom4j.Element;
import org.dom4j.tree.DefaultElement;

public class CommonCustomFieldFormatDef implements CustomModify {

	// 单据类型
	public String getBusinesstype() {
		return businesstype;
	}

	/**
	 * Each call reloads the custom field map through the remote simpleBusiness object for the
	 * given type.
	 */
	public void setBusinesstype(String businesstype) {
		this.businesstype = businesstype;
		customFieldMap = simpleBusiness.getCustomFieldMap(businesstype);
	}

	/**
	 * The remote object is looked up once, when this object is constructed.
	 */
	private SimpleBusiness simpleBusiness = (SimpleBusiness) RemoteObjectUtil.getRemoteObjec("simpleBusiness",
			SimpleBusiness.class);

	/**
	 * Keys are used as column codes and values are Custom_fieldVO entries; see addCustomFields.
	 */
	private Map customFieldMap;// 自定义字段

	private String businesstype;

	public FormatDefVO getCustomFormatDefVO(Element root) {
		FormatDefVO vo = new FormatDefVO();
		// 处理params节点,即查询面板定义
		List params = root.selectNodes("params/param"); //$NON-NLS-1$
		// 获取自定义字段
		List customFileParamvos = getcustomFileParamvos(customFieldMap);
		int custnum = customFileParamvos.size();
		int paramssize = params.size();
		// The array holds the XML parameters first, at indexes 0 to paramssize-1, followed by the
		// custom ones.
		ParamVO[] paramvos = new ParamVO[params.size() + custnum];
		for (int i = 0; i < params.size(); i++) {
			DefaultElement one_param = (DefaultElement) params.get(i);
			paramvos[i] = new ParamVO();
			paramvos[i].setCode(one_param.elementTextTrim("code")); //$NON-NLS-1$
			paramvos[i].setName(one_param.elementTextTrim("name")); //$NON-NLS-1$
			// type must be numeric, or parseInt throws NumberFormatException.
			paramvos[i].setType(Integer.parseInt(one_param.elementTextTrim("type"))); //$NON-NLS-1$
			// dom4j returns null for a missing child element, so isadded, ismust and invisible
			// must all be present or equalsIgnoreCase throws a NullPointerException.
			paramvos[i].setIsadded(one_param.elementTextTrim("isadded").equalsIgnoreCase("true")); //$NON-NLS-1$ //$NON-NLS-2$
			paramvos[i].setOperate_code(one_param.elementTextTrim("operatecode")); //$NON-NLS-1$
			paramvos[i].setConsult_code(one_param.elementTextTrim("consultcode")); //$NON-NLS-1$
			paramvos[i].setDependency(one_param.elementTextTrim("dependency")); //$NON-NLS-1$
			paramvos[i].setRelation(one_param.elementTextTrim("relation")); //$NON-NLS-1$
			paramvos[i].setIsMust(one_param.elementTextTrim("ismust").equalsIgnoreCase("true")); //$NON-NLS-1$ //$NON-NLS-2$
			// A missing defaultvalue element becomes an empty string instead of null.
			paramvos[i].setDefaultValue(one_param.elementTextTrim("defaultvalue") == null ? "" : one_param
					.elementTextTrim("defaultvalue")); //$NON-NLS-1$ //$NON-NLS-2$
			paramvos[i].setInvisiable(one_param.elementTextTrim("invisible").equalsIgnoreCase("true")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (custnum != 0) {
			for (int i = 0; i < custnum; i++) {
				paramvos[i + paramssize] = (ParamVO) customFileParamvos.get(i);
			}
		}

		// 处理query节点,即查询条件的关联关系
		List quote_querys = root.selectNodes("quote_querys/query"); //$NON-NLS-1$
		QueryVO[] queryvos = new QueryVO[quote_querys.size()];
		for (int i = 0; i < quote_querys.size(); i++) {
			DefaultElement one_query = (DefaultElement) quote_querys.get(i);
			queryvos[i] = new QueryVO();
			queryvos[i].setCode(one_query.attributeValue("code")); //$NON-NLS-1$
			queryvos[i].setName(one_query.attributeValue("name")); //$NON-NLS-1$
			queryvos[i].setQuoteId(one_query.attributeValue("quoteId")); //$NON-NLS-1$

			List query_fields = one_query.selectNodes("query_fields/field"); //$NON-NLS-1$
			List fieldvolist = new ArrayList();
			for (int f = 0; f < query_fields.size(); f++) {
				DefaultElement one_field = (DefaultElement) query_fields.get(f);
				FieldVO fieldvo = new FieldVO();
				fieldvo.setCode(one_field.elementTextTrim("code")); //$NON-NLS-1$
				fieldvo.setName(one_field.elementTextTrim("name")); //$NON-NLS-1$
				// coltype and order must be numeric text.
				fieldvo.setColtype(Integer.parseInt(one_field.elementTextTrim("coltype"))); //$NON-NLS-1$
				fieldvo.setOrder(Integer.parseInt(one_field.elementTextTrim("order"))); //$NON-NLS-1$
				fieldvo.setFormat(one_field.elementTextTrim("format"));// 格式化 //$NON-NLS-1$
				// 穿透
				Element penetrateEle = one_field.element("penetrates"); //$NON-NLS-1$
				if (penetrateEle != null) {
					List penetrates = penetrateEle.elements("penetrate"); //$NON-NLS-1$
					PenetrateVO[] penetratevos = new PenetrateVO[penetrates.size()];
					for (int c = 0; c < penetrates.size(); c++) {
						DefaultElement one_penetrate = (DefaultElement) penetrates.get(c);
						penetratevos[c] = new PenetrateVO();
						penetratevos[c].setDest_code(one_penetrate.attributeValue("dest_code")); //$NON-NLS-1$
						penetratevos[c].setDisname(one_penetrate.attributeValue("disname")); //$NON-NLS-1$
						penetratevos[c].setExpression(one_penetrate.attributeValue("expression")); //$NON-NLS-1$
					}
					fieldvo.setPenetrates(penetratevos);
				}
				fieldvolist.add(fieldvo);
			}

			// Custom columns go only into the first quoted query; later queries keep just their
			// XML fields.
			if (i == 0) {
				// 添加自定义字段
				addCustomFields(fieldvolist);
			}

			FieldVO[] fieldvos = (FieldVO[]) fieldvolist.toArray(new FieldVO[fieldvolist.size()]);
			queryvos[i].setQuery_fields(fieldvos);
		}

		// 处理component节点,即查询方法的处理
		List components = root.selectNodes("components/component"); //$NON-NLS-1$
		ComponentVO[] componentvos = new ComponentVO[components.size()];
		for (int i = 0; i < components.size(); i++) {
			DefaultElement one_com = (DefaultElement) components.get(i);
			componentvos[i] = new ComponentVO();
			componentvos[i].setCode(one_com.attributeValue("code")); //$NON-NLS-1$
			componentvos[i].setName(one_com.attributeValue("name")); //$NON-NLS-1$
			componentvos[i].setType(Integer.parseInt(one_com.attributeValue("type"))); //$NON-NLS-1$

			List attributes = one_com.selectNodes("attributes/property"); //$NON-NLS-1$
			Map attributes_map = new HashMap();
			for (int a = 0; a < attributes.size(); a++) {
				DefaultElement one_prop = (DefaultElement) attributes.get(a);
				String name = one_prop.attributeValue("name"); //$NON-NLS-1$
				String value = one_prop.attributeValue("value"); //$NON-NLS-1$
				// If two properties share a name, the later value replaces the earlier one in the
				// HashMap.
				attributes_map.put(name, value);
			}
			componentvos[i].setAttributes(attributes_map);
		}

		List output_property = root.selectNodes("output_param/property"); //$NON-NLS-1$
		Map output_map = new HashMap();
		for (int i = 0; i < output_property.size(); i++) {
			DefaultElement one_prop = (DefaultElement) output_property.get(i);
			String name = one_prop.attributeValue("name"); //$NON-NLS-1$
			String value = one_prop.attributeValue("value"); //$NON-NLS-1$
			output_map.put(name, value);
		}

		vo.setCode(root.elementTextTrim("code")); //$NON-NLS-1$
		vo.setName(root.elementTextTrim("name")); //$NON-NLS-1$
		// The repair class is set only when the element exists, so otherwise the VO keeps its
		// default.
		if (root.element("paramRepairClass") != null) { //$NON-NLS-1$
			vo.setParamRepairClass(root.elementTextTrim("paramRepairClass")); //$NON-NLS-1$
		}
		vo.setParams(paramvos);
		vo.setQuote_querys(queryvos);
		vo.setComponents(componentvos);
		vo.setOutput_param(output_map);

		return vo;
	}

	/**
	 * @description 获取自定义字段的查询
	 * @param customFieldMap
	 * @return
	 */
	private List getcustomFileParamvos(Map customFieldMap) {
		// Only fields flagged to show in the query panel and whose status is VALID produce
		// parameters. CHAR and REF fields give one parameter each, NUM and DATE give two for a
		// range, and any other type gives none. For example, a valid NUM field F1 yields MINF1 and
		// then MAXF1.
		List list = new ArrayList();
		Iterator iterator = customFieldMap.values().iterator();
		while (iterator.hasNext()) {
			Custom_fieldVO cfvo = (Custom_fieldVO) iterator.next();
			String custname = cfvo.getCustom_name();
			// shortValue throws if the status or the type is null.
			int field_status = cfvo.getField_status().shortValue();// 状态
			int field_type = cfvo.getField_type().shortValue();// 字段类型
			String field_name = cfvo.getField_name();// 字段名
			ParamVO pvo;
			if (cfvo.getIs_show_in_query() != null && cfvo.getIs_show_in_query() && // 有效并且被选中时，才在查询面板显示
					field_status == Field_status.VALID.getShort()) {
				if (field_type == Field_type.CHAR.getShort()) {
					pvo = getParamVO(cfvo, "char");
					list.add(pvo);
				} else if (field_type == Field_type.NUM.getShort()) {
					pvo = getParamVO(cfvo, "small_num");
					list.add(pvo);
					pvo = getParamVO(cfvo, "big_num");
					list.add(pvo);
				} else if (field_type == Field_type.REF.getShort()) {
					pvo = getParamVO(cfvo, "ref");
					list.add(pvo);
				} else if (field_type == Field_type.DATE.getShort()) {
					pvo = getParamVO(cfvo, "start_date");
					list.add(pvo);
					pvo = getParamVO(cfvo, "end_date");
					list.add(pvo);
				}
			}
		}
		return list;
	}

	/**
	 * @description 通过flag返回相应的查询面板
	 * @param cfvo
	 * @param flag
	 * @return
	 */
	private ParamVO getParamVO(Custom_fieldVO cfvo, String flag) {
		// Common defaults are set first, then the block matching flag overrides code, name, type
		// and operator. An unknown flag returns a parameter with only the defaults.
		ParamVO paramvo = new ParamVO();
		paramvo.setCode(cfvo.getField_name());
		paramvo.setName(cfvo.getCustom_name());
		paramvo.setIsadded(false);
		paramvo.setIsMust(false);
		paramvo.setDefaultValue(null);
		paramvo.setDependency(null);
		paramvo.setInvisiable(true);// 在查询面板显示时，客户可自行选择
		if (flag.equals("char")) {
			paramvo.setType(0);
			paramvo.setOperate_code("=");
			paramvo.setConsult_code(null);
			paramvo.setRelation("and");
		}
		if (flag.equals("ref")) {// 参照类型，附加条件，比较需要传过来的参数
			// Ref data is limited to rows whose reference belongs to the client's group_org
			// organisation and matches this field name (uppercased) and business type. Each
			// embedded value is quote-escaped first.
			paramvo.setType(3);
			paramvo.setOperate_code("=");
			paramvo.setConsult_code("nc.ui.eprk.ref.Custom_refdataQueryRef");
			ClientENV instance = ClientENV.getInstance();
			String pk_org = escapeLiteral((String) instance.getValue("group_org"));
			String wherePart = "pk_custom_refdata in(  select ecr.pk_custom_refdata from eprk_custom_refdata ecr  "
					+ "left join eprk_custom_ref ecrf on ecr.pk_custom_ref = ecrf.pk_custom_ref "
					+ " left join sm_org so on ecrf.pk_org = so.pk_org "
					+ " where so.one_level_org = '"
					+ pk_org
					+ "' and ecrf.pk_custom_ref = (" // 当前公司下，当前业务类型，当前自定义名称的主键
					+ " select ec.pk_custom_ref from eprk_custom_field ec where ec.pk_org = '"
					+ pk_org
					+ "' "
					+ " and ec.field_name = '"
					+ escapeLiteral(cfvo.getField_name().toUpperCase())
					+ "' and ec.pk_businesstype = '" + escapeLiteral(businesstype) + "'  ) )";
			paramvo.setRefWherepart(wherePart);
			paramvo.setRelation("and");
		}

		if (flag.equals("small_num")) {
			// The MIN and MAX prefixes keep the two range parameters of one field from sharing a
			// code.
			paramvo.setCode("MIN" + cfvo.getField_name());
			paramvo.setName("最小" + cfvo.getCustom_name());
			paramvo.setType(0);
			// The operator is stored as the XML-escaped text &gt;= rather than >=.
			paramvo.setOperate_code("&gt;=");
			paramvo.setConsult_code(null);
			paramvo.setRelation("and");
		}
		if (flag.equals("big_num")) {
			paramvo.setCode("MAX" + cfvo.getField_name());
			paramvo.setName("最大" + cfvo.getCustom_name());
			paramvo.setType(0);
			paramvo.setOperate_code("&lt;=");
			paramvo.setConsult_code(null);
			paramvo.setRelation("and");
		}

		if (flag.equals("start_date")) {
			// The BEGIN and END prefixes give the two date parameters distinct codes; type 4 and
			// the calendar consult code are used for both.
			paramvo.setCode("BEGIN" + cfvo.getField_name());
			paramvo.setName("起始" + cfvo.getCustom_name());
			paramvo.setType(4);
			paramvo.setOperate_code("&gt;=");
			paramvo.setConsult_code("日历");
			paramvo.setRelation("and");
		}
		if (flag.equals("end_date")) {
			paramvo.setCode("END" + cfvo.getField_name());
			paramvo.setName("截止" + cfvo.getCustom_name());
			paramvo.setType(4);
			paramvo.setOperate_code("&lt;=");
			paramvo.setConsult_code("日历");
			paramvo.setRelation("and");
		}
		return paramvo;
	}

	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * @description 获得自定义字段的查询返回值
	 * @param fieldvolist
	 */
	private void addCustomFields(List fieldvolist) {
		// parse customFieldMap
		int order = fieldvolist.size();
		for (Iterator iterator = customFieldMap.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String field = (String) entry.getKey();
			Custom_fieldVO cusfvo = (Custom_fieldVO) entry.getValue();
			FieldVO fieldvo = new FieldVO();
			// For reference fields the first three characters of the field name are dropped and
			// the rest is wrapped. For example, XYZCODE gives ref_code_name. A name shorter than
			// three characters makes substring throw.
			if (cusfvo.getField_type().equals(Field_type.REF.getShort())) {// 如果是引用类型，那么在查询的时候字段号调整
				fieldvo.setCode("ref_" + cusfvo.getField_name().substring(3).toLowerCase() + "_name");
			} else {
				// Other types use the lowercased map key, not getField_name.
				fieldvo.setCode(field.toLowerCase());
			}
			fieldvo.setColtype(getColtype(cusfvo.getField_type()));
			// A maxdigit of exactly 0 forces column type 0 whatever the field type gave; a null
			// maxdigit leaves it unchanged.
			if (cusfvo.getMaxdigit() != null && cusfvo.getMaxdigit().intValue() == 0) {
				fieldvo.setColtype(0);
			}
			fieldvo.setName(cusfvo.getCustom_name());
			order = order + 1;
			fieldvo.setOrder(order);// 自定义字段排列在最后
			fieldvolist.add(fieldvo);
		}

	}

	/**
	 * @description 获取字段类型对应的列类型
	 * @param field_type
	 * @return
	 */
	private int getColtype(Short field_type) {
		// Only NUM maps to column type 1; CHAR, DATE, REF, null and any other value all give 0.
		if (Field_type.CHAR.getShort().equals(field_type)) {
			return 0;
		}
		if (Field_type.DATE.getShort().equals(field_type)) {
			return 0;
		}
		if (Field_type.NUM.getShort().equals(field_type)) {
			return 1;
		}
		if (Field_type.REF.getShort().equals(field_type)) {
			return 0;
		}
		return 0;
	}
}
