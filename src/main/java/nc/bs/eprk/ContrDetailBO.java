/*
 * Runs the monthly contribution calculation, either for chosen orgs or for a whole group. It
 * delegates to an inherited autoCaculate whose org scope and cut-off date are overridden per
 * thread, then stamps and saves the results. Guards run before a calculation: the period must be
 * well formed and no later than the business month, and no prior calculation may exist for the org
 * and period. Saving, deletion and recalculation all pass through beforeDelete, which refuses rows
 * that are no longer unsummed. Query helpers supply the periods pending extraction, default
 * cut-off dates and the trade-day check.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.eprk.enumtype.Workday_status;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.lang.UFDate;
import gbu.vo.sm.OrgVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import nc.bs.sm.AutoGenContrDetailBO;
import nc.itf.eprk.ContrDetail;
import nc.vo.eprk.Contr_detailVO;
import nc.vo.eprk.Contr_sum_dataModel;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.Workday_setVO;
import nc.vo.eprk.enumtype.Sumstatus;

import org.apache.commons.lang.StringUtils;

/**
 * 缴费计算（eprk_contr_detail 及人员明细 eprk_contr_person_detail）：按月为选定机构计算缴费，计算本身即
 * AutoGenContrDetailBO.autoCaculate（每晚按集团自动运行的那一个），这里只把机构范围换成选定机构、把计提日期换成
 * 界面给的截止日期。失败机构的原因写在计算错误日志（eprk_contr_detail_err）中。已提取（汇总）的缴费不能删除。
 */
public class ContrDetailBO extends BaseBusinessBO implements ContrDetail {

	/** autoCaculate 限定为本次调用的机构与截止日期（线程内有效，一个实例供所有调用共用）。 */
	static class ChosenOrgsCalculation extends AutoGenContrDetailBO {
		/**
		 * Per-thread values let the one shared instance serve concurrent calls without one
		 * request's orgs or date reaching another.
		 */
		private final ThreadLocal orgs = new ThreadLocal();
		private final ThreadLocal date = new ThreadLocal();

		List caculate(String group_org, String period, String[] pk_orgs, String caculateDate) {
			orgs.set(pk_orgs);
			date.set(caculateDate);
			try {
				return autoCaculate(group_org, period);
			} finally {
				orgs.remove();
				date.remove();
			}
		}

		public String[] getQueryPk_orgs(String pk_org) {
			String[] chosen = (String[]) orgs.get();
			// Without a chosen list the base class's org scope is used, which is the case for null
			// orgs or any call outside caculate.
			return chosen != null ? chosen : super.getQueryPk_orgs(pk_org);
		}

		public String getWorkday() {
			String d = (String) date.get();
			return d != null ? d : super.getWorkday();
		}
	}

	private static ChosenOrgsCalculation calculation;

	/**
	 * The instance is created lazily once; synchronized so two first callers cannot build two
	 * instances.
	 */
	private static synchronized ChosenOrgsCalculation calculation() {
		if (calculation == null)
			calculation = new ChosenOrgsCalculation();
		return calculation;
	}

	/** 按月计算选定机构的缴费；返回各成功机构的缴费明细，末尾附一个汇总 Map（公共账户计数，见 ContrDetailUI.callBack）。 */
	public List caculateByMonth(String period, String caculateDate, OrgVO[] orgRefs) {
		checkCanCaculate(period);
		if (orgRefs == null || orgRefs.length == 0)
			throw new BusinessException("请选择缴费机构！");
		checkHasCaculated(period, orgRefs);
		// A blank date falls back to the business day. The pattern checks only the shape: four,
		// two and two digits.
		String date = StringUtils.isBlank(caculateDate) ? getWorkday() : caculateDate.trim();
		if (!date.matches("\\d{4}-\\d{2}-\\d{2}"))
			throw new BusinessException("截止日期" + date + "格式应为yyyy-MM-dd！");
		String[] pks = new String[orgRefs.length];
		for (int i = 0; i < orgRefs.length; i++)
			pks[i] = orgRefs[i].getPk_org();
		String group = getClientENV() == null ? null : getGroup_org(getClientENV().getPk_org());
		// The result is copied into a new list so the summary map can be appended without altering
		// the list the calculation returned.
		List list = new ArrayList(calculation().caculate(group, period, pks, date));
		// stamp casts every element to Contr_detailVO, so it must run before the summary map is
		// added.
		stamp(list);
		// 公共账户（编码 2 开头）不在本计算之内（autoCaculate 跳过它们，公共账户缴费由企业缴费录入），计数为零。
		Map sum = new HashMap();
		sum.put("corp_contr_num", Integer.valueOf(0));
		sum.put("corp_contr_err_num", Integer.valueOf(0));
		sum.put("corp_contr_org", new HashSet());
		sum.put("corp_contr_err_org", new HashSet());
		list.add(sum);
		return list;
	}

	/** 重新计算一条缴费明细所属机构、期间的缴费（原明细未提取时先删除）。 */
	public Contr_detailVO caculate(Contr_detailVO detail) {
		if (detail.getPk_contr_detail() != null) {
			// The stored row is checked, deleted and flushed, so the deletion reaches the database
			// before the calculation runs. With no stored row the calculation simply proceeds.
			Contr_detailVO old = getHibernateTemplate().get(Contr_detailVO.class, detail.getPk_contr_detail());
			if (old != null) {
				beforeDelete(new Object[] { old });
				getHibernateTemplate().delete(old);
				getHibernateTemplate().flush();
			}
		}
		// Only this detail's org is calculated, with no group; a blank cut-off date means the
		// current business day.
		List list = calculation().caculate(null, detail.getPeriod(), new String[] { detail.getPk_org().getPk() },
				StringUtils.isBlank(detail.getCaculate_date()) ? getWorkday() : detail.getCaculate_date());
		if (list.isEmpty())
			throw new BusinessException("缴费计算失败，具体失败信息请查看缴费计算错误日志！");
		stamp(list);
		// The first result is taken as the recalculated detail for that org.
		return (Contr_detailVO) list.get(0);
	}

	public Contr_detailVO save(Contr_detailVO vo) {
		// An existing row passes the same check as deletion, so extracted or voided contributions
		// cannot be edited either.
		if (vo.getPk_contr_detail() != null)
			beforeDelete(new Object[] { vo });
		vo.setPk_operator(getClientENV().getCurUser());
		vo.setOperate_date(getWorkday());
		vo.setOperate_time(getDateTime());
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public void delete(Contr_detailVO vo) {
		deleteList(new Object[] { vo });
	}

	/** 本集团当月缴费（登录机构所属集团下的全部机构）。 */
	public List autoCaculate() {
		String group = getGroup_org(getClientENV().getPk_org());
		if (group == null)
			throw new BusinessException("当前机构不属于任何集团！");
		// Characters 0–4 and 5–7 of the business day give yyyyMM, the form stored in
		// eprk_contr_detail.period.
		String period = getWorkday().substring(0, 4) + getWorkday().substring(5, 7);
		// Any detail row of any org in the group for this period blocks the whole group's
		// calculation.
		if (getJdbcTemplate().queryForInt("select count(*) from eprk_contr_detail t inner join sm_org s on t.pk_org = s.pk_org"
				+ " where s.one_level_org = ? and t.period = ?", new Object[] { group, period }) > 0)
			throw new BusinessException(period + "已进行过缴费计算！");
		// Null orgs make the calculation fall back to its own scope for the group, with the
		// business day as cut-off.
		List list = calculation().caculate(group, period, null, getWorkday());
		stamp(list);
		return list;
	}

	/** 这些机构待提取的缴费：所有期间，及每个机构的期间列表。 */
	public Contr_sum_dataModel getContrDetailFromOrgs(List orgs) {
		Contr_sum_dataModel model = new Contr_sum_dataModel();
		// The TreeSet sorts periods and drops duplicates across orgs; the LinkedHashMap keeps orgs
		// in the order given.
		model.setTo_sum_yearMonthes(new TreeSet());
		model.setOrg_yerMonthList(new LinkedHashMap());
		for (Iterator it = orgs.iterator(); it.hasNext();) {
			Object o = it.next();
			// Elements may be OrgVO or any object whose string form is the org primary key.
			String pk_org = o instanceof OrgVO ? ((OrgVO) o).getPk_org() : o.toString();
			List periods = getJdbcTemplate().queryForList(
					"select distinct period from eprk_contr_detail where pk_org = ? and sumstatus = ? order by period",
					new Object[] { pk_org, Sumstatus.NOTSUMED.getShort() }, String.class);
			model.getTo_sum_yearMonthes().addAll(periods);
			model.getOrg_yerMonthList().put(pk_org, periods);
		}
		return model;
	}

	public void deleteList(Object[] itemVos) {
		// All items are checked before any is deleted, so one extracted row stops the whole batch.
		beforeDelete(itemVos);
		for (int i = 0; i < itemVos.length; i++) {
			// Each row is reloaded by key, and rows already gone are skipped.
			Object vo = getHibernateTemplate().get(Contr_detailVO.class, ((Contr_detailVO) itemVos[i]).getPk_contr_detail());
			if (vo != null)
				getHibernateTemplate().delete(vo);
		}
	}

	/** 期间须为 yyyyMM，且不晚于当前会计月份。 */
	public void checkCanCaculate(String period) {
		// The month must be 01 to 12. Because both strings are yyyyMM, plain string comparison
		// orders them by year, then month.
		if (period == null || !period.matches("\\d{4}(0[1-9]|1[0-2])"))
			throw new BusinessException("缴费年月" + period + "格式应为yyyyMM！");
		String workday = getWorkday();
		String curMonth = workday.substring(0, 4) + workday.substring(5, 7);
		if (period.compareTo(curMonth) > 0)
			throw new BusinessException("缴费年月" + period + "晚于当前业务月份" + curMonth + "，不能计算！");
	}

	/** 机构及其下已确认机构的个数（autoCaculate 计算的范围）。 */
	public int getCaculateOrgCount(String pk_org) {
		// Counts the inherited org scope for this org.
		return getQueryPk_orgs(pk_org).length;
	}

	/** 默认截止日期：所属集团计划的缴费日（当前业务月内，超出月末取月末），没有计划缴费日取当前业务日。 */
	public String getDefaultCaculateDate(String pk_org) {
		String workday = getWorkday();
		if (pk_org == null || getGroup_org(pk_org) == null)
			return workday;
		List plans = getHibernateTemplate().find("from PlanVO vo where vo.pk_org.pk = ?", getGroup_org(pk_org));
		if (plans.isEmpty() || ((PlanVO) plans.get(0)).getPay_day() == null)
			return workday;
		Calendar c = Calendar.getInstance();
		// Calendar months are zero-based, hence the minus one. The day is set to the first so that
		// getActualMaximum returns that month's length.
		c.set(Integer.parseInt(workday.substring(0, 4)), Integer.parseInt(workday.substring(5, 7)) - 1, 1);
		// A pay day beyond the end of the month is clipped: pay day 31 in a 30-day month gives 30.
		int payday = Math.min(((PlanVO) plans.get(0)).getPay_day().intValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
		// The first eight characters keep year, month and dash, and a single-digit day is
		// zero-padded, so 5 becomes 05.
		return workday.substring(0, 8) + (payday < 10 ? "0" : "") + payday;
	}

	/** 这些机构中该期间尚未计算的个数。 */
	public int getCaculateOrgCount(String period, OrgVO[] orgRefs) {
		// Already-calculated orgs are subtracted from the total, so five orgs with two done gives
		// 3. A repeated org is counted each time.
		return orgRefs.length - caculatedOrgs(period, orgRefs).size();
	}

	/**
	 * condition 为界面的查询语句（from Contr_detailVO vo where ...）。
	 */
	public void deleteAllConditioned(String condition) {
		List list = getHibernateTemplate().find(condition);
		// Every matched row is checked before any is deleted.
		beforeDelete(list.toArray());
		getHibernateTemplate().deleteAll(list);
	}

	/** 该期间已计算过的机构不能再次计算（先删除原缴费明细）。 */
	public void checkHasCaculated(String period, OrgVO[] orgRefs) {
		List done = caculatedOrgs(period, orgRefs);
		if (!done.isEmpty())
			throw new BusinessException("机构" + done + "已进行过" + period + "缴费计算，请先删除原缴费信息！");
	}

	/** 已提取（汇总）或作废的缴费不能删除。 */
	public void beforeDelete(Object[] vos) {
		for (int i = 0; i < vos.length; i++) {
			Contr_detailVO vo = (Contr_detailVO) vos[i];
			// A stored row is judged by its status in the database, not by the passed object; an
			// unsaved row uses its own field. A null status is allowed.
			Short sumstatus = vo.getPk_contr_detail() == null ? vo.getSumstatus() : getJdbcTemplate().queryForObject(
					"select sumstatus from eprk_contr_detail where pk_contr_detail = ?", new Object[] { vo.getPk_contr_detail() },
					Short.class);
			if (sumstatus != null && !Sumstatus.NOTSUMED.getShort().equals(sumstatus))
				throw new BusinessException(vo.getPeriod() + "的缴费信息已" + (Sumstatus.SUMED.getShort().equals(sumstatus) ? "提取" : "作废")
						+ "，不能删除！");
		}
	}

	public void beforeDeleteAll(String condition) {
		beforeDelete(getHibernateTemplate().find(condition).toArray());
	}

	/**
	 * 缴费计算只在交易日（工作日）进行：当前业务日在工作日设置中有本集团的（或不分机构的）记录时以其为准，没有记录时周一至周五为交易日。
	 */
	public void verifyTradeDate(String group_org) {
		String workday = getWorkday();
		List set = getHibernateTemplate().find("from Workday_setVO vo where vo.workday = ? and (vo.pk_org is null or vo.pk_org.pk = ?)",
				new Object[] { workday, group_org == null ? "" : group_org });
		boolean trade;
		if (set.isEmpty()) {
			UFDate d = new UFDate(workday);
			Calendar c = Calendar.getInstance();
			c.set(d.getYear(), d.getMonth() - 1, d.getDay());
			// With no setting row for the day, Monday to Friday count as trade days.
			trade = c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY;
		} else {
			Workday_setVO day = (Workday_setVO) set.get(0);
			// An org-specific row overrides a generic one; among several org rows, the last found
			// wins.
			for (Iterator it = set.iterator(); it.hasNext();) {
				Workday_setVO s = (Workday_setVO) it.next();
				if (s.getPk_org() != null)
					day = s;
			}
			trade = Workday_status.ISWORK.getShort().equals(day.getDay_status());
		}
		if (!trade)
			throw new BusinessException("当前业务日" + workday + "不是交易日，不能进行缴费计算！");
	}

	private List caculatedOrgs(String period, OrgVO[] orgRefs) {
		List done = new ArrayList();
		for (int i = 0; i < orgRefs.length; i++) {
			// Orgs with any detail row for the period are collected for the error message, by name
			// or by code when the name is null.
			if (getJdbcTemplate().queryForInt("select count(*) from eprk_contr_detail where pk_org = ? and period = ?",
					new Object[] { orgRefs[i].getPk_org(), period }) > 0)
				done.add(orgRefs[i].getOrg_name() == null ? orgRefs[i].getOrg_code() : orgRefs[i].getOrg_name());
		}
		return done;
	}

	private void stamp(List details) {
		for (Iterator it = details.iterator(); it.hasNext();) {
			Contr_detailVO vo = (Contr_detailVO) it.next();
			// Without a client environment the operator is left as calculated.
			if (getClientENV() != null)
				vo.setPk_operator(getClientENV().getCurUser());
			vo.setOperate_date(getWorkday());
			vo.setOperate_time(getDateTime());
			// 计算时机构只带主键，换成带名称的引用，界面直接显示
			OrgRefVO org = getHibernateTemplate().get(OrgRefVO.class, vo.getPk_org().getPk());
			if (org != null)
				vo.setPk_org(org);
			// Stamped rows are saved here, so callers receive persisted details.
			getHibernateTemplate().saveOrUpdate(vo);
		}
	}
}
