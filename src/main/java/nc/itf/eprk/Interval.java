/*
 * Declares save, delete, a business-type check and copy for IntervalVO records.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;

import nc.vo.eprk.IntervalVO;

public interface Interval extends BaseBusiness {
	public IntervalVO save(final IntervalVO vo);
	public void delete(final IntervalVO vo);
	/**
	 * Keyed only by a business type string.
	 */
	public boolean isBusiness(final String pk_businesstype);
	public void copy(final IntervalVO intervalVO, final BusinesstypeRefVO businesstypeRefVO);

}
