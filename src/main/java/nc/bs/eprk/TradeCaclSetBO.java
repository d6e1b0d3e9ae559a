/*
 * Stores the transaction operations that take part in calculation, allowing one row per operation
 * within an organization and stamping the operator on each save.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;

import nc.itf.eprk.TradeCaclSet;
import nc.vo.eprk.Trade_cacl_setVO;

/**
 * 业务计算设置（eprk_trade_cacl_set）：集团下参与计算的交易操作，每个操作一条。
 */
public class TradeCaclSetBO extends BaseBusinessBO implements TradeCaclSet {

	public Trade_cacl_setVO save(Trade_cacl_setVO vo) {
		// Rejects a second row with the same organization and operation.
		checkUniqueFields(vo, new String[] { "pk_org", "pk_trade_operate" }, new String[] { "所属机构", "交易操作" });
		vo.setPk_operator(getClientENV().getCurUser());
		vo.setOperate_date(getWorkday());
		vo.setOperate_time(getDateTime());
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public void delete(Trade_cacl_setVO vo) {
		getHibernateTemplate().delete(getHibernateTemplate().get(Trade_cacl_setVO.class, vo.getPk_trade_cacl_set()));
	}
}
