package gbu.bs.eai.datadict;

import gbu.bs.eai.EaiException;
import gbu.bs.eai.util.EaiFileUtils;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 数据字典: the table definitions (display names, columns, types, primary keys) of one database,
 * read once from its PowerDesigner physical model "eai-root/datadict/&lt;dbName&gt;.pdm" (o:Table
 * elements with a:Code, a:Name, a:Comment, c:Columns/o:Column with a:Code, a:Name, a:DataType,
 * a:Length, a:Mandatory, and c:PrimaryKey pointing at an o:Key whose c:Key.Columns list the key
 * columns). A database without a model file has an empty dictionary. Table lookup ignores case.
 */
public class Datadict {

	public static final String DEFAULT_DB = "default";

	private static final Map instances = new HashMap();

	private final Map tables = new HashMap();

	private Datadict() {
	}

	public static Datadict getDefaultInstance() {
		return getInstance(DEFAULT_DB);
	}

	public static synchronized Datadict getInstance(String dbName) {
		String name = dbName == null ? DEFAULT_DB : dbName;
		Datadict dd = (Datadict) instances.get(name);
		if (dd == null) {
			dd = new Datadict();
			Document doc = EaiFileUtils.fileExists("eai-root/datadict/" + name + ".pdm")
					? EaiFileUtils.parseXmlFile("eai-root/datadict/" + name + ".pdm") : null;
			if (doc != null) {
				dd.load(doc);
			}
			instances.put(name, dd);
		}
		return dd;
	}

	/** The table with this code, or null. */
	public TableDef findTableDef(String tableName) {
		return tableName == null ? null : (TableDef) tables.get(tableName.toLowerCase());
	}

	private void load(Document doc) {
		try {
			NodeList tableEls = doc.getElementsByTagName("o:Table");
			for (int i = 0; i < tableEls.getLength(); i++) {
				Element tabEl = (Element) tableEls.item(i);
				if (tabEl.getAttribute("Id").length() == 0) {
					continue; // a reference (Ref=…), not a definition
				}
				TableDef table = new TableDef();
				table.setID(Tools.getSubElementText(tabEl, "a:Code"));
				table.setDisplayName(Tools.getSubElementText(tabEl, "a:Name"));
				table.setNote(Tools.getSubElementText(tabEl, "a:Comment"));

				Map keyColumnRefs = primaryKeyColumnIds(tabEl);
				NodeList colEls = tabEl.getElementsByTagName("o:Column");
				java.util.List defs = new java.util.ArrayList();
				for (int j = 0; j < colEls.getLength(); j++) {
					Element colEl = (Element) colEls.item(j);
					String id = colEl.getAttribute("Id");
					if (id.length() == 0) {
						continue;
					}
					FieldDef fd = new FieldDef();
					String code = Tools.getSubElementText(colEl, "a:Code");
					fd.setID(code);
					fd.setDisplayName(Tools.getSubElementText(colEl, "a:Name"));
					String len = Tools.getSubElementText(colEl, "a:Length");
					int length = len.length() == 0 ? 0 : Integer.parseInt(len);
					fd.setLength(length);
					fd.setDataType(Tools.getColType(Tools.getSubElementText(colEl, "a:DataType"), code, length));
					fd.setAllowNull(!"1".equals(Tools.getSubElementText(colEl, "a:Mandatory")));
					fd.setIsPrimary(keyColumnRefs.containsKey(id));
					defs.add(fd);
				}
				table.setFileds((FieldDef[]) defs.toArray(new FieldDef[defs.size()]));
				if (table.getID() != null && table.getID().length() > 0) {
					tables.put(table.getID().toLowerCase(), table);
				}
			}
		} catch (RuntimeException ex) {
			throw new EaiException("数据字典解析失败", ex);
		}
	}

	/** Ids of the columns of the table's primary key (as keys of the map). */
	private static Map primaryKeyColumnIds(Element tabEl) {
		Map ids = new HashMap();
		NodeList pks = tabEl.getElementsByTagName("c:PrimaryKey");
		if (pks.getLength() == 0) {
			return ids;
		}
		NodeList pkRefs = ((Element) pks.item(0)).getElementsByTagName("o:Key");
		if (pkRefs.getLength() == 0) {
			return ids;
		}
		String keyId = ((Element) pkRefs.item(0)).getAttribute("Ref");
		NodeList keys = tabEl.getElementsByTagName("o:Key");
		for (int i = 0; i < keys.getLength(); i++) {
			Element key = (Element) keys.item(i);
			if (keyId.equals(key.getAttribute("Id"))) {
				NodeList cols = key.getElementsByTagName("o:Column");
				for (int j = 0; j < cols.getLength(); j++) {
					ids.put(((Element) cols.item(j)).getAttribute("Ref"), Boolean.TRUE);
				}
			}
		}
		return ids;
	}
}
