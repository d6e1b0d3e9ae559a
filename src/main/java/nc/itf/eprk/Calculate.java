/*
 * Save and delete for CalculateVO, where save returns a VO of the same type.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.CalculateVO;

public interface Calculate extends BaseBusiness {

	CalculateVO save(CalculateVO calculatevo);

	void delete(CalculateVO calculatevo);

}
