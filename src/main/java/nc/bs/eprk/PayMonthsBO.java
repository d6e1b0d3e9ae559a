/*
 * Monthly-pay draw bills. schedule turns a bill and the person's balance into a list of date and
 * amount pairs, which the inherited draw flow and checkPersonBalance use. Dates step from a start
 * date by one, three, six or twelve months according to the draw frequency. Amounts are the
 * first-draw sum for the first period when that is set, then the fixed per-period sum, or else an
 * even split of what remains. Sum, account type, plan and org lookups are handed to other business
 * objects.
 */
package nc.bs.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nc.itf.eprk.PayMonths;
import nc.vo.eprk.PayMonthsVO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.enumtype.Back_flag;
import nc.vo.eprk.enumtype.Draw_freq;
import nc.vo.eprk.enumtype.FirstDrawFlag;

/**
 * 按月支付（业务类型 PayMonths）：按领取频率（月、季、半年、年）排出固定领取期数的支付计划，
 * 自开始支付日期（空时首次领取日期、业务日）起；设置首期领取时首期为首期领取金额，其余各期为每期领取金额，
 * 每期领取金额为空（定期）时余额在各期中均分（末期得余数）。
 */
public class PayMonthsBO extends DrawBusinessBO implements PayMonths {

	protected String getBusinesstype() {
		return "PayMonths";
	}

	protected Class getBillClass() {
		return PayMonthsVO.class;
	}

	public PayMonthsVO save(PayMonthsVO vo) {
		return (PayMonthsVO) saveDraw(vo);
	}

	public void delete(PayMonthsVO vo) {
		deleteBill(vo);
	}

	protected List schedule(AbstractValueObject bill, BigDecimal balance) {
		PayMonthsVO vo = (PayMonthsVO) bill;
		// A missing count, or one below 1, becomes one period.
		int periods = vo.getFix_draw_num() == null || vo.getFix_draw_num().intValue() < 1 ? 1 : vo.getFix_draw_num().intValue();
		// The start falls back from start pay date to first draw date to the workday; a
		// 7-character yyyy-MM value is taken as the first day of that month.
		String start = vo.getStart_pay_date() != null ? vo.getStart_pay_date() : vo.getFirst_draw_date() != null ? vo.getFirst_draw_date() : getWorkday();
		if (start.length() == 7)
			start = start + "-01";
		Calendar date = Calendar.getInstance();
		// clear() drops the time fields so only year, month and day from the yyyy-MM-dd string are
		// set; Calendar months start at 0, hence the minus one.
		date.clear();
		date.set(Integer.parseInt(start.substring(0, 4)), Integer.parseInt(start.substring(5, 7)) - 1, Integer.parseInt(start.substring(8, 10)));
		// Any frequency other than season, half year or year steps one month.
		int step = Draw_freq.SEASON_DRAW.getCode().toString().equals(vo.getDraw_freq()) ? 3
				: Draw_freq.HALF_YEAR.getCode().toString().equals(vo.getDraw_freq()) ? 6
				: Draw_freq.YEAR_DRAW.getCode().toString().equals(vo.getDraw_freq()) ? 12 : 1;
		BigDecimal first = FirstDrawFlag.YES.getShort().equals(vo.getFirst_draw_flag()) ? vo.getFirst_draw_sum() : null;
		BigDecimal each = vo.getOnce_draw_sum();
		// rest is the balance less the first draw, and even counts the periods that share it.
		BigDecimal rest = balance.subtract(first == null ? BigDecimal.ZERO : first);
		int even = periods - (first == null ? 0 : 1);
		List list = new ArrayList();
		for (int i = 0; i < periods; i++) {
			BigDecimal cash;
			if (i == 0 && first != null)
				cash = first;
			else if (each != null && each.signum() != 0)
				cash = each;
			else {
				// Each share is rounded down to cents and the last one takes what remains; e.g.
				// rest 100 over 3 periods gives 33.33, 33.33, 33.34.
				cash = even == 1 ? rest : rest.divide(new BigDecimal(even), 2, BigDecimal.ROUND_DOWN);
				rest = rest.subtract(cash);
				even--;
			}
			Calendar day = (Calendar) date.clone();
			// Each date is the start plus step times i months, so the first period falls on the
			// start date; Calendar pulls a day past a shorter month's end back, e.g. day 31
			// becomes the 30th in a 30-day month.
			day.add(Calendar.MONTH, step * i);
			list.add(new Object[] { new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), cash });
		}
		return list;
	}

	/** 支付信息修改：保存并记为已修改。 */
	public Object payEdit(PayMonthsVO vo) {
		vo.setBack_flag(Back_flag.EDITED.getCode().toString());
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public byte[] sum(String fileName, Object[] objs) {
		// Uses the shared pay sum, which routes each bill to its own draw business.
		return new PayBO().sum(fileName, objs);
	}

	public List getAccounttypeVOs(String pk_org) {
		return new RetireManyDrawBO().getAccounttypeVOs(pk_org);
	}

	public PlanVO getPlanInfo(String pk_plan) {
		return new PersonBO().getPlanInfo(pk_plan);
	}

	public OrgRefVO getOrgRefVOByPkaccounttype(String pk_accounttype) {
		return new RetireManyDrawBO().getOrgRefVOByPkaccounttype(pk_accounttype);
	}

	/** 支付计划各期金额之和不大于个人余额。 */
	public boolean checkPersonBalance(PayMonthsVO vo) {
		BigDecimal balance = personBalance(vo.getPk_person().getPk());
		// True when the schedule total built on the current balance does not exceed that balance.
		return scheduleTotal(vo, balance).compareTo(balance) <= 0;
	}

	/** 人员各账户的余额。 */
	public List queryPersonAccBalance(PayMonthsVO vo) {
		return getHibernateTemplate().find("from Person_balanceVO vo where vo.pk_person.pk = ? order by vo.pk_accounttype.code", vo.getPk_person().getPk());
	}
}
