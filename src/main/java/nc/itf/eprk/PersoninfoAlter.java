/*
 * Declares the service for Personinfo_alterVO records. It has the same save, delete, discard,
 * commit, report, batch-delete, mutex-check, updatePerson and operation-count signatures as
 * IdentifyinfoAlter, with its own VO type. It adds plan, custom-info and rule-check lookups and a
 * byte-array export.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;

import nc.vo.eprk.Personinfo_alterVO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.refvo.PersonRefVO;

/**
 * 个人信息档变更 接口
 */
public interface PersoninfoAlter extends BaseBusiness {
	/**
	 * 维护单据所需接口
	 * */
	public Personinfo_alterVO save(final Personinfo_alterVO vo);
	
	/**
	 * 维护单据所需接口
	 * */
	public void delete(final Personinfo_alterVO obj);
	
	/**
	 * 维护单据所需接口
	 * */
	public Personinfo_alterVO discard(final Personinfo_alterVO vo);
	
	/**
	 * 维护单据所需接口
	 * */
	public Personinfo_alterVO commit(final Personinfo_alterVO vo);
	
	/**
	 * 维护单据所需接口
	 * */
	public Personinfo_alterVO report(final Personinfo_alterVO vo);
	
	/**
	 * 维护单据所需接口
	 * */
	public void deleteAll(final Object[] objs);

	/**
	 * 校验人员是否存在与其他业务单据中
	 * */
	public String checkMutex(final PersonRefVO ref);

	/**
	 * 更新人员档案中，相关字段的值；
	 * */
	public void updatePerson(final Object[] vos);

	/**
	 * Takes no arguments and returns a raw List.
	 */
	public  List getCustomInfo();

	/**
	 * Takes a single key string and returns a PlanVO, like Person.getPlanInfo.
	 */
	public  PlanVO getPlanInfo(final String key);

	/**
	 * 获得当前机构及下属机构的人员数量
	 **/
	public String getOperCount(final int uploadrows);

	/**
	 * 校验规则参数
	 * */
	public String checkRuleParamHasSet(final Personinfo_alterVO person);

	/**
	 * Returns byte[] content for the given pk_info_manage string.
	 */
	public byte[] exportChangeField(final String pk_info_manage);
}
