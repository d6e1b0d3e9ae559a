/*
 * Contract over AlteratelogVO records that returns file bytes and raw Lists. getAllContext is
 * overloaded to take either one key string or an array of VOs.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;

import nc.vo.eprk.AlteratelogVO;

public interface Alteratelog extends BaseBusiness {

	byte[] findFile(AlteratelogVO mainvo);

	List getDetail(String serialno);

	List getAllContext(String pk);

	List getAllContext(AlteratelogVO[] mainvos);


}
