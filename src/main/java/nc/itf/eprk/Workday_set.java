/*
 * Declares a single save operation for Workday_setVO, extending BaseBusiness.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Workday_setVO;

public interface Workday_set extends BaseBusiness 
{
	public Workday_setVO save(Workday_setVO workday_setVO);	
}
