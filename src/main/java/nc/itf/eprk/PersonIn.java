/*
 * Declares the service for Person_inVO records with the same operations as Person, with
 * Person_inVO taking PersonVO's place. It does not declare repairSql or getContr.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;

import nc.vo.eprk.Person_inVO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

/**
 * Extends BaseBusiness, so the inherited members are also part of this contract.
 */
public interface PersonIn extends BaseBusiness {
	/**
	 * Takes and returns Person_inVO.
	 */
	public Person_inVO save(final Person_inVO vo);

	/**
	 * 选中行进行删除
	 * */
	public void delete(final Person_inVO obj);

	/**
	 * 批量删除
	 * */
	public void deleteAll(final Object[] objs);

	/**
	 * 选中记录是否存在子表中
	 * */
	public String checkMutex(final PersonRefVO ref);

	/**
	 * 根据人员档案的名称和证件号码，查询是否有相同的人员信息；
	 * */
	public List checkSamePerson(final String pk_org, final String pk_identity_type, final String identityNO17);

	/**
	 * Overload of the three-argument checkSamePerson that adds the person's own key and name. Both
	 * return raw Lists.
	 */
	public List checkSamePerson(final String pk_org, final String pk_person,
			final String name, final String pk_identity_type, final String identityNO17);

	/**
	 * 根据传入的主键查询其对应的对象；
	 * */
	public PlanVO getPlanInfo(final String pk_plan);

	/**
	 * 根据组织更新人员状态；
	 * */
	public void updatePersonStatus(final String pk_org);

	/**
	 * 校验规则参数
	 * */
	public String checkRuleParamHasSet(final Person_inVO personIn);
	
	/**
	 * 获得当前机构及下属机构的人员数量
	 **/
	public String getOperCount(final int uploadrows);
	
	/**
	 * 根据机构pk获得投资组合档案信息
	 **/
	public List getInvestAssignInfo(final String pk_org);

	/**
	 * Same lookup shape as Person.getIdentityTypeRefVO, taking a storedCardTypePk string.
	 */
	public Identity_typeRefVO getIdentityTypeRefVO(final String storedCardTypePk);
}
