/*
 * Builds business-application data files and reports by picking generator classes in
 * nc.bs.eprk.gendata from the business type and the plan's account-admin code. getBasinfoMap loads
 * the application and admin code, and getGenerators turns these into candidate class names and
 * loads them. genData runs each generator and collects its row groups, and putFiles with
 * toFileBytes renders each group as a pipe-separated GBK text file. genMonthFiles does the same
 * for all of the group's applications in a month, using a monthly generator per type when one
 * loads.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.foundation.BusinessException;
import gbu.itf.eprk.GenDataInterface;
import gbu.ui.foundation.print.RQPrintUtil;
import gbu.util.foundation.ExportUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.runqian.report4.dataset.DataSet;
import com.runqian.report4.usermodel.IReport;

/**
 * 业务申请数据生成：按计划的账户管理人选 nc.bs.eprk.gendata 下的生成类，
 * 生成的每组数据（第一行带 file_name）写成一个申请数据文件。
 */
public class GenApplyDataBO extends BaseBusinessBO {

	/** 账户管理人代码（AccountAdminEnum）对应的生成类名后缀 */
	private static final Map ADMIN_SUFFIX = new HashMap();
	static {
		// Admin codes not in this map make getGenerators throw; codes 107 and 109 share the Abc
		// suffix.
		ADMIN_SUFFIX.put("100", "ChinaLife");
		ADMIN_SUFFIX.put("101", "Icbc");
		ADMIN_SUFFIX.put("102", "Ccb");
		ADMIN_SUFFIX.put("103", "Cmb");
		ADMIN_SUFFIX.put("105", "Boc");
		ADMIN_SUFFIX.put("106", "Bocom");
		ADMIN_SUFFIX.put("107", "Abc");
		ADMIN_SUFFIX.put("108", "Csg");
		ADMIN_SUFFIX.put("109", "Abc");
	}

	/** 生成类按另一名称存放的业务类型：PersonAlterGenBoc 等读 eprk_personinfo_alter，BeneficiaryGenBoc 等读 eprk_beneficiary_alter，DrawGenBoc 等读 eprk_draw（DrawGenAbc、DrawGenIcbc 按 DeadDraw、RamDraw 分开生成） */
	private static final Map GEN_ALIAS = new HashMap();
	static {
		// The alias is tried only after the type's own candidate names.
		GEN_ALIAS.put("PersoninfoAlter", "PersonAlter");
		GEN_ALIAS.put("BeneficiaryAlter", "Beneficiary");
		GEN_ALIAS.put("DeadDraw", "Draw");
		GEN_ALIAS.put("RamDraw", "Draw");
	}

	/**
	 * 类名不是（或不只是）其业务类型的生成类 -> 它生成文件的业务类型（各类按 pk_businesstype 自己判断的；PayBocom 读的是
	 * ContrList 的 eprk_contr_list）。这些类只为所列类型生成；业务类型按名称找不到生成类时取管理人的所列各类，
	 * 几个类生成同一类型（PaymentGenIcbc、ContrSumGenIcbc）时申请得到各类的文件
	 */
	private static final Map GEN_TYPES = new LinkedHashMap();
	static {
		// Commas wrap each list so lookups match whole type names. Searching ",Pay," does not
		// match DrawMonthsGenCcb's ",PayMonths,".
		GEN_TYPES.put("PayAppBocom", ",Pay,");
		GEN_TYPES.put("PayBocom", ",ContrList,");
		GEN_TYPES.put("SpecialPayBocom", ",PaySpecial,");
		GEN_TYPES.put("DrawGenBoc", ",DeadDraw,RamDraw,RetireManyDraw,Pay,PayMonths,");
		GEN_TYPES.put("DrawGenIcbc", ",DeadDraw,RamDraw,Pay,");
		GEN_TYPES.put("TransferGenIcbc", ",InnerMove,Keep,PersonOut,");
		GEN_TYPES.put("PaymentGenIcbc", ",ContrList,");
		GEN_TYPES.put("ContrSumGenIcbc", ",ContrList,");
		GEN_TYPES.put("DrawGenCcb", ",Pay,");
		GEN_TYPES.put("DrawMonthsGenCcb", ",PayMonths,");
		GEN_TYPES.put("TransferGenCcb", ",InnerMove,");
		GEN_TYPES.put("ChangeStatusGenCcb", ",Keep,KeepReturn,");
		GEN_TYPES.put("OneDrawGenCmb", ",DeadDraw,Pay,RamDraw,");
		GEN_TYPES.put("PaymentGenCmb", ",ContrList,KeepContr,PaySpecial,");
		GEN_TYPES.put("TransferGenAbc", ",InnerMove,");
		GEN_TYPES.put("ChangeStatusGenAbc", ",Keep,KeepReturn,");
	}

	/** 文件中的分隔符 */
	public static final String SEPARATOR = "|";

	/**
	 * 按 key 的值分组，组的次序和组内行的次序都按原列表；key 不在行中（或为空串）时全部为一组。
	 * 空列表得到空数组。
	 */
	public static List[] partitionList(List list, String key) {
		// LinkedHashMap keeps groups in first-seen order. A null value and an empty-string value
		// share the "" group. Example: values a, b, a, null give [rows 1, 3], [row 2], [row 4].
		Map groups = new LinkedHashMap();
		for (int i = 0; i < list.size(); i++) {
			Map row = (Map) list.get(i);
			Object value = key == null || key.length() == 0 ? null : row.get(key);
			Object groupKey = value == null ? "" : value;
			List group = (List) groups.get(groupKey);
			if (group == null) {
				group = new ArrayList();
				groups.put(groupKey, group);
			}
			group.add(row);
		}
		// An empty input list gives an empty array.
		return (List[]) groups.values().toArray(new List[groups.size()]);
	}

	/**
	 * 已按 key 分好的各组再按模板标志 templetKey 分组（同一模板的行写入同一文件）。
	 */
	public static List[] partListByTemplet(List[] lists, String key, String templetKey) {
		List result = new ArrayList();
		// The output is flat: two input groups with two templet values each give four lists.
		for (int i = 0; i < lists.length; i++) {
			List[] parts = partitionList(lists[i], templetKey);
			for (int j = 0; j < parts.length; j++) {
				result.add(parts[j]);
			}
		}
		return (List[]) result.toArray(new List[result.size()]);
	}

	/** 业务申请的基本信息：申请、业务类型、机构和计划的账户管理人 */
	public Map getBasinfoMap(String pk_business_sum) {
		// startMonth and endMonth both come from contr_period, and pk_businesstype is renamed
		// pk_business_type for the generators.
		List list = getJdbcTemplate().queryForList(
				"select bs.pk_business_sum, bs.pk_businesstype pk_business_type, bs.business_apply_no, bs.sum_serialno,"
						+ " bs.contr_period startMonth, bs.contr_period endMonth, bs.pk_org, so.org_name, so.org_code"
						+ " from eprk_business_sum bs left join sm_org so on bs.pk_org = so.pk_org where bs.pk_business_sum = ?",
				new Object[] { pk_business_sum });
		if (list.size() == 0)
			throw new BusinessException("业务申请不存在！");
		Map basinfoMap = (Map) list.get(0);
		if (basinfoMap.get("business_apply_no") == null)
			basinfoMap.put("business_apply_no", basinfoMap.get("sum_serialno"));
		// The plan is looked up by the group org of the application's org, and only the first
		// row's account_admin is used. Without a plan the key is absent, and getGenerators throws.
		List plans = getJdbcTemplate().queryForList("select account_admin from eprk_plan where pk_org = ?",
				new Object[] { getGroup_org((String) basinfoMap.get("pk_org")) });
		if (plans.size() > 0)
			basinfoMap.put("account_manager_code", ((Map) plans.get(0)).get("account_admin"));
		basinfoMap.put("is_bag", Boolean.FALSE);
		return basinfoMap;
	}

	/**
	 * 业务类型和账户管理人对应的生成类：nc.bs.eprk.gendata.&lt;业务类型&gt;Gen&lt;管理人&gt;、&lt;业务类型&gt;&lt;管理人&gt;，
	 * 或按 gendata 下类名的其他写法 &lt;业务类型&gt;GenNew&lt;管理人&gt;、&lt;业务类型&gt;New&lt;管理人&gt;，最后才是 &lt;业务类型&gt;Gen&lt;管理人大写&gt;
	 * （ContrListGenBOC 只认旧的 3 位账户编码，账户类型界面建的 4 位编码账户由 ContrListGenNewBoc 生成）；
	 * 业务类型本名找不到时再按 GEN_ALIAS 中的名称找（如 PersoninfoAlter 的 PersonAlterGenBoc），再按 GEN_TYPES 找
	 */
	public List getGenerators(String pk_businesstype, String account_manager_code) {
		// Candidate names are tried in set order: the five spellings for the type, then for its
		// alias, then GEN_TYPES classes ending in the suffix. For PersoninfoAlter with Ccb,
		// PersoninfoAlterGenCcb comes first and PersonAlterGenCcb sixth, and then DrawGenCcb and
		// the other Ccb entries follow.
		String suffix = (String) ADMIN_SUFFIX.get(account_manager_code);
		if (suffix == null)
			throw new BusinessException("计划未设置账户管理人，不能生成申请数据！");
		String alias = (String) GEN_ALIAS.get(pk_businesstype);
		String[] types = alias == null ? new String[] { pk_businesstype } : new String[] { pk_businesstype, alias };
		Set names = new LinkedHashSet();
		for (int t = 0; t < types.length; t++) {
			names.addAll(Arrays.asList(new String[] { types[t] + "Gen" + suffix, types[t] + suffix, types[t] + "GenNew" + suffix,
					types[t] + "New" + suffix, types[t] + "Gen" + suffix.toUpperCase() }));
		}
		for (Iterator it = GEN_TYPES.keySet().iterator(); it.hasNext();) {
			String name = (String) it.next();
			if (name.endsWith(suffix))
				names.add(name);
		}
		List generators = new ArrayList();
		for (Iterator it = names.iterator(); it.hasNext();) {
			String name = (String) it.next();
			String ownTypes = (String) GEN_TYPES.get(name);
			// A GEN_TYPES class is skipped unless its list names this type. A plain name is
			// skipped once any GEN_TYPES class has loaded. So for DeadDraw with Boc, DrawGenBoc
			// (reached through the alias) is collected, and DrawBoc after it is skipped.
			if (ownTypes != null && ownTypes.indexOf("," + pk_businesstype + ",") < 0 || generators.size() > 0 && ownTypes == null)
				continue;
			try {
				Object generator = Class.forName("nc.bs.eprk.gendata." + name).newInstance();
				// The first plain class that loads is returned alone. GEN_TYPES classes keep
				// accumulating, so ContrList with Icbc can yield both PaymentGenIcbc and
				// ContrSumGenIcbc.
				if (ownTypes == null)
					return Arrays.asList(new Object[] { generator });
				generators.add(generator);
			} catch (ClassNotFoundException e) {
				// 试下一个名称
			} catch (Exception e) {
				throw new BusinessException(e.getMessage());
			}
		}
		if (generators.isEmpty())
			throw new BusinessException("账户管理人" + account_manager_code + "没有" + pk_businesstype + "业务的申请数据格式！");
		return generators;
	}

	/** 生成类的数据：paramMap（基本信息）和 listData（List[]，各生成类的各组，每组一个文件；生成类给的是一个行的 List 时作为一组） */
	public Map genData(String pk_business_sum) {
		Map basinfoMap = getBasinfoMap(pk_business_sum);
		String type = (String) basinfoMap.get("pk_business_type");
		List generators = getGenerators(type, (String) basinfoMap.get("account_manager_code"));
		Map data = null;
		List lists = new ArrayList();
		for (int i = 0; i < generators.size(); i++) {
			// The first generator's map is kept as the result. Its listData may be a single List
			// (one group) or a List[], and either way it is flattened into lists.
			Map one = ((GenDataInterface) generators.get(i)).createApplyData(pk_business_sum, basinfoMap);
			if (data == null)
				data = one;
			if (one.get("listData") instanceof List)
				lists.add(one.get("listData"));
			else
				lists.addAll(Arrays.asList((List[]) one.get("listData")));
		}
		// data is non-null here, because getGenerators either returns at least one generator or
		// throws.
		if (data.get("paramMap") == null)
			data.put("paramMap", basinfoMap);
		data.put("listData", lists.toArray(new List[lists.size()]));
		return data;
	}

	/**
	 * 生成业务申请的数据文件：文件名（不含扩展名的 file_name 加 .txt） -> 内容（GBK）。
	 * 每个文件第一行为列名，其后每行一条数据，列以 | 分隔。
	 */
	public Map genApplyFiles(String pk_business_sum) {
		Map files = new LinkedHashMap();
		putFiles(files, "", (List[]) genData(pk_business_sum).get("listData"), "apply_");
		return files;
	}

	/** 各组数据写成文件放入 files：folder 加 file_name（没有时 defaultName 加组的序号）加 .txt；空组不写 */
	private static void putFiles(Map files, String folder, List[] lists, String defaultName) {
		for (int i = 0; i < lists.length; i++) {
			// An empty group still uses up its index. Groups [x, empty, y] without file_name give
			// apply_1.txt and apply_3.txt, and a repeated file name replaces the earlier entry.
			if (lists[i].size() == 0)
				continue;
			Object fileName = ((Map) lists[i].get(0)).get("file_name");
			files.put(folder + (fileName == null || "".equals(fileName) ? defaultName + (i + 1) : fileName) + ".txt", toFileBytes(lists[i]));
		}
	}

	/** 一组数据写成文件内容：列名取第一行（file_name、sys_date、user_name 等表头值只在第一行）；值中的分隔符 | 写作 _（账户 3001|4001 如生成类的 zipfile_name 写作 3001_4001），每行的字段数同列名 */
	public static byte[] toFileBytes(List rows) {
		// Columns are the union over all rows in first-seen order, compared case-insensitively;
		// the first spelling seen is the one kept.
		List columns = new ArrayList();
		Set names = new HashSet();
		for (int i = 0; i < rows.size(); i++) {
			for (Iterator it = ((Map) rows.get(i)).keySet().iterator(); it.hasNext();) {
				Object column = it.next();
				// 查询行的列名不分大小写：生成类以小写名改写的列（如 qsh）只算一列
				if (names.add(String.valueOf(column).toUpperCase()))
					columns.add(column);
			}
		}
		StringBuffer text = new StringBuffer();
		// Lines end with CRLF. Passing a null row makes join write the column names as the header.
		text.append(join(columns, null)).append("\r\n");
		for (int i = 0; i < rows.size(); i++) {
			text.append(join(columns, (Map) rows.get(i))).append("\r\n");
		}
		try {
			return text.toString().getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			throw new BusinessException(e.getMessage());
		}
	}

	private static String join(List columns, Map row) {
		StringBuffer line = new StringBuffer();
		for (int i = 0; i < columns.size(); i++) {
			if (i > 0)
				line.append(SEPARATOR);
			Object value = row == null ? columns.get(i) : row.get(columns.get(i));
			// A missing value is written as empty, so every line has one field per column; a value
			// 3001|4001 is written as 3001_4001.
			line.append(value == null ? "" : String.valueOf(value).replace(SEPARATOR, "_"));
		}
		return line.toString();
	}

	/** 业务申请的报表（格式 clpc/&lt;业务类型&gt;.raq，每组数据一个数据集 ds0、ds1…） */
	public IReport genReport(String pk_business_sum, String pk_business_type) {
		Map data = genData(pk_business_sum);
		List[] lists = (List[]) data.get("listData");
		DataSet[] dss = new DataSet[lists.length];
		for (int i = 0; i < lists.length; i++) {
			// Datasets are named ds0, ds1… in listData order. The caller's pk_business_type picks
			// the .raq file.
			dss[i] = ExportUtils.makeRqdss(lists[i], "ds" + i);
		}
		return RQPrintUtil.makeReport("clpc/" + pk_business_type + ".raq", dss, (Map) data.get("paramMap"));
	}

	/** 管理人的按月生成类（nc.bs.eprk.gendata 下，? 为管理人后缀，Abc、Ccb 有）：业务类型 -> 类名；一次生成多笔申请（键写作 'k1','k2'） */
	private static final Map MONTH_GEN = new HashMap();
	static {
		// At load time "?" is replaced by the admin suffix, so Keep and KeepReturn share one class
		// per admin.
		MONTH_GEN.put("Person", "PersonGen?AllMonth");
		MONTH_GEN.put("PersoninfoAlter", "PersonAlterMonthGen?");
		MONTH_GEN.put("IdentifyinfoAlter", "IdentifyinfoAlterAllMonthGen?");
		MONTH_GEN.put("BeneficiaryAlter", "BeneficiaryMonthGen?");
		MONTH_GEN.put("Keep", "ChangeStatusMonthGen?");
		MONTH_GEN.put("KeepReturn", "ChangeStatusMonthGen?");
		MONTH_GEN.put("ContrList", "ContrLisMonthtGen?");
		MONTH_GEN.put("PaySpecial", "ContrLisMonthtGen?");
		MONTH_GEN.put("KeepContr", "ContrLisMonthtGen?");
		MONTH_GEN.put("CorpContr", "CorpContrMonthGen?");
		MONTH_GEN.put("DeadDraw", "DrawMonthGen?");
		MONTH_GEN.put("RamDraw", "DrawMonthGen?");
		MONTH_GEN.put("FreezeThaw", "FreezeThawMonthGen?");
		MONTH_GEN.put("PersonIn", "PersonInMonthGen?");
		MONTH_GEN.put("PersonOut", "PersonOutMonthGen?");
		MONTH_GEN.put("InnerMove", "TransferGenMonth?");
	}

	/**
	 * 某月（信息采集包的业务截止期）本集团各笔业务申请的文件（文件名 -> 内容，写法同 genApplyFiles），按业务类型：计划的账户管理人有该类型的按月生成类时，
	 * 该类型的各申请一起生成，文件在 &lt;业务类型&gt;/ 下；没有时各申请自己的文件（同报送管理人）在 &lt;申请编号&gt;/ 下
	 */
	public Map genMonthFiles(String yearmoth) {
		// Applications are limited to orgs whose one_level_org is the current group and are
		// ordered by type and serial number, so partitionList yields one group per type.
		List sums = getJdbcTemplate().queryForList(
				"select distinct bs.pk_business_sum, bs.pk_businesstype, bs.sum_serialno, nvl(bs.business_apply_no, bs.sum_serialno) apply_no from eprk_business_sum bs"
						+ " inner join eprk_info_manage im on im.pk_business_sum = bs.pk_business_sum where im.yearmoth = ?"
						+ " and bs.pk_org in (select pk_org from sm_org where one_level_org = ?) order by bs.pk_businesstype, bs.sum_serialno",
				new Object[] { yearmoth, getGroup_org(getClientENV().getPk_org()) });
		if (sums.size() == 0)
			throw new BusinessException(yearmoth + "没有本集团的业务申请！");
		List[] types = partitionList(sums, "pk_businesstype");
		Map files = new LinkedHashMap();
		// 按月生成类按日比较：本月第一天、最后一天（yyyy-MM-dd）
		String month = yearmoth.substring(0, 4) + "-" + yearmoth.substring(4, 6) + "-";
		Calendar c = Calendar.getInstance();
		c.set(Integer.parseInt(yearmoth.substring(0, 4)), Integer.parseInt(yearmoth.substring(4, 6)) - 1, 1);
		for (int t = 0; t < types.length; t++) {
			// The first application of the type supplies the admin code and the parameter map
			// shared by that type's monthly generation.
			Map basinfoMap = getBasinfoMap((String) ((Map) types[t].get(0)).get("pk_business_sum"));
			String type = (String) basinfoMap.get("pk_business_type");
			GenDataInterface generator = null;
			try {
				// ClassNotFoundException leaves generator null, and each application of the type
				// then falls back to its own files.
				if (MONTH_GEN.containsKey(type))
					generator = (GenDataInterface) Class.forName("nc.bs.eprk.gendata."
							+ ((String) MONTH_GEN.get(type)).replace("?", String.valueOf(ADMIN_SUFFIX.get(basinfoMap.get("account_manager_code"))))).newInstance();
			} catch (ClassNotFoundException e) {
				// 管理人没有按月生成类：各申请自己的文件
			} catch (Exception e) {
				throw new BusinessException(e.getMessage());
			}
			StringBuffer keys = new StringBuffer();
			for (int i = 0; i < types[t].size(); i++) {
				Map sum = (Map) types[t].get(i);
				// Keys build a quoted list such as 'k1','k2' for the monthly generator. Without
				// one, each application's files go under its apply_no folder.
				keys.append(i == 0 ? "'" : ",'").append(sum.get("pk_business_sum")).append("'");
				if (generator == null)
					putFiles(files, sum.get("apply_no") + "/", (List[]) genData((String) sum.get("pk_business_sum")).get("listData"), "apply_");
			}
			if (generator == null)
				continue;
			// Overrides the per-application period with the month's first and last day for the
			// monthly generator.
			basinfoMap.put("startMonth", month + "01");
			basinfoMap.put("endMonth", month + c.getActualMaximum(Calendar.DAY_OF_MONTH));
			Object data = generator.createApplyData(keys.toString(), basinfoMap).get("listData");
			putFiles(files, type + "/", data instanceof List ? new List[] { (List) data } : (List[]) data, type + "_");
		}
		return files;
	}
}
