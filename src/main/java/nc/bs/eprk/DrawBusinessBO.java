/*
 * Shared draw-bill logic: subclasses supply getBusinesstype and getBillClass, which drive the HQL
 * in find and getPaynfo and the billtype of each detail. saveDraw checks the person's status, the
 * dead-draw beneficiaries and the schedule total against the summed balance, then calls saveBill.
 * afterBack walks the same schedule, and take deducts each period from the person's balance rows,
 * saving one Draw_bVO for each account it touches. restore, reached through updateBackFlag, adds
 * those details back to the balances and deletes them. schedule is rebuilt from the balance at the
 * moment of each call.
 */
package nc.bs.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import nc.vo.eprk.Draw_bVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.Person_balanceVO;
import nc.vo.eprk.enumtype.Back_flag;
import nc.vo.eprk.enumtype.Draw_type;
import nc.vo.eprk.enumtype.Draw_type_base;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.refvo.PersonRefVO;

/**
 * 待遇领取单据（一次性领取、退休多次领取、死亡领取、支付、按月支付、待遇领取）共用的部分：单据都在 eprk_draw 中，按 draw_type 区分。
 * 领取人须为生效或计划内保留状态；领取金额不能大于个人余额（eprk_balance 各账户 cash 之和）。
 * 信息采集包终审通过后按支付计划逐期从个人余额中支出，每个账户每期记一条支取明细（eprk_draw_b，interface_code 为账户类型），
 * 死亡领取的金额按受益顺序最前的受益人的受益份额分给各受益人；支付回退把支取明细记回余额。
 */
public abstract class DrawBusinessBO extends PersonBusinessBO {

	/** 人员主键为参数的互斥校验（支付、待遇领取界面传人员主键）。 */
	public String checkMutex(String pk_person) {
		// Loads the person reference by key and passes it to the inherited checkMutex overload.
		return checkMutex(getHibernateTemplate().get(PersonRefVO.class, pk_person));
	}

	/** 同姓名、同证件号码的人员：人员主键 → 人员。 */
	public Map getPersonByNameId(String person_name, String id_code) {
		// Matches name and identity number exactly; LinkedHashMap keeps the query's row order.
		Map map = new LinkedHashMap();
		List list = getHibernateTemplate().find("from PersonVO vo where vo.name = ? and vo.identity_no = ?", new Object[] { person_name, id_code });
		for (Iterator it = list.iterator(); it.hasNext();) {
			PersonVO person = (PersonVO) it.next();
			map.put(person.getPk_person(), person);
		}
		return map;
	}

	/** 本业务的单据，条件为 HQL（别名 vo）。 */
	public List find(String where) {
		// A null or blank condition returns every bill of the subclass's class; otherwise the
		// condition is appended after where as raw HQL.
		return query("from " + getBillClass().getName() + " vo" + (where == null || where.trim().length() == 0 ? "" : " where " + where));
	}

	/** 信息采集包中本业务的单据。 */
	public List getPaynfo(String pk_info_manage) {
		return getHibernateTemplate().find("from " + getBillClass().getName() + " vo where vo.pk_info_manage.pk_info_manage = ?", pk_info_manage);
	}

	/** 信息采集包中某领取类型的单据数。 */
	public int getDrawCount(Info_manageVO info, Draw_type_base type) {
		// Reads eprk_draw directly, so it counts bills of every subclass, filtered by the type's
		// code.
		return getJdbcTemplate().queryForInt("select count(*) from eprk_draw where pk_info_manage = ? and draw_type = ?",
				new Object[] { info.getPk_info_manage(), type.getCode().toString() });
	}

	/** 个人余额：各账户余额之和。 */
	public BigDecimal personBalance(String pk_person) {
		// Rows without an account type are left out; with no rows the SQL sum is null and zero is
		// returned.
		BigDecimal sum = getJdbcTemplate().queryForObject("select sum(cash) from eprk_balance where pk_person = ? and pk_accounttype is not null",
				new Object[] { pk_person }, BigDecimal.class);
		return sum == null ? BigDecimal.ZERO : sum;
	}

	/** 保存领取单据：领取人状态、死亡领取的受益人、领取金额与余额的校验，然后存入信息采集包。 */
	protected AbstractValueObject saveDraw(AbstractValueObject vo) {
		// Order matters: the status check and the beneficiary check throw before the balance
		// query, and the default back flag is set only after every check has passed.
		PersonVO person = person((PersonRefVO) vo.get("pk_person"));
		if (!PersonStatus.EFFECT.getShort().equals(person.getPerson_status())
				&& !PersonStatus.PLAN_KEEP.getShort().equals(person.getPerson_status()))
			throw new BusinessException("人员" + person.getName() + "不是生效或计划内保留状态，不能领取！");
		if (isDead(vo))
			beneficiaryShares((Set) vo.get("beneficiary_infoset"), BigDecimal.ONE);
		BigDecimal balance = personBalance(person.getPk_person());
		// Example: a balance of 1000 with once_draw_sum 1200 gives a total of 1200 and is refused;
		// with once_draw_sum null or 0 the single period is the full 1000 and passes.
		BigDecimal total = scheduleTotal(vo, balance);
		if (total.compareTo(balance) > 0)
			throw new BusinessException("人员" + person.getName() + "的领取金额" + total.stripTrailingZeros().toPlainString() + "大于个人余额"
					+ balance.stripTrailingZeros().toPlainString() + "！");
		// A back flag already on the bill is kept; bills without the property are left alone
		// because value and setBackFlag ignore missing properties.
		if (value(vo, "back_flag") == null)
			setBackFlag(vo, Back_flag.NORMAL.getCode().toString());
		return saveBill(vo);
	}

	/** 单据的属性值；单据没有该属性（如待遇领取单没有每期领取金额）时为空。 */
	static Object value(AbstractValueObject vo, String name) {
		try {
			return vo.get(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * Does nothing when the bill class has no back_flag property.
	 */
	static void setBackFlag(AbstractValueObject vo, String flag) {
		try {
			vo.set("back_flag", flag);
		} catch (IllegalArgumentException e) {
		}
	}

	protected boolean isDead(AbstractValueObject vo) {
		// Compares the stored draw_type with the dead-draw code as strings; a null type is not
		// dead.
		return Draw_type.DEAD_DRAW.getCode().toString().equals(vo.get("draw_type"));
	}

	/**
	 * 支付计划：各期 {日期, 金额}。默认一期：本业务日，每期领取金额（为空时领取全部余额）。
	 */
	protected List schedule(AbstractValueObject vo, BigDecimal balance) {
		// Each period is an Object[] of a date string and an amount; scheduleTotal and afterBack
		// read index 0 and index 1, so an override must keep that shape.
		List list = new ArrayList();
		BigDecimal sum = (BigDecimal) value(vo, "once_draw_sum");
		list.add(new Object[] { getWorkday(), sum == null || sum.signum() == 0 ? balance : sum });
		return list;
	}

	/** 支付计划各期金额之和。 */
	protected BigDecimal scheduleTotal(AbstractValueObject vo, BigDecimal balance) {
		BigDecimal total = BigDecimal.ZERO;
		for (Iterator it = schedule(vo, balance).iterator(); it.hasNext();)
			total = total.add((BigDecimal) ((Object[]) it.next())[1]);
		return total;
	}

	/**
	 * 受益人的领取金额：受益顺序最前的一组受益人按受益份额分 total（最后一人得余数）；返回 受益人 → 金额。
	 * 没有受益人、该组受益份额之和不为 100% 时拒绝。
	 */
	public static Map beneficiaryShares(Set beneficiaries, BigDecimal total) {
		if (beneficiaries == null || beneficiaries.isEmpty())
			throw new BusinessException("死亡领取时受益人信息不能为空！");
		// TreeMap sorts the groups by beneficiary_order, so firstKey is the smallest order; a
		// missing order counts as 1.
		TreeMap byOrder = new TreeMap();
		for (Iterator it = beneficiaries.iterator(); it.hasNext();) {
			AbstractValueObject b = (AbstractValueObject) it.next();
			Integer order = (Integer) b.get("beneficiary_order");
			if (order == null)
				order = Integer.valueOf(1);
			List group = (List) byOrder.get(order);
			if (group == null)
				byOrder.put(order, group = new ArrayList());
			group.add(b);
		}
		Integer first = (Integer) byOrder.firstKey();
		List group = (List) byOrder.get(first);
		BigDecimal percent = BigDecimal.ZERO;
		for (Iterator it = group.iterator(); it.hasNext();) {
			BigDecimal p = (BigDecimal) ((AbstractValueObject) it.next()).get("beneficiary_percent");
			percent = percent.add(p == null ? BigDecimal.ZERO : p);
		}
		// compareTo ignores scale, so 1 and 1.00 both pass; a missing percent counts as zero.
		if (percent.compareTo(BigDecimal.ONE) != 0)
			throw new BusinessException("[受益顺序]为" + first + "的受益份额之和必须为100%！");
		Map shares = new LinkedHashMap();
		// Each member except the last gets total times percent, rounded half-up to two places, and
		// the last gets the remainder, so the shares always add up to total. Example: total 100
		// with 0.333, 0.333 and 0.334 gives 33.30, 33.30 and 33.40. Which member comes last
		// follows the set's iteration order.
		BigDecimal rest = total;
		for (int i = 0; i < group.size(); i++) {
			AbstractValueObject b = (AbstractValueObject) group.get(i);
			BigDecimal p = (BigDecimal) b.get("beneficiary_percent");
			BigDecimal share = i == group.size() - 1 ? rest
					: total.multiply(p == null ? BigDecimal.ZERO : p).setScale(2, BigDecimal.ROUND_HALF_UP);
			shares.put(b, share);
			rest = rest.subtract(share);
		}
		return shares;
	}

	/** 单据处理完毕：按支付计划从个人余额中支出；人员状态随领取类型改变。 */
	protected void afterBack(AbstractValueObject bill) {
		PersonVO person = person((PersonRefVO) bill.get("pk_person"));
		// The schedule uses the balance as it is now, so a bill without once_draw_sum pays out the
		// current balance, not the balance at save time.
		List schedule = schedule(bill, personBalance(person.getPk_person()));
		for (int i = 0; i < schedule.size(); i++) {
			Object[] period = (Object[]) schedule.get(i);
			take(bill, person, i + 1, (String) period[0], (BigDecimal) period[1]);
		}
		// Dead, abroad and retire-many draws each map to their own status; every other type marks
		// the draw as finished.
		String type = (String) bill.get("draw_type");
		if (Draw_type.DEAD_DRAW.getCode().toString().equals(type))
			person.setPerson_status(PersonStatus.DEAD.getShort());
		else if (Draw_type.ABROAD_DRAW.getCode().toString().equals(type))
			person.setPerson_status(PersonStatus.ABROAD_DRAW.getShort());
		else if (Draw_type.RETIRE_MANY_DRAW.getCode().toString().equals(type))
			person.setPerson_status(PersonStatus.RETIR_DRAW.getShort());
		else
			person.setPerson_status(PersonStatus.RETIR_DRAW_OVER.getShort());
	}

	/** 一期支出：按账户类型编号依次从各账户余额中扣出 amount，每个账户记一条支取明细。 */
	protected void take(AbstractValueObject bill, PersonVO person, int times, String date, BigDecimal amount) {
		// Only accounts with positive cash are read, ordered by account type code, so lower codes
		// are emptied first.
		List balances = getHibernateTemplate().find("from Person_balanceVO vo where vo.pk_person.pk = ? and vo.cash > 0 order by vo.pk_accounttype.code",
				person.getPk_person());
		BigDecimal rest = amount;
		for (Iterator it = balances.iterator(); it.hasNext() && rest.signum() > 0;) {
			Person_balanceVO balance = (Person_balanceVO) it.next();
			// Example: an amount of 500 with accounts holding 300 and 400 takes 300 from the first
			// and 200 from the second, writing two details.
			BigDecimal cash = balance.getCash().min(rest);
			balance.setCash(balance.getCash().subtract(cash));
			balance.setBalance_date(getWorkday());
			rest = rest.subtract(cash);
			Draw_bVO detail = new Draw_bVO();
			detail.setSource_bill(bill.getPrimaryKey());
			detail.setPk_person((PersonRefVO) bill.get("pk_person"));
			Object org = bill.get("pk_org"); // 支取单据（DrawVO）的机构是主键
			detail.setPk_org(org instanceof String ? new OrgRefVO((String) org) : (OrgRefVO) org);
			detail.setEncash_times(Integer.valueOf(times));
			detail.setEncash_date(date);
			detail.setCash(cash);
			// Account types whose code starts with 3 fill person_cash and all others fill
			// corp_cash; cash holds the amount in both cases.
			if (balance.getPk_accounttype().getCode().startsWith("3"))
				detail.setPerson_cash(cash);
			else
				detail.setCorp_cash(cash);
			detail.setBilltype(getBusinesstype());
			// Holds the account type key, which restore uses to find the balance row to refund.
			detail.setInterface_code(balance.getPk_accounttype().getPk());
			getHibernateTemplate().save(detail);
		}
		// Any amount left after every positive account has been used means the period exceeded the
		// balance.
		if (rest.signum() > 0)
			throw new BusinessException("人员" + person.getName() + "第" + times + "期的领取金额大于个人余额！");
	}

	/** 支付回退：单据的支取明细记回各账户余额并删除。 */
	protected void restore(String pk_draw) {
		List details = getHibernateTemplate().find("from Draw_bVO vo where vo.source_bill = ?", pk_draw);
		for (Iterator it = details.iterator(); it.hasNext();) {
			Draw_bVO detail = (Draw_bVO) it.next();
			// Each detail is refunded to the balance row for its person and account type, then
			// deleted.
			List balances = getHibernateTemplate().find("from Person_balanceVO vo where vo.pk_person.pk = ? and vo.pk_accounttype.pk = ?",
					new Object[] { detail.getPk_person().getPk(), detail.getInterface_code() });
			Person_balanceVO balance = (Person_balanceVO) balances.get(0);
			balance.setCash(balance.getCash().add(detail.getCash()));
			balance.setBalance_date(getWorkday());
			getHibernateTemplate().delete(detail);
		}
	}

	/** 回退标志：回退时支取明细记回余额；已回退的不再回退。 */
	public void updateBackFlag(Object[] objs, String status) {
		for (int i = 0; i < objs.length; i++) {
			// Each bill is reloaded by key, so the flag is checked against the stored state and
			// not the caller's copy.
			AbstractValueObject vo = (AbstractValueObject) getHibernateTemplate().get(getBillClass(),
					((AbstractValueObject) objs[i]).getPrimaryKey());
			// Only a change to BACK refunds; a bill that is already BACK is refused, and any other
			// status just sets the flag without touching balances.
			if (Back_flag.BACK.getCode().toString().equals(status)) {
				if (Back_flag.BACK.getCode().toString().equals(value(vo, "back_flag")))
					throw new BusinessException("单据已回退，不能再回退！");
				restore(vo.getPrimaryKey());
			}
			setBackFlag(vo, status);
		}
	}
}
