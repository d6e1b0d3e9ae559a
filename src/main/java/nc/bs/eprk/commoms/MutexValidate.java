/*
 * Checks whether persons or business types are already tied up in unfinished business before an
 * operation may go ahead, and enforces period quotas and day windows for submitting and auditing.
 * Two maps built once by init link each business-type code to its table name and to its display
 * label. Most checks first read the eprk_client_mutex rows that list which business types conflict
 * with the current operation: mutex_state 1 for person-level checks and 2 for plan-level checks.
 * They then count or list open bills in each conflicting type's table and collect readable
 * messages. A result of "" or an empty list means no conflict was found. The rest are lookups of
 * bill-status settings, person names and status checks, plus a confirm step that updates a batch
 * record through Hibernate.
 */
package nc.bs.eprk.commoms;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.util.foundation.EnumUtil;
import gbu.vo.foundation.base.ArraySet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.bs.eprk.BusinessSumBO;
import nc.vo.eprk.Billstatus_setVO;
import nc.vo.eprk.Business_sumVO;
import nc.vo.eprk.Interval_tradeVO;
import nc.vo.eprk.enumtype.ContrStatus;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.enumtype.SuccessStatus;
import nc.vo.eprk.enumtype.Sum_process_status;
import nc.vo.eprk.enumtype.Trade_period;

import org.apache.commons.lang.StringUtils;

/**
 * 互斥业务校验
 */
public class MutexValidate extends BaseBusinessBO {

	/**
	 * Shared instance created when the class loads. Building it runs the constructor, so both
	 * lookup maps are already filled before any caller uses it.
	 */
	public static MutexValidate mv = new MutexValidate();

	// 业务类型 表名对照表
	public Map mapTable;

	// 业务类型 业务名称对照表
	public Map mapMemo;

	/**
	 * Each new instance fills its own lookup maps here, so every method below can rely on mapTable
	 * and mapMemo being non-null.
	 */
	public MutexValidate() {
		init();
	}

	/**
	 * Nearly every query takes its table name from mapTable, so any operation or business_type
	 * code passed to the methods below must be one of these keys. An unknown key gives null: where
	 * the code then calls toString this throws NullPointerException, and where the value is
	 * concatenated directly the text "null" ends up in the SQL.
	 */
	public void init() {
		mapTable = new HashMap();
		mapTable.put("IdentifyinfoAlter", "eprk_identifyinfo_alter");
		mapTable.put("PersoninfoAlter", "eprk_personinfo_alter");
		mapTable.put("BeneficiaryAlter", "eprk_beneficiary_alter");
		// plan1 to plan4 share one table, and so do RamDraw, DeadDraw, Pay, RetireManyDraw,
		// PayMonths and BasePay. Queries on shared tables therefore need extra filters, such as
		// DRAW_TYPE or info.pk_businesstype, to tell these codes apart.
		mapTable.put("plan1", "eprk_plan");
		mapTable.put("plan2", "eprk_plan");
		mapTable.put("plan3", "eprk_plan");
		mapTable.put("Person", "EPRK_PERSON");
		mapTable.put("ContrList", "EPRK_CONTR_LIST");
		mapTable.put("PaySpecial", "eprk_contr_list");
		mapTable.put("KeepContr", "EPRK_CONTR_LIST");
		mapTable.put("InnerMove", "eprk_inner_move");
		mapTable.put("PersonOut", "eprk_person_out");
		mapTable.put("PersonIn", "eprk_person_in");
		mapTable.put("Keep", "EPRK_KEEP");
		mapTable.put("RamDraw", "eprk_draw");
		mapTable.put("DeadDraw", "eprk_draw");
		mapTable.put("CorpContr", "EPRK_CORP_CONTR");
		mapTable.put("plan4", "eprk_plan");
		mapTable.put("KeepReturn", "EPRK_KEEP_RETURN");
		mapTable.put("FreezeThaw", "EPRK_FREEZE_THAW");
		mapTable.put("Pay", "eprk_draw");
		mapTable.put("RetireManyDraw", "eprk_draw");
		mapTable.put("PayMonths", "eprk_draw");
		mapTable.put("InnerMoveBelong", "eprk_inner_move");
		mapTable.put("TransferAlter", "eprk_transfer_alter");
		mapTable.put("BasePay", "eprk_draw");
		mapTable.put("BasePayEdit", "eprk_base_pay_edit");
		mapTable.put("BelongMag", "eprk_belong_mag");
		mapTable.put("PersonTax", "eprk_person_tax");
		mapTable.put("PersonActivate", "eprk_person_activate");
		
		// Labels used only inside user messages. A code missing here shows up as the text "null"
		// in the message rather than causing an error.
		mapMemo = new HashMap();
		mapMemo.put("IdentifyinfoAlter", "员工关键信息变更");
		mapMemo.put("PersoninfoAlter", "员工一般信息变更");
		mapMemo.put("BeneficiaryAlter", "身故受益人信息变更");
		mapMemo.put("plan1", "计划信息修改（权益归属变更）");
		mapMemo.put("plan2", "计划信息修改（缴费方式变更退休年龄）");
		mapMemo.put("plan3", "计划信息修改（缴费规则变更）");
		mapMemo.put("Person", "新增人员");
		mapMemo.put("ContrList", "续期缴费");
		mapMemo.put("PaySpecial", "特殊缴费");
		mapMemo.put("KeepContr", "保留账户缴费");
		mapMemo.put("InnerMove", "人员内部调动");
		mapMemo.put("PersonOut", "人员转出");
		mapMemo.put("PersonIn", "人员转入");
		mapMemo.put("Keep", "个人保留");
		mapMemo.put("RamDraw", "退休、出国、期领改趸领申请");
		mapMemo.put("DeadDraw", "死亡领取");
		mapMemo.put("CorpContr", "公共账户缴费");
		mapMemo.put("plan4", "计划信息修改（增加子账户）");
		mapMemo.put("KeepReturn", "保留人员回原计划");
		mapMemo.put("FreezeThaw", "员工续期冻结/解冻");
		mapMemo.put("Pay", "支付领取");
		mapMemo.put("RetireManyDraw", "退休领取");
		mapMemo.put("PayMonths", "待遇支付");
		mapMemo.put("InnerMoveBelong", "人员内部调动(归属)");
		mapMemo.put("TransferAlter", "转账信息变更");
		mapMemo.put("BasePay", "待遇领取");
		mapMemo.put("BasePayEdit", "支付信息修改");
		mapMemo.put("BelongMag", "归属管理");
		mapMemo.put("PersonTax", "缴税管理");
		mapMemo.put("PersonActivate", "人员激活/注销");
	}
	/**
	 * 进行某一业务的互斥性校验
	 * 
	 * @param operation
	 *            正在操作的业务.
	 * @param pk_person
	 *            人员PK.
	 * @return 存在的互斥业务,如果不存在则为""
	 */
	public String queryValidate(String operation, String[] pk_person) {
		// Person-level check in which the names for the messages come from the pk_person keys
		// themselves.
		return getMutexPerson(operation, pk_person, null, false);
	}
	public String queryValidate(String operation, String[] pk_person, String[] pk_org) {
		// Same check, but names come from every person in the given orgs. The loop is still driven
		// by pk_person, so a person outside those orgs is reported with the name "null".
		return getMutexPerson(operation, pk_person, pk_org, true);
	}
	/**
	 * 根据人员主键查询人员姓名
	 * @param pk_person
	 * @return
	 */
	public Map getPersonInfo(String[] pk_person) {
		// Builds one placeholder per key, for example three keys give "?,?,?". The keys are then
		// bound in array order. An empty array would produce "in ()", so callers are expected to
		// pass at least one key.
		String condtion = "";
		for (int j = 0; j < pk_person.length; j++) {
			if (j != 0) {
				condtion += ",";
			}
			condtion += "?";
		}
		// Runs a single query for all keys. Each row comes back as a column-name map, and the code
		// reads it with the lowercase keys pk_person and name.
		List list = getJdbcTemplate().queryForList(
						"select ep.pk_person,ep.name from eprk_person ep where ep.pk_person in ("
								+ condtion + ")", (Object[]) pk_person);
		Map mapPersonInfo = new HashMap();
		for (int i = 0; i < list.size(); i++) {
			Map tempMap = (Map) list.get(i);
			String person = (String) tempMap.get("pk_person");
			String name = (String) tempMap.get("name");
			// If several rows share a pk_person, the first name seen is kept.
			if (mapPersonInfo.get(person) == null) {
				mapPersonInfo.put(person, name);
			}
		}
		return mapPersonInfo;
	}
	/**
	 * 根据人员业务组织查询人员主键和人员姓名
	 * @param pk_org
	 * @return
	 */
	public Map getPersonInfo2(String[] pk_org) {
		// Same placeholder build as getPersonInfo, but keyed on pk_org. The result maps every
		// person in those orgs to their name, and callers use it only to look up names for
		// messages.
		String condtion = "";
		for (int j = 0; j < pk_org.length; j++) {
			if (j != 0) {
				condtion += ",";
			}
			condtion += "?";
		}
		// One row per person in the listed orgs. Duplicate pk_person rows are collapsed below,
		// keeping the first name.
		List list = getJdbcTemplate().queryForList(
				"select ep.pk_person,ep.name from eprk_person ep where ep.pk_org in ("
				+ condtion + ")", (Object[]) pk_org);
		Map mapPersonInfo = new HashMap();
		for (int i = 0; i < list.size(); i++) {
			Map tempMap = (Map) list.get(i);
			String person = (String) tempMap.get("pk_person");
			String name = (String) tempMap.get("name");
			if (mapPersonInfo.get(person) == null) {
				mapPersonInfo.put(person, name);
			}
		}
		return mapPersonInfo;
	}
	/**
	 * 进行计划的互斥性校验
	 * 
	 * @param operation
	 *            正在操作的业务.
	 * @return 存在的互斥业务,如果不存在则为""
	 */
	public String getMutexPlan(String operation) {
		// Plan-level check that uses mutex_state 2 rows. It stops at the first conflicting
		// business type that has any open bill, so the result holds at most one message.
		String error = "";
		String sql1 = "";
		String sql2 = "";
		String sql = "";
		// 获取存在的互斥业务
		String s = " select cm.business_type business_type "
					+ " from eprk_client_mutex cm "
					+ " where cm.business_operation = ? "
					+ " and cm.mutex_state = 2 ";
		// Each returned row names one business type that conflicts with the given plan operation.
		List l = getJdbcTemplate().queryForList(s, new Object[] { operation });
		Map map = null;
		for (int i = 0; i < l.size(); i++) {
			map = (Map) l.get(i);
			// sql1 counts rows in the conflicting type's own table whose bill is of that type and
			// whose billstatus is not 5 or 6. The table name is concatenated without toString, so
			// an unmapped type would put "null" into the SQL.
			sql1 = 	"  select count(*) from " + mapTable.get(map.get("business_type"))
					+ " vo where vo.pk_info_manage in "
					+ " (select info.pk_info_manage "
					+ "           from eprk_info_manage info " + "          where info.pk_businesstype = "
					+ "                ?	" + "            and info.billstatus not in (5,6) "
					+ " ) ";
			// sql2 skips the type's table and counts open bills of that type directly in
			// eprk_info_manage.
			sql2 = 
				"        select count(info.pk_info_manage)"
					+ "                            from eprk_info_manage info "
					+ "                         where info.pk_businesstype = "
					+ "                             ?	" + "            and info.billstatus not in (5,6) "
					+ " 	";
			// Only RamDraw needs the table-level query, because its table is shared with other
			// draw types. For plan1 only DRAW_TYPE 3 rows count and for plan2 only DRAW_TYPE 2
			// rows count; every other pairing uses sql2.
			if (map.get("business_type").toString().equals("RamDraw") && operation.equals("plan1")) {
				sql = sql1 + " and vo.DRAW_TYPE = 3 ";
			} else if (map.get("business_type").toString().equals("RamDraw") && operation.equals("plan2")) {
				sql = sql1 + " and vo.DRAW_TYPE = 2 ";
			} else {
				sql = sql2;
			}
			// Both query shapes have exactly one placeholder, which is bound to the conflicting
			// business type.
			int planCount = getJdbcTemplate().queryForInt(sql, new Object[] { map.get("business_type") });
			if (planCount != 0) {
				error = error +
						" 正在 " + mapMemo.get(map.get("business_type")) + " 变更中,不能做 " + mapMemo.get(operation);
				// The break ends the search at the first conflict, so later conflicting types are
				// never reported.
				break;
			}
		}
		return error;
	}

	/**
	 * 进行人员的互斥性校验
	 * 
	 * @param operation
	 *            正在操作的业务.
	 * @return 存在的互斥业务,如果不存在则为""
	 */
	public String getMutexPerson(String operation, String[] pk_person, String[] pk_org, boolean flag) {
		// For each person in turn, walks the mutex_state 1 types conflicting with the operation
		// and counts that person's open rows in each type's table. At the first hit it appends one
		// line to the result and moves on to the next person.
		String error = "";
		String ramDrawCondtion = "";
		Map mapPersons = new HashMap();
		// flag picks the name source: true looks up all persons of the given orgs, false looks up
		// exactly the pk_person keys.
		if (flag) {
			mapPersons = getPersonInfo2(pk_org);
		} else {
			mapPersons  = getPersonInfo(pk_person);
		}
		String s = " select cm.business_type business_type "
					+ " from eprk_client_mutex cm "
					+ " where cm.business_operation = ? "
					+ " and cm.mutex_state = 1 ";
		// 获取存在的互斥业务
		List l = getJdbcTemplate().queryForList(s, new Object[] { operation });
		Map map = null;
		// The outer loop runs over persons, so the list of conflicting types fetched above is
		// reused for each one. An empty pk_person array gives "".
		for (int k = 0; k < pk_person.length; k++) {
			for (int i = 0; i < l.size(); i++) {
				map = (Map) l.get(i);
				// 账户年金领取设置
				if (map.get("business_type").toString().equals("RamDraw") && operation.equals("PersoninfoAlter")) {
					// Draw-type filter. Against PersoninfoAlter, RamDraw rows count only when
					// DRAW_TYPE is 3. Otherwise RamDraw rows count when DRAW_TYPE is non-zero and
					// DeadDraw rows count when it is zero, which keeps the two codes apart in
					// their shared table.
					ramDrawCondtion = " and vo.DRAW_TYPE = 3 ";
				} else if (map.get("business_type").toString().equals("RamDraw")) {
					ramDrawCondtion = " and vo.DRAW_TYPE <> 0  ";
				} else if (map.get("business_type").toString().equals("DeadDraw")) {
					ramDrawCondtion = " and vo.DRAW_TYPE = 0 ";
				} else {
					// Reset for every conflicting type, so a filter meant for one draw type never
					// carries over to the next type's query.
					ramDrawCondtion = "";
				}
				// Counts the person's rows in the conflicting type's table that belong to a bill
				// of that same type whose billstatus is not 5 or 6. The draw-type filter, if any,
				// is appended to the end.
				String sql = " select count(*)"
							+ "                                       from "
							+ mapTable.get(map.get("business_type")).toString()
							+ " vo  "
							+ "  where vo.pk_info_manage in "
							+ "                        "
							+ "        (select info.pk_info_manage                 "
							+ "           from eprk_info_manage info               "
							+

							"          where info.pk_businesstype = ?"
							+ "         " + "            and info.billstatus not in (5,6))          "
							+ "     "
							+ "    and vo.pk_person = ? " +

							ramDrawCondtion;
				// Two bind values in query order: the business type for the subquery, then the
				// person.
				int listCount = getJdbcTemplate().queryForInt(sql, new Object[] { map.get("business_type"), pk_person[k] });
				if (listCount != 0) {
					// These three contribution types share one table. For them the message names
					// the business type of the person's open contribution bill, found below,
					// instead of the matched type.
					if (map.get("business_type").toString().equals("ContrList")
							|| map.get("business_type").toString().equals("PaySpecial")
							|| map.get("business_type").toString().equals("KeepContr")) {// 三种业务特殊处理
						// 查询该人员缴费清单所在的未完结单据的业务类型
				 		String contrSql = "SELECT INFO.PK_BUSINESSTYPE "
											+ "             FROM EPRK_INFO_MANAGE INFO        " 
											+ "WHERE INFO.PK_INFO_MANAGE IN             "
											+ " (SELECT C.PK_INFO_MANAGE              "
											+ "               FROM EPRK_CONTR_LIST C            "
											+ "WHERE C.PK_PERSON = ? and info.billstatus not in (5,6)) ";
						// Lists the business types of open bills that contain a contribution row
						// for this person. The billstatus condition refers to the outer INFO row.
						List contrList = getJdbcTemplate().queryForList(contrSql, new Object[] { pk_person[k] });
						Map contrMap = new HashMap();
						// Every row is stored under the same key, so only the last row's type
						// remains. With no rows the lookup gives null and the message shows
						// "null".
						for (int j = 0; j < contrList.size(); j++) {
							contrMap.put("PK_BUSINESSTYPE", ((Map) contrList.get(j)).get("PK_BUSINESSTYPE"));
						}
						// Example: a person named N matches ContrList, and the last contribution
						// bill found is PaySpecial. The line added is N followed by the PaySpecial
						// label.
						error += mapPersons.get(pk_person[k]) + " 正在 " + mapMemo.get(contrMap.get("PK_BUSINESSTYPE")) + " 业务中！\n";
					}else if(map.get("business_type").toString().equals("DeadDraw") || map.get("business_type").toString().equals("RamDraw") || map.get("business_type").toString().equals("RetireManyDraw")|| map.get("business_type").toString().equals("Pay") ){
						String contrSql = "SELECT INFO.PK_BUSINESSTYPE "
								+ "             FROM EPRK_INFO_MANAGE INFO        " + "         " + "WHERE INFO.PK_INFO_MANAGE IN             "
								+ " (SELECT C.PK_INFO_MANAGE              "
								+ "               FROM EPRK_DRAW C            "
								+ "WHERE C.PK_PERSON = ? and info.billstatus not in (5,6)) "; 
						List contrList = getJdbcTemplate().queryForList(contrSql, new Object[] { pk_person[k] });
						Map contrMap = new HashMap();
						for (int j = 0; j < contrList.size(); j++) {
							contrMap.put("PK_BUSINESSTYPE", ((Map) contrList.get(j)).get("PK_BUSINESSTYPE"));
						}
						error += mapPersons.get(pk_person[k]) + " 正在 " + mapMemo.get(contrMap.get("PK_BUSINESSTYPE")) + " 业务中！\n";
					} else {
						// Any other type is reported under its own label.
						error += mapPersons.get(pk_person[k]) + " 正在 " + mapMemo.get(map.get("business_type")) + " 业务中！\n";
					}
					// Stops checking further types for this person, so each person adds at most
					// one line.
					break;
				}
			}
		}
		return error;
	}

	/**
	 * 进行人员的互斥性校验
	 * 
	 * @param operation
	 *            正在操作的业务.
	 * @return 存在的互斥业务,如果不存在则为""
	 */
	public List getMutexContrPerson(String operation, String pk_info_manage) {
		// Checks the persons staged in eprk_pay_temp under the group pk_info_manage. It returns
		// one map per conflicting row, holding data_row, error and org, so the caller can point at
		// the offending input row.
		List errList = new ArrayList();
		String ramDrawCondtion = "";
		Map personMap = new HashMap();
		Map rowMap = new HashMap();
		Map orgMap = new HashMap();
		// 获取当前业务单据当中的人员信息,从中间表中获取
		List tempPersons = getTempPersons(pk_info_manage);
		// Staging rows are indexed by pk_person. If the same person appears twice, the later row's
		// name, data_row and org win.
		for (int i = 0; i < tempPersons.size(); i++) {
			Map tempMap = (Map) tempPersons.get(i);
			personMap.put(tempMap.get("pk_person"), tempMap.get("name"));
			rowMap.put(tempMap.get("pk_person"), tempMap.get("data_row"));
			orgMap.put(tempMap.get("pk_person"), tempMap.get("pk_org"));
		}
		String s = " select cm.business_type business_type "
					+ " from eprk_client_mutex cm "
					+ " where cm.business_operation = ? "
					+ " and cm.mutex_state = 1 ";
		// 获取存在的互斥业务
		List l = getJdbcTemplate().queryForList(s, new Object[] { operation });
		Map map = null;
		for (int i = 0; i < l.size(); i++) {
			map = (Map) l.get(i);
			// Same draw-type filter as in getMutexPerson, recomputed for each conflicting type.
			if (map.get("business_type").toString().equals("RamDraw") && operation.equals("PersoninfoAlter")) {
				ramDrawCondtion = " and vo.DRAW_TYPE = 3 ";
			} else if (map.get("business_type").toString().equals("RamDraw")) {
				ramDrawCondtion = " and vo.DRAW_TYPE <> 0  ";
			} else if (map.get("business_type").toString().equals("DeadDraw")) {
				ramDrawCondtion = " and vo.DRAW_TYPE = 0 ";
			} else {
				ramDrawCondtion = "";
			}
			// 判断中间表中是否存在其他业务中的人员
			String sql = "select vo.pk_person,info.pk_businesstype "
						+ "                   from "
						+ mapTable.get(map.get("business_type")).toString()
						+ "  vo, eprk_info_manage info   "
						+ " where vo.pk_info_manage = info.pk_info_manage "
						+ "             "
						+ "   and info.pk_businesstype in                             " 
						+ "       (select cm.business_type                            " 
						+ "          from eprk_client_mutex cm                        "
						+ "         where cm.business_operation = ?  "
						+ "           and cm.mutex_state = 1)                         "
						+ "   and info.billstatus not in (5, 6)                       "
						+ "   and exists                                              "
						+ " (select *                                                 "
						+ " from eprk_pay_temp epa  						 "
						+ "         where epa.pk_person = vo.pk_person                "
						+ "           and epa.pk_group  = ?)"

						+ ramDrawCondtion;
			// Binds the operation for the inner mutex lookup and pk_info_manage as the staging
			// group key.
			List mutexPersonList = getJdbcTemplate().queryForList(sql, new Object[] { operation, pk_info_manage });
			if (mutexPersonList.size() != 0) {
				for (int j = 0; j < mutexPersonList.size(); j++) {
					Map mutexPerson = (Map) mutexPersonList.get(j);
					String person = (String) mutexPerson.get("pk_person");
					String pk_businesstype = (String) mutexPerson.get("pk_businesstype");
					Map errMap = new HashMap();
					// data_row is turned into a string by concatenation, so a person missing from
					// the staging rows gives "null".
					errMap.put("data_row", rowMap.get(person) + "");
					errMap.put("error", personMap.get(person) + " 正在 " + mapMemo.get(pk_businesstype) + " 业务中！");
					errMap.put("org",orgMap.get(person));
					errList.add(errMap);
				}
			}
		}
		return errList;
	}

	/**
	 * 获取缴费单据当中的人员信息
	 * 
	 * @param pk_info_manage
	 * @return
	 */
	public List getTempPersons(String pk_info_manage) {
		// Returns every column of the staging rows for one group. Callers read pk_person, name,
		// data_row and pk_org from each row.
		String sql = "select * from eprk_pay_temp where pk_group = ?";
		return getJdbcTemplate().queryForList(sql, new Object[] { pk_info_manage });
	}
	
	
	/**
	 * 进行人员的互斥性校验
	 * 
	 * @param operation
	 *            正在操作的业务.
	 * @return 存在的互斥业务,如果不存在则为""
	 */
	public String getMutexContrPerson(String operation, String pk_info_manages, String[] pk_org) {
		// Message form of the staged-person check. The persons come from the operation's own table
		// limited to the given bills, and the names come from the given orgs. Every conflicting
		// row adds one line, with no early stop.
		StringBuffer error = new StringBuffer();
		String ramDrawCondtion = "";
		Map mapPersons = new HashMap();
		// Names for the messages. A conflicting person outside these orgs appears as "null".
		mapPersons = getPersonInfo2(pk_org);
		String s = " select cm.business_type business_type "
					+ " from eprk_client_mutex cm "
					+ " where cm.business_operation = ? "
					+ " and cm.mutex_state = 1 ";
		// 获取存在的互斥业务
		List l = getJdbcTemplate().queryForList(s, new Object[] { operation });
		Map map = null;
		for (int i = 0; i < l.size(); i++) {
			map = (Map) l.get(i);
			// 账户年金领取特殊处理，需要过滤领取类型
			if (map.get("business_type").toString().equals("RamDraw") && operation.equals("PersoninfoAlter")) {
				ramDrawCondtion = " and vo.DRAW_TYPE = 3 ";
			} else if (map.get("business_type").toString().equals("RamDraw")) {
				ramDrawCondtion = " and vo.DRAW_TYPE <> 0  ";
			} else if (map.get("business_type").toString().equals("DeadDraw")) {
				ramDrawCondtion = " and vo.DRAW_TYPE = 0 ";
			} else {
				ramDrawCondtion = "";
			}
			// 判断中间表中是否存在其他业务中的人员
			String sql = "select vo.pk_person,info.pk_businesstype                    from "
							+ mapTable.get(map.get("business_type")).toString()
							+ "  vo, eprk_info_manage info   "
							+ " where vo.pk_info_manage = info.pk_info_manage             "
							+ "   and info.pk_businesstype in                             "
							+ "       (select cm.business_type                            "
							+ "          from eprk_client_mutex cm                        "
							+ "         where cm.business_operation = ?  "
							+ "           and cm.mutex_state = 1)                         "
							+ "   and info.billstatus not in (5, 6)                       "
							+ "   and exists                                              "
							+ " (select *                                                 "
							+ "          from "
							+ mapTable.get(operation).toString()
							+ " epa  "
							+ "         where epa.pk_person = vo.pk_person                "
							+ "           and epa.pk_info_manage in ("
							+ pk_info_manages
							+ "))"
							+ ramDrawCondtion;
			// Only the business_operation placeholder is bound; the bill keys are already part of
			// the SQL text.
			List mutexPersonList = getJdbcTemplate().queryForList(sql, new Object[] { operation });
			if (mutexPersonList.size() != 0) {
				for (int j = 0; j < mutexPersonList.size(); j++) {
					Map mutexPerson = (Map) mutexPersonList.get(j);
					String person = (String) mutexPerson.get("pk_person");
					String pk_businesstype = (String) mutexPerson.get("pk_businesstype");
					// Each result row adds one line. A person who conflicts through several types,
					// or through a shared table, can appear more than once.
					error.append(mapPersons.get(person) + " 正在 " + mapMemo.get(pk_businesstype) + " 业务中！\n");
				}
			}
		}
		return error.toString();
	}
	

	/**
	 * 进行人员的互斥性校验
	 * 
	 * @param operation
	 *            正在操作的业务.
	 * @return 存在的互斥业务,如果不存在则为""
	 */
	public List getMutexContrPerson2(String operation, String pk_info_manage) {
		// Returns the raw rows (pk_person, name, pk_businesstype, business_name) instead of
		// messages. The rows from all conflicting types are appended into one list.
		List errorList = new ArrayList();
		// 获取存在的互斥业务
		String s = " select cm.business_type business_type "
					+ " from eprk_client_mutex cm "
					+ " where cm.business_operation = ? "
					+ " and cm.mutex_state = 1 ";
		List l = getJdbcTemplate().queryForList(s, new Object[] { operation });
		Map map = null;
		for (int i = 0; i < l.size(); i++) {
			map = (Map) l.get(i);
			// 判断中间表中是否存在其他业务中的人员
			String sql =
					"select distinct vo.pk_person,ep.name,info.pk_businesstype ,business_name   from "
							+ mapTable.get(map.get("business_type")).toString()
							+ "  vo, eprk_info_manage info ,eprk_person ep,eprk_businesstype eb  "
							+ " where vo.pk_info_manage = info.pk_info_manage and ep.pk_person=vo.pk_person and info.pk_businesstype=eb.pk_businesstype "
							+ "   and info.pk_businesstype in                             "
							+ "       (select cm.business_type                            "
							+ "          from eprk_client_mutex cm                        "
							+ "         where cm.business_operation = ?  "
							+ "           and cm.mutex_state = 1)                         "
							+ "   and info.billstatus not in (5, 6)                       "
							+ "   and exists                                              "
							+ " (select *                                                 "
							+ "          from "
							+ mapTable.get(operation).toString()
							+ " epa  "
							+ "         where epa.pk_person = vo.pk_person                "
							+ "           and epa.pk_info_manage = ?)";
			// Binds the operation and the single bill whose persons, taken from the operation's
			// own table, are being checked. There is no draw-type filter here.
			List mutexPersonList = getJdbcTemplate().queryForList(sql, new Object[] { operation, pk_info_manage });
			// DISTINCT removes duplicates only within one type's query. The same person and bill
			// can still repeat across types that share a table.
			errorList.addAll(mutexPersonList);
		}
		return errorList;
	}
	/**
	 * 
	 * @param pk_info_manage 
	 * 删除互斥性业务
	 * @return void
	 */
	public void deleteMutexContr(String pk_info_manage){
		// 获取存在的互斥业务
		String s = " select cm.business_type business_type "
					+ " from eprk_client_mutex cm "
					+ " where cm.business_operation = 'ContrList'" 
					+ " and cm.mutex_state = 1 ";
		// The operation is fixed to ContrList, so the conflicting types come from the mutex_state
		// 1 rows configured for ContrList.
		List l = getJdbcTemplate().queryForList(s);
		Map map = null;
		for (int i = 0; i < l.size(); i++) {
			map = (Map) l.get(i);
			// Deletes the given bill's contribution rows for persons who have any open row, with
			// billstatus not 5 or 6, in the conflicting type's table. The bill type is not
			// checked, so open bills of any code sharing that table also trigger the delete.
			String sql = "delete from EPRK_CONTR_LIST ecl where ecl.pk_info_manage = ? " +
					"and exists(select 1 from " + mapTable.get(map.get("business_type")).toString()+" vo"+
					",eprk_info_manage info "+
					"where vo.pk_info_manage=info.pk_info_manage and vo.pk_person=ecl.pk_person and info.billstatus not in (5, 6) )";
			// Returns how many rows were deleted for this type, and the count is printed. Example:
			// if Keep conflicts with ContrList and person P has an open row in EPRK_KEEP, P's row
			// in the given contribution bill is removed.
			int re = this.getJdbcTemplate().update(sql, new Object[] { pk_info_manage });
			System.out.println("因"+map.get("business_type")+"业务互斥删除"+re+"条记录");
		}
	}
	/**
	 * 进行人员的互斥性校验
	 * 
	 * @param operation
	 *            正在操作的业务.
	 * @return 存在的互斥业务,如果不存在则为""
	 */
	public String getMutexContrDetailPerson(String operation, String[] period, String[] pk_org) {
		// Message form of the check for persons in contribution detail rows. It covers the given
		// periods and orgs with sumstatus 0, and adds one line for every conflicting row found.
		String error = "";
		String ramDrawCondtion = "";
		Map mapPersons = new HashMap();
		mapPersons = getPersonInfo2(pk_org);
		// One placeholder per period and one per org. Both arrays need at least one element, or
		// the SQL ends up with an empty "in ()".
		String periodIn = placeholders(period.length);
		String pk_orgIn = placeholders(pk_org.length);
		// The bind list must follow the placeholder order in the SQL: the operation, then all
		// periods, then all orgs. Example: periods p1, p2 and org o1 give [operation, p1, p2, o1],
		// with "?,?" for period and "?" for org.
		List args = new ArrayList();
		args.add(operation);
		Collections.addAll(args, period);
		Collections.addAll(args, pk_org);
		String s = " select cm.business_type business_type "
					+ " from eprk_client_mutex cm "
					+ " where cm.business_operation = ? "
					+ " and cm.mutex_state = 1 ";
		// 获取存在的互斥业务
		List l = getJdbcTemplate().queryForList(s, new Object[] { operation });
		Map map = null;
		for (int i = 0; i < l.size(); i++) {
			map = (Map) l.get(i);
			// 判断中间表中是否存在其他业务中的人员
			String sql = "select vo.pk_person,info.pk_businesstype "+
							"                   from "+
							mapTable.get(map.get("business_type")).toString()+
							"  vo, eprk_info_manage info "+
							" where vo.pk_info_manage = info.pk_info_manage "+
							"   and info.pk_businesstype in "+
							"       (select cm.business_type "+
							"          from eprk_client_mutex cm "+
							"         where cm.business_operation = ?  "+
							"           and cm.mutex_state = 1) "+
							"   and info.billstatus not in (5, 6) "+
							"   and exists "+
							" (select * "+
							"          from "+
							"EPRK_CONTR_PERSON_DETAIL" + 
							" epa  "+
							"         where epa.pk_person = vo.pk_person "+
							"          and epa.period in  ("+periodIn+") and epa.pk_org in ("+pk_orgIn+") and epa.sumstatus=0" +")";
			// The whole bind list is passed on each iteration, because every conflicting type's
			// query has the same placeholder layout.
			List mutexPersonList = getJdbcTemplate().queryForList(sql, args.toArray());
			if (mutexPersonList.size() != 0) {
				for (int j = 0; j < mutexPersonList.size(); j++) {
					Map mutexPerson = (Map) mutexPersonList.get(j);
					String person = (String) mutexPerson.get("pk_person");
					String pk_businesstype = (String) mutexPerson.get("pk_businesstype");
					error +=  mapPersons.get(person) + " 正在 " + mapMemo.get(pk_businesstype) + " 业务中！\n";
				}
			}
		}
		return error;
	}
	/**
	 * Produces count question marks separated by commas, for example 3 gives "?,?,?". A count of 0
	 * gives "".
	 */
	private static String placeholders(int count) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++) {
			if (i != 0) {
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}

	/**
	 * 判断人员是否已经存在.
	 * @param operation 
	 * 				进行的操作
	 * @param pk_person
	 * 			  进行操作的人员
	 * @return boolean
	 * 			true -人员已在系统中存在  false-人员不存在
	 */
	public boolean personExist(String operation ,String pk_person) {
		// The operation's table must have pk_person and billstatus columns. Only rows with
		// billstatus 1 count as an existing person.
		String sql = "select count(*) from " + mapTable.get(operation) + " vo where vo.pk_person = ? and vo.billstatus = 1";
		int temp = getJdbcTemplate().queryForInt( sql, new Object[] { pk_person } );
		// Any count above zero, including duplicates, counts as existing.
		if(temp==0){
			return false;			
		}
		else{
			return true;
		}
	
	}
	
	/**
	 * 业务办理当日限制 时点控制校验
	 * @param operation.
	 * @return 重限制提示,如果不存在则为""
	 */
	@SuppressWarnings("deprecation")
	public String getIntervalStatus(String operation, int times){
		// Submit check in two passes. The first pass folds every Save rule into a per-period
		// minimum quota and a per-period set of allowed day numbers. The second pass works out
		// today's day number inside each rule's period. If today is allowed, it compares the bills
		// already processed this period against the quota; if not, it records a closed-window
		// message. Quota messages take priority over the window message.
		String pk_org = this.getClientENV().getCurOrg().getPk();
		String intervalSql = " from Interval_tradeVO vo where vo.pk_interval.pk_businesstype = ? and vo.pk_interval.pk_org = ?";
		// Rules are looked up by the org stored under group_org in the client environment, while
		// the counting query below uses the current org's pk.
		List intervalList = getHibernateTemplate().find(intervalSql, new Object[] { operation, String.valueOf(this.getClientENV().getValue("group_org")) });
		String tipStr = "";
		String tipStr1 = "";
		String tipStr2 = "";
		int count = 0;
		Set monthDaySet = new ArraySet();
		Set quarterDaySet = new ArraySet();
		Set halfDaySet = new ArraySet();
		Set yearDaySet = new ArraySet();
		// 9999999 is an effectively unlimited starting quota. Each period keeps the smallest
		// non-null times over all of its Save rules.
		int month_times = 9999999;
		int quarter_times = 9999999;
		int half_times = 9999999;
		int year_times = 9999999;
		for(int i=0;i<intervalList.size();i++){
			Interval_tradeVO vo = (Interval_tradeVO)intervalList.get(i);
			// Only rules whose operate code is Save take part. Audit rules are handled by
			// getLastAuditCount.
			if(vo.getPk_trade_operate().getCode().equals("Save")){//校验"提交操作"
				int start = 0;
				int end = 0;
				
				// Example: two monthly Save rules with times 10 and 6 leave month_times at 6.
				if(vo.getTrade_period().intValue() == Trade_period.MONTH.getShort().intValue() && vo.getTimes()!=null){
					month_times = vo.getTimes()>month_times ?month_times:vo.getTimes() ;
				}
				if(vo.getTrade_period().intValue() == Trade_period.QUARTER.getShort().intValue() && vo.getTimes()!=null){
					quarter_times = vo.getTimes()>quarter_times ?quarter_times:vo.getTimes() ;
				}
				if(vo.getTrade_period().intValue() == Trade_period.HALF_YEAR.getShort().intValue() && vo.getTimes()!=null){
					half_times = vo.getTimes()>half_times ?half_times:vo.getTimes() ;
				}
				if(vo.getTrade_period().intValue() == Trade_period.YEAR.getShort().intValue() && vo.getTimes()!=null){
					year_times = vo.getTimes()>year_times ?year_times:vo.getTimes() ;
				}
				// A rule without both bounds covers the whole period. Its end defaults to 31, 92,
				// 182 or 366 depending on the period kind.
				if(vo.getPeriod_start() != null && vo.getPeriod_end() != null){
					start = vo.getPeriod_start();
					end = vo.getPeriod_end();
				} else {
					// A rule with no bounds and an unknown period kind keeps end at 0, so its loop
					// below adds no days.
					start = 1;
					if(vo.getTrade_period().intValue() == Trade_period.MONTH.getShort().intValue()){
						end = 31;
					} else if(vo.getTrade_period().intValue() == Trade_period.QUARTER.getShort().intValue()){
						end = 92;
					}else if(vo.getTrade_period().intValue() == Trade_period.HALF_YEAR.getShort().intValue()){
						end = 182;
					}else if(vo.getTrade_period().intValue() == Trade_period.YEAR.getShort().intValue()){
						end = 366;
					}
				}
				// Each allowed day index is stored as its decimal string, and the sets are the
				// union across rules. Example: windows 1 to 5 and 20 to 25 in a month allow "1" to
				// "5" and "20" to "25".
				if(vo.getTrade_period().intValue() == Trade_period.MONTH.getShort().intValue()){
					for(int k=start;k<=end;k++){
						if(!monthDaySet.contains(k+"")){
							monthDaySet.add(k+"");
						}
					}
				} else if(vo.getTrade_period().intValue() == Trade_period.QUARTER.getShort().intValue()){
					for(int k=start;k<=end;k++){
						if(!quarterDaySet.contains(k+"")){
							quarterDaySet.add(k+"");
						}
					}
				} else if(vo.getTrade_period().intValue() == Trade_period.HALF_YEAR.getShort().intValue()){
					for(int k=start;k<=end;k++){
						if(!halfDaySet.contains(k+"")){
							halfDaySet.add(k+"");
						}
					}
				}else if(vo.getTrade_period().intValue() == Trade_period.YEAR.getShort().intValue()){
					for(int k=start;k<=end;k++){
						if(!yearDaySet.contains(k+"")){
							yearDaySet.add(k+"");
						}
					}
				}
			}
		}
		// Sorting by trade_period makes rules with lower period codes be checked, and so give
		// their messages, first.
		Collections.sort(intervalList,new Comparator()
		{
		    public int compare(Object arg0,Object arg1) 
		    {
		    	Interval_tradeVO vo1 = (Interval_tradeVO)arg0; 
		    	Short compareStr1 = vo1.getTrade_period();
		    	Interval_tradeVO vo2 = (Interval_tradeVO)arg1; 
		    	Short compareStr2 = vo2.getTrade_period();
		        return compareStr1.compareTo(compareStr2);
		    }
		});
		
		// With no rules at all, nothing limits the operation.
		if(intervalList.size() == 0){
			return "";
		}
		
		// The work date is read as yyyy-MM-dd. The code slices it by position and replaces '-'
		// with '/' so the legacy Date(String) constructor can parse it.
		String nowTime = this.getClientENV().getWorkDate();
		String tempTime = "";
		boolean contain_today = false;
		
		String nowRep = nowTime.replace( '-','/' );
		Date dtNow = new Date(nowRep);
		for(int k = 0;k<intervalList.size();k++){
			Interval_tradeVO vo = (Interval_tradeVO)intervalList.get(k);
			long days = 0;
			if(vo.getPk_trade_operate().getCode().equals("Save")){//校验"提交操作"
				if(vo.getTrade_period().intValue() == Trade_period.MONTH.getShort().intValue() ){//包含当前天,判断次数
					// The month start is made by keeping "yyyy-MM-" and adding "01".
					tempTime = nowTime.substring(0, 8);
					tempTime = tempTime+"01";
					String tempRep = tempTime.replace( '-','/' );
					Date dtTemp = new Date(tempRep);
					long timeValue = dtNow.getTime()-dtTemp.getTime();
					// Whole days since the period start, plus one, so the first day of the period
					// is day 1. Example: the 15th of a month gives 14 full days plus 1, which is
					// 15.
					days = timeValue/60/60/1000/24 +1;
					if(monthDaySet.contains(days+"")){
						contain_today = true;
					}
				}else if(vo.getTrade_period().intValue() == Trade_period.QUARTER.getShort().intValue()){//包含当前天,判断次数
					// The month digits are compared as two-character strings, which works because
					// they are zero-padded. Example: "05" is below "07" but at least "04", so the
					// quarter starts on the first day of month 04.
					String month = nowTime.substring(5, 7);
					if(month.compareTo("10")>=0){
						tempTime = nowTime.substring(0,4)+"-10"+"-01";
					} else if(month.compareTo("07")>=0) {
						tempTime = nowTime.substring(0,4)+"-07"+"-01";
					}else if(month.compareTo("04")>=0){
						tempTime = nowTime.substring(0,4)+"-04"+"-01";
					}else {
						tempTime = nowTime.substring(0,4)+"-01"+"-01";
					}
					String tempRep = tempTime.replace( '-','/' );
					Date dtTemp = new Date(tempRep);
					long timeValue = dtNow.getTime()-dtTemp.getTime();
					days = timeValue/60/60/1000/24 +1;
					if(quarterDaySet.contains(days+"")){
						contain_today = true;
					}
				}else if(vo.getTrade_period().intValue() == Trade_period.HALF_YEAR.getShort().intValue()){//包含当前天,判断次数
					// The half-year starts on the first day of month 07 for months "07" and above,
					// and on the first day of month 01 otherwise.
					String month = nowTime.substring(5, 7);
					if(month.compareTo("07")>=0){
						tempTime = nowTime.substring(0,4)+"-07"+"-01";
					}else {
						tempTime = nowTime.substring(0,4)+"-01"+"-01";
					}
					String tempRep = tempTime.replace( '-','/' );
					Date dtTemp = new Date(tempRep);
					long timeValue = dtNow.getTime()-dtTemp.getTime();
					days = timeValue/60/60/1000/24 +1;
					if(halfDaySet.contains(days+"")){
						contain_today = true;
					}
				}else if(vo.getTrade_period().intValue() == Trade_period.YEAR.getShort().intValue()){//包含当前天,判断次数
					// The year period always counts from the first day of month 01, so the last
					// day of a leap year is 366.
					String year = nowTime.substring(0, 4);
					tempTime = year +"-01"+"-01";
					String tempRep = tempTime.replace( '-','/' );
					Date dtTemp = new Date(tempRep);
					long timeValue = dtNow.getTime()-dtTemp.getTime();
					days = timeValue/60/60/1000/24 +1;
					if(yearDaySet.contains(days+"")){
						contain_today = true;
					}
				}
				// Today falls inside an allowed window, so the submit quota for this period is
				// checked.
				if(contain_today){
					count++;
					// Counts the current org's bills of this operation with billstatus not 1 or 6
					// whose process_date runs from the period start to the work date. Both bounds
					// are bound as yyyy-MM-dd strings.
					String sql = "select vo.pk_info_manage ,vo.serial_no "+
									"   from eprk_info_manage vo          "+
									"  where vo.pk_businesstype = ? "+
									"   and vo.billstatus not in (1, 6) "+//正在办理中的
									"   and vo.process_org = ?"+
									"   and vo.process_date >= ?"+
									"   and vo.process_date <= ?";
					// Bind order matches the placeholders: operation, current org, period start,
					// work date.
					List list = getJdbcTemplate().queryForList( sql, new Object[] { operation, pk_org, tempTime, nowTime } );
					int tempCount = list.size();
					// A rule without times stays unlimited even when another rule of the same
					// period has a quota.
					int oper_times = 9999999;
					if(vo.getTimes()!=null){
						if(vo.getTrade_period().intValue() == Trade_period.MONTH.getShort().intValue()){
							oper_times = month_times;
						}else if(vo.getTrade_period().intValue() == Trade_period.QUARTER.getShort().intValue()){
							oper_times = quarter_times;
						}else if(vo.getTrade_period().intValue() == Trade_period.HALF_YEAR.getShort().intValue()){
							oper_times = half_times;
						}else if(vo.getTrade_period().intValue() == Trade_period.YEAR.getShort().intValue()){
							oper_times = year_times;
						}
					}
					// Remaining submissions in this period. Example: quota 10 with 7 already
					// processed leaves 3.
					int over_times = oper_times - tempCount;
					if(over_times>0){
						// With 3 remaining, asking for 5 produces the message, while asking for 2
						// passes. Only the first such message is kept.
						if(times>over_times  && "".equals(tipStr)){
							tipStr = tipStr + mapMemo.get(operation)+" 每"+EnumUtil.getLabel(Trade_period.class, vo.getTrade_period())+"还可以提交"+over_times
							+"条任务,不可以同时提交"+times+"条任务! \n";
						}else {
							tipStr = tipStr + "";
						}
					} else if( "".equals(tipStr1)){
						// When nothing remains, for example quota 10 with 10 processed, a single
						// "limit reached" message is kept.
						tipStr1 = tipStr1 + mapMemo.get(operation)+" 每"+EnumUtil.getLabel(Trade_period.class, vo.getTrade_period())+"可以提交的任务为"+oper_times
						+"条,已经提交"+tempCount+"条任务,不能再提交了! \n";
					}
				} else {
					// Today is outside every window seen so far. The first such rule's day number
					// is recorded, and monthly rules use different wording from the other periods.
					if(vo.getTrade_period().intValue() == Trade_period.MONTH.getShort().intValue() && "".equals(tipStr2)){
						tipStr2 = tipStr2 + "每" + EnumUtil.getLabel(Trade_period.class, vo.getTrade_period())+":第"+days+"日"+" 不能提交\n";
					} else if( "".equals(tipStr2)){
						tipStr2 = tipStr2 + "每" + EnumUtil.getLabel(Trade_period.class, vo.getTrade_period())+":第"+days+"天 不能提交 \n";
					}
				}
			}
		}
		// If any rule covered today, the closed-window message is dropped.
		if(count != 0){
			tipStr2 = "";
		}
		// Priority order: a message about too many requested, then a quota-exhausted message, then
		// the closed-window message, otherwise "".
		if(tipStr.equals("")){
			if(tipStr1.equals("")){
				if(tipStr2.equals("")){
					return "";
				}else{
					return mapMemo.get(operation)+" 的提交日期为: \n" + tipStr2+"操作区间已过,不能提交!";	//根据提交日期 来判断此日是否可做 该操作
				}
			} else {
				return tipStr1;
			}
		} else{
			return tipStr;
		}
	}
	
	/**
	 * 业务办理当日限制 时点控制校验
	 * @param operation.
	 * @return 重限制提示,如果不存在则为""
	 */
	@SuppressWarnings("deprecation")
	public String getLastAuditCount(String operation, int times){
		// Audit counterpart of getIntervalStatus with the same two passes. It uses Audit rules,
		// and it counts bills by their last-audit org and date.
		String pk_org = this.getClientENV().getCurOrg().getPk();
		String intervalSql = " from Interval_tradeVO vo where vo.pk_interval.pk_businesstype = ? and vo.pk_interval.pk_org = ?";
		List intervalList = getHibernateTemplate().find(intervalSql, new Object[] { operation, String.valueOf(this.getClientENV().getValue("group_org")) });
		String tipStr = "";
		String tipStr1 = "";
		String tipStr2 = "";
		int count = 0;
		Set monthDaySet = new ArraySet();
		Set quarterDaySet = new ArraySet();
		Set halfDaySet = new ArraySet();
		Set yearDaySet = new ArraySet();
		int month_times = 9999999;
		int quarter_times = 9999999;
		int half_times = 9999999;
		int year_times = 9999999;
		for(int i=0;i<intervalList.size();i++){
			Interval_tradeVO vo = (Interval_tradeVO)intervalList.get(i);
			// Only rules whose operate code is Audit feed the quotas and day sets here.
			if(vo.getPk_trade_operate().getCode().equals("Audit")){//校验"审核操作"
				int start = 0;
				int end = 0;
				if(vo.getTrade_period().intValue() == Trade_period.MONTH.getShort().intValue() && vo.getTimes()!=null){
					month_times = vo.getTimes()>month_times ?month_times:vo.getTimes() ;
				}
				if(vo.getTrade_period().intValue() == Trade_period.QUARTER.getShort().intValue() && vo.getTimes()!=null){
					quarter_times = vo.getTimes()>quarter_times ?quarter_times:vo.getTimes() ;
				}
				if(vo.getTrade_period().intValue() == Trade_period.HALF_YEAR.getShort().intValue() && vo.getTimes()!=null){
					half_times = vo.getTimes()>half_times ?half_times:vo.getTimes() ;
				}
				if(vo.getTrade_period().intValue() == Trade_period.YEAR.getShort().intValue() && vo.getTimes()!=null){
					year_times = vo.getTimes()>year_times ?year_times:vo.getTimes() ;
				}
				if(vo.getPeriod_start() != null && vo.getPeriod_end() != null){
					start = vo.getPeriod_start();
					end = vo.getPeriod_end();
				} else {
					start = 1;
					if(vo.getTrade_period().intValue() == Trade_period.MONTH.getShort().intValue()){
						end = 31;
					} else if(vo.getTrade_period().intValue() == Trade_period.QUARTER.getShort().intValue()){
						end = 92;
					}else if(vo.getTrade_period().intValue() == Trade_period.HALF_YEAR.getShort().intValue()){
						end = 182;
					}else if(vo.getTrade_period().intValue() == Trade_period.YEAR.getShort().intValue()){
						end = 366;
					}
				}
				if(vo.getTrade_period().intValue() == Trade_period.MONTH.getShort().intValue()){
					for(int k=start;k<=end;k++){
						if(!monthDaySet.contains(k+"")){
							monthDaySet.add(k+"");
						}
					}
				} else if(vo.getTrade_period().intValue() == Trade_period.QUARTER.getShort().intValue()){
					for(int k=start;k<=end;k++){
						if(!quarterDaySet.contains(k+"")){
							quarterDaySet.add(k+"");
						}
					}
				} else if(vo.getTrade_period().intValue() == Trade_period.HALF_YEAR.getShort().intValue()){
					for(int k=start;k<=end;k++){
						if(!halfDaySet.contains(k+"")){
							halfDaySet.add(k+"");
						}
					}
				}else if(vo.getTrade_period().intValue() == Trade_period.YEAR.getShort().intValue()){
					for(int k=start;k<=end;k++){
						if(!yearDaySet.contains(k+"")){
							yearDaySet.add(k+"");
						}
					}
				}
			}
		}
		Collections.sort(intervalList,new Comparator()
		{
		    public int compare(Object arg0,Object arg1) 
		    {
		    	Interval_tradeVO vo1 = (Interval_tradeVO)arg0; 
		    	Short compareStr1 = vo1.getTrade_period();
		    	Interval_tradeVO vo2 = (Interval_tradeVO)arg1; 
		    	Short compareStr2 = vo2.getTrade_period();
		        return compareStr1.compareTo(compareStr2);
		    }
		});
		
		if(intervalList.size() == 0){
			return "";
		}
		
		String nowTime = this.getClientENV().getWorkDate();
		String tempTime = "";
		String nowRep = nowTime.replace( '-','/' );
		Date dtNow = new Date(nowRep);
		boolean contain_today = false;
		for(int k = 0;k<intervalList.size();k++){
			Interval_tradeVO vo = (Interval_tradeVO)intervalList.get(k);
			long days = 0;
			if(vo.getPk_trade_operate().getCode().equals("Audit")){//校验"审核操作"
				if(vo.getTrade_period().intValue() == Trade_period.MONTH.getShort().intValue()){//包含当前天,判断次数
					tempTime = nowTime.substring(0, 8);
					tempTime = tempTime+"01";
					String tempRep = tempTime.replace( '-','/' );
					Date dtTemp = new Date(tempRep);
					long timeValue = dtNow.getTime()-dtTemp.getTime();
					days = timeValue/60/60/1000/24 +1;
					if(monthDaySet.contains(days+"")){
						contain_today = true;
					}
				}else if(vo.getTrade_period().intValue() == Trade_period.QUARTER.getShort().intValue()){//包含当前天,判断次数
					String month = nowTime.substring(5, 7);
					if(month.compareTo("10")>=0){
						tempTime = nowTime.substring(0,4)+"-10"+"-01";
					} else if(month.compareTo("07")>=0){
						tempTime = nowTime.substring(0,4)+"-07"+"-01";
					}else if(month.compareTo("04")>=0){
						tempTime = nowTime.substring(0,4)+"-04"+"-01";
					}else {
						tempTime = nowTime.substring(0,4)+"-01"+"-01";
					}
					String tempRep = tempTime.replace( '-','/' );
					Date dtTemp = new Date(tempRep);
					long timeValue = dtNow.getTime()-dtTemp.getTime();
					days = timeValue/60/60/1000/24 +1;
					if(quarterDaySet.contains(days+"")){
						contain_today = true;
					}
				}else if(vo.getTrade_period().intValue() == Trade_period.HALF_YEAR.getShort().intValue()){//包含当前天,判断次数
					String month = nowTime.substring(5, 7);
					if(month.compareTo("07")>=0){
						tempTime = nowTime.substring(0,4)+"-07"+"-01";
					}else {
						tempTime = nowTime.substring(0,4)+"-01"+"-01";
					}
					String tempRep = tempTime.replace( '-','/' );
					Date dtTemp = new Date(tempRep);
					long timeValue = dtNow.getTime()-dtTemp.getTime();
					days = timeValue/60/60/1000/24 +1;
					if(halfDaySet.contains(days+"")){
						contain_today = true;
					}
				}else if(vo.getTrade_period().intValue() == Trade_period.YEAR.getShort().intValue()){//包含当前天,判断次数
					String year = nowTime.substring(0, 4);
					tempTime = year +"-01"+"-01";
					String tempRep = tempTime.replace( '-','/' );
					Date dtTemp = new Date(tempRep);
					long timeValue = dtNow.getTime()-dtTemp.getTime();
					days = timeValue/60/60/1000/24 +1;
					if(yearDaySet.contains(days+"")){
						contain_today = true;
					}
				}
				if(contain_today){
					count++;
					// Counts this org's bills of the operation with billstatus not 1 or 6 and
					// info_status not 0 or 1, last audited between the period start and the work
					// date.
					String sql = "select vo.pk_info_manage ,vo.serial_no "+
							"   from eprk_info_manage vo          "+
							"  where vo.pk_businesstype = ? "+
							"   and vo.billstatus not in (1, 6) "+//正在办理中的
							"   and vo.lastaudit_org = ?"+
							"   and vo.lastaudit_date >= ?"+
							"   and vo.lastaudit_date <= ?"+
							"   and vo.info_status not in (0,1)    ";
					List list = getJdbcTemplate().queryForList( sql, new Object[] { operation, pk_org, tempTime, nowTime } );
					int tempCount = list.size();
					int oper_times = 9999999;
					if(vo.getTimes()!=null){
						if(vo.getTrade_period().intValue() == Trade_period.MONTH.getShort().intValue()){
							oper_times = month_times;
						}else if(vo.getTrade_period().intValue() == Trade_period.QUARTER.getShort().intValue()){
							oper_times = quarter_times;
						}else if(vo.getTrade_period().intValue() == Trade_period.HALF_YEAR.getShort().intValue()){
							oper_times = half_times;
						}else if(vo.getTrade_period().intValue() == Trade_period.YEAR.getShort().intValue()){
							oper_times = year_times;
						}
					}
					// Remaining audits this period, worked the same way as the submit check, for
					// example quota 8 with 8 audited leaves 0 and gives the limit message.
					int over_times = oper_times - tempCount;
					if(over_times>0){
						if(times>over_times  && "".equals(tipStr)){
							tipStr = tipStr + mapMemo.get(operation)+" 每"+EnumUtil.getLabel(Trade_period.class, vo.getTrade_period())+"还可以审核"+over_times
							+"条任务,不可以同时审核"+times+"条任务! \n";
						}else {
							tipStr = tipStr + "";
						}
					} else if( "".equals(tipStr1)){
						tipStr1 = tipStr1 + mapMemo.get(operation)+" 每"+EnumUtil.getLabel(Trade_period.class, vo.getTrade_period())+"可以审核的任务为"+oper_times
						+"条,已经审核"+tempCount+"条任务,不能再审核了! \n";
					}
				} else {
					// The monthly wording has spaces around the day number, unlike the submit
					// check's message.
					if(vo.getTrade_period().intValue() == Trade_period.MONTH.getShort().intValue() && "".equals(tipStr2)){
						tipStr2 = tipStr2 + "每" + EnumUtil.getLabel(Trade_period.class, vo.getTrade_period())+":第"+days+" 日 不能审核\n";
					} else if( "".equals(tipStr2)){
						tipStr2 = tipStr2 + "每" + EnumUtil.getLabel(Trade_period.class, vo.getTrade_period())+":第"+days+"天 不能审核 \n";
					}
				}
			}
		}
		// Any rule that covered today clears the window message, as in the submit check.
		if(count != 0){
			tipStr2 = "";
		}
		if(tipStr.equals("")){
			if(tipStr1.equals("")){
				if(tipStr2.equals("")){
					return "";
				}else{
					return mapMemo.get(operation)+" 的提交日期为: \n" + tipStr2+"操作区间已过,不能提交!";	//根据提交日期 来判断此日是否可做 该操作
				}
			} else {
				return tipStr1;
			}
		} else{
			return tipStr;
		}
	}
	
	/**
	 * Checks a person's status against the statuses each operation allows. It returns "" when the
	 * status is allowed or when the operation is not listed. personStatus must be non-null for the
	 * listed operations. billstatus is not read.
	 */
	public String personStatusValidate(Short billstatus,Short personStatus,String operation ){
		String meg = "";
		// These five operations accept a person who is EFFECT or PLAN_KEEP.
		if(operation.equals("IdentifyinfoAlter") || operation.equals("PersoninfoAlter")  || operation.equals("BeneficiaryAlter")
				|| operation.equals("FreezeThaw") || operation.equals("ContrList")){
			if(personStatus.intValue() != PersonStatus.EFFECT.getShort().intValue() && personStatus.intValue() != PersonStatus.PLAN_KEEP.getShort().intValue() ){
				meg = "导入的人员状态必须为 生效 或 计划内保留 ！";
			}
		}else if(operation.equals("Keep")){
			if(personStatus.intValue() != PersonStatus.EFFECT.getShort().intValue() ){
				meg = "导入的人员状态必须为 生效 ！";
			} 
		
		}else if(operation.equals("KeepReturn") || operation.equals("KeepContr")){
			if(personStatus.intValue() != PersonStatus.PLAN_KEEP.getShort().intValue() ){
				meg = "导入的人员状态必须为 计划内保留 ！";
			} 
		}else if(operation.equals("PaySpecial")){
			// PaySpecial also accepts RETIR_DRAW. The empty branch means the status is allowed.
			if(personStatus.intValue() == PersonStatus.EFFECT.getShort().intValue() || personStatus.intValue() == PersonStatus.PLAN_KEEP.getShort().intValue()||personStatus.intValue() == PersonStatus.RETIR_DRAW.getShort().intValue()){
				
			} else{
				meg = "导入的人员状态必须为 生效 或 计划内保留 或 退休领取中 ！";
			}
		}
		return meg;
		
	}

	/**
	 * Returns the configured success status for this bill type and org, looked up with the org
	 * exactly as given.
	 */
	public Short getSuccess_status(String pk_type,String pk_org){
		List list=getHibernateTemplate().find("from Billstatus_setVO vo where vo.pk_type = ? and vo.pk_org = ?",new Object[]{pk_type,pk_org});
		// A setting is used only when exactly one row matches. Zero or several rows fall through
		// to the default.
		if (list.size() == 1) {// 业务单据设置
			Billstatus_setVO bevo = (Billstatus_setVO)list.get(0);
			return bevo.getSuccess_status();
		}
		// Default success status of 5 when no single setting is found.
		return new Short((short)5);
	}
	
	/**
	 * 确认
	 * @param pk_business_sum
	 */
	public void getComfirm(String pk_business_sum) 
	{
		//获取传递过来的批次型PK
		//通过pk主键 获取 执行处理业务的 vo对象信息
		Business_sumVO sumvo = getHibernateTemplate().get(Business_sumVO.class, pk_business_sum);
		//单据处理状态改为已回复  回复标志-已审核成功
		sumvo.setSum_process_status(Sum_process_status.REPPLAYED.getShort());
		// The batch is marked as replied and successfully checked before its bill rows are loaded.
		// A pk that matches no batch gives a null record, and the setter calls then throw.
		sumvo.setReply_flag(SuccessStatus.CHECKED.getShort());
		// The updated batch record is saved first, and its info-process rows are then loaded and
		// handed on.
		getHibernateTemplate().saveOrUpdate(sumvo);
		//获取单据信息
		List infoList = getHibernateTemplate().find(" from Info_processVO where pk_business_sum = ?  ", pk_business_sum);
		// The rows of this batch are passed on for their own update.
		updateInfoList(infoList);
	}
	
	/**
	 * 修改单据信息
	 * @param infoList
	 */
	public void updateInfoList(List infoList) 
	{
		// A new BusinessSumBO is created for each call and does the actual row updates.
		new BusinessSumBO().updateInfoList(infoList);
	}
	

	
	/**
	 * Returns how many person rows have this pk in this org, so 0 means the person is not in that
	 * org.
	 */
	public int getPerson(String pk_person,String pk_org) {
		return getJdbcTemplate().queryForInt("select count(*) from eprk_person ep where ep.pk_person =? and ep.pk_org = ?",new Object[]{pk_person,pk_org});
	}
	
	/**
	 * 进行终止校验
	 * @param personStatus  终止人员列表
	 * @return 
	 */
	public String getEndPersonInfo(List personStatus,String[] pk_org) {
		// Builds one line per person that blocks termination. It needs each row's PERSON_STATUS
		// and contr_status to be BigDecimal values and pk_person to be a String, as the casts
		// below require.
		Map mapPersons = getPersonInfo2(pk_org);
		String errors = "";
		for(int i = 0;i<personStatus.size();i++){
			Map tempMap = (Map)personStatus.get(i);
			// The map keys are read with exactly this case, so the rows must come back with
			// PERSON_STATUS in upper case and contr_status and pk_person in lower case.
			Short person_status = ((BigDecimal)tempMap.get("PERSON_STATUS")).shortValue();
			String pk_person = (String)tempMap.get("pk_person");
			Short contr_status = ((BigDecimal)tempMap.get("contr_status")).shortValue();
			// An EFFECT person blocks only if contribution is PAUSE, and any other person status
			// always blocks. Each line shows the enum label, for example the name followed by the
			// PAUSE label.
			if(person_status.equals(PersonStatus.EFFECT.getShort())) {
				if(contr_status.equals(ContrStatus.PAUSE.getShort())) {
					errors += mapPersons.get(pk_person) + " 的缴费状态为 "+EnumUtil.getLabel(ContrStatus.class, contr_status)+"！" + "\n";
				}
			} else {
				errors += mapPersons.get(pk_person) + " 的人员状态为 "+EnumUtil.getLabel(PersonStatus.class, person_status)+"！" + "\n";
			}
		}
		return errors;
	}

	public Set getMorePerson(String pk_org){
		
		// Union of two person sets, both limited to movestatus 1 and person_status 0 or 1. The
		// first holds persons moving from or into the org on bills with info_status 4. The second
		// holds persons moving into the org on bills with any other info_status.
		String sql = 
			"   (select distinct eim.pk_person                                     " +
			"   from eprk_inner_move eim                                     " +
			"   inner join eprk_info_manage info                                 " +
			"   on eim.pk_info_manage = info.pk_info_manage                " +
			"   inner join eprk_person ep on ep.pk_person = eim.pk_person     " +
			"   where eim.movestatus = 1                                        " +
			"   and (eim.pk_old_org = ? or eim.pk_new_org = ?) " +
			"     and info.info_status = 4                                 " +
			"     and ep.person_status in (0, 1))                          " +
			"   union                                                      "+
			" (select distinct eim.pk_person                                   "+
			"    from eprk_inner_move eim                                  "+
			"   inner join eprk_info_manage info                           "+
			"      on eim.pk_info_manage = info.pk_info_manage             "+
			"   inner join eprk_person ep on eim.pk_person = ep.pk_person  "+
			"   where eim.movestatus = 1                                   "+
			"     and eim.pk_new_org = ?                              "+
			"     and info.info_status != 4                                "+
			"     and ep.person_status in (0, 1))                          ";
		// The same org is bound to all three placeholders: old org, new org, and new org again in
		// the second branch.
		List personList = getJdbcTemplate().queryForList(sql, new Object[] { pk_org, pk_org, pk_org });
		// UNION already removes duplicate pk_person values. The set holds each returned key.
		Set personSet = new ArraySet();
		for (int i = 0; i < personList.size(); i++) {
			String pk =(String)((Map)personList.get(i)).get("pk_person");
			personSet.add(pk);
		}
		return personSet;
	}
	
	public Billstatus_setVO getBillStatusSet(String pk_type,String pk_org){
	
		// Unlike getSuccess_status, the org is first mapped through getGroup_org. The result is
		// null unless exactly one setting matches.
		List list=getHibernateTemplate().find("from Billstatus_setVO vo where vo.pk_type = ? and vo.pk_org = ?",new Object[]{pk_type,this.getGroup_org(pk_org)});
		if (list.size() == 1) {// 业务单据设置
			return (Billstatus_setVO)list.get(0);
		}
		return null;
	}
	
	public boolean isCommitToTrustee(String pk_type,String pk_org){
		Billstatus_setVO set =this.getBillStatusSet(pk_type, pk_org);
		// The ternary applies to the whole "or" test, so a missing setting or a null flag gives
		// false and otherwise the stored flag is returned.
		return set==null||set.getIs_autocommit_trustee()==null?false:set.getIs_autocommit_trustee();
	}
	
	public boolean isNeedOrgUploadAffirmFile(String pk_type,String pk_org){
		Billstatus_setVO set =this.getBillStatusSet(pk_type, pk_org);
		// Same rule as isCommitToTrustee, but for the upload-affirm-file flag.
		return set==null||set.getIs_need_org_upload_affirm_file()==null?false:set.getIs_need_org_upload_affirm_file();
	}
	/**
	 * 进行人员的互斥性校验
	 * 
	 * @param operation
	 *            正在操作的业务.
	 * @return 存在互斥业务的人员主键列表
	 */
	public List getMutexContrDetailPerson(String operation, String pk_info_manage) {
		// Same query as the staging-group form of getMutexContrPerson. Here each conflicting row
		// adds its pk_person to the result, and a person can appear once per matching row and
		// type. The messages are only printed.
		List errList = new ArrayList();
		String ramDrawCondtion = "";
		Map personMap = new HashMap();
		Map rowMap = new HashMap();
		Map orgMap = new HashMap();
		// 获取当前业务单据当中的人员信息,从中间表中获取
		List tempPersons = getTempPersons(pk_info_manage);
		for (int i = 0; i < tempPersons.size(); i++) {
			Map tempMap = (Map) tempPersons.get(i);
			// The person key is stored as its own value, so the printed message shows the pk, not
			// the name.
			personMap.put(tempMap.get("pk_person"), tempMap.get("pk_person"));
			rowMap.put(tempMap.get("pk_person"), tempMap.get("data_row"));
			orgMap.put(tempMap.get("pk_person"), tempMap.get("pk_org"));
		}
		String s = " select cm.business_type business_type "
					+ " from eprk_client_mutex cm "
					+ " where cm.business_operation = ? "
					+ " and cm.mutex_state = 1 ";
		// 获取存在的互斥业务
		List l = getJdbcTemplate().queryForList(s, new Object[] { operation });
		Map map = null;
		for (int i = 0; i < l.size(); i++) {
			map = (Map) l.get(i);
			// 账户年金领取特殊编辑
			if (map.get("business_type").toString().equals("RamDraw") && operation.equals("PersoninfoAlter")) {
				ramDrawCondtion = " and vo.DRAW_TYPE = 3 ";
			} else if (map.get("business_type").toString().equals("RamDraw")) {
				ramDrawCondtion = " and vo.DRAW_TYPE <> 0  ";
			} else if (map.get("business_type").toString().equals("DeadDraw")) {
				ramDrawCondtion = " and vo.DRAW_TYPE = 0 ";
			} else {
				ramDrawCondtion = "";
			}
			// 判断中间表中是否存在其他业务中的人员
			String sql = "select vo.pk_person,info.pk_businesstype "+
							"                   from "+
							mapTable.get(map.get("business_type")).toString()+
							"  vo, eprk_info_manage info "+
							" where vo.pk_info_manage = info.pk_info_manage "+
							"   and info.pk_businesstype in "+
							"       (select cm.business_type "+
							"          from eprk_client_mutex cm "+
							"         where cm.business_operation = ?  "+
							"           and cm.mutex_state = 1) "+
							"   and info.billstatus not in (5, 6) "+
							"   and exists "+
							" (select * "+
							" from eprk_pay_temp epa  						 "+
							"         where epa.pk_person = vo.pk_person                "+
							"           and epa.pk_group  = ?)"+
							ramDrawCondtion;
			List mutexPersonList = getJdbcTemplate().queryForList(sql, new Object[] { operation, pk_info_manage });
			if (mutexPersonList.size() != 0) {
				for (int j = 0; j < mutexPersonList.size(); j++) {
					Map mutexPerson = (Map) mutexPersonList.get(j);
					String person = (String) mutexPerson.get("pk_person");
					String pk_businesstype = (String) mutexPerson.get("pk_businesstype");
					// The message goes to standard output only. Callers receive just the person
					// keys.
					System.out.println(personMap.get(person) + " 正在 " + mapMemo.get(pk_businesstype) + " 业务中！");
					errList.add(person);
				}
			}
		}
		return errList;
	}
}
