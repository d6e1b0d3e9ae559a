/*
 * Loads an import-configuration XML file and returns the settings of one "vo" entry as a map from
 * tag name to text. readeConfigFile parses the file obtained through ConfigFactory.
 * getConfigParameter then scans every "vo" element and copies a fixed set of child tags from the
 * one whose id attribute matches. It raises BusinessException when the id is null, when the file
 * cannot be parsed, or when no entry matched.
 */
package gbu.bs.foundation.input;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.util.foundation.config.ConfigFactory;
import gbu.util.foundation.xml.XMLUtils;
import gbu.vo.foundation.BusinessException;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DatainputConfigBO extends BaseBusinessBO {
	
	/**
	 * Any parse or I/O failure is printed and turned into a null return, so the caller only sees
	 * "no document" and reports that as a BusinessException.
	 */
	private Document readeConfigFile(String filename){
		Document doc = null;
		try {
			 doc = XMLUtils.getDocumentBuilder().parse(
				             ConfigFactory.getInputStream(filename));
		} catch (Exception e) {
			e.printStackTrace();
		}
        return doc;
	}
	
	/**
	 * Every key is put even when its tag is absent, in which case the value is null. Once a vo
	 * matches, the map therefore always holds the same 20 distinct keys; corpCheck is written
	 * twice with the same lookup.
	 */
	public Map getConfigParameter(String id, String filename) {
		Map configMap = new HashMap();
		if(id==null){
			throw new BusinessException("无法获取配置信息");
		}
		//获取配置文件
		Document doc = (new DatainputConfigBO()).readeConfigFile(filename);
		if(doc==null){
			throw new BusinessException("无法获取配置信息");
		}
		// getElementsByTagName searches the whole document in document order, so nested vo
		// elements are visited as well.
		NodeList nodeList = doc.getElementsByTagName("vo");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			Element element = (Element) node;
			String iid = element.getAttribute("id");
			// Under DOM, getAttribute yields an empty string for a missing attribute. The loop
			// checks every vo, not just the wanted one, so any vo without an id makes the whole
			// call fail.
			if(iid ==null || "".equals(iid)){
				throw new BusinessException("未对导入对象配置所属类型");
			}
			// A match does not stop the loop, so if two vo elements share the id, the later one's
			// values overwrite the earlier ones. Each lookup takes the first descendant with the
			// tag: <bo>X</bo> gives "bo"→"X", and an absent tag gives null.
			if(id.equals(iid)){
				NodeList nodelist1 = element.getElementsByTagName("bo");//获取账单业务类
				configMap.put("bo", nodelist1.item(0)==null?null:nodelist1.item(0).getTextContent());

				NodeList nodelist2 = element.getElementsByTagName("independence");//导入的数据可否独立
				configMap.put("independence", nodelist2.item(0)==null?null:nodelist2.item(0).getTextContent());

				NodeList nodelist3 = element.getElementsByTagName("loadRef");//账单类是否需要引用账单类
				configMap.put("loadRef", nodelist3.item(0)==null?null:nodelist3.item(0).getTextContent());

				NodeList nodelist4 = element.getElementsByTagName("childLoadRef");//账单类子表是否需要引用表
				configMap.put("childLoadRef", nodelist4.item(0)==null?null:nodelist4.item(0).getTextContent());
				
				NodeList nodelist5 = element.getElementsByTagName("batchProcess");//导入数据是否单笔处理
				configMap.put("batchProcess", nodelist5.item(0)==null?null:nodelist5.item(0).getTextContent());
				
				NodeList nodelist6 = element.getElementsByTagName("billtype");//账单类型
				configMap.put("billtype", nodelist6.item(0)==null?null:nodelist6.item(0).getTextContent());
				
				NodeList nodelist7 = element.getElementsByTagName("split");//分隔符
				configMap.put("split", nodelist7.item(0)==null?null:nodelist7.item(0).getTextContent());
				
				NodeList nodelist8 = element.getElementsByTagName("corpCheck");//检查项-审批提醒
				configMap.put("corpCheck", nodelist8.item(0)==null?null:nodelist8.item(0).getTextContent());
				
				NodeList nodelist9 = element.getElementsByTagName("planCheck");//检查项-计划未安排完毕提醒
				configMap.put("planCheck", nodelist9.item(0)==null?null:nodelist9.item(0).getTextContent());
				
				NodeList nodelist10 = element.getElementsByTagName("specialProcess");//对象-异常处理
				configMap.put("specialProcess", nodelist10.item(0)==null?null:nodelist10.item(0).getTextContent());
				
				NodeList nodelist11 = element.getElementsByTagName("corpCheck");//审批提醒
				configMap.put("corpCheck", nodelist11.item(0)==null?null:nodelist11.item(0).getTextContent());
			
				NodeList nodelist12 = element.getElementsByTagName("path1");//保存路径相对路径
				configMap.put("path1", nodelist12.item(0)==null?null:nodelist12.item(0).getTextContent());
				
				NodeList nodelist13 = element.getElementsByTagName("path2");//路径增量
				configMap.put("path2", nodelist13.item(0)==null?null:nodelist13.item(0).getTextContent());
				
				NodeList nodelist14 = element.getElementsByTagName("personPlanCheck");//不核对用工计划文件名
				configMap.put("personPlanCheck", nodelist14.item(0)==null?null:nodelist14.item(0).getTextContent());
				
				NodeList nodelist15 = element.getElementsByTagName("corpPlanCheck");//企业计划执行情况核对
				configMap.put("corpPlanCheck", nodelist15.item(0)==null?null:nodelist15.item(0).getTextContent());
				
				NodeList nodelist16 = element.getElementsByTagName("inputcheckconfig");//保存路径对应表名称
				configMap.put("inputcheckconfig", nodelist16.item(0)==null?null:nodelist16.item(0).getTextContent());
				
				NodeList nodelist17 = element.getElementsByTagName("hasContent");//有无内容
				configMap.put("hasContent", nodelist17.item(0)==null?null:nodelist17.item(0).getTextContent());
				
				NodeList nodelist18 = element.getElementsByTagName("entryStartRow");//录入数据开始行
				configMap.put("entryStartRow", nodelist18.item(0)==null?null:nodelist18.item(0).getTextContent());
				
				NodeList nodelist19 = element.getElementsByTagName("pathflag");//记录文件所有人是否在此路径下
				configMap.put("pathflag", nodelist19.item(0)==null?null:nodelist19.item(0).getTextContent());
				
				NodeList nodelist20 = element.getElementsByTagName("path3");//路径增量
				configMap.put("path3", nodelist20.item(0)==null?null:nodelist20.item(0).getTextContent());
				
				NodeList nodelist21 = element.getElementsByTagName("path4");//路径增量
				configMap.put("path4", nodelist21.item(0)==null?null:nodelist21.item(0).getTextContent());
			}
		}
		// Because a match always adds all keys, an empty map here means no vo had the requested
		// id.
		if(configMap.size()<=0){
			throw new BusinessException("获取配置信息失败,可能未进行导入配置");
		}
		return configMap;
	}
	
	
	public static void main(String[] args){
		Map map = (new DatainputConfigBO()).getConfigParameter("", "");
		map.size();
	}

}
