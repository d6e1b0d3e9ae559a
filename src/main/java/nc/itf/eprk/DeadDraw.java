/*
 * Save, delete and bulk delete for Dead_drawVO, plus a mutex check on a PersonRefVO and an
 * operation-count string built from a primitive row count.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Dead_drawVO;
import nc.vo.eprk.refvo.PersonRefVO;

public interface DeadDraw extends BaseBusiness {

	Dead_drawVO save(Dead_drawVO vo);

	void delete(Dead_drawVO vo);

	String checkMutex(PersonRefVO personvo);

	void deleteAll(Object[] itemVos);

	String getOperCount(int uploadrows);

}
