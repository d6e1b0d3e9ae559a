/*
 * Saves and deletes investment portfolio records. save checks pk_org and fund_code through
 * checkUniqueFields, stamps the current user, workday and time, then saves or updates the record
 * through Hibernate. delete refuses a portfolio still referenced by assignment, plan or investment
 * rows, and otherwise removes the stored record by key; deleteAll calls delete on each element in
 * turn, so the first refused element ends the loop with its exception.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.foundation.BusinessException;

import nc.itf.eprk.InvestComb;
import nc.vo.eprk.Invest_combVO;

/**
 * 投资组合（eprk_invest_comb）：集团的投资组合，组合编号在机构内唯一；已分配给计划或人员的组合不能删除。
 */
public class InvestCombBO extends BaseBusinessBO implements InvestComb {

	public Invest_combVO save(Invest_combVO vo) {
		checkUniqueFields(vo, new String[] { "pk_org", "fund_code" }, new String[] { "所属机构", "组合编号" });
		vo.setPk_operator(getClientENV().getCurUser());
		vo.setOperate_date(getWorkday());
		vo.setOperate_time(getDateTime());
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public void delete(Invest_combVO vo) {
		String pk = vo.getPk_invest_comb();
		// One query adds up the three reference counts, so a single round trip decides; the same
		// key is bound to each of the three placeholders.
		if (getJdbcTemplate().queryForInt("select (select count(*) from eprk_invest_assign where pk_invest_comb = ?)"
				+ " + (select count(*) from eprk_invest_plan where pk_invest_comb = ?) + (select count(*) from eprk_invest where pk_invest_comb = ?) from dual",
				new Object[] { pk, pk, pk }) > 0)
			throw new BusinessException("投资组合[" + vo.getFund_name() + "]已被使用，不能删除！");
		// The record deleted is the one loaded by key, not the client object, so vo only needs its
		// key here; fund name is used only in the error message.
		getHibernateTemplate().delete(getHibernateTemplate().get(Invest_combVO.class, pk));
	}

	public void deleteAll(Object[] vos) {
		for (int i = 0; i < vos.length; i++)
			delete((Invest_combVO) vos[i]);
	}
}
