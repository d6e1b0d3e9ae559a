/*
 * Save and delete for Billstatus_setVO, plus canEdit, which returns nothing, so its outcome cannot
 * be read from a return value.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Billstatus_setVO;

public interface BillstatusSet extends BaseBusiness {

	Billstatus_setVO save(Billstatus_setVO vo);

	void delete(Billstatus_setVO vo);

	void canEdit(Billstatus_setVO vo);

}
