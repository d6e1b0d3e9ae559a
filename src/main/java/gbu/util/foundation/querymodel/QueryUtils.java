/*
 * Converts query and format definitions between XML and value objects, builds SQL WHERE text from
 * parameter values, and offers small lookup and UI helpers. Readers take a config path, resolve it
 * to a stream through ConfigFactory, parse it with dom4j and close the stream in a finally block.
 * Writers build a dom4j tree and pretty-print it as gb2312 to a file. formatDef2Xml emits the same
 * element and attribute layout that xml2FormatDef reads, so a format file can be saved and
 * reloaded. Every checked failure is wrapped in a RuntimeException.
 */
package gbu.util.foundation.querymodel;

import gbu.ui.foundation.querymodel.ComboxItem;
import gbu.ui.foundation.querymodel.repair.CustomModify;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.querymodel.ComponentVO;
import gbu.vo.foundation.querymodel.FieldVO;
import gbu.vo.foundation.querymodel.FormatDefVO;
import gbu.vo.foundation.querymodel.ParamVO;
import gbu.vo.foundation.querymodel.PenetrateVO;
import gbu.vo.foundation.querymodel.QueryDefVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.dom4j.tree.DefaultElement;

/**
 * @description:查询相关的帮助类
 */
public class QueryUtils
{
	/**
	 * xml->对象转换
	 * @param file
	 * @return
	 */
	public static QueryDefVO xml2QueryDef(String file)
	{
		// Resolution of the name is left to ConfigFactory; a null stream means the definition
		// could not be found and is reported as a BusinessException rather than a parse error.
		InputStream inputstream = ConfigFactory.getInputStream(file);
		if (inputstream == null)
		{
			throw new BusinessException("找不到查询定义" + file);
		}
		return xml2QueryDef(inputstream);
	}

	/**
	 * xml->对象转换
	 * @param inputstream
	 * @return
	 */
	public static QueryDefVO xml2QueryDef(InputStream inputstream)
	{
		// The result is assigned inside the try so the finally block can close the stream on both
		// success and failure before it is returned.
		QueryDefVO vo = null;

		try
		{
			SAXReader saxreader = new SAXReader();
			// Sets the reader's fallback encoding to gb2312, matching the encoding the writers in
			// this class declare.
			saxreader.setEncoding("gb2312");
			// 禁止解析外部实体
			saxreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			vo = new QueryDefVO();

			Document doc = saxreader.read(inputstream);// 通过输入源构造一个Document
			Element root = doc.getRootElement();
			// elementTextTrim yields null when there is no sql element, so the returned definition
			// can carry a null SQL.
			String sql = root.elementTextTrim("sql");
			vo.setSql(sql);

			if (root.element("repairClass") != null)
			{
				vo.setRepairClass(root.elementTextTrim("repairClass"));
			}
			if (root.element("paramrepairClass") != null)
			{
				vo.setParamrepairClass(root.elementTextTrim("paramrepairClass"));
			}
			// Collects every direct child of the root, keyed by element name with trimmed text, so
			// sql and the repair class names also appear here; a repeated element name keeps only
			// its last text.
			Map defineMap = new HashMap();
		
			List elelist = root.elements();
			Iterator iterator=elelist.iterator();
			while (iterator.hasNext())
			{
				Element ele=(Element)iterator.next();
				defineMap.put(ele.getName(), ele.getText().trim());
			}
			vo.setDefineMap(defineMap);
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
		finally
		{
			// Closing here also covers the parse-failure path; a failing close is wrapped and
			// replaces any exception already in flight.
			if (inputstream != null)
			{
				try
				{
					inputstream.close();
				}
				catch (Exception ex)
				{
					throw new RuntimeException(ex);
				}
			}
		}
		return vo;
	}

	/**
	 * 查询定义格式转换为xml
	 * @param querydefvo
	 * @param file_path
	 */
	public static void queryDef2Xml(QueryDefVO querydefvo, String file_path)
	{
		XMLWriter writer = null;
		try
		{
			// Only the SQL is written under a query root, so reading the file back with
			// xml2QueryDef gives a defineMap holding just the sql entry.
			String sql = querydefvo.getSql();

			Document document = DocumentHelper.createDocument();
			Element rootEle = document.addElement("query");

			Element sqlEle = rootEle.addElement("sql");
			sqlEle.setText(sql);

			// 生成xml的样式
			OutputFormat format = OutputFormat.createPrettyPrint();
			// Pretty printing with no blank line after the XML declaration, and the gb2312
			// encoding matches what xml2QueryDef sets on its reader.
			format.setNewLineAfterDeclaration(false);
			format.setEncoding("gb2312");
			writer = new XMLWriter(new FileOutputStream(new File(file_path)), format); // bytes in the declared gb2312
			writer.write(document);
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
		finally
		{
			if (writer != null)
			{
				try
				{
					// Closing the writer also closes the FileOutputStream it wraps.
					writer.close();
				}
				catch (Exception ex)
				{
					throw new RuntimeException(ex);
				}
			}
		}
	}

	/**
	 * 格式输入流
	 * @param file
	 * @return
	 */
	public static FormatDefVO xml2FormatDef(String file)
	{
		// Same lookup contract as xml2QueryDef: a missing resource becomes a BusinessException
		// naming the template.
		InputStream inputstream = ConfigFactory.getInputStream(file);
		if (inputstream == null)
		{
			throw new BusinessException("未找到对应的格式模板:" + file + "!");
		}
		return xml2FormatDef(inputstream);
	}

	/**
	 * 格式输入流
	 * @param inputstream
	 * @return
	 */
	public static FormatDefVO xml2FormatDef(InputStream inputstream)
	{
		FormatDefVO vo = null;

		try
		{
			SAXReader saxreader = new SAXReader();
			// 禁止解析外部实体
			saxreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			vo = new FormatDefVO();
			Document doc = saxreader.read(inputstream);
			Element root = doc.getRootElement();

			// When a custommodify element exists, its trimmed text is a class name, and that class
			// builds the whole result from the root element instead of the generic parsing below.
			Element cusEle = root.element("custommodify");
			if (cusEle != null)// 如果存在custommodify节点，不需要以前的格式定义信息
			{
				vo.setParamRepairClass(root.elementTextTrim("custommodify"));
				// Reflective creation needs a public no-argument constructor, and the class must
				// be a CustomModify or the cast fails; both failures surface as RuntimeException.
				CustomModify customModify = (CustomModify) Class.forName(root.elementTextTrim("custommodify")).newInstance();

				// Each XML attribute on custommodify is copied by name onto the instance through
				// its bean setter, so an attribute such as a="x" calls setA("x") before the
				// instance builds the result.
				for (int i = 0; i < cusEle.attributeCount(); i++)
				{
					Attribute attribute = cusEle.attribute(i);
					String attrName = attribute.getName();
					String attrValue = attribute.getValue();
					BeanUtils.setProperty(customModify, attrName, attrValue);// 找setter方法，把值赋进去。
				}

				// Returning from inside the try still runs the finally block, so the stream is
				// closed on this path too.
				return customModify.getCustomFormatDefVO(root);
			}

			// Each param element must contain type, isadded, ismust and invisible: type is parsed
			// as an int, and the three flags are compared case-insensitively with true, so a
			// missing flag element throws.
			List params = root.selectNodes("params/param");
			ParamVO[] paramvos = new ParamVO[params.size()];
			for (int i = 0; i < params.size(); i++)
			{
				DefaultElement one_param = (DefaultElement) params.get(i);
				paramvos[i] = new ParamVO();
				paramvos[i].setCode(one_param.elementTextTrim("code"));
				paramvos[i].setName(one_param.elementTextTrim("name"));
				paramvos[i].setType(Integer.parseInt(one_param.elementTextTrim("type")));
				paramvos[i].setIsadded(one_param.elementTextTrim("isadded").equalsIgnoreCase("true") ? true : false);
				paramvos[i].setOperate_code(one_param.elementTextTrim("operatecode"));
				paramvos[i].setConsult_code(one_param.elementTextTrim("consultcode"));
				paramvos[i].setDependency(one_param.elementTextTrim("dependency"));
				paramvos[i].setRelation(one_param.elementTextTrim("relation"));
				paramvos[i].setRefWherepart(one_param.elementTextTrim("refWherepart"));
				paramvos[i].setIsMust(one_param.elementTextTrim("ismust").equalsIgnoreCase("true") ? true : false);
				// A missing defaultvalue element becomes an empty string rather than null.
				paramvos[i].setDefaultValue(one_param.elementTextTrim("defaultvalue") == null ? "" : one_param.elementTextTrim("defaultvalue")); 
				paramvos[i].setInvisiable(one_param.elementTextTrim("invisible").equalsIgnoreCase("true") ? true : false);
			}

			List quote_querys = root.selectNodes("quote_querys/query");
			QueryVO[] queryvos = new QueryVO[quote_querys.size()];
			for (int i = 0; i < quote_querys.size(); i++)
			{
				DefaultElement one_query = (DefaultElement) quote_querys.get(i);
				queryvos[i] = new QueryVO();
				queryvos[i].setCode(one_query.attributeValue("code"));
				queryvos[i].setName(one_query.attributeValue("name"));
				queryvos[i].setQuoteId(one_query.attributeValue("quoteId"));

				// Field coltype and order are required integers; penetrates is optional, and a
				// field without it keeps whatever default penetrates value FieldVO has.
				List query_fields = one_query.selectNodes("query_fields/field");
				FieldVO[] fieldvos = new FieldVO[query_fields.size()];
				for (int f = 0; f < query_fields.size(); f++)
				{
					DefaultElement one_field = (DefaultElement) query_fields.get(f);
					fieldvos[f] = new FieldVO();
					fieldvos[f].setCode(one_field.elementTextTrim("code"));
					fieldvos[f].setName(one_field.elementTextTrim("name"));
					fieldvos[f].setColtype(Integer.parseInt(one_field.elementTextTrim("coltype")));
					fieldvos[f].setOrder(Integer.parseInt(one_field.elementTextTrim("order")));
					fieldvos[f].setFormat(one_field.elementTextTrim("format"));

					Element penetrateEle = one_field.element("penetrates");
					if (penetrateEle != null)
					{
						List penetrates = penetrateEle.elements("penetrate");
						PenetrateVO[] penetratevos = new PenetrateVO[penetrates.size()];
						for (int c = 0; c < penetrates.size(); c++)
						{
							DefaultElement one_penetrate = (DefaultElement) penetrates.get(c);
							penetratevos[c] = new PenetrateVO();
							penetratevos[c].setDest_code(one_penetrate.attributeValue("dest_code"));
							penetratevos[c].setDisname(one_penetrate.attributeValue("disname"));
							penetratevos[c].setExpression(one_penetrate.attributeValue("expression"));
						}
						fieldvos[f].setPenetrates(penetratevos);
					}
				}
				queryvos[i].setQuery_fields(fieldvos);
			}

			// A component's type attribute must parse as an int; its property children become a
			// name-to-value map, where a repeated name keeps the last value.
			List components = root.selectNodes("components/component");
			ComponentVO[] componentvos = new ComponentVO[components.size()];
			for (int i = 0; i < components.size(); i++)
			{
				DefaultElement one_com = (DefaultElement) components.get(i);
				componentvos[i] = new ComponentVO();
				componentvos[i].setCode(one_com.attributeValue("code"));
				componentvos[i].setName(one_com.attributeValue("name"));
				componentvos[i].setType(Integer.parseInt(one_com.attributeValue("type")));

				List attributes = one_com.selectNodes("attributes/property");
				Map attributes_map = new HashMap();
				for (int a = 0; a < attributes.size(); a++)
				{
					DefaultElement one_prop = (DefaultElement) attributes.get(a);
					String name = one_prop.attributeValue("name");
					String value = one_prop.attributeValue("value");
					attributes_map.put(name, value);
				}
				componentvos[i].setAttributes(attributes_map);
			}

			// The output map is always set, even when it is empty, because it is created before
			// the loop.
			List output_property = root.selectNodes("output_param/property");
			Map output_map = new HashMap();
			for (int i = 0; i < output_property.size(); i++)
			{
				DefaultElement one_prop = (DefaultElement) output_property.get(i);
				String name = one_prop.attributeValue("name");
				String value = one_prop.attributeValue("value");
				output_map.put(name, value);
			}

			vo.setCode(root.elementTextTrim("code"));
			vo.setName(root.elementTextTrim("name"));
			// paramRepairClass is copied only when present, so the definition keeps its own
			// default otherwise.
			if (root.element("paramRepairClass") != null)
			{
				vo.setParamRepairClass(root.elementTextTrim("paramRepairClass"));
			}
			vo.setParams(paramvos);
			vo.setQuote_querys(queryvos);
			vo.setComponents(componentvos);
			vo.setOutput_param(output_map);
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
		finally
		{
			if (inputstream != null)
			{
				try
				{
					inputstream.close();
				}
				catch (Exception ex)
				{
					throw new RuntimeException(ex);
				}
			}
		}
		return vo;
	}

	/**
	 * 格式定义转换为xml
	 * @param vo
	 * @param file_path
	 */
	public static void formatDef2Xml(FormatDefVO vo, String file_path)
	{
		XMLWriter writer = null;
		try
		{
			Document document = DocumentHelper.createDocument();
			// The root element is format, while the reader never checks the root name; only the
			// child layout has to match xml2FormatDef.
			Element rootEle = document.addElement("format");
			Element codeEle = rootEle.addElement("code");
			codeEle.setText(vo.getCode());
			Element nameEle = rootEle.addElement("name");
			nameEle.setText(vo.getName());
			Element paramsEle = rootEle.addElement("params");

			// params, quote_querys and components must be non-null arrays because their lengths
			// are read directly; empty arrays produce empty container elements.
			ParamVO[] params = vo.getParams();
			for (int i = 0; i < params.length; i++)
			{
				Element paramEle = paramsEle.addElement("param");
				Element param_code_ele = paramEle.addElement("code");
				param_code_ele.setText(params[i].getCode());
				Element param_name_ele = paramEle.addElement("name");
				param_name_ele.setText(params[i].getName());
				Element param_type_ele = paramEle.addElement("type");
				param_type_ele.setText(params[i].getType() + "");
				Element param_isadded_ele = paramEle.addElement("isadded");
				param_isadded_ele.setText(params[i].isIsadded() + "");
				Element param_operatecode_ele = paramEle.addElement("operatecode");
				param_operatecode_ele.setText(params[i].getOperate_code());
				Element param_consultcode_ele = paramEle.addElement("consultcode");
				param_consultcode_ele.setText(params[i].getConsult_code());

				Element param_dependency_ele = paramEle.addElement("dependency");
				// Null dependency, defaultvalue and format are written as empty text, so reading
				// back yields an empty string instead of null.
				param_dependency_ele.setText(params[i].getDependency() == null ? "" : params[i].getDependency());

				Element param_relation_ele = paramEle.addElement("relation");
				param_relation_ele.setText(params[i].getRelation());
				Element param_ismust_ele = paramEle.addElement("ismust");
				param_ismust_ele.setText(params[i].isIsMust() + "");
				Element param_defaultvalue_ele = paramEle.addElement("defaultvalue");
				param_defaultvalue_ele.setText(params[i].getDefaultValue() == null ? "" : params[i].getDefaultValue().toString());

				Element param_invisible_ele = paramEle.addElement("invisible");
				param_invisible_ele.setText(params[i].isInvisiable() + "");
			}

			Element quote_querysEle = rootEle.addElement("quote_querys");
			QueryVO[] querys = vo.getQuote_querys();
			for (int i = 0; i < querys.length; i++)
			{
				Element query_ele = quote_querysEle.addElement("query");
				query_ele.addAttribute("code", querys[i].getCode());
				query_ele.addAttribute("name", querys[i].getName());
				query_ele.addAttribute("quoteId", querys[i].getQuoteId());

				FieldVO[] fields = querys[i].getQuery_fields();
				Element query_fields_ele = query_ele.addElement("query_fields");
				for (int f = 0; f < fields.length; f++)
				{
					Element field_ele = query_fields_ele.addElement("field");
					Element field_code_ele = field_ele.addElement("code");
					field_code_ele.setText(fields[f].getCode());
					Element field_name_ele = field_ele.addElement("name");
					field_name_ele.setText(fields[f].getName());
					Element field_coltype_ele = field_ele.addElement("coltype");
					field_coltype_ele.setText(fields[f].getColtype() + "");
					Element field_order_ele = field_ele.addElement("order");
					field_order_ele.setText(fields[f].getOrder() + "");
					Element field_format_ele = field_ele.addElement("format");
					field_format_ele.setText(fields[f].getFormat() == null ? "" : fields[f].getFormat());

					// The penetrates element is emitted only for a non-empty array, which matches
					// the reader treating it as optional.
					if (fields[f].getPenetrates() != null && fields[f].getPenetrates().length > 0)
					{
						PenetrateVO[] penetrates = fields[f].getPenetrates();
						Element field_penetrates_ele = field_ele.addElement("penetrates");
						for (int p = 0; p < penetrates.length; p++)
						{
							Element field_penetrate_ele = field_penetrates_ele.addElement("penetrate");
							field_penetrate_ele.addAttribute("dest_code", penetrates[p].getDest_code());
							field_penetrate_ele.addAttribute("disname", penetrates[p].getDisname());
							field_penetrate_ele.addAttribute("expression", penetrates[p].getExpression());
						}
					}
				}
			}

			Element componentsEle = rootEle.addElement("components");
			ComponentVO[] coms = vo.getComponents();
			for (int i = 0; i < coms.length; i++)
			{
				Element componentEle = componentsEle.addElement("component");
				componentEle.addAttribute("code", coms[i].getCode());
				componentEle.addAttribute("name", coms[i].getName());
				componentEle.addAttribute("type", coms[i].getType() + "");

				Element attributesEle = componentEle.addElement("attributes");
				Map map = coms[i].getAttributes();
				Iterator iter = map.keySet().iterator();
				while (iter.hasNext())
				{
					String key = (String) iter.next();
					// The value comes from the component's getProperty for each key rather than
					// straight from the map.
					String value = coms[i].getProperty(key);
					Element propertyEle = attributesEle.addElement("property");
					propertyEle.addAttribute("name", key);
					propertyEle.addAttribute("value", value);
				}
			}

			Map output_param = vo.getOutput_param();
			// output_param is omitted when null; xml2FormatDef then reads it back as an empty map,
			// not null.
			if (output_param != null)
			{
				Element output_paramEle = rootEle.addElement("output_param");
				Iterator iter = output_param.keySet().iterator();
				while (iter.hasNext())
				{
					String key = (String) iter.next();
					String value = output_param.get(key).toString();

					Element propertyEle = output_paramEle.addElement("property");
					propertyEle.addAttribute("name", key);
					propertyEle.addAttribute("value", value);
				}
			}

			//write xml
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setNewLineAfterDeclaration(false);
			format.setEncoding("gb2312");
			writer = new XMLWriter(new FileOutputStream(new File(file_path)), format); // bytes in the declared gb2312
			writer.write(document);
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
		finally
		{
			if (writer != null)
			{
				try
				{
					writer.close();
				}
				catch (Exception ex)
				{
					throw new RuntimeException(ex);
				}
			}
		}
	}

	/**
	 * 得到查询中的所有字段
	 * @param queryvo
	 * @return
	 */
	public static Map getQuery_fieldsMap(QueryVO queryvo)
	{
		// Keys are field codes; when two fields share a code, the later one wins.
		FieldVO[] query_fields = queryvo.getQuery_fields();
		Map map = new HashMap();
		for (int i = 0; i < query_fields.length; i++)
		{
			map.put(query_fields[i].getCode(), query_fields[i]);
		}
		return map;
	}

	/**
	 * 得到查询参数Map结构
	 * @param params
	 * @return
	 */
	public static Map getParamMap(ParamVO[] params)
	{
		// Same keying rule as getQuery_fieldsMap, with codes mapped to ParamVO; a later duplicate
		// code replaces an earlier one.
		Map map = new HashMap();
		for (int i = 0; i < params.length; i++)
		{
			map.put(params[i].getCode(), params[i]);
		}
		return map;
	}

	/**
	 * 替换sql
	 * 
	 * @param sql
	 * @param paramMap
	 * @param map
	 * @return
	 */
	public static String loadSql(String sql, Map paramMap, Map map)
	{
		// The SQL must contain at least one #, because everything before the first # becomes the
		// fixed prefix and text after the last # is dropped.
		String before_sql = sql.substring(0, sql.indexOf("#"));

		// The span from the first to the last # is stripped of every # and split on commas; for
		// example, select * from t where #a#,#b# gives the prefix select * from t where and the
		// codes a and b.
		String[] condition_codes = sql.substring(sql.indexOf("#"), sql.lastIndexOf("#") + 1).replaceAll("#", "").split(",");

		String final_sql = before_sql;
		for (int i = 0; i < condition_codes.length; i++)
		{
			if (paramMap.get(condition_codes[i]) != null)
			{
				ParamVO paramvo = (ParamVO) paramMap.get(condition_codes[i]);
				// The value map is keyed by the ParamVO object itself, not by its code, so callers
				// must use the same instances that paramMap holds.
				Object param_value = map.get(paramvo);
				String thisvalue = "1=1";
				// An empty or null value turns the condition into the tautology 1=1, which leaves
				// that clause open.
				if (param_value == null || param_value.equals(""))
				{
					thisvalue = "1=1";
				}
				else
				{
					// Type 0 wraps the value in single quotes, and type 2 inserts it raw, with all
					// mapped to 1=1; any other type keeps the 1=1 set above.
					int type = paramvo.getType();
					if (type == 0)
					{
						param_value = "'" + param_value + "'";
						thisvalue = param_value.toString();
					}
					else if (type == 2)
					{
						if (param_value.equals("all"))
						{
							param_value = "1=1";
						}
						thisvalue = param_value.toString();
					}
				}
				// The operator is skipped only for the code at index zero. With a as type 0 set to
				// x and b as type 2 set to all with operator and, the result is the prefix, then (
				// 'x' ), then and ( 1=1 ).
				final_sql = final_sql + (i == 0 ? "" : paramvo.getOperate_code()) + " " + "( " + thisvalue + " ) ";
			}
		}

		return final_sql;
	}

	/**
	 * 枚举解析
	 * 解析xml定义的枚举字符串
	 *@param expression
	 *@return
	 */
	public static Map parseEnum2Map(String expression)
	{
		// The expression must hold an even number of comma-separated tokens in key,label order; an
		// odd count makes the last key index past the end of the array.
		String[] strs = expression.split(",");
		Map map = new LinkedHashMap();
		// The all entry is inserted first and holds a ComboxItem, while every other value is a
		// plain String; the LinkedHashMap keeps the remaining pairs in their written order.
		ComboxItem all_item = new ComboxItem("all", "");
		map.put("all", all_item);
		// For example, 1,Yes,0,No yields all, then 1 to Yes and 0 to No; a later key all would
		// replace the item but keep its first position.
		for (int i = 0; i < strs.length; i = i + 2)
		{
			map.put(strs[i], strs[i + 1]);
		}
		return map;
	}

	/**
	 * 在屏幕中央
	 * @param component
	 */
	public static void locateOnScreenCenter(Component component)
	{
		// The component's size must already be set, since a zero size would place its corner, not
		// its centre, at screen centre.
		Dimension paneSize = component.getSize();
		Dimension screenSize = component.getToolkit().getScreenSize();
		// For a 1920x1080 screen and an 800x600 component, the location is (560, 240); a component
		// larger than the screen gets negative coordinates.
		component.setLocation((screenSize.width - paneSize.width) / 2, (screenSize.height - paneSize.height) / 2);
	}

	/**
	 * 得到某个组件的实际 查询定义
	 */
	public static QueryVO getQueryVOInComs(FormatDefVO formatdef, String queryId)
	{
		QueryVO result = null;
		QueryVO[] querys = formatdef.getQuote_querys();
		for (int i = 0; i < querys.length; i++)
		{
			// Matches on code with queryId as the receiver, so queryId must be non-null; the first
			// match is returned and null is returned when none matches.
			if(queryId.equals(querys[i].getCode()))
			{
				result = querys[i];
				break;
			}
		}
		return result;
	}
}
