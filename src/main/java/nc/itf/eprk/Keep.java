/*
 * Declares the service for KeepVO records: save and delete, a batch delete over Object arrays, and
 * lookups keyed by org, person or pk_info_manage strings.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;
import java.util.Map;

import nc.vo.eprk.Belong_proportionVO;
import nc.vo.eprk.KeepVO;
import nc.vo.eprk.refvo.PersonRefVO;

public interface Keep extends BaseBusiness {
	public KeepVO save(final KeepVO vo);
	public void delete(final KeepVO vo);
	public void deleteAll(final Object[] vos);
	public String checkMutex(final PersonRefVO ref);
	public List getAccount(final String pk_org);
	public String updateMemo(final String pk_person);
	public String getOperCount(final int uploadrows);
	/**
	 * Same signature as InnerMove.calculateVestPercent, returning a raw Map.
	 */
	public Map calculateVestPercent(final Belong_proportionVO[] belongProportions, final String pk_org);
	public KeepVO getPersonInfo(final String pk_info_manage);
	/**
	 * Takes the same pk_info_manage string as getPersonInfo but returns an int count.
	 */
	public int getKeepCount(final String pk_info_manage);
}
