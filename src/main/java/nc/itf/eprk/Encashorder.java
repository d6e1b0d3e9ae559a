/*
 * Download and affirm for an EncashorderVO using byte arrays, plus a scan that takes no
 * parameters.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.EncashorderVO;

public interface Encashorder extends BaseBusiness {

	byte[] download(EncashorderVO vo);

	void affirm(EncashorderVO vo, byte[] contents);

	void scanEncashOrder();

}
