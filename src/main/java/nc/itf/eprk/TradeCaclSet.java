/*
 * Declares save and void delete operations for Trade_cacl_setVO records, extending BaseBusiness.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Trade_cacl_setVO;

public interface TradeCaclSet extends BaseBusiness  {
	
	public Trade_cacl_setVO save(Trade_cacl_setVO trade_cacl_setVO);

	public void delete(Trade_cacl_setVO trade_cacl_setVO);
}
