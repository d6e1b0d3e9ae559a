/*
 * Save and delete for Custom_refVO, where save returns a VO of the same type.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Custom_refVO;

public interface Custom_ref extends BaseBusiness {

	Custom_refVO save(Custom_refVO vo);

	void delete(Custom_refVO vo);

}
