/*
 * Operations on a single Client_taskVO covering delete, a cancel that returns the VO, a Throwable
 * lookup and error-file bytes.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Client_taskVO;

public interface ClientTask extends BaseBusiness {

	void delete(Client_taskVO vo);

	Client_taskVO cancel(Client_taskVO vo);

	Throwable lookException(Client_taskVO vo);

	byte[] downloadErrFile(Client_taskVO vo);

}
