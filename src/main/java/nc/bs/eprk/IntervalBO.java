/*
 * Saves, deletes and copies a setting together with its trade-operation details. save allows one
 * setting per org and business type and stamps the operator fields. copy builds a new setting and
 * new details and stores them through save, so the same uniqueness check applies to the copy.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.foundation.BusinessException;

import java.util.Iterator;

import nc.itf.eprk.Interval;
import nc.vo.eprk.IntervalVO;
import nc.vo.eprk.Interval_tradeVO;

/**
 * 区间设置（eprk_interval 及明细 eprk_interval_trade）：机构每个业务类型一条，明细给出各交易操作可做的周期区间或次数
 * （MutexValidate 按业务类型与机构读取）。
 */
public class IntervalBO extends BaseBusinessBO implements Interval {

	public IntervalVO save(IntervalVO vo) {
		// The two labels appear in the message when another setting already has this org and
		// business type.
		checkUniqueFields(vo, new String[] { "pk_org", "pk_businesstype" }, new String[] { "所属机构", "业务类型" });
		vo.setPk_operator(getClientENV().getCurUser());
		vo.setOperate_date(getWorkday());
		vo.setOperate_time(getDateTime());
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public void delete(IntervalVO vo) {
		// The persistent instance is loaded by key and deleted, rather than the client copy.
		getHibernateTemplate().delete(getHibernateTemplate().get(IntervalVO.class, vo.getPk_interval()));
	}

	/** 登录机构还没有该业务类型的区间设置。 */
	public boolean isBusiness(String pk_businesstype) {
		// Counts settings for the login org, so true means the business type has none yet.
		return getJdbcTemplate().queryForInt("select count(*) from eprk_interval where pk_businesstype = ? and pk_org = ?",
				new Object[] { pk_businesstype, getClientENV().getPk_org() }) == 0;
	}

	/** 把一条区间设置连同明细复制到另一个业务类型。 */
	public void copy(IntervalVO intervalVO, BusinesstypeRefVO businesstypeRefVO) {
		if (businesstypeRefVO == null)
			throw new BusinessException("没有选择复制哪个业务类型的流程");
		IntervalVO from = getHibernateTemplate().get(IntervalVO.class, intervalVO.getPk_interval());
		// The new setting has no key, so save inserts it. Copying to a business type the org
		// already has fails the uniqueness check.
		IntervalVO to = new IntervalVO();
		to.setPk_businesstype(businesstypeRefVO);
		to.setPk_org(from.getPk_org());
		to.setPk_plan(from.getPk_plan());
		to.setBillstatus(from.getBillstatus());
		to.setDatastatus(from.getDatastatus());
		to.setMemo(from.getMemo());
		to.setInterval_tradeset(new ArraySet());
		for (Iterator it = from.getInterval_tradeset().iterator(); it.hasNext();) {
			Interval_tradeVO t = (Interval_tradeVO) it.next();
			Interval_tradeVO c = new Interval_tradeVO();
			// Each copied detail points to the new setting, not to the source.
			c.setPk_interval(to);
			c.setPk_trade_operate(t.getPk_trade_operate());
			c.setTrade_period(t.getTrade_period());
			c.setPeriod_start(t.getPeriod_start());
			c.setPeriod_end(t.getPeriod_end());
			c.setTimes(t.getTimes());
			to.getInterval_tradeset().add(c);
		}
		save(to);
	}
}
