/*
 * Pairs a Balance_contrVO with a raw byte array for processing, and adds a scan operation that
 * takes no parameters.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Balance_contrVO;

public interface BalanceContr extends BaseBusiness {

	public void process(Balance_contrVO vo, byte[] allbytes);

	void scanBalanceContr();

}
