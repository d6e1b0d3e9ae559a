package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.eprk.refvo.OrgRefVO;

import java.util.List;
import java.util.Map;

import nc.vo.eprk.Belong_proportionVO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.RetireManyDrawVO;
import nc.vo.eprk.refvo.PersonRefVO;

/**
 * checkMutex returns a String rather than a boolean, and the account and info lookups return raw,
 * untyped Lists.
 */
public interface RetireManyDraw extends BaseBusiness {
	/**
	 * 保存，提交，提交中心
	 * @param vo
	 * @return
	 */
	public RetireManyDrawVO save(RetireManyDrawVO vo);
	/**
	 * 单条删除
	 * @param vo
	 */
	public void delete(RetireManyDrawVO vo);
	/**
	 * 多条删除
	 * @param vos
	 */
	public void deleteAll(Object[] vos);
	
	/**
	 * 判断选中人员的条形码是否在person,exit，retire_many_draw中存在
	 * @param vo
	 * @return
	 */
	public String checkMutex(PersonRefVO vo);
	/**
	 * 选择退休分配计划后单位账户可填表体中选择的数据
	 * @param pk_org
	 * @return
	 */
	public List getAccount(String pk_org);
	/**
	 * 获取选择的退休计划的基本信息
	 * @param pk_info_manage
	 * @return
	 */
	public List getRetireManyDrawInfo(String pk_info_manage);
	
	/**
	 * 测算分配比例
	 * @param belongProportions
	 * @return
	 */
	public Map calculateVestPercent(Belong_proportionVO[] belongProportions, String pk_org);
	
	/**
	 * 获取经办人的操作数目
	 * @param uploadrows
	 * @return
	 */
	public String getOperCount(int uploadrows);
	
	/**
	 * 根据退休计划得到计划信息
	 * @param pk_plan
	 * @return
	 */
	public PlanVO getPlanInfo(String pk_plan);
	
	/**
	 * 根据退休计划applyNo得到该领取单位领取的标准
	 * @param pk_org
	 * @return
	 */
	public List getAccounttypeVOs(String pk_org);
	
	/**
	 * Takes an account type key and returns a single OrgRefVO, unlike the List-returning lookups
	 * above.
	 */
	public OrgRefVO getOrgRefVOByPkaccounttype(String pk_accounttype);
}
