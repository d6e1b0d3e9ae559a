/*
 * Declares OrgVO maintenance. It covers queries over all, checked or sub orgs, save with or
 * without a user, delete, lock and freelock, and affirmation. It also covers lookup of a key by
 * code and work-graph registration.
 */
package nc.itf.sm;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserVO;

public interface Org extends BaseBusiness {

	public OrgVO[] queryAll();

	public OrgVO[] queryAll(String pk_org);

	/**
	 * Pairs the org with a UserVO in one call, unlike the plain save that takes only the OrgVO.
	 */
	public OrgVO saveWithUser(OrgVO orgvo, UserVO uservo);

	public void delete(OrgVO orgvo);

	public OrgVO save(OrgVO orgvo);

	public OrgVO lock(OrgVO vo);

	public OrgVO freelock(OrgVO vo);

	public String queryPkByCode(String code);

	public boolean isOrg_refereced(OrgVO vo);

	public OrgVO affirm(OrgVO vo);

	// 查询该机构下所有的机构,包括子机构的子结构
	public OrgVO[] queryAllSubOrgs(String pk_org);

	public OrgVO[] queryAllSubOrgs();

	// 查询该机构下所有已审核的机构,包括子机构的子结构
	public OrgVO[] queryAllCheckedSubOrgs();

	/**
	 * Declared without the public modifier, though interface methods are implicitly public anyway.
	 */
	String affirmAll(OrgVO vo);

	// 返回所有已审核的组织机构
	public OrgVO[] queryAllChecked();

	public void addToWorkGraph(String pk_org, String parent_org, String tradeoprate);

	// 返回与用户相关的组织机构
	public OrgVO queryByUser(UserVO vo);

	// 返回直系下属机构，不包括间接下属节点
	public OrgVO[] querySubOrgs(String pk_org);

	// 查该机构下所有已经审核过的直系机构
	public OrgVO[] queryCheckedSubOrgs(String pk_org);

}
