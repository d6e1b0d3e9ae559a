package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;

import java.math.BigDecimal;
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
		List list = getHibernateTemplate().find("select sum(vo.invest_percent) from Invest_assignVO vo where vo.pk_org.pk = ? and vo.id <> ?",
				new Object[] { vo.getPk_org().getPk(), vo.getPk_invest_assign() == null ? "" : vo.getPk_invest_assign() });
		return list.get(0) == null ? BigDecimal.ZERO : list.get(0);
	}

	/** 机构已有这个投资组合的另一条分配。 */
	public boolean isExistInvestComb(Invest_assignVO vo) {
		return ((Number) getHibernateTemplate().find(
				"select count(*) from Invest_assignVO vo where vo.pk_org.pk = ? and vo.pk_invest_comb.pk = ? and vo.id <> ?",
				new Object[] { vo.getPk_org().getPk(), vo.getPk_invest_comb().getPk(),
						vo.getPk_invest_assign() == null ? "" : vo.getPk_invest_assign() }).get(0)).intValue() > 0;
	}
}
