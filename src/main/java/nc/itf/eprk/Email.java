/*
 * Save and delete for EmailVO, where save returns a VO of the same type.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.EmailVO;

public interface Email extends BaseBusiness {

	EmailVO save(EmailVO vo);

	void delete(EmailVO vo);

}
