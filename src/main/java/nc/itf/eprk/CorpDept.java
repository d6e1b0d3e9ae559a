/*
 * Save and delete for Corp_deptVO, where save returns a VO of the same type.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Corp_deptVO;

public interface CorpDept extends BaseBusiness {

	Corp_deptVO save(Corp_deptVO vo);

	void delete(Corp_deptVO vo);

}
