/*
 * Save, delete and bulk delete for Freeze_thawVO, plus a mutex check on a PersonRefVO and an
 * operation-count string built from a primitive row count.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Freeze_thawVO;
import nc.vo.eprk.refvo.PersonRefVO;

public interface FreezeThaw extends BaseBusiness {

	Freeze_thawVO save(Freeze_thawVO vo);

	void delete(Freeze_thawVO vo);

	void deleteAll(Object[] itemVos);

	String checkMutex(PersonRefVO personvo);

	String getOperCount(int uploadrows);

}
