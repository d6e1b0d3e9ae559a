/*
 * Save and delete for ContrTypeVO, plus check and unPass, which each return a VO of the same type.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.ContrTypeVO;

public interface ContrType extends BaseBusiness {

	ContrTypeVO save(ContrTypeVO vo);

	void delete(ContrTypeVO vo);

	ContrTypeVO check(ContrTypeVO contrTypeVO);

	ContrTypeVO unPass(ContrTypeVO contrTypeVO);

}
