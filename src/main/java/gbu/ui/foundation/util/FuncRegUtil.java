/*
 * Builds and reads function-registration trees kept in XML resources. The generating methods load
 * each button-definition XML under /billdef into a map keyed by file name. They then parse a reg
 * file whose list elements hold node elements, and emit a flat root of FuncRegisterVO elements at
 * three levels: list entry, node and button, each tied to its parent through parentId.
 * createFunctionReg writes one tree per pk_org, while regTree writes one tree per role type from
 * reg.xml and reg_admin.xml through getDocumentByType, which also filters by user_role and
 * suborg_power. The reading methods choose a reg file through ConfigFactory by the user's role and
 * turn each node element's attributes into a map.
 */
package gbu.ui.foundation.util;

import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.ButtonDef;
import gbu.util.foundation.config.ConfigFactory;
import gbu.util.foundation.xml.XMLPrinter;
import gbu.vo.eprk.refvo.UserRefVO;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import nc.vo.eprk.enumtype.User_role;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Has only static methods and no fields, so every call reparses its XML sources from scratch and
 * nothing is cached between calls.
 */
public abstract class FuncRegUtil {
	/**
	 * Reads reg<pk_org>.xml and writes FunctionReg<pk_org>.xml to the same resource directory; any
	 * failure, including missing resources, surfaces as a RuntimeException wrapping the cause.
	 */
	public static void createFunctionReg(String pk_org) {

		try {
			// The resource must resolve to a real directory on the file system; otherwise
			// File.list returns null and the loop below throws, which the outer catch wraps.
			File billdeffile = new File(FuncRegUtil.class.getResource("/billdef").getPath());
			String[] filename = billdeffile.list();
			Map billdefmap = new HashMap();
			for (int i = 0; i < filename.length; i++) {
				// Keys keep the ".xml" extension, so later lookups append ".xml" to the derived
				// bill name.
				if (filename[i].endsWith(".xml")) {
					InputStream inputStream = FuncRegUtil.class.getResource("/billdef/" + filename[i]).openStream();
					InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
					BillDef billdef;
					try {
						billdef = (BillDef) BillDefXStreamFactory.getBillDefXStream().fromXML(inputStreamReader);
					} finally {
						// Closed in finally so the resource stream is released even when
						// deserialising the bill definition fails.
						inputStreamReader.close();
					}
					billdefmap.put(filename[i], billdef);
				}
			}

			DocumentBuilderFactory dbf = new DocumentBuilderFactoryImpl();
			// External general and parameter entities are turned off, so the parser does not fetch
			// entity content from outside the reg file.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			// The org key is spliced straight into the name, e.g. pk_org "0001" reads
			// /functionreg/reg0001.xml.
			File file = new File(FuncRegUtil.class.getResource("/functionreg/reg" + pk_org + ".xml").getPath());
			StringWriter strwr = new StringWriter();
			// Builds a comma-separated text outline alongside the DOM: list codes in the first
			// column, node codes after one comma, button codes after two.
			strwr.write("\r\n  ");
			// 解析xml文件
			Document doc = db.parse(file);
			// 获取根节点
			Element root = (Element) doc.getElementsByTagName("root").item(0);

			// 获取根节点下面所有的list节点
			NodeList nodelist = root.getElementsByTagName("list");

			// Output is flat: every FuncRegisterVO is a direct child of root, and the hierarchy
			// lives only in the parentId and funLevel attributes.
			Document newdoc = db.newDocument();

			Element children = newdoc.createElement("root");
			newdoc.appendChild(children);
			// 遍历list子节点
			for (int i = 0; i < nodelist.getLength(); i++) {

				Element nodelistElement = (Element) nodelist.item(i);
				// 获取list下面的子节点
				NodeList list = nodelistElement.getElementsByTagName("node");
				String funCode = nodelistElement.getAttribute("funCode");
				Element element = newdoc.createElement("FuncRegisterVO");
				element.setAttribute("funName", nodelistElement.getAttribute("funName"));
				element.setAttribute("className", nodelistElement.getAttribute("className"));
				element.setAttribute("funCode", funCode);
				element.setAttribute("funProperty", "0");
				// Drops the last two characters of the list code, e.g. "1001" gives parentId "10";
				// a code shorter than two characters throws here.
				element.setAttribute("parentId", funCode.substring(0, funCode.length() - 2));
				element.setAttribute("funLevel", "1");
				// An absent attribute reads as an empty string in DOM, so the length test decides;
				// a non-empty value is copied as is, otherwise "false".
				element.setAttribute("readonly", (nodelistElement.getAttribute("readonly") != null)
						&& (nodelistElement.getAttribute("readonly").length() != 0)
								? nodelistElement.getAttribute("readonly") : "false");
				children.appendChild(element);
				strwr.write("\r\n " + nodelistElement.getAttribute("funCode") + ",,,,,"
						+ nodelistElement.getAttribute("funName"));
				// getElementsByTagName returns descendants at any depth, so the prefix check below
				// is what limits each list to its direct children by code.
				for (int j = 0; j < list.getLength(); j++) {

					Element nodeElement = (Element) list.item(j);
					String nodeElementCode = nodeElement.getAttribute("funCode");
					// Kept only when the code minus its last two characters equals the list code:
					// "100105" joins list "1001", while "10010501" or "100205" is skipped here.
					if (nodeElementCode.substring(0, nodeElementCode.length() - 2).equals(funCode)) {
						// 添加二级节点
						Element newNodeElement = newdoc.createElement("FuncRegisterVO");
						newNodeElement.setAttribute("funName", nodeElement.getAttribute("funName"));
						newNodeElement.setAttribute("className", nodeElement.getAttribute("className"));
						newNodeElement.setAttribute("funCode", nodeElement.getAttribute("funCode"));
						newNodeElement.setAttribute("parentId", funCode);
						newNodeElement.setAttribute("funProperty", "0");
						newNodeElement.setAttribute("funLevel", "2");
						// Unlike level one, any non-empty readonly value becomes "true", so
						// readonly="false" on a node also yields "true".
						newNodeElement.setAttribute("readonly",
								(nodeElement.getAttribute("readonly") != null)
										&& (nodeElement.getAttribute("readonly").length() != 0) ? "true" : "false");
						children.appendChild(newNodeElement);
						strwr.write("\r\n ," + nodeElement.getAttribute("funCode") + ",,,,,"
								+ nodeElement.getAttribute("funName"));
						// Derives the bill file name from the last class-name segment:
						// "a.b.OrderUI" drops "UI" to give "Order", any other name drops its last
						// four characters, so "a.b.SaleForm" gives "Sale".
						String[] propertyParts = nodeElement.getAttribute("className").split("\\.");
						String className = propertyParts[propertyParts.length - 1];
						String fileClassName = className.endsWith("UI") ? className.substring(0, className.length() - 2)
								: className.substring(0, className.length() - 4);
						// "".endsWith(x) holds only for an empty x, so a non-empty billDefName
						// replaces the derived name.
						if ((nodeElement.getAttribute("billDefName") != null)
								&& (!"".endsWith(nodeElement.getAttribute("billDefName")))) {
							fileClassName = nodeElement.getAttribute("billDefName");
						}
						// With no matching bill definition the node is still emitted, but it gets
						// no button entries.
						BillDef billdef = (BillDef) billdefmap.get(fileClassName + ".xml");
						Set buttonset = new HashSet();
						String filterbuttonname = nodeElement.getAttribute("filter");
						if ((filterbuttonname != null) && (filterbuttonname.trim().length() != 0)) {
							// Entries are not trimmed, so "Add, Edit" puts " Edit" in the set and
							// a button with id "Edit" is not excluded.
							String[] buttons = filterbuttonname.split(",");
							for (int k = 0; k < buttons.length; k++) {
								buttonset.add(buttons[k]);
							}
						}
						if (billdef != null) {
							ButtonDef[] buttondefs = billdef.getButtonDefs();
							for (int k = 0; k < buttondefs.length; k++) {
								if (!buttonset.contains(buttondefs[k].getId())) {
									// Same non-empty test as the node's readonly attribute; when
									// true, only the seven listed ids survive.
									boolean readonly = (nodeElement.getAttribute("readonly") != null)
											&& (nodeElement.getAttribute("readonly").length() != 0);
									// 只读节点只保留查询类按钮
									if (readonly) {
										String buttonName = buttondefs[k].getId();
										if (!("Query".equals(buttonName) || "Card".equals(buttonName)
												|| "Export".equals(buttonName) || "Print".equals(buttonName)
												|| "Return".equals(buttonName) || "Refresh".equals(buttonName)
												|| "Link".equals(buttonName))) {
											continue;
										}
									}
									Element buttonElement = newdoc.createElement("FuncRegisterVO");
									buttonElement.setAttribute("funName", buttondefs[k].getText());
									// Button codes append the button id to the node code, e.g.
									// node "100105" and button "Query" give "100105Query", with
									// that node code as parentId.
									buttonElement.setAttribute("funCode",
											nodeElement.getAttribute("funCode") + buttondefs[k].getId());
									buttonElement.setAttribute("parentId", nodeElement.getAttribute("funCode"));
									buttonElement.setAttribute("funProperty", "2");
									buttonElement.setAttribute("funLevel", "3");
									children.appendChild(buttonElement);
									strwr.write("\r\n ,," + nodeElement.getAttribute("funCode") + buttondefs[k].getId()
											+ ",,," + buttondefs[k].getText());
								}
							}
						}
					}
				}
			}
			strwr.getBuffer().toString().getBytes();
			// Target file sits in the functionreg resource directory, named FunctionReg plus the
			// org key.
			File file1 = new File(
					FuncRegUtil.class.getResource("/functionreg").getPath() + "/FunctionReg" + pk_org + ".xml");
			file.mkdir();
			FileOutputStream output = new FileOutputStream(file1.getPath());

			// 将DOM树写到文件
			XMLPrinter.printDOMTree(output, newdoc, 0);
			output.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Public entry that regenerates the six role-specific registration files.
	 */
	public static void regTree() {
		createMultiFunctionReg();
	}

	private static void createMultiFunctionReg() {

		try {
			// Same bill-definition loading as createFunctionReg; the map is shared by all six
			// generated trees.
			File billdeffile = new File(FuncRegUtil.class.getResource("/billdef").getPath());
			String[] filename = billdeffile.list();
			Map billdefmap = new HashMap();
			for (int i = 0; i < filename.length; i++) {
				if (filename[i].endsWith(".xml")) {
					InputStream inputStream = FuncRegUtil.class.getResource("/billdef/" + filename[i]).openStream();
					InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
					BillDef billdef;
					try {
						billdef = (BillDef) BillDefXStreamFactory.getBillDefXStream().fromXML(inputStreamReader);
					} finally {
						inputStreamReader.close();
					}
					billdefmap.put(filename[i], billdef);
				}
			}

			DocumentBuilderFactory dbf = new DocumentBuilderFactoryImpl();
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			// Common source for the master and operator variants; the admin variants come from
			// reg_admin.xml further down.
			File file = new File(FuncRegUtil.class.getResource("/functionreg/reg.xml").getPath());

			// 解析xml文件
			Document doc = db.parse(file);
			// 获取根节点
			Element root = (Element) doc.getElementsByTagName("root").item(0);

			// 获取根节点下面所有的list节点
			NodeList nodelist = root.getElementsByTagName("list");
			// Order matters only for pairing each type with its output file name.
			String[] types = new String[] { "master_0001", "master", "operator_0001", "operator" };
			Document[] newdocs = new Document[4];
			for (int i = 0; i < newdocs.length; i++) {
				// Each type gets its own new Document built from the same parsed node list; the
				// source tree is only read, so it can be reused.
				newdocs[i] = getDocumentByType(billdefmap, db, nodelist, types[i]);
			}
			for (int i = 0; i < newdocs.length; i++) {
				// Writes FunctionReg_master_0001.xml, FunctionReg_master.xml,
				// FunctionReg_operator_0001.xml and FunctionReg_operator.xml.
				File file1 = new File(
						FuncRegUtil.class.getResource("/functionreg").getPath() + "/FunctionReg_" + types[i] + ".xml");
				file.mkdir();
				FileOutputStream output = new FileOutputStream(file1.getPath());

				// 将DOM树写到文件
				XMLPrinter.printDOMTree(output, newdocs[i], 0);
				output.close();
			}

			File adminfile = new File(FuncRegUtil.class.getResource("/functionreg/reg_admin.xml").getPath());
			Document admindoc = db.parse(adminfile);
			// 获取根节点
			Element adminroot = (Element) admindoc.getElementsByTagName("root").item(0);

			// 获取根节点下面所有的list节点
			NodeList adminnodelist = adminroot.getElementsByTagName("list");
			// Neither name contains "master" or "operator", so user_role is ignored; "admin" still
			// drops nodes marked notvisible, while "admin_0001" keeps every node.
			String[] admintypes = new String[] { "admin_0001", "admin" };
			Document[] admindocs = new Document[2];
			for (int i = 0; i < admindocs.length; i++) {
				admindocs[i] = getDocumentByType(billdefmap, db, adminnodelist, admintypes[i]);
			}
			// Writes FunctionReg_admin_0001.xml and FunctionReg_admin.xml.
			for (int i = 0; i < admindocs.length; i++) {
				File file1 = new File(FuncRegUtil.class.getResource("/functionreg").getPath() + "/FunctionReg_"
						+ admintypes[i] + ".xml");
				adminfile.mkdir();
				FileOutputStream output = new FileOutputStream(file1.getPath());

				// 将DOM树写到文件
				XMLPrinter.printDOMTree(output, admindocs[i], 0);
				output.close();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds one flat FuncRegisterVO tree from the given list elements, applying the role and
	 * sub-organisation rules implied by the type name.
	 */
	private static Document getDocumentByType(Map billdefmap, DocumentBuilder db, NodeList nodelist, String type) {
		Document newdoc = db.newDocument();

		Element children = newdoc.createElement("root");
		newdoc.appendChild(children);
		// 遍历list子节点
		for (int i = 0; i < nodelist.getLength(); i++) {

			Element nodelistElement = (Element) nodelist.item(i);
			// 获取list下面的子节点
			NodeList list = nodelistElement.getElementsByTagName("node");
			String funCode = nodelistElement.getAttribute("funCode");
			Element element = newdoc.createElement("FuncRegisterVO");
			element.setAttribute("funName", nodelistElement.getAttribute("funName"));
			element.setAttribute("className", nodelistElement.getAttribute("className"));
			element.setAttribute("funCode", funCode);
			element.setAttribute("funProperty", "0");
			element.setAttribute("parentId", funCode.substring(0, funCode.length() - 2));
			element.setAttribute("funLevel", "1");
			element.setAttribute("readonly", (nodelistElement.getAttribute("readonly") != null)
					&& (nodelistElement.getAttribute("readonly").length() != 0)
							? nodelistElement.getAttribute("readonly") : "false");
			children.appendChild(element);
			for (int j = 0; j < list.getLength(); j++) {
				Element nodeElement = (Element) list.item(j);
				String nodeElementCode = nodeElement.getAttribute("funCode");
				// Trace for type "operator": a node with user_role="master" fails the operator
				// clause and is skipped. With user_role empty and suborg_power="notvisible" it
				// fails the last clause, but the same node passes for "operator_0001", because
				// "_0001" bypasses the suborg_power check.
				if (nodeElementCode.substring(0, nodeElementCode.length() - 2).equals(funCode)
						&& (!type.contains("master") || nodeElement.getAttribute("user_role") == null
								|| nodeElement.getAttribute("user_role").length() == 0
								|| nodeElement.getAttribute("user_role").contains("master"))
						&& (!type.contains("operator") || nodeElement.getAttribute("user_role") == null
								|| nodeElement.getAttribute("user_role").length() == 0
								|| nodeElement.getAttribute("user_role").contains("operator"))
						&& (type.contains("_0001") || nodeElement.getAttribute("suborg_power") == null
								|| nodeElement.getAttribute("suborg_power").length() == 0
								|| !nodeElement.getAttribute("suborg_power").contains("notvisible"))) {
					// 添加二级节点
					Element newNodeElement = newdoc.createElement("FuncRegisterVO");
					newNodeElement.setAttribute("funName", nodeElement.getAttribute("funName"));
					newNodeElement.setAttribute("className", nodeElement.getAttribute("className"));
					newNodeElement.setAttribute("funCode", nodeElement.getAttribute("funCode"));
					newNodeElement.setAttribute("parentId", funCode);
					newNodeElement.setAttribute("funProperty", "0");
					newNodeElement.setAttribute("funLevel", "2");
					newNodeElement.setAttribute("readonly",
							(nodeElement.getAttribute("readonly") != null)
									&& (nodeElement.getAttribute("readonly").length() != 0) ? "true" : "false");
					children.appendChild(newNodeElement);
					String[] propertyParts = nodeElement.getAttribute("className").split("\\.");
					String className = propertyParts[propertyParts.length - 1];
					String fileClassName = className.endsWith("UI") ? className.substring(0, className.length() - 2)
							: className.substring(0, className.length() - 4);
					if ((nodeElement.getAttribute("billDefName") != null)
							&& (!"".endsWith(nodeElement.getAttribute("billDefName")))) {
						fileClassName = nodeElement.getAttribute("billDefName");
					}
					BillDef billdef = (BillDef) billdefmap.get(fileClassName + ".xml");
					Set buttonset = new HashSet();
					String filterbuttonname = nodeElement.getAttribute("filter");
					if ((filterbuttonname != null) && (filterbuttonname.trim().length() != 0)) {
						String[] buttons = filterbuttonname.split(",");
						for (int k = 0; k < buttons.length; k++) {
							buttonset.add(buttons[k]);
						}
					}
					if (billdef != null) {
						ButtonDef[] buttondefs = billdef.getButtonDefs();
						for (int k = 0; k < buttondefs.length; k++) {
							if (!buttonset.contains(buttondefs[k].getId())) {
								// Read-only trimming here comes from suborg_power containing
								// "read_only", not from the readonly attribute, and never applies
								// to "_0001" types.
								boolean readonly = type.contains("_0001") ? false
										: (nodeElement.getAttribute("suborg_power") != null)
												&& (nodeElement.getAttribute("suborg_power").contains("read_only"));
								// Prints the node name followed by the flag to standard output
								// once for each button not in the filter set.
								System.out.println(nodeElement.getAttribute("funName") + readonly);
								// 只读节点只保留查询类按钮
								if (readonly) {
									String buttonName = buttondefs[k].getId();
									if (!("Query".equals(buttonName) || "Card".equals(buttonName)
											|| "Export".equals(buttonName) || "Print".equals(buttonName)
											|| "Return".equals(buttonName) || "Refresh".equals(buttonName)
											|| "Link".equals(buttonName))) {
										continue;
									}
								}
								// Button entries carry funProperty "2" and funLevel "3", matching
								// the single-org generator.
								Element buttonElement = newdoc.createElement("FuncRegisterVO");
								buttonElement.setAttribute("funName", buttondefs[k].getText());
								buttonElement.setAttribute("funCode",
										nodeElement.getAttribute("funCode") + buttondefs[k].getId());
								buttonElement.setAttribute("parentId", nodeElement.getAttribute("funCode"));
								buttonElement.setAttribute("funProperty", "2");
								buttonElement.setAttribute("funLevel", "3");
								children.appendChild(buttonElement);
							}
						}
					}
				}
			}
		}
		return newdoc;
	}

	/**
	 * 根据pk_org和用户角色获取reg文件，转换成以funCode为键的map返回
	 */
	public static Map getNodeMap(String pk_org, UserRefVO user) {

		// Keys are funCode values; a later node with the same funCode replaces the earlier map.
		Map nodeMap = new HashMap();

		try {
			DocumentBuilderFactory dbf = new DocumentBuilderFactoryImpl();
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();

			InputStream url;
			// Only ADMIN gets the admin file here; every other role, bank master included, reads
			// reg.xml.
			if ((user.getUser_role() != null) && (user.getUser_role().equals(User_role.ADMIN.getShort()))) {

				// An org-specific reg_admin_<pk_org>.xml is preferred when ConfigFactory finds it,
				// else the shared reg_admin.xml is used.
				url = (ConfigFactory.getInputStream("functionreg/reg_admin_" + pk_org + ".xml") == null)
						? ConfigFactory.getInputStream("functionreg/reg_admin.xml")
						: ConfigFactory.getInputStream("functionreg/reg_admin_" + pk_org + ".xml");
			} else {
				url = ConfigFactory.getInputStream("functionreg/reg.xml");
			}
			// A null stream from ConfigFactory, or a null user, fails inside the try and is
			// rethrown wrapped.
			Document doc = db.parse(url);
			Element root = (Element) doc.getElementsByTagName("root").item(0);

			// 获取根节点下面所有的node节点
			NodeList nodelist = root.getElementsByTagName("node");

			for (int i = 0; i < nodelist.getLength(); i++) {

				Element nodeElement = (Element) nodelist.item(i);
				Map tempNodeMap = new HashMap();
				// Each attribute becomes a name-to-string-value entry, so callers see exactly the
				// attributes present on that node.
				NamedNodeMap namedmap = nodelist.item(i).getAttributes();
				for (int j = 0; j < namedmap.getLength(); j++) {
					tempNodeMap.put(namedmap.item(j).getNodeName(), namedmap.item(j).getNodeValue());
				}
				nodeMap.put(nodeElement.getAttribute("funCode"), tempNodeMap);
			}
		} catch (Exception e) {
			// Parse and lookup failures leave no partial result; the caller gets a
			// RuntimeException.
			throw new RuntimeException(e);
		}
		return nodeMap;
	}

	/**
	 * 根据pk_org和用户角色获取reg文件，转换成以funName为键的map返回
	 */
	public static Map getBillMap(String pk_org, UserRefVO user) {
		// Keys are funName values, so two nodes with the same display name collapse into the later
		// one.
		Map nodeMap = new HashMap();
		try {
			DocumentBuilderFactory dbf = new DocumentBuilderFactoryImpl();
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();

			InputStream url;
			// Same admin rule as getNodeMap; in addition BANK_MASTER users read
			// reg_bank_master.xml.
			if ((user.getUser_role() != null) && (user.getUser_role().equals(User_role.ADMIN.getShort()))) {

				url = (ConfigFactory.getInputStream("functionreg/reg_admin_" + pk_org + ".xml") == null)
						? ConfigFactory.getInputStream("functionreg/reg_admin.xml")
						: ConfigFactory.getInputStream("functionreg/reg_admin_" + pk_org + ".xml");
			} else if ((user.getUser_role() != null) && (user.getUser_role().equals(User_role.BANK_MASTER.getShort()))) {

				url = ConfigFactory.getInputStream("functionreg/reg_bank_master.xml");
			} else {
				url = ConfigFactory.getInputStream("functionreg/reg.xml");
			}

			Document doc = db.parse(url);
			// 获取根节点
			Element root = (Element) doc.getElementsByTagName("root").item(0);

			// 获取根节点下面所有的node节点
			NodeList nodelist = root.getElementsByTagName("node");

			for (int i = 0; i < nodelist.getLength(); i++) {

				Element nodeElement = (Element) nodelist.item(i);
				Map tempNodeMap = new HashMap();
				NamedNodeMap namedmap = nodelist.item(i).getAttributes();
				// Builds a fresh attribute map per node so entries never share state.
				for (int j = 0; j < namedmap.getLength(); j++) {
					tempNodeMap.put(namedmap.item(j).getNodeName(), namedmap.item(j).getNodeValue());
				}
				nodeMap.put(nodeElement.getAttribute("funName"), tempNodeMap);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return nodeMap;
	}

	/**
	 * 根据pk_org和用户角色获取reg文件，转换成节点属性map的list返回
	 */
	public static List getBillList(String pk_org, UserRefVO user) {
		// Keeps every node in document order, duplicates included, since nothing is keyed.
		List list = new ArrayList();
		try {
			DocumentBuilderFactory dbf = new DocumentBuilderFactoryImpl();
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();

			InputStream url;
			// Role selection matches getBillMap: admin org file or shared admin file, bank-master
			// file, else reg.xml.
			if ((user.getUser_role() != null) && (user.getUser_role().equals(User_role.ADMIN.getShort()))) {

				url = (ConfigFactory.getInputStream("functionreg/reg_admin_" + pk_org + ".xml") == null)
						? ConfigFactory.getInputStream("functionreg/reg_admin.xml")
						: ConfigFactory.getInputStream("functionreg/reg_admin_" + pk_org + ".xml");
			} else if ((user.getUser_role() != null) && (user.getUser_role().equals(User_role.BANK_MASTER.getShort()))) {

				url = ConfigFactory.getInputStream("functionreg/reg_bank_master.xml");
			} else {
				url = ConfigFactory.getInputStream("functionreg/reg.xml");
			}

			Document doc = db.parse(url);
			// 获取根节点
			Element root = (Element) doc.getElementsByTagName("root").item(0);

			// 获取根节点下面所有的node节点
			NodeList nodelist = root.getElementsByTagName("node");

			for (int i = 0; i < nodelist.getLength(); i++) {
				Element nodeElement = (Element) nodelist.item(i);
				Map tempNodeMap = new HashMap();
				NamedNodeMap namedmap = nodelist.item(i).getAttributes();
				for (int j = 0; j < namedmap.getLength(); j++) {
					tempNodeMap.put(namedmap.item(j).getNodeName(), namedmap.item(j).getNodeValue());
				}
				// Appended in document order, so the list order follows the reg file.
				list.add(tempNodeMap);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return list;
	}

	/**
	 * 读取reg.xml文件，转换成节点属性map的list返回
	 */
	public static List getBillList(String pk_org) {
		// Always reads reg.xml; pk_org does not affect the file chosen.
		List list = new ArrayList();
		try {
			DocumentBuilderFactory dbf = new DocumentBuilderFactoryImpl();
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();

			InputStream url = ConfigFactory.getInputStream("functionreg/reg.xml");
			// Same entity-restricted parser settings as the other readers.
			Document doc = db.parse(url);
			// 获取根节点
			Element root = (Element) doc.getElementsByTagName("root").item(0);

			// 获取根节点下面所有的node节点
			NodeList nodelist = root.getElementsByTagName("node");

			for (int i = 0; i < nodelist.getLength(); i++) {

				Element nodeElement = (Element) nodelist.item(i);
				Map tempNodeMap = new HashMap();
				NamedNodeMap namedmap = nodelist.item(i).getAttributes();
				for (int j = 0; j < namedmap.getLength(); j++) {
					tempNodeMap.put(namedmap.item(j).getNodeName(), namedmap.item(j).getNodeValue());
				}
				// Each entry is the attribute map of one node element.
				list.add(tempNodeMap);
			}
		} catch (Exception e) {
			// Any failure, including a missing reg.xml, is rethrown as a RuntimeException.
			throw new RuntimeException(e);
		}
		return list;
	}
}
