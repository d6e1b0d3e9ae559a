/*
 * Declares operations on Ram_drawVO records: save, single and bulk delete, a checkMutex check for
 * a PersonRefVO, lookups by org or info key, and a vest-percent calculation.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;
import java.util.Map;

import nc.vo.eprk.Belong_proportionVO;
import nc.vo.eprk.Ram_drawVO;
import nc.vo.eprk.refvo.PersonRefVO;

public interface RamDraw extends BaseBusiness {
	public Ram_drawVO save(Ram_drawVO ram_drawVO);
	
	public void delete(Ram_drawVO ram_drawVO);
	
	/**
	 * The array is typed Object[], so element types are not checked at compile time.
	 */
	public void deleteAll(Object[] vos);
	
	public String checkMutex(PersonRefVO vo);
	
	public List getAccount(String pk_org);
	
	public List getRamDrawInfo(String pk_info_manage);
	
	public Map calculateVestPercent(Belong_proportionVO[] belongProportions, String pk_org);
	
	public String getOperCount(int uploadrows);
	
}
