/*
 * Declares save, delete, batch delete, a PersonRefVO mutex check and an operation count for
 * Keep_returnVO records.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Keep_returnVO;
import nc.vo.eprk.refvo.PersonRefVO;

/**
 * 归补缴退还类
 */
public interface KeepReturn extends BaseBusiness {
	public Keep_returnVO save(final Keep_returnVO vo);
	public void delete(final Keep_returnVO vo);
	public void deleteAll(final Object[] vos);
	public String checkMutex(final PersonRefVO ref);
	public String getOperCount(final int uploadrows);
}
