/*
 * A single save operation for ContractVO that returns a VO of the same type.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.ContractVO;

public interface Contract extends BaseBusiness {

	ContractVO save(ContractVO vo);

}
