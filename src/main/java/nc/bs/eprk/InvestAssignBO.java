/*
 * Saves and deletes allocation rows, and answers two validation queries. Both queries go through
 * others, which excludes the row being edited once it has a key.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import nc.itf.eprk.InvestAssign;
import nc.vo.eprk.Invest_assignVO;

/**
 * 投资分配比例（eprk_invest_assign）：机构的缴费按比例分到各投资组合，一个组合一条，比例合计不超过 100%
 * （检查在 InvestAssignUI.validate，合计与重复由这里给出）。
 */
public class InvestAssignBO extends BaseBusinessBO implements InvestAssign {

	public Invest_assignVO save(Invest_assignVO vo) {
		vo.setPk_operator(getClientENV().getCurUser());
		vo.setOperate_date(getWorkday());
		vo.setOperate_time(getDateTime());
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public void delete(Invest_assignVO vo) {
		getHibernateTemplate().delete(getHibernateTemplate().get(Invest_assignVO.class, vo.getPk_invest_assign()));
	}

	/** 机构其他分配的比例合计（不含 vo 本身）。 */
	public Object getSumPercent(Invest_assignVO vo) {
		Object sum = others("select sum(vo.invest_percent) from Invest_assignVO vo where vo.pk_org.pk = ?", vo, vo.getPk_org().getPk()).get(0);
		// With no other rows the sum is null and becomes zero. For example, other rows of 30 and
		// 50 give 80.
		return sum == null ? BigDecimal.ZERO : sum;
	}

	/** 机构已有这个投资组合的另一条分配。 */
	public boolean isExistInvestComb(Invest_assignVO vo) {
		// count(*) comes back as a Number, and more than zero means a duplicate combination.
		return ((Number) others("select count(*) from Invest_assignVO vo where vo.pk_org.pk = ? and vo.pk_invest_comb.pk = ?", vo,
				vo.getPk_org().getPk(), vo.getPk_invest_comb().getPk()).get(0)).intValue() > 0;
	}

	/** hql 限于 vo 以外的分配（新分配时不限）。 */
	private List others(String hql, Invest_assignVO vo, Object... params) {
		if (vo.getPk_invest_assign() == null)
			return getHibernateTemplate().find(hql, params);
		// One extra slot holds the excluded key for the appended "vo.id <> ?". For example, (org)
		// becomes (org, key).
		Object[] all = Arrays.copyOf(params, params.length + 1);
		all[params.length] = vo.getPk_invest_assign();
		return getHibernateTemplate().find(hql + " and vo.id <> ?", all);
	}
}
