/*
 * Reads two XML config files through ConfigFactory, parsing each with a Xerces
 * DocumentBuilderFactory prepared by disableExternalEntities. getTableName finds the refPk element
 * whose id matches a field name, ignoring case, and returns the tableName and field attributes of
 * its table elements as two parallel arrays. getQyInfo turns each QueryItem element in
 * queryInfo.xml into a QueryItem with a trade code and SQL. Any failure in either method is
 * rethrown as RuntimeException.
 */
package gbu.util.foundation.xml;

import gbu.util.foundation.config.ConfigFactory;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import nc.bs.foundation.queryInterface.QueryInfo;
import nc.bs.foundation.queryInterface.QueryItem;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class XMLConfigUtil {
	
	public static String[][] getTableName(String fieldName) {
		try {
			DocumentBuilderFactory dbf = new DocumentBuilderFactoryImpl();
			disableExternalEntities(dbf);
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document doc = db.parse(ConfigFactory
				.getInputStream("/referencecheck/reference.xml"));
		Element root = (Element) doc.getElementsByTagName("root").item(0);
		NodeList refpks = root.getElementsByTagName("refPk");
		Element table = null;
		for (int i = 0; i < refpks.getLength(); i++) {
			Element temp = (Element) refpks.item(i);
			if (temp.getAttribute("id").equalsIgnoreCase(fieldName)) {
				table = temp;
				break;
			}
		}
		// If no refPk id matches, table is still null and this throws NullPointerException, which
		// is wrapped as RuntimeException.
		NodeList tableNames = table.getElementsByTagName("table");
		List list = new ArrayList();
		List list1 = new ArrayList();
		for (int i = 0; i < tableNames.getLength(); i++) {
			list.add(((Element) tableNames.item(i)).getAttribute("tableName"));
			list1.add(((Element) tableNames.item(i)).getAttribute("field"));
		}

		// rs[0][i] and rs[1][i] come from the same table element, so the two arrays always have
		// equal length.
		String[][] rs = { (String[]) list.toArray(new String[] {}),
				(String[]) list1.toArray(new String[] {}) };
		return rs;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public static QueryInfo getQyInfo(){

		List list = new ArrayList();
		try{
			DocumentBuilderFactory dbf = new DocumentBuilderFactoryImpl();
			disableExternalEntities(dbf);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(ConfigFactory.getInputStream("/queryInfo.xml"));
			Element queryInfo = (Element)doc.getElementsByTagName("QueryInfo").item(0);
			Element queryItems = (Element)queryInfo.getElementsByTagName("queryItems").item(0);
			NodeList queryItem = queryItems.getElementsByTagName("QueryItem");
			for(int i = 0;i<queryItem.getLength();i++){
				Element itemElement = (Element)queryItem.item(i);
				QueryItem qi =new QueryItem();
				qi.setTradeCode(XMLUtils.getFirstChildElementText(itemElement,"tradeCode"));
				qi.setSql( XMLUtils.getFirstChildElementText(itemElement,"sql"));
				list.add(qi);
			}
		}catch(Exception e){
			throw new RuntimeException(e);
		}
		QueryInfo qinfo= new QueryInfo();
		qinfo.setQueryItems((QueryItem[])list.toArray(new QueryItem[]{}));
		return qinfo;
	}
	
	/**
	 * Turns off external general and parameter entities, external DTD loading and entity-reference
	 * expansion; setFeature throws for a feature the parser doesn't support, and callers wrap that
	 * in RuntimeException.
	 */
	private static void disableExternalEntities(DocumentBuilderFactory dbf) throws Exception {
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbf.setExpandEntityReferences(false);
	}
	
	/**
	 * Loads queryInfo.xml once and discards the result, so a parse or lookup error surfaces as a
	 * RuntimeException.
	 */
	public static void main(String[] args){
		XMLConfigUtil.getQyInfo();
	}
}
