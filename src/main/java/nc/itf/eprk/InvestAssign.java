/*
 * Declares save and delete for Invest_assignVO, plus two queries on one VO.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Invest_assignVO;

public interface InvestAssign extends BaseBusiness {
	public Invest_assignVO save(final Invest_assignVO vo);//保存
	public void delete(final Invest_assignVO vo);//删除
	/**
	 * Returns an untyped Object.
	 */
	public Object getSumPercent(final Invest_assignVO vo);
	public boolean isExistInvestComb(final Invest_assignVO vo);

}
