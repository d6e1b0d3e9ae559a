package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;
import java.util.Map;

import nc.vo.eprk.Belong_proportionVO;
import nc.vo.eprk.Person_outVO;
import nc.vo.eprk.refvo.PersonRefVO;

public interface PersonOut extends BaseBusiness {
	/**
	 * 增加，保存方法
	 * */
	public Person_outVO save(final Person_outVO vo);
	
	/**
	 * 删除
	 * */
	public void delete(final Person_outVO obj);
	
	/**
	 * 多行删除
	 * */
	public void deleteAll(final Object[] objs);
	
	/**
	 * 校验人员是否存在于其他业务单据中
	 * */
	public String checkMutex(final PersonRefVO ref);

	/**
	 * Takes the org key as a String, while getOperCount takes a count as an int.
	 */
	public List getAccount(final String pk_org);

	/**
	 * Returns a raw Map, with the same signature as in Keep and InnerMove.
	 */
	public Map calculateVestPercent(final Belong_proportionVO[] belongProportions, final String pk_org);
	
	/**
	 * 获得当前机构及下属机构的人员数量
	 **/
	public String getOperCount(final int uploadrows);
}
