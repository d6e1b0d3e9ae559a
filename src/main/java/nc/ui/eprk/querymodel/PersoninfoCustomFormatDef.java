/*
 * Builds a query-format definition from an XML root element and extends it with the person custom
 * fields loaded from a remote service. The constructor fetches the custom field map once.
 * getCustomFormatDefVO then reads params, quoted queries, components and output properties from
 * the XML into value objects. After the XML parameters it appends one or two invisible query
 * parameters for each qualifying custom field, and it adds a result column for every custom field
 * to the first quoted query only. getParamVO and getColtype supply the per-type settings for those
 * additions.
 */
package nc.ui.eprk.querymodel;

import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.querymodel.repair.CustomModify;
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

/**
 * Each instance keeps the custom field map read at construction and never reloads it, so both
 * parameter and column additions reflect that single snapshot.
 */
public class PersoninfoCustomFormatDef implements CustomModify{
	private SimpleBusiness simpleBusiness = null;
	private Map customFieldMap = null;
	public PersoninfoCustomFormatDef()
	{
		super();
		// Construction needs the remote simpleBusiness service; the "Person" map read here is
		// shared by getcustomFileParamvos and addCustomFields.
		simpleBusiness = (SimpleBusiness) RemoteObjectUtil
		.getRemoteObjec("simpleBusiness", SimpleBusiness.class);
		customFieldMap  = simpleBusiness.getCustomFieldMap("Person");
	}
	
	public FormatDefVO getCustomFormatDefVO(Element root)
	{
		FormatDefVO vo = new FormatDefVO();
		// XML parameters keep document order in the first slots and custom parameters fill the
		// remaining custnum slots, e.g. 4 XML params and 3 custom params give an array of 7 with
		// the custom ones at indexes 4 to 6.
		List params = root.selectNodes("params/param");
		List customFileParamvos = getcustomFileParamvos(customFieldMap);
		int custnum = customFileParamvos.size();
		int paramssize = params.size();
		ParamVO[] paramvos = new ParamVO[params.size()+custnum];
		// Every param element needs type as integer text and isadded, ismust and invisible
		// children; a missing one makes elementTextTrim return null and the equalsIgnoreCase call
		// throws. Only defaultvalue is optional and falls back to an empty string.
		for(int i = 0;i<params.size();i++){
			DefaultElement one_param = (DefaultElement)params.get(i);
			paramvos[i] = new ParamVO();
			paramvos[i].setCode(one_param.elementTextTrim("code"));
			paramvos[i].setName(one_param.elementTextTrim("name"));
			paramvos[i].setType(Integer.parseInt(one_param.elementTextTrim("type")));
			paramvos[i].setIsadded(one_param.elementTextTrim("isadded").equalsIgnoreCase("true"));
			paramvos[i].setOperate_code(one_param.elementTextTrim("operatecode"));
			paramvos[i].setConsult_code(one_param.elementTextTrim("consultcode"));
			paramvos[i].setDependency(one_param.elementTextTrim("dependency"));
			paramvos[i].setRelation(one_param.elementTextTrim("relation"));
			paramvos[i].setIsMust(one_param.elementTextTrim("ismust").equalsIgnoreCase("true"));
			paramvos[i].setDefaultValue(one_param.elementTextTrim("defaultvalue")==null?"":one_param.elementTextTrim("defaultvalue"));
			paramvos[i].setInvisiable(one_param.elementTextTrim("invisible").equalsIgnoreCase("true"));
		}
		
		if(custnum!=0)
		{
			for(int i = 0;i<custnum;i++){
				// Custom parameters are placed as returned, so their order follows the iteration
				// order of the custom field map values.
				paramvos[i+paramssize] = (ParamVO)customFileParamvos.get(i);
			}
		}
		
		List quote_querys = root.selectNodes("quote_querys/query");
		QueryVO[] queryvos = new QueryVO[quote_querys.size()];
		// Each quoted query takes code, name and quoteId from attributes; each of its fields needs
		// coltype and order as integer text or parseInt throws.
		for(int i = 0;i<quote_querys.size();i++){
			DefaultElement one_query = (DefaultElement)quote_querys.get(i);
			queryvos[i] = new QueryVO();
			queryvos[i].setCode(one_query.attributeValue("code"));
			queryvos[i].setName(one_query.attributeValue("name"));
			queryvos[i].setQuoteId(one_query.attributeValue("quoteId"));
			List query_fields = one_query.selectNodes("query_fields/field");
			List fieldvolist = new ArrayList();
			for(int f = 0;f<query_fields.size();f++){
				DefaultElement one_field = (DefaultElement)query_fields.get(f);
				FieldVO fieldvo = new FieldVO();
				fieldvo.setCode(one_field.elementTextTrim("code"));
				fieldvo.setName(one_field.elementTextTrim("name"));
				fieldvo.setColtype(Integer.parseInt(one_field.elementTextTrim("coltype")));
				fieldvo.setOrder(Integer.parseInt(one_field.elementTextTrim("order")));
				fieldvo.setFormat(one_field.elementTextTrim("format"));
				// penetrates is optional; when present, each penetrate child's attributes become
				// one PenetrateVO in document order, and when absent setPenetrates is not called.
				Element penetrateEle = one_field.element("penetrates");
				if(penetrateEle!=null)
				{
					List penetrates = penetrateEle.elements("penetrate");
					PenetrateVO[] penetratevos = new PenetrateVO[penetrates.size()];
					for(int c = 0;c<penetrates.size();c++){
						DefaultElement one_penetrate = (DefaultElement)penetrates.get(c);
						penetratevos[c] = new PenetrateVO();
						penetratevos[c].setDest_code(one_penetrate.attributeValue("dest_code"));
						penetratevos[c].setDisname(one_penetrate.attributeValue("disname"));
						penetratevos[c].setExpression(one_penetrate.attributeValue("expression"));
					}
					fieldvo.setPenetrates(penetratevos);
				}
				fieldvolist.add(fieldvo);
			}
			// Custom result columns go only to the first quoted query, after its XML fields; later
			// queries get their XML fields alone.
			if(i==0)
				addCustomFields(fieldvolist);
			FieldVO[] fieldvos = new FieldVO[fieldvolist.size()];
			fieldvos = (FieldVO[])fieldvolist.toArray(fieldvos);
			queryvos[i].setQuery_fields(fieldvos);
		}
		
		List components = root.selectNodes("components/component");
		ComponentVO[] componentvos = new ComponentVO[components.size()];
		for(int i = 0;i<components.size();i++){
			DefaultElement one_com = (DefaultElement)components.get(i);
			componentvos[i] = new ComponentVO();
			componentvos[i].setCode(one_com.attributeValue("code"));;
			componentvos[i].setName(one_com.attributeValue("name"));
			componentvos[i].setType(Integer.parseInt(one_com.attributeValue("type")));
			List attributes = one_com.selectNodes("attributes/property");
			Map attributes_map = new HashMap();
			for(int a = 0;a<attributes.size();a++){
				DefaultElement one_prop = (DefaultElement)attributes.get(a);
				String name = one_prop.attributeValue("name");
				String value = one_prop.attributeValue("value");
				// Property names are map keys, so a repeated name keeps the last value; the same
				// holds for output properties below.
				attributes_map.put(name, value);
			}
			componentvos[i].setAttributes(attributes_map);
		}
		
		List output_property = root.selectNodes("output_param/property");
		Map output_map = new HashMap();
		for(int i = 0;i<output_property.size();i++){
			DefaultElement one_prop = (DefaultElement)output_property.get(i);
			String name = one_prop.attributeValue("name");
			String value = one_prop.attributeValue("value");
			output_map.put(name, value);
		}
		
		vo.setCode(root.elementTextTrim("code"));
		vo.setName(root.elementTextTrim("name"));
		// paramRepairClass is set only when the element exists, so an absent element leaves
		// FormatDefVO's own value untouched.
		if(root.element("paramRepairClass")!=null)
			vo.setParamRepairClass(root.elementTextTrim("paramRepairClass"));
		vo.setParams(paramvos);
		vo.setQuote_querys(queryvos);
		vo.setComponents(componentvos);
		vo.setOutput_param(output_map);
		return vo;
	}
	
	
	/**
	 * Keeps custom fields whose is_show_in_query is true (null counts as false) and whose status
	 * is VALID, then maps each by type: CHAR and REF give one parameter, NUM gives a min/max pair,
	 * DATE gives a start/end pair, any other type gives none. For example a valid, shown NUM field
	 * named F1 yields MINF1 then MAXF1.
	 */
	private List getcustomFileParamvos(Map customFieldMap)
	{
		List list = new ArrayList();
		Iterator iterator = customFieldMap.values().iterator();
		while (iterator.hasNext()) {
			Custom_fieldVO cfvo = (Custom_fieldVO) iterator.next();
			
			String custom_name = cfvo.getCustom_name();
			int field_status = cfvo.getField_status().shortValue();
			int field_type = cfvo.getField_type().shortValue();
			String field_name = cfvo.getField_name();
			if ((cfvo.getIs_show_in_query()!=null) && (cfvo.getIs_show_in_query().booleanValue())&& (field_status== Field_status.VALID.getShort().shortValue())) {
				ParamVO pvo = null;
				if(field_type == Field_type.CHAR.getShort().shortValue()){				
					 pvo = getParamVO(cfvo,"char");					 
					 list.add(pvo);
				}else if(field_type == Field_type.NUM.getShort().shortValue()){					 
					 pvo = getParamVO(cfvo,"small_num");					 
					 list.add(pvo);					 
					 pvo = getParamVO(cfvo,"big_num");					 
					 list.add(pvo);
				}else if(field_type == Field_type.REF.getShort().shortValue()){					 
					 pvo = getParamVO(cfvo,"ref");					 
					 list.add(pvo);				
				}else if(field_type == Field_type.DATE.getShort().shortValue()){
					pvo = getParamVO(cfvo,"start_date");
					list.add(pvo);
					pvo = getParamVO(cfvo,"end_date");                   
					list.add(pvo);
				}
			}
		}	

		return list;
	}
	
	/**
	 * Sets the values shared by every custom parameter (code and name from the field, not added,
	 * not required, invisible) and then overrides type, operator, consult code and relation for
	 * the flag. The range flags also prefix code and name so the two halves of a pair get distinct
	 * codes. An unknown flag returns only the shared values.
	 */
	private ParamVO getParamVO(Custom_fieldVO cfvo,String flag)
	{
		
		ParamVO paramvo = new ParamVO();
		paramvo.setCode(cfvo.getField_name());
		paramvo.setName(cfvo.getCustom_name());		
		paramvo.setIsadded(false);
		paramvo.setIsMust(false);
		paramvo.setDefaultValue(null);
		paramvo.setDependency(null);
		paramvo.setInvisiable(true);
		
		if(flag.equals("char")){			
			paramvo.setType(0);
			paramvo.setOperate_code("=");
			paramvo.setConsult_code(null);
			paramvo.setRelation("and");
		}
		
		if(flag.equals("ref")){			
			paramvo.setType(3);
			paramvo.setOperate_code("=");
			paramvo.setConsult_code("nc.ui.eprk.ref.Custom_refdataQueryRef");
			paramvo.setRelation("and");
		}
		
		if(flag.equals("small_num")){
			paramvo.setCode( "MIN"+cfvo.getField_name());			
			paramvo.setName("最小"+cfvo.getCustom_name());			
			paramvo.setType(0);
			paramvo.setOperate_code("&gt;=");
			paramvo.setConsult_code(null);		
			paramvo.setRelation("and");
		}
		
		if(flag.equals("big_num")){
			paramvo.setCode( "MAX"+cfvo.getField_name());			
			paramvo.setName("最大"+cfvo.getCustom_name());			
			paramvo.setType(0);
			paramvo.setOperate_code("&lt;=");
			paramvo.setConsult_code(null);			
			paramvo.setRelation("and");
		}
		
		if(flag.equals("start_date")){
			paramvo.setCode("BEGIN"+cfvo.getField_name());			
			paramvo.setName("起始"+cfvo.getCustom_name());			
			paramvo.setType(4);
			paramvo.setOperate_code("&gt;=");
			paramvo.setConsult_code("日历");
			paramvo.setRelation("and");
		}
		
		if(flag.equals("end_date")){
			paramvo.setCode("END"+cfvo.getField_name());			
			paramvo.setName("截止"+cfvo.getCustom_name());			
			paramvo.setType(4);
			paramvo.setOperate_code("&lt;=");
			paramvo.setConsult_code("日历");	
			paramvo.setRelation("and");
		}
		return paramvo;
	}
	
	/**
	 * Appends one FieldVO for every entry in the custom field map, without the show and status
	 * checks used for parameters. Order values continue from the existing field count: with 5
	 * fields present, the first custom column gets order 6.
	 */
	private void addCustomFields(List fieldvolist)
	{
		int order = fieldvolist.size();//获得初始OrderValue
		Iterator iterator = customFieldMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			String field = (String)entry.getKey();
			Custom_fieldVO cusfvo = (Custom_fieldVO)entry.getValue();
			FieldVO fieldvo = new FieldVO();
			
			if(cusfvo.getField_type().equals(Field_type.REF.getShort())){
				// A REF field gets a name column built from its field name minus the first three
				// characters, e.g. REFX1 gives ref_x1_name; a field name shorter than three
				// characters makes substring throw. Other types use the lower-cased map key as the
				// column code.
				fieldvo.setCode("ref_"+cusfvo.getField_name().substring(3).toLowerCase()+"_name");
			}else{
				fieldvo.setCode(field.toLowerCase());
			}
			fieldvo.setColtype(getColtype(cusfvo.getField_type()));
			if(cusfvo.getMaxdigit()!=null&&cusfvo.getMaxdigit().intValue()==0)////针对长整型
			    fieldvo.setColtype(0);
			fieldvo.setName(cusfvo.getCustom_name());
			fieldvo.setOrder(++order);
			fieldvolist.add(fieldvo);
			}
		
	}
	/**
	 * 根据字段类型返回列类型：数值为1，其余为0
	 */
	private int getColtype(Short field_type)
	{
		// Comparison uses equals on the Short, so a null field_type falls through every check and
		// returns 0.
		if(Field_type.CHAR.getShort().equals(field_type))
		{
			return 0;
		}
		
		if(Field_type.DATE.getShort().equals(field_type))
		{
			return 0;
		}
		if(Field_type.NUM.getShort().equals(field_type))
		{
			return 1;
		}
		if(Field_type.REF.getShort().equals(field_type))
		{
			return 0;
		}
			
		return 0;
	}
}
