/*
 * Builds per-role function registration lists from XML configuration and keeps them in two static
 * maps keyed by role. createMultiFunctionReg loads every bill definition, reads reg.xml,
 * reg_admin.xml and reg_bank_master.xml, and for each role calls getDocumentByType to turn list
 * entries, node entries and each bill's power-needed buttons into a flat DOM of FuncRegisterVO
 * elements at levels 1, 2 and 3. getFunctionRegVO then turns each DOM into an ordered array of
 * value objects. Callers read through getFunctionRegVO(String), which builds everything when its
 * role is missing, and refresh clears both caches so the next read rebuilds them.
 */
package gbu.ui.foundation.util;

import gbu.bs.foundation.ConfigLoaderBO;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.ButtonDef;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.foundation.util.BillDefXStreamFactory;
import gbu.vo.sm.FuncRegisterVO;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 构造功能注册树 
 * 但是没有树的节点进行xml存储的。
 *
 */
public abstract class FuncRegUtil_NoXML {
	/**
	 * The seven role keys that createMultiFunctionReg stores in both maps: four from reg.xml, two
	 * from reg_admin.xml and one from reg_bank_master.xml.
	 */
	public static final String[] reg_type = new String[] { "admin_0001",
		"admin","master_0001","master","operator_0001","operator","bank_master"};

	/**
	 * Role key to the generated DOM; getFunctionRegVO(String) checks this map, not reg_map, to
	 * decide whether a build is needed.
	 */
	public static final Map regdoc_map = new HashMap();

	public static final Map reg_map = new HashMap();// 功能注册缓存

	private static final Log _logger = LogFactory
			.getLog(FuncRegUtil_NoXML.class);
	/**
	 * Set from the System attribute of the reg.xml root; stays empty until the first build.
	 */
	private static String systemType = "";
	/**
	 * Read first from reg_admin.xml and then overwritten by the System attribute of
	 * reg_bank_master.xml, so the bank file's value is the one returned.
	 */
	private static String adminSystemType = "";

	/**
	 * Clearing regdoc_map makes the next getFunctionRegVO(String) call run a full rebuild.
	 */
	public static void refresh() {
		reg_map.clear();
		regdoc_map.clear();
	}

	public static String getSystemType(boolean isAdmin) {
		if (isAdmin)
			return adminSystemType;
		return systemType;
	}

	/**
	 * 初始化所有的功能注册列表 该方法单独生成各个角色的功能注册列表，都保存在内存中
	 */
	public static void createMultiFunctionReg() {
		long starttime = new Date().getTime();
		_logger.info("开始生成功能注册缓存");
		try {

			// 解析模块单据信息 把 billdef/ 目录下的xml都加载为 billdef 对象
			ConfigLoaderBO bo = (ConfigLoaderBO) ConfigFactory
					.getConfigLoader();
			// Bill names whose files are missing are skipped quietly; a parse error prints the
			// name and is rethrown, which ends up wrapped in the RuntimeException below.
			String[] filenames = bo.getAllBillDef();
			Map billdefmap = new HashMap();
			for (int i = 0; i < filenames.length; i++)
				try {
					InputStream inputStream=ConfigFactory.getInputStream("billdef/" + filenames[i] + ".xml");
					if (inputStream != null) {
						InputStreamReader inputStreamReader = new InputStreamReader(
								inputStream);
						BillDef billdef = (BillDef) BillDefXStreamFactory
								.getBillDefXStream().fromXML(inputStreamReader);
						billdefmap.put(filenames[i], billdef);
					}
				} catch (Exception e) {
					System.out.println("**********单据定义错误***********"
							+ filenames[i]);
					throw e;
				}

			// 读取功能注册配置文件
			DocumentBuilderFactory dbf = new DocumentBuilderFactoryImpl();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = ConfigFactory.getXmlConfig("functionreg/reg.xml");
			// Takes the first root element; a file without one makes the next line throw a
			// NullPointerException.
			Element root = (Element) doc.getElementsByTagName("root").item(0);
			systemType = root.getAttribute("System");
			NodeList nodelist = root.getElementsByTagName("list");

			String[] types = new String[] { "master_0001", "master",
					"operator_0001", "operator" };

			// 生成角色分类xml
			Document[] newdocs = new Document[4];
			// Maps are filled role by role, so an exception in a later role leaves the earlier
			// roles cached.
			for (int i = 0; i < newdocs.length; i++) {
				newdocs[i] = getDocumentByType(billdefmap, db, nodelist,
						types[i]);
				regdoc_map.put(types[i], newdocs[i]);
				reg_map.put(types[i], getFunctionRegVO(newdocs[i]));
			}

			// -------------------------------------------------------------------------------admin角色的添加进来
			// 读取功能注册配置文件
			Document admindoc = ConfigFactory
					.getXmlConfig("functionreg/reg_admin.xml");
			Element adminroot = (Element) admindoc.getElementsByTagName("root")
					.item(0);
			adminSystemType = adminroot.getAttribute("System");
			NodeList adminnodelist = adminroot.getElementsByTagName("list");
			String[] admintypes = new String[] { "admin_0001", "admin" };
			// 生成各角色XML的功能注册
			Document[] admindocs = new Document[2];
			for (int i = 0; i < admindocs.length; i++) {
				admindocs[i] = getDocumentByType(billdefmap, db, adminnodelist,
						admintypes[i]);
				regdoc_map.put(admintypes[i], admindocs[i]);
				reg_map.put(admintypes[i], getFunctionRegVO(admindocs[i]));
			}

			// -------------------------------------------------------------------------------银行管理员的按钮配置
			Document bankdoc = ConfigFactory
					.getXmlConfig("functionreg/reg_bank_master.xml");
			Element bankroot = (Element) bankdoc.getElementsByTagName("root")
					.item(0);
			adminSystemType = bankroot.getAttribute("System");
			NodeList banknodelist = bankroot.getElementsByTagName("list");
			String[] banktypes = new String[] { "bank_master" };
			// 生成各角色XML的功能注册
			Document[] bankdocs = new Document[1];
			// The filter type passed is admintypes[i], so for i = 0 the rows are filtered as for
			// "admin_0001" while the result is stored under "bank_master".
			for (int i = 0; i < bankdocs.length; i++) {
				bankdocs[i] = getDocumentByType(billdefmap, db, banknodelist,
						admintypes[i]);
				regdoc_map.put(banktypes[i], bankdocs[i]);
				reg_map.put(banktypes[i], getFunctionRegVO(bankdocs[i]));
			}

			_logger.info("生成功能注册缓存完成 共耗时："
					+ (new Date().getTime() - starttime));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 生成对应类别的功能注册
	 * 
	 * @param billdefmap
	 *            单据名称到单据定义的映射
	 * @param db
	 *            DocumentBuilder
	 * @param nodelist
	 *            功能注册配置中的 list 节点
	 * @param type
	 *            角色类别
	 * @return 该类别的功能注册文档
	 */
	private static Document getDocumentByType(Map billdefmap,
			DocumentBuilder db, NodeList nodelist, String type) {
		// 生成新的Document
		Document newdoc = db.newDocument();
		Element children = newdoc.createElement("root");
		newdoc.appendChild(children);

		// Each list entry becomes a level-1 element, and its matching node entries become level-2
		// elements followed by their buttons at level 3, all appended as siblings under one root.
		for (int i = 0; i < nodelist.getLength(); i++) {
			Element nodelistElement = (Element) nodelist.item(i);

			// 过滤系统角色
			if (type.indexOf("master") > -1
					&& nodelistElement.getAttribute("user_role") != null
					&& nodelistElement.getAttribute("user_role").length() != 0
					&& nodelistElement.getAttribute("user_role").indexOf(
							"master") == -1)
				continue;
			if (type.indexOf("operator") > -1
					&& nodelistElement.getAttribute("user_role") != null
					&& nodelistElement.getAttribute("user_role").length() != 0
					&& nodelistElement.getAttribute("user_role").indexOf(
							"operator") == -1)
				continue;

			// 控制下级单位功能
			if (type.indexOf("_0001") == -1
					&& nodelistElement.getAttribute("suborg_power") != null
					&& nodelistElement.getAttribute("suborg_power").length() != 0
					&& nodelistElement.getAttribute("suborg_power").indexOf(
							"notvisible") > -1)
				continue;

			// getElementsByTagName searches all descendants, so nested node elements are seen too
			// and are kept only if the prefix check below matches.
			NodeList list = nodelistElement.getElementsByTagName("node");
			String funCode = nodelistElement.getAttribute("funCode");
			Element element = newdoc.createElement("FuncRegisterVO");
			element.setAttribute("funName", nodelistElement
					.getAttribute("funName"));
			element.setAttribute("className", nodelistElement
					.getAttribute("className"));
			element.setAttribute("filter", nodelistElement
					.getAttribute("filter"));
			element.setAttribute("funCode", funCode);
			element.setAttribute("funProperty", "0");
			// funCode must be at least two characters long or substring throws; for example
			// "500101" gives parentId "5001".
			element.setAttribute("parentId", funCode.substring(0, funCode
					.length() - 2));
			element.setAttribute("funLevel", "1");
			element
					.setAttribute(
							"readonly",
							nodelistElement.getAttribute("readonly") != null
									&& nodelistElement.getAttribute("readonly")
											.length() != 0 ? nodelistElement
									.getAttribute("readonly") : "false");

			children.appendChild(element);
			for (int j = 0; j < list.getLength(); j++) {
				Element nodeElement = (Element) list.item(j);

				String nodeElementCode = nodeElement.getAttribute("funCode");

				// A node is kept only when its code minus the last two characters equals the list
				// code; under list "5001", node "500103" is kept and "500203" is skipped.
				if (!nodeElementCode.substring(0,
						nodeElementCode.length() - 2).equals(funCode))
					continue;

				// 过滤系统角色
				if (type.indexOf("master") > -1
						&& nodeElement.getAttribute("user_role") != null
						&& nodeElement.getAttribute("user_role").length() != 0
						&& nodeElement.getAttribute("user_role").indexOf(
								"master") == -1)
					continue;
				if (type.indexOf("operator") > -1
						&& nodeElement.getAttribute("user_role") != null
						&& nodeElement.getAttribute("user_role").length() != 0
						&& nodeElement.getAttribute("user_role").indexOf(
								"operator") == -1)
					continue;

				// 控制下级单位功能
				if (type.indexOf("_0001") == -1
						&& nodeElement.getAttribute("suborg_power") != null
						&& nodeElement.getAttribute("suborg_power").length() != 0
						&& nodeElement.getAttribute("suborg_power").indexOf(
								"notvisible") > -1)
					continue;

				Element newNodeElement = newdoc
						.createElement("FuncRegisterVO");

				newNodeElement.setAttribute("funName", nodeElement
						.getAttribute("funName"));
				newNodeElement.setAttribute("className", nodeElement
						.getAttribute("className"));
				newNodeElement.setAttribute("funCode", nodeElement
						.getAttribute("funCode"));
				newNodeElement.setAttribute("filter", nodeElement
						.getAttribute("filter"));
				newNodeElement.setAttribute("parentId", funCode);
				newNodeElement.setAttribute("funProperty", "0");
				newNodeElement.setAttribute("funLevel", "2");
				// Any non-empty readonly value is copied as written, like list entries.
				newNodeElement.setAttribute("readonly", nodeElement
						.getAttribute("readonly") != null
						&& nodeElement.getAttribute("readonly").length() != 0 ? nodeElement
						.getAttribute("readonly")
						: "false");

				children.appendChild(newNodeElement);

				// 获取单据
				String[] propertyParts = nodeElement.getAttribute("className")
						.split("\\.");
				// The bill name is the last dotted segment of className with a trailing "UI"
				// removed, otherwise its last four characters removed; "a.b.PayUI" gives "Pay" and
				// "a.b.AbcdView" gives "Abcd".
				String className = propertyParts[propertyParts.length - 1];
				String fileClassName = className.endsWith("UI") ? className
						.substring(0, className.length() - 2) : className
						.substring(0, className.length() - 4);

				// 支持按钮注册单据为另一个单据
				if (nodeElement.getAttribute("billDefName") != null
						&& !""
								.endsWith(nodeElement
										.getAttribute("billDefName"))) {
					fileClassName = nodeElement.getAttribute("billDefName");
				}

				// 从单据缓存列表中获取单据对象
				BillDef billdef = (BillDef) billdefmap.get(fileClassName);

				// 按钮过滤
				Set buttonset = new HashSet();
				String filterbuttonname = nodeElement
						.getAttribute("filterButton");
				if (filterbuttonname != null
						&& filterbuttonname.trim().length() != 0) {
					// Ids are split on commas without trimming, so "Save, Del" stores " Del" and
					// will not match the id "Del".
					String[] buttons = filterbuttonname.split(",");
					for (int k = 0; k < buttons.length; k++)
						buttonset.add(buttons[k]);
				}

				// 按钮不分组显示过滤
				Set not_group_filterSet = new HashSet();
				String not_groupbuttons = nodeElement
						.getAttribute("filterButton_not_group");
				if (not_groupbuttons != null
						&& not_groupbuttons.trim().length() != 0) {
					String[] buttons = not_groupbuttons.split(",");
					for (int k = 0; k < buttons.length; k++)
						not_group_filterSet.add(buttons[k]);
				}

				// getAllButtonDefs returns groups of buttons; group index g above zero marks a
				// bill shown in more than one place.
				if (billdef != null)
					for (int g = 0; g < billdef.getAllButtonDefs().length; g++) {
						ButtonDef[] buttondefs = billdef.getAllButtonDefs()[g];
						if (buttondefs != null) {
							for (int k = 0; k < buttondefs.length; k++) {
								// 按钮过滤，不需要权限的按钮不注册
								if (buttonset.contains(buttondefs[k].getId())
										|| !buttondefs[k].isPowerNeeded())
									continue;
								//只读的时候也要处理
								boolean readonly=type.indexOf("_0001") > -1?false:(nodeElement.getAttribute("suborg_power") != null&& nodeElement.getAttribute("suborg_power").length() != 0&& nodeElement.getAttribute("suborg_power").indexOf("read_only") > -1);
								
								if(readonly){//只读时只保留查询、查看、导出、打印、返回、刷新、联查按钮
									String buttonName=buttondefs[k].getId();
									 if (!("Query".equals(buttonName)||"Card".equals(buttonName)||"Export".equals(buttonName)||
									"Print".equals(buttonName)||"Return".equals(buttonName)||"Refresh".equals(buttonName)||"Link".equals(buttonName))) {
										continue;
									}
								}
								// 查询按钮只在5001开头的功能下注册
								if ("Query".equals(buttondefs[k].getId())
										&& !nodeElement.getAttribute("funCode")
												.startsWith("5001"))
									continue;

								Element buttonElement = newdoc
										.createElement("FuncRegisterVO");
								buttonElement.setAttribute("funName",
										buttondefs[k].getText());
								// The button code is the node code followed by the button id, for
								// example "500101" and "Save" give "500101Save".
								buttonElement.setAttribute("funCode",
										nodeElement.getAttribute("funCode")
												+ buttondefs[k].getId());
								buttonElement.setAttribute("parentId",
										nodeElement.getAttribute("funCode"));
								// Buttons listed in filterButton_not_group get the filter
								// "not_group"; all others inherit the node's filter.
								if (not_group_filterSet.contains(buttondefs[k]
										.getId()))
									buttonElement.setAttribute("filter",
											"not_group");
								else
									buttonElement
											.setAttribute(
													"filter",
													nodeElement
															.getAttribute("filter"));
								buttonElement.setAttribute("funProperty", "2");
								buttonElement.setAttribute("funLevel", "3");
								buttonElement.setAttribute("tooltips",
										buttondefs[k].getTooltip());

								if (g > 0)
									buttonElement.setAttribute("funName",
											buttondefs[k].getText()
													+ "(详细信息)");// 在同一个单据多处显示的情况下，需要在按钮名称上做区分
								// 在多处显示的情况后面的按钮名称上加一个 "(详细信息)"
								children.appendChild(buttonElement);
							}
						}
					}
			}
		}
		return newdoc;
	}

	/**
	 * 获取功能注册
	 * 
	 * @param doc
	 *            xml
	 * @return FuncRegisterVO[]
	 */
	public static FuncRegisterVO[] getFunctionRegVO(Document doc) {
		// Keyed by funCode in insertion order: a duplicate code replaces the earlier value object
		// but keeps its first position.
		LinkedHashMap list = new LinkedHashMap();// 有序的LinkedHashMap
		try {
			Element root = (Element) doc.getElementsByTagName("root").item(0);
			NodeList nodelist = root.getElementsByTagName("FuncRegisterVO");//xml多个节点 功能注册表

			for (int i = 0; i < nodelist.getLength(); i++) {
				Element voNode = (Element) nodelist.item(i);
				FuncRegisterVO vo = new FuncRegisterVO();
				vo.setFunCode(voNode.getAttribute("funCode"));
				// Button elements have no className or readonly attribute, so DOM getAttribute
				// gives them empty strings here.
				vo.setClassName(voNode.getAttribute("className"));
				vo.setFunName(voNode.getAttribute("funName"));
				vo.setParentId(voNode.getAttribute("parentId"));
				// funProperty and funLevel must parse as integers; a missing or non-numeric value
				// throws and is wrapped below.
				vo.setFunProperty(new Integer(voNode
						.getAttribute("funProperty")));
				vo.setFunLevel(new Integer(voNode.getAttribute("funLevel")));
				vo.setReadonly(voNode.getAttribute("readonly"));
				vo.setFilter(voNode.getAttribute("filter"));
				vo.setFunDesc(voNode.getAttribute("tooltips"));
				list.put(vo.getFunCode(), vo);
			}

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return (FuncRegisterVO[]) list.values().toArray(
				new FuncRegisterVO[0]);
	}

	public static FuncRegisterVO[] getFunctionRegVO(String reg_type) {

		// A role key that createMultiFunctionReg never stores, such as an unknown one, triggers a
		// full rebuild on every call and then returns null.
		if (regdoc_map.get(reg_type)==null) {
			// 如果之前没有刷新功能注册则先刷新一下
            FuncRegUtil_NoXML.createMultiFunctionReg();
        }
	

		return (FuncRegisterVO[]) reg_map.get(reg_type);
	}

	

}
