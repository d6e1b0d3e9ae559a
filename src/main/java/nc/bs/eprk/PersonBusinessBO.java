/*
 * Shared base for person business bills held in information packages. Every save or delete goes
 * through saveBill or deleteBill, which recount the package's recorded persons from the business
 * type's table. checkMutex looks up conflicting business types for this type and counts open
 * packages holding the same person. When a package passes final audit, afterInfoLastAudit marks
 * each of its bills BACK and lets the subclass's afterBack apply the result to the person.
 * Subclasses supply the business type key and the bill class.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.AfterInfoLastAudit;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.vo.eprk.Account_ruleVO;
import nc.vo.eprk.Belong_proportionVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Rule_type;
import nc.vo.eprk.refvo.PersonRefVO;

/**
 * 人员业务单据（新增人员、人员转入、转出、激活、冻结解冻、归属管理、个人缴税）共用的部分：单据收在信息采集包中，
 * 保存、删除后重算包的已录入人数；人员互斥按 eprk_client_mutex（本业务类型为 business_operation）校验。
 * 信息采集包终审通过后，包中单据处理完毕，其结果记到人员上（afterBack）。
 */
public abstract class PersonBusinessBO extends BaseBusinessBO implements AfterInfoLastAudit {

	/** 本业务的业务类型（eprk_businesstype 主键）。 */
	protected abstract String getBusinesstype();

	/** 提交、上报前：所选信息采集包数为 0 时不能操作，返回提示；可以操作时返回空串。 */
	public String getOperCount(int uploadrows) {
		return uploadrows > 0 ? "" : "请选择要操作的信息采集包！";
	}

	/** 人员是否在与本业务互斥的业务的未完结信息采集包中；返回提示，没有时为空串。 */
	public String checkMutex(PersonRefVO ref) {
		List types = getJdbcTemplate().queryForList(
				"select b.pk_businesstype, b.business_name, b.table_name from eprk_client_mutex m"
						+ " inner join eprk_businesstype b on b.pk_businesstype = m.business_type"
						+ " where m.business_operation = ? and m.mutex_state = '1' and b.table_name is not null",
				new Object[] { getBusinesstype() });
		StringBuffer error = new StringBuffer();
		for (Iterator it = types.iterator(); it.hasNext();) {
			Map type = (Map) it.next();
			// The table name comes from eprk_businesstype and is concatenated into the SQL.
			// Packages whose billstatus is 5 or 6 are not counted.
			int count = getJdbcTemplate().queryForInt("select count(*) from " + type.get("table_name")
					+ " vo inner join eprk_info_manage info on info.pk_info_manage = vo.pk_info_manage"
					+ " where info.pk_businesstype = ? and info.billstatus not in (5,6) and vo.pk_person = ?",
					new Object[] { type.get("pk_businesstype"), ref.getPk() });
			if (count > 0)
				error.append(ref.getName() + " 正在 " + type.get("business_name") + " 业务中！\n");
		}
		return error.toString();
	}

	/** 保存单据（经办人、经办日期时间），并重算其信息采集包的已录入人数。 */
	protected AbstractValueObject saveBill(AbstractValueObject vo) {
		// The operator, workday and time are overwritten on every save, including edits.
		vo.set("pk_operator", getClientENV().getCurUser());
		vo.set("operate_date", getWorkday());
		vo.set("operate_time", getDateTime());
		getHibernateTemplate().saveOrUpdate(vo);
		countRecordPersons((Info_manageVO) vo.get("pk_info_manage"));
		return vo;
	}

	protected void deleteBill(AbstractValueObject vo) {
		Object old = getHibernateTemplate().get(vo.getClass(), vo.getPrimaryKey());
		// A bill already gone is ignored, and the package count is not recomputed.
		if (old == null)
			return;
		getHibernateTemplate().delete(old);
		countRecordPersons((Info_manageVO) vo.get("pk_info_manage"));
	}

	public void deleteAll(Object[] objs) {
		for (int i = 0; i < objs.length; i++)
			deleteBill((AbstractValueObject) objs[i]);
	}

	/** 信息采集包的已录入人数 = 包中本业务单据的人数。 */
	protected void countRecordPersons(Info_manageVO info) {
		if (info == null || info.getPk_info_manage() == null)
			return;
		// The flush pushes pending Hibernate saves and deletes to the database, so the following
		// JDBC count sees them. Without it, the count could miss the bill just saved.
		getHibernateTemplate().flush();
		String table = getJdbcTemplate().queryForObject(
				"select table_name from eprk_businesstype where pk_businesstype = ?", new Object[] { getBusinesstype() },
				String.class);
		// The count is of distinct persons, so two bills for one person in a package count once.
		getJdbcTemplate().update("update eprk_info_manage set record_persons = (select count(distinct pk_person) from "
				+ table + " where pk_info_manage = ?) where pk_info_manage = ?",
				new Object[] { info.getPk_info_manage(), info.getPk_info_manage() });
	}

	/** 信息采集包终审通过（待处理）：包中本业务单据处理完毕，结果记到人员上。 */
	public void afterInfoLastAudit(Info_manageVO head) {
		// The HQL entity name comes from getBillClass. Each bill is marked BACK before afterBack,
		// and both changes are written by the update.
		List bills = getHibernateTemplate().find("from " + getBillClass().getName() + " vo where vo.pk_info_manage.pk_info_manage = ?",
				head.getPk_info_manage());
		for (Iterator it = bills.iterator(); it.hasNext();) {
			AbstractValueObject bill = (AbstractValueObject) it.next();
			bill.set("billstatus", Billstatus.BACK.getShort());
			afterBack(bill);
			getHibernateTemplate().update(bill);
		}
	}

	/** 本业务的单据类。 */
	protected abstract Class getBillClass();

	/** 一张单据处理完毕时记到人员上的结果；单据本身即是记录的业务（如个人缴税）不再另记。 */
	protected void afterBack(AbstractValueObject bill) {
	}

	protected PersonVO person(PersonRefVO ref) {
		if (ref == null)
			throw new BusinessException("请选择人员！");
		// The lookup uses the reference's key; a null reference is rejected above with a prompt to
		// choose a person.
		return getHibernateTemplate().get(PersonVO.class, ref.getPk());
	}

	/** 机构的缴费账户（缴费规则的账户类型）。 */
	public List getAccount(String pk_org) {
		return getHibernateTemplate().find("select distinct vo.pk_account_type from Account_ruleVO vo where vo.pk_org.pk = ? and vo.rule_type = ?",
				new Object[] { pk_org, Rule_type.CONTR.getShort() });
	}

	/**
	 * 按机构的归属规则（规则类型 归属规则）计算各账户的归属比例；返回 账户编号 → 归属比例，没有归属规则的账户不带确认归属方式（method），
	 * 机构没有任何归属规则时返回空表。比例应在 0 到 1 之间。
	 */
	public Map calculateVestPercent(Belong_proportionVO[] belongProportions, String pk_org) {
		Map result = new LinkedHashMap();
		List rules = getHibernateTemplate().find("from Account_ruleVO vo where vo.pk_org.pk = ? and vo.rule_type = ?",
				new Object[] { pk_org, Rule_type.VEST.getShort() });
		if (rules.isEmpty())
			return result;
		Map ruleByAccount = new HashMap();
		for (Iterator it = rules.iterator(); it.hasNext();) {
			Account_ruleVO rule = (Account_ruleVO) it.next();
			// If one account type has several vest rules, the last one found overwrites the
			// earlier ones.
			ruleByAccount.put(rule.getPk_account_type().getPk(), rule);
		}
		RuleCalBO ruleCal = new RuleCalBO();
		ruleCal.setCacluate_date(getWorkday());
		ruleCal.setCal_org(pk_org);
		for (int i = 0; i < belongProportions.length; i++) {
			Belong_proportionVO vo = belongProportions[i];
			Account_ruleVO rule = (Account_ruleVO) ruleByAccount.get(vo.getPk_accounttype().getPk());
			// Only accounts with a vest rule that carries a rule set are recalculated. For
			// example, if account A has one, its rate is computed (say 0.6), checked and stored
			// with the rule set's name as method, while account B without a rule keeps its
			// existing rate and method.
			if (rule != null && rule.getPk_rule_set() != null) {
				PersonVO person = person(vo.getPk_person());
				ruleCal.addPersonIndividualParamValues(Collections.singletonList(person));
				Map context = new HashMap();
				context.put("pk_rule_set", rule.getPk_rule_set().getPk());
				BigDecimal rate = ruleCal.cacluateRuleValue(person, context);
				checkVestRate(vo.getPk_accounttype().getCode(), rate);
				vo.setBelong_rate(rate);
				vo.setMethod(rule.getPk_rule_set().getName());
			}
			// Every input proportion is returned, keyed by account code, in input order; a
			// repeated code replaces the earlier entry.
			result.put(vo.getPk_accounttype().getCode(), vo);
		}
		return result;
	}

	/** 归属比例应满足 0 ≤ 比例 ≤ 1。 */
	protected void checkVestRate(String account, BigDecimal rate) {
		// The bounds are inclusive: 0 and 1 pass, while -0.1, 1.2 and null throw.
		if (rate == null || rate.compareTo(BigDecimal.ZERO) < 0 || rate.compareTo(BigDecimal.ONE) > 0)
			throw new BusinessException(account + "账户的归属比例" + (rate == null ? "为空" : rate.toString()) + "，应在0到1之间！");
	}
}
