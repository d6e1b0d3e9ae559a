/*
 * Declares save, plus single and batch delete, for Invest_combVO records.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Invest_combVO;

public interface InvestComb extends BaseBusiness {
	public Invest_combVO save(final Invest_combVO vo);//保存
	public void delete(final Invest_combVO vo);//删除
	public void deleteAll(final Object[] vos);//批量删除


}
