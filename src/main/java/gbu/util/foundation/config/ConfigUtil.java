/*
 * Reads two XML configuration shapes into Java values with the DOM parser, each time building a
 * new Xerces factory with external general entities, external parameter entities and external DTD
 * loading turned off. One method maps every FuncRegisterVO element under the first root element of
 * a caller-supplied stream into an array of FuncRegisterVO. The other parses
 * referencecheck/reference.xml through ConfigFactory, picks the refPk whose id matches a field
 * name, and returns that entry's table names and fields as two parallel arrays. Any failure in
 * either method comes back as a RuntimeException wrapping the cause.
 */
package gbu.util.foundation.config;

import gbu.vo.sm.FuncRegisterVO;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class ConfigUtil {
	public static FuncRegisterVO[] getFunctionRegVO(InputStream stream) {
		List list = new ArrayList();
		try {
			DocumentBuilderFactory dbf = new DocumentBuilderFactoryImpl();
			// keep external entities and DTDs out of the parsed document
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(stream);
			// If the document has no root element, item(0) is null and the next line throws, which
			// ends up wrapped in a RuntimeException; getElementsByTagName also matches nested
			// FuncRegisterVO elements at any depth.
			Element root = (Element) doc.getElementsByTagName("root").item(0);
			NodeList nodelist = root.getElementsByTagName("FuncRegisterVO");
			for (int i = 0; i < nodelist.getLength(); i++) {
				Element voNode = (Element) nodelist.item(i);
				FuncRegisterVO vo = new FuncRegisterVO();
				vo.setFunCode(voNode.getAttribute("funCode"));
				vo.setClassName(voNode.getAttribute("className"));
				vo.setFunName(voNode.getAttribute("funName"));
				vo.setParentId(voNode.getAttribute("parentId"));
				// DOM returns an empty string for an absent attribute, so a missing or non-numeric
				// funProperty or funLevel throws NumberFormatException and the whole call fails;
				// funLevel="2" becomes Integer 2.
				vo.setFunProperty(new Integer(voNode
						.getAttribute("funProperty")));
				vo.setFunLevel(new Integer(voNode.getAttribute("funLevel")));
				vo.setReadonly(voNode.getAttribute("readonly"));
				list.add(vo);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		// No matching elements gives a zero-length array, not null.
		return (FuncRegisterVO[]) list.toArray(new FuncRegisterVO[0]);
	}

	public static String[][] getTableName(String fieldName) {
		try {

			DocumentBuilderFactory dbf = new DocumentBuilderFactoryImpl();
			// keep external entities and DTDs out of the parsed document
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(ConfigFactory
					.getInputStream("referencecheck/reference.xml"));
			Element root = (Element) doc.getElementsByTagName("root").item(0);
			NodeList refpks = root.getElementsByTagName("refPk");
			Element table = null;
			for (int i = 0; i < refpks.getLength(); i++) {
				Element temp = (Element) refpks.item(i);
				// The first id equal to fieldName ignoring case wins, so "pk_dept" matches
				// id="PK_DEPT".
				if (temp.getAttribute("id").equalsIgnoreCase(fieldName)) {
					table = temp;
					break;
				}
			}
			// When no refPk matched, table is still null here and the resulting exception is
			// rethrown as a RuntimeException.
			NodeList tableNames = table.getElementsByTagName("table");
			List list = new ArrayList();
			List list1 = new ArrayList();
			for (int i = 0; i < tableNames.getLength(); i++) {
				list.add(((Element) tableNames.item(i)).getAttribute("tableName"));
				list1.add(((Element) tableNames.item(i)).getAttribute("field"));
			}
			// Row 0 holds tableName values and row 1 the field values at the same index, so two
			// table elements give two arrays of length 2.
			String[][] rs = new String[][] {
					(String[]) list.toArray(new String[0]),
					(String[]) list1.toArray(new String[0]) };
			return rs;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}
}
