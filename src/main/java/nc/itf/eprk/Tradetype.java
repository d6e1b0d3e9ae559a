/*
 * Declares only a save operation for TradetypeVO, extending BaseBusiness.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.TradetypeVO;

public interface Tradetype extends BaseBusiness {

	public TradetypeVO save(TradetypeVO tradetypeVO);	
}
